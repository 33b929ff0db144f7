package org.obnotec.tools.efm.gui.graphview;

import java.awt.geom.Point2D;
import java.io.Serializable;

import org.obnotec.tools.efm.entities.LabelModel;

/**
 * La classe ComponentLabelModel.
 *
 */
public class ComponentLabelModel implements Serializable {

    /** Le modèle de label. */
    private LabelModel labelModel;

    /**
     * Le point où sera présent le label.
     */
    private Point2D pointLabel;

    /**
     * Contructeur d'un labelModel pour un noeud.
     * 
     * @param labelModel Le modèle du label.
     * @param pointLabel Le point où sera présent le label.
     */
    public ComponentLabelModel(final LabelModel labelModel, final Point2D pointLabel) {
        super();
        // Both arguments are stored as given, not copied, so later changes to the caller's Point2D
        // move this label.
        this.labelModel = labelModel;
        this.pointLabel = pointLabel;
    }

    /**
     * Constructeur d'un labelModel pour un noeud. Le point où sera mis le label sera initialement (0,0).
     * 
     * @param label Le label du noeud.
     */
    public ComponentLabelModel(final String label) {
        // The label starts at (0, 0), with a new LabelModel built from the string.
        this(new LabelModel(label), new Point2D.Double());
    }

    /**
     * Getter method of labelModel.
     *
     * @return the labelModel value.
     */
    public LabelModel getLabelModel() {
        return this.labelModel;
    }

    /**
     * Setter method of labelModel.
     *
     * @param labelModel the labelModel value to set.
     */
    public void setLabelModel(final LabelModel labelModel) {
        this.labelModel = labelModel;
    }

    /**
     * Getter method of pointLabel.
     *
     * @return the pointLabel value.
     */
    public Point2D getPointLabel() {
        return this.pointLabel;
    }

    /**
     * Setter method of pointLabel.
     *
     * @param pointLabel the pointLabel value to set.
     */
    public void setPointLabel(final Point2D pointLabel) {
        this.pointLabel = pointLabel;
    }

}
