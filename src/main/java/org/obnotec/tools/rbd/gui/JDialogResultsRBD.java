/*
 * Shows the results of a reliability block diagram evaluation, held in a ParametersResultsRBD, as
 * a text report. It can also export that object to XML with XStream and open charts of the
 * reliability and instantaneous availability series. A caller installs the results with
 * setParametersResultsRBD and then calls updateParameters, which rebuilds the report and shows
 * each plot button only when its series has data. The buttons lead to dispose, saveFileAs,
 * plotReliability and plotInstantaneousAvailability. The report and both charts space their
 * samples by the same step, totaltime divided by samplingPoints.
 */
package org.obnotec.tools.rbd.gui;

import com.elteren.gui.JFrameDesdacTool;
import com.thoughtworks.xstream.XStream;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;

import org.obnotec.tools.faulttree.rbd.gui.JDialogOutputGraph;
import org.obnotec.tools.spn.gui.graphview.ChartTransient;

/**
 * Modal or modeless results window; all report content comes from the one parametersResultsRBD
 * field, so every view reflects whatever object was last set.
 */
public class JDialogResultsRBD extends org.obnotec.tools.JDialogBase {
    // CONSTRUCTOR
    /** Creates new form JDialogResultsRBD */
    public JDialogResultsRBD(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        jTextArea1.setBackground(Color.WHITE);
        // Gives the dialog a parameters object from the start, so the update and plot methods have
        // something to read even if the setter is never called.
        parametersResultsRBD = new ParametersResultsRBD();
    }

    // PRIVATE ATTRIBUTES
    private ParametersResultsRBD parametersResultsRBD;

    // GETTERS & SETTERS
    public ParametersResultsRBD getParametersResultsRBD() {
        return parametersResultsRBD;
    }

    /**
     * Only swaps the reference; the text area and button visibility stay stale until
     * updateParameters is called.
     */
    public void setParametersResultsRBD(
            ParametersResultsRBD parametersResultsRBD) {
        this.parametersResultsRBD = parametersResultsRBD;
    }

    // OTHER METHODS
    public void updateTextArea() {

        // The report is built up by string concatenation and written to the text area in one
        // setText at the end, replacing any earlier report.
        String stringTextArea = "";

        stringTextArea += " ************ Steady-state Results  ************ \n";

        // MTTF and MTTR lines appear only for positive values, so a zero or negative value counts
        // as not computed and is left out.
        if(this.parametersResultsRBD.getMttf()>0){
            stringTextArea += "MTTF: \t" + this.parametersResultsRBD.getMttf() + "\n";
        }
        if(this.parametersResultsRBD.getMttr()>0){
            stringTextArea += "MTTR: \t" + this.parametersResultsRBD.getMttr() + "\n";
        }
        double avail = this.parametersResultsRBD.getAvailability();
        // All availability-derived lines, including uptime and downtime, need a positive
        // steady-state availability; each one is further gated by its own show flag.
        if(avail>0){
            if(this.parametersResultsRBD.isShowAvailability()){
                stringTextArea += "Availability: \t" + avail + "\n";
                // 2 - log10(100 - 100·A) equals -log10(1 - A), the count of leading nines; for A =
                // 0.999 it gives 2 - log10(0.1) = 3, give or take floating-point rounding. For A =
                // 1.0 the argument is 0, log10 returns negative infinity and the line reads
                // Infinity.
                stringTextArea += "Number of 9's: \t" + (2-Math.log10(100-avail*100)) + "\n";
            }
            if(this.parametersResultsRBD.isShowUptime()){
                // setTime scales a one-year span by the availability fraction and appends it in
                // the chosen unit.
                stringTextArea = setTime("Uptime", this.parametersResultsRBD.getUptimeUnit(), avail, stringTextArea);
            }
            if(this.parametersResultsRBD.isShowDowntime()){
                // Downtime uses the complement 1 - A, so uptime plus downtime always equals one
                // year in the same unit.
                stringTextArea = setTime("Downtime", this.parametersResultsRBD.getDowntimeUnit(), 1-avail, stringTextArea);
            }
        }
            
        // Each of the three series may be null. reals is indexed alongside realsAsNines, so
        // whenever realsAsNines is non-null, reals must also be non-null and at least as long.
        ArrayList<Double> realsAsNines = this.getParametersResultsRBD().getReliabilityValuesAsNines();
        ArrayList<Double> reals = this.getParametersResultsRBD().getReliabilityValues();
        ArrayList<Double> avails = this.getParametersResultsRBD().getInstantAvailabilityValues();

        // Locale.ENGLISH fixes the decimal separator to a dot whatever the default locale; the
        // pattern prints exactly four fraction digits.
        DecimalFormat fourPlacesFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

        // The three branches choose the table columns by which series exist: both series,
        // reliability only, or availability only. With neither, no instantaneous section is
        // written.
        if (realsAsNines != null && avails != null) {
            stringTextArea += "\n\n ************ Instantaneous Results  ************ \n";
            stringTextArea += "Time \t Reliability  \t\t" + "(9's) \t\t" +  " Unreliability \t\t Inst. availability\n";
            DecimalFormat dfTime = fourPlacesFormat;
            // dfTime is the shared four-digit format itself, so the values format is a clone;
            // raising its maximum to 12 fraction digits leaves the time column at four.
            DecimalFormat dfValues = (DecimalFormat) fourPlacesFormat.clone();
            dfValues.setMaximumFractionDigits(12);

            // Stops at the shorter of the two lists, so a length mismatch drops the extra rows
            // instead of throwing.
            for (int i = 0; i < realsAsNines.size() && i < avails.size(); i++) {
                // Sample i sits at i times the step totaltime/samplingPoints; for example,
                // totaltime 100 and 10 sampling points put row 3 at 30.0000.
                double currentTime = (this.getParametersResultsRBD().getTotaltime()/this.getParametersResultsRBD().getSamplingPoints())*i;

                // Unreliability is not stored; it is computed per row as 1 - R(t).
                stringTextArea += dfTime.format(currentTime) + "\t "
                            + dfValues.format(reals.get(i)) + "\t\t "
                            + dfValues.format(realsAsNines.get(i)) + "\t\t "
                            + dfValues.format(1-reals.get(i)) + "\t\t " 
                            + dfValues.format(avails.get(i)) + "\n";
            }
        } else if (realsAsNines != null) {
            stringTextArea += "\n\n ************ Instantaneous Results  ************ \n";
            stringTextArea += "Time \t Reliability \t\t" + " (9's) \t\t" +  " Unreliability\n";
            DecimalFormat dfTime = fourPlacesFormat;
            DecimalFormat dfValues = (DecimalFormat) fourPlacesFormat.clone();
            dfValues.setMaximumFractionDigits(12);

            for (int i = 0; i < realsAsNines.size(); i++) {
                double currentTime = (this.getParametersResultsRBD().getTotaltime()/this.getParametersResultsRBD().getSamplingPoints())*i;

                stringTextArea += dfTime.format(currentTime) + "\t "
                            + dfValues.format(reals.get(i)) + "\t\t "
                            + dfValues.format(realsAsNines.get(i)) + "\t\t"
                            + dfValues.format(1-reals.get(i)) + "\n ";
            }
        } else if (avails != null) {
            stringTextArea += "\n\n ************ Instantaneous Results  ************ \n";
            stringTextArea += "Time  \t\t Inst. availability\n";
            DecimalFormat dfTime = fourPlacesFormat;
            DecimalFormat dfValues = (DecimalFormat) fourPlacesFormat.clone();
            dfValues.setMaximumFractionDigits(12);

            // Availability-only table: time column, then the availability value, with no
            // reliability columns.
            for (int i = 0; i < avails.size(); i++) {
                double currentTime = (this.getParametersResultsRBD().getTotaltime()/this.getParametersResultsRBD().getSamplingPoints())*i;
                stringTextArea += dfTime.format(currentTime)+ "\t \t\t "
                            + dfValues.format(avails.get(i)) + "\n";
            }
        }

        // One setText per update.
        jTextArea1.setText(stringTextArea);
    }

    /**
     * Entry point after new results are set: refreshes the report, then shows or hides the plot
     * buttons.
     */
    public void updateParameters() {

        updateTextArea();

        // A button is shown only for a non-null, non-empty series, the same test the matching plot
        // method applies, so a visible button always leads to a chart.
        if (this.parametersResultsRBD.getInstantAvailabilityValues() != null
                && this.parametersResultsRBD.getInstantAvailabilityValues().size() != 0) {
            jButtonPlotAvailability.setVisible(true);
        } else {
            jButtonPlotAvailability.setVisible(false); 
        }

        if (this.parametersResultsRBD.getReliabilityValues() != null
                && this.parametersResultsRBD.getReliabilityValues().size() != 0) {
            jButtonPlotReliability.setVisible(true);
        } else {
            jButtonPlotReliability.setVisible(false);
        }
    }

    /**
     * Serializes the whole parameters object, not the report text, to a user-chosen XML file.
     */
    private void saveFileAs() {
        JFileChooser fc;
        // The chooser opens in the process working directory.
        fc = new JFileChooser(System.getProperty("user.dir"));

        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        FileFilter fileFilter = new FileFilter() {

            // The filter passes files ending in ".xml" and all directories, so the user can still
            // navigate folders. The suffix test is case-sensitive, so ".XML" files are hidden.
            public boolean accept(File f) {
                if (f == null) {
                    return false;
                }
                if (f.getName() == null) {
                    return false;
                }
                if (f.getName().endsWith(".xml")) {
                    return true;
                }
                if (f.isDirectory()) {
                    return true; //we always allow someone to go down a dir
                }
                return false;
            }

            public String getDescription() {
                return "XML files (.xml)";
            }
        };
        fc.setFileFilter(fileFilter);

        // Cancel or a chooser error returns without writing anything.
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File file = fc.getSelectedFile();
        if (file != null) {
            // Appends the extension when it is missing, so "results" is saved as "results.xml". An
            // existing file is overwritten by FileOutputStream with no confirmation.
            if (!file.getName().endsWith(".xml")) {
                file = new File(file.getAbsolutePath() + ".xml");
            }
            try {
                XStream xstream = new XStream();
                
                // try-with-resources closes the stream even when toXML throws partway through the
                // write.
                try (FileOutputStream fs = new FileOutputStream(file)) {
                    xstream.toXML(this.parametersResultsRBD,fs);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                    JOptionPane.showMessageDialog(null, e1.getMessage(), "Error",
                            JOptionPane.ERROR_MESSAGE);
                }
                
            } catch (Exception e) {
                // Any other failure, such as one thrown during serialization, reaches this outer
                // handler and is reported the same way.
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, e.getMessage(), "Error",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // Builds the widgets, wires each button to its handler and lays out the window; the
        // constructor must call it before touching jTextArea1.
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jButtonPlotReliability = new javax.swing.JButton();
        jButtonPlotAvailability = new javax.swing.JButton();

        // Closing from the title bar disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Result");
        setMinimumSize(new java.awt.Dimension(754, 518));
        jButton1.setText("Close");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Export to XML");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Textual Result"));
        // Read-only, so the report can be selected and copied but not edited.
        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                    jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
                    jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                    .addContainerGap())
        );

        jButtonPlotReliability.setText("Plot Reliability");
        jButtonPlotReliability.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPlotReliabilityActionPerformed(evt);
            }
        });

        jButtonPlotAvailability.setText("Plot Intantaneous Availability");
        jButtonPlotAvailability.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPlotAvailabilityActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Plot buttons sit on the left. The gap before Export grows without limit from a preferred
        // 288, which pushes Export and Close to the right edge.
        layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(jButtonPlotReliability)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(jButtonPlotAvailability)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 288, Short.MAX_VALUE)
                            .addComponent(jButton2)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButton1)))
                    .addContainerGap())
        );
        // The text panel takes all extra height, and the four buttons share one baseline row
        // beneath it.
        layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton1)
                        .addComponent(jButton2)
                        .addComponent(jButtonPlotReliability)
                        .addComponent(jButtonPlotAvailability))
                    .addContainerGap())
        );
        // pack runs after both layouts are set, so the window takes their preferred size; the
        // minimum size set earlier still limits shrinking.
        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Releases the window's resources; the same dialog can be shown again later.
        dispose();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)
    {
        saveFileAs();
    }

    private void jButtonPlotReliabilityActionPerformed(java.awt.event.ActionEvent evt)
    {
        plotReliability();
    }

    private void jButtonPlotAvailabilityActionPerformed(java.awt.event.ActionEvent evt)
    {
        plotInstantaneousAvailability();
    }

    /**
     * Opens a chart of the reliability series. The largest value sets the upper y-axis bound with
     * 20% headroom; for example, a maximum of 0.98 gives 1.176.
     */
    private void plotReliability() {
        if (this.parametersResultsRBD.getReliabilityValues() != null
                && this.parametersResultsRBD.getReliabilityValues().size() != 0) {

            // Sorts a shallow copy, because the stored series is ordered by time and the chart and
            // report both read it by index.
            ArrayList<Double> array = (ArrayList) this.parametersResultsRBD.getReliabilityValues().clone();

            Collections.sort(array);

            ChartTransient chartTransient = new ChartTransient();
            JPanel jPanel = null;

            // With more than two points the chart gets an explicit y range of 0 to 1.2 × max. With
            // one or two points the array overload is used with no explicit range.
            if (array.size() > 2) {
                jPanel = chartTransient.getChart(this.parametersResultsRBD.getReliabilityValues(),
                        this.parametersResultsRBD.getTotaltime()/this.parametersResultsRBD.getSamplingPoints(), 0.0,
                        array.get(array.size()-1) * 1.2);
            } else {
                // The array overload takes one list per curve, so the single series is wrapped in
                // a one-element array.
                ArrayList arrayValues[] = new ArrayList[1];
                arrayValues[0] = this.parametersResultsRBD.getReliabilityValues();
                
                jPanel = chartTransient.getChart(arrayValues, this.parametersResultsRBD.getTotaltime()/this.parametersResultsRBD.getSamplingPoints());
            }

            // The chart dialog is owned by, and centred on, the application's main frame instead
            // of this results dialog.
            JDialogOutputGraph dialog = new JDialogOutputGraph(JFrameDesdacTool.getInstance(), true, jPanel);
            dialog.setTitle("Reliability Chart (number of 9's) (Right Click to Save Graph)");
            //centralizes the window in
            //relation to the application main window
            dialog.setLocationRelativeTo(JFrameDesdacTool.getInstance());
            dialog.setVisible(true);
        }
    }

    /**
     * Same flow as plotReliability, applied to the instantaneous availability series, with an axis
     * label and series title passed through.
     */
    private void plotInstantaneousAvailability() {
        if (this.parametersResultsRBD.getInstantAvailabilityValues() != null
                && this.parametersResultsRBD.getInstantAvailabilityValues().size() != 0) {

            // The copy is sorted so the time-ordered stored series keeps its order.
            ArrayList<Double> array = (ArrayList) this.parametersResultsRBD.getInstantAvailabilityValues().clone();

            Collections.sort(array);

            ChartTransient chartTransient = new ChartTransient();
            JPanel jPanel = null;
            if (array.size() > 2) {
                jPanel = chartTransient.getChart(this.parametersResultsRBD.getInstantAvailabilityValues(),
                        this.parametersResultsRBD.getTotaltime()/this.parametersResultsRBD.getSamplingPoints(),"Av(t)",
                        "Instantaneous Availability Values", 0.0,
                        array.get(array.size() - 1) * 1.2);
            } else {
                ArrayList arrayValues[] = new ArrayList[1];
                arrayValues[0] = this.parametersResultsRBD.getInstantAvailabilityValues();

                jPanel = chartTransient.getChart(arrayValues, this.parametersResultsRBD.getTotaltime()/this.parametersResultsRBD.getSamplingPoints(),
                        "Av(t)","Instantaneous Availability Values");
            }

            JDialogOutputGraph dialog = new JDialogOutputGraph(JFrameDesdacTool.getInstance(), true, jPanel);
            dialog.setTitle("Instantaneous Availability Chart (number 9's) (Right Click to Save Graph)");
            //centralizes the window in
            //relation to the application main window
            dialog.setLocationRelativeTo(JFrameDesdacTool.getInstance());
            dialog.setVisible(true);
        }
    }
    // Variables declaration
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    /**
     * Both plot buttons have their visibility set by updateParameters from whether their series
     * has data.
     */
    private javax.swing.JButton jButtonPlotAvailability;
    private javax.swing.JButton jButtonPlotReliability;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Holds the whole report rebuilt by updateTextArea; the constructor sets its background to
     * white.
     */
    private javax.swing.JTextArea jTextArea1;
    // End of variables declaration

    private String setTime(String metric, TimeUnit timeUnit, double ratio, String text) {
        // convert time based on unity
        if(timeUnit==TimeUnit.NONE){
            // With no unit selected, the text is returned unchanged, so that line is left out.
            return text;
        }
        // Each constant is the length of a 365.242199-day year in that unit, e.g. 365.242199 × 24
        // ≈ 8765.81277 hours. Any unit not listed leaves time at 0.0.
        double time = 0.0;
        switch(timeUnit){
            case SECONDS:
                time = 31556926;
                break;
            case MINUTES:
                time = 525948.766;
                break;
            case HOURS:
                time = 8765.81277;
                break;
            case DAYS:
                time = 365.242199;
                break;
        }
        // Example: availability 0.999 in hours gives 8765.81277 × 0.999 ≈ 8757.05 hours uptime,
        // and the downtime call gives 8765.81277 × 0.001 ≈ 8.77 hours.
        time *= ratio;
        // Returns a new string and does not change the caller's; callers must assign the result
        // back, as updateTextArea does.
        text += metric + ": \t" + time + " " + timeUnit + "\n";
        return text;
    }


}
