package org.obnotec.tools.parser.abstract_syntax;

// this is the production for a sequence
// of models that represents a program
public class ModelListNode extends Node
{
  /**
   * head is one model; tail holds the models after it.
   */
  private ModelNode head;
  private ModelListNode tail;

  public ModelListNode(int lineNumber, ModelNode head, ModelListNode tail) {
    super(lineNumber);    
    this.head = head;
    this.tail = tail;
  }
  
  public ModelNode getHead(){
    return head;
  }
  
  public ModelListNode getTail(){
    return tail;
  }
  
  /**
   * False at the last model of the program, where tail is null.
   */
  public boolean hasTail(){
	return tail != null;
  }

	@Override
	public void accept(Visitor v) {
		v.visit(this);
		
	}
	@Override
	public Object accept(Visitor2 v) {
		return v.visit(this);
	}
}
