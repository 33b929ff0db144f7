package org.obnotec.tools.spn.model;

import java.awt.geom.Point2D;
import java.io.Serializable;

import com.elteren.entities.JSONUtils;
import org.json.JSONObject;
import org.obnotec.tools.ctmc.parser.PrimitiveType;

/**
 * Place is a place in the Petri net.
 */
public class Place implements Cloneable, Serializable, SPNComponent {

   
    private String name;
    private int marking;
    private String stringMarking;
    private Point2D positionPlace;

    private Point2D positionTag;

    private EDSPN edspn;

    private String initialStringMarking;

    /**
     * Returns the initialStringMarking.
     * 
     * @return String
     */
    public String getInitialStringMarking() {
        return initialStringMarking;
    }

    /**
     * Sets the initialStringMarking.
     * 
     * @param initialStringMarking
     *            The initialStringMarking to set
     */
    public void setInitialStringMarking(String initialStringMarking) {
        this.initialStringMarking = initialStringMarking;
    }

    /**
     * Returns the edspn.
     * 
     * @return EDSPN
     */
    public EDSPN getEdspn() {
        return edspn;
    }

    /**
     * Sets the edspn.
     * 
     * @param edspn
     *            The edspn to set
     */
    public void setEdspn(EDSPN edspn) {
        this.edspn = edspn;
    }

    /**
     * get String Marking
     * 
     * @return String marking
     */
    public String getStringMarking() {

        return stringMarking;
    }

    /**
     * Set stringMarking
     * 
     * @param stringMarking
     */
    public void setStringMarking(String stringMarking) {
        this.stringMarking = stringMarking;
    }

    public Place(String name, int marking, EDSPN edspn) {
        this(name, marking);
        this.edspn = edspn;

    }

    /**
     * The count round-trips through its decimal text, so stringMarking and initialStringMarking
     * start as that text.
     */
    public Place(String name, int marking) {
        this.name = name;
        stringMarking = marking + "";
        initialStringMarking = stringMarking;
        this.marking = Integer.parseInt(stringMarking);
        this.edspn = edspn;
    }

    /**
     * Explicit Constructor
     * 
     * @param name
     *            - place name
     * @param marking
     *            - initial marking
     * @param positionPlace
     *            - position X,Y
     * @param positionTag
     *            - marking tag position
     */
    public Place(String name, int marking, Point2D positionPlace, Point2D positionTag, EDSPN edspn) {
        this(name, marking, edspn);
        this.positionPlace = positionPlace;
        this.positionTag = positionTag;
        this.edspn = edspn;
    }

    /**
     * Returns the position place.
     * 
     * @return Point2D
     */
    public Point2D getPositionPlace() {
        return positionPlace;
    }

    /**
     * Sets the position place.
     * 
     * @param positionPlace
     *            The position place to set
     */
    public void setPositionPlace(Point2D positionPlace) {
        this.positionPlace = positionPlace;
    }

    /**
     * Returns the position tag.
     * 
     * @return Point2D
     */
    public Point2D getPositionTag() {
        return positionTag;
    }

    /**
     * Sets the position tag.
     * 
     * @param positionTag
     *            The position tag to set
     */
    public void setPositionTag(Point2D positionTag) {
        this.positionTag = positionTag;
    }

    /**
     * Shallow copy: the clone shares the model and the Point2D positions.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Returns the marking.
     * 
     * @return int
     */
    public int getMarking() {
        // If stringMarking names an INTEGER definition of the model, that definition's value is
        // parsed as a double and truncated, so "3.9" gives 3. Otherwise, and always without a
        // model, the stored count is returned.
        int length = 0;
        if (edspn != null) {

            if (edspn.getDefinitions() == null) {
                length = 0;
            } else {
                length = edspn.getDefinitions().size();
            }
            for (int i = 0; i < length; i++) {
                if (stringMarking != null) {
                    if (stringMarking.equals(edspn.getDefinitions().get(i).getName())) {
                        if (edspn.getDefinitions().get(i).getType() == PrimitiveType.INTEGER) {
                            return (int) Double.parseDouble(edspn.getDefinitions().get(i).getValue());
                        }
                    }
                }

            }
        }
        return marking;
    }

    /**
     * Returns the name.
     * 
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the marking.
     * 
     * @param marking
     *            The marking to set
     */
    public void setMarking(int marking) {
        // Overwrites the text, so a marking that named a definition becomes a plain number.
        this.stringMarking = marking + "";
        this.marking = marking;
    }

    /**
     * Sets the name.
     * 
     * @param name
     *            The name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Equality uses the name only, case-sensitively; two null names are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Place other = (Place) obj;
        if ((this.name != other.name) && ((this.name == null) || !this.name.equals(other.name))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (name == null) ? 0 : name.hashCode();
    }

    /**
     * Name, marking (count and text, initial text) and positions; on any exception it prints the
     * trace and returns the keys put so far.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", this.name);
            json.put("marking", this.marking);
            json.put("stringMarking", this.stringMarking);
            json.put("initialStringMarking", this.initialStringMarking);
            json.put("positionPlace", JSONUtils.point2DToJSON(this.positionPlace));
            json.put("positionTag", JSONUtils.point2DToJSON(this.positionTag));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

}
