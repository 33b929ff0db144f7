/*
 * Classifies a net given as place-by-transition matrices, where each array row is a place and each
 * column is a transition. The input and output matrices are read together. One group of checks
 * sums the weights of each column or row in both matrices. The other group compares which
 * transitions each place feeds, looking only at positive entries and using intersect, equals and
 * contains on those patterns. Each public check stands alone and can be called in any order.
 */
package org.obnotec.tools.spn.model;

public class SPNClassVerifier {
    int[][] outputMatrix;
    int[][] inputMatrix;
    int[][] combinedMatrix;

    public SPNClassVerifier(int[][] in, int[][] out, int[][] com) {
        this.outputMatrix = out;
        this.inputMatrix = in;
        this.combinedMatrix = com;
    }

    /**
     * Returns the row for one place, holding its entry for every transition; the array returned is
     * the matrix's own row, not a copy.
     */
    private int[] getVectorX(int pos, int[][] matrix) {
        return matrix[pos];
    }

    /**
     * Builds a new array holding column pos, one entry per place, so every row must have more than
     * pos entries.
     */
    private int[] getVectorY(int pos, int[][] matrix) {
        int size = matrix.length;
        int[] vector = new int[size];
        int count = 0;
        for (int[] i : matrix) {
            vector[count] = i[pos];
            count++;
        }

        return vector;
    }

    private int numberOfPlaces(int[][] matrix) {
        return matrix.length;
    }

    /**
     * Reads the length of row 0, so the matrix needs at least one row and all rows are taken to be
     * that long.
     */
    private int numberOfTrans(int[][] matrix) {
        return matrix[0].length;
    }

    /**
     * When the column counts match, the result is true only if every transition column sums, in
     * absolute values, to exactly 1 in both matrices. Example: input column {0,1,0} and output
     * column {1,0,0} give in = 1 and out = 1 and pass, while an arc weight of 2 gives in = 2 and
     * fails. The loop keeps going after a failure and returns at the end.
     */
    public boolean isSMClass() {
        boolean isSM = true;
        int sYIn = numberOfTrans(this.inputMatrix);
        int sYOut = numberOfTrans(this.outputMatrix);
        if (sYIn != sYOut) {
            return isSM;
        } else {
            for (int i = 0; i < sYIn; i++) {
                int in = 0;
                int out = 0;
                int[] y = getVectorY(i, this.inputMatrix);
                int[] y1 = getVectorY(i, this.outputMatrix);
                for (int z : y) {
                    in += Math.abs(z);
                }
                for (int z1 : y1) {
                    out += Math.abs(z1);
                }
                if (in != out || in != 1) {
                    isSM = false;
                }
            }
        }

        return isSM;
    }

    /**
     * Same test as isSMClass, but run per place row: with matching row counts, each place needs
     * absolute weight exactly 1 among its input entries and 1 among its output entries. Example:
     * row {0,2,0} gives in = 2 and fails.
     */
    public boolean isMGClass() {
        boolean isMG = true;
        int sXIn = numberOfPlaces(this.inputMatrix);
        int sXOut = numberOfPlaces(this.outputMatrix);
        if (sXIn != sXOut) {
            return isMG;
        } else {
            for (int i = 0; i < sXIn; i++) {
                int in = 0;
                int out = 0;
                int[] y = getVectorX(i, this.inputMatrix);
                int[] y1 = getVectorX(i, this.outputMatrix);
                for (int z : y) {
                    in += Math.abs(z);
                }
                for (int z1 : y1) {
                    out += Math.abs(z1);
                }
                if (in != out || in != 1) {
                    isMG = false;
                }
            }
        }

        return isMG;
    }

    /**
     * Puts 1 at each position where both vectors are positive and leaves 0 elsewhere; {1,0,3} and
     * {2,5,0} give {1,0,0}. Vectors of different lengths give null.
     */
    private int[] intersect(int[] x, int[] y) {
        if (x.length != y.length) {
            return null;
        }

        int interssect[] = new int[x.length];
        for (int z = 0; z < x.length; z++) {
            if (x[z] > 0 && y[z] > 0) {
                interssect[z] = 1;
            }
        }

        return interssect;
    }

    /**
     * Compares positive patterns, not values: {2,0,1} equals {1,0,7}, while {1,0} and {0,1}
     * differ. Vectors of different lengths compare unequal.
     */
    private boolean equals(int[] x, int[] y) {
        if (x.length != y.length) {
            return false;
        }
        for (int z = 0; z < x.length; z++) {
            if (x[z] > 0 && y[z] == 0) {
                    return false;
                }
            if (y[z] > 0 && x[z] == 0) {
                    return false;
                }
            }

        return true;
    }

    /**
     * True when every position that is positive in y is also positive in x, so x's pattern covers
     * y's; {1,1,0} contains {0,1,0}, but not the reverse.
     */
    private boolean contains(int[] x, int[] y) {
        if (x.length != y.length) {
            return false;
        }
        for (int z = 0; z < x.length; z++) {
            if (y[z] > 0 && x[z] == 0) {
                    return false;
                }
            }

        return true;
    }

    /**
     * With matching column counts, true only when no transition column has more than one positive
     * input entry; each positive entry adds 1, whatever its weight.
     */
    private boolean isFCTransOKClass() {
        boolean isFC = true;
        int sYIn = numberOfTrans(this.inputMatrix);
        int sYOut = numberOfTrans(this.outputMatrix);
        if (sYIn != sYOut) {
            return isFC;
        } else {
            for (int i = 0; i < sYIn; i++) {
                int in = 0;
                int y[] = getVectorY(i, this.inputMatrix);
                for (int x = 0; x < y.length; x++) {
                    if (y[x] > 0) {
                        in += Math.abs(1);
                    }
                }
                    if (in > 1) {
                        isFC = false;
                    }
                
            }
        }

        return isFC;
    }

    /**
     * Same count done per place row: true only when no place has a positive input entry for more
     * than one transition.
     */
    private boolean isFCPlaceOKClass() {
        boolean isFC = true;
        int sYIn = numberOfPlaces(this.inputMatrix);
        int sYOut = numberOfPlaces(this.outputMatrix);
        if (sYIn != sYOut) {
            return isFC;
        } else {
            for (int i = 0; i < sYIn; i++) {
                int in = 0;
                int y[] = getVectorX(i, this.inputMatrix);
                for (int x = 0; x < y.length; x++) {
                    if (y[x] > 0) {
                        in += Math.abs(1);
                    }
                }
                    if (in > 1) {
                        isFC = false;
                    }
                
            }
        }

        return isFC;
    }

    /**
     * The place check runs only when the transition check fails, since || stops at the first true
     * operand.
     */
    public boolean isFCClass() {
        return isFCTransOKClass() || isFCPlaceOKClass();
    }

    /**
     * With matching place counts, visits every ordered pair of distinct places, so each pair is
     * compared twice. If their input rows share any positive transition, their positive patterns
     * must be identical, or false is returned at once. Example: {1,1,0} and {0,1,0} share
     * transition 1 but differ, giving false.
     */
    public boolean isEFCClass() {
        boolean isEFC = true;
        int sYIn = numberOfPlaces(this.inputMatrix);
        int sYOut = numberOfPlaces(this.outputMatrix);
        if (sYIn != sYOut) {
            return isEFC;
        } else {
            for (int x = 0; x < sYIn; x++) {
                for (int y = 0; y < sYIn; y++) {
                    if (x != y) {
                        int[] z = getVectorX(x, this.inputMatrix);
                        int[] t = getVectorX(y, this.inputMatrix);

                        int[] inter = intersect(z, t);
                        // A fresh all-zero vector; equals against it is true only when inter has
                        // no positive entry, meaning the two places feed no transition in common.
                        int[] zero = new int[inter.length];
                        if (!equals(zero, inter)) {
                            if (!equals(z, t)) {
                                return false;
                            }
                        }
                    }
                }

            }
        }

        return isEFC;
    }

    /**
     * Like isEFCClass, but places that share a transition only need nested patterns: one row's
     * positive set must contain the other's. Example: {1,1,0} and {0,1,0} pass because the first
     * contains the second, while {1,1,0} and {0,1,1} share transition 1 with neither containing
     * the other and give false.
     */
    public boolean isSNClass() {
        boolean isSN = true;
        int sYIn = numberOfPlaces(this.inputMatrix);
        int sYOut = numberOfPlaces(this.outputMatrix);
        if (sYIn != sYOut) {
            return isSN;
        } else {
            for (int x = 0; x < sYIn; x++) {
                for (int y = 0; y < sYIn; y++) {
                    if (x != y) {
                        int[] z = getVectorX(x, this.inputMatrix);
                        int[] t = getVectorX(y, this.inputMatrix);

                        int[] inter = intersect(z, t);
                        int[] zero = new int[inter.length];
                        if (!equals(zero, inter)) {
                            boolean contain1 = contains(z, t);
                            boolean contain2 = contains(t, z);
                            if (!contain1) {
                                if (!contain2) {
                                    return false;
                                }
                            }
                        }
                    }
                }

            }
        }

        return isSN;
    }
}
