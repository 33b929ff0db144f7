/*
 * Abstract base for parsed RBD model blocks: each keeps a string id and can turn itself, given a
 * label list, into an evaluation Block.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;

public abstract class RBDModelBlock {
	
	private String id;
	
	public RBDModelBlock(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
	
	public abstract Block convertToBlock(ArrayList<RBDLabel> rbdlabels);

}
