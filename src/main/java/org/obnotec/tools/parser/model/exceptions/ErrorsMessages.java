/*
 * Holds a fixed user-facing message saying that model parameters are evaluated at runtime when
 * solve is used.
 */
package org.obnotec.tools.parser.model.exceptions;

public class ErrorsMessages {
	public static final String ASSIGN_ERROR = "When using the solve function, parameters in models are"
			+ " evaluated at runtime. Please check your models and find the wrong parameter.";
}
