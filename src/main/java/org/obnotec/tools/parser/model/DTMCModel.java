/*
 * Turns a script-defined discrete Markov chain into a DTMC object and turns a DTMC back into
 * script text. convertToDTMCObject has getSpaces build the state spaces, arcs and input parameter
 * values. It stores the new chain in GraphViewDTMC.dtmc and then generates its matrix.
 * convertDTMCToScript goes through a DTMC's spaces, output arcs and metric list. It writes
 * parameter assignments, a DTMC Model block of states, transitions and stationary metrics, and a
 * main block that solves and prints each metric.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.obnotec.tools.dtmc.gui.graphview.GraphViewDTMC;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovArc;
import org.obnotec.tools.dtmc.model.MarkovMetric;
import org.obnotec.tools.dtmc.model.MarkovParameter;
import org.obnotec.tools.dtmc.model.MarkovSpace;

public class DTMCModel extends MarkovModel {
	
	/**
	 * States are written in getSpaces order and transitions space by space in output-arc order.
	 * Each arc uses its symbolic rate when it is non-null and its numeric rate as text otherwise.
	 * For example, an arc from A to B with only a numeric rate of 0.3 yields "transition A -> B(
	 * rate = 0.3);".
	 */
	public static String convertDTMCToScript(DTMC aDTMC
            ) {
        StringBuilder s = new StringBuilder();
        String tab = "\t";

        // Parameters are written as top-level assignments before the model block, and a null
        // parameter list skips them and their blank lines.
        if (aDTMC.getParameters() != null) {
            for (MarkovParameter par : aDTMC.getParameters()) {
                s.append(par.getName()).append(" = ").append(par.getValue()).append(";\n");
            }
            s.append("\n\n");
        }
        s.append("DTMC Model{\n\n");
        int cont = 0;

        Map<Integer, String> map = new HashMap<Integer, String>();
        for (MarkovSpace space : aDTMC.getSpaces()) {
            // A state with zero reward is written with no reward clause.
            if (space.getReward() == 0) {
                s.append(tab).append("state ").append(space.getName()).append(";\n");
            } else {
                s.append(tab).append("state ").append(space.getName()).append("( reward = ").append(space.getReward()).append(" );\n");
            }
            map.put(cont, space.getName());
            cont++;
        }
        s.append("\n");

        for (MarkovSpace space : aDTMC.getSpaces()) {
            for (MarkovArc arc : space.getArcOutputs()) {
                String s1 = arc.getPlaceSource().getName();
                String s2 = arc.getPlaceTarget().getName();
                String rate = (arc.getSymbolicRate() != null) ? arc.getSymbolicRate() : arc.getRate() + "";

                s.append(tab).append("transition ").append(s1).append(" -> ").append(s2).append("( rate = ").append(rate).append(");\n");
            }
        }

        // Metrics are numbered from zero as m0, m1 and so on. The counter is reset below so that
        // each solve call in main names the metric declared here.
        int i = 0;
        if (aDTMC.getMetricList() != null) {
            s.append("\n");
            for (MarkovMetric metric : aDTMC.getMetricList()) {
                s.append("\t").append("metric m").append(i).append(" = stationaryAnalysis( method = \"direct\", expression=\"").append(metric.getStringExpression()).append("\" );\n");
                i++;
            }
        }

        s.append("\n}\nmain{\n");

        i = 0;
        if (aDTMC.getMetricList() != null) {
            for (MarkovMetric metric : aDTMC.getMetricList()) {
                s.append("\t").append("m").append(i).append(" = solve( Model, m").append(i).append(" );\n\tprintln( ").append("\"m").append(i).append(": \" .. m").append(i).append(" );\n\n");
                i++;
            }
        }

        s.append("}");

        return s.toString();
    }
	
	//construtor
	public DTMCModel(Script aScript, String aName) {
		super(aScript, aName);		
	}
	
	//construtor
	public DTMCModel(ExecutionRuntime aRun, String aName) {
		super(aRun, aName);		
	}
	
	// converte o modelo para um objeto DTMC
	public DTMC convertToDTMCObject() throws Exception {
		// vetor com os espaços de estados
		ArrayList<MarkovSpace> spaces = new ArrayList<MarkovSpace>();
		
		// Mapa com os espaços de estados
		Map<String, MarkovSpace> map = new HashMap<String, MarkovSpace>();
		
		// vetor com os parâmetros de entrada do modelo
		ArrayList<MarkovParameter> parameters = new ArrayList<MarkovParameter>();
		
		// gera os espacos a map e os parâmetrps de entrada		
		getSpaces(spaces, map, parameters);	
		
		DTMC dtmc = new DTMC(spaces);
		
		// define os parâmetros de entrada do modelo
		dtmc.setParameters(parameters);
		
		// The static field is overwritten on every conversion, before the matrix is generated, so
		// it always holds the most recently converted chain.
		GraphViewDTMC.dtmc = dtmc;
		
		// gera a matriz geradora de probabilidades
		dtmc.generateMatrix();
		
		return dtmc;
	}
	
	/**
	 * Fills the three collections from the caller in place. It adds one space per state, with the
	 * reward evaluated now or 0 when the state has none, and one output/input arc pair per
	 * transition. It also adds one parameter per input parameter name.
	 */
	private void getSpaces(ArrayList<MarkovSpace> spaces, Map<String, MarkovSpace> map, ArrayList<MarkovParameter> parameters) {
		// criar lugares
		for (String state : getStates()) {
			MarkovSpace space = new MarkovSpace(state);
			if (getReward(state) != null) {
                space.setReward(getReward(state).evaluate());
			} else {
				space.setReward(0);
			}
			spaces.add(space);
			map.put(state, space);
		}
		
		// criar transicoes
		for (Transition t : getTransitions()) {
			// Endpoints are looked up by state name, so a transition that names a state missing
			// from getStates gets null here and fails at addOutputArc.
			MarkovSpace source = map.get(t.getState1());
			MarkovSpace target = map.get(t.getState2());
			// Rates are evaluated to numbers at this point, so the arcs built here carry numeric
			// rates.
			double rate = t.getRate().evaluate();
			source.addOutputArc(target, rate);
			target.addInputArc(source, rate);
		}
		
		// buscando o valores dos parâmetros
		ExecutionRuntime run = getRuntime();
		// Parameter values come from the runtime variable table's sub-table keyed by this model's
		// id.
		VariableTable tb = run.getVariableTable().getSubTable(getId());
		
		// Each input parameter is read with no presence check and stored as its decimal text, so
		// 0.5 becomes "0.5".
		for (String key : getInputParameters()) {			
			double val = tb.getValue(key);
			MarkovParameter param = new MarkovParameter(key, "" + val);
			parameters.add(param);
		}	
	}
}
