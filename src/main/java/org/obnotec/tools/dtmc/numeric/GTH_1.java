package org.obnotec.tools.dtmc.numeric;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;

/** GTH method to estimate the stationary probability given a matrix*/
public class GTH_1 {
	private ProgressListener _listener;
	/** matrix Q*/
	GenericMatrix matrixQ;
	/** matrix size*/
	int n;
        /**vector**/
        double pi[];
        /** number of iteration this is mainly used here for filling up steps*/
        long currentIteration;
	
        private String _text;
        
        private int _totalIterations;
        
        public long getCurrentIteration(){
        	return currentIteration;
        }
        
        /** constructor of GTH solver
        * @param matrixQ instance of matrix to solve
        * It estimates the stationary probability of the matrix
        */
	public GTH_1(GenericMatrix matrixQ){
		this(matrixQ,null);
	}
	
	/** constructor of GTH solver
        * @param matrixQ instance of matrix to solve
        * @param listener of the progress events
        * It estimates the stationary probability of the matrix
        */
	public GTH_1(GenericMatrix matrixQ, ProgressListener listener){
		_listener = listener;
		n = matrixQ.rows();
		this.matrixQ = matrixQ;
		pi = new double[n];
		currentIteration = 0;
		_text = "";
		calculateTotalIterations();
	}
	
	/** returns the stationary probability of the matrix passed*/
	public double[] getProbabilityVector(){
		return pi;
	}
	
	/** returns the total amount of iterations 
     * @return the numer of iterations
     */
	private int calculateTotalIterations(){
		// n-1 elimination steps, n-1 back-substitution steps and n normalisation steps give 3n-2,
		// for example 13 for n = 5.
		_totalIterations = n+n-2+pi.length;
		return _totalIterations;
	}
	
	public int getTotalIterations(){
		return _totalIterations;
	}
	
	/** calculates the stationary probability by GTH method
        * @return the estimated vector of stationary probabilities
        */
	public Double[] perform(){
		double scale = 0, auxiliarValue = 0, firstElement=0,secondElement=0,result=0,mult=0;
		
		for(int i = 0;i<n-1;i++)
		{
			scale = 0;
			updateListener();
			currentIteration++;
			
			for(int j=i+1;j<n;j++){
				// Scale is the sum of the remaining off-diagonal rates, not the diagonal, so no
				// subtraction is made. It is zero when state i has no rate to a higher state, and
				// the division below then gives infinite values.
				scale += getTransposeValue(j,i);
			}
			
			for(int k=i+1;k<n;k++){
				auxiliarValue = getTransposeValue(i,k);
				
				if(auxiliarValue>0.0){
					setTransposeValue(i,k,auxiliarValue/scale);
				}
			}
			
			// Diagonal entries are updated too but never read, because scale is always rebuilt
			// from off-diagonal entries.
			for(int j=i+1;j<n;j++){
				for(int k=i+1;k<n;k++){
					firstElement = getTransposeValue(j,i);
					secondElement = getTransposeValue(i,k);
					
					// Only positive products are added, so entries can only grow.
					if(firstElement > 0.0 && secondElement > 0.0){
						mult = firstElement * secondElement;
						result = getTransposeValue(j,k) + mult;
						
						setTransposeValue(j,k,result);
					}
				}
			}
		}
		
		// The last state is fixed at 1 and the vector is normalised afterwards, so only ratios
		// matter. n = 0 fails here.
		pi[n-1] = 1;
		double norm = pi[n-1];
		
		for(int i=n-2;i>=0;i--){
			for(int j=i+1;j<n;j++)
				pi[i] += getTransposeValue(i,j)*pi[j];
			updateListener();
			currentIteration++;
			
			norm += pi[i];
		}
		
		// Returns boxed copies; pi keeps the normalised values for getProbabilityVector.
		Double[] p = new Double[pi.length];
		
		for(int i=0;i<pi.length;i++){
			pi[i]/=norm;

			p[i] = new Double(pi[i]);
			if(currentIteration % 100 == 0)
				updateListener();
			currentIteration++;
		}
		updateListener();
		return p;
	}
	
	public String getText(){
		return _text;
	}	
	
	public static void main(String[] args){
		double ratio = 0;
		int total = 19;
		
		for(int i=0;i<=total;i++){
			ratio = ((double)i / (double)total)*100 ;
		}
	}
	
	private void updateListener(){
		if(_listener != null)
			_listener.update(currentIteration, _text);
	}

	
	/** Returns the value of the matrix 
        * @param i the row index
        * @param j the colum index
        * @return the value in Q
        */
	private double getTransposeValue(int i, int j){
		// Swapped indices read Q as its transpose without building a copy; writes go back into the
		// matrix passed in.
		return matrixQ.get(j,i);
	}
	
	private void setTransposeValue(int i, int j, double value){
		matrixQ.set(j,i,value);
	}
}
