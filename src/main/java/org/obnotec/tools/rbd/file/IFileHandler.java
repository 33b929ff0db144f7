package org.obnotec.tools.rbd.file;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.obnotec.tools.rbd.blocks.RBDModel;

public interface IFileHandler {
	
	/**
	 * Used to implement the classes that save the models to files.
	 */
	public void saveModel(RBDModel rbdModel, String sFile)
			throws FileNotFoundException, IOException ;

	public RBDModel openModel(String sFile) 
			throws FileNotFoundException, IOException, ClassNotFoundException ;
}
