/*
 * Holds a named block with an MTTF and an MTTR value. The four String constructors wrap the name
 * in a SimpleIdentifierNode and delegate to the IdentifierNode constructor with the same value
 * types. That constructor stores each value in its numeric or dictionary field and sets the two
 * flags. Visitors read isExponentialMTTF and isExponentialMTTR to pick the getter that returns a
 * value.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * Like BlockStatementNode, but named by an IdentifierNode and with no combined isExponential
 * check. Each value is either a numeric expression or a dictionary, chosen by the constructor.
 */
public class DBlockStatementNode extends StatementNode
{
	
	private final IdentifierNode id;

	/**
	 * Numeric forms; each is null when that value was given as a dictionary.
	 */
	private NumericExpressionNode MTTR;
	private NumericExpressionNode MTTF;
	
	/**
	 * Dictionary forms; each is set only by constructors whose parameter for that slot is a
	 * DictionaryExpressionNode.
	 */
	private DictionaryExpressionNode nonExpMTTR;
	private DictionaryExpressionNode nonExpMTTF;
	
	/**
	 * When a flag is true, the numeric field is set and the dictionary field stays null. When it
	 * is false, the reverse holds.
	 */
	private final boolean exponentialMTTF;
	private final boolean exponentialMTTR;
	
	/** The grammar passes the block's name as a String. */
	public DBlockStatementNode( int lineNumber, String id, NumericExpressionNode MTTF, NumericExpressionNode MTTR )
	{
		// Overload resolution uses the static argument types, so each String constructor reaches
		// the IdentifierNode constructor with the same MTTF and MTTR types, and the flags match.
		this( lineNumber, new SimpleIdentifierNode( lineNumber, id ), MTTF, MTTR );
	}

	public DBlockStatementNode( int lineNumber, String id, DictionaryExpressionNode MTTF, NumericExpressionNode MTTR )
	{
		this( lineNumber, new SimpleIdentifierNode( lineNumber, id ), MTTF, MTTR );
	}

	public DBlockStatementNode( int lineNumber, String id, NumericExpressionNode MTTF, DictionaryExpressionNode MTTR )
	{
		this( lineNumber, new SimpleIdentifierNode( lineNumber, id ), MTTF, MTTR );
	}

	public DBlockStatementNode( int lineNumber, String id, DictionaryExpressionNode MTTF, DictionaryExpressionNode MTTR )
	{
		this( lineNumber, new SimpleIdentifierNode( lineNumber, id ), MTTF, MTTR );
	}

	/**
	 * Both values are numeric, so both flags are true and both dictionary fields stay null.
	 */
	public DBlockStatementNode( int lineNumber, IdentifierNode id, NumericExpressionNode MTTF, NumericExpressionNode MTTR )
	{
		super( lineNumber );
		this.id = id;
		this.MTTR = MTTR;
		this.MTTF = MTTF;
		exponentialMTTF = true;
		exponentialMTTR = true;
	}
	
	/**
	 * MTTF is a dictionary and MTTR numeric, so only exponentialMTTR is true.
	 */
	public DBlockStatementNode( int lineNumber, IdentifierNode id, DictionaryExpressionNode MTTF, NumericExpressionNode MTTR )
	{
		super( lineNumber );
		this.id = id;
		this.MTTR = MTTR;
		nonExpMTTF = MTTF; 
		exponentialMTTF = false;
		exponentialMTTR = true;
	}
	
	/**
	 * MTTF is numeric and MTTR a dictionary, so only exponentialMTTF is true.
	 */
	public DBlockStatementNode( int lineNumber, IdentifierNode id, NumericExpressionNode MTTF, DictionaryExpressionNode MTTR )
	{
		super( lineNumber );
		this.id = id;
		nonExpMTTR = MTTR;
		this.MTTF = MTTF;
		exponentialMTTF = true;
		exponentialMTTR = false;
	}	
	
	/**
	 * Both values are dictionaries, so both flags are false and getMTTF and getMTTR return null.
	 */
	public DBlockStatementNode( int lineNumber, IdentifierNode id, DictionaryExpressionNode MTTF, DictionaryExpressionNode MTTR )
	{
		super( lineNumber );
		this.id = id;
		nonExpMTTR = MTTR;
		nonExpMTTF = MTTF;
		exponentialMTTF = false;
		exponentialMTTR = false;
	}

	public IdentifierNode getId() 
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

	/**
	 * Check this before calling getMTTF or getNonExpMTTF, since the other getter returns null.
	 */
	public boolean isExponentialMTTF() 
	{
		return exponentialMTTF;
	}

	public boolean isExponentialMTTR() 
	{
		return exponentialMTTR;
	}

	/**
	 * Double dispatch: the visitor's overload for DBlockStatementNode is the one called.
	 */
	public void accept( Visitor visitor ) 
	{
		visitor.visit( this );
	}

	public Object accept( Visitor2 visitor ) 
	{
		return visitor.visit( this );
	}
	
}
