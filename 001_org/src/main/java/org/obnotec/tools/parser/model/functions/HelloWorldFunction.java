/*
 * Registered as script function "helloWorld": looks up a runtime model by the "md" parameter,
 * evaluates the metric named by "met", and returns that value times 1000.
 */
package org.obnotec.tools.parser.model.functions;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.Model;

@Function(name = "helloWorld")
public class HelloWorldFunction extends AbstractFunction {

    @Override
    public double execute() {
        String modelName = this.getStringParameter("md");
        String metricName = this.getStringParameter("met");
        Model model = getRuntime().getModel(modelName);
        // For example, a metric value of 0.25 returns 250.
        return 1000*model.evaluateMetric(metricName);
    }
    
}
