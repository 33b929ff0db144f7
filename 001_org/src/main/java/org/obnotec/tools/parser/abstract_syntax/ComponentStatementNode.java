/*
 * Holds one component statement: an id plus an MTTF and an MTTR, each given either as a numeric
 * expression or as a dictionary expression. The four constructors cover the four combinations and
 * set the two flags to match. A visitor should read isExponentialMTTF and isExponentialMTTR first
 * and then call the matching getter, because the getter of the other kind returns null.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class ComponentStatementNode extends StatementNode {
	private String id;
	private NumericExpressionNode MTTR;
	private NumericExpressionNode MTTF;
	private DictionaryExpressionNode nonExpMTTR;
	private DictionaryExpressionNode nonExpMTTF;
	/**
	 * True when MTTF holds the numeric form and nonExpMTTF is null; false in the opposite case,
	 * and exponentialMTTR follows the same rule.
	 */
	private boolean exponentialMTTF;
	private boolean exponentialMTTR;
	
	public ComponentStatementNode(int lineNumber, String id, NumericExpressionNode MTTF, NumericExpressionNode MTTR) {
		super(lineNumber);
		this.id = id;
		this.MTTR = MTTR;
		this.MTTF = MTTF;
		this.exponentialMTTF = true;
		this.exponentialMTTR = true;
	}

	/**
	 * Dictionary MTTF with numeric MTTR: MTTF and nonExpMTTR stay null.
	 */
	public ComponentStatementNode(int lineNumber, String id, DictionaryExpressionNode MTTF, NumericExpressionNode MTTR) {
		super(lineNumber);
		this.id = id;
		this.MTTR = MTTR;
		this.nonExpMTTF = MTTF;
		this.exponentialMTTF = false;
		this.exponentialMTTR = true;
	}

	public ComponentStatementNode(int lineNumber, String id, NumericExpressionNode MTTF, DictionaryExpressionNode MTTR) {
		super(lineNumber);
		this.id = id;
		this.nonExpMTTR = MTTR;
		this.MTTF = MTTF;
		this.exponentialMTTF = true;
		this.exponentialMTTR = false;
	}

	public ComponentStatementNode(int lineNumber, String id, DictionaryExpressionNode MTTF, DictionaryExpressionNode MTTR) {
		super(lineNumber);
		this.id = id;
		this.nonExpMTTR = MTTR;
		this.nonExpMTTF = MTTF;
		this.exponentialMTTF = false;
		this.exponentialMTTR = false;
	}

	public String getId() {
		return id;
	}

	public NumericExpressionNode getMTTF() {
		return MTTF;
	}

	public NumericExpressionNode getMTTR() {
		return MTTR;
	}
	
	public DictionaryExpressionNode getNonExpMTTF() {
		return nonExpMTTF;
	}

	public DictionaryExpressionNode getNonExpMTTR() {
		return nonExpMTTR;
	}

	public boolean isExponentialMTTF() {
		return exponentialMTTF;
	}

	public boolean isExponentialMTTR() {
		return exponentialMTTR;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this); 
	}

	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);	   }
}
