package org.obnotec.tools.parser.abstract_syntax;

/**
 * A named model; subclasses hold its body.
 */
public abstract class ModelNode extends Node {

	private final String id;

	public ModelNode(int lineNumber, String id) {
		super(lineNumber);
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public abstract StatementNode getStatements();
}
