/*
 * Holds a parallel block in one of two forms, a list of component names or a dictionary of
 * settings.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "parallel id(a, b);" or "parallel id(dictionary);"
 */
public class ParallelStatementNode extends StatementNode {

	private String id;
	private SymbolListNode components;
	private DictionaryExpressionNode dict;

	/**
	 * Leaves dict null, so visitors tell the two forms apart by which of getComponents and getDict
	 * returns non-null.
	 */
	public ParallelStatementNode(int lineNumber, String id, SymbolListNode components) {
		super(lineNumber);
		this.id = id;
		this.components = components;
	}

	/**
	 * Leaves components null; this is the dictionary form.
	 */
	public ParallelStatementNode(int lineNumber, String id, DictionaryExpressionNode dict) {
		super(lineNumber);
		this.id = id;
		this.dict = dict;
	}

	public String getId() {
		return id;
	}

	public SymbolListNode getComponents() {
		return components;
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
