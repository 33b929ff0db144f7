/*
 * Parses and evaluates a relational test between two MarkingFunction operands, such as "p1>=2".
 * parse finds the operator, splits the text around it and parses each side; evaluate applies the
 * operator to the two evaluated results.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class Comparison implements Serializable{
	private static final long serialVersionUID = 3643381045019137234L;
	
	private MarkingFunction markingFunctionLeft;
	private ComparisonOperator comparisonOperator;
	private MarkingFunction markingFunctionRight;
	
	
	public Comparison(MarkingFunction markingFunctionLeft, ComparisonOperator comparisonOperator, MarkingFunction markingFunctionRight) {
		this.markingFunctionLeft = markingFunctionLeft;
		this.comparisonOperator = comparisonOperator;
		this.markingFunctionRight = markingFunctionRight;		
	}
	
	
	public static Comparison parse(String text){
		
		Comparison comparison = null;
		ComparisonOperator comparisonOp = null;
		MarkingFunction markingFunction1 = null;
		MarkingFunction markingFunction2 = null;
		String text1="";
		String text2="";
		int position = -1;
		int sizeOperator=0;
		
		// Operators are tried in ComparisonOperator's array order, and the first one found
		// anywhere in the text is used, so the two-character forms listed first stop "a>=b" from
		// being split at ">" or "=".
		for(int i=0; i<ComparisonOperator.getOperators().length; i++){
			
			String operator = ComparisonOperator.getOperators()[i];					
			position = text.indexOf(operator);
			if(position!=-1){
				comparisonOp = new ComparisonOperator(operator);
				sizeOperator = ComparisonOperator.getOperators()[i].length();
				break;
			}			
		}			
		
		if(position==-1){
			return null;
		}
		
		
		
		// Example: for "p1>=2" the position is 2 and sizeOperator is 2, giving "p1" on the left
		// and "2" on the right.
		text1 = text.substring(0, position);
		markingFunction1 = MarkingFunction.parse(text1);
		if(markingFunction1 == null){
			return null;
		}

		text2 = text.substring(position+sizeOperator);
		markingFunction2 = MarkingFunction.parse(text2);
		if(markingFunction2 == null){
			return null;
		}

		comparison = new Comparison(markingFunction1, comparisonOp, markingFunction2);

		return comparison;
	}
	
	
/**
 * Each branch evaluates both operands once per call; an operator string matching none of the six
 * gives false.
 */
public boolean evaluate() throws Exception{	
	
	if(comparisonOperator.getOperator().equals("=")){
		if(markingFunctionLeft.evaluate() == markingFunctionRight.evaluate()){
			return true;
		}else{
			return false;
		}
	}else if(comparisonOperator.getOperator().equals("/=")){
		if(markingFunctionLeft.evaluate() != markingFunctionRight.evaluate()){
			return true;
		}else{
			return false;
		}
	}else if(comparisonOperator.getOperator().equals(">")){
		if(markingFunctionLeft.evaluate() > markingFunctionRight.evaluate()){
			return true;
		}else{
			return false;
		}
	}else if(comparisonOperator.getOperator().equals("<")){
		if(markingFunctionLeft.evaluate() < markingFunctionRight.evaluate()){
			return true;
		}else{
			return false;
		}
	}else if(comparisonOperator.getOperator().equals(">=")){
		if(markingFunctionLeft.evaluate() >= markingFunctionRight.evaluate()){
			return true;
		}else{
			return false;
		}
	}else if(comparisonOperator.getOperator().equals("<=")){
		if(markingFunctionLeft.evaluate() <= markingFunctionRight.evaluate()){
			return true;
		}else{
			return false;
		}
	}
	
	return false;
}
		
		
}
