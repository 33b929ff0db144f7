/*
 * Shows a dialog for entering or editing the properties of one fault-tree event and writes the
 * result into a BlockParameters object. The new-event constructor starts from a fresh object. The
 * editing constructor adopts the caller's instance and fills the form from it. The input type
 * combo swaps the placeholder panel between a distribution panel (JPanelBlockParametersFT) and a
 * metric panel (JPanelInputParamFT). OK runs getBlockParametersUpdated, which validates the form
 * and copies it into blockParameters, then sets the confirmation flag and closes. After the dialog
 * closes, callers read getBlockParameters and isUpdateConfirmed; two static helpers look up or
 * remove labels in the project's shared label list.
 */
package org.obnotec.tools.faulttree.rbd.gui;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.faulttree.rbd.blocks.BlockParameters;
import org.obnotec.tools.rbd.blocks.BlockState;
import org.obnotec.tools.faulttree.rbd.blocks.InputParameter;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabel;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 * Window to define a Event in the FaultTree
 *
 */
public class JDialogBlockParametersFT extends JDialogBase {
    /**
     * The object the dialog writes into. The new-event constructor creates a fresh one; in the
     * editing constructor loadParameters adopts the caller's own instance, so OK changes that
     * instance in place.
     */
    private BlockParameters blockParameters;

    /**
     * Distribution panel for non-metric input types. A new instance replaces it each time such a
     * type is selected, so values typed into the previous panel are not kept.
     */
    private JPanelBlockParametersFT panelParameters;
    /**
     * Metric panel for availability and reliability. It stays null until the editing constructor
     * or the input type combo builds one.
     */
    private JPanelInputParamFT panelMetric;

    private JButton jButtonCancel;
    private JButton jButtonInsert;
    private JComboBox jComboBoxInputType;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabelK;
    private JLabel jLabelN;
    private JLabel jLabelPrice;
    private JPanel jPanelParameters;
    private JScrollPane jScrollPane2;
    private JTextArea jTextAreaDescription;
    private JTextField jTextEventName;
    private JTextField jTextFieldPrice;
    private JComboBox jcomboBlockState;
    private JLabel jlabelDescription;
    private JSpinner jspinNumberOfBlocks;
    private JSpinner jspinValueK;
    private JSpinner jspinValueN;
    
    /**
     * Set only when OK passes validation; Cancel and closing the window leave it false.
     */
    private boolean updatedConfirmed;

    /**
     * @param parent
     * @param modal
     * @param isKooN Flag to indicate if the block is K-out-of-N or not
     * @param name The name of the Event
     */
    public JDialogBlockParametersFT(java.awt.Frame parent, boolean modal, boolean isKooN, String name) {
        // Needs a non-null name, because the name is upper-cased for the title. The time
        // distribution panel is installed before the BlockParameters object exists, and the count,
        // K and N spinners stay hidden.
        super(parent, modal);

        // Created before initComponents so that setPanelRVG, once the placeholder exists, can
        // place it.
        panelParameters = new JPanelBlockParametersFT(InputParameter.TIME);

        initComponents();

        setPanelRVG();
        blockParameters = new BlockParameters(isKooN);
        setTitle("Event " + name.toUpperCase() + " - Properties");
        jspinNumberOfBlocks.setVisible(false);

        // Hidden spinners are still read on OK. For a K-out-of-N block, K and N are taken as they
        // stand, which is 1 each because nothing in this dialog changes them.
        jspinValueK.setVisible(false);
        jLabelK.setVisible(false);
        jspinValueN.setVisible(false);
        jLabelN.setVisible(false);

    }

    /**
     * Constructs a JDialogBlockParametersFT containing an existed BlockParameters(i.e. for updating)
     *
     * @param parent
     * @param modal
     * @param bParameters
     */
    public JDialogBlockParametersFT(java.awt.Frame parent, boolean modal, BlockParameters bParameters) {
        // Editing mode: the form and the middle panel are filled from bParameters, and OK later
        // writes back into that same object.
        super(parent, modal);

        panelParameters = new JPanelBlockParametersFT(bParameters);
        initComponents();
        // Selecting an item fires the combo's action listener even when set from code. That
        // listener swaps in a default panel (a metric panel reading "0.0", or a fresh distribution
        // panel), so the branch below rebuilds the panel from bParameters afterwards.
        jComboBoxInputType.setSelectedItem(bParameters.getParameterType());
        jTextFieldPrice.setText(String.valueOf(bParameters.getRetailPrice()));

        if (bParameters.getParameterType().equals(InputParameter.AVAILABILITY) ||
                bParameters.getParameterType().equals(InputParameter.RELIABILITY)) {
            // A stored metric takes precedence; otherwise the panel is seeded with the numeric
            // failure rate as text.
            if (bParameters.getFailureMarkovMetric() != null) {
                panelMetric = new JPanelInputParamFT(bParameters.getParameterType().toString(), bParameters.getFailureMarkovMetric());
            } else {
                panelMetric = new JPanelInputParamFT(bParameters.getParameterType().toString(), String.valueOf(bParameters.getFailureRate()));
            }
            setPanelMetric();
        } else {
            // Rebuilt because the listener fired by setSelectedItem replaced the panel made at the
            // top with a default one.
            panelParameters = new JPanelBlockParametersFT(bParameters);
            setPanelRVG();
        }

        // loadParameters puts getName into the name field, but the lines below overwrite it with
        // the event name, or with an empty text when that is null.
        loadParameters(bParameters);
        setTitle("Event " + bParameters.getName().toUpperCase() + " - Properties");
        jspinNumberOfBlocks.setVisible(false);

        jTextEventName.setText((bParameters.getEventName() != null) ? bParameters.getEventName() : "");
        jTextAreaDescription.setText((bParameters.getDescription() != null) ? bParameters.getDescription() : "");
        // Moves the caret to the start so a long description shows its beginning.
        jTextAreaDescription.setCaretPosition(0);

        jspinValueK.setVisible(false);
        jLabelK.setVisible(false);
        jspinValueN.setVisible(false);
        jLabelN.setVisible(false);
    }

    /**
     * Builds every widget, wires each listener to its handler method and lays everything out with
     * GroupLayout; pack sizes the dialog. Both constructors call it before touching any of these
     * fields.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jButtonCancel = new JButton();
        jButtonInsert = new JButton();
        jlabelDescription = new JLabel();
        jspinNumberOfBlocks = new JSpinner();
        jPanelParameters = new JPanel();
        jTextEventName = new JTextField();
        jComboBoxInputType = new JComboBox<InputParameter>();
        jcomboBlockState = new JComboBox<BlockState>();
        jLabel2 = new JLabel();
        jLabelPrice = new JLabel();
        jTextFieldPrice = new JTextField();
        jLabelK = new JLabel();
        jspinValueK = new JSpinner();
        jLabelN = new JLabel();
        jspinValueN = new JSpinner();
        jLabel5 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTextAreaDescription = new JTextArea();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Insert Block");
        setMinimumSize(new Dimension(393, 585));
        setPreferredSize(new Dimension(500, 650));

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonInsert.setText("OK");
        jButtonInsert.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonInsertActionPerformed(evt);
            }
        });

        jlabelDescription.setHorizontalAlignment(SwingConstants.RIGHT);
        jlabelDescription.setText("Event Name:");

        // The count, K and N spinners share this model shape: they start at 1, with a minimum of
        // 1, no maximum and a step of 1.
        jspinNumberOfBlocks.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jspinNumberOfBlocks.setValue(1);

        // jPanelParameters is an empty placeholder, 329 high by default, whose content setPanelRVG
        // and setPanelMetric replace.
        GroupLayout jPanelParametersLayout = new GroupLayout(jPanelParameters);
        jPanelParameters.setLayout(jPanelParametersLayout);
        jPanelParametersLayout.setHorizontalGroup(
                jPanelParametersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelParametersLayout.setVerticalGroup(
                jPanelParametersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 329, Short.MAX_VALUE)
        );

        // Index 1 is selected before the listener is attached, so no event fires here; the
        // constructors install the matching panel themselves.
        jComboBoxInputType.setModel(new DefaultComboBoxModel<InputParameter>(InputParameter.values()));
        jComboBoxInputType.setSelectedIndex(1);
        jComboBoxInputType.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jComboBoxInputTypeActionPerformed(evt);
            }
        });

        // Only Default and Failed are offered. loadParameters selects by the state's getValue used
        // as an index, so stored states must map to 0 or 1.
        jcomboBlockState.setModel(new DefaultComboBoxModel<BlockState>(new BlockState[]{BlockState.Default, BlockState.Failed}));
        jcomboBlockState.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jcomboBlockStateActionPerformed(evt);
            }
        });

        jLabel2.setText("State:");

        jLabelPrice.setText("Price ($):");

        // Default price; OK parses this text with Double.valueOf.
        jTextFieldPrice.setText("0.00");
        jTextFieldPrice.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jTextFieldPriceActionPerformed(evt);
            }
        });
        jTextFieldPrice.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent evt) {
                jTextFieldPriceKeyReleased(evt);
            }
        });

        jLabelK.setText("K:");

        jspinValueK.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jspinValueK.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                jspinValueKStateChanged(evt);
            }
        });

        jLabelN.setText("N:");

        jspinValueN.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        jspinValueN.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                jspinValueNStateChanged(evt);
            }
        });

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Description:");

        jTextAreaDescription.setColumns(20);
        jTextAreaDescription.setLineWrap(true);
        jTextAreaDescription.setRows(5);
        jTextAreaDescription.setWrapStyleWord(true);
        jScrollPane2.setViewportView(jTextAreaDescription);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jPanelParameters, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addComponent(jlabelDescription, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTextEventName)
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jButtonInsert, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelPrice)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldPrice, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                .addGap(30, 30, 30)
                .addComponent(jspinNumberOfBlocks, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 53, Short.MAX_VALUE)
                .addComponent(jLabelK)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jspinValueK, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelN)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jspinValueN, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(12, 12, 12))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jComboBoxInputType, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jcomboBlockState, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jlabelDescription)
                .addComponent(jTextEventName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jComboBoxInputType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jcomboBlockState, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelParameters, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jTextFieldPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelPrice)
                .addComponent(jLabelN)
                .addComponent(jspinValueN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelK)
                .addComponent(jspinValueK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jspinNumberOfBlocks, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonCancel)
                .addComponent(jButtonInsert))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Clears the updated flag and closes without setting updatedConfirmed.
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {
        onCancel();
        dispose();
    }

    /**
     * Marks the edited parameters as not updated.
     */
    @Override
    public void onCancel() {
        blockParameters.setUpdated(false);
    }

    private void updateBlockParameters() throws Exception {
        getBlockParametersUpdated();

    }

    /**
     * Validates the form and copies it into blockParameters, throwing an Exception whose message
     * the OK handler shows. The price is checked first, then the input-type branch, then the
     * common fields; anything written before a failure stays written.
     */
    public BlockParameters getBlockParametersUpdated() throws Exception {
        // Validates price: must be a valid number
        try {
            // Validates price: can't be negative
            if (Double.valueOf(jTextFieldPrice.getText()) < 0) {
                throw new Exception("Price must be a non-negative value.");
            }
        } catch (Exception e) {
            throw new Exception("Price is not valid.");
        }
        boolean updateRVGParameters = false;
        boolean setFailureParam = false;
        boolean setRepairParam = false;
        // Metric types take the rate from the metric panel and get two exponential generators,
        // each with a mean delay of 1e-16, tagged with the selected type.
        if (jComboBoxInputType.getSelectedItem().equals(InputParameter.AVAILABILITY) ||
                jComboBoxInputType.getSelectedItem().equals(InputParameter.RELIABILITY)) {

            updateMetricValues();

            RandomVariateGenerator failureRVG = RandomVariateFactory.getRandomVariate("Exponential");
            failureRVG.getAttributes().put("Mean delay", new DefaulRandomParameterProvider(1e-16));
            RandomVariateGenerator repairRVG = RandomVariateFactory.getRandomVariate("Exponential");
            repairRVG.getAttributes().put("Mean delay", new DefaulRandomParameterProvider(1e-16));
            InputParameter inputParameter = InputParameter.AVAILABILITY;
            if (jComboBoxInputType.getSelectedItem().equals(InputParameter.RELIABILITY)) {
                inputParameter = InputParameter.RELIABILITY;
            }
            blockParameters.setFailureRVGenerator(failureRVG, inputParameter);
            blockParameters.setRepairRVGenerator(repairRVG, inputParameter);
        } else {
            // A non-null failure metric is detected by calling toString on it. A null one throws
            // NullPointerException, and only then is the failure distribution checked.
            try {
                panelParameters.getFailureMarkovMetric().toString();

            } catch (NullPointerException npe) {
                try {
                    // The distribution is checked by drawing one value and installing it into a
                    // throwaway BlockParameters, so a failing draw or setter raises before the
                    // real object receives it. The real install happens at the end through
                    // setFailureParam. On failure the block count is set to 0 and the error is
                    // reported.
                    panelParameters.getFailureParam().generateRandomNumber();
                    new BlockParameters(false).setFailureRVGenerator(panelParameters.getFailureParam(), blockParameters.getParameterType());
                    setFailureParam = true;
                } catch (Exception ex) {
                    blockParameters.setNumberBlocks(0);
                    throw new Exception("Failure parameter is not valid.");
                }

            }

            // Same null-metric test and distribution check for the repair side, with the deferred
            // install flagged by setRepairParam.
            try {
                panelParameters.getRepairMarkovMetric().toString();
            } catch (NullPointerException npe) {
                try {
                    panelParameters.getRepairParam().generateRandomNumber();
                    new BlockParameters(false).setRepairRVGenerator(panelParameters.getRepairParam(), blockParameters.getParameterType());
                    setRepairParam = true;
                } catch (Exception ex) {
                    blockParameters.setNumberBlocks(0);
                    throw new Exception("Repair parameter is not valid.");
                }
            }
            // Defers copying metrics and labels until the parameter type has been written below.
            updateRVGParameters = true;
        }
        // The updated flag is true only when the confirm button reads "Update"; loadParameters
        // sets its text to "OK".
        blockParameters.setUpdated((jButtonInsert.getText().equals("Update")) ? true : false);
        // Reads the hidden count spinner, which keeps its initial value of 1.
        blockParameters.setNumberBlocks((Integer)jspinNumberOfBlocks.getValue());
        blockParameters.setEventName(jTextEventName.getText());
        // Line breaks are removed without a space: "first\nsecond" is stored as "firstsecond".
        blockParameters.setDescription(jTextAreaDescription.getText().replaceAll("\r\n|\r|\n", ""));
        blockParameters.setState((BlockState) jcomboBlockState.getSelectedItem());
        blockParameters.setRetailPrice(Double.valueOf(jTextFieldPrice.getText()));
        // The type is written before the deferred steps below, so they receive the newly chosen
        // type rather than the one the object held.
        blockParameters.setParameterType((InputParameter) jComboBoxInputType.getSelectedItem());

        // K and N are stored only for K-out-of-N blocks; the spinner listeners keep N at least K.
        if (blockParameters.isKOutOfN()) {
            blockParameters.setK((Integer) jspinValueK.getValue());
            blockParameters.setN((Integer) jspinValueN.getValue());
        }
        if (updateRVGParameters) {
            updateRVGParameters(blockParameters.getParameterType());
        }
        // Deferred installs of the generators whose draw succeeded above.
        if (setFailureParam) {
            blockParameters.setFailureRVGenerator(panelParameters.getFailureParam(), blockParameters.getParameterType());
        }
        if (setRepairParam) {
            blockParameters.setRepairRVGenerator(panelParameters.getRepairParam(), blockParameters.getParameterType());
        }
        return blockParameters;

    }

    /**
     * On success, marks the update as confirmed and closes. On any Exception it shows the message
     * and leaves the dialog open for correction.
     */
    private void jButtonInsertActionPerformed(ActionEvent evt) {
        try {
            updateBlockParameters();
            updatedConfirmed = true;
            dispose();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Keeps N at least K. For example, with K = 4, lowering N to 3 snaps it back to 4. When N
     * equals K, the same value is set again, which the spinner model does not report as a change,
     * so no loop starts.
     */
    private void jspinValueNStateChanged(ChangeEvent evt) {
        if ((Integer) jspinValueN.getValue() <= (Integer) jspinValueK.getValue()) {
            jspinValueN.setValue(((Integer) jspinValueK.getValue()));
        }
    }

    /**
     * Raising K above N drags N along: with K = 5 and N = 4, N becomes 5. That set fires the N
     * listener, which finds N equal to K and sets the same value without further events.
     */
    private void jspinValueKStateChanged(ChangeEvent evt) {
        if ((Integer) jspinValueN.getValue() < (Integer) jspinValueK.getValue()) {
            jspinValueN.setValue(((Integer) jspinValueK.getValue()));
        }
    }

    /**
     * Entries above index 1 get a metric panel seeded with "0.0". The first two get a distribution
     * panel for the enum constant whose name equals the item's text in upper case, so valueOf
     * throws if those differ. Either way a new panel replaces the old one and discards what was
     * typed into it.
     */
    private void jComboBoxInputTypeActionPerformed(ActionEvent evt) {
        if (jComboBoxInputType.getSelectedIndex() > 1) {
            panelMetric = new JPanelInputParamFT(jComboBoxInputType.getSelectedItem().toString(), "0.0");
            setPanelMetric();
        } else {
            panelParameters = new JPanelBlockParametersFT(InputParameter.valueOf(jComboBoxInputType.getSelectedItem().toString().toUpperCase()));
            setPanelRVG();
        }
    }

    private void jcomboBlockStateActionPerformed(ActionEvent evt) {
    }

    private void jTextFieldPriceActionPerformed(ActionEvent evt) {
    }

    private void jTextFieldPriceKeyReleased(KeyEvent evt) {

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Stand-alone launcher. It applies Nimbus when installed, logging any failure and
            // keeping the current look and feel. It then shows a new non-K-out-of-N dialog with an
            // empty name, and closing that dialog ends the JVM.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(JDialogBlockParametersFT.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(JDialogBlockParametersFT.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(JDialogBlockParametersFT.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(JDialogBlockParametersFT.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                JDialogBlockParametersFT dialog = new JDialogBlockParametersFT(new JFrame(), true, false, "");
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Returns the same instance the dialog edits; isUpdateConfirmed tells whether OK completed.
     */
    public BlockParameters getBlockParameters() {
        return blockParameters;
    }

    /**
     * Adopts bParameters as the edited object, fills the name, price and state fields, and labels
     * the confirm button "OK".
     */
    private void loadParameters(BlockParameters bParameters) {
        blockParameters = bParameters;

        jTextEventName.setText(bParameters.getName());
        jTextFieldPrice.setText(String.valueOf(bParameters.getRetailPrice()));
        jcomboBlockState.setSelectedIndex(bParameters.getState().getValue());
        jspinNumberOfBlocks.setVisible(false);
        jButtonInsert.setText("OK");

    }

    /**
     * Insert the panel with RVG fields in the dialog
     */
    private void setPanelRVG() {
        // Called after each new distribution panel is built, so the placeholder shows whichever
        // panel was installed last.
        Util.refreshScreen(panelParameters, jPanelParameters);
    }

    /**
     * Insert the panel with Markov metrics fields in the dialog
     */
    private void setPanelMetric() {
        Util.refreshScreen(panelMetric, jPanelParameters);
    }

    /**
     * Updates BlockParameters's default values with the values constructed for the distributions selected
     */
    private void updateRVGParameters(InputParameter parameterType) {
        // Copies the metrics and labels from the distribution panel. For exponential blocks it
        // calls setExponentialValues; any error there is only shown and logged, so OK still closes
        // the dialog. For other blocks the type is written again.
        blockParameters.setFailureMarkovMetric(panelParameters.getFailureMarkovMetric());
        blockParameters.setRepairMarkovMetric(panelParameters.getRepairMarkovMetric());

        blockParameters.setFailureLabel(panelParameters.getFailureFTLabel());
        blockParameters.setRepairLabel(panelParameters.getRepairFTLabel());

        if (blockParameters.isExponential()) {
            try {
                blockParameters.setExponentialValues();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                java.util.logging.Logger.getLogger(JDialogBlockParametersFT.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
        } else {
            blockParameters.setParameterType(parameterType);
        }
    }

    /**
     * Updates the failure rate of the Event
     */
    private void updateMetricValues() {
        // Stores the panel's metric, then the rate from getValue. If reading the value throws,
        // setFailureRate is skipped, the exception is swallowed and the metric is stored again, so
        // the rate keeps its earlier value.
        blockParameters.setFailureMarkovMetric(panelMetric.getFTMarkovMetric());
        try {
            blockParameters.setFailureRate(panelMetric.getValue());
        } catch (Exception e) {
            blockParameters.setFailureMarkovMetric(panelMetric.getFTMarkovMetric());
        }
    }

    /**
     * Removes the first label equal to a probe FTLabel(labelName, 0.0) from the project's shared
     * label list, reached through the JFrameDesdacTool singleton. Matching depends on FTLabel's
     * equals, and a name that is not found changes nothing.
     */
    public static void removeLabel(String labelName) {
        java.util.ArrayList<FTLabel> labels = JFrameDesdacTool.getInstance().getProjectDesdac().getAppFT().getLabelSet().getLabels();
        int index = labels.indexOf(new FTLabel(labelName, 0.0));
        if (index >= 0) {
            labels.remove(index);
        }
    }

    /**
     * Same lookup as removeLabel; returns the stored label, or null when none matches.
     */
    public static FTLabel getLabel(String labelName) {
        java.util.ArrayList<FTLabel> labels = JFrameDesdacTool.getInstance().getProjectDesdac().getAppFT().getLabelSet().getLabels();
        int index = labels.indexOf(new FTLabel(labelName, 0.0));
        if (index >= 0) {
            return labels.get(index);
        } else {
            return null;
        }
    }

    /**
     * True only after OK has passed validation in this dialog.
     */
    public boolean isUpdateConfirmed() {
        return updatedConfirmed;
    }
}
