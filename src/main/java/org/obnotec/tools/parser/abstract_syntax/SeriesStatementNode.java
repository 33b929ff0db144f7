/*
 * Holds a series block in one of two forms, a list of component names or a dictionary of settings.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "series id(a, b);" or "series id(dictionary);"
 */
public class SeriesStatementNode extends StatementNode {

	private String id;
	private SymbolListNode components;
	private DictionaryExpressionNode dict;

	/**
	 * Leaves dict null, so visitors tell the two forms apart by which of getComponents and getDict
	 * returns non-null.
	 */
	public SeriesStatementNode(int lineNumber, String id, SymbolListNode components) {
		super(lineNumber);
		this.id = id;
		this.components = components;
	}

	/**
	 * Leaves components null; this is the dictionary form.
	 */
	public SeriesStatementNode(int lineNumber, String id, DictionaryExpressionNode dict) {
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
