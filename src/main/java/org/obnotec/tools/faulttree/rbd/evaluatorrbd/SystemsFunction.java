/*
 * Carries a structural function string, a working flag and a list of failed components, and
 * returns the string through getFunction with redundant bracket pairs taken out on each read. The
 * stored string itself is never changed; a null function makes getFunction throw a
 * NullPointerException.
 */
package org.obnotec.tools.faulttree.rbd.evaluatorrbd;

import java.util.ArrayList;

import org.obnotec.tools.faulttree.rbd.blocks.Block;

/**
 *
 * Class SystemsFunction for the results of a analysis performed
 * over a component (mincuts of the system).
 */
public class SystemsFunction {

    // the mincuts
    private String function;

    // current state
    private boolean state;

    //the failed components
    private ArrayList<Block> faultyComponents;

    // getters and setters
    public String getFunction() {
        return fixStructuralFunction(function);
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public boolean isWorking() {
        return state;
    }

    public void setState(boolean working) {
        this.state = working;
    }

    /**
     * Returns null until the first component is added.
     */
    public ArrayList<Block> getfaultyComponents() {
        return faultyComponents;
    }

    /**
     * The list is created on first use; a component already present, as judged by contains, is not
     * added again.
     */
    public void addOutageComponent(Block failedComponent) {
        if(faultyComponents == null){
            faultyComponents = new ArrayList<Block>();
            faultyComponents.add(failedComponent);
        }else{
            if(!faultyComponents.contains(failedComponent)){
                faultyComponents.add(failedComponent);
            }
        }
    }

    //Util methods
    
    private int getMatchingBracketPosition(String s, int startPos) {

        // Counts brackets from startPos and returns the index of the ')' that brings the count
        // back to zero; in "(a(b))" from 0 that is 5. Without a match it returns s.length().
        int pos = startPos;

        int bracketCount = 0;

        for(; pos < s.length(); pos++) {
            if(s.charAt(pos) == '(') {
                bracketCount++;
            } else if(s.charAt(pos) == ')') {
                bracketCount--;

                if(bracketCount == 0) {
                    return pos;}
            }
        }

        return pos;
    }

    // removes redundant double brackets and empty bracket pairs
    private String fixStructuralFunction(String st) {

        // Brackets to remove are marked with the zero char in this copy and dropped when the
        // string is rebuilt below.
        char[] output = st.toCharArray();

        int pos;

        char prev = 0;

        for(pos = 0; pos < st.length(); pos++) {
            char c = st.charAt(pos);

            if(c == '(') {
                int endPos = getMatchingBracketPosition(st, pos);

                // && binds before ||, so a pair goes when it sits directly inside another pair, as
                // the inner pair of "((A))" giving "(A)", or when it is empty, as in "A+()" giving
                // "A+". Brackets must balance: an unmatched '(' right after another '(' puts
                // endPos+1 past the end and charAt throws.
                if(prev == '(' && st.charAt(endPos + 1) == ')' || pos + 1 == endPos) {
                    output[pos] = 0; output[endPos] = 0; }}
            prev = c;
        }

        String fixedSt = "";

        for(pos = 0; pos < output.length; pos++) {
            if(output[pos] != 0) {

                fixedSt += output[pos];
            }
        }

        return fixedSt;
    }
}
