package org.obnotec.tools.spn.parser;

/**
 * An integer value of a definition.
 */
public class IntegerValue {

	private final int value;

	public IntegerValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public String print() {
		return "" + value;
	}
}
