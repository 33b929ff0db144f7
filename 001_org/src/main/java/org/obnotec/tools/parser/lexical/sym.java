/*
 * Declares the integer token kinds shared by this package's LexicalAnalyzer and parser, one named
 * constant per keyword, operator, delimiter and literal category. The 71 values are distinct and
 * cover 0 through 70 without gaps, and declaration order has no bearing on them.
 */
package org.obnotec.tools.parser.lexical;

/**
 * Holds only constants, so code refers to kinds by name and never creates instances of this class.
 */
public class sym {
	public static final int MOD = 54;
	public static final int DEPENDENCY = 47;
	public static final int STATE = 5;
	public static final int COMPONENTS = 48;
	public static final int SUBNET = 35;
	/**
	 * EOF and error hold 0 and 1, below every keyword and symbol kind.
	 */
	public static final int EOF = 0;
	public static final int SUBSTITUTION_TRANSITION = 33;
	public static final int VALUE = 2;
	public static final int ASSIGN = 59;
	public static final int TIMED_TRANSITION = 31;
	public static final int SERIES = 11;
	public static final int RBD = 9;
	public static final int PARALLEL = 12;
	public static final int LRB = 62;
	public static final int OPEN_CRBKT = 60;
	public static final int ENABLING_FUNCTION = 43;
	public static final int NUMBER_LITERAL = 67;
	public static final int CLOSE_CRBKT = 61;
	public static final int SLBRACK = 64;
	public static final int IDENTIFIER = 68;
	public static final int TOP = 15;
	public static final int DELAY = 38;
	public static final int BLOCK = 10;
	public static final int TRANSITION = 6;
	public static final int HIERARCHY = 14;
	public static final int PRIORITY = 41;
	public static final int IN = 24;
	public static final int SEMICOLLON = 58;
	public static final int RATE = 7;
	public static final int COMMA = 57;
	public static final int FOR = 23;
	/**
	 * LIST_IDENTIFIER and DICT_IDENTIFIER are kinds separate from IDENTIFIER, so code that checks
	 * for one will not match the others.
	 */
	public static final int LIST_IDENTIFIER = 69;
	public static final int INPUTS = 36;
	public static final int TIMES = 52;
	public static final int SOLVE_RM = 4;
	public static final int MARKOV_CHAIN = 8;
	public static final int UP = 19;
	public static final int ARROW = 56;
	public static final int DOTDOT = 55;
	public static final int INHIBITORS = 39;
	public static final int DIV = 53;
	public static final int RRB = 63;
	public static final int MINUS = 51;
	public static final int COMPONENT = 46;
	/**
	 * The name is lower-case and must be used exactly as spelled.
	 */
	public static final int error = 1;
	public static final int SPN = 27;
	public static final int MTTF = 17;
	public static final int TOKENS = 34;
	public static final int SRBRACK = 65;
	public static final int DICT_IDENTIFIER = 70;
	public static final int WEIGHT = 42;
	public static final int MAIN = 20;
	public static final int STRING_LITERAL = 66;
	public static final int MODEL = 16;
	public static final int PRINTLN = 22;
	public static final int REDUNDANCY = 49;
	public static final int IMMEDIATE_TRANSITION = 32;
	public static final int COMPONENTS_DIAGRAM = 45;
	public static final int SOLVE = 3;
	public static final int PRINT = 21;
	public static final int PLUS = 50;
	public static final int KOUTOFN = 13;
	public static final int MTTR = 18;
	public static final int PLACE = 29;
	public static final int OUTPUTS = 37;
	public static final int METRIC = 26;
	public static final int REWARD = 30;
	/**
	 * SUB_NET and SUBNET are separate kinds with different values.
	 */
	public static final int SUB_NET = 28;
	public static final int SERVER_TYPE = 40;
	public static final int OUT = 25;
	public static final int SET = 44;
}
