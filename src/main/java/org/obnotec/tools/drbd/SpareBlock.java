/*
 * A SPARE control block that links exactly one primary input to one spare output. It emits nothing
 * to the script until both ends are connected.
 */
package org.obnotec.tools.drbd;

public class SpareBlock extends ControlBlock {

    public SpareBlock(int x, int y) {
        super(x, y);
    }

    @Override
    public boolean canAddOutput(String s) {
        // The empty-list check limits the block to a single output; the input check below does the
        // same for inputs.
        return super.canAddOutput(s) && (getOutputs().isEmpty());
    }

    @Override
    public boolean canAddInput(String s) {
        return super.canAddInput(s) && (getInputs().isEmpty());
    }

    @Override
    public String getTypeLabel() {
        return "SPARE";
    }
    
    @Override
    String toScript() {
        // With either end missing, the block is left out of the script, so getPrimary and getSpare
        // never read from an empty list.
        if (getInputs().isEmpty() || getOutputs().isEmpty()) {
            return "";
        }
        return getWarmStandbyScript();
    }

    private String getWarmStandbyScript() {
        // For example, id S1, input A and output B produce a SPARE S1 entry with blocks = [ A, B],
        // type "cold" and the fixed parameters.
        return "\tSPARE " + getId() + " (" + "\n"
                + "\t\tblocks = [ " + getPrimary() + ", " + getSpare() + "],\n"
                + "\t\ttype = " + "\"cold\"" + ",\n"
                + "\t\tparameters = " + getParameters() + "\n"
                + "\t);" + "\n";
    }

    private String getColdStandbyScript() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    private String getPrimary() {
        // The first input is the primary, and the first output is the spare.
        return getInputs().get(0);
    }

    private String getSpare() {
        return getOutputs().get(0);
    }

    /**
     * The cold spare's activation time, which DRBDModel reads; like the editor's blocks without
     * parameters, it is 1.0.
     */
    private String getParameters() {
        return "( activationTime = 1.0 )";
    }
}
