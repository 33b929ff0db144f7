package org.obnotec.tools.dtmc.gui;

import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Sets up an experiment on a Markov chain: the parameter to vary from a minimum to a maximum by an
 * interval, and the metric to evaluate at each point. The DTMC and CTMC experiment dialogs store
 * the choice in their own model's ExperimentParameters (store).
 *
 * @param <P> the chain's parameter class
 * @param <M> the chain's metric class
 */
@SuppressWarnings("serial")
public abstract class JDialogMarkovExperiment<P, M> extends JDialog {

    private JComboBox<P> jComboBoxParameter;
    private JComboBox<M> jComboBoxMetric;
    private JTextField jTextFieldMin;
    private JTextField jTextFieldMax;
    private JTextField jTextFieldInterval;

    protected JDialogMarkovExperiment(java.awt.Frame parent, boolean modal, List<? extends P> parameters,
            List<? extends M> metrics) {
        super(parent, modal);
        initComponents();
        if (parameters != null) {
            for (P p : parameters) {
                jComboBoxParameter.addItem(p);
            }
        }
        if (metrics != null) {
            for (M m : metrics) {
                jComboBoxMetric.addItem(m);
            }
        }
    }

    /** Called by OK once the parameter, the metric and a valid range are chosen. */
    protected abstract void store(P parameter, M metric, double min, double max, double interval);

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Experiment");
        jComboBoxParameter = new JComboBox<P>();
        jComboBoxMetric = new JComboBox<M>();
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

        JDialogDTMCMarkovStateProperties.addOkCancel(this, form, this::jButtonOkActionPerformed);
        pack();
    }

    private void jButtonOkActionPerformed() {
        P parameter = jComboBoxParameter.getItemAt(jComboBoxParameter.getSelectedIndex());
        M metric = jComboBoxMetric.getItemAt(jComboBoxMetric.getSelectedIndex());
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
        store(parameter, metric, min, max, interval);
        dispose();
    }
}
