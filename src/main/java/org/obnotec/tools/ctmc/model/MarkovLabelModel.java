package org.obnotec.tools.ctmc.model;

import java.awt.geom.Point2D;

/**
 * Text label beside a state of a CTMC graph. It has the shape of
 * {@link org.obnotec.tools.spn.model.LabelModel}, the one label class of the graph editors.
 */
public class MarkovLabelModel extends org.obnotec.tools.spn.model.LabelModel {

    public MarkovLabelModel(String name) {
        super(name);
    }

    public MarkovLabelModel(String name, Point2D position) {
        super(name, position);
    }
}
