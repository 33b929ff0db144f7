/*
 * Builds a form showing the metric name, an analysis-type combo and a time field, and creates the
 * RBDMarkovMetric up front with the name passed in. OK parses the time, copies both values into
 * that metric and closes the dialog. If the dialog is closed without OK, the metric keeps the
 * stationary type and time 0.0.
 */
package org.obnotec.tools.rbd.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnotec.tools.rbd.blocks.RBDMarkovMetric;

/**
 * Chooses how a metric of the CTMC sub-model is solved for a block parameter: a stationary
 * analysis, or a transient analysis at a given time. getMarkovMetric() returns the metric that OK
 * fills in.
 */
public class JDialogCtmcMetric extends JDialog {

    private final RBDMarkovMetric markovMetric;
    private final JComboBox<String> jComboAnalysisType = new JComboBox<String>(new String[]{"Stationary", "Transient"});
    private final JTextField jTextTime = new JTextField("0.0", 10);

    public JDialogCtmcMetric(java.awt.Frame parent, boolean modal, String metricName) {
        super(parent, modal);
        // These defaults match the combo's first item and the time field's initial text.
        markovMetric = new RBDMarkovMetric(metricName, "Stationary", 0.0);
        setTitle("CTMC Metric");
        JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
        fields.add(new JLabel("Metric:"));
        fields.add(new JLabel(metricName));
        fields.add(new JLabel("Analysis Type:"));
        fields.add(jComboAnalysisType);
        fields.add(new JLabel("Time:"));
        fields.add(jTextTime);
        // The time field starts disabled because the combo starts on Stationary; the listener
        // enables it only while Transient is selected.
        jTextTime.setEnabled(false);
        jComboAnalysisType.addActionListener(e -> jTextTime.setEnabled("Transient".equals(jComboAnalysisType.getSelectedItem())));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> onOk());
        buttons.add(ok);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void onOk() {
        try {
            // The time is parsed even for a stationary analysis, so bad text left in the disabled
            // field still blocks OK with an error.
            double time = Double.parseDouble(jTextTime.getText().trim());
            markovMetric.setAnalysisType((String) jComboAnalysisType.getSelectedItem());
            markovMetric.setTime(time);
            // The dialog closes only after both values are stored; on a parse error it stays open
            // and the metric is unchanged.
            dispose();
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Invalid time", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    public RBDMarkovMetric getMarkovMetric() {
        return markovMetric;
    }
}
