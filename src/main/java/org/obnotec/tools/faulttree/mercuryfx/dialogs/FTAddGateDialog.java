/*
 * A dialog that collects an event name, a description and an event count, plus K for a K-out-of-N
 * gate. On OK it builds a new gate of the chosen kind whose children are that many new blank
 * events. The gate kind, the selected node and the root flag are fixed at construction, and the K
 * row is added to the layout only for KooN. onOk either stores the gate in newComponent and closes
 * with validated set, or shows the exception message and keeps the dialog open. Callers therefore
 * check isValidated before calling getNewComponent.
 */
package org.obnotec.tools.faulttree.mercuryfx.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeANDNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeKooNNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeORNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.Gate;

/**
 * Creates a gate (AND, OR or K-out-of-N) with new blank events below it, either in place of a
 * selected event or as the root of the tree. getNewComponent() returns the gate after OK.
 */
public class FTAddGateDialog extends JDialog {

    private final FaultTreeNode selectedNode;
    private final Gate gate;
    private final boolean isRoot;
    private final JTextField jTextEventName = new JTextField(15);
    private final JTextField jTextDescription = new JTextField(15);
    /**
     * N defaults to 2 and K to 1, and both models limit them to 1..100. K is read even for AND and
     * OR gates but is used only by KooN.
     */
    private final JSpinner jSpinnerEvents = new JSpinner(new SpinnerNumberModel(2, 1, 100, 1));
    private final JSpinner jSpinnerK = new JSpinner(new SpinnerNumberModel(1, 1, 100, 1));
    private FaultTreeNode newComponent;
    private boolean canceled = true;
    private boolean validated = false;

    public FTAddGateDialog(java.awt.Frame parent, boolean modal, FaultTreeNode selectedNode, Gate gate, boolean isRoot) {
        super(parent, modal);
        this.selectedNode = selectedNode;
        this.gate = gate;
        this.isRoot = isRoot;
        setTitle("Add " + gate + " Gate");
        boolean kooN = gate == Gate.KooN;
        JPanel fields = new JPanel(new GridLayout(kooN ? 4 : 3, 2, 5, 5));
        fields.add(new JLabel("Event name:"));
        fields.add(jTextEventName);
        fields.add(new JLabel("Description:"));
        fields.add(jTextDescription);
        fields.add(new JLabel(kooN ? "N (events):" : "Number of events:"));
        fields.add(jSpinnerEvents);
        if (kooN) {
            fields.add(new JLabel("K:"));
            fields.add(jSpinnerK);
        }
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

    private void onOk() {
        int number = (Integer) jSpinnerEvents.getValue();
        int k = (Integer) jSpinnerK.getValue();
        // The new gate is given the selected node's parent rather than the node itself. When there
        // is no selected node, the parent is null.
        FaultTreeNode parent = selectedNode != null ? selectedNode.getParent() : null;
        try {
            switch (gate) {
                case AND:
                    newComponent = new FaultTreeANDNode(isRoot, jTextEventName.getText(), jTextDescription.getText(), number, parent);
                    break;
                case OR:
                    newComponent = new FaultTreeORNode(isRoot, jTextEventName.getText(), jTextDescription.getText(), number, parent);
                    break;
                case KooN:
                    // The spinners only bound each value to 1..100 on its own, so K greater than N
                    // is caught here. For example, K 3 with N 2 shows the message and keeps the
                    // dialog open.
                    if (k > number) {
                        throw new Exception("K must not be greater than N.");
                    }
                    newComponent = new FaultTreeKooNNode(isRoot, jTextEventName.getText(), jTextDescription.getText(), k, number, parent);
                    break;
                default:
                    throw new Exception("Not a gate: " + gate);
            }
            // Reached only when a constructor returned without throwing. The AND constructor, for
            // instance, throws for a count below 1, which lands in the catch below and leaves both
            // flags unchanged.
            canceled = false;
            validated = true;
            dispose();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isValidated() {
        return validated;
    }

    public FaultTreeNode getNewComponent() {
        return newComponent;
    }
}
