/*
 * Joins two statements into one, so a sequence of statements forms a tree of these nodes nested
 * through stm1 and stm2.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class CompoundStatementNode extends StatementNode 
{

	private final StatementNode stm1;
	private final StatementNode stm2;
	
	public CompoundStatementNode( int lineNumber, StatementNode s1, StatementNode s2 ) 
	{
		super( lineNumber );
		this.stm1 = s1;
		this.stm2 = s2;
	}
	
	public StatementNode getStm1() 
	{
		return stm1;
	}
	
	public StatementNode getStm2() 
	{
		return stm2;
	}
	
	public void accept(Visitor visitor) 
	{
		visitor.visit( this );
	}
	
	public Object accept(Visitor2 visitor) 
	{
		return visitor.visit( this );
	}
	
	/**
	 * Concatenates the strings of both statements with no separator; throws NullPointerException
	 * if either statement is null.
	 */
	public String toString()
	{
		return stm1.toString() + stm2.toString();
	}
}
