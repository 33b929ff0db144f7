/*
 * Signals a branch whose guard is false; IfThenCondition.evaluate throws it, and
 * IfElseExpression.evaluate catches it to try the next branch.
 */
package org.obnotec.tools.spn.model.expressions;

class FalseConditionException extends Exception
{
   public FalseConditionException()
   {

   }
}
