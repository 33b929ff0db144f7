/*
 * Holds either a Probability or an Expectation, chosen by the constructor used, and forwards
 * evaluate and updateMetrics to whichever one is set. parse tries Probability first, so text both
 * would accept becomes a probability.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class RewItem  implements Serializable {

	private static final long serialVersionUID = 6896139889580570282L;
	private Probability probability;
	private Expectation expectation;

	public RewItem(Probability probability) {

		this.probability = probability;
	}

	public RewItem(Expectation expectation) {

		this.expectation = expectation;
	}

	public Probability getProbability() {
		return probability;
	}

	public double evaluate() throws Exception {

		if (probability != null) {

			return probability.evaluate();

		} else if (expectation != null) {

			return expectation.evaluate();
		}

		// Reached only when the constructor was given null.
		throw new Exception("Error Function Evaluate Rew Item");
	}

	public static RewItem parse(String array) {

		Probability probability = Probability.parse(array);

		if (probability != null) {

			return new RewItem(probability);
		}

		Expectation expectation = Expectation.parse(array);

		if (expectation != null) {

			return new RewItem(expectation);
		}

		return null;
	}

	/**
	 * Called from RealValue.updateMetrics. An item with neither part ignores the call, whereas
	 * evaluate throws.
	 */
	void updateMetrics(double time) throws Exception {

		if (probability != null) {

			probability.updateMetrics(time);

		} else if (expectation != null) {

			expectation.updateMetrics(time);

		}

	}
}
