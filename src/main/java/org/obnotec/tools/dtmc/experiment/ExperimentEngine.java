/*
 * Runs a parametric sweep over a DTMC. The TaskExperiment worker steps one named parameter from
 * the minimum to the maximum by the interval; at each value it refreshes the transition rates,
 * rebuilds the P matrix, runs the stationary analysis and records the output metric. The table
 * goes to a text file beside the model, to a chart dialog and to the progress dialog. The
 * parameter's original value is restored afterwards. executeExperiment builds the dialog and
 * progress bar that the worker and propertyChange use, so it must run first.
 */
package org.obnotec.tools.dtmc.experiment;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.dtmc.DTMCServices;
import org.obnotec.tools.dtmc.analisys.engine.TransientParameters;
import org.obnotec.tools.dtmc.gui.JDialogDTMCExperimentOutput;
import org.obnotec.tools.dtmc.gui.graphview.GraphViewDTMC;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovParameter;
import org.obnotec.tools.dtmc.numeric.DTMCMethodsUtil;
import org.obnotec.tools.spn.gui.JDialogTransientSimulationProgress;

/**
 * Controller to the experiment tasks.
 *
 */
public class ExperimentEngine implements PropertyChangeListener {

	/**
	 * Null when a transient constructor is used, in which case the worker is neither started nor
	 * does any work; its file name also names the output file.
	 */
	private StationaryParameters stationaryParameters;
	/**
	 * Read by getNumberPoints, done and the sweep; only the two four-argument constructors set it.
	 */
	private ExperimentParameters experimentParameters;
	
	private TransientParameters transientParameters;
	private DTMC dtmc;
	private JFrameDesdacTool jFrameDesdacTool;
	private JDialogTransientSimulationProgress jDialogExperimentProgress;
	private JProgressBar jProgressBar;
	private TaskExperiment taskExperiment;
	
	private boolean isStationary = false;
	

	/**
	 * Task of experiment.
	 *
	 */
	public class TaskExperiment extends SwingWorker<Void, Void> {

		/**
		 * Row 0 holds parameter values and row 1 metric results; it stays null if the parameter is
		 * not found or the sweep fails, and done then prints only the headers.
		 */
		double[][] series;

		/**
		 * SwingWorker calls this on the event thread after doInBackground returns. It repeats the
		 * table in the text area and undoes the wait cursor, the disabled button and the blocked
		 * closing set by executeExperiment.
		 */
		@Override
		public void done() {
			Toolkit.getDefaultToolkit().beep();

			StringBuilder result = new StringBuilder();
			result.append("\n--------------Results--------------\r\n\r\n").append(experimentParameters.getParameterHoldValue().getName()).append("\t").append(experimentParameters.getOutputMetric().getName()).append("\r\n");
			if(series != null)
				for (int i = 0; i < getNumberPoints() + 1; i++) {
					// Locale.ENGLISH keeps '.' as the decimal separator in %g output whatever the
					// default locale.
					result.append(String.format(Locale.ENGLISH, "%g\t%s\r\n", series[0][i], series[1][i]));
				}
			result.append("---------------------------------\r\n\r\n");

			String fname = stationaryParameters.getFileName().replaceAll("\\.xml$", "") + "-StationaryExperiment.txt";
			result.append("Results have been written into the file: ").append(fname);

			jDialogExperimentProgress.getjTextAreaOutputTask().append(result.toString());

			if (jFrameDesdacTool != null) {
				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			jDialogExperimentProgress.getjButton().setEnabled(true);
			jDialogExperimentProgress.canClose(true);
		}

		/**
		 * Public bridge to the protected setProgress, which fires the "progress" change handled by
		 * propertyChange.
		 */
		public void setProgresso(int progress) {
			this.setProgress(progress);
		}

		@Override
		protected Void doInBackground() throws Exception {
			if (stationaryParameters != null) {
				try {
					//////// Current value of changing parameter //////////
					//////// assumed to restore during/after experiment ///////////
					MarkovParameter parameterTemp = experimentParameters.getParameterHoldValue().clone();
					String nameParameter = parameterTemp.getName(); // Name of Parameters to do experiment
					MarkovParameter parameterFound = null;
					// Searches the static GraphViewDTMC.dtmc rather than the dtmc field; with
					// duplicate names the last match wins, and with no match the sweep is skipped.
					for (Object obj : GraphViewDTMC.dtmc.getParameters()) {
						MarkovParameter p = (MarkovParameter) obj;
						if (p.getName().equals(nameParameter)) {
							parameterFound = p;
						}
					}

					if (parameterFound != null) {
						try {
						/////////////////// Get interesting values///////////////
						double initialValue = experimentParameters.getMinValue();
						double interval = experimentParameters.getInterval();
						ArrayList<ExperimentResult> 	experimentResults = new ArrayList<ExperimentResult>();
					/////////////////////////////////// Start Experiment series///////////////////////////////////////////
						for (int i = 0; i < getNumberPoints() + 1; i++) {
							double parameterValue = initialValue + i * interval;
							parameterFound.setValue(String.valueOf(parameterValue));
							// Order matters: the new value must reach the rates before
							// convertInPmatrix builds the matrix that is read next.
							saveGraph();
							DTMCMethodsUtil.convertInPmatrix();
							
							// Then, perform stationary solution; the transient case only updates the matrix
							if (isStationary) {
								stationaryParameters.setMatrix(dtmc.getMarkovChainMatrix());
								MercuryFacade.getInstance().executeDTMCStationaryAnalysis(stationaryParameters);
							} else {
								transientParameters.setMatrix(dtmc.getMarkovChainMatrix());
							}
							// Metrics are recomputed from the facade's vector before the output
							// metric is read, so the recorded result belongs to this point.
							dtmc.updateMetricValues(MercuryFacade.getInstance().getDTMCVetorPi());
							if (dtmc.getMetricList() == null || dtmc.getMetricList().isEmpty()) {
								throw new Exception("No metric to evaluate");
							}
							double result = experimentParameters.getOutputMetric().getValue();
							experimentResults.add(new ExperimentResult(parameterValue, result));
							
							// With 4 intervals, i = 2 gives 50 and the last point gives 100.
							int percent = (int) (((float) i / (float) getNumberPoints()) * 100);
							setProgress(percent);
							if (taskExperiment != null) {
								jDialogExperimentProgress.getjTextAreaOutputTask().append(String.format("Experiment %d has been successfully completed.\n", i + 1));
							}
						}
						
						series = createSeries(experimentResults);
					
						// For example "model.xml" becomes "model-StationaryExperiment.txt",
						// overwritten on each run.
						String fname = stationaryParameters.getFileName().replaceAll("\\.xml$", "") + "-StationaryExperiment.txt";
						File f = new File(fname);
						StringBuilder resultString = new StringBuilder();
						// Fill result string
						resultString.append(experimentParameters.getParameterHoldValue().getName()).append("\t").append(experimentParameters.getOutputMetric().getName()).append("\r\n");
						for (int i = 0; i < getNumberPoints() + 1; i++) {
							resultString.append(String.format(Locale.ENGLISH, "%g\t%s\r\n", series[0][i], series[1][i]));
						}
						try (PrintWriter fw = new PrintWriter(new FileOutputStream(f ,false))) {
		                    fw.print(resultString.toString());
		                    fw.flush();
		                } catch (FileNotFoundException ex) {
				            	Logger.getLogger(ExperimentEngine.class.getName()).log(Level.SEVERE, "File not found: " + fname, ex);
						}
						JDialogDTMCExperimentOutput jDialogExperimentOutput = new JDialogDTMCExperimentOutput(jFrameDesdacTool, true, series, experimentResults, experimentParameters.getOutputMetric().getName());
						jDialogExperimentOutput.setLocationRelativeTo(jFrameDesdacTool);
						jDialogExperimentOutput.setVisible(true);
						} finally {
						/* restore parameter value and graph to original state */
						parameterFound.setValue(parameterTemp.getValue());
						saveGraph();
						}
					}
				} catch (Exception ex) {
					// Failures, including "No metric to evaluate", are shown and printed here
					// rather than propagated, so done still runs.
					JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					ex.printStackTrace();
				}
			}
			return null;
		}
	}

	/**
	 * Returns a listener whose callbacks do nothing.
	 */
	ProgressListener getExperimentListener() {
		return new ProgressListener() {

			@Override
			public void update(Object... object) {
			}

			@Override
			public void finish(Object... object) {
			}

			public void writeMessage(String message) {

			}
		};
	}

	public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, StationaryParameters stationaryParameters, ExperimentParameters experimentParameters, DTMC markovChain) {
		this.stationaryParameters = stationaryParameters;
		this.experimentParameters = experimentParameters;
		this.dtmc = markovChain;
		this.jFrameDesdacTool = jFrameDesdacTool;
		isStationary=true;
	}

	public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, TransientParameters transientParameters, ExperimentParameters experimentParameters, DTMC markovChain) {
		this.transientParameters = transientParameters;
		this.experimentParameters = experimentParameters;
		this.dtmc = markovChain;
		this.jFrameDesdacTool = jFrameDesdacTool;
		isStationary=false;
	}

	public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, TransientParameters transientParameters, DTMC dtmc) {
		this.jFrameDesdacTool = jFrameDesdacTool;
		this.transientParameters = transientParameters;
		this.dtmc = dtmc;
		isStationary=false;
	}
	
	public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, StationaryParameters stationaryParameters, DTMC dtmc) {
		this.jFrameDesdacTool = jFrameDesdacTool;
		this.stationaryParameters = stationaryParameters;
		this.dtmc = dtmc;
		isStationary=true;
	}

	/**
	 * Pushes the current parameter values into the chain's transition rates; failures are only
	 * logged, so the sweep goes on with the previous rates.
	 */
	public void saveGraph() {
		try {
			DTMCServices.updateTransitionRates(dtmc);
		} catch (Exception ex) {
			Logger.getLogger(ExperimentEngine.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Packs results into a 2 x n array in list order, parameter values in row 0 and results in row
	 * 1.
	 */
	public static double[][] createSeries(ArrayList<ExperimentResult> values) {
		double[][] series = new double[2][values.size()];
		for (int i = 0; i < values.size(); i++) {
			series[0][i] = values.get(i).getParameterValue();
			series[1][i] = values.get(i).getResult();
		}
		return series;
	}

	/**
	 * Handle progress bar.
	 *
	 * @param evt
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Reacts only to "progress" events, which SwingWorker delivers on the event thread;
		// jProgressBar is assigned in executeExperiment.
		if ("progress".equals(evt.getPropertyName())) {
			int progress = (Integer) evt.getNewValue();
			jProgressBar.setValue(progress);
			if (taskExperiment != null) {
			}
		}
	}

	/**
	 * Opens the progress dialog and, for a stationary experiment, starts the
	 * experiment task.
	 */
	public void executeExperiment() {
		jDialogExperimentProgress = new JDialogTransientSimulationProgress(jFrameDesdacTool, true);
		jDialogExperimentProgress.setLocationRelativeTo(null);
		jProgressBar = jDialogExperimentProgress.getjProgressBar();
		jDialogExperimentProgress.getjPanel().setOpaque(true);
		if (stationaryParameters != null) { // Stationary Experiment
			try {
				jProgressBar.setMinimum(0);
    			jProgressBar.setMaximum(100);
    			jProgressBar.setValue(0);
    			jProgressBar.setStringPainted(true);
    			jDialogExperimentProgress.getjButton().setEnabled(false);
    			jDialogExperimentProgress.canClose(false);
				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				taskExperiment = new TaskExperiment();
				taskExperiment.addPropertyChangeListener(this);
				// The task starts before the dialog is shown, so it is already running while the
				// dialog is on screen.
				taskExperiment.execute();
				jDialogExperimentProgress.setVisible(true);
			} catch (Exception e) {
				Logger.getLogger(ExperimentEngine.class.getName()).log(Level.WARNING, e.getMessage(), e);
			}
		}
		
	}

	/**
	 * Count the number of points in a parametric analysis.
	 * @return number of intervals between the minimum and maximum values
	 */
	public int getNumberPoints() {
		// Returns the number of intervals, truncated toward zero; an interval of 0 with max above
		// min casts Infinity to Integer.MAX_VALUE.
		double finalValue = experimentParameters.getMaxValue();
		double initialValue = experimentParameters.getMinValue();
		double interval = experimentParameters.getInterval();
		return (int) ((finalValue - initialValue) / interval);
	}
}
