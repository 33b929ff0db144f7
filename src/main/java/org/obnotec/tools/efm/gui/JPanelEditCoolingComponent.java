/*
 * Shows and edits the EFM parameters of one cooling component in a Swing form whose labels and
 * visible rows depend on the component's type. The constructor that takes a component builds the
 * widgets, relabels them for a tower, chiller or CRAC, and then copies the component's values into
 * the text fields through updateParametersEfm. The component is kept in the efmComponentCooling
 * field, which loadParametersSustainability shares: it later parses the fields and writes the
 * numbers back into that same object. Every type check upper-cases the type and tests for a
 * substring, so "Cooling Tower" and "tower-2" both count as a tower.
 */
package org.obnotec.tools.efm.gui;

import javax.swing.JOptionPane;

import org.obnotec.tools.efm.entities.EfmComponent;

/**
 * <p>
 * This class represents the editing panel for the EFM parameters of a cooling
 * component (cooling tower, chiller or CRAC).
 * </p>
 * 
 */
public class JPanelEditCoolingComponent extends javax.swing.JPanel{

	/**
	 * The component being edited. It is null after the no-argument constructor and must be set
	 * before loadParametersSustainability runs, because that method calls getType() on it and the
	 * NullPointerException that follows is not caught.
	 */
	private EfmComponent efmComponentCooling;

	/**
	 * Property efmComponentCooling.
	 * 
	 * @return EfmComponent
	 */
	public EfmComponent getEfmComponentCooling() {
		// Returns the same object this panel writes into, so callers see the edits once
		// loadParametersSustainability has succeeded.
		return efmComponentCooling;
	}

	/**
	 * Sets efmComponentCooling property.
	 * 
	 * @param efmComponentCooling
	 */
	public void setEfmComponentCooling(EfmComponent efmComponentCooling) {
		// Only stores the reference. The labels and text fields are not refreshed, so a component
		// set here after construction is shown with whatever the fields already hold.
		this.efmComponentCooling = efmComponentCooling;
	}

	/**
	 * Creates new form JPanelEditCoolingComponent
	 */
	public JPanelEditCoolingComponent() {
		// Builds and lays out every widget with its default label text. No component is attached,
		// so the fields stay empty until a caller fills them.
		initComponents();
	}

	/**
	 * Creates new form JPanelEditCoolingComponent
	 * 
	 * @param efmComponentCooling
	 */
	public JPanelEditCoolingComponent(EfmComponent efmComponentCooling) {
		// Runs initComponents first, so the labels and fields exist before this constructor
		// changes their text and visibility.
		this();
		this.setEfmComponentCooling(efmComponentCooling);

		// TOWER is tested before CHILLER and CRAC, so a type containing more than one keyword
		// takes the first branch that matches. A null component or a null type ends here with a
		// NullPointerException. If no keyword matches, the labels keep their defaults from
		// initComponents and every row stays visible.
		if (efmComponentCooling.getType().toUpperCase().contains("TOWER")) {
			jLabelTemperatureIN
					.setText("Temperature of Hot water from chiller (C): ");
			jLabelTemperatureOut
					.setText("Environment Temperature (C): ");
			// A tower has no COP row, so its max power consumption row is shown instead.
			jLabelCOP.setVisible(false);
			jTextFieldCop.setVisible(false);
			jLabelMaxPowerConsumption.setVisible(true);
			jTextFieldMaxPowerConsumption.setVisible(true);
		} else if (efmComponentCooling.getType().toUpperCase()
				.contains("CHILLER")){
			// The chiller uses the COP row for its coefficient and hides the max power consumption
			// row, the reverse of the tower case.
			jLabelCOP.setText("COP: ");
			jLabelTemperatureIN.setText("Chilled Water Temperature (C): ");
			jLabelTemperatureOut
					.setText("Water Temperature for Cooling Tower (C): ");
			jLabelCOP.setVisible(true);
			jTextFieldCop.setVisible(true);
			jLabelMaxPowerConsumption.setVisible(false);
			jTextFieldMaxPowerConsumption.setVisible(false);
		} else if (efmComponentCooling.getType().toUpperCase().contains("CRAC")) {
			// For a CRAC the COP label is reused for an efficiency percentage. The text field
			// behind it still feeds setEnergeticEfficiency, the same property that holds a
			// chiller's COP.
			jLabelCOP.setText("Efficiency (%): ");
			jLabelTemperatureIN.setText("Room Temperature (C): ");
			jLabelTemperatureOut.setText("Cold Water Temperature (C): ");
			jLabelCOP.setVisible(true);
			jTextFieldCop.setVisible(true);
			jLabelMaxPowerConsumption.setVisible(true);
			jTextFieldMaxPowerConsumption.setVisible(true);
		}
		// Called last, so the values land in fields whose labels already match the type.
		updateParametersEfm(efmComponentCooling);
	}

	/**
	 * Update parameters to be editable.
	 * 	 
	 * @param efmComponentCooling
	 */
	private void updateParametersEfm(EfmComponent efmComponentCooling) {

		// Hidden fields are filled as well. This keeps them numeric, so the later parse in
		// loadParametersSustainability does not fail on an empty string. Each getter's value is
		// turned into text by string concatenation.
		jTextFieldEmbeddedEnergy.setText(efmComponentCooling
				.getEmbeddedEnergy() + "");
		jTextFieldProducerPrice.setText(efmComponentCooling.getRetailPrice()
				+ "");
		jTextFieldMaxPowerConsumption.setText(efmComponentCooling
				.getMaxPowerConsumption() + "");
		jTextFieldCop.setText(efmComponentCooling.getEnergeticEfficiency()
				+ "");
		jTextFieldMaxCoolingPower.setText(efmComponentCooling
				.getMaximumEnergyCapacity() + "");

		// Both default to 0 when the type matches no keyword, so the temperature fields then show
		// "0.0".
		double temperatureIn = 0;
		double temperatureOut = 0;

		// Here CRAC is tested first, while the constructor tests TOWER first. Each keyword maps
		// the two temperature fields to a different pair of properties. For example, CHILLER puts
		// the chilled water temperature in the first field and the cooling-tower water temperature
		// in the second.
		if (efmComponentCooling.getType().toUpperCase().contains("CRAC")) {
			temperatureIn = efmComponentCooling.getRoomTemperature();
			temperatureOut = efmComponentCooling.getColdWater();
		} else if (efmComponentCooling.getType().toUpperCase()
				.contains("CHILLER")) {
			temperatureIn = efmComponentCooling.getChilledWaterTemp();
			temperatureOut = efmComponentCooling.getWaterTempCoolingTower();
		} else if (efmComponentCooling.getType().toUpperCase()
				.contains("TOWER")) {
			temperatureIn = efmComponentCooling.getTemperatureHotWaterFromChiller();
			temperatureOut = efmComponentCooling.getEnvironmentTemperature();
		}

		// Concatenating a double gives its Double.toString form, so 18 appears as "18.0" and
		// 0.0001 appears as "1.0E-4".
		jTextFieldTemperatureIn.setText(temperatureIn + "");
		jTextFieldTemperatureOut.setText(temperatureOut + "");
	}

	
	/**
	 * Parses the edited parameters into the component. If a field does not
	 * hold a valid number, a message is shown and no field is loaded.
	 */
	public void loadParametersSustainability() {
		try {

			// Every field is parsed before any setter runs. If the retail price field holds
			// "abc", no property is changed. An empty field also throws
			// NumberFormatException. Double.parseDouble accepts surrounding spaces and forms such
			// as "1e3" or "NaN".
			double embeddedEnergy = Double.parseDouble(jTextFieldEmbeddedEnergy.getText());
			double retailPrice = Double.parseDouble(jTextFieldProducerPrice.getText());
			double maxPowerConsumption = Double.parseDouble(jTextFieldMaxPowerConsumption.getText());
			double energeticEfficiency = Double.parseDouble(jTextFieldCop.getText());
			double maximumEnergyCapacity = Double.parseDouble(jTextFieldMaxCoolingPower.getText());
			// Upper-casing the type here gives the same case-insensitive match that the
			// constructor and updateParametersEfm use.
			String type = efmComponentCooling.getType().toUpperCase();
			double temperatureIn = 0;
			double temperatureOut = 0;
			// The temperature fields are parsed only when the type names one of the three kinds.
			// Otherwise their text is ignored, so even an empty temperature field does not raise
			// the error dialog.
			if (type.contains("CRAC") || type.contains("CHILLER") || type.contains("TOWER")) {
				temperatureIn = Double.parseDouble(jTextFieldTemperatureIn.getText());
				temperatureOut = Double.parseDouble(jTextFieldTemperatureOut.getText());
			}
			// By this point every value has parsed, so the properties are updated together rather
			// than partly.
			efmComponentCooling.setEmbeddedEnergy(embeddedEnergy);
			efmComponentCooling.setRetailPrice(retailPrice);
			efmComponentCooling.setMaxPowerConsumption(maxPowerConsumption);
			efmComponentCooling.setEnergeticEfficiency(energeticEfficiency);
			efmComponentCooling.setMaximumEnergyCapacity(maximumEnergyCapacity);
			// Each temperature goes back to the property that updateParametersEfm read it from,
			// tested in the same CRAC, CHILLER, TOWER order. For a type that matches none, the two
			// zero defaults are not stored anywhere.
			if (efmComponentCooling.getType().toUpperCase().contains("CRAC")) {
				efmComponentCooling.setRoomTemperature(temperatureIn);
				efmComponentCooling.setColdWater(temperatureOut);
			} else if (efmComponentCooling.getType().toUpperCase()
					.contains("CHILLER")) {
				efmComponentCooling.setChilledWaterTemp(temperatureIn);
				efmComponentCooling.setWaterTempCoolingTower(temperatureOut);
			} else if (efmComponentCooling.getType().toUpperCase()
					.contains("TOWER")) {
				efmComponentCooling.setTemperatureHotWaterFromChiller(temperatureIn);
				efmComponentCooling.setEnvironmentTemperature(temperatureOut);
			}
		} catch (NumberFormatException e) {
			// A null parent centres the dialog on the screen. The exception is not rethrown, so
			// callers cannot tell whether the fields were stored.
			JOptionPane.showMessageDialog(null, "Incorret Number format.");
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		// Every widget is created before any text or layout call below uses it.
		jLabelCOP = new javax.swing.JLabel();
		jTextFieldCop = new javax.swing.JTextField();
		jLabelTemperatureIN = new javax.swing.JLabel();
		jLabelTemperatureOut = new javax.swing.JLabel();
		jTextFieldTemperatureIn = new javax.swing.JTextField();
		jTextFieldTemperatureOut = new javax.swing.JTextField();
		jLabelMaxCoolingPower = new javax.swing.JLabel();
		jTextFieldMaxCoolingPower = new javax.swing.JTextField();
		jLabel5 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		jTextFieldEmbeddedEnergy = new javax.swing.JTextField();
		jTextFieldProducerPrice = new javax.swing.JTextField();
		jLabelMaxPowerConsumption = new javax.swing.JLabel();
		jTextFieldMaxPowerConsumption = new javax.swing.JTextField();

		// The titled border frames the whole panel.
		setBorder(javax.swing.BorderFactory.createTitledBorder("EFM Parameters"));

		// These texts are defaults. The constructor that takes a component overwrites the COP
		// label and both temperature labels for the three known types.
		jLabelCOP.setText("COP:");

		jLabelTemperatureIN.setText("Room Temperature (C):");

		jLabelTemperatureOut.setText("Cold Water Temperature (C):");

		jLabelMaxCoolingPower.setText("Max. Cooling Power (kW):");

		jLabel5.setText("Embedded Energy (GJ):");

		jLabel6.setText("Retail Price:");

		jLabelMaxPowerConsumption.setText("Max. Power Consumption (kW):");

		// The GroupLayout is bound to this panel itself, so the labels and fields are laid out
		// directly on it with no inner container.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontally there are two columns: labels on the left and text fields on the right,
		// with a fixed 17-pixel gap between them. Each field prefers 97 pixels and may stretch to
		// Short.MAX_VALUE, so the field column takes any extra width.
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(
																jLabelTemperatureIN)
														.addComponent(
																jLabelTemperatureOut)
														.addComponent(
																jLabelCOP)
														.addComponent(jLabel6)
														.addComponent(jLabel5)
														.addComponent(
																jLabelMaxCoolingPower)
														.addComponent(
																jLabelMaxPowerConsumption))
										.addGap(17, 17, 17)
										.addGroup(
												layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(
																jTextFieldMaxPowerConsumption,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																97,
																Short.MAX_VALUE)
														.addComponent(
																jTextFieldMaxCoolingPower,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																97,
																Short.MAX_VALUE)
														.addComponent(
																jTextFieldTemperatureOut,
																javax.swing.GroupLayout.Alignment.TRAILING,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																97,
																Short.MAX_VALUE)
														.addComponent(
																jTextFieldCop,
																javax.swing.GroupLayout.Alignment.TRAILING,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																97,
																Short.MAX_VALUE)
														.addComponent(
																jTextFieldTemperatureIn,
																javax.swing.GroupLayout.Alignment.TRAILING,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																97,
																Short.MAX_VALUE)
														.addComponent(
																jTextFieldEmbeddedEnergy,
																javax.swing.GroupLayout.Alignment.TRAILING,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																97,
																Short.MAX_VALUE)
														.addComponent(
																jTextFieldProducerPrice,
																javax.swing.GroupLayout.Alignment.TRAILING,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																97,
																Short.MAX_VALUE))
										.addContainerGap()));
		// Vertically each label shares a baseline row with its field, in the order max power
		// consumption, max cooling power, embedded energy, retail price, temperature in,
		// temperature out, COP. GroupLayout skips invisible components by default, so rows hidden
		// by the constructor take no space. The final gap is at least 28 pixels and absorbs any
		// extra height.
		layout
				.setVerticalGroup(layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jTextFieldMaxPowerConsumption,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jLabelMaxPowerConsumption))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jTextFieldMaxCoolingPower,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jLabelMaxCoolingPower))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jTextFieldEmbeddedEnergy,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel5))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jTextFieldProducerPrice,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel6))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jTextFieldTemperatureIn,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jLabelTemperatureIN))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jTextFieldTemperatureOut,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jLabelTemperatureOut))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																jTextFieldCop,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabelCOP))
										.addContainerGap(
												28,
												Short.MAX_VALUE)));

		// Gives assistive technologies the same name as the border title.
		this.getAccessibleContext().setAccessibleName("EFM Parameters");
	}

	// Variables declaration
	private javax.swing.JLabel jLabel5;
	/**
	 * Labels the retail price row; jLabel5 above it labels the embedded energy row.
	 */
	private javax.swing.JLabel jLabel6;
	/**
	 * Shows "COP:", "COP: " or "Efficiency (%): " depending on the type, but always names the
	 * field that feeds energeticEfficiency.
	 */
	private javax.swing.JLabel jLabelCOP;
	private javax.swing.JLabel jLabelMaxCoolingPower;
	private javax.swing.JLabel jLabelMaxPowerConsumption;
	private javax.swing.JLabel jLabelTemperatureIN;
	private javax.swing.JLabel jLabelTemperatureOut;
	/**
	 * Feeds setEnergeticEfficiency for every type, whatever its label says.
	 */
	private javax.swing.JTextField jTextFieldCop;
	private javax.swing.JTextField jTextFieldEmbeddedEnergy;
	private javax.swing.JTextField jTextFieldMaxCoolingPower;
	private javax.swing.JTextField jTextFieldMaxPowerConsumption;
	private javax.swing.JTextField jTextFieldProducerPrice;
	/**
	 * The first temperature field; which property it edits depends on the type keyword, as in
	 * updateParametersEfm.
	 */
	private javax.swing.JTextField jTextFieldTemperatureIn;
	private javax.swing.JTextField jTextFieldTemperatureOut;
	// End of variables declaration
}
