/*
 * Sparse entry holding a column index and a float value, ordered by index alone.
 */
package org.obnotec.tools.dtmc.numeric;

import java.io.Serializable;

public class GTHElement implements Comparable<GTHElement>, Serializable
{
	public static final int ZERO_ELEMENT_INDEX = -1;
		
	public int index;

	public float value;
	
	public GTHElement(int index, float value)
	{
		this.index = index;
		this.value = value;
	}
	
	public int compareTo(GTHElement e)
	{
		return index - e.index;
	}
}
