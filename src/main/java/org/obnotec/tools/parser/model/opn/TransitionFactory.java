/*
 * Declares a factory that builds an OPN transition from a name and an attribute Dictionary.
 */
package org.obnotec.tools.parser.model.opn;

import org.obnotec.tools.parser.model.Dictionary;

public interface TransitionFactory {

    OPNTransition createTransition(String name, Dictionary attributes);
}
