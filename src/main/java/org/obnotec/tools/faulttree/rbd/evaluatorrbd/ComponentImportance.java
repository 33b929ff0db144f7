package org.obnotec.tools.faulttree.rbd.evaluatorrbd;

import java.util.ArrayList;
import java.util.Collections;

import org.obnotec.tools.faulttree.rbd.blocks.Block;
import org.obnotec.tools.faulttree.rbd.blocks.BlockBridge;
import org.obnotec.tools.faulttree.rbd.blocks.BlockChain;
import org.obnotec.tools.faulttree.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.faulttree.rbd.blocks.RBDModelFT;
import org.obnotec.tools.faulttree.rbd.sdp.SumOfDisjointProducts;

/**
 * ComponentImportance defines the importance of a block
 *
 */
public class ComponentImportance {

    /**
     * Leaf results in visiting order. Each public get method normalizes and sorts this whole list
     * before returning a copy.
     */
    private final ArrayList<Importance> listOfImportance;
    /**
     * The largest raw value seen so far, starting at 0. It is the divisor in normalizeTheValues.
     */
    private double highestImportance;
    private final InterfaceCalculatorRBD calculatorRBD;
    private final RBDModelFT rbdModel;

    /**
     * Creates an object
     *
     * @param rBDModel
     */
    public ComponentImportance(RBDModelFT rBDModel) {
        this.rbdModel = rBDModel;
        this.listOfImportance = new ArrayList<>();
        this.highestImportance = 0;
        // Models with a repeated component are evaluated through SumOfDisjointProducts. Otherwise
        // the model computes its own measures.
        if (rBDModel.hasRepeatedComponent()) {
            this.calculatorRBD = new SumOfDisjointProducts(rBDModel);
        } else {
            this.calculatorRBD = rBDModel;
        }
    }

    /**
     * The component returns to the default state as well the model state
     *
     * @param block
     * @param rbdModel
     */
    private void setComponentDefault(Block block, RBDModelFT rbdModel) {
        // Like the working and broken setters, this calls clean() first.
        this.calculatorRBD.clean();
        block.setStateDefault();
        rbdModel.setStateOfEqualBlocks(block);
    }

    /**
     * Set the component broken as well the model state
     *
     * @param block
     * @param rbdModel
     */
    private void setComponentBroken(Block block, RBDModelFT rbdModel) {
        this.calculatorRBD.clean();
        block.setStateBroken();
        rbdModel.setStateOfEqualBlocks(block);
    }

    /**
     * Set the component working as well the model state
     *
     * @param block
     * @param rbdModel
     */
    private void setComponentWorking(Block block, RBDModelFT rbdModel) {
        this.calculatorRBD.clean();
        block.setStateWorking();
        rbdModel.setStateOfEqualBlocks(block);
    }

    /**
     * Call a function that insert each value for the block into a list
     *
     * @param time
     * @return
     */
    public ArrayList<Importance> getReliabilityImportance(double time) {
        // Starts at the model's root block and collects one Importance per leaf.
        calculateReliabilityImportance(this.rbdModel, this.rbdModel.getModel(), time);
        return listOfReturn();
    }

    /**
     * Calculates the reliability importance of each leaf block: the system
     * reliability with the block working minus the one with the block broken
     *
     * @param time
     * @param block
     * @param rbdModel
     */
    private void calculateReliabilityImportance(RBDModelFT rbdModel, Block block, double time) {

        // Make a recursive call on each element of the chain object
        // each time the recursive function finds a block obj at some position
        // it is added to the list "ListOfImportance"
        if (block instanceof BlockChain) {
            // Every child of a chain is visited. Any block that is neither a chain nor a bridge is
            // treated as a leaf.
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateReliabilityImportance(rbdModel, ((BlockChain) block).getBlocks().get(i), time);
            }
        } else if (block instanceof BlockBridge) {
            // A bridge contributes exactly its first five sub-blocks, so getBlocks() must hold at
            // least five.
            for (int i = 0; i < 5; i++) {
                calculateReliabilityImportance(rbdModel, ((BlockBridge) block).getBlocks().get(i), time);
            }
        } else {

            Importance importanceOfComponent = new Importance(block);

            // The value is built in two steps: system reliability with the block working, minus
            // the same with it broken. In a series of blocks at 0.9 and 0.8, the first gets 0.8 -
            // 0 = 0.8 and the second 0.9 - 0 = 0.9.
            setComponentWorking(block, rbdModel);
            importanceOfComponent.setValue(this.calculatorRBD.getReliability(time));

            setComponentBroken(block, rbdModel);
            importanceOfComponent.setValue(importanceOfComponent.getValue() - this.calculatorRBD.getReliability(time));

            // The block ends in its default state, so later leaves are evaluated with it restored.
            setComponentDefault(block, rbdModel);

            //In the end, the defined value is inserted into an array list of All components
            this.listOfImportance.add(importanceOfComponent);

            //In order to normalize the value
            if (importanceOfComponent.getValue() > this.highestImportance) {
                // In the series example the maximum is 0.9, so the normalized values become 0.8 /
                // 0.9 ≈ 0.889 and 1.0.
                this.highestImportance = importanceOfComponent.getValue();
            }
        }
    }

    /**
     * Call a function that insert each value for the block into a list Once
     * inserted the function listOfReturn, does normalization and rerturn all
     * list of blocks with its importances
     *
     * @return
     */
    public ArrayList<Importance> getAvailabilityImportance() {
        calculateAvailabilityImportance(this.rbdModel, this.rbdModel.getModel());
        return listOfReturn();
    }

    /**
     * Calculates the availability importance of each leaf block: the system
     * availability with the block working minus the one with the block broken
     *
     * @param rbdModel
     * @param block
     */
    private void calculateAvailabilityImportance(RBDModelFT rbdModel, Block block) {

        // Make a recursive call on each element of the chain object
        // each time the recursive function finds a block obj at some position
        // it is added to the list "ListOfImportance"
        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateAvailabilityImportance(rbdModel, ((BlockChain) block).getBlocks().get(i));
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateAvailabilityImportance(rbdModel, ((BlockBridge) block).getBlocks().get(i));
            }
        } else {

            Importance importanceOfComponent = new Importance(block);

            // The same working-minus-broken difference, taken on availability with no time
            // argument.
            setComponentWorking(block, rbdModel);
            importanceOfComponent.setValue(this.calculatorRBD.getAvailability());
            setComponentBroken(block, rbdModel);
            importanceOfComponent.setValue(importanceOfComponent.getValue() - this.calculatorRBD.getAvailability());
            setComponentDefault(block, rbdModel);

            //In the end, the defined value is inserted into an array list of All components
            this.listOfImportance.add(importanceOfComponent);

            //In order to normalize the value
            if (importanceOfComponent.getValue() > this.highestImportance) {
                this.highestImportance = importanceOfComponent.getValue();
            }
        }
    }

    /**
     * Calculate the cost criticallity of a block
     *
     * @return
     */
    public ArrayList<Importance> getAvailabilityCostImportance() {
        // Total cost of the whole model, computed once at the root and passed down to every leaf.
        calculateAvailabilityCostImportance(this.rbdModel, this.rbdModel.getModel(), this.rbdModel.getModel().computeCosts());
        return listOfReturn();
    }

    /**
     *
     * Calculate the cost criticallity of a block
     *
     * @param rbdModel
     * @param block
     * @param totalCost
     */
    private void calculateAvailabilityCostImportance(RBDModelFT rbdModel, Block block, double totalCost) {

        // Make a recursive call on each element of the chain object
        // each time the recursive function finds a block obj at some position
        // it is added to the list "ListOfImportance"
        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateAvailabilityCostImportance(rbdModel, ((BlockChain) block).getBlocks().get(i), totalCost);
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateAvailabilityCostImportance(rbdModel, ((BlockBridge) block).getBlocks().get(i), totalCost);
            }
        } else {

            Importance importanceOfComponent = new Importance(block);

            setComponentWorking(block, rbdModel);
            importanceOfComponent.setValue(this.calculatorRBD.getAvailability());
            setComponentBroken(block, rbdModel);
            importanceOfComponent.setValue(importanceOfComponent.getValue() - this.calculatorRBD.getAvailability());
            setComponentDefault(block, rbdModel);

            // Scales by the share of cost the block does not carry: a block costing 20 of a total
            // 100 keeps 0.8 of its value.
            importanceOfComponent.setValue(importanceOfComponent.getValue() * (1 - (block.computeCosts() / totalCost)));

            //In the end, the defined value is inserted into an array list of All components
            this.listOfImportance.add(importanceOfComponent);

            //In order to normalize the value
            if (importanceOfComponent.getValue() > this.highestImportance) {
                this.highestImportance = importanceOfComponent.getValue();
            }
        }
    }

    /**
     * Calculate the cost criticallity of a block
     *
     * @param time
     * @return
     */
    public ArrayList<Importance> getReliabilityCostImportance(double time) {
        calculateReliabilityCostImportance(this.rbdModel, this.rbdModel.getModel(), time, this.rbdModel.getModel().computeCosts());
        return listOfReturn();
    }

    /**
     *
     * Calculate the cost criticality of a block
     *
     * @param rbdModel
     * @param block
     * @param time
     * @param totalCost
     */
    private void calculateReliabilityCostImportance(RBDModelFT rbdModel, Block block, double time, double totalCost) {

        // Make a recursive call on each element of the chain object
        // each time the recursive function finds a block obj at some position
        // it is added to the list "ListOfImportance"
        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateReliabilityCostImportance(rbdModel, ((BlockChain) block).getBlocks().get(i), time, totalCost);
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateReliabilityCostImportance(rbdModel, ((BlockBridge) block).getBlocks().get(i), time, totalCost);
            }
        } else {

            Importance importanceOfComponent = new Importance(block);

            setComponentWorking(block, rbdModel);
            importanceOfComponent.setValue(this.calculatorRBD.getReliability(time));
            setComponentBroken(block, rbdModel);
            importanceOfComponent.setValue(importanceOfComponent.getValue() - this.calculatorRBD.getReliability(time));
            setComponentDefault(block, rbdModel);

            // The same cost scaling as in the availability variant.
            importanceOfComponent.setValue(importanceOfComponent.getValue() * (1 - (block.computeCosts() / totalCost)));

            //In the end, the defined value is inserted into an array list of All components
            this.listOfImportance.add(importanceOfComponent);

            //In order to normalize the value
            if (importanceOfComponent.getValue() > this.highestImportance) {
                this.highestImportance = importanceOfComponent.getValue();
            }
        }
    }

    /**
     * Analyzes the highest value importance and defines the Normalized value for
     * all blocks
     */
    private void normalizeTheValues() {
        for (int i = 0; i < this.listOfImportance.size(); i++) {
            // The largest value maps to 1.0, and every other value is expressed relative to it.
            this.listOfImportance.get(i).setValueNormalized(this.listOfImportance.get(i).getValue() / this.highestImportance);
        }
    }

    /**
     * Call functions to normalize the values and return a list of importance
     *
     * @return
     */
    private ArrayList<Importance> listOfReturn() {
        normalizeTheValues();
        // Ordered by the natural order of Importance.
        Collections.sort(this.listOfImportance);
        // The list is emptied after the copy, so the next getter starts afresh.
        ArrayList<Importance> result = (ArrayList<Importance>) this.listOfImportance.clone();
        this.listOfImportance.clear();
        this.highestImportance = 0;
        return result;
    }

    /**
     * Call a function that create a list of importance and normalize the
     * results
     *
     * @param time
     * @param includeCosts
     * @return
     *
     */
    public ArrayList<Importance> getCriticalityReliabilityImportance(Double time, boolean includeCosts) {
        calculateCriticalityReliabilityImportance(this.rbdModel.getModel(), time, includeCosts, this.rbdModel.getModel().computeCosts());
        return listOfReturn();
    }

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

            // The criticality methods always change states on this.rbdModel, not on a passed
            // model.
            setComponentWorking(block, this.rbdModel);
            blockImportance.setValue(this.calculatorRBD.getReliability(time));
            setComponentBroken(block, this.rbdModel);
            blockImportance.setValue(blockImportance.getValue() - this.calculatorRBD.getReliability(time));
            setComponentDefault(block, this.rbdModel);
            // The system reliability here is taken after the block is back at default. Criticality
            // = difference * R_block / R_system. In the 0.9 and 0.8 series, each block gets 0.8 *
            // 0.9 / 0.72 = 1.0 and 0.9 * 0.8 / 0.72 = 1.0.
            blockImportance.setValue((blockImportance.getValue() * (block.calculateReliability(time)) / (this.calculatorRBD.getReliability(time))));
            if (calculateCosts) {
                // Applied only when costs are selected, as the factor 1 - cost / total.
                blockImportance.setValue(blockImportance.getValue() * (1 - ((block.computeCosts()) / totalCost)));
            }
            this.listOfImportance.add(blockImportance);

            //In order to normalize the value
            if (blockImportance.getValue() > this.highestImportance) {
                this.highestImportance = blockImportance.getValue();
            }
        }
    }

    /**
     * Call a function that create a list of importance and normalize the
     * results
     *
     * @param isCostSelected
     * @return
     */
    public ArrayList<Importance> getCriticalityAvailabilityImportance(boolean isCostSelected) {
        calculateCriticalityAvailabilityImportance(this.rbdModel.getModel(), isCostSelected, this.rbdModel.getModel().computeCosts());
        return listOfReturn();
    }

    private void calculateCriticalityAvailabilityImportance(Block block, boolean selectCost, double totalCost) {

        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateCriticalityAvailabilityImportance(((BlockChain) block).getBlocks().get(i), selectCost, totalCost);
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateCriticalityAvailabilityImportance(((BlockBridge) block).getBlocks().get(i), selectCost, totalCost);
            }
        } else {

            Importance blockImportance = new Importance(block);

            setComponentWorking(block, this.rbdModel);
            blockImportance.setValue(this.calculatorRBD.getAvailability());
            setComponentBroken(block, this.rbdModel);
            blockImportance.setValue(blockImportance.getValue() - this.calculatorRBD.getAvailability());
            setComponentDefault(block, this.rbdModel);
            // The block availability is taken at time Double.MAX_VALUE, while the system
            // availability uses the no-argument call.
            blockImportance.setValue((blockImportance.getValue() * (block.calculateAvailability(Double.MAX_VALUE)) / (this.calculatorRBD.getAvailability())));
            if (selectCost) {
                blockImportance.setValue(blockImportance.getValue() * (1 - ((block.computeCosts()) / totalCost)));
            }
            this.listOfImportance.add(blockImportance);

            //In order to normalize the value
            if (blockImportance.getValue() > this.highestImportance) {
                this.highestImportance = blockImportance.getValue();
            }
        }
    }

    /**
     * Call a function that create a list of importance and normalize the
     * results
     *
     * @param isCostSelected
     * @return
     */
    public ArrayList<Importance> getCriticalityAvailabilityImportanceForFailure(boolean isCostSelected) {
        calculateCriticalityAvailabilityImportanceforFailure(this.rbdModel.getModel(), isCostSelected, this.rbdModel.getModel().computeCosts());
        return listOfReturn();
    }

    private void calculateCriticalityAvailabilityImportanceforFailure(Block block, boolean selectCost, double totalCost) {

        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateCriticalityAvailabilityImportanceforFailure(((BlockChain) block).getBlocks().get(i), selectCost, totalCost);
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateCriticalityAvailabilityImportanceforFailure(((BlockBridge) block).getBlocks().get(i), selectCost, totalCost);
            }
        } else {

            Importance blockImportance = new Importance(block);

            setComponentWorking(block, this.rbdModel);
            blockImportance.setValue(this.calculatorRBD.getAvailability());
            setComponentBroken(block, this.rbdModel);
            blockImportance.setValue(blockImportance.getValue() - this.calculatorRBD.getAvailability());
            setComponentDefault(block, this.rbdModel);
            // Failure criticality uses unavailabilities: difference * (1 - A_block) / (1 -
            // A_system).
            blockImportance.setValue((blockImportance.getValue() * (1 - block.calculateAvailability(Double.MAX_VALUE)) / (1 - this.calculatorRBD.getAvailability())));
            if (selectCost) {
                blockImportance.setValue(blockImportance.getValue() * (1 - ((block.computeCosts()) / totalCost)));
            }
            this.listOfImportance.add(blockImportance);

            //In order to normalize the value
            if (blockImportance.getValue() > this.highestImportance) {
                this.highestImportance = blockImportance.getValue();
            }
        }

    }

    /**
     * Call a function that create a list of importance and normalize the
     * results
     *
     * @param time
     * @param isCostSelected
     * @return
     */
    public ArrayList<Importance> getCriticalityReliabilityImportanceForFailure(Double time, boolean isCostSelected) {
        calculateCriticalityReliabilityImportanceForFailure(this.rbdModel.getModel(), time, isCostSelected, this.rbdModel.getModel().computeCosts());
        return listOfReturn();
    }

    private void calculateCriticalityReliabilityImportanceForFailure(Block block, Double time, boolean selectCost, double totalCost) {
        if (block instanceof BlockChain) {
            for (int i = 0; i < ((BlockChain) block).getBlocks().size(); i++) {
                calculateCriticalityReliabilityImportanceForFailure(((BlockChain) block).getBlocks().get(i), time, selectCost, totalCost);
            }
        } else if (block instanceof BlockBridge) {
            for (int i = 0; i < 5; i++) {
                calculateCriticalityReliabilityImportanceForFailure(((BlockBridge) block).getBlocks().get(i), time, selectCost, totalCost);
            }
        } else {

            Importance blockImportance = new Importance(block);

            setComponentWorking(block, this.rbdModel);
            blockImportance.setValue(this.calculatorRBD.getReliability(time));
            setComponentBroken(block, this.rbdModel);
            blockImportance.setValue(blockImportance.getValue() - this.calculatorRBD.getReliability(time));
            setComponentDefault(block, this.rbdModel);
            // In the 0.9 and 0.8 series, with the system at 0.72, the first block gets 0.8 * 0.1 /
            // 0.28 ≈ 0.286 and the second 0.9 * 0.2 / 0.28 ≈ 0.643. These normalize to 0.444 and
            // 1.0.
            blockImportance.setValue((blockImportance.getValue() * (1 - block.calculateReliability(time)) / (1 - (this.calculatorRBD.getReliability(time)))));
            if (selectCost) {
                blockImportance.setValue(blockImportance.getValue() * (1 - ((block.computeCosts()) / totalCost)));
            }
            this.listOfImportance.add(blockImportance);

            //In order to normalize the value
            if (blockImportance.getValue() > this.highestImportance) {
                this.highestImportance = blockImportance.getValue();
            }
        }
    }
}
