/*
 * Wraps an Identifier that names a place; parse returns null unless the text is a valid
 * identifier. evaluate resolves the name through Identifier.evaluate and truncates the double to
 * int, so a delay parameter of 2.9 with that name yields 2.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class PlaceName implements Serializable {
    private static final long serialVersionUID = 4932126754212186997L;
    
    private Identifier identifier;

    public PlaceName(Identifier identifier) {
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
    
    public static PlaceName parse(String text){
        PlaceName place = null;
        
        Identifier identifier = Identifier.parse(text);
        
        if(identifier != null){
            place = new PlaceName(identifier);
        }
        
        return place;
    }
    
    public int evaluate() throws Exception{
        return (int)identifier.evaluate();
    }
    
}
