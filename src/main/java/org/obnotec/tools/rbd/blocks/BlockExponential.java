/*
 * Models one exponential leaf block of a reliability block diagram. It computes reliability,
 * availability, mean time to failure and mean time to repair from stored rates, named labels, a
 * direct value, or metrics of a CTMC sub model. When a sub model and metric names are set, a
 * calculation first regenerates the chain matrix and runs a stationary or transient analysis
 * through the facade singleton. It then loads the facade's probability vector into the chain's
 * metrics and reads a metric, storing it as parameterValue or as a reciprocal rate. Block state
 * overrides the formulas, and the block converts to and from BlockParameters.
 */
package org.obnotec.tools.rbd.blocks;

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
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;
import org.obnotec.tools.rbd.graphrbd.GraphEdRBD;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 * Block whose failure and repair times follow exponential distributions. The
 * field parameterType tells whether the inputs are given as times, as rates,
 * or directly as the reliability or availability of the block. These values
 * can also be obtained from the analysis of a CTMC sub model.
 */
public class BlockExponential extends Block implements Serializable {

    private static final long serialVersionUID = 3657997730928560607L;

    /**
     * Failure and repair rates used when no label is set, and the price of the
     * component. When rBDLabelFailure or rBDLabelRepair is set, the value is
     * read from the label instead. isReliabilityEdited and
     * isMaintainabilityEdited tell whether the reliability and maintainability
     * parameters have been given.
     */
    private double failureRate, repairRate, costOfBlock;
    /**
     * Both flags are recomputed by the rate and label setters, so a later setFailureRate,
     * setRepairRate or label setter overwrites a flag set directly through setIsReliabilityEdited
     * or setIsMaintainabilityEdited.
     */
    private boolean isReliabilityEdited, isMaintainabilityEdited;
    /**
     * The labels are looked up again by name in GraphEdRBD on every read, so the value of whatever
     * label currently has that name is used, not the value held by the object stored here.
     */
    private RBDLabel rBDLabelFailure, rBDLabelRepair;
    /**
     * Input value of the block; holds the reliability or availability when
     * parameterType is RELIABILITY or AVAILABILITY.
     */
    private double parameterValue;
    /**
     * With the default TIME, a label holds a mean time and is inverted on read, while failureRate
     * and repairRate always hold rates; only RATES reads label values directly as rates.
     */
    private InputParameter parameterType = InputParameter.TIME;

    /**
     * Optional CTMC sub model. metricsFromSubModel holds the names of the
     * metrics read from it: index 0 for the failure parameter and index 1 for
     * the repair parameter. isFirstParamAnalysisStationary and
     * isSecondParamAnalysisStationary tell whether each metric comes from a
     * stationary (true) or transient (false) analysis.
     */
    private Object subModel;

    /**
     * Index 0 may hold the string "none" when only the repair metric at index 1 is wanted; a list
     * whose size is not 2 is read for the failure metric at index 0 only.
     */
    private ArrayList<String> metricsFromSubModel;

    /**
     * Set to true by the constructor; when false, the failure metric is taken from a transient
     * analysis at the time passed to the calculation.
     */
    private boolean isFirstParamAnalysisStationary;

    @Deprecated
    private double subModelFirstParamTransientAnalysisTime;

    /**
     * Set to true by the constructor; when false, the repair metric is taken from a transient
     * analysis at the time passed to the calculation.
     */
    private boolean isSecondParamAnalysisStationary;

    @Deprecated
    private double subModelSecondParamTransientAnalysisTime;

    /**
     * Rates and cost start at zero, so reliability counts as edited only when a failure label is
     * given; the repair label does not set the maintainability flag in this path.
     */
    public BlockExponential(String name, RBDLabel rBDLabelFailure, RBDLabel rBDLabelRepair) {
        this(name, 0, 0, rBDLabelFailure, rBDLabelRepair, 0);
    }

    /**
     * Creates a block from a BlockParameters object.
     *
     * @param name
     * @param beParameters
     */
    public BlockExponential(String name, BlockParameters beParameters) {
        // The delegated constructor runs while parameterType still holds TIME; the type, value,
        // description, metrics and state are filled in afterwards.
        this(name, beParameters.getFailureRate(),
                beParameters.getRepairRate(),
                beParameters.getFailureLabel(),
                beParameters.getRepairLabel(),
                beParameters.getRetailPrice());

        this.setDescription(beParameters.getDescription());
        // Runs before parameterType is copied below, so a failure metric here marks reliability,
        // not maintainability, as edited even for an AVAILABILITY block; it has no effect unless
        // the CTMC tool frame is open.
        this.setMarkovMetricsParam(beParameters);
        parameterType = beParameters.getParameterType();
        // The failure slot of the parameters doubles as the direct reliability or availability
        // value, matching getBlockParameters, which writes parameterValue into that slot.
        parameterValue = beParameters.getFailureRate();
        // Takes the state value itself, unlike setState(Block) in this class, which copies a state
        // only from a block of the same name.
        super.setState(beParameters.getState());
    }

    public BlockExponential(String name, double failureRate, double repairRate, RBDLabel rBDLabelFailure, RBDLabel rBDLabelRepair, double cost) {
        super(name);
        this.costOfBlock = cost;
        this.failureRate = failureRate;
        // parameterType still holds its initial TIME here, so the RELIABILITY and AVAILABILITY
        // terms are false and only a nonzero finite rate or a failure label sets the flags; e.g. a
        // failure rate of 0.001 gives true, while 0 or infinity gives false.
        this.isReliabilityEdited = (this.failureRate != 0) && (Double.isFinite(this.failureRate))
                || rBDLabelFailure != null
                || parameterType == InputParameter.RELIABILITY;
        this.isMaintainabilityEdited = (repairRate != 0) && (Double.isFinite(repairRate))
                || parameterType == InputParameter.AVAILABILITY;
        this.repairRate = repairRate;
        this.rBDLabelFailure = rBDLabelFailure;
        this.rBDLabelRepair = rBDLabelRepair;
        // Each block starts with its own empty list; copy later replaces it with the source
        // block's list object.
        this.metricsFromSubModel = new ArrayList<>();
        subModel = null;
        // Both metrics default to stationary analysis until setMarkovMetricsParam or the setters
        // change them.
        isFirstParamAnalysisStationary = true;
        isSecondParamAnalysisStationary = true;
    }

    public void setParameterType(InputParameter parameterType) {
        this.parameterType = parameterType;
    }

    /**
     * Only stores the value; a later reliability or availability calculation with a sub model
     * overwrites it with the metric read from the chain.
     */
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
        // A source of any other block type leaves this block unchanged.
        if (block instanceof BlockExponential) {
            this.name = block.name;
            this.parameterType = ((BlockExponential) block).parameterType;
            this.parameterValue = ((BlockExponential) block).parameterValue;
            this.failureRate = ((BlockExponential) block).failureRate;
            this.repairRate = ((BlockExponential) block).repairRate;
            this.costOfBlock = ((BlockExponential) block).costOfBlock;
            this.rBDLabelFailure = ((BlockExponential) block).rBDLabelFailure;
            this.rBDLabelRepair = ((BlockExponential) block).rBDLabelRepair;
            this.isReliabilityEdited = ((BlockExponential) block).isReliabilityEdited;
            this.isMaintainabilityEdited = ((BlockExponential) block).isMaintainabilityEdited;
            // The metric list and sub model are shared by reference, not copied, so a change to
            // the list through either block shows in both.
            this.metricsFromSubModel = ((BlockExponential) block).getMetricsFromSubModel();
            this.subModel = ((BlockExponential) block).getSubModel();
            this.isFirstParamAnalysisStationary = ((BlockExponential) block).isSubModelFirstParamStationary();
            this.isSecondParamAnalysisStationary = ((BlockExponential) block).isSubModelSecondParamStationary();
            this.setDescription(block.getDescription());
            // Copies the source state directly, without the name check that setState(Block)
            // applies.
            setEqualStateOfThis(block);
        }
    }

    public boolean getIsReliabilityEdited() {
        return isReliabilityEdited;
    }

    public void setIsReliabilityEdited(boolean isTrue) {
        isReliabilityEdited = isTrue;
    }

    public boolean getIsMaintainabilityEdited() {
        return isMaintainabilityEdited;
    }

    public void setIsMaintainabilityEdited(boolean isTrue) {
        isMaintainabilityEdited = isTrue;
    }

    public double getFailureRate() {
        if (rBDLabelFailure == null) {
            return failureRate;
        } else {
            // With RATES the label value is the rate; with any other type it is a mean time and is
            // inverted, e.g. a label of 200 gives 0.005. A label name with no match in the editor
            // throws IllegalArgumentException, which reaches every calculation that reads the
            // rate.
            RBDLabel labelTemp = GraphEdRBD.getLabel(rBDLabelFailure.getName());

            if (labelTemp != null) {
                if (getParameterType() == InputParameter.RATES) {
                    return labelTemp.getValue();
                } else {
                    return 1 / (labelTemp.getValue());
                }
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    public void setFailureRate(double failureRate) {
        // Only a nonzero finite rate counts as edited; 0, infinity and NaN clear the flag, so a
        // rate derived as 1 / metric clears it when the metric is infinite.
        if ((failureRate != 0) && (Double.isFinite(failureRate))) {
            isReliabilityEdited = true;
        } else {
            isReliabilityEdited = false;
        }

        this.failureRate = failureRate;
    }

    public double getRepairRate() {
        if (rBDLabelRepair == null) {
            return repairRate;
        } else {
            // Same lookup and inversion as the failure label, e.g. a label of 4 under TIME gives a
            // repair rate of 0.25; an unknown name throws IllegalArgumentException.
            RBDLabel labelTemp = GraphEdRBD.getLabel(rBDLabelRepair.getName());

            if (labelTemp != null) {
                if (getParameterType() == InputParameter.RATES) {
                    return labelTemp.getValue();
                } else {
                    return 1 / (labelTemp.getValue());
                }
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    public void setRepairRate(double repairRate) {
        // Same rule as setFailureRate, except that an AVAILABILITY block keeps the flag set
        // whatever the rate.
        if ((repairRate != 0) && (Double.isFinite(repairRate))) {
            isMaintainabilityEdited = true;
        } else {
            if ((parameterType == InputParameter.AVAILABILITY)) {
                isMaintainabilityEdited = true;
            } else {
                isMaintainabilityEdited = false;
            }
        }

        this.repairRate = repairRate;
    }

    @Override
    public double calculateReliability(double time) {
        // For RELIABILITY the result is metric 0 of the sub model, or the stored parameterValue
        // when no sub model is set; for RATES and TIME the sub model instead refreshes the rates
        // before the exponential formula; AVAILABILITY skips the sub model and uses the formula.
        if (parameterType == InputParameter.RELIABILITY) {
            if ((getSubModel() != null) && (metricsFromSubModel != null) && (!metricsFromSubModel.isEmpty())) {
                CTMC ctmc = (CTMC) getSubModel();
                // The matrix is regenerated before each analysis so the facade solves the chain as
                // it is now defined.
                ctmc.generateMatrix();
                if (isFirstParamAnalysisStationary) {
                    executeSubModelFirstParamStationaryAnalysis();
                } else {
                    executeSubModelFirstParamTransientAnalysis(time);
                }

                try {
                    // The facade returns the vector of its latest analysis, so the analysis above
                    // must run immediately before this read for the metric to belong to this
                    // chain.
                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    double result = 0;
                    // A missing or empty metric list on the chain leaves result at 0, so
                    // parameterValue becomes 0.
                    if ((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty())) {
                        result = ctmc.getMetricValue(metricsFromSubModel.get(0));
                    }
                    parameterValue = result;
                } catch (Exception ex) {
                    // Any failure in updating or reading metrics is logged and parameterValue
                    // keeps its previous value.
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // Only a Default block returns the value here; Working and other states fall through
            // to the switch below and give 1 or 0.
            if (getState() == BlockState.Default) {
                return parameterValue;
            }
        } else {
            if (((parameterType == InputParameter.RATES) || (parameterType == InputParameter.TIME))
                    && (subModel != null) && (metricsFromSubModel != null) && (!metricsFromSubModel.isEmpty())) {
                computeRateAndTimeFromSubmodel(time);
            }
        }

        switch (getState()) {
            case Default:
                // Example: a failure rate of 0.001 at time 1000 gives exp(-1), about 0.368; a time
                // of 0 or below gives 1.
                if (time > 0) {
                    if (parameterType == InputParameter.RELIABILITY) {
                        return parameterValue;
                    }

                    return Math.exp(-(getFailureRate() * time));
                } else {
                    return 1;
                }
            // Working forces a perfect block, and any state other than Default or Working a failed
            // one, whatever the rates.
            case Working:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public double calculateMeanTimeToFailure() {
        // Only TIME refreshes the rates from the sub model here, at time 0; RATES keeps the rates
        // already stored.
        if ((parameterType == InputParameter.TIME) && (subModel != null) && (metricsFromSubModel != null)
                && (!metricsFromSubModel.isEmpty())) {
            computeRateAndTimeFromSubmodel(0);
        }

        switch (getState()) {
            case Default:
                // Reciprocal of the rate, e.g. 0.002 gives 500; a rate of 0 gives infinity.
                return 1 / getFailureRate();
            case Working:
                // A Working block never fails, expressed as Double.MAX_VALUE; any other
                // non-default state gives 0.
                return Double.MAX_VALUE;
            default:
                return 0;
        }
    }

    @Override
    public double calculateMeanTimeToRepair() {
        // Unlike the mean time to failure, both RATES and TIME refresh the rates from the sub
        // model here, at time 0.
        if (((parameterType == InputParameter.RATES) || (parameterType == InputParameter.TIME))
                && (subModel != null) && (metricsFromSubModel != null)
                && (!metricsFromSubModel.isEmpty())) {
            computeRateAndTimeFromSubmodel(0);
        }

        switch (getState()) {
            case Default:
                // Example: a repair rate of 0.25 gives 4.
                return 1 / getRepairRate();
            case Working:
                // A Working block needs no repair, so 0; any other non-default state gives
                // Double.MAX_VALUE.
                return 0;
            default:
                return Double.MAX_VALUE;
        }
    }

    @Override
    public Coeficient[] getCoeficientsMeanTimeToFailure() {
        // Builds one coefficient from the constant 1 and the current failure rate, which may come
        // from a label and so may throw when the label is gone.
        Coeficient[] coeficient = new Coeficient[1];
        coeficient[0] = new Coeficient(1, getFailureRate());
        return coeficient;
    }

    @Override
    public double calculateAvailability(double time) {
        // Verify sub model reliability or availability-----------------------
        if (parameterType == InputParameter.AVAILABILITY) {
            // Same sub model steps as in calculateReliability, but the metric read at index 0 is
            // stored as the availability value.
            if ((getSubModel() != null) && (metricsFromSubModel != null) && (!metricsFromSubModel.isEmpty())) {
                CTMC ctmc = (CTMC) getSubModel();
                ctmc.generateMatrix();
                if (isFirstParamAnalysisStationary) {
                    executeSubModelFirstParamStationaryAnalysis();
                } else {
                    executeSubModelFirstParamTransientAnalysis(time);
                }

                try {
                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    double result = 0;
                    if ((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty())) {
                        result = ctmc.getMetricValue(metricsFromSubModel.get(0));
                    }
                    parameterValue = result;
                } catch (Exception ex) {
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // Return Availability
            if (getState() == BlockState.Default) {
                // Only a Default block returns the value; other states go to the switch below.
                return parameterValue;
            }
        } else // parameterType == InputParameter.RATES || parameterType == InputParameter.TIME
        {
            // Metric 0 gives a mean time to failure and metric 1 a mean time to repair; each is
            // turned into a rate as its reciprocal, e.g. a mean time of 400 gives 0.0025.
            if (((parameterType == InputParameter.RATES) || (parameterType == InputParameter.TIME))
                    && (subModel != null) && (metricsFromSubModel != null) && (!metricsFromSubModel.isEmpty())) {
                CTMC ctmc = (CTMC) subModel;
                ctmc.generateMatrix();

                try {
                    double result = 0;
                    if ((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty())) {
                        // "none" at index 0 with two entries means only the repair rate comes from
                        // the chain and the failure rate stays as it was.
                        if ((metricsFromSubModel.get(0).equals("none")) && (metricsFromSubModel.size() == 2)) {
                            if (isSubModelSecondParamStationary()) {
                                // Execute Stationary Analysis
                                executeSubModelSecondParamStationaryAnalysis();
                            } else {
                                // Execute Transient Analysis
                                executeSubModelSecondParamTransientAnalysis(time);
                            }

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mttr = ctmc.getMetricValue(metricsFromSubModel.get(1));
                            setRepairRate(1 / mttr);

                        } else if (metricsFromSubModel.size() == 2) {
                            if (isSubModelFirstParamStationary()) {
                                // Execute Stationary Analysis
                                executeSubModelFirstParamStationaryAnalysis();
                            } else {
                                // Execute Transient Analysis
                                executeSubModelFirstParamTransientAnalysis(time);
                            }

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            // The failure metric is read before the repair analysis runs, because
                            // updating the metric values with the next vector would replace it.
                            double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                            if (isSubModelSecondParamStationary()) {
                                // Execute Stationary Analysis
                                executeSubModelSecondParamStationaryAnalysis();
                            } else {
                                // Execute Transient Analysis
                                executeSubModelSecondParamTransientAnalysis(time);
                            }

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            setFailureRate(1 / mttf);
                            double mttr = ctmc.getMetricValue(metricsFromSubModel.get(1));
                            setRepairRate(1 / mttr);

                        } else {
                            // Any list size other than 2 uses only metric 0 and leaves the repair
                            // rate as it was.
                            if (isSubModelFirstParamStationary()) {
                                // Execute Stationary Analysis
                                executeSubModelFirstParamStationaryAnalysis();
                            } else {
                                // Execute Transient Analysis
                                executeSubModelFirstParamTransientAnalysis(time);
                            }

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                            setFailureRate(1 / mttf);
                        }
                    }
                } catch (Exception ex) {
                    // Errors in analysis or metric lookup are logged and the rates keep whatever
                    // values were set before the error.
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        switch (getState()) {
            case Default:
                // Transient availability of a two-state repairable unit: mu/(lambda+mu) +
                // lambda/(lambda+mu) * exp(-(lambda+mu)t); e.g. lambda 0.01 and mu 0.09 give 1 at
                // time 0, about 0.937 at time 10 and 0.9 for large times. Both rates 0 give NaN.
                return getRepairRate() / (getRepairRate() + getFailureRate())
                        + (getFailureRate() / (getRepairRate() + getFailureRate()))
                        * Math.exp(-((getFailureRate() + getRepairRate()) * time));
            case Working:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Steady-state availability with the same sub model steps as calculateAvailability(double),
     * but only stationary analyses are allowed: a metric marked transient makes the method return
     * 0.0 before analysing. An AVAILABILITY block returns parameterValue whatever its state.
     */
    public double calculateAvailability() {
        // Verify sub model reliability or availability-----------------------
        if (parameterType == InputParameter.AVAILABILITY) {
            if ((getSubModel() != null) && (metricsFromSubModel != null) && (!metricsFromSubModel.isEmpty())) {
                CTMC ctmc = (CTMC) getSubModel();
                ctmc.generateMatrix();
                // Returns 0.0 for a transient failure metric without running any analysis.
                if (!isFirstParamAnalysisStationary) {
                    return 0.0;
                }

                executeSubModelFirstParamStationaryAnalysis();

                try {
                    // Reads the vector from the stationary analysis just run; errors are logged
                    // and parameterValue keeps its old value.
                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    double result = 0;
                    if ((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty())) {
                        result = ctmc.getMetricValue(metricsFromSubModel.get(0));
                    }
                    parameterValue = result;
                } catch (Exception ex) {
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // Return Availability
            return parameterValue;
        } else // parameterType == InputParameter.RATES || parameterType == InputParameter.TIME
        {
            if (((parameterType == InputParameter.RATES) || (parameterType == InputParameter.TIME))
                    && (subModel != null) && (metricsFromSubModel != null) && (!metricsFromSubModel.isEmpty())) {
                CTMC ctmc = (CTMC) subModel;
                ctmc.generateMatrix();

                try {
                    double result = 0;
                    if ((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty())) {
                        if ((metricsFromSubModel.get(0).equals("none")) && (metricsFromSubModel.size() == 2)) {
                            // A transient repair metric returns 0.0 without running any analysis.
                            if (!isSubModelSecondParamStationary()) {
                                return 0.0;
                            }

                            executeSubModelSecondParamStationaryAnalysis();

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mtta = ctmc.getMetricValue(metricsFromSubModel.get(1));
                            setRepairRate(1 / mtta);

                        } else if (metricsFromSubModel.size() == 2) {
                            if (!isSubModelFirstParamStationary()) {
                                return 0.0;
                            }

                            executeSubModelFirstParamStationaryAnalysis();

                            // Both stationary analyses run before the single read below, so both
                            // metrics are taken from the vector left by the second one.
                            if (!isSubModelSecondParamStationary()) {
                                return 0.0;
                            }

                            executeSubModelSecondParamStationaryAnalysis();

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            // Metric 0 sets the failure rate and metric 1 the repair rate, each as
                            // the reciprocal of the value read.
                            double mttr = ctmc.getMetricValue(metricsFromSubModel.get(0));
                            setFailureRate(1 / mttr);
                            double mtta = ctmc.getMetricValue(metricsFromSubModel.get(1));
                            setRepairRate(1 / mtta);

                        } else {
                            if (!isSubModelFirstParamStationary()) {
                                return 0.0;
                            }

                            executeSubModelFirstParamStationaryAnalysis();

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                            setFailureRate(1 / mttf);
                        }
                    }
                } catch (Exception ex) {
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        switch (getState()) {
            case Default:
                // Example: mu 0.09 and lambda 0.01 give 0.09 / 0.1 = 0.9.
                return getRepairRate() / (getRepairRate() + getFailureRate());
            case Working:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Solves the chain for its steady-state vector through the facade; nothing is returned, and
     * callers read the vector afterwards with getCTMCVetorPi. A sub model that is not a CTMC
     * leaves the facade untouched.
     */
    private void executeSubModelFirstParamStationaryAnalysis() {
        // Stationary Analysis
        if (getSubModel() instanceof CTMC) {
            StationaryParameters stParameters = new StationaryParameters();
            stParameters.setMatrix(((CTMC) subModel).getMarkovChainMatrix());
            MercuryFacade.getInstance().executeCTMCStationaryAnalysis(stParameters);
        }
    }

    /**
     * Runs a uniformization transient analysis up to the given time, then a mean time to
     * absorption computation with tolerance 1e-7. The internal step and error grow with the
     * horizon: up to 1000 gives 0.1 and 1e-7, above 1000 gives 1 and 1e-6, from 10000 gives 10 and
     * 1e-5, and from 100000 gives 100 and 1e-4; e.g. time 5000 uses step 1.
     */
    private void executeSubModelFirstParamTransientAnalysis(Double time) {
        // Transient and Accumulated Analysis
        if (getSubModel() instanceof CTMC) {
            System.out.println("Transient analysis for time: " + Double.toString(time));
            double internalStep = 0.1, error = 0.0000001;
            if (time > 1000 && time < 10000) {
                internalStep = 1;
                error = 0.000001;
            } else if (time >= 10000 && time < 100000) {
                internalStep = 10;
                error = 0.00001;
            } else if (time >= 100000) {
                internalStep = 100;
                error = 0.0001;
            }
            // Time, step and error are passed as strings, together with the chain, the initial
            // state probabilities it generates and this block's name.
            MercuryFacade.getInstance().executeCTMCTransientAnalysis(String.valueOf(time),
                    String.valueOf(internalStep), String.valueOf(error), "Uniformization",
                    ((CTMC) getSubModel()).generateInitialStateProbMap(), null, null, false,
                    null, false, (CTMC) getSubModel(), false, name);
            // Mean time to absorption
            MercuryFacade.getInstance().computeMeanTimeToAbsorption((CTMC) getSubModel(), null, 0.0000001);
        }
    }

    /**
     * Same steps as executeSubModelFirstParamStationaryAnalysis; callers use it for the repair
     * metric.
     */
    private void executeSubModelSecondParamStationaryAnalysis() {
        // Stationary Analysis
        if (getSubModel() instanceof CTMC) {
            StationaryParameters stParameters = new StationaryParameters();
            stParameters.setMatrix(((CTMC) getSubModel()).getMarkovChainMatrix());
            MercuryFacade.getInstance().executeCTMCStationaryAnalysis(stParameters);
        }
    }

    /**
     * Same tiers and calls as executeSubModelFirstParamTransientAnalysis; callers use it for the
     * repair metric.
     */
    private void executeSubModelSecondParamTransientAnalysis(Double time) {
        // Transient and Accumulated Analysis
        if (getSubModel() instanceof CTMC) {
            System.out.println("Transient analysis for time: " + time);
            double internalStep = 0.1, error = 0.0000001;
            if (time > 1000 && time < 10000) {
                internalStep = 1;
                error = 0.000001;
            } else if (time >= 10000 && time < 100000) {
                internalStep = 10;
                error = 0.00001;
            } else if (time >= 100000) {
                internalStep = 100;
                error = 0.0001;
            }
            MercuryFacade.getInstance().executeCTMCTransientAnalysis(String.valueOf(time),
                    String.valueOf(internalStep), String.valueOf(error), "Uniformization",
                    ((CTMC) getSubModel()).generateInitialStateProbMap(), null, null, false,
                    null, false, (CTMC) getSubModel(), false, name);
            // Mean time to absorption
            MercuryFacade.getInstance().computeMeanTimeToAbsorption((CTMC) getSubModel(), null, 0.0000001);
        }
    }

    @Override
    public void updateJTree(DefaultMutableTreeNode nodeTree) {
        // A leaf block adds one node holding itself and no children.
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode((Block) this);
        nodeTree.add(newNode);
    }

    @Override
    public int getLengthX() {
        // A single block spans one unit of the diagram in each direction.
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
        // Setting a label marks reliability as edited and clearing it unmarks it, even when a
        // nonzero failure rate is still stored.
        if (rBDLabelFailure != null) {
            isReliabilityEdited = true;
        } else {
            isReliabilityEdited = false;
        }

        this.rBDLabelFailure = rBDLabelFailure;
    }

    public RBDLabel getrBDLabelRepair() {
        return rBDLabelRepair;
    }

    public void setrBDLabelRepair(RBDLabel rBDLabelRepair) {
        // Unlike the failure label, clearing this label leaves the maintainability flag unchanged.
        if (rBDLabelRepair != null) {
            isMaintainabilityEdited = true;
        }

        this.rBDLabelRepair = rBDLabelRepair;
    }

    /**
     * Stored as Object, but the calculations cast it to CTMC, so it must be a CTMC whenever metric
     * names are set or a ClassCastException follows.
     */
    public void setSubModel(Object _object) {
        this.subModel = _object;
    }

    public Object getSubModel() {
        return this.subModel;
    }

    public void addMetricFromSubModel(String string, int index) {
        // Index 0 starts a fresh list and drops earlier names; any other index inserts into the
        // current list, so index 1 needs an entry at index 0 already or ArrayList.add throws
        // IndexOutOfBoundsException. Inserting at index 1 twice shifts the earlier entry to index
        // 2.
        if ((metricsFromSubModel == null) || (index == 0)) {
            setMetricsFromSubModel(new ArrayList<String>());
        }

        metricsFromSubModel.add(index, string);
    }

    /**
     * Returns the live list, so changes by the caller affect this block and any block sharing the
     * list through copy.
     */
    public ArrayList<String> getMetricsFromSubModel() {
        return metricsFromSubModel;
    }

    public void setMetricsFromSubModel(ArrayList<String> metricsFromSubModel) {
        this.metricsFromSubModel = metricsFromSubModel;
    }

    public void setSubModelFirstParamStationary(boolean flag) {
        this.isFirstParamAnalysisStationary = flag;
    }

    public boolean isSubModelFirstParamStationary() {
        return this.isFirstParamAnalysisStationary;
    }

    public void setSubModelSecondParamStationary(boolean flag) {
        this.isSecondParamAnalysisStationary = flag;
    }

    public boolean isSubModelSecondParamStationary() {
        return this.isSecondParamAnalysisStationary;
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
        // Drawing is delegated to GraphViewRBD at the given position.
        return GraphViewRBD.drawBlock(this, x, y);
    }

    @Override
    public boolean isBlockHasReliabilityEdited() {
        return isReliabilityEdited;
    }

    @Override
    public boolean isBlockHasMaintainabilityEdited() {
        return isMaintainabilityEdited;
    }

    @Override
    public MinimalPath[] getMinimalPaths() {

        // Built once and cached; cleanPathsAndCuts clears the cache so the next call rebuilds it.
        // A single block is its own only minimal path.
        if (getPaths() == null) {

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

    @Override
    public MinimalCut[] getMinimalCuts() {

        // Built once and cached like the paths; the block alone is its own only minimal cut.
        if (getCuts() == null) {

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

    @Override
    public String getStructuralFunction() {
        // For a leaf the structural function is just the block name.
        return getName();
    }

    @Override
    public int calculateStructuralFunction(SystemsFunction st) {
        // A failed block records itself in st as an outage component and yields 0; otherwise it
        // yields 1.
        if (isFailed()) {
            st.addOutageComponent(this);
            return 0;
        }

        return 1;
    }

    @Override
    public void setState(Block block) {
        // Only a block with the same name passes its state to this one.
        if (getName().equals(block.getName())) {
            setEqualStateOfThis(block);
        }
    }

    private void setEqualStateOfThis(Block block) {
        setState(block.getState());
    }

    @Override
    public String getLogicFunction() {
        return getName();
    }

    @Override
    public boolean calculateLogicFunction(SystemsFunction st) {
        // Boolean form of calculateStructuralFunction: a failed block records itself in st and
        // yields false.
        if (isFailed()) {
            st.addOutageComponent(this);
            return false;
        }

        return true;
    }

    @Override
    public void cleanPathsAndCuts() {
        setCuts(null);
        setPaths(null);
    }

    @Override
    public boolean contains(String name) {
        // Matches by exact, case-sensitive name only, since a leaf holds no other blocks.
        return getName().equals(name);
    }

    @Override
    public double computeCosts() {
        return getCost();
    }

    private double getCost() {
        return costOfBlock;
    }

    public void setCost(double cost) {
        costOfBlock = cost;
    }

    @Override
    public BigDecimal calculateReliability2(double time) {
        if (parameterType == InputParameter.RELIABILITY) {
            if ((getSubModel() != null) && (metricsFromSubModel != null) && (!metricsFromSubModel.isEmpty())) {
                CTMC ctmc = (CTMC) getSubModel();
                ctmc.generateMatrix();
                if (isFirstParamAnalysisStationary) {
                    executeSubModelFirstParamStationaryAnalysis();
                } else {
                    executeSubModelFirstParamTransientAnalysis(time);
                }

                try {
                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    double result = 0;
                    if ((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty())) {
                        result = ctmc.getMetricValue(metricsFromSubModel.get(0));
                    }
                    parameterValue = result;
                } catch (Exception ex) {
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            return new BigDecimal(parameterValue);
        } else {
            if (((parameterType == InputParameter.RATES) || (parameterType == InputParameter.TIME))
                    && (subModel != null) && (metricsFromSubModel != null) && (!metricsFromSubModel.isEmpty())) {
                CTMC ctmc = (CTMC) subModel;
                ctmc.generateMatrix();

                try {
                    if ((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty())) {
                        // Read MTTF and MTTR from sub model
                        if ((metricsFromSubModel.get(0).equals("none")) && (metricsFromSubModel.size() == 2)) {
                            if (isSubModelSecondParamStationary()) {
                                // Execute Stationary Analysis
                                executeSubModelSecondParamStationaryAnalysis();
                            } else {
                                // Execute Transient Analysis
                                executeSubModelSecondParamTransientAnalysis(time);
                            }

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mttf = ctmc.getMetricValue(metricsFromSubModel.get(1));
                            setRepairRate(1 / mttf);

                        } else if (metricsFromSubModel.size() == 2) {
                            if (isSubModelFirstParamStationary()) {
                                // Execute Stationary Analysis
                                executeSubModelFirstParamStationaryAnalysis();
                            } else {
                                // Execute Transient Analysis
                                executeSubModelFirstParamTransientAnalysis(time);
                            }

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                            if (isSubModelSecondParamStationary()) {
                                // Execute Stationary Analysis
                                executeSubModelSecondParamStationaryAnalysis();
                            } else {
                                // Execute Transient Analysis
                                executeSubModelSecondParamTransientAnalysis(time);
                            }

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            setFailureRate(1 / mttf);
                            double mttr = ctmc.getMetricValue(metricsFromSubModel.get(1));
                            setRepairRate(1 / mttr);

                        } else {
                            if (isSubModelFirstParamStationary()) {
                                // Execute Stationary Analysis
                                executeSubModelFirstParamStationaryAnalysis();
                            } else {
                                // Execute Transient Analysis
                                executeSubModelFirstParamTransientAnalysis(time);
                            }

                            ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                            double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                            setFailureRate(1 / mttf);
                        }
                    }
                } catch (Exception ex) {
                    Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        switch (getState()) {
            case Default:
                if (time > 0) {
                    // Same formula as calculateReliability, e.g. rate 0.001 at time 1000 gives
                    // about 0.368, wrapped exactly in a BigDecimal.
                    return new BigDecimal(Math.exp(-(getFailureRate() * time)));
                } else {
                    return new BigDecimal(1);
                }
            case Working:
                return new BigDecimal(1);
            default:
                return new BigDecimal(0.0);
        }
    }

    public static void main(String[] args) {
        // Prints what getValue returns for AVAILABILITY.
        InputParameter ip = InputParameter.AVAILABILITY;
        System.out.println(ip.getValue());
    }

    @Override
    public Set<InputParameter> getEditedParameters() {
        // Only the current parameter type counts as edited, returned as a new one-element set.
        return new HashSet<InputParameter>(Arrays.asList(getParameterType()));
    }

    /**
     * Analyses the sub model and updates the failure and/or repair rate from
     * the selected metrics.
     *
     * @param time
     */
    private void computeRateAndTimeFromSubmodel(double time) {
        // Same three cases as calculateAvailability(double): "none" with two names refreshes only
        // the repair rate, two names refresh both rates, and any other size only the failure rate.
        // Each metric becomes a rate as its reciprocal, e.g. a mean time of 400 gives 0.0025.
        // Callers check that a sub model and metric names exist first.
        CTMC ctmc = (CTMC) subModel;
        ctmc.generateMatrix();

        try {
            if ((ctmc.getMetricList() != null) && (!ctmc.getMetricList().isEmpty())) {
                // Read MTTF and MTTR from sub model
                if (metricsFromSubModel.get(0).equals("none") && metricsFromSubModel.size() == 2) {
                    if (isSubModelSecondParamStationary()) {
                        // Execute Stationary Analysis
                        executeSubModelSecondParamStationaryAnalysis();
                    } else {
                        // Execute Transient Analysis
                        executeSubModelSecondParamTransientAnalysis(time);
                    }

                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    double mttf = ctmc.getMetricValue(metricsFromSubModel.get(1));
                    setRepairRate(1 / mttf);

                } else if (metricsFromSubModel.size() == 2) {
                    if (isSubModelFirstParamStationary()) {
                        // Execute Stationary Analysis
                        executeSubModelFirstParamStationaryAnalysis();
                    } else {
                        // Execute Transient Analysis
                        executeSubModelFirstParamTransientAnalysis(time);
                    }

                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    // Read before the repair analysis replaces the chain's metric values.
                    double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                    if (isSubModelSecondParamStationary()) {
                        // Execute Stationary Analysis
                        executeSubModelSecondParamStationaryAnalysis();
                    } else {
                        // Execute Transient Analysis
                        executeSubModelSecondParamTransientAnalysis(time);
                    }

                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    setFailureRate(1 / mttf);
                    double mttr = ctmc.getMetricValue(metricsFromSubModel.get(1));
                    setRepairRate(1 / mttr);

                } else {
                    if (isSubModelFirstParamStationary()) {
                        // Execute Stationary Analysis
                        executeSubModelFirstParamStationaryAnalysis();
                    } else {
                        // Execute Transient Analysis
                        executeSubModelFirstParamTransientAnalysis(time);
                    }

                    ctmc.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
                    double mttf = ctmc.getMetricValue(metricsFromSubModel.get(0));
                    setFailureRate(1 / mttf);
                }
            }
        } catch (Exception ex) {
            // Errors are logged and the rates keep the values set before the error.
            Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public BlockParameters getBlockParameters() {
        BlockParameters bParameters = new BlockParameters(false);

        bParameters.setFailureLabel(rBDLabelFailure);
        bParameters.setRepairLabel(rBDLabelRepair);
        // For TIME the rates are turned back into mean times, e.g. a rate of 0.002 becomes 500;
        // the other types keep the rates. A failure or repair label that no longer exists makes
        // the getter throw here.
        double failureValue = this.getFailureRate(), repairValue = this.getRepairRate();
        if (parameterType.equals(InputParameter.TIME)) {
            failureValue = 1 / this.getFailureRate();
            repairValue = 1 / this.getRepairRate();
        }
        bParameters.setFailureRate(failureValue);
        bParameters.setRepairRate(repairValue);
        bParameters.setRetailPrice(costOfBlock);
        bParameters.setName(getName());
        bParameters.setParameterType(parameterType);
        // The failure slot ends up holding parameterValue, which setBlockParameters and the
        // BlockParameters constructor read back into parameterValue.
        bParameters.setFailureRate(parameterValue);
        bParameters.setState(getState());
        bParameters.setDescription(getDescription());
        // These strings must match the ones setMarkovMetricsParam compares against when the
        // parameters are read back.
        String[] analysisType = {"Stationary", "Transient"};

        // SubModelParams
        if ((getMetricsFromSubModel() != null) && (getMetricsFromSubModel().size() > 0)) {
            RBDMarkovMetric failureMM = new RBDMarkovMetric();
            failureMM.setMetric(getMetricsFromSubModel().get(0));
            failureMM.setTime(Double.valueOf(0));
            failureMM.setAnalysisType(isSubModelFirstParamStationary() ? analysisType[0] : analysisType[1]);
            bParameters.setFailureMarkovMetric(failureMM);
        }
        if ((getMetricsFromSubModel() != null) && (getMetricsFromSubModel().size() > 1)) {
            RBDMarkovMetric repairMM = new RBDMarkovMetric();
            repairMM.setMetric(getMetricsFromSubModel().get(1));
            repairMM.setTime(Double.valueOf(0));
            repairMM.setAnalysisType(isSubModelSecondParamStationary() ? analysisType[0] : analysisType[1]);
            bParameters.setRepairMarkovMetric(repairMM);
        }

        try {
            // Each generator is built with its mean delay set to failureValue or repairValue as
            // computed above. Any error is logged and shown in a dialog, and the parameters are
            // still returned.
            HashMap<String, IRandomParameterProvider> mapParameters = new HashMap<>();
            mapParameters.put("Mean delay", new DefaulRandomParameterProvider(failureValue));
            bParameters.setFailureRVGenerator(RandomVariateFactory.getRandomVariate("Exponential", mapParameters), getParameterType());
            mapParameters = new HashMap<>();
            mapParameters.put("Mean delay", new DefaulRandomParameterProvider(repairValue));
            bParameters.setRepairRVGenerator(RandomVariateFactory.getRandomVariate("Exponential", mapParameters), getParameterType());
        } catch (Exception ex) {
            Logger.getLogger(BlockExponential.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, "Could not load parameters.", "Error", JOptionPane.ERROR_MESSAGE);
        }

        return bParameters;
    }

    @Override
    public void setBlockParameters(BlockParameters bParameters) {
        // Exponential parameters update this block in place; any other parameters replace it with
        // a BlockHierarchicalSPN.
        if (bParameters.isExponential()) {
            // The type is set first so that setRepairRate and setMarkovMetricsParam below see the
            // new type when setting the edited flags.
            setParameterType(bParameters.getParameterType());
            setrBDLabelFailure(bParameters.getFailureLabel());
            setrBDLabelRepair(bParameters.getRepairLabel());
            setFailureRate(bParameters.getFailureRate());
            setRepairRate(bParameters.getRepairRate());
            setMarkovMetricsParam(bParameters);
            costOfBlock = bParameters.getRetailPrice();
            name = bParameters.getName();
            // The failure slot also supplies the direct reliability or availability value, the
            // same value passed to setFailureRate above.
            parameterValue = bParameters.getFailureRate();
            setState(bParameters.getState());
            setDescription(bParameters.getDescription());

        } else {
            // The new block takes this block's parent and is added to the parent's block list
            // before this block is removed from it.
            BlockHierarchicalSPN newBlock = new BlockHierarchicalSPN(bParameters.getName(), bParameters);
            newBlock.setFatherBlock(getFatherBlock());

            try {
                ((BlockChain) getFatherBlock()).getBlocks().add(newBlock);
                ((BlockChain) getFatherBlock()).getBlocks().remove(this);
            } catch (Exception e) {
                // When there is no parent, or it is not a BlockChain, the cast or call throws and
                // the new block becomes the whole diagram model instead.
                GraphViewRBD.app.getRBDModel().setModel(newBlock);
            }
        }
    }

    /**
     * Puts the Desdac CTMC model and the respective Markov metrics on the block.
     *
     * @param blockParameters
     */
    private void setMarkovMetricsParam(BlockParameters blockParameters) {
        // Does nothing when the CTMC tool frame is not open; otherwise the sub model becomes the
        // CTMC currently in that frame, replacing any earlier one.
        if (GraphViewRBD.jFrameDesdacTool != null) {
            setSubModel(GraphViewRBD.jFrameDesdacTool.getProjectDesdac().
                    getAppCTMC().getCTMC());

            if (blockParameters.getFailureMarkovMetric() != null) {
                RBDMarkovMetric markovMetric = blockParameters.getFailureMarkovMetric();
                // Index 0 resets the metric list, so a failure metric always starts a fresh list.
                addMetricFromSubModel(markovMetric.getMetric(), 0);

                // An analysis type other than these two strings leaves the earlier flag as it was.
                if (markovMetric.getAnalysisType().equals("Stationary")) {
                    setSubModelFirstParamStationary(true);
                }
                if (markovMetric.getAnalysisType().equals("Transient")) {
                    setSubModelFirstParamStationary(false);
                }

                // A failure metric marks maintainability for an AVAILABILITY block and reliability
                // for any other type.
                if (parameterType.equals(InputParameter.AVAILABILITY)) {
                    setIsMaintainabilityEdited(true);
                } else {
                    setIsReliabilityEdited(true);
                }
            }

            if (blockParameters.getRepairMarkovMetric() != null) {
                RBDMarkovMetric markovMetric = blockParameters.getRepairMarkovMetric();
                // Inserted after the failure metric added above; without one, the list must
                // already hold an entry at index 0.
                addMetricFromSubModel(markovMetric.getMetric(), 1);

                if (markovMetric.getAnalysisType().equals("Stationary")) {
                    setSubModelSecondParamStationary(true);
                }
                if (markovMetric.getAnalysisType().equals("Transient")) {
                    setSubModelSecondParamStationary(false);
                }

                setIsMaintainabilityEdited(true);
            }
        }
    }

    @Override
    public int hashCode() {
        // Hash from the name only, consistent with equals; a null name gives 47 * 7 = 329.
        int hash = 7;
        hash = 47 * hash + Objects.hashCode(this.name);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so a block of another class never equals this one
        // even with the same name.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final Block other = (Block) obj;
        // Blocks with equal names are equal, so a block whose name changes while it sits in a
        // hash-based collection is then found under a different hash.
        return Objects.equals(this.name, other.name);
    }

    public RandomVariateGenerator getFailureRVG() throws Exception {
        double delay;
        // TIME and RATES both invert getFailureRate, since the getter already returns a rate in
        // both cases, e.g. a rate of 0.004 gives a mean delay of 250; any other type returns null.
        switch (parameterType) {
            case TIME:
                delay = 1 / getFailureRate();
                break;
            case RATES:
                delay = 1 / getFailureRate();
                break;
            default:
                return null;
        }
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        map.put("Mean delay", new DefaulRandomParameterProvider(delay));
        return new ExponentialRandomVariateGenerator(map);
    }

    public RandomVariateGenerator getRepairRVG() throws Exception {
        double delay;
        // Same rule as getFailureRVG for the repair rate, e.g. a rate of 0.25 gives a mean delay
        // of 4.
        switch (parameterType) {
            case TIME:
                delay = 1 / getRepairRate();
                break;
            case RATES:
                delay = 1 / getRepairRate();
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
        // Writes this block's fields into the given object: the rates, cost, both edited flags,
        // parameterValue, the type as its toString text, the metric names when the list exists,
        // and both stationary flags.
        json.put("failureRate", this.failureRate);
        json.put("repairRate", this.repairRate);
        json.put("costOfBlock", this.costOfBlock);
        json.put("isMaintainabilityEdited", this.isMaintainabilityEdited);
        json.put("isReliabilityEdited", this.isReliabilityEdited);
        json.put("parameterValue", this.parameterValue);
        json.put("parameterType", this.parameterType.toString());
        if (this.metricsFromSubModel != null) {
            JSONArray jMetrics = new JSONArray();
            for (String s : this.metricsFromSubModel) {
                jMetrics.put(s);
            }
            json.put("metricsFromSubModel", this.metricsFromSubModel);
        }
        json.put("isFirstParamAnalysisStationary", this.isFirstParamAnalysisStationary);
        json.put("isSecondParamAnalysisStationary", this.isSecondParamAnalysisStationary);
    }

}
