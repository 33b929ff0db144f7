/*
 * Adds output handling to the single-step base: the full constructor stores the parameters,
 * listener, file handler and reward parser. writeFile hands each probability vector at a given
 * time to the file handler, together with parsed reward measures when SPN mode is on.
 */
package org.obnotec.tools.ctmc.numeric;

import java.math.BigDecimal;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.spn.FileHandler;
import org.obnotec.tools.spn.parser.EDSPNRewardsParserManager;

/**
 * Analyze transient behaviour based on the method of trapezoidal and Euler method.
 */
public class TrapezoidEulerMethod extends SingleStepMethod {

    private MercuryFacade _facade = MercuryFacade.getInstance();
    private TransientParameters _parameters;
    private FileHandler fileHandler;
    private ProgressListener _listener;
    EDSPNRewardsParserManager parsingManager;   

    private boolean isSPN;

    public TrapezoidEulerMethod(GenericMatrix matrixQ, double[] pi0, double h, int time) {
        // Fixes the error bound at 0.1 with no state names; the file handler and parser stay null,
        // so writeFile cannot be called on an instance built this way.
        super(matrixQ, new String[0], pi0, h, time, 0.1, false);
    }

    public TrapezoidEulerMethod(TransientParameters parameters, ProgressListener listener,
                                FileHandler fileHandler, boolean isSPN, EDSPNRewardsParserManager parsingManager) {

        // The superclass always receives false, so pi comes from getPI0(); this class's own isSPN
        // only picks the output path in writeFile.
        super(parameters, false);
        this._parameters = parameters;
        this._listener = listener;
        this.fileHandler = fileHandler;
        this.isSPN = isSPN;
        this.parsingManager = parsingManager;
    }

    /**
     * Transient analysis by this method.
     *
     * @return an empty vector.
     */
    public double [] perform(boolean curveAnalysis) throws Exception {
        // not implemented
        return new double[0];
    }

    public void writeFile(String methodName, BigDecimal currentTime, double [] pi, String [] statesNames, boolean isMethodName){
        // The parser must evaluate pi first so that getListParsedMeasures reflects this vector;
        // without SPN mode the measures argument is null.
        if (isSPN){
            parsingManager.evaluate(pi);
            fileHandler.writeFileCTMC(methodName, currentTime.doubleValue(), pi, statesNames, isMethodName, parsingManager.getListParsedMeasures() );
        }else {
            fileHandler.writeFileCTMC(methodName, currentTime.doubleValue(), pi, statesNames, isMethodName, null );
        }        
    }

}
