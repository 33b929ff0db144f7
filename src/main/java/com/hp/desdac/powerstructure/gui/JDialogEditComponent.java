/*
 * Shows a JPanelEditComponent for one component, with OK and Cancel buttons below it. OK writes
 * the panel's fields into the component and closes only when every number parses; Cancel closes
 * without writing.
 */
package com.hp.desdac.powerstructure.gui;

import com.hp.desdac.powerstructure.entities.DataCenterComponent;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Edits a component placed on the power or cooling graph through JPanelEditComponent. The caller
 * reads the icon the user picked, if any, from getjPanelEditComponent().getImageIcon().
 */
public class JDialogEditComponent extends JDialog {

    private JPanelEditComponent jPanelEditComponent;

    /**
     * dataCenterComponent must be non-null, as its name goes into the title; when modal is true,
     * setVisible blocks the caller until the dialog is disposed.
     */
    public JDialogEditComponent(Frame parent, boolean modal, DataCenterComponent dataCenterComponent) {
        super(parent, modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Edit Component - " + dataCenterComponent.getName());
        jPanelEditComponent = new JPanelEditComponent(dataCenterComponent);

        JButton jButtonOK = new JButton("OK");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A false result means a field failed to parse and a message was shown, so the
                // dialog stays open with the user's text intact.
                if (jPanelEditComponent.loadParametersSustainability()) {
                    dispose();
                }
            }
        });
        JButton jButtonCancel = new JButton("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Nothing is written to the component, but an icon picked before cancelling stays
                // readable through the panel's getImageIcon.
                dispose();
            }
        });
        JPanel jPanelButtons = new JPanel();
        jPanelButtons.add(jButtonOK);
        jPanelButtons.add(jButtonCancel);

        getContentPane().add(jPanelEditComponent, BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        pack();
    }

    public JPanelEditComponent getjPanelEditComponent() {
        return jPanelEditComponent;
    }
}
