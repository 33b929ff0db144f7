/*
 * Holds the settings for a transient simulation: the confidence and error targets, the simulated
 * horizon, the sampling points, the replication and run counts, the real-time limits and an output
 * file. The shorter constructor fixes the method to DES1, 30 replications and 20 runs. The slot
 * size is derived from the horizon and the sampling points, and it is kept in step when the
 * horizon changes. The expected replication count starts at the minimum and can later be raised or
 * reset.
 */
package org.obnotec.tools.spn.simulator.engine;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class TransientParameters implements Serializable {
	
	private final TransientSimulationMethod method;
	private final double confidenceLevel;
	private final double maxRelativeError ;
	private double simulationTime;
	private final int samplingPoints;
	/**
	 * Width of one sampling interval, which is always recomputed from simulationTime and never set
	 * on its own.
	 */
	private double slotSize;
	private final int runs;
	private int minFiringForEachTransition;
	private long minRealSimulationTime;
	private final long maxRealSimulationTime;
	private boolean experiment;
	private File file;
	private boolean calculateMTTF;
	private final int minNumberOfReplications;
	/**
	 * Starts equal to minNumberOfReplications, can be changed through the setter and returns to
	 * that minimum on reset.
	 */
	private int expectedNumberOfReplications;
	private boolean saveAllSimulationData;
	
	/**
	 * Fields that have no parameter here (minimum firings, minimum real time, experiment,
	 * saveAllSimulationData) keep their defaults of zero or false. samplingPoints values beyond
	 * int range do not survive the cast.
	 */
	public TransientParameters(double confidenceLevel,
			double maxRelativeError, long maxSimulationTime, double simulationTime,
			long samplingPoints, File file, boolean calculateMTTF) {
		this.method = TransientSimulationMethod.DES1;
		this.confidenceLevel = confidenceLevel;
		this.maxRelativeError = maxRelativeError;
		this.simulationTime = simulationTime;
		this.samplingPoints = (int) samplingPoints;
		this.minNumberOfReplications = 30;
		this.expectedNumberOfReplications = 30;
		this.runs = 20;
		this.maxRealSimulationTime = maxSimulationTime;
		this.file = file;
		// This is double division, so 50000 time units over 30 points gives about 1666.67. Zero
		// points yields infinity or NaN instead of an exception.
		this.slotSize = this.simulationTime / this.samplingPoints;
		this.calculateMTTF = calculateMTTF;
	}

	/**
	 * Both replication counts start from replications, and calculateMTTF stays false.
	 */
	public TransientParameters(TransientSimulationMethod method,
			double confidenceLevel, double maxRelativeError,
			double simulationTime, int samplingPoints, int replications, int runs,
			int minFiringForEachTransition, long minRealSimulationTime,
			long maxRealSimulationTime, boolean isExperiment, File file, boolean saveAllSimulationData) {
		this.method = method;
		this.confidenceLevel = confidenceLevel;
		this.maxRelativeError = maxRelativeError;
		this.simulationTime = simulationTime;
		this.samplingPoints = samplingPoints;
		this.minNumberOfReplications = replications;
		this.expectedNumberOfReplications = replications;
		this.runs = runs;
		this.minFiringForEachTransition = minFiringForEachTransition;
		this.minRealSimulationTime = minRealSimulationTime;
		this.maxRealSimulationTime = maxRealSimulationTime;
		this.experiment = isExperiment;
		this.file = file;
		this.saveAllSimulationData = saveAllSimulationData;
		this.slotSize = this.simulationTime / this.samplingPoints;
	}

	

	public TransientSimulationMethod getMethod() {
		return method;
	}

	public double getConfidenceLevel() {
		return confidenceLevel;
	}

	public double getMaxRelativeError() {
		return maxRelativeError;
	}

	public double getSimulationTime() {
		return simulationTime;
	}
	
	public void setSimulationTime(double time){
		this.simulationTime = time;
		this.slotSize = this.simulationTime/this.samplingPoints;
	}

	public int getSamplingPoints() {
		return samplingPoints;
	}

	public int getRuns() {
		return runs;
	}

	public int getMinFiringForEachTransition() {
		return minFiringForEachTransition;
	}

	public long getMinRealSimulationTime() {
		return minRealSimulationTime;
	}

	public long getMaxRealSimulationTime() {
		return maxRealSimulationTime;
	}

	public boolean isExperiment() {
		return experiment;
	}

	public File getFile() {
		return file;
	}
	
	public void setFile(File file) {
		this.file = file;
	}
	public boolean saveAllSimulationData(){
		return this.saveAllSimulationData;
	}
	
	public double getSlotSize(){
		return this.slotSize;
	}
	
	public int getExpectedNumberOfReplications(){
		return expectedNumberOfReplications;
	}
	
	public void setExpectedNumberOfReplications(int numberOfReplications){
		this.expectedNumberOfReplications = numberOfReplications;
	}
	
	public void resetExpectedNumberOfReplications(){
		this.expectedNumberOfReplications = this.minNumberOfReplications;
	}
	
	public int getMinNumberOfReplications(){
		return this.minNumberOfReplications;
	}
	
	/**
	 * Returns the path up to the file name, with its trailing separator: results/out.txt gives
	 * results/. A bare name or a null file gives an empty string.
	 */
	public String getResultsDirectory(){
		if(this.file == null){
			return "";
		}else{
			// strip the file name from the end of the path
			return file.getPath().substring(0, file.getPath().lastIndexOf(this.file.getName()));
		}
	}
	
	public boolean calculateMTTF(){
		return this.calculateMTTF;
	}
	
	@Override
	public String toString() {
		// Lists only some of the fields, leaving out the method, the runs and the replication
		// counts.
		return "TransientParameters{"
				+ "confidenceLevel=" + confidenceLevel 
				+ " maxRelativeError=" + maxRelativeError
				+ " maxTimeMilliseconds=" + maxRealSimulationTime
				+ " maxSimulationTime=" + simulationTime
				+ " samplingPoints=" + samplingPoints 
				+ " file=" + file 
				+ " slotSize=" + slotSize
				+ " calculateMTTF=" + calculateMTTF
				+ '}';
	}
	
	/**
	 * Serializes an instance built from sample values to TransientParameters.xml with XStream.
	 * output.txt is only stored as a path and is not created.
	 */
	public static void main(String[] args) {
		File file = new File("output.txt");
		TransientParameters transientParameters = new TransientParameters(0.95, 0.1, 0, 50000, 30, file, true);
		File fileTransient = new File("TransientParameters.xml");
		XStream xstream = new XStream();
		FileOutputStream fs = null;
		try {
			fs = new FileOutputStream(fileTransient);
			xstream.toXML(transientParameters, fs);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} finally {
			// The close sits in finally so the stream is released even if serialization fails. A
			// failed open leaves fs null and skips the close.
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		
	}
	
}
