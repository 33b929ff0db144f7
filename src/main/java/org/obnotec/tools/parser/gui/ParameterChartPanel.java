/*
 * Builds a Swing panel holding a JFreeChart line chart of one parameter's (x, value) pairs,
 * optionally with a flat baseline, and also writes the chart to a PNG file. The value constructor
 * scans the pairs for their extremes and then calls createChart, which goes through
 * createChartPanel and createDataset. The min and max fields are shared state: createDataset
 * widens them to take in the baseline, and createChartPanel then pads them and uses them to fix
 * the value axis. Labels, baseline and size come from the chartParameters dictionary.
 */
package org.obnotec.tools.parser.gui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Stroke;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.JPanel;

import org.apache.commons.lang3.tuple.Pair;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.obnotec.tools.parser.model.Dictionary;

public class ParameterChartPanel extends JPanel {
	 

	private String parameterName;
	
	private List<Pair<Double, Double>> values;
	
	private Dictionary chartParameters;
	
	/**
	 * Starting at the infinities lets the first value replace both; with an empty list they stay
	 * inverted, so max > min is false later.
	 */
	private double min = Double.POSITIVE_INFINITY;
	
	private double max = Double.NEGATIVE_INFINITY;
	
	/**
	 * The extremes come from the right-hand values only. They must be known before createChart
	 * runs, because the axis range is built from them.
	 */
	public ParameterChartPanel(String parameterName, List<Pair<Double, Double>> values, Dictionary chartParameters) {
		this.parameterName = parameterName;
		this.values = values;
		this.chartParameters = chartParameters;
		for (Pair<Double, Double> p : values){
			double result = p.getRight();
			if (max < result){
				max = result;
			}
			if (min > result){
				min = result;
			}
		}
		createChart();
	}
        
        /**
         * Only sets the layout. No chart is built, and the chart fields stay null.
         */
        public ParameterChartPanel() {
            initComponents();
        }
        
        private void initComponents() {
            
            setLayout(new BorderLayout());
	}

	
	private void createChart() {  
        JPanel panel = createChartPanel();  
        add(panel, BorderLayout.CENTER);  
    }  
  
    private JPanel createChartPanel() {  
        String chartTitle = "";  
        String xAxisLabel = parameterName;
        String yAxisLabel = "Metric";
    	
        // A per-parameter axis label is used only when xLabels is itself a Dictionary with an
        // entry for this parameter; otherwise the parameter name stays.
        if (chartParameters.hasValue("xLabels") 
        		&& chartParameters.getValue("xLabels") instanceof Dictionary) {
        	
        	Dictionary labels = (Dictionary) chartParameters.getValue("xLabels");
        	if (labels.hasValue(parameterName)) {
        		xAxisLabel = labels.getString(parameterName); 
        	}
        }
        
        if (chartParameters.hasValue("yLabel")) {
        	yAxisLabel = chartParameters.getString("yLabel");
        }        
        
        // This call must come before the padding below, because createDataset may widen min and
        // max to include the baseline value.
        XYDataset dataset = createDataset();  
  
        JFreeChart chart = ChartFactory.createXYLineChart(  
        		chartTitle, xAxisLabel, yAxisLabel, dataset, PlotOrientation.VERTICAL, true, false, false);
        
        ChartPanel chartPanel = new ChartPanel(chart);  
        XYPlot plot = chart.getXYPlot();
        
        Font tickLabelFont = new Font("Dialog", Font.PLAIN, 12);
        Font labelFont = new Font("Dialog", Font.PLAIN, 18);
        
        plot.getDomainAxis().setLabelFont(labelFont);
        plot.getRangeAxis().setLabelFont(labelFont);
        
        
        XYLineAndShapeRenderer renderer =
            new XYLineAndShapeRenderer() {

            	Stroke soild = new BasicStroke(2);
            	
            	Stroke dashed = new BasicStroke(1,
                        BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER,
                        10.0f,
                        new float[]{10.0f},
                        0.0f);
            	
                // the baseline series is drawn dashed
                public Stroke getItemStroke(int row, int column) {
                    if (row == 1) {
                        return dashed;
                    }
                    return soild;
                }
            };
        // Series 0 (the parameter values) shows points joined by lines, and series 1 (the
        // baseline, when present) shows a line only.
        renderer.setSeriesLinesVisible(0, true);
        renderer.setSeriesShapesVisible(0, true);
        renderer.setSeriesLinesVisible(1, true);
        renderer.setSeriesShapesVisible(1, false);
        
        plot.setRenderer(renderer);
        double height = chartParameters.getNumericExpression("height").evaluate();
        // the chart is square, scaled to 70% of the given height
        height = height * 0.7;
        
        // Pads the range by 10% on each side: values from 2 to 4 give 1.8 to 4.2, with a tick
        // every 0.48.
        // With no spread (a single value, equal values or none) the axis keeps its automatic range.
        boolean hasSpread = max > min;
        if (hasSpread) {
            double diff = (max - min) * 0.1;
            min = min - diff;
            max = max + diff;
        }


        DecimalFormat myFormatter = new DecimalFormat("#.#######");
        NumberAxis range = (NumberAxis) plot.getRangeAxis();  
        if (hasSpread) {
            range.setRange(min, max);
            range.setTickUnit(new NumberTickUnit((max - min) / 5.0, myFormatter));
        }
        range.setVerticalTickLabels(true);
        // The value axis does not need to include zero. When there is no spread, JFreeChart picks
        // the axis range itself.
        range.setAutoRangeIncludesZero(false);
        range.setTickLabelFont(tickLabelFont);
        
        NumberAxis domain = (NumberAxis) plot.getDomainAxis();
        domain.setTickLabelFont(tickLabelFont);
        
        chartPanel.setPreferredSize(new java.awt.Dimension((int)height, (int)height));
        
        // The file goes in the working directory, named after the parameter, at 500 by 500 pixels
        // whatever the panel size. An IOException is only printed, and the panel is still
        // returned.
        try {
            File file = new File(parameterName + ".png");
            ChartUtilities.saveChartAsPNG(file, chart, 500, 500);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
       
        return chartPanel;  
    }  
  
    private XYDataset createDataset() {  
        XYSeriesCollection dataset = new XYSeriesCollection();
        // Auto-sort and duplicate x values are both off, so points stay in list order and a
        // repeated x makes XYSeries throw.
        XYSeries parameterSeries = new XYSeries("Parameter value", false, false);
        XYSeries baselineSeries = new XYSeries("Baseline value", false, false);


        // The baseline is one constant, evaluated once and repeated at every x of the parameter
        // series, so it draws as a flat line.
        boolean hasBaseline = chartParameters.hasValue("baselineValue");
        Double bValue = (hasBaseline ? chartParameters.getNumericExpression("baselineValue").evaluate() : Double.NaN);
            	
        for (Pair<Double, Double> p : values) {
        	parameterSeries.add(p.getKey(), p.getValue());
        	if (hasBaseline) {
        		baselineSeries.add(p.getKey(), bValue);
        	}
        }
        
    
        dataset.addSeries(parameterSeries);
    
        // The baseline is added as the second series, which makes it row 1 for the dashed stroke.
        // For example, values 2 to 4 with baseline 5 give min 2 and max 5 before padding.
        if (hasBaseline){
    		if (min > bValue) {
    			min = bValue;
    		}
    		if (max < bValue) {
    			max = bValue;
    		}
    		
    		dataset.addSeries(baselineSeries);
    	}
    	
        return dataset;  
    }  
}
