package org.obnotec.tools.spn.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnotec.tools.JDialogBase;

/**
 * MTTF/MTTR calculator: from any two of MTTF, MTTR and steady-state availability it computes the
 * third (A = MTTF / (MTTF + MTTR)) and the number of nines of the availability.
 */
@SuppressWarnings("serial")
public class JDialogMTTFCalculator extends JDialogBase {

    private final JTextField jTextFieldMTTF = new JTextField(16);
    private final JTextField jTextFieldMTTR = new JTextField(16);
    private final JTextField jTextFieldAvailability = new JTextField(16);
    private final JTextField jTextFieldNines = new JTextField(16);

    public JDialogMTTFCalculator(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("MTTF/MTTR Calculator");
        jTextFieldNines.setEditable(false);
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder("Fill two values, leave the third empty"));
        addRow(panel, 0, "MTTF:", jTextFieldMTTF);
        addRow(panel, 1, "MTTR:", jTextFieldMTTR);
        addRow(panel, 2, "Availability:", jTextFieldAvailability);
        addRow(panel, 3, "Number of nines:", jTextFieldNines);

        JButton calculate = new JButton("Calculate");
        JButton clear = new JButton("Clear");
        JButton close = new JButton("Close");
        calculate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                try {
                    calculate();
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(JDialogMTTFCalculator.this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        clear.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldMTTF.setText("");
                jTextFieldMTTR.setText("");
                jTextFieldAvailability.setText("");
                jTextFieldNines.setText("");
            }
        });
        close.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        getRootPane().setDefaultButton(calculate);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(calculate);
        buttons.add(clear);
        buttons.add(close);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    private static Double read(JTextField field) {
        String text = field.getText().trim();
        return text.isEmpty() ? null : Double.valueOf(text);
    }

    /**
     * Fills the empty field of MTTF, MTTR and availability from the other two.
     * @throws Exception when not exactly one of them is empty, or a value is out of range.
     */
    void calculate() throws Exception {
        Double mttf = read(jTextFieldMTTF);
        Double mttr = read(jTextFieldMTTR);
        Double availability = read(jTextFieldAvailability);
        if (availability != null && (availability <= 0 || availability >= 1)) {
            throw new Exception("The availability must be between 0 and 1.");
        }
        if ((mttf != null && mttf <= 0) || (mttr != null && mttr <= 0)) {
            throw new Exception("MTTF and MTTR must be positive.");
        }
        if (availability == null && mttf != null && mttr != null) {
            availability = mttf / (mttf + mttr);
            jTextFieldAvailability.setText(String.valueOf(availability));
        } else if (mttr == null && mttf != null && availability != null) {
            jTextFieldMTTR.setText(String.valueOf(mttf * (1 - availability) / availability));
        } else if (mttf == null && mttr != null && availability != null) {
            jTextFieldMTTF.setText(String.valueOf(mttr * availability / (1 - availability)));
        } else {
            throw new Exception("Fill exactly two of MTTF, MTTR and availability.");
        }
        jTextFieldNines.setText(String.valueOf(-Math.log10(1 - availability)));
    }

    JTextField getjTextFieldMTTF() {
        return jTextFieldMTTF;
    }

    JTextField getjTextFieldMTTR() {
        return jTextFieldMTTR;
    }

    JTextField getjTextFieldAvailability() {
        return jTextFieldAvailability;
    }
}
