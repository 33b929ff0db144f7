/*
 * AST expression node that wraps an expression list as one list value and dispatches itself to
 * either visitor type.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class ListNode extends ExpressionNode {
	private ExpressionListNode list;

	public ListNode(int lineNumber, ExpressionListNode list) {
		super(lineNumber);
		this.list = list;
	}

	public ExpressionListNode getList() {
		return list;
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
