/*
 * Builds a JGraphX graph editor inside a given Swing panel, and subclasses decide what a click
 * adds and whether a new edge stays. The constructor clears the panel, wraps a graph component in
 * a scroll pane, and loads a stylesheet. It also wires the mouse and cell-added listeners, sets
 * creating mode, and then starts recording undo edits. The operation mode field is read by the
 * mouse listener and by isCellMovable, and is applied by setOperationMode. In creating mode a
 * click adds a vertex, in connecting mode dragging links cells, and in moving mode cells move with
 * rubber-band selection. A set of locked cells stops those cells from moving.
 */
package org.obnotec.tools.jgraphx;

import com.mxgraph.io.mxCodec;
import com.mxgraph.model.mxCell;
import com.mxgraph.swing.handler.mxRubberband;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.util.mxEvent;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource;
import com.mxgraph.util.mxUndoManager;
import com.mxgraph.util.mxUndoableEdit;
import com.mxgraph.util.mxUtils;
import com.mxgraph.view.mxGraph;
import com.mxgraph.view.mxGraphSelectionModel;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.w3c.dom.Document;

public abstract class AbstractModelView extends mxGraph {

    /**
     * Current zoom factor, starting at 1; in this class only zoomIn and zoomOut change it, so
     * zooming done by other means is not reflected here.
     */
    double scale = 1;


    /**
     * Steps back through edits recorded by the listener the constructor attaches to the model and
     * view.
     */
    public void undo() {
        undoManager.undo();
    }

    public void redo() {
        undoManager.redo();
    }

    /**
     * Raises the scale by 0.1 while it is below 4, then zooms the component and keeps its
     * center-zoom setting.
     */
    public void zoomIn() {
        if (scale < 4) {
            scale = scale + 0.1;
            graphComponent.zoomTo(scale, graphComponent.isCenterZoom());
        }

    }

    public void zoomOut() {
        // Lowers the scale by 0.1. The bound is checked before the step, so the last step can take
        // it below 0.2.
        if (scale > 0.2) {
            scale = scale - 0.1;
            graphComponent.zoomTo(scale, graphComponent.isCenterZoom());
        }
    }

    /**
     * initPanel must run before setOperationMode, because that method calls graphComponent and
     * rubberband, which initPanel creates; non-multigraph mode rejects a second edge between the
     * same two cells.
     */
    public AbstractModelView(JPanel panel) {
        parentPanel = panel;
        lockedCells = new HashSet<>();
        setMultigraph(false);
        initPanel();
        setOperationMode(OperationMode.CREATING);

        /*
         * Undo mananger
         */
        undoManager = new mxUndoManager();
        undoManager.setEventSource(this);
        undoManager.setEventsEnabled(true);
        // Records every model change and view root change, so undo and redo have edits to replay.
        mxEventSource.mxIEventListener undoHandler = new mxEventSource.mxIEventListener() {
            @Override
            public void invoke(Object sender, mxEventObject evt) {
                undoManager.undoableEditHappened((mxUndoableEdit) evt.getProperty("edit"));
            }
        };
        // Both the model and the view fire undo events, so cell changes and view changes are both
        // recorded.
        getModel().addListener(mxEvent.UNDO, undoHandler);
        getView().addListener(mxEvent.UNDO, undoHandler);

        // Stops cells from being dropped into other cells as children.
        setDropEnabled(false);

        refresh();
    }

    private void initPanel () {
        // Clears whatever the panel held, so only the new scroll pane is shown.
        parentPanel.removeAll();

        initGraphComponent();
    }

    private void initGraphComponent() {
        graphComponent = new mxGraphComponent(this);
        graphComponent.setTripleBuffered(true);

        /*
         * Add the viewport
         */
        parentPanel.add(new JScrollPane(graphComponent));

        /*
         * Listeners and actions
         */
        addListener("addCells", new mxEventSource.mxIEventListener() {
            @Override
            public void invoke(Object sender, mxEventObject evt) {
                mxCell edge = (mxCell) (((Object[])evt.getProperties().get("cells")))[0];
                getModel().beginUpdate();
                if (edge.isEdge()) {
                    if (edge.getTarget() == null){
                        removeCells(new Object[]{edge});
                    } else {
                        boolean b = onCreatingEdge(edge, (mxCell)edge.getSource(), (mxCell)edge.getTarget());
                        if (!b)
                            removeCells(new Object[] {edge});
                    }
                }
                getModel().endUpdate();
            }
        });

        // A right-button release on a cell goes to rightButtonPressed and stops there. Any other
        // release in creating mode adds a vertex at that point, including a release over a cell or
        // a right click on empty space.
        graphComponent.getGraphControl().addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                int x = e.getX();
                int y = e.getY();
                mxCell c = (mxCell) graphComponent.getCellAt(x,y);
                if (c != null && e.getButton() == MouseEvent.BUTTON3) {
                    rightButtonPressed(c, x, y);
                    return;
                }
                if (operationMode != OperationMode.CREATING)
                    return;
                addVertex(x, y);

            }
        });

        // The style resource must be on the classpath: getResource returns null otherwise, and the
        // toString call on it throws during construction.
        mxCodec codec = new mxCodec();
        Document doc = mxUtils.loadDocument(AbstractModelView.class
                .getResource("/com/mxgraph/examples/swing/resources/basic-style.xml")
                .toString());
        codec.decode(doc.getDocumentElement(), getStylesheet());


        graphComponent.getViewport().setOpaque(true);
        graphComponent.getViewport().setBackground(Color.WHITE);


        // Its enabled state is set afterwards by setOperationMode.
        rubberband = new mxRubberband(graphComponent) {
            public void mouseReleased(MouseEvent e) {
                super.mouseReleased(e);
            }
        };

    }


    public JPanel getParentPanel() {
        return parentPanel;
    }

    /*
       Private attributes
     */
    private final JPanel parentPanel;
    protected mxGraphComponent graphComponent;
    private OperationMode operationMode;
    private mxRubberband rubberband;
    private final mxUndoManager undoManager;
    private Map<mxCell, Integer> map = new HashMap<mxCell, Integer>();
    private RSyntaxTextArea textArea;
    private final Set<Object> lockedCells;

    public boolean isCellMovable(Object cell) {
        /*
       Locked cells and edges never move; other cells move only in moving mode.
     */
        if (lockedCells.contains(cell))
            return false;
        if (getModel().isEdge(cell))
            return false;
        return operationMode == OperationMode.MOVING;
    }

    /**
     * Returning false keeps edge ends from being dragged off their terminals.
     */
    public boolean isCellDisconnectable(Object cell, Object terminal,
                                        boolean source) {
        return false;
    }

    /**
     * Reports membership in the same set that blocks moving, so the graph also treats these cells
     * as locked.
     */
    public boolean isCellLocked(Object cell) {
        return lockedCells.contains(cell);
    }

    /**
     * Adding a cell twice, or removing one not in the set, leaves the set unchanged.
     */
    protected void setLocked (Object cell, boolean locked) {

        if (locked) {
            lockedCells.add(cell);
        } else {
            lockedCells.remove(cell);
        }
    }

    /**
     * Turns off resizing for every cell, whatever its style.
     */
    public boolean isCellsResizable() {
        return false;
    }

    public static enum OperationMode {CREATING, CONNECTING, MOVING}

    /**
     * This is final because the constructor calls it. Movement is not switched here; isCellMovable
     * reads the stored mode instead.
     */
    public final void setOperationMode(OperationMode operationMode) {
        this.operationMode = operationMode;
        switch (operationMode) {
            case CONNECTING: {
                graphComponent.setConnectable(true);
                rubberband.setEnabled(false);
                break;
            }
            case CREATING: {
                graphComponent.setConnectable(false);
                rubberband.setEnabled(false);
                break;
            }
            case MOVING: {
                graphComponent.setConnectable(false);
                rubberband.setEnabled(true);
                break;
            }
        }
    }

    /*
      Abstract methods
     */
    public abstract void addVertex(int x, int y);

    public String getScript() {
        return textArea.getText();
    }

    // Returns true to keep the new edge, false to remove it.
    public abstract boolean onCreatingEdge(mxCell edge, mxCell source, mxCell target);

    /**
     * Does nothing by default; subclasses override it to handle right clicks on a cell.
     */
    protected void rightButtonPressed (mxCell c, int x, int y) {

    }

    /**
     * Replaces the whole selection with this single cell.
     */
    protected void selectCell(mxCell cell) {
        mxGraphSelectionModel m = getSelectionModel();
        m.setCell(cell);
    }

    /**
     * Removing an absent element from an empty set leaves it empty, so this prints an empty set.
     */
    public static void main (String[] args) {
        Set<String> s = new HashSet<String>();
        s.remove("oi");
        System.out.println(s);
    }


}
