/*
 * Provides one shared, lazily created BlackToken through getInstance; both constructors are
 * private, so only this class can make one.
 */
package org.obnotec.tools.parser.model.opn;

import org.obnotec.tools.parser.model.Dictionary;

public class BlackToken extends OPNToken {
	
	private static BlackToken token;

	public static OPNToken getInstance() {
		if (token == null)
			token = new BlackToken();
		return token;
	}

	private BlackToken() {
		
	}
	
	private BlackToken(final Dictionary dict) {
		super(dict);
	}
	
}
