/*
 * Groups named child objects for one transition firing in a new HashMap, and stores the slot and
 * transition name. getToken casts the child with a given name to OPNToken.
 */
package org.obnotec.tools.parser.model.opn;

import java.util.HashMap;

public class OPNBinding extends OPNObject {
	
	private int slot;
	
	private String transitionName;
	
	public OPNBinding(int slot, String transitionName) {
		this.slot = slot;
		this.transitionName = transitionName;
		setChildren(new HashMap<String,OPNObject>());
	}
	
	@Override
	public String toString() {
		return getChildren().toString();
	}

	public OPNToken getToken(final String name) {
		return (OPNToken) getChildren().get(name);
	}
	
}
