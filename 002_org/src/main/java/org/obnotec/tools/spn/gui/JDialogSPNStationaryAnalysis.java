/*
 * Runs a stationary analysis of an EDSPN model from a dialog whose content pane is a supplied
 * stationary-analysis panel. It runs either as a single solve in a background worker or as a
 * parameter experiment. The Run button validates the error and iteration bounds, locks the screen
 * and records which solver layer is visible. Experiment mode then opens an experiment dialog and
 * passes its parameters to an experiment engine; otherwise a TaskStationatyAnalysis worker calls
 * the facade off the event thread. Three progress listeners stream solver progress into the panel,
 * and the worker's done() restores the controls, writes reward values back into the model and
 * prints the probability vector.
 */
package org.obnotec.tools.spn.gui;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.Color;
import java.awt.Cursor;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.obnotec.model.ProgressListenerExecuter;
import org.obnotec.model.SwingWorkerNotifier;
import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.ctmc.gui.JPanelStationaryAnalysis;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.spn.EvaluatorParserException;
import org.obnotec.tools.spn.experiment.ExperimentAnalysisEngine;
import org.obnotec.tools.spn.experiment.ExperimentParameters;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.parser.Evaluator;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

public class JDialogSPNStationaryAnalysis extends JDialogBase{

	private MercuryFacade _facade = MercuryFacade.getInstance();	
	private TaskStationatyAnalysis taskStationary;
	private JPanelStationaryAnalysis _jPanel;
	private JButton _jRunButton;
	private EDSPN _edspn;
	
	private LinkedList<String> listErrorString = new LinkedList<String>();
	private LinkedList<LinkedList<Evaluator>> evaluators = new LinkedList<LinkedList<Evaluator>>();
	
	/**
	 * Set in prepareScreenToPerform before either branch starts, then read by performExperiment,
	 * the worker, printParsingErrors and printToScreen, so it must not change while an analysis is
	 * running.
	 */
	private boolean isGausSeidelNumericalTechnique;
	
	/**
	 * Only installs a new panel for the given CTMC: _jPanel, _jRunButton and _edspn stay null and
	 * no button handlers are attached in this form.
	 */
	public JDialogSPNStationaryAnalysis(java.awt.Frame parent, boolean modal, CTMC ctmcModel) {
		super(parent, modal);
		initComponents();
		JPanelStationaryAnalysis panel = new JPanelStationaryAnalysis(parent, modal, ctmcModel,	false);
		setContentPane(panel);
		
	}
	
	/**
	 * Uses the caller's panel as content pane and wires its own Run and Cancel buttons to run()
	 * and cancel().
	 */
	public JDialogSPNStationaryAnalysis(java.awt.Frame parent, boolean modal, JPanelStationaryAnalysis jpanel, EDSPN edspn) {
		super(parent, modal);
		initComponents();
		JDialog dialog = this; 
		setContentPane(jpanel);
		_jPanel = jpanel;
		_jRunButton = _jPanel.getjRunButton();
		_edspn = edspn;
		
		_jRunButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Exceptions escaping run() are only logged at SEVERE; the user sees no dialog for
				// them.
				try {
					run();
				} catch (Exception ex) {
					Logger.getLogger(
							JDialogSPNStationaryAnalysis.class.getName()).log(
							Level.SEVERE, null, ex);
				}
			}
		});
		
		_jPanel.getjCancelButton().addActionListener(	new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancel();
			}
		});		
	}

	
	public void run() throws Exception {
		String maxErrorText  = _jPanel.getGaussMaxErrorjTextField1().getText();
		String maxIterationsText = _jPanel.getGaussMaxIterationsjTextField6().getText();
		int maxIterations;
		double maxError = 0.0;
		
		// A bad value shows a message, focuses the field and returns before the screen is locked,
		// so nothing needs restoring.
		try{
			maxError = Double.parseDouble(maxErrorText);
		}catch(Exception e){
			JOptionPane.showMessageDialog(null, "Value for \"Error\" is not valid.", "Error", JOptionPane.ERROR_MESSAGE);
			_jPanel.getGaussMaxErrorjTextField1().requestFocus();
			return;
		}
		
		try{
			maxIterations = Integer.parseInt(maxIterationsText);
		}catch(Exception e){
			JOptionPane.showMessageDialog(null, "Value for \"Iterations (Max)\" is not valid.", "Error", JOptionPane.ERROR_MESSAGE);
			_jPanel.getGaussMaxIterationsjTextField6().requestFocus();
			return;
		}
		
		// Unlike the two fields above, a bad value here is not caught locally:
		// NumberFormatException reaches the Run handler and is logged, still before the screen is
		// locked.
		_facade.setGTHError(Float.parseFloat(_jPanel.getJTextField1().getText()));
		
		// Must run before the branch below because it decides isGausSeidelNumericalTechnique and
		// disables Run, Cancel and closing.
		prepareScreenToPerform();
		_jPanel.disableButtons();
		
		if (_jPanel.getjCheckExperiment().isSelected()){
			// Each early return re-enables the cursor, Cancel and closing that
			// prepareScreenToPerform took away.
			if (_edspn == null || _edspn.getDelayParameters() == null || _edspn.getDefinitions().isEmpty()){
				JOptionPane.showMessageDialog(null, "There are no delay parameters in the model.", "Error", JOptionPane.ERROR_MESSAGE);
				setDefaultCursor();
				_jPanel.getjCancelButton().setEnabled(true);
				canClose(true);
				return;
			}
			if (_edspn.getRewardMeasures().isEmpty()){
				JOptionPane.showMessageDialog(null, "There are no metrics in the model.", "Error", JOptionPane.ERROR_MESSAGE);
				setDefaultCursor();
				_jPanel.getjCancelButton().setEnabled(true);
				canClose(true);
				return;
			}
			
			// The experiment dialog opened inside is modal, so the restore steps below happen only
			// after it is closed.
			performExperiment(maxError, maxIterations);
			
			setDefaultCursor();
			_jPanel.getjCancelButton().setEnabled(true);
			canClose(true);
			
			
		}else{		
			// execute() returns at once; done() restores the controls when the worker ends.
			taskStationary = new TaskStationatyAnalysis(maxError, maxIterations, this);
			taskStationary.execute();
		}
	}	
	
	private void performExperiment(double maxError, int maxIterations){
		if (_edspn == null || _edspn.getDelayParameters() == null || _edspn.getDefinitions().isEmpty()){
			JOptionPane.showMessageDialog(null, "There are no delay parameters in the model.", "Error", JOptionPane.ERROR_MESSAGE);
			setDefaultCursor();
			_jPanel.getjCancelButton().setEnabled(true);
			canClose(true);
			return;
		}
		if (_edspn.getRewardMeasures().isEmpty()){
			JOptionPane.showMessageDialog(null, "There are no reward measures in the model.", "Error", JOptionPane.ERROR_MESSAGE);
			setDefaultCursor();
			_jPanel.getjCancelButton().setEnabled(true);
			canClose(true);
			return;
		}
		
		// Solver choice follows the visible layer; the project file path is passed so results can
		// be tied to the project file.
		StationaryParameters stationaryParams = new StationaryParameters();
		stationaryParams.setGaussSeidel(this.isGausSeidelNumericalTechnique);
		stationaryParams.setMaxError(maxError);
		stationaryParams.setMaxIterations(maxIterations);
		stationaryParams.setFileName(_jPanel.getFrameParent().getProjectDesdac().getFile().getAbsolutePath());

		ExperimentParameters experimentParameters = new ExperimentParameters();
		// The modal dialog fills experimentParameters; a null definition afterwards means none was
		// chosen, and the panel buttons are simply re-enabled.
		JDialogExperimentSPN jDialogExperiment = new JDialogExperimentSPN(_jPanel.getFrameParent(), true, _edspn, experimentParameters);
		jDialogExperiment.setLocationRelativeTo(null);
		jDialogExperiment.setVisible(true);
		
		if (experimentParameters.getDefinition() != null){
			ExperimentAnalysisEngine experimentEngine = new ExperimentAnalysisEngine(_jPanel.getFrameParent(), stationaryParams, experimentParameters, _edspn);
			experimentEngine.executeExperiment();			
		}else{
			_jPanel.enableButtons();
		}
		
	}

	public class TaskStationatyAnalysis extends SwingWorkerNotifier<Void, Object>{

		/**
		 * Stays null if the facade call throws, which done() uses to skip printing results.
		 */
		private List<ParsedRewardMeasure> listParsedRewardMeasures = null;
		private double maxError;
		private int maxIterations;		
		private boolean parserError = false;
		private String parserErrorMessage = "";
		private JDialog dialog;
		
		
		public TaskStationatyAnalysis(double maxError, int maxIterations, JDialog dialog){
			this.maxError = maxError;
			this.maxIterations = maxIterations;
			this.dialog = dialog;
		}
		
		/**
		 * Runs on the event thread after doInBackground, whatever the outcome.
		 */
		@Override
		protected void done() {
			// Closing is allowed again from here on, since the solve has ended.
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			// play sound
			java.awt.Toolkit.getDefaultToolkit().beep();		
			_jPanel.disableButtons();
			_jRunButton.setEnabled(false);
			_jPanel.getjCancelButton().setEnabled(true);
			canClose(true);
			_jPanel.getjSaveMatrixCheckBox().setVisible(true);
			_jPanel.getjSaveMatrixCheckBox().setEnabled(false);
			_jPanel.setDefaultCursor();

			// A parser error shows its message in the active solver's text area instead of
			// results.
			if(parserError){ 	
				printParsingErrors(parserErrorMessage);	
				_jPanel.setDefaultCursor();
				
				return;
			}
			// Any other failure was already shown by doInBackground and left no results.
			if (listParsedRewardMeasures == null) {
				return;
			}
			
			updateGUIRewardMeasures(listParsedRewardMeasures);
			printToScreen();
			JFrameDesdacTool.getInstance().updateJTreeSPNModelView(_edspn);
		}
		
		/**
		 * Every Throwable is caught here, so done() always runs with either parserError set, a
		 * null result, or a parsed list.
		 */
		@Override
		public Void doInBackground() {
			
			try {
				String fileName = _jPanel.getFrameParent().getProjectDesdac().getFile().getAbsolutePath();
		        // Each listener is bound to this worker, which relays their updates to the panel
		        // while the facade solves.
		        listParsedRewardMeasures =  _facade.executeSPNStationaryAnalysis(_edspn, isGausSeidelNumericalTechnique, maxError, maxIterations,
		        		new StationaryAnalysisListener(this),new GaussSeidelListener(this), new GTHListener(this), 
		        		_jPanel.getjSaveMatrixCheckBox().isSelected(), fileName);
		       
	        }
	        catch (EvaluatorParserException epe) {
	        	epe.printStackTrace();
	        	parserError = true;
				parserErrorMessage = epe.getMessage();
	        	
	        } catch (Throwable mee) {
				JOptionPane.showMessageDialog(JDialogSPNStationaryAnalysis.this,
						mee.getMessage(), "Error",
						JOptionPane.ERROR_MESSAGE);
				mee.printStackTrace();
			}
			return null;
		}
		
	}
	
	private class StationaryAnalysisListener extends
	ProgressListenerExecuter {

		public StationaryAnalysisListener(SwingWorkerNotifier notifier) {
			super(notifier);
		}

		@Override
		public void finishExecute(Object... values) {

		}

		@Override
		public void updateExecute(Object... values) {
			// A String payload is appended to both result areas; any other first value is written
			// to the state-space field as text.
			if (values[0] instanceof java.lang.String) {
				_jPanel.getjGTHResultTextArea().append((String)values[0]);
				_jPanel.getjGaussResultTextArea().append((String)values[0]);
			} else {
				_jPanel.getjTextFieldStateSpace().setText(values[0].toString());
			}
		}
		
	}
	
	private class GaussSeidelListener extends
	ProgressListenerExecuter {

		public GaussSeidelListener(SwingWorkerNotifier notifier) {
			super(notifier);
		}

		@Override
		public void updateExecute(Object... values) {
			// Expects at least two values: the first goes to jTextField5, the second to the
			// current-error field.
			_jPanel.getjTextField5().setText(values[0].toString());
			_jPanel.getGaussCErrorjTextField4().setText(values[1].toString());
			
		}		

		@Override
		public void finishExecute(Object... values) {
			// On finish the error fields become editable again, the final text is appended and the
			// cursor is restored.
			resetGaussSeidelScreen();
			_jPanel.getjGaussResultTextArea().append(values[0].toString());
			setDefaultCursor();
		}
	}	
	
	private class GTHListener extends ProgressListenerExecuter {
		public GTHListener(SwingWorkerNotifier notifier) {
			super(notifier);
		}
		@Override
		public void updateExecute(Object... values) {
			// The first value fills the GTH "from" field and the second is appended to the GTH
			// result area.
			_jPanel.getGthFromTextField().setText(String.valueOf(values[0]));	
			_jPanel.getjGTHResultTextArea().append(values[1].toString());
		}
		
		@Override
		public void finishExecute(Object... values) {
			// printToScreen later overwrites this field with the facade's iteration count.
			_jPanel.getGthTOTextField().setText(String.valueOf(values[0]));	
			
		}
	}
	
	/**
	 * Re-enables Run, Cancel and closing, then shows the message read-only in the text area of
	 * whichever solver was chosen.
	 */
	private void printParsingErrors(String result){
		_jRunButton.setEnabled(true);
		_jPanel.getjCancelButton().setEnabled(true);
		canClose(true);
		_jPanel.getjSaveMatrixCheckBox().setVisible(false);
		if (this.isGausSeidelNumericalTechnique){
			_jPanel.getjGaussResultTextArea().setText("");
			_jPanel.getjGaussResultTextArea().setText(result);
			_jPanel.getGaussMaxErrorjTextField1().setEditable(false);
			_jPanel.getGaussMaxIterationsjTextField6().setEditable(false);
			_jPanel.getjGaussResultTextArea().setEditable(false);
			_jPanel.getjGaussResultTextArea().setBackground(Color.white);					
		} else{
			_jPanel.getjGTHResultTextArea().setText("");
			_jPanel.getjGTHResultTextArea().setText(result);
			_jPanel.getjGTHResultTextArea().setEditable(false);			
			_jPanel.getjGTHResultTextArea().setBackground(Color.white);
		}
	}
	
	/**
	 * Blocks Run, Cancel and window closing while an analysis is being prepared or run.
	 */
	private void prepareScreenToGenerateCTMC(){
		_jRunButton.setEnabled(false);
		_jPanel.getjCancelButton().setEnabled(false);
		canClose(false);
	}
	
	private void clearResultTextArea(){
		_jPanel.getjGTHResultTextArea().setText("");
	}
	
	private void cancel(){
		this.dispose();		
	}
	
	/**
	 * Undoes the read-only state set while Gauss-Seidel ran.
	 */
	private void resetGaussSeidelScreen(){
		_jPanel.getGaussMaxErrorjTextField1().setEditable(true);
		_jPanel.getGaussCErrorjTextField4().setEditable(true);		
	}
	
	private void setDefaultCursor(){
		this._jPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * The parsed list holds one entry per reward measure with a non-empty expression, in model
	 * order, so j advances only on those. Example: measures A "x", B "", C "y" give A parsed[0], B
	 * untouched, C parsed[1]. Each matched measure gets the printed result of execute().
	 */
	private void updateGUIRewardMeasures(List<ParsedRewardMeasure> listParsedRewardMeasures){
		int  j=0;
		double value=0;
		
		for (int i=0; i< _edspn.getRewardMeasures().size(); i++){
			RewardMeasure rewardMeasure = (RewardMeasure) _edspn.getRewardMeasures().get(i);
			if (!rewardMeasure.getStringExpression().isEmpty()){
				((RewardMeasure) _edspn.getRewardMeasures().get(i)).setValue(listParsedRewardMeasures.get(j).execute().print());
				value += Double.parseDouble(listParsedRewardMeasures.get(j).execute().print());
				j++;
			}
			int i1 = 1;
		}
	}
	
	 private void prepareScreenToPerform() {

		clearResultTextArea();
		
		 //Configura frame na execucao da analise
        prepareScreenToGenerateCTMC();
        
        
        //Verifica o tipo de analise
        isGausSeidelNumericalTechnique = _jPanel.getjLayeredPane1().getComponent(1).isShowing();
       
        
        //Configura tipo de analise - camada
        if (isGausSeidelNumericalTechnique) {
            _jPanel.prepareScreenToPerformGaussSeidel();
        } else {
            _jPanel.prepareScreenToPerformGTH_1(0);
        } 
    }

    private void printToScreen(){
    	
    	 // Results come from the facade's stored vector, so this must run only after a successful
    	 // solve.
    	 if (isGausSeidelNumericalTechnique){
    		_jPanel.printGaussSeidelResults(_facade.getSPNVetorPi());
        }else {
        	_jPanel.getGthTOTextField().setText(String.valueOf(_facade.getSPNNumberOfIterations()));
        	_jPanel.printGTH_1Results(_facade.getSPNVetorPi());
        }
    	
    	
    	// Copy buttons are enabled only once results are shown.
    	_jPanel.getjButtonCopyResult1().setEnabled(true);
        _jPanel.getjButtonCopyResult2().setEnabled(true);
    }
    
	/**
	 * Sets a fixed 700x655 size and a placeholder GroupLayout; the constructors then replace the
	 * content pane, so this layout only applies until setContentPane.
	 */
	private void initComponents() {
	       
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Stationary Analysis"); 		
        setMinimumSize(new java.awt.Dimension(700, 655));
        setModal(true);
	    setPreferredSize(new java.awt.Dimension(700, 655));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 489, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 529, Short.MAX_VALUE)
        );
        pack();
    }

}
