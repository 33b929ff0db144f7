/*
 * Runs a fixed number of Gauss-Seidel sweeps on a hard-coded 6x6 homogeneous system with a zero
 * right-hand side, printing every step. Before solving, main reorders rows and columns by total
 * pivoting and prints row and column diagonal-dominance checks. Each sweep updates the unknowns in
 * place and then rescales them to sum to 1. The matrix helpers assume a square array and change it
 * in place or only print.
 */
package org.obnotec.tools.ctmc.numeric.tests;

public class MetodoGaussSeidelCTMC {

    public static final int MAX_ITER = 80;
    
    public static final int digits = 14;

    public static void pivotacaoTotal(double[][] matriz) {
        // For each diagonal position i, searches the lower-right block starting at (i,i) for the
        // entry of largest magnitude and moves it to (i,i); swaps only touch indices from i up, so
        // earlier pivots stay put.
        for (int i = 0; i < matriz.length; i++) {
            double valor = matriz[i][i];
            int trocaI = i, trocaJ = i;

            //pega o maior valor absoluto
            for (int l = i; l < matriz.length; l++) {
                for (int m = i; m < matriz.length; m++) {
                    // The strict comparison keeps the first of equal magnitudes, so for the matrix
                    // in main no entry beats its diagonal and no swap happens.
                    if (Math.abs(valor) < Math.abs(matriz[l][m])) {
                        System.out.println(i + ": troca " + valor + " " + Math.abs(matriz[l][m]));
                        trocaI = l;
                        trocaJ = m;
                        valor = Math.abs(matriz[l][m]);
                    }
                }
            }
            // No swap happens when the largest value already sits at (i,i).
            if ((i != trocaI) || (i != trocaJ)) {
                troca(i, i, trocaI, trocaJ, matriz);
            }
        }
    }

    /**
     * Swaps whole columns, then whole rows, so the entry at (trocaI,trocaJ) ends at
     * (originalI,originalJ); both loops run to matriz.length, so the array must be square.
     */
    public static void troca(int originalI, int originalJ, int trocaI, int trocaJ, double[][] matriz) {
        //troca colunas
        for (int i = 0; i < matriz.length; i++) {
            double temp = matriz[i][originalJ];
            matriz[i][originalJ] = matriz[i][trocaJ];
            matriz[i][trocaJ] = temp;
        }

        //troca linhas
        for (int j = 0; j < matriz.length; j++) {
            double temp = matriz[originalI][j];
            matriz[originalI][j] = matriz[trocaI][j];
            matriz[trocaI][j] = temp;
        }
    }

    public static void checagem(double[][] vetor) {
        //verificação preliminar
        for (int i = 0; i < vetor.length; i++) {
            if (vetor[i][i] == 0) {
                for (int j = 0; j < vetor.length; j++) {
                }
            }
        }
    }

    public static void matrizDominante(double[][] vetor) {
        matrizDominanteLinha(vetor);
        matrizDominanteColuna(vetor);
    }

    /**
     * Prints the failing message and stops at the first row whose diagonal magnitude is not
     * greater than the sum of the other magnitudes in that row; otherwise prints the passing
     * message.
     */
    public static void matrizDominanteLinha(double[][] vetor) {
        //verificar se diagonal é maior que soma da linha
        for (int i = 0; i < vetor.length; i++) {
            double soma = 0;
            for (int j = 0; j < vetor[i].length; j++) {
                if (i != j) { // desconsidera elemento da diagonal principal
                    soma += Math.abs(vetor[i][j]);
                }
            }
            if (Math.abs(vetor[i][i]) <= soma) {
                System.out.println("N\ufffdo \ufffd dominante linha");
                return;
            }
        }
        System.out.println("\ufffd dominante linha.");
    }

    public static void matrizDominanteColuna(double[][] vetor) {
        //verificar se diagonal é maior que a soma da coluna
        for (int i = 0; i < vetor.length; i++) {
            double soma = 0;
            for (int j = 0; j < vetor[i].length; j++) {
                if (i != j) { // desconsidera elemento da diagonal principal
                    // Indexing vetor[j][i] walks down column i instead of along row i.
                    soma += Math.abs(vetor[j][i]);
                }
            }
            if (Math.abs(vetor[i][i]) <= soma) {
                System.out.println("N\ufffdo \ufffd dominante coluna");
                return;
            }
        }
        System.out.println("\ufffd dominante coluna.");
    }

    public static void imprimirArray(String name, double[][] vetor) {
        System.out.println(name);
        for (int i = 0; i < vetor.length; i++) {
            for (int j = 0; j < vetor[i].length; j++) {
                System.out.print(vetor[i][j] + "\t");
            }
            System.out.println("");
        }
    }

    /**
     * Returns its argument unchanged, so the iterates keep full double precision.
     */
    public static double round(double x){
        return x;
    }
    public static void imprimirArray(String name, double[] vetor) {
        System.out.println(name);
        for (int i = 0; i < vetor.length; i++) {
            System.out.print(vetor[i] + " ");
        }
        System.out.println("");
    }

    public static void main(String[] args) {

        double[][] arrayA = {
            {-2.0, 1.0, 1.0, 0, 0, 0},
            {1.0, -2.0, 0, 0, 0, 0},
            {1.0, 0, -1.0, 1.0, 0, 0},
            {0, 0, 0, -1.0, 1.0, 0},
            {0, 0, 0, 0, -1.0, 1.0},
            {0, 1.0, 0, 0, 0, -1.0}};

        // Only the first six entries are read, one per row of arrayA; all being zero makes each
        // row's result start at 0.
        double[] arrayB = {0, 0, 0, 0, 0, 0, 0, 0};

        imprimirArray("A:", arrayA);


        //Transformar matrizDominanteLinha
        pivotacaoTotal(arrayA);
        imprimirArray("pivotacao A:", arrayA);
        matrizDominante(arrayA);


        //Valores iniciais uniformes
        double[] arrayX = {0.16666666666666666,0.16666666666666666,0.16666666666666666,0.16666666666666666,0.16666666666666666,0.16666666666666666};

        imprimirArray("B:", arrayB);

        imprimirArray("X:", arrayX);

        // Runs exactly MAX_ITER sweeps with no convergence test.
        for (int k = 1; k <= MAX_ITER; k++) {
            System.out.println("***k" + k);
            double total = 0.0;
            //Para cada linha i do Vetor de soluções
            for (int i = 0; i < arrayA[0].length; i++) {
                //eq = a*x0 + b*x1 + c*x2 + ... = result
                double result = 0.0;
                // Solves row i for its unknown: x_i = (b_i - sum over j != i of a_ij * x_j) /
                // a_ii, so a_ii must be nonzero.
                result = arrayB[i] /arrayA[i][i];
                //somar as multiplicações em relação às outras posições
                for (int j = 0; j < arrayA[0].length; j++) {
                    if (j != i) {
                        System.out.print(" - (" + arrayA[i][j] + "/" + arrayA[i][i] + " *" + arrayX[j] + ")");
                        result += ((-1 * arrayA[i][j]) /arrayA[i][i] * ((arrayX[j])));
                    }
                }
                System.out.println("\nresult " + i + ": " + result
                		);
                System.out.println();
                // Writing back at once lets later rows in the same sweep use the new value; in the
                // first sweep x1 = -(1/-2)*(1/6) = 1/12, then x2 = x0 + x3 = 1/6 + 1/6 = 1/3.
                arrayX[i] = round(result);
                total += arrayX[i];
            }
            System.out.println("TOTAL:  " + total);
            // With b all zero, any multiple of a solution also solves the system, so dividing by
            // total fixes the scale; the first sweep gives 1/6, 1/12, 1/3, 1/6, 1/6, 1/12, which
            // already total 1.
            for(int i = 0; i< arrayX.length; i++){
            	arrayX[i] = arrayX[i]/total;
            }
            imprimirArray("X" + k + ":", arrayX);

            System.out.println();
        }

    }
}
