package net.sf.javaml.clustering.mcl;

import java.util.Set;

public class MarkovClustering {
	
	
	public SparseMatrix run(SparseMatrix a, double maxResidual, double pGamma, double loopGain,double maxZero) {
		
		// Self-loops are added before normalising so their weight is scaled together with the rest
		// of each row. A gain of zero or less adds nothing.
		addLoops(a, loopGain);
		
		a.normaliseRows();
		int i = 0;
		double residual = 1.0;
		
		// The loop stops only when inflation reports a residual at or below maxResidual.
		while (residual > maxResidual) {
			i++;
			
			a = expand(a);
			residual = inflate(a, pGamma, maxZero);
		}
		return a;
	}
	
	/**
	 * This method does the inflation step and returns maximum residual in the
	 * next iteration.
	 * 
	 * @param m
	 * @param p
	 * @param zeromax
	 * @return
	 */
	public double inflate(SparseMatrix m, double p, double zeromax) {
		double res = 0.0;
		m.hadamardPower(p);
		
		// for each row get the max value
		// for each row sum values to the power of 2
		// get the Max value of all rows
		m.prune(zeromax);
		
		
		// Only rows that appear in the returned row sums are checked for convergence.
		SparseVector rowsums = m.normalise(1.0);
		
		for (int i : rowsums.keySet()) {
			SparseVector row = m.get(i);
			double max = row.max();
			double sumsq = row.sum(2.0);
			// A row holding a single 1.0 gives 1 - 1 = 0. A spread row such as (0.8, 0.2) gives
			// 0.8 - 0.68 = 0.12.
			res = Math.max(res, max-sumsq);
		}
		return res;
	}
	
	public SparseMatrix expand(SparseMatrix m) {
		m = m.times(m);
		return m;
	}
	
	
	
	/**
	 * This method adds loops to the matrix with given gain factor
	 * 
	 * @param a
	 * @param loopGain
	 */
	private void addLoops(SparseMatrix a, double loopGain) {
		if (loopGain <= 0)
			return;
		for (int i = 0; i < a.size(); i++) {
			a.add(i, i, loopGain);
		}
	}
	
}
