/*
 * Helpers for the chain held in GraphViewDTMC.dtmc: they build its transition matrix P from the
 * arcs of its states and save P as a text file named after the project. Both builders index rows
 * and columns by each state's position in getSpaces and store the result with
 * setMarkovChainMatrix. convertInPmatrix refuses a chain whose outgoing probabilities do not sum
 * to one. saveMatrixPFile builds P without that check before writing it.
 */
package org.obnotec.tools.dtmc.numeric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;

import org.obnotec.tools.ctmc.numeric.CTMCMethodsUtil;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.dtmc.gui.graphview.GraphViewDTMC;
import org.obnotec.tools.dtmc.model.MarkovArc;
import org.obnotec.tools.dtmc.model.MarkovSpace;
import org.obnotec.tools.spn.model.SparseMatrix;

public class DTMCMethodsUtil {

    public static double roundDecimals(double value, double error) {
        return CTMCMethodsUtil.roundDecimals(value, error);
    }

    public static String generateMatrixPFileNameFromProjectFile(String projetFileName) {
        final String matrixQ = "-MatrixP";
        // Drops the last four characters as the extension and appends the suffix; e.g. "chain.dtm"
        // becomes "chain-MatrixP.txt", and a name shorter than four characters makes substring
        // throw.
        projetFileName = projetFileName.substring(0, projetFileName.length() - 4);
        projetFileName = projetFileName + matrixQ + ".txt";
        return projetFileName;
    }

    /**
     * Builds P from the arcs only after every state's outgoing probabilities sum to 1.0 within
     * 1e-9, as DTMC.generateMatrix checks, and states sharing a name are summed together. The
     * method also flags states that have an arc to themselves.
     */
    public static void convertInPmatrix() throws Exception {
        ArrayList<MarkovSpace> places = GraphViewDTMC.dtmc.getSpaces();
        int rowsAndColumns = GraphViewDTMC.dtmc.getNumberSpaces();
        GenericMatrix matrix = new SparseMatrix(rowsAndColumns, rowsAndColumns);
        // Keyed by name, so two states with the same name add their arcs into one total that is
        // then checked against 1.
        Map<String, Double> placesRates = new HashMap<>();            
        for (MarkovSpace m : places) {
            String placeName = m.getName();
            double cumulativePlaceRate = 0;
            if (placesRates.containsKey(placeName)) {
                cumulativePlaceRate = placesRates.get(placeName);
            }
            for (MarkovArc outputArc : m.getArcOutputs()) {
                cumulativePlaceRate += outputArc.getRate();
                // Compared by reference, so only an arc back to this very object marks the state
                // as self-looped.
                if (outputArc.getPlaceTarget() == m) {
                    m.setSelfLooped(true);
                }
            }
            placesRates.put(placeName, cumulativePlaceRate);
        }

        // every state's outgoing probabilities must sum to one
        StringBuilder sb = new StringBuilder();
        int countErrorPlaces = 0;
        for (Map.Entry<String, Double> p : placesRates.entrySet()) {
            // Allows the rounding error that summing the row's arcs can carry.
            if (Math.abs(p.getValue() - 1) > 1e-9) {
                countErrorPlaces++;
                sb.append(p.getKey().concat(" = ").concat(p.getValue().toString()));
            }
        }
        // A single state off by more than 1e-9 stops the build before setMarkovChainMatrix, so the
        // chain keeps its previous matrix.
        if (countErrorPlaces >= 1) {
            throw new Exception("This model does not support evaluations by running experiments.");
        }
        
        for (int row = 0; row < rowsAndColumns; row++) {
            MarkovSpace current = places.get(row);
            if (current.getArcOutputs() != null) {
                for (MarkovArc arc : current.getArcOutputs()) {
                    // The column is the target's position in getSpaces, matching the row
                    // numbering, so P[row][index] is the probability of moving from state row to
                    // state index.
                    int index = places.indexOf(arc.getPlaceTarget());
                    System.out.println(row + " " + index + ":" + arc.getRate());
                    matrix.set(row, index, arc.getRate());
                }
            }
        }
        GraphViewDTMC.dtmc.setMarkovChainMatrix(matrix);
    }

    public static void saveMatrixPFile(String projetFileName, GenericMatrix matrixQ) {
        ArrayList<MarkovSpace> places = GraphViewDTMC.dtmc.getSpaces();
        int rowsAndColumns = GraphViewDTMC.dtmc.getNumberSpaces();
        GenericMatrix matrix = new SparseMatrix(rowsAndColumns, rowsAndColumns);
        // Same construction as in convertInPmatrix, run here without the row-sum check.
        for (int row = 0; row < rowsAndColumns; row++) {
            MarkovSpace current = places.get(row);
            if (current.getArcOutputs() != null) {
                for (MarkovArc arc : current.getArcOutputs()) {
                    int index = places.indexOf(arc.getPlaceTarget());
                    System.out.println(row + " " + index + ":" + arc.getRate());
                    matrix.set(row, index, arc.getRate());
                }
            }
        }
        GraphViewDTMC.dtmc.setMarkovChainMatrix(matrix);
        try {
            projetFileName = generateMatrixPFileNameFromProjectFile(projetFileName);

            new File(projetFileName);
            String temp = "";
            for (int row = 0; row < matrix.rows(); row++) {
                // Each row starts with the state name and then lists every column, zeros included,
                // so the file holds a dense n by n table.
                temp += places.get(row).getName() + " ";
                for (int column = 0; column < matrix.columns(); column++) {
                    double valor = matrix.get(row, column);
                    // A nonnegative value gets one more space than a negative one, so the minus
                    // sign takes that space's place once '|' becomes a space.
                    if (valor >= 0) {
                        temp += valor + " |";
                        System.out.print(valor + " |");
                    } else {
                        temp += valor + "|";
                        System.out.print(valor + "|");
                    }
                }
                temp += "\n";
            }
            temp = temp.replace('|', ' ');
            Formatter formatter;
            // Formatter creates or truncates the file; failing to open it raises an IOException
            // that is printed and otherwise ignored.
            formatter = new Formatter(projetFileName);
            formatter.format("%s", temp);
            formatter.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }
}
