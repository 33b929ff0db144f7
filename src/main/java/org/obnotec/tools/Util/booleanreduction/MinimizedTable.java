package org.obnotec.tools.Util.booleanreduction;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Quine-McCluskey minimization of the sum of the given minterms. The variables are the bits up to
 * the highest one set in a minterm; the bits above it are 0 in every minterm and so in every term.
 */
public class MinimizedTable {

	private final long[] minterms;

	private final int variables;

	private final Vector<ProductTerm> minimum;

	public MinimizedTable(int[] minterms) {
		this.minterms = new long[minterms.length];
		long all = 0;
		for (int i = 0; i < minterms.length; i++) {
			this.minterms[i] = minterms[i] & 0xFFFFFFFFL;
			all |= this.minterms[i];
		}
		this.variables = Math.max(1, 64 - Long.numberOfLeadingZeros(all));
		this.minimum = cover(primeImplicants());
	}

	/**
	 * A smallest set of prime implicants found whose sum is the sum of the minterms: the essential
	 * ones, then, while minterms are left, the one covering most of them.
	 */
	public Vector<ProductTerm> getMinimum() {
		return minimum;
	}

	private List<ProductTerm> primeImplicants() {
		Set<ProductTerm> current = new LinkedHashSet<ProductTerm>();
		for (long m : minterms) {
			current.add(new ProductTerm(m, 0, variables));
		}
		List<ProductTerm> primes = new ArrayList<ProductTerm>();
		while (!current.isEmpty()) {
			Set<ProductTerm> next = new LinkedHashSet<ProductTerm>();
			Set<ProductTerm> combined = new LinkedHashSet<ProductTerm>();
			List<ProductTerm> terms = new ArrayList<ProductTerm>(current);
			for (int i = 0; i < terms.size(); i++) {
				for (int j = i + 1; j < terms.size(); j++) {
					ProductTerm a = terms.get(i);
					ProductTerm b = terms.get(j);
					long difference = a.getValue() ^ b.getValue();
					if (a.getDontCare() == b.getDontCare() && Long.bitCount(difference) == 1) {
						next.add(new ProductTerm(a.getValue(), a.getDontCare() | difference, variables));
						combined.add(a);
						combined.add(b);
					}
				}
			}
			for (ProductTerm t : terms) {
				if (!combined.contains(t)) {
					primes.add(t);
				}
			}
			current = next;
		}
		return primes;
	}

	private Vector<ProductTerm> cover(List<ProductTerm> primes) {
		Vector<ProductTerm> chosen = new Vector<ProductTerm>();
		Set<Long> left = new LinkedHashSet<Long>();
		for (long m : minterms) {
			left.add(m);
		}
		for (long m : minterms) {
			ProductTerm only = null;
			int count = 0;
			for (ProductTerm p : primes) {
				if (p.covers(m)) {
					only = p;
					count++;
				}
			}
			if (count == 1 && !chosen.contains(only)) {
				choose(only, chosen, left);
			}
		}
		while (!left.isEmpty()) {
			ProductTerm best = null;
			int bestCount = 0;
			for (ProductTerm p : primes) {
				int count = 0;
				for (long m : left) {
					if (p.covers(m)) {
						count++;
					}
				}
				if (count > bestCount) {
					best = p;
					bestCount = count;
				}
			}
			choose(best, chosen, left);
		}
		return chosen;
	}

	private static void choose(ProductTerm term, Vector<ProductTerm> chosen, Set<Long> left) {
		chosen.add(term);
		left.removeIf(m -> term.covers(m));
	}

	/**
	 * The terms of the minimum, one a line.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (ProductTerm t : minimum) {
			sb.append(t).append('\n');
		}
		return sb.toString();
	}
}
