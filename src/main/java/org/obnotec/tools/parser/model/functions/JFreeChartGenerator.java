/*
 * Chart generator that shows the parameter/result series in a SwingChartFrame, together with the
 * configuration dictionary from the base class.
 */
package org.obnotec.tools.parser.model.functions;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.apache.commons.lang3.tuple.Pair;
import org.obnotec.tools.parser.gui.SwingChartFrame;
import org.obnotec.tools.parser.model.Dictionary;

class JFreeChartGenerator extends ChartGenerator {

	public JFreeChartGenerator(Dictionary inputParameters, List<Pair<String, ArrayList<Pair<Double, Double>>>> paramList) {
		super(inputParameters, paramList);
	}

	@Override
	public void generateCharts() {

        // Declared final so that the anonymous Runnable below can capture it.
        final Dictionary inputParameters = getConfigurationParameters();

		// invokeLater queues the frame's creation on the Swing event dispatch thread, so
		// generateCharts returns before the dialog appears.
		EventQueue.invokeLater(new Runnable() {
		    @Override
		    public void run() {
		        SwingChartFrame dialog = new SwingChartFrame(new JFrame(), true, getParamList(), inputParameters);
		        dialog.setVisible(true);
		    }
		});
		
	}

}
