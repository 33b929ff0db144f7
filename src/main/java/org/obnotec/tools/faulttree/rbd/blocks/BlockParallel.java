/*
 * Models a parallel group in a reliability block diagram, where the group works while any child
 * block works. Reliability and availability combine the children as one minus the product of their
 * failure chances. Mean time to failure uses a harmonic series when all children match, and
 * inclusion-exclusion otherwise. Minimal paths are the children's paths put together, while
 * minimal cuts are the cross product of the children's cuts. That cut result is cached through the
 * inherited getCuts and setCuts until cleanPathsAndCuts clears it. Structural and logic functions
 * recurse into the children, and loadJSON writes the type and the child names.
 */
package org.obnotec.tools.faulttree.rbd.blocks;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.Util.CoeficientsOperation;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.faulttree.rbd.graphrbd.GraphViewRBDFT;

public class BlockParallel extends BlockChain implements Serializable
{
	public BlockParallel(String name)
	{
		super(name);
	}
	
	public void addBlockSeries(BlockSeries block)
	{
		return;
	}

	/**
	 * Example: children at 0.9 and 0.8 give 1 - 0.1*0.2 = 0.98. A time of zero or less returns 1
	 * without asking the children. With no children and a positive time, the result is 0.
	 */
	public double calculateReliability(double time)
	{
		double reliabilityTemp = 1;

		if (time > 0)
		{
			for (int i = 0; i < this.blocks.size(); i++)
				reliabilityTemp *= (1.0 - blocks.get(i).calculateReliability(time));

			return (1.0 - reliabilityTemp);
		}
		else
			return 1;
	}

	@Override
	public double calculateAvailability(double time)
	{
		double availabilityTemp = 1;

		// Same rule as reliability: children at 0.95 and 0.9 give 1 - 0.05*0.1 = 0.995.
		if (time > 0)
		{
			for (int i = 0; i < this.blocks.size(); i++)
				availabilityTemp *= (1.0 - blocks.get(i).calculateAvailability(time));

			return 1.0 - availabilityTemp;
		}
		else
			return 1;
	}

	public double calculateMeanTimeToFailure()
	{
		double tempMTTF = 0.0, mttf = 0.0;

		// Needs at least one child, since get(0) throws on an empty list. A single child returns
		// its own value.
		tempMTTF = blocks.get(0).calculateMeanTimeToFailure();
		if (blocks.size() == 1)
			return tempMTTF;


		boolean isEqual = true;

		for (int i = 0; i < this.blocks.size(); i++)
			if (blocks.get(i).calculateMeanTimeToFailure() != tempMTTF)
			{
				isEqual = false;
				// Setting i to the size ends the loop at the first mismatch.
				i = blocks.size();
			}

		// Unequal values use inclusion-exclusion over every subset of children, each subset adding
		// or subtracting 1 over its summed rates. Example for 100 and 200: 100 + 200 - 1/(1/100 +
		// 1/200) = 233.33.
		if (!isEqual)
		{
			double[] rates = new double[blocks.size()];
			for (int i = 0; i < blocks.size(); i++)
				rates[i] = 1.0 / blocks.get(i).calculateMeanTimeToFailure();
			tempMTTF = 0;
			// Each bit of mask picks one child, so the loop visits all 2^n - 1 non-empty subsets.
			for (long mask = 1; mask < (1L << rates.length); mask++)
			{
				double rateSum = 0;
				for (int j = 0; j < rates.length; j++)
					if ((mask & (1L << j)) != 0)
						rateSum = rateSum + rates[j];
				tempMTTF = tempMTTF + (Long.bitCount(mask) % 2 == 1 ? 1 : -1) / rateSum;
			}
		}
		else
		{
			// Equal values give m*(1 + 1/2 + ... + 1/n). For example, three children at 100 give
			// 100 + 50 + 33.33 = 183.33.
			double partialMTTF = tempMTTF;

			for (int i = 1; i < blocks.size(); i++)
				tempMTTF += partialMTTF / (i + 1);
		}

		return tempMTTF;
	}

	/**
	 * Compares the failure rates of neighbouring children. It returns true for zero or one child.
	 */
	private boolean allBlocksWithIdenticalRepairValue(ArrayList<Block> blocks)
	{
		double failureRate = 0, failureRate2 = 0;

		for (int i = 0; i < blocks.size() - 1; i++)
		{
			failureRate = 1 / blocks.get(i).calculateMeanTimeToFailure();
			failureRate2 = 1 / blocks.get(i + 1).calculateMeanTimeToFailure();

			if (failureRate != failureRate2)
				return false;
		}

		return true;
	}

	public void copy(Block block)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Coeficient[] getCoeficientsMeanTimeToFailure()
	{
		Coeficient[] temp = null;

		if (blocks.size() == 2)
		{
			// For coefficient sets a and b this forms a + b - a*b. With any other number of
			// children, temp stays null.
			temp = CoeficientsOperation.add(blocks.get(0).getCoeficientsMeanTimeToFailure(), blocks.get(1).getCoeficientsMeanTimeToFailure());
			temp = CoeficientsOperation.add(temp,
					CoeficientsOperation.minus(CoeficientsOperation.multiply(blocks.get(0).getCoeficientsMeanTimeToFailure(), blocks.get(1)
							.getCoeficientsMeanTimeToFailure())));

		}
		return temp;
	}

	public MinimalPath[] getMinimalPaths()
	{
		// The array is sized by the sum of the children's path counts, and each child's paths are
		// copied in child order.
		MinimalPath[] minPaths = new MinimalPath[getNumberOfPaths()];

		int iterator = 0;
		for (int i = 0; i < blocks.size(); i++)
		{
			if (blocks.get(i).getNumberOfPaths() == 1)
				minPaths[iterator++] = blocks.get(i).getMinimalPaths()[0];
			else
				for (int k = 0; k < blocks.get(i).getNumberOfPaths(); k++)
					minPaths[iterator++] = blocks.get(i).getMinimalPaths()[k];
		}
		return minPaths;
	}

	public int getNumberOfPaths()
	{
		int numberOfPaths = 0;

		for (int i = 0; i < blocks.size(); i++)
			numberOfPaths += blocks.get(i).getNumberOfPaths();
		
		return numberOfPaths;
	}

	public MinimalCut[] getMinimalCuts()
	{
		// A stored result is reused until cleanPathsAndCuts resets it to null.
		if (getCuts() == null)
		{
			MinimalCut[] minCuts = new MinimalCut[getNumberOfCuts()];

			// When every child has exactly one cut, the product is 1. Those single cuts are then
			// merged into one cut.
			if (minCuts.length == 1)
			{
				MinimalCut thisCut = new MinimalCut(blocks.get(0).getMinimalCuts()[0].getBlocks());

				for (int i = 1; i < blocks.size(); i++)
					thisCut.append(blocks.get(i).getMinimalCuts()[0]);

				minCuts[0] = thisCut;
			}
			else
			{
				// Folds the children pairwise, so a child with 2 cuts and one with 3 give 6 cuts.
				minCuts = blocks.get(0).getMinimalCuts();

				for (int i = 1; i < blocks.size(); i++)
					minCuts = concatenatesCuts(minCuts, blocks.get(i).getMinimalCuts());
			}

			setCuts(minCuts);
		}

		return getCuts();
	}
	
	 private MinimalCut[] concatenatesCuts(MinimalCut[] mCuts1, MinimalCut[] mCuts2)
	    {
	        int count = 0;
	        int max = mCuts1.length*mCuts2.length;
	        MinimalCut[] mCuts3 = new MinimalCut[max];

	        for (int i = 0; i < mCuts1.length; i++)
	            for (int j = 0; j < mCuts2.length; j++)
	            {
	                // Each result is a new cut built from mCuts1[i]'s blocks with mCuts2[j]
	                // appended. This leaves the input cuts as they are, and the output runs in
	                // i-major order.
	                mCuts3[count] = new MinimalCut(mCuts1[i].getBlocks());
	                mCuts3[count++].append(mCuts2[j]);
	            }

	        return mCuts3;
	    }

	public int getNumberOfCuts()
	{
		// Starts at 1 because the counts multiply, so an empty list yields 1.
		int numberOfCuts = 1;

		for (int i = 0; i < blocks.size(); i++)
			numberOfCuts *= blocks.get(i).getNumberOfCuts();

		return numberOfCuts;
	}

	/**
	 * Example with children A and B: "(1-(1-A)*(1-B))". The outer parentheses appear only with
	 * more than one child.
	 */
	public String getStructuralFunction()
	{
		String function = "";

		if (blocks.size() > 1)
			function += "(";
		function += "1-";
		for (int i = 0; i < blocks.size(); i++)
		{
			function += "(1-" + blocks.get(i).getStructuralFunction() + ")";

			if (i + 1 < blocks.size())
				function += "*";
		}
		if (blocks.size() > 1)
			function += ")";

		return function;
	}

	public int calculateStructuralFunction(SystemsFunction st)
	{
		// Expects child states of 0 or 1. For example, children 0 and 1 give 1 - (1*0) = 1, and
		// the result is 0 only when every child is 0.
		int state = 1;
		for (int i = 0; i < blocks.size(); i++)
			state *= (1 - blocks.get(i).calculateStructuralFunction(st));

		return 1 - state;
	}

	public void setState(Block block)
	{
		for (int i = 0; i < blocks.size(); i++)
			blocks.get(i).setState(block);
	}

	/**
	 * Wraps each child in parentheses and joins them with "^" when reverseGates is true, and with
	 * " v " otherwise.
	 */
	public String getLogicFunction()
	{
		String function = "";

		for (int i = 0; i < blocks.size(); i++)
		{
			function += "(" + blocks.get(i).getLogicFunction() + ")";

			if (i + 1 < blocks.size())
				function += (GraphViewRBDFT.reverseGates() ?  "^" : " v ");
		}
		return function;
	}

	public boolean calculateLogicFunction(SystemsFunction st)
	{
		// Under reverseGates the state starts true and is ANDed, otherwise it starts false and is
		// ORed. The child call sits left of the operator, so every child is evaluated.
		boolean state = GraphViewRBDFT.reverseGates();

		for (int i = 0; i < blocks.size(); i++)
			if (GraphViewRBDFT.reverseGates())
				state = blocks.get(i).calculateLogicFunction(st) && state;
			else
				state = blocks.get(i).calculateLogicFunction(st) || state;
		return state;
	}

	public void cleanPathsAndCuts()
	{
		// Clears this group's cache first, then recurses so the nested caches are rebuilt too.
		setCuts(null);
		setPaths(null);

		for (int i = 0; i < blocks.size(); i++)
			blocks.get(i).cleanPathsAndCuts();
	}

	public boolean contains(String name)
	{
		for (int i = 0; i < blocks.size(); i++)
			if (blocks.get(i).contains(name))
				return true;

		return false;
	}

	@Override
	public BlockParameters getBlockParameters()
	{
		return null;
	}

	@Override
	public void setBlockParameters(BlockParameters blockParameters)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	protected void loadJSON(JSONObject json) throws JSONException {
		// Writes into the given object despite the name. Only child names are stored, not the
		// children's own data.
		json.put("type", "BlockParallel");
		JSONArray arr = new JSONArray();
		for (Block b : this.getBlocks())
			arr.put(b.getName());
		json.put("blocks", arr);
	}
}
