/*
 * Turns a condition text into either a chain of IF branches with an ELSE fallback or a single
 * expression, and computes its value. parse splits the text at the first "ELSE": the part before
 * it is cut into IF segments by extractIfThens, and the part after it is parsed by
 * Expression.parse. Any part that fails to parse makes parse return null. evaluate takes the
 * single-expression path when there is no branch list, and otherwise tries the branches before
 * falling back to the ELSE expression.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;
import java.util.ArrayList;

public class IfElseExpression implements Serializable {

    private static final long serialVersionUID = 5808905389663938224L;

    /**
     * Set only by the three-argument constructor; it stays null in the single-expression form, and
     * evaluate uses that to choose its path.
     */
    private ArrayList<IfThenCondition> ifThenConditions;
    /**
     * Holds the whole text given to parse, including the ELSE part.
     */
    private String stringCondition;
    private Expression elseExpression;
    private Expression singleExpression;

    public static final String ELSE = "ELSE";
    private Expression expression;

    public IfElseExpression(ArrayList<IfThenCondition> ifThenConditions, Expression elseExpression, String text) {
        this.ifThenConditions = ifThenConditions;
        this.elseExpression = elseExpression;

        this.stringCondition = text;
    }

    public IfElseExpression(Expression expression, String text) {
        this.singleExpression = expression;
        this.stringCondition = text;
    }

    public String getStringCondition() {
        return stringCondition;
    }

    public void setStringCondition(String stringCondition) {
        this.stringCondition = stringCondition;
    }

    public static ArrayList<IfThenCondition> extractIfThens(String text) {

        ArrayList<IfThenCondition> thenConditions = new ArrayList<IfThenCondition>();

        // The pieces lose their "IF", and a text that starts with "IF" gives an empty first piece.
        // For example, "IF a THEN 1 IF b THEN 2" splits into "", " a THEN 1 " and " b THEN 2".
        String[] strings = text.split("IF");

        for (int i = 0; i < strings.length; i++) {
            String temp = strings[i];
            if (!temp.equals("")) {
                // The split removed the keyword, so it is put back before the piece is handed to
                // IfThenCondition.parse.
                temp = "IF" + temp;
                IfThenCondition ifThenCondition = IfThenCondition.parse(temp);
                if (ifThenCondition != null) {
                    thenConditions.add(ifThenCondition);
                } else {
                    // The first piece that fails to parse ends the scan, so later pieces are
                    // dropped and the branches already parsed are kept.
                    break;
                }
            }
        }

        if (thenConditions.isEmpty()) {
            // No usable branch gives null rather than an empty list, and parse rejects it.
            return null;
        }

        return thenConditions;
    }

    public static IfElseExpression parse(String text) {

        IfElseExpression ifElseExpression = null;
        // indexOf finds only the first, case-sensitive "ELSE". Everything after it becomes the
        // fallback expression.
        int positionElse = text.indexOf(IfElseExpression.ELSE);

        if (positionElse != -1)// is not expression simple
        {

            String temp = text.substring(0, positionElse);
            ArrayList<IfThenCondition> ifThenConditions = extractIfThens(temp);

            if (ifThenConditions == null || ifThenConditions.size() == 0) {
                return null;
            }

            temp = text.substring(positionElse + IfElseExpression.ELSE.length());

            // Rejects text that ends right at ELSE, which leaves no fallback to parse.
            if (temp == null || temp.equals("")) {
                return null;
            }

            Expression expression = Expression.parse(temp);

            if (expression == null) {
                return null;
            }

            ifElseExpression = new IfElseExpression(ifThenConditions, expression, text);

        } else {
            // Without ELSE the whole text is read as one expression, and a parse failure leaves
            // the result null.
            Expression expression = Expression.parse(text);

            if (expression != null) {
                ifElseExpression = new IfElseExpression(expression, text);
            }
        }

        return ifElseExpression;
    }

    public double evaluate() throws Exception {
        double result = 0;

        if (ifThenConditions == null || ifThenConditions.isEmpty()) {
            if (singleExpression != null) {
                return singleExpression.evaluate();
            }
        } else {

            // Conditions are tried in list order. A false one counts as not taken, and the first
            // that holds supplies the result; an evaluation error is thrown.
            for (int i = 0; i < ifThenConditions.size(); i++) {
                IfThenCondition ifThenCondition = ifThenConditions.get(i);
                try {
                    result = ifThenCondition.evaluate();
                    return result;
                } catch (FalseConditionException e) {
                    // calculate next
                }
            }

            // Reached only when every branch threw FalseConditionException.
            result = elseExpression.evaluate();
            return result;
        }

        // Reached when there is neither a branch list nor a single expression to evaluate.
        throw new Exception("Evaluate Error IfThenExpression");
    }
}
