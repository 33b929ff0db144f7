package org.obnotec.tools.parser.model;

/**
 * A value of a list or dictionary entry that evaluates to a number.
 */
public interface NumericValue {
    double evaluate();
}
