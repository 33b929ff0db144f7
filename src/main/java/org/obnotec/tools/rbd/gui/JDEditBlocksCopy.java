/*
 * Modal Swing dialog that shows one reliability block's parameters and writes the user's changes
 * back onto that block when Ok is pressed. The constructor builds the widgets, then updateState
 * copies the block's failure and repair values (or the names of bound labels), name, price, state
 * and, for K-out-of-N blocks, K and N into the fields. The type combo switches the two rate fields
 * between rates and times by inverting their numbers, and the failure label's text records which
 * mode is active. On Ok, the handler parses the fields, resolves non-numeric entries to labels in
 * the application's shared label set, updates the block (or the inner block of a K-out-of-N),
 * repaints the graph and disposes the dialog.
 */
package org.obnotec.tools.rbd.gui;

import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockKOutOfN;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * Java Dialog to Edit a Block Copy
 * @see Block
 * @see BlockExponential
 * @see BlockKOutOfN
 */
public class JDEditBlocksCopy extends javax.swing.JDialog {

	/**
	 * Block being edited in place: updateState reads from it and the Ok handler writes into it, so
	 * nothing is applied until Ok is pressed.
	 */
	private Block block;
    /**
     * The Dialog Constructor
     * @param parent The Parent Frame
     * @param modal The Modal Boolean
     * @param block The Block to edit
     */
	public JDEditBlocksCopy(java.awt.Frame parent, boolean modal, Block block) {
		// initComponents must run before updateState because it creates every field that
		// updateState fills, and the block must be assigned before updateState reads it.
		super(parent, modal);
		initComponents();
		this.block = block;
		updateState();
	}
	@SuppressWarnings("unchecked")
    public void updateState() {
		// A plain exponential block has no K or N, so those two labels and fields are hidden; in
		// the K-out-of-N branch they stay visible.
		if (block instanceof BlockExponential) {
			BlockExponential tempBlock = (BlockExponential) block;
		     //Set the Parameter Text Boxes and hide K and N
		        
		    if(tempBlock.getrBDLabelRepair() == null)jTextFieldRepair.setText("" + ((BlockExponential)block).getRepairRate() );
		    else{
		        jTextFieldRepair.setText(tempBlock.getrBDLabelRepair().getName());
		    }
		    if(tempBlock.getrBDLabelFailure() == null)jTextFieldFailure.setText("" + ((BlockExponential)block).getFailureRate());
		    else {
		        jTextFieldFailure.setText(tempBlock.getrBDLabelFailure().getName());
		    }
			jTextFieldName.setText("" + ((BlockExponential)block).getName());
			jLabelK.setVisible(false);
			jLabelN.setVisible(false);
			jTextFieldK.setVisible(false);
			jTextFieldN.setVisible(false);
		}
		else if (block instanceof BlockKOutOfN) {
			// For K-out-of-N the rates, labels and name come from the inner block, cast to
			// BlockExponential, while K and N come from the outer block.
			BlockExponential tempBlock = (BlockExponential) ((BlockKOutOfN) block).getBlock();
		    if(tempBlock.getrBDLabelRepair() == null) jTextFieldRepair.setText("" + tempBlock.getRepairRate() );
		    else jTextFieldRepair.setText(tempBlock.getrBDLabelRepair().getName());
		    if(tempBlock.getrBDLabelFailure() == null) jTextFieldFailure.setText("" + tempBlock.getFailureRate() );
		    else jTextFieldFailure.setText(tempBlock.getrBDLabelFailure().getName());
			jTextFieldName.setText("" + tempBlock.getName());
			jTextFieldK.setText("" + ((BlockKOutOfN)block).getK());
			jTextFieldN.setText("" + ((BlockKOutOfN)block).getN());
		}
		// The block's state strings map to combo indexes: "DEFAULT" to 0 ("Default") and "BROKEN"
		// to 1 ("Failed"); any other state leaves the combo's current selection as it is.
		if(block.getState().equals("DEFAULT")) jComboBoxState.setSelectedIndex(0);
		else if(block.getState().equals("BROKEN")) jComboBoxState.setSelectedIndex(1);
		// The price field shows the block's computed cost; the Ok handler writes this value back
		// with setCost.
		jTextFieldPrice.setText(block.computeCosts()+"");
		
	 
	}
	// <editor-fold defaultstate="collapsed" desc=" Generated Code "> 
	private void initComponents() {
		// Builds every widget and lays them out with two GroupLayouts, one for the parameters
		// panel and one for the content pane holding that panel.
		jTextFieldRepair1 = new javax.swing.JTextField();
		jLabelRepair1 = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		jLabelRepair = new javax.swing.JLabel();
		jLabelFailure = new javax.swing.JLabel();
		jTextFieldFailure = new javax.swing.JTextField();
		jTextFieldRepair = new javax.swing.JTextField();
		jLabelK = new javax.swing.JLabel();
		jTextFieldK = new javax.swing.JTextField();
		jLabelN = new javax.swing.JLabel();
		jTextFieldN = new javax.swing.JTextField();
		jTextFieldPrice = new javax.swing.JTextField();
		jLabelRepair2 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		jTextFieldName = new javax.swing.JTextField();
		jButtonOk = new javax.swing.JButton();
		jButtonCancel = new javax.swing.JButton();
		jComboBoxType = new javax.swing.JComboBox();
		jLabel2 = new javax.swing.JLabel();
		jComboBoxState = new javax.swing.JComboBox();
		jLabel1 = new javax.swing.JLabel();

		jLabelRepair1.setText("Repair Rate");

		// Closing the window disposes it without applying anything, the same as Cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Edit Block");
		setResizable(false);

		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Parameters", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION));

		jLabelRepair.setText("Repair Rate");

		jLabelFailure.setText("Failure Rate");

		jLabelK.setText("K");

		jTextFieldK.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextFieldKActionPerformed(evt);
			}
		});

		jLabelN.setText("N");

		jTextFieldN.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextFieldNActionPerformed(evt);
			}
		});

		jLabelRepair2.setText("Price ($)");

		// The panel stacks four rows: failure, repair, price, and a K/N row, with the labels in a
		// left column and the fields stretching to fill the rest.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jLabelFailure)
			.addGroup(jPanel1Layout.createSequentialGroup()
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
			.addGap(53, 53, 53)
			.addComponent(jLabelK))
			.addGroup(jPanel1Layout.createSequentialGroup()
			.addGap(2, 2, 2)
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jLabelRepair)
			.addComponent(jLabelRepair2)))).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jTextFieldRepair, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
			.addComponent(jTextFieldFailure, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
			.addComponent(jTextFieldPrice, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
			.addGroup(jPanel1Layout.createSequentialGroup()
			.addComponent(jTextFieldK, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addComponent(jLabelN, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jTextFieldN, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)))))
			.addContainerGap())
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(jTextFieldFailure, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(jLabelFailure))
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(jLabelRepair)
			.addComponent(jTextFieldRepair, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(jLabelRepair2)
			.addComponent(jTextFieldPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(jTextFieldN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(jTextFieldK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(jLabelK)
			.addComponent(jLabelN))
			.addContainerGap())
		);

		jLabel5.setText("Block Name:");

		jTextFieldName.setFont(new java.awt.Font("Tahoma", 1, 11));

		jButtonOk.setText("Ok");
		jButtonOk.setName("");
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonOkActionPerformed(evt);
			}
		});

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});

		// Index 0 ("Rates") puts the rate fields into rate mode; each of the other four entries
		// puts them into time mode.
		jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Rates", "Time", "Availability", "Instant. Availability", "Reliability" }));
		jComboBoxType.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboBoxTypeActionPerformed(evt);
			}
		});

		jLabel2.setText("Parameters Type:");

		// Index order matters: the Ok handler maps index 0 to the default state and index 1 to the
		// broken state.
		jComboBoxState.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Default", "Failed" }));
		jComboBoxState.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboBoxStateActionPerformed(evt);
			}
		});

		jLabel1.setText("State:");

		// The content pane holds the name row, the type/state row, the parameters panel, and the
		// Ok/Cancel buttons pushed to the right.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
			.addComponent(jLabel5)
			.addComponent(jLabel2))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addComponent(jComboBoxType, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(jLabel1)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jComboBoxState, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE))
			.addComponent(jTextFieldName, GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE)))
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addGap(0, 367, Short.MAX_VALUE)
			.addComponent(jButtonOk, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jButtonCancel)))))
			.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(jTextFieldName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(jLabel5))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(jComboBoxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(jLabel2)
			.addComponent(jComboBoxState, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(jLabel1))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(jButtonOk)
			.addComponent(jButtonCancel))
			.addContainerGap())
		);
		pack();
	}
	 
	/**
	 * Removes from the shared label set the entry that equals a probe built from the given name
	 * and 0.0; matching relies on RBDLabel.equals, and nothing happens when no entry matches.
	 */
	public static void removeLabel(String temp){
	        ArrayList<RBDLabel> labels = GraphViewRBD.app.getLabelSet().getLabels();
	        int i = labels.indexOf(new RBDLabel(temp,0.0));
	        if(i>=0)labels.remove(i);
	            
	    }
	 
	 /**
	  * Returns the stored label instance rather than the probe, so a block gets bound to the same
	  * object the label set holds; returns null when no entry matches the name.
	  */
	 public static RBDLabel getLabel(String text){
		 ArrayList<RBDLabel> labels = GraphViewRBD.app.getLabelSet().getLabels();
	        int i = labels.indexOf(new RBDLabel(text,0.0));
	        if(i>=0){
	            RBDLabel label = labels.get(i);
	            return label;
	        }
	        return null;
	   }
	 
	 /**
	  * Applies the dialog's values in a fixed order: price parse, state, failure, repair, then the
	  * block fields. Error paths that return keep the dialog open for correction, while any other
	  * exception is caught below and closes it.
	  */
	 private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {
	        try {
	            double failParameter = 0.0, repairParameter = 0.0;
	            double priceParameter;
	            // An empty price becomes 0.0; non-numeric price text throws NumberFormatException,
	            // which the outer catch handles.
	            if(jTextFieldPrice.getText().equals("")) priceParameter = 0.0;
	            else priceParameter = Double.parseDouble(jTextFieldPrice.getText());
	            RBDLabel labelFail = null, labelRepair = null;
	            int state = jComboBoxState.getSelectedIndex();
	            // The state and the model call happen before any rate is parsed, so they stay
	            // applied even if a later step returns or throws.
	            if( state == 0 ) {
	                block.setStateDefault();
	                GraphViewRBD.app.getRBDModel().setStateOfEqualBlocks(block);
	            }
	            else if( state == 1) {
	                block.setStateBroken();
	                GraphViewRBD.app.getRBDModel().setStateOfEqualBlocks(block);
	            }
	            
	            try {
	                // Numeric text is taken as a value. In time mode it is inverted back to a
	                // rate, for example a failure time of 200 becomes a rate of 0.005.
	                failParameter = Double.parseDouble(jTextFieldFailure.getText());
	                if(jLabelFailure.getText().equals("Failure Time"))failParameter = 1/failParameter;	                         
	            }catch (NumberFormatException e){
	                // Text that is not a number is looked up as a label name; an unknown name
	                // shows a message and returns without closing the dialog.
	                RBDLabel label =  getLabel(jTextFieldFailure.getText());
	                if(label == null) {
	                    JOptionPane.showMessageDialog(null,"Parameter Error Failure Rate");
	                    return;
	                }
	                else labelFail = label;
	            }
	           
	        try {
	                repairParameter = Double.parseDouble(jTextFieldRepair.getText());
	                // The repair value is inverted under the same check on the failure label,
	                // which works because the type combo always switches both labels together.
	                if(jLabelFailure.getText().equals("Failure Time"))repairParameter = 1/repairParameter;
	              	            }catch (NumberFormatException e){
	           	// As for failure, a non-numeric repair entry must name an existing label, or the
	           	// handler stops here with the dialog still open.
	           	RBDLabel label =  getLabel(jTextFieldRepair.getText());
	                if(label == null) {
	                    JOptionPane.showMessageDialog(null,"Parameter Error Repair Rate");
	                    return;
	                }
	                else labelRepair = label;
	            }
	        
	        // For each of repair and failure a resolved label wins and is bound. Otherwise a
	        // non-zero number replaces the stored rate and unbinds any label. A value of 0.0
	        // leaves both the rate and the label untouched. Each applied change also sets the
	        // matching edited flag.
	        if (block instanceof BlockExponential) {
	            if(labelRepair != null){
	                ((BlockExponential)block).setrBDLabelRepair(labelRepair);
	                ((BlockExponential)block).setIsMaintainabilityEdited(true);
	            }
	            else {
	                if(repairParameter != 0.0){
	                    ((BlockExponential)block).setRepairRate(repairParameter);
	                    ((BlockExponential)block).setrBDLabelRepair(null);
	                    ((BlockExponential)block).setIsMaintainabilityEdited(true);
	                }
	            }
	            
	            if(labelFail != null){
	                ((BlockExponential)block).setrBDLabelFailure(labelFail);
	                ((BlockExponential)block).setIsReliabilityEdited(true);
	            }
	            else {
	                if(failParameter != 0.0){
	                    ((BlockExponential)block).setFailureRate(failParameter);
	                    ((BlockExponential)block).setrBDLabelFailure(null);
	                    ((BlockExponential)block).setIsReliabilityEdited(true);
	                }
	            }
	            
	            
	            ((BlockExponential)block).setCost(priceParameter);
	            ((BlockExponential)block).setName(jTextFieldName.getText());
	        }
	        else if (block instanceof BlockKOutOfN) {
	            // The K-out-of-N branch applies the same rules to the inner block. The name is set
	            // on both blocks. K and N are parsed with Integer.parseInt last, so bad K or N
	            // text reaches the outer catch after the rates, cost and names have already been
	            // written.
	            if(labelRepair != null){
	                ((BlockExponential)((BlockKOutOfN)block).getBlock()).setrBDLabelRepair(labelRepair);
	                ((BlockExponential)((BlockKOutOfN)block).getBlock()).setIsMaintainabilityEdited(true);
	            }
	            else{
	                if(repairParameter != 0.0){
	                    ((BlockExponential)((BlockKOutOfN)block).getBlock()).setRepairRate(repairParameter);
	                    ((BlockExponential)((BlockKOutOfN)block).getBlock()).setrBDLabelRepair(null);
	                    ((BlockExponential)((BlockKOutOfN)block).getBlock()).setIsMaintainabilityEdited(true);
	                }
	            }
	            
	            if(labelFail != null){
	                ((BlockExponential)((BlockKOutOfN)block).getBlock()).setrBDLabelFailure(labelFail);
	                ((BlockExponential)((BlockKOutOfN)block).getBlock()).setIsReliabilityEdited(true);
	            }
	            else {
	                if(failParameter != 0.0){
	                    ((BlockExponential)((BlockKOutOfN)block).getBlock()).setFailureRate(failParameter);
	                    ((BlockExponential)((BlockKOutOfN)block).getBlock()).setrBDLabelFailure(null);
	                    ((BlockExponential)((BlockKOutOfN)block).getBlock()).setIsReliabilityEdited(true);
	                }
	            }
	            
	            ((BlockExponential)((BlockKOutOfN)block).getBlock()).setCost(priceParameter);
	            ((BlockExponential)((BlockKOutOfN)block).getBlock()).setName(jTextFieldName.getText());
	            ((BlockKOutOfN)block).setName(jTextFieldName.getText());
	            ((BlockKOutOfN)block).setK(Integer.parseInt(jTextFieldK.getText()));
	            ((BlockKOutOfN)block).setN(Integer.parseInt(jTextFieldN.getText()));
	        }
	        // The graph is repainted only after every field has been written, and then the dialog
	        // closes.
	        GraphViewRBD.paint();
	        dispose();
	        }catch(Exception e){
	            // Any exception not handled above shows an error, clears both rate fields, and
	            // closes the dialog without undoing the changes already made.
	            JOptionPane.showMessageDialog(this.rootPane, "Invalid Parameter", "ERROR", JOptionPane.ERROR_MESSAGE);
	            jTextFieldRepair.setText("");
	            jTextFieldFailure.setText("");
	            dispose();
	        }
	    }

	    /**
	     * Discards all edits: nothing is written to the block except from the Ok handler.
	     */
	    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
	        dispose();
	    }

	    /**
	     * Converts the displayed values between rate and time by taking the reciprocal, for
	     * example a failure rate of 0.01 becomes a failure time of 100.0. The check on the failure
	     * label's current text keeps a value from being inverted twice, for example when moving
	     * from "Time" to "Availability", both of which are time mode.
	     */
	    private void jComboBoxTypeActionPerformed(java.awt.event.ActionEvent evt) {
	        if( jComboBoxType.getSelectedIndex() == 0) {
	            if(jLabelFailure.getText().equals("Failure Time")){
	                jLabelFailure.setText("Failure Rate");
	                jLabelRepair.setText("Repair Rate");
	                double ttf = 0;
	                try {
	                    // A field holding a label name fails to parse and is left unchanged; only
	                    // numeric text is inverted.
	                    ttf = Double.parseDouble(jTextFieldFailure.getText());
	                    jTextFieldFailure.setText( 1/ttf + "");
	                }
	                catch(NumberFormatException e){ }
	                double ttr = 0;
	                try {
	                    ttr = Double.parseDouble(jTextFieldRepair.getText());
	                    jTextFieldRepair.setText( 1/ttr + "" );
	                }
	                catch(NumberFormatException e){ }    
	                            }
	        }
	        else {
	            if(jLabelFailure.getText().equals("Failure Rate")){
	                jLabelFailure.setText("Failure Time");
	                jLabelRepair.setText("Repair Time");
	                try {
	                    double failRate = Double.parseDouble(jTextFieldFailure.getText());
	                    jTextFieldFailure.setText( 1/failRate + "");
	                }
	                catch(NumberFormatException e){ }
	                try {
	                    double repairRate = Double.parseDouble(jTextFieldRepair.getText());
	                    jTextFieldRepair.setText( 1/repairRate + "");
	                }
	                catch(NumberFormatException e){ }
	                             
	            }
	        }
	    }

	    /**
	     * K and N are read only when Ok is pressed, so pressing Enter in this field has no effect.
	     */
	    private void jTextFieldKActionPerformed(java.awt.event.ActionEvent evt) {

	    }

	    private void jTextFieldNActionPerformed(java.awt.event.ActionEvent evt) {

	    }

	    /**
	     * The selected state is applied only by the Ok handler, not when the selection changes.
	     */
	    private void jComboBoxStateActionPerformed(java.awt.event.ActionEvent evt) {
	    }
	    // Variables declaration - do not modify
	    private javax.swing.JButton jButtonCancel;
	    private javax.swing.JButton jButtonOk;
	    /**
	     * Its selected index, 0 or 1, chooses the state that the Ok handler sets on the block.
	     */
	    private javax.swing.JComboBox jComboBoxState;
	    /**
	     * Its action handler changes the rate-field labels and inverts the numbers; the selected
	     * index itself is not read anywhere else.
	     */
	    private javax.swing.JComboBox jComboBoxType;
	    private javax.swing.JLabel jLabel1;
	    private javax.swing.JLabel jLabel2;
	    private javax.swing.JLabel jLabel5;
	    /**
	     * Its text, "Failure Rate" or "Failure Time", doubles as the mode flag: the Ok and
	     * type-combo handlers check it to decide whether values must be inverted.
	     */
	    private javax.swing.JLabel jLabelFailure;
	    private javax.swing.JLabel jLabelK;
	    private javax.swing.JLabel jLabelN;
	    private javax.swing.JLabel jLabelRepair;
	    private javax.swing.JLabel jLabelRepair1;
	    private javax.swing.JLabel jLabelRepair2;
	    private javax.swing.JPanel jPanel1;
	    private javax.swing.JTextField jTextFieldFailure;
	    private javax.swing.JTextField jTextFieldK;
	    private javax.swing.JTextField jTextFieldN;
	    private javax.swing.JTextField jTextFieldName;
	    /**
	     * Holds the block's cost as text; an empty field is saved as 0.0.
	     */
	    private javax.swing.JTextField jTextFieldPrice;
	    private javax.swing.JTextField jTextFieldRepair;
	    private javax.swing.JTextField jTextFieldRepair1;
	    // End of variables declaration


}
