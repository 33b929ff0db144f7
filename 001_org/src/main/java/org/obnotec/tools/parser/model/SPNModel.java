/*
 * Builds a stochastic Petri net from parsed script elements and converts it two ways: into the
 * simulator's EDSPN object, and from an EDSPN back into script text. Places, transitions,
 * substitution transitions and reward measures are held in maps keyed by name. addTransition
 * expands Erlang, hypoexponential and hyperexponential delays into sub-nets of exponential and
 * immediate transitions, and addSubstitutionTransition copies another SPNModel in under a name
 * prefix. getEDSPNObject evaluates the numeric expressions into simulator types, and toString
 * feeds that result to convertModelToScript. Places must exist before a transition's setInputs,
 * setOutputs or setInhibitors names them, because those setters check the owning model's place
 * map.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.tools.parser.abstract_syntax.PlaceType;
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
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 * The nested Place, Transition and Arc types form the parser-side model and refer to places only
 * by name; names become simulator Place objects only in getEDSPNObject.
 */
public class SPNModel extends Model {

    /**
     * Keyed by place name; addPlace throws on a second place with the same name.
     */
    private Map<String, Place> places;
    /**
     * Keyed by transition name and filled with put, so a later transition with the same name
     * replaces the earlier one. An expanded phase-type transition is never stored here; only its
     * generated phases are.
     */
    private Map<String, Transition> transitions;
    /**
     * Only records each substitution by name; its places and transitions are copied into the two
     * maps above when it is added.
     */
    private Map<String, SubstitutionTransition> substitutionTransitions;
    /**
     * Reward measure id mapped to its expression text, as turned into RewardMeasure objects by
     * getEDSPNObject.
     */
    private Map<String, String> rewardMeasures;
    /**
     * Reverse of rewardMeasures, from expression text to id, so a repeated expression can be
     * looked up; for a duplicate expression the id stored last wins.
     */
    private Map<String, String> rewardExpToId;

    /**
     * Writes an "SPN Petri" block holding place, transition and metric declarations, then a "main"
     * block with definitions and one solve/println pair per metric. Places and transitions come
     * out in the order of the EDSPN's lists.
     */
    public static String convertModelToScript(EDSPN edspn) {

        StringBuilder buff = new StringBuilder();
        // Three spaces per nesting level: declarations get one, transition parameters get two.
        String tab = "   ";
        buff.append("SPN Petri{\n\n");
        //places
        for (org.obnotec.tools.spn.model.Place p : edspn.getPlaces()) {
            buff.append(tab).append("place ").append(p.getName());
            // A place whose marking is not above zero gets no tokens clause, so it reads back as
            // an empty place.
            if (p.getMarking() > 0) {
                buff.append("(tokens= ").append(p.getStringMarking()).append(" );\n");
            } else {
                buff.append(";\n");
            }
        }
        buff.append("\n\n");

        for (org.obnotec.tools.spn.model.Transition t : edspn.getTransitions()) {

            if (t instanceof TransitionImmediate) {

                TransitionImmediate ti = (TransitionImmediate) t;
                buff.append(tab).append("immediateTransition ").append(t.getName()).append("(\n");
                // Weight and priority are written only when they differ from 1.0 and 1, the
                // defaults ImmediateTransition starts with, so omitting them gives the same values
                // when the script is read again.
                if (ti.getWeight() != 1.0) {
                    buff.append(tab).append(tab).append("weight = ").append(ti.getWeight()).append(",\n");
                }
                if (ti.getPriority() != 1) {
                    buff.append(tab).append(tab).append("priority = ").append(ti.getPriority()).append(",\n");
                }
                addArcs(t, buff, tab);

            } else if (t instanceof TransitionExponential) {

                TransitionExponential te = (TransitionExponential) t;
                buff.append(tab).append("timedTransition ").append(t.getName()).append("(\n");
                // For timed transitions the arcs come before the delay, so the delay or serverType
                // line is usually the last parameter.
                addArcs(t, buff, tab);

                // Only an exponential generator yields a delay line; the text written is the label
                // of the provider stored under the "Mean delay" attribute. Other generator types
                // produce a transition with arcs but no delay.
                if (te.getRandomVariateGenerator() instanceof ExponentialRandomVariateGenerator) {

                    buff.append(tab).append(tab)
                            .append("delay = ")
                            .append(((IRandomParameterProvider) ((ExponentialRandomVariateGenerator) te.getRandomVariateGenerator())
                                    .getAttributes().get("Mean delay")).getLabel())
                            .append(",\n");
                    // Only the infinite-server policy is written, because "ExclusiveServer" is the
                    // default a TimedTransition takes when serverType is absent.
                    if (te.getFiringPolicy() == FiringPolicy.INFINITY_SERVER) {
                        buff.append(tab).append(tab).append("serverType = \"").append("InfiniteServer")
                                .append("\",\n");
                    }

                }

            }
            // drop the trailing comma of the last parameter, keep the line break
            if (buff.toString().endsWith(",\n")) {
                // The check looks at the whole buffer, so it matches only when this transition
                // wrote at least one parameter. A transition with none ends directly after "(\n"
                // and is closed unchanged.
                buff.delete(buff.length() - 2, buff.length() - 1);
            }
            buff.append(tab).append(");\n\n");

        }

        // Each reward measure becomes a stationaryProbability metric whose expression text is
        // placed between double quotes as given.
        for (RewardMeasure m : edspn.getRewardMeasures()) {
            buff.append(tab)
                    .append("metric ").append(m.getName()).append(" = ")
                    .append("stationaryProbability( expression = \"").append(m.getStringExpression()).append("\" );\n");
        }

        buff.append("}\n\nmain {\n");
        //Definitions
        for (Definition def : edspn.getDefinitions()) {
            buff.append(tab)
                    .append(def.getName()).append(" = ")
                    .append(def.getValue()).append(";\n");
        }
        buff.append("\n");
        // Numbers the result variables met1, met2 and so on, one per reward measure, in the same
        // order as the metric declarations above.
        int i = 1;
        for (RewardMeasure m : edspn.getRewardMeasures()) {
            buff.append(tab)
                    .append("met").append(i).append(" = ")
                    .append("solve( model = Petri, metric = ").append(m.getName()).append(" );\n")
                    .append(tab).append("println(met").append(i).append(");\n\n");
            i++;
        }
        buff.append("}");

        return buff.toString();

    }

    /**
     * Appends the inputs, outputs and inhibitors lists, each only when its list is non-null and
     * non-empty. A multiplicity is shown in parentheses only above 1: input arcs to P0 with 1 and
     * P1 with 2 give "inputs = [P0, P1(2)],\n". Every list line ends in ",\n", and the caller
     * trims the last one.
     */
    private static void addArcs(org.obnotec.tools.spn.model.Transition t, StringBuilder buff, String tab) {
        if (t.getArcInputs() != null && t.getArcInputs().size() > 0) {
            buff.append(tab).append(tab)
                    .append("inputs = [");
            for (ArcInput arc : t.getArcInputs()) {
                buff.append(arc.getPlace().getName());
                if (arc.getMultiplicity() > 1) {
                    buff.append("(").append(arc.getMultiplicity()).append(")");
                }
                buff.append(", ");
            }

            // The list is known to be non-empty, so there is always a final ", " to cut before the
            // closing bracket.
            buff.delete(buff.length() - 2, buff.length());
            buff.append("],\n");
        }
        if (t.getArcOutputs() != null && t.getArcOutputs().size() > 0) {
            buff.append(tab).append(tab)
                    .append("outputs = [");
            for (ArcOutput arc : t.getArcOutputs()) {
                buff.append(arc.getPlace().getName());
                if (arc.getMultiplicity() > 1) {
                    buff.append("(").append(arc.getMultiplicity()).append(")");
                }
                buff.append(", ");
            }

            buff.delete(buff.length() - 2, buff.length());
            buff.append("],\n");
        }
        if (t.getArcInhibitors() != null && t.getArcInhibitors().size() > 0) {
            buff.append(tab).append(tab)
                    .append("inhibitors = [");
            for (ArcInhibitor arc : t.getArcInhibitors()) {
                buff.append(arc.getPlace().getName());
                if (arc.getMultiplicity() > 1) {
                    buff.append("(").append(arc.getMultiplicity()).append(")");
                }
                buff.append(", ");
            }

            buff.delete(buff.length() - 2, buff.length());
            buff.append("],\n");
        }

    }

    /**
     * Both constructors create the same empty maps and differ only in what they hand to the Model
     * superclass.
     */
    public SPNModel(Script script, String id) {
        super(script, id);
        places = new HashMap<String, Place>();
        transitions = new HashMap<String, Transition>();
        rewardMeasures = new HashMap<String, String>();
        substitutionTransitions = new HashMap<String, SPNModel.SubstitutionTransition>();
        rewardExpToId = new HashMap<String, String>();
    }

    public SPNModel(ExecutionRuntime runtime, String id) {
        super(runtime, id);
        places = new HashMap<String, Place>();
        transitions = new HashMap<String, Transition>();
        rewardMeasures = new HashMap<String, String>();
        substitutionTransitions = new HashMap<String, SPNModel.SubstitutionTransition>();
        rewardExpToId = new HashMap<String, String>();
    }

    /**
     * Places generated by expansions and substitutions also pass through here, so expanding the
     * same transition name twice, or reusing a substitution name, throws on the first repeated
     * place.
     */
    public void addPlace(Place place) {
        if (places.containsKey(place.getName())) {
            throw new RuntimeException("Place already defined with identifier \"" + place.getName() + ".");
        } else {
            places.put(place.getName(), place);
        }
    }

    /**
     * Only a TimedTransition carrying a random-variate dictionary whose "type" is Erlang,
     * Hypoexponential or Hyperexponential is expanded; the method then returns without storing the
     * original. Any other type is stored as is, and getEDSPNObject later builds its generator
     * through RandomVariateFactory.
     */
    public void addTransition(Transition transition) {
        if (transition instanceof TimedTransition) {
            TimedTransition tt = (TimedTransition) transition;
            if (tt.getRandomVariateDelay() != null) {
                Dictionary dict = tt.getRandomVariateDelay();

                // The phase transitions that the expansions create have no dictionary, so their
                // own calls to this method go straight to the final put.
                String variateType = dict.getValue("type").toString();
                Dictionary parameters = (Dictionary) dict.getValue("parameters");

                // phase-type distributions are expanded into sub-nets of exponential transitions
                switch (variateType) {
                    case "Erlang": {
                        NumericExpression meanDelay = (NumericExpression) parameters.getValue("meanDelay");
                        NumericExpression k = (NumericExpression) parameters.getValue("k");
                        addErlangTransition(transition, meanDelay, k);
                        return;
                    }
                    case "Hypoexponential": {
                        ValuesList delays = ((ValuesList) parameters.getValue("delays"));
                        addHypoExponentialTransition(transition, delays);
                        return;
                    }
                    case "Hyperexponential": {
                        ValuesList delays = (ValuesList) parameters.getValue("delays");
                        ValuesList probs = (ValuesList) parameters.getValue("probabilities");
                        addHyperExponentialTransition(transition, delays, probs);
                        return;
                    }
                    default:
                        break;
                }
            }
        }
        // Unlike addPlace, there is no duplicate check here; a same-named transition silently
        // replaces the earlier one.
        transitions.put(transition.getName(), transition);
    }

    /**
     * Removes only the map entry under this name. Arcs and places are untouched, and for an
     * expanded transition nothing is stored under the original name.
     */
    public void removeTransition(Transition transition) {

        transitions.remove(transition.getName());
    }

    /**
     * Copies the sub-model's internal places and all of its transitions into this model, each
     * renamed "<substitution>_<name>". Arcs to the sub-model's IN and OUT places are redirected
     * through the substitution's mappings to places that must already exist here.
     */
    public void addSubstitutionTransition(SubstitutionTransition sub) {
        substitutionTransitions.put(sub.getName(), sub);
        SPNModel model = sub.getModel();
        //create places

        for (Place p : model.getPlaces().values()) {
            // IN and OUT places are not copied, because getName redirects arcs that touch them to
            // existing places of this model; internal places keep their token expression under the
            // prefixed name.
            if (p.getType() == PlaceType.NONE) {
                String pName = sub.getName() + "_" + p.getName();
                Place newp = new Place(pName, p.getTokens());
                newp.setType(PlaceType.NONE);
                this.addPlace(newp);
            }
        }

        // Transitions are copied after the places because the setInputs, setOutputs and
        // setInhibitors calls below check each arc's place against this model's map.
        for (Transition t : model.getTransitions().values()) {
            String transName = sub.getName() + "_" + t.getName();
            List<Arc> inputs = new ArrayList<Arc>();
            List<Arc> outputs = new ArrayList<Arc>();
            List<Arc> inhibitors = new ArrayList<Arc>();
            // getName calls getType on the looked-up place, so every arc of the sub-model must
            // name a place declared in that sub-model, or a NullPointerException follows.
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

            // Each copy is a fresh transition, so every setter runs once and passes the
            // parametersSet guard. Timed copies keep delay and server type; immediate copies keep
            // priority, enabling function and weight.
            if (t instanceof TimedTransition) {
                TimedTransition tTrans = (TimedTransition) t;

                TimedTransition newTrans = new TimedTransition(transName, this);
                newTrans.setDelay(tTrans.getDelay());
                newTrans.setServerType(tTrans.getServerType());
                newTrans.setInputs(inputs);
                newTrans.setOutputs(outputs);
                newTrans.setInhibitors(inhibitors);

                // Goes through addTransition, but the new TimedTransition has no random-variate
                // dictionary, so it is stored directly under its prefixed name.
                this.addTransition(newTrans);
            } else if (t instanceof ImmediateTransition) {
                ImmediateTransition iTrans = (ImmediateTransition) t;
                ImmediateTransition newTrans = new ImmediateTransition(transName, this);
                newTrans.setPriority(iTrans.getPriority());
                newTrans.setEnablingFunction(iTrans.getEnablingFunction());
                newTrans.setWeight(iTrans.getWeight());
                newTrans.setInputs(inputs);
                newTrans.setOutputs(outputs);
                newTrans.setInhibitors(inhibitors);
                this.addTransition(newTrans);
            }
        }

    }

    /**
     * Works out which place of this model a sub-model arc should use. For example, substitution
     * "S1" with internal place "P2" gives "S1_P2", the same name the copied place received.
     */
    private String getName(Place p, SubstitutionTransition sub, Arc a) {
        String pName = "p";
        // IN and OUT names are looked up by the sub-model place name in the substitution's
        // mappings. A type matching none of the cases leaves the initial "p".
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
     * These getters return the live maps, not copies, so changes made by a caller change the
     * model.
     */
    public Map<String, Transition> getTransitions() {
        return transitions;
    }

    public Map<String, Place> getPlaces() {
        return places;
    }

    public Map<String, String> getRewardMeasures() {
        return rewardMeasures;
    }

    /**
     * Builds simulator objects from the parser model by evaluating each numeric expression at call
     * time. Places and transitions come out in HashMap iteration order, which is also the order
     * convertModelToScript later writes them in.
     */
    public EDSPN getEDSPNObject() {

        ArrayList<org.obnotec.tools.spn.model.Place> pls = new ArrayList<>();
        ArrayList<org.obnotec.tools.spn.model.Transition> trans = new ArrayList<>();
        ArrayList<LabelModel> labelModels = new ArrayList<>();
        ArrayList<RewardMeasure> measures = new ArrayList<>();
        ArrayList<Definition> definitions = new ArrayList<>();
        ArrayList<DelayParameter> parameters = new ArrayList<>();

        // Maps each name to its single simulator Place so that all arcs to the same name share one
        // object; an arc naming an absent place gets null from this map.
        Map<String, org.obnotec.tools.spn.model.Place> mapPlaces = new HashMap<>();
        for (Place pl : places.values()) {

            // The evaluated token count is truncated toward zero by the cast; an expression giving
            // 2.9 yields a marking of 2.
            int marking = (int) pl.getTokens().evaluate();
            org.obnotec.tools.spn.model.Place place = new org.obnotec.tools.spn.model.Place(pl.getName(), marking);
            pls.add(place);
            mapPlaces.put(pl.getName(), place);
        }

        for (Transition ts : transitions.values()) {

            ArrayList<ArcInput> inputs = new ArrayList<>();
            for (Arc ar : ts.getInputs()) {
                org.obnotec.tools.spn.model.Place place = mapPlaces.get(ar.getPlaceName());
                // Arc multiplicities are truncated the same way; a weight of 1.5 becomes 1.
                int multiplicity = (int) ar.getWeight().evaluate();
                ArcInput arcInput = new ArcInput(place, multiplicity);
                inputs.add(arcInput);

            }
            ArrayList<ArcOutput> outputs = new ArrayList<>();
            for (Arc ar : ts.getOutputs()) {
                org.obnotec.tools.spn.model.Place place = mapPlaces.get(ar.getPlaceName());
                int multiplicity = (int) ar.getWeight().evaluate();
                ArcOutput arcInput = new ArcOutput(place, multiplicity);
                outputs.add(arcInput);
            }
            ArrayList<ArcInhibitor> inhibitors = new ArrayList<>();
            for (Arc ar : ts.getInhibitors()) {
                org.obnotec.tools.spn.model.Place place = mapPlaces.get(ar.getPlaceName());

                int multiplicity = (int) ar.getWeight().evaluate();
                ArcInhibitor inhibitor = new ArcInhibitor(place, multiplicity);
                inhibitors.add(inhibitor);

            }
            // The try covers only timed transitions. Any exception while building one is logged at
            // SEVERE, and that transition is left out of the result while the loop goes on.
            if (ts instanceof TimedTransition) {
                try {
                    TimedTransition timedT = (TimedTransition) ts;

                    TransitionExponential transition = null;
                    // Without a dictionary, the fixed delay expression is evaluated and used as
                    // the exponential delay. With one, a generator is built from the dictionary;
                    // this is null if building it failed, and the null is still set on the
                    // transition.
                    if (timedT.getRandomVariateDelay() == null) {
                        double delay = timedT.getDelay().evaluate();
                        transition = new TransitionExponential(timedT.getName(), delay);
                    } else {
                        RandomVariateGenerator rvg = getRandomVariateGenerator(timedT.getRandomVariateDelay());
                        transition = new TransitionExponential(timedT.getName());
                        transition.setRandomVariateGenerator(rvg);
                    }

                    // Arc lists are set only when non-empty, leaving the simulator transition's
                    // own defaults otherwise.
                    if (inputs != null && inputs.size() > 0) {
                        transition.setArcInputs(inputs);
                    }
                    if (outputs != null && outputs.size() > 0) {
                        transition.setArcOutputs(outputs);
                    }

                    if (inhibitors != null && inhibitors.size() > 0) {
                        transition.setArcInhibitors(inhibitors);
                    }

                    // "ExclusiveServer" maps to SINGLE_SERVER and "InfiniteServer" maps to
                    // INFINITY_SERVER; any other string leaves the policy that
                    // TransitionExponential was constructed with.
                    String serverType = timedT.getServerType();
                    switch (serverType) {
                        case "ExclusiveServer":
                            transition.setFiringPolicy(FiringPolicy.SINGLE_SERVER);
                            break;
                        case "InfiniteServer":
                            transition.setFiringPolicy(FiringPolicy.INFINITY_SERVER);
                            break;
                        default:
                            break;
                    }

                    trans.add(transition);
                } catch (Exception ex) {
                    Logger.getLogger(SPNModel.class.getName()).log(Level.SEVERE, null, ex);
                }

            } else {
                // Every transition that is not a TimedTransition is cast to ImmediateTransition,
                // outside the try block, so these two are the only subclasses this method handles.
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

                double weight = immediateT.getWeight().evaluate();
                double priority = immediateT.getPriority().evaluate();
                String enablingFunction = immediateT.getEnablingFunction();
                // Priority is truncated to an int, and every immediate transition gets the same
                // race type and single-server policy regardless of the script.
                transition.setPriority((int) priority);
                transition.setWeight(weight);
                transition.setRaceType(RaceType.RACE_WITH_ENABLING_MEMORY);
                transition.setFiringPolicy(FiringPolicy.SINGLE_SERVER);
                // A null or whitespace-only enabling function sets no logic condition.
                if (!(enablingFunction == null || enablingFunction.trim().equals(""))) {
                    transition.setStringLogicCondition(enablingFunction);
                }

                trans.add(transition);

            }

        }
        // Each reward entry becomes a RewardMeasure named by its id, carrying the expression text.
        for (String metricName : this.getRewardMeasures().keySet()) {
            String m = this.getRewardMeasures().get(metricName);
            RewardMeasure measure = new RewardMeasure(metricName, m);
            measures.add(measure);
        }
        // The parameters, label-model and definitions lists stay empty here, so a script produced
        // from this object has no definitions in its main block.
        EDSPN _edspn = new EDSPN(pls, trans, measures, parameters, labelModels);

        _edspn.setDefinitions(definitions);
        return _edspn;
    }

    /**
     * Replaces a transition with k timed phases in series. For name "T" and k = 3 it creates
     * T_t_0, T_t_1 and T_t_2, each with delay meanDelay, joined by places T_p_1 and T_p_2. The
     * original arcs are spread across the first and last phases, and T_p_inhibitor lets only one
     * pass through the chain run at a time.
     */
    public void addErlangTransition(Transition transition, NumericExpression meanDelay, NumericExpression k) {
        String name = transition.getName();

        // k is evaluated and truncated, so 3.7 gives 3 phases. Below 1 the list stays empty, and
        // the get(0) further down throws IndexOutOfBoundsException.
        int qtPhases = (int) k.evaluate();
        List<TimedTransition> listTrans = new ArrayList<>(qtPhases);
        for (int i = 0; i < qtPhases; i++) {
            TimedTransition trans = new TimedTransition(name + "_t_" + i, this);
            trans.setDelay(meanDelay);
            listTrans.add(trans);
            // Phases are stored before their arcs exist; the later addInputArc and addOutputArc
            // calls change the same objects and skip the place check, so places may be added after
            // them.
            this.addTransition(trans);
        }

        for (int i = 0; i < qtPhases - 1; i++) {
            int iPlus1 = i + 1;
            Place place = new Place(name + "_p_" + iPlus1);
            Arc inputArc = new Arc(place.getName());
            Arc outputArc = new Arc(place.getName());
            listTrans.get(i).addOutputArc(outputArc);
            listTrans.get(iPlus1).addInputArc(inputArc);
            this.addPlace(place);
        }

        TimedTransition firstTrans = listTrans.get(0);
        TimedTransition lastTrans = listTrans.get(listTrans.size() - 1);

        // The first phase gets each original input as an input plus an output of the same weight,
        // so it needs those tokens but puts them back. Only the last phase consumes them. With k =
        // 1 the first and last phases are the same transition, and all of these arcs land on it.
        for (Arc arc : transition.getInputs()) {
            Arc inputArc = new Arc(arc.getPlaceName(), arc.getWeight());
            Arc inputArc2 = new Arc(arc.getPlaceName(), arc.getWeight());
            Arc outputArc = new Arc(arc.getPlaceName(), arc.getWeight());
            firstTrans.addInputArc(inputArc);
            firstTrans.addOutputArc(outputArc);
            lastTrans.addInputArc(inputArc2);
        }

        // The original outputs are produced only when the last phase fires, that is, when the
        // whole chain completes.
        for (Arc arc : transition.getOutputs()) {
            Arc outputArc = new Arc(arc.getPlaceName(), arc.getWeight());
            lastTrans.addOutputArc(outputArc);
        }

        // Original inhibitors are placed on the first phase only, so they stop a new pass from
        // starting but not one already under way from finishing.
        for (Arc arc : transition.getInhibitors()) {
            Arc inhibitorArc = new Arc(arc.getPlaceName(), arc.getWeight());
            firstTrans.addInhibitorArc(inhibitorArc);
        }

        // The first phase puts a token in this place and is inhibited by it, so it cannot start
        // again until the last phase removes that token.
        Place placeInhibitor = new Place(name + "_p_inhibitor");
        Arc aIn = new Arc(name + "_p_inhibitor");
        Arc aOut = new Arc(name + "_p_inhibitor");
        Arc aInh = new Arc(name + "_p_inhibitor");

        firstTrans.addOutputArc(aOut);
        lastTrans.addInputArc(aIn);
        firstTrans.addInhibitorArc(aInh);

        this.addPlace(placeInhibitor);

    }

    /**
     * Builds the same chain as addErlangTransition, with the same self-loop, inhibitor and output
     * wiring, but each phase takes its own delay from the list in order. Delays [1, 2, 3] for "T"
     * give T_t_0 with delay 1, T_t_1 with delay 2 and T_t_2 with delay 3.
     */
    public void addHypoExponentialTransition(Transition transition, ValuesList delays) {
        String name = transition.getName();

        List<TimedTransition> listTrans = new ArrayList<>();
        // An empty delays list creates no phases, and the get(0) further down then throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < delays.size(); i++) {
            NumericExpression delay = delays.getNumericExpression(i);
            TimedTransition trans = new TimedTransition(name + "_t_" + i, this);
            trans.setDelay(delay);
            listTrans.add(trans);
            this.addTransition(trans);
        }

        for (int i = 0; i < delays.size() - 1; i++) {
            int iPlus1 = i + 1;
            Place place = new Place(name + "_p_" + iPlus1);
            Arc inputArc = new Arc(place.getName());
            Arc outputArc = new Arc(place.getName());
            listTrans.get(i).addOutputArc(outputArc);
            listTrans.get(iPlus1).addInputArc(inputArc);
            this.addPlace(place);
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

        this.addPlace(placeInhibitor);

    }

    /**
     * Stores the measure in both directions. Reusing an id overwrites its expression, and reusing
     * an expression points the reverse map at the newest id.
     */
    public void addRewardMeasure(String id, String rewardMeasure) {
        this.getRewardMeasures().put(id, rewardMeasure);
        rewardExpToId.put(rewardMeasure, id);
    }

    /**
     * Lookup is by exact string equality, so expressions that differ only in spacing count as
     * different.
     */
    public boolean containsExpression(String expression) {
        return rewardExpToId.containsKey(expression);
    }

    public String getExpressionId(String expression) {
        return rewardExpToId.get(expression);
    }

    public String getRewardMeasure(String id) {
        return getRewardMeasures().get(id);
    }

    /**
     * Replaces a transition with one branch per delay. For "H" with delays [d0, d1] and
     * probabilities [0.3, 0.7], H_it0 has weight 0.3 and H_it1 has weight 0.7. Each puts a token
     * in its own place (H_p0 or H_p1) and in H_pinhibitor, and H_tt0 or H_tt1 then consumes both
     * with delay d0 or d1.
     */
    public void addHyperExponentialTransition(Transition transition, ValuesList delays, ValuesList probs) {
        // Mismatched list sizes throw before any place or transition is added.
        if (delays.size() != probs.size()) {
            throw new RuntimeException("Incorrect parameters");
        }
        String name = transition.getName();

        // One shared place for all branches. Every branch's immediate transition is inhibited by
        // it, so once a branch is chosen no other can fire until that branch's timed transition
        // consumes the token.
        Place pinhib = new Place(name + "_pinhibitor");
        this.addPlace(pinhib);

        for (int i = 0; i < delays.size(); i++) {
            NumericExpression delay = delays.getNumericExpression(i);
            NumericExpression prob = probs.getNumericExpression(i);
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
            tt.addInputArc(new Arc(pinhib.getName()));

            // Transitions are stored before their branch place; the arcs above were added without
            // the place check, so the order does not matter here.
            this.addTransition(it);
            this.addTransition(tt);
            this.addPlace(place);
        }

        // Each branch's immediate transition tests the original inputs with a self-loop, and its
        // timed transition consumes them. The transitions are found again by the names built in
        // the loop above, so those names must match.
        for (Arc arc : transition.getInputs()) {
            String pname = arc.getPlaceName();
            NumericExpression weight = arc.getWeight();
            for (int i = 0; i < delays.size(); i++) {
                Arc ain = new Arc(pname, weight);
                Arc aout = new Arc(pname, weight);
                ImmediateTransition it = ((ImmediateTransition) this.getTransition(name + "_it" + i));
                it.addInputArc(ain);
                it.addOutputArc(aout);

                Arc ain2 = new Arc(pname, weight);
                TimedTransition tt = (TimedTransition) this.getTransition(name + "_tt" + i);
                tt.addInputArc(ain2);

            }
        }

        // Every branch's timed transition produces the original outputs, so whichever branch
        // completes yields the same result.
        for (Arc arc : transition.getOutputs()) {
            String pname = arc.getPlaceName();
            NumericExpression weight = arc.getWeight();
            for (int i = 0; i < delays.size(); i++) {
                Arc aout = new Arc(pname, weight);
                TimedTransition tt = (TimedTransition) this.getTransition(name + "_tt" + i);
                tt.addOutputArc(aout);
            }
        }

    }

    /**
     * Converts a random-variate dictionary into a generator. Each parameter key has underscores
     * turned into spaces, so "Mean_delay" becomes "Mean delay", and each value is evaluated to a
     * double. The "type" string then picks the generator in RandomVariateFactory.
     */
    private RandomVariateGenerator getRandomVariateGenerator(Dictionary dict) {

        try {
            Map<String, IRandomParameterProvider> parameters = new HashMap<>();

            String name = dict.getValue("type").toString();
            Dictionary dictParameters = (Dictionary) dict.getValue("parameters");
            for (String s : dictParameters.getKeys()) {
                // The space form is the key the generators store their attributes under, as the
                // "Mean delay" lookup in convertModelToScript shows.
                String key = s.replace("_", " ");
                double val = ((NumericExpression) dictParameters.getValue(s)).evaluate();
                parameters.put(key, new DefaulRandomParameterProvider(val));
            }
            RandomVariateGenerator rvg = RandomVariateFactory.getRandomVariate(name, parameters);
            return rvg;
        } catch (Exception ex) {
            // Any failure, including a parameter that is not a NumericExpression, is printed and
            // turns into a null return.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * A named place whose initial tokens are held as an expression and evaluated only on use.
     */
    public static class Place {

        private String name;
        private NumericExpression tokens;
        /**
         * NONE marks an internal place; IN and OUT mark the interface places that a substitution
         * transition maps onto the enclosing model.
         */
        private PlaceType type;

        public Place(String name, NumericExpression tokens) {
            this.name = name;
            this.tokens = tokens;
            this.type = PlaceType.NONE;
        }

        /**
         * Wraps the integer count in a NumberLiteral so that every place holds an expression.
         */
        public Place(String name, int tokens) {
            this(name, new NumberLiteral(tokens));
        }

        /**
         * Starts with zero tokens; the expansions use this for their generated places.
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

        /**
         * Evaluates the token expression each time it is called.
         */
        @Override
        public String toString() {
            return name + "(" + tokens.evaluate() + ")";
        }
    }

    /**
     * Base type for timed and immediate transitions. Each setter may run only once per transition,
     * tracked by parametersSet, while the add*Arc methods append freely.
     */
    public static abstract class Transition {

        public static String INFINITE_SERVER = "InfiniteServer";
        public static String SINGLE_SERVER = "ExclusiveServer";

        private String name;
        private List<Arc> inputs;
        private List<Arc> outputs;
        private List<Arc> inhibitors;
        /**
         * Names of parameters already set; each setter checks it and throws RuntimeException on a
         * second call.
         */
        protected Set<String> parametersSet;
        /**
         * The owning model, whose place map checkArcs consults when arc lists are set.
         */
        private final SPNModel model;

        public Transition(String name, SPNModel model) {
            this.name = name;
            this.model = model;
            this.inputs = new ArrayList<Arc>();
            this.outputs = new ArrayList<Arc>();
            this.inhibitors = new ArrayList<Arc>();
            this.parametersSet = new HashSet<String>();
        }

        @Override
        public String toString() {
            return "\tName: " + name
                    + "\ninputs: " + inputs.toString() + ""
                    + "\noutputs: " + outputs.toString()
                    + "\ninhibitors: " + inhibitors.toString();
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

        /**
         * Replaces the whole input list in one call; each arc's place must already be declared in
         * the owning model.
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

        public abstract void checkIntegrity();

        /**
         * Throws on the first arc whose place name is not in the owner's place map, before any
         * list is replaced.
         */
        private void checkArcs(List<Arc> arcs) {

            for (Arc arc : arcs) {
                if (!model.getPlaces().containsKey(arc.getPlaceName())) {
                    throw new RuntimeException("Place not declared: \"" + arc.getPlaceName() + "\".");
                }
            }
        }

        /**
         * Appends without the place check or the once-only rule, which is what lets the expansions
         * wire arcs before adding their places.
         */
        public void addInputArc(Arc input) {
            inputs.add(input);
        }

        public void addOutputArc(Arc output) {
            outputs.add(output);
        }

        public void addInhibitorArc(Arc inhibitor) {
            inhibitors.add(inhibitor);
        }
    }

    /**
     * Defaults to a fixed delay of 1.0, "ExclusiveServer" and no random-variate dictionary.
     */
    public static class TimedTransition extends Transition {

        private NumericExpression delay;
        private String serverType;
        private Dictionary randomVariateDelay;

        public TimedTransition(String name, SPNModel model) {

            super(name, model);
            this.delay = new NumberLiteral(1.0);
            this.serverType = "ExclusiveServer";
            randomVariateDelay = null;
        }

        @Override
        public String toString() {
            return super.toString() + "\ndelay = " + delay.evaluate() + "\n";
        }

        /**
         * No once-only guard here. A dictionary set before addTransition decides whether the
         * transition is expanded or converted through a generator.
         */
        public void setRandomVariateDelay(Dictionary randomVariateDelay) {
            this.randomVariateDelay = randomVariateDelay;
        }

        public Dictionary getRandomVariateDelay() {
            return randomVariateDelay;
        }

        /**
         * May be called once; the double overload counts as the same parameter.
         */
        public void setDelay(NumericExpression delay) {
            if (parametersSet.contains("delay")) {
                throw new RuntimeException("Transition parameter already set: delay.");
            }
            this.delay = delay;
            parametersSet.add("delay");
        }

        public void setDelay(double delay) {
            setDelay(new NumberLiteral(delay));
        }

        /**
         * Only "ExclusiveServer" and "InfiniteServer" are accepted. A rejected value throws
         * IllegalArgumentException without marking the parameter set, so a later valid call still
         * works.
         */
        public void setServerType(String serverType) {
            if (parametersSet.contains("serverType")) {
                throw new RuntimeException("Transition parameter already set: serverType.");
            }
            if (serverType.equals("ExclusiveServer") || serverType.equals("InfiniteServer")) {
                this.serverType = serverType;
                parametersSet.add("serverType");
            } else {
                throw new IllegalArgumentException("Invalide firing police. Please use \"ExclusiveServer\" or \"InfiniteServer\"");
            }
        }

        public NumericExpression getDelay() {
            return delay;
        }

        public double getDelayValue() {
            return getDelay().evaluate();
        }

        public String getServerType() {
            return serverType;
        }

        @Override
        public void checkIntegrity() {
        }
    }

    /**
     * Defaults to weight 1.0, priority 1.0 and a null enabling function, which getEDSPNObject
     * treats as no condition.
     */
    public static class ImmediateTransition extends Transition {

        private NumericExpression priority;
        private NumericExpression weight;
        private String enablingFunction;

        /**
         * The enabling function is left null, which also keeps setEnablingFunction callable once.
         */
        public ImmediateTransition(String name, SPNModel model) {
            super(name, model);
            this.weight = new NumberLiteral(1.0);
            this.priority = new NumberLiteral(1.0);
        }

        @Override
        public String toString() {
            return super.toString() + "\npriority = " + priority.evaluate() + "\n";
        }

        public void setPriority(NumericExpression priority) {
            if (parametersSet.contains("priority")) {
                throw new RuntimeException("Transition parameter already set: priority.");
            }
            this.priority = priority;
            parametersSet.add("priority");
        }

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

        public void setEnablingFunction(String enablingFunction) {
            if (parametersSet.contains("enablingFunction")) {
                throw new RuntimeException("Transition parameter already set: enablingFunction.");
            }
            this.enablingFunction = enablingFunction;
            parametersSet.add("enablingFunction");
        }

        public String getEnablingFunction() {
            return enablingFunction;
        }

        public NumericExpression getPriority() {
            return priority;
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
     * Places another SPNModel inside this one. The name is used as the prefix for copied elements.
     */
    public static class SubstitutionTransition {

        private String name;
        private SPNModel model;
        /**
         * Both mappings are keyed by the sub-model's IN or OUT place name and give the name of an
         * existing place in the enclosing model.
         */
        private Map<String, String> inputMapping;
        private Map<String, String> outputMapping;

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
     * Refers to its place by name only; the weight is an expression, evaluated and truncated to a
     * multiplicity in getEDSPNObject.
     */
    public static class Arc {

        private String placeName;
        private NumericExpression weight;

        public Arc(String placeName, NumericExpression weight) {
            this.placeName = placeName;
            this.weight = weight;
        }

        public Arc(String placeName, int weight) {
            this.placeName = placeName;
            this.weight = new NumberLiteral(weight);
        }

        @Override
        public String toString() {
            return placeName + "(" + weight.toString() + ")";
        }

        /**
         * Defaults to weight 1.0, the same multiplicity convertModelToScript leaves unwritten.
         */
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
    }

    /**
     * Converts through getEDSPNObject and convertModelToScript, so every call evaluates the
     * expressions and lists elements in map order; timed transitions that fail to build are logged
     * and missing from the text.
     */
    @Override
    public String toString() {
        EDSPN e = this.getEDSPNObject();

        return SPNModel.convertModelToScript(e);

    }
}
