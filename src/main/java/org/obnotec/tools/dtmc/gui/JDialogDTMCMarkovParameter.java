/*
 * Dialog that edits a parameter's name, value and description, filled from the parameter when it
 * opens. OK requires a non-blank name and then writes all three fields. The value is stored as
 * trimmed text with no numeric check here, so "", "0.5" and any other string are all accepted.
 */
package org.obnotec.tools.dtmc.gui;

import java.awt.GridBagLayout;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.obnotec.tools.dtmc.model.MarkovParameter;

/**
 * Edits a parameter's name, value and description.
 */
@SuppressWarnings("serial")
public class JDialogDTMCMarkovParameter extends JDialog {

    private final MarkovParameter parameter;
    private JTextField jTextFieldName;
    private JTextField jTextFieldValue;
    private JTextArea jTextAreaDescription;

    public JDialogDTMCMarkovParameter(java.awt.Frame parent, boolean modal, MarkovParameter parameter) {
        super(parent, modal);
        this.parameter = parameter;
        initComponents();
        jTextFieldName.setText(parameter.getName());
        jTextFieldValue.setText(parameter.getValue());
        jTextAreaDescription.setText(parameter.getDescription());
        setLocationRelativeTo(null);
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Parameter");
        jTextFieldName = new JTextField(25);
        jTextFieldValue = new JTextField(25);
        jTextAreaDescription = new JTextArea(5, 25);
        jTextAreaDescription.setLineWrap(true);
        jTextAreaDescription.setWrapStyleWord(true);

        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(javax.swing.BorderFactory.createTitledBorder("Properties"));
        JDialogDTMCMarkovStateProperties.addRow(form, 0, "Name:", jTextFieldName);
        JDialogDTMCMarkovStateProperties.addRow(form, 1, "Value:", jTextFieldValue);
        JDialogDTMCMarkovStateProperties.addRow(form, 2, "Description:", new JScrollPane(jTextAreaDescription));

        getRootPane().setDefaultButton(JDialogDTMCMarkovStateProperties.addOkCancel(this, form, this::jButtonOkActionPerformed));
        pack();
    }

    private void jButtonOkActionPerformed() {
        String name = jTextFieldName.getText().trim();
        // This is the only validation, and it runs before any setter, so a blank name leaves the
        // parameter unchanged.
        if (name.isEmpty()) {
            JOptionPane.showMessageDialog(this, "The parameter needs a name.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        parameter.setName(name);
        // The value stays text; nothing here parses or evaluates it, and an empty field stores "".
        parameter.setValue(jTextFieldValue.getText().trim());
        // The description is not trimmed; line breaks and spacing are kept as typed.
        parameter.setDescription(jTextAreaDescription.getText());
        dispose();
    }
}
