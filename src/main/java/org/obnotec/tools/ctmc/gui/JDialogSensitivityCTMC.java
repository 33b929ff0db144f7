/*
 * Runs a steady-state sensitivity analysis of a CTMC for a parameter chosen from a combo box and
 * shows the results in a table. The constructor fills the parameter box with parameter names and
 * the metric box with a sentinel entry followed by the chain's MarkovMetric objects. On Run, a new
 * SensitivityAnalysisCTMC is built over the chain. If a MarkovMetric is selected, the per-metric
 * overload is called; otherwise the overload without a metric is used. The scaled checkbox is
 * passed through, and each SensitivityValue becomes one table row.
 */
package org.obnotec.tools.ctmc.gui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.obnotec.tools.Util.SensitivityValue;
import org.obnotec.tools.ctmc.analisys.engine.SensitivityAnalysisCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.dtmc.gui.JDialogDTMCMarkovStateProperties;

/**
 * Steady-state sensitivity of a CTMC to one parameter: one row per state probability and per
 * metric (all metrics, or the one chosen), scaled or not.
 */
@SuppressWarnings("serial")
public class JDialogSensitivityCTMC extends JDialog {

    /**
     * Sentinel entry that always comes first in the metric box; any selection that is not a
     * MarkovMetric runs the all-metrics branch.
     */
    private static final String ALL_METRICS = "All metrics";
    private final CTMC ctmc;
    /**
     * The item type is Object so the metric box can hold both the sentinel string and the
     * MarkovMetric objects.
     */
    private JComboBox<Object> jComboBoxParameter;
    private JComboBox<Object> jComboBoxMetric;
    private JCheckBox jCheckBoxScaled;
    private DefaultTableModel tableModel;

    public JDialogSensitivityCTMC(java.awt.Frame parent, boolean modal, CTMC ctmc) {
        super(parent, modal);
        this.ctmc = ctmc;
        initComponents();
        // A null chain or a null parameter list leaves the parameter box empty, and Run then shows
        // the "no parameter" message.
        if (ctmc != null && ctmc.getParameters() != null) {
            for (MarkovParameter p : ctmc.getParameters()) {
                // Names are stored rather than parameter objects, so param.toString() later gives
                // the name the analysis expects.
                jComboBoxParameter.addItem(p.getName());
            }
        }
        jComboBoxMetric.addItem(ALL_METRICS);
        if (ctmc != null && ctmc.getMetricList() != null) {
            for (MarkovMetric m : ctmc.getMetricList()) {
                // The box displays MarkovMetric.toString: the name with its expression, or with
                // its value once a value has been set.
                jComboBoxMetric.addItem(m);
            }
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("CTMC Sensitivity Analysis");
        jComboBoxParameter = new JComboBox<Object>();
        jComboBoxMetric = new JComboBox<Object>();
        jCheckBoxScaled = new JCheckBox("Scaled sensitivity");

        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(javax.swing.BorderFactory.createTitledBorder("Sensitivity"));
        JDialogDTMCMarkovStateProperties.addRow(form, 0, "Parameter:", jComboBoxParameter);
        JDialogDTMCMarkovStateProperties.addRow(form, 1, "Metric:", jComboBoxMetric);
        JDialogDTMCMarkovStateProperties.addRow(form, 2, "", jCheckBoxScaled);

        // Overriding isCellEditable to return false keeps the results read-only.
        tableModel = new DefaultTableModel(new Object[]{"Measure", "Parameter", "Sensitivity"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        JScrollPane scroll = new JScrollPane(new JTable(tableModel));
        scroll.setPreferredSize(new java.awt.Dimension(460, 240));

        JButton jButtonRun = new JButton("Run");
        jButtonRun.addActionListener(evt -> jButtonRunActionPerformed());
        JButton jButtonClose = new JButton("Close");
        jButtonClose.addActionListener(evt -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonRun);
        buttons.add(jButtonClose);

        getContentPane().add(form, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void jButtonRunActionPerformed() {
        Object param = jComboBoxParameter.getSelectedItem();
        // The same message appears whether the chain itself is null or it has no parameters to
        // select.
        if (ctmc == null || param == null) {
            JOptionPane.showMessageDialog(this, "The CTMC has no parameter.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        Object metric = jComboBoxMetric.getSelectedItem();
        // The analysis runs on the calling thread; the finally block restores the cursor even when
        // the analysis throws.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // A new analysis object on each Run reads the chain as it is at that moment.
            SensitivityAnalysisCTMC analysis = new SensitivityAnalysisCTMC(ctmc);
            List<SensitivityValue> values = (metric instanceof MarkovMetric)
                    ? analysis.getSensitivityValuesList((MarkovMetric) metric, param.toString(), jCheckBoxScaled.isSelected())
                    : analysis.getSensitivityValuesList(param.toString(), jCheckBoxScaled.isSelected());
            // The table is cleared only after the analysis has returned, so a failed run leaves
            // the previous rows in place.
            tableModel.setRowCount(0);
            for (SensitivityValue v : values) {
                tableModel.addRow(new Object[]{v.getMeasureName(), v.getParameterName(), v.getSensitivity()});
            }
        } catch (Exception e) {
            // When the exception has no message, the text ends in "null".
            JOptionPane.showMessageDialog(this, "Sensitivity analysis failed: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }
}
