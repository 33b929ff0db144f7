/*
 * Holds a stochastic Petri net that script declarations build up, as maps of places and
 * transitions keyed by name, and converts it into two other forms: an EDSPN object through
 * getEDSPNObject, which convertModelToScript can print back as script text, and an OPN net through
 * convertToOPN. When the runtime variable is on, addTransition replaces a timed transition that
 * has an Erlang, hypoexponential or hyperexponential delay with a subnet of exponential and
 * immediate transitions and helper places. addSubstitutionTransition inlines another model under
 * name prefixes. Arcs refer to places only by name, and the once-only arc setters check those
 * names against the owning model, so places must be added before transitions that use them.
 */
package org.obnotec.tools.parser.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.tools.parser.abstract_syntax.PlaceType;
import org.obnotec.tools.parser.model.opn.BlackToken;
import org.obnotec.tools.parser.model.opn.OPNImmediateTransition;
import org.obnotec.tools.parser.model.opn.OPNInputArc;
import org.obnotec.tools.parser.model.opn.OPNNet;
import org.obnotec.tools.parser.model.opn.OPNOutputArc;
import org.obnotec.tools.parser.model.opn.OPNPlace;
import org.obnotec.tools.parser.model.opn.OPNTimedTransition;
import org.obnotec.tools.parser.model.opn.OPNTransition;
import org.obnotec.tools.spn.model.ArcInhibitor;
import org.obnotec.tools.spn.model.ArcInput;
import org.obnotec.tools.spn.model.ArcOutput;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.FiringPolicy;
import org.obnotec.tools.spn.model.LabelModel;
import org.obnotec.tools.spn.model.RaceType;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;
import org.obnotec.tools.ctmc.parser.PrimitiveType;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class SPNModel extends Model {
    /**
     * Keyed by place name; addPlace throws on a duplicate name instead of overwriting.
     */
    private Map<String, Place> places;
    /**
     * Keyed by transition name; addTransition uses put, so a second transition with the same name
     * replaces the first.
     */
    private Map<String, Transition> transitions;
    private Map<String, SubstitutionTransition> substitutionTransitions;
    /**
     * Maps an expression text to an id, read by containsExpression and getExpressionId.
     */
    private Map<String, String> rewardExpToId;

    /**
     * Measures and rewards are keyed by id; adding under an existing id replaces the earlier
     * entry.
     */
    private Map<String, NumericExpression> measures;
    private Map<String, SPNReward> rewards;

    /**
     * When set, getVariableTable returns the sub-table of this name instead of the whole table.
     */
    private String subModelName;

    /**
     * Renders an EDSPN as script text. The output has these parts in order: definitions and delay
     * parameters as assignments, an "SPN Model" block with sorted places, sorted transitions and
     * one metric per reward measure, and a main block that solves and prints each metric. The
     * lists returned by getPlaces and getTransitions are sorted in place. Attribute lines end in
     * ",\n", and the comma on the last line is stripped before each transition's ");".
     */
    public static String convertModelToScript(EDSPN edspn) {
        StringBuilder buff = new StringBuilder();
        // Names of INTEGER definitions, emitted later as one setIntegerParameters call in main.
        List<String> integerParameters = new ArrayList<>();

        String tab = "\t";
        // A null or empty list writes nothing, not even the blank separator lines.
        if (edspn.getDefinitions() != null && edspn.getDefinitions().size() > 0) {
            for (Definition def : edspn.getDefinitions()) {
                buff.append(def.getName()).append(" = ").append(def.getValue()).append(";\n");
                if (def.getType() == PrimitiveType.INTEGER) {
                    integerParameters.add(def.getName());
                }
            }
            buff.append("\n\n");
        }
        if (edspn.getDelayParameters() != null && edspn.getDelayParameters().size() > 0) {
            for (DelayParameter del : edspn.getDelayParameters()) {
                buff.append(del.getName()).append(" = ").append(del.getValue()).append(";\n");
            }
            buff.append("\n\n");
        }
        buff.append("SPN Model{\n\n");

        ArrayList<org.obnotec.tools.spn.model.Place> places = edspn.getPlaces();
        // String.compareTo orders by character code, so it is case-sensitive. For example, "Z"
        // sorts before "a".
        Comparator<org.obnotec.tools.spn.model.Place> comp = new Comparator<org.obnotec.tools.spn.model.Place>() {
            @Override
            public int compare(org.obnotec.tools.spn.model.Place o1, org.obnotec.tools.spn.model.Place o2) {
                String s1 = o1.getName();
                String s2 = o2.getName();
                return s1.compareTo(s2);
            }

        };
        Collections.sort(places, comp);

        for (org.obnotec.tools.spn.model.Place p : places) {
            buff.append(tab).append("place ").append(p.getName());
            // Only a positive marking gets a tokens clause, printed from getStringMarking. A
            // marking of zero or less prints a bare "place P;".
            if (p.getMarking() > 0) {
                buff.append("( tokens= ").append(p.getStringMarking()).append(" );\n");
            } else {
                buff.append(";\n");
            }
        }

        buff.append("\n\n");

        List<org.obnotec.tools.spn.model.Transition> transitions = edspn.getTransitions();

        // Immediate transitions sort before exponential ones. Any other pair of transitions,
        // including two of the same kind, is ordered by name.
        Comparator<org.obnotec.tools.spn.model.Transition> comp2 = new Comparator<org.obnotec.tools.spn.model.Transition>() {
            @Override
            public int compare(org.obnotec.tools.spn.model.Transition o1, org.obnotec.tools.spn.model.Transition o2) {
                if (o1 instanceof TransitionExponential && o2 instanceof TransitionImmediate) {
                    return 1;
                } else {
                    if (o1 instanceof TransitionImmediate && o2 instanceof TransitionExponential) {
                        return -1;
                    } else {
                        String s1 = o1.getName();
                        String s2 = o2.getName();
                        return s1.compareTo(s2);
                    }
                }
            }
        };
        Collections.sort(transitions, comp2);

        for (org.obnotec.tools.spn.model.Transition t : transitions) {
            if (t instanceof TransitionImmediate) {
                TransitionImmediate ti = (TransitionImmediate) t;
                buff.append(tab).append("immediateTransition ").append(t.getName()).append("(\n");
                // A weight of exactly 1 is the default and is not printed. In that case a weight
                // expression, if one is present, is printed instead. getEDSPNObject stores a
                // marking-dependent weight as weight 1.0 plus an expression, so that expression is
                // printed in this branch.
                if (ti.getWeight() != 1) {
                    buff.append(tab).append(tab).append("weight = ").append(ti.getWeight()).append(",\n");
                } else {
                    if (ti.getWeightExpression() != null) {
                        buff.append(tab).append(tab).append("weight = ").append(ti.getWeightExpression().getStringCondition()).append(",\n");
                    }
                }
                // Priority 1 is the default and is omitted.
                if (ti.getPriority() != 1) {
                    buff.append(tab).append(tab).append("priority = ").append(ti.getPriority()).append(",\n");
                }
                // A blank or whitespace-only enabling condition is skipped. Otherwise the
                // condition is written as a quoted string.
                if (ti.getStringLogicCondition() != null && !ti.getStringLogicCondition().trim().equals("")) {
                    buff.append(tab).append(tab).append("enablingFunction = \"").append(ti.getStringLogicCondition()).append("\",\n");
                }
                addArcs(t, buff, tab);
            } else if (t instanceof TransitionExponential) {
                TransitionExponential te = (TransitionExponential) t;
                buff.append(tab).append("timedTransition ").append(t.getName()).append("(\n");
                addArcs(t, buff, tab);
                if (te.getPriority() != 1) {
                    buff.append(tab).append(tab).append("priority = ").append(te.getPriority()).append(",\n");
                }

                // For exponential generators, the printed text is the label of the "Mean delay"
                // attribute. A label that contains "if" in any case, or contains "#", is wrapped
                // in quotes. For example, if(#P>0,1,2) becomes "if(#P>0,1,2)", while lambda stays
                // bare. Any label containing those two letters, such as diff, is quoted as well.
                if (te.getRandomVariateGenerator() instanceof ExponentialRandomVariateGenerator) {
                    String label = te.getRandomVariateGenerator().getAttributes().get("Mean delay").getLabel();
                    if (label.toLowerCase().contains("if") || label.toLowerCase().contains("#")) {
                        label = "\"" + label + "\"";
                    }
                    buff.append(tab).append(tab).append("delay = ").append(label).append(",\n");

                } else {
                    // Other generators are printed by their toString text.
                    buff.append(tab).append(tab).append("delay = ");
                    String delay = te.getRandomVariateGenerator().toString();
                    buff.append(delay).append(",\n");
                }

                if (te.getFiringPolicy() == FiringPolicy.INFINITY_SERVER) {
                    buff.append(tab).append(tab).append("serverType = \"InfiniteServer\",\n");
                }
                // The stored condition uses a single "=" (see getEDSPNObject), so it is turned
                // back into script operators. "#P=0" becomes "#P==0". "#P/=0" becomes "#P/==0" and
                // then "#P!=0". "!=" becomes "!==" and then "!=". ">=" becomes ">==" and then
                // ">=".
                if (te.getStringLogicCondition() != null && !te.getStringLogicCondition().trim().equals("")) {
                    buff.append(tab).append(tab).append("guardExpression = ").append(te.getStringLogicCondition().replace("=", "==").replace("/==", "!=").replace("!==", "!=").replace(">==", ">=").replace("<==", "<=")).append(",\n");
                }
            }
            // delete(len-2, len-1) removes only the comma and keeps the newline, so "delay = 2,\n"
            // becomes "delay = 2\n" before ");". If no attribute line was written, the buffer ends
            // in "(\n" and nothing is removed.
            if (buff.toString().endsWith(",\n")) {
                buff.delete(buff.length() - 2, buff.length() - 1);
            }
            buff.append(tab).append(");\n\n");
        }

        // Each measure becomes a direct stationary analysis when every transition is exponential,
        // and a stationary simulation otherwise.
        for (RewardMeasure m : edspn.getRewardMeasures()) {
            if (edspn.hasOnlyExponentialTransitions()) {
                buff.append(tab).append("metric ").append(m.getName()).append(" = ").append("stationaryAnalysis( method = \"direct\", expression = \"").append(m.getStringExpression()).append("\" );\n");
            } else {
                buff.append(tab).append("metric ").append(m.getName()).append(" = ").append("stationarySimulation( expression = \"").append(m.getStringExpression()).append("\" );\n");
            }
        }

        buff.append("}\n\nmain {\n");
        int i = 1;

        // With integer definitions N and M, this writes setIntegerParameters("N", "M"). The final
        // delete removes the trailing ", " before the closing parenthesis.
        if (!integerParameters.isEmpty()) {
            buff.append(tab).append("setIntegerParameters(");
            for (String s : integerParameters) {
                buff.append("\"").append(s).append("\", ");
            }
            buff.delete(buff.length() - 2, buff.length());
            buff.append(");\n\n");
        }

        // Each metric is assigned the result of solve on the model and then printed.
        for (RewardMeasure m : edspn.getRewardMeasures()) {
            buff.append(tab).append(m.getName()).append(" = solve( Model,").append(m.getName()).append(" );\n").append(tab).append("println(").append(m.getName()).append(");\n\n");
            i++;
        }

        buff.append("}");

        return buff.toString();
    }

    /**
     * Appends inputs, outputs and inhibitors lists for one transition, each ending in "],\n"; a
     * null or empty list writes no line. A multiplicity expression wins over the numeric
     * multiplicity, and a numeric multiplicity of 1 is implicit. For example, input P1 with
     * multiplicity 2 and P2 with multiplicity 1 gives "inputs = [P1(2), P2],".
     */
    private static void addArcs(org.obnotec.tools.spn.model.Transition t, StringBuilder buff, String tab) {
        if (t.getArcInputs() != null && t.getArcInputs().size() > 0) {
            buff.append(tab).append(tab).append("inputs = [");
            for (ArcInput arc : t.getArcInputs()) {
                buff.append(arc.getPlace().getName());
                if (arc.getMultiplicityExpression() != null) {
                    String label = arc.getMultiplicityExpression().getStringCondition();
                    // Input labels get the same quoting as delay labels: text containing "if" or
                    // "#" is quoted.
                    if (label.toLowerCase().contains("if") || label.toLowerCase().contains("#")) {
                        label = "\"" + label + "\"";
                    }
                    buff.append("(").append(label).append(")");
                } else {
                    if (arc.getMultiplicity() > 1) {
                        buff.append("(").append(arc.getMultiplicity()).append(")");
                    }
                }
                buff.append(", ");
            }
            // Removes the ", " left after the last arc so the list closes cleanly.
            buff.delete(buff.length() - 2, buff.length());
            buff.append("],\n");
        }
        if (t.getArcOutputs() != null && t.getArcOutputs().size() > 0) {
            buff.append(tab).append(tab).append("outputs = [");
            for (ArcOutput arc : t.getArcOutputs()) {
                buff.append(arc.getPlace().getName());
                if (arc.getMultiplicityExpression() != null) {
                    String label = arc.getMultiplicityExpression().getStringCondition();
                    if (label.toLowerCase().contains("if") || label.toLowerCase().contains("#")) {
                        label = "\"" + label + "\"";
                    }
                    buff.append("(").append(label).append(")");
                } else {
                    if (arc.getMultiplicity() > 1) {
                        buff.append("(").append(arc.getMultiplicity()).append(")");
                    }
                }
                buff.append(", ");
            }
            buff.delete(buff.length() - 2, buff.length());
            buff.append("],\n");
        }
        if (t.getArcInhibitors() != null && t.getArcInhibitors().size() > 0) {
            buff.append(tab).append(tab).append("inhibitors = [");
            for (ArcInhibitor arc : t.getArcInhibitors()) {
                buff.append(arc.getPlace().getName());
                // Inhibitor arcs with an expression print the arc's own toString text, not the
                // expression's condition string.
                if (arc.getMultiplicityExpression() != null) {
                    buff.append("(").append(arc.toString()).append(")");
                } else {
                    if (arc.getMultiplicity() > 1) {
                        buff.append("(").append(arc.getMultiplicity()).append(")");
                    }
                }
                buff.append(", ");
            }
            buff.delete(buff.length() - 2, buff.length());
            buff.append("],\n");
        }
    }

    /**
     * Both public constructors start with empty maps and differ only in what they pass to Model.
     */
    public SPNModel(Script script, String id) {
        super(script, id);
        places = new HashMap<>();
        transitions = new HashMap<>();
        substitutionTransitions = new HashMap<>();
        rewardExpToId = new HashMap<>();
        measures = new HashMap<>();
        rewards = new HashMap<>();
    }

    public SPNModel(ExecutionRuntime runtime, String id) {
        super(runtime, id);
        places = new HashMap<>();
        transitions = new HashMap<>();
        substitutionTransitions = new HashMap<>();
        rewardExpToId = new HashMap<>();
        measures = new HashMap<>();
        rewards = new HashMap<>();
    }

    /**
     * Transitions are copied one by one, so one-shot setters called on a copy's transitions do not
     * affect the source. The arc lists are new lists holding the same Arc objects. A copied
     * transition keeps the source model as its owner, so its checkArcs looks up the source's
     * places. Places, substitution transitions, measures and rewards are new maps holding the same
     * objects. Any transition that is not timed is cast to ImmediateTransition.
     */
    public SPNModel(SPNModel copy) {
        super(copy);
        places = new HashMap<>(copy.places);

        transitions = new HashMap<>();
        for (Transition t : copy.transitions.values()) {
            if (t instanceof TimedTransition) {
                TimedTransition tt = (TimedTransition) t;
                transitions.put(t.getName(), new TimedTransition(tt));
            } else {
                ImmediateTransition it = (ImmediateTransition) t;
                transitions.put(t.getName(), new ImmediateTransition(it));
            }
        }

        substitutionTransitions = new HashMap<>(copy.substitutionTransitions);
        rewardExpToId = new HashMap<>(copy.rewardExpToId);

        measures = new HashMap<>(copy.measures);
        rewards = new HashMap<>(copy.rewards);
    }

    /**
     * Throws RuntimeException when a place with the same name exists. The place is stored by
     * reference.
     */
    public void addPlace(Place place) {
        if (places.containsKey(place.getName())) {
            throw new RuntimeException("Place already defined with identifier \"" + place.getName() + ".");
        }

        places.put(place.getName(), place);
    }

    /**
     * When the transition has a random-variate delay and expansion is on, an Erlang,
     * Hypoexponential or Hyperexponential delay is replaced by a generated subnet, and the given
     * transition itself is never stored. Only its arcs are copied into the subnet. Any other
     * variate type, or expansion off, stores the transition unchanged. The helpers call back into
     * this method with plain numeric delays. setDelay clears the random-variate dictionary, so the
     * generated transitions are not expanded again.
     */
    public void addTransition(Transition transition) {
        if (transition instanceof TimedTransition) {
            final TimedTransition tt = (TimedTransition) transition;
            if (tt.getRandomVariateDelay() != null && expandingPhaseType()) {

                Dictionary dict = tt.getRandomVariateDelay();
                // The dictionary's "type" entry selects the expansion. The parameter keys read are
                // Mean_delay and Shapes for Erlang, delays for Hypoexponential, and delays and
                // probabilities for Hyperexponential.
                String variateType = dict.getValue("type").toString();
                Dictionary parameters = null;
                switch (variateType) {
                    case "Erlang":
                        parameters = (Dictionary) dict.getValue("parameters");
                        final NumericExpression meanDelay = (NumericExpression) parameters.getValue("Mean_delay");
                        final NumericExpression k = (NumericExpression) parameters.getValue("Shapes");
                        addErlangTransition(transition, meanDelay, k);
                        return;
                    case "Hypoexponential":
                        parameters = (Dictionary) dict.getValue("parameters");

                        ValuesList delays = (ValuesList) parameters.getValue("delays");
                        addHypoExponentialTransition(transition, delays);
                        return;
                    case "Hyperexponential":
                        parameters = (Dictionary) dict.getValue("parameters");

                        ValuesList delays2 = (ValuesList) parameters.getValue("delays");
                        ValuesList probs = (ValuesList) parameters.getValue("probabilities");
                        addHyperExponentialTransition(transition, delays2, probs);
                        return;
                }
            }
        }
        transitions.put(transition.getName(), transition);
    }

    /**
     * Removes whatever transition is stored under this transition's name, which need not be the
     * same object.
     */
    public void removeTransition(Transition transition) {
        transitions.remove(transition.getName());
    }

    /**
     * Inlines the sub-model of a substitution transition. Internal (NONE) places are copied with
     * the prefix "name_", keeping their token expressions. IN and OUT places are not copied; arcs
     * to them are redirected to outer places through the mappings. For example, with sub "S", the
     * internal place "buf" becomes "S_buf" and transition "t" becomes "S_t". Places are added
     * first because setInputs, setOutputs and setInhibitors throw for place names this model has
     * not declared.
     */
    public void addSubstitutionTransition(SubstitutionTransition sub) {
        substitutionTransitions.put(sub.getName(), sub);
        SPNModel model = sub.getModel();

        for (Place p : model.getPlaces().values()) {
            if (p.getType() == PlaceType.NONE) {
                String pName = sub.getName() + "_" + p.getName();
                Place newp = new Place(pName, p.getTokens());
                newp.setType(PlaceType.NONE);
                addPlace(newp);
            }
        }

        for (Transition t : model.getTransitions().values()) {

            String transName = sub.getName() + "_" + t.getName();

            List<Arc> inputs = new ArrayList<>();
            List<Arc> outputs = new ArrayList<>();
            List<Arc> inhibitors = new ArrayList<>();

            for (Arc a : t.getInputs()) {
                Place p = model.getPlace(a.getPlaceName());
                String pName = getName(p, sub, a);
                Arc arc = new Arc(pName, a.getWeight());
                inputs.add(arc);
            }

            for (Arc a : t.getInhibitors()) {
                Place p = model.getPlace(a.getPlaceName());
                String pName = getName(p, sub, a);
                Arc arc = new Arc(pName, a.getWeight());
                inhibitors.add(arc);
            }

            for (Arc a : t.getOutputs()) {
                Place p = model.getPlace(a.getPlaceName());
                String pName = getName(p, sub, a);
                Arc arc = new Arc(pName, a.getWeight());
                outputs.add(arc);
            }

            // Transitions go through addTransition, so phase-type delays inside the sub-model are
            // expanded too.
            if (t instanceof TimedTransition) {
                TimedTransition tTrans = (TimedTransition) t;
                TimedTransition newTrans = new TimedTransition(transName, this);
                newTrans.setDelay(tTrans.getDelay());
                // A random-variate delay takes precedence over a string delay.
                // setRandomVariateDelay also clears the numeric delay that was just copied.
                if (tTrans.delayIsRandom()) {
                    newTrans.setRandomVariateDelay(tTrans.getRandomVariateDelay());
                } else if (tTrans.stringDelayIsSet()) {
                    newTrans.setStringDelayExpression(tTrans.stringDelayExpr);
                }
                newTrans.setServerType(tTrans.getServerType());
                newTrans.setInputs(inputs);
                newTrans.setOutputs(outputs);
                newTrans.setInhibitors(inhibitors);
                addTransition(newTrans);
            } else if (t instanceof ImmediateTransition) {
                ImmediateTransition iTrans = (ImmediateTransition) t;
                ImmediateTransition newTrans = new ImmediateTransition(transName, this);
                // setEnablingFunction also recompiles the text into this transition's guard
                // through the script.
                newTrans.setPriority(iTrans.getPriority());
                newTrans.setEnablingFunction(iTrans.getEnablingFunction());
                newTrans.setWeight(iTrans.getWeight());
                newTrans.setInputs(inputs);
                newTrans.setOutputs(outputs);
                newTrans.setInhibitors(inhibitors);
                addTransition(newTrans);
            }
        }
    }

    /**
     * Translates an inner arc's place into a name in this model. IN places go through the input
     * mapping and OUT places through the output mapping, so each mapping must contain that inner
     * name. NONE places get the same "sub_" prefix used when they were copied. Any other type
     * returns the placeholder "p".
     */
    private String getName(Place p, SubstitutionTransition sub, Arc a) {
        String pName = "p";
        switch (p.getType()) {
            case IN:
                pName = sub.getInputMapping().get(a.getPlaceName());
                break;
            case OUT:
                pName = sub.getOutputMapping().get(a.getPlaceName());
                break;
            case NONE:
                pName = sub.getName() + "_" + a.getPlaceName();
                break;
            default:
                ;
        }
        return pName;
    }

    public Place getPlace(String name) {
        return places.get(name);
    }

    public Transition getTransition(String name) {
        return transitions.get(name);
    }

    /**
     * Returns the live map, so changes made by callers change the model.
     */
    public Map<String, Transition> getTransitions() {
        return transitions;
    }

    /**
     * Returns the live map, like getTransitions.
     */
    public Map<String, Place> getPlaces() {
        return places;
    }

    public Map<String, NumericExpression> getMeasures() {
        return measures;
    }

    public Map<String, SPNReward> getRewards() {
        return rewards;
    }

    public void addReward(String id, SPNReward reward) {
        rewards.put(id, reward);
    }

    public void addMeasure(String id, NumericExpression reward) {
        measures.put(id, reward);
    }

    /**
     * Builds an EDSPN: one place per place with its token expression evaluated now, and one
     * transition per transition, each with a label placed at the origin. The measures, parameters
     * and definitions lists given to the EDSPN are created empty in this method. Timed transitions
     * become TransitionExponential and immediate ones become TransitionImmediate.
     */
    public EDSPN getEDSPNObject() {
        ArrayList<org.obnotec.tools.spn.model.Place> pls = new ArrayList<>();
        ArrayList<org.obnotec.tools.spn.model.Transition> trans = new ArrayList<>();
        ArrayList<LabelModel> labelModels = new ArrayList<>();
        ArrayList<RewardMeasure> measures = new ArrayList<>();
        ArrayList<Definition> definitions = new ArrayList<>();
        ArrayList<DelayParameter> parameters = new ArrayList<>();

        Map<String, org.obnotec.tools.spn.model.Place> mapPlaces = new HashMap<>();

        for (Place pl : places.values()) {
            labelModels.add(new LabelModel(pl.getName(), new Point2D.Double(0, 0)));
            // Casting truncates, so a token expression that evaluates to 2.7 gives a marking of 2.
            int marking = (int) pl.getTokens().evaluate();
            org.obnotec.tools.spn.model.Place place = new org.obnotec.tools.spn.model.Place(pl.getName(), marking);
            pls.add(place);
            mapPlaces.put(pl.getName(), place);
        }

        for (Transition ts : transitions.values()) {
            labelModels.add(new LabelModel(ts.getName(), new Point2D.Double(0, 0)));
            ArrayList<ArcInput> inputs = new ArrayList<>();
            for (Arc ar : ts.getInputs()) {
                org.obnotec.tools.spn.model.Place place = mapPlaces.get(ar.getPlaceName());
                // The multiplicity of 1 given here is then overridden by setMultiplicity from the
                // script arc.
                ArcInput arcInput = new ArcInput(place, 1);
                setMultiplicity(arcInput, ar);
                inputs.add(arcInput);
            }

            ArrayList<ArcOutput> outputs = new ArrayList<>();

            for (Arc ar : ts.getOutputs()) {
                org.obnotec.tools.spn.model.Place place = mapPlaces.get(ar.getPlaceName());
                ArcOutput arcOutput = new ArcOutput(place, 1);
                setMultiplicity(arcOutput, ar);
                outputs.add(arcOutput);
            }

            ArrayList<ArcInhibitor> inhibitors = new ArrayList<>();

            for (Arc ar : ts.getInhibitors()) {
                org.obnotec.tools.spn.model.Place place = mapPlaces.get(ar.getPlaceName());
                ArcInhibitor inhibitor = new ArcInhibitor(place, 1);
                setMultiplicity(inhibitor, ar);
                inhibitors.add(inhibitor);
            }

            // Three delay forms are handled in the order random-variate dictionary, string delay,
            // then numeric delay. The numeric delay is evaluated once here and passed as a fixed
            // value. The other two become generator objects.
            if (ts instanceof TimedTransition) {
                try {
                    TimedTransition timedT = (TimedTransition) ts;
                    TransitionExponential transition = null;
                    if (timedT.delayIsRandom()) {
                        RandomVariateGenerator rvg = getRandomVariateGenerator(timedT.getRandomVariateDelay());
                        transition = new TransitionExponential(timedT.getName());
                        transition.setRandomVariateGenerator(rvg);
                    } else {
                        if (timedT.stringDelayIsSet()) {
                            RandomVariateGenerator rvg = new ExponentialRandomVariateGenerator(timedT.getStringDelay());
                            transition = new TransitionExponential(timedT.getName());
                            transition.setRandomVariateGenerator(rvg);
                        } else {
                            double delay = timedT.getDelay().evaluate();
                            transition = new TransitionExponential(timedT.getName(), delay);
                        }
                    }

                    if (inputs != null && inputs.size() > 0) {
                        transition.setArcInputs(inputs);
                    }
                    if (outputs != null && outputs.size() > 0) {
                        transition.setArcOutputs(outputs);
                    }
                    if (inhibitors != null && inhibitors.size() > 0) {
                        transition.setArcInhibitors(inhibitors);
                    }

                    // Only these two strings can reach here, because setServerType rejects every
                    // other value.
                    String serverType = timedT.getServerType();
                    switch (serverType) {
                        case "ExclusiveServer":
                            transition.setFiringPolicy(FiringPolicy.SINGLE_SERVER);
                            break;
                        case "InfiniteServer":
                            transition.setFiringPolicy(FiringPolicy.INFINITY_SERVER);
                            break;
                    }

                    // The guard is compared by identity with the TRUE constant, so only the
                    // default guard is skipped. The text is rewritten into EDSPN form: "=="
                    // becomes "=", spaces are removed, and ".0" not followed by a digit is
                    // dropped. For example, "#P == 1.0" becomes "#P=1", while "2.05" is kept.
                    BooleanExpression bexp = timedT.getGuardExpression();
                    if (bexp != BooleanExpression.TRUE) {
                        String guard = bexp.stringRepresentation();
                        guard = guard.replace("==", "=").replace(" ", "").replaceAll("\\.0(?![0-9])", "");
                        transition.setStringLogicCondition(guard);
                    }
                    trans.add(transition);
                } catch (Exception ex) {
                    Logger.getLogger(SPNModel.class.getName()).log(Level.SEVERE, null, ex);
                    throw new RuntimeException(ex);
                }
            } else {
                ImmediateTransition immediateT = (ImmediateTransition) ts;
                TransitionImmediate transition = new TransitionImmediate(immediateT.getName());

                if (inputs != null && inputs.size() > 0) {
                    transition.setArcInputs(inputs);
                }
                if (outputs != null && outputs.size() > 0) {
                    transition.setArcOutputs(outputs);
                }
                if (inhibitors != null && inhibitors.size() > 0) {
                    transition.setArcInhibitors(inhibitors);
                }

                // Priority is truncated to int. Race type and firing policy are fixed for every
                // immediate transition.
                double priority = immediateT.getPriority().evaluate();
                String enablingFunction = immediateT.getEnablingFunction();
                transition.setPriority((int) priority);
                transition.setRaceType(RaceType.RACE_WITH_ENABLING_MEMORY);
                transition.setFiringPolicy(FiringPolicy.SINGLE_SERVER);
                // A marking-dependent weight is kept as a parsed expression with numeric weight
                // 1.0, which is the pair convertModelToScript looks for.
                if (immediateT.getWeight().isMarkingDependent()) {
                    String exp = immediateT.getWeight().stringRepresentation();
                    IfElseExpression ieExp = IfElseExpression.parse(exp);
                    transition.setWeight(1.0);
                    transition.setWeightExpression(ieExp);
                } else {
                    double weight = immediateT.getWeight().evaluate();
                    transition.setWeight(weight);
                }
                // The compiled guard wins. The raw enabling-function text is used only when the
                // guard is still the TRUE constant.
                BooleanExpression bexp = immediateT.getGuardExpression();
                if (bexp != BooleanExpression.TRUE) {
                    String guard = bexp.stringRepresentation();
                    guard = guard.replace("==", "=").replace(" ", "").replaceAll("\\.0(?![0-9])", "");
                    transition.setStringLogicCondition(guard);
                } else {
                    if (enablingFunction != null && !enablingFunction.trim().equals("")) {
                        transition.setStringLogicCondition(enablingFunction);
                    }
                }

                trans.add(transition);
            }
        }

        EDSPN _edspn = new EDSPN(pls, trans, measures, parameters, labelModels);
        _edspn.setDefinitions(definitions);

        return _edspn;
    }

    /**
     * Expands an Erlang delay into a chain of k timed phases, with k evaluated and truncated. Each
     * phase gets meanDelay as its own delay. With k=3 and name T the chain is T_t_0 -> T_p_1 ->
     * T_t_1 -> T_p_2 -> T_t_2. The first phase only tests the original inputs, and the last phase
     * consumes them and produces the outputs. k must be at least 1; with 0 phases listTrans.get(0)
     * throws IndexOutOfBoundsException. addPlace throws if a helper place name already exists.
     */
    public void addErlangTransition(Transition transition, NumericExpression meanDelay, NumericExpression k) {
        String name = transition.getName();
        int qtPhases = (int) k.evaluate();

        List<TimedTransition> listTrans = new ArrayList<>(qtPhases);

        // Transitions are added before their places because addInputArc and addOutputArc do not
        // check place names.
        for (int i = 0; i < qtPhases; i++) {
            TimedTransition trans = new TimedTransition(name + "_t_" + i, this);
            trans.setDelay(meanDelay);
            listTrans.add(trans);
            addTransition(trans);
        }

        for (int i = 0; i < qtPhases - 1; i++) {
            int iPlus1 = i + 1;
            Place place = new Place(name + "_p_" + iPlus1);
            Arc inputArc = new Arc(place.getName());
            Arc outputArc = new Arc(place.getName());
            listTrans.get(i).addOutputArc(outputArc);
            listTrans.get(iPlus1).addInputArc(inputArc);
            addPlace(place);
        }

        TimedTransition firstTrans = listTrans.get(0);
        TimedTransition lastTrans = listTrans.get(listTrans.size() - 1);

        // On the first phase, each original input gets both an input and an output arc of the same
        // weight. Tokens must be present to start the chain but stay in place until the last phase
        // consumes them.
        for (Arc arc : transition.getInputs()) {
            Arc inputArc = new Arc(arc.getPlaceName(), arc.getWeight());
            Arc inputArc2 = new Arc(arc.getPlaceName(), arc.getWeight());
            Arc outputArc = new Arc(arc.getPlaceName(), arc.getWeight());
            firstTrans.addInputArc(inputArc);
            firstTrans.addOutputArc(outputArc);
            lastTrans.addInputArc(inputArc2);
        }

        for (Arc arc : transition.getOutputs()) {
            Arc outputArc = new Arc(arc.getPlaceName(), arc.getWeight());
            lastTrans.addOutputArc(outputArc);
        }

        // Original inhibitors apply only to the first phase, that is, only to starting the chain.
        for (Arc arc : transition.getInhibitors()) {
            Arc inhibitorArc = new Arc(arc.getPlaceName(), arc.getWeight());
            firstTrans.addInhibitorArc(inhibitorArc);
        }

        // Lock place: the first phase puts a token here and its inhibitor arc on the same place
        // blocks a second start, while the last phase removes the token. As a result, at most one
        // pass through the chain is in progress.
        Place placeInhibitor = new Place(name + "_p_inhibitor");
        Arc aIn = new Arc(name + "_p_inhibitor");
        Arc aOut = new Arc(name + "_p_inhibitor");
        Arc aInh = new Arc(name + "_p_inhibitor");

        firstTrans.addOutputArc(aOut);
        lastTrans.addInputArc(aIn);
        firstTrans.addInhibitorArc(aInh);

        addPlace(placeInhibitor);
    }

    /**
     * Same subnet as addErlangTransition, except that phase i gets the i-th delay from the list.
     * For example, delays [a, b] give T_t_0 with delay a, place T_p_1, and T_t_1 with delay b. The
     * list must be non-empty, because listTrans.get(0) is used for the first phase.
     */
    public void addHypoExponentialTransition(Transition transition, ValuesList delays) {
        String name = transition.getName();

        List<TimedTransition> listTrans = new ArrayList<>();

        for (int i = 0; i < delays.size(); i++) {
            NumericExpression delay = delays.getNumericExpression(i);
            TimedTransition trans = new TimedTransition(name + "_t_" + i, this);
            trans.setDelay(delay);
            listTrans.add(trans);
            addTransition(trans);
        }

        for (int i = 0; i < delays.size() - 1; i++) {
            int iPlus1 = i + 1;
            Place place = new Place(name + "_p_" + iPlus1);
            Arc inputArc = new Arc(place.getName());
            Arc outputArc = new Arc(place.getName());
            listTrans.get(i).addOutputArc(outputArc);
            listTrans.get(iPlus1).addInputArc(inputArc);
            addPlace(place);
        }

        TimedTransition firstTrans = listTrans.get(0);
        TimedTransition lastTrans = listTrans.get(listTrans.size() - 1);

        for (Arc arc : transition.getInputs()) {
            Arc inputArc = new Arc(arc.getPlaceName(), arc.getWeight());
            Arc inputArc2 = new Arc(arc.getPlaceName(), arc.getWeight());
            Arc outputArc = new Arc(arc.getPlaceName(), arc.getWeight());
            firstTrans.addInputArc(inputArc);
            firstTrans.addOutputArc(outputArc);
            lastTrans.addInputArc(inputArc2);
        }

        for (Arc arc : transition.getOutputs()) {
            Arc outputArc = new Arc(arc.getPlaceName(), arc.getWeight());
            lastTrans.addOutputArc(outputArc);
        }

        for (Arc arc : transition.getInhibitors()) {
            Arc inhibitorArc = new Arc(arc.getPlaceName(), arc.getWeight());
            firstTrans.addInhibitorArc(inhibitorArc);
        }

        Place placeInhibitor = new Place(name + "_p_inhibitor");
        Arc aIn = new Arc(name + "_p_inhibitor");
        Arc aOut = new Arc(name + "_p_inhibitor");
        Arc aInh = new Arc(name + "_p_inhibitor");

        firstTrans.addOutputArc(aOut);
        lastTrans.addInputArc(aIn);
        firstTrans.addInhibitorArc(aInh);

        addPlace(placeInhibitor);
    }

    public boolean containsExpression(String expression) {
        return rewardExpToId.containsKey(expression);
    }

    public String getExpressionId(String expression) {
        return rewardExpToId.get(expression);
    }

    /**
     * Expands a hyperexponential delay into one branch per delay. Each branch has an immediate
     * transition "_it"+i weighted by its probability and a timed transition "_tt"+i with its
     * delay. The immediate transitions are inhibited by the shared lock place, so only one branch
     * is chosen at a time. The choice among enabled branches follows the weights; for example,
     * probabilities [0.3, 0.7] pick branch 0 with weight 0.3 of 1.0. The two lists must have equal
     * size, otherwise a RuntimeException is thrown.
     */
    public void addHyperExponentialTransition(Transition transition, ValuesList delays, ValuesList probs) {
        if (delays.size() != probs.size()) {
            throw new RuntimeException("Incorrect parameters");
        }

        String name = transition.getName();
        Place pinhib = new Place(name + "_pinhibitor");
        addPlace(pinhib);

        for (int i = 0; i < delays.size(); i++) {
            NumericExpression delay = delays.getNumericExpression(i);
            NumericExpression prob = probs.getNumericExpression(i);

            // Marks branch place i and the lock. The inhibitor on the lock keeps every branch's
            // immediate transition disabled until a timed branch fires.
            ImmediateTransition it = new ImmediateTransition(name + "_it" + i, this);
            it.setWeight(prob);
            Place place = new Place(name + "_p" + i);
            Arc outArc = new Arc(place.getName());
            Arc outArc2 = new Arc(pinhib.getName());
            Arc inhbArc = new Arc(pinhib.getName());
            it.addOutputArc(outArc);
            it.addOutputArc(outArc2);
            it.addInhibitorArc(inhbArc);
            TimedTransition tt = new TimedTransition(name + "_tt" + i, this);
            tt.setDelay(delay);
            Arc inArc = new Arc(place.getName());
            tt.addInputArc(inArc);
            // the timed branch takes the token from the lock place, which releases the lock
            tt.addInputArc(new Arc(pinhib.getName()));

            addTransition(it);
            addTransition(tt);
            addPlace(place);
        }

        // Each immediate branch tests the original inputs with an input and output arc pair, and
        // the timed branch consumes them. The branch transitions are fetched back by the exact
        // names they were stored under.
        for (Arc arc : transition.getInputs()) {
            String pname = arc.getPlaceName();
            NumericExpression weight = arc.getWeight();

            for (int i = 0; i < delays.size(); i++) {
                Arc ain = new Arc(pname, weight);
                Arc aout = new Arc(pname, weight);
                ImmediateTransition it = (ImmediateTransition) getTransition(name + "_it" + i);
                it.addInputArc(ain);
                it.addOutputArc(aout);

                Arc ain2 = new Arc(pname, weight);
                TimedTransition tt = (TimedTransition) getTransition(name + "_tt" + i);
                tt.addInputArc(ain2);
            }
        }

        // Each timed branch produces the original outputs.
        for (Arc arc : transition.getOutputs()) {
            String pname = arc.getPlaceName();
            NumericExpression weight = arc.getWeight();

            for (int i = 0; i < delays.size(); i++) {
                Arc aout = new Arc(pname, weight);
                TimedTransition tt = (TimedTransition) getTransition(name + "_tt" + i);
                tt.addOutputArc(aout);
            }
        }
    }

    /**
     * Returns false as soon as one timed transition carries a random-variate delay. Immediate
     * transitions are ignored, and a model with no transitions counts as exponential.
     */
    public boolean isExponential() {
        for (Transition t : transitions.values()) {
            if (t instanceof TimedTransition) {
                TimedTransition tt = (TimedTransition) t;
                if (!tt.isExponential()) {
                    return false;
                }
            }
        }

        return true;
    }

    public SPNReward getReward(String id) {
        return rewards.get(id);
    }

    /**
     * Chooses the EDSPN multiplicity from the script arc. A string weight is evaluated to text and
     * parsed. A marking-dependent weight is parsed from its string form. Any other weight is
     * evaluated and truncated to an int, and any expression is cleared. For example, a weight of
     * 2.0 becomes multiplicity 2.
     */
    private void setMultiplicity(org.obnotec.tools.spn.model.Arc arcSPN, Arc ar) {
        if (ar.isStringWeightEnabled()) {
            String exp = ar.getStringWeight().evaluate();
            arcSPN.setMultiplicityExpression(IfElseExpression.parse(exp));
        } else if (ar.getWeight().isMarkingDependent()) {
            String exp = ar.getWeight().stringRepresentation();
            arcSPN.setMultiplicityExpression(IfElseExpression.parse(exp));
        } else {
            int mult = (int) ar.getWeight().evaluate();
            arcSPN.setMultiplicity(mult);
            arcSPN.setMultiplicityExpression(null);
        }
    }

    // Phase-type delays are expanded into exponential sub-nets when this runtime variable is non-zero
    private boolean expandingPhaseType() {
        // The comparison is exact, so any non-zero value, negative ones included, turns expansion
        // on.
        return getRuntime().getVariable("EXPANDING_PHASE_TYPE") != 0.0;
    }

    /**
     * A named place whose token count is an expression, evaluated only on conversion. Its type
     * defaults to NONE. IN and OUT types matter only when the model is inlined by
     * addSubstitutionTransition.
     */
    public static class Place {
        private String name;
        private NumericExpression tokens;  // Número de tokens
        private PlaceType type;

        public Place(String name, NumericExpression tokens) {
            this.name = name;
            this.tokens = tokens;
            this.type = PlaceType.NONE;
        }

        public Place(String name, int tokens) {
            this(name, new NumberLiteral(tokens));
        }

        /**
         * A place built with only a name starts with zero tokens.
         */
        public Place(String name) {
            this.name = name;
            this.tokens = new NumberLiteral(0.0);
            this.type = PlaceType.NONE;
        }

        public String getName() {
            return name;
        }

        public NumericExpression getTokens() {
            return tokens;
        }

        public void setType(PlaceType type) {
            this.type = type;
        }

        public PlaceType getType() {
            return type;
        }

        public void setTokens(NumericExpression tokens) {
            this.tokens = tokens;
        }

        public void setTokens(int tokens) {
            setTokens(new NumberLiteral(tokens));
        }

        @Override
        public String toString() {
            // Evaluates the tokens on each call, giving for example "P(3.0)".
            return name + "(" + tokens.evaluate() + ")";
        }
    }

    /**
     * Base of timed and immediate transitions: arc lists, a guard that defaults to TRUE, and a
     * priority that defaults to 1.0. parametersSet records which one-shot setters have run, and a
     * second call to any of them throws. The add*Arc methods bypass that check and the place
     * check.
     */
    public static abstract class Transition {

        /**
         * These strings match the only two values TimedTransition.setServerType accepts.
         */
        public static String INFINITE_SERVER = "InfiniteServer", SINGLE_SERVER = "ExclusiveServer";

        private String name;
        private List<Arc> inputs;
        private List<Arc> outputs;
        private List<Arc> inhibitors;

        protected Set<String> parametersSet;
        /**
         * The owning model: checkArcs reads its places, and
         * ImmediateTransition.setEnablingFunction compiles through its script.
         */
        private final SPNModel model;
        private EvaluateFunctionExpression onFiring;
        private BooleanExpression guardExpression;
        /**
         * Public so that subclass setPriority overrides can assign it directly.
         */
        public NumericExpression priority;

        public Transition(String name, SPNModel model) {
            this.name = name;
            this.model = model;
            priority = new NumberLiteral(1.0);
            inputs = new ArrayList<>();
            outputs = new ArrayList<>();
            inhibitors = new ArrayList<>();
            guardExpression = BooleanExpression.TRUE;
            parametersSet = new HashSet<>();
        }

        /**
         * The copy gets new arc lists and a new parametersSet but shares the Arc objects, the
         * priority and the guard expression. It keeps the same owning model.
         */
        protected Transition(Transition t) {
            model = t.model;
            name = t.name;
            priority = t.priority;

            inputs = new ArrayList<>(t.inputs);
            outputs = new ArrayList<>(t.outputs);
            inhibitors = new ArrayList<>(t.inhibitors);

            parametersSet = new HashSet<>(t.parametersSet);
            guardExpression = t.guardExpression;

        }

        public void setPriority(NumericExpression priority) {
            setPriority(priority);
        }

        /**
         * Wraps the int in a NumberLiteral; both concrete subclasses override this and the
         * NumericExpression overload.
         */
        public void setPriority(int priority) {
            setPriority(new NumberLiteral(priority));
        }

        public NumericExpression getPriority() {
            return priority;
        }

        @Override
        public String toString() {
            return "\tName: " + name + "\ninputs: " + inputs.toString() + "\noutputs: " + outputs.toString() + "\ninhibitors: " + inhibitors.toString();
        }

        public String getName() {
            return name;
        }

        public List<Arc> getInputs() {
            return inputs;
        }

        public List<Arc> getOutputs() {
            return outputs;
        }

        public List<Arc> getInhibitors() {
            return inhibitors;
        }

        public SPNModel getModel() {
            return model;
        }

        public EvaluateFunctionExpression getOnFiring() {
            return onFiring;
        }

        public BooleanExpression getGuardExpression() {
            return guardExpression;
        }

        /**
         * Can be called only once. Each arc's place must already be declared in the owning model,
         * and the exception names the first undeclared place. The list is stored by reference, not
         * copied.
         */
        public void setInputs(List<Arc> inputs) {
            if (parametersSet.contains("inputs")) {
                throw new RuntimeException("Transition parameter already set: inputs.");
            }
            checkArcs(inputs);
            this.inputs = inputs;
            parametersSet.add("inputs");
        }

        public void setOutputs(List<Arc> outputs) {
            if (parametersSet.contains("outputs")) {
                throw new RuntimeException("Transition parameter already set: outputs.");
            }
            checkArcs(outputs);
            this.outputs = outputs;
            parametersSet.add("outputs");
        }

        public void setInhibitors(List<Arc> inhibitors) {
            if (parametersSet.contains("inhibitors")) {
                throw new RuntimeException("Transition parameter already set: inhibitors.");
            }
            checkArcs(inhibitors);
            this.inhibitors = inhibitors;
            parametersSet.add("inhibitors");
        }

        public void setGuardExpression(BooleanExpression guardExpression) {
            this.guardExpression = guardExpression;
        }

        public abstract void checkIntegrity();

        private void checkArcs(List<Arc> arcs) {
            for (Arc arc : arcs) {
                if (!model.getPlaces().containsKey(arc.getPlaceName())) {
                    throw new RuntimeException("Place not declared: \"" + arc.getPlaceName() + "\".");
                }
            }
        }

        /**
         * Appends without checking the place name or the once-only rule, which lets the expansion
         * helpers wire arcs before their places are added.
         */
        public void addInputArc(Arc input) {
            this.inputs.add(input);
        }

        public void addInputArc(String input) {
            this.inputs.add(new Arc(input));
        }

        public void addOutputArc(Arc output) {
            this.outputs.add(output);
        }

        public void addOutputArc(String output) {
            this.outputs.add(new Arc(output));
        }

        public void addInhibitorArc(Arc inhibitor) {
            this.inhibitors.add(inhibitor);
        }

        public void addInhibitorArc(String inhibitor) {
            this.inhibitors.add(new Arc(inhibitor));
        }

        public void setOnFiring(EvaluateFunctionExpression onFiring) {
            this.onFiring = onFiring;
        }

    }

    /**
     * The delay takes one of three forms: a numeric expression (default 1.0), a random-variate
     * dictionary, or a string expression. Setting the random or string form clears the numeric
     * delay. The server type defaults to ExclusiveServer, with a matching ServerType value.
     */
    public static class TimedTransition extends Transition {

        private NumericExpression delay;
        private String serverType;
        /**
         * Non-null means the delay is not exponential; see isExponential and addTransition.
         */
        private Dictionary randomVariateDelay;
        private StringExpression stringDelayExpr;

        private ServerType serverSemantic;

        public TimedTransition(String name, SPNModel model) {
            super(name, model);
            delay = new NumberLiteral(1.0);
            serverType = "ExclusiveServer";
            serverSemantic = ServerType.EXCLUSIVE_SERVER;
            randomVariateDelay = null;
        }

        public TimedTransition(TimedTransition tt) {
            super(tt);
            delay = tt.delay;
            serverType = tt.serverType;
            randomVariateDelay = tt.randomVariateDelay;
            stringDelayExpr = tt.stringDelayExpr;
            serverSemantic = tt.serverSemantic;
        }

        @Override
        public String toString() {
            return super.toString() + "\npriority = " + getPriority().evaluate() + "\nname = " + getName() + "\n";
        }

        @Override
        public void setPriority(NumericExpression priority) {
            if (parametersSet.contains("priority")) {
                throw new RuntimeException("Transition parameter already set: priority.");
            }
            this.priority = priority;
            parametersSet.add("priority");
        }

        @Override
        public void setPriority(int priority) {
            setPriority(new NumberLiteral(priority));
        }

        /**
         * Clears the numeric delay but not the "delay" entry in parametersSet, so setDelay still
         * throws after this if it was called before.
         */
        public void setRandomVariateDelay(Dictionary randomVariateDelay) {
            this.randomVariateDelay = randomVariateDelay;
            this.delay = null;
        }

        public Dictionary getRandomVariateDelay() {
            return randomVariateDelay;
        }

        public ServerType getServerSemantic() {
            return serverSemantic;
        }

        /**
         * Can be called only once. It clears any random-variate delay but leaves a string delay in
         * place.
         */
        public void setDelay(NumericExpression delay) {
            if (parametersSet.contains("delay")) {
                throw new RuntimeException("Transition parameter already set: delay.");
            }
            this.delay = delay;
            parametersSet.add("delay");
            this.randomVariateDelay = null;
        }

        public void setDelay(double delay) {
            setDelay(new NumberLiteral(delay));
        }

        /**
         * Clears both other delay forms and has no once-only check.
         */
        public void setStringDelayExpression(StringExpression delayExpression) {
            this.delay = null;
            this.randomVariateDelay = null;

            this.stringDelayExpr = delayExpression;
        }

        public void setServerType(String serverType) {
            if (parametersSet.contains("serverType")) {
                throw new RuntimeException("Transition parameter already set: serverType.");
            }

            // Only the two exact strings are accepted, and the string and the enum value are set
            // together.
            if (!serverType.equals("ExclusiveServer") && !serverType.equals("InfiniteServer")) {
                throw new IllegalArgumentException("Invalide firing police. Please use \"ExclusiveServer\" or \"InfiniteServer\"");
            }

            this.serverType = serverType;
            if (serverType.equals("ExclusiveServer")) {
                this.serverSemantic = ServerType.EXCLUSIVE_SERVER;
            } else {
                this.serverSemantic = ServerType.INFINITE_SERVER;
            }
            parametersSet.add("serverType");
        }

        public NumericExpression getDelay() {
            return delay;
        }

        /**
         * Requires a string delay; check stringDelayIsSet first.
         */
        public String getStringDelay() {
            return stringDelayExpr.evaluate();
        }

        public boolean stringDelayIsSet() {
            return stringDelayExpr != null;
        }

        public boolean delayIsRandom() {
            return randomVariateDelay != null;
        }

        /**
         * Requires a numeric delay, which is null after setRandomVariateDelay or
         * setStringDelayExpression.
         */
        public double getDelayValue() {
            return getDelay().evaluate();
        }

        public String getServerType() {
            return serverType;
        }

        @Override
        public void checkIntegrity() {

        }

        /**
         * True for both numeric and string delays; only a random-variate dictionary makes a
         * transition non-exponential.
         */
        public boolean isExponential() {
            return randomVariateDelay == null;
        }
    }

    /**
     * Adds a firing weight (default 1.0) and an enabling-function text that is compiled into the
     * guard.
     */
    public static class ImmediateTransition extends Transition {

        private NumericExpression weight;
        private String enablingFunction;

        public ImmediateTransition(String name, SPNModel model) {
            super(name, model);
            weight = new NumberLiteral(1.0);
        }

        public ImmediateTransition(ImmediateTransition it) {
            super(it);
            weight = it.weight;
            enablingFunction = it.enablingFunction;
        }

        @Override
        public String toString() {
            return super.toString() + "\npriority = " + getPriority().evaluate() + "\nweight = " + weight.evaluate() + "\n";
        }

        @Override
        public void setPriority(NumericExpression priority) {
            if (parametersSet.contains("priority")) {
                throw new RuntimeException("Transition parameter already set: priority.");
            }
            this.priority = priority;
            parametersSet.add("priority");
        }

        @Override
        public void setPriority(int priority) {
            setPriority(new NumberLiteral(priority));
        }

        public void setWeight(NumericExpression weight) {
            if (parametersSet.contains("weight")) {
                throw new RuntimeException("Transition parameter already set: weight.");
            }
            this.weight = weight;
            parametersSet.add("weight");
        }

        public void setWeight(double value) {
            setWeight(new NumberLiteral(value));
        }

        /**
         * Once-only. The script comparison form is rebuilt from the single "=" form before
         * compiling. "#P=1" becomes "#P==1", "#P/=0" becomes "#P!=0", and "#P>=2" goes through
         * ">==" back to ">=". The raw text is kept for getEDSPNObject, while the compiled guard
         * replaces any earlier guard.
         */
        public void setEnablingFunction(String enablingFunction) {
            if (parametersSet.contains("enablingFunction")) {
                throw new RuntimeException("Transition parameter already set: enablingFunction.");
            }

            String newexp = enablingFunction.replace("=", "==").replace("/==", "!=").replace(">==", ">=").replace("<==", "<=");

            BooleanExpression bexp = getModel().getScript().convertBooleanExpression(newexp);
            setGuardExpression(bexp);

            this.enablingFunction = enablingFunction;
            parametersSet.add("enablingFunction");
        }

        public String getEnablingFunction() {
            return enablingFunction;
        }

        public double getPriorityValue() {
            return priority.evaluate();
        }

        public NumericExpression getWeight() {
            return weight;
        }

        public double getWeightValue() {
            return weight.evaluate();
        }

        @Override
        public void checkIntegrity() {

        }
    }

    /**
     * A named use of another SPN model. The mappings translate the inner model's IN and OUT place
     * names to place names in the enclosing model; addSubstitutionTransition reads them.
     */
    public static class SubstitutionTransition {

        private String name;
        private SPNModel model;
        private Map<String, String> inputMapping, outputMapping;

        public SubstitutionTransition(String name, SPNModel model, Map<String, String> inputMapping, Map<String, String> outputMapping) {
            this.name = name;
            this.model = model;
            this.inputMapping = inputMapping;
            this.outputMapping = outputMapping;
        }

        public String getName() {
            return name;
        }

        public SPNModel getModel() {
            return model;
        }

        public Map<String, String> getInputMapping() {
            return inputMapping;
        }

        public Map<String, String> getOutputMapping() {
            return outputMapping;
        }
    }

    /**
     * A reference to a place by name with a weight that is either a numeric expression or a string
     * expression. stringWeightEnabled selects which one setMultiplicity reads. Only the
     * StringExpression constructor sets the flag; the others leave stringWeight null.
     */
    public static class Arc {

        private String placeName;
        private NumericExpression weight;
        private boolean stringWeightEnabled;
        private StringExpression stringWeight;

        public Arc(String placeName, NumericExpression weight) {
            this.placeName = placeName;
            this.weight = weight;
            this.stringWeightEnabled = false;
        }

        public Arc(String placeName, StringExpression weightExp) {
            this.placeName = placeName;
            this.stringWeight = weightExp;
            this.stringWeightEnabled = true;
        }

        public Arc(String placeName, int weight) {
            this.placeName = placeName;
            this.weight = new NumberLiteral(weight);
        }

        /**
         * Refers to the place only by its name; the place object itself is not kept.
         */
        public Arc(Place pTopDownRel) {
            this(pTopDownRel.getName());
        }

        public boolean isStringWeightEnabled() {
            return stringWeightEnabled;
        }

        @Override
        public String toString() {
            return placeName + "(" + weight.toString() + ")";
        }

        public Arc(String placeName) {
            this.placeName = placeName;
            this.weight = new NumberLiteral(1.0);
        }

        public String getPlaceName() {
            return placeName;
        }

        public NumericExpression getWeight() {
            return weight;
        }

        public StringExpression getStringWeight() {
            return stringWeight;
        }

        public void setWeight(NumericExpression weight) {
            this.weight = weight;
        }

        public void setWeight(int weight) {
            this.weight = new NumberLiteral(weight);
        }
    }

    /**
     * Renders the model as script text through the EDSPN form, so any conversion exception
     * propagates out of toString.
     */
    @Override
    public String toString() {
        EDSPN e = getEDSPNObject();
        return convertModelToScript(e);
    }

    void setSubModel(String name) {
        subModelName = name;
    }

    /**
     * Narrows the inherited table to the sub-model's scope once setSubModel has been called.
     */
    @Override
    public VariableTable getVariableTable() {
        if (subModelName == null) {
            return super.getVariableTable();
        }
        return super.getVariableTable().getSubTable(this.subModelName);
    }

    /**
     * Turns a delay dictionary into a generator. Type "NumericExpression" gives a generator that
     * re-evaluates the expression for every sample. Any other type has its parameters evaluated
     * once, with underscores in keys replaced by spaces, and is passed to the factory. For
     * example, "Mean_delay" becomes "Mean delay", the attribute name convertModelToScript reads.
     * Any exception is printed and null is returned.
     */
    public static RandomVariateGenerator getRandomVariateGenerator(Dictionary dict) {
        try {

            Map<String, IRandomParameterProvider> parameters = new HashMap<>();

            String name = dict.getValue("type").toString();
            if (name.equals("NumericExpression")) {
                return getNumericExpressionGenerator(dict);
            }

            Dictionary dictParameters = (Dictionary) dict.getValue("parameters");

            for (String s : dictParameters.getKeys()) {
                String key = s.replace("_", " ");
                double val = ((NumericExpression) dictParameters.getValue(s)).evaluate();
                parameters.put(key, new DefaulRandomParameterProvider(val));
            }

            return RandomVariateFactory.getRandomVariate(name, parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * The expression is evaluated on each call, so samples follow its current value.
     */
    private static RandomVariateGenerator getNumericExpressionGenerator(Dictionary dict) {
        final NumericExpression ne = (NumericExpression) dict.getValue("expression");
        return new RandomVariateGenerator() {
            @Override
            public double generateRandomNumber() {
                return ne.evaluate();
            }
        };

    }

    public static enum ServerType {
        INFINITE_SERVER, EXCLUSIVE_SERVER;
    }

    public OPNNet createOPNNet() {
        OPNNet net = new OPNNet();

        return convertToOPN(net);
    }

    /**
     * Fills the given net: it sets the runtime, gives each place one black token per unit of its
     * truncated token count, and converts each transition. Immediate transitions take a truncated
     * priority, an evaluated weight and a guard converted against the net and the runtime
     * variables. Timed transitions use the random-variate dictionary, the string delay as an
     * exponential, or a fixed exponential delay, in that order.
     */
    public OPNNet convertToOPN(OPNNet net) {
        net.setRuntime(this.getRuntime());

        for (Place place : places.values()) {
            OPNPlace opnPlace = new OPNPlace(net, place.getName());
            for (int i = 0; i < (int) place.getTokens().evaluate(); i++) {
                opnPlace.addToken(BlackToken.getInstance());
            }
            net.addPlace(opnPlace);
        }

        for (Transition trans : transitions.values()) {
            OPNTransition opnTrans = null;

            if (trans instanceof ImmediateTransition) {
                OPNImmediateTransition opnImmediate = new OPNImmediateTransition(trans.getName());
                ImmediateTransition it = (ImmediateTransition) trans;
                opnImmediate.setPriority((int) it.getPriority().evaluate());
                opnImmediate.setWeight(it.getWeight().evaluate());

                BooleanExpressionConverter bec = new BooleanExpressionConverter(it.getGuardExpression(), net, this.getRuntime().getVariableTable());

                opnImmediate.setGuardExpression(bec.convertBooleanExpression());

                opnTrans = opnImmediate;
            } else if (trans instanceof TimedTransition) {
                OPNTimedTransition opnTimed = new OPNTimedTransition(trans.getName());
                TimedTransition tt = (TimedTransition) trans;
                if (!tt.isExponential()) {
                    opnTimed.setRandomGenerator(tt.getRandomVariateDelay());
                } else if (tt.stringDelayIsSet()) {
                    try {
                        opnTimed.setRandomGenerator(new ExponentialRandomVariateGenerator(tt.getStringDelay()));
                    } catch (Exception ex) {
                        // A delay text the exponential generator rejects becomes an unchecked
                        // exception naming the delay.
                        throw new RuntimeException("Invalid delay expression", ex);
                    }
                } else {
                    opnTimed.setExponentialRandomGenerator(tt.getDelay().evaluate());
                }
                opnTrans = opnTimed;
            }

            if (opnTrans != null) {
                // Each input arc gets one label per token taken. For example, weight 3 gives
                // labels t0, t1 and t2.
                for (Arc arc : trans.inputs) {
                    OPNInputArc inputArc = new OPNInputArc(arc.getPlaceName(), new ArrayList<>());
                    for (int i = 0; i < (int) arc.getWeight().evaluate(); i++) {
                        inputArc.getInputs().add("t" + i);
                    }
                    opnTrans.addInputArc(inputArc);
                }

                for (Arc arc : trans.outputs) {
                    OPNOutputArc outputArc = new OPNOutputArc(arc.getPlaceName(), new ArrayList<>());

                    // Each output arc gets a single generator that carries the weight expression
                    // itself, labeled "b".
                    outputArc.getOutputs().add(new OPNOutputArc.NewTokenGenerator(net, arc.getWeight(), "b", null));

                    opnTrans.addOutputArc(outputArc);
                }

                // Inhibitor weights are evaluated and truncated to int.
                for (Arc arc : trans.inhibitors) {
                    opnTrans.addInhibitorArc(arc.getPlaceName(), (int) arc.getWeight().evaluate());
                }
            }

            net.addTransition(opnTrans);

        }
        return net;
    }

}
