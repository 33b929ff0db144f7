/*
 * Loads a script, sets four named variables in the runtime's variable table and solves metric m2
 * of model EFM1 once. It then solves the same metric again for five mttf values, printing each
 * result.
 */
package teste;

import java.io.File;

import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.metrics.Metric;

public class TesteEFM {

	public static void main(String[] args) {
		
		ExecutionRuntime runtime = new ExecutionRuntime();
		
		Script scrpt = new Script( new File("models/components3.mry") );
		
		// The script is evaluated before its variables are set and its model is looked up.
		runtime.evaluateScript(scrpt);
		
		
		runtime.getVariableTable().setValue("mttf", 1000.0);
		runtime.getVariableTable().setValue("mttr", 1.0);
		runtime.getVariableTable().setValue("e"   , 0.8);
		runtime.getVariableTable().setValue("r"   , 5000.0);
				
		Metric m = runtime.getModel("EFM1").getMetric("m2");
				
		double val = m.solve();
		
		System.out.println(">>>>" + val);
		
		double[] mttfs = new double[]{ 500.0, 1000.0, 1500.0, 2000.0, 2500.0 };
		
		for( double mttf : mttfs ) {
			
			// Only mttf changes each pass, so mttr, e and r keep the values set above.
			runtime.getVariableTable().setValue("mttf", mttf);
			
			System.out.println( m.solve() );
		}
	}
}
