/*
 * Supplies JGraph vertex views so that places and both transition kinds are drawn with
 * JGraphEllipseView. Callers tag a cell's attribute map with setViewClass. createVertexView reads
 * that tag back when JGraph asks for a view.
 */
package org.obnotec.tools.spn.gui.graphview;

import java.util.Map;

import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.VertexView;

public class GPCellViewFactory extends DefaultCellViewFactory
{
    public static final String VIEW_CLASS_KEY = "viewClassKey";
    public static final String VIEW_CLASS_ELLIPSE = "Place";
    public static final String VIEW_CLASS_ELLIPSE_2 = "TransitionE";
    public static final String VIEW_CLASS_ELLIPSE_3 = "TransitionI";
    
    

    public static final void setViewClass(Map map, String viewClass) {
        map.put(VIEW_CLASS_KEY, viewClass);
    }

    /**
     * "Place", "TransitionE" and "TransitionI" each get a JGraphEllipseView built from that
     * string. Any other tag gives a null view. A missing tag makes equals throw, so the catch
     * falls back to the default vertex view.
     */
    protected VertexView createVertexView(Object v){
        try {
            DefaultGraphCell vertex = (DefaultGraphCell)v;
            String viewClass = (String)vertex.getAttributes().get(VIEW_CLASS_KEY);

            VertexView view = null;
            if (viewClass.equals(VIEW_CLASS_ELLIPSE) || viewClass.equals(VIEW_CLASS_ELLIPSE_2)|| viewClass.equals(VIEW_CLASS_ELLIPSE_3)) {
                view = new JGraphEllipseView(viewClass);
                view.setCell(v);
            }
            return view;
        }
        catch (Exception e) {
            return super.createVertexView(v);
        }
    }

}
