/*
 * Runs the parser over tokens that LexicalAnalyzer reads from the file model.mkv.
 */
package org.obnotec.tools.parser.lexical;

import java.io.BufferedReader;
import java.io.FileReader;

public class Teste 
{
	public static void main(String[] args) throws Exception 
	{
	    // Resolved against the working directory; if the file is absent, FileReader throws out of
	    // main.
	    String filename = "model.mkv";
	    BufferedReader buff = new BufferedReader(new FileReader(filename));        
	    parser p = new parser(new LexicalAnalyzer(buff)); 
	    p.parse();
	}
	
	

}
