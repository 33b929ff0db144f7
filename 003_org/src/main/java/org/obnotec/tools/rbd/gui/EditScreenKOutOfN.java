package org.obnotec.tools.rbd.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockBridge;
import org.obnotec.tools.rbd.blocks.BlockChain;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockKOutOfN;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * Dialog that builds a K-out-of-N block with exponential failure and repair parameters and inserts
 * it next to the selected block. The insertion happens only through the Ok handler; Cancel
 * discards everything.
 */
public class EditScreenKOutOfN extends javax.swing.JDialog {

    private Block blockSelected;
    private BlockKOutOfN blockKN;
    /** true for alocation in serie and false for alocation in parallel*/
    private boolean isSeries;

    /**
     * blockSelected is the block the new K/N block is attached to. isSeries picks series (true) or
     * parallel (false) placement.
     */
    public EditScreenKOutOfN(Frame parent, boolean modal, Block blockSelected,
	    boolean isSeries) {
	super(parent, modal);

	initComponents();

	this.blockSelected = blockSelected;
	this.isSeries = isSeries;
    }

    private void initComponents() {
	jButton1 = new javax.swing.JButton();
	jButton2 = new javax.swing.JButton();
	jLabel5 = new javax.swing.JLabel();
	jTextFieldNumberOfBlocks = new javax.swing.JTextField();
	jLabel2 = new javax.swing.JLabel();
	jComboBox1 = new javax.swing.JComboBox();
	jPanel1 = new javax.swing.JPanel();
	jLabelRepair = new javax.swing.JLabel();
	jLabelFailure = new javax.swing.JLabel();
	jTextFieldFailure = new javax.swing.JTextField();
	jTextFieldRepair = new javax.swing.JTextField();
	jLabelK = new javax.swing.JLabel();
	jLabelN = new javax.swing.JLabel();
	jTextField3 = new javax.swing.JTextField();
	jTextField2 = new javax.swing.JTextField();

	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

	jButton1.setText("Ok");
	jButton1.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jButton1ActionPerformed(evt);
	    }
	});

	jButton2.setText("Cancel");
	jButton2.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jButton2ActionPerformed(evt);
	    }
	});

	jLabel5.setText("Number of Blocks");

	jTextFieldNumberOfBlocks.setFont(new java.awt.Font("Tahoma", 1, 11));
	jTextFieldNumberOfBlocks.setText("1");
	// The field is disabled and fixed at 1. The Ok handler never reads it.
	jTextFieldNumberOfBlocks.setEnabled(false);

	jLabel2.setText("Parameters Type:");

	// Index 0 means Rates and index 1 means Time. The Ok handler and jComboBox1ActionPerformed
	// both depend on this order.
	jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
		"Rates", "Time" }));
	jComboBox1.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jComboBox1ActionPerformed(evt);
	    }
	});

	jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Parameters",
		TitledBorder.LEFT,
		TitledBorder.DEFAULT_POSITION));

	jLabelRepair.setText("Repair Rate");

	jLabelFailure.setText("Failure Rate");

	// The fields start as rates, which matches the combo's initial Rates selection and the
	// "Failure Rate" label text checked when switching modes.
	jTextFieldFailure.setText("0.0");

	jTextFieldRepair.setText("0.0");

	jLabelK.setText("K");

	jLabelN.setText("N");

	jTextField3.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jTextField3ActionPerformed(evt);
	    }
	});

	jTextField2.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jTextField2ActionPerformed(evt);
	    }
	});

	GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
	jPanel1.setLayout(jPanel1Layout);
	jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
		Alignment.LEADING).addGroup(
		jPanel1Layout
			.createSequentialGroup()
			.addGroup(
				jPanel1Layout
					.createParallelGroup(Alignment.LEADING)
					.addGroup(
						jPanel1Layout
							.createSequentialGroup()
							.addComponent(jLabelFailure)
							.addPreferredGap(
								ComponentPlacement.UNRELATED)
							.addComponent(
								jTextFieldFailure,
								GroupLayout.DEFAULT_SIZE,
								176, Short.MAX_VALUE))
					.addGroup(
						jPanel1Layout
							.createSequentialGroup()
							.addGap(2, 2, 2)
							.addGroup(
								jPanel1Layout
									.createParallelGroup(
										Alignment.TRAILING)
									.addComponent(
										jLabelRepair)
									.addComponent(
										jLabelK))
							.addPreferredGap(
								ComponentPlacement.UNRELATED)
							.addGroup(
								jPanel1Layout
									.createParallelGroup(
										Alignment.LEADING)
									.addGroup(
										Alignment.TRAILING,
										jPanel1Layout
											.createSequentialGroup()
											.addComponent(
												jTextField3,
												GroupLayout.DEFAULT_SIZE,
												75,
												Short.MAX_VALUE)
											.addPreferredGap(
												ComponentPlacement.RELATED)
											.addComponent(
												jLabelN,
												GroupLayout.PREFERRED_SIZE,
												12,
												GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(
												ComponentPlacement.RELATED)
											.addComponent(
												jTextField2,
												GroupLayout.PREFERRED_SIZE,
												80,
												GroupLayout.PREFERRED_SIZE))
									.addComponent(
										jTextFieldRepair,
										GroupLayout.DEFAULT_SIZE,
										175,
										Short.MAX_VALUE))))
			.addContainerGap()));
	jPanel1Layout
		.setVerticalGroup(jPanel1Layout.createParallelGroup(
			Alignment.LEADING).addGroup(
			jPanel1Layout
				.createSequentialGroup()
				.addContainerGap()
				.addGroup(
					jPanel1Layout
						.createParallelGroup(
							Alignment.BASELINE)
						.addComponent(jTextFieldFailure,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabelFailure))
				.addPreferredGap(ComponentPlacement.UNRELATED)
				.addGroup(
					jPanel1Layout
						.createParallelGroup(
							Alignment.BASELINE)
						.addComponent(jLabelRepair)
						.addComponent(jTextFieldRepair,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.UNRELATED)
				.addGroup(
					jPanel1Layout
						.createParallelGroup(
							Alignment.BASELINE)
						.addComponent(jLabelK)
						.addComponent(jTextField3,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabelN)
						.addComponent(jTextField2,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE))
				.addContainerGap(15, Short.MAX_VALUE)));

	GroupLayout layout = new GroupLayout(getContentPane());
	getContentPane().setLayout(layout);
	layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
		.addGroup(
			layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(
					layout.createParallelGroup(
							Alignment.LEADING)
						.addComponent(jPanel1,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
						.addGroup(
							layout.createSequentialGroup()
								.addGroup(
									layout.createParallelGroup(
											Alignment.TRAILING)
										.addComponent(
												jLabel2)
										.addComponent(
												jLabel5))
								.addPreferredGap(
										ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.TRAILING)
												.addComponent(
														jTextFieldNumberOfBlocks,
														GroupLayout.DEFAULT_SIZE,
														174,
														Short.MAX_VALUE)
												.addComponent(
														jComboBox1,
														0,
														174,
														Short.MAX_VALUE)))
						.addGroup(
							Alignment.TRAILING,
							layout.createSequentialGroup()
								.addComponent(
										jButton1,
										GroupLayout.PREFERRED_SIZE,
										67,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										ComponentPlacement.RELATED)
								.addComponent(jButton2)))
				.addContainerGap()));
	layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
		.addGroup(
			layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(
					layout.createParallelGroup(
							Alignment.BASELINE)
						.addComponent(
								jTextFieldNumberOfBlocks,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabel5))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(
					layout.createParallelGroup(
							Alignment.BASELINE)
						.addComponent(jComboBox1,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabel2))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(
					layout.createParallelGroup(
							Alignment.BASELINE)
						.addComponent(jButton2)
						.addComponent(jButton1))
				.addContainerGap()));

	pack();
    }

    /**
     * Reads K and N, then failure and repair values. In Rates mode the fields are used as typed;
     * in Time mode each field is a mean time and is inverted to a rate. Text that is not a number
     * is looked up as a label, and if no label matches, a message is shown and the dialog stays
     * open.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
	double lambda = 0, mu = 0;
	int n, k;

	try {
	    // A non-integer K or N throws NumberFormatException here, which the inner catches do not
	    // see. It reaches the outer catch, which clears both the K and N fields and keeps the
	    // dialog open.
	    k = Integer.parseInt(jTextField3.getText());
	    n = Integer.parseInt(jTextField2.getText());

	    // convert Lambda & Mu to double.
	    double failureRate = 0;
	    double repairRate = 0;
	    RBDLabel failureLabel = null;
	    RBDLabel repairLabel = null;

	    if (jComboBox1.getSelectedIndex() == 0) {
		// get lambda
		try {
		    failureRate = Double.parseDouble(jTextFieldFailure
			    .getText());
		} catch (NumberFormatException e) {
		    // A non-numeric entry is taken as a label name. The rate stays 0 and the label is
		    // passed to the block instead of a number.
		    RBDLabel label = EditScreen.getLabel(jTextFieldFailure
			    .getText());
		    if (label == null) {
			JOptionPane.showMessageDialog(null,
				"Parameter Error Failure Rate");
			return;
		    } else {
			failureLabel = label;
		    }
		}
		// get mu
		try {
		    repairRate = Double.parseDouble(jTextFieldRepair.getText());
		} catch (NumberFormatException numberFormatException) {

		    RBDLabel label = EditScreen.getLabel(jTextFieldRepair
			    .getText());
		    if (label == null) {
			JOptionPane.showMessageDialog(null,
				"Parameter Error Repair Rate");
			return;
		    } else {
			repairLabel = label;
		    }
		}

	    } else { // is the parameter type TIME, so convert to Rates.

		// get lambda
		try {
		    lambda = Double.parseDouble(jTextFieldFailure.getText());
		    // Time mode stores the reciprocal, so a failure time of 250 gives a rate of 0.004. A
		    // time of 0 does not throw, because double division gives Infinity.
		    failureRate = 1 / lambda;
		} catch (NumberFormatException exception) {
		    RBDLabel label = EditScreen.getLabel(jTextFieldFailure
			    .getText());
		    if (label == null) {
			JOptionPane.showMessageDialog(null,
				"Parameter Error Failure Time");
			return;
		    } else {
			failureLabel = label;
		    }
		}
		// get mu
		try {
		    mu = Double.parseDouble(jTextFieldRepair.getText());
		    repairRate = 1 / mu;
		} catch (NumberFormatException numberFormatException) {
		    RBDLabel label = EditScreen.getLabel(jTextFieldRepair
			    .getText());
		    if (label == null) {
			JOptionPane.showMessageDialog(null,
				"Parameter Error Repair Time");
			return;
		    } else {
			repairLabel = label;
		    }
		}
	    }

	    // Rejects a negative K or N, a K greater than N and an N of 0. A K of 0 passes this check.
	    // Unlike the label errors above, this path hides the dialog instead of leaving it open.
	    if (k < 0 || n < 0 || k > n || n == 0) {
		JOptionPane.showMessageDialog(this.rootPane, "Invalid Parameter",
			"ERROR", JOptionPane.ERROR_MESSAGE);
		setVisible(false);

		return;
	    }

	    // The model's current index names and numbers the block. With index 7, K=2 and N=3, the
	    // exponential child is named "b7 2/3" and the K/N block gets id 7.
	    RBDModel rBDModel = GraphViewRBD.app.getRBDModel();

	    // create block of K out of N.
	    blockKN = new BlockKOutOfN("", n, k, new BlockExponential("b"
		    + rBDModel.getIndexOfBlocks() + " " + k + "/" + n,
		    failureRate, repairRate, failureLabel, repairLabel),
		    rBDModel.getIndexOfBlocks());

	    rBDModel.incrementNumberOfBlocks();

	    // Hides the dialog before insertion; the model is changed after the try block completes.
	    setVisible(false);
	} catch (Exception e) {
	    JOptionPane.showMessageDialog(this.rootPane, "Invalid Parameter",
		    "ERROR", JOptionPane.ERROR_MESSAGE);
	    jTextField2.setText("");
	    jTextField3.setText("");
	    return;
	}

	// update the block counters and insert the K/N block into the model
	RBDModel rBDModel = GraphViewRBD.app.getRBDModel();

	// Runs only when the try block finished without returning. blockKN already holds the index
	// read before this increment.
	rBDModel.incrementIndexOfBlocks();
	rBDModel.incrementNumberOfBlocks();
	// isSeries decides whether the K/N block goes in series or in parallel with blockSelected.
	if (isSeries) {
	    insertKNBlockSeries();
	} else {
	    insertKNBlockParallel();
	}
	setVisible(false);
    }

    public void insertKNBlockParallel() {
	// When the whole model is a single exponential block, a new parallel block with that block and
	// the K/N block replaces the model root.
	if (GraphViewRBD.app.getRBDModel().getModel() instanceof BlockExponential) {
	    // If the model is like ( o-----b----o ).

	    // Create new parallel block and set b as a son of it.
	    BlockParallel newBlock = new BlockParallel("");
	    newBlock.addBlock(blockSelected);

	    // Add the new K/N block to the parallel block.
	    newBlock.addBlock(blockKN);
	    blockKN.setFatherBlock(newBlock);

	    // Put the parallel block set on the model.
	    GraphViewRBD.app.getRBDModel().setModel(newBlock);

	    // paint the new model.
	    GraphViewRBD.paint();
	} else

	if (// if the father is a parallel block
	blockSelected.getFatherBlock() instanceof BlockParallel) {
	    // add the K out of N block to the parallel block.
	    BlockParallel blockFather = (BlockParallel) (blockSelected
		    .getFatherBlock());

	    blockFather.addBlock(blockKN);
	    blockKN.setFatherBlock(blockFather);

	    // paint the new model.
	    GraphViewRBD.paint();
	} else

	if (blockSelected.getFatherBlock() instanceof BlockSeries) {
	    BlockSeries blockFather = (BlockSeries) (blockSelected
		    .getFatherBlock());

	    // Get the index of the block selected.
	    int index = blockFather.getBlocks().indexOf(blockSelected);

	    Block blockTemp = null;

	    // Only exponential and K-out-of-N selections get a copy, and the copy is created with the
	    // same type as blockSelected before copy() fills it.
	    if (blockSelected instanceof BlockExponential) {
		blockTemp = new BlockExponential("", (RBDLabel) null,
			(RBDLabel) null);
	    } else if (blockSelected instanceof BlockKOutOfN) {
		blockTemp = new BlockKOutOfN("", 0, 0, null, 0);
	    }

	    blockTemp.copy(blockSelected);

	    BlockParallel newBlock = new BlockParallel("");
	    // Put the temp block as the first son of the block alocation
	    newBlock.addBlock(blockTemp);

	    // Put the K/N block as the second son of the block alocation
	    newBlock.addBlock(blockKN);

	    // Set the two blocks fathers.
	    blockTemp.setFatherBlock(newBlock);
	    blockKN.setFatherBlock(newBlock);

	    // Put the block alocation ( bTemp and K/N ) into the serie.
	    blockFather.getBlocks().set(index, newBlock);

	    // Set the serie block as father of block alocation.
	    newBlock.setFatherBlock(blockFather);

	    // paint the new model.
	    GraphViewRBD.paint();
	} else

	if (blockSelected.getFatherBlock() instanceof BlockBridge) {
	    if (blockSelected.getFatherBlock().getFatherBlock() != null) {
		// if the father of father of b is a parallel block (parallel
		// in the father of bridge block);
		if (blockSelected.getFatherBlock().getFatherBlock() instanceof BlockParallel) {

		    ((BlockChain) blockSelected.getFatherBlock()
			    .getFatherBlock()).addBlock(blockKN);
		    blockKN.setFatherBlock(blockSelected.getFatherBlock()
			    .getFatherBlock());

		    // paint the new model.
		    GraphViewRBD.paint();
		} else

		if (blockSelected.getFatherBlock().getFatherBlock() instanceof BlockSeries) {
		    BlockSeries blockFather = (BlockSeries) (blockSelected
			    .getFatherBlock().getFatherBlock());

		    // Get the index of the bridge block.
		    int index = blockFather.getBlocks().indexOf(
			    blockSelected.getFatherBlock());

		    // The bridge block itself is moved into the new parallel pair rather than copied. Its
		    // father pointer is updated below to the new block.
		    BlockParallel newBlock = new BlockParallel("");
		    // Put the bridge block as the first son of the block alocation
		    newBlock.addBlock(blockSelected.getFatherBlock());
		    // Add the K/N block to it
		    newBlock.addBlock(blockKN);

		    blockSelected.getFatherBlock().setFatherBlock(newBlock);
		    blockKN.setFatherBlock(newBlock);

		    // Set alocation block to the serie structure
		    blockFather.getBlocks().set(index, newBlock);

		    // The serie block is the father of alocation block
		    newBlock.setFatherBlock(blockFather);

		    // paint the new model.
		    GraphViewRBD.paint();

		}
	    }
	}
    }

    /**
     * Mirror of insertKNBlockParallel with series and parallel swapped. A K/N block next to a
     * block in a parallel father goes into a new series pair that takes the selected block's
     * index.
     */
    public void insertKNBlockSeries() {
	if (GraphViewRBD.app.getRBDModel().getModel() instanceof BlockExponential) {
	    // If the model is like ( o-----b----o ).

	    // Create new series block and set b as a son of it.
	    BlockSeries newBlock = new BlockSeries("");
	    newBlock.addBlock(blockSelected);

	    // Add the new K/N block to the series block.
	    newBlock.addBlock(blockKN);
	    blockKN.setFatherBlock(newBlock);

	    // Put the series block set on the model.
	    GraphViewRBD.app.getRBDModel().setModel(newBlock);

	    // paint the new model.
	    GraphViewRBD.paint();
	} else

	if (// if the father is a series block
	blockSelected.getFatherBlock() instanceof BlockSeries) {
	    // add the K out of N block to the series block.
	    BlockSeries blockFather = (BlockSeries) (blockSelected
		    .getFatherBlock());

	    blockFather.addBlock(blockKN);
	    blockKN.setFatherBlock(blockFather);

	    // paint the new model.
	    GraphViewRBD.paint();
	} else

	if (blockSelected.getFatherBlock() instanceof BlockParallel) {
	    BlockParallel blockFather = (BlockParallel) (blockSelected
		    .getFatherBlock());

	    // Get the index of the block selected.
	    int index = blockFather.getBlocks().indexOf(blockSelected);

	    Block blockTemp = null;

	    if (blockSelected instanceof BlockExponential) {
		blockTemp = new BlockExponential("", (RBDLabel) null,
			(RBDLabel) null);
	    } else if (blockSelected instanceof BlockKOutOfN) {
		blockTemp = new BlockKOutOfN("", 0, 0, null, 0);
	    }

	    blockTemp.copy(blockSelected);

	    BlockSeries newBlock = new BlockSeries("");
	    // Put the temp block as the first son of the block alocation
	    newBlock.addBlock(blockTemp);

	    // Put the K/N block as the second son of the block alocation
	    newBlock.addBlock(blockKN);

	    // Set the two blocks fathers.
	    blockTemp.setFatherBlock(newBlock);
	    blockKN.setFatherBlock(newBlock);
	    newBlock.setFatherBlock(blockFather);
	    // Put the block alocation ( bTemp and K/N ) into the parallel block.
	    blockFather.getBlocks().set(index, newBlock);


	    // paint the new model.
	    GraphViewRBD.paint();
	} else

	if (blockSelected.getFatherBlock() instanceof BlockBridge) {
	    if (blockSelected.getFatherBlock().getFatherBlock() != null) {
		// if the father of father of b is a series block (series
		// in the father of bridge block);
		if (blockSelected.getFatherBlock().getFatherBlock() instanceof BlockSeries) {

		    ((BlockChain) blockSelected.getFatherBlock()
			    .getFatherBlock()).addBlock(blockKN);
		    blockKN.setFatherBlock(blockSelected.getFatherBlock()
			    .getFatherBlock());

		    // paint the new model.
		    GraphViewRBD.paint();
		} else

		if (blockSelected.getFatherBlock().getFatherBlock() instanceof BlockParallel) {
		    BlockParallel blockFather = (BlockParallel) (blockSelected
			    .getFatherBlock().getFatherBlock());

		    // Get the index of the bridge block.
		    int index = blockFather.getBlocks().indexOf(
			    blockSelected.getFatherBlock());

		    BlockSeries newBlock = new BlockSeries("");
		    // Put the bridge block as the first son of the block alocation
		    newBlock.addBlock(blockSelected.getFatherBlock());
		    // Add the K/N block to it
		    newBlock.addBlock(blockKN);

		    blockSelected.getFatherBlock().setFatherBlock(newBlock);
		    blockKN.setFatherBlock(newBlock);

		    // Set alocation block to the parallel structure
		    blockFather.getBlocks().set(index, newBlock);

		    // The parallel block is the father of alocation block
		    newBlock.setFatherBlock(blockFather);

		    // paint the new model.
		    GraphViewRBD.paint();

		}
	    }
	}
    }

    /**
     * Cancel disposes the dialog, while the Ok paths only hide it.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
	dispose();
    }

    private void jTextField2ActionPerformed(ActionEvent evt) {
    }

    private void jTextField3ActionPerformed(ActionEvent evt) {
    }

    /**
     * Switching the combo relabels the fields and replaces each numeric value by its reciprocal,
     * so a rate of 0.01 becomes a time of 100 and back. The label text is checked first so that
     * selecting the current mode again does not invert twice.
     */
    private void jComboBox1ActionPerformed(ActionEvent evt) {
	double failRate = 0;
	double repairRate = 0;
	if (jComboBox1.getSelectedIndex() == 0) {
	    // selected Rates
	    if (jLabelFailure.getText().equals("Failure Time")) {
		// Convert to Rates
		jLabelFailure.setText("Failure Rate");
		jLabelRepair.setText("Repair Rate");
		try {

		    failRate = Double.parseDouble(jTextFieldFailure.getText());
		    // A label name fails to parse and is left as typed. A value of 0 becomes the text
		    // "Infinity".
		    jTextFieldFailure.setText(1 / failRate + "");
		} catch (NumberFormatException numberFormatException) {
		}
		try {

		    repairRate = Double.parseDouble(jTextFieldRepair.getText());
		    jTextFieldRepair.setText(1 / repairRate + "");
		} catch (NumberFormatException numberFormatException) {
		}

	    }
	} else {
	    if (jLabelFailure.getText().equals("Failure Rate")) {
		// Convert to Times
		jLabelFailure.setText("Failure Time");
		jLabelRepair.setText("Repair Time");
		try {

		    failRate = Double.parseDouble(jTextFieldFailure.getText());
		    jTextFieldFailure.setText(1 / failRate + "");
		} catch (NumberFormatException numberFormatException) {
		}
		try {

		    repairRate = Double.parseDouble(jTextFieldRepair.getText());
		    jTextFieldRepair.setText(1 / repairRate + "");
		} catch (NumberFormatException numberFormatException) {
		}

	    }
	}
    }

    private JButton jButton1;
    private JButton jButton2;
    private JComboBox jComboBox1;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabelFailure;
    private JLabel jLabelK;
    private JLabel jLabelN;
    private JLabel jLabelRepair;
    private JPanel jPanel1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextFieldFailure;
    private JTextField jTextFieldNumberOfBlocks;
    private JTextField jTextFieldRepair;
}
