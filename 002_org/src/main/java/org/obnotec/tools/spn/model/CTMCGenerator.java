package org.obnotec.tools.spn.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;
import org.obnotec.tools.spn.parser.Evaluator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;

/**
 * Represents a continuous time Markov chain generator that will be used
 * to generate the EDSPN model state graph and its infinitesimal generator
 */
public class CTMCGenerator {

	public ProgressListener listener;
	/**
	 * Holds only tangible states, keyed by marking through MarkingComparator; vanishing markings
	 * never enter it.
	 */
	private AdaptedTreeMapSet<State> stateSpace;
	private EDSPN edspn;

	private LinkedList<LinkedList<Evaluator>> evaluators = null;
	private boolean transpose;

	/**
	 * CTMC generator constructor	
	 * @param edspn EDSPN model to be generated
	 * @param listener receives progress updates of the CTMC generation 
	 * @param evaluators evaluators checked against every generated state
	 * @param transpose matrix transpose flag
	 */
	public CTMCGenerator(EDSPN edspn, ProgressListener listener, LinkedList<LinkedList<Evaluator>> evaluators, boolean transpose) {
		stateSpace = new AdaptedTreeMapSet<State>(new MarkingComparator());
		this.edspn = edspn;
		this.listener = listener;
		this.evaluators = evaluators;
		this.transpose = transpose;
	}

	/**
	 * Generates the CTMC of the current EDSPN model
	 * @return EDSPN CTMC generated representing infinitesimal generator matrix
	 * @throws Exception if CTMC infinitesimal generator matrix couldn't be generated
	 */
	public GenericMatrix generate() throws Exception {

		ArrayList<Place> listPlace = edspn.getPlaces();// returns all current EDSPN places
		short[] initialMarking = null;
		short[] marking = null;
		short[] prevMarking = null;
		short[] mark = null;
		GenericMatrix matriz = new SparseMatrix(1, 1);
		InfinitesimalMatrix result = new InfinitesimalMatrix(1, 1, matriz, transpose);
		Queue<State> queue = new LinkedList<State>();
		matriz.setIsTransposed(transpose);

		// row is never changed, so it stays 0. column is the index the next new state gets and
		// advances together with indice.
		int row = 0;
		int column = 0;
		int indice = 0;
		// Resetting every place first makes generation start from the initial marking whatever
		// state the model was left in; initialMarking is set back at the end.
		for (Place p : listPlace) {
			p.restoreInitialMarking();
		}
		initialMarking = saveMarking(listPlace);//returns current EDSPN places marking as an array of short
		State initialState = new State(initialMarking, indice);
		indice++;
		stateSpace.add(initialState);
		queue.offer(initialState);

		while (!queue.isEmpty()) {
			State estAux = queue.poll();// removes the head of state queue
			short[] aux = estAux.getMarking();
			// Sets the state marking to the model
			setMarking(edspn, aux);
			// Returns current EDSPN model feasible transitions
			ArrayList<Transition> feasibles = edspn.getFirableTransitions();
			// Vanishing markings get no row of their own. The immediate choices are followed until
			// tangible markings are reached, and their rates are charged to the tangible
			// predecessor prevIndex.
			if (!isTangibleMarking(feasibles)) {
				//Registra marcação original do edspn
				Queue<State> vanish = new LinkedList<State>();
				mark = saveMarking(listPlace);
				ArrayList<Transition> f = new ArrayList<Transition>();
				int prevIndex = estAux.getPrevIndex();

				// Vanishing markings reach the queue only as VanishState objects built in the
				// tangible branch below.
				VanishState initial = (VanishState) estAux;// cast from State to VanishState
				vanish.offer(initial);
				while (!vanish.isEmpty()) {
					VanishState vanishState = (VanishState) vanish.poll();	// cast VanishState
					double denominador = 0.0;
					setMarking(edspn, vanishState.getMarking());
					f = edspn.getFirableTransitions();//returns only enabled transitions
					f = getImmediateTransitions(f);//returns only feasible immediate transitions of EDSPN model 
					// if there are some feasible transitions
					if (f.size() >= 1) { 
						//calculates denominator as the sum of the weights
						for (int i = 0; i < f.size(); i++) {
							double weight = 0.0;
							IfElseExpression weightExpression = ((TransitionImmediate) f.get(i)).getWeightExpression();
							if (weightExpression != null) {
								weight = weightExpression.evaluate();
							} else {	
								weight = ((TransitionImmediate) f.get(i)).getWeight();
							}								
							denominador += weight;
						}
					}
					short[] prev = vanishState.getMarking();
					if (f.isEmpty()) {
						result.setValue(row, 0, 0.0);
					}

					for (int i = 0; i < f.size(); i++) {
						Transition temp = (Transition) f.get(i);
						double weight = 0.0;
						if (((TransitionImmediate) temp).getWeightExpression() != null) {
							weight = ((TransitionImmediate) temp).getWeightExpression().evaluate();
						} else {
							weight = ((TransitionImmediate) temp).getWeight();
						}
						temp.fire();

						// Since row stays 0, this moves column past 0 the first time, keeping
						// column 0 for the initial state.
						if (row == column) {
							column++;
						}
						//Verifica se é marcação vanishing:
						f = edspn.getFirableTransitions();
						f = getImmediateTransitions(f);
						mark = saveMarking(listPlace);

						// Probabilities multiply along a chain of immediate firings, e.g. weights
						// 1 and 3 give 0.25 and 0.75; a rate of 2.0 then splits into 0.5 and 1.5.
						VanishState nextState = new VanishState(mark, indice, vanishState.getPrevIndex(), vanishState.getRate(), vanishState.getProbability() * (weight / denominador));
						if (!isTangibleMarking(f)) {//testa se nova marcacao é vanishing
							vanish.offer(nextState);
						} else {
							// A null result from add is taken as a new marking. Otherwise the
							// existing state's index is used and the rate is added to that entry,
							// so parallel paths to one marking accumulate.
							State currentState = (State) stateSpace.add(nextState);
							if (currentState == null) {
								result.setValue(prevIndex, column, nextState.getRate() * nextState.getProbability());
								queue.offer(nextState);
								result.setValue(column, 0, 0.0);
								column++;
								indice++;
							} else {//Trata transição já mapeada
								int index = currentState.getIndex();
								result.setValue(nextState.getPrevIndex(), index, result.getValue(nextState.getPrevIndex(), index) + nextState.getRate() * nextState.getProbability());
							}
						}
						// Restoring prev and recomputing f gives every iteration the same sibling
						// list from the same marking.
						setMarking(edspn, prev);
						f = edspn.getFirableTransitions();
						f = getImmediateTransitions(f);
					}
				}
			} else {//Trata markings tangíveis

				int index1 = ((State) stateSpace.get(estAux)).getIndex();
				if (feasibles.isEmpty()) {
					result.setValue(row, 0, 0.0);
				}
				boolean hasManyFeasible = false;
				if (feasibles.size() > 1) {
					hasManyFeasible = true;
					prevMarking = saveMarking(listPlace);
				}
				for (int i = 0; i < feasibles.size(); i++) {
					Transition temp = (Transition) feasibles.get(i);

					// The enabling degree is read before firing, because firing changes the
					// marking it depends on.
					int enablingDegree = 0;
					boolean isInfiniteServerSemantic = false;
					if (temp.getFiringPolicy() == FiringPolicy.INFINITY_SERVER) {
						isInfiniteServerSemantic = true;
						enablingDegree = temp.getEnablingDegree();
					}

					temp.fire();

					if (row == column) {
						column++;
					}

					marking = saveMarking(listPlace);
					ArrayList<Transition> f = edspn.getFirableTransitions();
					f = getFirebleTrasitionList(f);

					if (!isTangibleMarking(f)) {//verifica se nova marcação é vanishing
						// The rate is the reciprocal of the Mean delay attribute. Under infinite
						// server semantics it is multiplied by the enabling degree, e.g. delay 4
						// and degree 3 give 0.75.
						double delay = ((IRandomParameterProvider) ((TransitionExponential) temp).getRandomVariateGenerator().getAttributes().get("Mean delay")).getParameterValue();
						State van;
						if (isInfiniteServerSemantic) {
							van = new VanishState(marking, indice, index1, enablingDegree * (1.0 / delay), 1.0);
						} else {
							van = new VanishState(marking, indice, index1, 1.0 / delay, 1.0);
						}
						queue.offer(van);// insere estado vanishing na fila						
					} else {
						State state = new State(marking, indice, index1);
						State currentState = (State) stateSpace.add(state);
						double delay = ((IRandomParameterProvider) ((TransitionExponential) temp).getRandomVariateGenerator().getAttributes().get("Mean delay")).getParameterValue();
						// New states take index indice and column column, which advance together,
						// so a state's index is its matrix column.
						if (currentState == null) {//Mapeia novo markings
							queue.offer(state);
							if (isInfiniteServerSemantic) {
								result.setValue(index1, column, enablingDegree * (1.0 / delay));
								result.setValue(column, 0, 0.0);
								column++;
								indice++;
							} else {
								result.setValue(index1, column, 1.0 / delay);
								result.setValue(column, 0, 0.0);
								column++;
								indice++;
							}
						} else {//Trata tansição já mapeada
							int index = currentState.getIndex();
							if (!isInfiniteServerSemantic) {
								result.setValue(index1, index, result.getValue(index1, index) + 1.0 / delay);
							} else {
								result.setValue(index1, index, result.getValue(index1, index) + enablingDegree * (1.0 / delay));
							}
						}
					}
					// The marking is restored between siblings but left as is after the last one,
					// since the next polled state sets its own marking.
					if (hasManyFeasible && (feasibles.size() - i) != 1) {
						setMarking(edspn, prevMarking);
					}
				}
			}
			// Progress is reported every 100 tangible states and once more at the end; listener
			// must not be null.
			if (getNumberStates() % 100 == 0) {
				listener.update(getNumberStates());
			}
		}
		listener.update(getNumberStates());
		//executa os evaluators para cada estado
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
		stateSpace.clear();
		System.gc();
		setMarking(edspn, initialMarking);
		return result.getGenericMatrix();
	}

	/**
	 * Save target EDSPN model marking
	 * @param list target EDSPN model places
	 * @return EDSPN model marking
	 */
	private static short[] saveMarking(ArrayList<Place> list) {
		// Place markings are stored as short, so values above 32767 wrap.
		short[] result = new short[list.size()];
		for (int i = 0; i < list.size(); i++) {
			result[i] = (short) list.get(i).getMarking();
		}
		return result;
	}

	/**
	 * Sets target SPN marking 
	 * @param spn target SPN to set marking
	 * @param array target SPN marking represented in a short array
	 */	
	public static void setMarking(EDSPN spn, short[] array) {
		// array must follow the order of getPlaces and be at least as long.
		ArrayList<Place> arrayList = spn.getPlaces();
		for (int i = 0; i < arrayList.size(); i++) {
			((Place) arrayList.get(i)).setMarking((array[i]));
		}
	}

	/**
	 * Verifies whether there is a marked place or not
	 * @return true if there is a marked place, false if there is a empty marking
	 */
	public boolean hasMarking() {
		ArrayList<Place> list = edspn.getPlaces();
		boolean hasMarking = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getMarking() != 0) {
				hasMarking = true;
			}
		}
		return hasMarking;
	}

	/**
	 * Get current number of generated statespace states
	 * @return number of statespace states
	 */
	public synchronized int getNumberStates() {
		// Counts tangible states only.
		return stateSpace.size();
	}

	/**
	 * Get current model immediate transitions
	 * @param feasibles EDSPN model enabled transitions
	 * @return enabled immediate transitions
	 */
	public ArrayList<Transition> getImmediateTransitions(ArrayList<Transition> feasibles) {
		ArrayList<Transition> retorno = new ArrayList<Transition>();
		// In a tangible marking this returns an empty list.
		if (!isTangibleMarking(feasibles)) {
			for (int i = 0; i < feasibles.size(); i++) {
				if (feasibles.get(i) instanceof TransitionImmediate) {
					retorno.add(feasibles.get(i));
				}
			}
		}
		retorno = getHighestPriorityImmediateTransitions(retorno);
		return retorno;
	}

	/**
	 * Get current model immediate transitions with highest priority
	 * @param immediateTransitionList EDSPN model enabled transitions
	 * @return enabled immediate transitions with highest priorities
	 */
	public ArrayList<Transition> getHighestPriorityImmediateTransitions(ArrayList<Transition> immediateTransitionList) {
		ArrayList<Transition> retorno = new ArrayList<Transition>();
		// The maximum starts at 0, so transitions with a negative priority are never returned.
		int priority = 0;
		for (int i = 0; i < immediateTransitionList.size(); i++) {
			TransitionImmediate transition = (TransitionImmediate) immediateTransitionList.get(i);
			if (priority < transition.getPriority()) {
				priority = transition.getPriority();
			}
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
	 * Get feasible transitions
	 * @param feasibles feasible transitions
	 * @return feasible transitions
	 */
	public ArrayList<Transition> getFirebleTrasitionList(ArrayList<Transition> feasibles) {
		ArrayList<Transition> auxImmediate = new ArrayList<Transition>();
		ArrayList<Transition> auxExponential = new ArrayList<Transition>();
		ArrayList<Transition> retorno = new ArrayList<Transition>();

		// One of these two lists is always empty, since the first needs a vanishing marking and
		// the second a tangible one.
		auxImmediate = getImmediateTransitions(feasibles);
		auxExponential = getExponentialTransitions(feasibles);

		for (int i = 0; i < auxImmediate.size(); i++) {
			retorno.add(auxImmediate.get(i));
		}
		for (int i = 0; i < auxExponential.size(); i++) {
			retorno.add(auxExponential.get(i));
		}
		return retorno;
	}

	/**
	 * Get current enabled exponential transitions
	 * @param feasibles feasible transitions
	 * @return enabled exponential transitions
	 */
	public ArrayList<Transition> getExponentialTransitions(ArrayList<Transition> feasibles) {
		ArrayList<Transition> retorno = new ArrayList<Transition>();
		if (isTangibleMarking(feasibles)) {
			for (int i = 0; i < feasibles.size(); i++) {
				if (feasibles.get(i) instanceof TransitionExponential) {
					retorno.add(feasibles.get(i));
				}
			}
		}
		retorno = getHighestPriorityExponentialTransitions(retorno);
		return retorno;
	}

	/**
	 * Get current enabled exponential transitions with highest priority
	 * @param exponentialTransitionList enabled exponential transitions
	 * @return enabled exponential transitions with highest priority
	 */
	public ArrayList<Transition> getHighestPriorityExponentialTransitions(ArrayList<Transition> exponentialTransitionList) {
		ArrayList<Transition> retorno = new ArrayList<Transition>();
		// As with immediate transitions, the maximum starts at 0, so negative priorities are
		// dropped.
		int priority = 0;
		for (int i = 0; i < exponentialTransitionList.size(); i++) {
			TransitionExponential transition = (TransitionExponential) exponentialTransitionList.get(i);
			if (priority < transition.getPriority()) {
				priority = transition.getPriority();
			}
		}
		for (int i = 0; i < exponentialTransitionList.size(); i++) {
			TransitionExponential transition = (TransitionExponential) exponentialTransitionList.get(i);
			if (priority == transition.getPriority()) {
				retorno.add(transition);
			}
		}
		return retorno;
	}

	/**
	 * Get target marking type (tangible or vanishing)
	 * @param features enabled transitions of the marking
	 * @return if marking is tangible returns true, otherwise returns false
	 */
	public boolean isTangibleMarking(ArrayList<Transition> features) {
		// An empty list counts as tangible, so a dead marking is kept as a tangible state.
		for (int i = 0; i < features.size(); i++) {
			Transition t = features.get(i);
			if (t instanceof TransitionImmediate) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Print target marking 
	 * @param marking marking to print
	 * @param id label printed before the marking
	 */
	private void printMarking(short[] marking, String id) {
		System.out.print(id + ":");
		for (int i = 0; i < marking.length; i++) {
			System.out.print(marking[i] + " ");
		}
		System.out.println();
	}

	public AdaptedTreeMapSet<State> getStateSpace() {
		return stateSpace;
	}

	public LinkedList<LinkedList<Evaluator>> getEvaluators() {
		return evaluators;
	}
}
