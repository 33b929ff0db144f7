package org.obnotec.tools.spn.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.obnotec.tools.spn.model.FiringPolicy;
import org.obnotec.tools.spn.model.RaceType;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 * GUI component to edit a timed transition: name, delay distribution and its parameters (a
 * number, a definition or an expression each), server semantics, race policy, priority, guard and
 * description. The distributions are the ones RandomVariateFactory builds.
 */
@SuppressWarnings("serial")
public class JDialogTransitionExponentialProperties extends JDialogSPNEditComponent {

    private final TransitionExponential transition;

    private JTextField jTextFieldName;
    private JComboBox<String> jComboBoxDistribution;
    private DefaultTableModel parametersModel;
    private JTable jTableParameters;
    private JComboBox<FiringPolicy> jComboBoxFiringPolicy;
    private JComboBox<RaceType> jComboBoxRaceType;
    private JTextField jTextFieldPriority;
    private JTextField jTextFieldGuard;
    private JTextArea jTextAreaDescription;
    private JButton jButtonOk;
    private JButton jButtonCancel;

    public JDialogTransitionExponentialProperties(java.awt.Frame parent, boolean modal, TransitionExponential transition) throws Exception {
        super(parent, modal);
        this.transition = transition;
        initComponents();

        this.setComponents(transition, transition.getName(), jTextFieldName, jTextFieldPriority, null,
                jTextFieldGuard, null, null);
        jTextFieldName.setText(transition.getName());
        RandomVariateGenerator generator = transition.getRandomVariateGenerator();
        if (generator != null) {
            jComboBoxDistribution.setSelectedItem(generator.getName());
            fillParameters(generator);
        } else {
            jComboBoxDistribution.setSelectedItem("Exponential");
        }
        if (transition.getFiringPolicy() != null) {
            jComboBoxFiringPolicy.setSelectedItem(transition.getFiringPolicy());
        }
        if (transition.getRaceType() != null) {
            jComboBoxRaceType.setSelectedItem(transition.getRaceType());
        }
        jTextFieldPriority.setText(transition.getStringPriority() != null && !transition.getStringPriority().trim().isEmpty()
                ? transition.getStringPriority() : String.valueOf(Math.max(transition.getPriority(), 1)));
        jTextFieldGuard.setText(transition.getStringLogicCondition() == null ? "" : transition.getStringLogicCondition());
        jTextAreaDescription.setText(transition.getDescription());
        this.setLocationRelativeTo(null);
    }

    private void initComponents() {
        jTextFieldName = new JTextField(24);
        List<String> distributions = RandomVariateFactory.getDistributionsList();
        Collections.sort(distributions);
        jComboBoxDistribution = new JComboBox<>(distributions.toArray(new String[0]));
        parametersModel = new DefaultTableModel(new Object[]{"Parameter", "Value"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        jTableParameters = new JTable(parametersModel);
        JScrollPane parametersPane = new JScrollPane(jTableParameters);
        parametersPane.setPreferredSize(new Dimension(300, 90));
        jComboBoxFiringPolicy = new JComboBox<>(FiringPolicy.values());
        jComboBoxRaceType = new JComboBox<>(RaceType.values());
        jTextFieldPriority = new JTextField(24);
        jTextFieldGuard = new JTextField(24);
        jTextAreaDescription = new JTextArea(4, 24);
        jTextAreaDescription.setLineWrap(true);
        jTextAreaDescription.setWrapStyleWord(true);
        jButtonOk = new JButton("OK");
        jButtonCancel = new JButton("Cancel");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Timed Transition");

        JPanel jPanel1 = new JPanel(new GridBagLayout());
        jPanel1.setBorder(BorderFactory.createTitledBorder("Properties"));
        addRow(jPanel1, 0, "Name:", jTextFieldName, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 1, "Distribution:", jComboBoxDistribution, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 2, "Parameters:", parametersPane, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 3, "Server semantics:", jComboBoxFiringPolicy, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 4, "Race policy:", jComboBoxRaceType, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 5, "Priority:", jTextFieldPriority, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 6, "Guard expression:", jTextFieldGuard, GridBagConstraints.NORTHEAST);
        addRow(jPanel1, 7, "Description:", new JScrollPane(jTextAreaDescription), GridBagConstraints.NORTHEAST);

        // A new distribution starts from its own default parameters.
        jComboBoxDistribution.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RandomVariateGenerator generator = RandomVariateFactory.getRandomVariate((String) jComboBoxDistribution.getSelectedItem());
                if (generator != null) {
                    fillParameters(generator);
                }
            }
        });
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

    private void fillParameters(RandomVariateGenerator generator) {
        parametersModel.setRowCount(0);
        List<String> names = new ArrayList<>(generator.getAttributes().keySet());
        Collections.sort(names);
        for (String name : names) {
            parametersModel.addRow(new Object[]{name, generator.getAttributes().get(name).getLabel()});
        }
    }

    /**
     * A parameter that reads as a number becomes a constant; any other text is parsed as an
     * expression (a definition name or an if-else expression).
     */
    private Map<String, IRandomParameterProvider> readParameters() throws Exception {
        if (jTableParameters.isEditing()) {
            jTableParameters.getCellEditor().stopCellEditing();
        }
        Map<String, IRandomParameterProvider> map = new LinkedHashMap<>();
        for (int i = 0; i < parametersModel.getRowCount(); i++) {
            String name = (String) parametersModel.getValueAt(i, 0);
            String text = String.valueOf(parametersModel.getValueAt(i, 1)).trim();
            try {
                map.put(name, new DefaulRandomParameterProvider(Double.parseDouble(text)));
            } catch (NumberFormatException e) {
                IfElseExpression expression = IfElseExpression.parse(text);
                if (expression == null) {
                    throw new Exception("Parameter \"" + name + "\" is not valid.");
                }
                map.put(name, new IRandomParameterProviderImpl(expression));
            }
        }
        return map;
    }

    /**
     * Every field, and the distribution built from the parameters, is checked before the
     * transition is changed.
     */
    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            if (!validateFields()) {
                return;
            }
            Map<String, IRandomParameterProvider> parameters = readParameters();
            validateRVGParameters(parameters);
            RandomVariateGenerator generator = RandomVariateFactory.getRandomVariate(
                    (String) jComboBoxDistribution.getSelectedItem(), parameters);

            String priority = jTextFieldPriority.getText().trim();
            int priorityValue = isPriorityInt() ? Integer.parseInt(priority)
                    : Integer.valueOf(locateDefinition(priority, "Priority").getValue());

            transition.setName(jTextFieldName.getText().trim());
            transition.setRandomVariateGenerator(generator);
            transition.setFiringPolicy((FiringPolicy) jComboBoxFiringPolicy.getSelectedItem());
            transition.setRaceType((RaceType) jComboBoxRaceType.getSelectedItem());
            transition.setPriority(priorityValue);
            transition.setStringPriority(isPriorityInt() ? "" : priority);
            transition.setStringLogicCondition(jTextFieldGuard.getText().trim());
            transition.setDescription(jTextAreaDescription.getText());
            dispose();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected boolean validateFields() throws Exception {
        return this.validateName(SPNComponentType.TRANSITION.toString()) && this.validatePriority()
                && this.validateGuardExpression();
    }
}
