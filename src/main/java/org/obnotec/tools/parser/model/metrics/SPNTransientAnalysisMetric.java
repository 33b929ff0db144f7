/*
 * Computes a transient measure of the metric's SPN at the "time" entry by running MercuryFacade's
 * transient analysis and parsing the first reward measure it returns. Step, error and method name
 * are static strings, so setTransientAnalysisParameters changes every later solve of every
 * instance. solve publishes the net as the shared EDSPN instance and opens an output handler
 * before the call, and it turns any failure into NaN.
 */
package org.obnotec.tools.parser.model.metrics;

import java.io.File;
import java.util.List;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.NumberLiteral;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.StringLiteral;
import org.obnotec.tools.spn.FileHandler;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

public class SPNTransientAnalysisMetric extends SPNMetric {

    /**
     * Shared by all instances and kept as strings because they are handed to
     * executeSPNTransientAnalysis as text.
     */
    private static String internalStep = "0.1";
    private static String error = "0.000000001";
    private static String methodName = "Uniformization";

    public SPNTransientAnalysisMetric(String id, Dictionary dic, SPNModel model) {
        super(id, dic, model);
    }

    /**
     * solve reads "time" from this dictionary and casts it to NumericExpression.
     */
    public static SPNTransientAnalysisMetric getMetric(SPNModel model, String expression, double time) {
        Dictionary dict = new Dictionary();
        dict.putValue("expression", new StringLiteral(expression));
        dict.putValue("time", new NumberLiteral(time));
        return new SPNTransientAnalysisMetric("tempMetric", dict, model);
    }

    /**
     * Any method other than exactly "Uniformization" selects Runge-Kutta; a null method throws
     * NullPointerException.
     */
    public static void setTransientAnalysisParameters(double step, double err, String method) {
        if (method.equals("Uniformization")) {
            methodName = "Uniformization";
        } else {
            methodName = "Runge-Kutta(4th order)";
        }
        // String.valueOf can use exponent form, e.g. err 1e-9 is stored as "1.0E-9", not in the
        // plain form of the default.
        internalStep = String.valueOf(step);
        error = String.valueOf(err);
    }

    /**
     * This overload always resets the method to Uniformization.
     */
    public static void setTransientAnalysisParameters(double step, double err) {
        setTransientAnalysisParameters(step, err, "Uniformization");
    }

    @Override
    public double solve() {
        try {
            EDSPN edspn = getEDSPNInstance();
            MercuryFacade _facade = MercuryFacade.getInstance();
            // Passed on as text, e.g. an evaluated 10 becomes "10.0".
            String time = "" + ((NumericExpression) getDictionary().getValue("time")).evaluate();

            // Writes to TMP_R, resolved against the working directory.
            FileHandler handler = new FileHandler(new File("TMP_R").getAbsolutePath());
            // The writer is opened before the handler goes to the analysis call.
            handler.initializeWriter();

            ProgressListener listener = new ProgressListener() {
                @Override
                public void update(Object... object) {
                }

                @Override
                public void finish(Object... object) {
                }
            };

            EDSPN.setInstance(edspn);
            // The static step, error and method strings are read at this point, so the latest
            // setter values apply.
            List<ParsedRewardMeasure> listR = _facade.executeSPNTransientAnalysis(edspn, time, internalStep,
                    error, methodName, listener, listener, listener, true, handler, false, "");

            // Only the first measure is used; any exception is printed and yields NaN.
            ParsedRewardMeasure pr = listR.get(0);
            // The evaluated measure is printed and parsed, so text that is not a number throws
            // NumberFormatException and is caught below.
            return Double.parseDouble(pr.getExpression().evaluate(true).print());

        } catch (Exception ex) {
            // This covers a missing or non-numeric "time" entry as well; it returns NaN where the
            // stationary analysis metric rethrows.
            ex.printStackTrace();
            return Double.NaN;
        }
    }
}
