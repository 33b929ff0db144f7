/*
 * A boolean expression that compares two numeric subexpressions with a relational operator,
 * evaluating both sides to doubles on each call.
 */
package org.obnotec.tools.parser.model;

import org.obnotec.tools.parser.abstract_syntax.Operator;

public class ComparisonExpression extends BooleanExpression {

	private NumericExpression expleft;
	private NumericExpression expright;
	private Operator operator;

	public ComparisonExpression(NumericExpression expleft, NumericExpression expright, Operator operator) {
		super();
		this.expleft = expleft;
		this.expright = expright;
		this.operator = operator;
	}

	@Override
	public boolean evaluate() {

		double dleft = expleft.evaluate();
		double dright = expright.evaluate();

		// The comparisons use primitive double semantics, so if either side is NaN every case is
		// false except DIFFERENT, which is true.
		switch (this.operator) {
			case GT: return dleft > dright;
			case LT: return dleft < dright;
			case GEQ: return dleft >= dright;
			case LEQ: return dleft <= dright;
			case DIFFERENT: return dleft != dright;
			case EQUALS: return dleft == dright;
		}
		// Reached only for an operator outside the six handled cases, and such a comparison
		// evaluates to false.
		return false;
	}
	
	public NumericExpression getExpleft() {
		return expleft;
	}

	public NumericExpression getExpright() {
		return expright;
	}

	public Operator getOperator() {
		return operator;
	}
	
		@Override
	public String stringRepresentation() {
		// Each side is wrapped in parentheses so that nested expressions keep their grouping, with
		// the operator's toString between them.
		return "(" + expleft.stringRepresentation() + ") " + this.operator.toString() + " (" + this.expright.stringRepresentation() + ")";
	}

	
}
