package org.obnotec.tools.drbd;

import java.util.ArrayList;
import java.util.List;

/**
 * A control block drawn over the RBD of a DRBD (SPARE, SDEP): its position, its id in the model,
 * and the ids of the blocks wired into it (inputs) and out of it (outputs). toScript() writes its
 * statement of the DRBD script.
 */
public abstract class ControlBlock {

    private String id;
    private double x;
    private double y;
    private final List<String> inputs = new ArrayList<String>();
    private final List<String> outputs = new ArrayList<String>();

    public ControlBlock(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setCoordinates(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public List<String> getInputs() {
        return inputs;
    }

    public List<String> getOutputs() {
        return outputs;
    }

    /**
     * A block is wired to a control block once, as input or as output.
     */
    public boolean canAddInput(String s) {
        return !inputs.contains(s) && !outputs.contains(s);
    }

    public boolean canAddOutput(String s) {
        return !inputs.contains(s) && !outputs.contains(s);
    }

    public void addInput(String s) {
        inputs.add(s);
    }

    public void addOutput(String s) {
        outputs.add(s);
    }

    public abstract String getTypeLabel();

    abstract String toScript();

    @Override
    public String toString() {
        return getTypeLabel() + " " + id + " " + inputs + " -> " + outputs;
    }
}
