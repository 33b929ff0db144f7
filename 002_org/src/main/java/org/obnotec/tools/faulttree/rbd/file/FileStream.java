package org.obnotec.tools.faulttree.rbd.file;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.obnotec.tools.faulttree.rbd.blocks.RBDModelFT;

public class FileStream implements IFileHandler, Serializable{

	/**
	 * Interaction with serial computer files using streams.
	 */
	
	public void saveModel(RBDModelFT rbdModel, String sFile) 
			throws FileNotFoundException, IOException {
		ObjectOutputStream oos = new ObjectOutputStream (
	            new FileOutputStream (sFile));
	        oos.writeObject (rbdModel);
	    oos.close();
	}
	
	public RBDModelFT openModel(String sFile) 
			throws FileNotFoundException, IOException, ClassNotFoundException {
		
		ObjectInputStream ois = new ObjectInputStream (
			    new FileInputStream (sFile));
		
		RBDModelFT rbdModel = (RBDModelFT) ois.readObject();
		
		ois.close();
		
		return rbdModel;
	}
}
