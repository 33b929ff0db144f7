/*
 * BatchTest is a minimal AggregatedData whose getValues hands back the package-visible values list
 * itself, so main can fill that list by hand and run computeStatistics on a fixed sample of 33
 * measures at a 0.95 confidence level. Nothing is printed; the computed statistics are left only
 * in the object.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.util.ArrayList;
import java.util.List;

public class BatchTest extends AggregatedData {

	/**
	 * computeStatistics assigns values from getValues, so returning the field keeps the very list
	 * main filled.
	 */
	@Override
	protected List<Double> getValues() {
		return values;
	}

	public static void main(String[] args) {
		BatchTest bt = new BatchTest();
		// With 33 values the sorted median is index 16; Q1 is computeMedian(0, 17), index 8, and
		// Q3 is computeMedian(16, 33), index (16 + 33) / 2 = 24.
		bt.values = new ArrayList<Double>();
		bt.values.add(Double.valueOf(1.358973571));
		bt.values.add(Double.valueOf(1.720629249));
		bt.values.add(Double.valueOf(2.419661338));
		bt.values.add(Double.valueOf(2.451930387));
		bt.values.add(Double.valueOf(2.706000928));
		bt.values.add(Double.valueOf(2.807078713));
		bt.values.add(Double.valueOf(2.863280279));
		bt.values.add(Double.valueOf(2.871298445));
		bt.values.add(Double.valueOf(2.832134465));
		bt.values.add(Double.valueOf(2.858467159));
		bt.values.add(Double.valueOf(2.813619252));
		bt.values.add(Double.valueOf(2.817106562));
		bt.values.add(Double.valueOf(2.787693222));
		bt.values.add(Double.valueOf(2.812454686));
		bt.values.add(Double.valueOf(2.77952196));
		bt.values.add(Double.valueOf(2.702472925));
		bt.values.add(Double.valueOf(2.576027254));
		bt.values.add(Double.valueOf(2.591188808));
		bt.values.add(Double.valueOf(2.647453777));
		bt.values.add(Double.valueOf(2.652421743));
		bt.values.add(Double.valueOf(2.621454948));
		bt.values.add(Double.valueOf(2.624241387));
		bt.values.add(Double.valueOf(2.607242311));
		bt.values.add(Double.valueOf(2.561240863));
		bt.values.add(Double.valueOf(2.528090063));
		bt.values.add(Double.valueOf(2.494550221));
		bt.values.add(Double.valueOf(2.338821716));
		bt.values.add(Double.valueOf(2.273909007));
		bt.values.add(Double.valueOf(2.104544353));
		bt.values.add(Double.valueOf(2.055397885));
		bt.values.add(Double.valueOf(1.976330275));
		bt.values.add(Double.valueOf(1.971140399));
		bt.values.add(Double.valueOf(1.958891935));
		// 0.95 becomes a lower tail of (1 - 0.95) / 2 = 0.025 for a t distribution with 32 degrees
		// of freedom.
		bt.computeStatistics(0.95);
		// The returned mean is discarded.
		bt.getMean();
	}
}
