/*
 * Collects a script's energy flow model as components keyed by id and weighted arcs between ids,
 * and converts it into an ApplicationEFM. addComponent and addArc only fill two collections.
 * convertToApplicationEFM builds one graphical element per component, joins each arc to its
 * elements by id and evaluates its weight at that moment. Component parameters reach EfmComponent
 * through reflection, by turning each parameter name into a setter name. Arc endpoints are checked
 * only during conversion, so arcs may be added before their components as long as every component
 * is declared before converting.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Triple;
import java.awt.geom.Point2D;

import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmArc;
import org.obnotec.tools.efm.entities.EfmComponent;
import org.obnotec.tools.efm.gui.graphview.ArrowGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.ComponentGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.ComponentLabelModel;
import org.obnotec.tools.efm.gui.graphview.GraphicalConnectionEFM;

/**
 * An energy flow model of a script: components with their parameters and weighted arcs between
 * them.
 */
public class EFMModel extends Model {

    /**
     * Kept in declaration order, which decides the x position each component gets during
     * conversion.
     */
    private Map<String, Dictionary> components = new LinkedHashMap<String, Dictionary>();
    /**
     * Each triple is (source id, target id, weight); nothing here rejects repeated or undeclared
     * ends.
     */
    private List<Triple<String, String, NumericExpression>> arcs = new ArrayList<Triple<String, String, NumericExpression>>();

    public EFMModel(Script script, String id) {
        super(script, id);
    }

    public void addComponent(String id, Dictionary parameters) {
        // A second declaration of the same id is an error instead of replacing the first
        // parameters.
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
        ApplicationEFM app = new ApplicationEFM();
        ArrayList<ComponentGraphicalElement> elements = new ArrayList<ComponentGraphicalElement>();
        Map<String, ComponentGraphicalElement> byId = new LinkedHashMap<String, ComponentGraphicalElement>();
        // Places the elements on a row in declaration order: the first component at (0, 0), the
        // second at (1, 0), and so on.
        int i = 0;
        for (Map.Entry<String, Dictionary> c : components.entrySet()) {
            ComponentGraphicalElement element = new ComponentGraphicalElement(toComponent(c.getKey(), c.getValue()),
                    new Point2D.Double(i++, 0));
            elements.add(element);
            byId.put(c.getKey(), element);
        }
        ArrayList<ArrowGraphicalElement> arrows = new ArrayList<ArrowGraphicalElement>();
        for (Triple<String, String, NumericExpression> arc : arcs) {
            ComponentGraphicalElement source = byId.get(arc.getLeft());
            ComponentGraphicalElement target = byId.get(arc.getMiddle());
            // One arc naming an undeclared component makes the whole conversion fail, and no
            // partial application is returned.
            if (source == null || target == null) {
                throw new RuntimeException("Arc " + arc.getLeft() + " -> " + arc.getMiddle() + ": component not declared on model " + getId());
            }
            // The weight is evaluated here, so any variables in it are read at conversion time and
            // not when the arc was added.
            arrows.add(new ArrowGraphicalElement(source, target, new EfmArc(arc.getRight().evaluate())));
        }
        app.setName(getId());
        app.setGraphicalConnectionEFM(new GraphicalConnectionEFM(elements, arrows, new ArrayList<ComponentLabelModel>()));
        return app;
    }

    /**
     * A power component named id; each entry of the dictionary sets the property of that name
     * ("type", "energeticEfficiency", "retailPrice", "maximumEnergyCapacity", "embeddedEnergy",
     * "demandedEnergy", ...). The type defaults to the id; "SourcePoint" and "TargetPoint" mark the
     * ends of the flow.
     */
    private EfmComponent toComponent(String id, Dictionary parameters) {
        // The id fills the first two constructor arguments and the rest start from fixed values;
        // any parameter of the same name set below overrides them.
        EfmComponent component = new EfmComponent(id, id, 100, 0, 0, 0);
        component.setName(id);
        for (String key : parameters.getKeys()) {
            Value value = parameters.getValue(key);
            // Capitalizes only the first letter, so "retailPrice" becomes "setRetailPrice".
            String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
            try {
                // String values need a setter taking String; every other value is treated as a
                // NumericExpression and needs a setter taking double.
                if (value instanceof StringExpression) {
                    EfmComponent.class.getMethod(setter, String.class).invoke(component, ((StringExpression) value).evaluate());
                } else {
                    EfmComponent.class.getMethod(setter, double.class).invoke(component, ((NumericExpression) value).evaluate());
                }
            } catch (ReflectiveOperationException e) {
                // A missing setter, a setter with a different parameter type, or a setter that
                // throws all end up as this error.
                throw new RuntimeException("Unknown parameter \"" + key + "\" of component " + id);
            }
        }
        return component;
    }
}
