/*
 * Keeps slots in insertion order. getSlots returns the live list under a wildcard type, so callers
 * can read it but cannot add Slot objects through it.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.List;

public class SlotSet {

    private final List<Slot> slots = new ArrayList<Slot>();

    public List<? extends Slot> getSlots() {
        return slots;
    }
    
    public void addSlot(Slot slot) {
        slots.add(slot);
    }

}
