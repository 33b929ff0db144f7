/*
 * Sweeps one CTMC parameter across a range of values and records an output metric as a function of
 * that parameter. For each value it rebuilds the transition rates and matrix, runs stationary
 * analysis through the MercuryFacade singleton, and reads the metric. executeExperiment opens a
 * progress dialog and starts a TaskExperiment SwingWorker; propertyChange copies its progress to
 * the bar, and done() shows the result table and an output dialog on the event thread. The
 * parameter is looked up by name in the static GraphViewCTMC.ctmc, while rates and matrix are
 * rebuilt on this engine's ctmc field. Nothing runs unless stationaryParameters is set, and after
 * the sweep the parameter gets its original value back.
 */
package org.obnotec.tools.ctmc.experiment;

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
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.CTMCServices;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.ctmc.analisys.engine.TransientParameters;
import org.obnotec.tools.ctmc.gui.JDialogExperimentOutput;
import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.spn.gui.JDialogTransientSimulationProgress;

/**
 * The ExperimentEngine class implements the PropertyChangeListener interface
 * and drives a progress dialog while the experiment runs. This class is
 * responsible to execute parameter analysis and to provide an experiment that
 * permits to evaluate an output metric as a function of a varying parameter.
 *
 */
public class ExperimentEngine implements PropertyChangeListener {

    private StationaryParameters stationaryParameters;
    private ExperimentParameters experimentParameters;
    private TransientParameters transientParameters;
    private CTMC ctmc;
    private JFrameDesdacTool jFrameDesdacTool;
    private JDialogTransientSimulationProgress jDialogExperimentProgress;
    private JProgressBar jProgressBar;
    private TaskExperiment taskExperiment;

    /**
     * Set by the constructor that was used: the stationary constructors set it to true and the
     * transient ones set it to false.
     */
    private boolean isStationary = false;

    /**
     * Returns a ProgressListener whose callbacks ignore every call.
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

    /**
     * Creates new CTMC experiment Engine for stationary results
     *
     * @param jFrameDesdacTool
     * @param stationaryParameters
     * @param experimentParameters
     * @param ctmc
     */
    public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, StationaryParameters stationaryParameters, ExperimentParameters experimentParameters, CTMC ctmc) {
        this.stationaryParameters = stationaryParameters;
        this.experimentParameters = experimentParameters;
        this.ctmc = ctmc;
        this.jFrameDesdacTool = jFrameDesdacTool;
        this.isStationary = true;
    }
    
    /**
     * Creates new CTMC experiment engine for transient results
     * @param jFrameDesdacTool
     * @param transientParameters
     * @param experimentParameters
     * @param ctmc 
     */
     public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, TransientParameters transientParameters, ExperimentParameters experimentParameters, CTMC ctmc) {
        this.transientParameters = transientParameters;
        this.experimentParameters = experimentParameters;
        this.ctmc = ctmc;
        this.jFrameDesdacTool = jFrameDesdacTool;
        this.isStationary = false;
    }

    /**
     * Creates new ExperimentEngine with transient parameters
     *
     * @param jFrameDesdacTool
     * @param transientParameters
     * @param ctmc
     */
    public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, TransientParameters transientParameters, CTMC ctmc) {
        // With this constructor, stationaryParameters stays null, so executeExperiment starts no
        // task and shows no dialog.
        this.jFrameDesdacTool = jFrameDesdacTool;
        this.transientParameters = transientParameters;
        this.ctmc = ctmc;
        this.isStationary = false;
    }

    /**
     * Creates new ExperimentEngine with stationary parameters
     *
     * @param jFrameDesdacTool
     * @param stationaryParameters
     * @param ctmc
     */    
    public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, StationaryParameters stationaryParameters, CTMC ctmc) {
        // experimentParameters stays null with this constructor.
        this.jFrameDesdacTool = jFrameDesdacTool;
        this.stationaryParameters = stationaryParameters;
        this.ctmc = ctmc;
        this.isStationary = true;
    }

    /**
     * Recomputes transition rates from the current parameter values and regenerates the matrix. A
     * failed rate update is only logged, and the matrix is still regenerated from whatever rates
     * ctmc holds.
     */
    public void saveGraph() {
        try {
            CTMCServices.updateTransitionRates(ctmc);
        } catch (Exception ex) {
            Logger.getLogger(ExperimentEngine.class.getName()).log(Level.SEVERE, null, ex);
        }
        ctmc.generateMatrix();        
    }

    /**
     * doInBackground fills the fields below on a worker thread, and done() reads them on the event
     * thread after doInBackground has returned.
     */
    public class TaskExperiment extends SwingWorker<Void, Void> {

        /**
         * Row 0 holds parameter values and row 1 holds metric results, one column per point; it
         * stays null unless the sweep completes.
         */
        double[][] series;

        /**
         * Results of the last finished sweep, shown by done().
         */
        ArrayList<ExperimentResult> experimentResults;

        /**
         * True once the result file has been written without error.
         */
        boolean fileWritten;

        /**
         * Error that ended the last sweep, shown by done().
         */
        Exception error;

        /**
         * Executed in event dispatching thread
         */
        @Override
        public void done() {
            
            // Beeps at the end of every run, whether it succeeded, failed or was skipped.
            Toolkit.getDefaultToolkit().beep();
            // series stays null when the experiment was aborted
            if (series != null) {
                StringBuilder result = new StringBuilder();
                result.append("\n------------Results--------------\r\n\r\n").append(experimentParameters.getParameterHoldValue().getName()).append("\t")
                        .append(experimentParameters.getOutputMetric().getName()).append("\r\n");
                // Reads experimentParameters again, so its min, max and interval must still give
                // the same count as the columns of series.
                for (int i = 0; i < getNumberPoints() + 1; i++) {
                    // Locale.ENGLISH keeps a dot as the decimal separator. %g prints the parameter
                    // with six significant digits, so 0.30000000000000004 appears as 0.300000, and
                    // %s prints the result in full.
                    result.append(String.format(Locale.ENGLISH, "%g\t%s\r\n", series[0][i], series[1][i]));

                }
                result.append("---------------------------------\r\n\r\n");

                // Built the same way as in doInBackground, so the message names the file that was
                // written.
                String fname = getResultFileName();
                if (fileWritten) {
                    result.append("Results have been written into the file: ").append(fname);
                } else {
                    result.append("Results could not be written into the file: ").append(fname);
                }
                jDialogExperimentProgress.getjTextAreaOutputTask().append(result.toString());

                JDialogExperimentOutput jDialogExperimentOutput = new JDialogExperimentOutput(jFrameDesdacTool, true, series, experimentResults, experimentParameters.getOutputMetric().getName());

                jDialogExperimentOutput.setLocationRelativeTo(jFrameDesdacTool);
                jDialogExperimentOutput.setVisible(true);
            }

            // Restores the cursor that executeExperiment set to WAIT_CURSOR.
            if (ExperimentEngine.this.jFrameDesdacTool != null) {
                ExperimentEngine.this.jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
            // Re-enables the button and closing that executeExperiment disabled; this also happens
            // when the sweep failed.
            ExperimentEngine.this.jDialogExperimentProgress.getjButton().setEnabled(true);
            ExperimentEngine.this.jDialogExperimentProgress.canClose(true);
            if (error != null) {
                JOptionPane.showMessageDialog(null, error.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }

        /**
         * Public wrapper, since SwingWorker.setProgress is protected final; values outside 0 to
         * 100 throw IllegalArgumentException.
         */
        public void setProgresso(int progress) {
            setProgress(progress);
        }

        /**
         * Runs the experiment in background and writes the results to a file
         *
         * @return null
         * @throws Exception
         */
        @Override
        protected Void doInBackground() throws Exception {

            if (stationaryParameters != null) {
                try {
                    // The clone keeps the starting value so the finally block can restore it, and
                    // its name is the lookup key.
                    MarkovParameter parameterTemp = experimentParameters.getParameterHoldValue().clone();
                    String nameParameter = parameterTemp.getName();

                    MarkovParameter parameterFound = null;
                    // Get the parameter to be hold
                    for (MarkovParameter p : GraphViewCTMC.ctmc.getParameters()) {
                        if (p.getName().equals(nameParameter)) {
                            parameterFound = p;
                        }
                    }
                    if (parameterFound != null) {
                        try {
                        double initialValue = experimentParameters.getMinValue();
                        double interval = experimentParameters.getInterval();
                        experimentResults = new ArrayList<ExperimentResult>();
                        for (int i = 0; i < getNumberPoints() + 1; i++) {
                            // Derived from i rather than accumulated, so rounding does not build
                            // up. With min 0 and interval 0.1, i = 3 gives 0.30000000000000004.
                            double parameterValue = initialValue + (i * interval);

                            // The value is stored as text, for example String.valueOf(0.5) gives
                            // "0.5".
                            parameterFound.setValue(String.valueOf(parameterValue));
                            // Unlike saveGraph, a failed rate update ends the sweep here.
                            CTMCServices.updateTransitionRates(ctmc);
                            ctmc.generateMatrix();

                            if (isStationary) {
                                stationaryParameters.setMatrix(ctmc.getMarkovChainMatrix());
                                // The analysis result is read back below through getCTMCVetorPi on
                                // the same singleton, so this call must come first.
                                MercuryFacade.getInstance().executeCTMCStationaryAnalysis(stationaryParameters);
                            } else {
                                transientParameters.setMatrix(ctmc.getMarkovChainMatrix());
                            }
                            // Metric values are refreshed from the new probability vector before
                            // the output metric is read, so the value belongs to this parameter
                            // value.
                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());

                            // Thrown here, this is caught below: done() shows an error dialog
                            // and series stays null.
                            if (ctmc.getMetricList() == null || ctmc.getMetricList().isEmpty()) {
                                throw new Exception("No metric to evaluate");
                            }

                            double result = experimentParameters.getOutputMetric().getValue();
                            experimentResults.add(new ExperimentResult(parameterValue, result));

                            // With 10 intervals, i = 5 gives 50 and i = 10 gives 100. With 0
                            // intervals, 0f / 0 is NaN, which casts to 0, so a single-point run
                            // stays at 0.
                            int percent = (int) ((float) i / (getNumberPoints()) * 100);
                            setProgress(percent);
                            if (taskExperiment != null) {
                                // Numbered from 1, one line per finished point.
                                jDialogExperimentProgress.getjTextAreaOutputTask().append(String.format("Experiment %d has been successfully completed.\n", i + 1));
                            }

                        }
                        // Built only after every point succeeded; any exception above leaves
                        // series null.
                        series = createSeries(experimentResults);

                        String fname = getResultFileName();
                        File f = new File(fname);
                        StringBuilder resultString = new StringBuilder();
                        resultString.append(experimentParameters.getParameterHoldValue().getName()).append("\t")
                                .append(experimentParameters.getOutputMetric().getName()).append("\r\n");
                        for (int i = 0; i < getNumberPoints() + 1; i++) {
                            resultString.append(String.format(Locale.ENGLISH, "%g\t%s\r\n", series[0][i], series[1][i]));
                        }
                        // Opening with append set to false overwrites an existing file.
                        // PrintWriter swallows write errors, so checkError is the only signal. If
                        // the open fails, fileWritten stays false and the sweep still counts as
                        // done.
                        try (PrintWriter fw = new PrintWriter(new FileOutputStream(f, false))) {
                            fw.print(resultString.toString());
                            fw.flush();
                            fileWritten = !fw.checkError();
                        } catch (FileNotFoundException ex) {
                            Logger.getLogger(ExperimentEngine.class.getName()).log(Level.SEVERE, "File not found: " + fname, ex);
                        }

                        } finally {
                        // Puts back the original value and rebuilds rates and matrix, leaving the
                        // model as it was before the sweep, also when the sweep fails.
                        parameterFound.setValue(parameterTemp.getValue());
                        // Rebuilds rates and matrix on ctmc with the restored value.
                        saveGraph();
                        }

                    }
                } catch (Exception ex) {
                    // Kept for done(), which shows its message in an error dialog.
                    error = ex;
                    ex.printStackTrace();
                }
            }

            return null;
        }

    }

    /**
     * Gives two rows with one column per result; an empty list gives two zero-length rows.
     */
    public static double[][] createSeries(ArrayList<ExperimentResult> values) {
        final double[][] series = new double[2][values.size()];

        for (int i = 0; i < values.size(); i++) {

            series[0][i] = values.get(i).getParameterValue();
            series[1][i] = values.get(i).getResult();
        }
        return series;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // SwingWorker also fires "state" changes, which are ignored here.
        if ("progress".equals(evt.getPropertyName())) {
            jProgressBar.setValue(taskExperiment.getProgress());
        }

    }

    /**
     * The executeExperiment method performs an experiment from the parameters
     * defined at interface level
     */
    public void executeExperiment() {

        // A new dialog is built on every call, centred on the screen because the location is
        // relative to null.
        jDialogExperimentProgress = new JDialogTransientSimulationProgress(jFrameDesdacTool, true);
        jDialogExperimentProgress.setLocationRelativeTo(null);
        jProgressBar = jDialogExperimentProgress.getjProgressBar();
        jDialogExperimentProgress.getjPanel().setOpaque(true);

        if (stationaryParameters != null) {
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
                // Started before setVisible: if the dialog is modal, setVisible blocks until it
                // closes, and closing stays disabled until done() enables it.
                taskExperiment.execute();

                jDialogExperimentProgress.setVisible(true);

            } catch (Exception e) {

                // Only failures while setting up or starting the task land here; errors inside the
                // sweep are kept in TaskExperiment.error instead.
                Logger.getLogger(ExperimentEngine.class.getName()).log(Level.WARNING, e.getMessage(), e);
            }
        }
    }

    /**
     * Result file name: a trailing ".xml" is replaced, otherwise the suffix is appended.
     */
    private String getResultFileName() {
        // Requires stationaryParameters. For example, "model.xml" gives
        // "model-StationaryExperiment.txt", and "model" gives the same. The check is
        // case-sensitive, so "a.XML" gives "a.XML-StationaryExperiment.txt".
        String name = stationaryParameters.getFileName();
        if (name.endsWith(".xml")) {
            name = name.substring(0, name.length() - ".xml".length());
        }
        return name + "-StationaryExperiment.txt";
    }

    /**
     * Returns the number of intervals, not points; callers add 1. With min 1, max 2 and interval
     * 0.3, 1 / 0.3 rounds down to 3, giving points 1, 1.3, 1.6 and 1.9, so max is not reached. An
     * interval of 0 makes divide throw ArithmeticException.
     */
    public int getNumberPoints() {
        double finalValue = experimentParameters.getMaxValue();
        double initialValue = experimentParameters.getMinValue();
        double interval = experimentParameters.getInterval();

        // Decimal arithmetic on the values as written, rounded toward zero: (0.3 - 0) / 0.1
        // yields 3.
        int numberPoints = BigDecimal.valueOf(finalValue).subtract(BigDecimal.valueOf(initialValue))
                .divide(BigDecimal.valueOf(interval), 0, RoundingMode.DOWN).intValue();

        return numberPoints;
    }

}
