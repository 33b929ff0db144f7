package org.obnotec.tools.Util;

/**
 *<p>Title: Constants.java</p>
 *<p>Description: Set a constant for the project</p>
 */

public class Constants {
	
	/**
	 * Constant to indicate that the application is executing in DEBUG mode
	 * This constants must be common to all classes of RBD project
	 */
	public static final boolean DEBUG = true;
	
	
	
}
