/*
 * Block whose failure and repair behaviour comes from random-variate generators, evaluated through
 * a HierarchySPN built from the block itself. Availability and reliability depend on the block
 * state: Working gives 1, Failed gives 0, and Default runs the SPN. Transient reliabilities are
 * cached in a map keyed by time, filled from one multi-point run and dropped by
 * resetTransientValues. Switching to exponential parameters replaces this block in its parent
 * chain with a plain BlockExponential.
 */
package org.obnotec.tools.rbd.blocks;

import java.math.BigDecimal;
import java.util.Map;

import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class BlockHierarchicalSPN extends BlockExponential {

    private RandomVariateGenerator failureRVG;  // λ
    private RandomVariateGenerator repairRVG;   // μ
    /**
     * Reliability by time point from the last multi-point SPN run; it is null until first filled
     * and again after resetTransientValues.
     */
    private Map<Double, Double> transientResult;

    public BlockHierarchicalSPN(String name, BlockParameters parameters) {
        super(name, parameters);
        this.failureRVG = parameters.getFailureRVGenerator();
        this.repairRVG = parameters.getRepairRVGenerator();
    }

    public RandomVariateGenerator getFailureRVG() {
        return failureRVG;
    }

    public void setFailureRVG(RandomVariateGenerator failureRVG) {
        this.failureRVG = failureRVG;
    }

    public RandomVariateGenerator getRepairRVG() {
        return repairRVG;
    }

    public void setRepairRVG(RandomVariateGenerator repairRVG) {
        this.repairRVG = repairRVG;
    }

    /**
     * Copies the current generators into the superclass's parameters before returning them, so
     * generators changed through the setters are included.
     */
    public BlockParameters getBlockParameters() {
        BlockParameters bParameters = super.getBlockParameters();
        bParameters.setFailureRVGenerator(this.failureRVG, getParameterType());
        bParameters.setRepairRVGenerator(this.repairRVG, getParameterType());
        return bParameters;
    }

    /**
     * Non-exponential parameters update the generators in place. Exponential ones swap this block
     * for a new BlockExponential in the father's block list, adding the new block before removing
     * this one. If the father is missing or is not a BlockChain, the resulting exception makes the
     * new block the whole RBD model.
     */
    public void setBlockParameters(BlockParameters blockParameters) {
        if (!blockParameters.isExponential()) {
            this.failureRVG = blockParameters.getFailureRVGenerator();
            this.repairRVG = blockParameters.getRepairRVGenerator();
            super.setBlockParameters(blockParameters);
        } else {
            BlockExponential newBlock = new BlockExponential(blockParameters.getName(), blockParameters);
            newBlock.setFatherBlock(this.getFatherBlock());
            try {
                ((BlockChain) this.getFatherBlock()).getBlocks().add(newBlock);
                ((BlockChain) this.getFatherBlock()).getBlocks().remove(this);
            } catch (Exception e) {
                GraphViewRBD.app.getRBDModel().setModel(newBlock);
            }
        }
    }

    @Override
    public BigDecimal calculateReliability2(double time) {
        return null;
    }

    @Override
    public double calculateMeanTimeToRepair() {
        return 0.0;
    }

    @Override
    public double calculateAvailability(double time) {
        switch (getState()) {
            case Default:
                HierarchySPN spn = new HierarchySPN(this);
                return spn.getAvailability(time);
            case Working:
                return 1;
            case Failed:
            default:
                return 0;
        }
    }

    @Override
    public double calculateReliability(double time) {
        switch (getState()) {
            case Default:
                // At time 0 the SPN is queried directly, and the cache is neither read nor
                // changed.
                if (time == 0.0) {
                    HierarchySPN spn = new HierarchySPN(this);
                    return spn.getReliability(time);
                } else {
                    // A miss on the exact time reruns the SPN over multiple points and replaces
                    // the whole cache. Keys match by Double equality, so 10.0 and 10.000001 are
                    // different entries.
                    if ((this.transientResult == null) ||
                            (!this.transientResult.containsKey(time))) {
                        HierarchySPN spn = new HierarchySPN(this);
                        this.transientResult = spn.getReliabilityAtMultiplePoints(time);
                    }
                    return this.transientResult.get(time);
                }
            case Working:
                return 1;
            case Failed:
            default:
                return 0;
        }
    }

    public void resetTransientValues() {
        this.transientResult = null;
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
     * A generator counts as edited when any attribute value is non-zero; all zeros, or no
     * attributes at all, count as unedited.
     */
    private boolean hasParamEdited(RandomVariateGenerator rvg) {
        for (IRandomParameterProvider param : rvg.getAttributes().values()) {
            if (param.getParameterValue() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both parameter getters read from the application-wide RBD model, not from anything stored on
     * this block.
     */
    public TransientParameters getTransientParameters() {
        return GraphViewRBD.app.getRBDModel().getTransientParameters();
    }

    public StationaryParameters getStationaryParameters() {
        return GraphViewRBD.app.getRBDModel().getStationaryParameters();
    }
}
