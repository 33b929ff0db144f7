package org.obnotec.tools.ctmc.model.expressions.impl;

/**
 * Arithmetic operator of an expression: one of + - * / ^. The DTMC expression operator under the
 * name this package's expressions use.
 */
public class NumericOperator extends org.obnotec.tools.dtmc.model.expressions.NumericOperator {
	private static final long serialVersionUID = 1L;

	/**
	 * An unlisted character leaves the operator unset ('\0'), which no evaluation accepts.
	 */
	public NumericOperator(char operatorParam) {
		super(operatorParam);
	}
}
