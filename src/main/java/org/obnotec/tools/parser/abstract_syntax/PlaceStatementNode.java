/*
 * Holds one parsed place declaration: its name, an initial token-count expression and a PlaceType.
 * One of four constructors sets these, and the getters read them. Visitors reach the node by
 * double dispatch through accept, either for side effects (Visitor) or to return a result
 * (Visitor2).
 */
package org.obnotec.tools.parser.abstract_syntax;

public class PlaceStatementNode extends StatementNode {
	
	private IdentifierNode placeName;
	private NumericExpressionNode tokensNumber;
	private PlaceType type;
	
	/**
	 * Overloads without a token count store a ValueNode of 0. Overloads without a type use
	 * PlaceType.NONE.
	 */
	public PlaceStatementNode(int lineNumber, IdentifierNode placeName) {
		super(lineNumber);
		this.placeName = placeName;
		// The default count carries this statement's line number.
		tokensNumber = new ValueNode(lineNumber, 0);
		type = PlaceType.NONE;
	}
	
	/**
	 * The given expression is stored as is, so a null nTokens is kept and later returned by
	 * getTokensNumber.
	 */
	public PlaceStatementNode(int lineNumber, IdentifierNode placeName, NumericExpressionNode nTokens) {
		super(lineNumber);
		this.placeName = placeName;
		tokensNumber = nTokens;
		type = PlaceType.NONE;
	}
	
	public PlaceStatementNode(int lineNumber, IdentifierNode placeName, PlaceType type) {
		super(lineNumber);
		this.placeName = placeName;
		tokensNumber = new ValueNode(lineNumber, 0);
		this.type = type;
	}
	
	public PlaceStatementNode(int lineNumber, IdentifierNode placeName, NumericExpressionNode nTokens, PlaceType type) {
		super(lineNumber);
		this.placeName = placeName;
		tokensNumber = nTokens;
		this.type = type;
	}

	public IdentifierNode getPlaceName() {
		return placeName;
	}

	public NumericExpressionNode getTokensNumber() {
		return tokensNumber;
	}

	public PlaceType getType() {
		return type;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);	
	}

	/**
	 * Returns whatever the Visitor2 overload chosen for PlaceStatementNode returns.
	 */
	public Object accept(Visitor2 visitor) {
	    return visitor.visit(this);	   }

}
