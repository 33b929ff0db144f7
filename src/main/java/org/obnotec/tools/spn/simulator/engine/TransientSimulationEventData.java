/*
 * Records one event of a transient simulation run: the run index, the global time, the measured
 * value, the event delay and the firing transition, all of them changeable through setters.
 * toString turns the event into one line of output.
 */
package org.obnotec.tools.spn.simulator.engine;

import org.obnotec.tools.spn.model.Transition;

public class TransientSimulationEventData {

	private int run;
	private double globalTime;
	private double measure;
	private double eventDelay;
	private Transition transition;
	
	public TransientSimulationEventData(int run, double globalTime,
			double measure, double delay, Transition transition) {
		super();
		this.run = run;
		this.globalTime = globalTime;
		this.measure = measure;
		this.eventDelay = delay;
		this.transition = transition;
	}

	public int getRun() {
		return run;
	}

	public void setRun(int run) {
		this.run = run;
	}

	public double getGlobalTime() {
		return globalTime;
	}

	public void setGlobalTime(double globalTime) {
		this.globalTime = globalTime;
	}

	public double getMeasure() {
		return measure;
	}

	public void setMeasure(double measure) {
		this.measure = measure;
	}

	public double getEventDelay() {
		return eventDelay;
	}

	public void setEventDelay(double delay) {
		this.eventDelay = delay;
	}

	public Transition getTransition() {
		return transition;
	}

	public void setTransition(Transition transition) {
		this.transition = transition;
	}
	
	@Override
	public String toString() {
		// The field order is run;time;transition;delay;measure, followed by a trailing semicolon
		// and a newline. A null transition gives an empty field.
		return run + ";" 
				+ globalTime + ";" 
				+ ((transition==null)?"":transition.getName()) + ";"
				+ eventDelay + ";"
				+ measure + ";"
				+ "\n";
	}
}
