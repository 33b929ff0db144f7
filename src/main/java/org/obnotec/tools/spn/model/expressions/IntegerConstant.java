/*
 * Keeps an integer literal as text and checks and converts it with Integer.parseInt. parse returns
 * null for text that is not a valid int. evaluate parses again on each call and throws
 * NumberFormatException if setInteger has since stored invalid text.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class IntegerConstant implements Serializable
{

	private static final long serialVersionUID = -8081130961664026115L;

	private String integer;

	public String getInteger() {
		return integer;
	}

	public void setInteger(String integer) {
		this.integer = integer;
	}
	
	public IntegerConstant(String integer) {
		super();
		this.integer = integer;
	}	

	@Override
	public String toString() {
		return integer.toString();
	}
	
	/**
	 * Valid means Integer.parseInt accepts the text: "42" and "-7" pass, while "4.2", "" and
	 * "2147483648" (beyond int range) fail; null also fails, because the exception is caught.
	 */
	public boolean isValid(){
		try {
			Integer.parseInt(integer);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public static IntegerConstant parse(String text){
			
		IntegerConstant integerConstant = new IntegerConstant(text);
		if(integerConstant.isValid())
			return integerConstant;
		else
			return null;		
	}	

	public int evaluate(){
		if(isValid())
			return Integer.parseInt(integer);
		throw new NumberFormatException();
	}
}
