/*
 * AST node for indexing into an expression. It holds the indexed expression, the index expression
 * and an integer tag that says whether the access is list-style or map-style.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class IndexExpressionNode extends NumericExpressionNode{
	/**
	 * These are the tag values for type. The constructor does not check the tag, so any other int
	 * makes both isList and isMap false.
	 */
	public static final int LIST=0;
	public static final int MAP=1;
	
	private int type;
	private NumericExpressionNode index;
	private NumericExpressionNode expression;
	
	public IndexExpressionNode(int lineNumber, NumericExpressionNode expression, NumericExpressionNode index, int type) {
		super(lineNumber);
		this.type = type;
		this.index = index;
		this.expression = expression;
	}
	
	public boolean isMap()
	{
		return type==MAP;
	}
	
	public boolean isList()
	{
		return type==LIST;
	}
	
	public NumericExpressionNode getExpression()
	{
		return this.expression;
	}
	
	public NumericExpressionNode getIndex()
	{
		return this.index;
	}
	
	public int getType()
	{
		return type;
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
