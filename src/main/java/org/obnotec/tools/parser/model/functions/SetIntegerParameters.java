/*
 * Registered as setIntegerParameters: each call replaces a static, process-wide list with the
 * string form of every parameter value, stripped of double quotes, and returns 0. Other code reads
 * that list through the static getter.
 */
package org.obnotec.tools.parser.model.functions;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;

@Function(name = "setIntegerParameters")
public class SetIntegerParameters extends AbstractFunction {
	public SetIntegerParameters() {
		super("setIntegerParameters");
	}

	private static List<String> integerParameters =  new ArrayList<String>();

	public static List<String> getIntegerParameters() {
		return integerParameters;
	}

	@Override
	public double execute() {

		// A fresh list is created on each call, so names from an earlier call are dropped rather
		// than accumulated, while a list fetched earlier keeps its old contents.
		integerParameters = new ArrayList<String>();
		
		for(String key: getParameters().getKeys()){
			
			integerParameters.add(getParameters()
					.getValue(key)
					.stringRepresentation()
					.replace("\"", ""));
		}

		return 0;
	}
}
