/*
 * Runs analyses of an extended stochastic Petri net: steady state, transient, mean time to
 * absorption, and plain matrix generation. Each follows one pipeline. Reward measures are parsed
 * into evaluators, CTMCGenerator builds the CTMC as a GenericMatrix, and CTMCServices solves it.
 * For steady state and transient, the parsed measures are then evaluated on the resulting
 * probability vector. The evaluators field is shared state: startParsing fills it and the
 * generator is built from it, so parsing comes first in every pipeline. Calls on one instance also
 * share vetor_pi and numberOfIterations, which the steady-state analysis leaves behind for the
 * getters.
 */
package org.obnotec.tools.spn;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.ctmc.CTMCServices;
import org.obnotec.tools.ctmc.numeric.CTMCMethodsUtil;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.ctmc.numeric.TransientParameters;
import org.obnotec.tools.spn.model.CTMCGenerator;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.parser.EDSPNRewardsParserManager;
import org.obnotec.tools.spn.parser.Evaluator;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

public class SPNServices
{

    /**
     * Created eagerly and returned by getInstance, though the public constructor still allows
     * separate instances with their own state.
     */
    private static final SPNServices _instance = new SPNServices();
    private CTMCServices _CTMCServices;
    private double[] vetor_pi;
    private int numberOfIterations;
    private double[][] matrixReturn;
    /**
     * Evaluators from the most recent successful parse on this instance; every CTMCGenerator built
     * here receives this list.
     */
    private LinkedList<LinkedList<Evaluator>> evaluators;

    /**Retorna uma instancia da classes SPNServices.
     * 
     * @return */
    public static synchronized SPNServices getInstance()
    {
        return _instance;
    }

    /**
     * Takes its solver from CTMCServices.getInstance(); setCTMCServices can replace it.
     */
    public SPNServices()
    {
        _CTMCServices = CTMCServices.getInstance();
    }

    /**
     * A marking counts as tangible when no immediate transition can fire. This returns false as
     * soon as one firable transition is immediate, for example when an immediate and a timed
     * transition are both enabled. With no firable transitions at all it returns true.
     */
    private boolean isInitialTangibleMarking(EDSPN edspn) throws Exception
    {
        List<Transition> firableTransitions = edspn.getFirableTransitions();
        for (int i = 0; i < firableTransitions.size(); i++)
        {
            Transition t = firableTransitions.get(i);

            if (t instanceof TransitionImmediate)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one place holds a token. A net with no places, or with every place at
     * zero, gives false.
     */
    public boolean hasMarking(EDSPN spn)
    {
        ArrayList<Place> list = spn.getPlaces();
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i).getMarking() > 0)
            {
                return true;
            }
        }
        return false;
    }

    /**Executa a análise de steady-state
     * 
     * @param edspn rede de petri estocástica estendida da ferramenta JMP
     * @param isGausSeidelNumericalTechnique
     * @param maxError
     * @param maxIterations
     * @param _CTMCListener
     * @param _GaussSeidelListener
     * @param _GTH1_Listener
     * @param saveMatrixQ
     * @param fileName
     * @return @throws EvaluatorParserException
     * @throws MarkingErrorException
     * @throws Exception */
    public List<ParsedRewardMeasure> executeSPNStationaryAnalysis(
            EDSPN edspn,
            boolean isGausSeidelNumericalTechnique,
            double maxError, int maxIterations,
            ProgressListener _CTMCListener,
            ProgressListener _GaussSeidelListener,
            ProgressListener _GTH1_Listener,
            boolean saveMatrixQ, String fileName) throws EvaluatorParserException, MarkingErrorException, Exception
    {
        double[] pi = null;

        //creating parser manager
        EDSPNRewardsParserManager parsingManager = new EDSPNRewardsParserManager(edspn);

        //validating marking
        isValidMarking(edspn);

        //start parsing, get list of evaluators
        startParsing(parsingManager);

        GenericMatrix matrix = null;
        // Only generation and solving sit inside this try, so marking and parse errors thrown
        // above propagate without being logged here.
        try
        {

            long startTimeForTask = System.currentTimeMillis();

            _CTMCListener.update(new Date() + "\n");
            _CTMCListener.update("Performing stationary analysis... \n");
            //generating an initial matrix
            _CTMCListener.update("Generating CTMC...\n");
            // The steady-state solvers are given the generator built with transpose set.
            boolean transpose = true;
            CTMCGenerator generator = new CTMCGenerator(edspn, _CTMCListener, evaluators, transpose);
            matrix = generator.generate();
            generator = null;
            _CTMCListener.update("CTMC generated... (" + this.getElapsedTime(startTimeForTask) + ")\n");
            
            //saves the matrix in a file, if the option was selected by the user
            boolean isMatrixSaved = false;
            String fileNameMatrix = null;
            // When requested, the matrix is written out before solving; fileNameMatrix serves only
            // the message printed after the solver finishes.
            if (saveMatrixQ)
            {   
                fileNameMatrix = CTMCMethodsUtil.generateMatrixQFileNameFromProjectFile(fileName);
                CTMCMethodsUtil.saveMatrixQFile(fileName, matrix);
                isMatrixSaved = true;
            }

            _CTMCListener.update("Executing " + (isGausSeidelNumericalTechnique ? "Gauss-Seidel" : "GTH") + " numerical method...\n");


            if (isGausSeidelNumericalTechnique)
            {
                //usando gauss seidel
                pi = _CTMCServices.performGaussSeidel(matrix, maxError, maxIterations, _GaussSeidelListener);

            } else
            {
                //usando gth
                numberOfIterations = _CTMCServices.getGTH_1NumberOfIterations(matrix);
                // GTH reports its total work up front. The iteration count computed just above
                // from the matrix is stored for getSPNNumberOfIterations and sent to the
                // listener's finish before the solve starts. The Gauss-Seidel branch does not
                // touch numberOfIterations.
                _GTH1_Listener.finish(numberOfIterations);
                pi = _CTMCServices.performGTH_1(matrix, _GTH1_Listener);
            }
            matrix = null;
            
            if (isMatrixSaved)
            {
                _CTMCListener.update("CTMC matrix Q has been written into the file:\n" + fileNameMatrix + " \n");
            }
            _CTMCListener.update("Done! (elapsed time: " + this.getElapsedTime(startTimeForTask) + ") \n");
            _CTMCListener.update("##############################\n");
            
        } catch (Exception ex)
        {
            Logger.getLogger(SPNServices.class.getName()).log(Level.SEVERE, null, ex);
            // Logged and rethrown unchanged, so callers still see the original cause.
            throw ex;
        }

        // vetor_pi is only assigned after solving succeeded; a failed run keeps the previous
        // vector.
        vetor_pi = pi;
        return parsingManager.evaluate(pi);
    }

    /**
     * Takes a start timestamp in milliseconds and formats the time elapsed since then. For
     * 3,725,000 ms, 3725 s gives 1 hour, 2 minutes and 5 seconds, so the result is "1h 2min 5s ".
     * Seconds appear when non-zero or when hours and minutes are both zero, so 120,000 ms gives
     * "2min " and 400 ms gives "0s ".
     */
    private String getElapsedTime(long elapsedTime)
    {
        long miliseconds = System.currentTimeMillis() - elapsedTime;

        int seconds = (int) ((miliseconds / 1000) % 60);
        int minutes = (int) (((miliseconds / 1000) / 60) % 60);
        int hours = (int) ((miliseconds / 1000) / 60 / 60);

        String elapsedTimeS = "";
        if (hours > 0)
        {
            elapsedTimeS = elapsedTimeS.concat(hours + "h ");
        }
        if (minutes > 0)
        {
            elapsedTimeS = elapsedTimeS.concat(minutes + "min ");
        }
        if ((hours <= 0 && minutes <= 0) || (seconds != 0))
        {
            elapsedTimeS = elapsedTimeS.concat(seconds + "s ");
        }
        return elapsedTimeS;
    }

    /**Executa a análise de transiente
     * 
     * @param edspn rede de petri estocástica estendida da ferramenta JMP
     * @param time
     * @param internalStep
     * @param error
     * @param methodName
     * @param _CTMCListener
     * @param currentTimeListener
     * @param textAreaListener
     * @param curveAnalysis
     * @param fileHandler
     * @param saveMatrixQ
     * @param fileName
     * @return @throws EvaluatorParserException
     * @throws MarkingErrorException
     * @throws Exception */
    public List<ParsedRewardMeasure> executeSPNTransientAnalysis(
            EDSPN edspn,
            String time,
            String internalStep,
            String error,
            String methodName,
            ProgressListener _CTMCListener,
            ProgressListener currentTimeListener,
            ProgressListener textAreaListener,
            boolean curveAnalysis,
            FileHandler fileHandler, boolean saveMatrixQ, String fileName) throws EvaluatorParserException, MarkingErrorException, Exception
    {

        long startTimeForTask = System.currentTimeMillis();

        textAreaListener.update(new Date() + "\n");
        textAreaListener.update("Performing transient analysis... \n");

        //creating  parser manager
        EDSPNRewardsParserManager parsingManager = new EDSPNRewardsParserManager(edspn);

        //validating marking
        isValidMarking(edspn);

        //start parsing, get list of evaluators
        startParsing(parsingManager);



        GenericMatrix matrix = null;

        // Uniformization gets the transposed generator; every other method gets it untransposed.
        NumericMethod numericMethod = NumericMethod.getEnumWithName(methodName);

        boolean transpose = false;
        if (numericMethod == NumericMethod.UNIFORMIZATION)
        {
            transpose = true;
        }

        CTMCGenerator ctmcGenerator = new CTMCGenerator(edspn, _CTMCListener, evaluators, transpose);
        textAreaListener.update("Generating CTMC... \n");
        matrix = ctmcGenerator.generate();
        
        textAreaListener.update("CTMC generated... (" + this.getElapsedTime(startTimeForTask) + ")\n");

        boolean isMatrixSaved = false;
        String fileNameMatrix = null;
        if (saveMatrixQ)
        {   
            fileNameMatrix = CTMCMethodsUtil.generateMatrixQFileNameFromProjectFile(fileName);
            CTMCMethodsUtil.saveMatrixQFile(fileName, matrix);
            isMatrixSaved = true;
        }

        ctmcGenerator = null;

        // The time, step and error strings are parsed only after the CTMC is generated, so
        // malformed text throws NumberFormatException after that work is done.
        TransientParameters parameters = new TransientParameters(
                matrix, new Double(time).doubleValue(), new Double(internalStep).doubleValue(),
                new Double(error).doubleValue(), null);

        textAreaListener.update("Executing " + methodName + " numerical method...\n");
        // fileHandler, parsingManager and the curve flag go to the solver. Unlike the steady-state
        // path, the returned vector is not stored in vetor_pi and no exception is logged here.
        double[] pi = _CTMCServices.executeMethod(methodName, parameters, currentTimeListener, curveAnalysis, fileHandler, true, parsingManager);
        
        if (isMatrixSaved)
        {
            textAreaListener.update("CTMC matrix Q has been written into the file:\n" + fileNameMatrix + " \n");
        }
        
        textAreaListener.update("Done! (elapsed time: " + this.getElapsedTime(startTimeForTask) + ") \n");
        textAreaListener.update("##############################\n");
        return parsingManager.evaluate(pi);
    }

    /**Executa a análise do MTTA
     * 
     * @param edspn rede de petri estocástica estendida da ferramenta JMP
     * @param error
     * @param _CTMCListener
     * @param currentTimeListener
     * @param textAreaListener
     * @return @throws EvaluatorParserException
     * @throws MarkingErrorException
     * @throws Exception */
    public double executeSPNMTTA(
            EDSPN edspn,
            String error,
            ProgressListener _CTMCListener,
            ProgressListener currentTimeListener,
            ProgressListener textAreaListener) throws EvaluatorParserException, MarkingErrorException, Exception
    {

        // This method does not validate the marking. It parses this net's rewards so that the
        // generator gets this net's evaluators.
        long startTimeForTask = System.currentTimeMillis();

        textAreaListener.update("Computing MTTA... \n");


        GenericMatrix matrix = null;

        EDSPNRewardsParserManager parsingManager = new EDSPNRewardsParserManager(edspn);
        startParsing(parsingManager);

        // Built untransposed, like the generator for the transient methods other than
        // uniformization.
        CTMCGenerator ctmcGenerator = new CTMCGenerator(edspn, _CTMCListener, evaluators, false);
        matrix = ctmcGenerator.generate();
        ctmcGenerator = null;

        // The initial-state weights are built from the number of matrix rows.
        LinkedHashMap<String, Double> initialStates = _CTMCServices.initializeInitialStates(matrix.rows());
        double mtta = _CTMCServices.computeMeanTimeToAbsorption(matrix, initialStates, new Double(error).doubleValue());

        // Any result of -1 or lower is shown as "infinity (non-absorbing model)" but is still
        // returned as is, so callers have to test for it.
        textAreaListener.update("Mean time to absorption: " + (mtta > -1 ? mtta : "infinity (non-absorbing model)") + "\n");
        textAreaListener.update("Done! \n");
        textAreaListener.update("Time spent computing MTTA: " + this.getElapsedTime(startTimeForTask) + " \n");
        return mtta;
    }

    /**
     * Writes the same header or data-row layout as FileHandler, but unformatted: the BigDecimal
     * time and each double use their default string forms. The header prints pi.length state
     * names, so statesNames needs at least that many entries. Nothing is flushed here.
     */
    public void writeData(
            String methodName,
            BigDecimal currentTime,
            double[] pi,
            String[] statesNames, boolean isMethodName, PrintWriter writer, OutputStream out)
    {

        if (isMethodName)
        {
            writer.println(methodName);
            writer.print("Time\t");
            for (int i = 0; i < pi.length; i++)
            {
                writer.print(statesNames[i] + "\t");
            }
            writer.println();
        } else
        {
            writer.print(currentTime + "\t");
            for (int i = 0; i < pi.length; i++)
            {
                writer.print(pi[i] + "\t");
            }
            writer.println();
        }
    }

    /**
     * Returns the vector from the last successful steady-state analysis, or null before one has
     * run.
     */
    public double[] getSPNVetorPi()
    {
        return vetor_pi;
    }

    /**
     * Set only by the GTH branch of the steady-state analysis, so it is 0 until such a run.
     */
    public int getSPNNumberOfIterations()
    {
        return numberOfIterations;
    }

    /**
     * Throws MarkingErrorException when the initial marking lets an immediate transition fire;
     * callers run it before any CTMC work.
     */
    private void isValidMarking(EDSPN edspn) throws MarkingErrorException, Exception
    {
        if (!isInitialTangibleMarking(edspn))
        {
            throw new MarkingErrorException("The initial marking must be a tangible marking");
        }
    }

    private void startParsing(EDSPNRewardsParserManager parsingManager) throws EvaluatorParserException
    {
        // Each error is followed by " \n", so errors "a" and "b" give "a \nb \n". The evaluators
        // field is replaced only when there are no errors; otherwise it keeps the earlier list.
        List listErrorString = parsingManager.parse();
        if (listErrorString.size() > 0)
        {
            String result = "";
            for (int i = 0; i < listErrorString.size(); i++)
            {
                result += listErrorString.get(i);
                result += " \n";
            }
            throw new EvaluatorParserException(result);
        }
        evaluators = parsingManager.getEvaluators();
    }

    /**
     * Runs validation, parsing and generation with a listener that ignores progress, and builds
     * the transposed matrix as the steady-state path does. Any failure, including an invalid
     * marking or parse errors, is printed and null is returned instead of an exception.
     */
    public GenericMatrix generateMatrix(EDSPN edspn)
    {
        try
        {
            EDSPNRewardsParserManager parsingManager = new EDSPNRewardsParserManager(edspn);

            //validating marking
            isValidMarking(edspn);

            //start parsing, get list of evaluators
            startParsing(parsingManager);

            ProgressListener listener = new ProgressListener()
            {

                @Override
                public void update(Object... object)
                {
                }

                @Override
                public void finish(Object... object)
                {
                }
            };

            boolean transpose = true;
            CTMCGenerator generator = new CTMCGenerator(edspn, listener, evaluators, transpose);
            return generator.generate();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * @param _CTMCServices the _CTMCServices to set
     */
    public void setCTMCServices(CTMCServices _CTMCServices)
    {
        // Every later analysis on this instance solves through the given services.
        this._CTMCServices = _CTMCServices;
    }
}
