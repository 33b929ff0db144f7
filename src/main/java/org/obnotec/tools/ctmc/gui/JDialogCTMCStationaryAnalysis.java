/*
 * Runs a steady-state (stationary) analysis of a CTMC using settings entered in a supplied
 * JPanelStationaryAnalysis, either as a single run or as an experiment over the model's
 * parameters. The run button calls run(), which validates the fields. It then calls either
 * performExperiment or prepareScreenToPerform followed by perform. perform starts a
 * TaskStationaryAnalysis SwingWorker whose background step hands the matrix and settings to
 * MercuryFacade. Two listener classes push progress into the panel's fields, and done() prints the
 * resulting probability vector and writes it to a result file. The shared flag
 * isGausSeidelNumericalTechnique is set before any task starts and is read later by the listeners,
 * printToScreen and writeToFile.
 */
package org.obnotec.tools.ctmc.gui;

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
import org.obnotec.tools.ctmc.ResultFileHandler;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.ctmc.experiment.ExperimentEngine;
import org.obnotec.tools.ctmc.experiment.ExperimentParameters;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.spn.model.EDSPN;

/**
 * The supplied panel replaces the empty GroupLayout content pane built by initComponents, and
 * every widget is then reached through _jPanel.
 */
public class JDialogCTMCStationaryAnalysis extends JDialogBase {

    private JPanelStationaryAnalysis _jPanel;
    private JButton _jRunButton;
    /**
     * Set from the visible layer of the panel's layered pane before a task is built, then read
     * from the worker thread and in done(), so it must not change while a task runs.
     */
    private boolean isGausSeidelNumericalTechnique;
    private EDSPN edspn;
    /**
     * Shared facade instance that carries out the analysis and keeps the resulting vector, which
     * printToScreen and writeToFile read back with getCTMCVetorPi.
     */
    private MercuryFacade _facade = MercuryFacade.getInstance();
    /**
     * Latest task; performExperiment also creates one without executing it, only so the listeners
     * have a notifier.
     */
    private TaskStationaryAnalysis taskStationary;
    /**
     * Holds this so the task and listeners can receive the dialog as a JDialog.
     */
    private final JDialog dialog;

    /**
     * Registers no button listeners and does not keep the ctmc argument; it only installs the
     * panel as content pane.
     */
    public JDialogCTMCStationaryAnalysis(java.awt.Frame parent, boolean modal,
            org.obnotec.tools.ctmc.model.CTMC ctmc,
            JPanelStationaryAnalysis jpanel) {

        super(parent, modal);

        initComponents();

        dialog = this;
        setContentPane(jpanel);
    }

    /**
     * Creates an ownerless modal dialog that only wires the cancel button.
     * <code>Never use this constructor</code>
     */
    public JDialogCTMCStationaryAnalysis(JPanelStationaryAnalysis openPanelURL) {

        // DO NOT USE THIS CONSTRUCTOR.
        super(null, true);

        initComponents();

        setContentPane(openPanelURL);
        dialog = this;

        // Only the cancel button is wired here, and it disposes the dialog.
        openPanelURL.getjCancelButton().addActionListener(
                new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jCancelButtonActionPerformed(evt);
                    }
                });
    }

    /**
     * Creates the stationary analysis dialog for the given panel and model.
     */
    public JDialogCTMCStationaryAnalysis(java.awt.Frame parent, boolean modal, JPanelStationaryAnalysis jpanel, EDSPN edspn) {
        super(parent, modal);
        this.initComponents();
        this.setContentPane(jpanel);
        _jPanel = jpanel;
        this.edspn = edspn;
        // Kept in a field so prepareScreenToGenerateCTMC and done() can toggle it.
        _jRunButton = _jPanel.getjRunButton();
        dialog = this;

        _jRunButton.addActionListener(
                new java.awt.event.ActionListener() {


                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        // Any exception from validation or number parsing is shown in an error
                        // dialog with its message and logged.
                        try {
                            run();
                        } catch (Exception ex) {
                            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                            Logger.getLogger(JDialogCTMCStationaryAnalysis.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });



        _jPanel.getjCancelButton().addActionListener(
                new java.awt.event.ActionListener() {


                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jCancelButtonActionPerformed(evt);
                    }
                });
    }

    private void jCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Call validate first and if all fields are OK, call perform.
     *
     */
    public void run() throws Exception {
        // Throws before any widget is changed, so invalid input leaves the screen as it was.
        validateFields();

        // The experiment checkbox selects the path, and the experiment path does its own screen
        // setup.
        if (this._jPanel.getjCheckExperiment().isSelected()) {
            performExperiment();
        } else {
            prepareScreenToPerform();
            perform();
        }
    }

    private void resetGaussSeidelScreen() {
        _jPanel.getGaussMaxErrorjTextField1().setEditable(true);
        _jPanel.getGaussCErrorjTextField4().setEditable(true);

    }

    private void setDefaultCursor() {
        _jPanel.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    private void prepareScreenToGenerateCTMC() {
        _jRunButton.setEnabled(false);
        _jPanel.getjCancelButton().setEnabled(false);

        // Keeps the dialog from being closed while the CTMC is being generated.
        canClose(false);

        _jPanel.getjSaveMatrixCheckBox().setVisible(false);

    }

    private void clearResultTextArea() {
        _jPanel.getjGTHResultTextArea().setText("");
    }

    private void prepareScreenToPerform() {
        clearResultTextArea();
        prepareScreenToGenerateCTMC();

        // The technique is chosen by which layer is visible: if component 1 of the layered pane is
        // showing it is Gauss-Seidel, otherwise GTH.
        isGausSeidelNumericalTechnique = _jPanel.getjLayeredPane1().getComponent(1).isShowing();

        if (isGausSeidelNumericalTechnique) {
            _jPanel.prepareScreenToPerformGaussSeidel();
        } else {
            _jPanel.prepareScreenToPerformGTH_1(0);
        }

    }

    /**
     * Must run only after the task finished, because it reads the vector from the facade. It also
     * enables the copy button that belongs to the technique used.
     */
    private void printToScreen() {
        if (isGausSeidelNumericalTechnique) {
            _jPanel.printGaussSeidelResults(_facade.getCTMCVetorPi());
            _jPanel.getjButtonCopyResult1().setEnabled(true);

        } else {
            _jPanel.printGTH_1Results(_facade.getCTMCVetorPi());
            _jPanel.getjButtonCopyResult2().setEnabled(true);

        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Stationary Analysis");
        setMinimumSize(new java.awt.Dimension(600, 500));
        setPreferredSize(new java.awt.Dimension(660, 655));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 572, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 500, Short.MAX_VALUE));

        pack();
    }// </editor-fold>                        

    /**
     * Perform validations on the fields. Change properties of the class if
     * necessary.
     */
    public void validateFields() throws Exception {

        // This default is always overwritten by the parse or abandoned by an exception.
        double maxError = 0.0000001;

        try {
            maxError = Double.parseDouble(_jPanel.getGaussMaxErrorjTextField1().getText());

            // The exception thrown here is not a NumberFormatException, so it passes the catch
            // unchanged. For example "0" gives "must be greater than 0" while "abc" gives "is not
            // valid".
            if (maxError <= 0) {
                throw new Exception("Value for \"Error\" must be greater than 0.");
            }

        } catch (NumberFormatException e) {
            throw new Exception("Value for \"Error\" is not valid.");
        }

        try {
            // The parsed iteration count is thrown away; the call only checks that the text is an
            // integer.
            if (_jPanel.getjLayeredPane1().getComponent(1).isShowing()) {
                // se a tabela do Gauss-Seidel estiver visivel
                Integer.parseInt(_jPanel.getGaussMaxIterationsjTextField6().getText());
            }

        } catch (NumberFormatException e) {
            throw new Exception("Value for \"Iterations (Max)\" is not valid.");
        }
    }

    /**
     * Perform CTMC Stationary Analysis using the parameters given in the
     * screen. The analysis itself runs in a background task.
     */
    public void perform() {
        // Re-parses the text validateFields already accepted. maxIterations stays -1 when GTH is
        // used.
        double maxError = Double.parseDouble(_jPanel.getGaussMaxErrorjTextField1().getText());
        int maxIterations = -1;

        if (isGausSeidelNumericalTechnique) {
            maxIterations = Integer.parseInt(_jPanel.getGaussMaxIterationsjTextField6().getText());
        }

        _jPanel.disableButtons();
        this.canClose(false);

        // The GTH error comes from a separate field parsed as a float and is not checked by
        // validateFields. A bad value raises NumberFormatException, which the run button's handler
        // shows as an error.
        _facade.setGTHError(Float.parseFloat(_jPanel.getJTextField1().getText()));
        // Closing is blocked while the task runs, and done() restores DISPOSE_ON_CLOSE.
        dialog.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // execute runs doInBackground on a worker thread, and done() later runs on the event
        // dispatch thread.
        taskStationary = new TaskStationaryAnalysis(maxError, maxIterations, _jPanel.getMatrix(), dialog);
        taskStationary.execute();

    }

    /**
     * Calls the ExperimentEngine for the CTMC model.
     *
     */
    private void performExperiment() {

        // These three guards show a message and return before any button is disabled, so the
        // screen stays usable.
        if (_jPanel.getCtmcModel() == null) {
            JOptionPane.showMessageDialog(null, "Could not find reference for the CTMC model.", "Error", JOptionPane.ERROR_MESSAGE);

            return;
        }

        if ((_jPanel.getCtmcModel().getParameters() == null) || (_jPanel.getCtmcModel().getParameters().isEmpty())) {
            JOptionPane.showMessageDialog(null, "Experiment cannot be carried out because there is no parameter in the CTMC model.", "Error", JOptionPane.ERROR_MESSAGE);

            return;
        }

        if ((_jPanel.getCtmcModel().getMetricList() == null) || (_jPanel.getCtmcModel().getMetricList().isEmpty())) {
            JOptionPane.showMessageDialog(null, "Experiment cannot be carried out because there is no metric in the CTMC model.", "Error", JOptionPane.ERROR_MESSAGE);

            return;
        }

        String maxErrorText = _jPanel.getGaussMaxErrorjTextField1().getText();
        String maxIterationsText = _jPanel.getGaussMaxIterationsjTextField6().getText();
        isGausSeidelNumericalTechnique = _jPanel.getjLayeredPane1().getComponent(1).isShowing();

        double maxError = Double.parseDouble(maxErrorText);
        // Parsed whatever the technique, unlike validateFields, which checks it only for
        // Gauss-Seidel.
        int maxIterations = Integer.parseInt(maxIterationsText);

        _jPanel.disableButtons();
        this.canClose(false);

        _facade.setGTHError(Float.parseFloat(_jPanel.getJTextField1().getText()));
        // This task is never executed here. It only serves as the notifier for the two listeners
        // handed to StationaryParameters.
        taskStationary = new TaskStationaryAnalysis(maxError, maxIterations, _jPanel.getMatrix(), dialog);

        ExperimentParameters experimentParameters = new ExperimentParameters();
        JDialogExperimentCTMC jDialogExperiment = new JDialogExperimentCTMC(_jPanel.getFrameParent(), true, _jPanel.getCtmcModel(), experimentParameters);
        jDialogExperiment.setLocationRelativeTo(null);
        // The experiment dialog is modal, so this call blocks until it closes, and only then are
        // the parameters read.
        jDialogExperiment.setVisible(true);

        String fileName = _jPanel.getFrameParent().getProjectDesdac().getFile().getAbsolutePath();

        StationaryParameters stationaryParams = new StationaryParameters(isGausSeidelNumericalTechnique, maxError, maxIterations, new GaussSeidelListener(taskStationary),
                new GTHListener(taskStationary), _jPanel.getMatrix(), _jPanel.getjSaveMatrixCheckBox().isSelected(), fileName);

        // When getExperiment returns null the panel buttons are re-enabled and nothing runs.
        if (jDialogExperiment.getExperiment() != null) {
            this.canClose(false);

            ExperimentEngine experimentEngine = new ExperimentEngine(_jPanel.getFrameParent(), stationaryParams, experimentParameters, _jPanel.getCtmcModel());
            experimentEngine.executeExperiment();
        } else {
            _jPanel.enableButtons();
        }

        // Reached on both branches, so cancel and closing are re-enabled after an experiment.
        _jPanel.getjCancelButton().setEnabled(true);

        this.canClose(true);


    }


    // <editor-fold defaultstate="collapsed" desc=" Listeners de Execucao ">
    private class GaussSeidelListener extends ProgressListenerExecuter {

        public GaussSeidelListener(SwingWorkerNotifier task) {
            super(task);
        }

        @Override
        public void updateExecute(Object... object) {
            // If either of the first two values is a String, the third is appended as text.
            // Otherwise they are shown in jTextField5 and the current-error field; for example
            // (12, 3.4E-6, ...) writes "12" and "3.4E-6".
            if ((object[0] instanceof String) || (object[1] instanceof String)) {
                _jPanel.getjGaussResultTextArea().append(object[2].toString());
            } else {
                _jPanel.getjTextField5().setText(object[0].toString());
                _jPanel.getGaussCErrorjTextField4().setText(object[1].toString());
            }
        }

        @Override
        public void finishExecute(Object... object) {
            // Makes the two error fields editable again before appending the final text.
            resetGaussSeidelScreen();

            _jPanel.getjGaussResultTextArea().append(object[0].toString());
            setDefaultCursor();
        }
    }

    private class GTHListener extends ProgressListenerExecuter {

        public GTHListener(SwingWorkerNotifier task) {
            super(task);
        }

        @Override
        public void updateExecute(Object... object) {
            // A non-String first value goes to the "from" field, and the second value is always
            // appended to the GTH result area.
            if (!(object[0] instanceof String)) {
                _jPanel.getGthFromTextField().setText(String.valueOf(object[0]));
            }

            _jPanel.getjGTHResultTextArea().append(object[1].toString());
        }

        @Override
        public void finishExecute(Object... object) {
            // The single finish value is written to the GTH "to" field.
            _jPanel.getGthTOTextField().setText(String.valueOf(object[0]));
        }
    }

    
  /**
     * Esta classe refere-se ao disparo/evento do executar a analise estacionaria na thread
     *
     * @see javax.swing.SwingWorker
     */
    public class TaskStationaryAnalysis extends SwingWorkerNotifier<Void, Object> {

        /**
         * The settings are captured when the task is built, so the worker thread does not read
         * text fields for them.
         */
        private double maxError;
        private int maxIterations;
        private GenericMatrix matrix;
        private JDialog dialog;

        /**
         * Construtor da classe
         *
         * @param maxError Error maximo permitido para a execucao da metrica
         * @param maxIterations Iteracoes maximas
         * @param matrix Generic matrix
         * @param dialog Dialog correspondente à classe
         */
        public TaskStationaryAnalysis(double maxError, int maxIterations, GenericMatrix matrix, JDialog dialog) {
            this.maxError = maxError;
            this.maxIterations = maxIterations;
            this.matrix = matrix;
            this.dialog = dialog;
        }

        @Override
        protected void done() {
            // Undoes the DO_NOTHING_ON_CLOSE set in perform.
            dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

            java.awt.Toolkit.getDefaultToolkit().beep();

            _jPanel.disableButtons();
            canClose(true);

            // get() rethrows any failure of doInBackground wrapped in an ExecutionException.
            // Printing and writing the file are then skipped, and the message is shown instead.
            try {
                get();
                printToScreen();
                writeToFile(_facade.getCTMCVetorPi());
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(JDialogCTMCStationaryAnalysis.class.getName()).log(Level.SEVERE, null, ex);
            }

            // After a run only cancel stays enabled. The save-matrix checkbox is shown again but
            // cannot be changed.
            _jRunButton.setEnabled(false);
            _jPanel.getjCancelButton().setEnabled(true);
            _jPanel.getjSaveMatrixCheckBox().setEnabled(false);
            _jPanel.getjSaveMatrixCheckBox().setVisible(true);

            _jPanel.setDefaultCursor();

        }

        /**
         *
         * @return Retorna o Void
         */
        @Override
        public Void doInBackground() {

            // The project file's absolute path is passed to the facade together with the
            // save-matrix flag.
            String fileName = _jPanel.getFrameParent().getProjectDesdac().getFile().getAbsolutePath();

            // New listeners bound to this task route progress from the facade into the panel.
            _facade.executeCTMCStationaryAnalysis(isGausSeidelNumericalTechnique, maxError, maxIterations, new GaussSeidelListener(this),
                    new GTHListener(this), matrix, _jPanel.getjSaveMatrixCheckBox().isSelected(), fileName);

            return null;
        }

        private void writeToFile(double[] pi) {

            // stateNames[i] is the name of the i-th space returned by getSpaces, in the same order
            // as that list.
            ArrayList<MarkovSpace> states = _jPanel.getFrameParent().getSelectedCTMC().getCTMC().getSpaces();

            String[] stateNames = new String[states.size()];

            for (int i = 0; i < states.size(); i++) {
                stateNames[i] = states.get(i).getName();

            }

            // The handler is built from the project file path. The name it reports is appended to
            // the result area of the technique that ran.
            ResultFileHandler resultHandler = new ResultFileHandler(_jPanel.getFrameParent().getProjectDesdac().getFile().getAbsolutePath());

            if (isGausSeidelNumericalTechnique) {
                resultHandler.writeFileStationaryAnalysis("Gauss-Seidel", pi, stateNames);
                _jPanel.getjGaussResultTextArea().append("Results have been written into the file:\n" + resultHandler.getFileName() + "\n");

            } else {
                resultHandler.writeFileStationaryAnalysis("GTH", pi, stateNames);
                _jPanel.getjGTHResultTextArea().append("Results have been written into the file:\n" + resultHandler.getFileName() + "\n");

            }
        }
    }

}
