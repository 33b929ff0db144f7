/*
 * Checked exception that only passes its message to Exception and adds no fields or behavior.
 */
package com.hp.desdac.powerstructure.translate;

public class DuplicatedEventException extends Exception {

	public DuplicatedEventException(String string) {
		super(string);
	}

}
