/*
 * Turns each reduction of an LR parse into an abstract-syntax node for scripts made of model
 * definitions and a main block of statements and expressions. The java_cup parser driver calls
 * CUP$parser$do_action with the number of the production being reduced, its lr_parser, its symbol
 * stack and the index of the topmost symbol. The matching case reads the right-hand-side symbols
 * at fixed offsets below that index and builds a node from their values. It then wraps the node in
 * a new Symbol from the owning parser's symbol factory, spanning from the leftmost to the
 * rightmost right-hand-side symbol. Lists become head/tail chains ending in null, and statement
 * sequences become nested compound nodes ending in a shared skip node. The start production ends
 * parsing by calling done_parsing.
 */
package org.obnotec.tools.parser.lexical;

import java.util.Stack;

import java_cup.runtime.lr_parser;

import org.obnotec.tools.parser.abstract_syntax.AssignStatementNode;
import org.obnotec.tools.parser.abstract_syntax.AssignmentListNode;
import org.obnotec.tools.parser.abstract_syntax.BinaryBooleanExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.BinaryOpExpression;
import org.obnotec.tools.parser.abstract_syntax.BlockStatementNode;
import org.obnotec.tools.parser.abstract_syntax.BooleanExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.BooleanLiteralNode;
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
import org.obnotec.tools.parser.abstract_syntax.ExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.ExpressionStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ForStatementNode;
import org.obnotec.tools.parser.abstract_syntax.HierarchyBlockStatementNode;
import org.obnotec.tools.parser.abstract_syntax.IdentifierNode;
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
import org.obnotec.tools.parser.abstract_syntax.ModelNode;
import org.obnotec.tools.parser.abstract_syntax.NotExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.NumberListNode;
import org.obnotec.tools.parser.abstract_syntax.NumericExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.NumericForStatementNode;
import org.obnotec.tools.parser.abstract_syntax.Operator;
import org.obnotec.tools.parser.abstract_syntax.ParallelStatementNode;
import org.obnotec.tools.parser.abstract_syntax.PlaceStatementNode;
import org.obnotec.tools.parser.abstract_syntax.PlaceType;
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
import org.obnotec.tools.parser.abstract_syntax.ScriptNode;
import org.obnotec.tools.parser.abstract_syntax.SeriesStatementNode;
import org.obnotec.tools.parser.abstract_syntax.SharedResourceStatementNode;
import org.obnotec.tools.parser.abstract_syntax.SimpleIdentifierNode;
import org.obnotec.tools.parser.abstract_syntax.SkipStatementNode;
import org.obnotec.tools.parser.abstract_syntax.SolveModelNode;
import org.obnotec.tools.parser.abstract_syntax.StateStatementNode;
import org.obnotec.tools.parser.abstract_syntax.StatementNode;
import org.obnotec.tools.parser.abstract_syntax.StringLiteralExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.SymbolListNode;
import org.obnotec.tools.parser.abstract_syntax.TopStatementNode;
import org.obnotec.tools.parser.abstract_syntax.TransitionStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ValueNode;
import org.obnotec.tools.parser.abstract_syntax.VariableIdentifierNode;

/**
 * Holds the semantic actions for the parser that owns it. Apart from the reference to that parser
 * it keeps no state between calls, so each reduction's result depends only on the action number
 * and the stack contents passed in. It has package access and only its constructor creates it, so
 * the parser in the same package must create it and route every reduction through the dispatch
 * method below.
 */
class CUP$parser$actions {
		/**
		 * Owning parser, used only to reach its symbol factory when the result of each action is
		 * wrapped in a Symbol. It is final and set once by the constructor, so all reductions of
		 * one parse share the same factory.
		 */
		private final parser parser;
		
		/**
		 * Binds the actions to one parser instance. Every case except the default calls
		 * getSymbolFactory() on this parser, so the parser must have a factory set before the
		 * first reduction runs.
		 */
		CUP$parser$actions(parser p) {
			parser = p;
		}
	
		/**
		 * Runs the semantic action for one reduction. actionNumber selects the production. The
		 * code reads the rightmost right-hand-side symbol with stack.peek() and the others with
		 * elementAt(top-k), so top must be the index of the element peek() returns. Offsets count
		 * leftward: a five-symbol production reads top-4 through top. The method only reads the
		 * stack and never pops it. The returned Symbol carries the built node as its value and its
		 * label and number identify the nonterminal produced. Any cast mismatch on a stack value
		 * surfaces as a ClassCastException from this method.
		 */
		public final java_cup.runtime.Symbol CUP$parser$do_action(
        int actionNumber,
        lr_parser lrParser,
        Stack stack,
        int top)
        throws java.lang.Exception
		{
			    /* choose action based on the action number */
    switch (actionNumber)
      {
        // Accepting reduction. The completed script node sits one below the rightmost entry at
        // top-1 and becomes the value of the start symbol unchanged, so the caller of the parse
        // gets the same ScriptNode object.
        case 0:
					{
						Object RESULT =null;
		int start_valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int start_valright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		org.obnotec.tools.parser.abstract_syntax.ScriptNode start_val = (org.obnotec.tools.parser.abstract_syntax.ScriptNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		RESULT = start_val;
              // Marking the parse as done makes the driver stop its loop after this action;
              // without it the driver would try to read and shift further input after the whole
              // script is already complete.
              lrParser.done_parsing();// prevent the parser to ask for next token 
					// The start symbol spans from the script symbol at top-1 to the rightmost
					// entry, so its positions cover the whole accepted input as the script symbol
					// recorded it.
					java_cup.runtime.Symbol start_val1 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("$START",0, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return start_val1;
					}
          // Script with both parts: the model list is at top-1 and the main block at top. The
          // node's position is the left edge of the model list, which here is also where the
          // script begins.
          case 1:
					{
						ScriptNode RESULT =null;
		int mdleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int mdright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		ModelListNode md = (ModelListNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int mbleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int mbright = ((java_cup.runtime.Symbol)stack.peek()).right;
		MainBlockNode mb = (MainBlockNode)((java_cup.runtime.Symbol) stack.peek()).value;
							// Positional order is position, model list, main block; cases 3 and 4
							// reuse this three-argument constructor with null in one of the two
							// slots.
							RESULT = new ScriptNode(mdleft, md, mb);
					java_cup.runtime.Symbol scriptDefinition = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("script",74, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return scriptDefinition;
					}
          // Three-part script whose leading statement at top-2 goes in as the fourth constructor
          // argument. The node position still comes from the model list at top-1, not from that
          // leading statement, while the returned symbol's span does start at the statement.
          case 2:
					{
						ScriptNode RESULT =null;
		int aslleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int aslright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		StatementNode asl = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int mdleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int mdright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		ModelListNode md = (ModelListNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int mbleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int mbright = ((java_cup.runtime.Symbol)stack.peek()).right;
		MainBlockNode mb = (MainBlockNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ScriptNode(mdleft, md, mb, asl);
					java_cup.runtime.Symbol script_Definition = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("script",74, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return script_Definition;
					}
          // Models without a main block: the main block argument is null, so code that walks a
          // ScriptNode must allow that slot to be missing. Both span ends come from the single
          // symbol at top.
          case 3:
					{
						ScriptNode RESULT =null;
		int mdleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int mdright = ((java_cup.runtime.Symbol)stack.peek()).right;
		ModelListNode md = (ModelListNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ScriptNode(mdleft, md, null);
					java_cup.runtime.Symbol script_Definition2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("script",74, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return script_Definition2;
					}
          // Main block without models: the model list argument is null and the node takes the main
          // block's position, mirroring case 3.
          case 4:
					{
						ScriptNode RESULT =null;
		int mbleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int mbright = ((java_cup.runtime.Symbol)stack.peek()).right;
		MainBlockNode mb = (MainBlockNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ScriptNode(mbleft, null, mb);
					java_cup.runtime.Symbol script_Definition3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("script",74, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return script_Definition3;
					}
          // Models chain head first: the model at top-1 becomes the head and the already-built
          // list at top the tail. Because the tail is reduced before its head, three models a, b,
          // c end up as ModelListNode(a, ModelListNode(b, ModelListNode(c, null))), with c built
          // first by case 6.
          case 5:
					{
						ModelListNode RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int mright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		ModelNode m = (ModelNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int mlleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int mlright = ((java_cup.runtime.Symbol)stack.peek()).right;
		ModelListNode ml = (ModelListNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ModelListNode(mleft, m, ml);
					java_cup.runtime.Symbol modelList = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("modelList",68, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return modelList;
					}
          // Last model of a list. Its null tail is the only end marker of the chain, so traversals
          // stop when they reach a null tail.
          case 6:
					{
						ModelListNode RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int mright = ((java_cup.runtime.Symbol)stack.peek()).right;
		ModelNode m = (ModelNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ModelListNode(mleft, m, null);
					java_cup.runtime.Symbol modelList2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("modelList",68, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return modelList2;
					}
          // Unit reductions from each model kind to the shared model symbol, cases 7 through 11,
          // hand the node through unchanged. The cast checks that the value on the stack has the
          // expected concrete kind; any other kind throws ClassCastException here rather than
          // later.
          case 7:
					{
						ModelNode RESULT =null;
		int mmleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int mmright = ((java_cup.runtime.Symbol)stack.peek()).right;
		MarkovChainNode mm = (MarkovChainNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = mm;
					java_cup.runtime.Symbol model = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("model",67, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return model;
					}
          // Same pass-through for an RBD model; the object keeps its own position because no
          // wrapper node is made.
          case 8:
					{
						ModelNode RESULT =null;
		int rmleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int rmright = ((java_cup.runtime.Symbol)stack.peek()).right;
		RBDModelNode rm = (RBDModelNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = rm;
					java_cup.runtime.Symbol model2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("model",67, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return model2;
					}
          // Same pass-through for an SPN model value, which cases 15 and 16 both produce.
          case 9:
					{
						ModelNode RESULT =null;
		int smleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int smright = ((java_cup.runtime.Symbol)stack.peek()).right;
		SPNModelNode sm = (SPNModelNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = sm;
					java_cup.runtime.Symbol model3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("model",67, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return model3;
					}
          // Same pass-through for the components model value built by case 17.
          case 10:
					{
						ModelNode RESULT =null;
		int cmleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int cmright = ((java_cup.runtime.Symbol)stack.peek()).right;
		DRBDNode cm = (DRBDNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = cm;
					java_cup.runtime.Symbol model4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("model",67, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return model4;
					}
          // Same pass-through for an EFM model value built by case 14.
          case 11:
					{
						ModelNode RESULT =null;
		int emleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int emright = ((java_cup.runtime.Symbol)stack.peek()).right;
		EFMModelNode em = (EFMModelNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = em;
					java_cup.runtime.Symbol model5 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("model",67, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return model5;
					}
          // Five symbols from top-4 to top: the model name at top-3 is a plain String and the
          // statement chain at top-1 is the body. Unlike cases 13 to 16, the node position comes
          // from the leading symbol at top-4 rather than from the name.
          case 12:
					{
						MarkovChainNode RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int mright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		Object m = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int stsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new MarkovChainNode(mleft, id, sts);
					java_cup.runtime.Symbol markovModel = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("markovModel",69, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return markovModel;
					}
          // Same five-symbol shape as case 12, but the node position is the identifier's left edge
          // while the returned symbol still spans from top-4. The symbols at top-2 and top give no
          // values to the node.
          case 13:
					{
						RBDModelNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int stsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new RBDModelNode(idleft, id, sts);
					java_cup.runtime.Symbol rbdModel = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rbdModel",70, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rbdModel;
					}
          // EFM model with the same offsets as case 13: name at top-3, body at top-1, position
          // taken from the name.
          case 14:
					{
						EFMModelNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int stsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new EFMModelNode(idleft, id, sts);
					java_cup.runtime.Symbol efmModel = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("efmModel",73, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return efmModel;
					}
          // Cases 15 and 16 build identical SPNModelNode values with the same stack offsets. Only
          // the production reduced differs, and the node does not record which of the two matched,
          // so later stages cannot tell them apart.
          case 15:
					{
						SPNModelNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int stsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SPNModelNode(idleft, id, sts);
					java_cup.runtime.Symbol spnModel = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spnModel",71, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnModel;
					}
          // Second SPN model form; see case 15 for why its result is indistinguishable.
          case 16:
					{
						SPNModelNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int stsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SPNModelNode(idleft, id, sts);
					java_cup.runtime.Symbol spnModel2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spnModel",71, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnModel2;
					}
          // Components model node positioned at the leading symbol at top-4, like the Markov model
          // and unlike the RBD, EFM and SPN forms.
          case 17:
					{
						DRBDNode RESULT =null;
		int cleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int cright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		Object c = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int stsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new DRBDNode(cleft, id, sts);
					java_cup.runtime.Symbol componentsModel = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("componentsModel",72, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return componentsModel;
					}
          // Main block over four symbols, top-3 to top. Only the leading symbol's left position
          // and the statement chain at top-1 feed the node.
          case 18:
					{
						MainBlockNode RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int mright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		Object m = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int stsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new MainBlockNode(mleft, sts);
					java_cup.runtime.Symbol mainBlock = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("mainBlock",66, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return mainBlock;
					}
          // Statement sequences nest to the right: the statement at top-1 pairs with the rest of
          // the sequence at top. Two statements s1 s2 give CompoundStatementNode(s1,
          // CompoundStatementNode(s2, skip)), since the empty production in case 20 supplies the
          // final element.
          case 19:
					{
						StatementNode RESULT =null;
		int stmleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stmright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode stm = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int stmsleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int stmsright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode stms = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new CompoundStatementNode(stmleft, stm, stms);
					java_cup.runtime.Symbol mainStatements = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("main_statements",54, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return mainStatements;
					}
          // Empty production: nothing of its own is on the stack, so both span ends come from
          // stack.peek(), the symbol just before the empty sequence. Every empty main sequence
          // receives the object from getInstance(), and the node is not positioned.
          case 20:
					{
						StatementNode RESULT =null;
							RESULT = SkipStatementNode.getInstance();
					java_cup.runtime.Symbol mainStatements2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("main_statements",54, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return mainStatements2;
					}
          // Each main_statement alternative, cases 21 to 27, passes its statement node through
          // unchanged. The seven cases differ only in which alternative the parser reduced, which
          // the node itself does not record.
          case 21:
					{
						StatementNode RESULT =null;
		int pstleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int pstright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode pst = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = pst;
					java_cup.runtime.Symbol mainStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("main_statement",58, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return mainStatement;
					}
          case 22:
					{
						StatementNode RESULT =null;
		int pstleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int pstright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode pst = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = pst;
					java_cup.runtime.Symbol mainStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("main_statement",58, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return mainStatement2;
					}
          case 23:
					{
						StatementNode RESULT =null;
		int assleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int assright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode ass = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = ass;
					java_cup.runtime.Symbol mainStatement3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("main_statement",58, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return mainStatement3;
					}
          case 24:
					{
						StatementNode RESULT =null;
		int fstleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int fstright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode fst = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = fst;
					java_cup.runtime.Symbol mainStatement4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("main_statement",58, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return mainStatement4;
					}
          case 25:
					{
						StatementNode RESULT =null;
		int expstleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int expstright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode expst = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = expst;
					java_cup.runtime.Symbol mainStatement5 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("main_statement",58, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return mainStatement5;
					}
          case 26:
					{
						StatementNode RESULT =null;
		int ifstleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int ifstright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode ifst = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = ifst;
					java_cup.runtime.Symbol mainStatement6 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("main_statement",58, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return mainStatement6;
					}
          case 27:
					{
						StatementNode RESULT =null;
		int nfstleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int nfstright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode nfst = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = nfst;
					java_cup.runtime.Symbol mainStatement7 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("main_statement",58, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return mainStatement7;
					}
          // print statement over five symbols: the leading symbol at top-4 gives the position and
          // the expression at top-2 is what is printed. The symbols at top-3 and top-1 are not
          // read; top only closes the span.
          case 28:
					{
						StatementNode RESULT =null;
		int pleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int pright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		Object p = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int sleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int sright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode s = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new PrintStatementNode(pleft, s);
					java_cup.runtime.Symbol printStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("print_statement",55, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return printStatement;
					}
          case 29:
					{
						StatementNode RESULT =null;
		int pleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int pright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		Object p = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int sleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int sright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode s = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							// The extra true argument is the only difference from print_statement;
							// with the same offsets, it selects the three-argument constructor of
							// the same node class.
							RESULT = new PrintStatementNode(pleft, s, true);
					java_cup.runtime.Symbol printlnStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("println_statement",57, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return printlnStatement;
					}
          // Nine-symbol loop over a literal number list: the loop variable name at top-7 is a
          // plain String, the NumberListNode chain at top-4 supplies the values and the statement
          // chain at top-1 is the body. The position is the leading symbol's.
          case 30:
					{
						StatementNode RESULT =null;
		int fleft = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).left;
		int fright = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).right;
		Object f = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-8)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-7)).value;
		int nlleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int nlright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		NumberListNode nl = (NumberListNode)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int stsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new ForStatementNode(fleft, id, nl, sts);
					java_cup.runtime.Symbol forStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("for_statement",59, ((java_cup.runtime.Symbol)stack.elementAt(top-8)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return forStatement;
					}
          // The three assignment forms in cases 31 to 33 share one stack shape: name at top-3,
          // value at top-1, four symbols in all. Only the node class differs, so the production
          // reduced decides the kind. For example, a list value reduced through case 31 still
          // yields an AssignStatementNode.
          case 31:
					{
						StatementNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int expleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int expright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		ExpressionNode exp = (ExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new AssignStatementNode(idleft, id, exp);
					java_cup.runtime.Symbol assignStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("assign_statement",60, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return assignStatement;
					}
          case 32:
					{
						StatementNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int expleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int expright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		ExpressionNode exp = (ExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							// Same name/value pair, built as a CreateListStatementNode; the value
							// is typed only as ExpressionNode, so this action itself does not
							// check that it is a list.
							RESULT = new CreateListStatementNode(idleft, id, exp);
					java_cup.runtime.Symbol assignStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("assign_statement",60, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return assignStatement2;
					}
          case 33:
					{
						StatementNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int expleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int expright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		ExpressionNode exp = (ExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							// Same name/value pair, built as a CreateDictStatementNode; as with
							// case 32, this action does not check the value's kind.
							RESULT = new CreateDictStatementNode(idleft, id, exp);
					java_cup.runtime.Symbol assignStatement3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("assign_statement",60, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return assignStatement3;
					}
          // Assignment lists nest like statement sequences, but the last element is the bare
          // statement from case 35 rather than a skip node. For a, b, c the result is
          // CompoundStatementNode(a, CompoundStatementNode(b, c)).
          case 34:
					{
						StatementNode RESULT =null;
		int stmleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stmright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode stm = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int stmsleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int stmsright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode stms = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new CompoundStatementNode(stmleft, stm, stms);
					java_cup.runtime.Symbol assignStatementList = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("assign_statement_list",61, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return assignStatementList;
					}
          // A one-element assignment list is that statement itself, not wrapped in a compound
          // node, so a script with a single leading assignment holds the assignment node directly.
          case 35:
					{
						StatementNode RESULT =null;
		int stmleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int stmright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode stm = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = stm;
					java_cup.runtime.Symbol assignStatementList2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("assign_statement_list",61, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return assignStatementList2;
					}
          // Expression used as a statement: the expression is at top-1 and gives the position. The
          // symbol at top only closes the span.
          case 36:
					{
						StatementNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int expright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new ExpressionStatementNode(expleft, exp);
					java_cup.runtime.Symbol expressionStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("expression_statement",56, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return expressionStatement;
					}
          // The value is the statement at top, passed through unchanged, so it keeps its own
          // position. The returned symbol's span still begins at the leading symbol at top-1.
          case 37:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int sright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		Object s = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int aleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int aright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode a = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = a;
					java_cup.runtime.Symbol setStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("set_statement",62, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return setStatement;
					}
          // Counted loop over twelve symbols, top-11 to top: loop variable name at top-10, lower
          // bound at top-6, upper bound at top-4, body at top-1. Both bounds stay unevaluated
          // expression nodes here, so their values are fixed only when the node is later
          // processed.
          case 38:
					{
						StatementNode RESULT =null;
		int fleft = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).left;
		int fright = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).right;
		Object f = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-11)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int fromleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int fromright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		NumericExpressionNode from = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int toleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int toright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		NumericExpressionNode to = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int stsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new NumericForStatementNode(fleft, id, from, to, sts);
					java_cup.runtime.Symbol numericForStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("numeric_for_statement",63, ((java_cup.runtime.Symbol)stack.elementAt(top-11)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericForStatement;
					}
          // If-then-else over eleven symbols: condition at top-8, then-branch chain at top-5,
          // else-branch chain at top-1. Both branch chains are read, so every
          // IfThenElseStatementNode built by this case has both branches set.
          case 39:
					{
						StatementNode RESULT =null;
		int ileft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int iright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		Object i = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int bexpleft = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).left;
		int bexpright = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).right;
		BooleanExpressionNode bexp = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-8)).value;
		int truestsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int truestsright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		StatementNode truests = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int falsestsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int falsestsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode falsests = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new IfThenElseStatementNode(ileft, bexp, truests, falsests);
					java_cup.runtime.Symbol ifStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("if_statement",64, ((java_cup.runtime.Symbol)stack.elementAt(top-10)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return ifStatement;
					}
          // Same right-nested chaining as case 19, produced under the markov_statements symbol. An
          // empty Markov body reduces through case 41 alone and so is just the skip node.
          case 40:
					{
						StatementNode RESULT =null;
		int stmleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stmright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode stm = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int stmsleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int stmsright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode stms = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new CompoundStatementNode(stmleft, stm, stms);
					java_cup.runtime.Symbol markovStatements = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("markov_statements",18, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return markovStatements;
					}
          // Empty Markov statement sequence; as in case 20, both span ends come from the symbol
          // preceding the empty reduction.
          case 41:
					{
						StatementNode RESULT =null;
							RESULT = SkipStatementNode.getInstance();
					java_cup.runtime.Symbol markovStatements2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("markov_statements",18, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return markovStatements2;
					}
          // Markov statement alternatives, cases 42 to 47, pass their node through unchanged. Only
          // the stack top is read, so each alternative contributes a single already-built symbol.
          case 42:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol markovStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("markov_statement",15, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return markovStatement;
					}
          case 43:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol markovStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("markov_statement",15, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return markovStatement2;
					}
          case 44:
					{
						StatementNode RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int mright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode m = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = m;
					java_cup.runtime.Symbol markovStatement3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("markov_statement",15, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return markovStatement3;
					}
          case 45:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol markovStatement4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("markov_statement",15, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return markovStatement4;
					}
          case 46:
					{
						StatementNode RESULT =null;
		int fleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int fright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode f = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = f;
					java_cup.runtime.Symbol markovStatement5 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("markov_statement",15, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return markovStatement5;
					}
          case 47:
					{
						StatementNode RESULT =null;
		int ileft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int iright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode i = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = i;
					java_cup.runtime.Symbol markovStatement6 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("markov_statement",15, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return markovStatement6;
					}
          // Three-symbol state declaration: leading symbol at top-2, identifier node at top-1,
          // closing symbol at top. The identifier comes from case 212 or 213, so it may be a
          // SimpleIdentifierNode or a VariableIdentifierNode carrying a numeric expression.
          case 48:
					{
						StatementNode RESULT =null;
		int stleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int stright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Object st = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		Object s = (Object)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new StateStatementNode(stleft, id);
					java_cup.runtime.Symbol stateStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("state_statement",17, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return stateStatement;
					}
          // Four symbols: the identifier moves to top-2, and the node gets the true flag. The flag
          // is the only difference from case 48.
          case 49:
					{
						StatementNode RESULT =null;
		int stleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int stright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		Object st = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		Object s = (Object)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new StateStatementNode(stleft, id, true);
					java_cup.runtime.Symbol stateStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("state_statement",17, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return stateStatement2;
					}
          // Eight-symbol state declaration carrying a reward expression at top-2 and no flag; the
          // identifier is at top-6 and the position is the leading symbol's.
          case 50:
					{
						StatementNode RESULT =null;
		int stleft = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).left;
		int stright = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).right;
		Object st = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-7)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int rewleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int rewright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode rew = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		Object s = (Object)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new StateStatementNode(stleft, id, rew);
					java_cup.runtime.Symbol stateStatement3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("state_statement",17, ((java_cup.runtime.Symbol)stack.elementAt(top-7)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return stateStatement3;
					}
          // Nine symbols: the flag is set and the reward expression sits at top-3, one symbol
          // deeper than in case 50. With leading symbol at top-8 and identifier at top-7, this is
          // case 50's layout with one extra symbol before the reward part.
          case 51:
					{
						StatementNode RESULT =null;
		int stleft = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).left;
		int stright = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).right;
		Object st = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-8)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-7)).value;
		int rewleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int rewright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		NumericExpressionNode rew = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		Object s = (Object)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new StateStatementNode(stleft, id, true, rew);
					java_cup.runtime.Symbol stateStatement4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("state_statement",17, ((java_cup.runtime.Symbol)stack.elementAt(top-8)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return stateStatement4;
					}
          // Transition between two identifier nodes, source at top-8 and target at top-6, with the
          // rate expression at top-2. Ten symbols in all; the node is positioned at the leading
          // symbol at top-9.
          case 52:
					{
						StatementNode RESULT =null;
		int tleft = ((java_cup.runtime.Symbol)stack.elementAt(top-9)).left;
		int tright = ((java_cup.runtime.Symbol)stack.elementAt(top-9)).right;
		Object t = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-9)).value;
		int id1left = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).left;
		int id1right = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).right;
		IdentifierNode id1 = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-8)).value;
		int id2left = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int id2right = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		IdentifierNode id2 = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int rateleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int rateright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode rate = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new TransitionStatementNode(tleft, id1, id2, rate);
					java_cup.runtime.Symbol transitionStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("transition_statement",16, ((java_cup.runtime.Symbol)stack.elementAt(top-9)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return transitionStatement;
					}
          // Counted loop inside a Markov body. The offsets and node class match case 38 and only
          // the returned nonterminal differs, so one NumericForStatementNode type serves loops in
          // the main block, Markov, SPN and other bodies alike.
          case 53:
					{
						StatementNode RESULT =null;
		int fleft = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).left;
		int fright = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).right;
		Object f = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-11)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int fromleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int fromright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		NumericExpressionNode from = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int toleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int toright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		NumericExpressionNode to = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int stsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new NumericForStatementNode(fleft, id, from, to, sts);
					java_cup.runtime.Symbol markovForStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("markov_for_statement",19, ((java_cup.runtime.Symbol)stack.elementAt(top-11)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return markovForStatement;
					}
          // If-then-else inside a Markov body, with the same eleven-symbol offsets and node class
          // as case 39.
          case 54:
					{
						StatementNode RESULT =null;
		int ileft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int iright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		Object i = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int bexpleft = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).left;
		int bexpright = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).right;
		BooleanExpressionNode bexp = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-8)).value;
		int truestsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int truestsright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		StatementNode truests = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int falsestsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int falsestsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode falsests = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new IfThenElseStatementNode(ileft, bexp, truests, falsests);
					java_cup.runtime.Symbol markovIfStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("markov_if_statement",20, ((java_cup.runtime.Symbol)stack.elementAt(top-10)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return markovIfStatement;
					}
          // RBD statement sequence: same right-nested CompoundStatementNode chain as the main
          // block, ending in the skip node from case 56.
          case 55:
					{
						StatementNode RESULT =null;
		int stmleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stmright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode stm = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int stmsleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int stmsright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode stms = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new CompoundStatementNode(stmleft, stm, stms);
					java_cup.runtime.Symbol rbdStatements = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rbd_statements",31, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rbdStatements;
					}
          // Empty RBD body; the shared skip node is returned, positioned by nothing and spanning
          // the preceding symbol.
          case 56:
					{
						StatementNode RESULT =null;
							RESULT = SkipStatementNode.getInstance();
					java_cup.runtime.Symbol rbdStatements2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rbd_statements",31, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rbdStatements2;
					}
          // RBD statement alternatives, cases 57 to 63, pass their node through; a block, series,
          // parallel, k-out-of-n or top statement reaches the chain without any wrapper.
          case 57:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol rbdStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rbd_statement",25, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rbdStatement;
					}
          case 58:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol rbdStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rbd_statement",25, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rbdStatement2;
					}
          case 59:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol rbdStatement3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rbd_statement",25, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rbdStatement3;
					}
          case 60:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol rbdStatement4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rbd_statement",25, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rbdStatement4;
					}
          case 61:
					{
						StatementNode RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int mright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode m = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = m;
					java_cup.runtime.Symbol rbdStatement5 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rbd_statement",25, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rbdStatement5;
					}
          case 62:
					{
						StatementNode RESULT =null;
		int kleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int kright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode k = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = k;
					java_cup.runtime.Symbol rbdStatement6 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rbd_statement",25, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rbdStatement6;
					}
          case 63:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol rbdStatement7 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rbd_statement",25, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rbdStatement7;
					}
          // Twelve-symbol block with two numeric expressions: the one at top-6 goes in the mttf
          // argument and the one at top-2 in mttr. The name at top-10 is a plain String here, not
          // an IdentifierNode.
          case 64:
					{
						StatementNode RESULT =null;
		int bleft = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).left;
		int bright = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).right;
		Object b = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-11)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int mttfleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int mttfright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		NumericExpressionNode mttf = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int mttrleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int mttrright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode mttr = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new BlockStatementNode(bleft, id, mttf, mttr);
					java_cup.runtime.Symbol blockStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("block_statement",26, ((java_cup.runtime.Symbol)stack.elementAt(top-11)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return blockStatement;
					}
          // Four-symbol form that takes a dictionary at top-1 in place of two values and builds a
          // HierarchyBlockStatementNode positioned at the leading symbol.
          case 65:
					{
						StatementNode RESULT =null;
		int bleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int bright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		Object b = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int dright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		DictionaryExpressionNode d = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new HierarchyBlockStatementNode(bleft, id, d);
					java_cup.runtime.Symbol blockStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("block_statement",26, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return blockStatement2;
					}
          // Same twelve-symbol layout as case 64 but the first value is a dictionary. Java binds
          // the BlockStatementNode constructor call from the declared types of mttf and mttr at
          // compile time, so these casts, not the runtime values, select the constructor.
          case 66:
					{
						StatementNode RESULT =null;
		int cleft = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).left;
		int cright = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).right;
		Object c = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-11)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int mttfleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int mttfright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		DictionaryExpressionNode mttf = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int mttrleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int mttrright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode mttr = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new BlockStatementNode(cleft, id, mttf, mttr);
					java_cup.runtime.Symbol blockStatement3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("block_statement",26, ((java_cup.runtime.Symbol)stack.elementAt(top-11)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return blockStatement3;
					}
          // Numeric first value, dictionary second value; offsets as in case 64.
          case 67:
					{
						StatementNode RESULT =null;
		int cleft = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).left;
		int cright = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).right;
		Object c = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-11)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int mttfleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int mttfright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		NumericExpressionNode mttf = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int mttrleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int mttrright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		DictionaryExpressionNode mttr = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new BlockStatementNode(cleft, id, mttf, mttr);
					java_cup.runtime.Symbol blockStatement4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("block_statement",26, ((java_cup.runtime.Symbol)stack.elementAt(top-11)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return blockStatement4;
					}
          // Both values are dictionaries; offsets as in case 64, so the four block forms differ
          // only in value types.
          case 68:
					{
						StatementNode RESULT =null;
		int cleft = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).left;
		int cright = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).right;
		Object c = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-11)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int mttfleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int mttfright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		DictionaryExpressionNode mttf = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int mttrleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int mttrright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		DictionaryExpressionNode mttr = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new BlockStatementNode(cleft, id, mttf, mttr);
					java_cup.runtime.Symbol blockStatement5 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("block_statement",26, ((java_cup.runtime.Symbol)stack.elementAt(top-11)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return blockStatement5;
					}
          // Series over a list of names: identifier at top-4, SymbolListNode chain at top-2, six
          // symbols from top-5. The position is the leading symbol's.
          case 69:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int sright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		Object s = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int listleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int listright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		SymbolListNode list = (SymbolListNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new SeriesStatementNode(sleft, id, list);
					java_cup.runtime.Symbol seriesStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("series_statement",27, ((java_cup.runtime.Symbol)stack.elementAt(top-5)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return seriesStatement;
					}
          // Series configured by a dictionary at top-1 instead of a name list, four symbols. The
          // declared DictionaryExpressionNode type of dict picks the constructor.
          case 70:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int sright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		Object s = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dictleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int dictright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		DictionaryExpressionNode dict = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SeriesStatementNode(sleft, id, dict);
					java_cup.runtime.Symbol seriesStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("series_statement",27, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return seriesStatement2;
					}
          // KOutOfN statement with the numeric expression at top-6 and the name list at top-3, ten
          // symbols from top-9. The expression stays unevaluated, so this action does not check it
          // against the length of the list.
          case 71:
					{
						StatementNode RESULT =null;
		int kleft = ((java_cup.runtime.Symbol)stack.elementAt(top-9)).left;
		int kright = ((java_cup.runtime.Symbol)stack.elementAt(top-9)).right;
		Object k = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-9)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-8)).value;
		int expleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int expright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int listleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int listright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		SymbolListNode list = (SymbolListNode)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
							RESULT = new KOutOfNStatementNode(kleft, id, exp, list);
					java_cup.runtime.Symbol kOutOfNStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("koutofn_statement",29, ((java_cup.runtime.Symbol)stack.elementAt(top-9)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return kOutOfNStatement;
					}
          // Dictionary form of the KOutOfN statement, four symbols, with no separate numeric
          // expression.
          case 72:
					{
						StatementNode RESULT =null;
		int kleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int kright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		Object k = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dictleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int dictright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		DictionaryExpressionNode dict = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new KOutOfNStatementNode(kleft, id, dict);
					java_cup.runtime.Symbol kOutOfNStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("koutofn_statement",29, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return kOutOfNStatement2;
					}
          // Parallel composition over a name list: identifier at top-4, list at top-2, six
          // symbols, mirroring case 69.
          case 73:
					{
						StatementNode RESULT =null;
		int pleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int pright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		Object p = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int listleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int listright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		SymbolListNode list = (SymbolListNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new ParallelStatementNode(pleft, id, list);
					java_cup.runtime.Symbol parallelStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("parallel_statement",28, ((java_cup.runtime.Symbol)stack.elementAt(top-5)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return parallelStatement;
					}
          // Dictionary form of the parallel statement, mirroring case 70.
          case 74:
					{
						StatementNode RESULT =null;
		int pleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int pright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		Object p = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dictleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int dictright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		DictionaryExpressionNode dict = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new ParallelStatementNode(pleft, id, dict);
					java_cup.runtime.Symbol parallelStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("parallel_statement",28, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return parallelStatement2;
					}
          // TopStatementNode naming the identifier at top-1. Three symbols, so the one at top only
          // closes the statement.
          case 75:
					{
						StatementNode RESULT =null;
		int tleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int tright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Object t = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new TopStatementNode(tleft, id);
					java_cup.runtime.Symbol topStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("top_statement",30, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return topStatement;
					}
          // SPN statement sequence, right-nested like the others and ending in the skip node from
          // case 77.
          case 76:
					{
						StatementNode RESULT =null;
		int stmleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stmright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode stm = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int stmsleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int stmsright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode stms = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new CompoundStatementNode(stmleft, stm, stms);
					java_cup.runtime.Symbol spnStatements = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_statements",33, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnStatements;
					}
          // Empty SPN body; as elsewhere, the shared skip node is returned.
          case 77:
					{
						StatementNode RESULT =null;
							RESULT = SkipStatementNode.getInstance();
					java_cup.runtime.Symbol spnStatements2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_statements",33, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnStatements2;
					}
          // SPN statement alternatives pass their node through unchanged; cases 78 to 88 read only
          // the stack top.
          case 78:
					{
						StatementNode RESULT =null;
		int psleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int psright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode ps = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = ps;
					java_cup.runtime.Symbol spnStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_statement",32, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnStatement;
					}
          case 79:
					{
						StatementNode RESULT =null;
		int psleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int psright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode ps = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = ps;
					java_cup.runtime.Symbol spnStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_statement",32, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnStatement2;
					}
          case 80:
					{
						StatementNode RESULT =null;
		int psleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int psright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode ps = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = ps;
					java_cup.runtime.Symbol spnStatement3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_statement",32, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnStatement3;
					}
          // The cast is to the transition node type rather than StatementNode. Because the value
          // is assigned to a StatementNode result, that type must be a StatementNode, and a value
          // of any other class fails here with ClassCastException.
          case 81:
					{
						StatementNode RESULT =null;
		int stsleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int stsright = ((java_cup.runtime.Symbol)stack.peek()).right;
		SPNTransitionStatementNode sts = (SPNTransitionStatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = sts;
					java_cup.runtime.Symbol spnStatement4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_statement",32, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnStatement4;
					}
          // Substitution transitions pass through the same way, cast to their own node type first.
          case 82:
					{
						StatementNode RESULT =null;
		int stsleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int stsright = ((java_cup.runtime.Symbol)stack.peek()).right;
		SPNSubstitutionTransition sts = (SPNSubstitutionTransition)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = sts;
					java_cup.runtime.Symbol spnStatement5 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_statement",32, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnStatement5;
					}
          case 83:
					{
						StatementNode RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int mright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode m = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = m;
					java_cup.runtime.Symbol spnStatement6 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_statement",32, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnStatement6;
					}
          case 84:
					{
						StatementNode RESULT =null;
		int rleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int rright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode r = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = r;
					java_cup.runtime.Symbol spnStatement7 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_statement",32, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnStatement7;
					}
          case 85:
					{
						StatementNode RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int mright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode m = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = m;
					java_cup.runtime.Symbol spnStatement8 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_statement",32, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnStatement8;
					}
          case 86:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol spnStatement9 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_statement",32, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnStatement9;
					}
          case 87:
					{
						StatementNode RESULT =null;
		int fleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int fright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode f = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = f;
					java_cup.runtime.Symbol spnStatement10 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_statement",32, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnStatement10;
					}
          case 88:
					{
						StatementNode RESULT =null;
		int ileft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int iright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode i = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = i;
					java_cup.runtime.Symbol spnStatement11 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_statement",32, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnStatement11;
					}
          // Place with no token count: three symbols, identifier node at top-1, position from the
          // leading symbol.
          case 89:
					{
						StatementNode RESULT =null;
		int pleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int pright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Object p = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new PlaceStatementNode(pleft, id);
					java_cup.runtime.Symbol placeStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("place_statement",34, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return placeStatement;
					}
          // Eight-symbol place with a ntokens expression at top-2; the identifier is at top-6.
          case 90:
					{
						StatementNode RESULT =null;
		int pleft = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).left;
		int pright = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).right;
		Object p = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-7)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int ntokensleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int ntokensright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode ntokens = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new PlaceStatementNode(pleft, id, ntokens);
					java_cup.runtime.Symbol placeStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("place_statement",34, ((java_cup.runtime.Symbol)stack.elementAt(top-7)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return placeStatement2;
					}
          // Reward statement: identifier at top-4, sentence list at top-2. The node position is
          // the identifier's, although the returned span starts one symbol earlier at top-5.
          case 91:
					{
						StatementNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int listleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int listright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		RewardSentenceListNode list = (RewardSentenceListNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new SPNRewardStatement(idleft, id, list);
					java_cup.runtime.Symbol rewardStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("reward_statement",37, ((java_cup.runtime.Symbol)stack.elementAt(top-5)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rewardStatement;
					}
          // Measure statement: identifier at top-3, numeric expression at top-1. As in case 91,
          // the node takes the identifier's position while the span starts at top-4.
          case 92:
					{
						StatementNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int expleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int expright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SPNMeasureStatementNode(idleft, id, exp);
					java_cup.runtime.Symbol measureStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("measure_statement",38, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return measureStatement;
					}
          // Same three-symbol shape as case 89, but the place is tagged PlaceType.IN; case 94 does
          // the same with PlaceType.OUT, so the three place forms differ only in the type argument
          // or its absence.
          case 93:
					{
						StatementNode RESULT =null;
		int ileft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int iright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Object i = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new PlaceStatementNode(ileft, id, PlaceType.IN);
					java_cup.runtime.Symbol inPlaceStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("in_place_statement",35, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return inPlaceStatement;
					}
          // Output place: PlaceType.OUT, otherwise identical to case 93.
          case 94:
					{
						StatementNode RESULT =null;
		int oleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int oright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Object o = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new PlaceStatementNode(oleft, id, PlaceType.OUT);
					java_cup.runtime.Symbol outPlaceStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("out_place_statement",36, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return outPlaceStatement;
					}
          // Timed transition: identifier node at top-4 and parameter list at top-2, six symbols.
          // The kind is passed as the literal string "timed", so whatever reads the node must
          // compare against that exact spelling.
          case 95:
					{
						SPNTransitionStatementNode RESULT =null;
		int tleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int tright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		Object t = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int listleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int listright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		SPNTransitionParameterList list = (SPNTransitionParameterList)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new SPNTransitionStatementNode(tleft, id, "timed", list);
					java_cup.runtime.Symbol spnTransitionStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_transition_statement",41, ((java_cup.runtime.Symbol)stack.elementAt(top-5)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnTransitionStatement;
					}
          // Same layout as case 95 with the kind string "immediate"; the parameter list is shared
          // in form, so this action does not restrict which parameters an immediate transition may
          // carry.
          case 96:
					{
						SPNTransitionStatementNode RESULT =null;
		int tleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int tright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		Object t = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int listleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int listright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		SPNTransitionParameterList list = (SPNTransitionParameterList)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new SPNTransitionStatementNode(tleft, id, "immediate", list);
					java_cup.runtime.Symbol spnTransitionStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_transition_statement",41, ((java_cup.runtime.Symbol)stack.elementAt(top-5)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnTransitionStatement2;
					}
          // Sixteen symbols, top-15 to top: transition identifier at top-14, the subNet identifier
          // at top-10, inputs dictionary at top-6 and outputs dictionary at top-2. The position is
          // the leading symbol's.
          case 97:
					{
						SPNSubstitutionTransition RESULT =null;
		int tleft = ((java_cup.runtime.Symbol)stack.elementAt(top-15)).left;
		int tright = ((java_cup.runtime.Symbol)stack.elementAt(top-15)).right;
		Object t = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-15)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-14)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-14)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-14)).value;
		int subNetleft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int subNetright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		IdentifierNode subNet = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int inputsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int inputsright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		DictionaryExpressionNode inputs = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int outputsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int outputsright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		DictionaryExpressionNode outputs = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new SPNSubstitutionTransition(tleft, id, subNet, inputs, outputs);
					java_cup.runtime.Symbol spnSubstitutionTransitionStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_substitution_transition_statement",44, ((java_cup.runtime.Symbol)stack.elementAt(top-15)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnSubstitutionTransitionStatement;
					}
          // Parameters chain head first; the symbol at top-1 between head and tail is not read.
          // Two parameters p1, p2 give SPNTransitionParameterList(p1,
          // SPNTransitionParameterList(p2, null)).
          case 98:
					{
						SPNTransitionParameterList RESULT =null;
		int headleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int headright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		SPNTransitionParameter head = (SPNTransitionParameter)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int tailleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int tailright = ((java_cup.runtime.Symbol)stack.peek()).right;
		SPNTransitionParameterList tail = (SPNTransitionParameterList)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SPNTransitionParameterList(headleft, head, tail);
					java_cup.runtime.Symbol spnTransitionParameterList = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_transition_parameter_list",43, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnTransitionParameterList;
					}
          // Last parameter of the list; the null tail ends the chain.
          case 99:
					{
						SPNTransitionParameterList RESULT =null;
		int headleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int headright = ((java_cup.runtime.Symbol)stack.peek()).right;
		SPNTransitionParameter head = (SPNTransitionParameter)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SPNTransitionParameterList(headleft, head, null);
					java_cup.runtime.Symbol spnTransitionParameterList2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_transition_parameter_list",43, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnTransitionParameterList2;
					}
          // Five-symbol parameter whose arc list sits at top-1, stored under the key "inputs".
          // Parameters are keyed by plain strings, so a consumer finds them only by these exact
          // spellings.
          case 100:
					{
						SPNTransitionParameter RESULT =null;
		int xleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int xright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		Object x = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int inputPlacesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int inputPlacesright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		SPNArcListNode inputPlaces = (SPNArcListNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SPNTransitionParameter(xleft, "inputs", inputPlaces);
					java_cup.runtime.Symbol spnTransitionParameter = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_transition_parameter",42, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnTransitionParameter;
					}
          // Same five-symbol shape, stored under "outputs".
          case 101:
					{
						SPNTransitionParameter RESULT =null;
		int xleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int xright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		Object x = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int outputPlacesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int outputPlacesright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		SPNArcListNode outputPlaces = (SPNArcListNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SPNTransitionParameter(xleft, "outputs", outputPlaces);
					java_cup.runtime.Symbol spnTransitionParameter2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_transition_parameter",42, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnTransitionParameter2;
					}
          // Same five-symbol shape; the arc list from top-1 is stored under "inhibitors", and the
          // local's name has no effect on that key.
          case 102:
					{
						SPNTransitionParameter RESULT =null;
		int xleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int xright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		Object x = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int inputPlacesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int inputPlacesright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		SPNArcListNode inputPlaces = (SPNArcListNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SPNTransitionParameter(xleft, "inhibitors", inputPlaces);
					java_cup.runtime.Symbol spnTransitionParameter3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_transition_parameter",42, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnTransitionParameter3;
					}
          // Three-symbol parameters, cases 103 to 108, take their value from the stack top and
          // their position from the leading symbol at top-2; here a numeric expression is stored
          // under "delay".
          case 103:
					{
						SPNTransitionParameter RESULT =null;
		int xleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int xright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Object x = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int rateleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int rateright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode rate = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SPNTransitionParameter(xleft, "delay", rate);
					java_cup.runtime.Symbol spnTransitionParameter4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_transition_parameter",42, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnTransitionParameter4;
					}
          // "delay" may also hold a dictionary, so one key carries two value types; the declared
          // type of dict picks the constructor overload.
          case 104:
					{
						SPNTransitionParameter RESULT =null;
		int xleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int xright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Object x = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dictleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int dictright = ((java_cup.runtime.Symbol)stack.peek()).right;
		DictionaryExpressionNode dict = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SPNTransitionParameter(xleft, "delay", dict);
					java_cup.runtime.Symbol spnTransitionParameter5 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_transition_parameter",42, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnTransitionParameter5;
					}
          // serverType takes the raw String from the symbol at top, not an expression node, so it
          // is not evaluated later as an expression.
          case 105:
					{
						SPNTransitionParameter RESULT =null;
		int xleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int xright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Object x = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		String s = (String)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SPNTransitionParameter(xleft, "serverType", s);
					java_cup.runtime.Symbol spnTransitionParameter6 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_transition_parameter",42, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnTransitionParameter6;
					}
          // priority is stored as an unevaluated numeric expression.
          case 106:
					{
						SPNTransitionParameter RESULT =null;
		int xleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int xright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Object x = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int priorityleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int priorityright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode priority = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SPNTransitionParameter(xleft, "priority", priority);
					java_cup.runtime.Symbol spnTransitionParameter7 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_transition_parameter",42, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnTransitionParameter7;
					}
          // weight is stored as an unevaluated numeric expression, distinct from the per-arc
          // weight of case 112.
          case 107:
					{
						SPNTransitionParameter RESULT =null;
		int xleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int xright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Object x = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int weightleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int weightright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode weight = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SPNTransitionParameter(xleft, "weight", weight);
					java_cup.runtime.Symbol spnTransitionParameter8 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_transition_parameter",42, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnTransitionParameter8;
					}
          // enablingFunction, like serverType, keeps the raw String value from the top symbol.
          case 108:
					{
						SPNTransitionParameter RESULT =null;
		int xleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int xright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Object x = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		String s = (String)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SPNTransitionParameter(xleft, "enablingFunction", s);
					java_cup.runtime.Symbol spnTransitionParameter9 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_transition_parameter",42, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnTransitionParameter9;
					}
          // Arcs chain head first with the separator at top-1 unread; a, b give SPNArcListNode(a,
          // SPNArcListNode(b, null)).
          case 109:
					{
						SPNArcListNode RESULT =null;
		int headleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int headright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		SPNArcNode head = (SPNArcNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int tailleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int tailright = ((java_cup.runtime.Symbol)stack.peek()).right;
		SPNArcListNode tail = (SPNArcListNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SPNArcListNode(headleft, head, tail);
					java_cup.runtime.Symbol arcsList = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("arcsList",40, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return arcsList;
					}
          // Last arc; the null tail ends the list.
          case 110:
					{
						SPNArcListNode RESULT =null;
		int headleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int headright = ((java_cup.runtime.Symbol)stack.peek()).right;
		SPNArcNode head = (SPNArcNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SPNArcListNode(headleft, head, null);
					java_cup.runtime.Symbol arcsList2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("arcsList",40, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return arcsList2;
					}
          // Arc with only an identifier node; this one-argument form leaves the weight unset for
          // SPNArcNode to handle.
          case 111:
					{
						SPNArcNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int idright = ((java_cup.runtime.Symbol)stack.peek()).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SPNArcNode(idleft, id);
					java_cup.runtime.Symbol spnArc = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spnArc",39, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnArc;
					}
          // Weighted arc: identifier at top-3, weight expression at top-1, four symbols.
          case 112:
					{
						SPNArcNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		IdentifierNode id = (IdentifierNode)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int weightleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int weightright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		NumericExpressionNode weight = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SPNArcNode(idleft, id, weight);
					java_cup.runtime.Symbol spnArc2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spnArc",39, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnArc2;
					}
          // Reward sentence with a condition at top-2 and a value at top; the symbol between them
          // is not read.
          case 113:
					{
						RewardSentenceNode RESULT =null;
		int bexpleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int bexpright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		BooleanExpressionNode bexp = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int nexpleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int nexpright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode nexp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new RewardSentenceNode(bexpleft, bexp, nexp);
					java_cup.runtime.Symbol rewardSentence = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rewardSentence",80, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rewardSentence;
					}
          // A bare value gets the condition BooleanLiteralNode(true) at the value's own position,
          // so every sentence node has a condition. For a sentence that is only 5, the result is a
          // node holding true and 5.
          case 114:
					{
						RewardSentenceNode RESULT =null;
		int nexpleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int nexpright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode nexp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new RewardSentenceNode(nexpleft, new BooleanLiteralNode(nexpleft, true), nexp);
					java_cup.runtime.Symbol rewardSentence2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rewardSentence",80, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rewardSentence2;
					}
          // Sentences chain head first with the separator at top-1 unread, ending in a null tail
          // via case 116.
          case 115:
					{
						RewardSentenceListNode RESULT =null;
		int headleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int headright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		RewardSentenceNode head = (RewardSentenceNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int tailleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int tailright = ((java_cup.runtime.Symbol)stack.peek()).right;
		RewardSentenceListNode tail = (RewardSentenceListNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new RewardSentenceListNode(headleft, head, tail);
					java_cup.runtime.Symbol rewardSentenceList = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rewardSentenceList",81, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rewardSentenceList;
					}
          // Last reward sentence; null tail.
          case 116:
					{
						RewardSentenceListNode RESULT =null;
		int headleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int headright = ((java_cup.runtime.Symbol)stack.peek()).right;
		RewardSentenceNode head = (RewardSentenceNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new RewardSentenceListNode(headleft, head, null);
					java_cup.runtime.Symbol rewardSentenceList2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("rewardSentenceList",81, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return rewardSentenceList2;
					}
          // Counted loop inside an SPN body: same offsets and node class as case 38.
          case 117:
					{
						StatementNode RESULT =null;
		int fleft = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).left;
		int fright = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).right;
		Object f = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-11)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int fromleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int fromright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		NumericExpressionNode from = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int toleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int toright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		NumericExpressionNode to = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int stsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new NumericForStatementNode(fleft, id, from, to, sts);
					java_cup.runtime.Symbol snpForStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("snp_for_statement",45, ((java_cup.runtime.Symbol)stack.elementAt(top-11)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return snpForStatement;
					}
          // If-then-else inside an SPN body: same offsets and node class as case 39.
          case 118:
					{
						StatementNode RESULT =null;
		int ileft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int iright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		Object i = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int bexpleft = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).left;
		int bexpright = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).right;
		BooleanExpressionNode bexp = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-8)).value;
		int truestsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int truestsright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		StatementNode truests = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int falsestsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int falsestsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode falsests = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new IfThenElseStatementNode(ileft, bexp, truests, falsests);
					java_cup.runtime.Symbol spnIfStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spn_if_statement",46, ((java_cup.runtime.Symbol)stack.elementAt(top-10)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnIfStatement;
					}
          // Statement sequence for components bodies, right-nested like the others and ending in
          // the skip node from case 120.
          case 119:
					{
						StatementNode RESULT =null;
		int ctmleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int ctmright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode ctm = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int ctmsleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int ctmsright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode ctms = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new CompoundStatementNode(ctmleft, ctm, ctms);
					java_cup.runtime.Symbol ctmStatements = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("cd_statements",47, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return ctmStatements;
					}
          // Empty components body; shared skip node.
          case 120:
					{
						StatementNode RESULT =null;
							RESULT = SkipStatementNode.getInstance();
					java_cup.runtime.Symbol ctmStatements2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("cd_statements",47, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return ctmStatements2;
					}
          // Both cd_statement alternatives pass through. cs and spns are only names for the single
          // value read from the top.
          case 121:
					{
						StatementNode RESULT =null;
		int csleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int csright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode cs = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = cs;
					java_cup.runtime.Symbol ctmStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("cd_statement",48, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return ctmStatement;
					}
          case 122:
					{
						StatementNode RESULT =null;
		int spnsleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int spnsright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode spns = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = spns;
					java_cup.runtime.Symbol ctmStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("cd_statement",48, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return ctmStatement2;
					}
          // cd_statement2 is a separate symbol from cd_statement; its alternatives, cases 123 to
          // 130, also pass their node through unchanged.
          case 123:
					{
						StatementNode RESULT =null;
		int csleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int csright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode cs = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = cs;
					java_cup.runtime.Symbol cdStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("cd_statement2",49, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return cdStatement2;
					}
          case 124:
					{
						StatementNode RESULT =null;
		int dsleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int dsright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode ds = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = ds;
					java_cup.runtime.Symbol cdStatement3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("cd_statement2",49, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return cdStatement3;
					}
          case 125:
					{
						StatementNode RESULT =null;
		int rsleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int rsright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode rs = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = rs;
					java_cup.runtime.Symbol cdStatement4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("cd_statement2",49, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return cdStatement4;
					}
          case 126:
					{
						StatementNode RESULT =null;
		int ssleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int ssright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode ss = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = ss;
					java_cup.runtime.Symbol cdStatement5 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("cd_statement2",49, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return cdStatement5;
					}
          case 127:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol cdStatement6 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("cd_statement2",49, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return cdStatement6;
					}
          case 128:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol cdStatement7 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("cd_statement2",49, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return cdStatement7;
					}
          case 129:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol cdStatement8 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("cd_statement2",49, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return cdStatement8;
					}
          case 130:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol cdStatement9 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("cd_statement2",49, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return cdStatement9;
					}
          // DBlockStatementNode counterpart of case 64: same twelve-symbol offsets with mttf at
          // top-6 and mttr at top-2, both numeric.
          case 131:
					{
						StatementNode RESULT =null;
		int cleft = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).left;
		int cright = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).right;
		Object c = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-11)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int mttfleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int mttfright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		NumericExpressionNode mttf = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int mttrleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int mttrright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode mttr = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new DBlockStatementNode(cleft, id, mttf, mttr);
					java_cup.runtime.Symbol componentStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("component_statement",50, ((java_cup.runtime.Symbol)stack.elementAt(top-11)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return componentStatement;
					}
          // Dictionary first value, numeric second; as with BlockStatementNode, the declared local
          // types pick the constructor.
          case 132:
					{
						StatementNode RESULT =null;
		int cleft = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).left;
		int cright = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).right;
		Object c = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-11)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int mttfleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int mttfright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		DictionaryExpressionNode mttf = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int mttrleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int mttrright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode mttr = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new DBlockStatementNode(cleft, id, mttf, mttr);
					java_cup.runtime.Symbol componentStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("component_statement",50, ((java_cup.runtime.Symbol)stack.elementAt(top-11)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return componentStatement2;
					}
          // Numeric first value, dictionary second.
          case 133:
					{
						StatementNode RESULT =null;
		int cleft = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).left;
		int cright = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).right;
		Object c = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-11)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int mttfleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int mttfright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		NumericExpressionNode mttf = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int mttrleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int mttrright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		DictionaryExpressionNode mttr = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new DBlockStatementNode(cleft, id, mttf, mttr);
					java_cup.runtime.Symbol componentStatement3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("component_statement",50, ((java_cup.runtime.Symbol)stack.elementAt(top-11)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return componentStatement3;
					}
          // Both values are dictionaries.
          case 134:
					{
						StatementNode RESULT =null;
		int cleft = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).left;
		int cright = ((java_cup.runtime.Symbol)stack.elementAt(top-11)).right;
		Object c = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-11)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-10)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-10)).value;
		int mttfleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int mttfright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		DictionaryExpressionNode mttf = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int mttrleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int mttrright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		DictionaryExpressionNode mttr = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new DBlockStatementNode(cleft, id, mttf, mttr);
					java_cup.runtime.Symbol componentStatement4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("component_statement",50, ((java_cup.runtime.Symbol)stack.elementAt(top-11)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return componentStatement4;
					}
          // Dependency between two plain String names at top-3 and top-1, five symbols; the symbol
          // between them is not read.
          case 135:
					{
						StatementNode RESULT =null;
		int dleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int dright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		Object d = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int id1left = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int id1right = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id1 = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int id2left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int id2right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String id2 = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new DependencyStatementNode(dleft, id1, id2);
					java_cup.runtime.Symbol dependencyStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("dependency_statement",51, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return dependencyStatement;
					}
          // Redundancy statement: name at top-2, dictionary at top-1, four symbols.
          case 136:
					{
						StatementNode RESULT =null;
		int rleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int rright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		Object r = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dictleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int dictright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		DictionaryExpressionNode dict = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new RedundancyStatementNode(rleft, id, dict);
					java_cup.runtime.Symbol redundancyStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("redundancy_statement",52, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return redundancyStatement;
					}
          // Shared resource statement with the same four-symbol layout as case 136, returned under
          // the label shared_statement.
          case 137:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int sright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		Object s = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dictleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int dictright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		DictionaryExpressionNode dict = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SharedResourceStatementNode(sleft, id, dict);
					java_cup.runtime.Symbol sharedResourceStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("shared_statement",53, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return sharedResourceStatement;
					}
          // EFM statement sequence, right-nested and ending in the skip node from case 139.
          case 138:
					{
						StatementNode RESULT =null;
		int stmleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int stmright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		StatementNode stm = (StatementNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int stmsleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int stmsright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode stms = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new CompoundStatementNode(stmleft, stm, stms);
					java_cup.runtime.Symbol efmStatements = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("efm_statements",21, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return efmStatements;
					}
          // Empty EFM body; shared skip node.
          case 139:
					{
						StatementNode RESULT =null;
							RESULT = SkipStatementNode.getInstance();
					java_cup.runtime.Symbol efmStatements2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("efm_statements",21, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return efmStatements2;
					}
          // EFM statement alternatives, cases 140 to 143, pass their node through.
          case 140:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol efmStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("efm_statement",22, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return efmStatement;
					}
          case 141:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol efmStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("efm_statement",22, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return efmStatement2;
					}
          case 142:
					{
						StatementNode RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int mright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode m = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = m;
					java_cup.runtime.Symbol efmStatement3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("efm_statement",22, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return efmStatement3;
					}
          case 143:
					{
						StatementNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int sright = ((java_cup.runtime.Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = s;
					java_cup.runtime.Symbol efmStatement4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("efm_statement",22, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return efmStatement4;
					}
          // EFM component: name at top-2 and dictionary at top-1, four symbols.
          case 144:
					{
						StatementNode RESULT =null;
		int cleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int cright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		Object c = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int dright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		DictionaryExpressionNode d = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new EFMComponentNode(cleft, id, d);
					java_cup.runtime.Symbol efmComponentStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("efm_component_statement",23, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return efmComponentStatement;
					}
          // Component without a dictionary: null is passed in its place, so code reading
          // EFMComponentNode must accept a missing dictionary.
          case 145:
					{
						StatementNode RESULT =null;
		int cleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int cright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Object c = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new EFMComponentNode(cleft, id, null);
					java_cup.runtime.Symbol efmComponentStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("efm_component_statement",23, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return efmComponentStatement2;
					}
          // Unweighted arc between two plain names at top-3 and top-1; five symbols.
          case 146:
					{
						StatementNode RESULT =null;
		int aleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int aright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		Object a = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int id1left = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int id1right = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id1 = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int id2left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int id2right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String id2 = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new EFMArcNode(aleft, id1, id2);
					java_cup.runtime.Symbol efmArcStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("efm_arc_statement",24, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return efmArcStatement;
					}
          // Weighted arc: names at top-8 and top-6, weight expression at top-2; ten symbols.
          case 147:
					{
						StatementNode RESULT =null;
		int aleft = ((java_cup.runtime.Symbol)stack.elementAt(top-9)).left;
		int aright = ((java_cup.runtime.Symbol)stack.elementAt(top-9)).right;
		Object a = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-9)).value;
		int id1left = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).left;
		int id1right = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).right;
		String id1 = (String)((java_cup.runtime.Symbol) stack.elementAt(top-8)).value;
		int id2left = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int id2right = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		String id2 = (String)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int weightleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int weightright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode weight = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new EFMArcNode(aleft, id1, id2, weight);
					java_cup.runtime.Symbol efmArcStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("efm_arc_statement",24, ((java_cup.runtime.Symbol)stack.elementAt(top-9)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return efmArcStatement2;
					}
          // Metric with a name at top-4, a metric name String at top-2 and a dictionary at top-1;
          // six symbols.
          case 148:
					{
						StatementNode RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int mright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		Object m = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int metricNameleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int metricNameright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String metricName = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int dright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		DictionaryExpressionNode d = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new MetricNode(mleft, id, metricName, d);
					java_cup.runtime.Symbol metricStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("metric_statement",65, ((java_cup.runtime.Symbol)stack.elementAt(top-5)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return metricStatement;
					}
          // Five-symbol metric without a dictionary: name at top-3, metric name at top-1.
          case 149:
					{
						StatementNode RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int mright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		Object m = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int metricNameleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int metricNameright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String metricName = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new MetricNode(mleft, id, metricName);
					java_cup.runtime.Symbol metricStatement2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("metric_statement",65, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return metricStatement2;
					}
          // Metric defined by a numeric expression at top-2 instead of a metric name. MetricNode's
          // three constructors take different argument types, which is what separates the three
          // metric forms.
          case 150:
					{
						StatementNode RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int mright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		Object m = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int expleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int expright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new MetricNode(mleft, id, exp);
					java_cup.runtime.Symbol metricStatement3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("metric_statement",65, ((java_cup.runtime.Symbol)stack.elementAt(top-5)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return metricStatement3;
					}
          // Values usable in assignments and lists: a numeric expression, a dictionary (case 152)
          // or a list (case 153), each passed up unchanged as an ExpressionNode.
          case 151:
					{
						ExpressionNode RESULT =null;
		int nexpleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int nexpright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode nexp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = nexp;
					java_cup.runtime.Symbol expression = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("expression",7, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return expression;
					}
          case 152:
					{
						ExpressionNode RESULT =null;
		int dictleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int dictright = ((java_cup.runtime.Symbol)stack.peek()).right;
		DictionaryExpressionNode dict = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = dict;
					java_cup.runtime.Symbol expression2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("expression",7, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return expression2;
					}
          case 153:
					{
						ExpressionNode RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int listright = ((java_cup.runtime.Symbol)stack.peek()).right;
		ListNode list = (ListNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = list;
					java_cup.runtime.Symbol expression3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("expression",7, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return expression3;
					}
          // Identifier used as a value: the raw name String is stored, unresolved, in a ValueNode
          // at the identifier's position.
          case 154:
					{
						ValueNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int idright = ((java_cup.runtime.Symbol)stack.peek()).right;
		String id = (String)((java_cup.runtime.Symbol) stack.peek()).value;
						RESULT = new ValueNode(idleft, id);
					java_cup.runtime.Symbol value = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("value",6, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return value;
					}
          // Numeric literal: the token's Double is unboxed with doubleValue(), so a null value
          // here would throw NullPointerException.
          case 155:
					{
						ValueNode RESULT =null;
		int nleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int nright = ((java_cup.runtime.Symbol)stack.peek()).right;
		Double n = (Double)((java_cup.runtime.Symbol) stack.peek()).value;
						RESULT = new ValueNode(nleft, n.doubleValue());
					java_cup.runtime.Symbol value2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("value",6, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return value2;
					}
          // Names chain head first with the separator at top-1 unread; a, b give SymbolListNode(a,
          // SymbolListNode(b, null)).
          case 156:
					{
						SymbolListNode RESULT =null;
		int headleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int headright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String head = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int tailleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int tailright = ((java_cup.runtime.Symbol)stack.peek()).right;
		SymbolListNode tail = (SymbolListNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SymbolListNode(headleft, head, tail);
					java_cup.runtime.Symbol idList = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("idList",0, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return idList;
					}
          // Last name; null tail.
          case 157:
					{
						SymbolListNode RESULT =null;
		int headleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int headright = ((java_cup.runtime.Symbol)stack.peek()).right;
		String head = (String)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SymbolListNode(headleft, head, null);
					java_cup.runtime.Symbol idList2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("idList",0, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return idList2;
					}
          // Bracketed list of three symbols: contents at top-1, span from top-2 to top. The node
          // position is the contents', not the opening symbol's.
          case 158:
					{
						ListNode RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int listright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		ExpressionListNode list = (ExpressionListNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new ListNode(listleft, list);
					java_cup.runtime.Symbol list2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("list",5, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return list2;
					}
          // Expressions chain head first; each element may be any ExpressionNode, so lists can
          // nest dictionaries and lists.
          case 159:
					{
						ExpressionListNode RESULT =null;
		int headleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int headright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		ExpressionNode head = (ExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int tailleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int tailright = ((java_cup.runtime.Symbol)stack.peek()).right;
		ExpressionListNode tail = (ExpressionListNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ExpressionListNode(headleft, head, tail);
					java_cup.runtime.Symbol expressionList = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("expressionList",2, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return expressionList;
					}
          // Last expression; null tail.
          case 160:
					{
						ExpressionListNode RESULT =null;
		int headleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int headright = ((java_cup.runtime.Symbol)stack.peek()).right;
		ExpressionNode head = (ExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ExpressionListNode(headleft, head, null);
					java_cup.runtime.Symbol expressionList2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("expressionList",2, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return expressionList2;
					}
          // Numbers are kept as boxed Double values, head first, with the separator at top-1
          // unread.
          case 161:
					{
						NumberListNode RESULT =null;
		int headleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int headright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Double head = (Double)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int tailleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int tailright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumberListNode tail = (NumberListNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new NumberListNode(headleft, head, tail);
					java_cup.runtime.Symbol numberList = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("numberList",1, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numberList;
					}
          // Last number; null tail.
          case 162:
					{
						NumberListNode RESULT =null;
		int headleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int headright = ((java_cup.runtime.Symbol)stack.peek()).right;
		Double head = (Double)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new NumberListNode(headleft, head, null);
					java_cup.runtime.Symbol numberList2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("numberList",1, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numberList2;
					}
          // Dictionary literal: the assignment list at top-1 between the symbols at top-2 and top.
          // The position is the opening symbol's.
          case 163:
					{
						DictionaryExpressionNode RESULT =null;
		int cleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int cright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Object c = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int alleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int alright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		AssignmentListNode al = (AssignmentListNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new DictionaryExpressionNode(cleft, al);
					java_cup.runtime.Symbol dictionary = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("dictionary",4, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return dictionary;
					}
          // Each entry reads a key String at top-4, its value at top-2 and the remaining entries
          // at top. Two entries a and b give AssignmentListNode(a, va, AssignmentListNode(b, vb,
          // null)). Values are ExpressionNodes, so dictionaries can nest.
          case 164:
					{
						AssignmentListNode RESULT =null;
		int idheadleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int idheadright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		String idhead = (String)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int vheadleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int vheadright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		ExpressionNode vhead = (ExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int tailleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int tailright = ((java_cup.runtime.Symbol)stack.peek()).right;
		AssignmentListNode tail = (AssignmentListNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new AssignmentListNode(idheadleft, idhead, vhead, tail);
					java_cup.runtime.Symbol assignmentList = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("assignmentList",3, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return assignmentList;
					}
          // Last entry: key at top-2, value at top, null tail.
          case 165:
					{
						AssignmentListNode RESULT =null;
		int idheadleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int idheadright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String idhead = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int vheadleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int vheadright = ((java_cup.runtime.Symbol)stack.peek()).right;
		ExpressionNode vhead = (ExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new AssignmentListNode(idheadleft, idhead, vhead, null);
					java_cup.runtime.Symbol assignmentList2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("assignmentList",3, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return assignmentList2;
					}
          // Top-level numeric expression passes through the layered nExp symbols without adding a
          // node.
          case 166:
					{
						NumericExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int expright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = exp;
					java_cup.runtime.Symbol numericExpression = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("numericExpression",8, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpression;
					}
          // Conditional expression: condition at top-4, true value at top-2, false value at top.
          // The returned span starts one symbol earlier at top-5, while the node position is the
          // condition's.
          case 167:
					{
						NumericExpressionNode RESULT =null;
		int bExpleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int bExpright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		BooleanExpressionNode bExp = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int exptrueleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int exptrueright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exptrue = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int expfalseleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int expfalseright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode expfalse = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new IfExpressionNode(bExpleft, bExp, exptrue, expfalse);
					java_cup.runtime.Symbol numericExpressionA_ = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpA_",9, ((java_cup.runtime.Symbol)stack.elementAt(top-5)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionA_;
					}
          // Non-conditional alternative passes through unchanged.
          case 168:
					{
						NumericExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int expright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = exp;
					java_cup.runtime.Symbol numericExpressionA_2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpA_",9, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionA_2;
					}
          // Addition: the already reduced left operand is at top-2 and the right at top. The
          // operator symbol between them only selects this case. For a + b the result is
          // BinaryOpExpression(a, PLUS, b).
          case 169:
					{
						NumericExpressionNode RESULT =null;
		int exp1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp1 = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exp2right = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode exp2 = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new BinaryOpExpression(exp1left, exp1, Operator.PLUS, exp2);
					java_cup.runtime.Symbol numericExpressionA = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpA",10, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionA;
					}
          // Subtraction with the same operand layout as case 169.
          case 170:
					{
						NumericExpressionNode RESULT =null;
		int exp1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp1 = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exp2right = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode exp2 = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new BinaryOpExpression(exp1left, exp1, Operator.MINUS, exp2);
					java_cup.runtime.Symbol numericExpressionA2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpA",10, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionA2;
					}
          // The same operand layout builds a ConcatExpressionNode instead of an operator node.
          case 171:
					{
						NumericExpressionNode RESULT =null;
		int exp1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp1 = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exp2right = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode exp2 = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ConcatExpressionNode(exp1left, exp1, exp2);
					java_cup.runtime.Symbol numericExpressionA3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpA",10, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionA3;
					}
          // Single-operand alternative: the value passes up unchanged, so no node is added when no
          // operator of this level appears.
          case 172:
					{
						NumericExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int expright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = exp;
					java_cup.runtime.Symbol numericExpressionA4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpA",10, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionA4;
					}
          // Multiplication with the operand layout of case 169.
          case 173:
					{
						NumericExpressionNode RESULT =null;
		int exp1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp1 = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exp2right = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode exp2 = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new BinaryOpExpression(exp1left, exp1, Operator.TIMES, exp2);
					java_cup.runtime.Symbol numericExpressionB = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpB",11, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionB;
					}
          // Division; the node only records the operands, and this action does not check for a
          // zero divisor.
          case 174:
					{
						NumericExpressionNode RESULT =null;
		int exp1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp1 = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exp2right = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode exp2 = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new BinaryOpExpression(exp1left, exp1, Operator.DIV, exp2);
					java_cup.runtime.Symbol numericExpressionB2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpB",11, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionB2;
					}
          // Modulo with the same layout.
          case 175:
					{
						NumericExpressionNode RESULT =null;
		int exp1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp1 = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exp2right = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode exp2 = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new BinaryOpExpression(exp1left, exp1, Operator.MOD, exp2);
					java_cup.runtime.Symbol numericExpressionB3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpB",11, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionB3;
					}
          // Single-operand pass-through at this level.
          case 176:
					{
						NumericExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int expright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = exp;
					java_cup.runtime.Symbol numericExpressionB4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpB",11, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionB4;
					}
          // Index applied to an expression at top-3 with the index at top-1. The last argument is
          // 0, which separates this form from case 178, whose otherwise identical layout passes 1.
          case 177:
					{
						NumericExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int expright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int indexleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int indexright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		NumericExpressionNode index = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new IndexExpressionNode(expleft, exp, index, 0);
					java_cup.runtime.Symbol expressionIndex = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("expIndex",13, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return expressionIndex;
					}
          // Same layout as case 177 with 1 as the last argument.
          case 178:
					{
						NumericExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int expright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int indexleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int indexright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		NumericExpressionNode index = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new IndexExpressionNode(expleft, exp, index, 1);
					java_cup.runtime.Symbol expressionIndex2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("expIndex",13, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return expressionIndex2;
					}
          // Index applied directly to a name: the identifier String is wrapped in a ValueNode at
          // its own position before indexing, with 0 as the last argument.
          case 179:
					{
						NumericExpressionNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int indexleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int indexright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		NumericExpressionNode index = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new IndexExpressionNode(idleft, new ValueNode(idleft, id), index, 0);
					java_cup.runtime.Symbol expressionIndex3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("expIndex",13, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return expressionIndex3;
					}
          // Named-index form with 1 as the last argument.
          case 180:
					{
						NumericExpressionNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int indexleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int indexright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		NumericExpressionNode index = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new IndexExpressionNode(idleft, new ValueNode(idleft, id), index, 1);
					java_cup.runtime.Symbol expressionIndex4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("expIndex",13, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return expressionIndex4;
					}
          // Plain value passes through.
          case 181:
					{
						NumericExpressionNode RESULT =null;
		int valleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int valright = ((java_cup.runtime.Symbol)stack.peek()).right;
		ValueNode val = (ValueNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = val;
					java_cup.runtime.Symbol numericExpressionC = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionC;
					}
          // Identifier at top preceded by one prefix symbol at top-1, which starts the span. The
          // node is a DollarExpressionNode named by the identifier and positioned at it.
          case 182:
					{
						NumericExpressionNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int idright = ((java_cup.runtime.Symbol)stack.peek()).right;
		String id = (String)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new DollarExpressionNode(idleft, id);
					java_cup.runtime.Symbol numericExpressionC2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionC2;
					}
          // Negation is rewritten as multiplication: the operand at top becomes (-1.0) times the
          // value. Only a ValueNode operand is read here, and the constant gets the operand's
          // position.
          case 183:
					{
						NumericExpressionNode RESULT =null;
		int valleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int valright = ((java_cup.runtime.Symbol)stack.peek()).right;
		ValueNode val = (ValueNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new BinaryOpExpression(valleft, new ValueNode(valleft, -1.0), Operator.TIMES, val);
					java_cup.runtime.Symbol numericExpressionC3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionC3;
					}
          // String literal kept as its raw String, positioned at the literal.
          case 184:
					{
						NumericExpressionNode RESULT =null;
		int slleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int slright = ((java_cup.runtime.Symbol)stack.peek()).right;
		String sl = (String)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new StringLiteralExpressionNode(slleft, sl);
					java_cup.runtime.Symbol numericConstant = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericConstant;
					}
          // Ten-symbol solve: model id at top-5 and metric id at top-1, both plain Strings, built
          // with no flag.
          case 185:
					{
						NumericExpressionNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.elementAt(top-9)).left;
		int sright = ((java_cup.runtime.Symbol)stack.elementAt(top-9)).right;
		Object s = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-9)).value;
		int modelIdleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int modelIdright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		String modelId = (String)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int metricIdleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int metricIdright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String metricId = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SolveModelNode(sleft, modelId, metricId);
					java_cup.runtime.Symbol solveStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.elementAt(top-9)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return solveStatement;
					}
          // Same ten-symbol layout with the true flag.
          case 186:
					{
						NumericExpressionNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.elementAt(top-9)).left;
		int sright = ((java_cup.runtime.Symbol)stack.elementAt(top-9)).right;
		Object s = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-9)).value;
		int modelIdleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int modelIdright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		String modelId = (String)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int metricIdleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int metricIdright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String metricId = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SolveModelNode(sleft, modelId, metricId, true);
					java_cup.runtime.Symbol solveAllStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.elementAt(top-9)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return solveAllStatement;
					}
          // Six-symbol solve: model id at top-3, metric id at top-1, no flag.
          case 187:
					{
						NumericExpressionNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int sright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		Object s = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int modelIdleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int modelIdright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String modelId = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int metricIdleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int metricIdright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String metricId = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SolveModelNode(sleft, modelId, metricId);
					java_cup.runtime.Symbol solveSIdMCIdStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.elementAt(top-5)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return solveSIdMCIdStatement;
					}
          // Six-symbol layout with the true flag.
          case 188:
					{
						NumericExpressionNode RESULT =null;
		int sleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int sright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		Object s = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int modelIdleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int modelIdright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String modelId = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int metricIdleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int metricIdright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String metricId = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SolveModelNode(sleft, modelId, metricId, true);
					java_cup.runtime.Symbol solveSIdMCIdAllStatement = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.elementAt(top-5)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return solveSIdMCIdAllStatement;
					}
          // Parenthesised expression: the inner node is returned as is, so grouping leaves no node
          // of its own; only the span widens to top-2 through top.
          case 189:
					{
						NumericExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int expright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = exp;
					java_cup.runtime.Symbol numericExpressionC4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionC4;
					}
          // Function call with a dictionary argument directly after the name, two symbols,
          // positioned at the name.
          case 190:
					{
						NumericExpressionNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int dicleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int dicright = ((java_cup.runtime.Symbol)stack.peek()).right;
		DictionaryExpressionNode dic = (DictionaryExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new EvaluateFunctionNode(idleft, id, dic);
					java_cup.runtime.Symbol numericExpressionC5 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionC5;
					}
          // Call with an expression list at top-1; four symbols, so a bracketing symbol sits on
          // each side of the list.
          case 191:
					{
						NumericExpressionNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int listleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int listright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		ExpressionListNode list = (ExpressionListNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new EvaluateFunctionNode(idleft, id, list);
					java_cup.runtime.Symbol numericExpressionC6 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionC6;
					}
          // No-argument call: name at top-2 followed by two symbols.
          case 192:
					{
						NumericExpressionNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
							RESULT = new EvaluateFunctionNode(idleft, id);
					java_cup.runtime.Symbol numericExpressionC7 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionC7;
					}
          // Pass-through alternatives reading only the stack top.
          case 193:
					{
						NumericExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int expright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = exp;
					java_cup.runtime.Symbol numericExpressionC8 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionC8;
					}
          case 194:
					{
						NumericExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int expright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = exp;
					java_cup.runtime.Symbol numericExpressionC9 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return numericExpressionC9;
					}
          // Marking lookup by the place name at top, with one prefix symbol at top-1 starting the
          // span.
          case 195:
					{
						NumericExpressionNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int idright = ((java_cup.runtime.Symbol)stack.peek()).right;
		String id = (String)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new MarkingExpressionNode(idleft, id);
					java_cup.runtime.Symbol spnMarkingExpression = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("nExpC",12, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnMarkingExpression;
					}
          // Probability expression wrapping the condition at top-1: four symbols from top-3, with
          // the node positioned at the condition.
          case 196:
					{
						NumericExpressionNode RESULT =null;
		int bExpleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int bExpright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		BooleanExpressionNode bExp = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new SPNProbabilityExpressionNode(bExpleft, bExp);
					java_cup.runtime.Symbol spnProbabilityExpression = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("spnProbabilityExpression",14, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return spnProbabilityExpression;
					}
          // Top-level boolean expression passes through unchanged.
          case 197:
					{
						BooleanExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int expright = ((java_cup.runtime.Symbol)stack.peek()).right;
		BooleanExpressionNode exp = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = exp;
					java_cup.runtime.Symbol booleanExpression = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("booleanExpression",75, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return booleanExpression;
					}
          // The literal symbol's value is ignored; true is fixed by the production itself.
          case 198:
					{
						BooleanExpressionNode RESULT =null;
		int tleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int tright = ((java_cup.runtime.Symbol)stack.peek()).right;
		Object t = (Object)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new BooleanLiteralNode(tleft, true);
					java_cup.runtime.Symbol booleanLiteral = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("booleanExpression",75, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return booleanLiteral;
					}
          // false literal, built the same way.
          case 199:
					{
						BooleanExpressionNode RESULT =null;
		int fleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int fright = ((java_cup.runtime.Symbol)stack.peek()).right;
		Object f = (Object)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new BooleanLiteralNode(fleft, false);
					java_cup.runtime.Symbol booleanLiteral2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("booleanExpression",75, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return booleanLiteral2;
					}
          // OR node with the left operand at top-2 and the right at top; the operator symbol
          // between them is not read.
          case 200:
					{
						BooleanExpressionNode RESULT =null;
		int exp1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		BooleanExpressionNode exp1 = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exp2right = ((java_cup.runtime.Symbol)stack.peek()).right;
		BooleanExpressionNode exp2 = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new BinaryBooleanExpressionNode(exp1left, exp1, Operator.OR, exp2);
					java_cup.runtime.Symbol bExpA = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("bExpA",76, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return bExpA;
					}
          // Single-operand pass-through at the OR level.
          case 201:
					{
						BooleanExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int expright = ((java_cup.runtime.Symbol)stack.peek()).right;
		BooleanExpressionNode exp = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = exp;
					java_cup.runtime.Symbol bExpA2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("bExpA",76, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return bExpA2;
					}
          // AND node with the same operand layout as case 200.
          case 202:
					{
						BooleanExpressionNode RESULT =null;
		int exp1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		BooleanExpressionNode exp1 = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exp2right = ((java_cup.runtime.Symbol)stack.peek()).right;
		BooleanExpressionNode exp2 = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new BinaryBooleanExpressionNode(exp1left, exp1, Operator.AND, exp2);
					java_cup.runtime.Symbol bExpB = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("bExpB",77, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return bExpB;
					}
          // Single-operand pass-through at the AND level.
          case 203:
					{
						BooleanExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int expright = ((java_cup.runtime.Symbol)stack.peek()).right;
		BooleanExpressionNode exp = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = exp;
					java_cup.runtime.Symbol bExpB2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("bExpB",77, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return bExpB2;
					}
          // Parenthesised condition returns the inner node unchanged.
          case 204:
					{
						BooleanExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int expright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		BooleanExpressionNode exp = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = exp;
					java_cup.runtime.Symbol bExpC = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("bExpC",78, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return bExpC;
					}
          // NOT over four symbols: operand at top-1, span from top-3; the node takes the operand's
          // position.
          case 205:
					{
						BooleanExpressionNode RESULT =null;
		int expleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int expright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		BooleanExpressionNode exp = (BooleanExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new NotExpressionNode(expleft, exp);
					java_cup.runtime.Symbol bExpC2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("bExpC",78, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return bExpC2;
					}
          // Comparisons in cases 206 to 211 share one layout: left numeric expression at top-2,
          // right at top, operator fixed per case. Here expleft and expright name the operand
          // nodes, while expleftleft holds the position.
          case 206:
					{
						BooleanExpressionNode RESULT =null;
		int expleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int expleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode expleft = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exprightleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exprightright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode expright = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ComparisonExpressionNode(expleftleft, expleft, Operator.EQUALS, expright);
					java_cup.runtime.Symbol bExpC3 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("bExpC",78, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return bExpC3;
					}
          // Inequality comparison with the same layout.
          case 207:
					{
						BooleanExpressionNode RESULT =null;
		int expleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int expleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode expleft = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exprightleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exprightright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode expright = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ComparisonExpressionNode(expleftleft, expleft, Operator.DIFFERENT, expright);
					java_cup.runtime.Symbol bExpC4 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("bExpC",78, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return bExpC4;
					}
          // Less-than comparison.
          case 208:
					{
						BooleanExpressionNode RESULT =null;
		int expleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int expleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode expleft = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exprightleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exprightright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode expright = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ComparisonExpressionNode(expleftleft, expleft, Operator.LT, expright);
					java_cup.runtime.Symbol bExpC5 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("bExpC",78, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return bExpC5;
					}
          // Greater-than comparison.
          case 209:
					{
						BooleanExpressionNode RESULT =null;
		int expleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int expleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode expleft = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exprightleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exprightright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode expright = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ComparisonExpressionNode(expleftleft, expleft, Operator.GT, expright);
					java_cup.runtime.Symbol bExpC6 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("bExpC",78, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return bExpC6;
					}
          // Less-or-equal comparison.
          case 210:
					{
						BooleanExpressionNode RESULT =null;
		int expleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int expleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode expleft = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exprightleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exprightright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode expright = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ComparisonExpressionNode(expleftleft, expleft, Operator.LEQ, expright);
					java_cup.runtime.Symbol bExpC7 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("bExpC",78, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return bExpC7;
					}
          // Greater-or-equal comparison.
          case 211:
					{
						BooleanExpressionNode RESULT =null;
		int expleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int expleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode expleft = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int exprightleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int exprightright = ((java_cup.runtime.Symbol)stack.peek()).right;
		NumericExpressionNode expright = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new ComparisonExpressionNode(expleftleft, expleft, Operator.GEQ, expright);
					java_cup.runtime.Symbol bExpC8 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("bExpC",78, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return bExpC8;
					}
          // Plain name identifier, used for states, places and arcs.
          case 212:
					{
						IdentifierNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.peek()).left;
		int idright = ((java_cup.runtime.Symbol)stack.peek()).right;
		String id = (String)((java_cup.runtime.Symbol) stack.peek()).value;
							RESULT = new SimpleIdentifierNode(idleft, id);
					java_cup.runtime.Symbol identifier = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("identifier",82, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return identifier;
					}
          // Name at top-4 with a numeric expression at top-1 builds a VariableIdentifierNode; five
          // symbols.
          case 213:
					{
						IdentifierNode RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int expleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int expright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		NumericExpressionNode exp = (NumericExpressionNode)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
							RESULT = new VariableIdentifierNode(idleft, id, exp);
					java_cup.runtime.Symbol identifier2 = (java_cup.runtime.Symbol)parser.getSymbolFactory().newSymbol("identifier",82, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
					return identifier2;
					}
          // An action number with no case has no production; the exception propagates out of the
          // dispatch method to the parser driver.
          default :
            throw new Exception(
              "Invalid action number found in internal parse table");

        }
    }
}
