package org.obnotec.tools.Util;

import org.obnotec.model.ProgressListener;

/**
 * ProgressListener that ignores the progress it is told.
 */
public class EmptyProgressListener implements ProgressListener {

	@Override
	public void update(Object... object) {
	}

	@Override
	public void finish(Object... object) {
	}
}
