package org.obnotec.tools.spn.gui.graphview;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;

/**
 * This class represents an example of use for JGraph.
 */
public class HelloWorld {

    /**
     * Builds a two-vertex JGraph with one connecting edge and shows it in a frame.
     */
    public void exibirGrafico() {
        //Cria√ß√£o do modelo do grafo
        GraphModel model = new DefaultGraphModel();
        GraphLayoutCache view = new GraphLayoutCache(model, new DefaultCellViewFactory());   
        //Cria√ß√£o do grafo
        JGraph graph = new JGraph(model,view);
        DefaultGraphCell[] cells = new DefaultGraphCell[3];

        //Cria√ß√£o do nodo 1
        cells[0] = new DefaultGraphCell(
                "Hello5614564sdgfsadgfasdf");
        GraphConstants.setResize(cells[0].getAttributes(), true);
        GraphConstants.setAutoSize(cells[0].getAttributes(), true);

        Icon icone = new IconImpl(this.getClass()
            .getResource("/org/obnotec/tools/gui/icons/0Place.png"),
                "4") ;

        GraphConstants.setIcon(cells[0].getAttributes(), icone);

        // The bounds are the icon's size plus 20 pixels of height.
        GraphConstants.setBounds(cells[0].getAttributes(), 
                new Rectangle2D.Double(40,40, icone.getIconWidth(),
                icone.getIconHeight() + 20));

        GraphConstants.setOpaque(cells[0].getAttributes(), true);
        GraphConstants.setBorderColor(cells[0].getAttributes(), Color.white);

        // Port offsets are relative to the cell in JGraph's per-mille units, so (0, 0) is the
        // top-left corner and (500, 500) the center.
        cells[0].addPort(new Point2D.Double(0, 0));
        cells[0].addPort(new Point2D.Double(500, 500));


        //Cria√ß√£o do nodo 2
        cells[1] = new DefaultGraphCell("World");
        GraphConstants.setBounds(cells[1].getAttributes(), new Rectangle2D.Double(140,140,40,20));
        GraphConstants.setGradientColor(cells[1].getAttributes(), Color.red);

        GraphConstants.setOpaque(cells[1].getAttributes(), true);	        
        DefaultPort port1 = new DefaultPort();
        cells[1].add(port1);


        //Cria√ß√£o das conexoes
        DefaultEdge edge = new DefaultEdge("Label");
        // Child 1 is the center port added second; the other cell has only one port, at child 0.
        DefaultPort portTest1 = (DefaultPort)cells[0].getChildAt(1);
        DefaultPort portTest2 = (DefaultPort)cells[1].getChildAt(0);
        edge.setSource(portTest1);
        edge.setTarget(portTest2);
        cells[2] = edge;
        //Outro estilo de aresta
        int arrow = 5;
        GraphConstants.setLineStyle(edge.getAttributes(), GraphConstants.STYLE_BEZIER);
        GraphConstants.setLineEnd(edge.getAttributes(), arrow);
        GraphConstants.setEndFill(edge.getAttributes(), false);

        //Inserindo objetos criados no modelo de objetos e no respectivo grafico criado.
        graph.getGraphLayoutCache().insert(cells);
        //Tornando visiveis as portas de conexao
        graph.setPortsVisible(true);

         /* Will check the model bounds to be not null­ Automatically sizes the component to fit the graph size (if it is not empty)*/
        graph.getGraphLayoutCache().cellViewsChanged(graph.getGraphLayoutCache().getAllViews());

        JFrame frame = new JFrame();
        // Closing this frame ends the whole JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(new JScrollPane(graph));
        // Sizes the frame to the graph's preferred size.
        frame.pack();
        frame.setVisible(true);
    }

    public static void main(String[] args) {
           HelloWorld hw = new HelloWorld();
           hw.exibirGrafico();
    }
}
