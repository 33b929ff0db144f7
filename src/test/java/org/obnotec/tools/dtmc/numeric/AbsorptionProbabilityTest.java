/*
 * Builds a two-state chain in which every transition has probability 0.5, so no state absorbs, and
 * hands it the matching 2x2 matrix directly. The test then checks that AbsorptionProbability
 * reports a mean time to absorption of -1 within a 60-second limit.
 */
package org.obnotec.tools.dtmc.numeric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovLabelModel;
import org.obnotec.tools.dtmc.model.MarkovMetric;
import org.obnotec.tools.dtmc.model.MarkovParameter;
import org.obnotec.tools.dtmc.model.MarkovSpace;
import org.obnotec.tools.spn.model.SparseMatrix;

class AbsorptionProbabilityTest {

    /** S0 and S1 move to either state with 0.5, so nothing is absorbed; step 250 keeps each horizon short. */
    @Test
    void meanTimeToAbsorptionByUniformizationWithoutAnAbsorbingState() {
        MarkovSpace s0 = new MarkovSpace("S0");
        MarkovSpace s1 = new MarkovSpace("S1");
        ArrayList<MarkovSpace> spaces = new ArrayList<MarkovSpace>();
        for (MarkovSpace s : new MarkovSpace[]{s0, s1}) {
            s.addOutputArc(s0, 0.5);
            s.addOutputArc(s1, 0.5);
            spaces.add(s);
        }
        DTMC dtmc = new DTMC(spaces, new ArrayList<MarkovLabelModel>(), new ArrayList<MarkovParameter>(),
                new ArrayList<MarkovMetric>());
        // Setting the matrix directly matches the arcs above, so no generateMatrix call is needed.
        dtmc.setMarkovChainMatrix(new SparseMatrix(new double[][]{{0.5, 0.5}, {0.5, 0.5}}));
        TransientParameters parameters = new TransientParameters(dtmc, 1, 250, 1e-6,
                dtmc.generateInitialStateProbMap());
        AbsorptionProbability absorption = new AbsorptionProbability(dtmc, parameters);
        // The call runs on a separate thread and fails the test if it has not returned within 60
        // seconds; its result must be -1.0.
        assertEquals(-1.0, assertTimeoutPreemptively(Duration.ofSeconds(60), absorption::getMeanTimeToAbsorption));
    }
}
