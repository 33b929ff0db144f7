/*
 * Names a CTMC parameter inside a rate expression. On each evaluation it finds the parameter of
 * that name in the static GraphViewCTMC.ctmc model, then parses and evaluates its value text with
 * ExpressionImpl. A thread-local set of names under evaluation lets nested lookups detect a
 * parameter that reaches itself.
 */
package org.obnotec.tools.ctmc.model.expressions.impl;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovParameter;

class Identifier implements Serializable {

    private static final long serialVersionUID = 3578921406861808276L;
    private String name;
    private boolean showedMessage = false;
    /**
     * Names being resolved on the current thread. Each entry is removed in the finally block
     * whether its evaluation returns or fails.
     */
    private static final ThreadLocal<Set<String>> EVALUATING = new ThreadLocal<Set<String>>() {
        @Override
        protected Set<String> initialValue() {
            return new HashSet<String>();
        }
    };

    public Identifier(String _name) {
        name = _name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static boolean isValid(String text) {
        char[] array = text.toCharArray();
        // Expects non-empty text: the first character is read before any length check, so ""
        // throws instead of returning false.
        if (!Character.isLetter(array[0])) {
            return false;
        }
        for (int i = 0; i < array.length; i++) {
            char c = array[i];
            if (!(Character.isDigit(c) || Character.isLetter(c) || c == '_')) {
                return false;
            }
        }
        return true;
    }

    public boolean isValid() {
        return isValid(name);
    }

    public static Identifier parse(String text) {
        if (!isValid(text)) {
            return null;
        }
        return new Identifier(text);
    }

    public double evaluate() throws Exception {
        CTMC ctmc = GraphViewCTMC.ctmc;
        if (ctmc.getParameters() != null) {
            for (int i = 0; i < ctmc.getParameters().size(); i++) {
                MarkovParameter parameter = ctmc.getParameters().get(i);
                if (name.equals(parameter.getName())) {
                    // Example: with a = "b+1" and b = "a", resolving a adds a, then b, then meets
                    // a again and throws here.
                    if (!EVALUATING.get().add(name)) {
                        throw new Exception("Identifier \"" + name + "\" refers to itself.");
                    }
                    try {
                        return ExpressionImpl.parse(parameter.getValue()).evaluate();
                    } catch (Exception ex) {
                        // Failures are logged and swallowed, so the loop moves on to any later
                        // parameter with the same name and otherwise ends in "not found". A
                        // self-reference therefore reaches callers as "not found", and the cycle
                        // message appears only in the log.
                        Logger.getLogger(Identifier.class.getName()).log(Level.WARNING, null, ex);
                    } finally {
                        EVALUATING.get().remove(name);
                    }
                }
            }
        }
        throw new Exception("Identifier \"" + name.toString() + "\" not found.");
    }

    public String toString() {
        return name;
    }
}
