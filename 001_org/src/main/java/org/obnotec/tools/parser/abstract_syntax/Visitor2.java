/*
 * Mirrors Visitor overload for overload, but each visit returns an Object, so an implementation
 * can build a result bottom-up instead of storing it in fields. Nodes call it through
 * accept(Visitor2), which returns whatever visit returns, so a parent can collect its children's
 * results by calling accept on them. Because the type is Object, callers must cast the result to
 * what the implementation produces, and a mismatch shows up only as a ClassCastException at run
 * time.
 */
package org.obnotec.tools.parser.abstract_syntax;

public interface Visitor2 {
	  Object visit(ScriptNode node);
	  Object visit(ModelListNode node);
	  
	  Object visit(MarkovChainNode node);
	  Object visit(RBDModelNode node);
	  Object visit(SPNModelNode node);
	  
	  Object visit(ComponentsDiagramNode node);
	 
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
	  Object visit(SPNRewardStatement node);
	  Object visit(SPNTransitionStatementNode node);
	  Object visit(SPNTransitionParameter node);
	  Object visit(SPNTransitionParameterList node);
	  Object visit(SPNArcNode node);
	  Object visit(SPNArcListNode node);
	  Object visit(SPNSubstitutionTransition node);
	  
	  Object visit(ComponentStatementNode node);
	  Object visit(DependencyStatementNode node);
	  Object visit(RedundancyStatementNode node);
	  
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
	  
	  /**
	   * These two sit apart from the other expression overloads; the order of declaration has no
	   * effect on which overload is chosen.
	   */
	  Object visit(IndexExpressionNode node);
	  Object visit(NullExpressionNode node);

	  Object visit(ValueStringExpressionNode node);
	  Object visit(StringLiteralExpressionNode node);
	  Object visit(NumExpStringExpressionNode node);
	  Object visit(ConcatExpressionNode node);
	  
	  Object visit(DictionaryExpressionNode node);
	  Object visit(ListNode node);
	  Object visit(MetricNode node);

}
