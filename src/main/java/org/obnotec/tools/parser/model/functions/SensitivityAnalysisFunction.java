/*
 * Abstract base for functions that produce a sensitivity ranking, a list of name/value pairs that
 * starts empty. Subclasses replace it through setSensitivityRanking and callers read it through
 * getSensitivityRanking.
 */
package org.obnotec.tools.parser.model.functions;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.obnotec.tools.parser.model.AbstractFunction;

public abstract class SensitivityAnalysisFunction extends AbstractFunction {

	public SensitivityAnalysisFunction(String name) {
		super(name);
	}

	protected List<Pair<String, Double>> sensitivityRanking = new ArrayList<Pair<String, Double>>();

	/**
	 * Returns the stored list itself rather than a copy.
	 */
	public List<Pair<String, Double>> getSensitivityRanking() {
		return sensitivityRanking;
	}
	protected void setSensitivityRanking(List<Pair<String, Double>> ranking){
		sensitivityRanking = ranking;
	}
	
}
