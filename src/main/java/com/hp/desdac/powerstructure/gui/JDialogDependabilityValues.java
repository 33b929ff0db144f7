/*
 * Dialog that loads the project's availability, MTTF and MTTR into three text fields and, on OK,
 * writes back the ones that are filled in. storeValues parses all three fields before it changes
 * anything, so a bad number leaves the project untouched and the dialog open. Cancel or closing
 * the window changes nothing.
 */
package com.hp.desdac.powerstructure.gui;

import com.elteren.entities.ProjectDesdac;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Shows and edits the dependability values of the project (availability, MTTF, MTTR), which the
 * RBD evaluation stores and the compact import of the project as a component reads.
 */
public class JDialogDependabilityValues extends JDialog {

    private ProjectDesdac projectDesdac;
    private JTextField jTextFieldAvailability;
    private JTextField jTextFieldMttf;
    private JTextField jTextFieldMttr;

    public JDialogDependabilityValues(Frame parent, boolean modal, ProjectDesdac projectDesdac) {
        super(parent, modal);
        this.projectDesdac = projectDesdac;
        initComponents();
        setLocationRelativeTo(parent);
    }

    /**
     * Null shows as an empty field, which storeValues reads back as no change.
     */
    private static String text(Double value) {
        return value == null ? "" : value.toString();
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Dependability Values");
        JPanel jPanelFields = new JPanel(new GridLayout(0, 2, 6, 4));
        jPanelFields.setBorder(javax.swing.BorderFactory.createTitledBorder("Project"));
        jPanelFields.add(new JLabel("Availability:"));
        jTextFieldAvailability = new JTextField(text(projectDesdac.getAvailability()), 12);
        jPanelFields.add(jTextFieldAvailability);
        jPanelFields.add(new JLabel("MTTF (h):"));
        jTextFieldMttf = new JTextField(text(projectDesdac.getMttf()), 12);
        jPanelFields.add(jTextFieldMttf);
        jPanelFields.add(new JLabel("MTTR (h):"));
        jTextFieldMttr = new JTextField(text(projectDesdac.getMttr()), 12);
        jPanelFields.add(jTextFieldMttr);

        JButton jButtonOK = new JButton("OK");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The dialog closes only when every field parsed.
                if (storeValues()) {
                    dispose();
                }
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

        getContentPane().add(jPanelFields, BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Trims the text; empty text gives null, and any other text must parse as a double or throws
     * NumberFormatException for storeValues to catch.
     */
    private static Double parse(String text) {
        text = text.trim();
        return text.isEmpty() ? null : Double.valueOf(text);
    }

    /**
     * Empty fields leave their value as it is. Availability goes first, because setMttf derives the MTTR from
     * it; a typed MTTR then takes the place of the derived one.
     */
    private boolean storeValues() {
        try {
            // All three fields are parsed before any setter, so one bad number stops the method
            // before the project changes.
            Double availability = parse(jTextFieldAvailability.getText());
            Double mttf = parse(jTextFieldMttf.getText());
            Double mttr = parse(jTextFieldMttr.getText());
            // Decided before any setter runs: an MTTR equal to the stored value is only the
            // prefilled text, so the value setMttf derives is kept. With a stored MTTR of 2.0,
            // leaving 2.0 keeps the derived value, while typing 3.0 sets 3.0.
            boolean mttrTyped = mttr != null && !mttr.equals(projectDesdac.getMttr());
            if (availability != null) {
                projectDesdac.setAvailability(availability);
            }
            if (mttf != null) {
                projectDesdac.setMttf(mttf);
            }
            if (mttrTyped) {
                projectDesdac.setMttr(mttr);
            }
            return true;
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Incorret Number format.");
            return false;
        }
    }
}
