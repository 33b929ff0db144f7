/*
 * Simulates one run of a stochastic Petri net until no transition is enabled, then returns the
 * elapsed simulated time. run builds a sampler for each timed transition and loads the initial
 * marking. It then repeatedly samples a delay for every enabled transition, and the smallest
 * sample wins. fireTransition moves that transition's tokens and advances the clock by the winning
 * delay. The winner passes from setTimer to run through the minDelay and minDelayTransName fields,
 * so both are reset before each round.
 */
package org.obnotec.tools.parser.model.spn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.SPNModel.Arc;
import org.obnotec.tools.parser.model.SPNModel.Place;
import org.obnotec.tools.parser.model.SPNModel.TimedTransition;
import org.obnotec.tools.parser.model.SPNModel.Transition;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class SPNSimulationEngine {

    private SPNModel model;

    private ExecutionRuntime runtime;

    /**
     * Token count per place name, rebuilt on each run, read by isEnabled and changed only by
     * fireTransition.
     */
    private Map<String, Integer> marking;

    private Map<String, Double> timer;

    private Map<String, RandomVariateGenerator> generators;

    private double time;

    private double minDelay;

    private String minDelayTransName;

    public SPNSimulationEngine(SPNModel model) {

        this.model = model;
        this.runtime = model.getRuntime();
    }

    public double run() {
        time = 0;

        // If building the samplers fails, the error is printed and the run continues with the
        // samplers built before the failure.
        try {
            initRandomGenerators();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        initMarking();
        for (List<Transition> list = getEnabledtransitions(); list.size() > 0; list = getEnabledtransitions()) {
            minDelay = Double.MAX_VALUE;
            minDelayTransName = null;
            for (Transition et : list) {
                setTimer(et);

            }
            // No winner means every sample failed or none fell below Double.MAX_VALUE, so the run
            // stops early with the current time.
            if (minDelayTransName == null) {
                break;
            }

            fireTransition(minDelay, minDelayTransName);

        }
        return time;

    }

    private void initMarking() {
        marking = new HashMap();

        for (Place p : model.getPlaces().values()) {
            // Token expressions are truncated to int, so 2.9 gives 2 tokens.
            marking.put(p.getName(), (int) p.getTokens().evaluate());
        }

    }

    private List<Transition> getEnabledtransitions() {

        List<Transition> list = new ArrayList<Transition>();

        for (Transition t : model.getTransitions().values()) {
            boolean b = isEnabled(t);
            if (b) {
                list.add(t);
            }

        }
        return list;

    }

    private boolean isEnabled(Transition t) {
        for (Arc a : t.getInputs()) {
            // Every input place must hold at least the arc weight; for example, 2 tokens against
            // weight 3 disables the transition. A transition with no input arcs is always enabled.
            if (marking.get(a.getPlaceName()) < a.getWeight().evaluate()) {
                return false;
            }
        }
        return true;
    }

    private void initRandomGenerators() throws Exception {

        generators = new HashMap<String, RandomVariateGenerator>();
        for (Transition et : model.getTransitions().values()) {
            if (et instanceof TimedTransition) {
                TimedTransition tt = (TimedTransition) et;

                RandomVariateGenerator rvg = null;
                // An explicit delay expression yields an exponential sampler parameterized by its
                // value; otherwise the transition's random-variate description selects the
                // sampler.
                if (tt.getDelay() != null) {
                    rvg = new ExponentialRandomVariateGenerator(tt.getDelay().evaluate());
                } else {
                    rvg = SPNModel.getRandomVariateGenerator(tt.getRandomVariateDelay());

                }
                generators.put(et.getName(), rvg);
            }
        }
    }

    private void setTimer(Transition et) {
        try {
            RandomVariateGenerator rvg = generators.get(et.getName());
            // A missing sampler or a failing sample is printed, and this transition simply drops
            // out of the current round's race.
            double d = rvg.generateRandomNumber();
            // Strict less-than keeps the first-seen transition on ties.
            if (d < minDelay) {
                minDelay = d;
                minDelayTransName = et.getName();

            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    private void fireTransition(double delay, String transName) {

        Transition t = model.getTransition(transName);

        // Inputs are consumed before outputs are produced, so a place on both sides ends with m -
        // in + out; for example, 5 tokens with input weight 2 and output weight 1 gives 4.
        for (Arc a : t.getInputs()) {

            int m0 = marking.get(a.getPlaceName());
            int m1 = m0 - (int) a.getWeight().evaluate();
            marking.put(a.getPlaceName(), m1);
        }

        for (Arc a : t.getOutputs()) {
            int m0 = marking.get(a.getPlaceName());

            int m1 = m0 + (int) a.getWeight().evaluate();

            marking.put(a.getPlaceName(), m1);
        }

        // The clock advances only by the winning sample.
        time += delay;

    }

}
