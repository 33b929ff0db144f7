/*
 * Holds the root of a parsed script: the list of models, the main block and the statements
 * assigned outside them.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * A whole script: top-level assignments, models and the main block; each part may be absent.
 */
public class ScriptNode extends Node {

	private ModelListNode modelList;
	private MainBlockNode mainBlock;
	private StatementNode assignmentList;
	private ScriptElementListNode scriptElements;

	public ScriptNode(int lineNumber, ModelListNode modelList, MainBlockNode mainBlock) {
		super(lineNumber);
		this.modelList = modelList;
		this.mainBlock = mainBlock;
		// Uses the shared empty statement instead of null, so getAssignmentList never returns null
		// for a node built here.
		this.assignmentList = SkipStatementNode.getInstance();
	}

	/**
	 * Takes the assignment list as given; callers with no assignments can pass
	 * SkipStatementNode.getInstance() to match what the shorter constructor stores.
	 */
	public ScriptNode(int lineNumber, ModelListNode modelList, MainBlockNode mainBlock, StatementNode assignmentList) {
		super(lineNumber);
		this.modelList = modelList;
		this.mainBlock = mainBlock;
		this.assignmentList = assignmentList;
	}

	public ModelListNode getModelList() {
		return modelList;
	}

	public MainBlockNode getMainBlock() {
		return mainBlock;
	}

	public StatementNode getAssignmentList() {
		return assignmentList;
	}

	public ScriptElementListNode getScriptElements() {
		return scriptElements;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	@Override
	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}
}
