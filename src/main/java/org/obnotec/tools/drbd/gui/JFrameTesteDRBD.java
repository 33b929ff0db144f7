/*
 * Shows the DRBD editor window, where DRBDView fills the toolbar and the drawing panel and a Solve
 * button is appended to that toolbar. Solve converts the drawn model to a script, appends an
 * availability metric, evaluates the script and shows the solved value or the error.
 */
package org.obnotec.tools.drbd.gui;

import java.awt.BorderLayout;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.obnotec.tools.drbd.DRBDGraphicalModel;
import org.obnotec.tools.drbd.DRBDView;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.Script;

/**
 * The window of the DRBD editor (DRBDView's main): the DRBD toolbar and drawing, and Solve, which
 * turns the drawn DRBD into a script and solves its steady-state availability.
 */
public class JFrameTesteDRBD extends JFrame {

    private final DRBDView drbdView;

    public JFrameTesteDRBD() {
        super("DRBD Editor");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JToolBar toolbar = new JToolBar();
        JPanel panel = new JPanel(new BorderLayout());
        drbdView = new DRBDView(panel, toolbar);
        JButton solve = new JButton("Solve");
        solve.addActionListener(e -> showAvailability());
        toolbar.add(solve);
        getContentPane().add(toolbar, BorderLayout.NORTH);
        getContentPane().add(panel, BorderLayout.CENTER);
        setSize(900, 600);
        setLocationRelativeTo(null);
    }

    private void showAvailability() {
        try {
            // This runs on the event dispatch thread, so the window does not respond until solving
            // ends; any exception is printed and shown.
            double availability = solveAvailability(drbdView.getDrbdModel());
            JOptionPane.showMessageDialog(this, "Steady-state availability: " + availability, "DRBD", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "The DRBD could not be solved: " + ex, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes the DRBD as a script model with an availability metric and solves it.
     */
    public static double solveAvailability(DRBDGraphicalModel drbdModel) {
        String script = drbdModel.convertToScript();
        // Keeps the text before the last '}', adds the metric line and a new closing brace; any
        // text after that brace is dropped. A script with no '}' makes substring throw.
        script = script.substring(0, script.lastIndexOf('}')) + "\tmetric av = availability;\n}\n";
        ExecutionRuntime runtime = new ExecutionRuntime();
        runtime.evaluateScript(new Script(script));
        // The script has to declare its model as "Model" for this lookup, and "av" is the metric
        // added above.
        Model model = runtime.getModel("Model");
        return model.getMetric("av").solve();
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(() -> new JFrameTesteDRBD().setVisible(true));
    }
}
