/*
 * Swing panel that collects the settings of a transient analysis of a continuous-time Markov
 * chain, shows progress while a computation runs, and prints the state probabilities, metrics,
 * mean time to absorption and absorption probability it is handed. One of two constructors fixes
 * the mode: the CTMC one clones the chain and builds initial state probabilities, while the SPN
 * one hides the initial-state button and takes its matrix through setMatrix or
 * initializeGenericMatrix. Time, internal step and precision text is checked by the isXValid
 * methods, each keeping the last accepted text as a fallback. The Run and Close handlers here are
 * empty; the widgets, the progress listener and the print methods are reached through the public
 * getters and methods.
 */
package org.obnotec.tools.ctmc.gui;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.Color;
import java.awt.Cursor;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.ctmc.numeric.TransientParameters;
import org.obnotec.tools.spn.FileHandler;
import org.obnotec.tools.spn.NumericMethod;

/**
 * Panel to show the interface and to perform a transient analysis in the CTMC case
 *
 */
@SuppressWarnings("serial")
public class JPanelTransientAnalysis extends javax.swing.JPanel {

    // CONTROLLER VARIABLES
    private MercuryFacade _facade = MercuryFacade.getInstance();
    // JFRAME
    private JFrameDesdacTool frameParent;
    // INITIAL STATE PROBABILITIES
    protected LinkedHashMap<String, Double> initialStateProbs;
    /**
     * Chain used by this panel. In CTMC mode it is a clone of the constructor argument, and in SPN
     * mode it is null unless setCTMC is called. printTransientAnalysisResults updates its metric
     * values, and it is handed to the initial-states dialog.
     */
    private CTMC ctmc;
    // AUXILIAR
    private String time, internalStep, error;
    private boolean running;
    // VARIABLE TRANSIENT
    private GenericMatrix _matrix;
    /**
     * Target of saveFile. It is null until the first save, which derives it from the project file
     * path, so every later save writes to that same file.
     */
    private File matrixFile;
    // FLAG IF ITS IS CTMC or SPN
    private boolean isCTMC = false;
    /**
     * Set only by the SPN constructor, as isCTMC is set only by the CTMC constructor, so exactly
     * one of the two flags is true. When isSPN is true, printTransientAnalysisResults skips its
     * metric block.
     */
    private boolean isSPN = false;
    private File _file;
    // NUMERIC PARAMETERS
    private NumericMethod _numericMethod;
    private TransientParameters _parameters;
    private boolean improveStepSize;
    /**
     * Number of states that generateNewInitialStateProbs uses outside CTMC mode. The CTMC
     * constructor sets it from the chain's space list; otherwise it changes only through
     * setStateSpaceSize.
     */
    private int stateSpaceSize;
    // PRINT CURVE ANALYSIS OR POINT ANALYSIS
    private boolean curveAnalysis = false;
    //FILE IO
    private FileHandler fileHandler;

    /**
     * Creates new form JPanelTransientAnalysis when is CTMC
     *
     * @param parent Parent frame of this class
     * @param modal not used by this panel
     * @param ctmc CTMC
     */
    public JPanelTransientAnalysis(java.awt.Frame parent, boolean modal, CTMC ctmc) {

        // Must run first, because the lines below read the default texts of the time, step and
        // precision fields and touch widgets that initComponents creates.
        initComponents();

        // Set before generateNewInitialStateProbs is called further down, because that method
        // branches on this flag to take the chain's own probability map.
        isCTMC = true;

        // The matrix is read from the caller's chain, not from the clone made below, and setMatrix
        // or initializeGenericMatrix can replace it later.
        this._matrix = ctmc.getMarkovChainMatrix();

        // CAST THE OBJECT TO THE JFRAME
        if (parent instanceof JFrameDesdacTool) {
            // When the parent is any other Frame, frameParent stays null. saveFile and
            // printTransientAnalysisResults reach the project through it, so they need a
            // JFrameDesdacTool parent.
            this.frameParent = (JFrameDesdacTool) parent;
        }
        jSaveMatrixCheckBox.setVisible(true);
        jSaveMatrixCheckBox.setEnabled(true);

        try {
            // The panel keeps its own clone, so changes made through this.ctmc, such as metric
            // updates, go to the clone and not to the argument. If cloning throws, only the stack
            // trace is printed.
            this.ctmc = ctmc.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }

        // The defaults "100", "0.1" and "0.0000001" become the last accepted values. isTimeValid
        // and isErrorValid restore these when a later entry fails to parse.
        this.time = jTextFieldTime.getText();
        this.internalStep = jTextFieldInternalStep.getText();
        this.error = jTextFieldError.getText();

        // Must come before the next call, since outside CTMC mode the generated map has one entry
        // per state counted here.
        this.stateSpaceSize = this.ctmc.getSpaces().size();
        this.initialStateProbs = this.generateNewInitialStateProbs();

        // The CTMC size label and field are hidden in CTMC mode; the SPN constructor keeps them
        // shown but read-only.
        this.jLabel5.setVisible(false);
        this.jTextFieldStateSpace.setVisible(false);
        jTextAreaResult.setBackground(Color.white);
    }

    /**
     * Creates new form JPanelTransientAnalysis when is SPN
     *
     * @param parent Parent frame of this class
     * @param modal not used by this panel
     */
    public JPanelTransientAnalysis(java.awt.Frame parent, boolean modal) {

        initComponents();

        // No chain is held in this mode: ctmc and initialStateProbs stay null and stateSpaceSize
        // stays zero until they are set. getMatrixFromInitialStateProbs therefore needs a map
        // assigned first.
        isSPN = true;

        // CAST THE OBJECT TO THE JFRAME
        if (parent instanceof JFrameDesdacTool) {
            this.frameParent = (JFrameDesdacTool) parent;
        }

        // Unlike the CTMC constructor, this one does not call setEnabled, so the box keeps the
        // default enabled state of a new JCheckBox.
        jSaveMatrixCheckBox.setVisible(true);

        this.time = jTextFieldTime.getText();
        this.internalStep = jTextFieldInternalStep.getText();
        this.error = jTextFieldError.getText();
        // Read-only, so the field only shows text put there through getjTextFieldStateSpace and
        // the user cannot edit it.
        this.jTextFieldStateSpace.setEditable(false);
        this.jButton3.setVisible(false); // hide button for setting init state prob
        jTextAreaResult.setBackground(Color.white);
    }

    /**
     * IN THIS METHOD WE INITIALIZE THE MATRIX OBTAIN FROM THE STATE TRANSITION DIAGRAM
     */
    public void initializeGenericMatrix(GenericMatrix matrix) {
        // Same effect as setMatrix; this is the matrix that saveFile writes out row by row.
        this._matrix = matrix;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed"
    // desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Five groups are created, but only buttonGroup1 receives buttons: the Point and Curve
        // radio buttons.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();
        buttonGroup5 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jComboBoxMethod = new javax.swing.JComboBox<>();
        jButtonRun = new javax.swing.JButton();
        jButtonClose = new javax.swing.JButton();
        jPanelAnalisys = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jTextFieldTime = new javax.swing.JTextField();
        jTextFieldInternalStep = new javax.swing.JTextField();
        jTextFieldError = new javax.swing.JTextField();
        jButton3 = new javax.swing.JButton();
        jRadioButton1 = new javax.swing.JRadioButton();
        jSeparator2 = new javax.swing.JSeparator();
        jLabel9 = new javax.swing.JLabel();
        jRadioButton2 = new javax.swing.JRadioButton();
        jPanel3 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jTextFieldCurrentTime = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jTextFieldNOfIterations = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextAreaResult = new javax.swing.JTextArea();
        jTextFieldStateSpace = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jSaveMatrixCheckBox = new javax.swing.JCheckBox();
        jMttaCheckBox = new javax.swing.JCheckBox();
        jAbsorptionCheckBox = new javax.swing.JCheckBox();

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Transient Analysis"));

        jLabel1.setText("Method:");

        // The item text matters, because both combo box handlers compare the selected item with
        // the literal "Uniformization" to decide whether the iteration count is shown.
        jComboBoxMethod.setModel(new javax.swing.DefaultComboBoxModel<>(
                new String[]{"Uniformization", "Runge-Kutta(4th order)"}));
        // Two listeners react to selection. A mouse click can only hide the iteration label and
        // field, while the action listener both shows and hides them.
        jComboBoxMethod.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jComboBoxMethodMouseClicked(evt);
            }
        });
        jComboBoxMethod.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxMethodActionPerformed(evt);
            }
        });
        jComboBoxMethod.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jComboBoxMethodPropertyChange(evt);
            }
        });

        jButtonRun.setText("Run");
        jButtonRun.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRunActionPerformed(evt);
            }
        });

        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Options"));

        jLabel2.setText("Time:");

        jLabel3.setText("Internal Step:");

        jLabel4.setText("Precision:");

        // Each constructor also copies this 100 into the time field, where it serves as the first
        // fallback for isTimeValid.
        jTextFieldTime.setText("100");
        jTextFieldTime.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldTimeActionPerformed(evt);
            }
        });
        jTextFieldTime.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldTimeFocusLost(evt);
            }
        });
        jTextFieldTime.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jTextFieldTimePropertyChange(evt);
            }
        });
        jTextFieldTime.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jTextFieldTimeKeyTyped(evt);
            }

            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTimeKeyReleased(evt);
            }
        });

        // When the internal step is rejected, isInternalStepValid writes back this same literal
        // "0.1" rather than the last accepted value.
        jTextFieldInternalStep.setText("0.1");
        jTextFieldInternalStep.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldInternalStepFocusLost(evt);
            }
        });

        // Initial precision of one ten-millionth, which passes the power-of-ten test in
        // isDividedByMultipleOfTen.
        jTextFieldError.setText("0.0000001");
        jTextFieldError.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldErrorFocusLost(evt);
            }
        });

        jButton3.setText("Set Initial State Probability");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // The group makes Point and Curve mutually exclusive. Point starts selected, matching
        // curveAnalysis starting as false.
        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setSelected(true);
        jRadioButton1.setText("Point");
        jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });

        jLabel9.setText("Output:");

        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setText("Curve");
        jRadioButton2.setToolTipText("");
        jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton2ActionPerformed(evt);
            }
        });

        // Options box layout: time and precision fields on the left, internal step and the
        // initial-state button on the right, a separator between rows, and the Output row with the
        // two radio buttons at the bottom.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        jPanel2Layout.createSequentialGroup().addContainerGap()
                        .addGroup(
                                jPanel2Layout
                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jSeparator1)
                                .addGroup(
                                        jPanel2Layout
                                        .createSequentialGroup()
                                        .addGroup(
                                                jPanel2Layout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.LEADING)
                                                .addGroup(
                                                        jPanel2Layout.createSequentialGroup().addComponent(jLabel2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(jTextFieldTime,
                                                                GroupLayout.PREFERRED_SIZE, 143,
                                                                GroupLayout.PREFERRED_SIZE))
                                                .addGroup(
                                                        jPanel2Layout.createSequentialGroup().addComponent(jLabel4)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(jTextFieldError,
                                                                GroupLayout.PREFERRED_SIZE, 123,
                                                                GroupLayout.PREFERRED_SIZE)))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                        .addGroup(
                                                jPanel2Layout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.TRAILING)
                                                .addGroup(
                                                        jPanel2Layout
                                                        .createSequentialGroup()
                                                        .addComponent(jLabel3)
                                                        .addPreferredGap(
                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(jTextFieldInternalStep,
                                                                GroupLayout.PREFERRED_SIZE, 123,
                                                                GroupLayout.PREFERRED_SIZE))
                                                .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 193,
                                                        GroupLayout.PREFERRED_SIZE)))
                        .addComponent(jSeparator2)).addContainerGap())
                .addGroup(
                        jPanel2Layout.createSequentialGroup().addGap(14, 14, 14).addComponent(jLabel9).addGap(18, 18, 18)
                        .addComponent(jRadioButton1).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButton2).addContainerGap(-1, Short.MAX_VALUE)));
        jPanel2Layout
        .setVerticalGroup(jPanel2Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        jPanel2Layout.createSequentialGroup().addContainerGap()
                        .addGroup(
                                jPanel2Layout
                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(
                                        GroupLayout.Alignment.TRAILING,
                                        jPanel2Layout
                                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jTextFieldInternalStep,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3))
                                .addGroup(
                                        GroupLayout.Alignment.TRAILING,
                                        jPanel2Layout
                                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(jTextFieldTime, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(18, 18, 18)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10,
                                GroupLayout.PREFERRED_SIZE)
                        .addGap(14, 14, 14)
                        .addGroup(
                                jPanel2Layout
                                .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel4)
                                .addComponent(jTextFieldError, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton3))
                        .addGap(9, 9, 9)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                                jPanel2Layout
                                .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jRadioButton1).addComponent(jLabel9)
                                .addComponent(jRadioButton2))
                        .addContainerGap(-1, Short.MAX_VALUE)));

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Analysis"));

        jLabel6.setText("Current Time:");

        jTextFieldCurrentTime.setText("0");
        // The current time and iteration fields are disabled so the user cannot type in them. They
        // are written only by setCurrentTime, setNOfIterations and the progress listener.
        jTextFieldCurrentTime.setEnabled(false);

        jLabel7.setText(" N. of iteratios for a step:");

        jTextFieldNOfIterations.setEnabled(false);

        jLabel8.setText("Results:");

        // Enabled once a result is printed; puts the result text on the clipboard.
        jButtonCopyResult = new javax.swing.JButton("Copy");
        jButtonCopyResult.setToolTipText("Copy result to clipboard");
        jButtonCopyResult.setEnabled(false);
        // Copies the whole text of the result area onto the system clipboard as a plain string
        // selection.
        jButtonCopyResult.addActionListener(evt -> java.awt.Toolkit.getDefaultToolkit().getSystemClipboard()
                .setContents(new java.awt.datatransfer.StringSelection(jTextAreaResult.getText()), null));

        jTextAreaResult.setEditable(false);
        jTextAreaResult.setColumns(20);
        jTextAreaResult.setRows(5);
        // Black disabled text keeps results readable if the area is disabled; typing is already
        // blocked by setEditable(false) above.
        jTextAreaResult.setDisabledTextColor(new Color(0, 0, 0));
        jScrollPane1.setViewportView(jTextAreaResult);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout
        .setHorizontalGroup(jPanel3Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        jPanel3Layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                jPanel3Layout
                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(
                                        GroupLayout.Alignment.TRAILING,
                                        jPanel3Layout
                                        .createSequentialGroup()
                                        .addComponent(jLabel6)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jTextFieldCurrentTime,
                                                GroupLayout.PREFERRED_SIZE, 110,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                        .addComponent(jLabel7)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jTextFieldNOfIterations,
                                                GroupLayout.PREFERRED_SIZE, 111,
                                                GroupLayout.PREFERRED_SIZE).addContainerGap())
                                        .addGroup(
                                                jPanel3Layout.createSequentialGroup()
                                                .addGroup(
                                                        jPanel3Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.LEADING)
                                                                .addComponent(jScrollPane1)
                                                                .addGroup(jPanel3Layout.createSequentialGroup().addComponent(jLabel8).addGap(18, 18, 18).addComponent(jButtonCopyResult)))
                                                .addGap(24, 24, 24)))));
        jPanel3Layout
        .setVerticalGroup(jPanel3Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        jPanel3Layout
                        .createSequentialGroup()
                        .addGroup(
                                jPanel3Layout
                                .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel6)
                                .addComponent(jTextFieldCurrentTime, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jTextFieldNOfIterations,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel7))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel8).addComponent(jButtonCopyResult))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
                                .addContainerGap()));

        // Label of the state-space size field, hidden together with it in CTMC mode.
        jLabel5.setText("CTMC Size:");

        jSaveMatrixCheckBox.setText("Save CTMC Matrix");
        jSaveMatrixCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jSaveMatrixCheckBoxActionPerformed(evt);
            }
        });

        // The mean time to absorption and absorption probability boxes carry no logic in this
        // panel; their state is read through getjMttaCheckBox and getjAbsorptionCheckBox.
        jMttaCheckBox.setText("Mean Time to Absorption (failure)");
        jMttaCheckBox.setActionCommand("MTTA");
        jMttaCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMttaCheckBoxActionPerformed(evt);
            }
        });

        jAbsorptionCheckBox.setText("Absorption Probability");

        // The analysis panel stacks the size field, the row of three check boxes, the Options box
        // and the Analysis box, and only the Analysis box grows vertically.
        GroupLayout jPanelAnalisysLayout = new GroupLayout(jPanelAnalisys);
        jPanelAnalisys.setLayout(jPanelAnalisysLayout);
        jPanelAnalisysLayout
        .setHorizontalGroup(jPanelAnalisysLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        jPanelAnalisysLayout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE)
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 63,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldStateSpace, GroupLayout.PREFERRED_SIZE, 84,
                                GroupLayout.PREFERRED_SIZE)
                        .addGap(25, 25, 25))
                .addGroup(
                        jPanelAnalisysLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                jPanelAnalisysLayout
                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel2,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                        .addGroup(
                                                jPanelAnalisysLayout
                                                .createSequentialGroup()
                                                .addComponent(jSaveMatrixCheckBox)
                                                .addGap(10, 10, 10)
                                                .addComponent(jMttaCheckBox)
                                                .addGap(18, 18, 18)
                                                .addComponent(jAbsorptionCheckBox)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                                .addContainerGap()));
        jPanelAnalisysLayout
        .setVerticalGroup(jPanelAnalisysLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        jPanelAnalisysLayout
                        .createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addGroup(
                                jPanelAnalisysLayout
                                .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jTextFieldStateSpace,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel5))
                                .addGap(8, 8, 8)
                                .addGroup(
                                        jPanelAnalisysLayout
                                        .createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(jSaveMatrixCheckBox)
                                        .addComponent(jMttaCheckBox)
                                        .addComponent(jAbsorptionCheckBox))
                                        .addGap(18, 18, 18)
                                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addContainerGap()));

        // Outer panel layout: the method label, combo box, Run and Close on the top row, with the
        // analysis panel filling the rest.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout
        .setHorizontalGroup(jPanel1Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        jPanel1Layout
                        .createSequentialGroup()
                        .addGroup(
                                jPanel1Layout
                                .createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(
                                        jPanel1Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(jPanelAnalisys, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addGroup(
                                                        jPanel1Layout.createSequentialGroup()
                                                        .addGap(26, 26, 26)
                                                        .addComponent(jLabel1)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(jComboBoxMethod,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                                                .addComponent(jButtonRun, GroupLayout.PREFERRED_SIZE,
                                                                        63, GroupLayout.PREFERRED_SIZE)
                                                                        .addGap(18, 18, 18)
                                                                        .addComponent(jButtonClose)))
                                                                        .addContainerGap()));
        jPanel1Layout
        .setVerticalGroup(jPanel1Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        jPanel1Layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                jPanel1Layout
                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(
                                        jPanel1Layout
                                        .createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                                .addComponent(jLabel1)
                                                .addComponent(jComboBoxMethod, GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(
                                                                jPanel1Layout
                                                                .createParallelGroup(
                                                                        GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(jButtonClose)
                                                                        .addComponent(jButtonRun)))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(jPanelAnalisys, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                        layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                        layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Fires only on a mouse click. It hides the iteration label and field when the selected method
     * is not Uniformization and never shows them; showing them again is left to the action handler
     * below.
     */
    private void jComboBoxMethodMouseClicked(java.awt.event.MouseEvent evt) {
        if (!jComboBoxMethod.getSelectedItem().toString().equals("Uniformization")) {
            jLabel7.setVisible(false);
            jTextFieldNOfIterations.setVisible(false);
        }
    }//GEN-LAST:event_jComboBoxMethodMouseClicked

    /**
     * The iteration count per step is shown only for Uniformization. Selecting Runge-Kutta hides
     * both the label and the field, and selecting Uniformization again shows them.
     */
    private void jComboBoxMethodActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxMethodActionPerformed
        if (jComboBoxMethod.getSelectedItem().toString().equals("Uniformization")) {
            jLabel7.setVisible(true);
            jTextFieldNOfIterations.setVisible(true);
        } else {
            jLabel7.setVisible(false);
            jTextFieldNOfIterations.setVisible(false);
        }
    }//GEN-LAST:event_jComboBoxMethodActionPerformed

    private void jComboBoxMethodPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jComboBoxMethodPropertyChange
    }//GEN-LAST:event_jComboBoxMethodPropertyChange

    private void jButtonRunActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRunActionPerformed
    }//GEN-LAST:event_jButtonRunActionPerformed

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
    }//GEN-LAST:event_jButtonCloseActionPerformed

    private void jTextFieldTimeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextFieldTimeActionPerformed
    }//GEN-LAST:event_jTextFieldTimeActionPerformed

    private void jTextFieldTimeFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextFieldTimeFocusLost
    }//GEN-LAST:event_jTextFieldTimeFocusLost

    private void jTextFieldTimePropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jTextFieldTimePropertyChange
    }//GEN-LAST:event_jTextFieldTimePropertyChange

    private void jTextFieldTimeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldTimeKeyReleased
    }//GEN-LAST:event_jTextFieldTimeKeyReleased

    private void jTextFieldTimeKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldTimeKeyTyped
    }//GEN-LAST:event_jTextFieldTimeKeyTyped

    private void jTextFieldInternalStepFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextFieldInternalStepFocusLost
    }//GEN-LAST:event_jTextFieldInternalStepFocusLost

    private void jTextFieldErrorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextFieldErrorFocusLost
    }//GEN-LAST:event_jTextFieldErrorFocusLost

    /**
     * Passes the panel's chain and the panel itself to the dialog, then centres the dialog over
     * this panel before showing it. It can only be reached in CTMC mode, because the SPN
     * constructor hides this button.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // THIS DIALOG IS OPENED ONLY WHEN IS CTMC
        JDialogInitialStates jDialogInitialStates = new JDialogInitialStates(null, true, this.ctmc, this);
        jDialogInitialStates.setLocationRelativeTo(this);
        jDialogInitialStates.setVisible(true);
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jSaveMatrixCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jSaveMatrixCheckBoxActionPerformed
    }//GEN-LAST:event_jSaveMatrixCheckBoxActionPerformed

    private void jRadioButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButton1ActionPerformed
        // Read back through getCurveAnalysis: false means point output, true means curve output.
        this.curveAnalysis = false;
    }//GEN-LAST:event_jRadioButton1ActionPerformed

    private void jRadioButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButton2ActionPerformed
        this.curveAnalysis = true;
    }//GEN-LAST:event_jRadioButton2ActionPerformed

    private void jMttaCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMttaCheckBoxActionPerformed
    }//GEN-LAST:event_jMttaCheckBoxActionPerformed

    /**
     * This method enable or disable some components of this panel argument enable, true to enable the fields and false to disable them
     */
    public void enableFields(boolean enable) {
        // Toggles every input control, Run and Close included. The copy button, result area,
        // progress fields and state-space field are left unchanged, so progress and results stay
        // visible while inputs are locked.
        jComboBoxMethod.setEnabled(enable);
        jButtonRun.setEnabled(enable);
        jButtonClose.setEnabled(enable);
        jTextFieldTime.setEnabled(enable);
        jTextFieldError.setEnabled(enable);
        jButton3.setEnabled(enable);
        jTextFieldInternalStep.setEnabled(enable);

        jSaveMatrixCheckBox.setEnabled(enable);
        jMttaCheckBox.setEnabled(enable);
        jAbsorptionCheckBox.setEnabled(enable);


        jRadioButton1.setEnabled(enable);
        jRadioButton2.setEnabled(enable);
    }

    /**
     * Validates the value of the time field; a valid value is stored, an invalid one is replaced by the last valid value
     * @return true if this time is valid
     */
    public boolean isTimeValid() {
        // Parses the field, stores it as the new fallback only when it is greater than zero, and
        // otherwise restores the fallback and shows an error dialog with no owner component. For
        // example, "-5" puts back the previous time such as "100" and returns false.
        boolean retorno = false;
        try {
            // Any text that Double accepts passes parsing, for example "1e3" or "Infinity", while
            // "NaN" parses but then fails the greater-than-zero test.
            Double number = new Double(jTextFieldTime.getText()); // THIS VALIDATE THE NUMBER
            if (number > 0) {
                this.time = jTextFieldTime.getText();
                retorno = true;
            } else {
                jTextFieldTime.setText(this.time);
                JOptionPane.showMessageDialog(null, "Please enter a number > 0", "Error", JOptionPane.ERROR_MESSAGE);
            }
        } catch (NumberFormatException nfe) {

            // Unparseable text such as "abc" gets the same restore as a non-positive value, only
            // with a different message.
            jTextFieldTime.setText(this.time);
            JOptionPane.showMessageDialog(null, "Please enter a valid number", "Error", JOptionPane.ERROR_MESSAGE);
        }
        return retorno;
    }

    /**
     * This method verify the entered in the internal step field if is not correct, i.e is not a number
     */
    public boolean isInternalStepValid() {
        boolean result = false;
        try {
            // Parsing is the only check here, so zero or negative steps such as "0" or "-1" are
            // accepted and stored.
            new Double(jTextFieldInternalStep.getText());
            this.internalStep = jTextFieldInternalStep.getText();
            result = true;
        } catch (NumberFormatException nfe) {
            JOptionPane.showMessageDialog(null,
                    "Please enter a valid internal step, ex: 1, 0.1, 0.01, 0.001...r",
                    "Error", JOptionPane.ERROR_MESSAGE);
            // The reset uses the literal "0.1", not the last accepted internalStep, and focus
            // returns to the field.
            jTextFieldInternalStep.setText("0.1");
            jTextFieldInternalStep.requestFocus();
        }
        return result;
    }

    /**
     * This method verify the entered in the error field if is not correct, i.e is not a number or has not the correct format
     *
     */
    public boolean isErrorValid() {
        boolean result = false;
        try {
            Double number = new Double(jTextFieldError.getText());
            // The precision must be positive and an exact power of ten at or below 0.1: "0.001"
            // passes, while "0.05" and "1" fail. On that failure the rejected text stays in the
            // field and focus returns; only unparseable text is replaced by the last accepted
            // error.
            if (number > 0 && isDividedByMultipleOfTen(number)) {
                this.error = jTextFieldError.getText();
                result = true;
            } else {
                JOptionPane.showMessageDialog(null,
                        "Please enter a valid error, ex: 0.1, 0.01, 0.001, 0.0001...",
                        "Error", JOptionPane.ERROR_MESSAGE);
                jTextFieldError.requestFocus();
            }
        } catch (NumberFormatException nfe) {
            jTextFieldError.setText(String.valueOf(error));
            JOptionPane.showMessageDialog(null, "Please enter a valid number", "Error", JOptionPane.ERROR_MESSAGE);
        }
        return result;
    }

    /**
     * This method verify if the argument (number) is a power of ten such as 0.1, 0.01, 0.001... argument (number) is the number we want to verify.
     * @return true if the argument pass the validation
     */
    private boolean isDividedByMultipleOfTen(Double number) {
        // String.valueOf gives the shortest decimal form of the double, so 0.001 becomes exactly
        // 0.001 instead of the binary expansion that new BigDecimal(double) would give. One
        // ten-millionth arrives as "1.0E-7", which BigDecimal also parses.
        BigDecimal n = new BigDecimal(String.valueOf(number));
        boolean result = true;
        BigDecimal validValue = new BigDecimal("0.1");

        // Scales up by ten until the value reaches 0.1. Since compareTo ignores scale, 0.001
        // becomes 0.0100 and then 0.10000, which equals 0.1. The caller passes only positive
        // values, so the loop ends; a value already at or above 0.1, such as 0.5, skips the loop.
        while (n.compareTo(validValue) == -1) {
            n = n.multiply(new BigDecimal("10.0"));
        }
        // Passes only when the scaled value is exactly 0.1. For example, 0.03 scales to 0.3 and
        // fails, while 0.0001 scales to 0.1 and passes.
        if (n.compareTo(validValue) != 0) {
            result = false;
        }
        return result;
    }

    /**
     * Sets the state transition matrix
     */
    public void setMatrix(GenericMatrix matrix) {
        this._matrix = matrix;
    }

    /**
     * Sets the CTMC moded of this panel argument ctmc, the CTMC
     */
    public void setCTMC(CTMC ctmc) {
        // Stores the given chain as is, without the clone the CTMC constructor makes.
        this.ctmc = ctmc;
    }

    /**
     * Gets the CTMC moded of this panel return ctmc, the CTMC
     */
    public CTMC getCTMC() {
        return this.ctmc;
    }

    /**
     * Gets the initial probabilities the initial probabilities
     */
    public LinkedHashMap<String, Double> getInitialStateProbs() {
        // Returns the panel's own map object, so changes a caller makes to it are seen by
        // getMatrixFromInitialStateProbs.
        return this.initialStateProbs;
    }

    /**
     * return whether we are looking at a spn or ctmc
     */
    public boolean getIsSPN() {
        return this.isSPN;
    }

    /**
     * returns whether object contains a point of curve analysis return flag if is curve analysis
     */
    public boolean getCurveAnalysis() {
        return curveAnalysis;
    }

    /**
     * Gets the frame that contains this panel return the parent frame
     */
    public JFrameDesdacTool getFrameParent() {
        return this.frameParent;
    }

    /**
     * Gets the text field which contains the current time of the analysis
     */
    public JTextField getjTextFieldCurrentTime() {
        return jTextFieldCurrentTime;
    }

    /**
     * Gets the error field
     */
    public JTextField getjTextFieldError() {
        return jTextFieldError;
    }

    /**
     * Gets the internal step field
     */
    public JTextField getjTextFieldInternalStep() {
        return jTextFieldInternalStep;
    }

    /**
     * Gets the text field which contains the number of iterations
     */
    public JTextField getjTextFieldNOfIterations() {
        return jTextFieldNOfIterations;
    }

    /**
     * Gets the time field
     */
    public JTextField getjTextFieldTime() {
        return jTextFieldTime;
    }

    /**
     * Gets the text area which contains the results of the computation return the results text area
     */
    public JTextArea getjTextAreaResult() {
        return jTextAreaResult;
    }

    /**
     * Gets the button for setting the initial state probabilities
     */
    public JButton getjButton3() {
        return jButton3;
    }

    /**
     * Gets the button which close this panel
     */
    public JButton getjButtonCopyResult() {
        // Returns the Copy button, which starts disabled in initComponents.
        return jButtonCopyResult;
    }

    /**
     * Returns the Close button, whose handler in this class is empty.
     */
    public JButton getjButtonClose() {
        return jButtonClose;
    }

    /**
     * Gets the button which execute this panel
     */
    public JButton getjButtonRun() {
        return jButtonRun;
    }

    /**
     * Gets the method of calculation
     */
    public JComboBox getjComboBoxMethod() {
        return jComboBoxMethod;
    }

    /**
     * Sets the number of iterations argument K, the value of the iterations
     */
    public void setNOfIterations(int K) {
        // Shows K as plain decimal text, so 42 becomes "42".
        this.jTextFieldNOfIterations.setText(String.valueOf(K));
    }

    /**
     * Sets the value of current time field argument currentTime, the new value of current time
     */
    public void setCurrentTime(BigDecimal currentTime) {
        // BigDecimal's toString may use exponent form and keeps trailing zeros, so a value with
        // unscaled 5 and scale 8 shows as "5E-8" and 12.50 stays "12.50"; null shows as "null".
        this.jTextFieldCurrentTime.setText(String.valueOf(currentTime));
    }

    /**
     * Save file with the Q matrix
     */
    public void saveFile() {
        try {

            // The name is derived once: the project file's absolute path loses its last four
            // characters and gains "-MatrixQ.txt". For example, /work/net.xml becomes
            // /work/net-MatrixQ.txt.
            if (matrixFile == null) {
                String matrixQ = "-MatrixQ";
                String fileName = this.getFrameParent().getProjectDesdac().getFile().getAbsolutePath();
                fileName = fileName.substring(0, fileName.length() - 4);
                fileName += matrixQ + ".txt";
                matrixFile = new File(fileName);
            }

            // FileWriter is opened without the append flag, so each save replaces what the file
            // held before.
            PrintWriter pw = new PrintWriter(new FileWriter(matrixFile));

            // Writes one text line per matrix row, with entries separated by single spaces and no
            // space after the last entry.
            for (int i = 0; i < this._matrix.rows(); i++) {
                for (int j = 0; j < this._matrix.columns(); j++) {
                    if (j == this._matrix.columns() - 1) {
                        pw.print(_matrix.get(i, j));

                    } else {
                        pw.print(_matrix.get(i, j) + " ");
                    }
                }
                pw.println();
            }
            pw.close();

        } catch (IOException ex) {
            // An I/O failure is shown in a dialog with the exception message. Nothing is retried,
            // and matrixFile keeps its derived path for the next attempt.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "The CTMC matrix could not be saved: " + ex.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Gets the check box which save the matrix
     */
    public JCheckBox getjSaveMatrixCheckBox() {
        return jSaveMatrixCheckBox;
    }

    /**
     * Gets the check box MTTA
     */
    public JCheckBox getjMttaCheckBox() {
        return jMttaCheckBox;
    }

    /**
     * Gets the check box absorption probability tool
     */
    public JCheckBox getjAbsorptionCheckBox() {
        return jAbsorptionCheckBox;
    }

    /**
     * Gets the text field which contains the number of reachable states
     */
    public JTextField getjTextFieldStateSpace() {
        return jTextFieldStateSpace;
    }

    /**
     * Generate a list of the initial state probabilities of the state space
     */
    private LinkedHashMap<String, Double> generateNewInitialStateProbs() {
        LinkedHashMap<String, Double> map = new LinkedHashMap<String, Double>();

        // In CTMC mode the chain builds its own map. Otherwise states are named S0, S1 and so on,
        // with all probability on S0: size 3 gives {S0=1.0, S1=0.0, S2=0.0}, and size 0 gives an
        // empty map.
        if (isCTMC && ctmc != null) {
            map = this.ctmc.generateInitialStateProbMap();
        } else { // not CTMC
            for (int i = 0; i < this.stateSpaceSize; i++) {
                if (i == 0) {
                    map.put("S" + i, 1.0);
                } else {
                    map.put("S" + i, 0.0);
                }
            }
        }
        return map;
    }

    /**
     * Transform the initial state probabilities to a matrix matrix which will be put on the initial state probabilities table the initial state probability as a matrix
     */
    @SuppressWarnings("boxing")
	protected Object[][] getMatrixFromInitialStateProbs() {
        // One row per map entry in insertion order, with the state name in column 0 and its
        // probability in column 1. It needs initialStateProbs to be set, which in this class only
        // the CTMC constructor does.
        Object[][] matrix = new Object[this.initialStateProbs.size()][2]; // TWO IS FOR NAME AND VALUE
        java.util.Set<String> c = this.initialStateProbs.keySet();
        Iterator<String> names = c.iterator();
        int count = 0;
        while (names.hasNext()) {
            String name = names.next();
            Double value = this.initialStateProbs.get(name);
            matrix[count][0] = name;
            matrix[count][1] = value;
            count++;
        }
        return matrix;
    }

    /**
     * Does nothing in this panel
     */
    public void perform() {
    }

    /**
     * Creates a listener that updates the current time, number of iterations and results fields with the progress of the computation
     */
    public ProgressListener getCurrentTimeListener() {
        return new ProgressListener() {
            @Override
            public void update(Object... object) {
                // With two or fewer arguments, the first is read as the current time and the
                // second as the iteration count. With three or more, only the third is appended to
                // the results and the first two are ignored.
                if (object.length <= 2) {
                    jTextFieldCurrentTime.setText(object[0].toString());
                    jTextFieldNOfIterations.setText(object[1].toString());
                    // Calling update with the field's own Graphics paints it at once instead of
                    // waiting for a queued repaint, so new values appear even while the calling
                    // thread stays busy.
                    jTextFieldCurrentTime.update(jTextFieldCurrentTime.getGraphics());
                    jTextFieldNOfIterations.update(jTextFieldNOfIterations.getGraphics());
                } else {
                    jTextAreaResult.append(object[2].toString());
                }

            }

            // writeMessage and finish leave the panel unchanged.
            public void writeMessage(String message) {
            }

            @Override
            public void finish(Object... object) {
            }
        };
    }

    /**
     * Sets the state space size argument the stateSpaceSize
     */
    public void setStateSpaceSize(int value) {
        // Read only by generateNewInitialStateProbs outside CTMC mode, so setting it does not by
        // itself rebuild initialStateProbs.
        this.stateSpaceSize = value;
    }

    /**
     * Exports the matrix to a text file if the save matrix check box is selected
     */
    public void checkSaveMatrixBox() {
        // Writes the matrix only when the box is ticked; saveFile itself does not check the box.
        if (this.getjSaveMatrixCheckBox().isSelected()) {
            // --- SAVE FILE WITH THE Q MATRIX
            saveFile();
        }
    }

    /**
     * Print the results of this transient analysis on screen argument pi, result of the transient analysis
     */
    public void printTransientAnalysisResults(double[] pi) {
        // ----- GETS THE RESULT OF THE COMPUTATION
        // ------ PRINT RESULTS
        if (pi.length <= 2000) {
            // Names come from the chain of the frame's project, not from this.ctmc. Index i of pi
            // is paired with the i-th space, so pi must follow that list's order and be no longer
            // than it; null spaces are skipped. Above 2000 values, only a notice is appended.
            ArrayList<MarkovSpace> states = this.frameParent.getProjectDesdac().getAppCTMC().getCTMC().getSpaces();
            for (int i = 0; i < pi.length; i++) {
                if (states.get(i) != null) {
                    jTextAreaResult.append(states.get(i).getName() + "=" + pi[i] + "\n");
                }
            }
        } else {
            jTextAreaResult.append(
                    "Too much states to print on screen...");
        }

        // The cursor is reset to default after the state lines, in both modes.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        try {
            // In CTMC mode the panel's chain receives pi to update its metrics, but the names and
            // values printed come from the metric list of the project's chain. The closing line is
            // appended even when there are no metrics. Any exception is logged at SEVERE, and
            // lines already appended stay in place.
            if (!isSPN) {
                // ---- PRINT METRIC VALUES
                this.ctmc.updateMetricValues(pi);
                ArrayList<MarkovMetric> metricsList = this.frameParent.getProjectDesdac().getAppCTMC().getCTMC().getMetricList();
                if (metricsList != null && !metricsList.isEmpty()) {
                    jTextAreaResult.append("------- Metrics -------" + "\n");
                    for (MarkovMetric m : metricsList) {
                        if (m != null) {
                            jTextAreaResult.append(m.getName() + "=" + m.getValue() + "\n");
                        }
                    }
                }
                jTextAreaResult.append("---------------------" + "\n");
            }

        } catch (Exception ex) {
            Logger.getLogger(JPanelTransientAnalysis.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    /**
     * Print the results of this mean time to absorption analysis on screen argument meanTimetoAbsorption, result of the
     * mean time to absorption analysis
     */
    void printMeanTimeToAbsorption(double meanTimetoAbsorption) {
        // The English locale fixes '.' as the decimal point and ',' for grouping, so 12345.678
        // prints as "12,345.678". At most ten fraction digits are kept, and longer values are
        // rounded.
        NumberFormat nf = DecimalFormat.getInstance(Locale.ENGLISH);
        nf.setMaximumFractionDigits(10);
        this.jTextAreaResult.append("Mean Time to Absorption (MTTA): " + nf.format(meanTimetoAbsorption) + "\n");

    }

    /**
     * Print the results of this absorption probability analysis on screen argument absorptionProbability, result of the
     * absorption probability analysis
     */
    void printAbsorptionProbability(double absorptionProbability) {
        // Plain concatenation uses Double.toString, so small values appear in exponent form, such
        // as 1.0E-5, unlike the formatted MTTA line.
        this.jTextAreaResult.append("Absorption probability: " + absorptionProbability + "\n");
    }

    // <editor-fold defaultstate="collapsed" desc="Variables declaration - do not modify" >//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;

    private javax.swing.ButtonGroup buttonGroup2;

    private javax.swing.ButtonGroup buttonGroup3;

    private javax.swing.ButtonGroup buttonGroup4;

    private javax.swing.ButtonGroup buttonGroup5;

    private javax.swing.JCheckBox jAbsorptionCheckBox;

    private javax.swing.JButton jButton3;

    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonCopyResult;

    private javax.swing.JButton jButtonRun;

    private javax.swing.JComboBox jComboBoxMethod;

    private javax.swing.JLabel jLabel1;

    private javax.swing.JLabel jLabel2;

    private javax.swing.JLabel jLabel3;

    private javax.swing.JLabel jLabel4;

    private javax.swing.JLabel jLabel5;

    private javax.swing.JLabel jLabel6;

    private javax.swing.JLabel jLabel7;

    private javax.swing.JLabel jLabel8;

    private javax.swing.JLabel jLabel9;

    private javax.swing.JCheckBox jMttaCheckBox;

    private javax.swing.JPanel jPanel1;

    private javax.swing.JPanel jPanel2;

    private javax.swing.JPanel jPanel3;

    private javax.swing.JPanel jPanelAnalisys;

    private javax.swing.JRadioButton jRadioButton1;

    private javax.swing.JRadioButton jRadioButton2;

    private javax.swing.JCheckBox jSaveMatrixCheckBox;

    private javax.swing.JScrollPane jScrollPane1;

    private javax.swing.JSeparator jSeparator1;

    private javax.swing.JSeparator jSeparator2;

    private javax.swing.JTextArea jTextAreaResult;

    private javax.swing.JTextField jTextFieldCurrentTime;

    private javax.swing.JTextField jTextFieldError;

    private javax.swing.JTextField jTextFieldInternalStep;

    private javax.swing.JTextField jTextFieldNOfIterations;

    private javax.swing.JTextField jTextFieldStateSpace;

    private javax.swing.JTextField jTextFieldTime;
    // End of variables declaration//GEN-END:variables
}
