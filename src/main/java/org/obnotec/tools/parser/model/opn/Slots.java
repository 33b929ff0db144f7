/*
 * Hands out slot numbers from 0 to k-1, always the lowest free one, and takes them back. Only the
 * first capacity numbers are held as free entries: at most 10000 at first, doubled (capped at k)
 * once all are occupied. occupiedSlots, freeSlots and isFull count against k, so freeSlots can
 * exceed the entries held.
 */
package org.obnotec.tools.parser.model.opn;

import java.util.SortedSet;
import java.util.TreeSet;

public class Slots {

    private static final int THREESHOLD = 10000;
    private final int _k;
    private int _capacity;
    private SortedSet<Integer> _freeSlots;
    private SortedSet<Integer> _occupiedSlots;

    public Slots(int k) {
        _k = k;
        if (k > THREESHOLD) {
            _capacity = THREESHOLD;
        } else {
            _capacity = k;
        }
        initBuffers();
    }

    public int getK() {
        return _k;
    }

    public int occupiedSlots() {
        return _occupiedSlots.size();
    }

    public int freeSlots() {
        return _k - occupiedSlots();
    }

    private void initBuffers() {
        _occupiedSlots = new TreeSet<Integer>();
        _freeSlots = new TreeSet<Integer>();
        for (int i = 0; i < _capacity; i++) {
            _freeSlots.add(i);
        }
    }

    /**
     * Example with k = 25000: capacity starts at 10000; the call occupying 9999 grows it to 20000
     * and adds 10000..19999 as free; at 20000 occupied it grows to 25000. With all k occupied the
     * free set is empty and first() throws NoSuchElementException, so check isFull first.
     */
    public int occupyAvailableSlot() {
        int i = _freeSlots.first();
        _freeSlots.remove(i);
        _occupiedSlots.add(i);
        if (_occupiedSlots.size() == _capacity && _k > _capacity) {
            _capacity = _capacity * 2;
            if (_capacity > _k) {
                _capacity = _k;
            }
            resizeBuffers();
        }
        return i;
    }

    /**
     * Starts at the occupied count, which equals the old capacity whenever occupyAvailableSlot
     * calls this, so exactly the newly covered numbers are added.
     */
    private void resizeBuffers() {
        for (int i = _occupiedSlots.size(); i < _capacity; i++) {
            _freeSlots.add(i);
        }
    }

    public void freeSlot(int i) {
        _occupiedSlots.remove(i);
        _freeSlots.add(i);
    }

    public boolean isFull() {
        return _occupiedSlots.size() == _k;
    }

    public String toString() {
        return _k + "";
    }

    public static void main(String[] args) {
        Slots s = new Slots(100);
        System.out.println(s);
        System.out.println(s._freeSlots);
        System.out.println("");
        for (int i = 0; i < 5; i++) {
            s.occupyAvailableSlot();
        }
        System.out.println(s);
        System.out.println(s._freeSlots);
        s.occupyAvailableSlot();
        System.out.println("");
        System.out.println(s);
        System.out.println(s._freeSlots);
        System.out.println("");
        s.freeSlot(0);
        s.freeSlot(2);
        s.freeSlot(3);
        System.out.println(s);
        System.out.println(s._freeSlots);
    }
}
