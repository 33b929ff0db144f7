package edu.jas.application;

import edu.jas.structure.RingElem;

import java.io.Serializable;

/**
 * Color valued critical pair. Used by colored pair lists.
 * @param <C> ring coefficient type
 */

public class CPair<C extends RingElem<C>>
            implements Serializable, Comparable<CPair<C>> {


    /**
     * Color polynomial i.
     */
    public final ColorPolynomial<C> pi;


    /**
     * Color polynomial j.
     */
    public final ColorPolynomial<C> pj;


    /**
     * Polynomial index i.
     */
    public final int i;


    /**
     * Polynomial index j.
     */
    public final int j;


    /**
     * Critical pair number.
     */
    protected int n;


    /**
     * Flag if this critical pair reduces to 0 or can be neglegted.
     */
    protected boolean toZero = false;


    /**
     * Flag if Buchberger criterion 4 (Gebauer/Moeller) should be applied.
     */
    protected boolean useCriterion4 = true;


    /**
     * Flag if Buchberger criterion 3 (Gebauer/Moeller) should be applied.
     */
    protected boolean useCriterion3 = true;


    /**
     * CPair constructor.
     * @param a color polynomial i.
     * @param b color polynomial j.
     * @param i polynomial index of a.
     * @param j polynomial index of b.
     */
    public CPair(ColorPolynomial<C> a, ColorPolynomial<C> b, int i, int j) {
        // n starts at 0, so all pairs not yet numbered compare equal to each other.
        pi = a;
        pj = b;
        this.i = i;
        this.j = j;
        n = 0;
        toZero = false;
    }


    @Override
    public String toString() {
        // Lists pair number, both indices with their polynomial lengths, the zero flag and both
        // criterion flags.
        return "pair[" + n + "](" + i + "{" + pi.length() + "},"
                + j + "{" + pj.length() +  "}"
               +", r0=" + toZero
               +", c4=" + useCriterion4
               +", c3=" + useCriterion3
               + ")";
    }


    /**
     * Set number of this critical pair.
     * @param n sequence number of this critical pair in critical pairlist.
     */
    public void pairNumber(int n) {
        // Changing n after the pair is placed in a hashed or sorted collection leaves it in the
        // wrong slot, since equality and hashing depend on n.
        this.n = n;
    }


    /**
     * Get number of this critical pair.
     * @return sequence number of this critical pair in critical pairlist.
     */
    public int getPairNumber() {
        return n;
    }


    /**
     * Set zero status of this critical pair to true.
     */
    public void setZero() {
        toZero = true;
    }


    /**
     * Get zero status of this critical pair.
     * @return status of this critical pair. True, if reduction is zero,
     * or the pair can somehow be neglected.
     */
    public boolean isZero() {
        return toZero;
    }


    /**
     * Equality to another object.
     * @param ob <-> this.
     * @return true if this is equal to obj, else false.
     */
    @Override
    public boolean equals(Object ob) {
        CPair<C> cp = null;
        // The generic cast checks only for CPair, so any other class lands in the catch. A null
        // argument passes the cast and is rejected below.
        try {
            cp = (CPair<C>) ob;
        } catch (ClassCastException e) {
            return false;
        }
        if (cp == null) {
            return false;
        }
        // Equality rests only on the pair number, not on the polynomials or indices.
        if (compareTo(cp) == 0) {
            return true;
        } else {
            return false;
        }
    }


    /*
     * Comparison with a pair.
     * @param p pair to be compared.
     * @return sign(this.n - p.n)
     */
    public int compareTo(CPair<C> p) {
        // Comparing by sign instead of subtracting avoids int overflow when the two numbers lie
        // far apart.
        int x = p.getPairNumber();
        if (n > x) {
            return 1;
        }
        if (n < x) {
            return -1;
        }
        return 0;

    }


    /*
     * Hash code of this pair.
     * @return hash code of this pair.
     */
    @Override
    public int hashCode() {
        // Consistent with equals: equal pair numbers give equal hashes.
        int h = getPairNumber();
        return h;
    }


    /**
     * Set use of criterion 4 (Gebauer/Moeller).
     * @param c boolean.
     */
    public void setUseCriterion4(boolean c) {
        useCriterion4 = c;
    }


    /**
     * Get use of criterion 4 (Gebauer/Moeller).
     * @return boolean.
     */
    public boolean getUseCriterion4() {
        return useCriterion4;
    }


    /**
     * Set use of criterion 3 (Gebauer/Moeller).
     * @param c boolean.
     */
    public void setUseCriterion3(boolean c) {
        useCriterion3 = c;
    }


    /**
     * Get use of criterion 3 (Gebauer/Moeller).
     * @return boolean.
     */
    public boolean getUseCriterion3() {
        return useCriterion3;
    }

}
