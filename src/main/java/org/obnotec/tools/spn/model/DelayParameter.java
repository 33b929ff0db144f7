package org.obnotec.tools.spn.model;

import java.awt.geom.Point2D;
import java.io.Serializable;

import org.json.JSONObject;

import com.elteren.entities.JSONUtils;

/**
 * Named real value of a model (a delay of an SPN, a label of an RBD or a fault tree), placed in
 * the graph at its position. Two parameters are equal when their names are.
 */
public class DelayParameter implements Serializable {

	private String name;

	private double value;

	private Point2D position;

	public DelayParameter(String name, double value) {
		this.name = name;
		this.value = value;
	}

	public DelayParameter(String name, double value, Point2D position) {
		this(name, value);
		this.position = position;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public Point2D getPosition() {
		return position;
	}

	public void setPosition(Point2D position) {
		this.position = position;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DelayParameter && name != null && name.equals(((DelayParameter) obj).name);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	/**
	 * "name: value", as the graph shows it.
	 */
	@Override
	public String toString() {
		return name + ": " + value;
	}

	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		json.put("name", name);
		json.put("value", value);
		json.put("position", JSONUtils.point2DToJSON(position));
		return json;
	}
}
