/*
 * Base for SPN metrics that need an EDSPN with exactly one reward measure, named after the metric
 * id and built from the dictionary's "expression" string. getEDSPNInstance builds it on first use,
 * caches it, and also registers it as the EDSPN global instance.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.ArrayList;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.StringExpression;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.RewardMeasure;

public abstract class SPNMetric extends Metric {
    
    private SPNModel model;
    private EDSPN edspn;

    public SPNMetric(String id, Dictionary dic, SPNModel model) {
        super(id, dic);
        this.model = model;
    }

    public SPNModel getModel() {
        return model;
    }

    /**
     * Any failure while building prints the stack trace and returns null, leaving the cache empty
     * so the next call tries again; callers must check for null.
     */
    public EDSPN getEDSPNInstance() {
        if (edspn == null) {
            try {
                edspn = model.getEDSPNObject();
                String expression = ((StringExpression) getDictionary().getValue("expression")).evaluate();
                ArrayList<RewardMeasure> rewardMeasures = new ArrayList<>();
                RewardMeasure measure = new RewardMeasure(getId(), expression);
                rewardMeasures.add(measure);
                EDSPN.setInstance(edspn);
                edspn.setRewardMeasures(rewardMeasures);
            } catch (Exception ex) {
                ex.printStackTrace();
                edspn = null;
                return null;
            }
        }
        return edspn;
    }
    
    

}
