/*
 * Abstract ChartGenerator subclass whose no-argument constructor passes null for both parent
 * constructor arguments.
 */
package org.obnotec.tools.parser.model.functions;

abstract class GnuplotChartGenerator extends ChartGenerator {

	public GnuplotChartGenerator() {
		super(null, null);
	}

}
