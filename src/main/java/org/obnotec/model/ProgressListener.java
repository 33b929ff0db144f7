package org.obnotec.model;

/**
 * Receives the progress of a long computation: update while it runs, finish when it ends. The
 * values passed depend on the computation (iteration counts, times, texts...).
 */
public interface ProgressListener {

	void update(Object... object);

	void finish(Object... object);
}
