/*
 * Writes Graphviz DOT text to standard output for the model in argument "0". A stochastic Petri
 * net becomes circle-shaped places and square transitions in two subgraphs, plus arcs from input
 * places to transitions and from transitions to output places. A Markov model becomes one node per
 * state and one edge per transition. Any other model type produces no output. Returns 0 in every
 * case.
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.MarkovModel;
import org.obnotec.tools.parser.model.SPNModel;

public class PrintGraphVizFunction extends AbstractFunction {

	public PrintGraphVizFunction() {
		super("printGraphviz");
	}

	@Override
	public double execute() {

		// The SPN type is checked first; the argument is fetched again for each test and cast.
		if (getModelParameter("0") instanceof SPNModel) {
			outputSPN((SPNModel) getModelParameter("0"));
		} else if (getModelParameter("0") instanceof MarkovModel) {
			outputCTMC((MarkovModel) getModelParameter("0"));
		}

		return 0;
	}

	private void outputSPN(SPNModel m) {
		StringBuilder bd = new StringBuilder();

		bd.append("digraph G{\n");

		// Places and transitions are declared before the arcs, so each node is first created
		// inside its subgraph and takes that subgraph's shape defaults.
		outputPlaces(m, bd);
		outputTransitions(m, bd);
		outputArcs(m, bd);

		bd.append("}\n");

		System.out.println(bd.toString());

	}
	
    private void outputPlaces(SPNModel m, StringBuilder bd) {
		bd.append("\tsubgraph places {\n").append("\t\tnode [shape=circle, height=1, width=1];\n");

		for (SPNModel.Place place : m.getPlaces().values()) {
			// Names are written without quotes, so each one must already be a valid DOT
			// identifier.
			bd.append("\t\t").append(place.getName()).append(";\n");
		}
		
		bd.append("\t}\n");
    }

    private void outputTransitions(SPNModel m, StringBuilder bd) {
		bd.append("\tsubgraph transitions {\n").append("\t\tnode [shape=square, height=0.6, width=1];\n");

		for (SPNModel.Transition trans : m.getTransitions().values()) {
			bd.append("\t\t").append(trans.getName()).append(";\n");
		}
		
		bd.append("\t}\n");
    }

    /**
     * For example, a transition t with input place p1 and output place p2 produces "p1 -> t;" and
     * then "t -> p2;".
     */
    private void outputArcs(SPNModel m, StringBuilder bd) {
		bd.append("\n");
		
		for (SPNModel.Transition trans : m.getTransitions().values()) {
			for (SPNModel.Arc a : trans.getInputs()) {
				bd.append("\t").append(a.getPlaceName()).append(" -> ").append(trans.getName()).append(";\n");
			}
			for (SPNModel.Arc a : trans.getOutputs()) {
				bd.append("\t").append(trans.getName()).append(" -> ").append(a.getPlaceName()).append(";\n");
			}
		}
    }

	private void outputCTMC(MarkovModel m) {
		StringBuilder bd = new StringBuilder();

		// The node defaults are declared once at graph level, so they apply to every state node
		// listed below.
		bd.append("digraph G{\n").append("\tnode [shape=circle, height=1, width=1];\n");

		outputStates(m, bd);
		outputEdges(m, bd);

		bd.append("}\n");

		System.out.println(bd.toString());

	}

	private void outputStates(MarkovModel m, StringBuilder bd) {
		for (String state : m.getStates()) {
			bd.append("\t").append(state).append(";\n");
		}
	}

	private void outputEdges(MarkovModel m, StringBuilder bd) {
		// Rates are not drawn, and two transitions between the same pair of states yield two
		// identical edges.
		for (MarkovModel.Transition t : m.getTransitions()) {
			bd.append("\t").append(t.getState1()).append(" -> ").append(t.getState2()).append(";\n");
		}
	}


}
