package org.obnotec.tools.spn.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;
import org.obnotec.tools.spn.parser.Evaluator;

/**
 * Implements the algorithm to generate a Markov Chain equivalent to a stochastic Petri net.
 * 
 */
public class CTMCGenerator {

	/**
	 * A listener to notify changes in the completion of the generation.
	 */
	public ProgressListener listener;
	private AdaptedTreeMapSet<State> stateSpace;
	private EDSPN edspn;

	private LinkedList<LinkedList<Evaluator>> evaluators = null;
    private boolean transpose; 
    
	/**
	 * Constructor of the class
	 * 
	 * @param edspn
	 *            - Stochastic Petri net
	 * @param listener
	 *            - Used to trace the current state of the generation
	 */
	public CTMCGenerator(EDSPN edspn, ProgressListener listener,
			LinkedList<LinkedList<Evaluator>> evaluators, boolean transpose) {
		super();
		// States are keyed by marking through MarkingComparator, so equal markings collapse into
		// one entry.
		this.stateSpace = new AdaptedTreeMapSet<State>(new MarkingComparator());
		this.edspn = edspn;
		this.listener = listener;
		this.evaluators = evaluators;
		this.transpose = transpose; 
	}

	/**
	 * Generates the infinitesimal generator matrix for a Markov Chain equivalent to the informed Petri net.
	 * 
	 * @return - The infinitesimal generator matrix for a Markov Chain equivalent
	 *         to the informed Petri net
	 */
	public GenericMatrix generate() throws Exception {
		ArrayList<Place> listPlace = edspn.getPlaces();
		short[] initialMarking = null;
		short[] marking = null;
		short[] prevMarking = null;
		short[] mark = null;
		stateSpace.clear();
		GenericMatrix matriz = new SparseMatrix(1,1);
		InfinitesimalMatrix result = new InfinitesimalMatrix(1,1,matriz, transpose);
		Queue<State> queue = new LinkedList<State>();
		matriz.setIsTransposed(transpose);
		
		// Índice to the states
		int row = 0;
		int column = 0;
		//Indice ao estados
		int indice = 0;
		//Guarda marcação inicial
		initialMarking = saveMarking(listPlace);
		// The initial state always takes index 0.
		State initialState = new State(initialMarking, indice);
		indice++;
		stateSpace.add(initialState);
		queue.offer(initialState);

		while (!queue.isEmpty()){
			State estAux = queue.poll();
			short[] aux = estAux.getMarking();
			//Seta o atual estado como marcação da rede de petri
			setMarking(edspn, aux); 
			ArrayList<Transition> feasibles = edspn.getFirableTransitions();
			// Any firable immediate transition makes this marking vanishing. Its outgoing rate is
			// pushed on to the tangible markings it reaches and credited to the tangible
			// predecessor prevIndex, not to this marking.
			if(!isTangibleMarking(feasibles)){
				//Fila auxiliar que guardará os estados vanishing até encontrar um tangible
				Queue<State> vanish = new LinkedList<State>();
				mark = saveMarking(listPlace);
				ArrayList<Transition> f = new ArrayList<Transition>();
				//Guarda índice do predecessor
				int prevIndex = estAux.getPrevIndex();
				//Marcação vanishing
				State auxState = estAux;
				// Vanishing markings are only ever queued as VanishState objects from the timed
				// branch below, and this cast relies on that.
				VanishState initial =(VanishState) auxState;
				//Enfileira-o para começar o loop
				vanish.offer(initial);
				while (!vanish.isEmpty()){
					VanishState a = (VanishState) vanish.poll();
					// denominador para os pesos
							double denominador = 0;
							// Seta o estado Vanishing como marcação atual para conseguir
									// obter suas feasibles
									setMarking(edspn, a.getMarking());
									f = edspn.getFirableTransitions();
									int i = 0;
									// Checka as Immediate transitions dentre as feasibles
									f = getImmediateTransitions(f);
									// Obtém denominador do teste
									if (f.size() >= 1) {
										// Obtem o denominador para probabilidades de disparo
										for (i = 0; i < f.size(); i++) {
											// The denominator sums the weights of the
											// highest-priority enabled immediate transitions, and
											// each branch gets weight / denominator. Weights 1 and
											// 3 give branch probabilities 0.25 and 0.75.
											IfElseExpression weightExpression = ((TransitionImmediate) f.get(i))
													.getWeightExpression();
											denominador += weightExpression != null ? weightExpression.evaluate()
													: ((TransitionImmediate) f.get(i)).getWeight();
										}
									}
									// Guarda marcação
									short[] prev = a.getMarking();
									if (f.isEmpty()) {
										result.setValue(row, 0, 0);
									}
									// Anda por todas Immediate transitions
									for (i = 0; i < f.size(); i++) {
										// Pega a transição
										Transition temp = f.get(i);
										IfElseExpression weightExpression = ((TransitionImmediate) temp)
												.getWeightExpression();
										double weight = weightExpression != null ? weightExpression.evaluate()
												: ((TransitionImmediate) temp).getWeight();
										// Dispara ela
										temp.fire();
										// row stays 0, so this only moves column past the initial
										// state's index 0 on the first firing, which keeps column
										// equal to indice.
										if (row == column) {
											column++;
										}
										// Obtém ImmediateTransitions
										f = edspn.getFirableTransitions();
										f = getImmediateTransitions(f);
										// Obter marcação
										mark = saveMarking(listPlace);
										// The successor keeps the rate of the timed firing that
										// opened the chain, and its probability is the product
										// along the path. A 0.25 branch followed by a 0.5 branch
										// gives 0.125.
										VanishState b = new VanishState(mark, indice,
												a.getPrevIndex(), a.getRate(),
												a.getProbability()
														* (weight / denominador));
										// Checa se é um mark vanish, se for adicionar à Queue, senão
										// verificar duplicação de estados
										if (!isTangibleMarking(f)) {
											vanish.offer(b);
										} else {

											// Checa duplicação
											State currentState = stateSpace.add(b);
											// É tangible, mas ainda como duplicação a ser checada
											if (currentState == null) {
												// Não é (pq adicionou o estado anteriormente)
												result.setValue(prevIndex, column, b
														.getRate()
														* b.getProbability());
												// Enfileira o próximo estado a ser visto
												queue.offer(b);
												result.setValue(column, 0, 0);
												// Incrementa os índices
												column++;
												indice++;
											} else {
												int index = currentState.getIndex();
												// Several paths that reach the same tangible marking
												// add their contributions into one entry.
												result.setValue(b.getPrevIndex(), index, result
														.getValue(b.getPrevIndex(), index)
														+ b.getRate()
														* b.getProbability());

											}

										}
										// Seta o estado como o último visto, para pegar suas
										// ImmediateTransitions
										setMarking(edspn, prev);
										f = edspn.getFirableTransitions();
										f = getImmediateTransitions(f);

									}
							

				}
				} else {
					
					int index1 = stateSpace.get(estAux).getIndex();
					
					if(feasibles.isEmpty()){
						result.setValue(row, 0, 0);
					}

					/**
					 * If there are more than one firable transition, then we must save the marking prior to fired the transition.
					 * The saved marking is used to find back his former marking prior to firing the transition. This is done because
					 * the fire of a transition depends on the marking prior to its fire. 
					 */
					boolean hasManyFeasible = false;
					if(feasibles.size() > 1){  
						hasManyFeasible = true; 
						// Saved before the first firing so that every sibling transition fires
						// from the same source marking.
						prevMarking = saveMarking(listPlace); 
					}

					//Se tangible, dispara todas as Transitions possiveis, a partir da atual marcação
					//Calcula as transitions feasible and do the necessary operations  
					for (int i = 0; i < feasibles.size(); i++){
						//Transition firable i
						Transition temp = feasibles.get(i);																

						// Enabling degree is read before fire(), because firing changes the
						// marking it depends on.
						boolean isInfiniteServerSemantic = false;
						int enablingDegree = 0;
						if (temp.getFiringPolicy() == FiringPolicy.INFINITY_SERVER) {
							isInfiniteServerSemantic = true; 
							enablingDegree = temp.getEnablingDegree(); 
						}

						//Dispara a Transition
						temp.fire();

						if(row == column){
							column++;
						}
				
						//Seta a nova marcação
						marking = saveMarking(listPlace);
						ArrayList<Transition> f = edspn.getFirableTransitions();

						if (!isTangibleMarking(f)) {
									
							State van;
									TransitionExponential trans = (TransitionExponential)temp;
									
									// Rate is 1 / "Mean delay", and under infinite server
									// semantics it is scaled by the enabling degree. A mean delay
									// of 0.5 gives rate 2, and with degree 3 gives 6.
									double delay = trans
											.getRandomVariateGenerator().getAttributes()
											.get("Mean delay").getParameterValue();
									
									
							if (isInfiniteServerSemantic) {
										// The vanishing successor starts with probability 1 and
										// records index1 as the tangible state to credit.
										van = new VanishState(marking, indice, index1, enablingDegree * (1/delay), 1);
									} else {
										van = new VanishState(marking, indice, index1, 1/delay, 1);
									}
									queue.offer(van);
								} else {
							State state = new State(marking, indice, index1);

							// Checa por duplicação
							State currentState = stateSpace.add(state);
									TransitionExponential trans = (TransitionExponential)temp;
									double delay = trans
											.getRandomVariateGenerator().getAttributes()
											.get("Mean delay").getParameterValue();								
										
									
									// Não é duplicação
									if (currentState == null) {
								queue.offer(state);
												// Se está sobre auto infinite server semantics
										if (isInfiniteServerSemantic) {
											result.setValue(index1, column,
													(enablingDegree * (1 / delay)));
											result.setValue(column, 0, 0);

											// Incrementa os índices
											column++;
											indice++;
										} else {
											result.setValue(index1, column, 1 / delay );
											result.setValue(column, 0, 0);
											// Incrementa os índices
											column++;
											indice++;
										}

									} else {
							int index = currentState.getIndex();
									// É para ser infinite server semantics
										if (!isInfiniteServerSemantic) {
											result.setValue(index1, index, result
													.getValue(index1, index)
													+ 1/delay);
										} else {
											result.setValue(
													index1,
													index,
													result.getValue(index1, index)
															+ enablingDegree
															* (1 / delay));
										}
							
						}

							}
						
						if(hasManyFeasible){
							//Only if not is the last feasible transition: 
							if(((feasibles.size()-i)) != 1){ 
								//Marcação anterior recebe a nova
								setMarking(edspn, prevMarking); 
							}
							
						}
					}	
				} 
			// Progress is reported every 100 stored states, and once more after the loop.
			if(getNumberStates()%100 ==0){
				listener.update(getNumberStates());
			}
			
			
		}
		listener.update(getNumberStates());
		
		// Every evaluator sees each stored state exactly once.
		Iterator itr = stateSpace.iterator();
		for (int i = 0; i < stateSpace.size(); i++){
			State auxState = (State)itr.next();
			if(evaluators!=null){
				for(int j=0;j<evaluators.size();j++){
					for(int z=0;z<evaluators.get(j).size();z++)
							evaluators.get(j).get(z).checkState(auxState);			
				}
			}
		}
	
		// The state space stays filled after generation: getStateSpace() pairs the states with
		// pi (Automata, SPNRewardMetric). The next generate() clears it.
		// Seta a inicial marcação
		setMarking(edspn, initialMarking);
		return result.getGenericMatrix(); 
	}

	/**
	 * Saves the marking of a Stochastic Petri Net
	 * 
	 * @param places
	 *            - Array list of places of an Stochastic Petri Net
	 * @return marking - Marking of the stochastic Petri net 
	 */
	private static short[] saveMarking(ArrayList<Place> places) {
		short[] result;

		result = new short[places.size()];
		for (int i = 0; i < places.size(); i++) {
			// Token counts are narrowed to short, so values outside its range wrap.
			result[i] = (short) places.get(i).getMarking();
		}

		return result;
	}

	/**
	 * Seta the marking in a Stochastic Petri Net
	 * 
	 * @param spn
	 *            - Stochastic Petri Net
	 * @param array
	 *            - new marking
	 */
	public static void setMarking(EDSPN spn, short[] array) {
		/*
		 * Muda valores de todos os lugares do Petri Net
		 */
		ArrayList<Place> arrayList = spn.getPlaces();
		for (int i = 0; i < arrayList.size(); i++) {
			// array must hold at least places.size() entries, in getPlaces() order.
			arrayList.get(i).setMarking(array[i]);
		}
	}

	/**
	 * Returns true if the Stochastic Petri Net has a marking and false
	 * otherside
	 * 
	 * @return boolean
	 */
	public boolean hasMarking() {
		ArrayList<Place> listPlace = edspn.getPlaces();
		boolean hasMarking = false;

		for (int i = 0; i < listPlace.size(); i++) {
			// True if any place holds a nonzero count; the loop still checks every place.
			if (listPlace.get(i).getMarking() != 0) {
				hasMarking = true;
			}
		}
		return hasMarking;
	}

	/**
	 * Returns the number of tangible states
	 * 
	 * @return number of tangible states
	 */
	public synchronized int getNumberStates() {
		return stateSpace.size();
	}

	/**
	 * Returns all the Immediate transitions given a list of initial
	 * Transitions
	 * 
	 * @param firableTransitions
	 *            - List of initial transitions
	 * @return retorno - list of immediate transitions
	 */
	public ArrayList<Transition> getImmediateTransitions(
			ArrayList<Transition> firableTransitions) {

		ArrayList<Transition> retorno = new ArrayList<Transition>();
		int i;
		// Includes the ImmediateTransitions
		if (!isTangibleMarking(firableTransitions)) {
			for (i = 0; i < firableTransitions.size(); i++) {
				if (firableTransitions.get(i) instanceof TransitionImmediate) {
					retorno.add(firableTransitions.get(i));
				}
			}
		}
		// Returns the ImmediateTransitions  with highest priority
		retorno = getHighestPriorityImmediateTransitions(retorno);
		return retorno;
	}

	/**
	 * Returns the firable transitions with the highest priority
	 * 
	 * @param immediateTransitionList
	 *            - Immediate transitions List
	 * @return List of transitions
	 */
	public ArrayList<Transition> getHighestPriorityImmediateTransitions(
			ArrayList<Transition> immediateTransitionList) {
		ArrayList<Transition> retorno = new ArrayList<Transition>();
		TransitionImmediate transition;
		// Starts at 0, so a list whose priorities are all negative yields an empty result.
		int priority = 0;
		// Obtem priority máxima
		for (int i = 0; i < immediateTransitionList.size(); i++) {
			transition = (TransitionImmediate) immediateTransitionList.get(i);
			if (priority < transition.getPriority()) {
				priority = transition.getPriority();
			}
		}
		// Obtem todas as Immediate transitions com mesma priority (a qual
		// determinou a máxima)
		for (int i = 0; i < immediateTransitionList.size(); i++) {
			transition = (TransitionImmediate) immediateTransitionList.get(i);
			// All ties are kept, so equal-priority transitions share probability by weight.
			if (priority == transition.getPriority()) {
				retorno.add(transition);
			}
		}
		return retorno;
	}

	/**
	 * Returns the type of a given marking, if it is tangible or not.
	 * 
	 * Note that the method isTangibleMarking is receiving a list of
	 * transitions which are in firable state.
	 * 
	 * @param features
	 *            - transition list
	 * @return true - if the marking is tangible, false otherwise
	 */
	@SuppressWarnings("unused")
	public boolean isTangibleMarking(ArrayList<Transition> features) {

		// A single immediate transition makes the marking vanishing, and an empty list counts as
		// tangible.
		for (int i = 0; i < features.size(); i++) {
			Transition t = features.get(i);
			if (t instanceof TransitionImmediate) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Prints a marking
	 * 
	 * @param marking
	 *            - Marking
	 * @param id
	 *            - Marking identification
	 */
	@SuppressWarnings("unused")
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
