/*
 * Pairs a DTMC model and its tab name with a graph view and a second DTMC used for the tree, the
 * latter two only in memory.
 */
package org.obnotec.tools.dtmc.entities;

import java.io.Serializable;

import org.obnotec.tools.dtmc.gui.graphview.GraphViewDTMC;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.entities.DuplicableModel;

public class ApplicationDTMC implements Serializable, DuplicableModel {

	/**
	 * Marked transient, so serialization writes only dtmc and tabName; after reading back,
	 * graphView and dtmcJTree are null until they are set again.
	 */
	private transient GraphViewDTMC graphView;
	private transient DTMC dtmcJTree;
	private DTMC dtmc;

	private String tabName;

	public DTMC getDTMC() {
		return dtmc;
	}

	public void setDTMC(DTMC _dtmc) {
		this.dtmc = _dtmc;
	}

	public DTMC getDTMCJTree() {
		return dtmcJTree;
	}

	public void setDTMCJTree(DTMC _dtmcJTree) {
		this.dtmcJTree = _dtmcJTree;
	}

	public GraphViewDTMC getGraphView() {
		return graphView;
	}

	public void setGraphView(GraphViewDTMC graphView) {
		this.graphView = graphView;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}
}
