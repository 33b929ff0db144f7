/*
 * Evaluates a named boolean property through an OPN net. The property is checked on the net itself
 * for "this", on its parent for "parent", or on the child with that name. A dictionary of
 * arguments, empty until setDictionary replaces it, is passed along.
 */
package org.obnotec.tools.parser.model;

import org.obnotec.tools.parser.model.opn.OPNNet;

public class BooleanProperty extends BooleanExpression {
    private OPNNet net;
    private String objectName;
    private String attribute;
    private Dictionary dictionary;
    
    public BooleanProperty(OPNNet net, String objectName, String attribute) {
        this.net = net;
        this.objectName = objectName;
        this.attribute = attribute;
        dictionary = new Dictionary();
    }

    public void setDictionary(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public boolean evaluate() {
        // "this" and "parent" are tested before the children, so a child with either name is never
        // reached; an unknown name yields false.
        if("this".equals(objectName)) {
            return net.checkProperty(attribute, dictionary);
        }
        if("parent".equals(objectName)) {
            return net.getParent().checkProperty(attribute, dictionary);
        }
        if(net.getChildren().containsKey(objectName)) {
            return net.getChildren().get(objectName).checkProperty(attribute, dictionary);
        }
        return false;
    }

    @Override
    public String stringRepresentation() {
        return "? " + objectName + "." + attribute;
    }
}
