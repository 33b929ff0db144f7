/*
 * Swing dialog that shows the live state of a transient simulation or of a simulation experiment,
 * and exports results to an xlsx workbook through Apache POI. A simulation driver keeps it current
 * through the update methods and through the progress bars and text area the getters expose. The
 * driver reads the user's Stop and Pause choices back through two volatile flags that the button
 * handlers set. The isExperiment flag, fixed at construction, shows or hides the experiment status
 * panel and picks whether the xlsx export reads the engine field or the task experiment. The plot
 * button appears only after series values are supplied and showPlotButton is called.
 */
package org.obnotec.tools.spn.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.spn.experiment.ExperimentEngine;
import org.obnotec.tools.spn.experiment.TransientSimulationExperimentResult;
import org.obnotec.tools.spn.experiment.TransientSimulationReplicationResult;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.simulator.engine.Batch;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.StationarySimulationAggregatedEventData;
import org.obnotec.tools.spn.simulator.engine.StationarySimulationMetric;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.engine.TransientSimulationMethod;

/**
 * Holds the widgets, the stop and pause flags, and the data references used by export and
 * plotting; every constructor reaches the three-argument one first, so initComponents always runs
 * before any field is configured.
 */
public class JDialogTransientSimulationExperimentProgress extends JDialogBase {

    /**
     * Stores the caller's array reference; showPlotButton tests it for null and the plot handler
     * passes it to the graph dialog, so set it before either of those runs.
     */
    public void setSeriesValues(List[] values) {
        series = values;
    }

    /**
     * initComponents must come first because every widget field is null until it runs. The
     * experiment status panel is shown only in experiment mode, and GroupLayout by default leaves
     * invisible components out of its layout, so hiding the panel removes its row. Both export
     * buttons start hidden; callers can reveal them through getExportButton1 and getExportButton2.
     * The engine, parameters and task experiment all stay null with this constructor.
     */
    public JDialogTransientSimulationExperimentProgress(Frame parent, boolean modal, boolean isExperiment) {
        super(parent, modal);
        initComponents();
        this.isExperiment = isExperiment;
        jPanelExperimentStatus.setVisible(isExperiment);
        jButtonExportData.setVisible(false);
        jButtonExportDataMSExcel.setVisible(false);
    }

    /**
     * Adds the replication flag and the transient parameters, which the plot handler later hands
     * to the graph dialog; the engine field stays null with this form.
     */
    public JDialogTransientSimulationExperimentProgress(Frame parent, boolean modal, boolean isExperiment, boolean isReplication, TransientParameters parameters) {
        this(parent, modal, isExperiment);

        this.isReplication = isReplication;
        this.parameters = parameters;
    }

    /**
     * Stores the engine whose simulation data and stationary parameters feed the non-experiment
     * xlsx sheets; parameters stay null with this form, so the graph dialog would receive null
     * parameters.
     */
    public JDialogTransientSimulationExperimentProgress(Frame parent, boolean modal, boolean isExperiment, Engine engine) {
        this(parent, modal, isExperiment);

        this.engine = engine;
    }

    /**
     * Chains through the engine constructor and then sets the parameters, so both the
     * non-experiment xlsx export and the plot dialog get their inputs.
     */
    public JDialogTransientSimulationExperimentProgress(Frame parent, boolean modal, boolean isExperiment, Engine engine, TransientParameters parameters) {
        this(parent, modal, isExperiment, engine);

        this.parameters = parameters;
    }

    /**
     * Exposes the overall progress bar so the driver sets its range and value directly; the dialog
     * itself only sets its foreground colour.
     */
    public javax.swing.JProgressBar getjProgressBar() {
        return jProgressBarSimulation;
    }

    /**
     * @return the jProgressBarCurrentRun
     */
    public javax.swing.JProgressBar getjProgressBarCurrentReplication() {
        // The current-replication bar is likewise driven only by callers; initComponents merely
        // colours it.
        return jProgressBarCurrentRun;
    }

    /**
     * @return the jProgressBarExperiment
     */
    public javax.swing.JProgressBar getjProgressBarExperiment() {
        return jProgressBarExperiment;
    }

    /**
     * Hands out the text area on the Replications and Errors tab; the dialog writes nothing to it,
     * so its contents come entirely from callers.
     */
    public javax.swing.JTextArea getjTextAreaOutputTask() {
        return jTextAreaOutputTask;
    }

    /**
     * @return the jButtonClose
     */
    public javax.swing.JButton getJButtonClose() {
        return jButtonClose;
    }

    /**
     * @return the jButtonStop
     */
    public javax.swing.JButton getJButtonStop() {
        // The Stop handler hides this button after a confirmed stop, which overrides any
        // visibility a caller set earlier.
        return jButtonStop;
    }

    /**
     * @return the jButtonPause
     */
    public javax.swing.JButton getJButtonPause() {
        // The Pause handler rewrites this button's text to Pause or Continue on every click, so
        // any relabelling by a caller lasts only until the next click.
        return jButtonPause;
    }

    /**
     * @return the jButtonExportData
     */
    public javax.swing.JButton getExportButton1() {
        return jButtonExportData;
    }

    /**
     * @return the jButtonExportDataMSExcel
     */
    public javax.swing.JButton getExportButton2() {
        return jButtonExportDataMSExcel;
    }

    /**
     * @return the jButtonPlotData
     */
    public javax.swing.JButton getButtonPlot() {
        return jButtonPlotData;
    }

    public void setTransientSimulationReplicationsResults(List<TransientSimulationReplicationResult> transientSimulationReplicationResult) {
        this.transientSimulationReplicationsResults = transientSimulationReplicationResult;
    }

    /**
     * Source for the experiment-mode xlsx sheets, which read its engine and experiment data; null
     * until setTaskExperiment is called.
     */
    public ExperimentEngine.TransientSimulationTaskExperiment getTaskExperiment() {
        return taskExperiment;
    }

    /**
     * Must be called before an experiment-mode xlsx export, because every experiment sheet builder
     * except the info sheet dereferences the task experiment.
     */
    public void setTaskExperiment(ExperimentEngine.TransientSimulationTaskExperiment taskExperiment) {
        this.taskExperiment = taskExperiment;
    }

    /**
     * Creates every widget, sets initial texts and colours, wires each button to its private
     * handler, and nests GroupLayouts: the content pane stacks the experiment status panel over
     * jPanel10, which holds the two progress bars, the statistics panel jPanel9, the tabbed text
     * areas and the button row.
     */
    private void initComponents() {

        jLabelConfidenceLevel1 = new JLabel();
        jLabel10 = new JLabel();
        jLabelNumberNonFiredTransitions1 = new JLabel();
        jPanelExperimentStatus = new JPanel();
        jLabelExperimentStatus = new JLabel();
        jProgressBarExperiment = new JProgressBar();
        jLabelTotalElapsedSimulationTime = new JLabel();
        jPanel10 = new JPanel();
        jButtonClose = new JButton();
        jPanel9 = new JPanel();
        jPanel8 = new JPanel();
        jLabel18 = new JLabel();
        jLabelNumberFiredTransitions = new JLabel();
        jLabelFiredTransitions2 = new JLabel();
        jLabel19 = new JLabel();
        jLabelNumberNonFiredTransitions = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jLabelDoesSimulationReachedMinimumError = new JLabel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        jLabelMinNumberOfFiringForEachTransition = new JLabel();
        jLabelNumberTransitionsReachedMinNumberOfFiring = new JLabel();
        jLabelConfidenceLevel = new JLabel();
        jLabelMaxRelativeError = new JLabel();
        jLabelFiredTransitions3 = new JLabel();
        jLabelNumberTransitions = new JLabel();
        jLabel24 = new JLabel();
        jLabelNumberTransitionsFiring = new JLabel();
        jLabel6 = new JLabel();
        jLabelResolutionMethod = new JLabel();
        jPanel6 = new JPanel();
        jLabel15 = new JLabel();
        jLabelSimulationTime = new JLabel();
        jLabel5 = new JLabel();
        jLabelGlobalTime = new JLabel();
        jLabelNumberOfPoints = new JLabel();
        jLabel9 = new JLabel();
        jLabel4 = new JLabel();
        jLabelCurrentRun = new JLabel();
        jLabelEstimatedReplications = new JLabel();
        jLabel2 = new JLabel();
        jLabel8 = new JLabel();
        jLabel17 = new JLabel();
        jLabelElapsedReplicationTime = new JLabel();
        jLabelMaxSimulationTime = new JLabel();
        jLabel25 = new JLabel();
        jLabelMinSimulationTime = new JLabel();
        jLabel1 = new JLabel();
        jLabelCurrentReplication = new JLabel();
        jSeparator4 = new JSeparator();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTextAreaOutputTask = new JTextArea();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jTextAreaTransitionsLog = new JTextArea();
        jProgressBarSimulation = new JProgressBar();
        jButtonStop = new JButton();
        jLabelSimulationProgress = new JLabel();
        jButtonPause = new JButton();
        jButtonExportData = new JButton();
        jButtonExportDataMSExcel = new JButton();
        jLabel3 = new JLabel();
        jProgressBarCurrentRun = new JProgressBar();
        jButtonPlotData = new JButton();

        
        jLabelConfidenceLevel1.setText("0");
        
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Number of non-fired transitions:");
        
        jLabelNumberNonFiredTransitions1.setText("0");
        
        // Closing through the window frame only disposes the dialog; neither the Close handler nor
        // the Stop handler runs, so the stop flag keeps its current value.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Transient Simulation");
        // Window enlarges itself to this minimum whenever its current size is smaller, so the
        // dialog stays at least 1050 by 605 pixels.
        setMinimumSize(new Dimension(1050, 605));

        // Initial text only; updateExperimentStatusLabel replaces it with whatever string the
        // driver passes.
        jLabelExperimentStatus.setText("Experiment 1/10");

        jProgressBarExperiment.setForeground(new Color(102, 102, 0));

        // updateElapsedSimulationTime rewrites this whole text as the same prefix followed by the
        // formatted duration, for example "Total elapsed time: 2min 5s ".
        jLabelTotalElapsedSimulationTime.setText("Total elapsed time: 0");

        // Horizontally the experiment bar spans the panel width, while the status label sits at
        // the left and the elapsed-time label is pushed to the right edge by a gap that can grow
        // to Short.MAX_VALUE.
        GroupLayout jPanelExperimentStatusLayout = new GroupLayout(jPanelExperimentStatus);
        jPanelExperimentStatus.setLayout(jPanelExperimentStatusLayout);
        jPanelExperimentStatusLayout.setHorizontalGroup(jPanelExperimentStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jProgressBarExperiment, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanelExperimentStatusLayout.createSequentialGroup()
                .addComponent(jLabelExperimentStatus)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabelTotalElapsedSimulationTime))
        );
        // Vertically the two labels share a baseline row above the bar, and the bar keeps its
        // preferred height instead of stretching.
        jPanelExperimentStatusLayout.setVerticalGroup(jPanelExperimentStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelExperimentStatusLayout.createSequentialGroup()
                .addGroup(jPanelExperimentStatusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelExperimentStatus)
                    .addComponent(jLabelTotalElapsedSimulationTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBarExperiment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jButtonClose.setText("Close");
        // The anonymous listeners only forward to private handler methods, so all button behaviour
        // lives in those handlers further down.
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The etched border frames the statistics area: the timing column, the vertical separator
        // and the transition column.
        jPanel9.setBorder(BorderFactory.createEtchedBorder());

        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Min. number of firing for each transition:");

        jLabelNumberFiredTransitions.setText("0");

        jLabelFiredTransitions2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelFiredTransitions2.setText("Number of transitions that have fired at least once:");

        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("Number of non-fired transitions:");

        jLabelNumberNonFiredTransitions.setText("0");

        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("Confidence level %:");

        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("Max. relative error %:");

        // Style value 1 is Font.BOLD, so the Yes or No text written by
        // updateDoesItReachedMinimumError appears bold at 11 points.
        jLabelDoesSimulationReachedMinimumError.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabelDoesSimulationReachedMinimumError.setText("No");

        jLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel22.setText("Does it have reached the max. relative error?");

        jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel23.setText("Number of transitions that have reached the min. number of firings:");

        jLabelMinNumberOfFiringForEachTransition.setText("0");

        jLabelNumberTransitionsReachedMinNumberOfFiring.setText("0");

        jLabelConfidenceLevel.setText("0");

        jLabelMaxRelativeError.setText("0");

        jLabelFiredTransitions3.setHorizontalAlignment(SwingConstants.RIGHT);
        // setLabelFor links this caption to its value label for accessibility tools; no other
        // caption in the dialog is given such a link.
        jLabelFiredTransitions3.setLabelFor(jLabelNumberTransitions);
        jLabelFiredTransitions3.setText("Number of transitions:");
        jLabelFiredTransitions3.setHorizontalTextPosition(SwingConstants.CENTER);

        jLabelNumberTransitions.setText("0");

        jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel24.setText("Number of transitions firings:");

        jLabelNumberTransitionsFiring.setText("0");

        jLabel6.setText("Resolution Method:");

        // DES is only the initial text; updateResolutionMethod replaces it with the toString of
        // the method it receives.
        jLabelResolutionMethod.setText("DES");

        // Two-column form: right-aligned captions in one parallel group and value labels in the
        // next, with the fixed caption widths of 377 and 378 pixels keeping the separately grouped
        // rows lined up; the closing 39-pixel gap leaves room on the right.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel19, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel23, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                            .addComponent(jLabelFiredTransitions2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel18, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelNumberFiredTransitions, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelMinNumberOfFiringForEachTransition, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelNumberTransitionsReachedMinNumberOfFiring, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelNumberNonFiredTransitions, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel8Layout.createSequentialGroup()
                        .addComponent(jLabelFiredTransitions3, GroupLayout.PREFERRED_SIZE, 377, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelNumberTransitions, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel6)
                            .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel21, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel22, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelMaxRelativeError, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelDoesSimulationReachedMinimumError, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelConfidenceLevel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel8Layout.createSequentialGroup()
                                .addComponent(jLabelResolutionMethod)
                                .addGap(0, 0, Short.MAX_VALUE)))))
                .addGap(39, 39, 39))
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 378, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelNumberTransitionsFiring, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Rows run top to bottom as transition count, minimum firings, fired at least once,
        // reached minimum firings, non-fired, total firings and resolution method, then a flexible
        // gap before the confidence, maximum error and reached-error rows.
        jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelFiredTransitions3)
                    .addComponent(jLabelNumberTransitions))
                .addGap(6, 6, 6)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel18)
                    .addComponent(jLabelMinNumberOfFiringForEachTransition))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelFiredTransitions2)
                    .addComponent(jLabelNumberFiredTransitions))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel23)
                    .addComponent(jLabelNumberTransitionsReachedMinNumberOfFiring))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel19)
                    .addComponent(jLabelNumberNonFiredTransitions))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel24)
                    .addComponent(jLabelNumberTransitionsFiring))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jLabelResolutionMethod))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelConfidenceLevel)
                            .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabelMaxRelativeError, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelDoesSimulationReachedMinimumError)
                    .addComponent(jLabel22))
                .addContainerGap())
        );

        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Simulated time:");

        jLabelSimulationTime.setText("0");

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Global time:");

        jLabelGlobalTime.setText("0");
        jLabelGlobalTime.setToolTipText("");

        jLabelNumberOfPoints.setText("0");

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Number of sampling points:");

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Current run:");

        jLabelCurrentRun.setText("0");

        jLabelEstimatedReplications.setText("0");

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Estimated replications:");

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Elapsed simulation time:");

        jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel17.setText("Max. simulation time (sec):");

        jLabelElapsedReplicationTime.setText("0");

        jLabelMaxSimulationTime.setText("0");

        jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel25.setText("Min. simulation time (sec):");

        jLabelMinSimulationTime.setText("0");

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Current replication:");

        jLabelCurrentReplication.setText("0");

        // Timing column: the six upper captions are fixed at 196 or 219 pixels and the three lower
        // ones, indented 23 pixels, at 176 to 196, while the value labels stretch to take the
        // remaining width.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGap(23, 23, 23)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel25, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabelMaxSimulationTime, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                            .addComponent(jLabelElapsedReplicationTime, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelMinSimulationTime, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabelSimulationTime, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                            .addComponent(jLabelNumberOfPoints, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelGlobalTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelCurrentRun, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelCurrentReplication, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelEstimatedReplications, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap(29, Short.MAX_VALUE))
        );
        // Gaps of 18 pixels split the rows into three bands: simulated time and sampling points;
        // global time, run, replication and estimated replications; then minimum, maximum and
        // elapsed times.
        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelSimulationTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(jLabelNumberOfPoints))
                .addGap(18, 18, 18)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jLabelGlobalTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabelCurrentRun))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabelCurrentReplication))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jLabelEstimatedReplications))
                .addGap(18, 18, 18)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMinSimulationTime, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel25))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMaxSimulationTime)
                    .addComponent(jLabel17))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(jLabelElapsedReplicationTime))
                .addContainerGap())
        );

        // The vertical separator gets a fixed 11-pixel width between the timing column and the
        // transition column.
        jSeparator4.setOrientation(SwingConstants.VERTICAL);

        // jPanel9 places jPanel6, the separator and jPanel8 side by side; jPanel6 keeps its
        // preferred width and only jPanel8 may grow, while vertically all three stretch to the
        // same height.
        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jSeparator4)
        );

        // Five rows by twenty columns is only a preferred-size hint; the scroll pane and the 1223
        // by 188 default sizes in the panel layout decide what is visible.
        jTextAreaOutputTask.setColumns(20);
        jTextAreaOutputTask.setRows(5);
        jScrollPane1.setViewportView(jTextAreaOutputTask);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1223, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addContainerGap())
        );

        // First tab, selected by default, holding the output text area that getjTextAreaOutputTask
        // exposes.
        jTabbedPane1.addTab("Replications and Errors", jPanel1);

        // This area is filled only by updateTransitionsFiringLog, which replaces its whole text on
        // each call.
        jTextAreaTransitionsLog.setColumns(20);
        jTextAreaTransitionsLog.setRows(5);
        jScrollPane2.setViewportView(jTextAreaTransitionsLog);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 1223, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Transitions Firings", jPanel2);
        jPanel2.setVisible(false);
        

        jProgressBarSimulation.setForeground(new Color(153, 153, 153));

        jButtonStop.setText("Stop Simulation");
        // Stop asks for confirmation in its handler before anything changes.
        jButtonStop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStopActionPerformed(evt);
            }
        });

        jLabelSimulationProgress.setText("Simulation Progress:");

        jButtonPause.setText("Pause");
        // One button serves both directions: its handler toggles the pause flag and swaps the text
        // between Pause and Continue.
        jButtonPause.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPauseActionPerformed(evt);
            }
        });

        jButtonExportData.setText("Export Simulation Data (Plain Text)");
        // The plain text export handler branches on isExperiment to choose what it exports.
        jButtonExportData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonExportDataActionPerformed(evt);
            }
        });

        jButtonExportDataMSExcel.setText("Export Simulation Data (MS Excel)");
        // The xlsx export handler asks for a file name and builds a workbook whose sheet set
        // depends on isExperiment.
        jButtonExportDataMSExcel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonExportDataMSExcelActionPerformed1(evt);
            }
        });

        jLabel3.setText("Current Replication Progress:");

        jProgressBarCurrentRun.setForeground(new Color(0, 102, 102));

        // Hidden until showPlotButton finds a series array, so the graph dialog cannot be opened
        // before series exist unless a caller reveals the button through getButtonPlot.
        jButtonPlotData.setVisible(false);
        jButtonPlotData.setText("Plot Result");
        jButtonPlotData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPlotDataActionPerformed(evt);
            }
        });

        // The button row is right-aligned by a container gap that absorbs spare width; from left
        // to right it holds Plot, xlsx export, text export, Pause, Stop and Close, and GroupLayout
        // skips whichever of these are hidden.
        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1)
            .addComponent(jProgressBarSimulation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel10Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonPlotData)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonExportDataMSExcel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonExportData)
                .addGap(18, 18, 18)
                .addComponent(jButtonPause)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonStop)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonClose)
                .addGap(2, 2, 2))
            .addComponent(jProgressBarCurrentRun, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelSimulationProgress)
                    .addComponent(jLabel3))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // Vertically the progress captions and bars come first, then a stretchable gap pushes the
        // statistics panel, the 238-pixel tabbed pane and the baseline-aligned button row to the
        // bottom.
        jPanel10Layout.setVerticalGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addComponent(jLabelSimulationProgress)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBarSimulation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBarCurrentRun, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonPause)
                    .addComponent(jButtonClose)
                    .addComponent(jButtonStop)
                    .addComponent(jButtonExportData)
                    .addComponent(jButtonExportDataMSExcel)
                    .addComponent(jButtonPlotData))
                .addContainerGap())
        );

        // The content pane stacks the experiment status panel above jPanel10, with jPanel10 taking
        // any extra height; outside experiment mode the hidden status panel drops out of the
        // layout.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelExperimentStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelExperimentStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // pack sizes the dialog from the preferred sizes above; the minimum size set earlier still
        // applies.
        pack();
    }

    /**
     * Disposes without touching the stop flag, so a caller polling isToStopSimulation keeps
     * reading false unless Stop was confirmed earlier.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void jButtonStopActionPerformed(ActionEvent evt) {
        // showConfirmDialog returns 0, JOptionPane.YES_OPTION, only for Yes; No or closing the
        // prompt leaves the flag and both buttons unchanged.
        if (javax.swing.JOptionPane.showConfirmDialog(null, "Are you sure that want to turn the simulation off?", "Confirmation", javax.swing.JOptionPane.YES_NO_OPTION) == 0) {
            
            // The flag is volatile, so a thread other than the event thread that polls
            // isToStopSimulation sees the change right away.
            stop = true;
            // Nothing in this class sets stop back to false, so Stop and Pause are hidden rather
            // than left clickable once the stop is confirmed.
            jButtonStop.setVisible(false);
            jButtonPause.setVisible(false);
            
           
            canClose(true);
        }
    }

    private void jButtonPauseActionPerformed(ActionEvent evt) {
        // Each click flips the volatile pause flag and labels the button with the action the next
        // click performs: Continue while paused, Pause while running.
        if (pause) {
            pause = false;
            jButtonPause.setText("Pause");
        } else {
            pause = true;
            jButtonPause.setText("Continue");
        }
    }

    private void jButtonExportDataActionPerformed(ActionEvent evt) {       
        // Dispatches on the mode fixed at construction.
        if (isExperiment) {            
            exportExperimentData();            
        } else {            
            exportSimulationData();
        }
    }

    /**
     * Runs on the event dispatch thread: asks for a file name, builds and writes the workbook
     * synchronously through saveResultsToFile, and reports the outcome in a message dialog.
     */
    private void jButtonExportDataMSExcelActionPerformed1(ActionEvent evt) {
        // canceled marks both a dismissed chooser and a caught exception, and finally uses it to
        // suppress the success message in both cases.
        boolean canceled = false;
        try {
            JFileChooser jf = new JFileChooser();

            FileNameExtensionFilter filter = new FileNameExtensionFilter("xlsx files", "xlsx", "xlsx");
            jf.setFileFilter(filter);
            // The filter only narrows what the chooser lists; the user can still type any name,
            // which is why the extension is checked below.
            int res = jf.showSaveDialog(this);
            if (res == JFileChooser.APPROVE_OPTION) {
                String filename = jf.getSelectedFile().getAbsolutePath();
                // endsWith is case sensitive: "results" becomes "results.xlsx", "results.xlsx" is
                // kept, and "RESULTS.XLSX" becomes "RESULTS.XLSX.xlsx".
                if (!filename.endsWith(".xlsx")) {
                    filename += ".xlsx";
                }
                // The wait cursor covers the workbook build and write, which block the dialog
                // until they finish.
                this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                
                this.saveResultsToFile(filename); 
            } else {
                canceled = true;
            }
        } catch (RuntimeException re) {
            canceled = true;
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(null, re.getMessage(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            canceled = true;
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
        } finally {
            // Always restores the default cursor; success is announced only when a file was chosen
            // and nothing was thrown.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if (!canceled) {
                JOptionPane.showMessageDialog(this, "The data has been successfully exported.", "Information", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    private void jButtonPlotDataActionPerformed(ActionEvent evt) {
        // The graph dialog gets no parent window plus this dialog's parameters and series; either
        // may be null, depending on which constructor and setters were used.
        JDialogTransientSimulationSimpleGraph dialog = new JDialogTransientSimulationSimpleGraph(null, true, parameters, series);

        // A null argument to setLocationRelativeTo centres the dialog on the screen.
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    /**
     * The file name travels through the fileName field rather than as an argument, so
     * createExcelFile depends on this assignment running first.
     */
    private void saveResultsToFile(String filename) throws Exception {
        fileName = filename;
        createExcelFile();
    }

    /**
     * Reveals the plot button only when setSeriesValues has stored a non-null array; otherwise it
     * does nothing, so call setSeriesValues first.
     */
    public void showPlotButton() {
        if (series != null) {
            jButtonPlotData.setVisible(true);
        }
    }

    /**
     * Builds the whole workbook in memory and then writes it to fileName in one pass; any
     * exception from building a sheet or writing goes back to the xlsx export handler, which shows
     * it.
     */
    private void createExcelFile() throws Exception {
        Workbook workbook = new XSSFWorkbook();
        // Simulation mode writes three sheets from the engine field; experiment mode puts an
        // ExperimentInfo sheet first and reads from the task experiment instead.
        if (!isExperiment) {
            Sheet sheet1 = workbook.createSheet("SimulationResult");
            Sheet sheet2 = workbook.createSheet("BatchesMeans");
            Sheet sheet3 = workbook.createSheet("FullEventData");
            createSheetSimulationResult(sheet1);
            createSheetBatchesMeans(sheet2);
            createSheetFullEventData(sheet3);
        } else { // Experiment
            Sheet sheet0 = workbook.createSheet("ExperimentInfo");
            Sheet sheet1 = workbook.createSheet("SimulationResult");
            Sheet sheet2 = workbook.createSheet("BatchesMeans");
            Sheet sheet3 = workbook.createSheet("FullEventData");

            createSheetExperimentInfo(sheet0);
            createSheetSimulationExperimentResult(sheet1);
            createSheetExperimentBatchesMeans(sheet2);
            createSheetExperimentFullEventData(sheet3);
        }
        // FileOutputStream creates or truncates the target file; finally closes the stream even
        // when the write throws, and whatever bytes were already written stay in the file.
        FileOutputStream fileOut = new FileOutputStream(new File(fileName));
        try {
            workbook.write(fileOut);
        } finally {
            fileOut.close();
        }
    }

    /**
     * Writes the header row of the experiment event sheet: an Experiment column, the five event
     * columns, then one column per reward measure of the task experiment's engine.
     */
    private void createSheetExperimentFullEventData(Sheet sheet) {
        int column = 0;
        int rowNum = 0;
        Row row = sheet.createRow(rowNum++);
        row.createCell(column++).setCellValue("Experiment");
        row.createCell(column++).setCellValue("Batch");
        row.createCell(column++).setCellValue("Index");
        row.createCell(column++).setCellValue("Global Time");
        row.createCell(column++).setCellValue("Transition");
        row.createCell(column++).setCellValue("Event's Delay");
        // Reward names follow the fixed columns in list order; with three rewards the header spans
        // columns 0 to 8.
        List<RewardMeasure> rewardList = getTaskExperiment().getEngine().getSimulationData().getRewardList();
        for (int i = 0; i < rewardList.size(); i++) {
            row.createCell(column++).setCellValue(rewardList.get(i).getName());
        }
        for (TransientSimulationExperimentResult result : getTaskExperiment().getExperimentData()) {
        }
    }

    /**
     * Writes a header row, then one row per aggregated event of the engine's simulation data, in
     * the order the list returns them.
     */
    private void createSheetFullEventData(Sheet sheet) {
        int column = 0;
        int rowNum = 0;
        Row row = sheet.createRow(rowNum++);
        row.createCell(column++).setCellValue("Batch");
        row.createCell(column++).setCellValue("Index");
        row.createCell(column++).setCellValue("Global Time");
        row.createCell(column++).setCellValue("Transition");
        row.createCell(column++).setCellValue("Event's Delay");
        // Reward names start at column 5, right after Event's Delay; with two rewards the header
        // fills columns 0 to 6.
        List<RewardMeasure> rewardList = engine.getSimulationData().getRewardList();
        for (int i = 0; i < rewardList.size(); i++) {
            row.createCell(column++).setCellValue(rewardList.get(i).getName());
        }
        for (StationarySimulationAggregatedEventData metric : engine.getSimulationData().getAggregatedEventDataList()) {
            // column is reset for each event row because the same counter was advanced across the
            // header.
            column = 0;
            row = sheet.createRow(rowNum++);
            // negative batch numbers belong to the warm-up period
            if (metric.getBatch() < 0) {
                row.createCell(column++).setCellValue("warmup");
            } else {
                row.createCell(column++).setCellValue(metric.getBatch());
            }
            // The Index cell holds the event's index, and the Global Time column that follows is
            // filled from getPeriod.
            row.createCell(column++).setCellValue(metric.getIndex());
            row.createCell(column++).setCellValue(metric.getPeriod());
            row.createCell(column++).setCellValue(metric.getTransition().getName());
            row.createCell(column++).setCellValue(metric.getEventDelay());
            // A null metrics list ends the row after Event's Delay. Otherwise each value goes into
            // the next column, so the first lands in column 5, under the first reward name when
            // the list follows reward order. A null element would throw NullPointerException when
            // unboxed to double.
            if (metric.getMetricsList() != null) {
                for (Double measure : metric.getMetricsList()) {
                    row.createCell(column++).setCellValue(measure);
                }
            }
        }
    }

    /**
     * Writes the header row of the experiment batch sheet: an Experiment column followed by the
     * same 26 columns as the simulation batch sheet.
     */
    private void createSheetExperimentBatchesMeans(Sheet sheet) {
        int column = 0;
        int rowNum = 0;
        // The confidence level is read once and embedded in two header texts; a level of 95.0
        // gives "CI LB(95.0)" and "CI UB(95.0)", following Java's double-to-string conversion.
        double CI = getTaskExperiment().getEngine().getStationaryParameters().getConfidenceLevel();
        Row row = sheet.createRow(rowNum++);
        row.createCell(column++).setCellValue("Experiment");
        row.createCell(column++).setCellValue("Metric");
        row.createCell(column++).setCellValue("Batch");
        row.createCell(column++).setCellValue("Sample Size, n");
        row.createCell(column++).setCellValue("CI LB(" + CI + ")");
        row.createCell(column++).setCellValue("CI UB(" + CI + ")");
        row.createCell(column++).setCellValue("Mean");
        row.createCell(column++).setCellValue("Midrange");
        row.createCell(column++).setCellValue("Minimum");
        row.createCell(column++).setCellValue("1st Quartile");
        row.createCell(column++).setCellValue("2nd Quartile");
        row.createCell(column++).setCellValue("3rd Quartile");
        row.createCell(column++).setCellValue("Maximum");
        row.createCell(column++).setCellValue("IQR");
        row.createCell(column++).setCellValue("Range");
        row.createCell(column++).setCellValue("RMS");
        row.createCell(column++).setCellValue("Variance, s^2");
        row.createCell(column++).setCellValue("St Dev, s");
        row.createCell(column++).setCellValue("Mean Abs Dev");
        row.createCell(column++).setCellValue("Coeff Of Var");
        row.createCell(column++).setCellValue("Sum");
        row.createCell(column++).setCellValue("Sum Sq");
        row.createCell(column++).setCellValue("Skewness");
        row.createCell(column++).setCellValue("Kurtosis");
        row.createCell(column++).setCellValue("Std Error");
        row.createCell(column++).setCellValue("Simulation Error");
        row.createCell(column++).setCellValue("Relative Error (%)");

        for (TransientSimulationExperimentResult result : getTaskExperiment().getExperimentData()) {
        }
    }

    /**
     * Writes a 26-column header, then one row per batch of each metric, with metrics in list order
     * and batches in the iteration order of the map each metric returns.
     */
    private void createSheetBatchesMeans(Sheet sheet) {
        int column = 0;
        int rowNum = 0;
        // The confidence level from the engine's stationary parameters appears only inside the two
        // CI header texts, not as a column.
        double CI = engine.getStationaryParameters().getConfidenceLevel();
        Row row = sheet.createRow(rowNum++);

        row.createCell(column++).setCellValue("Metric");
        row.createCell(column++).setCellValue("Batch");
        row.createCell(column++).setCellValue("Sample Size, n");
        row.createCell(column++).setCellValue("CI LB(" + CI + ")");
        row.createCell(column++).setCellValue("CI UB(" + CI + ")");
        row.createCell(column++).setCellValue("Mean");
        row.createCell(column++).setCellValue("Midrange");
        row.createCell(column++).setCellValue("Minimum");
        row.createCell(column++).setCellValue("1st Quartile");
        row.createCell(column++).setCellValue("2nd Quartile");
        row.createCell(column++).setCellValue("3rd Quartile");
        row.createCell(column++).setCellValue("Maximum");
        row.createCell(column++).setCellValue("IQR");
        row.createCell(column++).setCellValue("Range");
        row.createCell(column++).setCellValue("RMS");
        row.createCell(column++).setCellValue("Variance, s^2");
        row.createCell(column++).setCellValue("St Dev, s");
        row.createCell(column++).setCellValue("Mean Abs Dev");
        row.createCell(column++).setCellValue("Coeff Of Var");
        row.createCell(column++).setCellValue("Sum");
        row.createCell(column++).setCellValue("Sum Sq");
        row.createCell(column++).setCellValue("Skewness");
        row.createCell(column++).setCellValue("Kurtosis");
        row.createCell(column++).setCellValue("Std Error");
        row.createCell(column++).setCellValue("Simulation Error");
        row.createCell(column++).setCellValue("Relative Error (%)");

        for (StationarySimulationMetric metric : engine.getSimulationData().getSimulationMetricDataList()) {
            for (Map.Entry<Integer, Batch> entry : metric.getBatches().entrySet()) {
                column = 0;
                row = sheet.createRow(rowNum++);
                Batch b = entry.getValue();
                // Only full batches receive cell values.
                if (!b.isFull()) {
                    continue;
                }
                // The 26 value cells match the header one to one: name at column 0, batch index at
                // 1, sample size at 2, and so on up to the simulation relative error at column 25.
                row.createCell(column++).setCellValue(metric.getRewardMeasure().getName());
                row.createCell(column++).setCellValue(b.getIndex());
                row.createCell(column++).setCellValue(b.getSampleSize());
                row.createCell(column++).setCellValue(b.getLowerBoundConfidenceInterval());
                row.createCell(column++).setCellValue(b.getUpperBoundConfidenceInterval());
                row.createCell(column++).setCellValue(b.getMean());
                row.createCell(column++).setCellValue(b.getMidrange());
                row.createCell(column++).setCellValue(b.getMin());
                row.createCell(column++).setCellValue(b.getQ1());
                // The 2nd Quartile column is written from getMedian.
                row.createCell(column++).setCellValue(b.getMedian());
                row.createCell(column++).setCellValue(b.getQ3());
                row.createCell(column++).setCellValue(b.getMax());
                row.createCell(column++).setCellValue(b.getIqr());
                row.createCell(column++).setCellValue(b.getRange());
                row.createCell(column++).setCellValue(b.getRms());
                row.createCell(column++).setCellValue(b.getVariance());
                row.createCell(column++).setCellValue(b.getStandardDeviation());
                row.createCell(column++).setCellValue(b.getMad());
                row.createCell(column++).setCellValue(b.getCv());
                row.createCell(column++).setCellValue(b.getSum());
                row.createCell(column++).setCellValue(b.getSumOfSquares());
                row.createCell(column++).setCellValue(b.getSkewness());
                row.createCell(column++).setCellValue(b.getKurtosis());
                // The Std Error column is written from getError.
                row.createCell(column++).setCellValue(b.getError());

                row.createCell(column++).setCellValue(b.getSimulationError());
                // The last cell uses column without incrementing it, since nothing follows; it
                // lands at index 25, under Relative Error (%).
                row.createCell(column).setCellValue(b.getSimulationErrorPerc());
            }
        }
    }

    /**
     * Writes a header row of Experiment, Definition and Value in columns 0 to 2.
     */
    private void createSheetExperimentInfo(Sheet sheet) {
        int column = 0;
        int rowNum = 0;
        Row row = sheet.createRow(rowNum++);
        row.createCell(column++).setCellValue("Experiment");
        row.createCell(column++).setCellValue("Definition");
        row.createCell(column++).setCellValue("Value");
    }

    /**
     * Lays out the experiment result sheet: a title row, a subtitle row, then for each metric of
     * the task experiment's engine a block of 24 labelled rows in column 0 followed by two blank
     * rows.
     */
    private void createSheetSimulationExperimentResult(Sheet sheet) {
        int rowNum = 0;
        Row row;
        int restartRowNumber;
        int column;
        int experimentNumber;
        rowNum = 0;
        column = 0;
        // Row 0 holds the title, the bare increment leaves row 1 empty, row 2 holds the subtitle,
        // and the += 2 below moves rowNum from 3 to 5.
        row = sheet.createRow(rowNum++);
        row.createCell(0).setCellValue("STATIONARY SIMULATION RESULT");
        rowNum++;
        row = sheet.createRow(rowNum++);
        row.createCell(0).setCellValue("Descriptive Statistics");
        rowNum += 2; // blank row
        // The confidence level comes from the task experiment's engine and appears inside the two
        // confidence-interval labels of every block.
        double CI = getTaskExperiment().getEngine().getStationaryParameters().getConfidenceLevel();

        // Row 5 is created empty, so the first block starts at row 6; each block spans 24 rows
        // plus two blank ones, so with two metrics the blocks start at rows 6 and 32.
        row = sheet.createRow(rowNum++);
        column = 1;
        restartRowNumber = rowNum;
        for (StationarySimulationMetric metric : getTaskExperiment().getEngine().getSimulationData().getSimulationMetricDataList()) {
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Metric");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Sample Size, n");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Confidence Interval LB(" + CI + ")");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Confidence Interval UB(" + CI + ")");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Mean");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Midrange");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Minimum");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("1st Quartile");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("2nd Quartile");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("3rd Quartile");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Maximum");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("IQR");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Range");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("RMS");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Variance, s^2");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Standard Deviation, s");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Mean Absolute Deviation");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Coeff. Of Variation");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Sum");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Sum Sq");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Skewness");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Kurtosis");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Standard Error");
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Relative Error (%)");
            rowNum += 2; // blank row
        }
        experimentNumber = 0;
        column = 0;
    }

    /**
     * Writes one label and value block per engine metric in columns 0 and 1, after a title in row
     * 0 and a subtitle in row 2.
     */
    private void createSheetSimulationResult(Sheet sheet) {
        int rowNum = 0;
        Row row;

        row = sheet.createRow(rowNum++);
        row.createCell(0).setCellValue("STATIONARY SIMULATION RESULT");
        rowNum++;
        row = sheet.createRow(rowNum++);
        row.createCell(0).setCellValue("Descriptive Statistics");
        rowNum += 2; // blank row
        // Trace: rowNum is 3 after the subtitle and 5 after the skip, so the first metric block
        // fills rows 5 to 28, rows 29 and 30 stay blank, and the next block starts at row 31.
        double CI = engine.getStationaryParameters().getConfidenceLevel();

        for (StationarySimulationMetric metric : engine.getSimulationData().getSimulationMetricDataList()) {
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Metric");
            row.createCell(1).setCellValue(metric.getRewardMeasure().getName());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Sample Size, n");
            // The Sample Size row is filled from getLastFullBatch.
            row.createCell(1).setCellValue(metric.getLastFullBatch());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Confidence Interval LB(" + CI + ")");
            // Both interval bounds come from the metric; the level shown in their labels comes
            // from the engine's stationary parameters.
            row.createCell(1).setCellValue(metric.getLowerBoundConfidenceInterval());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Confidence Interval UB(" + CI + ")");
            row.createCell(1).setCellValue(metric.getUpperBoundConfidenceInterval());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Mean");
            row.createCell(1).setCellValue(metric.getMean());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Midrange");
            row.createCell(1).setCellValue(metric.getMidrange());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Minimum");
            row.createCell(1).setCellValue(metric.getMin());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("1st Quartile");
            row.createCell(1).setCellValue(metric.getQ1());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("2nd Quartile");
            row.createCell(1).setCellValue(metric.getMedian());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("3rd Quartile");
            row.createCell(1).setCellValue(metric.getQ3());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Maximum");
            row.createCell(1).setCellValue(metric.getMax());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("IQR");
            row.createCell(1).setCellValue(metric.getIqr());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Range");
            row.createCell(1).setCellValue(metric.getRange());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("RMS");
            row.createCell(1).setCellValue(metric.getRms());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Variance, s^2");
            row.createCell(1).setCellValue(metric.getVariance());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Standard Deviation, s");
            row.createCell(1).setCellValue(metric.getStandardDeviation());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Mean Absolute Deviation");
            row.createCell(1).setCellValue(metric.getMad());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Coeff. Of Variation");
            row.createCell(1).setCellValue(metric.getCv());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Sum");
            row.createCell(1).setCellValue(metric.getSum());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Sum Sq");
            row.createCell(1).setCellValue(metric.getSumOfSquares());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Skewness");
            row.createCell(1).setCellValue(metric.getSkewness());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Kurtosis");
            row.createCell(1).setCellValue(metric.getKurtosis());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Standard Error");
            // Standard Error is written from getError and Relative Error (%) from getErrorPerc in
            // the next row.
            row.createCell(1).setCellValue(metric.getError());
            row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("Relative Error (%)");
            row.createCell(1).setCellValue(metric.getErrorPerc());
            rowNum += 2; // blank row
        }
    }

    /**
     * Opens the dialog on its own in experiment mode, with a new owner frame and no engine,
     * parameters or task experiment.
     */
    public static void main(String args[]) {
        // Construction and display run on the event dispatch thread through invokeLater, as Swing
        // requires for building components.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                JDialogTransientSimulationExperimentProgress dialog = new JDialogTransientSimulationExperimentProgress(new JFrame(), true, true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // windowClosing fires when the user closes the window, before the
                        // DISPOSE_ON_CLOSE disposal, so this standalone run ends the JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Sets the experiment header text as given, replacing the initial "Experiment 1/10"
     * placeholder.
     */
    public void updateExperimentStatusLabel(String status) {
        jLabelExperimentStatus.setText(status);
    }

    /**
     * Like every update method here, it sets Swing component text directly, so Swing's
     * single-thread rule applies to its callers.
     */
    public void updateEstimatedReplicationsNumber(int v) {
        jLabelEstimatedReplications.setText(String.valueOf(v));
    }

    /**
     * Shows the number with String.valueOf, so any int, negative included, appears exactly as
     * passed.
     */
    public void updateCurrentReplication(int v) {
        jLabelCurrentReplication.setText(String.valueOf(v));
    }

    public void updateCurrentRun(int v) {
        jLabelCurrentRun.setText(String.valueOf(v));
    }

    /**
     * Becomes true once Stop is confirmed; nothing in this class resets it, so it stays true for
     * the dialog's life.
     */
    public boolean isToStopSimulation() {
        return stop;
    }
    
    /**
     * True while the Pause button shows Continue; the volatile read returns the latest click even
     * from another thread.
     */
    public boolean isToPauseSimulation() {
        return pause;
    }

    public void updateSimulationTime(double simulationTime) {
        // %.2f rounds to two decimals using the default locale and appends a newline, so 3.14159
        // gives "3.14" followed by a newline, with a comma separator under locales that use one.
        jLabelSimulationTime.setText(String.format("%.2f\n", simulationTime));
    }

    public void setSimulationGlobalTime(double globalTime) {
        // Uses the same format as the simulated time, so 1500.0 gives "1500.00" followed by a
        // newline.
        jLabelGlobalTime.setText(String.format("%.2f\n", globalTime));
    }

    public void updateNumberOfPoints(int numberOfPoints) {
        jLabelNumberOfPoints.setText(String.valueOf(numberOfPoints));
    }

    /**
     * Written as plain digits; the caption marks the unit as seconds.
     */
    public void updateMaxSimulationTime(int maxSimulationTime) {
        jLabelMaxSimulationTime.setText(String.valueOf(maxSimulationTime));
    }

    public void updateMinSimulationTime(int minSimulationTime) {
        jLabelMinSimulationTime.setText(String.valueOf(minSimulationTime));
    }

    /**
     * startTime must be a System.currentTimeMillis timestamp taken when the replication began; the
     * label then shows the time passed since then.
     */
    public void updateElapsedReplicationTime(long startTime) {
        jLabelElapsedReplicationTime.setText(updateElapsedTime(startTime));
    }

    /**
     * Same computation as the replication timer, behind the "Total elapsed time: " prefix, so a
     * start 3,605,000 ms ago gives "Total elapsed time: 1h 5s ".
     */
    public void updateElapsedSimulationTime(long startTime) {
        jLabelTotalElapsedSimulationTime.setText("Total elapsed time: " + updateElapsedTime(startTime));
    }

    /**
     * Turns a start timestamp into duration text by subtracting it from the current clock and
     * splitting the whole seconds into hours, minutes and seconds; each part carries a trailing
     * space.
     */
    private String updateElapsedTime(long elapsedTime) {
        // A start time later than the clock gives a negative difference, and integer division and
        // % then yield zero or negative parts, for example -1500 ms gives "-1s ".
        long miliseconds = System.currentTimeMillis() - elapsedTime;
        // Sub-second remainders are truncated: 3,725,999 ms is 3725 s, which gives 5 seconds, 62 %
        // 60 = 2 minutes and 1 hour.
        int seconds = (int) ((miliseconds / 1000) % 60);
        int minutes = (int) (((miliseconds / 1000) / 60) % 60);
        int hours = (int) (((miliseconds / 1000) / 60) / 60);
        String elapsedTimeS = "";
        // Hours are not wrapped into days, so 90,000,000 ms gives "25h ". Trace for 3,725,000 ms:
        // "1h ", then "2min ", then "5s ", giving "1h 2min 5s "; 3,600,000 ms returns only "1h ",
        // and 0 ms returns "0s ".
        if (hours > 0) {
            elapsedTimeS = elapsedTimeS.concat(hours + "h ");
        }
        if (minutes > 0) {
            elapsedTimeS = elapsedTimeS.concat(minutes + "min ");
        }

        // seconds are left out when they are zero and hours or minutes are shown
        if (!((hours > 0 || minutes > 0) && seconds == 0)) {
            elapsedTimeS = elapsedTimeS.concat(seconds + "s ");
        }

        return elapsedTimeS;
    }

    /**
     * Displays the transition count as plain digits.
     */
    public void updateNumberTransitions(int numberOfTransition) {
        jLabelNumberTransitions.setText(String.valueOf(numberOfTransition));
    }

    public void updateMinNumberOfFiringForEachTransition(int numberOfFiring) {
        jLabelMinNumberOfFiringForEachTransition.setText(String.valueOf(numberOfFiring));
    }

    /**
     * The count arrives as a long, so values beyond the int range still show in full.
     */
    public void updateNumberFiredTransitions(long number) {
        jLabelNumberFiredTransitions.setText(String.valueOf(number));
    }

    public void updateNumberTransitionsReachedMinFiringNumber(long number) {
        jLabelNumberTransitionsReachedMinNumberOfFiring.setText(String.valueOf(number));
    }

    public void updateNumberNonFiredTransitions(long number) {
        jLabelNumberNonFiredTransitions.setText(String.valueOf(number));
    }

    public void updateNumberTransitionFirings(long number) {
        jLabelNumberTransitionsFiring.setText(String.valueOf(number));
    }

    /**
     * Calls toString on the argument, so a null method throws NullPointerException.
     */
    public void updateResolutionMethod(TransientSimulationMethod method) {
        jLabelResolutionMethod.setText(method.toString());
    }

    /**
     * String.valueOf on a double always shows a decimal part, so 95 appears as "95.0" and 0.95 as
     * "0.95".
     */
    public void updateConfidenceLevel(double confidenceLevel) {
        jLabelConfidenceLevel.setText(String.valueOf(confidenceLevel));
    }

    /**
     * Shown with the same double-to-string conversion as the confidence level, so 5 appears as
     * "5.0".
     */
    public void updateMaxRelativeError(double maxRelativeError) {
        jLabelMaxRelativeError.setText(String.valueOf(maxRelativeError));
    }

    public void updateDoesItReachedMinimumError(boolean doesItReached) {
        // Maps true to "Yes" and false to "No" in the bold value label.
        jLabelDoesSimulationReachedMinimumError.setText(doesItReached ? "Yes" : "No");
    }

    /**
     * Replaces the whole log text on each call instead of appending, so callers pass the complete
     * log every time.
     */
    public void updateTransitionsFiringLog(String log) {
        jTextAreaTransitionsLog.setText(log);
    }

    /**
     * Shows a save chooser that opens in the user's home folder and lists only .txt files and
     * folders. It returns the chosen file, or null when nothing is chosen or the user declines to
     * overwrite an existing file.
     */
    private File showSaveFileDialog() {
        JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
        // FILES_ONLY keeps folders from being returned as the selection, though the filter below
        // still lists them for browsing.
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                // The guards reject a null file or name before any string test runs.
                if (f == null) {
                    return false;
                }

                if (f.getName() == null) {
                    return false;
                }

                // The test is case sensitive: "notes.txt" is listed, while "notes.TXT" is not.
                if (f.getName().endsWith(".txt")) {
                    return true;
                }

                // Directories are accepted so the user can still open folders while browsing.
                if (f.isDirectory()) {
                    return true;
                }

                return false;
            }

            @Override
            public String getDescription() {
                // Text shown in the chooser's file-type selector for this filter.
                return "Text File (*.txt)";
            }
        };

        fc.setFileFilter(fileFilter);
        fc.showSaveDialog(null);
        if (fc.getSelectedFile() == null) {
            return null;
        }
        if (fc.getSelectedFile() == null) {
            return null;
        } else if (fc.getSelectedFile().exists()) {
            // showConfirmDialog returns 0, OK_OPTION, only for OK; Cancel or closing the prompt
            // gives a non-zero code, and the method then returns null.
            int answer = JOptionPane.showConfirmDialog(null, fc.getSelectedFile() + " exists. Do you like to overwrite it?", "Confirmation", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (answer != 0) {
                return null;
            }
        }
        // No extension is added, so a name typed without .txt is returned exactly as typed.
        return fc.getSelectedFile();
    }

    /**
     * Written on the event thread by the Stop handler and read through isToStopSimulation;
     * volatile makes the write visible to a reading thread without locking.
     */
    private volatile boolean stop;
    /**
     * Toggled by the Pause handler and read through isToPauseSimulation, with the same volatile
     * visibility as stop.
     */
    private volatile boolean pause;
    /**
     * Set once by the constructor; it decides whether the experiment status panel shows and which
     * branch both export handlers take.
     */
    private boolean isExperiment;
    private boolean isReplication;
    /**
     * Set only by the engine-taking constructors and read by the three non-experiment sheet
     * builders; while it is null, the non-experiment xlsx export throws a NullPointerException,
     * which the export handler catches and reports in an error dialog.
     */
    private Engine engine;

    /**
     * Handed to the graph dialog by the plot handler; stays null with the engine-only and
     * three-argument constructors.
     */
    private TransientParameters parameters;
    /**
     * Source of the engine and experiment data for the experiment-mode sheets; set through
     * setTaskExperiment.
     */
    private ExperimentEngine.TransientSimulationTaskExperiment taskExperiment;
    /**
     * Raw array of lists supplied through setSeriesValues; null until then, which keeps
     * showPlotButton from revealing the plot button.
     */
    private List[] series;

    private List<TransientSimulationReplicationResult> transientSimulationReplicationsResults;

    /**
     * Carries the chosen path from saveResultsToFile to createExcelFile.
     */
    private String fileName;

    private JButton jButtonClose;
    private JButton jButtonExportData;
    private JButton jButtonExportDataMSExcel;
    private JButton jButtonPause;
    private JButton jButtonPlotData;
    private JButton jButtonStop;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelConfidenceLevel;
    private JLabel jLabelConfidenceLevel1;
    private JLabel jLabelCurrentReplication;
    private JLabel jLabelCurrentRun;
    private JLabel jLabelDoesSimulationReachedMinimumError;
    private JLabel jLabelElapsedReplicationTime;
    private JLabel jLabelEstimatedReplications;
    private JLabel jLabelExperimentStatus;
    private JLabel jLabelFiredTransitions2;
    private JLabel jLabelFiredTransitions3;
    private JLabel jLabelGlobalTime;
    private JLabel jLabelMaxRelativeError;
    private JLabel jLabelMaxSimulationTime;
    private JLabel jLabelMinNumberOfFiringForEachTransition;
    private JLabel jLabelMinSimulationTime;
    private JLabel jLabelNumberFiredTransitions;
    private JLabel jLabelNumberNonFiredTransitions;
    private JLabel jLabelNumberNonFiredTransitions1;
    private JLabel jLabelNumberOfPoints;
    private JLabel jLabelNumberTransitions;
    private JLabel jLabelNumberTransitionsFiring;
    private JLabel jLabelNumberTransitionsReachedMinNumberOfFiring;
    private JLabel jLabelResolutionMethod;
    private JLabel jLabelSimulationProgress;
    private JLabel jLabelSimulationTime;
    private JLabel jLabelTotalElapsedSimulationTime;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPanel jPanelExperimentStatus;
    /**
     * Current-replication bar, exposed through getjProgressBarCurrentReplication for callers to
     * drive.
     */
    private JProgressBar jProgressBarCurrentRun;
    private JProgressBar jProgressBarExperiment;
    /**
     * Overall simulation bar, exposed through getjProgressBar for callers to drive.
     */
    private JProgressBar jProgressBarSimulation;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator4;
    private JTabbedPane jTabbedPane1;
    /**
     * Output area on the first tab, filled only by callers through getjTextAreaOutputTask.
     */
    private JTextArea jTextAreaOutputTask;
    /**
     * Transitions log area on the second tab, replaced as a whole by updateTransitionsFiringLog.
     */
    private JTextArea jTextAreaTransitionsLog;

    private void exportExperimentData() throws HeadlessException {
    }

    private void exportSimulationData() throws HeadlessException {
    }
}
