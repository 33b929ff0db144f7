package org.obnotec.des;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Discrete event simulation kernel: run() calls initializeSimulation(), then fires the scheduled
 * events in the order of their times (events of equal time in the order they were scheduled),
 * setting the simulation time to each one's time, until the event list is empty, stop() is called
 * or the next event lies past the time given to stopAt; then it calls finalizeSimulation(). When
 * a stop time is set and reached, the simulation time ends at it.
 */
public abstract class SimulatorEngine {

	private final PriorityQueue<AbstractEvent> events = new PriorityQueue<AbstractEvent>(11,
			new Comparator<AbstractEvent>() {
				@Override
				public int compare(AbstractEvent a, AbstractEvent b) {
					int c = Double.compare(a.getTime(), b.getTime());
					return c != 0 ? c : Long.compare(a.sequence, b.sequence);
				}
			});

	private long scheduled;

	private double time;

	private double stopTime = Double.POSITIVE_INFINITY;

	private volatile boolean stopped;

	protected abstract void initializeSimulation();

	protected abstract void finalizeSimulation();

	public void run() {
		initializeSimulation();
		while (!stopped) {
			AbstractEvent event = events.peek();
			if (event == null) {
				if (stopTime != Double.POSITIVE_INFINITY) {
					time = stopTime;
				}
				break;
			}
			if (event.getTime() > stopTime) {
				time = stopTime;
				break;
			}
			events.poll();
			if (event.isCancelled()) {
				continue;
			}
			time = event.getTime();
			event.fireEvent();
		}
		finalizeSimulation();
	}

	/**
	 * Ends the run after the event being fired, or before it starts; may be called from another
	 * thread.
	 */
	public void stop() {
		stopped = true;
	}

	/**
	 * The run ends at this simulation time.
	 */
	public void stopAt(double time) {
		this.stopTime = time;
	}

	public double getTime() {
		return time;
	}

	public void scheduleEvent(AbstractEvent event) {
		event.sequence = scheduled++;
		events.add(event);
	}

	/**
	 * The events still to fire (cancelled ones included), earliest first.
	 */
	public List<AbstractEvent> getEventList() {
		List<AbstractEvent> list = new ArrayList<AbstractEvent>(events);
		list.sort(events.comparator());
		return list;
	}

	/**
	 * Waits for the Enter key, to step through a run.
	 */
	protected void readKey() {
		try {
			int c;
			while ((c = System.in.read()) != '\n' && c != -1) {
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
