package org.obnotec.tools.spn.gui;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.spn.entities.ApplicationSPN;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;

/**
 * Asks for the parameters of a stationary simulation and leaves them on the SPN of the project
 * (ApplicationSPN.setStationaryParameters); cancelling leaves null there, which stops the run.
 */
@SuppressWarnings("serial")
public class JDialogGetParametersSimulation extends JDialogBase {

    private final ApplicationSPN appSPN;

    private JTextField jTextFieldConfidence;
    private JTextField jTextFieldError;
    private JTextField jTextFieldMinFirings;
    private JTextField jTextFieldWarmUp;
    private JTextField jTextFieldBatchSize;
    private JCheckBox jCheckBoxEstimateBatch;
    private JTextField jTextFieldMaxTime;
    private JCheckBox jCheckBoxExperiment;
    private JButton jButtonOk;
    private JButton jButtonCancel;

    public JDialogGetParametersSimulation(JFrameDesdacTool parent, boolean modal) {
        this(parent, modal, parent.getProjectDesdac().getAppSPN());
    }

    JDialogGetParametersSimulation(java.awt.Frame parent, boolean modal, ApplicationSPN appSPN) {
        super(parent, modal);
        this.appSPN = appSPN;
        initComponents();

        StationaryParameters p = appSPN.getStationaryParameters();
        if (p != null) {
            jTextFieldConfidence.setText(String.valueOf(p.getConfidenceLevel() * 100));
            jTextFieldError.setText(String.valueOf(p.getMaxRelativeError() * 100));
            jTextFieldMinFirings.setText(String.valueOf(p.getMinFiringForEachTransition()));
            jTextFieldWarmUp.setText(String.valueOf(p.getWarmUpPeriod()));
            jTextFieldBatchSize.setText(String.valueOf(p.getBatchSize()));
            jCheckBoxEstimateBatch.setSelected(p.isIsEstimatingBatchSize());
            jTextFieldMaxTime.setText(String.valueOf(p.getMaxRealSimulationTime() / 1000));
            jCheckBoxExperiment.setSelected(p.isExperiment());
        }
        // Until OK is pressed, the run is cancelled.
        appSPN.setStationaryParameters(null);
        this.setLocationRelativeTo(parent);
    }

    private void initComponents() {
        jTextFieldConfidence = new JTextField("95", 12);
        jTextFieldError = new JTextField("5", 12);
        jTextFieldMinFirings = new JTextField("10", 12);
        jTextFieldWarmUp = new JTextField("50", 12);
        jTextFieldBatchSize = new JTextField("1000", 12);
        jCheckBoxEstimateBatch = new JCheckBox("Estimate the batch size from the delays");
        jTextFieldMaxTime = new JTextField("60", 12);
        jCheckBoxExperiment = new JCheckBox("Experiment (vary a definition)");
        jButtonOk = new JButton("OK");
        jButtonCancel = new JButton("Cancel");

        setTitle("Stationary Simulation Parameters");
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder("Parameters"));
        addRow(panel, 0, "Confidence level (%):", jTextFieldConfidence);
        addRow(panel, 1, "Max. relative error (%):", jTextFieldError);
        addRow(panel, 2, "Min. firings of each transition:", jTextFieldMinFirings);
        addRow(panel, 3, "Warm-up period (model time):", jTextFieldWarmUp);
        addRow(panel, 4, "Batch size (model time):", jTextFieldBatchSize);
        addRow(panel, 5, "", jCheckBoxEstimateBatch);
        addRow(panel, 6, "Max. real time (s, 0 = no limit):", jTextFieldMaxTime);
        addRow(panel, 7, "", jCheckBoxExperiment);

        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed();
            }
        });
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                canceled = true;
                dispose();
            }
        });
        getRootPane().setDefaultButton(jButtonOk);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonOk);
        buttons.add(jButtonCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void jButtonOkActionPerformed() {
        try {
            double confidence = Double.parseDouble(jTextFieldConfidence.getText().trim()) / 100;
            double error = Double.parseDouble(jTextFieldError.getText().trim()) / 100;
            int minFirings = Integer.parseInt(jTextFieldMinFirings.getText().trim());
            int warmUp = Integer.parseInt(jTextFieldWarmUp.getText().trim());
            int batchSize = Integer.parseInt(jTextFieldBatchSize.getText().trim());
            long maxTime = Long.parseLong(jTextFieldMaxTime.getText().trim()) * 1000;
            if (confidence <= 0 || confidence >= 1) {
                throw new Exception("The confidence level must be between 0 and 100.");
            }
            if (error <= 0) {
                throw new Exception("The relative error must be positive.");
            }
            if (batchSize <= 0 && !jCheckBoxEstimateBatch.isSelected()) {
                throw new Exception("The batch size must be positive.");
            }
            if (minFirings < 0 || maxTime < 0) {
                throw new Exception("Firings and time must not be negative.");
            }
            // The progress bar of the run goes from 1 to the warm-up period.
            if (warmUp < 1) {
                throw new Exception("The warm-up period must be at least 1.");
            }
            StationaryParameters p = new StationaryParameters(confidence, error, minFirings, warmUp, maxTime, 0,
                    jCheckBoxExperiment.isSelected(), batchSize, 0, 0);
            p.setIsEstimatingBatchSize(jCheckBoxEstimateBatch.isSelected());
            appSPN.setStationaryParameters(p);
            dispose();
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Every field must hold a number.", "Error", JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
