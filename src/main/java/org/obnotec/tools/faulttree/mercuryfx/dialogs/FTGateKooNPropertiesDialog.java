/*
 * Extends the plain gate properties dialog with K and N text fields for a K-out-of-N node. The
 * fields are filled from the node and appended to the superclass's two-column field panel, and the
 * window is then repacked. On OK the superclass calls the overridden store, which checks and
 * writes K and N first. Only then does it let the superclass store the name and description.
 */
package org.obnotec.tools.faulttree.mercuryfx.dialogs;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeKooNNode;

/**
 * Edits the event name, the description and K of a K-out-of-N gate; N is the number of its
 * events.
 */
public class FTGateKooNPropertiesDialog extends FTGatePropertiesDialog {

    private final FaultTreeKooNNode node;
    private final JTextField jTextK = new JTextField(5);
    private final JTextField jTextN = new JTextField(5);

    public FTGateKooNPropertiesDialog(java.awt.Frame parent, boolean modal, FaultTreeKooNNode node) {
        super(parent, modal, node);
        this.node = node;
        jTextK.setText(String.valueOf(node.getK()));
        jTextN.setText(String.valueOf(node.getN()));
        fields.add(new JLabel("K:"));
        fields.add(jTextK);
        fields.add(new JLabel("N:"));
        fields.add(jTextN);
        pack();
    }

    @Override
    protected boolean store() {
        try {
            int k = Integer.parseInt(jTextK.getText().trim());
            int n = Integer.parseInt(jTextN.getText().trim());
            // Unparsable text and an out-of-range pair share one error path. For example, K 4 with
            // N 3 shows the message, and store returns false.
            if (k < 1 || k > n) {
                throw new NumberFormatException();
            }
            node.setK(k);
            node.setN(n);
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "K and N must be integers with 1 <= K <= N.", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return super.store();
    }
}
