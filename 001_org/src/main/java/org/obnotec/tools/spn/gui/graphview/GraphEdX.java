package org.obnotec.tools.spn.gui.graphview;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;
import org.jgraph.graph.DefaultGraphCell;

import com.elteren.gui.JFrameDesdacTool;

/**
 * The graph editor as the main window uses it: a {@link GraphEd} that knows the window it sits in
 * and tells it when the graph changes. It is the SPN editor and the base of the CTMC, DTMC, EFM and
 * data center editors.
 */
public class GraphEdX extends GraphEd {

    /** The window (or dialog) that holds this editor. */
    protected Object parent;

    /** While true, every change of the graph marks the project as changed. */
    private boolean canVerifyGraphChanged = false;

    /**
     * @param toolBar Toolbar that receives the editor's buttons.
     * @param parent The window that holds the editor.
     */
    public GraphEdX(JToolBar toolBar, Object parent) {
        super(toolBar);
        this.parent = parent;
        graph.getModel().addGraphModelListener(new GraphModelListener() {
            @Override
            public void graphChanged(GraphModelEvent e) {
                if (canVerifyGraphChanged) {
                    setGraphChanged();
                }
            }
        });
    }

    /**
     * @param toolBar Toolbar that receives the editor's buttons.
     * @param parent The window that holds the editor.
     * @param graphView The SPN view that builds its model from this editor.
     */
    public GraphEdX(JToolBar toolBar, Object parent, GraphView graphView) {
        this(toolBar, parent);
        setGraphView(graphView);
    }

    /**
     * @param canVerifyGraphChanged true to mark the project as changed on every change of the graph.
     */
    public void setCanVerifyGraphChaged(boolean canVerifyGraphChanged) {
        this.canVerifyGraphChanged = canVerifyGraphChanged;
    }

    /**
     * Marks the project of the main window as changed.
     */
    public void setGraphChanged() {
        if (parent instanceof JFrameDesdacTool) {
            ((JFrameDesdacTool) parent).setGraphChanged();
        }
    }

    /**
     * Connects the first ports of the two cells with an arc of weight 1.
     */
    public boolean connectCells(DefaultGraphCell source, DefaultGraphCell target) {
        return super.connectCells(source, target);
    }

    /**
     * Toolbar toggle button of the editors; it keeps the size of its icon in the toolbar.
     */
    protected class JToolBarButton extends JToggleButton {
        public JToolBarButton(Icon icon) {
            super(icon);
        }

        @Override
        public Dimension getMaximumSize() {
            return new Dimension(48, 48);
        }

        @Override
        public Dimension getMinimumSize() {
            return new Dimension(48, 48);
        }
    }
}
