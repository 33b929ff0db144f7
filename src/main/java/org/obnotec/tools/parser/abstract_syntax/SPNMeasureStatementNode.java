/*
 * Binds a reward measure's identifier node to the numeric expression that defines it; the
 * expression is stored unevaluated and read through getExpression by the visitor that accept
 * dispatches to.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "rewardMeasure id = expression;"
 */
public class SPNMeasureStatementNode extends StatementNode {

	private IdentifierNode id;
	private NumericExpressionNode expression;

	public SPNMeasureStatementNode(int lineNumber, IdentifierNode id, NumericExpressionNode expression) {
		super(lineNumber);
		this.id = id;
		this.expression = expression;
	}

	public IdentifierNode getId() {
		return id;
	}

	public NumericExpressionNode getExpression() {
		return expression;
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
