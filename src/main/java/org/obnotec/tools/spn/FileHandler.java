/*
 * Writes tab-separated transient-analysis results to a text file: a method-name line and a column
 * header line, then one row per time point. A handler is created from a project file name and
 * opened with initializeWriter. It is then fed rows through writeFileCTMC and closed in finalize.
 * initializeWriter must run before writeFileCTMC, because writeFileCTMC writes through the writer
 * and stream that initializeWriter sets up. An optional CTMC adds metric columns, and a shared
 * null handler offers the same methods but drops everything written to it.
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
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.output.NullOutputStream;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

public class FileHandler implements OutputFormatter
{

    File file;
    private PrintWriter writer;
    private OutputStream out;
    private CTMC ctmc;
    /**
     * Created lazily by getNullFileHandler and reused after that; being public and not final, it
     * can also be replaced directly.
     */
    public static FileHandler NULL_FILE_HANDLER;

    public static FileHandler getNullFileHandler()
    {
        if (NULL_FILE_HANDLER == null)
        {
            // The writer and the stream go to separate NullOutputStreams, so all output is
            // dropped. The file field only gives getFile a non-null value.
            FileHandler fh = new FileHandler();
            fh.writer = new PrintWriter(new NullOutputStream());
            fh.out = new NullOutputStream();
            fh.file = new File("null");
            NULL_FILE_HANDLER = fh;
        }
        return NULL_FILE_HANDLER;
    }

    private FileHandler()
    {
    }

    public FileHandler(String fileName)
    {
        // Drops the last four characters and appends a suffix, so "net.xml" becomes
        // "net-TransientAnalysis.txt". Names shorter than four characters throw
        // StringIndexOutOfBoundsException. No file is opened here.
        fileName = fileName.substring(0, fileName.length() - 4);
        fileName += "-TransientAnalysis.txt";
        File file = new File(fileName);
        this.file = file;
    }

    public File getFile()
    {
        return file;
    }

    /**
     * @param ctmc the ctmc to set
     */
    public void setCTMC(CTMC ctmc)
    {
        this.ctmc = ctmc;
    }

    public void writeFileCTMC(String methodName, double currentTime, double[] pi, String[] statesNames, boolean isMethodName, LinkedList<ParsedRewardMeasure> listParsedRewardMeasures)
    {
        // English locale, at most 8 fraction digits, grouping on: 0.123456789 prints as 0.12345679
        // and 1234.5 as 1,234.5. nf and tf are set up identically.
        NumberFormat nf = DecimalFormat.getInstance(Locale.ENGLISH);
        nf.setMaximumFractionDigits(8);

        NumberFormat tf = DecimalFormat.getInstance(Locale.ENGLISH);
        tf.setMaximumFractionDigits(8);

        // There are two column layouts. With reward measures there is one column per measure
        // expression; otherwise there is one column per state, followed by one per CTMC metric.
        // isMethodName selects the header lines instead of a data row, and every cell ends with a
        // tab.
        if (listParsedRewardMeasures != null)
        {
            if (isMethodName)
            {
                writer.println(methodName);
                writer.print("Time\t");
                for (int i = 0; i < listParsedRewardMeasures.size(); i++)
                {
                    writer.print(listParsedRewardMeasures.get(i).getStringExpression() + "\t");
                }
                writer.println();
            } else
            {
                writer.print(nf.format(currentTime) + "\t");
                for (int i = 0; i < listParsedRewardMeasures.size(); i++)
                {
                    // Measure values come from execute() at the moment the row is written and use
                    // their own print form, not nf.
                    writer.print(listParsedRewardMeasures.get(i).execute().print() + "\t");
                }
                writer.println();
            }
        } else
        {
            if (isMethodName)
            {
                writer.println(methodName);
                writer.print("Time\t");
                for (String statesName : statesNames)
                {
                    writer.print(statesName + "\t");
                }

                if (ctmc != null)
                {
                    ArrayList<MarkovMetric> metricsList = ctmc.getMetricList();
                    if (metricsList != null && !metricsList.isEmpty())
                    {
                        for (MarkovMetric m : metricsList)
                        {
                            // Null metrics are skipped both here and in data rows, so header
                            // columns and value columns stay aligned.
                            if (m != null)
                            {
                                writer.print(m.getName() + "\t");
                            }
                        }
                    }
                }
                writer.println();
            } else
            {
                writer.print(tf.format(currentTime) + "\t");
                for (int i = 0; i < pi.length; i++)
                {
                    writer.print(nf.format(pi[i]) + "\t");
                }

                if (ctmc != null)
                {
                    // If updating the metrics from pi throws, the error is logged and every metric
                    // cell in this row is written as NaN instead of the metric's value.
                    boolean metricsUpdated = true;
                    try
                    {
                        ctmc.updateMetricValues(pi);
                    } catch (Exception e)
                    {
                        metricsUpdated = false;
                        Logger.getLogger(SPNServices.class.getName()).log(Level.SEVERE, null, e);
                    }

                    ArrayList<MarkovMetric> metricsList = ctmc.getMetricList();
                    if (metricsList != null && !metricsList.isEmpty())
                    {
                        for (MarkovMetric m : metricsList)
                        {
                            if (m != null)
                            {
                                writer.print((metricsUpdated ? nf.format(m.getValue()) : "NaN") + "\t");
                            }
                        }
                    }
                }
                writer.println();
            }
        }
        // Both the writer and the underlying stream are flushed after every call, so each header
        // or row reaches the file at once; a failing stream flush is only printed.
        writer.flush();
        try
        {
            out.flush();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void initializeWriter()
    {
        try
        {
            // Opens without append, so an existing file is truncated. On failure the error is
            // logged and an UncheckedIOException is thrown.
            out = new FileOutputStream(file, false);
            writer = new PrintWriter(out);
        } catch (FileNotFoundException ex)
        {
            Logger.getLogger(SPNServices.class.getName()).log(Level.SEVERE, null, ex);
            throw new UncheckedIOException(ex);
        }

    }

    @Override
    public void finalize()
    {
        writer.close();
        try
        {
            out.close();
        } catch (IOException e)
        {
        }
    }
}
