/*
 * Panel with two combo boxes, for idle failure and idle repair, both filled from the same sorted
 * array of distribution names from RandomVariateFactory. Changing a selection rebuilds the form
 * beneath that box. "empirical", in any letter case, gets a JPanelPropertiesEmpirical backed by a
 * new EmpiricalRandomVariateGenerator. Any other name gets a JPanelProperties built from the
 * factory's generator for that name. The constructor fills both forms once after layout, since no
 * selection event has fired yet.
 */
package org.obnotec.tools.drbd.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.spn.simulator.randomvariates.EmpiricalRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 * The components JLabel and JComboBox are stored in the top panel (JPanelParameters), and according to the selected element
 * on the JComboBox they change the panel beneath them, providing the needed parameters
 * for each element of the list.
 */
public class JPanelSpareWarmBlockParameters extends javax.swing.JPanel {


    /** ComboBox element which contains the list of distributions*/
    private String[] model;

    /**
     * Set by either update method's empirical branch, so failure and repair share it and it holds
     * whichever empirical form was built last.
     */
    private JPanelPropertiesEmpirical propertiesEmpirical;

    /**
     * Reassigned only in the non-empirical branch of updateFailurePanel and updateRepairPanel
     * respectively.
     */
    private JPanelProperties failurePanel, repairPanel;

    /** Creates new form JPanelSpareWarmBlockParameters */
    public JPanelSpareWarmBlockParameters() {
        // Must run first: the update calls read the combo selections and write into jPanelFailure
        // and jPanelRepair. The listeners are only added after the boxes receive their items, so
        // no event fills the forms at start.
        initComponents();
        // With an empty distribution list there is no selection, and the varName.equalsIgnoreCase
        // call then throws NullPointerException.
        updateFailurePanel();
        updateRepairPanel();
    }

    private void initComponents() {

        jPanelParameters = new JPanel();
        jLabel2 = new JLabel();
        // Must precede the combo boxes, which are built from the model array; both get the same
        // names and each starts on the first sorted entry.
        initializeComboBoxModel();
        jComboBoxFailure = new JComboBox<String>(model);
        jPanelFailure = new JPanel();
        jLabel3 = new JLabel();
        jComboBoxRepair = new JComboBox<String>(model);
        jPanelRepair = new JPanel();
        jPanel1 = new JPanel();

        // 466 by 544 pixels is the size reported to the enclosing container.
        setPreferredSize(new Dimension(466, 544));
        jPanelParameters.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Parameters:"));
        jPanelParameters.setRequestFocusEnabled(false);

        jLabel2.setText("Failure Distribution (Idle)");

        jComboBoxFailure.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxFailureActionPerformed(evt);
            }
        });

        // Empty holder 150 pixels high whose content updateFailurePanel swaps through
        // Util.refreshScreen; jPanelRepair below works the same way.
        jPanelFailure.setPreferredSize(new java.awt.Dimension(456, 150));

        GroupLayout jPanelFailureLayout = new GroupLayout(jPanelFailure);
        jPanelFailure.setLayout(jPanelFailureLayout);
        jPanelFailureLayout.setHorizontalGroup(
            jPanelFailureLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelFailureLayout.setVerticalGroup(
            jPanelFailureLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 150, Short.MAX_VALUE)
        );

        jLabel3.setText("Repair Distribution (Idle)");

        jComboBoxRepair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxRepairActionPerformed(evt);
            }
        });

        jPanelRepair.setPreferredSize(new java.awt.Dimension(456, 150));

        GroupLayout jPanelRepairLayout = new GroupLayout(jPanelRepair);
        jPanelRepair.setLayout(jPanelRepairLayout);
        jPanelRepairLayout.setHorizontalGroup(
            jPanelRepairLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelRepairLayout.setVerticalGroup(
            jPanelRepairLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 150, Short.MAX_VALUE)
        );

        // Empty panel used as 100-pixel filler at the bottom of the parameters box.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        GroupLayout jPanelParametersLayout = new GroupLayout(jPanelParameters);
        jPanelParameters.setLayout(jPanelParametersLayout);
        // Each label and its combo box form a row indented 12 pixels, followed by a stretchable
        // gap of up to 318. The two holder panels and the filler span the full width, preferring
        // 486 pixels.
        jPanelParametersLayout.setHorizontalGroup(
            jPanelParametersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParametersLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanelParametersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelParametersLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(10, 10, 10)
                        .addComponent(jComboBoxFailure, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelParametersLayout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(10, 10, 10)
                        .addComponent(jComboBoxRepair, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 318, Short.MAX_VALUE))
            .addComponent(jPanelFailure, GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE)
            .addComponent(jPanelRepair, GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Top to bottom: failure row, failure form, repair row, repair form, a stretchable gap,
        // then the filler. Each label is shifted down 3 pixels to line up with its combo box.
        jPanelParametersLayout.setVerticalGroup(
            jPanelParametersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParametersLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(jPanelParametersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelParametersLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel2))
                    .addComponent(jComboBoxFailure, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jPanelFailure, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParametersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelParametersLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel3))
                    .addComponent(jComboBoxRepair, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(26, 26, 26)
                .addComponent(jPanelRepair, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Equal stretchable gaps on both sides keep jPanelParameters centred at its preferred
        // size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 496, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(jPanelParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 544, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(jPanelParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
    }

    private void jComboBoxFailureActionPerformed(ActionEvent evt) {
        updateFailurePanel();
    }

    private void jComboBoxRepairActionPerformed(ActionEvent evt) {
        updateRepairPanel();
    }

    /**
     * Same flow as updateFailurePanel, applied to the repair box, jPanelRepair and repairPanel.
     */
    private void updateRepairPanel() {

        String varName = (String) jComboBoxRepair.getSelectedItem();

        // Case-insensitive, so "Empirical" or "EMPIRICAL" also picks the file-based form.
        if (varName.equalsIgnoreCase("empirical")) {
            EmpiricalRandomVariateGenerator empiricalRVG;
            try {
                // A fresh generator each time, so a path or bin count typed in an earlier
                // empirical form is lost. If construction throws, the error is logged as SEVERE
                // under JDialogBlockParameters' logger name, and the holder keeps its old content.
                empiricalRVG = new EmpiricalRandomVariateGenerator();
                updateInternalPanel(empiricalRVG, jPanelRepair);

            } catch (Exception ex) {
                Logger.getLogger(JDialogBlockParameters.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // The factory's generator for this name supplies the parameter names and the initial
            // field texts.
            RandomVariateGenerator gen = RandomVariateFactory.getRandomVariate(varName);
            repairPanel = updateInternalPanel(gen, jPanelRepair);
        }
    }

    /**
     * Builds the failure form from the current failure selection; it runs from the constructor and
     * again on every action event from jComboBoxFailure.
     */
    private void updateFailurePanel() {

        String varName = (String) jComboBoxFailure.getSelectedItem();

        if (varName.equalsIgnoreCase("empirical")) {
            EmpiricalRandomVariateGenerator empiricalRVG;
            try {
                empiricalRVG = new EmpiricalRandomVariateGenerator();
                updateInternalPanel(empiricalRVG, jPanelFailure);

            } catch (Exception ex) {
                Logger.getLogger(JDialogBlockParameters.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            RandomVariateGenerator gen = RandomVariateFactory.getRandomVariate(varName);
            failurePanel = updateInternalPanel(gen, jPanelFailure);
        }
    }

    /**
     * Example: names Weibull, Exponential, Empirical sort to Empirical, Exponential, Weibull, and
     * Empirical becomes the initial selection. Arrays.sort compares Strings case-sensitively, so
     * capitalised names come before lowercase ones.
     */
    private void initializeComboBoxModel() {

        List<String> list = RandomVariateFactory.getDistributionsList();
        model = new String[list.size()];
        // toArray fills the array sized to the list in place and returns it.
        model = list.toArray(model);
        //Sorting
        Arrays.sort(model);
    }

    /**
     * The form keeps gen.getName(), not the combo text, and passes it back to RandomVariateFactory
     * when it builds or validates a generator.
     */
    private JPanelProperties updateInternalPanel(RandomVariateGenerator gen,
            JPanel jPanelProbabilityDistribution) {

        Map<String, IRandomParameterProvider> attributes = gen.getAttributes();
        JPanelProperties properties = new JPanelProperties(gen.getName(), attributes);
        Util.refreshScreen(properties, jPanelProbabilityDistribution);
        return properties;
    }

    /**
     * Calls pass a variable typed EmpiricalRandomVariateGenerator, so overload resolution picks
     * this method for the empirical branches.
     */
    private void updateInternalPanel(EmpiricalRandomVariateGenerator ervg,
            JPanel jPanelProbabilityDistribution) {

        propertiesEmpirical = new JPanelPropertiesEmpirical(ervg);
        Util.refreshScreen(propertiesEmpirical, jPanelProbabilityDistribution);
    }


    /**
     * Raw types; getSelectedItem results are cast to String in the update methods.
     */
    private JComboBox jComboBoxFailure;
    private JComboBox jComboBoxRepair;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanelFailure;
    private JPanel jPanelParameters;
    private JPanel jPanelRepair;
}
