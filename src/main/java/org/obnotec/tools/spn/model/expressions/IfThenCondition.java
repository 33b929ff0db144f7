/*
 * Parses and evaluates one branch of the form "IF condition : expression". parse requires the text
 * to start with the exact, case-sensitive "IF" and to contain ':'. It takes the condition from
 * between them and the expression from after the first ':', and returns null if either part fails.
 * evaluate returns the expression's value only when the condition holds; otherwise it throws
 * FalseConditionException, which IfElseExpression catches to try its next branch.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class IfThenCondition implements Serializable {

    private static final long serialVersionUID = 9049440558004732414L;
    
    public final static String IF = "IF";
    public final static String THEN = ":";
    private LogicCondition logicCondition;
    private Expression expression;

    public IfThenCondition(LogicCondition logicCondition, Expression expression) {
        this.logicCondition = logicCondition;
        this.expression = expression;
    }
    
    public static IfThenCondition parse(String text){
        text = text.trim();
        IfThenCondition ifCondition = null;
        
        int posThen = text.indexOf(THEN);
        String temp = null;
        try{
            // Text shorter than two characters cannot hold "IF", and the substring call throws,
            // which becomes null.
            temp = text.substring(0, 2);
        }catch(IndexOutOfBoundsException e){
            return null;
        }
        
        if(temp.equals(IfThenCondition.IF) && posThen != -1){
            
            try{
                // The first ':' ends the condition, so a ':' inside the condition text would cut
                // it short.
                temp = text.substring(2, posThen);
            }catch(IndexOutOfBoundsException e){
                return null;
            }
            
            LogicCondition logicCondition = LogicCondition.parse(temp);
            
            if(logicCondition == null){
                return null;
            }
            
            try{
                temp = text.substring(posThen + 1, text.length());
            }catch(IndexOutOfBoundsException e){
                return null;
            }
            
            Expression expression = Expression.parse(temp);
            
            if(expression == null){
                return null;
            }
            
            ifCondition = new IfThenCondition(logicCondition, expression);
        }
        
        return ifCondition;
    }
    
    public double evaluate() throws FalseConditionException,Exception {
        // A branch built with a null part is reported as a general error, not as a false
        // condition.
        if(logicCondition == null || expression == null) throw new Exception("Error: Evaluate Expressions");
        
            if(logicCondition.evaluate() == true){
                return expression.evaluate();
            }
            
            throw new FalseConditionException ();
        }
    
}
