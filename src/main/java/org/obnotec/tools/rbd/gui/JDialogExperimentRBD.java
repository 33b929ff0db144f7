/*
 * Builds a six-row form from the labels passed in and from every EvaluationType name. Run
 * validates the numbers and, only if they pass, replaces the parameters object with one built from
 * the form and closes the dialog; Cancel only disposes it. The caller reads
 * getExperimentParametersRBD() after the dialog closes.
 */
package org.obnotec.tools.rbd.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnotec.tools.faulttree.rbd.evaluatorrbd.EvaluationType;
import org.obnotec.tools.rbd.evaluatorrbd.ExperimentParametersRBD;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

/**
 * Evaluate > RBD Evaluation > Experiment: chooses the label whose value is swept (from, to, step)
 * and the measure evaluated at each value. Closing without Run leaves the parameters without an
 * evaluation type, and no experiment runs.
 */
public class JDialogExperimentRBD extends JDialog {

    /**
     * getExperimentParametersRBD returns this default instance unless Run succeeds.
     */
    private ExperimentParametersRBD experimentParametersRBD = new ExperimentParametersRBD();
    private final JComboBox<String> jComboLabel = new JComboBox<String>();
    private final JComboBox<String> jComboEvaluation = new JComboBox<String>();
    private final JTextField jTextMin = new JTextField(10);
    private final JTextField jTextMax = new JTextField(10);
    private final JTextField jTextInterval = new JTextField(10);
    /**
     * Only the evaluation time has a default; the range fields start empty, so Run fails until
     * From, To and Step are filled.
     */
    private final JTextField jTextTime = new JTextField("0", 10);

    public JDialogExperimentRBD(java.awt.Frame parent, boolean modal, List<RBDLabel> labels) {
        super(parent, modal);
        setTitle("RBD Experiment");
        for (RBDLabel label : labels) {
            jComboLabel.addItem(label.getName());
        }
        for (EvaluationType type : EvaluationType.values()) {
            // The combo holds display names, and onRun maps the chosen name back with
            // EvaluationType.getEnumByName, so the two must agree.
            jComboEvaluation.addItem(type.getName());
        }
        JPanel fields = new JPanel(new GridLayout(6, 2, 5, 5));
        fields.add(new JLabel("Label:"));
        fields.add(jComboLabel);
        fields.add(new JLabel("Measure:"));
        fields.add(jComboEvaluation);
        fields.add(new JLabel("From:"));
        fields.add(jTextMin);
        fields.add(new JLabel("To:"));
        fields.add(jTextMax);
        fields.add(new JLabel("Step:"));
        fields.add(jTextInterval);
        fields.add(new JLabel("Evaluation time:"));
        fields.add(jTextTime);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton run = new JButton("Run");
        JButton cancel = new JButton("Cancel");
        run.addActionListener(e -> onRun());
        cancel.addActionListener(e -> dispose());
        buttons.add(run);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void onRun() {
        // An empty label list leaves the combo with no selection, which is caught here before any
        // number is parsed.
        if (jComboLabel.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "The RBD has no labels to vary.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            double min = Double.parseDouble(jTextMin.getText().trim());
            double max = Double.parseDouble(jTextMax.getText().trim());
            double interval = Double.parseDouble(jTextInterval.getText().trim());
            double time = Double.parseDouble(jTextTime.getText().trim());
            // Out-of-range values reuse the parse-error path. For example, From 10, To 5 is
            // rejected, while From 5, To 5, Step 1 passes because only To below From is refused.
            // The evaluation time is not range-checked, so a negative time is accepted.
            if (interval <= 0 || max < min) {
                throw new NumberFormatException();
            }
            // Constructor order is from, to, step, time, measure, then the label name to sweep.
            experimentParametersRBD = new ExperimentParametersRBD(min, max, interval, time,
                    EvaluationType.getEnumByName((String) jComboEvaluation.getSelectedItem()),
                    (String) jComboLabel.getSelectedItem());
            dispose();
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Invalid values: From <= To, Step > 0.", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    public ExperimentParametersRBD getExperimentParametersRBD() {
        return experimentParametersRBD;
    }
}
