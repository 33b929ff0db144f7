/*
 * Declares an empty class with no fields or methods.
 */
package org.obnotec.tools.parser.model.opn;

public class AvailableServers {
}
