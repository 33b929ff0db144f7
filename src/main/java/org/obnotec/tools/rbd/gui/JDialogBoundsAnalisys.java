/*
 * Computes successive upper and lower bounds for one of four dependability metrics of the current
 * RBD model, using a SumOfDisjointProducts built over that model, and shows them as text, as a
 * line chart or in an .xls workbook. The user first picks a metric, then presses Get Start Values,
 * which may ask for a time and simulation parameters and computes the step-1 bounds. Run then
 * extends the bounds up to the step counts in the two spinners, and Plot Chart and Export read the
 * lists cached for the selected metric. Each handler shares the per-metric lists, the parsed time
 * and the timeEdited flag. Changing the metric or typing in the time field hides the later stages,
 * so the steps must be done again in order.
 */
package org.obnotec.tools.rbd.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.filechooser.FileFilter;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.rbd.sdp.SumOfDisjointProducts;

/**
 * Each metric keeps a pair of cached lists in which index i holds the bound for step i+1. The
 * combo box index (0 to 3) chooses the pair in getUpper, getLower, runIteractions and the plot
 * handler.
 */
public class JDialogBoundsAnalisys extends JDialogBase {

    /**
     * Steady-state lists are computed with Double.MAX_VALUE as the time argument, so
     * restartVariables leaves them in place when the entered time changes.
     */
    private ArrayList<Double> upperAvailability;
    private ArrayList<Double> lowerAvailability;
    private ArrayList<Double> upperReliability;
    private ArrayList<Double> lowerReliability;
    /**
     * The instantaneous availability, reliability and downtime lists depend on the entered time
     * and are set to null by restartVariables whenever the time is edited.
     */
    private ArrayList<Double> upperInstantAvailability;
    private ArrayList<Double> lowerInstantAvailability;
    private ArrayList<Double> upperDowntime;
    private ArrayList<Double> lowerDowntime;
    /**
     * maxLower is the size of getMinPaths() and maxUpper the size of getMinCuts(), fixed once in
     * the constructor. They are the spinner maxima for availability and reliability, and they are
     * swapped for downtime.
     */
    private final int maxLower;
    private final int maxUpper;
    /**
     * Starts at Double.MAX_VALUE until setInitialValuesToTime parses a value. That starting value
     * is also what getSimulationParameters passes to the parameter dialog before any time has been
     * entered.
     */
    private Double time = Double.MAX_VALUE;
    /**
     * Set by the time field's key listener so that the next Get Start Values clears the
     * time-dependent caches before computing new start values.
     */
    boolean timeEdited = false;
    /**
     * Built once from the model current at construction. Later edits to the model are not seen by
     * this instance, except through the parameter setters and resetTransientValues called on the
     * same model object.
     */
    SumOfDisjointProducts sumOfProducts;
    // Variables declaration - do not modify                     
    private JButton jButtonCancel;
    private JButton jButtonExport;
    private JButton jButtonGetValues;
    private JButton jButtonPlotChart;
    private JButton jButtonRun;
    private JComboBox jComboBoxMetrics;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabelChart;
    private JLabel jLabelMaxLower;
    private JLabel jLabelMaxUpper;
    private JLabel jLabelTime;
    private JPanel jPanel1;
    private JPanel jPanelChart;
    private JPanel jPanelResults;
    private JPanel jPanelStartValues;
    private JScrollPane jScrollPane1;
    private JSpinner jSpinnerLower;
    private JSpinner jSpinnerUpper;
    private JTextArea jTextAreaResults;
    private JTextField jTextFieldLower;
    private JTextField jTextFieldTime;
    private JTextField jTextFieldUpper;
    // End of variables declaration                   

    public JDialogBoundsAnalisys(java.awt.Frame parent, boolean modal) {
        // initComponents must run first because every call below uses the components it creates.
        super(parent, modal);
        initComponents();

        // The dialog opens in its first stage, with only the metric selector and Get Start Values
        // active, and at the collapsed 475x250 size.
        setTimeVisible(false);
        setIteractionsOptionsVisible(false);
        setResultsVisible(false);

        // The dialog reads GraphViewRBD.app, so it needs that static application object to be set
        // up with a model before it is opened.
        sumOfProducts = new SumOfDisjointProducts(GraphViewRBD.app.getRBDModel());

        // With zero paths or cuts the SpinnerNumberModel below would have value 1 above maximum 0,
        // and its constructor rejects that with IllegalArgumentException. The model needs at least
        // one of each.
        maxLower = sumOfProducts.getMinPaths().size();
        jLabelMaxLower.setText(String.valueOf(maxLower));
        maxUpper = sumOfProducts.getMinCuts().size();
        jLabelMaxUpper.setText(String.valueOf(maxUpper));

        // These models replace the unbounded ones from initComponents, so the step counts stay in
        // 1..number of paths (lower) and 1..number of cuts (upper).
        jSpinnerLower.setModel(new SpinnerNumberModel(1, 1, maxLower, 1));
        jSpinnerUpper.setModel(new SpinnerNumberModel(1, 1, maxUpper, 1));

    }

    /**
     * Builds the widgets, wires each listener to a handler method and lays out four panels: start
     * values, text results, buttons, and the chart to the right. In addClass size arguments, -1 is
     * GroupLayout.DEFAULT_SIZE and -2 is PREFERRED_SIZE.
     */
    private void initComponents() {

        jPanelResults = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTextAreaResults = new JTextArea();
        jPanelStartValues = new JPanel();
        jComboBoxMetrics = new JComboBox<>();
        jLabelTime = new JLabel();
        jTextFieldTime = new JTextField();
        jButtonGetValues = new JButton();
        jLabel2 = new JLabel();
        jTextFieldUpper = new JTextField();
        jTextFieldLower = new JTextField();
        jLabel3 = new JLabel();
        jSpinnerUpper = new JSpinner();
        jSpinnerLower = new JSpinner();
        jLabel1 = new JLabel();
        jButtonRun = new JButton();
        jLabel4 = new JLabel();
        jLabelMaxUpper = new JLabel();
        jLabelMaxLower = new JLabel();
        jPanel1 = new JPanel();
        jButtonCancel = new JButton();
        jButtonExport = new JButton();
        jButtonPlotChart = new JButton();
        jPanelChart = new JPanel();
        jLabelChart = new JLabel();

        // Closing by the window button disposes the dialog the same way the Close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Bounds for Dependability Analysis of RBD");
        setResizable(false);

        jPanelResults.setBorder(BorderFactory.createTitledBorder("Availability"));

        jTextAreaResults.setColumns(20);
        jTextAreaResults.setEditable(false);
        jTextAreaResults.setForeground(new Color(255, 255, 255));
        jTextAreaResults.setRows(5);
        jScrollPane1.setViewportView(jTextAreaResults);

        GroupLayout jPanelResultsLayout = new GroupLayout(jPanelResults);
        jPanelResults.setLayout(jPanelResultsLayout);
        jPanelResultsLayout.setHorizontalGroup(
            jPanelResultsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, -1, 412, Short.MAX_VALUE)
        );
        jPanelResultsLayout.setVerticalGroup(
            jPanelResultsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, -1, 192, Short.MAX_VALUE)
        );

        jPanelStartValues.setBorder(BorderFactory.createTitledBorder(""));
        jPanelStartValues.setPreferredSize(new Dimension(398, 162));

        // The item order defines the indices 0 to 3 used by every switch in the class. The exact
        // strings are also compared in showResults and jButtonGetValuesActionPerformed, so
        // renaming or reordering an item needs matching changes there.
        jComboBoxMetrics.setModel(new DefaultComboBoxModel<> (new String[] { "Steady State Availability", "Instantaneous Availability", "Reliability", "Downtime" }));
        // Swing sends itemStateChanged once for the deselected item and once for the selected one.
        // The handler therefore runs twice per change, and each run resets the same state, so the
        // second run has no further effect.
        jComboBoxMetrics.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                JDialogBoundsAnalisys.this.jComboBoxMetricsItemStateChanged(evt);
            }
        });
        jComboBoxMetrics.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JDialogBoundsAnalisys.this.jComboBoxMetricsActionPerformed(evt);
            }
        });

        jLabelTime.setFont(new Font("Tahoma", 1, 11));
        jLabelTime.setText("Time:");

        // keyTyped fires for every typed key, even one that leaves the text unchanged, and each
        // one invalidates the computed values.
        jTextFieldTime.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                JDialogBoundsAnalisys.this.jTextFieldTimeKeyTyped(evt);
            }
        });

        jButtonGetValues.setText("Get Start Values");
        jButtonGetValues.setMinimumSize(new Dimension(187, 23));
        jButtonGetValues.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JDialogBoundsAnalisys.this.jButtonGetValuesActionPerformed(evt);
            }
        });

        jLabel2.setText("Upper:");

        jTextFieldUpper.setEditable(false);
        jTextFieldUpper.setForeground(new Color(255, 255, 255));

        jTextFieldLower.setEditable(false);
        jTextFieldLower.setForeground(new Color(255, 255, 255));

        jLabel3.setText("Lower:");

        // Unbounded here, this model is replaced in the constructor by one capped at the number of
        // cuts or paths.
        jSpinnerUpper.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jSpinnerUpper.setPreferredSize(new Dimension(30, 20));

        jSpinnerLower.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jSpinnerLower.setPreferredSize(new Dimension(30, 20));

        jLabel1.setText("Max:");

        jButtonRun.setText("Run");
        jButtonRun.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JDialogBoundsAnalisys.this.jButtonRunActionPerformed(evt);
            }
        });

        jLabel4.setText("Max:");

        jLabelMaxUpper.setFont(new Font("Tahoma", 1, 11));
        // Both labels are given the real counts in the constructor and again on every metric
        // change.
        jLabelMaxUpper.setText("0000");

        jLabelMaxLower.setFont(new Font("Tahoma", 1, 11));
        jLabelMaxLower.setText("0000");

        GroupLayout jPanelStartValuesLayout = new GroupLayout(jPanelStartValues);
        jPanelStartValues.setLayout(jPanelStartValuesLayout);
        jPanelStartValuesLayout.setHorizontalGroup(
            jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStartValuesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBoxMetrics, GroupLayout.Alignment.TRAILING, 0, 234, Short.MAX_VALUE)
                    .addGroup(jPanelStartValuesLayout.createSequentialGroup()
                        .addComponent(jLabelTime)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldTime, -1, 162, Short.MAX_VALUE))
                    .addGroup(jPanelStartValuesLayout.createSequentialGroup()
                        .addGroup(jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jTextFieldLower, -1, 158, Short.MAX_VALUE)
                            .addComponent(jTextFieldUpper, -1, 158, Short.MAX_VALUE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelStartValuesLayout.createSequentialGroup()
                        .addGroup(jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jSpinnerUpper, -2, 45, -2)
                            .addComponent(jSpinnerLower, -2, 45, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelMaxUpper)
                            .addComponent(jLabelMaxLower))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonRun, -1, 115, Short.MAX_VALUE))
                    .addComponent(jButtonGetValues, -1, 189, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelStartValuesLayout.setVerticalGroup(
            jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStartValuesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxMetrics, -2, -1, -2)
                    .addComponent(jButtonGetValues, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTime)
                    .addComponent(jTextFieldTime, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                .addGroup(jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanelStartValuesLayout.createSequentialGroup()
                        .addGroup(jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jTextFieldUpper, -2, -1, -2)
                            .addComponent(jLabel2)
                            .addComponent(jSpinnerUpper, -2, -1, -2)
                            .addComponent(jLabelMaxUpper)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelStartValuesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jTextFieldLower, -2, -1, -2)
                            .addComponent(jLabel3)
                            .addComponent(jSpinnerLower, -2, -1, -2)
                            .addComponent(jLabel4)
                            .addComponent(jLabelMaxLower)))
                    .addComponent(jButtonRun, -1, 59, Short.MAX_VALUE))
                )
        );

        jButtonCancel.setText("Close");
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JDialogBoundsAnalisys.this.jButtonCancelActionPerformed(evt);
            }
        });

        jButtonExport.setText("Export");
        jButtonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JDialogBoundsAnalisys.this.jButtonExportActionPerformed(evt);
            }
        });

        jButtonPlotChart.setText("Plot Chart");
        jButtonPlotChart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JDialogBoundsAnalisys.this.jButtonPlotChartActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonPlotChart)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonExport)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addComponent(jButtonCancel)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonExport)
                    .addComponent(jButtonPlotChart))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        GroupLayout jPanelChartLayout = new GroupLayout(jPanelChart);
        jPanelChart.setLayout(jPanelChartLayout);
        jPanelChartLayout.setHorizontalGroup(
            jPanelChartLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelChartLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelChart)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanelChartLayout.setVerticalGroup(
            jPanelChartLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelChartLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelChart)
                .addContainerGap(352, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelStartValues, GroupLayout.Alignment.LEADING, -1, 490, Short.MAX_VALUE)
                    .addComponent(jPanelResults, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelChart, -2, -1, -2)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanelStartValues, -2, 138, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanelResults, -1, -1, Short.MAX_VALUE))
                    .addComponent(jPanelChart, -1, -1, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, -2, -1, -2))
        );

        // pack sets a size from the layout, but the constructor then calls setResultsVisible,
        // which overrides it with a fixed 475x250.
        pack();
    }

    // upper values of the selected metric
    private ArrayList<Double> getUpper() {
        // Returns null when nothing is selected (index -1). Callers such as saveData call size()
        // on the result without a check.
        switch (jComboBoxMetrics.getSelectedIndex()) {
            case 0:
                return upperAvailability;
            case 1:
                return upperInstantAvailability;
            case 2:
                return upperReliability;
            case 3:
                return upperDowntime;
            default:
                return null;
        }
    }

    // lower values of the selected metric
    private ArrayList<Double> getLower() {
        switch (jComboBoxMetrics.getSelectedIndex()) {
            case 0:
                return lowerAvailability;
            case 1:
                return lowerInstantAvailability;
            case 2:
                return lowerReliability;
            case 3:
                return lowerDowntime;
            default:
                return null;
        }
    }

    /**
     * Only clears the chart image when passed true and re-centres in both cases. The chart panel's
     * visibility is not changed here; jButtonPlotChartActionPerformed makes it visible.
     */
    public void setChartVisible(boolean flag) {
        if (flag) {
            jLabelChart.setIcon(null);
        }
        setLocationRelativeTo(getParent());
    }

    private void setTimeVisible(boolean flag) {
        jTextFieldTime.setVisible(flag);
        jLabelTime.setVisible(flag);
    }

    // visibility of items
    private void setIteractionsOptionsVisible(boolean flag) {
        // Shows or hides the step spinners, their maxima and the Run button, and clears the text
        // results either way. While the step options are shown, Get Start Values is disabled, so
        // new start values need a metric change or a time edit to re-enable it.
        jLabelMaxLower.setVisible(flag);
        jLabelMaxUpper.setVisible(flag);
        jSpinnerLower.setVisible(flag);
        jSpinnerUpper.setVisible(flag);
        jLabel1.setVisible(flag);
        jLabel4.setVisible(flag);
        jButtonRun.setVisible(flag);
        jTextAreaResults.setText("");
        if (flag) {
            jButtonGetValues.setEnabled(false);
        } else {
            jButtonGetValues.setEnabled(true);
        }
    }

    private void setResultsVisible(boolean flag) {
        if (flag) {
            // 475x475 leaves room for the results panel, and 475x250 shows only the start-values
            // area. Plot Chart later widens the dialog to 1000.
            setSize(475, 475);
        } else {
            setSize(475, 250);
            jLabelChart.setIcon(null);
        }
        jPanelResults.setVisible(flag);
        jButtonPlotChart.setVisible(flag);
        jButtonExport.setVisible(flag);
        setLocationRelativeTo(getParent());
    }

    /**
     * Returns true only after storing a non-negative parsed time in the time field. A false result
     * tells the caller to abort its action.
     */
    private boolean setInitialValuesToTime() {
        try {
            // An empty field opens a prompt. Cancelling it returns null, and setText(null) leaves
            // the field empty, so the next check returns false without an error message.
            if (jTextFieldTime.getText().equals("")) {
                jTextFieldTime.setText(JOptionPane.showInputDialog(this, "Time is required.", "Time", JOptionPane.WARNING_MESSAGE));
            }
            if (jTextFieldTime.getText() == null || jTextFieldTime.getText().isEmpty()) {
                return false;
            }

            // Double.parseDouble accepts forms such as "12.5" or "1e3". For example, "12.5" sets
            // time to 12.5, "-3" raises the message below, and "abc" goes to the
            // NumberFormatException branch.
            double value = Double.parseDouble(jTextFieldTime.getText());
            // A negative value is turned into a general Exception so that the second catch shows
            // its text. Both catches then clear the field and return focus to it.
            if (value < 0) {
                throw new Exception("Time is not valid.\nTime must be a non-negative value.");
            }

            time = value;
             return true;
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Time is not valid.\nTime must be a non-negative value.", "Error", JOptionPane.ERROR_MESSAGE);
            jTextFieldTime.setText("");
            jTextFieldTime.requestFocus();
            return false;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            jTextFieldTime.setText("");
            jTextFieldTime.requestFocus();
            return false;
        }
    }

    /**
     * Only the time-dependent lists are dropped, so the next Run or plot for those metrics needs
     * fresh start values from Get Start Values.
     */
    private void restartVariables() {
        upperInstantAvailability = null;
        lowerInstantAvailability = null;
        upperReliability = null;
        lowerReliability = null;
        upperDowntime = null;
        lowerDowntime = null;

        jTextFieldLower.setText("");
        jTextFieldUpper.setText("");
    }

    private void showResults(ArrayList<Double> upperValues, ArrayList<Double> lowerValues, boolean showNinesNumber) {
      // Setting 12 minimum fraction digits also raises the maximum to 12, so each value prints
      // with exactly 12 decimals in the default locale's format. For example, 0.999 prints as
      // 0.999000000000.
      NumberFormat nf = NumberFormat.getInstance();
      nf.setMinimumFractionDigits(12);
      String header = jComboBoxMetrics.getSelectedItem().toString();
      
      StringBuilder result = new StringBuilder("========= "+header+" =========");

      
      // Only steady-state availability omits the time, because its values are computed without the
      // entered time.
      if(!header.equals("Steady State Availability"))
        result.append("\nTime: ").append(time);

      result.append("\n\nUpper Bounds");

      
      // The number-of-nines column is shown for the three probability metrics and left out for
      // downtime, whose caller passes false.
      if(showNinesNumber)
        result.append("\t\tNumber of nines");
      
      // Steps are numbered from 1 while the list is read from index 0. Every cached entry is
      // printed, which can be more than the spinner currently asks for.
      for (int i = 1; i <= upperValues.size(); i++) {
        result.append("\n    - Step ").append(i).append("  =  ").append(nf.format(upperValues.get(i - 1)));
        if(showNinesNumber)
          result.append("\t    ").append(nf.format(Util.numberOfNines(upperValues.get(i - 1))));
      }
      result.append("\n\nLower Bounds");

      if(showNinesNumber)
        result.append("\t\tNumber of nines");
      
      for (int i = 1; i <= lowerValues.size(); i++) {
        result.append("\n    - Step ").append(i).append("  =  ").append(nf.format(lowerValues.get(i - 1)));
        if(showNinesNumber)
          result.append("\t    ").append(nf.format(Util.numberOfNines(lowerValues.get(i - 1))));
      }

      jTextAreaResults.setText(result.toString());
    }

    private void runIteractions() {
      
        // The spinner values are Integers, read back through their string form.
        int nUpperIt = Integer.parseInt(jSpinnerUpper.getValue().toString());
        int nLowerIt = Integer.parseInt(jSpinnerLower.getValue().toString());

        // Each case asks SumOfDisjointProducts again only when more steps are requested than are
        // cached. For example, with 3 cached steps, a request for 2 reuses and shows all 3, and a
        // request for 5 replaces the list with 5 new values.
        switch (jComboBoxMetrics.getSelectedIndex()) {
            // Steady-state values pass Double.MAX_VALUE as the time, the same argument
            // jButtonGetValuesActionPerformed uses for this metric.
            case 0:  // Steady State Availability

                if (nUpperIt > upperAvailability.size()) {
                    upperAvailability = sumOfProducts.getUpperValuesOfAvailability(nUpperIt, Double.MAX_VALUE);
                }

                if (nLowerIt > lowerAvailability.size()) {
                    lowerAvailability = sumOfProducts.getLowerValuesOfAvailability(nLowerIt, Double.MAX_VALUE);
                }

                showResults(upperAvailability, lowerAvailability, true);
                break;

            case 1:  // Instantaneous Availability

                // Instantaneous availability uses the same availability methods as case 0 but
                // passes the entered time instead of Double.MAX_VALUE.
                if (nUpperIt > upperInstantAvailability.size()) {
                    upperInstantAvailability = sumOfProducts.getUpperValuesOfAvailability(nUpperIt, time);
                }

                if (nLowerIt > lowerInstantAvailability.size()) {
                    lowerInstantAvailability = sumOfProducts.getLowerValuesOfAvailability(nLowerIt, time);
                }

                showResults(upperInstantAvailability, lowerInstantAvailability, true);
                break;

            case 2:  // Reliability

                if (nUpperIt > upperReliability.size()) {
                    upperReliability = sumOfProducts.getUpperValuesOfReliability(nUpperIt, time);
                }

                if (nLowerIt > lowerReliability.size()) {
                    lowerReliability = sumOfProducts.getLowerValuesOfReliability(nLowerIt, time);
                }

                showResults(upperReliability, lowerReliability, true);
                break;

            case 3:  // Downtime

                // For downtime the upper spinner is capped by the path count and the lower by the
                // cut count (see jComboBoxMetricsItemStateChanged). That matches start values in
                // which downtime bounds come from the opposite availability bounds.
                if (nUpperIt > upperDowntime.size()) {
                    upperDowntime = sumOfProducts.getUpperValuesOfDowntime(nUpperIt, time);
                }

                if (nLowerIt > lowerDowntime.size()) {
                    lowerDowntime = sumOfProducts.getLowerValuesOfDowntime(nLowerIt, time);
                }

                showResults(upperDowntime, lowerDowntime, false);
                break;
        }

    }

   @SuppressWarnings("resource")
   private static HSSFWorkbook readFile(String filename) throws IOException{
      // Loads the whole existing workbook into memory so the export handler can replace one sheet
      // and write every sheet back to the same file.
      return new HSSFWorkbook(new FileInputStream(filename));
    }

    /**
     * Writes a new one-sheet workbook named after the metric. Row 0 holds the metric name, row 1
     * "Upper Values", then one row per upper step with the label in column 2 and the value in
     * column 3. One blank row follows, then "Lower Values" and the lower steps. For example, with
     * 3 upper and 2 lower steps, the upper values fill rows 2-4, row 5 is blank, row 6 is the
     * header and rows 7-8 hold the lower values.
     */
    private void saveData(File file) throws FileNotFoundException, IOException {
        HSSFWorkbook wb = new HSSFWorkbook();

        HSSFSheet sheet = wb.createSheet(jComboBoxMetrics.getSelectedItem().toString());

        HSSFRow r = null;
        HSSFCell c = null;
        int line = 0;

        r = sheet.createRow(line++);
        c = r.createCell(0);
        c.setCellValue(jComboBoxMetrics.getSelectedItem().toString());

        r = sheet.createRow(line++);
        c = r.createCell(1);
        c.setCellValue("Upper Values");

        for (int i = 0; i < getUpper().size(); i++) {
            r = sheet.createRow(line++);
            c = r.createCell(2);
            c.setCellValue("Step " + (i + 1));
            c = r.createCell(3);
            c.setCellValue(getUpper().get(i));
        }

        // Skipping one index leaves an empty row between the upper and lower blocks.
        line++;

        r = sheet.createRow(line);
        line++;
        c = r.createCell(1);
        c.setCellValue("Lower Values");

        for (int i = 0; i < getLower().size(); i++) {
            r = sheet.createRow(line++);
            c = r.createCell(2);
            c.setCellValue("Step " + (i + 1));
            c = r.createCell(3);
            c.setCellValue(getLower().get(i));
        }

        // The success message appears only after the stream has been written and closed. An
        // IOException from here reaches the export handler's catch instead.
        FileOutputStream output = new FileOutputStream(file);
        wb.write(output);
        output.close();
        JOptionPane.showMessageDialog(null, "File \"" + file.getName() + "\" has been successfully created.", "Information", JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * Resets the dialog to its first stage for the new metric. Time is shown only for metrics 1 to
     * 3, the spinner ranges are set to fit the metric, and the start values, time text, results
     * and chart are cleared.
     */
    private void jComboBoxMetricsItemStateChanged(ItemEvent evt) {
        if (jComboBoxMetrics.getSelectedIndex() == 0) {
            setTimeVisible(false);
            jSpinnerLower.setModel(new SpinnerNumberModel(1, 1, maxLower, 1));
            jSpinnerUpper.setModel(new SpinnerNumberModel(1, 1, maxUpper, 1));
            jLabelMaxLower.setText(String.valueOf(maxLower));
            jLabelMaxUpper.setText(String.valueOf(maxUpper));
        } else {
            setTimeVisible(true);
            // Downtime swaps the two maxima. Its lower bound comes from the upper availability
            // bound and the reverse, so each spinner takes the count belonging to the availability
            // bound it mirrors.
            if (jComboBoxMetrics.getSelectedIndex() == 3) {
                jSpinnerLower.setModel(new SpinnerNumberModel(1, 1, maxUpper, 1));
                jSpinnerUpper.setModel(new SpinnerNumberModel(1, 1, maxLower, 1));
                jLabelMaxLower.setText(String.valueOf(maxUpper));
                jLabelMaxUpper.setText(String.valueOf(maxLower));
            } else {
                jSpinnerLower.setModel(new SpinnerNumberModel(1, 1, maxLower, 1));
                jSpinnerUpper.setModel(new SpinnerNumberModel(1, 1, maxUpper, 1));
                jLabelMaxLower.setText(String.valueOf(maxLower));
                jLabelMaxUpper.setText(String.valueOf(maxUpper));
            }

        }

        // These calls clear the results and collapse the dialog, so nothing computed for the
        // previous metric stays on screen.
        setIteractionsOptionsVisible(false);
        setChartVisible(false);
        jButtonGetValues.setEnabled(true);
        setResultsVisible(false);
        jTextFieldLower.setText(null);
        jTextFieldUpper.setText(null);
        jTextFieldTime.setText(null);
    }

    private void jButtonCancelActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Computes the step-1 bounds for the selected metric, puts them in the Upper and Lower fields
     * and reveals the step spinners and Run. Any cancelled prompt returns early and leaves the
     * previous stage as it was.
     */
    private void jButtonGetValuesActionPerformed(ActionEvent evt) {

        // With non-exponential blocks, the model first needs simulation parameters. Steady-state
        // availability and downtime ask for stationary ones, while instantaneous availability and
        // reliability ask for the time first and then for transient ones.
        if (GraphViewRBD.app.getRBDModel().hasNotExponentialBlocks()) {
            if (jComboBoxMetrics.getSelectedIndex() != 1 && jComboBoxMetrics.getSelectedIndex() != 2) {
                if (!getSimulationParameters(true)) {
                    return;
                }
            } else {
                // The time is needed before the transient dialog. The later setInitialValuesToTime
                // call then finds the field filled and only parses it again.
                if (!setInitialValuesToTime()) {
                    return;
                }
                if (!getSimulationParameters(false)) {
                    return;
                }

            }

        }

        // A time edit makes the cached time-dependent lists stale, so they are dropped once here
        // and the flag is cleared.
        if (timeEdited) {
            restartVariables();
            timeEdited = false;
        }

        if (jComboBoxMetrics.getSelectedItem().equals("Instantaneous Availability")) {
            if (!setInitialValuesToTime()) {
                return;
            }

            // Each metric's cache restarts as a one-element list holding step 1. runIteractions
            // later sees size 1 and asks for more steps.
            lowerInstantAvailability = new ArrayList<>();
            lowerInstantAvailability.add(sumOfProducts.getLowerValuesOfAvailability(1, time).get(0));
            jTextFieldLower.setText(lowerInstantAvailability.get(0).toString());
            upperInstantAvailability = new ArrayList<>();
            upperInstantAvailability.add(sumOfProducts.getUpperValuesOfAvailability(1, time).get(0));
            jTextFieldUpper.setText(upperInstantAvailability.get(0).toString());

        } else if (jComboBoxMetrics.getSelectedItem().equals("Reliability")) {
            if (!setInitialValuesToTime()) {
                return;
            }

            lowerReliability = new ArrayList<>();
            lowerReliability.add(sumOfProducts.getLowerValuesOfReliability(1, time).get(0));
            jTextFieldLower.setText(lowerReliability.get(0).toString());
            upperReliability = new ArrayList<>();
            upperReliability.add(sumOfProducts.getUpperValuesOfReliability(1, time).get(0));
            jTextFieldUpper.setText(upperReliability.get(0).toString());

        } else if (jComboBoxMetrics.getSelectedItem().equals("Downtime")) {
            if (!setInitialValuesToTime()) {
                return;
            }

            lowerDowntime = new ArrayList<>();
            // Downtime bounds are the entered time multiplied by the steady-state unavailability.
            // The lower downtime uses the upper availability: with time 1000 and upper
            // availability 0.999, the lower downtime is 1000 x 0.001 = 1.0.
            lowerDowntime.add(time * (1 - sumOfProducts.getUpperValuesOfAvailability(1, Double.MAX_VALUE).get(0)));
            jTextFieldLower.setText(lowerDowntime.get(0).toString());
            upperDowntime = new ArrayList<>();
            // The upper downtime uses the lower availability in the same way: with time 1000 and
            // lower availability 0.99, the upper downtime is 1000 x 0.01 = 10.0.
            upperDowntime.add(time * (1 - sumOfProducts.getLowerValuesOfAvailability(1, Double.MAX_VALUE).get(0)));
            jTextFieldUpper.setText(upperDowntime.get(0).toString());

        } else {
            // The fallback branch covers index 0, steady-state availability, and computes with
            // Double.MAX_VALUE as the time.
            upperAvailability = new ArrayList<>();
            upperAvailability.add(sumOfProducts.getUpperValuesOfAvailability(1, Double.MAX_VALUE).get(0));
            lowerAvailability = new ArrayList<>();
            lowerAvailability.add(sumOfProducts.getLowerValuesOfAvailability(1, Double.MAX_VALUE).get(0));

            jTextFieldUpper.setText(upperAvailability.get(0).toString());
            jTextFieldLower.setText(lowerAvailability.get(0).toString());

        }

        // Revealing the step options also disables Get Start Values until the metric or the time
        // changes.
        setIteractionsOptionsVisible(true);
        jTextAreaResults.setText("");
    }

    private boolean getSimulationParameters(boolean isStationary) {

        // The parameter dialog starts from the current time field value (Double.MAX_VALUE before
        // any entry) and 1.0. isEdited is read right after setVisible returns.
        JDSimulationParameter jDSimulationParameter = new JDSimulationParameter(null, true, isStationary, time, 1.0);
        jDSimulationParameter.setLocationRelativeTo(null);
        jDSimulationParameter.setVisible(true);

        // When the parameter dialog was left without an edit, the caller aborts and the model's
        // parameters stay unchanged.
        if (!jDSimulationParameter.isEdited()) {
            return false;
        }

        // Stationary parameters are used for steady-state availability and downtime, and transient
        // ones for instantaneous availability and reliability. Both are stored on the shared RBD
        // model, not in this dialog.
        if (isStationary) {
            GraphViewRBD.app.getRBDModel().setStationaryParameters(jDSimulationParameter.getStationaryParameters());
        }else{
            GraphViewRBD.app.getRBDModel().setTransientParameters(jDSimulationParameter.getTransientParameters());
        }

        return true;
    }

    private void jButtonRunActionPerformed(ActionEvent evt) {
        // The model's transient values are reset before each run so the new step computations do
        // not start from values left by an earlier run.
        GraphViewRBD.app.getRBDModel().resetTransientValues();
        
        runIteractions();

        // Results are shown after computing, and the chart image is cleared because it may belong
        // to an earlier run.
        setResultsVisible(true);
        jLabelChart.setIcon(null);
    }

    /**
     * Draws the cached upper and lower lists as two series of a line chart, with categories Step1,
     * Step2 and so on. The chart is rendered as a 500x350 image and placed as the label's icon, so
     * it does not update until Plot Chart is pressed again.
     */
    private void jButtonPlotChartActionPerformed(ActionEvent evt) {

        final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        String yLabel = jComboBoxMetrics.getSelectedItem().toString();

        // The width grows to 1000 so the chart panel fits beside the 475-wide controls.
        setSize(1000, 475);
        jPanelChart.setVisible(true);
        setLocationRelativeTo(this.getParent());

        ArrayList<Double> upper;
        ArrayList<Double> lower;

        switch (jComboBoxMetrics.getSelectedIndex()) {
            case 0:
                upper = upperAvailability;
                lower = lowerAvailability;
                break;
            case 1:
                upper = upperInstantAvailability;
                lower = lowerInstantAvailability;
                break;
            case 2:
                upper = upperReliability;
                lower = lowerReliability;
                break;
            case 3:
                upper = upperDowntime;
                lower = lowerDowntime;
                break;
            default:
                upper = new ArrayList<>();
                lower = new ArrayList<>();
                break;

        }

        // When the two lists differ in length, the category axis runs to the longer one and the
        // shorter series ends early.
        for (int j = 1; j <= upper.size(); j++) {
            dataset.setValue(upper.get(j - 1), "Upper Values", "Step" + j);
        }

        for (int j = 1; j <= lower.size(); j++) {
            dataset.setValue(lower.get(j - 1), "Lower Values", "Step" + j);
        }

        // The arguments turn on the legend and tooltips and turn off URLs. The y-axis is labelled
        // with the metric name.
        JFreeChart chart = ChartFactory.createLineChart("Bounds Results", "", yLabel, dataset, PlotOrientation.VERTICAL, true, true, false);
        chart.setBackgroundPaint(Color.LIGHT_GRAY);

        BufferedImage image = chart.createBufferedImage(500, 350);
        jLabelChart.setIcon(new javax.swing.ImageIcon(image));

    }

    /**
     * Any keystroke in the time field sends the dialog back to its first stage and clears the
     * time-dependent caches and start values. The flag set here makes the next Get Start Values
     * clear them once more.
     */
    private void jTextFieldTimeKeyTyped(KeyEvent evt) {
        setIteractionsOptionsVisible(false);
        jButtonGetValues.setEnabled(true);
        timeEdited = true;
        jTextFieldLower.setText("");
        jTextFieldUpper.setText("");
        restartVariables();
        setResultsVisible(false);
    }

    /**
     * Asks for a target .xls file, then either writes a new workbook through saveData or replaces
     * the metric's sheet inside an existing workbook.
     */
    private void jButtonExportActionPerformed(ActionEvent evt) {
        try {

            JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

            FileFilter fileFilter = new FileFilter() {

                @Override
                public boolean accept(File f) {
                    // The filter shows directories so the user can navigate, and files whose name
                    // ends in lowercase ".xls".
                    if (f == null) {
                        return false;
                    }
                    if (f.getName() == null) {
                        return false;
                    }

                    if (f.getName().endsWith(".xls")) {
                        return true;
                    }

                    if (f.isDirectory()) {
                        return true;
                    }

                    return false;
                }

                @Override
                public String getDescription() {
                    return "excel files (.xls)";
                }

            };

            fc.setFileFilter(fileFilter);
            if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File file = fc.getSelectedFile();

            if (file == null) {
                return;
            }

            // The suffix check is case-sensitive, so a chosen "RESULT.XLS" becomes
            // "RESULT.XLS.xls".
            if (!file.getName().endsWith(".xls")) {
                file = new File(file.getAbsolutePath() + ".xls");
            }

            // A file that does not exist has length 0 and goes to saveData. An existing workbook
            // is opened, and the metric's sheet is reused or added. Its old rows are removed and
            // rows are written from row 0 in the same layout as saveData, while other sheets are
            // kept.
            if (file.length() > 0) {
                int line;
                // The existing file must be a workbook HSSFWorkbook can read. Any other non-empty
                // file makes the constructor throw, and the IOException case below shows that
                // failure.
                HSSFWorkbook wb = readFile(file.getAbsolutePath());
                HSSFSheet sheet;

                // Exporting the same metric again reuses its sheet, and exporting a different
                // metric adds a new sheet next to the earlier ones.
                if (wb.getSheet(jComboBoxMetrics.getSelectedItem().toString()) == null) {
                    sheet = wb.createSheet(jComboBoxMetrics.getSelectedItem().toString());
                } else {
                    sheet = wb.getSheet(jComboBoxMetrics.getSelectedItem().toString());
                }

               
                int rows = sheet.getPhysicalNumberOfRows(); // No of rows
                int cells = 0; // No of cells
                
                for (int r = 0; r < rows; r++) {
                    HSSFRow row = sheet.getRow(r);
                    if (row != null) {
                        int cell = row.getPhysicalNumberOfCells();
                        if (cell > cells) {
                            cells = cell;
                        }
                    }
                }
               

                // Every existing row is removed first. Otherwise an export with fewer steps than
                // the previous one would leave the old rows below the new ones.
                for (int k = sheet.getLastRowNum(); k >= 0; k--) {
                    HSSFRow old = sheet.getRow(k);
                    if (old != null) {
                        sheet.removeRow(old);
                    }
                }

                HSSFRow r = null;
                HSSFCell c = null;
                // The rows from here on follow the layout documented in saveData, so new and
                // updated files read the same way.
                line = 0;
                r = sheet.createRow(line++);
                c = r.createCell(0);
                c.setCellValue(jComboBoxMetrics.getSelectedItem().toString());

                r = sheet.createRow(line++);
                c = r.createCell(1);
                c.setCellValue("Upper Values");

                for (int i = 0; i < getUpper().size(); i++) {
                    r = sheet.createRow(line++);
                    c = r.createCell(2);
                    c.setCellValue("Step " + (i + 1));
                    c = r.createCell(3);
                    c.setCellValue(getUpper().get(i));
                }

                line++;

                r = sheet.createRow(line);
                line++;
                c = r.createCell(1);
                c.setCellValue("Lower Values");

                for (int i = 0; i < getLower().size(); i++) {
                    r = sheet.createRow(line++);
                    c = r.createCell(2);
                    c.setCellValue("Step " + (i + 1));
                    c = r.createCell(3);
                    c.setCellValue(getLower().get(i));
                }

                // The whole workbook, including any untouched sheets, is written back over the
                // same file.
                FileOutputStream output = new FileOutputStream(file);
                wb.write(output);
                output.close();
                JOptionPane.showMessageDialog(null, "File \"" + file.getName() + "\" has been successfully updated.", "Information", JOptionPane.INFORMATION_MESSAGE);
            } else {
                saveData(file);
            }

        } catch (IOException ex) {
            // Read and write failures are printed to the error stream and shown in a message;
            // the dialog stays open.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "The file could not be exported.\n" + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Selection changes are handled entirely in the item listener, and this action handler does
     * nothing.
     */
    private void jComboBoxMetricsActionPerformed(ActionEvent evt) {
    }

    /**
     * Opens the dialog on the event dispatch thread with a new hidden JFrame as its parent, for
     * running the dialog by itself.
     */
    public static void main(String args[]) {
      EventQueue.invokeLater(new Runnable() {
        @Override
        public void run() {
          JDialogBoundsAnalisys dialog = new JDialogBoundsAnalisys(new JFrame(), true);
          dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
              // In this launcher, closing the dialog window exits the whole JVM.
              System.exit(0);
            }
          });
          dialog.setVisible(true);
        }
      });
    }

}
