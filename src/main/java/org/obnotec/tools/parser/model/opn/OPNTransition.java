/*
 * Models a net transition whose firing runs in two phases tied together by a numbered slot.
 * scheduleTransition takes a free slot, stores a binding for it and asks each input place to
 * reserve tokens under the key name.slot. fireTransition(slot) then produces output tokens,
 * notifies the net, subclass hooks and listeners, consumes the reserved inputs and frees the slot.
 * cancelScheduling releases the reservations instead, and immediateFiring runs both phases back to
 * back. Input arcs, filters and inhibitors are keyed by place name, so a second one for the same
 * place replaces the first.
 */
package org.obnotec.tools.parser.model.opn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obnotec.tools.parser.model.BooleanExpression;

public abstract class OPNTransition extends OPNObject {
	private Map<String, OPNInputArc> inputArcs; // place -> inputArcs
	private Map<String, OPNTokenFilter> filters; // place -> filters
	private Map<String, OPNInhibitorArc> inhibitors; // place -> inhibitor arcs
	private List<OPNOutputArc> outputArcs;
	private Slots slots;

	/**
	 * Per-slot state: a binding exists from scheduleTransition until the slot fires or is
	 * cancelled, while clocks are registered separately through addClock.
	 */
	private Map<Integer, OPNBinding> bindings;
	private Map<Integer, Clock> clocks;

	private BooleanExpression guardExpression;
	private List<FiringListener> listeners;

	public OPNTransition(String name) {
		inputArcs = new HashMap<>();
		outputArcs = new ArrayList<>();
		filters = new HashMap<>();
		inhibitors = new HashMap<>();
		clocks = new HashMap<>();
		setName(name);
		slots = new Slots(1);
		bindings = new HashMap<>();
		guardExpression = BooleanExpression.TRUE;
		// The server count starts equal to the single slot; setSlots resets both to k together.
		serversAvailable = 1;
	}

	public Slots getSlots() {
		return slots;
	}

	public void addFiringListener(FiringListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<>();
		}
		listeners.add(listener);
	}

	public void setSlots(int k) {
		slots = new Slots(k);
		serversAvailable = k;
	}

	public Map<String, OPNInhibitorArc> getInhibitors() {
		return inhibitors;
	}

	public void setGuardExpression(BooleanExpression guardExpression) {
		this.guardExpression = guardExpression;
	}

	public Map<String, OPNTokenFilter> getFilters() {
		return filters;
	}

	public BooleanExpression getGuardExpression() {
		return guardExpression;
	}

	public void addInputArc(OPNInputArc arc) {
		inputArcs.put(arc.getPlace(), arc);
	}

	public void addInhibitorArc(OPNInhibitorArc arc) {
		inhibitors.put(arc.getPlace(), arc);
	}

	public void addInhibitorArc(String place, int weight) {
		inhibitors.put(place, new OPNInhibitorArc(place, weight));
	}

	public void addFilter(OPNTokenFilter filter) {
		filters.put(filter.getPlace(), filter);
	}

	public void addOutputArc(OPNOutputArc outputArc) {
		outputArcs.add(outputArc);
	}

	public abstract boolean isEnabled();

	public OPNNet getNet() {
		return (OPNNet) getParent();
	}

	/**
	 * The slot must be scheduled and not yet fired or cancelled, or bindings.get yields null and
	 * getChildren throws NullPointerException.
	 */
	public final void fireTransition(int slot) {
		OPNBinding binding = bindings.get(slot);
		getNet().setBinding(binding.getChildren());
		// Output tokens are placed before the input places consume their reserved tokens, and the
		// net binding set above stays in force until cleanBinding.
		for (OPNOutputArc output : outputArcs) {
			if (output.isEmpty()) {
				continue;
			}
			OPNPlace place = getPlace(output.getPlace());
			List<OPNToken> list = new ArrayList<>();
			for (OPNOutputArc.TokenGenerator gen : output.getOutputs()) {
				gen.createTokens(list, binding);
			}
			for (OPNToken token : list) {
				place.addToken(token);
			}
		}

		this.getNet().beforeFiring(this, binding);
		onFiring(binding);
		// Listeners are created on the first addFiringListener, so the list can still be null
		// here.
		if (listeners != null) {
			for(FiringListener listener : listeners){
				listener.transitionFired(this);
			}
		}
		// The key must match the one used in scheduleTransition; for transition t1 in slot 0 both
		// use t1.0.
		for (OPNInputArc input : inputArcs.values()) {
			OPNPlace place = getPlace(input.getPlace());
			place.processTokens(getName() + "." + slot);
		}

		bindings.remove(Integer.valueOf(slot));
		slots.freeSlot(slot);
		getNet().cleanBinding();
		afterFiring();
		this.getNet().afterFiring(this);

	}

	protected OPNPlace getPlace(String p) {
		return getNet().getPlace(p);
	}

	@Override
	public String toString() {
		return getName();
	}

	public void showAvailableTokens(String placeName) {
		OPNPlace p = getPlace(placeName);
		OPNTokenFilter f = getFilter(placeName);
		List<OPNToken> list = p.getAvailableTokens(f);
		System.out.println(list);
	}

	/**
	 * Tokens are reserved, not removed; they are consumed on firing or released by
	 * cancelScheduling for the same slot.
	 */
	public final int scheduleTransition() {
		int slot = slots.occupyAvailableSlot();
		OPNBinding binding = new OPNBinding(slot, getName());
		bindings.put(slot, binding);

		for (OPNInputArc input : inputArcs.values()) {
			OPNPlace place = getPlace(input.getPlace());
			OPNTokenFilter filter = getFilter(input.getPlace());
			place.scheduleTokens(input, binding.getChildren(), getName() + "."
					+ slot, filter);
		}
		return slot;
	}

	public void addClock(int slot, Clock clock) {
		clocks.put(slot, clock);
	}

	public void cancelScheduling(int slot) {
		for (OPNInputArc input : inputArcs.values()) {
			OPNPlace place = getPlace(input.getPlace());
			place.cancelProcessing(getName() + "." + slot);
		}

		if (clocks.containsKey(slot)) {
			clocks.get(slot).cancel();
			clocks.remove(Integer.valueOf(slot));
		}
		bindings.remove(Integer.valueOf(slot));
		slots.freeSlot(slot);
	}

	public void cancelAllSchedulings() {
		// Copies the keys because cancelScheduling removes entries from clocks during the loop;
		// only slots with a registered clock are visited.
		List<Integer> l = new ArrayList<>(clocks.keySet());
		for(Integer i : l){
			cancelScheduling(i);
		}
	}

	public void immediateFiring() {
		int i = scheduleTransition();
		fireTransition(i);
	}

	public Map<String, OPNObject> getBinding(int slot) {
		return bindings.get(slot).getChildren();
	}

	private int k = 0;
	private int serversAvailable;

	@Override
	public double getAttribute(String attribute) {
		switch (attribute) {
		case "nOutputArcs":
			return outputArcs.size();
		case "nInputArcs":
			return inputArcs.size();
		case "k":
			return k;
		default:
			return super.getAttribute(attribute);
		}
	}

	protected OPNTokenFilter getFilter(String place) {
		return filters.get(place);
	}

	public List<OPNOutputArc> getOutputArcs() {
		return outputArcs;
	}

	public Map<String, OPNInputArc> getInputArcs() {
		return inputArcs;
	}

	public void onFiring(OPNBinding binding) {
	}

	public void onCreated() {
	}

	public void postCreate() {
		
	}

	public void afterFiring() {

	}

	// Occupies one server.
	public void st() {
		serversAvailable--;
	}

	/**
	 * The counter has no upper or lower bound, so st and releaseServer must be paired to keep
	 * hasServersAvailable meaningful.
	 */
	public void releaseServer() {
		serversAvailable++;
	}

	public boolean hasServersAvailable() {
		return serversAvailable >= 1;
	}

	/**
	 * Returns the smallest per-arc ratio of enabled tokens to arc inputs, using integer division:
	 * 5 tokens on an arc with 2 inputs gives 2, and the minimum over all arcs wins. With no input
	 * arcs the result stays Integer.MAX_VALUE.
	 */
	public int enablingDegree() {
		int min = Integer.MAX_VALUE;
		for (OPNInputArc arc : getInputArcs().values()) {
			OPNPlace place = getPlace(arc.getPlace());
			OPNTokenFilter filter = getFilter(arc.getPlace());
			int uptokens = place.enabledTokens(arc, filter);
			int weight = arc.getInputs().size();
			int degree = uptokens / weight;
			if (degree < min) {
				min = degree;
			}
		}
		return min;
	}


}
