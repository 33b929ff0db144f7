package org.obnotec.tools.faulttree.rbd.file;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.obnotec.tools.faulttree.rbd.blocks.RBDModelFT;

public interface IFileHandler {
	
	/**
	 * Used to implement the classes that save the models to files.
	 */
	public void saveModel(RBDModelFT rbdModel, String sFile)
			throws FileNotFoundException, IOException ;

	public RBDModelFT openModel(String sFile) 
			throws FileNotFoundException, IOException, ClassNotFoundException ;
}
