/*
 * Pairs a variable name and a place name with a boolean expression. OPNPlace binds each candidate
 * token under the variable and keeps the token when the expression is true.
 */
package org.obnotec.tools.parser.model.opn;

import org.obnotec.tools.parser.model.BooleanExpression;

public class OPNTokenFilter extends OPNObject{

	private String variable;
	private String place;
	private BooleanExpression filter;
	
	public OPNTokenFilter(String variable, String place, BooleanExpression filter) {
		super();
		this.variable = variable;
		this.place = place;
		this.filter = filter;
	}

	public String getVariable() {
		return variable;
	}

	public BooleanExpression getFilter() {
		return filter;
	}

	public String getPlace() {
		return place;
	}

	@Override
	public String toString() {
		return variable + " in " + place + " | " + filter.stringRepresentation();
	}
	
	
}
