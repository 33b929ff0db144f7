package org.obnotec.tools.parser.abstract_syntax;

/**
 * A statement of a model body, a main block or a script.
 */
public abstract class StatementNode extends Node {

	public StatementNode(int lineNumber) {
		super(lineNumber);
	}

}
