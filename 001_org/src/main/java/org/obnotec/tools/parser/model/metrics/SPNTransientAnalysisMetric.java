/*
 * Computes one SPN reward measure at a given time by transient analysis. solve resolves the
 * measure id from "expression" or "measure" and reads "time". It then runs the facade's
 * uniformization transient analysis with a fixed step and error, and returns the result whose
 * expression text matches. Every computed measure is also stored in the model's variable table
 * under its expression id.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.List;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.NumberLiteral;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.StringExpression;
import org.obnotec.tools.parser.model.StringLiteral;
import org.obnotec.tools.spn.FileHandler;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

public class SPNTransientAnalysisMetric extends Metric {

    private SPNModel model;

    public SPNTransientAnalysisMetric(String id, Dictionary dic, SPNModel model) {
        super(id, dic);
        this.model = model;
    }

    /**
     * Convenience builder with "expression" and "time" entries and the id "tempMetric"; for
     * example, getMetric(model, expr, 10.0) evaluates expr at time 10.0.
     */
    public static SPNTransientAnalysisMetric getMetric(SPNModel model, String expression, double time) {
        Dictionary dict = new Dictionary();
        dict.putValue("expression", new StringLiteral(expression));
        dict.putValue("time", new NumberLiteral(time));
        return new SPNTransientAnalysisMetric("tempMetric", dict, model);
    }

    @Override
    public double solve() {
        try {
            String id = null;
            // A new expression is registered under "@temp", a known one reuses its id, and with
            // neither key present id stays null.
            if (getDictionary().hasValue("expression")) {
                String expression = ((StringExpression) getDictionary().getValue("expression")).evaluate();
                if (!model.containsExpression(expression)) {
                    model.addRewardMeasure("@temp", expression);
                    id = "@temp";
                } else {
                    id = model.getExpressionId(expression);
                }
            } else if (getDictionary().hasValue("measure")) {
                id = getDictionary().getValue("measure").toString();
            }

            EDSPN _edspn = model.getEDSPNObject();
            MercuryFacade _facade = MercuryFacade.getInstance();

            // The numeric time is turned into text by string concatenation, so 10 becomes "10.0",
            // because the facade takes these settings as strings.
            String time = ((NumericExpression) getDictionary().getValue("time")).evaluate() + "";
            // Fixed settings: step 0.1, error 1e-9 and uniformization, with a null file handler.
            String internalStep = "0.1";
            String error = "0.000000001";
            String methodName = "Uniformization";
            FileHandler handler = FileHandler.getNullFileHandler();
            ProgressListener listener = new ProgressListener() {

                @Override
                public void update(Object... object) {
                }

                @Override
                public void finish(Object... object) {
                }
            };

            // The EDSPN must be registered as the global instance before the analysis call.
            EDSPN.setInstance(_edspn);
            List<ParsedRewardMeasure> listParsedRewardMeasures
                    = _facade.executeSPNTransientAnalysis(_edspn, time, internalStep, error, methodName,
                    listener, listener, listener, false, handler, false, "");
            
            String exp = model.getRewardMeasure(id);
            double result = Double.NaN;
            boolean found = false;
            
            for (ParsedRewardMeasure pr : listParsedRewardMeasures) {
                // Values come back as printed text and are parsed; if several measures share the
                // same text, the last match wins.
                double val = Double.parseDouble(pr.getExpression().evaluate(true).print());
                if (pr.getStringExpression().equals(exp)) {
                    result = val;
                    found = true;
                }
                model.getVariableTable().setValue(model.getExpressionId(pr.getStringExpression()), val);
            }

            // Not found here means the requested measure was not among the results.
            if (!found) {
                throw new RuntimeException("Reward measure not found...");
            }

            return result;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

}
