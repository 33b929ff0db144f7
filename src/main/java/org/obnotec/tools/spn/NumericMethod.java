package org.obnotec.tools.spn;

/**
 * Transient numerical methods, named as the transient analysis panels list them.
 */
public enum NumericMethod {

    UNIFORMIZATION("Uniformization"),
    RUNGE_KUTTA("Runge-Kutta(4th order)"),
    TRAPEZOID_EULER("Trapezoid-Euler");

    private final String name;

    private NumericMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The method with the given display name, or null when none has it. */
    public static NumericMethod getEnumWithName(String name) {
        for (NumericMethod method : values()) {
            if (method.name.equals(name)) {
                return method;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
