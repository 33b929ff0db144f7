/*
 * Declares a factory that builds an OPN place from a name and a Dictionary context.
 */
package org.obnotec.tools.parser.model.opn;

import org.obnotec.tools.parser.model.Dictionary;

public interface PlaceFactory {

    OPNPlace createPlace(String name, Dictionary context);
}
