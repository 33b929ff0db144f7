/*
 * A net token whose attributes are taken from a dictionary. Numeric values become numeric
 * attributes and string values become string attributes, with each expression evaluated once at
 * construction. OPNPlace calls enteredPlace after adding the token.
 */
package org.obnotec.tools.parser.model.opn;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.StringExpression;
import org.obnotec.tools.parser.model.Value;

public class OPNToken extends OPNObject {
	
    public OPNToken() {
        super();
    }
    
    public OPNToken(Dictionary dict) {
        super();
        loadAttributesFromDict(dict);
    }
    
    /**
     * Values that are neither numeric nor string expressions are skipped.
     */
    private void loadAttributesFromDict(Dictionary dict) {
        for (String str : dict.getKeys()) {
            Value val = dict.getValue(str);
            if (val instanceof NumericExpression) {
                NumericExpression ne = (NumericExpression) val;
                setAttribute(str, ne.evaluate());
            } else if (val instanceof StringExpression) {
                StringExpression se = (StringExpression) val;
                setStringAttribute(str, se.evaluate());
            }
        }
    }
    
    /**
     * Empty hook for subclasses, called after the token is stored in a place.
     */
    protected void enteredPlace(OPNPlace place) {
    }
}
