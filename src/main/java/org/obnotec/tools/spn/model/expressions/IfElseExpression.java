package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Holds either a list of IF branches with an ELSE expression, or one plain expression.
 * stringCondition keeps the trimmed source text.
 */
public class IfElseExpression implements Serializable {
    private static final long serialVersionUID = 5808905389663938224L;
    
    private ArrayList<IfThenCondition> ifThenConditions;
    private String stringCondition;
    private Expression elseExpression;
    private Expression singleExpression;

    public final static String ELSE = "ELSE";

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

    /**
     * @return the stringCondition
     */
    public String getStringCondition() {
        return stringCondition;
    }

    /**
     * @param stringCondition the stringCondition to set
     */
    public void setStringCondition(String stringCondition) {
        this.stringCondition = stringCondition;
    }

    /**
     * Splits on the standalone word "IF", not on an "IF" inside a name, and restores the prefix on each
     * piece. The first piece that fails to parse stops the loop, and earlier branches are kept.
     * Returns null instead of an empty list.
     */
    public static ArrayList<IfThenCondition> extractIfThens(String text) {
        ArrayList<IfThenCondition> thenConditions = new ArrayList<IfThenCondition>();

        String[] strings = text.split("(?<!\\w)" + Pattern.quote(IfThenCondition.IF) + "(?!\\w)");
        for (int i = 0; i < strings.length; ++i) {
            String temp = strings[i];
            if (!temp.equals("")) {
                temp = IfThenCondition.IF + temp;
                IfThenCondition ifThenCondition = IfThenCondition.parse(temp);
                if (ifThenCondition == null) {
                    break;
                }
                thenConditions.add(ifThenCondition);
            }
        }

        if (thenConditions.isEmpty()) {
            return null;
        } else {
            return thenConditions;
        }
    }

    public static IfElseExpression parse(String text) {
        IfElseExpression ifElseExpression = null;
        text = text.trim();

        // Only the first "ELSE" splits the text. Text before it must give at least one branch, and
        // text after it must be a non-empty expression.
        int positionElse = text.indexOf(ELSE);

        if (positionElse != -1) {
            String temp = text.substring(0, positionElse);

            ArrayList<IfThenCondition> ifThenConditions = extractIfThens(temp);

            if (ifThenConditions == null || ifThenConditions.size() == 0) {
                return null;
            }

            temp = text.substring(positionElse + ELSE.length());

            if (temp == null || temp.equals("")) {
                return null;
            }

            Expression expression = Expression.parse(temp);

            if (expression == null) {
                return null;
            }


            ifElseExpression = new IfElseExpression(ifThenConditions, expression, text);
        } else {

            // Without ELSE the whole text must parse as a single expression, otherwise null is
            // returned.
            Expression expression = Expression.parse(text);

            if (expression != null) {
                ifElseExpression = new IfElseExpression(expression, text);
            }

        }


        return ifElseExpression;
    }

    /**
     * Branches are tried in list order, and the first one whose condition holds supplies the
     * result. An evaluation error is thrown, not taken as a false condition.
     */
    public double evaluate() throws Exception {
        double result = 0;

        if (this.ifThenConditions == null || this.ifThenConditions.isEmpty()) {

            if (this.singleExpression != null) {
                return this.singleExpression.evaluate();
            }
            throw new Exception("Evaluate Error IfThenExpression");
        }

        for (int i = 0; i < ifThenConditions.size(); ++i) {
            IfThenCondition ifThenCondition = ifThenConditions.get(i);
            try {
                result = ifThenCondition.evaluate();
                return result;
            } catch (FalseConditionException e) {
                // condition not satisfied: try the next one
            }
        }

        // Reached when every condition is false.
        return elseExpression.evaluate();

    }
}
