/*
 * Pairs a block's failure (mttf) and repair (mttr) distributions, both set once in the constructor
 * and read back through getters.
 */
package org.obnotec.tools.drbd;

public class BlockParameter {
	
	private DistributionParameter mttf;
	private DistributionParameter mttr;
	
	public BlockParameter(DistributionParameter mttf, DistributionParameter mttr) {
		
		this.mttf = mttf;
		this.mttr = mttr;
	}
	
	public DistributionParameter getMttf() {
		return mttf;
	}
	
	public DistributionParameter getMttr() {
		return mttr;
	}
	
	public String toString() {
		return super.toString();
	}
}
