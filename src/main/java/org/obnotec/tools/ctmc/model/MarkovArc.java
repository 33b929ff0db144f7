package org.obnotec.tools.ctmc.model;

import java.io.Serializable;
import java.util.List;
import java.util.StringTokenizer;

import org.obnotec.model.AbstractArc;
import org.obnotec.tools.Util.GreekLetters;

/**
 * Directed arc between two states. The numeric rate feeds the matrices, and the optional symbolic
 * rate takes its place in display and in the symbolic matrix.
 */
public class MarkovArc extends AbstractArc implements Serializable {

    /**
     * Source MarkovSpace
     */
    private MarkovSpace placeSource;

    /**
     * Target MarkovSpace
     */
    private MarkovSpace placeTarget;

    /**
     * Arc transition rate.
     */
    private double rate;

    /**
     * Arc transition symbolic rate
     */
    private String symbolicRate;

    /**
     * Arc points
     */
    private List points;

    @Override
    public String toString(){
        if(symbolicRate != null && !symbolicRate.isEmpty()){
            StringBuilder arcRate = new StringBuilder();
            // The third argument returns the operators as tokens too, so they stay in the output
            // while each operand is converted on its own. For example, "lambda*2" yields "lambda",
            // "*" and "2".
            StringTokenizer tok = new StringTokenizer(symbolicRate,"+-/*^",true);
            while(tok.hasMoreTokens()){
                arcRate.append(new GreekLetters().convertTextToUnicode(tok.nextToken()));
            }
            return arcRate.toString();
        }
        
        // With a null or empty symbolic rate, the numeric rate is printed, e.g. 0.5 as "0.5".
        return getRate() + "";
    }

    /**
     * @return Arc transition rate
     */
    public double getRate() {
        return rate;
    }

    /**
     * @param rate Arc transition rate
     */
    public void setRate(double rate) {
        this.rate = rate;
    }

    /**
     * Default constructor
     * @param placeSource Source MarkovSpace
     * @param placeTarget Target MarkovSpace
     * @param rate Arc transition rate
     */
    public MarkovArc(MarkovSpace placeSource, MarkovSpace placeTarget, double rate) {
        this.placeSource = placeSource;
        this.placeTarget = placeTarget;
        this.rate = rate;
    }

    /**
     * The int rate is widened to double, so only whole-number rates can be set through this
     * constructor. Use setRate for fractional values.
     */
    public MarkovArc(MarkovSpace placeSource, MarkovSpace placeTarget, int rate, String symb) {
        this.placeSource = placeSource;
        this.placeTarget = placeTarget;
        this.rate = rate;
        this.symbolicRate = symb;
    }

    /**
     * @return Source MarkovSpace
     */
    public MarkovSpace getPlaceSource() {
        return placeSource;
    }

    /**
     * @param placeSource the placeSource to set
     */
    public void setPlaceSource(MarkovSpace placeSource) {
        this.placeSource = placeSource;
    }

    /**
     * @return the placeTarget
     */
    public MarkovSpace getPlaceTarget() {
        return placeTarget;
    }

    /**
     * @param placeTarget the placeTarget to set
     */
    public void setPlaceTarget(MarkovSpace placeTarget) {
        this.placeTarget = placeTarget;
    }

    /**
     * @return the points
     */
    public List getPoints() {
        return points;
    }

    /**
     * @param points the points to set
     */
    public void setPoints(List points) {
        this.points = points;
    }

    /**
     * @return the symbolicRate, or the numeric rate as text when it is null or empty
     */
    public String getSymbolicRate() {
        return (symbolicRate != null && !symbolicRate.isEmpty()) ? symbolicRate : getRate() + "";
    }

    /**
     * @param symbolicRate the symbolicRate to set
     */
    public void setSymbolicRate(String symbolicRate) {
        this.symbolicRate = symbolicRate;
    }
}
