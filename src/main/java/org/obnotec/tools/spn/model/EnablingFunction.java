package org.obnotec.tools.spn.model;

import org.obnotec.tools.spn.model.expressions.LogicCondition;

/**
 * Enabling function that determines when a given Transition might become
 * enabled.
 *
 * 
 */
public class EnablingFunction {

    LogicCondition logicCondition;

    /**
     * Creates a new enabling function.
     *
     * @param enablingFunctionProfile
     */
    public EnablingFunction(String enablingFunctionProfile) {
        // The profile is parsed once, when the function is built, and kept as logicCondition.
        logicCondition = LogicCondition.parse(enablingFunctionProfile);
    }

    /**
     * Evaluate the enabling function.
     *
     * @return result the boolean evaluation of the function
     */
    public boolean evaluate() throws Exception {
        return logicCondition.evaluate();
    }

    /**
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Uses Object's default string, not the profile text.
        return super.toString();
    }

}
