package org.obnotec.tools.spn.simulator.randomvariates;

/**
 * <code>WeibullRandomVariateGenerator</code> 
 */

public class WeibullRandomVariateGenerator implements RandomVariateGenerator {

	private double shape;
	private double scale;
	private double c;

	/**
	 * Constructor method <code>WeibullRandomVariateGenerator</code>
	 * 
	 * @param k
	 *            shape of the curve
	 * @param b
	 *            scale
	 */

	public WeibullRandomVariateGenerator(double k, double b) {

		// A non-positive shape or scale is silently replaced by 1.
		if (k <= 0) {
			k = 1;
		}
		if (b <= 0) {
			b = 1;
		}
		this.shape = k;
		this.scale = b;
		// This precomputes shape / scale^shape. For example, shape 2 and scale 2 give 0.5.
		this.c = shape / Math.pow(scale, shape);
	}

	@Override
	public double generateRandomNumber(double delay) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isDiscrete() {
		return false;
	}

	@Override
	public double getValue(double x) {
		// For shape below 1, x = 0 gives an infinite density.
		return (c * Math.pow(x, (shape - 1)) * Math.exp(-Math.pow(x/scale, shape)));
	}

	/**
	 * Method <code>getDelay</code> called to get the delay
	 */
	public double getDelay() {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
