package org.obnotec.tools.rbd.evaluatorrbd;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;

public class SystemsFunction {

    private String function;

    /**
     * State = true means that the system is operational and state = false means that the
     * system isn't operational.
     */
    private boolean state;

    /**
     * List containing all faulty components that caused a system failure.
     */
    private ArrayList<Block> faultyComponents;

    /**
     * Get the function.
     *
     * @return function
     */
    public String getFunction() {
        return function;
    }

    /**
     * Set function as the system name.
     *
     * @param function
     */
    public void setFunction(String function) {
        this.function = function;
    }

    /**
     * true or false if the system is working or no.
     *
     * @return state
     */
    public boolean isWorking() {
        return state;
    }

    /**
     * Set as true if the system is working and false if fails.
     *
     * @param working
     */
    public void setState(boolean working) {
        this.state = working;
    }

    /**
     * Get the faulty Components.
     *
     * @return faultyComponents
     */
    public ArrayList<Block> getfaultyComponents() {
        return this.faultyComponents;
    }

    /**
     * Add a Block in the list faulty components.
     *
     * @param failedComponent
     */
    public void addOutageComponent(Block failedComponent) {
        if (this.faultyComponents == null) {
            this.faultyComponents = new ArrayList<Block>();
            this.faultyComponents.add(failedComponent);
        } else if (!this.faultyComponents.contains(failedComponent)) {
            this.faultyComponents.add(failedComponent);
        }
    }
}
