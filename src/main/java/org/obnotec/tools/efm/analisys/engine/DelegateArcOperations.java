/*
 * Maps each arrow to a parent and a child component according to one boolean flag: with the power
 * orientation the arrow's source is the parent, and with the cooling orientation the two ends
 * swap, as do the root and target names. The flag is fixed at construction.
 */
package org.obnotec.tools.efm.analisys.engine;

import org.obnotec.tools.efm.gui.graphview.ArrowGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.ComponentGraphicalElement;

public class DelegateArcOperations {
	public static final boolean POWER_STRUCTURE = true;
	public static final boolean COOLING_STRUCTURE = false;
	private boolean currentStructure = POWER_STRUCTURE;

	public DelegateArcOperations() {
	}

	/**
	 * true selects the power orientation (the default) and false the cooling one, where the arrow's
	 * target is the parent and the root is TargetPoint.
	 */
	public DelegateArcOperations(boolean powerStructure) {
		currentStructure = powerStructure;
	}

	/**
	 * The root name and getTargetName's name are the same two strings swapped, so they never
	 * coincide for one instance.
	 */
	public String getRootName() {
		return currentStructure ? "SourcePoint" : "TargetPoint";
	}

	public String getTargetName() {
		return currentStructure ? "TargetPoint" : "SourcePoint";
	}

	/**
	 * Parent and child of one arrow always come from opposite ends, since getComponentChildren
	 * reads the same flag with the ends reversed.
	 */
	public ComponentGraphicalElement getComponentParent(ArrowGraphicalElement arrowGraphicalElement) {
		ComponentGraphicalElement componentGraphicalElement = null;
		componentGraphicalElement = currentStructure ? arrowGraphicalElement.getComponentSource()
				: arrowGraphicalElement.getComponentTarget();
		return componentGraphicalElement;
	}

	public ComponentGraphicalElement getComponentChildren(ArrowGraphicalElement arrowGraphicalElement) {
		ComponentGraphicalElement componentGraphicalElement = null;
		componentGraphicalElement = currentStructure ? arrowGraphicalElement.getComponentTarget()
				: arrowGraphicalElement.getComponentSource();
		return componentGraphicalElement;
	}
}
