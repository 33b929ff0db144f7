/*
 * Swing panel that edits the settings of an empirical random variate: a file path, a bin count and
 * an interpolation flag. The constructor builds the widgets, then copies the generator's bin count
 * and file path into the text fields. If reading them throws NullPointerException, it uses fixed
 * defaults instead. The Statistics button passes the current field values to the generator's
 * loader and shows its analyzer's summary in a dialog. Callers read the edited values back through
 * the getters, which return raw field text or the checkbox state without parsing.
 */
package org.obnotec.tools.spn.gui;

import javax.swing.JOptionPane;

import org.obnotec.tools.spn.simulator.randomvariates.EmpiricalRandomVariateGenerator;

/**
 * Panel to specify options for the Empirical Random variate.
 *
 */
@SuppressWarnings("serial")
public class JPanelPropertiesEmpirical extends javax.swing.JPanel {

	/** The erv. */
	private EmpiricalRandomVariateGenerator ervg ;

	/** The j button statistics. */
	private javax.swing.JButton jButtonStatistics;

	/** The j check box interpolation. */
	private javax.swing.JCheckBox jCheckBoxInterpolation;

	/** The j label1. */
	private javax.swing.JLabel jLabel1;

	/** The j label2. */
	private javax.swing.JLabel jLabel2;

	/** The j panel1. */
	private javax.swing.JPanel jPanel1;

	/** The j scroll pane1. */
	private javax.swing.JScrollPane jScrollPane1;

	/** The j field path. */
	private javax.swing.JTextField jTextField1;

	/** The j text field2. */
	private javax.swing.JTextField jTextField2;

	/**
	 * Instantiates a new j panel properties empirical.
	 *
	 * @param erv the erv
	 */
	public JPanelPropertiesEmpirical(EmpiricalRandomVariateGenerator erv ) {
		super();
		ervg = erv;
		// initComponents must run before initFields, because initFields writes into the text
		// fields that initComponents creates.
		initComponents();
		try {
			// If ervg is null, or either getter throws NullPointerException, control moves to the
			// catch and the fields get fixed defaults.
			this.initFields( ervg.getNumberOfBins() , ervg.getFilePath() );
		} catch( NullPointerException ex ) {
			// These defaults overwrite the placeholders set in initComponents, so the panel then
			// shows 40 bins and empiricalDist.txt.
			this.initFields( 40 , "empiricalDist.txt" );
		}

	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	//<editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jTextField2 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jButtonStatistics = new javax.swing.JButton();
        jCheckBoxInterpolation = new javax.swing.JCheckBox();

        // Zero preferred sizes leave the actual size to whatever layout holds the component.
        jPanel1.setPreferredSize(new java.awt.Dimension(0, 0));
        jPanel1.setLayout(new java.awt.BorderLayout());

        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setPreferredSize(new java.awt.Dimension(0, 0));

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("File");

        jTextField1.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        // Placeholder text only; the constructor always replaces it, either with the generator's
        // path or with the fallback name.
        jTextField1.setText("empirical.txt");

        jTextField2.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        // Placeholder text, also replaced by the constructor with the generator's bin count or
        // with 40.
        jTextField2.setText("40");

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Bins");

        jButtonStatistics.setText("Statistics resume");
        jButtonStatistics.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStatisticsActionPerformed(evt);
            }
        });

        // Interpolation starts selected; this class reads the flag only in getInterpolationOption
        // and does not hand it to the generator.
        jCheckBoxInterpolation.setSelected(true);
        jCheckBoxInterpolation.setText("Interpolation");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the two labels share a right-aligned column and the inputs share a
        // left-aligned one. The bins field keeps its preferred width with the button beside it,
        // and a gap stretching from 41 to Short.MAX_VALUE takes any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextField1)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxInterpolation)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonStatistics)))
                        .addGap(0, 41, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically there are three rows: the file label and field, then the bins label, field
        // and button on one baseline, then the checkbox. The final container gap absorbs leftover
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonStatistics))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxInterpolation)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.getAccessibleContext().setAccessibleParent(this);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * J button statistics action performed.
	 *
	 * @param evt the evt
	 */
	private void jButtonStatisticsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonStatisticsActionPerformed
		try{
			// Integer.parseInt throws NumberFormatException for non-numeric or empty bin text.
			// That failure and any loader failure go to the catch below instead of escaping the
			// event handler.
			ervg.startLoader(Integer.parseInt(this.getNumBins()), this.getFilePath());
			// The summary is read only after startLoader has been given the current bin count and
			// path.
			String text = ervg.getAnalyzer().statisticsResume();
			// A null parent means the dialog is not tied to this panel's window.
			JOptionPane.showMessageDialog(null, text , "Statistics resume", JOptionPane.PLAIN_MESSAGE );	
		} catch(Exception ex){
	 		// Every exception ends here. Its localized message comes first, then the file hint;
	 		// the message part shows as "null" when the exception carries no message.
	 		JOptionPane.showMessageDialog(null, ex.getLocalizedMessage() + "\nSomething is Wrong with the file" , "Error", JOptionPane.ERROR_MESSAGE );
		}

	}//GEN-LAST:event_jButtonStatisticsActionPerformed

	/**
	 * Inits the fields.
	 *
	 * @param bins the bins
	 * @param filePath the file path
	 */
	public void initFields( int bins, String filePath) {
		// No range check is done: a bin count of 0 or a negative one is shown exactly as given.
		this.jTextField1.setText(filePath);
		this.jTextField2.setText(Integer.toString(bins));
	}
			
    /**
     * Gets the file path.
     *
     * @return the file path
     */
    public String getFilePath() {
		return jTextField1.getText();
	}
    
    /**
     * Gets the num bins.
     *
     * @return the num bins
     */
    public String getNumBins() {
    	// Returned as unparsed text; the Statistics handler converts it with Integer.parseInt, and
    	// other callers must parse it themselves.
    	return jTextField2.getText();
    }
    
    /**
     * Gets the interpolation option.
     *
     * @return the interpolation option
     */
    public boolean getInterpolationOption(){
    	return jCheckBoxInterpolation.isSelected();
    }

}
