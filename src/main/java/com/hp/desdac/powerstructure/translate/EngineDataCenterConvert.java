/*
 * Turns the drawn data-center graph into an RBD model, and into an SPN with one exponential block
 * per component plus a logic block holding a fail condition. Every graph query goes through the
 * DelegateArcOperations chosen in the constructor, so a cooling graph is walked with arrow ends
 * swapped. createRBDModel finds the leaves and lets createPath climb parent links recursively,
 * keeping only parents that thereIsPath ties to a root-named component. The SPN fail condition
 * comes either from OperationalExergy or from that RBD via createFailCondition.
 * stringComponentNames is shared state filled while blocks are made and emptied by
 * testDuplicatedComponents.
 */
package com.hp.desdac.powerstructure.translate;

import com.hp.desdac.coolingstructure.entities.ApplicationCoolingStructure;
import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.powerstructure.entities.DataCenterArc;
import com.hp.desdac.powerstructure.gui.graphview.ArrowGraphicalElement;
import com.hp.desdac.powerstructure.gui.graphview.ComponentGraphicalElement;
import com.hp.desdac.powerstructure.gui.graphview.GraphEdXPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphicalConnectionDataCenter;
import com.hp.desdac.sustainability.OperationalExergy;
import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.apache.poi.ss.formula.eval.NotImplementedException;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockChain;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.spn.gui.graphview.GraphEdX;


/**
 * Translates the Data Center description of the power/cooling systems into
 * Reliability Block Diagram (RBD) models and into Stochastic Petri Net (SPN)
 * models.
 * <p>
 * For the RBD model, the paths from each leaf component back to the root form
 * a series of blocks; several leaves are combined in a parallel configuration.
 * A component fed by more than one parent adds a parallel block made of the
 * paths of its parents.
 */
public class EngineDataCenterConvert {
	/**
	 * Gets one name per block made by getBlockByComponent and is reset by performAnalisysRBD.
	 * testDuplicatedComponents removes entries from it as it checks.
	 */
	protected ArrayList<String> stringComponentNames;
	private DelegateArcOperations arcOperations;
	/**
	 * Any ApplicationCoolingStructure gets the cooling orientation; every other application is
	 * treated as power.
	 */
	public EngineDataCenterConvert(ApplicationPowerStructure application) {
		if(application instanceof ApplicationCoolingStructure) {
			arcOperations = new DelegateArcOperations(DelegateArcOperations.COOLING_STRUCTURE);
		} else {
			arcOperations = new DelegateArcOperations(DelegateArcOperations.POWER_STRUCTURE);
		}
	}

	public ArrayList<ComponentGraphicalElement> getComponentsChildren(GraphicalConnectionDataCenter grcb, ComponentGraphicalElement componentFlow) {
		/**
		 * @param componentFlow
		 * @return Array of children that receive output from the component.
		 */
		ArrayList<ComponentGraphicalElement> componentGraphicalElements = new ArrayList();
		// Each arrow is checked once, so a child joined by two arrows to the same parent appears
		// twice in the result.
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = grcb.getArrowGraphicalElements();
		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrow = arrowGraphicalElements.get(i);
			if(arcOperations.getComponentParent(arrow).equals(componentFlow)){
				componentGraphicalElements.add(arcOperations.getComponentChildren(arrow));
			}
		}
		return componentGraphicalElements;
	}
	
	/**
	 * @param componentFlow
	 * @return Array of parents that feed the input of the component
	 */
	protected ArrayList<ComponentGraphicalElement> getComponentParents(GraphicalConnectionDataCenter grcb, ComponentGraphicalElement componentFlow) {
		ArrayList<ComponentGraphicalElement> componentGraphicalElements = new ArrayList();
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = grcb.getArrowGraphicalElements();
		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrow = arrowGraphicalElements.get(i);
			// A parent counts only if it can itself reach a root-named component, so dangling
			// branches never enter the RBD. This runs a full depth-first search for each matching
			// arrow.
			if(arcOperations.getComponentChildren(arrow).equals(componentFlow) && thereIsPath(arrowGraphicalElements,arcOperations.getComponentParent(arrow))){
				componentGraphicalElements.add(arcOperations.getComponentParent(arrow));
			}
		}
		return componentGraphicalElements;
	}

	/**
	 * @param componentFlow
	 * @return Arcs coming from the parents that feed the component
	 */
	protected ArrayList<DataCenterArc> getArcsFromParents(GraphicalConnectionDataCenter grcb,ComponentGraphicalElement componentFlow) {
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = grcb.getArrowGraphicalElements();

		ArrayList<DataCenterArc> weights = new ArrayList();
		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrow = arrowGraphicalElements.get(i);
			// Uses the same arrow order and the same filter as getComponentParents, so index i
			// here is the arc from the parent at index i there.
			if(arcOperations.getComponentChildren(arrow).equals(componentFlow) && thereIsPath(arrowGraphicalElements,arcOperations.getComponentParent(arrow))){
				weights.add(arrow.getDataCenterArc());
			}
		}
		return weights;
	}
	/**
	 * @param componentFlow
	 * @return Arcs going from the component to its children
	 */
	protected ArrayList<DataCenterArc> getArcsFromChildren(GraphicalConnectionDataCenter grcb,ComponentGraphicalElement componentFlow) {
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = grcb.getArrowGraphicalElements();

		ArrayList<DataCenterArc> weights = new ArrayList();
		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrow = arrowGraphicalElements.get(i);
			// Unlike getArcsFromParents, no path check is made, so arcs to children that lead
			// nowhere are included too.
			if(arcOperations.getComponentParent(arrow).equals(componentFlow)){
				weights.add(arrow.getDataCenterArc());
			}
		}
		return weights;
	}
	public boolean isLeaf(GraphicalConnectionDataCenter grcb, ComponentGraphicalElement component) {
		boolean result = true;  
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = grcb.getArrowGraphicalElements();
		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrow = arrowGraphicalElements.get(i);
			// The target-name test sits inside the loop. With an empty arrow list the loop never
			// runs and every component counts as a leaf. Otherwise a leaf needs no outgoing arrow
			// and a name with the target prefix, compared case-sensitively: in power mode
			// "TargetPoint1" with nothing leaving it is a leaf, and "UPS1" is not.
			if(arcOperations.getComponentParent(arrow).equals(component) || !component.getDataCenterComponent().getName().startsWith(arcOperations.getTargetName())){
				result = false;
				break;
			}
		}
		return result;
	}
	public boolean isRoot(GraphicalConnectionDataCenter grcb, ComponentGraphicalElement component) {
		boolean result = false; 
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = grcb.getArrowGraphicalElements();
		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrow = arrowGraphicalElements.get(i);
			// A root is a component fed directly by an endpoint whose name starts with the root
			// prefix, compared case-sensitively. It is not the endpoint itself.
			if(arcOperations.getComponentChildren(arrow).equals(component) && arcOperations.getComponentParent(arrow).getDataCenterComponent().getName().startsWith(arcOperations.getRootName())){
				result = true;
				break;
			}
		}
		return result;
	}
	
	public ArrayList<ComponentGraphicalElement> getLeafComponents(GraphicalConnectionDataCenter grcb) {
		ArrayList<ComponentGraphicalElement> leafsComponents = new ArrayList();
		ArrayList<ComponentGraphicalElement> components = grcb.getComponentGraphicalElements();
		for (int i = 0; i < components.size(); i++) {
			ComponentGraphicalElement comp =  components.get(i);
			if(isLeaf(grcb, comp)){
				leafsComponents.add(comp);	
			}
		}
		return leafsComponents;
	}
	public ArrayList<ComponentGraphicalElement> getRootComponents(GraphicalConnectionDataCenter grcb) {
		ArrayList<ComponentGraphicalElement> rootComponentes = new ArrayList();
		ArrayList<ComponentGraphicalElement> components = grcb.getComponentGraphicalElements();
		for (int i = 0; i < components.size(); i++) {
			ComponentGraphicalElement comp =  components.get(i);
			if(isRoot(grcb, comp)){
				rootComponentes.add(comp);	
			}
		}
		return rootComponentes;
	}
	/**
	 * Walks depth-first from the component toward its parents until some ancestor's name starts
	 * with the root name. Components already visited are not walked again, so a cycle ends.
	 */
	public boolean thereIsPath(ArrayList<ArrowGraphicalElement> arrowGraphicalElements,ComponentGraphicalElement component){
		return thereIsPath(arrowGraphicalElements, component, new ArrayList<ComponentGraphicalElement>());
	}

	private boolean thereIsPath(ArrayList<ArrowGraphicalElement> arrowGraphicalElements,ComponentGraphicalElement component, ArrayList<ComponentGraphicalElement> visited){
		// visited is shared across the whole search and never trimmed on the way back, so each
		// component is explored at most once per top-level call.
		visited.add(component);
		boolean result = false;
		ArrayList<ComponentGraphicalElement> parents = new ArrayList();
		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrowActual = arrowGraphicalElements.get(i);
			// Arrows whose parent end is null are skipped rather than followed.
			if(component.equals(arcOperations.getComponentChildren(arrowActual)) && arcOperations.getComponentParent(arrowActual) != null) {
				parents.add(arcOperations.getComponentParent(arrowActual));
			}
		}
		for (int i = 0;  i < parents.size(); i++) {
			ComponentGraphicalElement parentActual = parents.get(i);
			// Only parents are tested against the root prefix, case-insensitively. A root-named
			// component that has no parents of its own therefore yields false.
			boolean parentIsSourcePoint = parentActual.getDataCenterComponent().getName().toLowerCase().startsWith(arcOperations.getRootName().toLowerCase());
			// Short-circuit: a root-named parent succeeds without recursing. Otherwise the parent
			// is searched only if this walk has not reached it yet.
			if(parentIsSourcePoint || (!visited.contains(parentActual) && thereIsPath(arrowGraphicalElements, parentActual, visited))) {
				result = true;
				break;
			}
		}
		return result;
	}
		
	public RBDModel createRBDModel(ApplicationPowerStructure application) throws LoopDetectedException {
		GraphEdXPowerDataCenter graphView =  application.getGraphViewDataCenter().getApp();
		GraphicalConnectionDataCenter grcb = GraphicalConnectionDataCenter.createGraphicalConnectionDataCenter(graphView);
		ArrayList<ComponentGraphicalElement> leafsComponents = getLeafComponents(grcb);
		RBDModel modelRBD = new RBDModel("Teste");
		// With zero leaves the else branch calls get(0) on an empty list and throws
		// IndexOutOfBoundsException.
		if(leafsComponents.size() > 1){
			BlockParallel parallel = new BlockParallel("");
			// Counts the parallel container before any leaf path adds its own blocks.
			modelRBD.incrementIndexOfBlocks();
			modelRBD.setModel(parallel);
			for (int i = 0; i < leafsComponents.size(); i++) {
				BlockSeries newBlock = new BlockSeries("");
				// The cast holds because createPath always returns the BlockSeries it was given.
				newBlock = (BlockSeries) createPath(grcb, leafsComponents.get(i), modelRBD, newBlock);
				parallel.addBlock(newBlock);
			}
		} else {
			BlockSeries newBlock = new BlockSeries("");
			newBlock = (BlockSeries) createPath(grcb, leafsComponents.get(0), modelRBD,newBlock);
			// Counts the single series container, here after its blocks were counted.
			modelRBD.incrementIndexOfBlocks();
			modelRBD.setModel(newBlock);
		}
		return modelRBD;
	}
	
	public boolean testExist(ArrayList<String> a, String key) {
		if (a.contains(key)) return true;
		return false;
	}
	
	public boolean testDuplicatedComponents(){
		boolean result = false; 
		int size = stringComponentNames.size();
		for (int i = 0; i < size; i++) {
			// Removes the head on each pass and checks whether it recurs in the rest. For
			// ["A","B","A"], removing "A" leaves ["B","A"], which contains "A", so the result is
			// true. The list is consumed: it is empty after a false result. It must be non-null
			// before the call.
			String testedKey = stringComponentNames.remove(0);
			if(testExist(stringComponentNames,testedKey)) {
				result = true;
				break;
			}
		}		
		return result;
	}
	public void performAnalisysRBD(ProjectDesdac currentProject,ApplicationPowerStructure powerStructure,JFrameDesdacTool app, boolean hasPowerDependencies) throws LoopDetectedException,DuplicatedEventException, Exception{
		RBDModel modelRBD =null;
		// Reset before building, so names from an earlier run do not count as duplicates.
		stringComponentNames = new ArrayList<String>();
		if(hasPowerDependencies){
			String input = JOptionPane.showInputDialog("Type Output Power");
			// A cancelled dialog returns null, and parseDouble throws for null or non-numeric text
			// before any model is built.
			double neededOutputPower = Double.parseDouble(input);
			OperationalExergy powerflow = new OperationalExergy(powerStructure, neededOutputPower);
			modelRBD = powerflow.evaluateRBDModel(neededOutputPower);
		}else{
			 modelRBD = createRBDModel(powerStructure);
		}
		// The new model replaces the project's current RBD model and is then drawn.
		ApplicationRBD RBD = currentProject.getAppRBD();
			RBD.setRBDModel(modelRBD);
			GraphViewRBD.GraphViewInit(RBD ,app);
			GraphViewRBD.paint();
	}
	protected void addComponentToBlock(ComponentGraphicalElement leaf, RBDModel modelRBD,BlockSeries newBlock) throws LoopDetectedException {
		BlockExponential blocExp = getBlockByComponent(leaf, modelRBD);
		// Endpoint components yield null and are skipped, so the series holds only real
		// components.
		if(blocExp != null){
			newBlock.addBlock(blocExp);
		}
	}
	/**
	 * Creates a BlockExponential for the component named 'name', or returns null
	 * if there is no such component or the name denotes a source/target point.
	 * */
	protected BlockExponential getBlockByName(GraphicalConnectionDataCenter grcb, String name, RBDModel modelRBD) {
		if(!name.toLowerCase().startsWith(arcOperations.getTargetName().toLowerCase()) && !name.toLowerCase().startsWith(arcOperations.getRootName().toLowerCase())){
			//Search by Component
			ArrayList<ComponentGraphicalElement> components = grcb.getComponentGraphicalElements();
			for (int i = 0; i < components.size(); i++) {
				ComponentGraphicalElement component = components.get(i);
				// Exact, case-sensitive name match, and the first match wins. Unlike
				// getBlockByComponent, the name is not recorded in stringComponentNames.
				if(component.getDataCenterComponent().getName().equals(name)){
					BlockExponential blocExp = new BlockExponential(name,null,null);
					// Rates are reciprocals of the mean times: an MTTF of 1000 gives a failure
					// rate of 0.001. Because 1.0 is a double, a zero mean time gives an infinite
					// rate instead of an exception.
					blocExp.setFailureRate(1.0/(component.getDataCenterComponent().getMttf()));
					blocExp.setRepairRate(1.0/(component.getDataCenterComponent().getMttr()));
					blocExp.setIsMaintainabilityEdited(true);
					blocExp.setIsReliabilityEdited(true);
					modelRBD.incrementIndexOfBlocks();
					modelRBD.incrementNumberOfBlocks();
					return blocExp;
				}
			}
		}
		return null;
	}
	private BlockExponential getBlockByComponent(ComponentGraphicalElement leaf, RBDModel modelRBD) throws LoopDetectedException {
		String name = leaf.getDataCenterComponent().getName();
		if(!name.toLowerCase().startsWith(arcOperations.getTargetName().toLowerCase()) && !name.toLowerCase().startsWith(arcOperations.getRootName().toLowerCase())){
			// Created lazily so that calls made outside performAnalisysRBD still work.
			if(stringComponentNames == null) stringComponentNames = new ArrayList<>(); 
			// A component on the paths of two leaves is visited twice, so it gets two blocks and
			// its name is recorded twice.
			stringComponentNames.add(name);
				BlockExponential blocExp = new BlockExponential(name,null,null);
				blocExp.setFailureRate(1.0/(leaf.getDataCenterComponent().getMttf()));
				blocExp.setRepairRate(1.0/(leaf.getDataCenterComponent().getMttr()));
				blocExp.setIsMaintainabilityEdited(true);
				blocExp.setIsReliabilityEdited(true);
				modelRBD.incrementIndexOfBlocks();
				modelRBD.incrementNumberOfBlocks();
				return blocExp;
		}
		return null;
	}
	protected Block createPath(GraphicalConnectionDataCenter graphicalConnectionDataCenter,ComponentGraphicalElement component, RBDModel modelRBD, BlockSeries newBlock) throws LoopDetectedException{
			ArrayList<ComponentGraphicalElement> parentsComponents = getComponentParents(graphicalConnectionDataCenter,component);
			// No parent reaches the root, so the component ends this series.
			if(parentsComponents.size() == 0){
				//It was the last component of reliability tree
				addComponentToBlock(component, modelRBD,newBlock);
			} else if(parentsComponents.size()== 1){
				// A single parent continues in the same series, giving a chain such as [L, A, B]
				// from leaf L upward.
				addComponentToBlock(component, modelRBD,newBlock);
				createPath(graphicalConnectionDataCenter,parentsComponents.get(0), modelRBD,newBlock);
				
			}else if(parentsComponents.size() >= 1) {
				addComponentToBlock(component, modelRBD,newBlock);
				BlockParallel parallel = new BlockParallel("");
				for (int i = 0; i < parentsComponents.size(); i++) {
					BlockSeries temp = new BlockSeries("");
					// Each parent's path goes into its own series. A one-block series is unwrapped
					// and an empty one is dropped. For leaf L fed by A and B, each fed by the
					// source, the result is [L, parallel[A, B]].
					temp = (BlockSeries) createPath(graphicalConnectionDataCenter,parentsComponents.get(i), modelRBD,temp);
					if(temp.getBlocks().size() > 1){
						parallel.addBlock(temp);
					} else if(temp.getBlocks().size() == 1){
						parallel.addBlock(temp.getBlocks().get(0));
					}
				}
				// The component's own block comes before the parallel of its parents' paths.
				newBlock.addBlock(parallel);
			}
		return (Block)newBlock;
	}
	public void performAnalisysSPN(ProjectDesdac currentProject,ApplicationPowerStructure powerStructure,boolean isReliability, boolean hasPowerInRBDModel) throws LoopDetectedException{
		GraphEdXPowerDataCenter graphDataCenter =  powerStructure.getGraphViewDataCenter().getApp();
		GraphicalConnectionDataCenter grcb = GraphicalConnectionDataCenter.createGraphicalConnectionDataCenter(graphDataCenter);
		GraphEdX appSPN =currentProject.getAppSPN().getGraphView().getApp(); 
		// The fail condition comes first, so a cancelled or non-numeric output power throws
		// before any block is added to the SPN.
		String failCondition = "";
		if(hasPowerInRBDModel){
			String input = JOptionPane.showInputDialog("Type Output Power");
			double neededOutputPower = Double.parseDouble(input);
			OperationalExergy powerflow = new OperationalExergy(powerStructure, neededOutputPower);
			try {
				failCondition = powerflow.evaluateFail(neededOutputPower);
			} catch (Exception ex) {
				ex.printStackTrace();
				// Checked failures from the power-flow evaluation are rethrown unchecked, with the
				// cause kept.
				throw new IllegalStateException(ex.getMessage(), ex);
			}
		}else{
			failCondition = createFailCondition(powerStructure);			
		}
		ArrayList<ComponentGraphicalElement> components = grcb.getComponentGraphicalElements();
		//Create one exponential block per component
		int numBlocks = 0;
		for (int i = 0; i < components.size(); i++) {
			ComponentGraphicalElement component = components.get(i);
			// Source and target endpoints get no SPN block.
			if(!component.getDataCenterComponent().getName().toLowerCase().startsWith(arcOperations.getRootName().toLowerCase()) && !component.getDataCenterComponent().getName().toLowerCase().startsWith(arcOperations.getTargetName().toLowerCase())){
				// Blocks are laid out in a row at y 100, with x = 320*(n+1)-170, giving 150, 470,
				// 790 and so on.
				appSPN.createBlockExponential(new Point2D.Double(320*(numBlocks+1)-170, 100),component.getDataCenterComponent().getName(),component.getDataCenterComponent().getMttf(),component.getDataCenterComponent().getMttr());
				numBlocks++;
			}
		}
		String nameLogicBlock = "ALL";
		if(isReliability){
			// Integer division centres the logic block roughly under the row: 5 blocks give x =
			// 200*(1+2) = 600.
			appSPN.createBlockLogicalReliability(new Point2D.Double(200*(1+numBlocks/2) , 350), nameLogicBlock,failCondition);
		}else{			
			appSPN.createBlockLogicalAvailability(new Point2D.Double(200*(1+numBlocks/2) , 350), nameLogicBlock,failCondition);
		}
		// The reward measure refers to the logic block by the same "ALL" name.
		appSPN.addRewardMeasure(nameLogicBlock);
		
	}
	/**
	 * Uses the fail condition derived from the graph's own RBD, with no power prompt.
	 */
	public void performAnalisysSPN(ProjectDesdac currentProject,ApplicationPowerStructure powerStructure,boolean isReliability) throws LoopDetectedException{
		performAnalisysSPN(currentProject,powerStructure,isReliability,false);
	}

	private String createFailCondition(ApplicationPowerStructure application) throws LoopDetectedException {
		// The whole RBD is rebuilt from the graph just to derive its fail condition.
		RBDModel model = createRBDModel(application);
		return createFailCondition(model.getModel());
	}

	private RBDModel createRBDModel(String failModel) {
		throw new NotImplementedException("");
		
	}

	private String createFailCondition(Block model){
		String text= ""; 
		if(model instanceof BlockExponential){
			// Tests that the count of the component's ON place is zero.
			text = "(#"+model.getName()+"_ON=0"+")";
		}else if(model instanceof BlockChain){
			BlockChain parent = (BlockChain) model;
			ArrayList<Block> blocks = parent.getBlocks();
			// A single-child chain is unwrapped with no extra parentheses. A chain with no
			// children yields "()".
			if(blocks.size() == 1){
				text = createFailCondition(blocks.get(0));
			}else{
				text = "(";
				for (int i = 0; i < blocks.size(); i++) {
					Block child = blocks.get(i);
					if(i != blocks.size() -1){
						if(parent instanceof BlockSeries){
							// A series fails if any child fails, so children are joined by OR. A
							// parallel fails only when all of them fail, so children are joined by
							// AND. For series [A, parallel[B, C]] the result is
							// "((#A_ON=0)OR((#B_ON=0)AND(#C_ON=0)))".
							text = text + createFailCondition(child) + "OR";
						}else if(parent instanceof BlockParallel){
							text = text + createFailCondition(child) + "AND";
						}
					}else{
						text = text + createFailCondition(child);
					}
				}
				text = text +")";
			}
		}
		// Block types that are neither exponential nor chains give an empty string.
		return text;
		
	}
}
