package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.DRBDModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.SPNModel;

/**
 * Base for metrics over a DRBD model. It keeps the model and lets subclasses build reliability
 * variants of the net on a new DRBDModel made from it.
 */
public abstract class DRBDMetric extends Metric {
 
    private DRBDModel model;

    public DRBDMetric(String id,
            Dictionary dic,
            DRBDModel model) {
        super(id, dic);
        this.model = model;
    }

    /**
     * Adds a "_relup" place with one token, a "_reldown" place and an immediate "_relfail"
     * transition between them, enabled when "#<top>_down=1". Because "_relup" starts with one
     * token, "_relfail" fires at most once, and "_reldown" then stays marked.
     */
    protected DRBDModel getDRBDClone(boolean inhbitors) {

        DRBDModel m = new DRBDModel(model);
        // create place RMa_relup with one token
        SPNModel.Place pTopUpRel = new SPNModel.Place(m.getTopBlock() + "_relup", 1);

        // create place RMa_reldown with zero tokens
        SPNModel.Place pTopDownRel = new SPNModel.Place(m.getTopBlock() + "_reldown");

        // create transition RMa_relfail
        SPNModel.ImmediateTransition tRelFail
                = new SPNModel.ImmediateTransition(m.getTopBlock() + "_relfail", model);

        // add input and output arcs to transition RMa_relfail
        SPNModel.Arc ain = new SPNModel.Arc(pTopUpRel);
        SPNModel.Arc aout = new SPNModel.Arc(pTopDownRel);
        tRelFail.addInputArc(ain);
        tRelFail.addOutputArc(aout);
        
        // change the gate value
        tRelFail.setEnablingFunction("#" + m.getTopBlock() + "_down=1");

        // add inhibitor arc from reldown to all timed transitions
        if (inhbitors) {
            // With inhbitors set, each timed transition gets an inhibitor arc from "_reldown", so
            // timed activity stops after the first top-block failure.
            for (SPNModel.Transition t : m.getTransitions().values()) {
                if (t instanceof SPNModel.TimedTransition) {
                    SPNModel.TimedTransition tt = (SPNModel.TimedTransition) t;
                    SPNModel.Arc ainhb = new SPNModel.Arc(pTopDownRel);
                    tt.addInhibitorArc(ainhb);
                }
            }
        }

        // added new elements to net
        m.addPlace(pTopUpRel);
        m.addPlace(pTopDownRel);
        m.addTransition(tRelFail);
        return m;
    }

    public DRBDModel getModel() {
        return model;
    }

    /**
     * A non-exponential model always uses simulation. An exponential one uses analysis unless
     * "method" is "simulation", and "method" defaults to "analysis". With no dictionary, only the
     * model type decides.
     */
    protected boolean isSimulation() throws RuntimeException{
        boolean isSimulation = false;
        if (getDictionary()==null) {
            isSimulation = !getModel().isExponential();
        } else {
            // user informou qual metodo utilizar?
            String method = getDictionary().getString("method", "analysis");
            if (!method.equals("simulation")) {
                // forcef analysis?
                if (getModel().isExponential()) {
                    isSimulation = false;
                } else {
                    // non-exponential models fall back to simulation
                    isSimulation = true;
                }
            } else {
                isSimulation = true;
            }
        }

        return isSimulation;
    }
}
