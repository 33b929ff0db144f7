/*
 * Runs the model named by the first parameter on seven threads, each repeating simulations for
 * about seven minutes, then pools every run's result to print their mean and standard deviation;
 * it always returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.spn.SPNSimulationEngine;

@Function(name="spnSimulation")
public class SPNSimulationFunction extends AbstractFunction {

	@Override
	public double execute() {
		String modelId = this.getStringParameter("0");
		// A model of another type makes this cast throw.
		SPNModel model = (SPNModel) this.getRuntime().getModel(modelId);

		int nThreads = 7;

		Worker[] workers = new Worker[nThreads];

		for(int i = 0; i < nThreads; i++){
			workers[i] = new Worker(model);
			workers[i].start();
		}

		for(int i = 0; i < nThreads; i++){
			try {
				// Joining first means each worker has stopped adding values, and its writes become
				// visible here.
				workers[i].join();
			} catch (InterruptedException e) {
			}
		}
		DescriptiveStatistics de = new DescriptiveStatistics();
		for(int i = 0; i < nThreads; i++){
			for(double v : workers[i].getStatistics().getValues()){
				de.addValue(v);
			}
		}
		System.out.println(de.getMean());
		System.out.println(de.getStandardDeviation());
		return 0;
	}

	private static class Worker extends Thread{

		/**
		 * Written only by the worker's own thread and read by execute after the join.
		 */
		private DescriptiveStatistics statistics = new DescriptiveStatistics();
		private SPNModel model;
		/**
		 * Volatile so the flag set on the timer thread is seen by the loop.
		 */
		private volatile boolean exit;

		public Worker(SPNModel model) {
			this.model = model;
		}

		public DescriptiveStatistics getStatistics() {
			return statistics;
		}

		@Override
		public void run(){
			SPNSimulationEngine sse = new SPNSimulationEngine(model);
			double pm_1;
			double sma;

			// At least one result is recorded even if the timer fires at once.
			pm_1 = sse.run();
			sma = pm_1;
			statistics.addValue(pm_1);

			Timer t = new Timer(false);
			// 7 * 60 * 1000 = 420000 ms, seven minutes.
			t.schedule(new TimerTask() {

				@Override
				public void run() {
					exit = true;// stops the simulation loop
				}
			}, 7 * 60 * 1000);

			exit = false;
			long i = 0;
			while (!exit) {
				double pm;
				pm = sse.run();
				sma = sma * i / (i + 1) + pm / (i + 1);
				pm_1 = pm;
				statistics.addValue(pm);
			}
			// The non-daemon timer thread would otherwise keep the JVM alive.
			t.cancel();
			System.out.println(statistics.getMean());
			System.out.println(statistics.getStandardDeviation());
		}
	}

}
