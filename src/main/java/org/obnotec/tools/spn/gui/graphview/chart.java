/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.obnotec.tools.spn.gui.graphview;

class chart {
}
