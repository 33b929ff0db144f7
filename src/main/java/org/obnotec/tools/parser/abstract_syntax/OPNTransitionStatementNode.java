/*
 * Holds a transition of an OPN model: its kind as a string, its identifier node, the name of the
 * class it extends and a linked list of parameters. Unlike OPNPlaceStatementNode, nothing here
 * checks the kind or supplies a default base class, so both are stored exactly as the caller
 * passes them.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * A timed, immediate or time transition of an OPN model.
 */
public class OPNTransitionStatementNode extends StatementNode {

	private String type;
	private IdentifierNode name;
	private String baseClass;
	private OPNTransitionParameterListNode list;

	public OPNTransitionStatementNode(int lineNumber, String type, IdentifierNode name, String baseClass, OPNTransitionParameterListNode list) {
		super(lineNumber);
		this.type = type;
		this.name = name;
		this.baseClass = baseClass;
		this.list = list;
	}

	public String getType() {
		return type;
	}

	public IdentifierNode getName() {
		return name;
	}

	public String getBaseClass() {
		return baseClass;
	}

	public OPNTransitionParameterListNode getList() {
		return list;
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
