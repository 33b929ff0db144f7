/*
 * Model node whose body is a single StatementNode, which may be a CompoundStatementNode holding
 * further statements. The id and line number are kept by ModelNode.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class DRBDNode extends ModelNode 
{

	private final StatementNode statements;
	
	public DRBDNode( int lineNumber, String id, StatementNode statements ) 
	{
		super( lineNumber, id );
		this.statements = statements;
	}
	
	public StatementNode getStatements() 
	{
		return statements;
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
