/*
 * Turns a chosen distribution and typed parameters into a generator, draws the requested number of
 * samples and prints them under their sample mean and variance. The combo box drives the parameter
 * labels through PARAMETERS. The Generate button runs generate, which parses every field, loads an
 * EmpiricalLoader when Empirical is chosen, then calls createGenerator, sample and report in that
 * order. Any exception on that path ends in an error dialog instead of output. createGenerator and
 * sample are static, so they can be used without opening the window.
 */
package com.quavofen.randomvariategenerator.gui;

import com.quavofen.randomvariategenerator.basics.randomvariatedistribution.EmpiricalRandomVariateGenerator;
import com.quavofen.randomvariategenerator.basics.randomvariatedistribution.ErlangRandomVariateGenerator;
import com.quavofen.randomvariategenerator.basics.randomvariatedistribution.ExponentialRandomVariateGenerator;
import com.quavofen.randomvariategenerator.basics.randomvariatedistribution.GeometricRandomVariateGenerator;
import com.quavofen.randomvariategenerator.basics.randomvariatedistribution.LogNormalRandomVariateGenerator;
import com.quavofen.randomvariategenerator.basics.randomvariatedistribution.NormalRandomVariateGenerator;
import com.quavofen.randomvariategenerator.basics.randomvariatedistribution.ParetoRandomVariateGenerator;
import com.quavofen.randomvariategenerator.basics.randomvariatedistribution.PoissonRandomVariateGenerator;
import com.quavofen.randomvariategenerator.basics.randomvariatedistribution.RandomVariateGenerator;
import com.quavofen.randomvariategenerator.basics.randomvariatedistribution.WeibullRandomVariateGenerator;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.obnotec.tools.spn.simulator.entities.EmpiricalLoader;

/**
 * Tools > RVG: draws samples from one of the distributions of the random variate generator and
 * shows them with their sample mean and variance.
 */
public class JFrameRandomVariateGenerator extends JFrame {

    /** Distributions offered, in the order of the list. */
    public static final String[] DISTRIBUTIONS = {"Exponential", "Erlang", "Geometric", "LogNormal",
        "Normal", "Pareto", "Poisson", "Weibull", "Empirical"};

    /** Names of the two parameters of each distribution (null: not used). */
    private static final String[][] PARAMETERS = {{"Rate", null}, {"Rate", "Phases"},
        {"Success probability", null}, {"Average of ln", "Variance of ln"}, {"Average", "Variance"},
        {"Shape", "Scale"}, {"Rate", null}, {"Shape", "Scale"}, {"Bins", null}};

    /**
     * The item order must match the rows of PARAMETERS, because updateParameterLabels indexes
     * PARAMETERS by the selected index; e.g. index 1, Erlang, takes the row {"Rate", "Phases"}.
     */
    private final JComboBox<String> jComboBoxDistribution = new JComboBox<>(DISTRIBUTIONS);
    private final JLabel jLabelParameter1 = new JLabel();
    private final JLabel jLabelParameter2 = new JLabel();
    private final JTextField jTextFieldParameter1 = new JTextField("1");
    private final JTextField jTextFieldParameter2 = new JTextField("1");
    private final JTextField jTextFieldMin = new JTextField("0");
    /**
     * Double.parseDouble reads "Infinity" as positive infinity, so this default parses without
     * error.
     */
    private final JTextField jTextFieldMax = new JTextField("Infinity");
    private final JTextField jTextFieldSamples = new JTextField("1000");
    /**
     * Only read by generate when Empirical is selected; the text is used as given, so the chooser
     * button is optional.
     */
    private final JTextField jTextFieldFile = new JTextField();
    private final JTextArea jTextAreaOutput = new JTextArea(20, 40);

    public JFrameRandomVariateGenerator() {
        super("Random Variate Generator");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Distribution"));
        fields.add(jComboBoxDistribution);
        fields.add(jLabelParameter1);
        fields.add(jTextFieldParameter1);
        fields.add(jLabelParameter2);
        fields.add(jTextFieldParameter2);
        fields.add(new JLabel("Minimum value"));
        fields.add(jTextFieldMin);
        fields.add(new JLabel("Maximum value"));
        fields.add(jTextFieldMax);
        fields.add(new JLabel("Number of samples"));
        fields.add(jTextFieldSamples);
        JButton jButtonFile = new JButton("Empirical data file...");
        jButtonFile.addActionListener(e -> chooseFile());
        fields.add(jButtonFile);
        fields.add(jTextFieldFile);

        JButton jButtonGenerate = new JButton("Generate");
        jButtonGenerate.addActionListener(e -> generate());
        JPanel buttons = new JPanel();
        buttons.add(jButtonGenerate);

        jTextAreaOutput.setEditable(false);
        // The listener is registered and then called once by hand, so the labels match the initial
        // selection (Exponential: "Rate", second field disabled) before pack sizes the layout from
        // the label text.
        jComboBoxDistribution.addActionListener(e -> updateParameterLabels());
        updateParameterLabels();

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTextAreaOutput), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    private void updateParameterLabels() {
        String[] names = PARAMETERS[jComboBoxDistribution.getSelectedIndex()];
        jLabelParameter1.setText(names[0]);
        jLabelParameter2.setText(names[1] == null ? "" : names[1]);
        // A disabled second field also makes generate pass 0 instead of parsing it, so leftover
        // text there cannot cause a NumberFormatException for one-parameter distributions.
        jTextFieldParameter2.setEnabled(names[1] != null);
    }

    private void chooseFile() {
        JFileChooser chooser = new JFileChooser();
        // Cancelling the dialog leaves the previous path in the field.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            jTextFieldFile.setText(chooser.getSelectedFile().getPath());
        }
    }

    private void generate() {
        try {
            String distribution = (String) jComboBoxDistribution.getSelectedItem();
            EmpiricalLoader loader = null;
            // For Empirical the first parameter is the bin count and is parsed as an int, so "1.5"
            // fails here even though it would parse as a double below. The loader is filled from
            // the file before createGenerator receives it, and stays null for the other
            // distributions.
            if ("Empirical".equals(distribution)) {
                loader = new EmpiricalLoader(Integer.parseInt(jTextFieldParameter1.getText().trim()));
                loader.load(new File(jTextFieldFile.getText().trim()));
            }
            // Every field parse and every constructor call sits inside the try, so one bad field
            // aborts the whole run and the previous output stays on screen.
            RandomVariateGenerator generator = createGenerator(distribution,
                    Double.parseDouble(jTextFieldMin.getText().trim()),
                    Double.parseDouble(jTextFieldMax.getText().trim()),
                    Double.parseDouble(jTextFieldParameter1.getText().trim()),
                    jTextFieldParameter2.isEnabled() ? Double.parseDouble(jTextFieldParameter2.getText().trim()) : 0,
                    loader);
            // A negative count makes the array allocation in sample throw
            // NegativeArraySizeException, which the catch below reports. A count of 0 gives a mean
            // of NaN, from 0.0 / 0, and a variance of 0.
            double[] samples = sample(generator, Integer.parseInt(jTextFieldSamples.getText().trim()));
            jTextAreaOutput.setText(report(samples));
            // setText leaves the caret after the inserted text, so moving it back to 0 lets the
            // scroll pane show the summary lines at the top instead of the last sample.
            jTextAreaOutput.setCaretPosition(0);
        } catch (Exception ex) {
            // Some exceptions carry no message, and the concatenation then shows the word "null"
            // after the prefix.
            JOptionPane.showMessageDialog(this, "Invalid parameters: " + ex.getMessage(), "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds the generator of a distribution.
     * @param distribution one of {@link #DISTRIBUTIONS}.
     * @param min smallest value a draw may give (Exponential and Erlang clamp to it).
     * @param max largest value a draw may give.
     * @param parameter1 first parameter, as named in the window.
     * @param parameter2 second parameter, as named in the window.
     * @param loader histogram of the data file, for Empirical only.
     */
    public static RandomVariateGenerator createGenerator(String distribution, double min, double max,
            double parameter1, double parameter2, EmpiricalLoader loader) {
        // A null name would throw NullPointerException from the string switch, and an unknown name
        // reaches the default branch.
        switch (distribution) {
            case "Exponential":
                return new ExponentialRandomVariateGenerator(min, max, parameter1);
            case "Erlang":
                // The phase count is truncated by the cast, e.g. 2.9 gives 2 phases; 0 or a
                // negative value leaves the Erlang loop unrun, so every draw is 0.
                return new ErlangRandomVariateGenerator(min, max, parameter1, (int) parameter2);
            case "Geometric":
                return new GeometricRandomVariateGenerator(min, max, parameter1);
            case "LogNormal":
                return new LogNormalRandomVariateGenerator(min, max, parameter1, parameter2);
            case "Normal":
                return new NormalRandomVariateGenerator(min, max, parameter1, parameter2);
            case "Pareto":
                return new ParetoRandomVariateGenerator(min, max, parameter1, parameter2);
            case "Poisson":
                // The Poisson constructor replaces a negative rate with 1.0, so a negative entry
                // is not rejected.
                return new PoissonRandomVariateGenerator(min, max, parameter1);
            case "Weibull":
                return new WeibullRandomVariateGenerator(min, max, parameter1, parameter2);
            case "Empirical":
                // Both numeric parameters are ignored here; the histogram comes entirely from the
                // loader filled in generate.
                return new EmpiricalRandomVariateGenerator(min, max,
                        EmpiricalRandomVariateGenerator.LINEAR_INTERPOLATION, loader);
            default:
                throw new IllegalArgumentException("Unknown distribution " + distribution);
        }
    }

    /**
     * @return count values drawn from the generator.
     */
    public static double[] sample(RandomVariateGenerator generator, int count) {
        // Draws are made one call at a time, and the array keeps the order in which the generator
        // produced them.
        double[] samples = new double[count];
        for (int i = 0; i < count; i++) {
            samples[i] = generator.generateRandomNumber();
        }
        return samples;
    }

    private static String report(double[] samples) {
        double mean = 0;
        for (double s : samples) {
            mean += s;
        }
        // Sum divided by count; e.g. samples 1, 2, 3 give a mean of 2.
        mean /= samples.length;
        double variance = 0;
        for (double s : samples) {
            variance += (s - mean) * (s - mean);
        }
        // Divides by n - 1, so 1, 2, 3 give squared deviations 1 + 0 + 1 = 2 and a variance of 2 /
        // 2 = 1. With one sample the divisor becomes 1, so the result is 0 instead of 0 / 0.
        variance /= samples.length > 1 ? samples.length - 1 : 1;
        StringBuilder sb = new StringBuilder();
        sb.append("Samples: ").append(samples.length).append('\n');
        sb.append("Sample mean: ").append(mean).append('\n');
        sb.append("Sample variance: ").append(variance).append("\n\n");
        // Samples follow a blank line, one per line, in Double's default text form.
        for (double s : samples) {
            sb.append(s).append('\n');
        }
        return sb.toString();
    }

    public static void main(String[] args) {
        // The window is built on the event dispatch thread, where Swing components must be
        // created.
        EventQueue.invokeLater(() -> new JFrameRandomVariateGenerator().setVisible(true));
    }
}
