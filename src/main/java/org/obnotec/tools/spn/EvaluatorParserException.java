package org.obnotec.tools.spn;

/**
 * A reward measure of an SPN that does not parse or does not type-check; the message lists them.
 */
public class EvaluatorParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public EvaluatorParserException(String message) {
		super(message);
	}
}
