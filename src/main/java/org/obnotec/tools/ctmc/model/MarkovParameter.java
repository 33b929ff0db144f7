package org.obnotec.tools.ctmc.model;

import java.awt.geom.Point2D;

/**
 * A named parameter of a CTMC: the DTMC's parameter class under the name the CTMC callers use.
 */
public class MarkovParameter extends org.obnotec.tools.dtmc.model.MarkovParameter {

    public MarkovParameter(String name) {
        super(name);
    }

    public MarkovParameter(String name, Point2D pos) {
        super(name, pos);
    }

    public MarkovParameter(String name, String value) {
        super(name, value);
    }

    public MarkovParameter(String name, String value, Point2D pos) {
        super(name, value, pos);
    }

    @Override
    public MarkovParameter clone() {
        // As the DTMC's: built through the constructor, so the type is DOUBLE again and the description
        // is not copied; the position object is shared.
        return new MarkovParameter(getName(), getValue(), getPosition());
    }
}
