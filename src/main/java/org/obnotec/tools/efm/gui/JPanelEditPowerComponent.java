/*
 * Shows and edits the EFM parameters of one power component in a Swing form, hiding rows that do
 * not apply to its model or type. The constructor that takes a component builds the widgets, lets
 * configureScreen choose which rows are visible, and then copies all seven values into the text
 * fields. The component is kept in the efmComponent field, which loadParametersEfm reads back when
 * it parses the fields and stores the numbers in that same object. Visibility changes only what is
 * shown: every field is filled and every field is parsed, visible or not.
 */
package org.obnotec.tools.efm.gui;

import javax.swing.JOptionPane;

import org.obnotec.tools.efm.entities.EfmComponent;

/**
 * <p>
 * This class represents the editing panel for the EFM parameters of a power
 * component.
 * </p>
 * 
 */
public class JPanelEditPowerComponent extends javax.swing.JPanel {


	/**
	 * The edited component, null after the no-argument constructor. loadParametersEfm parses first
	 * and then calls setters on it, so a null here gives an uncaught NullPointerException after
	 * all fields have parsed.
	 */
	private EfmComponent efmComponent;

	/**
	 * Property efmComponent.
	 * 
	 * @return EfmComponent
	 */
	public EfmComponent getEfmComponent() {
		// Returns the object that loadParametersEfm writes into.
		return efmComponent;
	}

	/**
	 * Sets efmComponent property.
	 * 
	 * @param efmComponent
	 */
	public void setEfmComponent(EfmComponent efmComponent) {
		// Stores the reference only. Visibility and field text are not recomputed, so only the
		// one-argument constructor shows a component with the matching rows and values.
		this.efmComponent = efmComponent;
	}
	
	/**
	 * Creates new form JPanelEditPowerComponent
	 */
	public JPanelEditPowerComponent() {
		// Builds the inner titled panel and all its labels and fields. No component is attached,
		// and the fields start empty.
		initComponents();
	}
	
	/**
	 * Creates new form JPanelEditPowerComponent
	 * 
	 * @param efmComponent
	 */
	public JPanelEditPowerComponent(EfmComponent efmComponent) {
		// initComponents must run first, so that configureScreen and
		// updateParametersSustainability find the widgets already created.
		this();
		setEfmComponent(efmComponent);
		// Visibility is set before the values are filled in. The fill writes the hidden fields
		// too.
		configureScreen(efmComponent);	
		updateParametersSustainability(efmComponent);			
	}	
	
	/**
	 * Adjust the powerComponent panel to the type of power sustainability component.
	 * 
	 * @param efmComponent
	 */
	private void configureScreen(EfmComponent efmComponent) {		
		// The model test is a case-sensitive substring match, unlike the upper-cased type test in
		// the cooling panel: "POWER UNIT" matches, "Power unit" does not. POWER is tested first,
		// so a model containing both words takes this branch. If neither word matches, the
		// calorific and exergy rows keep their initial visibility. A null model throws
		// NullPointerException here.
		if (efmComponent.getModel().contains("POWER")) {
			jLabelCalorificPower.setVisible(false);
			jLabelExergyCorrection.setVisible(false);
			jLabelEmbeddedEnergy.setVisible(true);
			jTextFieldCalorificPower.setVisible(false);
			jTextFieldExergyCorrection.setVisible(false);
			jTextFieldEmbeddedEnergy.setVisible(true);
		} else if (efmComponent.getModel().contains("GENERATOR")) {
			jLabelCalorificPower.setVisible(true);
			jLabelExergyCorrection.setVisible(true);
			jLabelEmbeddedEnergy.setVisible(true);
			jTextFieldCalorificPower.setVisible(true);
			jTextFieldExergyCorrection.setVisible(true);
			jTextFieldEmbeddedEnergy.setVisible(true);			
		}
		// This block runs after the model block and overrides its embedded energy setting. The
		// type test uses equals, so only the exact strings "TargetPoint" and "SourcePoint" select
		// the demanded-energy layout; "targetpoint" falls to the else branch. Example: model
		// "POWER" with type "SourcePoint" leaves only the demanded energy row visible, because the
		// model block already hid the calorific and exergy rows.
		if ((efmComponent.getType()).equals("TargetPoint")
				|| (efmComponent.getType()).equals("SourcePoint")) {
			jTextFieldDemandedEnergy.setVisible(true);
			jLabelDemandedEnergy.setVisible(true);

			jTextFieldPower.setVisible(false);
			jLabelPower.setVisible(false);
			jTextFieldEfficiency.setVisible(false);
			jLabelEfficiency.setVisible(false);
			jTextFieldProducerPrice.setVisible(false);
			jLabelProducerPrice.setVisible(false);
			jTextFieldEmbeddedEnergy.setVisible(false);
			jLabelEmbeddedEnergy.setVisible(false);
		} else {
			// Other components show the power, efficiency, price and embedded energy rows and hide
			// the demanded energy row. Calorific and exergy visibility still comes from the model
			// block.
			jTextFieldDemandedEnergy.setVisible(false);
			jLabelDemandedEnergy.setVisible(false);

			jTextFieldPower.setVisible(true);
			jLabelPower.setVisible(true);
			jTextFieldEfficiency.setVisible(true);
			jLabelEfficiency.setVisible(true);
			jTextFieldProducerPrice.setVisible(true);
			jLabelProducerPrice.setVisible(true);
			jTextFieldEmbeddedEnergy.setVisible(true);
			jLabelEmbeddedEnergy.setVisible(true);

		}
	}
	
	/**
	 * Update parameters to be editable.
	 * 	 
	 * @param efmComponent
	 */
	private void updateParametersSustainability(EfmComponent efmComponent){
		// All seven fields are filled regardless of visibility, so the hidden ones hold numbers
		// that loadParametersEfm can parse. String concatenation turns each value into text; for
		// example, a double 30 becomes "30.0".
		jTextFieldEfficiency.setText(efmComponent.getEnergeticEfficiency() + "");
		jTextFieldEmbeddedEnergy.setText(efmComponent.getEmbeddedEnergy() + "");
		jTextFieldProducerPrice.setText(efmComponent.getRetailPrice() + "");
		// The "Max. Power (kW)" field shows the component's maximum energy capacity, and
		// loadParametersEfm writes it back to that same property.
		jTextFieldPower.setText(efmComponent.getMaximumEnergyCapacity() + "");
		jTextFieldDemandedEnergy.setText(efmComponent.getDemandedEnergy() + "");
		jTextFieldExergyCorrection.setText(efmComponent.getExergyCorrection() + "");
		jTextFieldCalorificPower.setText(efmComponent.getCalorificPower() + "");
	}
	
	/**
	 * Parses the edited parameters into the component. If a field does not
	 * hold a valid number, a message is shown and no field is loaded.
	 */
	public void loadParametersEfm(){
		// Read through the getter, which returns the same reference the constructor stored.
		EfmComponent efmComponent = getEfmComponent();
		try {
			// Every field is parsed before any setter runs. If the retail price field holds "x",
			// no property is changed. Hidden fields are parsed too, so they must still hold
			// numbers; an empty one throws NumberFormatException.
			double energeticEfficiency = Double.parseDouble(jTextFieldEfficiency.getText());
			double embeddedEnergy = Double.parseDouble(jTextFieldEmbeddedEnergy.getText());
			double retailPrice = Double.parseDouble(jTextFieldProducerPrice.getText());
			double maximumEnergyCapacity = Double.parseDouble(jTextFieldPower.getText());
			double demandedEnergy = Double.parseDouble(jTextFieldDemandedEnergy.getText());
			double calorificPower = Double.parseDouble(jTextFieldCalorificPower.getText());
			double exergyCorrection = Double.parseDouble(jTextFieldExergyCorrection.getText());
			// Each parsed value goes back to the property its field was filled from in
			// updateParametersSustainability. So loading right after showing leaves a value such
			// as 12.5 unchanged.
			efmComponent.setEnergeticEfficiency(energeticEfficiency);
			efmComponent.setEmbeddedEnergy(embeddedEnergy);
			efmComponent.setRetailPrice(retailPrice);
			efmComponent.setMaximumEnergyCapacity(maximumEnergyCapacity);
			efmComponent.setDemandedEnergy(demandedEnergy);
			efmComponent.setCalorificPower(calorificPower);
			efmComponent.setExergyCorrection(exergyCorrection);
		} catch (NumberFormatException e) {
			// A null parent centres the dialog on the screen. The exception is not rethrown, so
			// the caller gets no sign that the fields were not stored.
			JOptionPane.showMessageDialog(null, "Incorret Number format.");
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		// The widgets are created first, because the labels, layouts and listener below all refer
		// to them.
		jPanelSustainabilityParameters = new javax.swing.JPanel();
		jTextFieldProducerPrice = new javax.swing.JTextField();
		jLabelProducerPrice = new javax.swing.JLabel();
		jLabelEmbeddedEnergy = new javax.swing.JLabel();
		jTextFieldEmbeddedEnergy = new javax.swing.JTextField();
		jLabelEfficiency = new javax.swing.JLabel();
		jTextFieldEfficiency = new javax.swing.JTextField();
		jLabelPower = new javax.swing.JLabel();
		jTextFieldPower = new javax.swing.JTextField();
		jLabelExergyCorrection = new javax.swing.JLabel();
		jTextFieldExergyCorrection = new javax.swing.JTextField();
		jLabelCalorificPower = new javax.swing.JLabel();
		jTextFieldCalorificPower = new javax.swing.JTextField();
		jLabelDemandedEnergy = new javax.swing.JLabel();
		jTextFieldDemandedEnergy = new javax.swing.JTextField();

		// The titled border sits on the inner panel, not on this one, so the outer layout's
		// container gaps leave a margin around the frame.
		jPanelSustainabilityParameters.setBorder(javax.swing.BorderFactory
				.createTitledBorder("EFM Parameters"));

		// The label texts are fixed here. configureScreen changes only visibility, never text.
		jLabelProducerPrice.setText("Retail Price:");

		jLabelEmbeddedEnergy.setText("Embedded Energy (GJ):");

		jLabelEfficiency.setText("Efficiency (%):");

		jLabelPower.setText("Max. Power (kW):");

		jLabelExergyCorrection.setText("Exergy Correction:");

		jLabelCalorificPower.setText("Calorific Power:");

		jTextFieldCalorificPower
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jTextFieldCalorificPowerActionPerformed(evt);
					}
				});

		jLabelDemandedEnergy.setText("Demanded Energy:");

		// The inner panel gets its own GroupLayout; this panel receives a second one further down.
		javax.swing.GroupLayout jPanelSustainabilityParametersLayout = new javax.swing.GroupLayout(
				jPanelSustainabilityParameters);
		jPanelSustainabilityParameters
				.setLayout(jPanelSustainabilityParametersLayout);
		// Horizontally, labels form a left column and fields a right column, with a 34-pixel gap
		// between them. The embedded energy label is fixed at 129 pixels, which sets the minimum
		// width of the label column. The power field prefers 107 pixels and may stretch to
		// Short.MAX_VALUE. The exergy and calorific labels sit in the outer parallel group,
		// starting at the same left edge as the other labels.
		jPanelSustainabilityParametersLayout
				.setHorizontalGroup(jPanelSustainabilityParametersLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelSustainabilityParametersLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanelSustainabilityParametersLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(
																jLabelExergyCorrection)
														.addComponent(
																jLabelCalorificPower)
														.addGroup(
																jPanelSustainabilityParametersLayout
																		.createSequentialGroup()
																		.addGroup(
																				jPanelSustainabilityParametersLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(
																								jLabelEfficiency)
																						.addComponent(
																								jLabelPower)
																						.addComponent(
																								jLabelProducerPrice)
																						.addComponent(
																								jLabelEmbeddedEnergy,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								129,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								jLabelDemandedEnergy))
																		.addGap(
																				34,
																				34,
																				34)
																		.addGroup(
																				jPanelSustainabilityParametersLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(
																								jTextFieldProducerPrice)
																						.addComponent(
																								jTextFieldEfficiency)
																						.addComponent(
																								jTextFieldPower,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								107,
																								Short.MAX_VALUE)
																						.addComponent(
																								jTextFieldExergyCorrection)
																						.addComponent(
																								jTextFieldCalorificPower)
																						.addComponent(
																								jTextFieldEmbeddedEnergy)
																						.addComponent(
																								jTextFieldDemandedEnergy)))).addContainerGap()));
		// Rows are stacked in the order power, efficiency, retail price, exergy correction,
		// calorific power, embedded energy, demanded energy, with each label and field on a shared
		// baseline. GroupLayout ignores invisible components by default, so rows hidden by
		// configureScreen collapse. The trailing gap is at least 42 pixels and takes any extra
		// height.
		jPanelSustainabilityParametersLayout
				.setVerticalGroup(jPanelSustainabilityParametersLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelSustainabilityParametersLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanelSustainabilityParametersLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jTextFieldPower,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabelPower))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelSustainabilityParametersLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jTextFieldEfficiency,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jLabelEfficiency))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelSustainabilityParametersLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jLabelProducerPrice)
														.addComponent(
																jTextFieldProducerPrice,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelSustainabilityParametersLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jLabelExergyCorrection)
														.addComponent(
																jTextFieldExergyCorrection,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelSustainabilityParametersLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jLabelCalorificPower)
														.addComponent(
																jTextFieldCalorificPower,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelSustainabilityParametersLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jLabelEmbeddedEnergy)
														.addComponent(
																jTextFieldEmbeddedEnergy,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelSustainabilityParametersLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jLabelDemandedEnergy)
														.addComponent(
																jTextFieldDemandedEnergy,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addContainerGap(42, Short.MAX_VALUE)));

		// The outer layout holds only the inner panel, surrounded by container gaps.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontally the inner panel stretches to the full width of this panel.
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												jPanelSustainabilityParameters,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE).addContainerGap()));
		// Vertically the inner panel keeps its preferred height, and a growable gap below it takes
		// the rest. Extra height therefore leaves empty space at the bottom instead of stretching
		// the rows.
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addComponent(
						jPanelSustainabilityParameters,
						javax.swing.GroupLayout.PREFERRED_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(
								javax.swing.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
	}

	private void jTextFieldCalorificPowerActionPerformed(
			java.awt.event.ActionEvent evt) {
	}

	// Variables declaration
	private javax.swing.JLabel jLabelCalorificPower;
	/**
	 * Shown together with its field only for the TargetPoint and SourcePoint types.
	 */
	private javax.swing.JLabel jLabelDemandedEnergy;
	private javax.swing.JLabel jLabelEfficiency;
	private javax.swing.JLabel jLabelEmbeddedEnergy;
	private javax.swing.JLabel jLabelExergyCorrection;
	private javax.swing.JLabel jLabelPower;
	private javax.swing.JLabel jLabelProducerPrice;
	/**
	 * The inner container that carries the titled border; all labels and fields are laid out
	 * inside it rather than directly on this panel.
	 */
	private javax.swing.JPanel jPanelSustainabilityParameters;
	private javax.swing.JTextField jTextFieldCalorificPower;
	/**
	 * Visible only for the TargetPoint and SourcePoint types, but always filled and parsed.
	 */
	private javax.swing.JTextField jTextFieldDemandedEnergy;
	private javax.swing.JTextField jTextFieldEfficiency;
	private javax.swing.JTextField jTextFieldEmbeddedEnergy;
	private javax.swing.JTextField jTextFieldExergyCorrection;
	/**
	 * Labelled as max power but stored as the maximum energy capacity.
	 */
	private javax.swing.JTextField jTextFieldPower;
	private javax.swing.JTextField jTextFieldProducerPrice;
	// End of variables declaration
}
