/*
 * Turns a parsed script tree into model objects and lazily evaluated expressions by walking it as
 * a visitor. Construction parses script text or a file, or takes a ready tree, and run() then
 * walks it. Top-level assignments come first, then each model declaration, and finally the main
 * block, which runs only when enabled. Each model is registered with the execution runtime, and
 * its statements are applied to it through fields that record the model and kind being visited.
 * The inMainBlock flag picks whether variables are read from and written to the runtime's main
 * table or the current model's table. Model trees are kept by id so that a solve with
 * re-evaluation can rebuild one later.
 */
package org.obnotec.tools.parser.model;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import java_cup.runtime.Symbol;

import org.obnotec.tools.parser.abstract_syntax.AssignStatementNode;
import org.obnotec.tools.parser.abstract_syntax.AssignmentListNode;
import org.obnotec.tools.parser.abstract_syntax.BlockExpStatementNode;
import org.obnotec.tools.parser.abstract_syntax.BlockModelStatementNode;
import org.obnotec.tools.parser.abstract_syntax.BlockStatementNode;
import org.obnotec.tools.parser.abstract_syntax.*;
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
import org.obnotec.tools.parser.abstract_syntax.NullExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.NumExpStringExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.NumberListNode;
import org.obnotec.tools.parser.abstract_syntax.NumericExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.ParallelStatementNode;
import org.obnotec.tools.parser.abstract_syntax.PlaceStatementNode;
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
import org.obnotec.tools.parser.abstract_syntax.StringLiteralExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.SymbolListNode;
import org.obnotec.tools.parser.abstract_syntax.TopStatementNode;
import org.obnotec.tools.parser.abstract_syntax.TransitionStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ValueNode;
import org.obnotec.tools.parser.abstract_syntax.ValueStringExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.Visitor2;
import org.obnotec.tools.parser.lexical.LexicalAnalyzerFactory;
import org.obnotec.tools.parser.lexical.parser;
import org.obnotec.tools.parser.model.exceptions.VariableNotFoundException;
import org.obnotec.tools.parser.model.metrics.Metric;

/**
 * Statement visits apply their effect to the model or table in scope and return null. Expression
 * visits return an object that the caller casts to the type it expects, such as NumericExpression,
 * BooleanExpression, Dictionary or ValuesList.
 */
public class Script implements Visitor2 {

	/**
	 * Scope for model-level assignments and metrics: when inMainBlock is false, variables are read
	 * from and written to this model's table.
	 */
	private Model currentModel; // current model being parsed
	/**
	 * Each per-kind field keeps the last model of that kind that was visited, and statement visits
	 * write to it without checking the kind; for example, a state statement always goes to
	 * ctmcModel.
	 */
	private CTMCModel ctmcModel;
	private RBDModel rbdModel;
	private SPNModel spnModel;
	/**
	 * During a DRBD visit this same object is also stored in spnModel, so place and transition
	 * statements reach it.
	 */
	private DRBDModel cdModel;
	private EFMModel efmModel;
	/** The text the script was read from; null when it was built from a tree. */
	private String text;
	/**
	 * Stays null when parsing in the text or file constructor throws.
	 */
	private ScriptNode node; // ast
	/**
	 * Set by each model visit to "CTMC", "RBD", "SPN", "DRBD" or "EFM". Series, parallel,
	 * k-out-of-n and top statements handle "RBD" one way and send every other kind to cdModel.
	 * Metric names are looked up with this prefix.
	 */
	private String modelType;
	/**
	 * The transition under construction between an SPN transition statement and its parameter
	 * visits. transition points at whichever typed field was set, and all three are cleared once
	 * the transition is added.
	 */
	private SPNModel.TimedTransition timedTransition;
	private SPNModel.ImmediateTransition immediateTransition;
	private SPNModel.Transition transition;
	/**
	 * True selects the runtime's main variable table for reads and writes; false selects
	 * currentModel's table.
	 */
	private boolean inMainBlock;
	/**
	 * Model id to its tree, used by reevaluateModel; a later declaration with the same id replaces
	 * the earlier one.
	 */
	private Map<String, ModelNode> mapModels;
	/**
	 * Created on first use by getRuntime when setRuntime was not called.
	 */
	private ExecutionRuntime runtime;
	/**
	 * False by default, so the main block is skipped unless setRunMainBlock(true) is called before
	 * run.
	 */
	private boolean runMainBlock;

	/**
	 * Command-line entry: parses the file named by the first argument, wraps the tree in a Script,
	 * stores the file text in it and hands it to a new ExecutionRuntime.
	 */
	public static void main(String args[]) {
		String filename = "";
		BufferedReader buff = null;
		try {
			// With no argument, prints usage and exits with status 0.
			if (args.length < 1) {
				System.out.println("Usage: java -jar Mercury.jar <source name>");
				System.exit(0);
			}
			filename = args[0];
			buff = new BufferedReader(new FileReader(filename));
			// report_error is left empty so the parser's default report is silenced. syntax_error
			// prints the token's left position plus one and the unexpected token, then exits with
			// status 1, so a script with a syntax error is never run.
			parser p = new parser(LexicalAnalyzerFactory.createLexicalAnalyzer(buff)) {

				public void report_error(String s, Object o) {

				}

				public void syntax_error(Symbol cur_token) {
					super.syntax_error(cur_token);
					System.err.print("Sintax error on line "
							+ (cur_token.left + 1) + "");
					if (cur_token.value != null)
						System.err.println(": Token not expected: \""
								+ cur_token.value + "\".");
					else
						System.err.println(".");
					System.exit(1);
				}
			};
			// The root of the parse result is the ScriptNode for the whole file.
			ScriptNode s = (ScriptNode) p.parse().value;
			Script script = new Script(s);
			// The text is read again straight from the file so that getText has it; the reader
			// above is used only by the parser.
			script.text = readText(new File(filename));
			new ExecutionRuntime().runScript(script);
		} catch (FileNotFoundException ex) {
			System.err.println("File not found: " + filename);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (buff != null)
					buff.close();
			} catch (IOException ex) {
				Logger.getLogger(Script.class.getName()).log(Level.SEVERE,
						null, ex);
			}
		}
	}

	/**
	 * Parses script text held in memory. getBytes and InputStreamReader both use the platform
	 * default charset, so the text decodes back as it was written. Unlike main and the File
	 * constructor, a syntax error here is printed without exiting. If parsing throws, the stack
	 * trace is printed and node stays null.
	 */
	public Script(String text) {
		this.text = text;
		ByteArrayInputStream bais = new ByteArrayInputStream(text.getBytes());
		InputStreamReader reader = new InputStreamReader(bais);
		try {
			parser p = new parser(LexicalAnalyzerFactory.createLexicalAnalyzer(reader)) {

				public void report_error(String s, Object o) {

				}

				public void syntax_error(Symbol cur_token) {
					super.syntax_error(cur_token);
					System.err.print("Sintax error on line "
							+ (cur_token.left + 1) + "");
					if (cur_token.value != null)
						System.err.println(": Token not expected: \""
								+ cur_token.value + "\".");
					else
						System.err.println(".");

				}
			};
			node = (ScriptNode) p.parse().value;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Created after the parse attempt, whether it succeeded or not.
		mapModels = new HashMap<String, ModelNode>();
	}

	/**
	 * Parses a script file and keeps its text for getText. A syntax error prints the line and
	 * exits the JVM with status 1.
	 */
	public Script(File file) {
		String filename = "";
		BufferedReader buff = null;
		try {
			filename = file.getPath();
			// The text is read before the reader for the parser is opened; an IOException here
			// skips parsing and reaches the generic handler.
			text = readText(file);
			buff = new BufferedReader(new FileReader(file));
			parser p = new parser(LexicalAnalyzerFactory.createLexicalAnalyzer(buff)) {

				public void report_error(String s, Object o) {

				}

				public void syntax_error(Symbol cur_token) {
					super.syntax_error(cur_token);
					System.err.print("Sintax error on line "
							+ (cur_token.left + 1) + "");
					if (cur_token.value != null)
						System.err.println(": Token not expected: \""
								+ cur_token.value + "\".");
					else
						System.err.println(".");
					System.exit(1);
				}
			};
			ScriptNode s = (ScriptNode) p.parse().value;
			this.node = s;
		} catch (FileNotFoundException ex) {
			System.err.println("File not found: " + filename);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (buff != null)
					buff.close();
			} catch (IOException ex) {
				Logger.getLogger(Script.class.getName()).log(Level.SEVERE,
						null, ex);
			}
		}
		
		mapModels = new HashMap<String, ModelNode>();
	}

	/**
	 * Wraps a tree that is already built; text stays null, so getText returns null.
	 */
	public Script(ScriptNode node) {
		this.node = node;
		mapModels = new HashMap<String, ModelNode>();
	}

	/**
	 * Decodes the file's bytes with the platform default charset.
	 */
	private static String readText(File file) throws IOException {
		return new String(java.nio.file.Files.readAllBytes(file.toPath()));
	}

	public String getText() {
		return text;
	}

	/**
	 * The name a state, place or transition is declared with: a plain name, or a name and an
	 * index, "s#(i)" giving "s1" when i is 1.
	 */
	private String name(IdentifierNode id) {
		// For an indexed name, the suffix is evaluated now with the variable values current at
		// this visit, so inside a loop each pass can declare a different name.
		if (id instanceof VariableIdentifierNode) {
			VariableIdentifierNode v = (VariableIdentifierNode) id;
			double d = ((NumericExpression) v.getSuffix().accept(this)).evaluate();
			// Whole numbers print without a fraction, tested with Math.rint: prefix "s" with
			// suffix 2.0 gives "s2", while 2.5 gives "s2.5".
			return v.getPrefix() + (d == Math.rint(d) ? "" + (long) d : "" + d);
		}
		// Any identifier that is not an indexed one is taken to be a simple name.
		return ((SimpleIdentifierNode) id).getIdentifier();
	}

	/**
	 * A condition written in script syntax, "#p > 0 and #q == 1", as a boolean expression of the
	 * current scope.
	 */
	public BooleanExpression convertBooleanExpression(String condition) {
		// The condition is embedded in a one-line script so that the grammar's if-expression rule
		// parses it; the test is then pulled out of the first assignment.
		String text = "main { x = if " + condition + " then 1 else 0; }";
		try {
			parser p = new parser(LexicalAnalyzerFactory.createLexicalAnalyzer(new java.io.StringReader(text)));
			ScriptNode s = (ScriptNode) p.parse().value;
			// The casts expect the main block body to be a compound whose first statement is this
			// assignment. Any other shape, a parse failure or a non-boolean result throws, and the
			// failure becomes one RuntimeException naming the condition.
			CompoundStatementNode stm = (CompoundStatementNode) s.getMainBlock().getStatements();
			IfExpressionNode exp = (IfExpressionNode) ((AssignStatementNode) stm.getStm1()).getExpression();
			// Visited with the current inMainBlock, so variables in the condition bind to the
			// scope in effect at the call.
			return (BooleanExpression) exp.getBooleanExp().accept(this);
		} catch (Exception ex) {
			throw new RuntimeException("Invalid condition: " + condition);
		}
	}

	public void setRuntime(ExecutionRuntime runtime) {
		this.runtime = runtime;
	}

	/**
	 * A Script run without setRuntime gets its own runtime here, and every later call returns that
	 * same instance.
	 */
	public ExecutionRuntime getRuntime() {
		if (runtime == null)
			runtime = new ExecutionRuntime();

		return runtime;
	}

	/**
	 * node must be non-null. The ScriptNode visit sets inMainBlock to true before the top-level
	 * assignments.
	 */
	public void run() {
		inMainBlock = false;
		node.accept(this);
	}

	public VariableTable getVariableTable() {
		return getRuntime().getVariableTable();
	}

	/**
	 * Adapts a concat operand to a string expression. String expressions pass through unchanged,
	 * while variable reads and number literals are wrapped so they render as text. Any other value
	 * throws "Malformed string expression".
	 */
	private StringExpression getStringExpression(Value exp) {
		if (exp instanceof StringExpression)
			return (StringExpression) exp;
		else if (exp instanceof GetVariableExpression)
			return new GetVariableStringExpression(
					(GetVariableExpression) exp);
		else if (exp instanceof NumberLiteral)
			return new NumberLiteralStringExpression((NumberLiteral) exp);
		else
			throw new RuntimeException("Malformed string expression");

	}

	/**
	 * Only prints the message when the condition is false; it neither throws nor stops, so the
	 * caller continues after a failed check.
	 */
	public static void assertCondition(boolean condition, int lineNumber,
			String errorMessage) {
		if (!condition) {
			System.err.println("Error on line #" + (lineNumber) + ". "
					+ errorMessage);
		}
	}

	private void error(int linenumber, Exception ex) {
		System.err.println("Error on line #" + linenumber + ". " + ex.getMessage());
	}
	
	/**
	 * Same as the two-argument form, followed by an extra line of guidance.
	 */
	private void error(int linenumber, Exception ex, String info) {
		System.err.println("Error on line #" + linenumber + ". " + ex.getMessage());
		System.err.println("\nInfo: " + info);
	}
	
	/**
	 * The order is top-level assignments in main scope, then models, then the main block.
	 * getAssignmentList is used without a null check, while the model list and main block may be
	 * absent.
	 */
	@Override
	public Object visit(ScriptNode node) {
		inMainBlock = true;
		node.getAssignmentList().accept(this);
		// A script may have no models or no main block.
		if (node.getModelList() != null)
			node.getModelList().accept(this);
		if (node.getMainBlock() != null)
			node.getMainBlock().accept(this);
		return null;
	}

	@Override
	public Object visit(ModelListNode node) {
		// A do-while loop, because the list holds at least one model. Each tree is stored before
		// its visit so it can be rebuilt by id later. inMainBlock is false during the visit so the
		// model's assignments land in its own table, and it is set back to true afterwards.
		do {
			mapModels.put(node.getHead().getId(), node.getHead());
			inMainBlock = false;
			node.getHead().accept(this);
			inMainBlock = true;
			node = node.getTail();
		} while (node != null);
		return null;
	}

	@Override
	public Object visit(MarkovChainNode node) {
		// modelType and the per-kind field are set before the statements are visited, because the
		// statement visits consult both.
		modelType = "CTMC";
		ctmcModel = new CTMCModel(this, node.getId());
		currentModel = ctmcModel;
		getRuntime().putModel(ctmcModel.getId(), ctmcModel);
		// The variable sub-table is created under the model id before any statement of the model
		// is visited.
		getRuntime().getVariableTable().newSubTable(node.getId());
		node.getStatements().accept(this);
		return null;
	}

	@Override
	public Object visit(RBDModelNode node) {
		modelType = "RBD";
		rbdModel = new RBDModel(this, node.getId());
		currentModel = rbdModel;
		getRuntime().putModel(rbdModel.getId(), rbdModel);
		getRuntime().getVariableTable().newSubTable(node.getId());
		node.getStatements().accept(this);
		return null;
	}

	@Override
	public Object visit(SPNModelNode node) {
		modelType = "SPN";
		// Unlike the CTMC, RBD and DRBD visits, the SPN visit creates no variable sub-table here.
		spnModel = new SPNModel(this, node.getId());
		currentModel = spnModel;
		getRuntime().putModel(spnModel.getId(), spnModel);
		node.getStatements().accept(this);
		return null;
	}

	@Override
	public Object visit(DRBDNode node) {
		// A DRBD is built as an SPN: modelType "DRBD" selects the DRBD metric names, and spnModel
		// points at it so place and transition statements apply to it too.
		modelType = "DRBD";
		cdModel = new DRBDModel(this, node.getId());
		this.spnModel = cdModel;
		currentModel = cdModel;
		getRuntime().putModel(cdModel.getId(), cdModel);
		getRuntime().getVariableTable().newSubTable(node.getId());
		node.getStatements().accept(this);
		return null;
	}

	@Override
	public Object visit(CompoundStatementNode node) {
		try {
			node.getStm1().accept(this);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Error on line #" + node.getStm1().getLineNumber() + ": " + e.getMessage());
		}
		try{
			node.getStm2().accept(this);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Error on line #" + node.getStm2().getLineNumber() + ": " + e.getMessage());
		}
		return null;
	}

	@Override
	public Object visit(MainBlockNode node) {
		// Runs only after setRunMainBlock(true). Assignments in the block then go to the main
		// table.
		if (runMainBlock) {
			this.inMainBlock = true;
			node.getStatements().accept(this);
		}
		return null;
	}

	@Override
	public Object visit(SkipStatementNode node) {
		return null;
	}

	@Override
	public Object visit(StateStatementNode node) {
		// Valid only inside a Markov chain, since the state is added to ctmcModel. An up state is
		// also added to the model's up states.
		String state = name(node.getStateName());
		this.ctmcModel.addState(state);
		if (node.isUp()) {
			this.ctmcModel.addUpState(state);
		}
		// The test is a reference comparison with the shared ValueNode.ZERO, so only that exact
		// object means the state has no reward.
		if (node.getRewardExpression() != ValueNode.ZERO) {
			this.ctmcModel.setReward(state, (NumericExpression) node.getRewardExpression().accept(this));
		}
		return null;
	}

	@Override
	public Object visit(TransitionStatementNode node) {
		// The rate is built outside the try, so a failure there reaches the enclosing compound's
		// handler. A failure while adding the transition is reported with this statement's line,
		// and the walk continues.
		NumericExpression rate = (NumericExpression) node.getRate().accept(this);
		try {
			this.ctmcModel.addTransition(name(node.getState1()), name(node.getState2()), rate);
		} catch (Exception e) {
			 error(node.getLineNumber(), e);
		}
		return null;
	}

	@Override
	public Object visit(BlockStatementNode node) {
		RBDModelBlock block;
		// With both times exponential, each becomes an expression. Note that the
		// RBDExponentialBlock constructor takes mttr before mttf.
		if (node.isExponential()) {
		NumericExpression mttf = (NumericExpression) node.getMTTF().accept(this);
		NumericExpression mttr = (NumericExpression) node.getMTTR().accept(this);
		block = new RBDExponentialBlock(node.getId(), mttr, mttf);
		} else {
			// A distribution dictionary for MTTF or MTTR gives a non-exponential block.
			RBDNonExponentialBlock nb = new RBDNonExponentialBlock(node.getId(), (NumericExpression) null, (NumericExpression) null);
			// The block starts with both times null, and then each side is set either as an
			// expression or as a distribution dictionary, independently of the other.
			if (node.isExponentialMTTF()) nb.setMTTF((NumericExpression) node.getMTTF().accept(this)); else nb.setNonExpMTTF((Dictionary) node.getNonExpMTTF().accept(this));
			if (node.isExponentialMTTR()) nb.setMTTR((NumericExpression) node.getMTTR().accept(this)); else nb.setNonExpMTTR((Dictionary) node.getNonExpMTTR().accept(this));
			block = nb;
		}
		try {
			// A failure to add the block is reported with this statement's line, and the walk
			// continues.
			this.rbdModel.addBlock(block);
		} catch (Exception e) {
			error(node.getLineNumber(), e);
		}
		return null;
	}

	@Override
	public Object visit(BlockExpStatementNode node) {
		// Builds a block defined by a single expression, kept unevaluated.
		NumericExpression exp = (NumericExpression) node.getExpression().accept(this);
		RBDExpBlock block = new RBDExpBlock(node.getId(), exp);
		try {
			this.rbdModel.addBlock(block);
		} catch (Exception e) {
			error(node.getLineNumber(), e);
		}
		return null;
	}
        
	@Override
	public Object visit(HierarchyBlockStatementNode node) {
            Dictionary dic = null;
            // The dictionary is optional; when it is absent, the block gets null.
            if (node.getDictionary() != null) {
                dic = getDictionary(node.getDictionary().getAssignmentList());
            }
            RBDHierarchyBlock block = new RBDHierarchyBlock(node.getId(), dic);
            try {
                this.rbdModel.addBlock(block);
            } catch (Exception e) {
                error(node.getLineNumber(), e);
            }
            return null;
	}
        
        /**
         * Accepted and ignored.
         */
        @Override
        public Object visit(BlockModelStatementNode node) {
            return null;
        }

	@Override
	public Object visit(SeriesStatementNode node) {
		// In an RBD without a dictionary, each listed component is looked up by id and added in
		// its written order. A lookup failure is reported and that component is skipped, while the
		// series is still added with the rest.
		if (this.modelType.equals("RBD")) {
			if (node.getDict() == null) {
				List<String> blocks = node.getComponents().toList();
				RBDSeriesBlock series = new RBDSeriesBlock(node.getId());
				for (String block : blocks) {
					try {
						series.addBlock(this.rbdModel.getBlock(block));
					} catch (Exception e) {
						error(node.getLineNumber(), e);
					}
				}
				this.rbdModel.addBlock(series);
			} else {
				// With a dictionary, the model builds the series from it; the values stay
				// unevaluated, as getDictionary leaves them.
				Dictionary dict = getDictionary(node.getDict().getAssignmentList());
				this.rbdModel.addSeriesBlock(node.getId(), dict);
			}
		} else {
			// For every kind other than RBD, only the component list goes to cdModel, whether or
			// not a dictionary was given.
			List<String> blocks = node.getComponents().toList();
			cdModel.addSeriesBlock(node.getId(), blocks);
		}
		return null;
	}

	@Override
	public Object visit(ParallelStatementNode node) {
		// Follows the same three paths as the series statement: look up each block, build from a
		// dictionary, or pass the list to cdModel.
		if (this.modelType.equals("RBD")) {
			if (node.getDict() == null) {
				List<String> blocks = node.getComponents().toList();
				RBDParallelBlock parallel = new RBDParallelBlock(node.getId());
				for (String block : blocks) {
					try {
						parallel.addBlock(this.rbdModel.getBlock(block));
					} catch (Exception e) {
						error(node.getLineNumber(), e);
					}
				}
				this.rbdModel.addBlock(parallel);
			} else {
				Dictionary dict = getDictionary(node.getDict().getAssignmentList());
				this.rbdModel.addParallelBlock(node.getId(), dict);
			}
		} else {
			List<String> blocks = node.getComponents().toList();
			cdModel.addParallelBlock(node.getId(), blocks);
		}
		return null;
	}

	@Override
	public Object visit(KOutOfNStatementNode node) {
		// In an RBD, a block is built only from the dictionary form; without a dictionary nothing
		// is added.
		if (this.modelType.equals("RBD")) {
			if (node.getDict()!= null) {
				Dictionary dict = getDictionary(node.getDict().getAssignmentList());
				RBDKOutOfNBlock block = new RBDKOutOfNBlock(node.getId(), dict);
				this.rbdModel.addBlock(block);
			} 
		} else {
			if (node.getDict() == null) {
				NumericExpression exp = (NumericExpression) node.getK().accept(this);
				List<String> blocks = node.getComponents().toList();
				// k is evaluated now, and the int cast truncates toward zero, so 2.9 gives 2.
				int k = (int) exp.evaluate();
				cdModel.addKOutOfNBlock(node.getId(), k, blocks);
			} else {
				Dictionary dict = getDictionary(node.getDict().getAssignmentList());
				cdModel.addKOutOfNBlock(node.getId(), dict);
			}
			
		}
		return null;
	}

	@Override
	public Object visit(TopStatementNode node) {
		// An error from setting the RBD top block is reported with the line. The DRBD call is made
		// without a try, so its failure reaches the enclosing compound.
		if (this.modelType.equals("RBD")) {
			try {
				this.rbdModel.setTopBlock(node.getId());
			} catch (Exception e) {
				error(node.getLineNumber(), e);
			}
		} else {
			this.cdModel.setTopBlock(node.getId());
		}
		return null;
	}

	@Override
	public Object visit(PrintStatementNode node) {
		// Whatever the string node's visit returns is printed through toString; println adds a
		// line break after it.
		String str = node.getStr().accept(this).toString();
		System.out.print(str);
		if (node.isPrintln())
			System.out.println("");
		return null;
	}

	@Override
	public Object visit(ExpressionStatementNode node) {
		// Evaluated only for its effects, such as solving a model; the value is discarded.
		NumericExpression exp = (NumericExpression) node.getExpression().accept(this);
		exp.evaluate();
		return null;
	}

	@Override
	public Object visit(ForStatementNode node) {
		// The loop variable is always written to the main table, whatever the current scope. The
		// body is visited again on each pass, so expressions inside it are rebuilt each time.
		List<Double> numberlist = node.getNumberList().toList();
		for (Double d : numberlist) {
			this.getVariableTable().setValue(node.getId(), d);
			node.getStatements().accept(this);
		}
		return null;
	}

	@Override
	public Object visit(SymbolListNode node) {
		return null;
	}

	@Override
	public Object visit(NumberListNode node) {
		return null;
	}
	
	@Override
	public Object visit(ValueNode node) {
		// A named value becomes a read bound to the table of the scope at visit time. The read
		// happens when the expression is evaluated, so later assignments are seen. A literal
		// becomes a NumberLiteral.
		if (node.isParametrized()) {
			GetVariableExpression gve = (inMainBlock) ? 
				new GetVariableExpression(node.getId(), this.getVariableTable()) : 
				new GetVariableExpression(node.getId(), this.currentModel.getVariableTable());
			return gve;
		} else {
			return new NumberLiteral(node.getValue());
		}
	}

	@Override
	public Object visit(AssignStatementNode node) {
		try {
			// The expression is evaluated at once and only the resulting double is stored, so
			// later changes to the variables it read do not affect it.
			NumericExpression exp = (NumericExpression) node.getExpression().accept(this);
			double value = exp.evaluate();
			if (this.inMainBlock) {
				this.getVariableTable().setValue(node.getId(), value);
			} else {
				this.currentModel.getVariableTable().setValue(node.getId(), value);
			}
		} catch (VariableNotFoundException ex) {
                    ex.printStackTrace();
                    error(node.getLineNumber(), ex, "When using the solve function, parameters in models are evaluated at runtime. Please check your models and find the wrong parameter.");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    error(node.getLineNumber(), ex);
                }
		return null;
	}

	@Override
	public Object visit(CreateListStatementNode node) {
		String id = node.getId();
		// The expression's visit must yield a ValuesList; it is stored under the id in the table
		// of the current scope.
		ValuesList list = (ValuesList) node.getExpression().accept(this);
		VariableTable tb = (inMainBlock) ? this.getVariableTable() : this.currentModel.getVariableTable();
		tb.setList(id, list);
		return null;
	}

	@Override
	public Object visit(CreateDictStatementNode node) {
		String id = node.getId();
		// The expression's visit must yield a Dictionary, which is stored in the scope's table.
		Dictionary dict = (Dictionary) node.getExpression().accept(this);
		VariableTable tb = (inMainBlock) ? this.getVariableTable() : this.currentModel.getVariableTable();
		tb.setDictionary(id, dict);
		return null;
	}

	/**
	 * Builds a dictionary whose values are evaluated now. Strings and concatenations become
	 * StringLiterals of their text, numeric nodes become NumberLiterals of their value, and lists
	 * and nested dictionaries recurse. A node of any other kind leaves null as the stored value.
	 * getDictionary differs: it keeps numeric values as unevaluated expressions.
	 */
	@Override
	public Object visit(AssignmentListNode node) {
		AssignmentListNode list = node;
		Dictionary dic = new Dictionary();
		do {
			Value val = null;
			ExpressionNode expNode = list.getValHead();
			if (expNode instanceof StringLiteralExpressionNode
					|| expNode instanceof ConcatExpressionNode) {
				String str = ((StringExpression) expNode.accept(this)).evaluate();
				val = new StringLiteral(str);
			} else if (expNode instanceof NumericExpressionNode) {
				double res = ((NumericExpression) expNode.accept(this)).evaluate();
				val = new NumberLiteral(res);
			} else if (expNode instanceof ListNode) {
				val = (ValuesList) ((ListNode) expNode).getList().accept(this);
			} else if (expNode instanceof DictionaryExpressionNode) {
				val = (Dictionary) ((DictionaryExpressionNode) expNode).getAssignmentList().accept(this);
			}
			dic.putValue(list.getIdHead(), val);
			list = list.getTail();
		} while (list != null);
		return dic;
	}

	@Override
	public Object visit(org.obnotec.tools.parser.abstract_syntax.BinaryOpExpression node) {
		NumericExpression expLeft = (NumericExpression) node.getExpLeft().accept(this);
		NumericExpression expRight = (NumericExpression) node.getExpRight().accept(this);
		// Builds the expression tree without evaluating it; evaluation happens when the result is
		// evaluated.
		return new BinaryOpExpression(expLeft, node.getOperator(), expRight);
	}

	@Override
	public Object visit(ValueStringExpressionNode node) {
		// Returns a plain String built now. A named value is always read from the main table.
		if (node.getValue().isParametrized()) {
			return "" + getVariableTable().getValue(node.getValue().getId());
		}
		return "" + node.getValue().getValue();
	}

	@Override
	public Object visit(StringLiteralExpressionNode node) {
		return new StringLiteral(node.getStr());
	}

	@Override
	public Object visit(NumExpStringExpressionNode node) {
		NumericExpression exp = (NumericExpression) node.getExpression().accept(this);
		// Evaluated at visit time, and the double is formatted by string concatenation, so 2
		// prints as "2.0".
		return "" + exp.evaluate();
	}

	@Override
	public Object visit(ConcatExpressionNode node) {
		// Each operand must visit to a Value; getStringExpression then adapts both operands to
		// string expressions.
		Value exp1 = (Value) node.getExp1().accept(this);
		Value exp2 = (Value) node.getExp2().accept(this);
		StringExpression sExp1 = getStringExpression(exp1);
		StringExpression sExp2 = getStringExpression(exp2);
		return new ConcatExpression(sExp1, sExp2);
	}

	@Override
	public Object visit(SolveModelNode node) {
		// Both checks only print and let the visit continue. The metric message names it as
		// "model.metric".
		assertCondition(getRuntime().containsModel(node.getModelId()), node.getLineNumber(), "Model \"" + node.getModelId() + "\" not declared");
		Model model = getRuntime().getModel(node.getModelId());
		Metric metric = model.getMetric(node.getMetricId());
		assertCondition(metric != null, node.getLineNumber(), "Metric \"" + node.getModelId() + "." + node.getMetricId() + "\" not declared");
		SolveExpression exp = null;
		if (!node.isReEvaluate()) {
			exp = new SolveExpression(node.getModelId(), node.getMetricId(),
					getRuntime());
		} else {
			// With re-evaluation, the expression carries a Command that calls reevaluateModel on
			// this script, so the model can be rebuilt from its stored tree with the variable
			// values current when the command runs.
			final String id = node.getModelId();
			final Script script = this;
			Command comm = new Command() {
				@Override
				public void execute() {
					script.reevaluateModel(id);
				}
			};
			exp = new SolveExpression(node.getModelId(), node.getMetricId(),
					getRuntime(), comm);
		}
		return exp;
	}

	@Override
	public Object visit(EvaluateFunctionNode node) {
		try {
			// The function class is looked up by name in the runtime. The RuntimeException for a
			// missing function is not caught here and propagates to the caller.
			Class clazz = getRuntime().getFunction(name(node.getIdentifier()));
			Dictionary dict = null;
			if (clazz == null) {
				throw new RuntimeException("Function \"" + name(node.getIdentifier()) + "\" not found.");
			}
			// Positional arguments go through getValue, so numeric arguments stay unevaluated:
			// f(3, x) gives {"0": literal 3, "1": a read of x}. A named-argument dictionary is
			// evaluated by its visit, and a call with neither form gets an empty dictionary.
			if (node.getList() != null) {
				// f(a, b): the arguments are stored under "0", "1", ... in their order
				dict = new Dictionary();
				int i = 0;
				for (ExpressionListNode l = node.getList(); l != null; l = l.getTail()) {
					dict.putValue("" + i++, getValue(l.getHead()));
				}
			} else if (node.getDictionary() == null) {
				dict = new Dictionary();
			} else {
				dict = (Dictionary) node.getDictionary().accept(this);
			}
			// Uses the class's no-argument constructor; a failure to instantiate prints a stack
			// trace and the visit returns null.
			AbstractFunction af = (AbstractFunction) clazz.newInstance();
			af.setDictionary(dict);
			af.setRuntime(getRuntime());
			af.setScript(this);
			af.setNode(node);
			return new EvaluateFunctionExpression(af);
		} catch (InstantiationException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		}
		
		return null;
	}

	@Override
	public Object visit(MetricNode node) {
		// A duplicate metric id is reported but does not stop the visit.
		assertCondition(currentModel.getMetric(node.getId()) == null, node.getLineNumber(), "Metric already defined with identifier \"" + node.getId() + "\"");
		Dictionary dic = null;
		if (node.getDictionary() != null) {
			// getDictionary is applied to the node's dictionary directly, so metric parameters
			// stay unevaluated expressions.
			dic = getDictionary(node.getDictionary());
		}
		Metric m = null;
		if (node.getNumericExpression() != null) {
			// "metric id( expression );": the value of an expression over the model's metrics
			currentModel.addMetric(new org.obnotec.tools.parser.model.metrics.CustomMetric(currentModel, node.getId(),
					(NumericExpression) node.getNumericExpression().accept(this)));
			return null;
		}
		// The metric is looked up by "modelType.metricName". For example, metric name m in a
		// DRBD resolves as "DRBD.m".
		try {
			// A lookup failure is reported with the line, and the unknown-type message then
			// follows, since m stays null.
			m = Metric.getMetric(currentModel, node.getId(), modelType + "."
					+ node.getMetricName(), dic);
		} catch (Exception e) {
			error(node.getLineNumber(), e);
		}
		if (m == null)
			System.out.println("Unknow metric type at line #"
					+ node.getLineNumber());
		currentModel.addMetric(m);
		return null;
	}

	@Override
	public Object visit(NullExpressionNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * For a[1][2], the tree is Index(Index(a, 1), 2). The first loop pushes the outer index, then
	 * the inner one, then the value, so popping yields the id "a" first and then the indices 1 and
	 * 2 in their written order. type ends as that of the innermost index, the one applied to the
	 * variable itself: 0 selects a list, and any other value a dictionary. The indices are built
	 * as Values but not evaluated, and the container is fetched now from the current scope's
	 * table.
	 */
	@Override
	public Object visit(org.obnotec.tools.parser.abstract_syntax.IndexExpressionNode node) {
		NumericExpressionNode n = (NumericExpressionNode) node;
		Stack<NumericExpressionNode> stack = new Stack<NumericExpressionNode>();
		int type = -1;
		while (true) {
			stack.add(n);
			if (n instanceof org.obnotec.tools.parser.abstract_syntax.IndexExpressionNode) {
				type = ((org.obnotec.tools.parser.abstract_syntax.IndexExpressionNode) n).getType();
				n = ((org.obnotec.tools.parser.abstract_syntax.IndexExpressionNode) n).getExpression();
			} else
				break;
		} 
		String id = ((org.obnotec.tools.parser.abstract_syntax.ValueNode) stack.pop()).getId();
		List<Value> list = new ArrayList<Value>();
		while (!stack.isEmpty()) {
			n = stack.pop();
			org.obnotec.tools.parser.abstract_syntax.IndexExpressionNode i = (org.obnotec.tools.parser.abstract_syntax.IndexExpressionNode) n;
			Value index = (Value) i.getIndex().accept(this);
			list.add(index);
		}
		Value val = null;
		VariableTable table = (this.inMainBlock) ? this.getVariableTable() : this.currentModel.getVariableTable();
		if (type == 0)
			val = table.getValuesList(id);
		else
			val = table.getDictionary(id);
		return new GetElementExpression(val, list);
	}

	@Override
	public Object visit(DictionaryExpressionNode node) {
		// Returns the evaluated dictionary from the assignment-list visit.
		return node.getAssignmentList().accept(this);
	}
	
	/**
	 * Builds a ValuesList whose values are evaluated now, by the same rules as the assignment-list
	 * visit. A node of an unhandled kind adds null in its place.
	 */
	@Override
	public Object visit(ExpressionListNode node) {
		List<Value> list = new ArrayList<Value>();
		ExpressionListNode pointer = node;
		while (pointer != null) {
			Value val = null;
			ExpressionNode expNode = pointer.getHead();
			if (expNode instanceof StringLiteralExpressionNode
					|| expNode instanceof ConcatExpressionNode) {
				String str = ((StringExpression) expNode.accept(this)).evaluate();
				val = new StringLiteral(str);
			} else if (expNode instanceof NumericExpressionNode) {
				double res = ((NumericExpression) expNode.accept(this)).evaluate();
				val = new NumberLiteral(res);
			} else if (expNode instanceof ListNode) {
				val = (ValuesList) ((ListNode) expNode).getList().accept(this);
			} else if (expNode instanceof DictionaryExpressionNode) {
				val = (Dictionary) ((DictionaryExpressionNode) expNode).getAssignmentList().accept(this);
			}
			list.add(val);
			pointer = pointer.getTail();
		}
		return new ValuesList(list);
	}

	@Override
	public Object visit(ListNode node) {
		return node.getList().accept(this);
	}

	@Override
	public Object visit(PlaceStatementNode node) {
		// A place declared without a token count starts with zero tokens.
		NumericExpression exp = new NumberLiteral(0.0);
		if (node.getTokensNumber() != null) {
			exp = (NumericExpression) node.getTokensNumber().accept(this);
		}
		SPNModel.Place place = new SPNModel.Place(name(node.getPlaceName()), exp);
		place.setType(node.getType());
		try {
			this.spnModel.addPlace(place);
		} catch (Exception e) {
			error(node.getLineNumber(), e);
		}
		return null;
	}
        
	@Override
	public Object visit(SPNRewardStatement node) {
		try {
			// Each sentence pairs a condition with a reward expression, both unevaluated, and the
			// pairs keep their written order. Any failure is printed and reported, and the reward
			// is then not added.
			SPNReward reward = new SPNReward(name(node.getId()), spnModel);
			for (RewardSentenceListNode l = node.getRewardList(); l != null; l = l.getTail()) {
				reward.addReward(org.apache.commons.lang3.tuple.Pair.of(
						(BooleanExpression) l.getHead().getBooleanExp().accept(this),
						(NumericExpression) l.getHead().getRewardExp().accept(this)));
			}
			this.spnModel.addReward(reward.getName(), reward);
		} catch (Exception e) {
			e.printStackTrace();
			error(node.getLineNumber(), e);
		}
		return null;
	}
        
	@Override
	public Object visit(SPNTransitionStatementNode node) {
		// The typed field and transition must be set before the parameter visits below, which
		// write into them. A weight or priority on a timed transition, or a delay or server type
		// on an immediate one, finds its typed field null; the exception this raises is caught and
		// reported with the parameter's line.
		switch (node.getType()) {
			case "timed":
				this.timedTransition = new SPNModel.TimedTransition(name(node.getName()), spnModel);
				this.transition = this.timedTransition;
				break;
			case "immediate":
				this.immediateTransition = new SPNModel.ImmediateTransition(name(node.getName()), spnModel);
				this.transition = this.immediateTransition;
				break;
		}
		node.getParameterList().accept(this);
		// Checked after all parameters are applied, then added to spnModel, which is the DRBD
		// itself inside a DRBD.
		this.transition.checkIntegrity();
		this.spnModel.addTransition(this.transition);
		// Cleared so the next transition statement starts without state from this one.
		this.timedTransition = null;
		this.immediateTransition = null;
		this.transition = null;
		return null;
	}

	@Override
	public Object visit(SPNArcNode node) {
		// An arc pairs a place name with its multiplicity expression, kept unevaluated.
		NumericExpression exp = (NumericExpression) node.getCapacity().accept(this);
		return new SPNModel.Arc(name(node.getPlace()), exp);
	}

	@Override
	public Object visit(SPNArcListNode node) {
		// Arcs are collected in their written order; a do-while loop, because the list holds at
		// least one arc.
		List<SPNModel.Arc> arcs = new ArrayList<SPNModel.Arc>();
		SPNArcListNode list = node;
		do {
			SPNModel.Arc arc = (SPNModel.Arc) list.getHead().accept(this);
			arcs.add(arc);
			list = list.getTail();
		} while (list != null);
		return arcs;
	}
	
	@Override
	public Object visit(SPNTransitionParameter node) {
		String parameter = node.getName();
		SPNArcListNode arcListNode = null;
		List<SPNModel.Arc> arcs = null;
		try {
                    // The runtime type of the value depends on the parameter name: arc lists for
                    // inputs, outputs and inhibitors, expression nodes for numbers, and plain
                    // strings for enablingFunction and serverType.
                    switch (parameter) {
                        case "inputs":
                            arcListNode = (SPNArcListNode) node.getValue();
                            arcs = (List<SPNModel.Arc>) arcListNode.accept(this);
                            this.transition.setInputs(arcs);
                            break;
                        case "outputs":
                            arcListNode = (SPNArcListNode) node.getValue();
                            arcs = (List<SPNModel.Arc>) arcListNode.accept(this);
                            this.transition.setOutputs(arcs);
                            break;
                        case "inhibitors":
                            arcListNode = (SPNArcListNode) node.getValue();
                            arcs = (List<SPNModel.Arc>) arcListNode.accept(this);
                            this.transition.setInhibitors(arcs);
                            break;
                        case "delay":
                            // A numeric delay becomes a fixed delay expression, and a dictionary
                            // becomes a random-variate delay. A value of any other kind sets
                            // nothing.
                            if (node.getValue() instanceof NumericExpressionNode) {
                                NumericExpressionNode nen = (NumericExpressionNode) node.getValue();
                                NumericExpression delay = (NumericExpression) nen.accept(this);
                                this.timedTransition.setDelay(delay);
                            } else {
                                if (node.getValue() instanceof DictionaryExpressionNode) {
                                    Dictionary dic = (Dictionary) ((DictionaryExpressionNode) node.getValue()).accept(this);
                                    this.timedTransition.setRandomVariateDelay(dic);
                                }
                            }
                            break;
                        case "weight":
                            NumericExpressionNode nen = (NumericExpressionNode) node.getValue();
                            NumericExpression weight = (NumericExpression) nen.accept(this);
                            this.immediateTransition.setWeight(weight);
                            break;
                        case "priority":
                            nen = (NumericExpressionNode) node.getValue();
                            NumericExpression priority = (NumericExpression) nen.accept(this);
                            this.immediateTransition.setPriority(priority);
                            break;
                        case "enablingFunction":
                            String enablingFunction = (String) node.getValue();
                            this.immediateTransition.setEnablingFunction(enablingFunction);
                            break;
                        case "serverType":
                            String serverType = (String) node.getValue();
                            this.timedTransition.setServerType(serverType);
                            break;
                        // An unknown parameter name is only reported; the remaining parameters are
                        // still applied.
                        default:
                            assertCondition(false, node.getLineNumber(), "Transition parameter \"" + parameter + "\" invalid.");
                            break;
                    }
		} catch (Exception e) {
			error(node.getLineNumber(), e);
		}
		return null;
	}

	@Override
	public Object visit(SPNTransitionParameterList node) {
		SPNTransitionParameterList list = node;
		do {
			list.getHead().accept(this);
			list = list.getTail();
		} while (list != null);
		return null;
	}
	
	@Override
	public Object visit(SPNSubstitutionTransition node) {
		String name = name(node.getName());
		// The subnet is fetched from the runtime by name, so it must be a model visited before
		// this one, and it must be an SPN.
		SPNModel subnet = (SPNModel) getRuntime().getModel(name(node.getSubnet()));
		Dictionary inputs = (Dictionary) node.getInputs().accept(this);
		Dictionary outputs = (Dictionary) node.getOutputs().accept(this);
		// Input and output mappings become string-to-string maps using each value's string
		// representation.
		Map<String, String> inmap = dictToMap(inputs);
		Map<String, String> outmap = dictToMap(outputs);
		SPNModel.SubstitutionTransition trans = new SPNModel.SubstitutionTransition(name, subnet, inmap, outmap);
		spnModel.addSubstitutionTransition(trans);
		
		return null;
	}
	
	@Override
	public Object visit(DBlockStatementNode node) {
		DRBDModel.Block comp = null;
		String id = name(node.getId());
		// The four branches cover every combination of exponential and distribution times,
		// choosing the matching Block constructor, so comp is always set.
		if (node.isExponentialMTTF() && node.isExponentialMTTR()) {
			NumericExpression mttf = (NumericExpression) node.getMTTF().accept(this);
			NumericExpression mttr = (NumericExpression) node.getMTTR().accept(this);
			comp = new DRBDModel.Block(id, mttf, mttr);
		} else if (!node.isExponentialMTTF() && node.isExponentialMTTR()) {
			Dictionary mttf = (Dictionary) node.getNonExpMTTF().accept(this);
			NumericExpression mttr = (NumericExpression) node.getMTTR().accept(this);
			comp = new DRBDModel.Block(id, mttf, mttr);
		} else if (node.isExponentialMTTF() && !node.isExponentialMTTR()) {
			NumericExpression mttf = (NumericExpression) node.getMTTF().accept(this);
			Dictionary mttr = (Dictionary) node.getNonExpMTTR().accept(this);
			comp = new DRBDModel.Block(id, mttf, mttr);
		} else if (!node.isExponentialMTTF() && !node.isExponentialMTTR()) {
			Dictionary mttf = (Dictionary) node.getNonExpMTTF().accept(this);
			Dictionary mttr = (Dictionary) node.getNonExpMTTR().accept(this);
			comp = new DRBDModel.Block(id, mttf, mttr);
		}
		try {
			cdModel.addComponent(comp);
		} catch (Exception e) {
			 error(node.getLineNumber(), e);
		}
		return null;
	}

	@Override
	public Object visit(DependencyStatementNode node) {
		// The two names keep their written order when passed to addSDEPBlock.
		String id1 = name(node.getId1());
		String id2 = name(node.getId2());
		cdModel.addSDEPBlock(id1, id2);
		return null;
	}

	@Override
	public Object visit(RedundancyStatementNode node) {
		String id = node.getId();
		// The spare block is built from a dictionary whose values stay unevaluated.
		Dictionary dict = getDictionary(node.getDict().getAssignmentList());
		cdModel.addSPAREBlock(id, dict);
		return null;
	}
        
	/**
	 * Rebuilds a model from its stored tree. The runtime entry is first set to null, and then the
	 * model visit registers a fresh object under the same id. currentModel, modelType and the
	 * per-kind fields are left pointing at this model afterwards. inMainBlock is false during the
	 * visit and is restored even if the visit throws.
	 */
	public void reevaluateModel(String modelId) {
		ModelNode model = mapModels.get(modelId);
		getRuntime().putModel(modelId, null);
		boolean wasInMainBlock = inMainBlock;
		inMainBlock = false;
		try {
			model.accept(this);
		} finally {
			inMainBlock = wasInMainBlock;
		}
	}
	
	/**
	 * Each value is converted with its string representation, and keys are copied as they are.
	 */
	private Map<String, String> dictToMap(Dictionary dict) {
		Map<String, String> map = new HashMap<String, String>();
		Map<String, Value> values = dict.getValues();
		for (String key : values.keySet()) {
			map.put(key, values.get(key).stringRepresentation());
		}
		
		return map;
	}
	
	/**
	 * Package-private; must be called before run for the main block to execute.
	 */
	void setRunMainBlock(boolean runMainBlock) {
		this.runMainBlock = runMainBlock;
	}
        
        /**
         * Unlike the assignment-list visit, values are not evaluated here: numeric nodes become
         * expressions that read their variables when evaluated, and a null value leaves its key
         * out. A do-while loop, because the list holds at least one pair.
         */
        private Dictionary getDictionary(AssignmentListNode node) {
            AssignmentListNode list = node;
            Dictionary dic = new Dictionary();
            do {
                ExpressionNode head = list.getValHead();
                Value exp = getValue(head);
                if (exp != null)
                    dic.putValue(list.getIdHead(), exp);
                list = list.getTail();
            } while (list != null);
            return dic;
        }
        
        /**
         * Builds a list the same lazy way, skipping null values.
         */
        private ValuesList getList(ExpressionListNode node) {
            List<Value> list = new ArrayList<Value>();
            ExpressionListNode pointer = node;
            while ( pointer != null) {
                ExpressionNode exp = pointer.getHead();
                Value val = getValue(exp);
                if (val != null) {
                    list.add(val);
                }
                pointer = pointer.getTail();
            }
            return new ValuesList(list);
        }
        
        /**
         * Dictionaries and lists are rebuilt by the lazy builders above. Any other node is visited
         * and its result cast to Value, so a visit that returns something else, such as the String
         * from a value-string node, throws a ClassCastException here.
         */
        private Value getValue(ExpressionNode node) {
            Value exp;
            if (node instanceof DictionaryExpressionNode) {
                AssignmentListNode n = ((DictionaryExpressionNode) node).getAssignmentList();
                exp = getDictionary(n);
            } else if (node instanceof ListNode) {
                exp = getList(((ListNode) node).getList());
            } else {
                exp = (Value) node.accept(this);
            }
            return exp;
        }

	@Override
	public Object visit(EFMModelNode node) {
		// An EFM is registered without a variable sub-table, and statements are visited with
		// modelType "EFM".
		modelType = "EFM";
		efmModel = new EFMModel(this, node.getId());
		currentModel = efmModel;
		getRuntime().putModel(efmModel.getId(), efmModel);
		node.getStatements().accept(this);
		return null;
	}

	@Override
	public Object visit(EFMComponentNode node) {
		// A component without a dictionary gets an empty one.
		Dictionary dict = node.getDictionary() == null ? new Dictionary() : getDictionary(node.getDictionary().getAssignmentList());
		efmModel.addComponent(node.getId(), dict);
		return null;
	}

	@Override
	public Object visit(EFMArcNode node) {
		// An arc without a weight gets weight 1.0.
		NumericExpression weight = node.getWeight() == null ? new NumberLiteral(1.0)
				: (NumericExpression) node.getWeight().accept(this);
		efmModel.addArc(node.getSource(), node.getTarget(), weight);
		return null;
	}

	@Override
	public Object visit(SharedResourceStatementNode node) {
		// Adds a shared-resource block to the DRBD from its unevaluated dictionary.
		cdModel.addSHAREDBlock(node.getId(), getDictionary(node.getDict().getAssignmentList()));
		return null;
	}

	@Override
	public Object visit(SPNMeasureStatementNode node) {
		// The measure's name comes from name(), so an indexed name is resolved now, and its
		// expression is kept unevaluated.
		spnModel.addMeasure(name(node.getId()), (NumericExpression) node.getExpression().accept(this));
		return null;
	}

	/**
	 * Sentences are read directly by the SPN reward visit, so visiting them alone does nothing.
	 */
	@Override
	public Object visit(RewardSentenceNode node) {
		return null;
	}

	@Override
	public Object visit(RewardSentenceListNode node) {
		return null;
	}

	@Override
	public Object visit(SPNProbabilityExpressionNode node) {
		// Wraps the condition; it is not evaluated here.
		return new SPNProbabilityExpression((BooleanExpression) node.getExpressionNode().accept(this));
	}

	@Override
	public Object visit(MarkingExpressionNode node) {
		// Holds only the id and the runtime, not a table of the current scope.
		return new MarkingExpression(node.getId(), getRuntime());
	}

	/**
	 * "$x" reads x from the main table, also inside a model.
	 */
	@Override
	public Object visit(DollarExpressionNode node) {
		return new GetVariableExpression(node.getId(), getVariableTable());
	}

	@Override
	public Object visit(BinaryBooleanExpressionNode node) {
		// Both sides are built now, and the operator is applied when the result is evaluated.
		return new BinaryBooleanExpression((BooleanExpression) node.getExpLeft().accept(this),
				(BooleanExpression) node.getExpRight().accept(this), node.getOperator());
	}

	@Override
	public Object visit(BooleanLiteralNode node) {
		// Returns the shared TRUE and FALSE constants instead of new objects.
		return node.isLiteral() ? BooleanExpression.TRUE : BooleanExpression.FALSE;
	}

	@Override
	public Object visit(NotExpressionNode node) {
		return new NotExpression((BooleanExpression) node.getExp().accept(this));
	}

	@Override
	public Object visit(ComparisonExpressionNode node) {
		return new ComparisonExpression((NumericExpression) node.getExpLeft().accept(this),
				(NumericExpression) node.getExpRight().accept(this), node.getOperator());
	}

	@Override
	public Object visit(BValueNode node) {
		// A numeric variable used as a condition: any nonzero value is true, so 0.5 gives true and
		// 0 gives false. The read is bound to the table of the scope at visit time.
		final GetVariableExpression var = new GetVariableExpression(node.getId(),
				inMainBlock ? getVariableTable() : currentModel.getVariableTable());
		return new BooleanExpression() {
			@Override
			public boolean evaluate() {
				return var.evaluate() != 0;
			}

			@Override
			public String stringRepresentation() {
				return var.stringRepresentation();
			}
		};
	}

	@Override
	public Object visit(IfExpressionNode node) {
		// Both branches are built now, but each evaluation computes only the branch that the test
		// selects.
		final BooleanExpression test = (BooleanExpression) node.getBooleanExp().accept(this);
		final NumericExpression trueExp = (NumericExpression) node.getTrueExp().accept(this);
		final NumericExpression falseExp = (NumericExpression) node.getFalseExp().accept(this);
		return new NumericExpression() {
			@Override
			public double evaluate() {
				return test.evaluate() ? trueExp.evaluate() : falseExp.evaluate();
			}

			@Override
			public String stringRepresentation() {
				return "if " + test.stringRepresentation() + " then " + trueExp.stringRepresentation()
						+ " else " + falseExp.stringRepresentation();
			}

			@Override
			public boolean isMarkingDependent() {
				return trueExp.isMarkingDependent() || falseExp.isMarkingDependent();
			}

			@Override
			protected boolean isVariableDependent() {
				// Reports variable dependence unconditionally.
				return true;
			}
		};
	}

	@Override
	public Object visit(IfThenElseStatementNode node) {
		// The test is evaluated at visit time, and only the chosen branch is visited.
		BooleanExpression test = (BooleanExpression) node.getTest().accept(this);
		if (test.evaluate()) {
			node.getTrueStm().accept(this);
		} else {
			node.getFalseStm().accept(this);
		}
		return null;
	}

	/**
	 * The loop variable runs from start to finish, both included, in the table of the current
	 * scope.
	 */
	@Override
	public Object visit(NumericForStatementNode node) {
		// Both bounds are evaluated once before the loop. With start 1 and finish 3 the variable
		// takes 1, 2 and 3. With start 1.5 and finish 3 it takes 1.5 and 2.5. With start greater
		// than finish the body never runs.
		double start = ((NumericExpression) node.getStart().accept(this)).evaluate();
		double finish = ((NumericExpression) node.getFinish().accept(this)).evaluate();
		VariableTable tb = inMainBlock ? getVariableTable() : currentModel.getVariableTable();
		for (double i = start; i <= finish; i++) {
			tb.setValue(node.getId(), i);
			node.getStatements().accept(this);
		}
		return null;
	}

	@Override
	public Object visit(SimpleIdentifierNode node) {
		// Returns the declared name as a String, resolving an indexed name's suffix at this visit.
		return name(node);
	}

	@Override
	public Object visit(VariableIdentifierNode node) {
		return name(node);
	}

	// The nodes below belong to language features (functions, OPN models, filters) that the
	// grammar does not build.

	@Override
	public Object visit(BooleanPropertyExpressionNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object visit(FilterExpressionListNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object visit(FilterExpressionNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object visit(FunctionDeclarationNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object visit(ScriptAssignStatementNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object visit(ScriptElementListNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object visit(OPNModelNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object visit(OPNPlaceStatementNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object visit(OPNRewardStatement node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object visit(OPNTimeIntervalNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object visit(OPNTransitionParameterListNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object visit(OPNTransitionParameterNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object visit(OPNTransitionStatementNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
