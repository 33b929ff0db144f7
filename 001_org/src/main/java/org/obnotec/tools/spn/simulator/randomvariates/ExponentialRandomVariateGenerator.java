/*
 * Draws exponentially distributed delays by inverse transform, using a mean read from the
 * parameter provider stored under "Mean delay". The inherited distribution-backed sampling is
 * overridden and not used. The no-argument constructor seeds that parameter with 1.0, while the
 * map constructor uses the caller's map as given.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Exponential Random Variate
 * 
 *
 */
public class ExponentialRandomVariateGenerator extends RandomVariateGenerator {
	
	private final String[] paramNames = new String[]{"Mean delay"};
	private final double[] disInitialValues = new double[]{1.0};
	private Random random;
	
	public ExponentialRandomVariateGenerator() throws Exception {
		super();
		super.setDistributionCharacteristics(this.paramNames, null, this.disInitialValues);
		this.updateAttributes();
	}
	
	/**
	 * The supplied map must hold a provider under "Mean delay", because every sample reads it and
	 * this constructor adds no default.
	 */
	public ExponentialRandomVariateGenerator (Map<String, IRandomParameterProvider> attributes) throws Exception {
		super(attributes);
		super.setDistributionCharacteristics(this.paramNames, null);
		super.setAttributes(attributes);
	}
	


	/**
	 * Generates a next random sample according to the exponential distribution,
	 * using the inverse transform with the configured mean delay.
	 * 
	 */
	@Override
	public double generateRandomNumber() {
		// U from Math.random lies in [0,1), so 1-U lies in (0,1] and its log is finite; the
		// result, mean times -ln(1-U), is never negative. For example, mean 1 and U 0.5 give about
		// 0.693.
		return -(Math.log(1.0 - Math.random()) / (1.0/this.map.get(this.paramNames[0]).getParameterValue()));
	}
	
	public static void main(String... args) throws Exception {
		Map<String, IRandomParameterProvider> attributes = new HashMap<String, IRandomParameterProvider>();
		attributes.put("Mean delay", new DefaulRandomParameterProvider(1.0));
		ExponentialRandomVariateGenerator beta1 = new ExponentialRandomVariateGenerator(attributes);
		
		for(int i = 0; i < 10000; i++) {
			System.out.println(beta1.generateRandomNumber());
		}
	}

}
