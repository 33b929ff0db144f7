package org.obnotec.tools.spn.gui.graphview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYErrorRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.YIntervalSeries;
import org.jfree.data.xy.YIntervalSeriesCollection;
import org.jfree.ui.TextAnchor;
import org.obnotec.tools.spn.experiment.StationarySimulationExperimentResult;
import org.obnotec.tools.spn.simulator.engine.StationarySimulationMetric;

/**
 * Plots each experiment's metric mean against its delay parameter value, with the confidence
 * interval drawn as error bars.
 */
public class ChartStationary {
	
	protected List<StationarySimulationExperimentResult> experimentResults;

	public ChartStationary() {

	}
	
	public JPanel getChart(List<StationarySimulationExperimentResult> experimentResults){
		this.experimentResults = experimentResults;
		return createDemoPanel();
	}
	
	/**
	 * Axis extents live in fields and are reset each time the dataset is built. Double.MIN_VALUE
	 * is the smallest positive double, so an upper
	 * bound stays there when every value is zero or negative.
	 */
	private double xLower = Double.MAX_VALUE;
	private double yLower = Double.MAX_VALUE;
	private double xHigher = Double.MIN_VALUE;
	private double yHigher = Double.MIN_VALUE;
	
	private IntervalXYDataset createDataset() {
		/*==========================================
		 * Prepare the DataSet
		 *===========================================*/
		YIntervalSeriesCollection dataset = new YIntervalSeriesCollection();
		xLower = Double.MAX_VALUE;
		yLower = Double.MAX_VALUE;
		xHigher = Double.MIN_VALUE;
		yHigher = Double.MIN_VALUE;

		// Series 1: metric mean with its confidence interval
		YIntervalSeries s1 = new YIntervalSeries("Metric value");
		for (StationarySimulationExperimentResult result : experimentResults) {
			// Each result must carry a metric stored under its reward measure's name.
			StationarySimulationMetric metric = result.getSimulationData().getSimulationMetric(result.getRewardMeasure().getName());
			double x = result.getDelayParameterValue();
			double y = metric.getMean();
			double yLow = metric.getLowerBoundConfidenceInterval();
			double yHigh = metric.getUpperBoundConfidenceInterval();
			
			if (yLow < yLower) yLower = yLow;
			if (yHigh > yHigher) yHigher = yHigh;
			if (x < xLower) xLower = x;
			if (x > xHigher) xHigher = x;
			
			// YIntervalSeries keeps its items sorted by x, so item order follows x, not list
			// order.
			s1.add(x, y, yLow, yHigh);
		}
		dataset.addSeries(s1);
		
		return dataset;
	}

	public JPanel createDemoPanel() {
		JFreeChart chart = createChart(createDataset());
		return new ChartPanel(chart);
	}

	/**
	 * Creates a chart.
	 *
	 * @param dataset  the data for the chart.
	 *
	 * @return a chart.
	 */
	private JFreeChart createChart(IntervalXYDataset dataset) {

		// This sets the delay on the shared ToolTipManager, so tooltips across the whole
		// application stay until the mouse leaves.
		ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);

		/*========================================================
		 * Create chart
		 *========================================================*/	
		NumberAxis xAxis = new NumberAxis(experimentResults.get(0).getDefinition().getName());
		// Both axis labels come from the first result, so an empty list throws
		// IndexOutOfBoundsException here.
		NumberAxis yAxis = new NumberAxis(experimentResults.get(0).getRewardMeasure().getName());

		// Define the font for the axis
		xAxis.setLabelFont(new Font("Arial", Font.BOLD, 16));
		yAxis.setLabelFont(new Font("Arial", Font.BOLD, 16));

		// Define the color for the axis
		xAxis.setLabelPaint(Color.BLACK);
		yAxis.setLabelPaint(Color.BLACK);

		XYErrorRenderer renderer = new XYErrorRenderer();
		renderer.setBaseLinesVisible(true);
		renderer.setBaseShapesVisible(true);
		
		XYPlot plot = new XYPlot(dataset, xAxis, yAxis, renderer);
		plot.setBackgroundPaint(Color.lightGray);
		plot.setDomainGridlinePaint(Color.white);
		plot.setRangeGridlinePaint(Color.white);

		JFreeChart chart = new JFreeChart("Experiment Output", plot);
		chart.setBackgroundPaint(Color.white);


		plot.setBackgroundPaint(new Color(0xffffd0));

		plot.setDomainGridlinesVisible(true);	

		plot.setBackgroundPaint(Color.lightGray);
		plot.setDomainGridlinePaint(Color.white);
		plot.setRangeGridlinePaint(Color.white);


		//=========================================================
		//Here we need to detect the scale of the chart
		//=========================================================
		//======AIXS X
		// Change the auto tick unit selection to integer units only...
		TickUnitSource ticks = NumberAxis.createIntegerTickUnits();

		NumberAxis domain = (NumberAxis) plot.getDomainAxis();
		
		domain.setStandardTickUnits(ticks);

		//==AXIS Y
		NumberAxis range = (NumberAxis) plot.getRangeAxis();
		
		// Pad both axes by 10% of the data extent
		double yStep = (yHigher - yLower)/100;
		double xStep = (xHigher - xLower)/100;
		
		if (yHigher > yLower) {
			range.setAutoRange(false);
			range.setRange(yLower - 10*yStep, yHigher + 10*yStep);
		}

		
		// ..and use this axis for the domain axis...
		domain.setStandardTickUnits(ticks);

		if (xHigher > xLower) {
			domain.setAutoRange(false);
			domain.setRange(xLower - 10*xStep, xHigher + 10*xStep);
		}
		
		/*==================================================
		 * Define chart style 
		 *==================================================*/
		renderer.setBaseShapesVisible(false);
		renderer.setBaseShapesFilled(false);

		// define the stroke for the lines to draw
		Stroke stroke = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
		renderer.setBaseOutlineStroke(stroke);

		// Number of fraction digits in the item labels depends on the number of items
		NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);

		// Fewer items get more label digits: up to 10 items get 8, up to 20 get 4, up to 40 get 1,
		// and beyond that labels are hidden.
		if( dataset.getItemCount(0) <= 10 ){
			format.setMaximumFractionDigits(8);
		} else if( dataset.getItemCount(0) <= 20 ) {
			format.setMaximumFractionDigits(4);
		} else if( dataset.getItemCount(0) <= 40 ) {
			format.setMaximumFractionDigits(1);
		} else {
			renderer.setBaseItemLabelsVisible(false);
			renderer.setSeriesItemLabelsVisible(0, false);
		}

		// "{2}" formats the y value.
		XYItemLabelGenerator generator = new StandardXYItemLabelGenerator( "{2}",format,format);
		renderer.setBaseItemLabelGenerator(generator);
		// Series 0's hidden flag overrides this base setting, so labels stay off for more than 40
		// items.
		renderer.setBaseItemLabelsVisible(true);

		ItemLabelPosition labelPosition = new ItemLabelPosition(
				ItemLabelAnchor.OUTSIDE7, TextAnchor.BOTTOM_CENTER);
		renderer.setBaseNegativeItemLabelPosition(labelPosition, true);

		renderer.setDrawXError(true);
		renderer.setDrawYError(true);
		
		/*===============================================
		 * BEGIN - Role the mouse to show the values
		 *===============================================*/	
		plot.setOutlineVisible(true);
		// The cast holds because the renderer is the XYErrorRenderer set above, which extends
		// XYLineAndShapeRenderer.
		XYLineAndShapeRenderer render = ((XYLineAndShapeRenderer) plot
				.getRenderer());
		render.setBaseToolTipGenerator(this.getToolTipGenerator());	

		/*===============================================
		 * END - Role the mouse to show the values
		 *===============================================*/

		return chart;

	}


	public abstract class ToolTipGenerator implements XYToolTipGenerator{
		protected final List<StationarySimulationExperimentResult> results;
		
		public ToolTipGenerator(List<StationarySimulationExperimentResult> results){
			this.results = results;
		}

		public abstract String generateToolTip(XYDataset dataset, int series, int item);
	}
	
	
	private XYToolTipGenerator getToolTipGenerator() {

		XYToolTipGenerator xyToolTipGenerator = new ToolTipGenerator(experimentResults) {

			@Override
			public String generateToolTip(XYDataset dataset, int series, int item) {

				Number y1 = dataset.getY(series, item);
				
				// The series is sorted by x, so the result is looked up by its x value and mean.
				double x1 = dataset.getXValue(series, item);
				StationarySimulationExperimentResult result = results.get(item);
				for (StationarySimulationExperimentResult r : results) {
					if (r.getDelayParameterValue() == x1 && r.getSimulationData().getSimulationMetric(r.getRewardMeasure().getName()).getMean() == y1.doubleValue()) {
						result = r;
						break;
					}
				}
				String rwName = result.getRewardMeasure().getName();
				
				StringBuilder stringBuilder = new StringBuilder();
				
				// %.10f uses the default locale, unlike the item labels, which are fixed to
				// English.
				stringBuilder.append(String.format("<html><body bgcolor=\"white\">Upper: %.10f<br/>", result.getSimulationData().getSimulationMetric(rwName).getUpperBoundConfidenceInterval()));
				stringBuilder.append(String.format("<p style='color:red;'>Mean : %.10f</p>",y1.doubleValue()));
				stringBuilder.append(String.format("Lower: %.10f<br/>", result.getSimulationData().getSimulationMetric(rwName).getLowerBoundConfidenceInterval()));
				stringBuilder.append("</body></html>");
				
				return stringBuilder.toString();
			}
		};
		return xyToolTipGenerator;
	}


}
