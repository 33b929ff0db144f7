/*
 * Callback contract that lets other code push a changed fault tree node, refresh a main label and
 * change project state.
 */
package org.obnotec.tools.faulttree.mercuryfx.interfaces;

import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeNode;

public interface FaultTreeUpdatable {

	
	public void updateFaultTreelModelProjectDesdac(FaultTreeNode aux);
	
	public void updateFaultTreeLabelMainGUI();
	
	public void changeProjectState();

}
