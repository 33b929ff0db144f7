/*
 * AST statement node for a k-out-of-n construct. It is built either from an explicit k and
 * component list, or from a single dictionary expression. Each constructor fills only its own
 * fields.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class KOutOfNStatementNode extends StatementNode {
	private String id;
	private NumericExpressionNode k;
	private SymbolListNode components;
	private DictionaryExpressionNode dict; // opt.

	/**
	 * This is the explicit form. dict is set to null so that getDict tells this form apart from
	 * the dictionary form.
	 */
	public KOutOfNStatementNode(int lineNumber, String id, NumericExpressionNode k, SymbolListNode components) {
		super(lineNumber);
		this.id = id;
		this.k = k;
		this.components = components;
		this.dict = null;
	}
	
	/**
	 * In the dictionary form, k and components stay null, so callers must check getDict before
	 * using getK or getComponents.
	 */
	public KOutOfNStatementNode(int lineNumber, String id, DictionaryExpressionNode dict){
		super(lineNumber);
		this.dict = dict;
		this.id = id;
	}

	public SymbolListNode getComponents() {
		return components;
	}

	public String getId() {
		return id;
	}

	public NumericExpressionNode getK() {
		return k;
	}
	
	public DictionaryExpressionNode getDict(){
		return dict;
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
