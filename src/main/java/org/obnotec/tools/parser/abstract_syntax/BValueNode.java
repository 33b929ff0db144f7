/*
 * Keeps the variable name and line number; each accept overload calls the visitor's visit with
 * this node, the second returning that call's result.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * A boolean variable.
 */
public class BValueNode extends BooleanExpressionNode {

	private String id;

	public BValueNode(int lineNumber, String id) {
		super(lineNumber);
		this.id = id;
	}

	public String getId() {
		return id;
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
