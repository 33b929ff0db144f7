/*
 * A Swing dialog that shows the structural and logic functions of the reliability block diagram
 * model held by GraphViewRBD.app, plus whether the system is working. Each of the two buttons
 * selects its tab and then evaluates that tab's function; switching tabs by hand also
 * re-evaluates, because the tab change listener calls the same show methods. Each show method
 * fetches a SystemsFunction from the model and puts its text into the tab's text area. It also
 * fills the tab's failed-block list with component names and updates the single state label, which
 * the two tabs share. That label therefore reflects whichever function was shown last.
 */
package org.obnotec.tools.rbd.gui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;

import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * GUI dialog that shows the logic and structural function evaluation dialog.
 * extends javax.swing.JDialog.
 * 
 */
public class JDialogFunctions extends javax.swing.JDialog {

	private JButton jButtonClose;
	private JButton jButtonGet;
	private JButton jButtonGet1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabelState;
	/**
	 * Each tab has its own list of failed block names, while jLabelState is shared and is
	 * overwritten by whichever tab was evaluated most recently.
	 */
	private JList jListFailedBlocksLogic;
	private JList jListFailedBlocksStructural;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanelLogic;
	private JPanel jPanelStructural;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane3;
	private JScrollPane jScrollPane4;
	private JTabbedPane jTabbedPaneFunction;
	private JTextArea jTextLogicFunction;
	private JTextArea jTextStructFunction;

	/** Creates new form JDialogFunctions */
	public JDialogFunctions(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// Adding the first tab inside initComponents selects it and fires the tab listener, which
		// already sets the state label from the structural function; this resets it to the neutral
		// "!" until the user asks for an evaluation.
		jLabelState.setText("!");
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{
		jPanel1 = new JPanel();
		jButtonGet = new JButton();
		jButtonGet1 = new JButton();
		jPanel2 = new JPanel();
		jButtonClose = new JButton();
		jLabel1 = new JLabel();
		jLabelState = new JLabel();
		jTabbedPaneFunction = new JTabbedPane();
		jPanelStructural = new JPanel();
		jScrollPane2 = new JScrollPane();
		jTextStructFunction = new JTextArea();
		jScrollPane1 = new JScrollPane();
		jListFailedBlocksStructural = new JList<>();
		jLabel2 = new JLabel();
		jPanelLogic = new JPanel();
		jScrollPane3 = new JScrollPane();
		jTextLogicFunction = new JTextArea();
		jLabel3 = new JLabel();
		jScrollPane4 = new JScrollPane();
		jListFailedBlocksLogic = new JList<>();

		// Closing through the window frame disposes the dialog, whereas the Close button only
		// hides it, so the two paths leave the dialog in different states.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Functions");
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jButtonGet.setText("Get Structural Function");
		jButtonGet.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonGetActionPerformed(evt);
			}
		});

		jButtonGet1.setText("Get Logic Function");
		jButtonGet1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonGet1ActionPerformed(evt);
			}
		});

		// The trailing container gap can grow up to 32767, so extra width goes to the right of the
		// two buttons and they stay packed at the left edge.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jButtonGet)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jButtonGet1)
										.addContainerGap(-1, 32767)));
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
														.addComponent(
																jButtonGet)
														.addComponent(
																jButtonGet1))
										.addContainerGap(9, 32767)));
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jButtonClose.setText("Close");
		jButtonClose.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCloseActionPerformed(evt);
			}
		});

		jLabel1.setText("The System is:");
		jLabelState.setBackground(new Color(255, 255, 255));
		// Style 1 is Font.BOLD, so the state text is bold 12 point.
		jLabelState.setFont(new java.awt.Font("Tahoma", 1, 12));
		jLabelState.setText("!");
		jLabelState.setBorder(BorderFactory.createEtchedBorder(new Color(153,
				153, 153), new Color(153, 153, 153)));

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		// The label and the state field sit at the left, with the field fixed at 100 pixels wide.
		// The stretchable gap before the Close button takes up all spare width, which pins Close
		// to the right edge.
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel1)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabelState,
												GroupLayout.PREFERRED_SIZE, 100,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED,
												-1, 32767)
										.addComponent(jButtonClose)
										.addContainerGap()));
		jPanel2Layout
				.setVerticalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanel2Layout
										.createSequentialGroup()
										.addContainerGap(-1, 32767)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																jButtonClose)
														.addComponent(jLabel1)
														.addComponent(
																jLabelState))
										.addContainerGap()));
		// The listener is registered before any tab is added, so adding the structural tab
		// triggers an evaluation during construction; GraphViewRBD.app and its model must
		// therefore exist before this dialog is created.
		jTabbedPaneFunction.addChangeListener(new javax.swing.event.ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt) {
				jTabbedPaneFunctionStateChanged(evt);
			}
		});

		// The text area is read-only. Its disabled text colour is also set to black so the
		// function stays readable if the area is ever disabled.
		jTextStructFunction.setEditable(false);
		jTextStructFunction.setColumns(20);
		jTextStructFunction.setFont(new java.awt.Font("Monospaced", 1, 14));
		jTextStructFunction.setForeground(Color.BLACK);
		jTextStructFunction.setLineWrap(true);
		jTextStructFunction.setRows(5);
		jTextStructFunction.setDisabledTextColor(Color.BLACK);
		jScrollPane2.setViewportView(jTextStructFunction);

		jScrollPane1.setViewportView(jListFailedBlocksStructural);
		jLabel2.setText("Failed Blocks:");
		GroupLayout jPanelStructuralLayout = new GroupLayout(jPanelStructural);
		jPanelStructural.setLayout(jPanelStructuralLayout);
		// The function text pane prefers 327 pixels and can stretch, while the failed-block list
		// stays fixed at 107 pixels. As a result, widening the dialog widens only the function
		// text.
		jPanelStructuralLayout
				.setHorizontalGroup(jPanelStructuralLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanelStructuralLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jScrollPane2, -1, 327,
												32767)
										.addGap(26, 26, 26)
										.addGroup(
												jPanelStructuralLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jLabel2)
														.addComponent(
																jScrollPane1,
																GroupLayout.PREFERRED_SIZE,
																107,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));
		// Both scroll panes prefer a height of 150 and can grow, so the function text and the
		// failed-block list grow together when the dialog is made taller.
		jPanelStructuralLayout
				.setVerticalGroup(jPanelStructuralLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanelStructuralLayout
										.createSequentialGroup()
										.addComponent(jLabel2)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelStructuralLayout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																jScrollPane2,
																GroupLayout.Alignment.LEADING,
																-1,
																150,
																32767)
														.addComponent(
																jScrollPane1,
																GroupLayout.Alignment.LEADING,
																-1,
																150,
																32767))
										.addContainerGap()));
		// The structural tab is added first, so it gets index 0. jTabbedPaneFunctionStateChanged
		// relies on this order.
		jTabbedPaneFunction.addTab("Structural Function", jPanelStructural);
		jTextLogicFunction.setEditable(false);
		jTextLogicFunction.setColumns(20);
		jTextLogicFunction.setFont(new java.awt.Font("Monospaced", 1, 14));
		jTextLogicFunction.setForeground(Color.BLACK);
		jTextLogicFunction.setLineWrap(true);
		jTextLogicFunction.setRows(5);
		jTextLogicFunction.setDisabledTextColor(Color.BLACK);
		// Only the logic text area gets a custom light blue selection colour; the structural one
		// keeps the look-and-feel default.
		jTextLogicFunction.setSelectionColor(new Color(153, 204, 255));
		jScrollPane3.setViewportView(jTextLogicFunction);

		jLabel3.setText("Failed Blocks:");
		jScrollPane4.setViewportView(jListFailedBlocksLogic);
		GroupLayout jPanelLogicLayout = new GroupLayout(jPanelLogic);
		jPanelLogic.setLayout(jPanelLogicLayout);
		jPanelLogicLayout
				.setHorizontalGroup(jPanelLogicLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanelLogicLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jScrollPane3, -1, 327,
												32767)
										.addGap(26, 26, 26)
										.addGroup(
												jPanelLogicLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jLabel3)
														.addComponent(
																jScrollPane4,
																GroupLayout.PREFERRED_SIZE,
																107,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));
		jPanelLogicLayout
				.setVerticalGroup(jPanelLogicLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanelLogicLayout
										.createSequentialGroup()
										.addComponent(jLabel3)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelLogicLayout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																jScrollPane3,
																GroupLayout.Alignment.LEADING,
																-1,
																150,
																32767)
														.addComponent(
																jScrollPane4,
																GroupLayout.Alignment.LEADING,
																-1,
																150,
																32767))
										.addContainerGap()));
		jTabbedPaneFunction.addTab("Logic Function", jPanelLogic);
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The button panel and the status panel stretch across the full width, and the tabbed pane
		// prefers 485 pixels but can widen.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jPanel1, -1, -1,
				32767).addComponent(jPanel2, -1, -1, 32767).addComponent(
				jTabbedPaneFunction, GroupLayout.Alignment.TRAILING, -1, 485,
				32767));
		// The top and bottom panels are held at their preferred heights, so any extra vertical
		// space goes to the tabbed pane between them.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addComponent(jPanel1,
						GroupLayout.PREFERRED_SIZE, -1,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jTabbedPaneFunction).addPreferredGap(
								LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, -1,
								GroupLayout.PREFERRED_SIZE)));
		// pack sizes the dialog to the preferred sizes above, about 485 pixels wide with
		// 150-pixel-high content panes, before it is first shown.
		pack();
	}

	/**
	 * This hides the dialog without disposing it, so the same instance and its last shown results
	 * can be made visible again.
	 */
	private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt)
	{
		setVisible(false);
	}

	/**
	 * If the structural tab was not already selected, selecting it fires the change listener,
	 * which evaluates once; the explicit call then evaluates again. If the tab was already
	 * selected, no change event fires, and the explicit call is what refreshes the display.
	 */
	private void jButtonGetActionPerformed(java.awt.event.ActionEvent evt)
	{
		jTabbedPaneFunction.setSelectedComponent(jPanelStructural);
		showStructuralFunction();
	}

	/**
	 * This mirrors the structural button. Selecting the logic tab may trigger one evaluation
	 * through the listener, and the direct call guarantees a refresh even when that tab was
	 * already showing.
	 */
	private void jButtonGet1ActionPerformed(java.awt.event.ActionEvent evt)
	{
		jTabbedPaneFunction.setSelectedComponent(jPanelLogic);
		showLogicFunction();
	}

	// Tab 0 holds the structural function, tab 1 the logic function
	private void jTabbedPaneFunctionStateChanged(ChangeEvent evt)
	{
		// Any index other than 0 is treated as the logic tab. This covers -1 as well, which a
		// tabbed pane reports when nothing is selected.
		if (jTabbedPaneFunction.getSelectedIndex() == 0) {
			showStructuralFunction();
		} else
			showLogicFunction();
	}

	// Show logic function evaluation
	private void showLogicFunction() {
		// The function is fetched from the model on every call, so the display reflects the
		// diagram as it stands when the button is pressed or the tab changes.
		SystemsFunction logicFunction = GraphViewRBD.app.getRBDModel()
				.getLogicFunction();

		jTextLogicFunction.setText(logicFunction.getFunction());

		// When the model reports no faulty component list (null), the list is left untouched and
		// keeps the names from the previous evaluation. An empty list instead clears the display.
		if (logicFunction.getfaultyComponents() != null) {
			String[] blocks = new String[logicFunction.getfaultyComponents()
					.size()];
			// Each faulty component is reduced to its name, so with components A and C faulty the
			// list shows exactly those two names, in the order the model returns them.
			for (int i = 0; i < logicFunction.getfaultyComponents().size(); i++)
				blocks[i] = logicFunction.getfaultyComponents().get(i)
						.getName();

			jListFailedBlocksLogic.setListData(blocks);
		}
		showState(logicFunction.isWorking());
	}

	// Show Structural function evaluation
	private void showStructuralFunction() {
		// The structural function is fetched from the model in the same way as the logic function,
		// each time this runs.
		SystemsFunction structuralFunction = GraphViewRBD.app.getRBDModel()
				.getStructuralFunction();

		jTextStructFunction.setText(structuralFunction.getFunction());

		// As with the logic tab, a null component list leaves the previous names on screen, while
		// an empty list clears them.
		if (structuralFunction.getfaultyComponents() != null) {
			String[] blocks = new String[structuralFunction
					.getfaultyComponents().size()];
			for (int i = 0; i < structuralFunction.getfaultyComponents().size(); i++)
				blocks[i] = structuralFunction.getfaultyComponents()
						.get(i).getName();

			jListFailedBlocksStructural.setListData(blocks);
		}
		// This overwrites the shared state label, so after switching tabs the label shows the
		// result of the function just evaluated.
		showState(structuralFunction.isWorking());
	}

	/**
	 * The working state borrows jLabel1's foreground so it matches the normal text colour, while
	 * the failed state is drawn in orange to stand out.
	 */
	private void showState(boolean isWorking) {
		if (isWorking) {
			jLabelState.setText("Working!");
			jLabelState.setForeground(jLabel1.getForeground());
		} else {
			jLabelState.setText("Failed!");
			jLabelState.setForeground(Color.ORANGE);
		}
	}

}
