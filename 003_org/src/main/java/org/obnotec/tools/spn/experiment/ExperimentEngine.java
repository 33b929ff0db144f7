/*
 * Runs simulations of a model on SwingWorker background threads while a modal dialog shows
 * progress. Each constructor prepares one kind of run (a parameter sweep, a stationary run or a
 * transient run), and the caller then calls the matching execute method. That method builds the
 * dialog, sets the bar to 0–100, creates a fresh worker, registers this object as its listener,
 * starts it and shows the dialog. Workers report through setProgress, and propertyChange updates
 * the bar and appends log text. The sweep changes a delay parameter in the graph, saves, and runs
 * the stationary engine once per point.
 */
package org.obnotec.tools.spn.experiment;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import org.obnotec.tools.spn.gui.JDialogExperimentOutput;
import org.obnotec.tools.spn.gui.JDialogExperimentProgress;
import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.EngineRemoveTransient;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;

public class ExperimentEngine implements PropertyChangeListener
{

    /**
     * Replaced by a new Engine or EngineRemoveTransient after each sweep point, so after a sweep
     * it no longer refers to the constructor's instance.
     */
    private Engine engine;

    private StationaryParameters stationaryParameters;

    /**
     * Set only by the five-argument constructor, which is needed for executeExperiment and
     * getNumberPoints.
     */
    private ExperimentParameters experimentParameters;

    private TransientParameters transientParameters;

    private GraphView graphView;

    private JFrameDesdacTool jFrameDesdacTool;

    /**
     * Created anew by each execute method; done and propertyChange use it, so an execute method
     * must run before any worker finishes.
     */
    private JDialogExperimentProgress jDialogExperimentProgress;
    
    private JProgressBar jProgressBar;

    /**
     * Each task field is set by its execute method and never cleared; propertyChange checks them
     * to choose what to log.
     */
    private TaskStationaty taskStationaty;

    private TaskExperiment taskExperiment;

    private TaskTransient taskTransient;
    
    /**
     * Sweeps the held delay parameter from the minimum value in steps of the interval, runs the
     * stationary engine at each point and collects (value, result) pairs.
     */
    public class TaskExperiment extends SwingWorker<Void, Void> 
    {
        /*
         * Main task. Executed in background thread.
         */
        @Override
        protected Void doInBackground() throws Exception 
        {
            if ( stationaryParameters != null )
            {
                try 
                {
                    engine.setExperiment(true);
                    // The clone's name finds the parameter in the graph, and its value is written
                    // back to that parameter when the sweep ends.
                    DelayParameter delayParameterTemp = experimentParameters.getDelayParameterHoldValue().clone();
                    String nameDelayParameter = delayParameterTemp.getName();
                    DelayParameter delayParameterFound = graphView.getDelayParameterFromGraph(nameDelayParameter);
                    // If the graph has no parameter with that name, the sweep is skipped without a
                    // message.
                    if ( delayParameterFound != null )
                    {
                        double initialValue = experimentParameters.getMinValue();
                        double interval = experimentParameters.getInterVal();
                        ArrayList<ExperimentResult> experimentResults = new ArrayList<>();
                        double result;
                        double delayParameterValue;
                        try
                        {
                        // Runs getNumberPoints()+1 points so that both ends are included: min 1,
                        // max 2 and interval 0.25 give 4 steps and the points 1.0, 1.25, 1.5, 1.75
                        // and 2.0.
                        for (int i = 0; i < getNumberPoints() + 1 ; i++) 
                        {
                            // Derived from the index rather than added up step by step, so
                            // rounding does not build up across points.
                            delayParameterValue = initialValue + i * interval;
                            delayParameterFound.setValue(delayParameterValue);
                            saveGraph();
                            engine.runStationary(stationaryParameters);
                            result = engine.getResult();
                            // The first point uses the engine passed in; each later point gets a
                            // new engine of the kind the stationary settings ask for.
                            if ( stationaryParameters.isRemoveTransient() )
                            {
                               engine = new EngineRemoveTransient(graphView);
                            }
                            else
                            {
                               engine = new Engine(graphView);
                            }
                            engine.setExperiment(true);
                            // With 4 steps, the five points report progress 0, 25, 50, 75 and 100.
                            experimentResults.add(new ExperimentResult(delayParameterValue, result));
                            // Progress is the share of finished points as a percentage, so the
                            // bar is full after the last point.
                            setProgress(getNumberPoints() == 0 ? 100 : i * 100 / getNumberPoints());
                        }
                       double[][] series = ExperimentEngine.createSeries(experimentResults);
                       // Because the dialog is modal, setVisible blocks this worker until it
                       // closes, so done runs only afterwards.
                       JDialogExperimentOutput jDialogExperimentOutput = new JDialogExperimentOutput(jFrameDesdacTool, true, series, experimentResults);
                       jDialogExperimentOutput.setLocationRelativeTo(jFrameDesdacTool);
                       jDialogExperimentOutput.setVisible(true);
                        }
                        finally
                        {
                       // The output dialog is modal, so this restore runs only after the user
                       // closes it, or as soon as a point fails.
                       delayParameterFound.setValue(delayParameterTemp.getValue());
                       // Saves again so the stored model holds the restored value rather than the
                       // last swept one.
                       saveGraph();
                        }
                     
                    }
                }
                catch (Exception ex)
                {
                    // A failure at any point ends the whole sweep, and the results gathered so far
                    // are not shown.
                    JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    ex.printStackTrace();
                }
            }
            
            return null;
        }

        /**
         * Public wrapper because SwingWorker.setProgress is protected; the caller must keep the
         * value within 0–100, or setProgress throws.
         */
        public void setProgresso(int progresso) 
        {
            setProgress(progresso);
        }
        
        /*
         * Executed in event dispatching thread
         */
        @Override
        public void done() {
            // Runs on the event thread after doInBackground returns, even if the run failed,
            // restoring the cursor and re-enabling the button that the execute method disabled.
            Toolkit.getDefaultToolkit().beep();
            jDialogExperimentProgress.getjTextAreaOutputTask().append("Done!\n");
            jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            jDialogExperimentProgress.getjButton().setEnabled(true);
        }

    }    


    /**
     * Runs one stationary simulation; executeStationary gives this worker to the engine before
     * starting it.
     */
    public class TaskStationaty extends SwingWorker<Void, Void> 
    {
        /*
         * Main task. Executed in background thread.
         */
        @Override
        protected Void doInBackground() throws Exception 
        {

            if ( stationaryParameters != null )
            {
                try 
                {
                    engine.runStationary(stationaryParameters);
                }
                catch (Exception ex)
                {
                    JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    ex.printStackTrace();
                }
            }
            return null;
        }

       /**
        * Example: warm-up 2000 and progresso 500 give 25; 2000 or more gives 99, and negatives
        * give 0. Math.max(1, …) avoids dividing by zero when the warm-up is zero.
        */
       public void setProgresso(int progresso) 
       {
            // Scaled to a percentage of the warm-up period and kept below 100, so the bar shows
            // full only once setMaximum is called.
            setProgress((int) Math.max(0, Math.min(progresso * 100L / Math.max(1, stationaryParameters.getWarmUpPeriod()), 99)));
       }

       public void setMaximum( )
       {
            setProgress(100);
       }
           
       
        /*
         * Executed in event dispatching thread
         */
        @Override
        public void done() {
            Toolkit.getDefaultToolkit().beep();
            jDialogExperimentProgress.getjTextAreaOutputTask().append("Done!\n");
            jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            jDialogExperimentProgress.getjButton().setEnabled(true);
        }

    }
    
    /**
     * Runs one transient simulation; executeTransient gives this worker to the engine before
     * starting it.
     */
    public class TaskTransient extends SwingWorker<Void, Void> 
    {
        /*
         * Main task. Executed in background thread.
         */
        @Override
        protected Void doInBackground() throws Exception 
        {

            if ( transientParameters != null )
            {
                try 
                {
                    engine.runTransient(transientParameters);
                }
                catch (Exception ex)
                {
                    JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    ex.printStackTrace();
                }
            }
            return null;
        }

       public void setProgresso(int progresso) 
        {
            // Clamped because setProgress rejects values outside 0–100: 150 becomes 100 and -5
            // becomes 0.
            setProgress(Math.max(0, Math.min(progresso, 100)));
        }
       
        /*
         * Executed in event dispatching thread
         */
        @Override
        public void done() {
            Toolkit.getDefaultToolkit().beep();
            jDialogExperimentProgress.getjTextAreaOutputTask().append("Done!\n");
            jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            jDialogExperimentProgress.getjButton().setEnabled(true);
        }

    }

    public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, Engine engine, StationaryParameters stationaryParameters, ExperimentParameters experimentParameters, GraphView graphView)
    {
        this.engine = engine;
        this.stationaryParameters = stationaryParameters;
        this.experimentParameters = experimentParameters;
        this.graphView = graphView;
        this.jFrameDesdacTool = jFrameDesdacTool;
    }

    /**
     * Transient setup; stationaryParameters stays null, so only executeTransient starts a worker.
     */
    public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, Engine engine, TransientParameters transientParameters, GraphView graphView)
    {
        this.jFrameDesdacTool = jFrameDesdacTool;
        this.engine = engine;
        this.transientParameters = transientParameters;
        this.graphView = graphView;
    }

    
    public ExperimentEngine(JFrameDesdacTool jFrameDesdacTool, Engine engine, StationaryParameters stationaryParameters, GraphView graphView)
    {
        this.jFrameDesdacTool = jFrameDesdacTool;
        this.engine = engine;
        this.stationaryParameters = stationaryParameters;
        this.graphView = graphView;
    }
    
    
    /**
     * The model is regenerated from the graph before the static GraphView.edspn is handed to the
     * frame for saving.
     */
    public void saveGraph()
    {
        this.graphView.makeEDSPN();
        jFrameDesdacTool.saveEdspn(GraphView.edspn);
    }

    /**
     * Row 0 holds the swept values and row 1 the results, aligned by index; for example, (1.0,
     * 3.2) and (1.5, 4.1) give {{1.0, 1.5}, {3.2, 4.1}}. An empty list gives two empty rows.
     */
    public static double[][] createSeries(ArrayList<ExperimentResult> values) 
    {
      double[][] series = new double[2][values.size()];
      for (int i = 0; i < values.size(); i++) 
      {
        series[0][i] = values.get(i).getDelayParameterValue();
        series[1][i] = values.get(i).getResult();
      }
      return series;
    }
    
    
    
    // Invoked when task's progress property changes.
    public void propertyChange(PropertyChangeEvent evt) 
    {
        // SwingWorker also sends "state" events to this listener, and those are ignored.
        if ("progress".equals(evt.getPropertyName())) 
        {
           int progress = (Integer) evt.getNewValue();
           jProgressBar.setValue(progress);
            
           // The sweep is checked first, so once taskExperiment is set, this instance never logs
           // engine text.
           if ( taskExperiment != null )
           {
                // For a sweep, the number logged is the percentage of points completed.
                jDialogExperimentProgress.getjTextAreaOutputTask().append(String.format( "Completed %d%% of the experiment.\n", taskExperiment.getProgress()));
           }
           else if ((taskStationaty != null || taskTransient != null) && engine.getText() != null )
           {
               // Appends the engine's current text on every progress change, so the same text is
               // appended again if the engine has not replaced it.
               jDialogExperimentProgress.getjTextAreaOutputTask().append(engine.getText());
           }
        }
    }

    /**
     * The worker starts before the modal dialog is shown, because setVisible(true) blocks this
     * thread until the dialog closes.
     */
    public void executeExperiment()
    {
        
         jDialogExperimentProgress = new JDialogExperimentProgress(jFrameDesdacTool, true);
         jDialogExperimentProgress.setLocationRelativeTo(null);
         jProgressBar = jDialogExperimentProgress.getjProgressBar();
         jDialogExperimentProgress.getjPanel().setOpaque(true); 

         if ( stationaryParameters != null )
         {
            try 
            {
                    //Instances of javax.swing.SwingWorker are not reusuable, so we create new instances as needed. 
                    
                    int numberPoints = getNumberPoints();
                    jProgressBar.setMinimum(0);
                    jProgressBar.setMaximum(100);
                    
                    jProgressBar.setValue(0);
                    jProgressBar.setStringPainted(true);
                    
                    jDialogExperimentProgress.getjButton().setEnabled(false);
                    jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    taskExperiment  = new TaskExperiment();
                    taskExperiment.addPropertyChangeListener(this);
                    taskExperiment.execute();
                    jDialogExperimentProgress.setVisible(true);
            }
            catch (Exception e) 
            {
                 e.printStackTrace();
            }
        }
	
    }
    
    /**
     * Same sequence as executeExperiment, but the worker goes to the engine before execute, so the
     * engine already holds it when runStationary begins.
     */
    public void executeStationary()
    {
        
         jDialogExperimentProgress = new JDialogExperimentProgress(jFrameDesdacTool, true);
         jDialogExperimentProgress.setLocationRelativeTo(null);
         jProgressBar = jDialogExperimentProgress.getjProgressBar();
         jDialogExperimentProgress.getjPanel().setOpaque(true); 

         // With no stationary parameters, the dialog is built but never shown.
         if ( stationaryParameters != null )
         {
            try 
            {
                    //Instances of javax.swing.SwingWorker are not reusuable, so we create new instances as needed. 
                    
                    jProgressBar.setMinimum(0);
                    // The stationary bar shows the warm-up period as a percentage.
                    jProgressBar.setMaximum(100);
                    
                    jProgressBar.setValue(0);
                    jProgressBar.setStringPainted(true);
                    
                    jDialogExperimentProgress.getjButton().setEnabled(false);
                    jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    taskStationaty  = new TaskStationaty();
                    taskStationaty.addPropertyChangeListener(this);
                    engine.setTaskStationaty(taskStationaty);
                    taskStationaty.execute();
                    jDialogExperimentProgress.setVisible(true);
            }
            catch (Exception e) 
            {
            }
        }
	
    }

    
    /**
     * Mirrors executeStationary for a transient run.
     */
    public void executeTransient()
    {
         jDialogExperimentProgress = new JDialogExperimentProgress(jFrameDesdacTool, true);
         jDialogExperimentProgress.setLocationRelativeTo(null);
         jProgressBar = jDialogExperimentProgress.getjProgressBar();   
         jDialogExperimentProgress.getjPanel().setOpaque(true); 

         if ( transientParameters != null )
         {
            try 
            {
                    //Instances of javax.swing.SwingWorker are not reusuable, so we create new instances as needed. 
                    
                    jProgressBar.setMinimum(0);
                    jProgressBar.setMaximum(100);
                    
                    jProgressBar.setValue(0);
                    jProgressBar.setStringPainted(true);
                    
                    jDialogExperimentProgress.getjButton().setEnabled(false);
                    jFrameDesdacTool.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    taskTransient  = new TaskTransient();
                    taskTransient.addPropertyChangeListener(this);
                    engine.setTaskTransient(taskTransient);
                    taskTransient.execute();
                    jDialogExperimentProgress.setVisible(true);
            }
            catch (Exception e) 
            {

            }
        }

    }

    /**
     * Counts the steps between min and max, truncated toward zero: min 0, max 1 and interval 0.3
     * give 3.33, so 3, and the points are 0, 0.3, 0.6 and 0.9, so max is not reached. A zero
     * interval makes the quotient infinite or NaN, which the cast turns into Integer.MAX_VALUE,
     * Integer.MIN_VALUE or 0.
     */
    public int getNumberPoints()
    {
        double finalValue = experimentParameters.getMaxValue();
        double initialValue = experimentParameters.getMinValue();
        double interval = experimentParameters.getInterVal();
        int numberPoints = (int ) ((finalValue - initialValue) / interval);
        return numberPoints;
    }
    
}
