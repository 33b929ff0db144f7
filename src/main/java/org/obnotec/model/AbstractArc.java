package org.obnotec.model;

import java.io.Serializable;

/**
 * Base of the arcs of every graph model (SPN, CTMC, DTMC, EFM). It keeps the arc's line style, the
 * JGraph GraphConstants style its edge is drawn with; new edges are drawn with style 12.
 */
public abstract class AbstractArc implements Serializable {

	private int lineStyle = 12;

	public int getLineStyle() {
		return lineStyle;
	}

	public void setLineStyle(int lineStyle) {
		this.lineStyle = lineStyle;
	}
}
