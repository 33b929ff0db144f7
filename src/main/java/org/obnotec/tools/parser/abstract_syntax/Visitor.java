/*
 * Declares one void visit overload per concrete syntax-tree node type, forming the visitor half of
 * double dispatch: each node's accept(Visitor) calls visitor.visit(this), and because this has the
 * node's own static type, Java picks the matching overload at compile time. An implementation gets
 * each node and does its work through side effects, since nothing is returned; Visitor2 is the
 * variant that returns a value. Adding a node type means adding an overload here, and every
 * implementing class must then provide it.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * No overload takes a supertype such as StringExpressionNode or IdentifierNode, so calling visit
 * with a reference of only such a type fails to compile; callers go through the node's accept
 * instead.
 */
public interface Visitor {
  void visit(ScriptNode node);

  void visit(ModelListNode node);

  void visit(MarkovChainNode node);

  void visit(RBDModelNode node);

  void visit(SPNModelNode node);

  void visit(DRBDNode node);

  void visit(EFMModelNode node);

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

  void visit(SPNRewardStatement rewardStatement);

  void visit(SPNMeasureStatementNode spnMeasureStatementNode);

  void visit(SPNTransitionStatementNode placeStatementNode);

  void visit(SPNTransitionParameter transitionParameter);

  void visit(SPNTransitionParameterList transitionParameterList);

  void visit(SPNArcNode node);

  void visit(SPNArcListNode placeStatementNode);

  void visit(SPNSubstitutionTransition node);

  void visit(DBlockStatementNode node);

  void visit(DependencyStatementNode node);

  void visit(RedundancyStatementNode node);

  void visit(SharedResourceStatementNode node);

  void visit(EFMComponentNode node);

  void visit(EFMArcNode node);

  void visit(PrintStatementNode node);

  void visit(ExpressionStatementNode node);

  void visit(ForStatementNode node);

  void visit(AssignStatementNode node);

  void visit(CreateListStatementNode node);

  void visit(CreateDictStatementNode node);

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

  /**
   * ValueStringExpressionNode.accept passes only the wrapper and does not descend into its
   * ValueNode, so any visit of the wrapped value must be started by the implementation through
   * getValue().
   */
  void visit(ValueStringExpressionNode node);

  void visit(StringLiteralExpressionNode node);

  void visit(NumExpStringExpressionNode node);

  void visit(ConcatExpressionNode node);

  void visit(DictionaryExpressionNode node);

  void visit(ListNode node);

  void visit(MetricNode node);

  void visit(BinaryBooleanExpressionNode node);

  void visit(BooleanLiteralNode node);

  void visit(NotExpressionNode node);

  void visit(BValueNode node);

  void visit(ComparisonExpressionNode node);

  void visit(SPNProbabilityExpressionNode node);

  void visit(IfExpressionNode node);

  void visit(MarkingExpressionNode node);

  void visit(RewardSentenceNode node);

  void visit(RewardSentenceListNode node);

  void visit(SimpleIdentifierNode node);

  /**
   * VariableIdentifierNode.accept likewise visits only the node itself; walking its suffix
   * expression from getSuffix() is left to the implementation.
   */
  void visit(VariableIdentifierNode node);

  void visit(NumericForStatementNode node);

  void visit(IfThenElseStatementNode node);

  void visit(DollarExpressionNode node);

  void visit(FunctionDeclarationNode node);

  void visit(ScriptAssignStatementNode node);

  void visit(ScriptElementListNode node);

  void visit(OPNModelNode node);

  void visit(OPNPlaceStatementNode node);

  void visit(OPNTransitionParameterNode node);

  void visit(OPNTransitionStatementNode node);

  void visit(OPNTransitionParameterListNode node);

  void visit(BooleanPropertyExpressionNode node);

  void visit(FilterExpressionListNode node);

  void visit(FilterExpressionNode node);

  void visit(OPNRewardStatement node);

  void visit(OPNTimeIntervalNode node);
}
