/*
 * A dialog that shows a gate's event name and description, prefilled from the node, and writes the
 * edited text back when OK is pressed. Its field panel is a protected two-column grid, so
 * subclasses can append label and field pairs and repack. OK calls store, an overridable hook.
 * Only when store returns true does validated become true and the dialog close, while Cancel
 * closes without writing anything.
 */
package org.obnotec.tools.faulttree.mercuryfx.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeNode;

/**
 * Edits the event name and the description of an AND or OR gate.
 */
public class FTGatePropertiesDialog extends JDialog {

    protected final JTextField jTextEventName = new JTextField(15);
    protected final JTextField jTextDescription = new JTextField(15);
    /**
     * Zero rows with two columns lets the grid grow by one row for each label and field pair
     * added.
     */
    protected final JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
    private final FaultTreeNode node;
    private boolean validated = false;

    public FTGatePropertiesDialog(java.awt.Frame parent, boolean modal, FaultTreeNode node) {
        super(parent, modal);
        this.node = node;
        setTitle("Gate Properties: " + node.getName());
        jTextEventName.setText(node.getEventName());
        jTextDescription.setText(node.getDescription());
        fields.add(new JLabel("Event name:"));
        fields.add(jTextEventName);
        fields.add(new JLabel("Description:"));
        fields.add(jTextDescription);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> onOk());
        cancel.addActionListener(e -> dispose());
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Stores the fields in the gate; false keeps the dialog open.
     */
    protected boolean store() {
        node.setEventName(jTextEventName.getText());
        node.setDescription(jTextDescription.getText());
        return true;
    }

    private void onOk() {
        // A subclass store that rejects the input returns false, which leaves the dialog open with
        // the user's text intact.
        if (store()) {
            validated = true;
            dispose();
        }
    }

    public boolean isValidated() {
        return validated;
    }
}
