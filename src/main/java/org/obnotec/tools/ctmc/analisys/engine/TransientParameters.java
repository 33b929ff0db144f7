package org.obnotec.tools.ctmc.analisys.engine;

import java.util.LinkedHashMap;

import org.obnotec.tools.ctmc.numeric.GenericMatrix;

/**
 * Parameters of a transient analysis (matrix, time, internal step, error and initial states): the
 * DTMC class under the name the CTMC callers use.
 */
public class TransientParameters extends org.obnotec.tools.dtmc.analisys.engine.TransientParameters {

    public TransientParameters(GenericMatrix matrix, double time, double internalStep, double error, LinkedHashMap<String, Double> initialStates) {
        super(matrix, time, internalStep, error, initialStates);
    }
}
