/*
 * Registered as summation: it sums token counts from the runtime marking over a range of generated
 * names. Parameter "0" is a name template and parameters "1" and "2" are the inclusive bounds,
 * truncated to int.
 */
package org.obnotec.tools.parser.model.functions;

import java.util.Map;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;

@Function(name = "summation")
public class SummationFunction extends AbstractFunction {

	public SummationFunction() {
		super("summation");
	}

	@Override
	public double execute() {
		String template = getStringParameter("0");
		int from = (int) getDoubleParameter("1");
		int to = (int) getDoubleParameter("2");
		double sum = 0;
		
		Map<String, Integer> marking = getRuntime().getMarking();
		for (int i = from; i <= to; i++) {
			// The regex "[$]i" matches a literal "$i". Template "P$i" from 1 to 3 sums the
			// markings of P1, P2 and P3. If from exceeds to the result is 0, and a name missing
			// from the marking makes unboxing the null throw a NullPointerException.
			sum += marking.get(template.replaceAll("[$]i", ""+i));
		}
		return sum;
	}
}
