package com.hp.desdac.powerstructure.entities;

import java.awt.geom.Point2D;

/**
 * Text label beside a component of a data center power or cooling graph. It has the shape of
 * {@link org.obnotec.tools.spn.model.LabelModel}, the one label class of the graph editors.
 */
public class LabelModel extends org.obnotec.tools.spn.model.LabelModel {

    public LabelModel(String name) {
        super(name);
    }

    public LabelModel(String name, Point2D position) {
        super(name, position);
    }
}
