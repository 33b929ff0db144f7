package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

import org.obnotec.tools.Util.Util;

/**
 * Integer expression tree: either a leaf integerValue, or left, operator and right.
 */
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
     * Returns the index of the first operator character at parenthesis depth zero, or
     * Integer.MIN_VALUE if there is none. For "(a+b)*c" it returns 5, because the '+' at index 2
     * lies at depth one.
     */
    public static int getRootOperatorPosition(String text){
        int delta = 0;
        int position = Integer.MIN_VALUE;
        
        for(int i=0; i < text.length(); ++i){
            char c = text.charAt(i);
            
            if(c == '('){
                ++delta;
            }else if(c == ')'){
                --delta;
            }
            
            if(NumericOperator.isValid(c) && delta == 0){
                position = i;
                break;
            }
        }
        
        return position;
    }
    
    /**
     * Tries a single integer value first, then splits at the root operator and parses both sides
     * recursively. Returns null if either side fails.
     */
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
        
        // Strips one enclosing pair of parentheses when no operator lies outside them, then
        // retries.
        if(rootIndex == Integer.MIN_VALUE && text.charAt(0) == '(' && text.charAt(text.length() - 1) == ')'){
            text = text.substring(1, text.length() - 1);
            return parse(text);
        }
        
        if(rootIndex == Integer.MIN_VALUE){
            return null;
        }
        
        NumericOperator numericOperator = new NumericOperator(text.charAt(rootIndex));
        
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
    
    /**
     * Integer arithmetic. '/' truncates toward zero, so 7/2 gives 3, and a zero divisor throws
     * ArithmeticException. Sums and products that overflow wrap around.
     */
    public int evaluate() throws Exception {
        int result = 0;
        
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
             return markingFunctionLeft.evaluate() / markingFunctionRight.evaluate();
        }
        if(numericOperator.getOperator() == '^'){
            // The power is computed in double and cast back to int.
            return (int)Math.pow(markingFunctionLeft.evaluate(), markingFunctionRight.evaluate());
        }
        }
        
        // Leaf case, used when the node has no complete binary shape.
        if(integerValue != null){
            return integerValue.evaluate();
        }
          
        throw new Exception("Error evaluate Marking Function");  
    }
    
}
