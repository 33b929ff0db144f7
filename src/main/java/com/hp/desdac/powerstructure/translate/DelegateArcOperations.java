/*
 * Resolves arrow direction and endpoint names for either a power or a cooling graph. With the
 * power flag, an arrow's source is the parent, its target is the child, roots start with
 * "SourcePoint" and leaves with "TargetPoint". With the cooling flag each of these pairs is
 * swapped, so one leaf-to-root walk serves both kinds of graph.
 */
package com.hp.desdac.powerstructure.translate;

import com.hp.desdac.powerstructure.gui.graphview.ArrowGraphicalElement;
import com.hp.desdac.powerstructure.gui.graphview.ComponentGraphicalElement;

public class DelegateArcOperations {
	public static final boolean POWER_STRUCTURE = true;
	public static final boolean COOLING_STRUCTURE = false;
	/**
	 * Set once in the constructor; true selects the power orientation and false the cooling one.
	 */
	private boolean currentStructure;
	
	public DelegateArcOperations(boolean powerStructure) {
		currentStructure = powerStructure;
	}
	public String getRootName(){
		String result = "";
		if(currentStructure) {
			result = "SourcePoint";
		} else if(!currentStructure){
			result = "TargetPoint";
		}
			return result;
	};
	public String getTargetName(){
		String result = "";
		if(currentStructure) {
			result = "TargetPoint";
		} else if(!currentStructure){
			result = "SourcePoint";
		}
			return result;
	};	
	public ComponentGraphicalElement getComponentParent(ArrowGraphicalElement arrowGraphicalElement){
		ComponentGraphicalElement componentGraphicalElement = null;
		if(currentStructure) {
			componentGraphicalElement = arrowGraphicalElement.getComponentSource();  
		} else if(!currentStructure){
			componentGraphicalElement = arrowGraphicalElement.getComponentTarget();
		}
			return componentGraphicalElement;
	};
	public ComponentGraphicalElement getComponentChildren(ArrowGraphicalElement arrowGraphicalElement){
		ComponentGraphicalElement componentGraphicalElement = null;
		if(currentStructure) {
			componentGraphicalElement = arrowGraphicalElement.getComponentTarget();
		} else if(!currentStructure){
			componentGraphicalElement = arrowGraphicalElement.getComponentSource();
		}
			return componentGraphicalElement;
	};

}
