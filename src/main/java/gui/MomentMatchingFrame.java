/*
 * Reads a mean and a standard deviation, hands them to Approach1 or Approach2 according to the
 * combo box, and shows the resulting object's saida text. match does the choice and is static, so
 * it can be called without the window. Only number parsing errors are caught, and they are shown
 * in a dialog.
 */
package gui;

import controller.Approach1;
import controller.Approach2;
import controller.MomentMatching;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Tools > Moment Matching: fits an exponential, Erlang, hypo- or hyper-exponential distribution
 * to a mean and a standard deviation (controller.Approach1 or Approach2) and shows its
 * parameters.
 */
public class MomentMatchingFrame extends JFrame {

    private final JTextField jTextFieldMean = new JTextField("1");
    private final JTextField jTextFieldStandardDeviation = new JTextField("1");
    /**
     * calculate adds 1 to the selected index, so the first item selects Approach1 and the second
     * Approach2; reordering the items swaps the approaches.
     */
    private final JComboBox<String> jComboBoxApproach = new JComboBox<>(new String[] {"Approach 1", "Approach 2"});
    private final JTextArea jTextAreaResult = new JTextArea(12, 36);

    public MomentMatchingFrame() {
        super("Moment Matching");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Mean"));
        fields.add(jTextFieldMean);
        fields.add(new JLabel("Standard deviation"));
        fields.add(jTextFieldStandardDeviation);
        fields.add(new JLabel("Method"));
        fields.add(jComboBoxApproach);

        JButton jButtonCalculate = new JButton("Calculate");
        jButtonCalculate.addActionListener(e -> calculate());
        JPanel buttons = new JPanel();
        buttons.add(jButtonCalculate);

        jTextAreaResult.setEditable(false);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTextAreaResult), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    private void calculate() {
        try {
            // Double.valueOf throws NumberFormatException on empty or non-numeric text, the only
            // exception caught below; anything the approach constructors throw escapes to the
            // event thread.
            MomentMatching matching = match(Double.valueOf(jTextFieldMean.getText().trim()),
                    Double.valueOf(jTextFieldStandardDeviation.getText().trim()),
                    jComboBoxApproach.getSelectedIndex() + 1);
            // The result text replaces the previous output in full.
            jTextAreaResult.setText(matching.saida);
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Mean and standard deviation must be numbers.", "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * @param approach 1 or 2.
     * @return the distribution fitted to the mean and standard deviation: its caso names it, its
     *         saida gives its parameters.
     */
    public static MomentMatching match(Double mean, Double standardDeviation, int approach) {
        // Any value other than 1, such as 0 or 3, selects Approach2.
        return approach == 1 ? new Approach1(mean, standardDeviation) : new Approach2(mean, standardDeviation);
    }

    public static void main(String[] args) {
        // The frame is created on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(() -> new MomentMatchingFrame().setVisible(true));
    }
}
