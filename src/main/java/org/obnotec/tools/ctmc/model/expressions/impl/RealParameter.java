/*
 * Parameter reference inside a rate expression. parse accepts whatever Identifier.isValid accepts:
 * a letter followed by letters, digits or underscores. evaluate defers to the Identifier, so the
 * value is looked up on every evaluation.
 */
package org.obnotec.tools.ctmc.model.expressions.impl;

import java.io.Serializable;

class RealParameter implements Serializable {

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

    public String toString() {
        return identifier.toString();
    }

    public static RealParameter parse(String text) {
        RealParameter realParameter = null;
        Identifier identifier = Identifier.parse(text);
        if (identifier != null) {
            realParameter = new RealParameter(identifier);
        }
        return realParameter;
    }

    public double evaluate() throws Exception {
        // Throws when the name is not among the model's parameters or its value cannot be
        // evaluated.
        return identifier.evaluate();
    }
}
