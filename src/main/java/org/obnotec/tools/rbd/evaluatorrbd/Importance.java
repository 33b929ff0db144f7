package org.obnotec.tools.rbd.evaluatorrbd;

import org.obnotec.tools.rbd.blocks.Block;

/**
 * Class Importance
 */
public class Importance implements Comparable<Importance>{

    //the component
    private Block component;

    // the importance value
    private double iValue;

    // the importance value normalized
    private double iValueNormalized;

    /**
     *
     * Contructor that inicialize the variables
     *
     * @param component The component
     */
    public Importance(Block component) {
        this.component = component;
    }

    // Getters and Setters
   
    public void setComponent(Block component){
        this.component = component;
    }
    
    public String getName() {

        // Without a component there is no name.
        if(component == null) {
            return null;
        }

        return component.getName();
    }

    
    public double getValue() {
        return iValue;
    }

    
    public void setValue(double importanceValue) {
        iValue = importanceValue;
    }

    
    public double getValueNormalized() {
        // Not derived from the raw value here; it holds whatever was last set.
        return iValueNormalized;
    }

    
    public void setValueNormalized(double importanceValue) {
        iValueNormalized = importanceValue;
    }


    @Override
    public int compareTo(Importance compImportance) {

        // Sorts by descending importance: this at 0.2 against 0.5 gives signum(0.3) = 1, so this
        // comes after.
        return (int)Math.signum(compImportance.getValue() - this.getValue());
    }

    /**
     * Checks is the importance measures are equal
     * @param obj
     * @return
     */
    public boolean equals(Importance obj) {

        return (obj != null && obj.getName().equals(this.getName()));
    }

}
