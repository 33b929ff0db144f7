/*
 * Edits one reliability block diagram block in a Swing dialog, where the block is either an
 * exponential block or a K-out-of-N block that wraps one. The constructor builds the widgets, then
 * updateState copies the block's parameters, name, state, cost and K/N into them and, when the
 * project holds a CTMC submodel with metrics, restores saved metric choices through
 * showComboBoxMetrics. The type combo and the two submodel checkboxes reshape the form while it is
 * open, and selectedType records which type the fields currently express. OK writes everything
 * back, reading text as numbers or named labels, then repaints the graph and closes.
 */
package org.obnotec.tools.rbd.gui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockKOutOfN;
import org.obnotec.tools.rbd.blocks.InputParameter;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * The block passed in is changed in place, and only from the OK handler; Cancel and closing the
 * window leave it untouched.
 */
public class JDEditBlocks extends JDialog {

    /**
     * updateState and the OK handler treat this as either a BlockExponential or a BlockKOutOfN
     * whose inner block is cast to BlockExponential; all parameter values live in that exponential
     * block.
     */
    private Block block;
    /**
     * The type the text fields currently hold. The type handler compares it with the new choice to
     * decide whether to convert between rates and times, and OK uses it to decide how to read the
     * fields. It is null until set, and the type handler may set it while updateState is still
     * running.
     */
    private InputParameter selectedType; //the selected param type to display
	/**
	 * Metrics of the project's CTMC, fetched by updateState only when a CTMC exists and the
	 * block's type matches one of its two branches; otherwise it stays null, which the type
	 * handler checks before enabling the second checkbox.
	 */
	private ArrayList<MarkovMetric> metricsFromSubmodel;
    		
    /** Creates new form JDEditBlocks */
    public JDEditBlocks(java.awt.Frame parent, boolean modal, Block block) {
        super(parent, modal);
 
    	// initComponents must run first because updateState writes into the widgets it creates,
    	// and the block must be assigned before updateState reads it.
    	this.initComponents();
        this.block=block;
         
        //inizialize block
        updateState();
        
		// Read after updateState because updateState may move the type combo; this aligns
		// selectedType with what the combo shows, e.g. index 2 gives AVAILABILITY.
		selectedType = getParameterType();

    }

    /**
     * Copies the block into the form. Availability and reliability blocks show their single value
     * in the first field; rate-type blocks show each rate, or the attached label's name in its
     * place. The submodel section then fills both metric combos and enables the checkboxes that
     * apply to the type.
     */
    public void updateState() {
		if (block instanceof BlockExponential) {
			BlockExponential bexp = (BlockExponential) block;
            
			// The combo index is set before the field text because selecting an entry fires
			// jComboBoxTypeActionPerformed, which resets both fields to "0"; the other order would
			// wipe the value just shown. The index comes from getValue() and must line up with the
			// combo order Rates, Time, Availability, Reliability.
			if (bexp.getParameterType()==InputParameter.AVAILABILITY || bexp.getParameterType()==InputParameter.RELIABILITY) {
				jComboBoxType.setSelectedIndex(bexp.getParameterType().getValue());
				firstParameterTextField.setText(""+bexp.getParameterValue());
			}else{
				// For rate and time types the type combo is not moved, so on a fresh dialog it
				// keeps its first entry "Rates". A label, when attached, is shown by its name
				// instead of the number.
				if(bexp.getrBDLabelRepair()==null)
					secondParameterTextField.setText(""+((BlockExponential)block).getRepairRate());
				else
					secondParameterTextField.setText(bexp.getrBDLabelRepair().getName());

				if(bexp.getrBDLabelFailure()==null)
					firstParameterTextField.setText(""+((BlockExponential)block).getFailureRate());
				else
					firstParameterTextField.setText(bexp.getrBDLabelFailure().getName());
			}
			jTextFieldName.setText(""+((BlockExponential)block).getName());
			
			// K and N apply only to K-out-of-N blocks, so their widgets are hidden here; the
			// K-out-of-N branch leaves them visible.
			jLabelK.setVisible(false);
        	jLabelN.setVisible(false);
        	jTextFieldK.setVisible(false);
        	jTextFieldN.setVisible(false);
		}else if (block instanceof BlockKOutOfN) {
			// The parameters live in the wrapped exponential block. The display rules match the
			// branch above, and the name field shows the inner block's name.
			BlockExponential bexp = (BlockExponential)((BlockKOutOfN)block).getBlock();
            if (bexp.getParameterType()==InputParameter.AVAILABILITY || bexp.getParameterType()==InputParameter.RELIABILITY) {
				jComboBoxType.setSelectedIndex(bexp.getParameterType().getValue());
				firstParameterTextField.setText(""+bexp.getParameterValue());
            }else{
				if(bexp.getrBDLabelRepair()==null)
					secondParameterTextField.setText(""+bexp.getRepairRate());
				else
					secondParameterTextField.setText(bexp.getrBDLabelRepair().getName());

				if(bexp.getrBDLabelFailure()==null)
					firstParameterTextField.setText(""+bexp.getFailureRate());
				else
					firstParameterTextField.setText(bexp.getrBDLabelFailure().getName());
			}
			jTextFieldName.setText(""+bexp.getName());
			
            // K and N are read from the wrapper itself, not from the inner block.
            jTextFieldK.setText(""+((BlockKOutOfN)block).getK());
            jTextFieldN.setText(""+((BlockKOutOfN)block).getN());
		}
		
		// "DEFAULT" selects index 0 ("Default") and "BROKEN" selects index 1 ("Failed"); any other
		// state string leaves the combo on its current entry.
		if(block.getState().equals("DEFAULT"))
			jComboBoxState.setSelectedIndex(0);
		else if(block.getState().equals("BROKEN"))
			jComboBoxState.setSelectedIndex(1);
		// Shows the block's computeCosts() result; OK parses this field back and stores it through
		// setCost on the exponential block.
		jTextFieldPrice.setText(""+block.computeCosts());
		
		//submodel part
		BlockExponential bexp=null;
		// Picks the exponential block that carries the parameters: the edited block itself, or the
		// one wrapped by a K-out-of-N.
		if(block instanceof BlockExponential)
			bexp = (BlockExponential) block;
        else
			bexp=(BlockExponential)((BlockKOutOfN)block).getBlock();
		
		// A single-value type has one parameter, so only the first checkbox is enabled. With no
		// CTMC in the project, or an empty metric list, nothing here runs and both checkboxes stay
		// disabled as initComponents left them.
		if((bexp.getParameterType()==InputParameter.AVAILABILITY  || bexp.getParameterType()==InputParameter.RELIABILITY)
			&& GraphViewRBD.jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC()!=null){
			
			// for availability nodes
			metricsFromSubmodel=GraphViewRBD.jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC().getMetricList();
			if(!metricsFromSubmodel.isEmpty()){
				// Both combos get the same names in list order, so on a fresh dialog index i in
				// either combo matches metricsFromSubmodel index i.
				for(int i=0; i<metricsFromSubmodel.size();i++){
					jComboBoxMetrics.addItem(metricsFromSubmodel.get(i).getName());
					jComboBoxMetrics2.addItem(metricsFromSubmodel.get(i).getName());
				}
				jCheckBoxSubModel.setEnabled(true);

				// Runs only after the combos are filled, because showComboBoxMetrics selects
				// entries by their name.
				showComboBoxMetrics(bexp);
			}
		}else if((bexp.getParameterType()==InputParameter.TIME  || bexp.getParameterType()==InputParameter.RATES)
			&& GraphViewRBD.jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC()!=null){

			// for mttf, failure rate nodes
			metricsFromSubmodel=GraphViewRBD.jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC().getMetricList();
			if(!metricsFromSubmodel.isEmpty()){
				for(int i=0; i<metricsFromSubmodel.size();i++){
					jComboBoxMetrics.addItem(metricsFromSubmodel.get(i).getName());
					jComboBoxMetrics2.addItem(metricsFromSubmodel.get(i).getName());
				}
				jCheckBoxSubModel.setEnabled(true);
				// Only rate and time types enable the second checkbox; availability and
				// reliability leave it disabled.
				jCheckBoxSubModel2.setEnabled(true);

				showComboBoxMetrics(bexp);
			}
		}
        
	}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Builds every widget and lays out the dialog. The metric combos, metric labels and
        // analysis-type widgets start hidden, and both submodel checkboxes start disabled;
        // updateState and the checkbox handlers reveal them when a submodel exists.
        jTextFieldRepair1 = new javax.swing.JTextField();
        jLabelRepair1 = new javax.swing.JLabel();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        secondParameterLabel = new javax.swing.JLabel();
        firstParameterLabel = new javax.swing.JLabel();
        firstParameterTextField = new javax.swing.JTextField();
        secondParameterTextField = new javax.swing.JTextField();
        jCheckBoxSubModel = new javax.swing.JCheckBox();
        jCheckBoxSubModel.setEnabled(false);
        jComboBoxMetrics = new javax.swing.JComboBox();
        jComboBoxMetrics.setVisible(false);
        jLabelRepair2 = new javax.swing.JLabel();
        jTextFieldPrice = new javax.swing.JTextField();
        jTextFieldK = new javax.swing.JTextField();
        jLabelK = new javax.swing.JLabel();
        jLabelN = new javax.swing.JLabel();
        jTextFieldN = new javax.swing.JTextField();
        jLabelMetricText = new javax.swing.JLabel();
        jLabelMetricText.setVisible(false);
        jLabelMetricText2 = new javax.swing.JLabel();
        jLabelMetricText2.setVisible(false);
        jComboBoxMetrics2 = new javax.swing.JComboBox();
        jComboBoxMetrics2.setVisible(false);
        jCheckBoxSubModel2 = new javax.swing.JCheckBox();
        jCheckBoxSubModel2.setEnabled(false);
        jLabelSubModelAnalisysType = new javax.swing.JLabel();
        jLabelSubModelAnalisysType.setVisible(false);
        jComboBoxSubAnalisysType = new javax.swing.JComboBox();
        jComboBoxSubAnalisysType.setVisible(false);
        jTextFieldTransientTime = new javax.swing.JTextField();
        jTextFieldTransientTime.setVisible(false);
        jLabelSubModelTime = new javax.swing.JLabel();
        jLabelSubModelTime.setVisible(false);
        jLabelSubModelAnalisysType2 = new javax.swing.JLabel();
        jLabelSubModelAnalisysType2.setVisible(false);
        jComboBoxSubAnalisysType2 = new javax.swing.JComboBox();
        jComboBoxSubAnalisysType2.setVisible(false);
        jLabelSubModelTime2 = new javax.swing.JLabel();
        jLabelSubModelTime2.setVisible(false);
        jTextFieldTransientTime2 = new javax.swing.JTextField();
        jTextFieldTransientTime2.setVisible(false);
        jLabel5 = new javax.swing.JLabel();
        jTextFieldName = new javax.swing.JTextField();
        jButtonOk = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jComboBoxType = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        jComboBoxState = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();

        jLabelRepair1.setText("Repair Rate");

        // Closing the window disposes the dialog just as Cancel does, without writing anything to
        // the block.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Edit Block");
        setResizable(false);
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Parameters", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION));
        secondParameterLabel.setText("Repair Rate");

        firstParameterLabel.setText("Failure Rate");

        jCheckBoxSubModel.setText("From Submodel");
        // Ticking this swaps manual entry of the first parameter for a metric choice from the
        // submodel.
        jCheckBoxSubModel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSubModelActionPerformed(evt);
            }
        });

        jLabelRepair2.setText("Price ($)");

        // The K and N handlers do nothing; the fields are read only when OK is pressed for a
        // K-out-of-N block.
        jTextFieldK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldKActionPerformed(evt);
            }
        });

        jLabelK.setText("K");

        jLabelN.setText("N");

        jTextFieldN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldNActionPerformed(evt);
            }
        });

        jLabelMetricText.setText("Metric");

        jLabelMetricText2.setText("Metric");

        jCheckBoxSubModel2.setText("From Submodel");
        // Controls the second parameter (repair rate or MTTR) in the same way the first checkbox
        // controls the first.
        jCheckBoxSubModel2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSubModel2ActionPerformed(evt);
            }
        });

        jLabelSubModelAnalisysType.setText("Analisys Type:");

        // OK matches the entries "Stationary" and "Transient" by exact text, so renaming them
        // changes which analysis kind gets stored. The type handler rebuilds this first combo,
        // while the second combo keeps these two entries.
        jComboBoxSubAnalisysType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Stationary", "Transient" }));
        jComboBoxSubAnalisysType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSubAnalisysTypeActionPerformed(evt);
            }
        });

        jTextFieldTransientTime.setText("0.0");

        jLabelSubModelTime.setText("Time:");

        jLabelSubModelAnalisysType2.setText("Analisys Type:");

        jComboBoxSubAnalisysType2.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Stationary", "Transient" }));
        jComboBoxSubAnalisysType2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSubAnalisysType2ActionPerformed(evt);
            }
        });

        jLabelSubModelTime2.setText("Time:");

        jTextFieldTransientTime2.setText("0.0");

        // Lays out labels on the left, value fields 204 wide with the submodel checkboxes and time
        // fields to their right, and K and N on a separate row.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGap(113, 113, 113)
                        .addComponent(jTextFieldK, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(61, 61, 61)
                        .addComponent(jLabelN, javax.swing.GroupLayout.PREFERRED_SIZE, 12, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jTextFieldN, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(46, 46, 46)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabelRepair2)
                                    .addComponent(jLabelK)))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(secondParameterLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(firstParameterLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabelMetricText, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabelMetricText2, javax.swing.GroupLayout.Alignment.TRAILING))))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(firstParameterTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 204, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jTextFieldPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 204, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jComboBoxMetrics, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(jLabelSubModelAnalisysType)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jComboBoxSubAnalisysType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addComponent(secondParameterTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 204, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(6, 6, 6)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jCheckBoxSubModel2)
                                    .addComponent(jCheckBoxSubModel)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jLabelSubModelTime)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jTextFieldTransientTime, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE))))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBoxMetrics2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabelSubModelAnalisysType2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBoxSubAnalisysType2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(6, 6, 6)
                                .addComponent(jLabelSubModelTime2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextFieldTransientTime2, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(86, Short.MAX_VALUE))
        );
        // Top to bottom: first parameter row, its metric row, second parameter row, its metric
        // row, price, then K and N.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(firstParameterTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(firstParameterLabel)
                    .addComponent(jCheckBoxSubModel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxMetrics, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelMetricText)
                    .addComponent(jLabelSubModelAnalisysType)
                    .addComponent(jComboBoxSubAnalisysType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldTransientTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelSubModelTime))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(secondParameterLabel)
                    .addComponent(secondParameterTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxSubModel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabelSubModelAnalisysType2)
                        .addComponent(jComboBoxSubAnalisysType2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jTextFieldTransientTime2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelSubModelTime2))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBoxMetrics2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelMetricText2)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldPrice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelRepair2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldN, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelN))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldK, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelK)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jLabel5.setText("Block Name:");

        // Font style 1 is bold, so the block name is shown in bold 11-point Tahoma.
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

        // The order Rates, Time, Availability, Reliability must match the parameters array, since
        // getParameterType maps the selected index straight into it, and must match the label
        // arrays indexed by getValue().
        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Rates", "Time", "Availability", "Reliability" }));
        jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxTypeActionPerformed(evt);
            }
        });

        jLabel2.setText("Parameters Type:");

        // Index 0 and index 1 are the values updateState sets from the block's state and that OK
        // maps to setStateDefault and setStateBroken.
        jComboBoxState.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Default", "Failed" }));
        jComboBoxState.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxStateActionPerformed(evt);
            }
        });

        jLabel1.setText("State:");

        // The name, type and state rows sit at the top, the parameters panel fills the middle, and
        // OK and Cancel sit at the bottom right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel5)
                            .addComponent(jLabel2))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(63, 63, 63)
                                .addComponent(jLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBoxState, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(jTextFieldName)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonOk, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
            .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jComboBoxState, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 79, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonOk)
                    .addComponent(jButtonCancel))
                .addContainerGap())
        );
        // Sizes the dialog to the layout's preferred sizes; with setResizable(false) that size
        // stays fixed.
        pack();
    }
    
    /**
     * Removes the label named temp from the application's label list. The lookup builds a probe
     * RBDLabel carrying the name and value 0.0, so a stored label is found only if RBDLabel
     * equality treats the probe as equal. Only the first match is removed, and an absent name does
     * nothing.
     */
    public static void removeLabel(String temp){
		// delete the parameter from the parameter list
		ArrayList<RBDLabel> labels = GraphViewRBD.app.getLabelSet().getLabels();
		int index = labels.indexOf(new RBDLabel(temp,0.0));
		if (index >= 0)
			labels.remove(index);
    }
    
    /**
     * Finds a label the same way as removeLabel but returns the stored instance, not the probe, or
     * null when indexOf finds nothing. OK treats null as a sign that the field text is neither a
     * number nor a known label.
     */
    public static RBDLabel getLabel(String text) {

    	// get a parameter from the parameter list
    	ArrayList<RBDLabel> labels = GraphViewRBD.app.getLabelSet().getLabels();

    	// search it in the list
    	int index = labels.indexOf(new RBDLabel(text,0.0));

    	// return the label, or null if not found
    	if (index >= 0) {
    		RBDLabel label = labels.get(index);
    		return label;

    	}
    	return null;
    }
    
    /**
     * Writes the form back into the block in a fixed order: the state first, then submodel metrics
     * from the ticked checkboxes, then numbers or labels from the text fields, and for a
     * K-out-of-N block finally its name, K and N. Any exception not handled inside reaches the
     * outer catch, which reports it and closes the dialog.
     */
    private void jButtonOkActionPerformed(ActionEvent evt) {
    	try {
            // These flags mark parameters taken from the submodel; a marked parameter's text field
            // is neither parsed nor checked.
            boolean failParameterSolved=false;
            boolean repairParameterSolved=false;
            double failParameter=0.0;
            double repairParameter=0.0;
    	double priceParameter;
       	// An empty price field counts as 0.0; any other text that is not a number throws
       	// NumberFormatException to the outer catch.
       	if(jTextFieldPrice.getText().equals(""))
        	priceParameter=0.0;
       	else
       		priceParameter=Double.parseDouble(jTextFieldPrice.getText());
       	
	    	RBDLabel labelFail = null;
	    	RBDLabel labelRepair = null;
	    	
			// The state is applied and copied to equal blocks before any parameter is checked, so
			// an early return for a bad parameter still leaves the new state in place.
			int state=jComboBoxState.getSelectedIndex();
			if(state==0){
				block.setStateDefault();
				GraphViewRBD.app.getRBDModel().setStateOfEqualBlocks(block);
			}
			else if(state==1){
				block.setStateBroken();
				GraphViewRBD.app.getRBDModel().setStateOfEqualBlocks(block);
			}

	    	// Every parameter write below goes to this exponential block: the edited block, or the
	    	// one inside a K-out-of-N.
	    	BlockExponential bexp=null;
            if(block instanceof BlockExponential)
                bexp = (BlockExponential) block;
            else
		bexp=(BlockExponential)((BlockKOutOfN)block).getBlock();
		
			// Clears the saved metric list so it is rebuilt only from the checkboxes ticked now;
			// with neither ticked, the block ends up with no submodel metrics.
			bexp.setMetricsFromSubModel(null);
			
			if(jCheckBoxSubModel.isSelected()){
				//solve via submodel the failrate parameter (this holds for all parameter types)
		            if((selectedType==InputParameter.RATES || selectedType==InputParameter.TIME)){
						failParameterSolved=true;
						bexp.addMetricFromSubModel((String)jComboBoxMetrics.getModel().getElementAt(jComboBoxMetrics.getSelectedIndex()), 0);
						if(jComboBoxSubAnalisysType.getItemAt(jComboBoxSubAnalisysType.getSelectedIndex()).equals("Stationary"))
							bexp.setSubModelFirstParamStationary(true);
						else if(jComboBoxSubAnalisysType.getItemAt(jComboBoxSubAnalisysType.getSelectedIndex()).equals("Transient"))
							bexp.setSubModelFirstParamStationary(false);
						bexp.setIsReliabilityEdited(true);
						bexp.setIsMaintainabilityEdited(true);
		            }else if(selectedType==InputParameter.AVAILABILITY || selectedType==InputParameter.RELIABILITY){
						// For availability and reliability, the single metric supplies the whole
						// block, so both flags are set and neither text field is parsed.
						failParameterSolved=true;
						repairParameterSolved=true;
						bexp.addMetricFromSubModel((String)jComboBoxMetrics.getModel().getElementAt(jComboBoxMetrics.getSelectedIndex()),0);
						if(jComboBoxSubAnalisysType.getItemAt(jComboBoxSubAnalisysType.getSelectedIndex()).equals("Stationary"))
							bexp.setSubModelFirstParamStationary(true);
						else if(jComboBoxSubAnalisysType.getItemAt(jComboBoxSubAnalisysType.getSelectedIndex()).equals("Transient"))
							bexp.setSubModelFirstParamStationary(false);
						bexp.setIsReliabilityEdited(true);
					}
					// Once a submodel is used, the block receives the project's CTMC and the
					// selected type, and its numeric rates are zeroed.
					bexp.setSubModel(GraphViewRBD.jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC());
					bexp.setParameterType(selectedType);
					bexp.setFailureRate(0.0);
					bexp.setRepairRate(0.0);
			
			}
			//solve via submodel the repairrate parameter
			if(jCheckBoxSubModel2.isSelected()){
				// The second checkbox adds a metric only for rate and time types. When the failure
				// side is typed by hand, "none" is added first, so showComboBoxMetrics later sees
				// "none" followed by the repair metric and restores only the second row.
				if((selectedType==InputParameter.RATES || selectedType==InputParameter.TIME)){
                        
				//if the fail parameter is not taken from the submodel, keep its slot with "none"
					repairParameterSolved=true;
					if(!jCheckBoxSubModel.isSelected()){
						bexp.addMetricFromSubModel("none",0);
					}
                    
					bexp.addMetricFromSubModel((String)jComboBoxMetrics2.getModel().getElementAt(jComboBoxMetrics2.getSelectedIndex()),1);
                    
					if(jComboBoxSubAnalisysType2.getItemAt(jComboBoxSubAnalisysType2.getSelectedIndex()).equals("Stationary"))
						bexp.setSubModelSecondParamStationary(true);
					else if(jComboBoxSubAnalisysType2.getItemAt(jComboBoxSubAnalisysType2.getSelectedIndex()).equals("Transient"))
						bexp.setSubModelSecondParamStationary(false);
                    
					bexp.setIsReliabilityEdited(true);
					bexp.setIsMaintainabilityEdited(true);
				}
				// As with the first checkbox, the CTMC and type are attached and the numeric rates
				// are zeroed.
				bexp.setSubModel(GraphViewRBD.jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC());
				bexp.setParameterType(selectedType);
				bexp.setFailureRate(0.0);
				bexp.setRepairRate(0.0);
			}

			// With both sides taken from the submodel, only the price and name are written. K, N
			// and the K-out-of-N wrapper's own name are set only in the other branch.
			if(failParameterSolved && repairParameterSolved){ //both fail and repair are solved via submodel
	        	if(block instanceof BlockExponential){
                    ((BlockExponential)block).setCost(priceParameter);
                    ((BlockExponential)block).setName(jTextFieldName.getText());
                    }
	        	else if(block instanceof BlockKOutOfN){
                    ((BlockExponential)((BlockKOutOfN)block).getBlock()).setCost(priceParameter);
                    ((BlockExponential)((BlockKOutOfN)block).getBlock()).setName(jTextFieldName.getText());
				}

			}else{

	        //parse numbers or parameters labels to get repair rate and failure rate
	        try{
				// An MTTF is turned into a rate through its reciprocal, so 200 becomes 0.005 and 0
				// becomes Infinity. Text that is not a number is looked up as a label; if no label
				// has that name, a message is shown and the method returns with the dialog still
				// open.
				if(!failParameterSolved){

					failParameter= Double.parseDouble(firstParameterTextField.getText());
					if (selectedType==InputParameter.TIME) // if MTTF, translate in rates
							failParameter=1/failParameter;
				}
			}catch (NumberFormatException numberFormatException){
				// try to decode a parameter
				RBDLabel label=getLabel(firstParameterTextField.getText());
				if(label==null){
					JOptionPane.showMessageDialog(null, "Parameter Error Failure Rate");
					return;
				}
					labelFail = label;
            }
            
	        // Same rules for the repair side: an MTTR of 4 becomes a rate of 0.25, and an unknown
	        // name shows an error and returns.
	        try{
				if(!repairParameterSolved){
					repairParameter= Double.parseDouble(secondParameterTextField.getText());

					if (selectedType==InputParameter.TIME) // if MTTR, translate in rates
							repairParameter=1/repairParameter;
				}
			}catch (NumberFormatException numberFormatException){
				// try to decode a parameter
				RBDLabel label=getLabel(secondParameterTextField.getText());
				if(label==null){
					JOptionPane.showMessageDialog(null, "Parameter Error Repair Rate");
					return;
				}
				labelRepair = label;
	        }

	        if(block instanceof BlockExponential){
				bexp = (BlockExponential)block;

				// On the repair side a label takes priority over a number, and a number is applied
				// only when it is non-zero, so typing 0 keeps the block's previous repair rate.
				if(selectedType==InputParameter.RATES  || selectedType==InputParameter.TIME){
					// set rates or labels
					if (labelRepair!=null){
						((BlockExponential)block).setrBDLabelRepair(labelRepair);
						((BlockExponential)block).setIsMaintainabilityEdited(true);
					}else if(repairParameter!=0.0){
						((BlockExponential)block).setRepairRate(repairParameter);
						((BlockExponential)block).setrBDLabelRepair(null);
						((BlockExponential)block).setIsMaintainabilityEdited(true);
					}

					if (labelFail!=null){
						((BlockExponential)block).setrBDLabelFailure(labelFail);
			    		((BlockExponential)block).setIsReliabilityEdited(true);
					}
					// On the failure side both checks run, but text that resolved to a label
					// leaves failParameter at 0.0, so only one of the two takes effect; a non-zero
					// number also clears any old failure label.
					if (failParameter!=0.0){
						((BlockExponential)block).setFailureRate(failParameter);
						((BlockExponential)block).setrBDLabelFailure(null);
					    ((BlockExponential)block).setIsReliabilityEdited(true);
					}

					((BlockExponential)block).setParameterType(InputParameter.RATES);

			   	} else if(selectedType==InputParameter.AVAILABILITY || selectedType==InputParameter.RELIABILITY){
					// The single value must lie within [0, 1]. getParameterValue returns NaN
					// otherwise; the method then shows an error and returns with the dialog open,
					// after the parameter type has already been set.
					bexp.setParameterType(selectedType);
					//check for input 0<=x<=1
					double value = getParameterValue();
					if (Double.isNaN(value)){
						JOptionPane.showMessageDialog(this,"Value must be between 0 and 1","Input error",JOptionPane.ERROR_MESSAGE);
						return;
					}else{
         		     	// A single-value block keeps its number in the parameter value, and its
         		     	// rates are zeroed.
         		     	bexp.setParameterValue(value);
				        //set failure and repair rates to 0
				        bexp.setFailureRate(0.0);
				        bexp.setRepairRate(0.0);
				        bexp.setIsReliabilityEdited(true);
					}
				}

				((BlockExponential)block).setCost(priceParameter);
				((BlockExponential)block).setName(jTextFieldName.getText());


				// A parameter typed by hand is marked stationary; one taken from the submodel
				// keeps the analysis kind stored above.
				if(!failParameterSolved)
					((BlockExponential)block).setSubModelFirstParamStationary(true); //default param, the parameter not solved via submodel is stationary

				if(!repairParameterSolved)
					((BlockExponential)block).setSubModelSecondParamStationary(true); //default param, the parameter not solved via submodel is stationary

		    }else if(block instanceof BlockKOutOfN){

				// The K-out-of-N path applies the same rules to the wrapped exponential block.
				bexp=(BlockExponential)((BlockKOutOfN)block).getBlock();

				// Same label-over-number rule and non-zero check as in the exponential branch.
				if(selectedType==InputParameter.RATES  || selectedType==InputParameter.TIME){
					// set rates or labels
					
					if (labelRepair!=null){
						((BlockExponential)((BlockKOutOfN)block).getBlock()).setrBDLabelRepair(labelRepair);
					    ((BlockExponential)((BlockKOutOfN)block).getBlock()).setIsMaintainabilityEdited(true);
					}else if (repairParameter!=0.0){
						((BlockExponential)((BlockKOutOfN)block).getBlock()).setRepairRate(repairParameter);
						((BlockExponential)((BlockKOutOfN)block).getBlock()).setrBDLabelRepair(null);
						((BlockExponential)((BlockKOutOfN)block).getBlock()).setIsMaintainabilityEdited(true);
					}

					if (labelFail!=null){
						((BlockExponential)((BlockKOutOfN)block).getBlock()).setrBDLabelFailure(labelFail);
			    		((BlockExponential)((BlockKOutOfN)block).getBlock()).setIsReliabilityEdited(true);
					}

					if (failParameter!=0.0){
						((BlockExponential)((BlockKOutOfN)block).getBlock()).setFailureRate(failParameter);
						((BlockExponential)((BlockKOutOfN)block).getBlock()).setrBDLabelFailure(null);
					    ((BlockExponential)((BlockKOutOfN)block).getBlock()).setIsReliabilityEdited(true);
					}

					// Rates again, since any time inputs were converted to rates during parsing.
					bexp.setParameterType(InputParameter.RATES);

		        }else if(selectedType==InputParameter.AVAILABILITY || selectedType==InputParameter.RELIABILITY){
					// Same [0, 1] check as in the exponential branch; NaN returns after setting
					// the type.
					bexp.setParameterType(selectedType);
					//check for input 0<=x<=1
					double value = getParameterValue();
					if (Double.isNaN(value)){
						JOptionPane.showMessageDialog(this,"Value must be between 0 and 1","Input error",JOptionPane.ERROR_MESSAGE);
						return;
					}else{
				        bexp.setParameterValue(value);
				        //set failure and repair rates to 0
				        bexp.setFailureRate(0.0);
				        bexp.setRepairRate(0.0);
				        bexp.setIsReliabilityEdited(true);
					}
			    }

		    	((BlockExponential)((BlockKOutOfN)block).getBlock()).setCost(priceParameter);
		    	((BlockExponential)((BlockKOutOfN)block).getBlock()).setName(jTextFieldName.getText());
				
					
				// Parameters typed by hand default to stationary, as in the exponential branch.
				if(!failParameterSolved)
					((BlockExponential)((BlockKOutOfN)block).getBlock()).setSubModelFirstParamStationary(true);

				// After this the wrapper's name, K and N are set. K and N go through
				// Integer.parseInt, so text that is not an integer throws to the outer catch after
				// the inner block has already changed.
				if(!repairParameterSolved)
					((BlockExponential)((BlockKOutOfN)block).getBlock()).setSubModelSecondParamStationary(true);

				((BlockKOutOfN)block).setName(jTextFieldName.getText());
				((BlockKOutOfN)block).setK(Integer.parseInt(jTextFieldK.getText()));
				((BlockKOutOfN)block).setN(Integer.parseInt(jTextFieldN.getText()));
			}
		}
		// Redraws the diagram so the edited values show, then closes the dialog.
		GraphViewRBD.paint() ;
		dispose();
		}catch(Exception e)
		{   e.printStackTrace();
			// Reached by any unhandled exception, such as a bad price, K or N. Both parameter
			// fields are cleared and the dialog is closed; changes applied before the failure stay
			// on the block.
			JOptionPane.showMessageDialog(rootPane,"Invalid Parameter","ERROR",JOptionPane.ERROR_MESSAGE);
			secondParameterTextField.setText("");
			firstParameterTextField.setText("");
			dispose();
		}
    }

	private void jButtonCancelActionPerformed(ActionEvent evt) {
		// Closes without writing anything to the block.
		dispose();
    }

    /**
     * Reacts to a new parameter type. Every submodel widget is hidden and both checkboxes are
     * unticked first, so a type change drops any metric choice not yet saved. The fields are then
     * converted or reset: a move between Rates and Time turns each value into its reciprocal, and
     * any other move resets them.
     */
    private void jComboBoxTypeActionPerformed(ActionEvent evt) {
        InputParameter newType = getParameterType();

		jLabelMetricText.setVisible(false);
		jLabelMetricText2.setVisible(false);
		jCheckBoxSubModel.setSelected(false);
		jCheckBoxSubModel2.setSelected(false);
		jComboBoxMetrics.setVisible(false);
		jComboBoxMetrics2.setVisible(false);
		firstParameterTextField.setEnabled(true);
		secondParameterTextField.setEnabled(true);
		jLabelSubModelAnalisysType.setVisible(false);
		jComboBoxSubAnalisysType.setVisible(false);
		jLabelSubModelAnalisysType2.setVisible(false);
		jComboBoxSubAnalisysType2.setVisible(false);
        
        switch (newType){
            case RATES:
                // Time to Rates: an MTTF of 50 becomes 0.02 and an MTTR of 2 becomes 0.5. If the
                // first field does not parse, neither field changes; if only the second fails, the
                // first is converted and the second stays as typed. A value of 0 becomes
                // "Infinity".
                if(selectedType==InputParameter.TIME){ // from Time to Rates
			double ttf=0.0,ttr=0.0;
			
				try {
					ttf= Double.parseDouble(firstParameterTextField.getText());
					firstParameterTextField.setText(1 / ttf + "");
					ttr= Double.parseDouble(secondParameterTextField.getText());
					secondParameterTextField.setText(1 / ttr + "");
				 } catch (NumberFormatException ex) {}
            }else{
				// Coming from any type other than Time, the fields reset to "0.0". This includes
				// the call fired from updateState while selectedType is still null.
				firstParameterTextField.setText("0.0");
				secondParameterTextField.setText("0.0");
			}
			
    		// The second checkbox is enabled only if updateState found submodel metrics.
    		if(metricsFromSubmodel!=null){
    			if(!metricsFromSubmodel.isEmpty())
				jCheckBoxSubModel2.setEnabled(true);
    		}
    		jCheckBoxSubModel2.setVisible(true);
			secondParameterTextField.setVisible(true);
			secondParameterLabel.setVisible(true);
			break;
            case TIME:
			
            // Rates to Time works like the case above, but both fields are parsed before either is
            // written, so one bad field leaves both unchanged.
            if(selectedType==InputParameter.RATES){
                //convert from rate to mttf
			double failRate=0.0,repairRate=0.0;
                try {
                    failRate = Double.parseDouble(firstParameterTextField.getText());
                    repairRate = Double.parseDouble(secondParameterTextField.getText());
                    secondParameterTextField.setText(1 / repairRate+"");
                    firstParameterTextField.setText(1 / failRate+"");
                } catch(NumberFormatException numberFormatException) {}
            }else{
                firstParameterTextField.setText("0.0");
				secondParameterTextField.setText("0.0");
            }
			
			if(metricsFromSubmodel!=null){
                if(!metricsFromSubmodel.isEmpty())
                    jCheckBoxSubModel2.setEnabled(true);
            }
            jCheckBoxSubModel2.setVisible(true);
			secondParameterTextField.setVisible(true);
			secondParameterLabel.setVisible(true);
			break;
 
            // Availability needs only one value: the second field is hidden, both fields reset to
            // "0", and the analysis combo offers both kinds.
            case AVAILABILITY:
            secondParameterTextField.setVisible(false);
			secondParameterLabel.setVisible(false);
			secondParameterTextField.setText("0");
			firstParameterTextField.setText("0");
			
			jComboBoxSubAnalisysType.removeAllItems();
			jComboBoxSubAnalisysType.addItem("Stationary");
			jComboBoxSubAnalisysType.addItem("Transient");
			
            jCheckBoxSubModel.setVisible(true);
			jCheckBoxSubModel2.setVisible(false);
			break;
            // Only Reliability reaches this branch, since getParameterType returns one of the four
            // types in parameters. It behaves like Availability, except the analysis combo holds
            // only "Transient", so index 0 then means Transient.
            default:
                secondParameterTextField.setVisible(false);
				secondParameterLabel.setVisible(false);
				secondParameterTextField.setText("0");
				firstParameterTextField.setText("0");
                jComboBoxSubAnalisysType.removeAllItems();
				jComboBoxSubAnalisysType.addItem("Transient");
                jCheckBoxSubModel.setVisible(true);
				jCheckBoxSubModel2.setVisible(false);
				break;
            }
        // Recorded after the switch because the cases compare against the previous type. The
        // labels then come from firstPLabel and secondPLabel indexed by getValue(), so those
        // arrays must follow the same order.
        selectedType = newType;
                
		//modify jLablel content on the basis of the current selected parameter type
        firstParameterLabel.setText(firstPLabel[newType.getValue()]);
        secondParameterLabel.setText(secondPLabel[newType.getValue()]);
    }

    /**
     * Does nothing; OK reads the state choice when it runs.
     */
    private void jComboBoxStateActionPerformed(ActionEvent evt) {
    }

    /**
     * Does nothing; OK reads the analysis kind by text.
     */
    private void jComboBoxSubAnalisysTypeActionPerformed(ActionEvent evt) {
    }

    private void jCheckBoxSubModel2ActionPerformed(ActionEvent evt) {
						// Ticking locks the second field and shows its metric and analysis-type
						// widgets, with the analysis reset to index 0, "Stationary". Unticking
						// reverses this without clearing the metric choice.
						if(jCheckBoxSubModel2.isSelected()){
							jComboBoxMetrics2.setVisible(true);
							jLabelMetricText2.setVisible(true);
							secondParameterTextField.setEnabled(false);
							jLabelSubModelAnalisysType2.setVisible(true);
							jComboBoxSubAnalisysType2.setVisible(true);
							jComboBoxSubAnalisysType2.setSelectedIndex(0);
						}else{
							jComboBoxMetrics2.setVisible(false);
							jLabelMetricText2.setVisible(false);
							secondParameterTextField.setEnabled(true);
							jLabelSubModelAnalisysType2.setVisible(false);
							jComboBoxSubAnalisysType2.setVisible(false);
						}
    }

    private void jTextFieldNActionPerformed(ActionEvent evt) {
    }

    private void jTextFieldKActionPerformed(ActionEvent evt) {
    }

    private void jCheckBoxSubModelActionPerformed(ActionEvent evt) {
						// Same for the first parameter. Index 0 is "Stationary" except for
						// reliability, whose combo holds only "Transient".
						if(jCheckBoxSubModel.isSelected()){
							jComboBoxMetrics.setVisible(true);
							jLabelMetricText.setVisible(true);
							firstParameterTextField.setEnabled(false);
							jLabelSubModelAnalisysType.setVisible(true);
							jComboBoxSubAnalisysType.setVisible(true);
							jComboBoxSubAnalisysType.setSelectedIndex(0);
						}else{
							jComboBoxMetrics.setVisible(false);
							jLabelMetricText.setVisible(false);
							firstParameterTextField.setEnabled(true);
							jLabelSubModelAnalisysType.setVisible(false);
							jComboBoxSubAnalisysType.setVisible(false);
						}
    }

    private void jComboBoxSubAnalisysType2ActionPerformed(ActionEvent evt) {
    }

    
    /**
     * Maps a type-combo index to its type; the order must match jComboBoxType's entries.
     */
    private final InputParameter[] parameters = new InputParameter[] {
        InputParameter.RATES,
		InputParameter.TIME,
		InputParameter.AVAILABILITY,
		InputParameter.RELIABILITY
    };

    /**
     * Label text for the first field, indexed by InputParameter.getValue(); for example, Time
     * gives "MTTF".
     */
    private final String[] firstPLabel = {
		"Failure Rate",
		"MTTF",
		"Availability",
		"Reliability"
    };
    /**
     * Label text for the second field; the single-value types get an empty label, and their second
     * field is hidden anyway.
     */
    private final String[] secondPLabel = {
		"Repair Rate",
		"MTTR",
		"",
		""
    };

    /**
     * The selected index goes straight into parameters; the combo's fixed model starts with its
     * first entry selected, so the index stays within 0 to 3.
     */
    private InputParameter getParameterType() {
        int sel = jComboBoxType.getSelectedIndex();
        return parameters[sel];
    }
    
	/**
	 * Reads the first field as a value between 0 and 1. For example, "0.95" returns 0.95, while
	 * "1.2", "-0.1" and "abc" all return NaN, which callers treat as an input error.
	 */
	private double getParameterValue() {
    	try {
    		double d = Double.parseDouble(firstParameterTextField.getText());
    		if (d < 0 || d > 1)
    			return Double.NaN;
    		return d;
    	}
    	catch (NumberFormatException nexp) {
    		return Double.NaN;
    	}
    }
	
	/**
	 * Restores the block's saved submodel choices. One entry means only the first parameter came
	 * from the submodel; "none" followed by a second entry means only the second did; any other
	 * layout is read as both. Metric names are selected by their text, so a name missing from the
	 * combo leaves that selection unchanged. A null or empty list changes nothing.
	 */
	private void showComboBoxMetrics(BlockExponential bexp){
		ArrayList<String> metrics=bexp.getMetricsFromSubModel();

				if(metrics!=null){
					if(!metrics.isEmpty()){
						if(metrics.size()==1){
							jComboBoxMetrics.setVisible(true);
							jCheckBoxSubModel.setSelected(true);
							jComboBoxMetrics.setSelectedItem(metrics.get(0));
							jLabelMetricText.setVisible(true);
							jLabelSubModelAnalisysType.setVisible(true);
							secondParameterTextField.setEnabled(true);
							
							firstParameterTextField.setEnabled(false);
							// The hand-entry field shows 0.0 while its value comes from the
							// submodel.
							firstParameterTextField.setText("0.0");
							
                            jComboBoxSubAnalisysType.setVisible(true);

							// Index 0 is "Stationary". "Transient" is selected by its text, because
							// for reliability the combo holds only "Transient".
							if(bexp.isSubModelFirstParamStationary()){
								jComboBoxSubAnalisysType.setSelectedIndex(0);
								this.validate();
							}else{
								jComboBoxSubAnalisysType.setSelectedItem("Transient");
								this.validate();
							}

						}else if(metrics.get(0).equals("none") && metrics.size()==2){
							
							// Only the second parameter comes from the submodel here, so the first
							// field stays editable and the second is locked. Index 1 means
							// "Transient" below because the second analysis combo is never rebuilt
							// and always holds both entries.
							jComboBoxMetrics2.setVisible(true);
							jComboBoxMetrics.setVisible(false);
							jCheckBoxSubModel2.setVisible(true);
							jCheckBoxSubModel2.setSelected(true);
							jComboBoxMetrics2.setSelectedItem(metrics.get(1));
							jLabelSubModelAnalisysType2.setVisible(true);
							jLabelMetricText2.setVisible(true);
							firstParameterTextField.setEnabled(true);

							secondParameterTextField.setEnabled(false);

                            jComboBoxSubAnalisysType2.setVisible(true);

							if(bexp.isSubModelSecondParamStationary()){
								jComboBoxSubAnalisysType2.setSelectedIndex(0);
								this.validate();
							}else{
								jComboBoxSubAnalisysType2.setSelectedIndex(1);
								this.validate();
							}

						}else{

							// Both parameters come from the submodel, so both text fields are
							// locked and both metric rows are shown.
							firstParameterTextField.setEnabled(false);
							secondParameterTextField.setEnabled(false);

							jCheckBoxSubModel.setSelected(true);
							jCheckBoxSubModel2.setVisible(true);
							jCheckBoxSubModel2.setSelected(true);
							jComboBoxMetrics.setVisible(true);
							jComboBoxMetrics.setSelectedItem(metrics.get(0));
							jLabelMetricText.setVisible(true);
							jLabelSubModelAnalisysType.setVisible(true);
							jLabelSubModelAnalisysType2.setVisible(true);
							jComboBoxMetrics2.setVisible(true);
							jComboBoxMetrics2.setSelectedItem(metrics.get(1));
							jLabelMetricText2.setVisible(true);

                            jComboBoxSubAnalisysType.setVisible(true);
                            jComboBoxSubAnalisysType2.setVisible(true);

							// Index 1 means "Transient" only while the first combo holds both
							// entries, as it does for rate and time types.
							if(bexp.isSubModelFirstParamStationary()){
								jComboBoxSubAnalisysType.setSelectedIndex(0);
								this.validate();
							}else{
								jComboBoxSubAnalisysType.setSelectedIndex(1);
								this.validate();
							}

							if(bexp.isSubModelSecondParamStationary()){
								jComboBoxSubAnalisysType2.setSelectedIndex(0);
								this.validate();
							}else{
								jComboBoxSubAnalisysType2.setSelectedIndex(1);
								this.validate();
							}
						}
					}
				}
	}
                private javax.swing.JTextField jTextFieldRepair1;
                private javax.swing.ButtonGroup buttonGroup1;
                private javax.swing.JLabel jLabelRepair1;
                /**
                 * The first checkbox governs the failure side or the single value, and its metric
                 * is saved at argument 0.
                 */
                private javax.swing.JCheckBox jCheckBoxSubModel;
                /**
                 * The second checkbox governs the repair side, and its metric is saved at argument
                 * 1, after a "none" placeholder when needed.
                 */
                private javax.swing.JCheckBox jCheckBoxSubModel2;
                /**
                 * Both metric combos hold the same names, filled from metricsFromSubmodel by
                 * updateState.
                 */
                private javax.swing.JComboBox jComboBoxMetrics;
                private javax.swing.JComboBox jComboBoxMetrics2;
                private javax.swing.JComboBox jComboBoxState;
                /**
                 * Entry order must match the parameters array and both label arrays.
                 */
                private javax.swing.JComboBox jComboBoxType;
                /**
                 * Entries are compared by text in OK; the type handler rebuilds this combo's
                 * entries, while the second analysis combo keeps its original two.
                 */
                private javax.swing.JComboBox jComboBoxSubAnalisysType;
                private javax.swing.JComboBox jComboBoxSubAnalisysType2;
                private javax.swing.JLabel firstParameterLabel;
                private javax.swing.JLabel jLabel1;
                private javax.swing.JLabel jLabel2;
                private javax.swing.JLabel jLabelK;
                private javax.swing.JLabel jLabelMetricText;
                private javax.swing.JLabel jLabelMetricText2;
                private javax.swing.JLabel jLabelN;
                private javax.swing.JLabel jLabelRepair2;
                private javax.swing.JLabel jLabelSubModelAnalisysType;
                private javax.swing.JLabel jLabelSubModelAnalisysType2;
                private javax.swing.JLabel jLabelSubModelTime;
                private javax.swing.JLabel jLabelSubModelTime2;
                private javax.swing.JPanel jPanel1;
                private javax.swing.JTextField jTextFieldK;
                private javax.swing.JTextField jTextFieldN;
                private javax.swing.JTextField jTextFieldName;
                private javax.swing.JTextField jTextFieldPrice;
                private javax.swing.JTextField jTextFieldTransientTime;
                private javax.swing.JTextField jTextFieldTransientTime2;
                private javax.swing.JLabel secondParameterLabel;
                private javax.swing.JTextField secondParameterTextField;
                private javax.swing.JButton jButtonCancel;
                private javax.swing.JButton jButtonOk;
                private javax.swing.JTextField firstParameterTextField;
                private javax.swing.JLabel jLabel5;
                
            
            
}
