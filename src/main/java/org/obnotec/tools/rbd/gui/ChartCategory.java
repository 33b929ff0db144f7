/*
 * Turns a list of Importance entries into a Swing panel that holds a JFreeChart bar chart; the
 * title the caller passes is also the dataset's single row key.
 */
package org.obnotec.tools.rbd.gui;

import java.util.ArrayList;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.obnotec.tools.rbd.evaluatorrbd.Importance;

/**
 * Bar chart of the components' importance, one bar per component.
 */
public class ChartCategory {

    public static JPanel createChartPanel(ArrayList<Importance> importances, String title) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // Each entry becomes a column keyed by its name, so two entries with the same name share
        // one bar and the later value replaces the earlier.
        for (Importance importance : importances) {
            dataset.addValue(importance.getValue(), title, importance.getName());
        }
        JFreeChart chart = ChartFactory.createBarChart(title, "Component", "Importance", dataset,
                PlotOrientation.VERTICAL, false, true, false);
        return new ChartPanel(chart);
    }
}
