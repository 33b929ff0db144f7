/*
 * Represents one IF branch, a LogicCondition guarding an Expression, written as "IF cond: expr".
 * parse checks the IF prefix, splits at the first ':' and hands each side to LogicCondition.parse
 * and Expression.parse, returning null if any part fails. evaluate signals a false guard with
 * FalseConditionException, so IfElseExpression can move on to the next branch.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class IfThenCondition implements Serializable
{
   private static final long serialVersionUID = 9049440558004732414L;

   public static final String IF = "IF";
   
   public static final String THEN = ":";
   
   private LogicCondition logicCondition;

   private Expression expression;

   public IfThenCondition(LogicCondition logicCondition, Expression expression)
   {
      this.logicCondition = logicCondition;
      this.expression = expression;
   }

   public static IfThenCondition parse(String text)
   {
      IfThenCondition ifCondition = null;

      // The first ':' ends the condition: for "IF a>1: 2" the condition text is " a>1" and the
      // expression text is " 2".
      int posThen = text.indexOf(THEN);

      String temp = null;
      try
      {
         // Text shorter than two characters makes substring throw, and it is rejected with null.
         temp = text.substring(0, 2);
      }
      catch (IndexOutOfBoundsException e)
      {
         return null;
      }

      // Text without the IF prefix or without a ':' skips this block and returns the initial null.
      if (temp.equals(IF) && posThen != -1)
      {

         try
         {
            temp = text.substring(2, posThen);
         }
         catch (IndexOutOfBoundsException e)
         {
            return null;
         }

         LogicCondition logicCondition = LogicCondition.parse(temp);
         if (logicCondition == null)
            return null;

         try
         {
            temp = text.substring(posThen + 1, text.length());
         }
         catch (IndexOutOfBoundsException e)
         {
            return null;
         }

         Expression expression = Expression.parse(temp);
         if (expression == null)
            return null;

         ifCondition = new IfThenCondition(logicCondition, expression);

      }

      return ifCondition;
   }

   /**
    * Missing parts throw a plain Exception, which is kept distinct from the
    * FalseConditionException used for a false guard.
    */
   public double evaluate() throws FalseConditionException, Exception
   {
      if (logicCondition == null || expression == null)
         throw new Exception("Error: Evaluate Expressions");

      if (logicCondition.evaluate() == false)
         throw new FalseConditionException();

      return expression.evaluate();
   }
}
