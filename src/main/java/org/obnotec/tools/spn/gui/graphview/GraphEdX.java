package org.obnotec.tools.spn.gui.graphview;

import java.awt.Dimension;
import java.awt.geom.Point2D;

import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;
import org.jgraph.graph.DefaultGraphCell;
import org.obnotec.tools.spn.model.FiringPolicy;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RaceType;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;

import com.elteren.gui.JFrameDesdacTool;

/**
 * The graph editor as the main window uses it: a {@link GraphEd} that knows the window it sits in
 * and tells it when the graph changes. It is the SPN editor and the base of the CTMC, DTMC, EFM and
 * data center editors.
 */
public class GraphEdX extends GraphEd {

    /** The window (or dialog) that holds this editor. */
    protected Object parent;

    /** While true, every change of the graph on screen marks the project as changed. */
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
                // A graph built while the editor is not on screen is a model being loaded, not
                // an edit.
                if (canVerifyGraphChanged && isShowing()) {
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
     * Adds the SPN of a repairable component: places name_ON (one token) and name_OFF, the
     * exponential transition name_Failure (mean delay mttf) from ON to OFF and name_Repair (mean
     * delay mttr) from OFF to ON.
     * @param point Position of the ON place; the block spreads 100 to each side and 200 below.
     */
    public void createBlockExponential(Point2D point, String name, double mttf, double mttr) {
        DefaultGraphCell on = insert(point, "Place", new Place(name + "_ON", 1));
        DefaultGraphCell off = insert(new Point2D.Double(point.getX(), point.getY() + 200), "Place",
                new Place(name + "_OFF", 0));
        DefaultGraphCell failure = insert(new Point2D.Double(point.getX() + 100, point.getY() + 100),
                "TransitionExponential", new TransitionExponential(name + "_Failure",
                        RandomVariateFactory.getExponentialGenerator(mttf), FiringPolicy.SINGLE_SERVER,
                        RaceType.RACE_WITH_ENABLING_MEMORY, null, null, null, 1));
        DefaultGraphCell repair = insert(new Point2D.Double(point.getX() - 100, point.getY() + 100),
                "TransitionExponential", new TransitionExponential(name + "_Repair",
                        RandomVariateFactory.getExponentialGenerator(mttr), FiringPolicy.SINGLE_SERVER,
                        RaceType.RACE_WITH_ENABLING_MEMORY, null, null, null, 1));
        connectBlock(on, failure, off, repair);
    }

    /**
     * Adds the logical block of a system that fails for good: places name_ON (one token) and
     * name_OFF and the immediate transition name_Fail from ON to OFF, enabled while failCondition
     * holds.
     */
    public void createBlockLogicalReliability(Point2D point, String name, String failCondition) {
        createBlockLogical(point, name, failCondition, false);
    }

    /**
     * Adds the logical block of a repairable system: as createBlockLogicalReliability, plus the
     * immediate transition name_Repair from OFF to ON, enabled while failCondition does not hold.
     */
    public void createBlockLogicalAvailability(Point2D point, String name, String failCondition) {
        createBlockLogical(point, name, failCondition, true);
    }

    private void createBlockLogical(Point2D point, String name, String failCondition, boolean repairable) {
        DefaultGraphCell on = insert(point, "Place", new Place(name + "_ON", 1));
        DefaultGraphCell off = insert(new Point2D.Double(point.getX(), point.getY() + 200), "Place",
                new Place(name + "_OFF", 0));
        TransitionImmediate fail = new TransitionImmediate(name + "_Fail", 1, FiringPolicy.SINGLE_SERVER,
                RaceType.RACE_WITH_ENABLING_MEMORY, null, null, null, 1);
        fail.setLogicCondition(failCondition);
        DefaultGraphCell failCell = insert(new Point2D.Double(point.getX() + 100, point.getY() + 100),
                "TransitionImmediate", fail);
        DefaultGraphCell repairCell = null;
        if (repairable) {
            TransitionImmediate repair = new TransitionImmediate(name + "_Repair", 1, FiringPolicy.SINGLE_SERVER,
                    RaceType.RACE_WITH_ENABLING_MEMORY, null, null, null, 1);
            repair.setLogicCondition("NOT(" + failCondition + ")");
            repairCell = insert(new Point2D.Double(point.getX() - 100, point.getY() + 100),
                    "TransitionImmediate", repair);
        }
        connectBlock(on, failCell, off, repairCell);
    }

    /** Arcs ON -> fail -> OFF and, when repair is not null, OFF -> repair -> ON. */
    private void connectBlock(DefaultGraphCell on, DefaultGraphCell fail, DefaultGraphCell off,
            DefaultGraphCell repair) {
        boolean type = arcType;
        arcType = ARC_STANDARD;
        connectCells(on, fail);
        connectCells(fail, off);
        if (repair != null) {
            connectCells(off, repair);
            connectCells(repair, on);
        }
        arcType = type;
        if (graphView != null) {
            graphView.makeEDSPN();
        }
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
