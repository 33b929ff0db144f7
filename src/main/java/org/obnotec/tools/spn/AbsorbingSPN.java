/*
 * Estimates a Sample of the TIME variable for a stochastic Petri net by simulation. evaluate
 * converts the EDSPN to a script and runs it in a fresh ExecutionRuntime. It then attaches a
 * variable metric on TIME to the model named "Model", solves that metric and returns the resulting
 * sample. A StoppingCondition subclass chooses when the estimate stops by adding one entry to the
 * metric's settings dictionary before the metric is built.
 */
package org.obnotec.tools.spn;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.GetVariableExpression;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.metrics.SPNVariableMetric;
import org.obnotec.tools.parser.model.spn.Sample;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;

public class AbsorbingSPN
{
    

    /**
     * Each subclass stores one value at construction and writes it under its own key:
     * relativeError, error, numberOfSamples or timeInSeconds.
     */
    public static abstract class StoppingCondition
    {
        protected abstract void setStoppingCondition(Dictionary dict);
    }
    public static class RelativeError extends StoppingCondition
    {
        private final double relativeError;
        
        public RelativeError(double rerr)
        {
            relativeError = rerr;
        }
        @Override
        protected void setStoppingCondition(Dictionary dict)
        {
            dict.putDouble("relativeError", relativeError);
        }
    }
    public static class Error extends StoppingCondition
    {
        private final double error;
        
        public Error(double err)
        {
            error = err;
        }
        @Override
        protected void setStoppingCondition(Dictionary dict)
        {
            dict.putDouble("error", error);
        }
    }
    public static class NumberOfSamples extends StoppingCondition
    {
        private final long number;
        
        public NumberOfSamples(long num)
        {
            number = num;
        }
        @Override
        protected void setStoppingCondition(Dictionary dict)
        {
            // The long count is widened to a double, so 1000 is stored as 1000.0.
            dict.putDouble("numberOfSamples", number);
        }
    }
    public static class Time extends StoppingCondition
    {
        private final double time;
        
        public Time(double time)
        {
            this.time = time;
        }
        @Override
        protected void setStoppingCondition(Dictionary dict)
        {
            dict.putDouble("timeInSeconds", time);
        }
    }
    
    private final EDSPN edspn;
    
    public AbsorbingSPN(EDSPN spn)
    {
        // The returned list is discarded.
        RandomVariateFactory.getDistributionsList();
        edspn = spn;
    }
    
    public Sample evaluate(StoppingCondition cond)
    {
        String script = SPNModel.convertModelToScript(edspn);
        ExecutionRuntime runtime = new ExecutionRuntime();
        runtime.evaluateScript(new Script(script));
        
        Model m = runtime.getModel("Model");

        Dictionary dict = new Dictionary();
        dict.putValue("variable", new GetVariableExpression("TIME", runtime.getVariableTable()));
        cond.setStoppingCondition(dict);
        // The metric is built from the dictionary, so both the TIME variable and the stopping
        // entry must be in it before this line.
        m.addMetric(new SPNVariableMetric("met", dict, (SPNModel)m));
        
        m.getMetric("met").solve();
        
        // The lookup key is the model name passed to getModel and the metric name "met", joined by
        // a dot.
        return (Sample) runtime.getSamples().get("Model.met");
    }
    
    public static void main(String args[])
    {
        // Evaluates with a stopping rule of 1000 samples and prints the returned Sample.
        RandomVariateFactory.getDistributionsList();
        AbsorbingSPN spn = new AbsorbingSPN(null);
        
        System.out.println(spn.evaluate(new AbsorbingSPN.NumberOfSamples(1000L)));
    }
}
