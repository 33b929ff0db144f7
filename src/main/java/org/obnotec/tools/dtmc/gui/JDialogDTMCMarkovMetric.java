/*
 * Dialog that edits a metric's name, expression and description, filled from the metric when it
 * opens. OK checks the name, then hands the expression to the metric, and sets the name and
 * description only after the expression is accepted. As a result, a blank name or a rejected
 * expression leaves the name and description as they were. Cancel or closing the window writes
 * nothing.
 */
package org.obnotec.tools.dtmc.gui;

import java.awt.GridBagLayout;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.obnotec.tools.dtmc.model.MarkovMetric;

/**
 * Edits a metric's name, expression (e.g. P{S0}, R{...}, MTTA) and description.
 */
@SuppressWarnings("serial")
public class JDialogDTMCMarkovMetric extends JDialog {

    private final MarkovMetric metric;
    private JTextField jTextFieldName;
    private JTextField jTextFieldExpression;
    private JTextArea jTextAreaDescription;

    public JDialogDTMCMarkovMetric(java.awt.Frame parent, boolean modal, MarkovMetric metric) {
        super(parent, modal);
        this.metric = metric;
        initComponents();
        jTextFieldName.setText(metric.getName());
        jTextFieldExpression.setText(metric.getStringExpression());
        jTextAreaDescription.setText(metric.getDescription());
        setLocationRelativeTo(null);
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Metric");
        jTextFieldName = new JTextField(25);
        jTextFieldExpression = new JTextField(25);
        jTextAreaDescription = new JTextArea(5, 25);
        jTextAreaDescription.setLineWrap(true);
        jTextAreaDescription.setWrapStyleWord(true);

        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(javax.swing.BorderFactory.createTitledBorder("Properties"));
        JDialogDTMCMarkovStateProperties.addRow(form, 0, "Name:", jTextFieldName);
        JDialogDTMCMarkovStateProperties.addRow(form, 1, "Expression:", jTextFieldExpression);
        JDialogDTMCMarkovStateProperties.addRow(form, 2, "Description:", new JScrollPane(jTextAreaDescription));

        getRootPane().setDefaultButton(JDialogDTMCMarkovStateProperties.addOkCancel(this, form, this::jButtonOkActionPerformed));
        pack();
    }

    private void jButtonOkActionPerformed() {
        String name = jTextFieldName.getText().trim();
        // The name is checked before anything is written, so a blank or all-space name leaves the
        // metric untouched.
        if (name.isEmpty()) {
            JOptionPane.showMessageDialog(this, "The metric needs a name.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            // The expression is set first because it is the step that can fail; a RuntimeException
            // from the setter means it was rejected.
            metric.setStringExpression(jTextFieldExpression.getText().trim());
        } catch (RuntimeException e) {
            // The message shows the text as typed, untrimmed.
            JOptionPane.showMessageDialog(this, "Invalid expression: " + jTextFieldExpression.getText(), "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Reached only after the expression was accepted, so name and description never change
        // alongside a rejected expression.
        metric.setName(name);
        metric.setDescription(jTextAreaDescription.getText());
        dispose();
    }
}
