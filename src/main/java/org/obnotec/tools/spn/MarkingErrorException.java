package org.obnotec.tools.spn;

/**
 * Thrown when the initial marking of a net can not be analysed.
 */
public class MarkingErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    public MarkingErrorException(String message) {
        super(message);
    }
}
