/*
 * Prints the runtime variable table, a "++++" separator, and then a new table that was passed to
 * the runtime table's copy method, so the two printed forms can be compared; returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.VariableTable;

/**
 * Simple implementation of an example function: hello world.
 */
@Function(name = "helloWorld")
public class HelloWorldFunction extends AbstractFunction {

    public HelloWorldFunction() {
	    super("helloWorld");
    }

	@Override
	public double execute() {
		VariableTable tb = getRuntime().getVariableTable();		
		VariableTable tb2 = new VariableTable();
		tb.copy(tb2);		
		System.out.println(tb);
		System.out.println("++++");
		System.out.println(tb2);
		
		return 0.0;
	}

}
