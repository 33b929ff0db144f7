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

public class ComponentsBlinker implements MouseListener, ActionListener {

	/** Graph cellviews to blink */
	private ArrayList<CellView> cells = new ArrayList<CellView>();
	/** The <code>JGraph</code> to act upon */
	private JGraph graph = null;
	/** Boolean switch tracking if mouse cursor is in the graph */
	private boolean mEntered = false;
	/** The color of the blink */
	private Color blinkColor;
	/** The original color of the cell */
	private Color originalColor;
	/** Switch state */
	private int currentColor = 1;

	private TransitionListener listener;

	/**
	 * A Swing timer, so blink() runs on the event dispatch thread every 400 ms.
	 */
	private Timer timer = new Timer(400, this);

	public ComponentsBlinker(JGraph graph, ArrayList<CellView> blinkCells, TransitionListener listener) {

		// Set the default hightlight color as the blinker color
		this.blinkColor = graph.getHighlightColor();

		this.graph = graph;
		this.listener = listener;
		this.cells = blinkCells;

		// Only the first cell's border colour is kept, and stop() restores every cell to it. With
		// a null or empty list it stays null.
		if (blinkCells != null && blinkCells.size() > 0)
			this.originalColor = GraphConstants.getBorderColor(blinkCells.get(0).getAllAttributes());
	}

	public void actionPerformed(ActionEvent e) {
		blink();
	}

	public void mouseClicked(MouseEvent e) {

		// Only single clicks made while the cursor is inside the graph fire a transition.
		if (e.getClickCount() == 1 && mEntered) {
			// Single click on blinking cell
			for (CellView cv : cells) {
				// Do hit detection
				Rectangle2D ret = GraphConstants.getBounds(cv.getAllAttributes());
				if (ret.contains(e.getPoint())) {
					// Stopping first restores the border colours and detaches this listener before
					// the listener reloads a new cell list.
					this.stop();
					listener.transitionFired(cv);
				}

			}
		}

	}

	public void mousePressed(MouseEvent e) {
		// Unused
	}

	public void mouseReleased(MouseEvent e) {
		// Unused
	}

	public void mouseEntered(MouseEvent e) {
		mEntered = true;
	}

	public void mouseExited(MouseEvent e) {
		mEntered = false;
	}

	/**
	 * Perform one blink
	 *
	 */
	private void blink() {
		for (CellView cv : cells) {
			DefaultGraphCell c = (DefaultGraphCell) cv.getCell();

			// Toggle Current Color
			if (currentColor == 1) {
				GraphConstants.setBorderColor(c.getAttributes(), blinkColor);
			} else {
				GraphConstants.setBorderColor(c.getAttributes(), originalColor);
			}
			// Update Graph
			GraphLayoutCache gLC = graph.getGraphLayoutCache();
			gLC.editCell(c, c.getAttributes());
		}
		// Flip flop state
		if (currentColor == 1)
			currentColor = 2;
		else
			currentColor = 1;
	}

	public void reload(ArrayList<CellView> blinkCells) {
		// stop() must run while the old list is still set so those cells get their colour back.
		// originalColor is not re-read for the new list.
		this.stop();
		this.cells = blinkCells;
		this.start();
	}

	/**
	 * Start blinking
	 *
	 */
	public void start() {
		// The running check keeps the mouse listener from being registered twice.
		if (timer.isRunning())
			return;
		graph.addMouseListener(this);
		timer.start();
	}

	/**
	 * Stop blinking
	 *
	 */
	public void stop() {
		// When not running this does nothing, so colours are not reset a second time.
		if (!timer.isRunning())
			return;
		timer.stop();
		graph.removeMouseListener(this);
		// Restore original color to cells
		for (CellView cv : cells) {
			DefaultGraphCell c = (DefaultGraphCell) cv.getCell();
			GraphConstants.setBorderColor(c.getAttributes(), originalColor);
			// Update graph
			GraphLayoutCache gLC = graph.getGraphLayoutCache();
			gLC.editCell(c, c.getAttributes());
		}
		// The next tick after a restart paints the blink colour first.
		currentColor = 1;
	}
}
