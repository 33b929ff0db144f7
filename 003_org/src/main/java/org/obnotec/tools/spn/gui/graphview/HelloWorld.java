package org.obnotec.tools.spn.gui.graphview;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;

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
 * Standalone JGraph demo that shows two vertices joined by one edge.
 */
public class HelloWorld {

    public HelloWorld() {

    }

    public void exibirGrafico() {
        // cria um modelo de dados do grafo
        GraphModel model = new DefaultGraphModel();

        // Create a GraphLayoutCache for
        // managing the views
        GraphLayoutCache view =
                new GraphLayoutCache(model, new DefaultCellViewFactory());

        // cria o grafo passando o modelo de dados
        JGraph graph = new JGraph(model, view);
        DefaultGraphCell[] cells = new DefaultGraphCell[3];

        // cria o primeiro vertice e o adiciona ao array de celulas
       cells[0] = new DefaultGraphCell(new String(new String("Hello5614564sdgfsadgfasdf")));
       GraphConstants.setResize(cells[0].getAttributes(), true);
       GraphConstants.setAutoSize(cells[0].getAttributes(),true);

       // The resource path is absolute from the classpath root.
       URL urlIcone = getClass().getResource("/org/obnotec/tools/gui/icons/0Place.png");
       Icon icone = new IconImpl(urlIcone, "4");
       
       GraphConstants.setIcon(cells[0].getAttributes(),icone);
       // The bounds are 20 pixels taller than the icon.
       GraphConstants.setBounds(cells[0].getAttributes(),
       new Rectangle2D.Double(40,40,icone.getIconWidth(),icone.getIconHeight()+20));

       GraphConstants.setOpaque(cells[0].getAttributes(), true);
       GraphConstants.setBorderColor(cells[0].getAttributes(), Color.white);
       
       // Port offsets are in thousandths of the cell size, so (500, 500) is the cell centre. This
       // is port index 1, which the edge uses.
       cells[0].addPort(new Point2D.Double(0, 0));
       cells[0].addPort(new Point2D.Double(500, 500));

        // cria o segundo vertice e o adiciona ao array

        cells[1] = new DefaultGraphCell(new String("World"));
        GraphConstants.setBounds(cells[1].getAttributes(),
                new Rectangle2D.Double(140,140,40,20));

        GraphConstants.setGradientColor
                (cells[1].getAttributes(),Color.red);

        // faz com que ele exiba a cor definida no gradiente
        GraphConstants.setOpaque(cells[1].getAttributes(), true);

        DefaultPort port1 = new DefaultPort();
        cells[1].add(port1);

        // cria uma aresta
        DefaultEdge edge = new DefaultEdge(new String("Label"));
        // Index 1 selects the second port of the first cell. The second cell has a single port at
        // index 0.
        DefaultPort portTest1 = (DefaultPort)cells[0].getChildAt(1);
        DefaultPort portTest2 = (DefaultPort)cells[1].getChildAt(0);
       edge.setSource(portTest1);

        edge.setTarget(portTest2);

        // adiciona a aresta ao array de celulas
        cells[2] = edge;

       // define seu estilo
       int arrow = 5;
       // The line style and line end are set as raw constants. With endFill false, the arrow head
       // at the target is drawn unfilled.
       GraphConstants.setLineStyle(edge.getAttributes(), 13);
       GraphConstants.setLineEnd(edge.getAttributes(), arrow);
       GraphConstants.setEndFill(edge.getAttributes(), false);

       // insere as celulas no grafo
       graph.getGraphLayoutCache().insert(cells);
       graph.setPortsVisible(true);// mostra as portas
        // Refreshes every view after insertion so that the attributes set above are applied to the
        // display.
        graph.getGraphLayoutCache().cellViewsChanged
                (graph.getGraphLayoutCache().getAllViews());

       

       // cria um top level JFrame para visualizar o grafo
       JFrame frame = new JFrame();
       // Closing this window ends the whole JVM.
       frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
       frame.getContentPane().add(new JScrollPane(graph));
       frame.pack();
       frame.setVisible(true);
    }

  public static void main(String[] args) {

    // cria uma instancia da classe HelloWorld
  HelloWorld hw = new HelloWorld();
  hw.exibirGrafico();
 }
}
