package org.obnotec.tools.rbd.gui;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.rbd.blocks.RBDMarkovMetric;
import org.obnotec.tools.rbd.evaluatorrbd.LabelSet;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * JPanel to create and add parameters to the component panel.
 * This panel consists of a label with the "name" of the parameter,
 * a textfield with the "value" of the parameter and a constants value
 * or a RBDMarkovMetric obatain in the run time of the analysis.
 */
public class JPanelInputParam extends javax.swing.JPanel {

    /**
     * The parameter holds either a literal number typed in the field, a label name, or a CTMC
     * metric chosen through the options button.
     */
    private String label;
    private String value;
    private RBDMarkovMetric ctmcMetric;

    /**
     * Creates new form JPanelInputParam
     * @param label
     * @param value
     */
    public JPanelInputParam(String label, String value) {
        this.label = label;
        this.value = value;
        initComponents();
    }

    /**
     * value stays null here, so initComponents first writes null into the field, and
     * fillParamValue then overwrites it with the metric's text.
     */
    public JPanelInputParam(String label, RBDMarkovMetric ctmcMetric) {
        this.label = label;
        this.ctmcMetric = ctmcMetric;
        initComponents();
        fillParamValue();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTextValue = new javax.swing.JTextField();
        btnOptions = new javax.swing.JButton();

        setBorder(javax.swing.BorderFactory.createTitledBorder("Parameter"));

        jLabel1.setText(label);

        jTextValue.setText(value);

        btnOptions.setText("...");
        btnOptions.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOptionsActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
				.addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextValue, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnOptions, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(53, 53, 53)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
					.addComponent(jTextValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(btnOptions))
                .addContainerGap(70, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnOptionsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOptionsActionPerformed
        // The menu is rebuilt on every click, so it reflects the CTMC and label set loaded at that
        // moment.
        JPopupMenu menu = createMenus(btnOptions, jTextValue, jLabel1);
        menu.show(btnOptions, 0, btnOptions.getHeight());
    }//GEN-LAST:event_btnOptionsActionPerformed

    /**
     * This only parses the field. After a label or metric has been chosen, the text is not numeric
     * and Double.valueOf throws NumberFormatException.
     */
    public double getValue() {
        return Double.valueOf(jTextValue.getText());
    }

    private JPopupMenu createMenus(JButton btnOptions, JTextField textField, JLabel labelProperty) {
        JPopupMenu menu = new JPopupMenu();
        JMenu jMenuLabel = new JMenu("Label");
        JMenu jMenuCtmc = new JMenu("Ctmc");

        menu.add(jMenuLabel);

        //create Populate Ctmc Measure after opening Ctmc file
        if (GraphViewRBD.jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC() != null) {

            menu.add(jMenuCtmc);

            ArrayList<MarkovMetric> metricsFromSubmodel =
                  GraphViewRBD.jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC().getMetricList();
            for (MarkovMetric markovMetric : metricsFromSubmodel) {
                JMenuItem menuItem = new JMenuItem(markovMetric.getName());
                jMenuCtmc.add(menuItem);
                // add listener
                final MarkovMetric mkmetric = markovMetric;
                menuItem.addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent ev) {
                        
                        // show dialog with the ctmc parameters
                        ctmcMetric =
                                showDialogMarkovParameters(
                                new JDialogCtmcMetric(null, true, mkmetric.getName()), btnOptions);

                        // The metric returned for the dialog is kept in ctmcMetric, which
                        // getRBDMarkovMetric returns. The field then shows the metric's text.
                        textField.setText(ctmcMetric.toString());
                        // Nothing in this panel makes the field editable again.
                        textField.setEditable(false);
                        labelProperty.setText(labelProperty.getText());
                    }
                });
            }
        }
        //create Submenu to show all the expressions into the labelSet
        LabelSet labelSet = GraphViewRBD.app.getLabelSet();
        for (RBDLabel label : labelSet.getLabels()) {
            JMenuItem menuItem = new JMenuItem(label.getName());
            jMenuLabel.add(menuItem);
            final String labelName = label.getName();
            //add the listener
            menuItem.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent ev) {
                    
                    //add label name to the textfield and on the left of textfield
                    textField.setText(labelName);
                    textField.setEditable(false);
                    ctmcMetric = null;
                    // The prefix is put before the panel's own caption, so choosing a label twice
                    // still shows it once.
                    labelProperty.setText("(label) " + JPanelInputParam.this.label);
                }
            });
        }

        return menu;
    }

    private RBDMarkovMetric showDialogMarkovParameters(JDialogCtmcMetric jDialogCtmcMetric, Component comp) {
        RBDMarkovMetric metric = jDialogCtmcMetric.getMarkovMetric();

        jDialogCtmcMetric.setLocationRelativeTo(comp);
        jDialogCtmcMetric.setVisible(true);

        return metric;
    }

    public RBDMarkovMetric getRBDMarkovMetric() {
        return ctmcMetric;
    }

    private void fillParamValue() {
        // A metric, when present, takes precedence over the literal value.
        if (ctmcMetric != null) {
            jTextValue.setText(ctmcMetric.toString());
        } else {
            jTextValue.setText(value);
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnOptions;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextValue;
    // End of variables declaration//GEN-END:variables
}
