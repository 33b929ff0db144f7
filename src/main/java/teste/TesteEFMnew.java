/*
 * Runs one model calculation from the command line: it evaluates a script file in an
 * ExecutionRuntime, puts fixed numbers into the runtime's variable table, then solves one metric
 * of one model and prints the result. The variables are set after the script is evaluated and
 * before the metric is solved.
 */
package teste;

import java.io.File;

import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.metrics.Metric;

public class TesteEFMnew  {

	
	public static void main(String[] args) {

		ExecutionRuntime runtime=new ExecutionRuntime();
	    // The relative path is resolved against the working directory the program is started from.
	    Script scrpt = new Script(new File("components4.mry"));
	    runtime.evaluateScript(scrpt);
	    
		    // Each value is passed as a double literal, for example 1000. rather than 1000.
		    runtime.getVariableTable().setValue("mttf1", 1000.);
		    runtime.getVariableTable().setValue("mttf2", 1000.);
		    runtime.getVariableTable().setValue("mttf3", 1000.);
		    runtime.getVariableTable().setValue("mttf4", 1000.);
		    runtime.getVariableTable().setValue("mttr", 8.);
	        runtime.getVariableTable().setValue("e1", 90.);
	        runtime.getVariableTable().setValue("e2", 90.);
	        runtime.getVariableTable().setValue("e3", 90.);
	        runtime.getVariableTable().setValue("e4", 90.);
	        runtime.getVariableTable().setValue("r1", 5000.);
	        runtime.getVariableTable().setValue("r2", 5000.);
	        runtime.getVariableTable().setValue("r3", 5000.);
	        runtime.getVariableTable().setValue("r4", 5000.);
        
        Metric   m= runtime.getModel("EFM1").getMetric("oe");
        double val = m.solve();
        // The ">>>>" prefix marks the solved value in the console output.
        System.out.println(">>>>"+val);

	     
	}

}
