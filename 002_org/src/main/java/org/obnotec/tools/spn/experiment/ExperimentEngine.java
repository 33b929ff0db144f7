/*
 * Runs stationary and transient simulations, either once or as a sweep over one model parameter,
 * on SwingWorker threads while a progress dialog shows their state. Each execute method builds a
 * dialog, stores its progress bars in fields, creates a worker, registers this object as its
 * property-change listener, hands the worker to the Engine as task and info updater, starts it and
 * shows the dialog. A sweep worker writes each parameter value into the graph, saves the model,
 * runs the engine, keeps the result and finally restores the starting value. done() then
 * re-enables closing, and for sweeps opens an output dialog; two methods format the kept results
 * as text.
 */
package org.obnotec.tools.spn.experiment;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

import org.obnotec.tools.spn.gui.JDialogStationarySimulationExperimentOutput;
import org.obnotec.tools.spn.gui.JDialogStationarySimulationExperimentProgress;
import org.obnotec.tools.spn.gui.JDialogTransientSimulationExperimentOutput;
import org.obnotec.tools.spn.gui.JDialogTransientSimulationExperimentProgress;
import org.obnotec.tools.spn.gui.JDialogTransientSimulationProgress;
import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.FireCounter;
import org.obnotec.tools.spn.simulator.engine.FireCounterSimulation;
import org.obnotec.tools.spn.simulator.engine.ReplicationStatisticsMetric;
import org.obnotec.tools.spn.simulator.engine.SamplingPointStatisticsReplication;
import org.obnotec.tools.spn.simulator.engine.SimulationResultStatistics;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;

/**
 * This class contains the main engine for performing experiments, both in
 * transient and stationary simulation modes.
 */
public class ExperimentEngine implements PropertyChangeListener {

	/**
	 * The simulation engine for performing the simulation.
	 */
	private Engine engine;
	/**
	 * Parameter class for stationary simulation.
	 */
	private StationaryParameters stationaryParameters;
	/**
	 * Parameter class for an experiment.
	 */
	private ExperimentParameters experimentParameters;
	/**
	 * Parameter class for transient simulation.
	 */
	private TransientParameters transientParameters;
	/**
	 * The main view with the petri net.
	 */
	private GraphView graphView;
	/**
	 * The main GUI.
	 */
	private JFrameDesdacTool jFrameDesdacTool;
	/**
	 * Transient simulation progress dialog.
	 */
	private JDialogTransientSimulationProgress jDialogTransientSimulationProgress;
	/**
	 * Transient simulation experiment progress dialog.
	 */
	private JDialogTransientSimulationExperimentProgress jDialogTransientExperimentProgress;
	/**
	 * Stationary simulation experiment progress dialog.
	 */
	private JDialogStationarySimulationExperimentProgress jDialogStationaryExperimentProgress;
	/**
	 * Progress bar for the transient simulation
	 */
	private JProgressBar jProgressBarTransientSimulation;
	/**
	 * Progress bar for the current replication in transient simulation
	 */
	private JProgressBar jProgressBarTransientSimulationCurrentReplication;
	/**
	 * Progress bar for the transient simulation experiment
	 */
	private JProgressBar jProgressBarTransientSimulationExperiment;
	/**
	 * Progress bar for the stationary simulation
	 */
	private JProgressBar jProgressBarStationarySimulation;
	/**
	 * Progress bar for the stationary simulation experiment
	 */
	private JProgressBar jProgressBarStationarySimulationExperiment;
	/**
	 * Stationary simulation waiting progress.
	 */
	private TaskStationary taskStationarySimulation;
	/**
	 * Stationary experiment progress
	 */
	private TaskExperiment taskStationarySimulationExperiment;

	/**
	 * Transient simulation waiting progress.
	 */
	private TaskTransient taskTransientSimulation;
	/**
	 * Transient experiment progress
	 */
	private TransientSimulationTaskExperiment taskTransientSimulationExperiment;
	/**
	 * A flag showing if the experiment is run from outside the GUI.
	 */
	private boolean isExternalEvaluation;
	/**
	 * Time flag showing the start of the experiment.
	 */
	private long experimentStartTime;
	/**
	 * An index counter for the current experiment.
	 */
	private int currentExperiment;
	/**
	 * The result of a stationary simulation experiment.
	 */
	private List<StationarySimulationExperimentResult> stationarySimulationExperimentResults;
	/**
	 * The result of a transient simulation experiment.
	 */
	private List<TransientSimulationExperimentResult> transientSimulationExperimentResults;
	/**
	 * The result of a replication in transient simulation experiment.
	 */
	private List<TransientSimulationReplicationResult> transientSimulationReplicationsResults;
	/**
	 * A flag showing if there is an error on a stationary simulation.
	 */
	private boolean errorOnStationarySimulation;
	/**
	 * A flag showing if there is an error on a transient simulation.
	 */
	private boolean errorOnTransientSimulation;

	/**
	 * Transient simulation
	 */
	public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, Engine engine, TransientParameters transientParameters, GraphView graphView, boolean isExternalEvaluation) {
		// Delegates to the four-argument transient constructor, which sets frame, engine,
		// parameters and view, and then adds the flag; TaskTransient.done() is the only reader and
		// disposes the progress dialog when it is true.
		this(jFrameDesdacTool, engine, transientParameters, graphView);
		this.isExternalEvaluation = isExternalEvaluation;
	}

	/**
	 * Base for the transient workers, declared as an inner class so it reads the outer dialog,
	 * bars, parameters and engine fields directly; the engine calls back through the
	 * SimulationInfoUpdatable methods to refresh the dialog, and polls the stop and pause methods.
	 */
	abstract class TransientSimulationEngine extends SwingWorker<Void, Void> implements SimulationInfoUpdatable {

		/**
		 * Bar that setProgresso, both setMaximum overloads, setMaxProgress and getMaximum act on;
		 * the execute methods pass the dialog's main simulation bar here.
		 */
		private final JProgressBar progressBar;
		private final JProgressBar progressBarCurrentReplication;

		public TransientSimulationEngine(final JProgressBar progressBar, final JProgressBar progressBarCurrentReplication) {
			this.progressBar = progressBar;
			this.progressBarCurrentReplication = progressBarCurrentReplication;
		}

		public Engine getEngine() {
			return ExperimentEngine.this.engine;
		}

		/**
		 * Writes the value straight into the bar rather than going through
		 * SwingWorker.setProgress, so no "progress" event reaches propertyChange from this call.
		 */
		public void setProgresso(int progress) {
			try {
				progressBar.setValue(progress);
			} catch (IllegalArgumentException e) {
				// invalid progress values are ignored
			}
		}

		/**
		 * SwingWorker.setProgress throws for values above 100, so the bar maximum is capped first:
		 * a maximum of 100 reports 100, a maximum of 40 reports 40. The value reaches the bar
		 * through the "progress" event that propertyChange receives.
		 */
		public void setMaximum() {
			setProgress( Math.min(100, progressBar.getMaximum()) );
		}

		/**
		 * Changes only the bar's upper bound; the current value is not reset, so callers that
		 * start a new phase set the value separately.
		 */
		public void setMaximum(int n) {
			progressBar.setMaximum(n);
		}

		public void setMaxProgress(int max) {
			progressBar.setMaximum(max);		
		}

		public int getMaximum() {
			return progressBar.getMaximum();
		}

		/**
		 * Acts on the outer current-replication bar field, which executeTransient and
		 * executeTransientSimulationExperiment take from the dialog before starting the worker.
		 */
		public void setProgressoCurrentReplication(int progress) {
			jProgressBarTransientSimulationCurrentReplication.setValue(progress);			
		}

		public void setMaxProgressoCurrentReplication(int max) {
			jProgressBarTransientSimulationCurrentReplication.setMaximum(max);			
		}

		/**
		 * Reads the flag from the dialog each time it is called, so a press of the stop button is
		 * seen at the engine's next poll rather than interrupting the thread.
		 */
		public boolean isToStopSimulation() {
			return jDialogTransientExperimentProgress.isToStopSimulation();
		}

		public boolean isToPauseSimulation() {
			return jDialogTransientExperimentProgress.isToPauseSimulation();
		}

		/**
		 * Pushes the values that stay fixed during a run; confidence level and maximum relative
		 * error are stored as fractions and multiplied by 100 for display, so 0.95 shows as 95.0.
		 */
		@Override
		public void updateInfoStaticSimulationData() {
			jDialogTransientExperimentProgress.updateResolutionMethod(transientParameters.getMethod());
			jDialogTransientExperimentProgress.updateNumberOfPoints(transientParameters.getSamplingPoints());
			jDialogTransientExperimentProgress.updateSimulationTime(transientParameters.getSimulationTime());	
			jDialogTransientExperimentProgress.updateConfidenceLevel(transientParameters.getConfidenceLevel()*100);
			jDialogTransientExperimentProgress.updateMaxRelativeError(transientParameters.getMaxRelativeError()*100);
			jDialogTransientExperimentProgress.updateMinNumberOfFiringForEachTransition(transientParameters.getMinFiringForEachTransition());
		}

		/**
		 * Refreshes the live counters each time the engine calls back.
		 */
		@Override
		public void updateInfo() {
			jDialogTransientExperimentProgress.updateCurrentReplication(engine.getReplicationManager().getReplicationCounter());			
			jDialogTransientExperimentProgress.updateCurrentRun(engine.getReplicationManager().getRunCounter());
			jDialogTransientExperimentProgress.updateEstimatedReplicationsNumber(transientParameters.getExpectedNumberOfReplications());
			// The cast applies to the getter result before the integer division by 1000, so a
			// limit of 90500 ms shows as 90 seconds.
			jDialogTransientExperimentProgress.updateMinSimulationTime((int) transientParameters.getMinRealSimulationTime()/1000);
			jDialogTransientExperimentProgress.updateMaxSimulationTime((int) transientParameters.getMaxRealSimulationTime()/1000);
			jDialogTransientExperimentProgress.setSimulationGlobalTime(engine.getTransientMetricsManager().getGlobalTime());
			// The dialog receives start timestamps, not durations; experimentStartTime is assigned
			// only by the two sweep workers, so in a single run it keeps its initial value of 0.
			jDialogTransientExperimentProgress.updateElapsedReplicationTime(engine.getStartTime());
			jDialogTransientExperimentProgress.updateElapsedSimulationTime(experimentStartTime);
			jDialogTransientExperimentProgress.updateDoesItReachedMinimumError(engine.getReplicationManager().isErrorReached());

			// Firing statistics come from the engine's transient counter; the stationary base
			// class reads getFireCounter() instead.
			FireCounterSimulation fce = engine.getFireCounterTransientSimulation();
			jDialogTransientExperimentProgress.updateNumberTransitions(fce.getNumberTransitions());
			jDialogTransientExperimentProgress.updateNumberFiredTransitions(fce.getNumberFiredTransitions());
			jDialogTransientExperimentProgress.updateNumberTransitionsReachedMinFiringNumber(fce.getNumberTransitionsReachMin());
			jDialogTransientExperimentProgress.updateNumberNonFiredTransitions(fce.getNumberNonFiredTransitions());
			jDialogTransientExperimentProgress.updateNumberTransitionFirings(fce.getNumberTransitionFirings());
		}

		@Override
		public void updateInfoError(String message) {		
			// Appends the message and moves the caret to the document end so the text area scrolls
			// to the newest line.
			final JTextArea log = jDialogTransientExperimentProgress.getjTextAreaOutputTask();
			log.append( message );
			log.setCaretPosition( log.getDocument().getLength() );		
		}

		@Override
		public void updateInfoTransitionsFirings() {
			jDialogTransientExperimentProgress.updateTransitionsFiringLog(engine.getFireCounterTransientSimulation().getTransitionsFiringLog());			
		}

		@Override
		public void updateInfoErrorReached(boolean isErrorReached) {
			jDialogTransientExperimentProgress.updateDoesItReachedMinimumError(isErrorReached);			
		}

	}

	/**
	 * Base for the stationary workers, mirroring the transient base but with one bar and the
	 * stationary progress dialog; progress goes through SwingWorker.setProgress and therefore
	 * reaches the bar via propertyChange.
	 */
	abstract class StationarySimulationEngine extends SwingWorker<Void, Void> implements SimulationInfoUpdatable  {

		private final JProgressBar progressBar;

		public StationarySimulationEngine(final JProgressBar progressBar) {
			this.progressBar = progressBar;
		}

		public Engine getEngine() {
			return ExperimentEngine.this.engine;
		}

		/**
		 * Caps the reported value at one below the bar maximum, so with a maximum of 100 a value
		 * of 150 reports 99 and the bar reaches its end only through setMaximum(). Values that
		 * SwingWorker rejects, such as negatives, throw IllegalArgumentException and are dropped.
		 */
		public void setProgresso(int progress) {
			try {
				setProgress(Math.min(progress, progressBar.getMaximum()-1));
			} catch (IllegalArgumentException e) {
				// progress outside 0..100 is ignored
			}
		}

		/**
		 * Same cap as the transient base: reports min(100, bar maximum) as the final progress
		 * value.
		 */
		public void setMaximum() {
			setProgress( Math.min(100, progressBar.getMaximum()) );			
		}

		public void setMaximum(int n) {
			progressBar.setMaximum(n);			
		}

		public int getMaximum() {
			return progressBar.getMaximum();
		}

		public boolean isToStopSimulation() {
			return jDialogStationaryExperimentProgress.isToStopSimulation();
		}

		public boolean isToPauseSimulation() {
			return jDialogStationaryExperimentProgress.isToPauseSimulation();
		}

		@Override
		public void updateInfoStaticSimulationData() {
			// Batch size is read from the engine's own parameter object, while the other three
			// values come from the stationaryParameters field passed to the constructor.
			jDialogStationaryExperimentProgress.updateBatchSize(engine.getStationaryParameters().getBatchSize());
			jDialogStationaryExperimentProgress.updateMinNumberOfFiringForEachTransition(stationaryParameters.getMinFiringForEachTransition());
			jDialogStationaryExperimentProgress.updateConfidenceLevel(stationaryParameters.getConfidenceLevel()*100);
			jDialogStationaryExperimentProgress.updateMaxRelativeError(stationaryParameters.getMaxRelativeError()*100);

		}

		/**
		 * Warm-up period, current batch, global time and error state come from the engine's
		 * simulation data; the two time limits use the same cast-then-divide as the transient
		 * version, so 120999 ms shows as 120.
		 */
		@Override
		public void updateInfo() {
			jDialogStationaryExperimentProgress.updateWarmUpTime(engine.getSimulationData().getWarmupPeriod());
			jDialogStationaryExperimentProgress.updateCurrentBatch(engine.getSimulationData().getCurrentBatch());
			jDialogStationaryExperimentProgress.updateEstimatedBatchesNumber(engine.getNumberOfBatches());
			jDialogStationaryExperimentProgress.updateMinSimulationTime((int) stationaryParameters.getMinRealSimulationTime()/1000);
			jDialogStationaryExperimentProgress.updateMaxSimulationTime((int) stationaryParameters.getMaxRealSimulationTime()/1000);
			jDialogStationaryExperimentProgress.setSimulationGlobalTime(engine.getSimulationData().getGlobalTime());
			// Elapsed simulation time is measured from the engine's start time, elapsed experiment
			// time from experimentStartTime, which stays 0 outside a sweep.
			jDialogStationaryExperimentProgress.updateElapsedSimulationTime(engine.getStartTime());
			jDialogStationaryExperimentProgress.updateElapsedExperimentTime(experimentStartTime);
			jDialogStationaryExperimentProgress.updateDoesItReachedMinimumError(engine.getSimulationData().isErrorReached());
			FireCounter fireCounterEngine = engine.getFireCounter();
			jDialogStationaryExperimentProgress.updateNumberTransitions(fireCounterEngine.getNumberTransitions());
			jDialogStationaryExperimentProgress.updateNumberFiredTransitions(fireCounterEngine.getNumberFiredTransitions());
			jDialogStationaryExperimentProgress.updateNumberTransitionsReachedMinFiringNumber(fireCounterEngine.getNumberTransitionsReachMin());
			jDialogStationaryExperimentProgress.updateNumberNonFiredTransitions(fireCounterEngine.getNumberNonFiredTransitions());
			jDialogStationaryExperimentProgress.updateNumberTransitionFirings(fireCounterEngine.getNumberTransitionFirings());

		}

		@Override
		public void updateInfoError(String message) {
			final JTextArea log = jDialogStationaryExperimentProgress.getjTextAreaOutputTask();
			log.append( message );
			log.setCaretPosition( log.getDocument().getLength() );		
		}

		@Override
		public void updateInfoTransitionsFirings() {
			jDialogStationaryExperimentProgress.updateTransitionsFiringLog(engine.getFireCounter().getTransitionsFiringLog());			
		}

		@Override
		public void updateInfoErrorReached(boolean isErrorReached) {
			jDialogStationaryExperimentProgress.updateDoesItReachedMinimumError(isErrorReached);			
		}

	}

	/**
	 * Worker for a stationary sweep: doInBackground steps the chosen definition through its
	 * values, runs one stationary simulation per value and keeps the results in
	 * stationarySimulationExperimentResults, which done() hands to the output dialog.
	 */
	public class TaskExperiment extends StationarySimulationEngine {

		/**
		 * Set by done() so that later updateInfo calls stop rewriting the experiment status label.
		 */
		boolean isExperimentDone;

		/**
		 * Constructor.
		 */
		public TaskExperiment(final JProgressBar progressBar) {
			super(progressBar);
		}

		/**
		 * To return the result of the simulation
		 * 
		 * @return lists with the data
		 */
		public List<StationarySimulationExperimentResult> getExperimentData() {
			// Returns the outer list itself, which doInBackground creates when the definition is
			// found; callers see results added while the sweep is still running.
			return stationarySimulationExperimentResults;
		}

		/**
		 * Informing the reward results of stationary simulation experiment.
		 */		
		@Override
		public void done() {

			// Runs on the event dispatch thread after doInBackground returns, whether the sweep
			// finished, was stopped or failed.
			Toolkit.getDefaultToolkit().beep();
			// Set before the updateInfo call below, so that call leaves the status label as the
			// sweep left it.
			isExperimentDone = true;
			final JTextArea log = jDialogStationaryExperimentProgress.getjTextAreaOutputTask();			
			// The stop flag tells a stopped sweep from a finished one; a sweep that ended through
			// an exception is reported as done here.
			if(!isToStopSimulation())
				log.append( "Experiment is done!\n" );
			else
				log.append( "Experiment stopped!\n" );			

			log.setCaretPosition( log.getDocument().getLength() );
			// Stop and pause no longer apply once the worker has ended; close and both export
			// buttons become usable and the dialog may be closed.
			jDialogStationaryExperimentProgress.getJButtonStop().setEnabled(false);
			jDialogStationaryExperimentProgress.getJButtonPause().setVisible(false);
			jDialogStationaryExperimentProgress.getJButtonClose().setEnabled(true);
			jDialogStationaryExperimentProgress.getExportButton1().setVisible(true);
			jDialogStationaryExperimentProgress.getExportButton2().setVisible(true);
			jDialogStationaryExperimentProgress.canClose(true);

			// One last refresh so the dialog shows the final counters.
			updateInfo();

			jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// stationarySimulationExperimentResults is assigned only in doInBackground when the
			// definition is found in the graph; when it is not found, the field keeps whatever
			// value it had before this call.
			JDialogStationarySimulationExperimentOutput jDialogExperimentOutput = 
				new JDialogStationarySimulationExperimentOutput(jFrameDesdacTool, true, stationarySimulationExperimentResults);
			jDialogExperimentOutput.setLocationRelativeTo(jFrameDesdacTool);
			jDialogExperimentOutput.setVisible(true);
		}

		/**
		 * Informing the value of the parameter related to current experiment.
		 * Sets the value initialization of the progress bar.
		 */
		public void setMinimumCurrentExperiment() {
			// Resets the per-point bar: progress 0 goes out as a "progress" event, and
			// propertyChange writes it into jProgressBarStationarySimulation.
			setProgress(0);	
		}

		/**
		 * Sets the value of the parameter of the experiment in the progress bar,
		 * considering percentage of the value of the parameter relation to the amount of parameter values.
		 */
		public void setMaximumCurrentExperiment() {
			// Marks the current point complete on the per-point bar, capped at 100 because
			// SwingWorker rejects larger values.
			setProgress(Math.min(100, jProgressBarStationarySimulation.getMaximum()));			
		}

		/**
		 * Informing the percentage progress of the experiment 
		 * based on the number of points that will be used in the experiment. 
		 */
		public void setProgressExperiment(int progress) {
			// Sets the sweep bar directly; executeExperiment set its maximum to
			// getNumberPoints()+1, and doInBackground passes the 1-based number of the point just
			// finished, so the bar is full after the last point.
			try {
				jProgressBarStationarySimulationExperiment.setValue(progress);	
			} catch (IllegalArgumentException e) {
				// invalid progress values are ignored
			}
		}

		/**
		 * Experiment to be executed in the background when started.
		 */
		@Override
		protected Void doInBackground() throws Exception {

			// A null stationaryParameters means this object was built with a transient
			// constructor; the worker then does nothing and done() follows at once.
			if (stationaryParameters != null) {
				try
				{
					// Start of the whole sweep, read by updateInfo for the elapsed experiment
					// time.
					experimentStartTime = System.currentTimeMillis();
					engine.setExperiment(true);
					//clone do objeto definicao
					Definition delayParameterTemp = experimentParameters.getDefinition().clone();
					// The clone's value is what the finally block writes back into the graph's
					// definition after the sweep.
					String nameDelayParameter = delayParameterTemp.getName();
					// The sweep changes this object, found by name in the graph, so saveGraph()
					// picks up each new value; when no definition has that name, no point runs and
					// no result list is created.
					Definition delayParameterFound = graphView.getDefinitionFromGraph(nameDelayParameter);
					//encontrou o valor do parametro
					if(delayParameterFound != null)
					{
						double initialValue = experimentParameters.getMinValue();
						double interval = experimentParameters.getInterval();
						stationarySimulationExperimentResults = new ArrayList<StationarySimulationExperimentResult>();

						//currentExperiment: current experiment
						//getNumberPoints(): number of points that will be used in the experiment
						currentExperiment = 0;
						try {
						// The bound is inclusive of getNumberPoints(): min 1.0, max 2.0 and
						// interval 0.5 give 2, so indexes 0, 1 and 2 run at 1.0, 1.5 and 2.0.
						while (currentExperiment < getNumberPoints()+1) 
						{

							// The field is assigned in executeExperiment before execute(), so
							// during a sweep started there the log lines are written.
							if(taskStationarySimulationExperiment != null)
							{
								jDialogStationaryExperimentProgress.getjTextAreaOutputTask().append(String.format( "Starting experiment %d.\n", (currentExperiment + 1) ));
							}
							// set the new delay parameter value to the element on the model.
							double delayParameterValue = initialValue + (currentExperiment * interval);
							// The value is computed from the index rather than added up step by
							// step, so rounding does not build up across points; it still shows
							// double rounding, as min 0.0 and interval 0.1 give
							// 0.30000000000000004 at index 3. Concatenation turns it into
							// Double.toString text, and saveGraph() then stores the model with
							// that value.
							delayParameterFound.setValue(delayParameterValue + "");

							// Salvar a proxima alteracao no parametro de tempo do modelo.
							saveGraph();

							// Fazendo simulacao
							//simulation
							StationarySimulationExperimentResult currentExperimentResult = engine.runStationaryForExperiment(
									currentExperiment+1, stationaryParameters, jDialogStationaryExperimentProgress.getjTextAreaOutputTask(),
									delayParameterFound, delayParameterValue, experimentParameters.getReward());
							// The result is kept even if the user stops afterwards, so a stopped
							// sweep still has every finished point.
							stationarySimulationExperimentResults.add(currentExperimentResult);	

							// The rare-events note is written after every point that the engine
							// flags, and the "for the first batches" wording depends on whether
							// the engine's error percentage is above zero.
							if( taskStationarySimulationExperiment != null ) { 
								if( engine.hasRareEvents() ) {
									jDialogStationaryExperimentProgress.getjTextAreaOutputTask().append("Simulator has detected possible rare events in the current model.\n");
									jDialogStationaryExperimentProgress.getjTextAreaOutputTask().append("That is the reason why there was no variation in the error parameter ");
									jDialogStationaryExperimentProgress.getjTextAreaOutputTask().append( engine.isErrorPercGreaterThanZero() ? 
											"for the first batches " : "");	
									jDialogStationaryExperimentProgress.getjTextAreaOutputTask().append("(Error %: 0.0).\n");
									jDialogStationaryExperimentProgress.getjTextAreaOutputTask().append("Rare events occur when the difference between the delays assigned to the transitions is huge.\n");
									jDialogStationaryExperimentProgress.getjTextAreaOutputTask().append("You may decrease the \"max. relative error %\" parameter on the input parameter dialog for stationary simulation.\n\n" );			
								}
								//TO PRINT IN THE POP-UP DIALOG
								jDialogStationaryExperimentProgress.getjTextAreaOutputTask().append(String.format( "Experiment %d is completed.\n\n", (currentExperiment + 1) ));
							}
							// currentExperiment is 0-based here, so passing currentExperiment+1
							// gives 1 after the first point and getNumberPoints()+1 after the
							// last.
							setProgressExperiment(currentExperiment+1);	
							// The stop flag is checked only after a point's result is stored;
							// break skips the increment, so currentExperiment keeps the index of
							// the last point run.
							if( isToStopSimulation() ) {
								break;
							}
							currentExperiment++;
						}

						} finally {
						//volta o valor de inicio para o parametro.
						delayParameterFound.setValue(delayParameterTemp.getValue());

						// Puts the value taken from the clone back into the model and saves again,
						// so the model on disk ends with its starting value, also when a point
						// throws.
						saveGraph();
						}
					}
				}
				catch(Exception ex)
				{
					// Any exception from a point or from restoring and saving the model lands
					// here; it is reported in a message box and the worker still ends normally, so
					// done() then opens the output dialog.
					JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					ex.printStackTrace();
				}
			}
			return null;
		}

		@Override
		public void updateInfo() {
			// Shows the running point 1-based against the total: index 2 with getNumberPoints()
			// returning 4 shows "Experiment 3 / 5".
			if( !isExperimentDone ) {
				jDialogStationaryExperimentProgress.updateExperimentStatusLabel("Experiment " + (currentExperiment + 1) + " / " +  (getNumberPoints() + 1) );
			}
			super.updateInfo();
		}

	}

	/**
	 * Worker for one stationary run without a sweep; doInBackground calls the engine once and
	 * done() updates the dialog without opening an output dialog.
	 */
	public class TaskStationary extends StationarySimulationEngine {

		/**
		 * Constructor
		 */
		public TaskStationary(final JProgressBar progressBar) {
			super(progressBar);		
		}

		/**
		 * Informing the reward results of stationary simulation experiment.
		 */
		@Override
		public void done() {

			//button stop or finished?
			Toolkit.getDefaultToolkit().beep();
			// Stopped runs are logged as "Stopped!"; any other ending, including one through a
			// caught exception, is logged as "Done!".
			if(!isToStopSimulation())
				jDialogStationaryExperimentProgress.getjTextAreaOutputTask().append( "Done!\n" );
			else
				jDialogStationaryExperimentProgress.getjTextAreaOutputTask().append( "Stopped!\n" );

			// The rare-events explanation is only added for runs that were not stopped.
			if(!isToStopSimulation()) {
				if( this.getEngine().hasRareEvents() ) {
					jDialogStationaryExperimentProgress.getjTextAreaOutputTask().append("\nSimulator has detected possible rare events in the current model.\n"
							+ "That is the reason why there was no variation in the error parameter " + (this.getEngine().isErrorPercGreaterThanZero() ? "for the first batches " : "" ) +"(Error %: 0.0).\n"
							+ "Rare events occur when the difference between the delays assigned to the transitions is huge.\n"
							+ "You may decrease the \"max. relative error %\" parameter on the input parameter dialog for stationary simulation.\n\n");
				}
			}

			// Moves the caret to the end of the text so the log scrolls to the last message.
			jDialogStationaryExperimentProgress.getjTextAreaOutputTask().setCaretPosition(jDialogStationaryExperimentProgress.getjTextAreaOutputTask().getText().length());
			//the stop button is turned off
			jDialogStationaryExperimentProgress.getJButtonStop().setEnabled(false);
			jDialogStationaryExperimentProgress.getJButtonPause().setVisible(false);
			jDialogStationaryExperimentProgress.getExportButton1().setVisible(true);
			jDialogStationaryExperimentProgress.getExportButton2().setVisible(true);
			jDialogStationaryExperimentProgress.getJButtonClose().setEnabled(true);
			jDialogStationaryExperimentProgress.canClose(true);

			// The wait cursor set in executeStationary is restored here rather than in
			// executeStationary, because that method returns while the worker may still run.
			jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		/**
		 * Simulation to be executed in the background when started.
		 */
		@Override
		protected Void doInBackground() throws Exception {

			// Null when a transient constructor was used; the worker then ends at once.
			if (stationaryParameters != null) {

				try {
					//Log start
					engine.runStationary(stationaryParameters, jDialogStationaryExperimentProgress.getjTextAreaOutputTask());

				} catch (ArithmeticException e) {
					// ignored
				} catch (ArrayIndexOutOfBoundsException ex) {

					// Index errors set the error flag that hasErrorOnStationarySimulation()
					// returns, with no message to the user; ArithmeticException above sets nothing
					// and is silently dropped.
					errorOnStationarySimulation = true;

				} catch (Exception ex) {

					// Any other exception sets the flag and shows its message in a box with no
					// parent window.
					errorOnStationarySimulation = true;
					JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}        
			}
			return null;
		}
	}


	/**
	 * Worker for one transient run without a sweep; doInBackground calls runTransient and done()
	 * reports the results directory and enables the plot.
	 */
	public class TaskTransient extends TransientSimulationEngine {

		public TaskTransient(final JProgressBar progressBar, final JProgressBar progressBarForCurrentReplication) {
			super(progressBar, progressBarForCurrentReplication);
		}

		@Override
		public void done() {

			//the sound is turned on ...
			Toolkit.getDefaultToolkit().beep();

			//Stop or finished?
			if(!isToStopSimulation()) {
				//LOG END
				jDialogTransientExperimentProgress.getjTextAreaOutputTask().append( "\nDone!\n\n" );
				// The results directory is printed only when the run was not stopped.
				jDialogTransientExperimentProgress.getjTextAreaOutputTask().append( "Results have been succesfully saved in the following directory: \n" );
				jDialogTransientExperimentProgress.getjTextAreaOutputTask().append( transientParameters.getResultsDirectory() + "\n" );
			} else {
				jDialogTransientExperimentProgress.getjTextAreaOutputTask().append( "Stopped!\n" );
			}

			jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			//FEEDBACK TO USER		
			jDialogTransientExperimentProgress.getjTextAreaOutputTask().setCaretPosition(jDialogTransientExperimentProgress.getjTextAreaOutputTask().getText().length());		
			// Passes the engine's series to the dialog before the plot button is shown, so the
			// plot has data when it is opened.
			jDialogTransientExperimentProgress.setSeriesValues(engine.getSeriesValues());
			jDialogTransientExperimentProgress.showPlotButton();
			//the stop button is turned off...
			jDialogTransientExperimentProgress.getJButtonStop().setEnabled(false);
			jDialogTransientExperimentProgress.getJButtonPause().setVisible(false);
			jDialogTransientExperimentProgress.getJButtonClose().setEnabled(true);
			jDialogTransientExperimentProgress.canClose(true);

			// In an external evaluation the dialog is disposed as soon as the run ends instead of
			// waiting for the user to close it.
			if(isExternalEvaluation)
			{
				jDialogTransientExperimentProgress.dispose();
			}
		}

		@Override
		protected Void doInBackground() throws Exception {

			if (transientParameters != null) {
				try {
					// ArithmeticException is only printed and leaves the error flag false; index
					// errors and any other exception set errorOnTransientSimulation, and only the
					// latter shows a message box.
					engine.runTransient(transientParameters);
				} catch(ArithmeticException ex) {
					ex.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException ex) {						
					ex.printStackTrace();
					errorOnTransientSimulation = true;
				} catch(Exception ex) {
					ex.printStackTrace();
					errorOnTransientSimulation = true;
					JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);				
				}
			} 
			return null;
		}

		/**
		 * To update the simulation progress
		 * 
		 * @param progress 
		 */
		@Override
		public void setProgresso(int progress) {
			// Sets the outer transient bar directly, without the IllegalArgumentException guard of
			// the base method.
			jProgressBarTransientSimulation.setValue(progress);			
		}

		@Override
		public void setMaxProgress(int max) {
			// Same outer bar as setProgresso; the base class's stored progressBar is not used by
			// this override.
			jProgressBarTransientSimulation.setMaximum(max);
		}

		/**
		 * To update the current simulation progress
		 * 
		 * @param progress
		 */
		@Override
		public void setProgressoCurrentReplication(int progress) {
			jProgressBarTransientSimulationCurrentReplication.setValue(progress);			
		}

		@Override
		public void setMaxProgressoCurrentReplication(int max) {
			jProgressBarTransientSimulationCurrentReplication.setMaximum(max);	
		}

		/**
		 * To update the information on text area component
		 * 
		 * @param text
		 */

		public void setText( String text ) {
			// Appends the text with a line break and scrolls the log to its end.
			final JTextArea log = jDialogTransientExperimentProgress.getjTextAreaOutputTask();
			log.append( text + "\n" );
			log.setCaretPosition( log.getDocument().getLength() );		
		}

	}

	/**
	 * Stationary sweep constructor; transientParameters stays null, which the null checks in the
	 * transient execute methods and workers rely on to do nothing.
	 */
	public ExperimentEngine( JFrameDesdacTool jFrameDesdacTool, Engine engine,
			StationaryParameters stationaryParameters, ExperimentParameters experimentParameters,
			GraphView graphView )  {

		this.engine = engine;
		this.stationaryParameters = stationaryParameters;
		this.experimentParameters = experimentParameters;
		this.graphView = graphView;
		this.jFrameDesdacTool = jFrameDesdacTool;

	}	

	/**
	 * @param engine
	 * @param transientParameters
	 * @param experimentParameters
	 */
	public ExperimentEngine( JFrameDesdacTool jFrameDesdacTool, Engine engine,
			TransientParameters transientParameters,
			ExperimentParameters experimentParameters, 
			GraphView graphView )  {

		// Transient sweep constructor; stationaryParameters stays null, and isExternalEvaluation
		// keeps its default false.
		this.engine = engine;
		this.transientParameters = transientParameters;
		this.experimentParameters = experimentParameters;
		this.graphView = graphView;
		this.jFrameDesdacTool = jFrameDesdacTool;

	}

	/**
	 *
	 * @param engine
	 * @param transientParameters
	 */
	public ExperimentEngine( JFrameDesdacTool jFrameDesdacTool, Engine engine, TransientParameters transientParameters, GraphView graphView ) {

		// Single transient run constructor; experimentParameters stays null, so getNumberPoints()
		// and the sweep methods are not meant to be called on this object.
		this.jFrameDesdacTool = jFrameDesdacTool;
		this.engine = engine;
		this.transientParameters = transientParameters;
		this.graphView = graphView;

	}

	/**
	 * 
	 * @param jFrameDesdacTool
	 * @param engine
	 * @param stationaryParameters
	 * @param graphView
	 */
	public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, Engine engine, StationaryParameters stationaryParameters, GraphView graphView ) {

		// Single stationary run constructor; transientParameters and experimentParameters stay
		// null.
		this.jFrameDesdacTool = jFrameDesdacTool;
		this.engine = engine;
		this.stationaryParameters = stationaryParameters;
		this.graphView = graphView;

	}

	public void saveGraph() {
		// The EDSPN is rebuilt from the graph before saving, so the saved model carries the value
		// just written into the definition; saving first would store the previous value.
		graphView.makeEDSPN();
		jFrameDesdacTool.getProjectDesdac().saveModel(EDSPN.getInstance());		
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// SwingWorker also fires "state" events; only "progress" events, raised by setProgress and
		// delivered on the event dispatch thread, are handled here.
		if ("progress".equals(evt.getPropertyName())) {

			int progress = (Integer) evt.getNewValue();

			// A single stationary run is checked before a single transient run, so if both worker
			// fields were ever set on one object the stationary bar would win.
			if (taskStationarySimulation != null && jProgressBarStationarySimulation != null) {

				jProgressBarStationarySimulation.setValue(progress);

			} else if (taskTransientSimulation != null && jProgressBarTransientSimulation != null) {

				jProgressBarTransientSimulation.setValue(progress); 

			}

			// A stationary sweep's per-point progress goes to the same bar as a single stationary
			// run; no branch names taskTransientSimulationExperiment, whose bars are set by direct
			// setValue calls instead.
			if(taskStationarySimulationExperiment != null){

				jProgressBarStationarySimulation.setValue(progress);

			}else  {

				// Outside a stationary sweep, each progress event also appends the engine's
				// current text, when it has any, to the log of the dialog that belongs to the
				// running single task.
				if( (taskStationarySimulation != null || taskTransientSimulation != null)
						&& this.engine.getText() != null ) {		

					if( taskStationarySimulation != null ) {
						jDialogStationaryExperimentProgress.getjTextAreaOutputTask().append( this.engine.getText() );
					} else {
						jDialogTransientExperimentProgress.getjTextAreaOutputTask().append( this.engine.getText() );

					}

				}

			}

		} 

	}

	/**
	 * Initialize the execution of stationary simulation experiment and 
	 * the progress bar in dialogue.
	 */
	public void executeExperiment() {

		// The dialog and both bars are taken before the parameter check, so with null
		// stationaryParameters a dialog is built but never shown.
		jDialogStationaryExperimentProgress = new JDialogStationarySimulationExperimentProgress(jFrameDesdacTool, true, true);
		jDialogStationaryExperimentProgress.setLocationRelativeTo(null);
		jProgressBarStationarySimulation = jDialogStationaryExperimentProgress.getjProgressBar();
		jProgressBarStationarySimulationExperiment = jDialogStationaryExperimentProgress.getjProgressBarExperiment();

		if (stationaryParameters != null) {

			try {

				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				jProgressBarStationarySimulation.setMinimum(0);
				jProgressBarStationarySimulation.setMaximum(100);
				jProgressBarStationarySimulation.setValue(0);
				jProgressBarStationarySimulation.setStringPainted(true);

				jProgressBarStationarySimulationExperiment.setMinimum(0);
				// The sweep bar runs from 0 to getNumberPoints()+1: min 1.0, max 2.0 and interval
				// 0.5 give a maximum of 3, one step per point.
				jProgressBarStationarySimulationExperiment.setMaximum(getNumberPoints()+1);
				jProgressBarStationarySimulationExperiment.setValue(0);
				jProgressBarStationarySimulationExperiment.setStringPainted(true);

				jDialogStationaryExperimentProgress.getJButtonClose().setEnabled(false);

				// The listener and both engine registrations happen before execute(), so no
				// progress event or engine callback can arrive before this object and the engine
				// know the worker.
				taskStationarySimulationExperiment = new TaskExperiment(jProgressBarStationarySimulation);
				taskStationarySimulationExperiment.addPropertyChangeListener(this);
				jDialogStationaryExperimentProgress.setTaskExperiment(taskStationarySimulationExperiment);
				engine.setTaskStationaryExperiment(taskStationarySimulationExperiment);
				engine.setInfoUpdater(taskStationarySimulationExperiment);
				// The worker starts before setVisible(true), so the background sweep is already
				// under way when the dialog opens.
				taskStationarySimulationExperiment.execute();
				jDialogStationaryExperimentProgress.canClose(false);
				jDialogStationaryExperimentProgress.setVisible(true);

			} catch (Exception e) {
				// Unlike executeStationary, a failure here is only printed: no error flag is set,
				// and the cursor and close button are left as they are.
				e.printStackTrace();
			}

		}
	}

	/**
	 * To return the string of stationary simulation experiment result.
	 * 
	 * @return a string with the result of the simulation
	 */
	public String getExperimentResults() {
		// Builds the plain-text stationary sweep report from
		// stationarySimulationExperimentResults; it needs a finished or stopped sweep, because the
		// loop reads that list directly.
		StringBuilder sb = new StringBuilder();

		sb.append("###############################################################################");
		sb.append("\nSTATIONARY SIMULATION RESULT - Model Name: " + JFrameDesdacTool.getInstance().getSelectedSPN().getTabName() );
		sb.append("\n###############################################################################");

		// Parameters are read from the engine rather than from the constructor's field.
		StationaryParameters param = engine.getStationaryParameters();		

		sb.append("\nConfidence Level %: " + param.getConfidenceLevel()*100);
		sb.append("\nMax. Relative Error %: " + param.getMaxRelativeError()*100);
		sb.append("\nMin. Firing for each Transition: " + param.getMinFiringForEachTransition());
		sb.append("\nMin. Simulation Time(sec): " + param.getMinRealSimulationTime()/1000);
		sb.append("\nMax. Simulation Time(sec): " + param.getMaxRealSimulationTime()/1000);
		sb.append("\nMin. Warm-up Period: " + param.getWarmUpPeriod());
		sb.append("\n");

		for (StationarySimulationExperimentResult result : stationarySimulationExperimentResults) {
			sb.append("\n$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			sb.append("\nEXPERIMENT #" + result.getExperimentNumber() );
			sb.append("\n$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			sb.append("\n");

			sb.append("\nDEFINITION: " + result.getDefinition().getName() );
			sb.append("\nVALUE: " + result.getDelayParameterValue() );
			sb.append("\n");
			sb.append("\n-------------------------------------------------------------------------------");
			sb.append("\nExperiment Result");
			sb.append("\n-------------------------------------------------------------------------------");

			// hasRareEvent and getSEMaximumError are both called with false on each result's own
			// simulation data, not on the engine's current state.
			if( result.getSimulationData().hasRareEvent(false) ) {
				sb.append("\nSimulator has detected possible rare events in the current model.\n");
				sb.append( "That is the reason why there was no variation in the error parameter ");
				//toDO1: we need to know whether the simulation stops by min. error or not
				//toDO2: if it does so, then such a text must be concatenated with the string "for the first batches"
				sb.append ( result.getSimulationData().getSEMaximumError(false) > Double.MIN_VALUE ? ("for the first batches ") : "");
				sb.append( "(Error %: 0.0).\n");
				sb.append( "Rare events occur when the difference between the delays assigned to the transitions is huge.\n");
				sb.append( "You may decrease the \"max. relative error %\" parameter on the input parameter dialog for stationary simulation.\n" );
			}

			sb.append("\nWarm-up Period: " + String.format("%.2f", result.getSimulationData().getWarmupPeriod()) );				
			sb.append("\nGlobal Time: " + String.format("%.2f", result.getSimulationData().getGlobalTime()) );
			sb.append("\nBatch Size: " + param.getBatchSize());
			// The batch count is the last full batch, which is also printed below as each metric's
			// sample size.
			sb.append("\nBatches: " + result.getSimulationData().getLastFullBatch());
			sb.append("\nTransitions Firings: " + result.getSimulationData().getFireCounter().getNumberTransitionFirings());
			sb.append("\nFired Transitions: " + result.getSimulationData().getFireCounter().getNumberFiredTransitions());
			sb.append("\nNon-Fired Transitions: " + result.getSimulationData().getFireCounter().getNumberNonFiredTransitions());
			sb.append("\n");

			sb.append("\n------------------");
			sb.append("\nFired Transitions");
			sb.append("\n------------------");
			sb.append("\n" + result.getSimulationData().getFireCounter().getTransitionsFiringLog());

			// The list of non-fired transitions is built only when at least one transition never
			// fired, using the engine's model to resolve them.
			if(result.getSimulationData().getFireCounter().getNumberNonFiredTransitions() > 0) {
				sb.append("\n-----------------------");
				sb.append("\nNon-Fired Transitions");
				sb.append("\n-----------------------");
				List<Transition> t = result.getSimulationData().getFireCounter().getNoFiringTransitionsList(this.engine.getModel());
				for(Transition tt : t)
					sb.append("\n" + tt.getName());
				sb.append("\n");
			}
			sb.append("\n");
			sb.append("\n------------------------");
			sb.append("\nDescriptive Statistics");
			sb.append("\n------------------------");
			sb.append("\n");

			// i pairs each statistics entry with the reward measure at the same position in the
			// engine's model, so both lists must have the same order and at least as many measures
			// as results.
			int i = 0;

			for (SimulationResultStatistics dataAnalyzer : result.getSimulationData().getSimulationResults()) {

				sb.append("Metric : " + ((RewardMeasure) engine.getModel().getRewardMeasures().get(i)).getName() + ", " + ((RewardMeasure) engine.getModel().getRewardMeasures().get(i)).getStringExpression());
				sb.append("\nResult: " + dataAnalyzer.getMean());
				// Computes 2 - log10(100 - 100*mean), which equals -log10(1 - mean): a mean of
				// 0.99 gives 2, 0.999 gives about 3, a mean of 1 gives Infinity and a mean above 1
				// gives NaN.
				sb.append("\nNines: " + (2 - (Math.log(100 - (dataAnalyzer.getMean()*100)) / Math.log(10))));

				sb.append("\nConfidence Interval: [" + dataAnalyzer.getLowerBoundConfidenceInterval()+","+dataAnalyzer.getUpperBoundConfidenceInterval()+"]");
				// NaN standard error and error percentage are printed as 0.0.
				sb.append("\nStandard Error: " + (Double.isNaN(dataAnalyzer.getError()) ? "0.0" : dataAnalyzer.getError()));
				sb.append("\nError %: " + (Double.isNaN(dataAnalyzer.getErrorPerc()) ? "0.0" : dataAnalyzer.getErrorPerc()));

				sb.append("\n");

				sb.append("\nSample Size, n: " + dataAnalyzer.getLastFullBatch());
				sb.append("\nMidrange: " + dataAnalyzer.getMidrange());
				sb.append("\nMinimum: " + dataAnalyzer.getMin());
				sb.append("\n1st Quartile: " + dataAnalyzer.getQ1());
				sb.append("\n2nd Quartile: " + dataAnalyzer.getMedian());
				sb.append("\n3rd Quartile: " + dataAnalyzer.getQ3());
				sb.append("\nMaximum: " + dataAnalyzer.getMax());				
				sb.append("\nIQR: " + dataAnalyzer.getIqr());				
				sb.append("\nRange: " + dataAnalyzer.getRange());
				sb.append("\nRMS: " + dataAnalyzer.getRms());
				sb.append("\nVariance, s^2: " + dataAnalyzer.getVariance());
				sb.append("\nStandard Deviation, s: " + dataAnalyzer.getStandardDeviation());
				sb.append("\nMean Absolute Deviation: " + dataAnalyzer.getMad());
				sb.append("\nCoeff. Of Variation: " + dataAnalyzer.getCv());
				sb.append("\nSum: " + dataAnalyzer.getSum());
				sb.append("\nSum Sq: " + dataAnalyzer.getSumOfSquares());
				sb.append("\nSkewness: " + dataAnalyzer.getSkewness());
				sb.append("\nKurtosis: " + dataAnalyzer.getKurtosis());
				sb.append("\n--------------------------\n");
				i++;
			}
		}
		return sb.toString();
	}

	/**
	 * Performing simulation in the stationary analysis mode.
	 */
	public void executeStationary() {

		// Unlike the sweep dialog, this one also receives the engine; the experiment bar is not
		// taken because a single run has no sweep.
		jDialogStationaryExperimentProgress = new JDialogStationarySimulationExperimentProgress(jFrameDesdacTool, true, false, engine);
		jDialogStationaryExperimentProgress.setLocationRelativeTo(null);
		jProgressBarStationarySimulation = jDialogStationaryExperimentProgress.getjProgressBar();

		if (stationaryParameters != null) {

			try {

				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				jProgressBarStationarySimulation.setMinimum(0);
				jProgressBarStationarySimulation.setMaximum(100);
				jProgressBarStationarySimulation.setValue(0);
				jProgressBarStationarySimulation.setStringPainted(true);

				jDialogStationaryExperimentProgress.getJButtonClose().setEnabled(false);

				// Listener and engine registrations precede execute(), as in executeExperiment.
				taskStationarySimulation = new TaskStationary(jProgressBarStationarySimulation);
				taskStationarySimulation.addPropertyChangeListener(this);
				engine.setTaskStationary(taskStationarySimulation);
				engine.setInfoUpdater(taskStationarySimulation);
				taskStationarySimulation.execute();
				jDialogStationaryExperimentProgress.canClose(false);
				jDialogStationaryExperimentProgress.setVisible(true);

			} catch (Exception e) {
				// On failure the error flag is set, the dialog made closable, the cursor restored
				// and the message shown, since done() may never run to do it.
				errorOnStationarySimulation = true;
				jDialogStationaryExperimentProgress.getJButtonClose().setEnabled(true);
				jDialogStationaryExperimentProgress.canClose(true);
				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}

		}

	}

	/**
	 * Flag showing if the stationary simulation has been finished with an error.
	 * (True => Error, False => No Error)
	 * @return a flag showing if error is occurred
	 */
	public boolean hasErrorOnStationarySimulation() {
		// Set only by TaskStationary.doInBackground and executeStationary; read it after the
		// worker has ended, since it stays false until then.
		return errorOnStationarySimulation;
	}

	/**
	 * To verify if there is an error on the transient simulation
	 * 
	 * @return a flag showing if there is an error on the transient simulation
	 */
	public boolean hasErrorOnTransientSimulation() {
		// Set only by TaskTransient.doInBackground and executeTransient.
		return errorOnTransientSimulation;
	}

	/**
	 * Performing transient simulation
	 */
	public void executeTransient() {

		// Unlike the sweep dialog, this one receives the engine and the transient parameters;
		// there is no experiment bar for a single run.
		jDialogTransientExperimentProgress = new JDialogTransientSimulationExperimentProgress(
				jFrameDesdacTool, true, false, engine, transientParameters);

		jDialogTransientExperimentProgress.setLocationRelativeTo(null);
		jProgressBarTransientSimulation = jDialogTransientExperimentProgress.getjProgressBar();
		jProgressBarTransientSimulationCurrentReplication = jDialogTransientExperimentProgress.getjProgressBarCurrentReplication();

		if (transientParameters != null) {

			try {

				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				jProgressBarTransientSimulation.setMinimum(0);
				jProgressBarTransientSimulation.setMaximum(100);
				jProgressBarTransientSimulation.setValue(0);				
				jProgressBarTransientSimulation.setStringPainted(true);

				jProgressBarTransientSimulationCurrentReplication.setMinimum(0);
				jProgressBarTransientSimulationCurrentReplication.setMaximum(100);
				jProgressBarTransientSimulationCurrentReplication.setValue(0);
				jProgressBarTransientSimulationCurrentReplication.setStringPainted(true);			

				// The worker gets both bars, and its overrides write to the same outer bar fields
				// assigned above.
				taskTransientSimulation = new TaskTransient(jProgressBarTransientSimulation,jProgressBarTransientSimulationCurrentReplication);
				taskTransientSimulation.addPropertyChangeListener(this);
				engine.setTaskTransient(taskTransientSimulation);	
				engine.setInfoUpdater(taskTransientSimulation);
				taskTransientSimulation.execute();
				// Here the close button is disabled after execute(), while the stationary methods
				// disable it before starting the worker.
				jDialogTransientExperimentProgress.getJButtonClose().setEnabled(false);
				jDialogTransientExperimentProgress.canClose(false);
				jDialogTransientExperimentProgress.setVisible(true);

			} catch (Exception e) {
				errorOnTransientSimulation = true;
				jDialogTransientExperimentProgress.getJButtonClose().setEnabled(true);
				jDialogTransientExperimentProgress.canClose(true);
				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}

		}

	}

	/**
	 * To get the number of points in the experiment
	 * 
	 * @return the number of points in the experiment.
	 */
	public int getNumberPoints() {

		// Requires experimentParameters, so it works only on objects built by the two sweep
		// constructors.
		double finalValue = (double) experimentParameters.getMaxValue();
		double initialValue = (double) experimentParameters.getMinValue();
		double interval = (double) experimentParameters.getInterval();
		// Truncates toward zero, so any part of the range beyond the last whole interval is
		// dropped. Example: min 1.0, max 2.0 and interval 0.3 give 3.33, which becomes 3. Callers
		// then run 3 + 1 = 4 points, at 1.0, 1.3, 1.6 and about 1.9, and never reach 2.0.
		// The division is decimal, so 0.3 / 0.1 gives 3, not 2.9999999999999996 truncated to 2.
		// When max equals min the result is 0 and exactly one point runs.
		int numberPoints = interval == 0 ? (int) ((finalValue - initialValue) / interval)
				: new BigDecimal(Double.toString(finalValue)).subtract(new BigDecimal(Double.toString(initialValue)))
						.divide(new BigDecimal(Double.toString(interval)), 0, RoundingMode.DOWN).intValue();

		// With a zero interval the double division runs instead, since BigDecimal division by zero
		// throws: a positive range gives Infinity, which the int cast turns into
		// Integer.MAX_VALUE, and a zero range gives NaN, which becomes 0. When max is below min
		// the result is negative, for example -3 for min 2.0, max 1.0 and interval 0.3, and both
		// sweep loops then run no point.
		return numberPoints;
	}

	/**
	 * Initialize the execution of the transient simulation experiment and 
	 * the progress bar in dialogue.
	 */
	public void executeTransientSimulationExperiment() {

		// The three-argument dialog is the sweep variant; it carries the extra experiment bar
		// taken below.
		jDialogTransientExperimentProgress = new JDialogTransientSimulationExperimentProgress(jFrameDesdacTool, true, true);
		jDialogTransientExperimentProgress.setLocationRelativeTo(null);
		jProgressBarTransientSimulation = jDialogTransientExperimentProgress.getjProgressBar();
		jProgressBarTransientSimulationCurrentReplication = jDialogTransientExperimentProgress.getjProgressBarCurrentReplication();
		jProgressBarTransientSimulationExperiment = jDialogTransientExperimentProgress.getjProgressBarExperiment();

		if (transientParameters != null) {

			try {

				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				jProgressBarTransientSimulation.setMinimum(0);
				jProgressBarTransientSimulation.setMaximum(100);
				jProgressBarTransientSimulation.setValue(0);				
				jProgressBarTransientSimulation.setStringPainted(true);

				jProgressBarTransientSimulationCurrentReplication.setMinimum(0);
				jProgressBarTransientSimulationCurrentReplication.setMaximum(100);
				jProgressBarTransientSimulationCurrentReplication.setValue(0);
				jProgressBarTransientSimulationCurrentReplication.setStringPainted(true);			

				jProgressBarTransientSimulationExperiment.setMinimum(0);
				// Same sizing as the stationary sweep: one bar step per point, getNumberPoints()+1
				// in all.
				jProgressBarTransientSimulationExperiment.setMaximum(getNumberPoints()+1);
				jProgressBarTransientSimulationExperiment.setValue(0);
				jProgressBarTransientSimulationExperiment.setStringPainted(true);

				jDialogTransientExperimentProgress.getJButtonClose().setEnabled(false);

				// The worker is registered as listener and handed to the engine and the dialog
				// before execute() starts it.
				taskTransientSimulationExperiment = new TransientSimulationTaskExperiment(jProgressBarTransientSimulation, jProgressBarTransientSimulationCurrentReplication);
				taskTransientSimulationExperiment.addPropertyChangeListener(this);
				jDialogTransientExperimentProgress.setTaskExperiment(taskTransientSimulationExperiment);

				engine.setTaskTransientExperiment(taskTransientSimulationExperiment);	
				engine.setInfoUpdater(taskTransientSimulationExperiment);
				taskTransientSimulationExperiment.execute();
				jDialogTransientExperimentProgress.canClose(false);
				jDialogTransientExperimentProgress.setVisible(true);

			} catch (Exception e) {
				// Failures are only printed; no error flag is set, and the cursor keeps its wait
				// shape.
				e.printStackTrace();
			}

		}

	}

	/** 
	 * To return the string of transient simulation experiment result.
	 * 
	 * @return a string with the results
	 */
	public String getTransientSimulationExperimentResults () {

		// Builds the text report for a transient sweep; the sweep worker calls it while saving
		// results, so it must work while the dialog is still open.
		StringBuilder sb = new StringBuilder();

		sb.append("###############################################################################");
		sb.append("\nTRANSIENT SIMULATION RESULT - Model Name: " + JFrameDesdacTool.getInstance().getSelectedSPN().getTabName() );
		sb.append("\n###############################################################################");	
		sb.append("\n\nResults have been successfully saved in the following directory:\n" + transientParameters.getResultsDirectory() );


		sb.append("\n\n-------------------------------------------------------------------------------");
		sb.append("\nInput Parameters");
		sb.append("\n-------------------------------------------------------------------------------");	
		sb.append("\nResolution Method: " + transientParameters.getMethod().toString().toUpperCase());
		sb.append("\nConfidence Level %: " + transientParameters.getConfidenceLevel() * 100);		
		sb.append("\nMax. Relative Error %: " + transientParameters.getMaxRelativeError() * 100);
		sb.append("\nSimulated Time: " + transientParameters.getSimulationTime());
		sb.append("\nNumber of Sampling Points: " + transientParameters.getSamplingPoints());
		// The replication line prints the minimum number of replications from the parameters; the
		// number actually run appears per experiment further down.
		sb.append("\nNumber of Replications: " + transientParameters.getMinNumberOfReplications());
		sb.append("\nNumber of Runs: " + transientParameters.getRuns());
		sb.append("\nMin. Firing for each Transition: " + transientParameters.getMinFiringForEachTransition());
		sb.append("\nMin. Simulation Time(sec): " + transientParameters.getMinRealSimulationTime()/1000);
		sb.append("\nMax. Simulation Time(sec): " + transientParameters.getMaxRealSimulationTime()/1000);
		sb.append("\n");

		for (TransientSimulationExperimentResult result : transientSimulationExperimentResults) {

			sb.append("\n$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			sb.append("\nEXPERIMENT #" + result.getExperiment() );
			sb.append("\n$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			sb.append("\nParameter: " + result.getDefinition().getName() );
			sb.append("\nValue: " + result.getDelayParameterValue() );			
			sb.append("\n");
			sb.append("\n-------------------------------");
			sb.append("\nExperiment Result");
			sb.append("\n-------------------------------");

			// The last finished replication is read from each result's own replication manager.
			sb.append("\nReplications: " + result.getReplicationsManager().getLastFinishedReplication() + 
					" (the simulation has been finished on this replication)");

			sb.append("\n\nTransitions firings: " + result.getReplicationsManager().getFireCounterSimulation().getNumberTransitionFirings());
			sb.append("\nFired transitions: " + result.getReplicationsManager().getFireCounterSimulation().getNumberFiredTransitions());
			sb.append("\nNon-fired transitions: " + result.getReplicationsManager().getFireCounterSimulation().getNumberNonFiredTransitions());
			sb.append("\n");

			sb.append("\n-------------------------");
			sb.append("\nTransitions Firings Log");
			sb.append("\n-------------------------");
			sb.append("\n" + result.getReplicationsManager().getFireCounterSimulation().getTransitionsFiringLog());
			sb.append("\n------------------------");
			sb.append("\nDescriptive Statistics");
			sb.append("\n------------------------");
			sb.append("\n");

			int i = 0;

			for (ReplicationStatisticsMetric r : result.getReplicationsManager().getStatisticsPoints()) {
				// Takes the statistics at index getSamplingPoints() of each metric's point list,
				// so with 10 sampling points it reads element 10, the eleventh; a shorter list
				// makes get throw.
				SamplingPointStatisticsReplication dataAnalyzer = (SamplingPointStatisticsReplication) r.getStatisticsPoints().get(transientParameters.getSamplingPoints());				

				// Metric names come from the engine's reward list at the same position i, so that
				// list must match the order of getStatisticsPoints().
				sb.append("Metric : " + ((RewardMeasure) engine.getRewards().get(i)).getName()  + ", " + ((RewardMeasure) engine.getRewards().get(i)).getStringExpression());
				sb.append("\nSimulated Time: " + transientParameters.getSimulationTime());
				sb.append("\nResult: " + dataAnalyzer.getMean());
				// Same nines formula as the stationary report: a mean of 0.99 gives 2 and 0.999
				// gives about 3.
				sb.append("\nNines: " + (2 - (Math.log(100 - (dataAnalyzer.getMean()*100)) / Math.log(10))));

				sb.append("\nConfidence Interval: [" + dataAnalyzer.getLowerBoundConfidenceInterval()+","+dataAnalyzer.getUpperBoundConfidenceInterval()+"]");
				sb.append("\nStandard Error: " + (Double.isNaN(dataAnalyzer.getError()) ? "0.0" : dataAnalyzer.getError()));
				// NaN relative error is printed as 0.0, as in the stationary report.
				sb.append("\nError %: " + (Double.isNaN(dataAnalyzer.getRelativeError()) ? "0.0" : dataAnalyzer.getRelativeError()));
				sb.append("\n");

				sb.append("\nSample Size, n: " + dataAnalyzer.getSampleSize());
				sb.append("\nMidrange: " + dataAnalyzer.getMidrange());
				sb.append("\nMinimum: " + dataAnalyzer.getMin());
				sb.append("\n1st Quartile: " + dataAnalyzer.getQ1());
				sb.append("\n2nd Quartile: " + dataAnalyzer.getMedian());
				sb.append("\n3rd Quartile: " + dataAnalyzer.getQ3());
				sb.append("\nMaximum: " + dataAnalyzer.getMax());				
				sb.append("\nIQR: " + dataAnalyzer.getIqr());				
				sb.append("\nRange: " + dataAnalyzer.getRange());
				sb.append("\nRMS: " + dataAnalyzer.getRms());
				sb.append("\nVariance, s^2: " + dataAnalyzer.getVariance());
				sb.append("\nStandard Deviation, s: " + dataAnalyzer.getStandardDeviation());
				sb.append("\nMean Absolute Deviation: " + dataAnalyzer.getMad());
				sb.append("\nCoeff. Of Variation: " + dataAnalyzer.getCv());
				sb.append("\nSum: " + dataAnalyzer.getSum());
				sb.append("\nSum Sq: " + dataAnalyzer.getSumOfSquares());
				sb.append("\nSkewness: " + dataAnalyzer.getSkewness());
				sb.append("\nKurtosis: " + dataAnalyzer.getKurtosis());
				sb.append("\n--------------------------\n");
				i++;
			}
		}

		return sb.toString();
	}

	/**
	 * Class to be instantiated to perform the simulation experiment 
	 * in background when the experiment is started.
	 * 
	 */
	public class TransientSimulationTaskExperiment extends TransientSimulationEngine {

		/**
		 * Set in done() so that updateInfo stops changing the status label once the sweep has
		 * ended.
		 */
		boolean isExperimentDone;

		/**
		 * Constructor
		 */                
		public TransientSimulationTaskExperiment(JProgressBar progressBar, JProgressBar progressBarForCurrentRun) {
			super(progressBar, progressBarForCurrentRun);			
		}

		/**
		 * Finished execution of the experiment
		 * 
		 * @return Returns the data of one or more experiments.
		 */
		public List<TransientSimulationExperimentResult> getExperimentData() {
			return transientSimulationExperimentResults;
		}

		/**
		 * Represents method to inform the status of the experiment.
		 */
		@Override
		public void done() {

			// Runs on the event dispatch thread after doInBackground ends; unlike the stationary
			// sweep, no export buttons are shown.
			Toolkit.getDefaultToolkit().beep();
			isExperimentDone = true;
			final JTextArea log = jDialogTransientExperimentProgress.getjTextAreaOutputTask();			
			if(!isToStopSimulation())
				log.append( "Experiment is done!\n" );
			else
				log.append( "Experiment stopped!\n" );			

			log.setCaretPosition( log.getDocument().getLength() );
			jDialogTransientExperimentProgress.getJButtonStop().setEnabled(false);
			jDialogTransientExperimentProgress.getJButtonPause().setVisible(false);			
			jDialogTransientExperimentProgress.getJButtonClose().setEnabled(true);
			jDialogTransientExperimentProgress.canClose(true);

			// Called after isExperimentDone is set, so the counters refresh while the label stays
			// as it was.
			updateInfo();

			jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Receives the same list the worker filled; it is created only when the definition is
			// found in the graph.
			JDialogTransientSimulationExperimentOutput jDialogExperimentOutput = 
				new JDialogTransientSimulationExperimentOutput(jFrameDesdacTool, true, transientSimulationExperimentResults);
			jDialogExperimentOutput.setLocationRelativeTo(jFrameDesdacTool);
			jDialogExperimentOutput.setVisible(true);			
			
		}

		public void setMinimumCurrentExperiment() {
			// Resets the per-point progress through SwingWorker.setProgress, which the sweep's own
			// bar does not listen to in propertyChange.
			setProgress(0);	
		}

		public void setMaximumCurrentExperiment() {
			// Capped at 100 because SwingWorker rejects larger progress values.
			setProgress(Math.min(100, jProgressBarTransientSimulationExperiment.getMaximum()));
		}


		public void setProgressExperiment(int progress) {
			try {
				// doInBackground passes the 1-based point number, so the bar, sized
				// getNumberPoints()+1, fills on the last point.
				jProgressBarTransientSimulationExperiment.setValue(progress);	
			} catch (IllegalArgumentException e) {
				// invalid progress values are ignored
			}
		}


		@Override
			protected Void doInBackground() throws Exception {

			// Null when a stationary constructor was used; the worker then ends at once.
			if (transientParameters != null) {

				try {

					// Timestamp for the elapsed experiment time that updateInfo shows.
					experimentStartTime = System.currentTimeMillis();
					engine.setExperiment(true);

					//clone do objeto definicao
					Definition delayParameterTemp = experimentParameters.getDefinition().clone();
					String nameDelayParameter = delayParameterTemp.getName();
					// As in the stationary sweep, the graph's own definition is changed and a
					// missing name skips the sweep and the saving step.
					Definition delayParameterFound = graphView.getDefinitionFromGraph(nameDelayParameter);
					//encontrou o valor do parametro
					if(delayParameterFound != null) {

						//initialValue eh o valor inicial do parametro do objeto.
						double initialValue = experimentParameters.getMinValue();
						//double interval eh o intervalo definido em 'Experiment Interval' no dialog de set parametros de experimento
						double interval = experimentParameters.getInterval(); 

						transientSimulationExperimentResults =
							new ArrayList<TransientSimulationExperimentResult>();

						//numero de rodadas no experimento. cada rodada equivale
						// a algumas replicacoes, decididas pelo tamanho do intervalo de confianca.
						//currentExperiment: current experiment	
						//-----------------------------------------
						currentExperiment = 0;
						//getNumberPoints(): number of points that will be used in the experiment
						try {
						// Runs point 0 through getNumberPoints() inclusive; currentExperiment
						// counts alongside from 1, unlike the 0-based counter in the stationary
						// sweep.
						for (int point = 0; point <= getNumberPoints(); point++) {

							// Incremented first, so the engine, log, progress bar and result all
							// use the 1-based point number.
							currentExperiment++;
							
							// Setando o valor da experimento
							engine.setExperimentNumber(currentExperiment);
							// Called before every point, so each point starts its own replication
							// estimate.
							transientParameters.resetExpectedNumberOfReplications();

							// set the new delay parameter value to the element on the model.
							//---------------------------------------------
							//delayParameterValue: valor do parametro do objeto.
							//point:  indice iniciado ZERO incrementado em 1.
							//interval: intervalo de variacao (informado pelo usuario) para o parametro.
							//initialValue: valor minimo definido para o parametro no experimento.
							//---------------------------------------------
							double delayParameterValue = initialValue + (point * interval);
							// Value computed from the point index, as in the stationary sweep: min
							// 0.0 and interval 0.1 give 0.30000000000000004 at point 3.
							delayParameterFound.setValue(delayParameterValue + "");

							// Salvar a proxima alteracao no parametro de tempo do modelo.
							saveGraph();
							if( taskTransientSimulationExperiment != null ) {

								jDialogTransientExperimentProgress.getjTextAreaOutputTask().append("##########################################\n");

								//LOG
								jDialogTransientExperimentProgress.getjTextAreaOutputTask().append(String.format( "EXPERIMENT #%d.\n", (currentExperiment ) ));
								jDialogTransientExperimentProgress.getjTextAreaOutputTask().append("Parameter:  " + nameDelayParameter );
								// %s formats the double with Double.toString, the same text that
								// was written into the definition.
								jDialogTransientExperimentProgress.getjTextAreaOutputTask().append(String.format( "\nValue:  %s\n\n",  delayParameterValue) );								
							}

							// Fazendo simulacao
							TransientSimulationExperimentResult result = 
								engine.runTransientForExperiment(currentExperiment,transientParameters,
										jDialogTransientExperimentProgress.getjTextAreaOutputTask(), delayParameterFound,
										delayParameterValue, experimentParameters.getReward());

							//salva o resultado.
							transientSimulationExperimentResults.add(result);	
							
							// Rare-event text is written for each point that the engine flags, and
							// the completion line uses the 1-based number.
							if( taskTransientSimulationExperiment != null ) { 
								
								if( engine.hasRareEvents() ) {
									jDialogTransientExperimentProgress.getjTextAreaOutputTask().append("Simulator has detected possible rare events in the current model.\n");
									jDialogTransientExperimentProgress.getjTextAreaOutputTask().append("That is the reason why there was no variation in the error parameter ");
									jDialogTransientExperimentProgress.getjTextAreaOutputTask().append( engine.isErrorPercGreaterThanZero() ? 
											"for the first batches " : "");	
									jDialogTransientExperimentProgress.getjTextAreaOutputTask().append("(Error %: 0.0).\n");
									jDialogTransientExperimentProgress.getjTextAreaOutputTask().append("Rare events occur when the difference between the delays assigned to the transitions is huge.\n");
									jDialogTransientExperimentProgress.getjTextAreaOutputTask().append("You may decrease the \"max. relative error %\" parameter on the input parameter dialog for stationary simulation.\n\n" );			
								}
								
								jDialogTransientExperimentProgress.getjTextAreaOutputTask().append(String.format( "\nExperiment %d is completed.\n\n", currentExperiment ));
							}
							
							// Already 1-based, so no +1 is needed, unlike the stationary sweep.
							setProgressExperiment(currentExperiment);	

							// Checked after the result is kept; break also skips the collection
							// call below.
							if( isToStopSimulation() ) {
								break;
							}

							// Requests a collection between points; the request is skipped on the
							// point where the sweep stops.
							System.gc();
						}

						} finally {
						//volta o valor de inicio para o parametro.
						delayParameterFound.setValue(delayParameterTemp.getValue());

						// After the parameter is restored the model is saved again, so the stored
						// model ends with the starting value even when a point throws.
						saveGraph();
						}

						// Saving happens after the parameter is restored and only when no point
						// threw; an exception skips it and goes to the outer catch.
						jDialogTransientExperimentProgress.getjTextAreaOutputTask().append("Saving experiment data, it may take a while...\n");

						//SAVE THE RESULTS
						for	(TransientSimulationExperimentResult experiment : transientSimulationExperimentResults)
							experiment.getReplicationsManager().saveSimulationResult(getTransientSimulationExperimentResults());								

						//SHOWING THE USE THE PATH TO THE FILES
						jDialogTransientExperimentProgress.getjTextAreaOutputTask().append( "\nResults have been succesfully saved in the following directory: \n" );							
						jDialogTransientExperimentProgress.getjTextAreaOutputTask().append( transientParameters.getResultsDirectory() + "\n\n" );
					}
				} catch (Exception ex) {
					// Shown from the worker thread; the worker still ends normally and done()
					// opens the output dialog afterwards.
					JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					ex.printStackTrace();
				}

			}

			return null;
		}

		@Override
		public void updateInfo() {
			// The dialog null check guards calls that arrive before
			// executeTransientSimulationExperiment creates it.
			if( !isExperimentDone && jDialogTransientExperimentProgress != null ) {
				// currentExperiment is already 1-based, so the second of five points shows
				// "Experiment 2 / 5"; before the first point it shows 0.
				jDialogTransientExperimentProgress.updateExperimentStatusLabel("Experiment " + currentExperiment + " / " +  (getNumberPoints() + 1) );
			}
			super.updateInfo();
		}

}

}
