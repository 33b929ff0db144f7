/*
 * Starts SocketServer.main once on a free loopback port in a daemon thread, and every test then
 * acts as a client of that one server. A request is a method name written with writeUTF, followed
 * by the model and the parameters, each as a byte count and UTF-8 bytes. The reply comes back the
 * same way. The tests run a small up/down net in steady state and over time, and an RBD with one
 * exponential block. They also check that refused or failing requests end with a closed connection
 * and that later clients are still answered. One test drives the experiment engine directly, with
 * a SocketServer whose finish captures the result string.
 */
package com.elteren.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.thoughtworks.xstream.XStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.spn.experiment.ExperimentParameters;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;

class SocketServerTest {

    /**
     * Loopback port of the shared server. startServer sets it and connect reads it.
     */
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        // Binding port 0 lets the system pick a free port. The socket is closed at once so that
        // the server can bind the same port.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        // main runs on its own thread so the tests can go on while it serves. Being a daemon
        // thread, it does not keep the JVM alive once the tests end.
        Thread server = new Thread(() -> {
            try {
                SocketServer.main(new String[] {String.valueOf(port)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        server.setDaemon(true);
        server.start();
    }

    /** The server works in the current directory; its net copy, and the copies of a failed request, outlive the requests. */
    @AfterAll
    static void removeWorkFiles() {
        new java.io.File("GSPN_Temp.xml").delete();
        new java.io.File("model-copy.txt").delete();
        new java.io.File("parameters-copy.txt").delete();
        new java.io.File("remote-results.txt").delete();
    }

    /**
     * Retries a refused connection every 100 ms, because the server thread may not be listening
     * yet. The attempt with i == 50 rethrows, so it gives up after 51 tries, about 5 s of waiting.
     */
    private static Socket connect() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new Socket(InetAddress.getLoopbackAddress(), port);
            } catch (java.net.ConnectException e) {
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /**
     * The frame is a 4-byte big-endian count of UTF-8 bytes, not characters, followed by the
     * bytes. flush pushes the frame out before the caller blocks on the reply.
     */
    private static void send(DataOutputStream out, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    /**
     * (?m) makes ^ and $ match at each line, so the pattern takes a whole line: name, an optional
     * " =", one space and a token without spaces. For example, "MTTF = 1000.0" matches name
     * "MTTF", and "Result: 0.91" matches name "Result:". On a miss, the assertion message shows
     * the full server text.
     */
    private static double value(String results, String name) {
        Matcher m = Pattern.compile("(?m)^" + Pattern.quote(name) + "( =)? (\\S+)$").matcher(results);
        assertTrue(m.find(), results);
        return Double.parseDouble(m.group(2));
    }

    /** TN text of a repairable component: UP -(FAIL, mean 100)-> DOWN -(REPAIR, mean 10)-> UP. */
    private static final String TN = "-- FILE remote.TN CONTAINING STRUCTURAL DESCRIPTION OF A NET\n\n"
            + "NET_TYPE:\t\t\teDSPN\nDESCRIPTION:\t\t?\nPLACES:\t\t\t2\nTRANSITIONS:\t\t2\n"
            + "DELAY_PARAMETERS:\t\t0\nMARKING_PARAMETERS:\t0\nREWARD_MEASURES:\t \t1\n\n"
            + "-- LIST OF MARKING PARAMETERS (NAME, VALUE, (X,Y)-POSITION):\n\n"
            + "\n-- LIST OF PLACES (NAME, MARKING, (X,Y)-POSITION (PLACE & TAG)):\n\n"
            + "PLACE UP 1 0.0 0.0 0.0 0.0\nPLACE DOWN 0 0.0 1.0 0.0 1.0\n"
            + "\n-- LIST OF DELAY PARAMETERS (NAME, VALUE, (X,Y)-POSITION):\n\n"
            + "-- LIST OF TRANSITIONS\n-- \t(NAME, DELAY, ENABLING DEPENDENCE, KIND, FIRING POLICY, PRIORITY,\n"
            + "-- \tORIENTATION, PHASE, GROUP, GROUP_WEIGHT,\n-- \t(X,Y)-POSITION (TRANSITION, TAG & DELAY), ARCS)\n"
            + "\nTRANSITION FAIL 100.0 SS EXP RE 1 0 1 0 1.000000 1.0 0.5 1.0 0.5 0 0\n"
            + "INPARCS 1\n1 UP 0\nOUTPARCS 1\n1 DOWN 0\nINHARCS 0\n"
            + "\nTRANSITION REPAIR 10.0 SS EXP RE 1 0 1 0 1.000000 -1.0 0.5 -1.0 0.5 0 0\n"
            + "INPARCS 1\n1 DOWN 0\nOUTPARCS 1\n1 UP 0\nINHARCS 0\n"
            + "\n-- DEFINITION OF PARAMETERS:\n\n-- MARKING DEPENDENT FIRING DELAYS FOR EXP. TRANSITIONS:\n\n"
            + "\n-- MARKING DEPENDENT FIRING DELAYS FOR DET. TRANSITIONS:\n\n"
            + "\n-- PROBABILITY MASS FUNCTION DEFINITIONS FOR GEN. TRANSITIONS:\n\n"
            + "\n-- MARKING DEPENDENT WEIGHTS FOR IMMEDIATE TRANSITIONS:\n\n"
            + "\n-- ENABLING FUNCTIONS FOR IMMEDIATE TRANSITIONS:\n\n"
            + "\n-- MARKING DEPENDENT ARC CARDINALITIES:\n\n"
            + "\n-- REWARD MEASURES:\n\nMEASURE Availability\nP{#UP=1};\n"
            + "\n-- END OF SPECIFICATION FILE\n";

    /** Steady-state and transient simulation parameters for the up/down net. */
    private static final String STATIONARY = "PARAMETERS\nconfidence: 95\nerror: 5\n"
            + "minFiring: 200\nwarmup: 5\nrun: 0\nmaxRealTime: 30\nexperiment: false\n";
    /**
     * Transient runs sample the measure up to time 50 at 5 points. The test reads the sample at
     * "Time: 50.0".
     */
    private static final String TRANSIENT = "PARAMETERS\nconfidence: 95\nerror: 5\n"
            + "maxSimulationTime: 50\nsamplingPoints: 5\nmaxRealTime: 30\n";

    /** One exponential block (failure rate 0.001, repair rate 0.1) as a client sends an RBD. */
    private static String rbd() {
        RBDModel model = new RBDModel("remote");
        model.setModel(new BlockExponential("b1", 0.001, 0.1, null, null, 0));
        // The RBD travels as XStream XML text, framed like any other model.
        return new XStream().toXML(model);
    }

    /**
     * Uses one connection per request. When the server closes instead of answering, readInt hits
     * end of stream and throws EOFException, which the failure tests expect.
     */
    private static String call(String method, String model, String parameters) throws Exception {
        try (Socket socket = connect()) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            out.writeUTF(method);
            send(out, model);
            send(out, parameters);
            byte[] reply = new byte[in.readInt()];
            in.readFully(reply);
            return new String(reply, StandardCharsets.UTF_8);
        }
    }

    /** The availability of the SPN the client sent, 100 / (100 + 10), simulated in steady state and in time. */
    @Test
    void spnSimulationsEvaluateTheNetTheClientSent() throws Exception {
        String stationary = call("stationary_simulation", TN, STATIONARY);
        // The FAIL and REPAIR delays are means, so lambda is 0.01 and mu is 0.1. The steady-state
        // availability mu / (lambda + mu) = 100 / 110 is about 0.909. The 0.05 tolerance covers
        // simulation noise.
        assertEquals(100.0 / 110, value(stationary, "Result:"), 0.05, stationary);
        String transientResults = call("transient_simulation", TN, TRANSIENT);
        // find takes the first line at time 50.0, the last sampling point.
        Matcher last = Pattern.compile("Time: 50\\.0\tMean: (\\S+)").matcher(transientResults);
        // At t = 50, exp(-5.5) is about 0.0041. The expected mean is therefore 0.9091 + 0.0909 *
        // 0.0041, which is about 0.9095.
        assertTrue(last.find(), transientResults);
        // A(t) = mu/(lambda+mu) + lambda/(lambda+mu) exp(-(lambda+mu) t) with lambda 0.01, mu 0.1.
        assertEquals(100.0 / 110 + 10.0 / 110 * Math.exp(-0.11 * 50), Double.parseDouble(last.group(1)), 0.05,
                transientResults);
    }

    /** An unknown method is refused; rbd_analysis then evaluates the RBD the client sent. */
    @Test
    void rbdAnalysisRoundTripOnLoopback() throws Exception {
        try (Socket socket = connect()) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // The server answers an unknown method with a writeUTF reply. The same connection then
            // takes a second method name.
            out.writeUTF("no_such_method");
            assertEquals("Unsupported Method", in.readUTF());
            out.writeUTF("rbd_analysis");
            send(out, rbd());
            // The time must be a whole number; failedRequestClosesTheConnection sends 100.5 and
            // gets no reply.
            send(out, "time: 100\nnines: false\n");
            byte[] reply = new byte[in.readInt()];
            in.readFully(reply);
            String results = new String(reply, StandardCharsets.UTF_8);
            // With lambda 0.001 and mu 0.1: availability is 0.1 / 0.101, about 0.990; reliability
            // at time 100 is exp(-0.1), about 0.905; MTTF is 1 / 0.001 = 1000.
            assertEquals(0.1 / 0.101, value(results, "Availability"), 1e-9);
            assertEquals(Math.exp(-0.1), value(results, "Reliability"), 1e-9);
            assertEquals(1000, value(results, "MTTF"), 1e-6);
        }
    }

    /** A request the server cannot evaluate (a time that is no whole number) ends with the connection closed. */
    @Test
    void failedRequestClosesTheConnection() throws Exception {
        // assertTimeoutPreemptively runs the call on another thread and aborts it after 20 s. A
        // server that neither answers nor closes therefore fails the test instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> assertThrows(EOFException.class,
                () -> call("rbd_analysis", rbd(), "time: 100.5\nnines: false\n")));
    }

    /** A simulation that fails (a net without a reward measure) ends with the connection closed, and the next client is served. */
    @Test
    void failedSimulationClosesTheConnectionAndLeavesTheServerFree() throws Exception {
        // Removing the only reward measure leaves the net with nothing to estimate. Both kinds of
        // simulation must then fail and close the connection.
        String noMeasure = TN.replace("MEASURE Availability\nP{#UP=1};\n", "");
        assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
            assertThrows(EOFException.class, () -> call("transient_simulation", noMeasure, TRANSIENT));
            assertThrows(EOFException.class, () -> call("stationary_simulation", noMeasure, STATIONARY));
            // This answer after two failed simulations shows the server still accepts and serves.
            // The 60 s limit covers all three calls.
            assertEquals(1000, value(call("rbd_analysis", rbd(), "time: 100\nnines: false\n"), "MTTF"), 1e-6);
        });
    }

    /** A client that sends an unknown method and closes ends its session: the next client is served. */
    @Test
    void clientClosingAfterUnknownMethodLeavesTheServerFree() throws Exception {
        // The socket closes right after the method name, leaving the session unfinished. The next
        // call must still be served within 20 s.
        try (Socket socket = connect()) {
            new DataOutputStream(socket.getOutputStream()).writeUTF("no_such_method");
        }
        String results = assertTimeoutPreemptively(Duration.ofSeconds(20),
                () -> call("rbd_analysis", rbd(), "time: 100\nnines: false\n"));
        assertEquals(1000, value(results, "MTTF"), 1e-6);
    }

    /** A sweep of one point over a definition of the net: the experiment simulates the net and sends the series, availability 100 / 110. */
    @Test
    void stationaryExperimentRunsTheNet(@TempDir Path dir) throws Exception {
        // ModelGenerator reads the net from a File, so the TN text is written to a temporary
        // directory first. The parameters file sets experiment to true.
        File model = dir.resolve("model.TN").toFile();
        Files.writeString(model.toPath(), TN);
        File parameters = dir.resolve("parameters.txt").toFile();
        Files.writeString(parameters.toPath(), "PARAMETERS\nconfidence: 95\nerror: 5\nminFiring: 200\nwarmup: 5\n"
                + "run: 0\nmaxRealTime: 30\nexperiment: true\n");
        EDSPN net = new ModelGenerator(model).generateModel();
        Definition definition = new Definition("d");
        net.setDefinitions(new ArrayList<>(List.of(definition)));
        // The sweep has a single point, so the series sent holds one x value, 1.0, and one result.
        ExperimentParameters experiment = new ExperimentParameters(1, 1, 1);
        experiment.setDefinition(definition);
        AtomicReference<String> sent = new AtomicReference<>();
        // Overriding finish captures the results string the experiment produces, so no client
        // connection is needed.
        SocketServer server = new SocketServer(0) {
            @Override
            void finish(String results) {
                sent.set(results);
            }
        };
        RemoteSPNEvaluation evaluation = new RemoteSPNEvaluation(parameters, net, server, false);
        RemoteEngine engine = new RemoteEngine(evaluation, server);
        // These are the file's values, with confidence and error as fractions (0.95, 0.05) and the
        // real-time limit written as 30000 against the file's 30.
        StationaryParameters stationary = new StationaryParameters(0.95, 0.05, 200, 5, 0, 30000, true);
        RemoteExperimentEngine.TaskExperiment task = new RemoteExperimentEngine(engine, stationary, experiment, evaluation).new TaskExperiment();
        // Calling doInBackground and then done on the test thread runs the experiment to its end
        // here. After done, sent holds the series.
        task.doInBackground();
        task.done();
        assertEquals(100.0 / 110, engine.getResult(), 0.05);
        // The expected text is built from engine.getResult(), so the exact simulated value must
        // follow the x value 1.0.
        assertEquals("[[1.0], [" + engine.getResult() + "]]", sent.get());
    }
}
