package org.obnotec.tools.parser.model;

import org.obnotec.tools.parser.model.opn.OPNNet;

/**
 * An attribute of an object of an object net, read when the expression is evaluated: the place
 * named id (or, when the net has no such place, the net itself) gives its attribute property.
 */
public class GetPropertyExpression extends NumericExpression {

    private GetVariableExpression variable;
    private OPNNet net;
    private String id;
    private String property;

    public GetPropertyExpression(GetVariableExpression variable, OPNNet net, String id, String property) {
        this.variable = variable;
        this.net = net;
        this.id = id;
        this.property = property;
    }

    @Override
    public double evaluate() {
        if (net.getPlaces().containsKey(id)) {
            return net.getPlace(id).getAttribute(property);
        }
        return net.getAttribute(property);
    }

    @Override
    public String stringRepresentation() {
        return variable.stringRepresentation() + "." + property;
    }

    @Override
    public boolean isMarkingDependent() {
        return true;
    }

    @Override
    protected boolean isVariableDependent() {
        return true;
    }
}
