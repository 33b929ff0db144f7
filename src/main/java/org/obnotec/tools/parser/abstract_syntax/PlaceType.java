package org.obnotec.tools.parser.abstract_syntax;

/**
 * A plain place, or the input or output place of a subnet ("in p;", "out p;").
 */
public enum PlaceType {
	NONE, IN, OUT
}
