/*
 * Contract for net elements that can report their name.
 */
package org.obnotec.tools.spn.model;

public interface SPNComponent {

    String getName();
}
