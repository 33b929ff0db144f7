package org.obnotec.tools.spn.model;

import java.util.ArrayList;

/**
 * analizador de invariantes em uma rede que contempla uma matriz de
 * incidencia passada no construtor.
 */
public class InvariantAnalyser {

    //matriz definida na construçao
    int[][] matrix;
    //numero de places (linhas) da matriz anterior
    int numberPlaces;
    //numero de transiçoes (colunas) da matriz anterior
    int numberTrans;

    /**
     * construtor
     *
     * @param matrix - matriz de incidencia
     */
    public InvariantAnalyser(int[][] matrix) {
        // Reads matrix[0], so a matrix with no rows throws here.
        this.matrix = matrix;
        numberPlaces = matrix.length;
        numberTrans = matrix[0].length;
    }

    /**
     * construtor
     *
     * @param matrix - matriz de incidencia
     * @param numberPlaces - numero de places (linhas) da matriz anterior
     * @param numberTrans - numero de transiçoes (colunas) da matriz anterior
     */
    public InvariantAnalyser(int[][] matrix, int numberPlaces, int numberTrans) {
        // The counts are taken as given and not checked against the array size.
        this.matrix = matrix;
        this.numberPlaces = numberPlaces;
        this.numberTrans = numberTrans;
    }

    /**
     * multiplica a matriz A por B
     *
     * @param mOne - matriz A
     * @param mTwo - matriz B
     * @return - retorna A*B
     * @throws java.lang.IllegalArgumentException - pode acontecer de não poder
     * multiplicar matrizes se o número de linhas de B nao for igual ao de
     * colunas de A
     */
    public static int[][] multiply(final int[][] mOne, final int[][] mTwo) {
        // Row 0 of each argument fixes its width, so an argument with no rows throws. int products
        // can overflow without notice.
        int mOneRows = mOne.length;
        int mOneCols = mOne[0].length;
        int mTwoRows = mTwo.length;
        int mTwoCols = mTwo[0].length;
        if (mOneCols != mTwoRows) {
            throw new IllegalArgumentException("matrizes não correspondem: "
                    + mOneCols + " diferente de " + mTwoRows);
        }
        int[][] result = new int[mOneRows][mTwoCols];
        // multiplicação de matriz
        for (int i = 0; i < mOneRows; i++) {
            for (int j = 0; j < mTwoCols; j++) {
                for (int k = 0; k < mOneCols; k++) {
                    result[i][j] += mOne[i][k] * mTwo[k][j];
                }
            }
        }

        return result;
    }

    /**
     * realiza a soma de duas matrizes
     *
     * @param somarA - matriz A
     * @param somarB - matriz B
     * @return - retorna a soma de A e B;
     * @throws java.lang.Exception - nao pode somar se o tamanho das matrizes
     * forem diferentes
     */
    public static int[][] sum(int[][] somarA, int[][] somarB) throws Exception {
        // Only the first rows' lengths are compared.
        if (((somarA.length == somarB.length) && (somarA[0].length == somarB[0].length))) {
            int[][] resultado = new int[somarA.length][somarA[0].length];
            for (int x = 0; x < resultado.length; x++) {
                for (int y = 0; y < resultado[0].length; y++) {
                    resultado[x][y] = somarA[x][y] + somarB[x][y];
                }
            }
            return resultado;
        } else {
            throw new Exception("Matrizes de tamanhos diferentes");
        }
    }

    public static int[][] multiplyByNumber(int[][] matrizA, int escalar) {
        int[][] matrizC = new int[matrizA.length][matrizA[0].length];
        for (int y = 0; y < matrizC[0].length; y++) {
            for (int x = 0; x < matrizC.length; x++) {
                matrizC[x][y] = matrizA[x][y] * escalar;
            }
        }
        return matrizC;
    }

    /**
     * encontra a matriz transposta de uma dada matriz
     *
     * @param matrix
     *
     * @return
     */
    public static int[][] transposta(int[][] matrix) {
        // The size comes from row 0; a row longer than row 0 runs out of bounds.
        int[][] newMatrix = new int[matrix[0].length][matrix.length];
        for (int x = 0; x < matrix.length; x++) {
            for (int y = 0; y < matrix[x].length; y++) {
                newMatrix[y][x] = matrix[x][y];
            }
        }
        return newMatrix;
    }

    /**
     * matriz identidade
     *
     * @param m - tamanho de uma linha ou coluna
     *
     * @return
     */
    public int[][] getIdentity(int m) {
        // Starts the record of combinations: each working row carries a unit row naming the
        // original row it came from.
        int[][] result = new int[m][m];
        for (int i = 0; i < m; i++) {
            result[i][i] = 1;
        }
        return result;
    }

    /**
     * Elimina uma determinada coluna de uma matriz recebida. Este metodo é um
     * metodo para encontrar os invariantes existentes em uma matriz
     *
     * @param matrix - matrix recebida
     * @param incidence - matriz de identidade
     * @param coluna -coluna a ser removida
     * @return - nova matriz a ser processada
     */
    private ArrayList<ArrayList<int[]>> eliminateColum(ArrayList<int[]> matrix, ArrayList<int[]> incidence, int coluna) {

        // Farkas-style elimination working one column at a time. An all-zero column is skipped.
        // Otherwise every pair of rows whose entries cancel starts its own branch. In that branch,
        // the pair is replaced by its sum and the other rows that are nonzero in this column are
        // dropped. Each finished branch adds its combination rows to the result. Empty input gives
        // an empty result.
        ArrayList<ArrayList<int[]>> results = new ArrayList<ArrayList<int[]>>();
        boolean colunaZero = true;
        if (matrix.isEmpty()) {
            return results;
        }
        //verifico se na coluna nao tem mais nenhum dado diferente de 0
        for (int[] row : matrix) {
            if (row[coluna] != 0) {
                colunaZero = false;
            }
        }
        if (colunaZero) {
            //passo para a coluna da direita
            if ((coluna + 1) < matrix.get(0).length) {
                return eliminateColum(matrix, incidence, coluna + 1);
            } else {
                //retorno a matriz que sera testada
                results.add(incidence);
                return results;
            }
        } else {
            boolean soma = false;//se eu nao tiver somas para fazer é pq ja acabou
            for (int x = 0; x < matrix.size(); x++) {
                for (int x2 = 0; x2 < matrix.size(); x2++) {
                    // Each unordered pair is tried once. A row paired with itself never cancels,
                    // because its entry is nonzero.
                    if (x <= x2) {
                        int one = matrix.get(x)[coluna];
                        int two = matrix.get(x2)[coluna];
                        int value = one + two;
                        // Only exact opposites combine: 2 and -2 do, while 1 and -2 never do, so
                        // no scaling is tried.
                        if (one != 0) {//somar nao tem sentido se teve um valor igual a 0!
                            if (value == 0) {//duas somas simples ( x=-x | -x+x=0 )
                                soma = true;
                                //nova matrix somada
                                ArrayList<int[]> newMatrix = new ArrayList<int[]>();
                                ArrayList<int[]> newIncidence = new ArrayList<int[]>();
                                //tamanhos novas colunas
                                int colunasMat = matrix.get(x).length;
                                int colunasInc = incidence.get(x).length;

                                int[] newColumMatrix = new int[colunasMat];
                                int[] newColumInc = new int[colunasInc];
                                //somo matriz
                                for (int y = 0; y < colunasMat; y++) {
                                    newColumMatrix[y] = matrix.get(x)[y] + matrix.get(x2)[y];
                                }
                                //somo incidence
                                for (int z = 0; z < colunasInc; z++) {
                                    newColumInc[z] = incidence.get(x)[z] + incidence.get(x2)[z];
                                }
                                //matriz da recursao
                                //remove values diferent from zero
                                for (int linha = 0; linha < matrix.size(); linha++) {
                                    // Rows that are nonzero in this column and not in the pair
                                    // cannot reach zero here, so they are left out of this branch.
                                    if (linha != x && linha != x2 && matrix.get(linha)[coluna] == 0) {
                                        newMatrix.add(matrix.get(linha));
                                        newIncidence.add(incidence.get(linha));
                                    }
                                }
                                newMatrix.add(newColumMatrix);
                                newIncidence.add(newColumInc);
                                //recurce - vai para a proxima coluna. Se n tiver coluna, retorna a adiciona o resultado na lista

                                if ((coluna + 1) < matrix.get(0).length) {
                                    ArrayList<ArrayList<int[]>> aux = eliminateColum(newMatrix, newIncidence, coluna + 1);
                                    for (ArrayList<int[]> i : aux) {
                                        results.add(i);
                                    }
                                } else {
                                    results.add(newIncidence);
                                }
                            }
                        }
                    }
                }
            }
            // No pair cancels, so only the rows already zero in this column go forward.
            if (!soma) {
                //remove values diferent from zero
                ArrayList<int[]> newMatrix = new ArrayList<int[]>();
                ArrayList<int[]> newIncidence = new ArrayList<int[]>();
                for (int linha = 0; linha < matrix.size(); linha++) {
                    if (matrix.get(linha)[coluna] == 0) {
                        newMatrix.add(matrix.get(linha));
                        newIncidence.add(incidence.get(linha));
                    }
                }
                //recurce - vai para a proxima coluna. Se nao tiver coluna, retorna a adiciona o resultado na lista
                if ((coluna + 1) < matrix.get(0).length) {
                    ArrayList<ArrayList<int[]>> aux = eliminateColum(newMatrix, newIncidence, coluna + 1);
                    for (ArrayList<int[]> i : aux) {
                        results.add(i);
                    }
                } else {
                    results.add(newIncidence);
                }
            }
        }
        return results;
    }
    // testar a matrix e identificar posiçoes onde o valor é 0 -> estados invariantes
    //testar soma de 2 linhas de forma a anular o valor na coluna

    /**
     * encontra os invariantes de place em uma rede a partir
     *
     * @return - lista de invariantes
     */
    public ArrayList<int[]> Pinvariant() {

        // Rows are cloned so the working list does not share row arrays with the stored matrix.
        ArrayList<int[]> arrayMatrix = new ArrayList<int[]>();
        for (int x = 0; x < matrix.length; x++) {
            int[] aux = matrix[x].clone();
            arrayMatrix.add(aux);
        }
        // One unit row per place; numberPlaces must equal the row count or the two lists fall out
        // of step.
        int[][] ind = this.getIdentity(numberPlaces);
        ArrayList<int[]> in = new ArrayList<int[]>();
        for (int[] linha : ind) {
            in.add(linha);
        }
        //elimina primeira coluna
        int coluna = 0;
        ArrayList<ArrayList<int[]>> result = this.eliminateColum(arrayMatrix, in, coluna);
        return minimize(result);
    }

    /**
     * encontra os invariantes de transiçao
     *
     * @return - lista de invariantes
     */
    public ArrayList<int[]> Tinvariant() {

        ArrayList<int[]> arrayMatrix = new ArrayList<int[]>();
        //transposta
        int[][] trans = transposta(matrix);
        for (int x = 0; x < trans.length; x++) {
            int[] aux = trans[x].clone();
            arrayMatrix.add(aux);
        }
        int[][] ind = this.getIdentity(numberTrans);
        ArrayList<int[]> in = new ArrayList<int[]>();
        for (int[] linha : ind) {
            in.add(linha);
        }
        //elimina primeira coluna
        int coluna = 0;
        ArrayList<ArrayList<int[]>> result = this.eliminateColum(arrayMatrix, in, coluna);

        return minimize(result);
    }

    /**
     * minimiza os resultados para nao aparecer padroes repetidos (x1 + x1 ->
     * 2x1) (x1 + x2 ->2x1 + 2x2)
     *
     * @param result - resultados não minimizados
     * @return
     */
    private ArrayList<int[]> minimize(ArrayList<ArrayList<int[]>> result) {
        // Collects the rows of every branch into one list, each reduced and kept once.
        ArrayList<int[]> resultadosMinimos = new ArrayList<int[]>();
        for (ArrayList<int[]> list : result) {
            for (int[] linha : list) {
                //calcular o mdc e colocar ele!
                addIfMin(resultadosMinimos, linha);
            }
        }
        return resultadosMinimos;
    }

    /**
     * After reduction, a row equal element by element to one already kept is dropped.
     */
    private void addIfMin(ArrayList<int[]> resultadosMinimos, int[] linha) {
        int[] mdc = mdc(linha);
        if (resultadosMinimos.isEmpty()) {
            resultadosMinimos.add(mdc);
        } else {
            boolean newResult = true;
            for (int[] r : resultadosMinimos) {
                boolean isEqual = true;
                for (int x = 0; x < r.length; x++) {
                    if (r[x] != mdc[x]) {
                        isEqual = false;
                    }
                }
                if (isEqual) {
                    newResult = false;
                }
            }
            if (newResult) {
                resultadosMinimos.add(mdc);
            }
        }
    }

    //ver rever metodo
    private int[] mdc(int[] linha) {
        // Divides by the smallest nonzero entry, not by a gcd. [2,4,0] becomes [1,2,0], while
        // [2,3] is returned unchanged because 3 % 2 != 0. A negative minimum flips signs: [-1,1]
        // becomes [1,-1]. An all-zero row gives a new all-zero array.
        int min = Integer.MAX_VALUE;
        for (int i : linha) {
            if ((i < min) && (i != 0)) {
                min = i;
            }
        }
        //minimiza todos os valores da linha dividindo pelo menor valor
        int[] mdc = new int[linha.length];
        for (int i = 0; i < linha.length; i++) {
            if (linha[i] != 0) {
                if ((linha[i] % min) != 0) {
                    return linha;
                }
                mdc[i] = linha[i] / min;
            }
        }
        return mdc;
    }
}
