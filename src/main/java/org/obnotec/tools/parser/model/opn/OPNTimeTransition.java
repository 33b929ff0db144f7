/*
 * Describes a transition with an earliest/latest firing interval, a priority and a clock that is
 * NaN when unset. The priority is stored through setAttribute, so the field and the "priority"
 * attribute stay in step. isEnabled applies the same series of checks as the timed transition, in
 * the same order.
 */
package org.obnotec.tools.parser.model.opn;

import org.obnotec.tools.parser.model.NumberLiteral;
import org.obnotec.tools.parser.model.NumericExpression;

public class OPNTimeTransition extends OPNTransition{

	/**
	 * Both bounds default to the literal 0.0 until setInterval is called.
	 */
	private NumericExpression earliest = new NumberLiteral(0.0);
	private NumericExpression latest = new NumberLiteral(0.0);
        /**
         * NaN marks "not set"; clockNotSet and cancelClock rely on this.
         */
        private double clock = Double.NaN;
        private int priority;
	
	public OPNTimeTransition(String name) {
		super(name);
                setPriority(1);
	}

        public final void setPriority(int priority) {
            this.setAttribute("priority", priority);
        }
        
        public double getPriority() {
            return priority;
        }
        
        /**
         * The value is cast to int, so 2.7 becomes priority 2.
         */
        public void setAttribute(String str, double value) {
            switch (str) {
                case "priority": this.priority = (int) value; break;
                default: super.setAttribute(str, value);
            }
        }

        @Override
        public double getAttribute(String attribute) {
            switch (attribute) {
                case "priority": return this.priority;
                default: return super.getAttribute(attribute);
            }        
        }
	
	
	public void setInterval(NumericExpression earliest, NumericExpression latest){
		this.earliest = earliest;
		this.latest = latest;
	}

	public NumericExpression getEarliest() {
		return earliest;
	}

	public NumericExpression getLatest() {
		return latest;
	}
	
	@Override
	public String toString() {
                return getName()+"["+earliest.stringRepresentation()+", "+latest.stringRepresentation()+"] - "+clock;
	}

        public double getClock() {
            return clock;
        }

	public void setClock(double clock) {
		this.clock = clock;
	}
	
	// returns true if the clock has not been set
	public boolean clockNotSet() {
		return Double.isNaN(clock);
	}

	public void cancelClock() {
		this.clock = Double.NaN; 
	}

        /**
         * Checks, in order, free servers, the guard, free slots, inhibitor arcs, input tokens and
         * output capacity.
         */
        public boolean isEnabled() {
		if (!hasServersAvailable()) return false;
		
		if (!getGuardExpression().evaluate()) return false;
		
		if(this.getSlots().isFull()) return false;

		// Check the inhibitor arcs
		for (OPNInhibitorArc arc : getInhibitors().values()) {
			OPNPlace place = getPlace(arc.getPlace());
			int weight = arc.getWeight();
			int numberofTokens = place.getNumberOfTokens();
			// An inhibitor blocks once the place holds at least its weight; example: weight 1
			// blocks on any token.
			if (weight <= numberofTokens) return false;
		}

		// check the normal arcs
		for (OPNInputArc arc : getInputArcs().values()) {
			OPNPlace place = getPlace(arc.getPlace());
			OPNTokenFilter filter = getFilter(arc.getPlace());
			if (!place.hasSufficientTokens(arc, filter)) return false;
		}

		// no enabling conflicts, so check for output arcs
		for (OPNOutputArc arc : getOutputArcs()) {
			OPNPlace place = getPlace(arc.getPlace());
			int weight = arc.getWeight();
			int numberofTokens = place.getNumberOfTokens();
			int capacity = place.getCapacity();
			// Capacity example: capacity 5 holding 4 tokens with an arc weight of 2 gives 6 > 5,
			// so the transition is disabled; the count includes buffered tokens.
			if (weight + numberofTokens > capacity) return false;
		}

		return true;
	}
        
        /**
         * Adding to a NaN clock keeps it NaN.
         */
        public void advanceClock(double time) {
            this.clock += time;
        }
}
