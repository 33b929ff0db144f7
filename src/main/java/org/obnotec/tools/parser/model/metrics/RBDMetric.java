/*
 * Shared base for the RBD metrics: it converts the parser's RBD model into the evaluator's block
 * model that subclasses query. Each getModel call builds a new block model, converts the top block
 * while collecting labels into a new label set, and records the model's leaf blocks on it.
 */
package org.obnotec.tools.parser.model.metrics;

import java.util.ArrayList;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.RBDModel;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockChain;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockKOutOfN;
import org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD;
import org.obnotec.tools.rbd.evaluatorrbd.LabelSet;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * Abstract model class for all reliability and block diagrams metrics 
 */

public abstract class RBDMetric extends Metric {

	private final RBDModel rbdModel;
	private ArrayList<Block> blocksList;
	
	public RBDMetric(String id, Dictionary dic, RBDModel rbdModel) {
		super(id, dic);
		this.rbdModel = rbdModel;
	}

	protected org.obnotec.tools.rbd.blocks.RBDModel getModel() {
		org.obnotec.tools.rbd.blocks.RBDModel model = new org.obnotec.tools.rbd.blocks.RBDModel(rbdModel.getId());
		LabelSet labelSet = new LabelSet();
		ArrayList<RBDLabel> list = new ArrayList<RBDLabel>();
		labelSet.setLabels(list);
		// This assigns a static field, so every call replaces the application that any other code
		// reading GraphViewRBD.app sees.
		GraphViewRBD.app = new ApplicationRBD(model, null, labelSet);
		Block b = rbdModel.getTopBlock().convertToBlock(list);
		model.setModel(b);
		
		this.blocksList = new ArrayList<>();
		processBlocksList(b);
		
		model.setBlocksOfModel(this.blocksList);
		return model;
	}
	
	/**
	 * Recurses only into BlockChain children. A BlockKOutOfN or BlockExponential is collected as a
	 * leaf; any other block kind is skipped without looking at its contents.
	 */
	private void processBlocksList( Block b){
		if( this.blocksList == null ){
			this.blocksList = new ArrayList<>();
		}
		
		if( b instanceof BlockChain){
			for( Block bb : ((BlockChain)b).getBlocks() ){
				processBlocksList(bb);
			}
		}
		else{
			if( b instanceof BlockKOutOfN || b instanceof BlockExponential ) this.blocksList.add(b);
		}
	}

	protected String getErrorMessage() {
		return "Incorrect parameters for RMBD.reliability metric \"" + rbdModel.getId() + "." + getId() + "\". ";
	}
		
}
