/*
 * Holds a net's places, transitions, rewards, subnets and the factories that build tokens,
 * transitions and places from type keys, and registers each place, transition, reward and subnet
 * as a named child as well. Every transition sits in the general map and in exactly one
 * kind-specific map, chosen by its class. Random selection prefers enabled immediate transitions
 * and otherwise picks uniformly among enabled timed ones. Subnets are wired in by replacing mapped
 * places with forwarding places, and a binding map is merged into the children temporarily and
 * must be removed again with cleanBinding.
 */
package org.obnotec.tools.parser.model.opn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.obnotec.tools.Util.BisectDouble;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.ExecutionRuntime;

/**
 * The Class OPNNet.
 */
public class OPNNet extends OPNObject {

    /**
     * The runtime.
     */
    private ExecutionRuntime runtime;

    /**
     * The places.
     */
    private final Map<String, OPNPlace> places;

    /**
     * The transitions.
     */
    private final Map<String, OPNTransition> transitions;

    /**
     * The immediate transitions.
     */
    private final Map<String, OPNImmediateTransition> immediateTransitions;

    /**
     * The timed transitions.
     */
    private final Map<String, OPNTimedTransition> timedTransitions;

    /**
     * Receives every added transition that is neither immediate nor timed; the random selection
     * below never picks from it.
     */
    private final Map<String, OPNTimeTransition> timeTransitions;

    /**
     * The binding.
     */
    private Map<String, OPNObject> binding;

    /**
     * The subnets.
     */
    private final Map<String, OPNNet> subnets;

    /**
     * The rewards.
     */
    private final Map<String, OPNReward> rewards;

    /**
     * The random generator.
     */
    private final Random randomGenerator = new Random();

    /**
     * The token factories.
     */
    private final Map<String, TokenFactory> tokenFactories;

    /**
     * Keyed by type name; filled with three defaults by initDefaultFactories, more via
     * addTransitionFactory.
     */
    private final Map<String, TransitionFactory> transitionFactories;

    /**
     * No default entries are registered, so createPlace needs addPlaceFactory to have been called
     * for its type first.
     */
    private final Map<String, PlaceFactory> placeFactories;

    /**
     * The terminated.
     */
    private boolean terminated;

    /**
     * Instantiates a new OPN net.
     */
    public OPNNet() {
        places = new HashMap<>();
        transitions = new HashMap<>();
        immediateTransitions = new HashMap<>();
        timedTransitions = new HashMap<>();
        timeTransitions = new HashMap<>();
        subnets = new HashMap<>();
        rewards = new HashMap<>();
        tokenFactories = new HashMap<>();
        transitionFactories = new HashMap<>();
        placeFactories = new HashMap<>();
        terminated = false;
        // Runs last, after the factory maps exist, since it writes into them.
        initDefaultFactories();

    }

    /**
     * Instantiates a new OPN net.
     *
     * @param name the name
     */
    public OPNNet(String name) {
        // The no-arg constructor must run first so the maps exist before the name is set.
        this();
        setName(name);
    }


    
    public void setRuntime(ExecutionRuntime runtime) {
        this.runtime = runtime;
    }

    /**
     * Terminate.
     */
    public void terminate() {
        // Only sets the flag read by isTerminated and checkProperty("terminated"); reset clears
        // it.
        terminated = true;
    }

    public void reset() {
        terminated = false;
    }

    /**
     * Checks if is terminated.
     *
     * @return true, if is terminated
     */
    public boolean isTerminated() {
        return terminated;
    }

    /**
     * Gets the token factories.
     *
     * @return the token factories
     */
    public Map<String, TokenFactory> getTokenFactories() {
        return tokenFactories;
    }

    public Map<String, TransitionFactory> getTransitionFactories() {
        return transitionFactories;
    }

    public void addTokenFactory(String name, TokenFactory fac) {
        // A second factory under the same name replaces the first, including the defaults.
        getTokenFactories().put(name, fac);
    }

    
    public void addTransitionFactory(String name, TransitionFactory fac) {
        transitionFactories.put(name, fac);
    }

    public void addPlaceFactory(String name, PlaceFactory fac) {
        placeFactories.put(name, fac);
    }

    public Map<String, PlaceFactory> getPlaceFactories() {
        return placeFactories;
    }

    public Map<String, OPNTransition> getTransitions() {
        return transitions;
    }

    public Map<String, OPNTimeTransition> getTimeTransitions() {
		return timeTransitions;
	}

	public OPNReward getReward(String name) {
        return rewards.get(name);
    }

    /**
     * Gets the runtime.
     *
     * @return the runtime
     */
    public ExecutionRuntime getRuntime() {
        return runtime;
    }

    /**
     * Adds the place.
     *
     * @param place the place
     */
    public void addPlace(OPNPlace place) {
        // Keyed by name, so a place with an existing name replaces the old one in both maps.
        places.put(place.getName(), place);
        addChild(place.getName(), place);
    }

    /**
     * Adds the reward.
     *
     * @param reward the reward
     */
    public void addReward(OPNReward reward) {
        rewards.put(reward.getName(), reward);
        addChild(reward.getName(), reward);
    }

    /**
     * Create token.
     *
     * @param type       the type
     * @param parameters the parameters
     * @return the o PN token
     */
    public OPNToken createToken(String type, Dictionary parameters) {
        // The type must be registered, otherwise get returns null and the call throws
        // NullPointerException; TYPE is then set to the factory key.
        OPNToken token = getTokenFactories().get(type).createToken(parameters, null);
        token.setStringAttribute("TYPE", type);
        return token;
    }

    /**
     * Creates a transition.
     *
     * @param type       the type
     * @param name       the name
     * @param parameters the parameters
     * @return the created transition
     */
    public OPNTransition createTransition(String type, String name, Dictionary parameters) {
        return getTransitionFactories().get(type).createTransition(name, parameters);
    }
    
    public OPNPlace createPlace(String type, String name, Dictionary parameters) {
        return getPlaceFactories().get(type).createPlace(name, parameters);
    }



    /*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Shows immediate transitions when any are enabled, else timed ones; the enabling checks
        // run again here and for OPNImmediateTransition they cancel input-place schedulings, so
        // printing can change state.
        List<OPNTransition> trans = (!getEnabledImmediateTransitions().isEmpty()) ? getEnabledImmediateTransitions() : getEnabledTimedTransitions();
        return "Places: " + places + ", Enabled transitions: " + trans;
    }

    /*
	 * (non-Javadoc)
	 * 
	 * @see org.obnotec.tools.parser.model.opn.OPNObject#checkProperty(java.lang.String,
	 * org.obnotec.tools.parser.model.Dictionary)
     */
    @Override
    public boolean checkProperty(String property, Dictionary parameters) {
        // "terminated" is the only property recognised; every other name gives false.
        if ("terminated".equals(property)) {
            return isTerminated();
        }
        return false;
    }

    /**
     * Adds the transition.
     *
     * @param trans the transition
     */
    public void addTransition(OPNTransition trans) {
        // Registered under its name in the general map and as a child, replacing any earlier
        // transition of that name.
        transitions.put(trans.getName(), trans);
        addChild(trans.getName(), trans);
        if (trans instanceof OPNImmediateTransition) {
            immediateTransitions.put(trans.getName(), (OPNImmediateTransition) trans);
        } else if (trans instanceof OPNTimedTransition) {
            timedTransitions.put(trans.getName(), (OPNTimedTransition) trans);
        } else {
            // The cast means any class that is neither immediate nor timed must be an
            // OPNTimeTransition, or a ClassCastException is thrown.
            timeTransitions.put(trans.getName(), (OPNTimeTransition) trans);

        }

    }

    /**
     * Gets the place.
     *
     * @param place the place
     * @return the place
     */
    public OPNPlace getPlace(String place) {
        return places.get(place);
    }

    /**
     * Gets the transition.
     *
     * @param transition the transition
     * @return the transition
     */
    public OPNTransition getTransition(String transition) {
        return transitions.get(transition);
    }

    /**
     * Sets the binding.
     *
     * @param map the map
     */
    public void setBinding(Map<String, OPNObject> map) {
        // Entries go into the children map without setting their parent; the children map must
        // already exist.
        binding = map;
        getChildren().putAll(map);

    }

    /**
     * Clean binding.
     */
    public void cleanBinding() {
        // Precondition: setBinding was called first. Every key in the binding is removed,
        // including a real child that shares a name with a bound entry.
        getChildren().keySet().removeAll(binding.keySet());
        binding = null;
    }

    /**
     * Gets the binding.
     *
     * @return the binding
     */
    public Map<String, OPNObject> getBinding() {
        return binding;
    }

    public TokenFactory getFactory(String factory) {
        return getTokenFactories().get(factory);
    }

    public Map<String, OPNPlace> getPlaces() {
        return places;
    }
    
    /**
     * Order follows the HashMap and is not stable; each call re-runs isEnabled on every
     * transition.
     */
    public List<OPNTransition> getEnabledTransitions() {
        List<OPNTransition> t = new ArrayList<>();
        for (OPNTransition transition : transitions.values()) {
            if (transition.isEnabled()) {
                t.add(transition);
            }
        }
        return t;
    }

    public List<OPNTimeTransition> getEnabledTimeTransitions() {
        List<OPNTimeTransition> t = new ArrayList<>();
        for (OPNTimeTransition transition : timeTransitions.values()) {
            if (transition.isEnabled()) {
                t.add(transition);
            }
        }
        return t;
    }

    public List<OPNTransition> getEnabledImmediateTransitions() {
        List<OPNTransition> t = new ArrayList<>();
        for (OPNTransition transition : immediateTransitions.values()) {
            if (transition.isEnabled()) {
                t.add(transition);
            }
        }
        return t;
    }

    public List<OPNTransition> getEnabledTimedTransitions() {
        List<OPNTransition> t = new ArrayList<>();
        for (OPNTransition transition : timedTransitions.values()) {
            if (transition.isEnabled()) {
                t.add(transition);
            }
        }
        return t;
    }

    /**
     * Immediate transitions take precedence over timed ones. Returns null when neither kind has an
     * enabled transition; time transitions are never returned here.
     */
    public OPNTransition getRandomTransition() {
        if (thereIsAImmediateEnabledTransition()) {
            return getRandomImmediateTransition();
        } else {
            List<OPNTransition> l = getEnabledTimedTransitions();
            if (l.isEmpty()) {
                return null;
            } else {
                // Uniform choice: with 3 enabled timed transitions each has index 0, 1 or 2 with
                // equal chance.
                int index = randomGenerator.nextInt(l.size());
                return l.get(index);
            }
        }
    }

    /**
     * Keys of mapin are places of this net, values places of the subnet; mapout is the reverse.
     * Every named place must exist, or getName throws NullPointerException.
     */
    public void loadNet(OPNNet subnet, String name, Map<String, String> mapin, Map<String, String> mapout) {
        subnets.put(name, subnet);
        // Places of this net that forward their tokens into the subnet
        for (String placeInName : mapin.keySet()) {
            String placeOutName = mapin.get(placeInName);
            OPNPlace placeIn = getPlace(placeInName);
            OPNPlace placeOut = subnet.getPlace(placeOutName);
            // The forward place takes the local place's name, so addPlace replaces it: with mapin
            // {"a":"b"}, this net's "a" becomes a forwarder into the subnet's "b".
            OPNPlace forwardPlace = new OPNForwardPlace(this, placeIn.getName(), placeOut);
            addPlace(forwardPlace);
        }
        // Places of the subnet that forward their tokens back into this net
        for (String placeInName : mapout.keySet()) {
            String placeOutName = mapout.get(placeInName);
            OPNPlace placeIn = subnet.getPlace(placeInName);
            OPNPlace placeOut = getPlace(placeOutName);
            OPNPlace forwardPlace = new OPNForwardPlace(subnet, placeIn.getName(), placeOut);
            subnet.addPlace(forwardPlace);
        }
        // Sets the subnet's parent and renames it to the given name, which feeds getFullName.
        addChild(name, subnet);
    }

    public void preCreate(Dictionary parameters) {
    }

    public void posCreate() {
    }

    public String toGraphViz() {
        StringBuilder buff = new StringBuilder();
        // Builds DOT text laid out left to right; names are written unquoted, so they must be
        // valid DOT identifiers.
        buff.append("digraph G {\n\tgraph [rankdir=LR];\n");
        for (OPNPlace p : places.values()) {
            buff.append("\t").append(p.getName()).append(" [ shape = circle ]\n");
        }
        for (OPNTransition t : transitions.values()) {
            buff.append("\t").append(t.getName()).append(" [ shape = rectangle ]\n");
        }
        for (OPNTransition t : transitions.values()) {
            // Input arcs point place to transition, output arcs transition to place.
            for (OPNInputArc arc : t.getInputArcs().values()) {
                buff.append("\t").append(arc.getPlace()).append(" -> ").append(t.getName()).append("\n");
            }
            for (OPNOutputArc arc : t.getOutputArcs()) {
                buff.append("\t").append(t.getName()).append(" -> ").append(arc.getPlace()).append("\n");
            }
        }
        buff.append("}\n");
        return buff.toString();
    }

    public void initializeTransitions() {
        for (OPNTransition trans : transitions.values()) {
            // Run after all transitions are added, since each postCreate is called once per
            // transition present now.
            trans.postCreate();
        }
    }

    public void initializePlaces() {
        for (OPNPlace place : places.values()) {
            place.postCreate();
        }
    }

    public void loadNet(OPNNet net, String name) {
        // Empty maps: the subnet becomes a child only, with no places forwarded either way.
        loadNet(net, name, new HashMap<>(), new HashMap<>());
    }

    public void initializeSimulation() {
    }

    public void cancelAllSchedulings() {
        for (OPNTransition trans : transitions.values()) {
            // Only timed transitions hold schedulings to cancel here; other kinds are skipped.
            if (trans instanceof OPNTimedTransition) {
                OPNTimedTransition tt = (OPNTimedTransition) trans;
                tt.cancelAllSchedulings();
            }
        }
    }

    private boolean thereIsAImmediateEnabledTransition() {
        // Stops at the first enabled one; getRandomImmediateTransition then evaluates them all
        // again.
        for (OPNImmediateTransition t : immediateTransitions.values()) {
            if (t.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    private OPNTransition getRandomImmediateTransition() {
        List<OPNTransition> l = getEnabledImmediateTransitions();
        // d stays parallel to l, because the index chosen from the weights is used directly on l.
        double[] d = new double[l.size()];
        for (int i = 0; i < l.size(); i++) {
            // The cast holds because the list is built only from immediateTransitions.
            OPNImmediateTransition it = (OPNImmediateTransition) l.get(i);
            d[i] = it.getWeight();
        }
        // BisectDouble picks the index from the weights using this net's shared generator.
        int i = BisectDouble.getRandomWeightedNumber(d, randomGenerator);
        return l.get(i);
    }


    private void initDefaultFactories() {
        
        TokenFactory defaultColored = new TokenFactory() {
			@Override
			public OPNToken createToken(Dictionary dictionary, OPNBinding binding) {
			    // Coloured token built from the dictionary; the binding argument is unused by all
			    // three token factories.
			    return new OPNToken(dictionary);
			}
        };
        TokenFactory blackFactory = new TokenFactory() {

			@Override
            public OPNToken createToken(Dictionary dictionary, OPNBinding binding) {
                // Ignores the dictionary and returns the instance given by BlackToken.getInstance.
                return BlackToken.getInstance();
            }
        };

        TokenFactory timedFactory = new TokenFactory() {

            @Override
            public OPNToken createToken(Dictionary dictionary, OPNBinding binding) {
                // The dictionary must supply a "time" value for the timed token.
                double time = dictionary.getDoubleValue("time");
                return new OPNTimedToken(time);
            }
        };
		// Keys used by createToken and NewTokenGenerator: "t", "b" and "timed".
		getTokenFactories().put("t", defaultColored);
		getTokenFactories().put("b", blackFactory);
		getTokenFactories().put("timed", timedFactory);
        
		TransitionFactory tf1 = new TransitionFactory() {

            @Override
            public OPNTransition createTransition(String name, Dictionary dictionary) {
                return new RoundRobinTransition(name);
            }
        };


        TransitionFactory tf2 = new TransitionFactory() {

            @Override
            public OPNTransition createTransition(String name, Dictionary dictionary) {
                return new MutexTransition(name);
            }
        };

        TransitionFactory timeTokenTransitionFactory = new TransitionFactory() {
            @Override
            public OPNTransition createTransition(String name, Dictionary dictionary) {
                return new OPNTimedTokenTransition(name);
            }

        };

        // Each of these factories ignores the dictionary and builds from the name only.
        getTransitionFactories().put("RoundRobinTransition", tf1);
        getTransitionFactories().put("MutexTransition", tf2);
        getTransitionFactories().put("TimedToken", timeTokenTransitionFactory);

    }


    void updateRewards(double time) {
        for ( OPNReward reward: rewards.values()) {
            // Each reward receives the same time value.
            reward.update(time);
        }
    }

    void resetRewards() {
        for ( OPNReward reward: rewards.values()) {
            reward.reset();
        }
    }
    /**
     * Empty hook that subclasses can override; aThis is the transition about to fire.
     */
    protected void beforeFiring(OPNTransition aThis, OPNBinding binding) {
    }

    protected void afterFiring(OPNTransition aThis) {
    }
    
    public String getFullName() {
		ArrayList<String> stack = new ArrayList<String>();
		// Climbs from this net through every parent, collecting names from innermost to root.
		OPNObject obj = this;
		while (obj!=null) {
			stack.add(obj.getName());
			obj = obj.getParent();
		}
		StringBuilder b = new StringBuilder();
		// Walks the stack backwards so the root comes first: net "sub" under "main" gives
		// "main.sub." before the trim.
		for (int i=stack.size()-1; i>=0; i--) {
			b.append(stack.get(i)).append(".");
		}
		String s = b.toString();
		// Drops the trailing dot; an unnamed root keeps its empty name, so it yields ".sub".
		return s.substring(0, s.length()-1);
	}
    
    /**
     * Empty hook; nothing here reacts to the clock.
     */
    public void scheduledClock(Clock c) {
	}
}
