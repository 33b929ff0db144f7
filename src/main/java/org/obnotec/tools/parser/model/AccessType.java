/*
 * Defines the two access-type constants, MAP and LIST.
 */
package org.obnotec.tools.parser.model;

public enum AccessType {
    MAP, LIST;
}
