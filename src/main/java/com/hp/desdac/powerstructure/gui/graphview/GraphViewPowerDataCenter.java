/*
 * Wraps a GraphEdXPowerDataCenter in a panel whose own layout only reserves an empty area of 400
 * by 300 pixels that can grow. The no-argument constructor builds just that layout and leaves app
 * and projectDesdac null.
 */
package com.hp.desdac.powerstructure.gui.graphview;

import com.elteren.entities.ProjectDesdac;
import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JTree;

/**
 * The panel that holds the editor of a data-center power model (GraphEdXPowerDataCenter). The
 * project constructor builds the editor of the project's power structure; the other one builds a
 * stand-alone editor for a given structure, as the add-component dialog previews it.
 */
public class GraphViewPowerDataCenter extends JPanel {

    protected GraphEdXPowerDataCenter app;
    protected ProjectDesdac projectDesdac;

    public GraphViewPowerDataCenter() {
        initComponents();
    }

    /**
     * projectDesdac must be non-null, as its power structure is read to build the editor.
     */
    public GraphViewPowerDataCenter(JToolBar toolBar, Object parent, JTree jTree, ProjectDesdac projectDesdac)
            throws Exception {
        initComponents();
        this.projectDesdac = projectDesdac;
        app = new GraphEdXPowerDataCenter(toolBar, parent, jTree, projectDesdac, projectDesdac.getAppPowerStructure());
        // Only an editor with a tool bar gets graph-change checking switched on and its history
        // cleared after construction; a null tool bar skips both.
        if (toolBar != null) {
            app.setCanVerifyGraphChaged(true);
            app.clearHistory();
        }
    }

    public GraphViewPowerDataCenter(JToolBar toolBar, Object parent, JTree jTree,
            ApplicationPowerStructure applicationPowerStructure) throws Exception {
        initComponents();
        // No project is passed, so projectDesdac stays null for this panel.
        app = new GraphEdXPowerDataCenter(toolBar, parent, jTree, null, applicationPowerStructure);
        if (toolBar != null) {
            app.setCanVerifyGraphChaged(true);
            app.clearHistory();
        }
    }

    /**
     * Calls initComponents again, which installs a fresh GroupLayout over the current one.
     */
    public void init() {
        initComponents();
    }

    public GraphEdXPowerDataCenter getApp() {
        return app;
    }

    public void setApp(GraphEdXPowerDataCenter app) {
        this.app = app;
    }

    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 300, Short.MAX_VALUE));
    }
}
