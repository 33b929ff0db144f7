/*
 * Runs numerical analyses of continuous-time Markov chains through one shared instance and caches
 * the latest results on it. Stationary analysis labels the generator matrix rows, can write the
 * matrix to a file, then solves it with Gauss-Seidel or a parallel GTH solver while reporting to
 * listeners. Transient analysis builds TransientParameters and dispatches by method name to
 * Runge-Kutta, trapezoid-Euler or uniformization. Both store their probability vector in vetor_pi,
 * which the getters and computeAbsorptionProbabilityFromCachedVectorPi read later, so those
 * reflect only the most recent analysis. Absorption methods compute and cache mean time to
 * absorption or absorption probability, and static helpers turn symbolic arc rates into numbers.
 */
package org.obnotec.tools.ctmc;

import cern.colt.matrix.DoubleMatrix2D;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovArc;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.ctmc.model.expressions.Expression;
import org.obnotec.tools.ctmc.model.expressions.ExpressionParser;
import org.obnotec.tools.ctmc.model.expressions.RateExpressionParser;
import org.obnotec.tools.ctmc.numeric.AbsorptionProbability;
import org.obnotec.tools.ctmc.numeric.CTMCMethodsUtil;
import org.obnotec.tools.ctmc.numeric.GTH;
import org.obnotec.tools.ctmc.numeric.GTHParallel;
import org.obnotec.tools.ctmc.numeric.GaussSeidelMethod;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.ctmc.numeric.RungeKuttaMethod;
import org.obnotec.tools.ctmc.numeric.SingleStepMethod;
import org.obnotec.tools.ctmc.numeric.TransientParameters;
import org.obnotec.tools.ctmc.numeric.TrapezoidEulerMethod;
import org.obnotec.tools.ctmc.numeric.UniformizationParallel;
import org.obnotec.tools.spn.FileHandler;
import org.obnotec.tools.spn.NumericMethod;
import org.obnotec.tools.spn.SPNServices;
import org.obnotec.tools.spn.model.CTMCGenerator;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.parser.EDSPNRewardsParserManager;
import org.obnotec.tools.spn.parser.Evaluator;

/**
 * CTMC Services, a singleton class
 */
public class CTMCServices
{	
	/**
	 * Created eagerly when the class loads; getInstance always hands out this same object, so
	 * every field below is shared by all callers.
	 */
	private static final CTMCServices instance = new CTMCServices();
	
	/**
	 * Set only by the GTH branch of a stationary analysis; a Gauss-Seidel run leaves the previous
	 * count in place.
	 */
	private int numberOfIterations;
	/**
	 * Latest probability vector, indexed like the matrix rows or the chain's state list; null
	 * until an analysis has stored one.
	 */
	private double[] vetor_pi;
	/**
	 * Labels S0 to S(n-1), rebuilt by initializeGenericMatrix at the start of each stationary
	 * analysis.
	 */
	private ArrayList<String> spaceNames;
	private int[] _statesIndex;
	/**
	 * Tolerance handed to GTHParallel by performGTH_1; it stays zero until setGTHError is called.
	 */
	private float gthError;
	
	private double meanTimeToAbsorption;
	private double absorptionProbability;

	/**
	 * Re-evaluates the rate of every outgoing arc that has a non-empty symbolic rate, so numeric
	 * rates follow the current values behind their expressions. Arcs whose symbolic rate is null
	 * or empty keep their numeric rate, a null state list returns with nothing changed, and a
	 * parse or evaluation exception propagates to the caller.
	 */
	public static void updateTransitionRates(CTMC ctmc) throws Exception
	{
		ArrayList<MarkovSpace> listStates = ctmc.getSpaces();
		if (listStates == null)
		{
			return;
		}
		for (MarkovSpace s : listStates)
		{
			ArrayList<MarkovArc> listArcs = s.getArcOutputs();
			if (listArcs != null)
			{
				for (MarkovArc arc : listArcs)
				{
					if(arc.getSymbolicRate() != null && !arc.getSymbolicRate().isEmpty())
					{
						setTransitionRateExpression(arc, arc.getSymbolicRate());
					}
				}
			}
		}
	}

	/**
	 * When the parser returns null the text is read as a plain number, so "2.5" sets rate 2.5;
	 * otherwise the evaluated expression becomes the rate. Both paths store the text as the
	 * symbolic rate, so updateTransitionRates can recompute it later. Text that is neither an
	 * expression nor a number makes parseDouble throw NumberFormatException.
	 */
	public static void setTransitionRateExpression(MarkovArc arc,String stringTemp) throws Exception
	{
		ExpressionParser parser = new RateExpressionParser();
		Expression rateExpression = parser.parse(stringTemp);

		double rate = 0;
		if (rateExpression == null)
		{
			rate = Double.parseDouble(stringTemp);
			arc.setRate(rate);
			arc.setSymbolicRate(stringTemp);
		}
		else
		{
			arc.setRate(rateExpression.evaluate());
			arc.setSymbolicRate(stringTemp);
		}

	}
	
	public synchronized static CTMCServices getInstance()
	{
		return instance;
	}

	public void setGTHError(float value)
	{
		gthError = value;
	}

	public float getGTHError()
	{
		return gthError;
	}
	/**
	 * Hands the net, the evaluators, the listener and the transpose flag to CTMCGenerator and
	 * returns the matrix it generates.
	 */
	public GenericMatrix generateCTMC(LinkedList<LinkedList<Evaluator>> evaluators,EDSPN edspn,ProgressListener listener,boolean transpose) throws Exception
	{
		CTMCGenerator generator = new CTMCGenerator(edspn,listener,evaluators,transpose);

		return generator.generate();
	}

	public double[] performGaussSeidel(GenericMatrix<DoubleMatrix2D> matrix,double maxError,int maxIterations,ProgressListener listener)
	{
		GaussSeidelMethod gauss = new GaussSeidelMethod(matrix,maxError,maxIterations,listener);
		double result[] = gauss.perform();
		return result;
	}
	/**
	 * Builds a separate GTH on the same matrix only to read its iteration count; the analyses call
	 * it after performGTH_1 has produced the vector.
	 */
	public int getGTH_1NumberOfIterations(GenericMatrix<DoubleMatrix2D> matrix){
		GTH gth = new GTH(matrix);
		return gth.getTotalIterations();
	}
	/**
	 * Reads gthError at call time, so setGTHError must come before this call for a non-zero
	 * tolerance to apply.
	 */
	public double[] performGTH_1(GenericMatrix<DoubleMatrix2D> matrix,ProgressListener listener)
	{
		GTHParallel gth = new GTHParallel(matrix,listener,gthError);
		return gth.perform();
	}

	/**
	 * Only the listener of the chosen technique is used: the Gauss-Seidel one gets three-argument
	 * updates, the GTH one two-argument updates and a finish call. Row labels are built and the
	 * matrix is optionally saved before solving, so the saved file shows the input matrix.
	 */
	public void executeCTMCStationaryAnalysis(boolean isGausSeidelNumericalTechnique,double maxError,int maxIterations,
											  ProgressListener _GaussSeidelListener,
											  ProgressListener _GTH1_Listener,
											  GenericMatrix matrix,boolean saveMatrixQ,String fileName)
	{
		long startTimeForTask = System.currentTimeMillis();
		double pi[];

		initializeGenericMatrix(matrix);

		String fileNameMatrix = null;
		if (saveMatrixQ)
		{
			// The file name reported to the user is derived from the project file name.
			fileNameMatrix = CTMCMethodsUtil.generateMatrixQFileNameFromProjectFile(fileName);
			CTMCMethodsUtil.saveMatrixQFile(fileName, matrix);
		}

		if (isGausSeidelNumericalTechnique)
		{
			_GaussSeidelListener.update("", "", new Date() + "\n");
			_GaussSeidelListener.update("", "", "Performing stationary analysis... \n");

			pi = performGaussSeidel(matrix, maxError, maxIterations, _GaussSeidelListener);
		}
		else
		{
			_GTH1_Listener.update("", new Date() + "\n");
			_GTH1_Listener.update("", "Performing stationary analysis... \n");

			pi = performGTH_1(matrix, _GTH1_Listener);
			numberOfIterations = getGTH_1NumberOfIterations(matrix);
			
			_GTH1_Listener.finish(numberOfIterations);
		}

		if (isGausSeidelNumericalTechnique)
		{
			if (saveMatrixQ)
			{
				_GaussSeidelListener.update("", "", "Matrix Q has been written into the file:\n" + fileNameMatrix + "\n");
			}
			_GaussSeidelListener.update("", "", "Done! (elapsed time: " + getElapsedTime(startTimeForTask) + ")\n");
			_GaussSeidelListener.update("", "", "##############################\n");
		}
		else
		{
			if (saveMatrixQ)
			{
				_GTH1_Listener.update("", "Matrix Q has been written into the file:\n" + fileNameMatrix + "\n");
			}
			_GTH1_Listener.update("", "Done! (elapsed time: " + getElapsedTime(startTimeForTask) + ")\n");
			_GTH1_Listener.update("", "##############################\n");
		}
		// Stored only after all messages are sent, so getCTMCVetorPi returns the previous vector
		// until the run completes.
		vetor_pi = pi;
	}
	/**
	 * Takes a start timestamp and formats the time since then, omitting zero hours or minutes but
	 * always printing seconds. For example 3,725,000 ms is 3725 s, giving 1h 2min 5s; a run under
	 * one second gives 0s.
	 */
	private String getElapsedTime(long elapsedTime)
	{
		long miliseconds = System.currentTimeMillis() - elapsedTime;
		int seconds = (int) ((miliseconds / 1000) % 60);
		int minutes = (int) (((miliseconds / 1000) / 60) % 60);
		int hours   = (int) (((miliseconds / 1000) / 60) / 60);

		String elapsedTimeS = "";
		if (hours > 0) { elapsedTimeS = elapsedTimeS.concat(hours + "h "); }
		if (minutes > 0) { elapsedTimeS = elapsedTimeS.concat(minutes + "min "); }
		if (hours > 0 || minutes > 0) {
			if (seconds != 0) {
				elapsedTimeS = elapsedTimeS.concat(seconds + "s ");
			} else {
				elapsedTimeS = elapsedTimeS.concat(seconds + "s ");
			}
		} else {
			elapsedTimeS = elapsedTimeS.concat(seconds + "s ");
		}
		return elapsedTimeS;
	}
	
	public double[] getCTMCVetorPi()
	{ return vetor_pi; }
	
	/**
	 * Each row i gets the label "S" + i, replacing any earlier list.
	 */
	public void initializeGenericMatrix(GenericMatrix matrix)
	{
		spaceNames = new ArrayList<String>();
		for (int i = 0; i < matrix.rows(); i++) { spaceNames.add("S" + i); }
	}
	
	public int getCTMCNumberOfIterations()
	{
		return numberOfIterations;
	}
	
	public ArrayList<String> getCTMCSpaceNames()
	{
		return spaceNames;
	}
	
	/**
	 * Time, step and error arrive as text and are parsed with new Double, so malformed text throws
	 * NumberFormatException. A null initial map puts all probability on S0; textAreaListener is
	 * optional, while currentTimeListener goes to the solver.
	 */
	public void executeCTMCTransientAnalysis(String time,String internalStep,String error,String methodName,
											 LinkedHashMap<String,Double> initialStates,ProgressListener currentTimeListener,
											 ProgressListener textAreaListener,boolean curveAnalysis,FileHandler fileHandler,
											 boolean isSPN,CTMC ctmc,boolean saveMatrixQ,String fileName)
	{
		long startTimeForTask = System.currentTimeMillis();
		double pi[];

		if (initialStates == null) { initialStates = initializeInitialStates(ctmc.getNumberSpaces()); }
		TransientParameters parameters = new TransientParameters(ctmc, new Double(time).doubleValue(), new Double(internalStep).doubleValue(), new Double(error).doubleValue(),initialStates);

		if (textAreaListener != null)
		{
			textAreaListener.update(new Date() + "\n");
			textAreaListener.update("Performing transient analysis... \n");
		}

		pi = executeMethod(methodName,parameters,currentTimeListener,curveAnalysis,fileHandler,isSPN,null);

		// The vector is cached before the matrix is saved and before completion messages are sent.
		vetor_pi = pi;

		if (saveMatrixQ)
		{
			String fileNameMatrix = CTMCMethodsUtil.generateMatrixQFileNameFromProjectFile(fileName);
			// Saves the chain's own Markov matrix rather than a separately passed one.
			CTMCMethodsUtil.saveMatrixQFile(fileName,ctmc.getMarkovChainMatrix());
			if (textAreaListener != null)
			{
				textAreaListener.update("Matrix Q has been written into the file:\n" + fileNameMatrix + "\n");
			}
		}

		if (textAreaListener != null)
		{ textAreaListener.update("Done! (elapsed time: " + getElapsedTime(startTimeForTask) + ")\n"); }

		if (textAreaListener != null)
		{ textAreaListener.update("##############################\n"); }
	}

	/**
	 * Maps the name to a NumericMethod and runs the matching solver. A solver exception is logged
	 * and pi stays null, which is returned; enum values without a case also return null. The
	 * single-step methods are checked with assertPIsumToAcceptableInterval after perform, its
	 * result kept only in a local.
	 */
	public double[] executeMethod(String methodName,TransientParameters parameters,ProgressListener listener,
								  boolean curveAnalysis,FileHandler fileHandler,boolean isSPN,EDSPNRewardsParserManager parsingManager)
	{
		NumericMethod numericMethod = NumericMethod.getEnumWithName(methodName);
		SingleStepMethod method = null;
		boolean improveStepSize = false;
		UniformizationParallel uniformization = null;
		double[] pi = null;
		
		switch (numericMethod)
		{
		case RUNGE_KUTTA: method = new RungeKuttaMethod(parameters,listener,fileHandler,isSPN,parsingManager);
							try { pi = ((RungeKuttaMethod)method).perform(curveAnalysis); }
							catch (Exception ex){ Logger.getLogger(SPNServices.class.getName()).log(Level.SEVERE, null, ex);}
							improveStepSize = method.assertPIsumToAcceptableInterval();							  						 
							break;
		case TRAPEZOID_EULER: method = new TrapezoidEulerMethod(parameters,listener,fileHandler,isSPN,parsingManager); 
							try { pi = ((TrapezoidEulerMethod)method).perform(curveAnalysis); }
							catch (Exception ex){ Logger.getLogger(SPNServices.class.getName()).log(Level.SEVERE, null, ex);}
							improveStepSize = method.assertPIsumToAcceptableInterval();							  		
							break;
		case UNIFORMIZATION: uniformization = new UniformizationParallel(parameters,listener,fileHandler,isSPN,parsingManager);
		try { pi = uniformization.perform(curveAnalysis); }
		catch (Exception ex){ Logger.getLogger(SPNServices.class.getName()).log(Level.SEVERE, null, ex);}
		}
		return pi;
	}
	
	/**
	 * Builds an n by 2 table of state name and initial probability, for example n = 3 gives
	 * [S0,1], [S1,0], [S2,0], with all mass on the first state.
	 */
	public Object[][] generateNewMatrix(int numberStates)
	{
		Object[][] matrix = new Object[numberStates][2];
		for (int i = 0; i < matrix.length; i++)
		{
			matrix[i][0] = "S" + i;
			if (i == 0) { matrix[i][1] = 1; }
			else { matrix[i][1] = 0; }
		}
		return matrix;
	}
	
	/**
	 * Converts the table into a name-to-probability map by parsing each value's text, keeping the
	 * order S0, S1 and so on; zero states gives an empty map.
	 */
	public LinkedHashMap<String,Double> initializeInitialStates(int numberStates)
	{
		Object[][] initialStatesMatrix = generateNewMatrix(numberStates);
		LinkedHashMap<String,Double> initialStates = new LinkedHashMap<String,Double> ();
		for (int i = 0; i < initialStatesMatrix.length; i++)
		{
			String name = initialStatesMatrix[i][0].toString();
			Double value = new Double(initialStatesMatrix[i][1].toString());
			initialStates.put(name, value);
		}
		return initialStates;
	}

	/**
	 * Exact variant; a null initial map is replaced by the chain's own generateInitialStateProbMap
	 * rather than the S0 default used by the transient-based overloads.
	 */
	public double computeMeanTimeToAbsorption(CTMC ctmc, LinkedHashMap<String,Double> initialStates, double error)
	{
		if (initialStates == null)
		{
			initialStates = ctmc.generateInitialStateProbMap();
		}
		AbsorptionProbability abprob = new AbsorptionProbability(ctmc,initialStates,error);
		meanTimeToAbsorption = abprob.getMeanTimeToAbsorptionExact();

		return meanTimeToAbsorption;
	}
	
	/**
	 * Matrix-based variant; the initial map is passed on as given, with no default applied.
	 */
	public double computeMeanTimeToAbsorption(GenericMatrix matrix, LinkedHashMap<String,Double> initialStates, double error)
	{
		AbsorptionProbability abprob = new AbsorptionProbability(matrix,initialStates,error);
		meanTimeToAbsorption = abprob.getMeanTimeToAbsorptionWithMatrix();

		return meanTimeToAbsorption;
	}
	
	/**
	 * Transient-based variant; a null initial map puts all probability on S0 before the parameters
	 * are built.
	 */
	public double computeMeanTimeToAbsorption(CTMC ctmc, LinkedHashMap<String,Double> initialStates, double time, double internalStep, double error)
	{
		if (initialStates == null)
		{ initialStates = initializeInitialStates(ctmc.getNumberSpaces()); }

		TransientParameters parameters = new TransientParameters(ctmc,new Double(time).doubleValue(),new Double(internalStep).doubleValue(),new Double(error).doubleValue(),initialStates);
		
		AbsorptionProbability abprob = new AbsorptionProbability(ctmc,parameters);
		meanTimeToAbsorption = abprob.getMeanTimeToAbsorption();
		
		return meanTimeToAbsorption;
	}
	
	public double getMeanTimeToAbsorption()
	{ return meanTimeToAbsorption; }
	
	/**
	 * The result is cached, so getAbsorptionProbability returns it until another computation
	 * replaces it.
	 */
	public double computeAbsorptionProbability(CTMC ctmc, LinkedHashMap<String,Double> initialStates, double time, double internalStep, double error)
	{
		if (initialStates == null)
		{	initialStates = initializeInitialStates(ctmc.getNumberSpaces()); }

		TransientParameters parameters = new TransientParameters(ctmc,new Double(time).doubleValue(),new Double(internalStep).doubleValue(),new Double(error).doubleValue(),initialStates);

		AbsorptionProbability abprob = new AbsorptionProbability(ctmc,parameters);
		
		//probability of absorption to occur until time
		absorptionProbability = abprob.getAbsorptionProbability(time);

		
		return absorptionProbability;
	}
	
	public double getAbsorptionProbability()
	{ return absorptionProbability; }
	
	/**
	 * Sums cached probabilities at indexes whose state in ctmc.getSpaces has an absorbing state's
	 * name, so vetor_pi must come from an analysis of this same chain with matching order. For
	 * example, a vector [0.2, 0.5, 0.3] with only S2 absorbing gives 0.3. With vetor_pi still null
	 * the loop throws NullPointerException.
	 */
	public double computeAbsorptionProbabilityFromCachedVectorPi(CTMC ctmc)
	{
		double sum = 0.0;
		HashSet<String> absorbing = new HashSet<String>();
		for(MarkovSpace s : ctmc.getAbsorbingStates())
		{
			absorbing.add(s.getName());
		}
		
		ArrayList<MarkovSpace> states = ctmc.getSpaces();
		for(int i = 0; i < vetor_pi.length; i++)
		{
			if(absorbing.contains(states.get(i).getName()))
			{
				sum += vetor_pi[i];
			}			
		}

		absorptionProbability = sum;
		
		return sum;
	}

	/**
	 * Same flow as the parameter-list overload, with settings read from StationaryParameters; this
	 * version writes no separator line at the end.
	 */
	public void executeCTMCStationaryAnalysis(StationaryParameters stationaryParameters)
	{
		long startTimeForTask = System.currentTimeMillis();
		double pi[];
		
		boolean  gaussSeidel = stationaryParameters.isGaussSeidel();
		ProgressListener gaussSeidelListener = stationaryParameters.getGaussSeidelListener();
		ProgressListener gtH1_Listener = stationaryParameters.getGTH1_Listener();
		GenericMatrix matrix = stationaryParameters.getMatrix();
		
		initializeGenericMatrix(matrix);
		
		String fileNameMatrix = null;
		// Saving happens before solving, as in the other overload.
		if (stationaryParameters.isSaveMatrixQ())
		{
			String fileName = stationaryParameters.getFileName();
			fileNameMatrix = CTMCMethodsUtil.generateMatrixQFileNameFromProjectFile(fileName);
			CTMCMethodsUtil.saveMatrixQFile(fileName, matrix);
		}

		if (gaussSeidel)
		{
			gaussSeidelListener.update("","",new Date() + "\n");
			gaussSeidelListener.update("","","Performing stationary analysis... \n");

			double maxError = stationaryParameters.getMaxError();
			int maxIterations = stationaryParameters.getMaxIterations();
			pi = performGaussSeidel(matrix,maxError,maxIterations,gaussSeidelListener);

			if (stationaryParameters.isSaveMatrixQ()) { gaussSeidelListener.update("","","Matrix Q has been written into the file:\n" + fileNameMatrix + "\n"); }
			gaussSeidelListener.update("","","Done! (elapsed time: " + getElapsedTime(startTimeForTask) + ")\n");
		}
		else
		{
			gtH1_Listener.update("",new Date() + "\n");
			gtH1_Listener.update("","Performing stationary analysis... \n");
			pi = performGTH_1(matrix,gtH1_Listener);
			numberOfIterations = getGTH_1NumberOfIterations(matrix);
			gtH1_Listener.finish(numberOfIterations);

			if (stationaryParameters.isSaveMatrixQ())
			{
				gtH1_Listener.update("","Matrix Q has been written into the file:\n" + fileNameMatrix + "\n");
			}
			gtH1_Listener.update("","Done! (elapsed time: " + getElapsedTime(startTimeForTask) + ")\n");
		}
		// Cached last, replacing the vector of any earlier transient or stationary run.
		vetor_pi = pi;
	}
}
