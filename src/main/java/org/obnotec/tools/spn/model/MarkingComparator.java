/*
 * Orders States lexicographically by marking: the first differing place decides, and equal
 * markings compare as 0.
 */
package org.obnotec.tools.spn.model;

import java.util.Comparator;

public class MarkingComparator implements Comparator {
	

	@Override
	public int compare(Object o1, Object o2) {
		State state1, state2;
		state1 = (State) o1;
		state2 = (State) o2;
		short[]arg1,arg2;
		arg1 = state1.getMarking();
		arg2 = state2.getMarking();
		// Requires the second marking to be at least as long as the first.
		for (int i=0;i<arg1.length;i++){
			if (arg1[i]-arg2[i] !=0){
				return arg1[i]-arg2[i];
			}
		}
		return 0;
	}
}
