/*
 * Builds the generator matrix of a continuous-time Markov chain from a stochastic Petri net. It
 * explores the reachable markings breadth-first by setting each marking on the net, firing its
 * enabled transitions and reading back the new marking. Tangible markings become numbered states
 * and matrix rows. Vanishing markings, where an immediate transition is enabled, are walked
 * through at once. Their branch probabilities multiply the incoming exponential rate, so the rate
 * lands on the tangible predecessor's row. The net's place markings are shared, mutable state:
 * every firing must be undone before the next one, and the initial marking is put back at the end.
 */
package org.obnotec.tools.mathematica;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.spn.model.AdaptedTreeMapSet;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.FiringPolicy;
import org.obnotec.tools.spn.model.InfinitesimalMatrix;
import org.obnotec.tools.spn.model.MarkingComparator;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.SparseMatrix;
import org.obnotec.tools.spn.model.State;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.model.VanishState;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;
import org.obnotec.tools.spn.parser.Evaluator;

/**
 * 
 *classe que gera a matriz infinitesimal
 */
public class CTMCGenerator {
	/**
	 * Receives the state count during and after generation; it is called without a null check, so
	 * it must be set.
	 */
	public ProgressListener listener;
	/**
	 * Known tangible states, where equal markings count as the same state through
	 * MarkingComparator; add returns null for a new marking and the stored state otherwise.
	 */
	private AdaptedTreeMapSet<State> stateSpace;
	private EDSPN edspn;

	/**
	 * Optional groups of evaluators; each one is shown every tangible state once exploration ends.
	 */
	private LinkedList<LinkedList<Evaluator>> evaluators = null;
	/**
	 * Passed to both the sparse matrix and its InfinitesimalMatrix wrapper so they agree on
	 * orientation.
	 */
	private boolean transpose;

	/**
	 * @param edspn
	 * @param listener
	 * @param evaluators
	 * @param transpose
	 */
	public CTMCGenerator(EDSPN edspn, ProgressListener listener,
			LinkedList<LinkedList<Evaluator>> evaluators,boolean transpose) {
		this.stateSpace = new AdaptedTreeMapSet<State>(new MarkingComparator());
		this.edspn = edspn;
		this.listener = listener;
		this.evaluators = evaluators;
		this.transpose = transpose;
	}

	/**
	 * @return GenericMatrix
	 */
	public GenericMatrix generate() throws Exception {
		// Each dequeued state is re-applied to the net, because firings elsewhere in the loop
		// leave the places in other markings.
		ArrayList<Place> listPlace = edspn.getPlaces();
		short[] initialMarking = null;
		short[] marking = null;
		short[] prevMarking = null;
		short[] mark = null;
		GenericMatrix matriz = new SparseMatrix(1, 1);
		InfinitesimalMatrix result = new InfinitesimalMatrix(1, 1, matriz,
				transpose);
		Queue<State> queue = new LinkedList<State>();
		
		matriz.setIsTransposed(transpose);
		
		// row is never changed and stays 0. column first moves to 1 and then advances once per new
		// tangible state, so it always equals that state's index.
		int row = 0, column = 0;
		int indice = 0;

		// The snapshot is kept so the net can be put back into this marking after exploration.
		initialMarking = saveMarking(listPlace);

		State initialState = new State(initialMarking, indice);
		indice++;
		stateSpace.add(initialState);
		queue.offer(initialState);

		while (!queue.isEmpty()) {

			State estAux = queue.poll();
			short[] aux = estAux.getMarking();
			setMarking(this.edspn, aux);
			ArrayList<Transition> feasibles = edspn.getFirableTransitions();

			// A marking is vanishing when any immediate transition is enabled. Such markings never
			// get a row of their own.
			if (!isTangibleMarking(feasibles)) {

				Queue<State> vanish = new LinkedList<State>();
				
				mark = saveMarking(listPlace);
				ArrayList<Transition> f = new ArrayList<Transition>();
				int prevIndex = estAux.getPrevIndex();
				// Vanishing markings reach the main queue as VanishState objects built by the
				// tangible branch below. Each one carries the source row, the exponential rate and
				// probability 1.0.
				VanishState initial = (VanishState) estAux;
				vanish.offer(initial);

				while (!vanish.isEmpty()) {
					
					VanishState a = (VanishState) vanish.poll();
					// Sum of the weights of the enabled highest-priority immediate transitions.
					// For example, weights 1 and 3 give branch probabilities 0.25 and 0.75.
					double denominador = 0.0;
					setMarking(this.edspn, a.getMarking());
					f = edspn.getFirableTransitions();
					f = getImmediateTransitions(f);

					if (f.size() >= 1) {
						for (int i = 0; i < f.size(); i++) {
							IfElseExpression weightExpression = ((TransitionImmediate) f
									.get(i)).getWeightExpression();

							double weight = 0.0;
							if (weightExpression != null) {
								weight = weightExpression.evaluate();
							} else {
								weight = ((TransitionImmediate) f.get(i))
										.getWeight();
							}
							denominador += weight;
						}
					}
					short[] prev = a.getMarking();

					// A vanishing marking with no immediate successor writes 0.0 at entry (row,
					// 0).
					if (f.isEmpty()) {
						result.setValue(row, 0, 0.0);
					}

					int i = 0;
					while (i < f.size()) {
						Transition transition = f.get(i);
						double weight = 0.0;
						if (((TransitionImmediate) transition).getWeightExpression() != null) {
							weight = ((TransitionImmediate) transition)
									.getWeightExpression().evaluate();
						} else {
							weight = ((TransitionImmediate) transition).getWeight();
						}

						// Firing changes the places on the net, so the successor list is
						// recomputed right after and the marking is saved as a snapshot.
						transition.fire();

						if (row == column) {
							column++;
						}

						f = edspn.getFirableTransitions();
						f = getImmediateTransitions(f);
						mark = saveMarking(listPlace);

						// The probability compounds along chains of immediate firings. With rate 2
						// and weights 1 and 3, the tangible targets receive 0.5 and 1.5.
						VanishState b = new VanishState(mark, indice, a
								.getPrevIndex(), a.getRate(), a.getProbability()
								* (weight / denominador));

						// A successor that is still vanishing is explored within this same inner
						// loop. It is never stored in the state space, so its index value is not
						// consumed.
						if (!isTangibleMarking(f)) {
							vanish.offer(b);
						} else {
							// A new tangible target gets the next column index and joins the main
							// queue. An already known one has the rate*probability added to its
							// existing entry, so parallel paths sum.
							State currentState = stateSpace.add(b);
							if (currentState == null) {
								result
										.setValue(prevIndex, column, b.getRate()
												* b.getProbability());
								queue.offer(b);

								result.setValue(column, 0, 0.0);
								column++;
								indice++;
							} else {
								int index = currentState.getIndex();
								result.setValue(b.getPrevIndex(), index, result
										.getValue(b.getPrevIndex(), index)
										+ b.getRate() * b.getProbability());
							}
						}

						// Restoring the vanishing marking is needed before the next immediate
						// transition of f is fired.
						setMarking(this.edspn, prev);
						f = edspn.getFirableTransitions();
						f = getImmediateTransitions(f);
						i++;
					}
				}
			} else {

				// Looked up in the state space rather than taken from estAux, so the index is that
				// of the stored state.
				int index1 = stateSpace.get(estAux).getIndex();
				if (feasibles.isEmpty()) {
					result.setValue(row, 0, 0.0);
				}

				// The marking is only saved when there is more than one transition to fire from
				// it.
				boolean hasManyFeasible = false;
				if (feasibles.size() > 1) {
					hasManyFeasible = true;
					prevMarking = saveMarking(listPlace);
				}

				for (int i = 0; i < feasibles.size(); i++) {
					Transition transition = feasibles.get(i);

					int enablingDegree = 0;
					boolean isInfiniteServerSemantic = false;
					// Under infinite-server semantics the rate is scaled by the enabling degree,
					// read before firing. For example, a mean delay of 0.5 with degree 3 gives 6.
					if (transition.getFiringPolicy() == FiringPolicy.INFINITY_SERVER) {
						isInfiniteServerSemantic = true;
						enablingDegree = transition.getEnablingDegree();
					}

					transition.fire();
					if (row == column) {
						column++;
					}

					marking = saveMarking(listPlace);

					ArrayList<Transition> f = edspn.getFirableTransitions();

					// When the target is vanishing, its rate is carried forward in a VanishState
					// rather than written to the matrix. The immediate-transition resolution above
					// distributes it once that state is dequeued.
					if (!isTangibleMarking(f)) {

						// The exponential rate is the reciprocal of the "Mean delay" attribute,
						// which is assumed present on every enabled timed transition.
						double delay = ((TransitionExponential) transition)
								.getRandomVariateGenerator().getAttributes()
								.get("Mean delay").getParameterValue();
						State van;
						if (isInfiniteServerSemantic) {
							van = new VanishState(marking, indice, index1,
									enablingDegree * (1.0 / delay), 1.0);
						} else {
							van = new VanishState(marking, indice, index1,
									(1.0 / delay), 1.0);
						}
						queue.offer(van);
					} else {
						State state = new State(marking, indice, index1);
						State currentState = stateSpace.add(state);
						double delay = ((TransitionExponential) transition)
								.getRandomVariateGenerator().getAttributes()
								.get("Mean delay").getParameterValue();

						// For a new state, the rate goes into the fresh column. A zero is written
						// in column 0 of that column's row, and both counters advance together.
						if (currentState == null) {
							queue.offer(state);

							if (isInfiniteServerSemantic) {
								result.setValue(index1, column, enablingDegree
										* (1.0 / delay));
								result.setValue(column, 0, 0.0);
								column++;
								indice++;
							} else {
								result.setValue(index1, column, (1.0 / delay));
								result.setValue(column, 0, 0.0);
								column++;
								indice++;
							}

						} else {

							// A repeated target accumulates, so two transitions reaching the same
							// marking add their rates.
							int index = currentState.getIndex();
							if (!isInfiniteServerSemantic) {
								result.setValue(index1, index, result.getValue(
										index1, index)
										+ (1.0 / delay));
							} else {
								result.setValue(index1, index, result.getValue(
										index1, index)
										+ enablingDegree * (1.0 / delay));
							}
						}

					}
					// restore the marking before firing the next enabled transition
					if (hasManyFeasible == true) {
						// After the last transition no restore is needed, because the next
						// dequeued state sets its own marking.
						if ((feasibles.size() - i) != 1) {
							setMarking(this.edspn, prevMarking);
						}
					}
				}
			}

			// Checked after each dequeued state, so the same multiple of 100 may be reported more
			// than once.
			if ((getNumberStates() % 100) == 0) {
				listener.update(getNumberStates());
			}
		}

		listener.update(getNumberStates());

		// The evaluators run only after exploration, over the stored tangible states in the set's
		// iteration order.
		Iterator<State> it = stateSpace.iterator();
		for (int i = 0; i < stateSpace.size(); i++) {
			State auxState = it.next();
			if (evaluators != null) {
				for (int j = 0; j < evaluators.size(); j++) {
					for (int z = 0; z < evaluators.get(j).size(); z++) {
						evaluators.get(j).get(z).checkState(auxState);
					}
				}
			}
		}

		
		// The state space is emptied, so getStateSpace and getNumberStates report nothing after
		// generate returns.
		stateSpace.clear();

		System.gc();

		// Puts the net back into its starting marking, undoing the firings done during
		// exploration.
		setMarking(this.edspn, initialMarking);
		
		return result.getGenericMatrix();
	}

	/**
	 * @param array
	 */
	private static short[] saveMarking(ArrayList<Place> array) {
		short[] result = new short[array.size()];

		for (int i = 0; i < array.size(); i++) {
			// Place order from getPlaces defines the array layout that setMarking expects; each
			// count is narrowed to a short.
			result[i] = (short) ((array.get(i)).getMarking());
		}
		return result;
	}

	/**
	 * @param array
	 */
	public static void setMarking(EDSPN spn, short[] array) {

		// The array must have one entry per place, in getPlaces order.
		ArrayList<Place> arrayList = spn.getPlaces();
		for (int i = 0; i < arrayList.size(); i++) {
			arrayList.get(i).setMarking(array[i]);
		}
	}

	/**
	 * @return boolean
	 */
	public boolean hasMarking() {
		ArrayList<Place> listPlace = edspn.getPlaces();
		boolean hasMarking = false;
		// True when at least one place holds a nonzero marking; with no places the result is
		// false.
		for (int i = 0; i < listPlace.size(); i++) {
			if ((listPlace.get(i).getMarking()) != 0) {
				hasMarking = true;
			}
		}
		return hasMarking;
	}

	/**
	 * @return int
	 */
	public synchronized int getNumberStates() {
		return stateSpace.size();
	}

	/**
	 * @param firableTransitions
	 * @return ArrayList<Transition>
	 */
	public ArrayList<Transition> getImmediateTransitions(ArrayList<Transition> firableTransitions) {
		// Returns an empty list for a tangible marking. Otherwise it keeps only the immediate
		// transitions, then narrows them to the top priority.
		ArrayList<Transition> retorno = new ArrayList<Transition>();
		if (!isTangibleMarking(firableTransitions)) {
			for (int i = 0; i < firableTransitions.size(); i++) {
				if (firableTransitions.get(i) instanceof TransitionImmediate)
					retorno.add(firableTransitions.get(i));
			}
		}
		retorno = getHighestPriorityImmediateTransitions(retorno);

		return retorno;
	}

	/**
	 * @param immediateTransitionList
	 * @return ArrayList<Transition>
	 */
	public ArrayList<Transition> getHighestPriorityImmediateTransitions(ArrayList<Transition> immediateTransitionList) {

		ArrayList<Transition> retorno = new ArrayList<Transition>();

		// The maximum starts at 0. Priorities 2, 5, 5 keep both 5s, while a list whose priorities
		// are all negative yields an empty result.
		int priority = 0;
		for (int i = 0; i < immediateTransitionList.size(); i++) {
			TransitionImmediate transition = (TransitionImmediate) immediateTransitionList.get(i);
			if (priority < transition.getPriority())
				priority = transition.getPriority();
		}

		for (int i = 0; i < immediateTransitionList.size(); i++) {
			TransitionImmediate transition = (TransitionImmediate) immediateTransitionList.get(i);
			if (priority == transition.getPriority()) {
				retorno.add(transition);
			}
		}

		return retorno;
	}

	/**
	 * @param exponentialTransitionList
	 * @return ArrayList<Transition>
	 */
	public ArrayList<Transition> getHighestPriorityExponentialTransitions(ArrayList<Transition> exponentialTransitionList) {
		ArrayList<Transition> priorityList = new ArrayList<Transition>();
		int priority = 0;
		for (int i = 0; i < exponentialTransitionList.size(); i++) {
			TransitionExponential transition = (TransitionExponential) exponentialTransitionList
					.get(i);
			if (priority < transition.getPriority())
				priority = transition.getPriority();

		}

		for (int i = 0; i < exponentialTransitionList.size(); i++) {
			TransitionExponential transition = (TransitionExponential) exponentialTransitionList
					.get(i);
			if (priority == transition.getPriority()) {
				priorityList.add(transition);
			}
		}
		return priorityList;
	}

	/**
	 * @param features
	 * @return boolean
	 */
	public boolean isTangibleMarking(ArrayList<Transition> features) {

		// An empty list counts as tangible.
		for (int i = 0; i < features.size(); i++) {
			Transition t = features.get(i);
			if (t instanceof TransitionImmediate)
				return false;
		}
		return true;
	}

	/**
	 * @param marking
	 * @param id
	 */
	private void printMarking(short[] marking, String id) {
		System.out.print(id + ":");
		for (int i = 0; i < marking.length; i++) {
			System.out.print(marking[i] + " ");
		}
		System.out.println();
	}

	/**
	 * Returns the live set, which generate empties before returning.
	 */
	public AdaptedTreeMapSet<State> getStateSpace() {
		return stateSpace;

	}

	/**
	 * @return the evaluators
	 */
	public LinkedList<LinkedList<Evaluator>> getEvaluators() {
		return evaluators;
	}

}
