package org.obnotec.tools.Util;

/**
*<p>
* Title: ApplicationMath.java <br>
* </p>
*/
public class ApplicationMath {

	/**
	 * Method calculates the factorial of <code>n</code>.
	 * @param n Value to be calculated
	 * @return   N-factorial
	 */
	public static long calculateFatorial(int n) {
		// Recursion stops at zero, so 0! is 1.
		if (n == 0)
			return 1;
		else
			return(n * calculateFatorial(n-1));
	}

	/**
	 * Method calculates the Combination of <code>n</code> and <code>x</code>
	 * @param n Number of elements
	 * @param x Number of chosen elements
	 * @return Number of combinations of <code>n</code> taken <code>x</code> at a time
	 */
	public static long calculateCombination(int n, int x) {
	  // Computes n! / (x! * (n - x)!) as a running product, without forming the factorials.
	  // For n = 5 and x = 2 this is (4 / 1) * 5 / 2 = 10.
	  long combinationTemp = 1;
	  for (int i = 1; i <= x; i++) {
	    combinationTemp = combinationTemp * (n - x + i) / i;
	  }
	  return combinationTemp;
	}
}
