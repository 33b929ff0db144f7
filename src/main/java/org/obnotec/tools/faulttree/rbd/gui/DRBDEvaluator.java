package org.obnotec.tools.faulttree.rbd.gui;

import javax.swing.JOptionPane;

import org.obnotec.tools.faulttree.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.faulttree.rbd.blocks.RBDModelFT;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.metrics.Metric;

/**
 * Evaluates the whole model with DRBD . Model is converted to ObnoTec language and
 * solved.
 *
 * Instantaneous availability, MTTR and MTTF are not supported and throw an
 * UnsupportedOperationException.
 *
 * @ingroup tools
 */
public class DRBDEvaluator implements InterfaceCalculatorRBD {
    private RBDModelFT model;
    private ExecutionRuntime runtime;

    public DRBDEvaluator(RBDModelFT model) {
        this.model = model;
        this.runtime = new ExecutionRuntime();
        // This should be called when it is known the the model will be used
        // since it calls the convert() method.
        convert();
    }

    /**
     * Runs the DRBD script in this runtime. The getters below look up the model "Model" and the
     * metrics "av" and "rel" in it.
     */
    public final void convert() {
        String script = RBDModelFT.convertRBDToScript(model, RBDModelFT.RBDType.DRBD);
        runtime.evaluateScript(new Script(script));
    }

    /**
     * Returns the availability of the system with the parameters defined.
     *
     * @return
     */
    public double getAvailability() {
        Model m = runtime.getModel("Model");
        Metric metric = m.getMetric("av");
        return metric.solve();
    }

    /**
     * Returns the reliability of the system with the parameters defined.
     *
     * @param time
     * @return
     */
    public double getReliability(double time) {
        // The "rel" metric is solved against the runtime variable "t", so the requested time is
        // stored before solving.
        runtime.getVariableTable().setValue("t", time);
        Model m = runtime.getModel("Model");
        Metric metric = m.getMetric("rel");
        return metric.solve();
    }

    /**
     * For tests.
     *
     * @param args
     */
    public static void main(String[] args) {
    }

    public double getAvailability(double time) {
        // The modal message appears before the exception, so callers get both a dialog and an
        // UnsupportedOperationException.
        javax.swing.JOptionPane.showMessageDialog(null, "Instantaneous availability not available...");
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public double getMeanTimeToRepair() {
        javax.swing.JOptionPane.showMessageDialog(null, "MTTR not available...");
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public double getMeanTimeToFailure() {
        javax.swing.JOptionPane.showMessageDialog(null, "MTTF not available...");
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public double getDowntime(double time) {
        // Downtime is the part of the interval not available. A time of 1000 with availability
        // 0.99 gives 1000 × 0.01 = 10.
        return time * (1 - getAvailability());
    }

    public double getUptime(double time) {
        // This splits the interval the same way as getDowntime: 1000 × 0.99 = 990, so uptime plus
        // downtime equals time.
        return time * getAvailability();
    }

    public boolean clean() {
        return false;
    }
}
