package net.sf.javaml.clustering.mcl;

import java.util.Arrays;

/**
 * Text form of dense vectors.
 */
public class Vectors {

	/**
	 * Values separated by commas, in brackets: [1.0, 0.0, 2.5].
	 */
	public static String print(double[] vector) {
		return Arrays.toString(vector);
	}
}
