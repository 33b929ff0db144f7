/*
 * Shows one MTTA sample in a modal dialog with three tabs: a text summary from SampleStatistics, a
 * density chart and a cumulative chart. It can also export the raw values to a one-column xlsx
 * sheet. The constructor only builds the empty Swing layout, so createCharts must run afterwards.
 * It sorts the sample into values and derives low, high and step, which both chart methods read.
 * Export asks for a path, adds ".xlsx" when missing, and turns an UncheckedIOException into an
 * error dialog.
 */
package org.obnotec.tools.spn.gui;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.knowm.xchart.XChartPanel;
import org.knowm.xchart.XYChart;
import org.knowm.xchart.XYChartBuilder;
import org.knowm.xchart.XYSeries;
import org.knowm.xchart.style.Styler;
import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.Util.KernelDensityEstimator;
import org.obnotec.tools.parser.model.spn.Sample;
import org.obnotec.tools.parser.model.spn.SampleStatistics;

/**
 * JDialog to display charts and summary statistics of an MTTA sample.
 * Export simulation data to an XLSX file.
 */
public class JDialogMTTAAnalysisResults extends JDialogBase {    
    private final Sample sample;
    private KernelDensityEstimator kde;
    /**
     * low and high are the smallest and largest sorted sample values, and step is one hundredth of
     * their span; only createCharts sets them.
     */
    private double low;
    private double high;
    private double step;
    /**
     * Set by saveResultsToFile just before createExcelFile reads it, so the export path passes
     * through this field rather than a parameter.
     */
    private String fileName;
    private final double confidenceLevel;
    /**
     * Ascending copy of the sample values; it stays null until createCharts runs, and
     * createPDFChart reads it.
     */
    private List<Double> values;
  
    /**
     * Creates new form.
     * @param parent Parent JDialog
     * @param sample Sample
     * @param confidenceLevel Desired confidence level for the confidence interval.
     */
    public JDialogMTTAAnalysisResults(JDialog parent, Sample sample, double confidenceLevel) {
        // The owner is the application frame instance and the dialog is modal.
        super(JFrameDesdacTool.getInstance(), true);
        this.sample = sample;                
        this.confidenceLevel = confidenceLevel;
        // This leaves the PDF and CDF tabs empty; createCharts adds their chart panels later.
        initComponents();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonClose = new javax.swing.JButton();
        tabPanel = new javax.swing.JTabbedPane();
        summaryPanel = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        summaryTextArea = new javax.swing.JTextArea();
        densityPanel = new javax.swing.JPanel();
        cumulativePanel = new javax.swing.JPanel();
        jButtonExportResult = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Transient Simulation - MTTA Analysis");
        setMinimumSize(new java.awt.Dimension(800, 600));
        setPreferredSize(new java.awt.Dimension(913, 600));

        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        summaryPanel.setLayout(new java.awt.BorderLayout());

        summaryTextArea.setColumns(20);
        summaryTextArea.setRows(5);
        jScrollPane2.setViewportView(summaryTextArea);

        summaryPanel.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        tabPanel.addTab("Summary", summaryPanel);

        // BorderLayout lets each chart panel, added at CENTER, fill its whole tab.
        densityPanel.setLayout(new java.awt.BorderLayout());
        tabPanel.addTab("PDF", densityPanel);

        cumulativePanel.setLayout(new java.awt.BorderLayout());
        tabPanel.addTab("CDF", cumulativePanel);
        cumulativePanel.getAccessibleContext().setAccessibleName("");

        jButtonExportResult.setText("Export Simulation Data");
        jButtonExportResult.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExportResultActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tabPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 893, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonExportResult)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonClose)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 496, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonClose)
                    .addComponent(jButtonExportResult))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // Only hides the dialog; disposal happens through the window close operation set in
        // initComponents.
        setVisible(false);
    }//GEN-LAST:event_jButtonCloseActionPerformed

    private void jButtonExportResultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonExportResultActionPerformed
        JFileChooser jf = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("xlsx files", "xlsx", "xlsx");
        jf.setFileFilter(filter);
        int res = jf.showSaveDialog(this);
        // A cancel or an error in the chooser returns without writing anything.
        if (res != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String filename = jf.getSelectedFile().getAbsolutePath();
        // A chosen name "run1" becomes "run1.xlsx", while "run1.xlsx" is kept as it is.
        if (!filename.endsWith(".xlsx")) {
            filename += ".xlsx";
        }
        try {
            saveResultsToFile(filename);
        } catch (UncheckedIOException e) {
            // The cause is the IOException that createExcelFile wrapped, so its message tells the
            // user what failed.
            JOptionPane.showMessageDialog(this, "The simulation data could not be exported: " + e.getCause().getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(this, 
                
                "The simulation data has been successfully exported.", "Information", JOptionPane.INFORMATION_MESSAGE);
    }//GEN-LAST:event_jButtonExportResultActionPerformed
    
    /**
     * Must be called after construction. An empty sample makes values.get(0) throw
     * IndexOutOfBoundsException.
     */
    void createCharts() {        
        summaryTextArea.setText(new SampleStatistics(this.sample, confidenceLevel).toString());
        values = getValues(this.sample.getValues());
        low = values.get(0);
        high = values.get(values.size() - 1); 
        // Values spanning 2.0 to 12.0 give step 0.1. The cumulative grid then has about a hundred
        // points. When all values are equal, step is 0.
        step = (high - low) / 100.0;                
        createPDFChart();
        createCDFChart();        
    }
    
    private void saveResultsToFile(String filename) {        
        fileName = filename;
        createExcelFile();
    }
    
    private void createExcelFile() {
        // try-with-resources closes the workbook even when writing the file fails.
        try (Workbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet("Sheet 1");
            
            int rowNum = 0;

            Row row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue("MTTA");           
            // This exports the raw sample in its original order, not the sorted list. Row 0 holds
            // the header, so at most 1048575 values are written, the rows an xlsx sheet holds.
            for (double d : this.sample.getValues()) {
                // Stops once the next row index would pass the sheet's last row, so extra values
                // are silently dropped.
                if (rowNum > workbook.getSpreadsheetVersion().getLastRowIndex()) break;
                row = sheet.createRow(rowNum++);
                row.createCell(0).setCellValue(d);                
            }          
            
            // Widens column A to fit the longest number written.
            sheet.autoSizeColumn(0);
            
            // Write the output to a file
            try (FileOutputStream fileOut = new FileOutputStream(new File(fileName))) {
                // The whole workbook is written at once; an existing file at the path is
                // overwritten by FileOutputStream.
                workbook.write(fileOut);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            // Wrapped as unchecked so jButtonExportResultActionPerformed can catch it without a
            // throws clause.
            throw new UncheckedIOException(e);
        }
    }
    
    private void createPDFChart() {
        XYChart chart = new XYChartBuilder().width(800).height(600).theme(Styler.ChartTheme.Matlab).title("Probability Density Function").xAxisTitle("x").yAxisTitle("f(x)").build();
        chart.getStyler().setPlotGridLinesVisible(true);
        chart.getStyler().setXAxisTickMarkSpacingHint(100);
        chart.getStyler().setToolTipsEnabled(true);
        // The density curve is a normal curve built from the sample mean and standard deviation,
        // evaluated at each sorted sample value. It is not a kernel estimate, so a skewed sample
        // still shows a symmetric bell.
        List<Double> y1Data = getYAxisX(values, sample.getAverage(), sample.getStandardDeviation());
        XYSeries series = chart.addSeries("Mean Time to Absorption", values, y1Data);
        series.setLineColor(Color.GRAY);
        series.setMarkerColor(Color.BLUE);
        
        // Tooltips are turned off for more than 10000 points, overriding the earlier setting, to
        // keep large charts responsive.
        if (values.size() > 10000) {
            chart.getStyler().setToolTipsEnabled(false);
        }
        
        chart.getStyler().setToolTipBackgroundColor(Color.WHITE);
        chart.getStyler().setYAxisGroupPosition(1, Styler.YAxisPosition.Right);
        chart.getStyler().setLegendPosition(Styler.LegendPosition.InsideS);        
        XChartPanel<XYChart> chartPane = new XChartPanel<>(chart);
        // Added to the panel built by initComponents; calling createCharts a second time would add
        // a second chart to the same panel.
        densityPanel.add(chartPane, BorderLayout.CENTER);
    }
    
    private void createCDFChart() {
        List<Double> x = new ArrayList<>();
        List<Double> y = new ArrayList<>();
        
        //KDE
        kde = new KernelDensityEstimator(sample.getValues());
        // x and y start empty and are passed in to be filled from low to high in steps of step.
        // The series below is built from whatever they hold afterwards.
        kde.createCumulativeDataSet(x, y, low, high, step);
        
        XYChart chart = new XYChartBuilder().width(800).height(600).theme(Styler.ChartTheme.Matlab).title("Cumulative Distribution Function").xAxisTitle("x").yAxisTitle("F(x)").build();
        chart.getStyler().setPlotGridLinesVisible(true);
        chart.getStyler().setXAxisTickMarkSpacingHint(100);
        chart.getStyler().setToolTipsEnabled(true);        
        XYSeries series = chart.addSeries("Mean Time to Absorption", x, y);
        series.setLineColor(Color.GRAY);
        series.setMarkerColor(Color.BLUE);
        chart.getStyler().setToolTipBackgroundColor(Color.WHITE);
        chart.getStyler().setYAxisGroupPosition(1, Styler.YAxisPosition.Right);
        chart.getStyler().setLegendPosition(Styler.LegendPosition.InsideS);        
        XChartPanel<XYChart> chartPane = new XChartPanel<>(chart);
        cumulativePanel.add(chartPane, BorderLayout.CENTER);
    }
    
    private List<Double> getYAxisX(List<Double> xData, double mean, double std) {
        List<Double>  yData = new ArrayList<>(xData.size());
        
        for (Double value : xData) {
            // Normal density formula. With mean 10 and std 2, x = 10 gives 1/(2·√(2π)) ≈ 0.1995,
            // and x = 12 gives that times e^-0.5 ≈ 0.121.
            yData.add((1.0 / (std * Math.sqrt(2 * Math.PI))) * Math.exp(-((value - mean) * (value - mean) / (2 * std * std))));
        }
        
        // yData is in the same order as xData, so index i pairs with the i-th x in the series.
        return yData;
    }
    
    /**
     * Boxes the array and sorts it ascending, so index 0 is the minimum and the last index is the
     * maximum. createCharts relies on that order for low and high.
     */
    private List<Double> getValues(double[] values) {
        List<Double> valuesList = new ArrayList<>();
        
        for (int i = 0; i < values.length; i++) {
            valuesList.add(values[i]);
        }
        
        Collections.sort(valuesList);        
        return valuesList;
    }   

    // <editor-fold defaultstate="collapsed" desc="Components Declaration">//GEN-BEGIN:variables
    private javax.swing.JPanel cumulativePanel;
    private javax.swing.JPanel densityPanel;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonExportResult;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPanel summaryPanel;
    private javax.swing.JTextArea summaryTextArea;
    private javax.swing.JTabbedPane tabPanel;
    // End of variables declaration//GEN-END:variables
}
