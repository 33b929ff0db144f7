/*
 * Runs stationary, transient and mean-time-to-absorption analyses of an EDSPN through one shared
 * instance. Each analysis parses the reward measures first. On success, startParsing stores the
 * evaluators in a field that the CTMCGenerator then receives, so parsing must come before matrix
 * generation. Stationary and transient analyses also check the initial marking. The generated
 * matrix goes to CTMCServices for the numerical solution, and the resulting probability vector
 * goes back to the parsing manager to compute the reward measures. Progress text is reported
 * through the ProgressListener arguments.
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

/**
 *
 * @descri executa os métodos para resolver as cadeias de markov geradas apartir
 * de SPN
 */
public class SPNServices {

    /**
     * Shared instance. Its fields keep the results of the last run, so concurrent analyses would
     * overwrite each other's evaluators and results.
     */
    private final static SPNServices _instance = new SPNServices();
    private CTMCServices _CTMCServices = CTMCServices.getInstance();
    /**
     * Set only by the stationary analysis and read through getSPNVetorPi.
     */
    private double[] vetor_pi;
    /**
     * Set only when the stationary analysis takes the GTH_1 branch.
     */
    private int numberOfIterations;
    private double[][] matrixReturn;
    /**
     * Per-measure evaluator lists from the last successful parse, handed to each CTMCGenerator.
     */
    private LinkedList<LinkedList<Evaluator>> evaluators;

    /**
     *
     * @return The _instance.
     */
    public static synchronized SPNServices getInstance() {
        return _instance;
    }

    /**
     * @descr Verifica se a marcação inicial de uma SPN é uma marcação tangivel
     * @param edspn
     * @return
     * @throws Exception
     */
    private boolean isInitialTangibleMarking(EDSPN edspn) throws Exception {

        // The marking counts as tangible only if no immediate transition is enabled in it. Any
        // enabled TransitionImmediate makes it vanishing, so the method returns false.
        List<Transition> firableTransitions = edspn.getFirableTransitions();

        for (int i = 0; i < firableTransitions.size(); i++) {
            Transition t = firableTransitions.get(i);

            if (t instanceof TransitionImmediate) {
                return false;
            }
        }
        return true;
    }

    /**
     * True as soon as any place holds at least one token. An EDSPN with no places, or with every
     * place at zero, yields false.
     */
    public boolean hasMarking(EDSPN spn) {
        ArrayList<Place> list = spn.getPlaces();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMarking() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @descr Rotina principal para executar a análise estacionária da SPN
     * @param edspn
     * @param isGausSeidelNumericalTechnique
     * @param maxError
     * @param maxIterations
     * @param _CTMCListener
     * @param _GaussSeidelListener
     * @param _GTH1_Listener
     * @param saveMatrixQ
     * @param fileName
     * @return
     * @throws Exception
     */
    public List<ParsedRewardMeasure> executeSPNStationaryAnalysis(EDSPN edspn, boolean isGausSeidelNumericalTechnique,
            double maxError, int maxIterations, ProgressListener _CTMCListener,
            ProgressListener _GaussSeidelListener, ProgressListener _GTH1_Listener,
            boolean saveMatrixQ, String fileName)
            throws EvaluatorParserException, MarkingErrorException, Exception {



        double[] pi = null;

        // 1. instantiate a new empty parsing manager
        EDSPNRewardsParserManager parsingManager = new EDSPNRewardsParserManager(edspn);

        // Throws before any parsing or generation if the initial marking is empty or vanishing.
        isValidMarking(edspn);

        // 3. Start parsing
        startParsing(parsingManager);


        GenericMatrix matrix = null;

        try {

            _CTMCListener.update("Performing stationary analysis... \n");
            _CTMCListener.update("Generating CTMC... " + new Date() + "\n");
            // 4. generate the matrix to solve
            boolean transpose = true;
            CTMCGenerator generator = new CTMCGenerator(edspn, _CTMCListener, evaluators, transpose);
            matrix = generator.generate();
            generator = null;
            _CTMCListener.update("CTMC generated... \n");

            if (saveMatrixQ) {
                String fileNameMatrix = CTMCMethodsUtil.generateMatrixQFileNameFromProjectFile(fileName);
                _CTMCListener.update("Saving CTMC matrix Q in " + fileNameMatrix + " \n");
                // The listener shows the derived matrix file name, while saveMatrixQFile receives
                // the project file name itself.
                CTMCMethodsUtil.saveMatrixQFile(fileName, matrix);
            }

            _CTMCListener.update("Executing numerical method... " + new Date() + "\n");
            if (isGausSeidelNumericalTechnique) {

                // Gauss-Seidel iterates until the error falls to maxError or maxIterations is
                // reached, as those parameters are passed to performGaussSeidel.
                pi = _CTMCServices.performGaussSeidel(matrix, maxError, maxIterations, _GaussSeidelListener);

            } else {

                // The iteration count is fetched first and handed to the GTH_1 listener before the
                // solve starts.
                numberOfIterations = _CTMCServices.getGTH_1NumberOfIterations(matrix);

                _GTH1_Listener.finish(numberOfIterations);

                pi = _CTMCServices.performGTH_1(matrix, _GTH1_Listener);
            }

            // Drops the local reference to the generator matrix once pi is computed.
            matrix = null;
            _CTMCListener.update("Done! " + new Date() + "\n");

        } catch (Exception ex) {
            // Logs the failure and rethrows it unchanged, so vetor_pi keeps its previous value.
            Logger.getLogger(SPNServices.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }

        this.vetor_pi = pi;

        // Turns the stationary probability vector into the parsed reward measure values.
        return parsingManager.evaluate(pi);

    }

    public List<ParsedRewardMeasure> executeSPNTransientAnalysis(EDSPN edspn, String time, String internalStep,
            String error, String methodName, ProgressListener _CTMCListener, ProgressListener currentTimeListener,
            ProgressListener textAreaListener, boolean curveAnalysis, FileHandler fileHandler, boolean saveMatrixQ, String fileName)
            throws EvaluatorParserException, MarkingErrorException, Exception {

        textAreaListener.update("Performing transient analysis... \n");
        // 1. instantiate a new empty parsing manager
        EDSPNRewardsParserManager parsingManager = new EDSPNRewardsParserManager(edspn);

        isValidMarking(edspn);

        // 3. Start parsing
        startParsing(parsingManager);

        GenericMatrix matrix = null;
        // The method name picks the solver. Only uniformization receives the transposed matrix;
        // the other methods get it untransposed.
        NumericMethod numericMethod = NumericMethod.getEnumWithName(methodName);

        boolean transpose = false;
        if (numericMethod == NumericMethod.UNIFORMIZATION) {
            transpose = true;
        }

        // 4. generate the matrix to solve
        CTMCGenerator ctmcGenerator = new CTMCGenerator(edspn, _CTMCListener, evaluators, transpose);

        textAreaListener.update("Generating CTMC... " + new Date() + "\n");
        matrix = ctmcGenerator.generate();

        if (saveMatrixQ) {
            String fileNameMatrix = CTMCMethodsUtil.generateMatrixQFileNameFromProjectFile(fileName);
            textAreaListener.update("Saving CTMC matrix Q in " + fileNameMatrix + " \n");
            CTMCMethodsUtil.saveMatrixQFile(fileName, matrix);
        }
        ctmcGenerator = null;

        // The time, step and error strings are parsed as doubles, so "10" gives 10.0. A
        // non-numeric string throws NumberFormatException before any solver runs.
        TransientParameters parameters = new TransientParameters(matrix,
                new Double(time).doubleValue(), new Double(internalStep).doubleValue(),
                new Double(error).doubleValue(), null);

        // 5. now execute method
        textAreaListener.update("Executing numerical method... " + new Date() + "\n");
        // Time points, optional curve output through fileHandler, and intermediate measure values
        // all run inside executeMethod. Only the final vector comes back here.
        double[] pi = _CTMCServices.executeMethod(methodName, parameters, currentTimeListener,
                curveAnalysis, fileHandler, true, parsingManager);

        textAreaListener.update("Done! " + new Date() + "\n");
        return parsingManager.evaluate(pi);
    }

    /**
     * Unlike the other analyses, this one does not validate the initial marking. It only parses
     * the measures, because the generator needs the evaluators.
     */
    public double executeSPNMTTA(EDSPN edspn, String error, ProgressListener _CTMCListener, ProgressListener currentTimeListener,
            ProgressListener textAreaListener)
            throws EvaluatorParserException, MarkingErrorException, Exception {

        textAreaListener.update("Computing MTTA... \n");

        GenericMatrix matrix = null;

        EDSPNRewardsParserManager parsingManager = new EDSPNRewardsParserManager(edspn);
        startParsing(parsingManager);

        // generate the matrix to solve
        CTMCGenerator ctmcGenerator = new CTMCGenerator(edspn, _CTMCListener, evaluators, false);
        matrix = ctmcGenerator.generate();
        ctmcGenerator = null;

        // One initial-state entry is built for each row of the generated matrix.
        LinkedHashMap<String, Double> initialStates = _CTMCServices.initializeInitialStates(matrix.rows());

        double mtta = _CTMCServices.computeMeanTimeToAbsorption(matrix, initialStates, new Double(error).doubleValue());

        textAreaListener.update("Mean time to absorption: " + mtta + "\n");
        textAreaListener.update("Done! " + new Date() + "\n");

        return mtta;

    }

    /**
     * The header loop runs over pi.length and indexes statesNames, so statesNames must have at
     * least as many entries as pi. Values are printed with the default toString of BigDecimal and
     * double, not with a fixed-digit format.
     */
    public void writeData(String methodName, BigDecimal currentTime, double[] pi, String[] statesNames,
            boolean isMethodName, PrintWriter writer, OutputStream out) {


        if (isMethodName) {
            //methodName
            writer.println(methodName);
            //currentTime
            writer.print("Time\t");
            for (int i = 0; i < pi.length; i++) {
                writer.print(statesNames[i] + "\t");
            }

            writer.println();

        } else {
            //currentTime
            writer.print(currentTime + "\t");
            for (int i = 0; i < pi.length; i++) {
                writer.print(pi[i] + "\t");
            }
            writer.println();
        }



    }

    public double[] getSPNVetorPi() {
        return vetor_pi;
    }

    public int getSPNNumberOfIterations() {
        return this.numberOfIterations;
    }

    /**
     * Checks the marking's presence first, so an all-zero marking reports a missing marking rather
     * than a non-tangible one.
     */
    private void isValidMarking(EDSPN edspn) throws MarkingErrorException, Exception {
        // verify if there is an initial marking is in the EDSPN places
        if (!hasMarking(edspn)) {
            throw new MarkingErrorException("An initial marking is not defined!");
        }

        // verify if the initial marking is a tangible marking
        if (!isInitialTangibleMarking(edspn)) {
            throw new MarkingErrorException("The initial marking must be a tangible marking");
        }
    }

    /* 3. Start parsing */
    private void startParsing(EDSPNRewardsParserManager parsingManager) throws EvaluatorParserException {
        // Collects every parse error into one exception message, each followed by " \n", so errors
        // "a" and "b" give "a \nb \n".
        List listErrorString = parsingManager.parse();
        if (listErrorString.size() > 0) {
            String result = "";
            for (int i = 0; i < listErrorString.size(); i++) {
                result += listErrorString.get(i);
                result += " \n";
            }
            throw new EvaluatorParserException(result);
        }

        // Reached only when parsing produced no errors, so evaluators always come from a clean
        // parse.
        evaluators = parsingManager.getEvaluators();
    }
}
