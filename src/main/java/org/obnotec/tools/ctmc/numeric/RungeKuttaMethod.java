package org.obnotec.tools.ctmc.numeric;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.spn.FileHandler;
import org.obnotec.tools.spn.parser.EDSPNRewardsParserManager;

/**
 * Implementation od Runge-Kutta method
 * 
 * 
 */
public class RungeKuttaMethod extends SingleStepMethod {

	private MercuryFacade _facade = MercuryFacade.getInstance();
	private TransientParameters _parameters;
	private ProgressListener _listener;
	private FileHandler fileHandler;
	private boolean isSPN;

	EDSPNRewardsParserManager parsingManager;

	/**
	 * perform and writeFile use the parameters, listener, file handler and parser, which only the
	 * other constructor sets.
	 */
	public RungeKuttaMethod(GenericMatrix matrixQ, double[] pi0, double h,
			int time, boolean isSPN) {
		super(matrixQ, new String[] {}, pi0, h, time, 0.1, isSPN);
	}

	/**
	 * Constructor
	 * 
	 * @param parameters
	 * @param listener
	 * @param fileHandler
	 * @param isSPN
	 * @param parsingManager
	 */
	public RungeKuttaMethod(TransientParameters parameters,
			ProgressListener listener, FileHandler fileHandler, boolean isSPN,
			EDSPNRewardsParserManager parsingManager) {
		super(parameters, isSPN);
		this._parameters = parameters;
		this._listener = listener;
		this.fileHandler = fileHandler;
		this.isSPN = isSPN;
		this.parsingManager = parsingManager;
	}

	/**
	 * Perform method
	 * 
	 * @return pi (double)
	 */
	public double[] perform(boolean curveAnalysis) throws Exception {
		if (_parameters.getCTMC() != null) {
			if (fileHandler != null) {
				fileHandler.setCTMC(_parameters.getCTMC());
			}
		}

		double currentTime = 0.0;
		int interval;

		// Progress is shown every step above 10000 states and every 10th step otherwise.
		if (pi.length > 10000)
			interval = 1;
		else if (pi.length > 1000)
			interval = 10;
		else
			interval = 10;

		// escreve o vetor de valores esperados(recompensas) para o tempo 0.0
		writeFile("Runge-Kutta", currentTime, pi, this.statesNames, true);
		// The first call writes the header with the method name; this one writes the values at
		// time 0.
		writeFile("Runge-Kutta", currentTime, pi, this.statesNames, false);

		long exhibitionTime = 1L;

		double normalization = 0.0;

		// Only whole steps are taken: with time 10 and h 3, the last step ends at 9. The steps are
		// counted, as summing h drifts (twenty steps of 0.1 pass 2.0) and would drop the last one.
		long steps = (long) (time / h + 1e-9);
		for (long step = 1; step <= steps; step++) {
			currentTime = step * h;

			// Fires only when the time hits a multiple of 100 exactly.
			if (currentTime % 100.0 == 0.0) {
				this._listener.update(currentTime, "");
			}

			if (currentTime > interval) {
				if (exhibitionTime % interval == 0L) {
					this._listener.update((long) currentTime, "");
				}
				exhibitionTime += 1L;
			}

			// Classic fourth-order stages: each k is Q applied to pi shifted by the previous
			// stage.
			double[] k1 = new double[pi.length];
			double[] k2 = new double[pi.length];
			double[] k3 = new double[pi.length];
			double[] k4 = new double[pi.length];
			matrixQ.multByVector(pi, this.error, false, k1);

			matrixQ.multByVector(sumVectors(pi, h / 2.0, k1), this.error, false,
					k2);

			matrixQ.multByVector(sumVectors(pi, h / 2.0, k2), this.error, false,
					k3);

			matrixQ.multByVector(sumVectors(pi, h, k3), this.error, false, k4);

			normalization = rungeKutta(pi, k1, k2, k3, k4);
			if (curveAnalysis)
				writeFile("Runge-Kutta", currentTime, pi, this.statesNames,
						false);

		}// end for

		// Without curve analysis, only the final vector is written.
		if (!curveAnalysis)// if !transient analysis
			writeFile("Runge-Kutta", currentTime, pi, this.statesNames, false);

		this._listener.update((long) currentTime, "",
				"Results have been written into the file:\n"
						+ this.fileHandler.getFile().getAbsolutePath() + "\n");

		return pi;
	}

	/**
	 * Run Runge-Kutta method - method to perform Runge-Kutta
	 * 
	 * @param pi
	 * @param k1
	 * @param k2
	 * @param k3
	 * @param k4
	 * @return
	 */
	private double rungeKutta(double[] pi, double[] k1, double[] k2,
			double[] k3, double[] k4) {
		double normalization = 0.0;
		for (int i = 0; i < pi.length; i++) {
			double value = h * (k1[i] + 2.0 * k2[i] + 2.0 * k3[i] + k4[i])
					/ 6.0;
			// pi is updated in place as pi += h/6 (k1 + 2k2 + 2k3 + k4), each increment rounded to
			// error.
			pi[i] += CTMCMethodsUtil.roundDecimals(value, this.error);

			normalization = Math.abs(pi[i]);

		}// for

		return normalization;
	}// rungeKutta

	/**
	 * Sum vectors
	 * 
	 * @param vector1
	 * @param vector2Scale
	 * @param vector2
	 * @return k (vector)
	 */
	private double[] sumVectors(double[] vector1, double vector2Scale,
			double[] vector2) {
		double[] sum = new double[vector1.length];
		for (int i = 0; i < vector1.length; i++) {
			sum[i] = vector1[i] + vector2Scale * vector2[i];
		}

		return sum;
	}// sumVectors

	/**
	 * write file CTMC
	 * 
	 * @param methodName
	 * @param currentTime
	 * @param pi
	 * @param statesNames
	 * @param isMethodName
	 */
	public void writeFile(String methodName, double currentTime, double[] pi,
			String[] statesNames, boolean isMethodName) {
		// For an SPN, the reward measures are evaluated on pi before writing, so parsingManager
		// must be set.
		if (this.isSPN) {
			parsingManager.evaluate(pi);
			fileHandler.writeFileCTMC(methodName, currentTime, pi, statesNames,
					isMethodName, parsingManager.getListParsedMeasures());
		} else {
			fileHandler.writeFileCTMC(methodName, currentTime, pi, statesNames,
					isMethodName, null);
		}
	}// writeFile
}
