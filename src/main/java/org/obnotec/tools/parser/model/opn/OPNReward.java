/*
 * Accumulates a time-weighted average reward. Each update adds the current rate times the elapsed
 * time to a numerator and the elapsed time to a denominator, and evaluate returns their ratio. The
 * rate comes from the first condition that holds.
 */
package org.obnotec.tools.parser.model.opn;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.tools.parser.model.BooleanExpression;
import org.obnotec.tools.parser.model.NumericExpression;

public class OPNReward extends OPNObject {
	private String name;
	private List<BooleanExpression> conditions;
	private List<NumericExpression> rates;
	private double numerator;
	private double denominator;

	public OPNReward(String name) {
		super();
		this.name = name;
		this.conditions = new ArrayList<BooleanExpression>();
		this.rates = new ArrayList<NumericExpression>();
		numerator = 0.0;
		denominator = 0.0;
	}

	public String getName() {
		return name;
	}

	public void reset() {
		numerator = 0.0;
		denominator = 0.0;
	}

	public void addRate(BooleanExpression condition, NumericExpression rate) {
		conditions.add(condition);
		rates.add(rate);
	}

	/**
	 * Conditions are tried in insertion order and the first true one selects its rate; if none
	 * holds, the rate is 0 but the time still adds to the denominator.
	 */
	public void update(double time) {
		int i = 0;
		double rate = 0.0;
		for (BooleanExpression be : conditions) {
			if (be.evaluate()) {
				rate = rates.get(i).evaluate();
				break;
			}
			i++;
		}
		addTerm(rate, time);
	}

	private void addTerm(double rate, double time) {
		numerator += rate * time;
		denominator += time;
	}

	/**
	 * Before any update both sums are 0.0, so the result is NaN.
	 */
	public double evaluate() {
		return numerator / denominator;
	}

	/**
	 * The terms give numerator 40+6+12+18+24=100 over denominator 30, printing about 3.333, which
	 * is the same value as 80/24.
	 */
	public static void main(String[] args) {
		OPNReward r = new OPNReward("");
		r.addTerm(4, 10);
		r.addTerm(3, 2);
		r.addTerm(2, 6);
		r.addTerm(3, 6);
		r.addTerm(4, 6);
		System.out.println(r.evaluate());
		double d = 80.0 / 24;
		System.out.println(d);
	}

	@Override
	public String toString() {
		String s = "reward " + name + "(\n";
		for (int i = 0; i < conditions.size(); i++) {
			s += rates.get(i).stringRepresentation() + " -> "
					+ conditions.get(i).stringRepresentation() + "\n";
		}
		return s + ")\n";
	}

}
