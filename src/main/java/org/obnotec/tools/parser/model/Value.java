/*
 * Root of script values; each value can render itself as script text.
 */
package org.obnotec.tools.parser.model;

public abstract class Value {

    public abstract String stringRepresentation();

}
