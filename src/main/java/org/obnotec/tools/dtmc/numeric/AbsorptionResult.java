/*
 * Holds the outcome of getMeanTimeToAbsorptionExact. The time is -1 when there is no absorbing
 * state, and the probabilities map is keyed by absorbing state name.
 */
package org.obnotec.tools.dtmc.numeric;

import java.util.HashMap;
import java.util.Map;

public class AbsorptionResult {

    private Map<String, Double> absorbingTimesMap = new HashMap<>();
    private Map<String, Double> absorbingProbabilitiesMap = new HashMap<>();

    private double absorbingTime;

    public AbsorptionResult() {
    }

    public Map<String, Double> getAbsorbingTimesMap() {
        return absorbingTimesMap;
    }

    public double getAbsorbingTime() {
        return absorbingTime;
    }

    public void setAbsorbingTime(double absorbingTime) {
        this.absorbingTime = absorbingTime;
    }

    public Map<String, Double> getAbsorbingProbabilitiesMap() {
        return absorbingProbabilitiesMap;
    }
}
