/*
 * k-out-of-n block whose parameters come from a dictionary. It needs "k" and "n", plus either
 * "mttf" with "mttr" for exponential components or "hierarchyBlock" for a component described by a
 * nested block. The same component choice drives both the conversion to a KOONBlock and the
 * closed-form availability.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.KOONBlock;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

public class RBDKOutOfNBlock extends RBDModelBlock {

    private Dictionary dict;

    /**
     * Leaves dict null; the methods that read the dictionary need the two-argument constructor.
     */
    public RBDKOutOfNBlock(String id) {
        super(id);
    }

    public RBDKOutOfNBlock(String id, Dictionary dict) {
        super(id);
        this.dict = dict;
    }

    @Override
    public String toString() {
        return dict.stringRepresentation();
    }

    @Override
    public Block convertToBlock(ArrayList<RBDLabel> list) {
        Block block = null;
        // The presence of "mttf" selects the exponential case, which then also requires "mttr".
        if (dict.hasValue("mttf")) {
            double mttf = ((NumericExpression) dict.getValue("mttf")).evaluate();
            double mttr = ((NumericExpression) dict.getValue("mttr")).evaluate();
            RBDLabel lblMTTF = new RBDLabel(getId() + "MTTF", mttf);
            RBDLabel lblMTTR = new RBDLabel(getId() + "MTTR", mttr);
            list.add(lblMTTF);
            list.add(lblMTTR);
            block = new BlockExponential(getId(), 1.0 / mttf, 1.0 / mttr, null, null, 0.0);
        } else {
            Dictionary d = (Dictionary) dict.getValue("hierarchyBlock");
            RBDHierarchyBlock rhb = new RBDHierarchyBlock(getId() + "hi", d);
            block = rhb.convertToBlock(list);
        }
        
        // k and n are truncated to int, so 2.7 becomes 2.
        double n = ((NumericExpression) dict.getValue("n")).evaluate();
        double k = ((NumericExpression) dict.getValue("k")).evaluate();
        return new KOONBlock(getId(), block, (int) k, (int) n);
    }

    /**
     * At least k of n identical components up, each up with the availability of one component.
     */
    @Override
    public double availability() {
        if (getModel() != null && getModel().getFixedAvailability(getId()) != null) {
            return getModel().getFixedAvailability(getId());
        }
        double a;
        if (dict.hasValue("mttf")) {
            double mttf = ((NumericExpression) dict.getValue("mttf")).evaluate();
            double mttr = ((NumericExpression) dict.getValue("mttr")).evaluate();
            a = mttf / (mttf + mttr);
        } else {
            a = new RBDHierarchyBlock(getId() + "hi", (Dictionary) dict.getValue("hierarchyBlock")).availability();
        }
        int n = (int) ((NumericExpression) dict.getValue("n")).evaluate();
        int k = (int) ((NumericExpression) dict.getValue("k")).evaluate();
        double result = 0.0;
        // Sums C(n,i)·a^i·(1-a)^(n-i) for i from k to n. For example, with k=2, n=3 and a=0.9, the
        // terms are 3·0.81·0.1 = 0.243 and 0.729, giving 0.972.
        for (int i = k; i <= n; i++) {
            double binomial = 1.0;
            // Builds C(n,i) step by step; for n=3 and i=2 the steps are 1·2/1 = 2, then 2·3/2 = 3.
            // Every intermediate value is itself a binomial coefficient, so each division is
            // exact.
            for (int j = 1; j <= i; j++) {
                binomial = binomial * (n - i + j) / j;
            }
            result += binomial * Math.pow(a, i) * Math.pow(1 - a, n - i);
        }
        return result;
    }
}
