package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.parser.model.metrics.CTMCStationaryAnalysis;
import org.obnotec.tools.parser.model.metrics.Metric;
import org.obnotec.tools.spn.model.SparseMatrix;

/**
 * A continuous-time Markov chain declared in the script DSL. The index maps are refilled by
 * getMatrixQ and getSymbolicMatrix and follow the getStates() order.
 */
public class CTMCModel extends MarkovModel implements Cloneable {
	
	private Map<Integer, String> _IndexToId = new TreeMap<Integer, String>();
	private Map<String, Integer> _IdToIndex = new LinkedHashMap<String, Integer>();
		
	/**
	 * Renders a CTMC back into DSL text in this order: parameter assignments, states, nonzero
	 * off-diagonal rates from the symbolic matrix, then one stationary metric and one
	 * solve/println pair for each metric.
	 */
	public static String convertCTMCToScript(CTMC aCTMC
            ) {
        StringBuilder s = new StringBuilder();
        String tab = "\t";

        if (aCTMC.getParameters() != null) {
            for (MarkovParameter par : aCTMC.getParameters()) {
                s.append(par.getName()).append(" = ").append(par.getValue()).append(";\n");
            }
            s.append("\n\n");
        }
        s.append("CTMC Model{\n\n");
        int cont = 0;

        Map<Integer, String> map = new HashMap<Integer, String>();
        for (MarkovSpace space : aCTMC.getSpaces()) {
            if (space.getReward() == 0) {
                s.append(tab).append("state ").append(space.getName()).append(";\n");
            } else {
                s.append(tab).append("state ").append(space.getName()).append("( reward = ").append(space.getReward()).append(" );\n");
            }
            // Row and column i of the symbolic matrix must match the i-th space here, so both
            // orders have to agree.
            map.put(cont, space.getName());
            cont++;
        }
        s.append("\n");

        String[][] mat = aCTMC.getSymbolicMatrix();
        for (int i = 0; i < mat.length; i++) {
            for (int j = 0; j < mat[i].length; j++) {

                // Diagonal entries and rates written as the literal "0" produce no transition
                // line.
                if (i != j && !mat[i][j].equals("0")) {
                    String s1 = map.get(i);
                    String s2 = map.get(j);

                    s.append(tab).append("transition ").append(s1).append(" -> ").append(s2).append("( rate = ").append(mat[i][j]).append(");\n");
                }
            }
        }


        int i = 0;
        if (aCTMC.getMetricList() != null) {
            s.append("\n");
            for (MarkovMetric metric : aCTMC.getMetricList()) {
                // Metrics are named m0, m1 and so on by position. The main block below reuses the
                // same counter, so each solve refers to its own metric.
                s.append("\t").append("metric m").append(i).append(" = stationaryAnalysis( method = \"direct\", expression=\"").append(metric.getStringExpression()).append("\" );\n");
                i++;
            }
        }


        s.append("\n}\nmain{\n");

        i = 0;
        if (aCTMC.getMetricList() != null) {
            for (MarkovMetric metric : aCTMC.getMetricList()) {
                s.append("\t").append("m").append(i).append(" = solve( Model, m").append(i).append(" );\n\tprintln( ").append("\"m").append(i).append(": \" .. m").append(i).append(" );\n\n");
                i++;
            }
        }

        s.append("}");

        return s.toString();
    }   
	
	//construtor
	public CTMCModel(Script aScript, String aName) {
		super(aScript, aName);		
	}
	
	//construtor
	public CTMCModel(ExecutionRuntime aRun, String aName) {
		super(aRun, aName);		
	}

	@Override
	public Object clone() {
		// A copy whose states and transitions can change apart from this model (the MTTF metric
		// adds an absorbing state to one).
		return super.clone();
	}

	// adiciona as métricas de análise do modelo
	@Override
	public void addMetric(Metric m) {

		// Input parameter names of a stationary analysis are copied into the model's own list.
		// That list later decides which parameters getSpaces passes on.
		if (m instanceof CTMCStationaryAnalysis) {
    		CTMCStationaryAnalysis csa = (CTMCStationaryAnalysis)m;
    		
    		//pegando os parâmetros de entrada da análise e adicionando no modelo
    		Set<String> pars = csa.getInputParameters();
    		for (String s : pars) {
    			this.getInputParameters().add(s);
    		}
    	}
		super.addMetric(m);
	}
	
	// quando o modelo é convertido para uma String é feito a conversão
	// do DSL para o modelo MarkovianModels. Esse modelo é convertido para String e
	// os parâmetros fixos são incluídos na string. 
	// para converter para MarkovianModels esses parâmetros devem ser definidos.
	@Override
	public String toString() {
		
		CTMC aCTMC = getCTMCObject();
		
		return convertCTMCToScript(aCTMC);
	}


	// imprime a matriz geradora de probabilidades
	public void printMatrix() {
		double[][] aMatrix = getMatrixQ();
		
		for (int i=0; i < aMatrix.length; i++) {
			for (int j=0; j < aMatrix.length; j++) {						
				System.out.print(aMatrix[i][j] + " ");				
			}
			System.out.print("\n");
		}		
	}
	
	// converte o modelo para um objeto MarkovianModels
	public CTMC getCTMCObject() {
		// vetor com os espaços de estados
		ArrayList<MarkovSpace> spaces = new ArrayList<MarkovSpace>();
		
		// Mapa com os espaços de estados
		Map<String, MarkovSpace> map = new HashMap<String, MarkovSpace>();
		
		// vetor com os parâmetros de entrada do modelo
		ArrayList<MarkovParameter> parameters = new ArrayList<MarkovParameter>();
		
		// gera os espacos a map e os parâmetrps de entrada		
		getSpaces(spaces, map, parameters);	
		
		CTMC ctmc = new CTMC(spaces);
		
		// define os parâmetros de entrada do modelo
		ctmc.setParameters(parameters);
		
		// gera a matriz geradora de probabilidades
		ctmc.generateMatrix();
		
		return ctmc;
	}
	
	private void getSpaces(ArrayList<MarkovSpace> spaces, Map<String, MarkovSpace> map, ArrayList<MarkovParameter> parameters) {
		// criar lugares
		for (String state : getStates()) {
			MarkovSpace space = new MarkovSpace(state);
			// States without a reward get 0, which convertCTMCToScript writes without a reward
			// clause.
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
			// Both ends of a transition must be declared states. Otherwise map.get returns null
			// and the arc call throws.
			MarkovSpace source = map.get(t.getState1());
			MarkovSpace target = map.get(t.getState2());
			double rate = t.getRate().evaluate();
			source.addOutputArc(target, rate);
			target.addInputArc(source, rate);
		}
		
		// buscando o valores dos parâmetros
		ExecutionRuntime run = getRuntime();
		VariableTable tb = run.getVariableTable().getSubTable(getId());
		
		for (String key : getInputParameters()) {
			// Parameters with no value in this model's variable subtable are left out without
			// notice.
			if (tb.containsKey(key)) {			
				double val = tb.getValue(key);
				MarkovParameter param = new MarkovParameter(key, "" + val);
				parameters.add(param);
			}
		}	
	}
	
	// obtém a matriz geradora de probabilidades
	public double[][] getMatrixQ() {

		// Gera matriz Q a partir do modelo DSL
		double[][] matrix = new double[getStates().size()][getStates().size()];
		
		// gera os mapas de índices
		int i = 0;
		for (String state : getStates()) {
			_IndexToId.put(i, state);
			_IdToIndex.put(state, i);
			i++;
		}
		
		// preenche a matriz geradora de probabilidades
		for (MarkovModel.Transition t : getTransitions()) {
			// Unboxing throws NullPointerException if a transition names an undeclared state. A
			// later transition between the same pair overwrites the earlier rate.
			int index1 = _IdToIndex.get(t.getState1());
			int index2 = _IdToIndex.get(t.getState2());
			matrix[index1][index2] = t.getRate().evaluate();
		}

		// Each diagonal entry becomes minus the sum of its row as it stands. For example, outgoing
		// rates 2 and 3 give -5.
		for (int j = 0; j < getStates().size(); j++) {
			double total = 0;
			for (int k = 0; k < getStates().size(); k++) {
				total += matrix[j][k];
			}
			matrix[j][j] = -total;
		}
		
		return matrix;
	}
	
	// Este método calcula o vetor Pi de um modelo CTMC DSL
	public Map<String, Double> getPiVector() {
		Map<String, Double> piVector = new HashMap<String, Double>();
		
		// This call also refills _IndexToId, which turns vector positions back into state names
		// below, so it has to run first.
		double[][] matrixQ = getMatrixQ();
		
		// The listener ignores every progress and finish callback.
		ProgressListener progListener = new ProgressListener() {
        	
        	public void finish(Object... object) {
			}
			
			public void update(Object... object) {
			}
		};
		
		MercuryFacade _facade = MercuryFacade.getInstance();
		

    	//criando a matriz esparsa
    	GenericMatrix matrix = new SparseMatrix(matrixQ);
		
		//executa a analise
		_facade.executeCTMCStationaryAnalysis(true, 0.000000000001, 1000, progListener, progListener, matrix, false, "");
		
		double[] vec = _facade.getCTMCVetorPi();
		
		for (int i=0; i < vec.length; i++) {
			piVector.put(_IndexToId.get(i), vec[i]);
		}
		
		return piVector;
	}
	
	// obtém a matriz geradora de probabilidade simbólica
	public String[][] getSymbolicMatrix() {

		// Gerador matriz Q a partir do modelo DSL
		String[][] matrix = new String[getStates().size()][getStates().size()];				
		
		// inicializando a matriz
		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++) {
				matrix[i][j] = "0";
			}
		}
		
		// gerando os mapas de índices
		int i = 0;
		for (String state : getStates()) {
			_IndexToId.put(i, state);
			_IdToIndex.put(state, i);
			i++;
		}
		
		// preenchendo a matriz gerado de probabilidades simbolicamente
		for (MarkovModel.Transition t : getTransitions()) {
			int index1 = _IdToIndex.get(t.getState1());
			int index2 = _IdToIndex.get(t.getState2());
			matrix[index1][index2] = t.getRate().stringRepresentation();
		}

		// preenche a diagonal principal com a soma
		for (int j = 0; j < getStates().size(); j++) { 						
			// Builds "-(", then each nonzero entry followed by "+", then "0)". Rates "l" and "m"
			// give "-(l+m+0)", and a row with no rates gives "-(0)".
			String total = "-(";
			for (int k = 0; k < getStates().size(); k++) {
				if (!"0".equals(matrix[j][k]))
				total += matrix[j][k] + "+";
			}
			total += "0)";
			matrix[j][j] = total;
		}
		
		return matrix;
	}
	
	// obtém a transição entre 2 espaços de estados
	public Transition getTransition(String s1, String s2) {
		// Returns the first transition from s1 to s2, or null when there is none.
		for (MarkovModel.Transition t : getTransitions()) {
			if (t.getState1().equals(s1) && t.getState2().equals(s2))
				return t;
		}
		return null;
	}
}
