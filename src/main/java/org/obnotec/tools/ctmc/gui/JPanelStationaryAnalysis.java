/*
 * A Swing panel that sets up and shows a stationary analysis of a Markov chain using one of two
 * methods, GTH or Gauss-Seidel. A combo box switches between two result panels that overlap in a
 * layered pane. Each solver run follows the same order: a prepare method locks the inputs, clears
 * the matching result area and shows a wait cursor. A print method then appends one probability
 * per state, plus metric values when the model is not an SPN, and resets the cursor. Callers drive
 * a run through the many public getters, and through enableButtons/disableButtons to lock or
 * unlock the controls around it.
 */
package org.obnotec.tools.ctmc.gui;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;

public class JPanelStationaryAnalysis extends javax.swing.JPanel {

    /**
     * Taken from the facade's singleton accessor when the panel is built.
     */
    private MercuryFacade _facade = MercuryFacade.getInstance();
    /**
     * Chain matrix whose row count sets the generated state names. It is filled by the CTMC
     * constructor or by setMatrix, and stays null otherwise.
     */
    private GenericMatrix _matrix;
    /**
     * Set only by the CTMC constructor. Under the other constructors it stays null, and the metric
     * step in both print methods reaches it through getCtmcModel whenever isSPN is false.
     */
    private CTMC ctmcModel;
    /**
     * Used both as combo box indices and, for GAUSS, as a child index of jLayeredPane1.
     */
    private static final int GTH = 0;
    /**
     * The Gauss-Seidel panel is added to jLayeredPane1 second, so child index 1 is that panel.
     */
    private static final int GAUSS = 1;
    /**
     * Null until a constructor creates it. The CTMC path fills it with one name per matrix row;
     * the SPN path leaves it as an empty list.
     */
    private ArrayList<String> spaceNames;
    private java.io.File matrixFile;
    /**
     * When true, the print methods label each probability with the state names from the parent
     * frame's project CTMC instead of generated names.
     */
    private boolean isCTMCDialog;
    /**
     * When true, the print methods skip updating and listing metrics and print only probabilities.
     */
    private boolean isSPN;
    /**
     * Cast from the constructor's parent frame. Both print methods read it to reach the project's
     * CTMC spaces and metrics.
     */
    private JFrameDesdacTool frameParent;


    /**
     * Builds a panel for an existing CTMC. ctmcModel must be non-null, because its matrix is read
     * at once, and parent must be a JFrameDesdacTool, or the cast throws ClassCastException.
     */
    public JPanelStationaryAnalysis(java.awt.Frame parent, boolean modal, CTMC ctmcModel, boolean isCTMCDialog) {

        // The base constructor builds the widgets and shows only the GTH panel. This constructor
        // keeps it on below.
        this(parent, modal);

        this.ctmcModel = ctmcModel;
        this._matrix = this.ctmcModel.getMarkovChainMatrix();
        this.ctmcModel.getMarkovChainMatrix().printMatrix();
        // The max-iteration field and its label belong only to Gauss-Seidel, so they start hidden
        // because GTH is the default.
        this.gaussMaxIterationsjTextField6.setVisible(false);
        jLabel9.setVisible(false);
        this.isCTMCDialog = isCTMCDialog;
        this.frameParent = (JFrameDesdacTool) parent;

        jPanelResult1.setVisible(false);
        jPanelResult.setVisible(true);

        // For the CTMC dialog, state names are generated from the matrix. If that fails, an
        // ownerless message dialog is shown and the error is logged, and construction still
        // finishes.
        if (isCTMCDialog) {
            try {
                initializeGenericMatrix();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "Error while initializing matrix");
                Logger.getLogger(JPanelStationaryAnalysis.class.getName()).log(Level.SEVERE, null, ex);
            }

            //ehCTMC
            jLabel1.setVisible(false);
            // The CTMC size field is hidden here because the size comes from the matrix; only the
            // save-matrix option stays available.
            jTextFieldStateSpace.setVisible(false);
            jSaveMatrixCheckBox.setEnabled(true);
            jSaveMatrixCheckBox.setVisible(true);
        }
    }

    /**
     * Builds the panel without a CTMC model, so ctmcModel and _matrix stay null and isCTMCDialog
     * stays false. Parent must be a JFrameDesdacTool.
     */
    public JPanelStationaryAnalysis(java.awt.Frame parent, boolean modal, boolean ehSPN) {

        this(parent, modal);
        
        this.isSPN = ehSPN;
        this.gaussMaxIterationsjTextField6.setVisible(false);
        jLabel9.setVisible(false);

        jSaveMatrixCheckBox.setVisible(true);
        jSaveMatrixCheckBox.setEnabled(true);

        this.frameParent = (JFrameDesdacTool) parent;

        // Only when ehSPN is true are the GTH panel forced visible, the size field fixed to a
        // read-only "0" and an empty name list created. Otherwise spaceNames stays null.
        if (ehSPN) {
            jPanelResult1.setVisible(false);
            jPanelResult.setVisible(true);

            jTextFieldStateSpace.setText("0");
            jTextFieldStateSpace.setEditable(false);
            spaceNames = new ArrayList<String>();
        }


    }

    /**
     * Leaves only the GTH result panel visible, matching the combo's first entry.
     */
    public JPanelStationaryAnalysis(java.awt.Frame parent, boolean modal) {
        // All widgets must exist before any other constructor line touches them, which is why both
        // other constructors delegate here first.
        initComponents();
        jPanelResult1.setVisible(false);
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created before any layout groups reference it.
        jLabel22 = new JLabel();
        jComboBox1 = new JComboBox<String>();
        jRunButton = new JButton();
        jLayeredPane1 = new JLayeredPane();
        jPanelResult = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        jLabel4 = new JLabel();
        gthFromTextField = new JTextField();
        gthTOTextField = new JTextField();
        jScrollPane1 = new JScrollPane();
        jGTHResultTextArea = new JTextArea();
        jPanelResult1 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jGaussResultTextArea = new JTextArea();
        gaussCErrorjTextField4 = new JTextField();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel10 = new JLabel();
        jTextField5 = new JTextField();
        jLabel1 = new JLabel();
        jTextFieldStateSpace = new JTextField();
        jSaveMatrixCheckBox = new JCheckBox();
        jCancelButton = new JButton();
        jPanel1 = new JPanel();
        jTextField1 = new JTextField();
        jLabel11 = new JLabel();
        gaussMaxIterationsjTextField6 = new JTextField();
        jLabel9 = new JLabel();
        jCheckExperiment = new JCheckBox();

        jLabel22.setText("Method: ");

        // Entry order fixes the selected index: 0 is GTH and 1 is GAUSS, the values the handler
        // switches on.
        jComboBox1.setModel(new DefaultComboBoxModel<String>(new String[] { "Direct - GTH", "Iterative - GAUSS-SEIDEL" }));
        jComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });

        jRunButton.setText("Run");
        jRunButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRunButtonActionPerformed(evt);
            }
        });

        jLayeredPane1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        jPanelResult.setBorder(BorderFactory.createTitledBorder("Analysis"));
        jPanelResult.setName("painelGTH"); // NOI18N
        jPanelResult.setPreferredSize(new Dimension(500, 262));

        jLabel2.setText("Iterations:");

        jLabel3.setText("from:");

        jLabel5.setText("Results:");

        // Copy buttons: enabled once a result is printed; they put the result text on the
        // clipboard.
        jButtonCopyResult1 = new JButton("Copy");
        jButtonCopyResult1.setToolTipText("Copy result to clipboard");
        jButtonCopyResult1.setEnabled(false);
        // Result1 sits on the Gauss-Seidel panel and copies that area's text. Result2 sits on the
        // GTH panel and copies the GTH area. Each reads the text at click time.
        jButtonCopyResult1.addActionListener(evt -> java.awt.Toolkit.getDefaultToolkit().getSystemClipboard()
                .setContents(new java.awt.datatransfer.StringSelection(jGaussResultTextArea.getText()), null));
        jButtonCopyResult2 = new JButton("Copy");
        jButtonCopyResult2.setToolTipText("Copy result to clipboard");
        jButtonCopyResult2.setEnabled(false);
        jButtonCopyResult2.addActionListener(evt -> java.awt.Toolkit.getDefaultToolkit().getSystemClipboard()
                .setContents(new java.awt.datatransfer.StringSelection(jGTHResultTextArea.getText()), null));

        jLabel4.setText("TO");

        // Read-only range fields for the GTH run; prepareScreenToPerformGTH_1 writes the iteration
        // count into the TO field.
        gthFromTextField.setEditable(false);
        gthFromTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gthFromTextFieldActionPerformed(evt);
            }
        });

        gthTOTextField.setEditable(false);
        gthTOTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gthTOTextFieldActionPerformed(evt);
            }
        });

        jScrollPane1.setBackground(new Color(255, 255, 255));

        jGTHResultTextArea.setColumns(20);
        jGTHResultTextArea.setRows(5);
        jScrollPane1.setViewportView(jGTHResultTextArea);

        GroupLayout jPanelResultLayout = new GroupLayout(jPanelResult);
        jPanelResult.setLayout(jPanelResultLayout);
        jPanelResultLayout.setHorizontalGroup(
            jPanelResultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelResultLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelResultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 434, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelResultLayout.createSequentialGroup().addComponent(jLabel5).addGap(18, 18, 18).addComponent(jButtonCopyResult2))
                    .addGroup(jPanelResultLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel3)
                        .addGap(18, 18, 18)
                        .addComponent(gthFromTextField, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4)
                        .addGap(12, 12, 12)
                        .addComponent(gthTOTextField, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(44, Short.MAX_VALUE))
        );
        jPanelResultLayout.setVerticalGroup(
            jPanelResultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelResultLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelResultLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(gthFromTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gthTOTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelResultLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel5).addComponent(jButtonCopyResult2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // JLayeredPane has no layout manager, so each child needs explicit bounds. Both result
        // panels share the origin (0, 40) and overlap, which is why only one may be visible at a
        // time.
        jPanelResult.setBounds(0, 40, 500, 230);
        jLayeredPane1.add(jPanelResult, JLayeredPane.DEFAULT_LAYER);

        jPanelResult1.setBorder(BorderFactory.createTitledBorder("Analysis"));
        jPanelResult1.setMinimumSize(new Dimension(500, 260));
        jPanelResult1.setName("painelGauss"); // NOI18N

        jGaussResultTextArea.setColumns(20);
        jGaussResultTextArea.setRows(5);
        jScrollPane2.setViewportView(jGaussResultTextArea);

        gaussCErrorjTextField4.setEditable(false);

        jLabel7.setText("Current Error");

        jLabel8.setText("Results:");

        jLabel10.setText("Current Iteration");

        jTextField5.setEditable(false);

        GroupLayout jPanelResult1Layout = new GroupLayout(jPanelResult1);
        jPanelResult1.setLayout(jPanelResult1Layout);
        jPanelResult1Layout.setHorizontalGroup(
            jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelResult1Layout.createSequentialGroup()
                .addGroup(jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanelResult1Layout.createSequentialGroup()
                        .addGap(27, 27, 27)
                        .addComponent(jLabel10)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 60, Short.MAX_VALUE)
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(gaussCErrorjTextField4, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.LEADING, jPanelResult1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelResult1Layout.createSequentialGroup().addComponent(jLabel8).addGap(18, 18, 18).addComponent(jButtonCopyResult1))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(jPanelResult1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 443, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(35, Short.MAX_VALUE))
        );
        jPanelResult1Layout.setVerticalGroup(
            jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelResult1Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(gaussCErrorjTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel10)
                    .addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(21, 21, 21)
                .addGroup(jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel8).addComponent(jButtonCopyResult1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(78, Short.MAX_VALUE))
        );

        jPanelResult1.setBounds(0, 40, 500, 220);
        // Added after jPanelResult in the same layer, so this panel becomes child index 1, the
        // index isGaussSeidelMethodSelected reads.
        jLayeredPane1.add(jPanelResult1, JLayeredPane.DEFAULT_LAYER);

        jLabel1.setText("CTMC Size:");

        jSaveMatrixCheckBox.setText("Save CTMC Matrix");
        jSaveMatrixCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jSaveMatrixCheckBoxActionPerformed(evt);
            }
        });

        jCancelButton.setText("Close");
        jCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCancelButtonActionPerformed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder("Options"));
        jPanel1.setPreferredSize(new Dimension(500, 92));

        // Starting text of the Error field, 1e-7. The same field is returned by getJTextField1 and
        // getGaussMaxErrorjTextField1.
        jTextField1.setText("0.0000001");
        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        jLabel11.setText("Error:");

        // Starting value of the max-iteration field, which stays hidden until Gauss-Seidel is
        // chosen.
        gaussMaxIterationsjTextField6.setText("-1");

        jLabel9.setText("Iterations (Max)");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel11)
                .addGap(18, 18, 18)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 59, Short.MAX_VALUE)
                .addComponent(jLabel9)
                .addGap(28, 28, 28)
                .addComponent(gaussMaxIterationsjTextField6, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(65, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap(15, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11)
                    .addComponent(gaussMaxIterationsjTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addContainerGap(34, Short.MAX_VALUE))
        );

        jCheckExperiment.setText("Experiment");

        // Top-level layout, top to bottom: method row with Run and Close, option checkboxes with
        // the size field, the Options panel, then the layered result pane.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(32, 32, 32)
                        .addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 543, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(36, 36, 36)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(jCheckExperiment)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jSaveMatrixCheckBox)
                                    .addGap(18, 18, 18)
                                    .addComponent(jLabel1)
                                    .addGap(18, 18, 18)
                                    .addComponent(jTextFieldStateSpace, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(jLabel22)
                                    .addGap(18, 18, 18)
                                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGap(132, 132, 132)
                                    .addComponent(jRunButton, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(jCancelButton, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(32, 32, 32)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel22)
                    .addComponent(jCancelButton)
                    .addComponent(jRunButton))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jSaveMatrixCheckBox)
                    .addComponent(jTextFieldStateSpace, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(jCheckExperiment))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 47, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
                .addGap(20, 20, 20))
        );
    }// </editor-fold>//GEN-END:initComponents

    /***********************
     * 
     *  Metodo que inicializa a matriz, gerando seus nomes de estados.
     *  ATENÇÃO: Esse metodo só ocorre para a CTMC.
     * 
     * ***********************/
    @SuppressWarnings("empty-statement")
    private void initializeGenericMatrix() throws Exception {
        // Replaces any earlier list. If _matrix is null, the list is left empty and the exception
        // below is thrown.
        spaceNames = new ArrayList<String>();

        //inicializar a matriz
        if (spaceNames != null && _matrix != null) {

            //Atribui nome dos estados.
            for (int i = 0; i < _matrix.rows(); i++) {
                //Para cada estado, adicionar o seu nome.
                spaceNames.add("S" + i);
            }
        } else {
            // Thrown with no message; the CTMC constructor catches it and reports a generic matrix
            // error.
            throw new Exception();
        }
    }

    private void jComboBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBox1ActionPerformed
        // Cases match combo indices. Index 0 is the first entry, "Direct - GTH",
        // and shows the GTH panel. Index 1 is "Iterative - GAUSS-SEIDEL" and shows the
        // Gauss-Seidel panel with its iteration cap.
        switch (jComboBox1.getSelectedIndex()) {
            
            // The Error field and its label stay visible in both cases. Only the max-iteration
            // field is added for Gauss-Seidel.
            case GTH:
                jPanelResult1.setVisible(false);
                jPanelResult.setVisible(true);
                jTextField1.setVisible(true);
                jLabel11.setVisible(true);
                gaussMaxIterationsjTextField6.setVisible(false);
                jLabel9.setVisible(false);
                break;
            case GAUSS:
                jPanelResult1.setVisible(true);
                jPanelResult.setVisible(false);
                jTextField1.setVisible(true);
                jLabel11.setVisible(true);
                gaussMaxIterationsjTextField6.setVisible(true);
                jLabel9.setVisible(true);

                break;
            // The combo has only two entries, so no other index is expected; any other value
            // changes nothing.
            default:
                break;

        }
    }//GEN-LAST:event_jComboBox1ActionPerformed

    private void jRunButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRunButtonActionPerformed

    }//GEN-LAST:event_jRunButtonActionPerformed

    public JFrameDesdacTool getFrameParent() {
        return this.frameParent;
    }


    private void jSaveMatrixCheckBoxActionPerformed(ActionEvent evt) {
        if (jSaveMatrixCheckBox.isSelected()) {
        }
    }

    private void jCancelButtonActionPerformed(ActionEvent evt) {
    }

    private void gthFromTextFieldActionPerformed(ActionEvent evt) {
    }

    private void gthTOTextFieldActionPerformed(ActionEvent evt) {
    }

    private void jTextField1ActionPerformed(ActionEvent evt) {
    }

    public JButton getjButtonCopyResult1() {
        return jButtonCopyResult1;
    }

    public JButton getjButtonCopyResult2() {
        return jButtonCopyResult2;
    }

    public JButton getjRunButton() {
        return jRunButton;
    }

    public JTextField getJTextField1() {
        return jTextField1;
    }

    /**
     * Returns whatever matrix is held now, which may be null outside the CTMC constructor.
     */
    public GenericMatrix getMatrix() {
        return _matrix;
    }

    /**
     * Only swaps the reference. spaceNames already built from the old matrix's rows are not
     * rebuilt.
     */
    public void setMatrix(GenericMatrix matrix) {
        this._matrix = matrix;
    }

    /**
     * @return the gthTOTextField
     */
    public JTextField getGthTOTextField() {
        return gthTOTextField;
    }

    /**
     * Returns the same field as getGaussMaxIterationsjTextField6.
     */
    public JTextField GaussMaxIterationsjTextField6() {
        return this.gaussMaxIterationsjTextField6;
    }

    public JTextField getGthFromTextField() {
        return gthFromTextField;
    }

    public JTextArea getjGaussResultTextArea() {
        return jGaussResultTextArea;
    }

    public JTextField getGaussCErrorjTextField4() {
        return gaussCErrorjTextField4;
    }

    public JTextField getjTextField5() {
        return jTextField5;
    }

    /**
     * Returns the same Error field as getJTextField1, despite the different name.
     */
    public JTextField getGaussMaxErrorjTextField1() {
        return jTextField1;
    }

    public JTextField getGaussMaxIterationsjTextField6() {
        return gaussMaxIterationsjTextField6;
    }

    public JTextArea getjGTHResultTextArea() {
        return jGTHResultTextArea;
    }

    /**
     * @return the spaceNames
     */
    public ArrayList<String> getSpaceNames() {
        // The live list, not a copy. It is null after the base constructor or the SPN constructor
        // with ehSPN false.
        return spaceNames;
    }

    public JTextField getjTextFieldStateSpace() {
        return jTextFieldStateSpace;
    }

    public JLayeredPane getjLayeredPane1() {
        return jLayeredPane1;
    }

    public JButton getjCancelButton() {
        return jCancelButton;
    }

    public JCheckBox getjSaveMatrixCheckBox() {
        return jSaveMatrixCheckBox;
    }
    
    public JCheckBox getjCheckExperiment(){
        return jCheckExperiment;
    }

    /**
     * Null until setMatrixFile is called; nothing in this class sets it.
     */
    public File getMatrixFile() {
        return matrixFile;
    }

    public void setMatrixFile(File file) {
        this.matrixFile = file;
    }

    private boolean isGaussSeidelMethodSelected() {
        // isShowing is true only if the Gauss-Seidel panel is visible and its whole window is on
        // screen, so this returns false before the panel is displayed, even with GAUSS selected.
        return jLayeredPane1.getComponent(GAUSS).isShowing();
    }

    /**
     * First step of a Gauss-Seidel run. It makes the error and iteration fields read-only and
     * clears the result area, because printGaussSeidelResults only appends.
     */
    public void prepareScreenToPerformGaussSeidel() {
        jTextField1.setEditable(false);
        gaussMaxIterationsjTextField6.setEditable(false);

        jGaussResultTextArea.setEditable(false);
        jGaussResultTextArea.setBackground(Color.WHITE);
        jGaussResultTextArea.setText("");

        // The wait cursor stays until printGaussSeidelResults or setDefaultCursor resets it.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    }

    /**
     * Helper method to enable buttons avaliable
     */
    public void enableButtons() {
        // Re-enables the controls and then makes the error and iteration fields editable again,
        // undoing the locks set by prepareScreenToPerformGaussSeidel.
        toogleButtons(true);
        resetGaussSeidelScreen();
    }

    /**
     * Helper method to disable buttons avaliable
     */
    public void disableButtons() {
        // Leaves the copy buttons and result areas untouched; only the run controls and inputs are
        // locked.
        toogleButtons(false);
    }

    /**
     * Helper method to toogle buttons in this panel
     * @param enable
     */
    private void toogleButtons(boolean enable) {
        // The Error field is enabled or disabled, while the max-iteration field only toggles
        // editability, so it stays enabled and readable while locked.
        jRunButton.setEnabled(enable);
        jCancelButton.setEnabled(enable);
        jComboBox1.setEnabled(enable);
        jTextField1.setEnabled(enable);
        gaussMaxIterationsjTextField6.setEditable(enable);
        jSaveMatrixCheckBox.setEnabled(enable);
        jCheckExperiment.setEnabled(enable);
    }

    public void setDefaultCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    private void resetGaussSeidelScreen() {
        jTextField1.setEditable(true);
        gaussMaxIterationsjTextField6.setEditable(true);
    }

    /**
     * Appends to whatever the Gauss-Seidel area holds, so the caller clears it first through
     * prepareScreenToPerformGaussSeidel. pi holds one probability per state, in state order.
     */
    public void printGaussSeidelResults(double pi[]) {

        //imprimir resultados gui
        if(pi.length <= 2000)
        {
        // Stays null unless isCTMCDialog is true; the loop reads it only on that path.
        ArrayList<MarkovSpace> states = null;
        
        // Names come from the parent frame's project CTMC, matched by position. That spaces list
        // must hold at least pi.length entries, because get(i) runs outside the try.
        if(isCTMCDialog)
            states = frameParent.getProjectDesdac().getAppCTMC().getCTMC().getSpaces();
                
        for (int i = 0; i < pi.length; i++)
        {
            // A null space entry falls back to the generated name. For example, pi = {0.25, 0.75}
            // outside the CTMC dialog appends "S0=0.25" and "S1=0.75", one per line.
            if(isCTMCDialog && states.get(i)!=null)
                getjGaussResultTextArea().append(states.get(i).getName() + "=" + pi[i] + "\n");
            else
                jGaussResultTextArea.append("S" + i + "=" + pi[i] + "\n");
        }
        }
        else
        {
            // With more than 2000 states, only this message is printed, with no trailing newline;
            // the metric lines then follow on the same line.
            jGaussResultTextArea.append("Too much states to print on screen...");
        }
        // The cursor is reset before metrics are computed, so an exception in the metric step
        // still leaves the normal cursor.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        try {
            //calcula as metricas
            if(!isSPN){
                // Metric values are recomputed from pi on the model first, then listed from the
                // project CTMC's metric list reached through the parent frame.
                getCtmcModel().updateMetricValues(pi);
                ArrayList<MarkovMetric> metricsList = frameParent.getProjectDesdac().getAppCTMC().getCTMC().getMetricList();
                // The header prints only for a non-empty list, but the closing line below prints
                // in every non-SPN case.
                if(metricsList != null && !metricsList.isEmpty())
                {
                    getjGaussResultTextArea().append("------- Metrics -------\n");
                    for (MarkovMetric m : metricsList) {
                        if (m != null) {
                            getjGaussResultTextArea().append(m.getName() + "=" + m.getValue() + "\n");
                        }
                    }                    
                }
                getjGaussResultTextArea().append("------------------\n");
                         
            }


        } catch (Exception ex) {
            // Any exception from the metric step is only logged. Lines already appended stay in
            // the area and no message is shown.
            Logger.getLogger(JPanelStationaryAnalysis.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * regiao de metodos da GUI para a tab do GTH.
     */
    public void prepareScreenToPerformGTH_1(int iterations) {
        // First step of a GTH run. The area is cleared here because printGTH_1Results only
        // appends.
        jPanelResult.setOpaque(true);

        // The count is shown as plain text; for example, 50 shows as "50" in the TO field.
        gthTOTextField.setText(String.valueOf(iterations));

        jGTHResultTextArea.setEditable(false);
        jGTHResultTextArea.setBackground(Color.WHITE);
        jGTHResultTextArea.setText("");

        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    }

    public void printGTH_1Results(double pi[]){
        //imprimir resultados gui
         if(pi.length <= 2000)
        {

            ArrayList<MarkovSpace> states = null;

            // Same naming rule as the Gauss-Seidel print: project space names by position in the
            // CTMC dialog, "S" plus the index otherwise. The spaces list must cover every index of
            // pi.
            if(isCTMCDialog)
                states = frameParent.getProjectDesdac().getAppCTMC().getCTMC().getSpaces();

            for (int i = 0; i < pi.length; i++)
            {
                if(isCTMCDialog && states.get(i)!=null)
                    getjGTHResultTextArea().append(states.get(i).getName() + "=" + pi[i] + "\n");
                else
                    getjGTHResultTextArea().append("S" + i + "=" + pi[i] + "\n");
            }
        }
        else
        {
                // Shown instead of the per-state lines when pi has more than 2000 entries, with no
                // trailing newline.
                getjGTHResultTextArea().append("Too much states to print on screen...");
        }

        try {
           //calcula as metricas

            if(!isSPN){
                // Unlike the Gauss-Seidel path, the header prints even when the metric list is
                // empty, and the closing line follows at once.
                getCtmcModel().updateMetricValues(pi);

                getjGTHResultTextArea().append("------- Metrics -------\n");

                ArrayList<MarkovMetric> metricsList = frameParent.getProjectDesdac().getAppCTMC().getCTMC().getMetricList();
                for (MarkovMetric m : metricsList) {
                    if (m != null) {
                        getjGTHResultTextArea().append(m.getName() + "=" + m.getValue() + "\n");
                    }
                }
                getjGTHResultTextArea().append("------------------\n");

            }


        } catch (Exception ex) {
            // Metric errors are logged only, and the partly written text is kept.
            Logger.getLogger(JPanelStationaryAnalysis.class.getName()).log(Level.SEVERE, null, ex);
        }


        // Reset after the metric step here, and reached even after a logged exception because the
        // catch swallows it.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Null unless the panel was built by the CTMC constructor.
     */
    public CTMC getCtmcModel() {
        return ctmcModel;
    }

    // Variables declaration//GEN-BEGIN:variables
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel9;
    private JTextField gaussMaxIterationsjTextField6;
    private JTextField gaussCErrorjTextField4;
    private JTextField jTextField5;
    private JPanel jPanelResult1;
    private JLabel jLabel5;
    private JScrollPane jScrollPane2;
    private JTextField jTextField1;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JTextArea jGaussResultTextArea;
    private JTextArea jGTHResultTextArea;
    private JLayeredPane jLayeredPane1;
    private JTextField jTextFieldStateSpace;
    private JCheckBox jSaveMatrixCheckBox;
    private JLabel jLabel22;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel1;
    private JComboBox jComboBox1;
    private JButton jRunButton;
    private JCheckBox jCheckExperiment;
    private JPanel jPanelResult;
    private JPanel jPanel1;
    private JTextField gthFromTextField;
    private JTextField gthTOTextField;
    private JScrollPane jScrollPane1;
    private JButton jCancelButton;
    private JButton jButtonCopyResult1;
    private JButton jButtonCopyResult2;

    // End of variables declaration//GEN-END:variables
}
