/*
 * Walks a parsed script's abstract syntax tree as a Visitor and prints it back to standard output
 * as source text. Each visit method writes its construct's keywords and punctuation and calls
 * accept on its child nodes, so the output order follows the traversal order of the tree. Calls
 * share three fields: ntabs sets indentation and is raised around nested bodies, modelType is set
 * by each model visit and read when a metric is printed, and inMainBlock decides whether an
 * assignment gets a SET prefix. Printing starts from visit(ScriptNode), which resets inMainBlock
 * before anything else is written.
 */
package org.obnotec.tools.parser.lexical;

import java.io.BufferedReader;
import java.io.FileReader;

import org.obnotec.tools.parser.abstract_syntax.AssignStatementNode;
import org.obnotec.tools.parser.abstract_syntax.AssignmentListNode;
import org.obnotec.tools.parser.abstract_syntax.BValueNode;
import org.obnotec.tools.parser.abstract_syntax.BinaryBooleanExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.BinaryOpExpression;
import org.obnotec.tools.parser.abstract_syntax.BlockExpStatementNode;
import org.obnotec.tools.parser.abstract_syntax.BlockModelStatementNode;
import org.obnotec.tools.parser.abstract_syntax.BlockStatementNode;
import org.obnotec.tools.parser.abstract_syntax.BooleanExpressionNode;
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
import org.obnotec.tools.parser.abstract_syntax.Node;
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
import org.obnotec.tools.parser.abstract_syntax.StatementNode;
import org.obnotec.tools.parser.abstract_syntax.StringLiteralExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.SymbolListNode;
import org.obnotec.tools.parser.abstract_syntax.TopStatementNode;
import org.obnotec.tools.parser.abstract_syntax.TransitionStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ValueNode;
import org.obnotec.tools.parser.abstract_syntax.ValueStringExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.VariableIdentifierNode;
import org.obnotec.tools.parser.abstract_syntax.Visitor;

public class PrettyPrinter implements Visitor {

	/**
	 * Current indentation depth used by writeTabs. Each visit that raises it lowers it again once
	 * its nested statements are printed, so it returns to its earlier value unless a child throws.
	 */
	int ntabs = 0;
	/**
	 * Holds the prefix written before a metric name, for example "SPN" after an SPN model, so a
	 * metric prints as SPN.name. It keeps the value from the most recently visited model and stays
	 * null if a metric is printed before any model.
	 */
	private String modelType; // used to differentiate metrics from SPN, CTMC, etc
	/**
	 * Set false when a script starts and true on entering MAIN. Nothing resets it afterward, so
	 * any assignment printed after the main block also omits SET.
	 */
	private boolean inMainBlock; //used to support assignments inside the main block
	
	/**
	 * Parses a fixed relative path with the generated parser and lexer, then prints the resulting
	 * tree. Any exception, including a missing file, is printed as a stack trace and not rethrown.
	 */
	public static void main(String[] args) {
		try {
			String filename = "models/opns/model.mry";
			BufferedReader buff = new BufferedReader(new FileReader(filename));
			parser p = new parser(new LexicalAnalyzer(buff));
			// parse() returns a symbol whose value holds the tree root; the cast assumes the start
			// rule produces a ScriptNode.
			ScriptNode s = (ScriptNode) p.parse().value;
			PrettyPrinter printer = new PrettyPrinter();
			printer.visit(s);
		}catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * Prints the three optional sections in a fixed order: global assignments, then script
	 * elements such as models and functions, then the main block. A null section is skipped.
	 */
	public void visit(ScriptNode node)
	{
		inMainBlock = false; //if there is an assignment, it is not within main!!
		
		if (node.getAssignmentList() != null)
		{
			node.getAssignmentList().accept(this);
		}
		if (node.getScriptElements() != null)
		{
			node.getScriptElements().accept(this);
		}
		if (node.getMainBlock() != null)
		{
			node.getMainBlock().accept(this);
		}
		
		
	}

	/**
	 * Prints the two statements in sequence; both are dereferenced with no null check, so each
	 * half must be present.
	 */
	public void visit(CompoundStatementNode node) {
		node.getStm1().accept(this);
		node.getStm2().accept(this);
	}

	public void visit(StatementNode node) {
		node.accept(this);
	}

	public void visit(StateStatementNode node) {
		writeTabs();
		write("STATE ");
		node.getStateName().accept(this);
		// This is a reference comparison with the shared ValueNode.ZERO instance. The REWARD
		// clause is left out only when the node holds that exact constant, so a separately built
		// zero value is still printed.
		if (node.getRewardExpression() != ValueNode.ZERO) {
			write("( REWARD = ");
			node.getRewardExpression().accept(this);
			write(" )");
		}

		if (node.isUp()) {
			write(" UP");
		}
		write("\n");
	}

	public void visit(TransitionStatementNode node) {
		writeTabs();
		write("TRANSITION ");
		node.getState1().accept(this);
		write(" -> ");
		node.getState2().accept(this);
		write(", RATE = ");
		node.getRate().accept(this);
		write("\n");
	}

	public void visit(SkipStatementNode node) {
	}
	
	/**
	 * All output goes through System.out.print of the argument's toString. A Double prints in
	 * Java's default form, e.g. 2 prints as "2.0", and a null argument throws
	 * NullPointerException.
	 */
	private void write(Object str){
		System.out.print(str.toString());
	}

	public void visit(MarkovChainNode node) {
		this.modelType = "Markov";
		// type 2 denotes a continuous-time chain
		String type = (node.getType() == 2) ? "CTMC" : "DTMC";
		// Any type value other than 2 prints as DTMC.
		write(""+type+" "+node.getId().toString() + " {\n");
		ntabs++;
		node.getStatements().accept(this);
		// The closing brace is written without writeTabs, so it starts at column zero at any
		// depth; ntabs is lowered only after it.
		write("}\n");
		ntabs--;
	}

	/**
	 * Same shape as the Markov visit. modelType is set before the body, so metrics inside print
	 * with the "SPN" prefix.
	 */
	public void visit(SPNModelNode node) {
		this.modelType = "SPN";
		write("SPN "+node.getId().toString() + " {\n");
		ntabs++;
		node.getStatements().accept(this);
		write("}\n");
		ntabs--;
	}

	/**
	 * Prints each model followed by a blank line and recurses down the tail until hasTail reports
	 * none.
	 */
	public void visit(ModelListNode node) {
		node.getHead().accept(this);
		write("\n");
		if (node.hasTail())
			node.getTail().accept(this);
	}

	/**
	 * Follows the same header, body and brace pattern, setting the metric prefix to "RBD".
	 */
	public void visit(RBDModelNode node) {
		this.modelType = "RBD";
		write("RBD "+node.getId().toString() + " {\n");
		ntabs++;
		node.getStatements().accept(this);
		write("}\n");
		ntabs--;
	}

	/**
	 * The failure and repair parameters each have an exponential and a non-exponential form. The
	 * two flags choose which getter is printed, and a comma separates them.
	 */
	public void visit(BlockStatementNode node) {
		writeTabs();
		write("BLOCK "+node.getId().toString()+"(");
		if (node.isExponentialMTTF())
			node.getMTTF().accept(this);
		else
			node.getNonExpMTTF().accept(this);
		write(", ");
		if (node.isExponentialMTTR())
			node.getMTTR().accept(this);
		else
			node.getNonExpMTTR().accept(this);
		write(");\n");
	}

	public void visit(BlockExpStatementNode node) {
		writeTabs();
		write("BLOCK "+node.getId().toString()+"( VALUE = ");
		node.getExpression().accept(this);
		write(");\n");
	}

	/**
	 * Nothing separates the id from the dictionary; the dictionary visit writes its own "( ... )".
	 */
	public void visit(HierarchyBlockStatementNode node) {
		writeTabs();
		write("HIERARCHY "+node.getId().toString()+"");
		node.getDictionary().accept(this);
		write(";\n");
	}

	/**
	 * Walks the linked list with a loop rather than recursion. Each element is followed by ", ",
	 * so a list of a and b prints "a, b, " including the trailing separator.
	 */
	public void visit(SymbolListNode node) {
		for (; node != null; node = node.getTail())
			write(node.getHead().toString() + ", ");
	}

	/**
	 * Two output shapes: with no dictionary, the components are wrapped in " (" and ");".
	 * Otherwise the dictionary is written directly after the id, followed by ");".
	 */
	public void visit(SeriesStatementNode node) {
		writeTabs();
		write("SERIES " + node.getId());
		if (node.getDict() == null) {
			write(" (");
			node.getComponents().accept(this);
			write(");\n");
		} else {
			node.getDict().accept(this);
			write(");\n");
		}
	}

	public void visit(ParallelStatementNode node) {
		writeTabs();
		write("PARALLEL " + node.getId());
		if (node.getDict() == null) {
			write(" (");
			node.getComponents().accept(this);
			write(");\n");
		} else {
			node.getDict().accept(this);
			write(");\n");
		}
	}

	/**
	 * Without a dictionary, k and the components go in nested parentheses. For a k that prints
	 * "2.0" and components printing "a, b, ", the output is "KOUTOFN g (2.0, (a, b, ));".
	 */
	public void visit(KOutOfNStatementNode node) {
		writeTabs();
		write("KOUTOFN " + node.getId() + " (");
		if (node.getDict() == null) {
			node.getK().accept(this);
			write(", (");
			node.getComponents().accept(this);
		} else {
			node.getDict().accept(this);
		}
		write("));\n");
	}

	/**
	 * Names the top-level block of the diagram on its own indented line.
	 */
	public void visit(TopStatementNode node) {
		writeTabs();
		write("TOP "+node.getId().toString()+";\n");
	}

	/**
	 * Refers to another model by id instead of giving parameters.
	 */
	public void visit(BlockModelStatementNode node) {
		writeTabs();
		write("BLOCK "+node.getId()+"(model = "+node.getModelId()+");\n");
	}

	public void visit(PrintStatementNode node) {
		writeTabs();
		write("PRINT(");
		node.getStr().accept(this);
		write(");\n");
	}

	/**
	 * The expression itself writes no indentation or terminator, so this statement wrapper adds
	 * both.
	 */
	public void visit(ExpressionStatementNode node) {
		writeTabs();
		node.getExpression().accept(this);
		write(";\n");
	}

	/**
	 * The flag is set before the body so nested assignments drop SET. MAIN and its closing brace
	 * are written with no indentation, and the body sits one level in.
	 */
	public void visit(MainBlockNode node) {
		inMainBlock = true;
		write("MAIN {\n");
		ntabs++;
		node.getStatements().accept(this);
		ntabs--;
		write("}\n");
	}

	/**
	 * Same loop and trailing ", " separator as the symbol list.
	 */
	public void visit(NumberListNode node) {
		for (; node != null; node = node.getTail())
			write(node.getHead().toString() + ", ");
	}

	/**
	 * The body is one level deeper than the FOR header. ntabs is lowered before writeTabs, so the
	 * closing brace lines up with the header.
	 */
	public void visit(ForStatementNode node) {
		writeTabs();
		write("FOR "+node.getId()+" IN [");
		node.getNumberList().accept(this);
		write("] {\n");
		ntabs++;
		node.getStatements().accept(this);
		ntabs--;
		writeTabs();
		write("}\n");
	}

	/**
	 * Writes one tab character per indentation level.
	 */
	private void writeTabs() {
		for (int i = 0; i < ntabs; i++)
			write("\t");
	}

	/**
	 * A NaN value marks a node that refers to an identifier rather than a number, so the id is
	 * written instead. Otherwise the double is written, e.g. 0.5 prints "0.5" and 3 prints "3.0".
	 */
	public void visit(ValueNode node) {
		if (Double.isNaN(node.getValue()))
			write(node.getId());
		else
			write(node.getValue());
	}

	/**
	 * The SET keyword appears only outside the main block. No semicolon is printed, only a
	 * newline.
	 */
	public void visit(AssignStatementNode node) {
		writeTabs();
		if (!this.inMainBlock) 
			write("SET ");
		write(node.getId() + " = ");
		node.getExpression().accept(this);
		write("\n");
	}

	/**
	 * Recurses through the tail, writing "id = value, " for each pair. Pairs a=1 and b=x, with x
	 * an identifier value, print "a = 1.0, b = x, ".
	 */
	public void visit(AssignmentListNode node) {
		write(node.getIdHead()+" = ");
		node.getValHead().accept(this);
		write(", ");
		if (node.getTail() != null)
			node.getTail().accept(this);
	}

	/**
	 * No parentheses are added around the operands, so any grouping in the output comes only from
	 * what the child nodes write.
	 */
	public void visit(BinaryOpExpression node) {
		node.getExpLeft().accept(this);
		write(" "+node.getOperator().toString() + " ");
		node.getExpRight().accept(this);
	}

	public void visit(ValueStringExpressionNode node) {
		write(node.getValue().toString());
	}

	public void visit(StringLiteralExpressionNode node) {
		write("\"" + node.getStr() + "\"");
	}

	/**
	 * Encloses a numeric expression in parentheses where it is used as part of a string.
	 */
	public void visit(NumExpStringExpressionNode node) {
		write("( ");
		node.getExpression().accept(this);
		write(" )");
	}

	/**
	 * Joins two string parts with the ".." operator text.
	 */
	public void visit(ConcatExpressionNode node) {
		node.getExp1().accept(this);
		write(" .. ");
		node.getExp2().accept(this);
	}

	/**
	 * Written without indentation or terminator; when it sits inside an ExpressionStatementNode,
	 * that visit supplies both.
	 */
	public void visit(SolveModelNode node) {
		write("SOLVE( MODEL = "+node.getModelId()+", METRIC = "+node.getMetricId()+" )");
	}

	/**
	 * The dictionary argument is optional; without one this prints "name()".
	 */
	public void visit(EvaluateFunctionNode node) {
		write(node.getIdentifier()+"(");
		if (node.getDictionary() != null)
			node.getDictionary().accept(this);
		write(")");
	}

	/**
	 * The prefix comes from modelType, the last model visited, so a metric inside an SPN prints
	 * "METRIC m = SPN.name (...);".
	 */
	public void visit(MetricNode node) {
		writeTabs();
		write("METRIC "+node.getId()+" = "+this.modelType+"."+node.getMetricName()+" (");
		if (node.getDictionary() != null)
			node.getDictionary().accept(this);
		write(");\n");
	}

	
	/**
	 * Writes nothing, so an absent expression leaves no text in the output.
	 */
	public void visit(NullExpressionNode node) {
	}

	/**
	 * isList chooses square brackets, otherwise braces, and is checked again for the closing
	 * delimiter so the pair always matches.
	 */
	public void visit(IndexExpressionNode node) {
		node.getExpression().accept(this);
		if (node.isList())
			write("[ ");
		else
			write("{ ");
		node.getIndex().accept(this);
		if (node.isList())
			write(" ]");
		else
			write(" }");
	}

	/**
	 * The assignment list ends each pair with ", ", so a single pair a=1 prints "( a = 1.0, )".
	 */
	public void visit(DictionaryExpressionNode node) {
		write("( ");
		node.getAssignmentList().accept(this);
		write(")");
	}

	public void visit(ExpressionListNode node) {
		node.getHead().accept(this);
		write(", ");
		if (node.getTail() != null)
			node.getTail().accept(this);
	}

	/**
	 * Wraps the element list in brackets; each element is followed by ", " from the expression
	 * list visit.
	 */
	public void visit(ListNode node) {
		write("[ ");
		node.getList().accept(this);
		write("]");
	}

	/**
	 * The token count is optional. Without one the place ends at ";", otherwise "( TOKENS = n );"
	 * follows.
	 */
	public void visit(PlaceStatementNode node) {
		writeTabs();
		write("PLACE "+node.getPlaceName());
		if (node.getTokensNumber() == null)
			write(";\n");
		else
		{
			write("( TOKENS = ");
			node.getTokensNumber().accept(this);
			write(" );\n");
		}
	}
	
	/**
	 * Only the exact type "timed" prints TIMED_TRANSITION; any other type prints as
	 * IMMEDIATE_TRANSITION. Parameters go one per line, one level deeper, and the closing ");"
	 * returns to the header's level.
	 */
	public void visit(SPNTransitionStatementNode node) {
		writeTabs();
		if (node.getType().equals("timed"))
			write("TIMED_TRANSITION ");
		else
			write("IMMEDIATE_TRANSITION ");
		write(node.getName()+" (\n");
		ntabs ++;
		node.getParameterList().accept(this);
		ntabs--;
		writeTabs();
		write(");\n");
	}
	
	/**
	 * Writes the place name, then its capacity in parentheses only when a capacity node is set.
	 */
	public void visit(SPNArcNode node)
	{
		write(node.getPlace());
		if (node.getCapacity() != null)
		{
			write("(");
			node.getCapacity().accept(this);
			write(")");
		}
	}
	
	/**
	 * Recursive list walk; every arc, including the last, is followed by ", ".
	 */
	public void visit(SPNArcListNode node)
	{
		node.getHead().accept(this);
		write(", ");
		if (node.getTail() != null)
			node.getTail().accept(this);
	}

	/**
	 * The parameter name is upper-cased. A String value is written in double quotes; any other
	 * value is cast to Node and visited, so a value of another type throws ClassCastException.
	 */
	public void visit(SPNTransitionParameter node) {
		writeTabs();
		write(node.getName().toUpperCase()+" = ");
		if (node.getValue() instanceof String) {
			write("\"" + node.getValue().toString()+"\"\n");
		}
		else {
			Node n = (Node) node.getValue();
			n.accept(this);
			write("\n");
		}
	}

	/**
	 * Each parameter writes its own indentation and newline, so the loop adds no separators.
	 */
	public void visit(SPNTransitionParameterList node) {
		SPNTransitionParameterList list = node;
		while (list != null) {
			list.getHead().accept(this);
			list = list.getTail();
		}
	}

	/**
	 * SUBNET, INPUT and OUTPUTS go on separate lines one level deeper. The block closes with ")"
	 * and a blank line, with no semicolon.
	 */
	public void visit(SPNSubstitutionTransition node) {
		writeTabs();
		write("SUBSTITUTION_TRANSITION ");
		write(node.getName()+" (\n");
		ntabs++;
		writeTabs();
		write("SUBNET = "+node.getSubnet()+"\n");
		writeTabs();
		write("INPUT = ");
		node.getInputs().accept(this);
		write("\n");
		writeTabs();
		write("OUTPUTS = ");
		node.getOutputs().accept(this);
		write("\n");
		ntabs --;
		writeTabs();
		write(")\n\n");
	}

	/**
	 * Same header, body and brace pattern, with the metric prefix "DRBD".
	 */
	public void visit(DRBDNode node) {
		this.modelType = "DRBD";
		write("DRBD "+node.getId().toString() + " {\n");
		ntabs++;
		node.getStatements().accept(this);
		write("}\n");
		ntabs--;
	}

	/**
	 * Always uses the plain MTTF and MTTR getters, with no exponential choice as in
	 * visit(BlockStatementNode).
	 */
	public void visit(DBlockStatementNode node) {
		writeTabs();
		write("BLOCK "+node.getId().toString()+"(");
		node.getMTTF().accept(this);
		write(", ");
		node.getMTTR().accept(this);
		write(");\n");
	}

	/**
	 * Writes a directed dependency between two block ids.
	 */
	public void visit(DependencyStatementNode node) {
		writeTabs();
		write("DEPENDENCY "+node.getId1()+" -> "+node.getId2());
		write(";\n");
	}

	/**
	 * Each sentence prints as "condition -> reward, ", so the list ends with a trailing separator
	 * before ");".
	 */
	public void visit(SPNRewardStatement node) {
		writeTabs();
		write("REWARD "+node.getId()+"( ");
		RewardSentenceListNode list = node.getRewardList();
		while (list != null) {
			RewardSentenceNode sentence = list.getHead();
			sentence.getBooleanExp().accept(this);
			write(" -> ");
			sentence.getRewardExp().accept(this);
			write(", ");
			list = list.getTail();
		}
		write(");\n");
	}

	public void visit(CreateListStatementNode node) {
		writeTabs();
		write(node.getId());
		write(" = ");
		node.getExpression().accept(this);
		write(";\n");
	}

	/**
	 * Reaching a dictionary-creation statement stops the traversal with
	 * UnsupportedOperationException.
	 */
	public void visit(CreateDictStatementNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * The dictionary supplies its own parentheses directly after the id.
	 */
	public void visit(RedundancyStatementNode node) {
		writeTabs();
		write("REDUNDANCY "+node.getId());
		node.getDict().accept(this);
		write(";\n");
	}

	/**
	 * Same pattern as the other model visits, with the metric prefix "EFM".
	 */
	public void visit(EFMModelNode node) {
		this.modelType = "EFM";
		write("EFM "+node.getId().toString() + " {\n");
		ntabs++;
		node.getStatements().accept(this);
		write("}\n");
		ntabs--;
	}

	public void visit(SharedResourceStatementNode node) {
		writeTabs();
		write("SHARED "+node.getId());
		node.getDict().accept(this);
		write(";\n");
	}

	public void visit(EFMComponentNode node) {
		writeTabs();
		write("COMPONENT "+node.getId());
		if (node.getDictionary() != null)
			node.getDictionary().accept(this);
		write(";\n");
	}

	/**
	 * The arc's source and target are joined by "->" with no spaces, and the weight expression
	 * goes in a "( weight = ... )" clause.
	 */
	public void visit(EFMArcNode node) {
		writeTabs();
		write("ARC "+node.getSource()+"->"+node.getTarget()+"( weight = ");
		node.getWeight().accept(this);
		write(" );\n");
	}

	/**
	 * Each binary boolean expression is fully parenthesized, so nesting survives: with leaves a,
	 * b, c and operators AND and OR, (a AND b) OR c prints "((a AND b) OR c)".
	 */
	public void visit(BinaryBooleanExpressionNode node) {
		BooleanExpressionNode left = node.getExpLeft();
		BooleanExpressionNode right = node.getExpRight();
		write("(");
		left.accept(this);
		write(" "+node.getOperator()+" ");
		right.accept(this);
		System.out.print(")");
	}

	public void visit(NotExpressionNode node) {
		write("NOT (");
		node.getExp().accept(this);
		write(")");
	}

	public void visit(BValueNode node) {
		write(node.getId());
	}

	/**
	 * No spaces are written around the operator, so comparing x with 3 under ">" prints "x>3.0".
	 */
	public void visit(ComparisonExpressionNode node) {
		node.getExpLeft().accept(this);
		write(node.getOperator());
		node.getExpRight().accept(this);
	}

	public void visit(SPNProbabilityExpressionNode node) {
		write("P{");
		node.getExpressionNode().accept(this);
		write("}");
	}

	/**
	 * Writes no parentheses or end marker around the conditional.
	 */
	public void visit(IfExpressionNode node) {
		write("IF ");
		node.getBooleanExp().accept(this);
		write(" THEN ");
		node.getTrueExp().accept(this);
		write(" ELSE ");
		node.getFalseExp().accept(this);
		
	}

	public void visit(MarkingExpressionNode node) {
		write("#");
		write(node.getId());
	}

	/**
	 * The measure expression is enclosed in double quotes in the output.
	 */
	public void visit(SPNMeasureStatementNode node) {
		writeTabs();
		write("MEASURE "+node.getId()+" = \"");
		node.getExpression().accept(this);
		write("\";\n");
	}

	/**
	 * Reward sentences are printed inline by the SPN and OPN reward visits, so visiting one
	 * directly throws.
	 */
	public void visit(RewardSentenceNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void visit(RewardSentenceListNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void visit(BooleanLiteralNode node) {
		System.out.print(node.isLiteral());
	}

	public void visit(SimpleIdentifierNode node) {
		System.out.print(node.getIdentifier());
	}

	/**
	 * Writes the prefix, then the suffix expression inside "#( )".
	 */
	public void visit(VariableIdentifierNode node) {
		System.out.print(node.getPrefix()+"#(");
		node.getSuffix().accept(this);
		write(")");
	}

	/**
	 * Prints the start and finish expressions inside "range[ ]"; the body and closing brace are
	 * indented as in the list-based FOR.
	 */
	public void visit(NumericForStatementNode node) {
		writeTabs();
		write("FOR "+node.getId()+" IN range[");
		node.getStart().accept(this);
		write(", ");
		node.getFinish().accept(this);
		write("] {\n");
		ntabs++;
		node.getStatements().accept(this);
		ntabs--;
		writeTabs();
		write("}\n");
	}

	/**
	 * Both branches are always printed, so a false branch that prints nothing, such as a
	 * SkipStatementNode, yields an empty ELSE block.
	 */
	public void visit(IfThenElseStatementNode node) {
		writeTabs();
		write("IF (");
		node.getTest().accept(this);
		write("){\n");
		ntabs++;
		node.getTrueStm().accept(this);
		ntabs--;
		writeTabs();
		write("}ELSE{\n");
		ntabs++;
		node.getFalseStm().accept(this);
		ntabs--;
		writeTabs();
		write("}\n");
	}

	public void visit(DollarExpressionNode node) {
		write("$");
		write(node.getId());
	}

	/**
	 * The header and closing brace are not indented, and the body is one level deeper. The
	 * parameter list is optional.
	 */
	public void visit(FunctionDeclarationNode node) {
		write("FUNCTION "+node.getIdentifier()+"( ");
		if (node.getParameters() != null)
			node.getParameters().accept(this);
		write(") {\n");
		ntabs++;
		node.getBody().accept(this);
		ntabs--;
		write("}\n");		
	}

	/**
	 * Each script element is followed by a newline, recursing until hasTail reports no more.
	 */
	public void visit(ScriptElementListNode node)
	{
		node.getHead().accept(this);
		write("\n");
		if (node.hasTail())
			node.getTail().accept(this);
	}
	
	/**
	 * Surrounded by blank lines; unlike AssignStatementNode, it writes no SET prefix and no
	 * semicolon.
	 */
	public void visit(ScriptAssignStatementNode node)
	{
		write("\n");
		writeTabs();
		write(node.getId() + " = ");
		node.getExpression().accept(this);
		write("\n");
		write("\n");
	}

	/**
	 * The header prints the type node after "extends", then the optional dictionary, and the body
	 * follows at one deeper level.
	 */
	public void visit(OPNModelNode node) {
		this.modelType = "OPN";
		write("OPN "+node.getId().toString() + " extends ");
		node.getType().accept(this);
		if (node.getDict() != null)
			node.getDict().accept(this);
		write(" {\n");
		ntabs++;
		node.getStatements().accept(this);
		write("}\n");
		ntabs--;
	}

	public void visit(OPNPlaceStatementNode node) {
		writeTabs();
		write("PLACE "+node.getPlaceName());
		if (node.getParameters() != null)
			node.getParameters().accept(this);
		// A base class of "OPNPlace" is omitted; any other base class is written after " extends".
		if (!node.getBaseClass().equals("OPNPlace"))
			write(" extends "+node.getBaseClass());
		write(";\n");
	}

	public void visit(OPNTransitionParameterNode node) {
		writeTabs();
		write(node.getName().toUpperCase()+" = ");
		if (node.getValue() instanceof String) {
			write("\"" + node.getValue().toString()+"\"\n");
		}
		else {
			Node n = (Node) node.getValue();
			n.accept(this);
			write("\n");
		}

	}

	/**
	 * Three types are recognized. Any other type writes no keyword, so the line starts with the
	 * transition name.
	 */
	public void visit(OPNTransitionStatementNode node) {
		writeTabs();
		if (node.getType().equals("timed"))
			write("TIMED_TRANSITION ");
		else if (node.getType().equals("immediate"))
			write("IMMEDIATE_TRANSITION ");
		else if (node.getType().equals("time"))
			write("TIME_TRANSITION ");
		write(node.getName()+" EXTENDS "+node.getBaseClass()+" (\n");
		ntabs ++;
		node.getList().accept(this);
		ntabs --;
		writeTabs();
		write(");\n");
	}

	/**
	 * Loops over the list; each parameter node writes its own indentation and newline.
	 */
	public void visit(OPNTransitionParameterListNode node) {
		OPNTransitionParameterListNode list = node;
		while (list != null) {
			list.getHead().accept(this);
			list = list.getTail();
		}	
	}

	public void visit(BooleanPropertyExpressionNode node) {
		write("?"+node.getIdentifier());
	}

	/**
	 * Loops over the filters; each filter writes its own trailing ", ".
	 */
	public void visit(FilterExpressionListNode node) {
		FilterExpressionListNode list = node;
		while (list != null) {
			list.getHead().accept(this);
			list = list.getTail();
		}		
	}

	/**
	 * Prints a filter as "token in place | condition, ".
	 */
	public void visit(FilterExpressionNode node) {
		node.getTokenName().accept(this);
		write(" in ");
		node.getPlaceName().accept(this);
		write(" | ");
		node.getExpression().accept(this);
		write(", ");
	}

	public void visit(OPNRewardStatement node) {
		writeTabs();
		write("REWARD "+node.getId()+"( ");
		RewardSentenceListNode list = node.getRewardList();
		while (list != null) {
			RewardSentenceNode sentence = list.getHead();
			sentence.getBooleanExp().accept(this);
			write(" -> ");
			sentence.getRewardExp().accept(this);
			write(", ");
			list = list.getTail();
		}
		write(");\n");
	}

	/**
	 * Writes the lower and upper bounds between the "->[" and "]<-" delimiters.
	 */
	public void visit(OPNTimeIntervalNode node) {
		write("->[");
		node.getInf().accept(this);
		write(", ");
		node.getSup().accept(this);
		write("]<-");
	}

}
