package org.obnotec.tools.rbd.graphrbd;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockBridge;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD;

/**
 * All state is static, so only one RBD graph can be shown at a time.
 */
public class GraphViewRBD
{
    /*
     * Fields
     */
	public static JGraph     graph;
	
	/**
	 * Every cell drawn so far, in insertion order. Each insert passes the whole list to the layout
	 * cache.
	 */
	public static ArrayList<DefaultGraphCell> cells;
	
	/*
	 * Possible icons to use for the blocks (blocks not edited, blocks failed and blocks edited)
	 */
	
	public static ImageIcon  blockIconEdited;
    
    public static ImageIcon  blockIconNotEdited;
    
    public static ImageIcon  blockIconFailed;

	public static GraphEdRBD graphEd;
    
    /**
     * Pixel sizes that all layout arithmetic in this class depends on. The bridge and parallel
     * offsets assume every block is this size.
     */
    public static int        BLOCK_SIZE_X    = 80;
    
    public static int        BLOCK_SIZE_Y    = 90;
    
    public static int        BLOCK_SEPARATION = 30;

    public static ApplicationRBD app;
    
    public static JScrollPane jScroll;

    public static JFrameDesdacTool jFrameDesdacTool;
    
    /**
     * Paints a RBD Model, from its internal representation to a
     * graphical representation
     */
    public static void paint()
    {
    	// paint rebuilds from the stored app, jScroll and jFrameDesdacTool. These must have been
    	// set by GraphViewInit and must not have been cleared by DestroyRBD since.
    	cells = null;
    	graph = null;
    	
    	System.gc();
    	
    	// Each paint throws away the old graph and redraws every cell from the model.
    	GraphViewInit(app, jScroll, jFrameDesdacTool);
    	
    	// This must run before generateRBDModel, which finds the BEGIN and END ports at cells
    	// index 0 and 1.
    	insertStartNodes(jScroll, app.getRBDModel());
    	
    	generateRBDModel(app.getRBDModel(), jScroll);
        
        /**
         * Adds the new Graph view to the JScroll component for displaying in the
         * main window
         */
        jScroll.setViewportView(graph);

        /**
         * Updates the JTree
         */
        jFrameDesdacTool.updateJTreeLabels(app);
    	// This is called after the new graph is in the viewport, so the tree is updated from the
    	// model just drawn.
    	jFrameDesdacTool.updateJTreeRBDModelView(app);
        
        /**
         * Update the information of all the blocks of the model
         */
        app.getRBDModel().updateBlocksOfModel();
    }
    
    public static void DestroyRBD()
    {
    	cells = null;
    	graph = null;
    	app = null;
    	jFrameDesdacTool = null;
    	jScroll = null;
    	graphEd = null;
    	
    	System.gc();
    }
    
    /**
     * Inits the different things to develop a RBD ObnoTec Model
     */
    public static void GraphViewInit(ApplicationRBD app, JScrollPane jScroll, JFrameDesdacTool jFrameDesdacTool)
    {
    	cells = null;
    	graph = null;
    	
    	System.gc();
    	
    	GraphModel model = new DefaultGraphModel();
    	GraphLayoutCache view = new GraphLayoutCache(model, new DefaultCellViewFactory());
    	graph = new JGraph(model, view);
    	cells = new ArrayList<>();
    	
    	GraphViewRBD.app = app;
    	GraphViewRBD.jScroll = jScroll;
    	
    	graphEd = new GraphEdRBD(app, jScroll, graph);
    	
    	GraphViewRBD.jFrameDesdacTool = jFrameDesdacTool;
    }
    
    /**
     * Inits the different things to develop a RBD ObnoTec Model
     */
    public static void GraphViewInit(ApplicationRBD app, JFrameDesdacTool jFrameDesdacTool)
    {
    	cells = null;
    	graph = null;
    	
    	System.gc();
    	
    	GraphModel model = new DefaultGraphModel();
    	GraphLayoutCache view = new GraphLayoutCache(model, new DefaultCellViewFactory());
    	graph = new JGraph(model, view);
    	cells = new ArrayList<>();
    	
    	GraphViewRBD.app = app;
    	GraphViewRBD.jFrameDesdacTool = jFrameDesdacTool;
    	
    	// This overload never sets jScroll. GraphEdRBD gets whatever jScroll is already stored,
    	// which is null after DestroyRBD.
    	graphEd = new GraphEdRBD(app, jScroll, graph);
    }

    /**
     * Inserts and draws the starting nodes (BEGIN and END)
     * @param jScroll
     */
    public static void insertStartNodes(JScrollPane jScroll, RBDModel rbdModel)
    {
        /**
         * We obtain the middle Y coordinate of the window.
         * 
         * TODO We have to check if there is any "JGraph.setViewPortLocation" method
         *      instead of calculating the Y middle
         */
    	int currentY;
    	// generateRBDModel repeats this exact test. If the two drift apart, BEGIN and END no
    	// longer line up with the model.
    	if (rbdModel.getModel().getLengthYPixels() > jScroll.getHeight()) 
    		currentY = (rbdModel.getModel().getLengthYPixels())/2;
    	else
    		currentY = jScroll.getHeight()/2;
        
        Hashtable map = new Hashtable();
        
        /**
         * Configuring the BEGIN and END nodes
         */
        DefaultGraphCell rectangleBegin = new DefaultGraphCell(new String("BEGIN"));
        
        DefaultGraphCell rectangleEnd = new DefaultGraphCell(new String("END"));
        
        cells.add(rectangleBegin);
        
        cells.add(rectangleEnd);

        // The BEGIN and END terminals cannot be resized, edited or moved. One attribute map is
        // shared by both.
        GraphConstants.setResize(map, false);
        GraphConstants.setEditable(map, false);
        GraphConstants.setMoveable(map, false);   
        
        rectangleBegin.getAttributes().applyMap(map);
        
        rectangleEnd.getAttributes().applyMap(map);
        
        Object[] arrayCells = new DefaultGraphCell[cells.size()];
        arrayCells = cells.toArray();
    
        /**
         * Set the bounds for the BEGIN and END nodes
         * The bounds are the references to the size of the boxes, and its position
         */
        GraphConstants.setBounds(((DefaultGraphCell)arrayCells[0]).getAttributes(), new Rectangle2D.Double(0,currentY,BLOCK_SIZE_X,BLOCK_SIZE_Y));
        // The model is drawn from BLOCK_SIZE_X + BLOCK_SEPARATION, so END starts one separation
        // after the model's right edge. With a model 300 wide, END is at 80+30+300+30 = 440.
        GraphConstants.setBounds(((DefaultGraphCell)arrayCells[1]).getAttributes(), new Rectangle2D.Double(2*BLOCK_SEPARATION+rbdModel.getModel().getLengthXPixels()+ BLOCK_SIZE_X,currentY,BLOCK_SIZE_X,BLOCK_SIZE_Y));
        
        /**
         * We add a port to connect a link between the BEGIN node and the
         * rest of the drawing
         */
        ((DefaultGraphCell)arrayCells[0]).addPort(new Point2D.Double(1000,500));
        
        ((DefaultGraphCell)arrayCells[1]).addPort(new Point2D.Double(0,500));
        
        graph.getGraphLayoutCache().insert(arrayCells);
        
        // This refreshes every view so the new bounds and ports are applied.
        graph.getGraphLayoutCache().cellViewsChanged(graph.getGraphLayoutCache().getAllViews());
    }
    
    /**
     * Generates a graphical model for the RBD ObnoTec model
     * @param rbdModel the ObnoTec RBD  model
     * @param jScrollPane the Java JScrollPane object to draw
     */
    public static void generateRBDModel(RBDModel rbdModel, JScrollPane jScrollPane)
    {
        /*
         * DRAWING THE MODEL
         */
    	int currentY;
    	if (rbdModel.getModel().getLengthYPixels() > jScrollPane.getHeight()) 
    		currentY = (rbdModel.getModel().getLengthYPixels())/2;
    	else
    		currentY = jScrollPane.getHeight()/2;
    	
    	/**
    	 * We draw the blocks that the model has
    	 */
		ConnectionBlock connectionBlock = rbdModel.getModel().drawBlock(BLOCK_SIZE_X+BLOCK_SEPARATION,currentY);
    	
		/**
		 * Create the edges (connection) between the model and the BEGIN/END
		 * blocks 
		 */
    	DefaultEdge connectionToBegin = new DefaultEdge();
        
        DefaultEdge connectionToEnd  = new DefaultEdge();
        
        cells.add(connectionToBegin);
        cells.add(connectionToEnd);
        
        // BEGIN and END are at index 0 and 1 only because insertStartNodes added them first to the
        // list GraphViewInit had just emptied. Any cell added ahead of them breaks the two port
        // lookups below.
        Object [] arrayCells = new DefaultGraphCell [cells.size()];
        arrayCells = cells.toArray();

        //Connect BEGIN with the model
        connectionToBegin.setSource((DefaultPort)((DefaultGraphCell)arrayCells[0]).getChildAt(0));
        connectionToBegin.setTarget(connectionBlock.getLeftPort());
        
        //Connect END with the model
        connectionToEnd.setSource(connectionBlock.getRightPort());
        connectionToEnd.setTarget((DefaultPort)((DefaultGraphCell)arrayCells[1]).getChildAt(0));
        
        /**
         * Insert in the graph
         */
        graph.getGraphLayoutCache().insert(arrayCells);
        
        // Shows the ports of the blocks and terminals so they can be seen on the drawn graph.
        graph.setPortsVisible(true);
        
        graph.getGraphLayoutCache().cellViewsChanged(graph.getGraphLayoutCache().getAllViews());
    }
    
    public static void drawEvenBlocksParallel(BlockParallel blockParallel, int x, int y, ConnectionBlock connectionBlock)
    {
    	/**
    	 * currentY represent the initial point to draw the block (from left to right and
    	 * from up to down)
    	 */
    	int currentLengthYMax = blockParallel.getMaxLengthYPixels() + BLOCK_SEPARATION;
    	// Tops are spread evenly around y. With 4 children and a tallest child of 90, the step is
    	// 120, so the first top is y - (1*120 + 60) = y - 180 and the rest are y-60, y+60 and
    	// y+180.
    	int currentY = y - ((blockParallel.getBlocks().size()/2 - 1)*currentLengthYMax + currentLengthYMax/2);
    	
    	/**
    	 * We obtain the lengthX of the block
    	 */
    	int lengthX = blockParallel.getLengthXPixels();
    	
    	/**
    	 * TODO Comprobar que sale un Port para arriba o para abajo cuando
    	 * calculamos los bloques internos del paralelo
    	 * i < blockParallel.getBlocks().size()/2 - 1 ??? 
    	 */
    	for (int i = 0; i < blockParallel.getBlocks().size(); i++)
        {
    		ConnectionBlock connectionBlockTemp = ((Block)blockParallel.getBlocks().get(i)).drawBlock(x+BLOCK_SEPARATION, currentY);
    		
    		/**
    		 * TODO: Check how to draw the edges
    		 */
    		/**
    		 * We connect the edges to the parallel. The Edges are two in ambos sides
    		 * of the parallel
    		 */
    		orthogonalConnectBlocks(connectionBlock.getLeftPort(), connectionBlockTemp.getLeftPort(), x, currentY + BLOCK_SIZE_Y/2);
    		// Both bends use BLOCK_SIZE_Y/2, not the child's own height. Left edges bend at x,
    		// right edges at x + lengthX, the parallel's outer edges.
    		orthogonalConnectBlocks(connectionBlockTemp.getRightPort(), connectionBlock.getRightPort(), x + lengthX, currentY + BLOCK_SIZE_Y/2);
    		
    		currentY += currentLengthYMax;
        }
    }
    
    public static void drawOddBlocksParallel(BlockParallel blockParallel, int x, int y, ConnectionBlock connectionBlock)
    {
    	/**
    	 * currentY represent the initial point to draw the block (from left to right and
    	 * from up to down)
    	 */
    	int currentLengthYMax = blockParallel.getMaxLengthYPixels() + BLOCK_SEPARATION;
    	// With 3 children and a step of 120, the first top is y - 120 and the others are y and
    	// y+120, so the middle child's top sits on y.
    	int currentY = y - (currentLengthYMax*(blockParallel.getBlocks().size()/2));
    	
    	/**
    	 * We obtain the lengthX of the block
    	 */
    	int lengthX = blockParallel.getLengthXPixels();
    	
    	/**
    	 * TODO Comprobar que sale un Port para arriba o para abajo cuando
    	 * calculamos los bloques internos del paralelo
    	 * i < blockParallel.getBlocks().size()/2 - 1 ??? 
    	 */
    	for (int i = 0; i < blockParallel.getBlocks().size(); i++)
        {
    		ConnectionBlock connectionBlockTemp = ((Block)blockParallel.getBlocks().get(i)).drawBlock(x+BLOCK_SEPARATION, currentY);
    		
    		/**
    		 * TODO: Check how to draw the edges
    		 */
    		
    		/**
    		 * We connect the edges to the parallel. The Edges are two in ambos sides
    		 * of the parallel
    		 */
    		orthogonalConnectBlocks(connectionBlock.getLeftPort(), connectionBlockTemp.getLeftPort(), x, currentY + BLOCK_SIZE_Y/2);
    		orthogonalConnectBlocks(connectionBlockTemp.getRightPort(), connectionBlock.getRightPort(), x + lengthX, currentY + BLOCK_SIZE_Y/2);
    		
    		currentY += currentLengthYMax;
        }
    }
    
    /**
     * 
     * @param x coordinate x where the block will be draw (the begin and end points of the block)
     * @return the ports of begin and end
     */
    public static ConnectionBlock drawBeginEndOfBlock(Block model, int x, int y)
    {
    	// These are zero-sized vertices at both ends of the block's width. They act as junction
    	// points that children and neighbours connect to.
    	DefaultGraphCell vertexBegin = new DefaultGraphCell();
    	DefaultGraphCell vertexEnd = new DefaultGraphCell();
         
        GraphConstants.setBounds(vertexBegin.getAttributes(), new Rectangle2D.Double(x,y,0,0));
        GraphConstants.setBounds(vertexEnd.getAttributes(), new Rectangle2D.Double(x+model.getLengthXPixels(),y,0,0));
        
        /**
         * For every vertex we create only one change (one port)
         * to connect between the links and links 
         */
        DefaultPort portBegin = new DefaultPort(new Point2D.Double(0,0));
        DefaultPort portEnd = new DefaultPort(new Point2D.Double(0,0));
        
        ConnectionBlock connectionBlock = new ConnectionBlock(portBegin, portEnd);
        
        vertexBegin.add(portBegin);
        vertexEnd.add(portEnd);
        
        cells.add(vertexBegin);
        cells.add(vertexEnd);
        
        Object[] arrayCells = new DefaultGraphCell[cells.size()];
        arrayCells = cells.toArray();
        
        graph.getGraphLayoutCache().insert(arrayCells);
        
        return connectionBlock;
    }
 
    public static void drawBlockBridge(BlockBridge blockBridge, int x, int y, ConnectionBlock connectionBlock)
    {
    	ConnectionBlock connectionBlockTemp;
    	
    	/**
    	 * --------- Upper-Left block of the bridge ---------
    	 */
    	
    	/**
    	 * We draw the upper left block for the bridge
    	 */
    	connectionBlockTemp = ((Block)blockBridge.getBlocks().get(blockBridge.INDEX_LEFT_UP_BLOCK)).drawBlock(x + BLOCK_SEPARATION, y - BLOCK_SIZE_Y - BLOCK_SIZE_Y/2 - BLOCK_SEPARATION);
    	// The upper-left block's top is y - 135 - 30 with the default sizes, so its middle is y -
    	// BLOCK_SIZE_Y - BLOCK_SEPARATION = y - 120. The bend point is level with its ports.
    	orthogonalConnectBlocks(connectionBlock.getLeftPort(), connectionBlockTemp.getLeftPort(), x, y - BLOCK_SIZE_Y - BLOCK_SEPARATION);
		ConnectionBlock upLeftConnectionBlock = connectionBlockTemp;
    	
    	/**
    	 * --------- Bottom-Left block of the bridge ---------
    	 */
    	
    	/**
    	 * We draw the bottom left block for the bridge
    	 */
    	connectionBlockTemp = ((Block)blockBridge.getBlocks().get(blockBridge.INDEX_LEFT_BOTTOM_BLOCK)).drawBlock(x + BLOCK_SEPARATION, y + BLOCK_SIZE_Y/2 + BLOCK_SEPARATION);
    	// This mirrors the upper row. The top is y + 45 + 30, so the middle is y + 120.
    	orthogonalConnectBlocks(connectionBlock.getLeftPort(), connectionBlockTemp.getLeftPort(), x, y + BLOCK_SIZE_Y + BLOCK_SEPARATION);
		ConnectionBlock bottomLeftConnectionBlock = connectionBlockTemp;
    	
		/**
		 * --------- Central block of the bridge ---------
		 */
		
		/**
		 * The central block starts after the left blocks, so its x coordinate is
		 * "x + 2*BLOCK_SEPARATION + BLOCK_SIZE_X"
		 */
		connectionBlockTemp = ((Block)blockBridge.getBlocks().get(blockBridge.INDEX_CENTRAL_BLOCK)).drawBlock(x + 2*BLOCK_SEPARATION + BLOCK_SIZE_X, y - BLOCK_SIZE_Y/2);
		// Both left blocks bend at the horizontal middle of the central block, whose top is y -
		// BLOCK_SIZE_Y/2 so that it is centred on y.
		orthogonalConnectBlocks(upLeftConnectionBlock.getRightPort(), connectionBlockTemp.getLeftPort(), x + 2*BLOCK_SEPARATION + BLOCK_SIZE_X + BLOCK_SIZE_X/2, y - BLOCK_SIZE_Y - BLOCK_SEPARATION);
		orthogonalConnectBlocks(bottomLeftConnectionBlock.getRightPort(), connectionBlockTemp.getLeftPort(), x + 2*BLOCK_SEPARATION + BLOCK_SIZE_X + BLOCK_SIZE_X/2, y + BLOCK_SIZE_Y + BLOCK_SEPARATION);
		ConnectionBlock centralConnectionBlock = connectionBlockTemp;
		
		/**
    	 * --------- Upper-Right block of the bridge ---------
    	 */
    	
    	/**
    	 * We draw the upper right block for the bridge
    	 */
    	connectionBlockTemp = ((Block)blockBridge.getBlocks().get(blockBridge.INDEX_RIGHT_UP_BLOCK)).drawBlock(x + 3*BLOCK_SEPARATION + 2*BLOCK_SIZE_X, y - BLOCK_SIZE_Y -  BLOCK_SIZE_Y/2 - BLOCK_SEPARATION);
    	orthogonalConnectBlocks(centralConnectionBlock.getRightPort(), connectionBlockTemp.getLeftPort(), x + 2*BLOCK_SEPARATION + BLOCK_SIZE_X + BLOCK_SIZE_X/2, y - BLOCK_SIZE_Y - BLOCK_SEPARATION);
		ConnectionBlock upRightConnectionBlock = connectionBlockTemp;
		
		/**
    	 * --------- Bottom-Right block of the bridge ---------
    	 */
    	
    	/**
    	 * We draw the bottom right block for the bridge
    	 */
    	connectionBlockTemp = ((Block)blockBridge.getBlocks().get(blockBridge.INDEX_RIGHT_BOTTOM_BLOCK)).drawBlock(x + 3*BLOCK_SEPARATION + 2*BLOCK_SIZE_X, y + BLOCK_SIZE_Y/2 + BLOCK_SEPARATION);
    	orthogonalConnectBlocks(centralConnectionBlock.getRightPort(), connectionBlockTemp.getLeftPort(), x + 2*BLOCK_SEPARATION + BLOCK_SIZE_X + BLOCK_SIZE_X/2, y + BLOCK_SIZE_Y + BLOCK_SEPARATION);
    	ConnectionBlock bottomRightConnectionBlock = connectionBlockTemp;
    	
		/**
		 * Connect the right blocks to the end of the bridge, bending the edges
		 * at x + 4 * BLOCK_SEPARATION + 3 * BLOCK_SIZE_X
		 */
    	orthogonalConnectBlocks(upRightConnectionBlock.getRightPort(), connectionBlock.getRightPort(), x + 4*BLOCK_SEPARATION + 3*BLOCK_SIZE_X, y - BLOCK_SIZE_Y - BLOCK_SEPARATION);
    	orthogonalConnectBlocks(bottomRightConnectionBlock.getRightPort(), connectionBlock.getRightPort(), x + 4*BLOCK_SEPARATION + 3*BLOCK_SIZE_X, y + BLOCK_SIZE_Y + BLOCK_SEPARATION);
    }
    
	public static void orthogonalConnectBlocks(DefaultPort portLeft, DefaultPort portRight, int x, int y)
	{
		// Connection between the begin port and the end port
        DefaultEdge link = new DefaultEdge();
        
        cells.add(link);

        Object[] arrayCells = new DefaultGraphCell[cells.size()];
        arrayCells = cells.toArray();

        // Source and target of the connection
        link.setSource(portLeft);
        
        link.setTarget(portRight);
        
        // The first and last entries are the ports themselves, and the single point between them
        // is the only bend. With the orthogonal style, the edge is drawn with right angles through
        // it.
        List newPoints = new ArrayList();
        newPoints.add(portLeft);
        newPoints.add(new Point2D.Double(x,y));
        newPoints.add(portRight);
        
        GraphConstants.setPoints(link.getAttributes(), newPoints);
        GraphConstants.setLineStyle(link.getAttributes(), GraphConstants.STYLE_ORTHOGONAL);
        
        graph.getGraphLayoutCache().insert(arrayCells);
	}
	
	public static void connectBlocks(DefaultPort portLeft, DefaultPort portRight)
	{
		// Connection between the begin port and the end port
        DefaultEdge link = new DefaultEdge();
        
        cells.add(link);

        Object[] arrayCells = new DefaultGraphCell[cells.size()];
        arrayCells = cells.toArray();

        // Source and target of the connection
        link.setSource(portLeft);
        
        link.setTarget(portRight);
        
        graph.getGraphLayoutCache().insert(arrayCells);
	}
    
    /**
     * Draws a block in (x,y) position with
     * b as the block button to press for changing the block
     */
	public static ConnectionBlock drawBlock(Block b, int x, int y)
    {
	    	Hashtable map = new Hashtable();
	        
	        /**
	         * Every block gets a left and a right port
	         * to connect the links
	         */
	        DefaultPort portLeft = new DefaultPort(new Point2D.Double(0,500));
	        // JGraph port offsets are per mille of the cell size, so (0,500) is the middle of the
	        // left side and (1000,500) the middle of the right side. Every edge therefore meets a
	        // block at half its height.
	        DefaultPort portRight = new DefaultPort(new Point2D.Double(1000,500));
	        
	        ConnectionBlock connectionBlock = new ConnectionBlock(portLeft, portRight); 
	        
	        DefaultGraphCell rectangle = new DefaultGraphCell(b.getName());
	        
	        // This replaces the name string given above with the Block itself as the cell's user
	        // object.
	        rectangle.setUserObject(b);
	        
	        /**
	         * Adds the ports to the rectangle
	         */
	        rectangle.add(portLeft);
	        rectangle.add(portRight);
	        
	        cells.add(rectangle);
	        
	        Object[] arrayCells = new DefaultGraphCell[cells.size()];
	        arrayCells = cells.toArray();
	        
	        //Set bounds
	        GraphConstants.setBounds(map, new Rectangle2D.Double(x,y,BLOCK_SIZE_X,BLOCK_SIZE_Y));
	        
	        GraphConstants.setEditable(map, false);
	        
	        GraphConstants.setResize(map, true);
	        
	        GraphConstants.setAutoSize(map, true);  
	        
	        GraphConstants.setVerticalAlignment(map, SwingConstants.BOTTOM);
	        
	    	GraphConstants.setHorizontalAlignment(map, SwingConstants.LEFT);

	    	/**
	    	 * Disabling the move, label and disconnection for blocks
	    	 */
	    	
	    	GraphConstants.setLabelEnabled(map, false);
	    	
	    	GraphConstants.setDisconnectable(map, false);
	    	
	    	GraphConstants.setMoveable(map, false);

	        rectangle.getAttributes().applyMap(map);
	        
	        /**
	         * Select the Icon we want to use, depending if the block is edited or not, and if it has failed or not
	         */
	        if (b.isBlockHasReliabilityEdited() == true || b.isBlockHasMaintainabilityEdited() == true)
	        {
	        	// An edited block gets an icon only in state BROKEN or DEFAULT. In any other state
	        	// no icon is set. Unedited blocks always get the not-edited icon, whatever their
	        	// state.
	        	if (b.getState().equals("BROKEN"))
	        			GraphConstants.setIcon(rectangle.getAttributes(), blockIconFailed);
	        	else
	        		if (b.getState().equals("DEFAULT"))
	        			GraphConstants.setIcon(rectangle.getAttributes(), blockIconEdited);
	        }
	        else
	        {
	        	GraphConstants.setIcon(rectangle.getAttributes(), blockIconNotEdited);
	        }
	        
	        graph.getGraphLayoutCache().insert(arrayCells);
	        
	        return connectionBlock;
    }
}
