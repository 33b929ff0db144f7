/*
 * Orders components by energetic efficiency, highest first, so callers try the most efficient
 * parent first.
 */
package org.obnotec.tools.efm.ff;

import java.util.Comparator;

import org.obnotec.tools.efm.gui.graphview.ComponentGraphicalElement;

public class SortList implements Comparator<ComponentGraphicalElement> {

	@Override
	public int compare(ComponentGraphicalElement o1,ComponentGraphicalElement o2) {
		if(o1 != null && o2 != null){
			double diference = o1.getEfmComponent().getEnergeticEfficiency()- o2.getEfmComponent().getEnergeticEfficiency();
			// Differences within 0.00001 count as equal, as does any null argument.
			if(diference > 0.00001){
				return -1;
			} else if(diference < -0.00001){
				return 1;
			}else {
				return 0;
			}

		} else {
			return 0;
		}
	}

}
