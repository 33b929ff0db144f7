package org.obnotec.tools.parser.abstract_syntax;

/**
 * An element of a script outside the main block.
 */
public abstract class ScriptElementNode extends Node {

	public ScriptElementNode(int lineNumber) {
		super(lineNumber);
	}

}
