/*
 * ChartTransientSimulation turns lists of metric values into XY line charts wrapped in Swing
 * panels. Each getChart overload fills a DefaultXYDataset, converting every value list into a
 * two-row array through createSeries, where x is either the index times a fixed time step or is
 * taken from a given array. The dataset then goes to the inner Chart class, which configures the
 * JFreeChart plot, axes, renderer and point labels and returns a ChartPanel. The overloads differ
 * in how series are named, whether x comes from a step or an array, and whether the range axis is
 * fixed.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.data.xy.XYDataset;

public class ChartTransientSimulation {

    /**
     * Each list becomes a series named Metric1, Metric2 and so on, under the chart title Transient
     * Values.
     */
    public JPanel getChart(final ArrayList[] values, final double time) {
        // Series names
        return getChart(values, time, "Metric", "Transient Values");
    }

    /**
     * Series take their names from metrics by position, so metrics needs at least as many entries
     * as values.
     */
    public JPanel getChart(final List[] values, final String[] metrics, final double time) {
        // Series names
        return getChart(values, time, metrics, "Transient Values");
    }

    /**
     * titleXAxis is passed on as the series name prefix, not as an axis label; Chart always labels
     * the axes Domain and Range.
     */
    public JPanel getChart(final ArrayList[] values, final double time, final String titleXAxis) {
        //Values Y Axis
        return getChart(values, time, titleXAxis, "Transient Values");
    }

    /**
     * Draws one series whose name is titleXAxis.
     */
    public JPanel getChart(final List values, final String titleXAxis, final double time) {
        //Values Y Axis
        return getChart(values, time, titleXAxis, "Transient Values");
    }

    public JPanel getChart(final ArrayList[] values, final double time, final String text1,
                           final String text2) {
        DefaultXYDataset dataset = new DefaultXYDataset();
        // Names are 1-based: prefix Metric with three lists gives Metric1, Metric2 and Metric3.
        int i = 1;
        for (ArrayList value : values) {
            dataset.addSeries(text1 + i, createSeries(value, time));
            i++;
        }

        Chart chart = new Chart(dataset, text2, true);
        return chart.getJPanelChart();
    }

    public JPanel getChart(final List values, final double time, final String text1,
                           final String text2) {
        DefaultXYDataset dataset = new DefaultXYDataset();
        dataset.addSeries(text1, createSeries(values, time));
        Chart chart = new Chart(dataset, text2, true);
        return chart.getJPanelChart();
    }

    public JPanel getChart(final List[] values, final double time, final String[] metrics,
                           final String text2) {
        DefaultXYDataset dataset = new DefaultXYDataset();
        // A 0-based position into metrics, matching the order of values.
        int i = 0;
        for (List value : values) {
            dataset.addSeries(metrics[i], createSeries(value, time));
            i++;
        }
        Chart chart = new Chart(dataset, text2, true);
        return chart.getJPanelChart();
    }

    /**
     * Every series shares the same x array, so time needs at least as many entries as the longest
     * list.
     */
    public JPanel getChart(final ArrayList[] values, final double[] time, final String text1,
                           final String text2) {
        DefaultXYDataset dataset = new DefaultXYDataset();
        int i = 1;
        for (ArrayList value : values) {
            dataset.addSeries(text1 + i, createSeries(value, time));
            i++;
        }
        Chart chart = new Chart(dataset, text2, true);
        return chart.getJPanelChart();
    }

    /**
     * The last two arguments fix the lower and upper bounds of the range axis instead of letting
     * it scale to the data.
     */
    public JPanel getChart(final ArrayList<Double> values, final double time, final String text1,
                           final String text2, final double minimumRange, final double maximumRange) {
        DefaultXYDataset dataset = new DefaultXYDataset();
        dataset.addSeries(text1, createSeries(values, time));
        Chart chart = new Chart(dataset, text2, true, minimumRange, maximumRange);
        return chart.getJPanelChart();
    }

    /**
     * series must already be a double[2][n] array, row 0 holding x and row 1 holding y, as
     * DefaultXYDataset expects.
     */
    public JPanel getChart(final double[][] series, final String text1, final String text2) {
        DefaultXYDataset dataset = new DefaultXYDataset();
        dataset.addSeries(text1, series);
        Chart chart = new Chart(dataset, text2, true);
        return chart.getJPanelChart();
    }

    /**
     * x is the index times the step: a step of 0.5 and three values give x = 0, 0.5 and 1.0, with
     * y the values in list order.
     */
    private static double[][] createSeries(final List<Double> values, final double timeStamp) {
        // [Serie index][Value index]
        double[][] series = new double[2][values.size()];
        for (int i = 0; i < values.size(); i++) {
            series[0][i] = i * timeStamp;     // X
            series[1][i] = values.get(i);     // Y
        }
        return series;
    }

    /**
     * x values are copied from timeStamp by index instead of being derived from a step.
     */
    private static double[][] createSeries(final ArrayList<Double> values,
                                           final double[] timeStamp) {
        // [Serie index][Value index]
        double[][] series = new double[2][values.size()];
        for (int i = 0; i < values.size(); i++) {
            series[0][i] = timeStamp[i];     // X
            series[1][i] = values.get(i);     // Y
        }
        return series;
    }

    private class Chart {

        private JFreeChart jFreeChar = null;

        private XYDataset xyDataSet1 = null;

        /**
         * With no rangesValues the range axis scales itself; otherwise the first two entries are
         * read as its lower and upper bound.
         */
        public Chart(final XYDataset dataset1, final String name, final boolean isDiscrete,
                     double... rangesValues) {

            setXYDataSet1(dataset1);
            this.jFreeChar =
                    ChartFactory.createXYLineChart(name, "Domain", "Range", dataset1,
                            PlotOrientation.VERTICAL, true, true, false);
            this.jFreeChar.setBackgroundPaint(Color.white);

            final XYPlot plot = (XYPlot) this.jFreeChar.getPlot();
            plot.setBackgroundPaint(new Color(0xffffd0));
            plot.setDomainGridlinesVisible(true);

            // Replaces the background set a few lines above, so the plot ends up light gray.
            plot.setBackgroundPaint(Color.lightGray);
            plot.setDomainGridlinePaint(Color.white);
            plot.setRangeGridlinePaint(Color.white);
            // Both axes use integer tick units, so ticks fall on whole numbers even when the time
            // step is fractional.
            final TickUnitSource ticks = NumberAxis.createIntegerTickUnits();
            final NumberAxis domain = (NumberAxis) plot.getDomainAxis();
            domain.setStandardTickUnits(ticks);

            final NumberAxis range = (NumberAxis) plot.getRangeAxis();
            range.setStandardTickUnits(ticks);

            // Manually specify range of values
            if (rangesValues.length != 0) {
                // Auto range is switched off first so the fixed bounds are not recomputed from the
                // data.
                range.setAutoRange(false);
                range.setRange(rangesValues[0], rangesValues[1]);
            }

            // Draws both connecting lines and a shape at every point.
            final XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true, true);
            plot.setRenderer(renderer);
            renderer.setBaseShapesVisible(true);
            renderer.setBaseShapesFilled(true);

            final Stroke stroke = new BasicStroke(3f, BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_BEVEL);
            renderer.setBaseOutlineStroke(stroke);

            // crea los objetos XYItemLabelGenerator
            final NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);

            // Mostrar las etiquetas de las series (Valores en el eje x=Y en el eje y)
            if (dataset1.getItemCount(0) <= 10) {
                // Only series 0's item count picks the label precision: up to 10 points show up to
                // 8 fraction digits, 11 to 20 four, 21 to 40 one; 15 points give 4. Reading series
                // 0 requires the dataset to hold at least one series.
                format.setMaximumFractionDigits(8);
            } else if (dataset1.getItemCount(0) <= 20) {
                format.setMaximumFractionDigits(4);
            } else if (dataset1.getItemCount(0) <= 40) {
                format.setMaximumFractionDigits(1);
            } else { // No mostrar las etiquetas de las series
                // Beyond 40 points labels are switched off and the shared format keeps its default
                // precision.
                renderer.setBaseItemLabelsVisible(false);
                renderer.setSeriesItemLabelsVisible(0, false);
            }
            // The {2} pattern labels each point with its y value, formatted with English number
            // separators.
            final XYItemLabelGenerator generator =
                    new StandardXYItemLabelGenerator("{2}", format, format);
            renderer.setBaseItemLabelGenerator(generator);
            // Past 40 items in series 0, the base flag stays false and no series is labelled.
            renderer.setBaseItemLabelsVisible(dataset1.getItemCount(0) <= 40);
        }

        /**
         * Keeps a reference to the dataset the chart was built from.
         */
        public void setXYDataSet1(final XYDataset xyDataSet) {
            this.xyDataSet1 = xyDataSet;

        }

        public JFreeChart getJFreeChar() {
            return jFreeChar;
        }

        public JPanel getJPanelChart() {
            // Builds a new ChartPanel on every call, with the properties, save, print, zoom and
            // tooltip options enabled.
            final JPanel jpanelResult = new ChartPanel(getJFreeChar(), true, true, true, true, true);
            return jpanelResult;
        }
    }

}
