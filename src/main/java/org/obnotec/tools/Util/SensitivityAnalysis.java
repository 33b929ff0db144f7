/*
 * Builds and evaluates Symja expression strings for sensitivity calculations. Two helpers turn an
 * ordered parameter-to-value map into "name=value" or "ClearAll[name]" statement lists. The
 * evaluating methods run such lists and then evaluate a derivative or expression. Each evaluating
 * method first sets the global ParserConfig flag, calls F.initSymbols and creates its own
 * EvalEngine.
 */
package org.obnotec.tools.Util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.matheclipse.parser.client.ParserConfig;
import org.matheclipse.core.eval.EvalEngine;
import org.matheclipse.core.eval.EvalUtilities;
import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;

public class SensitivityAnalysis {
	
	public static void clearVariables (StringBuilder valueAssignment) throws Exception {
		
		ParserConfig.PARSER_USE_LOWERCASE_SYMBOLS = false;		
		F.initSymbols();
		EvalEngine eng = new EvalEngine ();
		EvalUtilities util =  new EvalUtilities (eng, false, true);
		
		util.evaluate(valueAssignment.toString());
		
	}
	
	
	public static StringBuilder getClearAssignments (LinkedHashMap<String, Double> parameterValuesMap) {
			StringBuilder clearAssignment = new StringBuilder();
			Iterator<Map.Entry<String,Double>> it = parameterValuesMap.entrySet().iterator();			
			while (it.hasNext()) {
				Map.Entry<String, Double> assignment = it.next();
				String param = assignment.getKey();
				// Statements are joined by ';' in map order and the trailing ';' is removed
				// afterwards, so keys a and b give "ClearAll[a];ClearAll[b]", and an empty map
				// gives an empty builder.
				clearAssignment.append("ClearAll[").append(param).append("]").append(";");			
			}
			if (clearAssignment.length()>0) {
				clearAssignment.deleteCharAt(clearAssignment.length()-1);
			}
			return clearAssignment;
				
	}

	public static Double getDerivativeValue (StringBuilder valueAssignment, String derivString) throws Exception {
		
		ParserConfig.PARSER_USE_LOWERCASE_SYMBOLS = false;		
		F.initSymbols();
		EvalEngine eng = new EvalEngine ();
		EvalUtilities util =  new EvalUtilities (eng, false, true);
		
		util.evaluate(valueAssignment.toString());
		
		eng.setNumericMode(true);
		String evalResult = eng.evaluate(derivString).toString();
		eng.setNumericMode(false);
		// The result text is parsed as a double, so a result that is still symbolic makes
		// parseDouble throw NumberFormatException.
		return Double.parseDouble(evalResult);
				
	}
	
	public static Double getExpressionValueTwoParses (StringBuilder valueAssignment, StringBuilder value2Assignment, String derivString) throws Exception {
		
		ParserConfig.PARSER_USE_LOWERCASE_SYMBOLS = false;		
		F.initSymbols();
		EvalEngine eng = new EvalEngine ();
		EvalUtilities util =  new EvalUtilities (eng, false, false);
		
		util.evaluate(valueAssignment.toString());
		
		// The expression is evaluated with only the first assignments in place. Symbols those
		// assignments leave undefined stay symbolic until the second assignments are evaluated and
		// the partial result is evaluated again.
		IExpr firstParsedExpr = util.evaluate(derivString);
		
		util.evaluate(value2Assignment.toString());
		
		IExpr secondParsedExpr = util.evaluate(firstParsedExpr);
		
		String evalResult = secondParsedExpr.toString();
		return Double.parseDouble(evalResult);
				
	}
	
	
	public static StringBuilder getTextualAssignments (LinkedHashMap<String, Double> parameterValuesMap) {
		
			StringBuilder textualAssignment = new StringBuilder();
			Iterator<Map.Entry<String,Double>> it = parameterValuesMap.entrySet().iterator();			
			
			while (it.hasNext()) {
				Map.Entry<String, Double> assignment = it.next();
				String param = assignment.getKey();
				Double value = assignment.getValue();
				
				// English locale fixes '.' as the decimal point, and no grouping keeps digits
				// contiguous, so each value parses as one number. Values are rounded to at most 12
				// fraction digits: 1.0 becomes "1" and 0.25 "0.25", giving "a=1;b=0.25".
				NumberFormat df = DecimalFormat.getNumberInstance(Locale.ENGLISH);
				df.setGroupingUsed(false);
				df.setMaximumFractionDigits(12);
											 
				textualAssignment.append(param).append("=").append(df.format(value)).append(";");
				
			}
			if (textualAssignment.length()>0) {
				textualAssignment.deleteCharAt(textualAssignment.length()-1);
			}
			return textualAssignment;
				
	}
		
	public static String getDerivativeFunction (String strucString, String paramName) throws RuntimeException, Exception {
		
		ParserConfig.PARSER_USE_LOWERCASE_SYMBOLS = false;		
		F.initSymbols();
		EvalEngine eng = new EvalEngine ();
		EvalUtilities util =  new EvalUtilities (eng, false, true);
		IExpr parsedStruc = util.evaluate(strucString);

		IExpr parsedComp = util.evaluate(paramName);
	
		// F.D builds an unevaluated derivative of the structure with respect to the parsed
		// parameter, and evaluating it yields the symbolic result as text.
		IAST parsedDeriv = F.D(parsedStruc, parsedComp);
		
		return util.evaluate(parsedDeriv).toString();
				
	}

	
	
}
