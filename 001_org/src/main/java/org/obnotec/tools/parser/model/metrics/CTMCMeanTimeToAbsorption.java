/*
 * Metric bound to a CTMC model, created by Metric.getMetric for the name
 * "Markov.meanTimeToAbsorption"; it keeps the metric id, the parameter dictionary and the model.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.Dictionary;

public class CTMCMeanTimeToAbsorption extends Metric {

    private final CTMCModel model;

    public CTMCMeanTimeToAbsorption(String id, Dictionary dic, CTMCModel model) {
        super(id, dic);
        this.model = model;
    }

    @Override
    public double solve() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
