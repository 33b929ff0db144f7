/*
 * Reads a reward measure's text by recursive descent, one method per grammar rule. It builds a
 * ParsedRewardMeasure node tree and, for each P{} and E{}, adds an evaluator bound to that node.
 * The methods share the text, a read position `pos` and the evaluator list. parse resets them
 * first, so the same parser can be run again. Names are resolved through the Context as they are
 * read, and any failure leaves a null result.
 */
package org.obnotec.tools.spn.parser;

import java.util.LinkedList;

import org.obnotec.tools.spn.model.RewardMeasure;

/**
 * Reads the expression of an SPN reward measure:
 * <pre>
 * expression ::= term (('+' | '-') term)*        term ::= factor (('*' | '/') factor)*
 * factor     ::= number | name | '#'place | '-' factor | '(' expression ')'
 *              | 'P{' condition '}' | 'E{' expression '}'
 * condition  ::= and ('OR' and)*                  and ::= not ('AND' not)*
 * not        ::= 'NOT' not | '(' condition ')' | expression ('=' | '/=' | '<' | '>' | '<=' | '>=') expression
 * </pre>
 * for example "P{#up=1}", "E{#queue}/2" or "1-P{(#a=0)AND(#b=0)}". Names are the net's definitions.
 */
public class MeasureParser {

	private final RewardMeasure rewardMeasure;
	private final Context context;
	private ParsedRewardMeasure parsedRewardMeasure;
	private String text;
	private int pos;
	/**
	 * Counts nested P{} and E{} bodies; a place name read while this is zero becomes an
	 * OutsideMarking node, which checkType later reports.
	 */
	private int inMarking; // > 0 inside P{} or E{}
	/**
	 * One evaluator per P{} or E{}, in the order their bodies finish.
	 */
	private LinkedList<Evaluator> evaluators;

	public MeasureParser(RewardMeasure rewardMeasure, Context context) {
		this.rewardMeasure = rewardMeasure;
		this.context = context;
	}

	/**
	 * Leaves the result in getParsedRewardMeasure; null when the text does not parse.
	 */
	public void parse() {
		text = rewardMeasure.getStringExpression();
		pos = 0;
		inMarking = 0;
		evaluators = new LinkedList<Evaluator>();
		try {
			ParsedRewardMeasure.Node node = expression();
			skip();
			// Stops trailing text from being ignored: in "1)" the expression ends at position 1,
			// so the parse fails.
			if (pos != text.length()) {
				throw new IllegalArgumentException("Unexpected text at " + pos);
			}
			parsedRewardMeasure = new ParsedRewardMeasure(node, evaluators);
		} catch (RuntimeException e) {
			// Also catches NumberFormatException from a number such as "1..2", since it is a
			// RuntimeException.
			parsedRewardMeasure = null;
		}
	}

	public ParsedRewardMeasure getParsedRewardMeasure() {
		return parsedRewardMeasure;
	}

	private void skip() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}

	private boolean accept(String token) {
		skip();
		// Matches a plain prefix with no word boundary, so keywords are only told apart from names
		// where not() checks for NOT.
		if (text.startsWith(token, pos)) {
			pos += token.length();
			return true;
		}
		return false;
	}

	private void expect(String token) {
		if (!accept(token))
			throw new IllegalArgumentException("Expected " + token + " at " + pos);
	}

	private ParsedRewardMeasure.Node expression() {
		ParsedRewardMeasure.Node node = term();
		while (true) {
			if (accept("+"))
				node = new ParsedRewardMeasure.Binary(node, '+', term());
			else if (accept("-"))
				node = new ParsedRewardMeasure.Binary(node, '-', term());
			else
				return node;
		}
	}

	private ParsedRewardMeasure.Node term() {
		ParsedRewardMeasure.Node node = factor();
		while (true) {
			// The "/=" test comes before "/", so in "#a/=1" the slash is left for the comparison
			// in not() and is not read as division.
			if (accept("*"))
				node = new ParsedRewardMeasure.Binary(node, '*', factor());
			else if (text.startsWith("/=", skipped()))
				return node;
			else if (accept("/"))
				node = new ParsedRewardMeasure.Binary(node, '/', factor());
			else
				return node;
		}
	}

	/**
	 * Lets a lookahead test text at the next non-blank character without consuming it.
	 */
	private int skipped() {
		skip();
		return pos;
	}

	private ParsedRewardMeasure.Node factor() {
		skip();
		// Unary minus becomes 0 minus the next factor. So "-#a*2" reads as (0-#a)*2, because term
		// applies the multiplication afterwards.
		if (accept("-"))
			return new ParsedRewardMeasure.Binary(new ParsedRewardMeasure.Number(0), '-', factor());
		if (accept("(")) {
			ParsedRewardMeasure.Node node = expression();
			expect(")");
			return node;
		}
		if (accept("P{")) {
			// Raised only while the body is read, so place names inside it become Name nodes that
			// read the state's marking.
			inMarking++;
			ParsedRewardMeasure.Condition condition = condition();
			inMarking--;
			expect("}");
			ParsedRewardMeasure.Probability p = new ParsedRewardMeasure.Probability();
			evaluators.add(new ProbabilityEvaluator(condition, p));
			return p;
		}
		if (accept("E{")) {
			inMarking++;
			ParsedRewardMeasure.Node node = expression();
			inMarking--;
			expect("}");
			ParsedRewardMeasure.MeanValue m = new ParsedRewardMeasure.MeanValue();
			evaluators.add(new MeanValueEvaluator(node, m));
			return m;
		}
		// Reads digits, dots, E or e, and a sign only directly after E or e. So "1.5e-3" is one
		// number, but "2-1" stops at the '-'.
		if (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
			int start = pos;
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'
					|| text.charAt(pos) == 'E' || text.charAt(pos) == 'e'
					|| ((text.charAt(pos) == '-' || text.charAt(pos) == '+') && (text.charAt(pos - 1) == 'E' || text.charAt(pos - 1) == 'e'))))
				pos++;
			return new ParsedRewardMeasure.Number(Double.parseDouble(text.substring(start, pos)));
		}
		// The '#' stays in the lookup key, so "#up" and "up" are different Context entries.
		String name = (accept("#") ? "#" : "") + word();
		Identifier id = context.get(name);
		if (id == null)
			throw new IllegalArgumentException("Unknown name " + name);
		if (id.isPlace() && inMarking == 0)
			return new ParsedRewardMeasure.OutsideMarking(name);
		return new ParsedRewardMeasure.Name(id);
	}

	private String word() {
		skip();
		int start = pos;
		while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_'))
			pos++;
		if (start == pos)
			throw new IllegalArgumentException("Expected a name at " + pos);
		return text.substring(start, pos);
	}

	private ParsedRewardMeasure.Condition condition() {
		ParsedRewardMeasure.Condition c = and();
		while (accept("OR"))
			c = new ParsedRewardMeasure.Logic(c, false, and());
		return c;
	}

	private ParsedRewardMeasure.Condition and() {
		ParsedRewardMeasure.Condition c = not();
		while (accept("AND"))
			c = new ParsedRewardMeasure.Logic(c, true, not());
		return c;
	}

	private ParsedRewardMeasure.Condition not() {
		int start = skipped();
		if (accept("NOT")) {
			// NOT counts as a keyword only when no letter, digit or underscore follows it. For
			// "NOTE=1" the position is rewound and NOTE is read as a name.
			if (pos == text.length() || !(Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_'))
				return new ParsedRewardMeasure.Not(not());
			pos = start;
		}
		// For "(E{#a}+1)>2", the attempt to read a parenthesised condition fails at ')'. The E{}
		// evaluator it added is removed, so the rewound read as an expression does not register it
		// twice.
		int evaluatorCount = evaluators.size();
		if (accept("(")) {
			try {
				ParsedRewardMeasure.Condition c = condition();
				expect(")");
				return c;
			} catch (IllegalArgumentException e) {
				// not a parenthesised condition: read it again as a comparison
				pos = start;
				while (evaluators.size() > evaluatorCount)
					evaluators.removeLast();
			}
		}
		ParsedRewardMeasure.Node left = expression();
		String operator;
		// Two-character operators are tried first, so "<=" is never read as "<" followed by "=".
		if (accept("/="))
			operator = "/=";
		else if (accept("<="))
			operator = "<=";
		else if (accept(">="))
			operator = ">=";
		else if (accept("="))
			operator = "=";
		else if (accept("<"))
			operator = "<";
		else if (accept(">"))
			operator = ">";
		else
			throw new IllegalArgumentException("Expected a comparison at " + pos);
		return new ParsedRewardMeasure.Comparison(left, operator, expression());
	}
}
