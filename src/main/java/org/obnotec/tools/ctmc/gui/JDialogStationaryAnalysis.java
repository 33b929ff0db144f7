/*
 * A modal-capable Swing dialog that takes a chain's rate matrix and computes its per-state result
 * vector, either iteratively by Gauss-Seidel or directly by GTH, through MercuryFacade. The
 * constructors fill _matrix and spaceNames, and initComponents builds two option panels stacked in
 * one layered pane, of which the method combo keeps one visible. Run checks which panel is
 * showing, locks the Gauss-Seidel inputs or sets the GTH progress display, then calls the facade
 * with a ProgressListener that writes progress into the fields and messages into both text areas.
 * It then prints each entry as an "S<i>=value" line and restores the cursor and editable fields.
 */
package org.obnotec.tools.ctmc.gui;

import cern.colt.matrix.impl.SparseDoubleMatrix2D;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;

/**
 * Of the three constructors, only the two that take a CTMC or a matrix set _matrix, which both Run
 * paths hand to the facade; the two-argument one only builds the form.
 */
public class JDialogStationaryAnalysis extends javax.swing.JDialog {

	/**
	 * Instance obtained from MercuryFacade.getInstance; both solvers, and the GTH iteration count
	 * shown in the TO field, are obtained through it.
	 */
	private MercuryFacade _facade = MercuryFacade.getInstance();

	/**
	 * Assigned only by the CTMC constructor; the matrix-only and two-argument constructors leave
	 * it null.
	 */
	private CTMC ctmcModel;

	/**
	 * Matrix passed to whichever solver Run picks; it stays null when only the two-argument
	 * constructor has run.
	 */
	private GenericMatrix _matrix;
	
	/**
	 * Index of the Gauss-Seidel entry in jComboBox1; it has to match the order of the items given
	 * to the combo model in initComponents.
	 */
	private final static int GAUSS = 0;
	
	/**
	 * Index of the GTH entry, the second item of the combo model.
	 */
	private final static int GTH = 1;
	
	/**
	 * One label per state, taken from the CTMC space names or built as S0, S1, … from the matrix
	 * rows; the result printers below build their own index labels and do not read this list.
	 */
	private ArrayList<String> spaceNames;

	/** Creates new form JDialogStationaryAnalysis */
	public JDialogStationaryAnalysis(java.awt.Frame parent, boolean modal,
			CTMC ctmcModel) {
		// Runs the shared setup first (widgets, hidden GTH panel, icon), so the model data is
		// stored into a dialog whose form already exists.
		this(parent, modal);
		this.ctmcModel = ctmcModel;
		// The solvers work on the chain's matrix only; the model object itself is not passed to
		// the facade.
		this._matrix = ctmcModel.getMarkovChainMatrix();
		
		spaceNames = new ArrayList<String>();
		
		ArrayList<MarkovSpace> spaces = ctmcModel.getSpaces();
		
		
		// Names are added in the order getSpaces returns the spaces, so index i of spaceNames
		// labels the i-th space.
		for (MarkovSpace space : spaces) {
			spaceNames.add(space.getName());
		}
				
	}

	/**
	 * For a bare matrix with no model: state labels are synthesised from the row count instead of
	 * space names.
	 */
	public JDialogStationaryAnalysis(java.awt.Frame parent, boolean modal, GenericMatrix<SparseDoubleMatrix2D> matrix) {
		this(parent, modal);
		this._matrix = matrix;
		
		spaceNames = new ArrayList<String>();
		
		// A 3-row matrix yields S0, S1 and S2, the same form of label the result printers use.
		for (int i = 0; i < matrix.rows(); i++) {
			spaceNames.add("S" + i);
		}
		
		super.setTitle("Stationary Analysis");
	}

	/**
	 * Base setup shared by the other constructors; it leaves _matrix and spaceNames unset.
	 */
	public JDialogStationaryAnalysis(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		
		initComponents();
		// Hiding the GTH panel leaves only the Gauss-Seidel panel showing, which matches the
		// combo's first item, selected by default, so Run starts out on Gauss-Seidel.
		jPanelResult.setVisible(false);
		
		Toolkit kit = Toolkit.getDefaultToolkit();
		// The icon is looked up on the classpath by absolute resource path relative to this class.
		Image img = kit.getImage(JDialogStationaryAnalysis.class.getResource("/org/obnotec/tools/gui/icons/gear-arrow.png"));
		this.setIconImage(img);
	}
	

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		// Builds every widget, wires the handlers and lays out the two option panels; the
		// constructors depend on this running before any field below is used.
		jButtonRun = new javax.swing.JButton();
		jButtonCancel = new javax.swing.JButton();
		jLayeredPane1 = new javax.swing.JLayeredPane();
		jPanelResult1 = new javax.swing.JPanel();
		jScrollPane2 = new javax.swing.JScrollPane();
		gaussResultjTextArea1 = new javax.swing.JTextArea();
		gaussMaxErrorjTextField3 = new javax.swing.JTextField();
		gaussCErrorjTextField4 = new javax.swing.JTextField();
		gaussMaxIterationsjTextField6 = new javax.swing.JTextField();
		jLabel6 = new javax.swing.JLabel();
		jLabel7 = new javax.swing.JLabel();
		jLabel9 = new javax.swing.JLabel();
		jLabel8 = new javax.swing.JLabel();
		jLabel10 = new javax.swing.JLabel();
		gaussCItejTextField5 = new javax.swing.JTextField();
		jPanelResult = new javax.swing.JPanel();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		jLabel1 = new javax.swing.JLabel();
		gthFromTextField = new javax.swing.JTextField();
		gthTOTextField = new javax.swing.JTextField();
		jProgressBar = new javax.swing.JProgressBar();
		jScrollPane1 = new javax.swing.JScrollPane();
		jTextAreaResult = new javax.swing.JTextArea();
		jComboBox1 = new javax.swing.JComboBox<String>();
		jLabel4 = new javax.swing.JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Stationary Analysis");

		jButtonRun.setText("Run");
		// Run is the only control that starts a computation; it dispatches on the visible panel,
		// not on the combo value.
		jButtonRun.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonRunActionPerformed(evt);
			}
		});

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});

		// Gauss-Seidel panel: editable max error and max iterations inputs, read-only current
		// iteration and error fields fed by the listener, and a result area.
		jPanelResult1.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Options"));
		jPanelResult1.setMinimumSize(new java.awt.Dimension(500, 260));
		jPanelResult1.setName("painelGauss");

		gaussResultjTextArea1.setColumns(20);
		gaussResultjTextArea1.setRows(5);
		jScrollPane2.setViewportView(gaussResultjTextArea1);

		// Default tolerance; the text is parsed with Double.parseDouble only when Run is pressed.
		gaussMaxErrorjTextField3.setText("0.11");
		gaussMaxErrorjTextField3.setAutoscrolls(false);
		gaussMaxErrorjTextField3
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						gaussMaxErrorjTextField3ActionPerformed(evt);
					}
				});

		// Disabled because only the Gauss-Seidel listener writes to it, with the second value it
		// receives.
		gaussCErrorjTextField4.setEnabled(false);
		gaussCErrorjTextField4
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						gaussCErrorjTextField4ActionPerformed(evt);
					}
				});

		// Default iteration limit; parsed with Integer.parseInt at Run and passed unchanged to the
		// facade.
		gaussMaxIterationsjTextField6.setText("-1");

		jLabel6.setText("Error (Max)");

		jLabel7.setText("Current Error");

		jLabel9.setText("Iterations (Max)");

		jLabel8.setText("Results:");

		jLabel10.setText("Current Iteration");

		// Read-only display of the first value the Gauss-Seidel listener receives.
		gaussCItejTextField5.setEnabled(false);

        // Rows: max error with current iteration, then current error with max iterations, then the
        // result label and a 115-pixel result area.
        GroupLayout jPanelResult1Layout = new GroupLayout(jPanelResult1);
        jPanelResult1.setLayout(jPanelResult1Layout);
        jPanelResult1Layout.setHorizontalGroup(
            jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelResult1Layout.createSequentialGroup()
                .addGroup(jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanelResult1Layout.createSequentialGroup()
                        .addGroup(jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(GroupLayout.Alignment.LEADING, jPanelResult1Layout.createSequentialGroup()
                                .addGap(30, 30, 30)
                                .addGroup(jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel9)
                                    .addComponent(jLabel6))
                                .addGap(18, 18, 18)
                                .addGroup(jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(gaussMaxIterationsjTextField6, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(jPanelResult1Layout.createSequentialGroup()
                                        .addComponent(gaussMaxErrorjTextField3, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel10))))
                            .addGroup(GroupLayout.Alignment.LEADING, jPanelResult1Layout.createSequentialGroup()
                                .addGap(290, 290, 290)
                                .addComponent(jLabel7)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(gaussCItejTextField5, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                            .addComponent(gaussCErrorjTextField4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.LEADING, jPanelResult1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
                            .addComponent(jLabel8, GroupLayout.Alignment.LEADING))))
                .addContainerGap())
        );
        jPanelResult1Layout.setVerticalGroup(
            jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelResult1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(gaussCItejTextField5, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(gaussMaxErrorjTextField3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10))
                .addGap(18, 18, 18)
                .addGroup(jPanelResult1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(gaussCErrorjTextField4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9)
                    .addComponent(gaussMaxIterationsjTextField6, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addGap(21, 21, 21)
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(1, Short.MAX_VALUE))
        );

        // Both option panels are placed at the origin of the same layer and overlap, so visibility
        // alone decides which one the user sees.
        jPanelResult1.setBounds(0, 0, 500, 260);
        jLayeredPane1.add(jPanelResult1, javax.swing.JLayeredPane.DEFAULT_LAYER);

		// GTH panel: the from field shows the current step sent by the listener, TO shows the
		// total fetched before the run, then the result area and progress bar.
		jPanelResult.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Options"));
		jPanelResult.setName("painelGTH");
		jPanelResult.setPreferredSize(new java.awt.Dimension(500, 262));

		jLabel2.setText("Iterations:");

		jLabel3.setText("from:");

		jLabel5.setText("Results:");

		jLabel1.setText("TO");

		// Disabled since only the GTH listener writes to it.
		gthFromTextField.setEnabled(false);
		gthFromTextField
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						gthFromTextFieldActionPerformed(evt);
					}
				});

		gthTOTextField.setEnabled(false);

		jTextAreaResult.setColumns(20);
		jTextAreaResult.setRows(5);
		// The user cannot edit this area, but setText and append from the code still change its
		// contents.
		jTextAreaResult.setEnabled(false);
		jScrollPane1.setViewportView(jTextAreaResult);

        // Rows: the from/TO counters, then the result label, a 123-pixel result area and the
        // progress bar.
        GroupLayout jPanelResultLayout = new GroupLayout(jPanelResult);
        jPanelResult.setLayout(jPanelResultLayout);
        jPanelResultLayout.setHorizontalGroup(
            jPanelResultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelResultLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelResultLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 464, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanelResultLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel3)
                        .addGap(18, 18, 18)
                        .addComponent(gthFromTextField, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel1)
                        .addGap(12, 12, 12)
                        .addComponent(gthTOTextField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel5, GroupLayout.Alignment.LEADING)
                    .addComponent(jProgressBar, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE))
                .addContainerGap())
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
                    .addComponent(jLabel1))
                .addGap(44, 44, 44)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jProgressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(21, 21, 21))
        );

        // Slightly taller than the Gauss-Seidel panel's 260 pixels so the progress bar fits below
        // the result area.
        jPanelResult.setBounds(0, 0, 500, 290);
        jLayeredPane1.add(jPanelResult, javax.swing.JLayeredPane.DEFAULT_LAYER);

		// Item order fixes the indexes GAUSS=0 and GTH=1 used by the combo handler.
		jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Iterative - GAUSS-SEIDEL", "Direct - GTH" }));
		jComboBox1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboBox1ActionPerformed(evt);
			}
		});

		jLabel4.setText("Method:");

        // Top row holds the method label, combo, Run and Cancel; the layered pane with the option
        // panels fills 293 pixels below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addGap(18, 18, 18)
                        .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 158, Short.MAX_VALUE)
                        .addComponent(jButtonRun, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(34, 34, 34)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonRun)
                    .addComponent(jButtonCancel)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
                .addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 293, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of the layout just built.
        pack();
        }

        private void gthFromTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Closes the dialog and releases its resources, the same action DISPOSE_ON_CLOSE gives the
	 * window close button.
	 */
	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		this.dispose();
	}

	private boolean isGTHSelected() {
		// Run uses GTH when the GTH panel is the one currently showing.
		return jPanelResult.isShowing();
	}

	/**
	 * The chosen solver runs inside this handler; any exception is logged at SEVERE and not
	 * rethrown, so the restore steps at the end run after success or failure alike.
	 */
	private void jButtonRunActionPerformed(java.awt.event.ActionEvent evt) {
		if (isGTHSelected()) {
			try {
				performGTH_1();
			} catch (Exception ex) {
				Logger.getLogger(JDialogStationaryAnalysis.class.getName()).log(Level.SEVERE, null, ex);
			}
		} else {
			try {
				performGaussSeidel();
			} catch (NumberFormatException ex) {
				Logger.getLogger(JDialogStationaryAnalysis.class.getName()).log(
						Level.SEVERE, null, ex);
			} catch (Exception ex) {
				Logger.getLogger(JDialogStationaryAnalysis.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		// Restores the dialog after either path: buttons enabled, wait cursor cleared, and the
		// Gauss-Seidel inputs editable again.
		enableButtons();
		this.setCursor(Cursor.getDefaultCursor());
		// Undoes the locking done before a Gauss-Seidel run; after a GTH run these fields were
		// never locked, so these calls change nothing.
		this.gaussMaxErrorjTextField3.setEditable(true);
		this.gaussMaxIterationsjTextField6.setEditable(true);
	}

    private void jComboBox1ActionPerformed(java.awt.event.ActionEvent evt) {
    // The two setVisible calls always flip together, so after either case exactly one panel is
    // visible; any other index changes nothing.
    switch (this.jComboBox1.getSelectedIndex()) {
        case GAUSS:
            jPanelResult1.setVisible(true);
            jPanelResult.setVisible(false);
            break;
        case GTH:
            jPanelResult1.setVisible(false);
            jPanelResult.setVisible(true);
            break;
    }
	}

    private void gaussCErrorjTextField4ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void gaussMaxErrorjTextField3ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Exposed so listeners and callers can append text to the Gauss-Seidel result area.
     */
    public JTextArea getGaussResultjTextArea1() {
		return gaussResultjTextArea1;
	}

	/**
	 * Exposed so callers can drive the GTH progress bar, which this class only initialises.
	 */
	public JProgressBar getjProgressBar() {
		return jProgressBar;
	}

	// Variables declaration
    private javax.swing.JTextField gaussCErrorjTextField4;
    private javax.swing.JTextField gaussCItejTextField5;
    private javax.swing.JTextField gaussMaxErrorjTextField3;
    private javax.swing.JTextField gaussMaxIterationsjTextField6;
    private javax.swing.JTextArea gaussResultjTextArea1;
    private javax.swing.JTextField gthFromTextField;
    private javax.swing.JTextField gthTOTextField;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonRun;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel jPanelResult;
    private javax.swing.JPanel jPanelResult1;
    private javax.swing.JProgressBar jProgressBar;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextArea jTextAreaResult;
    // End of variables declaration

	public JTextArea getjTextAreaResult() {
		return jTextAreaResult;
	}

	/**
	 * Returns the dialog's own list, not a copy, so changes made by a caller are seen here.
	 */
	public ArrayList<String> getSpaceNames() {
		return spaceNames;	
	}

	/**
	 * Order matters: the total count is fetched and shown in TO before the run starts updating the
	 * from field.
	 */
	private void performGTH_1() throws Exception {
		int iterations = _facade.getGTH_1NumberOfIterations(_matrix);
		prepareScreenToPerformGTH_1(iterations);
		// Blocks until the facade returns the result vector, which then replaces the GTH area's
		// text.
		double[] pi = _facade.performGTH_1(_matrix, getGTH_1Listener());
		printGTH_1Results(pi);
	}

	/**
	 * Listener for GTH runs; update expects the current step in object[0] and throws
	 * ArrayIndexOutOfBoundsException if called with no arguments.
	 */
	private ProgressListener getGTH_1Listener() {		
		return new ProgressListener() {

			@Override
			public void update(Object... object) {
				gthFromTextField.setText(String.valueOf(object[0]));
				// Paints the field immediately through its own Graphics rather than waiting for a
				// queued repaint, so the step count changes on screen while the Run handler is
				// still busy.
				gthFromTextField.update(gthFromTextField.getGraphics());
			}

			@Override
			public void finish(Object... object) {
			}

			// Messages go to both result areas, whichever method is running.
			public void writeMessage(String message) {
				getGaussResultjTextArea1().append(message);
				getjTextAreaResult().append(message);
			}	
			
		};
	}

	/**
	 * Listener for Gauss-Seidel runs; update expects the current iteration in object[0] and the
	 * current error in object[1], and throws if fewer than two values arrive.
	 */
	private ProgressListener getGaussSeidelListener() {
		return new ProgressListener() {

			@Override
			public void update(Object... object) {
				gaussCItejTextField5.setText(String.valueOf(object[0]));
				gaussCErrorjTextField4.setText(String.valueOf(object[1]));	
			}

			@Override
			public void finish(Object... object) {}

			public void writeMessage(String message) {
				getGaussResultjTextArea1().append(message);
				getjTextAreaResult().append(message);
			}
		};
	}

	/**
	 * Replaces the GTH area's text, so a new run shows only its own vector; for pi {0.25, 0.75}
	 * the area reads S0=0.25 and S1=0.75 on separate lines.
	 */
	private void printGTH_1Results(double[] pi) {
		String result = "";
		for (int i = 0; i < pi.length; i++)
			result += "S" + i + "=" + pi[i] + "\n";
		
		getjTextAreaResult().setText(result);	
	}

	/**
	 * Inputs are locked first, then the two values are parsed, then the solver runs with the
	 * Gauss-Seidel listener.
	 */
	private void performGaussSeidel() throws NumberFormatException, Exception {
		prepareScreenToPerformGaussSeidel();
				
		// Both fields are locked before parsing, so text such as "abc" or an empty field throws
		// NumberFormatException after locking; the Run handler only logs it and then makes the
		// fields editable again.
		double error = Double.parseDouble(gaussMaxErrorjTextField3.getText());
		int i = Integer.parseInt(gaussMaxIterationsjTextField6.getText());
		// The matrix, tolerance and iteration limit go to the facade exactly as parsed, with no
		// range checks here.
		double[] pi = _facade.performGaussSeidel(_matrix, error, i, getGaussSeidelListener());
		
		printGaussSeidelResults(pi);
	}

	/**
	 * Appends instead of replacing, so results from repeated runs pile up in the area after any
	 * listener messages.
	 */
	private void printGaussSeidelResults(double[] pi) {
		String result = "";
		for (int i = 0; i < pi.length; i++)
			result += "S" + i + "=" + pi[i] + "\n";
		
		this.gaussResultjTextArea1.append(result);	
	}

	
	/**
	 * Centres the dialog on screen, sets up a percentage progress bar and a wait cursor that the
	 * Run handler resets when the run ends.
	 */
	private void prepareScreenToPerformGTH_1(int iterations) {		
		this.setLocationRelativeTo(null);
		this.jPanelResult.setOpaque(true);

		jProgressBar.setMinimum(1);
		jProgressBar.setMaximum(100);
		jProgressBar.setValue(0);
		jProgressBar.setStringPainted(true);
		
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		// The TO field holds the total count from the facade, so from and TO together read as
		// progress, for example 3 of 10.
		gthTOTextField.setText(String.valueOf(iterations));
	}

	/**
	 * Only the two Gauss-Seidel inputs are made read-only here; the buttons and the cursor are
	 * left unchanged.
	 */
	private void prepareScreenToPerformGaussSeidel() {
		this.gaussMaxErrorjTextField3.setEditable(false);
		this.gaussMaxIterationsjTextField6.setEditable(false);		
	}

	/**
	 * Called at the end of each Run so both buttons are enabled again.
	 */
	private void enableButtons() {
		jButtonCancel.setEnabled(true);
		jButtonRun.setEnabled(true);
	}



}
