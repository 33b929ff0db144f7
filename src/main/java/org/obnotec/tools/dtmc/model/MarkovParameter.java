/*
 * Holds a named model parameter whose value is kept as text, along with an editor position and a
 * description. Every constructor sets the type to DOUBLE, and the value is an empty string when
 * none is given.
 */
package org.obnotec.tools.dtmc.model;

import java.awt.geom.Point2D;
import java.io.Serializable;

import org.obnotec.tools.Util.GreekLetters;
import org.obnotec.tools.ctmc.parser.PrimitiveType;

public class MarkovParameter implements Cloneable, Serializable {
    private static final long serialVersionUID = -4194338032735798339L;
    /**
     * Name of parameter
     */
    private String name;
    /**
     * Type of the parameter
     */
    private PrimitiveType type;

    /**
     * Value of parameter
     */
    private String value; // Valor do parâmetro

    private Point2D position;
    
    private String description;
    
    public String getName() {
        return name;
    }

    public PrimitiveType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(PrimitiveType type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The value starts as an empty string rather than null, so a new parameter prints as "name: "
     * with nothing after it.
     */
    public MarkovParameter(String name) {
        this.value = "";
        this.name = name;
        this.type = PrimitiveType.DOUBLE;
    }

    public MarkovParameter(String name, Point2D pos) {
        this.value = "";
        this.name = name;
        this.type = PrimitiveType.DOUBLE;
        this.position = pos;
    }

    public MarkovParameter(String name, String value) {
        this.value = value;
        this.name = name;
        this.type = PrimitiveType.DOUBLE;
    }
    
    public MarkovParameter(String name, String value, Point2D pos) {
        this.value = value;
        this.name = name;
        this.type = PrimitiveType.DOUBLE;
        this.position = pos;
    }

    @Override
    public String toString() {
        // Only the name passes through GreekLetters.convertTextToUnicode; the value is appended
        // after ": " exactly as stored.
        return new GreekLetters().convertTextToUnicode(this.getName()) + ": " + this.getValue();
    }

    @Override
    public MarkovParameter clone() {
        // Rebuilt through the three-argument constructor, so the copy's type is always DOUBLE
        // whatever the original holds, its description is null, and its position is the same
        // Point2D object, not a copy.
        return new MarkovParameter(name, value, position);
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

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
