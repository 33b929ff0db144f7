/*
 * Contract for a component that holds a fault tree model, loads or replaces it, and renders it.
 */
package org.obnotec.tools.faulttree.mercuryfx.interfaces;

import org.obnotec.tools.faulttree.entities.ApplicationFT;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeNode;

public interface FaultTreeRendererUpdatable {

	public FaultTreeNode getModel();
	public void setModel(ApplicationFT app);
	public void newModel();
	public void renderer();

}
