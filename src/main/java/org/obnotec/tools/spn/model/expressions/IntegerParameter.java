package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

/**
 * An identifier used as an integer-valued parameter.
 */
public class IntegerParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    private Identifier identifier;

    public IntegerParameter(Identifier identifier){
        this.identifier = identifier;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    @Override
    public String toString(){
        return identifier.toString();
    }

    /**
     * Returns null unless the text is a valid identifier.
     */
    public static IntegerParameter parse(String text){
        IntegerParameter integerParameter = null;

        Identifier id = Identifier.parse(text);
        if(id != null){
            integerParameter = new IntegerParameter(id);
        }

        return integerParameter;
    }

    /**
     * Resolves through Identifier's lookup, as RealParameter does, and keeps the integer part.
     */
    public int evaluate() throws Exception {
        return (int) identifier.evaluate();
    }

}
