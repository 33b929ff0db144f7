/*
 * Holds a named metric whose text expression is parsed into a MetricExpression and evaluated
 * against an array of result probabilities. The parsed form is built lazily by getMetric or at
 * once by setStringExpression, and updateMetricValue stores the evaluated number through setValue.
 * Until a value has been set, toString shows the expression text; afterwards it shows the
 * formatted number.
 */
package org.obnotec.tools.dtmc.model;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.dtmc.model.expressions.MetricExpression;

public class MarkovMetric implements Cloneable, Serializable {

    private static final long serialVersionUID = -2177755623307561148L;
    private String name;
    private MetricExpression metric;
    private String stringExpression;
    private double value;
    private Point2D position;

    /**
     * Starts false so toString prints the expression; setValue turns it on, and nothing in this
     * class turns it off again.
     */
    private boolean hasValue = false; // used on toString() method
    
    private String description;

    public double getValue() {
        return value;
    }

    /**
     * Any assignment, including 0.0, marks the metric as evaluated, so toString switches to
     * showing the number.
     */
    public void setValue(double value) {
        this.value = value;
        this.hasValue = true;
    }

    /**
     * The expression is stored after Util.removeEndComand, so getStringExpression returns the
     * processed text; parsing is deferred until getMetric is called.
     */
    public MarkovMetric(String name, String stringExpression) {
        this.name = name;
        stringExpression = Util.removeEndComand(stringExpression);
        this.stringExpression = stringExpression;
    }

    /**
     * Uses an empty expression rather than null, so toString and getMetric receive a non-null
     * string.
     */
    public MarkovMetric(String name) {
        this.name = name;
        this.stringExpression = "";
    }
    
    public MarkovMetric(String name, String stringExpression, Point2D pos) {
        this.name = name;
        stringExpression = Util.removeEndComand(stringExpression);
        this.stringExpression = stringExpression;
        this.position = pos;
    }

    public MarkovMetric(String name, Point2D pos) {
        this.name = name;
        this.stringExpression = "";
        this.position = pos;
    }

    /**
     * @return the stringExpression
     */
    public String getStringExpression() {
        return stringExpression;
    }

    /**
     * @return the Metric
     */
    public MetricExpression getMetric() {
        // Parses only on the first call and caches the result; setStringExpression replaces the
        // cache, while setMetric replaces it without touching the stored text.
        if (metric == null) {
            String text = this.getStringExpression();
            text = Util.removeEndComand(text);
            metric = MetricExpression.parse(text);
        }
        return metric;
    }

    /**
     * Set metric
     * @param metric the metric to set
     */
    public void setMetric(MetricExpression metric) {
        this.metric = metric;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        String result;
        if (!hasValue) {
            result = this.getName() + ": " + this.getStringExpression();
        } else {
            // Locale.US fixes '.' as the decimal separator whatever the default locale is; the
            // pattern keeps one to ten fraction digits, so 0.25 prints as 0.25 and 1 prints as
            // 1.0.
            DecimalFormat df = new DecimalFormat();
            df.setDecimalFormatSymbols((DecimalFormatSymbols.getInstance(Locale.US)));
            df.applyPattern("0.0#########");
            result = this.getName() + ": " + df.format(this.getValue());
        }
        return result;
    }

    /**
     * The field keeps the text exactly as given, while parsing uses the removeEndComand result;
     * the expression is re-parsed immediately, replacing any cached MetricExpression.
     */
    public void setStringExpression(String stringExpression) {
        this.stringExpression = stringExpression;
        stringExpression = Util.removeEndComand(stringExpression);
        this.metric = MetricExpression.parse(stringExpression);
    }

    /**
     * Shallow copy: the clone shares the parsed expression and the same Point2D position object.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * @return the position
     */
    public Point2D getPosition() {
        return position;
    }

    /**
     * @param position the position to set
     */
    public void setPosition(Point2D position) {
        this.position = position;
    }

    /**
     * Calculate the new metric value
     * @param prob Result probabilities
     */
    public void updateMetricValue(double[] prob) throws Exception {
        // The probability array goes unchanged to evaluate; if parsing or evaluation throws, the
        // exception propagates and the previous value and hasValue stay as they were.
        setValue(getMetric().evaluate(prob));
        this.hasValue = true;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
