package org.obnotec.tools.dtmc.gui.graphview;

import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.VertexView;
import org.obnotec.tools.ctmc.gui.graphview.JGraphEllipseViewMarkov;

/**
 *
 * A factory for cell views. Vertices that are DefaultGraphCell instances are drawn as ellipses;
 * anything else falls back to the default vertex view.
 */
public class CellViewFactoryDTMC extends DefaultCellViewFactory {

    @Override
    protected VertexView createVertexView(Object v) {

        DefaultGraphCell cell;
        try {
            // A null vertex passes this cast and gets an ellipse; any other non-DefaultGraphCell
            // throws here and falls back below.
            cell = (DefaultGraphCell) v;
            VertexView view = null;

            view = new JGraphEllipseViewMarkov();
            view.setCell(v);

            return view;
        } catch (Exception ex) {
            return super.createVertexView(v);
        }
    }
}
