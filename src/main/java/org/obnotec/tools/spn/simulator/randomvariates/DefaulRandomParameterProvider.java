package org.obnotec.tools.spn.simulator.randomvariates;

/**
 * Parameter with a fixed value; its label is that value as text.
 */
public class DefaulRandomParameterProvider implements IRandomParameterProvider {

    private final double value;

    public DefaulRandomParameterProvider(double value) {
        this.value = value;
    }

    @Override
    public double getParameterValue() {
        return value;
    }

    @Override
    public String getLabel() {
        return String.valueOf(value);
    }
}
