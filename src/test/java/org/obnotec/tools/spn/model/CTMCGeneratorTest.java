package org.obnotec.tools.spn.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.obnotec.tools.spn.SPNJobsTest.connect;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.Util.EmptyProgressListener;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;

/**
 * Pup --tf--> Pv, where ia (weight #Pv*3, so 3 before it fires) and ib (weight 1) lead on to Pa
 * and Pb: from the up state the chain goes to Pa at rate 0.75 and to Pb at rate 0.25.
 */
class CTMCGeneratorTest {

    private static EDSPN branchingNet() throws Exception {
        Place up = new Place("Pup", 1);
        Place v = new Place("Pv", 0);
        Place a = new Place("Pa", 0);
        Place b = new Place("Pb", 0);
        ArrayList<Place> places = new ArrayList<>();
        places.add(up);
        places.add(v);
        places.add(a);
        places.add(b);
        TransitionImmediate ia = new TransitionImmediate("ia");
        ia.setWeight(1.0);
        ia.setWeightExpression(IfElseExpression.parse("#Pv*3"));
        TransitionImmediate ib = new TransitionImmediate("ib");
        ib.setWeight(1.0);
        ArrayList<Transition> transitions = new ArrayList<>();
        transitions.add(connect(new TransitionExponential("tf", 1.0), up, v));
        transitions.add(connect(ia, v, a));
        transitions.add(connect(ib, v, b));
        transitions.add(connect(new TransitionExponential("ra", 1.0), a, up));
        transitions.add(connect(new TransitionExponential("rb", 5.0), b, up));
        EDSPN net = new EDSPN(places, transitions, new ArrayList<RewardMeasure>(),
                new ArrayList<DelayParameter>(), new ArrayList<LabelModel>());
        net.setDefinitions(new ArrayList<Definition>());
        for (Place p : places) {
            p.setEdspn(net);
        }
        EDSPN.setInstance(net);
        return net;
    }

    /** The weight expression of an immediate transition sets the branch probabilities. */
    @Test
    void weightExpressionSetsTheBranchProbabilities() throws Exception {
        GenericMatrix q = new CTMCGenerator(branchingNet(), new EmptyProgressListener(), null, false).generate();
        assertEquals(0.75, q.get(0, 1), 1e-12);
        assertEquals(0.25, q.get(0, 2), 1e-12);
    }

    /** The Mathematica generator reads a marking-dependent weight in the marking it fires from. */
    @Test
    void mathematicaGeneratorReadsTheWeightBeforeFiring() throws Exception {
        GenericMatrix q = new org.obnotec.tools.mathematica.CTMCGenerator(branchingNet(), new EmptyProgressListener(), null,
                false)
                .generate();
        assertEquals(0.75, q.get(0, 1), 1e-12);
        assertEquals(0.25, q.get(0, 2), 1e-12);
    }
}
