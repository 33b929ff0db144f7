package com.hp.desdac.powerstructure.gui.graphview;

import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.powerstructure.entities.DataCenterArc;
import com.hp.desdac.powerstructure.entities.DataCenterComponent;
import com.hp.desdac.powerstructure.entities.LabelModel;
import com.hp.desdac.powerstructure.gui.JDialogAddComponent;
import com.hp.desdac.powerstructure.gui.JDialogDataCenterArcProperties;
import com.hp.desdac.powerstructure.gui.JDialogEditComponent;
import com.hp.desdac.powerstructure.translate.DuplicatedEventException;
import com.hp.desdac.powerstructure.translate.EngineDataCenterConvert;
import com.hp.desdac.powerstructure.translate.LoopDetectedException;
import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.Port;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.spn.gui.graphview.GPCellViewFactory;
import org.obnotec.tools.spn.gui.graphview.GraphEd;
import org.obnotec.tools.spn.gui.graphview.GraphEdX;
import org.obnotec.tools.spn.model.Arc;

/**
 * Editor tab for the power structure model, built on GraphEdX. It adds toolbar buttons to place
 * components, plus buttons to turn the drawn graph into RBD or SPN models.
 */
public class GraphEdXPowerDataCenter extends GraphEdX {

	/**
	 * ProjectDesdac that contains all the configuration
	 */
	protected ProjectDesdac projectDesdac;
	/**
	 * ApplicationDataCenter that contains the data center graph
	 */
	protected ApplicationPowerStructure applicationPowerStructure;

	/**
	 * JTree that contains all the component and any other data, it is usually
	 * JTree available on the interface
	 */
	protected JTree jTree;

	/**
	 * Availability mode (calculate stationary)
	 */
	protected static boolean AVAILABILITY = false;

	/**
	 * Reability mode (calculate transient)
	 */
	protected static boolean RELIABILITY = true;

	/**
	 * JFrameDesdacTool passed to the RBD analysis
	 */
	protected JFrameDesdacTool jFrame;

	/**
	 * Set when the last RBD translation produced a model
	 */
	private boolean rbdGenerated;

	/**
	 * Set when the last SPN translation produced a model
	 */
	private boolean spnGenerated;

	/**
	 * Constructor that init attributes and configure screen
	 * 
	 * @param jToolBar1
	 *            JToolBar that need to initialize, because already exists
	 * @param parent
	 *            Parent object
	 * @param jTree
	 *            JTree that contains all the component and any other data, it
	 *            is usually JTree available on the interface
	 * @param projectDesdac
	 *            ProjectDesdac that contains all the configuration
	 * @param applicationDataCenter
	 *            ApplicationDataCenter that contains the data center graph
	 */
	public GraphEdXPowerDataCenter(JToolBar jToolBar1, Object parent,
			JTree jTree, ProjectDesdac projectDesdac,
			ApplicationPowerStructure applicationDataCenter) {
		// addEvents runs last because it registers a listener on graph.
		super(jToolBar1, parent);
		this.projectDesdac = projectDesdac;
		this.jTree = jTree;
		this.applicationPowerStructure = applicationDataCenter;
		// jFrame stays null for any other parent, and that null is what translateRBD passes on.
		// Other methods cast parent without this check, so they need parent to be a
		// JFrameDesdacTool.
		if (parent instanceof JFrameDesdacTool) {
			jFrame = (JFrameDesdacTool) parent;
		}
		addEvents();
	}

	/**
	 * Create add new component to project Button
	 */
	protected void createAddComponentButton() {
		JButton jButtonStar = null;
		ImageIcon addIcon = new ImageIcon(getClass().getResource(
				"/org/obnotec/tools/gui/icons/star--plus.png"));
		jButtonStar = new JButton(addIcon);
		jButtonStar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JDialogAddComponent jDialogAddComponent = new JDialogAddComponent(
						null, true, projectDesdac, applicationPowerStructure);
				jDialogAddComponent.setVisible(true);
				// parent is cast without a check, so this button only works when the parent is a
				// JFrameDesdacTool.
				JFrameDesdacTool jFrameDesdacTool = (JFrameDesdacTool) parent;
				jFrameDesdacTool.updateJTreePowerComponents();
			}
		});
		jButtonStar.setToolTipText("Add new component to project");
		toolBar.add(jButtonStar);
		toolBar.addSeparator();

	}

	/**
	 * Create Standard Cursor Button, because this tab has two cursors (one to
	 * insert new connection and other to insert new component)
	 */
	protected void createInitialButtons() {
		// removeAll drops whatever the toolbar already held, so createToolBar must call this
		// method before adding any other button.
		toolBar.setFloatable(false);
		toolBar.removeAll();
		ImageIcon cursorIcon = new ImageIcon(getClass().getResource(
				"/org/obnotec/tools/gui/icons/cursor.png"));
		jToggleButtonCursorStandard = new JToggleButton(cursorIcon);
		jToggleButtonCursorStandard.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// This relies on the placement listener from addComponent being the last mouse
				// listener added to graph. A listener added after it would be removed instead.
				if (jToggleButtonAddPlace.isSelected()) {
					jToggleButtonAddPlace.setSelected(false);
					int temp = graph.getMouseListeners().length;
					MouseListener mouseListener = graph.getMouseListeners()[temp - 1];
					graph.removeMouseListener(mouseListener);
					graph.setCursor(cursorGraph);
				}
			}
		});
		jToggleButtonCursorStandard.setToolTipText("Set Standard Cursor");
		toolBar.add(jToggleButtonCursorStandard);
	}

	/**
	 * Create Button bounded to method that enables to add new component on the canvas
	 * @see GraphEdXPowerDataCenter#addComponent
	 */
	protected void createAddToModelButton() {
		ImageIcon insertIcon = new ImageIcon(getClass().getResource(
				"/org/obnotec/tools/gui/icons/plug--plus.png"));
		jToggleButtonAddPlace = new JToggleButton(insertIcon);
		jToggleButtonAddPlace.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// A JToggleButton has already flipped its state when the action fires, so this is
				// the new state: true means placement mode was just switched on.
				boolean buttomActive = ((AbstractButton) evt.getSource())
						.getModel().isSelected();
				if (jToggleButtonCursorStandard.isSelected()) {
					jToggleButtonCursorStandard.setSelected(false);
				}
				if (buttomActive) {
					// Every switch-on adds one listener, and every switch-off (here or via the
					// standard cursor) removes the last one.
					addComponent();
				} else {
					int temp = graph.getMouseListeners().length;
					MouseListener mouseListener = graph.getMouseListeners()[temp - 1];
					graph.removeMouseListener(mouseListener);
				}
			}
		});
		jToggleButtonAddPlace.setToolTipText("Insert component to Canvas");
		toolBar.add(jToggleButtonAddPlace);
		toolBar.addSeparator();
	}

	@Override
	protected BasicMarqueeHandler createMarqueeHandler() {
		return new MarqueeHandlerDataCenter();
	}

	/**
	 * Create Conversor buttons 
	 */
	protected void createTranslateButtons() {
		JButton jButtonTranslateRBD = null;
		ImageIcon translateRBDIcon = new ImageIcon(getClass().getResource(
				"/org/obnotec/tools/gui/icons/magnet--arrow.png"));
		jButtonTranslateRBD = new JButton(translateRBDIcon);
		jButtonTranslateRBD.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				try {
					rbdGenerated = false;
					translateRBD();
					if (rbdGenerated) {
						JOptionPane.showMessageDialog(null, "RBD Model Generated");
					}
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(null, ex.getMessage(),
							"Error", JOptionPane.ERROR_MESSAGE);
					ex.printStackTrace();
				}
			}

		});
		jButtonTranslateRBD.setToolTipText("Convert RBD");
		toolBar.add(jButtonTranslateRBD);

		JButton jButtonTranslateSPN = null;
		ImageIcon translateSPNIcon = new ImageIcon(getClass().getResource(
				"/org/obnotec/tools/gui/icons/magnet--exclamation.png"));
		jButtonTranslateSPN = new JButton(translateSPNIcon);
		jButtonTranslateSPN.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					translateSPN();
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(null, ex.getMessage(),
							"Error", JOptionPane.ERROR_MESSAGE);
					ex.printStackTrace();
				}
			}

		});
		jButtonTranslateSPN.setToolTipText("Convert SPN");
		toolBar.add(jButtonTranslateSPN);
	}

	/**
	 * it takes the graphical model and translate it to RBD model
	 */
	public void translateRBD() throws LoopDetectedException, Exception {

		EngineDataCenterConvert engineDataCenterConvert = new EngineDataCenterConvert(
				applicationPowerStructure);
		// The return value is the index of the chosen option, so "Yes" matches YES_OPTION (0) and
		// "No" matches NO_OPTION (1). Cancel (2) and closing the dialog (-1) generate nothing.
		int selection = JOptionPane.showOptionDialog(null,
				"Do you wish consider Power dependecies?", "Please Confirm",
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, new String[] { "Yes", "No",
						"Cancel" }, "Availability");

		// On this path a DuplicatedEventException is not caught here; it reaches the button
		// handler and is shown as an error dialog.
		if (selection == JOptionPane.YES_OPTION) {
			engineDataCenterConvert.performAnalisysRBD(projectDesdac,
					applicationPowerStructure, jFrame, true);
			rbdGenerated = true;
		} else {
			if (selection == JOptionPane.NO_OPTION) {
				try {
					engineDataCenterConvert.performAnalisysRBD(projectDesdac,
							applicationPowerStructure, jFrame, false);
					rbdGenerated = true;
				} catch (DuplicatedEventException ex) {
					int option = JOptionPane.showConfirmDialog(null,
							"The generated RBD model has repeated components. Do you want generate a SPN model to evaluate the model?");
					if (option == JOptionPane.YES_OPTION) {
						translateSPN();
					}
				}
			}
		}
	}

	/**
	 * it takes the graphical model and translate it to SPN model
	 * 
	 * @throws LoopDetectedException
	 * @throws Exception
	 */
	private void translateSPN() throws LoopDetectedException, Exception {
		// The options are listed in this order so that index 0, "Reliability", leads to the
		// transient model and index 1, "Availability", leads to the stationary model.
		int selection = JOptionPane.showOptionDialog(null,
				"Do you want to generate a model to evaluate the availability or reliability?",
				"Confirm", JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, new String[] {
						"Reliability", "Availability", "Cancel" },
				"Availability");
		spnGenerated = false;
		if (selection == JOptionPane.YES_OPTION) {
			translateSPNTransient();
		} else {
			if (selection == JOptionPane.NO_OPTION) {
				translateSPNStationary();
			}
		}
		if (spnGenerated) {
			JOptionPane.showMessageDialog(null, "SPN Model Generated");
		}

	}

	/**
	 * it takes the graphical model and translate it to SPN model, assuming the
	 * model to be transient
	 * 
	 * @throws LoopDetectedException
	 * @throws Exception
	 */
	public void translateSPNTransient() throws LoopDetectedException, Exception {
		int selection = JOptionPane.showOptionDialog(null,
				"Do you wish consider Power dependecies?", "Confirm",
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, new String[] { "Yes", "No",
						"Cancel" }, "No");

		if (selection == JOptionPane.YES_OPTION) {
			translateSPNTransient(true);
		} else {
			if (selection == JOptionPane.NO_OPTION) {
				translateSPNTransient(false);
			}
		}
	}

	/**
	 * it takes the graphical model and translate it to SPN model, assuming the
	 * model to be transient
	 * 
	 * @param adoptPower
	 * @throws LoopDetectedException
	 * @throws Exception
	 */
	public void translateSPNTransient(boolean adoptPower)
			throws LoopDetectedException, Exception {
		// The GSPN screen is cleared before each generation, so the new net does not mix with the
		// previous one.
		JFrameDesdacTool jFrameDesdacTool = (JFrameDesdacTool) parent;
		jFrameDesdacTool.clearScreenGSPN();
		EngineDataCenterConvert engineDataCenterConvert = new EngineDataCenterConvert(
				applicationPowerStructure);
		// RELIABILITY is true, which selects the transient analysis.
		engineDataCenterConvert.performAnalisysSPN(projectDesdac,
				applicationPowerStructure, RELIABILITY, adoptPower);
		spnGenerated = true;
	}

	/**
	 * it takes the graphical model and translate it to SPN model, assuming the
	 * model to be stationary
	 * 
	 * @throws LoopDetectedException
	 * @throws Exception
	 */
	public void translateSPNStationary() throws LoopDetectedException,
			Exception {
		int selection = JOptionPane.showOptionDialog(null,
				"Do you wish consider Power dependecies?", "Confirm",
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, new String[] { "Yes", "No",
						"Cancel" }, "No");

		if (selection == JOptionPane.YES_OPTION) {
			translateSPNStationary(true);
		} else {
			if (selection == JOptionPane.NO_OPTION) {
				translateSPNStationary(false);
			}
		}
	}

	/**
	 * it takes the graphical model and translate it to SPN model, assuming the
	 * model to be stationary
	 * 
	 * @param adoptPower
	 * @throws LoopDetectedException
	 * @throws Exception
	 */
	public void translateSPNStationary(boolean adoptPower)
			throws LoopDetectedException, Exception {
		JFrameDesdacTool jFrameDesdacTool = (JFrameDesdacTool) parent;
		jFrameDesdacTool.clearScreenGSPN();
		EngineDataCenterConvert engineDataCenterConvert = new EngineDataCenterConvert(
				applicationPowerStructure);
		// AVAILABILITY is false, which selects the stationary analysis.
		engineDataCenterConvert.performAnalisysSPN(projectDesdac,
				applicationPowerStructure, AVAILABILITY, adoptPower);
		spnGenerated = true;
	}

	/**
	 * It create all necessary actions and buttons to this tab
	 */
	@Override
	public void createToolBar() {
		// Without a toolbar nothing is built. createInitialButtons must come first because it
		// empties the toolbar, and the call order below is the left-to-right button order.
		if (toolBar != null) {
			createInitialButtons();
			createAddToModelButton();
			createAddComponentButton();
			createTranslateButtons();

			createStandardActions();
		}
	}

	/**
	 * Set jTree used on the tab
	 * 
	 * @param jTree
	 *            add new jTree
	 */
	public void setjTree(JTree jTree) {
		this.jTree = jTree;
	}

	/**
	 * Method that configure specific graphical attributes
	 */
	public Map createCellAttributes(Point2D point, Object userObject) {

		Map map = new Hashtable();
		getGraph().getGraphLayoutCache().setFactory(new GPCellViewFactory());

		ImageIcon icon = null;
		if (userObject instanceof DataCenterComponent) {

			DataCenterComponent dataCenterComponent = (DataCenterComponent) userObject;

			// A null or empty path falls back to the generic component icon.
			if ((dataCenterComponent.getPath() != null)
					&& (!dataCenterComponent.getPath().equals(""))) {
				icon = new ImageIcon(getClass().getResource(
						dataCenterComponent.getPath()));
			} else {
				icon = new ImageIcon(getClass().getResource(
						"/org/obnotec/tools/gui/icons/Component.png"));
			}

			// Components named SourcePoint... or TargetPoint... are drawn at size 22, all others
			// at 80. insert uses the same name test to choose the label offset.
			if (dataCenterComponent.getName().startsWith("SourcePoint")
					|| dataCenterComponent.getName().startsWith("TargetPoint")) {
				icon = Util.resizeImage(icon, 22);
			} else {
				icon = Util.resizeImage(icon, 80);
			}
			GraphConstants.setIcon(map, icon);
			GraphConstants.setBounds(map, new Rectangle2D.Double(point.getX(),
					point.getY(), icon.getIconWidth(), icon.getIconHeight() + 20));
			// A 0-point font draws no visible text, so the vertex shows only its icon; the name is
			// shown by the separate label cell.
			GraphConstants.setFont(map, new Font("", Font.PLAIN, 0));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setBorderColor(map, Color.white);
			GraphConstants.setResize(map, true);
			GraphConstants.setAutoSize(map, true);
			GraphConstants.setEditable(map, false);
		} else {
			// Width and height here are taken from the point itself. For example, a point at (100,
			// 200) gives width 110 and height 260 before autosize applies.
			GraphConstants.setBounds(map, new Rectangle2D.Double(point.getX(),
					point.getY(), point.getX() + 10, point.getY() + 60));
			GraphConstants.setOpaque(map, true);
			GraphConstants.setBorderColor(map, Color.WHITE);
			GraphConstants.setResize(map, true);
			GraphConstants.setAutoSize(map, true);
			// Label cells cannot be the end of an edge.
			GraphConstants.setConnectable(map, false);
		}

		return map;

	}

	/**
	 * Method that insert new component on cell
	 * 
	 * @param point
	 *            point to be inserted
	 * @param dataCenterComponent
	 *            DataCenterComponent that will be inserted
	 * @param createLabel
	 *            if empty, another cell with only a label is added; if any
	 *            value is given, no label is added
	 * @return DefaultGraphCell generated
	 */
	public DefaultGraphCell insert(Point2D point,
	        DataCenterComponent dataCenterComponent, Boolean... createLabel) {
		DefaultGraphCell vertex = createDefaultGraphCell(dataCenterComponent);
		vertex.getAttributes().applyMap(
				createCellAttributes(point, dataCenterComponent));
		graph.getGraphLayoutCache().insert(vertex);

		// Any argument at all suppresses the label, even false. For example, insert(p, c, false)
		// adds no label, and only insert(p, c) adds one.
		if (createLabel == null || (createLabel != null && createLabel.length == 0)) {
			if ((dataCenterComponent.getName().startsWith("SourcePoint"))
					|| (dataCenterComponent.getName().startsWith("TargetPoint"))) {
				// The label is a separate cell, placed 20 below a 22-size point or 75 below an
				// 80-size component.
				insertLabel(new Point2D.Double(point.getX(), point.getY() + 20),
						new LabelModel(dataCenterComponent.getName()));
			} else {
				insertLabel(new Point2D.Double(point.getX(), point.getY() + 75),
						new LabelModel(dataCenterComponent.getName()));
			}
		}

		return vertex;
	}

	/**
	 * Method that insert new componente on cell
	 * 
	 * @param point
	 *            point to be inserted
	 * @param labelModel
	 *            LabelModel that will be inserted
	 * @return DefaultGraphCell generated
	 */
	public DefaultGraphCell insertLabel(Point2D point,
			LabelModel labelModel) {
		DefaultGraphCell vertex = new DefaultGraphCell(labelModel);
		vertex.getAttributes().applyMap(createCellAttributes(point, labelModel));

		graph.getGraphLayoutCache().insert(vertex);

		return vertex;
	}
	
    /**
     * Method that connect two components (configure attributes and type of component)
     * @param defaultGraphCellSource source component
     * @param defaultGraphCellTarget target component
     * @return true if the connection was created successfully
     */
	@Override
	public boolean connectCells(DefaultGraphCell defaultGraphCellSource,
	        DefaultGraphCell defaultGraphCellTarget) {
		// The cell's first child must be its DefaultPort. A cell with no children throws before
		// the null check is reached.
		DefaultPort portSource = (DefaultPort) defaultGraphCellSource
				.getChildren().get(0);
		DefaultPort portTarget = (DefaultPort) defaultGraphCellTarget
				.getChildren().get(0);
		if ((portSource != null) && (portTarget != null)) {
			return connect(portSource, portTarget);
		}
		return false;
	}
	
    /**
     * Method that connect two components (configure attributes and type of component)
     * @param defaultGraphCellSource source component
     * @param defaultGraphCellTarget target component
     * @param dataCenterArc DataCenterArc to be inserted on the connection
     * @return true if the connection was created successfully
     */
	public boolean connectCells(DefaultGraphCell defaultGraphCellSource,
	        DefaultGraphCell defaultGraphCellTarget, DataCenterArc dataCenterArc) {
		DefaultPort portSource = (DefaultPort) defaultGraphCellSource
				.getChildren().get(0);
		DefaultPort portTarget = (DefaultPort) defaultGraphCellTarget
				.getChildren().get(0);
		if ((portSource != null) && (portTarget != null)) {
			return connect(portSource, portTarget,
					dataCenterArc);
		}
		return false;
	}
	
	/**
	 * Method that configure attributes of connection between the components source and target
	 * @param source source components
	 * @param target target component
	 * @param dataCenterArc DataCenterArc to be inserted on the connection
	 * @return true if the connection was created successfully
	 */	
	public boolean connect(DefaultPort source, DefaultPort target,
	        DataCenterArc dataCenterArc) {
		boolean connect;
		Object objectSource = graph.getModel().getParent(source);
		Object objectTarget = graph.getModel().getParent(target);
		if ((objectSource instanceof DefaultGraphCell)
				&& (objectTarget instanceof DefaultGraphCell)) {
			objectSource = ((DefaultGraphCell) objectSource).getUserObject();
			objectTarget = ((DefaultGraphCell) objectTarget).getUserObject();

			// An arc model is created only when both ports belong to DefaultGraphCells; otherwise
			// the edge carries a null user object.
			if (dataCenterArc == null){
				dataCenterArc = new DataCenterArc();
			}
		}

		DefaultEdge edge = createDefaultEdge();
		edge.setUserObject(dataCenterArc);

		// The edge is added only if the model accepts both ends, yet the method returns true
		// either way.
		if (graph.getModel().acceptsSource(edge, source)
				&& graph.getModel().acceptsTarget(edge, target)) {
			edge.getAttributes().applyMap(createEdgeAttributes());
			graph.getGraphLayoutCache().insertEdge(edge, source, target);
		}
		connect = true;
		return connect;
	}
	
	/**
	 * Method that configure attributes of connection between the components source and target
	 * @param source source components
	 * @param target target component
	 * @return true if the connection was created successfully
	 */	
	public boolean connect(DefaultPort source, DefaultPort target) {
		return connect(source, target, (DataCenterArc) null);
	}
	
	/**
	 * Method that insert new graphic component to cell
	 * @param point point to be inserted
	 * @param applicationDataCenter ApplicationDataCenter that will be inserted the graphic structure to be 
	 * painted
	 */
	public void insert(Point2D point,
			ApplicationPowerStructure applicationDataCenter) {

		// The imported structure is painted into the graph view held by the project's power
		// structure.
		GraphicalConnectionDataCenter.paintGraph(point,
				applicationDataCenter.getGraphicalConnectionDataCenter(), projectDesdac
						.getAppPowerStructure().getGraphViewDataCenter());
	}
	
	/**
	 * Method that configure attributes of connection between the components source 
	 * and target
	 * @param source source components
	 * @param target target component
	 */		
	public boolean connect(Port source, Port target) {
		boolean connect;

		Object objectSource = graph.getModel().getParent(source);
		Object objectTarget = graph.getModel().getParent(target);
		Arc arc = null;
		if ((objectSource instanceof DefaultGraphCell)
				&& (objectTarget instanceof DefaultGraphCell)) {
			objectSource = ((DefaultGraphCell) objectSource).getUserObject();
			objectTarget = ((DefaultGraphCell) objectTarget).getUserObject();
		}

		DefaultEdge edge = createDefaultEdge();
		edge.setUserObject(arc);

		if (graph.getModel().acceptsSource(edge, source)
				&& graph.getModel().acceptsTarget(edge, target)) {
			edge.getAttributes().applyMap(createEdgeAttributes());
			graph.getGraphLayoutCache().insertEdge(edge, source, target);
		}
		connect = true;

		return connect;
	}
	
	/**
	 * Method that add listener and configure graphic feedback 
	 */
	public void addComponent() {
		graph.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				// The drop point is shifted up and left. For example, a click at (100, 50) places
				// the cell at (93, 42).
				Point originalPoint = e.getPoint();
				originalPoint.setLocation(originalPoint.getX() - 7,
						originalPoint.getY() - 8);

				String nameSelected = "";
				TreePath[] paths = jTree.getSelectionModel()
						.getSelectionPaths();
				// Non-leaf nodes are ignored, and when several leaves are selected the last one
				// wins.
				for (int i = 0; (paths != null) && (i < paths.length); i++) {
					TreeNode node = (TreeNode) paths[i].getLastPathComponent();
					if ((node != null) && (node.isLeaf())) {
						nameSelected = ((DefaultMutableTreeNode) node)
								.getUserObject().toString();
					}
				}
				if (nameSelected.equals("")) {
					JOptionPane
							.showMessageDialog(
									null,
									"Select at the desired component at Data Center tab",
									"Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				DataCenterComponent dataCenterComponent = null;

				// Available components are matched on their type, while imported files (below) are
				// matched on their name; the first match wins. Each click inserts the result of
				// createNewComponent, not the listed component itself.
				for (int i = 0; i < projectDesdac.getAppPowerStructure()
						.getComponentsAvaiables().size(); i++) {
					DataCenterComponent component = projectDesdac
							.getAppPowerStructure().getComponentsAvaiables()
							.get(i);
					if (component.getType().equals(nameSelected)) {

						dataCenterComponent = component.createNewComponent();

						insert(originalPoint, dataCenterComponent);

						return;
					}
				}

				// If neither list matches, the click places nothing.
				ArrayList<ApplicationPowerStructure> importedFiles = projectDesdac
						.getImportedFiles();
				for (int i = 0; i < importedFiles.size(); i++) {
					ApplicationPowerStructure applicationDataCenter = importedFiles
							.get(i);
					if (applicationDataCenter.getName().equals(nameSelected)) {
						insert(originalPoint, applicationDataCenter);
						return;
					}
				}

			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {

				// setting a "cursor" image while the component is being inserted
				Toolkit tk = Toolkit.getDefaultToolkit();
				Image img = tk.createImage(getClass().getResource(
						"/org/obnotec/tools/gui/icons/server--plus.png"));
				// The hot spot is the image's top-left corner, so that is where the click lands.
				Point cursorHotSpot = new Point(0, 0);
				String nameCursor = "Place Cursor";
				Cursor cursor = tk.createCustomCursor(img, cursorHotSpot,
						nameCursor);
				graph.setCursor(cursor);
			}

			public void mouseExited(MouseEvent e) {
				// Leaving the canvas restores the normal cursor, even while placement mode is on.
				graph.setCursor(cursorGraph);
			}

		});
	}

	/**
	 * class that add and configure specifc marqueeHandler controlled by tab, its features are to move cell and to control the mouse commands 
	 */
	public class MarqueeHandlerDataCenter extends GraphEd.MyMarqueeHandler {

		public MarqueeHandlerDataCenter() {
			super();
			// highlight is created here because mouseReleased clears it on every release.
			highlight = createHighlight();
		}

		/**
		 * Method that add and configure specific methods to mouse released
		 */
		@Override
		public void mouseReleased(MouseEvent e) {

			highlight(graph, null);
			// connect is only tried when the drag started and ended on two different known ports.
			// An empty drop or a drop back onto the starting port just repaints.
			if (e != null
					&& port != null
					&& firstPort != null
					&& firstPort != port
					&& connect((DefaultPort) firstPort.getCell(),
							(DefaultPort) port.getCell())) {

				e.consume();
			} else {
				graph.repaint();
			}
			// The drag state is cleared before the superclass handles the release, so it sees no
			// pending port or drag.
			port = null;
			firstPort = null;
			current = null;
			start = null;
			super.mouseReleased(e);
		}

	}

	/**
	 * Method that create special popupmenu, that differ from the original popupmenu and add new options on it  
	 */
	@Override
	public JPopupMenu createPopupMenu(final Point pt, final Object cell, MouseEvent e,
	        GraphEd.MyMarqueeHandler marqueeHandler) {
		JPopupMenu menu = new JPopupMenu();
		if (!graph.isSelectionEmpty()) {
			menu.addSeparator();
			menu.add(new AbstractAction("Remove") {
				public void actionPerformed(ActionEvent e) {
					// Only the single selection cell is checked. If that cell is a label, Remove
					// does nothing, so labels cannot be removed through this menu.
					Object object = graph.getSelectionCell();
					if (object instanceof DefaultGraphCell) {
						DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
						Object userObject = defaultGraphCell.getUserObject();
						if (userObject instanceof LabelModel) {
						    // got label instead of the component
							return;
						}
					}
					removeField();
				}
			});

		}

		menu.addSeparator();

		// Properties appears only when the click hit a cell, but it acts on the current selection
		// rather than on cell.
		if (cell != null) {
			menu.add(new AbstractAction("Properties") {
				public void actionPerformed(ActionEvent ev) {
					Object object = graph.getSelectionCell();
					if (object instanceof DefaultGraphCell) {
						DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
						Object userObject = defaultGraphCell.getUserObject();
						if (userObject instanceof DataCenterComponent) {
							DataCenterComponent dataCenterComponent = (DataCenterComponent) userObject;
							JDialogEditComponent jDialogEditComponent = new JDialogEditComponent(
									null, true, dataCenterComponent);

							jDialogEditComponent.setLocationRelativeTo(null);
							jDialogEditComponent.setVisible(true);

							// The vertex icon changes only when the dialog returns an image; other
							// edits need no redraw here.
							if (jDialogEditComponent.getjPanelEditComponent()
									.getImageIcon() != null) {
								ImageIcon image = jDialogEditComponent
										.getjPanelEditComponent()
										.getImageIcon();
								defaultGraphCell = (DefaultGraphCell) getGraph()
										.getSelectionCell();
								GraphConstants.setIcon(defaultGraphCell
										.getAttributes(), image);

								getGraph()
										.getGraphLayoutCache()
										.edit(
												new DefaultGraphCell[] { defaultGraphCell },
												defaultGraphCell
														.getAttributes());

								graph.getGraphLayoutCache().edit(
										new DefaultGraphCell[] { defaultGraphCell },
										defaultGraphCell.getAttributes());

							}
						} else if (userObject instanceof DataCenterArc) {

							DataCenterArc dataCenterArc = (DataCenterArc) userObject;
							JDialogDataCenterArcProperties jDialogDataCenterArcProperties = new JDialogDataCenterArcProperties(
									null, true, dataCenterArc);

							jDialogDataCenterArcProperties
									.setLocationRelativeTo(null);
							jDialogDataCenterArcProperties.setVisible(true);
						}
					}
				}
			});
		}
		return menu;
	}
	
	/**
	 * Method that add interact events, to mark cell when a selection happens
	 */
	private void addEvents() {
		// When a component vertex is selected, every other cell whose string form equals the
		// component's is added to the selection, so they can be moved or removed together.
		graph.addGraphSelectionListener(new GraphSelectionListener() {

			public void valueChanged(GraphSelectionEvent event) {
				if (!graph.isSelectionEmpty()) {
					Object object = graph.getSelectionCell();
					if (object instanceof DefaultGraphCell) {
						DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
						Object userObject = defaultGraphCell.getUserObject();
						// Selecting an edge adds nothing to the selection.
						if (userObject instanceof DataCenterArc) {
							return;
						}
						if (userObject instanceof DataCenterComponent) {
							for (int i = 0; i < graph.getGraphLayoutCache()
									.getCellViews().length; i++) {
								if (userObject.toString().equals(
										graph.getGraphLayoutCache()
												.getCellViews()[i].getCell()
												.toString())) {
									// This list holds only the current selection cell, so only
									// that cell is skipped when adding matches.
									List l = Arrays
											.asList(new Object[] { graph
													.getSelectionCell() });
									if ((!l
											.contains(graph
													.getGraphLayoutCache()
													.getCellViews()[i]
													.getCell()))) {
										graph.addSelectionCell(graph
												.getGraphLayoutCache()
												.getCellViews()[i].getCell());
									}
								}
							}
						}
					}
				}
			}
		});
	}
}
