/*
 * Edits the failure and repair distributions of a fault-tree block. Two combo boxes list the
 * sorted distribution names from RandomVariateFactory, and each selection swaps in a
 * JPanelRVGPropertiesFT holding that distribution's parameter fields. One constructor preloads
 * generators, FT labels and Markov metrics from an existing BlockParameters; the other starts from
 * a new BlockParameters. Callers read results back through getters that delegate to whichever
 * property panel is current. The model array must therefore be built before the components, and
 * the property panels must exist before any getter is called.
 */
package org.obnotec.tools.faulttree.rbd.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.faulttree.rbd.blocks.BlockParameters;
import org.obnotec.tools.faulttree.rbd.blocks.InputParameter;
import org.obnotec.tools.rbd.blocks.RBDMarkovMetric;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabel;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class JPanelBlockParametersFT extends JPanel {

    /**
     * Distribution names shared as the item list of both combo boxes; initializeComboBoxModel
     * fills and sorts them before initComponents wraps them in the combo models.
     */
    private String[] model;

    /**
     * Property panels currently shown for failure and repair. Each is replaced whenever its combo
     * selection changes or updateComboBox runs, and every getter below reads from the latest one.
     */
    private JPanelRVGPropertiesFT propertiesFailure;
    private JPanelRVGPropertiesFT propertiesRepair;

    /**
     * Kind of input the block uses; isTypeRates compares it with InputParameter.RATES.
     */
    private InputParameter inputParameter;

    private JLabel jLabelFailureDist;
    private JLabel jLabelRepairDist;
    private JPanel jPanelValuesFailure;
    private JPanel jPanelValuesRepair;
    private JComboBox jcomboFailureDistribution;
    private JComboBox jcomboRepairDistribution;

    /** Creates new form JPanelBlockParametersFT */
    public JPanelBlockParametersFT(BlockParameters bParameters) {
        // The model array must exist before initComponents, which builds both combo models from
        // it.
        initializeComboBoxModel();
        initComponents();
        inputParameter = bParameters.getParameterType();
        // Sets both combos and property panels from the given parameters, keeping their FT labels
        // and Markov metrics.
        updateComboBox(bParameters);
    }

    public JPanelBlockParametersFT(InputParameter inputParameter) {
        initializeComboBoxModel();
        initComponents();
        this.inputParameter = inputParameter;
        // Any exception while building the default parameters is shown in an error dialog and not
        // rethrown, so the panel is still created.
        try {
            updateComboBox(new BlockParameters(false));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error while initializing parameters!\nTry again.", "Error",
                    JOptionPane.ERROR_MESSAGE);
        }

    }

    private void initComponents() {

        jLabelFailureDist = new JLabel();
        jcomboFailureDistribution = new JComboBox();
        jPanelValuesFailure = new JPanel();
        jLabelRepairDist = new JLabel();
        jcomboRepairDistribution = new JComboBox();
        jPanelValuesRepair = new JPanel();

        setBorder(BorderFactory.createTitledBorder("Parameters"));

        jLabelFailureDist.setText("Failure Distribution:");

        jcomboFailureDistribution.setModel(new DefaultComboBoxModel(model));
        // Selected before the listener is added, so this default choice builds no property panel;
        // the value panels stay empty until updateComboBox fills them.
        jcomboFailureDistribution.setSelectedItem("Exponential");
        jcomboFailureDistribution.setToolTipText("");
        jcomboFailureDistribution.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jcomboFailureDistributionActionPerformed(evt);
            }
        });

        jPanelValuesFailure.setBorder(BorderFactory.createEtchedBorder());
        // The parent layout below overrides this with a preferred width of 392 and lets both value
        // panels grow horizontally.
        jPanelValuesFailure.setPreferredSize(new Dimension(4, 115));

        // The layout holds only a stretchable gap until a property panel is passed, together with
        // this host panel, to Util.refreshScreen.
        GroupLayout jPanelValuesFailureLayout = new GroupLayout(jPanelValuesFailure);
        jPanelValuesFailure.setLayout(jPanelValuesFailureLayout);
        jPanelValuesFailureLayout.setHorizontalGroup(jPanelValuesFailureLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        jPanelValuesFailureLayout.setVerticalGroup(jPanelValuesFailureLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 104, Short.MAX_VALUE));

        jLabelRepairDist.setText("Repair Distribution:");

        jcomboRepairDistribution.setModel(new DefaultComboBoxModel(model));
        jcomboRepairDistribution.setSelectedItem("Exponential");
        jcomboRepairDistribution.setToolTipText("");
        jcomboRepairDistribution.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jcomboRepairDistributionActionPerformed(evt);
            }
        });

        jPanelValuesRepair.setBorder(BorderFactory.createEtchedBorder());
        jPanelValuesRepair.setPreferredSize(new Dimension(4, 115));

        GroupLayout jPanelValuesRepairLayout = new GroupLayout(jPanelValuesRepair);
        jPanelValuesRepair.setLayout(jPanelValuesRepairLayout);
        jPanelValuesRepairLayout.setHorizontalGroup(jPanelValuesRepairLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        jPanelValuesRepairLayout.setVerticalGroup(jPanelValuesRepairLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 110, Short.MAX_VALUE));

        // Horizontally each caption sits beside its combo and both value panels span the full
        // width. Vertically the stack is: failure row, its value panel fixed at 108, repair row,
        // then its value panel fixed at 114.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup().addComponent(jLabelFailureDist)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jcomboFailureDistribution, 0, 295, Short.MAX_VALUE))
                .addGroup(
                        layout.createSequentialGroup().addComponent(jLabelRepairDist)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jcomboRepairDistribution, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(jPanelValuesFailure, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 392,
                        Short.MAX_VALUE)
                .addComponent(jPanelValuesRepair, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 392,
                        Short.MAX_VALUE));
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(jLabelFailureDist)
                                                .addComponent(jcomboFailureDistribution,
                                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanelValuesFailure, 108, 108, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(jLabelRepairDist)
                                                .addComponent(jcomboRepairDistribution,
                                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanelValuesRepair, 114, 114, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()));

    }

    private void jcomboFailureDistributionActionPerformed(ActionEvent evt) {

        // Every selection builds a new generator by name, so values typed for the previous
        // distribution, along with any label or metric, are discarded.
        String varName = (String) jcomboFailureDistribution.getSelectedItem();
        RandomVariateGenerator gen = RandomVariateFactory.getRandomVariate(varName);

        Map<String, IRandomParameterProvider> attributes = gen.getAttributes();
        // No FT label or Markov metric is passed, so the new panel shows the generator's default
        // parameter values.
        propertiesFailure = new JPanelRVGPropertiesFT(getVariableName(gen.getClass()), attributes, null,
                null);

        Util.refreshScreen(propertiesFailure, jPanelValuesFailure);
    }

    private void jcomboRepairDistributionActionPerformed(ActionEvent evt) {

        // Same steps as the failure handler, for the repair side and its host panel.
        String varName = (String) jcomboRepairDistribution.getSelectedItem();
        RandomVariateGenerator gen = RandomVariateFactory.getRandomVariate(varName);

        Map<String, IRandomParameterProvider> attributes = gen.getAttributes();
        propertiesRepair = new JPanelRVGPropertiesFT(getVariableName(gen.getClass()), attributes, null,
                null);

        Util.refreshScreen(propertiesRepair, jPanelValuesRepair);

    }

    /**
     * Cuts the generator class name at its suffix: a class named ExponentialRandomVariateGenerator
     * yields Exponential, and a name ending only in VariateGenerator is cut there instead. The
     * result both selects the combo entry and names the distribution for the property panel.
     */
    private String getVariableName(Class genClass) {

        String name = genClass.getSimpleName();
        int pos = name.indexOf("RandomVariateGenerator");
        if (pos == -1)
            pos = name.indexOf("VariateGenerator");
        // If neither suffix occurs, pos stays -1 and substring throws
        // StringIndexOutOfBoundsException.
        name = name.substring(0, pos);
        return name;
    }

    private void initializeComboBoxModel() {
        List<String> list = RandomVariateFactory.getDistributionsList();
        // toArray fills this exactly sized array, and the sort then puts the names in lexical
        // order for both combos.
        model = new String[list.size()];
        model = list.toArray(model); // Convert to array

        Arrays.sort(model);
    }

    private void updateComboBox(BlockParameters bparameters) {

        // Setting the selection fires the combo's action listener, which installs a default panel
        // with no label or metric. The panel built next replaces it, so this order must be kept.
        jcomboFailureDistribution
                .setSelectedItem(getVariableName(bparameters.getFailureRVGenerator().getClass()));
        // Built from the stored generator's attributes plus its failure label and Markov metric,
        // which the panel shows in place of plain numbers when present.
        propertiesFailure = new JPanelRVGPropertiesFT(getVariableName(bparameters.getFailureRVGenerator()
                .getClass()), bparameters.getFailureRVGenerator().getAttributes(), bparameters.getFailureLabel(),
                bparameters.getFailureMarkovMetric());
        Util.refreshScreen(propertiesFailure, jPanelValuesFailure);

        // Same order as for failure: select first so the listener's default panel is overwritten
        // by the one built from the stored repair values.
        jcomboRepairDistribution
                .setSelectedItem(getVariableName(bparameters.getRepairRVGenerator().getClass()));
        propertiesRepair = new JPanelRVGPropertiesFT(getVariableName(bparameters.getRepairRVGenerator()
                .getClass()), bparameters.getRepairRVGenerator().getAttributes(), bparameters.getRepairLabel(),
                bparameters.getRepairMarkovMetric());
        Util.refreshScreen(propertiesRepair, jPanelValuesRepair);

    }

    /**
     * Parses the current text of the failure fields into a new generator each call; label names
     * are resolved as described in JPanelRVGPropertiesFT.getAttributes.
     */
    public RandomVariateGenerator getFailureParam() throws Exception {
        return propertiesFailure.getRandomVariate();
    }

    public RandomVariateGenerator getRepairParam() throws Exception {
        return propertiesRepair.getRandomVariate();
    }

    public RBDMarkovMetric getFailureMarkovMetric() {
        return propertiesFailure.getCtmcMetrics();
    }

    public RBDMarkovMetric getRepairMarkovMetric() {
        return propertiesRepair.getCtmcMetrics();
    }

    public boolean isTypeRates() {
        // Calls equals on the stored parameter, so it relies on a constructor having set it.
        return (inputParameter.equals(InputParameter.RATES));
    }

    /**
     * Returns the label the failure panel last resolved, so edited text is reflected only after
     * getFailureParam has parsed the fields.
     */
    public FTLabel getFailureFTLabel() {
        return propertiesFailure.getFTLabel();
    }

    public FTLabel getRepairFTLabel() {
        return propertiesRepair.getFTLabel();
    }

}
