package org.obnotec.tools.spn.gui.graphview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.text.NumberFormat;
import java.util.ArrayList;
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

/**
 * Creates a chart in Jfreechart for transient values
 *
 */
public class ChartTransient{

    public ChartTransient() {
    }

    /**
     * Returns a chart for n transient values starting in zero
     *
     * @param values
     * 				-> data arrayList of predicates expressions, Ex:
     * 				values[0] <- Reward1 = 	( 0.9, 0.5, 0.8, 0.9, 0.8 )
     *	    		values[1] <- Reward2 =	( 0.9, 0.5, 0.8, 0.9, 0.8 )
     * @param time to interpolate the values
     * 				Ex: The double time to be replicated in the
     * 				same way when doing an similation
     * @return a JPanel to be adapted
     */
    public JPanel getChart(ArrayList values[], double time) {
        // Legend names are based on "Metric", and "Transient Values" is used as the title.
        return getChart(values, time, "Metric", "Transient Values");
    }

    /**
     * Returns a chart for only one transient value
     *
     * @param values
     * 				-> values One arrayList of predicates expressions
     * @param time
     * 				-> The double time to be replicated in the
     * 				same way when doing an similation
     * @param minimumRange lower bound of the range axis
     * @param maximumRange upper bound of the range axis
     * @return a JPanel to be adapted
     */
    public JPanel getChart(ArrayList<Double> values, double time, double minimumRange, double maximumRange) {
        DefaultXYDataset dataset = new DefaultXYDataset();
        dataset.addSeries("Metric", createSeries(values, time));
        Chart chart = new Chart(dataset, "Transient Values",true, minimumRange , maximumRange);
        return chart.getJPanelChart();
    }

    /**
     * Returns a chart for more than one transient predicate.
     * Note that the problem with more than one predicate is that
     * you need the same values being replicated among all the
     * arrayLists
     *
     * @param values
     * 				-> data arrayList of predicates expressions
     * @param time
     * 				-> The double time to be replicated in the
     * 				same way when doing an similation
     * @param name
     * 				-> The name of the plot (the legend of the
     * 				JFreeChart Framework
     * @param nameColumn
     * 				-> The name of the plot (the column name)
     * 				JFreeChart Framework
     * @return a JPanel to be adapted
     */
    public JPanel getChart(ArrayList values[],double time, String name, String nameColumn) {
        DefaultXYDataset dataset = new DefaultXYDataset();

        // An empty array leaves the dataset with no series, and getItemCount(0) in Chart then
        // throws.
        for( int i=0; i < values.length;i++)
        {
            /*
             * FOR SEVERAL CHARTS
             */
            dataset.addSeries(values.length == 1 ? name : name + " " + (i + 1), createSeries(values[i],time));

        }
        Chart chart = new Chart(dataset,nameColumn,true);

        return chart.getJPanelChart();
    }

    /**
     * Returns a chart for only one transient value
     *
     * @param values
     * 				-> values One arrayList of predicates expressions
     * @param time
     * 				-> The double time to be replicated in the
     * 				same way when doing an similation
     * @param name
     * 				-> The name of the plot (the legend of the
     * 				JFreeChart Framework
     * @param namePlot
     * 				-> The name of the plot (the column name)
     * 				JFreeChart Framework
     * @param minimumRange lower bound of the range axis
     * @param maximumRange upper bound of the range axis
     * @return a JPanel to be adapted
     */
    public JPanel getChart(ArrayList<Double> values, double time, String name, String namePlot, double minimumRange, double maximumRange) {
        DefaultXYDataset dataset = new DefaultXYDataset();
        dataset.addSeries(name, createSeries(values, time));
        Chart chart = new Chart(dataset, namePlot, true, minimumRange, maximumRange);
        return chart.getJPanelChart();
    }

    /**
     * Create the series that will feed the dataset
     * @param values
     * 		-> One arrayList of predicates expressions
     * @param timeStamp
     * 		-> The double time to be replicated in the
     * 			same way when doing an similation
     * @return a double matrix prepared to be integrated
     * 			in the dataset, it is structured in 2
     * 			vectors more, (x component vector and y
     *  		component vector)
     */
    private static double[][] createSeries(ArrayList<Double> values, double timeStamp) {
        // Row 0 holds x and row 1 holds y, the two-row shape DefaultXYDataset requires.
        double[][] series = new double[2][values.size()];

        for (int i = 0; i < values.size(); i++) {
            // x starts at zero and advances by timeStamp per sample. For example, five values with
            // timeStamp 0.5 give x = 0, 0.5, 1.0, 1.5, 2.0.
            series[0][i] = i*timeStamp;
            // Raw lists from the array overloads arrive unchecked. A non-Double element throws
            // ClassCastException, and a null element throws NullPointerException on unboxing.
            series[1][i] = values.get(i);
        }
        return series;
    }

    /**
     * series must be double[2][n], with x in row 0 and y in row 1.
     */
    public JPanel getChart(double[][] series, String name,String nameColumn) {
        DefaultXYDataset dataset = new DefaultXYDataset();
        dataset.addSeries(name, series);
        Chart chart = new Chart(dataset,nameColumn,true);
        return chart.getJPanelChart();

    }    

    /**
     * Inner class that build effectively the jfreeChart
     *
     */
    private class Chart{

        private JFreeChart jFreeChar = null;
        private XYDataset xyDataSet1 = null;

        /**
         * Creates a universal chart for the builder
         * @param _dataset1
         * 		-> Taken from createSeries method
         * @param nameColumn
         * 		-> the name of the plot
         * @param isContinuous
         * 		-> not used
         * @param rangeValues optional lower and upper bound of the range axis
         */
        public Chart(XYDataset _dataset1, String nameColumn,boolean isContinuous, double ... rangeValues){
            setXYDataSet1(_dataset1);

            // create chart
            jFreeChar = ChartFactory.createXYLineChart(
                    nameColumn,      // chart title
                    "Domain",        // domain axis label
                    "Range",         // range axis label
                    _dataset1,       // data
                    PlotOrientation.VERTICAL, // orientation
                    true,            // include legend
                    true,            // tooltips
                    false            // urls
            );

            jFreeChar.setBackgroundPaint(Color.white);

            // change the style for the plot
            XYPlot plot = (XYPlot) jFreeChar.getPlot();
            plot.setBackgroundPaint(new Color(0xffffd0));
            plot.setDomainGridlinesVisible(true);

           plot.setBackgroundPaint(Color.lightGray);
           plot.setDomainGridlinePaint(Color.white);
           plot.setRangeGridlinePaint(Color.white);

            // Change the auto tick unit selection to integer units only...
            TickUnitSource ticks = NumberAxis.createIntegerTickUnits();

            NumberAxis domain = (NumberAxis) plot.getDomainAxis();
            domain.setStandardTickUnits(ticks);

            // ..and use this axis for the range axis...
            NumberAxis range = (NumberAxis) plot.getRangeAxis();
            // Integer tick units also apply to the range, so values within 0 to 1 get ticks only
            // at whole numbers.
            range.setStandardTickUnits(ticks);
            // rangeValues is either empty or holds the lower bound then the upper bound. A single
            // value throws ArrayIndexOutOfBoundsException.
            if(rangeValues.length!=0)
            {
                    range.setAutoRange(false);
    				range.setRange(rangeValues[0],rangeValues[1]);
            }

             // Replaces the renderer that ChartFactory installed, so the style settings below
             // apply to this one.
             XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true, true);

    		plot.setRenderer(renderer);

            renderer.setBaseShapesVisible(true);
            renderer.setBaseShapesFilled(true);

            // define the stroke for the lines to draw
            Stroke stroke = new BasicStroke(3.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_BEVEL);
            renderer.setBaseOutlineStroke(stroke);
            renderer.setAutoPopulateSeriesStroke(false);
            renderer.setBaseStroke(stroke);

            //DEFINE FORMAT TO BE DISPLAYED
            NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);

            // Label digits depend only on the size of the first series: 10 or fewer items get 8,
            // up to 20 get 4, up to 40 get 1.
            if( _dataset1.getItemCount(0) <= 10 ){
                    format.setMaximumFractionDigits(8);
            } else if( _dataset1.getItemCount(0) <= 20 ) {
                    format.setMaximumFractionDigits(4);
            } else if ( _dataset1.getItemCount(0) <= 40 ) {
                    format.setMaximumFractionDigits(1);
            } else
            {
                    renderer.setBaseItemLabelsVisible(false);
                    renderer.setSeriesItemLabelsVisible(0, false);
            }




            XYItemLabelGenerator generator = new StandardXYItemLabelGenerator( "{2}",format,format);
            renderer.setBaseItemLabelGenerator(generator);
            // With more than 40 items only series 0 stays hidden, since its own flag overrides
            // this base setting. Any other series keeps its labels.
            renderer.setBaseItemLabelsVisible(true);
        }

        public void setXYDataSet1(XYDataset _dataset){
            xyDataSet1 = _dataset;
        }

        public JFreeChart getJFreeChar(){
            return jFreeChar;
        }

        /**
         * Builds a JPanel with a build JFreeChart
         * @return
         * 		a JPanel to be adapted depending what
         *  	do you want to build
         */
        public JPanel getJPanelChart(){
            JPanel jpanelResult;

            // These flags enable the properties, save, print and zoom menu items and tooltips.
            jpanelResult = new ChartPanel(this.getJFreeChar(), true, true, true, true, true);
            return jpanelResult;
        }
    }
}
