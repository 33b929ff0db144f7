package org.obnotec.tools.spn.simulator.engine;

import java.util.List;

import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.simulator.outputanalisys.StudentTDistribution;

/**
 * For each slot or cutting point of time, There is a One Sampling Point.<br>
 * Each point stores metric data and contains methods to calculate the: mean, standard deviations and  confidence intervals
 * for all listed values that correspond to the same time.
 * The getIndex() returns the time's specific index to which these values correspond.<br>
 * The method getMeasure() returns the metric's value related to the specific moment of time defined.
 */
public class SamplingPoint {
	protected int index;
	protected double slotSize;
	protected double time;
	protected double measure;
	/**
	 * Must be assigned by a subclass before the compute methods run, since they read it directly.
	 */
	protected List<Double> values;
	protected TransientParameters parameter;
	protected RewardMeasure rewardMeasure;

	protected double mean;
	protected double stdDev;
	protected double lowerBoundConfidenceInterval;
	protected double upperBoundConfidenceInterval;
	protected double error_perc;
	protected double error;
	protected double errorReal;

	public void setMeasure(double value) {
		measure = value;
	}

	public double getMeasure(){
		return measure;
	}

	public SamplingPoint(TransientParameters parameter,
			RewardMeasure rewardMeasure, int index, double slotSize, double time) {
		this.parameter = parameter;
		this.rewardMeasure = rewardMeasure;
		this.index = index;
		this.slotSize = slotSize;

		this.time = time;
	}

	public int getIndex(){
		return index;
	}

	public double getSlotSize() {
		return slotSize;
	}

	public double getTime() {
		return time;
	}

	public void updateStatistics() {
	}

	/**
	 * An empty list gives NaN (0/0).
	 */
	protected double computeMean() {
		double pointsMeanSum = 0;
		for(int i = 1; i <= values.size(); i++){
			pointsMeanSum = pointsMeanSum + values.get(i-1);
		}
		double pointsMean = pointsMeanSum / values.size();
		this.mean = pointsMean;
		return pointsMean;
	}

	/**
	 * Sample standard deviation with an n-1 divisor; for example, values 2, 4, 6 give mean 4,
	 * squares sum 8, 8/2 = 4, so sd = 2. A single value gives Infinity times 0, which is NaN.
	 */
	protected double computeStandardDeviation(double mean) {
		double sumOfSquares = 0;
		for (Double value:values){
			sumOfSquares = sumOfSquares + Math.pow((value - mean),2);
		}
		double sd = Math.sqrt((1/((double)(values.size()-1)))*sumOfSquares);
		this.stdDev = sd;
		return sd;
	}

	/**
	 * Reads this.mean and this.stdDev, so computeMean and computeStandardDeviation must run first.
	 * A confidence level of 0.95 gives a two-sided quantile of 0.975 with n-1 degrees of freedom.
	 */
	protected void updateConfidenceInterval(double confidenceLevel) {

		StudentTDistribution student = new StudentTDistribution(values.size() - 1);
		double param = 1 - (1 - confidenceLevel)/2;
		double tValue = student.inverseCDF(param);
		double temp = tValue * (stdDev/Math.sqrt(values.size()));
		lowerBoundConfidenceInterval = this.mean - temp;
		upperBoundConfidenceInterval = this.mean + temp;
		this.errorReal = stdDev/Math.sqrt(values.size());
		// The standard error relative to the mean, in percent, so error equals errorReal; a zero
		// mean gives a non-finite value.
		this.error_perc = 100*this.errorReal / this.mean;
		this.error = this.mean * (this.error_perc / 100);
		System.out.println("####");
		System.out.println("this.errorReal = " + this.errorReal);
		System.out.println("this.error_perc = " + this.error_perc);
		System.out.println("this.error = " + this.error);
	}

	/**
	 * Produces a semicolon-separated row: index;slotSize;time;measure;
	 */
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(index);
		sb.append(";");
		sb.append(slotSize);
		sb.append(";");
		sb.append(time);
		sb.append(";");
		sb.append(measure);
		sb.append(";\n");
		return sb.toString();
	}
}
