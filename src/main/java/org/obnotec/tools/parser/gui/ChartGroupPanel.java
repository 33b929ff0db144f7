/*
 * Shows up to four parameter charts in a two-by-two grid with 10-pixel gaps, filled row by row
 * from paramList in order, each built from an entry's key and point list plus the shared
 * chartParameters.
 */
package org.obnotec.tools.parser.gui;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.apache.commons.lang3.tuple.Pair;
import org.obnotec.tools.parser.model.Dictionary;

@SuppressWarnings("serial")
public class ChartGroupPanel extends JPanel{
    public ChartGroupPanel(List<Pair<String, ArrayList<Pair<Double,Double>>>> paramList, Dictionary chartParameters) {
        initComponents();
        // Always four cells: missing entries become empty panels and entries past the fourth are
        // not shown.
        for (int i = 0; i<4; i++) {
            ParameterChartPanel panel = null;
            if (i < paramList.size()) {
                Pair<String, ArrayList<Pair<Double,Double>>> param = paramList.get(i);
                panel = new ParameterChartPanel(param.getKey(), param.getValue(), chartParameters);
            } else {
                panel = new ParameterChartPanel();
            }
            this.add(panel);
        }
    }

    private void initComponents() {
        setLayout(new GridLayout(2,2,10,10));
    }
}
