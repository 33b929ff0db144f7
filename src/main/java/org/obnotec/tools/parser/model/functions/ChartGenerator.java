/*
 * Base type for chart back ends that draw labelled series of (x, y) points, using a configuration
 * dictionary. The static factory picks the back end from the dictionary's "type" entry. Callers
 * then invoke generateCharts on the instance it returns.
 */
package org.obnotec.tools.parser.model.functions;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.obnotec.tools.parser.model.Dictionary;

abstract class ChartGenerator {
	
	private Dictionary configurationParameters;
	/**
	 * Each entry pairs a series label with its ordered list of (x, y) points.
	 */
	private List<Pair<String, ArrayList<Pair<Double, Double>>>> paramList;

	public ChartGenerator(Dictionary configurationParameters, List<Pair<String, ArrayList<Pair<Double, Double>>>> paramList){
		this.configurationParameters = configurationParameters;
		this.paramList = paramList;
	}
	
	public Dictionary getConfigurationParameters() {
		return configurationParameters;
	}
	
	public List<Pair<String, ArrayList<Pair<Double, Double>>>> getParamList(){
		return paramList;
	}
	
	public static ChartGenerator createChartGenerator(Dictionary inputParameters, List<Pair<String, ArrayList<Pair<Double, Double>>>> paramList){
		String type = inputParameters.getString("type");
		// Matching is exact and case-sensitive. "swing" and "R" build a generator, "gnuplot"
		// returns null, and any other text throws. A null type makes the String switch throw a
		// NullPointerException.
		switch(type){
			case "swing":
				return new JFreeChartGenerator(inputParameters, paramList);
			case "R":
				return new RChartGenerator(inputParameters, paramList);
			case "gnuplot":
				return null;
				default:
					throw new RuntimeException("Type not supported");
		    //Add new cases here if new chart generator are implemented 
		}
	}
	
	public abstract void generateCharts();
}
