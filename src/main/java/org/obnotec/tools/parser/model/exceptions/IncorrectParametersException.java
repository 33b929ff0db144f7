/*
 * Unchecked exception that carries a main message plus a sub-message, and reports both together.
 */
package org.obnotec.tools.parser.model.exceptions;

public class IncorrectParametersException extends RuntimeException {
	
	private final String subMessage;

	public IncorrectParametersException(String message, String submessage) {
			super(message);
			subMessage = submessage;
	}
	
	public String getSubMessage(){
		return subMessage;
	}
	
	@Override
	public String getMessage(){
		// No separator is added, so "Bad value" and ": x" give "Bad value: x". A null sub-message
		// appends the text "null".
		return super.getMessage() + getSubMessage();
	}
}
