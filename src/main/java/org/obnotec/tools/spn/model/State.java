/*
 * Holds one marking as a short per place, plus its own index and a previous state's index.
 * Equality and hashing look only at the marking, so hash lookups match states by marking whatever
 * their indices are.
 */
package org.obnotec.tools.spn.model;

import java.util.Arrays;

public class State {

    private short[] marking;

    private int indice;

    /*
     * Previous State Index
     */
    private int prevIndex;

    public State(short[] marking, int indice, int prevIndex) {
        this.indice = indice;
        // The array is kept by reference, so changing it while the state sits in a hash set
        // changes its hash code.
        this.marking = marking;
        this.prevIndex = prevIndex;
    }
    
    public State(short[] marking, int indice) {
        this.indice = indice;
        this.marking = marking;

    }

    public int getIndex() {
        return indice;
    }
    
    public void setIndex(short indice){
        this.indice = indice;
    }

    public short[] getMarking() {
        return marking;
    }

    public void setMarking(short[] marking) {
        this.marking = marking;
    }

    public int getPrevIndex() {
        return prevIndex;
    }

    public void setPrevIndex(int prevIndex) {
        this.prevIndex = prevIndex;
    }
    
    @Override
    public boolean equals(Object o){
        State compare = (State)o;        
        return Arrays.equals(compare.getMarking(), marking);
    }

    @Override
    public int hashCode(){
        return Arrays.hashCode(marking);
    }
    
    @Override
    public String toString(){
        return Arrays.toString(marking);
    }

}
