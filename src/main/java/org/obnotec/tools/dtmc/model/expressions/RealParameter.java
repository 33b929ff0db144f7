/*
 * Leaf that names a model parameter. parse accepts only text that Identifier.isValid allows and
 * returns null otherwise. evaluate delegates to Identifier.evaluate, which looks the name up in
 * the currently loaded DTMC and throws when it is not found.
 */
package org.obnotec.tools.dtmc.model.expressions;

import java.io.Serializable;



public class RealParameter implements Serializable {
	private static final long serialVersionUID = -9188162575514209295L;

	private Identifier identifier;

    public RealParameter(Identifier identifier) {
         this.identifier = identifier;
    }
    public Identifier getIdentifier() {
        return identifier;
    }
    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }
    public String toString(){
        return  identifier.toString();
    }
    public static RealParameter parse(String text) {
         RealParameter realParameter =null;
        Identifier id = Identifier.parse(text);
         if (id != null) {
             realParameter = new RealParameter(id);
        }
              return realParameter;
    }

    public double evaluate() throws Exception {
        return identifier.evaluate();
    }
  }
