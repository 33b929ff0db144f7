/*
 * Leaf block with constant failure and repair rates: reliability, MTTF, MTTR and availability
 * follow the exponential formulas only while the state is DEFAULT, while WORKING and any other
 * state force perfect or failed values. Rates come from a named label when one is set, otherwise
 * from the stored numbers. The block is its own single minimal path and cut, caches one BDD node,
 * and reports itself to a SystemsFunction when failed.
 */
package org.obnotec.tools.rbd.blocks;

import java.io.Serializable;

import javax.swing.tree.DefaultMutableTreeNode;

import org.obnotec.tools.Util.Coeficient;
import org.obnotec.tools.rbd.blocks.bounds.BinaryDecisionDiagram;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.evaluatorrbd.SystemsFunction;
import org.obnotec.tools.rbd.graphrbd.ConnectionBlock;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.rbd.gui.JDEditBlocks;

/**
 * <p>
 * Title: BlockExponential.java
 * </p>
 * <p>
 * Description: Blocks whose Mean Time to Failure and Mean Time To Repair are exponential distributions
 * </p>
 */
public class BlockExponential extends Block implements Serializable {

  private double failureRate;
  private double repairRate;
  private boolean isReliabilityEdited;
  private boolean isMaintainabilityEdited;
  private RBDLabel rBDLabelFailure;
  private RBDLabel rBDLabelRepair;

  /**
   * Delegates with zero rates, so the edited flags depend only on whether labels are given.
   */
  public BlockExponential(String name, RBDLabel rBDLabelFailure, RBDLabel rBDLabelRepair) {
    this(name, 0, 0, rBDLabelFailure, rBDLabelRepair);
  }

  public BlockExponential(String name,
                          double failureRate,
                          double repairRate,
                          RBDLabel rBDLabelFailure,
                          RBDLabel rBDLabelRepair) {
    super(name);
    this.failureRate = failureRate;
    this.repairRate = repairRate;
    // A block counts as edited when it has a non-zero rate or a label; (name, 0, 0, null, null)
    // leaves both flags false.
    if (this.failureRate != (double) 0 || rBDLabelFailure != null)
      isReliabilityEdited = true;
    if (this.repairRate != (double) 0 || rBDLabelRepair != null)
      isMaintainabilityEdited = true;
    this.rBDLabelFailure = rBDLabelFailure;
    this.rBDLabelRepair = rBDLabelRepair;
    setStateDefault();
  }

  /**
   * Copies only from another BlockExponential and does nothing otherwise; the label objects are
   * shared by reference, and the state is copied too.
   */
  public void copy(Block block) {
    if (block instanceof BlockExponential) {
      name = block.name;
      failureRate = ((BlockExponential) block).failureRate;
      repairRate = ((BlockExponential) block).repairRate;
      rBDLabelFailure = ((BlockExponential) block).rBDLabelFailure;
      rBDLabelRepair = ((BlockExponential) block).rBDLabelRepair;
      isReliabilityEdited = ( (BlockExponential) block).isReliabilityEdited;
      isMaintainabilityEdited = ( (BlockExponential) block).isMaintainabilityEdited;
      setEqualStateOfThis(block);
    }
  }

  public boolean getIsReliabilityEdited() {
    return this.isReliabilityEdited;
  }

  public void setIsReliabilityEdited(boolean isReliabilityEdited) {
    this.isReliabilityEdited = isReliabilityEdited;
  }

  public boolean getIsMaintainabilityEdited() {
    return this.isMaintainabilityEdited;
  }

  public void setIsMaintainabilityEdited(boolean isMaintainabilityEdited) {
    this.isMaintainabilityEdited = isMaintainabilityEdited;
  }

  /**
   * A label overrides the stored rate: the current label of that name is fetched and its value
   * inverted, so a value of 200 gives 0.005; an unknown name throws IllegalArgumentException.
   */
  public double getFailureRate() {
    if (rBDLabelFailure == null)
      return failureRate;
    else {
      RBDLabel labelTemp = JDEditBlocks.getLabel(rBDLabelFailure.getName());
      if (labelTemp != null)
        return (double) 1 / labelTemp.getValue();
      else
        throw new IllegalArgumentException();
    }
  }

  public void setFailureRate(double failureRate) {
    this.failureRate = failureRate;
  }

  /**
   * Same lookup as getFailureRate, for the repair label.
   */
  public double getRepairRate() {
    if (rBDLabelRepair == null)
      return repairRate;
    else {
      RBDLabel labelTemp = JDEditBlocks.getLabel(rBDLabelRepair.getName());
      if (labelTemp != null)
        return (double) 1 / labelTemp.getValue();
      else
        throw new IllegalArgumentException();
    }
  }

  public void setRepairRate(double repairRate) {
    this.repairRate = repairRate;
  }

  /**
   * DEFAULT gives exp(-rate·t), e.g. rate 0.001 and t 1000 give about 0.368, and non-positive
   * times give 1; WORKING forces 1 and any other state, such as BROKEN, 0.
   */
  public double calculateReliability(double time) {
    if (getState().equals("DEFAULT")) {
      if (time > (double) 0)
        return Math.exp(-(this.getFailureRate() * time));
      else
        return 1.0;
    }
    if (getState().equals("WORKING"))
      return 1.0;
    return 0.0;
  }

  /**
   * DEFAULT gives 1/rate, which is infinite when the rate is 0; a WORKING block never fails, so
   * MAX_VALUE; other states give 0.
   */
  public double calculateMeanTimeToFailure() {
    if (getState().equals("DEFAULT"))
      return (double) 1 / this.getFailureRate();
    if (getState().equals("WORKING"))
      return Double.MAX_VALUE;
    return 0.0;
  }

  /**
   * Mirror of the MTTF rules: WORKING needs no repair (0) and a block neither DEFAULT nor WORKING
   * is never repaired (MAX_VALUE).
   */
  public double calculateMeanTimeToRepair() {
    if (getState().equals("DEFAULT"))
      return (double) 1 / this.getRepairRate();
    if (getState().equals("WORKING"))
      return 0.0;
    return Double.MAX_VALUE;
  }

  /**
   * One term with num 1 and exp equal to the failure rate.
   */
  public Coeficient[] getCoeficientsMeanTimeToFailure() {
    Coeficient[] coeficient = new Coeficient[1];
    coeficient[0] = new Coeficient(1, this.getFailureRate());
    return coeficient;
  }

  /**
   * Calculates availability, i.e., the probability of a system working at a
   * given time 't'.
   * @param time Time at which the availability is calculated
   * @return Availability for a given time
   */
  public double calculateAvailability(double time) {
    // With failure rate λ and repair rate μ this is μ/(μ+λ) + λ/(μ+λ)·exp(-(λ+μ)t), which is 1 at
    // t = 0 and falls towards the steady value; λ 0.01 and μ 0.09 give 0.9 in the limit.
    if (getState().equals("DEFAULT"))
      return this.getRepairRate() / (this.getRepairRate() + this.getFailureRate()) +
          (this.getFailureRate() / (this.getRepairRate() + this.getFailureRate())) *
          Math.exp(-(this.getFailureRate() + this.getRepairRate()) * time);
    if (getState().equals("WORKING"))
      return 1.0;
    return 0.0;
  }

  /**
   * Calculates steady-state availability, i.e., the availability with time
   * tending to infinite.
   * @return Steady-state Availability
   */
  public double calculateAvailability() {
    // The time-independent term of the formula above; λ 0.01 and μ 0.09 give 0.9.
    if (getState().equals("DEFAULT"))
      return this.getRepairRate() / (this.getRepairRate() + this.getFailureRate());
    if (getState().equals("WORKING"))
      return 1.0;
    return 0.0;
  }

  public void updateJTree(DefaultMutableTreeNode nodeTree) {
    DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(this);
    nodeTree.add(newNode);
  }

  /**
   * Occupies one grid cell in each direction.
   */
  public int getLengthX() {
    return 1;
  }

  public int getLengthY() {
    return 1;
  }

  public RBDLabel getrBDLabelFailure() {
    return rBDLabelFailure;
  }

  public void setrBDLabelFailure(RBDLabel rBDLabelFailure) {
    this.rBDLabelFailure = rBDLabelFailure;
  }

  public RBDLabel getrBDLabelRepair() {
    return rBDLabelRepair;
  }

  public void setrBDLabelRepair(RBDLabel rBDLabelRepair) {
    this.rBDLabelRepair = rBDLabelRepair;
  }

  public int getLengthXPixels() {
    return GraphViewRBD.BLOCK_SIZE_X;
  }

  public int getLengthYPixels() {
    return GraphViewRBD.BLOCK_SIZE_Y;
  }

  public ConnectionBlock drawBlock(int x, int y) {
    return GraphViewRBD.drawBlock(this, x, y);
  }

  public boolean isBlockHasReliabilityEdited() {
    return this.isReliabilityEdited;
  }

  public boolean isBlockHasMaintainabilityEdited() {
    return this.isMaintainabilityEdited;
  }

  public MinimalPath[] getMinimalPaths() {
    MinimalPath[] minPaths = new MinimalPath[1];
    MinimalPath thisPath = new MinimalPath();
    thisPath.add(this);
    minPaths[0] = thisPath;
    return minPaths;
  }

  public int getNumberOfPaths() {
    return 1;
  }

  public MinimalCut[] getMinimalCuts() {
    MinimalCut[] minCuts = new MinimalCut[1];
    MinimalCut thisCut = new MinimalCut();
    thisCut.add(this);
    minCuts[0] = thisCut;
    return minCuts;
  }

  public int getNumberOfCuts() {
    return 1;
  }

  /**
   * Creates the node on first call and then returns the cached one, so every caller shares a
   * single node per block.
   */
  public BinaryDecisionDiagram generateBDD() {
    if (getNodeBDD() == null) {
      BinaryDecisionDiagram node = new BinaryDecisionDiagram(this);
      setNodeBDD(node);
    }
    return getNodeBDD();
  }

  /**
   * Unlinks the node's children but keeps the node itself, so a later generateBDD returns the same
   * object.
   */
  public void clearBdd() {
    if (getNodeBDD() != null) {
      getNodeBDD().setHighNode(null);
      getNodeBDD().setLowNode(null);
    }
  }

  public String getStructuralFunction() {
    return getName();
  }

  /**
   * A failed block is recorded as an outage in st and scores 0; otherwise 1.
   */
  public int calculateStructuralFunction(SystemsFunction st) {
    if (this.isFailed()) {
      st.addOutageComponent(this);
      return 0;
    }
    return 1;
  }

  /**
   * Blocks are matched by name, so same-named copies end up with the same state.
   */
  public void setStateOfEqualBlocks(Block block) {
    if (this.getName().equals(block.getName()))
      setEqualStateOfThis(block);
  }

  /**
   * An unrecognised state leaves this block unchanged.
   */
  private void setEqualStateOfThis(Block block) {
    if (block.getState().equals("DEFAULT"))
      setStateDefault();
    else if (block.getState().equals("BROKEN"))
      setStateBroken();
    else if (block.getState().equals("WORKING"))
      setStateWorking();
  }

  public String getLogicFunction() {
    return getName();
  }

  /**
   * Boolean twin of calculateStructuralFunction with the same outage recording.
   */
  public boolean calculateLogicFunction(SystemsFunction st) {
    if (this.isFailed()) {
      st.addOutageComponent(this);
      return false;
    }
    return true;
  }
}
