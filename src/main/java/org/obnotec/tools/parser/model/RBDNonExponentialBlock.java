/*
 * Leaf block whose failure and repair behaviour are each given either as a numeric expression or
 * as a distribution dictionary. convertToBlock turns the form present for each into
 * BlockParameters and wraps them in a BlockHierarchicalSPN. A numeric value is set directly, and a
 * dictionary becomes a random-variate generator through SPNModel. The setters keep the two forms
 * of each quantity exclusive, and the string helpers render whichever form is present.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockHierarchicalSPN;
import org.obnotec.tools.rbd.blocks.BlockParameters;
import org.obnotec.tools.rbd.blocks.InputParameter;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class RBDNonExponentialBlock extends RBDModelBlock {

    /**
     * For each of failure and repair, the constructors set one of the expression field and the
     * dictionary field, and each setter clears the other one.
     */
    private NumericExpression MTTR;
    private NumericExpression MTTF;
    private Dictionary nonExpMTTF;
    private Dictionary nonExpMTTR;

    public RBDNonExponentialBlock(String id, Dictionary nonExpMTTF, Dictionary nonExpMTTR) {
        super(id);
        this.nonExpMTTF = nonExpMTTF;
        this.nonExpMTTR = nonExpMTTR;
    }

    public RBDNonExponentialBlock(String id, Dictionary nonExpMTTF, NumericExpression MTTR) {
        super(id);
        this.nonExpMTTF = nonExpMTTF;
        this.MTTR = MTTR;
    }

    public RBDNonExponentialBlock(String id, NumericExpression MTTF, Dictionary nonExpMTTR) {
        super(id);
        this.MTTF = MTTF;
        this.nonExpMTTR = nonExpMTTR;
    }

    public RBDNonExponentialBlock(String id, NumericExpression MTTF, NumericExpression MTTR) {
        super(id);
        this.MTTF = MTTF;
        this.MTTR = MTTR;
    }

    @Override
    public org.obnotec.tools.rbd.blocks.Block convertToBlock(ArrayList<RBDLabel> list) {
        BlockParameters params = new BlockParameters(false);

        // The numeric expression takes precedence, and the failure dictionary is only consulted
        // when MTTF is null.
        if (MTTF != null)
            params.setFailureRate(MTTF.evaluate());
        else {
            RandomVariateGenerator rvg = SPNModel.getRandomVariateGenerator(this.nonExpMTTF);
            params.setFailureRVGenerator(rvg, InputParameter.TIME);

	}
            
        // Repair follows the same rule as failure, with MTTR preferred over the repair dictionary.
        if (MTTR != null) {
            params.setRepairRate(MTTR.evaluate());
        } else {
            RandomVariateGenerator rvg = SPNModel.getRandomVariateGenerator(this.nonExpMTTR);
            params.setRepairRVGenerator(rvg, InputParameter.TIME);
	}
            
        
        return new BlockHierarchicalSPN(getId(), params);
    }

    @Override
    public double availability() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setNonExpMTTF(Dictionary nonExpMTTF) {
        this.nonExpMTTF = nonExpMTTF;
        this.MTTF = null;
    }

    public void setNonExpMTTR(Dictionary nonExpMTTR) {
        this.nonExpMTTR = nonExpMTTR;
        this.MTTR = null;
    }

    public void setMTTF(NumericExpression MTTF) {
        this.MTTF = MTTF;
        this.nonExpMTTF = null;
    }

    public void setMTTR(NumericExpression MTTR) {
        this.MTTR = MTTR;
        this.nonExpMTTR = null;
    }

    String getMTTFStringRep() {
       
        return getStrignRep(MTTF,nonExpMTTF);
        
                
    }
    
     String getMTTRStringRep() {
       
        return getStrignRep(MTTR,nonExpMTTR);
        
                
    }
    
    
    /**
     * With no dictionary, the expression must be non-null. For a dictionary of type Exponential,
     * only its Mean_delay parameter is rendered, so it reads like a plain numeric value; any other
     * distribution is rendered whole.
     */
    private String getStrignRep(NumericExpression exp, Dictionary dic) {
            if (dic == null) {
                System.out.println(exp);
            return exp.stringRepresentation();            
        } else {
            if (dic.getString("type").equals("Exponential") ) {
                return dic.getDictionary("parameters").getValue("Mean_delay").stringRepresentation();
            } else {
                return dic.stringRepresentation();
            }
            
        }
    }

}
