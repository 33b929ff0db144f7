/*
 * Parses and evaluates integer arithmetic over place markings, integer constants and integer
 * parameters. The result is a tree whose nodes are either an IntegerValue leaf or a left function,
 * operator and right function. getRootOperatorPosition, which both this parse and Expression.parse
 * use to choose where to split, is defined here. parse works like Expression.parse, except that it
 * builds no negation node and does not trim the text, and evaluate uses int arithmetic throughout.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.ctmc.model.expressions.impl.ExpressionImpl;

public class MarkingFunction implements Serializable {
    private static final long serialVersionUID = -5187561612912794844L;
    
    public MarkingFunction markingFunctionLeft;
    public NumericOperator numericOperator;
    public MarkingFunction markingFunctionRight;
    
    public IntegerValue integerValue;
    
    public MarkingFunction(MarkingFunction markingFunctionLeft, NumericOperator numericOperator, MarkingFunction markingFunctionRight){
        this.markingFunctionLeft = markingFunctionLeft;
        this.numericOperator = numericOperator;
        this.markingFunctionRight = markingFunctionRight;
    }
    
    public MarkingFunction(IntegerValue integerValue){
        this.integerValue = integerValue;
    }

    /**
     * @return the integerValue
     */
    public IntegerValue getIntegerValue() {
        return integerValue;
    }
    
    
    /**
     * Returns the index of the operator that binds loosest at parenthesis and brace depth zero, or
     * Integer.MIN_VALUE if there is none: the rightmost of equals, so "a-b-c" is (a-b)-c, but the
     * leftmost '^'. A leading '-' binds looser than '^' only; a sign after another operator or in
     * an exponent such as "1e-3" is never the root. For "(a+b)*c" it returns 5, because the '+' at
     * index 2 lies at depth one.
     */
    public static int getRootOperatorPosition(String text){
        // delta tracks nesting depth, counting '(' and '{' alike. rank holds the loosest
        // precedence seen so far, where a lower number binds looser.
        int delta = 0;
        int position = Integer.MIN_VALUE;
        int rank = Integer.MAX_VALUE;
        
        for(int i=0; i < text.length(); ++i){
            char c = text.charAt(i);
            
            if(c == '(' || c == '{'){
                ++delta;
            }else if(c == ')' || c == '}'){
                --delta;
            }
            
            if(NumericOperator.isValid(c) && delta == 0 && !isSign(text, i)){
                int r = precedence(text, i);
                // For "2^3^2" the second '^' ties and is not taken, so the root is index 1 and the
                // tree is 2^(3^2).
                if(r < rank || (r == rank && c != '^')){
                    position = i;
                    rank = r;
                }
            }
        }
        
        return position;
    }
    
    private static int precedence(String text, int i){
        char c = text.charAt(i);
        // Ranks are 1 for '+' and binary '-', 2 for '*', '/' and any other operator character, 3
        // for a '-' at index 0, and 4 for '^'. With "-2*3" the '*' (rank 2) beats the leading '-'
        // (rank 3), so the root is the '*' at index 2.
        if(c == '-' && i == 0){
            return 3;
        }
        if(c == '+' || c == '-'){
            return 1;
        }
        return c == '^' ? 4 : 2;
    }
    
    // a sign after another operator, as in "2 * -3", or of an exponent, as in "1e-3"
    private static boolean isSign(String text, int i){
        char c = text.charAt(i);
        int j = i - 1;
        // Spaces are skipped, so in "2 * -3" the '-' at index 4 looks back to the '*' and is
        // treated as a sign. A '-' at index 0 has nothing before it and is left to precedence.
        while(j >= 0 && Character.isWhitespace(text.charAt(j))){
            --j;
        }
        return (c == '-' || c == '+') && j >= 0 && (NumericOperator.isValid(text.charAt(j)) || ExpressionImpl.isExponentSign(text, i));
    }
    
    public static MarkingFunction parse(String text){
        
        if(text.isEmpty()){
            return null;
        }
        
        IntegerValue integerValue = IntegerValue.parse(text);
        
        if(integerValue != null){
            return new MarkingFunction(integerValue);
        }
        
        if(Util.checkParentheses(text) == false){
            return null;
        }
        
        int rootIndex = getRootOperatorPosition(text);
        
        if(rootIndex == Integer.MIN_VALUE && text.charAt(0) == '(' && text.charAt(text.length() - 1) == ')'){
            text = text.substring(1, text.length() - 1);
            return parse(text);
        }
        
        if(rootIndex == Integer.MIN_VALUE){
            return null;
        }
        
        NumericOperator numericOperator = new NumericOperator(text.charAt(rootIndex));
        
        // If the root is a '-' at index 0, the left text is empty and parse returns null for it.
        // So a leading minus fails here unless IntegerValue.parse has already accepted the whole
        // text.
        String text1 = text.substring(0, rootIndex);
        MarkingFunction leftFunction = parse(text1);
        if(leftFunction == null){
            return null;
        }
        
        String text2 = text.substring(rootIndex +1);
        MarkingFunction rigthFunction = parse(text2);
        if(rigthFunction == null){
            return null;
        }
        
        return new MarkingFunction(leftFunction, numericOperator, rigthFunction);
    }
    
    public int evaluate() throws Exception {
        int result = 0;
        
        // A node counts as binary only when all three parts are set. Otherwise, or for an operator
        // not listed below, control falls through to the leaf check.
        if(numericOperator == null || markingFunctionLeft == null || markingFunctionRight == null){
        
        }else{
        
        if(numericOperator.getOperator() == '+'){
            return markingFunctionLeft.evaluate() + markingFunctionRight.evaluate();
        }
        if(numericOperator.getOperator() == '-'){
            return markingFunctionLeft.evaluate() - markingFunctionRight.evaluate();
        }
        if(numericOperator.getOperator() == '*'){
            return markingFunctionLeft.evaluate() * markingFunctionRight.evaluate();
        }
        if(numericOperator.getOperator() == '/'){
             // Integer division truncates toward zero, so 7/2 is 3, and a zero divisor throws
             // ArithmeticException.
             return markingFunctionLeft.evaluate() / markingFunctionRight.evaluate();
        }
        if(numericOperator.getOperator() == '^'){
            // The double from Math.pow is cast to int, so 2^10 gives 1024, while results beyond
            // int range clamp to the int limits.
            return (int)Math.pow(markingFunctionLeft.evaluate(), markingFunctionRight.evaluate());
        }
        }
        
        if(integerValue != null){
            return integerValue.evaluate();
        }
          
        throw new Exception("Error evaluate Marking Function");  
    }
    
}
