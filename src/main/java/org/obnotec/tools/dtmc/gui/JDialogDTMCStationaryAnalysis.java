/*
 * Runs a stationary analysis of a discrete-time Markov chain from a Swing dialog, using either the
 * Gauss-Seidel or the GTH technique, as a single run or as an experiment. The Run button calls
 * run(), which validates the panel's fields and then either starts a TaskStationaryAnalysis worker
 * or hands a StationaryParameters bundle to an ExperimentEngine. The worker delegates the
 * computation to MercuryFacade, and the two listener classes push progress into the panel's fields
 * and text areas. When the worker finishes, it reads the result vector back from the facade,
 * prints it and writes it to a result file. The isGausSeidelNumericalTechnique flag is shared by
 * the worker, printToScreen and writeToFile, so it must be set before any task starts.
 */
package org.obnotec.tools.dtmc.gui;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.obnotec.model.ProgressListenerExecuter;
import org.obnotec.model.SwingWorkerNotifier;
import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.dtmc.ResultFileHandler;
import org.obnotec.tools.dtmc.experiment.ExperimentEngine;
import org.obnotec.tools.dtmc.experiment.ExperimentParameters;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovSpace;
import org.obnotec.tools.spn.model.EDSPN;

public class JDialogDTMCStationaryAnalysis extends JDialogBase {
    private MercuryFacade _facade;
    private JDialog dialog;
    private JPanelDTMCStationaryAnalysis _jPanel;
    private JButton _jRunButton;
    private TaskStationaryAnalysis taskStationary;
    private EDSPN edspn;
    /**
     * True when component 1 of the panel's layered pane is showing, which selects Gauss-Seidel
     * over GTH; both run paths set it before building a task.
     */
    private boolean isGausSeidelNumericalTechnique;

    /**
     * Installs jPanel as the content pane after initComponents, so the panel replaces the
     * placeholder layout that initComponents built; no button listeners are attached by this
     * constructor.
     */
    public JDialogDTMCStationaryAnalysis(Frame parent, boolean modal, DTMC dtmcModel, JPanelDTMCStationaryAnalysis jPanel) {
        super(parent, modal);
        _facade = MercuryFacade.getInstance();
        this.initComponents();
        this.dialog = this;
        this.setContentPane(jPanel);
    }

    /**
     * Builds a parentless modal dialog around the panel and wires only the Cancel button, which
     * disposes the dialog.
     */
    public JDialogDTMCStationaryAnalysis(JPanelDTMCStationaryAnalysis panel) {
        super(null, true);
        _facade = MercuryFacade.getInstance();
        this.initComponents();
        this.setContentPane(panel);
        this.dialog = this;

        panel.getjCancelButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jCancelButtonActionPerformed(evt);
            }
        });

    }

    /**
     * Keeps the panel and the EDSPN, then wires Run and Cancel. Any exception thrown by run(),
     * including the user-facing messages from validateFields, is shown in an error dialog and
     * logged at SEVERE.
     */
    public JDialogDTMCStationaryAnalysis(Frame parent, boolean modal,
            JPanelDTMCStationaryAnalysis jpanel, EDSPN edspn) {
        
        super(parent, modal);

        _facade = MercuryFacade.getInstance();
        this.initComponents();
        this.setContentPane(jpanel);

        this._jPanel = jpanel;
        this.edspn = edspn;
        _jRunButton = _jPanel.getjRunButton();
        this.dialog = this;

        _jRunButton.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent evt) {
                try {
                    run();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(JDialogDTMCStationaryAnalysis.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        _jPanel.getjCancelButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jCancelButtonActionPerformed(evt);
            }
        });


    }

    /**
     * Only disposes the dialog; during a single run Cancel is disabled by
     * prepareScreenToGenerateDTMC and enabled again in done().
     */
    private void jCancelButtonActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    public void run() throws Exception {

        // Validation comes first, so a bad field throws before any button is disabled or any task
        // is built.
        validateFields();


        // The experiment path never calls prepareScreenToPerform, so
        // isGausSeidelNumericalTechnique is set here from the visible layer.
        isGausSeidelNumericalTechnique = _jPanel.getjLayeredPane1().getComponent(1).isShowing();
        // The experiment checkbox picks the path: with it ticked, the screen is not prepared and
        // no worker is executed here.
        if (_jPanel.getjCheckExperiment().isSelected() == true) {
            performExperiment();
        } else {
            prepareScreenToPerform();
            perform();
        }


    }

    /**
     * Each failure throws an Exception whose message is shown to the user by the Run listener. For
     * example, an Error of "0" or "-1" gives "must be greater than 0", and "abc" gives "is not
     * valid".
     */
    public void validateFields() throws Exception {

        double maxError = 0.0000001d;


        try {
            maxError = Double.parseDouble(_jPanel.getGaussMaxErrorjTextField1().getText());
            if (maxError <= 0) {
                throw new Exception("Value for \"Error\" must be greater than 0.");
            }
        } catch (NumberFormatException e) {
            throw new Exception("Value for \"Error\" is not valid.");
        }
        try {
            // Iterations are parsed by both techniques, so they are checked for both.
            // The "Error" field is checked for both techniques.
            Integer.parseInt(_jPanel.getGaussMaxIterationsjTextField6().getText());

        } catch (NumberFormatException e) {
            throw new Exception("Value for \"Iterations (Max)\" is not valid.");
        }
        try {
            // The GTH tolerance is parsed as a float, matching the Float.parseFloat done later in
            // perform and performExperiment.
            Float.parseFloat(_jPanel.getJTextField1().getText());
        } catch (NumberFormatException e) {
            throw new Exception("Value for GTH \"Error\" is not valid.");
        }



    }

    /**
     * Makes the two Gauss-Seidel fields editable again once the run has finished; it is called
     * from GaussSeidelListener.finishExecute.
     */
    private void resetGaussSeidelScreen() {
        _jPanel.getGaussMaxErrorjTextField1().setEditable(true);
        _jPanel.getGaussCErrorjTextField4().setEditable(true);
    }

    private void setDefaultCursor() {
        _jPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Locks Run and Cancel so that a second task cannot be started and the dialog cannot be
     * cancelled while the computation runs.
     */
    private void prepareScreenToGenerateDTMC() {
        _jRunButton.setEnabled(false);
        _jPanel.getjCancelButton().setEnabled(false);
        _jPanel.getjSaveMatrixCheckBox().setVisible(false);
        _jPanel.getjSaveMatrixCheckBox().setVisible(false);
    }

    private void clearResultTextArea() {
        _jPanel.getjGTHResultTextArea().setText("");
    }

    /**
     * Clears the GTH result area and locks the buttons, then re-reads the visible layer before
     * switching the panel into the mode for the chosen technique.
     */
    private void prepareScreenToPerform() {
        clearResultTextArea();
        prepareScreenToGenerateDTMC();
        isGausSeidelNumericalTechnique = _jPanel.getjLayeredPane1().getComponent(1).isShowing();
        if (isGausSeidelNumericalTechnique) {
            _jPanel.prepareScreenToPerformGaussSeidel();
        } else{
            _jPanel.prepareScreenToPerformGTH_1(0);
        }
        
    }

    /**
     * Reads the stationary vector from the facade rather than from the worker, so it must run only
     * after doInBackground has returned; it then enables the copy button of the technique that was
     * used.
     */
    private void printToScreen() {
        if (isGausSeidelNumericalTechnique) {
            _jPanel.printGaussSeidelResults(_facade.getDTMCVetorPi());
            _jPanel.getjButtonCopyResultGauss().setEnabled(true);
        } else{
            _jPanel.printGTH_1Results(_facade.getDTMCVetorPi());
            _jPanel.getjButtonCopyResultGTH().setEnabled(true);
        }
        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // DISPOSE_ON_CLOSE is the normal state; perform switches to DO_NOTHING_ON_CLOSE while the
        // worker runs, and done() restores it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Stationary Analysis");
        setMinimumSize(new java.awt.Dimension(640, 500));
        setPreferredSize(new java.awt.Dimension(680, 655));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 686, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 500, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * Parses fields that validateFields has already checked, stores the GTH tolerance in the
     * facade, then starts a background worker and returns at once.
     */
    public void perform() {

        String stringMaxError = _jPanel.getGaussMaxErrorjTextField1().getText();
        String stringMaxIterations = _jPanel.getGaussMaxIterationsjTextField6().getText();
        float gthError;

        // before generate results, disable all the buttons
        this._jPanel.disableButtons();

        double error = Double.parseDouble(stringMaxError);
        int maxIterations = Integer.parseInt(stringMaxIterations);

        // This field is checked by validateFields before any button is disabled.
        gthError = Float.parseFloat(_jPanel.getJTextField1().getText());       
        
        // The facade call in doInBackground takes no GTH tolerance argument, so the tolerance has
        // to be stored in the facade before the task starts.
        _facade.setDTMCGTHError(gthError);

        // Together with canClose(false), this keeps the window open while the worker runs; done()
        // reverses both calls on success and on failure alike.
        dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        this.canClose(false);

        // A fresh task is built for every run because a SwingWorker can be executed only once.
        taskStationary = new TaskStationaryAnalysis(error, maxIterations, _jPanel.getMatrix(), dialog);

        taskStationary.execute();




    }

    /**
     * Stops with a message, before any button is disabled, when the panel has no DTMC model or the
     * model has no parameters or no metrics.
     */
    private void performExperiment() {

        float gthError;
        String stringMaxError = _jPanel.getGaussMaxErrorjTextField1().getText();
        String stringMaxIterations = _jPanel.getGaussMaxIterationsjTextField6().getText();

        if (this._jPanel.getDtmcModel() == null) {
            JOptionPane.showMessageDialog(null, "Could not find reference for the DTMC model.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (this._jPanel.getDtmcModel().getParameters() == null
                || this._jPanel.getDtmcModel().getParameters().isEmpty() == true) {
            JOptionPane.showMessageDialog(null, "Experiment cannot be carried out because there is no parameter in the CTMC model.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (this._jPanel.getDtmcModel().getMetricList() == null
                || this._jPanel.getDtmcModel().getMetricList().isEmpty() == true) {
            JOptionPane.showMessageDialog(null, "Experiment cannot be carried out because there is no metric in the CTMC model.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }


        // before generate results, disable all the buttons
        this._jPanel.disableButtons();

        double dblError = Double.parseDouble(stringMaxError);
        int maxIterations = Integer.parseInt(stringMaxIterations);

        gthError = Float.parseFloat(_jPanel.getJTextField1().getText());       
        
        _facade.setGTHError(gthError);
        
        
        // On this path the task is not executed here; it serves as the notifier that the
        // Gauss-Seidel and GTH listeners are bound to.
        taskStationary = new TaskStationaryAnalysis(dblError, maxIterations, _jPanel.getMatrix(), dialog);


        ExperimentParameters experimentParameters = new ExperimentParameters();
        // The dialog is modal, so setVisible(true) blocks until the user closes it; the same
        // experimentParameters object is then passed to the ExperimentEngine.
        JDialogDTMCExperiment jDialogExperiment = new JDialogDTMCExperiment(this._jPanel.getFrameParent(), true,this._jPanel.getDtmcModel(), experimentParameters);
        jDialogExperiment.setLocationRelativeTo(null);
        jDialogExperiment.setVisible(true);
        String fileName = this._jPanel.getFrameParent().getProjectDesdac().getFile().getAbsolutePath();
        
        StationaryParameters stationaryParams = new StationaryParameters(this.isGausSeidelNumericalTechnique,
                dblError, maxIterations, 
                new GaussSeidelListener(taskStationary),
                new GTHListener(taskStationary), 
                _jPanel.getMatrix(),
                _jPanel.getjSaveMatrixCheckBox().isSelected(), 
                fileName);
        
        // When the experiment dialog yields no experiment, nothing runs and the buttons that were
        // disabled above are enabled again.
        if(jDialogExperiment.getExperiment() != null){
            this.canClose(false);
        
            ExperimentEngine experimentTask = new ExperimentEngine(this._jPanel.getFrameParent(), stationaryParams, 
                experimentParameters, _jPanel.getDtmcModel());

            experimentTask.executeExperiment();
        } else{
            this._jPanel.enableButtons();
        }

        // After either branch, Cancel is enabled again and the dialog may be closed.
        this._jPanel.getjCancelButton().setEnabled(true);
        this.canClose(true);
    }

    /**
     * Carries one run's tolerance, iteration limit and matrix to the background thread. Its result
     * type is Void, so done() calls get() only to surface exceptions thrown in doInBackground.
     */
    public class TaskStationaryAnalysis extends SwingWorkerNotifier<Void, Object> {

        private double maxError;
        private int maxIterations;
        private GenericMatrix matrix;
        private JDialog dialog;

        public TaskStationaryAnalysis(double maxError, int maxIterations, GenericMatrix matrix, JDialog dialog) {
            this.maxError = maxError;
            this.maxIterations = maxIterations;
            this.matrix = matrix;
            this.dialog = dialog;

        }

        /**
         * Runs on the event dispatch thread after doInBackground returns or throws.
         */
        @Override
        protected void done() {
            dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            Toolkit.getDefaultToolkit().beep();

            try {
                get();
            } catch (Exception ex) {
                Logger.getLogger(JDialogDTMCStationaryAnalysis.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                JDialogDTMCStationaryAnalysis.this._jPanel.getjCancelButton().setEnabled(true);
                JDialogDTMCStationaryAnalysis.this._jPanel.setDefaultCursor();
                JDialogDTMCStationaryAnalysis.this.canClose(true);
                return;
            }

            // All buttons are disabled first; only Cancel is enabled again below, so Run stays off
            // and the same dialog cannot start a second run.
            JDialogDTMCStationaryAnalysis.this._jPanel.disableButtons();
            printToScreen();
            try {
                // Only IllegalStateException is caught here; any other exception from writing the
                // file propagates out of done().
                writeToFile(_facade.getDTMCVetorPi());
            } catch (IllegalStateException ex) {
                // the result file could not be created; the results stay on screen
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }

            JDialogDTMCStationaryAnalysis.this._jRunButton.setEnabled(false);

            JDialogDTMCStationaryAnalysis.this._jPanel.getjCancelButton().setEnabled(true);
            JDialogDTMCStationaryAnalysis.this._jPanel.getjSaveMatrixCheckBox().setEnabled(false);

            JDialogDTMCStationaryAnalysis.this._jPanel.getjCheckSojourn().setEnabled(false);
            JDialogDTMCStationaryAnalysis.this._jPanel.getjCheckRecurrenceTime().setEnabled(false);


            // Shows the save-matrix checkbox again after prepareScreenToGenerateDTMC hid it, but
            // it stays disabled.
            JDialogDTMCStationaryAnalysis.this._jPanel.getjSaveMatrixCheckBox().setVisible(true);

            JDialogDTMCStationaryAnalysis.this._jPanel.setDefaultCursor();
            JDialogDTMCStationaryAnalysis.this.canClose(true);

        }

        @Override
        public Void doInBackground() {
            String fileName = JDialogDTMCStationaryAnalysis.this._jPanel.getFrameParent().getProjectDesdac().getFile().getAbsolutePath();
            JDialogDTMCStationaryAnalysis.this._facade.executeDTMCStationaryAnalysis(
                    JDialogDTMCStationaryAnalysis.this.isGausSeidelNumericalTechnique, 
                    maxError, maxIterations, 
                    new GaussSeidelListener(this),
                    new GTHListener(this),
                    matrix, 
                    JDialogDTMCStationaryAnalysis.this._jPanel.getjSaveMatrixCheckBox().isSelected(), 
                    fileName);
            return null;
        }

        /**
         * Builds the state names in the same order as the selected DTMC's spaces list, so names[i]
         * labels pi[i]. For example, spaces S0 and S1 give {"S0", "S1"}. It writes the file with a
         * technique label and appends the file name to that technique's result area.
         */
        private void writeToFile(double[] pi) {

            ArrayList<MarkovSpace> markovSpace = _jPanel.getFrameParent().getSelectedDTMC().getDTMC().getSpaces();

            String[] names = new String[markovSpace.size()];

            for (int i = 0; i < markovSpace.size(); i++) {

                names[i] = markovSpace.get(i).getName();
            }

            // The result file handler is built from the project file's absolute path, the same
            // path passed to the facade as fileName.
            ResultFileHandler resultFileHandler = new ResultFileHandler(_jPanel.getFrameParent().getProjectDesdac().getFile().getAbsolutePath());
            
            if(isGausSeidelNumericalTechnique){
                resultFileHandler.writeFileStationaryAnalysis("Gauss-Seidel", pi, names);
                _jPanel.getjGaussResultTextArea().append("Results have been written into the file:\n" + resultFileHandler.getFileName() + "\n");
            } else{
                resultFileHandler.writeFileStationaryAnalysis("GTH", pi, names);
                _jPanel.getjGTHResultTextArea().append("Results have been written into the file:\n" + resultFileHandler.getFileName() + "\n");
            }
        }
    }

    /**
     * Routes Gauss-Seidel progress into the panel; the facade calls it with the worker created for
     * the run.
     */
    private class GaussSeidelListener extends ProgressListenerExecuter {

        public GaussSeidelListener(SwingWorkerNotifier task) {
            super(task);
        }

        @Override
        public void updateExecute(Object... object) {
            // Two non-String values are treated as a progress pair: updateExecute(12, 0.001) sets
            // jTextField5 to "12" and the current-error field to "0.001". Any other call appends
            // its third value as text, so that call needs at least three values.
            if (!(object[0] instanceof String) && !(object[1] instanceof String)) {
                JDialogDTMCStationaryAnalysis.this._jPanel.getjTextField5().setText(object[0].toString());
                JDialogDTMCStationaryAnalysis.this._jPanel.getGaussCErrorjTextField4().setText(object[1].toString());
            } else {
                JDialogDTMCStationaryAnalysis.this._jPanel.getjGaussResultTextArea().append(object[2].toString());
            }
        }

        @Override
        public void finishExecute(Object... object) {

            // The final call re-enables the Gauss-Seidel fields, appends the message in its first
            // value, restores the cursor and allows the dialog to close.
            resetGaussSeidelScreen();
            JDialogDTMCStationaryAnalysis.this._jPanel.getjGaussResultTextArea().append(object[0].toString());
            setDefaultCursor();
            JDialogDTMCStationaryAnalysis.this.canClose(true);
        }
    }
    
    /**
     * Routes GTH progress into the panel.
     */
    private class GTHListener extends ProgressListenerExecuter {
        public GTHListener(SwingWorkerNotifier task) {
            super(task);
        }

        @Override
        public void updateExecute(Object... object) {
            // A non-String first value is written to the "from" field; the second value is always
            // appended to the GTH result area, so every call needs at least two values.
            if (!(object[0] instanceof String)) {
                JDialogDTMCStationaryAnalysis.this._jPanel.getGthFromTextField().setText(String.valueOf(object[0]));
            }
            JDialogDTMCStationaryAnalysis.this._jPanel.getjGTHResultTextArea().append(object[1].toString());
        }

        @Override
        public void finishExecute(Object... object) {
            // Uses String.valueOf, so a null first value shows as "null" in the "to" field instead
            // of throwing an exception.
            JDialogDTMCStationaryAnalysis.this._jPanel.getGthTOTextField().setText(String.valueOf(object[0]));
        }
    }
}
