package org.obnotec.tools.spn.simulator.tokengame;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.Timer;

import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;

/**
 * Helper class, is used for blinking any components (transitions) in the graph.
 * It implements {@link MouseListener}  and {@link ActionListener} 
 * to listen to double click mouse event and for timer event.
 */
public class ComponentsBlinker implements MouseListener, ActionListener {
	/** list of components to be blinked */
	private ArrayList<CellView> cells = new ArrayList<>();

	/** reference to underlying graph */
	private JGraph graph = null;

	/** true if mouse is inside graph area */
	private boolean mEntered = false;

	/** color to be used for blinking transitions */
	private Color blinkColor;

	/** our original color */
	private Color originalColor;

	/** current color ( 1 or 2) */
	private int toggle = 1;

	/** transition fired listener */
	private TransitionListener listener;

	/** blink timer */
	private Timer timer = new Timer(400, this);

	/** Construct blinker for specified components */
	public ComponentsBlinker(JGraph _graph, ArrayList<CellView> _cv,
			TransitionListener _listener) {
		blinkColor = _graph.getHighlightColor();
		graph = _graph;
		listener = _listener;
		cells = _cv;
		// Only the first cell's border colour is read, when the list has one, and every
		// blinking cell is restored to this one colour.
		if (!_cv.isEmpty())
			originalColor = GraphConstants.getBorderColor(_cv.get(0)
					.getAllAttributes());
	}

	/** Called when timer fires, causes blinking to happen */
	public void actionPerformed(ActionEvent e) {
		blink();
	}

	/**
	 * Called when the mouse button has been clicked (pressed and released)
	 * reports that transition was fired.
	 */
	public void mouseClicked(MouseEvent e) {
		// A double click counts only while the cursor is inside the graph, as tracked by
		// mouseEntered and mouseExited.
		if (e.getClickCount() == 2 && mEntered) {
			for (CellView cv : cells) {
				Rectangle2D ret = GraphConstants.getBounds(cv.getAllAttributes());
				// Every cell whose bounds contain the point is fired. The loop keeps walking the
				// list it started with, even after the listener reloads the blinker.
				if (ret.contains(e.getPoint())) {
					stop();
					listener.transitionFired(cv);
				}
			}
		}
	}

	/** Called when a mouse button is pressed, not used */
	public void mousePressed(MouseEvent e) {
	}

	/** Called when a mouse button is released, not used */
	public void mouseReleased(MouseEvent e) {
	}

	/** Called when the mouse cursor enters the graph area */
	public void mouseEntered(MouseEvent e) {
		mEntered = true;
	}

	/** Called when the mouse cursor exits the graph area */
	public void mouseExited(MouseEvent e) {
		mEntered = false;
	}

	/** helper routine, does the switching of border color */
	private void blink() {
		for (CellView cv : cells) {
			DefaultGraphCell c = (DefaultGraphCell) cv.getCell();
			// When toggle is 1 the highlight colour is painted, and when it is 2 the original
			// colour is. At 400 ms per tick, one full blink takes 800 ms.
			if (toggle == 1)
				GraphConstants.setBorderColor(c.getAttributes(), blinkColor);
			else
				GraphConstants.setBorderColor(c.getAttributes(), originalColor);
			GraphLayoutCache gLC = graph.getGraphLayoutCache();
			// editCell pushes the changed attributes through the layout cache so that the view
			// repaints.
			gLC.editCell(c, c.getAttributes());
		}
		if (toggle == 1)
			toggle = 2;
		else
			toggle = 1;
	}

	/** Reload the ComponentsBlinker with new blinking components */
	public void reload(ArrayList<CellView> _cv) {
		// stop restores the borders of the old cells before the list is replaced, so none of them
		// stays highlighted.
		stop();
		cells = _cv;
		if (originalColor == null && !_cv.isEmpty())
			originalColor = GraphConstants.getBorderColor(_cv.get(0)
					.getAllAttributes());
		start();
	}

	/** start blinking */
	public void start() {
		// This guard stops the blinker from being registered twice as a mouse listener.
		if (timer.isRunning())
			return;
		graph.addMouseListener(this);
		timer.start();
	}

	/** stop blinking */
	public void stop() {
		if (!timer.isRunning())
			return;
		timer.stop();
		// Once removed, clicks made while stopped no longer fire transitions.
		graph.removeMouseListener(this);
		for (CellView cv : cells) {
			DefaultGraphCell c = (DefaultGraphCell) cv.getCell();
			GraphConstants.setBorderColor(c.getAttributes(), originalColor);
			GraphLayoutCache gLC = graph.getGraphLayoutCache();
			gLC.editCell(c, c.getAttributes());
		}
		// Resetting here means the next start opens with the highlight colour.
		toggle = 1;
	}
}
