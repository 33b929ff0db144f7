/*
 * Swing dialog that collects simulation settings and turns them into engine parameter objects. The
 * constructor builds the form, hides the transient rows unless a positive time is given, hides the
 * stationary rows unless asked for, and then sizes the window from those two choices. Pressing Set
 * checks every field, builds both a TransientParameters and a StationaryParameters from the same
 * text fields, marks the dialog as edited and disposes it. The caller reads the getters and
 * isEdited after the dialog closes. Cancel, or closing the window, leaves edited false.
 */
package org.obnotec.tools.rbd.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;

/**
 * Dialog whose results stay on the instance after disposal, so the opener can read them once a
 * modal show returns.
 */
public class JDSimulationParameter extends JDialogBase {
    /**
     * Null until Set succeeds. It is built even when the transient rows are hidden, from whatever
     * text those fields hold.
     */
    private TransientParameters transientParameters;
    /**
     * Null until Set succeeds. Like the transient object, it is built whether or not its rows are
     * shown.
     */
    private StationaryParameters stationaryParameters;

    /**
     * Set to true only after validation and both parameter objects succeed. Cancel sets it false,
     * and a window close leaves the default false.
     */
    private boolean edited;
    /**
     * Fixed in the constructor and read by configureWindowSize to add height for the two transient
     * rows.
     */
    private final boolean showTransientFields;
    private final boolean showStationaryFields;

    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabelBatch;
    private JLabel jLabelSamplings;
    private JLabel jLabelTime;
    private JLabel jLabelWarmup;
    private JPanel jPanel1;
    private JPanel jPanelSimulationData;
    private JSeparator jSeparator1;
    private JSeparator jSeparator10;
    private JSeparator jSeparator12;
    private JSeparator jSeparator14;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JTextField jTextFieldBatchSize;
    private JTextField jTextFieldConfidenceLevel;
    private JTextField jTextFieldMaxRelativeError;
    private JTextField jTextFieldMaxSimulationRealTime;
    private JTextField jTextFieldNumberSamplingPoints;
    private JTextField jTextFieldTime;
    private JTextField jTextFieldWarmupPeriod;

    /**
     * Creates new form JDSimulationParameter
     *
     * @param parent       window
     * @param modal        window
     * @param isStationary True if it is for stationary simulation, false
     *                     otherwise.
     * @param time         set to 0 if it is not for transient simulation. Otherwise, informs the
     *                     value for the time field.
     * @param points       set to 0 if it is not for transient simulation. Otherwise, informs the
     *                     value for the number of sampling points field.
     */
    public JDSimulationParameter(Frame parent, boolean modal,
                                 boolean isStationary, double time, double points) {
        // The components must exist before the visibility and text calls below touch them.
        super(parent, modal);
        initComponents();

        // A time of zero or less means no transient simulation. The hidden fields then keep their
        // defaults (50000 and 30), which still pass validateFields. Points are only written when
        // time is positive.
        if (time > 0) {
            showTransientFields(true);
            this.showTransientFields = true;
            // String.valueOf on a double always gives a decimal form, e.g. 30 becomes "30.0". The
            // sampling-points field tolerates this because it is parsed as a double and then
            // truncated.
            jTextFieldTime.setText(String.valueOf(time));
            jTextFieldNumberSamplingPoints.setText(String.valueOf(points));
        } else {
            this.showTransientFields = false;
            showTransientFields(false);
        }

        // The stationary rows (warm-up and batch size) are shown or hidden only from this flag,
        // independent of time.
        this.showStationaryFields = isStationary;
        showStationaryFields(isStationary);

        // Must run after both final flags are assigned, because the window height is derived from
        // them. It replaces the size that pack() set in initComponents.
        configureWindowSize();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jButton1 = new JButton();
        jButton2 = new JButton();
        jPanelSimulationData = new JPanel();
        jTextFieldConfidenceLevel = new JTextField();
        jLabel1 = new JLabel();
        jSeparator2 = new JSeparator();
        jLabel2 = new JLabel();
        jTextFieldMaxRelativeError = new JTextField();
        jSeparator1 = new JSeparator();
        jTextFieldMaxSimulationRealTime = new JTextField();
        jLabel5 = new JLabel();
        jSeparator10 = new JSeparator();
        jLabelSamplings = new JLabel();
        jTextFieldNumberSamplingPoints = new JTextField();
        jTextFieldTime = new JTextField();
        jSeparator3 = new JSeparator();
        jLabelTime = new JLabel();
        jSeparator14 = new JSeparator();
        jSeparator4 = new JSeparator();
        jSeparator12 = new JSeparator();
        jLabelWarmup = new JLabel();
        jTextFieldWarmupPeriod = new JTextField();
        jLabelBatch = new JLabel();
        jTextFieldBatchSize = new JTextField();
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();

        // Disposing on close, without setting edited, makes a window close behave like Cancel for
        // the caller.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Simulation Parameters");
        setResizable(false);

        // Set runs validation and builds the parameters; see jButton1ActionPerformed.
        jButton1.setText("Set");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Cancel");
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Defaults are shown as percentages. setStationaryParameters divides them by 100, so 95
        // becomes 0.95.
        jTextFieldConfidenceLevel.setText("95");

        jLabel1.setText("Confidence Level %");

        jLabel2.setText("Max. Relative Error %");

        jTextFieldMaxRelativeError.setText("10");
        jTextFieldMaxRelativeError.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jTextFieldMaxRelativeErrorActionPerformed(evt);
            }
        });

        // The value is in seconds and is multiplied by 1000 when parsed. The default 0 passes
        // validation because only negatives are rejected.
        jTextFieldMaxSimulationRealTime.setText("0");

        jLabel5.setText("Max. Simulation Time (sec)");

        jLabelSamplings.setText("# Sampling Points");

        jTextFieldNumberSamplingPoints.setText("30");

        // Overwritten by the constructor when a positive time is passed. Otherwise it stays hidden
        // with this value, so validation of "Time" still passes.
        jTextFieldTime.setText("50000");

        jLabelTime.setText("Time");

        jLabelWarmup.setText("Min. Warm-up Time");

        jTextFieldWarmupPeriod.setText("50");

        jLabelBatch.setText("Batch Size");

        jTextFieldBatchSize.setText("30");
        jTextFieldBatchSize.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jTextFieldBatchSizeActionPerformed(evt);
            }
        });

        // The form's rows run top to bottom: confidence, relative error, max real time, time,
        // sampling points, warm-up, batch size, with a separator between rows. GroupLayout honors
        // component visibility by default, so rows hidden by the show methods take no space.
        GroupLayout jPanelSimulationDataLayout = new GroupLayout(jPanelSimulationData);
        jPanelSimulationData.setLayout(jPanelSimulationDataLayout);
        // Labels are left-aligned and text fields are pushed right by a flexible gap, with most
        // fields at a fixed 75 or 76 pixel width.
        jPanelSimulationDataLayout.setHorizontalGroup(
            jPanelSimulationDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSimulationDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator2)
                    .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(jTextFieldConfidenceLevel, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jSeparator1)
                    .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(jTextFieldMaxRelativeError, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jSeparator10)
                    .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
                        .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldMaxSimulationRealTime, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jSeparator3)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelSimulationDataLayout.createSequentialGroup()
                        .addComponent(jLabelTime)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(jTextFieldTime, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
                        .addComponent(jLabelSamplings)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(jTextFieldNumberSamplingPoints, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jSeparator14)
                    .addComponent(jSeparator12)
                    .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
                        .addComponent(jLabelWarmup, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(10, 10, 10)
                        .addComponent(jTextFieldWarmupPeriod, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jSeparator4, GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
                        .addComponent(jLabelBatch)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(jTextFieldBatchSize, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The vertical order must match the row order of the horizontal group. Each label and
        // field pair shares a baseline.
        jPanelSimulationDataLayout.setVerticalGroup(
            jPanelSimulationDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSimulationDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldConfidenceLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSimulationDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMaxRelativeError, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSimulationDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jTextFieldMaxSimulationRealTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator10, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSimulationDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelTime, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSimulationDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSamplings)
                    .addComponent(jTextFieldNumberSamplingPoints, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSimulationDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelWarmup, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldWarmupPeriod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSimulationDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelBatch, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldBatchSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Etched banner at the top with two fixed lines of text. The text says non-exponential
        // distributions were detected.
        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jLabel3.setText("Non-exponential distributions detected.");

        jLabel4.setText("Please, provide the parameters for the simulation.");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The content pane stacks the banner, the form and the button row. The buttons are offset
        // 143 pixels from the left edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(143, 143, 143)
                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                    .addComponent(jPanelSimulationData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addComponent(jPanelSimulationData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
                .addContainerGap())
        );

        // pack computes a preferred size, but configureWindowSize later replaces it with a fixed
        // size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The order matters. Validation runs first, so parse errors arrive with field-specific
     * messages before either builder parses the same text again. Any exception, whether from
     * validation or a builder, shows its message in an error box with no parent window. The dialog
     * then stays open with edited unchanged, and a parameter object may already have been
     * replaced.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        try {
            validateFields();
            setTransientParameters();
            setStationaryParameters();
            // Set only after both objects are built, so isEdited true implies both getters are
            // non-null.
            edited = true;
            dispose();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error",
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Set the stationary parameter object based on the fields in the window.
     *
     * @throws NumberFormatException if some field is not a number.
     */
    private void setStationaryParameters() throws NumberFormatException {
        // Reads the same confidence and error fields as the transient builder, but converts them
        // to fractions below.
        double confidenceLevel = Double.parseDouble(jTextFieldConfidenceLevel.getText());
        double maxRelativeError = Double.parseDouble(jTextFieldMaxRelativeError.getText());
        // Minimum firings, minimum real time, batch counts and the experiment flag are fixed here
        // and not editable in the dialog.
        int minFiringForEachTransition = 0;
        int minWarmUpTime = Integer.parseInt(jTextFieldWarmupPeriod.getText());
        // Seconds to milliseconds, e.g. 60 becomes 60000.
        long maxRealSimulationTime = Long.parseLong(jTextFieldMaxSimulationRealTime.getText()) * 1000; // Convert to milliseconds
        long minRealSimulationTime = 0;
        int batchSize = Integer.parseInt(jTextFieldBatchSize.getText());
        int numberOfBatches = 10;
        int minNumberOfBatches = 10;
        boolean isExperiment = false;

        // Example: a confidence of 95 becomes 0.95 and a relative error of 10 becomes 0.1.
        confidenceLevel = confidenceLevel / 100; // Convert from
        // percentage to fraction
        maxRelativeError = maxRelativeError / 100; // Convert from
        // percentage to fraction

        stationaryParameters = new StationaryParameters(confidenceLevel,
            maxRelativeError, minFiringForEachTransition, minWarmUpTime,
            maxRealSimulationTime, minRealSimulationTime, isExperiment,
            batchSize, numberOfBatches, minNumberOfBatches);
    }

    /**
     * Set the transient parameter object based on the fields in the window.
     *
     * @throws NumberFormatException if some field is not a number.
     */
    private void setTransientParameters() throws NumberFormatException {
        // Confidence and error are passed to TransientParameters as typed, e.g. 95 and 10, without
        // the division by 100 done in setStationaryParameters.
        double confidenceLevel = Double.parseDouble(jTextFieldConfidenceLevel.getText());
        double maxRelativeError = Double.parseDouble(jTextFieldMaxRelativeError.getText());
        double maxSimulationTime = Double.parseDouble(jTextFieldTime.getText());
        // Parsed as an int here, whereas validateFields parses the same field as a long. The
        // result is in milliseconds, e.g. 120 becomes 120000.
        int maxSimulationRealTime = Integer.parseInt(jTextFieldMaxSimulationRealTime.getText()) * 1000; // Convert to milliseconds
        // Parsed as a double and truncated toward zero, so "30.0" from the constructor gives 30
        // and "30.9" also gives 30.
        long samplingPoints = (long) Double.parseDouble(jTextFieldNumberSamplingPoints.getText());
        // A relative path, so it resolves against the process working directory.
        File file = new File("output.tmp");

        transientParameters = new TransientParameters(confidenceLevel,
            maxRelativeError, maxSimulationRealTime, maxSimulationTime,
            samplingPoints, file, true);
    }

    /**
     * Validates all information given by user.
     *
     * @throws Exception if something is wrong.
     */
    private void validateFields() throws Exception {
        // Zero initial values are never used. Each one is overwritten by a successful parse or the
        // method exits by throwing.
        double confidenceLevel = 0;
        double maxRelativeError = 0;
        int minWarmUpTime = 0;
        int batchSize = 0;
        long maxRealSimulationTime = 0;
        double maxSimulationTime = 0;
        long samplingPoints = 0;

        // Every field is parsed, hidden ones included, in form order. The first unparsable field
        // decides the message, and no range check runs until all parses succeed.
        try {
            confidenceLevel = Double.parseDouble(jTextFieldConfidenceLevel.getText());
        } catch (Exception e) {
            throw new Exception("Value for field \"Confidence Level %\" is not valid.");
        }

        try {
            maxRelativeError = Double.parseDouble(jTextFieldMaxRelativeError.getText());
        } catch (Exception e) {
            throw new Exception("Value for field \"Max. Relative Error %\" is not valid.");
        }

        try {
            // Multiplied by 1000 to match the builders. The sign is unchanged, so the later check
            // that it is at least zero works the same in seconds.
            maxRealSimulationTime = Long.parseLong(jTextFieldMaxSimulationRealTime.getText()) * 1000;
        } catch (Exception e) {
            throw new Exception("Value for field \"Max. Simulation Time\" is not valid.");
        }
        try {
            maxSimulationTime = Double.parseDouble(jTextFieldTime.getText());
        } catch (Exception e) {
            throw new Exception("Value for field \"Time\" is not valid.");
        }
        try {
            // Truncated the same way as in setTransientParameters, so "0.5" parses to 0 and then
            // fails the check that it is greater than 0.
            samplingPoints = (long) Double.parseDouble(jTextFieldNumberSamplingPoints.getText());
        } catch (Exception e) {
            throw new Exception("Value for field \"# Sampling Points\" is not valid.");
        }
        try {
            minWarmUpTime = Integer.parseInt(jTextFieldWarmupPeriod.getText());
        } catch (Exception e) {
            throw new Exception("Value for field \"Min. Warm-up Time\" is not valid.");
        }
        try {
            batchSize = Integer.parseInt(jTextFieldBatchSize.getText());
        } catch (Exception e) {
            throw new Exception("Value for field \"Batch Size\" is not valid.");
        }

        // Both ends are inclusive, so 0 and 100 are accepted.
        if (confidenceLevel < 0 || confidenceLevel > 100) {
            throw new Exception("\"Confidence Level %\" must be a value between 0 and 100.");
        }

        if (maxRelativeError < 0) {
            throw new Exception("\"Max. Relative Error %\" must be a value greater than or equal to 0.");
        }

        if (maxRealSimulationTime < 0) {
            throw new Exception("\"Max. Simulation Time\" must be a value greater than or equal to 0.");
        }

        // Time must be strictly positive, unlike the other durations, which may be zero.
        if (maxSimulationTime <= 0) {
            throw new Exception("\"Time\" must be a value greater than 0.");
        }

        if (samplingPoints <= 0) {
            throw new Exception("\"# Sampling Points\" must be a value greater than 0.");
        }

        if (minWarmUpTime < 0) {
            throw new Exception("\"Min. Warm-up Time\" must be a value greater than or equal to 0.");
        }

        // Batch size must be at least 1. Warm-up time may be 0.
        if (batchSize <= 0) {
            throw new Exception("\"Batch Size\" must be a value greater than 0.");
        }
    }

    private void jTextFieldMaxRelativeErrorActionPerformed(ActionEvent evt) {
    }

    /**
     * Leaves both parameter objects as they are, which is null unless an earlier Set succeeded on
     * this instance.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        edited = false;
        dispose();
    }

    private void jTextFieldBatchSizeActionPerformed(ActionEvent evt) {
    }

    // <editor-fold defaultstate="collapsed" desc="Getters">
    /**
     * Return the transient parameters for transient simulation, or null if
     * the user did not set the parameters.
     *
     * @return the transient parameters for transient simulation, or null if
     * the user did not set the parameters.
     */
    public TransientParameters getTransientParameters() {
        // Valid to read after the dialog is disposed, since disposal does not clear this field.
        return transientParameters;
    }

    /**
     * Return the stationary parameters for stationary simulation, or null if
     * the user did not set the parameters.
     *
     * @return the stationary parameters for stationary simulation, or null if
     * the user did not set the parameters.
     */
    public StationaryParameters getStationaryParameters() {
        return stationaryParameters;
    }

    /**
     * Return true if the user set the parameters.
     *
     * @return true if the user set the parameters.
     */
    public boolean isEdited() {
        return edited;
    }// </editor-fold>

    /**
     * Configure the size of the window based on the fields are shown.
     */
    private void configureWindowSize() {
        // Base size for the banner, the three always-shown rows and the buttons. Each shown group
        // adds 80 pixels, so both groups give 342 by 440 and neither gives 342 by 280.
        int width = 342;
        int height = 280;
        if (showStationaryFields) {
            height += 80;
        }
        if (showTransientFields) {
            height += 80;
        }
        setSize(width, height);
    }

    /**
     * Show/hide the fields related to transient simulation.
     *
     * @param isVisible true to show the transient fields.
     */
    private void showTransientFields(boolean isVisible) {
        // Each group covers two rows, and each row toggles its label, field and following
        // separator together, so no separator is left behind a hidden row.
        jLabelTime.setVisible(isVisible);
        jTextFieldTime.setVisible(isVisible);
        jSeparator3.setVisible(isVisible);

        jLabelSamplings.setVisible(isVisible);
        jTextFieldNumberSamplingPoints.setVisible(isVisible);
        jSeparator14.setVisible(isVisible);
    }

    /**
     * Show/hide the fields related to stationary simulation.
     *
     * @param isVisible true to show the stationary fields.
     */
    private void showStationaryFields(boolean isVisible) {
        // Hides only the warm-up and batch-size rows. The confidence, error and max real time rows
        // are always shown because both simulation kinds use them.
        jLabelWarmup.setVisible(isVisible);
        jTextFieldWarmupPeriod.setVisible(isVisible);
        jSeparator12.setVisible(isVisible);

        jLabelBatch.setVisible(isVisible);
        jTextFieldBatchSize.setVisible(isVisible);
        jSeparator4.setVisible(isVisible);
    }
}
