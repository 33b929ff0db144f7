/*
 * Three named race policies; the constants carry no fields or methods.
 */
package org.obnotec.tools.spn.model;

import java.io.Serializable;

public enum RaceType implements Cloneable, Serializable {
	RACE_WITH_RESAMPLING, RACE_WITH_AGE_MEMORY, RACE_WITH_ENABLING_MEMORY
}
