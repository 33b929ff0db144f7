package org.obnotec.model;

/**
 * ProgressListener for a computation run by a SwingWorkerNotifier: update and finish, called from
 * the worker's thread, run updateExecute and finishExecute on the event dispatch thread, so that
 * they may change the GUI.
 */
public abstract class ProgressListenerExecuter implements ProgressListener {

	private final SwingWorkerNotifier notifier;

	public ProgressListenerExecuter(SwingWorkerNotifier notifier) {
		this.notifier = notifier;
	}

	public abstract void updateExecute(Object... object);

	public abstract void finishExecute(Object... object);

	@Override
	public void update(final Object... object) {
		notifier.runOnEventThread(new Runnable() {
			@Override
			public void run() {
				updateExecute(object);
			}
		});
	}

	@Override
	public void finish(final Object... object) {
		notifier.runOnEventThread(new Runnable() {
			@Override
			public void run() {
				finishExecute(object);
			}
		});
	}
}
