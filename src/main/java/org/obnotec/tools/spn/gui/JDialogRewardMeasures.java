package org.obnotec.tools.spn.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.obnotec.tools.spn.model.RewardMeasure;

/**
 * GUI component to edit a reward measure (metric): name, expression and description.
 */
@SuppressWarnings("serial")
public class JDialogRewardMeasures extends JDialogSPNEditComponent {

    private final RewardMeasure rewardMeasure;

    private JTextField jTextFieldName;
    private JTextField jTextFieldExpression;
    private JTextArea jTextAreaDescription;
    private JButton jButtonOk;
    private JButton jButtonCancel;

    public JDialogRewardMeasures(java.awt.Frame parent, boolean modal, RewardMeasure rewardMeasure) {
        super(parent, modal);
        this.rewardMeasure = rewardMeasure;
        initComponents();

        this.setComponents(rewardMeasure, rewardMeasure.getName(), jTextFieldName, null, null, null,
                jTextFieldExpression, null);
        jTextFieldName.setText(rewardMeasure.getName());
        jTextFieldExpression.setText(rewardMeasure.getStringExpression() == null ? "" : rewardMeasure.getStringExpression());
        jTextAreaDescription.setText(rewardMeasure.getDescription());
        this.setLocationRelativeTo(null);
    }

    private void initComponents() {
        jTextFieldName = new JTextField(28);
        jTextFieldExpression = new JTextField(28);
        jTextAreaDescription = new JTextArea(4, 28);
        jTextAreaDescription.setLineWrap(true);
        jTextAreaDescription.setWrapStyleWord(true);
        jButtonOk = new JButton("OK");
        jButtonCancel = new JButton("Cancel");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Metric");

        JPanel jPanel1 = new JPanel(new GridBagLayout());
        jPanel1.setBorder(BorderFactory.createTitledBorder("Properties"));
        addRow(jPanel1, 0, "Name:", jTextFieldName, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 1, "Expression:", jTextFieldExpression, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 2, "Description:", new JScrollPane(jTextAreaDescription), GridBagConstraints.NORTHEAST);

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

    /**
     * A changed expression drops the value of the last evaluation, which belonged to the old one.
     */
    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            if (!validateFields()) {
                return;
            }
            String expression = jTextFieldExpression.getText().trim();
            boolean changed = !expression.equals(rewardMeasure.getStringExpression());
            rewardMeasure.setName(jTextFieldName.getText().trim());
            rewardMeasure.setStringExpression(expression);
            if (changed) {
                rewardMeasure.setValue("");
            }
            rewardMeasure.setDescription(jTextAreaDescription.getText());
            dispose();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected boolean validateFields() throws Exception {
        return this.validateName(SPNComponentType.REWARD.toString()) && this.validateReward();
    }
}
