/*
 * Builds the same kind of Swing chart: one point per transient simulation experiment result at its
 * delay parameter value, with a confidence-interval error bar. Here the statistics come from the
 * last run of each result's simulation data rather than across replications. getChart stores the
 * results, createDataset fills the series and the x and y extreme fields, and createChart then
 * uses those extremes for the axis ranges, so the two calls must stay in that order. Hover
 * tooltips are attached through an anonymous generator.
 */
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
import org.obnotec.tools.spn.experiment.TransientSimulationExperimentResult;
import org.obnotec.tools.spn.simulator.engine.SamplingPointStatistics;

public class ChartTransientSimulationReplications {

	/**
	 * Read by every later step; the first element gives the axis titles, so an empty list throws
	 * IndexOutOfBoundsException in createChart.
	 */
	protected List<TransientSimulationExperimentResult> experimentResults;

	public JPanel getChart(List<TransientSimulationExperimentResult> experimentResults) 
	{
		this.experimentResults = experimentResults;
		return createDemoPanel();
	}
	/**
	 * Extremes start at the largest and most negative finite doubles so the first point replaces
	 * them, and they persist across getChart calls on the same object.
	 */
	private double xLower = Double.MAX_VALUE;
	private double yLower = Double.MAX_VALUE;
	private double xHigher = -Double.MAX_VALUE;
	private double yHigher = -Double.MAX_VALUE;
	
	private IntervalXYDataset createDataset() 
	{
		final YIntervalSeriesCollection dataset = new YIntervalSeriesCollection();
		final YIntervalSeries s1 = new YIntervalSeries("Metric value");

		for (TransientSimulationExperimentResult result : experimentResults) 
		{
			// Statistics points of the reward measure's metric from the most recent run; the last
			// one is plotted, and an empty list throws IndexOutOfBoundsException.
			List<SamplingPointStatistics> list = result.getSimulationData().getSimulationMetric(result.getRewardMeasure().getName()).getStatisticsPointsFromLastRun();

			double x = result.getDelayParameterValue();
			double y = list.get(list.size() - 1).getMean();
			double yLow = list.get(list.size() - 1).getLowerBoundConfidenceInterval();
			double yHigh = list.get(list.size() - 1).getUpperBoundConfidenceInterval();

			// Tracking interval bounds rather than means keeps whole error bars inside the y
			// range.
			if (yLow < yLower) 
			{
				yLower = yLow;
			}
			if (yHigh > yHigher) 
			{
				yHigher = yHigh;
			}

			if (x < xLower)
				xLower = x;
			if (x > xHigher)
				xHigher = x;

			s1.add(x, y, yLow, yHigh);
		}
		dataset.addSeries(s1);
		return dataset;
	}

	/**
	 * Creates a panel for the demo.
	 * 
	 * @return A panel.
	 */
	public JPanel createDemoPanel() {
		return new ChartPanel(createChart(createDataset()));
	}

	/**
	 * Creates a chart.
	 * 
	 * @param dataset
	 *            a dataset.
	 * 
	 * @return A chart.
	 */
	private JFreeChart createChart(final IntervalXYDataset dataset) {

		// The dismiss delay is set on the shared ToolTipManager, so it affects tooltips across the
		// whole Swing application.
		ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
		// Axis titles come only from the first result: its definition name on x and its reward
		// measure name on y.
		final NumberAxis xAxis = new NumberAxis(experimentResults.get(0)
				.getDefinition().getName());
		final NumberAxis yAxis = new NumberAxis(experimentResults.get(0)
				.getRewardMeasure().getName());
		xAxis.setLabelFont(new Font("Arial", Font.BOLD, 16));
		yAxis.setLabelFont(new Font("Arial", Font.BOLD, 16));
		xAxis.setLabelPaint(java.awt.Color.BLACK);
		yAxis.setLabelPaint(java.awt.Color.BLACK);

		final XYErrorRenderer renderer = new XYErrorRenderer();
		renderer.setBaseLinesVisible(true);

		renderer.setBaseShapesVisible(true);

		final XYPlot plot = new XYPlot(dataset, xAxis, yAxis, renderer);

		plot.setBackgroundPaint(java.awt.Color.lightGray);
		plot.setDomainGridlinePaint(java.awt.Color.white);
		plot.setRangeGridlinePaint(java.awt.Color.white);

		final JFreeChart chart = new JFreeChart("Experiment Output", plot);

		chart.setBackgroundPaint(java.awt.Color.white);

		plot.setBackgroundPaint(new Color(0xffffd0));
		plot.setDomainGridlinesVisible(true);
		plot.setBackgroundPaint(java.awt.Color.lightGray);
		plot.setDomainGridlinePaint(java.awt.Color.white);
		plot.setRangeGridlinePaint(java.awt.Color.white);

		final TickUnitSource ticks = NumberAxis.createIntegerTickUnits();
		final NumberAxis domain = (NumberAxis) plot.getDomainAxis();
		domain.setStandardTickUnits(ticks);
		final NumberAxis range = (NumberAxis) plot.getRangeAxis();

		// Each padded range extends ten steps, 10% of the span, past the data on both sides; for x
		// from 0 to 50 the step is 0.5 and the domain runs from -5 to 55.
		double yStep = (yHigher - yLower) / 100;
		double xStep = (xHigher - xLower) / 100;

		// A zero span, as with a single point, turns automatic ranging on and skips setRange.
		range.setAutoRange(yStep == 0);

		if (yStep != 0)
			range.setRange(yLower - 10 * yStep, yHigher + 10 * yStep);
		domain.setStandardTickUnits(ticks);
		domain.setAutoRange(xStep == 0);

		if (xStep != 0)
			domain.setRange(xLower - 10 * xStep, xHigher + 10 * xStep);

		renderer.setBaseShapesVisible(false);
		renderer.setBaseShapesFilled(false);

		final Stroke stroke = new BasicStroke(3, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_MITER);
		renderer.setBaseOutlineStroke(stroke);

		NumberFormat format = NumberFormat
				.getNumberInstance(Locale.ENGLISH);
		// Fewer points allow more label digits: up to 10 items get at most 8 fraction digits, 11
		// to 20 get 4, 21 to 40 get 1, and above 40 the default digits remain.
		if (dataset.getItemCount(0) <= 10)
		{
			format.setMaximumFractionDigits(8);
		}
		else if (dataset.getItemCount(0) <= 20)
		{
			format.setMaximumFractionDigits(4);
		}
		else if (dataset.getItemCount(0) <= 40)
		{
			format.setMaximumFractionDigits(1);
		}
		else {
			renderer.setBaseItemLabelsVisible(false);
			renderer.setSeriesItemLabelsVisible(0, false);
		}
		// The {2} pattern labels each point with its y value, the mean.
		XYItemLabelGenerator generator = new StandardXYItemLabelGenerator(
				"{2}", format, format);
		renderer.setBaseItemLabelGenerator(generator);
		renderer.setBaseItemLabelsVisible(true);
		ItemLabelPosition labelPosition = new ItemLabelPosition(
				ItemLabelAnchor.OUTSIDE7, TextAnchor.BOTTOM_CENTER);
		renderer.setBaseNegativeItemLabelPosition(labelPosition, true);

		renderer.setDrawXError(true);
		renderer.setDrawYError(true);

		plot.setOutlineVisible(true);

		// The plot's renderer is the XYErrorRenderer created above, a subclass of
		// XYLineAndShapeRenderer, so the cast succeeds.
		XYLineAndShapeRenderer render = (XYLineAndShapeRenderer) plot
				.getRenderer();
		render.setBaseToolTipGenerator(getToolTipGenerator());

		return chart;

	}

	/**
	 * Base for tooltip generators that keeps the result list so hovered items can be traced back
	 * to their results.
	 */
	public abstract class ToolTipGenerator implements XYToolTipGenerator {
		protected final List<TransientSimulationExperimentResult> results;

		public ToolTipGenerator(List<TransientSimulationExperimentResult> results) {
			this.results = results;
		}

		public abstract String generateToolTip(XYDataset xydataset, int i, int j);
	}

	private XYToolTipGenerator getToolTipGenerator() {
		XYToolTipGenerator xyToolTipGenerator = new ToolTipGenerator(
				experimentResults) {

			public String generateToolTip(XYDataset dataset, int series,
					int item) {
				String html = "";

				Number y1 = dataset.getY(series, item);

				// The item index selects the result from the list stored when the generator was
				// built.
				TransientSimulationExperimentResult result = results
						.get(item);
				String rwName = result.getRewardMeasure().getName();

				StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("</body></html>");

				html = stringBuilder.toString();
				return html;
			}
		};

		return xyToolTipGenerator;
	}

}
