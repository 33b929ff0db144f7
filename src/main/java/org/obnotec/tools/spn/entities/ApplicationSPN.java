/*
 * Holds one stochastic Petri net model and its tab name as serialized state, next to runtime
 * objects tied to it: the engine, stationary and transient parameters, graph view and a second
 * EDSPN reference. Every field except edspn and tabName is transient, so Java serialization skips
 * them and they come back null after deserialization until the setters run again. JSON export
 * delegates to the held EDSPN.
 */
package org.obnotec.tools.spn.entities;

import java.io.Serializable;

import org.json.JSONObject;
import org.obnotec.tools.entities.DuplicableModel;
import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;

public class ApplicationSPN implements Serializable, DuplicableModel {

	/**
	 * Transient, like the parameters, graph view and edspnJTree below, so none of these is written
	 * when the object is serialized.
	 */
	private transient Engine engine;
	
	private transient StationaryParameters stationaryParameters;
	private transient TransientParameters transientParameters;
	
	private transient GraphView graphView;
	
	private transient EDSPN edspnJTree;
	
	/**
	 * The only model state that survives serialization, together with tabName.
	 */
	private EDSPN edspn;
	
	private String tabName;
	
	public EDSPN getEdspn(){
		return edspn;
	}

	public void setEdspn(EDSPN edspn) {
		this.edspn = edspn;
	}

	public EDSPN getEdspnJTree() {
		return edspnJTree;
	}

	public void setEdspnJTree(EDSPN edspnJTree) {
		this.edspnJTree = edspnJTree;
	}

	public Engine getEngine() {
		return engine;
	}

	public void setEngine(Engine engine) {
		this.engine = engine;
	}

	public GraphView getGraphView() {
		return graphView;
	}

	public void setGraphView(GraphView graphView) {
		this.graphView = graphView;
	}

	public StationaryParameters getStationaryParameters() {
		return stationaryParameters;
	}

	public void setStationaryParameters(StationaryParameters stationaryParameters) {
		this.stationaryParameters = stationaryParameters;
	}

	public TransientParameters getTransientParameters() {
		return transientParameters;
	}

	public void setTransientParameters(TransientParameters transientParameters) {
		this.transientParameters = transientParameters;
	}

	/**
	 * Delegates to the stored EDSPN, so calling it before setEdspn throws a NullPointerException.
	 */
	public JSONObject toJSON() {
		return edspn.toJSON();
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}	
}
