package org.obnotec.tools.ctmc.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.obnotec.tools.ctmc.model.MarkovParameter;

/**
 * Edits a parameter's name, value and description.
 */
@SuppressWarnings("serial")
public class JDialogMarkovParameter extends JDialog {

    private final MarkovParameter parameter;
    private JTextField jTextFieldName;
    private JTextField jTextFieldValue;
    private JTextArea jTextAreaDescription;

    public JDialogMarkovParameter(java.awt.Frame parent, boolean modal, MarkovParameter parameter) {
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
        JDialogMarkovStateProperties.addRow(form, 0, "Name:", jTextFieldName);
        JDialogMarkovStateProperties.addRow(form, 1, "Value:", jTextFieldValue);
        JDialogMarkovStateProperties.addRow(form, 2, "Description:", new JScrollPane(jTextAreaDescription));

        JButton jButtonOk = new JButton("OK");
        jButtonOk.addActionListener(evt -> jButtonOkActionPerformed());
        JButton jButtonCancel = new JButton("Cancel");
        jButtonCancel.addActionListener(evt -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonOk);
        buttons.add(jButtonCancel);

        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(jButtonOk);
        pack();
    }

    private void jButtonOkActionPerformed() {
        String name = jTextFieldName.getText().trim();
        if (name.isEmpty()) {
            JOptionPane.showMessageDialog(this, "The parameter needs a name.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        parameter.setName(name);
        parameter.setValue(jTextFieldValue.getText().trim());
        parameter.setDescription(jTextAreaDescription.getText());
        dispose();
    }
}
