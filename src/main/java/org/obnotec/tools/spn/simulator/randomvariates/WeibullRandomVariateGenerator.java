/*
 * Wraps the commons-math WeibullDistribution as a random variate generator with the parameters
 * "shape" and "scale". The no-argument constructor uses initial values of 1 and 1, and the map
 * constructor takes the parameter providers. updateGenerator rebuilds the distribution from the
 * current provider values, and generateRandomNumber draws one sample from it.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.distribution.WeibullDistribution;

public class WeibullRandomVariateGenerator extends RandomVariateGenerator {
	private final String[] paramNames = { "shape", "scale" };
	private final String distributioName = "Weibull";
	private final double[] disInitialValues = { 1D, 1D };
	private WeibullDistribution dist;

	public WeibullRandomVariateGenerator() throws Exception {
		super();
		this.setDistributionCharacteristics(paramNames, distributioName, disInitialValues);
		this.updateAttributes();
	}

	public WeibullRandomVariateGenerator(Map<String, IRandomParameterProvider> map) throws Exception {
		super(map);
		this.setDistributionCharacteristics(paramNames, distributioName);
		this.setAttributes(map);
	}

	@Override
	public double generateRandomNumber() {
		return dist.sample();
	}

	/**
	 * Prints 10000 samples for shape 2 and scale 2.
	 */
	public static void main(String... args) throws Exception {
		Map<String, IRandomParameterProvider> map = new HashMap<String, IRandomParameterProvider>();
		map.put("shape", new DefaulRandomParameterProvider(2.0));
		map.put("scale", new DefaulRandomParameterProvider(2.0));
		WeibullRandomVariateGenerator generator = new WeibullRandomVariateGenerator(map);
		for (int i = 0; i < 10000; i++) {
			System.out.println(generator.generateRandomNumber());
		}
	}

	@Override
	protected void updateGenerator() {
		// paramNames[0] is shape (alpha) and paramNames[1] is scale (beta), matching the argument
		// order of WeibullDistribution. Commons-math rejects values that are not strictly
		// positive.
		double alpha = map.get(paramNames[0]).getParameterValue();
		double beta = map.get(paramNames[1]).getParameterValue();
		dist = new WeibullDistribution(alpha, beta);

	}
}
