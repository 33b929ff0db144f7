/*
 * Holds the settings of one transient simulation run: confidence level, relative-error limit,
 * wall-clock limit, maximum simulated time, sampling points, output file and an MTTF flag.
 * slotSize is derived as maximum simulated time divided by sampling points. It is recomputed
 * whenever either of those is set, and setSlotSize can override it until the next such change.
 * main writes one sample instance to XML with XStream.
 */
package org.obnotec.tools.spn.simulator.engine;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class TransientParameters implements Serializable {

    private double confidenceLevel;
    private double maxRelativeError;
    private int maxTimeMilliseconds;
    private double maxSimulationTime;
    private long samplingPoints;
    private File file;
    /**
     * Width of one sampling slot; for example, 50000 divided by 30 sampling points gives about
     * 1666.67.
     */
    private double slotSize;
    private boolean calculateMTTF;

    public TransientParameters(double confidenceLevel, double maxRelativeError, int maxTimeMilliseconds, double simulationTime, long maxSamplingPoints, File file, boolean calculateMTTF) {
        this.confidenceLevel = confidenceLevel;
        this.maxRelativeError = maxRelativeError;
        this.maxTimeMilliseconds = maxTimeMilliseconds;
        this.maxSimulationTime = simulationTime;
        this.samplingPoints = maxSamplingPoints;     
        this.file = file;
        this.calculateMTTF = calculateMTTF;
        // The long is widened to double, so zero sampling points gives Infinity, or NaN when the
        // time is also zero, instead of throwing.
        this.slotSize = maxSimulationTime / this.samplingPoints;
    }

    /**
     * Overrides the derived width, but the next setSamplingPoints or setMaxSimulationTime computes
     * it again.
     */
    public void setSlotSize(double slotSize) {
        this.slotSize = slotSize;
    }

    public boolean getCalculateMTTF() {
        return calculateMTTF;
    }

    public double getConfidenceLevel() {
        return confidenceLevel;
    }

    public void setConfidenceLevel(double confidenceLevel) {
        this.confidenceLevel = confidenceLevel;
    }

    public double getMaxRelativeError() {
        return maxRelativeError;
    }

    public void setMaxRelativeError(double maxRelativeError) {
        this.maxRelativeError = maxRelativeError;
    }

    public long getSamplingPoints() {
        return samplingPoints;
    }

    public void setSamplingPoints(long samplingPoints) {
        this.samplingPoints = samplingPoints;
        // Recomputed so that the slot width keeps matching the new point count.
        this.slotSize = maxSimulationTime / this.samplingPoints;
    }

    public int getMaxTimeMilliseconds() {
        return maxTimeMilliseconds;
    }

    public void setMaxTimeMilliseconds(int maxTimeMilliseconds) {
        this.maxTimeMilliseconds = maxTimeMilliseconds;
    }

    public double getMaxSimulationTime() {
        return maxSimulationTime;
    }

    public void setMaxSimulationTime(double simulationTime) {
        this.maxSimulationTime = simulationTime;

        // Recomputed so that the slot width keeps matching the new time limit.
        this.slotSize = maxSimulationTime / this.samplingPoints;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public double getSlotSize() {
        return slotSize;
    }

    @Override
    public String toString() {
        return "TransientParameters{" + "confidenceLevel=" + confidenceLevel + " maxRelativeError=" + maxRelativeError + " maxTimeMilliseconds=" + maxTimeMilliseconds + " maxSimulationTime=" + maxSimulationTime + " samplingPoints=" + samplingPoints + " file=" + file + " slotSize=" + slotSize + " calculateMTTF=" + calculateMTTF + '}';
    }

    /**
     * Builds a sample instance and serializes it to TransientParameters.xml in the working
     * directory.
     */
    public static void main(String[] args) {

        File file = new File("C:\\Users\\jdoe\\Documents\\output.txt");

        // The arguments set confidence 0.95, relative error 0.1, a wall-clock limit of 0 ms, a
        // simulated time of 50000 and 30 sampling points, which gives a slot width of about
        // 1666.67.
        TransientParameters transientParameters = new TransientParameters(0.95,
                0.1,
                0,
                50000,
                30,
                file,
                true);
        
        File fileTransient = new File("TransientParameters.xml");
        
        XStream xstream = new com.thoughtworks.xstream.XStream();
        
        // try-with-resources closes the stream even when toXML fails. FileNotFoundException must
        // be caught before IOException because it is a subclass.
        try (FileOutputStream fs = new FileOutputStream(fileTransient)) {
            xstream.toXML(transientParameters, fs);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
