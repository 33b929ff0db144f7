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
import org.obnotec.tools.rbd.blocks.BlockHierarchicalSPN;
import org.obnotec.tools.rbd.blocks.BlockKOutOfN;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.blocks.BlockState;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD;

/**
 * The GraphViewRBD draws all blocks and blocks in the graph.
 * It implements all the icons (if the block is default or normal state) and
 *  constants values defined for blocks (blocks size, blocks separation, etc...).
 */
public class GraphViewRBD {
	/**
	 * All drawing state is static and shared, so only one RBD graph exists at a time.
	 * GraphViewInit must run before any draw method, or cells and graph are null.
	 */
	public static JGraph graph;
	/**
	 * Every cell drawn is appended here. After insertStartNodes, indices 0 and 1 hold BEGIN and
	 * END, and generateRBDModel relies on that.
	 */
	public static ArrayList<DefaultGraphCell> cells;
	/**
	 * These icons are assigned outside this class. drawBlock picks one per block from its edited
	 * and failed flags.
	 */
	public static ImageIcon blockIconEdited;
	public static ImageIcon blockIconNotEdited;
	public static ImageIcon blockIconHierarchical;
	public static ImageIcon blockIconHierarchicalFailed;
	public static ImageIcon blockIconFailed;
	public static ImageIcon blockIconNotEditedFailed;

	public static GraphEdRBD graphEd;

	//Defining Blocks size and blocks separation
	public static final int BLOCK_SIZE_X		= 80;
	/**
	 * drawBlockBridge lays out its five children with these fixed sizes rather than each child's
	 * own length.
	 */
	public static final int BLOCK_SIZE_Y 		= 90;
	/**
	 * BEGIN ends at 80 and the main block starts at 110, which leaves exactly this 30 px gap.
	 */
	public static final int BLOCK_SEPARATION	= 30;

	public static ApplicationRBD app;

	public static JScrollPane jScroll;


	public static JFrameDesdacTool jFrameDesdacTool;

//CONSTRUCTOR
	public GraphViewRBD() {
	}


	/*
	 * Method paint() repaints the graph.
	 */
	public static void paint(){
		cells = null;
		graph = null;
		System.gc();
		// The reset empties cells, so the BEGIN and END nodes added next land at indices 0 and 1.
		GraphViewInit(app,jScroll,jFrameDesdacTool);
		insertStartNodes(jScroll, app.getRBDModel());
		generateRBDModel(app.getRBDModel(),jScroll);
		// A new JGraph is built on every call, so the scroll pane must be pointed at it again.
		jScroll.setViewportView(graph);
		jFrameDesdacTool.updateJTreeLabels(app);
		jFrameDesdacTool.updateJTreeRBDModelView(app);
		app.getRBDModel().updateBlocksOfModel();
	}

	/**
	 * Drops all static references, so any draw call after this needs GraphViewInit again.
	 */
	public static void DestroyRBD(){
		graph = null;
		cells = null;
		app = null;
		jFrameDesdacTool = null;
		jScroll = null;
		graphEd = null;
		System.gc();
	}

	///////////////////////////////INITIALIZATION OF ALL GRAPHIC INFORMATION ////////////////////////////////////

	/*
	 * Method GraphViewInit() -> when generating more than one Model, it's necessary to set/reset Cells list and
	 * graph to reset all screen informations and reset it to opening default state
	 */
	public static void GraphViewInit(ApplicationRBD app, JScrollPane jScroll, JFrameDesdacTool jFrameDesdacTool){
		cells = null;
		graph = null;
		System.gc();
		GraphModel model = new DefaultGraphModel();
		graph = new GraphEdRBD.MyGraph(model, new GraphLayoutCache(model, new DefaultCellViewFactory()));
		cells = new ArrayList<DefaultGraphCell>();
		GraphViewRBD.app = app;
		GraphViewRBD.jScroll = jScroll;
		graphEd = new GraphEdRBD(app,jScroll, graph);
		GraphViewRBD.jFrameDesdacTool = jFrameDesdacTool;
	}

	public static void GraphViewInit(ApplicationRBD app, JFrameDesdacTool jFrameDesdacTool){
		cells = null;
		graph = null;
		System.gc();
		GraphModel model = new DefaultGraphModel();
		// This overload leaves jScroll as last stored, or null after DestroyRBD, and passes that
		// value to GraphEdRBD.
		graph = new JGraph(model, new GraphLayoutCache(model, new DefaultCellViewFactory()));
		cells = new ArrayList<DefaultGraphCell>();
		GraphViewRBD.app = app;
		GraphViewRBD.jFrameDesdacTool = jFrameDesdacTool;
		graphEd = new GraphEdRBD(app,jScroll,graph);
	}

	///////////////////////////////INITIALIZATION OF ALL GRAPHIC INFORMATION ENDS////////////////////////////////////


	/*
	 * inserts the BEGIN and END nodes of the graph
	 */
	public static void insertStartNodes(JScrollPane jScroll, RBDModel rbdModel){
		int currentY;

		//draw Start Blocks on this point
		if(rbdModel.getModel().getLengthYPixels() > jScroll.getHeight()){
			// Centre vertically on the taller of the model and the viewport. For example, a 600 px
			// model in a 400 px viewport gives currentY = 300.
			currentY = rbdModel.getModel().getLengthYPixels() / 2;
		} else {
			currentY = jScroll.getHeight()/2;
		}

		Map map = new Hashtable();
		DefaultGraphCell BeginNode = new DefaultGraphCell("BEGIN");
		DefaultGraphCell EndNode = new DefaultGraphCell("END");
		cells.add(BeginNode);
		cells.add(EndNode);

		// Set some Attributes for the Vertex
		GraphConstants.setResize(map, false);			//Not Resizeable
		GraphConstants.setEditable(map, false);		//Not Editable
		GraphConstants.setMoveable(map, false); 	//Not Moveable
		BeginNode.getAttributes().applyMap(map);		//Apply map
		EndNode.getAttributes().applyMap(map);

		//Apply Attributes to Object as an array
		Object[] arrayCells = cells.toArray();
		GraphConstants.setBounds(((DefaultGraphCell) arrayCells[0]).getAttributes(),
				new Rectangle2D.Double(0, currentY, BLOCK_SIZE_X, BLOCK_SIZE_Y));

		// END sits 30 px right of the main block, which starts at 110: 110 + width + 30 = 140 +
		// width.
		GraphConstants.setBounds(((DefaultGraphCell) arrayCells[1]).getAttributes(),
				new Rectangle2D.Double(140+rbdModel.getModel().getLengthXPixels(), currentY, BLOCK_SIZE_X, BLOCK_SIZE_Y));

		// Add a Port BEGIN at the far right
        ((DefaultGraphCell) arrayCells[0]).addPort(new Point2D.Double(1000, 500));

        //Add a Port END at far left
        ((DefaultGraphCell) arrayCells[1]).addPort(new Point2D.Double(0, 500));

         // Insert the Vertexs
         graph.getGraphLayoutCache().insert(arrayCells);

        // Update all CellViews
         graph.getGraphLayoutCache().cellViewsChanged(graph.getGraphLayoutCache().getAllViews());

		}


	/*
	 * generates the RBD model -> draw All beginning node, model, etc..
	 */
	public static void generateRBDModel(RBDModel rbdModel, JScrollPane jScrollPane){
		int currentY;
		ConnectionBlock mainConnectionBlock;
		//draw Start Blocks on this point
		if(rbdModel.getModel().getLengthYPixels() > jScrollPane.getHeight()){
			// This must match insertStartNodes so the main block lines up with BEGIN and END.
			currentY = rbdModel.getModel().getLengthYPixels()/2;
		} else {
			currentY = jScrollPane.getHeight()/2;
		}

		//draw the main connection block
		mainConnectionBlock = rbdModel.getModel().drawBlock(110, currentY);


		DefaultEdge BeginEdge = new DefaultEdge();
		DefaultEdge EndEdge = new DefaultEdge();

		//add each edge to list
		cells.add(BeginEdge);
		cells.add(EndEdge);

		// drawBlock above has already appended cells, but add only appends, so arrayCells[0] and
		// [1] are still BEGIN and END.
		Object[] arrayCells = cells.toArray();

		//beginEdge starts at the port of the BEGIN node
		BeginEdge.setSource((DefaultPort)((DefaultGraphCell)arrayCells[0]).getChildAt(0));

		//beginEdge ends at the main block's leftPort
		BeginEdge.setTarget(mainConnectionBlock.getLeftPort());

		//endEdge starts at the main block's rightPort
		EndEdge.setSource(mainConnectionBlock.getRightPort());

		//endEdge ends at the port of the END node
		EndEdge.setTarget((DefaultPort)((DefaultGraphCell)arrayCells[1]).getChildAt(0));

		// Insert the Vertex
		graph.getGraphLayoutCache().insert(arrayCells);
		graph.setPortsVisible(true);

		// Update all CellViews
		graph.getGraphLayoutCache().cellViewsChanged(graph.getGraphLayoutCache().getAllViews());
	}


	/*
	 * drawEvenBlocksParallel() -> Drawing blocksParallel's blocks that have a EVEN quantity of blocks.
	 * Obs.: for new developers of BlocksParallel draws, this method can be used as implementation guide
	 */
	public static void drawEvenBlocksParallel(BlockParallel blockParallel, int x, int y, ConnectionBlock rightLeftPort){
		int differentialY;
		ConnectionBlock tempLeftRightPort;
		// OFFSET_ORTHO is 45, half of BLOCK_SIZE_Y, so each bend point sits at the vertical middle
		// of its row's block.
		int lengthYMaxBlock;

		//orthoConnectBlocks engenges block to total length block. This offset is used
		//to better visualize the graphic
		final int OFFSET_ORTHO				= 45;
		// Row pitch is the tallest child's height plus BLOCK_SEPARATION. Rows are symmetric about
		// y: with 4 children and a pitch of 120, they start at y-180, y-60, y+60 and y+180.
		final int BLOCK_INITIAL_SEPARATION	= 30;


		//DRAW FIRST BLOCK OF TOP
		lengthYMaxBlock=blockParallel.getMaxLengthYPixels()+BLOCK_SEPARATION;

		//divide window on 1 level up
		differentialY = y-((blockParallel.getBlocks().size()/2-1)*lengthYMaxBlock+lengthYMaxBlock/2);

		// Bend points sit on the parallel's own left edge x and right edge x+lengthXPixels, while
		// the children start 30 px in.
		int lengthXPixels = (blockParallel).getLengthXPixels();

		//draw each block on parallel
		for(int i = 0; i<blockParallel.getBlocks().size(); i++){
			//draw blocks
			tempLeftRightPort = blockParallel.getBlocks().get(i).drawBlock(x+BLOCK_INITIAL_SEPARATION, differentialY);

			//left ortho
			orthogonalConnectBlocks(rightLeftPort.getLeftPort(), tempLeftRightPort.getLeftPort(), x,differentialY+OFFSET_ORTHO);

			//right ortho
			orthogonalConnectBlocks(tempLeftRightPort.getRightPort(), rightLeftPort.getRightPort(), x+lengthXPixels, differentialY+OFFSET_ORTHO);


			//then increase differentialY to draw next block on lower level of this one
			differentialY+=lengthYMaxBlock;
		}
	}

	/*
	 * drawOddBlocksParallel() -> Drawing blocksParallel's blocks that have a ODD quantity of blocks.
	 * Obs.: for new developers of BlocksParallel draws, this method can be used as implementation guide
	 */
	public static void drawOddBlocksParallel(BlockParallel blockParallel, final int x, final int y, ConnectionBlock rightLeftPort){
		int differentialY;
		ConnectionBlock tempLeftRightPort;
		// OFFSET_ORTHO is 45, half of BLOCK_SIZE_Y, so the bend lands at the middle of each row.
		int lengthYMaxBlock;

		//orthoConnectBlocks engenges block to total length block. This offset is used
		//to better visualize the graphic
		final int OFFSET_ORTHO				= 45;
		// With 3 children and a pitch of 120, rows start at y-120, y and y+120, so the middle
		// child is centred on y.
		final int BLOCK_INITIAL_SEPARATION	= 30;
		//DRAW FIRST BLOCK OF TOP
		lengthYMaxBlock=blockParallel.getMaxLengthYPixels()+BLOCK_SEPARATION;

		//divide window on 1 level up
		differentialY = y-(lengthYMaxBlock*(blockParallel.getBlocks().size()/2));

		// The left bend is at x and the right bend at x+lengthXPixels, which are the edges of the
		// parallel block.
		int lengthXPixels = (blockParallel).getLengthXPixels();

		//draw each block on parallel
		for(int i = 0; i<blockParallel.getBlocks().size(); i++){
			//draw blocks
			tempLeftRightPort = blockParallel.getBlocks().get(i).drawBlock(x+BLOCK_INITIAL_SEPARATION, differentialY);

			//left ortho
			orthogonalConnectBlocks(rightLeftPort.getLeftPort(), tempLeftRightPort.getLeftPort(), x,differentialY+OFFSET_ORTHO);

			//right ortho
			orthogonalConnectBlocks(tempLeftRightPort.getRightPort(), rightLeftPort.getRightPort(), x+lengthXPixels, differentialY+OFFSET_ORTHO);


			//then increase differentialY to draw next block on lower level of this one
			differentialY+=lengthYMaxBlock;
		}
	}


	/*
	 * drawBeginEndOfBlock() -> draws invisible begin and end vertexes of a block and
	 * returns their ports as a ConnectionBlock
	 */
	public static ConnectionBlock drawBeginEndOfBlock(Block b, final int x, final int y){
		// Both vertices have zero size, so a port offset of (0,0) puts each port exactly at x or
		// at x+width. The returned ports are where the children's edges attach.
		int index = 0;
		///////////////////////////////CALCULATE THE POSITION OF X AND Y FOR ITS BLOCK POSITION ONLY/////////////////////
		DefaultGraphCell beginVertex = new DefaultGraphCell();
		DefaultGraphCell endVertex = new DefaultGraphCell();

		// Set Bounds
		for(index = 0; index < 1; index++){
			// to set the begin block
			GraphConstants.setBounds(beginVertex.getAttributes(),
					new Rectangle2D.Double(x, y, 0, 0));

			// to set the end block
			GraphConstants.setBounds(endVertex.getAttributes(),
					new Rectangle2D.Double(x+b.getLengthXPixels(), y, 0, 0));
		}

		//Add Ports to Vertexes
		DefaultPort leftPort = new DefaultPort(new Point2D.Double(0,0));
		DefaultPort rightPort = new DefaultPort(new Point2D.Double(0,0));
		ConnectionBlock connectionBlock = new ConnectionBlock(leftPort, rightPort);
		beginVertex.add(leftPort);
		endVertex.add(rightPort);

		//Add both vertexes to the cells list
		cells.add(beginVertex);
		cells.add(endVertex);

		Object [] arrayCells = cells.toArray();

		// Like every draw method here, this inserts the whole accumulated cells list, not just the
		// new cells.
		graph.getGraphLayoutCache().insert(arrayCells);

		return connectionBlock;
	}

	/*
	 * drawBlockBridge() -> draws the five blocks of a bridge and connects them
	 * to the main connection block
	 */
	public static void drawBlockBridge (BlockBridge blockBridge, int x, int y, ConnectionBlock mainConnectionBlock){
		//block index
		ConnectionBlock tlb;
		// This assumes every child is 80 by 90 with a 30 gap. Columns then start at x+30, x+140
		// and x+250, the top row at y-165, the bottom row at y+75, and the central block at y-45.
		ConnectionBlock blb;
		// The bend heights y-120 and y+120 are the middles of the top and bottom rows. x+180 is
		// the middle of the central column, and x+360 is 30 px past the right column.
		ConnectionBlock cb;
		// getBlocks() must hold an entry at each of the five BlockBridge index constants.
		ConnectionBlock trb;
		ConnectionBlock brb;

		///////////////////////////////DRAW LEFTSIDE BLOCKS///////////////////////////////////////////
		//draw first left block (tlb->topleftblock)
		tlb = blockBridge.getBlocks().get(BlockBridge.INDEX_LEFT_UP_BLOCK).drawBlock(x+BLOCK_SEPARATION, y-BLOCK_SIZE_Y-BLOCK_SIZE_Y/2-BLOCK_SEPARATION);

		//connect mainConnectionBlock to tlb
		orthogonalConnectBlocks(mainConnectionBlock.getLeftPort(), tlb.getLeftPort(),x,y-BLOCK_SIZE_Y-BLOCK_SEPARATION);

		//draw second left block (blb->bottomleftblock)
		blb = blockBridge.getBlocks().get(BlockBridge.INDEX_LEFT_BOTTOM_BLOCK).drawBlock(x+BLOCK_SEPARATION, y+BLOCK_SIZE_Y/2+BLOCK_SEPARATION);

		//connect mainConnectionBlock to blb
		orthogonalConnectBlocks(mainConnectionBlock.getLeftPort(), blb.getLeftPort(),x,y+BLOCK_SIZE_Y+BLOCK_SEPARATION);

		///////////////////////////////DRAW CENTRAL BLOCK///////////////////////////////////////////
		//draw central block (cb->CentralBlock)
		cb = blockBridge.getBlocks().get(BlockBridge.INDEX_CENTRAL_BLOCK).drawBlock(x+BLOCK_SIZE_X+BLOCK_SEPARATION*2, y-BLOCK_SIZE_Y/2);

		//connect tlb to cb
		orthogonalConnectBlocks(tlb.getRightPort(), cb.getLeftPort(),x+BLOCK_SIZE_X+BLOCK_SEPARATION*2+BLOCK_SIZE_X/2, y-BLOCK_SIZE_Y-BLOCK_SEPARATION);
		//connect blb to cb
		orthogonalConnectBlocks(blb.getRightPort(), cb.getLeftPort(), x+BLOCK_SIZE_X+BLOCK_SEPARATION*2+BLOCK_SIZE_X/2, y+BLOCK_SIZE_Y+BLOCK_SEPARATION);

		///////////////////////////////DRAW RIGHTSIDE BLOCKS///////////////////////////////////////////
		//draw top right block (trb->TopRightBlock)
		trb = blockBridge.getBlocks().get(BlockBridge.INDEX_RIGHT_UP_BLOCK).drawBlock(x+BLOCK_SIZE_X*2+BLOCK_SEPARATION*3, y-BLOCK_SIZE_Y-BLOCK_SIZE_Y/2-BLOCK_SEPARATION);
		//connect cb to trb
		orthogonalConnectBlocks(cb.getRightPort(), trb.getLeftPort(), x+BLOCK_SIZE_X+BLOCK_SEPARATION*2+BLOCK_SIZE_X/2, y-BLOCK_SIZE_Y-BLOCK_SEPARATION);

		//draw bottom right block (brb->BottomRightBlock)
		brb = blockBridge.getBlocks().get(BlockBridge.INDEX_RIGHT_BOTTOM_BLOCK).drawBlock(x+BLOCK_SIZE_X*2+BLOCK_SEPARATION*3, y+BLOCK_SIZE_Y/2+BLOCK_SEPARATION);
		//connect cb to brb
		orthogonalConnectBlocks(cb.getRightPort(), brb.getLeftPort(), x+BLOCK_SIZE_X+BLOCK_SEPARATION*2+BLOCK_SIZE_X/2, y+BLOCK_SIZE_Y+BLOCK_SEPARATION);

		///////////////////////////////DRAW CONNECTIONS ON ENDS (trb ,brb X mainconnectionBlock)///////////////////////////////////////////
		//draw connection of trb to main block
		orthogonalConnectBlocks(trb.getRightPort(), mainConnectionBlock.getRightPort(), x+3*BLOCK_SIZE_X+BLOCK_SEPARATION*4, y-BLOCK_SIZE_Y-BLOCK_SEPARATION);

		//draw connection o brb to main block
		orthogonalConnectBlocks(brb.getRightPort(), mainConnectionBlock.getRightPort(), x+3*BLOCK_SIZE_X+BLOCK_SEPARATION*4, y+BLOCK_SIZE_Y+BLOCK_SEPARATION);
	}

	/*
	 * orthogonalConnectBlocks() -> Method orthogonalConnect two connectionBlocks.
	 * You should give a reference point (x, y) for the edge to pass through.
	 */
	public static void orthogonalConnectBlocks(DefaultPort leftBlock, DefaultPort rightBlock,final int x, final int y){
		//Add one Edge between source and target
		DefaultEdge link = new DefaultEdge();
		cells.add(link);
		Object [] arrayCells = cells.toArray();

		link.setSource(leftBlock);
		link.setTarget(rightBlock);

		// The ports are the first and last points, and the middle point is the bend that
		// STYLE_ORTHOGONAL routes through.
		List newPoints = new ArrayList();
		newPoints.add(leftBlock);
		newPoints.add(new Point2D.Double(x,y));
		newPoints.add(rightBlock);
		GraphConstants.setPoints(link.getAttributes(), newPoints);
		GraphConstants.setLineStyle(link.getAttributes(), GraphConstants.STYLE_ORTHOGONAL);
		graph.getGraphLayoutCache().insert(arrayCells);
	}

	/*
	 * connect(leftBlock, rightBloc) -> connect blocks in series left e right point
	 */
	public static void connectBlocks(DefaultPort leftBlock, DefaultPort rightBlock){
		//Add one Edge between source and target
		DefaultEdge link = new DefaultEdge();
		cells.add(link);
		Object [] arrayCells = cells.toArray();

		// No control points are set, so the edge runs straight between the two ports.
		link.setSource(leftBlock);
		link.setTarget(rightBlock);

		graph.getGraphLayoutCache().insert(arrayCells);
	}


	/*
	 * drawBlock(Block b, int pos_x, int pos_y) -> draw a DefaultGraphCell with the block's icon, and create a
	 * Graph Cell with vertex atributes in pos_x, pos_y positions
	 */
	public static ConnectionBlock drawBlock(Block b, final int pos_x, final int pos_y){
		//Construct the Graph Cell
		Map map = new Hashtable();
		// Port offsets use JGraph's relative scale of 0 to 1000 per side, so (0,500) is the middle
		// of the left edge and (1000,500) the middle of the right.
		DefaultPort leftPort = new DefaultPort(new Point2D.Double(0,500));
		DefaultPort rightPort = new DefaultPort(new Point2D.Double(1000,500));
		ConnectionBlock connectionBlock = new ConnectionBlock(leftPort, rightPort);
		final DefaultGraphCell vertex = new DefaultGraphCell(b.getName());
		// The user object becomes the Block itself, replacing the name given to the constructor.
		vertex.setUserObject(b);
		vertex.add(leftPort);
		vertex.add(rightPort);

		//add the DefaultGraphCell vertex into Cells List
		cells.add(vertex);

		//convert the ArrayList in an Array -> used by Statics Methods
		Object[] arrayCells = cells.toArray();

		//Set values of block size, only it's size
		GraphConstants.setBounds(map, new Rectangle2D.Double(pos_x, pos_y, BLOCK_SIZE_X, BLOCK_SIZE_Y));

		// Set some Attributes for Vertex
		GraphConstants.setEditable(map,false);	//Not Editable
		GraphConstants.setResize(map, true);	//Resizeable
		GraphConstants.setAutoSize(map, true);
		GraphConstants.setVerticalAlignment(map, SwingConstants.BOTTOM);
		GraphConstants.setHorizontalAlignment(map, SwingConstants.LEFT);
		GraphConstants.setLabelEnabled(map, false);
		GraphConstants.setDisconnectable(map, false);
		// Blocks cannot be moved or disconnected, because paint rebuilds every position and edge
		// from the model.
		GraphConstants.setMoveable(map, false); //Not Moveable

		//Applying map attibutes to vertex
		vertex.getAttributes().applyMap(map);

		//setting icon depending on state of this block
		if(b.isBlockHasReliabilityEdited() || b.isBlockHasMaintainabilityEdited()){
			// Edited and failed: the hierarchical-failed icon for a BlockHierarchicalSPN or a
			// BlockKOutOfN wrapping one, otherwise the plain failed icon.
			if(b.isFailed()){
				//if block is hierarchichal or has a hierarchical block
				if(b instanceof BlockHierarchicalSPN){
					GraphConstants.setIcon(vertex.getAttributes(), blockIconHierarchicalFailed);
				} else if(b instanceof BlockKOutOfN){
					if(((BlockKOutOfN)b).getBlock() instanceof BlockHierarchicalSPN){
						GraphConstants.setIcon(vertex.getAttributes(), blockIconHierarchicalFailed);
					}
					else {
						GraphConstants.setIcon(vertex.getAttributes(), blockIconFailed);
					}
				}
				else {
					GraphConstants.setIcon(vertex.getAttributes(), blockIconFailed);
				}
			}

			//if block DEFAULT state and isn't failed
			else if(b.getState().equals(BlockState.Default)){
				// Edited and not failed, in Default state. An edited, non-failed block in any
				// other state gets no icon here.
				if(b instanceof BlockHierarchicalSPN){
					GraphConstants.setIcon(vertex.getAttributes(), blockIconHierarchical);
				} else if(b instanceof BlockKOutOfN){
					if(((BlockKOutOfN)b).getBlock() instanceof BlockHierarchicalSPN){
						GraphConstants.setIcon(vertex.getAttributes(), blockIconHierarchical);
					}
					else {
						GraphConstants.setIcon(vertex.getAttributes(), blockIconEdited);
					}
				}
				else {
					GraphConstants.setIcon(vertex.getAttributes(), blockIconEdited);
				}
			}
		}
		else if(b.isFailed()){
			// Neither reliability nor maintainability edited, so the icon depends only on the
			// failed flag.
			GraphConstants.setIcon(vertex.getAttributes(), blockIconNotEditedFailed);
		}
		else {
			GraphConstants.setIcon(vertex.getAttributes(), blockIconNotEdited);
		}

		// Insert the Vertex
		graph.getGraphLayoutCache().insert(arrayCells);
		return connectionBlock;
	}

}
