package org.obnotec.tools.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sensitivity values of several parameters, ranked per measure.
 */
public class SensitivityTable {

	private final List<SensitivityValue> values = new ArrayList<SensitivityValue>();

	public void add(List<SensitivityValue> list) {
		values.addAll(list);
	}

	/**
	 * The values of the measure, the most sensitive parameter first: by absolute value when
	 * absolute is true, by signed value otherwise.
	 */
	public List<SensitivityValue> getRanking(String measureName, final boolean absolute) {
		List<SensitivityValue> ranking = new ArrayList<SensitivityValue>();
		for (SensitivityValue value : values) {
			if (value.getMeasureName().equals(measureName)) {
				ranking.add(value);
			}
		}
		Collections.sort(ranking, new Comparator<SensitivityValue>() {
			@Override
			public int compare(SensitivityValue a, SensitivityValue b) {
				double x = absolute ? Math.abs(a.getSensitivity()) : a.getSensitivity();
				double y = absolute ? Math.abs(b.getSensitivity()) : b.getSensitivity();
				return Double.compare(y, x);
			}
		});
		return ranking;
	}
}
