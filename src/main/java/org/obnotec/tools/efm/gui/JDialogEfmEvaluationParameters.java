/*
 * Collects three numbers, builds an EfmParameters from them, and either runs one evaluation or
 * hands them to the iterations dialog. The mode given at construction fixes the title, whether the
 * electricity-cost field is shown, and which branch evaluate takes. After OK, the text report and
 * the EfmResults list that evaluate produces go to a JDialogEfmResults. Input errors show a
 * message and keep this dialog open. A successful OK or Iterations click closes it before the next
 * dialog opens.
 */
package org.obnotec.tools.efm.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.obnotec.tools.efm.analisys.engine.Cost;
import org.obnotec.tools.efm.analisys.engine.Exergy;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmParameters;
import org.obnotec.tools.efm.entities.EfmResults;

import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;

/**
 * Asks for the global parameters of an EFM evaluation (electricity cost, period, availability) and
 * runs it: mode 1 the cost evaluation, mode 2 the exergy evaluation, mode 3 the combined
 * evaluation (energy flow, exergy, cost, efficiency, nines, downtime). "Iterations" hands the same
 * parameters to JDialogEfmEvaluationParametersWithIteractions, which varies one of them.
 */
public class JDialogEfmEvaluationParameters extends JDialog {

    /**
     * Mode values for the constructor; any value other than COST or EXERGY is handled as combined
     * by both initComponents and evaluate.
     */
    public static final int COST = 1;
    public static final int EXERGY = 2;
    public static final int COMBINED = 3;

    /**
     * Kept to place follow-up dialogs and, in combined mode, to reach the open project when it is
     * a JFrameDesdacTool.
     */
    private Frame parent;
    private ApplicationEFM applicationEFM;
    private int mode;
    private JTextField jTextFieldEletricityCost;
    private JTextField jTextFieldPeriod;
    private JTextField jTextFieldAvailability;

    public JDialogEfmEvaluationParameters(Frame parent, boolean modal, ApplicationEFM applicationEFM, int mode) {
        super(parent, modal);
        this.parent = parent;
        this.applicationEFM = applicationEFM;
        this.mode = mode;
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        if (mode == COST) {
            setTitle("Cost Evaluation");
        } else if (mode == EXERGY) {
            setTitle("Exergy Evaluation");
        } else {
            setTitle("Combined Evaluation");
        }
        // Defaults: 0.1 per kWh, 8760 h (one 365-day year) and an availability of 0.99999.
        jTextFieldEletricityCost = new JTextField("0.1", 10);
        jTextFieldPeriod = new JTextField("8760", 10);
        jTextFieldAvailability = new JTextField("0.99999", 10);

        // Grid of label-field pairs; 0 rows lets it grow by as many pairs as are added.
        JPanel jPanelFields = new JPanel(new GridLayout(0, 2, 6, 6));
        jPanelFields.setBorder(javax.swing.BorderFactory.createTitledBorder("Evaluation Parameters"));
        // In exergy mode the cost field is hidden but still read by readParameters, so there it
        // always parses its default.
        if (mode != EXERGY) {
            jPanelFields.add(new JLabel("Electricity Cost (per kWh):"));
            jPanelFields.add(jTextFieldEletricityCost);
        }
        jPanelFields.add(new JLabel("Period (h):"));
        jPanelFields.add(jTextFieldPeriod);
        jPanelFields.add(new JLabel("Availability:"));
        jPanelFields.add(jTextFieldAvailability);

        JButton jButtonOK = new JButton("OK");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });
        JButton jButtonIterations = new JButton("Iterations...");
        jButtonIterations.setToolTipText("Evaluate over a range of one parameter");
        jButtonIterations.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonIterationsActionPerformed(evt);
            }
        });
        JButton jButtonCancel = new JButton("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel jPanelButtons = new JPanel();
        jPanelButtons.add(jButtonOK);
        jPanelButtons.add(jButtonIterations);
        jPanelButtons.add(jButtonCancel);
        getRootPane().setDefaultButton(jButtonOK);

        getContentPane().add(jPanelFields, BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Returns null after showing a message when input is bad, and both callers stop on null; all
     * three fields are parsed before the range check, so a format error is reported first.
     */
    private EfmParameters readParameters() {
        try {
            double eletricityCost = Double.parseDouble(jTextFieldEletricityCost.getText().trim());
            double period = Double.parseDouble(jTextFieldPeriod.getText().trim());
            double availability = Double.parseDouble(jTextFieldAvailability.getText().trim());
            // Availability is a fraction with both ends allowed: 0 and 1 pass, 1.5 or -0.1 are
            // rejected; cost and period get no range check.
            if (availability < 0 || availability > 1) {
                JOptionPane.showMessageDialog(this, "The availability must be between 0 and 1.");
                return null;
            }
            return new EfmParameters(eletricityCost, period, availability);
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Incorret Number format.");
            return null;
        }
    }

    private void jButtonOKActionPerformed(ActionEvent evt) {
        EfmParameters efmParameters = readParameters();
        if (efmParameters == null) {
            return;
        }
        ArrayList<EfmResults> arrayEfmResults = new ArrayList<EfmResults>();
        // The evaluation runs while this dialog is still showing; it is disposed only afterwards.
        String result = evaluate(efmParameters, arrayEfmResults);
        dispose();
        // The results dialog has no owner and is placed relative to this dialog's parent instead.
        JDialogEfmResults susResults = new JDialogEfmResults(null, true, result, arrayEfmResults);
        susResults.setLocationRelativeTo(parent);
        susResults.setVisible(true);
    }

    private void jButtonIterationsActionPerformed(ActionEvent evt) {
        EfmParameters efmParameters = readParameters();
        if (efmParameters == null) {
            return;
        }
        dispose();
        // Arguments follow that dialog's order: availability, period, then electricity cost.
        JDialogEfmEvaluationParametersWithIteractions dialog = new JDialogEfmEvaluationParametersWithIteractions(parent,
                true, efmParameters.getAvailability(), efmParameters.getTime(), efmParameters.getEletricityCost(),
                applicationEFM);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    /**
     * Runs the evaluation of this dialog's mode, adds its entry to arrayEfmResults and returns the
     * report text.
     */
    public String evaluate(EfmParameters efmParameters, ArrayList<EfmResults> arrayEfmResults) {
        // Starts empty and gains one report block per result.
        String result = "";
        double time = efmParameters.getTime();
        double availability = efmParameters.getAvailability();
        // Cost mode: the total is the sum of the two costs, e.g. 1000 initial plus 250 operational
        // gives 1250.
        if (mode == COST) {
            EfmResults efmResults = new EfmResults();
            Cost cost = new Cost(efmParameters.getEletricityCost(), applicationEFM);
            double iniCost = cost.computeInitialCost();
            double operCost = cost.computeOperationalCost(time, efmParameters.getEletricityCost(), availability);
            result += "Cost\n======\n" + "Initial Cost: " + iniCost + "\nOperational Cost: " + operCost
                    + "\nTotal Cost: " + (operCost + iniCost) + "\n";
            result += "\nPower Consumed: " + cost.getEnergyConsumed();
            efmResults.setLegend("Results");
            efmResults.setInitialCost(iniCost);
            efmResults.setOperationalCost(operCost);
            efmResults.setTotalCost(operCost + iniCost);
            efmResults.setAvailability(availability);
            arrayEfmResults.add(efmResults);
        } else if (mode == EXERGY) {
            EfmResults efmResults = new EfmResults();
            Exergy exergy = new Exergy(applicationEFM);
            double embExergy = exergy.computeEmbeddedExergy();
            double operExergy = exergy.computeOperationalExergy(time, availability);
            result += "Exergy\n======\n" + "Embedded Exergy: " + embExergy + "\nOperational Exergy: " + operExergy
                    + "\nTotal Exergy: " + (operExergy + embExergy) + "\n";
            efmResults.setLegend("Results");
            efmResults.setEmbeddedExergy(embExergy);
            efmResults.setOperationalExergy(operExergy);
            efmResults.setLifetimeExergy(embExergy + operExergy);
            efmResults.setAvailability(availability);
            arrayEfmResults.add(efmResults);
        } else {
            ProjectDesdac projectDesdac = null;
            // With a JFrameDesdacTool parent, its current project is analysed; otherwise a new
            // ProjectDesdac wraps only this application, so efmAnalysis has a project to work on.
            if (parent instanceof JFrameDesdacTool) {
                projectDesdac = ((JFrameDesdacTool) parent).getProjectDesdac();
            } else {
                projectDesdac = new ProjectDesdac();
                projectDesdac.setAppEFM(applicationEFM);
            }
            ArrayList<EfmResults> results = JFrameDesdacTool.efmAnalysis(projectDesdac, efmParameters);
            // efmAnalysis may return several results; each adds its own block in order, and all of
            // them are passed on below.
            for (EfmResults efmResults : results) {
                result += "Energy Flow\n======\nEnergy Flow Success is " + efmResults.isEnergyFlow() + "\n";
                result += "\nExergy\n======\n" + "Embedded Exergy: " + efmResults.getEmbeddedExergy()
                        + "\nOperational Exergy: " + efmResults.getOperationalExergy() + "\nTotal Exergy: "
                        + efmResults.getLifetimeExergy() + "\n";
                result += "\nCost\n======\n" + "Initial Cost: " + efmResults.getInitialCost() + "\nOperational Cost: "
                        + efmResults.getOperationalCost() + "\nTotal Cost: " + efmResults.getTotalCost() + "\n";
                result += "\nAvailability: " + efmResults.getAvailability();
                result += "\nNumber of 9s: " + efmResults.getNumber9s();
                // Downtime uses the result's availability and the entered period: 0.99999 over
                // 8760 h gives about 0.0876 h.
                result += "\nDowntime (h): " + ((1 - efmResults.getAvailability()) * time);
                result += "\nSystem Efficiency: " + efmResults.getEfficiency() + "\n";
            }
            arrayEfmResults.addAll(results);
        }
        return result;
    }
}
