/*
 * Base for the generators: it holds a map from parameter name to provider, the ordered parameter
 * names and an optional distribution name. Subclass constructors call
 * setDistributionCharacteristics, then setAttributes or updateAttributes, which stores the map and
 * calls the updateGenerator hook so a subclass can rebuild cached state. The same map feeds
 * toString and toJSON.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RandomVariateGenerator {

    protected Map<String, IRandomParameterProvider> map;
    protected String[] constructorDistributionOrder;
    protected String name;

    public RandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
        this.map = map;

    }

    public RandomVariateGenerator() {
        map = new HashMap<>();
    }

    protected final void setDistributionCharacteristics(String[] paramNames, String distributioName) {
        constructorDistributionOrder = paramNames;
        name = distributioName;
    }

    /**
     * Puts a default provider under the name at the same index, so disValues must not be longer
     * than paramNames; existing entries with those names are replaced.
     */
    protected final void setDistributionCharacteristics(String[] paramNames, String distributioName, double[] disValues) {
        setDistributionCharacteristics(paramNames, distributioName);
        for (int i = 0; i < disValues.length; i++) {
            map.put(paramNames[i], new DefaulRandomParameterProvider(disValues[i]));
        }

    }

    public abstract double generateRandomNumber();

    public final Map<String, IRandomParameterProvider> getAttributes() {
        return map;
    }

    /**
     * Cuts the simple class name before its suffix, so NormalRandomVariateGenerator gives Normal.
     * A name with neither suffix leaves pos at -1 and substring throws.
     */
    public String getName() {
        String name_ = this.getClass().getSimpleName();
        int pos = name_.indexOf("RandomVariateGenerator");
        if (pos == -1) {
            pos = name_.indexOf("VariateGenerator");
        }
        name_ = name_.substring(0, pos);
        return name_;
    }

    /**
     * Keeps the given map itself, so later edits to it are seen by generators that read providers
     * on each call.
     */
    public final void setAttributes(Map<String, IRandomParameterProvider> attributes) throws Exception {
        this.map = attributes;
        updateGenerator();
    }

    public final void updateAttributes() throws Exception {
        setAttributes(map);
    }

    @Override
    public String toString() {
        // count is the number of entries still to print. Entries are separated by ", ", the last
        // one adds " )", and the final append closes the outer parenthesis. Keys appear in map
        // iteration order with spaces turned into underscores.
        StringBuilder builder = new StringBuilder("( type = \"");
        builder.append(getType()).append("\", parameters = ( ");
        int count = map.size();
        for (String s : map.keySet()) {
            String attrName = s.replace(" ", "_");
            builder.append(attrName).append(" = ").append(map.get(s).getLabel());
            if (count > 1) {
                builder.append(", ");
            } else {
                builder.append(" )");
            }
            count--;
        }
        builder.append(" )");
        return builder.toString();
    }

    private String getType() {
        String c = getClass().getName();
        int i = c.lastIndexOf(".");
        c = c.substring(i + 1);
        c = c.replace("RandomVariateGenerator", "");
        return c;
    }

    protected void updateGenerator() {

    }

    /**
     * Uses the raw keys, spaces kept, with the provider labels. A JSONException is swallowed and
     * whatever was filled in so far is returned.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            JSONObject parameters = new JSONObject();
            for (String key : map.keySet()) {
                IRandomParameterProvider prov = map.get(key);
                parameters.put(key, prov.getLabel());
            }
            json.put("parameters", parameters);
        } catch (JSONException e) {
        }
        return json;
    }
}
