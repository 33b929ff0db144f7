package org.obnotec.tools.Util.booleanreduction;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * The reduction the data-centre exergy model makes of its failing states: each term comes back as a
 * working set, its don't-care bits set.
 */
class MinimizedTableTest {

    private static Set<Long> values(int... minterms) {
        Set<Long> values = new TreeSet<Long>();
        for (ProductTerm t : new MinimizedTable(minterms).getMinimum()) {
            values.add(t.getMinimizedValue());
        }
        return values;
    }

    @Test
    void failingStatesReduceToTheirPrimeTerms() {
        // Two parallel components: the system fails only when both fail (state 00).
        assertEquals(Set.of(0L), values(0));
        // Two series components: it fails when either fails: x0=0 (x1 free) or x1=0 (x0 free).
        assertEquals(Set.of(1L, 2L), values(0, 1, 2));
        // Three components, 2-out-of-3: fails when two of them fail.
        assertEquals(Set.of(1L, 2L, 4L), values(0, 1, 2, 4));
        // A cyclic cover with no essential term: three of its six prime terms are enough.
        assertEquals(3, new MinimizedTable(new int[]{0, 1, 2, 5, 6, 7}).getMinimum().size());
    }
}
