/*
 * Adapts one Petri net evaluation request from SocketServer to the simulator's
 * InterfaceModelGenerator interface. The constructor reads a parameter file whose layout depends
 * on the transient flag and turns its "name: value" lines into TransientParameters or
 * StationaryParameters. evaluate then wraps this object and the socket in a RemoteEngine and
 * passes it to RemoteExperimentEngine, sending any failure to SocketServer.fail. generateModel
 * loads a net from an XML file in the working directory and registers it with ProjectDesdac.
 */
package com.elteren.remote;

import com.elteren.entities.ProjectDesdac;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Scanner;

import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;

public class RemoteSPNEvaluation implements InterfaceModelGenerator {

	private SocketServer socket;

	private TransientParameters transientParameters;
	private StationaryParameters stationaryParameters;
	private EDSPN edspn;

	/**
	 * Names the same file as SocketServer's results file and is passed to the transient parameters
	 * as their file.
	 */
	private File resultsFile = new File("remote-results.txt");

	private boolean isTransient;

	public RemoteSPNEvaluation(File parametersFile, EDSPN edspn, SocketServer socket, boolean isTransient) throws FileNotFoundException {
		super();

		this.edspn = edspn;
		this.socket = socket;
		this.isTransient = isTransient;

		// Only one parameter field gets filled, but evaluate branches on the same flag, so it uses
		// only that one.
		if( isTransient ){
			readTransientParametersFromFile(parametersFile);
		} else {
			readStationaryParametersFromFile(parametersFile);
		}

	}

	/**
	 * Expects a PARAMETERS header followed by five lines in fixed order. A wrong header throws
	 * IllegalArgumentException, and too few lines make nextLine throw. A missing file is only
	 * printed, which leaves transientParameters null.
	 */
	private void readTransientParametersFromFile(File file) throws FileNotFoundException{

		FileInputStream in = null;
		Scanner scanner = null;
		String line = null;

		try {

			in = new FileInputStream(file);

			scanner = new Scanner(in);

			line = scanner.nextLine();
			if(!"PARAMETERS".equals(line)) throw new IllegalArgumentException("Invalid Parameter File!");

			String stringConfidenceLevel = scanner.nextLine();
			String stringMaxRelativeError = scanner.nextLine();
			String stringMaxSimulationTime = scanner.nextLine();
			String stringSamplingPoints = scanner.nextLine();
			String stringMaxSimulationRealTime = scanner.nextLine();

			transientParameters = generateTransientParameters(stringConfidenceLevel,
					stringMaxRelativeError, stringMaxSimulationTime, stringSamplingPoints, stringMaxSimulationRealTime);

			transientParameters.setFile(resultsFile);

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} finally{
			if( scanner != null ) scanner.close();
			if( in != null ) try { in.close(); } catch (IOException ex) {}
		}

	}

	/**
	 * Same format as the transient reader, but seven lines follow the header, ending with the
	 * experiment flag.
	 */
	private void readStationaryParametersFromFile(File file) throws FileNotFoundException{

		FileInputStream in = null;
		Scanner scanner = null;
		String line = null;

		try {

			in = new FileInputStream(file);

			scanner = new Scanner(in);

			line = scanner.nextLine();
			if(!"PARAMETERS".equals(line)) throw new IllegalArgumentException("Invalid Parameter File!");

			String stringConfidenceLevel = scanner.nextLine();
			String stringMaxRelativeError = scanner.nextLine();
			String stringMinFiringForTransition = scanner.nextLine();
			String stringWarmUp = scanner.nextLine();
			String stringRunSize = scanner.nextLine();
			String stringMaxRealTime = scanner.nextLine();
			String stringExperiment = scanner.nextLine();


			stationaryParameters = generateStationaryParameters(stringConfidenceLevel,
					stringMaxRelativeError, stringMinFiringForTransition, stringWarmUp, stringRunSize,
					stringMaxRealTime, stringExperiment);


		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} finally{
			if( scanner != null ) scanner.close();
			if( in != null ) try { in.close(); } catch (IOException ex) {}
		}

	}

	private TransientParameters generateTransientParameters(String stringConfidenceLevel, String stringMaxRelativeError,
			String stringMaxSimulationTime, String stringSamplingPoints, String stringMaxSimulationRealTime) {

		// Percentages become fractions and the real-time limit is multiplied by 1000, so
		// "confidence: 95" gives 0.95 and "realtime: 60" gives 60000. A non-numeric value throws
		// NumberFormatException out of the constructor.
		double confidenceLevel = Double.parseDouble(getParameterValue(stringConfidenceLevel));
		double maxRelativeError = Double.parseDouble(getParameterValue(stringMaxRelativeError));
		long maxSimulationTime = Long.parseLong(getParameterValue(stringMaxSimulationTime));
		long samplingPoints = Long.parseLong(getParameterValue(stringSamplingPoints));
		int maxSimulationRealTime = Integer.parseInt(getParameterValue(stringMaxSimulationRealTime))*1000;

		confidenceLevel /= 100;
		maxRelativeError /= 100;

		return new TransientParameters(confidenceLevel, maxRelativeError, maxSimulationRealTime, maxSimulationTime, samplingPoints, null, true);

	}

	private StationaryParameters generateStationaryParameters(String stringConfidenceLevel, String stringMaxRelativeError,
			String stringMinFiringForTransition, String stringWarmUp, String stringRunSize,
			String stringMaxRealTime, String stringExperiment) {

		double confidenceLevel = Double.parseDouble(getParameterValue(stringConfidenceLevel));
		double maxRelativeError = Double.parseDouble(getParameterValue(stringMaxRelativeError));
		int minFiringForTransition = Integer.parseInt(getParameterValue(stringMinFiringForTransition));
		int warmUp = Integer.parseInt(getParameterValue(stringWarmUp));
		int runSize = Integer.parseInt(getParameterValue(stringRunSize));
		long maxRealTime = Long.parseLong(getParameterValue(stringMaxRealTime))*1000;
		// parseBoolean never throws: any value other than a case-insensitive "true" gives false.
		boolean experiment = Boolean.parseBoolean(getParameterValue(stringExperiment));


		confidenceLevel /= 100;
		maxRelativeError /= 100;

		return new StationaryParameters(confidenceLevel, maxRelativeError, minFiringForTransition, warmUp, runSize, maxRealTime, experiment);

	}

	/**
	 * Takes the trimmed text after the first colon, so "warmup: 10 " gives "10". With no colon,
	 * indexOf returns -1 and the whole line is used.
	 */
	private String getParameterValue(String string){
		return string.substring(string.indexOf(":")+1).trim();
	}

	/**
	 * Any exception from building or running the engine goes to socket.fail, which ends
	 * SocketServer.evaluateSPN's wait and makes it rethrow that exception.
	 */
	public void evaluate() {

		try {

			InterfaceModelGenerator modelGenerator = this;

			RemoteEngine engine = new RemoteEngine(modelGenerator, socket);
			engine.setModel(edspn);

			if( isTransient ){
				RemoteExperimentEngine experimentEngine = new RemoteExperimentEngine(engine, transientParameters, this);
				experimentEngine.executeTransient();
			} else {
				RemoteExperimentEngine experimentEngine = new RemoteExperimentEngine(engine, stationaryParameters, this);
				experimentEngine.executeStationary();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			socket.fail(ex);
		}

	}

	/**
	 * Reads GSPN_Temp.xml rather than using the edspn field. XStream's default security admits
	 * only types matching the listed wildcard and rejects any others. If the file is missing, the
	 * error is printed and null is returned.
	 */
	@Override
	public EDSPN generateModel() throws FileNotFoundException, Exception {

		EDSPN myEdspn = null;

		File fileTemp = new File("GSPN_Temp.xml");

		if (fileTemp != null) {
			XStream xs = new XStream();
			XStream.setupDefaultSecurity(xs);
			xs.allowTypesByWildcard(new String[] { "org.obnotec.tools.**" });
			try {
				FileInputStream fis = new FileInputStream(fileTemp);
				try {
					myEdspn = (EDSPN) xs.fromXML(fis);
				} finally {
					try { fis.close(); } catch (IOException ex) {}
				}
				// The net the run fires is the one the reward expressions read in remote mode.
				ProjectDesdac.setRemoteEdspn(myEdspn);
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			}
		}

		return myEdspn;
	}

	public EDSPN getEdspn(){
		return edspn;
	}

	public SocketServer getSocket() {
		return socket;
	}

	public void setSocket(SocketServer socket) {
		this.socket = socket;
	}

}
