package org.obnotec.tools.spn.model;

import java.awt.geom.Point2D;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * Text label shown beside a component of a graph (a place, a transition, a Markov state, an energy
 * flow or data center component). It holds the label's text and its position; the graph shows its
 * text through toString(). The Markov, EFM and data center labels extend this class.
 */
public class LabelModel implements Cloneable, Serializable {

    private String name;

    private Point2D position;

    /**
     * @param name Text of the label.
     */
    public LabelModel(String name) {
        this(name, new Point2D.Double());
    }

    /**
     * @param name Text of the label.
     * @param position Position of the label in the graph.
     */
    public LabelModel(String name, Point2D position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Point2D getPosition() {
        return position;
    }

    public void setPosition(Point2D position) {
        this.position = position;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put("name", this.name);
        if (this.position != null) {
            JSONObject jPosition = new JSONObject();
            jPosition.put("x", this.position.getX());
            jPosition.put("y", this.position.getY());
            json.put("position", jPosition);
        }
        return json;
    }

    @Override
    public String toString() {
        return name;
    }
}
