package org.obnotec.tools.spn.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.spn.experiment.ExperimentParameters;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.RewardMeasure;

/**
 * Sets up an experiment: the definition to vary, from a minimum to a maximum in steps of an
 * interval, and the metric to record. It fills the ExperimentParameters passed in; when the
 * dialog is cancelled their definition stays null.
 */
@SuppressWarnings("serial")
public class JDialogExperimentSPN extends JDialogBase {

    private final ExperimentParameters experimentParameters;

    private JComboBox<Definition> jComboBoxDefinition;
    private JComboBox<RewardMeasure> jComboBoxReward;
    private JTextField jTextFieldMin;
    private JTextField jTextFieldMax;
    private JTextField jTextFieldInterval;
    private JButton jButtonOk;
    private JButton jButtonCancel;

    public JDialogExperimentSPN(java.awt.Frame parent, boolean modal, EDSPN edspn, ExperimentParameters experimentParameters) {
        super(parent, modal);
        this.experimentParameters = experimentParameters;
        jComboBoxDefinition = new JComboBox<>(edspn.getDefinitions().toArray(new Definition[0]));
        jComboBoxReward = new JComboBox<>(edspn.getRewardMeasures().toArray(new RewardMeasure[0]));
        jTextFieldMin = new JTextField(12);
        jTextFieldMax = new JTextField(12);
        jTextFieldInterval = new JTextField(12);
        jButtonOk = new JButton("OK");
        jButtonCancel = new JButton("Cancel");

        setTitle("Experiment");
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder("Parameters"));
        addRow(panel, 0, "Definition:", jComboBoxDefinition);
        addRow(panel, 1, "Metric:", jComboBoxReward);
        addRow(panel, 2, "Minimum value:", jTextFieldMin);
        addRow(panel, 3, "Maximum value:", jTextFieldMax);
        addRow(panel, 4, "Interval:", jTextFieldInterval);

        jComboBoxDefinition.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showDefinitionValue();
            }
        });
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
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonOk);
        buttons.add(jButtonCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        showDefinitionValue();
        pack();
    }

    /** The range starts at the current value of the chosen definition. */
    private void showDefinitionValue() {
        Definition definition = (Definition) jComboBoxDefinition.getSelectedItem();
        if (definition != null) {
            jTextFieldMin.setText(definition.getValue());
            jTextFieldMax.setText(definition.getValue());
        }
    }

    private void jButtonOkActionPerformed() {
        try {
            Definition definition = (Definition) jComboBoxDefinition.getSelectedItem();
            RewardMeasure reward = (RewardMeasure) jComboBoxReward.getSelectedItem();
            if (definition == null || reward == null) {
                throw new Exception("The model needs a definition and a metric for an experiment.");
            }
            double min = Double.parseDouble(jTextFieldMin.getText().trim());
            double max = Double.parseDouble(jTextFieldMax.getText().trim());
            double interval = Double.parseDouble(jTextFieldInterval.getText().trim());
            if (interval <= 0 || max < min) {
                throw new Exception("The interval must be positive and the maximum not below the minimum.");
            }
            experimentParameters.setMinValue(min);
            experimentParameters.setMaxValue(max);
            experimentParameters.setInterVal(interval);
            experimentParameters.setReward(reward);
            experimentParameters.setDefinition(definition);
            dispose();
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Minimum, maximum and interval must be numbers.", "Error", JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
