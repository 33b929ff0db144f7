/*
 * Writes DTMC results to text files whose names come from the constructor argument with its last
 * four characters removed. Each write method appends its own suffix to the stored name and calls
 * initializeWriter, which closes any previous writer and truncates the new file. Transient output
 * is tab-separated: a header row when isMethodName is true, otherwise a data row. Its columns are
 * the reward measures if a list is given, or else the states and pi. Stationary output is one line
 * per state holding its name and probability. Numbers are printed with Double.toString formatting,
 * and a file that cannot be opened raises IllegalStateException.
 */
package org.obnotec.tools.dtmc;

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
        // "result.dtmc" is stored as "result". A name shorter than four characters throws
        // StringIndexOutOfBoundsException.
        this.fileName = _fileName.substring(0, _fileName.length() - 4);
    }

    public void writeFileTransientAnalysis(String methodName,
            double currentTime,
            double[] pi,
            String[] statesNames,
            boolean isMethodName,
            LinkedList<ParsedRewardMeasure> listParsedRewardMeasures
    ) {

        // The first call appends the suffix to the stored name and opens that file from empty;
        // later calls keep writing to the same file.
        if (!getFileName().endsWith("-TransientAnalysis.txt")) {
            setFileName(getFileName() + "-TransientAnalysis.txt");
            initializeWriter();
        }
        // A non-null reward list takes precedence, and pi and statesNames are then ignored. Each
        // column value comes from calling execute() on its measure at the moment the row is
        // written, not from pi.
        if (null != listParsedRewardMeasures) {
            if (isMethodName) { // Linha para ser escrito o nome do metodo
                this.writer.println(methodName);
                this.writer.print("Time\t");
                for (int i = 0; i < listParsedRewardMeasures.size(); i++) {
                    this.writer.print(listParsedRewardMeasures.get(i).getStringExpression() + "\t");
                }
                this.writer.println();
            } else { // Tempo e seus respctivos valores
                // Plain print uses Double.toString, so 0.5 prints as "0.5" and 0.0001 prints as
                // "1.0E-4".
                this.writer.print(currentTime + "\t");
                for (int i = 0; i < listParsedRewardMeasures.size(); i++) {
                    this.writer.print(listParsedRewardMeasures.get(i).execute().print() + "\t");
                }
                this.writer.println();
            }
        } else if (isMethodName) { // Linha para ser escrito o nome do metodo
            this.writer.println(methodName);
            this.writer.print("Time\t");
            // Header columns come from statesNames and data columns from pi. The two arrays need
            // the same length and order for rows to line up under the header.
            for (int i = 0; i < statesNames.length; i++) {
                this.writer.print(statesNames[i] + "\t");
            }
            this.writer.println();
        } else { // Tempo e seus respctivos valores
            this.writer.print(currentTime + "\t");
            for (int i = 0; i < pi.length; i++) {
                this.writer.print(pi[i] + "\t");
            }
            this.writer.println();
        }
        this.writer.flush();

        try {
            this.out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void writeFileStationaryAnalysis(String methodName,
            double[] pi,
            String[] statesNames) {

        // The suffix is appended to the current name on every call. A second call therefore yields
        // "result-StationaryAnalysis.txt-StationaryAnalysis.txt", and a call after a transient
        // write yields "result-TransientAnalysis.txt-StationaryAnalysis.txt".
        setFileName(getFileName() + "-StationaryAnalysis.txt");
        initializeWriter();
        this.writer.println(methodName);
        // pi is indexed by position in statesNames, so it must have at least statesNames.length
        // entries or an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < statesNames.length; i++) {
            this.writer.print(statesNames[i] + "\t");
            this.writer.print(pi[i] + "\t");
            this.writer.println();
        }
        this.writer.flush();
        try {
            this.out.flush();
        } catch (Exception e) {
            Logger.getLogger(getClass().getName()).log(Level.WARNING,
                    "Error while writing DTMC result file", e.getStackTrace());
        }
    }

    /**
     * Closing the old PrintWriter also closes the stream it wraps before both are replaced. The
     * new file is opened from empty. If it cannot be opened, the error is logged and rethrown
     * wrapped in IllegalStateException.
     */
    private void initializeWriter() {
        if (this.writer != null) {
            this.writer.close();
        }
        try {
            file = new File(getFileName());
            this.out = new FileOutputStream(file, false);
            this.writer = new PrintWriter(this.out);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(SPNServices.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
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
