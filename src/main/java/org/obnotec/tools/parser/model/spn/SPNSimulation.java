/*
 * Holds what a stochastic Petri net simulation needs on top of the simulator engine: the model,
 * the script, the script's runtime and a token game built from the model and script. It also holds
 * the settings for stationary batch runs, the init and finalize functions, the listeners and the
 * variables to report. It stores these values and exposes them to subclasses. setMarking only
 * forwards to the token game, so a subclass can override it to react to marking changes.
 */
package org.obnotec.tools.parser.model.spn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.obnotec.des.SimulatorEngine;
import org.obnotec.tools.parser.model.EvaluateFunctionExpression;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.Script;

public abstract class SPNSimulation extends SimulatorEngine {

	/**
	 * The model being executed.
	 */
	private SPNModel model;

	/**
	 * The script being executed.
	 */
	private Script script;

	/**
	 * The runtime structure of the script.
	 */
	private ExecutionRuntime runtime;

	/**
	 * The token game.
	 */
	private TokenGame tokenGame;

	/**
	 * Names of runtime variables whose current values are reported as extra metrics.
	 */
	private List<String> variableMonitor;

	private boolean stationary;

	/**
	 * The Long.MAX_VALUE default leaves the number of batches effectively unbounded unless it is
	 * set.
	 */
	private long totalBatches = Long.MAX_VALUE;

	private double batchSize;

	private SimulationListener listener;

	private EvaluateFunctionExpression initFunction;

	private EvaluateFunctionExpression finalizeFunction;

	private FiringListener firingListener;

	public SPNSimulation(SPNModel model, Script script) {
		this.model = model;
		this.script = script;
		this.runtime = script.getRuntime();
		this.tokenGame = new TokenGame(model, script);
		variableMonitor = new ArrayList<String>();
		// NaN marks the batch size as unset; a stationary run then estimates one instead.
		batchSize = Double.NaN;
	}

	public void setFiringListener(FiringListener firingListener) {
		this.firingListener = firingListener;
	}

	public void setFinalizeFunction(EvaluateFunctionExpression finalizeFunction) {
		this.finalizeFunction = finalizeFunction;
	}

	public void setInitFunction(EvaluateFunctionExpression initFunction) {
		this.initFunction = initFunction;
	}

	public void setTotalBatches(long totalBatches) {
		this.totalBatches = totalBatches;
	}

	public void setListener(SimulationListener listener) {
		this.listener = listener;
	}

	public final TokenGame getTokenGame() {
		return tokenGame;
	}

	public void setStationary(boolean stationary) {
		this.stationary = stationary;
	}

	public boolean isStationary() {
		return stationary;
	}

	public void addVariableMetric(String x) {
		variableMonitor.add(x);
	}

	public void setMarking(Map<String, Integer> map) {
		tokenGame.setMarking(map);
	}

	public void setBatchSize(double batchSize) {
		this.batchSize = batchSize;
	}

	public final ExecutionRuntime getRuntime() {
		return runtime;
	}

	public final SPNModel getModel() {
		return model;
	}

	public EvaluateFunctionExpression getInitFunction() {
		return initFunction;
	}

	public EvaluateFunctionExpression getFinalizeFunction() {
		return finalizeFunction;
	}

	public FiringListener getFiringListener() {
		return firingListener;
	}

	public SimulationListener getListener() {
		return listener;
	}

	public long getTotalBatches() {
		return totalBatches;
	}

	public double getBatchSize() {
		return batchSize;
	}

	public List<String> getVariableMonitor() {
		return variableMonitor;
	}

}
