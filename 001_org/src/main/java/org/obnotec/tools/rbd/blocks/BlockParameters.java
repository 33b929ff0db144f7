/*
 * Holds the numeric settings of a block (failure and repair rates, retail price, a block count)
 * together with labels for the failure and repair rates and an edited flag. It is a plain bean
 * with one getter and one setter per field, and none of the setters checks or limits its value.
 */
package org.obnotec.tools.rbd.blocks;

import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

public class BlockParameters
{
  /**Taxas dos blocos*/
  private double failureRate;
  private double repairRate;
  /**Preço dos blocos*/
  private double retailPrice;
  
  /**
   * Both labels stay null until set; string concatenation in toString then prints them as null.
   */
  private RBDLabel failureLabel;
  private RBDLabel repairLabel;
  
  private int numberBlocks;
  
  /**
   * Starts as false and changes only through setEdited.
   */
  private boolean edited;
  
  public boolean isEdited()
  {
    return this.edited;
  }
  
  public RBDLabel getFailureLabel()
  {
    return failureLabel;
  }

  public void setFailureLabel(RBDLabel failureLabel)
  {
    this.failureLabel = failureLabel;
  }

  public RBDLabel getRepairLabel()
  {
    return repairLabel;
  }

  public void setRepairLabel(RBDLabel repairLabel)
  {
    this.repairLabel = repairLabel;
  }

  public void setEdited(boolean isEdited)
  {
    this.edited = isEdited;
  }
  
  public double getFailureRate()
  {
    return failureRate;
  }
  
  public void setFailureRate(double failureRate)
  {
    this.failureRate = failureRate;
  }
  
  public int getNumberBlocks()
  {
    return numberBlocks;
  }
  
  public void setNumberBlocks(int numberBlocks)
  {
    this.numberBlocks = numberBlocks;
  }
  
  public double getRepairRate()
  {
    return repairRate;
  }
  
  public void setRepairRate(double repairRate)
  {
    this.repairRate = repairRate;
  }
  
  public double getRetailPrice()
  {
    return retailPrice;
  }
  
  public void setRetailPrice(double retailPrice)
  {
    this.retailPrice = retailPrice;
  }

  /**
   * Lists every field as name: value, one per line, with no newline after the last field.
   */
  public String toString()
  {
    return "failureRate: " + failureRate + "\n" +
    "repairRate: " + repairRate + "\n" +
    "retailPrice: " + retailPrice + "\n" +
    "failureLabel: " + failureLabel + "\n" +
    "repairLabel: " + repairLabel + "\n" +
    "numberBlocks: " + numberBlocks + "\n" +
    "edited: " + edited + ""; 
  }
}
