/*
 * Combines arrays of Coeficient terms: multiply forms every pairwise product, add concatenates,
 * and minus negates in place.
 */
package org.obnotec.tools.Util;

/**
*<p>Title: CoeficientsOperation.java</p>
*<p>Description: Class to represent simple operations with two arrays of objects Coeficients</p>
*/
public class CoeficientsOperation {

  public CoeficientsOperation() {
  }

  /**
   * Each product multiplies nums and adds exps, so [(1, 0.01)] × [(2, 0.02)] gives [(2, 0.03)];
   * the result has len1 × len2 terms.
   */
  public static Coeficient[] multiply(Coeficient[] array1, Coeficient[] array2) {
    Coeficient[] arrayReturned = new Coeficient[array1.length * array2.length];
    int indexOfResult = 0;
    for (int i = 0; i < array1.length; i++) {
      for (int j = 0; j < array2.length; j++) {
        arrayReturned[indexOfResult] = new Coeficient(array1[i].getNum() * array2[j].getNum(), array1[i].getExp() + array2[j].getExp());
        indexOfResult++;
      }
    }
    return arrayReturned;
  }

  /**
   * Terms with equal exps are not merged, and the result holds the same objects as the inputs.
   */
  public static Coeficient[] add(Coeficient[] array1, Coeficient[] array2) {
    Coeficient[] arrayReturned = new Coeficient[array1.length + array2.length];
    for (int i = 0; i < arrayReturned.length; i++) {
      if (i < array1.length)
        arrayReturned[i] = array1[i];
      else
        arrayReturned[i] = array2[i - array1.length];
    }
    return arrayReturned;
  }

  /**
   * Changes the given objects rather than copies, so terms shared through add change in both
   * arrays.
   */
  public static Coeficient[] minus(Coeficient[] array1) {
    for (int i = 0; i < array1.length; i++)
      array1[i].setNum( -array1[i].getNum());
    return array1;
  }

  public static void main(String[] args) {
  }
}
