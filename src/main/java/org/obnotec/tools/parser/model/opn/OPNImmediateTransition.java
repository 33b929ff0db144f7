/*
 * Models a transition that fires without delay and carries a selection weight and an integer
 * priority, both kept in its own fields rather than in the inherited attribute map. isEnabled runs
 * guard, slot, inhibitor, input-count and output-capacity checks in that order and stops at the
 * first failure; any call that gets past the input checks also cancels pending schedulings on
 * every input place.
 */
package org.obnotec.tools.parser.model.opn;

/**
 * The Class OPNImmediateTransition.
 */
public class OPNImmediateTransition extends OPNTransition {

    /**
     * Instantiates a new immediate transition.
     *
     * @param name the name
     */
    public OPNImmediateTransition(String name) {
        super(name);
        // Both default to 1; the setters route through the overridden setAttribute, so the values
        // land in the fields below and not in the parent's map.
        setWeight(1);
        setPriority(1);
    }

    private double weight;
    private int priority;

    @Override
    public void setAttribute(String attribute, double value) {
        switch (attribute) {
            case "weight":
                weight = value;
                break;
            case "priority":
                // Truncated toward zero, so 2.7 is stored as 2.
                priority = (int) value;
                break;
            // Any other name falls through to the parent's generic double attributes.
            default:
                super.setAttribute(attribute, value);
                break;
        }
    }

    @Override
    public double getAttribute(String attribute) {
        switch (attribute) {
            case "weight":
                return weight;
            case "priority":
                return priority;
            default:
                return super.getAttribute(attribute);
        }
    }

    /**
     * Gets the weight.
     *
     * @return the weight
     */
    public double getWeight() {
        return weight;
    }

    /**
     * Returns the int priority widened to double.
     */
    public double getPriority() {
        return priority;
    }

    /**
     * Sets the weight.
     *
     * @param weight the weight to set
     */
    public final void setWeight(double weight) {
        setAttribute("weight", weight);
    }

    public final void setPriority(int priority) {
        setAttribute("priority", priority);
    }

    @Override
    public String toString() {
        return getName() + " i";
    }

    @Override
    public boolean isEnabled() {
        if (!getGuardExpression().evaluate()) {
            return false;
        }
        if (getSlots().isFull()) {
            return false;
        }

        for (OPNInhibitorArc arc : getInhibitors().values()) {
            OPNPlace place = getPlace(arc.getPlace());
            int weight = arc.getWeight();
            int numberofTokens = place.getNumberOfTokens();
            // Inhibition starts at equality: an arc of weight 2 blocks once its place holds 2 or
            // more tokens and allows 0 or 1.
            if (weight <= numberofTokens) {
                return false;
            }
        }
        for (OPNInputArc arc : getInputArcs().values()) {
            OPNPlace place = getPlace(arc.getPlace());
            OPNTokenFilter filter = getFilter(arc.getPlace());

            // The filter is used only when it names this same place; then only tokens it matches
            // are counted, otherwise all tokens count.
            if (filter != null && place.getName().equals(filter.getPlace())) {

                // Each listed input needs one token, so inputs [x, y] need at least 2.
                if (arc.getInputs().size() > place.getNumberOfTokens(filter)) {
                    return false;
                }
            } else if (arc.getInputs().size() > place.getNumberOfTokens()) {
                return false;
            }
        }

        // Cancel token scheduling, if exists!
        for (OPNInputArc arc : getInputArcs().values()) {
            OPNPlace place = getPlace(arc.getPlace());
            // This happens before the capacity check, so a transition rejected there has still
            // cleared its input places' schedulings.
            place.cancelAllSchedulings();
        }

        // Check arc multiplicity
        for (OPNOutputArc arc : getOutputArcs()) {
            /* Get the target place of the output arc */
            OPNPlace place = getPlace(arc.getPlace());
            int w = arc.getWeight();
            int numberofTokens = place.getNumberOfTokens();
            int capacity = place.getCapacity();
            // Example: capacity 5 holding 4 tokens with an arc of weight 2 gives 6 > 5, so not
            // enabled.
            if (w + numberofTokens > capacity) {
                return false;
            }
        }
        
        return true;
    }

}
