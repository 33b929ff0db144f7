/*
 * Lets the user sweep one input of the energy-flow evaluation over a range of values and compare
 * the results row by row. The constructor stores the model and the baseline availability, period
 * and electricity cost, then fills a component list from the model's graphical elements. There are
 * two modes, and the radio and combo handlers keep only one of them selected. In global mode, the
 * swept value is passed as a plain argument to the calculations. In component mode, one numeric
 * property of a named component is written into the model for the sweep and restored afterwards.
 * For each value from Initial to Final in Step increments, the OK handler runs EnergyFlow, Exergy
 * and Cost on the model, appends a text report and an EfmResults row, then opens JDialogEfmResults
 * with both.
 */
package org.obnotec.tools.efm.gui;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.efm.analisys.engine.Cost;
import org.obnotec.tools.efm.analisys.engine.EnergyFlow;
import org.obnotec.tools.efm.analisys.engine.Exergy;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmComponent;
import org.obnotec.tools.efm.entities.EfmResults;
import org.obnotec.tools.efm.gui.graphview.ComponentGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.GraphicalConnectionEFM;

/**
 * <p>Description: Application EFM. This software aims to analise a energy flow
 * graph for a sustainable point of view. The energy flo graph and its components
 * as well as suistainble parameters are tuned to meet the results. </p>
 */
public class JDialogEfmEvaluationParametersWithIteractions extends javax.swing.JDialog {
  /**
   * Model handed to every EnergyFlow, Exergy and Cost built in the OK handler, and searched by
   * component name when a component parameter is swept.
   */
  private ApplicationEFM applicationEFM;
  /**
   * Baseline availability; with period and eletricityCost below it comes from the caller, and the
   * OK handler copies these into locals, so a sweep replaces at most one of them for its own run
   * and never writes these fields.
   */
  private double availability;
  private double systemOutputPower;
  private double period;
  private double eletricityCost;

  /**
   * Creates new form JDialogEfmEvaluationParametersWithIteractions
   */
  public JDialogEfmEvaluationParametersWithIteractions(Frame parent, boolean modal, double availability, double period,
                                                       double retailPrice, ApplicationEFM applicationEFM) {
    // initComponents must run before setComboBox, because it creates the combo box that
    // setComboBox appends to; reversing the two would dereference a null field.
    super(parent, modal);
    initComponents();
    this.applicationEFM = applicationEFM;
    this.availability = availability;
    this.period = period;
    this.eletricityCost = retailPrice;
    setComboBox();

    //Set radioButtons
    jRadioButtonSelectGlobalParameter.setSelected(false);
    // Neither mode is selected when the dialog opens, so OK does nothing until the user clicks a
    // radio button or picks a combo entry, whose handlers select one.
    jRadioButtonSelectComponent.setSelected(false);
  }

  /**
   * Set the Combo Box's Element.
   */
  private void setComboBox() {
    // The element list is read from the model on each iteration; nothing in this method changes
    // it.
    GraphicalConnectionEFM graphicalConnectionEFM = applicationEFM.getGraphicalConnectionEFM();
    ArrayList<String> components = new ArrayList<>();
    // Every element is taken as a ComponentGraphicalElement here, while the OK handler checks with
    // instanceof before casting.
    for (int i = 0; i < graphicalConnectionEFM.getComponentGraphicalElements().size(); i++) {
      String type = graphicalConnectionEFM.getComponentGraphicalElements().get(i).
          getEfmComponent().getType();
      // Only the SourcePoint and TargetPoint types are left out. Every other element's name is
      // added, duplicates included, so two components sharing a name both appear and the OK
      // handler then uses the first match in graph order.
      if (!type.equals("SourcePoint") && !type.equals("TargetPoint")) {
        String componentName = graphicalConnectionEFM.getComponentGraphicalElements().get(i).
            getEfmComponent().getName();
        components.add(componentName);
      }
    }
    //components sort
    Collections.sort(components);
    //Combo Box fill
    for (int i = 0; i < components.size(); i++) {
      // Sorted names are appended after the placeholder created in initComponents, so index 0
      // still means nothing chosen. The sort uses natural String order, which puts uppercase
      // before lowercase, e.g. Pump before boiler.
      jComboBoxSelectComponent.addItem(components.get(i));
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    // Builds the widgets and wires each listener to its handler further down; the layout code that
    // follows only places them.
    jPanel1 = new javax.swing.JPanel();
    buttonGroup1 = new javax.swing.ButtonGroup();
    jPanel2 = new javax.swing.JPanel();
    jComboBoxSelectComponent = new javax.swing.JComboBox<>();
    jComboBoxSelectComponentParameter = new javax.swing.JComboBox<>();
    jComboBoxSelectGlobalParameter = new javax.swing.JComboBox<>();
    jRadioButtonSelectComponent = new javax.swing.JRadioButton();
    jRadioButtonSelectGlobalParameter = new javax.swing.JRadioButton();
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    jTextFieldInitialValue = new javax.swing.JTextField();
    jTextFieldFinalValue = new javax.swing.JTextField();
    jTextFieldStep = new javax.swing.JTextField();
    jButtonOK = new javax.swing.JButton();
    jButtonCancel = new javax.swing.JButton();

    javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGap(0, 100, Short.MAX_VALUE)
        );
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGap(0, 100, Short.MAX_VALUE)
        );
    // Closing the window disposes the dialog, the same effect as Cancel.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Evaluation"));
    // The placeholder sits at index 0, which the OK handler treats as no component chosen.
    jComboBoxSelectComponent.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"Select a Component"}));
    jComboBoxSelectComponent.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jComboBoxSelectComponentActionPerformed(evt);
      }
    });

    // The OK handler matches these labels literally to choose a setter. The two blank entries at
    // indexes 5 and 6 pass the index-0 check but match no setter, so those rows use the
    // component's current values.
    jComboBoxSelectComponentParameter.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"Select the Parameter of a Component ", "Efficiency(%)", "Embedded Energy(GJ)", "Max. Power(kW)", "Retail Price", " ", " "}));
    // These labels must stay equal to the strings tested in the global branch of the OK handler;
    // index 0 is the placeholder that triggers the prompt.
    jComboBoxSelectGlobalParameter.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"Select a Global Parameter", "Availability", "Period (h)", "Electricity Cost (per kWh)"}));
    jComboBoxSelectGlobalParameter.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jComboBoxSelectGlobalParameterActionPerformed(evt);
      }
    });

    jRadioButtonSelectComponent.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonSelectComponentActionPerformed(evt);
      }
    });

    jRadioButtonSelectGlobalParameter.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonSelectGlobalParameterActionPerformed(evt);
      }
    });

    jLabel1.setText("Initial Value:");
    jLabel2.setText("Final Value:");
    jLabel3.setText("Step:");
    jButtonOK.setText("OK");
    jButtonOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonOKActionPerformed(evt);
      }
    });

    jButtonCancel.setText("Cancel");
    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonCancelActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    // Horizontally, labels and radio buttons share a right-aligned column, and the text fields and
    // combo boxes share a second column of common width, with OK and Cancel in a row below.
    jPanel2Layout.setHorizontalGroup(
        jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
             .addContainerGap(18, Short.MAX_VALUE)
             .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                  .addComponent(jLabel3)
                  .addComponent(jLabel2)
                  .addComponent(jLabel1)
                  .addComponent(jRadioButtonSelectComponent)
                  .addComponent(jRadioButtonSelectGlobalParameter))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
             .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                  .addComponent(jTextFieldInitialValue, javax.swing.GroupLayout.Alignment.TRAILING)
                  .addComponent(jTextFieldFinalValue, javax.swing.GroupLayout.Alignment.TRAILING)
                  .addComponent(jTextFieldStep, javax.swing.GroupLayout.Alignment.TRAILING)
                  .addComponent(jComboBoxSelectComponentParameter, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(jComboBoxSelectComponent, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(jComboBoxSelectGlobalParameter, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
             .addGap(31, 31, 31))
        .addGroup(jPanel2Layout.createSequentialGroup()
             .addGap(91, 91, 91)
             .addComponent(jButtonOK, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
             .addComponent(jButtonCancel)
             .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    // Vertically, each radio button shares a baseline with its combo box, the component parameter
    // combo sits between the two, then come the three value rows and the button row.
    jPanel2Layout.setVerticalGroup(
        jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(jPanel2Layout.createSequentialGroup()
             .addGap(41, 41, 41)
             .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(jComboBoxSelectComponent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addComponent(jRadioButtonSelectComponent))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
             .addComponent(jComboBoxSelectComponentParameter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
             .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(jComboBoxSelectGlobalParameter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addComponent(jRadioButtonSelectGlobalParameter))
             .addGap(24, 24, 24)
             .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(jLabel1)
                  .addComponent(jTextFieldInitialValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
             .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(jLabel2)
                  .addComponent(jTextFieldFinalValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
             .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
             .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(jLabel3)
                  .addComponent(jTextFieldStep, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
             .addGap(18, 18, 18)
             .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(jButtonOK)
                  .addComponent(jButtonCancel))
             .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
             .addContainerGap()
             .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
             .addContainerGap())
        );
    layout.setVerticalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
             .addContainerGap()
             .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
             .addContainerGap())
        );
    // pack sizes the dialog to the preferred sizes given by the layouts above.
    pack();
  }//GEN-END:initComponents

  /**
   * Any selection, the placeholder included, switches to component mode and enables the parameter
   * combo. JComboBox also fires this event when the global handler below resets the selection to
   * index 0.
   */
  private void jComboBoxSelectComponentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxSelectComponentActionPerformed
    // Update Radio Buttons: Activate the Select Component and Deactivate the Global Parameter
    jRadioButtonSelectGlobalParameter.setSelected(false);
    jRadioButtonSelectComponent.setSelected(true);
    jComboBoxSelectComponentParameter.setEnabled(true);
  }//GEN-LAST:event_jComboBoxSelectComponentActionPerformed

  /**
   * Order matters here: resetting the component combo fires its action listener, which selects
   * component mode, so the radio buttons and the parameter combo are set after that call to end in
   * global mode.
   */
  private void jComboBoxSelectGlobalParameterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxSelectGlobalParameterActionPerformed
// Update Component Combo Box: Deactivate the Select Component
    jComboBoxSelectComponent.setSelectedIndex(0);
// Update Radio Buttons: Activate the Global Parameter and Deactivate the Select Component
    jRadioButtonSelectGlobalParameter.setSelected(true);
    jRadioButtonSelectComponent.setSelected(false);
    jComboBoxSelectComponentParameter.setEnabled(false);

  }//GEN-LAST:event_jComboBoxSelectGlobalParameterActionPerformed

  /**
   * Runs a sweep in whichever mode is selected and shows the results; with neither radio selected
   * it does nothing. Both branches read the three text fields once, loop while step is positive
   * and the current value does not exceed the final one, and build one report section and one
   * EfmResults row per value.
   */
  private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
    ArrayList<EfmResults> arrayListEfmResults = new ArrayList<EfmResults>();
    //default values
    ApplicationEFM app = applicationEFM;
    // The locals start at the dialog's baseline. The global branch overwrites one of them per
    // step, so the other two stay at the caller's values throughout.
    double input_period = this.period;
    double input_availability = this.availability;
    double input_eletricityCost = this.eletricityCost;
    //compute
    if (jRadioButtonSelectGlobalParameter.isSelected()) {

      int selected = jComboBoxSelectGlobalParameter.getSelectedIndex();
      // Index 0 is the placeholder; the prompt is shown and no sweep runs.
      if (selected == 0) {
        JOptionPane.showMessageDialog(null, "Select a Parameter");
      } else {
        // Empty or non-numeric text makes Double.parseDouble throw NumberFormatException, which
        // ends the handler before any results dialog opens.
        double initialValue = Double.parseDouble(jTextFieldInitialValue.getText());
        double finalValue = Double.parseDouble(jTextFieldFinalValue.getText());
        double step = Double.parseDouble(jTextFieldStep.getText());
        String result = "";
        double ef=0;
        // A zero or negative step, or an initial value above the final one, runs no iteration, and
        // the results dialog opens with empty text and no rows. Example: initial 10, final 30,
        // step 10 gives rows for 10, 20 and 30.
        while(step > 0 && initialValue <= finalValue){
          //set a new value
          if (jComboBoxSelectGlobalParameter.getSelectedItem().toString().equals("Availability")) {
            input_availability = initialValue;
          } else if (jComboBoxSelectGlobalParameter.getSelectedItem().toString().equals("Period (h)")) {
            input_period = initialValue;
          } else if (jComboBoxSelectGlobalParameter.getSelectedItem().toString().equals("Electricity Cost (per kWh)")) {
            input_eletricityCost = initialValue;
          }
          result+= "\n----------------------------------------------\n";
          result+= jComboBoxSelectGlobalParameter.getSelectedItem().toString() + "= " + initialValue;
          EfmResults efmResults = new EfmResults();
          // The legend and report text are built before initialValue advances, so they name the
          // value this row actually uses.
          efmResults.setLegend(jComboBoxSelectGlobalParameter.getSelectedItem().toString()+ "="+initialValue); //for table legend
          //update for next step
          initialValue += step;
          //compute
          EnergyFlow energyFlow = new EnergyFlow(app);
          boolean checkEnergyFlow = energyFlow.initializeEnergyFlow();
          if (checkEnergyFlow) {
            result +=
                "\nEnergy Flow\n======\nEnergy Flow Success is " + checkEnergyFlow + "\n";
          } else {
            // On failure, the report names the component that EnergyFlow returns through
            // getEfmComponent, with its maximum capacity and its getCcu value.
            result +=
                "Energy Flow\n======\nEnergy Flow Success is " + checkEnergyFlow +
                "\n1st Component with energy flow issue detected is " +
                energyFlow.getEfmComponent().getName() +
                "\nMaximum Energy Capacity: " +
                energyFlow.getEfmComponent().getMaximumEnergyCapacity() +
                "\nEnergy Flowing: " + energyFlow.getEfmComponent().getCcu() +
                "\n";
          }
          //3. Compute Exergy===========================================
          Exergy exergy = new Exergy(app);
          double embExergy = exergy.computeEmbeddedExergy();
          // Embedded exergy comes from the model alone; operational exergy also takes the current
          // period and availability, so sweeping either of those changes it.
          double operExergy = exergy.computeOperationalExergy(input_period, input_availability);
          result+="\nExergy\n======\nEmbedded Exergy: " + embExergy +
                       "\nOperational Exergy: " + operExergy +
                       "\nTotal Exergy: " + (operExergy + embExergy) + "\n";
          //4. Compute Cost===========================================
          Cost cost = new Cost(input_eletricityCost, app);
          double iniCost=cost.computeInitialCost();
          double operCost=cost.computeOperationalCost(input_period, input_eletricityCost, input_availability);
          result+="\nCost\n======\nAcquisition Cost: " +
                       iniCost+
                       "\nOperational Cost: " + operCost +
                       "\nTotal Cost: " + (operCost + iniCost) + "\n";
          //5. Compute Efficiency======================================

          double in = cost.getEnergyConsumed();
          double out=exergy.getDemanddedEnergy();
          // Double division does not throw: an in of 0 yields Infinity, or NaN when out is also 0,
          // and that value goes into the table.
          ef = out / in;
          //6. Other Sustainable Parameters=============================

         double number9s = Util.numberOfNines(input_availability);
         result+=  "\nAvailability: " + input_availability;
         result+=  "\nNumber of 9s: " + number9s;
         // Example: availability 0.99 over a period of 8760 h gives (1 - 0.99) * 8760 = 87.6 h of
         // downtime.
         double downtime=(1-input_availability)*input_period;
         result+=  "\nDowntime (h): " + downtime;
         // ef is 0 when out is 0 and in is nonzero, a system with no output resource. NaN compares
         // unequal to 0, so a NaN ratio takes the first branch.
         if(ef!=0){
           result+=  "\nInput Power (kw): " + in;
           result+=  "\nSystem Efficiency: " + ef;
         }else{
           result+=  "\nPower Consumed: " + cost.getEnergyConsumed();//In the case of a Sistem with no outputResource
         }
          //results for the table=======================================
          efmResults.setEmbeddedExergy(embExergy);
          efmResults.setOperationalExergy(operExergy);
          efmResults.setLifetimeExergy(embExergy+operExergy);
          efmResults.setEfficiency(ef);
          efmResults.setNumber9s(number9s);
          efmResults.setEnergyFlow(checkEnergyFlow);
          efmResults.setOperationalCost(operCost); //Lifetime Cost
          efmResults.setInitialCost(iniCost);
          efmResults.setTotalCost(operCost + iniCost);
          // The row records the availability used, which differs between rows only in an
          // availability sweep.
          efmResults.setAvailability(input_availability);
          //add new line
          arrayListEfmResults.add(efmResults);
        }
        // The results dialog is modal, so setVisible blocks until it closes; this dialog then
        // stays open for another sweep.
        JDialogEfmResults susResults = new JDialogEfmResults(null, true, result, arrayListEfmResults);
        susResults.setLocationRelativeTo(this);
        susResults.setVisible(true);

      }

    } else if (jRadioButtonSelectComponent.isSelected()) {
      // Index 0 in either combo is the placeholder, so both a component and a parameter must be
      // chosen before any work is done.
      int selected = jComboBoxSelectComponent.getSelectedIndex();
      int selectedParameter = jComboBoxSelectComponentParameter.getSelectedIndex();

      if (selected == 0 || selectedParameter == 0) {
        JOptionPane.showMessageDialog(null, "Select a Component and a Parameter");
        return;
      } else {
        // Get the Component Name and Parameter
        String componentName = jComboBoxSelectComponent.getSelectedItem().toString();
        String componentParameter = jComboBoxSelectComponentParameter.getSelectedItem().toString();
        //get Component Object
        GraphicalConnectionEFM graphicalConnectionEFM = app.getGraphicalConnectionEFM();
        Object object;
        ComponentGraphicalElement defaultElement;
        EfmComponent efmComponent = null;
        // Scans in graph order and stops at the first element whose component name matches, so
        // duplicate names resolve to the earliest element.
        ArrayList elements = graphicalConnectionEFM.getComponentGraphicalElements();
        for (int i = 0; i < elements.size(); i++) {
          object = elements.get(i);
          if (object != null && object instanceof ComponentGraphicalElement) {
            defaultElement = (ComponentGraphicalElement) object;
            String name = defaultElement.getEfmComponent().getName();
            if (name.equals(componentName)) {
              object = defaultElement.getEfmComponent();
              if (object instanceof EfmComponent) {
                efmComponent = (EfmComponent) object;
              }
              break;
            }
          }
        }
        //run simulation
        double initialValue = Double.parseDouble(jTextFieldInitialValue.getText());
        double finalValue = Double.parseDouble(jTextFieldFinalValue.getText());
        double step = Double.parseDouble(jTextFieldStep.getText());
        String result = "";
        double ef=0;
        // The parameter is written straight into the component object found in the application
        // model; the finally below puts the component's own values back when the sweep ends.
        // Period, availability and electricity cost stay at the dialog's values for every row.
        double maxPower = efmComponent.getMaxPowerConsumption(), efficiency = efmComponent.getEnergeticEfficiency(),
            embeddedEnergy = efmComponent.getEmbeddedEnergy(), retailPrice = efmComponent.getRetailPrice();
        // The finally restores all four values saved above, whichever one is swept, and it also
        // runs when a computation inside the loop throws.
        try {
        while(step > 0 && initialValue <= finalValue){
          //set a new value
          if (componentParameter.equals("Max. Power(kW)")) {
            efmComponent.setMaxPowerConsumption(initialValue);
          } else if (componentParameter.equals("Efficiency(%)")) {
            efmComponent.setEnergeticEfficiency(initialValue);
          } else if (componentParameter.equals("Embedded Energy(GJ)")) {
            efmComponent.setEmbeddedEnergy(initialValue);
          } else if (componentParameter.equals("Retail Price")) {
            efmComponent.setRetailPrice(initialValue);
          }
          result+= "----------------------------------------------\n";
          result+= componentName +" "+ componentParameter + "= " + initialValue;
          EfmResults efmResults = new EfmResults();
          // The table legend omits the component name, which appears only in the text report.
          efmResults.setLegend( componentParameter + "=" + initialValue ); //for table legend
          //update for next step
          initialValue += step;
          //compute
          result+= "\n----------------------------------------------\n";
          //1. Initialize Evaluation===================================
          EnergyFlow energyFlow = new EnergyFlow(app);
          // This step's EnergyFlow, Exergy and Cost are built after the setter above, so they read
          // the component with the swept value.
          boolean checkEnergyFlow = energyFlow.initializeEnergyFlow();
          if (checkEnergyFlow) {
            result+= "\nEnergy Flow\n======\nEnergy Flow Success is " + checkEnergyFlow + "\n";
          } else {
            result+= "Energy Flow\n======\nEnergy Flow Success is " + checkEnergyFlow +
                            "\n1st Component with energy flow issue detected is " +
                            energyFlow.getEfmComponent().getName() +
                            "\nMaximum Energy Capacity: " +
                            energyFlow.getEfmComponent().getMaximumEnergyCapacity() +
                            "\nEnergy Flowing: " + energyFlow.getEfmComponent().getCcu() +
                            "\n";
          }
         //3. Compute Exergy===========================================
          Exergy exergy = new Exergy(app);
          double embExergy = exergy.computeEmbeddedExergy();
          double operExergy = exergy.computeOperationalExergy(input_period, input_availability);
          result+="\nExergy\n======\nEmbedded Exergy: " + embExergy +
                       "\nOperational Exergy: " + operExergy +
                       "\nTotal Exergy: " + (operExergy + embExergy) + "\n";
          //4. Compute Cost===========================================
          Cost cost = new Cost(input_eletricityCost, app);
          double iniCost=cost.computeInitialCost();
          double operCost=cost.computeOperationalCost(input_period, input_eletricityCost, input_availability);
          result+="\nCost\n======\nAcquisition Cost: " +
                       iniCost+
                       "\nOperational Cost: " + operCost +
                       "\nTotal Cost: " + (operCost + iniCost) + "\n";
          //5. Compute Efficiency======================================

          double in = cost.getEnergyConsumed();
          double out=exergy.getDemanddedEnergy();
          // This is the same division as in the global branch; the ratio is Infinity or NaN when
          // in is 0.
          ef = out / in;
          //6. Other Sustainable Parameters=============================

         double number9s = Util.numberOfNines(input_availability);
         result+=  "\nAvailability: " + input_availability;
         result+=  "\nNumber of 9s: " + number9s;
         double downtime=(1-input_availability)*input_period;
         result+=  "\nDowntime (h): " + downtime;
         // This follows the same rule as the global branch, except that a trailing newline is
         // added after the efficiency.
         if(ef!=0){
           result+=  "\nInput Power (kw): " + in;
           result+=  "\nSystem Efficiency: " + ef + "\n";
         }else{
           result+=  "\nPower Consumed: " + cost.getEnergyConsumed();//In the case of a Sistem with no outputResource
         }
          //results for the table=======================================
          efmResults.setEmbeddedExergy(embExergy);
          efmResults.setOperationalExergy(operExergy);
          efmResults.setLifetimeExergy(embExergy+operExergy);
          efmResults.setEfficiency(ef);
          efmResults.setNumber9s(number9s);
          efmResults.setEnergyFlow(checkEnergyFlow);
          efmResults.setOperationalCost(operCost); //Lifetime Cost
          efmResults.setInitialCost(iniCost);
          efmResults.setTotalCost(operCost + iniCost);
          efmResults.setAvailability(input_availability);
          //add new line
          arrayListEfmResults.add(efmResults);
        }
        } finally {
          // Restoring happens before the results dialog opens, so the model holds the component's
          // original values while the results are viewed.
          efmComponent.setMaxPowerConsumption(maxPower);
          efmComponent.setEnergeticEfficiency(efficiency);
          efmComponent.setEmbeddedEnergy(embeddedEnergy);
          efmComponent.setRetailPrice(retailPrice);
        }
        // The dialog is shown even when the loop ran no iteration, with empty text and no rows.
        JDialogEfmResults susResults = new JDialogEfmResults(null, true, result, arrayListEfmResults);
        susResults.setLocationRelativeTo(this);
        susResults.setVisible(true);
      }
    }
  }//GEN-LAST:event_jButtonOKActionPerformed

  private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
    // Disposes only this dialog; any results dialog opened from it was modal and has already
    // closed.
    this.dispose();
  }//GEN-LAST:event_jButtonCancelActionPerformed

  /**
   * Unlike the global combo handler, this leaves the component combo selection as it is; the OK
   * handler does not read that combo in global mode.
   */
  private void jRadioButtonSelectGlobalParameterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSelectGlobalParameterActionPerformed
    // Update Radio Buttons: Activate the Global Parameter and Deactivate the Select Component
    jRadioButtonSelectGlobalParameter.setSelected(true);
    jRadioButtonSelectComponent.setSelected(false);
    jComboBoxSelectComponentParameter.setEnabled(false);

  }//GEN-LAST:event_jRadioButtonSelectGlobalParameterActionPerformed

  /**
   * Mirrors the component combo handler. It switches to component mode without touching the global
   * combo, which the component branch does not read.
   */
  private void jRadioButtonSelectComponentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSelectComponentActionPerformed
    // Update Radio Buttons: Activate the Select Component and Deactivate the Global Parameter
    jRadioButtonSelectGlobalParameter.setSelected(false);
    jRadioButtonSelectComponent.setSelected(true);
    jComboBoxSelectComponentParameter.setEnabled(true);
  }//GEN-LAST:event_jRadioButtonSelectComponentActionPerformed

  // Variables declaration//GEN-BEGIN:variables
  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JButton jButtonCancel;
  private javax.swing.JButton jButtonOK;
  /**
   * Index 0 is the placeholder; the names added by setComboBox follow it in sorted order.
   */
  private javax.swing.JComboBox<String> jComboBoxSelectComponent;
  private javax.swing.JComboBox<String> jComboBoxSelectComponentParameter;
  private javax.swing.JComboBox<String> jComboBoxSelectGlobalParameter;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JRadioButton jRadioButtonSelectComponent;
  private javax.swing.JRadioButton jRadioButtonSelectGlobalParameter;
  private javax.swing.JTextField jTextFieldFinalValue;
  /**
   * The three value fields are read only when OK is pressed, and their text is parsed as doubles
   * on each press.
   */
  private javax.swing.JTextField jTextFieldInitialValue;
  private javax.swing.JTextField jTextFieldStep;
  // End of variables declaration//GEN-END:variables

}
