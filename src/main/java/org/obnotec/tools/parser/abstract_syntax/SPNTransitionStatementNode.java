/*
 * A Petri-net transition statement with an identifier name, a type kept as a raw string, and a
 * parameter list.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class SPNTransitionStatementNode extends StatementNode {

	private IdentifierNode name;
	/**
	 * Stored exactly as passed in; nothing here limits it to known transition kinds, so visitors
	 * must compare the string themselves.
	 */
	private String type; 
	private SPNTransitionParameterList parameterList;
	
	public SPNTransitionStatementNode(int lineNumber, IdentifierNode name, String type, SPNTransitionParameterList parameterList) {
		super(lineNumber);
		this.name = name;
		this.type = type;
		this.parameterList = parameterList;
	}

	public IdentifierNode getName() {
		return name;
	}

	public SPNTransitionParameterList getParameterList() {
		return parameterList;
	}

	public String getType() {
		return type;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}

}
