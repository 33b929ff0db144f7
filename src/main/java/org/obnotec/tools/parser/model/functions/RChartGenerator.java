/*
 * Builds an R plotting script from a configuration dictionary and a list of named (x, y) series,
 * then writes it to a file in the current directory. It only writes the script and does not run
 * it. For each series the script defines three R vectors: x values, y values and a constant
 * baseline. It then opens a PDF or PNG device named after the series, plots the points, overlays
 * the baseline in red, adds a legend and closes the device.
 */
package org.obnotec.tools.parser.model.functions;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.obnotec.tools.Util.FileOperations;
import org.obnotec.tools.parser.model.Dictionary;

class RChartGenerator extends ChartGenerator {


	public RChartGenerator(Dictionary inputParameters,
			List<Pair<String, ArrayList<Pair<Double, Double>>>> paramList) {
		super(inputParameters, paramList);

	}

	@Override
	public void generateCharts() {


		Dictionary dic = getConfigurationParameters();
		double min = dic.getDoubleValue("min");
		double max = dic.getDoubleValue("max");
		double baseline = dic.getDoubleValue("baselineValue");
		String ylab = dic.getString("yLabel", "Metric");
		String file = dic.getString("script", "script.R");
		String format = dic.getString("format", "png");
		StringBuilder builder = new StringBuilder();
		// Placeholders are filled by plain text replacement. For example, min 0.5 gives "min =
		// 0.5;", and the y label is wrapped in double quotes so R reads it as a string.
		String preamble = "min = #min;\n" + "max = #max;\n" + "y_lab = #ylab;\n"	+ "\n";
		preamble = preamble.replace("#min", "" + min);
		preamble = preamble.replace("#max", "" + max);
		preamble = preamble.replace("#ylab", "\"" + ylab + "\"");
		builder.append(preamble);

		List<Pair<String, ArrayList<Pair<Double, Double>>>> list = getParamList();

		for (Pair<String, ArrayList<Pair<Double, Double>>> p : list) {
			ArrayList<Pair<Double, Double>> values = p.getValue();
			List<Double> x = new ArrayList<Double>();
			List<Double> y = new ArrayList<Double>();
			List<Double> base = new ArrayList<Double>();
			for (Pair<Double, Double> value : values) {
				x.add(value.getKey());
				y.add(value.getValue());
				// The baseline value is repeated once per point so the baseline vector has the
				// same length as x, which the lines() call below pairs it with.
				base.add(baseline);
			}
			
			// The series key is used as it stands, both as the R variable name and as the output
			// file prefix. For key "lambda" with points (1,2),(3,4), Java's list text "[1.0, 3.0]"
			// becomes "lambda = c(1.0, 3.0);".
			builder.append(p.getKey())
			.append(" = c")
			.append(x.toString().replace("[", "(").replace("]", ")"))
			.append(";\n");
			
			builder.append(p.getKey())
			.append("_y = c")
			.append(y.toString().replace("[", "(").replace("]", ")"))
			.append(";\n");
			
			builder.append(p.getKey())
			.append("_baseline = c")
			.append(base.toString().replace("[", "(").replace("]", ")"))
			.append(";\n");

			// Any format other than exactly "pdf" falls back to PNG.
			if (format.equals("pdf")){
				builder.append("pdf(\"")
				.append(p.getKey())
				.append("_plot.pdf\",paper='special');\n");
			}else{
				builder.append("png(\"")
				.append(p.getKey())
				.append("_plot.png\");\n");
			}
			builder.append("plot( ").append(p.getKey())
			.append(", ").append(p.getKey())
			.append("_y, pch=20, lwd=2, ylab=y_lab, type=\"b\", col=\"blue\"")
			.append(", cex.main=1.25, cex.lab=1.5 , ylim = c(min, max));\n");

			builder.append("lines("+p.getKey()+","+p.getKey()+"_baseline, col=\"red\", type=\"l\");\n");

			// The legend is anchored at the first x value and a quarter of the way up the y range;
			// for example, min 0 and max 100 put it at y = 25.
			builder.append("legend(")
			.append(p.getKey())
			.append("[1], (max - min)/4 + min,\n"
					+ "       c(\"")
					.append(p.getKey())
					.append("\",\"Baseline\"), \n       lty=c(1,1), \n       lwd=c(2.5,2.5),col=c(\"blue\",\"red\")\n);\n");
			// Closing the device after each series gives every series its own image file.
			builder.append("dev.off();\n");
		}
		builder.append("\n");
		FileOperations fo = new FileOperations(".");
		fo.createFile(file, builder.toString());
	}

}
