/*
 * Lists the transient simulation methods, and toString returns each constant's display label
 * instead of its name.
 */
package org.obnotec.tools.spn.simulator.engine;

public enum TransientSimulationMethod {
	DES1("DES + Linear Regression 1"), DES2("DES + Linear Regression 2");
	private final String method;
	TransientSimulationMethod(String method){
		this.method = method;
	}
	@Override
	public String toString() {
		return method;
	}
}
