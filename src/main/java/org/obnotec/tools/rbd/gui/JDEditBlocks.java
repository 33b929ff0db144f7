/*
 * Shows a modal dialog that edits one block's name, state, price, failure and repair parameters
 * and, for a K-out-of-N block, its K and N, then writes the changes back into the block when Ok is
 * pressed. The constructor builds the widgets, stores the block and calls updateState to copy the
 * block into them. Only after that does it read selectedType from the type combo. Changing the
 * type combo converts or resets the typed values and reshapes the form. The two From Submodel
 * boxes replace a typed field with a metric chosen from the project's CTMC. Ok checks the input
 * and writes state, metrics, rates or value, cost, name and K/N into the block, then repaints the
 * graph view and disposes; Cancel disposes without writing, and getLabel and removeLabel look up
 * named labels in the shared label set.
 */
package org.obnotec.tools.rbd.gui;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockHierarchicalSPN;
import org.obnotec.tools.rbd.blocks.BlockKOutOfN;
import org.obnotec.tools.rbd.blocks.BlockState;
import org.obnotec.tools.rbd.blocks.InputParameter;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * Reads and writes shared application state through static members of GraphViewRBD: the project's
 * CTMC through jFrameDesdacTool, the label set and model through app, and paint() for redrawing.
 * updateState dereferences the jFrameDesdacTool chain without a null check, so it must be set
 * before a dialog is built.
 */
public class JDEditBlocks extends javax.swing.JDialog {

    /**
     * The block being edited. Ok writes into this object in place, or into the exponential block
     * that a K-out-of-N block wraps, so changes reach the diagram without copying back.
     */
    private Block block;
    /**
     * The type shown before the latest change of jComboBoxType. It is still null while updateState
     * runs inside the constructor, so a type event fired then converts nothing. The type handler
     * compares it with the new type to decide whether to invert rates and times, then updates it,
     * and Ok reads it to interpret the text fields.
     */
    private InputParameter selectedType;
    /**
     * Metric list of the project's CTMC, set by updateState only when a CTMC exists, and null
     * otherwise. The type handler checks it for null and emptiness before enabling the second
     * submodel box.
     */
    private ArrayList<MarkovMetric> metricsFromSubmodel;

    /**
     * The order matters: components must exist before updateState fills them, and selectedType is
     * read from the combo only after updateState may have changed its selection to the block's
     * stored type.
     */
    public JDEditBlocks(java.awt.Frame parent, boolean modal, Block block) {
        super(parent, modal);
        initComponents();
        this.block = block;
        updateState();
        selectedType = getParameterType();
    }

    /**
     * Copies the block into the widgets. A K-out-of-N block is shown through the exponential block
     * it wraps, plus its own K and N; a plain exponential block hides the K and N controls
     * instead. Each call appends the CTMC metric names to both metric combos again without
     * clearing them first.
     */
    public void updateState() {

        // Blocks of the hierarchical SPN kind have their failure and repair attribute maps printed
        // to standard output before the usual filling below.
        if (block instanceof BlockHierarchicalSPN) {
            System.out.println(((BlockHierarchicalSPN) block).getFailureRVG().getAttributes().toString());
            System.out.println(((BlockHierarchicalSPN) block).getRepairRVG().getAttributes().toString());
        }
        BlockExponential bexp = null; //block as a Block Exponential
        // True when the project holds a CTMC; only then are its metrics offered as submodel
        // sources for the parameters.
        boolean hasCTMC = GraphViewRBD.jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC() != null;

        if (block instanceof BlockExponential) {
            bexp = (BlockExponential) block;
            hideKNParameters();
        } else if ((block instanceof BlockKOutOfN)) {
            // The wrapped block is cast to BlockExponential, so every field below is read from
            // that inner block rather than from the K-out-of-N wrapper.
            bexp = (BlockExponential) ((BlockKOutOfN) block).getBlock();

            // K and N are shown as plain integers; Ok parses them back with Integer.parseInt and
            // refuses a K greater than N.
            jTextFieldK.setText("" + ((BlockKOutOfN) block).getK());
            jTextFieldN.setText("" + ((BlockKOutOfN) block).getN());
        }

        // The name field shows the exponential block's name, also for a K-out-of-N block; Ok later
        // writes it to both the wrapper and the wrapped block.
        jTextFieldName.setText("" + bexp.getName());
        // Raw rates are written first; both branches below overwrite one or both fields according
        // to the stored parameter type and any labels.
        secondParameterTextField.setText(String.valueOf(bexp.getRepairRate()));
        firstParameterTextField.setText(String.valueOf(bexp.getFailureRate()));

        // Availability and reliability blocks hold a single value instead of two rates, so only
        // the first field is used for them.
        if (bexp.getParameterType() == InputParameter.AVAILABILITY || bexp.getParameterType() == InputParameter.RELIABILITY) {
            // getValue() of the type is used as the combo position, matching the order of the
            // parameters array. Changing the selection fires jComboBoxTypeActionPerformed, which
            // writes "0" into both fields and hides the submodel controls, so the stored value on
            // the next line must be written after this call or it would be lost.
            jComboBoxType.setSelectedIndex(bexp.getParameterType().getValue());
            firstParameterTextField.setText("" + bexp.getParameterValue());

            if (hasCTMC) {
                // For these one-parameter types only the first submodel box is enabled; the second
                // stays disabled as initComponents left it.
                this.metricsFromSubmodel = GraphViewRBD.jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC().getMetricList();
                // An empty metric list leaves both submodel boxes disabled, so no metric can be
                // chosen.
                if (!(this.metricsFromSubmodel.isEmpty())) {
                    for (int i = 0; i < metricsFromSubmodel.size(); i++) {
                        jComboBoxMetrics.addItem(metricsFromSubmodel.get(i).getName());
                        jComboBoxMetrics2.addItem(metricsFromSubmodel.get(i).getName());
                    }

                    jCheckBoxSubModel.setEnabled(true);
                    // Runs after the type event above has hidden the metric controls, so it can
                    // show them again for metrics stored on the block.
                    showComboBoxMetrics(bexp);
                }
            }


        } else {
            // A field bound to a label shows the label's name instead of the rate, and OK
            // resolves that name back through getLabel.
            if (bexp.getrBDLabelRepair() == null) {
                secondParameterTextField.setText("" + bexp.getRepairRate());
            } else {
                secondParameterTextField.setText(bexp.getrBDLabelRepair().getName());
            }
            if (bexp.getrBDLabelFailure() == null) {
                firstParameterTextField.setText("" + bexp.getFailureRate());
            } else {
                firstParameterTextField.setText(bexp.getrBDLabelFailure().getName());
            }
            // Same metric filling as the branch above, but both boxes are enabled because rates
            // and times have separate failure and repair parameters that can each come from the
            // submodel.
            if (hasCTMC) {
                this.metricsFromSubmodel = GraphViewRBD.jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC().getMetricList();

                if (!(this.metricsFromSubmodel.isEmpty())) {

                    jCheckBoxSubModel.setEnabled(true);
                    jCheckBoxSubModel2.setEnabled(true);

                    for (int i = 0; i < metricsFromSubmodel.size(); i++) {
                        jComboBoxMetrics.addItem(metricsFromSubmodel.get(i).getName());
                        jComboBoxMetrics2.addItem(metricsFromSubmodel.get(i).getName());
                    }
                    showComboBoxMetrics(bexp);
                }
            }

        }

        // State combo position 0 is Default and 1 is Failed, the same order Ok reads back; any
        // other state leaves the combo on its current item.
        if (block.getState().equals(BlockState.Default)) {
            jComboBoxState.setSelectedIndex(0);
        } else if (block.getState().equals(BlockState.Failed)) {
            jComboBoxState.setSelectedIndex(1);

        }

        // The price field shows the block's computed cost; Ok stores whatever number is typed here
        // with setCost, and an empty field is stored as 0.
        jTextFieldPrice.setText("" + block.computeCosts());


    }

    /**
     * Hides the K and N labels and fields, which only apply to K-out-of-N blocks.
     */
    private void hideKNParameters() {
        jLabelK.setVisible(false);
        jLabelN.setVisible(false);
        jTextFieldK.setVisible(false);
        jTextFieldN.setVisible(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jTextFieldRepair1 = new javax.swing.JTextField();
        jLabelRepair1 = new javax.swing.JLabel();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        secondParameterLabel = new javax.swing.JLabel();
        firstParameterLabel = new javax.swing.JLabel();
        firstParameterTextField = new javax.swing.JTextField();
        secondParameterTextField = new javax.swing.JTextField();
        jCheckBoxSubModel = new javax.swing.JCheckBox();
        {
            // Both submodel boxes start disabled; updateState enables them only when the project's
            // CTMC has at least one metric.
            jCheckBoxSubModel.setEnabled(false);
        }
        jComboBoxMetrics = new javax.swing.JComboBox<String>();
        {
            // Metric combos, metric labels and analysis type controls all start hidden; the check
            // box handlers and showComboBoxMetrics show them when a parameter comes from the
            // submodel.
            jComboBoxMetrics.setVisible(false);
        }
        jLabelRepair2 = new javax.swing.JLabel();
        jTextFieldPrice = new javax.swing.JTextField();
        jTextFieldK = new javax.swing.JTextField();
        jLabelK = new javax.swing.JLabel();
        jLabelN = new javax.swing.JLabel();
        jTextFieldN = new javax.swing.JTextField();
        jLabelMetricText = new javax.swing.JLabel();
        {
            jLabelMetricText.setVisible(false);
        }
        jLabelMetricText2 = new javax.swing.JLabel();
        {
            jLabelMetricText2.setVisible(false);
        }
        jComboBoxMetrics2 = new javax.swing.JComboBox<String>();
        {
            jComboBoxMetrics2.setVisible(false);
        }
        jCheckBoxSubModel2 = new javax.swing.JCheckBox();
        {
            jCheckBoxSubModel2.setEnabled(false);
        }
        jLabelSubModelAnalisysType = new javax.swing.JLabel();
        {
            jLabelSubModelAnalisysType.setVisible(false);
        }
        jComboBoxSubAnalisysType = new javax.swing.JComboBox<String>();
        {
            jComboBoxSubAnalisysType.setVisible(false);
        }
        jTextFieldTransientTime = new javax.swing.JTextField();
        {
            jTextFieldTransientTime.setVisible(false);
        }
        jLabelSubModelTime = new javax.swing.JLabel();
        {
            jLabelSubModelTime.setVisible(false);
        }
        jLabelSubModelAnalisysType2 = new javax.swing.JLabel();
        {
            jLabelSubModelAnalisysType2.setVisible(false);
        }
        jComboBoxSubAnalisysType2 = new javax.swing.JComboBox<String>();
        {
            jComboBoxSubAnalisysType2.setVisible(false);
        }
        jLabelSubModelTime2 = new javax.swing.JLabel();
        {
            jLabelSubModelTime2.setVisible(false);
        }
        jTextFieldTransientTime2 = new javax.swing.JTextField();
        {
            jTextFieldTransientTime2.setVisible(false);
        }
        jLabel5 = new javax.swing.JLabel();
        jTextFieldName = new javax.swing.JTextField();
        jButtonOk = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jComboBoxType = new javax.swing.JComboBox<String>();
        jLabel2 = new javax.swing.JLabel();
        jComboBoxState = new javax.swing.JComboBox<String>();
        jLabel1 = new javax.swing.JLabel();

        jLabelRepair1.setText("Repair Rate");

        // Closing the window disposes it without running the Ok path, so nothing is written to the
        // block, exactly as with Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Edit Block");
        setResizable(false);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Parameters", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION));

        secondParameterLabel.setText("Repair Rate");

        firstParameterLabel.setText("Failure Rate");

		// Ticking this box makes the first parameter come from a CTMC metric instead of the text
		// field.
		jCheckBoxSubModel.setText("From Submodel");
		jCheckBoxSubModel.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
		        jCheckBoxSubModelActionPerformed(evt);
		    }
		});

        jLabelRepair2.setText("Price ($)");

		jTextFieldK.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
		        jTextFieldKActionPerformed(evt);
		    }
		});

        jLabelK.setText("K");

        jLabelN.setText("N");

		jTextFieldN.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
		        jTextFieldNActionPerformed(evt);
		    }
		});

        jLabelMetricText.setText("Metric");

        jLabelMetricText2.setText("Metric");

		// Ticking this box makes the repair parameter come from a CTMC metric; the type handler
		// hides it for availability and reliability.
		jCheckBoxSubModel2.setText("From Submodel");
		jCheckBoxSubModel2.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
		        jCheckBoxSubModel2ActionPerformed(evt);
		    }
		});

        jLabelSubModelAnalisysType.setText("Analysis Type:");

		// Ok matches these exact strings to set the stationary flag, and showComboBoxMetrics
		// selects position 0 for Stationary and 1 for Transient; an item matching neither string
		// leaves the flag unchanged on Ok.
		jComboBoxSubAnalisysType.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Stationary", "Transient" }));
		jComboBoxSubAnalisysType.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
		        jComboBoxSubAnalisysTypeActionPerformed(evt);
		    }
		});

        jTextFieldTransientTime.setText("0.0");

        jLabelSubModelTime.setText("Time:");

        jLabelSubModelAnalisysType2.setText("Analysis Type:");

		jComboBoxSubAnalisysType2.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Stationary", "Transient" }));
		jComboBoxSubAnalisysType2.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
		        jComboBoxSubAnalisysType2ActionPerformed(evt);
		    }
		});

        jLabelSubModelTime2.setText("Time:");

        jTextFieldTransientTime2.setText("0.0");

        // Parameters panel across: a right-aligned label column, then text fields and metric rows,
        // with the submodel boxes to the right, and K and N on a row of their own.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGap(113)
                        .addComponent(jTextFieldK, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(61)
                        .addComponent(jLabelN, javax.swing.GroupLayout.PREFERRED_SIZE, 12, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18)
                        .addComponent(jTextFieldN, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(46)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabelRepair2)
                                    .addComponent(jLabelK)))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(secondParameterLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(firstParameterLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabelMetricText, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabelMetricText2, javax.swing.GroupLayout.Alignment.TRAILING))))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(firstParameterTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 204, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jTextFieldPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 204, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jComboBoxMetrics, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(18)
                                        .addComponent(jLabelSubModelAnalisysType)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jComboBoxSubAnalisysType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addComponent(secondParameterTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 204, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(6)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jCheckBoxSubModel2)
                                    .addComponent(jCheckBoxSubModel)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jLabelSubModelTime)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jTextFieldTransientTime, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE))))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBoxMetrics2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18)
                                .addComponent(jLabelSubModelAnalisysType2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBoxSubAnalisysType2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(6)
                                .addComponent(jLabelSubModelTime2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextFieldTransientTime2, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(86, Short.MAX_VALUE))
        );
        // Rows from top to bottom: failure parameter, first metric row, repair parameter, second
        // metric row, price, then K and N.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(firstParameterTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(firstParameterLabel)
                    .addComponent(jCheckBoxSubModel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxMetrics, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelMetricText)
                    .addComponent(jLabelSubModelAnalisysType)
                    .addComponent(jComboBoxSubAnalisysType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldTransientTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelSubModelTime))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 6, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(secondParameterLabel)
                    .addComponent(secondParameterTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxSubModel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabelSubModelAnalisysType2)
                        .addComponent(jComboBoxSubAnalisysType2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jTextFieldTransientTime2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelSubModelTime2))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBoxMetrics2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelMetricText2)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldPrice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelRepair2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldN, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelN))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldK, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelK))).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel5.setText("Block Name:");

        // Font style 1 is bold.
        jTextFieldName.setFont(new java.awt.Font("Tahoma", 1, 11));

        jButtonOk.setText("Ok");
        jButtonOk.setName("");
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) { jButtonOkActionPerformed(evt); }
		});

        jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) { jButtonCancelActionPerformed(evt); }
		});

		// Item order must match the parameters array and the firstPLabel and secondPLabel arrays,
		// because getParameterType and the label lookup both index them by position.
		jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Rates", "Time", "Availability", "Reliability" }));
		jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
		        jComboBoxTypeActionPerformed(evt);
		    }
		});

        jLabel2.setText("Parameters Type:");

		// Position 0 is Default and 1 is Failed; updateState and Ok both rely on this order.
		jComboBoxState.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Default", "Failed" }));
		jComboBoxState.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
		        jComboBoxStateActionPerformed(evt);
		    }
		});

        jLabel1.setText("State:");

        // Content pane: name row, then the type and state row, then the parameters panel, with Ok
        // and Cancel at the bottom right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel5)
                            .addComponent(jLabel2))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(63)
                                .addComponent(jLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBoxState, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(jTextFieldName)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonOk, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
            .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jComboBoxState, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 78, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonOk)
                    .addComponent(jButtonCancel))
                .addContainerGap())
        );

        // pack sizes the dialog to the preferred sizes of the layout above, and
        // setResizable(false) keeps that size fixed.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Removes the first label in the shared label set that equals a probe RBDLabel built from the
     * given name with value 0.0. indexOf compares with equals, so whether a stored label matches
     * depends on RBDLabel.equals. Nothing happens when no label matches.
     */
    public static void removeLabel(String temp) {
        ArrayList<RBDLabel> labels = GraphViewRBD.app.getLabelSet().getLabels();
        int index = labels.indexOf(new RBDLabel(temp, 0.0));
        if (index >= 0) {
            labels.remove(index);
        }
    }

    /**
     * Looks a label up the same way as removeLabel and returns the stored instance from the list,
     * not the probe, so a block gets the same label object the label set holds. Returns null when
     * no label matches, which Ok reports as a parameter error.
     */
    public static RBDLabel getLabel(String text) {

        ArrayList<RBDLabel> labels = GraphViewRBD.app.getLabelSet().getLabels();
        int index = labels.indexOf(new RBDLabel(text, 0.0));

        if (index >= 0) {
            return labels.get(index);
        }
        return null;

    }

    /**
     * Writes the dialog back into the block in stages: price, the K and N check, state, the value
     * range check, submodel metrics, then typed or labelled parameters, cost, name and K/N. Any
     * exception not handled inside, such as an unparsable price, K or N, reaches the outer catch,
     * which reports it and disposes the dialog. Writes made before a refusing return or an
     * exception stay on the block.
     */
    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
        try {
            // A solved parameter comes from a submodel metric, so its text field is not parsed.
            boolean failParameterSolved = false;
            boolean repairParameterSolved = false;
            double failParameter = 0;
            double repairParameter = 0;
            double priceParameter = 0;


            // An empty price means 0; any other text that is not a number throws
            // NumberFormatException into the outer catch.
            if (jTextFieldPrice.getText().equals("")) {
                priceParameter = 0;
            } else {
                priceParameter = Double.parseDouble(jTextFieldPrice.getText());
            }

            // A K larger than N is refused before anything is written.
            if (block instanceof BlockKOutOfN
                    && Integer.parseInt(jTextFieldK.getText()) > Integer.parseInt(jTextFieldN.getText())) {
                JOptionPane.showMessageDialog(rootPane, "Invalid Parameter", "ERROR", JOptionPane.ERROR_MESSAGE);
                return;
            }


            // Set when a parameter field holds a label name instead of a number.
            RBDLabel labelFail = null;
            RBDLabel labelRepair = null;
			// The state is applied before the parameter checks, and setStateOfEqualBlocks is then
			// called with the block, so the new state remains even if a later check returns.
			int state =  jComboBoxState.getSelectedIndex();
            if (state == 0) {
                block.setStateDefault();
                GraphViewRBD.app.getRBDModel().setStateOfEqualBlocks(block);
            } else if (state == 1) {
                block.setStateBroken();
                GraphViewRBD.app.getRBDModel().setStateOfEqualBlocks(block);
            }


            // All parameter writes below go to this exponential block; for a K-out-of-N block it
            // is the wrapped block.
            BlockExponential bexp = null;
            if (block instanceof BlockExponential) {
                bexp = (BlockExponential) block;
            } else {
                bexp = (BlockExponential) ((BlockKOutOfN) block).getBlock();
            }

            // A single typed value must lie between 0 and 1; it is checked before any parameter
            // is written.
            if (((selectedType == InputParameter.AVAILABILITY) || (selectedType == InputParameter.RELIABILITY))
                    && !jCheckBoxSubModel.isSelected() && Double.isNaN(getParameterValue())) {
                JOptionPane.showMessageDialog(this, "Value must be between 0 and 1",
                        "Input error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The metric list is rebuilt on each Ok with the failure metric first and the repair
            // metric second. Examples: the first box alone gives [m1]; the second alone gives
            // ["none", m2]; both give [m1, m2]. showComboBoxMetrics decodes the same layout when
            // the dialog is opened again.
            bexp.setMetricsFromSubModel(null);
            if (jCheckBoxSubModel.isSelected()) {

                // For rates or times the metric supplies only the failure parameter; the repair
                // one still comes from the second box or from its text field.
                if ((selectedType == InputParameter.RATES) || (selectedType == InputParameter.TIME)) {
                    failParameterSolved = true;
                    bexp.addMetricFromSubModel(jComboBoxMetrics.getModel().getElementAt(jComboBoxMetrics.getSelectedIndex()), 0);
                    // The analysis type is matched by its text, so the stationary flag follows
                    // whichever item is selected.
                    if (jComboBoxSubAnalisysType.getItemAt(jComboBoxSubAnalisysType.getSelectedIndex()).equals("Stationary")) {
                        bexp.setSubModelFirstParamStationary(true);
                    } else if (jComboBoxSubAnalisysType.getItemAt(jComboBoxSubAnalisysType.getSelectedIndex()).equals("Transient")) {
                        bexp.setSubModelFirstParamStationary(false);
                    }

                    bexp.setIsReliabilityEdited(true);
                    bexp.setIsMaintainabilityEdited(true);
                } else if ((selectedType == InputParameter.AVAILABILITY) || (selectedType == InputParameter.RELIABILITY)) {
                    failParameterSolved = true;
                    repairParameterSolved = true;
                    bexp.addMetricFromSubModel(jComboBoxMetrics.getModel().getElementAt(jComboBoxMetrics.getSelectedIndex()), 0);
                    if (jComboBoxSubAnalisysType.getItemAt(jComboBoxSubAnalisysType.getSelectedIndex()).equals("Stationary")) {
                        bexp.setSubModelFirstParamStationary(true);
                    } else if (jComboBoxSubAnalisysType.getItemAt(jComboBoxSubAnalisysType.getSelectedIndex()).equals("Transient")) {
                        bexp.setSubModelFirstParamStationary(false);
                    }
                    bexp.setIsReliabilityEdited(true);
                }

                // Binds the block to the project's CTMC, stores the chosen type and zeroes both
                // rates; a typed repair value below may overwrite the zero when only the failure
                // side comes from the submodel.
                bexp.setSubModel(GraphViewRBD.jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC());
                bexp.setParameterType(selectedType);
                bexp.setFailureRate(0);
                bexp.setRepairRate(0);
            }

            // The type handler unticks and hides this box when availability or reliability is
            // chosen, so here it pairs with rates and times.
            if (jCheckBoxSubModel2.isSelected()) {

                if ((selectedType == InputParameter.RATES) || (selectedType == InputParameter.TIME)) {
                    repairParameterSolved = true;

                    // The "none" placeholder keeps the repair metric in the second slot when no
                    // failure metric was added before it.
                    if (!jCheckBoxSubModel.isSelected()){
                        bexp.addMetricFromSubModel("none", 0);
                    }

                    bexp.addMetricFromSubModel(jComboBoxMetrics2.getModel().getElementAt(jComboBoxMetrics2.getSelectedIndex()), 1);
                    if (jComboBoxSubAnalisysType2.getItemAt(jComboBoxSubAnalisysType2.getSelectedIndex()).equals("Stationary")) {
                        bexp.setSubModelSecondParamStationary(true);
                    } else if (jComboBoxSubAnalisysType2.getItemAt(jComboBoxSubAnalisysType2.getSelectedIndex()).equals("Transient")) {
                        bexp.setSubModelSecondParamStationary(false);
                    }

                    bexp.setIsReliabilityEdited(true);
                    bexp.setIsMaintainabilityEdited(true);

                }

                bexp.setSubModel(GraphViewRBD.jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC());
                bexp.setParameterType(selectedType);
                bexp.setFailureRate(0);
                bexp.setRepairRate(0);
            }

            // With both parameters taken from the submodel, only cost, name, K and N are written;
            // the typed parameter fields are not read on this path.
            if (failParameterSolved && repairParameterSolved) {
                if (block instanceof BlockExponential) {                               
                    ((BlockExponential) block).setCost(priceParameter);
                    ((BlockExponential) block).setName(jTextFieldName.getText());

                } else if (block instanceof BlockKOutOfN) {                   
                    ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setCost(priceParameter);
                    ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setName(jTextFieldName.getText());
                    ((BlockKOutOfN) block).setName(jTextFieldName.getText());
                    ((BlockKOutOfN) block).setK(Integer.parseInt(jTextFieldK.getText()));
                    ((BlockKOutOfN) block).setN(Integer.parseInt(jTextFieldN.getText()));
                }
            } else {

                // Each side is parsed only when no submodel settled it; for availability and
                // reliability the first field is parsed here too, but only the getParameterValue
                // reading below is stored.
                try {
                    if (!failParameterSolved) {
                        // For times the field holds a mean time, so the rate is its reciprocal:
                        // MTTF 200 gives 1/200 = 0.005. A time of 0 gives Infinity rather than an
                        // exception.
                        failParameter = Double.parseDouble((firstParameterTextField.getText()));

                        if (selectedType == InputParameter.TIME) {
                            failParameter = 1 / failParameter;
                        }
                    }
                    
                } catch (NumberFormatException numberFormatException) {
					/*
					 * Try to get Labels
					 */
                    RBDLabel label = getLabel(firstParameterTextField.getText());
                    if (label == null) {
                        JOptionPane.showMessageDialog(null, "Parameter Error Failure Rate");
                        return;
                    } else {
                        labelFail = label;
                    }

                }

                try {
                    if (!repairParameterSolved) {
                        // Same reciprocal for the repair side: MTTR 4 becomes the rate 0.25.
                        repairParameter = Double.parseDouble((secondParameterTextField.getText()));
                        if (selectedType == InputParameter.TIME) {
                            repairParameter = 1 / repairParameter;
                        }
                    }
                    
                } catch (NumberFormatException numberFormatException) {

                    RBDLabel label = getLabel(secondParameterTextField.getText());
                    if (label == null) {
                        JOptionPane.showMessageDialog(null, "Parameter Error Repair Rate");
                        return;
                    } else {
                        labelRepair = label;
                    }

                }

                // A typed label wins over a number. A repair value of 0 leaves the old repair rate
                // and label untouched, and a failure value of 0 with no label likewise keeps the
                // old failure rate.
                if (block instanceof BlockExponential) {
                    bexp = (BlockExponential) block;
                    // Times were already converted to rates above, so the block is stored with
                    // type RATES even when TIME was chosen, and reopening the dialog shows rates.
                    if ((selectedType == InputParameter.RATES)
                            || (selectedType == InputParameter.TIME)) {

                        if (labelRepair != null) {
                            ((BlockExponential) block).setrBDLabelRepair(labelRepair);
                            ((BlockExponential) block).setIsMaintainabilityEdited(true);
                        } else if (repairParameter != 0) {
                            ((BlockExponential) block).setRepairRate(repairParameter);
                            ((BlockExponential) block).setrBDLabelRepair(null);
                            ((BlockExponential) block).setIsMaintainabilityEdited(true);
                        }
                        // labelFail and failParameter never both apply: when a label was found,
                        // parsing threw before failParameter was assigned, so it is still 0 and
                        // the rate write below is skipped.
                        if (labelFail != null) {
                            ((BlockExponential) block).setrBDLabelFailure(labelFail);
                            ((BlockExponential) block).setIsReliabilityEdited(true);
                        }
                        if (failParameter != 0) {
                            ((BlockExponential) block).setFailureRate(failParameter);
                            ((BlockExponential) block).setrBDLabelFailure(null);
                            ((BlockExponential) block).setIsReliabilityEdited(true);
                        }

                        ((BlockExponential) block).setParameterType(InputParameter.RATES);
                    } else if ((selectedType == InputParameter.AVAILABILITY)
                            || (selectedType == InputParameter.RELIABILITY)) {
                        // The value was already checked before any parameter was written, so the
                        // check below does not normally reject it.
                        bexp.setParameterType(selectedType);
                        double value = getParameterValue();
                        if (Double.isNaN(value)) {
                            JOptionPane.showMessageDialog(this, "Value must be between 0 and 1",
                                    "Input error", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        // The checked value replaces both rates, which are zeroed so only the
                        // value describes the block.
                        bexp.setParameterValue(value);
                        bexp.setFailureRate(0);
                        bexp.setRepairRate(0);
                        bexp.setIsReliabilityEdited(true);
                    }
					
                    ((BlockExponential) block).setCost(priceParameter);
                    ((BlockExponential) block).setName(jTextFieldName.getText());
					
					// A typed parameter resets its stationary flag to true, so a transient setting
					// from an earlier submodel choice does not carry over.
					if (!failParameterSolved) {
                        ((BlockExponential) block).setSubModelFirstParamStationary(true);
                    }
                    if (!repairParameterSolved) {
                        ((BlockExponential) block).setSubModelSecondParamStationary(true);
                    }
					
                } else if (block instanceof BlockKOutOfN) {

                    // Same writes as the exponential case, aimed at the wrapped block, followed by
                    // the wrapper's own name, K and N.
                    bexp = (BlockExponential) ((BlockKOutOfN) block).getBlock();
                    if ((selectedType == InputParameter.RATES)
                            || (selectedType == InputParameter.TIME)) {


                        if (labelRepair != null) {
                            ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setrBDLabelRepair(labelRepair);
                            ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setIsMaintainabilityEdited(true);


                        } else if (repairParameter != 0) {
                            ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setRepairRate(repairParameter);
                            ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setrBDLabelRepair(null);
                            ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setIsMaintainabilityEdited(true);
                        }

                        if (labelFail != null) {
                            ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setrBDLabelFailure(labelFail);
                            ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setIsReliabilityEdited(true);
                        }
                        if (failParameter != 0) {
                            ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setFailureRate(failParameter);
                            ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setrBDLabelFailure(null);
                            ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setIsReliabilityEdited(true);
                        }
                        // Stored as RATES for the same reason as in the exponential case: times
                        // were already inverted into rates.
                        bexp.setParameterType(InputParameter.RATES);
                    } else if ((selectedType == InputParameter.AVAILABILITY)
                            || (selectedType == InputParameter.RELIABILITY)) {
                        bexp.setParameterType(selectedType);
                        double value = getParameterValue();
                        if (Double.isNaN(value)) {
                            JOptionPane.showMessageDialog(this, "Value must be between 0 and 1",
                                    "Input error", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        bexp.setParameterValue(value);
                        bexp.setFailureRate(0);
                        bexp.setRepairRate(0);
                        bexp.setIsReliabilityEdited(true);
                    }
                    ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setCost(priceParameter);
                    ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setName(jTextFieldName.getText());
                
                    if (!failParameterSolved) {
                        ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setSubModelFirstParamStationary(true);
                    }
                    if (!repairParameterSolved) {
                        ((BlockExponential) ((BlockKOutOfN) block).getBlock()).setSubModelSecondParamStationary(true);
                    }

                    ((BlockKOutOfN) block).setName(jTextFieldName.getText());
                    ((BlockKOutOfN) block).setK(Integer.parseInt(jTextFieldK.getText()));
                    ((BlockKOutOfN) block).setN(Integer.parseInt(jTextFieldN.getText()));
                }

            }


            // Redraws the graph view before closing so the edited values show at once.
            GraphViewRBD.paint();
            this.dispose();
        } catch (Exception e) {
            // Any unexpected exception, including an unparsable price, K or N or a wrapped block
            // that is not exponential, is reported; the parameter fields are blanked and the
            // dialog closed, while writes already made stay on the block.
            e.printStackTrace();
            JOptionPane.showMessageDialog(rootPane, "Invalid Parameter", "ERROR", JOptionPane.ERROR_MESSAGE);
            secondParameterTextField.setText("");
            firstParameterTextField.setText("");
            this.dispose();
        }

    }//GEN-LAST:event_jButtonOkActionPerformed

    /**
     * Closes without writing anything back to the block.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        this.dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Reshapes the form for the new type: every submodel control is first unticked and hidden,
     * then each case converts or zeroes the typed values and shows or hides the repair row. It
     * also runs when updateState selects a type inside the constructor, while selectedType is
     * still null, so no conversion happens then.
     */
    private void jComboBoxTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxTypeActionPerformed
        InputParameter newType = getParameterType();

        jLabelMetricText.setVisible(false);
        jLabelMetricText2.setVisible(false);
        jCheckBoxSubModel.setSelected(false);
        jCheckBoxSubModel2.setSelected(false);
        jComboBoxMetrics.setVisible(false);
        jComboBoxMetrics2.setVisible(false);
        firstParameterTextField.setEnabled(true);
        secondParameterTextField.setEnabled(true);

        jLabelSubModelAnalisysType.setVisible(false);
        jComboBoxSubAnalisysType.setVisible(false);

        jLabelSubModelAnalisysType2.setVisible(false);
        jComboBoxSubAnalisysType2.setVisible(false);

        // Both analysis types are offered again; Reliability narrows the list below.
        jComboBoxSubAnalisysType.removeAllItems();
        jComboBoxSubAnalisysType.addItem("Stationary");
        jComboBoxSubAnalisysType.addItem("Transient");

        // Switching between rates and times inverts the typed values; switching into availability
        // or reliability resets them to 0.
        switch (newType) {
            case RATES:       
                // Example: MTTF 200 and MTTR 4 become rates 0.005 and 0.25. Each field is
                // converted on its own, so when the second does not parse, such as a label name,
                // the first has already been inverted.
                if (selectedType == InputParameter.TIME) {
                    try {
                        double t = Double.parseDouble(firstParameterTextField.getText()) ;
                        firstParameterTextField.setText(1 / t + "");
                        t = Double.parseDouble(secondParameterTextField.getText());
                        secondParameterTextField.setText(1 / t + "");
                    } catch (NumberFormatException nexp) {
                    }

                }
                // The second box is enabled only when the CTMC has metrics; it is made visible in
                // any case.
                if (!(this.metricsFromSubmodel == null) && !(this.metricsFromSubmodel.isEmpty())) {
                    jCheckBoxSubModel2.setEnabled(true);
                }

                jCheckBoxSubModel2.setVisible(true);
                secondParameterTextField.setVisible(true);
                secondParameterLabel.setVisible(true);

                break;
            case TIME:          

                // Both fields are parsed before either is written, so a label name in either
                // leaves both unchanged. Example: rates 0.005 and 0.25 become 200.0 and 4.0.
                if (selectedType == InputParameter.RATES) {
                    try {
                        double r = Double.parseDouble(firstParameterTextField.getText()) ;
                        double t = Double.parseDouble(secondParameterTextField.getText());
                        secondParameterTextField.setText(1 / t + "");
                        firstParameterTextField.setText(1 / r + "");
                    } catch (NumberFormatException nexp) {
                    }

                }
                if (!(this.metricsFromSubmodel == null) && !(this.metricsFromSubmodel.isEmpty())) {
                    jCheckBoxSubModel2.setEnabled(true);
                }

                jCheckBoxSubModel2.setVisible(true);
                secondParameterTextField.setVisible(true);
                secondParameterLabel.setVisible(true);
                break;
            case AVAILABILITY:
                // One parameter only, so the repair row and second box are hidden, and both fields
                // restart at 0, a value that passes Ok's range check.
                secondParameterTextField.setVisible(false);
                secondParameterLabel.setVisible(false);
                secondParameterTextField.setText("0");
                firstParameterTextField.setText("0");

                jComboBoxSubAnalisysType.removeAllItems();
                jComboBoxSubAnalisysType.addItem("Stationary");
                jComboBoxSubAnalisysType.addItem("Transient");

                jCheckBoxSubModel.setVisible(true);
                jCheckBoxSubModel2.setVisible(false);
                break;
            case RELIABILITY:
                secondParameterTextField.setVisible(false);
                secondParameterLabel.setVisible(false);
                secondParameterTextField.setText("0");
                firstParameterTextField.setText("0");

                // Reliability offers only Transient, so Ok always stores the stationary flag as
                // false for a reliability metric.
                jComboBoxSubAnalisysType.removeAllItems();
                jComboBoxSubAnalisysType.addItem("Transient");

                jCheckBoxSubModel.setVisible(true);
                jCheckBoxSubModel2.setVisible(false);
                break;
        }

        // selectedType is updated only after the switch, which compared against the old type.
        // Labels come from firstPLabel and secondPLabel by getValue(); availability and
        // reliability get an empty repair label.
        selectedType = newType;
        firstParameterLabel.setText(firstPLabel[newType.getValue()]);
        secondParameterLabel.setText(secondPLabel[newType.getValue()]);


    }//GEN-LAST:event_jComboBoxTypeActionPerformed

    /**
     * Has no effect; the state combo is read only when Ok is pressed.
     */
    private void jComboBoxStateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxStateActionPerformed
    }//GEN-LAST:event_jComboBoxStateActionPerformed

    private void jComboBoxSubAnalisysTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxSubAnalisysTypeActionPerformed

    }//GEN-LAST:event_jComboBoxSubAnalisysTypeActionPerformed

    /**
     * Ticking the second box swaps the repair text field for a metric choice and shows its
     * analysis type, reset to position 0 (Stationary); unticking reverses this but keeps the
     * chosen metric selected.
     */
    private void jCheckBoxSubModel2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSubModel2ActionPerformed
        if (jCheckBoxSubModel2.isSelected()) {

            jComboBoxMetrics2.setVisible(true);
            jLabelMetricText2.setVisible(true);
            secondParameterTextField.setEnabled(false);

            jLabelSubModelAnalisysType2.setVisible(true);
            jComboBoxSubAnalisysType2.setVisible(true);
            jComboBoxSubAnalisysType2.setSelectedIndex(0);

        } else {

            jComboBoxMetrics2.setVisible(false);
            jLabelMetricText2.setVisible(false);
            secondParameterTextField.setEnabled(true);



            jLabelSubModelAnalisysType2.setVisible(false);
            jComboBoxSubAnalisysType2.setVisible(false);

        }
    }//GEN-LAST:event_jCheckBoxSubModel2ActionPerformed

    private void jTextFieldNActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextFieldNActionPerformed
    }//GEN-LAST:event_jTextFieldNActionPerformed

    private void jTextFieldKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextFieldKActionPerformed
    }//GEN-LAST:event_jTextFieldKActionPerformed

    /**
     * Ticking the first box swaps the first text field for a metric choice and shows its analysis
     * type reset to position 0, which for reliability is the single Transient item; unticking
     * re-enables the field.
     */
    private void jCheckBoxSubModelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSubModelActionPerformed
        if (jCheckBoxSubModel.isSelected()) {

            jComboBoxMetrics.setVisible(true);
            jLabelMetricText.setVisible(true);
            firstParameterTextField.setEnabled(false);

            jLabelSubModelAnalisysType.setVisible(true);
            jComboBoxSubAnalisysType.setVisible(true);
            jComboBoxSubAnalisysType.setSelectedIndex(0);

        } else {

            jComboBoxMetrics.setVisible(false);
            jLabelMetricText.setVisible(false);
            firstParameterTextField.setEnabled(true);

            jLabelSubModelAnalisysType.setVisible(false);
            jComboBoxSubAnalisysType.setVisible(false);
        }
    }//GEN-LAST:event_jCheckBoxSubModelActionPerformed

    private void jComboBoxSubAnalisysType2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxSubAnalisysType2ActionPerformed

    }//GEN-LAST:event_jComboBoxSubAnalisysType2ActionPerformed
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel firstParameterLabel;
    /**
     * Holds the failure rate, the MTTF, or the availability or reliability value depending on the
     * type, or a label name.
     */
    private javax.swing.JTextField firstParameterTextField;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JCheckBox jCheckBoxSubModel;
    private javax.swing.JCheckBox jCheckBoxSubModel2;
    private javax.swing.JComboBox<String> jComboBoxMetrics;
    private javax.swing.JComboBox<String> jComboBoxMetrics2;
    private javax.swing.JComboBox<String> jComboBoxState;
    private javax.swing.JComboBox<String> jComboBoxSubAnalisysType;
    private javax.swing.JComboBox<String> jComboBoxSubAnalisysType2;
    private javax.swing.JComboBox<String> jComboBoxType;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabelK;
    private javax.swing.JLabel jLabelMetricText;
    private javax.swing.JLabel jLabelMetricText2;
    private javax.swing.JLabel jLabelN;
    private javax.swing.JLabel jLabelRepair1;
    private javax.swing.JLabel jLabelRepair2;
    private javax.swing.JLabel jLabelSubModelAnalisysType;
    private javax.swing.JLabel jLabelSubModelAnalisysType2;
    private javax.swing.JLabel jLabelSubModelTime;
    private javax.swing.JLabel jLabelSubModelTime2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField jTextFieldK;
    private javax.swing.JTextField jTextFieldN;
    private javax.swing.JTextField jTextFieldName;
    private javax.swing.JTextField jTextFieldPrice;
    private javax.swing.JTextField jTextFieldRepair1;
    private javax.swing.JTextField jTextFieldTransientTime;
    private javax.swing.JTextField jTextFieldTransientTime2;
    private javax.swing.JLabel secondParameterLabel;
    /**
     * Holds the repair rate or MTTR, or a label name; hidden for availability and reliability.
     */
    private javax.swing.JTextField secondParameterTextField;

    /**
     * Maps type combo positions to parameter types; position i must equal that type's getValue(),
     * which updateState and the label arrays use as an index.
     */
    private final InputParameter[] parameters = {InputParameter.RATES, InputParameter.TIME,
                                                 InputParameter.AVAILABILITY,
                                                 InputParameter.RELIABILITY};

    /**
     * First-field label for each type, indexed by getValue().
     */
    private final String[] firstPLabel = {"Failure Rate", "MTTF", "Availability", "Reliability"};

    /**
     * Repair-field labels; empty for the one-parameter types, whose repair row is hidden.
     */
    private final String[] secondPLabel = {"Repair Rate", "MTTR", "", ""};

    /**
     * The selected position of jComboBoxType mapped through parameters; the combo's model always
     * has an item selected, starting at Rates.
     */
    private InputParameter getParameterType() {
        return parameters[jComboBoxType.getSelectedIndex()];
    }

    /**
     * Parses the first field as a probability in the closed range 0 to 1. Out-of-range or
     * unparsable text yields NaN, which callers test with Double.isNaN: "0.95" gives 0.95, "0" and
     * "1" pass, "1.2" and "abc" give NaN, and the text "NaN" parses to NaN and is rejected the
     * same way.
     */
    private double getParameterValue() {
        try {
            double d = Double.parseDouble(firstParameterTextField.getText());
            if (d < 0 || d > 1) {
                return Double.NaN;
            }
            return d;
        } catch (NumberFormatException nexp) {
        }
        return Double.NaN;
    }

    /**
     * Restores the submodel view from the block's stored metric list, using the slot layout Ok
     * writes: one entry is a failure metric, ["none", m] is a repair metric only, and any other
     * list is read as two metrics. Names are selected by value, so a name no longer in the combo
     * leaves its selection unchanged. A null or empty list changes nothing.
     */
    private void showComboBoxMetrics(BlockExponential bexp) {
		/* metrics from submodels */
        ArrayList<String> metrics = bexp.getMetricsFromSubModel();
        if (!(metrics == null) && !(metrics.isEmpty())) {
                // Failure metric only: the first box is ticked, the first field disabled and set
                // to 0.0, and the repair field stays editable.
                if (metrics.size() == 1) {
        	        jComboBoxMetrics.setVisible(true);
        	        jCheckBoxSubModel.setSelected(true);
        	        jComboBoxMetrics.setSelectedItem(metrics.get(0));
        	        jLabelMetricText.setVisible(true);
        	        jLabelSubModelAnalisysType.setVisible(true);
			secondParameterTextField.setEnabled(true);
			firstParameterTextField.setEnabled(false);
            firstParameterTextField.setText("0.0");
        	        jComboBoxSubAnalisysType.setVisible(true);
        	        // Index 0 is Stationary. "Transient" is selected by its text, because for
        	        // reliability jComboBoxSubAnalisysType holds only "Transient".
        	        if (bexp.isSubModelFirstParamStationary()) {
            		jComboBoxSubAnalisysType.setSelectedIndex(0);
            		// validate lays the dialog out again after the visibility changes above.
            		validate();
        	        } else {
        		jComboBoxSubAnalisysType.setSelectedItem("Transient");
        		validate();
        	        }
                }
                else if (metrics.get(0).equals("none") && metrics.size() == 2) {
        	        jComboBoxMetrics2.setVisible(true);
            		jComboBoxMetrics.setVisible(false);
            		jCheckBoxSubModel2.setVisible(true);
            		jCheckBoxSubModel2.setSelected(true);
            		jComboBoxMetrics2.setSelectedItem(metrics.get(1));
            		jLabelSubModelAnalisysType2.setVisible(true);
        	        jLabelMetricText2.setVisible(true);
        	        firstParameterTextField.setEnabled(true);
        	        secondParameterTextField.setEnabled(false);
        	        jComboBoxSubAnalisysType2.setVisible(true);
        	        if (bexp.isSubModelSecondParamStationary()) {
            		jComboBoxSubAnalisysType2.setSelectedIndex(0);

            		validate();
        	        } else {
	        		// Position 1 is Transient; this combo always holds both analysis items.
	        		jComboBoxSubAnalisysType2.setSelectedIndex(1);
        		    validate();
        	        }
                }
                 else {
                	// Two metrics: both boxes are ticked, both fields disabled, and each metric
                	// and its analysis type restored from the block's flags.
                	firstParameterTextField.setEnabled(false);
                	secondParameterTextField.setEnabled(false);
                    jCheckBoxSubModel.setSelected(true);
                    jCheckBoxSubModel2.setVisible(true);
                    jCheckBoxSubModel2.setSelected(true);
                    jComboBoxMetrics.setVisible(true);
                    jComboBoxMetrics.setSelectedItem(metrics.get(0));
                    jLabelMetricText.setVisible(true);
            	        jLabelSubModelAnalisysType.setVisible(true);
            	        jLabelSubModelAnalisysType2.setVisible(true);
            	        jComboBoxMetrics2.setVisible(true);
            	        jComboBoxMetrics2.setSelectedItem(metrics.get(1));
            	        jLabelMetricText2.setVisible(true);
            	        jComboBoxSubAnalisysType.setVisible(true);
            	        jComboBoxSubAnalisysType2.setVisible(true);
            	        if (bexp.isSubModelFirstParamStationary()) {
            		        jComboBoxSubAnalisysType.setSelectedIndex(0);
            		        validate();
            	        } else {
        		        jComboBoxSubAnalisysType.setSelectedIndex(1);
        		        validate();
            	        }

            	        if (bexp.isSubModelSecondParamStationary()) {
            		        jComboBoxSubAnalisysType2.setSelectedIndex(0);

            		        validate();
            	        } else {
        		        jComboBoxSubAnalisysType2.setSelectedIndex(1);
        		        validate();
            	        }
                }
         }
    }
}
