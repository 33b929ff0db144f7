package org.obnotec.tools.Util;

import java.awt.Font;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Text measures for the graph editors.
 */
public class StringUtils {

	/**
	 * Width in pixels of the text in a plain 12-point font, truncated: 37.8 gives 37.
	 */
	public static int stringLengthToPixel(String string) {
		Rectangle2D r = new Font("Ariel", Font.PLAIN, 12).getStringBounds(string, new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT));
		return (int) r.getWidth();
	}
}
