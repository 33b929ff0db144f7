/*
 * Lays out a read-only report text above an optional table of results, with a Close button. The
 * table model comes from the static tableModel, whose row values follow the order of COLUMNS, so
 * other code can build the same table without the dialog.
 */
package com.hp.desdac.sustainability.gui;

import com.hp.desdac.sustainability.SustainabilityResults;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the report of a sustainability evaluation (or of a power evaluation) as text and, when
 * results are given, as a table with one row per result.
 */
public class JDialogSustainabilityResults extends JDialog {

    /**
     * Row arrays in tableModel list values in this same order; adding or moving a column means
     * changing both.
     */
    public static final String[] COLUMNS = { "Legend", "Embedded Exergy", "Operational Exergy",
            "Lifetime Exergy", "Initial Cost", "Operational Cost", "Total Cost", "Availability", "Efficiency" };

    private JTextArea jTextArea;
    private JTable jTable;

    public JDialogSustainabilityResults(Frame parent, boolean modal, String results) {
        // No results list means the dialog shows only the text.
        this(parent, modal, results, null);
    }

    public JDialogSustainabilityResults(Frame parent, boolean modal, String results,
            ArrayList<SustainabilityResults> arraySustainabilityResults) {
        super(parent, modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Sustainability Results");
        // 18 rows and 50 columns set the text area's preferred size before pack.
        jTextArea = new JTextArea(results, 18, 50);
        jTextArea.setEditable(false);
        JScrollPane jScrollPaneText = new JScrollPane(jTextArea);

        JButton jButtonClose = new JButton("Close");
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel jPanelButtons = new JPanel();
        jPanelButtons.add(jButtonClose);

        // A null or empty list gives text only; otherwise a vertical split puts the text above a
        // table with a preferred size of 700 by 120.
        if (arraySustainabilityResults != null && !arraySustainabilityResults.isEmpty()) {
            jTable = new JTable(tableModel(arraySustainabilityResults));
            JScrollPane jScrollPaneTable = new JScrollPane(jTable);
            jScrollPaneTable.setPreferredSize(new Dimension(700, 120));
            JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, jScrollPaneText, jScrollPaneTable);
            getContentPane().add(split, BorderLayout.CENTER);
        } else {
            getContentPane().add(jScrollPaneText, BorderLayout.CENTER);
        }
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        pack();
    }

    public static DefaultTableModel tableModel(ArrayList<SustainabilityResults> results) {
        DefaultTableModel model = new DefaultTableModel(COLUMNS, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // One row per result, in list order.
        for (SustainabilityResults r : results) {
            model.addRow(new Object[] { r.getLegend(), r.getEmbeddedExergy(), r.getOperationalExergy(),
                    r.getLifetimeExergy(), r.getInitialCost(), r.getOperationalCost(), r.getTotalCost(),
                    r.getAvailability(), r.getEfficiency() });
        }
        return model;
    }

    /**
     * The user cannot edit the area, so this returns the report text given to the constructor.
     */
    public String getResultText() {
        return jTextArea.getText();
    }
}
