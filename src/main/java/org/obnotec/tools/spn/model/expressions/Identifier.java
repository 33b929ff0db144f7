/*
 * Holds a name and resolves it to a number against the current net model. parse accepts only names
 * that start with a letter and contain nothing but letters, digits and underscores. evaluate picks
 * the model by mode (remote, importing, or the default instance). It then searches delay
 * parameters, definitions and places in that order and returns the first match, so a delay
 * parameter shadows a definition or place with the same name.
 */
package org.obnotec.tools.spn.model.expressions;

import com.elteren.entities.ProjectDesdac;

import java.io.Serializable;

import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.simulator.entities.ModelGenerator;

public class Identifier implements Serializable {
    private static final long serialVersionUID = 5185493280236746516L;
    
    private String identifier;
    
    private boolean showedMessage = false;
    
    public Identifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * @return the identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @param identifier the identifier to set
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
    
    public static boolean isValid(String text){
        char[] array = text.toCharArray();
        
        // An empty string has no first character, so this access throws instead of returning
        // false.
        if(Character.isLetter(array[0]) == false){
            return false;
        }
        
        for(int i=0; i < array.length; ++i){
            char c = array[i];
            if(Character.isDigit(c) == false && Character.isLetter(c) == false && c != '_'){
                return false;
            }
        }
        
        return true;
    }
    
    public boolean isValid(){
        return isValid(this.identifier);
    }
    
    public static Identifier parse(String text){
        if(isValid(text) == false){
            return null;
        }
        
        return new Identifier(text);
    }
    
    public double evaluate() throws Exception {
        EDSPN edspn = null;
                
        if(ProjectDesdac.isRemote()){
            edspn = ProjectDesdac.getRemoteEdspn();
        }else if(ProjectDesdac.isIsImpoting()){
            edspn = ModelGenerator.getEdspn();
        }else{
            edspn = EDSPN.getInstance();
        }

        for(int i=0; i < edspn.getDelayParameters().size(); ++i){
            DelayParameter delayParameter = edspn.getDelayParameters().get(i);
            
            if(identifier.equals(delayParameter.getName())){
                return delayParameter.getValue();
            }
        }
        
        for(int i=0; i < edspn.getDefinitions().size(); ++i){
            Definition definition = edspn.getDefinitions().get(i);
            
            if(identifier.equals(definition.getName())){
                
                // A double-typed definition is parsed from its stored text. A matching definition
                // of neither double nor integer type is passed over, and the search goes on.
                if(definition.getType().isDouble()){
                    return Double.parseDouble(definition.getValue());
                }
                
                if(definition.getType().isInteger()){
                    String x = definition.getValue();
                    double temp_double = 0;
                    int temp_int = 0;
                    // An integer definition written with a decimal point is truncated toward zero:
                    // "3.7" gives 3.0 and "-3.7" gives -3.0.
                    if(x.contains(".")){
                        temp_double = Double.valueOf(x);
                        temp_int =   (int) temp_double;
                        return (double)temp_int;
                    }
                    return Integer.parseInt(definition.getValue());
                }
                
            }
        }
        
        for(int i=0; i < edspn.getPlaces().size(); ++i){
            Place place = edspn.getPlaces().get(i);
            
            if(identifier.equals(place.getName())){
                // Places are checked last and yield their current marking.
                return place.getMarking();
            }
        }
        
        // Reached when the name matches no entry in any of the three lists.
        throw new Exception("Undefined identifier: "+ "\"" + identifier+ "\".");
    }

    @Override
    public String toString() {
        return this.identifier;
    }
    
}
