package org.obnotec.tools.Util.booleanreduction;

/**
 * Product term of a minimized sum: the variables outside the don't-care mask must have the values
 * of their bits in value; the variables in the mask may have any value.
 */
public class ProductTerm {

	private final long value;

	private final long dontCare;

	private final int variables;

	ProductTerm(long value, long dontCare, int variables) {
		this.value = value & ~dontCare;
		this.dontCare = dontCare;
		this.variables = variables;
	}

	long getValue() {
		return value;
	}

	long getDontCare() {
		return dontCare;
	}

	boolean covers(long minterm) {
		return (minterm & ~dontCare) == value;
	}

	/**
	 * The term's value with its don't-care bits set to 1: {0, 2} over two variables (x1 free, x0 = 0)
	 * gives 0b10.
	 */
	public long getMinimizedValue() {
		return value | dontCare;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ProductTerm && ((ProductTerm) obj).value == value && ((ProductTerm) obj).dontCare == dontCare;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(value * 31 + dontCare);
	}

	/**
	 * The bits from the highest variable down, '-' for a don't-care: "-0".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = variables - 1; i >= 0; i--) {
			long bit = 1L << i;
			sb.append((dontCare & bit) != 0 ? '-' : (value & bit) != 0 ? '1' : '0');
		}
		return sb.toString();
	}
}
