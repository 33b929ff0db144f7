/*
 * Models one exponential component of a reliability block diagram, which can also sit in a fault
 * tree, and gives its reliability, availability, mean times, minimal paths and cuts, and an
 * exchange of its parameters with the editing dialog. Rates come from three places: plain fields,
 * named labels resolved through the parameters dialog, or a CTMC sub-model. When a sub-model and
 * metric names are set, each calculation first regenerates the chain's matrix and runs a
 * stationary or transient analysis on the shared analysis facade. It then reads the named metric
 * from the facade's last probability vector and writes it back into the rates or parameterValue,
 * so calculations change the block's state. parameterType picks the model: RELIABILITY and
 * AVAILABILITY return parameterValue directly, while RATES and TIME use the exponential formulas.
 * The block state overrides both: Working gives ideal values and any other non-Default state gives
 * failed values.
 */
package org.obnotec.tools.faulttree.rbd.blocks;

import org.obnotec.tools.rbd.blocks.BlockState;
import org.obnotec.tools.rbd.blocks.RBDMarkovMetric;
import com.elteren.gui.JFrameDesdacTool;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabel;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.faulttree.rbd.graphrbd.GraphViewRBDFT;
import org.obnotec.tools.faulttree.rbd.gui.JDialogBlockParametersFT;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 * <p> We define a block reliability as a block consisting of a single component and
 * assume that the probability of correct function of a block corresponds
 * to the probability of correct feature of this component. </p>
 * <p> To determine the function's probability of a block, we distinguish two factors:
 * <ul>
 * <li>  System's functions and System's failures. </li>
 * </ul>
 * </p>
 */
public class BlockExponential extends Block implements Serializable {

	private static final long serialVersionUID = 3657997730928560607L;
	/**
	 * Raw failure rate; getFailureRate ignores it whenever a failure label is set, and sub-model
	 * refreshes overwrite it with the reciprocal of a mean-time metric.
	 */
	private double failureRate;
	/**
	 * Raw repair rate, resolved the same way as failureRate but through the repair label and the
	 * second sub-model metric.
	 */
	private double repairRate;
	private double costOfBlock;
	/**
	 * Whether a failure-side parameter has been supplied, reported through
	 * isBlockHasReliabilityEdited. Several setters recompute it, so the last setter called decides
	 * its value.
	 */
	private boolean isReliabilityEdited;
	private boolean isMaintainabilityEdited;
	/**
	 * When non-null, only its name is used: getFailureRate looks the label up again on every call.
	 */
	private FTLabel rBDLabelFailure;
	private FTLabel rBDLabelRepair;
	/**
	 * Holds the reliability or availability value used in RELIABILITY and AVAILABILITY modes,
	 * either entered or last read from the sub-model. Both BlockParameters paths fill it from the
	 * parameters' failure-rate field.
	 */
	private double parameterValue;
	/**
	 * Field initializers run after super() and before the rest of the six-argument constructor, so
	 * the parameterType checks in that constructor always see TIME.
	 */
	private InputParameter parameterType = InputParameter.TIME;
	/**
	 * Cast straight to CTMC by the calculation methods; the analysis helpers check instanceof
	 * before using it.
	 */
	private Object subModel;
	/**
	 * Index 0 names the metric behind the failure side and index 1 the metric behind the repair
	 * side. A first entry of "none" together with two entries means that only the repair metric is
	 * evaluated.
	 */
	private ArrayList<String> metricsFromSubModel;
	/**
	 * Chooses stationary (true) or transient analysis for metric 0; the second flag does the same
	 * for metric 1.
	 */
	private boolean isFirstParamAnalysisStationary;
	@Deprecated
	private double subModelFirstParamTransientAnalysisTime;
	private boolean isSecondParamAnalysisStationary;
	@Deprecated
	private double subModelSecondParamTransientAnalysisTime;

	/**
	 * Starts with both rates and the cost at zero, so isReliabilityEdited is true only when a
	 * failure label is given.
	 */
	public BlockExponential(String _name, FTLabel _rBDlabelFailure, FTLabel _rBDlabelRepair){
		this(_name, 0, 0, _rBDlabelFailure, _rBDlabelRepair, 0.0d);

	}

	/**
	 * The chained constructor computes the flags while parameterType is still TIME. This one then
	 * applies the real type and calls setRepairRate again so that isMaintainabilityEdited also
	 * counts AVAILABILITY mode.
	 */
	public BlockExponential(String _name, BlockParameters beParameters){
		this(_name, beParameters.getFailureRate(), beParameters.getRepairRate(), 
			 beParameters.getFailureLabel(), beParameters.getRepairLabel(), 
			 beParameters.getRetailPrice());
		this.setDescription(beParameters.getDescription());
		// Runs before parameterType is assigned, so its choice between the maintainability and
		// reliability flags still sees the default TIME.
		this.setMarkovMetricsParam(beParameters);
		this.parameterType = beParameters.getParameterType();
		// parameterValue mirrors the failure-rate field of the parameters, the same field
		// getBlockParameters fills from parameterValue.
		this.parameterValue = beParameters.getFailureRate();
		super.setState(beParameters.getState());
		this.setRepairRate(beParameters.getRepairRate());
	}

	/** 
	 * @param _name
	 * @param _failureRate
	 * @param _repairRate
	 * @param rbdLabelFailure
	 * @param rbdLabelRepair
	 * @param cost 
	 */
	public BlockExponential(String _name, double _failureRate, double _repairRate,
			FTLabel rbdLabelFailure, FTLabel rbdLabelRepair, double cost) {
		super(_name);
		costOfBlock = cost;
		failureRate = _failureRate;
		// With a zero rate, e.g. in the label-only constructor, the flag depends only on whether a
		// failure label was given.
		isReliabilityEdited = (failureRate != 0 && Double.isFinite(failureRate)) || (rbdLabelFailure != null 
				|| parameterType == InputParameter.RELIABILITY);
		isMaintainabilityEdited = (_repairRate != 0 && Double.isFinite(_repairRate)) || parameterType == InputParameter.AVAILABILITY;
		repairRate = _repairRate;
		rBDLabelFailure = rbdLabelFailure;
		rBDLabelRepair = rbdLabelRepair;		
		// An empty metric list means the block is not tied to the sub-model until
		// addMetricFromSubModel or setMetricsFromSubModel fills it.
		metricsFromSubModel = new ArrayList<String>();
		subModel = null;
		// Both analyses default to stationary.
		isFirstParamAnalysisStationary = true;
		isSecondParamAnalysisStationary = true;
	}

	public void setParameterType(InputParameter parameterType){
		this.parameterType = parameterType;
	}

	public void setParameterValue(double parameterValue){
		this.parameterValue = parameterValue;
	}

	public InputParameter getParameterType(){
		return this.parameterType;
	}

	public double getParameterValue(){
		return this.parameterValue;
	}

	/**
	 * Does nothing unless the source is also a BlockExponential. The metric list and sub-model are
	 * assigned by reference, so the two blocks share them afterwards. The state is copied last
	 * through setEqualStateOfThis.
	 */
	@Override
	public void copy(Block _block){
		if (_block instanceof BlockExponential){
			name = _block.name;
			parameterType = ((BlockExponential)_block).parameterType;
			parameterValue = ((BlockExponential)_block).parameterValue;
			failureRate = ((BlockExponential)_block).failureRate;
			repairRate = ((BlockExponential)_block).repairRate;
			costOfBlock = ((BlockExponential)_block).costOfBlock;
			rBDLabelFailure = ((BlockExponential)_block).rBDLabelFailure;
			rBDLabelRepair = ((BlockExponential)_block).rBDLabelRepair;
			isReliabilityEdited = ((BlockExponential)_block).isReliabilityEdited;
			isMaintainabilityEdited = ((BlockExponential)_block).isMaintainabilityEdited;

			metricsFromSubModel = ((BlockExponential)_block).getMetricsFromSubModel();
			subModel = ((BlockExponential)_block).getSubModel();
			isFirstParamAnalysisStationary = ((BlockExponential)_block).isSubModelFirstParamStationary();
			isSecondParamAnalysisStationary = ((BlockExponential)_block).isSubModelSecondParamStationary();
			setEqualStateOfThis(_block);
		}
	}

	/**
	 * @return the isReliabilityEdited
	 */
	public boolean getIsReliabilityEdited() {
		return isReliabilityEdited;
	}

	/**
	 * @param isReliabilityEdited the isReliabilityEdited to set
	 */
	public void setIsReliabilityEdited(boolean isReliabilityEdited) {
		this.isReliabilityEdited = isReliabilityEdited;
	}

	/**
	 * @return the isMaintainabilityEdited
	 */
	public boolean getIsMaintainabilityEdited() {
		return isMaintainabilityEdited;
	}

	/**
	 * @param isMaintainabilityEdited the isMaintainabilityEdited to set
	 */
	public void setIsMaintainabilityEdited(boolean isMaintainabilityEdited) {
		this.isMaintainabilityEdited = isMaintainabilityEdited;
	}

	/**
	 * Get the value of failureRate
	 *
	 * @return the value of failureRate
	 */
	public double getFailureRate() {
		// With a label, the label's current value is used: RATES returns it as is, and any other
		// type returns its reciprocal. For example, a label of 1000 in TIME mode gives 0.001.
		// Throws IllegalArgumentException when the dialog knows no label of that name.
		if(rBDLabelFailure == null)
			return failureRate;
		FTLabel label_temp = JDialogBlockParametersFT.getLabel(rBDLabelFailure.getName());
		if(label_temp != null) {
			if(getParameterType() == InputParameter.RATES){
				return label_temp.getValue();
			}
			return 1.0/label_temp.getValue();
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Set the value of failureRate
	 *
	 * @param failureRate new value of failureRate
	 */
	public void setFailureRate(double failureRate) {
		// Zero, infinite or NaN values clear the edited flag. A sub-model metric of 0 becomes 1/0
		// = Infinity and so also clears it.
		isReliabilityEdited = (failureRate != 0 && Double.isFinite(failureRate));
		this.failureRate = failureRate;
	}

	/**
	 * Get the value of repairRate
	 *
	 * @return the value of repairRate
	 */
	public double getRepairRate() {
		// Same resolution as getFailureRate, using the repair label.
		if(rBDLabelRepair == null)
			return repairRate;
		
		FTLabel label_temp = JDialogBlockParametersFT.getLabel(rBDLabelRepair.getName());
		if(label_temp != null) {
			if(getParameterType() == InputParameter.RATES){
				return label_temp.getValue();
			}
			return 1.0/label_temp.getValue();
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Set the value of repairRate
	 *
	 * @param repairRate
	 */
	public void setRepairRate(double repairRate) {
		// In AVAILABILITY mode the flag stays true even for a zero rate, because the availability
		// value itself is what counts as edited.
		isMaintainabilityEdited = (repairRate != 0 && Double.isFinite(repairRate)) 
				|| parameterType == InputParameter.AVAILABILITY;
		this.repairRate = repairRate;
	}

	/**
	 * Get the reliability of the element. If the block is in a working state,
	 * returns 1, else in the <code>Default</code> state, return
	 * exp(-(failureRate*time)). Else, returns 0.
	 *
	 * @param _time where the reliability must be evaluated.
	 * @return the reliability of the element.
	 */
	@Override
	public double calculateReliability(double _time) {
		// Whenever the block is tied to the sub-model, the chain is solved before the value is
		// read. In RELIABILITY mode the value comes from metric 0, and in RATES or TIME mode both
		// rates are refreshed through computeRateAndTimeFromSubmodel. An exception while reading
		// the metric is logged and the previous parameterValue is kept.
		if(parameterType == InputParameter.RELIABILITY){
			if(getSubModel() != null && metricsFromSubModel != null && !metricsFromSubModel.isEmpty()){//is control Point
				CTMC ctmc = (CTMC) getSubModel();
				// Rebuilds the chain's matrix so that the analysis below solves the current model.
				ctmc.generateMatrix();

				if(isFirstParamAnalysisStationary){
					this.executeSubModelFirstParamStationaryAnalysis();
				}else{//transient
					this.executeSubModelFirstParamTransientAnalysis(_time);
				}

				try{
					// The metric values come from the vector left on the shared facade by the
					// analysis just run, so the analysis must come first.
					ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
					double result = 0.0d;
					// With no metrics defined on the chain, result stays 0 and parameterValue
					// becomes 0.
					if( !(ctmc == null || ctmc.getMetricList() == null || ctmc.getMetricList().isEmpty()))
						result = ctmc.getMetricValue(metricsFromSubModel.get(0));
					parameterValue = result;
				}catch(Exception ex){
					Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
			// In RELIABILITY mode a Default block returns the value at any time, even at zero;
			// other states fall through to the switch below.
			if (getState() == BlockState.Default){
				return parameterValue;
			}
		}else if(parameterType == InputParameter.RATES || parameterType == InputParameter.TIME){
			if(subModel != null && metricsFromSubModel != null && !metricsFromSubModel.isEmpty()){//is control Point
				this.computeRateAndTimeFromSubmodel(_time);
			}
		}
		
		// For a Default block with t > 0 the result is exp(-λt): λ = 0.001 and t = 1000 give e^-1
		// ≈ 0.368. With t ≤ 0 the result is 1. Working always gives 1, and any other state gives
		// 0.
		switch (getState()) {
			case Default:
				if(_time>0){
					if(parameterType == InputParameter.RELIABILITY){
						return parameterValue;
					}else{
						return Math.exp(-(getFailureRate() * _time));
					}
				}else{
					return 1.0d;
				}

			case Working:
				return 1.0d;
				
				
			default:
				return 0.0d;
		}
	}


	
	

	@Override
	public double calculateMeanTimeToFailure() {
		if(parameterType == InputParameter.TIME){
			if(subModel != null && metricsFromSubModel != null && !metricsFromSubModel.isEmpty()){//is control Point
				this.computeRateAndTimeFromSubmodel(0);
			}
		} 
		
		// Default gives 1/λ: λ = 0.002 gives 500, and λ = 0 gives Infinity. Working never fails
		// and gives Double.MAX_VALUE, and any other state gives 0.
		switch (getState()) {
			case Default:
				return 1.0d / this.getFailureRate();
				
			case Working:
				return Double.MAX_VALUE;
			default:
				return 0.0d;
		}
	}

	@Override
	public double calculateMeanTimeToRepair() {
		// Unlike the mean time to failure, this refreshes from the sub-model in RATES mode too, and
		// the refresh casts the sub-model to CTMC.
		if((parameterType == InputParameter.RATES || parameterType == InputParameter.TIME)
				&& subModel != null && metricsFromSubModel != null && !metricsFromSubModel.isEmpty()){//is control Point
			this.computeRateAndTimeFromSubmodel(0);
		}

		// Default gives 1/μ. Working needs no repair and gives 0, and any other state gives
		// Double.MAX_VALUE.
		switch (getState()) {
			case Default:
				return 1.0d / this.getRepairRate();
			case Working:
				return 0.0d;
			default:
				return Double.MAX_VALUE;
		}
	}

	@Override
	public Coeficient[] getCoeficientsMeanTimeToFailure() {
		// Returns a single coefficient built from 1 and the label-resolved failure rate.
		Coeficient[] coeficient = new Coeficient[1];
		coeficient[0] = new Coeficient(1, this.getFailureRate());
		return coeficient;
	}
	

	/**
	 * Get the availability of the element at the given time.
	 *
	 * @return value of the availability of the element.
	 */
	@Override
	public double calculateAvailability(double time) {
		// AVAILABILITY mode works like RELIABILITY mode in calculateReliability, but reads metric
		// 0 as an availability value. RATES and TIME modes refresh the rates from the sub-model in
		// one of three ways, depending on the metric list.
		if(parameterType == InputParameter.AVAILABILITY){
			if(getSubModel() != null && metricsFromSubModel != null && !metricsFromSubModel.isEmpty()){//is control Point
				CTMC ctmc = (CTMC) getSubModel();
				ctmc.generateMatrix();

				if(isFirstParamAnalysisStationary){
					this.executeSubModelFirstParamStationaryAnalysis();
				}else{//transient
					this.executeSubModelFirstParamTransientAnalysis(time);
				}

				try{
					ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
					double result = 0.0d;
					if( !(ctmc == null || ctmc.getMetricList() == null || ctmc.getMetricList().isEmpty()))
						result = ctmc.getMetricValue(metricsFromSubModel.get(0));
					parameterValue = result;
				}catch(Exception ex){
					Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
			if (getState() == BlockState.Default){
				return parameterValue;
			}
		}else if(parameterType == InputParameter.RATES || parameterType == InputParameter.TIME){
			if(subModel != null && metricsFromSubModel != null && !metricsFromSubModel.isEmpty()){//is control Point
				CTMC ctmc = (CTMC) subModel;
				ctmc.generateMatrix();

				try{
					double result = 0.0d;
					if(ctmc != null && ctmc.getMetricList() != null && !ctmc.getMetricList().isEmpty()){
						// Case "none" plus a repair metric: only the second analysis runs, and the
						// metric is read as a mean time whose reciprocal becomes the repair rate.
						// For example, 50 gives μ = 0.02. The failure rate is left unchanged.
						if((metricsFromSubModel.get(0)).equals("none") && metricsFromSubModel.size() == 2){
							if(this.isSubModelSecondParamStationary()){
								this.executeSubModelSecondParamStationaryAnalysis();
							}else{
								this.executeSubModelSecondParamTransientAnalysis(time);
							}
							ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
							double mttr = ctmc.getMetricValue(metricsFromSubModel.get(1));
							this.setRepairRate(1d / mttr);
						} else if(metricsFromSubModel.size() == 2){
							if(this.isSubModelFirstParamStationary()){
								this.executeSubModelFirstParamStationaryAnalysis();
							}else{
								this.executeSubModelFirstParamTransientAnalysis(time);
							}

							if(this.isSubModelSecondParamStationary()){
								this.executeSubModelSecondParamStationaryAnalysis();
							}else{
								this.executeSubModelSecondParamTransientAnalysis(time);
							}

							ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
							double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
							this.setFailureRate(1d / mttf);

							double mttr = ctmc.getMetricValue(metricsFromSubModel.get(1));
							this.setRepairRate(1d / mttr);

						}else{
							if(this.isSubModelFirstParamStationary()){
								this.executeSubModelFirstParamStationaryAnalysis();
							}else{
								this.executeSubModelFirstParamTransientAnalysis(time);
							}

							ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
							double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
							this.setFailureRate(1d / mttf);
						}
					}
				}catch(Exception ex){
					Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}

		// A Default block gives A(t) = μ/(λ+μ) + λ/(λ+μ)·e^-(λ+μ)t. With λ = 0.01 and μ = 0.09:
		// 0.9 + 0.1·e^-0.1t, which is 1 at t = 0 and ≈ 0.937 at t = 10. If both rates are zero,
		// the divisions give NaN.
		switch (getState()) {
			case Default:
				return getRepairRate() / (getRepairRate() + getFailureRate()) + (getFailureRate() 
						/ (getRepairRate() + getFailureRate())) * Math.exp(-(getFailureRate() 
						+ getRepairRate()) * time );
			case Working:
				return 1.0d;
			default:
				return 0.0d;
		}
	}

	/**
	 * Get the stationary availability of the element.
	 *
	 * @return value of the availability of the element.
	 */
	public double calculateAvailability() {
		if(parameterType == InputParameter.AVAILABILITY){
			if(getSubModel() != null && metricsFromSubModel != null && !metricsFromSubModel.isEmpty()){//is control Point
				CTMC ctmc = (CTMC) getSubModel();
				ctmc.generateMatrix();

				if(! isFirstParamAnalysisStationary) return 0.0d;
				this.executeSubModelFirstParamStationaryAnalysis();
				try{
					ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
					double result = 0.0d;
					if( !(ctmc == null || ctmc.getMetricList() == null || ctmc.getMetricList().isEmpty()))
						result = ctmc.getMetricValue(metricsFromSubModel.get(0));
					parameterValue = result;
				}catch(Exception ex){
					Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
			return parameterValue;
		}else if(parameterType == InputParameter.RATES || parameterType == InputParameter.TIME){
			if(subModel != null && metricsFromSubModel != null && !metricsFromSubModel.isEmpty()){//is control Point
				CTMC ctmc = (CTMC) subModel;
				ctmc.generateMatrix();
				try{
					double result = 0.0d;
					if(ctmc != null && ctmc.getMetricList() != null && !ctmc.getMetricList().isEmpty()){
						if((metricsFromSubModel.get(0)).equals("none") && metricsFromSubModel.size() == 2){
							if(!this.isSubModelSecondParamStationary()) return 0.0d;
							this.executeSubModelSecondParamStationaryAnalysis();
							ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
							double mtta = ctmc.getMetricValue(metricsFromSubModel.get(1));
							this.setRepairRate(1d / mtta);
						} else if(metricsFromSubModel.size() == 2){
							if(!this.isSubModelFirstParamStationary()) return 0.0d;
							this.executeSubModelFirstParamStationaryAnalysis();

							if(!this.isSubModelSecondParamStationary()) return 0.0d;
							this.executeSubModelSecondParamStationaryAnalysis();

							ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
							double mttr = ctmc.getMetricValue(metricsFromSubModel.get(0));
							this.setFailureRate(1d / mttr);

							double mtta = ctmc.getMetricValue(metricsFromSubModel.get(1));
							this.setRepairRate(1d / mtta);

						}else{
							if(!this.isSubModelFirstParamStationary()) return 0.0d;
							this.executeSubModelFirstParamStationaryAnalysis();

							ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
							double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
							this.setFailureRate(1d / mttf);
						}
					}
				}catch(Exception ex){
					Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
		switch (getState()) {
			case Default:
				// Steady state μ/(λ+μ): λ = 0.01 and μ = 0.09 give 0.9.
				return getRepairRate() / (getRepairRate() + getFailureRate());
			case Working:
				return 1.0d;
			default:
				return 0.0d;
		}
	}


	/**
	 * The solution is not returned; it stays on the facade and is read back with getCTMCVetorPi. A
	 * sub-model that is not a CTMC is silently skipped.
	 */
	private void executeSubModelFirstParamStationaryAnalysis(){
		if(getSubModel() instanceof CTMC){
			StationaryParameters stParameters = new StationaryParameters();

			stParameters.setMatrix(((CTMC)subModel).getMarkovChainMatrix());
			MercuryFacade.getInstance().executeCTMCStationaryAnalysis(stParameters);
		}
	}

	/**
	 * The step and error tolerance grow with the horizon. t ≤ 1000 uses 0.1 and 1e-7; 1000 < t <
	 * 10000 uses 1 and 1e-6; 10000 ≤ t < 100000 uses 10 and 1e-5; larger t uses 100 and 1e-4. For
	 * example, t = 5000 runs with step 1. The mean time to absorption is then computed on the same
	 * chain.
	 */
	private void executeSubModelFirstParamTransientAnalysis(Double time){
		if(getSubModel() instanceof CTMC){
			System.out.println("Transient analysis for time: " + Double.toString(time));
			double internalStep = 0.1;
			double error = 0.0000001;
			if(time>1000 && time<10000){
				internalStep = 1;
				error = 0.000001;
			}else if(time>=10000 && time<100000){
				internalStep = 10;
				error = 0.00001;
			}else if(time>=100000 ){
				internalStep = 100;
				error = 0.0001;
			}

			MercuryFacade.getInstance().executeCTMCTransientAnalysis(String.valueOf(time), String.valueOf(internalStep), String.valueOf(error), "Uniformization", 
					((CTMC)getSubModel()).generateInitialStateProbMap(), null, null, false , null, false, 
					((CTMC)getSubModel()), false, name);

			MercuryFacade.getInstance().
						computeMeanTimeToAbsorption(
							((CTMC)getSubModel()), null, 0.0000001);
		}
	}

	/**
	 * Same steps as the first-parameter stationary analysis; it is kept separate so that each
	 * metric has its own entry point.
	 */
	private void executeSubModelSecondParamStationaryAnalysis(){
		if(getSubModel() instanceof CTMC){
			StationaryParameters stParameters = new StationaryParameters();

			stParameters.setMatrix(((CTMC)getSubModel()).getMarkovChainMatrix());
			MercuryFacade.getInstance().executeCTMCStationaryAnalysis(stParameters);
		}
	}

	/**
	 * Uses the same time bands and tolerances as the first-parameter transient analysis.
	 */
	private void executeSubModelSecondParamTransientAnalysis(Double time){
		if(getSubModel() instanceof CTMC){
			System.out.println("Transient analysis for time: " + time);
			double internalStep = 0.1;
			double error = 0.0000001;
			if(time>1000 && time<10000){
				internalStep = 1;
				error = 0.000001;
			}else if(time>=10000 && time<100000){
				internalStep = 10;
				error = 0.00001;
			}else if(time>=100000 ){
				internalStep = 100;
				error = 0.0001;
			}

			MercuryFacade.getInstance().executeCTMCTransientAnalysis(String.valueOf(time), String.valueOf(internalStep), String.valueOf(error), "Uniformization", 
					((CTMC)getSubModel()).generateInitialStateProbMap(), null, null, false , null, false, 
					((CTMC)getSubModel()), false, name);

			MercuryFacade.getInstance().computeMeanTimeToAbsorption(
					((CTMC)getSubModel()), null, 0.0000001);
		}
	}

	
	@Override
	public void updateJTree(DefaultMutableTreeNode nodeTree) {
		// Adds this block as a leaf node; an exponential block has no children to add.
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(this);
		nodeTree.add(newNode);
	}

	/**
	 * @return the rBDLabelFailure
	 */
	public FTLabel getrBDLabelFailure() {
		return rBDLabelFailure;
	}

	/**
	 * @param rBDLabelFailure the rBDLabelFailure to set
	 */
	public void setrBDLabelFailure(FTLabel rBDLabelFailure) {
		// The flag follows only the label's presence, so clearing the label clears the flag even
		// when a non-zero rate is stored.
		isReliabilityEdited = rBDLabelFailure != null ;
		this.rBDLabelFailure = rBDLabelFailure;
	}

	/**
	 * @return the rBDLabelRepair
	 */
	public FTLabel getrBDLabelRepair() {
		return rBDLabelRepair;
	}

	/**
	 * @param rBDLabelRepair the rBDLabelRepair to set
	 */
	public void setrBDLabelRepair(FTLabel rBDLabelRepair) {
		// Can set the flag but never clear it.
		isMaintainabilityEdited = rBDLabelRepair != null || isMaintainabilityEdited;
		this.rBDLabelRepair = rBDLabelRepair;
	}

	

	public void setSubModel(Object _object){
		subModel = _object;
	}

	public Object getSubModel(){
		return subModel;
	}



	/**
	 * Index 0 starts a new list and discards earlier entries. Index 1 needs at least one entry
	 * already present, or ArrayList.add throws IndexOutOfBoundsException, so metric 0 must be
	 * added first.
	 */
	public void addMetricFromSubModel(String string, int index){
		if(metricsFromSubModel == null || index == 0){
			this.setMetricsFromSubModel(new ArrayList<String>());
		}
		metricsFromSubModel.add(index, string);
	}

	/** Gets the metrics that were edited in the RBD and solved in the CTMC model.
	 * The first position of the array stores the first edited metric while the second stores
	 * the second edited metric.*/
	public ArrayList<String> getMetricsFromSubModel(){
		return metricsFromSubModel;
	}

	/** Sets the metrics that will be replaced in the RBD's evaluation time and  were available
	 *  and selected in the CTMC by the user.*/
	public void setMetricsFromSubModel(ArrayList<String> metrics){
		metricsFromSubModel = metrics;
	}

	public void setSubModelFirstParamStationary(boolean flag){
		isFirstParamAnalysisStationary = flag;
	}

	public boolean isSubModelFirstParamStationary(){
		return isFirstParamAnalysisStationary;
	}

	public void setSubModelSecondParamStationary(boolean flag){
		isSecondParamAnalysisStationary = flag;
	}

	public boolean isSubModelSecondParamStationary(){
		return isSecondParamAnalysisStationary;
	}

	@Override
	public boolean isBlockHasReliabilityEdited() {
		return isReliabilityEdited;
	}

	@Override
	public boolean isBlockHasMaintainabilityEdited() {
		return isMaintainabilityEdited;
	}

	/**
	 * An exponential block has a single minimal path, made of the block itself.
	 * @return the minimal paths of this block
	 */
	@Override
	public MinimalPath[] getMinimalPaths() {
		// Builds the single path only once and caches it through setPaths; cleanPathsAndCuts
		// clears the cache so that it is rebuilt.
		if (getPaths() == null){
			MinimalPath mPath = new MinimalPath();
			mPath.add(this);
			setPaths(new MinimalPath[]{mPath});
		}
		return getPaths();
	}

	@Override
	public int getNumberOfPaths() {
		return 1;
	}

	/**
	 * 
	 * @return item is composed for only one block.
	 */
	@Override
	public MinimalCut[] getMinimalCuts() {
		// Cached like the paths: the only minimal cut is this block alone.
		if (getCuts() == null){
			MinimalCut thisCut = new MinimalCut();
			thisCut.add(this);
			setCuts(new MinimalCut[]{thisCut});
		}
		return getCuts();
	}

	@Override
	public int getNumberOfCuts() {
		return 1;
	}

	/**
	 * 
	 * @return itens are composed for only one block.
	 */
	@Override
	public String getStructuralFunction() {
		return this.getName();
	}

	
	/**
	 * @param st Strucuture function variations
	 * @return 0 if the block has failed, otherwise 1.
	 */
	@Override
	public int calculateStructuralFunction(SystemsFunction st) {
		// Records this block in st as an outage component whenever it has failed, so the caller
		// can list the components behind a system failure.
		if (this.isFailed()){
			st.addOutageComponent(this);
			return 0;
		}
		return 1;		
	}

	/**
	 * Set the state of the block with the same name of <code>_block</code>. If
	 * <code>_block</code> does not have the same name, do nothing.
	 * 
	 * @param _block which defines the state to the equivalent block in this
	 * class.
	 */
	@Override
	public void setState(Block _block) {
		// Matching is by name only; a block with another name leaves this state unchanged.
		if (this.getName().equals(_block.getName())) {
			setEqualStateOfThis(_block);
		}
	}

	private void setEqualStateOfThis(Block block) {
		this.setState(block.getState());
	}

	@Override
	public String getLogicFunction() {
		// Keeps the name up to the first space: "Pump A" gives "Pump". Because the test is > 0, a
		// name that starts with a space is returned whole.
		String a = this.getName();
		if(a.indexOf(" ") > 0)
			a = a.substring(0, a.indexOf(" "));
		return a;
	}

	@Override
	public boolean calculateLogicFunction(SystemsFunction st) {
		// Same outage recording as calculateStructuralFunction, with a boolean result.
		if (isFailed()){
			st.addOutageComponent(this);
			return false;
		}
		return true;
	}

	@Override
	public void cleanPathsAndCuts() {
		// Clearing both caches forces getMinimalPaths and getMinimalCuts to rebuild them.
		setCuts(null);
		setPaths(null);
	}

	@Override
	public boolean contains(String name){
		return this.getName().equals(name);
	}

	@Override
	public double computeCosts() {
		return this.getCost();		
	}

	private double getCost() {
		return costOfBlock;
	}

	public void setCost(double cost){
		this.costOfBlock = cost;
	}	

	@Override
	public BigDecimal calculateReliability2(double _time) {
		if(parameterType == InputParameter.RELIABILITY){
			if(getSubModel() != null && metricsFromSubModel != null && !metricsFromSubModel.isEmpty()){//is control Point
				CTMC ctmc = (CTMC) getSubModel();
				ctmc.generateMatrix();

				if(isFirstParamAnalysisStationary){
					this.executeSubModelFirstParamStationaryAnalysis();
				}else{//transient
					this.executeSubModelFirstParamTransientAnalysis(_time);
				}

				try {
					ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
					double result = 0.0d;
					if( !(ctmc == null || ctmc.getMetricList() == null || ctmc.getMetricList().isEmpty())){
						result = ctmc.getMetricValue(metricsFromSubModel.get(0));
					}
					
					this.parameterValue = result;
				} catch (Exception ex) {
					Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
				}

			}
			
			return new BigDecimal(this.parameterValue);
		} else if(parameterType == InputParameter.RATES || parameterType == InputParameter.TIME){
			if(subModel != null && metricsFromSubModel != null && !metricsFromSubModel.isEmpty()){//is control Point
				CTMC ctmc = (CTMC) subModel;
				ctmc.generateMatrix();

				try{
					if(ctmc != null && ctmc.getMetricList() != null && !ctmc.getMetricList().isEmpty()){
						if((metricsFromSubModel.get(0)).equals("none") && metricsFromSubModel.size() == 2){
							if(this.isSubModelSecondParamStationary()){
								this.executeSubModelSecondParamStationaryAnalysis();
							}else{
								this.executeSubModelSecondParamTransientAnalysis(_time);
							}
							ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
							double mttf = ctmc.getMetricValue(metricsFromSubModel.get(1));
							this.setRepairRate(1d / mttf);
						} else if(metricsFromSubModel.size() == 2){
							if(this.isSubModelFirstParamStationary()){
								this.executeSubModelFirstParamStationaryAnalysis();
							}else{
								this.executeSubModelFirstParamTransientAnalysis(_time);
							}

							if(this.isSubModelSecondParamStationary()){
								this.executeSubModelSecondParamStationaryAnalysis();
							}else{
								this.executeSubModelSecondParamTransientAnalysis(_time);
							}

							ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
							double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
							this.setFailureRate(1d / mttf);

							double mttr = ctmc.getMetricValue(metricsFromSubModel.get(1));
							this.setRepairRate(1d / mttr);

						}else{
							if(this.isSubModelFirstParamStationary()){
								this.executeSubModelFirstParamStationaryAnalysis();
							}else{
								this.executeSubModelFirstParamTransientAnalysis(_time);
							}

							ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
							double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
							this.setFailureRate(1d / mttf);
						}
					}
				}catch(Exception ex){
					Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
		switch (getState()) {
			case Default:
				// Default uses exp(-λt) for t > 0 and 1 otherwise; Working gives 1 and other
				// states give 0.
				if(_time>0){
					return new BigDecimal(Math.exp(-(getFailureRate() * _time)));
				}
				return new BigDecimal(1);
				
			case Working:
				return new BigDecimal(1);
			default:
				return new BigDecimal(0.0d);
		}
	}

	

	public static void main(String [] args){
		// Prints the value carried by the AVAILABILITY constant.
		InputParameter ip = InputParameter.AVAILABILITY;
		System.out.println(ip.getValue());
	}

	@Override
	public Set<InputParameter> getEditedParameters() {
		// The set always holds exactly one element, the current parameterType.
		return new HashSet<InputParameter>(Arrays.asList(this.getParameterType()));
	}

	/**
	 * Shared sub-model refresh used by calculateReliability and both mean-time methods, with the
	 * same three cases as the inline copies. A metric of 0 gives 1/0 = Infinity, which
	 * setFailureRate and setRepairRate treat as not edited. Exceptions are logged and leave the
	 * rates as they were.
	 */
	private void computeRateAndTimeFromSubmodel(double _time) {
		CTMC ctmc = (CTMC) subModel;
		ctmc.generateMatrix();

		try{
			if(ctmc != null && ctmc.getMetricList() != null && !ctmc.getMetricList().isEmpty()){
				if((metricsFromSubModel.get(0)).equals("none") && metricsFromSubModel.size() == 2){
					if(this.isSubModelSecondParamStationary()){
						this.executeSubModelSecondParamStationaryAnalysis();
					}else{
						this.executeSubModelSecondParamTransientAnalysis(_time);
					}
					ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
					double mttf = ctmc.getMetricValue(metricsFromSubModel.get(1));
					this.setRepairRate(1d / mttf);
				} else if(metricsFromSubModel.size() == 2){
					if(this.isSubModelFirstParamStationary()){
						this.executeSubModelFirstParamStationaryAnalysis();
					}else{
						this.executeSubModelFirstParamTransientAnalysis(_time);
					}

					if(this.isSubModelSecondParamStationary()){
						this.executeSubModelSecondParamStationaryAnalysis();
					}else{
						this.executeSubModelSecondParamTransientAnalysis(_time);
					}

					ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
					double mttr = ctmc.getMetricValue(metricsFromSubModel.get(0));
					this.setFailureRate(1d / mttr);

					double mttf = ctmc.getMetricValue(metricsFromSubModel.get(1));
					this.setRepairRate(1d / mttf);

				}else{
					if(this.isSubModelFirstParamStationary()){
						this.executeSubModelFirstParamStationaryAnalysis();
					}else{
						this.executeSubModelFirstParamTransientAnalysis(_time);
					}

					ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
					double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
					this.setFailureRate(1d / mttf);
				}
			}
		}catch(Exception ex){
			Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	@Override
	public BlockParameters getBlockParameters(){
		// Builds a fresh snapshot of this block for the dialog; nothing in it is linked back to
		// this block.
		BlockParameters bParameters = new BlockParameters(false);

		bParameters.setFailureLabel(rBDLabelFailure);
		bParameters.setRepairLabel(rBDLabelRepair);

		double failureValue = this.getFailureRate();
		double repairValue = this.getRepairRate();

		// In TIME mode the dialog expects mean times, so the rates are inverted: λ = 0.002 is
		// exported as 500.
		if(this.parameterType.equals(InputParameter.TIME)){
			failureValue = 1d / this.getFailureRate();
			repairValue = 1d / this.getRepairRate();
		}

		bParameters.setFailureRate(failureValue);
		bParameters.setRepairRate(repairValue);
		bParameters.setRetailPrice(costOfBlock);
		bParameters.setName(getName());
		bParameters.setParameterType(this.parameterType);
		// Replaces the value set just above, so the exported failure-rate field ends up holding
		// parameterValue, which the BlockParameters constructor and setBlockParameters read back
		// into parameterValue.
		bParameters.setFailureRate(this.parameterValue);
		bParameters.setState(this.getState());
		
		// These strings must match the ones setMarkovMetricsParam tests when parameters are read
		// back.
		String[] analysisType = {"Stationary", "Transient"};
		if(this.getMetricsFromSubModel() != null && 
		   this.getMetricsFromSubModel().size()>0){
			 
			RBDMarkovMetric failureMM = new RBDMarkovMetric();
			failureMM.setMetric(this.getMetricsFromSubModel().get(0));
			// The time is always exported as 0.
			failureMM.setTime(0.0d);//DEFAULT
			failureMM.setAnalysisType(
					 this.isSubModelFirstParamStationary()? analysisType[0] : analysisType[1]);
			bParameters.setFailureMarkovMetric(failureMM);
			
		}
		
		if(this.getMetricsFromSubModel() != null && 
		   this.getMetricsFromSubModel().size()>1){
			
			RBDMarkovMetric repairMM = new RBDMarkovMetric();
			repairMM.setMetric(this.getMetricsFromSubModel().get(1));
			repairMM.setTime(0.0d);//DEFAULT
			repairMM.setAnalysisType(
					 this.isSubModelSecondParamStationary()? analysisType[0] : analysisType[1]);
			bParameters.setRepairMarkovMetric(repairMM);
			
		}
		
		
		// The generators take failureValue and repairValue, which are mean times in TIME mode. If
		// creation fails, the error is logged, a dialog is shown, and the parameters are still
		// returned.
		try {
			HashMap<String, IRandomParameterProvider> mapParameters = new HashMap<String, IRandomParameterProvider>();
			mapParameters.put("Mean delay", new DefaulRandomParameterProvider(failureValue));
			bParameters.setFailureRVGenerator(RandomVariateFactory.getRandomVariate("Exponential", mapParameters),
					this.getParameterType());

			mapParameters = new HashMap<String, IRandomParameterProvider>();
			mapParameters.put("Mean delay", new DefaulRandomParameterProvider(repairValue));
			bParameters.setRepairRVGenerator(RandomVariateFactory.getRandomVariate("Exponential", mapParameters),
					this.getParameterType());

		} catch (Exception ex) {
			Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(null, "Could not load the parameters.", "Error", JOptionPane.ERROR_MESSAGE);
		}
		return bParameters;		
	}
	
	@Override
	public void setBlockParameters(BlockParameters bParameters){

		if(bParameters.isExponential()){

			// The type is set first because setRepairRate uses it to compute the maintainability
			// flag.
			this.setParameterType(bParameters.getParameterType());
			this.setrBDLabelFailure(bParameters.getFailureLabel());
			this.setrBDLabelRepair(bParameters.getRepairLabel());
			
			// Runs after setrBDLabelFailure, so its rate test, not the label, decides
			// isReliabilityEdited; setMarkovMetricsParam may then set the flags back to true.
			this.setFailureRate(bParameters.getFailureRate());
			this.setRepairRate(bParameters.getRepairRate());
			this.setMarkovMetricsParam(bParameters);

			this.costOfBlock = bParameters.getRetailPrice();
			this.name = bParameters.getName();
			this.parameterValue = bParameters.getFailureRate();
			this.setState(bParameters.getState());
		}else{
			// A non-exponential parameter set replaces this block with a BlockHierarchicalSPN
			// built from the same parameters.
			BlockHierarchicalSPN newBlock = new BlockHierarchicalSPN(
					bParameters.getName(), bParameters);
			
            newBlock.setFatherBlock(this.getFatherBlock());
            // Adds the new block to the parent chain before removing this one, and removal relies
            // on this class's equals, which matches on class and name. If the parent is not a
            // BlockChain or is missing, the cast fails and the new block becomes the model's root
            // instead.
            try {
            	((BlockChain)(this.getFatherBlock())).getBlocks().add(newBlock);
            	((BlockChain)(this.getFatherBlock())).getBlocks().remove(BlockExponential.this);
            } catch (Exception e) {
            	GraphViewRBDFT.app.getRBDModel().setModel(newBlock);
            }
		}
	}
	
	/**
	 * Does nothing unless the application frame singleton exists. When it does, the project's CTMC
	 * becomes the sub-model even if neither metric is given. Analysis types other than
	 * "Stationary" and "Transient" leave the flags unchanged.
	 */
	private void setMarkovMetricsParam(BlockParameters blockParameters){
		
		if(JFrameDesdacTool.getInstance() != null){
			this.setSubModel(JFrameDesdacTool.getInstance().getProjectDesdac().getAppCTMC().getCTMC());
			
			if(blockParameters.getFailureMarkovMetric() != null){
				RBDMarkovMetric markovMetric = blockParameters.getFailureMarkovMetric();
				this.addMetricFromSubModel(markovMetric.getMetric(), 0);
				
				if(markovMetric.getAnalysisType().equals("Stationary")){
					this.setSubModelFirstParamStationary(true);
				}
				if(markovMetric.getAnalysisType().equals("Transient")){
					this.setSubModelFirstParamStationary(false);
				}
				
				// A failure-side metric counts as maintainability in AVAILABILITY mode, because
				// there it supplies the availability itself.
				if(this.parameterType.equals(InputParameter.AVAILABILITY)){
					this.setIsMaintainabilityEdited(true);
				}else{
					this.setIsReliabilityEdited(true);
				}
			}
			if(blockParameters.getRepairMarkovMetric() != null){
				RBDMarkovMetric markovMetric = blockParameters.getRepairMarkovMetric();
				// Index 1 is valid only when metric 0 is already in the list; see
				// addMetricFromSubModel.
				this.addMetricFromSubModel(markovMetric.getMetric(), 1);
				
				if(markovMetric.getAnalysisType().equals("Stationary")){
					this.setSubModelSecondParamStationary(true);
				}
				if(markovMetric.getAnalysisType().equals("Transient")){
					this.setSubModelSecondParamStationary(false);
				}
				
				this.setIsMaintainabilityEdited(true);
			}
		}
	}

	@Override
	public int hashCode() {
		// Hashes only the name, which matches equals.
		int hash = 7;
		hash = 47 * hash + Objects.hashCode(this.name);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Block other = (Block) obj;
		if (!Objects.equals(this.name, other.name)) {
			return false;
		}
		return true;
	}		

	/**
	 * TIME mode takes the value as a mean delay directly, and RATES mode inverts it: a rate of
	 * 0.004 gives a mean of 250. Any other parameter type gives null.
	 */
	public RandomVariateGenerator getFailureRVG() throws Exception {
		double delay;
		switch (parameterType){
			case TIME:
				delay = this.getFailureRate();
				break;
			case RATES:
				delay = 1.0/this.getFailureRate();
				break;
			default:
				return null;
		}
		
		Map<String, IRandomParameterProvider> map = new HashMap<>();
		map.put("Mean delay", new DefaulRandomParameterProvider(delay));
		return new ExponentialRandomVariateGenerator(map);
	}

	/**
	 * Same conversion as getFailureRVG, applied to the repair side.
	 */
	public RandomVariateGenerator getRepairRVG() throws Exception {
		double delay;
		switch (parameterType){
		case TIME:
			delay = this.getRepairRate();
			break;
		case RATES:
			delay = 1.0/this.getRepairRate();
			break;
		default:
			return null;
		}
		
		Map<String, IRandomParameterProvider> map = new HashMap<>();
		map.put("Mean delay", new DefaulRandomParameterProvider(delay));
		return new ExponentialRandomVariateGenerator(map);
	}

	@Override
	protected void loadJSON(JSONObject json) throws JSONException {
		json.put("failureRate", failureRate);
		json.put("repairRate", repairRate);
		json.put("costOfBlock", costOfBlock);
		json.put("isMaintainabilityEdited", isMaintainabilityEdited);
		json.put("isReliabilityEdited", isReliabilityEdited);
		json.put("parameterValue", parameterValue);
		json.put("parameterType", parameterType.toString());		
		
		if(metricsFromSubModel != null){
			JSONArray jMetrics = new JSONArray();
			for(String s : metricsFromSubModel){
				jMetrics.put(s);
			}
			json.put("metricsFromSubModel", metricsFromSubModel);
		}
		
		json.put("isFirstParamAnalysisStationary", isFirstParamAnalysisStationary);
		json.put("isSecondParamAnalysisStationary", isSecondParamAnalysisStationary);
	}
}
