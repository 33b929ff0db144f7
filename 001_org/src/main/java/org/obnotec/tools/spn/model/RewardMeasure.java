package org.obnotec.tools.spn.model;

import java.awt.geom.Point2D;
import java.io.Serializable;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.spn.model.expressions.Expression;

/**
 * Represents a metric for a Stochastic Petri Net, such as, the amount of
 * tokens in a place, throughput of a transaction or a more complex one.
 * 
 */
public class RewardMeasure implements Cloneable, Serializable {

    private String name;
    private Expression expression;
    private String stringExpression;
    private String value;
    private Point2D position;


    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        value = text;
    }

    public RewardMeasure(String name, String expression) {
        this.name = name;
        expression = Util.removeEndComand(expression);
        this.stringExpression = expression;
        this.value = "";
    }

    /**
     * Constructor of the class
     *
     * @param measureName
     *            - Name of the metric
     */
    public RewardMeasure(String measureName) {
        // expression stays null, so the first getExpression call parses the empty string.
        name = measureName;
        stringExpression = "";
        value = "";
    }

    /**
     * Create measure with position
     *
     * @param  name
     * @param  expression
     * @param  pos
     */
    public RewardMeasure(String name, String expression, Point2D pos) {
        this.name = name;
        expression = Util.removeEndComand(expression);
        this.stringExpression = expression;
        this.value = "";
        this.position = pos;
    }

    /**
     * Create measure with position
     *
     * @param  measureName
     * @param  pos
     */
    public RewardMeasure(String measureName, Point2D pos) {
        name = measureName;
        stringExpression = "";
        value = "";
        this.position = pos;
    }

    /**
     * Returns the expression of how to calculate the metric
     *
     * @return - Expression associated to the metric
     */
    public String getStringExpression() {
        return stringExpression;
    }

    /**
     * Returns the expression of how to calculate the metric
     *
     * @return - Expression associated to the metric
     */
    public Expression getExpression() {
        // Parsed lazily on first use and cached. Text given to a constructor is only parsed here,
        // so parse errors surface on this call.
        if (expression == null) {
            String text = getStringExpression();
            text = Util.removeEndComand(text);
            expression = Expression.parse(text);
        }
        return expression;
    }

    /**
     * Seta the expression, which defines the behavior o how the metric is
     * calculated.
     *
     * @param expression
     *            - Expression associated to the metric.
     */
    public void setExpression(Expression expression) {
        this.expression = expression;
    }

    /**
     * Returns the name of the metric
     *
     * @return - Name of the metric
     */
    public String getName() {
        return name;
    }

    /**
     * Seta the metric name
     *
     * @param name
     *            - Name of the metric
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Notifies the metrics that the model was updated
     *
     * @param time
     *            - Variable to be updated
     */
    void updateMetrics(final double time) throws Exception {
        // May trigger the first parse of the expression.
        getExpression().updateMetrics(time);
    }

    public String toString() {
        String result;
        // An empty value shows the expression instead. A null value takes the else branch and
        // prints "null".
        if ((getValue() != null) && (getValue().equals(""))) {
            result = getName() + ": " + getStringExpression();
        } else {
            result = getName() + ": " + getValue();
        }
        return result;
    }

    /**
     * Sets the string expression.
     *
     * @param text
     */
    public void setStringExpression(final String text) {
        // Parses immediately, unlike the constructors. The stored text keeps its ending, while
        // only the parsed copy is passed through Util.removeEndComand.
        this.stringExpression = text;
        final String expressionText = Util.removeEndComand(text);
        //parse expression
        this.expression = (Expression) Expression.parse(expressionText);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // This is a shallow copy: the clone shares the Expression and the position with the
        // original.
        return super.clone();
    }

    /**
     * Returns the position.
     * Can be null.
     *
     * @return rewardMeasure position
     */
    public Point2D getPosition() {
        return position;
    }

    /**
     * Set the position.
     * Can be null.
     *
     * @param  position
     */
    public void setPosition(final Point2D position) {
        this.position = position;
    }

}
