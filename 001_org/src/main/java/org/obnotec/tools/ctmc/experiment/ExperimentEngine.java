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
import org.obnotec.tools.spn.gui.JDialogExperimentProgress;

/**
 * Sweeps one CTMC parameter over a range, running an analysis at each value on a SwingWorker while
 * a modal dialog shows progress.
 */
public class ExperimentEngine implements PropertyChangeListener {

    private StationaryParameters stationaryParameters;
    private ExperimentParameters experimentParameters;
    private TransientParameters transientParameters;
    private CTMC ctmc;

    private JFrameDesdacTool jFrameDesdacTool;
    private JDialogExperimentProgress jDialogExperimentProgress;
    private JProgressBar jProgressBar;
    private TaskExperiment taskExperiment;
    private boolean isStationary = false;

    /**
     * Classe Task to guide the process of parametric analisys.
     *
     */
    public class TaskExperiment extends SwingWorker<Void, Void> {

        /**
         * Row 0 holds parameter values and row 1 the metric results, one column per point. It is
         * filled only when the sweep completes.
         */
        double[][] series;
        ArrayList<ExperimentResult> experimentResults;
        Exception error;
        boolean fileWritten;

        @Override
        public void done() {
            Toolkit.getDefaultToolkit().beep();

            StringBuilder result = new StringBuilder();
            result.append("------------Results--------------\r\n\r\n")
                    .append(experimentParameters.getParameterHoldValue().getName())
                    .append("\t")
                    .append(experimentParameters.getOutputMetric().getName())
                    .append("\r\n");
            // getNumberPoints() + 1 rows, so the starting value is included along with every
            // interval step.
            for (int i = 0; series != null && i < getNumberPoints() + 1; i++) {
                result.append(String.format(Locale.ENGLISH, "%g\t%g\r\n", series[0][i], series[1][i]));
            }
            result.append("---------------------------------\r\n\r\n");
            // Must produce the same name as the file written in doInBackground, e.g. "model.xml"
            // becomes "model-StationaryExperiment.txt".
            String fname = getOutputFileName();
            result
                    .append(fileWritten ? "Results written to file: " : "Results could not be written to file: ").append(fname);
            jDialogExperimentProgress.getjTextAreaOutputTask().append(result.toString());

            if (jFrameDesdacTool != null) {
                jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); //turn off the wait cursor
            }
            // Re-enables the button that executeExperiment disabled while the task ran.
            jDialogExperimentProgress.getjButton().setEnabled(true);
            if (error != null) {
                JOptionPane.showMessageDialog(null, error.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
            if (series != null) {
                //show experiment chart in a dialog
                JDialogExperimentOutput jDialogExperimentOutput;
                // The dialog is modal, so setVisible blocks until it is closed.
                jDialogExperimentOutput = new JDialogExperimentOutput(jFrameDesdacTool, true, series, experimentResults, experimentParameters.getOutputMetric().getName());
                jDialogExperimentOutput.setLocationRelativeTo(jFrameDesdacTool);
                jDialogExperimentOutput.setVisible(true);
            }

        }

        public void setProgresso(int progresso) {
            this.setProgress(progresso);
        }

        @Override
        protected Void doInBackground() throws Exception {

            // Only the stationary path is driven here. Without stationary parameters the task ends
            // with no results.
            if (stationaryParameters == null) {
                return null;
            }

            MarkovParameter parameterTemp = null;
            MarkovParameter parameterFound = null;
            try {
                // A clone keeps the starting value so it can be restored after the sweep.
                parameterTemp = (MarkovParameter) experimentParameters.getParameterHoldValue().clone();
                String nameParameter = parameterTemp.getName();
                // The value is changed on the parameter of GraphViewCTMC.ctmc, matched by name. If
                // names repeat, the last match wins.
                for (MarkovParameter p : GraphViewCTMC.ctmc.getParameters()) {
                    if (p.getName().equals(nameParameter)) {
                        parameterFound = p;   //find the "real" parameter
                    }
                }
                // A parameter name that is not found ends the sweep without results.
                if (parameterFound == null) {
                    return null;
                }

                double initialValue = experimentParameters.getMinValue();
                double interval = experimentParameters.getInterval();

                experimentResults = new ArrayList<>();

                for (int i = 0; i < getNumberPoints() + 1; i++) {
                    // Computing each value from i avoids drift from repeated addition. For
                    // example, min 1 and interval 0.5 give 2.5 at i = 3.
                    double parameterValue = initialValue + i * interval;
                    parameterFound.setValue(String.valueOf(parameterValue)); //set the value for this iteration
                    // Rates and the matrix must be regenerated after the value changes and before
                    // getMarkovChainMatrix reads them. Unlike saveGraph, a failed rate update ends
                    // the sweep here.
                    CTMCServices.updateTransitionRates(ctmc);
                    ctmc.generateMatrix();

                    if (isStationary) {
                        stationaryParameters.setMatrix(ctmc.getMarkovChainMatrix());
                        MercuryFacade.getInstance().executeCTMCStationaryAnalysis(stationaryParameters);
                    } else {
                        transientParameters.setMatrix(ctmc.getMarkovChainMatrix());
                    }
                    // Metrics are evaluated from the facade's most recent probability vector.
                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi()); //update metrics to evaluate
                    if (ctmc.getMetricList() == null
                            || ctmc.getMetricList().isEmpty()) {
                        // Throwing aborts the whole sweep. The catch below keeps the error, and
                        // done() reports its message in a dialog.
                        throw new Exception("No metric to evaluate");
                    }

                    double result = experimentParameters.getOutputMetric().getValue();

                    //add to the results
                    experimentResults.add(new ExperimentResult(parameterValue, result));

                    // SwingWorker.setProgress accepts only 0 to 100, so the percentage of points
                    // completed is reported.
                    this.setProgresso(i * 100 / Math.max(1, getNumberPoints()));
                }

                series = createSeries(experimentResults);

                String fname = getOutputFileName();
                File file = new File(fname);

                StringBuilder resultString = new StringBuilder();
                resultString.append(experimentParameters.getParameterHoldValue().getName())
                        .append("\t")
                        .append(experimentParameters.getOutputMetric().getName())
                        .append("\r\n");
                for (int i = 0; i < getNumberPoints() + 1; i++) {
                    resultString.append(String.format(Locale.ENGLISH, "%g\t%g\r\n", series[0][i], series[1][i]));
                }

                // The file is overwritten, and try-with-resources closes it even if printing
                // fails.
                try (PrintWriter fw = new PrintWriter(new FileOutputStream(file, false))) {
                    fw.print(resultString.toString());
                    fw.flush();
                    fileWritten = !fw.checkError();
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(ExperimentEngine.class.getName()).log(Level.SEVERE, "File not found: " + fname, ex);
                }

                //retrieves the initial value
                parameterFound.setValue(parameterTemp.getValue());
                saveGraph();

                return null;

            } catch (Exception ex) {
                // The exception is swallowed and null is returned, so done() still runs after an
                // error.
                error = ex;
                if (parameterFound != null) {
                    //retrieves the initial value
                    parameterFound.setValue(parameterTemp.getValue());
                    saveGraph();
                }
                ex.printStackTrace();
                return null;
            }
        }
    }

    /**
     * A listener whose callbacks do nothing, for analyses whose progress is not shown.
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
     * Constructor for a stationary experiment.
     *
     * @param jFrameDesdacTool a reference to the tool window.
     * @param stationaryParameters with all parameters for stationary analisys.
     * @param experimentParameters with all parameters for experiment analisys.
     * @param ctmc the CTMC model.
     */
    public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, StationaryParameters stationaryParameters, ExperimentParameters experimentParameters, CTMC ctmc) {
        this.stationaryParameters = stationaryParameters;
        this.experimentParameters = experimentParameters;
        this.ctmc = ctmc;
        this.jFrameDesdacTool = jFrameDesdacTool;
        isStationary = true;
    }

    public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, TransientParameters transientParameters, ExperimentParameters experimentParameters, CTMC ctmc) {
        this.transientParameters = transientParameters;
        this.experimentParameters = experimentParameters;
        this.ctmc = ctmc;
        this.jFrameDesdacTool = jFrameDesdacTool;
        isStationary = false;
    }

    /**
     * Constructor for a transient analisys without experiment parameters.
     *
     * @param jFrameDesdacTool a reference to the tool window.
     * @param transientParameters with all parameters for transient analisys.
     * @param ctmc the CTMC model.
     *
     */
    public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, TransientParameters transientParameters, CTMC ctmc) {
        this.jFrameDesdacTool = jFrameDesdacTool;
        this.transientParameters = transientParameters;
        this.ctmc = ctmc;
        isStationary = false;
    }

    /**
     * Constructor for a stationary analisys without experiment parameters.
     *
     * @param jFrameDesdacTool a reference to the tool window.
     * @param stationaryParameters with all parameters for stationary analisys.
     * @param ctmc the CTMC model.
     *
     */
    public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, StationaryParameters stationaryParameters, CTMC ctmc) {
        this.jFrameDesdacTool = jFrameDesdacTool;
        this.stationaryParameters = stationaryParameters;
        this.ctmc = ctmc;
        isStationary = true;
    }

    private String getOutputFileName() {
        String name = stationaryParameters.getFileName();
        if (name.endsWith(".xml")) {
            name = name.substring(0, name.length() - ".xml".length());
        }
        return name + "-StationaryExperiment.txt";
    }

    public void saveGraph() {
        try {
            CTMCServices.updateTransitionRates(ctmc);
        } catch (Exception ex) {
            Logger.getLogger(ExperimentEngine.class.getName()).log(Level.SEVERE, null, ex);
        }
        ctmc.generateMatrix();
    }

    /**
     * Transposes the results into two rows, parameters then results. An empty list gives a 2 x 0
     * array.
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
     * Invoked when task's progress property changes.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt
    ) {
        if ("progress".equals(evt.getPropertyName())) {
            // The progress value is the percentage of points completed, matching the bar's
            // range of 0 to 100.
            int progress = (int) evt.getNewValue();
            jProgressBar.setValue(progress);
            if (taskExperiment != null) {
                //report each completed experiment
                jDialogExperimentProgress.getjTextAreaOutputTask().append(String.format("Completed %d%%.\n", taskExperiment.getProgress()));
            }
        }
    }

    public void executeExperiment() {
        jDialogExperimentProgress = new JDialogExperimentProgress(jFrameDesdacTool, true);

        //show progress dialog box centered on the screen
        jDialogExperimentProgress.setLocationRelativeTo(null);
        jProgressBar = jDialogExperimentProgress.getjProgressBar();
        jDialogExperimentProgress.getjPanel().setOpaque(true);

        // Only stationary engines start a task. For transient engines this method just builds the
        // dialog.
        if (stationaryParameters != null) {
            try {
                int numberPoints = getNumberPoints();

                //set min and max for JProgressBar
                jProgressBar.setMinimum(0);
                // setProgresso receives the percentage of points completed, so the bar reaches its
                // maximum on the final point.
                jProgressBar.setMaximum(100);
                jProgressBar.setValue(0);
                jProgressBar.setStringPainted(true);

                jDialogExperimentProgress.getjButton().setEnabled(false);
                jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                taskExperiment = new TaskExperiment();
                taskExperiment.addPropertyChangeListener(this);

                // The task must start before setVisible, because the modal dialog blocks this
                // thread until it is closed.
                taskExperiment.execute();
                jDialogExperimentProgress.setVisible(true);

            } catch (Exception e) {
                Logger.getLogger(ExperimentEngine.class.getName()).log(Level.WARNING, e.getMessage(), e);
            }
        }
    }

    public int getNumberPoints() {
        double finalValue = experimentParameters.getMaxValue();
        double initialValue = experimentParameters.getMinValue();
        double interval = experimentParameters.getInterval();
        // The quotient is taken in decimal and truncated. For min 0, max 1 and interval 0.3, 3.33
        // becomes 3, giving points 0, 0.3, 0.6 and 0.9. An interval of 0 yields Integer.MAX_VALUE,
        // or 0 when max equals min.
        int numberPoints = interval == 0
                ? (int) ((finalValue - initialValue) / interval)
                : new BigDecimal(Double.toString(finalValue)).subtract(new BigDecimal(Double.toString(initialValue)))
                        .divide(new BigDecimal(Double.toString(interval)), 0, RoundingMode.DOWN).intValue();
        return numberPoints;
    }
}
