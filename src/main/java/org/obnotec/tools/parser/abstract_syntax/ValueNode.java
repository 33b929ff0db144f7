/*
 * A numeric leaf that is either a literal number or a named parameter, told apart by whether its
 * value is NaN.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class ValueNode extends NumericExpressionNode {
	/** The shared zero that stands for "no value given" (a state without a reward). */
	public static final ValueNode ZERO = new ValueNode(0, 0);

	private String id;
	private double value;

	/**
	 * Named form: value starts as NaN, so isParametrized is true until setValue stores a number.
	 */
	public ValueNode(int lineNumber, String id) {
		super(lineNumber);
		this.id = id;
		this.value = Double.NaN;
	}

	/**
	 * Literal form leaves id null; a NaN literal would read as parametrized and print null.
	 */
	public ValueNode(int lineNumber, double value) {
		super(lineNumber);
		this.value = value;
	}

	/**
	 * Storing a number over NaN turns the node into a literal, so toString then gives the number
	 * instead of the id.
	 */
	public void setValue(int lineNumber, double value) {
		this.value = value;
	}
	
	public boolean isParametrized(){
		return Double.isNaN(value);
	}

	public String getId() {
		return id;
	}

	public double getValue() {
		return value;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}
	
	public String toString(){
		if(isParametrized()){
			return id;
		}
		else	return ""+value;
	}

}
