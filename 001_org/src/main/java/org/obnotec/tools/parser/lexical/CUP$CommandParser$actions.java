/*
 * Turns each reduction of a CUP LR parse into a syntax-tree node for a script made of Markov, RBD
 * and SPN model definitions followed by a main block. The runtime parser calls
 * CUP$CommandParser$do_action with the number of the production being reduced. The matching case
 * reads the right-hand-side Symbols from the parse stack by their offset from top, builds a node
 * from their values and positions, and wraps it in a new Symbol through the owning CommandParser's
 * symbol factory. Repeated constructs become right-nested chains: statement sequences end in the
 * shared SkipStatementNode, and the other lists end in a null tail. Production 0 also ends the
 * parse.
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
import org.obnotec.tools.parser.abstract_syntax.CompoundStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ConcatExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.DictionaryExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.ExpressionListNode;
import org.obnotec.tools.parser.abstract_syntax.ExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.ForStatementNode;
import org.obnotec.tools.parser.abstract_syntax.HierarchyBlockStatementNode;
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
import org.obnotec.tools.parser.abstract_syntax.PrintStatementNode;
import org.obnotec.tools.parser.abstract_syntax.RBDModelNode;
import org.obnotec.tools.parser.abstract_syntax.SPNArcListNode;
import org.obnotec.tools.parser.abstract_syntax.SPNArcNode;
import org.obnotec.tools.parser.abstract_syntax.SPNModelNode;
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
 * Holds the reduction code for CommandParser. Its only state is the parser reference, so one
 * instance can serve every reduction of a parse without carrying anything from one call to the
 * next.
 */
class CUP$CommandParser$actions {

  /**
   * Owning parser; it is used only to reach its symbol factory when each result Symbol is built,
   * and it is set once in the constructor.
   */
  private final CommandParser parser;

  /**
   * Package-private, so only code in this package, normally the parser it serves, can create it;
   * passing a parser whose symbol factory is not set would make every later reduction fail.
   */
  CUP$CommandParser$actions(CommandParser parser) {
    this.parser = parser;
  }

  /**
   * Runs production actionNumber at the moment of a reduction. The right-hand side sits on stack
   * with its last symbol at index top, so stack.peek() and elementAt(top) are the same Symbol, and
   * a production of n symbols starts at top-(n-1). The method only reads these entries; the
   * lr_parser caller pops them afterwards and pushes the returned Symbol. Each result spans from
   * the left position of the first right-hand-side symbol to the right position of the last, and
   * its numeric id is the nonterminal index the parse tables expect, so those numbers must stay in
   * step with the tables.
   */
  public final java_cup.runtime.Symbol CUP$CommandParser$do_action(
                                 int                        actionNumber,
                                 lr_parser                  lrParser,
                                 Stack                      stack,
                                 int                        top)
    throws java.lang.Exception
    {
      /* Symbol object for return from actions */
      Symbol                     result;

      /* select the action based on the action number */
      switch (actionNumber)
        {
          case 0:
            {
              // Start production with two symbols: the parsed program at top-1 and one more symbol
              // on top whose value is not read; the program's value is passed on unchanged as the
              // value of $START.
              Object RESULT =null;
		int start_valleft = ((Symbol)stack.elementAt(top-1)).left;
		int start_valright = ((Symbol)stack.elementAt(top-1)).right;
		StatementNode start_val = (StatementNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = start_val;
              result = parser.getSymbolFactory().newSymbol("$START", 0, ((Symbol)stack.elementAt(top-1)), ((Symbol)stack.peek()), RESULT);
            }
          /* ACCEPT */
          lrParser.done_parsing();
          return result;

          case 1:
            {
              // Script: the model list at top-1 and the main block on top. The ScriptNode takes
              // the model list's left position as its own, so a script is located where its first
              // model begins.
              ScriptNode RESULT =null;
		int mdleft = ((Symbol)stack.elementAt(top-1)).left;
		int mdright = ((Symbol)stack.elementAt(top-1)).right;
		ModelListNode md = (ModelListNode)((Symbol) stack.elementAt(top-1)).value;
		int mbleft = ((Symbol)stack.peek()).left;
		int mbright = ((Symbol)stack.peek()).right;
		MainBlockNode mb = (MainBlockNode)((Symbol) stack.peek()).value;
		RESULT = new ScriptNode(mdleft, md, mb);
              result = parser.getSymbolFactory().newSymbol("script", 43, ((Symbol)stack.elementAt(top-1)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 2:
            {
              // Non-final model list entry: one model at top-1 followed by the rest of the list on
              // top. Chaining this way nests the list to the right; for models A, B, C the value
              // is ModelListNode(A, ModelListNode(B, ModelListNode(C, null))).
              ModelListNode RESULT =null;
		int mleft = ((Symbol)stack.elementAt(top-1)).left;
		int mright = ((Symbol)stack.elementAt(top-1)).right;
		ModelNode m = (ModelNode)((Symbol) stack.elementAt(top-1)).value;
		int mlleft = ((Symbol)stack.peek()).left;
		int mlright = ((Symbol)stack.peek()).right;
		ModelListNode ml = (ModelListNode)((Symbol) stack.peek()).value;
		RESULT = new ModelListNode(mleft, m, ml);
              result = parser.getSymbolFactory().newSymbol("modelList", 39, ((Symbol)stack.elementAt(top-1)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 3:
            {
              // Last or only model of a list: the tail is null, which is what marks the end of a
              // model list chain for any code walking it.
              ModelListNode RESULT =null;
		int mleft = ((Symbol)stack.peek()).left;
		int mright = ((Symbol)stack.peek()).right;
		ModelNode m = (ModelNode)((Symbol) stack.peek()).value;
		RESULT = new ModelListNode(mleft, m, null);
              result = parser.getSymbolFactory().newSymbol("modelList", 39, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 4:
            {
              // Cases 4 to 6 widen a Markov, RBD or SPN model node to ModelNode without wrapping
              // it, so the model list holds the concrete node classes and later code can tell the
              // kinds apart by class.
              ModelNode RESULT =null;
		int mmleft = ((Symbol)stack.peek()).left;
		int mmright = ((Symbol)stack.peek()).right;
		MarkovChainNode mm = (MarkovChainNode)((Symbol) stack.peek()).value;
		RESULT = mm;
              result = parser.getSymbolFactory().newSymbol("model", 38, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 5:
            {
              ModelNode RESULT =null;
		int rmleft = ((Symbol)stack.peek()).left;
		int rmright = ((Symbol)stack.peek()).right;
		RBDModelNode rm = (RBDModelNode)((Symbol) stack.peek()).value;
		RESULT = rm;
              result = parser.getSymbolFactory().newSymbol("model", 38, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 6:
            {
              ModelNode RESULT =null;
		int smleft = ((Symbol)stack.peek()).left;
		int smright = ((Symbol)stack.peek()).right;
		SPNModelNode sm = (SPNModelNode)((Symbol) stack.peek()).value;
		RESULT = sm;
              result = parser.getSymbolFactory().newSymbol("model", 38, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 7:
            {
              // Markov model: five symbols. The first symbol at top-4 gives the node's position,
              // the identifier at top-3 its name, and the statement chain at top-1 its body; the
              // symbols at top-2 and on top only bound the result span.
              MarkovChainNode RESULT =null;
		int mleft = ((Symbol)stack.elementAt(top-4)).left;
		int mright = ((Symbol)stack.elementAt(top-4)).right;
		Object m = (Object)((Symbol) stack.elementAt(top-4)).value;
		int idleft = ((Symbol)stack.elementAt(top-3)).left;
		int idright = ((Symbol)stack.elementAt(top-3)).right;
		String id = (String)((Symbol) stack.elementAt(top-3)).value;
		int stsleft = ((Symbol)stack.elementAt(top-1)).left;
		int stsright = ((Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new MarkovChainNode(mleft, id, sts);
              result = parser.getSymbolFactory().newSymbol("markovModel", 40, ((Symbol)stack.elementAt(top-4)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 8:
            {
              // RBD model: also five symbols, but unlike the Markov case the node's position is
              // the identifier's at top-3 rather than the first symbol's, while the result span
              // still starts at top-4.
              RBDModelNode RESULT =null;
		int idleft = ((Symbol)stack.elementAt(top-3)).left;
		int idright = ((Symbol)stack.elementAt(top-3)).right;
		String id = (String)((Symbol) stack.elementAt(top-3)).value;
		int stsleft = ((Symbol)stack.elementAt(top-1)).left;
		int stsright = ((Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new RBDModelNode(idleft, id, sts);
              result = parser.getSymbolFactory().newSymbol("rbdModel", 41, ((Symbol)stack.elementAt(top-4)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 9:
            {
              // SPN model: same layout and position rule as the RBD case, with the SPN statement
              // chain at top-1 as its body.
              SPNModelNode RESULT =null;
		int idleft = ((Symbol)stack.elementAt(top-3)).left;
		int idright = ((Symbol)stack.elementAt(top-3)).right;
		String id = (String)((Symbol) stack.elementAt(top-3)).value;
		int stsleft = ((Symbol)stack.elementAt(top-1)).left;
		int stsright = ((Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new SPNModelNode(idleft, id, sts);
              result = parser.getSymbolFactory().newSymbol("spnModel", 42, ((Symbol)stack.elementAt(top-4)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 10:
            {
              // Main block: four symbols; the first at top-3 supplies the position and the
              // statement chain at top-1 the body, and the block value itself is ignored.
              MainBlockNode RESULT =null;
		int mleft = ((Symbol)stack.elementAt(top-3)).left;
		int mright = ((Symbol)stack.elementAt(top-3)).right;
		Object m = (Object)((Symbol) stack.elementAt(top-3)).value;
		int stsleft = ((Symbol)stack.elementAt(top-1)).left;
		int stsright = ((Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new MainBlockNode(mleft, sts);
              result = parser.getSymbolFactory().newSymbol("mainBlock", 37, ((Symbol)stack.elementAt(top-3)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 11:
            {
              // Main statement sequence: one statement at top-1 followed by the rest of the
              // sequence on top, giving CompoundStatementNode(first, rest) located at the first
              // statement.
              StatementNode RESULT =null;
		int stmleft = ((Symbol)stack.elementAt(top-1)).left;
		int stmright = ((Symbol)stack.elementAt(top-1)).right;
		StatementNode stm = (StatementNode)((Symbol) stack.elementAt(top-1)).value;
		int stmsleft = ((Symbol)stack.peek()).left;
		int stmsright = ((Symbol)stack.peek()).right;
		StatementNode stms = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = new CompoundStatementNode(stmleft, stm, stms);
              result = parser.getSymbolFactory().newSymbol("main_statements", 30, ((Symbol)stack.elementAt(top-1)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 12:
            {
              // End of a main statement sequence: no right-hand-side value is read, the span comes
              // from the Symbol on top of the stack, and the value is the shared
              // SkipStatementNode, so statements a, b end up as Compound(a, Compound(b, skip)).
              StatementNode RESULT =null;
		RESULT = SkipStatementNode.getInstance();
              result = parser.getSymbolFactory().newSymbol("main_statements", 30, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 13:
            {
              StatementNode RESULT =null;
		// Cases 13 to 16 pass one print, println, assignment or for statement through unchanged as
		// a main statement; only the nonterminal id becomes 33.
		int pstleft = ((Symbol)stack.peek()).left;
		int pstright = ((Symbol)stack.peek()).right;
		StatementNode pst = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = pst;
              result = parser.getSymbolFactory().newSymbol("main_statement", 33, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 14:
            {
              StatementNode RESULT =null;
		int pstleft = ((Symbol)stack.peek()).left;
		int pstright = ((Symbol)stack.peek()).right;
		StatementNode pst = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = pst;
              result = parser.getSymbolFactory().newSymbol("main_statement", 33, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 15:
            {
              StatementNode RESULT =null;
		int assleft = ((Symbol)stack.peek()).left;
		int assright = ((Symbol)stack.peek()).right;
		StatementNode ass = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = ass;
              result = parser.getSymbolFactory().newSymbol("main_statement", 33, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 16:
            {
              StatementNode RESULT =null;
		int fstleft = ((Symbol)stack.peek()).left;
		int fstright = ((Symbol)stack.peek()).right;
		StatementNode fst = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = fst;
              result = parser.getSymbolFactory().newSymbol("main_statement", 33, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 17:
            {
              StatementNode RESULT =null;
		// Print: five symbols; the first at top-4 gives the position and the numeric expression at
		// top-2 is the value printed, using the two-argument constructor.
		int pleft = ((Symbol)stack.elementAt(top-4)).left;
		int pright = ((Symbol)stack.elementAt(top-4)).right;
		Object p = (Object)((Symbol) stack.elementAt(top-4)).value;
		int sleft = ((Symbol)stack.elementAt(top-2)).left;
		int sright = ((Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode s = (NumericExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		RESULT = new PrintStatementNode(pleft, s);
              result = parser.getSymbolFactory().newSymbol("print_statement", 31, ((Symbol)stack.elementAt(top-4)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 18:
            {
              StatementNode RESULT =null;
		// Same five-symbol layout as print; the only difference is the extra true argument, which
		// the node receives to tell this form from plain print, and the nonterminal id 32.
		int pleft = ((Symbol)stack.elementAt(top-4)).left;
		int pright = ((Symbol)stack.elementAt(top-4)).right;
		Object p = (Object)((Symbol) stack.elementAt(top-4)).value;
		int sleft = ((Symbol)stack.elementAt(top-2)).left;
		int sright = ((Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode s = (NumericExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		RESULT = new PrintStatementNode(pleft, s, true);
              result = parser.getSymbolFactory().newSymbol("println_statement", 32, ((Symbol)stack.elementAt(top-4)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 19:
            {
              StatementNode RESULT =null;
		// For loop: nine symbols. The first at top-8 gives the position, the loop variable name is
		// at top-7, the number list at top-4 and the body statements at top-1; the other five
		// symbols are only matched by the tables.
		int fleft = ((Symbol)stack.elementAt(top-8)).left;
		int fright = ((Symbol)stack.elementAt(top-8)).right;
		Object f = (Object)((Symbol) stack.elementAt(top-8)).value;
		int idleft = ((Symbol)stack.elementAt(top-7)).left;
		int idright = ((Symbol)stack.elementAt(top-7)).right;
		String id = (String)((Symbol) stack.elementAt(top-7)).value;
		int nlleft = ((Symbol)stack.elementAt(top-4)).left;
		int nlright = ((Symbol)stack.elementAt(top-4)).right;
		NumberListNode nl = (NumberListNode)((Symbol) stack.elementAt(top-4)).value;
		int stsleft = ((Symbol)stack.elementAt(top-1)).left;
		int stsright = ((Symbol)stack.elementAt(top-1)).right;
		StatementNode sts = (StatementNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new ForStatementNode(fleft, id, nl, sts);
              result = parser.getSymbolFactory().newSymbol("for_statement", 34, ((Symbol)stack.elementAt(top-8)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 20:
            {
              StatementNode RESULT =null;
		// Assignment: four symbols. The identifier at top-3 is both the target name and the node's
		// position, and the value at top-1 may be a numeric, dictionary or list expression, since
		// all three reduce to expression.
		int idleft = ((Symbol)stack.elementAt(top-3)).left;
		int idright = ((Symbol)stack.elementAt(top-3)).right;
		String id = (String)((Symbol) stack.elementAt(top-3)).value;
		int expleft = ((Symbol)stack.elementAt(top-1)).left;
		int expright = ((Symbol)stack.elementAt(top-1)).right;
		ExpressionNode exp = (ExpressionNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new AssignStatementNode(idleft, id, exp);
              result = parser.getSymbolFactory().newSymbol("assign_statement", 35, ((Symbol)stack.elementAt(top-3)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 21:
            {
              StatementNode RESULT =null;
		// Markov statement sequence, nested to the right exactly like the main sequence but
		// reported under nonterminal id 15.
		int stmleft = ((Symbol)stack.elementAt(top-1)).left;
		int stmright = ((Symbol)stack.elementAt(top-1)).right;
		StatementNode stm = (StatementNode)((Symbol) stack.elementAt(top-1)).value;
		int stmsleft = ((Symbol)stack.peek()).left;
		int stmsright = ((Symbol)stack.peek()).right;
		StatementNode stms = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = new CompoundStatementNode(stmleft, stm, stms);
              result = parser.getSymbolFactory().newSymbol("markov_statements", 15, ((Symbol)stack.elementAt(top-1)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 22:
            {
              // End of a Markov sequence, again the shared SkipStatementNode, so every Markov body
              // chain ends in the same instance.
              StatementNode RESULT =null;
		RESULT = SkipStatementNode.getInstance();
              result = parser.getSymbolFactory().newSymbol("markov_statements", 15, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 23:
            {
              // Cases 23 to 25 pass a single Markov body statement through unchanged under
              // nonterminal id 12.
              StatementNode RESULT =null;
		int sleft = ((Symbol)stack.peek()).left;
		int sright = ((Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = s;
              result = parser.getSymbolFactory().newSymbol("markov_statement", 12, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 24:
            {
              StatementNode RESULT =null;
		int sleft = ((Symbol)stack.peek()).left;
		int sright = ((Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = s;
              result = parser.getSymbolFactory().newSymbol("markov_statement", 12, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 25:
            {
              StatementNode RESULT =null;
		int mleft = ((Symbol)stack.peek()).left;
		int mright = ((Symbol)stack.peek()).right;
		StatementNode m = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = m;
              result = parser.getSymbolFactory().newSymbol("markov_statement", 12, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 26:
            {
              StatementNode RESULT =null;
		// State declaration with three symbols: first symbol for the position, name at top-1, and
		// a last symbol whose value is read but not used.
		int stleft = ((Symbol)stack.elementAt(top-2)).left;
		int stright = ((Symbol)stack.elementAt(top-2)).right;
		Object st = (Object)((Symbol) stack.elementAt(top-2)).value;
		int idleft = ((Symbol)stack.elementAt(top-1)).left;
		int idright = ((Symbol)stack.elementAt(top-1)).right;
		String id = (String)((Symbol) stack.elementAt(top-1)).value;
		int sleft = ((Symbol)stack.peek()).left;
		int sright = ((Symbol)stack.peek()).right;
		Object s = (Object)((Symbol) stack.peek()).value;
		RESULT = new StateStatementNode(stleft, id);
              result = parser.getSymbolFactory().newSymbol("state_statement", 14, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 27:
            {
              StatementNode RESULT =null;
		// Four-symbol state form: the name moves to top-2, the symbol at top-1 is not read, and
		// true is passed as the extra constructor flag, which is all that distinguishes it from
		// the three-symbol form.
		int stleft = ((Symbol)stack.elementAt(top-3)).left;
		int stright = ((Symbol)stack.elementAt(top-3)).right;
		Object st = (Object)((Symbol) stack.elementAt(top-3)).value;
		int idleft = ((Symbol)stack.elementAt(top-2)).left;
		int idright = ((Symbol)stack.elementAt(top-2)).right;
		String id = (String)((Symbol) stack.elementAt(top-2)).value;
		int sleft = ((Symbol)stack.peek()).left;
		int sright = ((Symbol)stack.peek()).right;
		Object s = (Object)((Symbol) stack.peek()).value;
		RESULT = new StateStatementNode(stleft, id, true);
              result = parser.getSymbolFactory().newSymbol("state_statement", 14, ((Symbol)stack.elementAt(top-3)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 28:
            {
              StatementNode RESULT =null;
		// Markov transition: ten symbols. The first at top-9 gives the position, the first
		// identifier is at top-8 and the second at top-6, passed in that order, and the rate
		// expression is at top-2.
		int tleft = ((Symbol)stack.elementAt(top-9)).left;
		int tright = ((Symbol)stack.elementAt(top-9)).right;
		Object t = (Object)((Symbol) stack.elementAt(top-9)).value;
		int id1left = ((Symbol)stack.elementAt(top-8)).left;
		int id1right = ((Symbol)stack.elementAt(top-8)).right;
		String id1 = (String)((Symbol) stack.elementAt(top-8)).value;
		int id2left = ((Symbol)stack.elementAt(top-6)).left;
		int id2right = ((Symbol)stack.elementAt(top-6)).right;
		String id2 = (String)((Symbol) stack.elementAt(top-6)).value;
		int rateleft = ((Symbol)stack.elementAt(top-2)).left;
		int rateright = ((Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode rate = (NumericExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		RESULT = new TransitionStatementNode(tleft, id1, id2, rate);
              result = parser.getSymbolFactory().newSymbol("transition_statement", 13, ((Symbol)stack.elementAt(top-9)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 29:
            {
              StatementNode RESULT =null;
		// RBD statement sequence, nested to the right with nonterminal id 21.
		int stmleft = ((Symbol)stack.elementAt(top-1)).left;
		int stmright = ((Symbol)stack.elementAt(top-1)).right;
		StatementNode stm = (StatementNode)((Symbol) stack.elementAt(top-1)).value;
		int stmsleft = ((Symbol)stack.peek()).left;
		int stmsright = ((Symbol)stack.peek()).right;
		StatementNode stms = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = new CompoundStatementNode(stmleft, stm, stms);
              result = parser.getSymbolFactory().newSymbol("rbd_statements", 21, ((Symbol)stack.elementAt(top-1)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 30:
            {
              // End of an RBD sequence, the shared SkipStatementNode.
              StatementNode RESULT =null;
		RESULT = SkipStatementNode.getInstance();
              result = parser.getSymbolFactory().newSymbol("rbd_statements", 21, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 31:
            {
              // Cases 31 to 35 pass an RBD body statement through unchanged; all five alternatives
              // report nonterminal id 16, so the node class alone tells which kind it was.
              StatementNode RESULT =null;
		int sleft = ((Symbol)stack.peek()).left;
		int sright = ((Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = s;
              result = parser.getSymbolFactory().newSymbol("rbd_statement", 16, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 32:
            {
              StatementNode RESULT =null;
		int sleft = ((Symbol)stack.peek()).left;
		int sright = ((Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = s;
              result = parser.getSymbolFactory().newSymbol("rbd_statement", 16, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 33:
            {
              StatementNode RESULT =null;
		int sleft = ((Symbol)stack.peek()).left;
		int sright = ((Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = s;
              result = parser.getSymbolFactory().newSymbol("rbd_statement", 16, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 34:
            {
              StatementNode RESULT =null;
		int sleft = ((Symbol)stack.peek()).left;
		int sright = ((Symbol)stack.peek()).right;
		StatementNode s = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = s;
              result = parser.getSymbolFactory().newSymbol("rbd_statement", 16, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 35:
            {
              StatementNode RESULT =null;
		int mleft = ((Symbol)stack.peek()).left;
		int mright = ((Symbol)stack.peek()).right;
		StatementNode m = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = m;
              result = parser.getSymbolFactory().newSymbol("rbd_statement", 16, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 36:
            {
              StatementNode RESULT =null;
		// Block with two expressions: twelve symbols. The first at top-11 gives the position, the
		// name is at top-10, the mttf expression at top-6 and the mttr expression at top-2, passed
		// to the constructor in that order.
		int bleft = ((Symbol)stack.elementAt(top-11)).left;
		int bright = ((Symbol)stack.elementAt(top-11)).right;
		Object b = (Object)((Symbol) stack.elementAt(top-11)).value;
		int idleft = ((Symbol)stack.elementAt(top-10)).left;
		int idright = ((Symbol)stack.elementAt(top-10)).right;
		String id = (String)((Symbol) stack.elementAt(top-10)).value;
		int mttfleft = ((Symbol)stack.elementAt(top-6)).left;
		int mttfright = ((Symbol)stack.elementAt(top-6)).right;
		NumericExpressionNode mttf = (NumericExpressionNode)((Symbol) stack.elementAt(top-6)).value;
		int mttrleft = ((Symbol)stack.elementAt(top-2)).left;
		int mttrright = ((Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode mttr = (NumericExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		RESULT = new BlockStatementNode(bleft, id, mttf, mttr);
              result = parser.getSymbolFactory().newSymbol("block_statement", 17, ((Symbol)stack.elementAt(top-11)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 37:
            {
              StatementNode RESULT =null;
		// Block with a single expression: eight symbols, with the name at top-6 and the expression
		// at top-2, built as BlockExpStatementNode rather than BlockStatementNode.
		int bleft = ((Symbol)stack.elementAt(top-7)).left;
		int bright = ((Symbol)stack.elementAt(top-7)).right;
		Object b = (Object)((Symbol) stack.elementAt(top-7)).value;
		int idleft = ((Symbol)stack.elementAt(top-6)).left;
		int idright = ((Symbol)stack.elementAt(top-6)).right;
		String id = (String)((Symbol) stack.elementAt(top-6)).value;
		int expleft = ((Symbol)stack.elementAt(top-2)).left;
		int expright = ((Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp = (NumericExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		RESULT = new BlockExpStatementNode(bleft, id, exp);
              result = parser.getSymbolFactory().newSymbol("block_statement", 17, ((Symbol)stack.elementAt(top-7)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 38:
            {
              StatementNode RESULT =null;
		// Hierarchical block: four symbols, the name at top-2 and a dictionary at top-1. All three
		// block forms share nonterminal id 17, so consumers must tell them apart by node class.
		int bleft = ((Symbol)stack.elementAt(top-3)).left;
		int bright = ((Symbol)stack.elementAt(top-3)).right;
		Object b = (Object)((Symbol) stack.elementAt(top-3)).value;
		int idleft = ((Symbol)stack.elementAt(top-2)).left;
		int idright = ((Symbol)stack.elementAt(top-2)).right;
		String id = (String)((Symbol) stack.elementAt(top-2)).value;
		int dleft = ((Symbol)stack.elementAt(top-1)).left;
		int dright = ((Symbol)stack.elementAt(top-1)).right;
		DictionaryExpressionNode d = (DictionaryExpressionNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new HierarchyBlockStatementNode(bleft, id, d);
              result = parser.getSymbolFactory().newSymbol("block_statement", 17, ((Symbol)stack.elementAt(top-3)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 39:
            {
              StatementNode RESULT =null;
		// Series: six symbols; the name at top-4 and the identifier list at top-2 give the node,
		// located at the first symbol.
		int sleft = ((Symbol)stack.elementAt(top-5)).left;
		int sright = ((Symbol)stack.elementAt(top-5)).right;
		Object s = (Object)((Symbol) stack.elementAt(top-5)).value;
		int idleft = ((Symbol)stack.elementAt(top-4)).left;
		int idright = ((Symbol)stack.elementAt(top-4)).right;
		String id = (String)((Symbol) stack.elementAt(top-4)).value;
		int listleft = ((Symbol)stack.elementAt(top-2)).left;
		int listright = ((Symbol)stack.elementAt(top-2)).right;
		SymbolListNode list = (SymbolListNode)((Symbol) stack.elementAt(top-2)).value;
		RESULT = new SeriesStatementNode(sleft, id, list);
              result = parser.getSymbolFactory().newSymbol("series_statement", 18, ((Symbol)stack.elementAt(top-5)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 40:
            {
              StatementNode RESULT =null;
		// Parallel: the same six-symbol layout as series, producing a ParallelStatementNode under
		// its own nonterminal id 19.
		int pleft = ((Symbol)stack.elementAt(top-5)).left;
		int pright = ((Symbol)stack.elementAt(top-5)).right;
		Object p = (Object)((Symbol) stack.elementAt(top-5)).value;
		int idleft = ((Symbol)stack.elementAt(top-4)).left;
		int idright = ((Symbol)stack.elementAt(top-4)).right;
		String id = (String)((Symbol) stack.elementAt(top-4)).value;
		int listleft = ((Symbol)stack.elementAt(top-2)).left;
		int listright = ((Symbol)stack.elementAt(top-2)).right;
		SymbolListNode list = (SymbolListNode)((Symbol) stack.elementAt(top-2)).value;
		RESULT = new ParallelStatementNode(pleft, id, list);
              result = parser.getSymbolFactory().newSymbol("parallel_statement", 19, ((Symbol)stack.elementAt(top-5)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 41:
            {
              StatementNode RESULT =null;
		// Top: three symbols; the name at top-1 is kept and the value of the last symbol is not
		// read.
		int tleft = ((Symbol)stack.elementAt(top-2)).left;
		int tright = ((Symbol)stack.elementAt(top-2)).right;
		Object t = (Object)((Symbol) stack.elementAt(top-2)).value;
		int idleft = ((Symbol)stack.elementAt(top-1)).left;
		int idright = ((Symbol)stack.elementAt(top-1)).right;
		String id = (String)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new TopStatementNode(tleft, id);
              result = parser.getSymbolFactory().newSymbol("top_statement", 20, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 42:
            {
              StatementNode RESULT =null;
		// SPN statement sequence, nested to the right with nonterminal id 23.
		int stmleft = ((Symbol)stack.elementAt(top-1)).left;
		int stmright = ((Symbol)stack.elementAt(top-1)).right;
		StatementNode stm = (StatementNode)((Symbol) stack.elementAt(top-1)).value;
		int stmsleft = ((Symbol)stack.peek()).left;
		int stmsright = ((Symbol)stack.peek()).right;
		StatementNode stms = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = new CompoundStatementNode(stmleft, stm, stms);
              result = parser.getSymbolFactory().newSymbol("spn_statements", 23, ((Symbol)stack.elementAt(top-1)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 43:
            {
              // End of an SPN sequence, the shared SkipStatementNode.
              StatementNode RESULT =null;
		RESULT = SkipStatementNode.getInstance();
              result = parser.getSymbolFactory().newSymbol("spn_statements", 23, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 44:
            {
              StatementNode RESULT =null;
		// Cases 44 to 46 pass an SPN body statement through; case 45 also widens an
		// SPNTransitionStatementNode to StatementNode without wrapping it.
		int psleft = ((Symbol)stack.peek()).left;
		int psright = ((Symbol)stack.peek()).right;
		StatementNode ps = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = ps;
              result = parser.getSymbolFactory().newSymbol("spn_statement", 22, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 45:
            {
              StatementNode RESULT =null;
		int stsleft = ((Symbol)stack.peek()).left;
		int stsright = ((Symbol)stack.peek()).right;
		SPNTransitionStatementNode sts = (SPNTransitionStatementNode)((Symbol) stack.peek()).value;
		RESULT = sts;
              result = parser.getSymbolFactory().newSymbol("spn_statement", 22, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 46:
            {
              StatementNode RESULT =null;
		int mleft = ((Symbol)stack.peek()).left;
		int mright = ((Symbol)stack.peek()).right;
		StatementNode m = (StatementNode)((Symbol) stack.peek()).value;
		RESULT = m;
              result = parser.getSymbolFactory().newSymbol("spn_statement", 22, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 47:
            {
              StatementNode RESULT =null;
		// Place without a token count: three symbols, the name at top-1, using the two-argument
		// PlaceStatementNode constructor.
		int pleft = ((Symbol)stack.elementAt(top-2)).left;
		int pright = ((Symbol)stack.elementAt(top-2)).right;
		Object p = (Object)((Symbol) stack.elementAt(top-2)).value;
		int idleft = ((Symbol)stack.elementAt(top-1)).left;
		int idright = ((Symbol)stack.elementAt(top-1)).right;
		String id = (String)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new PlaceStatementNode(pleft, id);
              result = parser.getSymbolFactory().newSymbol("place_statement", 24, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 48:
            {
              StatementNode RESULT =null;
		// Place with a token count: eight symbols; the name at top-6 and the ntokens expression at
		// top-2, under the same nonterminal id as the short form.
		int pleft = ((Symbol)stack.elementAt(top-7)).left;
		int pright = ((Symbol)stack.elementAt(top-7)).right;
		Object p = (Object)((Symbol) stack.elementAt(top-7)).value;
		int idleft = ((Symbol)stack.elementAt(top-6)).left;
		int idright = ((Symbol)stack.elementAt(top-6)).right;
		String id = (String)((Symbol) stack.elementAt(top-6)).value;
		int ntokensleft = ((Symbol)stack.elementAt(top-2)).left;
		int ntokensright = ((Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode ntokens = (NumericExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		RESULT = new PlaceStatementNode(pleft, id, ntokens);
              result = parser.getSymbolFactory().newSymbol("place_statement", 24, ((Symbol)stack.elementAt(top-7)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 49:
            {
              SPNTransitionStatementNode RESULT =null;
		// Timed transition: six symbols, the name at top-4 and the parameter list at top-2; the
		// kind string "timed" is fixed here rather than taken from the input.
		int tleft = ((Symbol)stack.elementAt(top-5)).left;
		int tright = ((Symbol)stack.elementAt(top-5)).right;
		Object t = (Object)((Symbol) stack.elementAt(top-5)).value;
		int idleft = ((Symbol)stack.elementAt(top-4)).left;
		int idright = ((Symbol)stack.elementAt(top-4)).right;
		String id = (String)((Symbol) stack.elementAt(top-4)).value;
		int listleft = ((Symbol)stack.elementAt(top-2)).left;
		int listright = ((Symbol)stack.elementAt(top-2)).right;
		SPNTransitionParameterList list = (SPNTransitionParameterList)((Symbol) stack.elementAt(top-2)).value;
		RESULT = new SPNTransitionStatementNode(tleft, id, "timed", list);
              result = parser.getSymbolFactory().newSymbol("spn_transition_statement", 27, ((Symbol)stack.elementAt(top-5)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 50:
            {
              SPNTransitionStatementNode RESULT =null;
		// Immediate transition: identical layout to the timed one, only the kind string differs,
		// so any consumer comparing kinds must use exactly "timed" and "immediate".
		int tleft = ((Symbol)stack.elementAt(top-5)).left;
		int tright = ((Symbol)stack.elementAt(top-5)).right;
		Object t = (Object)((Symbol) stack.elementAt(top-5)).value;
		int idleft = ((Symbol)stack.elementAt(top-4)).left;
		int idright = ((Symbol)stack.elementAt(top-4)).right;
		String id = (String)((Symbol) stack.elementAt(top-4)).value;
		int listleft = ((Symbol)stack.elementAt(top-2)).left;
		int listright = ((Symbol)stack.elementAt(top-2)).right;
		SPNTransitionParameterList list = (SPNTransitionParameterList)((Symbol) stack.elementAt(top-2)).value;
		RESULT = new SPNTransitionStatementNode(tleft, id, "immediate", list);
              result = parser.getSymbolFactory().newSymbol("spn_transition_statement", 27, ((Symbol)stack.elementAt(top-5)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 51:
            {
              SPNTransitionParameterList RESULT =null;
		// Non-final parameter: head at top-2, the symbol at top-1 not read, and the rest of the
		// list on top, nesting to the right.
		int headleft = ((Symbol)stack.elementAt(top-2)).left;
		int headright = ((Symbol)stack.elementAt(top-2)).right;
		SPNTransitionParameter head = (SPNTransitionParameter)((Symbol) stack.elementAt(top-2)).value;
		int tailleft = ((Symbol)stack.peek()).left;
		int tailright = ((Symbol)stack.peek()).right;
		SPNTransitionParameterList tail = (SPNTransitionParameterList)((Symbol) stack.peek()).value;
		RESULT = new SPNTransitionParameterList(headleft, head, tail);
              result = parser.getSymbolFactory().newSymbol("spn_transition_parameter_list", 29, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 52:
            {
              SPNTransitionParameterList RESULT =null;
		// Last parameter, with a null tail; two parameters a and b give
		// SPNTransitionParameterList(a, SPNTransitionParameterList(b, null)).
		int headleft = ((Symbol)stack.peek()).left;
		int headright = ((Symbol)stack.peek()).right;
		SPNTransitionParameter head = (SPNTransitionParameter)((Symbol) stack.peek()).value;
		RESULT = new SPNTransitionParameterList(headleft, head, null);
              result = parser.getSymbolFactory().newSymbol("spn_transition_parameter_list", 29, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 53:
            {
              SPNTransitionParameter RESULT =null;
		// Cases 53 to 55 share a five-symbol layout with the arc list at top-1, and each tags the
		// parameter with a fixed key: "inputs" here.
		int xleft = ((Symbol)stack.elementAt(top-4)).left;
		int xright = ((Symbol)stack.elementAt(top-4)).right;
		Object x = (Object)((Symbol) stack.elementAt(top-4)).value;
		int inputPlacesleft = ((Symbol)stack.elementAt(top-1)).left;
		int inputPlacesright = ((Symbol)stack.elementAt(top-1)).right;
		SPNArcListNode inputPlaces = (SPNArcListNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new SPNTransitionParameter(xleft, "inputs", inputPlaces);
              result = parser.getSymbolFactory().newSymbol("spn_transition_parameter", 28, ((Symbol)stack.elementAt(top-4)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 54:
            {
              SPNTransitionParameter RESULT =null;
		// Same layout as the inputs case, tagged "outputs".
		int xleft = ((Symbol)stack.elementAt(top-4)).left;
		int xright = ((Symbol)stack.elementAt(top-4)).right;
		Object x = (Object)((Symbol) stack.elementAt(top-4)).value;
		int outputPlacesleft = ((Symbol)stack.elementAt(top-1)).left;
		int outputPlacesright = ((Symbol)stack.elementAt(top-1)).right;
		SPNArcListNode outputPlaces = (SPNArcListNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new SPNTransitionParameter(xleft, "outputs", outputPlaces);
              result = parser.getSymbolFactory().newSymbol("spn_transition_parameter", 28, ((Symbol)stack.elementAt(top-4)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 55:
            {
              SPNTransitionParameter RESULT =null;
		// Inhibitor arcs are read into a variable named inputPlaces but tagged "inhibitors", so
		// the key, not the variable name, is what separates them from input arcs.
		int xleft = ((Symbol)stack.elementAt(top-4)).left;
		int xright = ((Symbol)stack.elementAt(top-4)).right;
		Object x = (Object)((Symbol) stack.elementAt(top-4)).value;
		int inputPlacesleft = ((Symbol)stack.elementAt(top-1)).left;
		int inputPlacesright = ((Symbol)stack.elementAt(top-1)).right;
		SPNArcListNode inputPlaces = (SPNArcListNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new SPNTransitionParameter(xleft, "inhibitors", inputPlaces);
              result = parser.getSymbolFactory().newSymbol("spn_transition_parameter", 28, ((Symbol)stack.elementAt(top-4)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 56:
            {
              SPNTransitionParameter RESULT =null;
		// Cases 56 to 60 have three symbols, the first at top-2 for position and the value on top;
		// the delay is a numeric expression node.
		int xleft = ((Symbol)stack.elementAt(top-2)).left;
		int xright = ((Symbol)stack.elementAt(top-2)).right;
		Object x = (Object)((Symbol) stack.elementAt(top-2)).value;
		int rateleft = ((Symbol)stack.peek()).left;
		int rateright = ((Symbol)stack.peek()).right;
		NumericExpressionNode rate = (NumericExpressionNode)((Symbol) stack.peek()).value;
		RESULT = new SPNTransitionParameter(xleft, "delay", rate);
              result = parser.getSymbolFactory().newSymbol("spn_transition_parameter", 28, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 57:
            {
              SPNTransitionParameter RESULT =null;
		// The server type is the token's raw String, not an expression node, so it is stored
		// without evaluation.
		int xleft = ((Symbol)stack.elementAt(top-2)).left;
		int xright = ((Symbol)stack.elementAt(top-2)).right;
		Object x = (Object)((Symbol) stack.elementAt(top-2)).value;
		int sleft = ((Symbol)stack.peek()).left;
		int sright = ((Symbol)stack.peek()).right;
		String s = (String)((Symbol) stack.peek()).value;
		RESULT = new SPNTransitionParameter(xleft, "serverType", s);
              result = parser.getSymbolFactory().newSymbol("spn_transition_parameter", 28, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 58:
            {
              SPNTransitionParameter RESULT =null;
		// Priority stored as a numeric expression node under the key "priority".
		int xleft = ((Symbol)stack.elementAt(top-2)).left;
		int xright = ((Symbol)stack.elementAt(top-2)).right;
		Object x = (Object)((Symbol) stack.elementAt(top-2)).value;
		int priorityleft = ((Symbol)stack.peek()).left;
		int priorityright = ((Symbol)stack.peek()).right;
		NumericExpressionNode priority = (NumericExpressionNode)((Symbol) stack.peek()).value;
		RESULT = new SPNTransitionParameter(xleft, "priority", priority);
              result = parser.getSymbolFactory().newSymbol("spn_transition_parameter", 28, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 59:
            {
              SPNTransitionParameter RESULT =null;
		// Weight stored as a numeric expression node under the key "weight".
		int xleft = ((Symbol)stack.elementAt(top-2)).left;
		int xright = ((Symbol)stack.elementAt(top-2)).right;
		Object x = (Object)((Symbol) stack.elementAt(top-2)).value;
		int weightleft = ((Symbol)stack.peek()).left;
		int weightright = ((Symbol)stack.peek()).right;
		NumericExpressionNode weight = (NumericExpressionNode)((Symbol) stack.peek()).value;
		RESULT = new SPNTransitionParameter(xleft, "weight", weight);
              result = parser.getSymbolFactory().newSymbol("spn_transition_parameter", 28, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 60:
            {
              SPNTransitionParameter RESULT =null;
		// The enabling function is also the token's raw String, stored under "enablingFunction"
		// without parsing its content here.
		int xleft = ((Symbol)stack.elementAt(top-2)).left;
		int xright = ((Symbol)stack.elementAt(top-2)).right;
		Object x = (Object)((Symbol) stack.elementAt(top-2)).value;
		int sleft = ((Symbol)stack.peek()).left;
		int sright = ((Symbol)stack.peek()).right;
		String s = (String)((Symbol) stack.peek()).value;
		RESULT = new SPNTransitionParameter(xleft, "enablingFunction", s);
              result = parser.getSymbolFactory().newSymbol("spn_transition_parameter", 28, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 61:
            {
              SPNArcListNode RESULT =null;
		// Non-final arc: head arc at top-2, the symbol at top-1 not read, and the rest of the arc
		// list on top.
		int headleft = ((Symbol)stack.elementAt(top-2)).left;
		int headright = ((Symbol)stack.elementAt(top-2)).right;
		SPNArcNode head = (SPNArcNode)((Symbol) stack.elementAt(top-2)).value;
		int tailleft = ((Symbol)stack.peek()).left;
		int tailright = ((Symbol)stack.peek()).right;
		SPNArcListNode tail = (SPNArcListNode)((Symbol) stack.peek()).value;
		RESULT = new SPNArcListNode(headleft, head, tail);
              result = parser.getSymbolFactory().newSymbol("arcsList", 26, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 62:
            {
              SPNArcListNode RESULT =null;
		// Last arc of a list, with a null tail ending the chain.
		int headleft = ((Symbol)stack.peek()).left;
		int headright = ((Symbol)stack.peek()).right;
		SPNArcNode head = (SPNArcNode)((Symbol) stack.peek()).value;
		RESULT = new SPNArcListNode(headleft, head, null);
              result = parser.getSymbolFactory().newSymbol("arcsList", 26, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 63:
            {
              SPNArcNode RESULT =null;
		// Arc given only by a place name: one symbol, built with the constructor that takes no
		// weight.
		int idleft = ((Symbol)stack.peek()).left;
		int idright = ((Symbol)stack.peek()).right;
		String id = (String)((Symbol) stack.peek()).value;
		RESULT = new SPNArcNode(idleft, id);
              result = parser.getSymbolFactory().newSymbol("spnArc", 25, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 64:
            {
              SPNArcNode RESULT =null;
		// Weighted arc: four symbols, the place name at top-3 and the weight expression at top-1;
		// both the node position and the span start at the name.
		int idleft = ((Symbol)stack.elementAt(top-3)).left;
		int idright = ((Symbol)stack.elementAt(top-3)).right;
		String id = (String)((Symbol) stack.elementAt(top-3)).value;
		int weightleft = ((Symbol)stack.elementAt(top-1)).left;
		int weightright = ((Symbol)stack.elementAt(top-1)).right;
		NumericExpressionNode weight = (NumericExpressionNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new SPNArcNode(idleft, id, weight);
              result = parser.getSymbolFactory().newSymbol("spnArc", 25, ((Symbol)stack.elementAt(top-3)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 65:
            {
              StatementNode RESULT =null;
		// Metric with options: six symbols; the first at top-5 for position, model name at top-4,
		// metric name at top-2 and a dictionary at top-1.
		int mleft = ((Symbol)stack.elementAt(top-5)).left;
		int mright = ((Symbol)stack.elementAt(top-5)).right;
		Object m = (Object)((Symbol) stack.elementAt(top-5)).value;
		int idleft = ((Symbol)stack.elementAt(top-4)).left;
		int idright = ((Symbol)stack.elementAt(top-4)).right;
		String id = (String)((Symbol) stack.elementAt(top-4)).value;
		int metricNameleft = ((Symbol)stack.elementAt(top-2)).left;
		int metricNameright = ((Symbol)stack.elementAt(top-2)).right;
		String metricName = (String)((Symbol) stack.elementAt(top-2)).value;
		int dleft = ((Symbol)stack.elementAt(top-1)).left;
		int dright = ((Symbol)stack.elementAt(top-1)).right;
		DictionaryExpressionNode d = (DictionaryExpressionNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new MetricNode(mleft, id, metricName, d);
              result = parser.getSymbolFactory().newSymbol("metric_statement", 36, ((Symbol)stack.elementAt(top-5)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 66:
            {
              StatementNode RESULT =null;
		// Metric without options: five symbols, the name at top-3 and the metric name at top-1,
		// using the three-argument MetricNode constructor.
		int mleft = ((Symbol)stack.elementAt(top-4)).left;
		int mright = ((Symbol)stack.elementAt(top-4)).right;
		Object m = (Object)((Symbol) stack.elementAt(top-4)).value;
		int idleft = ((Symbol)stack.elementAt(top-3)).left;
		int idright = ((Symbol)stack.elementAt(top-3)).right;
		String id = (String)((Symbol) stack.elementAt(top-3)).value;
		int metricNameleft = ((Symbol)stack.elementAt(top-1)).left;
		int metricNameright = ((Symbol)stack.elementAt(top-1)).right;
		String metricName = (String)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new MetricNode(mleft, id, metricName);
              result = parser.getSymbolFactory().newSymbol("metric_statement", 36, ((Symbol)stack.elementAt(top-4)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 67:
            {
              ExpressionNode RESULT =null;
		// Cases 67 to 69 widen a numeric, dictionary or list node to ExpressionNode without
		// wrapping, all under nonterminal id 7.
		int nexpleft = ((Symbol)stack.peek()).left;
		int nexpright = ((Symbol)stack.peek()).right;
		NumericExpressionNode nexp = (NumericExpressionNode)((Symbol) stack.peek()).value;
		RESULT = nexp;
              result = parser.getSymbolFactory().newSymbol("expression", 7, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 68:
            {
              ExpressionNode RESULT =null;
		int dictleft = ((Symbol)stack.peek()).left;
		int dictright = ((Symbol)stack.peek()).right;
		DictionaryExpressionNode dict = (DictionaryExpressionNode)((Symbol) stack.peek()).value;
		RESULT = dict;
              result = parser.getSymbolFactory().newSymbol("expression", 7, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 69:
            {
              ExpressionNode RESULT =null;
		int listleft = ((Symbol)stack.peek()).left;
		int listright = ((Symbol)stack.peek()).right;
		ListNode list = (ListNode)((Symbol) stack.peek()).value;
		RESULT = list;
              result = parser.getSymbolFactory().newSymbol("expression", 7, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 70:
            {
              ValueNode RESULT =null;
		// Identifier used as a value: a ValueNode holding the name string, located at the
		// identifier.
		int idleft = ((Symbol)stack.peek()).left;
		int idright = ((Symbol)stack.peek()).right;
		String id = (String)((Symbol) stack.peek()).value;
		RESULT = new ValueNode(idleft, id);
              result = parser.getSymbolFactory().newSymbol("value", 6, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 71:
            {
              ValueNode RESULT =null;
		// Numeric literal: the token's Double is unboxed to a primitive double for the ValueNode;
		// it shares nonterminal id 6 with the identifier form.
		int nleft = ((Symbol)stack.peek()).left;
		int nright = ((Symbol)stack.peek()).right;
		Double n = (Double)((Symbol) stack.peek()).value;
		RESULT = new ValueNode(nleft, n.doubleValue());
              result = parser.getSymbolFactory().newSymbol("value", 6, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 72:
            {
              SymbolListNode RESULT =null;
		// Non-final identifier: the name at top-2 as a plain String, the symbol at top-1 not read,
		// and the rest of the list on top.
		int headleft = ((Symbol)stack.elementAt(top-2)).left;
		int headright = ((Symbol)stack.elementAt(top-2)).right;
		String head = (String)((Symbol) stack.elementAt(top-2)).value;
		int tailleft = ((Symbol)stack.peek()).left;
		int tailright = ((Symbol)stack.peek()).right;
		SymbolListNode tail = (SymbolListNode)((Symbol) stack.peek()).value;
		RESULT = new SymbolListNode(headleft, head, tail);
              result = parser.getSymbolFactory().newSymbol("idList", 0, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 73:
            {
              SymbolListNode RESULT =null;
		// Last identifier, with a null tail; names x, y, z give SymbolListNode(x,
		// SymbolListNode(y, SymbolListNode(z, null))).
		int headleft = ((Symbol)stack.peek()).left;
		int headright = ((Symbol)stack.peek()).right;
		String head = (String)((Symbol) stack.peek()).value;
		RESULT = new SymbolListNode(headleft, head, null);
              result = parser.getSymbolFactory().newSymbol("idList", 0, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 74:
            {
              ListNode RESULT =null;
		// Bracketed list: three symbols. The ListNode's position comes from the inner expression
		// list at top-1, while the result Symbol's span starts at top-2, so the node is located
		// one symbol later than its span.
		int listleft = ((Symbol)stack.elementAt(top-1)).left;
		int listright = ((Symbol)stack.elementAt(top-1)).right;
		ExpressionListNode list = (ExpressionListNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new ListNode(listleft, list);
              result = parser.getSymbolFactory().newSymbol("list", 5, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 75:
            {
              ExpressionListNode RESULT =null;
		// Non-final expression list entry: the head expression at top-2 and the rest of the list
		// on top.
		int headleft = ((Symbol)stack.elementAt(top-2)).left;
		int headright = ((Symbol)stack.elementAt(top-2)).right;
		ExpressionNode head = (ExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		int tailleft = ((Symbol)stack.peek()).left;
		int tailright = ((Symbol)stack.peek()).right;
		ExpressionListNode tail = (ExpressionListNode)((Symbol) stack.peek()).value;
		RESULT = new ExpressionListNode(headleft, head, tail);
              result = parser.getSymbolFactory().newSymbol("expressionList", 2, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 76:
            {
              ExpressionListNode RESULT =null;
		// Last expression of a list, with a null tail.
		int headleft = ((Symbol)stack.peek()).left;
		int headright = ((Symbol)stack.peek()).right;
		ExpressionNode head = (ExpressionNode)((Symbol) stack.peek()).value;
		RESULT = new ExpressionListNode(headleft, head, null);
              result = parser.getSymbolFactory().newSymbol("expressionList", 2, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 77:
            {
              NumberListNode RESULT =null;
		// Non-final number: the head stays a boxed Double, unlike the ValueNode case, which
		// unboxes it.
		int headleft = ((Symbol)stack.elementAt(top-2)).left;
		int headright = ((Symbol)stack.elementAt(top-2)).right;
		Double head = (Double)((Symbol) stack.elementAt(top-2)).value;
		int tailleft = ((Symbol)stack.peek()).left;
		int tailright = ((Symbol)stack.peek()).right;
		NumberListNode tail = (NumberListNode)((Symbol) stack.peek()).value;
		RESULT = new NumberListNode(headleft, head, tail);
              result = parser.getSymbolFactory().newSymbol("numberList", 1, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 78:
            {
              NumberListNode RESULT =null;
		// Last number of a list, with a null tail ending the chain.
		int headleft = ((Symbol)stack.peek()).left;
		int headright = ((Symbol)stack.peek()).right;
		Double head = (Double)((Symbol) stack.peek()).value;
		RESULT = new NumberListNode(headleft, head, null);
              result = parser.getSymbolFactory().newSymbol("numberList", 1, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 79:
            {
              DictionaryExpressionNode RESULT =null;
		// Dictionary: three symbols around the assignment list at top-1; the node takes the first
		// symbol's position.
		int cleft = ((Symbol)stack.elementAt(top-2)).left;
		int cright = ((Symbol)stack.elementAt(top-2)).right;
		Object c = (Object)((Symbol) stack.elementAt(top-2)).value;
		int alleft = ((Symbol)stack.elementAt(top-1)).left;
		int alright = ((Symbol)stack.elementAt(top-1)).right;
		AssignmentListNode al = (AssignmentListNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new DictionaryExpressionNode(cleft, al);
              result = parser.getSymbolFactory().newSymbol("dictionary", 4, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 80:
            {
              AssignmentListNode RESULT =null;
		// Non-final assignment: five symbols, the key name at top-4, its value at top-2 and the
		// rest of the list on top.
		int idheadleft = ((Symbol)stack.elementAt(top-4)).left;
		int idheadright = ((Symbol)stack.elementAt(top-4)).right;
		String idhead = (String)((Symbol) stack.elementAt(top-4)).value;
		int vheadleft = ((Symbol)stack.elementAt(top-2)).left;
		int vheadright = ((Symbol)stack.elementAt(top-2)).right;
		ExpressionNode vhead = (ExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		int tailleft = ((Symbol)stack.peek()).left;
		int tailright = ((Symbol)stack.peek()).right;
		AssignmentListNode tail = (AssignmentListNode)((Symbol) stack.peek()).value;
		RESULT = new AssignmentListNode(idheadleft, idhead, vhead, tail);
              result = parser.getSymbolFactory().newSymbol("assignmentList", 3, ((Symbol)stack.elementAt(top-4)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 81:
            {
              AssignmentListNode RESULT =null;
		// Last assignment: three symbols and a null tail; two pairs give AssignmentListNode(k1,
		// v1, AssignmentListNode(k2, v2, null)).
		int idheadleft = ((Symbol)stack.elementAt(top-2)).left;
		int idheadright = ((Symbol)stack.elementAt(top-2)).right;
		String idhead = (String)((Symbol) stack.elementAt(top-2)).value;
		int vheadleft = ((Symbol)stack.peek()).left;
		int vheadright = ((Symbol)stack.peek()).right;
		ExpressionNode vhead = (ExpressionNode)((Symbol) stack.peek()).value;
		RESULT = new AssignmentListNode(idheadleft, idhead, vhead, null);
              result = parser.getSymbolFactory().newSymbol("assignmentList", 3, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 82:
            {
              // numericExpression passes its single operand through unchanged under nonterminal id
              // 8.
              NumericExpressionNode RESULT =null;
		int expleft = ((Symbol)stack.peek()).left;
		int expright = ((Symbol)stack.peek()).right;
		NumericExpressionNode exp = (NumericExpressionNode)((Symbol) stack.peek()).value;
		RESULT = exp;
              result = parser.getSymbolFactory().newSymbol("numericExpression", 8, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 83:
            {
              NumericExpressionNode RESULT =null;
		// Cases 83 to 85 join two operands at the nExpA level: left operand at top-2, right on
		// top, the symbol at top-1 not read, and the operator fixed by the case, here PLUS.
		int exp1left = ((Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp1 = (NumericExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((Symbol)stack.peek()).left;
		int exp2right = ((Symbol)stack.peek()).right;
		NumericExpressionNode exp2 = (NumericExpressionNode)((Symbol) stack.peek()).value;
		RESULT = new BinaryOpExpression(exp1left, exp1, Operator.PLUS, exp2);
              result = parser.getSymbolFactory().newSymbol("nExpA", 9, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 84:
            {
              NumericExpressionNode RESULT =null;
		// Same three-symbol form with Operator.MINUS; the node is located at the left operand.
		int exp1left = ((Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp1 = (NumericExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((Symbol)stack.peek()).left;
		int exp2right = ((Symbol)stack.peek()).right;
		NumericExpressionNode exp2 = (NumericExpressionNode)((Symbol) stack.peek()).value;
		RESULT = new BinaryOpExpression(exp1left, exp1, Operator.MINUS, exp2);
              result = parser.getSymbolFactory().newSymbol("nExpA", 9, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 85:
            {
              NumericExpressionNode RESULT =null;
		// Same three-symbol form, but built as a ConcatExpressionNode instead of a
		// BinaryOpExpression with an operator.
		int exp1left = ((Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp1 = (NumericExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((Symbol)stack.peek()).left;
		int exp2right = ((Symbol)stack.peek()).right;
		NumericExpressionNode exp2 = (NumericExpressionNode)((Symbol) stack.peek()).value;
		RESULT = new ConcatExpressionNode(exp1left, exp1, exp2);
              result = parser.getSymbolFactory().newSymbol("nExpA", 9, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 86:
            {
              NumericExpressionNode RESULT =null;
		// nExpA passes its single operand through unchanged under nonterminal id 9.
		int expleft = ((Symbol)stack.peek()).left;
		int expright = ((Symbol)stack.peek()).right;
		NumericExpressionNode exp = (NumericExpressionNode)((Symbol) stack.peek()).value;
		RESULT = exp;
              result = parser.getSymbolFactory().newSymbol("nExpA", 9, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 87:
            {
              NumericExpressionNode RESULT =null;
		// Cases 87 to 89 join two operands at the nExpB level; for 2 and 3 reduced here the value
		// is BinaryOpExpression(2, TIMES, 3), located at the 2.
		int exp1left = ((Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp1 = (NumericExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((Symbol)stack.peek()).left;
		int exp2right = ((Symbol)stack.peek()).right;
		NumericExpressionNode exp2 = (NumericExpressionNode)((Symbol) stack.peek()).value;
		RESULT = new BinaryOpExpression(exp1left, exp1, Operator.TIMES, exp2);
              result = parser.getSymbolFactory().newSymbol("nExpB", 10, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 88:
            {
              NumericExpressionNode RESULT =null;
		// Same three-symbol form with Operator.DIV, the left operand first.
		int exp1left = ((Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp1 = (NumericExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((Symbol)stack.peek()).left;
		int exp2right = ((Symbol)stack.peek()).right;
		NumericExpressionNode exp2 = (NumericExpressionNode)((Symbol) stack.peek()).value;
		RESULT = new BinaryOpExpression(exp1left, exp1, Operator.DIV, exp2);
              result = parser.getSymbolFactory().newSymbol("nExpB", 10, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 89:
            {
              NumericExpressionNode RESULT =null;
		// Same three-symbol form with Operator.MOD, the left operand first.
		int exp1left = ((Symbol)stack.elementAt(top-2)).left;
		int exp1right = ((Symbol)stack.elementAt(top-2)).right;
		NumericExpressionNode exp1 = (NumericExpressionNode)((Symbol) stack.elementAt(top-2)).value;
		int exp2left = ((Symbol)stack.peek()).left;
		int exp2right = ((Symbol)stack.peek()).right;
		NumericExpressionNode exp2 = (NumericExpressionNode)((Symbol) stack.peek()).value;
		RESULT = new BinaryOpExpression(exp1left, exp1, Operator.MOD, exp2);
              result = parser.getSymbolFactory().newSymbol("nExpB", 10, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 90:
            {
              NumericExpressionNode RESULT =null;
		// nExpB passes its single operand through unchanged under nonterminal id 10.
		int expleft = ((Symbol)stack.peek()).left;
		int expright = ((Symbol)stack.peek()).right;
		NumericExpressionNode exp = (NumericExpressionNode)((Symbol) stack.peek()).value;
		RESULT = exp;
              result = parser.getSymbolFactory().newSymbol("nExpB", 10, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 91:
            {
              NumericExpressionNode RESULT =null;
		// nExpC from a value: the ValueNode is widened to NumericExpressionNode without wrapping.
		int valleft = ((Symbol)stack.peek()).left;
		int valright = ((Symbol)stack.peek()).right;
		ValueNode val = (ValueNode)((Symbol) stack.peek()).value;
		RESULT = val;
              result = parser.getSymbolFactory().newSymbol("nExpC", 11, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 92:
            {
              NumericExpressionNode RESULT =null;
		// String literal: the token's String becomes a StringLiteralExpressionNode, so strings can
		// take part in numeric-level expressions.
		int slleft = ((Symbol)stack.peek()).left;
		int slright = ((Symbol)stack.peek()).right;
		String sl = (String)((Symbol) stack.peek()).value;
		RESULT = new StringLiteralExpressionNode(slleft, sl);
              result = parser.getSymbolFactory().newSymbol("nExpC", 11, ((Symbol)stack.peek()), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 93:
            {
              NumericExpressionNode RESULT =null;
		// Solve: ten symbols; the first at top-9 for position, the model id at top-5 and the
		// metric id at top-1.
		int sleft = ((Symbol)stack.elementAt(top-9)).left;
		int sright = ((Symbol)stack.elementAt(top-9)).right;
		Object s = (Object)((Symbol) stack.elementAt(top-9)).value;
		int modelIdleft = ((Symbol)stack.elementAt(top-5)).left;
		int modelIdright = ((Symbol)stack.elementAt(top-5)).right;
		String modelId = (String)((Symbol) stack.elementAt(top-5)).value;
		int metricIdleft = ((Symbol)stack.elementAt(top-1)).left;
		int metricIdright = ((Symbol)stack.elementAt(top-1)).right;
		String metricId = (String)((Symbol) stack.elementAt(top-1)).value;
		RESULT = new SolveModelNode(sleft, modelId, metricId);
              result = parser.getSymbolFactory().newSymbol("nExpC", 11, ((Symbol)stack.elementAt(top-9)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          case 94:
            {
              NumericExpressionNode RESULT =null;
		// Grouped expression: the inner node at top-1 is returned itself, so grouping leaves no
		// node in the tree, while the Symbol span widens to cover top-2 through top.
		int expleft = ((Symbol)stack.elementAt(top-1)).left;
		int expright = ((Symbol)stack.elementAt(top-1)).right;
		NumericExpressionNode exp = (NumericExpressionNode)((Symbol) stack.elementAt(top-1)).value;
		RESULT = exp;
              result = parser.getSymbolFactory().newSymbol("nExpC", 11, ((Symbol)stack.elementAt(top-2)), ((Symbol)stack.peek()), RESULT);
            }
            return result;

          // An action number outside 0 to 94 means the parse tables and this switch disagree; the
          // plain Exception propagates out of the parse.
          default:
            throw new Exception(
               "Invalid action number found in internal parse table");

        }
    }
}
