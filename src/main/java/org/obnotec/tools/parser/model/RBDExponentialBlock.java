/*
 * Reliability block diagram block with exponentially distributed failure and repair times. They
 * are given by MTTF and MTTR expressions that are evaluated on each use.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

public class RBDExponentialBlock extends RBDModelBlock {

    private NumericExpression MTTR;
    private NumericExpression MTTF;

    public RBDExponentialBlock(String id, NumericExpression MTTR, NumericExpression MTTF) {
        super(id);
        this.MTTR = MTTR;
        this.MTTF = MTTF;
    }

    public NumericExpression getMTTF() {
        return MTTF;
    }

    public NumericExpression getMTTR() {
        return MTTR;
    }

    /**
     * Converts the means into the rates 1/MTTF and 1/MTTR, and records both means as labels named
     * id + "MTTF" and id + "MTTR".
     */
    @Override
    public Block convertToBlock(ArrayList<RBDLabel> list) {
        double mttf = MTTF.evaluate();
        double mttr = MTTR.evaluate();
        RBDLabel lblMTTF = new RBDLabel(getId() + "MTTF", mttf);
        RBDLabel lblMTTR = new RBDLabel(getId() + "MTTR", mttr);
        list.add(lblMTTF);
        list.add(lblMTTR);
        return new BlockExponential(getId(), 1.0 / mttf, 1.0 / mttr, null, null, 0.0);
    }

    /**
     * A fixed availability set on the model for this id takes precedence. Otherwise the result is
     * MTTF / (MTTF + MTTR); for example, 99 and 1 give 0.99.
     */
    @Override
    public double availability() {
        if (getModel() != null && getModel().getFixedAvailability(getId()) != null) {
            return getModel().getFixedAvailability(getId());
        }
        double mttf = MTTF.evaluate();
        return mttf / (mttf + MTTR.evaluate());
    }
}
