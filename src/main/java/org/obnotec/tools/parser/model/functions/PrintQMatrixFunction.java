/*
 * Prints the infinitesimal generator matrix of model "m". For a CTMCModel, states are numbered in
 * iteration order, each transition rate is placed at [from][to], and each diagonal entry is the
 * negated sum of its row. The argument "symbolic" selects rate expressions or evaluated numbers;
 * it defaults to "true", and any other value gives numbers. For an SPNModel, the net is converted
 * to a CTMC by CTMCGenerator and that result prints its own matrix. Other model types print
 * nothing, and the function always returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import java.util.HashMap;
import java.util.Map;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.MarkovModel;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.spn.model.CTMCGenerator;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.parser.EDSPNRewardsParserManager;

/**
 * Prints the infinitesimal generator matrix of a model.
 */
@Function(name = "printQMatrix")
public class PrintQMatrixFunction extends AbstractFunction {

	public PrintQMatrixFunction() {
		super("printQMatrix");
	}

	@Override
	public double execute() {

		Model m = getModelParameter("m");
		// Symbolic output is the default when "symbolic" is absent.
		String symbpar = "true";
		if (getParameters().hasValue("symbolic")) 
			symbpar = getStringParameter("symbolic");
		boolean isSymbolic = symbpar.equals("true");
		
		if (m instanceof CTMCModel) {
			CTMCModel model = (CTMCModel) m;
			
			int size = model.getStates().size();

			// Row and column indices follow the iteration order of getStates(); the map is printed
			// so that each row can be matched to its state.
			int st = 0;
			Map<String, Integer> map = new HashMap<>();
			for (String s : model.getStates()) {
				map.put(s, st);
				st++;
			}

			System.out.println(map);

			String[][] matrix = new String[size][size];
			for (int i = 0; i < size; i++)
				for (int j = 0; j < size; j++)
					matrix[i][j] = "0";
			
			for (MarkovModel.Transition trans : model.getTransitions()) {
				// A transition naming a state that is missing from getStates() makes map.get
				// return null, and the unboxing throws NullPointerException.
				int st1 = map.get(trans.getState1()), st2 = map.get(trans.getState2());
				
				if (isSymbolic) {
					// When several transitions connect the same pair of states, the last one
					// processed overwrites the earlier ones.
					matrix[st1][st2] = trans.getRate().stringRepresentation();
				} else {
					double value = trans.getRate().evaluate();
					matrix[st1][st2] = "" + value;
				}
			}

			// diagonal entries: negated sum of the other entries of the row
			for (int i = 0; i < size; i++) {
				// The prefix is four characters long, so the later length check is true only if at
				// least one rate was appended.
				String expression = " -( ";
				double value = 0;
				for (int j = 0; j < size; j++) {
					// An entry whose text is exactly "0" counts as no rate and is left out of the
					// row sum.
					if (i != j && !matrix[i][j].equals("0")) {
						expression += matrix[i][j] + " + ";
						if (!isSymbolic)
							value += Double.parseDouble(matrix[i][j]);
					}
				}
				// Drops the trailing " + ". For example, rates 2 and 3 give " -( 2.0 + 3.0 )" in
				// symbolic mode and -5.0 otherwise; a row with no rates gives 0.
				if (expression.length() > 4) {
					expression = expression.substring(0, expression.length() - 3);
					expression += " )";
				} else {
					expression = "0";
				}
				
				if (isSymbolic) {
					matrix[i][i] = expression;
				} else {
					// Negating the off-diagonal sum makes every numeric row add up to zero.
					value = -value;
					matrix[i][i] = "" + value;
				}
			}
			
			// print result
			System.out.print("[\n");
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < size; j++) {
					// Every entry, including the last one in a row, is followed by a comma and a
					// tab.
					System.out.print(matrix[i][j] + ",\t");
				}
				System.out.println("");
			}
			System.out.println("]");
			
		} else if (m instanceof SPNModel) {
			
			// Any exception from building the net or generating the chain is printed, and the
			// function still returns 0.
			try {
				EDSPN edspn = ((SPNModel)m).getEDSPNObject();
				// The progress listener ignores every update, so generation reports no progress.
				CTMCGenerator generator = new CTMCGenerator(edspn, new ProgressListener() {
					
					@Override
					public void update(Object... object) {
					}
					
					@Override
					public void finish(Object... object) {
						
					}
				}, new EDSPNRewardsParserManager(edspn).getEvaluators(), false);
				
				generator.generate().printMatrix(); 
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return 0.0;
	}

}
