/*
 * Shows a dialog that collects the settings for a group of blocks: a block count, K and N counts,
 * failure and repair figures and a price. It writes them into a BlockParametersKN that the caller
 * reads through getBlockParameters. initComponents builds and lays out the widgets. The type combo
 * box switches the failure and repair fields between rate and time form, converting any numbers
 * already typed. Ok parses every field into the parameters object, checks K against N, sets the
 * edited flag and disposes the dialog; Cancel clears the flag. A rejected Ok press can leave some
 * fields written, so callers should trust the values only when the edited flag is true.
 */
package org.obnotec.tools.rbd.gui;

import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockParametersKN;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

/**
 * Each instance owns one BlockParametersKN, created in the constructor after the widgets exist.
 * The text fields are read only by the Ok handler and the combo handler, so the parameters object
 * changes only on those events and on Cancel.
 */
public class JDInsertBlockKN extends JDialog {

	/**
	 * Set only by the four-argument constructor; the two-argument constructor leaves it null.
	 */
	private Block blockSelected;
    /**
     * Handed back through getBlockParameters. Its edited flag is set true only at the end of an Ok
     * press that passed every parse and check. It is set false by Cancel and by every change of
     * parameter type.
     */
    private BlockParametersKN blockParameters;
    /**
     * Set only by the four-argument constructor; with the two-argument one it keeps Java's default
     * of false.
     */
    private boolean isSeries;

    /**
     * initComponents runs first so every widget exists before any field is assigned.
     * blockParameters is created only afterwards, which works because initComponents gives the
     * combo box its model before attaching the listener that reads blockParameters.
     */
    public JDInsertBlockKN(Frame parent, boolean modal, Block block,
            boolean isSeries) {
        super(parent, modal);
        initComponents();
        blockParameters = new BlockParametersKN();
        blockSelected = block;
        this.isSeries = isSeries;
    }

    /**
     * Builds the same dialog without a block or series flag, so blockSelected stays null and
     * isSeries stays false.
     */
    public JDInsertBlockKN(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        blockParameters = new BlockParametersKN();
    }

    /**
     * Returns the same object the handlers write into, so values set by Ok are still there after
     * the dialog is disposed.
     */
    public BlockParametersKN getBlockParameters() {
        return blockParameters;
    }

    /**
     * Creates the widgets, wires their listeners, lays them out and packs the dialog. The initial
     * texts are "0.0" for failure and repair and "0.00" for price, while K and N start empty.
     * Pressing Ok before typing K and N therefore fails in Integer.parseInt.
     */
    private void initComponents() {
        jButtonOk = new JButton();
        jButton2 = new JButton();
        jLabel5 = new JLabel();
        jTextFieldNumberOfBlocks = new JTextField();
        jLabel2 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jPanel1 = new JPanel();
        jLabelRepair = new JLabel();
        jLabelFailure = new JLabel();
        jTextFieldFailure = new JTextField();
        jTextFieldRepair = new JTextField();
        jLabelK = new JLabel();
        jLabelN = new JLabel();
        jTextField3 = new JTextField();
        jTextField2 = new JTextField();
        jLabelRepair1 = new JLabel();
        jTextFieldPrice = new JTextField();

        // Closing through the window frame disposes the dialog without running either button
        // handler, so the edited flag is left as it was.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Insert Blocks");

        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        jButton2.setText("Cancel");
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel5.setText("Number of Blocks");

        // Style 1 is Font.BOLD. The field is disabled and starts at "1", so Ok parses a block
        // count of 1 unless this text is changed elsewhere.
        jTextFieldNumberOfBlocks.setFont(new java.awt.Font("Tahoma", 1, 11));
        jTextFieldNumberOfBlocks.setText("1");
        jTextFieldNumberOfBlocks.setEnabled(false);

        jLabel2.setText("Parameters Type:");

        // Index 0 is "Rates" and index 1 is "Time". Both the combo handler and the Ok handler
        // branch on the selected index, so reordering these entries would swap how typed values
        // are read.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] {
                "Rates", "Time" }));
        jComboBox1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });

        // A null border asks for the look-and-feel's default border, with the title placed at the
        // left.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(
                null,
                "Parameters",
                javax.swing.border.TitledBorder.LEFT,
                javax.swing.border.TitledBorder.DEFAULT_POSITION));

        jLabelRepair.setText("Repair Rate");

        jLabelFailure.setText("Failure Rate");

        jTextFieldFailure.setText("0.0");

        jTextFieldRepair.setText("0.0");

        jLabelK.setText("K");

        jLabelN.setText("N");

        // jTextField3 is the K field. Its Enter handler below does nothing, so K is read only when
        // Ok is pressed.
        jTextField3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField3ActionPerformed(evt);
            }
        });

        jTextField2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField2ActionPerformed(evt);
            }
        });

        jLabelRepair1.setText("Price ($)");

        jTextFieldPrice.setText("0.00");

        // Horizontal layout. Failure sits in its own row. The repair and price labels share one
        // column, indented 2 pixels, so their fields line up at a common left edge. The K/N row is
        // aligned to the trailing edge after a 53-pixel gap. The K field stretches from a
        // preferred 79 pixels, while the N label (12) and N field (80) keep fixed widths.
        GroupLayout jPanel1Layout = new GroupLayout(
                jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout
                .setHorizontalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel1Layout
                                        .createSequentialGroup()
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.LEADING)
                                                        .addGroup(
                                                                jPanel1Layout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                jLabelFailure)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addComponent(
                                                                                jTextFieldFailure,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                180,
                                                                                Short.MAX_VALUE))
                                                        .addGroup(
                                                                jPanel1Layout
                                                                        .createSequentialGroup()
                                                                        .addGap(2,2,2)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                jLabelRepair )
                                                                                        .addComponent(
                                                                                                jLabelRepair1 ))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                jTextFieldPrice,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                179,
                                                                                                Short.MAX_VALUE)
                                                                                        .addComponent(
                                                                                                jTextFieldRepair,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                179,
                                                                                                Short.MAX_VALUE)))
                                        .addGroup(
                                                GroupLayout.Alignment.TRAILING,
                                                jPanel1Layout
                                                        .createSequentialGroup()
                                                        .addGap(53, 53, 53)
                                                        .addComponent(jLabelK)
                                                        .addPreferredGap(
                                                        		LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(
                                                                jTextField3,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                79,
                                                                Short.MAX_VALUE)
                                                        .addPreferredGap(
                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(jLabelN, GroupLayout.PREFERRED_SIZE,
                                                                12,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(
                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(
                                                                jTextField2, GroupLayout.PREFERRED_SIZE,
                                                                80,
                                                                GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap()));
        // Vertical layout. Rows run failure, repair, price, then K and N, each aligned on text
        // baseline and separated by unrelated-component gaps. The closing container gap can grow,
        // so extra panel height collects below the K/N row.
        jPanel1Layout
                .setVerticalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel1Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jTextFieldFailure, GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabelFailure))
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabelRepair )
                                                        .addComponent(jTextFieldRepair, GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.BASELINE)
                                                        .addComponent(
                                                                jLabelRepair1)
                                                        .addComponent(
                                                                jTextFieldPrice, GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabelK )
                                                        .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE )
                                                        .addComponent(jLabelN )
                                                        .addComponent(
                                                                jTextField2, GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE ))
                                        .addContainerGap(
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)));

        // Content pane layout. The number-of-blocks and type rows put their labels in a
        // right-aligned column beside 174-pixel stretchable fields. Below them the parameter panel
        // spans the full width, and Ok (67 pixels) and Cancel sit at the bottom left.
        GroupLayout layout = new GroupLayout(
                getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                layout.createParallelGroup(
                                        GroupLayout.Alignment.TRAILING)
                                        .addComponent(jPanel1,
                                                GroupLayout.Alignment.LEADING,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addGroup(
                                                GroupLayout.Alignment.LEADING,
                                                layout.createSequentialGroup()
                                                        .addGroup(
                                                                layout.createParallelGroup(
                                                                        GroupLayout.Alignment.TRAILING)
                                                                        .addComponent(
                                                                                jLabel2)
                                                                        .addComponent(
                                                                                jLabel5))
                                                        .addPreferredGap(
                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addGroup(
                                                                layout.createParallelGroup(
                                                                        GroupLayout.Alignment.TRAILING)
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
                                                layout.createSequentialGroup()
                                                        .addComponent(
                                                                jButtonOk,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                67,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(
                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(jButton2)))
                        .addContainerGap()));
        // The gap before the buttons can grow to Short.MAX_VALUE, so any extra dialog height
        // pushes the buttons to the bottom instead of spreading between rows.
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                layout.createParallelGroup(
                                        GroupLayout.Alignment.BASELINE)
                                        .addComponent(jTextFieldNumberOfBlocks,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                                layout.createParallelGroup(
                                        GroupLayout.Alignment.BASELINE)
                                        .addComponent(jComboBox1,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(
                                layout.createParallelGroup(
                                        GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButton2)
                                        .addComponent(jButtonOk))
                        .addContainerGap()));

        // Sizes the dialog to the preferred sizes worked out by the two layouts above.
        pack();
    }

    /**
     * The failure and repair fields accept either a number or a label name, and label names are
     * resolved through JDEditBlocks.getLabel. Every early return leaves the dialog open and the
     * edited flag untouched. Only the path that reaches the end sets the flag.
     */
    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {
        // Cheking if the parameters are correct
        blockParameters.setFailureRate(0.0);
        // This reset matters for the label path. When a field holds a label name its rate is never
        // parsed, so it stays 0.0 instead of keeping a number from an earlier rejected press.
        blockParameters.setRepairRate(0.0);
        blockParameters.setRetailPrice(0);
        
        try {
            // These parses run in order, and any exception ends the group and is passed on to the
            // outer handler, which reports it and keeps the dialog open. The K and N range check
            // further down then validates the values that did parse.
            try {
            // Integer.parseInt rejects text such as "" or "2.5" with a NumberFormatException,
            // which sends control straight to the outer catch.
            blockParameters.setNumberBlocks(Integer.parseInt(this.jTextFieldNumberOfBlocks.getText()));
            // jTextField3 supplies K and jTextField2 supplies N, matching the layout order K then
            // N.
            blockParameters.setK(Integer.parseInt(this.jTextField3.getText()));
            blockParameters.setN(Integer.parseInt(this.jTextField2.getText()));
            // Price is parsed last in this group. A bad price such as "abc" still reaches the
            // outer catch, which then empties the K and N fields even though they parsed.
            blockParameters.setRetailPrice(Double.parseDouble(this.jTextFieldPrice.getText()));
            }catch (Exception e) {
                throw e;
            }
            
            // Index 0 means the typed values are rates and are stored as they are. Otherwise they
            // are mean times, and their reciprocals are stored as rates.
            if (this.jComboBox1.getSelectedIndex() == 0) { // Rates

                try {
                    // A numeric entry such as 0.001 is stored directly. Any text
                    // Double.parseDouble rejects is treated as a label name instead.
                    blockParameters.setFailureRate(Double
                            .parseDouble(this.jTextFieldFailure.getText()));
                } catch (NumberFormatException e) {
                    // If the name is unknown, a message is shown and the press ends with the
                    // dialog open, the failure rate at 0.0 and the edited flag unchanged. If the
                    // name is known, the label is stored and the failure rate stays at the 0.0
                    // written above.
                    RBDLabel l = JDEditBlocks.getLabel(this.jTextFieldFailure
                            .getText());
                    if (l == null) {
                        JOptionPane.showMessageDialog(null,
                                "Parameter Error Failure Rate");
                        return;
                    }
                    blockParameters.setFailureLabel(l);
                }

                try {
                    // Same rules as for failure. An unknown repair label returns after the failure
                    // values have already been written into blockParameters.
                    blockParameters.setRepairRate(Double
                            .parseDouble(this.jTextFieldRepair.getText()));
                } catch (NumberFormatException e) {
                    RBDLabel l = JDEditBlocks.getLabel(this.jTextFieldRepair
                            .getText());
                    if (l == null) {
                        JOptionPane.showMessageDialog(null,
                                "Parameter Error Repair Rate");
                        return;
                    }
                    blockParameters.setRepairLabel(l);
                }
            }
            else { // Time
                try {
                    // A failure time of 200 is stored as a rate of 1.0 / 200 = 0.005. A time of 0
                    // gives Infinity rather than an exception, because dividing doubles does not
                    // throw.
                    blockParameters.setFailureRate(1.0
                            / (Double.parseDouble(this.jTextFieldFailure
                                    .getText())));
                } catch (NumberFormatException e) {
                    // A label found here is stored as it is; no reciprocal is taken, so the label
                    // path behaves the same in both modes.
                    RBDLabel l = JDEditBlocks.getLabel(this.jTextFieldFailure
                            .getText());
                    if (l == null) {
                        JOptionPane.showMessageDialog(null,
                                "Parameter Error Failure Time");
                        return;
                    }
                    blockParameters.setFailureLabel(l);
                }

                try {
                    // A repair time of 5 becomes a repair rate of 1.0 / 5 = 0.2.
                    blockParameters.setRepairRate(1.0
                            / (Double.parseDouble(this.jTextFieldRepair
                                    .getText())));
                } catch (NumberFormatException e) {
                    RBDLabel l = JDEditBlocks.getLabel(this.jTextFieldRepair
                            .getText());
                    if (l == null) {
                        JOptionPane.showMessageDialog(null,
                                "Parameter Error Repair Time");
                        return;
                    }
                    blockParameters.setRepairLabel(l);
                }
            }
            
            // K must lie between 1 and N inclusive: 2 of 3 passes, while 0 of 3 or 4 of 3 fails.
            // On failure the dialog stays open without calling setEdited, so this press never marks
            // the parameters as accepted.
            if ((blockParameters.getK() <= 0) || (blockParameters.getN() <= 0) || (blockParameters.getK() > blockParameters.getN())) {
            	// Uses the dialog's root pane as the message's parent, unlike the label errors
            	// above, which pass null.
            	JOptionPane.showMessageDialog(this.rootPane, "Invalid Parameter", "ERROR", JOptionPane.ERROR_MESSAGE);
            	
            	return;
            }
            
            // Disposing here only closes the window. Control then leaves the try block and reaches
            // the print and setEdited(true) below, so this press is still marked accepted.
            this.dispose();
        } catch (Exception ex) {
        	// Reached by any exception from the parse group or from the label lookups. Only the K
        	// and N fields are emptied; the failure, repair and price texts stay as typed.
        	JOptionPane.showMessageDialog(this.rootPane, "Invalid Parameter", "ERROR", JOptionPane.ERROR_MESSAGE);
        	this.jTextField2.setText("");
            this.jTextField3.setText("");
        	        	
        	return;
        }

        // Writes the accepted parameters to standard output using BlockParametersKN.toString.
        System.out.println("Dialog: " + blockParameters.toString());
        // Reached only after every parse, any label lookup and the K-against-N check have passed.
        blockParameters.setEdited(true);
        this.dispose();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Clearing the flag tells the caller to ignore any values an earlier rejected Ok press may
        // have written.
        blockParameters.setEdited(false);
        this.dispose();
    }

    /**
     * Enter in the N field lands here and changes nothing.
     */
    private void jTextField2ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Enter in the K field lands here and changes nothing.
     */
    private void jTextField3ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * The failure label's text records which form the fields are in. Conversion runs only when
     * that text disagrees with the selected entry, so selecting the same entry twice does not
     * invert the values twice.
     */
    private void jComboBox1ActionPerformed(java.awt.event.ActionEvent evt) {

        if (this.jComboBox1.getSelectedIndex() == 0) {

            if (this.jLabelFailure.getText().equals("Failure Time")) {

                this.jLabelFailure.setText("Failure Rate");
                this.jLabelRepair.setText("Repair Rate");
                double ttf = 0, ttr = 0;

                try {
                    // A time of 200 becomes "0.005". A time of 0 becomes "Infinity", which
                    // Double.parseDouble accepts, so switching back yields 0.0. A label name fails
                    // to parse and the empty catch leaves it unchanged.
                    ttf = Double.parseDouble(this.jTextFieldFailure.getText());
                    this.jTextFieldFailure.setText((1.0 / ttf) + "");
                } catch (NumberFormatException e) {
                }

                try {
                    ttr = Double.parseDouble(this.jTextFieldRepair.getText());
                    // Rate
                    this.jTextFieldRepair.setText((1.0 / ttr) + "");
                } catch (NumberFormatException e) {
                }

            }
        } else {
            if (this.jLabelFailure.getText().equals("Failure Rate")) {
                this.jLabelFailure.setText("Failure Time");
                this.jLabelRepair.setText("Repair Time");

                try {
                    // A rate of 0.005 becomes "200.0", since string concatenation uses Double's
                    // own text form.
                    double failRate = Double.parseDouble(this.jTextFieldFailure
                            .getText());
                    this.jTextFieldFailure.setText((1.0 / failRate) + "");
                } catch (NumberFormatException e) {
                }
                try {
                    double repairRate = Double
                            .parseDouble(this.jTextFieldRepair.getText());
                    this.jTextFieldRepair.setText((1.0 / repairRate) + "");
                } catch (NumberFormatException e) {
                }

            }
        }
        // Any type change clears the flag, even when neither field held a number to convert.
        this.getBlockParameters().setEdited(false);
    }

    /**
     * The Cancel button.
     */
    private JButton jButton2;
    private JButton jButtonOk;
    private JComboBox jComboBox1;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabelFailure;
    private JLabel jLabelK;
    private JLabel jLabelN;
    private JLabel jLabelRepair;
    /**
     * Label for the price field, sharing the repair label's column in the layout.
     */
    private JLabel jLabelRepair1;
    private JPanel jPanel1;
    /**
     * Holds N.
     */
    private JTextField jTextField2;
    /**
     * Holds K.
     */
    private JTextField jTextField3;
    private JTextField jTextFieldFailure;
    /**
     * Disabled field holding the number of blocks, initially "1".
     */
    private JTextField jTextFieldNumberOfBlocks;
    private JTextField jTextFieldRepair;
    private JTextField jTextFieldPrice;

}
