/*
 * Wraps a parsed RBD model so an editor can grow its block tree and attach control blocks, then
 * renders everything as DRBD script text. Tree edits go straight into the RBDModel, while
 * per-block distributions and control blocks are kept in side maps keyed by id. convertToScript
 * copies the stored distributions into the non-exponential blocks and then prints the model with
 * the control blocks spliced in before its final brace.
 */
package org.obnotec.tools.drbd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obnotec.tools.parser.model.NumberLiteral;
import org.obnotec.tools.parser.model.NumericExpression;
import org.obnotec.tools.parser.model.RBDModel;
import org.obnotec.tools.parser.model.RBDModelBlock;
import org.obnotec.tools.parser.model.RBDNonExponentialBlock;
import org.obnotec.tools.parser.model.RBDParallelBlock;
import org.obnotec.tools.parser.model.RBDSeriesBlock;

public class DRBDGraphicalModel {
	private RBDModel rbdModel;
	private Map<String, PairInt> paddings;
	private Map<String, ControlBlock> controlBlocks;
	private Map<String, BlockParameter> parameters;
	private Map<String, ControlBlockParameter> controlBlockParameters;
	/**
	 * These counters feed the generated ids with the b, s, p and control prefixes, and each is
	 * bumped after use, so the first new leaf is b200 and the first new parallel block is p100.
	 */
	private int blockCounter = 200, seriesCounter=200, parallelCounter=100, controlCounter=100;
	
	public DRBDGraphicalModel(RBDModel model) {
		this.rbdModel = model;
		paddings = new HashMap<String,PairInt>();
		controlBlocks = new HashMap<String, ControlBlock>();
		parameters = new HashMap<String, BlockParameter>();
	}	
	
	public Map<String, PairInt> getPaddings() {
		return paddings;
	}
	
	public void deleteBlock(String b) {
		rbdModel.deleteBlock(b);
	}
	
	@SuppressWarnings("unchecked")
	public void addParallelBlock(String b) {
		RBDModelBlock block = rbdModel.getBlock(b);
		RBDModelBlock parent = rbdModel.getBlock(b).getParent();
		int i;
		if (parent instanceof RBDParallelBlock) {
			RBDNonExponentialBlock reb = new RBDNonExponentialBlock("b" + blockCounter, NumericExpression.valueOf(1.0), NumericExpression.valueOf(1.0));
			((RBDParallelBlock) parent).getBlocks().add(reb);
			reb.setParent(parent);
			rbdModel.addBlock(reb);
			blockCounter++;
		}
		else if (parent instanceof RBDSeriesBlock) {
			RBDSeriesBlock rsb = (RBDSeriesBlock) parent;
			// pos stays -1 when b is not a direct child of the series, and the method then returns
			// before any counter moves.
			int pos = -1;
			for (i=0; i<rsb.getBlocks().size(); i++)
				if (b.equals(rsb.getBlocks().get(i).getId())) {
					pos = i;
					break;
				}
			if (pos == -1)
				return;
			RBDNonExponentialBlock reb = new RBDNonExponentialBlock("b" + blockCounter, NumericExpression.valueOf(1.0), NumericExpression.valueOf(1.0));
			blockCounter++;
			RBDParallelBlock res = new RBDParallelBlock("p" + parallelCounter);
			parallelCounter++;
			rbdModel.addBlock(reb);
			rbdModel.addBlock(res);
			res.addBlock(block); block.setParent(res);
			res.addBlock(reb); reb.setParent(res);
			// Replacing in place keeps b's position, so series [x, b, y] becomes [x, p100(b,
			// b200), y] on the first call.
			rsb.getBlocks().set(pos, res);
			res.setParent(parent);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void addSeriesBlock(String b) {
		RBDModelBlock block = rbdModel.getBlock(b);
		RBDModelBlock parent = rbdModel.getBlock(b).getParent();
		int i;
		if (parent instanceof RBDSeriesBlock) {
			RBDNonExponentialBlock reb = new RBDNonExponentialBlock("b" + blockCounter, NumericExpression.valueOf(1.0), NumericExpression.valueOf(1.0));
			((RBDSeriesBlock) parent).getBlocks().add(reb);
			reb.setParent(parent);
			rbdModel.addBlock(reb);
			blockCounter++;
		}
		else if (parent instanceof RBDParallelBlock) {
			RBDParallelBlock rpb = (RBDParallelBlock) parent;
			int pos = -1;
			for (i=0; i<rpb.getBlocks().size(); i++)
				if (b.equals(rpb.getBlocks().get(i).getId())) {
					pos = i;
					break;
				}
			if (pos == -1)
				return;
			RBDNonExponentialBlock reb = new RBDNonExponentialBlock("b" + blockCounter, NumericExpression.valueOf(1.0), NumericExpression.valueOf(1.0));
			blockCounter++;
			RBDSeriesBlock res = new RBDSeriesBlock("s" + seriesCounter);
			blockCounter++;seriesCounter++;
			rbdModel.addBlock(reb);
			rbdModel.addBlock(res);
			res.addBlock(block); block.setParent(res);
			res.addBlock(reb); reb.setParent(res);
			rpb.getBlocks().set(pos, res);
			res.setParent(parent);
		}
	}
	
	/**
	 * Ids run control100, control101 and so on. The id is written back into cb and used as its map
	 * key.
	 */
	public String addControlBlock(ControlBlock cb) {
		String id = "control" + controlCounter;
		controlCounter++;
		controlBlocks.put(id, cb);
		cb.setId(id);
		return id;
	}
	
	public List<ControlBlock> getControlBlocks() {
		// This is a new list, so adding to it does not register a block, and its order follows the
		// HashMap rather than the order of addition.
		return new ArrayList<ControlBlock>(controlBlocks.values()); 
	}
	
	public String convertToScript() {
		System.out.println(">>>>>" + controlBlocks);
		// Runs before rbdModel.toString so that the printed text carries the distributions stored
		// by updateBlockParameter.
		setBlockParameters();
		String baseModel = rbdModel.toString();
		// strip the closing brace so the control blocks can be appended inside the model
		baseModel = baseModel.replace("RBD Model", "DRBD Model").replace("\n}\n", "");
		baseModel = addControlBlocks(baseModel);
		// Restores the closing brace after the control block scripts.
		baseModel = baseModel + "\n}";
		return baseModel;
	}
	
	private String addControlBlocks(String baseModel) {
		String str = "";
		for (ControlBlock cbk: controlBlocks.values())
			str += cbk.toScript() + "\n";
		return baseModel + "\n\n" + str;
	}
	
	private void setBlockParameters() {
		for (String id: rbdModel.getBlocks().keySet())
		{
			if (!(rbdModel.getBlock(id) instanceof RBDNonExponentialBlock))
				continue;
			RBDNonExponentialBlock block = (RBDNonExponentialBlock) rbdModel.getBlock(id);
			setParameters(block);
		}
	}
	
	/**
	 * Replaces any earlier entry for the same id. The values reach the block only when
	 * convertToScript next runs.
	 */
	void updateBlockParameter(String id, DistributionParameter failure,  DistributionParameter repair) {
		BlockParameter b = new BlockParameter(failure, repair);
		parameters.put(id,b);
	}
	
	private void setParameters(RBDNonExponentialBlock block) {
		if (parameters.containsKey(block.getId())) {
			BlockParameter parameter = parameters.get(block.getId());
			block.setNonExpMTTF(parameter.getMttf().toDictionary());
			block.setNonExpMTTR(parameter.getMttr().toDictionary());
		} else {
			block.setMTTF(new NumberLiteral(1.0));
			block.setMTTR(new NumberLiteral(1.0));
		}
	}	

}
