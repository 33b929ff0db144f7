/*
 * Holds a parameter name and resolves it to a number by searching the parameter list of the DTMC
 * in the static field GraphViewDTMC.dtmc. Evaluation therefore depends on which model is loaded
 * there at the time of the call.
 */
package org.obnotec.tools.dtmc.model.expressions;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.tools.dtmc.gui.graphview.GraphViewDTMC;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovParameter;

public class Identifier implements Serializable{
	private static final long serialVersionUID = 3578921406861808276L;
	private String name;
    private boolean showedMessage = false;

    public Identifier(String _name) {
        this.name = _name;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Accepts a letter followed by letters, digits or underscores, so "rate_2" passes and "2rate"
     * fails. Text must be non-empty, because the first character is read without a check.
     */
    public static boolean isValid(String text) {
        char[]  array = text.toCharArray();
        if (!Character.isLetter(array[0]) ) return false;
        for (int i=0; i< array.length; i++) {
            char c =array[i];
            if (!Character.isDigit(c) && ! Character.isLetter(c) && c!='_') return false;
        }
        return true;
    }
    public boolean isValid(){
        return isValid(name);
    }
    public static Identifier parse(String text) {

        if (!Identifier.isValid(text)) return null;
        return  new Identifier(text);
    }

    /**
     * Each parameter with a matching name has its value text parsed as an Expression and
     * evaluated, and the first success is returned. Any failure, including text that does not
     * parse, is logged as a warning and the search goes on. A name whose values all fail therefore
     * ends in the same exception as an unknown name.
     */
    public double evaluate() throws Exception {

        DTMC dtmc = GraphViewDTMC.dtmc;
        if (dtmc.getParameters() != null) {
            for (int i = 0; i < dtmc.getParameters().size(); i++) {
                MarkovParameter markovParameter = dtmc.getParameters().get(i);
                if (this.name.equals(markovParameter.getName())){
                    try{
                        return  Expression.parse(markovParameter.getValue()).evaluate();
                    }catch(Exception e)
                    {
                        Logger.getLogger(Identifier.class.getName()).log(Level.WARNING, null, e);

                     }
                }
            }

        }

        throw new Exception("Identifier \""+this.name+"\" not found.");
    }

    public String toString(){
        return name;
    }
  }
