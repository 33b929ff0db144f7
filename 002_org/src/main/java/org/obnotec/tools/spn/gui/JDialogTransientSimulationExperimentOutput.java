/*
 * Shows the result of transient simulation experiments as a chart in a dialog with a single Close
 * button. Each constructor builds the Swing components first and then puts a chart built from the
 * result list into the graph panel, using the experiment chart or, when asked, the replications
 * chart.
 */
package org.obnotec.tools.spn.gui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.spn.experiment.TransientSimulationExperimentResult;
import org.obnotec.tools.spn.gui.graphview.ChartTransientSimulationExperiment;
import org.obnotec.tools.spn.gui.graphview.ChartTransientSimulationReplications;

/**
 * Modality and the owner frame go straight to JDialogBase, and the dialog keeps no reference to
 * the result list after construction.
 */
public class JDialogTransientSimulationExperimentOutput extends JDialogBase {

    private JButton jButtonClose;
    /**
     * Holds the chart; it is null until initComponents runs, which is why each constructor calls
     * that before drawing.
     */
    private JPanel jPanelGraph;

    public JDialogTransientSimulationExperimentOutput(java.awt.Frame parent, boolean modal, List<TransientSimulationExperimentResult> experimentResults) {
        super(parent, modal);
        initComponents();
        Util.refreshScreen(new ChartTransientSimulationExperiment().getChart(experimentResults), jPanelGraph);
    }
    
    /**
     * Draws only when isReplication is true; with false no chart is drawn and the dialog opens
     * with an empty titled graph panel.
     */
    public JDialogTransientSimulationExperimentOutput(java.awt.Frame parent, boolean modal, List<TransientSimulationExperimentResult> experimentResults, boolean isReplication) {
        super(parent, modal);
        initComponents();
        if(isReplication){
            Util.refreshScreen(new ChartTransientSimulationReplications().getChart(experimentResults), jPanelGraph);
        }
    }
    
    /**
     * Initializes the form components.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanelGraph = new javax.swing.JPanel();
        jButtonClose = new javax.swing.JButton();

        // Disposes rather than hides on the window's close button, the same as the Close button
        // does through dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Experiment Result");
        setMinimumSize(new java.awt.Dimension(591, 370));

        jPanelGraph.setBorder(javax.swing.BorderFactory.createTitledBorder("Experiment Result"));

        javax.swing.GroupLayout jPanelGraphLayout = new javax.swing.GroupLayout(jPanelGraph);
        jPanelGraph.setLayout(jPanelGraphLayout);
        // These gaps only give the empty panel a preferred size of 759 by 496 that can stretch
        // without limit.
        jPanelGraphLayout.setHorizontalGroup(
            jPanelGraphLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 759, Short.MAX_VALUE)
        );
        jPanelGraphLayout.setVerticalGroup(
            jPanelGraphLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 496, Short.MAX_VALUE)
        );

        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The graph panel fills the width between the container gaps, and a zero-width stretchable
        // gap pushes the Close button to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelGraph, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonClose)))
                .addContainerGap())
        );
        // Vertically the graph panel takes all spare height, with the Close button in its own row
        // below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelGraph, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonClose)
                .addContainerGap())
        );

        // Sizes the dialog to the layout's preferred sizes, held at least at the 591 by 370
        // minimum set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed
}
