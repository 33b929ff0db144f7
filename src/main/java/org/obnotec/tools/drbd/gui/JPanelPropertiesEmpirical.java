/*
 * Form for an empirical distribution: a file path field, a bin count field, an interpolation check
 * box, and a button that loads the file through the given generator and shows its statistics
 * summary in a dialog. The constructor builds the components first, then fills the fields from the
 * generator. If either generator getter raises a NullPointerException, the fields fall back to 40
 * and "empiricalDist.txt" instead. The getters return raw text and the check box state. The bin
 * count is parsed only when the button is pressed.
 */
package org.obnotec.tools.drbd.gui;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import org.obnotec.tools.spn.simulator.randomvariates.EmpiricalRandomVariateGenerator;

/**
 * This class offers the possibility to provide some parameters to generate the Empirical distribution
 */
public class JPanelPropertiesEmpirical extends javax.swing.JPanel {
    
    /** Generator of the empirical distribution. */
    
    private EmpiricalRandomVariateGenerator ervg;
    
    /** Creates new form JPanelPropertiesEmpirical */
    public JPanelPropertiesEmpirical(EmpiricalRandomVariateGenerator erv ) {
                
        // Kept for the button handler, which calls startLoader and getAnalyzer on it.
        ervg = erv;
                
        // Must come before initFields, which writes into the text fields created here.
        initComponents();
        
        try {
            // A null erv, or a NullPointerException from either getter, switches to the fallback
            // values below.
            initFields(ervg.getNumberOfBins(), ervg.getFilePath());
        }catch (NullPointerException ex) {
            // These defaults replace the "empirical.txt" and "40" texts set in initComponents.
            initFields(40, "empiricalDist.txt");
        }

    }
    
    
    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jTextField2 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jButtonStatistics = new javax.swing.JButton();
        jCheckBoxInterpolation = new javax.swing.JCheckBox();

        jPanel1.setPreferredSize(new java.awt.Dimension(0, 0));

        jPanel1.setLayout(new java.awt.BorderLayout());

        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Fixing the preferred size at 0 by 0 replaces the size GroupLayout would compute, so the
        // parent's layout decides how much room this panel gets.
        setPreferredSize(new java.awt.Dimension(0, 0));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("File");

        jTextField1.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        jTextField1.setText("empirical.txt");

        jTextField2.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        // Placeholder only; the constructor always overwrites both texts through initFields.
        jTextField2.setText("40");

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Bins");

        jButtonStatistics.setText("Statistics resume");
        jButtonStatistics.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStatisticsActionPerformed(evt);
            }
        });

        // Interpolation is on by default; only getInterpolationOption reads it.
        jCheckBoxInterpolation.setSelected(true);
        jCheckBoxInterpolation.setText("Interpolation");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels share a right-aligned column; the path field spans the second column, while the
        // bin field, button and check box sit beneath it, followed by a 0 to 41 pixel stretchable
        // gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextField1)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxInterpolation)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonStatistics)))
                        .addGap(0, 41, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonStatistics))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxInterpolation)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        getAccessibleContext().setAccessibleParent(this);
    }

    /**
     * The bin text is parsed here. A value such as "forty" throws NumberFormatException, which the
     * catch below reports like any loader failure. With a null generator the call fails as well
     * and ends in the same error dialog. Both dialogs use a null parent.
     */
    private void jButtonStatisticsActionPerformed(ActionEvent evt) {
        try {
            ervg.startLoader(Integer.parseInt(getNumBins()), getFilePath());            
            String text = ervg.getAnalyzer().statisticsResume();
            JOptionPane.showMessageDialog( null, text, "Statistics resume", JOptionPane.PLAIN_MESSAGE);
        } catch (Exception ex) {
            // The exception's localized message comes first, followed by a fixed hint about the
            // file.
            JOptionPane.showMessageDialog( null, ex.getLocalizedMessage() +"\nSomething is wrong with the file.", "Error", JOptionPane.ERROR_MESSAGE );
        }
    }
    private javax.swing.JButton jButtonStatistics;
    private javax.swing.JCheckBox jCheckBoxInterpolation;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    
    
    /**
     * Public, so callers may overwrite both fields at any time; the bin count is written in
     * decimal.
     */
    public void initFields(int bins, String filePath){
        jTextField1.setText(filePath);
        jTextField2.setText( Integer.toString(bins));
    }
    
    public String getFilePath(){
        return jTextField1.getText();
    }
    
    /**
     * Raw text; callers must parse it themselves, as the button handler does with
     * Integer.parseInt.
     */
    public String getNumBins(){
        return jTextField2.getText();
    }
    
    public boolean getInterpolationOption(){
        return jCheckBoxInterpolation.isSelected();
    }
    
}
