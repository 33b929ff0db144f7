/*
 * Displays a Swing panel that solves nothing itself: it collects stationary-analysis options for a
 * discrete-time Markov chain and shows results from one of two methods, the direct GTH method or
 * iterative Gauss-Seidel. Choosing a method in the combo box swaps which of two result panels,
 * stacked at the same spot in a layered pane, is visible. Public methods let a caller ready the
 * screen (prepareScreenToPerform…, disableButtons) and then print a solution vector
 * (print…Results). The print methods can add hold times, recurrence times and metric values, and
 * enableButtons and setDefaultCursor restore the controls afterward. Shared state steers that
 * output: isDTMCDialog chooses between state names taken from the parent frame's selected DTMC and
 * generated "S<i>" labels, isSPN suppresses the metric section, and _matrix supplies recurrence
 * times.
 */
package org.obnotec.tools.dtmc.gui;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.Color;
import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovMetric;
import org.obnotec.tools.dtmc.model.MarkovSpace;

public class JPanelDTMCStationaryAnalysis extends javax.swing.JPanel {

    private MercuryFacade _facade = MercuryFacade.getInstance();
    /**
     * Transition matrix for this panel. Its row count sets how many default state names
     * initializeGenericMatrix builds, and the print methods compute recurrence times from it. It
     * is assigned by the DTMC constructor or through setMatrix, and stays null otherwise.
     */
    private GenericMatrix _matrix;
    /**
     * Model whose metrics are updated from a solution vector when isSPN is false. Only the DTMC
     * constructor assigns it, so it is null for panels built through the other two constructors.
     */
    private DTMC dtmcModel;
    /**
     * Combo-box index of the first item, "Direct - GTH". It must stay in step with the order of
     * the model strings set in initComponents.
     */
    private static final int GTH = 0;
    /**
     * Combo-box index of the second item, "Iterative - GAUSS-SEIDEL". isGaussSeidelMethodSelected
     * also uses it as a child index into jLayeredPane1.
     */
    private static final int GAUSS = 1;
    /**
     * Default state labels "S0" to "S<n-1>" built by initializeGenericMatrix in the DTMC-dialog
     * case. The SPN constructor with ehSPN true leaves it as an empty list, and in every other
     * case it is null.
     */
    private ArrayList<String> spaceNames;
    /**
     * Holds a matrix file that is only stored and returned through setMatrixFile and
     * getMatrixFile.
     */
    private File matrixFile;
    /**
     * When true, the print methods label each state with its name from the parent frame's selected
     * DTMC. When false, they use "S" plus the index.
     */
    private boolean isDTMCDialog; 
    /**
     * Set only by the SPN constructor. When true, both print methods skip the metric update and
     * listing.
     */
    private boolean isSPN;
    /**
     * Parent frame, used to reach the selected DTMC (state names, metric list) and the project's
     * DTMC (hold times in the Gauss-Seidel path). It is null for panels built only through the
     * two-argument constructor.
     */
    private JFrameDesdacTool frameParent;

    /**
     * Builds the panel around an existing DTMC model. The model's transition matrix becomes
     * _matrix, and in dialog mode one default state label is prepared per matrix row.
     */
    public JPanelDTMCStationaryAnalysis(java.awt.Frame parent,
            boolean modal,
            DTMC dtmcModel,
            boolean isDTMCDialog) {
        this(parent, modal);
        this.dtmcModel = dtmcModel;
        this._matrix = dtmcModel.getMarkovChainMatrix();
        // Calls printMatrix on the model's matrix before any widget is configured, so this runs
        // even if the later steps fail.
        dtmcModel.getMarkovChainMatrix().printMatrix();
        // The combo box starts on index GTH, so the max-iteration controls are hidden here to
        // match what jComboBox1ActionPerformed does for the GTH case.
        gaussMaxIterationsjTextField6.setVisible(false);
        jLabel9.setVisible(false);
        this.isDTMCDialog = isDTMCDialog;
        // The cast throws ClassCastException unless the frame is a JFrameDesdacTool, and the print
        // methods depend on that type to reach the selected DTMC.
        frameParent = (JFrameDesdacTool) parent;
        // Both result panels share one position in the layered pane, so exactly one of them is
        // made visible. The GTH panel is shown to match the default combo selection.
        jPanelResult1.setVisible(false);
        jPanelResult.setVisible(true);
        if (isDTMCDialog) {
            try {
                // A null _matrix makes this throw. The panel still finishes construction, but the
                // user sees an error dialog, the exception is logged, and spaceNames stays an
                // empty list.
                initializeGenericMatrix();
            } catch (Exception ex) { 
                // Passing null as the parent makes Swing place the dialog relative to a default
                // frame rather than this panel.
                JOptionPane.showMessageDialog(null,
                        "Error while initializing matrix.",
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(JPanelDTMCStationaryAnalysis.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The save checkbox is shown and enabled here only in dialog mode. For a non-dialog
            // DTMC panel it keeps the visibility set in initComponents.
            jSaveMatrixCheckBox.setEnabled(true);
            jSaveMatrixCheckBox.setVisible(true);
        }
    }

    /**
     * Constructor of a DTMC to be executed in SPN window
     *
     * @param parent
     * @param modal
     * @param ehSPN
     */
    public JPanelDTMCStationaryAnalysis(java.awt.Frame parent, boolean modal, boolean ehSPN) {
        // Chains first so that the components exist. No matrix is assigned here, so recurrence
        // times in the print methods need a prior setMatrix call.
        this(parent, modal);
        isSPN = ehSPN;
        gaussMaxIterationsjTextField6.setVisible(false);
        jLabel9.setVisible(false);
        jSaveMatrixCheckBox.setVisible(true);
        jSaveMatrixCheckBox.setEnabled(true);
        // Same cast as in the DTMC constructor. It throws if the parent frame is not a
        // JFrameDesdacTool.
        frameParent = (JFrameDesdacTool) parent;
        // With ehSPN false, jPanelResult stays hidden as the two-argument constructor left it, and
        // spaceNames stays null.
        if (ehSPN) {
            jPanelResult1.setVisible(false);
            jPanelResult.setVisible(true);
            // The list is created empty, with no "S<i>" labels added, unlike the dialog path
            // through initializeGenericMatrix.
            spaceNames = new ArrayList<String>();
        }
    }

    /**
     * Creates new form JPanelDTMCStationaryAnalysis
     */
    public JPanelDTMCStationaryAnalysis(java.awt.Frame parent, boolean modal) {
        // Must run first. Every widget field is null until initComponents creates it, and both
        // other constructors rely on this call having happened.
        initComponents();
        // Starts with the GTH result panel hidden. The two richer constructors decide which result
        // panel to reveal.
        jPanelResult.setVisible(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel22 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jRunButton = new javax.swing.JButton();
        jSaveMatrixCheckBox = new javax.swing.JCheckBox();
        jCancelButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jTextField1 = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        gaussMaxIterationsjTextField6 = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jCheckExperiment = new javax.swing.JCheckBox();
        jCheckSojourn = new javax.swing.JCheckBox();
        jCheckRecurrenceTime = new javax.swing.JCheckBox();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        jPanelResult = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        gthFromTextField = new javax.swing.JTextField();
        gthTOTextField = new javax.swing.JTextField();
        jButtonCopyGTHResult = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jGTHResultTextArea = new javax.swing.JTextArea();
        jPanelResult1 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jGaussResultTextArea = new javax.swing.JTextArea();
        gaussCErrorjTextField4 = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jTextField5 = new javax.swing.JTextField();
        jButtonCopyIterativeResult = new javax.swing.JButton();

        jLabel22.setText("Method: ");

        // The order of these two strings defines the GTH (0) and GAUSS (1) indices used by
        // jComboBox1ActionPerformed.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Direct - GTH", "Iterative - GAUSS-SEIDEL" }));
        jComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });

        jRunButton.setText("Run");
        jRunButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRunButtonActionPerformed(evt);
            }
        });

        jSaveMatrixCheckBox.setText("Save DTMC Matrix");
        jSaveMatrixCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jSaveMatrixCheckBoxActionPerformed(evt);
            }
        });

        jCancelButton.setText("Close");
        jCancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCancelButtonActionPerformed(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Options"));
        jPanel1.setAutoscrolls(true);
        jPanel1.setPreferredSize(new java.awt.Dimension(500, 92));

        // Default error tolerance shown to the user, entered as text. Both methods keep this field
        // visible, and printGaussSeidelResults parses it as a double.
        jTextField1.setText("0.0000001");
        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        jLabel11.setText("Error:");

        // Default text for the maximum Gauss-Seidel iteration count. It is only displayed; nothing
        // in this panel parses it.
        gaussMaxIterationsjTextField6.setText("-1");

        jLabel9.setText("Iterations (Max):");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel11)
                .addGap(18, 18, 18)
                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(124, 124, 124)
                .addComponent(jLabel9)
                .addGap(18, 18, 18)
                .addComponent(gaussMaxIterationsjTextField6, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap(17, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11)
                    .addComponent(gaussMaxIterationsjTextField6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addContainerGap(31, Short.MAX_VALUE))
        );

        jCheckExperiment.setText("Experiment");
        jCheckExperiment.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckExperimentActionPerformed(evt);
            }
        });

        jCheckSojourn.setText("Sojourn Times");
        jCheckSojourn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckSojournActionPerformed(evt);
            }
        });

        jCheckRecurrenceTime.setText("Recurrence Time");
        jCheckRecurrenceTime.setName("");

        jLayeredPane1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        jPanelResult.setBorder(javax.swing.BorderFactory.createTitledBorder("Analysis"));
        jPanelResult.setMinimumSize(null);
        jPanelResult.setName("painelGTH");                 
        jPanelResult.setPreferredSize(new java.awt.Dimension(530, 300));

        jLabel2.setText("Iterations:");

        jLabel3.setText("from:");

        jLabel5.setText("Results:");

        jLabel4.setText("to:");

        // The "from" iteration field is read-only and drawn with a white foreground. Only a
        // caller, through getGthFromTextField, can put text in it.
        gthFromTextField.setEditable(false);
        gthFromTextField.setForeground(new java.awt.Color(255, 255, 255));
        gthFromTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gthFromTextFieldActionPerformed(evt);
            }
        });

        gthTOTextField.setEditable(false);
        gthTOTextField.setForeground(new java.awt.Color(255, 255, 255));
        gthTOTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gthTOTextFieldActionPerformed(evt);
            }
        });

        jButtonCopyGTHResult.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gifs/copy_32x32.png"))); // NOI18N
        jButtonCopyGTHResult.setToolTipText("Copy result to clipboard");
        // Copy buttons start disabled. They can only be enabled through getjButtonCopyResultGTH or
        // getjButtonCopyResultGauss, since nothing here turns them on.
        jButtonCopyGTHResult.setEnabled(false);
        jButtonCopyGTHResult.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCopyGTHResultActionPerformed(evt);
            }
        });

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

        jGTHResultTextArea.setColumns(20);
        jGTHResultTextArea.setRows(5);
        jGTHResultTextArea.setMaximumSize(new java.awt.Dimension(164, 94));
        jScrollPane1.setViewportView(jGTHResultTextArea);

        javax.swing.GroupLayout jPanelResultLayout = new javax.swing.GroupLayout(jPanelResult);
        jPanelResult.setLayout(jPanelResultLayout);
        jPanelResultLayout.setHorizontalGroup(
            jPanelResultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelResultLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelResultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(jPanelResultLayout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanelResultLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel3)
                        .addGap(18, 18, 18)
                        .addComponent(gthFromTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel4)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(gthTOTextField)))
                .addGap(10, 10, 10)
                .addComponent(jButtonCopyGTHResult, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanelResultLayout.setVerticalGroup(
            jPanelResultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelResultLayout.createSequentialGroup()
                .addGroup(jPanelResultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(gthFromTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(gthTOTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelResultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addComponent(jButtonCopyGTHResult))
                .addContainerGap())
        );

        jPanelResult1.setBorder(javax.swing.BorderFactory.createTitledBorder("Analysis"));
        jPanelResult1.setMinimumSize(null);
        jPanelResult1.setName("painelGauss");
        jPanelResult1.setPreferredSize(new java.awt.Dimension(530, 300));

        jGaussResultTextArea.setColumns(20);
        jGaussResultTextArea.setRows(5);
        jGaussResultTextArea.setMaximumSize(new java.awt.Dimension(164, 94));
        jScrollPane2.setViewportView(jGaussResultTextArea);

        gaussCErrorjTextField4.setEditable(false);
        gaussCErrorjTextField4.setForeground(new java.awt.Color(255, 255, 255));

        jLabel7.setText("Current Error:");

        jLabel8.setText("Results:");

        jLabel10.setText("Current Iteration:");

        jTextField5.setEditable(false);
        jTextField5.setForeground(new java.awt.Color(255, 255, 255));

        // Loads the same classpath icon as the GTH copy button, so both copy buttons look alike.
        jButtonCopyIterativeResult.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gifs/copy_32x32.png"))); // NOI18N
        jButtonCopyIterativeResult.setToolTipText("Copy result to clipboard");
        jButtonCopyIterativeResult.setEnabled(false);
        jButtonCopyIterativeResult.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCopyIterativeResultActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelResult1Layout = new javax.swing.GroupLayout(jPanelResult1);
        jPanelResult1.setLayout(jPanelResult1Layout);
        jPanelResult1Layout.setHorizontalGroup(
            jPanelResult1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelResult1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelResult1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2)
                    .addGroup(jPanelResult1Layout.createSequentialGroup()
                        .addComponent(jLabel8)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanelResult1Layout.createSequentialGroup()
                        .addComponent(jLabel10)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTextField5, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel7)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(gaussCErrorjTextField4)))
                .addGap(10, 10, 10)
                .addComponent(jButtonCopyIterativeResult, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanelResult1Layout.setVerticalGroup(
            jPanelResult1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelResult1Layout.createSequentialGroup()
                .addGroup(jPanelResult1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(jTextField5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(gaussCErrorjTextField4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelResult1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2)
                    .addComponent(jButtonCopyIterativeResult))
                .addContainerGap())
        );

        // Both result panels are placed in the same parallel groups of the layered pane, so they
        // occupy the same bounds. Visibility alone decides which one the user sees.
        javax.swing.GroupLayout jLayeredPane1Layout = new javax.swing.GroupLayout(jLayeredPane1);
        jLayeredPane1.setLayout(jLayeredPane1Layout);
        jLayeredPane1Layout.setHorizontalGroup(
            jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelResult1, javax.swing.GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)
                    .addComponent(jPanelResult, javax.swing.GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE))
                .addGap(27, 27, 27))
        );
        jLayeredPane1Layout.setVerticalGroup(
            jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelResult1, javax.swing.GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                    .addComponent(jPanelResult, javax.swing.GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Both panels sit on the same layer, so neither is forced above the other by layer order.
        jLayeredPane1.setLayer(jPanelResult, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(jPanelResult1, javax.swing.JLayeredPane.DEFAULT_LAYER);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(32, 32, 32)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 605, Short.MAX_VALUE)
                        .addGap(38, 38, 38))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(4, 4, 4)
                                .addComponent(jCheckExperiment)
                                .addGap(18, 18, 18)
                                .addComponent(jCheckSojourn)
                                .addGap(18, 18, 18)
                                .addComponent(jCheckRecurrenceTime))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel22)
                                .addGap(18, 18, 18)
                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(33, 33, 33)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jRunButton, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSaveMatrixCheckBox))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(53, 53, 53))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLayeredPane1)
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(32, 32, 32)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel22)
                    .addComponent(jCancelButton)
                    .addComponent(jRunButton))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSaveMatrixCheckBox)
                    .addComponent(jCheckExperiment)
                    .addComponent(jCheckSojourn)
                    .addComponent(jCheckRecurrenceTime))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, 91, 91, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLayeredPane1)
                .addContainerGap())
        );

        jCheckSojourn.getAccessibleContext().setAccessibleDescription("");
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Creates one label per matrix row, in row order. For example, a three-row matrix yields "S0",
     * "S1", "S2". The list is always rebuilt from scratch, replacing any earlier one.
     */
    private void initializeGenericMatrix() throws Exception {
        spaceNames = new ArrayList<>();
        // A missing matrix is reported as a plain Exception, which the DTMC constructor turns into
        // an error dialog and a log entry.
        if (spaceNames == null || _matrix == null) {
            throw new Exception();
        } 
        for (int i = 0; i < _matrix.rows(); i++) {
            spaceNames.add("S" + i);
        }
    }
    
    private void jComboBox1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBox1ActionPerformed
        // Index -1 (no selection) falls to the default case and leaves the screen unchanged.
        switch (jComboBox1.getSelectedIndex()) {
            case GTH:
                // GTH shows its own result panel and hides the iteration limit, which applies only
                // to Gauss-Seidel. The tolerance field stays visible for both methods.
                jPanelResult1.setVisible(false);
                jPanelResult.setVisible(true);
                jTextField1.setVisible(true);
                jLabel11.setVisible(true);
                gaussMaxIterationsjTextField6.setVisible(false);
                jLabel9.setVisible(false);
                break;
            case GAUSS:
                // Gauss-Seidel swaps the result panels and additionally reveals the
                // maximum-iteration label and field.
                jPanelResult1.setVisible(true);
                jPanelResult.setVisible(false);
                jTextField1.setVisible(true);
                jLabel11.setVisible(true);
                gaussMaxIterationsjTextField6.setVisible(true);
                jLabel9.setVisible(true);
                break;
            default:
                break;
        }
    }//GEN-LAST:event_jComboBox1ActionPerformed

    private void jRunButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRunButtonActionPerformed

    }//GEN-LAST:event_jRunButtonActionPerformed

    public JFrameDesdacTool getFrameParent() {
        return frameParent;
    }

    private void jSaveMatrixCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jSaveMatrixCheckBoxActionPerformed
        if (jSaveMatrixCheckBox.isSelected()) {
        }
    }//GEN-LAST:event_jSaveMatrixCheckBoxActionPerformed

    private void jCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCancelButtonActionPerformed
    }//GEN-LAST:event_jCancelButtonActionPerformed

    private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextField1ActionPerformed
    }//GEN-LAST:event_jTextField1ActionPerformed

    private void jCheckSojournActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckSojournActionPerformed

    }//GEN-LAST:event_jCheckSojournActionPerformed

    private void jCheckExperimentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckExperimentActionPerformed
        
    }//GEN-LAST:event_jCheckExperimentActionPerformed

    private void gthFromTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gthFromTextFieldActionPerformed

    }//GEN-LAST:event_gthFromTextFieldActionPerformed

    private void gthTOTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gthTOTextFieldActionPerformed
         
    }//GEN-LAST:event_gthTOTextFieldActionPerformed

    /**
     * Copies the whole GTH output text to the system clipboard. A null owner means no callback is
     * made when another application takes the clipboard.
     */
    private void jButtonCopyGTHResultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCopyGTHResultActionPerformed
        java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(jGTHResultTextArea.getText()), null);
    }//GEN-LAST:event_jButtonCopyGTHResultActionPerformed

    private void jButtonCopyIterativeResultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCopyIterativeResultActionPerformed
        // Same as the GTH copy, but for the Gauss-Seidel output area.
        java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(jGaussResultTextArea.getText()), null);
    }//GEN-LAST:event_jButtonCopyIterativeResultActionPerformed

    public JButton getjRunButton() {
        return jRunButton;
    }

    public JButton getjButtonCopyResultGauss() {
        return jButtonCopyIterativeResult;
    }

    public JButton getjButtonCopyResultGTH() {
        return jButtonCopyGTHResult;
    }

    /**
     * Returns the same tolerance field as getGaussMaxErrorjTextField1.
     */
    public JTextField getJTextField1() {
        return jTextField1;
    }

    /**
     * Returns the live matrix reference, not a copy.
     */
    public GenericMatrix getMatrix() {
        return _matrix;
    }

    /**
     * Replaces the matrix used for recurrence times. It does not rebuild spaceNames, which keeps
     * the labels made from the previous matrix.
     */
    public void setMatrix(GenericMatrix matrix) {
        this._matrix = matrix;
    }

    public javax.swing.JTextField getGthTOTextField() {
        return gthTOTextField;
    }

    /**
     * Returns the same field as getGaussMaxIterationsjTextField6.
     */
    public javax.swing.JTextField GaussMaxIterationsjTextField6() {
        return gaussMaxIterationsjTextField6;
    }

    public javax.swing.JTextField getGthFromTextField() {
        return gthFromTextField;
    }

    public javax.swing.JTextArea getjGaussResultTextArea() {
        return jGaussResultTextArea;
    }

    public javax.swing.JTextField getGaussCErrorjTextField4() {
        return gaussCErrorjTextField4;
    }

    public javax.swing.JTextField getjTextField5() {
        return jTextField5;
    }

    /**
     * Returns the shared tolerance field. Despite the Gauss-oriented name, the GTH method shows
     * this field as well.
     */
    public javax.swing.JTextField getGaussMaxErrorjTextField1() {
        return jTextField1;
    }

    public javax.swing.JCheckBox getjCheckSojourn() {
        return jCheckSojourn;
    }

    public javax.swing.JTextField getGaussMaxIterationsjTextField6() {
        return gaussMaxIterationsjTextField6;
    }

    public javax.swing.JTextArea getjGTHResultTextArea() {
        return jGTHResultTextArea;
    }

    /**
     * May return null (two-argument constructor, or SPN constructor with ehSPN false) or an empty
     * list (SPN case). The caller gets the internal list itself.
     */
    public ArrayList<String> getSpaceNames() {
        return spaceNames;
    }

    public javax.swing.JLayeredPane getjLayeredPane1() {
        return jLayeredPane1;
    }

    public javax.swing.JButton getjCancelButton() {
        return jCancelButton;
    }

    public javax.swing.JCheckBox getjSaveMatrixCheckBox() {
        return jSaveMatrixCheckBox;
    }

    public javax.swing.JCheckBox getjCheckExperiment() {
        return jCheckExperiment;
    }

    public File getMatrixFile() {
        return matrixFile;
    }

    public void setMatrixFile(File file) {
        this.matrixFile = file;
    }


    /**
     * isShowing is true only when the child at index GAUSS is visible, as are all its ancestors,
     * and the whole hierarchy is displayed on screen.
     */
    private boolean isGaussSeidelMethodSelected() {
        return jLayeredPane1.getComponent(GAUSS).isShowing();
    }

    /**
     * Locks the tolerance and iteration inputs and clears the Gauss-Seidel output before a run.
     * The field locks are undone by resetGaussSeidelScreen inside printGaussSeidelResults, and the
     * wait cursor is undone there too.
     */
    public void prepareScreenToPerformGaussSeidel() {
        jTextField1.setEditable(false);
        gaussMaxIterationsjTextField6.setEditable(false);
        jGaussResultTextArea.setEditable(false);
        jGaussResultTextArea.setBackground(Color.WHITE);
        jGaussResultTextArea.setText("");
        // The wait cursor is set on this panel only, so other windows keep their own cursor.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void enableButtons() {
        toogleButtons(true);
    }

    public void disableButtons() {
        toogleButtons(false);
    }

    /**
     * Every control is toggled through setEnabled except the iteration field, which uses
     * setEditable. When disabled, that field still looks active but refuses edits, and
     * enableButtons makes it editable again even if prepareScreenToPerformGaussSeidel had locked
     * it.
     */
    private void toogleButtons(boolean enable) {
        jRunButton.setEnabled(enable);
        jCancelButton.setEnabled(enable);
        jComboBox1.setEnabled(enable);
        jTextField1.setEnabled(enable);
        gaussMaxIterationsjTextField6.setEditable(enable);
        jSaveMatrixCheckBox.setEnabled(enable);
        jCheckExperiment.setEnabled(enable);
        jCheckRecurrenceTime.setEnabled(enable);
        jCheckSojourn.setEnabled(enable);
    }

    /**
     * Resets only the cursor. Controls stay as disableButtons or the prepare methods left them.
     */
    public void setDefaultCursor() {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Reverses the two input locks set by prepareScreenToPerformGaussSeidel. The output text area
     * stays read-only.
     */
    private void resetGaussSeidelScreen() {
        jTextField1.setEditable(true);
        gaussMaxIterationsjTextField6.setEditable(true);
    }

    /**
     * Uses the model's state name only in dialog mode and only when that entry is non-null, and
     * otherwise falls back to "S" plus the index. For example, a non-dialog panel labels index 2
     * as "S2". An index beyond the states list throws IndexOutOfBoundsException.
     */
    private String stateName(ArrayList<MarkovSpace> states, int i) {
        return (isDTMCDialog && states.get(i) != null) ? states.get(i).getName() : "S" + i;
    }

    /**
     * Appends Gauss-Seidel output in this order: one line per state probability, optional hold
     * times and recurrence times, then the inputs are unlocked, the cursor is reset, and the
     * metric block follows. The text area is not cleared here, so a caller should run
     * prepareScreenToPerformGaussSeidel first to avoid appending to old output.
     */
    public void printGaussSeidelResults(double[] pi) {
        // Parsing the tolerance text here means a non-numeric entry throws NumberFormatException
        // out of this method before anything is printed. In that case the cursor and input locks
        // are not restored.
        Double.parseDouble(getGaussMaxErrorjTextField1().getText());
        // Vectors longer than 5000 entries get a single notice line instead of per-state,
        // hold-time and recurrence output. For example, 5001 states print only the notice, and
        // metrics are still evaluated below.
        if (pi.length <= 5000) {
            ArrayList<MarkovSpace> states = null;
            if (isDTMCDialog) {
                // Names come from the parent frame's currently selected DTMC, not from dtmcModel.
                // They are indexed by position, so the list must be at least as long as pi.
                states = frameParent.getSelectedDTMC().getDTMC().getSpaces();
            }
            for (int i = 0; i < pi.length; i++) {
                if (isDTMCDialog && states.get(i) != null) {
                    this.getjGaussResultTextArea().append(states.get(i).getName() + "=" + pi[i] + "\n");
                } else {
                    jGaussResultTextArea.append("S" + i + "=" + pi[i] + "\n");
                }
            }
            if (jCheckSojourn.isSelected()) {
                // Hold times here are taken from the project's application DTMC, whereas
                // printGTH_1Results asks for the selected DTMC. Labels still come from the
                // selected DTMC's state list.
                double[] sojournTimes = MercuryFacade.getInstance().getDTMCSojournTime(frameParent.getProjectDesdac().getAppDTMC().getDTMC());
                for (int i = 0; i < sojournTimes.length; i++) {
                    this.getjGaussResultTextArea().append("Hold time: " + stateName(states, i) + "=" + sojournTimes[i] + "\n");
                }
            }
            if (jCheckRecurrenceTime.isSelected()) {
                // Recurrence times are computed from the matrix this pi was solved from, which the
                // SPN constructor also gets, through setMatrix.
                double[] recurrenceTime = MercuryFacade.getInstance().getDTMCRecurrenceTimes(_matrix);
                for (int i = 0; i < recurrenceTime.length; i++) {
                    this.getjGaussResultTextArea().append("Recurrence time: " + stateName(states, i) + "=" + recurrenceTime[i] + "\n");
                }
            }
        } else {
            jGaussResultTextArea.append("Too much states to print on screen...");
        }
        // Cursor and inputs are restored before the metric section, so a failure there still
        // leaves the screen usable.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        resetGaussSeidelScreen();
        try {
            // SPN panels skip this block. For others, the model's metrics are updated from pi
            // before their values are read. If dtmcModel is null, the call throws and the catch
            // below logs the error, leaving the output as printed so far.
            if (!isSPN) {
                getDtmcModel().updateMetricValues(pi);
                ArrayList<MarkovMetric> metricsList = frameParent.getSelectedDTMC().getDTMC().getMetricList();
                // A null or empty metric list prints no header, but the closing separator line is
                // appended either way.
                if (metricsList != null  && !metricsList.isEmpty()) {
                    this.getjGaussResultTextArea().append("------- Metrics -------" + "\n");
                    for (MarkovMetric m : metricsList) {
                        if (m != null) {
                            this.getjGaussResultTextArea().append(m.getName() + "=" + m.getValue() + "\n");
                        }
                    }
                }
                this.getjGaussResultTextArea().append("------------------" + "\n");
            }
        } catch (Exception ex) {
            Logger.getLogger(JPanelDTMCStationaryAnalysis.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Writes the iteration count into the "to" field and clears the GTH output. No inputs are
     * locked here, so this method has no reset counterpart. The wait cursor is cleared at the end
     * of printGTH_1Results.
     */
    public void prepareScreenToPerformGTH_1(int iterations) {
        jPanelResult.setOpaque(true);
        gthTOTextField.setText(String.valueOf(iterations));
        jGTHResultTextArea.setEditable(false);
        jGTHResultTextArea.setBackground(Color.WHITE);
        jGTHResultTextArea.setText("");

        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }


    /**
     * Mirrors printGaussSeidelResults for the GTH panel, with three differences: the tolerance is
     * not parsed, no inputs are unlocked, and the cursor is reset only after the metric section.
     * The "Metrics" header is always printed when isSPN is false.
     */
    public void printGTH_1Results(double[] pi) {
        // Applies the same 5000-state cutoff as the Gauss-Seidel output.
        if (pi.length <= 5000) {
            ArrayList<MarkovSpace> states = null;
            if (isDTMCDialog) {
                states = frameParent.getSelectedDTMC().getDTMC().getSpaces();
            }
            for (int i = 0; i < pi.length; i++) {
                if (isDTMCDialog && states.get(i) != null) {
                    this.getjGTHResultTextArea().append(states.get(i).getName() + "=" + pi[i] + "\n");
                } else {
                    this.getjGTHResultTextArea().append("S" + i + "=" + pi[i] + "\n");
                }
            }
            if (jCheckSojourn.isSelected()) {
                // Hold times come from the selected DTMC, the same model that supplies the state
                // names.
                double[] sojournTimes = MercuryFacade.getInstance().getDTMCSojournTime(frameParent.getSelectedDTMC().getDTMC());
                for (int i = 0; i < sojournTimes.length; i++) {
                    this.getjGTHResultTextArea().append("Hold time: " + stateName(states, i) + "=" + sojournTimes[i] + "\n");
                }
            }
            if (jCheckRecurrenceTime.isSelected()) {
                // Recurrence times use _matrix, so on an SPN panel this depends on setMatrix
                // having been called.
                double[] recurrenceTime = MercuryFacade.getInstance().getDTMCRecurrenceTimes(_matrix);
                for (int i = 0; i < recurrenceTime.length; i++) {
                    this.getjGTHResultTextArea().append("Recurrence time: " + stateName(states, i) + "=" + recurrenceTime[i] + "\n");
                }
            }
        } else {
            this.getjGTHResultTextArea().append("Too much states to print on screen...");
        }
        try {
            if (!isSPN) {
                getDtmcModel().updateMetricValues(pi);
                // The header is appended before the list is fetched. A null metric list then
                // throws inside the loop, and the catch logs it, leaving the header without a
                // closing separator.
                this.getjGTHResultTextArea().append("------- Metrics -------" + "\n");
                ArrayList<MarkovMetric> metricsList = frameParent.getSelectedDTMC().getDTMC().getMetricList();
                for (MarkovMetric m : metricsList) {
                    if (m != null) {
                        this.getjGTHResultTextArea().append(m.getName() + "=" + m.getValue() + "\n");
                    }
                }
                this.getjGTHResultTextArea().append("------------------" + "\n");
            }
        } catch (Exception ex) {
            Logger.getLogger(JPanelDTMCStationaryAnalysis.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Resetting the cursor after the try block means it returns to default even when the
        // metric section fails.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Null unless the panel was built with the DTMC constructor.
     */
    public DTMC getDtmcModel() {
        return dtmcModel;
    }

    public JCheckBox getjCheckRecurrenceTime() {
        return jCheckRecurrenceTime;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField gaussCErrorjTextField4;
    /**
     * Maximum-iteration input, visible only while Gauss-Seidel is selected. Its initial text is
     * "-1".
     */
    private javax.swing.JTextField gaussMaxIterationsjTextField6;
    private javax.swing.JTextField gthFromTextField;
    /**
     * Read-only "to" field that prepareScreenToPerformGTH_1 fills with the iteration count.
     */
    private javax.swing.JTextField gthTOTextField;
    private javax.swing.JButton jButtonCopyGTHResult;
    private javax.swing.JButton jButtonCopyIterativeResult;
    private javax.swing.JButton jCancelButton;
    private javax.swing.JCheckBox jCheckExperiment;
    private javax.swing.JCheckBox jCheckRecurrenceTime;
    private javax.swing.JCheckBox jCheckSojourn;
    /**
     * Method selector. Its index is compared against GTH and GAUSS.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JTextArea jGTHResultTextArea;
    private javax.swing.JTextArea jGaussResultTextArea;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel jPanel1;
    /**
     * GTH result panel (component name "painelGTH"). It holds the iteration range, the result text
     * and the copy button.
     */
    private javax.swing.JPanel jPanelResult;
    /**
     * Gauss-Seidel result panel (component name "painelGauss"). It holds the current iteration,
     * the current error, the result text and the copy button.
     */
    private javax.swing.JPanel jPanelResult1;
    private javax.swing.JButton jRunButton;
    private javax.swing.JCheckBox jSaveMatrixCheckBox;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Tolerance input shared by both methods and returned by two getters.
     */
    private javax.swing.JTextField jTextField1;
    /**
     * Read-only "Current Iteration" field of the Gauss-Seidel panel. It can only be filled through
     * getjTextField5.
     */
    private javax.swing.JTextField jTextField5;
    // End of variables declaration//GEN-END:variables
}
