/*
 * Treats the providers like the wheels of an odometer. It returns solutions from the last
 * provider. When that provider gives null, it ticks earlier providers backward until one returns
 * true, then re-ticks every later provider forward. It returns null once no provider accepts a
 * tick.
 */
package cc.redberry.core.math.frobenius;

import cc.redberry.concurrent.OutputPortUnsafe;

/**
 * Provider of total solution of diophantine equation
 */
final class TotalSolutionProvider implements OutputPortUnsafe<int[]> {

    private final SolutionProvider[] providers;
    private boolean inited = false;

    public TotalSolutionProvider(SolutionProvider[] providers) {
        this.providers = providers;
    }

    @Override
    public int[] take() {
        // The first take ticks every provider once, before any solution is read.
        if (!inited) {
            for (SolutionProvider provider : providers) {
                provider.tick();
            }
            inited = true;
        }
        boolean r;
        int[] solution;
        int i = providers.length - 1;
        solution = providers[i].take();
        if (solution != null)
            return solution;
        for (; ;) {
            // Ticks providers from the last one backward until a tick returns true; i then ends
            // one below that provider.
            while ((r = !providers[i--].tick()) && (i >= 0)) {
            }
            if (i == -1 && r) {
                // finished
                return null;
            }
            // Starts just after the provider that advanced. A false tick moves i back one, so the
            // outer loop resumes ticking from the provider before the one that failed.
            for (i += 2; i < providers.length; ++i) {
                if (!providers[i].tick()) {
                    --i;
                    break;
                }
            }
            if (i == providers.length) {
                solution = providers[--i].take();
                if (solution != null)
                    return solution;
            }
        }
    }

}
