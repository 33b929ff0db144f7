/*
 * Holds a function declared at script level: its name, its parameter names as a linked list and
 * its body statement, all set once by the constructor. The two accept methods hand the node to a
 * visitor, one discarding a result and one returning it.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "function id(parameters) { body }"
 */
public class FunctionDeclarationNode extends ScriptElementNode {

	private String identifier;
	private SymbolListNode parameters;
	private StatementNode body;

	public FunctionDeclarationNode(int lineNumber, String identifier, SymbolListNode parameters, StatementNode body) {
		super(lineNumber);
		this.identifier = identifier;
		this.parameters = parameters;
		this.body = body;
	}

	public String getIdentifier() {
		return identifier;
	}

	public SymbolListNode getParameters() {
		return parameters;
	}

	public StatementNode getBody() {
		return body;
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
