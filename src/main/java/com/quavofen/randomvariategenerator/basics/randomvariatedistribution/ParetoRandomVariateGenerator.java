/*
 * Samples a Pareto distribution by inverse transform and evaluates its density and distribution,
 * both zero below scale.
 */
package com.quavofen.randomvariategenerator.basics.randomvariatedistribution;

public class ParetoRandomVariateGenerator extends RandomVariateGenerator {
    
    private double shape;
    private double scale;
    private double inverseShape;
    
    public ParetoRandomVariateGenerator(double minValue, double maxValue, double shape, double scale) {
        super(minValue, maxValue);
        this.shape = shape;
        this.scale = scale;
        // Stored so that each draw needs a single pow call.
        this.inverseShape = 1.0 / shape;
    }
    
    @Override
    public double generateRandomNumber() {
        // Computes scale / U^(1/shape). For example, scale 1, shape 2 and U 0.25 give 1/0.5 = 2.
        // With positive shape every draw exceeds scale, since U < 1.
        return scale / Math.pow(Math.random(), inverseShape);
    }
    
    @Override
    public double getValue(double x) {
        double retorno = 0.0;
        if (x < scale) {
            retorno = 0.0;
        } else {
            // Computes shape*scale^shape/x^(shape+1). For example, scale 1, shape 2 and x 2 give
            // 2/8 = 0.25.
            retorno = shape * (Math.pow(scale, shape) / Math.pow(x, shape + 1));
        }
        return retorno;
    }
    
    @Override
    public boolean isDiscrete() {
        return false;
    }

    @Override
    public double getCumulativeDistributionFunction(double x) {
        // 1 - (scale/x)^shape, and 0 below scale; e.g. scale 1, shape 2, x 2 gives
        // 0.75.
        return x < scale ? 0.0 : 1.0 - Math.pow(scale / x, shape);
    }
}
