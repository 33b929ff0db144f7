/*
 * Computes the stationary vector of a chain with dense GTH elimination, and can run on its own
 * thread. The constructor copies Q into A transposed. gth reduces A in place, back-substitutes
 * from pi[n-1] = 1 and normalizes, counting each inner step in currentIteration. iterations()
 * gives that same count without doing the work, so currentIteration divided by it is the share
 * done.
 */
package org.obnotec.tools.dtmc.numeric;

public class GTHOld extends Thread implements Runnable {
    double[][] A;

    int n;

    double pi[];

    /**
     * volatile, so another thread polling getCurrentIteration sees progress while gth runs.
     */
    volatile int currentIteration;

    private volatile boolean finish;

    public GTHOld(double[][] Q) {
        this.n = Q[0].length;
        A = new double[n][n];
        transpose(Q);
        pi = new double[n];
        currentIteration = 0;
        finish = false;
    }

    public synchronized double[] gth() {
        for (int i = 0; i < n - 1; i++) {
            double escala = 0;
            currentIteration++;
            for (int j = i + 1; j < n; j++) {
                // Since A is Q transposed, this sums Q[i][j] for j > i, the entries of Q right of
                // the diagonal.
                escala += A[j][i];
                currentIteration++;
            }
            for (int k = i + 1; k < n; k++) {
                A[i][k] /= escala;
                currentIteration++;
            }
            for (int j = i + 1; j < n; j++) {
                for (int k = i + 1; k < n; k++) {
                    A[j][k] += A[j][i] * A[i][k];
                    currentIteration++;
                }
            }
        }
        pi[n - 1] = 1;
        double norm = pi[n - 1];
        for (int i = n - 2; i >= 0; i--) {
            for (int j = i + 1; j < n; j++) {
                pi[i] += A[i][j] * pi[j];
                currentIteration++;
            }
            norm += pi[i];
        }
        for (int i = 0; i < pi.length; i++) {
            pi[i] /= norm;
            currentIteration++;
        }
        finish = true;
        // Wakes one thread waiting on this object, and finish tells pollers that the vector is
        // ready.
        notify();
        return pi;
    }

    private void transpose(double[][] q) {
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                A[j][i] = q[i][j];
            }
        }
    }

    public int getCurrentIteration() {
        return currentIteration;
    }

    public synchronized double[] getProbabilityVector() {
        return pi;
    }

    @Override
    public void run() {
        this.gth();
    }

    public boolean isFinish() {
        return finish;
    }

    /**
     * e.g. n = 2 gives 4 reduction counts, 1 back-substitution count and 2 normalization counts, 7
     * in all, the value gth reaches.
     */
    public int iterations() {
        int totalIterations = 0;
        for (int i = 0; i < n - 1; i++) {
            totalIterations++;
            for (int j = i + 1; j < n; j++) {
                totalIterations++;
            }
            for (int k = i + 1; k < n; k++) {
                totalIterations++;
            }
            for (int j = i + 1; j < n; j++) {
                for (int k = i + 1; k < n; k++) {
                    totalIterations++;
                }
            }
        }
        for (int i = n - 2; i >= 0; i--) {
            for (int j = i + 1; j < n; j++) {
                totalIterations++;
            }
        }
        for (int i = 0; i < pi.length; i++) {
            totalIterations++;
        }
        return totalIterations;
    }
}
