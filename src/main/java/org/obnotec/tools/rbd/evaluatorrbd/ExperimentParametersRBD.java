package org.obnotec.tools.rbd.evaluatorrbd;

import org.obnotec.tools.faulttree.rbd.evaluatorrbd.EvaluationType;

import org.obnotec.tools.spn.experiment.ExperimentParameters;

/**
 *
 * Class that represent the parameters of the experiment.
 */
public class ExperimentParametersRBD extends ExperimentParameters {

    // the time used in the evaluation (reliability, instantaneous availability...)
    private double evaluationTime;
    //the Evaluation type choice from users
    private EvaluationType evaluationType;
    //the name of delay parameter used in ExperimentParameterRBD
    private String nameDelayRBD;

    /**
     *
     * Contructor to inicialize the parameters of the experiment.
     *
     * @param minValue minimum value for rates
     * @param maxValue maximum value for rates
     * @param interVal increment value
     * @param evaluationTime time used in the evaluation (reliabilty, instantaneous availability ...)
     * @param evaluationType type of evaluation to be done
     * @param delayRBD the nome of delay parameter to be change
     *
     * @see EvaluationType
     */
    public ExperimentParametersRBD(double minValue, double maxValue, double interVal, double evaluationTime, EvaluationType evaluationType, String delayRBD){

        // Minimum, maximum and interval are held by the superclass and set the number of points in
        // EngineExperimentRBD.
        super(minValue, maxValue, interVal);

        this.evaluationTime = evaluationTime;

        this.evaluationType = evaluationType;

        this.nameDelayRBD = delayRBD;
    }

    /**
     *
     * Empty contructor
     */
    public ExperimentParametersRBD(){ }

    //Getters and Setters

    public double getEvaluationTime() { return evaluationTime; }

   
    /**
     * Only read for reliability, unreliability and instantaneous availability.
     */
    public void setEvaluationTime(double evaluationTime) { this.evaluationTime = evaluationTime; }


    /**
     * Name used to look up the label whose value the experiment sweeps.
     */
    public String getNameDelayRBD() { return nameDelayRBD; }

    
    public void setNameDelayRBD(String nameDelayRBD) { this.nameDelayRBD = nameDelayRBD; }

    
    /**
     * Must be set before running an experiment, because switching on a null type throws
     * NullPointerException.
     */
    public EvaluationType getEvaluationType() { return evaluationType; }

    
    public void setEvaluationType(EvaluationType evaluationType) { this.evaluationType = evaluationType; }

    /**
     * The step of the sweep, as EngineExperimentRBD reads it.
     */
    public double getInterval() { return getInterVal(); }

}
