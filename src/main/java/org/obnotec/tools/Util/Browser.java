package org.obnotec.tools.Util;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens pages in the system's web browser.
 */
public class Browser {

	/**
	 * Does nothing where the system offers no browser; a failure is printed.
	 */
	public static void openBrowser(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
