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

import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;

/**
 * GUI component to edit an immediate transition: name, weight (a positive number or an
 * expression), priority (a positive integer or an integer definition), guard and description.
 */
@SuppressWarnings("serial")
public class JDialogTransitionImmediateProperties extends JDialogSPNEditComponent {

    private final TransitionImmediate transition;

    private JTextField jTextFieldName;
    private JTextField jTextFieldWeight;
    private JTextField jTextFieldPriority;
    private JTextField jTextFieldGuard;
    private JTextArea jTextAreaDescription;
    private JButton jButtonOk;
    private JButton jButtonCancel;

    public JDialogTransitionImmediateProperties(java.awt.Frame parent, boolean modal, TransitionImmediate transition) {
        super(parent, modal);
        this.transition = transition;
        initComponents();

        this.setComponents(transition, transition.getName(), jTextFieldName, jTextFieldPriority, jTextFieldWeight,
                jTextFieldGuard, null, null);
        jTextFieldName.setText(transition.getName());
        jTextFieldWeight.setText(transition.getWeightExpression() != null
                ? transition.getWeightExpression().getStringCondition() : String.valueOf(transition.getWeight()));
        jTextFieldPriority.setText(transition.getStringPriority() != null && !transition.getStringPriority().trim().isEmpty()
                ? transition.getStringPriority() : String.valueOf(transition.getPriority()));
        jTextFieldGuard.setText(transition.getStringLogicCondition() == null ? "" : transition.getStringLogicCondition());
        jTextAreaDescription.setText(transition.getDescription());
        this.setLocationRelativeTo(null);
    }

    private void initComponents() {
        jTextFieldName = new JTextField(24);
        jTextFieldWeight = new JTextField(24);
        jTextFieldPriority = new JTextField(24);
        jTextFieldGuard = new JTextField(24);
        jTextAreaDescription = new JTextArea(4, 24);
        jTextAreaDescription.setLineWrap(true);
        jTextAreaDescription.setWrapStyleWord(true);
        jButtonOk = new JButton("OK");
        jButtonCancel = new JButton("Cancel");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Immediate Transition");

        JPanel jPanel1 = new JPanel(new GridBagLayout());
        jPanel1.setBorder(BorderFactory.createTitledBorder("Properties"));
        addRow(jPanel1, 0, "Name:", jTextFieldName, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 1, "Weight:", jTextFieldWeight, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 2, "Priority:", jTextFieldPriority, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 3, "Guard expression:", jTextFieldGuard, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 4, "Description:", new JScrollPane(jTextAreaDescription), GridBagConstraints.NORTHEAST);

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
     * Every field is validated before the transition is changed.
     */
    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            if (!validateFields()) {
                return;
            }
            transition.setName(jTextFieldName.getText().trim());

            String weight = jTextFieldWeight.getText().trim();
            try {
                transition.setWeight(Double.parseDouble(weight));
                transition.setWeightExpression(null);
            } catch (NumberFormatException e) {
                transition.setWeightExpression(IfElseExpression.parse(weight));
            }

            String priority = jTextFieldPriority.getText().trim();
            if (isPriorityInt()) {
                transition.setPriority(Integer.parseInt(priority));
                transition.setStringPriority("");
            } else {
                transition.setPriority(Integer.valueOf(locateDefinition(priority, "Priority").getValue()));
                transition.setStringPriority(priority);
            }

            // setLogicCondition keeps a blank guard as null ("no guard"), which the TN export leaves out.
            transition.setLogicCondition(jTextFieldGuard.getText().trim());
            transition.setDescription(jTextAreaDescription.getText());
            dispose();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected boolean validateFields() throws Exception {
        return this.validateName(SPNComponentType.TRANSITION.toString()) && this.validateWeight()
                && this.validatePriority() && this.validateGuardExpression();
    }
}
