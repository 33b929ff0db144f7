package org.obnotec.tools.Util;

/**
 * Sensitivity of a measure (a state probability or a metric) to a parameter.
 */
public class SensitivityValue {

	private String measureName;

	private String parameterName;

	private Double sensitivity;

	public SensitivityValue(String measureName, String parameterName, Double sensitivity) {
		this.measureName = measureName;
		this.parameterName = parameterName;
		this.sensitivity = sensitivity;
	}

	public String getMeasureName() {
		return measureName;
	}

	public String getParameterName() {
		return parameterName;
	}

	public Double getSensitivity() {
		return sensitivity;
	}
}
