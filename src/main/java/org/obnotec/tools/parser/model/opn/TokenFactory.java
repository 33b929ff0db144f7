/*
 * Declares a factory that creates an OPN token from parameters and a firing's binding.
 */
package org.obnotec.tools.parser.model.opn;

import org.obnotec.tools.parser.model.Dictionary;

public interface TokenFactory {

    OPNToken createToken(Dictionary parameters, OPNBinding binding);
}
