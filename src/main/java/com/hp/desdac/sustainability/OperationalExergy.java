/*
 * Analyses the data center power graph taken from the application's graph view, both to compute
 * operational exergy and to find which combinations of failed components stop power reaching the
 * single end point. computeOperationalExergy gets total input power from computeInputPower, whose
 * recursive createPath pushes demand from the end point up to the root sources. evaluateRBDModel
 * and evaluateFail enumerate every working/failed combination of the components that lie on a
 * path: each combination is applied with setComponentsStates, spread downstream by
 * propagateFailComponents and tested by evaluatePowerDependencies. Failing combinations become RBD
 * blocks or a boolean expression, minimized with MinimizedTable when there are at most 30
 * components. The methods mutate working flags and powers in place and share
 * graphicalConnectionDataCenter and systemInputPower as state.
 */
package com.hp.desdac.sustainability;

import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.powerstructure.entities.DataCenterArc;
import com.hp.desdac.powerstructure.entities.DataCenterComponent;
import com.hp.desdac.powerstructure.gui.graphview.ComponentGraphicalElement;
import com.hp.desdac.powerstructure.gui.graphview.GraphEdXPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphicalConnectionDataCenter;
import com.hp.desdac.powerstructure.translate.EngineDataCenterConvert;
import com.hp.desdac.powerstructure.translate.LoopDetectedException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.obnotec.tools.Util.booleanreduction.MinimizedTable;
import org.obnotec.tools.Util.booleanreduction.ProductTerm;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.blocks.RBDModel;

public class OperationalExergy extends EngineDataCenterConvert {

    private ApplicationPowerStructure applicationPowerStructure;
    /**
     * Accumulated by createPath during computeInputPower, and recomputed from the roots by
     * evaluatePowerDependencies.
     */
    private double systemInputPower = 0.0;
    /**
     * Rebuilt from the graph view by most public methods; getBlock reads whichever graph the last
     * of them stored.
     */
    private GraphicalConnectionDataCenter graphicalConnectionDataCenter;
    /**
     * Holds the system-wide values: output power demanded at the end point, temperatures, lifetime
     * and availability.
     */
    private SustainabilityComponent sustainabilityComponentAllSystem;

    public OperationalExergy(SustainabilityComponent sustainabilityComponent, ApplicationPowerStructure applicationPowerStructure) {
        super(applicationPowerStructure);
        this.sustainabilityComponentAllSystem = sustainabilityComponent;
        this.applicationPowerStructure = applicationPowerStructure;
    }

    /**
     * Uses a default SustainabilityComponent that carries only the requested system output power.
     */
    public OperationalExergy(ApplicationPowerStructure applicationPowerStructure, double systemOutputPower) {
        this(new SustainabilityComponent(), applicationPowerStructure);
        sustainabilityComponentAllSystem.setSystemOutputPower(systemOutputPower);
    }

    public double getSystemInputPower() {
        return systemInputPower;
    }

    public GraphicalConnectionDataCenter getGraphicalConnectionDataCenter() {
        return graphicalConnectionDataCenter;
    }

    public void setGraphicalConnectionDataCenter(GraphicalConnectionDataCenter graphicalConnectionDataCenter) {
        this.graphicalConnectionDataCenter = graphicalConnectionDataCenter;
    }

    public ApplicationPowerStructure getApplicationPowerStructure() {
        return applicationPowerStructure;
    }

    public void setApplicationPowerStructure(ApplicationPowerStructure applicationPowerStructure) {
        this.applicationPowerStructure = applicationPowerStructure;
    }

    /**
     * Calculate Operational Exergy
     */
    public double computeOperationalExergy() {
        // Example: ambTemp 25, compTemp 45, out 100, in 125, lifeTime 10, availability 1 gives
        // (298.15 / 318.15) * 0.2 * 100 * 10 * 1 * 3.6 / 1000, about 0.675.
        double operationalExergy;
        double in = computeInputPower();
        double out = sustainabilityComponentAllSystem.getSystemOutputPower();
        // ef is the overall efficiency; 1 - ef is the share of input power that never reaches the
        // output.
        double ef = out / in;
        operationalExergy = ((sustainabilityComponentAllSystem.getAmbTemp() + 273.15) /
                         (sustainabilityComponentAllSystem.getCompTemp() + 273.15)) *
                         (1 - ef) * out * sustainabilityComponentAllSystem.getLifeTime() * sustainabilityComponentAllSystem.getAvailability() * 3.6 / 1000;
        return operationalExergy;
    }

    /**
     * Returns true only when the component has parents and none of them is working. Roots have no
     * parents, so they return false and keep whatever state was assigned to them.
     */
    public boolean allParentsFail(GraphicalConnectionDataCenter graphicalConnectionDataCenter, ComponentGraphicalElement componentGraphicalElement) {
        ComponentGraphicalElement parent;
        ArrayList<ComponentGraphicalElement> parentsComponents = getComponentParents(graphicalConnectionDataCenter, componentGraphicalElement);
        if (parentsComponents.isEmpty()) {
            return false;
        }

        for (int i = 0; i < parentsComponents.size(); i++) {
            parent = parentsComponents.get(i);
            if (parent.getDataCenterComponent().isWorking()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks downstream from one root and switches off each child whose parents have all failed.
     * There is no visited set, so a child reachable through several parents is enqueued and
     * rechecked once per arrival, which lets a failure found later still reach it.
     */
    public void breadthFirstSearch(GraphicalConnectionDataCenter graphicalConnectionDataCenter, ComponentGraphicalElement componentGraphicalElement) {
        Queue<ComponentGraphicalElement> queue = new LinkedList<ComponentGraphicalElement>();
        ComponentGraphicalElement child;
        queue.add(componentGraphicalElement);

        while (!queue.isEmpty()) {
            ComponentGraphicalElement currentComponent = queue.remove();
            ArrayList<ComponentGraphicalElement> children = getComponentsChildren(graphicalConnectionDataCenter, currentComponent);
            for (int i = 0; i < children.size(); i++) {
                child = children.get(i);
                if (allParentsFail(graphicalConnectionDataCenter, child)) {
                    child.getDataCenterComponent().setWorking(false);
                }
                // Every child is enqueued, working or not, so the check reaches the components
                // below it.
                queue.add(child);
            }
        }
    }

    /**
     * Only switches components off, never back on, so it must run right after setComponentsStates
     * has set the wanted combination.
     */
    public void propagateFailComponents() {
        ComponentGraphicalElement root;
        GraphEdXPowerDataCenter graphEdXDataCenter = applicationPowerStructure.getGraphViewDataCenter().getApp();
        graphicalConnectionDataCenter = GraphicalConnectionDataCenter.createGraphicalConnectionDataCenter(graphEdXDataCenter);
        ArrayList<ComponentGraphicalElement> rootsComponents = getRootComponents(graphicalConnectionDataCenter);
        for (int i = 0; i < rootsComponents.size(); i++) {
            root = rootsComponents.get(i);
            breadthFirstSearch(graphicalConnectionDataCenter, root);
        }
    }

    /**
     * Source and target marker points are skipped, and only components with a path over the arrows
     * are kept. The order of this list fixes which bit of a working-set number belongs to which
     * component in setComponentsStates, printComponentsStates and getBlock.
     */
    public ArrayList<DataCenterComponent> getDataCenterComponentsWithPath() {
        GraphEdXPowerDataCenter graphEdXDataCenter;
        ComponentGraphicalElement componentGraphicalElement;
        graphEdXDataCenter = applicationPowerStructure.getGraphViewDataCenter().getApp();
        graphicalConnectionDataCenter = GraphicalConnectionDataCenter.createGraphicalConnectionDataCenter(graphEdXDataCenter);
        ArrayList<ComponentGraphicalElement> componentGraphicalElements = graphicalConnectionDataCenter.getComponentGraphicalElements();
        ArrayList<DataCenterComponent> dataCenterComponents = new ArrayList<DataCenterComponent>();
        for (int i = 0; i < componentGraphicalElements.size(); i++) {
            componentGraphicalElement = componentGraphicalElements.get(i);
            if (componentGraphicalElement.getDataCenterComponent().getName().startsWith("SourcePoint") ||
                componentGraphicalElement.getDataCenterComponent().getName().startsWith("TargetPoint")) {
                continue;
            }
            if (thereIsPath(graphicalConnectionDataCenter.getArrowGraphicalElements(), componentGraphicalElement)) {
                dataCenterComponents.add(componentGraphicalElement.getDataCenterComponent());
            }
        }        
        return dataCenterComponents;
    }

    /**
     * Bit i of count means component i is working. With two components A and B, count 1 (binary
     * 01) is A working and B failed. Each combination that fails evaluatePowerDependencies gives
     * one block made of its failed components, and all such blocks are chained in series. The
     * outputPower parameter is not read; demand comes from sustainabilityComponentAllSystem.
     */
    public RBDModel evaluateRBDModel(double outputPower) throws Exception {
        RBDModel rbdModel = new RBDModel("Teste");
        BlockSeries blockSeries = new BlockSeries("");
        rbdModel.incrementIndexOfBlocks();
        rbdModel.setModel(blockSeries);            

        ArrayList<DataCenterComponent> dataCenterComponents = getDataCenterComponentsWithPath();
        BigInteger count = BigInteger.ZERO;
        BigInteger maxCount = BigInteger.valueOf(2).pow(dataCenterComponents.size());
        int max, i;
        
        // Above 30 components the count is kept as a BigInteger, and every failing combination
        // becomes a block without minimization.
        if (dataCenterComponents.size() > 30) {
            while (count.compareTo(maxCount) < 0) { // count < maxCount
                setComponentsStates(count, dataCenterComponents);
                propagateFailComponents();
                if (!evaluatePowerDependencies()) {
                    Block blockParallel = getBlock(rbdModel, count, dataCenterComponents);
                    if (blockParallel != null) {
                        blockSeries.addBlock(blockParallel);
                    }
                }
                count = count.add(BigInteger.ONE); // count++
            }
        }
        else {
            // At most 30 components here, so 2^n fits in an int and each combination can serve as
            // a minterm index.
            max = (int) Math.pow(2, dataCenterComponents.size());
            ArrayList<Integer> arrayMiniterms = new ArrayList<Integer>();            
            for (i = 0; i < max; i++) {
                setComponentsStates(BigInteger.valueOf(i), dataCenterComponents);
                propagateFailComponents();
                if (!evaluatePowerDependencies()) {
                    arrayMiniterms.add(i);
                }                
            }
            
            int intMiniterms[] = new int[arrayMiniterms.size()];
            for (i = 0; i < intMiniterms.length; i++) {
                intMiniterms[i] = arrayMiniterms.get(i).intValue();
            }

            // Minimization merges failing combinations into fewer product terms; each term's
            // minimized value is then read as a working set, like a raw combination.
            MinimizedTable minimizedTable = new MinimizedTable(intMiniterms);
            Vector<ProductTerm> productTerms = minimizedTable.getMinimum();        
            System.out.println(minimizedTable.toString());
                                        
            for (i = 0; i < productTerms.size(); i++) {
                ProductTerm productTerm = productTerms.elementAt(i);
                Block block = getBlock(rbdModel, BigInteger.valueOf(productTerm.getMinimizedValue()), dataCenterComponents);
                if (block != null) {
                    blockSeries.addBlock(block);
                }
            }
        }
        return rbdModel;
    }

    /**
     * Builds a text form of the failure condition, for example
     * "(((#B_ON=0))OR((#A_ON=0)AND(#B_ON=0)))". If a failing combination has no failed component
     * at all, the system fails even with everything working, and "(1=1)" is returned at once. With
     * debug false, the raw enumeration runs only above 30 components.
     */
    public String evaluateFail(double outputPower) throws Exception {
        String message = "";
        String appendMessage;
        String temp;
        boolean debug = false;

        ArrayList<DataCenterComponent> dataCenterComponents = getDataCenterComponentsWithPath();
        BigInteger count = BigInteger.ZERO;
        BigInteger maxCount = BigInteger.valueOf(2).pow(dataCenterComponents.size());
        int max, i;
        
        if (debug || (dataCenterComponents.size() > 30)) {
            while (count.compareTo(maxCount) < 0) { // count < maxCount
                setComponentsStates(count, dataCenterComponents);
                propagateFailComponents();
                if (!evaluatePowerDependencies()) {
                    temp = printComponentsStates(count, dataCenterComponents);
                    appendMessage = temp + "OR";
                    if (temp.isEmpty()) {
                        return "(1=1)";
                    }
                    message += appendMessage;
                }
                count = count.add(BigInteger.ONE); // count++
            }
        }
        else {
            max = (int) Math.pow(2, dataCenterComponents.size());
            ArrayList<Integer> arrayMiniterms = new ArrayList<Integer>();            
            for (i = 0; i < max; i++) {
                setComponentsStates(BigInteger.valueOf(i), dataCenterComponents);
                propagateFailComponents();
                if (!evaluatePowerDependencies()) {
                    arrayMiniterms.add(i);
                }                
            }            

            int intMiniterms[] = new int[arrayMiniterms.size()];
            for (i = 0; i < intMiniterms.length; i++) {
                intMiniterms[i] = arrayMiniterms.get(i).intValue();
            }
            
            MinimizedTable minimizedTable = new MinimizedTable(intMiniterms);
            Vector<ProductTerm> productTerms = minimizedTable.getMinimum();
            System.out.println(minimizedTable.toString());
                                        
            for (i = 0; i < productTerms.size(); i++) {
                ProductTerm productTerm = productTerms.elementAt(i);
                temp = printComponentsStates(BigInteger.valueOf(productTerm.getMinimizedValue()), dataCenterComponents);
                appendMessage = temp + "OR";
                if (temp.isEmpty()) {
                    return "(1=1)";
                }
                message += appendMessage;
            }
        }
        
        if (!message.isEmpty()) {
            // Drops the trailing "OR" (two characters) and wraps the whole disjunction in
            // parentheses; an empty message means no combination fails.
            message = "(" + message.substring(0, message.length() - 2) + ")";
        }
        return message;
    }

    public void setComponentsStates(BigInteger workingSet, ArrayList<DataCenterComponent> dataCenterComponents) {
        int i;
        DataCenterComponent dataCenterComponent;
        for (i=0; i < dataCenterComponents.size(); i++) {
			dataCenterComponent = dataCenterComponents.get(i);
            // Bits beyond the number's length read as 0, so a component whose bit is clear is set
            // as failed.
            dataCenterComponent.setWorking(workingSet.testBit(i));
        }
    }
    
    /**
     * Inverse of setComponentsStates: turns the current working flags back into a bit set with the
     * same indexing.
     */
    public BigInteger getComponentsStates(ArrayList<DataCenterComponent> dataCenterComponents) {
        BigInteger workingSet = BigInteger.ZERO;
        for (int i = 0; i < dataCenterComponents.size(); i++) {
            if (dataCenterComponents.get(i).isWorking()) {
                workingSet = workingSet.setBit(i);
            }
        }
        return workingSet;
    }

    /**
     * Writes one "(#name_ON=0)" term for each failed component, joined with AND. Example: working
     * set 1 with components A and B gives "((#B_ON=0))".
     */
    public String printComponentsStates(BigInteger workingComponents,
            ArrayList<DataCenterComponent> dataCenterComponents) {
        String result = "";
        for (int i = 0; i < dataCenterComponents.size(); i++) {
            if (!workingComponents.testBit(i)) {
                result += ("(#" + dataCenterComponents.get(i).getName() + "_ON=0)");
                result += "AND";
            }
        }
        if (!result.isEmpty()) {
            // Removes the trailing "AND" (three characters) before wrapping.
            result = "(" + result.substring(0, result.length() - 3) + ")";
        }
        return result;
    }

    /**
     * Each failed component is looked up as a block by name in graphicalConnectionDataCenter, so
     * that field must already hold the current graph. One failed component returns its block
     * directly, several are returned inside a parallel block, and none returns null, which callers
     * skip.
     */
    public Block getBlock(RBDModel rBDModel, BigInteger workingComponents, ArrayList<DataCenterComponent> dataCenterComponents) {
        BlockExponential currentBlock = null;
        BlockParallel blockParallel = new BlockParallel("");
        int numberBlocks = 0;
        for (int i = 0; i < dataCenterComponents.size(); i++) {
            if (!workingComponents.testBit(i)) {
                numberBlocks++;
                currentBlock = getBlockByName(graphicalConnectionDataCenter,
                                      dataCenterComponents.get(i).getName(),
                                      rBDModel);
                blockParallel.addBlock(currentBlock);
            }
        }
        if (numberBlocks == 1) {
            return currentBlock;
        }
        else if (numberBlocks > 1) {
            return blockParallel;
        }
        return null;
    }

    /**
     * Distributes the system output power from the single end point towards the roots
     * and checks that no component exceeds its maximum power.
     */
    public boolean evaluatePowerDependencies() throws Exception {

        boolean result = false;
        GraphEdXPowerDataCenter graphEdXDataCenter;
        graphEdXDataCenter = applicationPowerStructure.getGraphViewDataCenter().getApp();
        graphicalConnectionDataCenter = GraphicalConnectionDataCenter.createGraphicalConnectionDataCenter(graphEdXDataCenter);
        ArrayList<ComponentGraphicalElement> leafComponents = getLeafComponents(graphicalConnectionDataCenter);
        ArrayList<ComponentGraphicalElement> graphicalElements = graphicalConnectionDataCenter.getComponentGraphicalElements();

        // Exactly one end point is required; any other count throws.
        if (leafComponents.size() == 1) {
        	int i;
        	ComponentGraphicalElement componentGraphicalElement;
        	
            // Clears output power and visited marks left by the previous combination before any
            // demand is distributed.
            for (i = 0; i < graphicalElements.size(); i++) {
                componentGraphicalElement = graphicalElements.get(i);
                componentGraphicalElement.getDataCenterComponent().getSustainabilityComponent().setOutputPower(0);
                componentGraphicalElement.setVisited(false);
            }

            double outputPower = sustainabilityComponentAllSystem.getSystemOutputPower();
            leafComponents.get(0).getDataCenterComponent().getSustainabilityComponent().setOutputPower(outputPower);
            // The end point gets unlimited capacity and 100% efficiency, so it can never overload
            // and passes its demand to its parents unchanged.
            leafComponents.get(0).getDataCenterComponent().getSustainabilityComponent().setMaxPower(Double.MAX_VALUE);
            leafComponents.get(0).getDataCenterComponent().getSustainabilityComponent().setDeliEff(100.0);
            systemInputPower = 0.0;
            result = evaluatePath(graphicalConnectionDataCenter, leafComponents.get(0));

            ArrayList<ComponentGraphicalElement> rootGraphicalElements;
            rootGraphicalElements = getRootComponents(graphicalConnectionDataCenter);
            for (i = 0; i < rootGraphicalElements.size(); i++) {
            	SustainabilityComponent sustainabilityComponent = rootGraphicalElements.get(i).getDataCenterComponent().getSustainabilityComponent();
                // Input power for each root is its output scaled back by its delivery efficiency.
                // Example: output 90 at deliEff 90 gives 100.
                systemInputPower += 100 * sustainabilityComponent.getOutputPower() / sustainabilityComponent.getDeliEff();
            }
        }
        else {
            throw new Exception("You should consider only one endPoint.");
        }
        return result;
    }

    /**
     * Computes Input Power (Power Dependencies)
     */
    public double computeInputPower() {
        double in = 0.0;

        try {
            GraphEdXPowerDataCenter graphEdXDataCenter = applicationPowerStructure.getGraphViewDataCenter().getApp();
            graphicalConnectionDataCenter = GraphicalConnectionDataCenter.createGraphicalConnectionDataCenter(graphEdXDataCenter);

            ArrayList<ComponentGraphicalElement> leafComponents = getLeafComponents(graphicalConnectionDataCenter);

            // With more than one end point a dialog is shown and 0 is returned without walking the
            // graph.
            if (leafComponents.size() > 1) {
                JOptionPane.showMessageDialog(null, "You should consider only one endPoint.");
            } else {
                systemInputPower = 0.0;
                in = createPath(graphicalConnectionDataCenter, leafComponents.get(0));

                // Powers set during the walk are cleared afterwards, because createPath seeds a
                // component's output only while it is still 0.0, and leftover values would change
                // the next run.
                for (int i = 0; i < graphicalConnectionDataCenter.getComponentGraphicalElements().size(); i++) {
                    SustainabilityComponent sustainabilityComponent = graphicalConnectionDataCenter.getComponentGraphicalElements().get(i).getDataCenterComponent().getSustainabilityComponent();
                    sustainabilityComponent.setInputPower(0.0);
                    sustainabilityComponent.setOutputPower(0.0);
                }
            }
        } catch (LoopDetectedException ex) {
            // A loop in the graph is logged and the method returns 0.0, since in is assigned only
            // when createPath returns normally.
            Logger.getLogger(OperationalExergy.class.getName()).log(Level.SEVERE, null, ex);
        }
        return in;
    }

    /**
     * Recurses from the end point towards the sources. Each parent's input is the child's output
     * times the arc weight, and its output is that input divided by its delivery efficiency
     * percentage. Example: child output 100, weight 0.5, parent deliEff 80 gives input 50 and
     * output 62.5. A root adds its output to systemInputPower, and that running total is returned.
     */
    private double createPath(GraphicalConnectionDataCenter graphicalConnectionDataCenter, ComponentGraphicalElement componentGraphicalElement) throws LoopDetectedException {
    	
    	int i;
        ComponentGraphicalElement parentComponent;
        ArrayList<ComponentGraphicalElement> parentsComponents = getComponentParents(graphicalConnectionDataCenter, componentGraphicalElement);
        SustainabilityComponent currentComponent = componentGraphicalElement.getDataCenterComponent().getSustainabilityComponent();

        // On the first call the end point has output 0 after the resets, so it is seeded with the
        // system output power.
        if (currentComponent.getOutputPower() == 0.0) {
            currentComponent.setOutputPower(sustainabilityComponentAllSystem.getSystemOutputPower());
        }

        // Arcs are matched to parents by index, so weights.get(i) belongs to
        // parentsComponents.get(i).
        ArrayList<DataCenterArc> weights = getArcsFromParents(graphicalConnectionDataCenter, componentGraphicalElement);

        // Couldn't find parents - this component doesn't have parents
        if (parentsComponents.isEmpty()) {
            double realPower = 0;
            double input = currentComponent.getOutputPower();
            realPower = input;
            systemInputPower += realPower;
            return systemInputPower;
        }

        if (parentsComponents.size() == 1) {
            parentComponent = parentsComponents.get(0);
            SustainabilityComponent parentSustainabilityComponent = parentComponent.getDataCenterComponent().getSustainabilityComponent();

            double realPower = 0;
            double weight = 0;
            double input = currentComponent.getOutputPower();
            weight = weights.get(0).getWeight();
            realPower = input * weight;

            parentSustainabilityComponent.setInputPower(realPower);
            parentSustainabilityComponent.setOutputPower((realPower / parentSustainabilityComponent.getDeliEff() * 100));
            createPath(graphicalConnectionDataCenter, parentComponent);
            return systemInputPower;
        }

        // Reached only with two or more parents, because the single-parent case has already
        // returned.
        if (parentsComponents.size() >= 1) {
            for (i = 0; i < parentsComponents.size(); i++) {
                parentComponent = parentsComponents.get(i);
                SustainabilityComponent parentSustainabilityComponent = parentComponent.getDataCenterComponent().getSustainabilityComponent();

                double realPower = 0;
                double weight = 0;
                double input = currentComponent.getOutputPower();
                weight = weights.get(i).getWeight();
                realPower = input * weight;

                parentSustainabilityComponent.setInputPower(realPower);
                parentSustainabilityComponent.setOutputPower((realPower / parentSustainabilityComponent.getDeliEff() * 100));
                createPath(graphicalConnectionDataCenter, parentComponent);
            }
        }

        return systemInputPower;
    }

    /**
     * Breadth-first walk upstream from the end point that splits each component's demand among its
     * working parents. It returns true only when some root was reached and no component's output
     * exceeded its maxPower. Parents that are not working receive no power and are not enqueued,
     * so demand cannot pass through failed parts of the graph.
     */
    private boolean evaluatePath(GraphicalConnectionDataCenter graphicalConnectionDataCenter, ComponentGraphicalElement componentGraphicalElement) {

        boolean existComponentFailed = false;
        boolean foundFinalComponent = false;
        HashMap<ComponentGraphicalElement, Double> passedPower = new HashMap<ComponentGraphicalElement, Double>();
        Queue<ComponentGraphicalElement> queue = new LinkedList<ComponentGraphicalElement>();
        queue.add(componentGraphicalElement);

        while (!queue.isEmpty()) {
            ComponentGraphicalElement currentGraphicalElement = queue.remove();
            ArrayList<ComponentGraphicalElement> parents = getComponentParents(graphicalConnectionDataCenter, currentGraphicalElement);
            SustainabilityComponent currentComponent = currentGraphicalElement.getDataCenterComponent().getSustainabilityComponent();

            if (currentComponent.getOutputPower() > currentComponent.getMaxPower()) {
                existComponentFailed = true;
            }

            if (isRoot(graphicalConnectionDataCenter, currentGraphicalElement)) {
                foundFinalComponent = true;
            }

            // passedPower records how much of a component's output has already been forwarded.
            // When a component is visited again after gaining power from another child, only the
            // new increment is split further.
            Double passed = passedPower.get(currentGraphicalElement);
            double pendingPower = currentComponent.getOutputPower() - (passed == null ? 0.0 : passed.doubleValue());
            passedPower.put(currentGraphicalElement, currentComponent.getOutputPower());
            double admitanceSum = 0;
            ArrayList<DataCenterArc> weights = getArcsFromParents(graphicalConnectionDataCenter, currentGraphicalElement);

            /*
             Split the power required by this component among its working parents,
             proportionally to each parent's admitance (max power times arc weight),
             considering this component's efficiency.
             */
            int i;
            for (i = 0; i < parents.size(); i++) {
            	if (parents.get(i).getDataCenterComponent().isWorking()) {
	                SustainabilityComponent sustainabilityComponent = parents.get(i).getDataCenterComponent().getSustainabilityComponent();
	                admitanceSum += (sustainabilityComponent.getMaxPower() * weights.get(i).getWeight());
            	}
            }

            for (i = 0; i < parents.size(); i++) {
            	if (parents.get(i).getDataCenterComponent().isWorking()) {
	                SustainabilityComponent sustainabilityComponent = parents.get(i).getDataCenterComponent().getSustainabilityComponent();
	                double admitanceFactor = (sustainabilityComponent.getMaxPower() * weights.get(i).getWeight()) / admitanceSum;
	                // Demand grows by the component's own efficiency before it is split. Example:
	                // pending 90 at deliEff 90 needs 100; parents with admitances 200 and 100
	                // receive about 66.7 and 33.3.
	                double parentPowerFactor = ((100 * pendingPower) / currentComponent.getDeliEff());
	                /* Insert admitance factor */
	                parentPowerFactor *= admitanceFactor;
	                sustainabilityComponent.setOutputPower(sustainabilityComponent.getOutputPower() + parentPowerFactor);
	                // A parent already waiting in the queue is not added twice; power added to it
	                // now is forwarded when it is dequeued.
	                if (!queue.contains(parents.get(i))) {
	                    queue.add(parents.get(i));
	                }
            	}
            }
        }

        if (!existComponentFailed && foundFinalComponent) {
            return true;
        } else {
            return false;
        }
    }
}
