/*
 * Simulates an EDSPN model event by event in one of two modes. Stationary mode repeats batch runs
 * until the relative error of one metric, measured across runs, falls below a target. Transient
 * mode repeats replications from time zero up to a horizon, recording a reward condition at each
 * fixed-width time slot. Every run starts in initRun, which builds a fresh model, schedules its
 * enabled transitions and picks the next component to fire. Each loop step then advances the model
 * metrics by that component's time, fires its transition and reschedules. The stop checks count
 * runs, feed the statistics, start the next run, and also stop once a wall-clock limit passes;
 * progress goes to the task objects through outputText.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JFrame;

import org.obnotec.tools.spn.experiment.ExperimentEngine;
import org.obnotec.tools.spn.gui.JDialogSimulationOutput;
import org.obnotec.tools.spn.gui.graphview.ChartTransient;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.expressions.LogicCondition;
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;
import org.obnotec.tools.spn.simulator.entities.SELComponentModel;
import org.obnotec.tools.spn.simulator.outputanalisys.DataAnalyzer;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;

/**
 * Two kinds of state live here: per-run state (model, event list, intra-run counter, clock), which
 * initRun replaces, and cross-run state (dataAnalyzerInterRuns, counterInterRun), which neither
 * runStationary nor runTransient resets, so one instance carries those values into a later call.
 */
public class Engine {
	
	/** The list of scheduled events(transitions). 
	 * 
	 */
	private ScheduledEventList scheduledEventList;
	
    /** The data analyzer for the interes metric in each run
     * 
     */
    private DataAnalyzer dataAnalyzerInterRuns;
    
    /** The model simulated by the engine. 
     * 
     */
    private EDSPN model;
    
    /** The number of expected runs to achieve the given error with the given confidence level.  
     * 
     */
    private int expectedRuns;
    
    /** The model generator used by the engine to generate the model used. 
     * 
     */
    private InterfaceModelGenerator modelGenerator;
    
    /** The number of firings on each intra-run for the transitions (needed to calculate the metrics).  
     * 
     */	
	private int runSize;
	
    /** The confidence level used in the data analysis.  
     * 
     */	
	private double confidenceLevel;
	
    /** The maximum permissible relative error.  
     * 
     */	
	private double error;
	
    /** Counter to the number of firings on the current intra-run.  
     * 
     */	
	private int counterIntraRun;
	
    /** Counter to the number of the current inter-run.  
     * 
     */		
	private int counterInterRun;
	
    /** The firing counter for all transitions.  
     * 
     */	
	private FireCounter fireCounter;
	
    /** The minimum number of firings expected for each transition.  
     * 
     */	
	private int minNumberFiresForEachTransition;
	
    /** the warm up period, it determines the minimal cicles of simulation to produce witchs not are included in the results 
     * 
     */
    private int warmUpPeriod;

    /** Time when it begins a simulation 
     * 
     */
    private long startTime;
    
    /** the maximum time of simulation  
     * 
     */	
    private long maxTime;    
    
    /** the graphic for output text of simulation */
    private JDialogSimulationOutput jDialogSimulationOutput ;
	
    /** the maximum simulation time for transient simulation */ 
	private long maxSimulationTime;
	
    /** number of sampling points of transient simulation */ 
	private long samplingPoints;
	
    /** File used to output the result of the transient simulations  */
	private File fileOutputTransient;
	
    /** List used to accumulate the result of the simulations by slot */
	private TransientConfidenceList transientConfidenceList;
    
    /** the current time of the simulation  */
    private double currentSimulationTime;
    
    /** list of transitions enabled in the current time */
    private ArrayList<Transition> feasiblesEvents; 
    
    /** component SELComponentModel next to fire */
    private SELComponentModel selComponentActual;
    
	/**
	 * Index of the next transient slot to be written in transientConfidenceList; initRunTransient
	 * resets it to 0 and runTransient adds one for each slot boundary the clock crosses.
	 */
	private int currentIndexTransientSimulation;
	
    /** Flag that indicates if utilized the mean time to failure method */
    private boolean calculateMTTF;
    
    /** attribute that keeps the mean time to failure  */
    private double meanTimeToFailure;
    
    /** attribute that keeps the mean time to repair  */
    private double meanTimeToRepair;
    
	/** Flag that indicates if it is runs the experiment */
	private boolean experiment;
	
	/**
	 * When non-null, outputText sends it the inter-run count as progress, and runStationary calls
	 * setMaximum on it at the end.
	 */
	private ExperimentEngine.TaskStationaty taskStationaty;
	
	/**
	 * When non-null, and no stationary task is set, it receives a percentage based on how far the
	 * error has converged; runTransient sets it to 100 after the loop ends.
	 */
	private ExperimentEngine.TaskTransient taskTransient;
	
	/**
	 * Holds only the most recent line passed to outputText, plus a newline; each call overwrites
	 * it, and it stays unchanged while experiment is true.
	 */
	private String text;
	
	/** Allows the storage of the first error calculated for the simulation, used in the calculation of the progress of the transient simulation */
	private double firstError = Double.NEGATIVE_INFINITY;
    
	/**
	 * counterInterRun starts at zero and the model generator stays null, so initRun throws a
	 * NullPointerException until setModelGenerator supplies a generator.
	 */
	public Engine() {
    	dataAnalyzerInterRuns = new DataAnalyzer();
    	counterInterRun = 0;
	}
	
	/**
	 * Calls the no-argument constructor first, so the inter-run analyzer exists before the
	 * generator is stored.
	 */
	public Engine(InterfaceModelGenerator interfaceModelGenerator) {
    	this();
    	modelGenerator = interfaceModelGenerator;
	}
	
	/**
	 * Alias for the inter-run count; getResults uses it for the run totals.
	 */
	public int getCounterRuns() {
		return getCounterInterRun();
	}

	/**
	 * @return the runSize
	 */
	public int getRunSize() {
		return runSize;
	}

	/**
	 * @return the taskStationaty
	 */
	public ExperimentEngine.TaskStationaty getTaskStationaty() {
		return taskStationaty;
	}

	/**
	 * @param taskStationaty the taskStationaty to set
	 */
	public void setTaskStationaty(ExperimentEngine.TaskStationaty taskStationaty) {
		this.taskStationaty = taskStationaty;
	}

	/**
	 * Order matters: the model must exist before its enabled transitions are read, and a new
	 * ScheduledEventList keeps events from the previous run out. updateList at time 0 schedules
	 * the enabled set and returns the component to fire first, which becomes selComponentActual.
	 */
	public void initRun() throws Exception {
    	setModel(getModelGenerator().generateModel());
    	setScheduledEventList(new ScheduledEventList());
    	setCounterIntraRun(0);
    	setFeasiblesEvents(getModel().getFeasibles());
    	setSelComponentActual(getScheduledEventList().updateList(getFeasiblesEvents(), 0));
    }
	
	public void initRunStationary() throws Exception {
    	initRun();
    	// Sizes the FireCounter to the model's transition count with the configured minimum, so
    	// canStopStationary can require that every transition reach it before a run ends.
    	setFireCounter(new FireCounter(getModel().getTransitions().size(), getMinNumberFiresForEachTransition()));
    	// Called at the start of every stationary run, after the new model is generated.
    	ExponentialRandomVariateGenerator.getInstance().restartSeed();
   	}

	/**
	 * Like the stationary start, but also resets the simulated clock and slot index, so each
	 * replication fills slots from the first one; no FireCounter is used here.
	 */
	public void initRunTransient() throws Exception {
		initRun();
		setCurrentSimulationTime(0);
		setCurrentIndexTransientSimulation(0);
		ExponentialRandomVariateGenerator.getInstance().restartSeed();
	}
	
	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	public void outputText(String s) {
		
		// In experiment mode the whole method does nothing: no text is stored and no progress is
		// reported.
		if (!isExperiment()) {
			
			setText(s + "\n");
			if (getDataAnalyzerInterRuns() != null) {
				
				// The stationary task is checked first, so if both tasks are set, only that one
				// gets progress.
				if (getTaskStationaty() != null) { 
				
					getTaskStationaty().setProgresso(getCounterInterRun());
				}
				else if (getTaskTransient() != null) { 
					
					double errorTemp = getTransientConfidenceList().getMaximumError();
					// Progress is only computed once canStopTransient has stored a non-zero
					// baseline error and the current maximum error is positive.
					if (getFirstError() != Double.NEGATIVE_INFINITY && getFirstError() != 0 && errorTemp > 0) { 
						
						// Linear progress from the first error to the target error. For example,
						// with first error 0.5, target 0.05 and current 0.2: 100 -
						// (int)(100*0.15/0.45) = 100 - 33 = 67.
						int prog = 100 - (int) (100*(errorTemp - getError())/(getFirstError() - getError()));
						// Capped at 99, so only the end of runTransient reports 100.
						if (prog >= 100) {
							
							prog = 99;
						}
						getTaskTransient().setProgresso(prog);
					}
				}
			} 
		}
	} 
	
	/**
	 * Each outputText call overwrites text, so after this returns, text holds just a newline; the
	 * three calls still trigger progress updates.
	 */
	public void initOutputScreen(String message) {
		if (!isExperiment()) {
			outputText("");
			outputText(message);
			outputText("");
		}
	}
	
	/**
	 * Splits elapsed wall-clock time into parts. For example, 3,725,000 ms is 3725 s, giving 5
	 * seconds, 62 % 60 = 2 minutes and 1 hour. Hours do not wrap.
	 */
	public void printTime() {
		long miliseconds = System.currentTimeMillis() - getStartTime(); 
		int  seconds = (int) ((miliseconds/1000) % 60); 
		int minutes = (int)  (((miliseconds/1000)/60) % 60);
		int hours = (int) (((miliseconds/1000)/60)/60);  
		outputText("Time Spend: " + hours + " hour(s) " + minutes + " minutes(s) " + seconds + " second(s) ");
	}

	/**
	 * Writes one line per sampling point from the per-slot analyzers, collects the slot means for
	 * a chart window, and appends the MTTF when requested. Throws FileNotFoundException if the
	 * output file cannot be opened.
	 */
	public void printFile(TransientParameters transientParameters) throws FileNotFoundException {

		ArrayList<Double> doubles = new ArrayList<Double>();
		FileOutputStream out = new FileOutputStream(getFileOutputTransient());
		PrintWriter p = new PrintWriter(out);
		DataAnalyzer dataAnalyzer;
		for (int i = 0; i < getSamplingPoints(); i++) {

			dataAnalyzer = getTransientConfidenceList().getDataAnalyzerByIndex(i);
			// The time label is the end of slot i; with slotSize 10 the labels are 10, 20, 30 and
			// so on.
			p.print("Time: " + transientParameters.getSlotSize()*(i+1));
			p.print("\tMean: " + dataAnalyzer.getMean());
			p.print("\tCI: [" + dataAnalyzer.getLowerBoundConfidenceInterval() + "," + dataAnalyzer.getUpperBoundConfidenceInterval() + "]");
			p.println("\tError: " + getTransientConfidenceList().getErrorByIndex(i));
			doubles.add(new Double(dataAnalyzer.getMean()));
		}
				
		// shows a window with the chart of the mean value of each sampling point
        ChartTransient chartTransient = new ChartTransient();
        JFrame jFrame = new JFrame("Reliability Values");
        jFrame.add(chartTransient.getChart(doubles, transientParameters.getSlotSize()));
        // Places the chart window relative to the output dialog, which may be null if never set.
        jFrame.setLocationRelativeTo(getjDialogSimulationOutput()); 
        jFrame.pack();
        jFrame.setVisible(true);

        if (isCalculateMTTF()) {
			double MTTFValue = generateMTTF(transientParameters);
			p.println();
			p.println("MTTF = " + MTTFValue);
			outputText("MTTF = " + MTTFValue);
		}
		p.close();
	}
	
	/**
	 * Integrates the per-slot means with the trapezoidal rule, so n sampling points give n-1
	 * trapezoids. For example, means 1.0, 0.8, 0.6 with a horizon of 30 and 3 points give width 10
	 * and 0.9*10 + 0.7*10 = 16. The result is also stored in meanTimeToFailure.
	 */
	public double generateMTTF(TransientParameters transientParameters) {
		
		double currentValue = 0.0;
		double nextValue = 0.0;
		double MTTF = 0.0;
		DataAnalyzer dataAnalyzer;
		for (int i = 0; i < getSamplingPoints(); i++) {

			dataAnalyzer = getTransientConfidenceList().getDataAnalyzerByIndex(i);

			if (i == 0) {
				
				currentValue = dataAnalyzer.getMean();
			}
			else {
				
				nextValue = dataAnalyzer.getMean();
				double media = (currentValue + nextValue)/2.0;
				// Converts the horizon to double so the division by samplingPoints is done in
				// floating point, giving the slot width.
				media = media * (Double.parseDouble(String.valueOf(transientParameters.getMaxSimulationTime()))/transientParameters.getSamplingPoints());
				MTTF += media;
				currentValue = nextValue;
			}
		}
		setMeanTimeToFailure(MTTF);
		return MTTF;
	}
	
	public void runTransient(TransientParameters transientParameters) throws Exception {

    	setConfidenceLevel(transientParameters.getConfidenceLevel());
    	setError(transientParameters.getMaxRelativeError());
    	setMaxTime(transientParameters.getMaxTimeMilliseconds());
    	setMaxSimulationTime(transientParameters.getMaxSimulationTime());
    	setSamplingPoints(transientParameters.getSamplingPoints());
    	setFileOutputTransient(transientParameters.getFile());
    	setStartTime(System.currentTimeMillis());
    	// Starts with 50 expected replications; canStopTransient replaces this with an estimate
    	// when the count first reaches it.
    	setExpectedRuns(50);
    	setCalculateMTTF(transientParameters.getCalculateMTTF());
    	setTransientConfidenceList(new TransientConfidenceList((int) getSamplingPoints(), getConfidenceLevel(), getError()));
		initOutputScreen("New Transient Simulation ......");
   		initRunTransient();
		final double slotSize = transientParameters.getSlotSize();
		double timeSpend = 0;
		// Each step moves the clock by timeSpend, the scheduled component's time. If no component
		// is scheduled, timeSpend keeps its previous value and nothing fires.
		do {
			if (getSelComponentActual() != null) {
				timeSpend = getSelComponentActual().getTime(); 
			} 
			
			// restActualSlot is how far the clock already is into its current slot;
			// numberSlotsAdvanced is how many slot boundaries this step crosses. For example, with
			// slotSize 10, clock 23 and timeSpend 18: rest is 3 and floor(21/10) gives 2.
			double restActualSlot = getCurrentSimulationTime() % slotSize;
			int numberSlotsAdvanced = (int) Math.floor((timeSpend + restActualSlot)/(slotSize));
			// The reward condition comes from the first reward measure's probability item, so the
			// model must define at least one reward measure.
			LogicCondition logicCondition = ((RewardMeasure) getModel().getRewardMeasures().get(0)).getExpression().getRealValue().getRewItem().getProbability().getLogicCondition();
			if (numberSlotsAdvanced > 0) {

				// Continuing the example: 7 units reach the boundary at 30 and slot is recorded,
				// the loop adds 10 more to reach 40, and restSlot ends at 18-7-10 = 1, bringing
				// the metrics to 41 = 23+18.
				double restSlot = timeSpend;
				restSlot -= (slotSize-restActualSlot);
				updateMetrics((slotSize-restActualSlot));
				// Evaluated once per step. No transition fires until the step ends, so the same
				// result is recorded at every boundary crossed.
				boolean eval = logicCondition.evaluate();
				
				getTransientConfidenceList().update(eval, getCurrentIndexTransientSimulation());
				setCurrentIndexTransientSimulation(getCurrentIndexTransientSimulation() + 1);
				
				// Stops filling once the slot start reaches maxSimulationTime, so a long jump does
				// not record slots past the horizon.
				for (int i = 1; (i < numberSlotsAdvanced) && (getCurrentIndexTransientSimulation()*slotSize < getMaxSimulationTime()); i++) {

					restSlot -= (slotSize);
					updateMetrics(slotSize);
					getTransientConfidenceList().update(eval, getCurrentIndexTransientSimulation());
					setCurrentIndexTransientSimulation(getCurrentIndexTransientSimulation() + 1);
				}
				updateMetrics(restSlot);
			}
			else {
				updateMetrics(timeSpend);
			}

			// The clock advances only after the metrics have been updated for the elapsed span.
			// Then the transition fires, the enabled set is recomputed from the new marking, and
			// updateList reschedules with the elapsed time.
			setCurrentSimulationTime(getCurrentSimulationTime() + timeSpend);
			if (getSelComponentActual() != null) {

				getSelComponentActual().getTransition().fire();
				setFeasiblesEvents(getModel().getFeasibles());
				setSelComponentActual(getScheduledEventList().updateList(getFeasiblesEvents(), timeSpend));
			}
		} while (!canStopTransient());
		printFile(transientParameters);
		printTime();
		if (getTaskTransient() != null) {
			
			getTaskTransient().setProgresso(100);
		}
	}
	
	/**
	 * Each firing is counted, advances the metrics by the component's time, fires, and
	 * reschedules. Unlike runTransient there is no null check, so a component must always be
	 * scheduled.
	 */
	public void runStationary(StationaryParameters stationaryParameters) throws Exception {

		setConfidenceLevel(stationaryParameters.getConfidenceLevel());
		setError(stationaryParameters.getMaxRelativeError());
		setMinNumberFiresForEachTransition(stationaryParameters.getMinFiringTransitions());
		setWarmUpPeriod(stationaryParameters.getWarmUpPeriod());
		setRunSize(stationaryParameters.getRunSize());
		setMaxTime(stationaryParameters.getMaxTimeMilliseconds());
		setStartTime(System.currentTimeMillis());
		initOutputScreen("New Stationary Simulation......");
		initRunStationary();
		double timeSpend;
		do {
			timeSpend = getSelComponentActual().getTime(); 
			getFireCounter().update(getSelComponentActual().getTransition());
			updateMetrics(getSelComponentActual());
			getSelComponentActual().getTransition().fire();
			setFeasiblesEvents(getModel().getFeasibles());
			setSelComponentActual(getScheduledEventList().updateList(getFeasiblesEvents(), timeSpend));
		} while (!canStopStationary());
		printTime();
		if (getTaskStationaty() != null) {
			
			getTaskStationaty().setMaximum();
		}
	}
	
	/**
	 * Same effect as the time overload, using the component's scheduled time as the span.
	 */
	public void updateMetrics(SELComponentModel selComponentActual) throws Exception {
		getModel().updateMetrics(selComponentActual.getTime());
	}

	public void updateMetrics(double time) throws Exception {
		getModel().updateMetrics(time);
	}

	/**
	 * The first entry of the model's metric list, taken as the run's result for the inter-run
	 * statistics.
	 */
	public double getMetric() throws Exception {
		double metric = (Double) getModel().getMetrics().get(0);
		return metric;
	}
	
	/**
	 * Called once per firing. A run ends only after runSize firings and once every transition has
	 * reached its minimum firings. It then records the metric, possibly re-estimates the run
	 * count, prints, and starts a fresh run, which resets the model metrics.
	 */
	public boolean canStopStationary() throws Exception {
		
		boolean result = false;
		setCounterIntraRun(getCounterIntraRun() + 1);
		if ((getCounterIntraRun() >= getRunSize()) && getFireCounter().isAllTransitionsReachMinFires()) {
			setCounterInterRun(getCounterInterRun() + 1);
			double metric = getMetric();
			getDataAnalyzerInterRuns().update(metric);
			if (getCounterInterRun() == getExpectedRuns()) {
				// Rounds up the number of replications the analyzer needs for the confidence level
				// and target error, given the runs so far.
				setExpectedRuns((int) Math.ceil(getDataAnalyzerInterRuns().getReplications(getConfidenceLevel(),getError())));
			}
			// The error is printed only from the second run on, because a spread needs at least
			// two samples.
			if (getCounterInterRun() > 1) {
				outputText("Count: " + getCounterInterRun() + "\tError: " + getDataAnalyzerInterRuns().getError(getConfidenceLevel()) + "\tMetric: " + metric);
			}
			else {
				outputText("\tMetric: " + metric);
			}
			initRunStationary();
			// Runs before the warm-up count still go into the analyzer; only the stop test waits
			// for them.
			if (getCounterInterRun() >= getWarmUpPeriod()) {

				double errorTemp =  getDataAnalyzerInterRuns().getError(getConfidenceLevel());
				if (errorTemp < getError()) {
					result = true;
				}
			}
		}
		// A maxTime of zero or less turns off the wall-clock limit; otherwise the limit stops the
		// simulation even when the error target was not met.
		if (getMaxTime() > 0 && (System.currentTimeMillis() - getStartTime()) > getMaxTime()) {

			outputText("***********************************************************************************");
			outputText("the maximum time of simulation was achieved,\nthe desired error may not have been found");
			outputText("***********************************************************************************");
			result = true;
		}
		return result;
	}

	/**
	 * Acts only when the replication reaches the horizon. From the expected-run count on, it stops
	 * if the maximum error over all slots is below the target. In every case it starts a fresh
	 * replication at time zero.
	 */
	private boolean canStopTransient() throws Exception {

		boolean result = false;
		if (getCurrentSimulationTime() >= getMaxSimulationTime()) {

			setCounterInterRun(getCounterInterRun() + 1);
			if (getCounterInterRun() > 1) {
				outputText("Count: " + getCounterInterRun() + "\tError: " + getTransientConfidenceList().getMaximumError());
			}
			if (getCounterInterRun() >= getExpectedRuns()) {
				
				// Re-estimates only on exact equality. If the estimate is below the current count,
				// the count stays above it, so no further re-estimate happens and the error is
				// checked after every later replication.
				if (getCounterInterRun() == getExpectedRuns()) {
					setExpectedRuns((int) Math.ceil((getTransientConfidenceList().getMaximumReplications())));
				}
				double errorTemp = getTransientConfidenceList().getMaximumError();
				// The first checked error becomes the progress baseline; zero counts as unset,
				// matching the guard in outputText.
				if (getFirstError() == Double.NEGATIVE_INFINITY || getFirstError() == 0) { 
					
					setFirstError(errorTemp);
				}
				if (errorTemp < getError()) {
					result = true;
				}
			}
			initRunTransient();
			// The per-check maxima are reset only after they have been read for this replication's
			// decision.
			getTransientConfidenceList().resetMaximumError();
			getTransientConfidenceList().resetMaximumReplications();
		}
		if (getMaxTime() > 0 && (System.currentTimeMillis() - getStartTime()) > getMaxTime()) {

			outputText("***********************************************************************************");
			outputText("the maximum time of simulation was achieved,\nthe desired error may not have been found");
			outputText("***********************************************************************************");
			result = true;
		}
		return result;
	}
	
	/**
	 * Mean of the per-run metric values gathered so far.
	 */
	public double getResult() {
		return getDataAnalyzerInterRuns().getMean();
	}

	public String getResults() {

		// Equal to -log10(1 - mean). A mean of 0.999 gives 100 - 99.9 = 0.1 and log10 = -1, so 3
		// nines; a mean of 1 gives log10(0) = -Infinity, so the result is Infinity.
		double nines = 2 - Math.log(100 - getDataAnalyzerInterRuns().getMean() * 100) / Math.log(10);
		// "Error %" is the interval half-width as a percentage of the mean; for example, [0.98,
		// 1.02] around 1.0 gives 50*0.04 = 2. "Total Runs" is the run count times runSize, though
		// a run can last longer than runSize firings.
		return "Result: " + getDataAnalyzerInterRuns().getMean() + 
		"\nNines: " + nines +
		"\nConfidence Interval: [" +
		getDataAnalyzerInterRuns().getLowerBoundConfidenceInterval() + ","
				+ getDataAnalyzerInterRuns().getUpperBoundConfidenceInterval()
				+ "]" + "\nError %: "
				+ 50 * ((getDataAnalyzerInterRuns().getUpperBoundConfidenceInterval() -
						getDataAnalyzerInterRuns().getLowerBoundConfidenceInterval()) / 
						getDataAnalyzerInterRuns().getMean()) + "\nRun size: " + getRunSize() + 
						"\nNumber of Runs " + getCounterRuns() + 
						"\nTotal Runs " + getCounterRuns() * getRunSize();
	}	

	/**
	 * True suppresses all outputText and initOutputScreen work, including progress updates to the
	 * tasks.
	 */
	public void setExperiment(boolean b) {

		experiment = b;
	}

	public boolean getExperiment() {

		return isExperiment();
	}
	
	public void setTaskTransient(ExperimentEngine.TaskTransient taskTransient) {

		this.taskTransient = taskTransient;
	}
	
	public DataAnalyzer getDataAnalyzerInterRuns() {
		return dataAnalyzerInterRuns;
	}

	public void setDataAnalyzerInterRuns(DataAnalyzer dataAnalyzerInterRuns) {
		this.dataAnalyzerInterRuns = dataAnalyzerInterRuns;
	}

	public double getConfidenceLevel() {
		return confidenceLevel;
	}

	public void setConfidenceLevel(double confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	public int getCounterIntraRun() {
		return counterIntraRun;
	}

	public void setCounterIntraRun(int counterIntraRun) {
		this.counterIntraRun = counterIntraRun;
	}

	public int getCounterInterRun() {
		return counterInterRun;
	}

	public void setCounterInterRun(int counterInterRun) {
		this.counterInterRun = counterInterRun;
	}

	public FireCounter getFireCounter() {
		return fireCounter;
	}

	public void setFireCounter(FireCounter fireCounter) {
		this.fireCounter = fireCounter;
	}

	public int getExpectedRuns() {
		return expectedRuns;
	}

	public void setExpectedRuns(int expectedRuns) {
		this.expectedRuns = expectedRuns;
	}

	public double getError() {
		return error;
	}
	
	public void setError(double error) {
		this.error = error;
	}

	public int getWarmUpPeriod() {
		return warmUpPeriod;
	}

	public void setWarmUpPeriod(int warmUpPeriod) {
		this.warmUpPeriod = warmUpPeriod;
	}

	public long getMaxSimulationTime() {
		return maxSimulationTime;
	}

	public void setMaxSimulationTime(long maxSimulationTime) {
		this.maxSimulationTime = maxSimulationTime;
	}

	public ScheduledEventList getScheduledEventList() {
		return scheduledEventList;
	}

	public void setScheduledEventList(ScheduledEventList scheduledEventList) {
		this.scheduledEventList = scheduledEventList;
	}

	public EDSPN getModel() {
		return model;
	}

	public void setModel(EDSPN model) {
		this.model = model;
	}

	public InterfaceModelGenerator getModelGenerator() {
		return modelGenerator;
	}

	public void setModelGenerator(InterfaceModelGenerator modelGenerator) {
		this.modelGenerator = modelGenerator;
	}

	public void setRunSize(int runSize) {
		this.runSize = runSize;
	}

	public int getMinNumberFiresForEachTransition() {
		return minNumberFiresForEachTransition;
	}

	public void setMinNumberFiresForEachTransition(int fires) {
		this.minNumberFiresForEachTransition = fires;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(long maxTime) {
		this.maxTime = maxTime;
	}

	public JDialogSimulationOutput getjDialogSimulationOutput() {
		return jDialogSimulationOutput;
	}

	public void setjDialogSimulationOutput(
			JDialogSimulationOutput jDialogSimulationOutput) {
		this.jDialogSimulationOutput = jDialogSimulationOutput;
	}

	public long getSamplingPoints() {
		return samplingPoints;
	}

	public void setSamplingPoints(long samplingPoints) {
		this.samplingPoints = samplingPoints;
	}

	public File getFileOutputTransient() {
		return fileOutputTransient;
	}

	public void setFileOutputTransient(File fileOutputTransient) {
		this.fileOutputTransient = fileOutputTransient;
	}

	public TransientConfidenceList getTransientConfidenceList() {
		return transientConfidenceList;
	}

	public void setTransientConfidenceList(TransientConfidenceList transientConfidenceList) {
		this.transientConfidenceList = transientConfidenceList;
	}

	public double getCurrentSimulationTime() {
		return currentSimulationTime;
	}

	public void setCurrentSimulationTime(double currentSimulationTime) {
		this.currentSimulationTime = currentSimulationTime;
	}

	/**
	 * @return the feasiblesEvents
	 */
	public ArrayList<Transition> getFeasiblesEvents() {
		return feasiblesEvents;
	}

	/**
	 * @param feasiblesEvents the feasiblesEvents to set
	 */
	public void setFeasiblesEvents(ArrayList<Transition> feasiblesEvents) {
		this.feasiblesEvents = feasiblesEvents;
	}

	/**
	 * @return the selComponentActual
	 */
	public SELComponentModel getSelComponentActual() {
		return selComponentActual;
	}

	/**
	 * @param selComponentActual the selComponentActual to set
	 */
	public void setSelComponentActual(SELComponentModel selComponentActual) {
		this.selComponentActual = selComponentActual;
	}

	/**
	 * @return the currentIndexTransientSimulation
	 */
	public int getCurrentIndexTransientSimulation() {
		return currentIndexTransientSimulation;
	}

	/**
	 * @param currentIndexTransientSimulation the currentIndexTransientSimulation to set
	 */
	public void setCurrentIndexTransientSimulation(int currentIndexTransientSimulation) {
		this.currentIndexTransientSimulation = currentIndexTransientSimulation;
	}

	public boolean isCalculateMTTF() {
		return calculateMTTF;
	}

	public void setCalculateMTTF(boolean calculateMTTF) {
		this.calculateMTTF = calculateMTTF;
	}

	public double getMeanTimeToFailure() {
		return meanTimeToFailure;
	}

	public void setMeanTimeToFailure(double meanTimeToFailure) {
		this.meanTimeToFailure = meanTimeToFailure;
	}

	public double getMeanTimeToRepair() {
		return meanTimeToRepair;
	}

	public void setMeanTimeToRepair(double meanTimeToRepair) {
		this.meanTimeToRepair = meanTimeToRepair;
	}

	/**
	 * @return the experiment
	 */
	public boolean isExperiment() {
		return experiment;
	}

	public ExperimentEngine.TaskTransient getTaskTransient() {
		return taskTransient;
	}

	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the firstError
	 */
	public double getFirstError() {
		return firstError;
	}

	/**
	 * @param firstError the firstError to set
	 */
	public void setFirstError(double firstError) {
		this.firstError = firstError;
	}
}
