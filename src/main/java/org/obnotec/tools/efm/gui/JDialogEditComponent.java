/*
 * Shows one edit panel for an existing component and, on OK, has that panel write its fields back
 * before the dialog closes. The panel is chosen once at construction. A model containing COOLING
 * gets the cooling panel; anything else, including a null model, gets the power panel. Which panel
 * field is non-null then decides how loadParameters writes back.
 */
package org.obnotec.tools.efm.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.obnotec.tools.efm.entities.EfmComponent;

/**
 * Edits the EFM parameters of a component placed on the EFM graph. Cooling components use the
 * cooling panel, power components and generators the power panel.
 */
public class JDialogEditComponent extends JDialog {

    /**
     * The caller's component, handed straight to the chosen edit panel.
     */
    private EfmComponent efmComponent;
    private JPanelEditPowerComponent jPanelEditPowerComponent;
    private JPanelEditCoolingComponent jPanelEditCoolingComponent;

    public JDialogEditComponent(Frame parent, boolean modal, EfmComponent efmComponent) {
        super(parent, modal);
        this.efmComponent = efmComponent;
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Edit Component - " + efmComponent.getName());
        JPanel jPanelEdit;
        if (efmComponent.getModel() != null && efmComponent.getModel().contains("COOLING")) {
            jPanelEditCoolingComponent = new JPanelEditCoolingComponent(efmComponent);
            jPanelEdit = jPanelEditCoolingComponent;
        } else {
            jPanelEditPowerComponent = new JPanelEditPowerComponent(efmComponent);
            jPanelEdit = jPanelEditPowerComponent;
        }

        JButton jButtonOK = new JButton("OK");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Fields are written back before dispose; Cancel just closes without calling
                // loadParameters.
                loadParameters();
                dispose();
            }
        });
        JButton jButtonCancel = new JButton("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel jPanelButtons = new JPanel();
        jPanelButtons.add(jButtonOK);
        jPanelButtons.add(jButtonCancel);

        getContentPane().add(jPanelEdit, BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Writes the edited fields back into the component.
     */
    public void loadParameters() {
        // initComponents sets exactly one panel field, so testing the cooling one picks the panel
        // that was shown.
        if (jPanelEditCoolingComponent != null) {
            jPanelEditCoolingComponent.loadParametersSustainability();
        } else {
            jPanelEditPowerComponent.loadParametersEfm();
        }
    }
}
