package org.obnotec.tools.spn.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnotec.tools.spn.model.DelayParameter;

/**
 * GUI component to edit a label: the name and value of a delay parameter (also of the RBD and
 * fault-tree labels, which extend it). isCanceled() tells whether OK was pressed.
 */
@SuppressWarnings("serial")
public class JDialogLabelProperties extends JDialogSPN {

    private final DelayParameter label;

    private JTextField jTextFieldName;
    private JTextField jTextFieldValue;
    private JButton jButtonOk;
    private JButton jButtonCancel;

    public JDialogLabelProperties(java.awt.Frame parent, boolean modal, DelayParameter label) {
        super(parent, modal);
        this.label = label;
        initComponents();

        jTextFieldName.setText(label.getName());
        jTextFieldValue.setText(String.valueOf(label.getValue()));
        // Closing the window without OK counts as cancelling.
        canceled = true;
        this.setLocationRelativeTo(null);
    }

    private void initComponents() {
        jTextFieldName = new JTextField(20);
        jTextFieldValue = new JTextField(20);
        jButtonOk = new JButton("OK");
        jButtonCancel = new JButton("Cancel");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Label");

        JPanel jPanel1 = new JPanel(new GridBagLayout());
        jPanel1.setBorder(BorderFactory.createTitledBorder("Properties"));
        addRow(jPanel1, 0, "Name:", jTextFieldName, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 1, "Value:", jTextFieldValue, GridBagConstraints.NORTHEAST);

        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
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
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            String name = jTextFieldName.getText().trim();
            checkAlphaCharacter(name);
            checkSpecialCharacteres(name);
            double value;
            try {
                value = Double.parseDouble(jTextFieldValue.getText().trim());
            } catch (NumberFormatException e) {
                throw new Exception("Value is not valid.");
            }
            label.setName(name);
            label.setValue(value);
            canceled = false;
            dispose();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
