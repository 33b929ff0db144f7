/*
 * A Swing dialog where the user picks one of six component importance measures for the block model
 * held by GraphViewRBDFT.app, can choose to include financial cost and enter a time, and then sees
 * the results in a table and a chart. Changing the measure shows the time field only for
 * reliability measures and clears any earlier results. Evaluate first asks for simulation
 * parameters through a second modal dialog when the model has non-exponential blocks, and stores
 * them on the shared model. It then picks a calculate method by combo index. Each calculate method
 * builds a ComponentImportance from that model and hands the resulting list to showImportances.
 */
package org.obnotec.tools.faulttree.rbd.gui;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.ComponentImportance;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.Importance;
import org.obnotec.tools.faulttree.rbd.graphrbd.GraphViewRBDFT;

public class JDialogImportanceFT extends JDialogBase {

    /**
     * The array order fixes the combo indices that jbuttonEvaluateActionPerformed switches on: 0
     * availability, 1 Birnbaum reliability, 2 criticality reliability, 3 criticality availability,
     * 4 and 5 the "(f)" variants. Reordering or inserting labels changes which calculation runs.
     * The word "Reliability" in labels 1, 2 and 4 also decides whether the time field is shown.
     */
    private final String[] importanceTypes = {
        "Availability Importance", 
        "Reliability Importance (Birnbaum)",
        "Criticality Reliability Importance", 
        "Criticallity Availability Importance",
        "Criticality Reliability Importance (f)", 
        "Criticallity Availability Importance (f)"};

    /**
     * The order matters: initComponents creates the widgets, the combo then gets its items, and
     * only then is the selection handler called with a built event. The handler ignores its
     * argument, so this event only serves to set the time field's visibility for the first
     * selection.
     */
    public JDialogImportanceFT(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The combo has no items until this line, so calling the selection handler earlier would
        // hit a null selected item.
        jcomboImportance.setModel(new javax.swing.DefaultComboBoxModel<>(importanceTypes));
        jcomboImportanceItemStateChanged(new ItemEvent(jcheckCosts, 0, this, 0));
    }

    /**
     * Builds three stacked areas: a "Parameters" panel on top, a split pane in the middle with the
     * result table on the left and the chart panel on the right, and a Close button at the bottom.
     * It also wires each listener to a private handler below.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jcomboImportance = new JComboBox<>();
        jcheckCosts = new JCheckBox();
        jLabel1 = new JLabel();
        jtextTime = new JTextField();
        jbuttonEvaluate = new JButton();
        jSeparator1 = new JSeparator();
        jPanel2 = new JPanel();
        jButtonCancel = new JButton();
        jSplitPane2 = new JSplitPane();
        jPanelChart = new JPanel();
        jScrollPane2 = new JScrollPane();
        jtableValues = new JTable();

        // Closing the window disposes it, the same as the Close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Component Importance Measures of Fault Tree");
        setMinimumSize(new Dimension(664, 375));
        // A proportional divider location only takes effect on a realized split pane, so it is set
        // again on every resize to keep the table at 70 percent of the width.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Parameters"));

        jcomboImportance.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jcomboImportanceItemStateChanged(evt);
            }
        });

        jcheckCosts.setText("Include Financial Cost");

        jLabel1.setText("Time:");//NOI18N

        jtextTime.setPreferredSize(new Dimension(50, 26));

        jbuttonEvaluate.setText("Evaluate");
        jbuttonEvaluate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbuttonEvaluateActionPerformed(evt);
            }
        });

        jSeparator1.setOrientation(SwingConstants.VERTICAL);

        // In these layouts -1 is GroupLayout.DEFAULT_SIZE and -2 is PREFERRED_SIZE. Horizontally,
        // the combo spans the full width, and below it sit the checkbox, separator, label, time
        // field and Evaluate button, where only the field and the button stretch.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jcomboImportance, 0, -1, Short.MAX_VALUE)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jcheckCosts)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jSeparator1, -2, -1, -2)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabel1)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jtextTime, -1, -1, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jbuttonEvaluate, -1, -1, Short.MAX_VALUE)))
                                .addContainerGap()
                        )
        );
        // The row's controls align on their baseline, and the vertical separator fills the row's
        // height. The trailing flexible gap takes up any extra height, so the panel does not
        // stretch its contents.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jcomboImportance, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(jcheckCosts)
                                                .addComponent(jLabel1)
                                                .addComponent(jtextTime, -2, -1, -2)
                                                .addComponent(jbuttonEvaluate))
                                        .addComponent(jSeparator1)
                                )
                                .addContainerGap(-1, Short.MAX_VALUE)
                        )
        );

        jButtonCancel.setText("Close");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // A flexible leading gap pushes the Close button to the right edge.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jButtonCancel)
                        )
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jButtonCancel)
        );

        jSplitPane2.setDividerLocation(0.7);

        jPanelChart.setBorder(BorderFactory.createEtchedBorder());

        // The chart panel starts empty, with zero-minimum flexible gaps, and is filled later
        // through Util.refreshScreen.
        GroupLayout jPanelChartLayout = new GroupLayout(jPanelChart);
        jPanelChart.setLayout(jPanelChartLayout);
        jPanelChartLayout.setHorizontalGroup(
                jPanelChartLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelChartLayout.setVerticalGroup(
                jPanelChartLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );

        jSplitPane2.setRightComponent(jPanelChart);

        jtableValues.setBorder(BorderFactory.createEtchedBorder());
        // The model has no rows at first, and its three columns are filled row by row in
        // showImportances.
        jtableValues.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{
                        "Component Name", "Importance Measure", "Importance Normalized"
                }
        ) {
            // Every column reports String as its class, whatever object is stored in the cell.
            Class[] types = new Class[]{
                    String.class, String.class, String.class
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jScrollPane2.setViewportView(jtableValues);

        jSplitPane2.setLeftComponent(jScrollPane2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The three areas share the full width. The split pane prefers 667 pixels wide and 227
        // high, and it is the only area that grows vertically.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel2, -1, -1, Short.MAX_VALUE)
                                        .addComponent(jSplitPane2, GroupLayout.Alignment.TRAILING, -1, 667, Short.MAX_VALUE)
                                        .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE))
                                .addContainerGap()
                        )
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSplitPane2, -1, 227, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel2, -2, -1, -2)
                                .addContainerGap()
                        )
        );

        // Sizes the dialog to its preferred layout, which setMinimumSize keeps at 664 by 375 or
        // larger.
        pack();
    }

    private void formComponentResized(java.awt.event.ComponentEvent evt) {
        jSplitPane2.setDividerLocation(0.7);
    }

    /**
     * Runs for each item event, both deselection and selection, so it usually runs twice per
     * change. Both runs leave the same state. Example: choosing "Criticallity Availability
     * Importance (f)" hides the time field and label, while "Criticality Reliability Importance"
     * shows them. The table rows, chart and time text are cleared so old results never sit under a
     * different measure.
     */
    private void jcomboImportanceItemStateChanged(java.awt.event.ItemEvent evt) {
        jtextTime.setVisible(jcomboImportance.getSelectedItem().toString().contains("Reliability"));
        jLabel1.setVisible(jcomboImportance.getSelectedItem().toString().contains("Reliability"));

        jPanelChart.removeAll();
        Util.refreshScreen(new JPanel(), jPanelChart);
        ((DefaultTableModel) jtableValues.getModel()).setNumRows(0);
        jtextTime.setText("");
    }

    /**
     * Simulation parameters are asked for only when the model reports non-exponential blocks.
     * Otherwise the switch runs straight away.
     */
    private void jbuttonEvaluateActionPerformed(java.awt.event.ActionEvent evt) {
        // if model has not exponential blocks and need simulation

        if (GraphViewRBDFT.app.getRBDModel().hasNotExponentialBlocks()) {
            // Indices 1, 2 and 4 are the time-based reliability measures. They need transient
            // parameters, and the time is checked first so the parameter dialog gets the typed
            // time. The other measures ask for stationary parameters.
            if (jcomboImportance.getSelectedIndex() == 1 || jcomboImportance.getSelectedIndex() == 2
                    || jcomboImportance.getSelectedIndex() == 4) {
                // Short-circuit order: an invalid time shows its error and the simulation dialog
                // is never opened. Cancelling the simulation dialog also ends the evaluation
                // without calculating.
                if (!verifyTimeParameter() || !getSimulationParameters(false)) {
                    return;
                }
            } else {
                if (!getSimulationParameters(true)) {
                    return;
                }
            }
        }
        // The time-based cases check the time here as well, because on the all-exponential path
        // this is the first check.
        switch (jcomboImportance.getSelectedIndex()) {
            case 0:
                calculateAvailabilityImportance(jcheckCosts.isSelected());
                break;
            case 1:
                if (verifyTimeParameter()) {
                    calculateReliabilityImportance(jcheckCosts.isSelected(), Double.valueOf(jtextTime.getText()));
                }
                break;
            case 2:
                if (verifyTimeParameter()) {
                    calculateCriticallityReliabilityImportance(jcheckCosts.isSelected(), Double.valueOf(jtextTime.getText()));
                }
                break;
            case 3:
                calculateCriticallityAvailabilityImportance(jcheckCosts.isSelected());
                break;
            case 4:
                if (verifyTimeParameter()) {
                    calculateCriticallityReliabilityImportanceForFailure(jcheckCosts.isSelected(), Double.valueOf(jtextTime.getText()));
                }
                break;
            case 5:
                calculateCriticallityAvailabilityImportanceForFailure(jcheckCosts.isSelected());
                break;
        }
    }

    /**
     * Event to Cancel using dialog
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Get from user simulation parameters if model has some non-exponential
     * block
     *
     * @param isStationary flag to chose which parameters to ask the user, true
     * for stationary parameters and false to Transient parameters
     * @return false if user cancel or true if user entered the parameters
     */
    private boolean getSimulationParameters(boolean isStationary) {
        // With an empty field the time passed on is Double.MAX_VALUE. For the availability
        // measures the field is hidden and cleared on each selection change, so this is the value
        // they pass.
        double time = Double.MAX_VALUE;
        if (!"".equals(jtextTime.getText())) {
            time = Double.valueOf(jtextTime.getText());
        }
        // The dialog is modal, so setVisible blocks until the user closes it. isEdited then tells
        // a confirmed entry apart from a cancelled one.
        JDSimulationParameterFT jDSimulationParameter = new JDSimulationParameterFT(null, true, isStationary, time, 1.0);
        jDSimulationParameter.setLocationRelativeTo(null);
        jDSimulationParameter.setVisible(true);
        if (!jDSimulationParameter.isEdited()) {
            return false;
        }
        // The parameters are stored on the shared model, the same object that each calculate
        // method later hands to ComponentImportance.
        if (isStationary) {
            GraphViewRBDFT.app.getRBDModel().setStationaryParameters(jDSimulationParameter.getStationaryParameters());
        } else {
            GraphViewRBDFT.app.getRBDModel().setTransientParameters(jDSimulationParameter.getTransientParameters());
        }
        return true;
    }

    /**
     * The cost flag chooses between two separate getters here, while the criticality measures pass
     * the flag into a single getter instead.
     */
    private void calculateAvailabilityImportance(boolean isCostSelected) {
        // create instance of ComponentImportance
        ComponentImportance cImportance = new ComponentImportance(GraphViewRBDFT.app.getRBDModel());
        // Array to storage calculated importances
        ArrayList<Importance> listOfImportances = null;
        // get importances with cost selected or not
        if (isCostSelected) {
            listOfImportances = cImportance.getAvailabilityCostImportance();
        } else {
            listOfImportances = cImportance.getAvailabilityImportance();
        }
        showImportances(listOfImportances);
    }

    private void calculateReliabilityImportance(boolean isCostSelected, Double time) {
        // create instance of ComponentImportance
        ComponentImportance cImportance = new ComponentImportance(GraphViewRBDFT.app.getRBDModel());
        // Array to storage calculated importances
        ArrayList<Importance> listOfImportances = null;
        // get importances with cost selected or not
        if (isCostSelected) {
            listOfImportances = cImportance.getReliabilityCostImportance(time);
        } else {
            listOfImportances = cImportance.getReliabilityImportance(time);
        }
        showImportances(listOfImportances);
    }

    /**
     * The time comes from jtextTime, parsed only after verifyTimeParameter has accepted it.
     */
    private void calculateCriticallityReliabilityImportance(boolean isCostSelected, Double time) {
        // create instance of ComponentImportance
        ComponentImportance cImportance = new ComponentImportance(GraphViewRBDFT.app.getRBDModel());
        // Array to storage calculated importances
        ArrayList<Importance> listOfImportances = cImportance.getCriticalityReliabilityImportance(time, isCostSelected);
        showImportances(listOfImportances);
    }

    private void calculateCriticallityAvailabilityImportance(boolean isCostSelected) {
        // create instance of ComponentImportance
        ComponentImportance cImportance = new ComponentImportance(GraphViewRBDFT.app.getRBDModel());
        // Array to storage calculated importances    
        ArrayList<Importance> listOfImportances = cImportance.getCriticalityAvailabilityImportance(isCostSelected);
        showImportances(listOfImportances);
    }

    /**
     * Show importances of listOfImportances on the dialog
     *
     * @param listOfImportances
     */
    private void showImportances(ArrayList<Importance> listOfImportances) {
        // Any rows from a previous evaluation are removed first, and then one row is added per
        // Importance, in list order.
        DefaultTableModel model = ((DefaultTableModel) jtableValues.getModel());
        model.setNumRows(0);
        for (Importance importance : listOfImportances) {
            String name = importance.getName();
            // Only the text before the first space is shown. For example, "Pump A" becomes "Pump".
            // A name that starts with a space has index 0, so it is kept whole.
            if (name.indexOf(" ") > 0) {
                name = name.substring(0, name.indexOf(" "));
            }
            model.addRow(new Object[]{
                        name, importance.getValue(), importance.getValueNormalized()
                    });
        }
        // create chart to show importaces               
        Util.refreshScreen(ChartCategory.createChartPanel(listOfImportances, jcomboImportance.getSelectedItem().toString()), jPanelChart);
    }

    /**
     * Verify time parameter
     */
    private boolean verifyTimeParameter() {
        // Cases: "" gives "Time is required.", "abc" throws NumberFormatException and takes the
        // first catch, "-1" gives the negative-value message, and "0" or "12.5" return true. The
        // NumberFormatException catch must come before the general Exception catch because it is a
        // subclass.
        try {
            if (jtextTime.getText().isEmpty()) {
                throw new Exception("Time is required.");
            }
            if (Double.valueOf(jtextTime.getText()) < 0) {
                throw new Exception("Time must be a non-negative value.");
            }
            return true;
        } catch (NumberFormatException e) {
            // Message type 0 is JOptionPane.ERROR_MESSAGE. Every failure clears the field and puts
            // focus back in it for re-entry.
            JOptionPane.showMessageDialog(null, "Time is not valid.\nTime must be a non-negative value.", "Error", 0);
            jtextTime.setText("");
            jtextTime.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error", 0);
            jtextTime.setText("");
            jtextTime.requestFocus();
        }
        return false;
    }

    /**
     * Serves combo index 5, the availability "(f)" variant, which takes no time.
     */
    private void calculateCriticallityAvailabilityImportanceForFailure(boolean isCostSelected) {
        ComponentImportance cImportance = new ComponentImportance(GraphViewRBDFT.app.getRBDModel());
        ArrayList<Importance> listOfImportances = cImportance.getCriticalityAvailabilityImportanceForFailure(isCostSelected);
        showImportances(listOfImportances);
    }

    /**
     * Serves combo index 4, the reliability "(f)" variant, which takes the verified time.
     */
    private void calculateCriticallityReliabilityImportanceForFailure(boolean isCostSelected, Double time) {
        ComponentImportance cImportance = new ComponentImportance(GraphViewRBDFT.app.getRBDModel());
        ArrayList<Importance> listOfImportances = cImportance.getCriticalityReliabilityImportanceForFailure(time, isCostSelected);
        showImportances(listOfImportances);
    }

    /**
     * All widget fields are created in initComponents and are read by the handlers above, so none
     * of them is usable before the constructor's first call.
     */
    private JButton jButtonCancel;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanelChart;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane2;
    private JButton jbuttonEvaluate;
    private JCheckBox jcheckCosts;
    private JComboBox<String> jcomboImportance;
    private JTable jtableValues;
    private JTextField jtextTime;
}
