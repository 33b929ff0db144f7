package com.elteren.entities;

import java.awt.geom.Point2D;

import org.json.JSONObject;

/**
 * Conversions of model values to JSON.
 */
public class JSONUtils {

	/**
	 * The point as {"x": .., "y": ..}; null for no point, so that JSONObject.put leaves the key out.
	 */
	public static JSONObject point2DToJSON(Point2D point) {
		if (point == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		json.put("x", point.getX());
		json.put("y", point.getY());
		return json;
	}
}
