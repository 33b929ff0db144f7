package org.obnotec.tools.faulttree.rbd.blocks;

import org.obnotec.tools.rbd.blocks.BlockState;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.SystemsFunction;

/**
 * Block class implementation
 */
public abstract class Block implements Serializable {

	protected String name;
	protected Block fatherBlock;
	/**
	 * Starts as Default. setState(BlockState) accepts null, so a null state must be read as
	 * Default, as getState and isFailed do.
	 */
	private BlockState bState = BlockState.Default;
	@Deprecated
	private String state;
	/**
	 * Null until setCuts and setPaths are called. These are kept apart from the abstract
	 * getMinimalCuts and getMinimalPaths.
	 */
	private MinimalCut[] minCuts;
	private MinimalPath[] minPaths;
	private String description;

	/**
	 * Constructor
	 *
	 * @param name
	 */
	public Block(String name) {
		// Only the name is set. Father, cuts, paths and description stay null, and the state is
		// Default.
		this.name = name;
	}

	/**
	 * Get Block name
	 *
	 * @return
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Set block name
	 *
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Set father block ( the block that conteins this block...)
	 *
	 * @param father
	 */
	public void setFatherBlock(Block father) {
		this.fatherBlock = father;
	}

	/**
	 * Get father block
	 *
	 * @return
	 */
	public Block getFatherBlock() {
		return this.fatherBlock;
	}

	/**
	 * Get block reliability at time t (hours)
	 *
	 * @param t
	 *            (time in hours)
	 * @return reliability
	 */
	abstract public double calculateReliability(double t);
	/**
	 * Get block reliability at time t as a BigDecimal; returns null by default
	 * @param t
	 * @return
	 */
	public BigDecimal calculateReliability2(double t) {
		// Subclasses that do not override this return null, so callers must check before use.
		return null;
	}

	/**
	 * Return a set of parameters that are edited. (only the names or ids)
	 *
	 * @return
	 */
	abstract public Set<InputParameter> getEditedParameters();

	/**
	 * Get block mean time to failure (hours)
	 *
	 * @deprecated
	 * @return
	 */
	@Deprecated
	abstract public double calculateMeanTimeToFailure();

	/**
	 * Get block Coeficients for mean time too failure (hours)
	 *
	 * @return
	 */
	abstract public Coeficient[] getCoeficientsMeanTimeToFailure();

	/**
	 * Get block mean time to repair (hours)
	 *
	 * @return
	 */
	abstract public double calculateMeanTimeToRepair();

	/**
	 * Get block availability at time t (hours)
	 *
	 * @param t
	 * @return
	 */
	abstract public double calculateAvailability(double t);

	/**
	 * Check if the block reliability parameters were edited
	 *
	 * @return
	 */
	abstract public boolean isBlockHasReliabilityEdited();

	/**
	 * Check if the block maintenance parameters were edited
	 *
	 */
	abstract public boolean isBlockHasMaintainabilityEdited();

	/**
	 * Update the JTree with some blocks
	 *
	 * @param node
	 */
	abstract public void updateJTree(DefaultMutableTreeNode node);

	/**
	 * Copy block from another
	 *
	 * @param from
	 */
	abstract public void copy(Block from);

	/**
	 * Get block minimal paths
	 *
	 * @return
	 */
	abstract public MinimalPath[] getMinimalPaths();

	/**
	 * Get block minimal cuts
	 *
	 * @return
	 */
	abstract public MinimalCut[] getMinimalCuts();

	/**
	 * Get the number of paths that cross the block
	 *
	 * @return
	 */
	abstract public int getNumberOfPaths();

	/**
	 * Get the number of cuts that the block is part of
	 *
	 * @return
	 */
	abstract public int getNumberOfCuts();

	/**
	 * Clean paths and cuts data ...
	 *
	 */
	abstract public void cleanPathsAndCuts();

	/**
	 * Calculate costs (maintenance costs + initial costs)...
	 *
	 * @return
	 */
	abstract public double computeCosts();

	/**
	 * Get block cuts
	 *
	 * @return
	 */
	public MinimalCut[] getCuts() {
		// Returns the stored array itself, so changes made by the caller show up in this block.
		return this.minCuts;
	}

	/**
	 * Set block cuts
	 *
	 * @param cuts
	 */
	public void setCuts(MinimalCut[] cuts) {
		this.minCuts = cuts;
	}

	/**
	 * Set block state
	 *
	 * @param state
	 */
	abstract public void setState(Block state);

	/**
	 * Get structural function of the system
	 *
	 * @return
	 */
	abstract public String getStructuralFunction();

	/**
	 * Calculate the System Esrtuctural Logic
	 *
	 * @param func
	 * @return
	 */
	abstract public int calculateStructuralFunction(SystemsFunction func);

	/**
	 * Get the logic function of the system
	 *
	 * @return
	 */
	abstract public String getLogicFunction();

	/**
	 * Calculate the System Logic
	 *
	 * @param func
	 * @return
	 */
	abstract public boolean calculateLogicFunction(SystemsFunction func);

	/**
	 * Return name
	 */
	@Override
	public String toString() {
		// A block with a null name gives a null string here.
		return this.getName();
	}

	/**
	 * Get block state (Default when not set)
	 *
	 * @return
	 */
	public BlockState getState() {
		if (this.bState != null)
			return this.bState;
		else
			return BlockState.Default;
	}

	/**
	 * Set some BlockState
	 *
	 * @param state
	 */
	public void setState(BlockState state) {
		// Overloads the abstract setState(Block). This one only stores the enum value, null
		// included.
		this.bState = state;
	}

	/**
	 * Set this block as failed
	 */
	public void setStateBroken() {
		this.bState = BlockState.Failed;
	}

	/**
	 * Set this block as working
	 */
	public void setStateWorking() {
		this.bState = BlockState.Working;
	}

	/**
	 * Set this block to the default state
	 */
	public void setStateDefault() {
		this.bState = BlockState.Default;
	}

	/**
	 * Check if this block is failed
	 *
	 * @return
	 */
	public boolean isFailed() {
		if (this.bState != null)
			return this.bState.equals(BlockState.Failed);
		else
			return false;
	}

	/**
	 * Get Block filtered paths
	 *
	 * @return
	 */
	public MinimalPath[] getPaths() {
		return this.minPaths;
	}

	/**
	 * Set block filtered paths
	 *
	 * @param minPaths
	 */
	public void setPaths(MinimalPath[] minPaths) {
		this.minPaths = minPaths;
	}

	/**
	 * Check if the current name exists in this blocks sub-leafs
	 *
	 * @param name
	 * @return
	 */
	abstract public boolean contains(String name);

	/**
	 * Return block parameters record
	 *
	 * @return
	 */
	abstract public BlockParameters getBlockParameters();

	/**
	 * Set block parameters record
	 */
	abstract public void setBlockParameters(BlockParameters params);

	/**
	 * Called by toJSON once the common fields are set. Subclasses put their own fields into that
	 * same object.
	 */
	protected abstract void loadJSON(JSONObject object) throws JSONException;

	public JSONObject toJSON() {
		// Fields shared by all blocks are written first, then loadJSON adds the subclass fields.
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", this.name);
			// Only the father's name is written, and only when a father is set, so the parent's
			// own fields never enter this object.
			if (this.fatherBlock != null)
				obj.put("fatherBlock", this.fatherBlock.name);
			obj.put("bState", this.getState().toString());

			this.loadJSON(obj);/////fazer json casting no tipo especifico
		} catch (Exception e) {
			// Any failure is printed, and the partly filled object is still returned, never null.
			e.printStackTrace();
		}
		return obj;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
