/*
 * Writes transient-analysis results as tab-separated text, either to a file derived from a project
 * file name or to a shared handler that discards all output. A file-backed handler has no streams
 * until initializeWriter opens the file. After that, each writeFileCTMC call adds either a header
 * (method name plus column titles) or one row for a time point, and flushes at once. finalize
 * closes both streams.
 */
package org.obnotec.tools.spn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.tools.Util.NullOutputStream;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

public class FileHandler implements OutputFormatter {

    /**
     * Target of the writes. The constructor derives it from a project file name; the shared
     * discarding handler uses the placeholder name "null".
     */
    File file;
    private PrintWriter writer;
    private OutputStream out;
    public static FileHandler NULL_FILE_HANDLER;
    /**
     * Lazily builds one shared handler whose writer and stream drop all bytes. It needs no
     * initializeWriter call and can be passed wherever output is not wanted.
     */
    public static FileHandler getNullFileHandler(){
        if(NULL_FILE_HANDLER == null){
            FileHandler fh = new FileHandler();
            fh.writer = new PrintWriter(new NullOutputStream());
            fh.out = new NullOutputStream();
            fh.file = new File("null");
            NULL_FILE_HANDLER = fh;
        }
        return NULL_FILE_HANDLER;
    }
    private FileHandler() {
    }

    public FileHandler(String fileName) {
        // Drops the last four characters, which assumes a three-letter extension, so "model.xml"
        // becomes "model-TransientAnalysis.txt". A name shorter than four characters throws
        // StringIndexOutOfBoundsException.
        fileName = fileName.substring(0, fileName.length() - 4);
        fileName = fileName + "-TransientAnalysis" + ".txt";
        File file = new File(fileName);
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * The isMethodName flag picks a header line or a data row. The reward measure list, when
     * present, takes precedence over pi and statesNames.
     */
    public void writeFileCTMC(String methodName, double currentTime, double[] pi, String[] statesNames,
            boolean isMethodName, LinkedList<ParsedRewardMeasure> listParsedRewardMeasures) {

        // Both formats use English symbols with at most eight fraction digits and grouping, so
        // 0.123456789 prints as 0.12345679 and 1234.5 as 1,234.5.
        NumberFormat nf = DecimalFormat.getInstance(Locale.ENGLISH);
        nf.setMaximumFractionDigits(8);

        NumberFormat tf = DecimalFormat.getInstance(Locale.ENGLISH);
        tf.setMaximumFractionDigits(8);

        if (listParsedRewardMeasures != null) {
            if (isMethodName) {
                //methodName
                writer.println(methodName);
                //currentTime
                writer.print("Time\t");
                for (int i = 0; i < listParsedRewardMeasures.size(); i++) {
                    writer.print(listParsedRewardMeasures.get(i).getStringExpression() + "\t");
                }

                writer.println();

            } else {
                //currentTime
                writer.print(nf.format(currentTime) + "\t");
                for (int i = 0; i < listParsedRewardMeasures.size(); i++) {
                    // Each measure is evaluated afresh for this row, so a row shows the measure
                    // values at currentTime, not the state probabilities.
                    writer.print(listParsedRewardMeasures.get(i).execute().print() + "\t");
                }
                writer.println();
            }
        } else {


            if (isMethodName) {
                //methodName
                writer.println(methodName);
                //currentTime
                writer.print("Time\t");
                for (int i = 0; i < statesNames.length; i++) {
                    writer.print(statesNames[i] + "\t");
                }

                writer.println();

            } else {
                //currentTime
                writer.print(tf.format(currentTime) + "\t");
                for (int i = 0; i < pi.length; i++) {
                    writer.print(nf.format(pi[i]) + "\t");
                }
                writer.println();
            }
        }
        // Flushing after every call makes each row reach the file right away instead of waiting
        // for the close.
        writer.flush();
        try {
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before writeFileCTMC on a file-backed handler, since writer and out stay null
     * until then. The file is opened without append, so an existing file is truncated. If the file
     * cannot be opened, the error is logged and an UncheckedIOException is thrown.
     */
    public void initializeWriter() {
        try {
            out = new FileOutputStream(file, false);
            writer = new PrintWriter(out);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(SPNServices.class.getName()).log(Level.SEVERE, null, ex);
            throw new UncheckedIOException(ex);
        }
    }

    @Override
    public void finalize() {
        // Relies on writer and out having been set, either by initializeWriter or by the shared
        // discarding handler.
        writer.close();
        try {
            out.close();
        } catch (IOException ex) {
        }
    }
}
