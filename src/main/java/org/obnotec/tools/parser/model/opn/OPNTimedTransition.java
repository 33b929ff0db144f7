/*
 * A timed transition whose firing delay comes from a random variate generator, exponential with
 * parameter 1 by default. The simulator asks it for a delay per scheduled slot and cancels its
 * clocks after each firing when the generator is exponential. isEnabled checks servers, guard,
 * free slots, inhibitors, input tokens and output capacity, in that order.
 */
package org.obnotec.tools.parser.model.opn;

import java.util.Map;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class OPNTimedTransition extends OPNTransition {

    private RandomVariateGenerator randomGenerator;

    public OPNTimedTransition(String name) {
        super(name);
        setExponentialRandomGenerator(1);
    }

    /**
     * Generator construction failures are rethrown as a RuntimeException about an invalid delay.
     */
    public final void setExponentialRandomGenerator(double delay) {
        try {
            this.randomGenerator = new ExponentialRandomVariateGenerator(delay);
        } catch (Exception ex) {
            throw new RuntimeException("Invalid delay expression");
        }
    }

    /**
     * Throws when the dictionary yields no generator, so the field is never left null by this
     * path.
     */
    public void setRandomGenerator(Dictionary dict) {
        this.randomGenerator = dict.getRandomVariateGenerator();
        if (this.randomGenerator == null) {
            throw new RuntimeException("Invalid delay expression");
        }
    }

    public void setRandomGenerator(RandomVariateGenerator randomGenerator) {
        this.randomGenerator = randomGenerator;
    }

    /**
     * The binding is ignored; a failure in the generator yields a delay of 0.
     */
    public double getRandomDelay(Map<String, OPNObject> binding) {
        try {
            return this.randomGenerator.generateRandomNumber();
        } catch (Exception ex) {
            return 0;
        }
    }

    public String toString() {
        return this.getName() + " t";
    }

    /**
     * Decides whether OPNSimulator discards and redraws this transition's clocks after every
     * firing.
     */
    public boolean isExponential() {
        return this.randomGenerator instanceof ExponentialRandomVariateGenerator;
    }

    public boolean isEnabled() {
        if (!hasServersAvailable()) {
            return false;
        }

        if (!getGuardExpression().evaluate()) {
            return false;
        }

        if (this.getSlots().isFull()) {
            return false;
        }

        // Check the inhibitor arcs
        for (OPNInhibitorArc arc : getInhibitors().values()) {
            OPNPlace place = getPlace(arc.getPlace());
            int weight = arc.getWeight();
            int numberofTokens = place.getNumberOfTokens();
            // Disabled as soon as the token count reaches the inhibitor weight.
            if (weight <= numberofTokens) {
                return false;
            }
        }

        // check the normal arcs
        for (OPNInputArc arc : getInputArcs().values()) {
            OPNPlace place = getPlace(arc.getPlace());
            OPNTokenFilter filter = getFilter(arc.getPlace());
            if (!place.hasSufficientTokens(arc, filter)) {
                return false;
            }
        }

        // no enabling conflicts, so check for output arcs
        for (OPNOutputArc arc : getOutputArcs()) {
            OPNPlace place = getPlace(arc.getPlace());
            int weight = arc.getWeight();
            int numberofTokens = place.getNumberOfTokens();
            int capacity = place.getCapacity();
            // Capacity includes buffered tokens; example: weight 1, 3 tokens, capacity 3 gives 4 >
            // 3, so the transition is disabled.
            if (weight + numberofTokens > capacity) {
                return false;
            }
        }

        return true;
    }
}
