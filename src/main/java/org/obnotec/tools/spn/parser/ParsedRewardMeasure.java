package org.obnotec.tools.spn.parser;

import java.util.LinkedList;

/**
 * A reward measure of an SPN as MeasureParser reads it: an arithmetic expression over numbers,
 * definitions, probabilities P{condition} and means E{expression}. Each P{} and E{} has an
 * evaluator; once the evaluators have set their values, getExpression().evaluate(true) gives the
 * measure.
 */
public class ParsedRewardMeasure {

	private final Node expression;
	private LinkedList<Evaluator> evaluators = new LinkedList<Evaluator>();
	private String stringExpression;

	ParsedRewardMeasure(Node expression, LinkedList<Evaluator> evaluators) {
		this.expression = expression;
		this.evaluators = evaluators;
	}

	public Node getExpression() {
		return expression;
	}

	/**
	 * The value of the measure, once the evaluators have set the probabilities and means.
	 */
	public RealValue execute() {
		return expression.evaluate(true);
	}

	public LinkedList<Evaluator> getEvaluators() {
		return evaluators;
	}

	public void setEvaluators(LinkedList<Evaluator> evaluators) {
		this.evaluators = evaluators;
	}

	public String getStringExpression() {
		return stringExpression;
	}

	public void setStringExpression(String stringExpression) {
		this.stringExpression = stringExpression;
	}

	/**
	 * False when the expression reads the tokens of a place outside P{} and E{}, where no marking
	 * is given; checkError then tells where.
	 */
	public boolean checkType() {
		return expression.checkError() == null;
	}

	/** A term of the measure. */
	public abstract static class Node {

		/** The value under a marking; the marking is null outside P{} and E{}. */
		abstract double value(short[] marking);

		/** The error of this term, or null. */
		public String checkError() {
			return null;
		}

		/** The measure, once the evaluators have set the probabilities and means. */
		public RealValue evaluate(boolean solved) {
			return new RealValue(value(null));
		}
	}

	static class Number extends Node {
		private final double value;

		Number(double value) {
			this.value = value;
		}

		@Override
		double value(short[] marking) {
			return value;
		}
	}

	static class Name extends Node {
		private final Identifier identifier;

		Name(Identifier identifier) {
			this.identifier = identifier;
		}

		@Override
		double value(short[] marking) {
			return identifier.getValue(marking);
		}

		@Override
		public String checkError() {
			return null;
		}
	}

	/** A place's tokens used where there is no marking. */
	static class OutsideMarking extends Node {
		private final String name;

		OutsideMarking(String name) {
			this.name = name;
		}

		@Override
		double value(short[] marking) {
			throw new IllegalStateException(checkError());
		}

		@Override
		public String checkError() {
			return "Type error: " + name + " is used outside P{} and E{}";
		}
	}

	static class Binary extends Node {
		private final Node left;
		private final char operator;
		private final Node right;

		Binary(Node left, char operator, Node right) {
			this.left = left;
			this.operator = operator;
			this.right = right;
		}

		@Override
		double value(short[] marking) {
			double a = left.value(marking);
			double b = right.value(marking);
			switch (operator) {
			case '+': return a + b;
			case '-': return a - b;
			case '*': return a * b;
			default: return a / b;
			}
		}

		@Override
		public String checkError() {
			return left.checkError() != null ? left.checkError() : right.checkError();
		}
	}

	/** P{condition}; the evaluator sets its value. */
	public static class Probability extends Node {
		private double probability;

		public void setProbability(double probability) {
			this.probability = probability;
		}

		@Override
		double value(short[] marking) {
			return probability;
		}
	}

	/** E{expression}; the evaluator sets its value. */
	public static class MeanValue extends Node {
		private double mean;

		public void setMean(double mean) {
			this.mean = mean;
		}

		@Override
		double value(short[] marking) {
			return mean;
		}
	}

	/** A condition on a marking. */
	abstract static class Condition {
		abstract boolean holds(short[] marking);
	}

	static class Comparison extends Condition {
		private final Node left;
		private final String operator;
		private final Node right;

		Comparison(Node left, String operator, Node right) {
			this.left = left;
			this.operator = operator;
			this.right = right;
		}

		@Override
		boolean holds(short[] marking) {
			double a = left.value(marking);
			double b = right.value(marking);
			switch (operator) {
			case "=": return a == b;
			case "/=": return a != b;
			case "<": return a < b;
			case ">": return a > b;
			case "<=": return a <= b;
			default: return a >= b;
			}
		}
	}

	static class Logic extends Condition {
		private final Condition left;
		private final boolean and;
		private final Condition right;

		Logic(Condition left, boolean and, Condition right) {
			this.left = left;
			this.and = and;
			this.right = right;
		}

		@Override
		boolean holds(short[] marking) {
			return and ? left.holds(marking) && right.holds(marking) : left.holds(marking) || right.holds(marking);
		}
	}

	static class Not extends Condition {
		private final Condition condition;

		Not(Condition condition) {
			this.condition = condition;
		}

		@Override
		boolean holds(short[] marking) {
			return !condition.holds(marking);
		}
	}
}
