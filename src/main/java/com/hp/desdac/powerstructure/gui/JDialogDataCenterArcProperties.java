/*
 * Dialog that shows an arc's weight in one text field and writes it back to the arc only when OK
 * parses the text as a double; Cancel or closing the window leaves the arc unchanged.
 */
package com.hp.desdac.powerstructure.gui;

import com.hp.desdac.powerstructure.entities.DataCenterArc;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Edits the weight of an arc of the data-center model: the share of the power that flows through it.
 */
public class JDialogDataCenterArcProperties extends JDialog {

    /**
     * Arc edited in place; only a successful OK changes it.
     */
    private DataCenterArc dataCenterArc;
    private JTextField jTextFieldWeight;

    public JDialogDataCenterArcProperties(Frame parent, boolean modal, DataCenterArc dataCenterArc) {
        super(parent, modal);
        this.dataCenterArc = dataCenterArc;
        initComponents();
        // The field exists only after initComponents, so it is filled here; the weight shows as
        // Java prints a double, such as 0.5 or 1.0.
        jTextFieldWeight.setText(dataCenterArc.getWeight() + "");
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Arc Properties");
        JPanel jPanelFields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanelFields.setBorder(javax.swing.BorderFactory.createTitledBorder("Arc"));
        jPanelFields.add(new JLabel("Weight:"));
        jTextFieldWeight = new JTextField(10);
        jPanelFields.add(jTextFieldWeight);

        JButton jButtonOK = new JButton("OK");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    JDialogDataCenterArcProperties.this.dataCenterArc
                            .setWeight(Double.parseDouble(jTextFieldWeight.getText().trim()));
                    dispose();
                } catch (NumberFormatException e) {
                    JOptionPane.showMessageDialog(JDialogDataCenterArcProperties.this, "Incorret Number format.");
                }
            }
        });
        JButton jButtonCancel = new JButton("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel jPanelButtons = new JPanel();
        jPanelButtons.add(jButtonOK);
        jPanelButtons.add(jButtonCancel);
        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(jButtonOK);

        getContentPane().add(jPanelFields, BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        pack();
    }
}
