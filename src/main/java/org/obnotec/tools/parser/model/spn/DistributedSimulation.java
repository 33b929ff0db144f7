/*
 * Runs a stochastic Petri net simulation on several worker threads. Each worker rebuilds the model
 * in its own ExecutionRuntime and reports metric values back through sendMetricResult into shared
 * Samples. The control metric decides when to stop: a sample-count cap, an absolute error bound, a
 * relative error bound, or a wall-clock timeout. setControlMetric must be called before run, and
 * sampleCollection must be set before setControlMetric, which reads it. In stationary mode each
 * worker does one run that is stopped explicitly. Otherwise workers repeat replications until the
 * stopped flag is set.
 */
package org.obnotec.tools.parser.model.spn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.obnotec.tools.parser.model.DRBDModel;
import org.obnotec.tools.parser.model.EvaluateFunctionExpression;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.Script;

public class DistributedSimulation implements SimulationListener {
	
	/**
	 * Defaults to the number of available processors.
	 */
	private int threads;
	private double error;
	private double relativeError;
	private final String script;
	private final String modelName;
	private final Map<String,Sample> metrics = new HashMap<String,Sample>();
	private final Map<String,String> transientExpressions = new HashMap<String,String>();
	private SimulationListener listener;
	private Sample stoppingMonitor;
	private String controlMetric;
	private Master master;
	private double timeInSeconds = Double.NaN;
	/**
	 * Volatile because the timer thread and the worker threads read and write it.
	 */
	private transient volatile boolean stopped;
	private final ExecutionRuntime runtime;
	private final List<String> variableMetrics = new ArrayList<String>();
	private double batchSize;
	private EvaluateFunctionExpression initFunction;
	private EvaluateFunctionExpression finalizeFunction;
	private transient boolean stationary;
	private boolean cloneDRBD;
	private double timeToStop = Double.NaN;
	/**
	 * Long.MAX_VALUE means the sample-count criterion practically never fires.
	 */
	private long numberOfSamples = Long.MAX_VALUE;
	private boolean sampleCollection;

	public DistributedSimulation(String script, String modelName, ExecutionRuntime runtime){
		this.script = script;
		this.modelName = modelName;
		this.error = Double.NaN;
		this.relativeError = Double.NaN;
		this.runtime = runtime;
		this.batchSize = Double.NaN;
		this.threads = Runtime.getRuntime().availableProcessors();
	}
	
	public void setThreads(int threads) {
		if(threads < 1) throw new RuntimeException("Invalid number of threads: "+threads);
		this.threads = threads;
	}
	
	public void setFinalizeFunction(EvaluateFunctionExpression finalizeFunction) {
		this.finalizeFunction = finalizeFunction;
	}
	
	public void setTimeToStop(double timeToStop) {
		this.timeToStop = timeToStop;
	}
	
	public void setStationary(boolean stationary) {
		this.stationary = stationary;
	}
	
	public void setRelativeError(double relativeError) {
		this.relativeError = relativeError;
	}
	
	public void setCloneDRBD(boolean cloneDRBD) {
		this.cloneDRBD = cloneDRBD;
	}
	
	public List<String> getVariableMetrics() {
		return this.variableMetrics;
	}
	
	public void setInitFunction(EvaluateFunctionExpression initFunction) {
		this.initFunction = initFunction;
	}
	
	public void setNumberOfSamples(long numberOfSamples) {
		this.numberOfSamples = numberOfSamples;
	}
	
	public long getNumberOfSamples() {
		return this.numberOfSamples;
	}
	
	public void addMetric(String s){
		this.metrics.put(s,new Sample());
		this.variableMetrics.add(s);
	}
	
	public void setError(double error){
		this.error = error;
	}
	
	public Map<String,Sample> getMetrics(){
		return this.metrics;
	}
	
	public void setTimeInSeconds(double timeInSeconds){
		this.timeInSeconds = timeInSeconds;
	}
	
	/**
	 * Blocks until every worker thread has ended; an optional Timer forces a stop after
	 * timeInSeconds seconds.
	 */
	public void run() {
		if(this.stoppingMonitor==null) throw new RuntimeException("Metric not specified.");
		final Timer time = Double.isNaN(this.timeInSeconds) ? null : new Timer();
		if(time != null){
			time.schedule(new TimerTask(){
				@Override
				public void run(){
					stopped = true;
					master.stopSimulation();
					time.cancel();
					time.purge();
				}
			}, (long)(this.timeInSeconds * 1000));
		}
		try{
			// Each simulator reports to this object, whose sendMetricResult feeds the synchronized
			// updateMetric.
			this.listener = this;
			this.master = new Master();
			this.stopped = false;
			this.master.start();
			this.master.join();
		}catch(InterruptedException ex){
			ex.printStackTrace();
		}
		if(time != null) time.cancel();
	}

	/**
	 * Replaces any earlier control metric. Its Sample keeps values when sampleCollection is set,
	 * which is why that setter must come first.
	 */
	public void setControlMetric(String metric) {
		this.stoppingMonitor = new Sample();
		this.controlMetric = metric;
		this.metrics.put(metric, new Sample(this.sampleCollection,this.sampleCollection));
		this.variableMetrics.add(metric);
	}
	
	/**
	 * A cheap unsynchronized check; updateMetric checks again under the lock because a stop may
	 * happen in between.
	 */
	public void sendMetricResult(String metric, double result) {
		if(!this.stopped) updateMetric(metric,result);
	}

	/**
	 * Values for metrics that were not registered are ignored. The stop criteria are checked in
	 * this order: sample count, absolute error when set, then relative error.
	 */
	private synchronized void updateMetric(String metric, double result) {
		
		if(this.stopped) return;
		
		if(this.metrics.containsKey(metric)){
			this.metrics.get(metric).add(result);
	 		if(this.controlMetric.equals(metric)){
				this.stoppingMonitor.add(result);
				if(this.metrics.get(metric).getN() >= this.numberOfSamples) {
					this.stopped = true;
	 				this.master.stopSimulation();
				}else if(!Double.isNaN(this.error) && this.metrics.get(metric).getError() < this.error){
					this.stopped = true;
	 				this.master.stopSimulation();
				}else if(this.metrics.get(metric).getRelativeError() <= this.relativeError) {
					this.stopped = true;
	 				this.master.stopSimulation();
				}
			}
		}	
	}
	
	private class Master extends Thread{
		
		/**
		 * A CopyOnWriteArrayList can be iterated by stopSimulation from another thread while run
		 * is still adding workers, without a ConcurrentModificationException.
		 */
		public List<Worker> workers = new CopyOnWriteArrayList<Worker>();
		
		public void run() {
			
			for(int i=0; i<threads; i++) {
				Worker w = new Worker(i);
				workers.add(w);
				w.start();
			}
			
			for(Worker w : workers) {
				try {
					w.join();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
		
		private void stopSimulation() {
			for(Worker w : this.workers) w.stopSimulation();
		}
	}
	
	private class Worker extends Thread {
		
		private SPNSimulation spnSimulator;
		private int i;
		
		public Worker(int i) {
			this.i = i;
		}
		
		public void run() {
			String variables = DistributedSimulation.this.runtime.getVariableTable().toScript();
			// The current variable values are appended as script text, so each worker's fresh
			// runtime starts from the same bindings.
			String newScript = DistributedSimulation.this.script+"\n\n"+variables;
			Script scrpt = new Script(newScript);
			ExecutionRuntime rt = new ExecutionRuntime();
			rt.evaluateScript(scrpt);
			// Each worker sees its index as the WORKER variable.
			rt.getVariableTable().setValue("WORKER", this.i);
			SPNModel model = (SPNModel) rt.getModel(DistributedSimulation.this.modelName);
			if(DistributedSimulation.this.cloneDRBD) {
				model = DRBDModel.getDRBDClone( (DRBDModel) model, true );
				// The clone is registered in the shared runtime under its id.
				DistributedSimulation.this.runtime.addModel(model.getId(), model);
			}
			// Non-stationary runs are independent replications repeated until stopped; a
			// stationary run executes once and ends when stop() is called.
			do {
				startSimulation(model,scrpt);
			}while(!DistributedSimulation.this.stationary && !DistributedSimulation.this.stopped);
		}

		
		private void startSimulation(SPNModel model, Script scrpt){
			this.spnSimulator = new SPNSimulationImpl2(model,scrpt);
			this.spnSimulator.setListener(DistributedSimulation.this.listener);
			this.spnSimulator.setStationary(DistributedSimulation.this.stationary);
			if(!Double.isNaN(DistributedSimulation.this.timeToStop)) this.spnSimulator.stopAt(DistributedSimulation.this.timeToStop);
			if(DistributedSimulation.this.finalizeFunction!=null) {
				// The finalize and init functions are rebuilt from their syntax nodes by this
				// worker's Script.
				this.spnSimulator.setFinalizeFunction((EvaluateFunctionExpression) scrpt.visit(DistributedSimulation.this.finalizeFunction.getAbstractFunction().getNode()));
			}
			if(DistributedSimulation.this.initFunction!=null) {
				this.spnSimulator.setInitFunction((EvaluateFunctionExpression) scrpt.visit(DistributedSimulation.this.initFunction.getAbstractFunction().getNode()));
			}
			this.spnSimulator.setBatchSize(DistributedSimulation.this.batchSize);
			for(String variable : DistributedSimulation.this.variableMetrics ) this.spnSimulator.addVariableMetric(variable);
			// Skips starting when a stop arrived while the simulator was being configured.
			if(!DistributedSimulation.this.stopped) this.spnSimulator.run();
		}
		
		private void stopSimulation() {
			// Only stationary runs are interrupted. A replication in progress is left to finish,
			// and the do-while loop then sees stopped.
			if(this.spnSimulator!=null && DistributedSimulation.this.stationary) this.spnSimulator.stop();
		}
		
	}

	public void setBatchSize(double batchSize) {
		this.batchSize = batchSize;
	}

	public void addTransientExpression(String id, String expression) {
		this.transientExpressions.put(id, expression);
	}
	
	public void setSampleCollection(boolean sampleCollection) {
		this.sampleCollection = sampleCollection;
		
	}

	
}
