/*
 * Holds a redundancy block as a name and one dictionary of settings; the dictionary is kept
 * unevaluated, so reading its keys and values is left to the visitor that accept dispatches to.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "redundancy id(dictionary);"
 */
public class RedundancyStatementNode extends StatementNode {

	private String id;
	private DictionaryExpressionNode dict;

	public RedundancyStatementNode(int lineNumber, String id, DictionaryExpressionNode dict) {
		super(lineNumber);
		this.id = id;
		this.dict = dict;
	}

	public String getId() {
		return id;
	}

	public DictionaryExpressionNode getDict() {
		return dict;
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
