/*
 * Dialog that edits the probability held by one DTMC arc. The field opens with the arc's symbolic
 * rate when it has a non-empty one, otherwise with the numeric rate. OK passes the trimmed text to
 * DTMCServices.setTransitionRateExpression, and the dialog closes only if that call throws
 * nothing.
 */
package org.obnotec.tools.dtmc.gui;

import java.awt.GridBagLayout;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnotec.tools.dtmc.DTMCServices;
import org.obnotec.tools.dtmc.model.MarkovArc;

/**
 * Edits an arc's rate, given as a number or as an expression over the parameters.
 */
@SuppressWarnings("serial")
public class JDialogDTMCMarkovArcProperties extends JDialog {

    private final MarkovArc arc;
    private JTextField jTextFieldRate;

    public JDialogDTMCMarkovArcProperties(java.awt.Frame parent, boolean modal, MarkovArc arc) {
        super(parent, modal);
        this.arc = arc;
        initComponents();
        // An empty symbolic rate counts as none, so an arc with rate 0.3 and symbolic rate ""
        // shows "0.3".
        jTextFieldRate.setText(arc.getSymbolicRate() != null && !arc.getSymbolicRate().isEmpty()
                ? arc.getSymbolicRate() : String.valueOf(arc.getRate()));
        setLocationRelativeTo(null);
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Arc Properties");
        jTextFieldRate = new JTextField(25);

        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(javax.swing.BorderFactory.createTitledBorder("Properties"));
        JDialogDTMCMarkovStateProperties.addRow(form, 0, "Probability:", jTextFieldRate);

        // addOkCancel places the form and the buttons and returns OK, which becomes the default
        // button so Enter triggers it.
        getRootPane().setDefaultButton(JDialogDTMCMarkovStateProperties.addOkCancel(this, form, this::jButtonOkActionPerformed));
        pack();
    }

    private void jButtonOkActionPerformed() {
        String text = jTextFieldRate.getText().trim();
        try {
            DTMCServices.setTransitionRateExpression(arc, text);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Invalid rate: " + text, "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        dispose();
    }
}
