package org.obnotec.tools.spn.model;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;

/**
 * Represents an EDSPN sub model metric
 */
public class CTMCSubModelMetric {

	String subModelMetricName;
	boolean subModelAnalysisStationary;
	Object subModel;
	private double time;
	private double value;
	/**
	 * Matrix and metric expression behind the last computed value; ctmcHasChanged compares both to
	 * decide whether to recompute.
	 */
	private GenericMatrix oldMatrix = null;
	private String oldMetricExpression;

	/**
	 * EDSPN sub model metric constructor accepting all required fields
	 * @param subModelMetricName metric name
	 * @param subModelAnalysisStationary defines analysis type (true for stationary, false for transient)
	 * @param subModel sub model description
	 * @param time time interval needed only for transient analysis
	 */
	public CTMCSubModelMetric(String subModelMetricName, boolean subModelAnalysisStationary, Object subModel, double time) {
		this.subModelMetricName = subModelMetricName;
		this.subModelAnalysisStationary = subModelAnalysisStationary;
		this.subModel = subModel;
		this.time = time;
	}

	/**
	 * EDSPN sub model metric constructor for stationary based metrics
	 * @param subModelMetricName metric name
	 * @param subModelAnalysisStationary defines analysis type (true for stationary, false for transient)
	 * @param subModel sub model description
	 */
	public CTMCSubModelMetric(String subModelMetricName, boolean subModelAnalysisStationary, Object subModel) {
		// time stays 0.0 with this constructor.
		this.subModelMetricName = subModelMetricName;
		this.subModelAnalysisStationary = subModelAnalysisStationary;
		this.subModel = subModel;
	}

	/**
	 * Get metric name
	 * @return metric name
	 */
	public String getSubModelMetricName() {
		return subModelMetricName;
	}

	/**
	 * Get sub model
	 * @return sub model description
	 */
	public Object getSubModel() {
		return subModel;
	}

	/**
	 * Set sub model
	 * @param subModel sub model description
	 */
	public void setSubModel(Object subModel) {
		this.subModel = subModel;
	}

	/**
	 * Get analysis type (true if is stationary and false is transient)
	 * @return if sub model analysis stationary returns true, otherwise returns false
	 */
	public boolean isSubModelAnalysisStationary() {
		return subModelAnalysisStationary;
	}

	/**
	 * Set sub model metric name
	 * @param subModelMetricName metric name
	 */
	public void setSubModelMetricName(String subModelMetricName) {
		this.subModelMetricName = subModelMetricName;
	}

	/**
	 * Executes stationary analysis on the sub model
	 */
	public void executeSubModelFirstParamStationaryAnalysis() {

		if (this.getSubModel() instanceof CTMC) {
			StationaryParameters stParameters = new StationaryParameters();
			stParameters.setMatrix(((CTMC) subModel).getMarkovChainMatrix().clone());
			MercuryFacade.getInstance().executeCTMCStationaryAnalysis(stParameters);
		}
	}

	/**
	 * Executes transient analysis on the sub model with distance t from t0
	 * @param time distance from instant t0
	 */
	public void executeSubModelFirstParamTransientAnalysis(Double time) {

		if (this.getSubModel() instanceof CTMC) {
			System.out.println("Transient analysis for time: " + Double.toString(time));

			// Step and error grow with the horizon. Up to 1000 they are 0.1 and 1e-07, e.g. time
			// 5000 gives 1.0 and 1e-06, and from 100000 on they are 100.0 and 1e-04. Exactly 1000
			// keeps the smallest step.
			double internalStep = 0.1;
			double error = 1e-07;
			if (time > 1000 && time < 10000) {
				internalStep = 1.0;
				error = 1e-06;
			} else if (time >= 10000 && time < 100000) {
				internalStep = 10.0;
				error = 1e-05;
			} else if (time >= 100000) {
				internalStep = 100.0;
				error = 1e-04;
			}

			MercuryFacade.getInstance().executeCTMCTransientAnalysis(String.valueOf(time), String.valueOf(internalStep),
							String.valueOf(error), "Uniformization",((CTMC) this.getSubModel()).generateInitialStateProbMap(),
							null, null, false, null, false, (CTMC) this.getSubModel(), false, "submodel");
			// The mean time to absorption is computed after every transient run as well.
			MercuryFacade.getInstance().computeMeanTimeToAbsorption((CTMC)this.getSubModel(), null, 1.0E-7);
		}
	}

	/**
	 * Set analysis type
	 * @param subModelAnalysisStationary analysis type (true for stationary, false for transient)
	 */
	public void setSubModelAnalysisStationary(boolean subModelAnalysisStationary) {
		this.subModelAnalysisStationary = subModelAnalysisStationary;
	}

	/**
	 * Get transient analysis distance time (t - t0)
	 * @return time
	 */
	public double getTime() {
		return time;
	}

	/**
	 * Set transient analysis distance time (t - t0)
	 * @param time transient analysis distance time
	 */
	public void setTime(double time) {
		this.time = time;
	}

	/**
	 * Computes sub model metric value
	 * @return metric value
	 */
	public double getValue() {

		CTMC ctmc = (CTMC) getSubModel();
		// The matrix is regenerated before the check, so the comparison sees the current parameter
		// values.
		ctmc.generateMatrix();

		if (this.ctmcHasChanged(ctmc)) {
			if (subModelAnalysisStationary) {
				this.executeSubModelFirstParamStationaryAnalysis();
			} else {
				this.executeSubModelFirstParamTransientAnalysis(this.time);
			}
			// Regenerate the matrix after the execution of the stationary/transient analysis
			ctmc.generateMatrix();
			// The matrix is stored before metrics are read. If reading fails, oldMetricExpression
			// stays null and the next call recomputes.
			oldMetricExpression = null;
			oldMatrix = ctmc.getMarkovChainMatrix().clone();			
			try {
				ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
				// With no metrics, value keeps its previous result (0.0 at first) and
				// oldMetricExpression stays null, so every call recomputes.
				if(ctmc.getMetricList() != null && !ctmc.getMetricList().isEmpty()){
					// We save the metric value and the expression for further verification if the CTMC has changed
					value = ctmc.getMetricValue(subModelMetricName);
					oldMetricExpression = ctmc.getMetricByName(subModelMetricName).getStringExpression();					
				}
			} catch (Exception ex) {
				Logger.getLogger(DelayParameter.class.getName()).log(Level.SEVERE, null, ex);
				// A failure yields 0.0 for this call without changing the cached value.
				return 0.0;
			}			
		}
		return value;
	}	
	
	/**
	 * Returns true on the first call, when the column count differs, or when any entry or the
	 * metric expression differs.
	 */
	private boolean ctmcHasChanged(CTMC ctmc){		
		// Get the current matrix
		GenericMatrix newMatrix = ctmc.getMarkovChainMatrix().clone();
		/** 
		 * Verify if the oldMatrix is null, it's how we know if the matrix is runing the first stationary 
		 * or transient analysis.
		 */
		/**
		 * The number of columns may be different if the CTMC has more states then before,
		 * so there is no need to compare the matrix line by line also
		 */ 
		if (oldMatrix == null || newMatrix.columns() != oldMatrix.columns() || oldMetricExpression == null){
			return true;
		} else{
			double[][] newArr = newMatrix.toArray();
			double[][] oldArr = oldMatrix.toArray();
			// Compare each entry of the matrices 
			for (int i = 0; i < newMatrix.rows(); i++) {
				for(int j = 0; j < newMatrix.columns(); j++){
					// If one value is different we have something that tells us that the matrix is different					
					if(Double.compare(newArr[i][j], oldArr[i][j]) != 0){					
						return true;
					}						
				}				
			}	
			// If the metric expression changed, the metric must be computed again
			if (!oldMetricExpression.equals(ctmc.getMetricByName(subModelMetricName).getStringExpression())) {
				return true;
			}
			return false;
		}
	}
}
