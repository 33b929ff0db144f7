package org.obnotec.tools.spn.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnotec.tools.spn.model.Place;

/**
 * GUI component to edit a place: its name and its marking, a non-negative integer or the name of
 * an integer definition. The place is changed in place when OK is pressed.
 */
@SuppressWarnings("serial")
public class JDialogPlaceProperties extends JDialogSPNEditComponent {

    private final Place place;

    private JTextField jTextFieldName;
    private JTextField jTextFieldMarking;
    private JButton jButtonOk;
    private JButton jButtonCancel;

    public JDialogPlaceProperties(java.awt.Frame parent, boolean modal, Place place) {
        super(parent, modal);
        this.place = place;
        initComponents();

        this.setComponents(place, place.getName(), jTextFieldName, null, null, null, null, jTextFieldMarking);
        this.jTextFieldName.setText(place.getName());
        // A marking that names a definition is shown by that name.
        String marking = place.getInitialStringMarking() != null ? place.getInitialStringMarking()
                : String.valueOf(place.getMarking());
        this.jTextFieldMarking.setText(marking);
        this.setLocationRelativeTo(null);
    }

    private void initComponents() {
        jTextFieldName = new JTextField(20);
        jTextFieldMarking = new JTextField(20);
        jButtonOk = new JButton("OK");
        jButtonCancel = new JButton("Cancel");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Place");

        JPanel jPanel1 = new JPanel(new GridBagLayout());
        jPanel1.setBorder(BorderFactory.createTitledBorder("Properties"));
        addRow(jPanel1, 0, "Name:", jTextFieldName);
        addRow(jPanel1, 1, "Marking:", jTextFieldMarking);

        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        getRootPane().setDefaultButton(jButtonOk);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonOk);
        buttons.add(jButtonCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        canceled = true;
        dispose();
    }

    /**
     * Both fields are validated before anything is written, so a bad entry leaves the place as it
     * was.
     */
    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            if (!validateFields()) {
                return;
            }
            String marking = jTextFieldMarking.getText().trim();
            place.setName(jTextFieldName.getText().trim());
            if (isMarkingInt()) {
                place.setMarking(Integer.parseInt(marking));
            } else {
                // The count takes the definition's value, and both strings keep its name, as
                // JDialogDefinition does when a definition changes.
                place.setMarking(Integer.valueOf(locateDefinition(marking, "Marking").getValue()));
                place.setStringMarking(marking);
            }
            place.setInitialStringMarking(marking);
            dispose();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected boolean validateFields() throws Exception {
        return this.validateName(SPNComponentType.PLACE.toString()) && this.validateMarking();
    }
}
