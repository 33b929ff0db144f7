/*
 * Picks a vertex view from a string stored in each cell's attribute map under VIEW_CLASS_KEY.
 * setViewClass writes that string, and createVertexView later reads it. Any of the four names
 * gives a JGraphEllipseView built with that name, and any exception falls back to the default
 * view.
 */
package org.obnotec.tools.spn.gui.graphview;

import java.util.Map;

import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.VertexView;

public class GPCellViewFactory extends DefaultCellViewFactory {

	/**
	 * Key for the view class.
	 */
	public static final String VIEW_CLASS_KEY = "viewClassKey";

	public static final String VIEW_CLASS_ELLIPSE   = "Place";
	public static final String VIEW_CLASS_ELLIPSE_CTMC = "MarkovPlace";
	public static final String VIEW_CLASS_ELLIPSE_2 = "TransitionE";
	public static final String VIEW_CLASS_ELLIPSE_3 = "TransitionI"; // Transitions	

	public static final void setViewClass(Map map, String value) {
		map.put(VIEW_CLASS_KEY, value);
	}

	@Override
	protected VertexView createVertexView(Object v) {
	  
	  try {
	    DefaultGraphCell cell = (DefaultGraphCell) v;
	    String viewClass = (String) cell.getAttributes().get(VIEW_CLASS_KEY);
	    VertexView view = null;
	    // A missing key leaves viewClass null, so equals throws and the catch returns the default
	    // view.
	    if (viewClass.equals(VIEW_CLASS_ELLIPSE) 
                || viewClass.equals(VIEW_CLASS_ELLIPSE_2) 
                || viewClass.equals(VIEW_CLASS_ELLIPSE_3) 
	        || viewClass.equals(VIEW_CLASS_ELLIPSE_CTMC)) {
	      view = new JGraphEllipseView(viewClass);
	      view.setCell(v);
	    }
	    return view;
	  } catch (Exception ex) {
	    // This also covers any v that is not a DefaultGraphCell, since the cast fails.
	    return super.createVertexView(v);
	  }
		
	}
}
