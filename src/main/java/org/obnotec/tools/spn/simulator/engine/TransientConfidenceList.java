/*
 * Keeps one DataAnalyzer per index, each fed a running average across updates, and tracks the
 * worst error and the range of required replication counts. update treats its input as an
 * occurrence count and feeds the cumulative ratio; updateTeste feeds the running mean of arbitrary
 * values. After either, updateParams folds that index's current error and replication estimate
 * into maximumError, maximumReplications and minimumReplications, which persist until reset.
 */
package org.obnotec.tools.spn.simulator.engine;

import org.obnotec.tools.spn.simulator.outputanalisys.DataAnalyzer;

public class TransientConfidenceList {
	private DataAnalyzer[] dataAnalyzers;
	private double confidenceLevel;
	private double error;
	private int maximumReplications;
	private double maximumError;
	/**
	 * Per-index occurrence sums and update counts, from which the ratio is formed.
	 */
	private int[] numeroOcorrencias;
	private int[] totalAmostras;
	private int minimumReplications;	
	private double[] metrics;
	public TransientConfidenceList(int numberElements) {
		dataAnalyzers = new DataAnalyzer[numberElements];
		numeroOcorrencias = new int[numberElements];
		totalAmostras = new int[numberElements];
		metrics = new double[numberElements];
		for(int i=0;i<dataAnalyzers.length;i++){
			dataAnalyzers[i]= new DataAnalyzer();
		}
	}
	public TransientConfidenceList(int numberElements, double confidenceLevel,
			double error) {
		this(numberElements);
		this.confidenceLevel=confidenceLevel;
		this.error=error;
		maximumError=0;
		maximumReplications=0;
		// Only this constructor sets the confidence level, the error and a minimum starting at
		// Integer.MAX_VALUE; the one-argument form leaves them at 0.
		minimumReplications = Integer.MAX_VALUE;
	
	}
	public void updateParams(int i){

		double temp=getErrorByIndex(i);
		if(temp>maximumError) maximumError=temp;
		
		temp=dataAnalyzers[i].getReplications(confidenceLevel, error);
		// The replication estimate is truncated to int when stored.
		if(temp>maximumReplications) maximumReplications=(int)temp;

		if(temp<minimumReplications) minimumReplications=(int)temp;
	}
	public void update(int occurences,int i) throws Exception{
		// Indexes past the end are ignored.
		if(i>=dataAnalyzers.length) return;
		double metric=0;
		totalAmostras[i]++;
		numeroOcorrencias[i] += occurences;
		// For example, occurrence counts 1, 0, 1 feed the analyzer 1.0, 0.5 and about 0.667.
		metric = (double)numeroOcorrencias[i]/(double)totalAmostras[i];
		dataAnalyzers[i].update(metric);
		updateParams(i);
	}	
	
	public void updateTeste(double metric,int indexInterval) throws Exception{
		if(indexInterval>=dataAnalyzers.length) return;
		totalAmostras[indexInterval] = totalAmostras[indexInterval] + 1;
		metrics[indexInterval] =metrics[indexInterval] + metric;
		dataAnalyzers[indexInterval].update(metrics[indexInterval] / totalAmostras[indexInterval]);
		updateParams(indexInterval);
	}
	public double getErrorByIndex(int i){
		return dataAnalyzers[i].getError(confidenceLevel);
	}

	public double getMaximumError() {
		return maximumError;
	}

	public int getMaximumReplications() {
		return maximumReplications;
	}
	public int getMinimumReplications() {
		return minimumReplications;
	}	
	public DataAnalyzer getDataAnalyzerByIndex(int i){
		return dataAnalyzers[i];
	}

	public double getLastValue(){
		// Returns 0.0 when there are no elements; otherwise the mean of the last index.
		if(dataAnalyzers.length!=0){
		return dataAnalyzers[dataAnalyzers.length-1].getMean();
		}
		return 0.0;
	}

	public void resetMaximumError() {
		maximumError=0;
	}

	public void resetMaximumReplications() {
		maximumReplications = 0;
	}
}
