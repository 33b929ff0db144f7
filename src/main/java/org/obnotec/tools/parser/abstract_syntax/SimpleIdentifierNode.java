/*
 * Holds a name written directly in the source text, stored as a plain string.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * A plain name.
 */
public class SimpleIdentifierNode extends IdentifierNode {

	private String identifier;

	public SimpleIdentifierNode(int lineNumber, String identifier) {
		super(lineNumber);
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Returns the bare name, so concatenating this node into a string yields the identifier
	 * itself.
	 */
	@Override
	public String toString() {
		return identifier;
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
