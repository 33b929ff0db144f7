/*
 * Collects a failure and a repair distribution for a block, each chosen by name in a combo box and
 * edited in a JPanelProperties built from the matching RandomVariateGenerator's attributes.
 * Choosing a name rebuilds that side's panel and stores it in failurePanel or repairPanel, which
 * onOk later validates and reads. OK passes both DistributionParameters to the BlockUpdateAction
 * and closes the dialog, or reports an error and keeps it open. setAction has to be called before
 * OK is pressed, since onOk reports only through that action.
 */
package org.obnotec.tools.drbd.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 * Failure and repair distributions of a DRBD block. OK hands them to the BlockUpdateAction set
 * with setAction, or reports the error to it when a parameter is not valid.
 */
public class JDialogBlockParameters extends JDialog {

    private BlockUpdateAction action;
    private final JComboBox<String> jComboBoxFailure;
    private final JComboBox<String> jComboBoxRepair;
    private final JPanel jPanelFailure = new JPanel();
    private final JPanel jPanelRepair = new JPanel();
    private JPanelProperties failurePanel;
    private JPanelProperties repairPanel;

    public JDialogBlockParameters(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Block Parameters");
        List<String> list = RandomVariateFactory.getDistributionsList();
        String[] model = list.toArray(new String[list.size()]);
        // Both combo boxes are built from this sorted copy, so each starts on the first name in
        // alphabetical order, and the initial panels below are built for that name.
        Arrays.sort(model);
        jComboBoxFailure = new JComboBox<String>(model);
        jComboBoxRepair = new JComboBox<String>(model);
        // Util.refreshScreen gives each distribution's fields the host panel's preferred size: without
        // one of its own the host is a few pixels high and the fields cannot be seen. Same slot as
        // JPanelSpareWarmBlockParameters.
        jPanelFailure.setPreferredSize(new Dimension(456, 150));
        jPanelRepair.setPreferredSize(new Dimension(456, 150));
        // Each selection change replaces the whole panel, so values typed for the previous
        // distribution are lost.
        jComboBoxFailure.addActionListener(e -> failurePanel = updatePanel(jComboBoxFailure, jPanelFailure));
        jComboBoxRepair.addActionListener(e -> repairPanel = updatePanel(jComboBoxRepair, jPanelRepair));
        JPanel center = new JPanel(new GridLayout(2, 1));
        center.add(distributionPanel("Failure Distribution", jComboBoxFailure, jPanelFailure));
        center.add(distributionPanel("Repair Distribution", jComboBoxRepair, jPanelRepair));
        // The listeners do not fire for the selection already set at construction, so the first
        // panels are built here; without this failurePanel and repairPanel stay null until the
        // user picks another name.
        failurePanel = updatePanel(jComboBoxFailure, jPanelFailure);
        repairPanel = updatePanel(jComboBoxRepair, jPanelRepair);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> onOk());
        cancel.addActionListener(e -> dispose());
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    private JPanel distributionPanel(String title, JComboBox<String> combo, JPanel properties) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(title));
        panel.add(combo, BorderLayout.NORTH);
        panel.add(properties, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Looks up a generator by the selected name, wraps its name and attributes in a new panel,
     * places it in the host and packs the dialog to fit. The panel is returned so the caller keeps
     * the one on screen for onOk to validate and read.
     */
    private JPanelProperties updatePanel(JComboBox<String> combo, JPanel host) {
        RandomVariateGenerator gen = RandomVariateFactory.getRandomVariate((String) combo.getSelectedItem());
        JPanelProperties properties = new JPanelProperties(gen.getName(), gen.getAttributes());
        Util.refreshScreen(properties, host);
        pack();
        return properties;
    }

    public void setAction(BlockUpdateAction action) {
        this.action = action;
    }

    private void onOk() {
        try {
            // If either panel is invalid the dialog stays open so the values can be corrected; the
            // check stops at the first invalid panel.
            if (!failurePanel.checkValidity() || !repairPanel.checkValidity()) {
                action.error("Invalid distribution parameters.");
                return;
            }
            action.update(failurePanel.getDistributionParameter(), repairPanel.getDistributionParameter());
            dispose();
        } catch (Exception ex) {
            action.error("Invalid distribution parameters: " + ex.getMessage());
        }
    }
}
