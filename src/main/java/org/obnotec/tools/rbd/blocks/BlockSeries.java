/*
 * Evaluates a chain of blocks joined in series: reliability, availability and the 0/1 structure
 * function are products over the children, the logic function is an AND, and MTTF comes from
 * summing the children's reciprocals. Minimal paths are the cross-product of the children's path
 * sets, and minimal cuts are the children's cuts listed together. Both are cached in the parent
 * BlockChain through setPaths and setCuts and rebuilt only after cleanPathsAndCuts clears them.
 * Drawing places the children left to right and wires each neighbouring pair, and JSON output
 * records the type and the child names.
 */
package org.obnotec.tools.rbd.blocks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.Serializable;
import java.math.BigDecimal;

import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.Util.CoeficientsOperation;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * A diagram block series.
 * 
 */
public class BlockSeries extends BlockChain implements Serializable
{
  public BlockSeries(String name)
  {
    super(name);
  }

  /**
   * Appends the other series' children one by one, in their order, through addBlock.
   */
  public void addBlockSeries(BlockSeries blockSeries)
  {
    for (int i = 0; i < blockSeries.getBlocks().size(); i++)
    {
      addBlock(blockSeries.getBlocks().get(i));
    }
  }

  /**
   * Multiplies the children's reliabilities at the given time, so 0.9 and 0.8 give 0.72. A
   * non-positive time returns 1 without asking the children, and an empty series also yields 1.
   */
  public double calculateReliability(double time)
  {
    double reliabilityTemp = 1;

    if (time > 0)
    {
      for (int i = 0; i < blocks.size(); i++)
      {

        reliabilityTemp *= blocks.get(i).calculateReliability(time);
      }
      return reliabilityTemp;
    }
    else
    {
      return 1;
    }
  }
  
  /**
   * Same product as calculateReliability but kept in BigDecimal, so many factors close to 1 keep
   * their precision; the double value of the result is printed to standard output before it is
   * returned.
   */
  public BigDecimal calculateReliability2(double time)
  {
    
    BigDecimal b = new BigDecimal(1);

    if (time > 0)
    {
      for (int i = 0; i < blocks.size(); i++)
      {
          // A block that throws stops the calculation, so no factor is left out of the product.
          try {  
              b = b.multiply( (blocks.get(i).calculateReliability2(time)));
          } catch (Exception ex) {
              throw new RuntimeException(ex);
          }
      }
      System.out.println(b.doubleValue());
      return b;
    }
    else
    {
      return new BigDecimal(1);
    }
  }

  /**
   * Combined like reliability: the product of the children's availabilities, or 1 when the time is
   * zero or negative.
   */
  public double calculateAvailability(double time)
  {
    double availabilityTemp = 1;
    if (time > 0)
    {
      for (int i = 0; i < blocks.size(); i++)
      {
        availabilityTemp *= blocks.get(i).calculateAvailability(time);
      }
      return availabilityTemp;
    }
    else
    {
      return 1;
    }
  }

  /**
   * Width in grid units is the sum of the children's widths, while the height below is that of the
   * tallest child, because series children sit side by side.
   */
  public int getLengthX()
  {
    int lengthX = 0;

    for (int i = 0; i < blocks.size(); i++)
    {
      lengthX += blocks.get(i).getLengthX();
    }
    return lengthX;
  }

  public int getLengthY()
  {
    int lengthY = 0;
    for (int i = 0; i < blocks.size(); i++)
    {
      lengthY = Math.max(lengthY, blocks.get(i).getLengthY());
    }
    return lengthY;
  }

  public int getLengthXPixels()
  {
    int lengthXPixels = 0;
    for (int i = 0; i < blocks.size(); i++)
    {
      lengthXPixels += blocks.get(i).getLengthXPixels();
    }
    // Adds one separation gap between each neighbouring pair, so three children of 50 pixels each
    // give 150 pixels plus two gaps.
    lengthXPixels += ((blocks.size() - 1) * GraphViewRBD.BLOCK_SEPARATION);
    return lengthXPixels;
  }

  public int getLengthYPixels()
  {
    int lengthYPixels = 0;
    for (int i = 0; i < blocks.size(); i++)
    {
      lengthYPixels = Math.max(lengthYPixels, blocks.get(i).getLengthYPixels());
    }
    return lengthYPixels;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see org.obnotec.tools.rbd.blocks.Block#drawBlock(int, int)
   */
  public ConnectionBlock drawBlock(int x, int y)
  {
    ConnectionBlock connectionBlock = new ConnectionBlock();

    // The two slots hold the previous and the current child's ports; the index toggles 0,1,0,1, so
    // each new child overwrites the child drawn two steps earlier.
    ConnectionBlock[] connectionBlocks = new ConnectionBlock[2];
    int indexOfConnectionBlocks = 0;
    int i;
    boolean isLeftRight = true;
    for (i = 0; i < blocks.size(); i++)
    {
      connectionBlocks[indexOfConnectionBlocks] = blocks.get(i).drawBlock(x, y);
      if (i == 0)
      {
        // The series exposes the first child's left port and the last child's right port as its
        // own.
        connectionBlock.setLeftPort(connectionBlocks[indexOfConnectionBlocks].getLeftPort());
      }
      if (i == blocks.size() - 1)
      {
        connectionBlock.setRightPort(connectionBlocks[indexOfConnectionBlocks].getRightPort());
      }

      // Both slots are filled from the second child on. Because the slots swap roles each step,
      // the argument order alternates so that the earlier child's right port is joined to the
      // later child's left port; for example, once the third child lands in slot 0, slot 0's left
      // port is joined to slot 1's right port.
      if ((connectionBlocks[0] != null) && (connectionBlocks[1] != null))
      {
        if (isLeftRight)
        {
          GraphViewRBD.connectBlocks(connectionBlocks[0].getRightPort(), connectionBlocks[1].getLeftPort());
          isLeftRight = false;
        }
        else
        {
          GraphViewRBD.connectBlocks(connectionBlocks[0].getLeftPort(), connectionBlocks[1].getRightPort());
          isLeftRight = true;
        }
      }

      indexOfConnectionBlocks++;
      indexOfConnectionBlocks &= 1;
      // Moves the next child right by this child's pixel width plus the separation, matching the
      // total that getLengthXPixels reports.
      x += blocks.get(i).getLengthXPixels() + GraphViewRBD.BLOCK_SEPARATION;
    }
    return connectionBlock;
  }

  /**
   * Sums the reciprocals of the children's MTTFs and inverts the total, so 100 and 200 give
   * 1/(0.01+0.005), about 66.7. With no children the sum stays 0 and the result is Infinity.
   */
  public double calculateMeanTimeToFailure()
  {
    double mttf = 0;
    for (int i = 0; i < blocks.size(); i++)
    {
      mttf += 1 / (blocks.get(i).calculateMeanTimeToFailure());
    }
    return (1 / mttf);
  }

  /**
   * Multiplies the children's coefficient arrays in order through CoeficientsOperation.multiply.
   * The first child is read before any size check, so the series needs at least one child.
   */
  public Coeficient[] getCoeficientsMeanTimeToFailure()
  {
    Coeficient[] temp = blocks.get(0).getCoeficientsMeanTimeToFailure();
    if (blocks.size() == 1)
    {
      return temp;
    }
    else
    {
      for (int i = 1; i < blocks.size(); i++)
      {
        temp = CoeficientsOperation.multiply(temp, blocks.get(i).getCoeficientsMeanTimeToFailure());
      }
      return temp;
    }
  }
  
  public void copy(Block block)
  {
    // Only acts on a BlockSeries and does nothing for other block types. Copies are appended after
    // any existing blocks, each duplicated as its own kind by that kind's copy (a parallel or bridge
    // child therefore reports that it cannot be copied) and with this series as its father.
    if (block instanceof BlockSeries)
    {
      setName(block.getName());
      for (int i = 0; i < ((BlockSeries) block).getBlocks().size(); i++)
      {
        Block child = ((BlockSeries) block).getBlocks().get(i);
        Block newBlock = child instanceof BlockSeries ? new BlockSeries("")
            : child instanceof BlockParallel ? new BlockParallel("")
            : child instanceof BlockBridge ? new BlockBridge("", 0, null, null)
            : child instanceof BlockKOutOfN ? new BlockKOutOfN("", 0, 0, null, 0)
            : child instanceof BlockHierarchicalSPN ? new BlockHierarchicalSPN("", ((BlockHierarchicalSPN) child).getBlockParameters())
            : new BlockExponential("", null, null);
        newBlock.copy(child);
        newBlock.setFatherBlock(this);
        this.addBlock(newBlock);
      }
    }
  }
  
  public MinimalPath[] getMinimalPaths()
  {
    // Builds paths only when none are cached; after the structure changes, cleanPathsAndCuts must
    // be called or the cached paths are returned unchanged.
    if(this.getPaths() == null)
    {
      // Sized by getNumberOfPaths, the product of the children's path counts.
      MinimalPath[] minPaths = new MinimalPath[this.getNumberOfPaths()];
      // How many paths entries?
      // General Case: n-path-M1 * n-path-M2 * ...
      
      if(minPaths.length == 1) //Only one path
      {
        // A total of one path means each child has a single path, so the first child's path is
        // extended by appending each later child's single path.
        MinimalPath thisPath = this.blocks.get(0).getMinimalPaths()[0];//Add the element M1
        
        for(int i = 1 ; i < this.blocks.size() ; ++i) //For all blocks belong chain of blocks
        {
          thisPath.append(this.blocks.get(i).getMinimalPaths()[0]);//Add the element M2, M3, ...
        }
        
        minPaths[0] = thisPath;//Insert the paths into array
      }
      else //Several paths
      {
        // Replaces the array allocated above with the cross-product, which is built up one child
        // at a time.
        minPaths = this.blocks.get(0).getMinimalPaths();
        
        for(int i = 1 ; i < this.blocks.size() ; ++i) //For all blocks belong chain of blocks
        {
          //M1 * M2 = {{A, B},{C}} * {{D},{E}} = {ABD,ABE,CD,CE}
          
            minPaths = concatenatePaths(minPaths, this.blocks.get(i).getMinimalPaths());
        }
      }
      
      setPaths(minPaths);//register paths in parent        
    }
    
    return getPaths();
  }
  
  /**
   * Return all arrangement paths {{AB} * {C}} = {ABC}
   */
  private MinimalPath[] concatenatePaths(MinimalPath[] mPaths1, MinimalPath[] mPaths2)
  {
    int iterator = 0;
    int max = mPaths1.length * mPaths2.length;
    MinimalPath[] mPaths3 = new MinimalPath[max]; 
    for(int i = 0 ; i < mPaths1.length ; ++i)
    {
      for(int j = 0 ; j < mPaths2.length ; ++j)
      {
        mPaths3[iterator] = new MinimalPath(mPaths1[i].getBlocks());
        mPaths3[iterator++].append(mPaths2[j]);
      }
    }
    return mPaths3;
  }
  
  public int getNumberOfPaths()
  {
    int numberOfPaths = 1;
    
    for(int i = 0; i < this.blocks.size(); ++i)
    {
      numberOfPaths *= this.blocks.get(i).getNumberOfPaths();
    }
    
    return numberOfPaths;
  }
  
  /**
   * Lists every child's cuts one after another, child by child, filling an array whose size is the
   * sum of the children's counts. The result is cached the same way as the paths.
   */
  public MinimalCut[] getMinimalCuts()
  {
    int iterator = 0;
    if(this.getCuts() == null)
    {
      MinimalCut[] minCuts = new MinimalCut[this.getNumberOfCuts()];
      for(int i = 0; i < this.blocks.size(); ++i)
      {
        // Both branches copy the child's cuts into the next free slots; the single-cut case just
        // reads index 0.
        if(this.blocks.get(i).getNumberOfCuts() == 1)
        {
          minCuts[iterator++] = this.blocks.get(i).getMinimalCuts()[0];
        }
        else
        {
          for(int k = 0; k < this.blocks.get(i).getNumberOfCuts(); ++k)
          {
            minCuts[iterator++] = this.blocks.get(i).getMinimalCuts()[k];
          }
        }
      }
      this.setCuts(minCuts);
    }
    return this.getCuts();
  }
  
  public int getNumberOfCuts()
  {
    int numberOfCuts = 0;
    for(int i = 0; i < this.blocks.size(); ++i)
    {
      numberOfCuts += this.blocks.get(i).getNumberOfCuts();
    }
    return numberOfCuts;
  }

  /**
   * Joins each child's structural function in parentheses with *, giving for example (A)*(B)*(C);
   * an empty series gives an empty string.
   */
  public String getStructuralFunction()
  {
    String function = "";
    
    for(int i = 0 ; i < blocks.size() ; ++i)
    {
      function += "(" + blocks.get(i).getStructuralFunction() + ")";
      if((i + 1) < blocks.size())
      {
        function += "*"; 
      }
    }
    return function;
  }
  
  /**
   * Multiplies the children's 0/1 states, so one child at 0 makes the series 0; an empty series
   * gives 1.
   */
  public int calculateStructuralFunction(SystemsFunction st)
  {
    int state = 1;
    for(int i = 0 ; i < blocks.size() ; ++i)
    {
      state *= blocks.get(i).calculateStructuralFunction(st);
    }
    return state;
  }
  
  /**
   * Forwards the given block to every child in order.
   */
  public void setState(Block block)
  {
    for(int i = 0 ; i < blocks.size() ; ++i)
    {
      blocks.get(i).setState(block);
    }
  }
  
  /**
   * Built like getStructuralFunction but joined with ^, giving for example (A)^(B).
   */
  public String getLogicFunction()
  {
    String function = "";
    for(int i = 0 ; i < blocks.size() ; ++i)
    {
      function += "(" + blocks.get(i).getLogicFunction() + ")";
      if((i + 1) < blocks.size())
      {
        function += "^"; 
      }
    }
    return function;
  }
  
  public boolean calculateLogicFunction(SystemsFunction st)
  {
    boolean state = true;
    for(int i = 0 ; i < blocks.size() ; ++i)
    {
      // The child is called before the && is tested, so every child is evaluated even after an
      // earlier child returns false.
      state = blocks.get(i).calculateLogicFunction(st) && state ;
    }
    return state;
  }
  
  /**
   * Clears this level's cached cuts and paths and then each child's, so the next getMinimalPaths
   * or getMinimalCuts call rebuilds the whole subtree.
   */
  public void cleanPathsAndCuts()
  {
    setCuts(null);
    setPaths(null);
    for(int i = 0 ; i < blocks.size() ; ++i)
    {
      blocks.get(i).cleanPathsAndCuts();
    }
  }
  
  /**
   * Searches the children in order and returns true at the first match; an empty series returns
   * false.
   */
  public boolean contains(String name)
  {
    for(int i = 0 ; i < blocks.size() ; ++i)
    {
      if(blocks.get(i).contains(name))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Writes a type tag and an array holding the names of the direct children into the given object.
   */
  protected void loadJSON(JSONObject json) throws JSONException
  {
    json.put("type", "BlockSeries");
    JSONArray arr = new JSONArray();
    for (Object b : blocks)
    {
      // Children are stored by name only, as in BlockParallel.
      arr.put(((Block) b).getName());
    }
    json.put("blocks", arr);
  }

  /**
   * A series has no parameters of its own, as in BlockParallel.
   */
  public BlockParameters getBlockParameters()
  {
    return null;
  }

  /**
   * Parameters cannot be set on a series, so every call throws.
   */
  public void setBlockParameters(BlockParameters blockParameters)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
