/*
 * Runs the stochastic Petri net jobs on small nets whose answers are known in closed form:
 * stationary and transient simulation, structural analysis, TN export and import, and the
 * transient chart. onOffNet builds a fresh net and makes it the static EDSPN instance. The
 * simulation Engine takes onOffNet, or a lambda that builds another net the same way, as a
 * factory. AVAILABILITY, availabilityAt and onOffNet are shared with SPNNumericalAnalysisTest.
 * After each test, every open AWT window is disposed.
 */
package org.obnotec.tools.spn;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obnotec.tools.spn.experiment.ExperimentEngine;
import org.obnotec.tools.spn.gui.graphview.ChartTransient;
import org.obnotec.tools.spn.model.ArcInput;
import org.obnotec.tools.spn.model.ArcOutput;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.FiringPolicy;
import org.obnotec.tools.spn.model.IncidenceMatrix;
import org.obnotec.tools.spn.model.InvariantAnalyser;
import org.obnotec.tools.spn.model.LabelModel;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RaceType;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.SPNClassVerifier;
import org.obnotec.tools.spn.model.TrapAnalyser;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.ResultsStationary;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.entities.ModelGenerator;

/**
 * The SPN jobs on a one-token on/off net with failure rate 1 and repair rate 4: its availability
 * is mu / (lambda + mu) = 0.8, and from the up state A(t) = 0.8 + 0.2 exp(-5 t).
 */
public class SPNJobsTest {

    /**
     * Failure rate lambda and repair rate mu of the on/off net; the transitions below take their
     * inverses, 1 and 0.25, as mean delays.
     */
    private static final double LAMBDA = 1.0;
    private static final double MU = 4.0;
    /**
     * mu / (lambda + mu) = 4 / 5 = 0.8.
     */
    static final double AVAILABILITY = MU / (LAMBDA + MU);

    /**
     * Transient availability from the up state, 0.8 + 0.2 exp(-5 t): it is 1 at t = 0, about 0.857
     * at t = 0.25 and about 0.801 at t = 1.
     */
    static double availabilityAt(double t) {
        return AVAILABILITY + LAMBDA / (LAMBDA + MU) * Math.exp(-(LAMBDA + MU) * t);
    }

    /** The on/off net, made the current model as GraphView.makeEDSPN does. */
    static EDSPN onOffNet() throws Exception {
        // Pon holds the single token, so the net starts in the up state that availabilityAt
        // assumes.
        Place on = new Place("Pon", 1);
        Place off = new Place("Poff", 0);
        ArrayList<Place> places = new ArrayList<>();
        places.add(on);
        places.add(off);
        Transition fail = new TransitionExponential("Tfail", 1 / LAMBDA);
        Transition repair = new TransitionExponential("Trepair", 1 / MU);
        connect(fail, on, off);
        connect(repair, off, on);
        ArrayList<Transition> transitions = new ArrayList<>();
        transitions.add(fail);
        transitions.add(repair);
        ArrayList<RewardMeasure> rewards = new ArrayList<>();
        rewards.add(new RewardMeasure("A", "P{#Pon=1}"));
        EDSPN net = new EDSPN(places, transitions, rewards, new ArrayList<DelayParameter>(), new ArrayList<LabelModel>());
        // An empty, mutable definition list, to which SPNNumericalAnalysisTest adds a definition.
        net.setDefinitions(new ArrayList<Definition>());
        for (Place p : places) {
            p.setEdspn(net);
        }
        EDSPN.setInstance(net);
        return net;
    }

    /**
     * Gives t one input arc of weight 1 from 'from' and one output arc of weight 1 to 'to', with
     * each arc pointing back at t, and returns t.
     */
    public static Transition connect(Transition t, Place from, Place to) {
        ArrayList<ArcInput> in = new ArrayList<>();
        in.add(new ArcInput(from, 1));
        in.get(0).setTransition(t);
        ArrayList<ArcOutput> out = new ArrayList<>();
        out.add(new ArcOutput(to, 1));
        out.get(0).setTransition(t);
        t.setArcInputs(in);
        t.setArcOutputs(out);
        return t;
    }

    @AfterEach
    void closeWindows() {
        // Disposes every window the process still holds, so that no window opened by one test
        // stays open into the next.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /** Job 2: a stationary simulation run as the window starts it lands on the availability. */
    @Test
    void stationarySimulationFindsTheAvailability() throws Exception {
        Engine engine = new Engine(SPNJobsTest::onOffNet);
        // 0.02 is the relative error the run stops at, and the mean is checked against it below.
        StationaryParameters parameters = new StationaryParameters(0.95, 0.02, 10, 0, 60000, 0, false, 100, 0, 0);
        new ExperimentEngine(null, engine, parameters, null).executeStationary(parameters);

        // The first result belongs to the net's only metric, A.
        ResultsStationary result = engine.getResultObject().get(0);
        assertTrue(result.getConfidenceLevelHighValue() > result.getConfidenceLevelLowValue());
        // The run stops at the relative error asked for (2%).
        assertEquals(AVAILABILITY, result.getMeanValue(), 0.02 * AVAILABILITY);
        assertTrue(engine.getResults().contains("Metric : A, P{#Pon=1}"));
    }

    /**
     * Job 2 with an infinite-server transition (3 tokens, rate 1 each) that a single-server one
     * (rate 5) robs of tokens, and a repair at rate 4: a birth-death chain with P{#P0=0} =
     * 5.25 / 11.75. Copies kept above the enabling degree, or only the earliest ones, would make the
     * robbed transition too fast.
     */
    @Test
    void stationarySimulationKeepsAnInfiniteServerAtItsEnablingDegree() throws Exception {
        // Mean delays of 1.0, 0.2 and 0.25 give a rate of 1 per token for the infinite server Tis,
        // 5 for Tss and 4 for Tback. The factory builds a fresh net on each call.
        Engine engine = new Engine(() -> {
            Place p0 = new Place("P0", 3);
            Place p1 = new Place("P1", 0);
            Transition server = new TransitionExponential("Tis", 1.0);
            server.setFiringPolicy(FiringPolicy.INFINITY_SERVER);
            Transition rob = new TransitionExponential("Tss", 0.2);
            Transition back = new TransitionExponential("Tback", 0.25);
            connect(server, p0, p1);
            connect(rob, p0, p1);
            connect(back, p1, p0);
            ArrayList<RewardMeasure> rewards = new ArrayList<>();
            rewards.add(new RewardMeasure("E", "P{#P0=0}"));
            EDSPN net = new EDSPN(new ArrayList<>(List.of(p0, p1)), new ArrayList<>(List.of(server, rob, back)),
                    rewards, new ArrayList<DelayParameter>(), new ArrayList<LabelModel>());
            net.setDefinitions(new ArrayList<Definition>());
            p0.setEdspn(net);
            p1.setEdspn(net);
            EDSPN.setInstance(net);
            return net;
        });
        StationaryParameters parameters = new StationaryParameters(0.95, 0.02, 10, 0, 60000, 0, false, 100, 0, 0);
        new ExperimentEngine(null, engine, parameters, null).executeStationary(parameters);
        // With k tokens in P0, the chain moves down at k + 5 and up at 4. The weight for k tokens
        // is the weight for k + 1 times (k + 6) / 4, which gives 1, 2, 3.5 and 5.25 for k = 3, 2,
        // 1 and 0. These sum to 11.75, so P{#P0=0} = 5.25 / 11.75, about 0.447.
        assertEquals(5.25 / 11.75, engine.getResultObject().get(0).getMeanValue(), 0.008);
    }

    /** Job 3: a transient simulation writes one CSV per metric and follows A(t). */
    @Test
    void transientSimulationFollowsTheTransientAvailability(@TempDir Path dir) throws Exception {
        Engine engine = new Engine(SPNJobsTest::onOffNet);
        File out = dir.resolve("onoff").toFile();
        // Runs to time 1.0 in 4 intervals, so the CSV holds a header and the points 0, 0.25, 0.5,
        // 0.75 and 1, six lines in all. The file is named after the output base onoff followed by
        // _A for the metric.
        TransientParameters parameters = new TransientParameters(0.95, 0.02, 60000, 1.0, 4, out, false);
        engine.runTransient(parameters);

        List<String> lines = Files.readAllLines(dir.resolve("onoff_A.csv"));
        assertEquals("Time;Mean;CIMinValue;CIMaxValue;Error", lines.get(0));
        assertEquals(6, lines.size());
        // Row 1 is t = 0.25, the last row t = 1: the availability falls from 1 towards 0.8. At a 2%
        // relative error the estimate spreads by about 0.01, well inside the 0.05 allowed.
        double first = Double.parseDouble(lines.get(2).split(";")[1]);
        // The last transient value is the one at t = 1, about 0.801.
        double last = engine.getLastTransientValues().get(0);
        assertEquals(availabilityAt(0.25), first, 0.05);
        assertEquals(availabilityAt(1.0), last, 0.05);
    }

    /** Job 5: the structural analysis of the on/off net. */
    @Test
    void structuralAnalysisFindsInvariantsTrapsAndClass() throws Exception {
        IncidenceMatrix matrix = new IncidenceMatrix(onOffNet());
        matrix.compute();
        InvariantAnalyser invariants = new InvariantAnalyser(matrix.getCombinedMatrix().clone());
        // The P-invariant [1, 1] means Pon + Poff always hold the one token. The T-invariant [1,
        // 1] means firing Tfail and Trepair once each returns the net to its starting marking.
        // Each analyser is given its own clone of the combined matrix.
        assertArrayEquals(new int[]{1, 1}, invariants.Pinvariant().get(0));
        assertArrayEquals(new int[]{1, 1}, invariants.Tinvariant().get(0));
        // Pon and Poff together form the minimal trap: every transition that takes a token from
        // one puts it into the other, so the pair never empties.
        assertArrayEquals(new int[]{1, 1}, new TrapAnalyser(matrix.getCombinedMatrix().clone()).allMinimalTrap().get(0));
        SPNClassVerifier verifier = new SPNClassVerifier(matrix.getInputMatrix(), matrix.getOutputMatrix(), matrix.getInhibitorMatrix());
        // Each transition has one input and one output place, which makes the net a state machine.
        // Each place has one input and one output transition, which makes it a marked graph.
        assertTrue(verifier.isSMClass());
        assertTrue(verifier.isMGClass());
    }

    /** File > Export TN File, then Import TN File: each transition keeps priority, weight and position. */
    @Test
    void tnExportThenImportKeepsPriorityWeightAndPosition(@TempDir Path dir) throws Exception {
        // Texp has priority 1 at (200, 60); Timm has weight 3.0, priority 2 and position (300,
        // 160).
        TransitionExponential exp = new TransitionExponential("Texp", 2.0);
        exp.setPriority(1);
        exp.setPositionTransition(new Point2D.Double(200, 60));
        Transition imm = new TransitionImmediate("Timm", 3.0, FiringPolicy.SINGLE_SERVER, RaceType.RACE_WITH_AGE_MEMORY,
                null, null, null, new Point2D.Double(300, 160), null, 2);
        File file = dir.resolve("net.TN").toFile();
        ModelGenerator.exportFile(new EDSPN(new ArrayList<>(), new ArrayList<>(List.of(exp, imm)), new ArrayList<>()), file);

        // The transitions come back in the order they were exported, Texp then Timm, which the
        // casts below rely on.
        ArrayList<Transition> back = new ModelGenerator(file).generateModel().getTransitions();
        assertEquals(1, ((TransitionExponential) back.get(0)).getPriority());
        assertEquals(2, ((TransitionImmediate) back.get(1)).getPriority());
        assertEquals(3.0, ((TransitionImmediate) back.get(1)).getWeight());
        assertEquals(200, back.get(0).getPositionTransition().getX(), 1e-9);
        assertEquals(60, back.get(0).getPositionTransition().getY(), 1e-9);
        assertEquals(300, back.get(1).getPositionTransition().getX(), 1e-9);
        assertEquals(160, back.get(1).getPositionTransition().getY(), 1e-9);
    }

    /** File > Export TN File, then Import TN File: a place keeps the position of its tag. */
    @Test
    void tnExportThenImportKeepsThePlaceTagPosition(@TempDir Path dir) throws Exception {
        // The place sits at (100, 50) and its tag at (140, 90); only the tag position is checked
        // after the round trip.
        Place place = new Place("P0", 1, new Point2D.Double(100, 50), new Point2D.Double(140, 90), null);
        File file = dir.resolve("place.TN").toFile();
        ModelGenerator.exportFile(new EDSPN(new ArrayList<>(List.of(place)), new ArrayList<>(), new ArrayList<>()), file);

        Place back = new ModelGenerator(file).generateModel().getPlaces().get(0);
        assertEquals(140, back.getPositionTag().getX(), 1e-9);
        assertEquals(90, back.getPositionTag().getY(), 1e-9);
    }

    /** Job 3 with two metrics: the chart of the run, made as printFile makes it, draws both. */
    @Test
    void transientChartDrawsEveryMetric() {
        ArrayList<Double> available = new ArrayList<>(List.of(1.0, 0.86, 0.82));
        ArrayList<Double> down = new ArrayList<>(List.of(0.0, 0.14, 0.18));
        // Each list holds one metric's values at steps of 0.25, and the panel's dataset should
        // hold one series per list.
        ChartPanel chart = (ChartPanel) new ChartTransient().getChart(new ArrayList[] {available, down}, 0.25);
        assertEquals(2, chart.getChart().getXYPlot().getDataset().getSeriesCount());
    }

}
