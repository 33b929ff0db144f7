/*
 * Builds a graph editor panel with two cards that a toolbar combo box switches between: "Design"
 * shows this graph, and "Script" shows a syntax-highlighted text editor. Subclasses supply four
 * steps: turning the graph into script text, rebuilding the model from that text, creating a
 * vertex at a click point, and handling a newly connected edge. The operation mode decides whether
 * a click creates a vertex, whether edges can be drawn, and whether rubberband selection and
 * moving are on. Model and view undo events feed one undo manager that backs undo() and redo().
 */
package org.beldarex;

import com.mxgraph.io.mxCodec;
import com.mxgraph.model.mxCell;
import com.mxgraph.swing.handler.mxRubberband;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.util.mxEvent;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource;
import com.mxgraph.util.mxUndoManager;
import com.mxgraph.util.mxUndoableEdit;
import com.mxgraph.util.mxUtils;
import com.mxgraph.view.mxGraph;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.fife.ui.rsyntaxtextarea.AbstractTokenMakerFactory;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.TokenMakerFactory;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.w3c.dom.Document;

public abstract class AbstractModelView extends mxGraph {
	
	/**
	 * Zoom factor applied by zoomIn/zoomOut in steps of 0.1, starting at 1.0.
	 */
	double scale = 1.0f;
	
	public void setToolBarVisible(boolean b) {
		toolbar.setVisible(b);
	}
	
	public void undo() {
		undoManager.undo();
	}
	
	public void redo() {
		undoManager.redo();
	}
	
	public void zoomIn() {
		// The bound is checked before the step, so a scale of 3.95 still grows to about 4.05.
		if (scale < 4.0f) {
			scale += 0.1;
			graphComponent.zoomTo(scale, graphComponent.isCenterZoom());
		}
	}
	
	public void zoomOut() {
		// Shrinking stops once the scale is at or below 0.2, so the smallest scale reached lies
		// just above 0.1.
		if (scale > 0.2) {
			scale -= 0.1;
			graphComponent.zoomTo(scale, graphComponent.isCenterZoom());
		}
	}
	
	private final JPanel parentPanel;
	private JPanel centralPanel;
	protected mxGraphComponent graphComponent;
	private OperationMode operationMode;
	private mxRubberband rubberband;
	private final mxUndoManager undoManager;
	private Map<mxCell, Integer> map = new HashMap<mxCell, Integer>();
	
	private JComboBox viewModeCbx;
	
	private RSyntaxTextArea textArea;
	
	private JPanel toolbar;
	
	/**
	 * initPanel must run before setOperationMode, because that method uses graphComponent and
	 * rubberband, which initGraphComponent creates.
	 */
	public AbstractModelView(JPanel panel) {
		
		parentPanel = panel;
		// Turns off multigraph mode, so mxGraph refuses a second edge between the same pair of
		// cells.
		setMultigraph(false);
		initPanel();
		setOperationMode(OperationMode.CREATING);
		
		undoManager = new mxUndoManager();
		
		undoManager.setEventSource(this);
		undoManager.setEventsEnabled(true);
		// Records every model change and view root change, so undo and redo have edits to replay.
		mxEventSource.mxIEventListener undoHandler = new mxEventSource.mxIEventListener() {
			@Override
			public void invoke(Object sender, mxEventObject evt) {
				undoManager.undoableEditHappened((mxUndoableEdit) evt.getProperty("edit"));
			}
		};
		// The same handler is registered on both model and view, so structural edits and view
		// changes both become undoable.
		getModel().addListener(mxEvent.UNDO, undoHandler);
		getView().addListener(mxEvent.UNDO, undoHandler);
		
		refresh();
		
	}
	private static final String DESIGN= "Design";
	private static final String EDIT= "Script";
	/**
	 * The combo box items double as the CardLayout card names, so DESIGN and EDIT must match the
	 * names used when the cards were added.
	 */
	private void initPanel() {
		parentPanel.removeAll();
		centralPanel= new JPanel(new CardLayout());
		
		
		initGraphComponent();
		
		initEditorComponent();
		
		// These constraints take effect only if the parent panel uses BorderLayout.
		parentPanel.add(centralPanel,BorderLayout.CENTER);
		
		toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		viewModeCbx = new JComboBox(new String [] { DESIGN,EDIT});
		toolbar.add(new JLabel("View mode: "));
		toolbar.add(viewModeCbx);
		
		JSeparator sep = new JSeparator(SwingConstants.VERTICAL);
		sep.setSize(5,viewModeCbx.getHeight());
		toolbar.add(sep);
		
		parentPanel.add(toolbar,BorderLayout.NORTH);
		
		viewModeCbx.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CardLayout cl = (CardLayout) centralPanel.getLayout();
                cl.show(centralPanel, (String) viewModeCbx.getSelectedItem());
                switch( viewModeCbx.getSelectedItem().toString() ){
                    case DESIGN: updateModel(); break;
                    case EDIT: {
                    	String script = generateScript();
                        textArea.setText(script);
                        break;
                    }
                    default:
                        // do nothing
                }
            }
        });
	}
	
	private void initEditorComponent() {
		textArea = new RSyntaxTextArea();
		
		AbstractTokenMakerFactory atmf = (AbstractTokenMakerFactory)TokenMakerFactory.getDefaultInstance();
		// Maps the custom MIME type to a token maker named by class, and RSyntaxTextArea loads
		// that class by name when the style is set.
		atmf.putMapping("text/myLanguage", "org.obnotec.tools.parser.gui.CustomTokenMaker");
		textArea.setSyntaxEditingStyle("text/myLanguage");
		textArea.setCodeFoldingEnabled(true);
		textArea.setAntiAliasingEnabled(true);
		
		RTextScrollPane sp = new RTextScrollPane(textArea);
		sp.setFoldIndicatorEnabled(true);
		
		centralPanel.add(sp, EDIT);
	}
	
	private void initGraphComponent() {
		graphComponent = new mxGraphComponent(this);
		graphComponent.setTripleBuffered(true);
		centralPanel.add(new JScrollPane(graphComponent), DESIGN);
		
		/*
		 * Listeners
		 */
		addListener(mxEvent.ADD_CELLS,new mxEventSource.mxIEventListener() {
			
			@Override
			public void invoke(Object sender, mxEventObject evt) {
				// Looks only at the first added cell. An edge dropped with no target cell is
				// removed. A connected edge goes to onCreatingEdge inside the same model update.
				mxCell edge = (mxCell) ((Object[]) evt.getProperties().get("cells"))[0];
				getModel().beginUpdate();
				if (edge.isEdge()) {
					if (edge.getTarget() == null)
						removeCells(new Object[] { edge });
					else {
						onCreatingEdge(edge);
					}
				}
				getModel().endUpdate();
			}
		});
		
		graphComponent.getGraphControl().addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				// Vertices are created only in CREATING mode, at the control's raw pixel
				// coordinates.
				if (operationMode != OperationMode.CREATING)
					return;
				int x = e.getX();
				int y = e.getY();
				addVertex(x,y);
			}
		});
		
		// Loads the default stylesheet from a resource
		mxCodec codec = new mxCodec();
		// The stylesheet comes from the classpath. If the resource is absent, getResource yields
		// null and toString throws.
		Document doc = mxUtils.loadDocument(AbstractModelView.class
				.getResource("/com/mxgraph/examples/swing/resources/basic-style.xml")
				.toString());
		codec.decode(doc.getDocumentElement(), getStylesheet());
		// Sets the background to white
		
		graphComponent.getViewport().setOpaque(true);
		graphComponent.getViewport().setBackground(Color.WHITE);
		// Shows the grid
		graphComponent.setGridVisible(true);
		
		// Created disabled-agnostic; setOperationMode turns it on only in MOVING mode.
		rubberband = new mxRubberband(graphComponent) {
			@Override
			public void mouseReleased(MouseEvent e) {
				super.mouseReleased(e);
			};
		};
		
	}
	
	@Override
	public boolean isCellMovable(Object cell) {
		// Edges are never movable. Vertices move only in MOVING mode.
		if (getModel().isEdge(cell))
			return false;
		return operationMode == OperationMode.MOVING;
	}
	
	@Override
	public boolean isCellsResizable() {
		return false;
	}
	
	/**
	 * final because the constructor calls it, so a subclass cannot override it before its own
	 * fields exist.
	 */
	public final void setOperationMode(OperationMode operationMode) {
		this.operationMode = operationMode;
		switch (operationMode) {
		case CONNECTING:
			graphComponent.setConnectable(true);
			rubberband.setEnabled(false);
			break;
		case CREATING:
			graphComponent.setConnectable(false);
			rubberband.setEnabled(false);
			break;
		case MOVING:
			graphComponent.setConnectable(false);
			rubberband.setEnabled(true);
			break;
		default:
			break;
		}
	}
	
	public enum OperationMode {
		CREATING, CONNECTING, MOVING
	}
	
	
	public String getScript() {
		return textArea.getText();
	}
	
	/**
	 * Returns the script text for the current graph, shown when the user switches to the Script
	 * card.
	 */
	public abstract String generateScript();
	
	
	/**
	 * Called when the user returns to the Design card, so the graph reflects the edited script.
	 */
	public abstract void updateModel();
	
	public abstract void addVertex(int x, int y);
	
	public abstract void onCreatingEdge(mxCell e);
	
	public JPanel getToolbar() {
		return toolbar;
	}
	
}
