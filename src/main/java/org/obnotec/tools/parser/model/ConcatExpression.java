/*
 * Joins two string sub-expressions: evaluate concatenates their values, while stringRepresentation
 * shows both operands around a ".." operator.
 */
package org.obnotec.tools.parser.model;

public class ConcatExpression extends StringExpression {

	private StringExpression expLeft;
	private StringExpression expRight;
	
	public ConcatExpression(StringExpression expLeft, StringExpression expRight) {
		this.expLeft = expLeft;
		this.expRight = expRight;
	}
	
	@Override
	public String evaluate() {
		return expLeft.evaluate() + expRight.evaluate();
	}

	@Override
	public String stringRepresentation() {
		return expLeft.stringRepresentation() + " .. " + expRight.stringRepresentation();
	}

}
