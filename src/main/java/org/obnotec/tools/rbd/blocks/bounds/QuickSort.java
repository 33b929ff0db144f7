package org.obnotec.tools.rbd.blocks.bounds;

import java.util.Arrays;

/**
 * Sorts the terms of the path and cut expressions that PathsAndCuts reads, in natural order.
 */
public class QuickSort {

    public static void sort(String[] terms) {
        Arrays.sort(terms);
    }
}
