/*
 * Collects eight global parameters in a form, parses them, runs one evaluation of a power
 * structure and opens a results dialog with the report and a one-row table. The Evaluate button
 * goes through readParameters, which returns null after a message when any field fails, and then
 * through the static evaluate, which other code can call directly with its own values. This dialog
 * stays open after each evaluation, so the parameters can be changed and evaluated again.
 */
package com.hp.desdac.sustainability.gui;

import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.sustainability.EmbeddedExergy;
import com.hp.desdac.sustainability.OperationalExergy;
import com.hp.desdac.sustainability.SustainabilityComponent;
import com.hp.desdac.sustainability.SustainabilityResults;
import com.hp.desdac.sustainability.Tco;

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

/**
 * Asks for the global parameters of the sustainability evaluation of a power or cooling model and
 * evaluates it: embedded and operational exergy, TCO (initial and operational cost) and system
 * efficiency.
 */
public class JDialogSustainabilityComponent extends JDialog {

    /**
     * The structure passed to evaluate on each press of Evaluate.
     */
    private ApplicationPowerStructure applicationPowerStructure;

    private JTextField jTextFieldMsle;
    private JTextField jTextFieldFwr;
    private JTextField jTextFieldAvailability;
    private JTextField jTextFieldAmbTemp;
    private JTextField jTextFieldCompTemp;
    private JTextField jTextFieldSystemOutputPower;
    private JTextField jTextFieldLifeTime;
    private JTextField jTextFieldEletricityCost;

    public JDialogSustainabilityComponent(Frame parent, boolean modal, ApplicationPowerStructure applicationPowerStructure) {
        super(parent, modal);
        this.applicationPowerStructure = applicationPowerStructure;
        initComponents();
    }

    /**
     * Adds a label and a ten-column field prefilled with value as one row of the two-column grid.
     */
    private JTextField addField(JPanel panel, String label, String value) {
        panel.add(new JLabel(label));
        JTextField field = new JTextField(value, 10);
        panel.add(field);
        return field;
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Sustainability Evaluation");
        JPanel jPanelFields = new JPanel(new GridLayout(0, 2, 6, 4));
        jPanelFields.setBorder(javax.swing.BorderFactory.createTitledBorder("Global Parameters"));
        // The defaults fill the form so an evaluation can run at once; fractions and percents are
        // passed on as typed, e.g. 10 for the waste-reuse fraction, not 0.1.
        jTextFieldMsle = addField(jPanelFields, "Manufacturing second-law efficiency:", "0.5");
        jTextFieldFwr = addField(jPanelFields, "Fraction of waste reused (%):", "10");
        jTextFieldAvailability = addField(jPanelFields, "Availability:", "0.99999");
        jTextFieldAmbTemp = addField(jPanelFields, "Ambient Operating Temperature(C):", "25");
        jTextFieldCompTemp = addField(jPanelFields, "Component Temperature(C):", "35");
        jTextFieldSystemOutputPower = addField(jPanelFields, "System Output Power(kw):", "100");
        jTextFieldLifeTime = addField(jPanelFields, "Total Lifetime (h):", "87600");
        jTextFieldEletricityCost = addField(jPanelFields, "Electricity Cost (per KWH):", "0.1");

        JButton jButtonOK = new JButton("Evaluate");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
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
        jPanelButtons.add(jButtonCancel);
        // Enter in any field presses Evaluate.
        getRootPane().setDefaultButton(jButtonOK);

        getContentPane().add(jPanelFields, BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * The array order must match the parameter order of evaluate, as jButtonOKActionPerformed
     * passes p[0] to p[7] by position; one bad field makes the whole read fail with null.
     */
    private double[] readParameters() {
        try {
            return new double[] { Double.parseDouble(jTextFieldMsle.getText().trim()),
                    Double.parseDouble(jTextFieldFwr.getText().trim()),
                    Double.parseDouble(jTextFieldAvailability.getText().trim()),
                    Double.parseDouble(jTextFieldAmbTemp.getText().trim()),
                    Double.parseDouble(jTextFieldCompTemp.getText().trim()),
                    Double.parseDouble(jTextFieldSystemOutputPower.getText().trim()),
                    Double.parseDouble(jTextFieldLifeTime.getText().trim()),
                    Double.parseDouble(jTextFieldEletricityCost.getText().trim()) };
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Incorret Number format.");
            return null;
        }
    }

    private void jButtonOKActionPerformed(ActionEvent evt) {
        // A null array means a message has already been shown; nothing is evaluated.
        double[] p = readParameters();
        if (p == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        SustainabilityResults results = evaluate(applicationPowerStructure, p[0], p[1], p[2], p[3], p[4], p[5], p[6],
                p[7], text);
        ArrayList<SustainabilityResults> arraySustainabilityResults = new ArrayList<SustainabilityResults>();
        arraySustainabilityResults.add(results);
        // The results dialog has no parent frame and is modal, so setVisible returns only after it
        // is closed.
        JDialogSustainabilityResults susResults = new JDialogSustainabilityResults(null, true, text.toString(),
                arraySustainabilityResults);
        susResults.setLocationRelativeTo(this);
        susResults.setVisible(true);
    }

    /**
     * One sustainability evaluation of the model: embedded exergy from the components' embedded
     * energy, operational exergy and input power from the power dependencies, TCO from the
     * producer prices and the input power. The report is appended to text.
     */
    public static SustainabilityResults evaluate(ApplicationPowerStructure applicationPowerStructure, double msle,
            double fwr, double availability, double ambTemp, double compTemp, double systemOutputPower,
            double lifeTime, double eletricityCost, StringBuilder text) {
        // Embedded exergy is built from msle, fwr and the structure alone.
        EmbeddedExergy embeddedExergy = new EmbeddedExergy(msle, fwr, applicationPowerStructure);
        double embExergy = embeddedExergy.computeEmbeddedExergy();

        // A SustainabilityComponent built for this run carries ambTemp, compTemp,
        // systemOutputPower, lifeTime and availability to OperationalExergy.
        SustainabilityComponent sustainabilityComponent = new SustainabilityComponent(ambTemp, compTemp,
                systemOutputPower, lifeTime, 0, availability);
        OperationalExergy operationalExergy = new OperationalExergy(sustainabilityComponent, applicationPowerStructure);
        double operExergy = operationalExergy.computeOperationalExergy();
        // The input power is read after computeOperationalExergy has run on the same object.
        double in = operationalExergy.getSystemInputPower();
        // System efficiency is output over input; e.g. 100 kW out and 125 kW in give 0.8.
        double ef = systemOutputPower / in;

        Tco tco = new Tco(eletricityCost, applicationPowerStructure);
        // The operational cost takes the input power, the lifetime in hours and that efficiency;
        // the initial cost takes no arguments beyond what Tco was built with.
        double operCost = tco.computeOperationalCost(in, lifeTime, ef);
        double iniCost = tco.computeInitialCost();

        // The report is appended, never cleared, so one builder can collect several evaluations;
        // lifetime exergy and total cost are sums of the two parts, e.g. 40 GJ embedded and 160 GJ
        // operational give 200 GJ.
        text.append("Exergy\n======\nEmbedded Exergy Consumption (GJ): ").append(embExergy)
                .append("\nOperational Exergy Consumption (GJ): ").append(operExergy)
                .append("\nLifetime Exergy Consumption (GJ): ").append(operExergy + embExergy)
                .append("\n\nTCO\n======\nInitial Cost: ").append(iniCost)
                .append("\nOperational Cost: ").append(operCost)
                .append("\nTotal Cost: ").append(operCost + iniCost)
                .append("\n\nAvailability: ").append(availability)
                .append("\nInput Power (kW): ").append(in)
                .append("\nSystem Efficiency: ").append(ef);

        SustainabilityResults results = new SustainabilityResults();
        results.setLegend("Results");
        results.setEmbeddedExergy(embExergy);
        results.setOperationalExergy(operExergy);
        results.setLifetimeExergy(operExergy + embExergy);
        results.setOperationalCost(operCost);
        results.setInitialCost(iniCost);
        results.setTotalCost(operCost + iniCost);
        results.setEfficiency(ef);
        // Availability is echoed from the input, not computed.
        results.setAvailability(availability);
        return results;
    }
}
