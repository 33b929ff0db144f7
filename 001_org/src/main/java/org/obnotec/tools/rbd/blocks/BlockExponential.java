/*
 * Models one leaf block of a reliability block diagram whose failure and repair times are
 * exponential. Its reliability, availability, MTTF and MTTR come from one of three sources: stored
 * rates, named labels whose value is taken as a mean time and inverted, or metrics read from a
 * CTMC sub-model. When a sub-model and metric names are set, each calculation first solves the
 * chain through the MercuryFacade singleton, either stationary or transient. It then pushes the
 * facade's solution vector into the chain's metrics and overwrites the stored rates or
 * parameterValue before applying the closed-form formula, so these calculations change the block's
 * state. The state string DEFAULT, WORKING or other then decides between the formula and a fixed
 * result. In structural analysis the block is its own single path and cut, and equality goes by
 * name alone.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.DefaultMutableTreeNode;

import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.rbd.gui.JDEditBlocks;

/**
 * Serializable, so the sub-model object and the label references are part of the serialized form
 * along with the rates.
 */
public class BlockExponential extends Block implements Serializable {

    private static final long serialVersionUID = 3657997730928560607L;
    // rates
    private double failureRate;
    /**
     * Mean repair rate per time unit, read through getRepairRate only while no repair label is
     * set; sub-model analysis also writes into it.
     */
    private double repairRate;
    
    /**
     * Fixed cost of this block, returned as is by computeCosts.
     */
    private double costOfBlock;
    
    // booleans to indicates when block has reliability or maintainability edition.
    private boolean isReliabilityEdited;
    /**
     * Set by the constructor when a repair rate or label is given, and afterwards only through the
     * setter; reported by isBlockHasMaintainabilityEdited.
     */
    private boolean isMaintainabilityEdited;
    // labels of block
    private RBDLabel rBDLabelFailure;
    /**
     * When non-null, its name is looked up again on every getRepairRate call, so the stored
     * repairRate is not used.
     */
    private RBDLabel rBDLabelRepair;
    
    // support to sub-models and metrics
    private InputParameter parameterType;
    /**
     * Holds the last metric value read from the sub-model when parameterType is RELIABILITY or
     * AVAILABILITY; those paths return it directly, so it keeps its old value if an analysis fails
     * or no sub-model is set.
     */
    private double parameterValue;
    // SubModel
    private Object subModel;
    // SubModel Metrics
    // Index 0 holds the failure metric and index 1 the recovery metric.
    // When only the recovery metric is used, index 0 holds "none".
    private ArrayList<String> metricsFromSubModel;
    // status of submodel analysis
    private boolean isFirstParamAnalysisStationary;
    @Deprecated
    private double subModelFirstParamTransientAnalysisTime;
    /**
     * Chooses between stationary and transient analysis for the metric at index 1, the recovery
     * metric, just as the first flag does for index 0.
     */
    private boolean isSecondParamAnalysisStationary;
    @Deprecated
    private double subModelSecondParamTransientAnalysisTime;
    
    /**
     * Starts with zero rates and zero cost, so each edited flag is set only if the matching label
     * is non-null.
     */
    public BlockExponential(String name, RBDLabel rBDLabelFailure, RBDLabel rBDLabelRepair) {
        this(name, 0, 0, rBDLabelFailure, rBDLabelRepair, 0);
    }
    
    /**
     * A rate counts as edited when it is non-zero or a label is supplied; for example, a failure
     * rate of 0 with a null failure label leaves isReliabilityEdited false.
     */
    public BlockExponential(String name, double failureRate, double  repairRate, RBDLabel rBDLabelFailure, RBDLabel rBDLabelRepair, double cost) {
        super(name);
        this.parameterType = InputParameter.RATES;
        this.failureRate = failureRate;
        this.repairRate = repairRate;
        this.costOfBlock = cost;
        if((this.failureRate != 0) || (rBDLabelFailure != null)) {
            this.isReliabilityEdited = true;
        }
        if((this.repairRate != 0) || (rBDLabelRepair != null)) {
            this.isMaintainabilityEdited = true;
        }
        this.rBDLabelFailure = rBDLabelFailure;
        this.rBDLabelRepair = rBDLabelRepair;
        // A new block starts in DEFAULT, the state in which the exponential formulas apply rather
        // than the fixed WORKING or failed results.
        this.setStateDefault();
        
        metricsFromSubModel = new ArrayList<>();
        subModel = null;
        
        // Both metrics default to stationary analysis, so no transient run happens until a caller
        // sets a flag to false.
        isFirstParamAnalysisStationary = true;
        isSecondParamAnalysisStationary= true;
    }

    public void setParameterType(InputParameter parameterType) {
        this.parameterType = parameterType;
    }

    public void setParameterValue(double parameterValue) {
        this.parameterValue = parameterValue;
    }

    public InputParameter getParameterType() {
        return parameterType;
    }

    public double getParameterValue() {
        return parameterValue;
    }
    
    
    
    @Override
    public void copy(Block block) {
        if(block instanceof BlockExponential) {
            this.name = block.name;
            this.failureRate = ((BlockExponential)block).failureRate;
            this.repairRate = ((BlockExponential)block).repairRate;
            this.costOfBlock= ((BlockExponential)block).costOfBlock;
            this.rBDLabelFailure = ((BlockExponential)block).rBDLabelFailure;
            this.rBDLabelRepair = ((BlockExponential)block).rBDLabelRepair;
            this.isReliabilityEdited = ((BlockExponential)block).isReliabilityEdited;
            this.isMaintainabilityEdited = ((BlockExponential)block).isMaintainabilityEdited;
            // Because the same list object is shared, adding a metric at a non-zero index on
            // either block changes both; an add at index 0 gives only the caller a new list.
            this.metricsFromSubModel = ((BlockExponential)block).getMetricsFromSubModel();
            this.subModel = ((BlockExponential)block).getSubModel();
            this.isFirstParamAnalysisStationary = ((BlockExponential)block).isSubModelFirstParamStationary();
            this.isSecondParamAnalysisStationary = ((BlockExponential)block).isSubModelSecondParamStationary();
            this.setEqualStateOfThis(block);
        }
    }

    public boolean getIsReliabilityEdited() {
        return isReliabilityEdited;
    }

    public void setIsReliabilityEdited(boolean isReliabilityEdited) {
        this.isReliabilityEdited = isReliabilityEdited;
    }

    public boolean getIsMaintainabilityEdited() {
        return isMaintainabilityEdited;
    }
    
    public void setIsMaintainabilityEdited(boolean isMaintainabilityEdited) {
        this.isMaintainabilityEdited = isMaintainabilityEdited;
    }

    /**
     * With a label set, the rate is the reciprocal of the label's current value; a label value of
     * 1000 gives 0.001. A label name that JDEditBlocks no longer knows raises
     * IllegalArgumentException, and a label value of 0 gives Infinity under double division.
     */
    public double getFailureRate() {
        if(rBDLabelFailure == null)
            return failureRate;
        else {
            RBDLabel labelTemp = JDEditBlocks.getLabel(rBDLabelFailure.getName());
            if(labelTemp != null) {
                return 1 / labelTemp.getValue();
            }
            else
                throw new IllegalArgumentException();
        }
    }

    public void setFailureRate(double failureRate) {
        this.failureRate = failureRate;
    }

    /**
     * Same lookup as getFailureRate but for the repair label; a label value of 4 gives a repair
     * rate of 0.25.
     */
    public double getRepairRate() {
        if(rBDLabelRepair == null)
            return repairRate;
        else {
            RBDLabel labelTemp = JDEditBlocks.getLabel(rBDLabelRepair.getName());
            if(labelTemp != null) {
                return 1 / labelTemp.getValue();
            }
            else
                throw new IllegalArgumentException();
        }
    }

    public void setRepairRate(double repairRate) {
        this.repairRate = repairRate;
    }
    
    @Override
    public double calculateReliability(double time) {
        
        if(parameterType == InputParameter.RELIABILITY) {
            if(getSubModel() != null && this.metricsFromSubModel != null && !this.metricsFromSubModel.isEmpty()) {
                CTMC ctmc = (CTMC)getSubModel(); 
                // The matrix must be regenerated before the analysis reads it through
                // getMarkovChainMatrix.
                ctmc.generateMatrix();
                
                if(isFirstParamAnalysisStationary) {
                    executeSubModelFirstParamStationaryAnalysis();
                } else {
                    executeSubModelFirstParamTransientAnalysis(time);
                }
               
                try {
                    
                    // updateMetricValues reads the vector left in the facade by the analysis just
                    // run, so it must follow that analysis. Any exception here is logged and
                    // parameterValue keeps its previous value.
                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    double result = 0;
                    // With no metrics defined on the chain, result stays 0 and that 0 is stored as
                    // the parameter value.
                    if((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty()))
                        result = ctmc.getMetricValue(metricsFromSubModel.get(0));
                    parameterValue = result;
                    
                } catch (Exception ex) {
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
                
            }
            return parameterValue;
        }
        else if(parameterType == InputParameter.RATES || parameterType == InputParameter.TIME) {
            if(subModel != null && this.metricsFromSubModel != null && !this.metricsFromSubModel.isEmpty()) {
                computeRateAndTimeFromSubmodel(time);
            }
        }
        
        // Example: failure rate 0.001 and time 100 give exp(-0.1) ≈ 0.9048. A time of 0 or below
        // returns 1 without reading the rate, so no label lookup happens.
        if(getState().equals("DEFAULT")) {
            if(time > 0)
                return Math.exp(-(this.getFailureRate() * time));
            else
                return 1;
        }
        else if(getState().equals("WORKING")) {
            return 1;
        }
        else
            return 0;
    }
   
    @Override
    public double calculateMeanTimeToFailure() {
        if(parameterType == InputParameter.TIME) {
            if(subModel != null && this.metricsFromSubModel != null && !this.metricsFromSubModel.isEmpty()) {
                computeRateAndTimeFromSubmodel(0); // supose time equal zero to the mttf and mttr
            }
        }
        if(getState().equals("DEFAULT")) {
            return (1/this.getFailureRate());
        }
        else if(getState().equals("WORKING")) {
            return Double.MAX_VALUE;
        }
        else
            return 0;
    }
    
    @Override
    public double calculateMeanTimeToRepair() {
        if(this.subModel != null && this.metricsFromSubModel != null && !this.metricsFromSubModel.isEmpty()) {
                computeRateAndTimeFromSubmodel(0); // supose time equal zero to the mttf and mttr
        }
        if(getState().equals("DEFAULT")) {
            return (1/this.getRepairRate());
        }
        else if(getState().equals("WORKING")) {
            return 0;
        }
        else
            return Double.MAX_VALUE;
    }
    
    @Override
    public Coeficient[] getCoeficientsMeanTimeToFailure() {
        Coeficient[] coeficient = new Coeficient[1];
        coeficient[0] = new Coeficient(1, getFailureRate());
        return coeficient;
    }
    
    @Override
    public double calculateAvailability(double time) {
        
        if(parameterType == InputParameter.AVAILABILITY) {
            
            if(getSubModel() != null && this.metricsFromSubModel != null && !this.metricsFromSubModel.isEmpty()) {
                CTMC ctmc = (CTMC)getSubModel(); 
                ctmc.generateMatrix();
                
                if(isFirstParamAnalysisStationary) {
                    executeSubModelFirstParamStationaryAnalysis();
                } else {
                    executeSubModelFirstParamTransientAnalysis(time);
                }
               
                try {
                    
                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    double result = 0;
                    if((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty()))
                        result = ctmc.getMetricValue(metricsFromSubModel.get(0));
                    parameterValue = result;
                    
                } catch (Exception ex) {
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
                
            }
            return parameterValue;
        }
        else if(parameterType == InputParameter.RATES || parameterType == InputParameter.TIME) {
            if(subModel != null && this.metricsFromSubModel != null && !this.metricsFromSubModel.isEmpty()) {
                CTMC ctmc = (CTMC)subModel;
                ctmc.generateMatrix();
                try {
                    double result = 0;
                    if((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty())) {
                        // only recovey metric 
                        if(metricsFromSubModel.get(0).equals("none") && metricsFromSubModel.size() == 2) {
                            if(isSubModelSecondParamStationary())
                                executeSubModelSecondParamStationaryAnalysis();
                            else
                                executeSubModelSecondParamTransientAnalysis(time);

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mttr = ctmc.getMetricValue(metricsFromSubModel.get(1));
                            // The metric is a mean time, so the rate is its reciprocal: an MTTR of
                            // 8 gives a repair rate of 0.125.
                            this.setRepairRate(1/mttr);
                        } else if(metricsFromSubModel.size() == 2) {

                            if(isSubModelFirstParamStationary()) {
                                executeSubModelFirstParamStationaryAnalysis();
                            } else {
                                executeSubModelFirstParamTransientAnalysis(time);
                            }
                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            // The failure metric is read before the second analysis because the
                            // following updateMetricValues replaces the chain's metric values with
                            // those from the recovery analysis.
                            double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                            if(isSubModelSecondParamStationary())
                                executeSubModelSecondParamStationaryAnalysis();
                            else
                                executeSubModelSecondParamTransientAnalysis(time);

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            // The failure rate is stored only now, from the value captured before
                            // the second analysis.
                            this.setFailureRate(1/mttf);
                            double mttr = ctmc.getMetricValue(metricsFromSubModel.get(1));
                            this.setRepairRate(1/mttr);

                        } else {                       
                            // Any layout other than two entries uses only index 0 as the failure
                            // metric and leaves the repair rate unchanged.
                            if(isSubModelFirstParamStationary()) {
                                executeSubModelFirstParamStationaryAnalysis();
                            } else {
                                executeSubModelFirstParamTransientAnalysis(time);
                            }
                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                            this.setFailureRate(1/mttf);
                        }
                    }

                } catch (Exception ex) {
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        
        if(getState().equals("DEFAULT")) {
            // A(t) = μ/(μ+λ) + λ/(μ+λ)·e^{-(λ+μ)t}. Example: λ = 0.01, μ = 0.09, t = 10 gives 0.9
            // + 0.1·e^{-1} ≈ 0.9368. At t = 0 it is 1, and it falls toward μ/(μ+λ) as t grows.
            return (this.getRepairRate() / (this.getRepairRate() + this.getFailureRate()) +
            ((this.getFailureRate() / (this.getRepairRate() + this.getFailureRate())
            ) *
            Math.exp(-(this.getFailureRate() + this.getRepairRate()) * time)));
        }
        else if(getState().equals("WORKING")) {
            return 1;
        }
        else
            return 0;
    }
    
    public double calculateAvailability() {
        
        if(parameterType == InputParameter.AVAILABILITY) {

            if(getSubModel() != null && this.metricsFromSubModel != null && !this.metricsFromSubModel.isEmpty()) {
                CTMC ctmc = (CTMC)getSubModel(); 
                ctmc.generateMatrix();
                
                if(isFirstParamAnalysisStationary) {
                    executeSubModelFirstParamStationaryAnalysis();
                } else {
                    return 0;
                }
               
                try {
                    
                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    double result = 0;
                    if((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty()))
                        result = ctmc.getMetricValue(metricsFromSubModel.get(0));
                    parameterValue = result;
                    
                } catch (Exception ex) {
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
                
            }
            return parameterValue;
        }
        else if(parameterType == InputParameter.RATES || parameterType == InputParameter.TIME) {
            if(subModel != null && this.metricsFromSubModel != null && !this.metricsFromSubModel.isEmpty()) {
                CTMC ctmc = (CTMC)subModel;
                ctmc.generateMatrix();
                try {
                    double result = 0;
                    if((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty())) {
                        
                        // Same "none" layout as in the time-dependent version: only the repair
                        // rate is rebuilt, from index 1.
                        if(metricsFromSubModel.get(0).equals("none") && metricsFromSubModel.size() == 2) {
                            if(isSubModelSecondParamStationary())
                                executeSubModelSecondParamStationaryAnalysis();
                            else
                                return 0;

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mtta = ctmc.getMetricValue(metricsFromSubModel.get(1));
                            this.setRepairRate(1/mtta);
                        } else if(metricsFromSubModel.size() == 2) {
                            
                            if(isSubModelFirstParamStationary()) {
                                executeSubModelFirstParamStationaryAnalysis();
                            } else {
                                return 0;
                            }
                            // Both stationary analyses solve the same chain matrix, so the single
                            // update that follows serves both the index-0 and index-1 metrics.
                            if(isSubModelSecondParamStationary())
                                executeSubModelSecondParamStationaryAnalysis();
                            else
                                return 0;

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mttr = ctmc.getMetricValue(metricsFromSubModel.get(0));
                            this.setFailureRate(1/mttr);
                            double mtta = ctmc.getMetricValue(metricsFromSubModel.get(1));
                            this.setRepairRate(1/mtta);
                        } else {
                            if(isSubModelFirstParamStationary()) {
                                executeSubModelFirstParamStationaryAnalysis();
                            } else {
                                return 0;
                            }
                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                            this.setFailureRate(1/mttf);
                        }
                    }
                } catch (Exception ex) {
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        if(getState().equals("DEFAULT")) {
            // μ/(μ+λ); example λ = 0.01, μ = 0.09 gives 0.9. WORKING gives 1 and any other state
            // gives 0.
            return (this.getRepairRate() / (this.getRepairRate() + this.getFailureRate()));
        }
        else if(getState().equals("WORKING")) {
            return 1;
        }
        else
            return 0;
    }

    /**
     * Solves the sub-model's generator matrix for its steady state. The result stays inside the
     * facade and is later fetched with getCTMCVetorPi, and nothing runs if the sub-model is not a
     * CTMC.
     */
    private void executeSubModelFirstParamStationaryAnalysis() {
        if(getSubModel() instanceof CTMC) {
            StationaryParameters stParameters = new StationaryParameters();
            stParameters.setMatrix(((CTMC)subModel).getMarkovChainMatrix());
            
            MercuryFacade.getInstance().executeCTMCStationaryAnalysis(stParameters);

        }
    }

    /**
     * Runs a uniformization transient solution up to the given time, then asks the facade for the
     * mean time to absorption of the same chain with tolerance 1E-07.
     */
    private void executeSubModelFirstParamTransientAnalysis(Double time) {
        if(getSubModel() instanceof CTMC) {
            System.out.println("Transient analysis for time: " + Double.toString(time));
            double internalStep = 0.1;
            double error = 1E-07;
        
            // Step and error grow with the horizon. Time 5000 gives step 1 and error 1E-06, time
            // 2E5 gives step 100 and error 1E-04, and time exactly 1000 keeps 0.1 and 1E-07
            // because the first bound is strict.
            if(time > 1E3 && time < 1E4) {
                internalStep = 1;
                error = 1E-06;
            } else if(time >= 1E4 && time < 1E5) {
                internalStep = 10;
                error = 1E-05;
            } else if(time >= 1E5) {
                internalStep = 100;
                error = 1E-04;
            } 
            // The horizon, step and error are passed as strings; the initial distribution comes
            // from the chain itself and the block name goes in last.
            MercuryFacade.getInstance().executeCTMCTransientAnalysis(String.valueOf(time),
                String.valueOf(internalStep), 
                String.valueOf(error), "Uniformization", 
                ((CTMC)getSubModel()).generateInitialStateProbMap(), 
                null, 
                null, 
                false, 
                null, 
                false,
                (CTMC)getSubModel(),
                false,
                name);
            
            // get mtta
            MercuryFacade.getInstance().computeMeanTimeToAbsorption((CTMC)getSubModel(), null, 1E-07);
        }
    }
    
    /**
     * Same steps as the first-parameter stationary analysis, kept separate so the recovery metric
     * has its own stationary or transient choice.
     */
    private void executeSubModelSecondParamStationaryAnalysis() {
        if(getSubModel() instanceof CTMC) {
            StationaryParameters stParameters = new StationaryParameters();
            stParameters.setMatrix(((CTMC)getSubModel()).getMarkovChainMatrix());
            
            MercuryFacade.getInstance().executeCTMCStationaryAnalysis(stParameters);
        }
    }
    
    /**
     * Same time-scaled step and error table and the same two facade calls as the first-parameter
     * transient analysis.
     */
    private void executeSubModelSecondParamTransientAnalysis(Double time) {
        if(getSubModel() instanceof CTMC) {
            System.out.println("Transient analysis for time: " + time);
            double internalStep = 0.1;
            double error = 1E-07;
            
            if(time > 1E3 && time < 1E4) {
                internalStep = 1;
                error = 1E-06;
            } else if(time >= 1E4 && time < 1E5) {
                internalStep = 10;
                error = 1E-05;
            } else if(time >= 1E5) {
                internalStep = 100;
                error = 1E-04;
            } 
            MercuryFacade.getInstance().executeCTMCTransientAnalysis(String.valueOf(time), 
                    String.valueOf(internalStep), 
                    String.valueOf(error), 
                    "Uniformization",
                    ((CTMC)getSubModel()).generateInitialStateProbMap(), 
                    null, 
                    null, 
                    false, 
                    null, 
                    false, 
                    (CTMC)getSubModel(),
                    false,
                    name);
            // get mtta
            MercuryFacade.getInstance().computeMeanTimeToAbsorption((CTMC)getSubModel(),null, 1E-07);
        }
    }

    @Override
    public void updateJTree(DefaultMutableTreeNode nodeTree) {
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(this);
        nodeTree.add(newNode);
    }

    @Override
    public int getLengthX() {
        return 1;
    }

    @Override
    public int getLengthY() {
        return 1;
    }

    public RBDLabel getrBDLabelFailure() {
        return rBDLabelFailure;
    }

    public void setrBDLabelFailure(RBDLabel rBDLabelFailure) {
        this.rBDLabelFailure = rBDLabelFailure;
    }

    public RBDLabel getrBDLabelRepair() {
        return rBDLabelRepair;
    }

    public void setrBDLabelRepair(RBDLabel rBDLabelRepair) {
        this.rBDLabelRepair = rBDLabelRepair;
    }
    
    /**
     * Every analysis path casts this to CTMC, so it is expected to be a CTMC or null.
     */
    public void setSubModel(Object _object) {
        this.subModel = _object;
    }
    
    public Object getSubModel() {
        return this.subModel;
    }

    /**
     * Index 0 always starts a fresh list and discards earlier names; other indices insert into the
     * current list and shift later entries. Example: add("none", 0) then add("m", 1) gives
     * ["none", "m"], the repair-only layout. An index beyond the list size throws
     * IndexOutOfBoundsException.
     */
    public void addMetricFromSubModel(String string, int index) {
        if(this.metricsFromSubModel == null || index == 0) {
            setMetricsFromSubModel(new ArrayList<>());
        }
        this.metricsFromSubModel.add(index, string);
    }

    public ArrayList<String> getMetricsFromSubModel() {
        return this.metricsFromSubModel;
    }

    public void setMetricsFromSubModel(ArrayList<String> metricsFromSubModel) {
        this.metricsFromSubModel = metricsFromSubModel;
    }

    public void setSubModelFirstParamStationary(boolean flag) {
        isFirstParamAnalysisStationary = flag;
    }

    public boolean isSubModelFirstParamStationary() {
        return isFirstParamAnalysisStationary;
    }

    public void setSubModelSecondParamStationary(boolean flag) {
        isSecondParamAnalysisStationary = flag;
    }
    
    public boolean isSubModelSecondParamStationary() {
        return isSecondParamAnalysisStationary;
    }

    @Override
    public int getLengthXPixels() {
        return GraphViewRBD.BLOCK_SIZE_X;
    }

    @Override
    public int getLengthYPixels() {
        return GraphViewRBD.BLOCK_SIZE_Y;
    }
    
    @Override
    public ConnectionBlock drawBlock(int x, int y) {
        return GraphViewRBD.drawBlock(this, x, y);
    }

    @Override
    public boolean isBlockHasReliabilityEdited() {
        return this.isReliabilityEdited;
    }

    @Override
    public boolean isBlockHasMaintainabilityEdited() {
        return this.isMaintainabilityEdited;
    }

    @Override
    public MinimalPath[] getMinimalPaths() {
        if(this.getPaths() == null) {
            MinimalPath mPath = new MinimalPath();
            mPath.add(this);
            this.setPaths(new MinimalPath[]{mPath});
        }
        return this.getPaths();
    }

    @Override
    public int getNumberOfPaths() {
        return 1;
    }

    @Override
    public MinimalCut[] getMinimalCuts() {
        if(this.getCuts() == null) {
            MinimalCut thisCut = new MinimalCut();
            thisCut.add(this);
            this.setCuts(new MinimalCut[]{thisCut});
        }
        return this.getCuts();
    }

    @Override
    public int getNumberOfCuts() {
        return 1;
    }

    @Override
    public String getStructuralFunction() {
        return this.getName();
    }

    @Override
    public int calculateStructuralFunction(SystemsFunction st) {
        if(this.isFailed()) {
            st.addOutageComponent(this);
            return 0;
        }
        return 1;
    }

    @Override
    public void setState(Block block) {
        if(this.getName().equals(block.getName())) {
            this.setEqualStateOfThis(block);
        }
    }
    
    /**
     * A state string other than DEFAULT, BROKEN or WORKING leaves this block's state unchanged.
     */
    private void setEqualStateOfThis(Block block) {
        if(block.getState().equals("DEFAULT"))
           this.setStateDefault();
        else if(block.getState().equals("BROKEN"))
           this.setStateBroken();
        else if(block.getState().equals("WORKING"))
           this.setStateWorking();
    }

    @Override
    public String getLogicFunction() {
        return this.getName();
    }

    @Override
    public boolean calculateLogicFunction(SystemsFunction st) {
        if(this.isFailed()) {
            st.addOutageComponent(this);
            return false;
        }
        return true;
    }

    @Override
    public void cleanPathsAndCuts() {
        this.setCuts(null);
        this.setPaths(null);
    }

    @Override
    public boolean contains(String name) {
        if(this.getName().equals(name))
            return true;
        else
            return false;
    }

    @Override
    public double computeCosts() {
        return this.getCost();
    }
    
    private double getCost() {
        return this.costOfBlock;
    }
    
    public void setCost(double cost) {
        this.costOfBlock = cost;
    }

    @Override
    public BigDecimal calculateReliability2(double time) {
        if(parameterType == InputParameter.RELIABILITY) {
            if(getSubModel() != null && this.metricsFromSubModel != null && !this.metricsFromSubModel.isEmpty()) {
                CTMC ctmc = (CTMC)getSubModel(); 
                ctmc.generateMatrix();
                
                if(isFirstParamAnalysisStationary) {
                    executeSubModelFirstParamStationaryAnalysis();
                } else {
                    executeSubModelFirstParamTransientAnalysis(time);
                }
               
                try {
                    
                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    double result = 0;
                    if((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty()))
                        result = ctmc.getMetricValue(metricsFromSubModel.get(0));
                    parameterValue = result;
                    
                } catch (Exception ex) {
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
                
            }
            return new BigDecimal(parameterValue);
        }
        else if(parameterType == InputParameter.RATES || parameterType == InputParameter.TIME) {
            if(subModel != null && this.metricsFromSubModel != null && !this.metricsFromSubModel.isEmpty()) {
                CTMC ctmc = (CTMC)subModel;
                ctmc.generateMatrix();
                try {
                    
                    if((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty())) {
                        // only recovey metric 
                        if(metricsFromSubModel.get(0).equals("none") && metricsFromSubModel.size() == 2) {
                            if(isSubModelSecondParamStationary())
                                executeSubModelSecondParamStationaryAnalysis();
                            else
                                executeSubModelSecondParamTransientAnalysis(time);

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            // In this repair-only layout the value read from index 1 is used as
                            // the mean time to repair despite the variable name.
                            double mttf = ctmc.getMetricValue(metricsFromSubModel.get(1));
                            this.setRepairRate(1/mttf);
                        } else if(metricsFromSubModel.size() == 2) {

                            if(isSubModelFirstParamStationary()) {
                                executeSubModelFirstParamStationaryAnalysis();
                            } else {
                                executeSubModelFirstParamTransientAnalysis(time);
                            }
                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                            if(isSubModelSecondParamStationary())
                                executeSubModelSecondParamStationaryAnalysis();
                            else
                                executeSubModelSecondParamTransientAnalysis(time);

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            this.setFailureRate(1/mttf);
                            double mttr = ctmc.getMetricValue(metricsFromSubModel.get(1));
                            this.setRepairRate(1/mttr);

                        } else {                       
                            if(isSubModelFirstParamStationary()) {
                                executeSubModelFirstParamStationaryAnalysis();
                            } else {
                                executeSubModelFirstParamTransientAnalysis(time);
                            }
                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                            this.setFailureRate(1/mttf);
                        }
                    }

                } catch (Exception ex) {
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        
        if(getState().equals("DEFAULT")) {
            // Example: rate 0.001 at time 100 gives about 0.9048, converted from the double
            // result.
            if(time > 0)
                return new BigDecimal(Math.exp(-(this.getFailureRate() * time)));
            else
                return new BigDecimal(1);
        }
        else if(getState().equals("WORKING")) {
            return new BigDecimal(1);
        }
        else
            return new BigDecimal(0.0);
    }

    public static void main(String[] args) {
        // Prints the value held by the AVAILABILITY constant.
        InputParameter ip = InputParameter.AVAILABILITY;
        System.out.println(ip.getValue());
    }

    @Override
    public Set<InputParameter> getEditedParameters() {
        return new HashSet<>(Arrays.asList(getParameterType()));
    }

    /**
     * Shared by the reliability, MTTF and MTTR paths to refresh the stored rates from the
     * sub-model metrics. The metric-name layout picks repair only, both rates, or failure only,
     * and each metric gets its own stationary or transient analysis. Rates are reciprocals of the
     * metrics, so a metric of 0 gives an infinite rate, and an exception is logged while the rates
     * keep their last values.
     */
    private void computeRateAndTimeFromSubmodel(double time) {
        CTMC ctmc = (CTMC)subModel;
        ctmc.generateMatrix();
        try {
            double result = 0;
            if((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty())) {
                // only recovey metric 
                if(metricsFromSubModel.get(0).equals("none") && metricsFromSubModel.size() == 2) {
                    if(isSubModelSecondParamStationary())
                        executeSubModelSecondParamStationaryAnalysis();
                    else
                        executeSubModelSecondParamTransientAnalysis(time);

                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    double mttf = ctmc.getMetricValue(metricsFromSubModel.get(1));
                    this.setRepairRate(1/mttf);
                } else if(metricsFromSubModel.size() == 2) {

                    if(isSubModelFirstParamStationary()) {
                        executeSubModelFirstParamStationaryAnalysis();
                    } else {
                        executeSubModelFirstParamTransientAnalysis(time);
                    }
                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    // The failure metric must be captured before the recovery analysis, which
                    // replaces the chain's metric values.
                    double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                    if(isSubModelSecondParamStationary())
                        executeSubModelSecondParamStationaryAnalysis();
                    else
                        executeSubModelSecondParamTransientAnalysis(time);

                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    this.setFailureRate(1/mttf);
                    double mttr = ctmc.getMetricValue(metricsFromSubModel.get(1));
                    this.setRepairRate(1/mttr);

                } else {                       
                    if(isSubModelFirstParamStationary()) {
                        executeSubModelFirstParamStationaryAnalysis();
                    } else {
                        executeSubModelFirstParamTransientAnalysis(time);
                    }
                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                    this.setFailureRate(1/mttf);
                }
            }

        } catch (Exception ex) {
            Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public int hashCode() {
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
    
}
