/*
 * Statement node for a block with an MTTF and an MTTR, each given either as a numeric expression
 * or as a dictionary expression. Four constructors cover the combinations. Each one fills exactly
 * one field per quantity, leaves the other field null and records the choice in a flag. Visitors
 * should check the flags before reading, because the getter for the unused form returns null.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class BlockStatementNode extends StatementNode
{
	
	private final String id;

	/**
	 * Set only when exponentialMTTR is true; otherwise it stays null and nonExpMTTR holds the
	 * value.
	 */
	private NumericExpressionNode MTTR;
	private NumericExpressionNode MTTF;
	
	private DictionaryExpressionNode nonExpMTTR;
	private DictionaryExpressionNode nonExpMTTF;
	
	private final boolean exponentialMTTF;
	private final boolean exponentialMTTR;
	
	public BlockStatementNode( int lineNumber, String id, NumericExpressionNode MTTF, NumericExpressionNode MTTR )
	{
		super( lineNumber );
		this.id = id;
		this.MTTR = MTTR;
		this.MTTF = MTTF;
		exponentialMTTF = true;
		exponentialMTTR = true;
	}
	
	public BlockStatementNode( int lineNumber, String id, DictionaryExpressionNode MTTF, NumericExpressionNode MTTR )
	{
		super( lineNumber );
		this.id = id;
		this.MTTR = MTTR;
		nonExpMTTF = MTTF; 
		exponentialMTTF = false;
		exponentialMTTR = true;
	}
	
	public BlockStatementNode( int lineNumber, String id, NumericExpressionNode MTTF, DictionaryExpressionNode MTTR )
	{
		super( lineNumber );
		this.id = id;
		nonExpMTTR = MTTR;
		this.MTTF = MTTF;
		exponentialMTTF = true;
		exponentialMTTR = false;
	}	
	
	public BlockStatementNode( int lineNumber, String id, DictionaryExpressionNode MTTF, DictionaryExpressionNode MTTR )
	{
		super( lineNumber );
		this.id = id;
		nonExpMTTR = MTTR;
		nonExpMTTF = MTTF;
		exponentialMTTF = false;
		exponentialMTTR = false;
	}
	
	public String getId() 
	{
		return id;
	}
	
	public NumericExpressionNode getMTTF() 
	{
		return MTTF;
	}
	
	public NumericExpressionNode getMTTR() 
	{
		return MTTR;
	}
	
	public DictionaryExpressionNode getNonExpMTTF() 
	{
		return nonExpMTTF;
	}
	
	public DictionaryExpressionNode getNonExpMTTR() 
	{
		return nonExpMTTR;
	}
	
	public boolean isExponentialMTTF() 
	{
		return exponentialMTTF;
	}
	
	public boolean isExponentialMTTR() 
	{
		return exponentialMTTR;
	}

	/**
	 * True only when both quantities are numeric. For example, a block built with a dictionary
	 * MTTF and a numeric MTTR gives false here, and its getMTTF returns null.
	 */
	public boolean isExponential()
	{
		return isExponentialMTTF() && isExponentialMTTR();
	}
	
	public void accept( Visitor visitor ) 
	{
		visitor.visit( this );
	}
	
	public Object accept( Visitor2 visitor ) 
	{
		return visitor.visit( this );
	}
}
