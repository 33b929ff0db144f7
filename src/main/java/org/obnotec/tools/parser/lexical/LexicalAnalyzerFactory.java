/*
 * Builds a LexicalAnalyzer that reads its input from the given Reader.
 */
package org.obnotec.tools.parser.lexical;

import java.io.Reader;

public class LexicalAnalyzerFactory {
	public static LexicalAnalyzer createLexicalAnalyzer(Reader in){
		return new LexicalAnalyzer(in);
	}
}
