/*
 * Shows a state's name, reward and description in a dialog and, on OK, checks the input and writes
 * it back into the same MarkovSpace object. The form rows and the OK/Cancel buttons come from
 * static helpers of JDialogDTMCMarkovStateProperties, and the OK handler is passed to them as a
 * callback. Reward text is read as a number first and as a parameter expression second. The state
 * changes only after every check has passed, and then the dialog closes.
 */
package org.obnotec.tools.ctmc.gui;

import java.awt.GridBagLayout;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.ctmc.model.expressions.Expression;
import org.obnotec.tools.ctmc.model.expressions.RateExpressionParser;
import org.obnotec.tools.dtmc.gui.JDialogDTMCMarkovStateProperties;

/**
 * Edits a state's name, reward and description. OK writes the fields into the state; Cancel
 * leaves it as it was.
 */
@SuppressWarnings("serial")
public class JDialogMarkovStateProperties extends JDialog {

    /**
     * The caller's state object, edited in place; the dialog never makes a copy.
     */
    private final MarkovSpace state;
    private JTextField jTextFieldName;
    private JTextField jTextFieldReward;
    private JTextArea jTextAreaDescription;

    public JDialogMarkovStateProperties(java.awt.Frame parent, boolean modal, MarkovSpace state) {
        super(parent, modal);
        this.state = state;
        initComponents();
        // The fields exist only after initComponents, so filling them must come after that call.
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
        JDialogDTMCMarkovStateProperties.addRow(form, 0, "Name:", jTextFieldName);
        JDialogDTMCMarkovStateProperties.addRow(form, 1, "Reward:", jTextFieldReward);
        JDialogDTMCMarkovStateProperties.addRow(form, 2, "Description:", new JScrollPane(jTextAreaDescription));

        // The button that addOkCancel returns becomes the root pane's default, so Enter runs
        // jButtonOkActionPerformed.
        getRootPane().setDefaultButton(JDialogDTMCMarkovStateProperties.addOkCancel(this, form, this::jButtonOkActionPerformed));
        pack();
    }

    private void jButtonOkActionPerformed() {
        String name = jTextFieldName.getText().trim();
        String rewardText = jTextFieldReward.getText().trim();
        // The name is trimmed first, so blank text such as "   " is rejected too; the dialog stays
        // open and the state is untouched.
        if (name.isEmpty()) {
            JOptionPane.showMessageDialog(this, "The state needs a name.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Empty reward text stores a reward of 0 and clears any earlier expression.
        double reward = 0;
        String rewardExpression = null;
        if (!rewardText.isEmpty()) {
            try {
                // A plain number such as "2.5" gives a reward of 2.5 and leaves rewardExpression
                // null.
                reward = Double.parseDouble(rewardText);
            } catch (NumberFormatException e) {
                // Not a number: the reward is an expression over the parameters.
                Expression exp = new RateExpressionParser().parse(rewardText);
                try {
                    // If evaluation fails, an error is shown and the method returns before any
                    // field of the state is written.
                    reward = exp.evaluate();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(this, "Invalid reward: " + rewardText, "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The typed text is kept so that reopening the dialog shows the expression, while
                // reward holds its value at the time of the edit.
                rewardExpression = rewardText;
            }
        }
        // All four writes happen together, only after validation has passed.
        state.setName(name);
        state.setReward(reward);
        state.setRewardExpression(rewardExpression);
        state.setDescription(jTextAreaDescription.getText());
        dispose();
    }
}
