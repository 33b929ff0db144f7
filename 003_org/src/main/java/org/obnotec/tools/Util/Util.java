package org.obnotec.tools.Util;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
*<p>Title: Util.java</p>
*<p>Description: Utility methods for general operations</p>
*/

public class Util {

	/**
	 * Calculates the factorial of a integer number
	 * @param n Number to be calculated
	 * @return the factorial of n
	 */
	public static long factorial(long n) {
		if (n < 0)
			throw new RuntimeException("Underflow error in factorial");
		// 21! exceeds the range of long, so larger values are rejected instead of wrapping.
		if (n > 20)
			throw new RuntimeException("Overflow error in factorial");
		if (n == 0)
			return 1;
		else
			return n * factorial(n - 1);
	}

	/**
	 * Approximates the natural logarithm of the gamma function of <code>x</code>.
	 */
	public static double logGamma(double x) {

		double[] coef = new double[] {76.18009173,  -86.50532033, 24.01409822,

 -1.231739516,  0.00120858003, -5.36382e-6};
		double step = 2.50662827465;
		double fpf  = 5.5;

		double t = x - 1.0;

		double tmp = t + fpf;
		tmp  = (t + 0.5) * Math.log(tmp) - tmp;
		double ser = 1.0;

		// Six terms are summed, one per coefficient, each divided by t after t grows by one.
		for (int j = 1; j <= 6; j++) {
			t    += 1.0;
			ser  += coef[j-1]/t;
		}
		return tmp + Math.log(step * ser);
	}

	/**
	 * Method that verifys coherence of parentheses.
	 * @param text Text to be validated
	 * @return true for valided text or false for invalided text
	 */
	public static boolean checkParentheses(String text){
		int countOpen = 0;
		int countClose = 0;

		char[] array = text.toCharArray();

		for(int i = 0; i < array.length; i++){
			if(array[i] == '('){
				countOpen++;
			}
			else if(array[i] == ')'){
				countClose++;
			}
			// A close before its matching open fails at once, so ")(" is false even though the
			// counts match.
			if(countClose > countOpen){
				return false;
			}
		}
		if(countClose != countOpen)
			return false;
		else
			return true;
	}

	/**
	 * Method remove the last ";" of <code>text</code>
	 * @param text Text to be trimmed
	 * @return the new text
	 */
	public static String removeEndComand(String text){
		if(text != null){
			// Only a ';' in the very last position is removed, and trimming comes after. So "a; "
			// returns "a;".
			if(!text.isEmpty() && text.charAt(text.length() - 1) == ';')
				text = text.substring(0,(text.length() - 1));
			return text.trim();
		}
		else{
			return "";
		}
	}

	/**
	 * Method check If a String is a Double.
	 * @param doubleValue Value to be examined
	 * @return true if doubleValue is a number or false if no
	 */
	public static boolean isDouble(String doubleValue) {
		try {
			// Null or any text that cannot be parsed counts as not a number.
			Double.parseDouble(doubleValue);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Method that produces a reduced image.
	 * @param icon Image to be scaled
	 * @param maxSize Maximum size of the new image
	 * @return An ImageIcon
	 */
	public static ImageIcon resizeImage(ImageIcon icon, int maxSize) {

		Image newimg = null;
		Image img = icon.getImage();

		// The longer side becomes maxSize and the other side keeps the aspect ratio, truncated.
		// 200x100 with maxSize 50 gives 50x25.
		if (icon.getIconWidth() > icon.getIconHeight()) {
			double ratio = (double)icon.getIconHeight()/icon.getIconWidth();
			int newWidth = maxSize;
			newimg = img.getScaledInstance(newWidth, (int)(newWidth * ratio), Image.SCALE_SMOOTH);
		}
		else {
			double ratio = (double)icon.getIconWidth()/icon.getIconHeight();
			int newHeight = maxSize;
			newimg = img.getScaledInstance((int)(newHeight * ratio), newHeight, Image.SCALE_SMOOTH);
		}

		icon = new ImageIcon(newimg);
		return icon;
	}

	/**
	 * Method that refreshs the <code>template</code> with a new <code>jpanel</code>
	 * @param jpanel JPanel to be added at <code>template</code>
	 * @param template JPanel receive <code>jpanel</code>
	 */
	public static void refreshScreen(JPanel jpanel, JPanel template){
		// The new panel takes the template's preferred size before the template's old children are
		// removed.
		jpanel.setPreferredSize(template.getPreferredSize());
		template.removeAll();
		template.setLayout(new BorderLayout());
		template.add(jpanel);
		template.updateUI();
	}

	public static double numberOfNines(double reliabilityValue){
		// Reliability 0.999 gives 2 - log10(0.1) = 3 nines. Reliability 1 gives positive infinity.
		return ((double)2 - Math.log10((double)100 - reliabilityValue*100));
	}
}
