/*
 * Mirrors Visitor overload for overload, but each visit returns an Object, so a tree walk can
 * compute a value bottom-up: a node's accept(Visitor2) returns whatever the matching visit
 * returns, without inspecting it. Because the declared type is Object, callers cast the result to
 * the type a given implementation produces, and a wrong cast fails with a ClassCastException.
 * Adding a node type needs a new overload here as well as in Visitor, and every implementation
 * must then supply it.
 */
package org.obnotec.tools.parser.abstract_syntax;

/**
 * Overloads are chosen from the argument's static type, so each node must pass itself from its own
 * accept; there is no catch-all overload for a node supertype.
 */
public interface Visitor2 {
  /**
   * Any return value, null included, comes back through accept unchanged, so callers that use the
   * result must allow for null.
   */
  Object visit(ScriptNode node);

  Object visit(ModelListNode node);

  Object visit(MarkovChainNode node);

  Object visit(RBDModelNode node);

  Object visit(SPNModelNode node);

  Object visit(DRBDNode node);

  Object visit(EFMModelNode node);

  Object visit(CompoundStatementNode node);

  Object visit(MainBlockNode node);

  Object visit(SkipStatementNode node);

  Object visit(StateStatementNode node);

  Object visit(TransitionStatementNode node);

  Object visit(BlockStatementNode node);

  Object visit(BlockModelStatementNode node);

  Object visit(BlockExpStatementNode node);

  Object visit(HierarchyBlockStatementNode node);

  Object visit(SeriesStatementNode node);

  Object visit(ParallelStatementNode node);

  Object visit(TopStatementNode node);

  Object visit(KOutOfNStatementNode node);

  Object visit(PlaceStatementNode node);

  Object visit(SPNRewardStatement rewardStatement);

  Object visit(SPNMeasureStatementNode spnMeasureStatementNode);

  Object visit(SPNTransitionStatementNode placeStatementNode);

  Object visit(SPNTransitionParameter transitionParameter);

  Object visit(SPNTransitionParameterList transitionParameterList);

  Object visit(SPNArcNode node);

  Object visit(SPNArcListNode placeStatementNode);

  Object visit(SPNSubstitutionTransition node);

  Object visit(DBlockStatementNode node);

  Object visit(DependencyStatementNode node);

  Object visit(RedundancyStatementNode node);

  Object visit(SharedResourceStatementNode node);

  Object visit(EFMComponentNode node);

  Object visit(EFMArcNode node);

  Object visit(PrintStatementNode node);

  Object visit(ExpressionStatementNode node);

  Object visit(ForStatementNode node);

  Object visit(AssignStatementNode node);

  Object visit(CreateListStatementNode node);

  Object visit(CreateDictStatementNode node);

  Object visit(ValueNode node);

  Object visit(SymbolListNode node);

  Object visit(NumberListNode node);

  Object visit(ExpressionListNode node);

  Object visit(AssignmentListNode node);

  Object visit(BinaryOpExpression node);

  Object visit(SolveModelNode node);

  Object visit(EvaluateFunctionNode node);

  Object visit(IndexExpressionNode node);

  Object visit(NullExpressionNode node);

  /**
   * This result is returned as is by ValueStringExpressionNode.accept; if it should depend on the
   * wrapped ValueNode, the implementation must visit getValue() itself.
   */
  Object visit(ValueStringExpressionNode node);

  Object visit(StringLiteralExpressionNode node);

  Object visit(NumExpStringExpressionNode node);

  Object visit(ConcatExpressionNode node);

  Object visit(DictionaryExpressionNode node);

  Object visit(ListNode node);

  Object visit(MetricNode node);

  Object visit(BinaryBooleanExpressionNode node);

  Object visit(BooleanLiteralNode node);

  Object visit(NotExpressionNode node);

  Object visit(BValueNode node);

  Object visit(ComparisonExpressionNode node);

  Object visit(SPNProbabilityExpressionNode node);

  Object visit(IfExpressionNode node);

  Object visit(MarkingExpressionNode node);

  Object visit(RewardSentenceNode node);

  Object visit(RewardSentenceListNode node);

  Object visit(SimpleIdentifierNode node);

  /**
   * Returned directly by VariableIdentifierNode.accept; a value that depends on the numeric suffix
   * has to be computed by visiting getSuffix() inside the implementation.
   */
  Object visit(VariableIdentifierNode node);

  Object visit(NumericForStatementNode node);

  Object visit(IfThenElseStatementNode node);

  Object visit(DollarExpressionNode node);

  Object visit(FunctionDeclarationNode node);

  Object visit(ScriptAssignStatementNode node);

  Object visit(ScriptElementListNode node);

  Object visit(OPNModelNode node);

  Object visit(OPNPlaceStatementNode node);

  Object visit(OPNTransitionParameterNode node);

  Object visit(OPNTransitionStatementNode node);

  Object visit(OPNTransitionParameterListNode node);

  Object visit(BooleanPropertyExpressionNode node);

  Object visit(FilterExpressionListNode node);

  Object visit(FilterExpressionNode node);

  Object visit(OPNRewardStatement node);

  Object visit(OPNTimeIntervalNode node);
}
