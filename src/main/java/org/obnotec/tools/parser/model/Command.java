/*
 * Declares a single action whose execute takes and returns nothing.
 */
package org.obnotec.tools.parser.model;

public interface Command {
	
	void execute();

}
