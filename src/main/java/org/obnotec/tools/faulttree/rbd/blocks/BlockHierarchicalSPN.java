/*
 * A block whose failure and repair times follow generic distributions, held as two random-variate
 * generators and evaluated through a HierarchySPN built from this block. Results depend on the
 * block state: Working gives 1, Broken gives 0 and Default runs the SPN. Transient reliabilities
 * for several time points are cached in a map until resetTransintValues clears it. Setting
 * exponential parameters replaces this block with a plain BlockExponential, either in its parent
 * chain or as the model root.
 */
package org.obnotec.tools.faulttree.rbd.blocks;

import java.math.BigDecimal;
import java.util.Map;

import org.obnotec.tools.faulttree.rbd.graphrbd.GraphViewRBDFT;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 * This class is used as a block for a generic distribution (hierarchical SPN).
 */
public class BlockHierarchicalSPN extends BlockExponential {

    private RandomVariateGenerator failureRVG;
    private RandomVariateGenerator repairRVG;
    private Map<Double, Double> transientResult;

    /**
     * The superclass takes the other values first; the description and both generators are then
     * copied from the same parameters.
     */
    public BlockHierarchicalSPN(String name, BlockParameters parameters) {
        super(name, parameters);
        setDescription(parameters.getDescription());
        failureRVG = parameters.getFailureRVGenerator();
        repairRVG = parameters.getRepairRVGenerator();
    }

    @Override
    public RandomVariateGenerator getFailureRVG() {
        return failureRVG;
    }

    public void setFailureRVG(RandomVariateGenerator failureRVG) {
        this.failureRVG = failureRVG;
    }

    @Override
    public RandomVariateGenerator getRepairRVG() {
        return repairRVG;
    }

    public void setRepairRVG(RandomVariateGenerator repairRVG) {
        this.repairRVG = repairRVG;
    }

    /**
     * Starts from the superclass parameters and adds both generators, tagged with this block's
     * parameter type.
     */
    @Override
    public BlockParameters getBlockParameters() {
        BlockParameters bParameters = super.getBlockParameters();
        bParameters.setFailureRVGenerator(failureRVG, getParameterType());
        bParameters.setRepairRVGenerator(repairRVG, getParameterType());
        return bParameters;
    }

    /**
     * Non-exponential parameters update this block in place. Exponential ones build a
     * BlockExponential and put it in the parent chain, adding it before removing this block. If
     * the parent is null or not a BlockChain, the exception is caught and the new block is set as
     * the whole RBD model.
     */
    @Override
    public void setBlockParameters(BlockParameters blockParameters) {
        if (blockParameters.isExponential() == false) {
            failureRVG = blockParameters.getFailureRVGenerator();
            repairRVG = blockParameters.getRepairRVGenerator();
            super.setBlockParameters(blockParameters);
        } else {
            BlockExponential newBlock = new BlockExponential(blockParameters.getName(), blockParameters);

            newBlock.setFatherBlock(this.getFatherBlock());
            try {
                ((BlockChain) this.getFatherBlock()).getBlocks().add(newBlock);
                ((BlockChain) this.getFatherBlock()).getBlocks().remove(this);
            } catch (Exception e) {
                GraphViewRBDFT.app.getRBDModel().setModel(newBlock);
            }

        }
    }

    @Override
    public BigDecimal calculateReliability2(double time) {
        return null;
    }
    @Override
    public double calculateMeanTimeToRepair(){
        return 0;
    }
    @Override
    public double calculateAvailability(double time) {
           switch (getState()) {
            case Working:
                return 1;
            case Default:
                HierarchySPN spn = new HierarchySPN(this);
                return spn.getAvailability(time);

            case Broken:
            default:
                return 0;
        }
    }

    @Override
    public double calculateReliability(double time) {
        switch (getState()) {
            case Working:
                return 1;
            case Default:
                // Time zero is evaluated directly and never touches the cache.
                if (time == 0) {
                    HierarchySPN spn = new HierarchySPN(this);
                    return spn.getReliability(time);
                } else {
                    // The map of results by time is rebuilt when it is empty or lacks the
                    // requested time. Lookups use exact double keys, so a time that differs even
                    // slightly forces a new SPN run.
                    if (transientResult == null || transientResult.containsKey(time) == false) {
                        HierarchySPN spn = new HierarchySPN(this);
                        transientResult = spn.getReliabilityAtMultiplePoints(time);
                    }

                    return transientResult.get(time);
                }

            case Broken:
            default:
                return 0;
        }
    }

    public void resetTransintValues() {
        transientResult = null;
    }

    @Override
    public boolean isBlockHasReliabilityEdited() {
        return hasParamEdited(failureRVG);
    }

    @Override
    public boolean isBlockHasMaintainabilityEdited() {
        return hasParamEdited(repairRVG);
    }

    /**
     * True when any attribute of the generator has a nonzero value; a generator without attributes
     * counts as unedited.
     */
    private boolean hasParamEdited(RandomVariateGenerator rvg) {
        for (IRandomParameterProvider param : rvg.getAttributes().values()) {
            if (param.getParameterValue() != 0d) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both parameter getters read the settings of the running GraphViewRBDFT application's RBD
     * model, not values stored in this block.
     */
    public TransientParameters getTransientParameters() {
        return GraphViewRBDFT.app.getRBDModel().getTransientParameters();
    }

    public StationaryParameters getStationaryParameters() {
        return GraphViewRBDFT.app.getRBDModel().getStationaryParameters();
    }
}
