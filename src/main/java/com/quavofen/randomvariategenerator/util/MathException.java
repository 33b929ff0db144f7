package com.quavofen.randomvariategenerator.util;

/**
 * Failure of a numeric function of the random variate generator tool.
 */
public class MathException extends Exception {

    public MathException(String message, Throwable cause) {
        super(message, cause);
    }
}
