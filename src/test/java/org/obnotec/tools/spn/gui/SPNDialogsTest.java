/*
 * Edits SPN elements through their property dialogs without showing them and then checks the
 * model; it also exercises the MTTA xlsx export and the MTTF calculator. Helpers collect
 * components by type from a dialog's content pane and press buttons by their label. The net helper
 * builds a one-place, one-transition net and installs it as the shared EDSPN instance before any
 * dialog opens. Components are picked by position, so the tests depend on the order in which each
 * dialog lays out its fields, combo boxes and tables. One test round-trips an edited immediate
 * transition through a TN file.
 */
package org.obnotec.tools.spn.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.elteren.gui.JFrameDesdacToolJobsTest.all;

import java.awt.Container;
import java.awt.geom.Point2D;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obnotec.tools.parser.model.spn.Sample;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.FiringPolicy;
import org.obnotec.tools.spn.model.LabelModel;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RaceType;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.simulator.entities.ModelGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.ErlangRandomVariateGenerator;

/**
 * Job 1 (editing through the property dialogs GraphEd and the SPN tree open) and the MTTF/MTTR
 * calculator of job 6.
 */
class SPNDialogsTest {

    /**
     * Clicks the first button in the container tree whose label equals text exactly. When none
     * matches, it throws an AssertionError, so a renamed or missing button fails the test here and
     * not at a later assertion.
     */
    private static void press(Container root, String text) {
        for (JButton b : all(root, JButton.class)) {
            if (text.equals(b.getText())) {
                b.doClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Builds a net of just the given place and transition, with empty rewards, delays, labels and
     * definitions, and makes it the shared instance so that code reading EDSPN's instance sees
     * this net.
     */
    private static EDSPN net(Place place, Transition transition) {
        ArrayList<Place> places = new ArrayList<>();
        places.add(place);
        ArrayList<Transition> transitions = new ArrayList<>();
        transitions.add(transition);
        EDSPN net = new EDSPN(places, transitions, new ArrayList<RewardMeasure>(), new ArrayList<DelayParameter>(), new ArrayList<LabelModel>());
        net.setDefinitions(new ArrayList<Definition>());
        EDSPN.setInstance(net);
        return net;
    }

    @Test
    void propertyDialogsEditTheNet() throws Exception {
        Place place = new Place("P0", 1);
        TransitionExponential transition = new TransitionExponential("T0", 2.0);
        net(place, transition);

        // The dialog gets a null owner and is never shown; its fields are set directly and OK is
        // clicked.
        JDialogPlaceProperties placeDialog = new JDialogPlaceProperties(null, true, place);
        List<JTextField> fields = all(placeDialog.getContentPane(), JTextField.class);
        // Fields are taken by position: the first holds the name and the second the marking, as
        // the assertions after OK check.
        fields.get(0).setText("Pup");
        fields.get(1).setText("3");
        press(placeDialog.getContentPane(), "OK");
        assertEquals("Pup", place.getName());
        assertEquals(3, place.getMarking());

        JDialogTransitionExponentialProperties transitionDialog = new JDialogTransitionExponentialProperties(null, true, transition);
        // Erlang is chosen before the parameter table is read, so the rows filled below belong to
        // Erlang.
        all(transitionDialog.getContentPane(), JComboBox.class).get(0).setSelectedItem("Erlang");
        JTable parameters = all(transitionDialog.getContentPane(), JTable.class).get(0);
        // Column 0 holds parameter names and column 1 their values: the row named Shapes gets 2
        // and every other row gets 0.5, which the Mean delay assertion reads back.
        for (int i = 0; i < parameters.getRowCount(); i++) {
            parameters.setValueAt("Shapes".equals(parameters.getValueAt(i, 0)) ? "2" : "0.5", i, 1);
        }
        press(transitionDialog.getContentPane(), "OK");
        // After OK, the transition must carry an Erlang generator, count as non-exponential and
        // have a Mean delay of 0.5.
        assertTrue(transition.getRandomVariateGenerator() instanceof ErlangRandomVariateGenerator);
        assertTrue(transition.isNotExponential());
        assertEquals(0.5, transition.getRandomVariateGenerator().getAttributes().get("Mean delay").getParameterValue());
    }

    /** An immediate transition edited with the guard left empty goes through TN export and import. */
    @Test
    void immediateTransitionEditedWithoutGuardSurvivesTnRoundTrip(@TempDir Path dir) throws Exception {
        TransitionImmediate transition = new TransitionImmediate("T0", 1.0, FiringPolicy.SINGLE_SERVER,
                RaceType.RACE_WITH_AGE_MEMORY, null, null, null, new Point2D.Double(200, 60), null, 1);
        EDSPN net = net(new Place("P0", 1, new Point2D.Double(100, 60), null, null), transition);
        // Only the second text field is changed, to 3; the others, the guard among them, keep what
        // the dialog loaded.
        JDialogTransitionImmediateProperties dialog = new JDialogTransitionImmediateProperties(null, true, transition);
        all(dialog.getContentPane(), JTextField.class).get(1).setText("3");
        press(dialog.getContentPane(), "OK");

        File file = dir.resolve("net.TN").toFile();
        // The net is written to a TN file and a fresh model is generated from it, so the weight
        // and priority checked come from parsing, not from the edited object.
        ModelGenerator.exportFile(net, file);
        TransitionImmediate back = (TransitionImmediate) new ModelGenerator(file).generateModel().getTransitions().get(0);
        assertEquals(3.0, back.getWeight());
        assertEquals(1, back.getPriority());
    }

    /** The xlsx export of the MTTA results writes every value, past the old 65535-row cap. */
    @Test
    void mttaExportWritesEveryValue(@TempDir Path dir) throws Exception {
        Sample sample = new Sample(true);
        // Seventy thousand values, all zero; only their count matters here.
        sample.add(new double[70000]);
        File file = dir.resolve("mtta.xlsx").toFile();
        // saveResultsToFile is private, so it is reached by reflection and made accessible; invoke
        // wraps anything it throws in an InvocationTargetException.
        Method save = JDialogMTTAAnalysisResults.class.getDeclaredMethod("saveResultsToFile", String.class);
        save.setAccessible(true);
        save.invoke(new JDialogMTTAAnalysisResults(null, sample, 0.95), file.getPath());
        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            // getLastRowNum is zero-based, so a last index of 70000 means the sheet reaches its
            // 70001st row, one more than the number of values.
            assertEquals(70000, book.getSheetAt(0).getLastRowNum());
        }
    }

    @Test
    void mttfCalculatorGivesTheMissingValue() throws Exception {
        JDialogMTTFCalculator calculator = new JDialogMTTFCalculator(null, true);
        calculator.getjTextFieldMTTF().setText("1");
        calculator.getjTextFieldMTTR().setText("0.25");
        // MTTF 1 and MTTR 0.25 give availability 1 / (1 + 0.25) = 0.8.
        calculator.calculate();
        assertEquals(0.8, Double.parseDouble(calculator.getjTextFieldAvailability().getText()), 1e-12);
        // With MTTR cleared, the second calculate derives it from MTTF 1 and availability 0.8: 1 *
        // (1 - 0.8) / 0.8 = 0.25.
        calculator.getjTextFieldMTTR().setText("");
        calculator.calculate();
        assertEquals(0.25, Double.parseDouble(calculator.getjTextFieldMTTR().getText()), 1e-12);
    }
}
