/*
 * Dialog that edits a state's name, reward and description. It also holds the two static layout
 * helpers the other dialogs call: addRow for a label and field row in a GridBagLayout, and
 * addOkCancel for the button row. OK checks the name and reward before writing anything. A reward
 * may be a plain number, or an expression that is evaluated once, with its value stored and its
 * text kept so it can be shown again.
 */
package org.obnotec.tools.dtmc.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.obnotec.tools.dtmc.model.MarkovSpace;
import org.obnotec.tools.dtmc.model.expressions.Expression;

/**
 * Edits a state's name, reward and description. OK writes the fields into the state; Cancel
 * leaves it as it was.
 */
@SuppressWarnings("serial")
public class JDialogDTMCMarkovStateProperties extends JDialog {

    private final MarkovSpace state;
    private JTextField jTextFieldName;
    private JTextField jTextFieldReward;
    private JTextArea jTextAreaDescription;

    public JDialogDTMCMarkovStateProperties(java.awt.Frame parent, boolean modal, MarkovSpace state) {
        super(parent, modal);
        this.state = state;
        initComponents();
        jTextFieldName.setText(state.getName());
        // A reward given as an expression is shown as typed; otherwise the numeric reward.
        jTextFieldReward.setText(state.getRewardExpression() != null ? state.getRewardExpression() : String.valueOf(state.getReward()));
        jTextAreaDescription.setText(state.getDescription());
        setLocationRelativeTo(null);
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("State Properties");
        jTextFieldName = new JTextField(25);
        jTextFieldReward = new JTextField(25);
        jTextAreaDescription = new JTextArea(5, 25);
        jTextAreaDescription.setLineWrap(true);
        jTextAreaDescription.setWrapStyleWord(true);

        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(javax.swing.BorderFactory.createTitledBorder("Properties"));
        addRow(form, 0, "Name:", jTextFieldName);
        addRow(form, 1, "Reward:", jTextFieldReward);
        addRow(form, 2, "Description:", new JScrollPane(jTextAreaDescription));

        getRootPane().setDefaultButton(addOkCancel(this, form, this::jButtonOkActionPerformed));
        pack();
    }

    /**
     * Form row of the DTMC and CTMC dialogs: the label at the top right of column 0, the field
     * filling column 1.
     */
    public static void addRow(JPanel form, int row, String label, java.awt.Component field) {
        // Each call uses a fresh constraints object, so settings from one row never leak into the
        // next.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.NORTHEAST;
        form.add(new JLabel(label), c);
        // The label and the field share these constraints, so they get the same row and insets.
        // Only the column, weight and fill change for the field.
        c.gridx = 1;
        // Weight 1 gives all extra width to column 1, so labels keep their preferred width and
        // fields stretch.
        c.weightx = 1;
        // BOTH lets tall components, such as the description's scroll pane, fill their cell in
        // both directions.
        c.fill = GridBagConstraints.BOTH;
        form.add(field, c);
    }

    /** Puts the center part and an OK/Cancel row (Cancel closes) in the dialog; returns the OK button. */
    public static JButton addOkCancel(JDialog dialog, java.awt.Component center, Runnable ok) {
        JButton jButtonOk = new JButton("OK");
        // OK only runs the callback. The callback decides whether to dispose, so a failed
        // validation keeps the dialog open.
        jButtonOk.addActionListener(evt -> ok.run());
        JButton jButtonCancel = new JButton("Cancel");
        jButtonCancel.addActionListener(evt -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonOk);
        buttons.add(jButtonCancel);

        // A JDialog's content pane uses BorderLayout by default, so the form fills the middle and
        // the buttons sit at the bottom.
        dialog.getContentPane().add(center, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        // Returned so the caller can make it the root pane's default button.
        return jButtonOk;
    }

    private void jButtonOkActionPerformed() {
        String name = jTextFieldName.getText().trim();
        String rewardText = jTextFieldReward.getText().trim();
        if (name.isEmpty()) {
            JOptionPane.showMessageDialog(this, "The state needs a name.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // An empty reward field stores reward 0 and clears any earlier expression.
        double reward = 0;
        String rewardExpression = null;
        if (!rewardText.isEmpty()) {
            try {
                // Plain numbers take this path, e.g. "2.5" stores reward 2.5 with rewardExpression
                // null.
                reward = Double.parseDouble(rewardText);
            } catch (NumberFormatException e) {
                // Not a number: the reward is an expression over the parameters.
                Expression exp = Expression.parse(rewardText);
                try {
                    // The expression's value at this moment becomes the numeric reward. Any
                    // exception while evaluating rejects the input and leaves the state unchanged.
                    reward = exp.evaluate();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(this, "Invalid reward: " + rewardText, "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The text is kept so the constructor shows the expression, not the number, the
                // next time the dialog opens.
                rewardExpression = rewardText;
            }
        }
        // All four setters run only after both checks pass, so the state changes completely or not
        // at all.
        state.setName(name);
        state.setReward(reward);
        state.setRewardExpression(rewardExpression);
        state.setDescription(jTextAreaDescription.getText());
        dispose();
    }
}
