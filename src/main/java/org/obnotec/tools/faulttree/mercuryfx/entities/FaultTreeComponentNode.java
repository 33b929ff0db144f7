/*
 * Models a basic event leaf of a fault tree. Each instance takes the next name from a class-wide
 * counter (e1, e2, …) and owns a BlockParameters object carrying the same name. Those parameters
 * drive the JSON-like text written by getJson, the filled check in isFilled, and the edited
 * checks. Cloning builds a fresh node, so the clone draws a new name and its copied parameters are
 * renamed to match. The counter is static and shared by every instance, so restartIndex or
 * adjustIndex must be called before building a tree whose names should start from a known value.
 */
package org.obnotec.tools.faulttree.mercuryfx.entities;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.faulttree.rbd.blocks.BlockParameters;
import org.obnotec.tools.rbd.blocks.BlockState;
import org.obnotec.tools.faulttree.rbd.blocks.InputParameter;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabel;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

//Component Node
public class FaultTreeComponentNode extends FaultTreeNode
{
	/**
	 * Holds the last number handed out; each constructor pre-increments it, so after restartIndex
	 * the next node is named e1.
	 */
	private static int index = 0;
	/**
	 * Each constructor and clone keep this object's name equal to the node's name.
	 */
	private BlockParameters blockParameters;
	
	public static void adjustIndex(int newValue){
		index = newValue;
	}
	
	public FaultTreeComponentNode(){
		this.setType(Gate.COMPONENT);
		this.setIsLeaf(true);
		this.setName("e"+ (++index));
		this.setFilled(false);
		
		// Every constructor creates BlockParameters(false) and copies the freshly assigned node
		// name into it, so the node and its parameters share one name.
		BlockParameters parameters = new BlockParameters(false);
		parameters.setName(this.getName());
		this.blockParameters = parameters;
	}
	
	@Deprecated
	public FaultTreeComponentNode(FaultTreeNode parent){
		this.setType(Gate.COMPONENT);
		this.setIsLeaf(true);
		setName("e"+ (++index));
		setParent(parent);
		this.setFilled(false);
		
		BlockParameters parameters = new BlockParameters(false);
		parameters.setName(this.getName());
		this.blockParameters = parameters;
	} 

	@Deprecated
	public FaultTreeComponentNode(String description, boolean filled){
		this.setType(Gate.COMPONENT);
		this.setIsLeaf(true);
		setName("e"+ (++index));
		setDescription(description);
		this.setFilled(filled);
		
		BlockParameters parameters = new BlockParameters(false);
		parameters.setName(this.getName());
		this.blockParameters = parameters;
	}
	
	public FaultTreeComponentNode(String description) {
		this.setType(Gate.COMPONENT);
		this.setIsLeaf(true);
		setName("e"+ (++index));
		setDescription(description);
		this.setFilled(false);
		
		BlockParameters parameters = new BlockParameters(false);
		parameters.setName(this.getName());
		this.blockParameters = parameters;
	}
	
	public static void restartIndex(){
		index=0;
	}
	
	@Override
	public FaultTreeNode clone(FaultTreeNode parent)
	{
		List<FaultTreeNode> childrenClones = new ArrayList<FaultTreeNode>();

		// The no-argument constructor increments the shared counter, so the clone gets a new name:
		// cloning e3 while the counter is 7 yields e8.
		FaultTreeComponentNode n = new FaultTreeComponentNode();
	    n.setParent(parent);
	    n.setIsLeaf(this.isLeaf());
	    n.setType(this.getType());
	    n.setEventName(this.getEventName());
	    n.setDescription(this.getDescription());
	    n.setIsRoot(this.isRoot());
	    n.setChildren(childrenClones);
	    // The cloned parameters still carry the source's name, so they are renamed to the clone's
	    // name straight after.
	    n.blockParameters = this.getBlockParameters().clone();
	    n.blockParameters.setName(n.getName());
	    // this.isFilled() runs the override below, so for exponential parameters the copied flag
	    // is the parameter-based result rather than the stored one.
	    n.setFilled(this.isFilled());
	 
	    // Children are cloned with the new node as their parent and go into the list already
	    // attached to it.
	    if(this.getChildren()!=null && getChildren().size() > 0)
	    {
	    	for (int i = 0; i < this.getChildren().size(); i++) {
	    		childrenClones.add(this.getChildren().get(i).clone(n));
	    	}
	    }
	    
	    return n;
	}
	
	@Override
	public String getJson() {
		// Builds one object of a JavaScript-style literal; nested children are appended inline,
		// and every object ends with a comma.
		StringBuilder sb = new StringBuilder();
		sb.append("{\n");
		sb.append(getString("name", this.getName()));	
		sb.append(getString("isRoot", this.isRoot()));
		sb.append(getString("isFilled", this.isFilled()));
		sb.append(getString("type", this.getType().toString().toLowerCase()));
		// Parameter fields are written only for an exact FaultTreeComponentNode whose type is
		// still COMPONENT, not for subclasses.
		if (this.getType() == Gate.COMPONENT && this.getClass() == FaultTreeComponentNode.class) {
			if (this.blockParameters != null) {
				sb.append(getString("eventName", this.blockParameters.getEventName() != null ? this.blockParameters.getEventName() : ""));
				sb.append(getString("description", this.blockParameters.getDescription() != null ? this.blockParameters.getDescription() : ""));
				sb.append(getString("parameterType", this.blockParameters.getParameterType() != null ? this.blockParameters.getParameterType().toString() : ""));
				sb.append(getString("state", this.blockParameters.getState() != null ? this.blockParameters.getState().toString() : ""));
				sb.append(getString("failureD", this.blockParameters.getFailureRVGenerator() != null ? this.blockParameters.getFailureRVGenerator().getName() : ""));
				sb.append(getString("repairD", this.blockParameters.getRepairRVGenerator() != null ? this.blockParameters.getRepairRVGenerator().getName() : ""));
				// RATES writes the label value or the raw rates; TIME writes mean times as 1/rate
				// rounded to two decimals; other types write an unrounded 1/rate, and only when
				// the rate is positive.
				if (this.blockParameters.getParameterType() == InputParameter.RATES) {
					FTLabel failureLabel = this.blockParameters.getFailureLabel();
					String meanFailureValueString = "";
					if (failureLabel != null) {
						meanFailureValueString = String.valueOf(failureLabel.getValue());
					} else {
						meanFailureValueString = String.valueOf(this.blockParameters.getFailureRate());
					}
					// Trims a trailing ".0", so "5.0" becomes "5", while "0.25" and "1.0E-4" are
					// kept because the first ".0" is not at the end.
					if (meanFailureValueString.indexOf(".0") == meanFailureValueString.length() - 2) {
						meanFailureValueString = meanFailureValueString.substring(0, meanFailureValueString.length() - 2);
					}
					sb.append(getString("meanFailureValue", meanFailureValueString));
					FTLabel repairLabel = this.blockParameters.getRepairLabel();
					double meanRepairValue = 0;
					if (repairLabel != null) {
						meanRepairValue = repairLabel.getValue();
					} else {
						meanRepairValue = this.blockParameters.getRepairRate();
					}
					String meanRepairValueString = String.valueOf(meanRepairValue);
					if (meanRepairValueString.indexOf(".0") == meanRepairValueString.length() - 2) {
						meanRepairValueString = meanRepairValueString.substring(0, meanRepairValueString.length() - 2);
					}
					sb.append(getString("meanRepairValue", meanRepairValueString));
				} else if (this.blockParameters.getParameterType() == InputParameter.TIME) {
					FTLabel failureLabel = this.blockParameters.getFailureLabel();
					double meanFailureValue = 0;
					if (failureLabel != null) {
						meanFailureValue = failureLabel.getValue();
					} else if (this.blockParameters.getFailureRate() > 0) {
						meanFailureValue = 1 / this.blockParameters.getFailureRate();
					}
					// Rounds to two decimals: a rate of 0.003 gives 333.333...,
					// Math.round(33333.33) is 33333, and dividing by 100 gives 333.33.
					meanFailureValue = (double)Math.round(meanFailureValue * 100) / 100;
					String meanFailureValueString = String.valueOf(meanFailureValue);
					if (meanFailureValueString.indexOf(".0") == meanFailureValueString.length() - 2) {
						meanFailureValueString = meanFailureValueString.substring(0, meanFailureValueString.length() - 2);
					}
					sb.append(getString("meanFailureValue", meanFailureValueString));
					FTLabel repairLabel = this.blockParameters.getRepairLabel();
					double meanRepairValue = 0;
					if (repairLabel != null) {
						meanRepairValue = repairLabel.getValue();
					} else if (this.blockParameters.getRepairRate() > 0) {
						meanRepairValue = 1 / this.blockParameters.getRepairRate();
					}
					meanRepairValue = (double)Math.round(meanRepairValue * 100) / 100;
					String meanRepairValueString = String.valueOf(meanRepairValue);
					if (meanRepairValueString.indexOf(".0") == meanRepairValueString.length() - 2) {
						meanRepairValueString = meanRepairValueString.substring(0, meanRepairValueString.length() - 2);
					}
					sb.append(getString("meanRepairValue", meanRepairValueString));
				} else {
					if (this.blockParameters.getFailureRate() > 0)
						sb.append(getString("meanFailureValue", String.valueOf(1 / this.blockParameters.getFailureRate())));
					if (this.blockParameters.getRepairRate() > 0)
						sb.append(getString("meanRepairValue", String.valueOf(1 / this.blockParameters.getRepairRate())));
				}
				sb.append(getString("failureRate", String.valueOf(this.blockParameters.getFailureRate())));
				sb.append(getString("repairRate", String.valueOf(this.blockParameters.getRepairRate())));
				sb.append(getString("retailPrice", this.blockParameters.getRetailPrice()));
				// Reported as Exponential only when the parameters are exponential and a positive
				// failure rate is set.
				sb.append(getString("isExponential", this.blockParameters.isExponential() && this.blockParameters.getFailureRate() > 0 ? "Exponential" : "Non-Exponential"));
				sb.append(getString("hint", this.blockParameters.getHint()));
			}
			
			sb.append("'className': 'pipeline1',\n");
		}
		// Children are written after the node's own fields, each by its own getJson, inside a
		// children array.
		if (this.children != null && this.children.size() > 0) {
			sb.append("'className': 'product-dept',\n");
			sb.append("'children': [\n");
			for(FaultTreeNode node : this.children) {
				sb.append(node.getJson());
			}
			sb.append("]\n");
		}
		sb.append("},\n\n");
		return sb.toString();
	}
	
	/**
	 * True as soon as any field differs from what this check treats as untouched: blank event name
	 * and description, zero price, TIME parameter type, Default state, and not filled.
	 */
	public boolean isEdited() {
		return (this.getEventName() != null && !this.getEventName().trim().equalsIgnoreCase("")) ||
				(this.getDescription() != null && !this.getDescription().trim().equalsIgnoreCase("")) ||
				(this.getBlockParameters().getRetailPrice() != 0) ||
				(this.getBlockParameters().getParameterType() != InputParameter.TIME) ||
				(this.getBlockParameters().getState() != BlockState.Default) ||
				this.isFilled();
	}

	@Override
	public boolean isFilled() {
		// For exponential parameters, filled is derived from the parameters and the stored flag is
		// ignored; otherwise the flag set through setFilled is returned.
		if (this.getBlockParameters().isExponential()) {
			BlockParameters param = this.getBlockParameters();
			// Stays -1 when the generator or its "Mean delay" attribute fails; the
			// exception is swallowed so the check below reads this as unset.
			double meanRepairTime = -1;
			try {
				meanRepairTime = param
					.getRepairRVGenerator()
					.getAttributes()
					.get("Mean delay").getParameterValue();
			}
			catch (Exception err) {}
			double meanFailureTime = -1;
			try {
				meanFailureTime = param
					.getFailureRVGenerator()
					.getAttributes()
					.get("Mean delay").getParameterValue();
			}
			catch (Exception err) {}
			double failureRate = param.getFailureRate();
			double repairRate = param.getFailureRate();
			// RATES and TIME count as filled when either generator reports a positive mean delay;
			// for example, repair 0 with failure 100 is filled.
			if (param.getParameterType() == InputParameter.RATES || 
				param.getParameterType() == InputParameter.TIME) {
				return meanRepairTime > 0 || meanFailureTime > 0;
			} else if (param.getParameterType() == InputParameter.AVAILABILITY) {
				return failureRate > 0; 
			} else if(param.getParameterType() == InputParameter.RELIABILITY) {
				return repairRate > 0;
			} else
			{
				// Any other parameter type reads as not filled.
				return false;
			}
		} else {
			return super.isFilled();
		}
	}

	public void setBlockParameters(BlockParameters bParameters) {
		this.blockParameters = bParameters;
		// Marks the node filled, though isFilled ignores this flag when the parameters are
		// exponential.
		this.setFilled(true);
	}

	public BlockParameters getBlockParameters() {
		return this.blockParameters;
	}

	public boolean isBlockHasReliabilityEdited() {		
		// Both checks read the generators directly from the current parameters.
		return this.hasParamEdited(this.blockParameters.getFailureRVGenerator());
	}

	public boolean isBlockHasMaintainabilityEdited() {
		return this.hasParamEdited(this.blockParameters.getRepairRVGenerator());
	}
	
	/**
	 * True if any attribute value is non-zero; a generator with no attributes counts as unedited.
	 */
	private boolean hasParamEdited(RandomVariateGenerator rvg){
		for (IRandomParameterProvider param : rvg.getAttributes().values()) {
			if(param.getParameterValue() != 0.0){
				return true;
			}
		}
		return false;
	}
}
