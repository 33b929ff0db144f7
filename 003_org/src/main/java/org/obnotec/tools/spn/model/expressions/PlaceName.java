/*
 * Names a place by one Identifier. parse succeeds exactly when Identifier.parse returns non-null,
 * and toString and evaluate delegate to the identifier.
 */
package org.obnotec.tools.spn.model.expressions;

import java.io.Serializable;

public class PlaceName  implements Serializable {

	private static final long serialVersionUID = 4932126754212186997L;
	private Identifier identifier;

	public PlaceName(Identifier identifier) {
		this.identifier = identifier;
	}

	public Identifier getIdentifier() {
		return identifier;
	}

	public void setIdentifier(Identifier identifier) {
		this.identifier = identifier;
	}

	@Override
	public String toString() {

		return identifier.toString();
	}

	public static PlaceName parse(String array) {

		PlaceName place = null;

		Identifier identifier = Identifier.parse(array);

		if (identifier != null) {

			place = new PlaceName(identifier);

		}

		return place;
	}

	public int evaluate() {

		// The identifier's value is narrowed to int.
		return (int) identifier.evaluate();
	}

}
