/*
 * Shared base for the SPN metrics: it prepares the EDSPN object that the solvers use.
 * getEDSPNInstance takes the net from the model and makes it the static current instance. If the
 * dictionary holds an "expression", that expression replaces the net's reward measures with a
 * single measure named by the metric id. Finally, every variable in the runtime's variable table
 * is copied into the net as a typed definition.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.StringExpression;
import org.obnotec.tools.parser.model.VariableTable;
import org.obnotec.tools.parser.model.functions.SetIntegerParameters;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.ctmc.parser.PrimitiveType;

/**
 * Abstract model class for all SPN metrics. 
 */

public abstract class SPNMetric extends Metric {

	private SPNModel model;

	private EDSPN edspn;
	
	public SPNMetric(String id, Dictionary dic, SPNModel model) {
		super(id, dic);
		this.model = model;
		
	}
	
	public SPNModel getModel() {
		return this.model;
	}

	

	public EDSPN getEDSPNInstance() {
		
		try{


			edspn = getModel().getEDSPNObject();	// gets internal representation of Stochastic Petri Net
			// Stores the net in a static field, so it becomes the current instance for all code
			// that reads EDSPN's instance, until the next call.
			EDSPN.setInstance(edspn);		// sets current EDSPN instance with a stochastic Petri Net
			//check if an expression was passed as a metric's parameter
			if( getDictionary() != null ){
				// The expression must be a StringExpression; otherwise the cast fails and the
				// method prints the error and returns null.
				if (getDictionary().hasValue("expression")) {
					String expression = ((StringExpression)getDictionary().getValue("expression")).evaluate();
					ArrayList<RewardMeasure> rewardMeasures = new ArrayList<>();
					RewardMeasure measure = new RewardMeasure(getId(), expression);
					rewardMeasures.add(measure);
					edspn.setRewardMeasures(rewardMeasures);
				}
			}
			setParameters(this.edspn);
		}
		catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
		

		return edspn;
		
	}
	
	private void setParameters(EDSPN edspn){
		
		VariableTable vt=this.getModel().getRuntime().getVariableTable();
		ArrayList<Definition> list = new ArrayList<Definition>();
		List<String> integerParameters=SetIntegerParameters.getIntegerParameters();
		for(String s : vt.getValues().keySet()) {
			double d=vt.getValue(s);
			Definition def=new Definition(s);
			// Names listed as integer parameters are truncated toward zero by the int cast, so 3.7
			// becomes "3"; all other variables keep their full double value, for example "3.7".
			if(integerParameters.contains(s)) {
				def.setType(PrimitiveType.INTEGER);
				def.setValue(Integer.toString((int)d));
			}
			else {
				def.setType(PrimitiveType.DOUBLE);
				def.setValue(Double.toString(d));
			}
			list.add(def);
		}
		
		edspn.setDefinitions(list);
		
	}

	

}
