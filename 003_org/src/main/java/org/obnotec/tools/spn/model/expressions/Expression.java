/*
 * Parses arithmetic text into a tree and evaluates it as a double. Each node has one of three
 * shapes, set by the constructor used: a RealValue leaf, a unary negation (negativeExpression plus
 * operator), or a binary node (left, operator, right). parse recurses by splitting the text at the
 * root operator position that MarkingFunction reports. evaluate and updateMetrics walk the same
 * tree depth-first, so updateMetrics reaches every RealValue leaf under the root.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

import org.obnotec.tools.Util.Util;

public class Expression implements Serializable
{
   private static final long serialVersionUID = -7962725348020384236L;
   
   /**
    * Set only in leaf nodes; evaluate checks it first, so a leaf never looks at the other fields.
    */
   RealValue realValue;
   Expression rigthExpression;
   Expression leftExpression;
   NumericOperator numericOperator;
   Expression negativeExpression;

   
   public Expression(RealValue realValue){
      this.realValue = realValue;
   }

   
   /**
    * Unary form; numericOperator is stored as well, and evaluate recognises this shape by
    * negativeExpression and numericOperator both being non-null.
    */
   public Expression(Expression negativeExpression, NumericOperator num){
      this.negativeExpression = negativeExpression;
      this.numericOperator = num;
   }
   
   
   public Expression(Expression leftExpressionOperator, 
                     NumericOperator numericOperator,
                     Expression rigthExpressionOperator)
   {
      this.leftExpression = leftExpressionOperator;
      this.numericOperator = numericOperator;
      this.rigthExpression = rigthExpressionOperator;
   }

   /**
    * Returns null on any failure rather than throwing, and each recursive call passes that null
    * upward.
    */
   public static Expression parse(String text)
   {

      Expression expression = null;
      if (text.length() == 0)
         return null;

      // Text that is a whole value is accepted before any operator split is tried.
      RealValue realValue = RealValue.parse(text);

      if (realValue != null)
         return new Expression(realValue);

      // Text with unbalanced parentheses is rejected before an operator is searched for.
      if (!Util.checkParentheses(text))
         return null;

      String text1 = "";
      String text2 = "";
      int position = -1;

      // Integer.MIN_VALUE from this call means no operator was found outside parentheses.
      position = MarkingFunction.getRootOperatorPosition(text);

      // No operator at top level: strip enclosing parentheses and retry
      if (position == Integer.MIN_VALUE && text.charAt(0) == '(' && text.charAt(text.length() - 1) == ')')
      {

         text = text.substring(1, text.length() - 1);

         return Expression.parse(text);
      }
      
      // Text with no top-level operator and no enclosing pair of parentheses cannot be split, so
      // it fails.
      if (position == Integer.MIN_VALUE)
         return null;
      

      NumericOperator numericOperator = new NumericOperator(text.charAt(position));

      // A '-' at index 0 is unary: for "-x" the operand text is "x", and the node negates its
      // value.
      if(text.charAt(position) == '-' && position==0){
         
          text2 = text.substring(position + 1);
          Expression negativeExpression = Expression.parse(text2);
          if (negativeExpression == null)
             return null;
          expression = new Expression(negativeExpression ,numericOperator); 
      
          return expression;
      }
         
      // Binary split: for "x*y" with root position 1 the left text is "x" and the right is "y",
      // each parsed recursively; the operator character belongs to neither side.
      text1 = text.substring(0, position);
      Expression markingFunction1 = Expression.parse(text1);
      if (markingFunction1 == null)
         return null;

      text2 = text.substring(position + 1);
      Expression markingFunction2 = Expression.parse(text2);
      if (markingFunction2 == null)
         return null;
      
      expression = new Expression(markingFunction1, numericOperator, markingFunction2);

      return expression;
   }

   public RealValue getRealValue()
   {
      return realValue;
   }

   /**
    * Dispatches on node shape in the same order the constructors set fields; because the
    * arithmetic is on doubles, division by zero gives infinity or NaN instead of an exception.
    */
   public double evaluate() throws Exception
   {
      
      if (realValue != null) return realValue.evaluate();

      if (negativeExpression != null && numericOperator != null) return -negativeExpression.evaluate();
         
      // Operator characters other than the five handled here fall through to the exception below.
      if (numericOperator != null && leftExpression != null && rigthExpression != null) { 
            
         if (numericOperator.getOperator() == '+')
         {
            return leftExpression.evaluate() + rigthExpression.evaluate();
         }
         else if (numericOperator.getOperator() == '-')
         {
            return leftExpression.evaluate() - rigthExpression.evaluate();
         }
         else if (numericOperator.getOperator() == '*')
         {
            return leftExpression.evaluate() * rigthExpression.evaluate();
         }
         else if (numericOperator.getOperator() == '/')
         {
            return leftExpression.evaluate()/ rigthExpression.evaluate();
         }
         else if (numericOperator.getOperator() == '^')
         {
            return Math.pow(leftExpression.evaluate(),rigthExpression.evaluate());
         }
      }

     
      throw new Exception("Error: Evaluate Expressions");
   }

   /**
    * Forwards the elapsed time to each RealValue leaf; the unary and binary checks mirror those in
    * evaluate.
    */
   public void updateMetrics(double time) throws Exception
   {

      if (realValue != null) realValue.updateMetrics(time);

      if (negativeExpression != null && numericOperator != null) negativeExpression.updateMetrics(time);
      
      if (numericOperator != null && leftExpression != null && rigthExpression != null) {         
         leftExpression.updateMetrics(time);
         rigthExpression.updateMetrics(time);
      }  
    }
}
