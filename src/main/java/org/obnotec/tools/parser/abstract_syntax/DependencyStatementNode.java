/*
 * Statement node that links two identifiers. The String constructor wraps each name in a
 * SimpleIdentifierNode that carries the statement's line number, then delegates to the
 * IdentifierNode constructor, so both forms end with the same fields.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class DependencyStatementNode extends StatementNode 
{

	private final IdentifierNode id1;
	private final IdentifierNode id2;
	
	/** The grammar passes the two names as Strings. */
	public DependencyStatementNode( int linenumber, String id1, String id2 )
	{
		this( linenumber, new SimpleIdentifierNode( linenumber, id1 ), new SimpleIdentifierNode( linenumber, id2 ) );
	}

	/**
	 * id1 and id2 are kept in the order given.
	 */
	public DependencyStatementNode( int linenumber, IdentifierNode id1, IdentifierNode id2 ) 
	{
		super( linenumber );
		this.id1 = id1;
		this.id2 = id2;
	}
	
	
	public IdentifierNode getId1() 
	{
		return id1;
	}

	
	public IdentifierNode getId2() 
	{
		return id2;
	}

	
	public void accept(Visitor visitor) 
	{
		visitor.visit( this );
	}
	
	public Object accept(Visitor2 visitor) 
	{
		return visitor.visit( this );
	}
	
}
