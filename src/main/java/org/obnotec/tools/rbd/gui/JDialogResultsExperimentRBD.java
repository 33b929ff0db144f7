/*
 * Shows each ExperimentResultRBD as a point (swept value, result) in an XY line chart, with a
 * table of the same pairs below it in a vertical split. The measure name and the swept label name,
 * both taken from the parameters, title the chart, the axes and the table columns. A null result
 * list gives a text-only dialog, and the parameters are not read in that case.
 */
package org.obnotec.tools.rbd.gui;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.obnotec.tools.rbd.evaluatorrbd.ExperimentParametersRBD;
import org.obnotec.tools.rbd.evaluatorrbd.ExperimentResultRBD;

/**
 * The results of an RBD experiment: the measure against the swept label's value, as a chart and
 * a table. Without results it says that no experiment ran.
 */
public class JDialogResultsExperimentRBD extends JDialog {

    public JDialogResultsExperimentRBD(java.awt.Frame parent, boolean modal, List<ExperimentResultRBD> results,
            ExperimentParametersRBD parameters) {
        super(parent, modal);
        setTitle("RBD Experiment Results");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Only null is caught here; an empty list still builds an empty chart and table.
        if (results == null) {
            getContentPane().add(new JLabel("  No experiment was run.  "), BorderLayout.CENTER);
            pack();
            return;
        }
        String measure = parameters.getEvaluationType().getName();
        XYSeries series = new XYSeries(measure);
        DefaultTableModel table = new DefaultTableModel(new Object[]{parameters.getNameDelayRBD(), measure}, 0);
        for (ExperimentResultRBD result : results) {
            // An XYSeries built with this constructor sorts its points by x, so the chart is
            // ordered by swept value, while the table keeps the list's order.
            series.add(result.getDelayParameterValue(), result.getResult());
            table.addRow(new Object[]{result.getDelayParameterValue(), result.getResult()});
        }
        JFreeChart chart = ChartFactory.createXYLineChart(measure + " x " + parameters.getNameDelayRBD(),
                parameters.getNameDelayRBD(), measure, new XYSeriesCollection(series), PlotOrientation.VERTICAL,
                false, true, false);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new ChartPanel(chart), new JScrollPane(new JTable(table)));
        // The chart gets 70% of any extra height when the dialog is resized.
        split.setResizeWeight(0.7);
        getContentPane().add(split, BorderLayout.CENTER);
        pack();
    }
}
