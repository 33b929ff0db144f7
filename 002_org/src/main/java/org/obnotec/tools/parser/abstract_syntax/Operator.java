package org.obnotec.tools.parser.abstract_syntax;

/**
 * The arithmetic, boolean and comparison operators of the script language. toString gives the
 * operator as it is written in a script.
 */
public enum Operator {
	PLUS("+"), MINUS("-"), TIMES("*"), DIV("/"), MOD("%"),
	AND("and"), OR("or"),
	EQUALS("=="), DIFFERENT("!="), LT("<"), GT(">"), LEQ("<="), GEQ(">=");

	private final String symbol;

	private Operator(String symbol) {
		this.symbol = symbol;
	}

	@Override
	public String toString() {
		return symbol;
	}
}
