package org.obnotec.tools.efm.gui.graphview;

import com.elteren.entities.ProjectDesdac;

import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JTree;

import org.json.JSONObject;

public class GraphViewEFM extends JPanel {

    protected GraphEdXEFM app;
    protected ProjectDesdac projectDesdac;

    public GraphEdXEFM getApp() {
        return this.app;
    }

    public void setApp(GraphEdXEFM app) {
        this.app = app;
    }

    /**
     * Constructor of the class.
     *
     * @param toolBar
     * @param parent
     * @param jTreeEFM
     * @param projectDesdac
     * @throws Exception
     */
    public GraphViewEFM(JToolBar toolBar, Object parent, JTree jTreeEFM, ProjectDesdac projectDesdac) throws Exception {
        super();
        this.projectDesdac = projectDesdac;
        // The editor is built on the project's own EFM application rather than a separate one.
        this.app = new GraphEdXEFM(toolBar, parent, jTreeEFM, projectDesdac, projectDesdac.getAppEFM());

        // Change tracking is enabled and the edit history cleared only when a toolbar is supplied.
        // Without one, neither call is made.
        if (toolBar != null) {
            //inform the graph editor that the toolBar has been configured
            this.app.setCanVerifyGraphChaged(true);
            //clear history edit actions
            this.app.clearHistory();
        }
    }

    /**
     * Returns a JSONObject representing this GraphView.
     *
     * @return a JSONObject representing this GraphView
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        return jsonObject;
    }

}
