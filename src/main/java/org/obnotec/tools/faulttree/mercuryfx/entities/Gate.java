/*
 * Kinds of fault tree node, with a lookup from a text label.
 */
package org.obnotec.tools.faulttree.mercuryfx.entities;

public enum Gate {

    AND, OR, KooN, FAILURE, COMPONENT;

    /**
     * Matching ignores case, so KOON gives KooN; any other text gives COMPONENT, and a null
     * description throws NullPointerException.
     */
    public static Gate getGateByDescription(String description) {
        description = description.toLowerCase();
        if (description.equalsIgnoreCase("and")) {
            return AND;
        }
        if (description.equalsIgnoreCase("or")) {
            return OR;
        }
        if (description.equalsIgnoreCase("koon")) {
            return KooN;
        }
        if (description.equalsIgnoreCase("failure")) {
            return FAILURE;
        }
        return COMPONENT;
    }
}
