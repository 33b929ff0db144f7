package org.obnotec.tools.parser.abstract_syntax;

// the root of the AST node inheritance tree, the elements of the tree make up a mdm program
public abstract class Node
{
  /**
   * Package-private, so classes in this package can read it directly; it holds the 1-based value.
   */
  int lineNumber;
  
  public Node(int lineNumber){
    // Example: a scanner line of 0 is stored and returned as 1.
    this.lineNumber = lineNumber + 1; // Correct from starting at 0 to starting with 1
  }
  
  public int getLineNumber(){
    return lineNumber;
  }

  /**
   * Visitor walks return nothing; Visitor2 walks return a result per node.
   */
  public abstract void accept(Visitor v);
  public abstract Object accept(Visitor2 v);
}
