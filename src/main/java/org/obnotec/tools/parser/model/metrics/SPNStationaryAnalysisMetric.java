/*
 * Evaluates a stationary measure of the SPN by running SPNServices stationary analysis on the
 * model's EDSPN and converting the first returned reward measure to a double. getMetric builds a
 * temporary metric, id "tempMetric", whose dictionary holds only the given expression.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.List;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.CTMCServices;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.StringLiteral;
import org.obnotec.tools.spn.SPNServices;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

public class SPNStationaryAnalysisMetric extends SPNMetric {

    public SPNStationaryAnalysisMetric(String id, Dictionary dic, SPNModel model) {
        super(id, dic, model);
    }

    public static SPNStationaryAnalysisMetric getMetric(SPNModel model, String expression) {
        Dictionary dict = new Dictionary();
        dict.putValue("expression", new StringLiteral(expression));
        return new SPNStationaryAnalysisMetric("tempMetric", dict, model);
    }

    @Override
    public double solve() {
        String id = null;
        EDSPN edspn = getEDSPNInstance();
        try {
            ProgressListener listener = new ProgressListener() {
                @Override
                public void update(Object... object) {
                }

                @Override
                public void finish(Object... object) {
                }
            };

           // Sets the static EDSPN instance to this net before analysis, so this state is shared
           // by every caller in the process.
           EDSPN.setInstance(edspn);
            SPNServices spnServices = new SPNServices();
            CTMCServices ctmcServices = new CTMCServices();
            spnServices.setCTMCServices(ctmcServices);
                    
            List<ParsedRewardMeasure> listR = spnServices.executeSPNStationaryAnalysis(edspn,isMethodIterative(), maxError, maxIterations, listener, listener,listener,
                    false, "");

            // Only the first measure is used. An empty list, or a printed value that is not
            // numeric, throws and is wrapped below.
            ParsedRewardMeasure pr = listR.get(0);
            return Double.parseDouble(pr.getExpression().evaluate(true).print());
        } catch (Exception exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception.getMessage());
        }
    }

}
