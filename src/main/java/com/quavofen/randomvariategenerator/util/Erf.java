package com.quavofen.randomvariategenerator.util;

/**
 * Error function, handed on to commons-math3.
 */
public class Erf {

    private Erf() {
    }

    /**
     * @return erf(x) = 2/sqrt(pi) times the integral of exp(-t*t) from 0 to x.
     * @throws MathException if commons-math3 cannot evaluate it.
     */
    public static double erf(double x) throws MathException {
        try {
            return org.apache.commons.math3.special.Erf.erf(x);
        } catch (RuntimeException ex) {
            throw new MathException("erf(" + x + ") could not be evaluated", ex);
        }
    }
}
