/*
 * Lets the user sweep one input of the data-center sustainability model over a range and compare
 * the results value by value. Construction fills the component list from the power-structure
 * graph, and the radio buttons and combo-box handlers keep at most one of two modes selected: a
 * global parameter, or a parameter of one named component. On OK, jButtonOKActionPerformed reads
 * the initial value, final value and step, and writes each value in turn into the chosen field or
 * live component. For each value it rebuilds the RBD and recomputes availability, embedded and
 * operational exergy and TCO, collecting a text report and one SustainabilityResults. A finally
 * block then puts the swept values back, and a modal JDialogSustainabilityResults shows the report
 * and the list.
 */
package com.hp.desdac.sustainability.gui;

import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.powerstructure.entities.DataCenterComponent;
import com.hp.desdac.powerstructure.gui.graphview.GraphEdXPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphicalConnectionDataCenter;
import com.hp.desdac.sustainability.EmbeddedExergy;
import com.hp.desdac.sustainability.OperationalExergy;
import com.hp.desdac.sustainability.SustainabilityComponent;
import com.hp.desdac.sustainability.SustainabilityResults;
import com.hp.desdac.sustainability.Tco;
import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.obnotec.tools.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.rbd.blocks.bounds.SDPMethod;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * The two modes are plain radio buttons with no ButtonGroup. Each handler below sets one and
 * clears the other by hand, and jButtonOKActionPerformed tests the global button first.
 */
public class JDialogSustainabilityParameterEvaluation extends JDialog {

    /**
     * Hold the global inputs the sweep starts from. The global sweep overwrites one of them on
     * every pass, and availability is overwritten by the RBD result on every pass unless it is
     * the one swept.
     */
    private double fwr, msle, availability, ambTemp, systemOutputPower, lifeTime, eletricityCost, compTemp;
    private ProjectDesdac projectDesdac;
    /**
     * Supplies translateRBD, which every sweep pass calls before the availability is computed, and
     * the project read at construction.
     */
    private JFrameDesdacTool jFrameDesdacTool;
    /**
     * Source of the data-center graph that fills the component list and is searched by name on OK.
     * It is also the power structure handed to EmbeddedExergy, OperationalExergy and Tco on every
     * pass.
     */
    private ApplicationPowerStructure applicationPowerStructure;

    /** Creates new form JDialogSustainabilityParameterEvaluation */
    public JDialogSustainabilityParameterEvaluation(Frame parent, boolean modal, double fwr, double msle, double availability, double ambTemp, double systemOutputPower, double lifeTime, double eletricityCost, double compTemp, JFrameDesdacTool jFrameDesdacTool, ApplicationPowerStructure applicationPowerStructure) {

        super(parent, modal);

        // Must run first, because it creates jComboBoxComponent and the radio buttons that
        // setComboBox and the lines below use.
        initComponents();

        this.fwr = fwr;
        this.msle = msle;
        this.availability = availability;
        this.ambTemp = ambTemp;
        this.systemOutputPower = systemOutputPower;
        this.lifeTime = lifeTime;
        this.eletricityCost = eletricityCost;
        this.compTemp = compTemp;
        this.projectDesdac = jFrameDesdacTool.getProjectDesdac();
        this.jFrameDesdacTool = jFrameDesdacTool;
        this.applicationPowerStructure = applicationPowerStructure;

        // Needs applicationPowerStructure, so it comes after the field assignments. The component
        // list is read once here and is not refreshed while the dialog stays open.
        setComboBox();
        // With both buttons cleared no mode is chosen, so OK does nothing until a combo box or
        // radio button selects one.
        jRadioButtonGlobalParameter.setSelected(false);
        jRadioButtonComponent.setSelected(false);
    }

    /**
     * Builds a fresh GraphicalConnectionDataCenter from the graph view and collects the getName
     * values of its components. OK later finds the chosen component again by comparing against
     * these same names, so the list and the lookup must draw on the same values.
     */
    private void setComboBox() {
        GraphEdXPowerDataCenter graphEdXDataCenter = applicationPowerStructure.getGraphViewDataCenter().getApp();
        GraphicalConnectionDataCenter graphicalConnectionDataCenter = GraphicalConnectionDataCenter.createGraphicalConnectionDataCenter(graphEdXDataCenter);
        ArrayList<String> components = new ArrayList<String>();
        for (int i = 0; i < graphicalConnectionDataCenter.getComponentGraphicalElements().size(); i++) {
            String type = graphicalConnectionDataCenter.getComponentGraphicalElements().get(i).getDataCenterComponent().getType();
            //Filter SourcePoint and TargetPoint
            if (type.equals("SourcePoint") || type.equals("TargetPoint")) {
                continue;
            } else {
                String componentName = graphicalConnectionDataCenter.getComponentGraphicalElements().get(i).getDataCenterComponent().getName();
                components.add(componentName);
            }
        }
        // Plain String order, which is case-sensitive: "Rack10" sorts before "Rack2", and "UPS"
        // before "rack".
        Collections.sort(components);
        for (int i = 0; i < components.size(); i++) {
            // Appended after the prompt, so the prompt stays at index 0, the index OK treats as no
            // selection. A name that occurs twice is listed twice.
            jComboBoxComponent.addItem(components.get(i));
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jComboBoxGlobalParameter = new JComboBox<>();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jTextFieldInitial = new JTextField();
        jTextFieldFinal = new JTextField();
        jTextFieldStep = new JTextField();
        jComboBoxComponent = new JComboBox<>();
        jComboBoxComponentParameter = new JComboBox<>();
        jRadioButtonComponent = new JRadioButton();
        jRadioButtonGlobalParameter = new JRadioButton();
        jButtonOK = new JButton();
        jButtonCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Evaluation"));

        // Index 0 is a prompt that OK rejects. The other labels are compared as strings in
        // jButtonOKActionPerformed, so renaming one here without changing the matching equals
        // there leaves every pass of that sweep unchanged.
        jComboBoxGlobalParameter.setModel(new DefaultComboBoxModel<>(new String[] { "Select a Global Parameter", "Manufacturing second-law efficiency", "Fraction of waste reused (%)", "Availability", "Ambient Operating Temperature(C)", "System Output Power(kw)", "Total Lifetime (h)", "Electricity Cost (per KWH)" }));
        jComboBoxGlobalParameter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxGlobalParameterActionPerformed(evt);
            }
        });

        jLabel1.setText("Initial Value:");

        jLabel2.setText("Final Value:");

        jLabel3.setText("Step:");

        jComboBoxComponent.setModel(new DefaultComboBoxModel<>(new String[] { "Select a Component" }));
        jComboBoxComponent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxComponentActionPerformed(evt);
            }
        });

        // Only the six named entries are matched by the setter chain in the component sweep. The
        // prompt and the trailing blank entry match none, so a sweep with either selected repeats
        // the same calculation for every value.
        jComboBoxComponentParameter.setModel(new DefaultComboBoxModel<>(new String[] { "Select a Component Parameter", "Efficiency(%)", "Embedded Energy(GJ)", "Max. Power(kW)", "MTTF", "MTTR", "Retail Price", " " }));
        // Enabled only while component mode is selected by the component combo or radio handlers.
        // Choosing global mode disables it again.
        jComboBoxComponentParameter.setEnabled(false);

        jRadioButtonComponent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonComponentActionPerformed(evt);
            }
        });

        jRadioButtonGlobalParameter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonGlobalParameterActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3))
                            .addGap(18, 18, 18)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jTextFieldInitial, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)
                                .addComponent(jTextFieldFinal, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)
                                .addComponent(jTextFieldStep, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)))
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(jRadioButtonGlobalParameter)
                                .addComponent(jRadioButtonComponent))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(jComboBoxComponent, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jComboBoxComponentParameter, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jComboBoxGlobalParameter, GroupLayout.Alignment.TRAILING, 0, 255, Short.MAX_VALUE))))
                    .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jComboBoxComponent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(jComboBoxComponentParameter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jRadioButtonComponent))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jComboBoxGlobalParameter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jRadioButtonGlobalParameter))
                    .addPreferredGap(ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(jTextFieldInitial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(jTextFieldFinal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(jTextFieldStep, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(42, 42, 42))
        );

        jButtonOK.setText("Ok");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(82, 82, 82)
                            .addComponent(jButtonOK, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButtonCancel))
                        .addGroup(layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(13, 13, 13)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButtonOK)
                        .addComponent(jButtonCancel))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Switches to global mode whenever the global combo fires, including when its prompt is
     * picked. In that case OK reports the missing choice.
     */
    private void jComboBoxGlobalParameterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxGlobalParameterActionPerformed

        // JComboBox notifies its action listeners on every setSelectedIndex call, so this runs the
        // component combo's handler, which selects component mode. The three lines after must come
        // later to put global mode back.
        jComboBoxComponent.setSelectedIndex(0);
        jRadioButtonGlobalParameter.setSelected(true);
        jRadioButtonComponent.setSelected(false);
        jComboBoxComponentParameter.setEnabled(false);

    }//GEN-LAST:event_jComboBoxGlobalParameterActionPerformed

    /**
     * Runs the whole sweep on the event thread, so the dialog does not respond until every pass
     * has finished. Each branch builds the report and the list in step: one header per value, and
     * one SustainabilityResults per value whose calculation succeeds.
     */
    private void jButtonOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed

        ArrayList<SustainabilityResults> arraySustainabilityResults = new ArrayList<>();

        // The global button is tested first, and the handlers never leave both buttons selected.
        if (jRadioButtonGlobalParameter.isSelected()) {

            int selected = jComboBoxGlobalParameter.getSelectedIndex();

            // Index 0 is the prompt.
            if (selected != 0) {

                double initialValue, finalValue, step;

                // Parsed before the try, so a non-numeric entry throws NumberFormatException out
                // of this handler before any pass runs. The catch inside the loop covers only the
                // calculations.
                initialValue = Double.parseDouble(jTextFieldInitial.getText());
                finalValue = Double.parseDouble(jTextFieldFinal.getText());
                step = Double.parseDouble(jTextFieldStep.getText());

                // A zero or negative step would never move initialValue past finalValue, so the
                // loop would not end. The check returns before any field is changed.
                if (step <= 0) {
                    JOptionPane.showMessageDialog(null, "The step must be positive.");
                    return;
                }

                String result = "";
                double embExergy;
                double ef = 0.0;

                // Runs once per value from initial to final inclusive, adding step each time.
                // Initial 10, final 30, step 10 gives passes at 10, 20 and 30. If initial exceeds
                // final there are no passes and the results dialog opens empty. A step that is
                // not positive is refused above.
                // Fractional steps accumulate rounding: initial 0.1 with step 0.2 gives a second
                // value of 0.30000000000000004, which can push the sweep past the final value one
                // pass early.
                // The finally below puts the global inputs back when the sweep ends.
                double msleBefore = msle, fwrBefore = fwr, availabilityBefore = availability, ambTempBefore = ambTemp,
                        outputPowerBefore = systemOutputPower, lifeTimeBefore = lifeTime, costBefore = eletricityCost;
                try {
                while (initialValue <= finalValue) {

                    // The selected label picks which field this pass writes; compTemp is not
                    // offered and stays fixed. msle and fwr reach the results through
                    // EmbeddedExergy. ambTemp, systemOutputPower, lifeTime and availability reach
                    // them through the SustainabilityComponent built on each pass, and
                    // systemOutputPower and lifeTime also feed the efficiency and the operational
                    // cost. eletricityCost reaches them through Tco.
                    if (jComboBoxGlobalParameter.getSelectedItem().toString().equals("Manufacturing second-law efficiency")) {
                        msle = initialValue;
                    } else if (jComboBoxGlobalParameter.getSelectedItem().toString().equals("Fraction of waste reused (%)")) {
                        fwr = initialValue;
                    } else if (jComboBoxGlobalParameter.getSelectedItem().toString().equals("Availability")) {
                        availability = initialValue;
                    } else if (jComboBoxGlobalParameter.getSelectedItem().toString().equals("Ambient Operating Temperature(C)")) {
                        ambTemp = initialValue;
                    } else if (jComboBoxGlobalParameter.getSelectedItem().toString().equals("System Output Power(kw)")) {
                        systemOutputPower = initialValue;
                    } else if (jComboBoxGlobalParameter.getSelectedItem().toString().equals("Total Lifetime (h)")) {
                        lifeTime = initialValue;
                    } else if (jComboBoxGlobalParameter.getSelectedItem().toString().equals("Electricity Cost (per KWH)")) {
                        eletricityCost = initialValue;
                    }

                    result += "----------------------------------------------\n";
                    // The header records this pass's value before the step is added.
                    result += jComboBoxGlobalParameter.getSelectedItem().toString() + "= " + initialValue;

                    SustainabilityResults sustainabilityResults = new SustainabilityResults();
                    // The legend carries the same value, without the space, for the entry in the
                    // results list.
                    sustainabilityResults.setLegend(jComboBoxGlobalParameter.getSelectedItem().toString() + "=" + initialValue);

                    // Advanced before the calculation, so a pass whose calculation throws
                    // NumberFormatException still moves the sweep on. The last-pass test near the
                    // end of the try also relies on initialValue already holding the next value.
                    initialValue += step;

                    try {
                        // Called before the calculator is built from GraphViewRBD.app's model, so
                        // each pass computes its availability from the model as translated after
                        // that pass's value was written.
                        jFrameDesdacTool.translateRBD();

                        InterfaceCalculatorRBD icalculatorRBD = new SDPMethod(GraphViewRBD.app.getRBDModel());

                        // The availability field is replaced by the RBD result on every pass,
                        // unless availability itself is swept. This is the value passed to
                        // SustainabilityComponent and reported.
                        if (!jComboBoxGlobalParameter.getSelectedItem().toString().equals("Availability")) {
                            availability = icalculatorRBD.getAvailability();
                        }

                        // Built from msle and fwr as they stand for this pass.
                        EmbeddedExergy embeddedExergy = new EmbeddedExergy(msle, fwr, this.applicationPowerStructure);

                        embExergy = embeddedExergy.computeEmbeddedExergy();

                        result += "\n\nExergy\n======\nEmbedded Exergy Consumption (GJ): " + embExergy;

                        double systemEfficiency = 0;

                        // systemEfficiency goes in as 0. The efficiency that is reported is ef,
                        // derived below from the input power that OperationalExergy returns.
                        SustainabilityComponent sustainabilityComponent = new SustainabilityComponent(ambTemp, compTemp, systemOutputPower, lifeTime, systemEfficiency, availability);

                        OperationalExergy operationalExergy = new OperationalExergy(sustainabilityComponent, this.applicationPowerStructure);

                        double operExergy = operationalExergy.computeOperationalExergy();

                        double in = operationalExergy.getSystemInputPower(), out = systemOutputPower;

                        // Output power over input power: 100 kW out with 125 kW in gives 0.8. The
                        // division is in double, so an input of 0 gives Infinity or NaN rather
                        // than an exception.
                        ef = out / in;

                        result += "\nOperational Exergy Consumption (GJ): " + operExergy;

                        // Sum of both exergies: 120 GJ operational plus 30 GJ embedded gives 150
                        // GJ.
                        double lifeTimeExergy = operExergy + embExergy;

                        result += "\nLifetime Exergy Consumption (GJ): " + lifeTimeExergy;

                        Tco tCO = new Tco(eletricityCost, this.applicationPowerStructure);

                        // Takes this pass's input power, lifetime and ef. The total cost stored
                        // below is this value plus the initial cost.
                        double operCost = tCO.computeOperationalCost(in, lifeTime, ef);

                        double iniCost = tCO.computeInitialCost();

                        result += "\n\nTCO\n======\n"
                                + "Initial Cost: " + iniCost
                                + "\nOperational Cost: " + operCost
                                + "\nTotal Cost: " + (operCost + iniCost)
                                + "\n";

                        result += "\nAvailability: " + availability;

                        // initialValue already holds the next value, so this is true only on the
                        // last pass, whose block ends without the blank lines that separate
                        // passes. With 10 to 30 in steps of 10, the pass at 30 leaves 40, so its
                        // block closes the report.
                        if (initialValue > finalValue) {
                            result += "\nSystem Efficiency: " + ef;
                        } else {
                            result += "\nSystem Efficiency: " + ef + "\n\n";
                        }

                        sustainabilityResults.setEmbeddedExergy(embExergy);
                        sustainabilityResults.setOperationalExergy(operExergy);
                        sustainabilityResults.setLifetimeExergy(lifeTimeExergy);
                        sustainabilityResults.setOperationalCost(operCost);
                        sustainabilityResults.setInitialCost(iniCost);
                        sustainabilityResults.setTotalCost((operCost + iniCost));
                        sustainabilityResults.setEfficiency(ef);
                        sustainabilityResults.setAvailability(availability);

                        // Added only when every calculation succeeded, so the list can hold fewer
                        // entries than the report has headers.
                        arraySustainabilityResults.add(sustainabilityResults);

                    } catch (NumberFormatException e) {
                        // Shown once for each failing pass. That pass's header is already in the
                        // report, and the sweep carries on with the next value.
                        JOptionPane.showMessageDialog(null, "Incorret Number format.");
                    }

                }
                } finally {
                    // Runs on normal completion and on any exception, so an exception from the
                    // calculators still leaves the globals as they were. In that case the results
                    // dialog below is not shown.
                    msle = msleBefore;
                    fwr = fwrBefore;
                    availability = availabilityBefore;
                    ambTemp = ambTempBefore;
                    systemOutputPower = outputPowerBefore;
                    lifeTime = lifeTimeBefore;
                    eletricityCost = costBefore;
                }

                // Modal, so setVisible blocks until the results dialog closes. This dialog stays
                // open for another run, which starts from the same global inputs.
                JDialogSustainabilityResults susResults = new JDialogSustainabilityResults(null, true, result, arraySustainabilityResults);
                // The results dialog has no owner and is only placed over this one.
                susResults.setLocationRelativeTo(this);
                susResults.setVisible(true);

            } else {
                // The global combo is still at its prompt.
                JOptionPane.showMessageDialog(null, "Select a Parameter");
            }

        } else if (jRadioButtonComponent.isSelected()) {

            // Only the component combo is checked here; the parameter combo's entry is used as it
            // stands.
            int selected = jComboBoxComponent.getSelectedIndex();

            if (selected != 0) {

                String componentName = jComboBoxComponent.getSelectedItem().toString();
                // Read once, so every pass of the sweep writes the same parameter.
                String componentParameter = jComboBoxComponentParameter.getSelectedItem().toString();
                String name;

                GraphEdXPowerDataCenter graphEdXDataCenter = applicationPowerStructure.getGraphViewDataCenter().getApp();
                GraphicalConnectionDataCenter graphicalConnectionDataCenter = GraphicalConnectionDataCenter.createGraphicalConnectionDataCenter(graphEdXDataCenter);
                DataCenterComponent dataCenterComponent = null;
                SustainabilityComponent sustainabilitycomponent = null;

                // Searches a freshly built connection view for the first component whose name
                // equals the chosen entry. When names are duplicated, the first match is the one
                // swept.
                for (int i = 0; i < graphicalConnectionDataCenter.getComponentGraphicalElements().size(); i++) {
                    name = graphicalConnectionDataCenter.getComponentGraphicalElements().get(i).getDataCenterComponent().getName();
                    if (name.equals(componentName)) {
                        dataCenterComponent = graphicalConnectionDataCenter.getComponentGraphicalElements().get(i).getDataCenterComponent();
                        sustainabilitycomponent = dataCenterComponent.getSustainabilityComponent();
                        break;
                    }
                }

                double initialValue, finalValue, step;

                // Same parsing and step rule as the global sweep; nothing has been written to the
                // component when these can fail.
                initialValue = Double.parseDouble(jTextFieldInitial.getText());
                finalValue = Double.parseDouble(jTextFieldFinal.getText());
                step = Double.parseDouble(jTextFieldStep.getText());

                if (step <= 0) {
                    JOptionPane.showMessageDialog(null, "The step must be positive.");
                    return;
                }

                String result = "";
                double embExergy;
                double ef = 0;
                // The swept parameter is written into the live component; the finally below puts
                // the component's own values back when the sweep ends.
                double mttr = dataCenterComponent.getMttr(), mttf = dataCenterComponent.getMttf(),
                        maxPower = sustainabilitycomponent.getMaxPower(), deliEff = sustainabilitycomponent.getDeliEff(),
                        embeddedEnergy = sustainabilitycomponent.getEmbeddedEnergy(), producerPrice = sustainabilitycomponent.getProducerPrice();

                try {
                while (initialValue <= finalValue) {

                    // MTTR and MTTF are set on the DataCenterComponent and the other four on its
                    // SustainabilityComponent, each as entered. For example, "Efficiency(%)" with
                    // 95 writes 95 to deliEff, and "Retail Price" writes producerPrice.
                    if (componentParameter.equals("MTTR")) {
                        dataCenterComponent.setMttr(initialValue);
                    } else if (componentParameter.equals("MTTF")) {
                        dataCenterComponent.setMttf(initialValue);
                    } else if (componentParameter.equals("Max. Power(kW)")) {
                        sustainabilitycomponent.setMaxPower(initialValue);
                    } else if (componentParameter.equals("Efficiency(%)")) {
                        sustainabilitycomponent.setDeliEff(initialValue);
                    } else if (componentParameter.equals("Embedded Energy(GJ)")) {
                        sustainabilitycomponent.setEmbeddedEnergy(initialValue);
                    } else if (componentParameter.equals("Retail Price")) {
                        sustainabilitycomponent.setProducerPrice(initialValue);
                    }

                    result += "----------------------------------------------\n";
                    // The report header names the component, but the legend below carries only the
                    // parameter and value.
                    result += componentName + " " + componentParameter + "= " + initialValue;

                    SustainabilityResults sustainabilityResults = new SustainabilityResults();
                    sustainabilityResults.setLegend(componentParameter + "=" + initialValue);

                    initialValue += step;

                    try {
                        // Same order as the global sweep: translation first, then a new calculator
                        // on the translated model.
                        jFrameDesdacTool.translateRBD();

                        InterfaceCalculatorRBD icalculatorRBD = new SDPMethod(GraphViewRBD.app.getRBDModel());

                        // In this mode availability is always the RBD result. The finally below
                        // puts back only the component's values, so after the sweep the
                        // availability field keeps the last pass's result.
                        availability = icalculatorRBD.getAvailability();

                        EmbeddedExergy embeddedExergy = new EmbeddedExergy(msle, fwr, this.applicationPowerStructure);

                        embExergy = embeddedExergy.computeEmbeddedExergy();

                        result += "\n\nExergy\n======\nEmbedded Exergy Consumption (GJ): " + embExergy;

                        double systemEfficiency = 0;

                        // The system-level inputs are the dialog's globals and stay the same on
                        // every pass. Only the edited component and the availability differ
                        // between passes.
                        SustainabilityComponent sustainabilityComponent = new SustainabilityComponent(ambTemp, compTemp, systemOutputPower, lifeTime, systemEfficiency, availability);

                        OperationalExergy operationalExergy = new OperationalExergy(sustainabilityComponent, this.applicationPowerStructure);

                        double operExergy = operationalExergy.computeOperationalExergy();

                        double in = operationalExergy.getSystemInputPower(), out = systemOutputPower;

                        ef = out / in;

                        result += "\nOperational Exergy Consumption (GJ): " + operExergy;

                        double lifeTimeExergy = operExergy + embExergy;

                        result += "\nLifetime Exergy Consumption (GJ): " + lifeTimeExergy;

                        Tco tCO = new Tco(eletricityCost, this.applicationPowerStructure);

                        double operCost = tCO.computeOperationalCost(in, lifeTime, ef);

                        double iniCost = tCO.computeInitialCost();

                        result += "\n\nTCO\n======\n"
                                + "Initial Cost: " + iniCost
                                + "\nOperational Cost: " + operCost
                                + "\nTotal Cost: " + (operCost + iniCost)
                                + "\n";

                        result += "\nAvailability: " + availability;

                        // As in the global sweep, this is true only on the last pass.
                        if (initialValue > finalValue) {
                            result += "\nSystem Efficiency: " + ef;
                        } else {
                            result += "\nSystem Efficiency: " + ef + "\n\n";
                        }

                        sustainabilityResults.setEmbeddedExergy(embExergy);
                        sustainabilityResults.setOperationalExergy(operExergy);
                        sustainabilityResults.setLifetimeExergy(lifeTimeExergy);
                        sustainabilityResults.setOperationalCost(operCost);
                        sustainabilityResults.setInitialCost(iniCost);
                        sustainabilityResults.setTotalCost((operCost + iniCost));
                        sustainabilityResults.setEfficiency(ef);
                        sustainabilityResults.setAvailability(availability);

                        arraySustainabilityResults.add(sustainabilityResults);

                    } catch (NumberFormatException e) {
                        JOptionPane.showMessageDialog(null, "Incorret Number format.");
                    }

                }
                } finally {
                    // Puts back all six values captured before the loop, whichever one was swept,
                    // on normal completion and on any exception.
                    dataCenterComponent.setMttr(mttr);
                    dataCenterComponent.setMttf(mttf);
                    sustainabilitycomponent.setMaxPower(maxPower);
                    sustainabilitycomponent.setDeliEff(deliEff);
                    sustainabilitycomponent.setEmbeddedEnergy(embeddedEnergy);
                    sustainabilitycomponent.setProducerPrice(producerPrice);
                }

                // Shows the component sweep in the same modal results dialog as the global sweep,
                // placed over this one.
                JDialogSustainabilityResults susResults = new JDialogSustainabilityResults(null, true, result, arraySustainabilityResults);
                susResults.setLocationRelativeTo(this);
                susResults.setVisible(true);

            } else {
                // No component is chosen.
                JOptionPane.showMessageDialog(null, "Select a Parameter");
            }

        }

    }//GEN-LAST:event_jButtonOKActionPerformed

    /**
     * Disposes the dialog, the same as closing its window under DISPOSE_ON_CLOSE.
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed

        this.dispose();

    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Fires on any selection, including the prompt, and also when the global combo handler resets
     * this combo to index 0. In every case it switches to component mode and enables the parameter
     * combo.
     */
    private void jComboBoxComponentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxComponentActionPerformed

        jRadioButtonGlobalParameter.setSelected(false);
        jRadioButtonComponent.setSelected(true);
        jComboBoxComponentParameter.setEnabled(true);

    }//GEN-LAST:event_jComboBoxComponentActionPerformed

    /**
     * Choosing global mode leaves the component combo's selection as it is, because OK reads only
     * the global combo in this mode.
     */
    private void jRadioButtonGlobalParameterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonGlobalParameterActionPerformed

        jRadioButtonGlobalParameter.setSelected(true);
        jRadioButtonComponent.setSelected(false);
        jComboBoxComponentParameter.setEnabled(false);

    }//GEN-LAST:event_jRadioButtonGlobalParameterActionPerformed

    /**
     * Choosing component mode leaves the global combo as it is and enables the parameter combo, so
     * that a component parameter can be picked.
     */
    private void jRadioButtonComponentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonComponentActionPerformed

        jRadioButtonGlobalParameter.setSelected(false);
        jRadioButtonComponent.setSelected(true);
        jComboBoxComponentParameter.setEnabled(true);

    }//GEN-LAST:event_jRadioButtonComponentActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonCancel;
    private JButton jButtonOK;
    /**
     * Index 0 is the prompt. The remaining entries are the names added by setComboBox, which OK
     * matches against the graph.
     */
    private JComboBox jComboBoxComponent;
    private JComboBox jComboBoxComponentParameter;
    private JComboBox jComboBoxGlobalParameter;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JRadioButton jRadioButtonComponent;
    private JRadioButton jRadioButtonGlobalParameter;
    /**
     * The three text fields are parsed as doubles only when OK is pressed.
     */
    private JTextField jTextFieldFinal;
    private JTextField jTextFieldInitial;
    private JTextField jTextFieldStep;
    // End of variables declaration//GEN-END:variables

}
