package org.obnotec.tools.parser.abstract_syntax;

public class StateStatementNode extends StatementNode {

	private String stateName;
	private boolean up;
	
	/**
	 * A state declared without the flag is down (up = false).
	 */
	public StateStatementNode(int lineNumber, String stateName) {
		super(lineNumber);
		this.up = false;
		this.stateName = stateName;
	}
	
	public StateStatementNode(int lineNumber, String stateName, boolean up) {
		super(lineNumber);
		this.stateName = stateName;
		this.up = up;
	}

	public boolean isUp() {
		return up;
	}

	public String getStateName() {
		return stateName;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}
	
	/**
	 * Throws NullPointerException when stateName is null.
	 */
	public String toString(){
		return "STATE "+stateName.toString()+"\n";
	}
	
}
