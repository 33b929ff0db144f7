/*
 * Wraps one of three integer sources, an IntegerConstant, an IntegerParameter or a Marking, set by
 * whichever constructor was used. parse tries all three in turn and keeps the last one that
 * succeeds, so Marking takes precedence over IntegerParameter, which takes precedence over
 * IntegerConstant. evaluate and toString both delegate to the one source present.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class IntegerValue implements Serializable{
	
	private static final long serialVersionUID = -3155447803108352520L;
	
	private IntegerConstant integerConstant;
	private IntegerParameter integerParameter;
	private Marking marking;
	
	public IntegerValue(IntegerConstant integerConstant) {
		super();
		this.integerConstant = integerConstant;
	}

	public IntegerValue(IntegerParameter integerParameter) {
		super();
		this.integerParameter = integerParameter;
	}

	public IntegerValue(Marking marking) {
		super();
		this.marking = marking;
	}

	@Override
	public String toString() {
		if(integerConstant!=null)
			return integerConstant.toString();
		if(integerParameter!=null)
			return integerParameter.toString();
		if(marking!=null)
			return marking.toString();
		
		// An instance with no source prints as an empty string.
		return "";
	}

	public static IntegerValue parse(String text){
		
		IntegerValue integerValue=null;

		IntegerConstant integerConstant = IntegerConstant.parse(text);
		if(integerConstant!= null)
			integerValue = new IntegerValue(integerConstant);
		
		IntegerParameter integerParameter = IntegerParameter.parse(text);
		if(integerParameter!= null)
			integerValue = new IntegerValue(integerParameter);
		
		Marking marking = Marking.parse(text);
		if(marking!= null)
			integerValue = new IntegerValue(marking);

		return integerValue;
	}
	
	public int evaluate() throws Exception{
		
		if(integerConstant != null){
			return integerConstant.evaluate();
		}
		if(integerParameter != null){
			return integerParameter.evaluate();
		}
		if(marking != null){
			return marking.evaluate();
		}
		
		// Reached only when all three sources are null; the exception carries no message.
		throw new Exception();		
	}
}
