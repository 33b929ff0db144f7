/*
 * Feeds every simulated event to one StationarySimulationMetric per reward measure and combines
 * their errors into stopping decisions for the whole run. simulationMetricDataList is built in
 * rewardList order, so index i in one list matches index i in the other. Each event evaluates
 * every reward expression, hands the value to the matching metric, and logs a
 * StationarySimulationAggregatedEventData record for export. Callers first run
 * addWarmupSimulationData, then addSimulationData, and check isErrorReached or
 * estimateNewBatchSize to decide whether to continue. infoUpdatable, when given, is notified on
 * warm-up events, statistics refreshes and error checks.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.spn.experiment.SimulationInfoUpdatable;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;

/**
 * All simulation data for all reward measure is stored following in this class
 */
public class StationarySimulationMetricsList {

	private double warmupPeriod;
	private double globalTime;
	private int samples;
	/**
	 * Batch number used in export records; it starts at 1 from the constructor and advances
	 * separately from the metrics' own batch counters.
	 */
	private int batchCounter;
	/**
	 * Position of the latest event within the current export batch, from 1 up to the batch size
	 * after the first event.
	 */
	private int addedBatchItemCounter;
	private int addedWarmUpItemCounter;
	private boolean isErrorReached;
	private boolean rareEvents;

	private List<StationarySimulationMetric> simulationMetricDataList;
	private final List<StationarySimulationAggregatedEventData> aggregatedEventDataList;
	private final StationaryParameters parameters; 

	private final List<RewardMeasure> rewardList;
	private final FireCounter fireCounter;
	private final SimulationInfoUpdatable infoUpdatable;

	public StationarySimulationMetricsList(StationaryParameters parameters, List<RewardMeasure> rewardList,SimulationInfoUpdatable infoUpdatable,FireCounter fireCounter) {
		super();
		this.parameters=parameters;
		this.rewardList=rewardList;
		this.infoUpdatable=infoUpdatable;
		this.fireCounter=fireCounter;

		aggregatedEventDataList=new ArrayList<StationarySimulationAggregatedEventData>();
		batchCounter++;
		initSimulationDataList();
	}

	private void initSimulationDataList() {
		simulationMetricDataList =  new ArrayList<StationarySimulationMetric>();
		for(RewardMeasure reward:rewardList) {
			simulationMetricDataList.add(new StationarySimulationMetric(parameters,reward));
		}
	}

	/**
	 * Sets both globalTime and warmupPeriod to this event's time, so once warm-up ends,
	 * warmupPeriod holds the last warm-up event time.
	 */
	public void addWarmupSimulationData(double period, double eventDelay,Transition transition) throws Exception {
		globalTime=period;
		warmupPeriod=period;
		samples++;
		addedWarmUpItemCounter++;

		if(infoUpdatable!=null)infoUpdatable.updateInfo();
		//Estimate reward measure to all defined metric
		for(int i=0;i<rewardList.size();i++) {
			RewardMeasure rewardMeasure=rewardList.get(i);
			Double measure =rewardMeasure.getExpression().evaluate();
			simulationMetricDataList.get(i).addWarmupSimulationData(period,  measure, eventDelay,transition);
		}
		// Warm-up records carry batch −1 and no measures, which sets them apart from batch
		// records.
		aggregatedEventDataList.add(new StationarySimulationAggregatedEventData(-1, addedWarmUpItemCounter, period, eventDelay,transition, null));
	}
	/**
	 * Prints a fixed double, which Java writes as 29.0.
	 */
	public static void main(String[] args) {
		double x = 29;
		System.out.println("x = "+x);
		
	}

	public void addSimulationData(double period, double eventDelay,Transition transition) throws Exception {
		globalTime=period;
		samples++;

		// Rolls over before adding: with batch size 3, calls 1–3 go to batch 1 at positions 1–3,
		// and call 4 goes to batch 2 at position 1.
		if(addedBatchItemCounter==parameters.getBatchSize()) {
			batchCounter++;
			addedBatchItemCounter=0;
		}
		addedBatchItemCounter++;
		List<Double> measures = new ArrayList<Double>();
		for(int i=0;i<rewardList.size();i++) {
			RewardMeasure rewardMeasure=rewardList.get(i);
			Double measure =rewardMeasure.getExpression().evaluate();
			// Positive infinity (string form "Infinity") and NaN are recorded as 0.0 in both the
			// export and the metric.
			if(measure.toString().equalsIgnoreCase("Infinity") || Double.isNaN(measure.doubleValue())) {
				measure = new Double(0.0);
			}

			measures.add(measure);
			simulationMetricDataList.get(i).addBatchesDiscretEventData(period, measure,eventDelay,transition); 
		}
		// The record is kept even if a metric dropped the value after reaching its precision, so
		// the export may hold more events than the batches.
		aggregatedEventDataList.add(new StationarySimulationAggregatedEventData(batchCounter, addedBatchItemCounter, period, eventDelay,transition, measures));

	}

	/**
	 * Refreshes each metric's inherited descriptive statistics at the configured level, then
	 * returns the metrics themselves.
	 */
	public List<SimulationResultStatistics> getSimulationResults(){
		List<SimulationResultStatistics> list= new ArrayList<SimulationResultStatistics>();
		for(StationarySimulationMetric dataAnalyzer: simulationMetricDataList) {
			dataAnalyzer.computeStatistics(parameters.getConfidenceLevel());
			list.add(dataAnalyzer);
		}
		return list;
	}

	/**
	 * Returns the first metric whose reward name matches, ignoring case, or null.
	 */
	public StationarySimulationMetric getSimulationMetric(String metricName){
		StationarySimulationMetric result=null;
		for(StationarySimulationMetric data: simulationMetricDataList){
			if(data.getRewardMeasure().getName().equalsIgnoreCase(metricName)){
				result=data;
				break;
			}

		}
		return result;

	}

	/**
	 * Recomputes every metric's statistics and returns the largest relative error in percent; it
	 * starts at 0, so a NaN never wins and an empty list gives 0.
	 */
	public double getCurrentMaxError() {
		double error=0.0;
		double tmp;
		for(StationarySimulationMetric dataAnalyzer: simulationMetricDataList) {
			tmp = dataAnalyzer.computeCurrentError();
			if(tmp>error) error=tmp;
		}
		return error;
	}


	/**
	 * Largest batch number across metrics; 0 when there are none or the first entry is null.
	 */
	public int getCurrentBatch() {
		if(simulationMetricDataList == null || simulationMetricDataList.isEmpty() || simulationMetricDataList.get(0) == null)
			return 0;
		
		int currentBatch = Integer.MIN_VALUE;
		for ( StationarySimulationMetric metric : simulationMetricDataList ) {
			if( metric.getBatchCounter() > currentBatch ) {
				currentBatch = metric.getBatchCounter();
			}
		}
		return currentBatch;
	}

	/**
	 * Same scan for the highest filled batch number.
	 */
	public int getLastFullBatch() {
		int lastFullBatch = Integer.MIN_VALUE;
		if(simulationMetricDataList == null || simulationMetricDataList.isEmpty() || simulationMetricDataList.get(0) == null)
			return 0;
		
		for ( StationarySimulationMetric metric : simulationMetricDataList ) {
			if( metric.getLastFullBatch() > lastFullBatch ) {
				lastFullBatch = metric.getLastFullBatch();
			}
		}
		return lastFullBatch;
	}

	public FireCounter getFireCounter() {
		return fireCounter;
	}

	public int getNumberBatches() {
		return getCurrentBatch();
	}


	public void computeStatistics(){
		for(StationarySimulationMetric dataAnalyzer: simulationMetricDataList) {
			dataAnalyzer.updateStatistics();
		}
		if(infoUpdatable!=null)infoUpdatable.updateInfo();

	}

	/*
	 * Return true if the expected error is reached
	 */

	public boolean isErrorReached(boolean computeStatistics) {
		if(computeStatistics){
			computeStatistics();
		}
		// getSEMaximumError is in percent; dividing by 100 gives a fraction comparable with the
		// maximum relative error, e.g. 4.2 becomes 0.042, which passes a limit of 0.05.
		double maxError=getSEMaximumError(false)/100;
		isErrorReached= maxError <= parameters.getMaxRelativeError();
		if( infoUpdatable != null) infoUpdatable.updateInfoErrorReached(isErrorReached);
		return isErrorReached;
	}

	public double getSEMaximumError(boolean updateStatistics){
		// Double.MIN_VALUE is the smallest positive double, so with no metrics, or only NaN
		// errors, that tiny value is returned and isErrorReached counts it as reached.
		double maxError=Double.MIN_VALUE;
		//		1 - Compute metrics (mean, error,...)
		for(StationarySimulationMetric metric: simulationMetricDataList) {
			if(updateStatistics)metric.updateStatistics();
			double errorTemp=metric.getErrorPerc();			
			if( errorTemp > maxError ){
				maxError = errorTemp;
			}
		}
		return maxError;

	}

	/**
	 * Smallest required-batch estimate over all metrics; Double.MAX_VALUE when there are none, and
	 * a NaN estimate is never chosen.
	 */
	public double estimateNewBatchSize(boolean updateStatistics){
		double newBatchSize=Double.MAX_VALUE;

		//		1 - Compute metrics (mean, error,...)
		for(StationarySimulationMetric metric: simulationMetricDataList) {
			double newSize = metric.estimateNewBatches(updateStatistics);
			if(  newSize < newBatchSize ){
				newBatchSize = newSize;
			}
		}

		return newBatchSize;
	}
	/**
	 * Returns true for an empty list.
	 */
	public boolean isAllCurrentBatchesFull() {
		for(StationarySimulationMetric metric: simulationMetricDataList) {
			if (metric.isCurrentBatchFull()==false) return false;
		}
		return true;
	}


	public String getSimulationResultToExport() {
		StringBuilder sb = new StringBuilder();
		for (StationarySimulationAggregatedEventData metric : aggregatedEventDataList) {
			sb.append(metric.toString());
		}

		return sb.toString();
	}

	public StationaryParameters getSimulationParameters() {
		return parameters;
	}

	public double getWarmupPeriod() {
		return warmupPeriod;
	}

	public double getGlobalTime() {
		return globalTime;
	}

	public boolean isErrorReached() {
		return isErrorReached;
	}

	public List<RewardMeasure> getRewardList() {
		return rewardList;
	}

	public List<StationarySimulationAggregatedEventData> getAggregatedEventDataList() {
		return aggregatedEventDataList;
	}


	public List<StationarySimulationMetric> getSimulationMetricDataList() {
		return simulationMetricDataList;
	}

	/**
	 * One header row with the confidence level in the interval column names, then every metric's
	 * full-batch rows.
	 */
	public String getBatchesMean() {
		StringBuilder sb = new StringBuilder();

		double CI = parameters.getConfidenceLevel();

		sb.append("Metric;Batch;Sample Size, n;");
		sb.append("CI LB(");
		sb.append(CI);
		sb.append(");CI UB(");
		sb.append(CI);
		sb.append(");Mean;Midrange;Minimum;");
		sb.append("1st Quartile;2nd Quartile;3rd Quartile;Maximum;IQR;Range;RMS;Variance, s^2;St Dev, s;Mean Abs Dev;");
		sb.append("Coeff Of Var;Sum;Sum Sq;Skewness;Kurtosis;Std Error;Simulation Error;Relative Error (%)\n");

		for(StationarySimulationMetric dataAnalyzer: simulationMetricDataList) {
			sb.append(dataAnalyzer.getBatchesMean());
		}

		return sb.toString();
	}

	public String getSimulationStatistics() {
		StringBuilder sb = new StringBuilder();

		sb.append("STATIONARY SIMULATION RESULT\n\n");
		sb.append("Descriptive Statistics\n\n");

		for(StationarySimulationMetric metric : simulationMetricDataList){
			sb.append(metric);
		}

		return sb.toString();

	}
	
	/**
	 * With computeMetric false, returns the flag from the last check. Otherwise it flags a rare
	 * event when any metric's relative error from its last batch refresh is NaN, for example when
	 * every batch mean is 0, so both half-width and mean are 0.
	 */
	public boolean hasRareEvent(boolean computeMetric) {
		if( !computeMetric )
			return rareEvents;
		
		boolean errorPercNaN=false;
		for( SimulationResultStatistics dataAnalyzer : getSimulationResults() ){
			if( Double.isNaN(dataAnalyzer.getErrorPerc()) ) {
				errorPercNaN = true;
				break;
			}
		}
		rareEvents = errorPercNaN;
		return errorPercNaN;
	}
	
	public boolean hasRareEvent() {
		return hasRareEvent(true);
	}
}
