package org.obnotec.tools.rbd.blocks;

/**
 * It is possible for the user to choose what he/she knows about a block.
 * Starting from an exponential block good examples are to entry its rates or
 * enter its availability.
 *
 */
public enum InputParameter {
    /**
     * the user chooses to enter the rates
     */
    RATES(0),
    /**
     * the user chooses to enter times to failure and repair
     */
    TIME(1),
    /**
     * the user chooses to enter availability
     */
    AVAILABILITY(2),
    /**
     * the user chooses to enter reliability
     */
    RELIABILITY(3);

    /**
     * Codes 0 to 3 follow declaration order, so they match ordinal().
     */
    private final int value;

    private InputParameter(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
