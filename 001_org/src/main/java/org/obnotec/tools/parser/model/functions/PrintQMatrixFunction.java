/*
 * Prints the Q matrix of a CTMC model, given as parameter "m", to standard output. States are
 * numbered in getStatesList order, and each transition rate fills its off-diagonal cell. Each
 * diagonal cell then gets the negated sum of that row's off-diagonal entries. With "symbolic"
 * absent or "true", cells hold the rate expression text; any other value makes them evaluated
 * numbers. The function returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import java.util.HashMap;
import java.util.Map;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.SPNModel;

@Function(name = "printQMatrix")
public class PrintQMatrixFunction extends AbstractFunction {

    @Override
    public double execute() {
        Model m = getModelParameter("m");

        // When "symbolic" is missing, output is symbolic; when it is present, only the exact
        // string "true" keeps it symbolic.
        String symbpar = getParameters().hasValue("symbolic") ? getStringParameter("symbolic") : "true";
        boolean isSymbolic = symbpar.equals("true") ? true : false;
        
        if (m instanceof CTMCModel) {
            CTMCModel model = (CTMCModel) m;
            int size = model.getStates().size();
            int st = 0;
            // Maps each state name to its row and column index in list order; the map is printed
            // before the matrix so rows can be matched to states.
            Map<String, Integer> map = new HashMap<String, Integer>();
            for (String s : model.getStatesList()) {
                map.put(s, st);
                st++;
            }
            System.out.println(map);
            String[][] matrix = new String[size][size];

            // Every cell starts as "0", and the diagonal pass below skips cells still equal to
            // that text.
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    matrix[i][j] = "0";
                }
            }
            for (CTMCModel.Transition trans : model.getTransitions()) {
                // If two transitions share the same source and target, the later one overwrites
                // the cell.
                int st1 = map.get(trans.getState1());
                int st2 = map.get(trans.getState2());
                if (isSymbolic) {
                    matrix[st1][st2] = trans.getRate().stringRepresentation();
                } else {
                    double value = trans.getRate().evaluate();
                    matrix[st1][st2] = "" + value;
                }
            }

            for (int i = 0; i < size; i++) {
                String expression = " -( ";
                double value = 0;
                for (int j = 0; j < size; j++) {
                    if (i!=j && (!matrix[i][j].equals("0"))) {
                        expression += matrix[i][j] + " + ";
                        if (!isSymbolic) {
                            value += Double.parseDouble(matrix[i][j]);
                        }
                    }
                }
                // The initial " -( " is 4 characters, so a longer string means at least one term
                // was appended; the trailing " + " is cut and " )" closes it. For example, rates a
                // and b give " -( a + b )", and a row with no terms gives "0".
                if (expression.length() > 4) {
                    expression = expression.substring(0, expression.length() - 3);
                    expression += " )";
                } else {
                    expression = "0";
                }
                if (isSymbolic) {
                    matrix[i][i] = expression;
                } else {
                    // Numeric example: off-diagonal cells 2.0 and 3.0 give a diagonal of -5.0.
                    value = -value;
                    matrix[i][i] = "" + value;
                }
            }
            // Rows print with a comma and tab after every cell, enclosed in square brackets.
            System.out.print("[\n");
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    System.out.print((matrix[i][j] + ",\t"));
                }
                System.out.println("");
            }
            System.out.println("]");
        } else if (m instanceof SPNModel) {

        }
        return 0;
    }

}
