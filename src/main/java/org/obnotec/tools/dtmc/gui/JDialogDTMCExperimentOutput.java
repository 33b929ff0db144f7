/*
 * Shows one experiment's results as an XY line chart in a dialog with a Close button. The series
 * array goes straight into a JFreeChart dataset as a single series named after the metric.
 */
package org.obnotec.tools.dtmc.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.DefaultXYDataset;

/**
 * Line chart of an experiment: row 0 of series holds the parameter values, row 1 the metric
 * obtained at each of them.
 */
@SuppressWarnings("serial")
public class JDialogDTMCExperimentOutput extends JDialog {

    public JDialogDTMCExperimentOutput(java.awt.Frame parent, boolean modal, double[][] series,
            ArrayList<?> experimentResults, String metricName) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Experiment Results");
        DefaultXYDataset dataset = new DefaultXYDataset();
        // DefaultXYDataset expects two rows of equal length, x values then y values; for example
        // {{0.1, 0.2}, {0.5, 0.7}} plots the points (0.1, 0.5) and (0.2, 0.7).
        dataset.addSeries(metricName, series);
        // The metric name is both the chart title and the y-axis label. The flags give a vertical
        // plot with a legend and tooltips but no URLs.
        JFreeChart chart = ChartFactory.createXYLineChart(metricName, "Parameter value", metricName, dataset,
                PlotOrientation.VERTICAL, true, true, false);

        JButton jButtonClose = new JButton("Close");
        jButtonClose.addActionListener(evt -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonClose);

        getContentPane().add(new ChartPanel(chart), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }
}
