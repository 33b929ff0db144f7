/*
 * Wraps an Identifier used as a real-valued parameter; parse returns null for an invalid name.
 * evaluate returns the identifier's resolved value as a double without rounding, looking it up
 * among delay parameters, definitions and places in that order.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class RealParameter implements Serializable {

    private static final long serialVersionUID = 1160271566321575114L;
    
    private Identifier identifier;
    
    public RealParameter(Identifier identifier){
        this.identifier = identifier;
    }

    /**
     * @return the identifier
     */
    public Identifier getIdentifier() {
        return identifier;
    }

    /**
     * @param identifier the identifier to set
     */
    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }
    
    @Override
    public String toString(){
        return identifier.toString();
    }
    
    public static RealParameter parse(String text){
        RealParameter realParameter = null;
        
        Identifier id = Identifier.parse(text);
        if(id != null){
            realParameter = new RealParameter(id);
        }
        
        return realParameter;
    }

    public double evaluate() throws Exception {
        return identifier.evaluate();
    }
    
}
