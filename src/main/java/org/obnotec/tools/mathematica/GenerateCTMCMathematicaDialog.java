/*
 * A Swing dialog exports a CTMC in one of four text formats: two Mathematica code styles, a
 * Mathematica linear system or a Sage linear system. The user picks an output directory, which
 * defaults to the home folder and can only be changed through a directory chooser. They also
 * choose a format from an exclusive group of radio buttons. Pressing Generate hands the CTMC and
 * directory to Automata, which writes the chosen output. A confirmation message then follows. The
 * CTMC given to the constructor is what Generate exports.
 */
package org.obnotec.tools.mathematica;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.Util.Browser;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.spn.model.EDSPN;

public class GenerateCTMCMathematicaDialog extends JDialogBase {

	/**
	 * Recreated on each chooseDirectory call, so no earlier navigation carries over.
	 */
	private JFileChooser chooser;
	private String choosertitle;
	/**
	 * Set only by the CTMC constructor. Generate and getParameters read it.
	 */
	private CTMC ctmc;

	// {{{ Variables declaration

	private JButton exitButton;
	private JButton generateButton;
	private JButton jButton1;
	private JRadioButton linearSystemRdb;
	private JRadioButton linearSystemSageRdb;
	private JTextField directoryTxt;
	private JRadioButton stateDiagramsRdb;
	private JRadioButton mathematica9Rdb;
	private ButtonGroup buttonGroup1;
	private JPanel jPanel1;
	private JButton jButton2;
	// }}}

	public GenerateCTMCMathematicaDialog(Frame parent, boolean modal, CTMC ctmc) {
		super(parent, modal);
		initComponents();
		// Grouping makes the four format options mutually exclusive. Mathematica 9/10 is
		// preselected in initComponents.
		buttonGroup1.add(mathematica9Rdb);
		buttonGroup1.add(stateDiagramsRdb);
		buttonGroup1.add(linearSystemRdb);
		buttonGroup1.add(linearSystemSageRdb);
		this.ctmc = ctmc;
		// The absolute home path is shown as the initial output directory.
		File f = new File(System.getProperty("user.home"));
		directoryTxt.setText(f.getAbsolutePath());
	}

	public GenerateCTMCMathematicaDialog(Frame parent, boolean modal, EDSPN edspn) {
		super(parent, modal);

	}

	// {{{ initComponents
	private void initComponents() {
		// All components are created before any layout refers to them.
		buttonGroup1 = new ButtonGroup();
		jButton1 = new JButton();
		directoryTxt = new JTextField();
		generateButton = new JButton();
		exitButton = new JButton();
		jPanel1 = new JPanel();
		jButton2 = new JButton();
		mathematica9Rdb = new JRadioButton();
		stateDiagramsRdb = new JRadioButton();
		linearSystemRdb = new JRadioButton();
		linearSystemSageRdb = new JRadioButton();

		// Disposing on close and application modality keep the dialog from lingering or letting
		// other windows take input while it is open.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Export model to Mathematica/Sage");
		setLocationByPlatform(true);
		setMinimumSize(new Dimension(636, 229));
		setModalityType(ModalityType.APPLICATION_MODAL);
		setPreferredSize(new Dimension(636, 229));
		setResizable(false);

		jButton1.setText("Select Output Directory");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		// Read-only, so the path can only come from the chooser or the home-folder default.
		directoryTxt.setEditable(false);
		directoryTxt.setBackground(new Color(255, 255, 255));
		directoryTxt.setDisabledTextColor(new Color(255, 255, 255));

		generateButton.setText("Generate");
		generateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				generateButtonActionPerformed(evt);
			}
		});

		exitButton.setText("Close");
		exitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				exitButtonActionPerformed(evt);
			}
		});

		jPanel1.setBorder(BorderFactory.createTitledBorder("Output Format:"));

		// The HTML markup renders as a blue underlined label. The borders are removed so the
		// button looks like a hyperlink.
		jButton2.setText("<HTML><FONT color=\\\"blue\\\"><U>(link to homepage)</U></FONT></HTML>");
		jButton2.setBorder(null);
		jButton2.setBorderPainted(false);
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		// A format is always selected, so Generate always takes one of its branches.
		mathematica9Rdb.setSelected(true);
		mathematica9Rdb.setText("Mathematica 9/10 output format");

		stateDiagramsRdb.setText("StateDiagrams.m package output format");

		linearSystemRdb.setText("Generate linear system (Mathematica)");

		linearSystemSageRdb.setText("Generate linear system (Sage Math)");

		// The panel stacks the radio buttons vertically, with the link button beside the
		// StateDiagrams option.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(linearSystemRdb).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(linearSystemSageRdb).addComponent(mathematica9Rdb)
								.addGroup(jPanel1Layout.createSequentialGroup().addComponent(stateDiagramsRdb).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))) 
								.addGap(0, 286, Short.MAX_VALUE)))));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(mathematica9Rdb).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(stateDiagramsRdb).addComponent(jButton2, GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(linearSystemRdb).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(linearSystemSageRdb).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The content pane has the directory row on top, the format panel in the middle, and
		// Generate and Close aligned right at the bottom.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(jButton1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(directoryTxt))
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(generateButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(exitButton))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jButton1).addComponent(directoryTxt, GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(exitButton).addComponent(generateButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		pack();
	}// }}}

	private void jButton1ActionPerformed(ActionEvent evt) {// {{{
		chooseDirectory();
	}// }}}

	private void exitButtonActionPerformed(ActionEvent evt) {// {{{
		dispose();
	}// }}}

	private void generateButtonActionPerformed(ActionEvent evt) {// {{{
		// Automata receives the directory text as displayed, and all output goes there.
		Automata automata = new Automata(ctmc, directoryTxt.getText());

		// Both Mathematica code formats call printMathematicaCode. Only the 9/10 format sets the
		// version flag first.
		if (mathematica9Rdb.isSelected()) {
			automata.setMathematica9(true);
			automata.printMathematicaCode();
		} else if (stateDiagramsRdb.isSelected()) {
			automata.printMathematicaCode();
		} else if (linearSystemRdb.isSelected()) {
			automata.printLinearSystem();
		} else if (linearSystemSageRdb.isSelected()) {
			// Only the Sage output is given the CTMC's parameter names beforehand.
			automata.setParameters(getParameters());
			automata.printLinearSystemSage();
		}

		// The same confirmation naming CTMC_output.txt is shown for every format, parented to no
		// window.
		JOptionPane.showMessageDialog(null, "File \"CTMC_output.txt\" has been successfuly generated! Verify it in the chosen folder.", "Information", JOptionPane.INFORMATION_MESSAGE);

	}// }}}

	private void jButton2ActionPerformed(ActionEvent evt) {// {{{
		// Opens the homepage link in the system browser.
		Browser.openBrowser("http://library.wolfram.com/infocenter/MathSource/7370/");
	}// }}}

	// {{{ chooseDirectory
	/**
	 * Abre uma janela para toma a selecao do usuario
	 */
	public void chooseDirectory() {

		// The chooser always starts in the user's home folder, not in the directory currently
		// shown.
		chooser = new JFileChooser();
		chooser.setCurrentDirectory(new File(System.getProperty("user.home")));
		chooser.setDialogTitle(choosertitle);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Only directories can be picked, and the catch-all file filter is hidden.
		chooser.setAcceptAllFileFilterUsed(false);

		// Only an approved selection replaces the shown path.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			directoryTxt.setText(chooser.getSelectedFile().getAbsolutePath());
		} else {
			// On cancel the previous directory stays in place.
			System.out.println("No Selection ");
		}

	}
	// }}}
	
	private List<String> getParameters(){
		// Names are collected in the order the CTMC returns its parameters.
		List<String> list = new ArrayList<String>();
		for(MarkovParameter m: ctmc.getParameters()){
			list.add(m.getName());		}
		
		return list;
	}
}
