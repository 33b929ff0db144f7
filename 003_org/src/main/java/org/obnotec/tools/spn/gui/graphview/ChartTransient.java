/*
 * Turns lists of numbers into line charts on Swing panels, using JFreeChart. Each public getChart
 * overload builds a one-series dataset, either from raw (x, y) arrays or from a value list whose x
 * positions come from createSeries. The dataset goes to the inner Chart class, which styles the
 * plot and can fix the y-axis limits. getJPanelChart then wraps the finished chart in a
 * ChartPanel. The main method shows a demo frame with 40 sample points.
 */
package org.obnotec.tools.spn.gui.graphview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.JFrame;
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

public class ChartTransient {

	/**
	 * Uses the series name "R(t)" and the title "Reliability Values", and lets the y-axis scale
	 * itself to the data.
	 */
	public JPanel getChart(ArrayList<Double> values, double timeStamp) {
		return getChart(values, timeStamp, "R(t)", "Reliability Values");
	}

	/**
	 * Passing rangeMin and rangeMax fixes the y-axis to that interval, so points outside it fall
	 * off the visible plot.
	 */
	public JPanel getChart(ArrayList<Double> values, double timeStamp, double rangeMin, double rangeMax) {

		DefaultXYDataset dataset = new DefaultXYDataset();
		dataset.addSeries("R(t)", createSeries(values, timeStamp));
		Chart chart = new Chart(dataset, "Reliability Values", true, rangeMin, rangeMax);
		return chart.getJPanelChart();
	}

	public JPanel getChart(ArrayList<Double> values, double timeStamp, String nameSerie, String nameChar) {

		DefaultXYDataset dataset = new DefaultXYDataset();
		dataset.addSeries(nameSerie, createSeries(values, timeStamp));
		Chart chart = new Chart(dataset, nameChar, true);
		return chart.getJPanelChart();
	}

	public JPanel getChart(ArrayList<Double> values, double timeStamp, String nameSerie, String nameChar, double rangeMin, double rangeMax) {

		DefaultXYDataset dataset = new DefaultXYDataset();
		dataset.addSeries(nameSerie, createSeries(values, timeStamp));
		Chart chart = new Chart(dataset, nameChar, true, rangeMin, rangeMax);
		return chart.getJPanelChart();
	}

	/**
	 * The data array goes straight into the dataset, so it must be two rows of equal length: x
	 * values first, then y values.
	 */
	public JPanel getChart(double[][] data, String nameSerie, String nameChar) {

		DefaultXYDataset dataset = new DefaultXYDataset();
		dataset.addSeries(nameSerie, data);
		Chart chart = new Chart(dataset, nameChar, true);
		return chart.getJPanelChart();
	}

	/**
	 * Spaces the points one timeStamp apart, starting at timeStamp rather than zero. With
	 * timeStamp 0.5 and values [0.9, 0.8], the x row is [0.5, 1.0] and the y row is [0.9, 0.8]. An
	 * empty list gives a 2 by 0 array, which makes an empty series.
	 */
	private static double[][] createSeries(ArrayList<Double> values, double timeStamp) {

		double[][] chartSeries = new double[2][values.size()];

		for (int i = 0; i < values.size(); i++) {
			chartSeries[0][i] = (i+1)*timeStamp;
			chartSeries[1][i] = values.get(i);
		}

		return chartSeries;
	}

	/**
	 * Plots i squared for i from 0 to 39 at x positions 1 to 40, using the default names and an
	 * automatic y-axis.
	 */
	public static void main(String...strings){
		ChartTransient chart = new ChartTransient();
		ArrayList<Double> array = new ArrayList<Double>();
		for(int i=0; i< 40 ; i++){
			double value = (double)i*i;
			array.add(new Double(value));
		}

		JPanel jPanel = chart.getChart(array, 1.0);
		JFrame frame = new JFrame();
		frame.add(jPanel);
		frame.pack();
		frame.setVisible(true);
	}


	private class Chart {

		private JFreeChart jFreeChar = null;
		private XYDataset xyDataSet1 = null;

		/**
		 * The rangeValue varargs is empty when the caller wants an automatic y-axis. Otherwise it
		 * carries the minimum and maximum, in that order. The createXYLineChart flags turn on the
		 * legend and tooltips and leave URLs off.
		 */
		public Chart(XYDataset xyDataSet1, String nome, boolean yAxis, double...rangeValue) {

			setXYDataSet1(xyDataSet1);

			jFreeChar = ChartFactory.createXYLineChart(nome, "Domain", "Rannge", xyDataSet1, PlotOrientation.VERTICAL, true, true, false);
			jFreeChar.setBackgroundPaint(Color.white);

			XYPlot xyPlot = (XYPlot) jFreeChar.getPlot();

			xyPlot.setBackgroundPaint(new Color(0xffffd0));
			xyPlot.setDomainGridlinesVisible(true);
			xyPlot.setBackgroundPaint(Color.lightGray);
			xyPlot.setDomainGridlinePaint(Color.white);
			xyPlot.setRangeGridlinePaint(Color.white);

			// Formater labels

			TickUnitSource units = NumberAxis.createIntegerTickUnits();
			// Both axes share integer tick units, so tick marks land only on whole numbers, even
			// for values between 0 and 1.
			NumberAxis domain = (NumberAxis) xyPlot.getDomainAxis();
			domain.setStandardTickUnits(units);

			NumberAxis range = (NumberAxis) xyPlot.getRangeAxis();
			range.setStandardTickUnits(units);
			// When limits are given, rangeValue must hold at least two entries. Auto-range is
			// turned off before setRange so the fixed limits stay in place.
			if(rangeValue.length!=0){
				range.setAutoRange(false);
				range.setRange(rangeValue[0], rangeValue[1]);
			}


			
			XYLineAndShapeRenderer xyLine = new XYLineAndShapeRenderer(true, true);
			xyPlot.setRenderer(xyLine);

			xyLine.setBaseShapesVisible(true);
			xyLine.setBaseShapesFilled(true);
			Stroke stroke = new BasicStroke(3.0f, 1, 2);
			xyLine.setBaseOutlineStroke(stroke);

			// Rounding values in labels
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMaximumFractionDigits(4);
			// The "{2}" pattern labels each point with its y value only, rounded to at most four
			// fraction digits in the default locale. For example, 0.987654 is shown as 0.9877.
			XYItemLabelGenerator toolText = new StandardXYItemLabelGenerator("{2}", numberFormat, numberFormat);

			xyLine.setBaseItemLabelGenerator(toolText);
			xyLine.setBaseItemLabelsVisible(true);

		}

		public void setXYDataSet1(XYDataset xydataset1) {
			this.xyDataSet1 = xydataset1;
		}

		public JFreeChart getJFreeChar() {
			return jFreeChar;
		}

		public JPanel getJPanelChart() {

			// The five true flags turn on the property editor, save, print, zoom and tooltips in
			// the panel's popup and mouse handling.
			JPanel jpanelResult = new ChartPanel(getJFreeChar(), true, true, true, true, true);

			return jpanelResult;
		}
	}
}
