package org.obnotec.tools.parser.abstract_syntax;

/**
 * One "name = value" of a transition: an arc list, a numeric expression, a dictionary or a string.
 */
public class SPNTransitionParameter extends Node {

	private String name;
	private Object value;

	public SPNTransitionParameter(int lineNumber, String name, Object value) {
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
