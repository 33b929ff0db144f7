/*
 * Lets the user choose an input file and an output file, then runs ExternalRBDEvaluation as a
 * background worker that writes into the output file. The worker's progress events drive the
 * progress bar. Its move to the DONE state closes the writer and enables Evaluate again, so the
 * button starts only one run at a time. The nines check box is read once, when a run starts.
 */
package org.obnotec.tools.rbd.evaluatorrbd.externalmodels;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Tools > Evaluate External RBDs: picks a parameters (.mpf) file and a results file, and runs
 * ExternalRBDEvaluation over every model the parameters file lists.
 */
public class JDialogExternalRBDAnalisys extends JDialog {

    private final JTextField jTextFieldParameters = new JTextField(30);
    private final JTextField jTextFieldResults = new JTextField(30);
    private final JCheckBox jCheckBoxNines = new JCheckBox("Show values as number of nines");
    /**
     * Runs from 0 to 100, the same range a SwingWorker allows for its progress, so the worker's
     * values are shown as they are.
     */
    private final JProgressBar jProgressBar = new JProgressBar(0, 100);
    private final JButton jButtonEvaluate = new JButton("Evaluate");
    /**
     * Holds the latest run; each press of Evaluate replaces it with a new worker.
     */
    private ExternalRBDEvaluation evaluation;

    public JDialogExternalRBDAnalisys(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        setTitle("Evaluate External RBDs");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel fields = new JPanel(new GridLayout(2, 1));
        fields.add(fileRow("Parameters file (.mpf):", jTextFieldParameters, false));
        fields.add(fileRow("Results file:", jTextFieldResults, true));
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(jCheckBoxNines, BorderLayout.NORTH);
        jProgressBar.setStringPainted(true);
        bottom.add(jProgressBar, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton jButtonClose = new JButton("Close");
        jButtonEvaluate.addActionListener(e -> evaluate());
        jButtonClose.addActionListener(e -> dispose());
        buttons.add(jButtonEvaluate);
        buttons.add(jButtonClose);
        bottom.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        pack();
    }

    /**
     * When save is true the row opens a Save dialog with no filter; otherwise it opens an Open
     * dialog limited to .mpf files. An approved choice writes the absolute path into the field.
     */
    private JPanel fileRow(String label, final JTextField field, final boolean save) {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel(label));
        row.add(field);
        JButton browse = new JButton("...");
        browse.addActionListener(e -> {
            // The chooser starts in the process's working directory.
            JFileChooser chooser = new JFileChooser(".");
            if (!save) {
                chooser.setFileFilter(new FileNameExtensionFilter("Parameters file (*.mpf)", "mpf"));
            }
            int option = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
            if (option == JFileChooser.APPROVE_OPTION) {
                field.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        });
        row.add(browse);
        return row;
    }

    /**
     * Starts the evaluation in the background; the results file is closed when it ends.
     */
    private void evaluate() {
        File parameters = new File(jTextFieldParameters.getText());
        // The parameters path must name an existing regular file, but the results path only needs
        // non-blank text here; whether it can be written is checked next.
        if (!parameters.isFile() || jTextFieldResults.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Choose a parameters file and a results file.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        final PrintWriter writer;
        try {
            // Opening the writer creates or empties the results file before any evaluation runs. A
            // path that cannot be opened for writing stops here with a message.
            writer = new PrintWriter(new File(jTextFieldResults.getText()));
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(this, "Can not write " + jTextFieldResults.getText(), "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Evaluate stays disabled until the worker reports DONE, so a second run cannot start
        // while this one still writes to the file.
        jButtonEvaluate.setEnabled(false);
        jProgressBar.setValue(0);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        evaluation = new ExternalRBDEvaluation(this, parameters, jCheckBoxNines.isSelected(), writer);
        // The listener is attached before execute, so the first progress and state events reach
        // it.
        evaluation.addPropertyChangeListener(evt -> {
            if ("progress".equals(evt.getPropertyName())) {
                jProgressBar.setValue((Integer) evt.getNewValue());
            } else if ("state".equals(evt.getPropertyName()) && evt.getNewValue() == SwingWorker.StateValue.DONE) {
                // The writer is closed once the run ends, whether it finished or failed, so
                // everything written to it is flushed.
                writer.close();
                jButtonEvaluate.setEnabled(true);
            }
        });
        evaluation.execute();
    }

}
