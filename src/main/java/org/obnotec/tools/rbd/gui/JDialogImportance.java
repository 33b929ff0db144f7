/*
 * Swing dialog that evaluates one of six component-importance measures for the RBD model held in
 * GraphViewRBD.app, and shows each component's value and normalized value in a table beside a
 * chart. Pressing Evaluate may first open a modal JDSimulationParameter dialog, which stores
 * stationary or transient parameters on that shared model. It then dispatches on the combo box
 * index to one calculate method, which builds a fresh ComponentImportance and hands its list to
 * showImportances. The index order of importanceTypes must stay aligned with the switch in
 * jbuttonEvaluateActionPerformed and with the index test that picks transient parameters. Changing
 * the selected measure clears any previous table rows and chart.
 */
package org.obnotec.tools.rbd.gui;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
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
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.rbd.evaluatorrbd.ComponentImportance;
import org.obnotec.tools.rbd.evaluatorrbd.Importance;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * Class responsible for managing the importance dialog.
 */
@SuppressWarnings("serial")
public class JDialogImportance extends JDialogBase {

    /**
     * Position is meaning here: index 0 to 5 selects the calculation in the switch, and indices 1,
     * 2 and 4 select transient parameters. Any entry whose text contains "Reliability" shows the
     * time field, so entries 0, 3 and 5 hide it. The selected text also becomes the chart title,
     * so reordering, inserting or renaming entries changes behaviour, not just labels.
     */
    private final String[] importanceTypes = {
        "Availability Importance",
        "Reliability Importance (Birnbaum)",
        "Criticality Reliability Importance",
        "Criticallity Availability Importance",
        "Criticality Reliability Importance (f)",
        "Criticallity Availability Importance (f)"};

    /**
     * Creates the new instance of the importance dialog.
     */
    public JDialogImportance(Frame parent, boolean modal) {
        super(parent, modal);

        initComponents();
        // The model is installed only after initComponents, so the combo box has no items until
        // this line and any code that reads the selection must run after it.
        jcomboImportance.setModel(new DefaultComboBoxModel<String> (importanceTypes));
        // Runs the selection handler once by hand so the initial state matches the first entry:
        // "Availability Importance" hides the time field and label, and the table and chart start
        // empty. The handler never reads its event, so the source and ids passed here carry no
        // meaning.
        jcomboImportanceItemStateChanged(new ItemEvent(jcheckCosts, 0, this, 0));
    }

    @SuppressWarnings("unchecked")
	private void initComponents() {
        jPanel1 = new JPanel();
        jcomboImportance = new JComboBox<String>();
        jcheckCosts = new JCheckBox();
        jLabel1 = new JLabel();
        jtextTime = new JTextField();
        jbuttonEvaluate = new JButton();
        jSeparator1 = new JSeparator();
        jPanel3 = new JPanel();
        jButtonCancel1 = new JButton();
        jSplitPane2 = new JSplitPane();
        jPanelChart = new JPanel();
        jScrollPane2 = new JScrollPane();
        jtableValues = new JTable();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Component Importance Measures of RBD");
        // Keeps the parameter row, split pane and close button from collapsing below a usable
        // size. The split pane's preferred 664 wide by 233 high in the layout below fits within
        // this minimum.
        setMinimumSize(new Dimension(664, 375));
        // Resizing re-applies the 0.7 divider proportion, so the table keeps about 70% of the
        // width and the chart about 30% as the window changes size.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Parameters"));

        jcomboImportance.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jcomboImportanceItemStateChanged(evt);
            }
        });

        jcheckCosts.setText("Include Financial Cost");

        jLabel1.setText("Time:");

        jtextTime.setPreferredSize(new Dimension(50, 26));

        jbuttonEvaluate.setText("Evaluate");
        jbuttonEvaluate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbuttonEvaluateActionPerformed(evt);
            }
        });

        jSeparator1.setOrientation(SwingConstants.VERTICAL);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The combo box spans the full panel width. The row beneath holds the cost check box, a
        // vertical separator, the time label and field, and the Evaluate button; only the time
        // field and the button stretch with extra width.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jcomboImportance, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jcheckCosts)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel1)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jtextTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jbuttonEvaluate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addContainerGap())
                );
        // The nested parallel group is non-resizable (false), so the separator's height follows
        // the baseline-aligned row beside it instead of growing. The trailing gap with
        // Short.MAX_VALUE absorbs extra vertical space inside the panel.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jcomboImportance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jcheckCosts)
                                        .addComponent(jLabel1)
                                        .addComponent(jtextTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jbuttonEvaluate))
                                .addComponent(jSeparator1))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        jButtonCancel1.setText("Close");
        jButtonCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancel1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // A zero-minimum gap that may grow to Short.MAX_VALUE pushes the Close button to the right
        // edge of its panel.
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonCancel1))
                );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jButtonCancel1)
                );

        // JSplitPane applies a proportional divider location only once the pane has a size, so
        // this first call may have no visible effect; formComponentResized re-applies the same
        // proportion after layout.
        jSplitPane2.setDividerLocation(0.7);

        jPanelChart.setBorder(BorderFactory.createEtchedBorder());

        GroupLayout jPanelChartLayout = new GroupLayout(jPanelChart);
        jPanelChart.setLayout(jPanelChartLayout);
        // The chart panel starts as an empty, freely stretching area. Later content is placed into
        // it through Util.refreshScreen, both when the selection changes and after each
        // evaluation.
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
        // The table starts with no rows and three columns, and showImportances fills one row per
        // Importance in list order.
        jtableValues.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Component Name", "Importance Measure", "Importance Normalized"
                }
        ) {
            // Every column reports String as its class, so cells are drawn through toString
            // whatever type the Importance getters return. The array has three entries, one for
            // each column name above, and must grow with any column that is added.
            Class[] types = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class};

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jScrollPane2.setViewportView(jtableValues);

        jSplitPane2.setLeftComponent(jScrollPane2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The parameter panel and the split pane stretch across the whole width, while the Close
        // panel keeps container gaps on both sides.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                .addComponent(jSplitPane2, GroupLayout.DEFAULT_SIZE, 664, Short.MAX_VALUE)
                );
        // Only the split pane may grow vertically, from 233 up to Short.MAX_VALUE, so extra height
        // goes to the results. The parameter and Close panels stay at their preferred heights.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSplitPane2, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                );

        // pack sizes the dialog from the preferred sizes set up by the layouts above, kept no
        // smaller than the minimum set earlier.
        pack();
    }

    private void formComponentResized(ComponentEvent evt) {
        jSplitPane2.setDividerLocation(0.7);
    }

    private void jcomboImportanceItemStateChanged(ItemEvent evt) {
        // A plain substring test on the visible text decides which measures need a time. It is
        // applied to the label as well, so both appear or hide together.
        jtextTime.setVisible(jcomboImportance.getSelectedItem().toString().contains("Reliability"));
        jLabel1.setVisible(jcomboImportance.getSelectedItem().toString().contains("Reliability"));

        // Results belong to one measure, so changing the selection drops the old chart and table
        // rows. This keeps values from one measure from being read under another's title.
        jPanelChart.removeAll();
        Util.refreshScreen(new JPanel(), jPanelChart);

        ((DefaultTableModel) jtableValues.getModel()).setNumRows(0);
    }

    private void jbuttonEvaluateActionPerformed(ActionEvent evt) {
        // The simulation parameter dialog is needed only when the model has non-exponential
        // blocks; otherwise evaluation goes straight to the switch.
        if (GraphViewRBD.app.getRBDModel().hasNotExponentialBlocks()) {
            // Indices 1, 2 and 4 are the time-based reliability measures and request transient
            // parameters (isStationary false). The availability measures at 0, 3 and 5 request
            // stationary ones. Cancelling the dialog ends the evaluation with the table and chart
            // left as they were.
            if (jcomboImportance.getSelectedIndex() == 1
                    || jcomboImportance.getSelectedIndex() == 2
                    || jcomboImportance.getSelectedIndex() == 4) {
                if (!getSimulationParameters(false)) {
                    return;
                }
            } else if (!getSimulationParameters(true)) {
                return;
            }
        }

        // Each case matches the entry at the same position in importanceTypes. The default case
        // does nothing.
        switch (jcomboImportance.getSelectedIndex()) {
            case 0:
                calculateAvailabilityImportance(jcheckCosts.isSelected());
                break;
            case 1:
                // verifyTimeParameter accepts only non-empty text that parses to a value that is
                // not negative. The Double.valueOf that follows therefore cannot throw here; on
                // failure the field is cleared and nothing is calculated.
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
            default:
                break;
        }
    }

    private void jButtonCancel1ActionPerformed(ActionEvent evt) {
        // Only disposes this dialog; the System.exit handler in main reacts to windowClosing,
        // which dispose does not trigger.
        dispose();
    }

    /**
     * Asks for the simulation parameters using the JDSimulationParameter.
     *
     * @param isStationary Indicates whether the analysis is stationary or transient.
     * @return true if the parameters were informed, false otherwise
     */
    private boolean getSimulationParameters(boolean isStationary) {
        // Empty or non-numeric time text falls back to Double.MAX_VALUE as the time handed to the
        // parameter dialog.
        double time = Double.MAX_VALUE;
        // For example, "12.5" gives 12.5, while "abc" is caught below and keeps Double.MAX_VALUE.
        // The preset time is only passed along and is not validated here.
        if (!"".equals(jtextTime.getText())) {
            try {
                time = Double.valueOf(jtextTime.getText());
            } catch (NumberFormatException e) {
                time = Double.MAX_VALUE;
            }
        }

        // The dialog has no owner and is modal, so setVisible(true) below blocks until the user
        // closes it and its results can be read right after.
        JDSimulationParameter jDSimulationParameter
                = new JDSimulationParameter(null, true, isStationary, time, 1d);
        jDSimulationParameter.setLocationRelativeTo(null);
        jDSimulationParameter.setVisible(true);

        // If the user closes the dialog without editing, the caller returns before any
        // calculation, and the model's parameters stay as they were.
        if (!jDSimulationParameter.isEdited()) {
            return false;
        }

        // The parameters are stored on the same model object that every calculate method passes to
        // ComponentImportance. Only the kind matching isStationary is replaced.
        if (isStationary) {
            GraphViewRBD.app.getRBDModel().setStationaryParameters(jDSimulationParameter.getStationaryParameters());
        } else {
            GraphViewRBD.app.getRBDModel().setTransientParameters(jDSimulationParameter.getTransientParameters());
        }

        return true;
    }


    /**
     * Standalone entry point that shows the dialog with an unshown, empty JFrame as its parent.
     */
    public static void main(String args[]) {
        try {
            // Nimbus is used only if it is installed; otherwise the default look and feel stays.
            // Each failure to set it is logged at SEVERE, and the dialog is still shown.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(JDialogImportance.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(JDialogImportance.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(JDialogImportance.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(JDialogImportance.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The dialog is built and shown on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                JDialogImportance dialog = new JDialogImportance(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        // When run standalone, closing the window through its close control ends
                        // the JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Calculate the Availability Importance.
     *
     * @param isCostSelected Flag indicating if analysis will consider financial costs.
     */
    private void calculateAvailabilityImportance(boolean isCostSelected) {
        // A new ComponentImportance is built over the current model on every evaluation, so it
        // sees any parameters just set by getSimulationParameters.
        ComponentImportance cImportance = new ComponentImportance(GraphViewRBD.app.getRBDModel());
        ArrayList<Importance> listOfImportances = null;

        // The cost flag selects a separate method here, while the criticality measures instead
        // pass the flag to a single method.
        if (isCostSelected) {
            listOfImportances = cImportance.getAvailabilityCostImportance();
        } else {
            listOfImportances = cImportance.getAvailabilityImportance();
        }

        showImportances(listOfImportances);
    }

    /**
     * Calculate the Birnbaum Importance - Reliability Importance.
     *
     * @param isCostSelected Flag indicating if analysis will consider financial costs.
     * @param time coherent time
     */
    private void calculateReliabilityImportance(boolean isCostSelected, Double time) {
        ComponentImportance cImportance = new ComponentImportance(GraphViewRBD.app.getRBDModel());
        ArrayList<Importance> listOfImportances = null;

        // The same cost-versus-plain split as the availability measure, with the verified time
        // passed to both methods.
        if (isCostSelected) {
            listOfImportances = cImportance.getReliabilityCostImportance(time);
        } else {
            listOfImportances = cImportance.getReliabilityImportance(time);
        }

        showImportances(listOfImportances);
    }

    /**
     * Calculate the Criticality Reliability Importance.
     *
     * @param isCostSelected Flag indicating if analysis will consider financial costs.
     * @param time coherent time
     */
    private void calculateCriticallityReliabilityImportance(boolean isCostSelected, Double time) {
        ComponentImportance cImportance = new ComponentImportance(GraphViewRBD.app.getRBDModel());
        // Cost handling is passed as an argument rather than chosen by method name, unlike the
        // availability and Birnbaum measures.
        ArrayList<Importance> listOfImportances = cImportance.getCriticalityReliabilityImportance(time, isCostSelected);

        showImportances(listOfImportances);
    }

    /**
     * Calculate the Criticality Availability Importance.
     *
     * @param isCostSelected Flag indicating if analysis will consider financial costs.
     */
    private void calculateCriticallityAvailabilityImportance(boolean isCostSelected) {
        ComponentImportance cImportance = new ComponentImportance(GraphViewRBD.app.getRBDModel());
        ArrayList<Importance> listOfImportances = cImportance.getCriticalityAvailabilityImportance(isCostSelected);

        showImportances(listOfImportances);
    }

    /**
     * Populates the results table with the values of importances and show the
     * chart in the chart panel.
     *
     * @param listOfImportances list of importances
     */
    private void showImportances(ArrayList<Importance> listOfImportances) {
        DefaultTableModel model = ((DefaultTableModel) jtableValues.getModel());
        // Clearing the rows first makes a repeated evaluation replace the table instead of
        // appending a second set of rows.
        model.setNumRows(0);
        for (Importance importance : listOfImportances) {
            // Each row holds the name, the raw value and the normalized value, in the same order
            // as the three column headers.
            model.addRow(new Object[]{importance.getName(), importance.getValue(), importance.getValueNormalized()});
        }

        // The chart is built from the same list as the table, and its title is the text currently
        // selected in the combo box.
        Util.refreshScreen(ChartCategory.createChartPanel(listOfImportances, jcomboImportance.getSelectedItem().toString()), jPanelChart);
    }


    /**
     * Verify the time.
     *
     * @return true if the time is valid. False otherwise.
     */
    private boolean verifyTimeParameter() {
        try {
            // Worked cases: "" fails with "Time is required.", "-1" fails with the non-negative
            // message, "abc" throws NumberFormatException, and "5" returns true. Every failure
            // shows an error box, clears the field and puts the focus back on it.
            if (jtextTime.getText().isEmpty()) {
                throw new Exception("Time is required.");
            }
            if (Double.valueOf(jtextTime.getText()) < 0) {
                throw new Exception("Time must be a non-negative value.");
            }
            return true;
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Time is not valid.\nTime must be a non-negative value.", "Error", JOptionPane.ERROR_MESSAGE);
            jtextTime.setText("");
            jtextTime.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            jtextTime.setText("");
            jtextTime.requestFocus();
        }

        return false;
    }

    /**
     * Calculate the Criticality Availability Importance for failure.
     *
     * @param isCostSelected Flag indicating if analysis will consider financial costs.
     */
    private void calculateCriticallityAvailabilityImportanceForFailure(boolean isCostSelected) {
        // A new ComponentImportance is built over the current model, with the cost flag passed as
        // an argument as in the other criticality measures.
        ComponentImportance cImportance = new ComponentImportance(GraphViewRBD.app.getRBDModel());
        ArrayList<Importance> listOfImportances = cImportance.getCriticalityAvailabilityImportanceForFailure(isCostSelected);

        showImportances(listOfImportances);
    }

    /**
     * Calculate the Criticality Reliability Importance for failure.
     *
     * @param isCostSelected Flag indicating if analysis will consider financial costs.
     * @param time coherent time
     */
    private void calculateCriticallityReliabilityImportanceForFailure(boolean isCostSelected, Double time) {
        ComponentImportance cImportance = new ComponentImportance(GraphViewRBD.app.getRBDModel());
        // The same pattern as the other criticality reliability measure, with the verified time
        // passed first and the cost flag second.
        ArrayList<Importance> listOfImportances = cImportance.getCriticalityReliabilityImportanceForFailure(time, isCostSelected);

        showImportances(listOfImportances);
    }

    private JButton jButtonCancel1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanelChart;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane2;
    private JButton jbuttonEvaluate;
    /**
     * Read when Evaluate is pressed, not when it is toggled; changing it does not clear earlier
     * results.
     */
    private JCheckBox jcheckCosts;
    /**
     * Its selected index drives the calculation and the parameter kind, and its selected text
     * drives the time field's visibility and the chart title.
     */
    private JComboBox<String> jcomboImportance;
    private JTable jtableValues;
    /**
     * Its text feeds both the preset time of the parameter dialog and the time-based calculations.
     * It is read again on each use, never cached.
     */
    private JTextField jtextTime;

}
