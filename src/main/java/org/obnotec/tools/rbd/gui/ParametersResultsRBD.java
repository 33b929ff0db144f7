package org.obnotec.tools.rbd.gui;

/**
 * The parameters of the RBD result charts: the fault tree's class under the name the RBD callers use.
 */
public class ParametersResultsRBD extends org.obnotec.tools.faulttree.rbd.gui.ParametersResultsRBD {
}
