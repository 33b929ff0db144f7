/*
 * Runs an OPN model's simulation with one LocalWorker per available processor. The Builder sets
 * the simulation time, stationary flag, error and iteration limit, and create builds the workers
 * for a named model in a runtime. startSimulation calls every worker's startSimulation, which runs
 * the simulation directly, and then joins each worker. Each LocalWorker takes the OPNModel's net,
 * runs an OPNSimulator until the configured time, and prints reward "r" and the final time.
 */
package org.obnotec.tools.parser.model.opn;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.OPNModel;

public class DistributedSimulator {

	private List<SimulationWorker> workers;

	private double simulationTime;
	private boolean stationary;
	private double error;
	private long iterations;

	private DistributedSimulator(ExecutionRuntime runtime, String modelName) {
		workers = new ArrayList<SimulationWorker>();
		// Worker ids run from 1 to the processor count.
		int cores = Runtime.getRuntime().availableProcessors();
		for (int i = 1; i <= cores; i++) {
			SimulationWorker worker = new LocalWorker(i,runtime,modelName); 
			workers.add(worker);
		}
	}

	public static class Builder {

		private double _simulationTime;
		private boolean _stationary;
		private double _error;
		private long _iterations;

		public Builder() {
			// The defaults are Double.MAX_VALUE time (effectively unbounded), transient mode,
			// error 0.0001 and Long.MAX_VALUE iterations.
			this._simulationTime = Double.MAX_VALUE;
			this._stationary = false;
			this._error = 0.0001;
			this._iterations = Long.MAX_VALUE;
		}

		public Builder setSimulationTime(double simulationTime) {
			this._simulationTime = simulationTime;
			return this;
		}

		public Builder setStationary(boolean stationary) {
			this._stationary = stationary;
			return this;
		}

		public Builder setError(double error) {
			this._error = error;
			return this;
		}

		public Builder setIterations(long iterations) {
			this._iterations = iterations;
			return this;
		}

		/**
		 * The workers are built before the settings are copied. They read simulationTime from the
		 * outer instance only when they run, so they see the copied value.
		 */
		public DistributedSimulator create(ExecutionRuntime runtime, String modelName) {
			DistributedSimulator sim = new DistributedSimulator(runtime,modelName);

			sim.simulationTime = this._simulationTime;
			sim.stationary = this._stationary;
			sim.error = this._error;
			sim.iterations = this._iterations;

			return sim;
		}
	}

	public void startSimulation() {
		for (SimulationWorker wk : workers) {
			wk.startSimulation();
		}
		for (SimulationWorker wk : workers) {
			try {
				wk.join();
			} catch (InterruptedException e) {

			}
		}
	}
	
	private class LocalWorker extends SimulationWorker {
		
		private ExecutionRuntime runtime;
		private String modelName;
		private int id;
		private transient boolean stopped;
		private OPNNet net;
		private OPNSimulator sim;
		
		public LocalWorker(int id, ExecutionRuntime runtime, String modelName) {
			super(DistributedSimulator.this);
			this.id = id;
			this.runtime = runtime;
			this.modelName = modelName;
			this.stopped = false;
		}

		@Override
		public void startSimulation() {
			while (!stopped) {
				runSimulation();
				stopped = true;
			}
			// net and sim are the ones set by the last runSimulation call.
			System.out.println("Worker " + id + ": " + net.getReward("r"));
			System.out.println("Time: " + sim.getTime());
		}

		@Override
		public void stopSimulation() {
			this.stopped = true;
		}
		
		private void runSimulation() {
			// The cast throws ClassCastException if the named model is not an OPNModel.
			OPNModel opn = (OPNModel) this.runtime.getModel(this.modelName);
			this.net = opn.getNet();
			this.sim = new OPNSimulator(net,this.runtime);
			sim.stopAt(DistributedSimulator.this.simulationTime);
			sim.run();
		}
		
	}
	
}
