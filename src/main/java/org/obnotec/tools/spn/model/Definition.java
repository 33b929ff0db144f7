package org.obnotec.tools.spn.model;

import java.awt.geom.Point2D;
import java.io.Serializable;

import com.elteren.entities.JSONUtils;
import org.json.JSONObject;
import org.obnotec.tools.ctmc.parser.PrimitiveType;

/**
 * Definition object. It is used to define values for the model.
 *
 *
 */
public class Definition implements Cloneable, Serializable, SPNComponent {

	/**
	 * Definition's name
	 */
	private String name;

	/**
	 * Definition's type
	 */
	private PrimitiveType type;

	/**
	 * Definition's value
	 */
	private String value = "";

        private Point2D position;

	/**
	 * Definition's description
	 */
	private String description;

	/**
	 * @see Definition#name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @see Definition#type
	 */
	public PrimitiveType getType() {
		return type;
	}

	/**
	 * @see Definition#value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @see Definition#name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @see Definition#type
	 */
	public void setType(PrimitiveType type) {
		this.type = type;
	}

	/**
	 * @see Definition#value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Creates a new Definition.
	 *
	 * @param name
	 */
	public Definition(String name) {
		// The type defaults to INTEGER and the value to an empty string; the position stays null.
		this.name = name;
		this.type = PrimitiveType.INTEGER;
	}

        public Definition(String name, Point2D pos) {
		this.name = name;
		this.type = PrimitiveType.INTEGER;
                position = pos;
	}

	/**
	 * @see Object#toString()
	 */
	public String toString() {
		// Name and value 2 give "name: 2".
		return this.getName() + ": " + this.getValue();
	}

	/**
	 * Creates a clone of the Definition
	 *
	 * @see java.lang.Object#clone()
	 */
	public Definition clone() throws CloneNotSupportedException {
		// Shallow copy: the clone shares the same Point2D, so changing that object in place
		// affects both.
		return (Definition) super.clone();
	}

    /**
     * @return the position
     */
    public Point2D getPosition() {
        return position;
    }

    /**
     * @param position the position to set
     */
    public void setPosition(Point2D position) {
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Name, type, value, description and position; on any exception it prints the trace and
     * returns the keys put so far.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", this.name);
            json.put("type", this.type);
            json.put("value", this.value);
            json.put("description", this.description);
            json.put("position", JSONUtils.point2DToJSON(this.position));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

}
