/*
 * Graph view for cooling that wires a cooling editor to the project's cooling application instead
 * of the power one.
 */
package com.hp.desdac.coolingstructure.gui.graphview;

import com.hp.desdac.powerstructure.gui.graphview.GraphViewPowerDataCenter;
import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;

import javax.swing.JToolBar;
import javax.swing.JTree;

public class GraphViewCoolingDataCenter extends GraphViewPowerDataCenter{

    public GraphViewCoolingDataCenter(JToolBar toolBar,JFrameDesdacTool parent,JTree jTree,ProjectDesdac projectDesdac) 
        throws Exception
    {
        init();
        this.projectDesdac = projectDesdac;
        app = new GraphEdXCoolingDataCenter(toolBar,parent,jTree,projectDesdac,projectDesdac.getAppCooling());
        // Change tracking and a cleared undo history apply only to views that have a toolbar, so
        // building the graph does not show up as an edit.
        if(toolBar != null) {
            app.setCanVerifyGraphChaged(true);
            app.clearHistory();
        }
    }
}
