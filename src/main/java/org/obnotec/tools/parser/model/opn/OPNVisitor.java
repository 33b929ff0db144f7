/*
 * Gathers the names of the places and transitions declared in one OPN model's statement tree into
 * a list of strings. getObjectList creates a fresh list and starts the walk at the stored root,
 * whose visit passes on to its statements. Compound statements recurse into both halves, place and
 * transition statements append their name's toString(), and skip, transition-parameter and reward
 * statements add nothing. Every other visit method throws UnsupportedOperationException, which
 * ends the walk so getObjectList returns no result. The list field is the only state shared
 * between getObjectList and the visit methods, so one instance should not run two walks at once.
 */
package org.obnotec.tools.parser.model.opn;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.parser.abstract_syntax.AssignStatementNode;
import org.obnotec.tools.parser.abstract_syntax.AssignmentListNode;
import org.obnotec.tools.parser.abstract_syntax.BValueNode;
import org.obnotec.tools.parser.abstract_syntax.BinaryBooleanExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.BinaryOpExpression;
import org.obnotec.tools.parser.abstract_syntax.BlockExpStatementNode;
import org.obnotec.tools.parser.abstract_syntax.BlockModelStatementNode;
import org.obnotec.tools.parser.abstract_syntax.BlockStatementNode;
import org.obnotec.tools.parser.abstract_syntax.BooleanLiteralNode;
import org.obnotec.tools.parser.abstract_syntax.BooleanPropertyExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.ComparisonExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.CompoundStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ConcatExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.CreateDictStatementNode;
import org.obnotec.tools.parser.abstract_syntax.CreateListStatementNode;
import org.obnotec.tools.parser.abstract_syntax.DBlockStatementNode;
import org.obnotec.tools.parser.abstract_syntax.DRBDNode;
import org.obnotec.tools.parser.abstract_syntax.DependencyStatementNode;
import org.obnotec.tools.parser.abstract_syntax.DictionaryExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.DollarExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.EFMArcNode;
import org.obnotec.tools.parser.abstract_syntax.EFMComponentNode;
import org.obnotec.tools.parser.abstract_syntax.EFMModelNode;
import org.obnotec.tools.parser.abstract_syntax.EvaluateFunctionNode;
import org.obnotec.tools.parser.abstract_syntax.ExpressionListNode;
import org.obnotec.tools.parser.abstract_syntax.ExpressionStatementNode;
import org.obnotec.tools.parser.abstract_syntax.FilterExpressionListNode;
import org.obnotec.tools.parser.abstract_syntax.FilterExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.ForStatementNode;
import org.obnotec.tools.parser.abstract_syntax.FunctionDeclarationNode;
import org.obnotec.tools.parser.abstract_syntax.HierarchyBlockStatementNode;
import org.obnotec.tools.parser.abstract_syntax.IfExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.IfThenElseStatementNode;
import org.obnotec.tools.parser.abstract_syntax.IndexExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.KOutOfNStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ListNode;
import org.obnotec.tools.parser.abstract_syntax.MainBlockNode;
import org.obnotec.tools.parser.abstract_syntax.MarkingExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.MarkovChainNode;
import org.obnotec.tools.parser.abstract_syntax.MetricNode;
import org.obnotec.tools.parser.abstract_syntax.ModelListNode;
import org.obnotec.tools.parser.abstract_syntax.NotExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.NullExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.NumExpStringExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.NumberListNode;
import org.obnotec.tools.parser.abstract_syntax.NumericForStatementNode;
import org.obnotec.tools.parser.abstract_syntax.OPNModelNode;
import org.obnotec.tools.parser.abstract_syntax.OPNPlaceStatementNode;
import org.obnotec.tools.parser.abstract_syntax.OPNRewardStatement;
import org.obnotec.tools.parser.abstract_syntax.OPNTimeIntervalNode;
import org.obnotec.tools.parser.abstract_syntax.OPNTransitionParameterListNode;
import org.obnotec.tools.parser.abstract_syntax.OPNTransitionParameterNode;
import org.obnotec.tools.parser.abstract_syntax.OPNTransitionStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ParallelStatementNode;
import org.obnotec.tools.parser.abstract_syntax.PlaceStatementNode;
import org.obnotec.tools.parser.abstract_syntax.PrintStatementNode;
import org.obnotec.tools.parser.abstract_syntax.RBDModelNode;
import org.obnotec.tools.parser.abstract_syntax.RedundancyStatementNode;
import org.obnotec.tools.parser.abstract_syntax.RewardSentenceListNode;
import org.obnotec.tools.parser.abstract_syntax.RewardSentenceNode;
import org.obnotec.tools.parser.abstract_syntax.SPNArcListNode;
import org.obnotec.tools.parser.abstract_syntax.SPNArcNode;
import org.obnotec.tools.parser.abstract_syntax.SPNMeasureStatementNode;
import org.obnotec.tools.parser.abstract_syntax.SPNModelNode;
import org.obnotec.tools.parser.abstract_syntax.SPNProbabilityExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.SPNRewardStatement;
import org.obnotec.tools.parser.abstract_syntax.SPNSubstitutionTransition;
import org.obnotec.tools.parser.abstract_syntax.SPNTransitionParameter;
import org.obnotec.tools.parser.abstract_syntax.SPNTransitionParameterList;
import org.obnotec.tools.parser.abstract_syntax.SPNTransitionStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ScriptAssignStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ScriptElementListNode;
import org.obnotec.tools.parser.abstract_syntax.ScriptNode;
import org.obnotec.tools.parser.abstract_syntax.SeriesStatementNode;
import org.obnotec.tools.parser.abstract_syntax.SharedResourceStatementNode;
import org.obnotec.tools.parser.abstract_syntax.SimpleIdentifierNode;
import org.obnotec.tools.parser.abstract_syntax.SkipStatementNode;
import org.obnotec.tools.parser.abstract_syntax.SolveModelNode;
import org.obnotec.tools.parser.abstract_syntax.StateStatementNode;
import org.obnotec.tools.parser.abstract_syntax.StringLiteralExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.SymbolListNode;
import org.obnotec.tools.parser.abstract_syntax.TopStatementNode;
import org.obnotec.tools.parser.abstract_syntax.TransitionStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ValueNode;
import org.obnotec.tools.parser.abstract_syntax.ValueStringExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.VariableIdentifierNode;
import org.obnotec.tools.parser.abstract_syntax.Visitor;

/**
 * Has an overload for every node kind of the Visitor interface, but only the OPN statement kinds
 * near the end do any work.
 */
public class OPNVisitor implements Visitor {

    /**
     * Root of the walk, fixed at construction and walked again on every getObjectList call. Each
     * visit method's parameter is also named node and shadows this field, so inside those methods
     * node always means the visited argument.
     */
    private OPNModelNode node;
    /**
     * Null until getObjectList first runs; each call replaces it with a new ArrayList, so a list
     * already returned to a caller is not touched by later walks. The appending visit methods
     * write here, so calling them directly before any getObjectList call throws
     * NullPointerException.
     */
    private List<String> list;

    /**
     * Only stores the root; no traversal happens here, and a null root shows up as a
     * NullPointerException at the first getObjectList call.
     */
    public OPNVisitor(OPNModelNode node) {
        this.node = node;
    }

    /**
     * Returns names in the order the walk appends them, duplicates kept. Example: statements
     * Compound(Place p, Compound(Transition t, Skip)) visit p, then t, then the skip, giving the
     * string forms of p and t in that order; a tree of only skip statements gives an empty list.
     */
    public List<String> getObjectList() {
        list = new ArrayList<String>();
        // If any visit throws, the exception leaves this method and the partly filled list is not
        // returned, though it stays in the field until the next call.
        node.accept(this);
        return list;
    }

    /**
     * This and every other overload that throws UnsupportedOperationException marks a node kind
     * this walk does not accept; meeting one anywhere under the OPN statements aborts
     * getObjectList with that exception.
     */
    public void visit(ScriptNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(ModelListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(MarkovChainNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(RBDModelNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SPNModelNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(DRBDNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(EFMModelNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    /**
     * Appends everything from stm1 before anything from stm2, which fixes the order of names in
     * the result; swapping the two calls would reverse it. Each nested compound adds one level of
     * recursion.
     */
    public void visit(CompoundStatementNode node) {
        node.getStm1().accept(this);
        node.getStm2().accept(this);
    }

    public void visit(MainBlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Skip statements add no name and, unlike most node kinds here, do not abort the walk.
     */
    public void visit(SkipStatementNode node) {
    }

    public void visit(StateStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Only OPNTransitionStatementNode adds a transition name; this general transition kind and the
     * SPN transition kinds below throw instead of contributing.
     */
    public void visit(TransitionStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(BlockStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(BlockModelStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(BlockExpStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(HierarchyBlockStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SeriesStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(ParallelStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(TopStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(KOutOfNStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Only OPNPlaceStatementNode is collected; a PlaceStatementNode reaching the walk throws
     * rather than adding its name.
     */
    public void visit(PlaceStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SPNRewardStatement node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SPNMeasureStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SPNTransitionStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SPNTransitionParameter node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SPNTransitionParameterList node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SPNArcNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SPNArcListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SPNSubstitutionTransition node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(DBlockStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(DependencyStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(RedundancyStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SharedResourceStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(EFMComponentNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(EFMArcNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(PrintStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Expression, loop, assignment and print statements throw too, so the OPN statement tree can
     * be listed only when it holds none of them.
     */
    public void visit(ExpressionStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(ForStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(AssignStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(CreateListStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(CreateDictStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Expression nodes throw as well, but the walk does not reach them from the handled
     * statements, since the place and transition visits read only names and never call accept on
     * the statement's contents.
     */
    public void visit(ValueNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SymbolListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(NumberListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(ExpressionListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(AssignmentListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(BinaryOpExpression node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SolveModelNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(EvaluateFunctionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(IndexExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(NullExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(ValueStringExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(StringLiteralExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(NumExpStringExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(ConcatExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(DictionaryExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(ListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(MetricNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(BinaryBooleanExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(BooleanLiteralNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(NotExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(BValueNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(ComparisonExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(SPNProbabilityExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(IfExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(MarkingExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(RewardSentenceNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(RewardSentenceListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Identifier nodes are not on the walk's path: names become text through toString() on the
     * place and transition statements rather than through accept.
     */
    public void visit(SimpleIdentifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(VariableIdentifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(NumericForStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(IfThenElseStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(DollarExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(FunctionDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(ScriptAssignStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(ScriptElementListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Entry point reached from getObjectList; only getStatements() is walked, and no other part of
     * the model node is read.
     */
    public void visit(OPNModelNode node) {
        node.getStatements().accept(this);
    }

    public void visit(OPNPlaceStatementNode node) {
        // Adds the place name's toString() with no duplicate check; a null name throws
        // NullPointerException here.
        list.add(node.getPlaceName().toString());
    }

    /**
     * Accepted without effect; the transition visit below does not descend into its parameters, so
     * this runs only if a parameter node is dispatched on its own.
     */
    public void visit(OPNTransitionParameterNode node) {
    }

    public void visit(OPNTransitionStatementNode node) {
        // Adds only the transition's name; its parameters are not visited, so the parameter-list
        // overload, which throws, is never reached through this path.
        list.add(node.getName().toString());
    }

    public void visit(OPNTransitionParameterListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(BooleanPropertyExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(FilterExpressionListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void visit(FilterExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Reward statements contribute no name but are tolerated, so an OPN model can declare rewards
     * alongside places and transitions without aborting the listing.
     */
    public void visit(OPNRewardStatement node) {
    }

    public void visit(OPNTimeIntervalNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
