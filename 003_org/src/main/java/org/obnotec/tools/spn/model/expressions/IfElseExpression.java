/*
 * Parses and evaluates a guarded expression of the form "IF cond: expr IF cond: expr ... ELSE
 * expr", or a plain Expression when no ELSE appears. parse splits the text at the first ELSE,
 * passes the prefix to extractIfThens to build IfThenCondition branches, and parses the suffix as
 * the fallback Expression. Depending on the constructor used, an instance holds either the branch
 * list with its else expression or a single expression, and in both cases the original text is
 * kept as stringCondition.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class IfElseExpression implements Serializable{
	private static final long serialVersionUID = 5808905389663938224L;

	private ArrayList<IfThenCondition> ifThenConditions;

	private String stringCondition;

	private Expression elseExpression;
	
	private Expression singleExpression;

	public static final String ELSE = "ELSE";

	private Expression expression;

	public IfElseExpression(ArrayList<IfThenCondition> ifThenConditions,Expression elseExpression, String stringCondition) {
		super();
		this.ifThenConditions = ifThenConditions;
		this.elseExpression = elseExpression;
		this.stringCondition = stringCondition;
	}
	public IfElseExpression(Expression singleExpression, String stringCondition) {
		super();
		this.singleExpression = singleExpression;
		this.stringCondition = stringCondition;
	}

	public String getStringCondition() {
		return stringCondition;
	}


	public void setStringCondition(String stringCondition) {
		this.stringCondition = stringCondition;
	}


	/**
	 * Example: "IF a>1: 2 IF b<3: 4" splits into "", " a>1: 2 " and " b<3: 4"; the empty piece is
	 * skipped, and the others are parsed as "IF a>1: 2 " and "IF b<3: 4".
	 */
	public static ArrayList<IfThenCondition> extractIfThens(String text) {

		ArrayList<IfThenCondition> ifThenConditions = new ArrayList<IfThenCondition>();
		IfThenCondition ifThenCondition;

		// The text is split at each whole word "IF", and "IF" is re-added to each piece.
		final String[] tokens = text.split("\\b" + Pattern.quote(IfThenCondition.IF) + "\\b");

		for (final String temp : tokens) {

			if (temp.length() == 0)
				continue;

			ifThenCondition = IfThenCondition.parse(IfThenCondition.IF + temp);

			if (ifThenCondition != null) {
				ifThenConditions.add(ifThenCondition);
			} else {
				// Parsing stops at the first piece that fails, and the branches already built are
				// kept.
				break;
			}
		}

		// null is returned only when not even the first branch could be built.
		if (ifThenConditions.size() == 0)
			return null;

		return ifThenConditions;
	}

	public static IfElseExpression parse(String text) {
		int positionElse=0;
		IfElseExpression ifElseExpression = null;
		String temp;
		Expression expression;

		// indexOf finds ELSE anywhere, not only as a whole word, and only its first occurrence
		// splits the text.
		if ((positionElse = text.indexOf(ELSE)) != -1) {

			temp = text.substring(0, positionElse);

			final ArrayList<IfThenCondition> ifThenConditions = extractIfThens(temp);

			if (ifThenConditions == null || ifThenConditions.size() == 0)
				return null;

			temp = text.substring(positionElse + ELSE.length());
			// An ELSE with nothing after it rejects the whole text.
			if (temp == null || temp.equals(""))
				return null;

			expression = Expression.parse(temp);
			if (expression == null)
				return null;

			ifElseExpression = new IfElseExpression(ifThenConditions,expression, text);

		} else {
			// Without ELSE, the whole text is parsed as one Expression, and null is returned if
			// that fails.
			expression = Expression.parse(text);
			if (expression != null) {
			ifElseExpression = new IfElseExpression(expression,text);
			}
		}
		
		return ifElseExpression;
	}

	/**
	 * Branches are tried in order and the first whose condition holds gives the value. Only a
	 * FalseConditionException moves on to the next, ending at ELSE; an evaluation error is thrown.
	 */
	public double evaluate() throws Exception
	{
		double result = 0.0;
		
		// Having neither branches nor a single expression leaves nothing to evaluate.
		if (ifThenConditions == null || ifThenConditions.isEmpty())
         if(singleExpression == null)
         throw new Exception("Evaluate Error IfThenExpression");
		
		// The single-expression form returns before the branch loop is reached.
		if(singleExpression != null) 
			{
			return singleExpression.evaluate();
			}
     

      IfThenCondition ifThenCondition;
      for (int i = 0; i < ifThenConditions.size(); i++)
      {
         ifThenCondition = ifThenConditions.get(i);

         try
         {
            result = ifThenCondition.evaluate();
            return result;
         }
         catch (FalseConditionException exception)
         {
            continue;
         }

      }
      return elseExpression.evaluate() ;
   }
}
