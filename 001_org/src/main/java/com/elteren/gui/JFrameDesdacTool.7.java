package com.elteren.gui;
import com.elteren.entities.ProjectDesdac;
import com.thoughtworks.xstream.XStream;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.ctmc.gui.JDialogSensitivityCTMC;
import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovArc;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.efm.analisys.engine.Cost;
import org.obnotec.tools.efm.analisys.engine.EnergyFlow;
import org.obnotec.tools.efm.analisys.engine.Exergy;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmParameters;
import org.obnotec.tools.efm.entities.EfmResults;
import org.obnotec.tools.rbd.blocks.BlockBridge;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.rbd.gui.JDialogFunctions;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;

public class JFrameDesdacTool extends JFrame {

	protected ProjectDesdac projectDesdac;

	public String lastDirectory; // last Project Directory

	public LinkedHashSet<String> recentFiles = new LinkedHashSet<String>();
	public Preferences historyRecentFiles;

	// Menu Analysis
	private JCheckBoxMenuItem jCheckBoxMenuItemRBD;
	private JCheckBoxMenuItem jCheckBoxMenuItemGSPN;
	private JCheckBoxMenuItem jCheckBoxMenuItemCTMC2;
	private JCheckBoxMenuItem jCheckBoxMenuItemEFM;

	// Menu Recent Files
	private JMenu jMenuRecent;

	// Pannels
	private JScrollPane jScrollPaneGraphRBD;
	private JScrollPane jScrollPaneGSPN;
	private JPanel jPanelDC;
	private JPanel jPanelRBD;
	private JPanel jPanelEFM;
	private JPanel jPanelGraphGSPN;
	private JScrollPane jScrollPaneEFM;

	private JScrollPane jScrollPaneDataCenterTree;
	private JTree jTreeDataCenter;

	/**
	 * Runs energy flow, exergy and cost analyses on the project's EFM application and returns them
	 * as one result entry.
	 */
	public static ArrayList<EfmResults> efmAnalysis(ProjectDesdac projectDesdac, EfmParameters efmParameters) {

		double eletricityCost = efmParameters.getEletricityCost();
		ApplicationEFM app = projectDesdac.getAppEFM();

		double time = efmParameters.getTime();
		double availability = efmParameters.getAvailability();

		EfmResults efmResults = new EfmResults();
		String result = "";

		EnergyFlow energyFlow = new EnergyFlow(app);
		boolean checkEnergyFlow = energyFlow.initializeEnergyFlow();

		// Energy Flow Analysis Result
		efmResults.setEnergyFlow(checkEnergyFlow);
		if (checkEnergyFlow) {
			result += "Energy Flow\n======\n" + "Energy Flow Success.\n";
		} else {
			result += "Energy Flow\n======\n" + "Energy Flow Fail at " + checkEnergyFlow
					+ "\n1st Component with energy flow issue detected is " + energyFlow.getEfmComponent().getName()
					+ "\nMaximum Energy Capacity: " + energyFlow.getEfmComponent().getMaximumEnergyCapacity()
					+ "\nEnergy Flowing: " + energyFlow.getEfmComponent().getCcu() + "\n";
		}

		Exergy exergy = new Exergy(app);
		double embExergy = exergy.computeEmbeddedExergy();
		double operExergy = exergy.computeOperationalExergy(time, availability);
		result += "\nExergy\n======\n" + "Embedded Exergy: " + embExergy + "\nOperational Exergy: " + operExergy
				+ "\nTotal Exergy: " + (operExergy + embExergy) + "\n";

		Cost cost = new Cost(eletricityCost, app);

		double iniCost = cost.computeInitialCost();
		double operCost2 = cost.computeOperationalCost(time, eletricityCost, availability);

		result += "\nCost\n======\n" + "Initial Cost: " + iniCost + "\nOperational Cost: " + operCost2 + "\nTotal Cost: "
				+ (operCost2 + iniCost) + "\n";

		// Energy Efficiency
		double in, out, ef;
		in = cost.getEnergyConsumed();
		out = exergy.getDemanddedEnergy();

		// Both values are doubles, so a zero input gives NaN or Infinity instead of an exception.
		ef = out / in; // Energy Efficiency

		double number9s = Util.numberOfNines(availability);

		result += "\nAvailability: " + availability;
		result += "\nNumber of 9s: " + number9s;

		// Compute Downtime
		double downtime = (1 - availability) * time;
		result += "\nDowntime (h): " + downtime;

		// A zero efficiency reports only the consumed power.
		if (ef != 0) {
			result += "\nInput Power (kw): " + in;
			result += "\nSystem Efficiency: " + ef;
		} else {
			result += "\nPower Consumed: " + cost.getEnergyConsumed();

		}

		ArrayList<EfmResults> arraySustainabilityResults = new ArrayList<EfmResults>();
		efmResults.setLegend("Results");
		efmResults.setEmbeddedExergy(embExergy);
		efmResults.setOperationalExergy(operExergy);
		efmResults.setLifetimeExergy(embExergy + operExergy);
		efmResults.setEfficiency(ef);
		efmResults.setNumber9s(number9s);
		efmResults.setOperationalCost(operCost2);
		efmResults.setInitialCost(iniCost);
		efmResults.setTotalCost(operCost2 + iniCost);
		efmResults.setAvailability(availability);

		arraySustainabilityResults.add(efmResults);

		return arraySustainabilityResults;

	}

	/**
	 * Writes the project as XML to its current file. It does nothing when the project has no file
	 * yet. The name is the file name minus its last four characters, so "plant.xml" gives "plant";
	 * this assumes a file name of at least four characters.
	 */
	public static void saveProject(ProjectDesdac projectDesdac) {

		if (projectDesdac.getFile() != null) {
			String name = projectDesdac.getFile().getName();
			projectDesdac.setName(name.substring(0, name.length() - 4));
			try {

				XStream xstream = new XStream();
				xstream.autodetectAnnotations(true);
				FileOutputStream fs;

				try {
					fs = new FileOutputStream(projectDesdac.getFile());
					// A missing or unwritable file is only printed here; the error dialog below
					// shows only for other exceptions.
					xstream.toXML(projectDesdac, fs);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Points the project at fileName and then saves it as saveProject does. This only happens when
	 * the project already has a file; a project that was never saved is left unchanged.
	 */
	public static void saveProjectAs(ProjectDesdac projectDesdac, String fileName) {

		if (projectDesdac.getFile() != null) {

			projectDesdac.setFile(new File(fileName));

			String name = projectDesdac.getFile().getName();
			projectDesdac.setName(name.substring(0, name.length() - 4));
			try {

				XStream xstream = new XStream();
				xstream.autodetectAnnotations(true);
				FileOutputStream fs;
				try {
					fs = new FileOutputStream(projectDesdac.getFile());
					xstream.toXML(projectDesdac, fs);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public void insertRBDView() {
		insertView("RBD View", "RBD", jScrollPaneGraphRBD, jPanelRBD);
	}

	public void removeRBDView() {
		removeView("RBD View", "RBD");
	}

	private void structuralAndLogicFunctions() {
		// The functions dialog needs block reliabilities to have been edited first.
		if (!GraphViewRBD.app.getRBDModel().isModelHasReliabilityEdited()) {
			JOptionPane.showMessageDialog(null, "Blocks not Edited", "ERROR", JOptionPane.ERROR_MESSAGE);
			return;
		}
		JDialogFunctions st = new JDialogFunctions(this, rootPaneCheckingEnabled);
		st.setLocationRelativeTo(this);
		st.setVisible(true);

	}

	/**
	 * Builds a new tree with States, Parameters, Metrics and Transitions under a root named after
	 * the project file, then swaps it into the scroll pane. A null CTMC or an empty list leaves
	 * that group with no children.
	 */
	public void updateJtree(CTMC ctmc) {
		projectDesdac.getAppCTMC().setCTMCJTree(ctmc);
		// Create the nodes.
		String name = "Unnamed";
		if (projectDesdac.getFile() != null)
			name = projectDesdac.getFile().getName();
		DefaultMutableTreeNode top = new DefaultMutableTreeNode(name);
		jTreeDataCenter = new JTree(top);
		DefaultMutableTreeNode placesTree = new DefaultMutableTreeNode("States");
		// Set the icon for state nodes.
		ImageIcon iconState = new ImageIcon(getClass().getResource("/org/obnotec/tools/gui/icons/Place.png"));

		if (iconState != null) {
			NetRendererCTMC renderer = new NetRendererCTMC(iconState);
			jTreeDataCenter.setCellRenderer(renderer);
		} else {
			System.err.println("Leaf icon missing; using default.");
		}
		top.add(placesTree);
		if (ctmc != null && ctmc.getSpaces() != null && !ctmc.getSpaces().isEmpty()) {
			for (MarkovSpace state : ctmc.getSpaces()) {
				DefaultMutableTreeNode stateNode = new DefaultMutableTreeNode(state);
				stateNode.add(new DefaultMutableTreeNode("Reward: " + state.getReward()));
				placesTree.add(stateNode);

			}
		}
		DefaultMutableTreeNode paramTree = new DefaultMutableTreeNode("Parameters");
		top.add(paramTree);
		if (ctmc != null && ctmc.getParameters() != null && !ctmc.getParameters().isEmpty()) {
			for (MarkovParameter param : ctmc.getParameters()) {
				DefaultMutableTreeNode paramNode = new DefaultMutableTreeNode(param);
				paramTree.add(paramNode);
			}
		}
		DefaultMutableTreeNode metricTree = new DefaultMutableTreeNode("Metrics");
		top.add(metricTree);
		if (ctmc != null && ctmc.getMetricList() != null && !ctmc.getMetricList().isEmpty()) {
			for (MarkovMetric metric : ctmc.getMetricList()) {

				DefaultMutableTreeNode metricNode = new DefaultMutableTreeNode(
						metric.getName() + ": " + metric.getStringExpression());
				metricTree.add(metricNode);
			}
		}
		DefaultMutableTreeNode transitionTree = new DefaultMutableTreeNode("Transitions");
		top.add(transitionTree);

		if (ctmc != null && ctmc.getSpaces() != null && !ctmc.getSpaces().isEmpty()) {

			for (MarkovSpace state : ctmc.getSpaces()) {
				// A state without output arcs adds no transitions. Each arc is shown as
				// "source→target: arc".
				if (state.getArcOutputs() == null)
					continue;
				else {
					for (MarkovArc arc : state.getArcOutputs()) {
						DefaultMutableTreeNode transitionNode = new DefaultMutableTreeNode(
								state.getName() + "\u2192" + arc.getPlaceTarget().getName() + ": " + arc.toString());
						transitionTree.add(transitionNode);
					}
				}
			}
		}
		// Expands every top-level group so their entries are visible without clicking.
		Enumeration e = top.children();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			jTreeDataCenter.expandPath(new TreePath(n.getPath()));
		}
		jTreeDataCenter.expandPath(new TreePath(top.getFirstChild()));
		jTreeDataCenter.updateUI();

		jScrollPaneDataCenterTree.setViewportView(jTreeDataCenter);
	}

	private void CTMCSensitivityAnalysis() {

		// Saving must succeed before analysis. If the graph is still marked changed afterwards,
		// analysis stops.
		saveFile();

		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;
		}

		// Construct Markov Chain, Matrices and Equations
		projectDesdac.getAppCTMC().getGraphView().generateMatrix(false);

		// Show the CTMC sensitivity dialog
		JDialogSensitivityCTMC dialog = new JDialogSensitivityCTMC(this, true, GraphViewCTMC.ctmc);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);

	}

	private void openProject(File file) throws Exception {
		// The field is replaced before the null check, so a failed restore leaves projectDesdac
		// null.
		projectDesdac = restoreProject(file);

		// Nothing Restored
		if (projectDesdac == null) {
			return;
		}

		projectDesdac.setFile(file);
		// Removing and then re-adding moves the path to the end of the insertion-ordered set. That
		// makes it the newest entry and puts it at the top of the menu.
		recentFiles.remove(file.getAbsolutePath());
		recentFiles.add(file.getAbsolutePath());
		storeRecentFiles();
		populateRecentFilesMenu(jMenuRecent);
		lastDirectory = file.getParent();
		storeLastDirectory();

		setTitle("Mercury Tool" + " - " + projectDesdac.getFile().getName());

		// Insert RBD View
		showRBD();
		// Refresh SPN Graph View
		showSPN();

		// Insert CTMC Graph View
		showCTMC();

		showEFM();

		// All four views are inserted and their menu checks are set, so the menu state matches the
		// open tabs.
		insertView("SPN View", "SPN", jPanelGraphGSPN, jScrollPaneGSPN);
		insertView("RBD View", "RBD", jScrollPaneGraphRBD, jPanelRBD);
		insertView("CTMC View", "CTMC", jPanelDC, jScrollPaneDataCenterTree);
		insertView("EFM View", "EFM", jPanelEFM, jScrollPaneEFM);

		// Mark all views as shown
		jCheckBoxMenuItemGSPN.setSelected(true);
		jCheckBoxMenuItemRBD.setSelected(true);
		jCheckBoxMenuItemCTMC2.setSelected(true);
		jCheckBoxMenuItemEFM.setSelected(true);
	}

	/**
	 * A fresh list is fed one file at a time in recentFiles order (oldest first). Each file is
	 * pushed to the front, so the menu ends with the newest first and at most 5 items.
	 */
	private void populateRecentFilesMenu(JMenu jMenuRecent) {
		ArrayList<String> filesList = new ArrayList<String>();
		for (String f : recentFiles) {
			addRecentMenuItem(jMenuRecent, filesList, f);
		}
	}

	/**
	 * Rebuilds the whole menu from filelist after placing filepath at index 0. Older entries move
	 * down one slot, and the list grows only while it has fewer than 5 entries. Example: [b, a]
	 * with filepath c becomes [c, b, a]. An entry equal to filepath, ignoring case, is not
	 * shifted.
	 */
	private void addRecentMenuItem(JMenu posOptionMenu, ArrayList<String> filelist, String filepath) {
		if (!posOptionMenu.isEnabled())
			posOptionMenu.setEnabled(true);
		// Items are rebuilt from scratch on every call, so earlier items must be cleared first.
		posOptionMenu.removeAll();

		int size = filelist.size();
		int i = size - 1;
		while (i >= 0) {
			if (filelist.get(i) != null) {
				if (!filelist.get(i).equalsIgnoreCase(filepath)) {

					if (i + 1 < size)
						filelist.set(i + 1, filelist.get(i));
					else if ((i + 1) < 5)
						filelist.add(filelist.get(i));
				}
			}
			i--;
		}
		if (filelist.isEmpty())
			filelist.add(filepath);
		else
			filelist.set(0, filepath);

		for (int j = 0; j < filelist.size(); j++) {

			final String name = filelist.get(j);

			JMenuItem mi = new JMenuItem();
			mi.setText(name);
			mi.setVisible(true);
			mi.setEnabled(true);
			// The action command carries the path, so the listener reopens exactly the file this
			// item shows.
			mi.setActionCommand(name);
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						openProject(new File(e.getActionCommand()));
					} catch (Exception ex) {
						Logger.getLogger(JFrameDesdacTool.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			});
			posOptionMenu.add(mi);
		}
	}

	/**
	 * Stored under a fixed preferences key and read back by loadLastDirectory.
	 */
	private void storeLastDirectory() {
		historyRecentFiles.put("mercury.lastdir", lastDirectory);
	}

	private void loadLastDirectory() {
		// Falls back to the user's home directory when nothing is stored yet.
		lastDirectory = historyRecentFiles.get("mercury.lastdir", System.getProperty("user.home"));
	}

	/**
	 * Gives series and bridge blocks their own icons. When a node matches both checks, the bridge
	 * icon wins because it is set last.
	 */
	private class NetRendererRDB extends DefaultTreeCellRenderer {
		Icon seriesIcon;
		Icon bridgeIcon;

		public NetRendererRDB(Icon series, Icon bridge) {
			seriesIcon = series;
			bridgeIcon = bridge;
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {

			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			if (isSeries(value))
				setIcon(seriesIcon);

			if (isBridge(value))
				setIcon(bridgeIcon);

			return this;
		}

		protected boolean isSeries(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof BlockSeries) {
				return true;
			}
			return false;
		}

		protected boolean isBridge(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof BlockBridge) {
				return true;
			}
			return false;
		}
	}

	/**
	 * State nodes get the state icon. Parameter nodes and plain text nodes (group labels, rewards,
	 * metrics, transitions) get no icon. The root keeps the default icon even though its user
	 * object is a String.
	 */
	private class NetRendererCTMC extends DefaultTreeCellRenderer {
		Icon statesIcon;

		public NetRendererCTMC(Icon states) {
			statesIcon = states;
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {

			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			if (isState(value))
				setIcon(statesIcon);
			else if (!isRoot(value) && isParamMetricTransition(value))
				setIcon(null);

			return this;
		}

		protected boolean isState(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof MarkovSpace) {
				return true;
			}
			return false;
		}

		protected boolean isRoot(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.isRoot()) {
				return true;
			}
			return false;
		}

		private boolean isParamMetricTransition(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof MarkovParameter || node.getUserObject() instanceof String) {
				return true;
			}
			return false;
		}
	}

	/**
	 * This class overrides "DefaultTreeCellRenderer" and displays the correct
	 * small icon next to each node in the tab.
	 */
	private class NetRenderer extends DefaultTreeCellRenderer {
		Icon placeIcon;
		Icon tiIcon;
		Icon teIcon;

		public NetRenderer(Icon pi, Icon ti, Icon te) {
			super();
			placeIcon = pi;
			tiIcon = ti;
			teIcon = te;
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			if (leaf) {
				if (isPlace(value))
					setIcon(placeIcon);
				if (isTransExp(value))
					setIcon(teIcon);
				if (isTransImm(value))
					setIcon(tiIcon);
			}
			return this;
		}

		protected boolean isPlace(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof Place) {
				return true;
			}
			return false;
		}

		protected boolean isTransExp(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof TransitionExponential) {
				return true;
			}
			return false;
		}

		protected boolean isTransImm(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof TransitionImmediate) {
				return true;
			}
			return false;
		}
	}
}
