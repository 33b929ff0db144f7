package org.obnotec.tools.ctmc.numeric;

import java.util.Iterator;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.concurrent.ConcurrentContext;
import org.obnotec.tools.concurrent.CooperativeThreadManager;
import org.obnotec.tools.concurrent.ThreadBehavior;
import org.obnotec.tools.ctmc.numeric.javaml.Element;
import org.obnotec.tools.spn.FileHandler;
import org.obnotec.tools.spn.parser.EDSPNRewardsParserManager;

/**
 * Computes the CTMC transient probability vector using a parallel implementation of uniformization Method.
 * In this implementation multithreading tasks are distributed by columns.
 * 
 * @see UniformizationThread
 */
public class UniformizationParallel {

	private MercuryFacade _facade = MercuryFacade.getInstance();

	private TransientParameters transientParameters;
	private GenericMatrix matrix;
	private FileHandler fileHandler;
	private ProgressListener _listener;
	private boolean isSPN;
	EDSPNRewardsParserManager parsingManager;
	
	private static final double THRESHOLD_DETECT_POSSIBLE_UNDERFLOW = 1E-60;
	
	public UniformizationParallel(TransientParameters transientParameters, ProgressListener listener, FileHandler fileHandler, boolean isSPN, 
			EDSPNRewardsParserManager parsingManager) {
		
		this._listener = listener;
		this.transientParameters = transientParameters;
		this.matrix = transientParameters.getMatrix();
		
		// Transpose the matrix
		// This is done for more efficiency during the computation (each thread accesses the columns) 
		if(!matrix.isTransposed()) {
			matrix.transpose();
		}
		
		this.fileHandler = fileHandler;
		
		this.isSPN = isSPN;
		this.parsingManager = parsingManager;
	}
	
	/**
	 * Leaves listener, fileHandler and parsingManager null and isSPN false. perform then skips
	 * every file write, and computeTransientProbs uses none of them.
	 */
	public UniformizationParallel(TransientParameters transientParameters) {
		
		this.transientParameters = transientParameters;
		this.matrix = transientParameters.getMatrix();
		
		// Transpose the matrix
		// This is done for more efficiency during the computation (each thread accesses the columns) 
		if(!matrix.isTransposed()) {
			matrix.transpose();
		}
	}
	

	/**
	 * When curveAnalysis is false, only writes the distribution reached at the hold time.
	 * Otherwise, writes all the distributions until the hold time specified by the user.
	 * 
	 * Work distributed by column
	 * 
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public double[] perform(boolean curveAnalysis) throws Exception {

		// Hand the CTMC to the file handler
		if(transientParameters.getCTMC() != null && fileHandler != null) {
			fileHandler.setCTMC(transientParameters.getCTMC());
		}

		// *** Long-term Initializations
		int r = matrix.rows();
		double stepSize = this.transientParameters.getInternalStep(); // deltaT
		double time = this.transientParameters.getTime(); // holdTime
		double error = this.transientParameters.getError(); // E

		double currentTime = 0.0; // t

		double[] pi_t = new double[r]; // pi_t

		double[] y = new double[r];

		double[] multiplicationTemp = new double[r];
		
		// The progress interval is 100 up to 1000 states, 10 up to 10000, and 1 beyond. It is
		// never zero, so the modulo below is defined.
		int interval = (int)Math.floor(100);
		
		if(r > 10000) {
			interval = (int) Math.floor(1);
		}
		else if(r > 1000) {
			interval = (int) Math.floor(10);
		}			
		else if (interval < 0) {
			interval = 1;
		}
		
		// The fileHandler is not available when built with the single-argument constructor
		if(fileHandler != null) {
			this.writeFile("Uniformization", currentTime, pi_t, transientParameters.getStatesNames(), true);
		}

			
		// *** Initialize guesses for initial probability

		if(!isSPN) {
			updateInitialProbabilities(pi_t, y);

		} else {  // SPN: start with all the probability in the first state
			y[0] = 1;
			pi_t[0] = 1;
		}
		
		// The fileHandler is not available when built with the single-argument constructor
		if(fileHandler != null) {
			this.writeFile("Uniformization", currentTime, pi_t, transientParameters.getStatesNames(), false);
		}
		
		if (stepSize == 0) {
			stepSize = time;
		}

		// lambda and K must be taken before translateQToP rewrites the entries in place.
		double lambda = getMaximumDiagonalElement(matrix); // q
		int K = calculateK(error, lambda, stepSize); // k

		translateQToP(lambda);

		if(_listener != null) {
			_listener.update((long) currentTime, K);
		}
			
		// Each row's non-zeros are moved into a plain array and the row is removed to limit peak
		// memory. Because matrix then becomes null, an instance runs only one computation, and a
		// second call fails at matrix.rows().
		Element[][] maps = new Element[matrix.rows()][0];
		int size = matrix.rows();
		
		// this iterator will be used in all
		Iterator<Element> iterator = null;
		
		Element e = null;
				
		int j = 0;
		
		for(int i = 0; i < size; i++) {
						
			// Sized from getSizeSparseRow, which must equal the number of elements the iterator
			// yields.
			maps[i] = new Element[matrix.getSizeSparseRow(i)];
			
			iterator = matrix.getElementsNonZeroRow(i);
			j = 0;
			
			while(iterator.hasNext()) {
				
				maps[i][j++] = iterator.next();						
				
			}
			
			// Release memory no more needed
			matrix.removeRow(i);
		}
		
		
		// Release memory no more needed
		matrix = null;
			
		// Parameters are passed by string key, so a mismatched key is not caught at compile time.
		ConcurrentContext context = new ConcurrentContext();
		
		context.setParameter("matrixP", maps);

		int threads = Runtime.getRuntime().availableProcessors();
		
		context.setParameter("threads", threads);
		
		context.setParameter("K", K);
		
		context.setParameter("stepSize", stepSize);
		
		context.setParameter("time", time);
		
		context.setParameter("y", y);
		
		context.setParameter("pi", pi_t);
		
		context.setParameter("multiplicationTemp", multiplicationTemp);
		
		context.setParameter("lambda", lambda);
		
		// One slot per thread, sized by availableProcessors like the thread pool.
		double[] normalizationThread = new double[threads];
		context.setParameter("normalizationThread", normalizationThread);
		
		context.setParameter("error", error);
		
		double[] largestDifferenceMultiplication = new double[threads];
		context.setParameter("largestDifferenceMultiplication", largestDifferenceMultiplication);
		
		// e^(−qΔt) drops below 1E-60 once qΔt exceeds about 138, and becomes 0 in double precision
		// past about 745. Here these only produce listener messages; computeTransientProbs throws
		// instead.
		double l_t = lambda*stepSize;
		
		double elt = Math.pow(Math.E, -1.0 * l_t);
		
		if(elt < THRESHOLD_DETECT_POSSIBLE_UNDERFLOW && _listener != null) {
			_listener.update(currentTime, K, "Warning: A big internal step size may lead to underflow...\n");
		}
		
		if(elt <= 0 && _listener != null) {
			_listener.update(currentTime, K, "Underflow detected...\n");
		}
		
		CooperativeThreadManager cooperativeThreadManager = null;
		
		while (currentTime + error <= time) { // t

			currentTime += stepSize;
			
			//Give feedback: display the current t used for computation
			if ((long) currentTime % interval == 0 && _listener != null) {
				_listener.update((long) currentTime, K);
			}
			
			// Reuse threads across time steps
			if(cooperativeThreadManager == null) {
				cooperativeThreadManager = new CooperativeThreadManager(context, threads, 
					UniformizationThread.class, false);
				
				cooperativeThreadManager.executeThreads(); // Start thread instances
			}
			
			// Two notifications per step, with this step's file write between them; they must stay
			// paired inside the loop.
			cooperativeThreadManager.notifyThreads(); // Notify all threads this new time step
						
			if(curveAnalysis && fileHandler != null) {
				this.writeFile("Uniformization", Math.min(currentTime, time), pi_t, transientParameters.getStatesNames(), false);
			}
			
			cooperativeThreadManager.notifyThreads(); // Notify all threads this time step is finished
			
		}
		
		// Writes only the last (for NUM measure)
		if(!curveAnalysis && fileHandler != null) {
			this.writeFile("Uniformization", Math.min(currentTime, time), pi_t, transientParameters.getStatesNames(), false);
		}
		
		if(_listener != null) {
			_listener.update((long) currentTime, K, ("Results have been written into the file:\n"+fileHandler.getFile().getAbsolutePath()) + "\n");
		}
			
		return pi_t;
	}
	
	// Same computation as perform, without file output or progress feedback
	public double[] computeTransientProbs(boolean cumulative) throws Exception {

		// *** Long-term Initializations
		int r = matrix.rows();
		
		double stepSize = this.transientParameters.getInternalStep(); // deltaT
		double time = this.transientParameters.getTime(); // holdTime
		
		double error = this.transientParameters.getError(); // E

		double currentTime = 0.0; // t

		double[] pi_t = new double[r]; // pi_t

		double[] y = new double[r];

		double[] multiplicationTemp = new double[r];
		
		double[] cumulProb = new double[r];
		java.util.Arrays.fill(cumulProb, 0.0); // Just to reset the vector

		// *** Initialize guesses for initial probability

		updateInitialProbabilities(pi_t, y);
		
		// Unlike perform, the start vector always comes from the initial-state map, whatever isSPN
		// is. A zero step again means one step over the whole hold time.
		if (stepSize == 0) {
			stepSize = time;
		}

		double lambda = getMaximumDiagonalElement(matrix); // q
		int K = calculateK(error, lambda, stepSize); // k

		translateQToP(lambda);

		Element[][] maps = new Element[matrix.rows()][0];
		int size = matrix.rows();
		
		Iterator<Element> iterator = null;
		Element e = null;

		for(int i = 0; i < size; i++) {
						
			maps[i] = new Element[matrix.getSizeSparseRow(i)];
			
			iterator = matrix.getElementsNonZeroRow(i);
			int j = 0;
			
			while(iterator.hasNext()) {
				
				maps[i][j++] = iterator.next();						
				
			}
			
			// Release memory no more needed
			matrix.removeRow(i);
		}
		
		// Release memory no more needed
		matrix = null;
		
		ConcurrentContext context = new ConcurrentContext();
		
		context.setParameter("matrixP", maps);

		int threads = Runtime.getRuntime().availableProcessors();
		
		context.setParameter("threads", threads);
		
		context.setParameter("K", K);
		
		context.setParameter("stepSize", stepSize);
		
		context.setParameter("time", time);
		
		context.setParameter("y", y);
		
		context.setParameter("pi", pi_t);
		
		context.setParameter("multiplicationTemp", multiplicationTemp);
		
		context.setParameter("lambda", lambda);
		
		double[] normalizationThread = new double[threads];
		context.setParameter("normalizationThread", normalizationThread);
		
		context.setParameter("error", error);
		
		double[] largestDifferenceMultiplication = new double[threads];
		context.setParameter("largestDifferenceMultiplication", largestDifferenceMultiplication);
		
		double l_t = lambda*stepSize;
		
		double elt = Math.pow(Math.E, -1.0 * l_t);
		
		// The check runs before any thread starts, so an oversized step fails without work. An elt
		// of exactly 0 is also below the threshold, so it hits this first exception.
		if(elt < THRESHOLD_DETECT_POSSIBLE_UNDERFLOW) {
			throw new Exception("Warning: A big internal step size may lead to underflow...\n");
		}
		
		if(elt <= 0) {
			throw new Exception("Underflow detected");
		}
		
		CooperativeThreadManager cooperativeThreadManager = null;
		
		while (currentTime + error <= time) { // t

			currentTime += stepSize;			
			
			// Reuse threads across time steps
			if(cooperativeThreadManager == null) {
				cooperativeThreadManager = new CooperativeThreadManager(context, threads, 
					UniformizationThread.class, false);
				
				cooperativeThreadManager.executeThreads(); // Start thread instances
			}
			
			cooperativeThreadManager.notifyThreads(); // Notify all threads this new time step
				
			cooperativeThreadManager.notifyThreads(); // Notify all threads this time step is finished
			
			// A plain sum of the vectors after each step, not scaled by stepSize: three steps give
			// π(Δt) + π(2Δt) + π(3Δt).
			if(cumulative) {
				for(int index = 0; index < r; index++) {
					cumulProb[index] += pi_t[index];
				}
			}			
		}
		
		return (cumulative ? cumulProb : pi_t);
	}
		
	/**
	 * Map iteration order must match state indices; unlisted states start at 0.
	 */
	private void updateInitialProbabilities(double[] pi, double[] y) {

		Iterator<String> names = this.transientParameters.getInitialStates().keySet().iterator();

		int count = 0;
		while (names.hasNext()) {
			String name = names.next();

			pi[count] = y[count]= this.transientParameters.getInitialStates().get(name);
				
			count++;
		}

	}
	
	private static double getMaximumDiagonalElement(GenericMatrix q) {

		// Find the maximum diagonal element of the matrix.

		double result = Double.MIN_VALUE;

		Iterator<Element> iterator = null;

		for (int i = 0; i < q.rows(); i++) {
			if (result < Math.abs(q.get(i, i))) {
				result = Math.abs(q.get(i, i));
			}
		}

		return result;
	}
	
	/**
	 * Same bound as in Uniformization: the smallest K whose truncated series reaches (1 −
	 * error)·e^(qt).
	 */
	private static int calculateK(double error, double maximum, double time) {

		int K = 0; // k
		double xi = 1; // xi
		double t = time; // t
		double lambda = maximum; // q
		double n = (1.0 - error) * (Math.pow(Math.E, lambda * t)); // aux
				
		for (double sigma = 1.0; sigma < n; sigma = sigma + xi) {

			K++;
			xi = (xi * (lambda * t) / K); // xi

		}

		return (int) Math.ceil(K);
	}
	
	/**
	 * Edits stored values in place, so it runs once per matrix, after q is read.
	 */
	private void translateQToP(double maximumDiagonalElement) {

		Iterator<Element> iterator = null;
		Element e = null;

		// Replace with equivalent probabilities (matrixD = I + (1/q)Q)
		// just consider non-zero transitions (sparse matrix)
		for (int i = 0; i < matrix.rows(); i++) {
			
			boolean normalized = false; // the diagonal element may be absent from the sparse row
			
			iterator = matrix.getElementsNonZeroRow(i); // Gets non-zero elements of Q.i
			
			while (iterator.hasNext()) {
				
				e = iterator.next(); // Transition j Q[i,j]

				e.value = e.value / maximumDiagonalElement; // Q[i,j]/q
								
				if (i == e.index) { // If it is the diagonal element
										
					normalized = true;
					
					e.value = e.value + 1.0;
				}
			}
			
			// An absent diagonal means Q[i,i] = 0, so P[i,i] = 1.
			if(!normalized) { 
				matrix.set(i, i, 1.0);
			}		
		}
	}
	
	
	/**
	 * Write states and/or parameters in files.
	 */
	public void writeFile(String methodName, double currentTime, double[] pi_t, String[] states_names, boolean isMethodName){
		// Rewards are evaluated on pi_t before the write, so the file gets the measures for this
		// instant.
		if (isSPN){
			// Evaluate all the rewards at this point of time and keep the result in memory
			parsingManager.evaluate(pi_t);
			fileHandler.writeFileCTMC(methodName, currentTime, pi_t, states_names, isMethodName, parsingManager.getListParsedMeasures());
		}
		else
			fileHandler.writeFileCTMC(methodName, currentTime, pi_t, states_names, isMethodName, null);
	}

}
