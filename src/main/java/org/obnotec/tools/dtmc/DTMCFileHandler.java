/*
 * Writes DTMC transient-analysis results as tab-separated text: one header row of state and metric
 * names, then rows of time, state probabilities and metric values. The public constructor only
 * derives the output path, so initializeWriter must run before writeFileDTMC, which uses the
 * writer and stream it opens. The shared instance from getNullFileHandler writes into
 * NullOutputStream, so callers can use the same write calls without producing a file. finalize
 * closes the writer and then the stream.
 */
package org.obnotec.tools.dtmc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.output.NullOutputStream;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovMetric;
import org.obnotec.tools.spn.OutputFormatter;
import org.obnotec.tools.spn.SPNServices;

public class DTMCFileHandler implements OutputFormatter {

    File file;
    private PrintWriter writer;
    private OutputStream out;

    public static DTMCFileHandler NULL_FILE_HANDLER;

    /**
     * Builds the shared instance on first call and returns that same object afterwards. Its writer
     * and out each wrap their own NullOutputStream, so everything written to it is discarded.
     */
    public static DTMCFileHandler getNullFileHandler() {
        if (NULL_FILE_HANDLER == null) {
            DTMCFileHandler fh = new DTMCFileHandler();
            fh.writer = new PrintWriter(new NullOutputStream());
            fh.out = new NullOutputStream();
            fh.file = new File("null");
            NULL_FILE_HANDLER = fh;
        }
        return NULL_FILE_HANDLER;
    }

    private DTMCFileHandler() {
    }

    public DTMCFileHandler(String fileName) {
        // Drops the last four characters and appends the suffix, so "model.dtmc" becomes
        // "model-TransientAnalysis.txt". A name shorter than four characters throws
        // StringIndexOutOfBoundsException.
        fileName = fileName.substring(0, fileName.length() - 4);
        fileName = fileName + "-TransientAnalysis.txt";
        File file = new File(fileName);
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * When isMethodName is true, a header is written: the method name on its own line, then
     * "Time", each state name and each non-null metric name. Otherwise a data row is written: the
     * time, each pi entry and each non-null metric value. Both branches skip null metrics, so data
     * columns stay aligned with the header.
     */
    public void writeFileDTMC(String methodName, double currentTime, double[] pi, String[] statesNames, boolean isMethodName, DTMC dtmc) {
        NumberFormat nf = DecimalFormat.getInstance(Locale.ENGLISH);
        nf.setMaximumFractionDigits(8);

        NumberFormat tf = DecimalFormat.getInstance(Locale.ENGLISH);
        tf.setMaximumFractionDigits(8);

        ArrayList<MarkovMetric> metricsList = null;
        if (dtmc != null) {
            metricsList = dtmc.getMetricList();
        }

        if (isMethodName) { // Linha para ser escrito o nome do metodo
            writer.println(methodName);
            writer.print("Time\t");
            for (String statesName : statesNames) {
                writer.print(statesName + "\t");
            }
            if (metricsList != null && !metricsList.isEmpty()) {
                for (MarkovMetric m : metricsList) {
                    if (m != null) {
                        writer.print(m.getName() + "\t");
                    }
                }
            }
            writer.println();
        } else { // Tempo e seus respctivos valores
            // Locale.ENGLISH keeps '.' as the decimal mark, and numbers are cut to eight fraction
            // digits, so 0.123456789 prints as "0.12345679". Grouping stays on, so a time of
            // 1234.5 prints as "1,234.5".
            writer.print(tf.format(currentTime) + "\t");
            for (int i = 0; i < pi.length; i++) {
                writer.print(nf.format(pi[i]) + "\t");
            }
            try {
                // Metric values are recomputed from this row's pi before they are printed. An
                // exception here is swallowed, and the loop below then prints whatever getValue
                // returns. With a null dtmc the call throws, metricsList is null, and no metric
                // columns are written.
                dtmc.updateMetricValues(pi);
            } catch (Exception e) {
                // Do nothing, do not print vMetrics
            }
            if (metricsList != null && !metricsList.isEmpty()) {
                for (MarkovMetric m : metricsList) {
                    if (m != null) {
                        writer.print(nf.format(m.getValue()) + "\t");
                    }
                }
            }
            writer.println();
        }
        // Each row is flushed as soon as it is written, so the file holds every row produced so
        // far.
        writer.flush();
        try {
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the file with append set to false, so earlier content is truncated. If the file cannot
     * be opened, the error is logged and output is sent to a NullOutputStream, so later writes are
     * dropped instead of throwing.
     */
    public void initializeWriter() {
        try {
            out = new FileOutputStream(file, false);
            writer = new PrintWriter(out);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(SPNServices.class.getName()).log(Level.SEVERE, null, ex);
            out = new NullOutputStream();
            writer = new PrintWriter(out);
        }
    }

    @Override
    public void finalize() {
        writer.close();
        try {
            out.close();
        } catch (IOException e) {
        }
    }
}
