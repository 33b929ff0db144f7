/*
 * Wraps one transition as an event for the discrete-event engine, named after that transition and
 * set at the given time; firing the event asks the simulator to fire the transition.
 */
package org.obnotec.tools.parser.model.spn;

import org.obnotec.des.AbstractEvent;
import org.obnotec.tools.parser.model.SPNModel.Transition;

public class TransitionFiringEvent extends AbstractEvent
{
	private SPNSimulationImpl simulator;

	private Transition transition;

	public TransitionFiringEvent(SPNSimulationImpl simulator, Transition transition, double time)
	{
		super(transition.getName(), time);

		this.simulator = simulator;
		this.transition = transition;

	}

	@Override
	public void fireEvent()
	{
		this.simulator.fireTransition(this.transition);
	}

	public Transition getTransition()
	{
		return transition;
	}
}
