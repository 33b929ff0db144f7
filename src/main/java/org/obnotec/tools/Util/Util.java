package org.obnotec.tools.Util;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 *
 * Class with generic methods implementation for the entire system.
 *
 */
public class Util {

    /**
     * Compute factorial of a long integer
     * @param n
     * @return
     */
    public static long factorial(long n) {
        // Negative input has no factorial, so it is rejected instead of recursing forever.
        if (n < 0) {
            throw new RuntimeException("Underflow error in factorial");
        } // nonsense argument
        // 20! = 2432902008176640000 is the largest factorial that fits in a long, and 21! would
        // wrap silently, so larger n is rejected.
        if (n > 20) {
            throw new RuntimeException("Overflow error in factorial");
        } // return overflows anyway
        if (n == 0) {
            return 1;
        } // special case
        // The bounds above keep recursion depth at 21 calls or fewer.
        return n * factorial(n - 1); // recursive call
    }
    
    /**
     * Compute logGamma.
     * @param xx
     * @return
     */
    public static double logGamma(double xx) {
        
        // One coefficient per term of the loop below, so the array length and the loop bound of 6
        // must stay equal.
        double[] cof = {76.18009173, -86.50532033, 24.01409822, -1.231739516,
            0.00120858003, -0.00000536382};
        
        double step = 2.50662827465;
        double half = 0.5;
        double one = 1.0;
        double fpf = 5.5;
        
        // The series is built around xx - 1, so the result approximates ln Γ(xx); for example,
        // logGamma(1) is close to 0 because Γ(1) = 1.
        double x = xx - one;
        double tmp = x + fpf;
        tmp = (x + half) * Math.log(tmp) - tmp;
        double ser = one;
        
        for (int j = 1; j <= 6; j++) {
            x += one;
            ser += cof[j - 1] / x;
        }
        return tmp + Math.log(step * ser);
    }
    
    /**
     * Check parentheses in an equation.
     * @param string
     * @return
     */
    public static boolean checkParentheses(String string) {
        int countOpen = 0;
        int countClose = 0;
        char[] array = string.toCharArray();
        for (int i = 0; i < array.length; i++) {
            if (array[i] == '(') {
                countOpen++;
            } else if (array[i] == ')') {
                countClose++;
            }
            // A ')' before its matching '(' fails at once, so ")(" returns false even though the
            // counts end equal.
            if (countClose > countOpen) return false;
        }
        // Unclosed opens such as "(()" fail here. Other characters are ignored, so an empty string
        // returns true.
        if (countClose != countOpen) return false;
        return true;
    }
    
    /**
     * Remove comand (';')
     * @param expr
     * @return
     */
    public static String removeEndComand(String expr) {
        if (expr != null) {
            // Only a ';' that is the very last character is removed, and the trim happens after
            // that check.
            if (!expr.isEmpty() && expr.charAt(expr.length() - 1) == ';') {
                expr = expr.substring(0, expr.length() - 1);
            }
            return expr.trim();
        }
        // Null input yields an empty string, never null.
        return "";
    }
    
    public static boolean isDouble(String doubleValue) {
        try {
            // Accepts anything Double.parseDouble accepts, including "NaN", "Infinity" and
            // surrounding blanks. Null input throws inside the try and also gives false.
            Double.parseDouble(doubleValue);
        } catch (Exception exception) {
            return false;
        }
        return true;
    }
    
    /**
     * Resize image.
     * @param image
     * @param maxSize
     * @return ImageIcon.
     */
    public static ImageIcon resizeImage(ImageIcon image, int maxSize) {
        Image img = image.getImage();
        Image newimg = null;
        // The longer side becomes maxSize and the aspect ratio is kept; for example, 400x200 with
        // maxSize 100 gives 100x50. Square images take the else branch.
        if (image.getIconWidth() > image.getIconHeight()) {
            double newHeightProportion = ((double) image.getIconHeight())
            / ((double) image.getIconWidth());
            int newHeight = (int) (maxSize * newHeightProportion);
            newimg = img.getScaledInstance(maxSize, newHeight,
            Image.SCALE_SMOOTH);
        } else {
            double newWidthProportion = ((double) image.getIconWidth())
            / ((double) image.getIconHeight());
            int newWidth = (int) (maxSize * newWidthProportion);
            newimg = img.getScaledInstance(newWidth, maxSize,
            Image.SCALE_SMOOTH);
        }
        image = new ImageIcon(newimg);
        return image;
    }
    
    /**
     * Refresh screen.
     * @param jpanel
     * @param model
     */
    public static void refreshScreen(JPanel jpanel, JPanel model) {
        // The new panel takes the old content's preferred size. It is then added with no
        // constraint, which puts it in BorderLayout's center.
        jpanel.setPreferredSize(model.getPreferredSize());
        model.removeAll();
        model.setLayout(new BorderLayout());
        model.add(jpanel);
        model.updateUI();
    }
    
    /**
     * Computes number of nines.
     */
    public static double numberOfNines(double reliabilityValue){
        // For example, reliability 0.999 gives 100 - 99.9 = 0.1, log10 = -1, so the result is 3
        // nines. Reliability 1 gives log10(0), so the result is +Infinity.
        return 2-Math.log10(100-(reliabilityValue*100));
    }
    
    /**
     * Multiplies vector by square matrix.
     * @param prob
     * @param matrix
     * @return
     */
    public static double[] multiplyVectorbyMatrix(double[] prob,double[][] matrix) throws Exception {
                // Computes prob × matrix with the vector on the left: result[i] = Σj prob[j] *
                // matrix[j][i]. The vector length must equal the number of rows.
                int m = prob.length;
                int n = matrix.length;
                double[] result = new double[m];
                if (m != n) throw new Exception ("Incompatible size of vector and matrix");
                for (int i=0;i<matrix[0].length;i++){
                    double sum=0;
                    for (int j=0;j<m;j++){
                       sum = sum+(prob[j]*matrix[j][i]);
                    }
                    result[i]=sum;
                }
        return result;
    }

    /**
     * Breaks the text into lines of at most maxLength characters, joined by lineBreak. A line ends
     * at its last space, whose place it takes; where that space would leave a line shorter than
     * minLength, the line is cut at maxLength instead.
     */
    public static String breakString(String text, String lineBreak, int minLength, int maxLength) {
        StringBuilder result = new StringBuilder();
        String rest = text;
        while (rest.length() > maxLength) {
            int cut = rest.lastIndexOf(' ', maxLength);
            if (cut < minLength) {
                result.append(rest, 0, maxLength).append(lineBreak);
                rest = rest.substring(maxLength);
            } else {
                result.append(rest, 0, cut).append(lineBreak);
                rest = rest.substring(cut + 1);
            }
        }
        return result.append(rest).toString();
    }

    /**
     * Splits a long expression into lines of about 50 characters, separated by new lines: a line
     * ends after the first operator, comma or space past that length.
     */
    public static String divideExpression(String expression) {
        StringBuilder result = new StringBuilder();
        int lineLength = 0;
        for (int i = 0; i < expression.length(); i++) {
            char c = expression.charAt(i);
            result.append(c);
            lineLength++;
            if (lineLength >= 50 && "+-*/^,; ".indexOf(c) >= 0 && i < expression.length() - 1) {
                result.append('\n');
                lineLength = 0;
            }
        }
        return result.toString();
    }

    /**
     * The text as HTML: &amp;, &lt;, &gt; and &quot; written as entities and new lines as &lt;br&gt;.
     */
    public static String escapeCharsforHTML(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\n", "<br>");
    }
    
}
