package org.obnotec.tools.parser.abstract_syntax;

/**
 * The name of a state, place or transition, simple or built at run time.
 */
public abstract class IdentifierNode extends Node {

	public IdentifierNode(int lineNumber) {
		super(lineNumber);
	}

}
