/*
 * Runs a stationary analysis of an EDSPN model on a background worker and shows its progress and
 * results in a stationary-analysis panel that is reused as the dialog's content. The panel-taking
 * constructor hides the experiment checkbox and wires the Run and Cancel buttons. Run reads the
 * numeric fields, records which technique page is showing, and starts TaskStationatyAnalysis. Its
 * doInBackground calls the facade with three progress listeners that write into panel fields, and
 * done() then prints either parser errors or the reward values and the pi vector. The flag
 * isGausSeidelNumericalTechnique is set on the event thread before the worker starts, and it is
 * read by the worker, done() and the print helpers.
 */
package org.obnotec.tools.spn.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.gui.JPanelStationaryAnalysis;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.spn.EvaluatorParserException;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.parser.Evaluator;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

public class JDialogSPNStationaryAnalysis extends JDialog {

    /**
     * The facade is a shared singleton. Besides running the analysis, it holds the pi vector and
     * iteration count that printToScreen reads after the worker finishes.
     */
    private MercuryFacade _facade = MercuryFacade.getInstance();
    private TaskStationatyAnalysis taskStationary;
    private JPanelStationaryAnalysis _jPanel;
    private JButton _jRunButton;
    private EDSPN _edspn;
    private LinkedList<String> listErrorString = new LinkedList<String>();
    private LinkedList<LinkedList<Evaluator>> evaluators = new LinkedList<LinkedList<Evaluator>>();
    /**
     * Set by prepareScreenToPerform from the layered-pane page that is visible. True selects the
     * Gauss-Seidel path and false selects the GTH path, both in the screen setup and in how
     * results and errors are printed.
     */
    private boolean isGausSeidelNumericalTechnique;

    /**
     * Builds a fresh panel from the CTMC and installs it as content. No button listeners are
     * attached here, and _jPanel, _jRunButton and _edspn remain null on this path.
     */
    public JDialogSPNStationaryAnalysis(Frame parent, boolean modal, CTMC ctmcModel) {
        super(parent, modal);
        initComponents();
        JPanelStationaryAnalysis panel = new JPanelStationaryAnalysis(parent, modal, ctmcModel, false);
        this.setContentPane(panel);
    }

    public JDialogSPNStationaryAnalysis(Frame parent, boolean modal, final JPanelStationaryAnalysis jpanel, EDSPN edspn) {
        super(parent, modal);
        initComponents();
        final JDialog dialog = this;
        this.setContentPane(jpanel);
        _jPanel = jpanel;
        _jRunButton = _jPanel.getjRunButton();
        _edspn = edspn;
        // The save-matrix checkbox takes over the position of the experiment checkbox, which is
        // disabled and hidden just below.
        _jPanel.getjSaveMatrixCheckBox().setLocation(_jPanel.getjCheckExperiment().getLocation());

        _jPanel.getjCheckExperiment().setEnabled(false);
        _jPanel.getjCheckExperiment().setVisible(false);

        _jRunButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {

                try {
                    // All three fields are parsed before any screen state changes. A
                    // NumberFormatException is caught and logged below, and buttons, close
                    // behaviour and worker stay untouched.
                    String maxErrorText = _jPanel.getGaussMaxErrorjTextField1().getText();
                    String maxIterationsText = _jPanel.getGaussMaxIterationsjTextField6().getText();

                    double maxError = Double.parseDouble(maxErrorText);
                    int maxIterations = Integer.parseInt(maxIterationsText);
                    // The GTH error tolerance is pushed into the facade before the worker starts,
                    // so the analysis sees the value typed at the moment Run was pressed.
                    _facade.setGTHError(Float.parseFloat(_jPanel.getJTextField1().
                            getText()));

                    prepareScreenToPerform();
                    _jPanel.disableButtons();

                    // Closing the window is blocked while the worker runs; done() restores
                    // DISPOSE_ON_CLOSE.
                    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

                    taskStationary = new TaskStationatyAnalysis(maxError, maxIterations, dialog);
                    taskStationary.execute();


                } catch (Exception ex) {
                    Logger.getLogger(JDialogSPNStationaryAnalysis.class.getName()).log(Level.SEVERE, null, ex);
                }


            }
        });

        _jPanel.getjCancelButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancel();
            }
        });
    }

    /**
     * SwingWorker that performs the analysis off the event thread. Its fields are written in
     * doInBackground and read in done, which SwingWorker calls on the event thread after the
     * background work ends.
     */
    public class TaskStationatyAnalysis extends SwingWorkerNotifier<Void, Object> {

        /**
         * Stays null when the analysis throws anything other than an EvaluatorParserException, so
         * done() returns without printing results.
         */
        private List<ParsedRewardMeasure> listParsedRewardMeasures = null;
        private double maxError;
        private int maxIterations;
        private boolean parserError = false;
        private String parserErrorMessage = "";
        private JDialog dialog;

        public TaskStationatyAnalysis(double maxError, int maxIterations, JDialog dialog) {
            this.maxError = maxError;
            this.maxIterations = maxIterations;
            this.dialog = dialog;
        }

        @Override
        protected void done() {
            // Runs for success and failure alike. It leaves only Cancel enabled and keeps the
            // save-matrix checkbox visible but disabled.
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            Toolkit.getDefaultToolkit().beep();
            
            _jPanel.disableButtons();
            _jRunButton.setEnabled(false);
            _jPanel.getjCancelButton().setEnabled(true);
            _jPanel.getjSaveMatrixCheckBox().setVisible(true);
            _jPanel.getjSaveMatrixCheckBox().setEnabled(false);
            _jPanel.setDefaultCursor();

            // A parser error takes priority over results. The message goes into the result area of
            // the chosen technique.
            if (parserError) {
                printParsingErrors(parserErrorMessage);
                _jPanel.setDefaultCursor();
                return;
            }
            if (listParsedRewardMeasures == null) {
                return;
            }

            updateGUIRewardMeasures(listParsedRewardMeasures);
            printToScreen();

        }

        @Override
        public Void doInBackground() {
            try {
                String fileName = _jPanel.getFrameParent().getProjectDesdac().getFile().getAbsolutePath();
                System.out.println("isGausSeidelNumericalTechnique: " + isGausSeidelNumericalTechnique);
                System.out.println("maxError: " + maxError);
                System.out.println("maxIterations: " + maxIterations);
                // Each listener wraps this worker as its notifier. The save-matrix choice and the
                // project file path are read here and passed along with the tolerances.
                listParsedRewardMeasures = _facade.executeSPNStationaryAnalysis(_edspn, isGausSeidelNumericalTechnique, maxError, maxIterations, new StationaryAnalysisListener(this), new GaussSeidelListener(this), new GTHListener(this), _jPanel.getjSaveMatrixCheckBox().isSelected(), fileName);
            } catch (EvaluatorParserException epe) {
                epe.printStackTrace();
                parserError = true;
                parserErrorMessage = epe.getMessage();
            } catch (Throwable mee) {
                // Any non-parser failure is shown in an error dialog and leaves
                // listParsedRewardMeasures null.
                JOptionPane.showMessageDialog(JDialogSPNStationaryAnalysis.this, mee.getMessage(), "ERROR!", JOptionPane.ERROR_MESSAGE);
                mee.printStackTrace();
            }
            return null;
        }
    }

    private class StationaryAnalysisListener extends ProgressListenerExecuter {

        public StationaryAnalysisListener(SwingWorkerNotifier notifier) {
            super(notifier);
        }

        /**
         * A String payload is appended to both result areas. Any other payload, for example a
         * state count, is shown via toString in the state-space field.
         */
        public void updateExecute(Object... object) {

            if (object[0] instanceof String) {
                _jPanel.getjGTHResultTextArea().append((String) object[0]);
                _jPanel.getjGaussResultTextArea().append((String) object[0]);
            } else {
                _jPanel.getjTextFieldStateSpace().setText(object[0].toString());
            }
        }

        public void finishExecute(Object... object) {
        }
    }

    private class GaussSeidelListener extends ProgressListenerExecuter {

        public GaussSeidelListener(SwingWorkerNotifier notifier) {
            super(notifier);
        }

        /**
         * Expects two values: object[0] goes to the iteration field and object[1] to the
         * current-error field.
         */
        public void updateExecute(Object... object) {
            _jPanel.getjTextField5().setText(object[0].toString());
            _jPanel.getGaussCErrorjTextField4().setText(object[1].toString());
        }

        public void finishExecute(Object... object) {
            // Makes the tolerance fields editable again before appending the final Gauss-Seidel
            // text.
            resetGaussSeidelScreen();
            _jPanel.getjGaussResultTextArea().append(object[0].toString());
            setDefaultCursor();
        }
    }

    private class GTHListener extends ProgressListenerExecuter {

        public GTHListener(SwingWorkerNotifier notifier) {
            super(notifier);
        }

        /**
         * Expects object[0] for the "from" field and object[1] as text appended to the GTH result
         * area.
         */
        public void updateExecute(Object... object) {
            _jPanel.getGthFromTextField().setText(String.valueOf(object[0]));
            _jPanel.getjGTHResultTextArea().append(object[1].toString());
        }

        public void finishExecute(Object... object) {
            _jPanel.getGthTOTextField().setText(String.valueOf(object[0]));
        }
    }

    /**
     * Re-enables Run so the user can correct the model and retry. The message replaces the text of
     * whichever result area matches the technique.
     */
    private void printParsingErrors(String result) {
        _jRunButton.setEnabled(true);
        _jPanel.getjCancelButton().setEnabled(true);
        _jPanel.getjSaveMatrixCheckBox().setVisible(false);

        if (isGausSeidelNumericalTechnique) {
            _jPanel.getjGaussResultTextArea().setText("");
            _jPanel.getjGaussResultTextArea().setText(result);
            _jPanel.getGaussMaxErrorjTextField1().setEditable(false);
            _jPanel.getGaussMaxIterationsjTextField6().setEditable(false);
            _jPanel.getjGaussResultTextArea().setEditable(false);
            _jPanel.getjGaussResultTextArea().setBackground(Color.white);
        } else {
            _jPanel.getjGTHResultTextArea().setText("");
            _jPanel.getjGTHResultTextArea().setText(result);
            _jPanel.getjGTHResultTextArea().setEditable(false);
            _jPanel.getjGTHResultTextArea().setBackground(Color.white);
        }
    }

    private void prepareScreenToGenerateCTMC() {
        _jRunButton.setEnabled(false);
        _jPanel.getjCancelButton().setEnabled(false);
    }

    private void clearResultTextArea() {
        _jPanel.getjGTHResultTextArea().setText("");
    }

    /**
     * Disposing is only reachable through the Cancel button, which done() enables again after a
     * run.
     */
    private void cancel() {
        this.dispose();
    }

    private void resetGaussSeidelScreen() {
        _jPanel.getGaussMaxErrorjTextField1().setEditable(true);
        _jPanel.getGaussCErrorjTextField4().setEditable(true);
    }

    private void setDefaultCursor() {
        _jPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    private void updateGUIRewardMeasures(List<ParsedRewardMeasure> listParsedRewardMeasures) {
        int j = 0;
        double value = 0.0;
        for (int i = 0; i < _edspn.getRewardMeasures().size(); i++) {
            RewardMeasure rewardMeasure = _edspn.getRewardMeasures().get(i);
            // only measures with an expression have a parsed counterpart
            if (!rewardMeasure.getStringExpression().isEmpty()) {
                _edspn.getRewardMeasures().get(i).setValue(listParsedRewardMeasures.get(j).execute().print());
                value += Double.parseDouble(listParsedRewardMeasures.get(j).execute().print());
                j++;
            }
            int a = 1;
        }
    }

    private void prepareScreenToPerform() {
        clearResultTextArea();
        prepareScreenToGenerateCTMC();
        // Page index 1 of the layered pane decides the technique. If that page is showing,
        // Gauss-Seidel is used; otherwise GTH is used.
        isGausSeidelNumericalTechnique = _jPanel.getjLayeredPane1().getComponent(1).isShowing();
        if (isGausSeidelNumericalTechnique) {
            _jPanel.prepareScreenToPerformGaussSeidel();
        } else {
            _jPanel.prepareScreenToPerformGTH_1(0);
        }
    }

    /**
     * Reads the pi vector from the facade. For GTH it also fills the "to" field with the facade's
     * iteration count.
     */
    private void printToScreen() {
        if (isGausSeidelNumericalTechnique) {
            _jPanel.printGaussSeidelResults(_facade.getSPNVetorPi());
        } else {
            _jPanel.getGthTOTextField().setText(String.valueOf(_facade.getSPNNumberOfIterations()));
            _jPanel.printGTH_1Results(_facade.getSPNVetorPi());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Sets dispose-on-close, a 600x500 minimum size and a fixed size. The empty layout applies
        // to the default content pane, which each constructor then replaces with a panel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(600, 500));
        setResizable(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 600, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 529, Short.MAX_VALUE));

        pack();
    }
}
