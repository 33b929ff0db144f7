package org.obnotec.tools.rbd.evaluatorrbd;

import java.util.ArrayList;
import java.util.Collections;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockBridge;
import org.obnotec.tools.rbd.blocks.BlockChain;
import org.obnotec.tools.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.sdp.SumOfDisjointProducts;

/**
 * Component importance tool.
 *
 */
public class ComponentImportance {

    //the return value will be placed at this and the initial value will be the worst possible value
    private final ArrayList<Importance> listOfImportance;
    /**
     * Normalization divisor; it starts at 0. If no importance is positive, normalized values
     * divide by zero.
     */
    private double highestImportance;
    private final InterfaceCalculatorRBD calculatorRBD;
    private final RBDModel rBDModel;

    /**
     * Constructor of this class.
     *
     * @param rBDModel: the model will be analyze.
     */
    public ComponentImportance(RBDModel rBDModel) {
        this.rBDModel = rBDModel;
        // Each public call fills this list and highestImportance, and listOfReturn resets both
        // once the results are returned.
        this.listOfImportance = new ArrayList<>();
        this.highestImportance = 0;

        // Models with repeated components are evaluated through SumOfDisjointProducts; other
        // models evaluate themselves.
        if (rBDModel.hasRepeatedComponent()) {
            this.calculatorRBD = new SumOfDisjointProducts(rBDModel);
        } else {
            this.calculatorRBD = rBDModel;
        }
    }

    /**
     * Set the component default path.
     *
     * @param block the component work.
     * @param model the model RBD.
     */
    private void setComponentDefault(Block block, RBDModel model) {
        block.setStateDefault();
        // Copies the block's state to the model's equal blocks, so every occurrence of a repeated
        // component changes together.
        model.setStateOfEqualBlocks(block);
    }

    /**
     * Set the component broken path.
     *
     * @param block the component broken.
     * @param model the model RBD.
     */
    private void setComponentBroken(Block block, RBDModel model) {
        // The calculator is cleaned before every forced state, ahead of the evaluation that
        // follows.
        calculatorRBD.clean();
        block.setStateBroken();
        model.setStateOfEqualBlocks(block);
    }

    /**
     * Set the component working path.
     *
     * @param block the component working.
     * @param model the model RBD.
     */
    private void setComponentWorking(Block block, RBDModel model) {
        calculatorRBD.clean();
        block.setStateWorking();
        model.setStateOfEqualBlocks(block);
    }

    public ArrayList<Importance> getReliabilityImportance(double time) {
        // The walk starts at the root block of the model.
        calculateReliabilityImportance(rBDModel, rBDModel.getModel(), time);
        return listOfReturn();
    }

    /**
     * Reliability importance: The reliability importance of a component is given by the
     * probability that the system is working when the component is working, minus the probability
     * that the system is working when such component is broken.
     *
     * @param block
     * @param time
     */
    private void calculateReliabilityImportance(RBDModel rBDModel, Block block, double time) {
        // Chains recurse over all children, and bridges over exactly five. Any other block is
        // treated as a single component.
        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateReliabilityImportance(rBDModel, ((BlockChain) block).getBlocks().get(i), time);
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateReliabilityImportance(rBDModel, ((BlockBridge) block).getBlocks().get(i), time);
            }
        } else {
            Importance importanceOfComponent = new Importance(block);

            //Calculate the state working and set at importance
            setComponentWorking(block, rBDModel);
            // Birnbaum measure. In series with a 0.9 block, 0.9 - 0 gives 0.9; in parallel with
            // one, 1 - 0.9 gives 0.1.
            importanceOfComponent.setValue(calculatorRBD.getReliability(time));

            //Calculate the state broken and discount from the importance
            setComponentBroken(block, rBDModel);
            importanceOfComponent.setValue(importanceOfComponent.getValue() - calculatorRBD.getReliability(time));

            // The default state is restored before the next component, so each component is
            // measured with all the others at their defaults.
            setComponentDefault(block, rBDModel);
            this.listOfImportance.add(importanceOfComponent);

            // Tracks the maximum for normalization.
            if (importanceOfComponent.getValue() > this.highestImportance) {
                this.highestImportance = importanceOfComponent.getValue();
            }
        }
    }

    public ArrayList<Importance> getAvailabilityImportance() {
        calculateAvailabilityImportance(rBDModel, rBDModel.getModel());
        return listOfReturn();
    }

    /**
     * Availability importance: The availability importance of a component is given by the
     * probability that the system is running when the component is running, minus the probability
     * that the system is running when such component is broken.
     *
     * @param block
     */
    private void calculateAvailabilityImportance(RBDModel rBDModel, Block block) {
        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateAvailabilityImportance(rBDModel, ((BlockChain) block).getBlocks().get(i));
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateAvailabilityImportance(rBDModel, ((BlockBridge) block).getBlocks().get(i));
            }
        } else {
            Importance importanceOfComponent = new Importance(block);

            //Calculate the state working and set at importance
            setComponentWorking(block, rBDModel);
            importanceOfComponent.setValue(calculatorRBD.getAvailability());

            //Calculate the state broken and discount from the importance
            setComponentBroken(block, rBDModel);
            importanceOfComponent.setValue(importanceOfComponent.getValue() - calculatorRBD.getAvailability());

            setComponentDefault(block, rBDModel);
            this.listOfImportance.add(importanceOfComponent);

            if (importanceOfComponent.getValue() > this.highestImportance) {
                this.highestImportance = importanceOfComponent.getValue();
            }
        }
    }

    public ArrayList<Importance> getAvailabilityCostImportance() {
        // Every component's cost is weighed against the root's total cost.
        calculateAvailabilityCostImportance(rBDModel, rBDModel.getModel(), rBDModel.getModel().computeCosts());
        return listOfReturn();
    }

    /**
     * Availability importance: The availability importance of a component is given by the
     * probability that the system is running when the component is running, minus the probability
     * that the system is running when such component is broken.
     *
     * @param block
     */
    private void calculateAvailabilityCostImportance(RBDModel rBDModel, Block block, double totalCost) {
        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateAvailabilityCostImportance(rBDModel, ((BlockChain) block).getBlocks().get(i), totalCost);
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateAvailabilityCostImportance(rBDModel, ((BlockBridge) block).getBlocks().get(i), totalCost);
            }
        } else {
            Importance importanceOfComponent = new Importance(block);

            //Calculate the state working and set at importance
            setComponentWorking(block, rBDModel);
            importanceOfComponent.setValue(calculatorRBD.getAvailability());

            //Calculate the state broken and discount from the importance
            setComponentBroken(block, rBDModel);
            importanceOfComponent.setValue(importanceOfComponent.getValue() - calculatorRBD.getAvailability());

            // The difference is then scaled by 1 - blockCost/totalCost. Cost 20 of a total of 100
            // keeps 80%, and a block carrying the whole cost scores 0.
            setComponentDefault(block, rBDModel);

            //Take into account the block cost
            importanceOfComponent.setValue(importanceOfComponent.getValue()
                    * (1 - (block.computeCosts() / totalCost)));

            this.listOfImportance.add(importanceOfComponent);

            if (importanceOfComponent.getValue() > this.highestImportance) {
                this.highestImportance = importanceOfComponent.getValue();
            }
        }
    }

    public ArrayList<Importance> getReliabilityCostImportance(double time) {
        calculateReliabilityCostImportance(rBDModel, rBDModel.getModel(), time, rBDModel.getModel().computeCosts());
        return listOfReturn();
    }

    /**
     * Reliability importance weighted by cost: the probability that the system is working when the
     * component is working, minus the probability that the system is working when such component
     * is broken, scaled by the share of the total cost the component does not account for.
     *
     * @param block
     * @param time
     */
    private void calculateReliabilityCostImportance(RBDModel rBDModel, Block block, double time, double totalCost) {
        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateReliabilityCostImportance(rBDModel, ((BlockChain) block).getBlocks().get(i), time, totalCost);
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateReliabilityCostImportance(rBDModel, ((BlockBridge) block).getBlocks().get(i), time, totalCost);
            }
        } else {
            Importance importanceOfComponent = new Importance(block);

            //Calculate the state working and set at importance
            setComponentWorking(block, rBDModel);
            importanceOfComponent.setValue(calculatorRBD.getReliability(time));

            //Calculate the state broken and discount from the importance
            setComponentBroken(block, rBDModel);
            importanceOfComponent.setValue(importanceOfComponent.getValue() - calculatorRBD.getReliability(time));

            setComponentDefault(block, rBDModel);

            //Take into account the block cost
            importanceOfComponent.setValue(importanceOfComponent.getValue()
                    * (1 - (block.computeCosts() / totalCost)));

            this.listOfImportance.add(importanceOfComponent);

            if (importanceOfComponent.getValue() > this.highestImportance) {
                this.highestImportance = importanceOfComponent.getValue();
            }
        }
    }

    /**
     *
     * Normalized values of the components' importance.
     *
     */
    private void normalizeTheValues() {
        // Normalized = value / highest. 0.09 with a highest of 0.9 gives 0.1.
        for (int i = 0; i < this.listOfImportance.size(); i++) {
            this.listOfImportance.get(i).setValueNormalized(this.listOfImportance.get(i).getValue()
                    / this.highestImportance);
        }
    }

    private ArrayList<Importance> listOfReturn() {
        // The clone is shallow; the list and the maximum are then reset for the next call.
        normalizeTheValues();
        Collections.sort(this.listOfImportance);
        ArrayList<Importance> result = (ArrayList< Importance>) this.listOfImportance.clone();
        this.listOfImportance.clear();
        this.highestImportance = 0;
        return result;
    }

    public ArrayList<Importance> getCriticalityReliabilityImportance(Double time, boolean includeCosts) {
        // The criticality methods take the root block and use the rBDModel field for state
        // changes.
        calculateCriticalityReliabilityImportance(rBDModel.getModel(), time, includeCosts, rBDModel.getModel().computeCosts());
        return listOfReturn();
    }

    /**
     * Calculate the Criticality component importance.
     *
     * @param block
     * @param time
     * @param calculateCosts
     */
    private void calculateCriticalityReliabilityImportance(Block block, double time, boolean calculateCosts, double totalCost) {
        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateCriticalityReliabilityImportance(((BlockChain) block).getBlocks().get(i), time, calculateCosts, totalCost);
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateCriticalityReliabilityImportance(((BlockBridge) block).getBlocks().get(i), time, calculateCosts, totalCost);
            }
        } else {
            Importance blockImportance = new Importance(block);
            //get reliability importance
            setComponentWorking(block, rBDModel);
            //Calculate the state working and set at importance
            blockImportance.setValue(calculatorRBD.getReliability(time));
            //Calculate the state broken and discount from the importance
            setComponentBroken(block, rBDModel);
            blockImportance.setValue(blockImportance.getValue() - calculatorRBD.getReliability(time));

            // With defaults restored, the Birnbaum value is multiplied by Rblock(t) / Rsystem(t).
            // 0.1 × 0.9 / 0.99 gives about 0.091.
            setComponentDefault(block, rBDModel);
            //calculatecriticality
            blockImportance.setValue(blockImportance.getValue() * block.calculateReliability(time)
                    / calculatorRBD.getReliability(time));

            // The cost factor is applied only when requested.
            if (calculateCosts)
                blockImportance.setValue(blockImportance.getValue() * (1 - (block.computeCosts() / totalCost)));
            
            this.listOfImportance.add(blockImportance);

            if (blockImportance.getValue() > this.highestImportance) {
                this.highestImportance = blockImportance.getValue();
            }
        }
    }

    public ArrayList<Importance> getCriticalityAvailabilityImportance(boolean isCostSelected) {
        calculateCriticalityAvailabilityImportance(rBDModel.getModel(), isCostSelected, rBDModel.getModel().computeCosts());
        return listOfReturn();
    }

    /**
     * Calculate the Criticality component importance.
     *
     * @param block
     * @param isCostSelected
     * @param totalCost
     */
    private void calculateCriticalityAvailabilityImportance(Block block, boolean isCostSelected, double totalCost) {
        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateCriticalityAvailabilityImportance(((BlockChain) block).getBlocks().get(i), isCostSelected, totalCost);
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateCriticalityAvailabilityImportance(((BlockBridge) block).getBlocks().get(i), isCostSelected, totalCost);
            }
        } else {
            Importance blockImportance = new Importance(block);
            //get availability importance

            setComponentWorking(block, rBDModel);
            //Calculate the state working and set at importance
            blockImportance.setValue(calculatorRBD.getAvailability());
            //Calculate the state broken and discount from the importance
            setComponentBroken(block, rBDModel);
            blockImportance.setValue(blockImportance.getValue() - calculatorRBD.getAvailability());

            // Block availability is taken at time Double.MAX_VALUE and divided by the system
            // availability under default states.
            setComponentDefault(block, rBDModel);
            //calculatecriticality
            blockImportance.setValue(blockImportance.getValue() * block.calculateAvailability(Double.MAX_VALUE)
                    / calculatorRBD.getAvailability());

            //Take into account the system cost
            if (isCostSelected)
                blockImportance.setValue(blockImportance.getValue() * (1 - (block.computeCosts() / totalCost)));

            this.listOfImportance.add(blockImportance);

            if (blockImportance.getValue() > this.highestImportance) {
                this.highestImportance = blockImportance.getValue();
            }
        }
    }

    public ArrayList<Importance> getCriticalityAvailabilityImportanceForFailure(boolean isCostSelected) {
        calculateCriticalityAvailabilityImportanceforFailure(rBDModel.getModel(), isCostSelected, rBDModel.getModel().computeCosts());
        return listOfReturn();
    }

    private void calculateCriticalityAvailabilityImportanceforFailure(Block block, boolean isCostSelected, double totalCost) {
        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateCriticalityAvailabilityImportanceforFailure(((BlockChain) block).getBlocks().get(i), isCostSelected, totalCost);
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateCriticalityAvailabilityImportanceforFailure(((BlockBridge) block).getBlocks().get(i), isCostSelected, totalCost);
            }
        } else {
            Importance blockImportance = new Importance(block);
            //get availability importance

            setComponentWorking(block, rBDModel);
            //Calculate the state working and set at importance
            blockImportance.setValue(calculatorRBD.getAvailability());
            //Calculate the state broken and discount from the importance
            setComponentBroken(block, rBDModel);
            blockImportance.setValue(blockImportance.getValue() - calculatorRBD.getAvailability());

            // Failure form: I × (1 - Ablock) / (1 - Asystem). 0.1 × 0.05 / 0.01 gives 0.5, and a
            // system availability of exactly 1 makes the divisor 0.
            setComponentDefault(block, rBDModel);
            //calculatecriticality
            blockImportance.setValue(blockImportance.getValue() * (1 - block.calculateAvailability(Double.MAX_VALUE))
                    / (1 - calculatorRBD.getAvailability()));

            //Take into account the system cost
            if (isCostSelected)
                blockImportance.setValue(blockImportance.getValue() * (1 - (block.computeCosts() / totalCost)));

            this.listOfImportance.add(blockImportance);

            if (blockImportance.getValue() > this.highestImportance) {
                this.highestImportance = blockImportance.getValue();
            }
        }
    }

    public ArrayList<Importance> getCriticalityReliabilityImportanceForFailure(Double time, boolean isCostSelected) {
        calculateCriticalityReliabilityImportanceForFailure(rBDModel.getModel(), time, isCostSelected, rBDModel.getModel().computeCosts());
        return listOfReturn();
    }

    private void calculateCriticalityReliabilityImportanceForFailure(Block block, Double time, boolean isCostSelected, double totalCost) {
        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateCriticalityReliabilityImportanceForFailure(((BlockChain) block).getBlocks().get(i), time, isCostSelected, totalCost);
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateCriticalityReliabilityImportanceForFailure(((BlockBridge) block).getBlocks().get(i), time, isCostSelected, totalCost);
            }
        } else {
            Importance blockImportance = new Importance(block);
            //get reliability importance

            setComponentWorking(block, rBDModel);
            //Calculate the state working and set at importance
            blockImportance.setValue(calculatorRBD.getReliability(time));
            //Calculate the state broken and discount from the importance
            setComponentBroken(block, rBDModel);
            blockImportance.setValue(blockImportance.getValue() - calculatorRBD.getReliability(time));

            // Same failure form with reliabilities at time t.
            setComponentDefault(block, rBDModel);
            //calculatecriticality
            blockImportance.setValue(blockImportance.getValue() * (1 - block.calculateReliability(time))
                    / (1 - calculatorRBD.getReliability(time)));

            //Take into account the system cost
            if (isCostSelected)
                blockImportance.setValue(blockImportance.getValue() * (1 - (block.computeCosts() / totalCost)));

            this.listOfImportance.add(blockImportance);

            if (blockImportance.getValue() > this.highestImportance) {
                this.highestImportance = blockImportance.getValue();
            }
        }
    }
}
