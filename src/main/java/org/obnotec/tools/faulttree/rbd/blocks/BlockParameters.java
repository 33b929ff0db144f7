/*
 * Holds one block's editable settings: identity text, state, input type, the two random variate
 * generators, cached exponential rates, fault tree labels, Markov metrics, price and k/n counts.
 * Blocks fill it through the update methods and read it back to build or reconfigure themselves.
 * The stored rates are only recomputed from the generators when setExponentialValues runs, which
 * the constructor does once. Replacing a generator through its setter leaves the rates as they
 * were. clone rebuilds the nested objects so that the copy can be edited on its own.
 */
package org.obnotec.tools.faulttree.rbd.blocks;

import org.obnotec.tools.rbd.blocks.BlockState;
import org.obnotec.tools.rbd.blocks.RBDMarkovMetric;
import com.elteren.gui.JFrameDesdacTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabel;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class BlockParameters
{
	private String name,eventName, description;
	private int numberBlocks;
	/**
	 * Under TIME, generator attributes are read as mean times and turned into rates by taking the
	 * reciprocal. Under any other type they are read as rates directly.
	 */
	private InputParameter parameterType;
	private BlockState state;
	private FTLabel failureLabel = null, repairLabel = null;
	/**
	 * Cached values that are not tied to the generators. Only the constructor,
	 * setExponentialValues, the rate setters, clone and update(BlockExponential) write them.
	 */
	private double retailPrice, failureRate , repairRate;
	private RandomVariateGenerator failureRVGenerator, repairRVGenerator;
	private RBDMarkovMetric failureMarkovMetric = null, repairMarkovMetric = null;
	/**
	 * Zero in either field means the block is not k-out-of-n, which is how isKOutOfN decides.
	 */
	private int n, k;
	/**
	 * update(Block) sets this to true and clone copies it. Nothing else shown sets it except
	 * setUpdated.
	 */
	private boolean updated;
	
	/**
	 * isKooN sets n = k = 1 so that isKOutOfN reports true. The type is set to TIME before
	 * setExponentialValues, so the initial rates are reciprocals of the generators' first
	 * attribute.
	 */
	public BlockParameters(boolean isKooN)
	{
		this.failureRate = 0;
		this.repairRate = 0;
		
		this.n = 0;
		this.k = 0;
		
		if (isKooN)
			this.n = this.k = 1;
		
		this.updated = false;
		
		try
		{
			this.failureRVGenerator = new ExponentialRandomVariateGenerator();
			this.repairRVGenerator = new ExponentialRandomVariateGenerator();			
		}
		catch (Exception e)
		{
			
		}
		
		this.setState(BlockState.Default);
		this.setParameterType(InputParameter.TIME);
		setExponentialValues();
	}
	
	/**
	 * Labels, generator attributes and Markov metrics are rebuilt as new objects for the copy. Any
	 * exception is printed, and the copy is returned with only the fields set before the failure.
	 */
	@Override
	public BlockParameters clone()
	{
		// The copy is built with the same k-out-of-n flag, so it starts at n = k = 1 or 0/0. The
		// real counts overwrite these at the end. Its constructor rates, taken from default
		// generators, are replaced a few lines below.
		BlockParameters newBlock = new BlockParameters(isKOutOfN());
		
		try
		{
			newBlock.setName(this.getName());
			newBlock.setEventName(this.getEventName());
			newBlock.setDescription(this.getDescription());
			newBlock.setNumberBlocks(this.getNumberBlocks());
			newBlock.setParameterType(this.getParameterType());
			newBlock.setState(this.getState());
			if (this.getFailureLabel() != null)
				newBlock.setFailureLabel(new FTLabel(this.getFailureLabel().getName(),this.getFailureLabel().getValue()));
			if (this.getRepairLabel() != null)
				newBlock.setRepairLabel(new FTLabel(this.getRepairLabel().getName(),this.getRepairLabel().getValue()));
			
			newBlock.setRetailPrice(this.getRetailPrice());
			// Rates are copied explicitly, because storing the generators below never recomputes
			// them.
			newBlock.setFailureRate(this.failureRate);
			newBlock.setRepairRate(this.repairRate);
			
			// Keys carry over unchanged, but each value is reduced to its number. A provider of
			// any other kind becomes a plain DefaulRandomParameterProvider in the copy.
			Map<String, IRandomParameterProvider> originalMapFailureRVGAttributes = this.getFailureRVGenerator().getAttributes();
			Map<String, IRandomParameterProvider> newMapFailureRVG = new HashMap<String, IRandomParameterProvider>();
			for (Map.Entry<String, IRandomParameterProvider> entry: originalMapFailureRVGAttributes.entrySet())
				newMapFailureRVG.put(entry.getKey(), new DefaulRandomParameterProvider(entry.getValue().getParameterValue()));
			
			// newInstance needs an accessible no-argument constructor on the generator's class.
			// Only the attribute values carry over, each wrapped in a new
			// DefaulRandomParameterProvider.
			RandomVariateGenerator newFailureRVG = this.getFailureRVGenerator().getClass().newInstance();
			newFailureRVG.setAttributes(newMapFailureRVG);
			
			// The type argument has no effect in the setter, so the new generator is stored
			// exactly as built.
			newBlock.setFailureRVGenerator(newFailureRVG,parameterType);
			
			Map<String, IRandomParameterProvider> originalMapRepairRVGAttributes = this.getRepairRVGenerator().getAttributes();
			Map<String, IRandomParameterProvider> newMapRepairRVG = new HashMap<String, IRandomParameterProvider>();
			for (Map.Entry<String, IRandomParameterProvider> entry: originalMapRepairRVGAttributes.entrySet())
				newMapRepairRVG.put(entry.getKey(), new DefaulRandomParameterProvider(entry.getValue().getParameterValue()));
			
			RandomVariateGenerator newRepairRVG = this.getRepairRVGenerator().getClass().newInstance();
			newRepairRVG.setAttributes(newMapRepairRVG);
			
			newBlock.setRepairRVGenerator(newRepairRVG,parameterType);
			
			if (this.failureMarkovMetric != null)
			{
				 newBlock.setFailureMarkovMetric(new RBDMarkovMetric(this.failureMarkovMetric.getMetric(),this.failureMarkovMetric.getAnalysisType(),this.failureMarkovMetric.getTime()));
			}
			
			if (this.repairMarkovMetric != null)
			{
				newBlock.setRepairMarkovMetric(new RBDMarkovMetric(this.repairMarkovMetric.getMetric(),this.repairMarkovMetric.getAnalysisType(),this.repairMarkovMetric.getTime()));				
			}
			
			// These are set last, so they replace the 1/1 that the copy's constructor may have
			// set.
			newBlock.setN(this.n);
			newBlock.setK(this.k);
			newBlock.setUpdated(this.updated);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return newBlock;
	}
	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getEventName()
	{
		return eventName;
	}

	public void setEventName(String eventName)
	{
		this.eventName = eventName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String name)
	{
		this.description = name;
	}

	public InputParameter getParameterType()
	{
		return parameterType;
	}

	public void setParameterType(InputParameter parameterType)
	{
		this.parameterType = parameterType;
	}

	public BlockState getState()
	{
		return state;
	}

	public void setState(BlockState state)
	{
		this.state = state;
	}
	
	public int getK()
	{
		return k;
	}

	public void setK(int k)
	{
		this.k = k;
	}

	public int getN() 
	{
		return n;
	}

	public void setN(int n)
	{
		this.n = n;
	}
	
	public boolean isUpdated()
	{
		return updated;
	}

	public FTLabel getFailureLabel()
	{
		return failureLabel;
	}

	public void setFailureLabel(FTLabel failureLabel)
	{
		this.failureLabel = failureLabel;
	}
	
	public FTLabel getRepairLabel()
	{
		return repairLabel;
	}

	public void setRepairLabel(FTLabel repairLabel)
	{
		this.repairLabel = repairLabel;
	}
	
	public void setUpdated(boolean isEdited)
	{
		this.updated = isEdited;
	}

	public int getNumberBlocks()
	{
		return numberBlocks;
	}

	public void setNumberBlocks(int numberBlocks)
	{
		this.numberBlocks = numberBlocks;
	}
	
	public double getRetailPrice()
	{
		return retailPrice;
	}

	public void setRetailPrice(double retailPrice)
	{
		this.retailPrice = retailPrice;
	}
	
	public double getFailureRate()
	{
		return failureRate;
	}

	public void setFailureRate(double failureRate)
	{
		this.failureRate = failureRate;
	}
	
	public double getRepairRate()
	{
		return repairRate;
	}

	public void setRepairRate(double repairRate)
	{
		this.repairRate = repairRate;
	}

	public RandomVariateGenerator getFailureRVGenerator()
	{
		return failureRVGenerator;
	}
	
	public void setFailureRVGenerator(RandomVariateGenerator rvgParam,InputParameter inputParameter)
	{
		// The TIME branch does nothing, so the generator is stored as given and failureRate is
		// left unchanged.
		if (inputParameter.equals(InputParameter.TIME))
		{
		}
		
		this.failureRVGenerator = rvgParam;
	}

	/**
	 * Replaces each attribute with its reciprocal. Example: a mean time of 1000 becomes a rate of
	 * 0.001.
	 */
	private void convertTimeToRate(RandomVariateGenerator rvgParam)
	{
		for (String key : rvgParam.getAttributes().keySet())
		{
			// The division is done in double, so an attribute of 0 becomes Infinity rather than
			// throwing.
			double rate = 1.0 / rvgParam.getAttributes().get(key).getParameterValue();
			
			rvgParam.getAttributes().put(key,new DefaulRandomParameterProvider(rate));
		}
	}

	public RandomVariateGenerator getRepairRVGenerator()
	{
		return repairRVGenerator;
	}

	public void setRepairRVGenerator(RandomVariateGenerator rvgParam,InputParameter inputParameter)
	{
		// As on the failure side, this branch is empty, so the type never changes how the
		// generator is stored.
		if (inputParameter.equals(InputParameter.TIME))
		{
		}
			
		this.repairRVGenerator = rvgParam;
	}

	public RBDMarkovMetric getFailureMarkovMetric()
	{
		return failureMarkovMetric;
	}

	public void setFailureMarkovMetric(RBDMarkovMetric failureMarkovMetric)
	{
		this.failureMarkovMetric = failureMarkovMetric;
	}

	public RBDMarkovMetric getRepairMarkovMetric()
	{
		return repairMarkovMetric;
	}

	public void setRepairMarkovMetric(
			RBDMarkovMetric repairMarkovMetric)
	{
		this.repairMarkovMetric = repairMarkovMetric;
	}
	
	public boolean isExponential()
	{
		// A null generator fails instanceof, so a missing generator makes the parameters
		// non-exponential. In that case the k-out-of-n and hierarchical blocks build a
		// BlockHierarchicalSPN.
		return this.failureRVGenerator instanceof ExponentialRandomVariateGenerator && this.repairRVGenerator instanceof ExponentialRandomVariateGenerator;
	}

	/**
	 * True only when both k and n are nonzero.
	 */
	public boolean isKOutOfN()
	{
		// The constructor's isKooN flag gives 1/1, which counts, and the default gives 0/0, which
		// does not. A k of 2 with n of 0 also reports false.
		return (this.getK() != 0 && this.getN() != 0);
	}

	@Override
	public String toString()
	{
		// Both generators must be non-null, because their attribute maps are printed.
		return 	"failureRate: " + this.failureRate + "\n" +
				"repairRate: " + this.repairRate + "\n" +
				"failureLabel: " + this.getFailureLabel() + "\n" +
				"repairLabel: " + this.getRepairLabel() + "\n" + 
				"rvgFailure: " + this.getFailureRVGenerator().getAttributes().toString() + "\n" +
				"rvgRepair: " + this.getRepairRVGenerator().getAttributes().toString() + "\n" +
				"retailPrice: " + this.getRetailPrice() + "\n" +
				"numberBlocks: " + this.getNumberBlocks() + "\n" +
				"paramType: " + this.getParameterType() + "\n" +
				"state: " + this.getState() + "\n" +
				"edited: " + this.isUpdated() + "";
	}

	public String getHint()
	{
		// "&#10;" separates lines in the hint text. A missing event name prints as empty rather
		// than "null".
		String hint = "Event ID: " + getName() + "&#10;Event Name: " + (getEventName() != null ? getEventName() : "") + "&#10;Param Type: " + this.getParameterType() + "&#10;State: " + this.getState() + "&#10;"+
				"rvgFailure: " + this.getFailureRVGenerator().getName() + " " + this.getFailureRVGenerator().getAttributes().toString() + "&#10;" +
				"rvgRepair: " + this.getRepairRVGenerator().getName() + " " + this.getRepairRVGenerator().getAttributes().toString() + "&#10;" +
				"Price: " + this.getRetailPrice() + "&#10;";
		
		// The description is added only when it has a non-blank character. Its line breaks are
		// flattened to spaces before Util.breakString splits it with the same separator.
		if ((this.getDescription() !=null) && (!this.getDescription().trim().equalsIgnoreCase("")))
			hint += Util.breakString("Description: " + this.getDescription().replaceAll("\r\n|\r|\n", " "),"&#10;",10,50);

		return hint;
	}
	
	public void update(Block block)
	{
		// Marks the parameters as edited before copying. The price always comes from
		// block.computeCosts(), whatever the block type.
		this.updated = true;
		// A BlockHierarchicalSPN passes the BlockExponential test and is handled by the
		// exponential overload. BlockKOutOfN does not extend BlockExponential, so at most one
		// branch runs. Any other block type updates only the price and the flag.
		retailPrice = block.computeCosts();
		
		if (block instanceof BlockExponential)
			update((BlockExponential)block);
		
		if (block instanceof BlockKOutOfN)
			update((BlockKOutOfN)block);
	}
	
	public void update(BlockExponential block)
	{
		// The labels are shared with the block rather than copied, unlike in clone, so later edits
		// to a label object show on both sides.
		this.failureLabel = block.getrBDLabelFailure();
		this.repairLabel = block.getrBDLabelRepair();

		this.failureRate = block.getFailureRate();
		this.repairRate = block.getRepairRate();
	}
	
	public void update(BlockKOutOfN block)
	{
		// Counts copied from an invalid k-out-of-n block are 0, which makes isKOutOfN report false
		// afterwards.
		this.k = block.getK();
		this.n  = block.getN();
		
		// The inner block must be a BlockExponential, or the cast throws ClassCastException.
		update((BlockExponential)block.getBlock());
	}
	
	/**
	 * Reads only the first value in each attribute map's iteration order. Under TIME that value is
	 * a mean time, so 500 gives a rate of 0.002. Otherwise it is used as the rate itself.
	 */
	public void setExponentialValues()
	{
		// An empty attribute map makes get(0) throw. The catch swallows this and leaves the
		// previous rate, for example 0 from the constructor. Under TIME, a first value of 0 gives
		// an Infinity rate instead of an exception.
		List<IRandomParameterProvider> parameter = new ArrayList<IRandomParameterProvider>(this.failureRVGenerator.getAttributes().values());

		try
		{
			if (parameterType.equals(InputParameter.TIME))
				this.failureRate = 1.0 /parameter.get(0).getParameterValue(); 
			else 
				this.failureRate = parameter.get(0).getParameterValue();
		}
		catch (Exception e)
		{
			// The caught exception is dropped whether or not a Markov metric is set, so
			// failureRate simply keeps its earlier value.
			if (this.failureMarkovMetric != null)
			{
			}
		}
		
		 // The repair side repeats the failure steps on its own map. A failure on one side does
		 // not stop the other from being computed.
		 parameter = new ArrayList<IRandomParameterProvider>(this.repairRVGenerator.getAttributes().values());
		try
		{			
			if (parameterType.equals(InputParameter.TIME))
				this.repairRate = 1.0 / parameter.get(0).getParameterValue();
			else 
				this.repairRate = parameter.get(0).getParameterValue();
		}
		catch (Exception e)
		{
			if (this.repairMarkovMetric != null)
			{
			}
		}
		
	}
	
	/**
	 * Searches the current project's label set with a probe label of value 0.0. Returns null when
	 * nothing matches.
	 */
	public static FTLabel getLabel(String text)
	{
		// Reaches the label set through the application singleton, so a project with a fault tree
		// must be loaded before this is called.
		ArrayList<FTLabel> labels = JFrameDesdacTool.getInstance().getProjectDesdac().getAppFT().getLabelSet().getLabels();

		// indexOf returns the first label that FTLabel.equals matches against the probe, so
		// duplicates after it are never returned.
		int index = labels.indexOf(new FTLabel(text,0.0));
		
		return (index>=0 ? labels.get(index) : null);
	}
}
