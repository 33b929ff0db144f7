package org.obnotec.tools.parser.model;

public abstract class NumericExpression extends Value {
    
 
    public abstract double evaluate();

    /**
     * A literal that holds the given value.
     */
    public static NumericExpression valueOf(double value) {
        return new NumberLiteral(value);
    }

    /**
     * True when the value depends on the marking of a Petri net (#place, P{...}).
     */
    public boolean isMarkingDependent() {
        return false;
    }

    /**
     * True when the value can change after it is built (variables, functions, solved metrics).
     */
    protected boolean isVariableDependent() {
        return false;
    }

    /**
     * An equivalent expression with the constant parts folded; by default the expression itself.
     */
    public NumericExpression simplify() {
        return this;
    }

    
    /**
     * Evaluates on every call, so 2 + 3 prints as "5.0".
     */
    @Override
    public String toString(){
        return "" + evaluate();
    }
}
