/*
 * Estimates a sampling point's measure from two sets of (time, measure) pairs taken on either side
 * of it. processSamplingPoints averages each set and places the measure on the straight line
 * through the two averages. updateStatistics must come after that call, since it reads the stored
 * point lists. It runs the inherited mean, deviation and confidence interval steps on the left
 * measures, then on the right ones. The inherited fields serve as scratch space, and each result
 * is copied into the Left and Right fields. getConfidenceIntervals merges the two intervals.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.obnotec.tools.spn.model.RewardMeasure;

class SamplingPointM2 extends SamplingPoint {
	private double meanLPTime;
	private double meanRPTime;
	private double meanLPMeasure;
	private double meanRPMeasure;
	/**
	 * Null until processSamplingPoints stores the lists; each entry's key is a time and its value
	 * a measure.
	 */
	List<Map.Entry<Double, Double>> leftPoints = null;
	List<Map.Entry<Double, Double>> rightPoints = null;

	private double meanLeft;
	private double stdDevLeft;
	private double lowerBoundConfidenceIntervalLeft;
	private double upperBoundConfidenceIntervalLeft;
	private double error_percLeft;
	private double errorLeft;
	private double errorRealLeft;

	private double meanRight;
	private double stdDevRight;
	private double lowerBoundConfidenceIntervalRight;
	private double upperBoundConfidenceIntervalRight;
	private double error_percRight;
	private double errorRight;
	private double errorRealRight;

	private List<Double> leftValues;
	private List<Double> rightValues;

	public SamplingPointM2(TransientParameters parameter,
			RewardMeasure rewardMeasure, int index, double slotSize,
			double time) {
		super(parameter, rewardMeasure, index, slotSize, time);
	}

	public void processSamplingPoints(List<Map.Entry<Double, Double>> left,
			List<Map.Entry<Double, Double>> right) {
		this.leftPoints = left;
		this.rightPoints = right;
		computeMetricForPointsSet(left, true);
		computeMetricForPointsSet(right,false);
		computeMetricForSamplingPoint();
	}

	// Linear interpolation between the mean left point and the mean right point
	private void computeMetricForSamplingPoint() {
		// Example: left mean (time 2, measure 10), right mean (time 4, measure 20) and point time
		// 3 give a slope of 5, so the measure is 5*3 + 20 - 5*4 = 15.
		double temp = (meanLPMeasure-meanRPMeasure) / (meanLPTime-meanRPTime);
		this.measure = temp*this.getTime()+meanRPMeasure-temp*meanRPTime ;
	}

	/**
	 * An empty list yields NaN means, since both sums are divided by a size of zero.
	 */
	private void computeMetricForPointsSet(
			List<Map.Entry<Double, Double>> points, boolean isLeftPoints) {
			double measuresSum = 0;
			double timeSum = 0;
			double meanMeasure = 0;
			double meanTime = 0;
			for(Map.Entry<Double, Double> point:points){
				timeSum += point.getKey();
				measuresSum += point.getValue();
			}
			meanMeasure = measuresSum / points.size();
			meanTime = timeSum / points.size();
			if(isLeftPoints){
				this.meanLPMeasure = meanMeasure;
				this.meanLPTime = meanTime;
			}else{
				this.meanRPMeasure = meanMeasure;
				this.meanRPTime = meanTime;
			}

	}

	/**
	 * Keeps only the measures, dropping the times, in a new list built on each call.
	 */
	private List<Double> getLeftValues() {
		List<Double> values = new ArrayList<Double>();
		for(Map.Entry<Double, Double> leftPoint:leftPoints){
			values.add(leftPoint.getValue());
		}
		return values;
	}

	private List<Double> getRightValues() {
		List<Double> values = new ArrayList<Double>();
		for(Map.Entry<Double, Double> rightPoint:rightPoints){
			values.add(rightPoint.getValue());
		}
		return values;
	}

	/**
	 * Left is computed first, so the inherited fields hold the right-side results once this
	 * returns.
	 */
	@Override
	public void updateStatistics() {
		leftValues = getLeftValues();
		rightValues = getRightValues();
		updateStatistics(true);//left
		meanLeft = this.mean;
		stdDevLeft = this.stdDev;
		lowerBoundConfidenceIntervalLeft = this.lowerBoundConfidenceInterval;
		upperBoundConfidenceIntervalLeft = this.upperBoundConfidenceInterval;
		error_percLeft = this.error_perc;
		errorLeft = this.error;
		errorRealLeft = this.errorReal;
		updateStatistics(false);//right
		meanRight = this.mean;
		stdDevRight = this.stdDev;
		lowerBoundConfidenceIntervalRight = this.lowerBoundConfidenceInterval;
		upperBoundConfidenceIntervalRight = this.upperBoundConfidenceInterval;
		error_percRight = this.error_perc;
		errorRight = this.error;
		errorRealRight = this.errorReal;
	}

	/**
	 * Returns the lower of the two lower bounds and the higher of the two upper bounds; for
	 * example, left [1,3] and right [2,5] give [1,5].
	 */
	public double[] getConfidenceIntervals(){
		double lowerCF = lowerBoundConfidenceIntervalLeft < this.lowerBoundConfidenceIntervalRight ? lowerBoundConfidenceIntervalLeft:this.lowerBoundConfidenceIntervalRight;
		double upperCF = upperBoundConfidenceIntervalLeft > this.upperBoundConfidenceIntervalRight ? upperBoundConfidenceIntervalLeft:this.upperBoundConfidenceIntervalRight;
		double[] array = {lowerCF,upperCF};
		return array;
	}

	/**
	 * Reassigns the inherited values list. The inherited deviation divides by size minus one, so
	 * each set needs at least two values for a finite result.
	 */
	private void updateStatistics(boolean isLeftValues) {
		this.values = leftValues;
		if(!isLeftValues)
			this.values = rightValues;
		this.computeMean();
		this.computeStandardDeviation(this.mean);
		this.updateConfidenceInterval(this.parameter.getConfidenceLevel());
	}


}
