/*
 * Solves the stationary distribution of a CTMC and evaluates the user expression held under the
 * dictionary key "expression". The expression is wrapped as the model's only MarkovMetric. The Q
 * matrix goes to CTMCServices as a sparse matrix, and the resulting probability vector is pushed
 * back into the CTMC so the metric can read its value. Both methods first set the static
 * GraphViewCTMC.ctmc, which is shared across the process, before any expression work. Any
 * exception during solving is printed and turned into NaN.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.CTMCServices;
import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.expressions.impl.MetricExpression;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.StringExpression;
import org.obnotec.tools.spn.model.SparseMatrix;

public class CTMCStationaryAnalysis extends Metric {

	private CTMCModel ctmcModel;

	public CTMCStationaryAnalysis(String id, Dictionary dic, CTMCModel ctmcModel) {
		super(id, dic);
		this.ctmcModel = ctmcModel;
	}
	
	@Override
	public double solve() {
		try {
			String expression = ((StringExpression) (getDictionary().getValue("expression")))
					.evaluate();

			// update ctmc metric list
			CTMC ctmc = ctmcModel.getCTMCObject();
			// This static assignment must happen before the expression is set or parsed, and it
			// overwrites whatever CTMC another metric set there.
			GraphViewCTMC.ctmc = ctmc;

			ArrayList<MarkovMetric> list = new ArrayList<MarkovMetric>();
			MarkovMetric metric = new MarkovMetric("metric");
			metric.setStringExpression(expression);
			list.add(metric);
			// Replacing the metric list means only this one expression is evaluated by
			// updateMetricValues below.
			ctmc.setMetricList(list);

			double[][] matrixQ = ctmcModel.getMatrixQ();

			// This listener ignores all progress and finish events.
			ProgressListener progListener = new ProgressListener(){
				public void update(Object... object) {
				}
				public void finish(Object... object) {
				}
			};

			CTMCServices _ctmcCServices = new CTMCServices();
			
			GenericMatrix matrix = new SparseMatrix(matrixQ);

			// isMethodIterative() selects the solution mode; 1e-12 and 1000 are fixed solver
			// settings passed as they stand.
			_ctmcCServices.executeCTMCStationaryAnalysis(
					isMethodIterative(), 1e-12, 1000, progListener,
					progListener, matrix, false, "");

			double[] probs = _ctmcCServices.getCTMCVetorPi();
			ctmc.updateMetricValues(probs);
			return metric.getValue();

		} catch (Exception ex) {
			ex.printStackTrace( );
			return Double.NaN;
		}
	}

	public Set<String> getInputParameters() {

		String expression = ((StringExpression) (getDictionary()
				.getValue("expression"))).evaluate();

		Set<String> input = new HashSet<String>();
		CTMC ctmc = ctmcModel.getCTMCObject();
		GraphViewCTMC.ctmc = ctmc;
		// Fills the set with the names MetricExpression.parse finds in the expression, without
		// solving anything.
		MetricExpression.parse(expression, input);

		return input;
	}
	
}
