/*
 * Pairs a label with the top-left corner of its cell, as recorded by createGraphicalConnectionEFM.
 * paintGraph adds its offset to this point before inserting the label again.
 */
package org.obnotec.tools.efm.gui.graphview;

import java.awt.geom.Point2D;
import java.io.Serializable;

import org.obnotec.tools.efm.entities.LabelModel;

@SuppressWarnings("serial")
public class ComponentLabelModel implements Serializable {
	
	
	private LabelModel labelModel;
	private Point2D pointLabel;
	public ComponentLabelModel(LabelModel labelModel, Point2D pointLabel) {
		super();
		this.labelModel = labelModel;
		this.pointLabel = pointLabel;
	}
	public LabelModel getLabelModel() {
		return labelModel;
	}
	public void setLabelModel(LabelModel labelModel) {
		this.labelModel = labelModel;
	}
	public Point2D getPointLabel() {
		return pointLabel;
	}
	public void setPointLabel(Point2D pointLabel) {
		this.pointLabel = pointLabel;
	}
	
	
}
