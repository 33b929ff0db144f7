package org.obnotec.tools.spn.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JDialog;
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
import org.obnotec.tools.spn.experiment.ExperimentResult;

/**
 * Result of an experiment: the metric against the value of the varied definition, as a chart
 * (row 0 of the series on x, row 1 on y) and as a table.
 */
@SuppressWarnings("serial")
public class JDialogExperimentOutput extends JDialog {

    public JDialogExperimentOutput(java.awt.Frame parent, boolean modal, double[][] series,
            ArrayList<ExperimentResult> experimentResults) {
        super(parent, modal);
        setTitle("Experiment Results");

        XYSeries xySeries = new XYSeries("Result");
        for (int i = 0; i < series[0].length; i++) {
            xySeries.add(series[0][i], series[1][i]);
        }
        JFreeChart chart = ChartFactory.createXYLineChart("Experiment", "Definition value", "Result",
                new XYSeriesCollection(xySeries), PlotOrientation.VERTICAL, false, true, false);
        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(560, 360));

        DefaultTableModel model = new DefaultTableModel(new Object[]{"Definition value", "Result"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (ExperimentResult result : experimentResults) {
            model.addRow(new Object[]{result.getDelayParameterValue(), result.getResult()});
        }
        JScrollPane tablePane = new JScrollPane(new JTable(model));
        tablePane.setPreferredSize(new Dimension(240, 360));

        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, chartPanel, tablePane), BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }
}
