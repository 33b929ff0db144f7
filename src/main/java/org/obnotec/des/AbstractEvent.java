package org.obnotec.des;

/**
 * Event of a discrete event simulation: at its time, the SimulatorEngine it was scheduled on fires
 * it, unless it was cancelled before.
 */
public abstract class AbstractEvent {

	private final String name;

	private final double time;

	private boolean cancelled;

	/**
	 * Set by the engine when the event is scheduled; orders events of the same time.
	 */
	long sequence;

	public AbstractEvent(String name, double time) {
		this.name = name;
		this.time = time;
	}

	public abstract void fireEvent();

	public double getTime() {
		return time;
	}

	/**
	 * The event stays in the event list but is not fired.
	 */
	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public String toString() {
		return name + "@" + time;
	}
}
