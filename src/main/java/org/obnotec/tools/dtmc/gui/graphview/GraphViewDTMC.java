/*
 * Swing panel that wraps a GraphEdXDTMC editor and turns its graph into a DTMC model. makeDTMC
 * makes two passes over the graph model's roots. The first clears each state's arc lists and
 * collects states, labels, parameters and metrics with their scaled positions. The second links
 * each arc into its source's outputs and its target's inputs. The resulting chain replaces the
 * shared static dtmc, which verifyPMatrix then uses to build the transition matrix, hand it to the
 * project and optionally save it.
 */
package org.obnotec.tools.dtmc.gui.graphview;

import com.elteren.entities.ProjectDesdac;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JTree;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphModel;
import org.obnotec.tools.dtmc.entities.ApplicationDTMC;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovArc;
import org.obnotec.tools.dtmc.model.MarkovLabelModel;
import org.obnotec.tools.dtmc.model.MarkovMetric;
import org.obnotec.tools.dtmc.model.MarkovParameter;
import org.obnotec.tools.dtmc.model.MarkovSpace;
import org.obnotec.tools.dtmc.numeric.DTMCMethodsUtil;

/**
 * Panel of the DTMC editor, the DTMC twin of GraphViewCTMC. The static dtmc holds the chain last
 * built from the graph; the DTMC expressions and DTMC.generateMatrix read it.
 */
@SuppressWarnings("serial")
public class GraphViewDTMC extends JPanel {

    /**
     * Shared by every instance; each makeDTMC call overwrites it.
     */
    public static DTMC dtmc;
    /**
     * Graph coordinates are divided by this to get model units, e.g. a cell at x = 300 is stored
     * at x = 2.0.
     */
    public static final double SCALE_FACTOR = 150.;
    protected GraphEdXDTMC app;
    protected ProjectDesdac projectDesdac;

    public GraphViewDTMC(JToolBar toolBar, Object parent, JTree jTree, ProjectDesdac projectDesdac,
            ApplicationDTMC applicationDTMC) {
        this.projectDesdac = projectDesdac;
        app = new GraphEdXDTMC(toolBar, parent, jTree, projectDesdac, applicationDTMC);
        // A view built without a toolbar skips both calls below.
        if (toolBar != null) {
            app.setCanVerifyGraphChaged(true);
            app.clearHistory();
        }
    }

    public GraphEdXDTMC getApp() {
        return app;
    }

    /**
     * Rebuilds the states' arc lists from the edges in the graph and stores the layout positions
     * in model units, as GraphViewCTMC.makeCTMC does.
     */
    public DTMC makeDTMC() {
        GraphModel graphModel = app.getGraph().getModel();
        ArrayList<MarkovSpace> places = new ArrayList<MarkovSpace>();
        ArrayList<MarkovLabelModel> labelModels = new ArrayList<MarkovLabelModel>();
        ArrayList<MarkovParameter> paramList = new ArrayList<MarkovParameter>();
        ArrayList<MarkovMetric> metricList = new ArrayList<MarkovMetric>();

        for (int i = 0; i < graphModel.getRootCount(); i++) {
            Object object = graphModel.getRootAt(i);
            if (object instanceof DefaultEdge) {
                Object arcObject = ((DefaultEdge) object).getUserObject();
                if (arcObject instanceof MarkovArc) {
                    MarkovArc arc = (MarkovArc) arcObject;
                    // Arcs clear the lists of their endpoints as well, so every linked state is
                    // reset before the second pass. The getters then recreate the null lists as
                    // empty ones.
                    arc.getPlaceSource().setArcInputs(null);
                    arc.getPlaceSource().setArcOutputs(null);
                    arc.getPlaceTarget().setArcInputs(null);
                    arc.getPlaceTarget().setArcOutputs(null);
                }
            } else if (object instanceof DefaultGraphCell) {
                DefaultGraphCell cell = (DefaultGraphCell) object;
                Rectangle2D rectangle = app.getGraph().getCellBounds(cell);
                // Only the top-left corner is kept, e.g. bounds at (450, 150) become the point
                // (3.0, 1.0).
                Point2D point = new Point2D.Double(rectangle.getX() / SCALE_FACTOR, rectangle.getY() / SCALE_FACTOR);
                object = cell.getUserObject();
                // Vertices whose user object is none of the four model types are skipped.
                if (object instanceof MarkovSpace) {
                    MarkovSpace place = (MarkovSpace) object;
                    place.setPositionPlace(point);
                    place.setArcInputs(null);
                    place.setArcOutputs(null);
                    places.add(place);
                } else if (object instanceof MarkovLabelModel) {
                    ((MarkovLabelModel) object).setPosition(point);
                    labelModels.add((MarkovLabelModel) object);
                } else if (object instanceof MarkovParameter) {
                    ((MarkovParameter) object).setPosition(point);
                    paramList.add((MarkovParameter) object);
                } else if (object instanceof MarkovMetric) {
                    ((MarkovMetric) object).setPosition(point);
                    metricList.add((MarkovMetric) object);
                }
            }
        }

        // Linking must wait until the first pass has cleared every list; otherwise a later root's
        // reset could wipe arcs that were already added.
        for (int i = 0; i < graphModel.getRootCount(); i++) {
            Object object = graphModel.getRootAt(i);
            if (object instanceof DefaultEdge) {
                DefaultEdge edge = (DefaultEdge) object;
                if (edge.getUserObject() instanceof MarkovArc) {
                    MarkovArc arc = (MarkovArc) edge.getUserObject();
                    // The edge's "points" attribute is copied to the arc only when it is a List;
                    // otherwise the arc keeps the points it had.
                    Object points = edge.getAttributes().get("points");
                    if (points instanceof List) {
                        arc.setPoints((List) points);
                    }
                    // After the reset these getters return fresh lists, so each MarkovArc edge is
                    // added once to its source's outputs and once to its target's inputs per call.
                    arc.getPlaceSource().getArcOutputs().add(arc);
                    arc.getPlaceTarget().getArcInputs().add(arc);
                }
            }
        }
        // A new DTMC is built each time from the lists gathered above.
        dtmc = new DTMC(places, labelModels, paramList, metricList);
        return dtmc;
    }

    /**
     * Builds matrix P from the graph; DTMC.generateMatrix refuses it unless every state's outgoing
     * probabilities sum to 1. With saveMatrix true, P is written next to the project file.
     */
    public void verifyPMatrix(boolean saveMatrix) {
        // Rebuilds from the current graph first, so the matrix reflects the latest edits.
        makeDTMC();
        try {
            // On failure only the exception message is shown, and neither the project update nor
            // the save below happens.
            dtmc.generateMatrix();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The project's DTMC application receives the model only after its matrix was built.
        if (projectDesdac != null && projectDesdac.getAppDTMC() != null) {
            projectDesdac.getAppDTMC().setDTMC(dtmc);
        }
        if (saveMatrix) {
            // This check comes after the project update, so a missing project file blocks only the
            // save.
            if (projectDesdac == null || projectDesdac.getFile() == null) {
                JOptionPane.showMessageDialog(this, "Save the project first.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Only the project file's path is passed; the name and location of the matrix file are
            // chosen by DTMCMethodsUtil.
            DTMCMethodsUtil.saveMatrixPFile(projectDesdac.getFile().getAbsolutePath(), dtmc.getMarkovChainMatrix());
        }
    }
}
