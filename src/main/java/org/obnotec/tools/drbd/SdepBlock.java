/*
 * An SDEP control block that accepts at most one input and any outputs the parent allows. It emits
 * one SDEP line from that input to each output.
 */
package org.obnotec.tools.drbd;

public class SdepBlock extends ControlBlock {

    public SdepBlock(int x, int y) {
        super(x, y);
    }

    @Override
    public boolean canAddOutput(String s) {
        return super.canAddOutput(s);
    }

    @Override
    public boolean canAddInput(String s) {
        return super.canAddInput(s) && (getInputs().isEmpty());
    }

    @Override
    public String getTypeLabel() {
        return "SDEP";
    }

    @Override
    String toScript() {
        if (getInputs().isEmpty()) {
            return "";
        }

        String result = "";
        String inp = getInputs().get(0);
        for (String out : getOutputs()) {
            // For example, input A with outputs B and C gives "\tSDEP A -> B;\n\tSDEP A -> C;\n".
            result += "\tSDEP " + inp + " -> " + out + ";" + "\n";
        }
        return result;
    }

}
