package org.obnotec.tools.rbd.graphrbd;

import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockParameters;
import org.obnotec.tools.rbd.blocks.InputParameter;
import org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.gui.JDEditBlocks;

/**
 * The RBD editor of the RBD View tab. GraphViewRBD draws the model into a MyGraph and makes one
 * GraphEdRBD for it; a right click on a block offers to add blocks in series or in parallel with
 * it (exponential, K-out-of-N, bridge), to edit it or to remove it, and a double click edits it.
 * Every change goes through RBDModelManager and the diagram is then drawn again.
 */
public class GraphEdRBD {

    private final ApplicationRBD app;
    private final JScrollPane jScroll;
    private final JGraph graph;
    private final RBDModelManager manager = new RBDModelManager();

    public GraphEdRBD(ApplicationRBD app, JScrollPane jScroll, JGraph graph) {
        this.app = app;
        this.jScroll = jScroll;
        this.graph = graph;
        graph.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showMenu(e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                Block block = blockAt(e);
                if (block != null && SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                    editBlock(block);
                }
            }
        });
    }

    /**
     * The block drawn at the mouse position, or null when there is none.
     */
    private Block blockAt(MouseEvent e) {
        Object cell = graph.getFirstCellForLocation(e.getX(), e.getY());
        if (cell instanceof DefaultGraphCell && ((DefaultGraphCell) cell).getUserObject() instanceof Block) {
            return (Block) ((DefaultGraphCell) cell).getUserObject();
        }
        return null;
    }

    private void showMenu(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        Block block = blockAt(e);
        if (block != null) {
            createPopupMenu(block).show(graph, e.getX(), e.getY());
        }
    }

    private JPopupMenu createPopupMenu(final Block block) {
        JPopupMenu menu = new JPopupMenu();
        menu.add(new AbstractAction("Add Block in Series") {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manager.addSeriesExponentialBlock(block, newParameters(false));
                changed();
            }
        });
        menu.add(new AbstractAction("Add Block in Parallel") {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manager.addParallelExponentialBlock(block, newParameters(false));
                changed();
            }
        });
        menu.add(new AbstractAction("Add K-out-of-N Block in Series") {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manager.addSeriesKOutOfNBlock(block, newParameters(true));
                changed();
            }
        });
        menu.add(new AbstractAction("Add K-out-of-N Block in Parallel") {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manager.addParallelKOutOfNBlock(block, newParameters(true));
                changed();
            }
        });
        menu.add(new AbstractAction("Add Bridge in Series") {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manager.addSeriesBridgeBlock(block, newParameters(false));
                changed();
            }
        });
        menu.add(new AbstractAction("Add Bridge in Parallel") {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                manager.addParallelBridgeBlock(block, newParameters(false));
                changed();
            }
        });
        menu.addSeparator();
        menu.add(new AbstractAction("Edit Block") {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                editBlock(block);
            }
        });
        menu.add(new AbstractAction("Remove Block") {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                String message = manager.removeBlock(block);
                if (!message.isEmpty()) {
                    JOptionPane.showMessageDialog(jScroll, message, "Remove Block", JOptionPane.WARNING_MESSAGE);
                }
                changed();
            }
        });
        return menu;
    }

    /**
     * Parameters of a new, not yet edited block; like the diagram's first block it takes its
     * inputs as times until it is edited.
     */
    private static BlockParameters newParameters(boolean kooN) {
        BlockParameters parameters = new BlockParameters(kooN);
        parameters.setParameterType(InputParameter.TIME);
        return parameters;
    }

    private void editBlock(Block block) {
        JDEditBlocks editScreen = new JDEditBlocks(GraphViewRBD.jFrameDesdacTool, true, block);
        editScreen.setLocationRelativeTo(jScroll);
        editScreen.setVisible(true);
        changed();
    }

    private void changed() {
        GraphViewRBD.paint();
        if (GraphViewRBD.jFrameDesdacTool != null) {
            GraphViewRBD.jFrameDesdacTool.setGraphChanged();
        }
    }

    /**
     * Asks for the name and value of a new label and adds it to the labels of the RBD. A name
     * already used, an empty name or a value that is not a number adds nothing.
     */
    public static void insertLabel() {
        JTextField name = new JTextField(10);
        JTextField value = new JTextField("0.0", 10);
        JPanel panel = new JPanel(new GridLayout(2, 2));
        panel.add(new JLabel("Name:"));
        panel.add(name);
        panel.add(new JLabel("Value:"));
        panel.add(value);
        int option = JOptionPane.showConfirmDialog(GraphViewRBD.jScroll, panel, "Insert Label", JOptionPane.OK_CANCEL_OPTION);
        if (option != JOptionPane.OK_OPTION) {
            return;
        }
        String labelName = name.getText().trim();
        if (labelName.isEmpty() || getLabel(labelName) != null) {
            JOptionPane.showMessageDialog(GraphViewRBD.jScroll, "The label needs a new name.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            GraphViewRBD.app.getLabelSet().getLabels().add(new RBDLabel(labelName, Double.parseDouble(value.getText().trim())));
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(GraphViewRBD.jScroll, "Invalid value", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The label of the RBD with that name, or null when there is none.
     */
    public static RBDLabel getLabel(String name) {
        ArrayList<RBDLabel> labels = GraphViewRBD.app.getLabelSet().getLabels();
        for (RBDLabel label : labels) {
            if (label.getName().equals(name)) {
                return label;
            }
        }
        return null;
    }

    /**
     * The graph of the RBD View; its tool tip names the block under the mouse.
     */
    public static class MyGraph extends JGraph {

        public MyGraph(GraphModel model, GraphLayoutCache cache) {
            super(model, cache);
            setToolTipText("");
        }

        @Override
        public String getToolTipText(MouseEvent e) {
            Object cell = getFirstCellForLocation(e.getX(), e.getY());
            if (cell instanceof DefaultGraphCell && ((DefaultGraphCell) cell).getUserObject() instanceof Block) {
                return ((Block) ((DefaultGraphCell) cell).getUserObject()).getName();
            }
            return null;
        }
    }
}
