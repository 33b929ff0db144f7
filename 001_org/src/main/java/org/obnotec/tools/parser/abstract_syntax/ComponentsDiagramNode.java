/*
 * A named model node that wraps a single StatementNode as its body; the line number and id go to
 * ModelNode, and both accept methods hand the node to its own visit overload.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class ComponentsDiagramNode extends ModelNode {
	private StatementNode statements;
	
	public ComponentsDiagramNode(int lineNumber, String id, StatementNode statements) {
		super(lineNumber, id);
		this.statements = statements;
	}

	public StatementNode getStatements() {
		return statements;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this); 
	}

	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);	   }

}
