/*
 * Exercises data-centre features on a power model drawn through the power editor. They cover
 * conversion to an RBD, embedded and operational exergy and cost, power-dependency checks and the
 * failure expression, pasting the drawn structure, restoring a saved project, and the
 * sustainability sweep dialog. drawPowerModel runs before every test, so each test starts from a
 * new project holding the chain Source -> UPS1 -> STS1 -> Target. Tests that change the UPS put
 * its value back. The GUI tests drive Swing on the event thread through the helpers all, await and
 * closeMessage, answer or close option panes, and dispose their windows in finally blocks.
 */
package com.hp.desdac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.elteren.gui.JFrameDesdacToolJobsTest.all;
import static com.elteren.gui.JFrameDesdacToolJobsTest.await;
import static com.elteren.gui.JFrameDesdacToolJobsTest.closeMessage;

import java.awt.Window;
import java.awt.geom.Point2D;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.jgraph.graph.DefaultGraphCell;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.blocks.RBDModel;

import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;
import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.powerstructure.entities.DataCenterArc;
import com.hp.desdac.powerstructure.entities.DataCenterComponent;
import com.hp.desdac.powerstructure.entities.PowerComponentSet;
import com.hp.desdac.powerstructure.gui.JDialogAddComponent;
import com.hp.desdac.powerstructure.gui.graphview.ArrowGraphicalElement;
import com.hp.desdac.powerstructure.gui.graphview.GraphEdXPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphicalConnectionDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphViewPowerDataCenter;
import com.hp.desdac.powerstructure.translate.EngineDataCenterConvert;
import com.hp.desdac.sustainability.EmbeddedExergy;
import com.hp.desdac.sustainability.OperationalExergy;
import com.hp.desdac.sustainability.SustainabilityComponent;
import com.hp.desdac.sustainability.Tco;
import com.hp.desdac.sustainability.gui.JDialogSustainabilityParameterEvaluation;
import com.hp.desdac.sustainability.gui.JDialogSustainabilityResults;

/**
 * The data-centre jobs on a power model drawn in the power editor: Source -> UPS1 (90 %) -> STS1
 * (80 %) -> Target (needs a display: run under xvfb).
 */
class DataCenterJobsTest {

    /**
     * draw sets all four fields. A test that calls draw again with a window's project replaces
     * them, and later assertions then read the new objects.
     */
    private ProjectDesdac project;
    private ApplicationPowerStructure app;
    private GraphEdXPowerDataCenter editor;
    private DataCenterComponent ups;

    @BeforeEach
    void drawPowerModel() throws Exception {
        draw(new ProjectDesdac(), null);
    }

    /** Draws the model in a new power editor of into, whose window is frame. */
    private void draw(ProjectDesdac into, JFrameDesdacTool frame) throws Exception {
        // Resets static state held by DataCenterComponent before each drawing, so drawings made
        // earlier in the same JVM do not carry over.
        DataCenterComponent.setDataCenterComponents(null);
        project = into;
        app = project.getAppPowerStructure();
        // The toolbar and tree are new, unattached instances. frame is null for the plain model
        // and the main window when a test needs that window's dialogs.
        app.setGraphViewDataCenter(new GraphViewPowerDataCenter(new JToolBar(), frame, new JTree(), project));
        editor = app.getGraphViewDataCenter().getApp();
        // Entries 0 and 1 of the available components serve as source and target. The cells are
        // laid in one row, 150 apart, at y = 0.
        DefaultGraphCell source = editor.insert(new Point2D.Double(0, 0),
                app.getComponentsAvaiables().get(0).createNewDataCenterComponent());
        // The figures feed the expected values below. Efficiencies 90 and 80 give 72 / 0.8 / 0.9 =
        // 100 kW in. Prices 1000 + 200 give the initial cost 1200. Embedded energies 10 + 2 give
        // the 12 in the embedded exergy check.
        ups = component("UPS", 250000, 8, 90, 1000, 10);
        DataCenterComponent sts = component("STS", 240000, 6, 80, 200, 2);
        DefaultGraphCell upsCell = editor.insert(new Point2D.Double(150, 0), ups);
        DefaultGraphCell stsCell = editor.insert(new Point2D.Double(300, 0), sts);
        DefaultGraphCell target = editor.insert(new Point2D.Double(450, 0),
                app.getComponentsAvaiables().get(1).createNewDataCenterComponent());
        // Connecting the cells in this order makes a single series chain, with no parallel branch.
        editor.connectCells(source, upsCell, new DataCenterArc());
        editor.connectCells(upsCell, stsCell, new DataCenterArc());
        editor.connectCells(stsCell, target, new DataCenterArc());
    }

    /**
     * A new component is taken from the prototype through createNewComponent. Max power 500 lies
     * above the load the chain carries, and the power-dependency test lowers it to 80 to see the
     * check fail.
     */
    private static DataCenterComponent component(String type, double mttf, double mttr, double efficiency,
            double price, double embedded) {
        DataCenterComponent component = new DataCenterComponent(type, "/gifs/Component.png", mttf, mttr)
                .createNewComponent();
        component.getSustainabilityComponent().setDeliEff(efficiency);
        component.getSustainabilityComponent().setMaxPower(500);
        component.getSustainabilityComponent().setProducerPrice(price);
        component.getSustainabilityComponent().setEmbeddedEnergy(embedded);
        return component;
    }

    @Test
    void powerModelConvertsToASeriesRbd() throws Exception {
        // Source and target do not appear as blocks, leaving a series of two exponential blocks,
        // STS1 before UPS1. The rates are 1 / MTTF and 1 / MTTR, for example 1 / 240000 and 1 / 6
        // for STS1.
        RBDModel rbd = new EngineDataCenterConvert(app).createRBDModel(app);
        BlockSeries series = (BlockSeries) rbd.getModel();
        assertEquals(2, series.getBlocks().size());
        BlockExponential first = (BlockExponential) series.getBlocks().get(0);
        assertEquals("STS1", first.getName());
        assertEquals(1.0 / 240000, first.getFailureRate(), 1e-15);
        assertEquals(1.0 / 6, first.getRepairRate(), 1e-12);
        assertEquals("UPS1", ((BlockExponential) series.getBlocks().get(1)).getName());
    }

    @Test
    void sustainabilityPowerDependenciesAndFailureExpression() throws Exception {
        // the sustainability evaluation, as JDialogSustainabilityComponent.evaluate runs it
        double embedded = new EmbeddedExergy(0.5, 10, app).computeEmbeddedExergy();
        OperationalExergy operational = new OperationalExergy(new SustainabilityComponent(25, 35, 72, 1000, 0, 1.0), app);
        double operationalExergy = operational.computeOperationalExergy();
        // 72 kW out needs 72 / 0.8 / 0.9 = 100 kW in
        assertEquals(100, operational.getSystemInputPower(), 1e-9);
        // 12 is the sum of the two components' embedded energies, 10 and 2.
        assertEquals(12 * 0.95, embedded, 1e-9);
        // 298.15 and 308.15 are the 25 and 35 passed in, plus 273.15. The product 0.9675 * 0.28 *
        // 72 * 1000 * 3.6 / 1000 is about 70.2.
        assertEquals(298.15 / 308.15 * 0.28 * 72 * 1000 * 3.6 / 1000, operationalExergy, 1e-9);
        Tco tco = new Tco(0.1, app);
        // 1200 is the producer prices of UPS1 and STS1, 1000 + 200.
        assertEquals(1200, tco.computeInitialCost(), 1e-9);
        // The expected 2800 uses the rate 0.1 given to the Tco constructor.
        assertEquals(100 * 1000 * 0.1 * 0.28, tco.computeOperationalCost(100, 1000, 0.72), 1e-6);

        // propagateFailComponents runs before evaluatePowerDependencies. The 100 kW drawn fits
        // every component's max power of 500, so the check passes.
        OperationalExergy power = new OperationalExergy(app, 72);
        power.propagateFailComponents();
        assertTrue(power.evaluatePowerDependencies());
        assertEquals(100, power.getSystemInputPower(), 1e-9);
        // 80 lies below the load UPS1 carries (90 kW out, 100 kW in), so a fresh evaluation
        // returns false. The value goes back to 500 because the failure expression below uses the
        // same model.
        ups.getSustainabilityComponent().setMaxPower(80);
        assertFalse(new OperationalExergy(app, 72).evaluatePowerDependencies());
        ups.getSustainabilityComponent().setMaxPower(500);

        // a series fails when either component fails, one term each, no AND
        String failure = new OperationalExergy(app, 72).evaluateFail(72);
        assertTrue(failure.contains("((#UPS1_ON=0))"), failure);
        assertTrue(failure.contains("((#STS1_ON=0))"), failure);
        assertFalse(failure.contains("AND"), failure);
    }

    /** The operational exergy run twice on one model: the second run needs the same 100 kW in. */
    @Test
    void operationalExergyRunTwiceGivesTheSameResult() throws Exception {
        OperationalExergy operational = new OperationalExergy(new SustainabilityComponent(25, 35, 72, 1000, 0, 1.0), app);
        // Running twice on one instance checks that the first run leaves nothing that changes the
        // second.
        double first = operational.computeOperationalExergy();
        assertEquals(first, operational.computeOperationalExergy(), 1e-9);
        assertEquals(100, operational.getSystemInputPower(), 1e-9);
    }

    /**
     * A side branch STS1 -> Y1 -> Target (100 %) reaches STS1 again after it has passed its first
     * share on: 72 kW out still needs 72 / 0.8 / 0.9 = 100 kW in.
     */
    @Test
    void powerDependenciesCountALoadReachingAComponentTwiceOnce() throws Exception {
        // Y is lossless (efficiency 100, price and embedded energy 0). Any change from the 100 kW
        // input could therefore only come from counting STS1's load twice.
        DefaultGraphCell side = editor.insert(new Point2D.Double(450, 150), component("Y", 100000, 1, 100, 0, 0));
        editor.connectCells(cell("STS1"), side, new DataCenterArc());
        // Target's name comes from available component 1, the entry draw placed as the target.
        editor.connectCells(side, cell(app.getComponentsAvaiables().get(1).getName()), new DataCenterArc());
        OperationalExergy power = new OperationalExergy(app, 72);
        power.propagateFailComponents();
        assertTrue(power.evaluatePowerDependencies());
        assertEquals(100, power.getSystemInputPower(), 1e-9);
    }

    /**
     * Searches the graph roots in order for a cell whose user object is a component with this
     * name. Cells holding other objects fail the instanceof check. A missing name fails the test
     * with that name in the message.
     */
    private DefaultGraphCell cell(String name) {
        for (Object root : editor.getGraph().getRoots()) {
            Object user = ((DefaultGraphCell) root).getUserObject();
            if (user instanceof DataCenterComponent && ((DataCenterComponent) user).getName().equals(name)) {
                return (DefaultGraphCell) root;
            }
        }
        throw new AssertionError("no cell " + name);
    }

    /** The model pasted 300 below itself, names and all: its three arcs join the pasted copies. */
    @Test
    void pastedStructureConnectsItsOwnCopies() throws Exception {
        // paintGraph pastes a snapshot of the current drawing at offset (0, 300). The second
        // createGraphicalConnectionDataCenter then reads the editor holding both copies.
        GraphicalConnectionDataCenter.paintGraph(new Point2D.Double(0, 300),
                GraphicalConnectionDataCenter.createGraphicalConnectionDataCenter(editor), app.getGraphViewDataCenter());
        int pastedArcs = 0;
        for (ArrowGraphicalElement arrow : GraphicalConnectionDataCenter.createGraphicalConnectionDataCenter(editor)
                .getArrowGraphicalElements()) {
            // The originals sit at y = 0. An arc whose two ends are both at y >= 300 therefore
            // joins two pasted copies and no original.
            if (arrow.getComponentSource().getPoint().getY() >= 300 && arrow.getComponentTarget().getPoint().getY() >= 300) {
                pastedArcs++;
            }
        }
        assertEquals(3, pastedArcs);
    }

    /** The project saved as the main window saves it, imported in full in the add dialog: its drawn power model comes back. */
    @Test
    void addComponentDialogReadsASavedProject(@TempDir Path dir) throws Exception {
        // The graphical connection is built from the drawing before saving, because the restored
        // component count is read from it.
        GraphicalConnectionDataCenter.createGraphicalConnection(app);
        File file = dir.resolve("power.xml").toFile();
        project.setFile(file);
        JFrameDesdacTool.saveProject(project);
        // restoreProject is private, so reflection makes it callable.
        Method restore = JDialogAddComponent.class.getDeclaredMethod("restoreProject", File.class);
        restore.setAccessible(true);
        // An empty catalogue, so the dialog opens without the component files the main window writes.
        File catalogue = dir.resolve("catalogue.xml").toFile();
        Files.writeString(catalogue.toPath(), "<list/>");
        // The instance initializer runs after the superclass constructor, so the set read from the
        // empty catalogue replaces any set that constructor made.
        ApplicationPowerStructure target = new ApplicationPowerStructure() {
            {
                powerComponentSet = new PowerComponentSet(catalogue.getPath());
            }
        };
        ProjectDesdac restored = (ProjectDesdac) restore.invoke(new JDialogAddComponent(null, false, project, target), file);
        // The four elements are source, UPS1, STS1 and target.
        assertEquals(4, restored.getAppPowerStructure().getGraphicalConnectionDataCenter().getComponentGraphicalElements().size());
    }

    /** An SPN translation with power dependencies whose output power is cancelled fails and draws no block. */
    @Test
    void cancelledOutputPowerLeavesNoHalfBuiltSpn() throws Exception {
        JFrameDesdacTool frame = new JFrameDesdacTool();
        try {
            frame.newProject();
            draw(frame.getProjectDesdac(), frame);
            // A FutureTask lets the test wait for the event-thread translation and see its
            // failure, which get wraps in ExecutionException. invokeLater leaves the test thread
            // free to close the modal prompt while the translation waits on it.
            FutureTask<Void> translate = new FutureTask<>(() -> {
                editor.translateSPNTransient(true);
                return null;
            });
            SwingUtilities.invokeLater(translate);
            // Closing the "Type Output Power" prompt plays the part of the user cancelling it.
            assertEquals("Type Output Power", closeMessage());
            assertThrows(ExecutionException.class, translate::get);
            // An empty place list shows the failed translation drew nothing into the window's SPN
            // view.
            assertTrue(frame.getProjectDesdac().getAppSPN().getGraphView().makeEDSPN().getPlaces().isEmpty());
        } finally {
            frame.dispose();
        }
    }

    /** A catalogue file that is absent gives an empty set: no component of any name. */
    @Test
    void absentCatalogueGivesAnEmptySet(@TempDir Path dir) {
        assertNull(new PowerComponentSet(dir.resolve("absent.xml").toString()).getComponent("UPS"));
    }

    /** A global sweep from 10 to 30 with step 0 is refused with a message; it used to sweep without end. */
    @Test
    void sustainabilitySweepRefusesAZeroStep() throws Exception {
        JFrameDesdacTool frame = new JFrameDesdacTool();
        frame.setProjectDesdac(project);
        JDialogSustainabilityParameterEvaluation dialog = new JDialogSustainabilityParameterEvaluation(null, false, 0.5,
                10, 1, 25, 72, 1000, 0.1, 35, frame, app);
        try {
            SwingUtilities.invokeAndWait(() -> {
                // The global-parameter combo is told apart by its first item. The first three text
                // fields are taken, in order, as from, to and step.
                for (JComboBox<?> combo : all(dialog, JComboBox.class)) {
                    if (combo.getItemAt(0).toString().equals("Select a Global Parameter")) {
                        combo.setSelectedItem("Total Lifetime (h)");
                    }
                }
                List<JTextField> fields = all(dialog, JTextField.class);
                fields.get(0).setText("10");
                fields.get(1).setText("30");
                fields.get(2).setText("0");
            });
            JButton ok = all(dialog, JButton.class).stream().filter(b -> "Ok".equals(b.getText())).findFirst().get();
            // The click goes through invokeLater because it opens a modal message that the test
            // thread must then close.
            SwingUtilities.invokeLater(ok::doClick);
            assertEquals("The step must be positive.", closeMessage());
        } finally {
            dialog.dispose();
            frame.dispose();
        }
    }

    /** A sweep of UPS1's retail price from 100 to 200: afterwards UPS1 has its own price of 1000 again. */
    @Test
    void componentSweepLeavesTheComponentAsItWas() throws Exception {
        JFrameDesdacTool frame = new JFrameDesdacTool();
        JDialogSustainabilityParameterEvaluation dialog = sweepDialog(frame);
        try {
            // From 100 to 200 with step 100 gives two points, 100 and 200, so two rows.
            TableModel results = sweep(dialog, "100", "200", "100", "UPS1", "Retail Price");
            assertEquals(2, results.getRowCount());
            // ups is the UPS that sweepDialog's draw placed. Its price of 1000 comes from draw,
            // and the sweep must restore it.
            assertEquals(1000, ups.getSustainabilityComponent().getProducerPrice(), 1e-9);
        } finally {
            dialog.dispose();
            frame.dispose();
        }
    }

    /**
     * A lifetime sweep at 2000 h, then an availability sweep from 0.5 to 1: the operational exergy,
     * 298.15 / 308.15 * 0.28 * 72 kW * 1000 h * availability in GJ, follows the swept availability
     * and the dialog's own lifetime.
     */
    @Test
    void globalSweepComputesWithTheSweptValue() throws Exception {
        JFrameDesdacTool frame = new JFrameDesdacTool();
        JDialogSustainabilityParameterEvaluation dialog = sweepDialog(frame);
        try {
            // The first sweep is a single point at 2000 h with step 1. The availability sweep from
            // 0.5 to 1 with step 0.5 gives two rows, with operational exergy in column 2.
            sweep(dialog, "2000", "2000", "1", "Total Lifetime (h)");
            TableModel results = sweep(dialog, "0.5", "1", "0.5", "Availability");
            // full is about 70.2 GJ and half of it about 35.1. Both use 1000 h, the dialog's
            // lifetime argument, and not the 2000 swept before.
            double full = 298.15 / 308.15 * 0.28 * 72 * 1000 * 3.6 / 1000;
            assertEquals(full / 2, (double) results.getValueAt(0, 2), 1e-9);
            assertEquals(full, (double) results.getValueAt(1, 2), 1e-9);
        } finally {
            dialog.dispose();
            frame.dispose();
        }
    }

    /** The sweep dialog on the model drawn in a main window's project, as its RBD translation needs. */
    private JDialogSustainabilityParameterEvaluation sweepDialog(JFrameDesdacTool frame) throws Exception {
        // newProject comes before draw so that the drawn model, and the fields draw sets, belong
        // to this window's project.
        frame.newProject();
        draw(frame.getProjectDesdac(), frame);
        return new JDialogSustainabilityParameterEvaluation(null, false, 0.5, 10, 1, 25, 72, 1000, 0.1, 35, frame, app);
    }

    /**
     * Sets each item on the combo that holds it, sweeps and gives the results table; each pass's
     * question on power dependencies is answered No.
     */
    private static TableModel sweep(JDialogSustainabilityParameterEvaluation dialog, String from, String to,
            String step, String... items) throws Exception {
        // Selection and typing run on the event thread. Each item is compared by equals against
        // every combo, so an item present on several combos is selected on each.
        SwingUtilities.invokeAndWait(() -> {
            for (String item : items) {
                for (JComboBox<?> combo : all(dialog, JComboBox.class)) {
                    for (int i = 0; i < combo.getItemCount(); i++) {
                        if (combo.getItemAt(i).equals(item)) {
                            combo.setSelectedIndex(i);
                        }
                    }
                }
            }
            List<JTextField> fields = all(dialog, JTextField.class);
            fields.get(0).setText(from);
            fields.get(1).setText(to);
            fields.get(2).setText(step);
        });
        // invokeLater leaves the test thread free to poll while the dialog opens further windows.
        JButton ok = all(dialog, JButton.class).stream().filter(b -> "Ok".equals(b.getText())).findFirst().get();
        SwingUtilities.invokeLater(ok::doClick);
        // Polls, with 30000 as the limit, until a results dialog shows. Meanwhile, any showing
        // dialog whose option pane has its own options gets "No" as its value, which answers and
        // closes the power-dependency question each pass asks.
        JDialogSustainabilityResults shown = await(30000, "no results", () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialogSustainabilityResults && w.isShowing()) {
                    return (JDialogSustainabilityResults) w;
                }
                if (w instanceof JDialog && w.isShowing() && !all(w, JOptionPane.class).isEmpty()
                        && all(w, JOptionPane.class).get(0).getOptions() != null) {
                    all(w, JOptionPane.class).get(0).setValue("No");
                }
            }
            return null;
        });
        // The table model is read before the results dialog is disposed on the event thread. The
        // caller keeps it for its assertions.
        TableModel table = all(shown, JTable.class).get(0).getModel();
        SwingUtilities.invokeAndWait(shown::dispose);
        return table;
    }
}
