package cc.zenraro.core.math.frobenius;

import org.matheclipse.core.frobenius.OutputPortUnsafe;

/**
 * Enumerates the solutions of one diophantine equation: tick advances to the next candidate
 * (false when there is none), take returns the current solution or null.
 */
interface SolutionProvider extends OutputPortUnsafe<int[]> {

    boolean tick();

    @Override
    int[] take();
}
