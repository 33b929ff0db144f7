/*
 * A dialog that lets the user choose which reliability metrics to compute for the block diagram
 * held in GraphViewRBD.app, then computes them and passes them to a results dialog. The
 * constructors build the widgets and then choose the calculation method from the model: Sum of
 * Disjoint Products when it has a repeated component, and Standard Calculation otherwise. The
 * combo box is disabled, so the user cannot change that choice. Run calls showResults, which reads
 * the time horizon and sample count and samples reliability and instantaneous availability over
 * that horizon. It also adds MTTF, MTTR and steady-state availability, copies these three into the
 * parent frame's project when there is one, and opens the results dialog.
 */
package org.obnotec.tools.rbd.gui;

import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.rbd.blocks.bounds.SDPMethod;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

public class ReliabilityAnalisysScreen extends JDialog {

	/**
	 * Builds the widgets first, because the combo box selected next exists only after
	 * initComponents. Index 1 is Sum of Disjoint Products and index 0 is Standard Calculation,
	 * following the order of the combo model, and showResults picks its calculator from this
	 * index.
	 */
	public ReliabilityAnalisysScreen(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		if(GraphViewRBD.app.getRBDModel().hasRepeatedComponent())
			jComboBoxCalculation.setSelectedIndex(1);
		else
			jComboBoxCalculation.setSelectedIndex(0);
	}

	/**
	 * Set only by the three-argument constructor and false otherwise. When it is true, showResults
	 * disposes this dialog after the results dialog's setVisible call returns, and first drives
	 * the frame's RBD view steps if jFrame is set.
	 */
	private boolean fromDataCenter;

	/**
	 * Null unless the parent given to the three-argument constructor is a JFrameDesdacTool. It
	 * owns the text result screen, and showResults calls its RBD view methods.
	 */
	private JFrameDesdacTool jFrame;

	/**
	 * Delegates to the two-argument constructor, so the widgets exist and a calculation type is
	 * already chosen before the flag and frame are stored. The selection is then made again from
	 * the same test, giving the same index unless the model changed in between.
	 */
	public ReliabilityAnalisysScreen(java.awt.Frame parent, boolean modal, boolean fromDataCenter) {
		this(parent, modal);

		this.fromDataCenter = fromDataCenter;

		if (parent instanceof JFrameDesdacTool)
			jFrame = (JFrameDesdacTool) parent;


		if(GraphViewRBD.app.getRBDModel().hasRepeatedComponent())
			jComboBoxCalculation.setSelectedIndex(1);
		else
			jComboBoxCalculation.setSelectedIndex(0);


	}

	/**
	 * Creates every widget and stacks three panels: the calculation type on top, the metric
	 * checkboxes with the time and sampling fields in the middle, and the Run/Cancel bar at the
	 * bottom. All six metric boxes start checked and both text fields start empty, so Run with no
	 * input produces no sampled series.
	 */
	private void initComponents() {

		jPanel1 = new JPanel();
		jCheckBoxReliability = new JCheckBox();
		jCheckBoxUnreliability = new JCheckBox();
		jCheckBoxMTTF = new JCheckBox();
		jCheckBoxMTTR = new JCheckBox();
		jCheckBoxAvailabilityInstant = new JCheckBox();
		jCheckBoxAvailability = new JCheckBox();
		jSeparator1 = new JSeparator();
		jLabel1 = new JLabel();
		jTextField1 = new JTextField();
		jSeparator2 = new JSeparator();
		jTextFieldNumSamplingPoints = new JTextField();
		jLabel2 = new JLabel();
		jPanel2 = new JPanel();
		jButton1 = new JButton();
		jButton2 = new JButton();
		jPanel3 = new JPanel();
		jComboBoxCalculation = new JComboBox();

		// Closing through the window button disposes the dialog, whereas Cancel only hides it.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Reliability Analisys");

		jPanel1.setBorder(BorderFactory.createTitledBorder("Choose Metrics"));

		jCheckBoxReliability.setSelected(true);
		jCheckBoxReliability.setText("Reliability");

		jCheckBoxUnreliability.setSelected(true);
		jCheckBoxUnreliability.setText("Unreliability");
		jCheckBoxUnreliability
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						jCheckBoxUnreliabilityActionPerformed(evt);
					}
				});

		jCheckBoxMTTF.setSelected(true);
		jCheckBoxMTTF.setText("Mean Time to Failure");

		jCheckBoxMTTR.setSelected(true);
		jCheckBoxMTTR.setText("Mean Time to Repair");

		jCheckBoxAvailabilityInstant.setSelected(true);
		jCheckBoxAvailabilityInstant.setText("Instantaneous Availability");

		jCheckBoxAvailability.setSelected(true);
		jCheckBoxAvailability.setText("Steady-State Availability");

		jLabel1.setText("Evaluation Time");

		jTextField1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jTextField1ActionPerformed(evt);
			}
		});

		jLabel2.setText("# Sampling points");

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
								.addComponent(jCheckBoxUnreliability)
								.addComponent(jCheckBoxAvailability)
								.addGroup(jPanel1Layout.createSequentialGroup()
										.addComponent(jCheckBoxReliability)
										.addPreferredGap(ComponentPlacement.RELATED, 119, Short.MAX_VALUE)
										.addComponent(jCheckBoxAvailabilityInstant))
										.addGroup(jPanel1Layout.createSequentialGroup()
												.addComponent(jCheckBoxMTTF)
												.addPreferredGap(ComponentPlacement.RELATED, 91, Short.MAX_VALUE)
												.addComponent(jCheckBoxMTTR))
												.addGroup(jPanel1Layout.createSequentialGroup()
														.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
																.addComponent(jLabel1)
																.addComponent(jLabel2))
																.addPreferredGap(ComponentPlacement.RELATED)
																.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
																		.addComponent(jTextFieldNumSamplingPoints, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
																		.addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
								))
								.addContainerGap())
								.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
										.addGroup(jPanel1Layout.createSequentialGroup()
												.addContainerGap()
												.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addContainerGap())));
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
						.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(jCheckBoxMTTF)
								.addComponent(jCheckBoxMTTR))
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addComponent(jCheckBoxAvailability)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
										.addComponent(jCheckBoxReliability)
										.addComponent(jCheckBoxAvailabilityInstant))
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addComponent(jCheckBoxUnreliability)
										.addGap(18, 18, 18)
										.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(jLabel1)
												.addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(ComponentPlacement.RELATED)
												.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
														.addComponent(jTextFieldNumSamplingPoints, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel2))
														.addContainerGap(47, Short.MAX_VALUE))
														.addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
																.addGroup(jPanel1Layout.createSequentialGroup()
																		.addGap(206, 206, 206)
																		.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
																		.addContainerGap(12, Short.MAX_VALUE))));

		jPanel2.setBorder(BorderFactory.createEtchedBorder());

		jButton1.setText("Run");
		// Run leads to showResults, which fills the graphical results dialog.
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jButton2.setText("Cancel");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
				jPanel2Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
						.addContainerGap(235, Short.MAX_VALUE)
						.addComponent(jButton1)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jButton2)
						.addContainerGap())
		);
		jPanel2Layout.setVerticalGroup(
				jPanel2Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(jButton2)
								.addComponent(jButton1))
								.addContainerGap())
		);

		jPanel3.setBorder(BorderFactory.createTitledBorder("Calculation Type"));

		// The order of these two entries defines the indices that the constructors set and
		// showResults reads. The box is disabled, so the choice stays the one derived from
		// hasRepeatedComponent.
		jComboBoxCalculation.setModel(new DefaultComboBoxModel(new String[] { "Standard Calculation", "Sum of Disjoint Products"}));
		jComboBoxCalculation.setEnabled(false);

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
				jPanel3Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel3Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jComboBoxCalculation,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(208,Short.MAX_VALUE))
		);
		jPanel3Layout.setVerticalGroup(
				jPanel3Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel3Layout.createSequentialGroup()
						.addComponent(jComboBoxCalculation,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(Alignment.TRAILING)
								.addComponent(jPanel1,Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(jPanel3,Alignment.LEADING,GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap())
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jPanel3,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(18, 18, 18)
						.addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
		);

		pack();
	}

	/**
	 * Hides the dialog without disposing it, so the instance keeps its field values and can be
	 * shown again.
	 */
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		setVisible(false);
	}

	/**
	 * Builds a plain-text report instead of filling the chart dialog. The time is parsed as a
	 * whole number. If the field does not parse, time stays null, and Reliability, Unreliability
	 * and Instantaneous Availability are left out while MTTF, MTTR and steady-state availability
	 * are still reported.
	 */
	private void executeAnalisys(){
		ProjectDesdac projectDesdac = null;
		if (getParent() instanceof JFrameDesdacTool) {
			JFrameDesdacTool jFrameDesdacTool=(JFrameDesdacTool)getParent();
			projectDesdac=jFrameDesdacTool.getProjectDesdac();
		}
		// Nothing is computed until the model reports that its reliability data has been edited.
		if (!GraphViewRBD.app.getRBDModel().isModelHasReliabilityEdited()) {
			JOptionPane.showMessageDialog(null, "Block not Edited", "ERROR", JOptionPane.ERROR_MESSAGE);
			return;
		}

		Long time = null;

		try {
			time = Long.parseLong(jTextField1.getText());
		} catch (Exception e) {}

		String outputString = "";
		outputString = outputString + "***********Reliability Analisys************";

		if (time != null)
			outputString = outputString + "\nTime: " + time;
		outputString = outputString + "\n";

		if (time != null && jCheckBoxReliability.isSelected()) {
			outputString = outputString + "Reliability = "
					+ GraphViewRBD.app.getRBDModel().getModel().calculateReliability(time);
			outputString = outputString + "\n";
		}

		// Unreliability is one minus the reliability at the same time; for example, a reliability
		// of 0.98 gives 0.02.
		if (time != null && jCheckBoxUnreliability.isSelected()) {
			outputString = outputString + "Unreliability = "
					+ (1 - GraphViewRBD.app.getRBDModel().getModel().calculateReliability(time));
			outputString = outputString + "\n";
		}

		if (jCheckBoxMTTF.isSelected()) {
			double mttf = GraphViewRBD.app.getRBDModel().getModel().calculateMeanTimeToFailure();
			projectDesdac.setMttf(new Double(mttf));
			outputString = outputString + "Mean Time to Failure = " + mttf;
			outputString = outputString + "\n";
		}

		if (jCheckBoxMTTR.isSelected()) {
			double mttr = GraphViewRBD.app.getRBDModel().getModel().calculateMeanTimeToRepair();
			projectDesdac.setMttr(new Double(mttr));
			outputString = outputString + "Mean Time to Repair = " + mttr;
			outputString = outputString + "\n";
		}

		if (time != null && jCheckBoxAvailabilityInstant.isSelected()) {
			outputString = outputString + "Instantaneous Availability = "
					+ GraphViewRBD.app.getRBDModel().getModel().calculateAvailability(time);
			outputString = outputString + "\n";
		}

		if (jCheckBoxAvailability.isSelected()) {
			// Steady-state availability is taken as the instantaneous availability evaluated at
			// the largest long value.
			double av=GraphViewRBD.app.getRBDModel().getModel().calculateAvailability(Long.MAX_VALUE);
			outputString = outputString + "Steady-State Availability = "+av;
			outputString = outputString + "\n";
			projectDesdac.setAvailability(av);

		}

		outputString = outputString + "***********End of Analisys************";
		outputString = outputString + "\n";
		// The report goes to a modal text dialog owned by jFrame, which is null unless the
		// three-argument constructor stored a JFrameDesdacTool. This dialog is hidden once that
		// call returns.
		ResultAnalisysScreen resultScreen = new ResultAnalisysScreen(jFrame, true, outputString);
		resultScreen.setLocationRelativeTo(this);
		resultScreen.setVisible(true);
		this.setVisible(false);
	}

	/**
	 * Computes the selected metrics and loads them into a JDialogResultsRBD. The project is
	 * updated only when the parent is a JFrameDesdacTool, and every write to it is guarded against
	 * null.
	 */
	private void showResults(){
		ProjectDesdac projectDesdac = null;
		if (getParent() instanceof JFrameDesdacTool) {
			JFrameDesdacTool jFrameDesdacTool=(JFrameDesdacTool)getParent();
			projectDesdac=jFrameDesdacTool.getProjectDesdac();
		}
		if (!GraphViewRBD.app.getRBDModel().isModelHasReliabilityEdited()) {
			JOptionPane.showMessageDialog(null, "Block not Edited", "ERROR", JOptionPane.ERROR_MESSAGE);
			return;
		}

		double time = 0;
		int sampingPoints =0;

		// Both fields are parsed in one try block. If the time does not parse, both values stay 0
		// and no series is sampled. If only the sample count fails, the time is kept but the count
		// stays 0, so the loops run zero times and empty lists are stored.
		try {
			time = Double.parseDouble(jTextField1.getText());
			sampingPoints = Integer.parseInt(jTextFieldNumSamplingPoints.getText());
		} catch (Exception e) {

		}
		InterfaceCalculatorRBD icalculatorRBD ;
		// Index 0 uses the RBD model itself as the calculator, and index 1 wraps it in SDPMethod.
		// Only the sampled series and the steady-state availability go through this calculator.
		if(jComboBoxCalculation.getSelectedIndex() == 0)
			icalculatorRBD= 	GraphViewRBD.app.getRBDModel();
		else
			icalculatorRBD=    new SDPMethod(GraphViewRBD.app.getRBDModel());

		JDialogResultsRBD jDialogResultsRBD = new JDialogResultsRBD(null, true);
		jDialogResultsRBD.setLocationRelativeTo(null);
		ParametersResultsRBD parametersResultsRBD = jDialogResultsRBD.getParametersResultsRBD();

		// A zero or negative time, including the 0 left by a parse failure, skips both sampled
		// series and leaves only the scalar metrics.
		if (time > 0) {
			parametersResultsRBD.setTotaltime(time);
			parametersResultsRBD.setSamplingPoints(sampingPoints);


			// Unreliability is shown from the reliability series, so either box fills it.
			if (jCheckBoxReliability.isSelected() || jCheckBoxUnreliability.isSelected()) {
				ArrayList <Double >doubles = new ArrayList<Double>();
				double timeSamplingPoint,reliabilityValue;
				for (int i = 0; i < sampingPoints;i++) {
					// Samples are evenly spaced and end at the horizon, never at zero: a time of
					// 1000 with 4 points gives 250, 500, 750 and 1000.
					timeSamplingPoint = (time/sampingPoints)*(i+1);
					reliabilityValue = icalculatorRBD.getReliability(timeSamplingPoint);
					// Each value is stored after conversion by Util.numberOfNines rather than as
					// the raw probability, which is what the nines setter receives.
					reliabilityValue = Util.numberOfNines(reliabilityValue);
					doubles.add(new Double(reliabilityValue));
				}
				parametersResultsRBD.setReliabilityValuesAsNines(doubles);
			}
			if ( jCheckBoxAvailabilityInstant.isSelected()) {
				ArrayList <Double>doubles = new ArrayList<Double>();
				double timeSamplingPoint,availabilityValue;
				for (int i = 0; i < sampingPoints;i++) {
					timeSamplingPoint = (time/sampingPoints)*(i+1);
					availabilityValue= icalculatorRBD.getAvailability(timeSamplingPoint);
					// Uses the same conversion as the reliability series before the list goes to
					// the instantaneous-availability setter.
					availabilityValue = Util.numberOfNines(availabilityValue);

					doubles.add(new Double(availabilityValue));
				}
				parametersResultsRBD.setInstantAvailabilityValues(doubles);
			}
		}

		if (jCheckBoxMTTF.isSelected()) {
			// MTTF and MTTR come from the underlying model's own methods, so they do not depend on
			// the calculation type chosen above.
			double mttf = GraphViewRBD.app.getRBDModel().getModel().calculateMeanTimeToFailure();
			if (projectDesdac != null)
				projectDesdac.setMttf(new Double(mttf));
			parametersResultsRBD.setMttf(mttf);

		}

		if (jCheckBoxMTTR.isSelected()) {
			double mttr = GraphViewRBD.app.getRBDModel().getModel().calculateMeanTimeToRepair();
			if (projectDesdac != null)
				projectDesdac.setMttr(new Double(mttr));
			parametersResultsRBD.setMttr(mttr);
		}

		if (jCheckBoxAvailability.isSelected()) {
			// The chosen calculator's no-argument getAvailability supplies the steady-state value,
			// unlike executeAnalisys, which evaluates the model at Long.MAX_VALUE.
			double av=icalculatorRBD.getAvailability();
			if (projectDesdac != null)
				projectDesdac.setAvailability(av);
			parametersResultsRBD.setAvailability(av);
		}
		// The parameters are pushed into the results dialog before it is shown, and the
		// fromDataCenter steps below run once setVisible returns. Without fromDataCenter, this
		// dialog is neither hidden nor disposed after Run.
		jDialogResultsRBD.updateParameters();
		jDialogResultsRBD.setVisible(true);

		// jFrame is set only when the parent passed to the three-argument constructor was a
		// JFrameDesdacTool. When it is set, these steps run in this order, and then the dialog is
		// disposed rather than just hidden.
		if (fromDataCenter){
			if (jFrame != null) {
				jFrame.newRBD();
				jFrame.insertRBDView();
				jFrame.removeRBDView();
			}
			this.dispose();
		}
	}

	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		showResults();
	}

	/**
	 * Left empty, so pressing Enter in the time field starts nothing.
	 */
	private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Left empty; the unreliability box matters only through the state that showResults and
	 * executeAnalisys read.
	 */
	private void jCheckBoxUnreliabilityActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Assigned in initComponents, which the constructors call before they touch
	 * jComboBoxCalculation.
	 */
	private JButton jButton1;
	private JButton jButton2;
	private JCheckBox jCheckBoxAvailability;
	private JCheckBox jCheckBoxAvailabilityInstant;
	private JCheckBox jCheckBoxMTTF;
	private JCheckBox jCheckBoxMTTR;
	private JCheckBox jCheckBoxReliability;
	private JCheckBox jCheckBoxUnreliability;
	private JComboBox jComboBoxCalculation;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	private JTextField jTextField1;
	private JTextField jTextFieldNumSamplingPoints;
}
