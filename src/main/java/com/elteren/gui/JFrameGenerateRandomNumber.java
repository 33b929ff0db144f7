/*
 * Lets the user pick a distribution known to RandomVariateFactory, edit its numeric parameters in
 * a two-column table, draw a chosen count of numbers, and save them. Picking a distribution in the
 * combo box refills the table from that generator's attributes. Generate reads the table and the
 * quantity field, wraps each value in a constant parameter provider, and calls the static
 * generate, then writes the results one per line. Save writes whatever the text area currently
 * holds, so it writes an empty file until a Generate call has succeeded.
 */
package com.elteren.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 * Tools > Generate Random Numbers: draws numbers from one of the distributions of the SPN
 * simulator (RandomVariateFactory) with the parameters typed in, shows them and saves them to a
 * text file, one number a line.
 */
public class JFrameGenerateRandomNumber extends JFrame {

    private final JComboBox<String> jComboBoxDistribution;
    /**
     * Only the Value column can be edited; the Parameter column must stay as loaded because
     * generate uses its text as the attribute key.
     */
    private final DefaultTableModel parametersModel = new DefaultTableModel(new Object[] {"Parameter", "Value"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }
    };
    private final JTable jTableParameters = new JTable(parametersModel);
    private final JTextField jTextFieldQuantity = new JTextField("1000");
    private final JTextArea jTextAreaNumbers = new JTextArea(16, 30);

    public JFrameGenerateRandomNumber() {
        super("Generate Random Numbers");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        List<String> distributions = RandomVariateFactory.getDistributionsList();
        // Sorting makes the combo box list distribution names alphabetically.
        Collections.sort(distributions);
        jComboBoxDistribution = new JComboBox<>(distributions.toArray(new String[0]));
        // Choosing another distribution rebuilds the table, so values typed for the previous one
        // are discarded.
        jComboBoxDistribution.addActionListener(e -> loadParameters());

        JPanel top = new JPanel(new GridLayout(0, 2, 4, 4));
        top.add(new JLabel("Distribution"));
        top.add(jComboBoxDistribution);
        top.add(new JLabel("Quantity of numbers"));
        top.add(jTextFieldQuantity);

        JScrollPane parameters = new JScrollPane(jTableParameters);
        parameters.setPreferredSize(new java.awt.Dimension(300, 110));
        JPanel north = new JPanel(new BorderLayout());
        north.add(top, BorderLayout.NORTH);
        north.add(parameters, BorderLayout.CENTER);

        JButton jButtonGenerate = new JButton("Generate");
        jButtonGenerate.addActionListener(e -> generate());
        JButton jButtonSave = new JButton("Save...");
        jButtonSave.addActionListener(e -> save());
        JPanel buttons = new JPanel();
        buttons.add(jButtonGenerate);
        buttons.add(jButtonSave);

        jTextAreaNumbers.setEditable(false);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTextAreaNumbers), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Called directly because the combo box selects its first item when it is built, before
        // the listener is added, so no event fills the table for that initial choice.
        loadParameters();
        pack();
        setLocationRelativeTo(null);
    }

    /** Shows the parameters of the chosen distribution with their default values. */
    private void loadParameters() {
        // Clearing first stops rows of the previous distribution from lingering; with no selection
        // the table simply stays empty.
        parametersModel.setRowCount(0);
        RandomVariateGenerator generator = RandomVariateFactory.getRandomVariate((String) jComboBoxDistribution.getSelectedItem());
        if (generator != null) {
            List<String> names = new ArrayList<>(generator.getAttributes().keySet());
            Collections.sort(names);
            for (String name : names) {
                // The Value cell starts with the attribute's label text, which generate later
                // parses as a double, so a label that is not a number fails until the user
                // replaces it.
                parametersModel.addRow(new Object[] {name, generator.getAttributes().get(name).getLabel()});
            }
        }
    }

    private void generate() {
        // Commits a cell still being edited; without this, a value typed but not confirmed with
        // Enter would not yet be in the model and the old value would be used.
        if (jTableParameters.isEditing()) {
            jTableParameters.getCellEditor().stopCellEditing();
        }
        try {
            Map<String, IRandomParameterProvider> attributes = new HashMap<>();
            for (int i = 0; i < parametersModel.getRowCount(); i++) {
                // A blank or non-numeric cell, such as "abc", makes parseDouble throw, and that is
                // reported by the catch below.
                attributes.put((String) parametersModel.getValueAt(i, 0), new DefaulRandomParameterProvider(
                        Double.parseDouble(parametersModel.getValueAt(i, 1).toString().trim())));
            }
            // A quantity of 0 yields an empty text area; a non-integer such as "1e3" makes
            // parseInt throw.
            double[] numbers = generate((String) jComboBoxDistribution.getSelectedItem(), attributes,
                    Integer.parseInt(jTextFieldQuantity.getText().trim()));
            StringBuilder sb = new StringBuilder();
            for (double n : numbers) {
                sb.append(n).append('\n');
            }
            jTextAreaNumbers.setText(sb.toString());
            jTextAreaNumbers.setCaretPosition(0);
        } catch (Exception ex) {
            // On any failure the text area keeps its previous numbers, so Save would still write
            // the last successful run.
            JOptionPane.showMessageDialog(this, "Invalid parameters: " + ex.getMessage(), "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * @return quantity numbers drawn from the named distribution with the given parameters.
     */
    public static double[] generate(String distribution, Map<String, IRandomParameterProvider> attributes,
            int quantity) throws Exception {
        // Uses no frame state, so other code can draw numbers without opening the window.
        RandomVariateGenerator generator = RandomVariateFactory.getRandomVariate(distribution, attributes);
        // A negative quantity throws NegativeArraySizeException here; zero returns an empty array.
        double[] numbers = new double[quantity];
        for (int i = 0; i < quantity; i++) {
            numbers[i] = generator.generateRandomNumber();
        }
        return numbers;
    }

    private void save() {
        JFileChooser chooser = new JFileChooser();
        // Cancelling the dialog writes nothing.
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // Creates the file or truncates an existing one; a path that cannot be opened raises
        // FileNotFoundException, an IOException, which is reported below.
        try (PrintWriter writer = new PrintWriter(file)) {
            // The text is written unchanged, so the file ends with a newline after each number, as
            // built in generate.
            writer.print(jTextAreaNumbers.getText());
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "Could not save " + file + ": " + ex.getMessage(), "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
