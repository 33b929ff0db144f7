package com.quavofen.randomvariategenerator.basics.randomvariatedistribution;

public class WeibullRandomVariateGenerator extends RandomVariateGenerator {

    /* the shape parameter (c) of the Weibull distribution*/
    private double shape;
    /* the scale parameter (alpha) of the Weibull distribution*/
    private double scale;
    /* the constant value for pdf computation */
    private double c;

    /*Constructor for the Weibull distribution. */
    /**
     * 
     * @param shape the shape parameter (c) of the Weibull distribution.
     * @param scale the scale parameter (k) of the Weibull distribution.
     */
    public WeibullRandomVariateGenerator(double minValue, double maxValue, double shape, double scale) {
        super(minValue, maxValue);
        // Non-positive parameters silently fall back to 1.0; with both at 1 the distribution is
        // exponential with rate 1.
        if (shape <= 0.0) {
            shape = 1.0;
        }
        if (scale <= 0.0) {
            scale = 1.0;
        }
        this.shape = shape;
        this.scale = scale;
        // Constant factor shape / scale^shape, computed once for the density; e.g. shape 2, scale
        // 3 gives 2/9.
        this.c = this.shape / Math.pow(this.scale, this.shape);
    }

    @Override
    public double generateRandomNumber() {
        // Inverse transform: scale * (-ln U)^(1/shape).
        return (this.scale * Math.pow(-Math.log(Math.random()), 1 / this.shape));
    }

    @Override
    public boolean isDiscrete() {
        return false;
    }

    @Override
    public double getValue(double x) {
        return this.c * Math.pow(x, this.shape - 1) * Math.exp(-Math.pow((x / this.scale), this.shape));
    }

    @Override
    public double getCumulativeDistributionFunction(double x) {
        // F(x) = 1 - exp(-(x/scale)^shape).
        return 1 - Math.exp(-Math.pow((x / this.scale), this.shape));
    }
}
