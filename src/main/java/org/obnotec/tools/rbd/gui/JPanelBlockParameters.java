/*
 * Lets the user pick a failure distribution and a repair distribution for a block and edit their
 * parameters. Both combo boxes list every RandomVariateGenerator subtype found on the classpath.
 * Each selection builds a JPanelRVGProperties panel and places it in the matching value panel. The
 * getters read the generator and Markov metric back from whichever properties panel was built
 * last. initializeComboBoxModel must run before initComponents, and updateComboBox must run after
 * it, because the combo boxes are built from model and updateComboBox needs them.
 */
package org.obnotec.tools.rbd.gui;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.rbd.blocks.BlockParameters;
import org.obnotec.tools.rbd.blocks.InputParameter;
import org.obnotec.tools.rbd.blocks.RBDMarkovMetric;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;
import org.reflections.Reflections;
import org.reflections.util.ClasspathHelper;

public class JPanelBlockParameters extends javax.swing.JPanel {

    /**
     * Sorted distribution names shared by both combo boxes; it stays null until
     * initializeComboBoxModel runs.
     */
    private String[] model;
    /**
     * Replaced by the combo handler and by updateComboBox; getFailureParam and
     * getFailureMarkovMetric read whichever instance was assigned last.
     */
    private JPanelRVGProperties propertiesFailure;
    private JPanelRVGProperties propertiesRepair;
    /**
     * Read only by isTypeRates.
     */
    private InputParameter inputParameter;

    /**
     * Get Block Parameters from a given Block
     * @param bParameters
     */
    public JPanelBlockParameters(BlockParameters bParameters) {
        // init combobox model
         initializeComboBoxModel();
        // init visual components
        initComponents();
        // Set after updateComboBox's prerequisites exist; nothing in initComponents reads it.
        this.inputParameter = bParameters.getParameterType();
        // Fills both value panels with the block's own generators, labels and metrics, not with
        // defaults.
        updateComboBox(bParameters);
    }

    /**
     * Create an empty and new block parameters
     */
    public JPanelBlockParameters(InputParameter inputParameter) {
        // init combobox model
         initializeComboBoxModel();
        // init visual componentes
        initComponents();
        // Unlike the other constructor, the parameter type comes from the caller rather than from
        // an existing block.
        this.inputParameter = inputParameter;
        // init properties
        try {
            // A fresh BlockParameters supplies the default generators; if it throws, the dialog is
            // shown and both properties fields stay null, so the getters cannot be used.
            updateComboBox(new BlockParameters(false));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error initializing parameters!\nTry again.");
        }

    }

    /**
     * The combo boxes and their models use raw types, which would otherwise produce unchecked
     * warnings.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabelFailureDist = new javax.swing.JLabel();
        jcomboFailureDistribution = new javax.swing.JComboBox();
        jPanelValuesFailure = new javax.swing.JPanel();
        jLabelRepairDist = new javax.swing.JLabel();
        jcomboRepairDistribution = new javax.swing.JComboBox();
        jPanelValuesRepair = new javax.swing.JPanel();

        setBorder(javax.swing.BorderFactory.createTitledBorder("Parameters"));

        jLabelFailureDist.setText("Failure Distribution");

        // Needs model to be filled already; each combo gets its own DefaultComboBoxModel over the
        // same array, so selections stay independent.
        jcomboFailureDistribution.setModel(new javax.swing.DefaultComboBoxModel(model));
        // Selected before the listener is added, so no handler runs here and the value panel stays
        // empty until updateComboBox fills it.
        jcomboFailureDistribution.setSelectedItem("Exponential");
        jcomboFailureDistribution.setToolTipText("");
        jcomboFailureDistribution.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcomboFailureDistributionActionPerformed(evt);
            }
        });

        jPanelValuesFailure.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanelValuesFailure.setPreferredSize(new java.awt.Dimension(4, 115));

        javax.swing.GroupLayout jPanelValuesFailureLayout = new javax.swing.GroupLayout(jPanelValuesFailure);
        jPanelValuesFailure.setLayout(jPanelValuesFailureLayout);
        // The group holds only gaps, so this panel shows nothing until a properties panel is
        // passed to Util.refreshScreen with it.
        jPanelValuesFailureLayout.setHorizontalGroup(
            jPanelValuesFailureLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelValuesFailureLayout.setVerticalGroup(
            jPanelValuesFailureLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 104, Short.MAX_VALUE)
        );

        jLabelRepairDist.setText("Repair Distribution");

        jcomboRepairDistribution.setModel(new javax.swing.DefaultComboBoxModel(model));
        jcomboRepairDistribution.setSelectedItem("Exponential");
        jcomboRepairDistribution.setToolTipText("");
        jcomboRepairDistribution.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcomboRepairDistributionActionPerformed(evt);
            }
        });

        jPanelValuesRepair.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanelValuesRepair.setPreferredSize(new java.awt.Dimension(4, 115));

        javax.swing.GroupLayout jPanelValuesRepairLayout = new javax.swing.GroupLayout(jPanelValuesRepair);
        jPanelValuesRepair.setLayout(jPanelValuesRepairLayout);
        jPanelValuesRepairLayout.setHorizontalGroup(
            jPanelValuesRepairLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelValuesRepairLayout.setVerticalGroup(
            jPanelValuesRepairLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 110, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
				.addComponent(jLabelFailureDist)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jcomboFailureDistribution, 0, 264, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelRepairDist)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jcomboRepairDistribution, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jPanelValuesFailure, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
            .addComponent(jPanelValuesRepair, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
        );
        // The value panels get fixed heights (108 for failure, 114 for repair), so extra vertical
        // space does not stretch them.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabelFailureDist)
                    .addComponent(jcomboFailureDistribution, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelValuesFailure, 108, 108, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelRepairDist)
                    .addComponent(jcomboRepairDistribution, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				
                .addComponent(jPanelValuesRepair, 114, 114, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jcomboFailureDistributionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jcomboFailureDistributionActionPerformed
        // Runs on every ActionEvent from the combo, including the programmatic setSelectedItem in
        // updateComboBox.
        String varName = (String) jcomboFailureDistribution.getSelectedItem();
        // instanciate a RVG
        RandomVariateGenerator gen = RandomVariateFactory.getRandomVariate(varName);
        // set attributes
        Map<String, IRandomParameterProvider> attributes = gen.getAttributes();
		// A new panel with null label and metric, so values entered for the previous distribution
		// are discarded.
		propertiesFailure = new JPanelRVGProperties(getVariableName(gen.getClass()), attributes, null,null);
        Util.refreshScreen(propertiesFailure, jPanelValuesFailure);
        
    }//GEN-LAST:event_jcomboFailureDistributionActionPerformed

    private void jcomboRepairDistributionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jcomboRepairDistributionActionPerformed
        String varName = (String) jcomboRepairDistribution.getSelectedItem();
        // instanciate a RVG
        RandomVariateGenerator gen = RandomVariateFactory.getRandomVariate(varName);
        // set attributes
        Map<String, IRandomParameterProvider> attributes = gen.getAttributes();
		// Like the failure handler, this drops any label or metric that was set before.
		propertiesRepair = new JPanelRVGProperties(getVariableName(gen.getClass()), attributes,null,null);
        Util.refreshScreen(propertiesRepair, jPanelValuesRepair);
    }//GEN-LAST:event_jcomboRepairDistributionActionPerformed

    /***
     * Get the simple name of a class without its "RandomVariateGenerator"
     * or "VariateGenerator" suffix
     * @param genClass
     * @return
     */
    private String getVariableName(Class genClass) {
        // get name
        String name = genClass.getSimpleName();
        // adjust the name
        int pos = name.indexOf("RandomVariateGenerator");
        // The longer suffix is tried first: for a name ending in RandomVariateGenerator, cutting
        // at VariateGenerator would leave a trailing "Random".
        if (pos == -1) {
            pos = name.indexOf("VariateGenerator");
        }
        // Examples: ExponentialRandomVariateGenerator gives "Exponential" and
        // NormalVariateGenerator gives "Normal". A name with neither suffix leaves pos at -1, and
        // substring throws StringIndexOutOfBoundsException.
        name = name.substring(0, pos);
        return name;
    }

    /**
     * Build the sorted list of distribution names shown in the combo boxes
     * from the RandomVariateGenerator subtypes found on the classpath.
     */
    private void initializeComboBoxModel() {
        // get all classes that implements RandomVariateGenerator interface
        Reflections reflections = new Reflections(ClasspathHelper.forPackage("org.obnotec.tools.spn.simulator.randomvariates"));
        // Only subtypes are returned, so the RandomVariateGenerator type itself is not listed;
        // names come from getVariableName, so each subtype needs one of its two suffixes.
        Set<Class<? extends RandomVariateGenerator>> allClasses =
                reflections.getSubTypesOf(RandomVariateGenerator.class);
        // Sized to the set, so the loop fills every slot and the array holds no nulls.
        model = new String[allClasses.size()];
		int index=0;
        // list randomvariate classes
        for (Class genClass : allClasses) {	
            String name = getVariableName(genClass);
            model[index] = name;
			index++;
        }
        // Natural String order, which is case-sensitive, so uppercase-initial names sort before
        // lowercase ones.
        Arrays.sort(model);
    }

   
    /**
     * setSelectedItem fires the combo listener, which builds a default properties panel. The panel
     * built right after it, from the block's values, then replaces that default, so this order
     * must be kept.
     */
    private void updateComboBox(BlockParameters bparameters) {
		//update combobox of failure distributions
        jcomboFailureDistribution.setSelectedItem(getVariableName(bparameters.getFailureRVGenerator().getClass()));
        // The name is taken from the generator's class, so it matches an entry in model only if
        // that class was also found on the classpath.
        propertiesFailure = new JPanelRVGProperties(getVariableName(bparameters.getFailureRVGenerator().getClass()),
											    bparameters.getFailureRVGenerator().getAttributes(),
												bparameters.getFailureLabel(),
												bparameters.getFailureMarkovMetric());
        Util.refreshScreen(propertiesFailure, jPanelValuesFailure);
		//update combobox of repair distributions
        jcomboRepairDistribution.setSelectedItem(getVariableName(bparameters.getRepairRVGenerator().getClass()));
        propertiesRepair = new JPanelRVGProperties(getVariableName(bparameters.getRepairRVGenerator().getClass()),
                bparameters.getRepairRVGenerator().getAttributes(),
				bparameters.getRepairLabel(),bparameters.getRepairMarkovMetric());
        Util.refreshScreen(propertiesRepair, jPanelValuesRepair);
    }


    /**
     * Returns the generator described by the current failure panel, so it reflects the last combo
     * selection; exceptions from that panel are passed on to the caller.
     */
    public RandomVariateGenerator getFailureParam() throws Exception {
        return propertiesFailure.getRandomVariate();
    }

    public RandomVariateGenerator getRepairParam() throws Exception {
        return propertiesRepair.getRandomVariate();
	}
	
	/**
	* Get the failure RBDMarkovMetric of the failure properties panel.
	*/
	public RBDMarkovMetric getFailureMarkovMetric(){
		// May be null, for example after a combo change, where the panel was built with a null
		// metric.
		return propertiesFailure.getCtmcMetrics();
	}

	/**
	* Get the repair RBDMarkovMetric of the repair properties panel.
	*/
	public RBDMarkovMetric getRepairMarkovMetric(){
		return propertiesRepair.getCtmcMetrics();
	}

    public boolean isTypeRates(){
		// Needs a non-null inputParameter, since equals is called on it.
		return inputParameter.equals(InputParameter.RATES);
    }
	        // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabelFailureDist;
    private javax.swing.JLabel jLabelRepairDist;
    /**
     * Container that Util.refreshScreen receives together with the current failure properties
     * panel.
     */
    private javax.swing.JPanel jPanelValuesFailure;
    private javax.swing.JPanel jPanelValuesRepair;
    /**
     * Its ActionListener is added only after the initial selection, so only later selections
     * rebuild the failure panel.
     */
    private javax.swing.JComboBox jcomboFailureDistribution;
    private javax.swing.JComboBox jcomboRepairDistribution;
    // End of variables declaration//GEN-END:variables
}
