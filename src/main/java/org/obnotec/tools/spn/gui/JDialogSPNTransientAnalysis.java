/*
 * Runs a transient analysis of the given EDSPN model from a dialog whose content is a supplied
 * transient-analysis panel. Pressing Run validates the panel's fields, locks the panel and the
 * window's close, opens a FileHandler on the project file and starts a background worker. The
 * worker calls the facade for the transient analysis and, when its check box is selected, for
 * MTTA, while three listeners write the state-space size, current time, iteration count and text
 * into the panel. When the worker finishes, done() either shows the error message or stores the
 * results in the model's reward measures, finalizes the FileHandler and unlocks closing.
 */
package org.obnotec.tools.spn.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;

import org.obnotec.model.ProgressListenerExecuter;
import org.obnotec.model.SwingWorkerNotifier;
import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.gui.JPanelTransientAnalysis;
import org.obnotec.tools.spn.EvaluatorParserException;
import org.obnotec.tools.spn.FileHandler;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

public class JDialogSPNTransientAnalysis extends JDialogBase {

    private JPanelTransientAnalysis _jPanel;
    private EDSPN _edspn;
    private JButton _jRunButton;
    /**
     * Shared facade instance through which the worker starts both analyses.
     */
    private MercuryFacade _facade = MercuryFacade.getInstance();
    /**
     * Created anew on each run and shared with the worker thread; done() finalizes it only after a
     * successful run.
     */
    private FileHandler fileHandler;
    private TaskTransientAnalysis taskTransientAnalysis;
    /**
     * Refers to this dialog; run() passes it to the worker, which restores its close operation
     * when finished.
     */
    private final JDialog dialog;

    public JDialogSPNTransientAnalysis(Frame parent, boolean modal, JPanelTransientAnalysis jPanel, EDSPN spn) {
        super(parent, modal);
        initComponents();
        // Replaces the content pane that initComponents laid out with the supplied panel; the
        // minimum and preferred sizes set there still apply to the dialog.
        setContentPane(jPanel);

        _jPanel = jPanel;
        _edspn = spn;
        _jRunButton = _jPanel.getjButtonRun();
        _jPanel.setStateSpaceSize(spn.getNumberPlaces());
        _jPanel.getjAbsorptionCheckBox().setEnabled(false);
        _jPanel.getjAbsorptionCheckBox().setVisible(false);
        dialog = this;
        
        jPanel.getjButtonClose().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancel();
            }
        });
        
        // Any exception thrown by run() while setting up the worker is only logged at SEVERE;
        // nothing is shown in the panel.
        _jRunButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    run();
                } catch (ExecutionException ex) {
                    Logger.getLogger(JDialogSPNTransientAnalysis.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InterruptedException ex) {
                    Logger.getLogger(JDialogSPNTransientAnalysis.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(JDialogSPNTransientAnalysis.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Transient Analysis");
        setMinimumSize(new java.awt.Dimension(720, 600));
        setPreferredSize(new java.awt.Dimension(720, 625));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 721, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 574, Short.MAX_VALUE));

        pack();
    }

    private void cancel() {
        this.dispose();
    }

    /**
     * Does nothing when the time, internal-step or error field is invalid, leaving the panel
     * enabled; otherwise it returns right after starting the worker, so the analysis runs off the
     * calling thread.
     */
    private void run() throws ExecutionException, InterruptedException, Exception {
        // validate parameters
        if (!_jPanel.isTimeValid() || !_jPanel.isInternalStepValid() || !_jPanel.isErrorValid()) {
            return;
        }

        // change buttons state
        _jPanel.enableFields(false);
        canClose(false);

        // show wait cursor
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // setup
        fileHandler = new FileHandler(_jPanel.getFrameParent().getProjectDesdac().getFile().getAbsolutePath());
        fileHandler.initializeWriter();

        String time = _jPanel.getjTextFieldTime().getText();
        // The internal step passed on is fixed at 0.1; the panel's step field is only checked by
        // the validation above.
        String internalStep = "0.1";
        String error = _jPanel.getjTextFieldError().getText();

        // Ignores the window's close button while the worker runs; done() sets DISPOSE_ON_CLOSE
        // again.
        dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        // The worker receives the method, curve option, initial states and texts as they are at
        // the moment Run is pressed.
        taskTransientAnalysis =
                new TaskTransientAnalysis(_jPanel.getjComboBoxMethod().getSelectedItem().toString(),
                _jPanel.getCurveAnalysis(),
                _jPanel.getInitialStateProbs(),
                time,
                internalStep,
                error,
                dialog);
        taskTransientAnalysis.execute();
    }

    /**
     * Carries the analysis inputs into the background thread and the outcome back to done()
     * through the parserError flag, its message and the parsed reward-measure list.
     */
    public class TaskTransientAnalysis extends SwingWorkerNotifier<Void, Object> {
        private List<ParsedRewardMeasure> listParsedRewardMeasures = null;
        /**
         * Set by doInBackground on any exception, not just parser errors; done() checks it to
         * choose between showing the message and showing results.
         */
        private boolean parserError = false;
        private String parserErrorMessage = "";
        private String methodName;
        private boolean curveAnalysis;
        private LinkedHashMap<String, Double> initialStates;
        private String time;
        private String internalStep;
        private String error;
        private JDialog dialog;

        public TaskTransientAnalysis(String methodName,
                boolean curveAnalysis,
                LinkedHashMap<String, Double> initialStates,
                String time,
                String internalStep,
                String error,
                JDialog dialog) {

            this.methodName = methodName;
            this.curveAnalysis = curveAnalysis;
            this.initialStates = initialStates;
            this.error = error;
            this.time = time;
            this.internalStep = internalStep;
            this.dialog = dialog;

        }

        @Override
        protected void done() {
            // Normal closing and the beep happen on both the success and the error path.
            dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            Toolkit.getDefaultToolkit().beep();
            // The fields stay disabled after the task. Closing is enabled again further down, or
            // inside printParsingErrors when the run failed.
            _jPanel.enableFields(false);
            canClose(false);

            // updateGUI
            if (parserError) {
                printParsingErrors(parserErrorMessage);
                setDefaultCursor();
                return;
            }

            // Needs listParsedRewardMeasures from a successful doInBackground; the error path
            // returns before this point.
            updateGUIRewardMeasures(listParsedRewardMeasures);

            fileHandler.finalize();            

            // print to screen
            printResultToScreen();

            // Run stays disabled after a finished analysis, so each dialog performs one successful
            // run.
            _jRunButton.setEnabled(false);

            //set buttons state
            _jPanel.getjButtonClose().setEnabled(true);
            canClose(true);
            setDefaultCursor();
        }

        @Override
        public Void doInBackground() {
            try {

                String fileName = _jPanel.getFrameParent().getProjectDesdac().getFile().getAbsolutePath();
                // This task is handed to each listener as its notifier, so progress from the
                // facade is reported through this worker.
                listParsedRewardMeasures = _facade.executeSPNTransientAnalysis(_edspn,
                        time,
                        internalStep,
                        error,
                        methodName,
                        new GenerateCTMCListener(this),
                        new CurrentTimeListener(this),
                        new TextAreaListener(this),
                        curveAnalysis,
                        fileHandler,
                        _jPanel.getjSaveMatrixCheckBox().isSelected(),
                        fileName);

                // MTTA
                if (_jPanel.getjMttaCheckBox().isSelected()) {
                    // Runs only when the check box is selected and the transient analysis above
                    // did not throw; no return value is used here, only what the listeners report.
                    _facade.executeSPNMTTA(_edspn,
                            error,
                            new GenerateCTMCListener(this),
                            new CurrentTimeListener(this),
                            new TextAreaListener(this));
                }

            } catch (EvaluatorParserException epe) {
                // The message is shown right away and again by done(), which replaces the text
                // area with the same message.
                printParsingErrors(epe.getMessage());
                parserError = true;
                parserErrorMessage = epe.getMessage();
            } catch (Exception ex) {
                // Other failures are logged and then shown the same way, as there are no results
                // for done() to print.
                Logger.getLogger(JDialogSPNTransientAnalysis.class.getName()).log(Level.SEVERE, null, ex);
                setDefaultCursor();
                parserError = true;
                parserErrorMessage = ex.getMessage();
            }
            return null;
        }
    }

    /**
     * Reports the size of the generated state space: the first argument is written to the
     * state-space field.
     */
    private class GenerateCTMCListener extends ProgressListenerExecuter {

        public GenerateCTMCListener(SwingWorkerNotifier notifier) {
            super(notifier);
        }

        @Override
        public void finishExecute(Object... object) {
        }

        @Override
        public void updateExecute(Object... object) {
            _jPanel.getjTextFieldStateSpace().setText(object[0].toString());
        }
    }

    public class CurrentTimeListener extends ProgressListenerExecuter {

        public CurrentTimeListener(SwingWorkerNotifier notifier) {
            super(notifier);
        }

        @Override
        public void finishExecute(Object... object) {
        }

        /**
         * Expects the current time and the iteration count as the first two arguments; an optional
         * third is appended to the result text.
         */
        @Override
        public void updateExecute(Object... object) {
            _jPanel.getjTextFieldCurrentTime().setText(object[0].toString());
            _jPanel.getjTextFieldNOfIterations().setText(object[1].toString());
            if (object.length > 2) {
                _jPanel.getjTextAreaResult().append(object[2].toString());
            }
        }
    }

    private class TextAreaListener extends ProgressListenerExecuter {

        public TextAreaListener(SwingWorkerNotifier notifier) {
            super(notifier);
        }

        @Override
        public void updateExecute(Object... object) {
            // String.valueOf turns a null argument into the text null instead of failing.
            _jPanel.getjTextAreaResult().append(String.valueOf(object[0]));
        }

        @Override
        public void finishExecute(Object... object) {
        }
    }

    public void setDefaultCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Replaces any partial output in the text area with the message and hides the save-matrix
     * option.
     */
    private void printParsingErrors(String message) {
        _jPanel.getjTextAreaResult().setText("");
        _jPanel.getjTextAreaResult().setText(message);
        _jPanel.getjButtonClose().setEnabled(true);
        canClose(true);
        _jPanel.getjSaveMatrixCheckBox().setVisible(false);
        _jPanel.getjTextAreaResult().setBackground(Color.white);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Writes no text itself; it enables the copy button and resets the cursor.
     */
    public void printResultToScreen() {
        _jPanel.getjButtonCopyResult().setEnabled(true);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Precondition: the list holds one parsed measure per non-empty expression, in the model's
     * order. Example: measures A with "x", B with "" and C with "y" give a two-item list; A gets
     * item 0, C gets item 1 and B keeps its value.
     */
    private void updateGUIRewardMeasures(List<ParsedRewardMeasure> listParsedRewardMeasures) {
        // parsed results only exist for measures with a non-empty expression
        int j = 0;
        for (int i = 0; i < _edspn.getRewardMeasures().size(); i++) {
            RewardMeasure rewardMeasure = _edspn.getRewardMeasures().get(i);
            if (!"".equals(rewardMeasure.getStringExpression())) {
                // Each measure's value becomes the printed result of executing its parsed
                // expression.
                _edspn.getRewardMeasures().get(i).setValue(listParsedRewardMeasures.get(j).execute().print());
                j++;
            }
        }
    }
}
