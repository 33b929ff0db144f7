/*
 * Evaluates a user-written expression on the model's CTMC. The expression text is read from the
 * dictionary, parsed, and wrapped in a MarkovMetric that becomes the CTMC's only metric. A
 * stationary analysis then runs on the model's Q matrix through the facade singleton, and the
 * resulting pi vector updates that metric's value, which is returned. Any exception is printed and
 * turned into NaN.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.ArrayList;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.expressions.impl.MetricExpression;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.StringExpression;
import org.obnotec.tools.spn.model.SparseMatrix;

public class CTMCExpressionMetric extends Metric {
	private CTMCModel ctmcModel;

	public CTMCExpressionMetric(String id, Dictionary dic, CTMCModel ctmcModel) {
		super(id, dic);
		this.ctmcModel = ctmcModel;
	}
	
	@Override
	public double solve() {
		try{
			String expression = ((StringExpression)this.getDictionary().getValue("expression")).evaluate();
			CTMC ctmc = ctmcModel.getCTMCObject();
			// Stores the CTMC in a static field of the graph view class, so it is shared beyond
			// this metric.
			GraphViewCTMC.ctmc = ctmc;
			ArrayList<MarkovMetric> list = new ArrayList<MarkovMetric>();
			MarkovMetric metric = new MarkovMetric("metric");
			MetricExpression me = MetricExpression.parse(expression);
			metric.setMetric(me);
			list.add(metric);
			// Replaces the CTMC's metric list with a one-element list holding this metric, whose
			// value is read after the update below.
			ctmc.setMetricList(list);
			double[][] matrixQ = ctmcModel.getMatrixQ();
			
			// Ignores both progress and completion callbacks; the same instance is passed for both
			// listener arguments.
			ProgressListener progListener = new ProgressListener() {

				@Override
				public void update(Object... object) {}

				@Override
				public void finish(Object... object) {}

			};
			MercuryFacade _facade = MercuryFacade.getInstance();
			GenericMatrix matrix = new SparseMatrix(matrixQ);
			// The result is not returned by this call; the pi vector is read back from the facade
			// afterwards, so this call must come before getCTMCVetorPi.
			_facade.executeCTMCStationaryAnalysis(true, 1e-12, 1000, progListener, progListener, matrix, false, "");
			double[] probs = _facade.getCTMCVetorPi();
			ctmc.updateMetricValues(probs);
			return metric.getValue();
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Reached only after an exception was caught and printed, so callers get NaN instead of an
		// exception.
		return Double.NaN;
	}

}
