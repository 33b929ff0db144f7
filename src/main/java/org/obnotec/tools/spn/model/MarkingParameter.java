package org.obnotec.tools.spn.model;

import java.awt.geom.Point2D;
import java.io.Serializable;

import org.json.JSONObject;

import com.elteren.entities.JSONUtils;

/**
 * Named number of tokens of an SPN, which places may take as their marking. Two parameters are
 * equal when their names are.
 */
public class MarkingParameter implements Serializable {

	private String name;

	private int value;

	private Point2D position;

	public MarkingParameter(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public Point2D getPosition() {
		return position;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof MarkingParameter && name != null && name.equals(((MarkingParameter) obj).name);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		json.put("name", name);
		json.put("value", value);
		json.put("position", JSONUtils.point2DToJSON(position));
		return json;
	}
}
