package org.obnotec.model;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * SwingWorker whose computation reports its progress through ProgressListenerExecuters: they hand
 * their work to the event dispatch thread here, in the order it was reported and before done().
 */
public abstract class SwingWorkerNotifier<T, V> extends SwingWorker<T, V> {

	/**
	 * Runs the task on the event dispatch thread: at once when called there, later otherwise.
	 */
	public void runOnEventThread(Runnable task) {
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			SwingUtilities.invokeLater(task);
		}
	}
}
