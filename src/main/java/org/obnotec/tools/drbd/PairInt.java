/*
 * A mutable pair of integer coordinates; the incr methods change it in place, by one or by a given
 * amount.
 */
package org.obnotec.tools.drbd;

class PairInt {

    int x;
    int y;

    public PairInt(int x, int y) {
        this.x = x;
        this.y = y;
    }

    void incrX() {
        x++;
    }

    void incrY() {
        y++;
    }

    void incrX(int val) {
        x += val;
    }

    void incrY(int val) {
        y += val;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
