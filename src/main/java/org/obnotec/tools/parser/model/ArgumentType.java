/*
 * Defines three argument-type constants: numeric expression, model and string.
 */
package org.obnotec.tools.parser.model;

public enum ArgumentType {
    NUMERIC_EXPRESSION, MODEL, STRING;
}
