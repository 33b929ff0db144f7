/*
 * Pairs a token count with an accumulated time, which addTime grows in place. equals compares only
 * tokens, so entries with the same count but different times are equal, and a lookup by equals
 * finds an entry by count alone.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

class NumberTokensAndTime implements Serializable {

	private static final long serialVersionUID = -5965990506238893569L;

	private int tokens;

	private double time;

	public NumberTokensAndTime(int tokens, double time) {

		this.tokens = tokens;

		this.time = time;
	}

	public double getTime() {
		return time;
	}

	public int getTokens() {
		return tokens;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final NumberTokensAndTime other = (NumberTokensAndTime) obj;
		if (this.tokens != other.tokens) {
			return false;
		}
		return true;
	}

	public void addTime(double timeAdd) {

		this.time += timeAdd;
	}
}
