package org.obnotec.tools.ctmc.numeric;

import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Formatter;

public class CTMCMethodsUtil {

    /**
     * Truncates downward to a multiple of error, e.g. 0.12345 with error 0.01 gives floor(12.345)
     * = 12, which is 0.12.
     */
    public static double roundDecimals(double value, double error) {
        // NaN, an infinite value or a zero error keep the plain formula's result instead of throwing
        if (!Double.isFinite(value) || error == 0) {
            return (Math.floor(value * (1d / error)) * error);
        }
        BigDecimal step = BigDecimal.valueOf(error);
        return BigDecimal.valueOf(value).divide(step, 0, RoundingMode.FLOOR).multiply(step).doubleValue();
    }

    /**
     * Drops the last four characters and appends "-MatrixQ.txt", so "model.xml" becomes
     * "model-MatrixQ.txt". Names shorter than four characters throw.
     */
    public static String generateMatrixQFileNameFromProjectFile(String projetFileName) {
        final String matrixQ = "-MatrixQ";
        projetFileName = projetFileName.substring(0, projetFileName.length() - 4);
        projetFileName = projetFileName + matrixQ + ".txt";
        return projetFileName;
    }

    /**
     * Writes matrix Q next to the project file, one line per row. A transposed matrix is written
     * as it is stored.
     */
    public static void saveMatrixQFile(String projetFileName, GenericMatrix matrixQ) {
        try {
            projetFileName = generateMatrixQFileNameFromProjectFile(projetFileName);
            StringBuilder temp = new StringBuilder();
            for (int row = 0; row < matrixQ.rows(); row++) {
                for (int column = 0; column < matrixQ.columns(); column++) {
                    double valor = matrixQ.get(row, column);
                    temp.append(valor >= 0 ? valor + "  " : valor + " ");
                }
                temp.append("\n");
            }
            Formatter formatter = new Formatter(projetFileName);
            formatter.format("%s", temp);
            formatter.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
