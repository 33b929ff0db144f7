/*
 * Opens a window that lays out a reliability block model as a diagram. Series children run left to
 * right, parallel children are stacked, and exponential blocks become boxes. Layout takes two
 * passes over the block tree: calculateSize records each block's width and height in leaf units,
 * keyed by block id, and drawBlocks places cells from those sizes. drawBlocks returns the cell
 * that the next block connects from. main runs a script file and shows the model it defines under
 * the name "Model".
 */
package org.beldarex;

import com.mxgraph.model.mxCell;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.view.mxGraph;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.RBDExponentialBlock;
import org.obnotec.tools.parser.model.RBDModel;
import org.obnotec.tools.parser.model.RBDModelBlock;
import org.obnotec.tools.parser.model.RBDParallelBlock;
import org.obnotec.tools.parser.model.RBDSeriesBlock;
import org.obnotec.tools.parser.model.Script;

/**
 * A visualization component for {@link RBDModel}.
 */
public class ClickHandler1 extends JFrame
{
	private RBDModel model;

	/**
	 * Box size in pixels. One layout unit spans twice these, leaving a gap between neighbours.
	 */
	private static final double BWIDTH = 60;

	private static final double BHEIGHT = 30;

	private static final long serialVersionUID = -2764911804288120883L;

	private final mxGraph graph;

	public ClickHandler1(RBDModel model)
	{
		super("Hello, World!");
		// The model must be set before initPanel, which reads it.
		this.model= model;
		graph = new mxGraph()
		{
		};
		mxGraphComponent graphComponent = new mxGraphComponent(graph);
		initPanel();
		getContentPane().add(graphComponent);
	}

	public static void main(String[] args) throws IOException
	{
		
		// Read from the working directory and decoded with the platform default charset.
		String script= new String(Files.readAllBytes(Paths.get("arquivo.mry")));
		
		System.out.println(script);
		ExecutionRuntime runtime= new ExecutionRuntime();
		runtime.runScript(new Script(script));
		
		try
		{
			ClickHandler1 frame = new ClickHandler1((RBDModel)runtime.getModel("Model"));
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(600, 600);
			frame.setVisible(true);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}

	
	
	private void initPanel() {
		Map<String,Integer> verticalSize= new HashMap<>();
		Map<String,Integer> horizontalSize= new HashMap<>();
		// Sizes must exist before drawing, because drawBlocks looks them up by id. Blocks sharing
		// an id overwrite each other's entries.
		calculateSize(model.getTopBlock(), verticalSize, horizontalSize);
		
		int x=100;
		int y=100;
		double w = horizontalSize.get(model.getTopBlock().getId());
		// An invisible entry point is placed 30 px to the left and 15 px down, at the vertical
		// middle of a box.
		mxCell source= insertPoint(x-30, y+15, "x");
		mxCell last = drawBlocks(x, y, model.getTopBlock(),verticalSize, horizontalSize,source);
		double x2 = last.getGeometry().getX();
		double y2 = last.getGeometry().getY();
		// The exit point sits one box width to the right of the last cell's position.
		mxCell target= insertPoint(x2+BWIDTH, y2,"x");
		insertEdge(last, target);
	}

	
	
	/**
	 * Series: width is the sum of the children's widths and height is their maximum. Parallel:
	 * height is the sum and width is the maximum. Example: a parallel of one leaf and a three-leaf
	 * series gives height 2 and width 3. An empty series stores height -1, and an empty parallel
	 * stores width -1. Blocks of any other type get no entry.
	 */
	private void calculateSize(RBDModelBlock block, Map<String,Integer> vsize, Map<String,Integer> hsize){
		if ( block instanceof RBDSeriesBlock ){
			RBDSeriesBlock sblock = (RBDSeriesBlock) block;
			// calculate children
			for( RBDModelBlock children : sblock.getBlocks() ){
				calculateSize(children, vsize,hsize);
			}
			
			// calculate size
			int h = -1;
			int w = 0;
			for( RBDModelBlock child : sblock.getBlocks() ){
				w += hsize.get(child.getId());
				if ( h < vsize.get(child.getId()) ) h = vsize.get(child.getId());
			}
			// store
			vsize.put(block.getId(), h);
			hsize.put(block.getId(), w);
		}else if ( block instanceof RBDParallelBlock ){
			RBDParallelBlock pblock = (RBDParallelBlock) block;
			// calculate children
			for( RBDModelBlock child : pblock.getBlocks() ){
				calculateSize(child,vsize,hsize);
			}
			// calculate size
			int h = 0;
			int w = -1;
			for( RBDModelBlock child : pblock.getBlocks() ){
				h += vsize.get(child.getId());;
				if ( w < hsize.get(child.getId()) ) w = hsize.get(child.getId());
			}
			// store
			vsize.put(block.getId(), h);
			hsize.put(block.getId(), w);
		}else if ( block instanceof RBDExponentialBlock ){
			// set size to 1
			hsize.put(block.getId(), 1);
			vsize.put(block.getId(), 1);
		}
	}
	
	/**
	 * Returns the cell that the following sibling should connect from, or null for an unknown
	 * block type.
	 */
	private mxCell drawBlocks(int x, int y, RBDModelBlock block, Map<String,Integer> verticalSize, Map<String,Integer> horizontalSize, mxCell previous){
		
		if ( block instanceof RBDSeriesBlock ){
			RBDSeriesBlock sblock= (RBDSeriesBlock)block;
			mxCell p= previous;
			for( RBDModelBlock children : sblock.getBlocks() ){
				int size = horizontalSize.get(children.getId());
				// Each child moves x right by its width times 2×BWIDTH, so a child three units
				// wide shifts it by 360 px.
				double xincr = (size * BWIDTH * 2);
				p = drawBlocks(x, y, children, verticalSize, horizontalSize, p);
				x += xincr;
			}
			return p;
		}else if (block instanceof RBDParallelBlock){
			RBDParallelBlock pblock = (RBDParallelBlock)block;
			
			double startX = x;
			double startY = y;
			int size = verticalSize.get(block.getId());
			// Centres the branches on the row. With size 3 and three leaf branches, y starts 60 px
			// up and steps by 3×60/3 = 60, which gives y−60, y and y+60.
			y -= (size-1)*(2*BHEIGHT)/2;
			double yincr = (size * (2*BHEIGHT)) / pblock.getBlocks().size();
			int hsize =horizontalSize.get( block.getId() );
			// An invisible join point at the block's right edge. Every branch starts from the same
			// previous cell and ends with an edge into this point.
			mxCell tpoint= insertPoint(startX+hsize*BWIDTH*2,startY, "");
			for( RBDModelBlock child : pblock.getBlocks() ){
				mxCell p = drawBlocks(x, y, child, verticalSize, horizontalSize, previous);
				insertEdge(p, tpoint);
				y += yincr;
			}
			return tpoint;
		}else if ( block instanceof RBDExponentialBlock ){
			mxCell cell = insertBlock(x,y,block);
			insertEdge(previous, cell);
			return cell;
		}
		return null;
		
	}
	private mxCell insertBlock(double x, double y, RBDModelBlock block){
		graph.getModel().beginUpdate();
		Object vertex = graph.insertVertex(graph.getDefaultParent(), null, block.getId(), x, y, BWIDTH, BHEIGHT);
		graph.getModel().endUpdate();
		return (mxCell) vertex;
	}
	
	private mxCell insertPoint(double x, double y, String label){
		graph.getModel().beginUpdate();
		// A near-zero-size, fully transparent vertex that serves only as an edge junction.
		Object vertex = graph.insertVertex(graph.getDefaultParent(), null, label, x, y, 0.25, 0.25 , "opacity=0");
		graph.getModel().endUpdate();
		return (mxCell) vertex;
	}
	
	private void insertEdge(mxCell s, mxCell t){
		graph.getModel().beginUpdate();
		// Edges are drawn without arrowheads and are routed with horizontal elbows.
		graph.insertEdge(graph.getDefaultParent(), null, "", s, t, "endArrow=none;strokeWidth=1;edgeStyle=elbowEdgeStyle;elbow=horizontal;orthogonal=1");
		graph.getModel().endUpdate();
	}


}
