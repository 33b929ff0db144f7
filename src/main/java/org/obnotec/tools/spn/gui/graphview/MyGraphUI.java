package org.obnotec.tools.spn.gui.graphview;

import java.awt.Graphics;
import java.util.ArrayList;

import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.plaf.basic.BasicGraphUI;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.RewardMeasure;

/**
 * This class extend {@link BasicGraphUI}.
 * It is used to intercept the paining ports JGraph.
 */
public class MyGraphUI extends BasicGraphUI {
    
    /**
     * Receives a graph.
     * @param graph the Graph.
     */
	public MyGraphUI (JGraph graph) {
		this.graph = graph ;
	}

	/** Instance of the graph */
	protected JGraph graph;

        /**
         * This method removes the ports of RewardMeasure,
         * Definition and DelayParameter cells from the drawing.
         * 
         * @param g
         * @param ports 
         */
	@Override
	public void paintPorts(Graphics g, CellView[] ports) {

		ArrayList<CellView> list = new ArrayList<CellView>();
		for (CellView cellView : ports) {
			// Assumes every port is a DefaultPort whose parent is a DefaultGraphCell; anything
			// else throws ClassCastException.
			DefaultPort defaultPort = (DefaultPort) cellView.getCell();
			DefaultGraphCell defaultGraphCell = (DefaultGraphCell) defaultPort.getParent();
			Object ob = defaultGraphCell.getUserObject();
			// Ports of reward measure, delay parameter and definition cells are never painted, so
			// they show no connection point.
			if (!(ob instanceof RewardMeasure) && !(ob instanceof DelayParameter) && !(ob instanceof Definition))
				list.add(cellView);
		}
		// Copies the kept ports into an array in their original order, because the superclass
		// takes an array.
		CellView[] portsPassed = new CellView[list.size()];
		for (int i = 0; i < portsPassed.length; i++) {
			portsPassed[i] = list.get(i);
		}
		super.paintPorts(g, portsPassed);
	}
}
