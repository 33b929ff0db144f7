/*
 * Runs a stochastic Petri net as discrete events. Initialization resets TIME, runs the init
 * function, builds one reward monitor per reward and one random generator per timed transition,
 * then schedules firings from the current marking. fireTransition credits the elapsed time to the
 * monitors and fires through the token game. It then cancels pending firings, except still-enabled
 * non-exponential ones, and schedules again. In stationary mode BatchEvents report and reset the
 * monitors at intervals, and results are also sent at finalization.
 */
package org.obnotec.tools.parser.model.spn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.des.AbstractEvent;
import org.obnotec.tools.parser.model.BooleanExpression;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.SPNModel.TimedTransition;
import org.obnotec.tools.parser.model.SPNModel.Transition;
import org.obnotec.tools.parser.model.SPNReward;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

@SuppressWarnings("unused")
public class SPNSimulationImpl extends SPNSimulation {

	private Map<String, RandomVariateGenerator> generators;
	private List<RewardMonitor> rewardMonitors;
	private Map<String, BooleanExpression> transientProbabilities;
	private double lastEventTime;
	private long numBatches = 0;

	private double lastBatch = 0;

	private List<Transition> keptTransitions = new ArrayList<>();

	public SPNSimulationImpl(SPNModel model, Script script) {
		super(model, script);
		transientProbabilities = new HashMap<>();
		lastEventTime = 0;
	}

	@Override
	public void run() {
		// Links the runtime to this simulation before the engine run starts.
		getRuntime().setSimulation(this);
		super.run();
	}

	@Override
	protected void initializeSimulation() {
		getRuntime().getVariableTable().setValue("TIME", 0D);
		runInitFunction();
		initializeRewardMonitors();
		// Generators must exist before scheduleEvents and estimateBatchSize, which look them up by
		// transition name.
		initializeRandomVariates();
		scheduleEvents();
		if (isStationary()) {
			// A batch size set beforehand is kept; only the NaN default triggers estimation.
			if (Double.isNaN(getBatchSize())) {
				double batchSize = estimateBatchSize();
				setBatchSize(batchSize);
			}
			scheduleEvent(new BatchEvent(getBatchSize()));
		}
	}

	@Override
	protected void finalizeSimulation() {
		// The engine time is read before it is copied into TIME and is passed to the monitors as
		// the total time.
		double time = getTime();
		setTime();
		runFinalizeFunction();
		sendResults(time);
	}

	@Override
	public void setMarking(Map<String, Integer> map) {
		super.setMarking(map);
		scheduleEvents();
	}

	private void scheduleEvents() {
		// Immediate transitions take precedence. If any is enabled, only the one the token game
		// picks is scheduled, at the current time, and no timed transition is scheduled.
		List<Transition> ilist = getTokenGame().getActivatedImmediateTransitions();
		if (!ilist.isEmpty()) {
			Transition t = getTokenGame().getRandomTransition();
			scheduleTransition(t, getTime());
		} else {
			List<Transition> tlist = getTokenGame().getActivatedTimedTransitions();

			for (Transition t : tlist) {
				// A kept transition still has its pending firing from before, so scheduling it
				// again would duplicate it.
				if (keptTransitions.contains(t))
					continue;
				try {
					TimedTransition tt = (TimedTransition) t;
					double time = getTransitionTime(tt);
					scheduleTransition(tt, time);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		}
	}

	private double getTransitionTime(TimedTransition tt) throws Exception {
		// Returns an absolute time: a sample of 2.5 drawn at time 10 gives 12.5.
		return getTime() + generators.get(tt.getName()).generateRandomNumber();
	}

	void fireTransition(Transition t) {
		// Monitors are updated before the token game fires, so the interval since the last event
		// is credited to the marking that held during it.
		setTime();
		updateMonitors();
		if (getFiringListener() != null)
			getFiringListener().transitionFired(t, getTime());

		getTokenGame().fireTransition(t);
		// Keep pending non-exponential timed transitions that are still enabled; cancel the rest.
		for (AbstractEvent e : getEventList()) {
			if (e instanceof TransitionFiringEvent) {
				TransitionFiringEvent te = (TransitionFiringEvent) e;
				if (te.getTransition() instanceof TimedTransition) {
					TimedTransition tt = (TimedTransition) te.getTransition();
					// tt != t keeps a transition from holding its own firing. Cancelled, disabled,
					// exponential and non-timed firings are all cancelled, and any that are still
					// enabled get a fresh time in scheduleEvents.
					if (!te.isCancelled() && getTokenGame().isActivated(tt) && !tt.isExponential() && tt != t) {
						keptTransitions.add(tt);
						continue;
					}
				}
				te.cancel();
			}
		}

		scheduleEvents();
		// The list only guards this firing's scheduleEvents call.
		keptTransitions.clear();
		lastEventTime = getTime();
	}

	private void setTime() {
		getRuntime().getVariableTable().setValue("TIME", getTime());
	}

	private void scheduleTransition(Transition tt, double time) {
		TransitionFiringEvent fe = new TransitionFiringEvent(this, tt, time);
		scheduleEvent(fe);
	}

	private void initializeRandomVariates() {
		generators = new HashMap<>();
		for (Transition et : getModel().getTransitions().values()) {
			if (et instanceof TimedTransition) {
				TimedTransition tt = (TimedTransition) et;
				RandomVariateGenerator rvg = null;
				if (tt.getDelay() != null) {
					// The delay expression is evaluated once here, so later changes to its
					// variables do not reach the generator.
					rvg = RandomVariateFactory.getExponentialGenerator(tt.getDelay().evaluate());
				} else {
					rvg = SPNModel.getRandomVariateGenerator(tt.getRandomVariateDelay());
				}
				generators.put(et.getName(), rvg);
			}
		}
	}

	private void initializeRewardMonitors() {
		rewardMonitors = new ArrayList<>();

		for (SPNReward reward : getModel().getRewards().values()) {
			RewardMonitor monitor = RewardMonitor.createRewardMonitor(reward);
			rewardMonitors.add(monitor);
		}
	}

	private void updateMonitors() {
		for (RewardMonitor r : rewardMonitors) {
			r.update(getTokenGame().getMarking(), getTimeFromPreviousEvent());
		}
	}

	private double getTimeFromPreviousEvent() {
		return getTime() - lastEventTime;
	}

	/**
	 * Estimates the batch size from sampled mean delays of the timed transitions.
	 */
	private double estimateBatchSize() {
		// Double.MIN_VALUE is the smallest positive double, so this start only suits positive
		// means.
		double max = Double.MIN_VALUE;
		double meanTransitionTime = 0;
		int numberExponentials = 0;

		double result = 0;

		Collection<Transition> transitions = getModel().getTransitions().values();
		for (Transition t : transitions) {
			if (t instanceof TimedTransition) {
				double mean = 0;
				// Each mean comes from 10 samples; a failed sample is logged and adds nothing,
				// which lowers that mean.
				for (int i = 0; i < 10; i++)
					try {
						mean += generators.get(t.getName()).generateRandomNumber();
					} catch (Exception ex) {
						Logger.getLogger(SPNSimulation.class.getName()).log(Level.SEVERE, null, ex);
					}
				mean /= 10.0;

				meanTransitionTime += mean;
				numberExponentials++;
				if (mean > max)
					max = mean;
			}
		}

		// With no timed transitions this is 0/0, giving NaN. Means 0.1 and 0.3 average 0.2, giving
		// 10000, which is above the largest mean of 0.3. Only when the result falls below the
		// largest mean is twice that mean used.
		meanTransitionTime /= numberExponentials;
		result = meanTransitionTime * 50000;
		if (result < max)
			result = max * 2;
		return result;

	}

	private void resetRewardMonitors() {
		for (RewardMonitor r : rewardMonitors)
			r.reset();
	}

	private void sendResults(double time) {
		for (int i = 0; i < rewardMonitors.size(); i++) {
			// Reward metrics come first, then monitored variables, then conditions reported as 1
			// or 0 by whether they hold now.
			double val = rewardMonitors.get(i).calculateValue(time);
			String name = rewardMonitors.get(i).getReward().getName();
			if (getListener() != null)
				getListener().sendMetricResult(name, val);
		}

		// Without a listener, variable and condition metrics are skipped.
		if (getListener() == null)
			return;

		for (String variable : getVariableMonitor()) {
			double val = getModel().getRuntime().getVariableTable().getValue(variable);
			getListener().sendMetricResult(variable, val);
		}

		for (String s : transientProbabilities.keySet()) {
			double d = transientProbabilities.get(s).evaluate() ? 1D : 0D;
			getListener().sendMetricResult(s, d);
		}
	}

	private class BatchEvent extends AbstractEvent {

		public BatchEvent(double time) {
			super("batchEvent", time);

		}

		@Override
		public void fireEvent() {
			// Monitors take the interval up to now before lastEventTime moves, and the results
			// cover the time since the previous batch. Monitors and runtime averages are cleared
			// only after the results are sent.
			numBatches++;
			updateMonitors();
			lastEventTime = getTime();
			double time = getTime() - lastBatch;
			lastBatch = getTime();
			setTime();
			runFinalizeFunction();
			sendResults(time);
			resetRewardMonitors();
			getModel().getRuntime().cleanAverageValues();
			// After totalBatches batches the engine stops; otherwise init runs again and the next
			// batch ends batchSize later.
			if (numBatches < getTotalBatches()) {
				runInitFunction();
				scheduleEvent(new BatchEvent(getTime() + getBatchSize()));
			} else {
				stop();
			}
		}
	}

	private void runFinalizeFunction() {
		if (getFinalizeFunction() != null)
			getFinalizeFunction().evaluate();
	}

	private void runInitFunction() {
		if (getInitFunction() != null)
			getInitFunction().evaluate();
	}
}
