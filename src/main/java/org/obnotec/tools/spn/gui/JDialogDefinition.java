/*
 * Edits one model Definition (name, value, integer or double type, description) in a dialog and
 * then rewrites the references to its old name across the singleton EDSPN model. On OK the fields
 * are validated, the user confirms through DefinitionReferencesUpdater, and the value is parsed
 * before anything is written back to the definition. Then the tree is refreshed and the dialog
 * hidden. Transitions (priority, guard, weight, distribution parameters), places, arcs and reward
 * measures are each scanned for getOriginalName() and updated to the new name, with every change
 * or failure appended to one shared StringBuilder log. Each update step that fails resets its
 * element to a default rather than aborting the whole pass.
 */
package org.obnotec.tools.spn.gui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import org.obnotec.tools.spn.model.Arc;
import org.obnotec.tools.spn.model.ArcInhibitor;
import org.obnotec.tools.spn.model.ArcInput;
import org.obnotec.tools.spn.model.ArcOutput;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;
import org.obnotec.tools.spn.model.expressions.LogicCondition;
import org.obnotec.tools.ctmc.parser.PrimitiveType;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;

/**
 * GUI component to edit a definition.
 */
@SuppressWarnings("serial")
public class JDialogDefinition extends JDialogSPNEditComponent {
    
    /**
     * The model object edited in place; the OK handler writes to it directly, so there is no
     * separate copy to commit or roll back.
     */
    private final Definition definition;
    
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextAreaDescription;
    private javax.swing.JTextField jTextFieldName;
    private javax.swing.JTextField jTextFieldValue;
    
    /**
     * initComponents must run first because every Swing field is null until it does. setComponents
     * then receives the definition, its name as it stands on entry, and the name and value fields
     * that the inherited validation reads.
     */
    public JDialogDefinition(java.awt.Frame parent, boolean modal, Definition definition) {
        super(parent, modal);
        initComponents();
        
        this.setComponents(definition, definition.getName(), jTextFieldName, jTextFieldValue);

        this.definition = definition;
        this.jTextFieldName.setText(definition.getName());
        this.jTextFieldValue.setText(definition.getValue());
        this.jTextAreaDescription.setText(definition.getDescription());
        // Moves the caret to the start so a long description opens scrolled to its first line
        // rather than its end.
        this.jTextAreaDescription.setCaretPosition(0);
        
        // Only INTEGER selects the Int button; any other type, including null, is shown as Double.
        if (definition.getType() == PrimitiveType.INTEGER) {
            this.jRadioButton1.setSelected(true);
            this.jRadioButton2.setSelected(false);
        } else {
            this.jRadioButton1.setSelected(false);
            this.jRadioButton2.setSelected(true);
        }
        
        this.setIconImage(new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/plug.png")).getImage());
        // A null argument centres the dialog on the screen rather than over the parent frame.
        this.setLocationRelativeTo(null);
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jTextFieldName = new javax.swing.JTextField();
        jTextFieldValue = new javax.swing.JTextField();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jLabel5 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextAreaDescription = new javax.swing.JTextArea();
        jButtonOk = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without setting canceled, unlike
        // the Cancel button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Definition");
        setMinimumSize(new java.awt.Dimension(461, 291));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Properties"));

        jLabel1.setText("Name:");

        jLabel2.setText("Value:");

        jLabel3.setText("Type:");

        // Placeholder texts; the constructor overwrites both fields right after initComponents
        // returns.
        jTextFieldName.setText("jTextField1");

        jTextFieldValue.setText("jTextField1");

        // Adding both radio buttons to buttonGroup1 makes them mutually exclusive, so exactly one
        // type is selected at any time.
        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setSelected(true);
        jRadioButton1.setText("Int");

        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setText("Double");

        jLabel5.setText("Description:");

        jTextAreaDescription.setColumns(20);
        jTextAreaDescription.setLineWrap(true);
        jTextAreaDescription.setRows(5);
        jTextAreaDescription.setWrapStyleWord(true);
        jScrollPane1.setViewportView(jTextAreaDescription);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel5))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jRadioButton1)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 541, Short.MAX_VALUE)))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(66, 66, 66)
                                .addComponent(jRadioButton2)
                                .addGap(0, 0, Short.MAX_VALUE))))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(27, 27, 27)
                                .addComponent(jLabel2))
                            .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldValue)
                            .addComponent(jTextFieldName))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextFieldName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextFieldValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jRadioButton1)
                    .addComponent(jRadioButton2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(22, 22, 22))
        );

        jButtonOk.setText("OK");
        // Both button listeners only forward to the handler methods below, which hold the actual
        // logic.
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonOk)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonOk)
                    .addComponent(jButtonCancel))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Leaves the definition and the model untouched; the inherited canceled flag is what callers
     * can read to tell Cancel from OK.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        canceled = true;
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * The steps run in a fixed order: validate, confirm, parse, write, refresh, hide, update
     * references, dispose. Any exception shows its message and keeps the dialog open, but an
     * exception thrown after the setters have run leaves the definition already changed.
     */
    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
        try {
            if (!validateFields()) {
                return;
            }
            
            // When the user declines, the handler returns with the dialog still open and the
            // definition unchanged.
            if (!(new DefinitionReferencesUpdater(definition)).confirmUpdateOfReferences()) {
                return;
            }
            
            // The value is trimmed and then used both for parsing and for storing, so the stored
            // text never carries surrounding spaces.
            String value = jTextFieldValue.getText().trim();
            
            if (jRadioButton1.isSelected()) {
                // The parse results are discarded; these calls exist only to throw
                // NumberFormatException before any field is written. For example, with Int
                // selected, "2.5" fails here while "2" passes.
                Integer.parseInt(value);
            } else {
                Double.parseDouble(value);
            }
            
            // The name is trimmed here too, but the description is stored exactly as typed.
            definition.setName(jTextFieldName.getText().trim());
            definition.setValue(value);
            if (jRadioButton1.isSelected()) {
                definition.setType(PrimitiveType.INTEGER);
            } else {
                definition.setType(PrimitiveType.DOUBLE);
            }
            definition.setDescription(jTextAreaDescription.getText());
            
            // Refreshes the tree with the model instance so the renamed definition shows up before
            // the reference pass starts.
            updateJTree(EDSPN.getInstance());
            // Hidden, not disposed, before updateReferences, so the modal log dialog it may open
            // is not stacked over this one.
            setVisible(false);
            
            updateReferences();
            dispose();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButtonOkActionPerformed

    @Override
    protected boolean validateFields() throws Exception {
        // Short-circuit evaluation skips the value check when the name check fails. The second
        // argument is true when Double is selected, which tells the inherited check which numeric
        // type to expect.
        return (this.validateName(SPNComponentType.DEFINITION.toString()) && this.validateDefinitionValue(this.jRadioButton2.isSelected()));
    }
    
    /**
     * Runs four scans in order (transitions, places, arcs, metrics) that all append to one log. An
     * exception escaping any scan skips the scans after it and shows a generic error, but changes
     * already made to the model stay.
     */
    private void updateReferences() {
        try {
            StringBuilder sb = new StringBuilder();
            processTransitions(sb);
            processPlaces(sb);
            processArcs(sb);
            processMetrics(sb);
            
            // The log dialog appears only when at least one scan found a reference; otherwise
            // nothing further is shown.
            if (!sb.toString().isEmpty()) {
                JDialogDefinitionLog dialog = new JDialogDefinitionLog(null, true, "###########################################\nUPDATING REFERENCES TO THE DEFINITION: " + definition.getName().toUpperCase() + "\n###########################################" + sb.toString());
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "An error occurred while updating references to this definition.\nPlease check the model and makes adjustments as needed.", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Priority and weight match only when the whole string equals the old name, ignoring case.
     * Every transition with a non-empty guard is passed on, and updateGuardExpression then
     * performs a case-sensitive substring check. Every exponential transition is handed to the
     * distribution update, which filters its own parameters.
     */
    private void processTransitions(StringBuilder sb) throws Exception {
        for (Transition transition : EDSPN.getInstance().getTransitions()) {
            if (transition.getStringPriority() != null && transition.getStringPriority().equalsIgnoreCase(getOriginalName())) {
                this.updatePriority(transition, sb);
            }
            
            if (transition.getStringLogicCondition() != null && !transition.getStringLogicCondition().isEmpty()) {
                this.updateGuardExpression(transition, sb);
            }
            
            // Immediate transitions carry a weight expression and exponential ones carry a
            // distribution, so each kind gets only its own kind of update.
            if (transition instanceof TransitionImmediate) {
                TransitionImmediate it = (TransitionImmediate) transition;
                if (it.getWeightExpression() != null && it.getWeightExpression().getStringCondition().equalsIgnoreCase(getOriginalName())) {
                    this.updateWeight(it, sb);
                }
            } else if (transition instanceof TransitionExponential) {
                this.updateProbabilityDistributionParameters((TransitionExponential)transition, sb);
            }
        }
    }
    
    /**
     * The comparison trims the marking text but is case-sensitive, unlike the priority match in
     * processTransitions.
     */
    private void processPlaces(StringBuilder sb) throws Exception {
        for (Place place : EDSPN.getInstance().getPlaces()) {
            // This is a whole-string match on the marking text. The whole marking is then replaced by
            // the definition's name, not rewritten inside the text.
            if (place.getInitialStringMarking() != null && place.getInitialStringMarking().trim().equals(getOriginalName())) {
                this.updateMarking(place, sb);
            }
        }
    }
    
    /**
     * Every reward measure is checked; validateMetric does the filtering and rewriting itself.
     */
    private void processMetrics(StringBuilder sb) throws Exception {
        for (RewardMeasure r : EDSPN.getInstance().getRewardMeasures()) {
            validateMetric(r, sb);
        }
    }
    
    /**
     * Rewrites a metric's expression text and only stores the result after it has been parsed and
     * evaluated without error. On any failure the metric loses its expression, and the old text is
     * logged so the user can repair it by hand.
     */
    private void validateMetric(RewardMeasure metric, StringBuilder sb) throws Exception {
        String oldExpression = null;
        String newExpression = null;
        try {
            if (metric.getStringExpression() != null && metric.getStringExpression().contains(getOriginalName())) {
                oldExpression = metric.getStringExpression();
                // replaceAll treats the old name as a regular expression and replaces every
                // occurrence. For example, renaming RATE to LAMBDA turns "RATE*2" into "LAMBDA*2".
                newExpression = oldExpression.replaceAll(getOriginalName(), definition.getName());
                // The strings are equal when the name did not change, and then nothing is logged
                // or stored.
                if (!oldExpression.equals(newExpression)) {
                    sb.append("\n• UPDATING EXPRESSION FOR THE METRIC ").append(metric.getName().toUpperCase());
                    
                    // A scratch measure evaluates the new text first, so an evaluation error is
                    // caught before the real metric is modified.
                    RewardMeasure metricTemp = new RewardMeasure("A");
                    metricTemp.setStringExpression(newExpression);
                    metricTemp.getExpression().evaluate();
                    
                    metric.setStringExpression(newExpression);
                    
                    sb.append("\n   Expression for this metric has been successfully updated.");
                }
            }
        } catch (Exception e) {
            // Both the parsed and the string form are cleared together, so the metric is left
            // consistently empty rather than half updated.
            metric.setExpression(null);
            metric.setStringExpression(null);
            
            sb.append("\n   An error occurred while evaluating the expression.");
            sb.append("\n   Expression for this metric has been removed.");
            sb.append("\n   Please check the old expression and makes adjustments as needed.");
            sb.append("\n   After that, the expression can be assigned for the metric again.");
            sb.append("\n   Expression removed: ").append(oldExpression);
        }
    }
    
    /**
     * Arcs are reached only through each transition's input, output and inhibitor lists, and a
     * null list is skipped. Matching is a case-sensitive substring test on the multiplicity text,
     * and the label passed along names the arc kind in the log.
     */
    private void processArcs(StringBuilder sb) throws Exception {
        for (Transition transition : EDSPN.getInstance().getTransitions()) {
            if (transition.getArcInputs() != null) {
                for (ArcInput arcInput : transition.getArcInputs()) {
                    if (arcInput.getMultiplicityExpression() != null && arcInput.getMultiplicityExpression().getStringCondition() != null && (arcInput.getMultiplicityExpression().getStringCondition().contains(getOriginalName()))) {
                        this.updateArcExpression((Arc)arcInput, sb, "INPUT");
                    }
                }
            }
            if (transition.getArcOutputs() != null) {
                for (ArcOutput arcOutput : transition.getArcOutputs()) {
                    if (arcOutput.getMultiplicityExpression() != null && arcOutput.getMultiplicityExpression().getStringCondition() != null && (arcOutput.getMultiplicityExpression().getStringCondition().contains(getOriginalName()))) {
                        this.updateArcExpression((Arc)arcOutput, sb, "OUTPUT");
                    }
                }
            }
            if (transition.getArcInhibitors() != null) {
                for (ArcInhibitor arcInhibitor : transition.getArcInhibitors()) {
                    if (arcInhibitor.getMultiplicityExpression() != null && arcInhibitor.getMultiplicityExpression().getStringCondition() != null && (arcInhibitor.getMultiplicityExpression().getStringCondition().contains(getOriginalName()))) {
                        this.updateArcExpression((Arc)arcInhibitor, sb, "INHIBITOR");
                    }
                }
            }
        }
    }
    
    /**
     * Replaces the old name in the multiplicity text, then parses and evaluates the result. If the
     * renamed definition can be located, it must also be an integer greater than zero. Any failure
     * resets the arc to multiplicity 1 with no expression and logs the old text.
     */
    private void updateArcExpression(Arc arc, StringBuilder sb, String type) {
        String oldExpression = null;
        String newExpression = null;
        
        try {
            if (arc.getMultiplicityExpression().getStringCondition().contains(getOriginalName())) {
                oldExpression = arc.getMultiplicityExpression().getStringCondition();
                newExpression = oldExpression.replaceAll(getOriginalName(), definition.getName());
                sb.append("\n• UPDATING MULTIPLICITY EXPRESSION FOR THE ").append(type).append(" ARC OF THE TRANSITION ").append(arc.getTransition().getName().toUpperCase());
                
                // This parse only proves the new text evaluates; the stored expression is parsed
                // again below.
                IfElseExpression.parse(newExpression).evaluate();
                
                Definition d = null;
                // A failed lookup is swallowed, which leaves d null and skips the type and sign
                // checks, not the update itself.
                try {
                    d = this.locateDefinition(definition.getName().trim(), "Arc");
                } catch (Exception ex) {
                }
                if (d != null) {
                    if (d.getType() != PrimitiveType.INTEGER) {
                        throw new Exception("   Multiplicity for arcs must be a positive integer value.\n   The multiplicity expression makes a reference to a definition with a double value.");
                    }
                    // With an integer definition whose value is "0" or "-3", this throws, and the
                    // catch resets the arc.
                    if (Integer.valueOf(d.getValue()) <= 0) {
                        throw new Exception("   Multiplicity for arcs must be a positive integer value.\n   The multiplicity expression makes a reference to a definition with a non-positive integer.");
                    }
                }
                
                arc.setMultiplicityExpression(IfElseExpression.parse(newExpression));
                sb.append("\n   Multiplicity expression for this arc has been successfully updated.");
            }
        } catch (Exception e) {
            arc.setMultiplicity(1);
            arc.setMultiplicityExpression(null);
            sb.append("\n   An error occurred while evaluating the multiplicity expression.");
            sb.append("\n   Multiplicity expression for this transition has been removed.");
            sb.append("\n   Please check the old expression and makes adjustments as needed.");
            sb.append("\n   After that, the expression can be assigned for the arc again.");
            sb.append("\n   Expression removed: ").append(oldExpression);
        }
    }
    
    /**
     * Called only when the whole marking text matched the old name. On success the marking holds
     * the integer value while both marking strings hold the new name. On failure the marking and
     * both strings are reset to 0 and the validation message is logged.
     */
    private void updateMarking(Place p, StringBuilder sb) {
        sb.append("\n• UPDATING MARKING FOR THE PLACE ").append(p.getName().toUpperCase());
        try {
            this.validateDefinitionForMarking(definition);
            sb.append("\n   Marking for this place has been successfully updated.");
            
            // Integer.valueOf is applied to the definition's value text, so the number stored for
            // the place is the value at the moment of the rename.
            p.setMarking(Integer.valueOf(definition.getValue()));
            p.setInitialStringMarking(definition.getName().trim());
            p.setStringMarking(definition.getName().trim());
        } catch (Exception e) {
            p.setMarking(0);
            p.setInitialStringMarking("0");
            p.setStringMarking("0");
            sb.append("\n   ".concat(e.getMessage()));
            sb.append("\n   Marking for this place has been set to the default value.");
        }
    }
    
    /**
     * Same approach as validateMetric: rewrite the text, parse it, evaluate it, and only then
     * store it. A null parse result counts as a failure, and every failure clears the guard
     * string.
     */
    private void updateGuardExpression(Transition t, StringBuilder sb) {
        
        String oldLogicCondition = null;
        String newLogicCondition = null;
        
        try {
            if (t.getStringLogicCondition().contains(getOriginalName())) {
                oldLogicCondition = t.getStringLogicCondition();
                newLogicCondition = oldLogicCondition.replaceAll(getOriginalName(), definition.getName());
                
                if (!oldLogicCondition.equals(newLogicCondition)) {
                    sb.append("\n• UPDATING GUARD EXPRESSION FOR THE TRANSITION ").append(t.getName().toUpperCase());
                    
                    LogicCondition logicCondition = LogicCondition.parse(newLogicCondition);
                    
                    if (logicCondition == null) {
                        throw new Exception();
                    }
                    
                    logicCondition.evaluate();
                    
                    t.setStringLogicCondition(newLogicCondition);
                    
                    sb.append("\n   Guard expression for this transition has been successfully updated.");
                }
            }
        } catch (Exception e) {
            t.setStringLogicCondition(null);
            
            sb.append("\n   An error occurred while evaluating the guard expression.");
            sb.append("\n   Guard expression for this transition has been removed.");
            sb.append("\n   Please check the old expression and makes adjustments as needed.");
            sb.append("\n   After that, the expression can be assigned for the transition again.");
            sb.append("\n   Expression removed: ").append(oldLogicCondition);
        }
    }
    
    /**
     * Called only when the priority string equals the old name, ignoring case. On success the
     * numeric priority takes the definition's integer value and the string priority takes the new
     * name. On failure they are reset to 1 and the empty string.
     */
    private void updatePriority(Transition t, StringBuilder sb) {
        sb.append("\n• UPDATING PRIORITY FOR THE TRANSITION ").append(t.getName().toUpperCase());
        try {
            this.validateDefinitionForPriority(definition);
            
            sb.append("\n   Priority for this transition has been successfully updated.");
            
            t.setPriority(Integer.valueOf(definition.getValue()));
            t.setStringPriority(definition.getName());
        } catch (Exception e) {
            t.setPriority(1);
            t.setStringPriority("");
            
            sb.append("\n   ".concat(e.getMessage()));
            sb.append("\n   Priority for this transition has been set to the default value.");
        }
    }
    
    /**
     * The weight expression is rebuilt from the new name alone, since the caller matched only when
     * the whole weight text equalled the old name. On failure the weight becomes 1.0 with no
     * expression.
     */
    private void updateWeight(TransitionImmediate immedTran, StringBuilder sb) {
        try {
            sb.append("\n• UPDATING WEIGHT FOR THE TRANSITION ").append(immedTran.getName().toUpperCase());
            
            this.validateDefinitionForWeight(definition);
            
            immedTran.setWeightExpression(IfElseExpression.parse(definition.getName()));
            
            sb.append("\n   Weight for this transition has been successfully updated.");
        } catch (Exception e) {
            immedTran.setWeight(1.0);
            immedTran.setWeightExpression(null);
            sb.append("\n   ".concat(e.getMessage()));
            sb.append("\n   Weight for this transition has been set to the default value.");
        }
    }
    
    /**
     * Copies every distribution attribute into a new map and swaps only the parameter providers
     * whose label equals the old name. The generator is rebuilt only when at least one parameter
     * matched. Exceptions from Double.valueOf or IfElseExpression.parse inside the loop are not
     * caught here; they propagate up to updateReferences.
     */
    private void updateProbabilityDistributionParameters(TransitionExponential expTran, StringBuilder sb) {
        boolean hasDistributionParametersChanged = false;
        Map<String, IRandomParameterProvider> attrs = new HashMap<>();
        for (Map.Entry<String, IRandomParameterProvider> entry : expTran.getRandomVariateGenerator().getAttributes().entrySet()) {
            if (entry.getValue() instanceof IRandomParameterProviderImpl) {
                if (((IRandomParameterProviderImpl)entry.getValue()).getLabel().equals(getOriginalName())) {
                    // This heading is appended once per matching parameter, so a transition with
                    // two matching parameters is named twice in the log.
                    sb.append("\n• UPDATING DISTRIBUTION PARAMETERS FOR THE TRANSITION ");
                    sb.append(expTran.getName());
                    hasDistributionParametersChanged = true;
                    // A negative value replaces the reference with the constant 1. For example, a
                    // value of "-0.5" turns that parameter into a fixed 1, while "0" keeps the
                    // reference to the definition.
                    if (Double.valueOf(definition.getValue()) < 0) {
                        attrs.put(entry.getKey(), new DefaulRandomParameterProvider(1d));
                        sb.append("\n   Parameter \"");
                        sb.append(entry.getKey());
                        sb.append("\" makes a reference to the definition and it has now a negative value.");
                        sb.append("\n   It is not allowed to assign negative values to probability distribution parameters.");
                        sb.append("\n   ");
                        sb.append(entry.getKey());
                        sb.append(" has been set to 1.");
                    } else {
                        // A value that is not negative keeps the parameter bound to the
                        // definition, now parsed from its new name.
                        attrs.put(entry.getKey(), new IRandomParameterProviderImpl(IfElseExpression.parse(definition.getName())));
                    }
                } else {
                    attrs.put(entry.getKey(), entry.getValue());
                }
            } else {
                attrs.put(entry.getKey(), entry.getValue());
            }
        }
        try {
            if (hasDistributionParametersChanged) {
                // The generator is recreated under its existing distribution name with the rebuilt
                // attribute map, and the factory raises any error for an invalid map.
                expTran.setRandomVariateGenerator(RandomVariateFactory.getRandomVariate(expTran.getRandomVariateGenerator().getName(), attrs));
                sb.append("\n   Probability distribution has been successfully updated.");
            }
        } catch (Exception e) {
            // The fallback is an exponential distribution with a mean delay of 1. If even that
            // fails, the exception is swallowed and the transition keeps its previous generator
            // without any log entry.
            try {
                //set default distribution (exponential)
                Map<String, IRandomParameterProvider> map = new HashMap<>();
                map.put("Mean delay", new DefaulRandomParameterProvider(1d));
                expTran.setRandomVariateGenerator(RandomVariateFactory.getRandomVariate("Exponential", map));
                sb.append("\n   An error occurred while updating the distribution parameter for this transition.");
                sb.append("\n   Exponential distribution with delay parameter set to 1 has been assigned to it.");
                sb.append("\n   Please verify the transition and makes adjustments as needed.");

            } catch (Exception ex) {
            }
        }
    }
}
