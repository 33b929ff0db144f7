package org.obnotec.tools.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the names of greek letters written in a text (lambda, mu, Delta...) as the letters.
 */
public class GreekLetters {

	private static final String[] NAMES = { "alpha", "beta", "gamma", "delta", "epsilon", "zeta", "eta", "theta",
			"iota", "kappa", "lambda", "mu", "nu", "xi", "omicron", "pi", "rho", "sigma", "tau", "upsilon", "phi",
			"chi", "psi", "omega" };

	/**
	 * A name not joined to other letters becomes its letter, capitalized for the capital letter:
	 * "lambda*2" gives "λ*2", "mu_1" gives "μ_1", "Delta" gives "Δ"; "beta" stays one word.
	 */
	private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])([A-Za-z]+)(?![A-Za-z])");

	public String convertTextToUnicode(String text) {
		if (text == null) {
			return null;
		}
		Matcher matcher = NAME.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(result, Matcher.quoteReplacement(letter(matcher.group(1))));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	private static String letter(String word) {
		for (int i = 0; i < NAMES.length; i++) {
			// The letters follow the order of the names, skipping final sigma (U+03C2).
			int offset = i < 17 ? i : i + 1;
			if (word.equals(NAMES[i])) {
				return String.valueOf((char) ('\u03B1' + offset));
			}
			if (word.equals(Character.toUpperCase(NAMES[i].charAt(0)) + NAMES[i].substring(1))) {
				return String.valueOf((char) ('\u0391' + offset));
			}
		}
		return word;
	}
}
