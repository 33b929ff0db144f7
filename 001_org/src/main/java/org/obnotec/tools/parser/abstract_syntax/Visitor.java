/*
 * Declares one visit overload per concrete syntax-tree node kind, from scripts and model lists
 * through Markov chains, RBD, SPN and components-diagram models to statements, expressions,
 * strings, dictionaries, lists and metrics. Each node's accept(Visitor) calls visit(this), and
 * Java picks the overload from the static type of this at that call, so every listed node reaches
 * its own method without casts. The methods return nothing, so an implementation must keep any
 * result in its own fields. A new node kind needs an overload here and in Visitor2, and every
 * implementing class must then add it to compile.
 */
package org.obnotec.tools.parser.abstract_syntax;

public interface Visitor {
  void visit(ScriptNode node);
  void visit(ModelListNode node);
  
  void visit(MarkovChainNode node);
  void visit(RBDModelNode node);
  void visit(SPNModelNode node);
  
  void visit(ComponentsDiagramNode node);
 
  void visit(CompoundStatementNode node);
  void visit(MainBlockNode node);

  void visit(SkipStatementNode node);

  void visit(StateStatementNode node);
  void visit(TransitionStatementNode node);

  void visit(BlockStatementNode node);
  
  void visit(BlockModelStatementNode node);
  void visit(BlockExpStatementNode node);
  
  void visit(HierarchyBlockStatementNode node);

  void visit(SeriesStatementNode node);
  void visit(ParallelStatementNode node);
  void visit(TopStatementNode node);
  void visit(KOutOfNStatementNode node);
  
  void visit(PlaceStatementNode node);
  void visit(SPNRewardStatement node);
  void visit(SPNTransitionStatementNode node);
  void visit(SPNTransitionParameter node);
  void visit(SPNTransitionParameterList node);
  void visit(SPNArcNode node);
  void visit(SPNArcListNode node);
  void visit(SPNSubstitutionTransition node);
  
  void visit(ComponentStatementNode node);
  void visit(DependencyStatementNode node);
  void visit(RedundancyStatementNode node);
  
  void visit(PrintStatementNode node);
  void visit(ExpressionStatementNode node);
  void visit(ForStatementNode node);
  void visit(AssignStatementNode node);
  void visit(CreateListStatementNode node);
  void visit(CreateDictStatementNode node);
  
  /**
   * ValueNode covers both plain numbers and named parameters; an implementation tells them apart
   * with ValueNode.isParametrized.
   */
  void visit(ValueNode node);
  void visit(SymbolListNode node);
  void visit(NumberListNode node);
  void visit(ExpressionListNode node);
  void visit(AssignmentListNode node);
  void visit(BinaryOpExpression node);

  void visit(SolveModelNode node);
  void visit(EvaluateFunctionNode node);
  void visit(IndexExpressionNode node);
  void visit(NullExpressionNode node);

  void visit(ValueStringExpressionNode node);
  void visit(StringLiteralExpressionNode node);
  void visit(NumExpStringExpressionNode node);
  void visit(ConcatExpressionNode node);

  void visit(DictionaryExpressionNode node);
  void visit(ListNode node);
  void visit(MetricNode node);
}
