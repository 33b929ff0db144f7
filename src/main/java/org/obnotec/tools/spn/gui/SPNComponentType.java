/*
 * Lists four SPN component kinds, each with a display label; REWARD's label is "metric".
 */
package org.obnotec.tools.spn.gui;

enum SPNComponentType {
    TRANSITION("transition"),
    PLACE("place"),
    REWARD("metric"),
    DEFINITION("definition");

    public String componentType;
    SPNComponentType(String s) {
        componentType = s;
    }

    @Override
    public String toString(){
        return componentType;
    }
}
