/*
 * Turns an arithmetic formula over metrics and real numbers into a tree of MetricExpression nodes
 * and computes its value. parse tries the whole text as a Metric, then as a RealValue, and
 * otherwise splits it at the operator picked by getRootOperatorPosition and operatorRank. It
 * recurses on each side, and on text with one outer pair of parentheses removed. evaluate then
 * walks the finished tree, passing the same prob array to every metric leaf.
 */
package org.obnotec.tools.ctmc.model.expressions;

import java.io.Serializable;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.ctmc.model.expressions.impl.ExpressionImpl;

public class MetricExpression implements Serializable{

	private static final long serialVersionUID = 5071263672377064361L;
	
	/**
	 * Only the fields set by the chosen constructor are non-null: a metric or a real value for a
	 * leaf, negativeExpression plus the operator for a negation, or left, operator and right for a
	 * binary node. evaluate tells these shapes apart by their nulls.
	 */
	Metric metric;
	
	RealValue realValue;
	MetricExpression negativeExpression;
	MetricExpression leftExpression;
	NumericOperator numericOperator;
	MetricExpression rigthExpression;
	
		
	public MetricExpression(Metric metric){
		this.metric = metric;
	}
	
	public MetricExpression(RealValue realValue){
		this.realValue = realValue;
	}
	
	public MetricExpression(MetricExpression negativeExpression, NumericOperator num){
		this.negativeExpression=negativeExpression;
		this.numericOperator = num;
	}
	
	public MetricExpression(MetricExpression leftExpressionOperator, 
			NumericOperator numericOperator, 
			MetricExpression rigthExpressionOperator){
		this.leftExpression=leftExpressionOperator;
		this.numericOperator = numericOperator;
		this.rigthExpression = rigthExpressionOperator;
	}
	
	/**
	 * Failure is signalled by returning null, not by throwing, and each recursive call hands that
	 * null straight up.
	 */
	public static MetricExpression parse(String text) {
		// verify metric
		Metric metric = Metric.parse(text);
		if (metric != null) {
			return new MetricExpression(metric);
		}
		// verify real value
		RealValue realValue = RealValue.parse(text);
		if (realValue != null) {
			return new MetricExpression(realValue);
		}
		
		// verify parentheses
		if (!Util.checkParentheses(text)) {
			return null;
		}
				
		// compute root
		int rootIndex = getRootOperatorPosition(text);
		// With no operator outside parentheses, as in "(1+2)", only removing the outer pair
		// exposes "1+2" to the search. Text that is neither wrapped nor splittable falls through
		// to null.
		if (rootIndex == Integer.MIN_VALUE) {
			// try without parentheses
			if (!text.isEmpty() && (text.charAt(0) == '(') && (text.charAt(text.length() - 1)== ')')){
				text = text.substring(1, text.length() -1);
				return parse(text);
			}
		}
		
		if (rootIndex == Integer.MIN_VALUE) {
			return null;
		}
		
		// numeric operator
		NumericOperator numericOperator = new NumericOperator(text.charAt(rootIndex));
		
		// MetricExpression
		if ((text.charAt(rootIndex)) == '-' && (rootIndex == 0)) {
			// A leading '-' with no looser operator after it negates the rest, e.g. "-2^2" is -(2^2).
			String text1 = text.substring(rootIndex+1);
			MetricExpression notExpression = parse(text1);
			if (notExpression == null) {
				return null;
			}
			
			return new MetricExpression(notExpression, numericOperator);
		}
		
		// LeftMetricExpression
		String text1 = text.substring(0, rootIndex);
		MetricExpression leftExpression = parse(text1);
		
		if (leftExpression == null) {
			return null;
		}
		
		// RightMetricExpression
		String text2 = text.substring(rootIndex+1);		
		MetricExpression rigthExpression = parse(text2);
		if (rigthExpression == null) {
			return null;
		}
		
		return new MetricExpression(leftExpression, numericOperator, rigthExpression);
	}

	public RealValue getRealValue() {
		return realValue;
	}
	
	/**
	 * Evaluates depth first. A node with none of the expected field sets, or an operator other
	 * than + - * / ^, throws.
	 */
	public double evaluate(double[] prob) throws Exception {
		if (metric != null) {
			return metric.evaluate(prob);
		} else if (realValue != null) {
			return realValue.evaluate();
		} else if (negativeExpression != null && numericOperator != null) {
			return -negativeExpression.evaluate(prob);
		} else if (numericOperator != null && leftExpression != null && rigthExpression!=null) {
			if (numericOperator.getOperator() == '+') {
				return leftExpression.evaluate(prob) + rigthExpression.evaluate(prob);
			} else if (numericOperator.getOperator() == '-') {
				return leftExpression.evaluate(prob) - rigthExpression.evaluate(prob);
			} else if (numericOperator.getOperator() == '*') {
				return leftExpression.evaluate(prob) * rigthExpression.evaluate(prob);
			} else if (numericOperator.getOperator() == '/') {
				// Plain double division, so a zero divisor yields infinity or NaN rather than an
				// exception.
				return leftExpression.evaluate(prob) / rigthExpression.evaluate(prob);
			} else if (numericOperator.getOperator() == '^') {
				return Math.pow(leftExpression.evaluate(prob), rigthExpression.evaluate(prob));
			} else {
				throw new Exception("Error: Evaluate Expressions");
			}
		}
		throw new Exception("Error: Evaluate Expressions");
	}
	
	
	
	/**
	 * Query for numeric operators location.
	 */
	public static int getRootOperatorPosition(String text) {
		// Returns the loosest-binding operator at depth zero, the rightmost of equals but the
		// leftmost '^', so "1-2-3" evaluates to (1-2)-3 = -4 and "2*3+4" to (2*3)+4 = 10. A sign
		// after another operator or in an exponent such as "1e-3" is never the root.
		int delta = 0;
		int position = Integer.MIN_VALUE;
		int rank = Integer.MAX_VALUE;
		char c;
		for (int i = 0; i < text.length(); i++) {
				c = text.charAt(i);
				if (c=='(') {
					delta++;
				}
				else if (c==')') {
					delta--;
				}
				if (NumericOperator.isValid(c) && (delta==0) && !ExpressionImpl.isExponentSign(text, i)) {
					int r = operatorRank(text, i);
					// The lower rank wins. On a tie the position is replaced only for ranks below
					// 4, which keeps the leftmost '^' or inner sign.
					if (r < rank || (r == rank && r < 4)) {
						rank = r;
						position = i;
					}
				}
			}
		return position;
	}
	
	private static int operatorRank(String text, int i) {
		char c = text.charAt(i);
		// A '-' at index 0 or right after another operator is a sign. At the start it ranks 3,
		// below '^' at 4, so it becomes the root. Elsewhere it ranks 5 and loses to everything, so
		// "2^-1" splits at '^'.
		if (c == '-' && (i == 0 || NumericOperator.isValid(text.charAt(i - 1)))) {
			return i == 0 ? 3 : 5;
		}
		if (c == '+' || c == '-') {
			return 1;
		}
		if (c == '*' || c == '/') {
			return 2;
		}
		return 4;
	}

	
}
