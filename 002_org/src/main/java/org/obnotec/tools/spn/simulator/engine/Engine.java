package org.obnotec.tools.spn.simulator.engine;

import com.elteren.gui.JFrameDesdacTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.apache.commons.lang.StringUtils;
import org.obnotec.tools.spn.experiment.ExperimentEngine;
import org.obnotec.tools.spn.experiment.SimulationInfoUpdatable;
import org.obnotec.tools.spn.experiment.StationarySimulationExperimentResult;
import org.obnotec.tools.spn.experiment.TransientSimulationExperimentResult;
import org.obnotec.tools.spn.experiment.TransientSimulationReplicationResult;
import org.obnotec.tools.spn.gui.JDialogSimulationOutput;
import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.expressions.RewItem;
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;
import org.obnotec.tools.spn.simulator.entities.SELComponentModel;

/**
 * It contains all the attributes of the simulation process, as input
 * parameters, the model to be simulated, the schedule list, the feasible
 * events to be executed, and the sequence of events processed until run state.
 * 
 */
public class Engine {
	private ScheduledEventList _scheduledEventList;

	private EDSPN model;

	private InterfaceModelGenerator _modelGenerator;

	private double _confidenceLevel;

	private double _error;

	private int _runCounter;

	private int replicationCounter;

	private FireCounter _fireCounter;

	private double _warmUpPeriod;

	/** Time in milliseconds. */
	private long _startTime;

	/** Time in milliseconds. */
	private long _maxRealSimulationTime;

	/** Time in milliseconds. */
	private long _minRealSimulationTime;

	private JDialogSimulationOutput _jDialogSimulationOutput;

	private double _maxSimulationTime;

	private long _samplingPoints;

	private File _fileOutputTransient;

	private ArrayList<TransientConfidenceList> transientConfidenceList;

	private ArrayList<Transition> _feasiblesEvents;

	private SELComponentModel _selComponentActual;

	private boolean _calculateMTTF;

	private double _meanTimeToFailure;

	private double _meanTimeToRepair;

	private ArrayList<Double> lastTransientValues;

	// Experiment fields.
	// Indicates if it is an experiment or not.
	private boolean experiment;

	// The current experiment number (1, ...).
	private int experimentNumber;

	// A way to update the stationary simulation task progress.
	private ExperimentEngine.TaskStationary taskStationary;

	// A way to update the stationary simulation task progress when running a
	// stationary experiment.
	private ExperimentEngine.TaskExperiment taskStationaryExperiment;

	private ExperimentEngine.TaskTransient taskTransient;

	// A way to update the transient simulation task progress when running a
	// transient experiment.
	private ExperimentEngine.TransientSimulationTaskExperiment taskTransientExperiment;

	private SimulationInfoUpdatable _infoUpdater;

	private String text;

	/**
	 * Stays at negative infinity until setFirstError is called, because nothing in this class sets
	 * it.
	 */
	private double _firstError = Double.NEGATIVE_INFINITY;

	// Flag indicating whether the simulation is run externally (API).
	private boolean _isExternalSimulation;

	private ArrayList<String> last_files = new ArrayList<String>();

	/** The current stationary simulation metrics. */
	public StationarySimulationMetricsList stationarySimulationMetricsList;

	/**
	 * A class to control the statistic data of a single metric for an entire
	 * transient simulation.
	 */
	public TransientSimulationMetricsManager transientMetricsManager;

	/** A class to manage the replications and their listeners. */
	private ReplicationsManager replicationsManager;

	/**
	 * The stationary simulation parameters for the current stationary simulation
	 * run.
	 */
	private StationaryParameters stationaryParameters;

	/**
	 * The transient simulation parameters for the current transient simulation
	 * run.
	 */
	private TransientParameters transientParameters;

	/** The models reward measures tmp. */
	private List<RewardMeasure> originalRewards;

	private List[] series;

	private double transientGlobalTime;

	private boolean rareEvents;

	private boolean errorPercGreaterThanZero;

	private JTextArea log;

	/**
	 * The simulator constructor.
	 */
	public Engine() {
		this._runCounter = 0;
		this.lastTransientValues = new ArrayList<Double>();
	}

	/**
	 * The simulator constructor.
	 * 
	 * @param interfaceModelGenerator
	 *            the model generator to be used in the simulator.
	 */
	public Engine(InterfaceModelGenerator interfaceModelGenerator) {

		this();

		this._modelGenerator = interfaceModelGenerator;
	}

	/**
	 * The simulator constructor.
	 * 
	 * @param graphView
	 *            the model generator to be used in the simulator.
	 */
	public Engine(GraphView graphView, boolean isExternalSimulation) {

		// Resolves to the InterfaceModelGenerator constructor, the only one taking a single
		// argument, so the graph view acts as the model generator.
		this(graphView);

		this._isExternalSimulation = isExternalSimulation;
	}

	public ExperimentEngine.TaskStationary getTaskStationary() {
		return taskStationary;
	}

	public void setTaskStationary(ExperimentEngine.TaskStationary taskStationary) {
		this.taskStationary = taskStationary;
	}

	public void setTaskStationaryExperiment(ExperimentEngine.TaskExperiment taskStationaryExperiment) {
		this.taskStationaryExperiment = taskStationaryExperiment;
	}

	public ExperimentEngine.TaskExperiment getTaskStationaryExperiment() {
		return taskStationaryExperiment;
	}

	public void setInfoUpdater(SimulationInfoUpdatable infoUpdater) {
		this._infoUpdater = infoUpdater;
	}

	private SimulationInfoUpdatable getInfoUpdatable() {
		return _infoUpdater;
	}

	public ArrayList<Double> getLastTransientValues() {
		return lastTransientValues;
	}

	public void setLastTransientValues(ArrayList<Double> lastTransientValues) {
		this.lastTransientValues = lastTransientValues;
	}

	/**
	 * Retrieves the model reward measures which serves as input for the current
	 * simulation.
	 * 
	 * @return the model reward measures list.
	 */
	public List<RewardMeasure> getRewards() {
		return originalRewards;
	}

	/**
	 * Prepare the simulator to execute.
	 * 
	 * @throws Exception
	 */
	public void initRun() throws Exception {
		// Generate an instance of the model reading from the model source.

		setModel(getModelGenerator().generateModel());

		// Instance the ScheduleEventList.
		setScheduledEventList(new ScheduledEventList());

		// The model is regenerated from the generator on every call, so each run starts from the
		// initial marking with a fresh event list. The feasible set must be read from this new
		// model.
		setFeasiblesEvents(getModel().getFirableTransitions());

		// Elapsed time is 0 because nothing has fired yet. A null result here makes the run loops
		// throw before the first firing.
		setSelComponentActual(getScheduledEventList().updateList(
				getFeasiblesEvents(), 0));
	}

	/**
	 * Builds the reward list used by transient runs and keeps the order of the model's list, so
	 * indexes still match the original measures. Unchanged measures are passed on as the same
	 * instances. Rewritten ones become new RewardMeasure objects with the same name.
	 */
	public ArrayList<RewardMeasure> convertRewards() {
		List<RewardMeasure> originalRMList = model.getRewardMeasures();
		ArrayList<RewardMeasure> modifiedRMList = new ArrayList<RewardMeasure>();

		for (RewardMeasure rm : originalRMList) {
			String expression = rm.getStringExpression();
			boolean modifiedExpression = false;

			// If the user gives something like:
			// ((E{#P0})+(E{#P1)+(E{#P2}))/((1/Arrival)*(1-P{#P3=0}))
			// we must process this, dropping E{ and } strings. So my algorithm
			// checks if there is one or more unnecessary expectation
			// references.
			// It is important to note that my solution just works with a single
			// E{ evaluation.

			String newExpression = expression;

			// The expression is rewritten when it holds two or more expectations, or one
			// expectation together with any of + - * /. Such a character anywhere in the string
			// counts, including inside a name. A lone "E{#P0}" is left as it is, and so is an
			// expression with no expectation, whatever operators it has.
			int occurences = getNumberOfExpectationOcurrences(expression);
			if (occurences > 1
					|| (occurences == 1 && StringUtils.indexOfAny(expression,
							new String[] { "+", "-", "*", "/" }) > -1)) {
				// There is one or more unnecessary expectation.
				newExpression = removeExpectationExpression(expression);
				modifiedExpression = true;
			}

			if (modifiedExpression) {
				RewardMeasure newRewardMeasure = new RewardMeasure(
						rm.getName(), newExpression);
				
				// Should the expression string be the same? 
				newRewardMeasure.setStringExpression(newExpression);
				modifiedRMList.add(newRewardMeasure);
			} else {
				modifiedRMList.add(rm);
			}
		}

		return modifiedRMList;
	}

	/**
	 * Counts non-overlapping occurrences of "E{#". "P{#" and a bare "E{" are not counted. Example:
	 * "((E{#P0})+(E{#P3}))/(1-P{#P1=0})" gives 2.
	 */
	private int getNumberOfExpectationOcurrences(String expression) {
		// We must add an escape character in this case,
		// or we'll get an error.
		int i = 0;
		
		Pattern p = Pattern.compile("E\\{\\#");
		Matcher m = p.matcher(expression);

		while (m.find()) {
			i++;
		}

		return i;
	}

	/**
	 * Removes expectation wrappers from a reward expression. The lazy pattern "E\{.*?" matches the
	 * shortest text it can, so only the two characters "E{" are removed. The loop then drops every
	 * "}" that has no pending "{" before it. Example: "(E{#P0})+P{#P3=0}" becomes
	 * "(#P0})+P{#P3=0}" after the replacement and "(#P0)+P{#P3=0}" after the loop, so the
	 * probability braces survive. openBracket is a single flag rather than a depth count, so a
	 * kept "{" pairs only with the next "}".
	 */
	private String removeExpectationExpression(String expression) {
		// Regex to match and remove the expression E{...*.
		// Notice that it does not consider the brackets contained in the
		// expectation's expression.
		expression = expression.replaceAll("E\\{.*?", "");

		boolean openParenthesis = false;
		boolean openBracket = false;

		StringBuilder newExpression = new StringBuilder();

		for (int i = 0; i < expression.length(); i++) {
			if (expression.charAt(i) == '{') {
				openBracket = true;
			}

			// Get rid of the }s that closed a removed expectation.
			if (expression.charAt(i) == '}') {
				if (openBracket) {
					openBracket = false;
				} else {
					// Do nothing - assume it belongs to the expectation.
					continue;
				}
			}

			newExpression.append(expression.charAt(i));
		}

		return newExpression.toString();
	}

	/**
	 * A standalone check of the same stripping steps on fixed strings. It prints only the text
	 * after the regex replacement and discards the loop result and the count.
	 */
	public static void main(String[] args) {
		String expression = "((E{#P0})+(E{#P3}))/((1/Arrival)*(1-P{#P1=0}))";

		String str = "((E{#P0})+(E{#P3}))/((1/Arrival)*(1-P{#P1=0})";
		str = str.replaceAll("E\\{.*?", "");

		System.out.println("After: " + str);

		boolean openParenthesis = false;
		boolean openBracket = false;

		String newMetric = "";
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '(') {
				openParenthesis = true;
			}

			if (str.charAt(i) == ')') {
				openParenthesis = false;
			}

			if (str.charAt(i) == '{') {
				openBracket = true;
			}

			if (str.charAt(i) == '}') {
				// Assume it belongs to the expectation.
				if (!openBracket && openParenthesis) {
					continue;
				}
			}

			newMetric += str.charAt(i);

		}

		int i = 0;

		// Escape: E\{\#
		Pattern p = Pattern.compile("E\\{\\#");
		Matcher m = p.matcher(expression);

		while (m.find()) {
			i++;
		}
	}

	/**
	 * Prepare the simulator with the stationary parameters for the process of
	 * stationary simulation to execute.
	 * 
	 * @throws Exception
	 */
	private void initRunStationary() throws Exception {

		// Initialize the simulator.
		initRun();

		// HACK We must get only the transitions from its origin.
		setFireCounter(new FireCounter(getModel().getTransitions().size(),
				getStationaryParameters().getMinFiringForEachTransition()));
	}

	/**
	 * Prepare the simulator with the parameters for the process of transient
	 * simulation to execute.
	 * 
	 * @throws Exception
	 */
	public void initRunTransient() throws Exception {
		// Called at the start of runTransient and again for each new run. Each call regenerates
		// the model, so originalRewards is taken from the fresh model before convertRewards
		// replaces its list. The fire counter here has a minimum of 0. The user's minimum firing
		// count is checked through the replications manager's counter instead.
		initRun();

		// Keep the original rewards.
		originalRewards = getModel().getRewardMeasures();

		// Change the reward measures we expects to use in the simulation.
		getModel().setRewardMeasures(convertRewards());

		// My guess is that we must get all the transitions from the internal
		// model
		// instance, not from its origin.
		setFireCounter(new FireCounter(getModel().getTransitions().size(), 0));
	}

	public String getText() {
		return text;
	}

	private void updateInfo() {
		if (_infoUpdater != null) {
			_infoUpdater.updateInfo();
		}
	}

	/**
	 * This runs on the Timer thread as well as on the simulation thread. An exception escaping a
	 * TimerTask ends the Timer's thread and every later refresh, so any exception is swallowed
	 * here.
	 */
	private void updateTransitionsFiringsInfo() {
		try {
			if (_infoUpdater != null) {
				_infoUpdater.updateInfoTransitionsFirings();
			}
		} catch (Exception e) {

		}
	}

	// The simulator can be run on transient and stationary mode.
	private boolean isToStopTransientSimulation() {
		// A plain transient task takes precedence, and the experiment task is consulted only when
		// none is set. With neither task, the run can't be stopped or paused from here.
		if (getTaskTransient() != null) {
			return getTaskTransient().isToStopSimulation();
		}

		if (getTaskTransientExperiment() != null) {
			return getTaskTransientExperiment().isToStopSimulation();
		}

		return false;
	}

	// The simulator can be run on transient and stationary mode.
	private boolean isToStopSimulation() {
		// A plain stationary task takes precedence over the experiment task, and with neither set
		// the run can't be stopped or paused from here.
		if (getTaskStationary() != null) {
			return getTaskStationary().isToStopSimulation();
		}

		if (getTaskStationaryExperiment() != null) {
			return getTaskStationaryExperiment().isToStopSimulation();
		}

		return false;
	}

	// The simulator can be run on transient and stationary mode.
	private boolean isToPauseTransientSimulation() {
		if (getTaskTransient() != null) {
			return getTaskTransient().isToPauseSimulation();
		}

		if (getTaskTransientExperiment() != null) {
			return getTaskTransientExperiment().isToPauseSimulation();
		}

		return false;
	}

	// The simulator can be run on transient and stationary mode.
	private boolean isToPauseSimulation() {
		if (getTaskStationary() != null) {
			return getTaskStationary().isToPauseSimulation();
		}

		if (getTaskStationaryExperiment() != null) {
			return getTaskStationaryExperiment().isToPauseSimulation();
		}

		return false;
	}

	/**
	 * Update the transient task progress bar with the run counter.
	 */
	public void updateProgress() {
		// Requires a transient task and transient parameters, because both are dereferenced
		// without a null check.
		getTaskTransient().setMaxProgress(
				transientParameters.getExpectedNumberOfReplications());
		getTaskTransient().setProgresso(_runCounter);
	}

	/**
	 * Refresh the output screen with the message. This screen is used only in
	 * transient simulation so far.
	 * 
	 * @param message
	 *            the message to compose the output screen.
	 */
	public void outputText(String message) {
		// Experiments report through their own task, so nothing is shown for them here.
		if (!isExperiment()) {
			if (this.getTaskTransient() != null) { // If it is a transient
													// simulation...
				this.getTaskTransient().setText(message);

				// For transient simulation now. Progressbar is on the parent
				// dialog.
				getTaskTransient().setMaxProgress(
						transientParameters.getExpectedNumberOfReplications());
				getTaskTransient().setProgresso(_runCounter);
			}
		}
	}

	public void initOutputScreen(String message) {
		if (!isExperiment()) {
			// Output screen.
			outputText("");
			outputText(message);
			outputText("");
		}
	}

	private void printTimeSpent() {
		// Elapsed wall-clock time is split with integer division. Example: 3723500 ms gives 3723
		// s, shown as 1 hour(s) 2 minutes(s) 3 second(s), and the remaining 500 ms are dropped.
		long miliseconds = (System.currentTimeMillis() - this.getStartTime());

		int seconds = (int) ((miliseconds / 1000) % 60);
		int minutes = (int) (((miliseconds / 1000) / 60) % 60);
		int hours = (int) ((miliseconds / 1000) / 60 / 60);

		if (_infoUpdater != null) {
			_infoUpdater.updateInfoError("Time Spent: " + hours
					+ " hour(s) " + minutes + " minutes(s) " + seconds
					+ " second(s) ");
		}
	}

	public ArrayList<String> getLastFiles() {
		return last_files;
	}

	/**
	 * Retrieves the values retrived in the last transient simulation made in the
	 * simulator. The values are sorted by the each metric order.
	 * 
	 * @return the values retrived in the last transient simulation made in the
	 *         simulator.
	 */
	public List[] getSeriesValues() {
		return series;
	}

	/**
	 * Show the results obtained in a transient simulation in a chart
	 * visualization.
	 * 
	 * @throws FileNotFoundException
	 */
	public void printFile() throws FileNotFoundException {
		// Metrics, samplingPoints.
		series = new ArrayList[model.getRewardMeasures().size()];
		// Both arrays are sized by the model's current, converted reward list. The replications
		// manager must supply no more metrics than that, or series[k] goes out of bounds. Slots
		// beyond its count stay null.
		String[] metrics = new String[model.getRewardMeasures().size()];

		int k = 0;

		// Generate the series as a list of metrics, each with its list of
		// points.
		for (ReplicationStatisticsMetric rsm : replicationsManager
				.getStatisticsPoints()) {
			series[k] = new ArrayList<Double>();
			metrics[k] = rsm.getRewardMeasure().getName();

			for (SamplingPointStatisticsReplication spsr : rsm
					.getStatisticsPoints()) {
				series[k].add(spsr.getMean());

				// lastTransientValues is only appended to here, so repeated calls keep adding the
				// means of every metric one after another.
				lastTransientValues.add(spsr.getMean());
			}

			k++;
		}

		// The chart dialog is modal. Showing it on its own thread lets printFile, and with it
		// runTransient, return without waiting for the user to close it.
		if (!_isExternalSimulation) {
			final List[] series2 = series;
			final String[] metrics2 = metrics;
			final TransientParameters transientParameters2 = transientParameters;

			new Thread() {
				public void run() {
					JDialogTransientSimulationOutput dialog = new JDialogTransientSimulationOutput(
							JFrameDesdacTool.getInstance(), true,
							new ChartTransientSimulation().getChart(series2,
									metrics2,
									transientParameters2.getSlotSize()),
							series2);

					dialog.setLocationRelativeTo(JFrameDesdacTool.getInstance());
					dialog.setVisible(true);
				}

			}.start();

		}
	}

	/**
	 * Run a transient simulation with the input parameters sent on the
	 * TransientParameter parameter.
	 * 
	 * @param transientParameters
	 *            the parameters for the transient simulation.
	 * @return true if the simulation was successful; false otherwise.
	 * @throws Exception
	 */
	public boolean runTransient(TransientParameters transientParameters)
			throws Exception {
		// Keep a reference to the options chosen by the user.
		this.transientParameters = transientParameters;
		setFileOutputTransient(transientParameters.getFile());

		setSimulationStartTime(System.currentTimeMillis());

		// Total number of replications taken until now.
		replicationCounter++;

		// transientGlobalTime is the simulated clock of the current run, and it restarts at 0 at
		// each new run.
		transientGlobalTime = 0;
		double timeSpentBySELComponent = 0;

		initRunTransient();

		// This class controls the replications and their runs, besides their
		// statistics charts.
		replicationsManager = new ReplicationsManager(transientParameters,
				model, getInfoUpdatable(), _fireCounter, isExperiment(),
				getExperimentNumber());

		// The timer exists only for non-external runs and is cancelled when the loop ends, normally
		// or by an exception. Non-external runs also need an info updater, because it is called here
		// without a null check.
		Timer timer = null;

		if (!_isExternalSimulation) {
			timer = new Timer();
			timer.schedule(new TrasitionsFiringCounterUpdater(), 0, 100);

			// Update the number of replications and the samplings points per
			// run.
			_infoUpdater.updateInfoStaticSimulationData();
		}

		// Run from 1 to replications.
		int lastRun = 0;
		// The stop rule is evaluated only when the manager's replication counter changes, never in
		// the middle of a replication. currentReplication starts at 1, so the first check waits
		// for a counter other than 1.
		int currentReplication = 1;

		try {
		while (true) {
			updateInfoTransientSimulation();

			if (currentReplication != replicationsManager
					.getReplicationCounter()) {
				// Check if it can stop the transient simulation.
				// At the end of each replication...
				currentReplication = replicationsManager
						.getReplicationCounter();
				// (don't check for the run)
				if (canStopTransientSimulation()) {
					break;
				}
			}

			// A null component means the schedule list found nothing to fire, either because no
			// transition is enabled or because a timed transition has no delay.
			if (getSelComponentActual() == null) {
				throw new Exception(
						"There is no feasible event or one or more timed transitions with no delay assigned to them.");
			}

			// If the user stopped the simulation.
			if (isToStopTransientSimulation()) {
				if (getTaskTransient() != null) {
					this.getTaskTransient().setText(
							"\nUser stopped the simulation.");
				}

				if (taskTransientExperiment != null) {
					taskTransientExperiment
							.updateInfoError("\nUser stopped the simulation.");
				}

				break;
			} else {
				// If the user paused the simulation.
				if (isToPauseTransientSimulation()) {
					// Polls every 500 ms. A stop pressed while paused ends the wait, this pass
					// still fires one more event, and the loop breaks on the next pass.
					while (isToPauseTransientSimulation()
							&& !isToStopTransientSimulation()) {
						Thread.sleep(500);
					}
				}
			}

			// If it is a new run... again.
			if (lastRun != replicationsManager.getRunCounter()) {
				// New run.
				lastRun = replicationsManager.getRunCounter();

				// Restart transient clock.
				transientGlobalTime = 0;

				// Update the model, the fire counters, the simulation results
				// and
				// the current series object.
				initRunTransient();

				// initRunTransient replaced both the model and the fire counter, so the manager
				// gets the new instances before any event of this run is added.
				replicationsManager.updateModel(model, _fireCounter);

				// Create simulation data.
				replicationsManager.createPointFromInstantZero();
			}

			// A new list is created for each event. It stays empty for zero-time events and is
			// then not passed on.
			List<TreeMap<Double, Double>> pointsForMetrics = new ArrayList<TreeMap<Double, Double>>();

			// Update the number of times the transition has already been fired.
			getFireCounter().update(getSelComponentActual().getTransition());

			// Time spent by a transition.
			timeSpentBySELComponent = getSelComponentActual().getTime();

			// Global time.
			transientGlobalTime += timeSpentBySELComponent;

			// Only events that advance the clock produce sampled points. Zero-time firings change
			// the marking without adding a point at that instant.
			if (timeSpentBySELComponent > 0) {
				for (RewardMeasure r : model.getRewardMeasures()) {
					// One map per reward measure, in the model's order, so map x below belongs to
					// measure x.
					pointsForMetrics.add(new TreeMap<Double, Double>());
				}

				updateMetrics(timeSpentBySELComponent);

				// Fire the transition.
				getSelComponentActual().getTransition().fire();

				// Update the measures in the proper pointsForMetrics array.
				for (int x = 0; x < model.getRewardMeasures().size(); x++) {
					double measure = evaluateTransientMetric(model
							.getRewardMeasures().get(x));

					// A NaN evaluation, such as a 0/0 ratio, is recorded as 0 so the chart and the
					// statistics always get a number.
					if (Double.isNaN(measure)) {
						measure = new Double(0.0);
					}

					// TO SEE: is it important to see the instant where the
					// measure has not changed?
					// When it is not necessary, just ignore it. Otherwise, plot
					// the entire chart.

					pointsForMetrics.get(x).put(transientGlobalTime, measure);
				}
			} else {
				// Fire the transition.
				getSelComponentActual().getTransition().fire();

				updateMetrics(timeSpentBySELComponent);
			}

			// Only timed events carry the measured points.
			if (timeSpentBySELComponent > 0) {
				replicationsManager.addDiscretEvent(transientGlobalTime,
						timeSpentBySELComponent, getSelComponentActual()
								.getTransition(), pointsForMetrics);
			} else {
				replicationsManager.addDiscretEvent(transientGlobalTime,
						timeSpentBySELComponent, getSelComponentActual()
								.getTransition());
			}

			// This case may happen when the transient model is a transient
			// reward.
			//
			// The reward measure of type Transient is evaluated in the instant
			// of time
			// t=r. The simulation ends in t=r.
			//
			// The reward measure of type Interval-of-time is evaluated in the
			// interval of time between [0,r]. The simulation ends in t=0, after
			// integrating the rate reward values over the
			// interval from 0 to r.

			// If there is no transitions available, we must keep the current
			// simulation metrics
			// from the current time, until the expected amount of simulation
			// time.
			// - Stop the simulation loop just after (0, t);
			// - Evaluate the reward measure again.
			// - Update the experiment charts from the last point.

			// The firable are empty - so the model won't change its metric
			// value anymore!
			if (getModel().getFirableTransitions().isEmpty()) {
				// We will fix that only by repeating the last measurement until
				// the end
				// of the simulation, so we have a time of the simulation, in the
				// charts, equals to the expected simulation time.

				// E.g. we have represented the metric values, for arrivals and
				// departures,
				// until 720 hours. We must keep these values until the end of
				// the simulation
				// (which may be 720 + 10 hours, for instance).

				// The transient global time has exceeded the amount of time
				// specified by the
				// user. We can stop the simulation - this condition was used
				// before this added extension.

				// We have to calculate a new dicret event in the scheduled
				// engine - packed metrics data,
				// the current events (transitions) involved in the simulation,
				// and the simulation time spent.

				// Evaluate the metrics again,
				// considering a simulation time spent with value (0, t - ct)
				// and update the global time.

				double dif = transientParameters.getSimulationTime()
						- transientGlobalTime;

				// Pads the run out to the requested simulated time. Example: a simulation time of
				// 730 with the clock at 720 gives dif 10. Metrics are advanced by 10, one event is
				// added at 720 with duration 0, and another at 730 with duration 10. If the clock
				// is already at or past the target, nothing is added.
				if (dif > 0) {
					// Simulation time spent with value (0, t - ct).
					updateMetrics(dif);

					// Add a discret event with duration set to 0, so the
					// replication will not be
					// updated (but we will update the charts!);
					replicationsManager.addDiscretEvent(transientGlobalTime, 0);

					// Update the global time.
					transientGlobalTime += dif;

					// The previous and this discret event are equals in what
					// matters, except the global time.
					replicationsManager.addDiscretEvent(transientGlobalTime,
							dif);
				}

				// With no firable transition the model can't change. The feasible set and the
				// selected component are therefore not refreshed, and the next pass keeps the same
				// component until a new run re-initialises the model.
				continue; // We must stop the sequence here, or it never finish.
			}

			// Update the feasible events and timed events.
			setFeasiblesEvents(getModel().getFirableTransitions());
			setSelComponentActual(getScheduledEventList().updateList(
					getFeasiblesEvents(), timeSpentBySELComponent));
		}
		} finally {
			if (timer != null) {
				timer.cancel();
			}
		}

		if (!_isExternalSimulation) {
			timer.cancel();
			updateInfo();
			updateTransitionsFiringsInfo();

			printTimeSpent();

			// The final progress is forced to full: replications are set to the expected count,
			// and the run bar to the simulation time truncated to int.
			if (getTaskTransient() != null) {
				getTaskTransient().setProgresso(
						transientParameters.getExpectedNumberOfReplications());
				getTaskTransient().setProgressoCurrentReplication(
						(int) transientParameters.getSimulationTime());
			} else {
				if (taskTransientExperiment != null) {
					taskTransientExperiment.setProgresso(transientParameters
							.getExpectedNumberOfReplications());
					taskTransientExperiment
							.setProgressoCurrentReplication((int) transientParameters
									.getSimulationTime());
				}
			}

			// If an output file have been set.
			if (transientParameters.getFile() != null
					&& !transientParameters.isExperiment()) {
				// Give the final results to the replications manager, to save
				// the simulation result.
				replicationsManager
						.saveSimulationResult(getTransientSimulationResults());
				printFile();
			}
		} else {
			// External runs always build the series, without a result file, timer or progress
			// updates.
			printFile();
		}

		return true;
	}

	/**
	 * Evaluate a transient metric.
	 * 
	 * @param rm
	 *            The reward measure to be tested.
	 * @return The evaluated value.
	 * @throws Exception
	 *             If something went wrong.
	 */
	private double evaluateTransientMetric(RewardMeasure rm) throws Exception {
		// If the expression has a real value whose RewItem is an expectation, the current token
		// count of the named place is returned directly. Probability items, and expressions
		// without a real value, are evaluated as a whole.
		if (rm.getExpression().getRealValue() != null) {
			RewItem reward = rm.getExpression().getRealValue().getRewItem();

			if (reward.getExpectation() != null) {
				String placeName = reward.getExpectation()
						.getMarkingFunction().getIntegerValue().getMarking()
						.getPlaceName().getIdentifier().getIdentifier();

				// Get the current place's number of tokens.
				int placeIndex = getModel().getPlaces().indexOf(
						new Place(placeName, 0));
				// The place is found by equality with a new 0-token Place of the same name. If no
				// place matches, indexOf returns -1 and get fails.
				return getModel().getPlaces().get(placeIndex).getMarking();
			} else if (reward.getProbability() != null) {
				return rm.getExpression().evaluate();
			} else {
				// Any other item shows a dialog on every call and counts as 0, which can happen
				// once per timed event.
				JOptionPane.showMessageDialog(null, "Metric not found.");
				return 0;
			}
		} else {
			return rm.getExpression().evaluate();
		}
	}

	/**
	 * Update the main form.
	 */
	private void updateInfoTransientSimulation() {
		// Runs on every pass of the transient loop, i.e. once for each fired event.
		if (!_isExternalSimulation) {
			// Update the progress bar and labels for the current replication
			// and run.
			getInfoUpdatable().updateInfo();
			getInfoUpdatable().updateInfoStaticSimulationData();
			getInfoUpdatable().updateInfoTransitionsFirings();

			updateProgressBarTransient();
		}
	}

	/**
	 * Evaluates a condition to stop the simulation.
	 * 
	 * @return true if the simulation must be stopped.
	 * @throws Exception
	 */
	public boolean canStopTransientSimulation() throws Exception {
		// Is there any metric data processed?
		replicationsManager.computeStatistics();

		// If the maximum time in real action is less than the current, the
		// simulation must be stopped.
		if (transientParameters.getMaxRealSimulationTime() > 0
				&& (System.currentTimeMillis() - this.getStartTime()) > transientParameters
						.getMaxRealSimulationTime()) {
			// The maximum wall-clock time is checked before every other rule, and a value of 0
			// disables it. Elapsed time counts from the start set in runTransient, so it spans all
			// replications and runs.
			if (!_isExternalSimulation) {
				_infoUpdater.updateInfo();
				_infoUpdater.updateInfoError(
						"Replication: "
								+ String.format("%04d", replicationsManager
										.getLastFinishedReplication())
								+ "  Error: "
								+ replicationsManager.getSEMaximumError() + ""
								+ "\n");
				_infoUpdater
						.updateInfoError("***********************************************************************************\n");
				_infoUpdater
						.updateInfoError("The maximum simulation time was reached.\n");
				_infoUpdater
						.updateInfoError("***********************************************************************************\n");
			}

			return true;
		} else {
			// Keep replicating.
			if (replicationsManager.getLastFinishedReplication() > 1
					&& replicationsManager.isErrorReached(false)) {
				// After the warn-up phase, check the current simulation
				// confidence level and standard error. If the current error
				// level is less than
				// the error level defined by the user, then the fire counter
				// must also be taken into consideration in the stop condition
				// evaluation. The standard error must be
				// greater than 0% and if there was no user input just the min
				// number of replications may be considered as condition of
				// the stop rule.

				// Save the current simulation error on the status bar.
				double error = replicationsManager.getSEMaximumError();

				if (!_isExternalSimulation) {
					_infoUpdater.updateInfo();
					_infoUpdater.updateInfoError("Replication: "
							+ String.format("%04d", replicationsManager
									.getLastFinishedReplication()) + "  Error: "
							+ error + "" + "\n");
				}

				// We must consider that the minimum replications were
				// reached.
				if (error == 0
						&& replicationsManager.getLastFinishedReplication() < transientParameters
								.getMinNumberOfReplications()) {
					// An error of exactly 0 before the minimum number of replications does not
					// count as convergence, for example when every replication gave the same
					// value.
					return false;
				}

				// The simulation is on the warn-up phase or there was some min
				// firing input given by the user and this min firing takes into
				// consideration.
				if (transientParameters.getMinFiringForEachTransition() > 0
						&& !replicationsManager.getFireCounterSimulation()
								.minFiringForEachTransitionHasBeenReached()) {
					// While the minimum firings are still missing, the target grows by 100 each
					// time it is reached, for example from 100 to 200. The expected count
					// therefore stays ahead of the finished replications.
					if (replicationsManager.getLastFinishedReplication() == transientParameters
							.getExpectedNumberOfReplications()) {
						transientParameters
								.setExpectedNumberOfReplications(transientParameters
										.getExpectedNumberOfReplications() + 100);
					}

					if (!_isExternalSimulation) {
						updateInfo();
					}

					// Stops only when the error is strictly between 0 and 1.
					return replicationsManager.getSEMaximumError() != 0
							&& replicationsManager.getSEMaximumError() < 1;
				} else {
					// Check for the continuity of this condition using the
					// maximum time for the realization of the batches.
					if (transientParameters.getMinRealSimulationTime() == 0) {
						if (!_isExternalSimulation) {
							updateInfo();
						}

						return true;
					} else {
						// return true if the minimum time of batches
						// realization
						// is reached.
						if (transientParameters.getMinRealSimulationTime() > 0
								&& (System.currentTimeMillis() - this
										.getStartTime()) > transientParameters
										.getMinRealSimulationTime()) {
							if (!_isExternalSimulation) {
								updateInfo();
							}

							return true;
						} else {
							if (replicationsManager.getLastFinishedReplication() == transientParameters
									.getExpectedNumberOfReplications()) {
								transientParameters
										.setExpectedNumberOfReplications(transientParameters
												.getExpectedNumberOfReplications() + 100);
							}

							if (!_isExternalSimulation) {
								updateInfo();
							}

							// Reachs the minimum time for steady state
							// achievement.
							if (transientParameters
									.getMinRealSimulationTime() > 0
									&& (System.currentTimeMillis() - this
											.getStartTime()) < transientParameters
											.getMinRealSimulationTime()) {
								// Still under the minimum wall-clock time, so the run continues.
								return false;
							}

							// Reach the minimum number of firing to each
							// transition.
							if (transientParameters
									.getMinFiringForEachTransition() > 0
									&& replicationsManager
											.getFireCounterSimulation()
											.minFiringForEachTransitionHasBeenReached()) {
								return true;
							}

							return replicationsManager.getSEMaximumError() < 1;
						}
					}
				}
			} else {
				// The expected count was reached but the error target was not met. The new target
				// is the current target plus the manager's rounded estimate, so it stays above the
				// finished replications. Example: an estimate of 249.6 rounds to 250, and with 100
				// expected the new target is 350.
				if (replicationsManager.getLastFinishedReplication() == transientParameters
						.getExpectedNumberOfReplications()
						&& !replicationsManager.isErrorReached(false)) {
					// Calculate the new number of replications.
					transientParameters
							.setExpectedNumberOfReplications((int) Math
									.round(replicationsManager
											.estimateNewNumberOfReplications(false))
									+ transientParameters
											.getExpectedNumberOfReplications());

					// _runCounter counts these target resets and feeds the transient progress bar.
					_runCounter++;

					// Each run restart the transient global time.
					transientGlobalTime = 0;

					// The new run will set the model's initial mark again and
					// reset its clocks (to be in the original state again).
					// TO SEE: createPointFromInstantZero happens after the
					// first discrete event defined.
					initRunTransient();

					replicationsManager.updateModel(model, _fireCounter);

					if (!_isExternalSimulation) {
						// Update the number of replications and the samplings
						// points per run.
						_infoUpdater
								.updateInfoError("Replication: "
										+ String.format("%04d",
												replicationsManager
														.getLastFinishedReplication())
										+ "  Error: "
										+ replicationsManager
												.getSEMaximumError() + ""
										+ "\n");

						_infoUpdater.updateInfo();
					}

					return false;
				}
			}

			if (!_isExternalSimulation) {
				// Update the screen variables, like the current replication,
				// current number of runs and current error, to the new state
				// after
				// a replication calculation is made.
				_infoUpdater.updateInfoError("Replication: "
						+ String.format("%04d", replicationsManager
								.getLastFinishedReplication()) + "  Error: "
						+ replicationsManager.getSEMaximumError() + "" + "\n");
				_infoUpdater.updateInfo();
			}

			// The simulation should continue in this replication.
			return false;
		}
	}

	/**
	 * @return A class to control the statistic data of a single metric for an
	 *         entire transient simulation.
	 */
	public TransientSimulationMetricsManager getTransientMetricsManager() {
		// Valid only after runTransient has created the replications manager. Before that, this
		// dereferences null.
		return replicationsManager.getMetricsManager();
	}

	/**
	 * @return A class to manage the replications and their listeners.
	 */
	public ReplicationsManager getReplicationManager() {
		return replicationsManager;
	}

	/**
	 * @return the stationary simulation metrics list.
	 */
	public StationarySimulationMetricsList getSimulationData() {
		return stationarySimulationMetricsList;
	}

	/**
	 * Update the transitions firings list (on the main window).
	 */
	private class TrasitionsFiringCounterUpdater extends TimerTask {
		/**
		 * Scheduled every 100 ms from the start of each run. It runs on the Timer thread, not the
		 * Swing event thread.
		 */
		public void run() {
			updateTransitionsFiringsInfo();
		}
	}

	/**
	 * Print the text in the log text area.
	 * 
	 * @param text
	 *            the text to print.
	 */
	private void printLog(String text) {
		if (log != null) {
			log.append(text);
		}
	}

	/**
	 * Send the text to the info updater.
	 * 
	 * @param text
	 *            the text to print.
	 */
	private void printInfoError(String text) {
		if (_infoUpdater != null) {
			_infoUpdater.updateInfoError(text);
		}
	}

	/**
	 * Run a stationary simulation with the input parameters sent on the
	 * StationaryParameter parameter.
	 * 
	 * @param stationaryParameters
	 *            the parameters for the stationary simulation.
	 * @return true if the simulation was successful; false otherwise.
	 * @throws Exception
	 */
	public boolean runStationary(StationaryParameters stationaryParameters)
			throws Exception {
		return runStationary(stationaryParameters, null);
	}

	/**
	 * Check if ther were rare events in the last stationary simulation run.
	 * 
	 * @return true if there were rare events; false otherwise.
	 */
	public boolean hasRareEvents() {
		return rareEvents;
	}

	/**
	 * Check if the max relative error used in the last simulation is greater
	 * then 0.
	 * 
	 * @return true if the max relative error is greater then 0; false
	 *         otherwise.
	 */
	public boolean isErrorPercGreaterThanZero() {
		return errorPercGreaterThanZero;
	}

	/**
	 * Run a stationary simulation with the input parameters sent on the
	 * StationaryParameter parameter.
	 * 
	 * @param stationaryParameters
	 *            the parameters for the stationary simulation.
	 * @param log
	 *            main text area on the JDialogSimulationResult.
	 * @return true if the simulation was successful; false otherwise.
	 * @throws Exception
	 */
	public boolean runStationary(StationaryParameters stationaryParameters,
			JTextArea log) throws Exception {

		this.log = log;

		// Reset for each stationary run. Both flags are set only here and in
		// canStopStationarySimulation, and the transient report reads them too.
		rareEvents = false;
		errorPercGreaterThanZero = false;

		// Keep a reference to the options chosen by the user.
		this.stationaryParameters = stationaryParameters;

		// Max and min real simulation time set the same to every run.
		setMaxRealSimulationTime(stationaryParameters
				.getMaxRealSimulationTime());
		// Copied into fields because canStopStationarySimulation reads the engine's getters, not
		// the parameters object.
		setMinRealSimulationTime(stationaryParameters
				.getMinRealSimulationTime());

		// Start the simulation real time clock.
		setSimulationStartTime(System.currentTimeMillis());

		// globalTime is the simulated clock and includes the warm-up phase. The warm-up check
		// compares it directly with the warm-up period.
		boolean isWarmUpPhaseFinished = false;
		double globalTime = 0;
		double timeSpentBySELComponent = 0;

		// Initialize the simulator and the fire counter.
		initRunStationary();

		// Update the transitions firings.
		Timer timer = new Timer();
		// java.util.Timer runs its tasks on a non-daemon thread. It is cancelled after the loop so
		// the 100 ms refresh stops.
		timer.schedule(new TrasitionsFiringCounterUpdater(), 0, 100);

		// The experiment task and current experiment set the maximum to one
		// each.
		// The transient simulation uses the replications manager to update the
		// experiments progress bars - for now.
		if (getTaskStationaryExperiment() != null) {
			getTaskStationaryExperiment().setMinimumCurrentExperiment();
		}

		// Built after initRunStationary so it holds this run's reward measures and fire counter.
		stationarySimulationMetricsList = new StationarySimulationMetricsList(
				stationaryParameters, model.getRewardMeasures(),
				getInfoUpdatable(), _fireCounter);

		// Update the number of batches and the samplings points per batch.
		if (getInfoUpdatable() != null) {
			getInfoUpdatable().updateInfoStaticSimulationData();
		}

		// The simulation has warmup period.
		if (this.getStationaryParameters().getWarmUpPeriod() > 0) {
			printLog("Simulation is on the warm-up phase.\n");
		}

		try {
		while (true) {
			// Update the screen variables, like the current batch, current
			// number of runs and current error, to the new state after
			// a batch calculation is made.
			updateInfo();

			// If the user stopped the simulation.
			if (isToStopSimulation()) {
				if (log != null) {
					log.append("\nUser has stopped the stationary simulation.\n");
					log.setCaretPosition(log.getDocument().getLength());
				}
				break;
			} else {
				// If the user paused the simulation.
				if (isToPauseSimulation()) {
					// Polls every 500 ms. A stop pressed while paused ends the wait, this pass
					// still fires one more event, and the loop breaks on the next pass.
					while (isToPauseSimulation() && !isToStopSimulation()) {
						Thread.sleep(500);
					}
				}
			}

			if (getSelComponentActual() == null) {
				throw new Exception(
						"There is no feasible event or one or more timed transitions with no delay assigned to them.");
			}

			// A warm-up period of 0 or less skips the warm-up branch from the first event.
			if (isWarmUpPhaseFinished
					|| stationaryParameters.getWarmUpPeriod() <= 0) {
				// The current simulation has all the current batches full.
				if (getSimulationData().isAllCurrentBatchesFull()) {
					// Batch state is checked before the next event fires, so the stop rule sees
					// only completed batches.
					printInfoError("Batch:  "
							+ getSimulationData().getCurrentBatch()
							+ " \tError %:  "
							+ getSimulationData().getCurrentMaxError() + "\n");

					// Overwritten at every full batch, so the flag reflects the last check only.
					if (getSimulationData().hasRareEvent()) {
						rareEvents = true;
					} else {
						rareEvents = false;
					}

					// Check if it can stop the stationary simulation.
					// At the end of each batch...
					if (canStopStationarySimulation()) {
						break;
					}

					// Update the progress bar.
					updateProgressBar();
				}

				// Update the number of times the transition has already been
				// fired.
				getFireCounter().update(getSelComponentActual().getTransition());

				// Update the amount of time of the current event rate.
				timeSpentBySELComponent = getSelComponentActual().getTime();

				// Update the amount of global time of the simulation.
				globalTime += timeSpentBySELComponent;

				// Update the model metrics.
				updateMetrics(timeSpentBySELComponent);

				// Fire the transition.
				getSelComponentActual().getTransition().fire();

				// Add in the auxiliaries observations arrays the current
				// transition firing and the time spent between this last
				// firing and the new one.
				getSimulationData().addSimulationData(globalTime,
						timeSpentBySELComponent,
						getSelComponentActual().getTransition());

				// Update the feasible events and timed events.
				setFeasiblesEvents(getModel().getFirableTransitions());
				setSelComponentActual(getScheduledEventList().updateList(
						getFeasiblesEvents(), timeSpentBySELComponent));
			} else {// To compute warmup period, the system concatenate all data
					// in order to discard the data collected in warmup period.

				// Update the number of times the transition has already been
				// fired.
				getFireCounter().update(getSelComponentActual().getTransition());

				// Update the amount of time of the current event rate.
				timeSpentBySELComponent = getSelComponentActual().getTime();

				// Update the amount of global time of the simulation.
				globalTime += timeSpentBySELComponent;

				// Update the model metrics.
				updateMetrics(timeSpentBySELComponent);

				// Fire the transition.
				getSelComponentActual().getTransition().fire();

				// Events before the warm-up period ends go to a separate warm-up store and are
				// kept out of the batches. The event that crosses the period is still stored as
				// warm-up.
				getSimulationData().addWarmupSimulationData(globalTime,
						timeSpentBySELComponent,
						getSelComponentActual().getTransition());

				// Update the feasible events and timed events.
				setFeasiblesEvents(getModel().getFirableTransitions());
				setSelComponentActual(getScheduledEventList().updateList(
						getFeasiblesEvents(), timeSpentBySELComponent));

				// Example: with a warm-up of 100 and events at 95 and then 103, warm-up ends after
				// the event at 103, and batch collection starts with the following event.
				if (globalTime >= stationaryParameters.getWarmUpPeriod()) {

					// Update the number of batches and the samplings points per
					// batch.
					if (getInfoUpdatable() != null) {
						getInfoUpdatable()
								.updateInfoStaticSimulationData();
					}

					// The simulation warmup period is finished, and the
					// simulator is collecting data.
					isWarmUpPhaseFinished = true;

					printLog("The warm-up phase has been overcome.\n");
				}
			}
		}
		} finally {
			timer.cancel();
		}

		updateInfo();
		updateTransitionsFiringsInfo();

		// Update the model's reward measures with the values of the simulation.
		updateRewardMeasures();

		printTimeSpent();

		// The experiment task set the maximum to one.
		if (getTaskStationary() != null) {
			getTaskStationary().setMaximum();
		}

		// The experiment task and current experiment set the maximum to one
		// each.
		if (getTaskStationaryExperiment() != null) {
			getTaskStationaryExperiment().setMaximumCurrentExperiment();
		}

		return true;
	}

	/**
	 * Run a stationary simulation as an experiment with the input parameters
	 * sent on the StationaryParameter parameter and retrieves the simulation
	 * results and information to export to the experiment tool.
	 * 
	 * @param experimentNumber
	 *            the number of the experiment.
	 * @param stationaryParameters
	 *            the parameters for the stationary simulation.
	 * @param log
	 *            main text area on the JDialogSimulationResult.
	 * @param delayParameter
	 *            the delay parameter which have been changed for experiments.
	 * @param delayParameterValue
	 *            the delay parameter value which have been changed for
	 *            experiments.
	 * @param rewardMeasure
	 *            the reward measure that was chosen to be evaluated in this
	 *            experiment.
	 * @return the StationarySimulationExperimentResult object, or null if the
	 *         simulation was cancelled.
	 * @throws Exception
	 */
	public StationarySimulationExperimentResult runStationaryForExperiment(
			int experimentNumber, StationaryParameters stationaryParameters,
			JTextArea log, Definition delayParameter,
			double delayParameterValue, RewardMeasure rewardMeasure)
			throws Exception {
		if (!runStationary(stationaryParameters, log)) {
			return null;
		}

		// FIXME Do not rely only on the reward measure name.
		double value = 0;

		// If no measure has the same name, the value stays 0. Index j of the model's list is used
		// to index getResult, which follows the order of the simulation results.
		if (model != null) {
			for (int j = 0; j < model.getRewardMeasures().size(); j++) {
				if (model.getRewardMeasures().get(j).getName()
						.equals(rewardMeasure.getName())) {
					value = getResult().get(j);
					break;
				}
			}
		}

		return new StationarySimulationExperimentResult(experimentNumber,
				delayParameter, delayParameterValue, rewardMeasure, value,
				getSimulationData());
	}

	/**
	 * Run a transient simulation as an experiment with the input parameters
	 * sent on the TransientParameter parameter and retrieves the simulation
	 * results and information to export to the experiment tool.
	 * 
	 * @param experimentNumber
	 *            the number of the experiment.
	 * @param transientParameters
	 *            the parameters for the transient simulation.
	 * @param log
	 *            main text area on the JDialogSimulationResult.
	 * @param delayParameter
	 *            the delay parameter which have been changed for experiments.
	 * @param delayParameterValue
	 *            the delay parameter value which have been changed for
	 *            experiments.
	 * @param rewardMeasure
	 *            the reward measure that was chosen to be evaluated in this
	 *            experiment.
	 * @return the TransientSimulationExperimentResult object, or null if the
	 *         simulation was cancelled.
	 * @throws Exception
	 */
	public TransientSimulationExperimentResult runTransientForExperiment(
			int experimentNumber, TransientParameters transientParameters,
			JTextArea log, Definition delayParameter,
			double delayParameterValue, RewardMeasure rewardMeasure)
			throws Exception {
		if (!runTransient(transientParameters)) {
			return null;
		}

		// FIXME Do not rely only on the reward measure name.
		double value = 0;

		for (int j = 0; j < model.getRewardMeasures().size(); j++) {
			if (model.getRewardMeasures().get(j).getName()
					.equals(rewardMeasure.getName())) {
				// getTransientResult2 returns the last sampling point of each metric. Index j
				// assumes the manager keeps metrics in the model's order.
				value = getTransientResult2().get(j);
				break;
			}
		}

		return new TransientSimulationExperimentResult(experimentNumber,
				delayParameter, delayParameterValue, rewardMeasure, value,
				getReplicationManager());
	}

	public TransientSimulationReplicationResult runTransientForReplications(
			int replicationNumber, TransientParameters transientParameters)
			throws Exception {
		if (!runTransient(transientParameters)) {
			return null;
		}

		return new TransientSimulationReplicationResult(replicationNumber,
				getTransientMetricsManager());
	}

	/**
	 * Update the progress bar.
	 */
	private void updateProgressBarTransient() {
		// Bar 1 tracks finished replications against the expected count, which can grow during the
		// run. Bar 2 tracks runs within the current replication.
		if (!isExperiment() && getTaskTransient() != null) {
			// The task transient set the maximum to one for the replications,
			// and replications sets it for the runs.
			getTaskTransient().setMaxProgress(
					transientParameters.getExpectedNumberOfReplications());
			getTaskTransient().setProgresso(
					replicationsManager.getLastFinishedReplication());

			getTaskTransient().setMaxProgressoCurrentReplication(
					transientParameters.getRuns());
			getTaskTransient().setProgressoCurrentReplication(
					replicationsManager.getLastFinishedRun());
		} else {
			// The experiment task set the maximum to one for the experiments,
			// and the current experiment to the replications. Base it as the
			// transient totalReplications for progress bar 1. Progressbar 2 is
			// not in use. Send the replication counter.
			if (getTaskTransientExperiment() != null) {
				taskTransientExperiment.setMaxProgress(transientParameters
						.getExpectedNumberOfReplications());
				taskTransientExperiment.setProgresso(replicationsManager
						.getLastFinishedReplication());

				taskTransientExperiment.setMaxProgressoCurrentReplication(transientParameters
						.getRuns());
				taskTransientExperiment
						.setProgressoCurrentReplication(replicationsManager
								.getLastFinishedRun());
			}
		}
	}

	/**
	 * Update the progress bar.
	 */
	private void updateProgressBar() {
		int currentBatch = getSimulationData().getCurrentBatch();
		int numberOfBatches = stationaryParameters.getNumberOfBatches();

		// Update the progress bar, if the task is set.
		if (!isExperiment() && getTaskStationary() != null) {
			getTaskStationary().setMaximum(100);
			// This is an integer percentage, and a numberOfBatches of 0 throws
			// ArithmeticException. Because the batch target can grow, the percentage can drop: 900
			// of 1000 gives 90, then 900 of 2000 gives 45.
			getTaskStationary().setProgresso(currentBatch * 100
					/ numberOfBatches);
		} else {
			// The experiment task set the maximum to one for the experiments,
			// and the current experiment to the batches.
			if (getTaskStationaryExperiment() != null) {
				getTaskStationaryExperiment().setMaximum(100);
				getTaskStationaryExperiment().setProgresso(
						currentBatch * 100 / numberOfBatches);
			}
		}
	}

	/**
	 * Evaluates a condition to stop the simulation.
	 * 
	 * @return true if the simulation must be stopped.
	 * @throws Exception
	 */
	public boolean canStopStationarySimulation() throws Exception {
		// Compute data on all the finished batches, but warm-up.
		getSimulationData().computeStatistics();

		// Whether the maximum error of the current batches is greater than
		// zero.
		errorPercGreaterThanZero = getSimulationData().getSEMaximumError(false) > Double.MIN_VALUE;

		// If the maximum time in real action is less than the current, the
		// simulation must be stopped.
		if (getMaxRealSimulationTime() > 0
				&& (System.currentTimeMillis() - this.getStartTime()) > getMaxRealSimulationTime()) {
			// Double.MIN_VALUE in the flag above is the smallest positive double, so the flag is
			// true for any positive error. The rules run in order: maximum wall-clock time, then
			// the minimum firing count. Once every transition has fired its minimum number of
			// times, the run stops even if the error target is not met.
			return true;
		} else if (getStationaryParameters().getMinFiringForEachTransition() > 0
				&& getFireCounter().isAllTransitionsReachMinFires()) {
			return true;
		} else {
			// After the warn-up phase, check the current simulation confidence
			// level
			// and standard error for the reward measures chosen by the user.
			// The standard error must be greater than 0% and if there was no
			// user input just the min number of batches may be considered as
			// condition of the stop rule.
			if (getSimulationData().getCurrentBatch() >= stationaryParameters
					.getMinNumberOfBatches()
					&& getSimulationData().isErrorReached(false)) {
				// Check for the continuity of this condition using the maximum
				// time for the realization of the batches.
				if (getMinRealSimulationTime() == 0) {
					// The error is met, at least the minimum number of batches is done, and no
					// minimum wall-clock time is set.
					return true;
				} else {
					// return true if the minimum time of batches realization is
					// reached.
					if (getMinRealSimulationTime() > 0
							&& (System.currentTimeMillis() - this
									.getStartTime()) > this
									.getMinRealSimulationTime()) {
						return true;
					} else {
						// The error is met but the minimum wall-clock time is not. When the
						// current batch count equals the target, the target grows by 1000, for
						// example from 1000 to 2000, so collection continues.
						if (getSimulationData().getNumberBatches() == stationaryParameters
								.getNumberOfBatches()) {
							// Increase the number of batches only if the error
							// was reached.
							// TODO: Set number of batches... By how much?
							stationaryParameters
									.setNumberOfBatches(stationaryParameters
											.getNumberOfBatches() + 1000);

							// Update only if the error is met, but we must
							// increase the number of batches.
							updateInfo();
						}

						return false;
					}
				}
			} else if (getSimulationData().getNumberBatches() == stationaryParameters
					.getNumberOfBatches()
					&& !getSimulationData().isErrorReached(false)) {
				// The number of batches is the current number of batches
				// plus the formula stated on the method.
				stationaryParameters
						.setNumberOfBatches((int) Math
								.round(getSimulationData().estimateNewBatchSize(
										false)));

				// The error is not met when the batch target is reached, so the target is replaced
				// by the rounded estimate rather than increased.
				updateInfo();
			}

			// The standard error does not satisfy the condition, but the maximum
			// number of batches has not been reached yet.
			return false;
		}
	}

	/**
	 * Update the metrics data with the information of time spent at the
	 * previous transition rate.
	 * 
	 * @param selComponentActual
	 *            the SELComponentModel, with the transition and the current
	 *            time at the last fired one.
	 * @throws Exception
	 */
	public void updateMetrics(SELComponentModel selComponentActual)
			throws Exception {
		getModel().updateMetrics(selComponentActual.getTime());
	}

	/**
	 * Update the metrics data with the information of time spent at the
	 * previous transition rate.
	 * 
	 * @param time
	 *            the time spent since the last transition firing.
	 * @throws Exception
	 */
	public void updateMetrics(double time) throws Exception {
		getModel().updateMetrics(time);
	}

	/**
	 * Update the reward measures of the model with the values of the simulation
	 * batches statistics.
	 * 
	 * @throws Exception
	 */
	private void updateRewardMeasures() throws Exception {
		// Result i is written to reward measure i, so the two lists must share order and the
		// results must not outnumber the measures. The mean is stored in its string form.
		for (int i = 0; i < getSimulationData().getSimulationResults().size(); i++) {
			SimulationResultStatistics result = getSimulationData()
					.getSimulationResults().get(i);
			model.getRewardMeasures().get(i).setValue(
					String.valueOf(result.getMean()));
		}
	}

	/**
	 * Retrieves the results for each reward measure in a list.
	 * 
	 * @return the list containing each reward measure result.
	 */
	public ArrayList<Double> getResult() {
		ArrayList<Double> results = new ArrayList<Double>();

		for (SimulationResultStatistics metricResult : getSimulationData()
				.getSimulationResults()) {
			results.add(metricResult.getMean());

		}

		return results;
	}

	/**
	 * Retrieves the results for each reward measure in a list.
	 * 
	 * @return the list containing each reward measure result.
	 */
	@Deprecated
	public ArrayList<Double> getTransientResult() {
		ArrayList<Double> results = new ArrayList<Double>();

		for (SamplingPointStatistics result : getTransientMetricsManager()
				.getSimulationResults()) {
			results.add(result.getMean());
		}

		return results;
	}

	/**
	 * Retrieves the results for each reward measure in a list.
	 * 
	 * @return the list containing each reward measure result.
	 */
	public ArrayList<Double> getTransientResult2() {
		ArrayList<Double> results = new ArrayList<Double>();

		for (ReplicationStatisticsMetric rsm : replicationsManager
				.getStatisticsPoints()) {
			// Takes the last sampling point of each metric, i.e. the value at the end of the
			// simulated time, and an empty point list throws.
			SamplingPointStatisticsReplication spsr = rsm
					.getStatisticsPoints().get(
							rsm.getStatisticsPoints().size() - 1);
			results.add(spsr.getMean());
		}

		return results;
	}

	/**
	 * Retrieves the results for each reward measure in a list.
	 * 
	 * @return the list containing each reward measure result.
	 */
	public ArrayList<ResultsTransient> getTransientResultObject() {
		ArrayList<ResultsTransient> results = new ArrayList<ResultsTransient>();

		for (ReplicationStatisticsMetric rsm : replicationsManager
				.getReplicationsStatisticsMetric()) {
			SamplingPointStatisticsReplication result = rsm
					.getSamplingPointsSimulation();

			// Nines are 2 - log10(100 - 100*mean), which equals -log10(1 - mean). Example: a mean
			// of 0.999 gives 100 - 99.9 = 0.1 and log10 = -1, so 3 nines. A mean of exactly 1
			// gives infinity, and a mean above 1 gives NaN.
			results.add(new ResultsTransient(result.getMean(), 2 - Math
					.log(100 - (result.getMean() * 100)) / Math.log(10), result
					.getUpperBoundConfidenceInterval(), result
					.getLowerBoundConfidenceInterval(), result
					.getRelativeError(), result.getReplication()));
		}

		return results;
	}

	/**
	 * Retrieves the results for each reward measure in a list.
	 * 
	 * @return the list containing each reward measure result.
	 */
	public ArrayList<ResultsStationary> getResultObject() {
		ArrayList<ResultsStationary> results = new ArrayList<ResultsStationary>();

		for (SimulationResultStatistics result : getSimulationData()
				.getSimulationResults()) {
			// Uses the same nines formula as getTransientResultObject, so a mean of 0.99 gives 2.
			results.add(new ResultsStationary(
					result.getMean(),
					2 - Math.log(100 - (result.getMean() * 100)) / Math.log(10),
					result.getUpperBoundConfidenceInterval(), result
							.getLowerBoundConfidenceInterval(), result
							.getErrorPerc(), result
							.getNumberOfBatches()));
		}

		return results;
	}

	/**
	 * Retrieves the stationary simulation results.
	 * 
	 * @return the stationary simulation results.
	 */
	public String getResults() {
		StringBuilder sb = new StringBuilder();

		final StationaryParameters param = getSimulationData()
				.getSimulationParameters();

		// Confidence level and relative error are stored as fractions and shown as percents, so
		// 0.95 gives 95.0. Real times are milliseconds truncated to whole seconds by integer
		// division, so 1500 gives 1.
		sb.append("\nConfidence Level %: ")
				.append(param.getConfidenceLevel() * 100);
		sb.append("\nMax. Relative Error %: ").append(
				param.getMaxRelativeError() * 100);
		sb.append("\nMin. Firing for each Transition: ")
				.append(param.getMinFiringForEachTransition());
		sb.append("\nMin. Simulation Time(sec): ").append(
				param.getMinRealSimulationTime() / 1000);
		sb.append("\nMax. Simulation Time(sec): ").append(
				param.getMaxRealSimulationTime() / 1000);
		sb.append("\nMin. Warm-up Period: ")
				.append(param.getWarmUpPeriod());

		sb.append("\n\n-------------------------------------------------------------------------------");
		sb.append("\nExperiment Result");
		sb.append("\n-------------------------------------------------------------------------------");
		sb.append("\nWarm-up Period: ").append(
				String.format("%.2f", (getSimulationData().getWarmupPeriod())));
		sb.append("\nGlobal Time: ").append(
				String.format("%.2f", (getSimulationData().getGlobalTime())));
		sb.append("\nBatch Size: ").append(param.getBatchSize());
		sb.append("\nBatches: ").append(getSimulationData().getLastFullBatch());
		sb.append("\nTransitions Firings: ").append(
				_fireCounter.getNumberTransitionFirings());
		sb.append("\nFired Transitions: ").append(
				_fireCounter.getNumberFiredTransitions());
		sb.append("\nNon-Fired Transitions: ").append(
				_fireCounter.getNumberNonFiredTransitions());

		sb.append("\n");
		sb.append("\n-------------------");
		sb.append("\nFired Transitions");
		sb.append("\n-------------------");
		sb.append("\n").append(_fireCounter.getTransitionsFiringLog());

		if (_fireCounter.getNumberNonFiredTransitions() > 0) {
			sb.append("\n-----------------------");
			sb.append("\nNon-Fired Transitions");
			sb.append("\n-----------------------");

			for (Transition transiton : _fireCounter
					.getNoFiringTransitionsList(model)) {
				sb.append("\n").append(transiton.getName());
			}

			sb.append("\n");
		}

		sb.append("\n");
		sb.append("\n------------------------");
		sb.append("\nDescriptive Statistics");
		sb.append("\n------------------------");
		sb.append("\n");

		int i = 0;

		for (SimulationResultStatistics dataAnalyzer : getSimulationData()
				.getSimulationResults()) {
			// Statistic i is labelled with reward measure i of the model, so both lists must keep
			// the same order.
			sb.append("Metric : ").append(model.getRewardMeasures().get(i).getName()).append(", ").append(
							model.getRewardMeasures().get(i).getStringExpression());
			// A NaN standard error or error percent is printed as "0.0".
			sb.append("\nResult: ").append(dataAnalyzer.getMean()).append(
					"\nNines: ").append(
					2 - Math.log(100 - (dataAnalyzer.getMean() * 100))
							/ Math.log(10.0)).append("\nConfidence Interval: [")
					.append(dataAnalyzer.getLowerBoundConfidenceInterval())
					.append(",").append(
							dataAnalyzer.getUpperBoundConfidenceInterval())
					.append("]").append("\nStandard Error: ").append(
							Double.isNaN(dataAnalyzer.getError()) ? "0.0"
									: dataAnalyzer.getError()).append(
							"\nError %: ").append(
							Double.isNaN(dataAnalyzer.getErrorPerc()) ? "0.0"
									: +dataAnalyzer.getErrorPerc()).append(
							"\n\nSample Size, n: ").append(
							dataAnalyzer.getLastFullBatch()).append("\nMidrange: ").append(
							dataAnalyzer.getMidrange()).append("\nMinimum: ")
					.append(dataAnalyzer.getMin()).append("\n1st Quartile: ")
					.append(dataAnalyzer.getQ1()).append("\n2nd Quartile: ")
					.append(dataAnalyzer.getMedian()).append("\n3rd Quartile: ")
					.append(dataAnalyzer.getQ3()).append("\nMaximum: ").append(
							dataAnalyzer.getMax()).append("\nIQR: ").append(
							dataAnalyzer.getIqr()).append("\nRange: ").append(
							dataAnalyzer.getRange()).append("\nRMS: ").append(
							dataAnalyzer.getRms()).append("\nVariance, s^2: ")
					.append(dataAnalyzer.getVariance()).append(
							"\nStandard Deviation, s: ").append(
							dataAnalyzer.getStandardDeviation()).append(
							"\nMean Absolute Deviation: ").append(
							dataAnalyzer.getMad()).append(
							"\nCoeff. Of Variation: ").append(
							dataAnalyzer.getCv()).append("\nSum: ").append(
							dataAnalyzer.getSum()).append("\nSum Sq: ").append(
							dataAnalyzer.getSumOfSquares()).append("\nSkewness: ").append(
							dataAnalyzer.getSkewness()).append("\nKurtosis: ").append(
							dataAnalyzer.getKurtosis()).append(
							"\n--------------------------\n");

			i++;
		}

		StringBuilder sbHeader = new StringBuilder();
		sbHeader.append("###############################################################################");
		sbHeader
				.append("\nSTATIONARY SIMULATION RESULT - Model Name: ")
				.append(
						JFrameDesdacTool.getInstance().getSelectedSPN()
								.getTabName());
		sbHeader.append("\n###############################################################################");

		// Reflects the last full-batch check of the stationary run.
		if (rareEvents) {
			sbHeader
					.append("\nSimulator has detected possible rare events in the current model.\n");
			sbHeader
					.append("That is the reason why there was no variation in the error parameter ")
					.append(
							errorPercGreaterThanZero ? "for the first batches "
									: "").append("(Error %: 0.0).\n");
			sbHeader
					.append("Rare events occur when the difference between the delays assigned to the transitions is huge.\n");
			sbHeader
					.append("You may decrease the \"max. relative error %\" parameter on the input parameter dialog for stationary simulation.\n");
			sbHeader.append("\n");
		}

		sbHeader.append(sb.toString());

		return sbHeader.toString();
	}

	/**
	 * Retrieves the transient simulation results.
	 * 
	 * @return the transient simulation results.
	 */
	public String getTransientSimulationResults() {
		StringBuilder sb = new StringBuilder();

		sb
				.append(
						"\n\nResults have been successfully saved in the following directory:\n")
				.append(transientParameters.getResultsDirectory());

		sb
				.append("\n\n-------------------------------------------------------------------------------");
		sb.append("\nInput Parameters");
		sb
				.append("\n-------------------------------------------------------------------------------");
		sb.append("\nResolution Method: ").append(
				transientParameters.getMethod().toString().toUpperCase());
		sb.append("\nConfidence Level %: ").append(
				transientParameters.getConfidenceLevel() * 100);
		sb.append("\nMax. Relative Error %: ").append(
				transientParameters.getMaxRelativeError() * 100);
		sb.append("\nSimulated Time: ").append(
				transientParameters.getSimulationTime());
		sb.append("\nNumber of Sampling Points: ").append(
				transientParameters.getSamplingPoints());
		sb.append("\nNumber of Replications: ").append(
				transientParameters.getMinNumberOfReplications());
		sb.append("\nNumber of Runs: ")
				.append(transientParameters.getRuns());
		sb.append("\nMin. Firing for each Transition: ").append(
				transientParameters.getMinFiringForEachTransition());
		sb.append("\nMin. Simulation Time(sec): ").append(
				transientParameters.getMinRealSimulationTime() / 1000);
		sb.append("\nMax. Simulation Time(sec): ").append(
				transientParameters.getMaxRealSimulationTime() / 1000);

		sb
				.append("\n\n-------------------------------------------------------------------------------");
		sb.append("\nResult");
		sb
				.append("\n-------------------------------------------------------------------------------");
		sb.append("\nReplications: ").append(
				replicationsManager.getLastFinishedReplication());
		sb.append(" (the simulation has been finished on this replication)");
		sb.append("\n\nTransitions firings: ").append(
				replicationsManager.getFireCounterSimulation()
						.getNumberTransitionFirings());
		sb.append("\nFired transitions: ").append(
				replicationsManager.getFireCounterSimulation()
						.getNumberFiredTransitions());
		sb.append("\nNon-fired transitions: ").append(
				replicationsManager.getFireCounterSimulation()
						.getNumberNonFiredTransitions());

		sb.append("\n");
		sb.append("\n-------------------------");
		sb.append("\nTransitions Firings Log");
		sb.append("\n-------------------------");
		sb.append("\n").append(
				replicationsManager.getFireCounterSimulation()
						.getTransitionsFiringLog());

		sb.append("\n------------------------");
		sb.append("\nDescriptive Statistics");
		sb.append("\n------------------------");
		sb.append("\n");

		getReplicationManager().getReplicationsStatisticsMetric();

		int i = 0;
		for (ReplicationStatisticsMetric rsm : getReplicationManager()
				.getReplicationsStatisticsMetric()) {
			SamplingPointStatisticsReplication dataAnalyzer = rsm
					.getSamplingPointsSimulation();

			// Labels come from getRewards, the list kept before convertRewards. They therefore
			// show the user's original expressions, while the statistics were computed with the
			// converted ones.
			sb.append("Metric: ").append(getRewards().get(i).getName()).append(", ").append(
							getRewards().get(i).getStringExpression());
			sb.append("\nSimulated Time: ").append(transientParameters.getSimulationTime());
			sb.append("\nResult: ").append(dataAnalyzer.getMean()).append(
					"\nNines: ").append(
					2 - Math.log(100 - (dataAnalyzer.getMean() * 100))
							/ Math.log(10.0)).append("\nConfidence Interval: [")
					.append(dataAnalyzer.getLowerBoundConfidenceInterval())
					.append(",").append(
							dataAnalyzer.getUpperBoundConfidenceInterval())
					.append("]").append("\nStandard Error: ").append(
							Double.isNaN(dataAnalyzer.getError()) ? "0.0"
									: dataAnalyzer.getError()).append(
							"\nError %: ").append(
							Double.isNaN(dataAnalyzer.getRelativeError()) ? "0.0":  (Object) dataAnalyzer.getRelativeError()).append(
							"\n\nSample Size, n: ").append(
							dataAnalyzer.getSampleSize()).append("\nMidrange: ").append(
							dataAnalyzer.getMidrange()).append("\nMinimum: ")
					.append(dataAnalyzer.getMin()).append("\n1st Quartile: ")
					.append(dataAnalyzer.getQ1()).append("\n2nd Quartile: ")
					.append(dataAnalyzer.getMedian()).append("\n3rd Quartile: ")
					.append(dataAnalyzer.getQ3()).append("\nMaximum: ").append(
							dataAnalyzer.getMax()).append("\nIQR: ").append(
							dataAnalyzer.getIqr()).append("\nRange: ").append(
							dataAnalyzer.getRange()).append("\nRMS: ").append(
							dataAnalyzer.getRms()).append("\nVariance, s^2: ")
					.append(dataAnalyzer.getVariance()).append(
							"\nStandard Deviation, s: ").append(
							dataAnalyzer.getStandardDeviation()).append(
							"\nMean Absolute Deviation: ").append(
							dataAnalyzer.getMad()).append(
							"\nCoeff. Of Variation: ").append(
							dataAnalyzer.getCv()).append("\nSum: ").append(
							dataAnalyzer.getSum()).append("\nSum Sq: ").append(
							dataAnalyzer.getSumOfSquares()).append("\nSkewness: ").append(
							dataAnalyzer.getSkewness()).append("\nKurtosis: ").append(
							dataAnalyzer.getKurtosis()).append(
							"\n--------------------------\n");

			i++;
		}

		StringBuilder sbHeader = new StringBuilder();
		sbHeader.append("###############################################################################");
		sbHeader
				.append("\nTRANSIENT SIMULATION RESULT - Model Name: ")
				.append(
						JFrameDesdacTool.getInstance().getSelectedSPN()
								.getTabName());
		sbHeader.append("\n###############################################################################");

		// rareEvents and errorPercGreaterThanZero are set only by runStationary. Here they hold
		// the values of the last stationary run on this engine, if there was one.
		if (rareEvents) {
			sbHeader
					.append("\nSimulator has detected possible rare events in the current model.\n");
			sbHeader
					.append("That is the reason why there was no variation in the error parameter ")
					.append(
							errorPercGreaterThanZero ? "for the first runs "
									: "").append("(Error %: 0.0).\n");
			sbHeader
					.append("Rare events occur when the difference between the delays assigned to the transitions is huge.\n");
			sbHeader
					.append("You may decrease the \"max. relative error %\" parameter on the input parameter dialog for transient simulation.\n");
			sbHeader.append("\n");
		}

		sbHeader.append(sb.toString());

		return sbHeader.toString();
	}

	/**
	 * Set the value that indicates if it is an experiment or not.
	 * 
	 * @param isExperiment
	 *            the value that indicates if it is an experiment or not.
	 */
	public void setExperiment(boolean isExperiment) {
		this.experiment = isExperiment;
	}

	/**
	 * Update the current experiment number.
	 * 
	 * @param experimentNumber
	 *            the current experiment number.
	 */
	public void setExperimentNumber(int experimentNumber) {
		this.experimentNumber = experimentNumber;
	}

	/**
	 * Update the task transient simulation.
	 * 
	 * @param taskTransient
	 *            the task transient simulation bar.
	 */
	public void setTaskTransient(ExperimentEngine.TaskTransient taskTransient) {
		this.taskTransient = taskTransient;
	}

	/**
	 * Update the task transient from the experiment.
	 * 
	 * @param taskTransientExperiment
	 *            the task transient for an experiment.
	 */
	public void setTaskTransientExperiment(
			ExperimentEngine.TransientSimulationTaskExperiment taskTransientExperiment) {
		this.taskTransientExperiment = taskTransientExperiment;
	}

	public ExperimentEngine.TransientSimulationTaskExperiment getTaskTransientExperiment() {
		return taskTransientExperiment;
	}

	public double getConfidenceLevel() {
		return _confidenceLevel;
	}

	public void setConfidenceLevel(double confidenceLevel) {
		this._confidenceLevel = confidenceLevel;
	}

	public FireCounter getFireCounter() {
		return _fireCounter;
	}

	/**
	 * The transient simulation fire counter.
	 * 
	 */
	public FireCounterSimulation getFireCounterTransientSimulation() {
		// Valid only after runTransient has created the replications manager.
		return replicationsManager.getSimulationFireCounter();
	}
	

	public void setFireCounter(FireCounter fireCounter) {
		this._fireCounter = fireCounter;
	}

	public double getError() {
		return _error;
	}

	public void setError(double error) {
		this._error = error;
	}

	public double getWarmUpPeriod() {
		return _warmUpPeriod;
	}

	public double getMaxSimulationTime() {
		return _maxSimulationTime;
	}

	public void setMaxSimulationTime(double maxSimulationTime) {
		this._maxSimulationTime = maxSimulationTime;
	}

	public ScheduledEventList getScheduledEventList() {
		return _scheduledEventList;
	}

	public void setScheduledEventList(ScheduledEventList scheduledEventList) {
		this._scheduledEventList = scheduledEventList;
	}

	public EDSPN getModel() {
		return model;
	}

	public void setModel(EDSPN model) {
		this.model = model;
	}

	public InterfaceModelGenerator getModelGenerator() {
		return _modelGenerator;
	}

	public void setModelGenerator(InterfaceModelGenerator modelGenerator) {
		this._modelGenerator = modelGenerator;
	}

	/**
	 * Returns the machine time in milliseconds when the simulation started.
	 * 
	 * @return the machine time in milliseconds when the simulation started.
	 */
	public long getStartTime() {
		return _startTime;
	}

	/**
	 * Sets the current running machine time in milliseconds. Used in the
	 * beginning of the simulation.
	 * 
	 * @param startTime
	 *            the current running machine time in milliseconds.
	 */
	public void setSimulationStartTime(long startTime) {
		this._startTime = startTime;
	}

	/**
	 * The maximum real simulation time defined by the user at the input dialog.
	 * 
	 * @return the maximum real simulation time defined by the user at the input
	 *         dialog.
	 */
	public long getMaxRealSimulationTime() {
		return _maxRealSimulationTime;
	}

	public void setMaxRealSimulationTime(long maxRealSimulationTime) {
		this._maxRealSimulationTime = maxRealSimulationTime;
	}

	public long getMinRealSimulationTime() {
		return _minRealSimulationTime;
	}

	public void setMinRealSimulationTime(long minRealSimulationTime) {
		this._minRealSimulationTime = minRealSimulationTime;
	}

	public JDialogSimulationOutput getjDialogSimulationOutput() {
		return _jDialogSimulationOutput;
	}

	public void setjDialogSimulationOutput(
			JDialogSimulationOutput jDialogSimulationOutput) {
		this._jDialogSimulationOutput = jDialogSimulationOutput;
	}

	public long getSamplingPoints() {
		return _samplingPoints;
	}

	public void setSamplingPoints(long samplingPoints) {
		this._samplingPoints = samplingPoints;
	}

	public File getFileOutputTransient() {
		return _fileOutputTransient;
	}

	public void setFileOutputTransient(File fileOutputTransient) {
		this._fileOutputTransient = fileOutputTransient;
	}

	public ArrayList<Transition> getFeasiblesEvents() {
		return _feasiblesEvents;
	}

	public void setFeasiblesEvents(ArrayList<Transition> _feasiblesEvents) {
		this._feasiblesEvents = _feasiblesEvents;
	}

	public SELComponentModel getSelComponentActual() {
		return _selComponentActual;
	}

	public void setSelComponentActual(SELComponentModel _selComponentActual) {
		this._selComponentActual = _selComponentActual;
	}

	public boolean isCalculateMTTF() {
		return _calculateMTTF;
	}

	public void setCalculateMTTF(boolean _calculateMTTF) {
		this._calculateMTTF = _calculateMTTF;
	}

	public double getMeanTimeToFailure() {
		return _meanTimeToFailure;
	}

	public void setMeanTimeToFailure(double _meanTimeToFailure) {
		this._meanTimeToFailure = _meanTimeToFailure;
	}

	public double getMeanTimeToRepair() {
		return _meanTimeToRepair;
	}

	public void setMeanTimeToRepair(double _meanTimeToRepair) {
		this._meanTimeToRepair = _meanTimeToRepair;
	}

	/**
	 * Return the value that indicates if it is an experiment or not.
	 * 
	 * @return true if it is an experiment, false otherwise.
	 */
	public boolean isExperiment() {
		return experiment;
	}

	/**
	 * The last run experiment number.
	 * 
	 * @return the last run experiment number.
	 */
	public int getExperimentNumber() {
		return experimentNumber;
	}

	public ExperimentEngine.TaskTransient getTaskTransient() {
		return taskTransient;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Obtain the first error (error on the first batch).
	 * 
	 * @return the first error (error on the first batch).
	 */
	public double getFirstError() {
		return _firstError;
	}

	public void setFirstError(double _firstError) {
		this._firstError = _firstError;
	}

	public boolean isIsExternalSimulation() {
		return _isExternalSimulation;
	}

	public void setIsExternalSimulation(boolean _isExternalSimulation) {
		this._isExternalSimulation = _isExternalSimulation;
	}

	/**
	 * Retrieves the final number of batches used on the simulation process. It
	 * can be greater than the current number of batches.
	 * 
	 * @return the final number of batches used on the simulation process.
	 */
	public int getNumberOfBatches() {
		// Returns 0 before any stationary run. Afterwards the count includes any growth applied by
		// the stop rule.
		if (getSimulationData() == null) {
			return 0;
		}

		return stationaryParameters.getNumberOfBatches();
	}

	/**
	 * Retrieves the stationary simulation parameters used.
	 * 
	 * @return the stationary simulation parameters used.
	 */
	public StationaryParameters getStationaryParameters() {
		return stationaryParameters;
	}

	/**
	 * Retrieves the transient simulation parameters used.
	 * 
	 * @return the transient simulation parameters used.
	 */
	public TransientParameters getTransientParameters() {
		return transientParameters;
	}
}
