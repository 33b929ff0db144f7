package org.obnotec.tools.efm.analisys.engine;

import org.obnotec.tools.efm.gui.graphview.ArrowGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.ComponentGraphicalElement;

/**
 * Maps an arrow to its end components. The source end is taken as the parent and the target end as
 * the child.
 */
public class DelegateArcOperations {

	/**
	 * These type names match the strings the engine compares against.
	 */
	public String getRootName() {
		return "SourcePoint";
	}

	public String getTargetName() {
		return "TargetPoint";
	}

	public ComponentGraphicalElement getComponentParent(ArrowGraphicalElement arrowGraphicalElement) {
		ComponentGraphicalElement componentGraphicalElement = null;
		componentGraphicalElement = arrowGraphicalElement.getComponentSource();
		return componentGraphicalElement;
	}

	public ComponentGraphicalElement getComponentChildren(ArrowGraphicalElement arrowGraphicalElement) {
		ComponentGraphicalElement componentGraphicalElement = null;
		componentGraphicalElement = arrowGraphicalElement.getComponentTarget();
		return componentGraphicalElement;
	}
}
