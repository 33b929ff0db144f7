/*
 * Holds one of four alternatives, a RealConstant, RealParameter, RewItem or IntegerValue, set by
 * the constructor used. toString and evaluate dispatch to the first non-null one in that field
 * order. parse tries the parsers in a different order: parameter, constant, reward item, integer
 * value. updateMetrics forwards time only to a reward item, since the other alternatives keep no
 * metrics.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class RealValue  implements Serializable {

	private static final long serialVersionUID = 4480848242625923503L;
	private RealConstant realConstant;
	private RealParameter realParameter;
	private RewItem rewItem;
	private IntegerValue integerValue;

	public RealValue(RealConstant realConstant) {

		this.realConstant = realConstant;
	}

	public RealValue(RealParameter realParameter) {

		this.realParameter = realParameter;
	}

	public RealValue(RewItem rewItem) {

		this.rewItem = rewItem;
	}

	public RealValue(IntegerValue integerValue) {

		this.integerValue = integerValue;
	}

	public RewItem getRewItem() {
		return rewItem;
	}

	@Override
	public String toString() {

		if (realConstant != null) {

			return realConstant.toString();
		}

		if (realParameter != null) {

			return realParameter.toString();

		}

		if (rewItem != null) {

			return rewItem.toString();
		}

		if (integerValue != null) {

			return integerValue.toString();
		}

		// Returned when every alternative is null.
		return "";
	}

	public static RealValue parse(String array) {

		RealValue result = null;

		// Because RealParameter accepts any text Identifier.parse accepts, such text never reaches
		// the constant, reward or integer parsers.
		RealParameter realParameter = RealParameter.parse(array);

		if (realParameter != null) {

			return new RealValue(realParameter);
		}

		RealConstant realConstant = RealConstant.parse(array);

		if (realConstant != null) {

			return new RealValue(realConstant);
		}

		// Reward text such as "P{...}" reaches this step only after both the parameter and
		// constant parsers have rejected it.
		RewItem rewItem = RewItem.parse(array);

		if (rewItem != null) {

			return new RealValue(rewItem);
		}

		IntegerValue integerValue = IntegerValue.parse(array);

		if (integerValue != null) {

			return new RealValue(integerValue);
		}

		return result;
	}

	public double evaluate() throws Exception {

		if (realConstant != null) {

			return realConstant.evaluate();

		} else if (realParameter != null) {

			return realParameter.evaluate();

		} else if (rewItem != null) {

			return rewItem.evaluate();

		} else if (integerValue != null) {

			return integerValue.evaluate();
		}

		// Reached only when the constructor was given null.
		throw new Exception("Evaluate Real Value");
	}

	void updateMetrics(double time) throws Exception {

		// Only a reward item accumulates time, so calls on the other alternatives do nothing.
		if (rewItem != null) {

			rewItem.updateMetrics(time);
		}
	}
}
