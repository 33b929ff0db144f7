/*
 * AST statement node that pairs a name with a dictionary expression. It stores both as given and
 * sends itself to the matching visit overload of either visitor type.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class HierarchyBlockStatementNode extends StatementNode{
	private String id;
	private DictionaryExpressionNode dictionary;
	
	/**
	 * Neither argument is checked, so a null dictionary is kept as null.
	 */
	public HierarchyBlockStatementNode(int lineNumber, String id, DictionaryExpressionNode dictionary) {
		super(lineNumber);
		this.id = id;
		this.dictionary = dictionary;
	}


	public DictionaryExpressionNode getDictionary() {
		return dictionary;
	}
	
	public String getId() {
		return id;
	}
	
	@Override
	public void accept(Visitor v) {
		v.visit(this);
	}

	@Override
	public Object accept(Visitor2 v) {
		return v.visit(this);
	}
}
