/*
 * Shows a two-column table of state names and initial probabilities, filled from the panel's
 * current values, where only the probability column can be edited. On OK each probability is
 * parsed and checked, and the panel's map is updated only when every row lies in [0, 1] and the
 * total is 1. Any rejection shows an error, leaves the map untouched and keeps the dialog open.
 */
package org.obnotec.tools.ctmc.gui;

import java.util.LinkedHashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.dtmc.gui.JDialogDTMCMarkovStateProperties;

/**
 * Table of the states' initial probabilities for the transient analysis. OK writes them into the
 * panel's map, which the analysis reads.
 */
@SuppressWarnings("serial")
public class JDialogInitialStates extends JDialog {

    private final JPanelTransientAnalysis panel;
    private DefaultTableModel tableModel;
    private JTable jTable;

    public JDialogInitialStates(java.awt.Frame parent, boolean modal, CTMC ctmc, JPanelTransientAnalysis panel) {
        super(parent, modal);
        this.panel = panel;
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Initial State Probabilities");
        // Rows come from the panel's matrix: column 0 holds the state name and column 1 the
        // probability.
        tableModel = new DefaultTableModel(panel.getMatrixFromInitialStateProbs(), new Object[]{"State", "Probability"}) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        jTable = new JTable(tableModel);
        JScrollPane scroll = new JScrollPane(jTable);
        scroll.setPreferredSize(new java.awt.Dimension(320, 220));

        JDialogDTMCMarkovStateProperties.addOkCancel(this, scroll, this::jButtonOkActionPerformed);
        pack();
    }

    private void jButtonOkActionPerformed() {
        // A cell still being edited keeps its typed text in the editor, not in the model. Stopping
        // the edit commits that text so the loop below reads it.
        if (jTable.isEditing()) {
            jTable.getCellEditor().stopCellEditing();
        }
        LinkedHashMap<String, Double> probs = new LinkedHashMap<String, Double>();
        double sum = 0;
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            double value;
            try {
                value = Double.parseDouble(tableModel.getValueAt(row, 1).toString());
            } catch (NumberFormatException e) {
                // Text that does not parse becomes -1, so it fails the range check with the same
                // message as an out-of-range value.
                value = -1;
            }
            if (value < 0 || value > 1) {
                JOptionPane.showMessageDialog(this, "Each probability must lie between 0 and 1.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            sum += value;
            probs.put(tableModel.getValueAt(row, 0).toString(), value);
        }
        // The tolerance absorbs floating-point rounding. For example, 0.1 + 0.2 + 0.7 may not sum
        // to exactly 1.0, but it passes.
        if (Math.abs(sum - 1.0) > 1e-9) {
            JOptionPane.showMessageDialog(this, "The probabilities must sum to 1.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // This runs only after every row has passed. putAll overwrites existing keys and keeps
        // keys the table lacks. If a state name appears twice, the later row's value wins.
        panel.getInitialStateProbs().putAll(probs);
        dispose();
    }
}
