package org.obnotec.tools.parser.abstract_syntax;

/**
 * The arithmetic, boolean and comparison operators of the script language. toString gives the
 * operator in the form the SPN editor's conditions use once SPNModel turns "==" back into "="
 * (AND, OR, /=), so a guard converted from a script reads back into an EDSPN.
 */
public enum Operator {
	PLUS("+"), MINUS("-"), TIMES("*"), DIV("/"), MOD("%"),
	AND("AND"), OR("OR"),
	EQUALS("=="), DIFFERENT("/="), LT("<"), GT(">"), LEQ("<="), GEQ(">=");

	private final String symbol;

	private Operator(String symbol) {
		this.symbol = symbol;
	}

	@Override
	public String toString() {
		return symbol;
	}
}
