/*
 * Runs a parameter sweep on a Petri net model. At each point it writes a value into a named
 * definition in the graph view, rebuilds and saves the model, runs a stationary analysis and reads
 * the selected reward measure, collecting (value, result) pairs. executeExperiment starts the
 * TaskExperiment SwingWorker, whose setProgress events reach the progress bar through
 * propertyChange and whose done method prints the result table into the progress dialog. The sweep
 * writes the table to a text file, shows it in an output dialog, and then puts back the
 * definition's value. Work happens only when stationaryParameters is non-null, which only the
 * stationary constructors arrange.
 */
package org.obnotec.tools.spn.experiment;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.obnotec.model.ProgressListener;
import org.obnotec.model.ProgressListenerExecuter;
import org.obnotec.model.SwingWorkerNotifier;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.ctmc.analisys.engine.TransientParameters;
import org.obnotec.tools.ctmc.gui.JDialogExperimentOutput;
import org.obnotec.tools.spn.gui.JDialogTransientSimulationProgress;
import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

public class ExperimentAnalysisEngine implements PropertyChangeListener {

	private StationaryParameters stationaryParameters;
	private ExperimentParameters experimentParameters;	
	private TransientParameters transientParameters;

	
	EDSPN edspn;  
		
	private GraphView graphView;

	JFrameDesdacTool jFrameDesdacTool;

	private JDialogTransientSimulationProgress jDialogExperimentProgress;

	private JProgressBar jProgressBar;
	
	private TaskExperiment taskExperiment;

	/**
	 * Set by each constructor; when false, no analysis runs in the loop, so
	 * listParsedRewardMeasures stays null and the first point throws.
	 */
	private boolean isStationary = false;
	
	/**
	 * Passed to the stationary analysis; its callbacks do nothing, so progress comes only from
	 * setProgress in the sweep loop.
	 */
	private class StationaryAnalysisListener extends ProgressListenerExecuter{

		public StationaryAnalysisListener(SwingWorkerNotifier swingWorker) {
			super(swingWorker);
		}
		
		@Override
		public void updateExecute(Object... object) {}

		@Override
		public void finishExecute(Object... object) {}
		
	}

	private class GaussSeidelListener extends ProgressListenerExecuter{

		public GaussSeidelListener(SwingWorkerNotifier swingWorker) {
			super(swingWorker);
		}
		
		@Override
		public void updateExecute(Object... object) {}

		@Override
		public void finishExecute(Object... object) {}
		
	}

	private class GTHListener extends ProgressListenerExecuter{

		public GTHListener(SwingWorkerNotifier swingWorker) {
			super(swingWorker);
		}
		
		@Override
		public void updateExecute(Object... object) {}

		@Override
		public void finishExecute(Object... object) {}
		
	}
	
	/**
	 * series keeps parameter values in row 0 and results in row 1, one column per point; it is set
	 * only after every point has finished.
	 */
	public class TaskExperiment extends SwingWorkerNotifier<Void, Void>{
		double[][] series;
	
		@Override
		public void done() {
			Toolkit.getDefaultToolkit().beep();
			// series stays null when the sweep failed or the definition was not in the graph, and
			// then there are no results to show.
			if (series != null) {
				StringBuilder result = new StringBuilder();
				result.append("\n------------Results--------------\r\n\r\n")
					  .append(experimentParameters.getDefinition().getName())
					  .append("\t")
					  .append(experimentParameters.getReward().getName())
					  .append("\r\n");
				// Runs getNumberPoints()+1 times because getNumberPoints counts intervals: min 0,
				// max 1, interval 0.25 gives 4, so five rows.
				for(int i = 0; i<getNumberPoints()+1; i++){
					result
					.append(String.format(Locale.ENGLISH, "%g\t%s\r\n", series[0][i], series[1][i]));
				}
				result.append("---------------------------------\r\n\r\n");
				// Drops a trailing ".xml" only, so "model.xml" becomes
				// "model-StationaryExperiment.txt", the file written in doInBackground.
				String fname = stationaryParameters.getFileName().replaceAll("\\.xml$", "") + "-StationaryExperiment.txt";
				result.append("Results have been written into the file: ").append(fname);
				jDialogExperimentProgress.getjTextAreaOutputTask().append(result.toString());
			}
			if (jFrameDesdacTool!=null)
				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Re-enables the button that executeExperiment disabled, after success or failure
			// alike.
			jDialogExperimentProgress.getjButton().setEnabled(true);
		}
	
		public void setProgresso(int progress) {
			this.setProgress(progress);
		}
	
	
		@Override
		protected Void doInBackground() throws Exception {
	
			if (stationaryParameters!=null) {
				try{
					// The clone keeps the value held by the experiment's definition; the finally
					// block writes it back into the graph's definition after the sweep.
					Definition parameterTemp = experimentParameters.getDefinition().clone();
					String nameParameter = parameterTemp.getName();
					// Looked up by name; if the graph has no such definition, nothing runs and
					// series stays null.
					Definition parameterFound = graphView.getDefinitionFromGraph(nameParameter);
					if(parameterFound!=null){
						try {
						double initialValue = experimentParameters.getMinValue();
						double interval = experimentParameters.getInterval();
						ArrayList<ExperimentResult> experimentResults = new ArrayList<ExperimentResult>();
						List<ParsedRewardMeasure> listParsedRewardMeasures = null;
						for(int i = 0; i<getNumberPoints()+1; i++){
							// Computed from i rather than by adding interval each step: min 2,
							// interval 0.5, i 3 gives 3.5.
							double parameterValue = initialValue + i * interval;
							parameterFound.setValue(String.valueOf(parameterValue));
							// Rebuilds edspn from the graph view so the analysis below sees the
							// value just set.
							saveGraph();
							if (isStationary){
								listParsedRewardMeasures = 
										MercuryFacade.getInstance().executeSPNStationaryAnalysis(
												edspn,
												stationaryParameters.isGaussSeidel(),
												stationaryParameters.getMaxError(),
												stationaryParameters.getMaxIterations(),
												new StationaryAnalysisListener(this),
												new GaussSeidelListener(this),
												new GTHListener(this),
												false,
												stationaryParameters.getFileName());
							}
							double result = 0;
							
							if (listParsedRewardMeasures==null || listParsedRewardMeasures.isEmpty())
						    	throw new Exception("No metric to evaluate");
							// Copies the parsed values into edspn's reward measures; then the
							// measure named like the selected reward supplies the result, the last
							// match winning and 0 remaining if none matches.
							updateRewardMeasures(listParsedRewardMeasures);
							for(RewardMeasure m: edspn.getRewardMeasures()){
								if(m.getName().equals(experimentParameters.getReward().getName())){
									result = Double.parseDouble(m.getValue());
								}
							}		

							experimentResults.add(new ExperimentResult(parameterValue, result));
							// Float division of point index by interval count: with 4 intervals, i
							// 2 gives 50 and i 4 gives 100; with 0 intervals 0/0 is NaN, which
							// casts to 0.
							int percent = (int) ((float)(i) / (getNumberPoints()) * 100);
							setProgress (percent);
							if (taskExperiment!=null)
								jDialogExperimentProgress.
									getjTextAreaOutputTask().
									append(String.format("Experiment %d has been successfully completed.\n", i+1));
						}
						series = createSeries(experimentResults);
						String fname = stationaryParameters.getFileName().replaceAll("\\.xml$", "") + "-StationaryExperiment.txt";
						File f = new File(fname);
						StringBuilder resultString = new StringBuilder();
						resultString.append(experimentParameters.getDefinition().getName())
						  			.append("\t")
						  			.append(experimentParameters.getReward().getName())
						  			.append("\r\n");
						for(int i = 0; i<getNumberPoints()+1; i++){
							resultString
							.append(String.format(Locale.ENGLISH, "%g\t%s\r\n", series[0][i], series[1][i]));
						}
						// Opened with append false, so each run overwrites the file;
						// FileNotFoundException is only logged and the output dialog still opens.
						try (	PrintWriter fw = new PrintWriter(new FileOutputStream(f,false));){
						 
							fw.print(resultString.toString());			
							fw.flush();
							fw.close();
						} catch (FileNotFoundException ex) {
							Logger.getLogger(ExperimentEngine.class.getName()).
							log(Level.SEVERE, "File not found: "+fname, ex);
						}
				
						// A modal dialog, so setVisible blocks this thread until the user closes
						// it.
						JDialogExperimentOutput jDialogExperimentOutput = new JDialogExperimentOutput(jFrameDesdacTool, true,series, experimentResults, experimentParameters.getReward().getName());
						jDialogExperimentOutput.setLocationRelativeTo(jFrameDesdacTool);
						jDialogExperimentOutput.setVisible(true);
						} finally {
						parameterFound.setValue(parameterTemp.getValue());
						saveGraph();
						}
					} 
				}catch (Exception ex) {
					if (jFrameDesdacTool!=null)
						jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					ex.printStackTrace();
				}
			}
			
			return null;
		}
	   
	}

	/**
	 * Matches parsed measures, in order, to the reward measures whose expression is non-empty; j
	 * advances only for those. With measures A "x", B "", C "y", A gets parsed 0, C gets parsed 1
	 * and B keeps its value.
	 */
	private void updateRewardMeasures(java.util.List<ParsedRewardMeasure> listParsedRewardMeasures) {
		int j = 0;
		for(int i = 0; i<edspn.getRewardMeasures().size(); i++){
			RewardMeasure rewardMeasure = edspn.getRewardMeasures().get(i);
			if(!rewardMeasure.getStringExpression().isEmpty()){
				edspn.getRewardMeasures().get(i).setValue(listParsedRewardMeasures.get(j).execute().print());
				j++;
			}
		}
	}

	 /**
	  * Returns a listener whose callbacks all do nothing.
	  */
	 ProgressListener getExperimentListener() {
		return new ProgressListener() {
			
			@Override
			public void update(Object... object) {}
			
			@Override
			public void finish(Object... object) {}

			public void writeMessage(String message) {}
		};
	}

	/**
	 * Every constructor reads the graph view of the frame's selected SPN, so the frame and its
	 * selected SPN must be present.
	 */
	public ExperimentAnalysisEngine(JFrameDesdacTool jFrameDesdacTool, 
									StationaryParameters stationaryParameters, 
									ExperimentParameters experimentParameters, 
									EDSPN edspn) {
		this.stationaryParameters = stationaryParameters;
		this.experimentParameters = experimentParameters;
		this.edspn = edspn;
		this.jFrameDesdacTool = jFrameDesdacTool;
		isStationary = true;
		graphView = jFrameDesdacTool.
						getSelectedSPN().
						getGraphView();
	}

	public ExperimentAnalysisEngine(JFrameDesdacTool jFrameDesdacTool, 
									TransientParameters transientParameters, 
									ExperimentParameters experimentParameters, 
									EDSPN edspn) {
		this.transientParameters = transientParameters;
		this.experimentParameters = experimentParameters;
		this.edspn = edspn;
		this.jFrameDesdacTool = jFrameDesdacTool;
		isStationary = false;
		graphView = jFrameDesdacTool.
						getSelectedSPN().
						getGraphView();
	}

	/**
	 * Leaves stationaryParameters and experimentParameters null.
	 */
	public ExperimentAnalysisEngine(JFrameDesdacTool jFrameDesdacTool, 
									TransientParameters transientParameters, 
									EDSPN edspn) {
		this.jFrameDesdacTool = jFrameDesdacTool;
		this.transientParameters = transientParameters;
		this.edspn = edspn;
		isStationary = false;
		graphView = jFrameDesdacTool.
						getSelectedSPN().
						getGraphView();
	}

	/**
	 * Leaves experimentParameters null, so it sets no sweep range.
	 */
	public ExperimentAnalysisEngine(JFrameDesdacTool jFrameDesdacTool, StationaryParameters stationaryParameters, EDSPN edspn) {
		this.jFrameDesdacTool = jFrameDesdacTool;
		this.stationaryParameters = stationaryParameters;
		this.edspn = edspn;		
		isStationary = true;
		graphView = jFrameDesdacTool.
						getSelectedSPN().
						getGraphView();
	}
	
	/**
	 * Rebuilds the EDSPN from the graph view, stores it in the project, points the edspn field at
	 * it so the next analysis uses it, then saves it.
	 */
	public void  saveGraph(){
		jFrameDesdacTool.getProjectDesdac().getAppSPN().setEdspn(graphView.makeEDSPN());
		edspn = jFrameDesdacTool.getProjectDesdac().getAppSPN().getEdspn();	
		jFrameDesdacTool.getProjectDesdac().saveModel(edspn);
	}
	
	/**
	 * One column per result in list order; an empty list gives a 2 by 0 array.
	 */
	public static double[][] createSeries(ArrayList<ExperimentResult> values){

		double[][] series = new double[2][values.size()];

		for (int i = 0; i<values.size(); i++){
			series[0][i]= values.get(i).getDelayParameterValue();
			series[1][i] = values.get(i).getResult();
		}
		return series;
	}
	
	/**
	 * Reacts only to "progress" events fired by TaskExperiment.setProgress; SwingWorker delivers
	 * them on the event dispatch thread.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if ("progress".equals(evt.getPropertyName())) {
            int progress = (Integer) evt.getNewValue();
            jProgressBar.setValue(progress);
        }
		
	}

	/**
	 * The worker starts before the modal progress dialog is shown, because setVisible blocks until
	 * that dialog closes.
	 */
	public void executeExperiment() {
		jDialogExperimentProgress = new JDialogTransientSimulationProgress(jFrameDesdacTool,true);
		jDialogExperimentProgress.setLocationRelativeTo(null);
		jProgressBar = jDialogExperimentProgress.getjProgressBar();
		jDialogExperimentProgress.getjPanel().setOpaque(true);
		if(stationaryParameters!=null) {
			try{
				jProgressBar.setMinimum(0);
				jProgressBar.setMaximum(100);
				jProgressBar.setValue(0);
				jProgressBar.setStringPainted(true);
				jDialogExperimentProgress.getjButton().setEnabled(false);
				jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	
				taskExperiment = new TaskExperiment();
				taskExperiment.addPropertyChangeListener(this);
				taskExperiment.execute();
				jDialogExperimentProgress.setVisible(true);
			} catch (Exception e) {
				Logger.getLogger(ExperimentEngine.class.getName()).log(Level.WARNING, e.getMessage(), e);
			}
		}
		
	}
	/**
	 * Counts intervals rather than points, rounding down, so a max off the grid is dropped: min 0,
	 * max 1, interval 0.3 gives 3. BigDecimal built from decimal strings makes min 0, max 0.3,
	 * interval 0.1 give 3 where double division gives 2.9999999999999996 and so 2; a zero interval
	 * takes the double branch, because BigDecimal division by zero throws ArithmeticException.
	 */
	public int getNumberPoints() {
		double finalValue = experimentParameters.getMaxValue();
		double initialValue = experimentParameters.getMinValue();
		double interval = experimentParameters.getInterval();
		int numberPoints = interval == 0 ? (int) ((finalValue - initialValue) / interval)
				: new BigDecimal(Double.toString(finalValue)).subtract(new BigDecimal(Double.toString(initialValue)))
						.divide(new BigDecimal(Double.toString(interval)), 0, RoundingMode.DOWN).intValue();
		return numberPoints;
	}

}
