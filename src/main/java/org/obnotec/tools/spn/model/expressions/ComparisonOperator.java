/*
 * Holds one relational operator string, checked against a fixed table of six. The table lists
 * "/=", ">=" and "<=" before the single-character operators they contain, and Comparison.parse
 * depends on that order.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class ComparisonOperator implements Serializable{
	private static final long serialVersionUID = 4085051363531783834L;
	private static String[] operators = {"/=", ">=", "<=", ">", "<", "="};

	private String operator;
	
	
	public ComparisonOperator(String operatorParam) {
		// An invalid string leaves operator null.
		if(isValid(operatorParam)) this.operator = operatorParam;
	}

	public static String[] getOperators() {
		return operators;
	}

	public String getOperator() {
		return operator;
	}
	

	public boolean isValid(String c){

		for(int i=0; i<operators.length; i++){
			if(c.equals(operators[i])){
				return true;
			}
		}		
		return false;
	}
}
