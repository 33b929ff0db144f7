package org.obnotec.tools.spn.parser;

/**
 * A name of a reward measure. Kind 0 is a place, "#name", whose value is the token count at
 * position index of a marking; kind 1 is a definition with a fixed value.
 */
public class Identifier {

	private final String name;
	private final short index;
	private final int kind;
	private double value;

	public Identifier(String name, short index, int kind) {
		this.name = name;
		this.index = index;
		this.kind = kind;
	}

	public String getName() {
		return name;
	}

	public boolean isPlace() {
		return kind == 0;
	}

	public void setValue(IntegerValue value) {
		this.value = value.getValue();
	}

	public void setValue(RealValue value) {
		this.value = value.getValue();
	}

	/**
	 * The value under a marking; a definition ignores the marking.
	 */
	public double getValue(short[] marking) {
		return isPlace() ? marking[index] : value;
	}
}
