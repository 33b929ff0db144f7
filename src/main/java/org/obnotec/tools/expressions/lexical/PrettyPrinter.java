/*
 * Writes expression trees in prefix form to standard output through a visitor whose return value
 * is only a placeholder. A binary node prints as an opening parenthesis, its operator, a space,
 * the left operand, a space, the right operand and a closing parenthesis, so nested nodes give
 * nested parentheses. The main method prints one hand-built tree, ends that line, then parses an
 * expression string and prints that tree too.
 */
package org.obnotec.tools.expressions.lexical;

import org.obnotec.tools.expressions.CTMCExpression;
import org.obnotec.tools.expressions.ast.BinaryExpressionNode;
import org.obnotec.tools.expressions.ast.IdentifierNode;
import org.obnotec.tools.expressions.ast.InvalidExpressionNode;
import org.obnotec.tools.expressions.ast.NumberNode;
import org.obnotec.tools.expressions.ast.NumericExpressionNode;
import org.obnotec.tools.expressions.ast.Operator;
import org.obnotec.tools.expressions.ast.ProbabilityMeasureNode;
import org.obnotec.tools.expressions.ast.RewardMeasureNode;
import org.obnotec.tools.expressions.ast.Visitor;

public class PrettyPrinter {

    // Placeholder for void.
    static class None {
    }

    /**
     * None stands in for a void result, so every visit has an object to return.
     */
    static class PrinterVisitor implements Visitor<None> {
        private None NONE = new None();

        private void print(final String str) {
            System.out.print(str);
        }

        public PrinterVisitor() {
            NONE = new None();
        }

        @Override
        public None visit(BinaryExpressionNode n) {
            // The operator is printed before its operands, which makes the output prefix rather
            // than infix.
            print("(" + n.getOp().toString() + " ");
            // The left operand must be printed before the separating space and the right operand,
            // so the printed operand order matches the tree.
            n.getLeft().accept(this);
            print(" ");
            n.getRight().accept(this);
            print(")");
            return NONE;
        }

        @Override
        public None visit(IdentifierNode n) {
            print(n.getIdentifier());
            return NONE;
        }

        @Override
        public None visit(NumberNode n) {
            print("" + n.getNumber());
            return NONE;
        }

        @Override
        public None visit(final RewardMeasureNode node) {

            print("" + node.getState() + ")");
            return NONE;
        }

        @Override
        public None visit(final ProbabilityMeasureNode node) {
            print("" + node.getState() + ")");
            return NONE;
        }

        @Override
        public None visit(final InvalidExpressionNode node) {
            // An unparsable expression prints as this marker text, not as an error.
            print("INVALID EXPRESSION");
            return NONE;

        }
    }

    public static void main(String args[]) {

        String expression = "";

        // Built by hand so it prints without the parser; the PLUS node nests inside the TIMES node
        // and so prints in inner parentheses.
        NumericExpressionNode node = new BinaryExpressionNode(Operator.TIMES, new BinaryExpressionNode(Operator.PLUS, new IdentifierNode(""),
                new NumberNode(5.0)), new NumberNode(10.0));

        PrinterVisitor visitor = new PrinterVisitor();
        node.accept(visitor);

        // Ends the first tree's line so the parsed tree starts on a new one.
        System.out.println("");

        // If parsing fails, the parse result is the invalid node and prints as its marker.
        node = new CTMCExpression(expression).parse();
        node.accept(visitor);

    }

}
