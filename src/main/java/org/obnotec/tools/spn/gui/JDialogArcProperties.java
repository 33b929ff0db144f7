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

import org.obnotec.tools.spn.model.Arc;

/**
 * GUI component to edit the multiplicity of an arc: a positive integer, an integer definition or
 * an expression.
 */
@SuppressWarnings("serial")
public class JDialogArcProperties extends JDialogSPNEditComponent {

    private final Arc arc;

    private JTextField jTextFieldMultiplicity;
    private JButton jButtonOk;
    private JButton jButtonCancel;

    public JDialogArcProperties(java.awt.Frame parent, boolean modal, Arc arc) {
        super(parent, modal);
        this.arc = arc;
        initComponents();

        this.setComponents(jTextFieldMultiplicity);
        jTextFieldMultiplicity.setText(arc.getMultiplicityExpression() != null
                ? arc.getMultiplicityExpression().getStringCondition() : String.valueOf(arc.getMultiplicity()));
        this.setLocationRelativeTo(null);
    }

    private void initComponents() {
        jTextFieldMultiplicity = new JTextField(20);
        jButtonOk = new JButton("OK");
        jButtonCancel = new JButton("Cancel");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Arc");

        JPanel jPanel1 = new JPanel(new GridBagLayout());
        jPanel1.setBorder(BorderFactory.createTitledBorder("Properties"));
        addRow(jPanel1, 0, "Multiplicity:", jTextFieldMultiplicity, GridBagConstraints.NORTHEAST);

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
            if (!validateFields()) {
                return;
            }
            if (isMultiplicityNumber()) {
                arc.setMultiplicity(Integer.parseInt(jTextFieldMultiplicity.getText()));
                arc.setMultiplicityExpression(null);
            } else {
                arc.setMultiplicityExpression(getMultiplicityExpression());
            }
            dispose();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected boolean validateFields() throws Exception {
        return this.validateMultiplicity();
    }
}
