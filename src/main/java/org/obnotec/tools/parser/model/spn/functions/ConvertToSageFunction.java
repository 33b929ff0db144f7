/*
 * Casts parameter 0 to a CTMCModel and builds an Automata from its symbolic matrix, with "." as
 * the second argument, then returns 0.
 */
package org.obnotec.tools.parser.model.spn.functions;

import org.obnotec.tools.mathematica.Automata;
import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.CTMCModel;

public class ConvertToSageFunction extends AbstractFunction {

    public ConvertToSageFunction() {
        super("convertToSage");
    }

    @Override
    public double execute() {
        new Automata(((CTMCModel) getModelParameter("0")).getSymbolicMatrix(), ".");
        return 0;
    }
}
