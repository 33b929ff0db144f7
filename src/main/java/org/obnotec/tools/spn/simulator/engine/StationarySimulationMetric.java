/*
 * Collects one reward measure's values, event by event, and estimates its steady-state mean by the
 * method of batch means. Warm-up events only go to the event logs. Each later event is appended to
 * the current Batch. When a batch fills, the means of all batches so far give the overall mean,
 * the sample standard deviation and a Student-t confidence interval; the interval's half-width
 * relative to the mean is the stopping error. Each statistics refresh overwrites the fields mean,
 * stdDev, the interval bounds and the errors, so the getters return whatever the last refresh
 * left. toString instead reports the statistics inherited from AggregatedData, plus this class's
 * relative error.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.simulator.outputanalisys.StudentTDistribution;

/**
 * This class encapsulate all data related to simulation data info.
 * 
 */
public class StationarySimulationMetric extends AggregatedData implements
		SimulationResultStatistics {
	private final RewardMeasure rewardMeasure;
	private final StationaryParameters parameters;
	/**
	 * Batches keyed by number from 1 to batchCounter with no gaps, so the statistics loops can
	 * look each one up by index.
	 */
	private final Map<Integer, Batch> batches;

	/**
	 * Every event from either add method, warm-up included, numbered by samples; warmUpData keeps
	 * only the warm-up ones.
	 */
	private final List<StationarySimulationEventData> longRunData = new ArrayList<StationarySimulationEventData>();
	private final List<StationarySimulationEventData> warmUpData = new ArrayList<StationarySimulationEventData>();
	private int batchCounter;
	private int lastFullBatch;
	private int samples;

	private double mean;
	private double stdDev;
	private double lowerBoundConfidenceInterval;
	private double upperBoundConfidenceInterval;
	private double error_perc; // Relative error in percentage
	private double error;
	private double errorReal; // Absolute error
	/**
	 * True from the moment a batch fills until the next accepted event opens a new one.
	 */
	private boolean  isCurrentBatchFull;

	public StationarySimulationMetric(StationaryParameters parameters,RewardMeasure rewardMeasure) {
		super();

		batches = new HashMap<Integer, Batch>();

		this.parameters=parameters;
		this.rewardMeasure=rewardMeasure;
	}

	/**
	 * Warm-up events count toward samples and are logged, but never enter a batch, so they do not
	 * affect the batch means.
	 */
	public void addWarmupSimulationData(double period, double rewardAmount, double eventDelay,Transition transition) {
		samples++;
		StationarySimulationEventData simulationRunData = new StationarySimulationEventData(samples,period, rewardAmount, eventDelay,transition);
		longRunData.add(simulationRunData);
		warmUpData.add(simulationRunData);

	}

	public void addBatchesDiscretEventData(double period, double rewardAmount,double eventDelay,Transition transition) {

		// Allow this method only while the confidence interval is not reached
		if (!(batches.size() < parameters.getMinNumberOfBatches() || !isCurrentBatchFull
				|| error_perc > parameters.getMaxRelativeError())) {
			// The sample is dropped only when all three hold: at least the minimum number of
			// batches exist, the newest batch is full, and error_perc is no greater than the
			// configured maximum relative error.
			return;
		}

		samples++;
		longRunData.add(new StationarySimulationEventData(samples,period, rewardAmount, eventDelay,transition));

		// add data to the current batch

		Batch batch;
		// The first accepted event opens batch 1; lastFullBatch stays 0 until some batch fills.
		if( batches.isEmpty()) { // if empty, case the first one batch
			batchCounter++;
			batch = new Batch( this,batchCounter ,  parameters.getBatchSize());
			batches.put(batchCounter, batch);
			lastFullBatch = 0;
		}
		else {
			batch = batches.get(batchCounter);
		}

		if( batch.isFull() ) { // if current batch is full, create a new one
			// Post-increment: lastFullBatch keeps the number of the batch just filled, and the new
			// batch gets the next number.
			lastFullBatch  = batchCounter++;
			batch = new Batch(this, batchCounter , parameters.getBatchSize());
			batches.put(batchCounter, batch);
			isCurrentBatchFull=false;
		}
		batch.addMetricMeasure(period, rewardAmount,eventDelay,transition);
		// Statistics are refreshed only when a batch fills, so error and error_perc describe the
		// last completed batch; a NaN error, as with a single batch whose deviation is NaN, is
		// stored in the batch as 0.0.
		if ( batch.isFull() ){
			updateStatistics();
			batch.setSimulationError(Double.isNaN(error)?0.0:error);
			batch.setSimulationErrorPerc(Double.isNaN(error_perc)?0.0:error_perc);
			isCurrentBatchFull=true;
			lastFullBatch = batchCounter;
		}
	}

	/**
	 * Returns each batch's mean, full or not, in HashMap iteration order, which is not defined to
	 * follow batch number.
	 */
	protected List<Double> getValues() {
		List<Double> list = new ArrayList<Double>();
		for ( Map.Entry<Integer,Batch> entry  : batches.entrySet() ) {
			Batch b = entry.getValue();
			list.add(b.getMean());
		}
		return list;
	}

	public int getNumberOfBatches() {
		return batches.size();
	}

	public boolean isCurrentBatchFull() {
		return isCurrentBatchFull;
	}
	public int getBatchCounter() {
		return batchCounter;
	}
	public Map<Integer, Batch> getBatches() {
		return batches;
	}
	public int getLastFullBatch() {
		return  lastFullBatch;

	}

	public double estimateNewBatches(boolean updateStatistics){
		return getNumberOfRequiredBatches(updateStatistics);
			
	}

	public double getMean() {
		return mean;
	}

	public double getErrorPerc() {
		return error_perc;
	}	

	public double getError() {
		return error;
	}

	public double getLowerBoundConfidenceInterval() {
		return lowerBoundConfidenceInterval;
	}

	public double getUpperBoundConfidenceInterval() {
		return upperBoundConfidenceInterval;
	}

	/**
	 * Averages every batch from 1 to batchCounter, including a partly filled current one, and
	 * refreshes stdDev against that average before storing it in mean; with no batches, 0.0/0
	 * gives NaN.
	 */
	public double computeBatchesMean() {
		double batchesMeanSum = 0.0;
		for (int i = 1; i <= batchCounter; i++) {
			batchesMeanSum += batches.get(i).getMean();
		}
		double batchesMean = batchesMeanSum / batchCounter;

		computeStandardDeviation(batchesMean);

		mean=batchesMean;

		return mean;
	}

	/**
	 * Calculate the batches standard deviation
	 */
	private double computeStandardDeviation(double batchesMean) {
		double sumOfSquares = 0.0;
		for (int i = 1; i <= batchCounter; i++) {
			double batchMean = batches.get(i).getMean();
			sumOfSquares += Math.pow((batchMean - batchesMean), 2);
		}

		// Sample standard deviation with an n−1 divisor: batch means 2, 4 and 6 around mean 4 give
		// a sum of squares of 8 and sqrt(8/2) = 2. With one batch the divisor is zero, and
		// Infinity·0 makes the result NaN.
		stdDev = Math.sqrt((1.0 / (batchCounter - 1.0)) * sumOfSquares);

		return stdDev;
	}

	public void updateStatistics() {
		//Make sure that we have statistics recently updated
		computeBatchesMean();
		// The interval below needs mean and stdDev both current from the same set of batches.
		computeStandardDeviation(mean);
		updateConfidenceInterval(parameters.getConfidenceLevel());
	}

	public double getNumberOfRequiredBatches(boolean computeStatistics){
		//get the t score

		if(computeStatistics){
			//Make sure that we have statistics recently updated
			updateStatistics();
		}
		// Same t quantile as the interval: batchCounter − 1 degrees of freedom, and a confidence
		// level of 0.95 gives 1 − 0.05/2 = 0.975, the two-sided quantile.
		StudentTDistribution student = new StudentTDistribution(batchCounter-1);
		double param =  1.0 - (1.0 - parameters.getConfidenceLevel()) / 2.0 ;
		double tValue = student.inverseCDF( param);

		// This local hides the field and holds the configured maximum relative error (a fraction)
		// in percent. The result is (t·s / (ε·|mean|))², the batches needed to reach that precision.
		double error_perc = 100 * parameters.getMaxRelativeError(); 

		// Worked: if t were 2, stdDev 2, mean 4 and the maximum relative error 0.05 (5 percent),
		// then 100/5 = 20 and the result is (2·2·20/4)² = 400 batches.
		return Math.pow(tValue * stdDev * ( 100/error_perc ) / Math.abs(mean),2);
	}


	private void updateConfidenceInterval(double confidenceLevel) {
		// get the t score
		StudentTDistribution student = new StudentTDistribution(batchCounter-1) ;
		double param =  1.0 - (1.0 - confidenceLevel) / 2.0 ;
		double tValue=student.inverseCDF( param );

		// Calculate the min and the max values and return the result
		double temp = tValue * ( stdDev / Math.sqrt(batchCounter));
		lowerBoundConfidenceInterval=mean-temp;
		upperBoundConfidenceInterval=mean+temp;

		// errorReal, and so error, is the plain standard error s/√n (1 in the example above),
		// without the t factor.
		errorReal = stdDev / Math.sqrt(batchCounter);
		// The confidence interval half-width relative to the mean. If the mean is 0, this is
		// not finite.
		error_perc = 100 * temp / Math.abs(mean); // Relative error in percentage
		error = errorReal; 
	}

	/**
	 * Refreshes all statistics first, so the returned percentage reflects every batch so far,
	 * including a partial one.
	 */
	public double computeCurrentError() {
		updateStatistics();
		return getErrorPerc();
	}

	public StationaryParameters getParameters() {
		return parameters;
	}

	public RewardMeasure getRewardMeasure() {
		return rewardMeasure;
	}

	/**
	 * Writes only full batches, each through its own toString, in map iteration order.
	 */
	public String getBatchesMean() {
		StringBuilder sb = new StringBuilder();

		for ( Map.Entry<Integer ,Batch> entry : batches.entrySet() ) {
			Batch b = entry.getValue();
			if( b.isFull() ) {
				sb.append(b);
			}
		}
		return sb.toString();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		double CI = parameters.getConfidenceLevel();
		
		// Fills the inherited statistics at the configured level before the rows below read them;
		// the final relative error row instead uses this class's batch-means error_perc.
		super.computeStatistics(CI);
		
		// Each row is "label;value", so the text reads as semicolon-separated values.
		sb.append("Metric:;");
		sb.append(rewardMeasure.getName() );
		sb.append("\n");
		sb.append("Sample Size, n:;");
		// The reported sample size is the number of the last filled batch, not the event count.
		sb.append(lastFullBatch);
		sb.append("\n");
		sb.append("Confidence Interval LB(");
		sb.append(CI);
		sb.append("):;");
		sb.append( super.getLowerBoundConfidenceInterval() );
		sb.append("\n");
		sb.append("Confidence Interval UB(");
		sb.append(CI);
		sb.append("):;");
		sb.append( super.getUpperBoundConfidenceInterval() );
		sb.append("\n");
		sb.append("Mean:;");
		sb.append( super.getMean() );
		sb.append("\n");
		sb.append("Midrange:;");
		sb.append( super.getMidrange() );
		sb.append("\n");
		sb.append("Minimum:;");
		sb.append( super.getMin() );
		sb.append("\n");
		sb.append("1st Quartile:;");
		sb.append( super.getQ1() );
		sb.append("\n");
		sb.append("2nd Quartile:;");
		sb.append( super.getMedian() );
		sb.append("\n");
		sb.append("3rd Quartile:;");
		sb.append( super.getQ3() );
		sb.append("\n");
		sb.append("Maximum:;");
		sb.append( super.getMax() );
		sb.append("\n");
		sb.append("IQR:;");
		sb.append( super.getIqr() );
		sb.append("\n");
		sb.append("Range:;");
		sb.append( super.getRange() );
		sb.append("\n");
		sb.append("RMS:;");
		sb.append( super.getRms() );
		sb.append("\n");
		sb.append("Variance, s^2:;");
		sb.append( super.getVariance() );
		sb.append("\n");
		sb.append("Standard Deviation, s:;");
		sb.append( super.getStandardDeviation() );
		sb.append("\n");
		sb.append("Mean Absolute Deviation:;");
		sb.append( super.getMad() );
		sb.append("\n");
		sb.append("Coeff. Of Variation:;");
		sb.append(super.getCv() );
		sb.append("\n");
		sb.append("Sum:;");
		sb.append( super.getSum() );
		sb.append("\n");
		sb.append("Sum Sq:;");
		sb.append(super.getSumOfSquares() );
		sb.append("\n");
		sb.append("Skewness:;");
		sb.append( super.getSkewness() );
		sb.append("\n");
		sb.append("Kurtosis:;");
		sb.append(super.getKurtosis() );
		sb.append("\n");
		sb.append("Standard Error:;");
		sb.append( super.getError() );
		sb.append("\n");
		sb.append("Relative Error (%):;");
		sb.append( getErrorPerc() );
		sb.append("\n\n");
		return sb.toString();
	}

	/**
	 * Prints the 0.975 quantile of Student's t with 99 degrees of freedom, the two-sided 95
	 * percent value for 100 batches.
	 */
	public static void main(String[] args) {
		StudentTDistribution student = new StudentTDistribution(99);
		double param =  0.975;
		double tValue = student.inverseCDF( param);
		System.out.println("tValue=" + tValue);
	}

}
