package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Triple;
import org.obnotec.tools.efm.entities.ApplicationEFM;

/**
 * An energy flow model of a script: components with their parameters and weighted arcs between
 * them.
 */
public class EFMModel extends Model {

    private Map<String, Dictionary> components = new LinkedHashMap<String, Dictionary>();
    private List<Triple<String, String, NumericExpression>> arcs = new ArrayList<Triple<String, String, NumericExpression>>();

    public EFMModel(Script script, String id) {
        super(script, id);
    }

    public void addComponent(String id, Dictionary parameters) {
        if (components.containsKey(id)) {
            throw new RuntimeException("Component \"" + id + "\" already declared on model " + getId());
        }
        components.put(id, parameters);
    }

    public void addArc(String source, String target, NumericExpression weight) {
        arcs.add(Triple.of(source, target, weight));
    }

    public Map<String, Dictionary> getComponents() {
        return components;
    }

    public List<Triple<String, String, NumericExpression>> getArcs() {
        return arcs;
    }

    /**
     * The model as the energy flow analysis engine reads it.
     */
    public ApplicationEFM convertToApplicationEFM() {
        throw new UnsupportedOperationException("EFM models built by a script cannot be analysed yet.");
    }
}
