/*
 * Holds a Markov chain declared in a script. States must be declared before any transition that
 * uses them, and each ordered pair of states takes at most one transition, whatever its rate. Up
 * states and rewards are not checked against the declared states. clone gives the copy its own
 * collections but shares the rate and reward expressions.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The states, up states, state rewards and transitions that a continuous- or discrete-time Markov
 * chain of a script declares. States keep their declaration order.
 */
public abstract class MarkovModel extends Model implements Cloneable {

    /**
     * Kept in declaration order, so iteration follows the script.
     */
    private Set<String> states = new LinkedHashSet<String>();
    private Set<String> upstates = new LinkedHashSet<String>();
    /**
     * Unordered, and keys need not be declared states.
     */
    private Map<String, NumericExpression> rewards = new HashMap<String, NumericExpression>();
    private List<Transition> transitions = new ArrayList<Transition>();

    public MarkovModel(Script script, String id) {
        super(script, id);
    }

    public MarkovModel(ExecutionRuntime runtime, String id) {
        super(runtime, id);
    }

    public Set<String> getStates() {
        return states;
    }

    public List<Transition> getTransitions() {
        return transitions;
    }

    public void addState(String state) {
        if (states.contains(state)) {
            throw new RuntimeException("State \"" + state + "\" already declared on model " + getId());
        }
        states.add(state);
    }

    public boolean containsState(String state) {
        return states.contains(state);
    }

    /**
     * No check that the state is declared; adding the same state twice has no effect.
     */
    public void addUpState(String state) {
        upstates.add(state);
    }

    public boolean isUp(String state) {
        return upstates.contains(state);
    }

    public Set<String> getUpStates() {
        return upstates;
    }

    /**
     * A later call for the same state replaces the earlier reward.
     */
    public void setReward(String state, NumericExpression reward) {
        rewards.put(state, reward);
    }

    /**
     * The reward of a state, or null when none was given.
     */
    public NumericExpression getReward(String state) {
        return rewards.get(state);
    }

    public void addTransition(String state1, String state2, NumericExpression rate) {
        checkStateDefined(state1);
        checkStateDefined(state2);
        Transition t = new Transition(state1, state2, rate);
        // Equality ignores the rate, so a second A to B transition is rejected even with a
        // different rate, while B to A is a separate transition.
        if (transitions.contains(t)) {
            throw new RuntimeException("Transition already set from state \"" + state1 + "\" to state \"" + state2 + "\".");
        }
        transitions.add(t);
    }

    /**
     * Wraps a plain number so it goes through the same checks.
     */
    public void addTransition(String state1, String state2, double rate) {
        addTransition(state1, state2, new NumberLiteral(rate));
    }

    private void checkStateDefined(String state) {
        if (!states.contains(state)) {
            throw new RuntimeException("State \"" + state + "\" not declared on model " + getId() + ".");
        }
    }

    /**
     * A copy whose states, rewards and transitions can change without touching this model.
     */
    @Override
    public Object clone() {
        try {
            // super.clone copies only the fields; each collection is then replaced with a new copy
            // so that changes to the copy do not reach this model, though the expressions and
            // Transition objects are still shared.
            MarkovModel copy = (MarkovModel) super.clone();
            copy.states = new LinkedHashSet<String>(states);
            copy.upstates = new LinkedHashSet<String>(upstates);
            copy.rewards = new HashMap<String, NumericExpression>(rewards);
            copy.transitions = new ArrayList<Transition>(transitions);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A transition from state1 to state2; two transitions are equal when they join the same states.
     */
    public static class Transition {

        private String state1;
        private String state2;
        private NumericExpression rate;

        public Transition(String state1, String state2, NumericExpression rate) {
            this.state1 = state1;
            this.state2 = state2;
            this.rate = rate;
        }

        public String getState1() {
            return state1;
        }

        public String getState2() {
            return state2;
        }

        public NumericExpression getRate() {
            return rate;
        }

        @Override
        public int hashCode() {
            // Built from both states in order, so equal transitions hash alike and the rate never
            // affects the hash.
            return state1.hashCode() * 31 + state2.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Transition)) {
                return false;
            }
            Transition other = (Transition) obj;
            return state1.equals(other.state1) && state2.equals(other.state2);
        }
    }
}
