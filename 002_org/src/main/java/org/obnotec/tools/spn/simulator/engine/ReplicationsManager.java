/*
 * Runs transient simulation replications and collects their statistics. Each discrete event goes
 * to the current metrics manager, tagged with the current run number. The event's global time is
 * then checked against the configured simulation time. Reaching that time ends the run, and ending
 * the last configured run also closes the replication: its statistics are computed, it is wrapped
 * in a result, and a fresh metrics manager takes over. The finished replication's sampling point
 * statistics are then appended to one ReplicationStatisticsMetric per reward measure. Those
 * aggregates drive the replication estimate, the error check and the report files.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.obnotec.tools.spn.experiment.SimulationInfoUpdatable;
import org.obnotec.tools.spn.experiment.TransientSimulationReplicationResult;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;

/**<font color="#000080">
 * The replication Manager controls each replication and stores the results for every reward measure.<br>
 * It calls the class TransientSimulationMetricsManager for the metrics calculus and ReplicationStatisticsMetric for the substitute values adquired
 * in the analysis for each metric.<br>
 * The method updateModel receives an updated model.<br>
 * For each replication this class keeps the fire counter of the current run; when the model is updated,
 * that counter is added to the class FireCounterSimulation, resulting in the simulation fire counter <br>
 *
 * After each finished replication the sampling point statistics of its metrics are collected, and the
 * replications statistics give the reliability of the results.<br>
 *
 *
 * @see org.obnotec.tools.spn.experiment.SimulationInfoUpdatable
 * @see FireCounterSimulation
 * @see FireCounter
 * @see TransientSimulationMetricsManager
 *
 */
public class ReplicationsManager{
	/**
	 * Supplies the simulation time, runs per replication, the error limit, the output file path
	 * and whether full data is saved.
	 */
	private TransientParameters parameters;

	/**
	 * List<ReplicationStatisticsMetric> - replicationsStatistics;<br>
	 * List with populations data after all replications<br>
	 *
	 */
	private List<ReplicationStatisticsMetric> replicationsStatistics;
	/**
	 * Number of the replication in progress, starting at 1; getLastFinishedReplication reports one
	 * less.
	 */
	private int replicationCounter;
	/**<font color="#000080">
	 * runCounter validates the Run or Batch that could be different to 1 if defined in the model<br>
	 * The default value is one
	 */
	private int runCounter;
	/**<font color="#000080">
	 * last finished lastFinishedRun of the simulation
	 */
	private int lastFinishedRun;
	/**<font color="#000080">
	 * List<RewardMeasure> rewardList;<br>
	 * List of the reward measures indicated in the Extended Deterministic and Stochastic Petri Net model
	 */
	private List<RewardMeasure> rewardList;
	/**<font color="#000080">
	 * SimulationInfoUpdatable infoUpdatable;<br>
	 * SimulationInfoUpdatable interface is used to show the advance of the current SimulationReplication<br>
	 *
	 * @see org.obnotec.tools.spn.experiment.SimulationInfoUpdatable
	 */
	private SimulationInfoUpdatable infoUpdatable;//used to show advance in main GUI

	/**<font color="#000080">
	 * List<TransientSimulationMetricsManager> replicationsData;<br>
	 * Metrics managers of the replications
	 */
	private List<TransientSimulationMetricsManager> replicationsData;

	/**
	 * Receives every event of the replication in progress and is replaced by a new instance each
	 * time a replication closes.
	 */
	private TransientSimulationMetricsManager currentMetricsManager;

	/**
	 * Filled only when saveAllSimulationData is set; the save*Log methods number replications by
	 * their position in this list, starting at 1.
	 */
	private List<TransientSimulationReplicationResult> transientSimulationReplicationsResults;
	/**
	 * Most recently closed replication; checkGlobalTimeTime reads its sampling point statistics
	 * right after creating it.
	 */
	private TransientSimulationReplicationResult transientSimulationReplicationsResult;
	/**<font color="#000080">
	 * FireCounter currentRunFireCounter<br>
	 * Fire Counter of the current run
	 *
	 * @see FireCounter
	 */
	private FireCounter currentRunFireCounter;
	/**<font color="#000080">
	 * boolean isExperiment<br>
	 * True, if there is an active experiment for Transient Simulation<br>
	 */
	private boolean isExperiment;

	/**
	 * Appears in output file names only when isExperiment is true.
	 */
	private int experimentNumber;

	/**
	 * Simulation-wide fire counter; each finished run's counter is added to it in updateModel.
	 */
	private FireCounterSimulation rfc;
	public FireCounterSimulation getFireCounterSimulation() {
		return rfc;
	}

	/**
	 * Both counters start at 1. One ReplicationStatisticsMetric is created per reward measure in
	 * model order, so index i here pairs with index i of rewardList, which getSimulationMetric
	 * relies on.
	 */
	public ReplicationsManager(TransientParameters parameters, EDSPN model,
			SimulationInfoUpdatable infoUpdate, FireCounter fireCounter,
			boolean isExperiment, int experimentNumber) {
		this.replicationCounter = 1;
		this.runCounter = 1;
		this.parameters = parameters;
		this.rewardList = model.getRewardMeasures();
		this.infoUpdatable = infoUpdate;
		this.currentRunFireCounter = fireCounter;
		this.rfc = new FireCounterSimulation(model,parameters.getMinFiringForEachTransition());
		transientSimulationReplicationsResults = new ArrayList<TransientSimulationReplicationResult>();
		replicationsStatistics = new ArrayList<ReplicationStatisticsMetric>();
		for(RewardMeasure rewardMeasure:rewardList){
			replicationsStatistics.add(new ReplicationStatisticsMetric(parameters, rewardMeasure));
		}
		replicationsData = new ArrayList<TransientSimulationMetricsManager>();
		currentMetricsManager = new TransientSimulationMetricsManager(parameters,
				rewardList, infoUpdate,fireCounter);
		replicationsData.add(currentMetricsManager);
		currentMetricsManager.updateRewardList(rewardList);
		this.isExperiment = isExperiment;
		this.experimentNumber = experimentNumber;
	}

	public int getRunCounter(){
		return runCounter;
	}

	public int getLastFinishedRun(){
		return lastFinishedRun;
	}

	/**
	 * The event is recorded before the end-of-run check, so the event that reaches the simulation
	 * time still counts in the run it ends.
	 */
	public void addDiscretEvent(double globalTime, double eventDelay,
			Transition transition, List<TreeMap<Double, Double>> pointsForMetrics)
			throws Exception {
		currentMetricsManager.addDiscretEvent(runCounter, globalTime, eventDelay, transition,
				pointsForMetrics);
		checkGlobalTimeTime(globalTime);
	}

	public void addDiscretEvent(double globalTime, double eventDelay,
			Transition transition) throws Exception {
		currentMetricsManager.addDiscretEvent(runCounter, globalTime, eventDelay, transition);
		checkGlobalTimeTime(globalTime);
	}

	/**
	 * The old run counter is added to the simulation total before it is replaced; swapping these
	 * two steps would drop that run's firings. Only the current metrics manager gets the new
	 * reward list; the rewardList field keeps the constructor's list.
	 */
	public void updateModel(EDSPN edspn,FireCounter runFireCounter) {
		currentMetricsManager.updateRewardList(edspn.getRewardMeasures());
		rfc.setModel(edspn);
		rfc.addFireCounter(currentRunFireCounter);
		currentRunFireCounter = runFireCounter;

	}

	public void addDiscretEvent(double globalTime, double eventDelay)
			throws Exception {
		currentMetricsManager.addDiscretEvent(runCounter,globalTime, eventDelay);
		checkGlobalTimeTime(globalTime);
	}

	/**
	 * Example with runs = 3 and simulation time 100: an event at time 100 in run 1 sets
	 * lastFinishedRun to 1 and runCounter to 2. The same event in run 3 sets lastFinishedRun to 3,
	 * resets runCounter to 1 and raises replicationCounter from 1 to 2. It then files the sampling
	 * points under replication 1.
	 */
	private void checkGlobalTimeTime(double currentRunGlobalTime) {
		if (currentRunGlobalTime >= parameters.getSimulationTime()) {
			boolean collectPointsFromLastReplication = false;
			if(runCounter == parameters.getRuns()){
				currentMetricsManager.computeStatistics();
				currentMetricsManager.releaseMemory();

				// The result is built even when it is not stored, because the collection step
				// below reads it.
				transientSimulationReplicationsResult = new TransientSimulationReplicationResult(replicationCounter,currentMetricsManager);
				if(parameters.saveAllSimulationData()){
					transientSimulationReplicationsResults.add(transientSimulationReplicationsResult);
				}

				replicationCounter++;
				collectPointsFromLastReplication = true;
				lastFinishedRun = runCounter;
				runCounter = 1;
				// Takes currentRunFireCounter, which updateModel may have swapped since the
				// constructor.
				currentMetricsManager = new TransientSimulationMetricsManager(parameters,
				rewardList, infoUpdatable,currentRunFireCounter);
			}else{
				lastFinishedRun = runCounter;
				runCounter++;
			}
			if(collectPointsFromLastReplication){
				TransientSimulationReplicationResult r = transientSimulationReplicationsResult;
				int i = 0;
				// The i-th metric is paired with the i-th ReplicationStatisticsMetric by position,
				// so both lists must follow the same reward order.
				for(TransientSimulationMetric m:r.getSimulationData().getSimulationMetricDataList()){
					List<SamplingPointStatistics> x = m.getSamplingPointsStatisticsFromLastRun();
					replicationsStatistics.get(i).addList(getLastFinishedReplication(),x);
					i++;
				}
			}


		}
	}

	public void computeStatistics() {
		computeReplicationsStatistics();
	}

	public int getReplicationCounter() {
		return replicationCounter;
	}

	public int getLastFinishedReplication() {
		return replicationCounter - 1;
	}

	public TransientSimulationMetricsManager getMetricsManager(){
		return currentMetricsManager;
	}

	public double getMetricMean(int index) {
		return currentMetricsManager.getMetricMean(index);
	}

	/**
	 * Returns the smallest required replication count over all reward metrics, or Double.MAX_VALUE
	 * when there are none.
	 */
	public double estimateNewNumberOfReplications(boolean updateStatistics) {
		double numberOfReplications = Double.MAX_VALUE;
		for(ReplicationStatisticsMetric metric:replicationsStatistics){
			double numberOfReplicationsTemp = metric.getNumberOfRequiredReplications();
			if(numberOfReplicationsTemp < numberOfReplications){
				numberOfReplications = numberOfReplicationsTemp;
			}
		}
		return numberOfReplications;

	}

	public void createPointFromInstantZero() throws Exception {
		currentMetricsManager.createPointForInstantZero(runCounter);
	}

	public List<ReplicationStatisticsMetric> getReplicationsStatisticsMetric() {
		return replicationsStatistics;
	}

	public void computeReplicationsStatistics() {
		for(ReplicationStatisticsMetric rsm:replicationsStatistics){
			rsm.computeStatisticsForSamplingPoints();
		}
	}

	private double maxError = 0;
	private boolean isErrorReached;

	/**
	 * The largest error is a percentage, so it is divided by 100 to compare with the relative
	 * error limit; for example, 4 gives 0.04, which is within a limit of 0.05. The outcome is
	 * cached for the no-argument overload and sent to infoUpdatable when one is set.
	 */
	public boolean isErrorReached(boolean computeStatistics) {
		maxError = getSEMaximumError()/100;
		isErrorReached = maxError <= parameters.getMaxRelativeError();
		if(infoUpdatable != null)
			infoUpdatable.updateInfoErrorReached(isErrorReached);
		return isErrorReached;
	}

	/**
	 * Returns the value cached by the last call of the one-argument overload, or false before any
	 * such call.
	 */
	public boolean isErrorReached() {
		return isErrorReached;
	}

	/**
	 * Takes the largest error percentage across reward metrics.
	 */
	public double getSEMaximumError() {
		double maxError = Double.MIN_VALUE;
		for(ReplicationStatisticsMetric metric:replicationsStatistics){
			double errorTemp = metric.getErrorPerc();
			if(errorTemp > maxError){
				maxError = errorTemp;
			}
			// While every error seen so far is no larger than Double.MIN_VALUE, the running
			// maximum is reported as 0.
			if(maxError == Double.MIN_VALUE){
				maxError = 0;
			}
		}
		return maxError;
	}

	/**
	 * Writes the log to the model path plus "_TransientSimulationReport.txt". Each reward then
	 * gets two CSV files, named by model path and reward name, with "_EXP_#n" inserted in
	 * experiments; for example, model path m and reward R give
	 * m_R_SamplingPointsBasicStatistics.csv. The per-replication logs follow only when all data is
	 * saved.
	 */
	public void saveSimulationResult(String log) throws Exception {
		FileOutputStream out = new FileOutputStream(parameters.getFile().getPath() +
		"_TransientSimulationReport.txt");
		PrintWriter p = new PrintWriter(out);
		p.print(log);
		p.close();
		for(ReplicationStatisticsMetric m:replicationsStatistics){
			String name = parameters.getFile().getPath();
			if(isExperiment){
				name += "_EXP_#" + experimentNumber + "_" + m.getRewardMeasure().getName();
			}else{
				name += "_" + m.getRewardMeasure().getName();
			}
			out = new FileOutputStream(name + "_SamplingPointsBasicStatistics.csv");
			p = new PrintWriter(out);
			p.print(m.getBasicStatistics());
			p.close();

			out = new FileOutputStream(name + "_SamplingPointsDetailedStatistics.csv");
			p = new PrintWriter(out);
			// Printing the metric itself writes its toString output as the detailed statistics.
			p.print(m);
			p.close();
		}
		if(parameters.saveAllSimulationData()){
			saveLongRunLog();
			saveDiscretEventDataLog();
			saveSamplingPointsLog();
			saveSamplingPointsStatisticsLog();
		}
	}

	/**
	 * For each reward index, concatenates that reward's long-run log from every stored replication
	 * and writes one CSV per reward.
	 */
	private void saveLongRunLog() throws Exception {
		for(int i=0;i<rewardList.size();i++){
			StringBuilder sb = new StringBuilder();
			for(int resultIndex=0;resultIndex < transientSimulationReplicationsResults.size(); resultIndex++){
				TransientSimulationReplicationResult r = transientSimulationReplicationsResults.get(resultIndex);
				sb.append(r.getSimulationData().saveSimulationLongRunLog(false, 0, resultIndex+1,i));
			}
			String name = parameters.getFile().getPath();
			if(isExperiment){
				name += "_EXP_#" + experimentNumber + "_" + rewardList.get(i).getName();
			}else{
				name += "_" + rewardList.get(i).getName();
			}
			FileOutputStream out = new FileOutputStream(name + "_LongRunLog.csv");
			PrintWriter p = new PrintWriter(out);
			p.print(sb.toString());
			p.close();
		}
	}

	/**
	 * Same layout as saveLongRunLog, writing each replication's discrete event log per reward.
	 */
	private void
	saveDiscretEventDataLog() throws Exception{
		for(int i=0;i<rewardList.size();i++){
			StringBuilder sb = new StringBuilder();
			for(int resultIndex=0;resultIndex < transientSimulationReplicationsResults.size(); resultIndex++){
				TransientSimulationReplicationResult r = transientSimulationReplicationsResults.get(resultIndex);
				sb.append(r.getSimulationData().saveDiscretEventLog(false, 0, resultIndex+1,i));
			}
			String name = parameters.getFile().getPath();
			if(isExperiment){
				name += "_EXP_#" + experimentNumber + "_" + rewardList.get(i).getName();
			}else{
				name += "_" + rewardList.get(i).getName();
			}
			FileOutputStream out = new FileOutputStream(name + "_DiscretEventDataLog.csv");
			PrintWriter p = new PrintWriter(out);
			p.print(sb.toString());
			p.close();
		}
	}

	/**
	 * Same layout as saveLongRunLog, writing each replication's sampling point statistics per
	 * reward.
	 */
	private void saveSamplingPointsStatisticsLog() throws Exception{
		for(int i=0;i<rewardList.size();i++){
			StringBuilder sb = new StringBuilder();
			for(int resultIndex=0;resultIndex < transientSimulationReplicationsResults.size(); resultIndex++){
				TransientSimulationReplicationResult r = transientSimulationReplicationsResults.get(resultIndex);
				sb.append(r.getSimulationData().saveSamplingPointsStatisticsLog(false, 0, resultIndex+1,i));
			}
			String name = parameters.getFile().getPath();
			if(isExperiment){
				name += "_EXP_#" + experimentNumber + "_" + rewardList.get(i).getName();
			}else{
				name += "_" + rewardList.get(i).getName();
			}
			FileOutputStream out = new FileOutputStream(name + "_SamplingPointsStatisticsData.csv");
			PrintWriter p = new PrintWriter(out);
			p.print(sb.toString());
			p.close();
		}
	}

	/**
	 * Same layout as saveLongRunLog, writing each replication's raw sampling point data per
	 * reward.
	 */
	private void saveSamplingPointsLog() throws Exception {
		for(int i=0;i<rewardList.size();i++){
			StringBuilder sb = new StringBuilder();
			for(int resultIndex=0;resultIndex < transientSimulationReplicationsResults.size(); resultIndex++){
				TransientSimulationReplicationResult r = transientSimulationReplicationsResults.get(resultIndex);
				sb.append(r.getSimulationData().saveSamplingPointsLog(false, 0, resultIndex+1, i));
			}
			String name = parameters.getFile().getPath();
			if(isExperiment){
				name += "_EXP_#" + experimentNumber + "_" + rewardList.get(i).getName();
			}else{
				name += "_" + rewardList.get(i).getName();
			}
			FileOutputStream out = new FileOutputStream(name + "_SamplingPointsData.csv");
			PrintWriter p = new PrintWriter(out);
			p.print(sb.toString());
			p.close();
		}
	}

	public List<ReplicationStatisticsMetric> getStatisticsPoints() {
		return replicationsStatistics;
	}

	/**
	 * Matches reward names ignoring case; the first match wins, and null is returned when none
	 * matches.
	 */
	public ReplicationStatisticsMetric getSimulationMetric(String metricName) {
		int index = -1;
		for(int i=0; i<rewardList.size();i++){
			if(rewardList.get(i).getName().equalsIgnoreCase(metricName)){
				index = i;
				break;
			}
		}

		if(index == -1)
			return null;

		ReplicationStatisticsMetric rsm = replicationsStatistics.get(index);


		return rsm;
	}

	/**
	 * Returns the same object as getFireCounterSimulation.
	 */
	public FireCounterSimulation getSimulationFireCounter() {
		return rfc;
	}

}
