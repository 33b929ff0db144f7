/*
 * Holds either a probability or an expectation, each set by its own constructor, and passes
 * evaluation and metric updates to whichever one is set.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class RewItem implements Serializable {
    private static final long serialVersionUID = 6896139889580570282L;
    
    private Probability probability;
    private Expectation expectation;

    public RewItem(Probability probability){
        this.probability = probability;
    }
    
    public RewItem(Expectation expectation) {
        this.expectation = expectation;
    }

    public Probability getProbability() {
        return probability;
    }

    public Expectation getExpectation() {
        return expectation;
    }
    
    public double evaluate() throws Exception {
        if(probability != null){
            return probability.evaluate();
        }
        
        if(expectation != null){
            return expectation.evaluate();
        }
        
        // Thrown when neither part is set, so the item cannot be evaluated.
        throw new Exception("Error Function Evaluate Rew Item");
    }
    
    public static RewItem parse(String text){
        // Probability is tried first, so text that both parsers accept becomes a probability item.
        Probability probability = Probability.parse(text);
        
        if(probability != null){
            return new RewItem(probability);
        }
        
        Expectation expectation = Expectation.parse(text);
        
        if(expectation != null){
            return new RewItem(expectation);
        }
        
        return null;
    }

    /**
     * Does nothing when neither part is set, whereas evaluate throws in that case.
     */
    void updateMetrics(double time) throws Exception {
        
        if(probability != null){
            probability.updateMetrics(time);
        }else if(expectation != null){
            expectation.updateMetrics(time);
        }
        
    }
    
}
