package org.obnotec.tools.spn.parser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The names a reward measure may use: "#place" for the tokens of a place and the names of the
 * net's definitions.
 */
public class Context {

	private final Map<String, Identifier> identifiers = new LinkedHashMap<String, Identifier>();

	public void add(Identifier identifier) {
		identifiers.put(identifier.getName(), identifier);
	}

	public Identifier get(String name) {
		return identifiers.get(name);
	}
}
