package com.hp.desdac.powerstructure.gui.graphview;

import com.hp.desdac.powerstructure.entities.LabelModel;

import java.awt.geom.Point2D;

/**
 * Component used in order to store the model for a label and its position on
 * graph
 */
public class ComponentLabelModel {
	private LabelModel labelModel;
	/**
	 * Top-left corner of the label cell's bounds when captured. paintGraph adds its offset to this
	 * point.
	 */
	private Point2D pointLabel;

	/**
	 * Both values are stored as given, not copied, so changes the caller makes to the point later
	 * move the saved position.
	 */
	public ComponentLabelModel(LabelModel labelModel, Point2D pointLabel) {
		super();
		this.labelModel = labelModel;
		this.pointLabel = pointLabel;
	}

	/**
	 * @return the labelModel
	 */
	public LabelModel getLabelModel() {
		return this.labelModel;
	}

	/**
	 * @param labelModel
	 *            the labelModel to set
	 */
	public void setLabelModel(LabelModel labelModel) {
		this.labelModel = labelModel;
	}

	/**
	 * @return the position of the label
	 */
	public Point2D getPointLabel() {
		return this.pointLabel;
	}

	/**
	 * @param pointLabel
	 *            the position of the label to set
	 */
	public void setPointLabel(Point2D pointLabel) {
		this.pointLabel = pointLabel;
	}

}
