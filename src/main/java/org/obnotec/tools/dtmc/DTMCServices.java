package org.obnotec.tools.dtmc;

import Jama.Matrix;

import cern.colt.matrix.DoubleMatrix2D;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.dtmc.model.DTMC;
import org.obnotec.tools.dtmc.model.MarkovArc;
import org.obnotec.tools.dtmc.model.MarkovSpace;
import org.obnotec.tools.dtmc.model.expressions.Expression;
import org.obnotec.tools.dtmc.numeric.AbsorptionProbability;
import org.obnotec.tools.dtmc.numeric.DTMCMethodsUtil;
import org.obnotec.tools.dtmc.numeric.GTH;
import org.obnotec.tools.dtmc.numeric.GTHParallel;
import org.obnotec.tools.dtmc.numeric.GaussSeidelMethod;
import org.obnotec.tools.dtmc.numeric.SingleStepMethod;
import org.obnotec.tools.dtmc.numeric.TransientDTMCMethod;
import org.obnotec.tools.dtmc.numeric.TransientParameters;
import org.obnotec.tools.spn.SPNServices;
import org.obnotec.tools.spn.model.CTMCGenerator;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.parser.EDSPNRewardsParserManager;
import org.obnotec.tools.spn.parser.Evaluator;

public class DTMCServices
{
	/**
	 * One shared instance. The fields below hold the results of the most recent analysis call, and
	 * each call overwrites them.
	 */
	private static final DTMCServices instance = new DTMCServices();
	
	private int numberOfIterations;	
	
	private double [] vetor_pi;
	
	private ArrayList <String> spaceNames;
	
	private int [] _statesIndex;
	
	private float gthError;
	
	/**
	 * Stores mean time to absorption of a DTMC model.
	 */
	private double meanTimeToAbsorption;
	
	private Map<String, Double> absorbingProbMap;


	/**
     * Reads all markov arcs of every space and, for each arc that has a
     * symbolic rate, evaluates that expression and updates the arc rate.
     */
    public static void updateTransitionRates(DTMC dtmc) throws Exception
    {
    	ArrayList<MarkovSpace>    listStates;
    	ArrayList<MarkovArc>      listArcs;
    	
        // get the list of states from selected spn_space
        listStates = dtmc.getSpaces();

        if(listStates == null)
        {
	    	return;
        }

        for (MarkovSpace s : listStates)
        {
        	// get the list of the transitions from selected state
            listArcs = s.getArcOutputs();

            if(listArcs != null)
            {
                for (MarkovArc arc : listArcs)
                {
                	// Arcs with a null or empty symbolic rate keep their current numeric rate.
                	if(arc.getSymbolicRate() != null && !arc.getSymbolicRate().isEmpty())
                	{
                		setTransitionRateExpression(arc, arc.getSymbolicRate());
                	}
                }
            }
        }
    }

	
    /**
     * When parse returns null the text must be a plain number, or Double.parseDouble throws
     * NumberFormatException. The symbolic text is stored in both branches.
     */
    public static void setTransitionRateExpression(MarkovArc arc, String stringTemp) throws Exception
    {
        double rate = 0;

        Expression clExpression = Expression.parse(stringTemp);

        if(clExpression == null)
        {
        	rate = Double.parseDouble(stringTemp);
	    	arc.setRate(rate);
	    	arc.setSymbolicRate(stringTemp);
        }
	    else
		{
	    	arc.setRate(clExpression.evaluate());
	    	arc.setSymbolicRate(stringTemp);
	    }

	}
    
	/**
	 * Used to obtain an instance of this class.
	 * 
	 * @return an instance of this class. 
	 */
	public synchronized static DTMCServices getInstance()
	{
		return instance;
	}
	
	public void setGTHError(float value)
	{
		this.gthError = value;
	}
	
	public float getGTHError()
	{
		return this.gthError;
	}
	
	public GenericMatrix generateDTMC(
			LinkedList<LinkedList<Evaluator>> evaluators,
			EDSPN edspn,
			ProgressListener listener,
			boolean transpose)
		throws Exception
	{
		return new CTMCGenerator(edspn, listener, evaluators,transpose).generate();
	}
	
	public double[] performGaussSeidel(
			GenericMatrix<DoubleMatrix2D> matrix,
			double maxError, int maxIterations, ProgressListener listener)
	{
		return new GaussSeidelMethod(matrix, maxError, maxIterations, listener).perform();
	}
	
	public int getGTH_1NumberOfIterations(GenericMatrix<DoubleMatrix2D> matrix)
	{
		return new GTH(matrix).getTotalIterations();
	}
	
	public double[] performGTH_1(GenericMatrix<DoubleMatrix2D> matrix,
			ProgressListener listener)
	{
		// Uses the tolerance set through setGTHError, which is 0.0 until set.
		return new GTHParallel(matrix, listener, gthError).perform();
	}
	

	
	
	public void executeDTMCStationaryAnalysis
	(boolean isGausSeidelNumericalTechnique,
	 double maxError,
	 int maxIterations,
	 ProgressListener _GaussSeidelListener,
	 ProgressListener _GTH1_Listener,
	 GenericMatrix matrix,
	 boolean saveMatrixQ,
	 String fileName)
	{
		double [] pi;
		long startTimeForTask = System.currentTimeMillis();
		
		this.initializeGenericMatrix(matrix);
		
		int markovChainSize = matrix.rows();
		
		for(int i = 0;i < markovChainSize;i++)
		{
            double cur = matrix.get(i,i);            
            matrix.set(i,i, cur-1.0);
		}
		
		// Only the listener of the chosen technique is used, so the other may be null. The
		// Gauss-Seidel listener gets three-argument updates and the GTH listener two-argument
		// ones.
		if(isGausSeidelNumericalTechnique)
		{
			//gauss
			_GaussSeidelListener.update("","",new java.util.Date()+"\n");
			_GaussSeidelListener.update("","","Performing stationary analysis... \n");
			pi = this.performGaussSeidel(matrix, maxError, maxIterations,_GaussSeidelListener);
		}
		else
		{
			//GTH
			_GTH1_Listener.update("",new java.util.Date()+"\n");
			_GTH1_Listener.update("","Performing stationary analysis... \n");
			pi = this.performGTH_1(matrix,_GTH1_Listener);
			// The count comes from a fresh GTH built on the already shifted matrix. Only the GTH
			// path updates numberOfIterations; after Gauss-Seidel it keeps the previous value.
			numberOfIterations = this.getGTH_1NumberOfIterations(matrix);
			_GTH1_Listener.finish(numberOfIterations);
		}
		
		if(saveMatrixQ)
		{
			String _fileName = DTMCMethodsUtil.generateMatrixPFileNameFromProjectFile(fileName);
				
			DTMCMethodsUtil.saveMatrixPFile(fileName, matrix);
			if(isGausSeidelNumericalTechnique)
			{
				//gauss
				_GaussSeidelListener.update("","","Matrix P has been written into the file:\n " +
					_fileName+"\n");
			}
			else
			{
				//GTH
				_GTH1_Listener.update("","Matrix P has been written into the file:\n " +
						_fileName+"\n");
			}
		}
		
		
		if(isGausSeidelNumericalTechnique)
		{
			_GaussSeidelListener.update("","","Done! (elapsed time: "+getElapsedTime(startTimeForTask)+")\n");
			_GaussSeidelListener.update("","","##############################\n");
		}
		else
		{
			_GTH1_Listener.update("","Done! (elapsed time: "+getElapsedTime(startTimeForTask)+")\n");
			_GTH1_Listener.update("","##############################\n");
		}
		
		this.vetor_pi = pi;
	}
	
	
	
	
	/**
	 * The argument is a start time in ms, not a duration. Examples: 3,725,000 ms elapsed gives "1h
	 * 2min 5s "; 4,500 ms gives "4s "; exactly 120,000 ms gives "120000 ms", because a whole
	 * number of minutes with zero seconds replaces the text with raw milliseconds.
	 */
	private String getElapsedTime(long elapsedTime)
	{
		String elapsedTimeS;
		
		int seconds;
		int minutes;
		int hours;
		
		long miliseconds = System.currentTimeMillis() - elapsedTime;
		
		seconds = (int)((miliseconds/1000) % 60);
		minutes = (int)((miliseconds/1000)/60 % 60);
		hours = (int)((miliseconds/1000)/60/60);
		
		elapsedTimeS = "";
		
		if(hours > 0)
		{
			elapsedTimeS = elapsedTimeS.concat(hours+"h ");
		}
		
		if(minutes > 0)
		{
			elapsedTimeS = elapsedTimeS.concat(minutes+"min ");
		}
		
		if((hours > 0 || minutes > 0) && seconds == 0)
		{
			elapsedTimeS = miliseconds+" ms";
		}
		else
		{
			elapsedTimeS = elapsedTimeS.concat(seconds+"s ");				
		}
		
		return elapsedTimeS;
	}
	
	public double [] getDTMCVetorPi()
	{
		return vetor_pi;
	}
	
	
	/**
	 * Initializes spaceNames variable.
	 */
	public void initializeGenericMatrix(GenericMatrix matrix)
	{
		// Names S0..S(n-1) match matrix row indices and are rebuilt on every stationary run.
		spaceNames = new ArrayList<String>();
		for(int i = 0; i < matrix.rows(); i++)
		{
			spaceNames.add("S" + i);
		}
	}
	
	public int getDTMCNumberOfIterations()
	{
		return this.numberOfIterations;
	}
	
	/**
	 * Returns the names of DTMC spaces. 
	 * Must be executed after creating the GenericMatrix.
	 * 
	 * @return the names of DTMC spaces.
	 */
	public ArrayList<String> getDTMCSpaceNames() {
		return spaceNames;
	}
	
	public void executeDTMCTransientAnalysis 
	(String steps,
	 LinkedHashMap<String,Double> initialStates, 
	 ProgressListener currentTimeListener, 
	 ProgressListener textAreaListener,
	 boolean curveAnalysis, 
	 DTMCFileHandler fileHandler, 
	 boolean isSPN,  
	 DTMC dtmc, 
	 boolean saveMatrixQ,
	 String fileName)
	{
		long startTimeForTask = System.currentTimeMillis();

		if(initialStates == null)
		{
			// Default initial distribution: probability 1 on S0, 0 elsewhere.
			initialStates = this.initializeInitialStates(dtmc.getNumberSpaces());
		}
		
		// steps must be numeric text, or new Double throws NumberFormatException. The internal
		// step and error are passed as 0.
		TransientParameters parameters =
			new TransientParameters(dtmc, 
					new Double(steps), 
					new Double(0), 
					new Double(0), 
					initialStates);
		
		if(textAreaListener != null)
		{
			textAreaListener.update((new java.util.Date()+"\n"));
			textAreaListener.update("Performing transient analysis... \n");
		}

		// pi is null when the transient method threw, and vetor_pi then becomes null.
		double [] pi = executeMethod(parameters, currentTimeListener, curveAnalysis, fileHandler, isSPN,null);
		
		vetor_pi = pi;
		
		if(pi == null)
		{
			if(textAreaListener != null)
			{
				textAreaListener.update("Transient analysis failed.\n");
				textAreaListener.update("##############################\n");
			}
			return;
		}
		
		if(saveMatrixQ)
		{
			String _fileName = DTMCMethodsUtil.generateMatrixPFileNameFromProjectFile(fileName);
			
			DTMCMethodsUtil.saveMatrixPFile(fileName, dtmc.getMarkovChainMatrix());
			
			if(textAreaListener != null)
			{
				textAreaListener.update("Matrix P has been written into the file:\n" +
					_fileName+"\n");
			}
		}
		
		
		if(textAreaListener != null)
		{
			textAreaListener.update("Done! (elapsed time: "+getElapsedTime(startTimeForTask)+")\n");
			textAreaListener.update("##############################\n");
		}

		
	}
	
	/**
	 * Exceptions are logged under the SPNServices logger and not rethrown, so callers get null.
	 */
	public double [] executeMethod
		(TransientParameters parameters, ProgressListener listener, boolean curveAnalysis, DTMCFileHandler fileHandler, boolean isSPN,EDSPNRewardsParserManager parsingManager)
	{
		SingleStepMethod method = null;
		double [] pi = null;
		
		method = new TransientDTMCMethod(parameters, listener,fileHandler, isSPN, parsingManager);
		try {
			pi = ((TransientDTMCMethod) method).perform(curveAnalysis);
		} catch (Exception ex) {
			Logger.getLogger(SPNServices.class.getName()).log(Level.SEVERE, null, ex);
		}
		return pi;
	}
	
	/**
	 * Each row is a name "S" + i and an Integer probability, with 1 only in row 0. Zero states
	 * give an empty array.
	 */
	public Object[][] generateNewMatrix(int numberStates)
	{
		Object[][] matrix = new Object[numberStates][2];
		
		for(int i = 0; i < matrix.length; i++)
		{
			matrix[i][0] = "S"+i;//name
			if(i == 0)
			{
				matrix[i][1] = 1;//probability 
			}
			else
			{
				matrix[i][1] = 0;//probability 
			}
		}
		
		return matrix;
	}
	
	public LinkedHashMap<String,Double> initializeInitialStates(int numberStates)
	{
		Object[][] initialStatesMatrix = this.generateNewMatrix(numberStates);
		
		LinkedHashMap<String,Double> initialStates =
			new LinkedHashMap<String,Double>();
		
		for(int i = 0; i < initialStatesMatrix.length; i++)
		{
			String name = initialStatesMatrix[i][0].toString();
			// Goes through toString, so the Integer 1 becomes 1.0.
			Double value = new Double(initialStatesMatrix[i][1].toString());
			initialStates.put(name, value);
		}
		
		return initialStates;
	}
	
	/**
	 * Computes the mean time to absorption in a DTMC model.
	 * 
	 * @param dtmc          the DTMC
	 * @param initialStates the initial states, by default, if it is null
	 * @param error         the error tolerance
	 * @return              the mean time to absorption of the DTMC.
	 */
	public double computeMeanTimeToAbsorption(DTMC dtmc, LinkedHashMap<String,Double> initialStates, double error)
	{
		 if(initialStates == null)
		 {
			 // This overload defaults through dtmc.generateInitialStateProbMap, unlike the
			 // step-based overload below.
			 initialStates = dtmc.generateInitialStateProbMap();
		 }
		 
		 AbsorptionProbability abprob = new AbsorptionProbability(dtmc, initialStates, error);
		 
		 meanTimeToAbsorption = abprob.getMeanTimeToAbsorptionExact().getAbsorbingTime();
		 // Only this overload refreshes absorbingProbMap; the overload taking time and step leaves
		 // it as it was.
		 absorbingProbMap = abprob.getMeanTimeToAbsorptionExact().getAbsorbingProbabilitiesMap();
		 
		 return meanTimeToAbsorption;
	}
	
	public double computeMeanTimeToAbsorption(DTMC dtmc, LinkedHashMap<String,Double> initialStates, double time, double internalStep, double error)
	{
		 if(initialStates == null)
		 {
			 initialStates = this.initializeInitialStates(dtmc.getNumberSpaces());
		 }
		 
		 TransientParameters parameters = new TransientParameters(dtmc, new Double(time),
				 new Double(internalStep), new Double(error), initialStates);
		 
		 AbsorptionProbability abprob = new AbsorptionProbability(dtmc, parameters);
		 
		 meanTimeToAbsorption = abprob.getMeanTimeToAbsorption();
		 
		 return meanTimeToAbsorption;
	}
	
	public double getMeanTimeToAbsorption()
	{
		return meanTimeToAbsorption;
	}
	
	public Map<String, Double> computeAbsorptionProbability(DTMC dtmc, LinkedHashMap<String,Double> initialStates, double time,  double internalStep, double error)
	{
		 return absorbingProbMap;
	}

	public Map<String, Double> getAbsorptionProbability()
	{
		return absorbingProbMap;
	}
	
	public double computeAbsorptionProbabilityFromCachedVectorPi(DTMC dtmc)
	{
		return 0;
	}

	/**
	 * @param dtmc
	 * @return a vector of sojourn time for each State of a @see DTMC
	 */
	public double[] getSojournTime(DTMC dtmc)
	{
		GenericMatrix matrix = dtmc.getSparseMatrix(dtmc);
		double[] sojournTimes = new double[matrix.rows()];
		
		for(int i = 0; i < matrix.rows(); i++)
		{
			// Mean number of steps per visit, the mean of a geometric distribution: p_ii = 0.75
			// gives 4 and p_ii = 0 gives 1. p_ii = 1 gives Infinity, since this is double
			// division.
			double holdTime = 1 / (1 - matrix.get(i,i));
			sojournTimes[i] = holdTime;
		}
		return sojournTimes;
	}

	public void executeDTMCStationaryAnalysis(StationaryParameters stationaryParameters)
	{
		double [] pi;
		long startTimeForTask = System.currentTimeMillis();
		
		boolean isGausSeidelNumericalTechnique = stationaryParameters.isGaussSeidel();
		ProgressListener _GaussSeidelListener = stationaryParameters.getGaussSeidelListener();
		ProgressListener _GTH1_Listener = stationaryParameters.getGTH1_Listener();
		GenericMatrix matrix = stationaryParameters.getMatrix();
		
		this.initializeGenericMatrix(matrix);
		
		int markovChainSize = matrix.rows();
		
		// Same in-place shift to P - I; passing one matrix through twice subtracts 1 twice.
		for(int i = 0;i < markovChainSize;i++)
		{
            double cur = matrix.get(i,i);            
            matrix.set(i,i, cur-1.0);
		}
		
		if(isGausSeidelNumericalTechnique)
		{
			//gauss
			_GaussSeidelListener.update("","",new java.util.Date()+"\n");
			_GaussSeidelListener.update("","","Performing stationary analysis... \n");
			double maxError = stationaryParameters.getMaxError();
			int maxIterations = stationaryParameters.getMaxIterations();
			pi = this.performGaussSeidel(matrix, maxError, maxIterations,_GaussSeidelListener);
			_GaussSeidelListener.update("","","Done! (elapsed time: "+getElapsedTime(startTimeForTask)+")\n");
		}
		else
		{
			//GTH
			_GTH1_Listener.update("",new java.util.Date()+"\n");
			_GTH1_Listener.update("","Performing stationary analysis... \n");
			pi = this.performGTH_1(matrix,_GTH1_Listener);
			numberOfIterations = this.getGTH_1NumberOfIterations(matrix);
			_GTH1_Listener.finish(numberOfIterations);
			_GTH1_Listener.update("","Done! (elapsed time: "+getElapsedTime(startTimeForTask)+")\n");
		}
		
		if(stationaryParameters.isSaveMatrixQ())
		{
			String fileName = stationaryParameters.getFileName();
			
			String _fileName = DTMCMethodsUtil.generateMatrixPFileNameFromProjectFile(fileName);
				
			DTMCMethodsUtil.saveMatrixPFile(fileName, matrix);
			if(isGausSeidelNumericalTechnique)
			{
				//gauss
				_GaussSeidelListener.update("","","Matrix P has been written into the file:\n " +
					_fileName+"\n");
			}
			else
			{
				//GTH
				_GTH1_Listener.update("","Matrix P has been written into the file:\n " +
						_fileName+"\n");
			}
		}
		
		
		if(isGausSeidelNumericalTechnique)
		{
			_GaussSeidelListener.update("","","##############################\n");
		}
		else
		{
			_GTH1_Listener.update("","##############################\n");
		}
		
		this.vetor_pi = pi;
	}
	
	/**
	 * This method returns the recurrence times of any DTMC of a markov chain
	 * @param m
	 * @return recurrenceTimes
	 */
	public double[] getRecurrenceTimes(GenericMatrix m) {
		double recurrenceTimes[] = new double[m.rows()];
		/** recurrenceTimeByState is used to prevent  state re-ordering cause i need to keep the positioning of each time regarding to its state*/
		List<Double> recurrenceTimeByState = new ArrayList<Double>();
		double markovChain[][] = m.toArray();
		
		/**
		 * I'll initialize the times in 0 to then change it appropriately.
		 */
		for(int i=0; i<m.rows(); i++){
			recurrenceTimeByState.add(0.0);
		}
		
		Map<String, List> statesSets = analyseChainStructure(markovChain);
		
		/*
		 * The following code is used to store and calculate the recurrence time of each recurrent class (only with len > 1), 
		 * filling the recurrenceTime List in the correct position.
		 */
		List<List<Integer>> recurrentClasses = statesSets.get("recurrent");
		for(int i = 0; i < recurrentClasses.size(); i++){
			List<Integer> recurrentStates = recurrentClasses.get(i);
			// One-state classes are the absorbing states; they get 1.0 in the absorbing pass
			// below.
			if(recurrentStates.size() == 1)
				{ continue; }
			else {
				Matrix transitionMatrix = makeTransitionProbabilitiesMatrixToRecurrentStates(markovChain, recurrentStates);
				
				List<Double> meanRecurrenceTime = calculateMeanRecurrenceTime(transitionMatrix);
				
				for(int z = 0; z<recurrentStates.size(); z++){
					recurrenceTimeByState.set(recurrentStates.get(z), meanRecurrenceTime.get(z));
				}
			}
		}	
		
		/*Finally, I'll change the recurrence time of states with transient class and for the ones with absorbing
		 *transient: Its recurrence time is infinite
		 *absorbing: Its recurrence time is 1
		 */
		List<Integer> transientStates = statesSets.get("transient");
		// The transient pass runs after the recurrent pass and the absorbing pass runs last, so a
		// state listed twice keeps the later value.
		for(int i = 0; i < transientStates.size(); i++){
			recurrenceTimeByState.set(transientStates.get(i), Double.POSITIVE_INFINITY);
		}

		List<Integer> absorbingStates = statesSets.get("absorbing");
		for(int i = 0; i < absorbingStates.size(); i++){
			recurrenceTimeByState.set(absorbingStates.get(i), 1.0);
		}

		/*After all the calculations, I'll put all the recurrence times stored in the recurrenceTimeByState list in the recurrenceTimes array*/
		for(int i=0; i < recurrenceTimeByState.size(); i++){
			recurrenceTimes[i] = recurrenceTimeByState.get(i);
		}

		return recurrenceTimes;
	}

	/**
	 * Solves the stationary distribution of one closed class and returns the mean recurrence times
	 * 1/pi_i in class order. Example: P = [[0.5, 0.5], [0.25, 0.75]] gives pi = (1/3, 2/3) and
	 * times 3 and 1.5.
	 */
	private List<Double> calculateMeanRecurrenceTime(Matrix recurrentClass){
		int matrixDimension = recurrentClass.getColumnDimension(); 
		Matrix transitionMatrix = recurrentClass.copy();
		
		/*Transpose matrix P and subtract it by the identity matrix*/
		Matrix B = transitionMatrix.transpose().minus(Matrix.identity(matrixDimension, matrixDimension));
		
		/*change the values of the first row for 1*/
		for(int z=0; z < matrixDimension; z++){
			B.set(0, z, 1.0);
		}
		
		/*Create b for Bx = b and set its first row to 1*/
		Matrix b = new Matrix(matrixDimension,1);
		b.set(0,0,1.0);
		
		/*Solve the system*/
		Matrix stationaryProbabilities = B.solve(b);
		
		/*use a list to calculate the recurrence time*/
		List<Double> mrt = new ArrayList<Double>();
		for(int i=0; i < stationaryProbabilities.getRowDimension(); i++){
			// A zero probability gives Infinity here rather than an exception, since this is
			// double division.
			mrt.add(1/stationaryProbabilities.get(i, 0));
		}
		return mrt;
	}

	public Map<String, List> analyseChainStructure(double markovChain[][]){
		List<Integer> states = new ArrayList<Integer>();
		List<List< Integer >> statesSequencesByStateRSS = new ArrayList<List<Integer>>();
		for(int i = 0; i < markovChain.length; i++){
			states.add(i);
			statesSequencesByStateRSS.add(new ArrayList<Integer>());
			for(int j = 0; j < markovChain.length; j++){
				if(markovChain[i][j] > 0){
					statesSequencesByStateRSS.get(i).add(j);
				}
			}
		}

		// Repeats closure steps until no set changes. Afterwards each list holds every state
		// reachable in one or more steps; it includes the state itself only if the state can
		// return to itself.
		boolean keepGoingDown = true;
		while(keepGoingDown){
			List<List<Integer>> newStatesSequencesByStateRSS = updateStatesSequencesRSS(states, statesSequencesByStateRSS);
			if(compareStatesSequences(newStatesSequencesByStateRSS, statesSequencesByStateRSS)){
				keepGoingDown = false;
				continue;
			}
			statesSequencesByStateRSS = newStatesSequencesByStateRSS;
		}

		// Sorting is required because findStateSets compares lists with Arrays.equals, which is
		// order-sensitive; unsorted, [1, 0] and [0, 1] would count as different sets.
		for(int i = 0; i < statesSequencesByStateRSS.size(); i++){
			Collections.sort(statesSequencesByStateRSS.get(i));
		}

		return findStateSets(states, statesSequencesByStateRSS);
	}

	/**
	 * This method takes the recurrent class of states (that have more than 1 state associated) and 
	 * creates a transition probability matrix for it
	 * 

	 * @param markovChain
	 * @param recurrentClass
	 * @return
	 */
	private Matrix makeTransitionProbabilitiesMatrixToRecurrentStates(
			double[][] markovChain, List<Integer> recurrentClass) {
		// Keeps only rows and columns of the class, in class order. Example: class [2, 5] takes
		// P[2][2], P[2][5], P[5][2] and P[5][5].
		Matrix transitionProbabilities = new Matrix(recurrentClass.size(), recurrentClass.size());

		for(int i = 0; i < recurrentClass.size(); i++){
			for(int j = 0; j < recurrentClass.size(); j++){
				int state_i = recurrentClass.get(i);
				int state_j = recurrentClass.get(j);
				double transitionProbability = markovChain[state_i][state_j];
				transitionProbabilities.set(i, j, transitionProbability);
			}
		}
		return transitionProbabilities;
	}

	/**
	 * Groups states whose reachable sets are identical. When the members lying inside the group's
	 * reachable set are exactly that set, they form a closed class and the other members are
	 * transient; any other group is transient. Example: with 0->1, 1->0 and
	 * 2->2 the groups are {0,1} reaching [0,1], a recurrent class, and {2} reaching [2], an
	 * absorbing state.
	 */
	private Map<String, List> findStateSets(List<Integer> chainStates, List<List<Integer>> statesSequencesByStateRSS){
		List<List<Integer>> recurrentClasses = new ArrayList<List<Integer>>();
		List<Integer> absorbingStates = new ArrayList<Integer>();
		List<Integer> transientStates = new ArrayList<Integer>();
		List<List<Integer>> uniqueStatesSequences = new ArrayList<List<Integer>>();
		List<List<Integer>> statesThatHaveSameStatesSequences = new ArrayList<List<Integer>>();
		
		
		/* I'll first find all the unique sequences of states in the RSS */
		for(int i = 0; i < chainStates.size(); i++){
			List<Integer> statesSequenceOfState_I = statesSequencesByStateRSS.get(i);
			boolean addSequenceToTheList = true;
			for(int u = 0; u < uniqueStatesSequences.size(); u++){
				if(Arrays.equals(statesSequenceOfState_I.toArray(), uniqueStatesSequences.get(u).toArray()) ){
					addSequenceToTheList = false;
				}
			}	
			
			if(addSequenceToTheList) {
				uniqueStatesSequences.add(statesSequenceOfState_I);
				statesThatHaveSameStatesSequences.add(new ArrayList<Integer>());
			}
		}
		
		/* after I have all the possible state sequences in uniqueStatesSequences, I'll search in statesSequencesByStateRSS to find
		 * all the states that are associated to each sequence in statesThatHaveSameStatesSequences
		 */
		for(int i = 0; i < uniqueStatesSequences.size(); i++){
			for(int s = 0; s < statesSequencesByStateRSS.size(); s++){
				if(Arrays.equals(statesSequencesByStateRSS.get(s).toArray(), uniqueStatesSequences.get(i).toArray())){
					statesThatHaveSameStatesSequences.get(i).add(s);
				}
			}
		}
		
		/* Once I have all the states stored in their groups, i'll iterate though the list uniqueStatesSequences to analyze them regarding their type */
		for(int i = 0 ; i < uniqueStatesSequences.size(); i++){
			//if the len of the sequence of states is 1 then it might be an absorbing or transient state
			if(uniqueStatesSequences.get(i).size() == 1){
				// A sole reachable state equal to the member itself means the state only loops to
				// itself: it is absorbing and is also recorded as a one-state recurrent class.
				// Members whose only reachable state is some other state are transient.
				int uniqueState = uniqueStatesSequences.get(i).get(0);

				for(int z = 0; z < statesThatHaveSameStatesSequences.get(i).size(); z++){
					int state = statesThatHaveSameStatesSequences.get(i).get(z);
					if(uniqueState == state){
						absorbingStates.add(uniqueState);
						
						ArrayList<Integer> recurrentClass = new ArrayList<Integer>();
						recurrentClass.add(uniqueState);
						recurrentClasses.add(recurrentClass);
					}else{
						transientStates.add(state);
					}
				}
			}else{
				//if the group members lying inside the sequence equal uniqueStatesSequences then they form a recurrent class
				List<Integer> recurrentMembers = new ArrayList<Integer>();
				List<Integer> otherMembers = new ArrayList<Integer>();
				for(Integer member : statesThatHaveSameStatesSequences.get(i)){
					if(uniqueStatesSequences.get(i).contains(member)){
						recurrentMembers.add(member);
					}else{
						otherMembers.add(member);
					}
				}
				if(!recurrentMembers.isEmpty() && Arrays.equals(recurrentMembers.toArray(), uniqueStatesSequences.get(i).toArray())){
					// Group lists are filled in ascending state order, so Arrays.equals against
					// the sorted reachable set acts as a set comparison.
					recurrentClasses.add(recurrentMembers);
					transientStates.addAll(otherMembers);
				}else{
					// A state with no positive entries in its row has an empty reachable set,
					// which never equals its non-empty group, so it lands here as transient.
					transientStates.addAll(statesThatHaveSameStatesSequences.get(i));
				}
			}
		}
		
		Collections.sort(absorbingStates);
		Collections.sort(transientStates);
		
		Map<String, List> statesSets = new HashMap<String, List>();
		statesSets.put("absorbing",absorbingStates);
		statesSets.put("transient",transientStates);
		statesSets.put("recurrent",recurrentClasses);
		

		return statesSets;
	}
	
	
	/**
	 * Compares each state's set without regard to order; both outer lists must have the same size.
	 * Checking only that new items are in the old list is enough when sizes match and lists hold
	 * no duplicates, which updateStatesSequencesRSS ensures.
	 */
	private boolean compareStatesSequences(List<List<Integer>> newRSS, List<List<Integer>> oldRSS){
		for(int i = 0; i < oldRSS.size(); i++){
			List newRSSItems_I = newRSS.get(i);
			List oldRSSItems_I = oldRSS.get(i);
			
			if(newRSSItems_I.size() != oldRSSItems_I.size()){
				return false;
			}
			
			for(int k = 0; k < newRSSItems_I.size(); k++){
				if(!oldRSSItems_I.contains(newRSSItems_I.get(k))){
					return false;
				}
			}
		}
		return true;
	}


	/**
	 * Computes one closure step. Each state's new set keeps every state it already reached and
	 * adds every state those reach in one more step. Nothing is dropped, so sets only grow and are
	 * capped at the state count, and repeated calls reach a fixed point. chainStates holds 0..n-1,
	 * so chainStates.get(i) equals i.
	 */
	private List<List<Integer>> updateStatesSequencesRSS(List<Integer> chainStates, List<List<Integer>> statesSequencesRSS){
		List<List<Integer>> newStatesSequencesRSS = new ArrayList<List<Integer>>();
		for(int i = 0; i < chainStates.size(); i++){
			newStatesSequencesRSS.add(new ArrayList<Integer>());
		}

		for(int i = 0; i < chainStates.size(); i++){
			for(int j = 0; j < statesSequencesRSS.get(i).size(); j++){
				// A self-loop adds the state itself once and is not expanded, because the state's
				// own successors are already in its old set.
				if(statesSequencesRSS.get(i).get(j).equals(chainStates.get(i))){
					if(!newStatesSequencesRSS.get(i).contains(chainStates.get(i))){
						newStatesSequencesRSS.get(i).add(chainStates.get(i));
					}
				}else{
					if(!newStatesSequencesRSS.get(i).contains(statesSequencesRSS.get(i).get(j)))
						newStatesSequencesRSS.get(i).add(statesSequencesRSS.get(i).get(j));

					int stateIJ = statesSequencesRSS.get(i).get(j);
					for(int k = 0; k < statesSequencesRSS.get(stateIJ).size(); k++ ){
						int tmpState = statesSequencesRSS.get(stateIJ).get(k);
						if(!newStatesSequencesRSS.get(i).contains(tmpState)){
							newStatesSequencesRSS.get(i).add(tmpState);
						}
					}
				}
			}
		}
		return newStatesSequencesRSS;
	}
}
