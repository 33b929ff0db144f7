/*
 * Builds a BlockHierarchy from a sub-model's measures and answers availability from the same
 * dictionary. Each call evaluates the stored expressions again, so the results follow the
 * variables they read. Unlike the exponential block, it appends no labels to the list it receives.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockHierarchy;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

/**
 * Wraps precomputed measures of a sub-model, given as a dictionary of numeric expressions.
 */
public class RBDHierarchyBlock extends RBDModelBlock{

    private Dictionary dictionary;

    public RBDHierarchyBlock(String id, Dictionary dictionary) {
        super(id);
        this.dictionary = dictionary;
    }

    /**
     * Five fixed, case-sensitive keys are read, and any absent key becomes 0.0; other keys are
     * ignored. Present values must be NumericExpression or the cast fails, and they are evaluated
     * at conversion time.
     */
    @Override
    public Block convertToBlock(ArrayList<RBDLabel> list) {
        // The map always gets all five keys, so BlockHierarchy receives every measure even when
        // the dictionary leaves one out.
        Map<String, Double> map = new HashMap<String,Double>();
        
        // For example, a dictionary with only availability = 0.99 yields 0.99 for availability and
        // 0.0 for the other four keys.
        if (dictionary.hasValue("availability")) {
            NumericExpression nexp = (NumericExpression) dictionary.getValue("availability");
            map.put("availability", nexp.evaluate());
        }else{
            map.put("availability", 0.0);
        }
        
        if (dictionary.hasValue("instantaneousAvailability")) {
            NumericExpression nexp = (NumericExpression) dictionary.getValue("instantaneousAvailability");
            map.put("instantaneousAvailability", nexp.evaluate());
        }else{
            map.put("instantaneousAvailability", 0.0);
        }
        
        if (dictionary.hasValue("reliability")) {
            NumericExpression nexp = (NumericExpression) dictionary.getValue("reliability");
            map.put("reliability", nexp.evaluate());
        }else{
            map.put("reliability", 0.0);
        }
        
        if (dictionary.hasValue("MTTF")) {
            NumericExpression nexp = (NumericExpression) dictionary.getValue("MTTF");
            map.put("MTTF", nexp.evaluate());
        }else{
            map.put("MTTF", 0.0);
        }
        
        if (dictionary.hasValue("MTTR")) {
            NumericExpression nexp = (NumericExpression) dictionary.getValue("MTTR");
            map.put("MTTR", nexp.evaluate());
        }else{
            map.put("MTTR", 0.0);
        }
        
        return new BlockHierarchy(getId(), map);
    }

    @Override
    public String toString() {
        // Shows the dictionary's own text, not the evaluated values.
        return dictionary.stringRepresentation();
    }

    @Override
    public double availability() {
        // A fixed availability stored on the owning model for this id takes precedence over the
        // dictionary.
        if (getModel() != null && getModel().getFixedAvailability(getId()) != null) {
            return getModel().getFixedAvailability(getId());
        }
        if (dictionary.hasValue("availability")) {
            return ((NumericExpression) dictionary.getValue("availability")).evaluate();
        }
        // With no fixed value and no availability key, the result is 0.0, the same default that
        // convertToBlock uses.
        return 0.0;
    }
}
