package org.obnotec.tools.spn.gui.graphview;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jgraph.graph.EdgeView;
import org.jgraph.graph.VertexView;

/**
 * Vertex view of places, transitions and Markov states: drawn as the default vertex (icon and
 * text), with arcs ending on the ellipse inside the cell's bounds rather than on its rectangle.
 */
public class JGraphEllipseView extends VertexView {

    /**
     * @param cell The cell, or the view class name that GPCellViewFactory passes before it sets
     *            the cell.
     */
    public JGraphEllipseView(Object cell) {
        super(cell);
    }

    /**
     * Point where the line from the centre of the cell towards p leaves the ellipse.
     */
    @Override
    public Point2D getPerimeterPoint(EdgeView edge, Point2D source, Point2D p) {
        Rectangle2D bounds = getBounds();
        double a = bounds.getWidth() / 2;
        double b = bounds.getHeight() / 2;
        double cx = bounds.getCenterX();
        double cy = bounds.getCenterY();
        double dx = p.getX() - cx;
        double dy = p.getY() - cy;
        if (a == 0 || b == 0 || (dx == 0 && dy == 0)) {
            return new Point2D.Double(cx, cy);
        }
        double t = 1 / Math.sqrt((dx * dx) / (a * a) + (dy * dy) / (b * b));
        return new Point2D.Double(cx + t * dx, cy + t * dy);
    }
}
