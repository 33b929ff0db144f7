package org.obnotec.tools.parser.model.opn;

import java.util.HashMap;
import java.util.Map;

import org.obnotec.tools.parser.model.Dictionary;

/**
 * The Class OPNObject.
 */
public class OPNObject {

    /**
     * The parent.
     */
    private OPNObject parent;

    /**
     * The children.
     */
    private Map<String, OPNObject> children;

    /**
     * The attributes.
     */
    private final Map<String, Double> doubleAttributes;

    private final Map<String, String> stringAttributes;

    /**
     * Object attributes are kept apart and appear neither in toString nor in getAttribute.
     */
    private final Map<String, Object> objectAttributes;

    /**
     * The name.
     */
    private String name = "";

    /**
     * Instantiates a new OPN object.
     */
    public OPNObject() {
        doubleAttributes = new HashMap<>();
        stringAttributes = new HashMap<>();
        objectAttributes = new HashMap<>();
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param name the new name
     */
    protected final void setName(String name) {
        this.name = name;
    }

    /**
     * Adds the child.
     *
     * @param name  the name
     * @param child the child
     */
    public void addChild(String name, OPNObject child) {
        // Children are created lazily, so getChildren returns null until the first addChild or
        // setChildren.
        if (children == null) {
            children = new HashMap<>();
        }
        children.put(name, child);
        // The child's name is always overwritten with the key it is stored under.
        child.parent = this;
        child.setName(name);
    }

    /**
     * Gets the parent.
     *
     * @return the parent
     */
    public OPNObject getParent() {
        return parent;
    }

    /**
     * Gets the children.
     *
     * @return the children
     */
    public Map<String, OPNObject> getChildren() {
        return children;
    }

    /**
     * Sets the children.
     *
     * @param children the children to set
     */
    public final void setChildren(Map<String, OPNObject> children) {
        this.children = children;
    }

    /**
     * Sets the attribute.
     *
     * @param attribute the attribute
     * @param value     the value
     */
    public void setAttribute(String attribute, double value) {
        doubleAttributes.put(attribute, value);
    }

    /**
     * Sets a String attribute.
     * 
     * @param attribute The attribute name
     * @param value     the value.
     */
    public void setStringAttribute(String attribute, String value) {
        stringAttributes.put(attribute, value);
    }

    /**
     * Builds an attribute with type object.
     * 
     * @param name     The name
     * @param instance The instance
     */
    public void setObjectAttribute(String name, Object instance) {
        objectAttributes.put(name, instance);
    }

    /**
     * Gets an attribute of type Object.
     * 
     * @param name The name
     * @return An instance.
     */
    public Object getObjectAttribute(String name) {
        return objectAttributes.get(name);
    }

    /**
     * Check prorperty.
     *
     * @param property the property
     * @param dict     the parameters
     * @return true, if successful
     */
    public boolean checkProperty(String property, Dictionary dict) {
        return false;
    }

    /**
     * Gets the attribute.
     *
     * @param attribute the attribute
     * @return the attribute
     */
    public double getAttribute(String attribute) {
        // An attribute that was never set unboxes null and throws NullPointerException.
        return doubleAttributes.get(attribute);
    }

    @Override
    public String toString() {
        // A string attribute with the same name as a double attribute replaces it in the output.
        // Object attributes are not shown.
        Map<String, Object> map = new HashMap<>();
        for (String key : doubleAttributes.keySet()) {
            map.put(key, doubleAttributes.get(key));
        }
        for (String key : stringAttributes.keySet()) {
            map.put(key, stringAttributes.get(key));
        }
        return map.toString();
    }

    /**
     * Gets the string attribute.
     * 
     * @param name The name.
     * @return The value.
     */
    public String getStringAttribute(String name) {
        return stringAttributes.get(name);
    }

}
