/*
 * Turns each grammar reduction of an LR parse into a syntax-tree node for scripts made of a list
 * of models followed by a main block of statements. The java_cup lr_parser calls
 * CUP$parser$do_action once per reduction with the production number, the symbol stack and the
 * index of its top. Each case reads the right-hand-side symbols at fixed offsets below that top
 * and casts their values to the node types that earlier reductions left there. It then returns a
 * new Symbol carrying the new node, so child nodes always exist before the node that holds them.
 * Lists and statement sequences are right-recursive chains ending in null or in a skip node. The
 * only shared state is the owning parser, used for its symbol factory, and reducing production 0
 * ends the parse.
 */
package org.obnotec.tools.parser.lexical;

import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

import org.obnotec.tools.parser.abstract_syntax.AssignStatementNode;
import org.obnotec.tools.parser.abstract_syntax.AssignmentListNode;
import org.obnotec.tools.parser.abstract_syntax.BinaryOpExpression;
import org.obnotec.tools.parser.abstract_syntax.BlockExpStatementNode;
import org.obnotec.tools.parser.abstract_syntax.BlockStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ComponentStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ComponentsDiagramNode;
import org.obnotec.tools.parser.abstract_syntax.CompoundStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ConcatExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.CreateDictStatementNode;
import org.obnotec.tools.parser.abstract_syntax.CreateListStatementNode;
import org.obnotec.tools.parser.abstract_syntax.DependencyStatementNode;
import org.obnotec.tools.parser.abstract_syntax.DictionaryExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.EvaluateFunctionNode;
import org.obnotec.tools.parser.abstract_syntax.ExpressionListNode;
import org.obnotec.tools.parser.abstract_syntax.ExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.ExpressionStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ForStatementNode;
import org.obnotec.tools.parser.abstract_syntax.HierarchyBlockStatementNode;
import org.obnotec.tools.parser.abstract_syntax.IndexExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.KOutOfNStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ListNode;
import org.obnotec.tools.parser.abstract_syntax.MainBlockNode;
import org.obnotec.tools.parser.abstract_syntax.MarkovChainNode;
import org.obnotec.tools.parser.abstract_syntax.MetricNode;
import org.obnotec.tools.parser.abstract_syntax.ModelListNode;
import org.obnotec.tools.parser.abstract_syntax.ModelNode;
import org.obnotec.tools.parser.abstract_syntax.NumberListNode;
import org.obnotec.tools.parser.abstract_syntax.NumericExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.Operator;
import org.obnotec.tools.parser.abstract_syntax.ParallelStatementNode;
import org.obnotec.tools.parser.abstract_syntax.PlaceStatementNode;
import org.obnotec.tools.parser.abstract_syntax.PlaceType;
import org.obnotec.tools.parser.abstract_syntax.PrintStatementNode;
import org.obnotec.tools.parser.abstract_syntax.RBDModelNode;
import org.obnotec.tools.parser.abstract_syntax.RedundancyStatementNode;
import org.obnotec.tools.parser.abstract_syntax.SPNArcListNode;
import org.obnotec.tools.parser.abstract_syntax.SPNArcNode;
import org.obnotec.tools.parser.abstract_syntax.SPNModelNode;
import org.obnotec.tools.parser.abstract_syntax.SPNRewardStatement;
import org.obnotec.tools.parser.abstract_syntax.SPNSubstitutionTransition;
import org.obnotec.tools.parser.abstract_syntax.SPNTransitionParameter;
import org.obnotec.tools.parser.abstract_syntax.SPNTransitionParameterList;
import org.obnotec.tools.parser.abstract_syntax.SPNTransitionStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ScriptNode;
import org.obnotec.tools.parser.abstract_syntax.SeriesStatementNode;
import org.obnotec.tools.parser.abstract_syntax.SkipStatementNode;
import org.obnotec.tools.parser.abstract_syntax.SolveModelNode;
import org.obnotec.tools.parser.abstract_syntax.StateStatementNode;
import org.obnotec.tools.parser.abstract_syntax.StatementNode;
import org.obnotec.tools.parser.abstract_syntax.StringLiteralExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.SymbolListNode;
import org.obnotec.tools.parser.abstract_syntax.TopStatementNode;
import org.obnotec.tools.parser.abstract_syntax.TransitionStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ValueNode;

/**
 * Holds the reduction actions for one parser; apart from the parser reference it keeps no state
 * between calls, so every reduction depends only on the stack it is handed.
 */
class CUP$parser$actions {

	/**
	 * The owning parser; its symbol factory creates every Symbol these actions return, so all
	 * reduced symbols come from the same factory as the rest of the parse.
	 */
	private final parser parser;

	/**
	 * Binds the actions to the parser whose symbol factory each case calls; the reference is fixed
	 * for the life of this object.
	 */
	CUP$parser$actions(parser parser) {
		this.parser = parser;
	}

	/**
	 * Performs the action for production actomNum. st.peek() is the same element as
	 * st.elementAt(top), so elementAt(top - k) is the symbol k places below the top, and for a
	 * right-hand side of n symbols the first sits at top - (n - 1). Each case builds its node from
	 * those values and returns a Symbol spanning from the first right-hand-side symbol to the
	 * last. Popping the handle and pushing the result is left to lr_parser. A stacked value of an
	 * unexpected class fails its cast with ClassCastException.
	 */
	public final Symbol CUP$parser$do_action(int actomNum, lr_parser lrparser, Stack st, int top) throws Exception {

		// Example of the offsets: for a five-symbol right-hand side with top = 10, the symbols sit
		// at indexes 6 to 10, so elementAt(top - 4) is index 6 and st.peek() is index 10.
		switch (actomNum) {
		// Production 0 wraps the finished script: the ScriptNode lies one below the top, and the
		// top symbol is used only as the right end of the span.
		case 0: {
			Object value = null;
			final int startValLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int startValRight = ((Symbol) st.elementAt(top - 1)).right;
			// The cast assumes the symbol below the top came from case 1 or 2, the only cases
			// shown that produce a ScriptNode.
			final ScriptNode startVal = (ScriptNode) ((Symbol) st.elementAt(top - 1)).value;
			value = startVal;
			// The start symbol keeps the ScriptNode itself as its value, so whatever receives this
			// symbol gets the root of the whole tree.
			final Symbol result = parser.getSymbolFactory().newSymbol("$START", 0, (Symbol) st.elementAt(top - 1),
					(Symbol) st.peek(), value);
			// reducing the start production ends the parse
			lrparser.done_parsing();
			// done_parsing has already set the flag that stops the parser's loop, so this symbol
			// is the last one the actions produce for this input.
			return result;
		}
		// Script without a leading assignment part: model list one below the top, main block on
		// top, two symbols in all.
		case 1: {
			ScriptNode value = null;
			final int modelListLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int modelListRight = ((Symbol) st.elementAt(top - 1)).right;
			final ModelListNode modelList = (ModelListNode) ((Symbol) st.elementAt(top - 1)).value;
			final int mainBlockLeft = ((Symbol) st.peek()).left;
			final int mainBlockRight = ((Symbol) st.peek()).right;
			final MainBlockNode mainBlock = (MainBlockNode) ((Symbol) st.peek()).value;
			// The node's position is the left of the model list, not of the whole script symbol,
			// though both start at the same stack element here.
			value = new ScriptNode(modelListLeft, modelList, mainBlock);
			return parser.getSymbolFactory().newSymbol("script", 59, (Symbol) st.elementAt(top - 1),
					(Symbol) st.peek(), value);
		}
		// Script with a leading assignment statement at top-2 ahead of the model list and main
		// block; the span starts at that statement.
		case 2: {
			ScriptNode value = null;
			final int assignmentsLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int assignmentsRight = ((Symbol) st.elementAt(top - 2)).right;
			final StatementNode assignments = (StatementNode) ((Symbol) st.elementAt(top - 2)).value;
			final int modelListLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int modelListRight = ((Symbol) st.elementAt(top - 1)).right;
			final ModelListNode modelList = (ModelListNode) ((Symbol) st.elementAt(top - 1)).value;
			final int mainBlockLeft = ((Symbol) st.peek()).left;
			final int mainBlockRight = ((Symbol) st.peek()).right;
			final MainBlockNode mainBlock = (MainBlockNode) ((Symbol) st.peek()).value;
			// Same constructor as case 1 plus the assignments as a fourth argument, while the
			// position still comes from the model list rather than from the earlier assignment
			// symbol.
			value = new ScriptNode(modelListLeft, modelList, mainBlock, assignments);
			return parser.getSymbolFactory().newSymbol("script", 59, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Non-last model: the new list node puts this model in front of the remainder already
		// built. For models A, B, C the reductions build (C, null) first, then (B, (C, null)),
		// then (A, (B, (C, null))), so walking head to tail gives source order.
		case 3: {
			ModelListNode value = null;
			final int modelLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int modelRight = ((Symbol) st.elementAt(top - 1)).right;
			final ModelNode model = (ModelNode) ((Symbol) st.elementAt(top - 1)).value;
			final int modelListLeft = ((Symbol) st.peek()).left;
			final int modelListRight = ((Symbol) st.peek()).right;
			final ModelListNode modelList = (ModelListNode) ((Symbol) st.peek()).value;
			// The position recorded is the model's left, so each list cell points at the model it
			// holds.
			value = new ModelListNode(modelLeft, model, modelList);
			return parser.getSymbolFactory().newSymbol("modelList", 54, (Symbol) st.elementAt(top - 1),
					(Symbol) st.peek(), value);
		}
		// Last model: a null tail ends the chain, so any model list built here holds at least one
		// model.
		case 4: {
			ModelListNode value = null;
			final int modelLeft = ((Symbol) st.peek()).left;
			final int modelRight = ((Symbol) st.peek()).right;
			final ModelNode model = (ModelNode) ((Symbol) st.peek()).value;
			// Code walking the list has to stop on the null rest, since no sentinel node is used
			// for models.
			value = new ModelListNode(modelLeft, model, null);
			return parser.getSymbolFactory().newSymbol("modelList", 54, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		// Cases 5 to 8 pass each model kind through unchanged under the common model nonterminal;
		// the cast only checks that the stacked value is the expected subclass.
		case 5: {
			ModelNode value = null;
			final int markovModelLeft = ((Symbol) st.peek()).left;
			final int markovModelRight = ((Symbol) st.peek()).right;
			final MarkovChainNode markovModel = (MarkovChainNode) ((Symbol) st.peek()).value;
			value = markovModel;
			return parser.getSymbolFactory().newSymbol("model", 53, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		case 6: {
			ModelNode value = null;
			final int rbdModelLeft = ((Symbol) st.peek()).left;
			final int rbdModelRight = ((Symbol) st.peek()).right;
			final RBDModelNode rbdModel = (RBDModelNode) ((Symbol) st.peek()).value;
			value = rbdModel;
			return parser.getSymbolFactory().newSymbol("model", 53, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		case 7: {
			ModelNode value = null;
			final int spnModelLeft = ((Symbol) st.peek()).left;
			final int spnModelRight = ((Symbol) st.peek()).right;
			final SPNModelNode spnModel = (SPNModelNode) ((Symbol) st.peek()).value;
			value = spnModel;
			return parser.getSymbolFactory().newSymbol("model", 53, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		case 8: {
			ModelNode value = null;
			final int componentsModelLeft = ((Symbol) st.peek()).left;
			final int componentsModelRight = ((Symbol) st.peek()).right;
			final ComponentsDiagramNode componentsModel = (ComponentsDiagramNode) ((Symbol) st.peek()).value;
			value = componentsModel;
			return parser.getSymbolFactory().newSymbol("model", 53, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		// Five symbols: leading symbol at top-4, name at top-3, statement sequence at top-1; the
		// symbols at top-2 and top are not read and only bound the span.
		case 9: {
			MarkovChainNode value = null;
			final int startMarkovLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int startMarkovRight = ((Symbol) st.elementAt(top - 4)).right;
			final Object startMarkov = ((Symbol) st.elementAt(top - 4)).value;
			final int IDLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int IDRight = ((Symbol) st.elementAt(top - 3)).right;
			final String ID = (String) ((Symbol) st.elementAt(top - 3)).value;
			final int statementsLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int statementsRight = ((Symbol) st.elementAt(top - 1)).right;
			final StatementNode statements = (StatementNode) ((Symbol) st.elementAt(top - 1)).value;
			// The node's position is the left of the leading symbol, so it points at the start of
			// the whole model.
			value = new MarkovChainNode(startMarkovLeft, ID, statements);

			return parser.getSymbolFactory().newSymbol("markovModel", 55, (Symbol) st.elementAt(top - 4),
					(Symbol) st.peek(), value);
		}
		// Name at top-3 and statements at top-1. Here the node's position is the left of the name
		// symbol, while the span still starts at top-4.
		case 10: {
			RBDModelNode value = null;
			final int startRBDLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int startRBDRight = ((Symbol) st.elementAt(top - 3)).right;
			final String ID = (String) ((Symbol) st.elementAt(top - 3)).value;
			final int statementsLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int statementsRight = ((Symbol) st.elementAt(top - 1)).right;
			final StatementNode statements = (StatementNode) ((Symbol) st.elementAt(top - 1)).value;
			value = new RBDModelNode(startRBDLeft, ID, statements);

			return parser.getSymbolFactory().newSymbol("rbdModel", 56, (Symbol) st.elementAt(top - 4),
					(Symbol) st.peek(), value);
		}
		// Same stack layout as case 10, building an SPN model node from the name at top-3 and the
		// statements at top-1, with the name's left as position.
		case 11: {
			SPNModelNode value = null;
			final int startSPNLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int startSPNRight = ((Symbol) st.elementAt(top - 3)).right;
			final String ID = (String) ((Symbol) st.elementAt(top - 3)).value;
			final int statementsLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int statementsRight = ((Symbol) st.elementAt(top - 1)).right;
			final StatementNode statements = (StatementNode) ((Symbol) st.elementAt(top - 1)).value;
			value = new SPNModelNode(startSPNLeft, ID, statements);
			return parser.getSymbolFactory().newSymbol("spnModel", 57, (Symbol) st.elementAt(top - 4),
					(Symbol) st.peek(), value);
		}
		// A second production with the same layout as case 11 and the same node type, so both
		// grammar forms yield indistinguishable nodes.
		case 12: {
			SPNModelNode value = null;
			final int startSPNLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int startSPNRight = ((Symbol) st.elementAt(top - 3)).right;
			final String ID = (String) ((Symbol) st.elementAt(top - 3)).value;
			final int statementsLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int statementsRight = ((Symbol) st.elementAt(top - 1)).right;
			final StatementNode statements = (StatementNode) ((Symbol) st.elementAt(top - 1)).value;
			value = new SPNModelNode(startSPNLeft, ID, statements);

			return parser.getSymbolFactory().newSymbol("spnModel", 57, (Symbol) st.elementAt(top - 4),
					(Symbol) st.peek(), value);
		}
		// Components model: leading symbol at top-4 gives the position, id at top-3, statement
		// sequence at top-1; top-2 and top are not read.
		case 13: {
			ComponentsDiagramNode value = null;
			final int startComponentsLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int startComponentsRight = ((Symbol) st.elementAt(top - 4)).right;
			final Object startComponents = ((Symbol) st.elementAt(top - 4)).value;
			final int idLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int idRight = ((Symbol) st.elementAt(top - 3)).right;
			final String id = (String) ((Symbol) st.elementAt(top - 3)).value;
			final int statementsLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int statementsRight = ((Symbol) st.elementAt(top - 1)).right;
			final StatementNode statements = (StatementNode) ((Symbol) st.elementAt(top - 1)).value;
			value = new ComponentsDiagramNode(startComponentsLeft, id, statements);

			return parser.getSymbolFactory().newSymbol("componentsModel", 58, (Symbol) st.elementAt(top - 4),
					(Symbol) st.peek(), value);
		}
		// Main block of four symbols: the first, at top-3, supplies only the position, and the
		// statement sequence at top-1 becomes the body.
		case 14: {
			MainBlockNode value = null;
			final int startLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int startRight = ((Symbol) st.elementAt(top - 3)).right;
			final Object start = ((Symbol) st.elementAt(top - 3)).value;
			final int statementsLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int statementsRight = ((Symbol) st.elementAt(top - 1)).right;
			final StatementNode statements = (StatementNode) ((Symbol) st.elementAt(top - 1)).value;
			value = new MainBlockNode(startLeft, statements);

			return parser.getSymbolFactory().newSymbol("mainBlock", 52, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Prepends one statement to the rest of the main block. For statements s1 and s2 the
		// result is Compound(s1, Compound(s2, skip)), because the empty sequence at the end
		// reduces to the skip node of case 16.
		case 15: {
			StatementNode value = null;
			final int statementLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int statementRight = ((Symbol) st.elementAt(top - 1)).right;
			final StatementNode statement = (StatementNode) ((Symbol) st.elementAt(top - 1)).value;

			final int statementsLeft = ((Symbol) st.peek()).left;
			final int statementsRight = ((Symbol) st.peek()).right;
			final StatementNode statements = (StatementNode) ((Symbol) st.peek()).value;
			// Position comes from the first statement, so each compound cell points at the
			// statement it adds.
			value = new CompoundStatementNode(statementLeft, statement, statements);

			return parser.getSymbolFactory().newSymbol("main_statements", 42, (Symbol) st.elementAt(top - 1),
					(Symbol) st.peek(), value);
		}
		// Empty sequence: with no right-hand-side symbols, both span ends borrow the symbol
		// already on top, which belongs to earlier input.
		case 16: {
			StatementNode value = null;
			// The skip node comes from getInstance instead of a constructor call; every empty
			// statement sequence in this file is obtained the same way.
			value = SkipStatementNode.getInstance();
			return parser.getSymbolFactory().newSymbol("main_statements", 42, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		// Cases 17 to 21 lift each statement kind into a main statement without wrapping, so the
		// main block's compound chain holds the concrete nodes directly.
		case 17: {
			StatementNode value = null;
			final int printLeft = ((Symbol) st.peek()).left;
			final int printRight = ((Symbol) st.peek()).right;
			final StatementNode print = (StatementNode) ((Symbol) st.peek()).value;
			value = print;
			return parser.getSymbolFactory().newSymbol("main_statement", 46, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 18: {
			StatementNode value = null;
			final int printLeft = ((Symbol) st.peek()).left;
			final int printRight = ((Symbol) st.peek()).right;
			final StatementNode print = (StatementNode) ((Symbol) st.peek()).value;
			value = print;
			return parser.getSymbolFactory().newSymbol("main_statement", 46, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 19: {
			StatementNode value = null;
			final int assignmentLeft = ((Symbol) st.peek()).left;
			final int assignmentRight = ((Symbol) st.peek()).right;
			final StatementNode assignment = (StatementNode) ((Symbol) st.peek()).value;
			value = assignment;
			return parser.getSymbolFactory().newSymbol("main_statement", 46, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 20: {
			StatementNode value = null;
			final int forLeft = ((Symbol) st.peek()).left;
			final int forRight = ((Symbol) st.peek()).right;
			final StatementNode forStatement = (StatementNode) ((Symbol) st.peek()).value;
			value = forStatement;
			return parser.getSymbolFactory().newSymbol("main_statement", 46, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 21: {
			StatementNode value = null;
			final int expressionLeft = ((Symbol) st.peek()).left;
			final int expressionRight = ((Symbol) st.peek()).right;
			final StatementNode expression = (StatementNode) ((Symbol) st.peek()).value;
			value = expression;
			return parser.getSymbolFactory().newSymbol("main_statement", 46, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		// Five symbols: leading symbol at top-4, expression at top-2; the symbols at top-3, top-1
		// and top are not read.
		case 22: {
			StatementNode value = null;
			final int printLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int printRight = ((Symbol) st.elementAt(top - 4)).right;
			final Object print = ((Symbol) st.elementAt(top - 4)).value;
			final int expressionLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int ExpressionRight = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode expression = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2)).value;
			// The node takes the leading symbol's left, and the two-argument constructor is the
			// plain form; case 23 adds a flag.
			value = new PrintStatementNode(printLeft, expression);

			return parser.getSymbolFactory().newSymbol("print_statement", 43, (Symbol) st.elementAt(top - 4),
					(Symbol) st.peek(), value);
		}
		// Same five-symbol layout as case 22; the extra true argument is the only difference in
		// the node, and the result is filed under a different nonterminal.
		case 23: {
			StatementNode value = null;
			final int printLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int printRight = ((Symbol) st.elementAt(top - 4)).right;
			final Object print = ((Symbol) st.elementAt(top - 4)).value;
			final int expressionLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int ExpressionRight = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode expression = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2)).value;
			value = new PrintStatementNode(printLeft, expression, true);

			return parser.getSymbolFactory().newSymbol("println_statement", 45, (Symbol) st.elementAt(top - 4),
					(Symbol) st.peek(), value);
		}
		// Nine symbols: leading symbol at top-8, loop variable name at top-7, number list at
		// top-4, body at top-1. The list is cast to NumberListNode, which in this file only cases
		// 122 and 123 build from Double values.
		case 24: {
			StatementNode value = null;
			final int forLeft = ((Symbol) st.elementAt(top - 8)).left;
			final int forRight = ((Symbol) st.elementAt(top - 8)).right;
			final Object forWord = ((Symbol) st.elementAt(top - 8)).value;
			final int varLeft = ((Symbol) st.elementAt(top - 7)).left;
			final int varRight = ((Symbol) st.elementAt(top - 7)).right;
			final String var = (String) ((Symbol) st.elementAt(top - 7)).value;
			final int listLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int listRight = ((Symbol) st.elementAt(top - 4)).right;
			final NumberListNode list = (NumberListNode) ((Symbol) st.elementAt(top - 4)).value;
			final int bodyLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int bodyRight = ((Symbol) st.elementAt(top - 1)).right;
			final StatementNode body = (StatementNode) ((Symbol) st.elementAt(top - 1)).value;
			// The loop variable is kept as a plain String, not an expression node, and the body is
			// whatever statement or chain was reduced at top-1.
			value = new ForStatementNode(forLeft, var, list, body);

			return parser.getSymbolFactory().newSymbol("for_statement", 47, (Symbol) st.elementAt(top - 8),
					(Symbol) st.peek(), value);
		}
		// Four symbols with the target name at top-3 and the value at top-1. The value may be
		// numeric, a dictionary or a list (cases 112 to 114); cases 26 and 27 share this layout
		// and differ only in the node class.
		case 25: {
			StatementNode value = null;
			final int varLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int varRight = ((Symbol) st.elementAt(top - 3)).right;
			final String var = (String) ((Symbol) st.elementAt(top - 3)).value;
			final int expressionLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int expressionRight = ((Symbol) st.elementAt(top - 1)).right;
			final ExpressionNode expression = (ExpressionNode) ((Symbol) st.elementAt(top - 1)).value;
			// The node's position is the target name's left, which is also where the span begins.
			value = new AssignStatementNode(varLeft, var, expression);
			return parser.getSymbolFactory().newSymbol("assign_statement", 48, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Same layout as case 25, building a list-creation node from the name at top-3 and the
		// expression at top-1.
		case 26: {
			StatementNode value = null;
			final int listLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int listRight = ((Symbol) st.elementAt(top - 3)).right;
			final String list = (String) ((Symbol) st.elementAt(top - 3)).value;
			final int expressionLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int expressionRight = ((Symbol) st.elementAt(top - 1)).right;
			final ExpressionNode expression = (ExpressionNode) ((Symbol) st.elementAt(top - 1)).value;
			value = new CreateListStatementNode(listLeft, list, expression);
			return parser.getSymbolFactory().newSymbol("assign_statement", 48, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Same layout as case 25, building a dictionary-creation node from the name at top-3 and
		// the expression at top-1.
		case 27: {
			StatementNode value = null;
			final int dictLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int dictRight = ((Symbol) st.elementAt(top - 3)).right;
			final String dict = (String) ((Symbol) st.elementAt(top - 3)).value;
			final int expressionLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int expressionRight = ((Symbol) st.elementAt(top - 1)).right;
			final ExpressionNode expression = (ExpressionNode) ((Symbol) st.elementAt(top - 1)).value;
			value = new CreateDictStatementNode(dictLeft, dict, expression);
			return parser.getSymbolFactory().newSymbol("assign_statement", 48, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Assignment sequence: unlike main statements, a single assignment (case 29) is returned
		// bare instead of ending in a skip node. So x, y, z reduce to Compound(x, Compound(y, z)),
		// and one assignment alone is just its own node.
		case 28: {
			StatementNode value = null;
			final int statementLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int statementRight = ((Symbol) st.elementAt(top - 1)).right;
			final StatementNode statement = (StatementNode) ((Symbol) st.elementAt(top - 1)).value;

			final int statementsLeft = ((Symbol) st.peek()).left;
			final int statementsRight = ((Symbol) st.peek()).right;
			final StatementNode statements = (StatementNode) ((Symbol) st.peek()).value;
			value = new CompoundStatementNode(statementLeft, statement, statements);

			return parser.getSymbolFactory().newSymbol("assign_statement_list", 49, (Symbol) st.elementAt(top - 1),
					(Symbol) st.peek(), value);
		}
		// Last or only assignment: passed through unchanged, which is why no assignment chain
		// built here ends in a skip node.
		case 29: {
			StatementNode value = null;
			final int statementLeft = ((Symbol) st.peek()).left;
			final int statementRight = ((Symbol) st.peek()).right;
			final StatementNode statement = (StatementNode) ((Symbol) st.peek()).value;
			value = statement;
			return parser.getSymbolFactory().newSymbol("assign_statement_list", 49, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		// Expression statement of two symbols: the numeric expression at top-1 is wrapped with its
		// own position, and the symbol on top only closes the span.
		case 30: {
			StatementNode value = null;
			final int expressionLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int expressionRight = ((Symbol) st.elementAt(top - 1)).right;
			final NumericExpressionNode expression = (NumericExpressionNode) ((Symbol) st.elementAt(top - 1)).value;
			value = new ExpressionStatementNode(expressionLeft, expression);
			return parser.getSymbolFactory().newSymbol("expression_statement", 44, (Symbol) st.elementAt(top - 1),
					(Symbol) st.peek(), value);
		}
		// The leading symbol at top-1 adds only to the span; the assignment sequence on top is
		// returned as is, so no separate node marks this statement in the tree.
		case 31: {
			StatementNode value = null;
			final int setLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int setRight = ((Symbol) st.elementAt(top - 1)).right;
			final Object set = ((Symbol) st.elementAt(top - 1)).value;
			final int assignmentsLeft = ((Symbol) st.peek()).left;
			final int assignmentsRight = ((Symbol) st.peek()).right;
			final StatementNode assignments = (StatementNode) ((Symbol) st.peek()).value;
			value = assignments;
			return parser.getSymbolFactory().newSymbol("set_statement", 50, (Symbol) st.elementAt(top - 1),
					(Symbol) st.peek(), value);
		}
		// Markov statements chain like main statements: each is prepended to the rest, and the
		// chain ends with the skip node of case 33.
		case 32: {
			StatementNode value = null;
			final int stateStatementLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int stateStatementRight = ((Symbol) st.elementAt(top - 1)).right;
			final StatementNode stateStatements = (StatementNode) ((Symbol) st.elementAt(top - 1)).value;

			final int markovStatementLeft = ((Symbol) st.peek()).left;
			final int markovStatementRight = ((Symbol) st.peek()).right;
			final StatementNode markovStatement = (StatementNode) ((Symbol) st.peek()).value;
			// Argument order is current statement first, remainder second, matching the other
			// compound chains.
			value = new CompoundStatementNode(stateStatementLeft, stateStatements, markovStatement);

			return parser.getSymbolFactory().newSymbol("markov_statements", 16, (Symbol) st.elementAt(top - 1),
					(Symbol) st.peek(), value);
		}
		// Empty Markov statement list; both span ends borrow the current top symbol, as in case
		// 16.
		case 33: {
			StatementNode value = null;
			value = SkipStatementNode.getInstance();
			return parser.getSymbolFactory().newSymbol("markov_statements", 16, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		// Cases 34 to 37 pass each Markov statement form through unchanged; only the StatementNode
		// cast limits what passes.
		case 34: {
			StatementNode value = null;
			final int start = ((Symbol) st.peek()).left;
			final int end = ((Symbol) st.peek()).right;
			final StatementNode statement = (StatementNode) ((Symbol) st.peek()).value;

			value = statement;
			return parser.getSymbolFactory().newSymbol("markov_statement", 13, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 35: {
			StatementNode value = null;
			final int start = ((Symbol) st.peek()).left;
			final int end = ((Symbol) st.peek()).right;
			final StatementNode statement = (StatementNode) ((Symbol) st.peek()).value;

			value = statement;
			return parser.getSymbolFactory().newSymbol("markov_statement", 13, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 36: {
			StatementNode value = null;

			final int metricLeft = ((Symbol) st.peek()).left;
			final int metricRight = ((Symbol) st.peek()).right;
			final StatementNode metric = (StatementNode) ((Symbol) st.peek()).value;

			value = metric;
			return parser.getSymbolFactory().newSymbol("markov_statement", 13, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 37: {
			StatementNode value = null;

			final int statementLeft = ((Symbol) st.peek()).left;
			final int statementRight = ((Symbol) st.peek()).right;
			final StatementNode statement = (StatementNode) ((Symbol) st.peek()).value;

			value = statement;
			return parser.getSymbolFactory().newSymbol("markov_statement", 13, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		// Three symbols: leading symbol at top-2, state name at top-1, and a last symbol whose
		// value is read but not stored.
		case 38: {
			StatementNode value = null;

			final int stateStatementLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int stateStatementRight = ((Symbol) st.elementAt(top - 2)).right;
			final Object stateStatement = ((Symbol) st.elementAt(top - 2)).value;

			final int stateLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int stateRight = ((Symbol) st.elementAt(top - 1)).right;
			final String state = (String) ((Symbol) st.elementAt(top - 1)).value;

			final int semi = ((Symbol) st.peek()).left;
			final int colon = ((Symbol) st.peek()).right;
			final Object semicolon = ((Symbol) st.peek()).value;

			// The node uses the leading symbol's position and the two-argument form; case 39 adds
			// a flag.
			value = new StateStatementNode(stateStatementLeft, state);

			return parser.getSymbolFactory().newSymbol("state_statement", 15, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Four symbols with the name at top-2; the symbol at top-1 is not read, and the node gets
		// an extra true argument, the only difference from case 38.
		case 39: {
			StatementNode value = null;

			final int stateStatementLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int stateStatementRight = ((Symbol) st.elementAt(top - 3)).right;
			final Object stateStatement = ((Symbol) st.elementAt(top - 3)).value;

			final int stateLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int stateRight = ((Symbol) st.elementAt(top - 2)).right;
			final String state = (String) ((Symbol) st.elementAt(top - 2)).value;

			final int semi = ((Symbol) st.peek()).left;
			final int colon = ((Symbol) st.peek()).right;
			final Object semicolon = ((Symbol) st.peek()).value;

			value = new StateStatementNode(stateStatementLeft, state, true);

			return parser.getSymbolFactory().newSymbol("state_statement", 15, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Ten symbols: leading symbol at top-9, source state at top-8, target state at top-6, rate
		// expression at top-2; the rest are not read. With top = 30 the states come from indexes
		// 22 and 24 and the rate from index 28.
		case 40: {
			StatementNode value = null;

			final int TransitionStatementLeft = ((Symbol) st.elementAt(top - 9)).left;
			final int TransitionStatementRight = ((Symbol) st.elementAt(top - 9)).right;
			final Object TransitionStatement = ((Symbol) st.elementAt(top - 9)).value;

			final int state1Left = ((Symbol) st.elementAt(top - 8)).left;
			final int state1Right = ((Symbol) st.elementAt(top - 8)).right;
			final String state1 = (String) ((Symbol) st.elementAt(top - 8)).value;

			final int state2Left = ((Symbol) st.elementAt(top - 6)).left;
			final int state2Right = ((Symbol) st.elementAt(top - 6)).right;
			final String state2 = (String) ((Symbol) st.elementAt(top - 6)).value;

			final int valueLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int valueRight = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode rateExpression = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2))
					.value;

			// Argument order is position, source, target, rate; swapping the two state names
			// reverses the transition in the node.
			value = new TransitionStatementNode(TransitionStatementLeft, state1, state2, rateExpression);

			return parser.getSymbolFactory().newSymbol("transition_statement", 14, (Symbol) st.elementAt(top - 9),
					(Symbol) st.peek(), value);
		}
		// RBD statements chain with a skip terminator (case 42) in the same way as main
		// statements, each added in front of the rest.
		case 41: {
			StatementNode value = null;

			final int compound_statementLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int compound_statementRight = ((Symbol) st.elementAt(top - 1)).right;
			final StatementNode compound_statement = (StatementNode) ((Symbol) st.elementAt(top - 1)).value;

			final int rbd_statementLeft = ((Symbol) st.peek()).left;
			final int rbd_statementRight = ((Symbol) st.peek()).right;
			final StatementNode rbd_statement = (StatementNode) ((Symbol) st.peek()).value;

			value = new CompoundStatementNode(compound_statementLeft, compound_statement, rbd_statement);

			return parser.getSymbolFactory().newSymbol("rbd_statements", 23, (Symbol) st.elementAt(top - 1),
					(Symbol) st.peek(), value);
		}
		// Empty RBD statement list; span borrowed from the current top symbol as in case 16.
		case 42: {
			StatementNode value = null;

			value = SkipStatementNode.getInstance();
			return parser.getSymbolFactory().newSymbol("rbd_statements", 23, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		// Cases 43 to 49 lift each RBD statement form unchanged; the local names do not restrict
		// which node types pass, only the StatementNode cast does.
		case 43: {
			StatementNode value = null;

			final int estrSrc = ((Symbol) st.peek()).left;
			final int estrDst = ((Symbol) st.peek()).right;
			final StatementNode markov = (StatementNode) ((Symbol) st.peek()).value;

			value = markov;
			return parser.getSymbolFactory().newSymbol("rbd_statement", 17, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 44: {
			StatementNode value = null;

			final int block_sourceLeft = ((Symbol) st.peek()).left;
			final int block_Destination = ((Symbol) st.peek()).right;
			final StatementNode block = (StatementNode) ((Symbol) st.peek()).value;

			value = block;
			return parser.getSymbolFactory().newSymbol("rbd_statement", 17, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 45: {
			StatementNode value = null;

			final int serieSourceLeft = ((Symbol) st.peek()).left;
			final int serieDestinationRight = ((Symbol) st.peek()).right;
			final StatementNode serie = (StatementNode) ((Symbol) st.peek()).value;

			value = serie;
			return parser.getSymbolFactory().newSymbol("rbd_statement", 17, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 46: {
			StatementNode value = null;

			final int parallelBlockSourceLeft = ((Symbol) st.peek()).left;
			final int parallelBlockDestinationRight = ((Symbol) st.peek()).right;
			final StatementNode parallelBlock = (StatementNode) ((Symbol) st.peek()).value;

			value = parallelBlock;
			return parser.getSymbolFactory().newSymbol("rbd_statement", 17, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 47: {
			StatementNode value = null;

			final int metricLeft = ((Symbol) st.peek()).left;
			final int metricRight = ((Symbol) st.peek()).right;
			final StatementNode metric = (StatementNode) ((Symbol) st.peek()).value;

			value = metric;
			return parser.getSymbolFactory().newSymbol("rbd_statement", 17, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 48: {
			StatementNode value = null;

			final int koutofnSourceLeft = ((Symbol) st.peek()).left;
			final int koutofSourceRight = ((Symbol) st.peek()).right;
			final StatementNode koutofnBlock = (StatementNode) ((Symbol) st.peek()).value;

			value = koutofnBlock;
			return parser.getSymbolFactory().newSymbol("rbd_statement", 17, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 49: {
			StatementNode value = null;

			final int blockStatementLeft = ((Symbol) st.peek()).left;
			final int blockStatementRight = ((Symbol) st.peek()).right;
			final StatementNode blockStatement = (StatementNode) ((Symbol) st.peek()).value;

			value = blockStatement;
			return parser.getSymbolFactory().newSymbol("rbd_statement", 17, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		// Twelve symbols: leading symbol at top-11, block name at top-10, and two numeric
		// expressions at top-6 and top-2. With top = 40 these are indexes 29, 30, 34 and 38.
		case 50: {
			StatementNode value = null;

			final int blockLeft = ((Symbol) st.elementAt(top - 11)).left;
			final int BlockRight = ((Symbol) st.elementAt(top - 11)).right;
			final Object block = ((Symbol) st.elementAt(top - 11)).value;

			final int areaLeft = ((Symbol) st.elementAt(top - 10)).left;
			final int areaRight = ((Symbol) st.elementAt(top - 10)).right;
			final String areaID = (String) ((Symbol) st.elementAt(top - 10)).value;

			final int mttfLeft = ((Symbol) st.elementAt(top - 6)).left;
			final int mttfRight = ((Symbol) st.elementAt(top - 6)).right;
			final NumericExpressionNode mttf = (NumericExpressionNode) ((Symbol) st.elementAt(top - 6)).value;

			final int mttrLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int mttrRight = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode mttr = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2)).value;

			// The two expressions go to the constructor in stack order, top-6 then top-2;
			// reordering them here swaps which value the node holds in each slot.
			value = new BlockStatementNode(blockLeft, areaID, mttf, mttr);

			return parser.getSymbolFactory().newSymbol("block_statement", 18, (Symbol) st.elementAt(top - 11),
					(Symbol) st.peek(), value);
		}
		// Eight symbols: leading symbol at top-7, name at top-6, one numeric expression at top-2;
		// builds a different node class than case 50.
		case 51: {
			StatementNode value = null;

			final int blockLeft = ((Symbol) st.elementAt(top - 7)).left;
			final int BlockRight = ((Symbol) st.elementAt(top - 7)).right;
			final Object block = ((Symbol) st.elementAt(top - 7)).value;

			final int areaLeft = ((Symbol) st.elementAt(top - 6)).left;
			final int areaRight = ((Symbol) st.elementAt(top - 6)).right;
			final String areaID = (String) ((Symbol) st.elementAt(top - 6)).value;

			final int typeLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int typeRight = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode exp = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2)).value;

			value = new BlockExpStatementNode(blockLeft, areaID, exp);

			return parser.getSymbolFactory().newSymbol("block_statement", 18, (Symbol) st.elementAt(top - 7),
					(Symbol) st.peek(), value);
		}
		// Four symbols whose value is a dictionary at top-1, building a hierarchy block node
		// positioned at the leading symbol.
		case 52: {
			StatementNode value = null;

			final int blockLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int BlockRight = ((Symbol) st.elementAt(top - 3)).right;
			final Object block = ((Symbol) st.elementAt(top - 3)).value;

			final int areaLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int areaRight = ((Symbol) st.elementAt(top - 2)).right;
			final String areaID = (String) ((Symbol) st.elementAt(top - 2)).value;

			final int typeLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int typeRight = ((Symbol) st.elementAt(top - 1)).right;
			final DictionaryExpressionNode dict = (DictionaryExpressionNode) ((Symbol) st.elementAt(top - 1)).value;

			value = new HierarchyBlockStatementNode(blockLeft, areaID, dict);

			return parser.getSymbolFactory().newSymbol("block_statement", 18, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Six symbols: leading symbol at top-5, name at top-4, identifier list at top-2. Case 54
		// builds the same node class from a dictionary instead.
		case 53: {
			StatementNode value = null;

			final int startSeriesBlockLeft = ((Symbol) st.elementAt(top - 5)).left;
			final int startSeriesBlockRight = ((Symbol) st.elementAt(top - 5)).right;
			final Object startSeriesBlock = ((Symbol) st.elementAt(top - 5)).value;

			final int areaLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int areaRight = ((Symbol) st.elementAt(top - 4)).right;
			final String areaID = (String) ((Symbol) st.elementAt(top - 4)).value;

			final int seriesBlockLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int seriesBlockRight = ((Symbol) st.elementAt(top - 2)).right;
			final SymbolListNode seriesBlock = (SymbolListNode) ((Symbol) st.elementAt(top - 2)).value;

			// The identifier list keeps source order (see case 117), so the node receives the
			// names in the order written.
			value = new SeriesStatementNode(startSeriesBlockLeft, areaID, seriesBlock);

			return parser.getSymbolFactory().newSymbol("series_statement", 19, (Symbol) st.elementAt(top - 5),
					(Symbol) st.peek(), value);
		}
		// Four symbols: leading symbol at top-3, name at top-2, dictionary at top-1; same node
		// class as case 53 through a different constructor.
		case 54: {
			StatementNode value = null;

			final int serieLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int serieRight = ((Symbol) st.elementAt(top - 3)).right;
			final Object serie = ((Symbol) st.elementAt(top - 3)).value;

			final int areaLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int areaRight = ((Symbol) st.elementAt(top - 2)).right;
			final String areaID = (String) ((Symbol) st.elementAt(top - 2)).value;

			final int dictLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int dictRight = ((Symbol) st.elementAt(top - 1)).right;
			final DictionaryExpressionNode dict = (DictionaryExpressionNode) ((Symbol) st.elementAt(top - 1)).value;

			value = new SeriesStatementNode(serieLeft, areaID, dict);

			return parser.getSymbolFactory().newSymbol("series_statement", 19, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Ten symbols: leading symbol at top-9, name at top-8, numeric k at top-6, identifier list
		// at top-3; top-7, top-5, top-4, top-2, top-1 and top are not read.
		case 55: {
			StatementNode value = null;

			final int koutofnBlockLeft = ((Symbol) st.elementAt(top - 9)).left;
			final int koutofnBlockRight = ((Symbol) st.elementAt(top - 9)).right;
			final Object koutofnBlock = ((Symbol) st.elementAt(top - 9)).value;

			final int areaLeft = ((Symbol) st.elementAt(top - 8)).left;
			final int areaRight = ((Symbol) st.elementAt(top - 8)).right;
			final String areaID = (String) ((Symbol) st.elementAt(top - 8)).value;

			final int kLeft = ((Symbol) st.elementAt(top - 6)).left;
			final int kRight = ((Symbol) st.elementAt(top - 6)).right;
			final NumericExpressionNode k = (NumericExpressionNode) ((Symbol) st.elementAt(top - 6)).value;

			final int symbolListLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int symbolListRight = ((Symbol) st.elementAt(top - 3)).right;
			final SymbolListNode symbolList = (SymbolListNode) ((Symbol) st.elementAt(top - 3)).value;

			// k stays an unevaluated expression node, so its value is only known when something
			// later evaluates it.
			value = new KOutOfNStatementNode(koutofnBlockLeft, areaID, k, symbolList);

			return parser.getSymbolFactory().newSymbol("koutofn_statement", 21, (Symbol) st.elementAt(top - 9),
					(Symbol) st.peek(), value);
		}
		// Four symbols: leading symbol at top-3, name at top-2, dictionary at top-1; same node
		// class as case 55 through its dictionary constructor.
		case 56: {
			StatementNode value = null;

			final int koutofnBlockLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int koutofnBlockRight = ((Symbol) st.elementAt(top - 3)).right;
			final Object koutofnBlock = ((Symbol) st.elementAt(top - 3)).value;

			final int areaLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int areaRight = ((Symbol) st.elementAt(top - 2)).right;
			final String areaID = (String) ((Symbol) st.elementAt(top - 2)).value;

			final int dictLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int dictRight = ((Symbol) st.elementAt(top - 1)).right;
			final DictionaryExpressionNode dict = (DictionaryExpressionNode) ((Symbol) st.elementAt(top - 1)).value;

			value = new KOutOfNStatementNode(koutofnBlockLeft, areaID, dict);

			return parser.getSymbolFactory().newSymbol("koutofn_statement", 21, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Six symbols: leading symbol at top-5, name at top-4, identifier list at top-2; same
		// shape as the series form of case 53.
		case 57: {
			StatementNode value = null;

			final int parallelBlockLeft = ((Symbol) st.elementAt(top - 5)).left;
			final int parallelBlockRight = ((Symbol) st.elementAt(top - 5)).right;
			final Object parallelBlock = ((Symbol) st.elementAt(top - 5)).value;

			final int areaLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int areaRight = ((Symbol) st.elementAt(top - 4)).right;
			final String areaID = (String) ((Symbol) st.elementAt(top - 4)).value;

			final int symbolListLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int symbolListRight = ((Symbol) st.elementAt(top - 2)).right;
			final SymbolListNode symbolList = (SymbolListNode) ((Symbol) st.elementAt(top - 2)).value;

			value = new ParallelStatementNode(parallelBlockLeft, areaID, symbolList);

			return parser.getSymbolFactory().newSymbol("parallel_statement", 20, (Symbol) st.elementAt(top - 5),
					(Symbol) st.peek(), value);
		}
		// Four symbols: leading symbol at top-3, name at top-2, dictionary at top-1; same shape as
		// case 54.
		case 58: {
			StatementNode value = null;

			final int parallelBlockLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int parallelBlockRight = ((Symbol) st.elementAt(top - 3)).right;
			final Object parallelBlock = ((Symbol) st.elementAt(top - 3)).value;

			final int areaLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int areaRight = ((Symbol) st.elementAt(top - 2)).right;
			final String areaID = (String) ((Symbol) st.elementAt(top - 2)).value;

			final int dictionaryLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int dictionaryRight = ((Symbol) st.elementAt(top - 1)).right;
			final DictionaryExpressionNode dictionary = (DictionaryExpressionNode) ((Symbol) st.elementAt(top - 1))
					.value;

			value = new ParallelStatementNode(parallelBlockLeft, areaID, dictionary);

			return parser.getSymbolFactory().newSymbol("parallel_statement", 20, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Three symbols: the leading symbol supplies the position and the model name comes from
		// top-1; the top symbol only closes the span.
		case 59: {
			StatementNode value = null;

			final int rbdModelLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int rbdModelRight = ((Symbol) st.elementAt(top - 2)).right;
			final Object rbdModel = ((Symbol) st.elementAt(top - 2)).value;

			final int rbdModelNameLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int rbdModelNameRight = ((Symbol) st.elementAt(top - 1)).right;
			final String rbdModelName = (String) ((Symbol) st.elementAt(top - 1)).value;

			value = new TopStatementNode(rbdModelLeft, rbdModelName);

			return parser.getSymbolFactory().newSymbol("top_statement", 22, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// SPN statements chain with a skip terminator (case 61), each added in front of the rest.
		case 60: {
			StatementNode value = null;

			final int compound_statementLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int compound_statementRight = ((Symbol) st.elementAt(top - 1)).right;
			final StatementNode compound_statement = (StatementNode) ((Symbol) st.elementAt(top - 1)).value;

			final int spn_statementLeft = ((Symbol) st.peek()).left;
			final int spn_statementRight = ((Symbol) st.peek()).right;
			final StatementNode spn_statement = (StatementNode) ((Symbol) st.peek()).value;

			value = new CompoundStatementNode(compound_statementLeft, compound_statement, spn_statement);

			return parser.getSymbolFactory().newSymbol("spn_statements", 25, (Symbol) st.elementAt(top - 1),
					(Symbol) st.peek(), value);
		}
		// Empty SPN statement list; span borrowed from the current top symbol as in case 16.
		case 61: {
			StatementNode value = null;

			value = SkipStatementNode.getInstance();
			return parser.getSymbolFactory().newSymbol("spn_statements", 25, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		// Cases 62 to 69 lift each SPN statement kind unchanged; 65 and 66 cast to the specific
		// transition classes, so any other class there fails the cast.
		case 62: {
			StatementNode value = null;

			final int placeSourceLeft = ((Symbol) st.peek()).left;
			final int placeSourceRight = ((Symbol) st.peek()).right;
			final StatementNode place = (StatementNode) ((Symbol) st.peek()).value;

			value = place;
			return parser.getSymbolFactory().newSymbol("spn_statement", 24, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 63: {
			StatementNode value = null;

			final int placeSourceLeft = ((Symbol) st.peek()).left;
			final int placeSourceRight = ((Symbol) st.peek()).right;
			final StatementNode place = (StatementNode) ((Symbol) st.peek()).value;

			value = place;
			return parser.getSymbolFactory().newSymbol("spn_statement", 24, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 64: {
			StatementNode value = null;

			final int placeSourceLeft = ((Symbol) st.peek()).left;
			final int placeSourceRight = ((Symbol) st.peek()).right;
			final StatementNode place = (StatementNode) ((Symbol) st.peek()).value;

			value = place;
			return parser.getSymbolFactory().newSymbol("spn_statement", 24, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 65: {
			StatementNode value = null;

			final int spnTransitionSourceLeft = ((Symbol) st.peek()).left;
			final int spnTransitionSourceRight = ((Symbol) st.peek()).right;
			final SPNTransitionStatementNode spnTransition = (SPNTransitionStatementNode) ((Symbol) st.peek()).value;

			value = spnTransition;
			return parser.getSymbolFactory().newSymbol("spn_statement", 24, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 66: {
			StatementNode value = null;

			final int spnSubstitutionTransitionSourceLeft = ((Symbol) st.peek()).left;
			final int spnSubstitutionTransitionSourceRight = ((Symbol) st.peek()).right;
			final SPNSubstitutionTransition spnSubstitutionTransition = (SPNSubstitutionTransition) ((Symbol) st
					.peek()).value;

			value = spnSubstitutionTransition;
			return parser.getSymbolFactory().newSymbol("spn_statement", 24, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 67: {
			StatementNode value = null;

			final int metricLeft = ((Symbol) st.peek()).left;
			final int metricRight = ((Symbol) st.peek()).right;
			final StatementNode metric = (StatementNode) ((Symbol) st.peek()).value;

			value = metric;
			return parser.getSymbolFactory().newSymbol("spn_statement", 24, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 68: {
			StatementNode value = null;

			final int spnRewardLeft = ((Symbol) st.peek()).left;
			final int spnRewardRight = ((Symbol) st.peek()).right;
			final StatementNode spnReward = (StatementNode) ((Symbol) st.peek()).value;

			value = spnReward;
			return parser.getSymbolFactory().newSymbol("spn_statement", 24, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		case 69: {
			StatementNode value = null;

			final int spnLeft = ((Symbol) st.peek()).left;
			final int spnRight = ((Symbol) st.peek()).right;
			final StatementNode spn = (StatementNode) ((Symbol) st.peek()).value;

			value = spn;
			return parser.getSymbolFactory().newSymbol("spn_statement", 24, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		// Three-symbol place holding only a name at top-1, positioned at the leading symbol.
		case 70: {
			StatementNode value = null;

			final int startPlaceLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int startPlaceRight = ((Symbol) st.elementAt(top - 2)).right;
			final Object startPlace = ((Symbol) st.elementAt(top - 2)).value;

			final int placenamePlaceLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int placenamePlaceRight = ((Symbol) st.elementAt(top - 1)).right;
			final String placename = (String) ((Symbol) st.elementAt(top - 1)).value;

			value = new PlaceStatementNode(startPlaceLeft, placename);

			return parser.getSymbolFactory().newSymbol("place_statement", 26, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Eight symbols: leading symbol at top-7, place name at top-6, numeric expression at top-2
		// passed as the third constructor argument.
		case 71: {
			StatementNode value = null;

			final int startPlaceLeft = ((Symbol) st.elementAt(top - 7)).left;
			final int startPlaceRight = ((Symbol) st.elementAt(top - 7)).right;
			final Object startPlace = ((Symbol) st.elementAt(top - 7)).value;

			final int placenamePlaceLeft = ((Symbol) st.elementAt(top - 6)).left;
			final int placenamePlaceRight = ((Symbol) st.elementAt(top - 6)).right;
			final String placename = (String) ((Symbol) st.elementAt(top - 6)).value;

			final int numberTokensPlaceLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int numberTokensPlaceRight = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode numberTokens = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2)).value;

			value = new PlaceStatementNode(startPlaceLeft, placename, numberTokens);

			return parser.getSymbolFactory().newSymbol("place_statement", 26, (Symbol) st.elementAt(top - 7),
					(Symbol) st.peek(), value);
		}
		// Name at top-3 and expression at top-1, which is kept as a raw String, not parsed into an
		// expression node. The span begins at top-4, one symbol before the name.
		case 72: {
			StatementNode value = null;

			final int rewardNameLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int rewardNameRight = ((Symbol) st.elementAt(top - 3)).right;
			final String rewardName = (String) ((Symbol) st.elementAt(top - 3)).value;

			final int rewardExpressionLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int rewardExpressionRight = ((Symbol) st.elementAt(top - 1)).right;
			final String rewardExpression = (String) ((Symbol) st.elementAt(top - 1)).value;

			value = new SPNRewardStatement(rewardNameLeft, rewardName, rewardExpression);

			return parser.getSymbolFactory().newSymbol("reward_statement", 29, (Symbol) st.elementAt(top - 4),
					(Symbol) st.peek(), value);
		}
		// Same three-symbol layout as case 70, but the node is tagged PlaceType.IN; case 74 tags
		// OUT, and all three build PlaceStatementNode.
		case 73: {
			StatementNode value = null;

			final int InputPlaceLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int InputPlaceRight = ((Symbol) st.elementAt(top - 2)).right;
			final Object inputPlace = ((Symbol) st.elementAt(top - 2)).value;

			final int placenamePlaceLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int placenamePlaceRight = ((Symbol) st.elementAt(top - 1)).right;
			final String placename = (String) ((Symbol) st.elementAt(top - 1)).value;

			value = new PlaceStatementNode(InputPlaceLeft, placename, PlaceType.IN);

			return parser.getSymbolFactory().newSymbol("in_place_statement", 27, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Output counterpart of case 73, tagged PlaceType.OUT, with the same offsets.
		case 74: {
			StatementNode value = null;

			final int outputPlaceLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int outputPlaceRight = ((Symbol) st.elementAt(top - 2)).right;
			final Object outputPlace = ((Symbol) st.elementAt(top - 2)).value;

			final int placenamePlaceLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int placenamePlaceRight = ((Symbol) st.elementAt(top - 1)).right;
			final String placename = (String) ((Symbol) st.elementAt(top - 1)).value;

			value = new PlaceStatementNode(outputPlaceLeft, placename, PlaceType.OUT);

			return parser.getSymbolFactory().newSymbol("out_place_statement", 28, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Six symbols: leading symbol at top-5, name at top-4, parameter list at top-2. The kind
		// is fixed by the literal "timed"; case 76 differs only by "immediate".
		case 75: {
			SPNTransitionStatementNode value = null;

			final int startSPNTransitionLeft = ((Symbol) st.elementAt(top - 5)).left;
			final int startSPNTransitionRight = ((Symbol) st.elementAt(top - 5)).right;
			final Object startSPNTransition = ((Symbol) st.elementAt(top - 5)).value;

			final int spnTranistionNameLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int spnTranistionNameRight = ((Symbol) st.elementAt(top - 4)).right;
			final String spnTranistionName = (String) ((Symbol) st.elementAt(top - 4)).value;

			final int listLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int listRight = ((Symbol) st.elementAt(top - 2)).right;
			final SPNTransitionParameterList list = (SPNTransitionParameterList) ((Symbol) st.elementAt(top - 2))
					.value;

			// The kind is passed as a plain string, so code that reads it compares text rather
			// than an enum.
			value = new SPNTransitionStatementNode(startSPNTransitionLeft, spnTranistionName, "timed", list);

			return parser.getSymbolFactory().newSymbol("spn_transition_statement", 32,
					(Symbol) st.elementAt(top - 5), (Symbol) st.peek(), value);
		}
		// Same layout as case 75; only the kind string differs.
		case 76: {
			SPNTransitionStatementNode value = null;

			final int startSPNTransitionLeft = ((Symbol) st.elementAt(top - 5)).left;
			final int startSPNTransitionRight = ((Symbol) st.elementAt(top - 5)).right;
			final Object startSPNTransition = ((Symbol) st.elementAt(top - 5)).value;

			final int spnTranistionNameLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int spnTranistionNameRight = ((Symbol) st.elementAt(top - 4)).right;
			final String spnTranistionName = (String) ((Symbol) st.elementAt(top - 4)).value;

			final int listLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int listRight = ((Symbol) st.elementAt(top - 2)).right;
			final SPNTransitionParameterList list = (SPNTransitionParameterList) ((Symbol) st.elementAt(top - 2))
					.value;

			value = new SPNTransitionStatementNode(startSPNTransitionLeft, spnTranistionName, "immediate", list);

			return parser.getSymbolFactory().newSymbol("spn_transition_statement", 32,
					(Symbol) st.elementAt(top - 5), (Symbol) st.peek(), value);
		}
		// Sixteen symbols: leading symbol at top-15, name at top-14, subnet name at top-10, input
		// dictionary at top-6, output dictionary at top-2. With top = 40 these are indexes 25, 26,
		// 30, 34 and 38.
		case 77: {
			SPNSubstitutionTransition value = null;

			final int areaLeft = ((Symbol) st.elementAt(top - 15)).left;
			final int areaRight = ((Symbol) st.elementAt(top - 15)).right;
			final Object spnSubstitutionTransition = ((Symbol) st.elementAt(top - 15)).value;

			final int areaidLeft = ((Symbol) st.elementAt(top - 14)).left;
			final int areaidRight = ((Symbol) st.elementAt(top - 14)).right;
			final String areaid = (String) ((Symbol) st.elementAt(top - 14)).value;

			final int subnetLeft = ((Symbol) st.elementAt(top - 10)).left;
			final int subnetRight = ((Symbol) st.elementAt(top - 10)).right;
			final String subnet = (String) ((Symbol) st.elementAt(top - 10)).value;

			final int inputsLeft = ((Symbol) st.elementAt(top - 6)).left;
			final int inputsRight = ((Symbol) st.elementAt(top - 6)).right;
			final DictionaryExpressionNode inputs = (DictionaryExpressionNode) ((Symbol) st.elementAt(top - 6)).value;

			final int outputsLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int outputsRight = ((Symbol) st.elementAt(top - 2)).right;
			final DictionaryExpressionNode outputs = (DictionaryExpressionNode) ((Symbol) st.elementAt(top - 2))
					.value;

			// Inputs are passed before outputs, matching their order on the stack.
			value = new SPNSubstitutionTransition(areaLeft, areaid, subnet, inputs, outputs);
			return parser.getSymbolFactory().newSymbol("spn_substitution_transition_statement", 35,
					(Symbol) st.elementAt(top - 15), (Symbol) st.peek(), value);
		}
		// A parameter followed by the rest: parameter at top-2, remaining list on top, and the
		// middle symbol unread. Built head first, so parameters keep source order.
		case 78: {
			SPNTransitionParameterList value = null;

			final int parameterLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int parameterRight = ((Symbol) st.elementAt(top - 2)).right;
			final SPNTransitionParameter parameter = (SPNTransitionParameter) ((Symbol) st.elementAt(top - 2)).value;

			final int restLeft = ((Symbol) st.peek()).left;
			final int restRight = ((Symbol) st.peek()).right;
			final SPNTransitionParameterList rest = (SPNTransitionParameterList) ((Symbol) st.peek()).value;

			value = new SPNTransitionParameterList(parameterLeft, parameter, rest);

			return parser.getSymbolFactory().newSymbol("spn_transition_parameter_list", 34,
					(Symbol) st.elementAt(top - 2), (Symbol) st.peek(), value);
		}
		// Last parameter; the null tail ends the list, so a list built here is never empty.
		case 79: {
			SPNTransitionParameterList value = null;

			final int oneParameterLeft = ((Symbol) st.peek()).left;
			final int oneParameterRight = ((Symbol) st.peek()).right;
			final SPNTransitionParameter oneParameter = (SPNTransitionParameter) ((Symbol) st.peek()).value;

			value = new SPNTransitionParameterList(oneParameterLeft, oneParameter, null);

			return parser.getSymbolFactory().newSymbol("spn_transition_parameter_list", 34, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		// Five symbols: leading symbol at top-4 and arc list at top-1; the fixed key "inputs" is
		// stored with the arcs. Cases 81 and 82 differ only in the key.
		case 80: {
			SPNTransitionParameter value = null;

			final int inputplaceLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int inputplaceRight = ((Symbol) st.elementAt(top - 4)).right;
			final Object inputplace = ((Symbol) st.elementAt(top - 4)).value;

			final int expressionLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int expressionRight = ((Symbol) st.elementAt(top - 1)).right;
			final SPNArcListNode expression = (SPNArcListNode) ((Symbol) st.elementAt(top - 1)).value;
			// The key string is what distinguishes the parameter kinds, since all three arc forms
			// share the same value type.
			value = new SPNTransitionParameter(inputplaceLeft, "inputs", expression);

			return parser.getSymbolFactory().newSymbol("spn_transition_parameter", 33,
					(Symbol) st.elementAt(top - 4), (Symbol) st.peek(), value);
		}
		// Same layout as case 80, stored under the key "outputs".
		case 81: {
			SPNTransitionParameter value = null;

			final int outputplaceLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int outputplaceRight = ((Symbol) st.elementAt(top - 4)).right;
			final Object outputplace = ((Symbol) st.elementAt(top - 4)).value;

			final int expressionLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int expressionRight = ((Symbol) st.elementAt(top - 1)).right;
			final SPNArcListNode expression = (SPNArcListNode) ((Symbol) st.elementAt(top - 1)).value;
			value = new SPNTransitionParameter(outputplaceLeft, "outputs", expression);

			return parser.getSymbolFactory().newSymbol("spn_transition_parameter", 33,
					(Symbol) st.elementAt(top - 4), (Symbol) st.peek(), value);
		}
		// Same layout as case 80, stored under the key "inhibitors".
		case 82: {
			SPNTransitionParameter value = null;

			final int inhibitorplaceLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int inhibitorplaceRight = ((Symbol) st.elementAt(top - 4)).right;
			final Object inhibitorplace = ((Symbol) st.elementAt(top - 4)).value;

			final int expressionLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int expressionRight = ((Symbol) st.elementAt(top - 1)).right;
			final SPNArcListNode expression = (SPNArcListNode) ((Symbol) st.elementAt(top - 1)).value;
			value = new SPNTransitionParameter(inhibitorplaceLeft, "inhibitors", expression);

			return parser.getSymbolFactory().newSymbol("spn_transition_parameter", 33,
					(Symbol) st.elementAt(top - 4), (Symbol) st.peek(), value);
		}
		// Three symbols with the value on top. The delay is a numeric expression here and a
		// dictionary in case 84, and both use the key "delay", so the key alone does not tell
		// which value type is stored.
		case 83: {
			SPNTransitionParameter value = null;

			final int delayplaceLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int delaylaceRight = ((Symbol) st.elementAt(top - 2)).right;
			final Object delayplace = ((Symbol) st.elementAt(top - 2)).value;

			final int expressionLeft = ((Symbol) st.peek()).left;
			final int expressionRight = ((Symbol) st.peek()).right;
			final NumericExpressionNode expression = (NumericExpressionNode) ((Symbol) st.peek()).value;
			value = new SPNTransitionParameter(delayplaceLeft, "delay", expression);

			return parser.getSymbolFactory().newSymbol("spn_transition_parameter", 33,
					(Symbol) st.elementAt(top - 2), (Symbol) st.peek(), value);
		}
		// Dictionary form of the delay parameter, same offsets as case 83.
		case 84: {
			SPNTransitionParameter value = null;

			final int delayplaceLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int delaylaceRight = ((Symbol) st.elementAt(top - 2)).right;
			final Object delayplace = ((Symbol) st.elementAt(top - 2)).value;

			final int isMarkDependentLeft = ((Symbol) st.peek()).left;
			final int isMarkDependentRight = ((Symbol) st.peek()).right;
			final DictionaryExpressionNode expression = (DictionaryExpressionNode) ((Symbol) st.peek()).value;
			value = new SPNTransitionParameter(delayplaceLeft, "delay", expression);

			return parser.getSymbolFactory().newSymbol("spn_transition_parameter", 33,
					(Symbol) st.elementAt(top - 2), (Symbol) st.peek(), value);
		}
		// The server type is kept as the raw String on top, not as an expression node.
		case 85: {
			SPNTransitionParameter value = null;

			final int serverTypePlaceLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int serverTypePlaceRight = ((Symbol) st.elementAt(top - 2)).right;
			final Object serverTypePlace = ((Symbol) st.elementAt(top - 2)).value;

			final int serverTypeLeft = ((Symbol) st.peek()).left;
			final int serverTypeRight = ((Symbol) st.peek()).right;
			final String serverType = (String) ((Symbol) st.peek()).value;
			value = new SPNTransitionParameter(serverTypePlaceLeft, "serverType", serverType);

			return parser.getSymbolFactory().newSymbol("spn_transition_parameter", 33,
					(Symbol) st.elementAt(top - 2), (Symbol) st.peek(), value);
		}
		// Priority stored as a numeric expression under the key "priority".
		case 86: {
			SPNTransitionParameter value = null;

			final int priorityPlaceLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int priorityPlaceRight = ((Symbol) st.elementAt(top - 2)).right;
			final Object priorityPlace = ((Symbol) st.elementAt(top - 2)).value;

			final int priorityLeft = ((Symbol) st.peek()).left;
			final int priorityRight = ((Symbol) st.peek()).right;
			final NumericExpressionNode priority = (NumericExpressionNode) ((Symbol) st.peek()).value;
			value = new SPNTransitionParameter(priorityPlaceLeft, "priority", priority);

			return parser.getSymbolFactory().newSymbol("spn_transition_parameter", 33,
					(Symbol) st.elementAt(top - 2), (Symbol) st.peek(), value);
		}
		// Weight stored as a numeric expression under the key "weight".
		case 87: {
			SPNTransitionParameter value = null;

			final int weightPlaceLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int weightPlaceRight = ((Symbol) st.elementAt(top - 2)).right;
			final Object weightPlace = ((Symbol) st.elementAt(top - 2)).value;

			final int weightLeft = ((Symbol) st.peek()).left;
			final int weightRight = ((Symbol) st.peek()).right;
			final NumericExpressionNode weight = (NumericExpressionNode) ((Symbol) st.peek()).value;
			value = new SPNTransitionParameter(weightPlaceLeft, "weight", weight);

			return parser.getSymbolFactory().newSymbol("spn_transition_parameter", 33,
					(Symbol) st.elementAt(top - 2), (Symbol) st.peek(), value);
		}
		// The enabling function is kept as the raw String on top, unparsed.
		case 88: {
			SPNTransitionParameter value = null;

			final int enablingFunctionPlaceLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int enablingFunctionPlaceRight = ((Symbol) st.elementAt(top - 2)).right;
			final Object enablingFunctionPlace = ((Symbol) st.elementAt(top - 2)).value;

			final int enablingFunctionLeft = ((Symbol) st.peek()).left;
			final int enablingFunctionRight = ((Symbol) st.peek()).right;
			final String enablingFunction = (String) ((Symbol) st.peek()).value;
			value = new SPNTransitionParameter(enablingFunctionPlaceLeft, "enablingFunction", enablingFunction);
			return parser.getSymbolFactory().newSymbol("spn_transition_parameter", 33,
					(Symbol) st.elementAt(top - 2), (Symbol) st.peek(), value);
		}
		// Arc list: arc at top-2, remaining arcs on top, middle symbol unread; built head first in
		// source order.
		case 89: {
			SPNArcListNode value = null;

			final int spnarcLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int spnarcRight = ((Symbol) st.elementAt(top - 2)).right;
			final SPNArcNode spnarc = (SPNArcNode) ((Symbol) st.elementAt(top - 2)).value;

			final int spnarcListLeft = ((Symbol) st.peek()).left;
			final int spnarcListRight = ((Symbol) st.peek()).right;
			final SPNArcListNode spnarcList = (SPNArcListNode) ((Symbol) st.peek()).value;

			value = new SPNArcListNode(spnarcLeft, spnarc, spnarcList);

			return parser.getSymbolFactory().newSymbol("arcsList", 31, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Last arc; null tail.
		case 90: {
			SPNArcListNode value = null;

			final int spnarcLeft = ((Symbol) st.peek()).left;
			final int spnarcRight = ((Symbol) st.peek()).right;
			final SPNArcNode spnarc = (SPNArcNode) ((Symbol) st.peek()).value;

			value = new SPNArcListNode(spnarcLeft, spnarc, null);

			return parser.getSymbolFactory().newSymbol("arcsList", 31, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		// Arc with only a place id; case 92 adds a numeric expression.
		case 91: {
			SPNArcNode value = null;

			final int idLeft = ((Symbol) st.peek()).left;
			final int idRight = ((Symbol) st.peek()).right;
			final String id = (String) ((Symbol) st.peek()).value;

			value = new SPNArcNode(idLeft, id);

			return parser.getSymbolFactory().newSymbol("spnArc", 30, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		// Four symbols: id at top-3 and numeric expression at top-1; the symbols at top-2 and top
		// are not read.
		case 92: {
			SPNArcNode value = null;

			final int idLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int idRight = ((Symbol) st.elementAt(top - 3)).right;
			final String id = (String) ((Symbol) st.elementAt(top - 3)).value;

			final int nleft = ((Symbol) st.elementAt(top - 1)).left;
			final int nright = ((Symbol) st.elementAt(top - 1)).right;
			final NumericExpressionNode n = (NumericExpressionNode) ((Symbol) st.elementAt(top - 1)).value;

			value = new SPNArcNode(idLeft, id, n);

			return parser.getSymbolFactory().newSymbol("spnArc", 30, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Component-diagram statements chain with a skip terminator (case 94), each added in front
		// of the rest.
		case 93: {
			StatementNode value = null;

			final int ctmStatementLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int ctmStatementRight = ((Symbol) st.elementAt(top - 1)).right;
			final StatementNode ctmStatement = (StatementNode) ((Symbol) st.elementAt(top - 1)).value;

			final int statementsLeft = ((Symbol) st.peek()).left;
			final int statementsRight = ((Symbol) st.peek()).right;
			final StatementNode statements = (StatementNode) ((Symbol) st.peek()).value;
			value = new CompoundStatementNode(ctmStatementLeft, ctmStatement, statements);

			return parser.getSymbolFactory().newSymbol("cd_statements", 36, (Symbol) st.elementAt(top - 1),
					(Symbol) st.peek(), value);
		}
		// Empty component-diagram statement list; span borrowed from the current top symbol.
		case 94: {
			StatementNode value = null;
			value = SkipStatementNode.getInstance();
			return parser.getSymbolFactory().newSymbol("cd_statements", 36, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		// Cases 95 and 96 lift into cd_statement and cases 97 to 103 into cd_statement2, all
		// returning the statement unchanged.
		case 95: {
			StatementNode value = null;

			final int componentStatementLeft = ((Symbol) st.peek()).left;
			final int componentStatementRight = ((Symbol) st.peek()).right;
			final StatementNode componentStatement = (StatementNode) ((Symbol) st.peek()).value;

			value = componentStatement;
			return parser.getSymbolFactory().newSymbol("cd_statement", 37, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		case 96: {
			StatementNode value = null;

			final int spnStatementLeft = ((Symbol) st.peek()).left;
			final int spnStatementRight = ((Symbol) st.peek()).right;
			final StatementNode spnStatement = (StatementNode) ((Symbol) st.peek()).value;

			value = spnStatement;
			return parser.getSymbolFactory().newSymbol("cd_statement", 37, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		case 97: {
			StatementNode value = null;

			final int componentStatementLeft = ((Symbol) st.peek()).left;
			final int componentStatementRight = ((Symbol) st.peek()).right;
			final StatementNode componentStatement = (StatementNode) ((Symbol) st.peek()).value;

			value = componentStatement;
			return parser.getSymbolFactory().newSymbol("cd_statement2", 38, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		case 98: {
			StatementNode value = null;

			final int dependencyStatementLeft = ((Symbol) st.peek()).left;
			final int dependencyStatementRight = ((Symbol) st.peek()).right;
			final StatementNode dependencyStatement = (StatementNode) ((Symbol) st.peek()).value;

			value = dependencyStatement;
			return parser.getSymbolFactory().newSymbol("cd_statement2", 38, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		case 99: {
			StatementNode value = null;

			final int redundancyStatementLeft = ((Symbol) st.peek()).left;
			final int redundancyStatementRight = ((Symbol) st.peek()).right;
			final StatementNode redundancyStatement = (StatementNode) ((Symbol) st.peek()).value;

			value = redundancyStatement;
			return parser.getSymbolFactory().newSymbol("cd_statement2", 38, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		case 100: {
			StatementNode value = null;

			final int statementLeft = ((Symbol) st.peek()).left;
			final int statementRight = ((Symbol) st.peek()).right;
			final StatementNode statement = (StatementNode) ((Symbol) st.peek()).value;

			value = statement;
			return parser.getSymbolFactory().newSymbol("cd_statement2", 38, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		case 101: {
			StatementNode value = null;

			final int statementLeft = ((Symbol) st.peek()).left;
			final int statementRight = ((Symbol) st.peek()).right;
			final StatementNode statement = (StatementNode) ((Symbol) st.peek()).value;

			value = statement;
			return parser.getSymbolFactory().newSymbol("cd_statement2", 38, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		case 102: {
			StatementNode value = null;

			final int statementLeft = ((Symbol) st.peek()).left;
			final int statementRight = ((Symbol) st.peek()).right;
			final StatementNode statement = (StatementNode) ((Symbol) st.peek()).value;

			value = statement;
			return parser.getSymbolFactory().newSymbol("cd_statement2", 38, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		case 103: {
			StatementNode value = null;

			final int statementLeft = ((Symbol) st.peek()).left;
			final int statementRight = ((Symbol) st.peek()).right;
			final StatementNode statement = (StatementNode) ((Symbol) st.peek()).value;

			value = statement;
			return parser.getSymbolFactory().newSymbol("cd_statement2", 38, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		// Twelve symbols: leading symbol at top-11, id at top-10, first value at top-6, second
		// value at top-2. Cases 104 to 107 cover each numeric or dictionary combination of the two
		// values.
		case 104: {
			StatementNode value = null;

			final int componentStatementLeft = ((Symbol) st.elementAt(top - 11)).left;
			final int componentStatementRight = ((Symbol) st.elementAt(top - 11)).right;
			final Object componentStatement = ((Symbol) st.elementAt(top - 11)).value;

			final int componentIDLeft = ((Symbol) st.elementAt(top - 10)).left;
			final int componentIDRight = ((Symbol) st.elementAt(top - 10)).right;
			final String componentID = (String) ((Symbol) st.elementAt(top - 10)).value;

			final int mttfLeft = ((Symbol) st.elementAt(top - 6)).left;
			final int mttfRight = ((Symbol) st.elementAt(top - 6)).right;
			final NumericExpressionNode mttf = (NumericExpressionNode) ((Symbol) st.elementAt(top - 6)).value;

			final int mttrLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int mttrRight = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode mttr = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2)).value;
			// Both values here are numeric; a dictionary on the stack at either slot would fail
			// its cast rather than fall through to another case.
			value = new ComponentStatementNode(componentStatementLeft, componentID, mttf, mttr);

			return parser.getSymbolFactory().newSymbol("component_statement", 39, (Symbol) st.elementAt(top - 11),
					(Symbol) st.peek(), value);
		}
		// Dictionary first value, numeric second value; offsets as in case 104.
		case 105: {
			StatementNode value = null;

			final int componentStatementLeft = ((Symbol) st.elementAt(top - 11)).left;
			final int componentStatementRight = ((Symbol) st.elementAt(top - 11)).right;
			final Object componentStatement = ((Symbol) st.elementAt(top - 11)).value;

			final int componentIDLeft = ((Symbol) st.elementAt(top - 10)).left;
			final int componentIDRight = ((Symbol) st.elementAt(top - 10)).right;
			final String componentID = (String) ((Symbol) st.elementAt(top - 10)).value;

			final int mttfLeft = ((Symbol) st.elementAt(top - 6)).left;
			final int mttfRight = ((Symbol) st.elementAt(top - 6)).right;
			final DictionaryExpressionNode mttf = (DictionaryExpressionNode) ((Symbol) st.elementAt(top - 6)).value;

			final int mttrLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int mttrRight = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode mttr = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2)).value;
			value = new ComponentStatementNode(componentStatementLeft, componentID, mttf, mttr);

			return parser.getSymbolFactory().newSymbol("component_statement", 39, (Symbol) st.elementAt(top - 11),
					(Symbol) st.peek(), value);
		}
		// Numeric first value, dictionary second value; offsets as in case 104.
		case 106: {
			StatementNode value = null;

			final int componentStatementLeft = ((Symbol) st.elementAt(top - 11)).left;
			final int componentStatementRight = ((Symbol) st.elementAt(top - 11)).right;
			final Object componentStatement = ((Symbol) st.elementAt(top - 11)).value;

			final int componentIDLeft = ((Symbol) st.elementAt(top - 10)).left;
			final int componentIDRight = ((Symbol) st.elementAt(top - 10)).right;
			final String componentID = (String) ((Symbol) st.elementAt(top - 10)).value;

			final int mttfLeft = ((Symbol) st.elementAt(top - 6)).left;
			final int mttfRight = ((Symbol) st.elementAt(top - 6)).right;
			final NumericExpressionNode mttf = (NumericExpressionNode) ((Symbol) st.elementAt(top - 6)).value;

			final int mttrLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int mttrRight = ((Symbol) st.elementAt(top - 2)).right;
			final DictionaryExpressionNode mttr = (DictionaryExpressionNode) ((Symbol) st.elementAt(top - 2)).value;
			value = new ComponentStatementNode(componentStatementLeft, componentID, mttf, mttr);

			return parser.getSymbolFactory().newSymbol("component_statement", 39, (Symbol) st.elementAt(top - 11),
					(Symbol) st.peek(), value);
		}
		// Both values dictionaries; offsets as in case 104.
		case 107: {
			StatementNode value = null;

			final int componentStatementLeft = ((Symbol) st.elementAt(top - 11)).left;
			final int componentStatementRight = ((Symbol) st.elementAt(top - 11)).right;
			final Object componentStatement = ((Symbol) st.elementAt(top - 11)).value;

			final int componentIDLeft = ((Symbol) st.elementAt(top - 10)).left;
			final int componentIDRight = ((Symbol) st.elementAt(top - 10)).right;
			final String componentID = (String) ((Symbol) st.elementAt(top - 10)).value;

			final int mttfLeft = ((Symbol) st.elementAt(top - 6)).left;
			final int mttfRight = ((Symbol) st.elementAt(top - 6)).right;
			final DictionaryExpressionNode mttf = (DictionaryExpressionNode) ((Symbol) st.elementAt(top - 6)).value;

			final int mttrLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int mttrRight = ((Symbol) st.elementAt(top - 2)).right;
			final DictionaryExpressionNode mttr = (DictionaryExpressionNode) ((Symbol) st.elementAt(top - 2)).value;
			value = new ComponentStatementNode(componentStatementLeft, componentID, mttf, mttr);

			return parser.getSymbolFactory().newSymbol("component_statement", 39, (Symbol) st.elementAt(top - 11),
					(Symbol) st.peek(), value);
		}
		// Five symbols: leading symbol at top-4, source name at top-3, destination name at top-1.
		case 108: {
			StatementNode value = null;

			final int dependencyLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int dependencyRight = ((Symbol) st.elementAt(top - 4)).right;
			final Object dependency = ((Symbol) st.elementAt(top - 4)).value;

			final int compSourceLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int compSourceRight = ((Symbol) st.elementAt(top - 3)).right;
			final String compSourceName = (String) ((Symbol) st.elementAt(top - 3)).value;

			final int compDestinationLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int compDestinationRight = ((Symbol) st.elementAt(top - 1)).right;
			final String compDestinationName = (String) ((Symbol) st.elementAt(top - 1)).value;

			// Source comes before destination in the constructor; swapping them reverses the
			// dependency in the node.
			value = new DependencyStatementNode(dependencyLeft, compSourceName, compDestinationName);

			return parser.getSymbolFactory().newSymbol("dependency_statement", 40, (Symbol) st.elementAt(top - 4),
					(Symbol) st.peek(), value);
		}
		// Four symbols: leading symbol at top-3, name at top-2, dictionary at top-1.
		case 109: {
			StatementNode value = null;

			final int redundancyLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int redundancyRight = ((Symbol) st.elementAt(top - 3)).right;
			final Object redundancy = ((Symbol) st.elementAt(top - 3)).value;

			final int redundancyExpression = ((Symbol) st.elementAt(top - 2)).left;
			final int redundancyExpressionright = ((Symbol) st.elementAt(top - 2)).right;
			final String redundancyName = (String) ((Symbol) st.elementAt(top - 2)).value;

			final int redundantComponentsLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int redundantComponentsRight = ((Symbol) st.elementAt(top - 1)).right;
			final DictionaryExpressionNode redundantComponents = (DictionaryExpressionNode) ((Symbol) st
					.elementAt(top - 1)).value;

			value = new RedundancyStatementNode(redundancyLeft, redundancyName, redundantComponents);

			return parser.getSymbolFactory().newSymbol("redundancy_statement", 41, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Six symbols: model name at top-4, metric name at top-2 (top-3 is not read), parameter
		// dictionary at top-1. Case 111 omits the dictionary.
		case 110: {
			StatementNode value = null;

			final int metricLeft = ((Symbol) st.elementAt(top - 5)).left;
			final int metricRight = ((Symbol) st.elementAt(top - 5)).right;
			final Object metric = ((Symbol) st.elementAt(top - 5)).value;

			final int modelSourceLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int modelSourceRight = ((Symbol) st.elementAt(top - 4)).right;
			final String modelSource = (String) ((Symbol) st.elementAt(top - 4)).value;

			final int displayNameLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int displayNameright = ((Symbol) st.elementAt(top - 2)).right;
			final String metricName = (String) ((Symbol) st.elementAt(top - 2)).value;

			final int parametersLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int parametersRight = ((Symbol) st.elementAt(top - 1)).right;
			final DictionaryExpressionNode parameters = (DictionaryExpressionNode) ((Symbol) st.elementAt(top - 1))
					.value;

			value = new MetricNode(metricLeft, modelSource, metricName, parameters);

			return parser.getSymbolFactory().newSymbol("metric_statement", 51, (Symbol) st.elementAt(top - 5),
					(Symbol) st.peek(), value);
		}
		// Five symbols: model name at top-3 and metric name at top-1; the three-argument
		// constructor is used because there are no parameters.
		case 111: {
			StatementNode value = null;

			final int metricLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int metricRight = ((Symbol) st.elementAt(top - 4)).right;
			final Object metric = ((Symbol) st.elementAt(top - 4)).value;

			final int modelSourceLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int modelSourceRight = ((Symbol) st.elementAt(top - 3)).right;
			final String modelSource = (String) ((Symbol) st.elementAt(top - 3)).value;

			final int displayNameLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int displayNameright = ((Symbol) st.elementAt(top - 1)).right;
			final String metricName = (String) ((Symbol) st.elementAt(top - 1)).value;

			value = new MetricNode(metricLeft, modelSource, metricName);

			return parser.getSymbolFactory().newSymbol("metric_statement", 51, (Symbol) st.elementAt(top - 4),
					(Symbol) st.peek(), value);
		}
		// Cases 112 to 114 let a numeric expression, dictionary or list stand wherever a general
		// expression is expected.
		case 112: {
			ExpressionNode value = null;

			final int nexpLeft = ((Symbol) st.peek()).left;
			final int nexpRight = ((Symbol) st.peek()).right;
			final NumericExpressionNode nexp = (NumericExpressionNode) ((Symbol) st.peek()).value;
			value = nexp;

			return parser.getSymbolFactory().newSymbol("expression", 7, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		case 113: {
			ExpressionNode value = null;

			final int dictLeft = ((Symbol) st.peek()).left;
			final int dictRight = ((Symbol) st.peek()).right;
			final DictionaryExpressionNode dict = (DictionaryExpressionNode) ((Symbol) st.peek()).value;
			value = dict;

			return parser.getSymbolFactory().newSymbol("expression", 7, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		case 114: {
			ExpressionNode value = null;

			final int listLeft = ((Symbol) st.peek()).left;
			final int listRight = ((Symbol) st.peek()).right;
			final ListNode list = (ListNode) ((Symbol) st.peek()).value;
			value = list;

			return parser.getSymbolFactory().newSymbol("expression", 7, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		// A String value becomes a ValueNode through its String constructor.
		case 115: {
			ValueNode value = null;

			final int valueLeft = ((Symbol) st.peek()).left;
			final int valueRight = ((Symbol) st.peek()).right;
			final String valueString = (String) ((Symbol) st.peek()).value;
			value = new ValueNode(valueLeft, valueString);

			return parser.getSymbolFactory().newSymbol("value", 6, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		// A Double value is unboxed with doubleValue, which throws NullPointerException if the
		// symbol carries no value.
		case 116: {
			ValueNode value = null;

			final int numberLeft = ((Symbol) st.peek()).left;
			final int numberRight = ((Symbol) st.peek()).right;
			final Double number = (Double) ((Symbol) st.peek()).value;
			value = new ValueNode(numberLeft, number.doubleValue());

			return parser.getSymbolFactory().newSymbol("value", 6, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		// Identifier list: head at top-2, rest on top, middle symbol unread. Names a, b, c build
		// (a, (b, (c, null))), keeping source order.
		case 117: {
			SymbolListNode value = null;

			final int idLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int idRight = ((Symbol) st.elementAt(top - 2)).right;
			final String id = (String) ((Symbol) st.elementAt(top - 2)).value;

			final int idListLeft = ((Symbol) st.peek()).left;
			final int idListRight = ((Symbol) st.peek()).right;
			final SymbolListNode idList = (SymbolListNode) ((Symbol) st.peek()).value;
			// Note this list is filed under nonterminal id 0, as passed to newSymbol below.
			value = new SymbolListNode(idLeft, id, idList);

			return parser.getSymbolFactory().newSymbol("idList", 0, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Last identifier; null tail.
		case 118: {
			SymbolListNode value = null;

			final int idLeft = ((Symbol) st.peek()).left;
			final int idRight = ((Symbol) st.peek()).right;
			final String id = (String) ((Symbol) st.peek()).value;

			value = new SymbolListNode(idLeft, id, null);

			return parser.getSymbolFactory().newSymbol("idList", 0, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		// Three symbols: the expression list at top-1; the node's position comes from the list
		// while the span starts at top-2.
		case 119: {
			ListNode value = null;

			final int listLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int listRight = ((Symbol) st.elementAt(top - 1)).right;
			final ExpressionListNode list = (ExpressionListNode) ((Symbol) st.elementAt(top - 1)).value;

			value = new ListNode(listLeft, list);

			return parser.getSymbolFactory().newSymbol("list", 5, (Symbol) st.elementAt(top - 2), (Symbol) st.peek(),
					value);
		}
		// Expression list: head at top-2, tail on top. Heads may be any expression kind, so lists
		// can hold dictionaries or other lists.
		case 120: {
			ExpressionListNode value = null;

			final int headLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int headRight = ((Symbol) st.elementAt(top - 2)).right;
			final ExpressionNode head = (ExpressionNode) ((Symbol) st.elementAt(top - 2)).value;
			final int tailLeft = ((Symbol) st.peek()).left;
			final int tailRight = ((Symbol) st.peek()).right;
			final ExpressionListNode tail = (ExpressionListNode) ((Symbol) st.peek()).value;

			value = new ExpressionListNode(headLeft, head, tail);

			return parser.getSymbolFactory().newSymbol("expressionList", 2, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Last expression; null tail.
		case 121: {
			ExpressionListNode value = null;

			final int headLeft = ((Symbol) st.peek()).left;
			final int headRight = ((Symbol) st.peek()).right;
			final ExpressionNode head = (ExpressionNode) ((Symbol) st.peek()).value;

			value = new ExpressionListNode(headLeft, head, null);

			return parser.getSymbolFactory().newSymbol("expressionList", 2, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		// Number list of Double values: head at top-2, tail on top. Only the values themselves are
		// kept, not their positions per element.
		case 122: {
			NumberListNode value = null;

			final int headLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int headRight = ((Symbol) st.elementAt(top - 2)).right;
			final Double head = (Double) ((Symbol) st.elementAt(top - 2)).value;

			final int tailLeft = ((Symbol) st.peek()).left;
			final int tailRight = ((Symbol) st.peek()).right;
			final NumberListNode tail = (NumberListNode) ((Symbol) st.peek()).value;

			value = new NumberListNode(headLeft, head, tail);

			return parser.getSymbolFactory().newSymbol("numberList", 1, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Last number; null tail.
		case 123: {
			NumberListNode value = null;

			final int headLeft = ((Symbol) st.peek()).left;
			final int headRight = ((Symbol) st.peek()).right;
			final Double head = (Double) ((Symbol) st.peek()).value;

			value = new NumberListNode(headLeft, head, null);

			return parser.getSymbolFactory().newSymbol("numberList", 1, (Symbol) st.peek(), (Symbol) st.peek(),
					value);
		}
		// Dictionary of three symbols: the key/value list at top-1 and the position from the
		// symbol at top-2.
		case 124: {
			DictionaryExpressionNode value = null;

			final int brLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int brRight = ((Symbol) st.elementAt(top - 2)).right;
			final Object dictionaryLeftSymbol = ((Symbol) st.elementAt(top - 2)).value;

			final int assignmentListLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int assignmentListRight = ((Symbol) st.elementAt(top - 1)).right;
			final AssignmentListNode assignmentList = (AssignmentListNode) ((Symbol) st.elementAt(top - 1)).value;

			value = new DictionaryExpressionNode(brLeft, assignmentList);

			return parser.getSymbolFactory().newSymbol("dictionary", 4, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Five symbols: key at top-4, value at top-2, rest on top. For keys a and b with values 1
		// and 2 the result is (a, 1, (b, 2, null)).
		case 125: {
			AssignmentListNode value = null;

			final int idHeadLeft = ((Symbol) st.elementAt(top - 4)).left;
			final int idHeadRight = ((Symbol) st.elementAt(top - 4)).right;
			final String idHead = (String) ((Symbol) st.elementAt(top - 4)).value;

			final int valHeadLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int valHeadRight = ((Symbol) st.elementAt(top - 2)).right;
			final ExpressionNode valHead = (ExpressionNode) ((Symbol) st.elementAt(top - 2)).value;

			final int assignmentListLeft = ((Symbol) st.peek()).left;
			final int assignmentListRight = ((Symbol) st.peek()).right;
			final AssignmentListNode assignmentList = (AssignmentListNode) ((Symbol) st.peek()).value;
			// Keys are kept as plain Strings, so repeated keys are all stored; nothing here checks
			// for duplicates.
			value = new AssignmentListNode(idHeadLeft, idHead, valHead, assignmentList);

			return parser.getSymbolFactory().newSymbol("assignmentList", 3, (Symbol) st.elementAt(top - 4),
					(Symbol) st.peek(), value);
		}
		// Last pair: key at top-2 and value on top, three symbols, null tail.
		case 126: {
			AssignmentListNode value = null;

			final int idHeadLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int idHeadRight = ((Symbol) st.elementAt(top - 2)).right;
			final String idHead = (String) ((Symbol) st.elementAt(top - 2)).value;

			final int valHeadLeft = ((Symbol) st.peek()).left;
			final int valHeadRight = ((Symbol) st.peek()).right;
			final ExpressionNode valHead = (ExpressionNode) ((Symbol) st.peek()).value;

			value = new AssignmentListNode(idHeadLeft, idHead, valHead, null);

			return parser.getSymbolFactory().newSymbol("assignmentList", 3, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Lifts an nExpA value unchanged into numericExpression.
		case 127: {
			NumericExpressionNode value = null;

			final int Left = ((Symbol) st.peek()).left;
			final int Right = ((Symbol) st.peek()).right;
			final NumericExpressionNode exp = (NumericExpressionNode) ((Symbol) st.peek()).value;
			value = exp;

			return parser.getSymbolFactory().newSymbol("numericExpression", 8, (Symbol) st.peek(),
					(Symbol) st.peek(), value);
		}
		// Cases 128 to 130 build the nExpA tier: left operand at top-2, right operand on top, and
		// the symbol at top-1 is never read because the case number fixes the operator.
		case 128: {
			NumericExpressionNode value = null;

			final int exp1Left = ((Symbol) st.elementAt(top - 2)).left;
			final int exp1Right = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode exp1 = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2)).value;

			final int exp2Left = ((Symbol) st.peek()).left;
			final int exp2Right = ((Symbol) st.peek()).right;
			final NumericExpressionNode exp2 = (NumericExpressionNode) ((Symbol) st.peek()).value;

			// Position is the left operand's start, so the node points at the beginning of the
			// whole sum.
			value = new BinaryOpExpression(exp1Left, exp1, Operator.PLUS, exp2);

			return parser.getSymbolFactory().newSymbol("nExpA", 9, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Subtraction, same operand offsets as case 128; operand order matters here, exp1 minus
		// exp2.
		case 129: {
			NumericExpressionNode value = null;

			final int exp1Left = ((Symbol) st.elementAt(top - 2)).left;
			final int exp1Right = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode exp1 = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2)).value;

			final int exp2Left = ((Symbol) st.peek()).left;
			final int exp2Right = ((Symbol) st.peek()).right;
			final NumericExpressionNode exp2 = (NumericExpressionNode) ((Symbol) st.peek()).value;

			value = new BinaryOpExpression(exp1Left, exp1, Operator.MINUS, exp2);

			return parser.getSymbolFactory().newSymbol("nExpA", 9, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Concatenation gets its own node class instead of a BinaryOpExpression, though it shares
		// the nExpA tier with plus and minus.
		case 130: {
			NumericExpressionNode value = null;

			final int exp1Left = ((Symbol) st.elementAt(top - 2)).left;
			final int exp1Right = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode exp1 = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2)).value;

			final int exp2Left = ((Symbol) st.peek()).left;
			final int exp2Right = ((Symbol) st.peek()).right;
			final NumericExpressionNode exp2 = (NumericExpressionNode) ((Symbol) st.peek()).value;

			value = new ConcatExpressionNode(exp1Left, exp1, exp2);
			return parser.getSymbolFactory().newSymbol("nExpA", 9, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// A lone nExpB value lifted unchanged into nExpA.
		case 131: {
			NumericExpressionNode value = null;

			final int Left = ((Symbol) st.peek()).left;
			final int Right = ((Symbol) st.peek()).right;
			final NumericExpressionNode exp = (NumericExpressionNode) ((Symbol) st.peek()).value;
			value = exp;
			return parser.getSymbolFactory().newSymbol("nExpA", 9, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		// Cases 132 to 134 build the nExpB tier for times, division and modulo, with the same
		// operand offsets as 128 to 130.
		case 132: {
			NumericExpressionNode value = null;

			final int exp1Left = ((Symbol) st.elementAt(top - 2)).left;
			final int exp1Right = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode exp1 = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2)).value;

			final int exp2Left = ((Symbol) st.peek()).left;
			final int exp2Right = ((Symbol) st.peek()).right;
			final NumericExpressionNode exp2 = (NumericExpressionNode) ((Symbol) st.peek()).value;

			value = new BinaryOpExpression(exp1Left, exp1, Operator.TIMES, exp2);
			return parser.getSymbolFactory().newSymbol("nExpB", 10, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Division, left operand at top-2 divided by right operand on top.
		case 133: {
			NumericExpressionNode value = null;

			final int exp1Left = ((Symbol) st.elementAt(top - 2)).left;
			final int exp1Right = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode exp1 = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2)).value;

			final int exp2Left = ((Symbol) st.peek()).left;
			final int exp2Right = ((Symbol) st.peek()).right;
			final NumericExpressionNode exp2 = (NumericExpressionNode) ((Symbol) st.peek()).value;

			value = new BinaryOpExpression(exp1Left, exp1, Operator.DIV, exp2);
			return parser.getSymbolFactory().newSymbol("nExpB", 10, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Modulo, same operand layout as division.
		case 134: {
			NumericExpressionNode value = null;

			final int exp1Left = ((Symbol) st.elementAt(top - 2)).left;
			final int exp1Right = ((Symbol) st.elementAt(top - 2)).right;
			final NumericExpressionNode exp1 = (NumericExpressionNode) ((Symbol) st.elementAt(top - 2)).value;

			final int exp2Left = ((Symbol) st.peek()).left;
			final int exp2Right = ((Symbol) st.peek()).right;
			final NumericExpressionNode exp2 = (NumericExpressionNode) ((Symbol) st.peek()).value;

			value = new BinaryOpExpression(exp1Left, exp1, Operator.MOD, exp2);
			return parser.getSymbolFactory().newSymbol("nExpB", 10, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// A lone nExpC value lifted unchanged into nExpB.
		case 135: {
			NumericExpressionNode value = null;

			final int Left = ((Symbol) st.peek()).left;
			final int Right = ((Symbol) st.peek()).right;
			final NumericExpressionNode exp = (NumericExpressionNode) ((Symbol) st.peek()).value;
			value = exp;
			return parser.getSymbolFactory().newSymbol("nExpB", 10, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		// Indexing an expression: base at top-3, index at top-1, four symbols. Cases 136 and 137
		// differ only in the trailing 0 or 1 passed to the node.
		case 136: {
			NumericExpressionNode value = null;

			final int expLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int expRight = ((Symbol) st.elementAt(top - 3)).right;
			final NumericExpressionNode exp = (NumericExpressionNode) ((Symbol) st.elementAt(top - 3)).value;

			final int indexLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int indexRight = ((Symbol) st.elementAt(top - 1)).right;
			final NumericExpressionNode index = (NumericExpressionNode) ((Symbol) st.elementAt(top - 1)).value;

			// The index stays an unevaluated expression node, so an out-of-range index can only
			// show up later, when it is evaluated.
			value = new IndexExpressionNode(expLeft, exp, index, 0);
			return parser.getSymbolFactory().newSymbol("expIndex", 12, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Same layout as case 136; the only difference is the trailing 1.
		case 137: {
			NumericExpressionNode value = null;

			final int expLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int expRight = ((Symbol) st.elementAt(top - 3)).right;
			final NumericExpressionNode exp = (NumericExpressionNode) ((Symbol) st.elementAt(top - 3)).value;

			final int indexLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int indexRight = ((Symbol) st.elementAt(top - 1)).right;
			final NumericExpressionNode index = (NumericExpressionNode) ((Symbol) st.elementAt(top - 1)).value;

			value = new IndexExpressionNode(expLeft, exp, index, 1);
			return parser.getSymbolFactory().newSymbol("expIndex", 12, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Indexing by identifier: the name at top-3 is wrapped in a ValueNode from its String, the
		// same node kind case 115 makes, and that inner node reuses the identifier's position.
		case 138: {
			NumericExpressionNode value = null;

			final int idLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int idRight = ((Symbol) st.elementAt(top - 3)).right;
			final String id = (String) ((Symbol) st.elementAt(top - 3)).value;

			final int indexLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int indexRight = ((Symbol) st.elementAt(top - 1)).right;
			final NumericExpressionNode index = (NumericExpressionNode) ((Symbol) st.elementAt(top - 1)).value;

			value = new IndexExpressionNode(idLeft, new ValueNode(idLeft, id), index, 0);
			return parser.getSymbolFactory().newSymbol("expIndex", 12, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// Same as case 138 with the trailing 1.
		case 139: {
			NumericExpressionNode value = null;

			final int idLeft = ((Symbol) st.elementAt(top - 3)).left;
			final int idRight = ((Symbol) st.elementAt(top - 3)).right;
			final String id = (String) ((Symbol) st.elementAt(top - 3)).value;

			final int indexLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int indexRight = ((Symbol) st.elementAt(top - 1)).right;
			final NumericExpressionNode index = (NumericExpressionNode) ((Symbol) st.elementAt(top - 1)).value;

			value = new IndexExpressionNode(idLeft, new ValueNode(idLeft, id), index, 1);
			return parser.getSymbolFactory().newSymbol("expIndex", 12, (Symbol) st.elementAt(top - 3),
					(Symbol) st.peek(), value);
		}
		// A value becomes an nExpC atom unchanged.
		case 140: {
			NumericExpressionNode value = null;

			final int Left = ((Symbol) st.peek()).left;
			final int Right = ((Symbol) st.peek()).right;
			final ValueNode val = (ValueNode) ((Symbol) st.peek()).value;
			value = val;

			return parser.getSymbolFactory().newSymbol("nExpC", 11, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		// The operand on top is cast to ValueNode, so only a single value can follow the sign
		// here. For operand 5 the tree is TIMES(-1.0, 5); the span starts at top-1, while the node
		// position comes from the operand.
		case 141: {
			NumericExpressionNode value = null;

			final int Left = ((Symbol) st.peek()).left;
			final int Right = ((Symbol) st.peek()).right;
			final ValueNode valExp = (ValueNode) ((Symbol) st.peek()).value;
			// unary minus is built as a multiplication by -1
			value = new BinaryOpExpression(Left, new ValueNode(Left, -1.0), Operator.TIMES, valExp);

			return parser.getSymbolFactory().newSymbol("nExpC", 11, (Symbol) st.elementAt(top - 1),
					(Symbol) st.peek(), value);
		}
		// A String value becomes a string literal node here, while case 115 turns a String value
		// into a ValueNode.
		case 142: {
			NumericExpressionNode value = null;

			final int Left = ((Symbol) st.peek()).left;
			final int Right = ((Symbol) st.peek()).right;
			final String val = (String) ((Symbol) st.peek()).value;
			value = new StringLiteralExpressionNode(Left, val);

			return parser.getSymbolFactory().newSymbol("nExpC", 11, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		// Ten symbols: leading symbol at top-9, model id at top-5, metric id at top-1; the other
		// seven are not read. Case 144 is identical except for a true flag.
		case 143: {
			NumericExpressionNode value = null;

			final int solveKeywordLeft = ((Symbol) st.elementAt(top - 9)).left;
			final int solveKeywordRight = ((Symbol) st.elementAt(top - 9)).right;
			final Object solveKeyword = ((Symbol) st.elementAt(top - 9)).value;

			final int modelIDLeft = ((Symbol) st.elementAt(top - 5)).left;
			final int modelIDRight = ((Symbol) st.elementAt(top - 5)).right;
			final String modelID = (String) ((Symbol) st.elementAt(top - 5)).value;

			final int metricIDLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int metricIDRight = ((Symbol) st.elementAt(top - 1)).right;
			final String metricID = (String) ((Symbol) st.elementAt(top - 1)).value;

			// Both ids stay plain Strings; nothing at this point checks that the model or metric
			// exists.
			value = new SolveModelNode(solveKeywordLeft, modelID, metricID);

			return parser.getSymbolFactory().newSymbol("nExpC", 11, (Symbol) st.elementAt(top - 9),
					(Symbol) st.peek(), value);
		}
		// Same layout as case 143, adding true as the fourth argument.
		case 144: {
			NumericExpressionNode value = null;

			final int solveKeywordLeft = ((Symbol) st.elementAt(top - 9)).left;
			final int solveKeywordRight = ((Symbol) st.elementAt(top - 9)).right;
			final Object solveKeyword = ((Symbol) st.elementAt(top - 9)).value;

			final int modelIDLeft = ((Symbol) st.elementAt(top - 5)).left;
			final int modelIDRight = ((Symbol) st.elementAt(top - 5)).right;
			final String modelID = (String) ((Symbol) st.elementAt(top - 5)).value;

			final int metricIDLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int metricIDRight = ((Symbol) st.elementAt(top - 1)).right;
			final String metricID = (String) ((Symbol) st.elementAt(top - 1)).value;

			value = new SolveModelNode(solveKeywordLeft, modelID, metricID, true);

			return parser.getSymbolFactory().newSymbol("nExpC", 11, (Symbol) st.elementAt(top - 9),
					(Symbol) st.peek(), value);
		}
		// Three symbols with the inner expression at top-1 returned unchanged; the outer symbols
		// only widen the span, so no node records them.
		case 145: {
			NumericExpressionNode value = null;

			final int nExpLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int nExpRight = ((Symbol) st.elementAt(top - 1)).right;
			final NumericExpressionNode nExp = (NumericExpressionNode) ((Symbol) st.elementAt(top - 1)).value;
			value = nExp;

			return parser.getSymbolFactory().newSymbol("nExpC", 11, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Two symbols: function name at top-1, dictionary argument on top.
		case 146: {
			NumericExpressionNode value = null;

			final int methodLeft = ((Symbol) st.elementAt(top - 1)).left;
			final int methodRight = ((Symbol) st.elementAt(top - 1)).right;
			final String method = (String) ((Symbol) st.elementAt(top - 1)).value;

			final int dictLeft = ((Symbol) st.peek()).left;
			final int dictRight = ((Symbol) st.peek()).right;
			final DictionaryExpressionNode dict = (DictionaryExpressionNode) ((Symbol) st.peek()).value;

			value = new EvaluateFunctionNode(methodLeft, method, dict);

			return parser.getSymbolFactory().newSymbol("nExpC", 11, (Symbol) st.elementAt(top - 1),
					(Symbol) st.peek(), value);
		}
		// Three symbols: name at top-2 and no argument dictionary, so the node receives null and
		// code reading its arguments sees null for this form.
		case 147: {
			NumericExpressionNode value = null;

			final int methodLeft = ((Symbol) st.elementAt(top - 2)).left;
			final int methodRight = ((Symbol) st.elementAt(top - 2)).right;
			final String method = (String) ((Symbol) st.elementAt(top - 2)).value;

			value = new EvaluateFunctionNode(methodLeft, method, null);

			return parser.getSymbolFactory().newSymbol("nExpC", 11, (Symbol) st.elementAt(top - 2),
					(Symbol) st.peek(), value);
		}
		// Another numeric expression value lifted into nExpC unchanged.
		case 148: {
			NumericExpressionNode value = null;

			final int nExpLeft = ((Symbol) st.peek()).left;
			final int nExpRight = ((Symbol) st.peek()).right;
			final NumericExpressionNode nExp = (NumericExpressionNode) ((Symbol) st.peek()).value;
			value = nExp;

			return parser.getSymbolFactory().newSymbol("nExpC", 11, (Symbol) st.peek(), (Symbol) st.peek(), value);
		}
		// Numbers outside 0 to 148 reach here and end the parse with a checked Exception.
		default:
			throw new Exception("Invalid action number found in internal parse table");
		}
	}
}
