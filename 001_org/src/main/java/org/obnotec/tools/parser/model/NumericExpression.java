package org.obnotec.tools.parser.model;

public abstract class NumericExpression extends Value {
    
 
    public abstract double evaluate();

    
    /**
     * Evaluates on every call, so 2 + 3 prints as "5.0".
     */
    @Override
    public String toString(){
        return "" + evaluate();
    }
}
