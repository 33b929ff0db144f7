package org.obnotec.tools.rbd.blocks.bounds;

import java.util.ArrayList;
import java.util.Arrays;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.rbd.blocks.RBDModel;

/**
 * Implements Sum of Disjoint Products
 *
 * All methods use minimal cuts and minimal path of system. Through the SDP methods, it is possible to get reliability, availability and downtime values of a determined system configuration.
 */
public class SDPMethod implements InterfaceCalculatorRBD {

    /** Minimal paths of the system */
    private ArrayList<MinimalPath> minPaths; // minimal paths
    /** Minimal cuts of the system */
    private ArrayList<MinimalCut> minCuts; // minimal cuts

    public int getNumberOfLowerIteractions() {
        return minPaths.size();
    }

    public int getNumberOfUpperIteractions() {
        return minCuts.size();
    }

    /**
     * The lists are kept as returned by pathsAndCuts, not copied here. The bound helpers copy
     * entries before changing them.
     */
    public SDPMethod(PathsAndCuts pathsAndCuts) {
        this.minPaths = pathsAndCuts.getMinPaths();
        this.minCuts = pathsAndCuts.getMinCuts();
    }

    /**
     * Constructor
     *
     * Get minimal paths and cuts for use in SDP methods.
     *
     * @param rbdModel Represents the system
     */
    public SDPMethod(RBDModel rbdModel) {
        MinimalPath[] newMinPaths = rbdModel.getMinimalPaths(true);
        MinimalCut[] newMinCuts = rbdModel.getMinimalCuts(true);
        // The arrays are wrapped in new ArrayLists so this class owns lists it can index.
        minPaths = new ArrayList<MinimalPath>(Arrays.asList(newMinPaths));
        minCuts = new ArrayList<MinimalCut>(Arrays.asList(newMinCuts));
    }

    /**
     * Calculates SDP Method in lower bounds of system availability (One iteration)
     *
     * @param numberOfIteractions Number of iteractions for the lower bound
     * @param time Defines the time for obtain the availability (MAX_VALUE for steady-state)
     * @return Lower bounds of availability (one-dimension)
     */
    public Double[] getLowerValuesOfAvailability(Integer numberOfIteractions, Double time) {
        // Entry i is the sum of the first i+1 disjoint path terms. numberOfIteractions must not
        // exceed minPaths.size(), or paths.get throws IndexOutOfBoundsException.
        Double[] lowerValues = new Double[numberOfIteractions];
        Double lowerAvailability = 0.0; // auxiliary
        Double value = 0.0; // updated value for lower bound

        // calculates probabilities until numberOfIteractions
        for (int i = 0; i < numberOfIteractions; i++) {
            value = value + getLowerBoundAvailability(minPaths, i, time);
            lowerAvailability = value;
            lowerValues[i] = lowerAvailability;
        }
        return lowerValues;
    }

    /**
     * Calculates SDP Method in lower bounds of system availability (All minimal path)
     *
     * @param time Defines the time for obtain the availability (MAX_VALUE for steady-state)
     * @return Values of all iterations
     */
    public Double[] getLowerValuesOfAvailability(Double time) {
        Double[] lowerValues = new Double[minPaths.size()];
        Double lowerAvailability = 0.0; // auxiliary
        Double value = 0.0; // updated value of lower bounds

        // calculates probabilities until numberOfIteractions
        for (int i = 0; i < minPaths.size(); i++) {
            value = value + getLowerBoundAvailability(minPaths, i, time);
            lowerAvailability = value;
            lowerValues[i] = lowerAvailability;
        }
        return lowerValues;
    }

    /**
     * Calculates SDP Method in upper bounds availability of the system (One iteration)
     *
     * @param numberOfIteractions Number of iteractions for the upper bound
     * @param time Defines the time for obtain the availability (MAX_VALUE for steady-state)
     * @return Upper bounds of availability (one-dimension)
     */
    public Double[] getUpperValuesOfAvailability(Integer numberOfIteractions, Double time) {
        Double[] upperValues = new Double[numberOfIteractions];
        Double upperAvailability = 0.0; // auxiliary
        Double value = 0.0; // updated value of upper bounds

        // calculates probabilities until numberOfIteractions
        for (int i = 0; i < numberOfIteractions; i++) {
            // Entry i is 1 minus the sum of the first i+1 cut terms. For example, cumulative sums
            // 0.02 and 0.03 give 0.98 and 0.97. numberOfIteractions must not exceed
            // minCuts.size().
            value = value + getUpperBoundAvailability(minCuts, i, time);
            upperAvailability = 1 - value;
            upperValues[i] = upperAvailability;
        }
        return upperValues;
    }

    /**
     * Calculates SDP Method in upper bounds of system reliability (for a specific interval time)
     *
     * @param numberOfIteractions Number of iteractions for the upper bound
     * @param time Defines the time for obtain the reliability
     * @return Upper bounds of reliability
     */
    public Double[] getUpperValuesOfReliability(Integer numberOfIteractions, Double time) {
        Double[] upperValues = new Double[numberOfIteractions];
        double value = 0.0; // updated value of upper bounds
        double upperValue = 0.0; // auxiliary

        // calculates probabilities until numberOfIteractions
        for (int i = 0; i < numberOfIteractions; i++) {
            // Entry i is 1 minus the cumulative sum of cut reliability terms, mirroring
            // getUpperValuesOfAvailability.
            value = value + getUpperBoundReliability(minCuts, i, time);
            upperValue = 1 - value;
            upperValues[i] = upperValue;
        }
        return upperValues;
    }

    /**
     * Calculates SDP Method in lower bounds of system reliability (for a specific interval time)
     *
     * @param numberOfIteractions Number of iteractions for the lower bound
     * @param time Defines the time for obtain the reliability
     * @return Lower bounds of reliability
     */
    public Double[] getLowerValuesOfReliability(Integer numberOfIteractions, Double time) {
        Double[] lowerValues = new Double[numberOfIteractions];
        double value = 0.0; // updated value of lower bounds
        double lowerValue = 0.0; // auxiliary

        // calculates probabilities until numberOfIteractions
        for (int i = 0; i < numberOfIteractions; i++) {
            // Entry i is the running sum of disjoint path reliability terms, at most
            // minPaths.size() of them.
            value = value + getLowerBoundReliability(minPaths, i, time);
            lowerValue = value;
            lowerValues[i] = lowerValue;
        }
        return lowerValues;
    }

    /**
     * Calculates SDP Method in lower bounds of system reliability (All minimal path)
     *
     * @param time Defines the time for obtain the reliability
     * @return Values of all iterations
     */
    public Double[] getLowerValuesOfReliability(Double time) {
        Double[] lowerValues = new Double[minPaths.size()];
        double value = 0.0; // updated value for lower bounds
        double lowerValue = 0.0; // auxiliary

        // calculates probabilities until numberOfIteractions
        for (int i = 0; i < minPaths.size(); i++) {
            value = value + getLowerBoundReliability(minPaths, i, time);
            lowerValue = value;
            lowerValues[i] = lowerValue;
        }
        return lowerValues;
    }

    /**
     * Obtain the minimum downtime of the system (One iteration)
     *
     * @param numberOfIteractions Number of iteractions for the upper bound
     * @param time Defines number of time for apply for downtime
     * @return Values of minimum downtime (in time x)
     */
    public Double[] getLowerDowntime(Integer numberOfIteractions, Double time) {
        Double[] upperValues = new Double[numberOfIteractions];
        Double value = 0.0; // updated value of upper bounds

        // calculates probabilities until numberOfIteractions
        for (int i = 0; i < numberOfIteractions; i++) {
            // Steady state is always used here, whatever time is. time only scales the cumulative
            // cut sum: a sum of 0.001 over 8760 gives 8.76. These values are time times one minus
            // the upper availability bounds, so they bound downtime from below.
            value = value + getUpperBoundAvailability(minCuts, i, Double.MAX_VALUE);
            Double upperValue = (Double) (time * value);
            upperValues[i] = upperValue;
        }
        return upperValues;
    }

    /**
     * Obtain the minimum downtime of the system (All minimal cuts)
     *
     * @param time Defines number of time for apply for downtime
     * @return Values of minimum downtime
     */
    public Double[] getLowerDowntime(Double time) {
        Double[] upperValues = new Double[minCuts.size()];
        Double value = 0.0; // updated value of upper bounds

        // calculates probabilities until numberOfIteractions
        for (int i = 0; i < minCuts.size(); i++) {
            value = value + getUpperBoundAvailability(minCuts, i, Double.MAX_VALUE);
            Double upperValue = (Double) (time * value);
            upperValues[i] = upperValue;
        }
        return upperValues;
    }

    /**
     * Obtain the maximum downtime of the system (One iteration)
     *
     * @param numberOfIteractions Number of iteractions for the lower bound
     * @param time Defines number of time for the downtime
     * @return Values of maximum downtime (in time x)
     */
    public Double[] getUpperDowntime(Integer numberOfIteractions, Double time) {
        Double[] lowerValues = new Double[numberOfIteractions];
        double lowerValue = 0.0; // auxiliary
        double value = 0.0; // updated value of lower bounds

        // calculates probabilities until numberOfIteractions
        for (int i = 0; i < numberOfIteractions; i++) {
            // Uses the steady-state lower availability, so the downtime is an upper bound. For
            // example, a lower bound of 0.99 over 100 gives 1.0.
            value = value + getLowerBoundAvailability(minPaths, i, Double.MAX_VALUE);
            lowerValue = (double) time * (1 - value);
            lowerValues[i] = lowerValue;
        }
        return lowerValues;
    }

    /**
     * Calculates the upper bound of availability for a cut and time defined
     *
     * @param minCuts A list of minimals cuts
     * @param indexCut Index of cut
     * @param time Defines the time for obtain the availability (MAX_VALUE for steady-state)
     * @return Upper bound for the cut
     */
    private static double getUpperBoundAvailability(ArrayList<MinimalCut> minCuts, int indexCut, double time) {
        // Calculates upper bound for first cut
        if (indexCut == 0) {
            return minCuts.get(0).calculateAvailability(time);
        }

        // Get only previews cuts
        ArrayList<MinimalCut> previewsCuts = new ArrayList<MinimalCut>();
        for (int i = 0; i < indexCut; i++) {
            // Each earlier cut is copied because removeCutRepeated deletes blocks from the list it
            // gets. Without the copy those deletions would shrink the shared minCuts and corrupt
            // later iterations.
            previewsCuts.add(minCuts.get(i).copyCut());
        }

        // Remove blocks contained in other cuts and get repeated cuts
        previewsCuts = removeCutRepeated(previewsCuts, minCuts.get(indexCut));

        // Creates an array with the formula of complement cuts
        ArrayList<String> newArray = complementCuts(previewsCuts);

        // multiplies till only one group remains
        if (newArray.size() > 1) {
            newArray = multiplies(newArray);
        }

        // remove terms that are together in others
        if (newArray.size() > 1) {
            newArray = simplify(newArray);
        }

        // Correlate disjoint components
        newArray = changeSDP(newArray);

        // Calculates product of availabilities
        double auxAv = 1.0; // auxiliary
        double limitAvailability = 0.0; // updated availability for upper bounds
        boolean noComplement = false; // shows if the element is complement or not

        // sum value
        for (String str : newArray) {
            auxAv = 1.0;

            // split takes a regular expression, so "*" must be escaped. Otherwise it would be read
            // as a quantifier and throw PatternSyntaxException.
            for (String blockName : new ArrayList<String>(Arrays.asList(str.split("\\*")))) {
                // On the cut side the meaning of "#" is reversed: a "#" factor multiplies the
                // block's availability and a bare factor multiplies its unavailability (1 - A).
                // The path methods do the opposite.
                if (blockName.startsWith("#")) {
                    noComplement = true;
                    blockName = blockName.substring(1);
                } else {
                    noComplement = false;
                }
                // Blocks are looked up in the full minCuts, not in the reduced copies, since the
                // copies have had blocks removed. Setting i to the size stops the search after the
                // cut where the name was first found.
                for (int i = 0; i < minCuts.size(); i++) {
                    for (Block b : minCuts.get(i).getBlocks()) {
                        if (b.getName().equals(blockName)) {
                            if (noComplement) {
                                auxAv = auxAv * b.calculateAvailability(time);
                            } else {
                                auxAv = auxAv * (1 - b.calculateAvailability(time));
                            }
                            i = minCuts.size();
                        }
                    }
                }
            }
            // Each disjoint term also carries the current cut's own value, so the sum is this
            // cut's share of the cumulative total.
            auxAv = auxAv * minCuts.get(indexCut).calculateAvailability(time);
            limitAvailability = limitAvailability + auxAv;
        }
        return limitAvailability;
    }

    /**
     * Calculates the lower bound of availability for a path and time defined
     *
     * @param paths A list of minimals paths
     * @param indexPath Index of current path
     * @param time Defines the time for obtain the availability (MAX_VALUE for steady-state)
     * @return Lower bound for the path
     */
    private static double getLowerBoundAvailability(ArrayList<MinimalPath> paths, int indexPath, double time) {
        // Calculates lower bound for first path
        if (indexPath == 0) {
            return paths.get(0).calculateAvailability(time);
        }

        // Get only previews paths
        ArrayList<MinimalPath> previewsPaths = new ArrayList<MinimalPath>();
        for (int i = 0; i < indexPath; i++) {
            // Each earlier path is copied because removePathRepeated deletes blocks from the list
            // it gets. Without the copy those deletions would shrink the shared minPaths, and
            // every later iteration and call would see altered paths.
            previewsPaths.add(paths.get(i).copyPath());
        }

        // Remove blocks contained in other paths and get repeated paths
        previewsPaths = removePathRepeated(previewsPaths, paths.get(indexPath));

        // New array with the formula of complement paths
        ArrayList<String> newArray = complementPaths(previewsPaths);

        // multiplies till only one group remains
        if (newArray.size() > 1) {
            newArray = multiplies(newArray);
        }

        // remove terms that are together in others
        if (newArray.size() > 1) {
            newArray = simplify(newArray);
        }

        // correlate disjoint components
        newArray = changeSDP(newArray);

        // Calculates product of availabilities
        double auxAv = 1.0; // auxiliary
        double availability = 0.0; // updated availability for lower bounds
        boolean isComplement = false; // shows if the element is complement or not

        // sum value
        for (String str : newArray) {
            auxAv = 1.0;

            for (String blockName : new ArrayList<String>(Arrays.asList(str.split("\\*")))) {
                if (blockName.startsWith("#")) {
                    isComplement = true;
                    blockName = blockName.substring(1);
                } else {
                    isComplement = false;
                }
                // Blocks are looked up in the full path list, because the reduced copies have lost
                // blocks. Setting i to the size ends the scan after the path holding the first
                // match.
                for (int i = 0; i < paths.size(); i++) {
                    for (Block b : paths.get(i).getBlocks()) {
                        if (b.getName().equals(blockName)) {
                            if (isComplement) {
                                auxAv = auxAv * (1 - b.calculateAvailability(time));
                            } else {
                                auxAv = auxAv * (b.calculateAvailability(time));
                            }
                            i = paths.size();
                        }
                    }
                }
            }

            // Each term is P(current path up and every earlier path down), so summing terms over
            // indices gives a running lower bound.
            auxAv = auxAv * (paths.get(indexPath).calculateAvailability(time));
            availability = availability + auxAv;
        }
        return availability;
    }

    /**
     * Calculates the lower bound of reliabilit for a path and time defined
     *
     * @param paths A list of minimals paths
     * @param indexPath Index of current path
     * @param time Defines the time for obtain the reliability
     * @return Lower bound for the path
     */
    private static double getLowerBoundReliability(ArrayList<MinimalPath> paths, int indexPath, double time) {
        // Calculates lower bound for first path
        if (indexPath == 0) {
            return paths.get(0).calculateReliability(time);
        }

        // Get only previews paths
        ArrayList<MinimalPath> previewsPaths = new ArrayList<MinimalPath>();
        for (int i = 0; i < indexPath; i++) {
            previewsPaths.add(paths.get(i).copyPath());
        }

        // Remove blocks contained in other paths and get repeated paths
        previewsPaths = removePathRepeated(previewsPaths, paths.get(indexPath));

        // generates new array with the formula of complement paths
        ArrayList<String> newArray = complementPaths(previewsPaths);

        // multiplies till only one group remains
        if (newArray.size() > 1) {
            newArray = multiplies(newArray);
        }

        // remove terms that are together in others
        if (newArray.size() > 1) {
            newArray = simplify(newArray);
        }

        // correlate disjoint components
        newArray = changeSDP(newArray);

        // Calculates product of reliabilities
        double auxReliability = 1.0; // auxiliary
        double limitReliability = 0.0; // updated reliability for lower bounds
        boolean isComplement = false; // shows if the element is complement or not

        // sum value
        for (String str : newArray) {
            auxReliability = 1.0;

            for (String blockName : new ArrayList<String>(Arrays.asList(str.split("\\*")))) {
                if (blockName.startsWith("#")) {
                    isComplement = true;
                    blockName = blockName.substring(1);
                } else {
                    isComplement = false;
                }
                for (int i = 0; i < paths.size(); i++) {
                    for (Block b : paths.get(i).getBlocks()) {
                        if (b.getName().equals(blockName)) {
                            if (isComplement) {
                                auxReliability = auxReliability * (1 - b.calculateReliability(time));
                            } else {
                                auxReliability = auxReliability * (b.calculateReliability(time));
                            }
                            i = paths.size();
                        }
                    }
                }
            }

            auxReliability = auxReliability * (paths.get(indexPath).calculateReliability(time));
            limitReliability = limitReliability + auxReliability;
        }
        return limitReliability;
    }

    /**
     * Calculates the upper bound of reliabilit for a cut and time defined
     *
     * @param minCuts A list of minimals cuts
     * @param indexCut Index of current cut
     * @param time Defines the time for obtain the reliability
     * @return Upper bound for the cut
     */
    private static double getUpperBoundReliability(ArrayList<MinimalCut> minCuts, int indexCut, double time) {
        // Calculates upper bound for first cut
        if (indexCut == 0) {
            return minCuts.get(0).calculateReliability(time);
        }

        // Get only previews cuts
        ArrayList<MinimalCut> previewsCuts = new ArrayList<MinimalCut>();
        for (int i = 0; i < indexCut; i++) {
            previewsCuts.add(minCuts.get(i).copyCut());
        }

        // Remove blocks contained in other cuts and get repeated cuts
        previewsCuts = removeCutRepeated(previewsCuts, minCuts.get(indexCut));

        // Creates array with the formula of complement cuts
        ArrayList<String> newArray = complementCuts(previewsCuts);

        // multiplies till only one group remains
        if (newArray.size() > 1) {
            newArray = multiplies(newArray);
        }

        // remove terms that are together in others
        if (newArray.size() > 1) {
            newArray = simplify(newArray);
        }

        // correlate disjoint components
        newArray = changeSDP(newArray);

        // Calculates product of reliabilities
        double auxReliability = 1.0; // auxiliary
        double limitReliability = 0.0; // updated reliability for upper bounds
        boolean noComplement = false; // shows if the element is complement or not
        for (String str : newArray) {
            auxReliability = 1.0;

            // The "#" factor means a working block here, as in getUpperBoundAvailability, the
            // reverse of the path side.
            for (String blockName : new ArrayList<String>(Arrays.asList(str.split("\\*")))) {
                if (blockName.startsWith("#")) {
                    noComplement = true;
                    blockName = blockName.substring(1);
                } else {
                    noComplement = false;
                }
                for (int i = 0; i < minCuts.size(); i++) {
                    for (Block b : minCuts.get(i).getBlocks()) {
                        if (b.getName().equals(blockName)) {
                            if (noComplement) {
                                auxReliability = auxReliability * b.calculateReliability(time);
                            } else {
                                auxReliability = auxReliability * (1 - b.calculateReliability(time));
                            }
                            i = minCuts.size();
                        }
                    }
                }
            }
            auxReliability = auxReliability * minCuts.get(indexCut).calculateReliability(time);
            limitReliability = limitReliability + auxReliability;
        }
        return limitReliability;
    }

    /**
     * Remove blocks referents to current path and also remove paths repeated.
     *
     * @param paths List with the paths
     * @param path Current path
     * @return List with the paths after remove blocks and repeated paths
     */
    private static ArrayList<MinimalPath> removePathRepeated(ArrayList<MinimalPath> paths, MinimalPath path) {
        // The current path is assumed up in this term, so its blocks are removed from every
        // earlier path. For example, with earlier paths {A,B} and {B,C} and current path {C,D},
        // the earlier ones become {A,B} and {B}.
        for (int i = 0; i < paths.size(); i++) {
            for (Block be : path.getBlocks()) {
                paths.get(i).remove(be);
            }
        }

        // removes repeated paths
        for (int i = 1; i < paths.size(); i++) {
            for (int j = i - 1; j >= 0; j--) {
                if (paths.get(i).getBlocks().size() > paths.get(j).getBlocks().size()) {
                    if (paths.get(i).isContained(paths.get(j))) {
                        paths.remove(i);
                        i--;
                    }
                } else {
                    if (paths.get(j).isContained(paths.get(i))) {
                        paths.remove(j);
                        i--;
                    }
                }
            }
        }
        return paths;
    }

    /**
     * Remove blocks referents to current cut and also remove cuts repeated.
     *
     * @param cuts List with the cuts
     * @param cut Current cut
     * @return List with the cuts after remove blocks and repeated cuts
     */
    private static ArrayList<MinimalCut> removeCutRepeated(ArrayList<MinimalCut> cuts, MinimalCut cut) {
        // The current cut's blocks are removed from every earlier cut, mirroring
        // removePathRepeated for the cut side.
        for (int i = 0; i < cuts.size(); i++) {
            for (Block be : cut.getBlocks()) {
                cuts.get(i).remove(be);
            }
        }
        // removes repeated cuts
        for (int i = 1; i < cuts.size(); i++) {
            for (int j = i - 1; j >= 0; j--) {
                if (cuts.get(i).getBlocks().size() > cuts.get(j).getBlocks().size()) {
                    if (cuts.get(i).isContained(cuts.get(j))) {
                        cuts.remove(i);
                        i--;
                    }
                } else {
                    if (cuts.get(j).isContained(cuts.get(i))) {
                        cuts.remove(j);
                        i--;
                    }
                }
            }
        }
        return cuts;
    }

    /**
     * Generates a array with sums of complements in the referent paths
     * while the series only one group remains
     *
     * @param previewsPaths List with the paths
     * @return List with sums of complements of the paths
     */
    private static ArrayList<String> complementPaths(ArrayList<MinimalPath> previewsPaths) {
        // Each earlier path becomes one sum of complemented block names, because a path is down
        // when any of its blocks is down. For example, {A,B} becomes "#A+#B" and {C} becomes "#C".
        // Terms are joined with "+", factors with "*", and "#" marks a complement.
        ArrayList<String> exp = new ArrayList<String>();
        String aux = "";

        if (previewsPaths.size() == 1) { // only one path

            // contains one element only
            if (previewsPaths.get(0).getBlocks().size() == 1) {

                exp.add("#" + previewsPaths.get(0).getBlocks().get(0).getName());
                return exp;
            } else { // contains more than one element

                for (Block be : previewsPaths.get(0).getBlocks()) {

                    if (aux.equals("")) {
                        aux = "#" + be.getName();
                    } else {
                        aux = aux + "+" + "#" + be.getName();
                    }
                }

                exp.add(aux);
                return exp;
            }

        } else { // contains more than one path

            for (MinimalPath subpath : previewsPaths) {
                aux = "";

                // contains one element only
                if (subpath.getBlocks().size() == 1) {
                    exp.add("#" + subpath.getBlocks().get(0).getName());
                } else { // contains more than one element

                    for (Block be : subpath.getBlocks()) {
                        if (aux.equals("")) {
                            aux = "#" + be.getName();
                        } else {
                            aux = aux + "+" + "#" + be.getName();
                        }
                    }
                    exp.add(aux);
                }
            }
            return exp;
        }
    }

    /**
     * Generates array with sums of complements in the referent cuts
     * while the series only one group remains
     *
     * @param previewsCuts List with the cuts
     * @return List with sums of complements of cuts
     */
    private static ArrayList<String> complementCuts(ArrayList<MinimalCut> previewsCuts) {
        // Same encoding as complementPaths, applied to the earlier cuts: each cut {A,B} becomes
        // "#A+#B".
        ArrayList<String> exp = new ArrayList<String>();
        String aux = "";

        if (previewsCuts.size() == 1) { // only one cut

            // contains one element only
            if (previewsCuts.get(0).getBlocks().size() == 1) {

                exp.add("#" + previewsCuts.get(0).getBlocks().get(0).getName());
                return exp;

            } else { // contains more than one element

                for (Block be : previewsCuts.get(0).getBlocks()) {

                    if (aux.equals("")) {
                        aux = "#" + be.getName();
                    } else {
                        aux = aux + "+" + "#" + be.getName();
                    }
                }
                exp.add(aux);
                return exp;
            }
        } else { // contains more than one cut
            for (MinimalCut subcut : previewsCuts) {
                aux = "";

                // contains one element only
                if (subcut.getBlocks().size() == 1) {

                    exp.add("#" + subcut.getBlocks().get(0).getName());
                } else { // contains more than one element

                    for (Block be : subcut.getBlocks()) {
                        if (aux.equals("")) {
                            aux = "#" + be.getName();
                        } else {
                            aux = aux + "+" + "#" + be.getName();
                        }
                    }
                    exp.add(aux);
                }
            }
            return exp;
        }
    }

    /**
     * Generates the multiplied array of paths or cuts while series has only one group
     *
     * @param factors List with complements of sum in the paths/cuts
     * @return (1-S)*(1-S+)*(1-S+) and so on...
     */
    private static ArrayList<String> multiplies(ArrayList<String> factors) {
        ArrayList<String> operator;
        ArrayList<String> operator2;
        String aux = "";

        // Expands the product of sums pairwise, left to right, with the running result kept in
        // aux. For example, ["#A+#B", "#C"] becomes "#A*#C+#B*#C". With one factor the loop never
        // runs and the result is [""], which is why callers only call this when the size is above
        // 1.
        for (int i = 0; i < factors.size() - 1; i++) {

            // adds a block in the backup for the result array
            operator = ((aux.equals("")) ? new ArrayList<String>(Arrays.asList(factors.get(i).split("\\+")))
                    : new ArrayList<String>(Arrays.asList(aux.split("\\+"))));
            // aux is cleared once it has been copied into operator, so the next expansion builds a
            // fresh sum. It is left empty only before the first pass.
            aux = (!aux.equals("") ? "" : aux);
            operator2 = new ArrayList<String>(Arrays.asList(factors.get(i + 1).split("\\+")));

            // Put elements to backup array
            for (int j = 0; j < operator.size(); j++) {
                for (int k = 0; k < operator2.size(); k++) {
                    aux += (aux.equals("") ? "" : "+");

                    // Evaluates negate
                    if (!operator.get(j).contains(operator2.get(k))) {
                        aux += operator.get(j) + "*" + operator2.get(k);
                    } else {
                        aux += operator.get(j);
                    }
                }
            }
        }

        // array with resume
        return new ArrayList<String>(Arrays.asList(aux.split("\\+")));
    }

    /**
     * Removes terms of the expression that are covered by a neighbouring term
     *
     * @param expression Items separated by + that needs simplify
     * @return Simplified expression
     */
    private static ArrayList<String> simplify(ArrayList<String> expression) {
        // Applies absorption (X + X*Y = X) to adjacent terms only, keeping the shorter one. After
        // a removal, i is stepped back so the same position is compared again with its new
        // neighbour.
        for (int i = 0; i < expression.size() - 1; i++) {

            // analyze repeat terms
            if (expression.get(i).length() >= expression.get(i + 1).length()) {
                if (expression.get(i).contains(expression.get(i + 1))) {
                    expression.remove(i);
                    i--;
                } // check reverse order
                else if (isContained(expression.get(i + 1), expression.get(i))) {
                    expression.remove(i);
                    i--;
                }
            } else {
                if (expression.get(i + 1).contains(expression.get(i))) {
                    expression.remove(i + 1);
                    i--;
                } else {
                    if (isContained(expression.get(i), expression.get(i + 1))) {
                        expression.remove(i + 1);
                        i--;
                    }
                }
            }
        }
        return expression;
    }

    /**
     * Show terms of SDP method by applies correlation of disjoint products
     * 
     * @param previewsPaths Array with un-disjoin of product
     * @return SDP method
     */
    private static ArrayList<String> changeSDP(ArrayList<String> previewsPaths) {
        ArrayList<String> astr = new ArrayList<String>();
        String aux = "";
        // This makes the terms disjoint. Each term after the first is prefixed by the earlier
        // terms with their leading "#" removed. For example, "#A+#B" gives ["#A", "A*#B"], which
        // is P(not A) + P(A and not B). Factors without "#" are copied as they are.
        if (previewsPaths.size() == 1) {
            if (previewsPaths.get(0).contains("+")) {
                ArrayList<String> list = new ArrayList<String>(Arrays.asList(previewsPaths.get(0).split("\\+")));
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        aux = list.get(i);
                    } else {
                        aux = "";
                        for (int j = i - 1; j >= 0; j--) {
                            if (!aux.equals("")) {
                                aux = aux + "*";
                            }
                            if (list.get(j).startsWith("#")) {
                                aux = aux + list.get(j).substring(1);
                            } else {
                                aux = aux + list.get(j);
                            }
                        }
                        aux += "*" + list.get(i);
                    }
                    astr.add(aux);
                }
                return astr;
            } else {
                // A single product with no "+" is already one disjoint term and is returned
                // unchanged.
                return previewsPaths;
            }
        } else {
            // For several product terms, term i is prefixed by the factors of earlier terms that
            // it does not already contain, with "#" stripped. For example, ["#A*#C", "#B*#C"]
            // gives ["#A*#C", "A*#B*#C"].
            for (int i = 0; i < previewsPaths.size(); i++) {
                if (i == 0) {
                    astr.add(previewsPaths.get(i));
                } else {
                    aux = "";
                    for (int j = i - 1; j >= 0; j--) {
                        for (String s : new ArrayList<String>(Arrays.asList(previewsPaths.get(j).split("\\*")))) {
                            if (!previewsPaths.get(i).contains(s)) {
                                if (!aux.equals("")) {
                                    aux = aux + "*";
                                }
                                if (s.startsWith("#")) {
                                    aux = aux + s.substring(1);
                                } else {
                                    aux = aux + s;
                                }
                            }
                        }
                    }
                    aux += "*" + previewsPaths.get(i);
                    astr.add(aux);
                }
            }
            return astr;
        }
    }

    /**
     * Checks whether every factor of the smaller product appears in the bigger one
     *
     * @param smaller Array part
     * @param bigger Full array
     * @return 'True' is in full array, else 'False'
     */
    private static boolean isContained(String smaller, String bigger) {
        // Each factor of smaller is looked up in bigger by substring, so the factors may appear in
        // any order.
        ArrayList<String> astr = new ArrayList<String>(Arrays.asList(smaller.split("\\*")));
        for (String s1 : astr) {
            if (!bigger.contains(s1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calculates availability
     *
     * @return upper bounds of availability
     */
    public double getAvailability() {
        int lenght = this.getNumberOfUpperIteractions();
        // Takes the last entry, where every cut is included. With no cuts the index is -1 and
        // ArrayIndexOutOfBoundsException is thrown.
        return this.getUpperValuesOfAvailability(lenght, Double.MAX_VALUE)[lenght - 1];
    }

    public double getAvailability(double time) {
        // Always evaluated at steady state (Double.MAX_VALUE); the time argument is not passed on.
        return this.getUpperValuesOfAvailability(this.getNumberOfUpperIteractions(), Double.MAX_VALUE)[this.getNumberOfUpperIteractions() - 1];
    }

    public double getReliability(double time) {
        return this.getUpperValuesOfReliability(this.getNumberOfUpperIteractions(), time)[this.getNumberOfUpperIteractions() - 1];
    }

    public double getMeanTimeToRepair() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public double getMeanTimeToFailure() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public double getDowntime(double time) {
        // Reads the entry that includes every cut index. The array has minCuts.size() entries,
        // so an empty cut list throws ArrayIndexOutOfBoundsException.
        return this.getLowerDowntime(time)[this.getNumberOfUpperIteractions() - 1];
    }

    /**
     * The bounds are computed anew on every call, so there is nothing to clean.
     */
    public boolean clean() {
        return true;
    }

    public double getUptime(double time) {
        // Uptime is time minus the downtime bound above, so the two always add up to time.
        return time - this.getLowerDowntime(time)[this.getNumberOfUpperIteractions() - 1];
    }
}
