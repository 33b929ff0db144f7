/*
 * Maps the display titles of bundled example scripts to classpath resource paths, and reads a
 * chosen script into one string. getScript looks the title up in files, opens the resource through
 * the class, and passes the stream to convertStreamToString. main does the same for one fixed path
 * and prints the text.
 */
package org.obnotec.tools.parser.model.examples;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class ScriptExamples {
	
	/**
	 * Keys are the titles that callers pass to getScript. Values are absolute classpath paths, so
	 * they resolve from the classpath root rather than from this package. A HashMap gives no fixed
	 * iteration order for the titles.
	 */
	public static final Map<String, String> files;
	
	static{
		files = new HashMap<>();
		files.put("Hierarchical model", "/org/obnotec/tools/parser/model/examples/example_hierarchical.mry");
		files.put("SPN with erlang distribution", "/org/obnotec/tools/parser/model/examples/erlang_example.mry");
		files.put("Sensitivity analysis - Design of experiments", "/org/obnotec/tools/parser/model/examples/example_doe.mry");
		files.put("Sensitivity analysis - Percentage difference", "/org/obnotec/tools/parser/model/examples/example_percentage_difference.mry");
		files.put("Performability model", "/org/obnotec/tools/parser/model/examples/example_performability.mry");
		files.put("RBD with variable number of blocks", "/org/obnotec/tools/parser/model/examples/example_variable_blocks.mry");
		files.put("For loop example", "/org/obnotec/tools/parser/model/examples/example_for.mry");
		files.put("Energy flow model + availability model", "/org/obnotec/tools/parser/model/examples/example_efm.mry");
		files.put("DRBD + reward rate", "/org/obnotec/tools/parser/model/examples/example_DRBD.mry");
	}
	
	public static void main(String[] args){
		InputStream is = ScriptExamples.class.getResourceAsStream("/org/obnotec/tools/parser/model/examples/erlang_example.mry");
		String str = convertStreamToString(is);
		System.out.println(str);
	}
	
	public static String getScript(String id){
		// For an unknown id, files.get returns null, and getResourceAsStream throws a
		// NullPointerException for a null name.
		InputStream is = ScriptExamples.class.getResourceAsStream(files.get(id));
		return convertStreamToString(is);
	}
	
	private static String convertStreamToString(InputStream is) {
		// "\\A" matches only the beginning of input, so the whole stream is read as one token
		try (Scanner s = new Scanner(is).useDelimiter("\\A")) {
			// An empty resource gives no token, so an empty string is returned instead of an
			// exception. Closing the Scanner also closes the stream.
			return s.hasNext() ? s.next() : "";
		}
	}
}
