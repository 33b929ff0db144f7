/*
 * Shows a continuous-time Markov chain as an editable graph and converts between that graph and
 * the CTMC model. A constructor builds the GraphEdXCTMC editor, and generateGraph inserts spaces,
 * labels, parameters and metrics at positions scaled by SCALE_FACTOR, then edges whose end
 * vertices are looked up by space name. makeCTMC goes the other way: it walks the graph roots,
 * divides positions by the same factor, rebuilds each space's arc lists from the edges and stores
 * the result in the static ctmc field. generateMatrix calls makeCTMC first, then builds a rate
 * matrix from the arcs and can write it to a text file.
 */
package org.obnotec.tools.ctmc.gui.graphview;

import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.filechooser.FileFilter;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.obnotec.tools.ctmc.entities.ApplicationCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovArc;
import org.obnotec.tools.ctmc.model.MarkovLabelModel;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.spn.model.SparseMatrix;

public class GraphViewCTMC extends JPanel {

  /**
   * Static, so it is shared by every instance; it is assigned by the CTMC-taking constructor and
   * by makeCTMC, and generateMatrix reads it right after makeCTMC refreshes it.
   */
  public static CTMC ctmc;
  protected GraphEdXCTMC app;
  protected ProjectDesdac projectDesdac;
  /**
   * Model positions are multiplied by this when drawn and divided by it when saved, so a space at
   * (2, 1) is drawn at (300, 150) and read back as (2, 1).
   */
  public static final double SCALE_FACTOR = 150.;
  private File file;

  public void setFile(File file) {
    this.file = file;
  }

  public GraphViewCTMC() {
    initComponents();
  }

  public GraphEdXCTMC getApp() {
    return app;
  }

  public void setApp(GraphEdXCTMC app) {
    this.app = app;
  }

  public GraphViewCTMC(JToolBar toolBar, Object parent,
                       JTree jTreeDataCenter, ProjectDesdac projectDesdac, CTMC ctmc) throws Exception {
    // Delegating first creates app, which generateGraph needs before it can insert any cell.
    this(toolBar, parent, jTreeDataCenter, projectDesdac);
    generateGraph(ctmc);
    this.ctmc = ctmc;
  }

  //CONSTRUYE EL GRAFO A PARTIR DE UNA CTMC
  private void generateGraph(CTMC ctmc) throws Exception {

    //sin ctmc no hay nada que dibujar
    if (ctmc == null) {
      return;
    }


    // Spaces are inserted before everything else because the edge loop below finds its end
    // vertices among them.
    for (int i = 0; i < ctmc.getSpaces().size(); i++) {
      MarkovSpace place = ctmc.getSpaces().get(i);

      Point2D point = new Point2D.Double(place.getPositionPlace().getX() * SCALE_FACTOR, place.getPositionPlace().getY() * SCALE_FACTOR);//No se por que pero debo mutliplicar por 150
      app.insertSpaceWithoutLabel(point, "MarkovPlace", place);
    }

    for (int i = 0; i < ctmc.getLabelModels().size(); i++) {

      MarkovLabelModel label = ctmc.getLabelModels().get(i);
      Point2D point = new Point2D.Double(label.getPosition().getX() * SCALE_FACTOR, label.getPosition().getY() * SCALE_FACTOR);//No se por que pero debo mutliplicar por 150
      app.insertLabel(point, "MarkovLabelModel", label);
    }

    if (ctmc.getParameters() != null) {
      for (int i = 0; i < ctmc.getParameters().size(); i++) {

        MarkovParameter param = ctmc.getParameters().get(i);
        Point2D point = new Point2D.Double(param.getPosition().getX() * SCALE_FACTOR, param.getPosition().getY() * SCALE_FACTOR);//No se por que pero debo mutliplicar por 150
        app.insertParam(point, param);
      }
    }
    if (ctmc.getMetricList() != null) {

      for (int i = 0; i < ctmc.getMetricList().size(); i++) {

        MarkovMetric metric = ctmc.getMetricList().get(i);
        Point2D point = new Point2D.Double(metric.getPosition().getX() * SCALE_FACTOR, metric.getPosition().getY() * SCALE_FACTOR);//No se por que pero debo mutliplicar por 150
        app.insertMetric(point, metric);
      }
    }
    // Edges come last; each arc is drawn from its source space's output list, so it is inserted
    // once even though its target also refers to it.
    for (int i = 0; i < ctmc.getSpaces().size(); i++) {
      MarkovSpace place = ctmc.getSpaces().get(i);
      if (place.getArcOutputs() != null) {
        for (int j = 0; j < place.getArcOutputs().size(); j++) {

          MarkovArc arcOutput = place.getArcOutputs().get(j);
          String sourceName = arcOutput.getPlaceSource().getName(),
                  targetName = arcOutput.getPlaceTarget().getName();
          DefaultGraphCell vertexPlaceSource = getVertexPlaceByName(sourceName),
                  vertexPlaceTarget = getVertexPlaceByName(targetName);


          // The MarkovArc becomes the edge's user object, which is how makeCTMC recognises the
          // edge and reads its endpoints back.
          DefaultEdge edge = new DefaultEdge(arcOutput);
          edge.getAttributes().applyMap(app.createEdgeAttributes());

          if (arcOutput.getPoints() != null) {
            // Stored bend points are put back so the edge keeps its routing after a save and
            // reload.
            edge.getAttributes().applyValue("points", arcOutput.getPoints());
          }
          GraphLayoutCache cache = app.getGraph().getGraphLayoutCache();
          // Connects to the first child of each vertex; if either name matched no vertex,
          // getVertexPlaceByName returned null and this call throws.
          cache.insertEdge(edge, vertexPlaceSource.getChildAt(0), vertexPlaceTarget.getChildAt(0));
        }
      }
    }
  }

  /**
   * Linear scan of the root cells; returns the first cell whose user object is a MarkovSpace with
   * an equal name, so with duplicate names the earlier root wins, and returns null when none
   * matches.
   */
  public DefaultGraphCell getVertexPlaceByName(String placeName) {
    DefaultGraphCell result = null;
    DefaultGraphModel model = (DefaultGraphModel) app.getGraph().getModel();
    for (int i = 0; i < model.getRootCount(); i++) {
      Object object = model.getRootAt(i);
      if (object instanceof DefaultGraphCell) {
        DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
        if (defaultGraphCell.getUserObject() instanceof MarkovSpace) {
          MarkovSpace place = (MarkovSpace) defaultGraphCell.getUserObject();
          if (place.getName().equals(placeName)) {
            result = defaultGraphCell;
            return result;
          }
        }
      }
    }
    return result;
  }

  public GraphViewCTMC(JToolBar toolBar, Object treeNode,
                       JTree jTreeDataCenter, ProjectDesdac projectDesdac) throws Exception {

    initComponents();
    this.projectDesdac = projectDesdac;
    // projectDesdac is dereferenced here, so this constructor needs a non-null project.
    app = new GraphEdXCTMC(toolBar, treeNode, jTreeDataCenter, projectDesdac, projectDesdac.getAppCTMC());
    if (toolBar != null) {
      // Only with a toolbar: change checking is switched on and undo history cleared, so the
      // freshly built graph is not itself an undoable step.
      app.setCanVerifyGraphChaged(true);
      app.clearHistory();
    }
  }

  public void init() {
    initComponents();
  }

  public GraphViewCTMC(JToolBar toolBar, Object treeNode,
                       JTree jTreeDataCenter, ApplicationCTMC applicationCTMC) throws Exception {

    initComponents();
    // projectDesdac is left null here, and both makeCTMC and generateMatrix dereference it.
    app = new GraphEdXCTMC(toolBar, treeNode, jTreeDataCenter, null, applicationCTMC);
    if (toolBar != null) {
      app.setCanVerifyGraphChaged(true);
      app.clearHistory();
    }
  }

  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
  private void initComponents() {

    // An empty gap of 400 by 300 as preferred size that may grow without limit.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 400, Short.MAX_VALUE));
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 300, Short.MAX_VALUE));
  }// </editor-fold>

  public CTMC makeCTMC() {
    GraphModel graphModel = app.getGraph().getModel();
    ArrayList<MarkovSpace> places = new ArrayList<MarkovSpace>();
    ArrayList<MarkovLabelModel> labelModels = new ArrayList<MarkovLabelModel>();
    ArrayList<MarkovParameter> paramList = new ArrayList<MarkovParameter>();
    ArrayList<MarkovMetric> metricList = new ArrayList<MarkovMetric>();


    /*
     * Recorro los componentes 2 veces. Primero guardo las posiciones de los
     * elementos y limpio los arcos de los lugares; despues reconstruyo las
     * listas de arcos de entrada y salida a partir de las aristas del grafo.
     */

    //Primero salvo los lugares, etiquetas, parametros y metricas
    for (int i = 0; i < graphModel.getRootCount(); i++) {
      Object object = graphModel.getRootAt(i);
      if (object instanceof DefaultGraphCell) {
        DefaultGraphCell defaultGraphCell = (DefaultGraphCell) object;
        // The top-left corner of the cell bounds, not its centre, is what gets stored as the model
        // position.
        Rectangle2D rectangle = app.getGraph().getCellBounds(defaultGraphCell);
        app.getGraph().getSize();

        object = defaultGraphCell.getUserObject();
        if (object instanceof MarkovSpace) {
          MarkovSpace place = (MarkovSpace) object;
          Point2D point = new Point2D.Double(rectangle.getX() / SCALE_FACTOR, rectangle.getY() / SCALE_FACTOR);
          place.setPositionPlace(point);
          places.add(place);

          //Limpio los arcos en cada lugar y luego los sincronizo.
          place.setArcInputs(null);
          // Cleared so the second pass rebuilds the lists only from edges still in the graph; an
          // arc whose edge was deleted drops out.
          place.setArcOutputs(null);

        }
        if (object instanceof MarkovLabelModel) {
          MarkovLabelModel labelModel = (MarkovLabelModel) object;
          Point2D point = new Point2D.Double(rectangle.getX() / SCALE_FACTOR, rectangle.getY() / SCALE_FACTOR);
          labelModel.setPosition(point);
          labelModels.add(labelModel);
        }
        if (object instanceof MarkovParameter) {
          MarkovParameter parameter = (MarkovParameter) object;
          Point2D point = new Point2D.Double(rectangle.getX() / SCALE_FACTOR, rectangle.getY() / SCALE_FACTOR);
          parameter.setPosition(point);
          paramList.add(parameter);
        }
        if (object instanceof MarkovMetric) {
          MarkovMetric metric = (MarkovMetric) object;
          Point2D point = new Point2D.Double(rectangle.getX() / SCALE_FACTOR, rectangle.getY() / SCALE_FACTOR);
          metric.setPosition(point);
          metricList.add(metric);
        }
      } else if (object instanceof DefaultEdge) {
        DefaultEdge defaultEdge = (DefaultEdge) object;
        object = defaultEdge.getUserObject();
        if (object instanceof MarkovArc) {
          MarkovArc arc = (MarkovArc) object;

          //Inicializo los arcos
          MarkovSpace placeSource = arc.getPlaceSource();
          MarkovSpace placeTarget = arc.getPlaceTarget();
          // The same clearing for arc endpoints, so both ends start empty before the second pass
          // adds to them.
          placeSource.setArcInputs(null);
          placeSource.setArcOutputs(null);
          placeTarget.setArcInputs(null);
          placeTarget.setArcOutputs(null);
        }
      }
    }

    //Segundo Salvo los arcos.
    for (int i = 0; i < graphModel.getRootCount(); i++) {
      Object object = graphModel.getRootAt(i);

      if (object instanceof DefaultEdge) {
        DefaultEdge defaultEdge = (DefaultEdge) object;
        object = defaultEdge.getUserObject();

        if (object instanceof MarkovArc) {
          MarkovArc arc = (MarkovArc) object;// el objects es un arco

          MarkovSpace placeSource = arc.getPlaceSource();
          Object objectPoints = defaultEdge.getAttributes().get("points");
          // The instanceof test already rejects null; only a List is copied into the arc.
          if (objectPoints != null && objectPoints instanceof List) {

            arc.setPoints((List) objectPoints);
          }
          ArrayList<MarkovArc> arcOutputs = placeSource.getArcOutputs();
          // The first pass left these lists null, so the first arc seen for a space creates its
          // list.
          if (arcOutputs == null) {
            arcOutputs = new ArrayList<MarkovArc>();
            placeSource.setArcOutputs(arcOutputs);
          }
          placeSource.getArcOutputs().add(arc);//Seteo los arcos en el origen


          arc = (MarkovArc) object;// el objects es un arco
          MarkovSpace placeTarget = arc.getPlaceTarget();
          ArrayList<MarkovArc> arcInputs = placeTarget.getArcInputs();
          if (arcInputs == null) {
            arcInputs = new ArrayList<MarkovArc>();
            placeTarget.setArcInputs(arcInputs);
          }
          placeTarget.getArcInputs().add(arc);//Seteo los arcos en el destino
        }
      }
    }
    // Replaces the static field with the rebuilt model; parameter and metric lists are empty,
    // never null, when the graph has none.
    ctmc = new CTMC(places, labelModels, paramList, metricList);

    // Assumes the SPN graph view's parent frame is a JFrameDesdacTool; any other frame type fails
    // the cast.
    JFrameDesdacTool jFrameDesdacTool = (JFrameDesdacTool) projectDesdac.getAppSPN().getGraphView().getParentFrame();
    //refresh the tree with the new ctmc
    jFrameDesdacTool.updateJtree(ctmc);

    return ctmc;
  }

  public void generateMatrix(boolean saveMatrix) {
    JFrameDesdacTool jFrameDesdacTool = (JFrameDesdacTool) projectDesdac.getAppSPN().getGraphView().getParentFrame();

    //SAVE THE STRUCTURE
    jFrameDesdacTool.getProjectDesdac().getAppCTMC().setCTMC(makeCTMC());

    //fill the matrix
    ArrayList<MarkovSpace> places = ctmc.getSpaces();

    // Row and column i both stand for places.get(i), so the matrix follows the order in which
    // makeCTMC met the spaces.
    int rowsAndColumns = ctmc.getNumberSpaces();
    GenericMatrix matrix = new SparseMatrix(rowsAndColumns, rowsAndColumns);
    // Any NullPointerException inside is logged and skips the final assignment.
    try {
      for (int row = 0; row < rowsAndColumns; row++) {
        MarkovSpace current = places.get(row);

        // Example: space A with arcs of rate 2 to B and 3 to C gets 2 and 3 in those columns and
        // -5 on its diagonal, so every row sums to zero.
        double currentSum = 0.0f;
        if (current.getArcOutputs() != null) {
          for (MarkovArc arc : current.getArcOutputs()) {
            currentSum = currentSum + arc.getRate();

            int index = places.indexOf(arc.getPlaceTarget());
            System.out.println(row + " " + index + ":" + arc.getRate());
            // Adds to the existing entry, so two parallel arcs A to B of rates 1 and 4 give 5 in
            // that cell.
            matrix.set(row, index, matrix.get(row, index) + arc.getRate());
          }
        }
        // Written after the loop, so a self-loop rate added to the diagonal above is overwritten
        // by the negated row sum.
        matrix.set(row, row, -1 * currentSum);
      }
      ctmc.setMarkovChainMatrix(matrix);
      String temp = "";
      for (int row = 0; row < matrix.rows(); row++) {
        for (int column = 0; column < matrix.columns(); column++) {
          double valor = matrix.get(row, column);
          // Non-negative values get one extra character so they line up with negative ones; after
          // the pipes become spaces, 2.0 is written as "2.0  " and -5.0 as "-5.0 ".
          if (valor >= 0) {
            temp += valor + " |";
          } else {
            temp += valor + "|";
          }
        }
        temp += "\n";
      }
      temp = temp.replace('|', ' ');


      if (saveMatrix) {
        JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));


        // Directories are accepted too, so the user can still move through folders in the chooser.
        FileFilter fileFilter = new FileFilter() {

          @Override
          public boolean accept(File f) {
            if (f == null) {
              return false;
            }
            if (f.getName() == null) {
              return false;
            }
            if (f.getName().endsWith(".txt")) {
              return true;
            }
            if (f.isDirectory()) {
              return true;
            }
            return false;
          }

          @Override
          public String getDescription() {
            return "text files (.txt)";
          }
        };

        fileChooser.setFileFilter(fileFilter);
        int option = fileChooser.showDialog(this, "Save CTMC Matrix");
        File file = fileChooser.getSelectedFile();
        if (option == JFileChooser.APPROVE_OPTION && file != null) {

        String path = file.getAbsolutePath();//append the .txt extension if missing
        // The extension is appended to the typed name, so "rates" is saved as "rates.txt".
        if (!path.endsWith(".txt")) {
          path = path.concat(".txt");
        }

        File f = new File(path);
        int response = 11;
        if (f.exists()) {
          response = JOptionPane.showConfirmDialog(null,
                  "Overwrite existing file?",
                  "Confirm Overwrite",
                  JOptionPane.OK_CANCEL_OPTION,
                  JOptionPane.QUESTION_MESSAGE);
        }
        // OK_OPTION is 0, so an existing file is overwritten only when the user confirms; a new
        // file is always written.
        if (!f.exists() || response == 0) {

          try {
            // Formatter opens the path for writing, creating the file or truncating an existing
            // one.
            Formatter formatter = new Formatter(path);
            formatter.format("%s", temp);
            formatter.close();
          } catch (FileNotFoundException ex) {
            Logger.getLogger(GraphViewCTMC.class.getName()).log(Level.SEVERE, null, ex);
          }
        }
        }
      }
      // Also stored on the project's CTMC; a NullPointerException anywhere above jumps past this
      // line, leaving that copy without the new matrix.
      jFrameDesdacTool.getProjectDesdac().getAppCTMC().getCTMC().setMarkovChainMatrix(matrix);

    } catch (NullPointerException npe) {
      Logger.getLogger(GraphViewCTMC.class.getName()).log(Level.SEVERE, null, npe);
    }

  }
}
