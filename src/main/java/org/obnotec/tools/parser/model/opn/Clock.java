/*
 * Holds the remaining time before a timed OPN transition fires, and orders clocks by that time.
 * Slot -1 stands for the transition's server: firing fires immediately and then releases the
 * server, and cancelling releases it. Any other slot refers to a scheduled firing that the
 * transition cancels or fires by slot, and that firing is skipped once cancel has been called.
 */
package org.obnotec.tools.parser.model.opn;

import java.util.SortedSet;
import java.util.TreeSet;

public class Clock implements Comparable<Clock> {
	
	private final OPNTimedTransition transition;

	private double time;
	
	private final int slot;
	
	private boolean cancelled;

	public Clock(OPNTimedTransition transition, int slot, double time) {
		super();
		this.transition = transition;
		this.time = time;
		this.slot = slot;
		this.cancelled = false;
	}

	/**
	 * Subtracts elapsed time, so the clock counts down toward its firing time.
	 */
	public void decrease(double value) {
		this.time -= value;
	}

	public double getTime() {
		return time;
	}

	public int getSlot() {
		return slot;
	}

	public OPNTimedTransition getTransition() {
		return transition;
	}

	public boolean isCancelled() {
		return cancelled;
	}
	
	@Override
	public String toString() {
		return "[" + transition.getName() + ", " + time + "]";
	}
	
	@Override
	public int compareTo(Clock t) {
		return new Double(this.time).compareTo(t.time);
	}

	public void cancelClock() {
		if (this.slot == -1)
			this.transition.releaseServer();
		else
			this.transition.cancelScheduling(this.slot);
	}

	/**
	 * A server clock (slot -1) fires and releases its server even when cancelled; only slot
	 * firings check the cancelled flag.
	 */
	public void fireTransition() {
		if (this.slot == -1) {
			this.transition.immediateFiring();
			this.transition.releaseServer();
		} else {
			if (!this.cancelled)
				this.transition.fireTransition(this.slot);
		}
	}
	
	void cancel() {
		cancelled = true;
	}
	
	public static void main(String[] args) {
		SortedSet<Double> d = new TreeSet<Double>();
		d.add(1d);
		d.add(2d);
		d.add(3d);
		d.add(1d);
		System.out.println(d);
	}
	
}
