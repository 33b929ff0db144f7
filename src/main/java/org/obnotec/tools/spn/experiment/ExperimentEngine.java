/*
 * Runs model analyses on SwingWorker threads while a progress dialog reports on them: a parameter
 * sweep, a single stationary run or a transient run. Each execute method builds a fresh dialog and
 * bar, starts the matching task with this object as its listener, then shows the dialog. The tasks
 * and propertyChange read the dialog, bar and task fields those methods set, so a task must be
 * started through them. The sweep sets a graph definition to each value from the minimum in steps
 * of the interval, saves the model, runs the stationary engine and keeps its first result, then
 * plots the pairs and restores the definition.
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

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import org.obnotec.tools.spn.gui.JDialogExperimentOutput;
import org.obnotec.tools.spn.gui.JDialogExperimentProgress;
import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;

public class ExperimentEngine implements PropertyChangeListener {

	/**
	 * Replaced by a new Engine after each sweep point, so after a sweep this holds the instance
	 * built after the last point, not the one passed in.
	 */
	private Engine engine;

	private StationaryParameters stationaryParameters;

	private ExperimentParameters experimentParameters;

	private TransientParameters transientParameters;

	private GraphView graphView;

	private JFrameDesdacTool jFrameDesdacTool;

	/**
	 * Created anew by each execute method and read by the tasks and propertyChange, so it stays
	 * null until one of those methods has run.
	 */
	private JDialogExperimentProgress jDialogExperimentProgress;

	private JProgressBar jProgressBar;

	/**
	 * Each task field is set only by its own execute method; propertyChange checks which one is
	 * non-null to choose what text to append.
	 */
	private ExperimentEngine.TaskStationaty taskStationaty;

	private ExperimentEngine.TaskExperiment taskExperiment;

	private ExperimentEngine.TaskTransient taskTransient;

	/**
	 * Set only by the transient constructor that takes it; when true, the transient task disposes
	 * the progress dialog itself in done.
	 */
	private boolean isExternalEvaluation;

	public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, Engine engine, TransientParameters transientParameters,
			GraphView graphView, boolean isExternalEvaluation) {
		this(jFrameDesdacTool, engine, transientParameters, graphView);
		this.isExternalEvaluation = isExternalEvaluation;
	}

	public class TaskExperiment extends SwingWorker<Void, Void> {
		@Override
		public void done() {
			// Runs on the event thread once doInBackground returns, also after a caught error or
			// when no definition matched, so the cursor and button are restored on each of these
			// paths.
			java.awt.Toolkit.getDefaultToolkit().beep();
			jDialogExperimentProgress.getjTextAreaOutputTask().append("Done!\n");
			if (jFrameDesdacTool != null)
				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			jDialogExperimentProgress.getjButton().setEnabled(true);
		}

		public void setProgresso(int progress) {
			setProgress(progress);
		}

		@Override
		protected Void doInBackground() throws Exception {

			if (stationaryParameters != null) {
				try {
					engine.setExperiment(true);
					// The clone keeps the definition's original value, which is written back when
					// the run ends.
					Definition delayParameterTemp = experimentParameters.getDefinition().clone();

					String nameDelayParameter = delayParameterTemp.getName();
					// Values are written to the definition held by the graph, found by name, not
					// to the parameters' copy; if no definition has that name, nothing runs and no
					// output dialog appears.
					Definition delayParameterFound = graphView.getDefinitionFromGraph(nameDelayParameter);
					if (delayParameterFound != null) {
						double initialValue = experimentParameters.getMinValue();
						double interval = experimentParameters.getInterval();

						ArrayList<ExperimentResult> experimentResults = new ArrayList<ExperimentResult>();
						double result;

						try {
						// getNumberPoints counts intervals, so one extra pass includes both ends:
						// min 0, max 10, interval 2.5 gives 4, and the values 0, 2.5, 5, 7.5 and
						// 10.
						for (int i = 0; i < getNumberPoints() + 1; i++) {
							// Derived from i each time rather than by adding the interval
							// repeatedly, so rounding error does not build up across points.
							double delayParameterValue = initialValue + i * interval;
							// Concatenation uses Double.toString, so 7.5 is stored as "7.5".
							delayParameterFound.setValue(delayParameterValue + "");
							// Saving rebuilds the model from the graph, so the stationary run
							// below sees the new value.
							saveGraph();
							engine.runStationary(stationaryParameters);
							result = engine.getResult().get(0);
							// Each point runs on its own Engine instance; the result must be read
							// before this line replaces the field.
							engine = new Engine(graphView, true);
							engine.setExperiment(true);
							experimentResults.add(new ExperimentResult(delayParameterValue, result));
							// SwingWorker rejects progress above 100, so it is capped; the bar's
							// maximum is the point count, so with 150 points the bar stops at 100
							// of 150.
							setProgress(Math.min(i, 100));
						}
						double[][] series = createSeries(experimentResults);
						JDialogExperimentOutput jDialogExperimentOutput = new JDialogExperimentOutput(jFrameDesdacTool,
								true, series, experimentResults);
						jDialogExperimentOutput.setLocationRelativeTo(jFrameDesdacTool);
						jDialogExperimentOutput.setVisible(true);
						} finally {
						// This restores the value saved in the clone and saves the graph again. It
						// runs whether or not every point finished.
						delayParameterFound.setValue(delayParameterTemp.getValue());
						saveGraph();
						}
					}

				} catch (Exception ex) {

					JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					ex.printStackTrace();

				}

			}

			return null;
		}
	}

	public class TaskStationaty extends SwingWorker<Void, Void> {
		@Override
		public void done() {
			java.awt.Toolkit.getDefaultToolkit().beep();
			jDialogExperimentProgress.getjTextAreaOutputTask().append("Done!\n");
			if (jFrameDesdacTool != null)
				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			jDialogExperimentProgress.getjButton().setEnabled(true);
		}

		@Override
		protected Void doInBackground() throws Exception {

			if (stationaryParameters != null) {

				try {
					engine.runStationary(stationaryParameters);
				} catch (ArithmeticException ex) {
					JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					ex.printStackTrace();
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					ex.printStackTrace();
				}
			}
			return null;
		}

		public void setProgresso(int progress) {
			// The engine reports a percentage of its expected runs. It is kept below 100, so the
			// bar shows full only once setMaximum is called.
			setProgress(Math.min(progress, 99));
		}

		public void setMaximum() {
			// With the maximum of 100 set in executeStationary this sets 100; a larger maximum is
			// capped at 100, the highest progress SwingWorker accepts.
			setProgress(Math.min(100, jProgressBar.getMaximum()));
		}

		public void setMaximum(int maximum) {
			// Changes only the bar's range, not the task's progress; later progress values are
			// shown against the new maximum.
			jProgressBar.setMaximum(maximum);
		}

	}

	public class TaskTransient extends SwingWorker<Void, Void> {
		@Override
		public void done() {
			java.awt.Toolkit.getDefaultToolkit().beep();
			jDialogExperimentProgress.getjTextAreaOutputTask().append("Done!\n");
			jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			jDialogExperimentProgress.getjButton().setEnabled(true);

			// Disposal comes after the button is re-enabled, so an external caller gets the dialog
			// closed without a click.
			if (isExternalEvaluation)
				jDialogExperimentProgress.dispose();
		}

		@Override
		protected Void doInBackground() throws Exception {

			if (transientParameters != null) {

				try {
					engine.runTransient(transientParameters);
				} catch (Exception ex) {

					JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					ex.printStackTrace();

				}

			}

			return null;
		}

		public void setProgresso(int progress) {

			// Clamped at both ends because SwingWorker rejects progress outside 0 to 100.
			setProgress(Math.max(0, Math.min(progress, 100)));
		}
	}

	/**
	 * Only this constructor sets experimentParameters, which TaskExperiment and getNumberPoints
	 * read, so a sweep needs it.
	 */
	public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, Engine engine,
			StationaryParameters stationaryParameters, ExperimentParameters experimentParameters, GraphView graphView) {
		this.engine = engine;
		this.stationaryParameters = stationaryParameters;
		this.experimentParameters = experimentParameters;
		this.graphView = graphView;
		this.jFrameDesdacTool = jFrameDesdacTool;
	}

	public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, Engine engine,
			TransientParameters transientParameters, GraphView graphView) {
		this.jFrameDesdacTool = jFrameDesdacTool;
		this.engine = engine;
		this.transientParameters = transientParameters;
		this.graphView = graphView;
	}

	public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, Engine engine,
			StationaryParameters stationaryParameters, GraphView graphView) {
		this.jFrameDesdacTool = jFrameDesdacTool;
		this.engine = engine;
		this.stationaryParameters = stationaryParameters;
		this.graphView = graphView;
	}

	public void saveGraph() {
		graphView.makeEDSPN();
		// makeEDSPN runs first so the shared EDSPN instance saved here matches the current graph.
		jFrameDesdacTool.getProjectDesdac().saveModel(EDSPN.getInstance());
	}

	public static double[][] createSeries(ArrayList<ExperimentResult> values) {
		// Row 0 holds the swept values and row 1 the results at matching indexes; an empty list
		// gives two empty rows.
		double[][] series = new double[2][values.size()];
		for (int i = 0; i < values.size(); i++) {
			series[0][i] = values.get(i).getDelayParameterValue();
			series[1][i] = values.get(i).getResult();
		}
		return series;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// SwingWorker fires only when progress changes and may merge several changes into one
		// event, so not every point or step produces a line.
		if ("progress".equals(evt.getPropertyName())) {
			int progress = (Integer) evt.getNewValue();
			jProgressBar.setValue(progress);

			// A sweep takes precedence; its line shows the task's current progress, the point
			// index capped at 100.
			if (taskExperiment != null) {
				jDialogExperimentProgress.getjTextAreaOutputTask()
						.append(String.format("Completed experiment %d.\n", taskExperiment.getProgress()));
			} else if ((taskStationaty != null || taskTransient != null) && engine.getText() != null) {
				jDialogExperimentProgress.getjTextAreaOutputTask().append(engine.getText());
			}

		}
	}

	public void executeExperiment() {

		jDialogExperimentProgress = new JDialogExperimentProgress(jFrameDesdacTool, true);
		jDialogExperimentProgress.setLocationRelativeTo(null);
		jProgressBar = jDialogExperimentProgress.getjProgressBar();
		jDialogExperimentProgress.getjPanel().setOpaque(true);

		if (stationaryParameters != null) {

			try {

				// Computed before the task starts so the bar's maximum matches the last index the
				// sweep reports.
				int numberPoints = getNumberPoints();

				jProgressBar.setMinimum(0);
				jProgressBar.setMaximum(numberPoints);

				jProgressBar.setValue(0);
				jProgressBar.setStringPainted(true);

				jDialogExperimentProgress.getjButton().setEnabled(false);
				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				taskExperiment = new TaskExperiment();

				taskExperiment.addPropertyChangeListener(this);
				// The worker is started before the dialog is shown, and its done method re-enables
				// the button that was disabled above.
				taskExperiment.execute();

				jDialogExperimentProgress.setVisible(true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Runs on the caller's thread with the given parameters, not the field, and with no dialog or
	 * progress task.
	 */
	public void executeStationary(StationaryParameters stationaryParameters) {

		if (stationaryParameters != null) {

			try {
				engine.runStationary(stationaryParameters);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				ex.printStackTrace();
			}
		}
	}

	public void executeStationary() {

		jDialogExperimentProgress = new JDialogExperimentProgress(jFrameDesdacTool, true);
		jDialogExperimentProgress.setLocationRelativeTo(null);
		jProgressBar = jDialogExperimentProgress.getjProgressBar();
		jDialogExperimentProgress.getjPanel().setOpaque(true);

		if (stationaryParameters != null) {

			try {
				// This bar shows the stationary run as a percentage.
				jProgressBar.setMinimum(0);
				jProgressBar.setMaximum(100);

				jProgressBar.setValue(0);
				jProgressBar.setStringPainted(true);

				jDialogExperimentProgress.getjButton().setEnabled(false);

				if (jFrameDesdacTool != null)
					jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				taskStationaty = new TaskStationaty();

				taskStationaty.addPropertyChangeListener(this);
				// The engine is given the task before it starts, so the task is in place when
				// runStationary runs in the background.
				engine.setTaskStationaty(taskStationaty);
				taskStationaty.execute();

				jDialogExperimentProgress.setVisible(true);
			} catch (Exception ignore) {
			}
		}
	}

	public void executeTransient() {

		jDialogExperimentProgress = new JDialogExperimentProgress(jFrameDesdacTool, true);
		jDialogExperimentProgress.setLocationRelativeTo(null);
		jProgressBar = jDialogExperimentProgress.getjProgressBar();
		jDialogExperimentProgress.getjPanel().setOpaque(true);

		if (transientParameters != null) {

			try {
				jProgressBar.setMinimum(0);
				jProgressBar.setMaximum(100);

				jProgressBar.setValue(0);
				jProgressBar.setStringPainted(true);

				jDialogExperimentProgress.getjButton().setEnabled(false);
				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				taskTransient = new TaskTransient();

				taskTransient.addPropertyChangeListener(this);
				
				
				// As in executeStationary, the engine gets the task before the task starts
				// running.
				engine.setTaskTransient(taskTransient);
				taskTransient.execute();

				jDialogExperimentProgress.setVisible(true);
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
		}
	}

	public int getNumberPoints() {
		double finalValue = experimentParameters.getMaxValue();
		double initialValue = experimentParameters.getMinValue();
		double interval = experimentParameters.getInterval();
		// A nonzero interval goes through BigDecimal built from each value's decimal string and
		// divides to scale 0, rounding down: max 10, min 0, interval 3 gives 3 and drops the
		// remainder. Building from strings keeps values such as 0.1 as written instead of their
		// binary approximations.
		int numberPoints = interval == 0 ? (int) ((finalValue - initialValue) / interval)
				: new BigDecimal(Double.toString(finalValue)).subtract(new BigDecimal(Double.toString(initialValue)))
						.divide(new BigDecimal(Double.toString(interval)), 0, RoundingMode.DOWN).intValue();
		return numberPoints;
	}
}
