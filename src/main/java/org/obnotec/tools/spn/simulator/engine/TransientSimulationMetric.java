/*
 * Collects, for one reward measure, the values a transient simulation reports for each run, and
 * turns them into sampling points and statistics across runs. Each addDiscretEvent call records an
 * event under its run number. Once an event reaches the configured simulation time, the run's
 * time-to-value map is sampled at multiples of the slot size, with the last point moved to the
 * simulation time. With DES1 the step value is read directly; other methods first build per-run
 * slots in processSlots. The per-point statistics are then recomputed. updateStatistics derives a
 * mean, a standard deviation and a Student-t interval from the last sampling point of runs 1 to
 * runCounter, and getNumberOfRequiredRuns reuses those figures, while the log methods render the
 * stored data as semicolon-separated text.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.simulator.outputanalisys.StudentTDistribution;

/**
 * One instance serves one reward measure. Every per-run map is keyed by the run number passed to
 * addDiscretEvent, and the statistics methods expect runs numbered from 1 without gaps.
 */
public class TransientSimulationMetric {

    private final RewardMeasure rewardMeasure;

    private final TransientParameters parameter;

    /**
     * Slots per run, built by processSlots for methods other than DES1; computeSamplingPointsM2
     * reads the slots of every run held here.
     */
    private Map<Integer, SlotSet> runsSet = new HashMap<Integer, SlotSet>();

    /**
     * Every event of a run in arrival order, including events at equal times, read by
     * getDiscretEventDataLog.
     */
    private Map<Integer, List<TransientSimulationEventData>> longRun = new HashMap<Integer, List<TransientSimulationEventData>>();

    /**
     * Per run, time to measure sorted by time, where a later value at an existing time replaces
     * the earlier one. Sampling reads this map, and freeMemory keeps it.
     */
    private final Map<Integer, TreeMap<Double, Double>> simulationData;

    /**
     * Like simulationData, but with a single point per event (its measure, or the last computed
     * value); read by getLongRunLog.
     */
    private Map<Integer, TreeMap<Double, Double>> simulationDiscretEventData;

    /**
     * Per run, N+1 sampling points: index 0 at time 0, index i at slotSize·i, the last at the
     * simulation time.
     */
    private Map<Integer, List<? extends SamplingPoint>> samplingPoints;

    /**
     * Per run, one statistics object per sampling point index 0..N; freeMemory keeps it.
     */
    private final Map<Integer, List<SamplingPointStatistics>> samplingPointsStatistics;

    /**
     * Run number of the latest addDiscretEvent call; computeMean and the interval also treat it as
     * the count of finished runs.
     */
    private int runCounter;

    /**
     * Mean and sample standard deviation of the last sampling point's measure over runs, set by
     * updateStatistics.
     */
    private double mean;

    private double stdDev;

    /**
     * Interval bounds are mean minus and plus the t-based half-width.
     */
    private double lowerBoundConfidenceInterval;

    private double upperBoundConfidenceInterval;

    /**
     * Half-width relative to the mean, in percent.
     */
    private double error_perc;

    private double error;

    /**
     * Standard error s/√n, without the t factor.
     */
    private double errorReal;

    /**
     * Drops the raw events, slots, sampling points and per-event maps, while simulationData and
     * the statistics lists stay.
     */
    public void freeMemory() {
        runsSet = new HashMap<Integer, SlotSet>();
        longRun = new HashMap<Integer, List<TransientSimulationEventData>>();
        samplingPoints = new HashMap<Integer, List<? extends SamplingPoint>>();
        simulationDiscretEventData = new HashMap<Integer, TreeMap<Double, Double>>();
    }

    /**
     * The header is written on every call, not just for replication 1. Each row starts with the
     * replication and metric name, and the event's toString supplies the rest.
     */
    public String getDiscretEventDataLog(final int replicationNumber) {
        StringBuilder sb = new StringBuilder();
        sb.append("Replication;Metric;Run;GlobalTime;Transition;EventDelay;Measure\n");

        for (Map.Entry<Integer, List<TransientSimulationEventData>> entry : longRun.entrySet()) {
            for (TransientSimulationEventData event : entry.getValue()) {
                sb.append(replicationNumber);
                sb.append(";");
                sb.append(rewardMeasure.getName());
                sb.append(";");
                sb.append(event.toString());

            }
        }

        return sb.toString();
    }

    public String getLongRunLog(int replicationNumber) {
        StringBuilder sb = new StringBuilder();
        // Header only for replication 1, so the output of later replications can be appended
        // without a repeated header.
        if (replicationNumber == 1) {
            sb.append("Replication;Run;Metric;GlobalTime;Measure\n");
        }
        // Runs come in HashMap order; within a run, rows are in ascending time because each value
        // map is a TreeMap.
        for (Map.Entry<Integer, TreeMap<Double, Double>> entry : simulationDiscretEventData.entrySet()) {
            for (Map.Entry<Double, Double> entry2 : entry.getValue().entrySet()) {
                sb.append(replicationNumber);
                sb.append(";");
                sb.append(entry.getKey());
                sb.append(";");
                sb.append(rewardMeasure.getName());
                sb.append(";");
                sb.append(entry2.getKey());
                sb.append(";");
                sb.append(entry2.getValue());
                sb.append(";");
                sb.append("\n");

            }
        }

        return sb.toString();
    }

    public String getSamplingPointsLog(int replicationNumber) {
        StringBuilder sb = new StringBuilder();
        if (replicationNumber == 1) {
            sb.append("Metric;Replication;Run;Slot;SlotSize;SlotTime;Measure;\n");
        }
        for (Map.Entry<Integer, List<? extends SamplingPoint>> entry : samplingPoints.entrySet()) {
            for (SamplingPoint event : entry.getValue()) {
                sb.append(rewardMeasure.getName());
                sb.append(";");
                sb.append(replicationNumber);
                sb.append(";");
                sb.append(entry.getKey());
                sb.append(";");
                // Remaining columns come from SamplingPoint.toString; the time-0 point at index 0
                // is included.
                sb.append(event);
            }
        }
        return sb.toString();
    }

    public String getSamplingPointsStatisticsLog(int replicationNumber) {
        StringBuilder sb = new StringBuilder();
        // The confidence level is written into the interval column names, e.g. "CI LB(0.95);".
        double CI = parameter.getConfidenceLevel();
        if (replicationNumber == 1) {
            sb.append("Replication;Metric;Run;Slot;SlotTime;").append("Sample Size, n;")
                    .append("CI LB(").append(CI).append(");")
                    .append("CI UB(").append(CI).append(");")
                    .append("Mean;").append("Midrange;")
                    .append("Minimum;").append("1st Quartile;").append("2nd Quartile;").append("3rd Quartile;").append("Maximum;")
                    .append("IQR;").append("Range;").append("RMS;")
                    .append("Variance, s^2;").
                    append("St Dev, s;").
                    append("Mean Abs Dev;")
                    .append("Coeff Of Var;").append("Sum;").append("Sum Sq;")
                    .append("Skewness;").append("Kurtosis;")
                    .append("Std Error;").append("Relative Error (%)\n");
        }
        for (Map.Entry<Integer, List<SamplingPointStatistics>> entry : samplingPointsStatistics.entrySet()) {
            for (SamplingPointStatistics event : entry.getValue()) {
                sb.append(replicationNumber);
                sb.append(";");
                sb.append(rewardMeasure.getName());
                sb.append(";");
                sb.append(entry.getKey());
                sb.append(";");
                sb.append(event.toString());
            }
        }
        return sb.toString();
    }

    /**
     * simulationData and samplingPointsStatistics are final and created only here, so freeMemory
     * never replaces them.
     */
    public TransientSimulationMetric(final TransientParameters parameter, final RewardMeasure rewardMeasure) {
        this.parameter = parameter;
        this.rewardMeasure = rewardMeasure;
        simulationData = new HashMap<Integer, TreeMap<Double, Double>>();
        simulationDiscretEventData = new HashMap<Integer, TreeMap<Double, Double>>();
        samplingPoints = new HashMap<Integer, List<? extends SamplingPoint>>();
        samplingPointsStatistics = new HashMap<Integer, List<SamplingPointStatistics>>();
    }

    public int getRunCounter() {
        return runCounter;
    }

    /**
     *
     * @param runCounter current run number
     * @param globalTime globalTime from internal event of simulation
     * (enabling, firing, etc)
     * @param measure
     * @param eventDelay
     * @param transition
     */
    public void addDiscretEvent(int runCounter, double globalTime, double measure, double eventDelay, Transition transition) {
        // The private compute methods and the getters use this field as the current run.
        this.runCounter = runCounter;
        List<TransientSimulationEventData> eventDataList = null;
        /* add the data for studies later*/
        if (longRun.containsKey(runCounter)) {
            eventDataList = longRun.get(runCounter);
        } else {
            eventDataList = new ArrayList<TransientSimulationEventData>();
            longRun.put(runCounter, eventDataList);
        }
        eventDataList.add(new TransientSimulationEventData(runCounter, globalTime, measure, eventDelay, transition));
        /* add the data for collecting sampling points*/
        if (simulationData.containsKey(runCounter)) {
            // put replaces the value at an identical time, so a later event at the same time wins
            // here, while longRun keeps both.
            simulationData.get(runCounter).put(globalTime, measure);
            simulationDiscretEventData.get(runCounter).put(globalTime, measure);
        } else {
            TreeMap<Double, Double> discretEvent1 = new TreeMap<Double, Double>();
            discretEvent1.put(globalTime, measure);
            simulationData.put(runCounter, discretEvent1);
            
            TreeMap<Double, Double> discretEvent2 = new TreeMap<Double, Double>();
            discretEvent2.put(globalTime, measure);
            simulationDiscretEventData.put(runCounter, discretEvent2);
        }
        // Any event at or past the simulation time closes the run: its sampling points are rebuilt
        // and the per-point statistics updated.
        if (globalTime >= parameter.getSimulationTime()) {
            //create and fill samplingpoints with values
            if (parameter.getMethod() == TransientSimulationMethod.DES1) {
                computeSamplingPointsM1();
            } else {
                processSlots();
                computeSamplingPointsM2();
            }
            computeStatisticsForSamplingPoints();
        }
    }

    /**
     *
     * @param runCounter current run number
     * @param globalTime globalTime from internal event of simulation
     * (enabling, firing, etc)
     * @param eventDelay
     * @param transition
     * @param computedValuesForSamplingPoints
     */
    public void addDiscretEvent(int runCounter, double globalTime, double eventDelay, Transition transition, TreeMap<Double, Double> computedValuesForSamplingPoints) {
        this.runCounter = runCounter;
        List<TransientSimulationEventData> eventDataList = null;
        /* add the data for studies later*/
        if (longRun.containsKey(runCounter)) {
            eventDataList = longRun.get(runCounter);
        } else {
            eventDataList = new ArrayList<TransientSimulationEventData>();
            longRun.put(runCounter, eventDataList);
        }
        // computedValuesForSamplingPoints must not be empty, because its last entry supplies the
        // event's measure here and in simulationDiscretEventData.
        eventDataList.add(new TransientSimulationEventData(runCounter, globalTime, computedValuesForSamplingPoints.lastEntry().getValue(), eventDelay, transition));

        /* add the data for collecting sampling points*/
        if (simulationData.containsKey(runCounter)) {
            // All computed points go into simulationData, so sampling sees values between events
            // too; simulationDiscretEventData gets only the last point.
            for (Map.Entry<Double, Double> entry : computedValuesForSamplingPoints.entrySet()) {
                simulationData.get(runCounter).put(entry.getKey(), entry.getValue());
            }
            simulationDiscretEventData.get(runCounter).put(computedValuesForSamplingPoints.lastEntry().getKey(), computedValuesForSamplingPoints.lastEntry().getValue());
        } else {
            // A new TreeMap is filled instead of storing the caller's map, so later changes to
            // that map don't reach the stored data.
            TreeMap<Double, Double> discretEvent = new TreeMap<Double, Double>();
            for (Map.Entry<Double, Double> entry : computedValuesForSamplingPoints.entrySet()) {
                discretEvent.put(entry.getKey(), entry.getValue());
            }
            simulationData.put(runCounter, discretEvent);
            TreeMap<Double, Double> lastDiscretEvent = new TreeMap<Double, Double>();
            lastDiscretEvent.put(computedValuesForSamplingPoints.lastEntry().getKey(), computedValuesForSamplingPoints.lastEntry().getValue());
            simulationDiscretEventData.put(runCounter, lastDiscretEvent);
        }

        // Same closing step as the other overload.
        if (globalTime >= parameter.getSimulationTime()) {
            //create and fill samplingpoints with values
            if (parameter.getMethod() == TransientSimulationMethod.DES1) {
                computeSamplingPointsM1();
            } else {
                processSlots();
                computeSamplingPointsM2();
            }
            computeStatisticsForSamplingPoints();
        }

    }

    /**
     * Builds one Slot per sampling point for the current run from the stored points around each
     * sampling time.
     */
    private void processSlots() {
        if (!runsSet.containsKey(runCounter)) {
            runsSet.put(runCounter, new SlotSet());
        }
        // samplingPointTime starts at slotSize and grows by slotSize each pass, so pass i looks at
        // slotSize·i.
        double samplingPointTime = parameter.getSlotSize();
        int currentSlot = 1;
        for (int i = 1; i <= parameter.getSamplingPoints(); i++) {
            //get down and upper bounds 
            Entry<Double, Double> leftValues = simulationData.get(runCounter).lowerEntry(samplingPointTime);
            // If the right point lies past the next boundary slotSize·(i+1), or on the last pass
            // past the sampling time, it becomes a point one time unit after the sampling time
            // with the left value. Example: slotSize 10, points at 4 and 25, pass 1: 25 > 20, so
            // right becomes (11, value at 4).
            Entry<Double, Double> rightValues = simulationData.get(runCounter).ceilingEntry(samplingPointTime);

            //controle evita uma mudança muito longa entre uma janela e outra
            if (i < parameter.getSamplingPoints() && rightValues.getKey() > parameter.getSlotSize() * (i + 1)) {
                //TODO mudar o hardcode 1 por um valor que represente o passo configuravel da simulacao discreta
                rightValues = new AbstractMap.SimpleEntry<Double, Double>(samplingPointTime + 1.0, leftValues.getValue());

            } else if (i == parameter.getSamplingPoints() && rightValues.getKey() > samplingPointTime) {
                rightValues = new AbstractMap.SimpleEntry<Double, Double>(samplingPointTime + 1.0, leftValues.getValue());

            }

            //TODO mudar o hardcode 1 por um valor que represente o passo configuravel da simulacao discreta
            if (leftValues.getKey() < parameter.getSlotSize() * i) {
                // A left point before slotSize·i moves to one time unit before the sampling time
                // with its value kept; in the example left becomes (9, value at 4).
                leftValues = new AbstractMap.SimpleEntry<Double, Double>(samplingPointTime - 1.0, leftValues.getValue());
            }

            //last sampling is equal to simtime
            if (i == parameter.getSamplingPoints()) {
                // The lookups used slotSize·N, and only the time stored in the last Slot becomes
                // the simulation time, e.g. 45 instead of 40 for slotSize 10 and N 4.
                samplingPointTime = parameter.getSimulationTime();
            }
            //TODO deixar de utilizar um hash
            runsSet.get(runCounter).addSlot(new Slot(rewardMeasure, runCounter, currentSlot, samplingPointTime, leftValues, rightValues));
            // Slot numbers start at 1 and match i; computeSamplingPointsM2 reads slot k at list
            // index k-1.
            currentSlot++;
            samplingPointTime += parameter.getSlotSize();
        }
    }

    /**
     * Null until the current run has reached the simulation time.
     */
    public List<SamplingPointStatistics> getStatisticsPointsFromLastRun() {
        return samplingPointsStatistics.get(runCounter);
    }

    public SamplingPointStatistics getStatisticsFromLastPointLastRun() {
        // Index N is the last point because the list holds N+1 entries, starting with the time-0
        // point.
        return samplingPointsStatistics.get(runCounter).get(parameter.getSamplingPoints());
    }

    /**
     * Builds the current run's sampling points and feeds each one the left and right points of the
     * matching slot from every run kept in runsSet.
     */
    private void computeSamplingPointsM2() {
        List<SamplingPointM2> samplingPointsList = new ArrayList<SamplingPointM2>();
        int currentSlot = 0;
        // Point 0 lies at time 0 with size 0; its measure is set from the run's first value below,
        // not from slots.
        samplingPointsList.add(new SamplingPointM2(parameter, rewardMeasure, currentSlot++, 0.0, 0.));
        double samplingPointTime = parameter.getSlotSize();
        for (int i = 1; i <= parameter.getSamplingPoints(); i++) {
            // Times are slotSize·i, with the last at the simulation time; slotSize 10, N 4 and
            // simulation time 45 give 0, 10, 20, 30, 45.
            samplingPointsList.add(new SamplingPointM2(parameter, rewardMeasure, currentSlot++, parameter.getSlotSize(), i == parameter.getSamplingPoints() ? parameter.getSimulationTime() : samplingPointTime));
            samplingPointTime += parameter.getSlotSize();
        }
        samplingPoints.put(runCounter, samplingPointsList);

        Map<Integer, List<Map.Entry<Double, Double>>> leftPoints = new HashMap<Integer, List<Entry<Double, Double>>>();
        Map<Integer, List<Map.Entry<Double, Double>>> rightPoints = new HashMap<Integer, List<Entry<Double, Double>>>();

        // Groups slot points by slot number across runs, so leftPoints.get(k) holds slot k's left
        // point from each run.
        for (Entry<Integer, SlotSet> entry : runsSet.entrySet()) {
            for (int slotNumber = 1; slotNumber <= entry.getValue().getSlots().size(); slotNumber++) {
                List<Map.Entry<Double, Double>> leftPointsForCurrentSlot = null;
                if (leftPoints.containsKey(slotNumber)) {
                    leftPointsForCurrentSlot = leftPoints.get(slotNumber);
                } else {
                    leftPointsForCurrentSlot = new ArrayList<Entry<Double, Double>>();
                    leftPoints.put(slotNumber, leftPointsForCurrentSlot);
                }
                List<Map.Entry<Double, Double>> rightPointsForCurrentSlot = null;
                if (rightPoints.containsKey(slotNumber)) {
                    rightPointsForCurrentSlot = rightPoints.get(slotNumber);
                } else {
                    rightPointsForCurrentSlot = new ArrayList<Entry<Double, Double>>();
                    rightPoints.put(slotNumber, rightPointsForCurrentSlot);
                }
                Slot slot = entry.getValue().getSlots().get(slotNumber - 1);
                leftPointsForCurrentSlot.add(slot.getLeftPoints());
                rightPointsForCurrentSlot.add(slot.getRightPoints());
            }
        }
        // Point 0 takes the earliest value of the current run.
        samplingPointsList.get(0).setMeasure(simulationData.get(runCounter).firstEntry().getValue());
        for (int i = 1; i <= parameter.getSamplingPoints(); i++) {
            SamplingPointM2 sp = samplingPointsList.get(i);
            // Point i is filled from slot i of each run.
            sp.processSamplingPoints(leftPoints.get(i), rightPoints.get(i));
        }
    }

    /**
     * Samples the current run's value map as a step function at each sampling time; the run must
     * have stored values.
     */
    private void computeSamplingPointsM1() {
        List<SamplingPoint> samplingPointsList = new ArrayList<SamplingPoint>();
        int currentSlot = 0;
        samplingPointsList.add(new SamplingPoint(parameter, rewardMeasure, currentSlot++, 0.0, 0.));
        double samplingPointTime = parameter.getSlotSize();
        for (int i = 1; i <= parameter.getSamplingPoints(); i++) {
            samplingPointsList.add(new SamplingPoint(parameter, rewardMeasure, currentSlot++, parameter.getSlotSize(), i == parameter.getSamplingPoints() ? parameter.getSimulationTime() : samplingPointTime));
            samplingPointTime += parameter.getSlotSize();
        }
        samplingPoints.put(runCounter, samplingPointsList);

        TreeMap<Double, Double> valuesOfCurrentRun = null;

        if (simulationData.containsKey(runCounter)) {
            valuesOfCurrentRun = simulationData.get(runCounter);
        }

        double y[] = new double[valuesOfCurrentRun.size()];
        double x[] = new double[valuesOfCurrentRun.size()];
        samplingPointsList.get(0).setMeasure(valuesOfCurrentRun.firstEntry().getValue());
        int i = 0;
        // x and y receive times and values in ascending time order.
        for (Map.Entry<Double, Double> entry : valuesOfCurrentRun.entrySet()) {
            y[i] = entry.getValue();
            x[i] = entry.getKey();
            i++;
        }

        for (int j = 1; j <= new Double(parameter.getSamplingPoints()).intValue(); j++) {
            // Example with values 0→2, 7→5, 12→3: at time 10 the ceiling key 12 exceeds 10, so the
            // value at 7, which is 5, is taken; time 12 matches exactly and takes 3.
            SamplingPoint sp = samplingPointsList.get(j);
            double value = 0.0;
            //TODO choose what value should be collected: using an interpolation function or by taking the closest point
            // takes the value at the sampling time, or the last one before it
            if (valuesOfCurrentRun.ceilingEntry(sp.getTime()).getKey() > sp.getTime()) {
                value = valuesOfCurrentRun.lowerEntry(sp.getTime()).getValue();
            } else {
                value = valuesOfCurrentRun.ceilingEntry(sp.getTime()).getValue();
            }
            sp.setMeasure(value);
        }
    }

    /**
     * For each index, adds that sampling point's measure from every run held in samplingPoints to
     * the current run's statistics, then recomputes them at the configured confidence level.
     */
    private void computeStatisticsForSamplingPoints() {
        // The list of N+1 entries is created the first time a run closes; a later call for the
        // same run adds to the existing entries.
        if (!samplingPointsStatistics.containsKey(runCounter)) {
            List<SamplingPointStatistics> pointsStatisticsList = new ArrayList<SamplingPointStatistics>();
            samplingPointsStatistics.put(runCounter, pointsStatisticsList);
            for (int i = 0; i <= parameter.getSamplingPoints(); i++) {
                pointsStatisticsList.add(new SamplingPointStatistics(runCounter, i, parameter, rewardMeasure));
            }
        }
        // Because samplingPoints keeps earlier runs unless freeMemory cleared it, a run's
        // statistics describe every run stored at that moment.
        for (Map.Entry<Integer, List<? extends SamplingPoint>> entry : samplingPoints.entrySet()) {
            for (int i = 0; i < entry.getValue().size(); i++) {
                samplingPointsStatistics.get(runCounter).get(i).addValue(entry.getValue().get(i).getMeasure());
            }
        }
        for (SamplingPointStatistics sps : samplingPointsStatistics.get(runCounter)) {
            sps.computeStatistics(parameter.getConfidenceLevel());
        }
    }

    /**
     * Order matters: the standard deviation uses the mean just computed, and the interval uses
     * both.
     */
    public void updateStatistics() {
        computeMean();
        computeStandardDeviation(mean);
        updateConfidenceInterval(parameter.getConfidenceLevel());
    }

    public int getCurrentRun() {
        return runCounter;
    }

    public double estimateNewNumberOfRuns(boolean updateStatistics) {
        return getNumberOfRequiredRuns(updateStatistics);
    }

    public double getMean() {
        return this.mean;
    }

    public double getStandardDeviation() {
        return stdDev;
    }

    public double getErrorPerc() {
        return error_perc;
    }

    /**
     * Averages the last sampling point's measure over runs 1..runCounter, each of which still
     * needs its sampling points. Measures 8, 10 and 12 give a mean of 10, and with runCounter 0
     * the result is NaN.
     */
    public double computeMean() {
        double sumOfAverages = 0.0;
        for (int i = 1; i <= runCounter; i++) {
            sumOfAverages += samplingPoints.get(i).get(new Long(parameter.getSamplingPoints()).intValue()).getMeasure();
        }
        return mean = sumOfAverages / runCounter;
    }

    /**
     * Sample standard deviation with divisor n-1: measures 8, 10 and 12 with mean 10 give
     * sqrt((4+0+4)/2) = 2. With one run the divisor is 0 and the result is NaN.
     */
    private double computeStandardDeviation(double mean) {
        double sumOfSquares = 0.0;
        for (int i = 1; i <= runCounter; i++) {
            sumOfSquares += Math.pow(samplingPoints.get(i).get(new Long(parameter.getSamplingPoints()).intValue()).getMeasure() - mean, 2.0);
        }
        stdDev = Math.sqrt(1.0 / (runCounter - 1) * sumOfSquares);
        return stdDev;
    }

    /**
     * @return the number of replications to achieve the error and confidence
     * level required
     */
    public double getNumberOfRequiredRuns(boolean computeStatistics) {
        // With false, stdDev and mean keep the values from the last updateStatistics call.
        if (computeStatistics) {
            updateStatistics();
        }

        // Degrees of freedom are runCounter-1, and param is the upper quantile level, e.g. 0.975
        // for confidence 0.95.
        StudentTDistribution student = new StudentTDistribution(runCounter - 1);
        double param = 1 - (1 - parameter.getConfidenceLevel()) / 2;
        double tValue = student.inverseCDF(param);

        // The local error_perc shadows the field and holds the maximum relative error in percent.
        // The result is (t·s / (ε·mean))², the runs needed to reach that precision.
        double error_perc = 100.0 * parameter.getMaxRelativeError();

        // Example: t 2.262 at 9 degrees, s 2, mean 10 and maximum relative error 0.05 give
        // (2.262·2·20/10)² ≈ 81.9 runs.
        return Math.pow(tValue * stdDev * (100.0 / error_perc) / mean, 2.0);
    }

    /**
     * method to compute the confidence interval
     *
     * @param confidenceLevel
     */
    private void updateConfidenceInterval(double confidenceLevel) {
        // param is the lower tail, e.g. 0.025 for 0.95; its t quantile is negative, and abs turns
        // it into the upper quantile by symmetry.
        double param = (1.0 - confidenceLevel) / 2;
        double tValue = new StudentTDistribution(runCounter - 1).inverseCDF(param);
        tValue = Math.abs(tValue);

        // Example: t 2.262, s 2, n 10 and mean 10 give a half-width of 2.262·2/3.162 ≈ 1.43, an
        // interval of 8.57 to 11.43, and error_perc ≈ 14.3.
        double temp = tValue * (stdDev / Math.sqrt(runCounter));
        lowerBoundConfidenceInterval = mean - temp;
        upperBoundConfidenceInterval = mean + temp;
        // The half-width is t·s/√n. error_perc is the half-width relative to the mean, and error
        // equals errorReal.
        errorReal = (stdDev / Math.sqrt(runCounter));
        error_perc = 100.0 * temp / mean;

        error = errorReal;

    }

    public RewardMeasure getRewardMeasure() {
        return rewardMeasure;
    }

    @Deprecated
    public List<? extends SamplingPoint> getSamplingPointsFromLastRun() {
        // Null until the current run has reached the simulation time, and again after freeMemory.
        return samplingPoints.get(runCounter);
    }

    /**
     * Returns the same list as getStatisticsPointsFromLastRun.
     */
    public List<SamplingPointStatistics> getSamplingPointsStatisticsFromLastRun() {
        return samplingPointsStatistics.get(runCounter);
    }

}
