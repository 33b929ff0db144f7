package org.obnotec.tools.spn.simulator.tokengame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.Port;
import org.obnotec.tools.spn.gui.graphview.IconImpl;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;

/**
 * Token game manager.
 * It is responsible for setting and unsetting the token game mode, 
 * for saving and restoring places' cardinalities.
 * In this form, it supports the token game mode for a GSPN.  
 * 
 */
public class TokenGameManager implements TransitionListener {

	/** reference to the JGraph */
	private JGraph graph = null;

	/** the components blinker */
	private ComponentsBlinker cb = null;

	/** current places' cardinalities, keyed by the places' cell views */
	private HashMap<CellView, Integer> placesCardinalities = null;

	/** constructor, receives as parameter the reference to underlying graph */
	public TokenGameManager(JGraph _graph) {
		graph = _graph;
	}

	/** called to start token game mode */
	public void start() {
		/* disable the graph */
		graph.setEnabled(false);

		/* save current cardinalities */
		savePlacesCardinalities();

		/* start blinker */
		cb = new ComponentsBlinker(graph, getFireables(), this);
		// The graph is disabled for editing, but the mouse listener added here still receives
		// double clicks.
		cb.start();
	}

	/** called to stop token game mode */
	public void stop() {
		/* stop blinker */
		cb.stop();

		/* restore cardinalities */
		restorePlacesCardinalities();

		/* enable graph */
		graph.setEnabled(true);
	}

	/** save places' cardinalities, called by the start() method */
	private void savePlacesCardinalities() {
		// The snapshot is keyed by view instance, so restoring needs the same views to still be in
		// the layout cache.
		placesCardinalities = new HashMap<>();
		Object[] cellViews = graph.getGraphLayoutCache().getCellViews();
		for (int x = 0; x < cellViews.length; x++) {
			CellView cv = (CellView) cellViews[x];
			DefaultGraphCell gc = (DefaultGraphCell) cv.getCell();
			Object userObject = gc.getUserObject();
			if (userObject instanceof Place) {
				Place p = (Place) userObject;
				placesCardinalities.put(cv, p.getMarking());
			}
		}
	}

	/** restore places' cardinalities, called by the stop() method */
	private void restorePlacesCardinalities() {
		Object[] cellViews = graph.getGraphLayoutCache().getCellViews();
		for (int x = 0; x < cellViews.length; x++) {
			CellView cv = (CellView) cellViews[x];
			DefaultGraphCell gc = (DefaultGraphCell) cv.getCell();
			Object userObject = gc.getUserObject();
			if (userObject instanceof Place) {
				Place p = (Place) userObject;
				// The saved marking is written back and the icon rebuilt, undoing every firing
				// made during the game.
				p.setMarking(placesCardinalities.get(cv));
				Icon icon = getIcon(p.getMarking());
				GraphConstants.setIcon(gc.getAttributes(), icon);
				graph.getGraphLayoutCache().editCell(gc, gc.getAttributes());
			}
		}
	}

	/** get the list of fireable transitions */
	private ArrayList<CellView> getFireables() {
		CellView[] cellViews = graph.getGraphLayoutCache().getCellViews();

		ArrayList<CellView> cellsExponential = new ArrayList<>();
		ArrayList<CellView> cellsImmHighPriority = new ArrayList<>();
		// Only immediate transitions of the highest enabled priority are kept. For example,
		// enabled priorities 2, 5 and 5 leave the two with priority 5.
		int maxPriority = -1;

		for (int x = 0; x < cellViews.length; x++) {
			CellView cv = cellViews[x];
			DefaultGraphCell gc = (DefaultGraphCell) cv.getCell();
			Object userObject = gc.getUserObject();

			try {
				if (userObject instanceof TransitionExponential) {
					TransitionExponential t = (TransitionExponential) userObject;
					if (t.canFire())
						cellsExponential.add(cv);
				} else if (userObject instanceof TransitionImmediate) {
					TransitionImmediate transition = (TransitionImmediate) userObject;
					if (transition.canFire()) {
						if (transition.getPriority() > maxPriority) {
							maxPriority = transition.getPriority();
							cellsImmHighPriority.clear();
							cellsImmHighPriority.add(cv);
						} else if (transition.getPriority() == maxPriority) {
							cellsImmHighPriority.add(cv);
						}
					}

				}
			} catch (Exception e) {
				// If one transition's check throws, it is reported and skipped, and the scan goes
				// on with the remaining cells.
				JOptionPane.showMessageDialog(null, e.toString());
			}

		}
		// Enabled immediate transitions take precedence. Exponential ones are offered only when no
		// immediate transition can fire.
		if (cellsImmHighPriority.size() == 0)
			return cellsExponential;
		return cellsImmHighPriority;
	}

	/** helper routine - called from transitionFired 
	 * to refresh the icons of the transition's input 
	 * and output places*/
	private void switchTokens(CellView cv) {
		// get the transition DefaultGraphCell
		Object transition = cv.getCell();
		// get the model
		GraphModel model = graph.getModel();
		// collect the edges attached to the transition's ports
		ArrayList<DefaultEdge> edges = new ArrayList<>();
		// The transition's children can include non-port cells. Only ports are asked for their
		// edges.
		int numChildren = model.getChildCount(transition);
		// iterate over all ports of transition
		for (int i = 0; i < numChildren; i++) {
			Object port = model.getChild(transition, i);
			if (model.isPort(port)) {
				Iterator iter = model.edges(port);
				while (iter.hasNext()) {
					edges.add((DefaultEdge) iter.next());
				}
			}
		}
		// now we must check each edge retrieved
		for (DefaultEdge edge : edges) {
			Port sourcePort = (Port) edge.getSource();
			Port targetPort = (Port) edge.getTarget();
			// is edge output?
			if (model.getParent(sourcePort) == transition) {
				DefaultGraphCell child = (DefaultGraphCell) model.getParent(targetPort);
				Place place = (Place) child.getUserObject();
				Icon icon = getIcon(place.getMarking());
				GraphConstants.setIcon(child.getAttributes(), icon);
				graph.getGraphLayoutCache().editCell(child, child.getAttributes());
			}
			// is edge input?
			else if (model.getParent(targetPort) == transition) {
				DefaultGraphCell parent = (DefaultGraphCell) model.getParent(sourcePort);
				Place place = (Place) parent.getUserObject();
				Icon icon = getIcon(place.getMarking());
				GraphConstants.setIcon(parent.getAttributes(), icon);
				graph.getGraphLayoutCache().editCell(parent, parent.getAttributes());
			}

		}
	}

	/** Called by the ComponentsBlinker when user double clicks on one transition */
	public void transitionFired(CellView cv) {
		DefaultGraphCell cell = (DefaultGraphCell) cv.getCell();
		Object userObject = cell.getUserObject();

		if (userObject instanceof TransitionExponential) {
			TransitionExponential transition = (TransitionExponential) userObject;
			// fire updates the place markings first, so switchTokens reads the new counts when it
			// redraws the icons.
			transition.fire();
			switchTokens(cv);
		} else if (userObject instanceof TransitionImmediate) {
			TransitionImmediate transition = (TransitionImmediate) userObject;
			transition.fire();
			switchTokens(cv);
		}
		// Enabled transitions change after each firing, so the blinking set is recomputed.
		cb.reload(getFireables());
	}

	/** helper routine, returns the new icon based 
	 * on a given number of tokens for a place */
	private Icon getIcon(int numberTokens) {

		Icon icon = null;
		// Counts 0 to 3 use a prebuilt image named by the count. Larger counts draw the empty
		// place image with the number as text, so 7 gives 0Place.png labelled "7".
		if (numberTokens < 4) {
			icon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/" + numberTokens + "Place.png"));
		} else {
			icon = new IconImpl(getClass().getResource("/org/obnotec/tools/gui/icons/0Place.png"), "" + numberTokens);
		}
		return icon;
	}
}
