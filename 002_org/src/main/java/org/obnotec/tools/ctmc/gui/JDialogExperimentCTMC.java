package org.obnotec.tools.ctmc.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnotec.tools.ctmc.experiment.ExperimentParameters;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.dtmc.gui.JDialogDTMCMarkovStateProperties;

/**
 * Sets up an experiment: the parameter to vary from a minimum to a maximum by an interval, and the
 * metric to evaluate at each point. getExperiment() is null unless OK was pressed.
 */
@SuppressWarnings("serial")
public class JDialogExperimentCTMC extends JDialog {

    private final ExperimentParameters experimentParameters;
    private ExperimentParameters experiment;
    private JComboBox<MarkovParameter> jComboBoxParameter;
    private JComboBox<MarkovMetric> jComboBoxMetric;
    private JTextField jTextFieldMin;
    private JTextField jTextFieldMax;
    private JTextField jTextFieldInterval;

    public JDialogExperimentCTMC(java.awt.Frame parent, boolean modal, CTMC ctmc, ExperimentParameters experimentParameters) {
        super(parent, modal);
        this.experimentParameters = experimentParameters;
        initComponents();
        if (ctmc.getParameters() != null) {
            for (MarkovParameter p : ctmc.getParameters()) {
                jComboBoxParameter.addItem(p);
            }
        }
        if (ctmc.getMetricList() != null) {
            for (MarkovMetric m : ctmc.getMetricList()) {
                jComboBoxMetric.addItem(m);
            }
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Experiment");
        jComboBoxParameter = new JComboBox<MarkovParameter>();
        jComboBoxMetric = new JComboBox<MarkovMetric>();
        jTextFieldMin = new JTextField(15);
        jTextFieldMax = new JTextField(15);
        jTextFieldInterval = new JTextField(15);

        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(javax.swing.BorderFactory.createTitledBorder("Experiment"));
        JDialogDTMCMarkovStateProperties.addRow(form, 0, "Parameter:", jComboBoxParameter);
        JDialogDTMCMarkovStateProperties.addRow(form, 1, "Min value:", jTextFieldMin);
        JDialogDTMCMarkovStateProperties.addRow(form, 2, "Max value:", jTextFieldMax);
        JDialogDTMCMarkovStateProperties.addRow(form, 3, "Interval:", jTextFieldInterval);
        JDialogDTMCMarkovStateProperties.addRow(form, 4, "Metric:", jComboBoxMetric);

        JButton jButtonOk = new JButton("OK");
        jButtonOk.addActionListener(evt -> jButtonOkActionPerformed());
        JButton jButtonCancel = new JButton("Cancel");
        jButtonCancel.addActionListener(evt -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonOk);
        buttons.add(jButtonCancel);

        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void jButtonOkActionPerformed() {
        MarkovParameter parameter = (MarkovParameter) jComboBoxParameter.getSelectedItem();
        MarkovMetric metric = (MarkovMetric) jComboBoxMetric.getSelectedItem();
        if (parameter == null || metric == null) {
            JOptionPane.showMessageDialog(this, "The model needs a parameter and a metric.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        double min, max, interval;
        try {
            min = Double.parseDouble(jTextFieldMin.getText().trim());
            max = Double.parseDouble(jTextFieldMax.getText().trim());
            interval = Double.parseDouble(jTextFieldInterval.getText().trim());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Min, max and interval must be numbers.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (interval <= 0 || max < min) {
            JOptionPane.showMessageDialog(this, "The interval must be positive and max at least min.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        experimentParameters.setParameterHoldValue(parameter);
        experimentParameters.setOutputMetric(metric);
        experimentParameters.setMinValue(min);
        experimentParameters.setMaxValue(max);
        experimentParameters.setInterval(interval);
        experiment = experimentParameters;
        dispose();
    }

    public ExperimentParameters getExperiment() {
        return experiment;
    }
}
