package org.obnotec.tools.ctmc.analisys.engine;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.Util.EmptyProgressListener;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;

/**
 * This class represents all the input data needed to the stationary analisys of
 * a CTMC model
 *
 */
public class StationaryParameters {
    
    private boolean gaussSeidel;
    private double maxError;
    private int maxIterations;
    private ProgressListener _GaussSeidelListener;
    private ProgressListener _GTH1_Listener;
    private GenericMatrix matrix; //CTMC generator matrix
    private boolean saveMatrixQ; // indicates if the user wants to save the CTMC matrix to a file or not
    private String fileName; //the model file name

    /**
     * Stores every argument as given, with no validation or copying.
     */
    public StationaryParameters(boolean isGausSeidel, double maxError, int maxIterations, ProgressListener _GaussSeidelListener, ProgressListener _GTH1_Listener, GenericMatrix matrix, boolean saveMatrixQ, String fileName) {
        this.gaussSeidel = isGausSeidel;
        this.maxError = maxError;
        this.maxIterations = maxIterations;
        this._GaussSeidelListener = _GaussSeidelListener;
        this._GTH1_Listener = _GTH1_Listener;
        this.matrix = matrix;
        this.saveMatrixQ = saveMatrixQ;
        this.fileName = fileName;
    }

    /**
     * Defaults leave the matrix null, so setMatrix must be called before the parameters reach an
     * analysis.
     */
    public StationaryParameters() {
        this.gaussSeidel = false;
        // Default convergence tolerance of 1e-7.
        this.maxError = 0.0000001;
        this.maxIterations = -1;

        //default value for the listeners is an empty ProgressListener
        //this avoids NullPointerExceptions in case the user does not set the listener.
        this._GaussSeidelListener = new EmptyProgressListener();
        this._GTH1_Listener = new EmptyProgressListener();

        this.saveMatrixQ = false;
        this.fileName = "";
    }

    /**
     * @return the gaussSeidel
     */
    public boolean isGaussSeidel() {
        return gaussSeidel;
    }

    /**
     * @return the maxError
     */
    public double getMaxError() {
        return maxError;
    }

    /**
     * @return the maxIterations
     */
    public int getMaxIterations() {
        return maxIterations;
    }

    /**
     * @return the _GaussSeidelListener
     */
    public ProgressListener getGaussSeidelListener() {
        return _GaussSeidelListener;
    }

    /**
     * @return the _GTH1_Listener
     */
    public ProgressListener getGTH1_Listener() {
        return _GTH1_Listener;
    }

    /**
     * @return the matrix
     */
    public GenericMatrix getMatrix() {
        return matrix;
    }

    /**
     * @return the saveMatrixQ
     */
    public boolean isSaveMatrixQ() {
        return saveMatrixQ;
    }


    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }
    
    /**
     * @param matrix the matrix to set
     */
    public void setMatrix(GenericMatrix matrix) {
        // The experiment sweep calls this at every point, so the same parameters object carries a
        // fresh generator matrix each time.
        this.matrix = matrix;
    }

}
