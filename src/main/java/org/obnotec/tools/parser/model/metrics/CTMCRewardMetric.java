/*
 * Computes the expected steady-state reward of a CTMC: the sum over states of reward times
 * stationary probability. Rewards come from the metric's dictionary (state name mapped to a
 * numeric expression) when it is present and non-empty, and otherwise from the model's per-state
 * rewards. The reward vector is rebuilt on every solve before the stationary vector is read.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.HashMap;
import java.util.Map;

import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.Value;
import org.obnotec.tools.parser.model.exceptions.IncorrectParametersException;

public class CTMCRewardMetric extends Metric {

	private CTMCModel ctmcModel;
	private Map<String, Double> rewardVector; 
	
	public CTMCRewardMetric(String id, Dictionary dic, CTMCModel ctmcModel) {
		super(id, dic);
		this.ctmcModel = ctmcModel;	
	}

	@Override
	public double solve() {
		
		// Any failure while building the reward vector, such as a value that is not a
		// NumericExpression, is printed and rethrown as a RuntimeException naming the model and
		// metric.
		try{
			if (getDictionary() != null && !getDictionary().isEmpty())
				parseDictionary(getDictionary());
			else
				getRewards();
		}catch(Exception e) {
			e.printStackTrace();
			throw new RuntimeException("Incorrect parameters for CTMC.reward metric \""
					+ ctmcModel.getId() + "." + this.getId() + "\".");
		}
		
		Map<String, Double> vectorPi = ctmcModel.getPiVector();
		double reward = 0.0;
		
		for (String s : rewardVector.keySet()) {
			// State names given in the dictionary are checked only here, during summation, so an
			// undeclared state aborts the whole sum.
			if (! ctmcModel.getStates().contains(s))
				throw new IncorrectParametersException("Incorrect parameters for CTMC.reward metric on model: \"" 
						+ ctmcModel.getId() + "." + this.getId() + "\". ", "State not declared: \"" + s + "\".");
			// Rewards {A:1, B:0} with pi {A:0.9, B:0.1} give 0.9. States left out of the
			// dictionary contribute nothing.
			reward += rewardVector.get(s) * vectorPi.get(s);
		}
		
		return reward;
	}
	
	private void parseDictionary(Dictionary dic){
		Map<String, Value> values = dic.getValues();
		rewardVector = new HashMap<String, Double>();
		for (String key : values.keySet()) {
			NumericExpression nexp = (NumericExpression)values.get(key);
			rewardVector.put(key, nexp.evaluate());
		}
	}
	
	private void getRewards(){
		rewardVector = new HashMap<String, Double>();
		for(String s: ctmcModel.getStates()){
			NumericExpression nexp = ctmcModel.getReward(s);
			rewardVector.put(s, nexp.evaluate());
		}
	}
}
