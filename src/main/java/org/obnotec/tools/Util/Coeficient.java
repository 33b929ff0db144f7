package org.obnotec.tools.Util;

/**
*<p>Title: Coeficient.java</p>
*<p>Description: Class that defines coeficients to a polynomial which represents the meantime to failure</p>
*/
public class Coeficient {

	/**
	 * One term of the polynomial. In CoeficientsOperation, multiply multiplies the num values and
	 * adds the exp values.
	 */
	private int num;
	private double exp;

	public Coeficient(int num, double exp) {
		this.num = num;
		this.exp = exp;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	public void setExp(double exp) {
		this.exp = exp;
	}

	public double getExp() {
		return exp;
	}
}
