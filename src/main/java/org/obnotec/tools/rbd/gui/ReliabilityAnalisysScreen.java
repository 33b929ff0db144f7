/*
 * Dialog that sets up and runs an evaluation of the RBD model held by GraphViewRBD.app: the user
 * picks metrics, a resolution method, an evaluation time and a number of sampling points. The
 * constructor builds every control with all metric boxes checked. It then scans the model's blocks
 * to clear and disable the metrics the model cannot support, and finally fills the method combo,
 * whose selection handler toggles more boxes. Pressing Run validates the inputs, picks a
 * calculator from the method label, and collects simulation parameters when a simulation method is
 * chosen. It then samples the time-dependent metrics over a time grid, computes the steady-state
 * ones and shows them in a JDialogResultsRBD. MTTF, MTTR and availability are also stored on the
 * parent frame's project, and the checkbox states plus the hasHierarchySpn flag carry state
 * between these steps.
 */
package org.obnotec.tools.rbd.gui;

import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.parser.model.metrics.SPNStationarySimulationMetric;
import org.obnotec.tools.parser.model.metrics.SPNTransientSimulationMetric;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockHierarchicalSPN;
import org.obnotec.tools.rbd.blocks.BlockKOutOfN;
import org.obnotec.tools.rbd.blocks.HierarchySPN;
import org.obnotec.tools.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.rbd.sdp.SumOfDisjointProducts;

/**
 * Which metrics and methods are offered is decided once, in the constructor, from the model as it
 * is at that moment. The block scan does not run again if the dialog is hidden and shown again
 * after the model has changed.
 */
public class ReliabilityAnalisysScreen extends JDialogBase {

	
	/**
	 * Set to true by verifyParametersSetting when any block is a hierarchical SPN block or a
	 * k-out-of-n block that wraps one. createMethodsList reads it to keep only the simulation
	 * methods. It also causes MTTF and MTTR to be disabled and the non-exponential notice to be
	 * shown.
	 */
	private boolean hasHierarchySpn = false;
	/**
	 * Becomes true only when the scanned blocks mix availability and reliability parameter types.
	 * In that case the dialog has already shown an error and disposed itself during construction,
	 * so a caller can check isError before using it.
	 */
	private boolean error;
	/**
	 * When true, showResults calls newRBD, insertRBDView and removeRBDView on jFrame, in that
	 * order, once the modal results dialog returns, and then disposes this dialog.
	 */
	private boolean fromDataCenter;
    private JButton jButton1;
    private JButton jButton2;
    private JCheckBox jCheckBoxAvailability;
    private JCheckBox jCheckBoxAvailabilityInstant;
    private JCheckBox jCheckBoxDowntime;
    private JCheckBox jCheckBoxMTTF;
    private JCheckBox jCheckBoxMTTR;
    private JCheckBox jCheckBoxMultiplePoints;
    private JCheckBox jCheckBoxReliability;
    private JCheckBox jCheckBoxUnreliability;
    private JCheckBox jCheckBoxUptime;
    /**
     * Its entries are plain label strings. The rest of the class tells the methods apart by the
     * substrings "Simulation", "SDP" and "SFM" in the selected label, so those words must stay in
     * any reworded label.
     */
    private JComboBox jComboBoxCalculation;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabelInfo1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    /**
     * Read as a double in showResults and as a long in executeAnalisys. An empty value means no
     * time-dependent metric is evaluated.
     */
    private JTextField jTextEvaluationTime;
    /**
     * Parsed as an int only while jCheckBoxMultiplePoints is checked. Otherwise its text is
     * ignored and one interval is used.
     */
    private JTextField jTextFieldNumSamplingPoints;
    /**
     * Uptime and downtime both read this one combo through getSelectedTimeUnit.
     */
    private JComboBox timeUnitComboBox;
    /**
     * Used as the parent of the ResultAnalisysScreen opened by executeAnalisys, and as the frame
     * whose RBD views are refreshed when fromDataCenter is set.
     */
    private JFrameDesdacTool jFrame;

    /** Creates new form ReliabilityAnalisysScreen */
    public ReliabilityAnalisysScreen(final java.awt.Frame parent, final boolean modal) {
        // The parent given here is what getParent returns later. Only a JFrameDesdacTool parent
        // gives showResults and executeAnalisys a project to write MTTF, MTTR and availability to.
        super(parent, modal);
        // Components must exist first, because verifyParametersSetting changes their selection,
        // enablement and visibility.
        initComponents();
        // Must run before createMethodsList, which reads the hasHierarchySpn flag set here.
        this.verifyParametersSetting();
        createMethodsList();
    }

    /**
     * Fills the method combo with four entries and then removes the ones that do not apply.
     * Removals go from the higher index to the lower so the second index still points at the
     * intended entry.
     */
    private void createMethodsList() {
        // setModel replaces any earlier list and selects the first label. The removals below then
        // narrow the four labels down to two.
        this.jComboBoxCalculation.setModel(new DefaultComboBoxModel<String>(new String[] { "SFM - Method based on Structure Function", "SFM - Simulation", "SDP - Method based on Sum of Disjoint Products", "SDP - Simulation" }));
        // With a hierarchical SPN block only the two simulation entries stay; otherwise only the
        // two analytic entries stay. In both cases the SFM entry ends at index 0 and the SDP entry
        // at index 1.
        if(this.hasHierarchySpn) {
        	// Trace with a hierarchical SPN: removing index 2 drops the analytic SDP label and
        	// leaves SFM, SFM simulation and SDP simulation; removing index 0 then leaves SFM
        	// simulation and SDP simulation.
        	this.jComboBoxCalculation.removeItemAt(2);
        	this.jComboBoxCalculation.removeItemAt(0);	
        } else {
        	// Trace without one: removing index 3 drops SDP simulation and leaves SFM, SFM
        	// simulation and SDP; removing index 1 then leaves SFM and SDP.
        	this.jComboBoxCalculation.removeItemAt(3);
        	this.jComboBoxCalculation.removeItemAt(1);
        }
        // Repeated components leave only the SDP entry. It is selected before index 0 is removed,
        // so the selection already sits on the entry that survives. Either setSelectedIndex call
        // fires jComboBoxCalculationActionPerformed, which sets the MTTF, MTTR and
        // instantaneous-availability boxes for the chosen method.
        if(GraphViewRBD.app.getRBDModel().hasRepeatedComponent()) {
        	this.jComboBoxCalculation.setSelectedIndex(1);
        	this.jComboBoxCalculation.removeItemAt(0);
        } else {
        	// Without repeated components the first remaining entry, an SFM label, becomes the
        	// default method.
        	this.jComboBoxCalculation.setSelectedIndex(0);
        }
	}

	/**
	 * The evaluation time field stays enabled only while at least one time-dependent metric is
	 * checked: instantaneous availability, reliability or unreliability.
	 */
	private void updateStatusMultiplePointTextField(final java.awt.event.ActionEvent evt) {
        // JCheckBox.setSelected does not fire ActionEvents. When verifyParametersSetting or the
        // method combo clears these boxes, this method is not called. The field's enabled state
        // follows only the user's clicks on the three boxes.
        if (this.jCheckBoxAvailabilityInstant.isSelected() || this.jCheckBoxReliability.isSelected() || this.jCheckBoxUnreliability.isSelected()) {
            this.jTextEvaluationTime.setEnabled(true);
        } else {
            this.jTextEvaluationTime.setEnabled(false);
        }
    }
    
    /**
     * Every metric box starts checked. verifyParametersSetting and the method combo later clear
     * and disable the ones the model cannot support.
     */
    private void initComponents() {

        // All controls are created before any property or listener is set, so the listener bodies
        // below can refer to any field.
        this.jPanel1 = new JPanel();
        this.jCheckBoxReliability = new JCheckBox();
        this.jCheckBoxUnreliability = new JCheckBox();
        this.jCheckBoxMTTF = new JCheckBox();
        this.jCheckBoxMTTR = new JCheckBox();
        this.jCheckBoxAvailabilityInstant = new JCheckBox();
        this.jCheckBoxAvailability = new JCheckBox();
        this.jSeparator1 = new JSeparator();
        this.jSeparator2 = new JSeparator();
        this.jLabel1 = new JLabel();
        this.jTextEvaluationTime = new JTextField();
        this.jCheckBoxDowntime = new JCheckBox();
        this.jCheckBoxUptime = new JCheckBox();
        this.jLabel3 = new JLabel();
        this.timeUnitComboBox = new JComboBox<String>();
        this.jPanel2 = new JPanel();
        this.jButton1 = new JButton();
        this.jButton2 = new JButton();
        this.jLabelInfo1 = new JLabel();
        this.jPanel3 = new JPanel();
        this.jComboBoxCalculation = new JComboBox<String>();
        this.jPanel4 = new JPanel();
        this.jLabel2 = new JLabel();
        this.jTextFieldNumSamplingPoints = new JTextField();
        this.jCheckBoxMultiplePoints = new JCheckBox();

        // Closing with the window button disposes the dialog, while Cancel only hides it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Reliability Analysis of RBD");
        setResizable(false);

        this.jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Choose Metrics"));

        this.jCheckBoxReliability.setSelected(true);
        this.jCheckBoxReliability.setText("Reliability");
        // Only reliability, unreliability and instantaneous availability get listeners, because
        // they are the only metrics that need the evaluation time field.
        this.jCheckBoxReliability.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jCheckBoxReliabilityActionPerformed(evt);
            }
        });

        this.jCheckBoxUnreliability.setSelected(true);
        this.jCheckBoxUnreliability.setText("Unreliability");
        this.jCheckBoxUnreliability.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jCheckBoxUnreliabilityActionPerformed(evt);
            }
        });

        // MTTF and MTTR have no listener. They do not depend on the evaluation time, and only
        // verifyParametersSetting and the method combo change their state.
        this.jCheckBoxMTTF.setSelected(true);
        this.jCheckBoxMTTF.setText("Mean Time to Failure");

        this.jCheckBoxMTTR.setSelected(true);
        this.jCheckBoxMTTR.setText("Mean Time to Repair");

        this.jCheckBoxAvailabilityInstant.setSelected(true);
        this.jCheckBoxAvailabilityInstant.setText("Instantaneous Availability");
        this.jCheckBoxAvailabilityInstant.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jCheckBoxAvailabilityInstantActionPerformed(evt);
            }
        });

        // Steady-state availability has no listener. It is evaluated without a time argument in
        // showResults.
        this.jCheckBoxAvailability.setSelected(true);
        this.jCheckBoxAvailability.setText("Steady-State Availability");

        this.jLabel1.setText("Evaluation Time");

        this.jTextEvaluationTime.setToolTipText("Time for analysis of reliability or instantaneous availability");
        // The handler is empty, so pressing Enter in the field has no effect. The text is read
        // only when Run is pressed.
        this.jTextEvaluationTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jTextEvaluationTimeActionPerformed(evt);
            }
        });

        // Uptime and downtime start checked. They are shown from the steady-state availability
        // value that showResults computes whenever either of them is checked.
        this.jCheckBoxDowntime.setSelected(true);
        this.jCheckBoxDowntime.setText("Downtime");

        this.jCheckBoxUptime.setSelected(true);
        this.jCheckBoxUptime.setText("Uptime");
        
        this.jLabel3.setText("Time unit: ");
        
        // getSelectedTimeUnit maps these positions to TimeUnit values, so the order here and the
        // switch there must match. Index 2 makes hours the default.
        this.timeUnitComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{"Seconds", "minutes", "hours", "days"}));
        this.timeUnitComboBox.setSelectedIndex(2);
        
        // The horizontal layout puts the boxes in three columns. The first holds reliability, MTTF
        // and steady-state availability; the second holds instantaneous availability, MTTR and
        // unreliability; the third holds uptime, downtime and the time-unit label with its combo.
        // The evaluation time row and a separator span the full width below.
        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
            	.addContainerGap()
            	.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            		.addComponent(this.jSeparator2, GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                    	.addComponent(this.jLabel1)
                    	.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    	.addComponent(this.jTextEvaluationTime, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                    	.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    		.addComponent(this.jCheckBoxReliability)
                            .addComponent(this.jCheckBoxMTTF)
                            .addComponent(this.jCheckBoxAvailability))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        	.addComponent(this.jCheckBoxAvailabilityInstant)
                            .addComponent(this.jCheckBoxMTTR)
                            .addComponent(this.jCheckBoxUnreliability))
                        .addGap(18,18,18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        	.addGroup(jPanel1Layout.createSequentialGroup()
                        		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        			.addComponent(this.jCheckBoxUptime)
                            		.addComponent(this.jCheckBoxDowntime))
                            	.addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                            	.addComponent(this.jLabel3)
                            	.addGap(18, 18, 18)
                            	.addComponent(this.timeUnitComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    )
                .addContainerGap())
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            	.addGroup(jPanel1Layout.createSequentialGroup()
            		.addContainerGap()
            		.addComponent(this.jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            		.addContainerGap()
            		)
            	)
        );
        // Vertically the rows are MTTF, MTTR and uptime; then instantaneous availability, downtime
        // and steady-state availability; then unreliability, the time-unit row and reliability;
        // then the separator and the evaluation time row. jSeparator1 sits in its own parallel
        // branch, 206 from the top, apart from these rows.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                	.addComponent(this.jCheckBoxMTTF)
                    .addComponent(this.jCheckBoxMTTR)
                    .addComponent(this.jCheckBoxUptime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                	.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                		.addComponent(this.jCheckBoxAvailabilityInstant)
                		.addComponent(this.jCheckBoxDowntime))
                		.addComponent(this.jCheckBoxAvailability, GroupLayout.Alignment.TRAILING))
                	.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                	.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                    	.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                    		.addComponent(this.jCheckBoxUnreliability)
	                    		.addComponent(this.jLabel3)
	                    		.addComponent(this.timeUnitComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	                    	.addComponent(this.jCheckBoxReliability)
                            )   
                    .addGap(10, 10, 10)
                    .addComponent(this.jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(7,7,7)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    	.addComponent(this.jLabel1)
                    	.addComponent(this.jTextEvaluationTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                		.addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(206, 206, 206)
                        .addComponent(this.jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            )
        );

        // Bottom panel holding the non-exponential notice and the Run and Cancel buttons.
        this.jPanel2.setBorder(BorderFactory.createEtchedBorder());

        this.jButton1.setText("Run");
        // Run goes through jButton1ActionPerformed to showResults, which does all validation and
        // evaluation.
        this.jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        this.jButton2.setText("Cancel");
        this.jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Enlarges the notice font by three points over the label's default size.
        this.jLabelInfo1.setFont(this.jLabelInfo1.getFont().deriveFont(this.jLabelInfo1.getFont().getSize() + 3F));
        // Visibility is decided in verifyParametersSetting; the label is shown only for models
        // with hierarchical SPN or CTMC blocks.
        this.jLabelInfo1.setText("Non-exponential distributions detected.");

        final GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        // The notice has a fixed width of 483. A stretchable gap pushes both buttons to the
        // trailing edge.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jLabelInfo1, GroupLayout.PREFERRED_SIZE, 483, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(this.jButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.jButton2)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
            		.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    		.addComponent(this.jButton2)
                    		.addComponent(this.jButton1)
                    		.addComponent(this.jLabelInfo1))                                    
            	.addContainerGap())
        );

        this.jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Resolution Method"));

        // This listener is added before createMethodsList runs in the constructor. The selections
        // made there therefore already reach jComboBoxCalculationActionPerformed.
        this.jComboBoxCalculation.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jComboBoxCalculationActionPerformed(evt);
            }
        });

        final GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(this.jComboBoxCalculation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addComponent(this.jComboBoxCalculation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Panel for multi-point sampling: the toggle box above the label and the count field.
        this.jPanel4.setBorder(BorderFactory.createEtchedBorder());

        this.jLabel2.setText("Number of sampling points");

        this.jTextFieldNumSamplingPoints.setToolTipText("Number of points in the interval from 0 to evaluation time");
        // Enabled only while the multiple-points box is checked; see
        // jCheckBoxMultiplePointsActionPerformed.
        this.jTextFieldNumSamplingPoints.setEnabled(false);

        this.jCheckBoxMultiplePoints.setText("Analyze in multiple time points");
        this.jCheckBoxMultiplePoints.setToolTipText("");
        this.jCheckBoxMultiplePoints.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jCheckBoxMultiplePointsActionPerformed(evt);
            }
        });
        // The handler is empty. Every bound property change on the box, such as enablement,
        // reaches it without effect.
        this.jCheckBoxMultiplePoints.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            public void propertyChange(final java.beans.PropertyChangeEvent evt) {
                jCheckBoxMultiplePointsPropertyChange(evt);
            }
        });

        final GroupLayout jPanel4Layout = new GroupLayout(this.jPanel4);
        this.jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addContainerGap().addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.jCheckBoxMultiplePoints, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel4Layout.createSequentialGroup().addComponent(this.jLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.jTextFieldNumSamplingPoints, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))).addGap(0, 0, Short.MAX_VALUE)));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.jCheckBoxMultiplePoints).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel2).addComponent(this.jTextFieldNumSamplingPoints, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(31, 31, 31)));

        // The content pane stacks the method panel, the metrics panel, the sampling panel and the
        // button panel from top to bottom, each stretched to the same width.
        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        // The dialog is not resizable and these panel heights are fixed (189 for metrics, 70 for
        // sampling). Adding rows to those panels needs these values raised.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jPanel1, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jPanel4, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // pack sizes the dialog once from the preferred sizes, and since it is not resizable that
        // size is final.
        pack();
    }

    /**
     * Cancel only hides the dialog, whereas closing the window disposes it through
     * DISPOSE_ON_CLOSE.
     */
    private void jButton2ActionPerformed(final java.awt.event.ActionEvent evt) {
        // Hiding keeps this instance and all its box and field states, so showing it again resumes
        // with the same choices.
        setVisible(false);
    }

    /**
     * Builds a plain-text report from the calculations of the model's getModel() object and shows
     * it in a ResultAnalisysScreen. Unlike showResults, it reads the time as a whole number and
     * does not report invalid text.
     */
    private void executeAnalisys() {
        ProjectDesdac projectDesdac;
        projectDesdac = null;

        // A project is found only when the parent frame is a JFrameDesdacTool; otherwise
        // projectDesdac stays null.
        if (getParent() instanceof JFrameDesdacTool) {
            final JFrameDesdacTool jFrameDesdacTool = (JFrameDesdacTool) getParent();
            projectDesdac = jFrameDesdacTool.getProjectDesdac();

        }

        // Stops before any calculation when some block has no failure or repair parameters
        // assigned.
        if (!GraphViewRBD.app.getRBDModel().isModelHasReliabilityEdited()) {
            JOptionPane.showMessageDialog(null, "There are one or more blocks with no failure/repair parameters assigned to them.\n" + "Verify the model and try again.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        Long time;

        time = null;

        // Any parse failure leaves time null, and the time-dependent metrics are then left out of
        // the report without a message. Example: "12.5" or an empty field gives null, because
        // Long.parseLong accepts only whole numbers.
        try {
            time = Long.parseLong(this.jTextEvaluationTime.getText());
        } catch (final Exception e) {

        }

        String outputString;

        outputString = "";

        outputString += "***********Reliability Analisys************";
        if (time != null) {
            outputString += "\nTime: " + time;
        }
        outputString += "\n";

        if ((time != null) && this.jCheckBoxReliability.isSelected()) {
            outputString += "Reliability = " + GraphViewRBD.app.getRBDModel().getModel().calculateReliability(time);
            outputString += "\n";
        }

        if ((time != null) && this.jCheckBoxUnreliability.isSelected()) {
            // Unreliability is computed as one minus a second reliability call at the same time.
            // Example: reliability 0.97 prints 0.03 here, apart from floating-point rounding.
            outputString += "Unreliability = " + (1 - GraphViewRBD.app.getRBDModel().getModel().calculateReliability(time));
            outputString += "\n";
        }

        if (this.jCheckBoxMTTF.isSelected()) {
            final double mttf = GraphViewRBD.app.getRBDModel().getModel().calculateMeanTimeToFailure();
            // The value goes both into the report and onto the project.
            projectDesdac.setMttf(new Double(mttf));
            outputString += "Mean Time to Failure = " + mttf;
            outputString += "\n";
        }

        if (this.jCheckBoxMTTR.isSelected()) {
            final double mttr = GraphViewRBD.app.getRBDModel().getModel().calculateMeanTimeToRepair();
            projectDesdac.setMttr(new Double(mttr));
            outputString += "Mean Time to Repair = " + mttr;
            outputString += "\n";
        }

        if ((time != null) && this.jCheckBoxAvailabilityInstant.isSelected()) {
            outputString += "Instantaneous Availability = " + GraphViewRBD.app.getRBDModel().getModel().calculateAvailability(time);
            outputString += "\n";
        }

        if (this.jCheckBoxAvailability.isSelected()) {
            // Steady-state availability is taken as the availability at Long.MAX_VALUE, which is
            // about 9.22e18 once converted to double. This huge time stands in for the long-run
            // limit.
            final double av = GraphViewRBD.app.getRBDModel().getModel().calculateAvailability((double) Long.MAX_VALUE);
            outputString += "Steady-State Availability = " + av;
            outputString += "\n";

            projectDesdac.setAvailability(av);
        }

        outputString += "***********End of Analisys************";
        outputString += "\n";

        // The result dialog is modal, so setVisible blocks until it closes. Only then is this
        // dialog hidden.
        final ResultAnalisysScreen resultScreen = new ResultAnalisysScreen(this.jFrame, true, outputString);
        resultScreen.setLocationRelativeTo(this);
        resultScreen.setVisible(true);
        setVisible(false);
    }
    
    /**
     * Validates the inputs, evaluates the selected metrics with the chosen method and shows them
     * in a JDialogResultsRBD. Any validation failure shows an error and returns without opening
     * the results.
     */
    private void showResults() {
        ProjectDesdac projectDesdac;
        projectDesdac = null;

        if (getParent() instanceof JFrameDesdacTool) {
            // Same lookup as in executeAnalisys: only a JFrameDesdacTool parent supplies a
            // project.
            projectDesdac = ((JFrameDesdacTool) getParent()).getProjectDesdac();
        }

        // Checked before the inputs are parsed, so a model with unparameterised blocks fails
        // without touching the fields.
        if (!GraphViewRBD.app.getRBDModel().isModelHasReliabilityEdited()) {
            JOptionPane.showMessageDialog(null, "There are one or more blocks with no failure/repair parameters assigned to them.\n" + "Please, verify the model and try again.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // An empty field leaves time at 0, which skips every time-dependent metric below. Negative
        // values are rejected.
        double time = 0;
        try {
        	if (!this.jTextEvaluationTime.getText().isEmpty()) {
        		// Double.parseDouble accepts decimals, so "2.5" is a valid evaluation time here.
        		time = Double.parseDouble(this.jTextEvaluationTime.getText());
        		// The plain Exception thrown here goes to the second catch, which shows its own
        		// message. Parse errors arrive as NumberFormatException and get the first, generic
        		// message. Both clear the field and return.
        		if(time < 0) throw new Exception("Evaluation time must be a non-negative value.");
        	}
        } catch (final NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Evaluation time is not valid.\n" + "Time must be a non-negative value.", "Error", JOptionPane.ERROR_MESSAGE);
            this.jTextEvaluationTime.setText("");
            this.jTextEvaluationTime.requestFocus();
            return;
        } catch (Exception e) {
        	JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            this.jTextEvaluationTime.setText("");
            this.jTextEvaluationTime.requestFocus();
            return;
		}

        // Stays 1 when multiple points is off, which gives two samples: time 0 and the evaluation
        // time. It is a divisor below, hence the positive check.
        int samplingPoints = 1;
        try {
        	if (this.jCheckBoxMultiplePoints.isSelected()) {
        		// With the box checked, an empty or non-integer field throws NumberFormatException
        		// and is reported by the first catch.
        		samplingPoints = Integer.parseInt(this.jTextFieldNumSamplingPoints.getText());
        		if(samplingPoints <= 0) throw new Exception("Number of sampling points must be a positive integer.");
        	}
        } catch (final NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Number of sampling points is not valid.", "Error", JOptionPane.ERROR_MESSAGE);
            this.jTextFieldNumSamplingPoints.setText("");
            this.jTextFieldNumSamplingPoints.requestFocus();
            return;
        } catch (Exception e) {
        	JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            this.jTextFieldNumSamplingPoints.setText("");
            this.jTextFieldNumSamplingPoints.requestFocus();
            return;
		}
        
        // Resolved from the label text; see getInterfaceCalculatorRBD.
        final InterfaceCalculatorRBD icalculatorRBD = this.getInterfaceCalculatorRBD((String) this.jComboBoxCalculation.getSelectedItem());
        
        // The results dialog is modal and has no parent. It is created now so its
        // ParametersResultsRBD can be filled by the setters below before it is shown.
        final JDialogResultsRBD jDialogResultsRBD = new JDialogResultsRBD(null, true);
        jDialogResultsRBD.setLocationRelativeTo(null);
        
        final ParametersResultsRBD parametersResultsRBD = jDialogResultsRBD.getParametersResultsRBD();
               
        // Simulation needs either a stationary metric or a positive evaluation time, otherwise
        // there is nothing to simulate.
        if (this.jComboBoxCalculation.getSelectedItem().toString().contains("Simulation")) {
        	// Example: a simulation method with only reliability checked and an empty time field
        	// leaves time 0 and no stationary metric, so this error is shown.
        	if(!this.hasStationaryMetric() && time <= 0) {
        		JOptionPane.showMessageDialog(this, "One or more metrics must be selected.", "Error", JOptionPane.ERROR_MESSAGE);
        		return;
        	}
        	// The parameter dialog receives whether stationary metrics are wanted, the evaluation
        	// time and the sampling count. Being modal, setVisible blocks until the user closes
        	// it.
        	JDSimulationParameter jDSimulationParameter = new JDSimulationParameter(null, true, hasStationaryMetric(), time, samplingPoints);
        	jDSimulationParameter.setLocationRelativeTo(null);
        	jDSimulationParameter.setVisible(true);
        	// Stops here when the parameter dialog was closed without confirming values.
        	if(!jDSimulationParameter.isEdited()) return;
        	
        	// These setters are called on the classes rather than on this model instance.
        	if(hasStationaryMetric()) {
        		// The stationary parameters go both to the model instance and to
        		// SPNStationarySimulationMetric.
        		GraphViewRBD.app.getRBDModel().setStationaryParameters(jDSimulationParameter.getStationaryParameters());
        		SPNStationarySimulationMetric.setParameters(jDSimulationParameter.getStationaryParameters());
    		}
        	// Transient simulation parameters are pushed only when reliability or unreliability is
        	// checked.
        	if(this.jCheckBoxReliability.isSelected() || this.jCheckBoxUnreliability.isSelected()) {
        		// The same transient parameters reach the model, HierarchySPN and
        		// SPNTransientSimulationMetric before any reliability is sampled below.
        		GraphViewRBD.app.getRBDModel().setTransientParameters(jDSimulationParameter.getTransientParameters());
        		HierarchySPN.setParameters(jDSimulationParameter.getTransientParameters());
        		SPNTransientSimulationMetric.setTransientParameters(jDSimulationParameter.getTransientParameters());
        	}
        }
        
        // Both time-dependent series need a positive evaluation time.
        if (time > 0) {
        	// The total time and the sampling count are stored even when only instantaneous
        	// availability is checked, so the results can rebuild the same time grid.
        	parametersResultsRBD.setTotaltime(time);
        	parametersResultsRBD.setSamplingPoints(samplingPoints);
        	// The results show unreliability as 1 - reliability, so either box fills the series.
        	if (this.jCheckBoxReliability.isSelected() || this.jCheckBoxUnreliability.isSelected()) {
                // Called before the sampling loop, so every getReliability call of this run
                // follows the reset.
                GraphViewRBD.app.getRBDModel().resetTransientValues();
                final ArrayList<Double> doublesNines = new ArrayList<Double>();
                final ArrayList<Double> doubles = new ArrayList<Double>();
                // Samples t = time/samplingPoints*i for i from samplingPoints down to 0 and
                // inserts each at the front. Both lists therefore end in ascending time order with
                // samplingPoints+1 entries. Example: time 100 with 4 points gives t = 0, 25, 50,
                // 75, 100.
                for (int i = samplingPoints; i >= 0; i--) {
                	// The division is done in double, so time/samplingPoints*i stays exact enough
                	// for non-divisible values. Example: time 10 with 3 points gives about 0,
                	// 3.33, 6.67 and 10.
                	double reliabilityValue = icalculatorRBD.getReliability(time/samplingPoints*i);
                    doubles.add(0, reliabilityValue);
                    // doublesNines holds the same samples converted by Util.numberOfNines, kept
                    // index-aligned with doubles.
                    reliabilityValue = Util.numberOfNines(reliabilityValue);
                    doublesNines.add(0, reliabilityValue);
                }
                parametersResultsRBD.setReliabilityValuesAsNines(doublesNines);
                parametersResultsRBD.setReliabilityValues(doubles);
            }
        	if (this.jCheckBoxAvailabilityInstant.isSelected()) {
	        	final ArrayList<Double> doubles = new ArrayList<Double>();
	            // Uses the same time grid as the reliability loop, built in ascending order
	            // directly. The time argument requests the instantaneous availability; the
	            // no-argument call further down gives the steady-state value.
	            for (int i = 0; i <= samplingPoints; i++) {
	            	// Example: time 100 with 1 point gives two samples, at t = 0 and t = 100.
	            	final double availabilityValue = icalculatorRBD.getAvailability(time/samplingPoints*i);
	                doubles.add(availabilityValue);
	            }
	            parametersResultsRBD.setInstantAvailabilityValues(doubles);
	        }
        }        
        
        if (this.jCheckBoxMTTF.isSelected()) {
            // MTTF and MTTR always come from RBDModel itself, not from icalculatorRBD, so the
            // chosen method does not affect them.
            final double mttf = GraphViewRBD.app.getRBDModel().getMeanTimeToFailure();
            // Written to the project before the repair-parameter check below, so it is stored even
            // if that check later returns early.
            projectDesdac.setMttf(mttf);
            parametersResultsRBD.setMttf(mttf);
        }
        // Uptime and downtime share the single time-unit combo.
        if(this.jCheckBoxUptime.isSelected()) {
        	// Each box reads the combo on its own. With both checked, uptime and downtime get the
        	// same unit.
        	TimeUnit tu = this.getSelectedTimeUnit();
        	parametersResultsRBD.setUptimeUnit(tu);
        	parametersResultsRBD.setShowUptime(true);
        }
        if(this.jCheckBoxDowntime.isSelected()) {
        	TimeUnit tu = this.getSelectedTimeUnit();
        	parametersResultsRBD.setDowntimeUnit(tu);
        	parametersResultsRBD.setShowDowntime(true);
        }
        if (this.jCheckBoxMTTR.isSelected()) {
            final double mttr = GraphViewRBD.app.getRBDModel().getMeanTimeToRepair();
            // Stored on the project under the same conditions as MTTF above.
            projectDesdac.setMttr(mttr);
            parametersResultsRBD.setMttr(mttr);
        }
        // The availability value is stored whenever any of the three steady-state boxes is
        // checked. Only the availability box marks it to be shown and saves it on the project.
        if (this.jCheckBoxAvailability.isSelected() || this.jCheckBoxDowntime.isSelected() || this.jCheckBoxUptime.isSelected()) {
            // Returning here skips the results dialog entirely. MTTF and MTTR may already have
            // been written to the project above.
            if (!GraphViewRBD.app.getRBDModel().isBlockHasMaintainabilityEdited()) {
                JOptionPane.showMessageDialog(null, "There are one or more blocks with no repair parameter assigned to them.\n" + "Please check the model and try again.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
        	// The steady-state value comes from the selected calculator's no-argument
        	// getAvailability. One value serves availability, uptime and downtime.
        	final double av = icalculatorRBD.getAvailability();
            if(this.jCheckBoxAvailability.isSelected()) {
            	projectDesdac.setAvailability(av);
            	parametersResultsRBD.setShowAvailability(true);
            }
            // Stored even when only uptime or downtime is checked, because the results dialog
            // shows those from this value.
            parametersResultsRBD.setAvailability(av);
        }        
        // updateParameters moves the collected values into the display before the modal setVisible
        // blocks.
        jDialogResultsRBD.updateParameters();
        jDialogResultsRBD.setVisible(true);
        // This block runs only after the results dialog has been closed, because that dialog is
        // modal.
        if(this.fromDataCenter) {
        	this.jFrame.newRBD();
	    	this.jFrame.insertRBDView();
			this.jFrame.removeRBDView();
			this.dispose();
        }

	}

	private void jButton1ActionPerformed(final java.awt.event.ActionEvent evt) {
        // All work happens in showResults; this handler only forwards the click.
        this.showResults();
    }

    /**
     * Intentionally does nothing; the evaluation time is read only on Run.
     */
    private void jTextEvaluationTimeActionPerformed(final java.awt.event.ActionEvent evt) {
    }

    private void jCheckBoxUnreliabilityActionPerformed(final java.awt.event.ActionEvent evt) {
        // Any of the three time-dependent boxes re-evaluates whether the evaluation time field is
        // enabled.
        this.updateStatusMultiplePointTextField(evt);
    }

    private void jCheckBoxMultiplePointsPropertyChange(final java.beans.PropertyChangeEvent evt) {
    }

    private void jCheckBoxMultiplePointsActionPerformed(final java.awt.event.ActionEvent evt) {
        // Toggles only the enabled state; showResults ignores the field's text whenever this box
        // is unchecked.
        if (this.jCheckBoxMultiplePoints.isSelected()) {
            this.jTextFieldNumSamplingPoints.setEnabled(true);
        } else {
            this.jTextFieldNumSamplingPoints.setEnabled(false);
        }
    }

    private void jCheckBoxReliabilityActionPerformed(final java.awt.event.ActionEvent evt) {
        this.updateStatusMultiplePointTextField(evt);
    }
   

    private void jCheckBoxAvailabilityInstantActionPerformed(final java.awt.event.ActionEvent evt) {
        this.updateStatusMultiplePointTextField(evt);
    }

    /**
     * Simulation methods turn off MTTF, MTTR and instantaneous availability. Going back to an
     * analytic method only re-enables these boxes; it does not check them again.
     */
    private void jComboBoxCalculationActionPerformed(final java.awt.event.ActionEvent evt) {
        // Decided by the label text. Both "SFM - Simulation" and "SDP - Simulation" take this
        // branch.
        if (this.jComboBoxCalculation.getSelectedItem().toString().contains("Simulation")) {
        	this.jCheckBoxMTTF.setSelected(false);
        	this.jCheckBoxMTTF.setEnabled(false);  
        	this.jCheckBoxMTTR.setSelected(false);
        	this.jCheckBoxMTTR.setEnabled(false);
        	this.jCheckBoxAvailabilityInstant.setSelected(false);
        	this.jCheckBoxAvailabilityInstant.setEnabled(false);
        } else {
        	this.jCheckBoxMTTF.setEnabled(true);  
        	this.jCheckBoxMTTR.setEnabled(true);
        	this.jCheckBoxAvailabilityInstant.setEnabled(true);
        }
    }

    /**
     * Inspects every block to decide which metrics and methods the model supports. Exponential
     * blocks, and k-out-of-n blocks through their inner block, are counted by parameter type.
     */
    private void verifyParametersSetting() {
        // The model read here is the same one that createMethodsList and showResults read through
        // GraphViewRBD.app.
        final RBDModel md = GraphViewRBD.app.getRBDModel();
        int countAvailabilityBlocks;
        countAvailabilityBlocks = 0;
        int countReliabilityBlocks;
        countReliabilityBlocks = 0;
        List<String> avalList;
        avalList = new ArrayList<String>();
        List<String> relList;
        relList = new ArrayList<String>();

        // Each block is checked for hierarchical SPN content and for an exponential parameter
        // type, either directly or through a k-out-of-n wrapper.
        for (final Block bk : md.getBlocksOfModel()) {
        	BlockExponential be = null;
        
        	// A k-out-of-n block wrapping a hierarchical SPN counts the same as a bare
        	// hierarchical SPN block. Instantaneous availability becomes unavailable, and
        	// createMethodsList keeps only the simulation methods.
        	if(bk instanceof BlockKOutOfN && ((BlockKOutOfN)bk).getBlock() instanceof BlockHierarchicalSPN) {
        		
        		this.hasHierarchySpn = true;
        		this.jCheckBoxAvailabilityInstant.setSelected(false);
        		jCheckBoxAvailabilityInstant.setEnabled(false);
        	} 
        	
        	if(bk  instanceof BlockHierarchicalSPN) {
        		
        		this.hasHierarchySpn = true;
        		this.jCheckBoxAvailabilityInstant.setSelected(false);
        		jCheckBoxAvailabilityInstant.setEnabled(false);
        	}
        	// A top-level exponential block is counted as it is. For a k-out-of-n block, its inner
        	// block is cast to BlockExponential and counted under the wrapper's name.
        	if (bk instanceof BlockExponential) {
        		be = (BlockExponential) bk;
        	} else if(bk instanceof BlockKOutOfN) {
            	be = (BlockExponential) ((BlockKOutOfN)bk).getBlock();
            }
            
            // Blocks of other kinds leave be null and are not counted.
            if (be != null) {
                // Parameter types other than these two are counted in neither list.
                switch (be.getParameterType()) {
                    case AVAILABILITY:
                        countAvailabilityBlocks++;
                        // The names are kept only for the mixed-type error message.
                        avalList.add(bk.getName());

                        break;

                    case RELIABILITY:
                        relList.add(bk.getName());
                        countReliabilityBlocks++;

                        break;
                }
            }
        }

        // A model whose blocks carry only one parameter type restricts the metrics to that type.
        // When nothing is counted, nothing changes here.
        if ((countAvailabilityBlocks + countReliabilityBlocks) != 0) {
            // Availability and reliability parameters cannot be mixed. The dialog disposes itself
            // and sets error for isError().
            if (countAvailabilityBlocks > 0 && countReliabilityBlocks > 0) {
                this.error = true;
                // Lists print in bracket form. Example: avalList [A] and relList [B, C] give "The
                // following blocks [A] are configured with availability parameter and" followed by
                // "the following ones  [B, C] are configured with reliability parameter."
                final String error = "Incorrect parameter setting.\n" + "The following blocks " + avalList + " are configured with availability parameter and\n" + "the following ones  " + relList + " are configured with reliability parameter.";
                JOptionPane.showMessageDialog(null, error, "Error", JOptionPane.ERROR_MESSAGE);
                this.setVisible(false);
                this.dispose();
            } else {
                // Availability-only blocks turn off reliability, unreliability, MTTF and MTTR.
                // Reliability-only blocks turn off every steady-state metric, instantaneous
                // availability, MTTF and MTTR.
                if (countAvailabilityBlocks > 0) {
                    disableAvailability();
                   
                } else if (countReliabilityBlocks > 0) {
                    disableReliability();
                }
            }
        }
        
        // Transient parameters coming from a submodel rule out steady-state availability, uptime
        // and downtime.
        if(GraphViewRBD.app.getRBDModel().hasTransientParametersFromSubmodel()) disableSteadyState();
        
        // Hierarchical SPN or CTMC blocks disable MTTF and MTTR and show the non-exponential
        // notice.
        if (!this.hasHierarchySpn && !(GraphViewRBD.app.getRBDModel().hasCtmcHierarchicalBlocks())) {
            // Models without hierarchical SPN or CTMC blocks hide the notice and leave MTTF and
            // MTTR as they are.
            this.jLabelInfo1.setVisible(false);
        } else {
        	// The combo handler re-enables these boxes, unchecked, whenever an analytic method is
        	// selected. This includes the selection createMethodsList makes right after this scan.
        	disableMTTFandMTTR();
            this.jLabelInfo1.setVisible(true);
        }
    }

    /**
     * No other code in this class enables these three boxes again, so once cleared here they stay
     * off for the life of the dialog.
     */
    private void disableSteadyState() {
    	this.jCheckBoxAvailability.setSelected(false);
    	this.jCheckBoxAvailability.setEnabled(false);
     	this.jCheckBoxUptime.setSelected(false);
    	this.jCheckBoxUptime.setEnabled(false);
     	this.jCheckBoxDowntime.setSelected(false);
    	this.jCheckBoxDowntime.setEnabled(false);
	}

	/**
	 * Used for availability-only models. Reliability and unreliability are never enabled again.
	 * MTTF and MTTR come back unchecked only when an analytic method is selected.
	 */
	private void disableAvailability() {
        this.jCheckBoxMTTF.setSelected(false);
        this.jCheckBoxMTTF.setEnabled(false);
        this.jCheckBoxMTTR.setSelected(false);
        this.jCheckBoxMTTR.setEnabled(false);
        this.jCheckBoxReliability.setSelected(false);
        this.jCheckBoxReliability.setEnabled(false);
        this.jCheckBoxUnreliability.setSelected(false);
        this.jCheckBoxUnreliability.setEnabled(false);
    }
    
    /**
     * Positions follow the order of the time-unit combo. No selection (-1) or any other index
     * yields TimeUnit.NONE.
     */
    private TimeUnit getSelectedTimeUnit() {
    	// Example: the default index 2 returns TimeUnit.HOURS. Reordering the combo's labels
    	// without changing these cases would report the wrong unit.
    	switch(this.timeUnitComboBox.getSelectedIndex()) {
    	case 0: return TimeUnit.SECONDS;
    	case 1: return TimeUnit.MINUTES;
    	case 2: return TimeUnit.HOURS;
    	case 3: return TimeUnit.DAYS;
    	default: return TimeUnit.NONE;
    	}
    	
    }

    /**
     * Used for reliability-only models. The steady-state boxes stay off for good. MTTF, MTTR and
     * instantaneous availability come back unchecked only when an analytic method is selected.
     */
    private void disableReliability() {
        this.jCheckBoxMTTF.setSelected(false);
        this.jCheckBoxMTTF.setEnabled(false);
        this.jCheckBoxMTTR.setSelected(false);
        this.jCheckBoxMTTR.setEnabled(false);
        this.jCheckBoxAvailability.setSelected(false);
        this.jCheckBoxAvailability.setEnabled(false);
        this.jCheckBoxAvailabilityInstant.setSelected(false);
        this.jCheckBoxAvailabilityInstant.setEnabled(false);
        this.jCheckBoxDowntime.setSelected(false);
        this.jCheckBoxDowntime.setEnabled(false);
        this.jCheckBoxUptime.setSelected(false);
        this.jCheckBoxUptime.setEnabled(false);
    }
    
    private void disableMTTFandMTTR() {
    	 // Only these two boxes are touched; the availability and reliability boxes keep their
    	 // state.
    	 this.jCheckBoxMTTF.setSelected(false);
         this.jCheckBoxMTTF.setEnabled(false);  
         this.jCheckBoxMTTR.setSelected(false);
         this.jCheckBoxMTTR.setEnabled(false);
    }
    
    /**
     * Checked by label text, SDP first. Each simulation entry carries the same prefix as its
     * analytic counterpart, so both get the same calculator; simulation differs only by the
     * parameters pushed in showResults.
     */
    private InterfaceCalculatorRBD getInterfaceCalculatorRBD(String selectedMethod) {
    	// SDP is tested first. Example: "SDP - Simulation" yields a SumOfDisjointProducts over the
    	// current model.
    	if(selectedMethod.contains("SDP")) {
       		return new SumOfDisjointProducts(GraphViewRBD.app.getRBDModel());
    	} else if (selectedMethod.contains("SFM")) {
    		// For SFM labels the model itself serves as the calculator.
    		return GraphViewRBD.app.getRBDModel();
    	} else {
    		// None of the four combo labels reaches this branch. A label without either prefix
    		// gets a DRBDEvaluator over the model.
    		return new DRBDEvaluator(GraphViewRBD.app.getRBDModel());
    	}
    }
    
    /**
     * Availability, uptime and downtime are the steady-state metrics. Any of them means stationary
     * simulation parameters are requested and applied.
     */
    private boolean hasStationaryMetric() {
    	// Reads the boxes' current state, so it gives a different answer once any of them is
    	// cleared or disabled.
    	return jCheckBoxAvailability.isSelected() || jCheckBoxDowntime.isSelected() || jCheckBoxUptime.isSelected(); 
    }


	/**
	 * Reports the mixed-parameter error set during construction; it is false otherwise.
	 */
	public boolean isError() {
		return error;
	}
        
}
