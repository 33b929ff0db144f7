package org.obnotec.tools.spn.parser;

/**
 * A real value: a definition's value or the result of a reward measure.
 */
public class RealValue {

	private final double value;

	public RealValue(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	public String print() {
		return "" + value;
	}
}
