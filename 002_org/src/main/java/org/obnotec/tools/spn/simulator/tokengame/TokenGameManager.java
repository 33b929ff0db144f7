/*
 * Runs an interactive token game on a JGraph. start disables editing, snapshots each place's
 * marking as text, and hands the currently fireable transitions to a ComponentsBlinker. A click on
 * a blinking transition comes back through transitionFired: the model fires, the icons of the
 * connected places are redrawn, and the fireable set is recomputed and reloaded into the blinker.
 * stop restores the saved markings and icons and re-enables the graph, so it relies on state that
 * only start creates.
 */
package org.obnotec.tools.spn.simulator.tokengame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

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

public class TokenGameManager implements TransitionListener {
	private JGraph graph = null;

	private ComponentsBlinker cb = null;

	/**
	 * Names of places whose marking was textual when the snapshot was taken; getIcon(Place) and
	 * setMarking use it to choose between text and integer handling.
	 */
	private Set<String> placesWithStringMarking;
	/**
	 * Snapshot keyed by place name, so two places with the same name share one entry and the later
	 * one wins.
	 */
	private Map<String, String> placesCardinalities;

	public TokenGameManager(JGraph graph) {
		this.graph = graph;
	}

	/**
	 * The snapshot is taken before the blinker starts so that stop can undo every marking change
	 * made by firing.
	 */
	public void start() {
		graph.setEnabled(false);
		// save places cardinalities
		savePlacesCardinalities();

		// starts the fireable transitions blinker
		cb = new ComponentsBlinker(graph, getFireables(), this);
		cb.start();
	}

	public void stop() {
		cb.stop();
		// restore places cardinalities
		restorePlacesCardinalities();
		graph.setEnabled(true);
	}

	private void savePlacesCardinalities() {
		placesCardinalities = new HashMap<String, String>();
		placesWithStringMarking = new HashSet<String>();
		Object[] cellViews = graph.getGraphLayoutCache().getCellViews();
		for (int x = 0; x < cellViews.length; x++) {
			CellView cv = (CellView) cellViews[x];
			DefaultGraphCell gc = (DefaultGraphCell) cv.getCell();
			Object userObject = gc.getUserObject();
			if (userObject instanceof Place) {
				Place p = (Place) userObject;
				if (p.hasStringMarking()) {
					placesWithStringMarking.add(p.getName());
					Icon icon = getIcon(p.getStringMarking());
					GraphConstants.setIcon(gc.getAttributes(), icon);
					graph.getGraphLayoutCache().editCell(gc, gc.getAttributes());
				}
				// Every place's marking is stored through getStringMarking, including places
				// without a textual marking; the restore path later parses those with
				// Integer.parseInt.
				placesCardinalities.put(p.getName(), p.getStringMarking());
			}
		}
	}

	/**
	 * Each place's marking and icon are reset from the snapshot, which discards the token
	 * movements made during the game.
	 */
	private void restorePlacesCardinalities() {
		Object[] cellViews = graph.getGraphLayoutCache().getCellViews();
		for (int x = 0; x < cellViews.length; x++) {
			CellView cv = (CellView) cellViews[x];
			DefaultGraphCell gc = (DefaultGraphCell) cv.getCell();
			Object userObject = gc.getUserObject();
			if (userObject instanceof Place) {
				Place p = (Place) userObject;
				setMarking(p);
				Icon icon = getIcon(p);
				GraphConstants.setIcon(gc.getAttributes(), icon);
				graph.getGraphLayoutCache().editCell(gc, gc.getAttributes());
			}
		}
	}

	/**
	 * Immediate transitions take precedence over exponential ones, and within each kind only the
	 * highest enabled priority survives. For example, enabled immediate priorities 1, 3 and 3 give
	 * the two priority-3 cells, and any exponential cells are dropped. Exponential cells are
	 * returned only when no immediate transition can fire. If canFire or getPriority throws, the
	 * error is shown in a dialog and that cell's check ends there.
	 */
	private ArrayList<CellView> getFireables() {
		CellView[] cellViews = graph.getGraphLayoutCache().getCellViews();
		ArrayList<CellView> cellsExponential = new ArrayList<CellView>();
		ArrayList<CellView> cellsImmHighPriority = new ArrayList<CellView>();
		int maxPriority = -1;
		int maxPriorityExpo = -1;

		for (int x = 0; x < cellViews.length; x++) {
			CellView cv = cellViews[x];
			DefaultGraphCell gc = (DefaultGraphCell) cv.getCell();

			Object userObject = gc.getUserObject();
			try {
				if (userObject instanceof TransitionExponential) {
					TransitionExponential t = (TransitionExponential) userObject;
					if (t.canFire()) {
						if (t.getPriority() > maxPriorityExpo) {
							maxPriorityExpo = t.getPriority();
							cellsExponential.clear();
							cellsExponential.add(cv);
						} else if (t.getPriority() == maxPriorityExpo) {
							cellsExponential.add(cv);
						}
					}
				} else if (userObject instanceof TransitionImmediate) {
					TransitionImmediate transition = (TransitionImmediate) userObject;

					if (transition.canFire())
						if (transition.getPriority() > maxPriority) {
							// if is a transition whose priority is higher
							// we clear tha list and add the new transition
							// we update our max priority.
							maxPriority = transition.getPriority();
							cellsImmHighPriority.clear();
							cellsImmHighPriority.add(cv);
						} else if (transition.getPriority() == maxPriority) {
							// if is a transition with the same priority we
							// just add it to the list
							cellsImmHighPriority.add(cv);
						}
				}
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}

		if (cellsImmHighPriority.size() == 0)
			return cellsExponential;
		return cellsImmHighPriority;
	}

	/**
	 * After the model fires, the blinker is reloaded with a fresh fireable set, because firing
	 * changes which transitions are enabled.
	 */
	public void transitionFired(CellView cv) {
		DefaultGraphCell cell = (DefaultGraphCell) cv.getCell();
		Object userObject = cell.getUserObject();
		if (userObject instanceof TransitionExponential) {
			TransitionExponential transition = (TransitionExponential) userObject;
			transition.fire();
			switchTokens(cv);

		} else if (userObject instanceof TransitionImmediate) {
			TransitionImmediate transition = (TransitionImmediate) userObject;
			transition.fire();
			switchTokens(cv);
		}
		cb.reload(getFireables());
	}

	/**
	 * Switch the tokens of the related places
	 *
	 * @param cv
	 *            : The cell view that fired
	 */
	private void switchTokens(CellView cv) {
		// fetches edges
		Object transition = cv.getCell();
		// Both input and output edges are gathered from every port of the transition cell.
		GraphModel model = graph.getModel();
		ArrayList<DefaultEdge> edges = new ArrayList<DefaultEdge>();

		int numChildren = model.getChildCount(transition);
		for (int i = 0; i < numChildren; i++) {
			Object port = model.getChild(transition, i);
			if (model.isPort(port)) {
				Iterator iter = model.edges(port);
				while (iter.hasNext()) {
					edges.add((DefaultEdge) iter.next());
				}
			}
		}

		// Move Token
		for (DefaultEdge edge : edges) {
			DefaultGraphCell child;
			Port sourcePort = (Port) edge.getSource();
			Port targetPort = (Port) edge.getTarget();

			// Whichever end of an edge is not the transition is treated as a place and redrawn
			// from its current marking. Edges touching neither end of the transition are skipped.
			if (model.getParent(sourcePort) == transition) {
				child = (DefaultGraphCell) model.getParent(targetPort);
				Place place = (Place) child.getUserObject();

				Icon icon = getIcon(place.getMarking());
				GraphConstants.setIcon(child.getAttributes(), icon);
				graph.getGraphLayoutCache().editCell(child, child.getAttributes());

			} else if (model.getParent(targetPort) == transition) {
				child = (DefaultGraphCell) model.getParent(sourcePort);
				Place place = (Place) child.getUserObject();

				Icon icon = getIcon(place.getMarking());
				GraphConstants.setIcon(child.getAttributes(), icon);
				graph.getGraphLayoutCache().editCell(child, child.getAttributes());
			}

		}
	}

	/**
	 * Counts below 4 use a dedicated image per count. For example, 2 loads 2Place.png, while 7
	 * draws 0Place.png with the text "    7" beside it.
	 */
	private Icon getIcon(int numberTokens) {
		Icon icon = null;
		if (numberTokens < 4) {
			icon = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/" + numberTokens + "Place.png"));
		} else {
			icon = new IconImpl(getClass().getResource("/org/obnotec/tools/gui/icons/0Place.png"), "    " + numberTokens);
		}
		return icon;
	}

	/**
	 * Textual markings are always drawn as the empty-place image with the text as its label.
	 */
	private Icon getIcon(String numberTokens) {
		return new IconImpl(getClass().getResource("/org/obnotec/tools/gui/icons/0Place.png"), "    " + numberTokens);
	}

	/**
	 * The icon comes from the saved snapshot, not from the place's current marking. Non-text
	 * entries must parse as decimal integers, otherwise a NumberFormatException is thrown.
	 */
	private Icon getIcon(Place p) {
		if (placesWithStringMarking.contains(p.getName()))
			return getIcon(placesCardinalities.get(p.getName()));
		else
			return getIcon(Integer.parseInt(placesCardinalities.get(p.getName())));
	}

	private void setMarking(Place p) {
		if (placesWithStringMarking.contains(p.getName()))
			p.setStringMarking(placesCardinalities.get(p.getName()));
		else
			p.setMarking(Integer.parseInt(placesCardinalities.get(p.getName())));
	}

}
