/*
 * Turns metric text into an Expression backed by the CTMCExpression syntax tree and an
 * ExpressionEvaluator. Each parser instance fixes one state probability array and hands it to
 * every evaluator it builds; the no-argument form uses an empty array. Validity and evaluation
 * both go through the evaluator. Evaluation errors are logged and turned into 0.0 instead of being
 * thrown.
 */
package org.obnotec.tools.ctmc.model.expressions;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.tools.ctmc.model.expressions.impl2.ExpressionEvaluator;
import org.obnotec.tools.expressions.CTMCExpression;
import org.obnotec.tools.expressions.ast.BasicVisitor;
import org.obnotec.tools.expressions.ast.InvalidExpressionNode;
import org.obnotec.tools.expressions.ast.NumericExpressionNode;
import org.obnotec.tools.expressions.ast.Visitor;

public class CTMCMetricParser implements ExpressionParser {

    /**
     * Held by reference and not copied here; parse passes it to each evaluator it creates.
     */
    private double[] probs;

    public CTMCMetricParser(double[] probs) {
        this.probs = probs;
    }

    public CTMCMetricParser() {
        this(new double[0]);
    }

    /**
     * The text is parsed once, here, and each evaluate() call reruns the same evaluator. The
     * result reports itself invalid when the text does not parse.
     */
    public Expression parse(final String exp) {
        CTMCExpression ctmcexp = new CTMCExpression(exp);
        NumericExpressionNode node = ctmcexp.parse();

        final ExpressionEvaluator eval = new ExpressionEvaluator(node, probs);
        return new Expression() {

            public boolean isValid() {
                return eval.isValid();
            }

            protected double evaluateExpression() {
                try {
                    return eval.evaluate();
                } catch (Exception e) {
                    // A failing evaluation is logged at SEVERE and read as 0.0, so callers cannot
                    // tell it apart from a real zero result.
                    Logger.getLogger(RateExpressionParser.class.getName()).log(Level.SEVERE, null, e);
                    return 0.0;
                }
            }
        };

    }
    
    public static void main(String[] args){
        Visitor<Boolean> validator = new BasicVisitor<Boolean>(true) {

                    public Boolean visit(InvalidExpressionNode node) {
                        return false;
                    }
        };
        
        NumericExpressionNode node = new CTMCExpression("1 + 2 + 3 ").parse();
        boolean valid = node.accept(validator).booleanValue();
        System.out.println(valid);
    }
}
