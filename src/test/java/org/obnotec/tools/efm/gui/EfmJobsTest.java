/*
 * Draws energy-flow models in a GraphViewEFM editor and runs the cost, exergy, efficiency,
 * energy-flow, sweep, flow-distribution, paste and placement jobs on them. Before each test,
 * drawEditor clears the static component list and places a source at x = 0 and a target demanding
 * 72 at x = 600; place, power and chain then add components and arcs between them. The cost,
 * exergy and sweep tests save the drawing with createGraphicalConnection before they evaluate it.
 */
package org.obnotec.tools.efm.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.elteren.gui.JFrameDesdacToolJobsTest.all;
import static com.elteren.gui.JFrameDesdacToolJobsTest.awaitDialog;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.jgraph.graph.DefaultGraphCell;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.obnotec.tools.efm.analisys.engine.Cost;
import org.obnotec.tools.efm.analisys.engine.EnergyFlow;
import org.obnotec.tools.efm.analisys.engine.Exergy;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmArc;
import org.obnotec.tools.efm.entities.EfmComponent;
import org.obnotec.tools.efm.entities.EfmParameters;
import org.obnotec.tools.efm.entities.EfmResults;
import org.obnotec.tools.efm.ff.DistributeFlowDepth;
import org.obnotec.tools.efm.ff.DistributeFlowWidht;
import org.obnotec.tools.efm.gui.graphview.ArrowGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.GraphEdXEFM;
import org.obnotec.tools.efm.gui.graphview.GraphViewEFM;
import org.obnotec.tools.efm.gui.graphview.GraphicalConnectionEFM;

import com.elteren.entities.ProjectDesdac;

/**
 * The EFM jobs on a model drawn in the EFM editor, as the main window builds it (needs a display:
 * run under xvfb).
 */
class EfmJobsTest {

    /**
     * Per-test state, rebuilt by drawEditor: the project, its EFM application, that application's
     * editor, and the source and target cells that every model connects to.
     */
    private ProjectDesdac project;
    private ApplicationEFM app;
    private GraphEdXEFM editor;
    private DefaultGraphCell source;
    private DefaultGraphCell target;

    /**
     * The static list is reset before a new project is built, because the count of three types
     * checked after adding MyUPS assumes no type is left over from an earlier test. The first two
     * available types give the source and the target, and only the target gets a demand, the 72
     * from which every expected result is scaled.
     */
    @BeforeEach
    void drawEditor() throws Exception {
        EfmComponent.setEfmComponents(null);
        project = new ProjectDesdac();
        app = project.getAppEFM();
        app.setGraphViewEFM(new GraphViewEFM(new JToolBar(), null, new JTree(), project));
        editor = app.getGraphViewEFM().getApp();
        source = place(app.getComponentsAvaiables().get(0).createNewEfmComponent(), 0);
        EfmComponent targetPoint = app.getComponentsAvaiables().get(1).createNewEfmComponent();
        targetPoint.setDemandedEnergy(72);
        target = place(targetPoint, 600);
    }

    /**
     * y grows with x (20 + x / 10), so x = 600 lands at y = 80, and every cell placed at x up to
     * 600 stays under y = 300, the line the paste test uses.
     */
    private DefaultGraphCell place(EfmComponent component, double x) {
        return editor.insert(new Point2D.Double(x, 20 + x / 10), component);
    }

    /**
     * Efficiency is in percent (90 becomes 0.9 in the expected results); the name is set to the
     * type so a component reported by EnergyFlow can be matched by name.
     */
    private static EfmComponent power(String type, double efficiency, double price, double capacity, double embedded) {
        EfmComponent component = new EfmComponent(type, "/gifs/ups.png", efficiency, price, capacity, embedded);
        component.setName(type);
        return component;
    }

    /** Source -> chain... -> Target, saved the way the main window saves before an evaluation. */
    private void chain(EfmComponent... components) {
        // Each component sits 100 further right than the one before it, so n components give n + 1
        // default arcs.
        DefaultGraphCell previous = source;
        for (int i = 0; i < components.length; i++) {
            DefaultGraphCell cell = place(components[i], 100 * (i + 1));
            editor.connectCells(previous, cell, new EfmArc());
            previous = cell;
        }
        editor.connectCells(previous, target, new EfmArc());
        GraphicalConnectionEFM.createGraphicalConnection(app);
    }

    @Test
    void drawModelWithANewComponentType() {
        JDialogAddComponent dialog = new JDialogAddComponent(null, false, app);
        // A second copy with the same type name is refused, and the two default types plus this
        // one make three.
        EfmComponent type = JDialogAddComponent.copyTemplate(power("UPS_5kVA", 95.3, 3600, 5, 3.1392));
        type.setType("MyUPS");
        assertTrue(dialog.addComponentType(type));
        assertFalse(dialog.addComponentType(JDialogAddComponent.copyTemplate(type)));
        assertEquals(3, app.getComponentsAvaiables().size());

        DefaultGraphCell first = place(type.createNewComponent(), 100);
        // The second instance of the type is named MyUPS2, and the middle arc carries weight 2.
        DefaultGraphCell second = place(type.createNewComponent(), 200);
        editor.connectCells(source, first, new EfmArc());
        editor.connectCells(first, second, new EfmArc(2));
        editor.connectCells(second, target, new EfmArc());
        dialog.dispose();

        // Reading the editor back gives the source, both instances and the target as four
        // components with four labels, and three arrows whose largest weight is the 2 set above.
        GraphicalConnectionEFM drawn = GraphicalConnectionEFM.createGraphicalConnectionEFM(editor);
        assertEquals(4, drawn.getComponentGraphicalElements().size());
        assertEquals(3, drawn.getArrowGraphicalElements().size());
        assertEquals(4, drawn.getLabelModels().size());
        assertEquals("MyUPS2", ((EfmComponent) second.getUserObject()).getName());
        assertEquals(2.0, drawn.getArrowGraphicalElements().stream()
                .mapToDouble(a -> a.getEfmArc().getWeight()).max().getAsDouble());
    }

    @Test
    void costExergyAndEfficiencyOfATwoComponentChain() {
        EfmComponent sts = power("STS", 80, 200, 500, 2);
        chain(power("UPS", 90, 1000, 500, 10), sts);
        EfmParameters parameters = new EfmParameters(0.1, 1000, 1.0);

        ArrayList<EfmResults> results = new ArrayList<EfmResults>();
        new JDialogEfmEvaluationParameters(null, false, app, JDialogEfmEvaluationParameters.COST).evaluate(parameters, results);
        new JDialogEfmEvaluationParameters(null, false, app, JDialogEfmEvaluationParameters.EXERGY).evaluate(parameters, results);
        // prices 1000 + 200; 100 kW drawn (72 / 0.9 / 0.8) for 1000 h at 0.1
        assertEquals(1200, results.get(0).getInitialCost(), 1e-9);
        assertEquals(10000, results.get(0).getOperationalCost(), 1e-6);
        // embedded (10 + 2) * 0.95; losses 90 * 0.2 + 100 * 0.1 = 28 kW for 1000 h, in GJ
        assertEquals(11.4, results.get(1).getEmbeddedExergy(), 1e-9);
        // 28 kW for 1000 h is 28000 kWh, and at 3.6 MJ per kWh that makes 100.8 GJ.
        assertEquals(100.8, results.get(1).getOperationalExergy(), 1e-9);

        // the combined evaluation's efficiency: demanded energy over consumed energy
        Cost cost = new Cost(0.1, app);
        // Runs both engines directly with the same hours and rates, giving 72 demanded over 100
        // consumed, which is 0.72.
        cost.computeOperationalCost(1000, 0.1, 1.0);
        Exergy exergy = new Exergy(app);
        exergy.computeOperationalExergy(1000, 1.0);
        assertEquals(0.72, exergy.getDemanddedEnergy() / cost.getEnergyConsumed(), 1e-9);

        // STS must pass 90 kW and UPS 100 kW, both within 500, so the flow is feasible; cutting
        // STS to 50 makes it fail and reports STS.
        assertTrue(new EnergyFlow(app).initializeEnergyFlow());
        sts.setMaximumEnergyCapacity(50);
        EnergyFlow overloaded = new EnergyFlow(app);
        assertFalse(overloaded.initializeEnergyFlow());
        assertEquals("STS", overloaded.getEfmComponent().getName());
    }

    /** A retail-price sweep of UPS from 100 to 200: afterwards UPS has its own price of 1000 again. */
    @Test
    void componentSweepLeavesTheComponentAsItWas() throws Exception {
        EfmComponent ups = power("UPS", 90, 1000, 500, 10);
        chain(ups, power("STS", 80, 200, 500, 2));
        JDialogEfmEvaluationParametersWithIteractions dialog =
                new JDialogEfmEvaluationParametersWithIteractions(null, false, 1.0, 1000, 0.1, app);
        try {
            // Combos are told apart by their first item: the one starting with "Select a
            // Component" picks UPS and every other picks Retail Price.
            SwingUtilities.invokeAndWait(() -> {
                for (JComboBox<?> combo : all(dialog, JComboBox.class)) {
                    combo.setSelectedItem(combo.getItemAt(0).toString().startsWith("Select a Component") ? "UPS" : "Retail Price");
                }
                List<JTextField> fields = all(dialog, JTextField.class);
                fields.get(0).setText("100");
                fields.get(1).setText("200");
                fields.get(2).setText("100");
            });
            JButton ok = all(dialog, JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get();
            // The click is queued on the event thread while this thread waits for the results
            // dialog, which is closed before the price is checked.
            SwingUtilities.invokeLater(ok::doClick);
            JDialogEfmResults results = awaitDialog(JDialogEfmResults.class);
            SwingUtilities.invokeAndWait(results::dispose);
            assertEquals(1000, ups.getRetailPrice(), 1e-9);
        } finally {
            // Disposed in finally so that a failed assertion does not leave the dialog open.
            dialog.dispose();
        }
    }

    @Test
    void operationalCostCountsTheEnergyOfEverySource() {
        // The second source, at x = 50, feeds STS while the first feeds UPS, so each branch draws
        // from a source of its own.
        DefaultGraphCell secondSource = place(app.getComponentsAvaiables().get(0).createNewEfmComponent(), 50);
        DefaultGraphCell ups = place(power("UPS", 90, 0, 500, 0), 100);
        DefaultGraphCell sts = place(power("STS", 80, 0, 500, 0), 200);
        editor.connectCells(source, ups, new EfmArc());
        editor.connectCells(secondSource, sts, new EfmArc());
        editor.connectCells(ups, target, new EfmArc());
        editor.connectCells(sts, target, new EfmArc());
        GraphicalConnectionEFM.createGraphicalConnection(app);

        ArrayList<EfmResults> results = new ArrayList<EfmResults>();
        new JDialogEfmEvaluationParameters(null, false, app, JDialogEfmEvaluationParameters.COST)
                .evaluate(new EfmParameters(0.1, 1000, 1.0), results);
        // 36 kW through each branch: 40 kW from one source and 45 kW from the other, 1000 h at 0.1
        assertEquals(8500, results.get(0).getOperationalCost(), 1e-6);
    }

    @Test
    void depthOptimisationFeedsThroughTheMostEfficientWholePath() {
        // greedy path: best first step (99 %) but 50 % above it; whole best path 90 % x 95 %
        DefaultGraphCell a1 = place(power("A1", 50, 0, 1000, 0), 100);
        DefaultGraphCell b1 = place(power("B1", 99, 0, 1000, 0), 200);
        DefaultGraphCell a2 = place(power("A2", 95, 0, 1000, 0), 300);
        DefaultGraphCell b2 = place(power("B2", 90, 0, 1000, 0), 400);
        editor.connectCells(source, a1, new EfmArc());
        editor.connectCells(a1, b1, new EfmArc());
        editor.connectCells(b1, target, new EfmArc());
        editor.connectCells(source, a2, new EfmArc());
        editor.connectCells(a2, b2, new EfmArc());
        editor.connectCells(b2, target, new EfmArc());

        // Depth picks the best whole path, 72 / 0.855 or about 84.2; width takes the 99 % step
        // first and ends near 72 / 0.495, about 145.5.
        assertEquals(72 / (0.9 * 0.95), new DistributeFlowDepth(app).getMinEnergyNecessity(), 1e-6);
        assertEquals(72 / (0.99 * 0.5), new DistributeFlowWidht(app).getMinEnergyNecessity(), 0.01);
    }

    @Test
    void widthOptimisationKeepsUpstreamComponentsWithinTheirCapacity() {
        // A (50 %) could pass 50 kW, but B above it gives only 80 kW, so A's branch brings 40 kW
        // and the 40 % branch the other 32 kW
        DefaultGraphCell b = place(power("B", 100, 0, 80, 0), 100);
        DefaultGraphCell a = place(power("A", 50, 0, 100, 0), 200);
        DefaultGraphCell z = place(power("Z", 40, 0, 1000, 0), 300);
        editor.connectCells(source, b, new EfmArc());
        editor.connectCells(b, a, new EfmArc());
        editor.connectCells(a, target, new EfmArc());
        editor.connectCells(source, z, new EfmArc());
        editor.connectCells(z, target, new EfmArc());

        // 80 kW into B plus 32 / 0.4 = 80 kW into Z gives 160.
        assertEquals(80 + 32 / 0.4, new DistributeFlowWidht(app).getMinEnergyNecessity(), 0.01);
    }

    @Test
    void pastedStructureConnectsItsOwnCopies() {
        chain(power("UPS", 90, 1000, 500, 10));
        // Pasting at y = 300 puts every copy above the originals, so an arrow with both ends at y
        // 300 or more links two copies, and the pasted source, UPS and target must be joined by
        // two of them.
        GraphicalConnectionEFM.paintGraph(new Point2D.Double(0, 300), app);
        int pastedArcs = 0;
        for (ArrowGraphicalElement arrow : GraphicalConnectionEFM.createGraphicalConnectionEFM(editor)
                .getArrowGraphicalElements()) {
            if (arrow.getComponentSource().getPoint().getY() >= 300 && arrow.getComponentTarget().getPoint().getY() >= 300) {
                pastedArcs++;
            }
        }
        assertEquals(2, pastedArcs);
    }

    @Test
    void aClickInPlacementModePlacesTheSelectedComponent() {
        String type = app.getComponentsAvaiables().get(0).getType();
        JTree tree = new JTree(new Object[] {type});
        tree.setSelectionRow(0);
        editor.setjTree(tree);
        editor.addComponent();
        // The root count before the click is the index that the placed cell takes.
        int roots = editor.getGraph().getModel().getRootCount();
        MouseListener[] listeners = editor.getGraph().getMouseListeners();
        // The most recently added mouse listener gets a single click at (100, 50), and the placed
        // cell must be of the selected type and cover that point.
        listeners[listeners.length - 1].mouseClicked(
                new MouseEvent(editor.getGraph(), MouseEvent.MOUSE_CLICKED, 0, 0, 100, 50, 1, false));
        Object placed = editor.getGraph().getModel().getRootAt(roots);
        assertEquals(type, ((EfmComponent) ((DefaultGraphCell) placed).getUserObject()).getType());
        assertTrue(editor.getGraph().getCellBounds(placed).contains(100, 50));
    }
}
