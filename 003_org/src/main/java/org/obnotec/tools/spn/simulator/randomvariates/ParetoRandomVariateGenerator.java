package org.obnotec.tools.spn.simulator.randomvariates;

/**
 * Pareto Distribution Random Variate Generator
 */

public class ParetoRandomVariateGenerator implements RandomVariateGenerator {

	private double shape, scale, inverseShape;

	/**
	 * Constructor method <code>ParetoRandomVariateGenerator</code>
	 * 
	 * @param minValue
	 *            minimum value
	 * @param maxValue
	 *            maximum value
	 * @param precision
	 * @param shape
	 * @param scale
	 */
	public ParetoRandomVariateGenerator(double minValue, double maxValue,
			double precision, double shape, double scale) {
		// minValue, maxValue and precision are not kept.
		this.shape = shape;
		this.scale = scale;
		this.inverseShape = 1 / shape;
	}

	@Override
	public double generateRandomNumber(double delay) {
		throw new UnsupportedOperationException();
	}

	@Override
	public double getValue(double x) {
		double retorno = 0;
		// The support starts at scale. For example, shape 2, scale 1 and x = 2 give 2 * 1 / 8 =
		// 0.25.
		if (x < scale) {
			retorno = 0;
		} else {
			retorno = shape * (Math.pow(scale, shape) / Math.pow(x, shape + 1));
		}
		return retorno;
	}

	@Override
	public boolean isDiscrete() {
		return false;
	}

	/**
	 * Method <code>getDelay</code> called to get the delay
	 */
	public double getDelay() {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
