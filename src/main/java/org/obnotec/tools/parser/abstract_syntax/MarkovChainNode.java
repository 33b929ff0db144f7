/*
 * AST model node for a Markov chain. It holds the chain's statements, reports a fixed type code
 * and prints itself back in markov_chain source form.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class MarkovChainNode extends ModelNode
{

  private StatementNode statements;

  public MarkovChainNode(int lineNumber, String id, StatementNode statements) {
    super(lineNumber, id);
    this.statements = statements;
  }

  /**
   * 2 for a continuous-time chain, the only kind the grammar builds.
   */
  public int getType() {
    return 2;
  }

  public StatementNode getStatements() {
    return this.statements;
  }

	@Override
	public void accept(Visitor v) {
		v.visit(this);
	}
	
	@Override
	public Object accept(Visitor2 v) {
		return v.visit(this);
	}
	
	/**
	 * This calls toString on statements, so a chain built with null statements throws
	 * NullPointerException here.
	 */
	public String toString(){
		return "markov_chain "+this.getId()+" {\n"+statements.toString()+"}\n";
	}

}
