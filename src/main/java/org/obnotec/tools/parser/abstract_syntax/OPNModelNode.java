/*
 * Holds an OPN model: its name, passed up to ModelNode, plus the type it extends, a dictionary of
 * arguments and the body statements. getStatements fulfils ModelNode's abstract accessor, so code
 * working on any model reaches the body the same way.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "OPN id extends type (dictionary) { ... }"
 */
public class OPNModelNode extends ModelNode {

	private Node type;
	private DictionaryExpressionNode dict;
	private StatementNode statements;

	public OPNModelNode(int lineNumber, String id, Node type, DictionaryExpressionNode dict, StatementNode statements) {
		super(lineNumber, id);
		this.type = type;
		this.dict = dict;
		this.statements = statements;
	}

	public Node getType() {
		return type;
	}

	public DictionaryExpressionNode getDict() {
		return dict;
	}

	public StatementNode getStatements() {
		return statements;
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
