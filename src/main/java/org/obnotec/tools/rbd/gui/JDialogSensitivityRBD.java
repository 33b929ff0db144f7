/*
 * Builds a dialog whose Evaluate button fills a two-column table with a sensitivity for each block
 * parameter. getRanking first refreshes the model's blocks. It then reads their parameter values
 * and the model's structural function, differentiates that function by each parameter, and
 * evaluates each derivative at those same values. The values are ranked through a SensitivityTable
 * and added as rows. If any step throws, the table stays empty and the message is shown in an
 * error box.
 */
package org.obnotec.tools.rbd.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.obnotec.tools.Util.SensitivityAnalysis;
import org.obnotec.tools.Util.SensitivityTable;
import org.obnotec.tools.Util.SensitivityValue;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.evaluatorrbd.SensitivityAnalysisRBD;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * Evaluate > RBD Evaluation > Sensitivity Analysis: ranks the blocks of the RBD View by the
 * partial derivative of the system's steady-state availability with respect to each block's
 * availability.
 */
public class JDialogSensitivityRBD extends JDialog {

    /**
     * Both labels each SensitivityValue and selects the measure when ranking, so the two uses must
     * stay the same string.
     */
    public static final String MEASURE = "Availability";

    private final DefaultTableModel tableModel = new DefaultTableModel(new Object[]{"Block", "Sensitivity"}, 0);

    public JDialogSensitivityRBD(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("RBD Sensitivity Analysis");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton evaluate = new JButton("Evaluate");
        JButton close = new JButton("Close");
        evaluate.addActionListener(e -> evaluate());
        close.addActionListener(e -> dispose());
        buttons.add(evaluate);
        buttons.add(close);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void evaluate() {
        // Clearing first makes each press replace the rows instead of appending to them. The
        // ranking is built before any row is added, so a failure leaves the table empty.
        tableModel.setRowCount(0);
        try {
            // The model is read from the application at the time of the press, so edits made while
            // the dialog is open are included.
            for (SensitivityValue value : getRanking(GraphViewRBD.app.getRBDModel())) {
                tableModel.addRow(new Object[]{value.getParameterName(), value.getSensitivity()});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Sensitivity analysis failed: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The sensitivity of the steady-state availability to each block's availability, largest
     * absolute value first.
     */
    public static List<SensitivityValue> getRanking(RBDModel rbdModel) throws Exception {
        // The blocks are refreshed before they are read, so the parameters match the current
        // diagram.
        rbdModel.updateBlocksOfModel();
        ArrayList<Block> blocks = rbdModel.getBlocksOfModel();
        LinkedHashMap<String, Double> values = SensitivityAnalysisRBD.getParameterValues(blocks, true);
        String structuralFunction = rbdModel.getModel().getStructuralFunction();
        // The assignment text is built once and reused for every derivative below.
        StringBuilder assignments = SensitivityAnalysis.getTextualAssignments(values);
        List<SensitivityValue> list = new ArrayList<SensitivityValue>();
        // One derivative per parameter. The map keeps insertion order, which is the list order
        // before ranking.
        for (String parameter : values.keySet()) {
            String derivative = SensitivityAnalysis.getDerivativeFunction(structuralFunction, parameter);
            list.add(new SensitivityValue(MEASURE, parameter, SensitivityAnalysis.getDerivativeValue(assignments, derivative)));
        }
        SensitivityTable table = new SensitivityTable();
        table.add(list);
        return table.getRanking(MEASURE, true);
    }
}
