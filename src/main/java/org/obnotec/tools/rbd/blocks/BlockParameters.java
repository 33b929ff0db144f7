package org.obnotec.tools.rbd.blocks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 * Holds the editable parameters of one block: rates, labels, price, random-variate generators and
 * the k and n values.
 */
public class BlockParameters {

    private String name;
    private int numberBlocks;
    private InputParameter parameterType;
    private BlockState state;
    private RBDLabel failureLabel = null;    //rótulo de falha do bloco
    private RBDLabel repairLabel = null;    //rótulo de reparo do bloco
    private double retailPrice;    //preço do bloco
    private double failureRate = 0.0;      //taxa de falha
    private double repairRate = 0.0;      //taxa de reparo
    private RandomVariateGenerator failureRVGenerator;
    private RandomVariateGenerator repairRVGenerator;
    private RBDMarkovMetric failureMarkovMetric = null;    //métrica de markov de falha
    private RBDMarkovMetric repairMarkovMetric = null;    //métrica de markov de reparo
    private int n = 0;    //número de blocos do subsistema
    private int k = 0;    //valor k de um bloco K-de-N
    private boolean updated = false;    //verificar edição
    private String description;

    /**
     * Construtor, verifica também se o bloco é exponencial ou K-de-N
     *
     * @param isKooN parameter to verify block if is exponential or K-out-of-N
     */
    public BlockParameters(boolean isKooN) {

        // A K-out-of-N block starts as 1-out-of-1. Otherwise k and n stay 0, which isKOutOfN reads
        // as not K-out-of-N.
        if (isKooN) {
            n = 1;
            k = 1;
        }
        // Both generators default to exponential, so isExponential holds until one is replaced.
        try {
            failureRVGenerator = new ExponentialRandomVariateGenerator();
            repairRVGenerator = new ExponentialRandomVariateGenerator();
        } catch (Exception ex) {
        }
    }

    /*
     * function to get the block name
     */
    public String getName() {
        return name;
    }

    /*
     * function to set the block name
     */
    public void setName(String name1) {
        this.name = name1;
    }

    /**
     * function to get the parameter type
     *
     * @return parameter type
     */
    public InputParameter getParameterType() {
        return parameterType;
    }

    /**
     * function to set the parameter type
     *
     * @param type1 parameter type
     */
    public void setParameterType(InputParameter type1) {
        this.parameterType = type1;
    }

    /**
     * function to get the block state
     *
     * @return block state
     */
    public BlockState getState() {
        return state;
    }

    /**
     * function to set the block state
     *
     * @param state1 block state
     */
    public void setState(BlockState state1) {
        this.state = state1;
    }

    /**
     * function to get the k value of the block
     *
     * @return k value
     */
    public int getK() {
        return k;
    }

    /**
     * function to set the k value of the block
     *
     * @param k1 k-out-of-N block
     */
    public void setK(int k1) {
        this.k = k1;
    }

    /**
     * function to get the n value of the block
     *
     * @return n value
     */
    public int getN() {
        return n;
    }

    /**
     * function to set the n value of the block
     *
     * @param n1 k-out-of-N block value
     */
    public void setN(int n1) {
        this.n = n1;
    }

    /**
     * function to verify if has edited
     *
     * @return boolean
     */
    public boolean isUpdated() {
        return updated;
    }

    /**
     * function to get the failure label
     *
     * @return failureLabel
     */
    public RBDLabel getFailureLabel() {
        return failureLabel;
    }

    /**
     * function to set the failure label
     *
     * @param falha1 label
     */
    public void setFailureLabel(final RBDLabel falha1) {

        this.failureLabel = falha1;
    }

    /**
     * function to get the repair label
     *
     * @return repairLabel
     */
    public RBDLabel getRepairLabel() {
        return repairLabel;
    }

    /**
     * function to set the repair label
     *
     * @param reparo1 label
     */
    public void setRepairLabel(final RBDLabel reparo1) {

        this.repairLabel = reparo1;
    }

    /**
     * function to set the edited value
     *
     * @param edited edited or not
     */
    public void setUpdated(boolean edited) {
        this.updated = edited;
    }

    /**
     * function to get the number of blocks
     *
     * @return number of blocks
     */
    public int getNumberBlocks() {
        return numberBlocks;
    }

    /**
     * function to set the number of blocks
     *
     * @param numberBlocks number of blocks in the subsystem
     */
    public void setNumberBlocks(int numberBlocks) {
        this.numberBlocks = numberBlocks;
    }

    /**
     * function to get the price value of the retail
     *
     * @return retail price
     */
    public double getRetailPrice() {
        return retailPrice;
    }

    /**
     * function to set the price value of the retail
     *
     * @param precoVarejo1 retail price
     */
    public void setRetailPrice(double precoVarejo1) {
        this.retailPrice = precoVarejo1;
    }

    /**
     * function to get the failure rate
     *
     * @return failureRate
     */
    public double getFailureRate() {
        return failureRate;
    }

    /**
     * function to set the failure rate
     *
     * @param failureRate1 failure rate
     */
    public void setFailureRate(double failureRate1) {
        this.failureRate = failureRate1;
    }

    /**
     * function to get the repair rate
     *
     * @return repairRate
     */
    public double getRepairRate() {
        return repairRate;
    }

    /**
     * function to set the repair rate
     *
     * @param repairRate rate
     */
    public void setRepairRate(double repairRate) {
        this.repairRate = repairRate;
    }

    /**
     * function to get the rvg failure distribution
     *
     * @return failureRVGenerator
     */
    public RandomVariateGenerator getFailureRVGenerator() {
        return failureRVGenerator;
    }

    /**
     * function to set the rvg failure distribution
     *
     * @param rvgParam rvg type
     * @param parameterType type
     */
    public void setFailureRVGenerator(RandomVariateGenerator rvgParam,
            InputParameter parameterType) {
        if (parameterType.equals(InputParameter.TIME)) {
        }

        this.failureRVGenerator = rvgParam;
    }

    /**
     * Replaces every attribute with its reciprocal, turning mean times into rates. For example,
     * 100 becomes 0.01, and 0 becomes Infinity.
     */
    private void convertTimeToRate(RandomVariateGenerator rvgParam) {

        for (String key : rvgParam.getAttributes().keySet()) {

            double rate = 1 / rvgParam.getAttributes().get(key).getParameterValue();

            rvgParam.getAttributes().put(key,new DefaulRandomParameterProvider(rate));

        }

    }

    /**
     * function to get the rvg repair distribution
     *
     * @return repairRVGenerator
     */
    public RandomVariateGenerator getRepairRVGenerator() {
        return repairRVGenerator;
    }

    /**
     * function to set the rvg repair distribution
     *
     * @param rvgParam rvg type
     * @param parameterType type
     */
    public void setRepairRVGenerator(RandomVariateGenerator rvgParam,
            InputParameter parameterType) {
        if (parameterType.equals(InputParameter.TIME)) {

        }

        this.repairRVGenerator = rvgParam;
    }

    /**
     * function to get failureMarkovMetric
     *
     * @return failure markov metric
     */
    public RBDMarkovMetric getFailureMarkovMetric() {
        return failureMarkovMetric;
    }

    /**
     * function to set failureMarkovMetric
     *
     * @param failureMarkovMetric1 failure markov metric
     */
    public void setFailureMarkovMetric(RBDMarkovMetric failureMarkovMetric1) {
        this.failureMarkovMetric = failureMarkovMetric1;
    }

    /**
     * function to get repairMarkovMetric
     *
     * @return repair markov metric
     */
    public RBDMarkovMetric getRepairMarkovMetric() {
        return repairMarkovMetric;
    }

    /**
     * function to set repairMarkovMetric
     *
     * @param repairMarkovMetric1 repair markov metric
     */
    public void setRepairMarkovMetric(RBDMarkovMetric repairMarkovMetric1) {
        this.repairMarkovMetric = repairMarkovMetric1;
    }

    /**
     * function to verify if has parameters exponential
     *
     * @return boolean
     */
    public boolean isExponential() {
        // Both failure and repair generators must be exponential.
        return failureRVGenerator instanceof ExponentialRandomVariateGenerator
                && repairRVGenerator instanceof ExponentialRandomVariateGenerator;
    }

    /**
     * function to verify if is k-out-of-n
     *
     * @return boolean
     */
    public boolean isKOutOfN() {
        // A zero in either k or n means the block is not K-out-of-N.
        return getK() != 0 && getN() != 0;
    }

    /**
     * the to string function
     *
     * @return string
     */
    @Override
    public String toString() {
        // Reads both generators' attributes, so both generators must be set.
        return "failureRate: " + failureRate + "\n"
                + "repairRate: " + repairRate + "\n"
                + "failureLabel: " + getFailureLabel() + "\n"
                + "repairLabel: " + getRepairLabel() + "\n"
                + "rvgFailure: " + getFailureRVGenerator().getAttributes().toString() + "\n"
                + "rvgRepair: " + getRepairRVGenerator().getAttributes().toString() + "\n"
                + "retailPrice: " + getRetailPrice() + "\n"
                + "numberBlocks: " + getNumberBlocks() + "\n"
                + "paramType: " + getParameterType() + "\n"
                + "edited: " + isUpdated() + "";
    }

    /**
     * update the block
     *
     * @param block1 block to be updated
     */
    public void update(Block block1) {
        // The updated flag and price are set before the type dispatch. Both instanceof checks run,
        // so a block matching both types gets both updates, K-out-of-N last.
        this.updated = true;
        this.retailPrice = block1.computeCosts();
        if (block1 instanceof BlockExponential) {
            update(((BlockExponential) block1));
        }
        if (block1 instanceof BlockKOutOfN) {
            update(((BlockKOutOfN) block1));
        }
    }

    /**
     * update a exponential block
     *
     * @param block1 a exponential block
     */
    public void update(BlockExponential block1) {
        this.failureLabel = block1.getrBDLabelFailure();
        this.repairLabel = block1.getrBDLabelRepair();
        this.failureRate = block1.getFailureRate();
        this.repairRate = block1.getRepairRate();
    }

    /**
     * update a k-out-of-n block
     *
     * @param block1 a k-out-of-n block
     */
    public void update(BlockKOutOfN block1) {
        this.k = block1.getK();
        this.n = block1.getN();
        // Rates and labels come from the inner block. A non-exponential inner block throws
        // ClassCastException here.
        update(((BlockExponential) block1.getBlock()));
    }

    /**
     * set the exponential values
     */
    public void setExponentialValues() {
        // Only the first attribute value is used, in the order the attributes map's values()
        // returns.
        List<IRandomParameterProvider> parameter = new ArrayList<IRandomParameterProvider>((Collection<? extends IRandomParameterProvider>) failureRVGenerator.getAttributes().values());

        try {
            // TIME means the parameter is a mean time, so the rate is its reciprocal. For example,
            // 200 gives 0.005. Any exception leaves the previous failure rate unchanged.
            if (parameterType.equals(InputParameter.TIME)) {
                failureRate = 1 / parameter.get(0).getParameterValue();
            } else {
                failureRate = parameter.get(0).getParameterValue();
            }
        } catch (Exception e) {
            if (failureMarkovMetric != null) {
            }
        }

        // Same conversion for repair. On failure the previous repair rate is kept.
        parameter = new ArrayList<IRandomParameterProvider>((Collection<? extends IRandomParameterProvider>) repairRVGenerator.getAttributes().values());
        try {
            if (parameterType.equals(InputParameter.TIME)) {
                repairRate = 1 / parameter.get(0).getParameterValue();
            } else {
                repairRate = parameter.get(0).getParameterValue();
            }
        } catch (Exception e) {
            if (repairMarkovMetric != null) {
            }
        }

    }

    /**
     * get the value of label
     *
     * @param label label value
     * @return RBDLabel value or null
     */
    public static RBDLabel getLabel(String label) {
        //BUSCAR O RÓTULO NOS EXPRESSION RÓTULOS DO GRAPH VIEW
        ArrayList<RBDLabel> labels =
                GraphViewRBD.app.getLabelSet().getLabels();

        // The label is found by equality with a probe built from the name and value 0.0, so the
        // match depends on RBDLabel.equals. An absent name returns null.
        int index = labels.indexOf(new RBDLabel(label, 0.0));
        if (index >= 0) {

            return labels.get(index);

        }
        return null;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
