/*
 * Computes the time-weighted average of a MarkingFunction's token count, written as "E{...}". Each
 * updateMetrics call records the current count with the elapsed time and adds that time to
 * totalTime. evaluate divides the sum of tokens times time by totalTime.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Expectation implements Serializable
{
   private static final long serialVersionUID = 5445090151713325817L;

   private MarkingFunction markingFunction;

   private ArrayList<NumberTokensAndTime> listTokensAndTime;

   private double totalTime;

   public MarkingFunction getMarkingFunction()
   {
      return markingFunction;
   }

   public void setMarkingFunction(MarkingFunction markingFunction)
   {
      this.markingFunction = markingFunction;
   }

   public Expectation(MarkingFunction markingFunction)
   {
      this.markingFunction = markingFunction;
      this.listTokensAndTime = new ArrayList<NumberTokensAndTime>();
      this.totalTime = 0;
   }

   public static Expectation parse(String text)
   {

      MarkingFunction markingFunction = null;

      // Requires the form "E{...}". Text shorter than two characters does not match and gives
      // null.
      if (    text.startsWith("E{")
           && text.substring(text.length() - 1).equals("}") )
      {

         text = text.substring(2, text.length() - 1);

         markingFunction = MarkingFunction.parse(text);
         if (markingFunction == null)
            return null;

         return new Expectation(markingFunction);
      }

      return null;
   }

   public double evaluate()
   {

      double result = 0.0;

      if (listTokensAndTime.isEmpty())
         return 0;

      NumberTokensAndTime nTokensAndTime = null;

      Iterator<NumberTokensAndTime> iter = listTokensAndTime.iterator();

      while (iter.hasNext())
      {

         nTokensAndTime = iter.next();

         // Example: entries (2 tokens, 1.0) and (4 tokens, 3.0) give 2*1 + 4*3 = 14, and with
         // totalTime 4.0 the result is 3.5.
         result += nTokensAndTime.getTokens() * nTokensAndTime.getTime();
      }

      // A total time of zero returns 0 instead of dividing.
      if (totalTime == 0)
         return 0;

      result = result / totalTime;

      return result;
   }

   public void updateMetrics(double time) throws Exception
   {

      // totalTime grows before the marking is evaluated, so if evaluate throws, this interval's
      // time has already been counted.
      totalTime += time;

      int tokens = markingFunction.evaluate();

      NumberTokensAndTime tokensAndTime = new NumberTokensAndTime(tokens, time);

      // indexOf uses NumberTokensAndTime's equals to find an existing entry; a match has this
      // interval's time added to it, otherwise the new pair is appended.
      int index = listTokensAndTime.indexOf(tokensAndTime);

      if (index != -1)
      {
         listTokensAndTime.get(index).addTime(tokensAndTime.getTime());

      }
      else
      {
         listTokensAndTime.add(tokensAndTime);
      }

   }
}
