/*
 * Holds one CTMC model together with the name of its tab and two transient view objects, a CTMC
 * used for the tree and a graph view, all set and read through plain accessors.
 */
package org.obnotec.tools.ctmc.entities;

import java.io.Serializable;

import org.json.JSONObject;
import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.entities.DuplicableModel;

public class ApplicationCTMC implements Serializable, DuplicableModel{

    /** {@code JTree} model associated with the CTMC model*/
    private transient CTMC ctmcJTree;
    /**
     * Only this field and the tab name are serialized; the tree CTMC and graph view are transient,
     * so they come back null after deserialization and must be set again.
     */
    private CTMC ctmc;
    private String tabName;
    private transient GraphViewCTMC graphView;

    public CTMC getCTMC() {
        return ctmc;
    }

    public void setCTMC(CTMC _ctmc) {
        ctmc = _ctmc;
    }

    public CTMC getCTMCJTree() {
        return ctmcJTree;
    }

    public void setCTMCJTree(CTMC _ctmcJTree) {
        ctmcJTree = _ctmcJTree;
    }
    

    public GraphViewCTMC getGraphView() {
        return graphView;
    }

    public void setGraphView(GraphViewCTMC graphView) {
        this.graphView = graphView;
    }

    public JSONObject toJSON() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
