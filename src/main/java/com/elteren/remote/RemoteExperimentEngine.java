/*
 * Runs stochastic Petri net evaluations for a remote client on SwingWorker background threads.
 * Each run is one of three kinds: a single stationary run, a single transient run, or an
 * experiment that sweeps one named definition of the net over a range and runs a stationary
 * evaluation at each point. The constructors that take a RemoteSPNEvaluation copy its net and
 * write it to GSPN_Temp.xml straight away, and during a sweep every changed value is written there
 * again before the next run. Each task keeps any exception from doInBackground, and done() then
 * reports either that failure or the results through the engine field, while this object listens
 * to the tasks' progress events and prints them.
 */
package com.elteren.remote;

import com.thoughtworks.xstream.XStream;

import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.SwingWorker;

import org.obnotec.tools.spn.experiment.ExperimentParameters;
import org.obnotec.tools.spn.experiment.ExperimentResult;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;

/**
 * Esta classe representa uma engine de experimentos. Ela contem uma engine
 * normal e parametros para executar experimentos. Esta classe possui como
 * finalidade a execucao de experimentos apenas, ou seja, rodar a engine varias
 * vezes comparando os resultados obtido com um delay anterior.
 *
 */
public class RemoteExperimentEngine implements PropertyChangeListener {

    /**
     * Shared by all three tasks and by propertyChange; the experiment task replaces it after every
     * point, so done() and later progress messages go through the latest instance.
     */
    private RemoteEngine engine;
    private StationaryParameters stationaryParameters;
    private ExperimentParameters experimentParameters;
    private TransientParameters transientParameters;
    /**
     * Whichever of these tasks is non-null decides what propertyChange prints, and a running
     * experiment takes precedence over the other two.
     */
    private TaskStationaty taskStationaty;
    private TaskExperiment taskExperiment;
    private TaskTransient taskTransient;
    /**
     * Only the constructors that take a RemoteSPNEvaluation set this; the sweep searches its
     * definitions and saveGraph writes it, so experiments need the four-argument constructor.
     */
    private EDSPN edspn;
    private RemoteSPNEvaluation remoteEvaluation;

    /**
     * Cria uma nova engine de experimentos baseado em uma engine, em parametros
     * de experimento. A classe que recebe esta engine e esta engine recebem
     * resultados do estado estacionario
     *
     * @param engine engine
     * @param stationaryParameters StationaryParameters
     * @param experimentParameters Parameters do experimento
     * @param remoteEvaluation source of the swept net, which is written to GSPN_Temp.xml at once
     */
    public RemoteExperimentEngine(RemoteEngine engine, StationaryParameters stationaryParameters, ExperimentParameters experimentParameters, RemoteSPNEvaluation remoteEvaluation) {
        // Chains to the three-argument constructor, which writes the net to GSPN_Temp.xml before
        // the experiment parameters are stored.
        this(engine, stationaryParameters, remoteEvaluation);
        this.experimentParameters = experimentParameters;
    }

    /**
     * Cria uma nova engine de experimentos baseado em uma engine, em parametros
     * transientes. A classe que recebe esta engine e esta engine recebem
     * resultados do estado transiente
     *
     * @param engine engine
     * @param transientParameters TransientParameters
     */
    public RemoteExperimentEngine(RemoteEngine engine, TransientParameters transientParameters) {
        this.engine = engine;
        this.transientParameters = transientParameters;
    }

    /**
     * Cria uma nova engine de experimentos baseado em uma engine, em parametros
     * de experimento. A classe que recebe esta engine e esta engine recebem
     * resultados do estado estacionario
     *
     * @param engine engine
     * @param stationaryParameters StationaryParameters
     */
    public RemoteExperimentEngine(RemoteEngine engine, StationaryParameters stationaryParameters) {
        this.engine = engine;
        this.stationaryParameters = stationaryParameters;
    }

    public RemoteExperimentEngine(RemoteEngine engine, TransientParameters transientParameters, RemoteSPNEvaluation remoteEvaluation) {
        this(engine, transientParameters);
        this.remoteEvaluation = remoteEvaluation;
        // The net is taken from the evaluation once and written to the temporary file at once, so
        // the file exists before any task runs; later sweep changes are made on this same object.
        this.edspn = remoteEvaluation.getEdspn();
        this.saveGraph();
    }

    public RemoteExperimentEngine(RemoteEngine engine, StationaryParameters stationaryParameters, RemoteSPNEvaluation remoteEvaluation) {
        this(engine, stationaryParameters);
        this.remoteEvaluation = remoteEvaluation;
        this.edspn = remoteEvaluation.getEdspn();
        this.saveGraph();
    }

    public void saveGraph() {
        saveEdspn(edspn);
    }

    public void saveEdspn(EDSPN myEdspn) {
        // A fixed relative path, so the file lands in the process working directory and each call
        // overwrites the previous copy; write failures are printed and not passed on.
        File file = new File("GSPN_Temp.xml");
        try {
            XStream xstream = new XStream();
            try (java.io.FileOutputStream fs = new java.io.FileOutputStream(file)) {
                xstream.toXML(myEdspn, fs);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Row 0 holds the swept delay values and row 1 the results, in list order: points (0.1, 5.0)
     * and (0.3, 4.2) give [[0.1, 0.3], [5.0, 4.2]], and an empty list gives two empty rows.
     */
    public static double[][] createSeries(ArrayList<ExperimentResult> values) {
        double series[][] = new double[2][values.size()];
        for (int i = 0; i < values.size(); i++) {
            series[0][i] = values.get(i).getDelayParameterValue();
            series[1][i] = values.get(i).getResult();
        }
        return series;
    }

    public class TaskExperiment extends SwingWorker<Void, Void> {

        /**
         * Set only after every point of the sweep has run, so it stays null if the sweep stops
         * early or never starts.
         */
        private double[][] series;
        private Exception failure;

        /**
         * Sends the series to the client as Arrays.deepToString writes it: delay values, then results.
         * A failed sweep is reported as a failure instead.
         */
        @Override
        public void done() {
            Toolkit.getDefaultToolkit().beep();
            System.out.println("Done!\n");
            if (failure != null) {
                engine.fail(failure);
            } else {
                // When no definition matched the swept name, series is still null and
                // Arrays.deepToString sends the text null.
                engine.finish(Arrays.deepToString(series));
            }
        }

        public void setProgresso(int progresso) {
            this.setProgress(progresso);
        }

        /**
         * Linear search by exact name; the first match is returned, so with duplicate names the
         * later ones are never swept, and null means no match.
         */
        public Definition getDelayParameterFromGraph(String delayParameterName) {
            for (int i = 0; i < edspn.getDefinitions().size(); i++) {
                if (edspn.getDefinitions().get(i).getName().equals(delayParameterName)) {
                    return edspn.getDefinitions().get(i);
                }
            }
            return null;
        }

        @Override
        protected Void doInBackground() throws Exception {
            if (stationaryParameters != null) {
                try {
                    engine.setExperiment(true);
                    // Snapshot taken before the sweep changes the definition in the net, so the
                    // finally block can put the original value back.
                    Definition delayParameterTemp = experimentParameters.getDefinition().clone();
                    String nameDelayParameter = delayParameterTemp.getName();
                    //Recuperando o parametro de delay do grafico
                    Definition delayParameterFound = getDelayParameterFromGraph(nameDelayParameter);
                    if (delayParameterFound != null) {
                        double initialValue = experimentParameters.getMinValue();
                        double interval = experimentParameters.getInterval();
                        ArrayList<ExperimentResult> experimentResults = new ArrayList<>();
                        try {
                            // Runs getNumberPoints() + 1 times so both ends are included: min 0.1,
                            // max 0.7 and interval 0.2 give 3 steps and points near 0.1, 0.3, 0.5
                            // and 0.7.
                            for (int i = 0; i < getNumberPoints() + 1; i++) {
                                double delayParameterValue = initialValue + (i * interval);
                                // Definition values are strings, so the double is written in
                                // Java's decimal form, and the net is saved before the run so the
                                // file carries the new value.
                                delayParameterFound.setValue(delayParameterValue + "");
                                saveGraph();
                                engine.runStationary(stationaryParameters);
                                double result = engine.getResult();
                                // Every later point runs on a fresh RemoteEngine over the same
                                // socket, flagged as an experiment just like the first one.
                                engine = new RemoteEngine(remoteEvaluation, remoteEvaluation.getSocket());
                                engine.setExperiment(true);
                                experimentResults.add(new ExperimentResult(delayParameterValue, result));
                                // Progress is the point index, not a percentage. SwingWorker accepts
                                // only 0 to 100, so past 100 points it stays at 100.
                                setProgress(Math.min(i, 100));
                            }
                            series = createSeries(experimentResults);
                        } finally {
                            // Runs on failure too, so the net and GSPN_Temp.xml end with the
                            // definition's original value whether or not every point ran.
                            delayParameterFound.setValue(delayParameterTemp.getValue());
                            saveGraph();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Kept for done(), which runs on the event thread and then reports this
                    // failure through the engine in place of a result.
                    failure = ex;
                }
            }
            return null;
        }
    }

    public class TaskStationaty extends SwingWorker<Void, Void> {

        private Exception failure;

        @Override
        public void done() {
            System.out.println("Done!");
            Toolkit.getDefaultToolkit().beep();
            if (failure != null) {
                engine.fail(failure);
            } else {
                // The engine's own results are what is sent; this task keeps no result of its own.
                engine.finish(engine.getResults());
            }
        }

        @Override
        protected Void doInBackground() throws Exception {
            if (stationaryParameters != null) {
                try {
                    engine.runStationary(stationaryParameters);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    failure = ex;
                }
            }
            return null;
        }

        public void setProgresso(int progresso) {
            // Clamps to 0..100 because SwingWorker.setProgress throws IllegalArgumentException
            // outside that range: 150 becomes 100 and -5 becomes 0.
            this.setProgress(Math.max(0, Math.min(progresso, 100)));
        }

        public void setMaximum() {
        }

        public void setMaximum(int i) {
        }
    }

    public class TaskTransient extends SwingWorker<Void, Void> {

        private Exception failure;

        @Override
        public void done() {
            System.out.println("Done!");
            Toolkit.getDefaultToolkit().beep();
            if (failure != null) {
                engine.fail(failure);
            } else {
                // Unlike the other two tasks, no result text is passed to finish here.
                engine.finish();
            }
        }

        @Override
        protected Void doInBackground() throws Exception {
            if (transientParameters != null) {
                try {
                    engine.runTransient(transientParameters);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    failure = ex;
                }
            }
            return null;
        }

        public void setProgresso(int progresso) {
            this.setProgress(Math.max(0, Math.min(progresso, 100)));
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("progress".equals(evt.getPropertyName())) {
            // SwingWorker delivers progress values as Integer, so the cast holds for this property
            // name.
            int progress = (Integer) evt.getNewValue();
            System.out.println(progress + "%");
            // An experiment prints its point index in place of the engine's status text.
            if (taskExperiment != null) {
                System.out.println(String.format("Completed experiment %d.\n",
                        taskExperiment.getProgress()));
            } else if (taskStationaty != null || taskTransient != null) {
                if (engine.getText() != null) {
                    System.out.println(engine.getText());
                }
            }
        }
    }

    public void executeExperiment() {
        if (stationaryParameters != null) {
            try {
                // The result is discarded; if the experiment parameters are missing or not finite
                // this throws, the exception is printed and no task is started.
                getNumberPoints();
                taskExperiment = new TaskExperiment();
                taskExperiment.addPropertyChangeListener(this);
                taskExperiment.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void executeStationary() {
        if (stationaryParameters != null) {
            try {
                taskStationaty = new TaskStationaty();
                taskStationaty.addPropertyChangeListener(this);
                // The engine gets the task before execute(), so it already holds the task when the
                // background run begins.
                engine.setTaskStationaty(taskStationaty);
                taskStationaty.execute();
            } catch (Exception ex) {

            }
        }
    }

    public void executeTransient() {
        if (transientParameters != null) {
            try {
                taskTransient = new TaskTransient();
                taskTransient.addPropertyChangeListener(this);
                engine.setTaskTransient(taskTransient);
                taskTransient.execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public int getNumberPoints() {
        double finalValue = experimentParameters.getMaxValue();
        double initialValue = experimentParameters.getMinValue();
        double interval = experimentParameters.getInterval();
        // A nonzero interval is divided with BigDecimal built from each value's decimal string and
        // rounded down, so a span of 0.6 with interval 0.2 gives exactly 3 and a span of 0.65 also
        // gives 3, where double division can fall just short and truncate to 2.
        int numberPoints = interval == 0 ? (int) ((finalValue - initialValue) / interval)
                : new BigDecimal(Double.toString(finalValue)).subtract(new BigDecimal(Double.toString(initialValue)))
                        .divide(new BigDecimal(Double.toString(interval)), 0, RoundingMode.DOWN).intValue(); //Quantidade de pontos do grafico
        return numberPoints;
    }
}
