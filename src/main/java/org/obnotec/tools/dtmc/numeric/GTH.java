/*
 * Computes the stationary probability vector of a Markov chain by Grassmann-Taksar-Heyman
 * elimination on a sparse matrix. The constructor keeps a reference to the given matrix, and
 * perform reduces that matrix in place row by row. It then finds pi by back substitution from
 * pi[n-1] = 1 and divides by the total. A ProgressListener, when given, receives the running
 * iteration count during both phases. perform should run once per instance, since pi is added to
 * and the matrix is already reduced after the first run.
 */
package org.obnotec.tools.dtmc.numeric;

import java.util.Iterator;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.ctmc.numeric.javaml.Element;

public class GTH {      
    
    private ProgressListener _listener;
                
    /**
     * Read and changed through row iterators; after reduction, the entries right of the diagonal
     * in row i hold the factors used in back substitution.
     */
    GenericMatrix transposedMatrixQ;  
            
    int n;
    
    double pi[];

    /**
     * Counts n-1 reduction steps, n-1 back-substitution steps and n normalization steps, and is
     * what the listener receives.
     */
    long currentIteration;
    
    private double tolerance = 1.0E-20;
    
    private String _text;
    
    public long getCurrentIteration() {
        return this.currentIteration;
    }
          
    public GTH(GenericMatrix matrixQ) {this(matrixQ, null);}
    
    public GTH(GenericMatrix matrixQ, ProgressListener listener){
        this._listener = listener;
        this.n = matrixQ.rows();
        this.transposedMatrixQ = matrixQ;
        this.pi = new double[n];
        this.currentIteration = 0;
        this._text = "";
        calculateTotalIterations();
    }       
                  
    public double[] getProbabilityVector()
    {
        return pi;
    }
    
    private int _totalIterations;
    
    private int calculateTotalIterations() {
        // The reported total is n, the number of states.
        this._totalIterations = this.n;
        return this._totalIterations;
    }
    
    public int getTotalIterations() { return this._totalIterations; }
        
    public double[] perform() {
        
        double auxiliarValue = 0;
        double scale = 0;
        double firstElement = 0;
        double secondElement = 0;
        double product = 0;
        double result = 0;
        double highestElement = 0.0;
        
        Iterator<Element> iterator = null;
        Element e = null;
        Element e1 = null;
        
        
        int intervals = 10;
        // Progress is sent every 10 reduction steps, or at every step when there are more than
        // 1000 states.
        if (pi.length > 1000) { intervals = 1; }
        // reduction phase of the Grassmann-Taksar-Heyman elimination
        for (int i = 0; i < n-1; i++) { 
            if (currentIteration % intervals == 0) {
                updateListener();
            }
            currentIteration++;
            // Row i is divided by its negated diagonal entry; e.g. a diagonal of -4 turns an entry
            // of 2 right of the diagonal into 0.5.
            scale = -1 * transposedMatrixQ.get(i,i);
            iterator = transposedMatrixQ.getElementsNonZeroRow(i);
            while (iterator.hasNext()) {
                e = iterator.next();
                if ((e.index >= (i + 1)) && (e.index < n)) {
                    e.value /= scale;
                } else if (e.index >= n) {
                    break;
                }
            }
            
            e = null;

            highestElement = 0.0;
            
            for (int j = i + 1; j < n; j++) {                                
                // For each later row j with a nonzero entry in column i, the scaled row i times
                // that entry is added into row j, and (j,i) is then cleared.
                firstElement = transposedMatrixQ.get(j,i);                             
                if (firstElement != 0) {                    
                    iterator = transposedMatrixQ.getElementsNonZeroRow(i);                                        
                    int k = 0;
                    while (iterator.hasNext()) {
                        e1 = iterator.next();
                        k = e1.index;     
                        if ((highestElement < Math.abs(e1.value)) && (e1.index > i)) {
                            highestElement = Math.abs(e1.value);
                        }
                        if ((k >= (i + 1)) && (k < n)) {                                                                       
                            secondElement = e1.value;

                            // Only positive factors from row i are carried into row j.
                            if (secondElement > 0) {  
                                e = transposedMatrixQ.getElement(j, k);                                                                                                                                                                                                                           
                                double mult = (firstElement * secondElement);
                                if (e.value != 0) {
                                    e.value += mult;
                                                                        
                                } else if (e.value == 0)  {
                                    transposedMatrixQ.set(j, k, firstElement * secondElement);
                                    
                                }
                            }
                        } else if (k >= n) {
                            break;
                        }
                    }
                    transposedMatrixQ.set(j,i, 0);
                }                
            }
            // drop entries left of the diagonal
            iterator = transposedMatrixQ.getElementsNonZeroRow(i);
            // Entries right of the diagonal are kept, since back substitution uses them, so the
            // threshold is 0 and no such entry is dropped.
            double threshold = 0d;
            
            while (iterator.hasNext()) {
                e1 = iterator.next();
                if (e1.index < i) {
                    iterator.remove();
                } else if ((e1.index > i) && (Math.abs(e1.value) < threshold)) {
                    iterator.remove();
                }                                     
            }
        }
        
        e1 = null;
        e = null;
        iterator = null;
        
        // back substitution and normalization
        pi[n-1] = 1;                
        double norm = pi[n-1];        
        
        for (int i = n - 2; i >= 0; i--) {            
            iterator = transposedMatrixQ.getElementsNonZeroRow(i);
            while (iterator.hasNext()) {
                e = iterator.next();                
                if ((e.index >= (i+1)) && (e.index < (n))) {                                                
                    pi[i] += e.value * pi[e.index];                                        
                } else if (e.index >= n) {
                    break;
                }
            }
            currentIteration++;
            norm += pi[i];
        }
        
        for (int i = 0; i < pi.length; i++) {                 
            pi[i] /= norm;
            // During normalization the listener is told every 100 iterations, and once more at the
            // end so it sees the final count.
            if (currentIteration % 100 == 0) {
               updateListener();
            }          
            currentIteration++;
        }        
        updateListener();
        return pi;
    }

    public String getText()
    { 
        return this._text;
    }
   
    public static void main(String[] args) {
    }

      
    private void updateListener() {
        if (_listener != null) {
            _listener.update(this.currentIteration, this._text);
        }
    }                    
}
