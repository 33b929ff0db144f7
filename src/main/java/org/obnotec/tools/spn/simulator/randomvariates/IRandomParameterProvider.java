/*
 * Source of one distribution parameter: a value read on demand and a label.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

public interface IRandomParameterProvider {

    double getParameterValue();

    String getLabel();
}
