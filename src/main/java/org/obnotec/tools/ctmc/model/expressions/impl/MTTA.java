/*
 * Metric term for the exact text "MTTA". Each evaluation asks the MercuryFacade singleton for the
 * mean time to absorption and keeps the last result in value, which is 0.0 before the first
 * evaluation.
 */
package org.obnotec.tools.ctmc.model.expressions.impl;

import java.io.Serializable;

import org.obnotec.tools.MercuryFacade;

class MTTA implements Serializable {

    private static final long serialVersionUID = 5546018279037087660L;
    private double value = 0.0;

    public MTTA() {
    }

    public double getValue() {
        return value;
    }

    public static MTTA parse(String text) {
        if (!text.equals("MTTA")) {
            return null;
        }
        return new MTTA();
    }

    double evaluate() {
        this.value = MercuryFacade.getInstance().getMeanTimetoAbsorption();
        return this.value;
    }
}
