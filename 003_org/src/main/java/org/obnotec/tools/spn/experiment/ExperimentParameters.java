package org.obnotec.tools.spn.experiment;

import org.obnotec.tools.spn.model.DelayParameter;

/**
 * Range and step for a sweep over one delay parameter. The number of points is derived in
 * ExperimentEngine.getNumberPoints.
 */
public class ExperimentParameters
{
       /**
        * Hold value
        */
       private DelayParameter delayParameterHoldValue = new  DelayParameter("",0.0);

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
          // Delegates to the no-argument constructor. The hold value is set by its field
          // initializer either way.
          this();
          this.minValue = minValue;
          this.maxValue = maxValue;
          this.interVal = interVal;

       }

 
       public ExperimentParameters()
       {
       }

       public DelayParameter getDelayParameterHoldValue() 
       {
           return delayParameterHoldValue;
       }

       public void setDelayParameterHoldValue(DelayParameter delayParameterHoldValue)
       {
            this.delayParameterHoldValue = delayParameterHoldValue;
       }

       
       /**
        * Step between consecutive sweep values. It is used both to compute each value and to
        * divide the range.
        */
       public double getInterVal() 
       {
            return interVal;
       }

       public void setInterVal(double interVal) 
       {
            this.interVal = interVal;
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
