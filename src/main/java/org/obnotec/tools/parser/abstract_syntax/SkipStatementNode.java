package org.obnotec.tools.parser.abstract_syntax;

/**
 * The empty statement that ends every statement list; one shared instance.
 */
public class SkipStatementNode extends StatementNode {

	private static final SkipStatementNode INSTANCE = new SkipStatementNode();

	private SkipStatementNode() {
		super(-1);
	}

	public static SkipStatementNode getInstance() {
		return INSTANCE;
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
