package org.obnotec.tools.dtmc.numeric;

import java.util.Iterator;
import java.util.Map;

import org.obnotec.tools.concurrent.ConcurrentContext;
import org.obnotec.tools.concurrent.ThreadBehavior;
import org.obnotec.tools.ctmc.numeric.javaml.Element;

/**
 * Each worker handles the indices threadId, threadId+threads, ... of every vector, taking threadId
 * from its thread name. A step adds the terms (lambda*delta)^i/i! * y*P^i for i up to K into pi,
 * scales the sum by e^(-lambda*delta) and normalizes it.
 */
public class UniformizationThread extends ThreadBehavior {
	
	/**
	 * Reusable buffer element
	 */
	private final Element _buffer = new Element(-1, 0);
	
	/**
	 * Zero element
	 */
	private static final Element ZERO = new Element(-1, 0);
	/**
	 * A matrix from a sparse representation
	 */
	private Element [][] matrix;

	/**
	 * This field is static and reassigned from "error" on each execute call, so all workers share
	 * the last assigned value.
	 */
	private static double THRESHOLD_DIFFERENCE_FOR_STATIONARY_DISTRIBUTION = 1e-21;
	
	/**
	 * This method contains the KEY code in order to improve performance, the matrix column is traversed and a product by vector is realized, 
	 * this vector is the probability distribution
	 */
	@Override
	public void execute(ConcurrentContext global, Map local){
		matrix = (Element[][])global.getParameter("matrixP");
		int threads = (Integer)global.getParameter("threads");		
		int K = (Integer)global.getParameter("K");
		double delta = (Double)global.getParameter("stepSize");
		double Tfinal = (Double)global.getParameter("time");
		int threadId = Integer.parseInt(this.getName());
		double [] y = (double[])global.getParameter("y");
		double [] pi = (double[])global.getParameter("pi");
		double [] multiplicationTemp = (double[])global.getParameter("multiplicationTemp");
		double lambda = (Double)global.getParameter("lambda");
		// Buffer used to store the sum of the array after normalization
		double [] normalizationThread = (double [])global.getParameter("normalizationThread");
		double normalization = 0.0d;
		double error = (Double)global.getParameter("error");
		double [] largestDifferenceMultiplication = (double [])global.getParameter("largestDifferenceMultiplication");
		THRESHOLD_DIFFERENCE_FOR_STATIONARY_DISTRIBUTION = error;
		int begin = 0;
		int end = 0;
		double stopingCriterion = 0.0d;
		double oldValueMultiplication = 0.0d;
		double differenceMatrixMultiplication = 0.0d;
		Iterator<Element> iterator = null;
		boolean stationaryDistribution = false;
		int j = 0;
		
		double lambdaTimesDelta = lambda * delta;
		double eExponent = Math.pow(Math.E, -1 * lambdaTimesDelta);
		double eComponent = 0.0d;
		
		try{			
			// This loop must count steps exactly as the loop in the caller does. Every barrier
			// await below has to be reached by all workers the same number of times.
			while ((stopingCriterion + error) <= Tfinal) {
				stopingCriterion += delta;		
				// Computation pi = (exp(Q*t)) = [ E(0) + (Q*t)P^1!+...+(Q*t)P^i!]
				for (int i = 1; i <= K; i++) {					
					begin = 0;
					end = y.length-1;
					largestDifferenceMultiplication[threadId] = 0.0d;
					stationaryDistribution = false;
					
					// stationaryDistribution is cleared at the start of every term, so the
					// product is always formed from the current y.
					for(int h = begin; h <= end && !stationaryDistribution; h+=threads) {						
						j = h + threadId;
						if (j > end)
							break;
						
						oldValueMultiplication = multiplicationTemp[j];
						// Initialize locally
						multiplicationTemp[j] = 0;
						
						// matrix[j] is column j of P because the matrix was transposed, so this
						// forms (y*P)[j]. It reads all of y, which is why the barrier below must
						// come before any write to y.
						for (int l = 0; l < matrix[j].length; l++)
						{
							Element e = matrix[j][l];
							multiplicationTemp[j] += (y[e.index] * e.value);							
						}
						differenceMatrixMultiplication = Math.abs(oldValueMultiplication - multiplicationTemp[j]);
						
						if(differenceMatrixMultiplication > largestDifferenceMultiplication[threadId])
							largestDifferenceMultiplication[threadId] = differenceMatrixMultiplication;						
					}
					
					getBarrierTasksSynchronization().await();
							
					// We must check if the steady-state is reached in order to
					// skip the rest of the iterations
					double largestValue = 0.0d;
					
					// Compute the largest difference
					for(int h = 0; h < threads && !stationaryDistribution; h++){
						// Every worker reads all entries after the barrier, so all workers reach
						// the same stationary decision. Each entry is reset only after the next
						// barrier, so no worker clears it while another is reading it.
						if(largestDifferenceMultiplication[h] > largestValue)
							largestValue = largestDifferenceMultiplication[h];
					}	
					
					if(!stationaryDistribution)
					{
						if(largestValue < THRESHOLD_DIFFERENCE_FOR_STATIONARY_DISTRIBUTION){
							stationaryDistribution = true;
						}
					}						
						
					begin = 0;
					end = y.length-1;
					// Computation pi = pi + E(t)*multiplicationTemp[] (vectors)
					for(int h = begin; h <= end; h+=threads){
						j = h + threadId;
						if (j > end)
							break;
						// Dividing by i on each term builds the Poisson weights cumulatively.
						// Example: lambda*delta=2 gives factors 2, 1 and 2/3, which yield 2, 2 and
						// 4/3 = 2^3/3!.
						eComponent = multiplicationTemp[j] * (lambdaTimesDelta / i);						
						y[j] = eComponent;
						pi[j] += eComponent;					
					}
					
					getBarrierTasksSynchronization().await();
					
				}
						
				getBarrierTasksSynchronization().await();
				
				// Multiplication vector.E(-lambda*t)	  
				begin = 0;
				end = pi.length-1;
				
				// Initialize
				normalizationThread[threadId] = 0.0d;				
				
				// The Normalization is split in Two Loops
				for(int h = begin; h <= end ; h+=threads){
					j = h + threadId;
					if (j > end)
						break;											
					// pi already holds the i=0 term, the distribution at the start of the step,
					// plus all later terms.
					pi[j] = DTMCMethodsUtil.roundDecimals(pi[j] * eExponent, error);
					
					normalizationThread[threadId] += pi[j];
				}
				
				getBarrierTasksSynchronization().await();
						
				// Normalization
				normalization = 0.0d;
				// Calculate the normalization for the array pi
				for(int h = 0; h < threads; h++)
					normalization += normalizationThread[h];
				
				begin = 0;
				end = pi.length-1;
				
				for(int h = begin; h <= end ; h+=threads){
					j = h + threadId;
					if (j > end)
						break;
					
					// If every entry rounded to zero, normalization is 0 and the entries become
					// NaN. y is reset to the new distribution so the next step starts from it.
					pi[j] = DTMCMethodsUtil.roundDecimals(pi[j] / normalization, error);
					y[j] = pi[j];
				}													
			
				// These two waits pair with the two notifyThreads calls the caller makes per step.
				getBarrierMainThreadSynchronization().await();
				getBarrierMainThreadSynchronization().await();
				
			}
		}
		catch(Exception ex){
			System.out.println("Exception Thread "+ threadId);
			ex.printStackTrace();
		}
		// General clean
		matrix = null;		
	}
	/**
	 * Prints a labelled vector to the standard output.
	 */
	private void printVector(String string, double[] vector){
		System.out.print(string + ":");
		
		for(int k = 0; k < vector.length; k++)
			System.out.print(vector[k] + ",");
		
		System.out.println();				
	}
}
