/*
 * Renders a parsed script tree back to source-like text on standard output by visitor double
 * dispatch: each visit method writes its own keywords and hands child nodes back through accept,
 * so control follows the tree. The script's model list is printed first and its MAIN block second.
 * Three fields carry state across calls. ntabs sets the indentation that nested bodies raise and
 * restore, modelType holds the keyword of the model last entered so metrics can name it, and
 * inMainBlock decides whether assignments get a SET prefix. List-like nodes put ", " after every
 * element, the last one included.
 */
package org.obnotec.tools.parser.lexical;

import java.io.BufferedReader;
import java.io.FileReader;

import org.obnotec.tools.parser.abstract_syntax.AssignStatementNode;
import org.obnotec.tools.parser.abstract_syntax.AssignmentListNode;
import org.obnotec.tools.parser.abstract_syntax.BinaryOpExpression;
import org.obnotec.tools.parser.abstract_syntax.BlockExpStatementNode;
import org.obnotec.tools.parser.abstract_syntax.BlockModelStatementNode;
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
import org.obnotec.tools.parser.abstract_syntax.Node;
import org.obnotec.tools.parser.abstract_syntax.NullExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.NumExpStringExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.NumberListNode;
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
import org.obnotec.tools.parser.abstract_syntax.StatementNode;
import org.obnotec.tools.parser.abstract_syntax.StringLiteralExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.SymbolListNode;
import org.obnotec.tools.parser.abstract_syntax.TopStatementNode;
import org.obnotec.tools.parser.abstract_syntax.TransitionStatementNode;
import org.obnotec.tools.parser.abstract_syntax.ValueNode;
import org.obnotec.tools.parser.abstract_syntax.ValueStringExpressionNode;
import org.obnotec.tools.parser.abstract_syntax.Visitor;

/**
 * Prints a modest model to the screen in a pretty way.
 * 
 */
public class PrettyPrinter implements Visitor {

    /**
     * Number of tab characters writeTabs emits before a statement line; each body-printing visit
     * increments it before the body and decrements it after, so nesting depth equals indentation.
     */
    int ntabs = 0;
    /**
     * Keyword of the model most recently entered; MetricNode concatenates it into its output, so a
     * metric printed before any model visit shows "null".
     */
    private String modelType;
    /**
     * False while model bodies print and true from MAIN onward; AssignStatementNode prefixes SET
     * only while it is false.
     */
    private boolean inMainBlock;
 
    /**
     * Reads a fixed model file, parses it and prints the tree; any exception, including a failed
     * cast or a missing file, is only reported as a stack trace.
     */
    public static void main(String[] args) {
        try {
            String filename = "models/components.mry";
            BufferedReader buff = new BufferedReader(new FileReader(filename));
            parser p = new parser(new LexicalAnalyzer(buff));
            // The parse result's value is cast to ScriptNode, so the grammar's start symbol must
            // yield that type.
            ScriptNode s = (ScriptNode) p.parse().value;            
            PrettyPrinter printer = new PrettyPrinter();
            printer.visit(s);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Visits the top node of the script. 
     */
    public void visit(ScriptNode node) {
        // Reset before the models so that assignments inside model bodies print with SET even if
        // this printer already visited a MAIN block.
        inMainBlock = false;
        node.getModelList().accept(this);
        node.getMainBlock().accept(this);
    }

    /**
     * Every piece of output goes through here via toString, so a null argument raises
     * NullPointerException and numeric values print in Java's default form.
     */
    private void write(Object str) {
        System.out.print(str.toString());
    }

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
        write(node.getStateName());
        if (node.isUp()) {
            write(" UP");
        }
        write("\n");
    }

    public void visit(TransitionStatementNode node) {
        writeTabs();
        write("TRANSITION ");
        write(node.getState1());
        write(" -> ");
        write(node.getState2());
        write(", RATE = ");
        node.getRate().accept(this);
        write("\n");
    }

    /**
     * Emits nothing, not even indentation, so skip statements leave no blank line.
     */
    public void visit(SkipStatementNode s) {
    }

    /** pretty prints a simple markov chain */
    public void visit(MarkovChainNode node) {
        // Recorded before the body so MetricNode statements inside this model print as
        // MARKOV.<name>.
        modelType = "MARKOV";
        write("MARKOV " + node.getId().toString() + " {\n");
        ntabs++;
        node.getStatements().accept(this);
        // The closing brace is written without writeTabs, so it always starts at column 0.
        write("}\n");
        ntabs--;
    }

    /** pretty prints SPN */
    public void visit(SPNModelNode node) {
        modelType = "SPN";
        write("SPN " + node.getId().toString() + " {\n");
        ntabs++;
        node.getStatements().accept(this);
        write("}\n");
        ntabs--;
    }

    /** prints model list */
    public void visit(ModelListNode node) {
        // Recurses on the tail, so every model is followed by one blank line.
        node.getHead().accept(this);
        write("\n");
        if (node.hasTail()) {
            node.getTail().accept(this);
        }
    }

    /** prints the rbd model */
    public void visit(RBDModelNode node) {
        modelType = "RBD";
        write("RBD " + node.getId().toString() + " {\n");
        ntabs++;
        node.getStatements().accept(this);
        write("}\n");
        ntabs--;
    }

    public void visit(BlockStatementNode node) {
        writeTabs();
        write("BLOCK " + node.getId().toString() + "(");
        node.getMTTF().accept(this);
        write(", ");
        node.getMTTR().accept(this);
        write(");\n");
    }

    public void visit(BlockExpStatementNode node) {
        writeTabs();
        write("BLOCK " + node.getId().toString() + "( VALUE = ");
        node.getExpression().accept(this);
        write(");\n");
    }

    public void visit(HierarchyBlockStatementNode node) {
        writeTabs();
        write("HIERARCHY " + node.getId().toString() + "");
        node.getDictionary().accept(this);
        write(";\n");
    }

    /**
     * Walks the list iteratively until a null tail; for heads a and b the output is "a, b, " with
     * a trailing separator.
     */
    public void visit(SymbolListNode node) {
        while (node != null) {
            write(node.getHead().toString() + ", ");
            node = node.getTail();
        }
    }

    public void visit(SeriesStatementNode node) {
        writeTabs();
        write("SERIES " + node.getId());
        // Either an inline component list or a dictionary is printed; the dictionary supplies its
        // own parentheses.
        if (node.getDict() == null) {
            write(" (");
            node.getComponents().accept(this);
            write(");\n");
        } else {
            node.getDict().accept(this);
            write(";\n");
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
            write(";\n");
        }
    }

    public void visit(KOutOfNStatementNode node) {
        writeTabs();
        // The opening parenthesis is written before the branch, so the dictionary form nests two:
        // with k = 2 it prints "KOUTOFN x (( k = 2.0, ));".
        write("KOUTOFN " + node.getId() + " (");
        if (node.getDict() == null) {
            node.getK().accept(this);
            write(", (");
            node.getComponents().accept(this);
            write("));\n");
        } else {
            node.getDict().accept(this);
            write(");\n");
        }
    }

    public void visit(TopStatementNode node) {
        writeTabs();
        write("TOP " + node.getId().toString() + ";\n");
    }

    public void visit(BlockModelStatementNode node) {
        writeTabs();
        write("BLOCK " + node.getId() + "(model = " + node.getModelId() + ");\n");
    }

    public void visit(PrintStatementNode node) {
        writeTabs();
        write("PRINT(");
        node.getStr().accept(this);
        write(");\n");
    }

    public void visit(ExpressionStatementNode node) {
        writeTabs();
        node.getExpression().accept(this);
        write(";\n");
    }

    public void visit(MainBlockNode node) {
        // Set before the body so every assignment inside MAIN prints without SET; nothing sets it
        // back to false afterwards.
        inMainBlock = true;
        write("MAIN {\n");
        ntabs++;
        node.getStatements().accept(this);
        ntabs--;
        write("}\n");
    }

    public void visit(NumberListNode node) {
        while (node != null) {
            write(node.getHead().toString() + ", ");
            node = node.getTail();
        }
    }

    /**
     * Numbers inside the brackets keep NumberListNode's trailing ", ", e.g. "[1.0, 2.0, ]".
     */
    public void visit(ForStatementNode node) {
        writeTabs();
        write("FOR " + node.getId() + " IN [");
        node.getNumberList().accept(this);
        write("] {\n");
        ntabs++;
        node.getStatements().accept(this);
        ntabs--;
        // Tabs are written after ntabs is restored, so the closing brace lines up with the FOR
        // keyword.
        writeTabs();
        write("}\n");
    }

    private void writeTabs() {
        for (int i = 0; i < ntabs; i++) {
            write("\t");
        }
    }

    public void visit(ValueNode node) {
        // A NaN value marks a symbolic operand, so the identifier prints instead; otherwise the
        // number is boxed and printed as a Double, e.g. 3 becomes "3.0".
        if (Double.isNaN(node.getValue())) {
            write(node.getId());
        } else {
            write(node.getValue());
        }
    }

    public void visit(AssignStatementNode node) {
        writeTabs();
        if (!inMainBlock) {
            write("SET ");
        }
        write(node.getId() + " = ");
        node.getExpression().accept(this);
        // Assignments end with a bare newline, unlike most other statements, which end with ";\n".
        write("\n");
    }

    /**
     * Recurses on the tail, so a list a = 1, b = 2 prints "a = 1.0, b = 2.0, ".
     */
    public void visit(AssignmentListNode node) {
        //Foreach assignment's list nodes we print
        //them in the following manner: id = value, id = value,...
        write(node.getIdHead() + " = ");
        node.getValHead().accept(this);
        write(", ");
        if (node.getTail() != null) {
            node.getTail().accept(this);
        }
    }

    /**
     * No parentheses are added, so nested operands print flat: left 1, operator +, right 2 gives
     * "1.0 + 2.0".
     */
    public void visit(BinaryOpExpression node) {
        node.getExpLeft().accept(this);
        write(" " + node.getOperator().toString() + " ");
        node.getExpRight().accept(this);
    }

    public void visit(ValueStringExpressionNode node) {
        write(node.getValue().toString());
    }

    public void visit(StringLiteralExpressionNode node) {
        write("\"" + node.getStr() + "\"");
    }

    public void visit(NumExpStringExpressionNode node) {
        // Only this node adds parentheses around an expression, with inner spaces: "( x )".
        write("( ");
        node.getExpression().accept(this);
        write(" )");
    }

    public void visit(ConcatExpressionNode node) {
        node.getExp1().accept(this);
        write(" .. ");
        node.getExp2().accept(this);
    }

    /**
     * Writes no tabs or newline because it appears inside an expression or an assignment, whose
     * visit supplies both.
     */
    public void visit(SolveModelNode node) {
        write("SOLVE( MODEL = " + node.getModelId() + ", METRIC = " + node.getMetricId() + " )");
    }

    public void visit(EvaluateFunctionNode node) {
        write(node.getIdentifier() + "(");
        if (node.getDictionary() != null) {
            node.getDictionary().accept(this);
        }
        write(")");
    }

    public void visit(MetricNode node) {
        writeTabs();
        // Uses modelType from the enclosing model visit, e.g. inside RBD r a metric m of name
        // avail prints "METRIC m = RBD.avail (".
        write("METRIC " + node.getId() + " = " + modelType + "." + node.getMetricName() + " (");
        if (node.getDictionary() != null) {
            node.getDictionary().accept(this);
        }
        write(");\n");
    }

    public void visit(NullExpressionNode node) {
    }

    public void visit(IndexExpressionNode node) {
        //The funny part is, that after node.accept() we do not want
        //to newline.
        node.getExpression().accept(this);
        // isList selects square brackets for a list index and curly braces otherwise.
        if (node.isList()) {
            write("[ ");
        } else {
            write("{ ");
        }
        node.getIndex().accept(this);

        if (node.isList()) {
            write(" ]");
        } else {
            write(" }");
        }
    }

    /**
     * Combined with AssignmentListNode's trailing separator this yields "( a = 1.0, )".
     */
    public void visit(DictionaryExpressionNode node) {
        write("( ");
        node.getAssignmentList().accept(this);
        write(")");
    }

    public void visit(ExpressionListNode node) {
        node.getHead().accept(this);
        write(", ");
        if (node.getTail() != null) {
            node.getTail().accept(this);
        }
    }

    public void visit(ListNode node) {
        write("[ ");
        node.getList().accept(this);
        write("]");
    }

    public void visit(PlaceStatementNode node) {
        writeTabs();
        write("PLACE " + node.getPlaceName());
        // A place with no token count prints as a bare name terminated by a semicolon.
        if (node.getTokensNumber() == null) {
            write(";\n");
        } else {
            write("( TOKENS = ");
            node.getTokensNumber().accept(this);
            write(" );\n");
        }
    }

    public void visit(SPNTransitionStatementNode node) {
        writeTabs();
        // Only the exact string "timed" selects TIMED_TRANSITION; any other type prints as
        // immediate, and a null type throws NullPointerException.
        if (node.getType().equals("timed")) {
            write("TIMED_TRANSITION ");
        } else {
            write("IMMEDIATE_TRANSITION ");
        }
        write(node.getName() + " (\n");
        // Parameters print one level deeper, each on its own line, and the closing parenthesis
        // returns to the transition's indentation.
        ntabs++;
        node.getParameterList().accept(this);
        ntabs--;
        writeTabs();
        write(")\n");
    }

    public void visit(SPNArcNode node) {
        write(node.getPlace());
        if (node.getCapacity() != null) {
            write("(");
            node.getCapacity().accept(this);
            write(")");
        }
    }

    public void visit(SPNArcListNode node) {
        node.getHead().accept(this);
        write(", ");
        if (node.getTail() != null) {
            node.getTail().accept(this);
        }
    }

    public void visit(SPNTransitionParameter node) {
        writeTabs();
        write(node.getName().toUpperCase() + " = ");
        // A String value is quoted as is; any other value is cast to Node and visited, so a value
        // of another type throws ClassCastException.
        if (node.getValue() instanceof String) {
            write("\"" + node.getValue().toString() + "\"\n");
        } else {
            Node n = (Node) node.getValue();
            n.accept(this);
            write("\n");
        }
    }

    public void visit(SPNTransitionParameterList node) {
        SPNTransitionParameterList list = node;
        // Iterates rather than recursing, so each parameter writes its own indented line and no
        // separator appears between them.
        while (list != null) {
            list.getHead().accept(this);
            list = list.getTail();
        }
    }

    public void visit(SPNSubstitutionTransition node) {
        writeTabs();
        write("SUBSTITUTION_TRANSITION ");
        write(node.getName() + " (\n");
        ntabs++;
        writeTabs();
        // Subnet, inputs and outputs each take one indented line; arc lists keep a trailing ", ".
        write("SUBNET = " + node.getSubnet() + "\n");
        writeTabs();
        write("INPUT = ");
        node.getInputs().accept(this);
        write("\n");
        writeTabs();
        write("OUTPUTS = ");
        node.getOutputs().accept(this);
        write("\n");
        ntabs--;
        writeTabs();
        // The extra newline leaves a blank line after each substitution transition.
        write(")\n\n");
    }

    public void visit(ComponentsDiagramNode node) {
        modelType = "COMPONENT_DIAGRAM";
        write("COMPONENT_DIAGRAM " + node.getId().toString() + " {\n");
        ntabs++;
        node.getStatements().accept(this);
        write("}\n");
        ntabs--;
    }

    public void visit(ComponentStatementNode node) {
        writeTabs();
        write("COMPONENT " + node.getId().toString() + "(");
        node.getMTTF().accept(this);
        write(", ");
        node.getMTTR().accept(this);
        write(");\n");
    }

    public void visit(DependencyStatementNode node) {
        writeTabs();
        write("DEPENDENCY " + node.getId1() + " -> " + node.getId2());
        write(";\n");
    }

    public void visit(SPNRewardStatement node) {
        writeTabs();
        // The reward measure is written between double quotes exactly as stored.
        write("REWARD " + node.getId() + " = \"" + node.getRewardMeasure() + "\";\n");
    }

    public void visit(CreateListStatementNode node) {
        writeTabs();
        write(node.getId());
        write(" = ");
        node.getExpression().accept(this);
        write(";\n");
    }

    public void visit(CreateDictStatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The dictionary prints its own parentheses, so the result reads "REDUNDANCY r(( ... ));".
     */
    public void visit(RedundancyStatementNode node) {
        writeTabs();
        write("REDUNDANCY " + node.getId() + "(");
        node.getDict().accept(this);
        write(");\n");
    }
}
