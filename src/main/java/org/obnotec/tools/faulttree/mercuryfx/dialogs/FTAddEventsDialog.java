/*
 * A dialog that lets the user pick a count and then builds that many blank component nodes for a
 * given parent. The OK button clears the canceled flag, sets validated and closes the dialog.
 * Cancel, or closing the dialog any other way, leaves canceled true and validated false. Callers
 * check isCanceled or isValidated after the dialog closes, and only then call getNewEventNodes,
 * which reads the spinner's current value.
 */
package org.obnotec.tools.faulttree.mercuryfx.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeComponentNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeNode;

/**
 * Asks how many basic events to add under a gate.
 */
public class FTAddEventsDialog extends JDialog {

    /**
     * Starts at 1 and is bounded to 1..100 in steps of 1, so the count used by getNewEventNodes is
     * never below 1.
     */
    private final JSpinner jSpinnerEvents = new JSpinner(new SpinnerNumberModel(1, 1, 100, 1));
    private boolean canceled = true;
    private boolean validated = false;

    public FTAddEventsDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Add Events");
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.add(new JLabel("Number of events:"));
        fields.add(jSpinnerEvents);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            canceled = false;
            validated = true;
            dispose();
        });
        cancel.addActionListener(e -> dispose());
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isValidated() {
        return validated;
    }

    /**
     * New blank events, children of the given gate.
     */
    public FaultTreeNode[] getNewEventNodes(FaultTreeNode parent) {
        // The model was built from int arguments, so its value is an Integer. With the value 3,
        // the method returns three new nodes.
        int number = (Integer) jSpinnerEvents.getValue();
        FaultTreeNode[] nodes = new FaultTreeNode[number];
        for (int i = 0; i < number; i++) {
            nodes[i] = new FaultTreeComponentNode(parent);
        }
        return nodes;
    }
}
