/*
 * Writes CTMC analysis results to tab-separated text files. The constructor turns the model file
 * name into a base name. The transient writer is called once per time point: it writes a header
 * first, then one row per call, and keeps the writer open between calls. The stationary writer
 * opens the file and writes one state and probability per line. The writer, stream and file name
 * are shared state, and initializeWriter resets them.
 */
package org.obnotec.tools.ctmc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.tools.spn.SPNServices;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

public class ResultFileHandler {

    private PrintWriter writer;
    private OutputStream out;
    private String fileName;
    private File file;

    public ResultFileHandler(String _fileName) {
        // The last four characters are cut off, so "model.xml" becomes "model". A name shorter
        // than four characters throws StringIndexOutOfBoundsException.
        fileName = _fileName.substring(0, _fileName.length() - 4);
    }

    public void writeFileTransientAnalysis(String methodName, double currentTime, double[] pi, String[] statesNames, boolean printMethodName, LinkedList<ParsedRewardMeasure> listParsedRewardMeasures) {
        //print methodName and the column names in first iteration
        //print currentTime and the values in remaining iterations

        if (!getFileName().endsWith("-TransientAnalysis.txt")) {
            // The suffix is added only once, so later calls keep writing to the same file.
            setFileName(getFileName() + "-TransientAnalysis.txt");
        }
        // The file is opened without append on the first iteration, replacing its previous contents;
        // later iterations reuse the open writer.
        if (printMethodName || writer == null) {
            // The first iteration opens the file again, truncating any earlier run's output.
            initializeWriter();
        }
        if (writer == null) {
            // If the file could not be opened, nothing is written and no error reaches the caller.
            return;
        }

        // With reward measures, the columns are the measure expressions and pi and statesNames are
        // ignored.
        if (listParsedRewardMeasures != null) {
            //first iteration
            if (printMethodName) {
                writer.println(methodName);
                writer.print("Time\t");
                for (int i = 0; i < listParsedRewardMeasures.size(); i++) {
                    writer.print(listParsedRewardMeasures.get(i).getStringExpression() + "\t");
                }
                writer.println();
            } //remaining iterations
            else {
                writer.print(currentTime + "\t");
                for (int i = 0; i < listParsedRewardMeasures.size(); i++) {
                    // Each measure is evaluated again for this row.
                    writer.print(listParsedRewardMeasures.get(i).execute().print() + "\t");
                }
                writer.println();
            }
        } else if (printMethodName) {
            //first iteration
            writer.println(methodName);
            writer.print("Time\t");

            for (int i = 0; i < statesNames.length; i++) {
                writer.print(statesNames[i] + "\t");
            }
            writer.println();
        } else {
            //Remaining iterations
            writer.print(currentTime + "\t");
            // The pi values follow the order of the statesNames header written on the first call.
            for (int i = 0; i < pi.length; i++) {
                writer.print(pi[i] + "\t");
            }
            writer.println();
        }

        // Flushing after every row puts each time point in the file before the next one is
        // computed.
        writer.flush();
        try {
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void writeFileStationaryAnalysis(String methodName, double[] pi, String[] statesNames) {
        // The suffix is appended to the current name on every call.
        setFileName(getFileName() + "-StationaryAnalysis.txt");
        initializeWriter();
        if (writer == null) {
            return;
        }

        writer.println(methodName);
        // pi is read at the same index as statesNames, so pi must be at least as long.
        for (int i = 0; i < statesNames.length; i++) {
            writer.print(statesNames[i] + "\t");
            writer.print(pi[i] + "\t");
            writer.println();
        }

        writer.flush();
        try {
            out.flush();
        } catch (Exception e) {
            Logger.getLogger(this.getClass().getName()).log(Level.WARNING, "Error while writing CTMC result file", e);
        }
    }

    private void initializeWriter() {
        if (writer != null) {
            writer.close();
            writer = null;
        }
        try {
            file = new File(getFileName());
            out = new FileOutputStream(file, false);
            writer = new PrintWriter(out);
        } catch (FileNotFoundException ex) {
            // On failure, writer stays null, and both write methods check for that.
            Logger.getLogger(SPNServices.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void finalize() {
        writer.close();
        try {
            out.close();
        } catch (IOException ex) {
        }
    }

    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
