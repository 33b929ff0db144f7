package org.obnotec.tools.parser.model.spn;

import org.obnotec.tools.parser.model.SPNModel;

/**
 * Class that contains a transition to be fired at a specific moment.
 *
 */
public class Clock implements Comparable<Clock>
{
	/**
	 * Transition to be fired.
	 */
	private final SPNModel.TimedTransition transition;
	/**
	 * Time at which the transition must be fired.
	 */
	private double time;
	
	/**
	 * Creates a clock with a transition and a time.
	 * 
	 * @param transition
	 * @param time
	 */
	public Clock (SPNModel.TimedTransition transition, double time)
	{
		this.transition = transition;
		this.time = time;
	}
	
	/**
	 * Decrease the time of the clock.
	 * @param value the delta value to decrease the clock.
	 */
	public void decrease (double value)
	{
		// Time is relative, so after advancing the simulation by a delta every pending clock must
		// be decreased by that same delta.
		this.time -= value;
	}

	/**
	 * Obtains the time at which the transition must be fired.
	 * 
	 */
	public double getTime ()
	{
		return this.time;
	}
	
	/**
	 * Obtains the transition to be fired at the moment specified by the clock.
	 * 
	 * @return the timed transition to be fired.
	 */
	public SPNModel.TimedTransition getTransition ()
	{
		return this.transition;
	}

	/**
	 * @return A string with the pair: transition, time.
	 */
	public String toString ()
	{
		return "[" + this.transition.getName() + ", " + this.time + "]";
	}

	/**
	 * Compares two clocks times.
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Clock t) {
		// Orders clocks by remaining time, earliest first. Double.compareTo places NaN after every
		// number.
		return new Double(this.time).compareTo(t.time);
	}
}
