package org.obnotec.tools.dtmc.numeric;

import Jama.Matrix;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.dtmc.DTMCFileHandler;
import org.obnotec.tools.spn.parser.EDSPNRewardsParserManager;

/**
 * Transient DTMC analysis computing pi0 times P^n with dense Jama matrices.
 */
public class TransientDTMCMethod extends SingleStepMethod {
	
	private MercuryFacade _facade = MercuryFacade.getInstance();
	private TransientParameters _parameters;
	private ProgressListener _listener;
	private DTMCFileHandler fileHandler;
	private boolean isSPN;
	EDSPNRewardsParserManager parsingManager;
	
	
	/**
	 * @param matrixQ
	 * @param pi0
	 * @param h
	 * @param time
	 */
	public TransientDTMCMethod(GenericMatrix matrixQ, double[] pi0, double h, int time, boolean isSPN) {
		// The parameters hold pi0 under the names S0, S1, ...; fileHandler stays null, so perform()
		// writes no file.
		super(matrixQ, new String[0], pi0, h, time, 0.1, isSPN);
		LinkedHashMap<String, Double> initialStates = new LinkedHashMap<String, Double>();
		for (int i = 0; i < pi0.length; i++) {
			initialStates.put("S" + i, pi0[i]);
		}
		this._parameters = new TransientParameters(matrixQ, time, h, 0.1, initialStates);
	}
	
	/**
	 * Fills pi in the map's insertion order; pi needs at least as many slots as initial states,
	 * and extra slots stay 0.
	 */
	private void updateInitialProbabilities(double[] pi) {
		Iterator<String> names = _parameters.getInitialStates().keySet()
				.iterator();
		int count = 0;
		while (names.hasNext()) {
			String name = names.next();
			pi[count] = _parameters.getInitialStates().get(name)
					.doubleValue();
			count++;
		}

	}

	/**
	 * @param parameters - parâmetros informados pelo usuário na interface
	 * @param listener 
	 */
	public TransientDTMCMethod(TransientParameters parameters, ProgressListener listener, DTMCFileHandler fileHandler, boolean isSPN, EDSPNRewardsParserManager parsingManager) {
		super(parameters, isSPN);
		this._parameters = parameters;
		this._listener = listener;
		this.fileHandler = fileHandler;
		this.isSPN = isSPN;
		this.parsingManager = parsingManager;
	}


	/**
	 * Método que realiza o processamento da Analise Transiente:
	 * @param -- flagFinalTimes: se true, grava os valores de pi de todos os steps
	 * 	(para plotar as curvas); senão, grava apenas o resultado final
	 * @return -- vetor de probabilidades finais
	 */
	public double[] perform(boolean flagFinalTimes) throws Exception {
		
		int states = matrix.rows();
		
		double[][] arrayMatrix = matrix.toArray();
		Matrix matrixP    = new Matrix(arrayMatrix);
		Matrix resultPMatrix = new Matrix(arrayMatrix);
		
		// Keeps the fractional value, unlike the inherited int field it shadows.
		double steps = _parameters.getSteps();
		
		double pi[] = new double[states];
		if (!isSPN)
			updateInitialProbabilities(pi);
		else
			// SPN runs pass no initial states: start from the superclass vector, all in state 0.
			pi = this.pi;
		
		// A 1 x n row vector, so getColumnPackedCopy below returns entries in state order.
		Matrix matrixPi   = new Matrix(pi, 1);

		double k = 0;
		
		if(fileHandler!= null){
			// writeFile itself also skips every write when there is no fileHandler.
			writeFile("TransientDTMCMethod", k, pi, statesNames, true);
		}
		
		// Writes step 0 (pi0) and step 1 (pi0*P) before the loop adds the rest.
		if (flagFinalTimes) {
			writeFile("TransientDTMCMethod", k, pi, statesNames, false);
			Matrix resultPiMatrix = matrixPi.times(resultPMatrix);
			pi = resultPiMatrix.getColumnPackedCopy();
			writeFile("TransientDTMCMethod", k + 1, pi, statesNames, false);
		}

		// resultPMatrix holds P^(k+1): steps 3 ends with k = 2 and pi0*P^3 written as time 3;
		// steps <= 1 still gives pi0*P.
		while (k + 1 < steps) {	
			k = k + 1;
			if (_listener != null && k % 100 == 0)
				_listener.update(k + 1, "");
			
			resultPMatrix = resultPMatrix.times(matrixP);
			
			if (flagFinalTimes) {
				Matrix resultPiMatrix = matrixPi.times(resultPMatrix);
				pi = resultPiMatrix.getColumnPackedCopy();
				writeFile("TransientDTMCMethod", k + 1, pi, statesNames, false);
			}
		}

		Matrix resultPiMatrix = matrixPi.times(resultPMatrix);
		pi = resultPiMatrix.getColumnPackedCopy();
		
		if(!flagFinalTimes){
			writeFile("TransientDTMCMethod", k + 1, pi, statesNames, false);	
		}

		if(_listener != null){
			_listener.update((long)k + 1 ,1, "Results have been written into the file:\n"
					+ fileHandler.getFile().getAbsolutePath() + "\n");
		}
		
		return pi;	
	}


	public void writeFile(String methodName, double currentTime, double[] pi, String[] statesNames, boolean isMethodName){
		if (fileHandler != null)
			fileHandler.writeFileDTMC(methodName, currentTime, pi, statesNames, isMethodName, _parameters.getDTMC());
	}
}
