package com.quavofen.randomvariategenerator.basics.randomvariatedistribution;

import com.quavofen.randomvariategenerator.util.Erf;
import com.quavofen.randomvariategenerator.util.MathException;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NormalRandomVariateGenerator extends RandomVariateGenerator {
    
    private double average;
    private double variance;
    private double standardDeviation;
    /**
     * The polar method yields two values per round; the second is kept here and returned by the
     * next call.
     */
    private double saved;
    private boolean isSaved;
    /**
     * Square root of 2 to double precision, used by the erf form of the CDF.
     */
    public static final double SQRT2 = 1.4142135623730951;
    
    /**
     * 
     * @param average mean of the distribution
     * @param variance variance of the distribution
     */
    public NormalRandomVariateGenerator(double minValue, double maxValue, double average, double variance) {
        super(minValue, maxValue);
        this.average = average;
        this.variance = variance;
        this.standardDeviation = Math.sqrt(this.variance);
        this.saved = 0.0;
        this.isSaved = false;
    }
    
    /**
     * A value already saved still uses the old parameters.
     */
    public void setAverage(double average) {
        this.average = average;
    }
    
    public void setVariance(double variance) {
        this.variance = variance;
        this.standardDeviation = Math.sqrt(this.variance);
    }
    
    /**
     * Variance and standard deviation are kept in step: each setter updates the other.
     */
    public void setStandardDeviation(double standardDeviation) {
        this.standardDeviation = standardDeviation;
        this.variance = standardDeviation * standardDeviation;
    }
    
    @Override
    public double generateRandomNumber() {
        
        double u = 0.0, v = 0.0, w = 0.0; /* aux. uniform(-1,1) variables*/
        double result = 0.0; /* the final normally distributed aux. variable */
        
        /* check if method has alread produced two values */
        if (isSaved) {
            /* use previous second value and reset flag */
            result = saved;
            isSaved = false;
        } else {

            /* generate w in circle
               Though there is a small possibility that this
               could loop forever, it's nearly impossible. */
            do {
                /* generate two uniform aux. variables in [-1, 1] */
                u = 2. * Math.random() - 1.;
                v = 2. * Math.random() - 1.;

                w = u * u + v * v;
            } while (w > 1.0);
            // Marsaglia polar step: points outside the unit circle are retried (about 21% of
            // them), then sqrt(-2 ln w / w) turns u and v into two independent standard normals.
            // Results are scaled and shifted, never clamped.
            w = Math.sqrt(-2. * Math.log(w) / w);

            /* produce two random values, calculate now first
               and save second for next call.
             */
            saved = u * w * standardDeviation + average;
            isSaved = true;
            result = v * w * standardDeviation + average;
        }
        return result;
    }//generateRandomNumber
    
    @Override
    public double getValue(double x) {
        return Math.exp(-1 * (x - average) * (x - average) / (2 * standardDeviation * standardDeviation)) / Math.sqrt(2 * Math.PI * standardDeviation * standardDeviation);
    }
    
    @Override
    public boolean isDiscrete() {
        return false;
    }

    @Override
    public double getCumulativeDistributionFunction(double x) {
        double retorno = 0.0;
        try {
            // Phi(x) = 0.5(1 + erf((x - mean) / (sd * sqrt 2))); x equal to the mean gives 0.5. On
            // any exception the error is logged and 0.0 is returned.
            retorno = 0.5 * (1 + Erf.erf((x - average) / (standardDeviation * SQRT2)));
        } catch (MathException ex) {
            Logger.getLogger(NormalRandomVariateGenerator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(NormalRandomVariateGenerator.class.getName()).log(Level.SEVERE, null, ex);
        }
        return retorno;
    }
}//class
