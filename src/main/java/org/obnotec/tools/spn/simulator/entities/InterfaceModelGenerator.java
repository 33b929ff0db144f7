package org.obnotec.tools.spn.simulator.entities;

import java.io.FileNotFoundException;

import org.obnotec.tools.spn.model.EDSPN;

/**
 * Interface that allows the creation of a <code>EDSPN</code> model for the
 * simulation.
 * 
 * @see EDSPN
 */
public interface InterfaceModelGenerator {
	/**
	 * Allow the user to create a <code>EDSPN</code> for the simulation.
	 * 
	 * @throws java.io.FileNotFoundException
	 * @throws Exception
	 * @return The created model
	 */
	public EDSPN generateModel() throws FileNotFoundException, Exception;
}
