/*
 * Keeps a JGraph drawing and an EDSPN Petri-net model in sync for an editor panel, with drawing
 * and editing done by the GraphEdX held in app. generateGraph lays out a model's places,
 * transitions and arcs, labels, reward measures and delay parameters as graph cells. Model
 * coordinates are scaled to pixels on the way in. makeEDSPN does the reverse: it reads every root
 * cell back, rewrites the positions, rebuilds each transition's arc lists from the edges, and
 * refreshes the main frame's tree. The latest model is kept in a static field shared by all
 * instances. generateModel loads a model from a temporary XML file instead.
 */
package org.obnotec.tools.spn.gui.graphview;

import com.elteren.gui.JFrameDesdacTool;
import com.thoughtworks.xstream.XStream;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.obnotec.tools.spn.model.ArcInhibitor;
import org.obnotec.tools.spn.model.ArcInput;
import org.obnotec.tools.spn.model.ArcOutput;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.LabelModel;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;

public class GraphView extends JPanel implements InterfaceModelGenerator {

    /**
     * Static, so it is shared by every GraphView. Each constructor that receives a model, each
     * setEdspn call and each makeEDSPN call replaces it.
     */
    public static EDSPN edspn;
    private GraphEdX app;
    /**
     * Turns model coordinates into pixels. A place at (2, 1) is drawn at (300, 150), and makeEDSPN
     * divides by the same factor to go back.
     */
    public static final double SCALE_FACTOR = 150;
    private Object parent;
    private File file;

    public void setFile(File file){
        this.file = file;
    }


    /**
     * The GraphEdX must exist before generateGraph inserts cells, so the two-argument constructor
     * runs first. A null model leaves the graph empty and also sets the shared field to null.
     */
    public GraphView(EDSPN edspn, JToolBar toolBar, Object parent) throws Exception{
        this(toolBar, parent);
        if (edspn != null){
            generateGraph(edspn);
        }
        GraphView.edspn = edspn;
    }

    public GraphView(JToolBar toolBar, Object parent) throws Exception {
        initComponents();
        this.parent = parent;
        app  = new GraphEdX(toolBar, parent, this);
        app.setCanVerifyGraphChaged(true);
        app.clearHistory();
    }
    
    /**
     * Scans the model's root cells in order and returns the first vertex whose Place has exactly
     * this name. It returns null if none matches.
     */
    public DefaultGraphCell getVertexPlaceByName(String placeName) {
    	DefaultGraphCell vertexPlace=null;
    	DefaultGraphCell currentVertex;
    	DefaultGraphModel currentModel = (DefaultGraphModel) app.getGraph().getModel();
    	for (int j = 0; j < currentModel.getRootCount(); j++){
    		Object vertexNode = currentModel.getRootAt(j);
    		if (vertexNode instanceof DefaultGraphCell){
    			currentVertex = (DefaultGraphCell) vertexNode;
    			if (currentVertex.getUserObject() instanceof Place){
    				Place place = (Place) currentVertex.getUserObject();
    				if (place.getName().equals(placeName)){
    					vertexPlace = currentVertex;
    					return vertexPlace;
    				}
    			}
    		}
    	}
    	return vertexPlace;
    }

    public static EDSPN getEdspn() {
        return edspn;
    }

    public void setEdspn(EDSPN inEdspn) {
        GraphView.edspn = inEdspn;
    }
    
    public GraphEdX getApp () {
        return this.app;
    }

    /**
     * Places are inserted before any transition, so the arc loops can find each arc's place vertex
     * by name. An arc whose place has no vertex is skipped without an edge.
     */
    private void generateGraph(EDSPN local_edspn) throws Exception {
    	
        Point2D point = new Point2D.Double();
        for (int i = 0; i < local_edspn.getPlaces().size(); i++) {
            Place place = (Place)local_edspn.getPlaces().get(i);
            point = new Point2D.Double(place.getPositionPlace().getX()*SCALE_FACTOR, place.getPositionPlace().getY()*SCALE_FACTOR);
            this.app.insertWithoutUpdateGraph(point, "Place", place);
        }

        Point2D pointTrans = null;
        DefaultGraphCell vertexTrans = null;
        for (int i=0; i<local_edspn.getTransitions().size(); i++) {
            Transition trans = local_edspn.getTransitions().get(i);
            
            if (trans instanceof TransitionExponential){
                // Both transition kinds get the same extra offset of 20 px across and 40 px down.
                // A transition at (1, 2) lands at (170, 340), and makeEDSPN subtracts the offset
                // again before dividing by the scale.
                pointTrans = new Point2D.Double(trans.getPositionTransition().getX()*SCALE_FACTOR +20, trans.getPositionTransition().getY()*SCALE_FACTOR +40);
                vertexTrans = this.app.insertWithoutUpdateGraph(pointTrans, "TransitionExponential", trans);
            }
            else {
                pointTrans = new Point2D.Double(trans.getPositionTransition().getX()*SCALE_FACTOR +20, trans.getPositionTransition().getY()*SCALE_FACTOR +40);
                vertexTrans = this.app.insertWithoutUpdateGraph(pointTrans, "TransitionImmediate", trans);
            }

            // setTransition links each arc back to its owner, because makeEDSPN later finds the
            // owning transition only through arc.getTransition() when it rebuilds the arc lists.
            if (trans.getArcInputs() != null) {
            	for (int j = 0; j < trans.getArcInputs().size(); j++) {
            		ArcInput arcInput = trans.getArcInputs().get(j);
            		arcInput.setTransition(trans);
            		String placeArcName = arcInput.getPlace().getName();
            		DefaultGraphCell vertexPlace = this.getVertexPlaceByName(placeArcName);
            		if (vertexPlace != null){
            			DefaultEdge edge = new DefaultEdge(arcInput);
            			edge.getAttributes().applyMap(app.createEdgeAttributes());

            			GraphLayoutCache cache = this.app.getGraph().getGraphLayoutCache();
            			// Input arcs run from the place to the transition, each using the first
            			// child of its vertex as the edge end.
            			cache.insertEdge(edge, vertexPlace.getChildAt(0), vertexTrans.getChildAt(0));
            		}
            	}
            }
            if (trans.getArcOutputs() != null) {
            	for (int j = 0; j < trans.getArcOutputs().size(); j++) {
            		ArcOutput arcOutput = trans.getArcOutputs().get(j);
            		arcOutput.setTransition(trans);
            		String placeArcName = arcOutput.getPlace().getName();
            		DefaultGraphCell vertexPlace = this.getVertexPlaceByName(placeArcName);
            		if (vertexPlace != null){
            			DefaultEdge edge = new DefaultEdge(arcOutput);
            			edge.getAttributes().applyMap(app.createEdgeAttributes());

            			GraphLayoutCache cache = this.app.getGraph().getGraphLayoutCache();
            			// Output arcs run the other way, from the transition to the place.
            			cache.insertEdge(edge, vertexTrans.getChildAt(0), vertexPlace.getChildAt(0));
            		}
            	}
            }
            if (trans.getArcInhibitors() != null) {
            	for (int j = 0; j < trans.getArcInhibitors().size(); j++) {
            		ArcInhibitor arcInhibitor = trans.getArcInhibitors().get(j);
            		arcInhibitor.setTransition(trans);
            		String placeArcName = arcInhibitor.getPlace().getName();
            		DefaultGraphCell vertexPlace = this.getVertexPlaceByName(placeArcName);
            		if (vertexPlace != null) {
            			DefaultEdge edge = new DefaultEdge(arcInhibitor);
            			// The arc-type flag is switched on only while the inhibitor edge's
            			// attributes are made, then reset to false. Without the reset, later input
            			// or output edges would get inhibitor styling.
            			this.app.setArcType(true);
            			edge.getAttributes().applyMap(app.createEdgeAttributes());
            			this.app.setArcType(false);

            			GraphLayoutCache cache = this.app.getGraph().getGraphLayoutCache();
            			cache.insertEdge(edge, vertexPlace.getChildAt(0), vertexTrans.getChildAt(0));
            		}
            	}
            }
        }
        
        for (int i = 0; i < local_edspn.getLabelModels().size(); i++) {
        	LabelModel labelModel = local_edspn.getLabelModels().get(i);
        	point = new Point2D.Double(labelModel.getPosition().getX()*SCALE_FACTOR, labelModel.getPosition().getY()*SCALE_FACTOR);
        	this.app.insertWithoutUpdateGraph(point, "LabelModel", labelModel);
        }

        int positionRewardVertical = app.getPositionRewardMeasureVertical();
        for (int i = 0; i < local_edspn.getRewardMeasures().size(); i++) {
            RewardMeasure rewardMeasure = local_edspn.getRewardMeasures().get(i);
            // Reward measures are stacked at x = 20, 20 px apart, continuing from the app's
            // counter. With a counter of 3 and two measures, they land at y = 60 and y = 80, and
            // the counter becomes 5.
            point = new Point2D.Double(20, 20*positionRewardVertical++);
            this.app.insertWithoutUpdateGraph(point, "RewardMeasure", rewardMeasure);
        }
        for (int i = 0; i < local_edspn.getDelayParameters().size(); i++) {
            DelayParameter delayParameter = (DelayParameter)local_edspn.getDelayParameters().get(i);
            // Delay parameters are placed at their stored position as is, with no scaling.
            this.app.insertWithoutUpdateGraph(delayParameter.getPosition(), "Label", delayParameter);
        }
        // Stores the advanced counter so reward measures added later start below these ones.
        this.app.setPositionRewardMeasureVertical(positionRewardVertical);
    }

    /**
     * A GroupLayout with an empty gap gives the panel a preferred size of 515 by 446 and lets it
     * grow without limit.
     */
    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 515, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 446, Short.MAX_VALUE)
        );
    }

    public DelayParameter getDelayParameterFromGraph(String name){
        DefaultGraphCell vertex = getDelayGraphCellFromGraph(name);
        if (vertex != null){
            return (DelayParameter)vertex.getUserObject();
        }
        return null;
    }

    /**
     * Linear scan of the root cells that returns the first vertex holding a DelayParameter with
     * this exact name, or null if there is none.
     */
    public DefaultGraphCell getDelayGraphCellFromGraph(String name){
        Object object = null;
        DefaultGraphCell vertex = null;
        GraphModel model = this.app.getGraph().getModel();
        for (int j = 0; j < model.getRootCount(); j++) {
            object = model.getRootAt(j);

            if (object instanceof DefaultGraphCell) {
                vertex = (DefaultGraphCell) object;

                this.app.getGraph().getCellBounds(vertex);
                object = vertex.getUserObject();
                if (object instanceof DelayParameter) {
                    DelayParameter delayParameter = (DelayParameter) object;
                    if (delayParameter.getName().equals(name)){
                        return vertex;
                    }
                }
            }
        }
        return null;

    }


    /**
     * Two passes over the root cells are needed. The first gathers the vertices and clears every
     * transition's arc lists. The second adds each edge's arc back to its transition. Without the
     * clearing, repeated calls would add the same arcs again. Delay parameters and reward measures
     * are collected, but their positions are not written back.
     */
    public EDSPN makeEDSPN(){

        DefaultEdge edge = null;
        DefaultGraphCell vertex = null;
        Object object = null;
        GraphModel model = this.app.getGraph().getModel();
        ArrayList<Place> places = new ArrayList<Place>();
        ArrayList<Transition> transitions = new ArrayList<Transition>();
        ArrayList<RewardMeasure> rewardMeasures = new ArrayList<RewardMeasure>();
        ArrayList<DelayParameter> delayParameters = new ArrayList<DelayParameter>();
        ArrayList<LabelModel> labelModels = new ArrayList<LabelModel>();

        for(int j=0; j < model.getRootCount(); j++){
            object = model.getRootAt(j);

            if (object instanceof DefaultGraphCell){
                
            	vertex = (DefaultGraphCell)object;
                Rectangle2D rec = this.app.getGraph().getCellBounds(vertex);
                object = vertex.getUserObject();

                if (object instanceof Place){
                    Place place = (Place)object;
                    
                    // Places and labels convert the cell's top-left corner back to model units. A
                    // cell at (300, 150) gives (2, 1).
                    Point2D p = new Point2D.Double(rec.getX()/SCALE_FACTOR, rec.getY()/SCALE_FACTOR);
                    place.setPositionPlace(p);
                    places.add(place);
                }
                if(object instanceof DelayParameter){
                    DelayParameter delayParameter = (DelayParameter)object;
                    delayParameters.add(delayParameter);
                }
                if(object instanceof RewardMeasure){
                    RewardMeasure rewardMeasure = (RewardMeasure)object;
                    rewardMeasures.add(rewardMeasure);
                }
                if(object instanceof Transition){
                    Transition transition = (Transition)object;

                    // Undoes the 20 and 40 px offset before scaling. A cell at (170, 340) gives
                    // (1, 2).
                    Point2D p = new Point2D.Double((rec.getX()-20)/SCALE_FACTOR, (rec.getY()-40)/SCALE_FACTOR);
                    transition.setPositionTransition(p);
                    // A transition with no edges of a given kind keeps null for that list, not an
                    // empty list.
                    transition.setArcInputs(null);
                    transition.setArcOutputs(null);
                    transition.setArcInhibitors(null);
                    transitions.add(transition);
                }
                if(object instanceof LabelModel){
                	LabelModel label = (LabelModel)object;
                	Point2D p = new Point2D.Double(rec.getX()/SCALE_FACTOR, rec.getY()/SCALE_FACTOR);
                	label.setPosition(p);
                	labelModels.add(label);
                }
            }
        }
        // Only edges are handled here. Each arc must already carry its transition, or
        // getTransition returns nothing to add it to.
        for (int j = 0; j < model.getRootCount(); j++){
            object = model.getRootAt(j);

            if(object instanceof DefaultEdge) {
                edge = (DefaultEdge)object;
                object = edge.getUserObject();
                
                if (object instanceof ArcInput){
                    ArcInput arc = (ArcInput)object;
                    Transition transition = arc.getTransition();
                    ArrayList<ArcInput> arcInputs = transition.getArcInputs();
                    // Lists are created on first use, because the first pass set them all to null.
                    if (arcInputs == null) {
                        arcInputs = new ArrayList<ArcInput>();
                        transition.setArcInputs(arcInputs);
                    }
                    transition.getArcInputs().add(arc);
                }
                if (object instanceof ArcOutput){
                    ArcOutput arc = (ArcOutput)object;
                    Transition transition = arc.getTransition();
                    ArrayList<ArcOutput> arcOutputs = transition.getArcOutputs();
                    if (arcOutputs == null) {
                        arcOutputs = new ArrayList<ArcOutput>();
                        transition.setArcOutputs(arcOutputs);
                    }
                    transition.getArcOutputs().add(arc);
                }
                
                if (object instanceof ArcInhibitor){
                    ArcInhibitor arc = (ArcInhibitor)object;
                    Transition transition = arc.getTransition();
                    ArrayList<ArcInhibitor> arcInhibitors = transition.getArcInhibitors();
                    if (arcInhibitors == null) {
                    	arcInhibitors = new ArrayList<ArcInhibitor>();
                        transition.setArcInhibitors(arcInhibitors);
                    }
                    transition.getArcInhibitors().add(arc);
                }
                
                
            }
        }

        edspn = new EDSPN(places, transitions, rewardMeasures, delayParameters, labelModels);
        // Requires parent to be a JFrameDesdacTool; any other parent makes this cast fail after
        // the model has already been stored.
        JFrameDesdacTool mainFrame = (JFrameDesdacTool)parent;
        mainFrame.updateJtree(edspn);
        return edspn;
    }

     /**
      * Reads "GSPN_Temp.xml" from the working directory and returns the model decoded from it.
      * This does not touch the graph or the shared field.
      */
     public EDSPN generateModel() throws java.io.FileNotFoundException, Exception {

         EDSPN myEdspn = null;
         File fileTemp = new File("GSPN_Temp.xml");
         if (fileTemp != null){
            XStream xs= new XStream();
            XStream.setupDefaultSecurity(xs);
            // With default security in place, XStream accepts only types from the model package
            // and its subpackages, plus Point2D and its subclasses, which are used for positions.
            xs.allowTypesByWildcard(new String[] { EDSPN.class.getPackage().getName() + ".**" });
            xs.allowTypeHierarchy(Point2D.class);
            FileInputStream fis = null;
            
            try {
                fis = new FileInputStream(fileTemp);
                myEdspn = (EDSPN)xs.fromXML(fis);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }
           
         }
         return myEdspn;
    }
}
