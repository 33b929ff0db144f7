/*
 * Expression node that wraps an AssignmentListNode chain, so a dictionary is the sequence of
 * identifier-to-expression pairs reached by following the list's tails.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class DictionaryExpressionNode extends ExpressionNode 
{

	private final AssignmentListNode assignmentList;
	
	public DictionaryExpressionNode(int lineNumber, AssignmentListNode assignmentList) 
	{
		super(lineNumber);
		this.assignmentList = assignmentList;
	}
	
	public AssignmentListNode getAssignmentList() 
	{
		return assignmentList;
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
