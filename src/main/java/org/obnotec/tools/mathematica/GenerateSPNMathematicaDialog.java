/*
 * Builds a Swing dialog where the user picks an output directory, a reward-measure expression and
 * one of four output formats, then passes them to Automata when Generate is pressed. The directory
 * field is read-only, so chooseDirectory is the only way its text changes. generate first rejects
 * an empty metric list and nets that fail hasOnlyExponentialTransitions. It then builds one
 * Automata from the net, the metric string and the directory path, and calls the print method that
 * matches the selected radio button.
 */
package org.obnotec.tools.mathematica;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.RewardMeasure;

/**
 * Exports the CTMC of an exponential SPN for Mathematica or Sage (Automata). The chosen metric's
 * probability expression marks the down states; the definitions become the symbolic rates.
 */
@SuppressWarnings("serial")
public class GenerateSPNMathematicaDialog extends JDialogBase {

	/**
	 * The net whose reward measures fill the combo; generate also checks its transitions, reads
	 * its definitions and hands it to Automata.
	 */
	private final EDSPN edspn;

	/**
	 * Holds the absolute directory path that generate passes to Automata.
	 */
	private final JTextField directoryTxt = new JTextField(30);
	/**
	 * Items are the reward measures' string expressions, in getRewardMeasures order; with no
	 * measures nothing is selected and generate refuses to run.
	 */
	private final JComboBox<String> metricCombo = new JComboBox<>();
	/**
	 * Selected at start, so one format is always chosen once the constructor has grouped the four
	 * buttons.
	 */
	private final JRadioButton mathematica9Rdb = new JRadioButton("Mathematica 9/10 output format", true);
	private final JRadioButton stateDiagramsRdb = new JRadioButton("StateDiagrams.m package output format");
	private final JRadioButton linearSystemRdb = new JRadioButton("Generate linear system (Mathematica)");
	private final JRadioButton linearSystemSageRdb = new JRadioButton("Generate linear system (Sage Math)");

	public GenerateSPNMathematicaDialog(Frame parent, boolean modal, EDSPN edspn) {
		super(parent, modal);
		this.edspn = edspn;
		setTitle("Export model to Mathematica/Sage");
		for (RewardMeasure rm : edspn.getRewardMeasures()) {
			metricCombo.addItem(rm.getStringExpression());
		}
		directoryTxt.setEditable(false);
		// The directory defaults to the user's home folder until the chooser replaces it.
		directoryTxt.setText(new File(System.getProperty("user.home")).getAbsolutePath());

		ButtonGroup group = new ButtonGroup();
		JPanel formats = new JPanel(new GridLayout(0, 1));
		formats.setBorder(BorderFactory.createTitledBorder("Output Format:"));
		// One ButtonGroup makes the four formats mutually exclusive; the single-column grid shows
		// them top to bottom in this array's order.
		for (JRadioButton b : new JRadioButton[]{mathematica9Rdb, stateDiagramsRdb, linearSystemRdb, linearSystemSageRdb}) {
			group.add(b);
			formats.add(b);
		}

		JButton directoryButton = new JButton("Select Output Directory");
		directoryButton.addActionListener(e -> chooseDirectory());
		JPanel top = new JPanel(new GridLayout(0, 1));
		JPanel dirPanel = new JPanel(new BorderLayout(6, 6));
		dirPanel.add(directoryButton, BorderLayout.WEST);
		dirPanel.add(directoryTxt, BorderLayout.CENTER);
		JPanel metricPanel = new JPanel(new BorderLayout(6, 6));
		metricPanel.add(new JLabel("Metric (down states):"), BorderLayout.WEST);
		metricPanel.add(metricCombo, BorderLayout.CENTER);
		top.add(dirPanel);
		top.add(metricPanel);

		JButton generateButton = new JButton("Generate");
		generateButton.addActionListener(e -> generate());
		JButton exitButton = new JButton("Close");
		exitButton.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(generateButton);
		buttons.add(exitButton);

		JPanel content = new JPanel(new BorderLayout(6, 6));
		content.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		content.add(top, BorderLayout.NORTH);
		content.add(formats, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		// pack must run first, because setLocationRelativeTo centres the dialog using its current
		// size.
		pack();
		setLocationRelativeTo(parent);
	}

	private void chooseDirectory() {
		// The chooser opens at the path currently shown.
		JFileChooser chooser = new JFileChooser(directoryTxt.getText());
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Removing the all-files filter together with DIRECTORIES_ONLY lets only folders be
		// picked.
		chooser.setAcceptAllFileFilterUsed(false);
		// A cancelled or closed chooser leaves the previous path unchanged.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			directoryTxt.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	private void generate() {
		// getSelectedItem is null only when the combo has no items.
		if (metricCombo.getSelectedItem() == null) {
			JOptionPane.showMessageDialog(this, "The model needs a metric whose expression marks the down states.", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Checked before any Automata is created, so a rejected net produces no output call.
		if (!edspn.hasOnlyExponentialTransitions()) {
			JOptionPane.showMessageDialog(this, "Only nets with exponential (and immediate) transitions can be exported.", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The metric is passed as its expression string, not as the RewardMeasure object.
		Automata automata = new Automata(edspn, (String) metricCombo.getSelectedItem(), directoryTxt.getText());
		// Both Mathematica formats call printMathematicaCode; only this branch calls
		// setMathematica9(true) first.
		if (mathematica9Rdb.isSelected()) {
			automata.setMathematica9(true);
			automata.printMathematicaCode();
		} else if (stateDiagramsRdb.isSelected()) {
			automata.printMathematicaCode();
		} else if (linearSystemRdb.isSelected()) {
			automata.printLinearSystem();
		} else {
			// For Sage, the definition names are collected in getDefinitions order and set on
			// Automata before printing.
			List<String> parameters = new ArrayList<>();
			for (Definition d : edspn.getDefinitions()) {
				parameters.add(d.getName());
			}
			automata.setParameters(parameters);
			automata.printLinearSystemSage();
		}
		// Shown once the chosen print call returns without throwing.
		JOptionPane.showMessageDialog(this, "File \"SPN_output.txt\" has been successfuly generated! Verify it in the chosen folder.", "Information", JOptionPane.INFORMATION_MESSAGE);
	}
}
