/*
 * Drives the main window end to end the way a user would: main() opens it once for the whole
 * class, and tests click menu items, fill file choosers, dialogs and trees, then check the
 * resulting models, titles, messages and computed results. Every Swing access goes through onEdt,
 * which runs a task on the event thread and hands back its value or exception, and await polls
 * such a task until it yields a non-null value. Menu clicks are queued with invokeLater so that a
 * modal dialog they open leaves the test thread free to find it through awaitDialog or
 * awaitDialogWith. All tests share the single static frame and the working-directory files, so
 * most tests begin with newProject instead of relying on test order.
 */
package com.elteren.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.ctmc.parser.PrimitiveType;
import org.obnotec.tools.efm.entities.EfmComponent;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.evaluatorrbd.externalmodels.JDialogExternalRBDAnalisys;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.rbd.gui.JDEditBlocks;
import org.obnotec.tools.rbd.gui.JDialogResultsRBD;
import org.obnotec.tools.rbd.gui.ReliabilityAnalisysScreen;
import org.obnotec.tools.spn.gui.JDialogDefinition;
import org.obnotec.tools.spn.gui.JDialogDefinitionLog;
import org.obnotec.tools.spn.gui.JDialogExperimentOutput;
import org.obnotec.tools.spn.gui.JDialogExperimentProgress;
import org.obnotec.tools.spn.gui.JDialogExperimentSPN;
import org.obnotec.tools.spn.gui.JDialogGetParametersSimulation;
import org.obnotec.tools.spn.gui.JDialogTransitionExponentialProperties;
import org.obnotec.tools.spn.gui.graphview.GraphEdX;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.simulator.randomvariates.ErlangRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.entities.ModelGenerator;

import com.elteren.entities.ProjectDesdac;

/**
 * The main window's jobs, driven through its menus as main() builds it (needs a display: xvfb).
 */
public class JFrameDesdacToolJobsTest {

    /** A TimeNET net: P0 (1 token) -> T0 (exp, delay 2) -> P1 -> T1 (exp, delay 3) -> P0. */
    static final String NET = String.join("\n",
            "-- FILE net.TN CONTAINING STRUCTURAL DESCRIPTION OF A NET", "",
            "NET_TYPE:\t\t\teDSPN", "DESCRIPTION:\t\t?", "PLACES:\t\t\t2", "TRANSITIONS:\t\t2",
            "DELAY_PARAMETERS:\t\t0", "MARKING_PARAMETERS:\t0", "REWARD_MEASURES:\t \t0", "",
            "-- LIST OF MARKING PARAMETERS (NAME, VALUE, (X,Y)-POSITION):", "",
            "-- LIST OF PLACES (NAME, MARKING, (X,Y)-POSITION (PLACE & TAG)):", "",
            "PLACE P0 1 100.0 100.0 99.9 100.15", "PLACE P1 0 300.0 100.0 299.9 100.15", "",
            "-- LIST OF DELAY PARAMETERS (NAME, VALUE, (X,Y)-POSITION):", "",
            "-- LIST OF TRANSITIONS", "-- (TRANSITION, TAG & DELAY), ARCS)", "",
            "TRANSITION T0 2.0 SS EXP RA 1 0 1 0 1.000000 200.0 60.35 199.9 60.55 0 0",
            "INPARCS 1", "1 P0 0", "OUTPARCS 1", "1 P1 0", "INHARCS 0",
            "TRANSITION T1 3.0 SS EXP RA 1 0 1 0 1.000000 200.0 160.35 199.9 160.55 0 0",
            "INPARCS 1", "1 P1 0", "OUTPARCS 1", "1 P0 0", "INHARCS 0", "",
            "-- MARKING DEPENDENT FIRING DELAYS FOR EXP. TRANSITIONS:", "",
            "-- MARKING DEPENDENT WEIGHTS FOR IMMEDIATE TRANSITIONS:", "",
            "-- ENABLING FUNCTIONS FOR IMMEDIATE TRANSITIONS:", "",
            "-- MARKING DEPENDENT ARC CARDINALITIES:", "",
            "-- REWARD MEASURES:", "", "-- END OF SPECIFICATION FILE", "");

    /**
     * JUnit creates this directory once for the class because the field is static; every file the
     * tests write, the preferences root included, lives under it and is removed after all tests.
     */
    @TempDir
    static Path dir;
    /**
     * The single window that main() opened, set in start and shared by every test.
     */
    static JFrameDesdacTool frame;
    /** Files the program writes into the working directory. */
    static final String[] TEMP_FILES = { "GSPN_Temp.xml", "CTMC_Temp.xml", "EFMcomponents.xml",
            "PowerComponents.xml", "CoolingComponents.xml" };
    /**
     * Names from TEMP_FILES that already existed before the run, so stop deletes only the files
     * this run created.
     */
    static final List<String> presentBefore = new ArrayList<>();

    /**
     * Runs once before all tests: redirects the preferences root, records pre-existing temp files,
     * launches the program and waits up to 30 s for its singleton window to be showing.
     */
    @BeforeAll
    static void start() throws Exception {
        // Must be set before main runs; with the default file-based preferences store this puts
        // the user preferences root in the temporary directory.
        System.setProperty("java.util.prefs.userRoot", dir.resolve("prefs").toString());
        for (String f : TEMP_FILES) {
            if (new File(f).exists()) {
                presentBefore.add(f);
            }
        }
        // The window is not taken from main's return; the next step polls getInstance until it is
        // showing, so a window built later on the event thread is still found.
        JFrameDesdacTool.main(new String[0]);
        // Returning null while the instance is missing or hidden keeps await polling; after 30 s
        // the whole class fails with this message.
        frame = await(30000, "the main window did not open", () -> {
            JFrameDesdacTool opened = JFrameDesdacTool.getInstance();
            return opened != null && opened.isShowing() ? opened : null;
        });
        // Drains the events the opening queued so the first test sees a fully built window.
        idle();
    }

    /**
     * Disposes the window on the event thread, then removes the temp files this run created.
     */
    @AfterAll
    static void stop() throws Exception {
        onEdt(() -> { frame.dispose(); return null; });
        for (String f : TEMP_FILES) {
            // A file that was there before the run is left in place, whatever the tests wrote to
            // it.
            if (!presentBefore.contains(f)) {
                new File(f).delete();
            }
        }
    }

    /**
     * Checks the exact order of the seven top-level menus, that at least one toolbar exists
     * anywhere in the frame, and that the auxiliary tab pane is found through its Project tab,
     * which mainTabs and auxiliaryTabs rely on.
     */
    @Test
    void windowOpensWithItsMenusToolbarsAndTrees() throws Exception {
        List<String> menus = onEdt(() -> {
            List<String> names = new ArrayList<>();
            // Menu titles are read on the event thread inside onEdt, and the list is handed back
            // to the test thread for the assertion.
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                names.add(frame.getJMenuBar().getMenu(i).getText());
            }
            return names;
        });
        assertEquals(List.of("File", "View", "Metrics", "Evaluate", "Tools", "Script", "Help"), menus);
        // all searches the whole frame, so a toolbar at any depth counts.
        assertFalse(all(frame, JToolBar.class).isEmpty());
        assertTrue(onEdt(() -> tabTitles(auxiliaryTabs()).contains("Project")));
    }

    /**
     * Builds a project holding all four model kinds (the imported SPN, a CTMC state, an EFM
     * component and the RBD root block the new project already has), then round-trips it through
     * Save As, Open, Open Recent and Save, checking after each load that every model came back.
     */
    @Test
    void newSaveAsOpenAndOpenRecentKeepTheModels() throws Exception {
        newProject();
        importNet();
        onEdt(() -> {
            ProjectDesdac project = frame.getProjectDesdac();
            // The inserts run inside one onEdt task because they change Swing graph views.
            project.getAppCTMC().getGraphView().getApp()
                    .insert(new Point2D.Double(100, 100), "MarkovPlace", new MarkovSpace("S0"));
            project.getAppEFM().getGraphViewEFM().getApp()
                    .insert(new Point2D.Double(100, 100), new EfmComponent("UPS", "", 90, 1000, 500, 10));
            return null;
        });
        // The RBD root's name is not set by the test, so it is captured here and compared after
        // each reload instead of a fixed string.
        String block = frame.getProjectDesdac().getAppRBD().getRBDModel().getModel().getName();
        File file = dir.resolve("project.xml").toFile();
        // Save As opens a chooser; chooseFile waits for it, picks the file and approves, and idle
        // lets the save finish before the file and the window title are checked.
        click("File", "Save As");
        chooseFile(file);
        idle();
        assertTrue(file.isFile());
        assertEquals("Mercury Tool - project.xml", frame.getTitle());

        newProject();
        // A new project starts with no places, so finding P0 and P1 again later can only come from
        // loading the file.
        assertTrue(frame.getProjectDesdac().getAppSPN().getGraphView().makeEDSPN().getPlaces().isEmpty());
        click("File", "Open");
        cancelChooser(); // Open first offers to save the unsaved new project
        chooseFile(file);
        idle();
        assertModelsRestored(file, block);

        newProject();
        // The item is found on the event thread but held in an AtomicReference so the test thread
        // can read its text and click it afterwards.
        AtomicReference<JMenuItem> recent = new AtomicReference<>();
        onEdt(() -> {
            // item returns the submenu itself, because a JMenu is also a JMenuItem with matching
            // text; index 0 is expected to hold the file just opened.
            JMenu menu = (JMenu) item("File", "Open Recent");
            recent.set(menu.getItem(0));
            return null;
        });
        // Open Recent lists absolute paths, so the saved file's absolute path must match the first
        // entry.
        assertEquals(file.getAbsolutePath(), recent.get().getText());
        // Clicked inside onEdt rather than queued, so the test expects no dialog here; a modal one
        // opened during doClick would block this call.
        onEdt(() -> { recent.get().doClick(); return null; });
        idle();
        assertModelsRestored(file, block);

        // Save of a project that already has a file writes to it without a chooser, and the title
        // stays on its name.
        click("File", "Save");
        idle();
        assertTrue(file.isFile());
        assertEquals("Mercury Tool - project.xml", frame.getTitle());
    }

    /**
     * Checks every model the round trip must keep: the project's file, both SPN places in order,
     * the first CTMC state, the RBD root name, the first EFM component's type, and that all four
     * model view tabs are open.
     */
    private static void assertModelsRestored(File file, String block) throws Exception {
        ProjectDesdac project = frame.getProjectDesdac();
        assertEquals(file, project.getFile());
        assertEquals(List.of("P0", "P1"), names(project.getAppSPN().getEdspn()));
        assertEquals("S0", project.getAppCTMC().getCTMC().getSpaces().get(0).getName());
        assertEquals(block, project.getAppRBD().getRBDModel().getModel().getName());
        assertEquals("UPS", project.getAppEFM().getGraphicalConnectionEFM().getComponentGraphicalElements()
                .get(0).getEfmComponent().getType());
        assertTrue(onEdt(() -> tabTitles(mainTabs())).containsAll(List.of("SPN View", "RBD View", "CTMC View", "EFM View")));
    }

    /**
     * The text file is not a project, so loading it must fail with this exact error text;
     * closeMessage reads it and dismisses the dialog.
     */
    @Test
    void openingAFileThatIsNoProjectShowsTheLoadError() throws Exception {
        newProject();
        File text = dir.resolve("notes.xml").toFile();
        Files.writeString(text.toPath(), "these are no project lines");
        ProjectDesdac before = frame.getProjectDesdac();
        // With a file set, the save that Open performs first needs no chooser, so the next chooser
        // that appears is the one for opening.
        before.setFile(dir.resolve("before.xml").toFile());
        click("File", "Open"); // saves the current project to its file first
        chooseFile(text);
        assertEquals("The file could not be loaded. Please check if it is compatible with current Mercury version",
                closeMessage());
        idle();
    }

    /** Opening a file that is gone leaves the open project in place, so the window still works on it. */
    @Test
    void openingAMissingFileKeepsTheCurrentProject() throws Exception {
        newProject();
        ProjectDesdac before = frame.getProjectDesdac();
        before.setFile(dir.resolve("kept.xml").toFile());
        click("File", "Open"); // saves the current project to its file first
        // gone.xml is never created; afterwards the frame must hold the very same project object,
        // checked by identity with assertSame.
        chooseFile(dir.resolve("gone.xml").toFile());
        idle();
        assertSame(before, frame.getProjectDesdac());
    }

    /** Save As, a file picked, then Cancel: nothing is written. */
    @Test
    void cancellingSaveAsWritesNoFile() throws Exception {
        // The file is selected before Cancel, which shows that a selection alone does not cause a
        // write.
        newProject();
        File file = dir.resolve("cancelled.xml").toFile();
        click("File", "Save As");
        JFileChooser chooser = awaitDialogWith(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.cancelSelection();
            return null;
        });
        idle();
        assertFalse(file.exists());
    }

    /** Save to a folder that does not exist shows the error, and the window is not titled as saved. */
    @Test
    void savingWhereNoFileCanBeWrittenIsReported() throws Exception {
        newProject();
        // The parent folder no-folder is never created, so Save must fail; the error message has
        // to name the file, and the title must not switch to the saved form.
        frame.getProjectDesdac().setFile(dir.resolve("no-folder").resolve("lost.xml").toFile());
        click("File", "Save");
        assertTrue(closeMessage().contains("lost.xml"));
        idle();
        assertNotEquals("Mercury Tool - lost.xml", frame.getTitle());
    }

    /** Tools > Evaluate External Model opens the external evaluation and keeps the open project. */
    @Test
    void evaluatingAnExternalModelKeepsTheProject() throws Exception {
        newProject();
        ProjectDesdac before = frame.getProjectDesdac();
        click("Tools", "Evaluate External Model");
        idle();
        // Compared by identity: the external evaluation must not replace the open project; its
        // dialog is then closed so it does not linger into later tests.
        assertSame(before, frame.getProjectDesdac());
        JDialogExternalRBDAnalisys dialog = awaitDialog(JDialogExternalRBDAnalisys.class);
        onEdt(() -> { dialog.dispose(); return null; });
    }

    /** Export TN File of a saved project leaves the project's own file as it was. */
    @Test
    void exportingATnFileKeepsTheProjectFile() throws Exception {
        newProject();
        importNet();
        File project = dir.resolve("saved.xml").toFile();
        // The project only gets a file name here, nothing is written; exporting to copy.TN must
        // not repoint the project at the exported file.
        frame.getProjectDesdac().setFile(project);
        click("File", "Export TN File");
        chooseFile(dir.resolve("copy.TN").toFile());
        assertEquals("File Exported", closeMessage());
        assertEquals(project, frame.getProjectDesdac().getFile());
    }

    /**
     * Round trip through the TN format: import NET, check its places in the SPN graph, export,
     * then parse the exported file on its own with ModelGenerator.
     */
    @Test
    void importAndExportTnFile() throws Exception {
        newProject();
        importNet();
        assertEquals(List.of("P0", "P1"), names(frame.getProjectDesdac().getAppSPN().getGraphView().makeEDSPN()));

        File out = dir.resolve("out.TN").toFile();
        click("File", "Export TN File");
        chooseFile(out);
        assertEquals("File Exported", closeMessage());
        EDSPN back = new ModelGenerator(out).generateModel();
        assertEquals(List.of("P0", "P1"), names(back));
        // P0 is the place with one token in NET, and it stays first after export.
        assertEquals(1, back.getPlaces().get(0).getMarking());
        assertEquals(2, back.getTransitions().size());
    }

    @Test
    void viewMenuShowsAndHidesTabsAndTheSelectedTabEnablesItsEvaluateMenu() throws Exception {
        newProject();
        // The check box item is forced on first, so the next click, which toggles it, reliably
        // turns it off and hides the SPN tab whatever state earlier tests left; a second click
        // shows it again.
        onEdt(() -> { ((AbstractButton) item("View", "SPN Model")).setSelected(true); return null; });
        click("View", "SPN Model");
        idle();
        assertFalse(onEdt(() -> tabTitles(mainTabs())).contains("SPN View"));
        click("View", "SPN Model");
        idle();
        assertTrue(onEdt(() -> tabTitles(mainTabs())).contains("SPN View"));

        // Selecting a tab enables only the Evaluate items of that tab's model kind: RBD View
        // enables RBD Evaluation and disables SPN Evaluation, and SPN View does the reverse.
        onEdt(() -> { mainTabs().setSelectedIndex(mainTabs().indexOfTab("RBD View")); return null; });
        assertTrue(onEdt(() -> item("Evaluate", "RBD Evaluation").isEnabled()));
        assertFalse(onEdt(() -> item("Evaluate", "SPN Evaluation").isEnabled()));
        onEdt(() -> { mainTabs().setSelectedIndex(mainTabs().indexOfTab("SPN View")); return null; });
        assertTrue(onEdt(() -> item("Evaluate", "SPN Evaluation").isEnabled()));
        assertFalse(onEdt(() -> item("Evaluate", "RBD Evaluation").isEnabled()));
    }

    /** Evaluate > SPN Evaluation > Stationary Analysis refuses a net with an Erlang transition with the code's message. */
    @Test
    void numericalAnalysisRefusesANonExponentialNet() throws Exception {
        newProject();
        importNet();
        onEdt(() -> {
            // Replacing T0's generator with an Erlang one makes the net non-exponential; it is set
            // on the transition object held by the graph, which the analysis reads.
            transition("T0").setRandomVariateGenerator(new ErlangRandomVariateGenerator());
            return null;
        });
        click("Evaluate", "Stationary Analysis");
        // The analysis asks for a file first; only after one is chosen does the refusal message
        // appear.
        chooseFile(dir.resolve("erlang.xml").toFile());
        assertEquals("The model has non exponential transitions. \nPlease, try simulate the model.", closeMessage());
    }

    /** The imported net's T0 stands under Timed Transitions in the SPN tree; a click opens its properties, and the new name sticks. */
    @Test
    void spnTreeOpensTheTransitionProperties() throws Exception {
        newProject();
        importNet();
        JTree tree = onEdt(() -> {
            // Among all trees in the content pane, the SPN tree is the one whose root's second
            // child reads Timed Transitions; if none matches, null makes the next step fail.
            for (JTree t : all(frame.getContentPane(), JTree.class)) {
                if (t.getModel().getChildCount(t.getModel().getRoot()) > 1
                        && t.getModel().getChild(t.getModel().getRoot(), 1).toString().equals("Timed Transitions")) {
                    return t;
                }
            }
            return null;
        });
        onEdt(() -> {
            Object timed = tree.getModel().getChild(tree.getModel().getRoot(), 1);
            // Selects the first child under Timed Transitions, T0 for NET, before the click so the
            // listeners see a selection.
            tree.setSelectionPath(new TreePath(new Object[]{tree.getModel().getRoot(), timed, tree.getModel().getChild(timed, 0)}));
            MouseEvent click = new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false);
            for (MouseListener listener : tree.getMouseListeners()) {
                // Each listener is called later rather than inside this onEdt task, so a modal
                // properties dialog it opens does not block the test thread.
                SwingUtilities.invokeLater(() -> listener.mouseClicked(click));
            }
            return null;
        });
        JDialogTransitionExponentialProperties properties = awaitDialog(JDialogTransitionExponentialProperties.class);
        onEdt(() -> {
            // The first text field of the properties dialog is the one that receives the new name;
            // OK then applies it.
            fields(properties).get(0).setText("Tfail");
            button(properties, "OK").doClick();
            return null;
        });
        idle();
        // The net is rebuilt from the graph, so the new name must have reached the transition the
        // graph holds, not only the dialog.
        EDSPN net = onEdt(() -> frame.getProjectDesdac().getAppSPN().getGraphView().makeEDSPN());
        assertEquals("Tfail", net.getTransitions().get(0).getName());
    }

    /** The SPN editor's Tokengame button: a click on the enabled T0 moves the token, and stopping restores it. */
    @Test
    void tokenGameFiresAClickedTransitionAndStopRestoresTheMarking() throws Exception {
        newProject();
        importNet();
        GraphEdX app = onEdt(() -> frame.getProjectDesdac().getAppSPN().getGraphView().getApp());
        AbstractButton tokenGame = onEdt(() -> button(frame, "Tokengame"));
        // This doClick starts the token game; the second one below stops it.
        onEdt(() -> { tokenGame.doClick(); return null; });
        onEdt(() -> {
            JGraph graph = app.getGraph();
            TransitionExponential t0 = transition("T0");
            for (CellView view : graph.getGraphLayoutCache().getCellViews()) {
                // Matched by identity to the very TransitionExponential object in the graph, so
                // the click lands on T0's cell and not on T1's.
                if (((DefaultGraphCell) view.getCell()).getUserObject() == t0) {
                    // The centre of the cell's stored bounds becomes the pointer position, so a
                    // hit test at that point finds T0.
                    Rectangle2D bounds = GraphConstants.getBounds(view.getAllAttributes());
                    int x = (int) bounds.getCenterX();
                    int y = (int) bounds.getCenterY();
                    for (MouseListener listener : graph.getMouseListeners()) {
                        // Each listener gets an entered event before the click, in the order a
                        // real pointer would produce them.
                        listener.mouseEntered(new MouseEvent(graph, MouseEvent.MOUSE_ENTERED, 0, 0, x, y, 0, false));
                        listener.mouseClicked(new MouseEvent(graph, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
                    }
                }
            }
            return null;
        });
        // Firing T0 moves the single token: P0 goes from 1 to 0 and P1 from 0 to 1, read in graph
        // root order P0 then P1.
        assertEquals(List.of(0, 1), onEdt(() -> markings(app)));
        onEdt(() -> { tokenGame.doClick(); return null; });
        // Stopping the game puts back the marking it started from, [1, 0].
        assertEquals(List.of(1, 0), onEdt(() -> markings(app)));
    }

    /**
     * Collects place markings in the graph's root order, skipping every non-place cell; callers
     * compare against lists ordered P0, P1.
     */
    private static List<Integer> markings(GraphEdX app) {
        List<Integer> markings = new ArrayList<>();
        for (Object cell : app.getGraph().getRoots()) {
            Object user = ((DefaultGraphCell) cell).getUserObject();
            if (user instanceof Place) {
                markings.add(((Place) user).getMarking());
            }
        }
        return markings;
    }

    /**
     * Evaluate > SPN Evaluation > Stationary Simulation with the dialog's defaults: the run's
     * results land on the Results tab, P{#P0=1} = 2 / (2 + 3) for the imported net.
     */
    @Test
    void stationarySimulationShowsItsResultsOnTheResultsTab() throws Exception {
        newProject();
        importNet();
        onEdt(() -> {
            // The reward measure A is the probability that P0 holds its token; the results text
            // names it as A with its expression.
            frame.getProjectDesdac().getAppSPN().getGraphView().getApp().addRewardMeasure(new RewardMeasure("A", "P{#P0=1}"));
            return null;
        });
        click("Evaluate", "Stationary Simulation");
        // The simulation also asks for a file before its parameter dialog.
        chooseFile(dir.resolve("simulation.xml").toFile());
        JDialogGetParametersSimulation parameters = awaitDialog(JDialogGetParametersSimulation.class);
        onEdt(() -> { button(parameters, "OK").doClick(); return null; });
        JDialogExperimentProgress progress = awaitDialog(JDialogExperimentProgress.class);
        // The run may take a while, so up to 60 s are allowed for the progress dialog's button to
        // become enabled.
        closeWhenDone(progress, 60000);
        idle();
        assertEquals("Results", onEdt(() -> mainTabs().getTitleAt(mainTabs().getSelectedIndex())));
        String results = onEdt(() -> all(mainTabs().getSelectedComponent(), JTextPane.class).get(0).getText());
        // The Results tab shows the measure on line one and its value after Result: on line two;
        // the whole text is the failure message.
        assertTrue(results.startsWith("Metric : A, P{#P0=1}\nResult: "), results);
        // Line two, past the Result: prefix, is parsed as a double.
        double result = Double.parseDouble(results.split("\n")[1].substring("Result: ".length()));
        // With T0 mean delay 2 and T1 mean delay 3, the token spends 2 of every 5 time units in
        // P0, so 0.4; a 5% relative tolerance allows 0.38 to 0.42 for simulation noise.
        assertEquals(0.4, result, 0.05 * 0.4);
    }

    /**
     * Evaluate > SPN Evaluation > Stationary Simulation as an experiment: the mean repair delay D of
     * the imported net runs 1, 2, 3, and P{#P0=1} = 2 / (2 + D) is recorded for each value.
     */
    @Test
    void stationarySimulationExperimentVariesADefinition() throws Exception {
        newProject();
        importNet();
        onEdt(() -> {
            GraphEdX app = frame.getProjectDesdac().getAppSPN().getGraphView().getApp();
            // D is a double definition starting at 3, and T1's exponential generator refers to it
            // by name, so changing D changes T1's delay.
            Definition repair = new Definition("D");
            repair.setType(PrimitiveType.DOUBLE);
            repair.setValue("3");
            app.insert(new Point2D.Double(400, 300), "Definition", repair);
            app.addRewardMeasure(new RewardMeasure("A", "P{#P0=1}"));
            transition("T1").setRandomVariateGenerator(new ExponentialRandomVariateGenerator("D"));
            return null;
        });
        click("Evaluate", "Stationary Simulation");
        chooseFile(dir.resolve("experiment.xml").toFile());
        JDialogGetParametersSimulation parameters = awaitDialog(JDialogGetParametersSimulation.class);
        onEdt(() -> {
            // Field 1 is set to 3 and check box 1 selected; with these the parameter dialog leads
            // on to the experiment dialog awaited next.
            fields(parameters).get(1).setText("3");
            all(parameters, JCheckBox.class).get(1).setSelected(true);
            button(parameters, "OK").doClick();
            return null;
        });
        JDialogExperimentSPN experiment = awaitDialog(JDialogExperimentSPN.class);
        onEdt(() -> {
            // Fields 0 and 2 of the experiment dialog are set to 1; the output is then expected to
            // hold three rows with D = 1, 2 and 3.
            fields(experiment).get(0).setText("1");
            fields(experiment).get(2).setText("1");
            button(experiment, "OK").doClick();
            return null;
        });
        JDialogExperimentOutput output = awaitDialog(JDialogExperimentOutput.class);
        // The table model is taken once on the event thread; its cells are then read on the test
        // thread.
        javax.swing.table.TableModel table = onEdt(() -> all(output, JTable.class).get(0).getModel());
        assertEquals(3, table.getRowCount());
        for (int row = 0; row < 3; row++) {
            double delay = (Double) table.getValueAt(row, 0);
            assertEquals(row + 1, delay, 1e-9);
            // Row by row: D = 1 gives 2/3, about 0.667, D = 2 gives 0.5 and D = 3 gives 0.4, each
            // within 10% relative error.
            assertEquals(2 / (2 + delay), (Double) table.getValueAt(row, 1), 0.1 * 2 / (2 + delay));
        }
        // The output window is closed first; the progress dialog is then found and closed once its
        // button is enabled.
        onEdt(() -> { output.dispose(); return null; });
        JDialogExperimentProgress progress = awaitDialog(JDialogExperimentProgress.class);
        closeWhenDone(progress, 30000);
        // The definition is set back to its value before the experiment.
        assertEquals("3", frame.getProjectDesdac().getAppSPN().getGraphView().getDefinitionFromGraph("D").getValue());
    }

    @Test
    void helpAboutShowsTheAboutWindow() throws Exception {
        // The About window is looked up by type among showing windows after idle; the lookup runs
        // once through onEdt, so a late window fails assertNotNull instead of being polled for.
        click("Help", "About");
        idle();
        JFrameAbout about = onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JFrameAbout && w.isShowing()) {
                    return (JFrameAbout) w;
                }
            }
            return null;
        });
        assertNotNull(about);
        onEdt(() -> { about.setVisible(false); return null; });
    }

    /**
     * RBD View: a 2-out-of-3 block whose inner block is edited from the RBD tree (failure rate 1,
     * repair rate 9: availability 0.9); Exact Evaluation gives 3 * 0.9^2 * 0.1 + 0.9^3 = 0.972, and
     * with only Unreliability checked, the unreliability at the evaluation time.
     */
    @Test
    void kOutOfNBlockEditedInTheRbdTreeIsEvaluated() throws Exception {
        newProject();
        onEdt(() -> { mainTabs().setSelectedIndex(mainTabs().indexOfTab("RBD View")); return null; });
        Block b0 = frame.getProjectDesdac().getAppRBD().getRBDModel().getModel();
        // A K-out-of-N block is added in series with the starting block b0, then b0 is removed,
        // leaving the K-out-of-N block as the model to edit.
        rbdMenu(b0, "Add K-out-of-N Block in Series");
        rbdMenu(b0, "Remove Block");
        // The RBD tree is the one in the auxiliary pane whose root prints as RBD Model; get()
        // fails the test if none is found.
        JTree tree = onEdt(() -> all(auxiliaryTabs(), JTree.class).stream()
                .filter(t -> "RBD Model".equals(String.valueOf(t.getModel().getRoot()))).findFirst().get());
        // Row 1 is selected, and a double click (click count 2, button 1) is dispatched later so
        // the modal editor it opens does not block; the editor is awaited next.
        onEdt(() -> { tree.setSelectionRow(1); return null; });
        SwingUtilities.invokeLater(() -> tree.dispatchEvent(
                new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
        JDEditBlocks editor = awaitDialog(JDEditBlocks.class);
        onEdt(() -> {
            List<JTextField> f = fields(editor); // name, K, N, failure rate, price, repair rate
            // K = 2, N = 3, failure rate 1 and repair rate 9 give each inner block an availability
            // of 9 / (1 + 9) = 0.9.
            f.get(1).setText("2");
            f.get(2).setText("3");
            f.get(3).setText("1");
            f.get(5).setText("9");
            button(editor, "Ok").doClick();
            return null;
        });
        click("Evaluate", "Exact Evaluation");
        ReliabilityAnalisysScreen exact = awaitDialog(ReliabilityAnalisysScreen.class);
        // Run is clicked later because the results dialog it opens may block the event thread.
        SwingUtilities.invokeLater(() -> button(exact, "Run").doClick());
        JDialogResultsRBD results = awaitDialog(JDialogResultsRBD.class);
        // The results text may fill in after the dialog shows, so it is polled until the
        // Availability line appears.
        String text = await(30000, "no availability shown", () -> {
            String shown = all(results, JTextArea.class).get(0).getText();
            return shown.contains("Availability") ? shown : null;
        });
        onEdt(() -> { results.dispose(); exact.dispose(); return null; });
        // The value runs from just past the Availability label and its tab up to the next line
        // break, and must equal 0.243 + 0.729 = 0.972 within 1e-9.
        String availability = text.substring(text.indexOf("Availability: \t") + "Availability: \t".length());
        assertEquals(0.972, Double.parseDouble(availability.substring(0, availability.indexOf('\n'))), 1e-9, text);

        // Unreliability alone at time 1: the last row gives 1 - R(1), R(t) = 3e^-2t - 2e^-3t.
        click("Evaluate", "Exact Evaluation");
        ReliabilityAnalisysScreen unreliability = awaitDialog(ReliabilityAnalisysScreen.class);
        onEdt(() -> {
            // Every check box is cleared except Unreliability; the time field is found by its
            // tooltip starting with Time for, and set to 1.
            all(unreliability, JCheckBox.class).forEach(b -> b.setSelected("Unreliability".equals(b.getText())));
            fields(unreliability).stream().filter(f -> String.valueOf(f.getToolTipText()).startsWith("Time for")).findFirst().get().setText("1");
            return null;
        });
        SwingUtilities.invokeLater(() -> button(unreliability, "Run").doClick());
        JDialogResultsRBD table = awaitDialog(JDialogResultsRBD.class);
        String rows = await(30000, "no unreliability shown", () -> {
            String shown = all(table, JTextArea.class).get(0).getText();
            return shown.contains("Unreliability") ? shown.trim() : null;
        });
        onEdt(() -> { table.dispose(); unreliability.dispose(); return null; });
        // The last line of the trimmed text is split on whitespace and column 3 holds the
        // unreliability; at t = 1 it is 1 - (0.406 - 0.100), about 0.694.
        String[] last = rows.substring(rows.lastIndexOf('\n') + 1).trim().split("\\s+");
        assertEquals(1 - (3 * Math.exp(-2) - 2 * Math.exp(-3)), Double.parseDouble(last[3]), 1e-9, rows);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static void newProject() throws Exception {
        // idle lets the New action finish; afterwards only a non-null project is required, not a
        // different object.
        click("File", "New");
        idle();
        assertNotNull(frame.getProjectDesdac());
    }

    /**
     * NET is rewritten to the same path on every call, so each import reads the two-place net
     * whatever earlier tests did.
     */
    private static void importNet() throws Exception {
        File net = dir.resolve("net.TN").toFile();
        Files.writeString(net.toPath(), NET);
        click("File", "Import TN File");
        chooseFile(net);
        idle();
        // Only asserts that the SPN graph view exists; the place checks are left to the callers.
        assertNotEquals(null, frame.getProjectDesdac().getAppSPN().getGraphView());
    }

    /**
     * Place names in the order the net lists its places.
     */
    private static List<String> names(EDSPN edspn) {
        List<String> names = new ArrayList<>();
        for (Place p : edspn.getPlaces()) {
            names.add(p.getName());
        }
        return names;
    }

    /**
     * The first tabbed pane in depth-first order that is not the auxiliary one; auxiliaryTabs is
     * recomputed for each candidate.
     */
    private static JTabbedPane mainTabs() {
        for (JTabbedPane p : tabbedPanes()) {
            if (p != auxiliaryTabs()) {
                return p;
            }
        }
        return null;
    }

    /**
     * Identified by its Project tab title rather than by position; null if no pane has one.
     */
    private static JTabbedPane auxiliaryTabs() {
        for (JTabbedPane p : tabbedPanes()) {
            if (tabTitles(p).contains("Project")) {
                return p;
            }
        }
        return null;
    }

    private static List<JTabbedPane> tabbedPanes() {
        return all(frame.getContentPane(), JTabbedPane.class);
    }

    /**
     * Tab titles in index order.
     */
    private static List<String> tabTitles(JTabbedPane pane) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pane.getTabCount(); i++) {
            titles.add(pane.getTitleAt(i));
        }
        return titles;
    }

    /**
     * Searches the top-level menus in bar order and returns the first item found, so the same text
     * in a later menu is never reached; a missing item fails the test with the path named.
     */
    private static JMenuItem item(String menu, String text) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenu m = frame.getJMenuBar().getMenu(i);
            if (m.getText().equals(menu)) {
                JMenuItem found = item(m, text);
                if (found != null) {
                    return found;
                }
            }
        }
        throw new AssertionError("no menu item " + menu + " > " + text);
    }

    /** The item with this text in the menu or in one of its submenus. */
    private static JMenuItem item(JMenu menu, String text) {
        // getMenuComponents is used because a menu's items live in its popup, not among the menu's
        // own children.
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text)) {
                return (JMenuItem) c;
            }
            // A submenu is itself a JMenuItem, so its own text was already compared above; here
            // its items are searched depth first, and the search runs again to return the match.
            if (c instanceof JMenu && item((JMenu) c, text) != null) {
                return item((JMenu) c, text);
            }
        }
        return null;
    }

    /** Right-clicks the block in the RBD View and picks the item of its menu. */
    private static void rbdMenu(Block block, String text) throws Exception {
        // A right-button press with the popup-trigger flag set is dispatched at the centre of each
        // cell whose user object is this very block, to open the block's context menu.
        onEdt(() -> {
            for (Object cell : GraphViewRBD.graph.getRoots()) {
                if (((DefaultGraphCell) cell).getUserObject() == block) {
                    Rectangle2D r = GraphViewRBD.graph.getCellBounds(cell);
                    GraphViewRBD.graph.dispatchEvent(new MouseEvent(GraphViewRBD.graph, MouseEvent.MOUSE_PRESSED, 0,
                            0, (int) r.getCenterX(), (int) r.getCenterY(), 1, true, MouseEvent.BUTTON3));
                }
            }
            return null;
        });
        // The popup may sit in its own window or inside the frame, so every window is searched;
        // only a showing popup counts, and it is hidden before its item is clicked so it does not
        // stay open.
        JMenuItem item = onEdt(() -> {
            for (Window w : Window.getWindows()) {
                for (JPopupMenu menu : all(w, JPopupMenu.class)) {
                    for (Component c : menu.getComponents()) {
                        if (menu.isShowing() && c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text)) {
                            menu.setVisible(false);
                            return (JMenuItem) c;
                        }
                    }
                }
            }
            throw new AssertionError("no RBD menu item " + text);
        });
        // Clicked inside onEdt, so the RBD change is done when rbdMenu returns.
        onEdt(() -> { item.doClick(); return null; });
    }

    /** Clicks later on the event thread, so a modal dialog it opens does not block the test. */
    private static void click(String menu, String text) throws Exception {
        // The item is looked up synchronously, so a missing item fails here rather than later on
        // the event thread.
        JMenuItem item = onEdt(() -> item(menu, text));
        SwingUtilities.invokeLater(item::doClick);
    }

    /**
     * Waits for a showing dialog that contains a file chooser, then selects and approves the file
     * on the event thread, which ends the chooser with the approve option.
     */
    private static void chooseFile(File file) throws Exception {
        JFileChooser chooser = awaitDialogWith(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
    }

    /**
     * Same wait as chooseFile, but ends the chooser with the cancel option.
     */
    private static void cancelChooser() throws Exception {
        JFileChooser chooser = awaitDialogWith(JFileChooser.class);
        onEdt(() -> {
            chooser.cancelSelection();
            return null;
        });
    }

    /**
     * Waits for a dialog holding a JOptionPane, returns its message as text and answers OK;
     * setting the value is what closes a dialog built by JOptionPane.
     */
    public static String closeMessage() throws Exception {
        JOptionPane pane = awaitDialogWith(JOptionPane.class);
        return onEdt(() -> {
            String message = String.valueOf(pane.getMessage());
            pane.setValue(JOptionPane.OK_OPTION);
            return message;
        });
    }

    /**
     * Waits up to 120 s for a showing window of this type or a subclass and returns the first one
     * in Window.getWindows order; the long limit suits dialogs that follow slow runs.
     */
    public static <T extends Window> T awaitDialog(Class<T> type) throws Exception {
        return await(120000, "no " + type.getSimpleName() + " shown", () -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            return null;
        });
    }

    /** Closes the progress dialog once its run has finished and enabled its button. */
    private static void closeWhenDone(JDialogExperimentProgress progress, long millis) throws Exception {
        // Polled every 100 ms until the progress dialog's button is enabled, then clicked on the
        // event thread to close it.
        await(millis, "the run did not finish", () -> progress.getjButton().isEnabled() ? true : null);
        onEdt(() -> { progress.getjButton().doClick(); return null; });
    }

    /** The exponential transition of the current SPN graph with this name. */
    private static TransitionExponential transition(String name) {
        // Reads the graph, so callers run it on the event thread through onEdt; returns the first
        // exponential transition of that name in graph root order.
        for (Object cell : frame.getProjectDesdac().getAppSPN().getGraphView().getApp().getGraph().getRoots()) {
            Object user = ((DefaultGraphCell) cell).getUserObject();
            if (user instanceof TransitionExponential && ((TransitionExponential) user).getName().equals(name)) {
                return (TransitionExponential) user;
            }
        }
        throw new AssertionError("no transition " + name);
    }

    /**
     * All text fields under root in depth-first order; tests pick them by index, so that order
     * follows the dialog's component tree.
     */
    private static List<JTextField> fields(Container root) {
        return all(root, JTextField.class);
    }

    /**
     * The first button in depth-first order whose text equals the given text exactly; none fails
     * the test.
     */
    private static AbstractButton button(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Returns the first matching component inside the first showing JDialog that has one; other
     * window kinds are skipped, so a chooser or message placed in a frame is not found.
     */
    private static <T extends Component> T awaitDialogWith(Class<T> type) throws Exception {
        return await(30000, "no dialog with a " + type.getSimpleName(), () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !all(w, type).isEmpty()) {
                    return all(w, type).get(0);
                }
            }
            return null;
        });
    }

    /** Asks find on the event thread every 100 ms until it gives a value; fails after millis. */
    public static <T> T await(long millis, String failure, Callable<T> find) throws Exception {
        // The deadline is checked before each poll, so with a positive limit find runs at least
        // once; a null result sleeps 100 ms, and the loop ends with the failure message when time
        // runs out.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each poll runs on the event thread, so find may read Swing state; an exception from
            // find ends the wait at once.
            T found = onEdt(find);
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(failure);
    }

    /**
     * Depth-first, root first: the root is included if it matches, then each child's subtree in
     * component order; index lookups such as get(0) and get(1) depend on this order.
     */
    public static <T> List<T> all(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) {
                found.addAll(all(c, type));
            }
        }
        return found;
    }

    /**
     * Runs the task on the event thread and waits for it; an exception from the task is carried
     * back and rethrown on the calling thread.
     */
    public static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** Lets the event thread finish what the last click started. */
    private static void idle() throws Exception {
        // Three rounds, each an empty invokeAndWait that returns only after the events queued
        // before it have run, plus 50 ms for work those events queue in turn.
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            Thread.sleep(50);
        }
    }

    /** Import TN File with a net highlighted, then Cancel: nothing is imported and the project keeps its file. */
    @Test
    void cancellingImportKeepsTheProjectFile() throws Exception {
        newProject();
        File project = dir.resolve("kept-import.xml").toFile();
        frame.getProjectDesdac().setFile(project);
        File net = dir.resolve("net.TN").toFile();
        Files.writeString(net.toPath(), NET);
        click("File", "Import TN File");
        JFileChooser chooser = awaitDialogWith(JFileChooser.class);
        // net.TN is selected and the chooser is then cancelled, so a highlighted file alone must
        // neither import nor change the project's file.
        onEdt(() -> {
            chooser.setSelectedFile(net);
            chooser.cancelSelection();
            return null;
        });
        idle();
        assertEquals(project, frame.getProjectDesdac().getFile());
    }

    /**
     * A definition N edited in its dialog while place P0's marking names the definition N2: the
     * place is no reference to N and keeps N2.
     */
    @Test
    void editingADefinitionLeavesAPlaceMarkedByAnotherDefinitionAlone() throws Exception {
        newProject();
        importNet();
        // Both definitions are created off the event thread but added to the graph only inside
        // onEdt.
        Definition n = new Definition("N");
        n.setValue("1");
        Definition n2 = new Definition("N2");
        n2.setValue("2");
        Place p0 = onEdt(() -> {
            GraphEdX app = frame.getProjectDesdac().getAppSPN().getGraphView().getApp();
            app.insert(new Point2D.Double(400, 300), "Definition", n);
            app.insert(new Point2D.Double(400, 360), "Definition", n2);
            // P0 gets N2 as both its initial and its current string marking, so a change to either
            // would show.
            for (Object cell : app.getGraph().getRoots()) {
                Object user = ((DefaultGraphCell) cell).getUserObject();
                if (user instanceof Place && ((Place) user).getName().equals("P0")) {
                    ((Place) user).setInitialStringMarking("N2");
                    ((Place) user).setStringMarking("N2");
                    return (Place) user;
                }
            }
            throw new AssertionError("no place P0");
        });
        // Built non-modal on the event thread, so setVisible below returns at once and the fields
        // can be edited in the same task.
        JDialogDefinition dialog = onEdt(() -> new JDialogDefinition(frame, false, n));
        onEdt(() -> {
            dialog.setVisible(true);
            for (JTextField field : fields(dialog)) {
                // The field holding 1 is taken as N's value field and set to 3.
                if ("1".equals(field.getText())) {
                    field.setText("3");
                }
            }
            return null;
        });
        // OK is clicked later since it may open a log dialog; the wait ends when the definition
        // dialog is gone or a log is showing, and any shown logs are then disposed.
        SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());
        await(30000, "the definition was not saved", () -> !dialog.isDisplayable() || !shownLogs().isEmpty() ? true : null);
        onEdt(() -> { shownLogs().forEach(Window::dispose); return null; });
        // N now holds 3 while P0 still names N2: N is a prefix of N2, yet P0 must not be treated
        // as referring to N.
        assertEquals("3", n.getValue());
        assertEquals("N2", p0.getInitialStringMarking());
    }

    /**
     * Showing windows of the definition log type; it reads window state, so it runs inside await
     * or onEdt.
     */
    private static List<Window> shownLogs() {
        List<Window> logs = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialogDefinitionLog && w.isShowing()) {
                logs.add(w);
            }
        }
        return logs;
    }
}
