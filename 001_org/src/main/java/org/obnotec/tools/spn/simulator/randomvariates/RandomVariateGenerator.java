package org.obnotec.tools.spn.simulator.randomvariates;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import jdistlib.generic.GenericDistribution;
import jdistlib.rng.MersenneTwister;

/**
 * 
 * Abstract class that represents a random variate generator.
 * 
 *
 */
public abstract class RandomVariateGenerator {

	protected Map<String, IRandomParameterProvider> map;
	protected String[] constructorDistributionOrder;
	protected String genericRandomName;
	private GenericDistribution distribution;
	
	public RandomVariateGenerator (Map<String, IRandomParameterProvider >attributes) throws Exception {
		this.map = attributes;
	}
	
	public RandomVariateGenerator () {
		this.map = new HashMap<String, IRandomParameterProvider>();
	}
	
	/**
	 * Sets the names of the parameters of the distribution in the order of the
	 * JDistLib constructor.
	 * 
	 * @param names
	 *            the names pf the parameters
	 */
	protected void setDistributionCharacteristics(String[] names, String distributioName) {
		// Order must match the parameter order of the library constructor, since arguments are
		// built by position.
		this.constructorDistributionOrder = names;
		this.genericRandomName = distributioName; 
	}
	
	protected void setDistributionCharacteristics(String[] names, String distributioName, double[] disValues) {
		this.setDistributionCharacteristics(names, distributioName);
		// names and disValues are paired by index; names must be at least as long as disValues.
		for(int i = 0; i < disValues.length; i++) {
			this.map.put(names[i], new DefaulRandomParameterProvider(disValues[i]));
		}
	}
	
	/**
	 * Verifies if the providers that have been attached as parameters are all
	 * of them default providers.
	 * 
	 * @return true when all the providers are default providers
	 */
	protected boolean areAllProvidersDefault() {
		// An empty map counts as all default.
		boolean result = true;

		for (Map.Entry<String, IRandomParameterProvider> entry : this.map.entrySet()) {
			IRandomParameterProvider iRandomParameterProvider = (IRandomParameterProvider) entry.getValue();
			// A null provider counts as non-default.
			if (iRandomParameterProvider == null || !(iRandomParameterProvider instanceof DefaulRandomParameterProvider)) {
				result = false;
				break;
			}
		}

		return result;
	}
	
	/**
	 * Generates a random sample according to the defined distribution.
	 * 
	 * @return a random sample of the distribution
	 * @throws Exception
	 *             when a runtime exception occurs
	 */
	public double generateRandomNumber() throws Exception {
		// A cached distribution exists only when setAttributes found all providers default.
		// Otherwise a fresh instance is built per sample, so provider values are read again each
		// time.
		if (this.distribution != null)
			return this.distribution.random();
		else
			return this.createDistributionInstance().random();
	}
	
	
	/**
	 * 
	 * Creates an instance of the distribution invoking the constructor taking
	 * the current attributes.
	 * 
	 * @return the instance of the distribution
	 * @throws Exception
	 *             when the constructor or its invocation fails.
	 */
	@SuppressWarnings("unchecked")
	private GenericDistribution createDistributionInstance() throws Exception {
		GenericDistribution gd = null;
		Class clazz = null;
		try {
			// The distribution class is looked up first in jdistlib, then in jdistlib.evd.
			clazz = Class.forName("jdistlib."
					+ this.genericRandomName);
		} catch (Exception e) {
			try {
				clazz = Class.forName("jdistlib.evd."
						+ this.genericRandomName);
			} catch (ClassNotFoundException e2) {
				e2.printStackTrace();
			}
		}
		
		Class[] parameterTypes = new Class[this.constructorDistributionOrder.length];
		for(int i = 0; i < parameterTypes.length; i++){
			parameterTypes[i] = double.class;
		}
		
		// The constructor must take exactly one double per configured name.
		Constructor ctor = clazz.getConstructor(parameterTypes);
		Object[] arguments = new Object[this.constructorDistributionOrder.length];
		for (int i = 0; i < this.constructorDistributionOrder.length; i++) {
			String string = this.constructorDistributionOrder[i];
			// Every configured name must map to a provider in the current map.
			arguments[i] = this.map.get(string).getParameterValue();
		}

		gd = (GenericDistribution) ctor.newInstance(arguments);
		gd.setRandomEngine(new MersenneTwister()); //TODO: Should I create the randomEngine MersenneTwister outside this method?
		
		return gd;
	}
	
	public Map<String, IRandomParameterProvider >getAttributes() {
		return map;
	}
	
	public void setAttributes(Map<String, IRandomParameterProvider > attributes) throws Exception {
		this.map = attributes;
		// Builds and caches the distribution only for constant providers and a non-empty
		// distribution name.
		if (areAllProvidersDefault() && this.genericRandomName != null && !this.genericRandomName.equals(""))
			this.distribution = createDistributionInstance();
		else
			this.distribution = null;
	}
	
	public void updateAttributes() throws Exception {
		// Call this after changing the map's contents in place, so the caching decision is made
		// again.
		this.setAttributes(this.map);
	}
	
}
