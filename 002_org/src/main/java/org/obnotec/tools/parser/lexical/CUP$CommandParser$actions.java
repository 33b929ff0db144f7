/*
 * Builds an abstract syntax tree for a modelling script while an LR parser reduces grammar
 * productions. For each reduction, the parser calls CUP$CommandParser$do_action with a production
 * number. The matching case reads that production's right-hand symbols from the parse stack,
 * combines their values into a node, and wraps the node in a new Symbol for the left-hand
 * non-terminal. Values flow bottom-up, so the inner pieces of lists, statement chains and
 * expressions are built before the nodes that contain them. The CommandParser reference is used
 * only for its symbol factory, and the lr_parser argument is used only to end the parse when the
 * start production is reduced.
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

/** CUP generated class containing parser actions. */
@SuppressWarnings({ "all", "unchecked" })
class CUP$CommandParser$actions {

  // Set once by the constructor. Every action reads it to reach getSymbolFactory(), which creates
  // the Symbol each action returns.
  private final CommandParser parser;

  /** Constructor */
  CUP$CommandParser$actions(CommandParser parser) {
    // A null parser here would not fail at once, but every action would then throw
    // NullPointerException at the point where it builds its result Symbol.
    this.parser = parser;
  }

  /** Method with the actual generated action code. */
  public final Symbol CUP$CommandParser$do_action(
    int                        CUP$CommandParser$act_num,
    lr_parser                CUP$CommandParser$parser,
    Stack                      CUP$CommandParser$stack,
    int                        CUP$CommandParser$top)
    throws Exception
    {
      /* Symbol object for return from actions */
      Symbol CUP$CommandParser$result;

      /* select the action based on the action number */
      switch (CUP$CommandParser$act_num)
        {
          // Production 0 is the start rule, with two right-hand symbols. Its value is the lower
          // one at top-1, while the topmost symbol contributes only its position as the right end
          // of the span. Because the value is cast to StatementNode, a start value of any other
          // type raises ClassCastException here.
          case 0:
            {
              Object RESULT =null;
              // Stack offsets count down from the top, and peek() is the same element as
              // elementAt(top). For a production with n right-hand symbols, the leftmost is at
              // top-(n-1) and the rightmost is at peek(). The same arithmetic fixes every offset
              // in the cases below, so changing the length of a rule changes every offset in its
              // action.
              int start_valleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int start_valright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              StatementNode start_val = (StatementNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = start_val;
              // The $START symbol spans from the first right-hand symbol to the top one. The
              // done_parsing() call that follows tells the lr_parser to stop its loop after this
              // reduction, which is why only this case calls the parser argument.
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("$START",0, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            /* ACCEPT */
            CUP$CommandParser$parser.done_parsing();
            return CUP$CommandParser$result;

          // Production 1 forms the whole script from two symbols: the model list below and the
          // main block on top. The model list is reduced completely before the main block begins,
          // so every model declaration in the source comes before the main block.
          case 1:
            {
              ScriptNode RESULT =null;
              int mdleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int mdright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              ModelListNode md = (ModelListNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              int mbleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int mbright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              MainBlockNode mb = (MainBlockNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              // ScriptNode is positioned at the left edge of the model list, so a script node
              // reports the location where its first model starts, not where its main block
              // starts.
              RESULT = new ScriptNode(mdleft, md, mb);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("script",43, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            // Returning hands the Symbol back to the lr_parser, which removes this production's
            // right-hand symbols and pushes the result in their place. No action in this method
            // changes the stack itself; each one only reads it.
            return CUP$CommandParser$result;

          // Production 2 puts one model in front of an already built list. Because the tail ml is
          // on top, it was reduced first. For models m1 m2 m3, production 3 builds
          // ModelListNode(m3, null), then this rule builds (m2, that) and finally (m1, that), so
          // the chain from head to tail keeps source order.
          case 2:
            {
              ModelListNode RESULT =null;
              int mleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int mright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              ModelNode m = (ModelNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              int mlleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int mlright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              ModelListNode ml = (ModelListNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              // The node takes the position of its own head model rather than the tail's, so each
              // link in the chain points at the model it holds.
              RESULT = new ModelListNode(mleft, m, ml);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("modelList",39, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 3 ends a model list: a single model becomes a list node with a null tail.
          // Null therefore marks the last element, and any list built through productions 2 and 3
          // holds at least one model.
          case 3:
            {
              ModelListNode RESULT =null;
              int mleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int mright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              ModelNode m = (ModelNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new ModelListNode(mleft, m, null);
              // With only one right-hand symbol, the top symbol serves as both the left and right
              // end of the new symbol's span.
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("modelList",39, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Productions 4 to 6 choose the model kind. Each passes a MarkovChainNode, RBDModelNode
          // or SPNModelNode through unchanged as a ModelNode. This compiles only because all three
          // types can be assigned to ModelNode, and the new symbol keeps the child's span.
          case 4:
            {
              ModelNode RESULT =null;
              int mmleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int mmright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              MarkovChainNode mm = (MarkovChainNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = mm;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("model",38, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 5:
            {
              ModelNode RESULT =null;
              int rmleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int rmright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              RBDModelNode rm = (RBDModelNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = rm;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("model",38, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 6:
            {
              ModelNode RESULT =null;
              int smleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int smright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              SPNModelNode sm = (SPNModelNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = sm;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("model",38, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 7 has five symbols: a leading symbol at top-4, the identifier at top-3 and
          // the body statements at top-1. The symbols at top-2 and top are part of the rule, but
          // their values are not read.
          case 7:
            {
              MarkovChainNode RESULT =null;
              int mleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int mright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              Object m = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).value;
              int stsleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int stsright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              StatementNode sts = (StatementNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              // The MarkovChainNode is positioned at the leading symbol at top-4, while
              // productions 8 and 9 use the identifier's position for their nodes.
              RESULT = new MarkovChainNode(mleft, id, sts);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("markovModel",40, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 8 has the same five-symbol shape as production 7. It places the identifier
          // at top-3 and the statements at top-1, and positions the RBDModelNode at the
          // identifier's left edge.
          case 8:
            {
              RBDModelNode RESULT =null;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).value;
              int stsleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int stsright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              StatementNode sts = (StatementNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = new RBDModelNode(idleft, id, sts);
              // Although the node uses the identifier's position, the Symbol still spans from
              // top-4, so the node's reported position and the start of its span differ by one
              // symbol.
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("rbdModel",41, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 9 repeats production 8 for SPNModelNode, with the same offsets and the same
          // identifier-based position.
          case 9:
            {
              SPNModelNode RESULT =null;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).value;
              int stsleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int stsright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              StatementNode sts = (StatementNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = new SPNModelNode(idleft, id, sts);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spnModel",42, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 10 forms the main block from four symbols, with the statement chain at
          // top-1. The node's position comes from the first symbol at top-3, whose value is typed
          // only as Object and is not passed to MainBlockNode.
          case 10:
            {
              MainBlockNode RESULT =null;
              int mleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).left);
              int mright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).right);
              Object m = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).value;
              int stsleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int stsright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              StatementNode sts = (StatementNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = new MainBlockNode(mleft, sts);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("mainBlock",37, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 11 builds the main statements as a right-nested chain: one statement stm,
          // then the rest stms. For statements a and b, production 12 first yields the skip node
          // for the empty tail, then this rule gives CompoundStatementNode(b, skip), and finally
          // CompoundStatementNode(a, that).
          case 11:
            {
              StatementNode RESULT =null;
              int stmleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int stmright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              StatementNode stm = (StatementNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              int stmsleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int stmsright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode stms = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              // Each CompoundStatementNode is positioned at its own leading statement, so walking
              // the chain visits nodes in source order with increasing positions.
              RESULT = new CompoundStatementNode(stmleft, stm, stms);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("main_statements",30, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 12 matches an empty statement list. With no right-hand symbols, peek()
          // returns whatever symbol was already on top before the empty match, and that symbol's
          // position is used for both ends of the span.
          case 12:
            {
              StatementNode RESULT =null;
              // The value comes from SkipStatementNode.getInstance() rather than null. As a
              // result, every statement chain ends in a skip node, and an empty block still
              // produces a StatementNode.
              RESULT = SkipStatementNode.getInstance();
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("main_statements",30, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Productions 13 to 16 each pass one already built statement through unchanged as a
          // main_statement. Which kind of statement it came from is fixed by the production
          // number, not checked on the value.
          case 13:
            {
              StatementNode RESULT =null;
              int pstleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int pstright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode pst = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = pst;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("main_statement",33, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 14:
            {
              StatementNode RESULT =null;
              int pstleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int pstright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode pst = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = pst;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("main_statement",33, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 15:
            {
              StatementNode RESULT =null;
              int assleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int assright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode ass = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = ass;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("main_statement",33, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 16:
            {
              StatementNode RESULT =null;
              int fstleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int fstright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode fst = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = fst;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("main_statement",33, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 17 has five symbols, with the keyword at top-4 and the expression to print
          // at top-2. The keyword's value is read only for its position, and PrintStatementNode
          // receives the two-argument constructor.
          case 17:
            {
              StatementNode RESULT =null;
              int pleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int pright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              Object p = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int sleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int sright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              NumericExpressionNode s = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              // Only the expression is passed on; the symbols at top-3, top-1 and top appear in
              // the rule but contribute nothing to the node.
              RESULT = new PrintStatementNode(pleft, s);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("print_statement",31, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 18 has the same five-symbol shape and offsets as production 17. It differs
          // only in passing true as PrintStatementNode's third argument and in reducing to
          // println_statement instead of print_statement.
          case 18:
            {
              StatementNode RESULT =null;
              int pleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int pright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              Object p = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int sleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int sright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              NumericExpressionNode s = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              RESULT = new PrintStatementNode(pleft, s, true);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("println_statement",32, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 19 is a nine-symbol rule running from top-8 to top. The loop variable's
          // name is at top-7, the number list at top-4 and the body statements at top-1; the other
          // five symbols are part of the rule but are not read.
          case 19:
            {
              StatementNode RESULT =null;
              int fleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-8)).left);
              int fright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-8)).right);
              Object f = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-8)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-7)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-7)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-7)).value;
              int nlleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int nlright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              NumberListNode nl = (NumberListNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int stsleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int stsright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              StatementNode sts = (StatementNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              // Each number in nl comes from production 77 or 78, which take a Double straight
              // from a terminal. The loop values are therefore literal numbers, not expression
              // nodes.
              RESULT = new ForStatementNode(fleft, id, nl, sts);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("for_statement",34, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-8)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 20 forms an assignment from four symbols, with the identifier at top-3 and
          // the value at top-1. The value is an ExpressionNode, so through productions 67 to 69 it
          // may be a numeric expression, a dictionary or a list.
          case 20:
            {
              StatementNode RESULT =null;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).value;
              int expleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int expright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              ExpressionNode exp = (ExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              // The assignment is positioned at the identifier, which is also the first symbol of
              // its span.
              RESULT = new AssignStatementNode(idleft, id, exp);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("assign_statement",35, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 21 builds the markov_statements chain exactly as production 11 builds the
          // main chain. Production 22 ends it with the same skip node, so an empty Markov model
          // body still yields a statement.
          case 21:
            {
              StatementNode RESULT =null;
              int stmleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int stmright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              StatementNode stm = (StatementNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              int stmsleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int stmsright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode stms = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new CompoundStatementNode(stmleft, stm, stms);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("markov_statements",15, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // As in production 12, the empty match borrows the position of whatever symbol is
          // already on top of the stack.
          case 22:
            {
              StatementNode RESULT =null;
              RESULT = SkipStatementNode.getInstance();
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("markov_statements",15, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Productions 23 to 25 each pass one markov_statement through unchanged.
          case 23:
            {
              StatementNode RESULT =null;
              int sleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int sright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode s = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = s;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("markov_statement",12, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 24:
            {
              StatementNode RESULT =null;
              int sleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int sright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode s = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = s;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("markov_statement",12, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 25:
            {
              StatementNode RESULT =null;
              int mleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int mright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode m = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = m;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("markov_statement",12, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 26 has three symbols: the keyword at top-2, the identifier at top-1 and a
          // final symbol on top. Only the identifier's value reaches StateStatementNode, and the
          // node is positioned at the keyword.
          case 26:
            {
              StatementNode RESULT =null;
              int stleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int stright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              Object st = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              int sleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int sright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              Object s = (Object)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new StateStatementNode(stleft, id);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("state_statement",14, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 27 adds one symbol between the identifier and the last symbol, so the
          // keyword moves to top-3 and the identifier to top-2. It passes true as
          // StateStatementNode's third argument, which is the only difference from production 26's
          // node.
          case 27:
            {
              StatementNode RESULT =null;
              int stleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).left);
              int stright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).right);
              Object st = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int sleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int sright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              Object s = (Object)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new StateStatementNode(stleft, id, true);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("state_statement",14, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 28 spans ten symbols, starting with the keyword at top-9. The first
          // identifier is at top-8, the second at top-6 and the rate expression at top-2.
          case 28:
            {
              StatementNode RESULT =null;
              int tleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-9)).left);
              int tright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-9)).right);
              Object t = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-9)).value;
              int id1left = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-8)).left);
              int id1right = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-8)).right);
              String id1 = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-8)).value;
              int id2left = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-6)).left);
              int id2right = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-6)).right);
              String id2 = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-6)).value;
              int rateleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int rateright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              NumericExpressionNode rate = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              // TransitionStatementNode receives the identifiers in source order (id1 then id2)
              // and then the rate. Swapping the two offsets would reverse the direction recorded
              // in the node.
              RESULT = new TransitionStatementNode(tleft, id1, id2, rate);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("transition_statement",13, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-9)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 29 builds the rbd_statements chain with the same right-nested shape as the
          // main statements. Production 30 ends that chain with the skip node.
          case 29:
            {
              StatementNode RESULT =null;
              int stmleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int stmright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              StatementNode stm = (StatementNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              int stmsleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int stmsright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode stms = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new CompoundStatementNode(stmleft, stm, stms);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("rbd_statements",21, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 30:
            {
              StatementNode RESULT =null;
              RESULT = SkipStatementNode.getInstance();
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("rbd_statements",21, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Productions 31 to 35 each pass one rbd_statement through unchanged. Each variant
          // differs only in which child non-terminal the parser reduced.
          case 31:
            {
              StatementNode RESULT =null;
              int sleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int sright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode s = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = s;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("rbd_statement",16, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 32:
            {
              StatementNode RESULT =null;
              int sleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int sright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode s = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = s;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("rbd_statement",16, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 33:
            {
              StatementNode RESULT =null;
              int sleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int sright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode s = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = s;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("rbd_statement",16, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 34:
            {
              StatementNode RESULT =null;
              int sleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int sright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode s = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = s;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("rbd_statement",16, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 35:
            {
              StatementNode RESULT =null;
              int mleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int mright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode m = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = m;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("rbd_statement",16, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 36 spans twelve symbols from top-11 to top. The identifier is at top-10,
          // and two numeric expressions named mttf and mttr are at top-6 and top-2.
          case 36:
            {
              StatementNode RESULT =null;
              int bleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-11)).left);
              int bright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-11)).right);
              Object b = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-11)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-10)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-10)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-10)).value;
              int mttfleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-6)).left);
              int mttfright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-6)).right);
              NumericExpressionNode mttf = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-6)).value;
              int mttrleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int mttrright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              NumericExpressionNode mttr = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              // The two expressions go to BlockStatementNode in the order mttf, then mttr.
              // Swapping their offsets would silently swap the values, because both have the same
              // type.
              RESULT = new BlockStatementNode(bleft, id, mttf, mttr);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("block_statement",17, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-11)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 37 spans eight symbols, with the identifier at top-6 and a single numeric
          // expression at top-2. It builds a BlockExpStatementNode, and both the node and its
          // Symbol start at the first symbol, top-7.
          case 37:
            {
              StatementNode RESULT =null;
              int bleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-7)).left);
              int bright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-7)).right);
              Object b = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-7)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-6)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-6)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-6)).value;
              int expleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int expright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              NumericExpressionNode exp = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              RESULT = new BlockExpStatementNode(bleft, id, exp);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("block_statement",17, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-7)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 38 has four symbols: a leading symbol, the identifier at top-2 and a
          // dictionary at top-1. HierarchyBlockStatementNode receives the whole dictionary node,
          // and all three alternatives reduce to the same block_statement non-terminal.
          case 38:
            {
              StatementNode RESULT =null;
              int bleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).left);
              int bright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).right);
              Object b = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int dleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int dright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              DictionaryExpressionNode d = (DictionaryExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = new HierarchyBlockStatementNode(bleft, id, d);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("block_statement",17, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Productions 39 and 40 share one six-symbol shape: the keyword at top-5, the identifier
          // at top-4 and an identifier list at top-2. They differ only in building
          // SeriesStatementNode or ParallelStatementNode and in the non-terminal they reduce to.
          case 39:
            {
              StatementNode RESULT =null;
              int sleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).left);
              int sright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).right);
              Object s = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int listleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int listright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              SymbolListNode list = (SymbolListNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              // The list passed here is a right-nested SymbolListNode chain from productions 72
              // and 73, holding names only; it contains no nodes for the named blocks.
              RESULT = new SeriesStatementNode(sleft, id, list);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("series_statement",18, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 40:
            {
              StatementNode RESULT =null;
              int pleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).left);
              int pright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).right);
              Object p = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int listleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int listright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              SymbolListNode list = (SymbolListNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              RESULT = new ParallelStatementNode(pleft, id, list);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("parallel_statement",19, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 41 has three symbols. The identifier at top-1 is the only value given to
          // TopStatementNode, which is positioned at the first symbol.
          case 41:
            {
              StatementNode RESULT =null;
              int tleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int tright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              Object t = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = new TopStatementNode(tleft, id);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("top_statement",20, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 42 builds the spn_statements chain with the same right-nested
          // CompoundStatementNode shape. Production 43 ends it with the skip node.
          case 42:
            {
              StatementNode RESULT =null;
              int stmleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int stmright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              StatementNode stm = (StatementNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              int stmsleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int stmsright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode stms = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new CompoundStatementNode(stmleft, stm, stms);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_statements",23, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 43:
            {
              StatementNode RESULT =null;
              RESULT = SkipStatementNode.getInstance();
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_statements",23, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Productions 44 to 46 each pass one spn_statement through. In production 45 the child
          // is typed SPNTransitionStatementNode, which must be assignable to StatementNode for the
          // assignment to RESULT to compile.
          case 44:
            {
              StatementNode RESULT =null;
              int psleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int psright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode ps = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = ps;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_statement",22, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 45:
            {
              StatementNode RESULT =null;
              int stsleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int stsright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              SPNTransitionStatementNode sts = (SPNTransitionStatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = sts;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_statement",22, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 46:
            {
              StatementNode RESULT =null;
              int mleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int mright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              StatementNode m = (StatementNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = m;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_statement",22, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 47 declares a place by identifier alone, in a three-symbol rule, using
          // PlaceStatementNode's two-argument constructor.
          case 47:
            {
              StatementNode RESULT =null;
              int pleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int pright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              Object p = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = new PlaceStatementNode(pleft, id);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("place_statement",24, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 48 spans eight symbols, with the identifier at top-6 and an expression
          // named ntokens at top-2. The three-argument PlaceStatementNode constructor carries that
          // expression.
          case 48:
            {
              StatementNode RESULT =null;
              int pleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-7)).left);
              int pright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-7)).right);
              Object p = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-7)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-6)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-6)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-6)).value;
              int ntokensleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int ntokensright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              NumericExpressionNode ntokens = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              RESULT = new PlaceStatementNode(pleft, id, ntokens);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("place_statement",24, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-7)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Productions 49 and 50 share one six-symbol shape: the identifier at top-4 and the
          // parameter list at top-2. They differ only in the literal string passed to
          // SPNTransitionStatementNode, which is "timed" here and "immediate" in production 50.
          case 49:
            {
              SPNTransitionStatementNode RESULT =null;
              int tleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).left);
              int tright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).right);
              Object t = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int listleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int listright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              SPNTransitionParameterList list = (SPNTransitionParameterList)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              // That literal is the node's only record of which of the two productions matched,
              // since both reduce to spn_transition_statement with the same parameter list type.
              RESULT = new SPNTransitionStatementNode(tleft, id, "timed",list);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_transition_statement",27, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 50:
            {
              SPNTransitionStatementNode RESULT =null;
              int tleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).left);
              int tright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).right);
              Object t = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int listleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int listright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              SPNTransitionParameterList list = (SPNTransitionParameterList)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              RESULT = new SPNTransitionStatementNode(tleft, id, "immediate", list);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_transition_statement",27, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 51 has three symbols: a parameter at top-2, a middle symbol at top-1 that
          // is not read, and the rest of the list on top. Production 52 ends the list with a null
          // tail. For parameters p1 and p2 the result is SPNTransitionParameterList(p1,
          // SPNTransitionParameterList(p2, null)).
          case 51:
            {
              SPNTransitionParameterList RESULT =null;
              int headleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int headright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              SPNTransitionParameter head = (SPNTransitionParameter)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int tailleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int tailright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              SPNTransitionParameterList tail = (SPNTransitionParameterList)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new SPNTransitionParameterList(headleft, head, tail);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_transition_parameter_list",29, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 52:
            {
              SPNTransitionParameterList RESULT =null;
              int headleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int headright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              SPNTransitionParameter head = (SPNTransitionParameter)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new SPNTransitionParameterList(headleft, head, null);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_transition_parameter_list",29, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Productions 53 to 60 each tag one transition parameter with a fixed name string.
          // Productions 53 to 55 are five-symbol rules with an arc list at top-1, while 56 to 60
          // are three-symbol rules with the value on top. The value's type varies between these
          // actions, and the name string is what records which one matched.
          case 53:
            {
              SPNTransitionParameter RESULT =null;
              int xleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int xright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              Object x = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int inputPlacesleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int inputPlacesright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              SPNArcListNode inputPlaces = (SPNArcListNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              // Arc lists go under the key "inputs" here and "outputs" in production 54.
              RESULT = new SPNTransitionParameter(xleft, "inputs", inputPlaces);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_transition_parameter",28, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 54:
            {
              SPNTransitionParameter RESULT =null;
              int xleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int xright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              Object x = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int outputPlacesleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int outputPlacesright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              SPNArcListNode outputPlaces = (SPNArcListNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = new SPNTransitionParameter(xleft, "outputs", outputPlaces);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_transition_parameter",28, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // The arc list here is held in a variable named inputPlaces, but the key passed is
          // "inhibitors". The node therefore records these arcs as an inhibitor parameter, not as
          // inputs.
          case 55:
            {
              SPNTransitionParameter RESULT =null;
              int xleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int xright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              Object x = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int inputPlacesleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int inputPlacesright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              SPNArcListNode inputPlaces = (SPNArcListNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = new SPNTransitionParameter(xleft, "inhibitors", inputPlaces);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_transition_parameter",28, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 56 stores a NumericExpressionNode named rate under the key "delay". The
          // value is the top symbol, and the node's position comes from the first symbol at top-2.
          case 56:
            {
              SPNTransitionParameter RESULT =null;
              int xleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int xright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              Object x = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int rateleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int rateright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumericExpressionNode rate = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new SPNTransitionParameter(xleft, "delay", rate);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_transition_parameter",28, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 57 stores a String from the top terminal under "serverType". The value is
          // the terminal's own text, not an expression node, and production 60 does the same for
          // "enablingFunction".
          case 57:
            {
              SPNTransitionParameter RESULT =null;
              int xleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int xright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              Object x = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int sleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int sright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              String s = (String)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new SPNTransitionParameter(xleft, "serverType", s);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_transition_parameter",28, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 58 stores a numeric expression under "priority", and production 59 does the
          // same under "weight". Both take the expression from the top symbol.
          case 58:
            {
              SPNTransitionParameter RESULT =null;
              int xleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int xright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              Object x = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int priorityleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int priorityright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumericExpressionNode priority = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new SPNTransitionParameter(xleft, "priority", priority);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_transition_parameter",28, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 59:
            {
              SPNTransitionParameter RESULT =null;
              int xleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int xright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              Object x = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int weightleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int weightright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumericExpressionNode weight = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new SPNTransitionParameter(xleft, "weight", weight);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_transition_parameter",28, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 60:
            {
              SPNTransitionParameter RESULT =null;
              int xleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int xright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              Object x = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int sleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int sright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              String s = (String)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new SPNTransitionParameter(xleft, "enablingFunction", s);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spn_transition_parameter",28, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 61 builds an arc list right-nested: head at top-2, an unread middle symbol,
          // and the tail on top. Production 62 ends the list with null. For arcs a and b the
          // result is SPNArcListNode(a, SPNArcListNode(b, null)).
          case 61:
            {
              SPNArcListNode RESULT =null;
              int headleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int headright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              SPNArcNode head = (SPNArcNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int tailleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int tailright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              SPNArcListNode tail = (SPNArcListNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new SPNArcListNode(headleft, head, tail);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("arcsList",26, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 62:
            {
              SPNArcListNode RESULT =null;
              int headleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int headright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              SPNArcNode head = (SPNArcNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new SPNArcListNode(headleft, head, null);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("arcsList",26, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 63 builds an arc from an identifier alone, using SPNArcNode's two-argument
          // constructor.
          case 63:
            {
              SPNArcNode RESULT =null;
              int idleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int idright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new SPNArcNode(idleft, id);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spnArc",25, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 64 is a four-symbol rule that adds a weight expression at top-1 to the
          // identifier at top-3, using the three-argument constructor.
          case 64:
            {
              SPNArcNode RESULT =null;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).value;
              int weightleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int weightright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              NumericExpressionNode weight = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = new SPNArcNode(idleft, id, weight);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("spnArc",25, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 65 spans six symbols: the keyword at top-5, the model identifier at top-4,
          // a metric name at top-2 and a dictionary at top-1. MetricNode receives all three values
          // in that order.
          case 65:
            {
              StatementNode RESULT =null;
              int mleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).left);
              int mright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).right);
              Object m = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int metricNameleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int metricNameright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              String metricName = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int dleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int dright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              DictionaryExpressionNode d = (DictionaryExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = new MetricNode(mleft, id, metricName, d);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("metric_statement",36, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 66 is production 65 without the dictionary. Every offset therefore moves up
          // by one, and the three-argument MetricNode constructor is used.
          case 66:
            {
              StatementNode RESULT =null;
              int mleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int mright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              Object m = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int idleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).left);
              int idright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-3)).value;
              int metricNameleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int metricNameright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              String metricName = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = new MetricNode(mleft, id, metricName);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("metric_statement",36, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Productions 67 to 69 widen a numeric expression, a dictionary or a list to
          // ExpressionNode without wrapping it. Only the node's own class records which
          // alternative matched.
          case 67:
            {
              ExpressionNode RESULT =null;
              int nexpleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int nexpright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumericExpressionNode nexp = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = nexp;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("expression",7, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 68:
            {
              ExpressionNode RESULT =null;
              int dictleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int dictright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              DictionaryExpressionNode dict = (DictionaryExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = dict;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("expression",7, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 69:
            {
              ExpressionNode RESULT =null;
              int listleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int listright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              ListNode list = (ListNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = list;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("expression",7, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 70 turns an identifier into a ValueNode holding its name. Production 71
          // builds one from a number instead, and the overload is chosen by the argument type:
          // String here, double there.
          case 70:
            {
              ValueNode RESULT =null;
              int idleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int idright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              String id = (String)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new ValueNode(idleft, id);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("value",6, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 71:
            {
              ValueNode RESULT =null;
              int nleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int nright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              Double n = (Double)((Symbol) CUP$CommandParser$stack.peek()).value;
              // The terminal's value must be a non-null Double, because doubleValue() unboxes it
              // and a null would throw NullPointerException at this line.
              RESULT = new ValueNode(nleft, n.doubleValue());
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("value",6, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 72 builds an identifier list with String heads, nested to the right, and
          // production 73 ends it with a null tail. For names a, b and c the result is
          // SymbolListNode(a, SymbolListNode(b, SymbolListNode(c, null))).
          case 72:
            {
              SymbolListNode RESULT =null;
              int headleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int headright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              String head = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int tailleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int tailright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              SymbolListNode tail = (SymbolListNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new SymbolListNode(headleft, head, tail);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("idList",0, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 73:
            {
              SymbolListNode RESULT =null;
              int headleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int headright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              String head = (String)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new SymbolListNode(headleft, head, null);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("idList",0, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 74 has three symbols with the expression list in the middle. The ListNode
          // takes the inner list's position, while the Symbol spans from top-2, so the node's
          // position is one symbol later than the start of its span.
          case 74:
            {
              ListNode RESULT =null;
              int listleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int listright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              ExpressionListNode list = (ExpressionListNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = new ListNode(listleft, list);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("list",5, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 75 builds an expression list nested to the right, and production 76 ends it
          // with null. Because the heads are ExpressionNode, an element may itself be a dictionary
          // or a list through productions 67 to 69.
          case 75:
            {
              ExpressionListNode RESULT =null;
              int headleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int headright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              ExpressionNode head = (ExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int tailleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int tailright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              ExpressionListNode tail = (ExpressionListNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new ExpressionListNode(headleft, head, tail);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("expressionList",2, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 76:
            {
              ExpressionListNode RESULT =null;
              int headleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int headright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              ExpressionNode head = (ExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new ExpressionListNode(headleft, head, null);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("expressionList",2, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 77 builds a number list from Double terminal values, and production 78 ends
          // it with a null tail. The head is passed boxed, so NumberListNode receives the Double
          // object itself.
          case 77:
            {
              NumberListNode RESULT =null;
              int headleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int headright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              Double head = (Double)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int tailleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int tailright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumberListNode tail = (NumberListNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new NumberListNode(headleft, head, tail);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("numberList",1, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 78:
            {
              NumberListNode RESULT =null;
              int headleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int headright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              Double head = (Double)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new NumberListNode(headleft, head, null);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("numberList",1, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 79 forms a dictionary from three symbols, with the assignment list at
          // top-1. The node is positioned at the first symbol, whose value is typed only as Object
          // and is not passed on.
          case 79:
            {
              DictionaryExpressionNode RESULT =null;
              int cleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int cright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              Object c = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int alleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int alright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              AssignmentListNode al = (AssignmentListNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = new DictionaryExpressionNode(cleft, al);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("dictionary",4, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 80 spans five symbols: the key at top-4, its value at top-2 and the rest of
          // the pairs on top. Production 81 is the three-symbol last pair, with a null tail. For
          // two pairs k1, v1 and k2, v2 the result is AssignmentListNode(k1, v1,
          // AssignmentListNode(k2, v2, null)).
          case 80:
            {
              AssignmentListNode RESULT =null;
              int idheadleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).left);
              int idheadright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).right);
              String idhead = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)).value;
              int vheadleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int vheadright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              ExpressionNode vhead = (ExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int tailleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int tailright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              AssignmentListNode tail = (AssignmentListNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              // Each pair's value is an ExpressionNode, so a dictionary entry may hold a nested
              // dictionary or list. The key, by contrast, is always a plain identifier string.
              RESULT = new AssignmentListNode(idheadleft, idhead, vhead, tail);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("assignmentList",3, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-4)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 81:
            {
              AssignmentListNode RESULT =null;
              int idheadleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int idheadright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              String idhead = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int vheadleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int vheadright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              ExpressionNode vhead = (ExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new AssignmentListNode(idheadleft, idhead, vhead, null);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("assignmentList",3, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 82 passes one child through as numericExpression, keeping its node and span
          // unchanged.
          case 82:
            {
              NumericExpressionNode RESULT =null;
              int expleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int expright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumericExpressionNode exp = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = exp;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("numericExpression",8, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Productions 83 and 84 build BinaryOpExpression at the nExpA level with Operator.PLUS
          // and Operator.MINUS. The operands sit at top-2 and on top, the middle symbol at top-1
          // is not read, and the operator is fixed by the production number alone.
          case 83:
            {
              NumericExpressionNode RESULT =null;
              int exp1left = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int exp1right = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              NumericExpressionNode exp1 = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int exp2left = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int exp2right = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumericExpressionNode exp2 = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              // The node is positioned at the left operand. For an input like x + y, the node
              // therefore reports the location of x.
              RESULT = new BinaryOpExpression(exp1left, exp1, Operator.PLUS, exp2);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("nExpA",9, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 84:
            {
              NumericExpressionNode RESULT =null;
              int exp1left = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int exp1right = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              NumericExpressionNode exp1 = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int exp2left = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int exp2right = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumericExpressionNode exp2 = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new BinaryOpExpression(exp1left, exp1, Operator.MINUS, exp2);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("nExpA",9, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 85 joins two expressions with ConcatExpressionNode rather than
          // BinaryOpExpression. Concatenation has no Operator constant and sits on the same nExpA
          // level as plus and minus.
          case 85:
            {
              NumericExpressionNode RESULT =null;
              int exp1left = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int exp1right = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              NumericExpressionNode exp1 = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int exp2left = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int exp2right = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumericExpressionNode exp2 = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new ConcatExpressionNode(exp1left, exp1, exp2);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("nExpA",9, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 86 passes a single child through as nExpA, which is how an expression with
          // no nExpA operator reaches that level.
          case 86:
            {
              NumericExpressionNode RESULT =null;
              int expleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int expright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumericExpressionNode exp = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = exp;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("nExpA",9, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Productions 87 to 89 build BinaryOpExpression at the nExpB level with Operator.TIMES,
          // Operator.DIV and Operator.MOD. As at nExpA, the operands are at top-2 and on top and
          // the operator is chosen by production number.
          case 87:
            {
              NumericExpressionNode RESULT =null;
              int exp1left = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int exp1right = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              NumericExpressionNode exp1 = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int exp2left = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int exp2right = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumericExpressionNode exp2 = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new BinaryOpExpression(exp1left, exp1, Operator.TIMES, exp2);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("nExpB",10, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 88:
            {
              NumericExpressionNode RESULT =null;
              int exp1left = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int exp1right = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              NumericExpressionNode exp1 = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int exp2left = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int exp2right = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumericExpressionNode exp2 = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new BinaryOpExpression(exp1left, exp1, Operator.DIV, exp2);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("nExpB",10, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          case 89:
            {
              NumericExpressionNode RESULT =null;
              int exp1left = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).left);
              int exp1right = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).right);
              NumericExpressionNode exp1 = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)).value;
              int exp2left = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int exp2right = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumericExpressionNode exp2 = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new BinaryOpExpression(exp1left, exp1, Operator.MOD, exp2);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("nExpB",10, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 90 passes a single child through as nExpB.
          case 90:
            {
              NumericExpressionNode RESULT =null;
              int expleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int expright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              NumericExpressionNode exp = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = exp;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("nExpB",10, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 91 lifts a ValueNode, either a name or a number, to nExpC. This compiles
          // only because ValueNode is assignable to NumericExpressionNode.
          case 91:
            {
              NumericExpressionNode RESULT =null;
              int valleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int valright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              ValueNode val = (ValueNode)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = val;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("nExpC",11, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 92 wraps the string literal terminal's text in a
          // StringLiteralExpressionNode. This lets a string stand in an nExpC position, and
          // production 85 can then concatenate it.
          case 92:
            {
              NumericExpressionNode RESULT =null;
              int slleft = (((Symbol)CUP$CommandParser$stack.peek()).left);
              int slright = (((Symbol)CUP$CommandParser$stack.peek()).right);
              String sl = (String)((Symbol) CUP$CommandParser$stack.peek()).value;
              RESULT = new StringLiteralExpressionNode(slleft, sl);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("nExpC",11, ((Symbol)CUP$CommandParser$stack.peek()), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 93 spans ten symbols from top-9. The model identifier is at top-5 and the
          // metric identifier at top-1; the other symbols belong to the rule but are not read.
          case 93:
            {
              NumericExpressionNode RESULT =null;
              int sleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-9)).left);
              int sright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-9)).right);
              Object s = (Object)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-9)).value;
              int modelIdleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).left);
              int modelIdright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).right);
              String modelId = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-5)).value;
              int metricIdleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int metricIdright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              String metricId = (String)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              // SolveModelNode receives only the two names, and it sits on the same nExpC level as
              // values and literals.
              RESULT = new SolveModelNode(sleft, modelId, metricId);
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("nExpC",11, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-9)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Production 94 is a three-symbol group with the inner expression at top-1. The inner
          // node is returned unchanged, while the Symbol's span widens to cover the outer symbols.
          // No node records the grouping; only the tree shape it produced does.
          case 94:
            {
              NumericExpressionNode RESULT =null;
              int expleft = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).left);
              int expright = (((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).right);
              NumericExpressionNode exp = (NumericExpressionNode)((Symbol) CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-1)).value;
              RESULT = exp;
              CUP$CommandParser$result = parser.getSymbolFactory().newSymbol("nExpC",11, ((Symbol)CUP$CommandParser$stack.elementAt(CUP$CommandParser$top-2)), ((Symbol)CUP$CommandParser$stack.peek()), RESULT);
            }
            return CUP$CommandParser$result;

          // Any action number outside 0 to 94 reaches this branch. A plain Exception is raised,
          // and it propagates out of do_action, which declares throws Exception, to the calling
          // parser.
          default:
            throw new Exception(
               "Invalid action number found in internal parse table");

        }
    }
}
