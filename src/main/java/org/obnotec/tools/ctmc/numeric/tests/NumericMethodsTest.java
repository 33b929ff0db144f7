/*
 * Empty class whose main method returns without doing anything.
 */
package org.obnotec.tools.ctmc.numeric.tests;

public class NumericMethodsTest {

    public NumericMethodsTest() {
    }

    public static void main(String[] args) {
    }
}
