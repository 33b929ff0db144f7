/*
 * Routes every Markov-chain analysis request to one of three service singletons: stochastic Petri
 * nets go to SPNServices, continuous-time chains to CTMCServices, and discrete-time chains to
 * DTMCServices. Some calls return their result directly, such as the SPN analyses and
 * computeAbsorptionProbability. The void execute and compute calls leave their result inside the
 * service. A caller must then read it through the matching getter, such as getCTMCVetorPi,
 * getDTMCVetorPi, getMeanTimetoAbsorption or getMeanTimetoAbsorptionDTMC. Because the services are
 * shared singletons, a later analysis on the same service decides what those getters return.
 */
package org.obnotec.tools;

import cern.colt.matrix.DoubleMatrix2D;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.CTMCServices;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.dtmc.DTMCFileHandler;
import org.obnotec.tools.dtmc.DTMCServices;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.spn.EvaluatorParserException;
import org.obnotec.tools.spn.FileHandler;
import org.obnotec.tools.spn.MarkingErrorException;
import org.obnotec.tools.spn.SPNServices;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

/**
 * Singleton facade that only forwards each call to the shared SPNServices, CTMCServices or DTMCServices
 * instance. It keeps no state of its own, so values read through its getters are whatever those
 * services hold.
 */
public class MercuryFacade {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null. The synchronized
	 * modifier only serializes the return of this ready instance.
	 */
	private static final MercuryFacade _instance = new MercuryFacade();
	/**
	 * These references are fetched while the static _instance is being built, so each service's
	 * getInstance runs when this class loads.
	 */
	private SPNServices _spnServices = SPNServices.getInstance();
	private CTMCServices _ctmcServices = CTMCServices.getInstance();
	private DTMCServices _dtmcServices = DTMCServices.getInstance();

	public synchronized static MercuryFacade getInstance() {
		return MercuryFacade._instance;
	}

	public boolean hasMarking(EDSPN edspn) {
		return _spnServices.hasMarking(edspn);
	}

	/**
	 * The error bound, iteration cap and listener pass to CTMCServices unchanged, and the returned
	 * array comes straight back from it.
	 */
	public double[] performGaussSeidel(GenericMatrix<DoubleMatrix2D> matrix,
			double maxError, int maxIterations, ProgressListener listener) {
		return _ctmcServices.performGaussSeidel(matrix, maxError, maxIterations, listener);
	}

	/**
	 * Pairs with performGTH_1 below. Both take the same matrix type and forward it as given.
	 */
	public int getGTH_1NumberOfIterations(GenericMatrix<DoubleMatrix2D> matrix) {
		return _ctmcServices.getGTH_1NumberOfIterations(matrix);
	}

	public double[] performGTH_1(GenericMatrix<DoubleMatrix2D> matrix, ProgressListener listener) {
		return _ctmcServices.performGTH_1(matrix, listener);
	}
	
	/**
	 * Reads the vector held by SPNServices; nothing is computed here.
	 */
	public double[] getSPNVetorPi() {
		return _spnServices.getSPNVetorPi();
	}

	/**
	 * Like getSPNVetorPi, this reads state held in SPNServices rather than computing anything.
	 */
	public int getSPNNumberOfIterations() {
		return _spnServices.getSPNNumberOfIterations();
	}
	
	public double[] getCTMCVetorPi() {
		return _ctmcServices.getCTMCVetorPi();
	}

	public ArrayList<String> getCTMCSpaceNames() {
		return _ctmcServices.getCTMCSpaceNames();
	}
	
	/**
	 * The boolean chooses between the Gauss-Seidel and GTH techniques, and both listeners are
	 * forwarded whichever is chosen. The declared exceptions propagate to the caller untouched,
	 * because nothing here catches them.
	 */
	public List<ParsedRewardMeasure> executeSPNStationaryAnalysis(EDSPN edspn,
			boolean isGausSeidelNumericalTechnique, double maxError,
			int maxIterations, ProgressListener _CTMCListener,
			ProgressListener _GaussSeidelListener,
			ProgressListener _GTH1_Listener, boolean saveMatrixQ,
			String fileName) throws EvaluatorParserException,
			MarkingErrorException, Exception {
		return _spnServices.executeSPNStationaryAnalysis(edspn, isGausSeidelNumericalTechnique, 
				maxError, maxIterations, _CTMCListener, _GaussSeidelListener, 
				_GTH1_Listener, saveMatrixQ, fileName);
	}
	
	/**
	 * Unlike the other matrix methods, this takes a raw GenericMatrix and passes it on unchanged.
	 */
	public void executeCTMCStationaryAnalysis(boolean isGausSeidelNumericalTechnique,
			double maxError, int maxIterations, ProgressListener _GaussSeidelListener,
			ProgressListener _GTH1_Listener, GenericMatrix matrix, boolean saveMatrixQ, String fileName) {
		// This overload returns nothing, so the caller reads the resulting vector afterwards
		// through getCTMCVetorPi.
		_ctmcServices.executeCTMCStationaryAnalysis(isGausSeidelNumericalTechnique, maxError, 
				maxIterations, _GaussSeidelListener, _GTH1_Listener, matrix, saveMatrixQ, fileName);
	}
	
	public List<ParsedRewardMeasure> executeSPNTransientAnalysis(EDSPN edspn,
			String time, String internalStep, String error, String methodName,
			ProgressListener _CTMCListener,
			ProgressListener currentTimeListener,
			ProgressListener textAreaListener, boolean curveAnalysis,
			FileHandler fileHandler, boolean saveMatrixQ, String fileName) throws EvaluatorParserException,
			MarkingErrorException, Exception {
		// The time, internal step and error arrive as strings and are forwarded without any
		// parsing here, so malformed numbers surface only inside SPNServices.
		return _spnServices.executeSPNTransientAnalysis(edspn, time, internalStep, error, methodName, _CTMCListener, 
				currentTimeListener, textAreaListener, curveAnalysis, fileHandler, saveMatrixQ, fileName);
	}

	public double executeSPNMTTA(EDSPN edspn, String error,
			ProgressListener _CTMCListener,
			ProgressListener currentTimeListener,
			ProgressListener textAreaListener) throws EvaluatorParserException,
			MarkingErrorException, Exception {
		// Unlike the CTMC mean-time-to-absorption overloads, this returns the value directly
		// instead of requiring a getter.
		return _spnServices.executeSPNMTTA(edspn, error, _CTMCListener, currentTimeListener, textAreaListener);
	}
	
	public void executeCTMCTransientAnalysis(String time, String internalStep,
			String error, String methodName,
			LinkedHashMap<String, Double> initialStates,
			ProgressListener currentTimeListener,
			ProgressListener textAreaListener, boolean curveAnalysis,
			FileHandler fileHandler, boolean isSPN, CTMC ctmc, boolean saveMatrixQ, String fileName) {
		// The initialStates map keys state names to values. It and the isSPN flag pass through
		// unchanged alongside the chain.
		_ctmcServices.executeCTMCTransientAnalysis(time, internalStep, error, methodName, initialStates, currentTimeListener, 
																textAreaListener, curveAnalysis, fileHandler, isSPN, ctmc, saveMatrixQ, fileName);

	}
	
	/**
	 * Takes a float, so callers holding a double error bound must narrow it first.
	 */
	public void setGTHError(float value) {
		_ctmcServices.setGTHError(value);
	}

	/**
	 * This overload takes only an error bound. The next one also takes a time horizon and an
	 * internal step. Neither checks its arguments before delegating.
	 */
	public void computeMeanTimeToAbsorption(CTMC ctmc, LinkedHashMap<String, Double> initialStates,
			double error) {
		_ctmcServices.computeMeanTimeToAbsorption(ctmc, initialStates, error);
	}

	public void computeMeanTimeToAbsorption(CTMC ctmc, LinkedHashMap<String, Double> initialStates, double time,
			double internalStep, double error) {
		_ctmcServices.computeMeanTimeToAbsorption(ctmc, initialStates, time, internalStep, error);
	}

	/**
	 * computeMeanTimeToAbsorption returns void, so the value is read here from CTMCServices.
	 */
	public double getMeanTimetoAbsorption() {
		return _ctmcServices.getMeanTimeToAbsorption();
	}

	public double computeAbsorptionProbability(CTMC ctmc,
			LinkedHashMap<String, Double> initialStates, double time, double internalStep,
			double error) {
		// Returns the probability directly. getAbsorptionProbability below reads the value
		// CTMCServices holds instead.
		return _ctmcServices.computeAbsorptionProbability(ctmc, initialStates, time, internalStep, error);

	}

	public double getAbsorptionProbability() {
		// This reads from CTMCServices only, so it does not reflect DTMC analyses.
		return _ctmcServices.getAbsorptionProbability();

	}
	
	/**
	 * Uses the vector cached in CTMCServices instead of taking initial states, time or step.
	 */
	public double computeAbsorptionProbabilityFromCachedVectorPi(CTMC ctmc) {
		return _ctmcServices.computeAbsorptionProbabilityFromCachedVectorPi(ctmc);
	}
	
	/**
	 * Overload that takes the stationary settings bundled in one StationaryParameters object.
	 */
	public void executeCTMCStationaryAnalysis(StationaryParameters stationaryParameters) {
		_ctmcServices.executeCTMCStationaryAnalysis(stationaryParameters);
	}
	
	public void executeDTMCStationaryAnalysis(boolean isGausSeidelNumericalTechnique,
			double maxError, int maxIterations, ProgressListener _GaussSeidelListener,
			ProgressListener _GTH1_Listener, GenericMatrix matrix, boolean saveMatrixP, String fileName) {
		// Mirrors the raw-matrix CTMC stationary overload, but for DTMCServices, where the save
		// flag refers to matrix P instead of Q.
		_dtmcServices.executeDTMCStationaryAnalysis(isGausSeidelNumericalTechnique, maxError,
				maxIterations, _GaussSeidelListener, _GTH1_Listener, matrix, saveMatrixP, fileName);
	}

	public void executeDTMCStationaryAnalysis(StationaryParameters stationaryParameters) {
		// Mirrors the StationaryParameters CTMC overload. The result is read through
		// getDTMCVetorPi.
		_dtmcServices.executeDTMCStationaryAnalysis(stationaryParameters);
	}

	public void executeDTMCTransientAnalysis(String steps, LinkedHashMap<String, Double> initialStates,
			ProgressListener currentTimeListener, ProgressListener textAreaListener, boolean curveAnalysis,
			DTMCFileHandler fileHandler, boolean isSPN, DTMC dtmc, boolean saveMatrixP, String fileName) {
		// The step count is forwarded as a string, and it takes a DTMCFileHandler rather than the
		// FileHandler used by the CTMC transient path.
		_dtmcServices.executeDTMCTransientAnalysis(steps, initialStates, currentTimeListener,
				textAreaListener, curveAnalysis, fileHandler, isSPN, dtmc, saveMatrixP, fileName);
	}

	public double[] getDTMCVetorPi() {
		// Reads the vector held by DTMCServices, separate from the CTMC and SPN vectors.
		return _dtmcServices.getDTMCVetorPi();
	}

	public void setDTMCGTHError(float value) {
		// Like setGTHError, this narrows the caller's bound to float, but it sets the bound in
		// DTMCServices only.
		_dtmcServices.setGTHError(value);
	}

	public double[] getDTMCSojournTime(DTMC dtmc) {
		// Returns the array from DTMCServices as is.
		return _dtmcServices.getSojournTime(dtmc);
	}

	public double[] getDTMCRecurrenceTimes(GenericMatrix matrix) {
		// Takes a raw GenericMatrix, as the DTMC stationary overload does.
		return _dtmcServices.getRecurrenceTimes(matrix);
	}

	public void computeMeanTimeToAbsorption(DTMC dtmc, LinkedHashMap<String, Double> initialStates,
			double error) {
		// The DTMC parameter type alone distinguishes this from the CTMC overloads of the same
		// name. Like them, it returns void.
		_dtmcServices.computeMeanTimeToAbsorption(dtmc, initialStates, error);
	}

	public double getMeanTimetoAbsorptionDTMC() {
		// A separate getter from getMeanTimetoAbsorption, because the DTMC result is kept in
		// DTMCServices and the CTMC one in CTMCServices.
		return _dtmcServices.getMeanTimeToAbsorption();
	}

}
