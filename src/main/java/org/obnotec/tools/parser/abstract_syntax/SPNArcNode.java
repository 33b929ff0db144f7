/*
 * Holds one arc reference in a net: the place it touches and a capacity expression, read by
 * visitors through accept or the getters.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class SPNArcNode extends Node {
	private IdentifierNode place;
	private NumericExpressionNode capacity;
	
	/**
	 * Keeps the capacity as given, so a null here is not replaced by the default of 1.
	 */
	public SPNArcNode(int lineNumber, IdentifierNode place, NumericExpressionNode capacity) {
		super(lineNumber);
		this.place = place;
		this.capacity = capacity;
	}

	/**
	 * An omitted capacity defaults to a ValueNode of 1, built with the same line number.
	 */
	public SPNArcNode(int lineNumber, IdentifierNode place) {
		super(lineNumber);
		this.place = place;
		capacity = new ValueNode(lineNumber, 1);
	}
	
	public IdentifierNode getPlace() {
		return place;
	}

	public NumericExpressionNode getCapacity() {
		return capacity;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);	
	}

	public Object accept(Visitor2 visitor) {
	   return visitor.visit(this);	
	}

}
