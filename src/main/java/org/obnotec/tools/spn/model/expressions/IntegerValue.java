/*
 * Holds one integer operand: a constant, an integer parameter, or a place marking, each set by its
 * own constructor. parse runs all three parsers and keeps the last one that succeeds, so a
 * parameter beats a marking and a marking beats a constant when one text fits more than one
 * parser. evaluate and toString delegate to whichever field is set.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class IntegerValue implements Serializable {
    private static final long serialVersionUID = -3155447803108352520L;
    
    private IntegerConstant integerConstant;
    private IntegerParameter integerParameter;
    private Marking         marking;
    
    public IntegerValue(IntegerConstant integerConstant){
        this.integerConstant = integerConstant;
    }
    
    public IntegerValue(IntegerParameter integerParameter){
        this.integerParameter = integerParameter;
    }
    
    public IntegerValue(Marking marking){
        this.marking = marking;
    }
    
    

    /**
     * @return the marking
     */
    public Marking getMarking() {
        return marking;
    }

    @Override
    public String toString() {
        if(integerConstant != null){
            return integerConstant.toString();
        }
        
        if(integerParameter != null){
            return integerParameter.toString();
        }
        
        if(marking != null){
            return marking.toString();
        }
        
        // With no operand set, this returns an empty string rather than null.
        return "";
    }
    
    public static IntegerValue parse(String text){
        IntegerValue integerValue = null;
        
        IntegerConstant integerConstant = IntegerConstant.parse(text);
        if(integerConstant != null){
            integerValue = new IntegerValue(integerConstant);
        }
        
        // Marking.parse reads the first character, so the text must be non-empty.
        // MarkingFunction.parse rejects empty text before it reaches here.
        Marking marking = Marking.parse(text);
        if(marking != null){
            integerValue = new IntegerValue(marking);
        }
        
        IntegerParameter integerParameter = IntegerParameter.parse(text);
        if(integerParameter != null){
            integerValue = new IntegerValue(integerParameter);
        }
        
        return integerValue;
    }
    
    public int evaluate() throws Exception{
        if(integerConstant != null){
            return integerConstant.evaluate();
        }
        
        if(integerParameter != null){
            return integerParameter.evaluate();
        }
        
        if(marking != null){
            return marking.evaluate();
        }
        
        // Reached only when no operand was set.
        throw new Exception();
    }
    
}
