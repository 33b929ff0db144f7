/*
 * Measures the share of time a LogicCondition holds. updateMetrics adds each interval to
 * totalTime, and also to timeEvent when the condition is true. evaluate returns their ratio:
 * intervals of 2.0 while true and 3.0 while false give 2.0/5.0 = 0.4.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class Probability implements Serializable {

	private static final long serialVersionUID = 4552061730717416299L;

	private LogicCondition logicCondition;

	private double totalTime;

	private double timeEvent;

	public Probability(LogicCondition logicCondition) {

		this.logicCondition = logicCondition;

		totalTime = 0;

		timeEvent = 0;
	}

	public double getTimeEvent() {
		return timeEvent;
	}

	public double getTotalTime() {
		return totalTime;
	}

	public LogicCondition getLogicCondition() {
		return logicCondition;
	}

	public void setLogicCondition(LogicCondition logicCondition) {
		this.logicCondition = logicCondition;
	}

	public static Probability parse(String array) {

		// Text shorter than two characters is not a probability and gives null.
		if (array.startsWith("P{")
				&& array.endsWith("}")) {

			LogicCondition logicCondition = LogicCondition.parse(array
					.substring(2, array.length() - 1));

			if (logicCondition == null) {
				return null;
			}

			return new Probability(logicCondition);
		}

		return null;
	}

	public double evaluate() {
		
		// Intervals of length zero leave totalTime at 0, so this fallback still applies after
		// them. A condition that throws counts as false.
		if (totalTime == 0) {
			// no time measured yet: use the current state of the condition
			try {
				if (!logicCondition.evaluate()) {
					return 0;
				}else {
					return 1;
				}
			} catch (Exception e) {
				return 0;
			}
			
		}

		return (timeEvent / totalTime);
		
	}

	public void updateMetrics(double timeEnabled) throws Exception {

		// The interval is added before the condition is evaluated, so if evaluation throws,
		// totalTime has grown but timeEvent has not.
		totalTime += timeEnabled;
		if (logicCondition.evaluate()) {

			timeEvent += timeEnabled;
		}

	}
}
