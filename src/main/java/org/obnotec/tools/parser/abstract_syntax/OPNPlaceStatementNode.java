/*
 * Declares a place of an OPN model by its identifier node, a parameter dictionary and the name of
 * the class it extends.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * "place p(parameters) extends Base;" of an OPN model.
 */
public class OPNPlaceStatementNode extends StatementNode {

	private IdentifierNode placeName;
	private DictionaryExpressionNode parameters;
	private String baseClass;

	/**
	 * Without an explicit base class the place extends "OPNPlace", so getBaseClass never returns
	 * null for a node built here.
	 */
	public OPNPlaceStatementNode(int lineNumber, IdentifierNode placeName, DictionaryExpressionNode parameters) {
		super(lineNumber);
		this.placeName = placeName;
		this.parameters = parameters;
		this.baseClass = "OPNPlace";
	}

	/**
	 * Takes the base class as given; with no setter on the field, passing null here is the only
	 * way getBaseClass can return null.
	 */
	public OPNPlaceStatementNode(int lineNumber, IdentifierNode placeName, DictionaryExpressionNode parameters, String baseClass) {
		super(lineNumber);
		this.placeName = placeName;
		this.parameters = parameters;
		this.baseClass = baseClass;
	}

	public IdentifierNode getPlaceName() {
		return placeName;
	}

	public DictionaryExpressionNode getParameters() {
		return parameters;
	}

	public String getBaseClass() {
		return baseClass;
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
