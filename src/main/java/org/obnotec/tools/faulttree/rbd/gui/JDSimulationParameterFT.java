/*
 * Modal dialog that collects simulation settings and turns them into a TransientParameters and a
 * StationaryParameters object. The constructor builds the form, then hides the transient rows
 * (time and sampling points) unless a positive time is given, hides the stationary rows (warm-up
 * and batch size) unless isStationary is true, and sizes the window to match. "Set" checks every
 * field, builds both parameter objects from the text fields, marks the dialog as edited and
 * disposes it; on any error it shows a message and stays open. Callers read isEdited and the two
 * getters after the dialog closes.
 */
package org.obnotec.tools.faulttree.rbd.gui;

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

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;

/**
 *
 * Indicates the Simulation parameters of simulation of the distributions.
 *
 */
public class JDSimulationParameterFT extends JDialogBase {

    /**
     * Null until "Set" succeeds; built from the current text even when its rows are hidden.
     */
    private TransientParameters transientParameters;
    /**
     * Null until "Set" succeeds; built even when the stationary rows are hidden, using whatever
     * those hidden fields still hold.
     */
    private StationaryParameters stationaryParameters;
    /**
     * Becomes true only after validation and both parameter builds succeed. "Cancel" and closing
     * the window leave it false.
     */
    private boolean edited;
    /**
     * Remembers whether the transient rows are shown, so that setWindow can add their height
     * later.
     */
    private final boolean showTransientFields;

    /**
     * Creates new form JDSimulationParameterFT
     */
    public JDSimulationParameterFT(java.awt.Frame parent, boolean modal,
            boolean isStationary, double time, double points) {
        // initComponents must run before anything below, because the visibility and text calls use
        // the components it creates.
        super(parent, modal);
        initComponents();

        // A positive time means transient results are wanted. The time and points are copied into
        // the fields. Because points is a double, the field gets text such as "30.0", which is why
        // the sampling points are later parsed with Double.parseDouble and not Long.parseLong.
        if (time > 0) {
            showTransientFields(true);
            // The final field has to be assigned on both branches. It also has to be set before
            // setWindow runs, because setWindow reads it.
            showTransientFields = true;
            jTextFieldTime.setText(String.valueOf(time));
            jTextFieldNumberSamplingPoints.setText(String.valueOf(points));
        } else {
            // With time of zero or less, the transient rows stay hidden. Their default texts
            // ("50000" and "30") are still validated and parsed on "Set".
            showTransientFields = false;
            showTransientFields(false);
        }

        // Runs last, so the stationary visibility and the final window size are applied after the
        // transient choice above.
        setWindow(isStationary);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
//GEN-BEGIN:initComponents
private void initComponents()
{
  this.jButton1 = new javax.swing.JButton();
  this.jButton2 = new javax.swing.JButton();
  this.jPanelSimulationData = new javax.swing.JPanel();
  this.jTextFieldConfidenceLevel = new javax.swing.JTextField();
  this.jLabel1 = new javax.swing.JLabel();
  this.jSeparator2 = new javax.swing.JSeparator();
  this.jLabel2 = new javax.swing.JLabel();
  this.jTextFieldMaxRelativeError = new javax.swing.JTextField();
  this.jSeparator1 = new javax.swing.JSeparator();
  this.jTextFieldMaxSimulationRealTime = new javax.swing.JTextField();
  this.jLabel5 = new javax.swing.JLabel();
  this.jSeparator10 = new javax.swing.JSeparator();
  this.jLabelSamplings = new javax.swing.JLabel();
  this.jTextFieldNumberSamplingPoints = new javax.swing.JTextField();
  this.jTextFieldTime = new javax.swing.JTextField();
  this.jSeparator3 = new javax.swing.JSeparator();
  this.jLabelTime = new javax.swing.JLabel();
  this.jSeparator14 = new javax.swing.JSeparator();
  this.jSeparator4 = new javax.swing.JSeparator();
  this.jSeparator12 = new javax.swing.JSeparator();
  this.jLabelWarmup = new javax.swing.JLabel();
  this.jTextFieldWarmupPeriod = new javax.swing.JTextField();
  this.jLabelBatch = new javax.swing.JLabel();
  this.jTextFieldBatchSize = new javax.swing.JTextField();
  this.jPanel1 = new javax.swing.JPanel();
  this.jLabel3 = new javax.swing.JLabel();
  this.jLabel4 = new javax.swing.JLabel();

  // Closing the window with its title-bar button disposes it just like "Cancel", so edited stays
  // false and both parameter objects stay null.
  setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
  setTitle("Simulation Parameters");
  setResizable(false);

  // "Set" is routed through jButton1ActionPerformed, which does the validation and builds the
  // parameters.
  this.jButton1.setText("Set");
  this.jButton1.addActionListener(new java.awt.event.ActionListener()
  {
    public void actionPerformed(java.awt.event.ActionEvent evt)
    {
      JDSimulationParameterFT.this.jButton1ActionPerformed(evt);
    }
  });

  this.jButton2.setText("Cancel");
  this.jButton2.addActionListener(new java.awt.event.ActionListener()
  {
    public void actionPerformed(java.awt.event.ActionEvent evt)
    {
      JDSimulationParameterFT.this.jButton2ActionPerformed(evt);
    }
  });

  // Default field texts: confidence 95%, max relative error 10%, max real simulation time 0
  // seconds, 30 sampling points, time 50000, warm-up 50 and batch size 30.
  this.jTextFieldConfidenceLevel.setText("95");

  this.jLabel1.setText("Confidence Level %");

  this.jLabel2.setText("Max. Relative Error %");

  this.jTextFieldMaxRelativeError.setText("10");
  this.jTextFieldMaxRelativeError.addActionListener(new java.awt.event.ActionListener()
  {
    public void actionPerformed(java.awt.event.ActionEvent evt)
    {
      JDSimulationParameterFT.this.jTextFieldMaxRelativeErrorActionPerformed(evt);
    }
  });

  // The value is entered in seconds and multiplied by 1000 wherever it is read.
  this.jTextFieldMaxSimulationRealTime.setText("0");

  this.jLabel5.setText("Max. Simulation Time (sec)");

  this.jLabelSamplings.setText("# Sampling Points");

  this.jTextFieldNumberSamplingPoints.setText("30");

  this.jTextFieldTime.setText("50000");

  this.jLabelTime.setText("Time");

  this.jLabelWarmup.setText("Min. Warm-up Time");

  this.jTextFieldWarmupPeriod.setText("50");

  this.jLabelBatch.setText("Batch Size");

  this.jTextFieldBatchSize.setText("30");

  // Each row of the data panel is a label and a text field, with a separator under it. GroupLayout
  // honours visibility by default, so hiding a row's components collapses its space instead of
  // leaving a gap.
  javax.swing.GroupLayout jPanelSimulationDataLayout = new javax.swing.GroupLayout(this.jPanelSimulationData);
  this.jPanelSimulationData.setLayout(jPanelSimulationDataLayout);
  jPanelSimulationDataLayout.setHorizontalGroup(
    jPanelSimulationDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanelSimulationDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addComponent(this.jSeparator2)
        .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
          .addComponent(this.jLabel1)
          .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
          .addComponent(this.jTextFieldConfidenceLevel, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addComponent(this.jSeparator1)
        .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
          .addComponent(this.jLabel2)
          .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
          .addComponent(this.jTextFieldMaxRelativeError, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addComponent(this.jSeparator10)
        .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
          .addComponent(this.jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
          .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(this.jTextFieldMaxSimulationRealTime, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addComponent(this.jSeparator3)
        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelSimulationDataLayout.createSequentialGroup()
          .addComponent(this.jLabelTime)
          .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
          .addComponent(this.jTextFieldTime, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
          .addComponent(this.jLabelSamplings)
          .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
          .addComponent(this.jTextFieldNumberSamplingPoints, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addComponent(this.jSeparator14)
        .addComponent(this.jSeparator12)
        .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
          .addComponent(this.jLabelWarmup, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGap(10)
          .addComponent(this.jTextFieldWarmupPeriod, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addComponent(this.jSeparator4, javax.swing.GroupLayout.Alignment.TRAILING)
        .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
          .addComponent(this.jLabelBatch)
          .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
          .addComponent(this.jTextFieldBatchSize, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)))
      .addContainerGap())
  );
  // The vertical order of the rows is confidence, relative error, real time, time, sampling
  // points, warm-up and batch size. The label heights are fixed at 20 pixels.
  jPanelSimulationDataLayout.setVerticalGroup(
    jPanelSimulationDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(jPanelSimulationDataLayout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanelSimulationDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
        .addComponent(this.jTextFieldConfidenceLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addComponent(this.jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(this.jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanelSimulationDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
        .addComponent(this.jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addComponent(this.jTextFieldMaxRelativeError, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(this.jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanelSimulationDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
        .addComponent(this.jLabel5)
        .addComponent(this.jTextFieldMaxSimulationRealTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(this.jSeparator10, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanelSimulationDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
        .addComponent(this.jTextFieldTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addComponent(this.jLabelTime, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(this.jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanelSimulationDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
        .addComponent(this.jLabelSamplings)
        .addComponent(this.jTextFieldNumberSamplingPoints, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(this.jSeparator14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanelSimulationDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
        .addComponent(this.jLabelWarmup, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addComponent(this.jTextFieldWarmupPeriod, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(this.jSeparator12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanelSimulationDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
        .addComponent(this.jLabelBatch, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addComponent(this.jTextFieldBatchSize, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(this.jSeparator4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
  );

  // An etched panel at the top holds the two lines of notice text.
  this.jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

  this.jLabel3.setText("Non-exponential distributions detected.");

  this.jLabel4.setText("Please, provide the parameters for the simulation.");

  javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(this.jPanel1);
  this.jPanel1.setLayout(jPanel1Layout);
  jPanel1Layout.setHorizontalGroup(
    jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(jPanel1Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addComponent(this.jLabel3)
        .addComponent(this.jLabel4))
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
  );
  jPanel1Layout.setVerticalGroup(
    jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(jPanel1Layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(this.jLabel3)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(this.jLabel4)
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
  );

  // The content pane stacks the notice panel, the data panel and then the button row. The button
  // row starts 143 pixels in from the left.
  javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
  getContentPane().setLayout(layout);
  layout.setHorizontalGroup(
    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(layout.createSequentialGroup()
      .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
        .addGroup(layout.createSequentialGroup()
          .addGap(143)
          .addComponent(this.jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
          .addComponent(this.jButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addComponent(this.jPanelSimulationData, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addGap(0, 0, Short.MAX_VALUE))
    .addGroup(layout.createSequentialGroup()
      .addGap(6)
      .addComponent(this.jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addContainerGap())
  );
  layout.setVerticalGroup(
    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(layout.createSequentialGroup()
      .addGap(6)
      .addComponent(this.jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
      .addComponent(this.jPanelSimulationData, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
        .addComponent(this.jButton1)
        .addComponent(this.jButton2))
      .addContainerGap())
  );

  // pack sets a preferred size here, but setWindow later overrides it with setSize.
  pack();
}//GEN-END:initComponents

    /**
     * Validation runs first, so a bad entry is reported with its field name and not as a raw parse
     * error. Edited is set and the dialog is closed only after both parameter objects are built.
     * Any exception leaves the dialog open for correction.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
    {//GEN-HEADEREND:event_jButton1ActionPerformed
        try {
            validateFields();
            setTransientParameters();
            setStationaryParameters();
            edited = true;
            dispose();
        } catch (Exception e) {
            // The message dialog has no parent component, so it is centred on the screen and not
            // over this dialog.
            javax.swing.JOptionPane.showMessageDialog(null, e.getMessage(), "Error",
                    javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Only reached after validateFields has passed, so these parses succeed. The
     * NumberFormatException in the signature is still caught by the caller.
     */
    private void setStationaryParameters() throws NumberFormatException {
        double confidenceLevel = Double.parseDouble(jTextFieldConfidenceLevel.getText());
        double maxRelativeError = Double.parseDouble(jTextFieldMaxRelativeError.getText());
        // Fixed values that the form does not expose: no minimum firing count per transition, no
        // minimum real simulation time, 10 batches, a minimum of 10 batches and no experiment
        // mode.
        int minFiringForEachTransition = 0;
        int minWarmUpTime = Integer.parseInt(jTextFieldWarmupPeriod.getText());
        // Seconds are converted to milliseconds, for example "120" becomes 120000.
        long maxRealSimulationTime = Long.parseLong(
                jTextFieldMaxSimulationRealTime.getText()) * 1000;
        long minRealSimulationTime = 0;
        int batchSize = Integer.parseInt(jTextFieldBatchSize.getText());
        int numberOfBatches = 10;
        int minNumberOfBatches = 10;
        boolean isExperiment = false;


        // The percentages become fractions, for example 95 becomes 0.95 and 10 becomes 0.1.
        confidenceLevel /= 100;
        maxRelativeError /= 100;

        stationaryParameters = new StationaryParameters(confidenceLevel,
                maxRelativeError, minFiringForEachTransition,
                minWarmUpTime, maxRealSimulationTime, minRealSimulationTime,
                isExperiment, batchSize, numberOfBatches, minNumberOfBatches);
    }

    /**
     * Reads the same confidence, error and real-time fields as the stationary build, plus the time
     * and sampling-point fields.
     */
    private void setTransientParameters() throws NumberFormatException {
        double confidenceLevel = Double.parseDouble(jTextFieldConfidenceLevel.getText());
        double maxRelativeError = Double.parseDouble(jTextFieldMaxRelativeError.getText());
        double maxSimulationTime = Double.parseDouble(jTextFieldTime.getText());
        long maxSimulationRealTime = Long.parseLong(
                jTextFieldMaxSimulationRealTime.getText()) * 1000;
        // The text is parsed as a double and truncated, for example "30.0" becomes 30 and "30.7"
        // becomes 30.
        long samplingPoints = (long) Double.parseDouble(jTextFieldNumberSamplingPoints.getText());
        // A relative path, which java.io.File resolves against the process's working directory.
        File file = new File("output.tmp");

        transientParameters = new TransientParameters(confidenceLevel,
                maxRelativeError, maxSimulationRealTime,
                maxSimulationTime, samplingPoints, file, true);
    }

    /**
     * Parses the fields one by one in row order and throws on the first one that fails, with a
     * message naming that field. After all of them parse, it checks the ranges in the same order.
     * It parses each field exactly the way the two builders do, so that a value passing here
     * cannot fail there.
     */
    private void validateFields() throws Exception {
        double confidenceLevel = 0, maxRelativeError = 0;
        int minWarmUpTime = 0;
        int batchSize = 0;
        long maxRealSimulationTime = 0;
        double maxSimulationTime = 0;
        long samplingPoints = 0;
        try {
            // Any parse failure, including an empty field, is replaced by a message that names the
            // field.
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
            maxRealSimulationTime = Long.parseLong(
                    jTextFieldMaxSimulationRealTime.getText()) * 1000;
        } catch (Exception e) {
            throw new Exception("Value for field \"Max. Simulation Time\" is not valid.");
        }

        try {
            maxSimulationTime = Double.parseDouble(jTextFieldTime.getText());
        } catch (Exception e) {
            throw new Exception("Value for field \"Time\" is not valid.");
        }

        try {
            // Parsed and truncated as in setTransientParameters, so "0.5" becomes 0 and is
            // rejected below as not greater than 0.
            samplingPoints = (long) Double.parseDouble(jTextFieldNumberSamplingPoints.getText());
        } catch (Exception e) {
            throw new Exception("Value for field \"# Sampling Points\" is not valid.");
        }

        try {
            // Integer.parseInt accepts whole numbers only, so "50.0" is rejected here even though
            // the time fields accept decimals.
            minWarmUpTime = Integer.parseInt(jTextFieldWarmupPeriod.getText());
        } catch (Exception e) {
            throw new Exception("Value for field \"Min. Warm-up Time\" is not valid.");
        }
        try {
            batchSize = Integer.parseInt(jTextFieldBatchSize.getText());
        } catch (Exception e) {
            throw new Exception("Value for field \"Batch Size\" is not valid.");
        }

        // The range is inclusive, so 0 and 100 are accepted and 100.5 is rejected.
        if (confidenceLevel < 0 || confidenceLevel > 100) {
            throw new Exception("\"Confidence Level %\" must be a value between 0 and 100.");
        }
        if (maxRelativeError < 0) {
            throw new Exception("\"Max. Relative Error %\" must be a value greater than or equal to 0.");
        }
        // This checks the value after it has been multiplied by 1000. Zero is allowed.
        if (maxRealSimulationTime < 0) {
            throw new Exception("\"Max. Simulation Time\" must be a value greater than or equal to 0.");
        }
        // Time must be strictly positive. This check also applies when the time row is hidden,
        // where the default 50000 passes.
        if (maxSimulationTime <= 0) {
            throw new Exception("\"Time\" must be a value greater than 0.");
        }
        if (samplingPoints <= 0) {
            throw new Exception("\"# Sampling Points\" must be a value greater than 0.");
        }
        // Warm-up may be zero, but batch size and sampling points must be at least 1.
        if (minWarmUpTime < 0) {
            throw new Exception("\"Min. Warm-up Time\" must be a value greater than or equal to 0.");
        }
        if (batchSize <= 0) {
            throw new Exception("\"Batch Size\" must be a value greater than 0.");
        }
    }

    private void jTextFieldMaxRelativeErrorActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jTextFieldMaxRelativeErrorActionPerformed
    {//GEN-HEADEREND:event_jTextFieldMaxRelativeErrorActionPerformed
    }//GEN-LAST:event_jTextFieldMaxRelativeErrorActionPerformed

    /**
     * Disposes the dialog without touching edited or the parameters, so isEdited stays false.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton2ActionPerformed
    {//GEN-HEADEREND:event_jButton2ActionPerformed
        dispose();
    }//GEN-LAST:event_jButton2ActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabelBatch;
    private javax.swing.JLabel jLabelSamplings;
    private javax.swing.JLabel jLabelTime;
    private javax.swing.JLabel jLabelWarmup;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelSimulationData;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator10;
    private javax.swing.JSeparator jSeparator12;
    private javax.swing.JSeparator jSeparator14;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JTextField jTextFieldBatchSize;
    private javax.swing.JTextField jTextFieldConfidenceLevel;
    private javax.swing.JTextField jTextFieldMaxRelativeError;
    /**
     * Holds seconds; readers multiply the value by 1000 to get milliseconds.
     */
    private javax.swing.JTextField jTextFieldMaxSimulationRealTime;
    /**
     * Accepts decimal text, because the constructor writes a double here, for example "30.0".
     */
    private javax.swing.JTextField jTextFieldNumberSamplingPoints;
    private javax.swing.JTextField jTextFieldTime;
    private javax.swing.JTextField jTextFieldWarmupPeriod;
    // End of variables declaration//GEN-END:variables

    public TransientParameters getTransientParameters() {
        // Null unless "Set" completed. Check isEdited before using it.
        return transientParameters;
    }

    public StationaryParameters getStationaryParameters() {
        return stationaryParameters;
    }

    /**
     * True only after a successful "Set", which is how a caller tells it apart from "Cancel" or
     * closing the window.
     */
    public boolean isEdited() {
        return edited;
    }

    /**
     * Starts from 342 by 280 pixels and adds 80 for each visible group of rows. For example, with
     * both groups shown the size is 342 by 440, and with neither it stays 342 by 280.
     */
    private void setWindow(boolean stationary) {
        int width = 342;
        int height = 280;
        // Stationary visibility is applied here, while transient visibility was already applied in
        // the constructor.
        showStationaryFields(stationary);

        if (stationary) {
            height += 80;
        }

        if (showTransientFields) {
            height += 80;
        }

        setSize(width, height);
    }

    /**
     * Hides or shows the time and sampling-point rows together with their separators, and
     * GroupLayout closes up the space they used.
     */
    private void showTransientFields(boolean isVisible) {
        jLabelTime.setVisible(isVisible);
        jTextFieldTime.setVisible(isVisible);
        jSeparator3.setVisible(isVisible);
        jLabelSamplings.setVisible(isVisible);
        jTextFieldNumberSamplingPoints.setVisible(isVisible);
        jSeparator14.setVisible(isVisible);
    }

    /**
     * Same for the warm-up and batch-size rows. The hidden fields keep their text and are still
     * validated and parsed on "Set".
     */
    private void showStationaryFields(boolean isVisible) {
        jLabelWarmup.setVisible(isVisible);
        jTextFieldWarmupPeriod.setVisible(isVisible);
        jSeparator12.setVisible(isVisible);
        jLabelBatch.setVisible(isVisible);
        jTextFieldBatchSize.setVisible(isVisible);
        jSeparator4.setVisible(isVisible);
    }
}
