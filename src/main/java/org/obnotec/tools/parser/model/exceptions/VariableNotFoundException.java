/*
 * Unchecked exception whose only payload is its message text.
 */
package org.obnotec.tools.parser.model.exceptions;

public class VariableNotFoundException extends RuntimeException {

	public VariableNotFoundException(String message) {
		super(message);
	}

}
