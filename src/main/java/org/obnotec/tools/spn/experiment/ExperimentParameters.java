/*
 * Holds the settings of a parameter sweep: the range from minValue to maxValue, the step, a held
 * delay parameter, and the chosen definition and reward measure. ExperimentEngine uses the range
 * and step to count and place the points, the held parameter's name to find the graph parameter to
 * vary, and its value to restore that parameter afterwards. Nothing here checks the values, so a
 * minimum above the maximum or a zero step is passed on unchanged.
 */
package org.obnotec.tools.spn.experiment;

import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.RewardMeasure;

public class ExperimentParameters
{
       /**
        * Hold value
        */
       private DelayParameter delayParameterHoldValue = new  DelayParameter("",0.0);

       /**
        * Definition swept by the experiment; null until the experiment dialog is confirmed
        */
       private Definition definition;

       /**
        * Reward measure whose result is recorded at each point
        */
       private RewardMeasure reward;

       /**
         * Minimun value
         */
       private double minValue;

       /**
        * Max value
        */
       private double maxValue;

       /**
        * Interval
        */
       private double interVal;


       public ExperimentParameters( double minValue, double maxValue, double interVal)
       {
          // Calling the no-argument constructor still leaves the default hold value in place
          // before the range is set.
          this();
          this.minValue = minValue;
          this.maxValue = maxValue;
          this.interVal = interVal;

       }

 
       public ExperimentParameters()
       {
       }

       /**
        * Returns the stored object itself; ExperimentEngine clones it before use.
        */
       public DelayParameter getDelayParameterHoldValue() 
       {
           return delayParameterHoldValue;
       }

       public void setDelayParameterHoldValue(DelayParameter delayParameterHoldValue)
       {
            this.delayParameterHoldValue = delayParameterHoldValue;
       }

       
       public double getInterVal() 
       {
            return interVal;
       }

       public void setInterVal(double interVal) 
       {
            this.interVal = interVal;
       }

       /**
        * A second accessor for the same step field as getInterVal.
        */
       public double getInterval()
       {
            return interVal;
       }

       public Definition getDefinition()
       {
           return definition;
       }

       public void setDefinition(Definition definition)
       {
           this.definition = definition;
       }

       public RewardMeasure getReward()
       {
           return reward;
       }

       public void setReward(RewardMeasure reward)
       {
           this.reward = reward;
       }

       public double getMaxValue() {
           return maxValue;
       }

       public void setMaxValue(double maxValue)
       {
           this.maxValue = maxValue;
       }

       public double getMinValue() 
       {
           return minValue;
       }

       public void setMinValue(double minValue) 
       {
           this.minValue = minValue;
       }

}
