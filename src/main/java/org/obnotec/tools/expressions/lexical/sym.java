/*
 * Integer ids for the terminal symbols shared by the lexical analyzer and the parser. Each token
 * carries one of these ids, so the values must stay in step on both sides.
 */
package org.obnotec.tools.expressions.lexical;

public class  sym {
  public sym() {}
  
  // terminal symbol ids
  public static final int EOF = 0;
  /**
   * Ids 0 and 1 mark end of input and error. The token ids below cover 2 to 15 with no gaps,
   * though they are listed out of order.
   */
  public static final int error = 1;
  public static final int MOD = 8;
  public static final int LRB = 9;
  public static final int RRB = 10;
  public static final int PLUS = 4;
  public static final int OPEN_CRBKT = 11;
  public static final int CLOSE_CRBKT = 12;
  public static final int STRING_LITERAL = 13;
  public static final int NUMBER_LITERAL = 14;
  public static final int IDENTIFIER = 15;
  public static final int MINUS = 5;
  public static final int TIMES = 6;
  public static final int DIV = 7;
  public static final int R = 2;
  public static final int P = 3;
}
