/*
 * Pairs a parameter name with a value of any type; the value is kept as Object, so code reading it
 * through getValue must test its runtime type before use.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * One "name = value" of an OPN transition.
 */
public class OPNTransitionParameterNode extends Node {

	private String name;
	private Object value;

	public OPNTransitionParameterNode(int lineNumber, String name, Object value) {
		super(lineNumber);
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	@Override
	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}
}
