/*
 * Turns script text into CUP symbols one token at a time. The first lookahead reads the whole
 * Reader into a String, and every later step walks that String through pos, with read also keeping
 * line and column. next_token skips whitespace and comments, then picks a path from the first
 * character: word, number, string, or the operator switch. Keywords are found after a whole word
 * is read, through one shared table.
 */
package org.obnotec.tools.parser.lexical;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;

/**
 * Scanner of the modelling script language, feeding the CUP generated {@link parser}. Symbols carry
 * the 0-based line as left and the 0-based column as right. Keywords are case-sensitive.
 * IDENTIFIER, LIST_IDENTIFIER, DICT_IDENTIFIER and STRING_LITERAL carry a String (quotes
 * stripped), NUMBER_LITERAL a Double. A name assigned with "@" right before it is a
 * LIST_IDENTIFIER, with "%" a DICT_IDENTIFIER ("@l = [1, 2];", "%d = (a = 1);"); the token keeps
 * the marker, which the statement nodes drop. Comments are "//" to the end of the line and
 * "/* ... *&#47;".
 */
public class LexicalAnalyzer implements Scanner {

	/**
	 * Several spellings map to one symbol, e.g. "markov" and "CTMC", or "and", "AND" and "&&". The
	 * lookup uses the exact string.
	 */
	private static final Map<String, Integer> KEYWORDS = new HashMap<String, Integer>();

	static {
		KEYWORDS.put("solve", sym.SOLVE);
		KEYWORDS.put("solve_rm", sym.SOLVE_RM);
		KEYWORDS.put("state", sym.STATE);
		KEYWORDS.put("transition", sym.TRANSITION);
		KEYWORDS.put("reward", sym.REWARD);
		KEYWORDS.put("rate", sym.RATE);
		KEYWORDS.put("markov", sym.MARKOV_CHAIN);
		KEYWORDS.put("CTMC", sym.MARKOV_CHAIN);
		KEYWORDS.put("DTMC", sym.DTMC);
		KEYWORDS.put("RBD", sym.RBD);
		KEYWORDS.put("block", sym.BLOCK);
		KEYWORDS.put("series", sym.SERIES);
		KEYWORDS.put("parallel", sym.PARALLEL);
		KEYWORDS.put("koon", sym.KOUTOFN);
		KEYWORDS.put("hierarchy", sym.HIERARCHY);
		KEYWORDS.put("top", sym.TOP);
		KEYWORDS.put("model", sym.MODEL);
		KEYWORDS.put("MTTF", sym.MTTF);
		KEYWORDS.put("MTTR", sym.MTTR);
		KEYWORDS.put("up", sym.UP);
		KEYWORDS.put("main", sym.MAIN);
		KEYWORDS.put("print", sym.PRINT);
		KEYWORDS.put("println", sym.PRINTLN);
		KEYWORDS.put("for", sym.FOR);
		KEYWORDS.put("in", sym.IN);
		KEYWORDS.put("out", sym.OUT);
		KEYWORDS.put("metric", sym.METRIC);
		KEYWORDS.put("SPN", sym.SPN);
		KEYWORDS.put("SubNet", sym.SUB_NET);
		KEYWORDS.put("place", sym.PLACE);
		KEYWORDS.put("rewardMeasure", sym.MEASURE);
		KEYWORDS.put("timedTransition", sym.TIMED_TRANSITION);
		KEYWORDS.put("immediateTransition", sym.IMMEDIATE_TRANSITION);
		KEYWORDS.put("substitutionTransition", sym.SUBSTITUTION_TRANSITION);
		KEYWORDS.put("tokens", sym.TOKENS);
		KEYWORDS.put("subnet", sym.SUBNET);
		KEYWORDS.put("inputs", sym.INPUTS);
		KEYWORDS.put("outputs", sym.OUTPUTS);
		KEYWORDS.put("delay", sym.DELAY);
		KEYWORDS.put("inhibitors", sym.INHIBITORS);
		KEYWORDS.put("serverType", sym.SERVER_TYPE);
		KEYWORDS.put("priority", sym.PRIORITY);
		KEYWORDS.put("weight", sym.WEIGHT);
		KEYWORDS.put("enablingFunction", sym.ENABLING_FUNCTION);
		KEYWORDS.put("guardExpression", sym.GUARD_EXPRESSION);
		KEYWORDS.put("if", sym.IF);
		KEYWORDS.put("range", sym.RANGE);
		KEYWORDS.put("then", sym.THEN);
		KEYWORDS.put("else", sym.ELSE);
		KEYWORDS.put("set", sym.SET);
		KEYWORDS.put("DRBD", sym.COMPONENTS_DIAGRAM);
		KEYWORDS.put("component", sym.COMPONENT);
		KEYWORDS.put("dependency", sym.DEPENDENCY);
		KEYWORDS.put("redundancy", sym.REDUNDANCY);
		// the spelling of the control blocks written by the DRBD editor (SdepBlock, SpareBlock)
		KEYWORDS.put("SDEP", sym.DEPENDENCY);
		KEYWORDS.put("SPARE", sym.REDUNDANCY);
		KEYWORDS.put("shared", sym.SHARED);
		KEYWORDS.put("arc", sym.ARC);
		KEYWORDS.put("EFM", sym.EFM);
		KEYWORDS.put("OPN", sym.OPN);
		KEYWORDS.put("P", sym.P);
		KEYWORDS.put("and", sym.AND);
		KEYWORDS.put("or", sym.OR);
		KEYWORDS.put("not", sym.NOT);
		// the spelling of conditions written in the SPN editor and by PrettyPrinter
		KEYWORDS.put("AND", sym.AND);
		KEYWORDS.put("OR", sym.OR);
		KEYWORDS.put("NOT", sym.NOT);
		KEYWORDS.put("true", sym.TRUE);
		KEYWORDS.put("false", sym.FALSE);
	}

	private final Reader in;
	private String text; // the whole input, read at the first token
	/**
	 * Index of the next unread character in text. Only read advances it.
	 */
	private int pos;
	/**
	 * Line and column are 0-based and describe the position of pos. A '\n' starts a new line at
	 * column 0, and '\r' counts as an ordinary column.
	 */
	private int line;
	private int column;

	public LexicalAnalyzer(Reader in) {
		this.in = in;
	}

	public LexicalAnalyzer(java.io.InputStream in) {
		this(new java.io.InputStreamReader(in));
	}

	private int peek() throws IOException {
		return peek(0);
	}

	/**
	 * Looks ahead without consuming and returns -1 past the end. For example, with text "ab" and
	 * pos 1, peek(1) asks for index 2 and gets -1. Character tests on -1 return false, so callers
	 * stop there.
	 */
	private int peek(int ahead) throws IOException {
		if (text == null) {
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				sb.append(buf, 0, n);
			text = sb.toString();
		}
		return pos + ahead < text.length() ? text.charAt(pos + ahead) : -1;
	}

	/**
	 * At the end of input this returns -1 without moving pos, so extra reads there do nothing. For
	 * example, after "ab\nc" is consumed, line is 1 and column is 1.
	 */
	private int read() throws IOException {
		int c = peek();
		if (c == -1)
			return c;
		pos++;
		if (c == '\n') {
			line++;
			column = 0;
		} else {
			column++;
		}
		return c;
	}

	private Symbol symbol(int type, int l, int c, Object value) {
		return new Symbol(type, l, c, value);
	}

	@Override
	public Symbol next_token() throws Exception {
		// Only skipped whitespace and comments loop again. Every other path returns a symbol.
		while (true) {
			int c = peek();
			if (c == -1)
				return symbol(sym.EOF, line, column, null);
			if (Character.isWhitespace(c)) {
				read();
				continue;
			}
			// The position is taken before the first character is consumed, so each symbol reports
			// where its token starts.
			int l = line, col = column;
			if (c == '/') {
				read();
				if (peek() == '/') {
					// Stops before the '\n'. The newline is then consumed as whitespace, so the
					// line count stays right.
					while (peek() != '\n' && peek() != -1)
						read();
					continue;
				}
				if (peek() == '*') {
					read();
					int prev = 0;
					while (peek() != -1 && !(prev == '*' && peek() == '/'))
						prev = read();
					read();
					continue;
				}
				return symbol(sym.DIV, l, col, "/");
			}
			if (Character.isLetter(c) || c == '_')
				return word(l, col);
			// ".5" starts a number because a digit follows the dot. A lone '.' or ".." goes to the
			// switch instead.
			if (Character.isDigit(c) || (c == '.' && Character.isDigit(peek(1))))
				return number(l, col);
			if (c == '"')
				return string(l, col);
			// The first character is consumed here, so the peek calls in the cases look at the
			// character after it.
			read();
			switch (c) {
			case '+': return symbol(sym.PLUS, l, col, "+");
			case '-':
				if (peek() == '>') { read(); return symbol(sym.ARROW, l, col, "->"); }
				return symbol(sym.MINUS, l, col, "-");
			case '*': return symbol(sym.TIMES, l, col, "*");
			case '@':
			case '%':
				// "@l =" and "%d =" name a list and a dictionary; any other '%' is the remainder
				int n = 0, k;
				// Counts the name characters after the marker without consuming them. k then skips
				// whitespace. For "%d = (a=1)", n is 1, peek(2) is '=' and peek(3) is not, so the
				// result is DICT_IDENTIFIER "%d". "a % b" has n 0 and gives MOD.
				while (Character.isLetterOrDigit(peek(n)) || peek(n) == '_')
					n++;
				for (k = n; Character.isWhitespace(peek(k)); k++)
					;
				if (n > 0 && peek(k) == '=' && peek(k + 1) != '=') {
					// word reports the marker's position, and the marker is prepended to the
					// value.
					Symbol name = word(l, col);
					return symbol(c == '@' ? sym.LIST_IDENTIFIER : sym.DICT_IDENTIFIER, l, col, (char) c + (String) name.value);
				}
				if (c == '%')
					return symbol(sym.MOD, l, col, "%");
				// An '@' that does not start a declaration falls through to the error symbol. So
				// do a lone '.' and a lone '&' below.
				break;
			case '.':
				if (peek() == '.') { read(); return symbol(sym.DOTDOT, l, col, ".."); }
				break;
			case '&':
				if (peek() == '&') { read(); return symbol(sym.AND, l, col, "&&"); }
				break;
			case '|':
				if (peek() == '|') { read(); return symbol(sym.OR, l, col, "||"); }
				return symbol(sym.PIPE, l, col, "|");
			case '!':
				if (peek() == '=') { read(); return symbol(sym.DIFFERENT, l, col, "!="); }
				return symbol(sym.NOT, l, col, "!");
			case '=':
				if (peek() == '=') { read(); return symbol(sym.EQUALS, l, col, "=="); }
				return symbol(sym.ASSIGN, l, col, "=");
			case '<':
				if (peek() == '=') { read(); return symbol(sym.LEQ, l, col, "<="); }
				return symbol(sym.LESSTHAN, l, col, "<");
			case '>':
				if (peek() == '=') { read(); return symbol(sym.GEQ, l, col, ">="); }
				return symbol(sym.GREATERTHAN, l, col, ">");
			case '#': return symbol(sym.HASH, l, col, "#");
			case '$': return symbol(sym.DOLLAR, l, col, "$");
			case '?': return symbol(sym.QUESTION_MARK, l, col, "?");
			case ',': return symbol(sym.COMMA, l, col, ",");
			case ';': return symbol(sym.SEMICOLLON, l, col, ";");
			case ':': return symbol(sym.COLLON, l, col, ":");
			case '{': return symbol(sym.OPEN_CRBKT, l, col, "{");
			case '}': return symbol(sym.CLOSE_CRBKT, l, col, "}");
			case '(': return symbol(sym.LRB, l, col, "(");
			case ')': return symbol(sym.RRB, l, col, ")");
			case '[': return symbol(sym.SLBRACK, l, col, "[");
			case ']': return symbol(sym.SRBRACK, l, col, "]");
			default:
				break;
			}
			// a character no token starts with: the parser reports it as an unexpected token
			return symbol(sym.error, l, col, String.valueOf((char) c));
		}
	}

	/**
	 * Consumes letters, digits and '_' before the lookup, so "state1" is an identifier and not the
	 * keyword "state". A keyword symbol also carries the word itself as its value.
	 */
	private Symbol word(int l, int col) throws IOException {
		StringBuilder sb = new StringBuilder();
		while (peek() != -1 && (Character.isLetterOrDigit(peek()) || peek() == '_'))
			sb.append((char) read());
		String w = sb.toString();
		Integer kw = KEYWORDS.get(w);
		if (kw != null)
			return symbol(kw, l, col, w);
		return symbol(sym.IDENTIFIER, l, col, w);
	}

	/**
	 * Every number becomes a Double, so "3" gives 3.0. ".5" builds ".5", which Double.valueOf
	 * reads as 0.5.
	 */
	private Symbol number(int l, int col) throws IOException {
		StringBuilder sb = new StringBuilder();
		while (peek() != -1 && Character.isDigit(peek()))
			sb.append((char) read());
		// a '.' followed by another '.' is the concatenation operator, not a fraction
		if (peek() == '.' && peek(1) != '.') {
			sb.append((char) read());
			while (peek() != -1 && Character.isDigit(peek()))
				sb.append((char) read());
		}
		// An exponent is taken only when digits follow, with an optional sign. "2e" gives 2.0 and
		// then the identifier "e".
		if ((peek() == 'e' || peek() == 'E')
				&& (Character.isDigit(peek(1)) || ((peek(1) == '-' || peek(1) == '+') && Character.isDigit(peek(2))))) {
			sb.append((char) read());
			if (peek() == '-' || peek() == '+')
				sb.append((char) read());
			while (peek() != -1 && Character.isDigit(peek()))
				sb.append((char) read());
		}
		return symbol(sym.NUMBER_LITERAL, l, col, Double.valueOf(sb.toString()));
	}

	/**
	 * Skips the opening quote. Text stops at a closing quote, a line break or the end of input,
	 * and an unmatched string is returned without error.
	 */
	private Symbol string(int l, int col) throws IOException {
		read();
		StringBuilder sb = new StringBuilder();
		while (peek() != -1 && peek() != '"' && peek() != '\n') {
			int c = read();
			// Only \n and \t are translated. Any other escaped character is kept as itself, so
			// "a\"b" gives a"b. A backslash before a line break takes the break into the string.
			if (c == '\\' && peek() != -1) {
				int e = read();
				switch (e) {
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				default: sb.append((char) e);
				}
			} else {
				sb.append((char) c);
			}
		}
		// The closing quote is consumed only when it is there, so a string cut off by a line break
		// leaves the '\n' for the next token.
		if (peek() == '"')
			read();
		return symbol(sym.STRING_LITERAL, l, col, sb.toString());
	}
}
