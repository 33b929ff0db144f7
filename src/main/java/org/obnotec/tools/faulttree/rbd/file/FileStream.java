/*
 * Writes an RBD model to a file with Java object serialization and reads it back. The file must
 * hold one RBD model as its first object, because openModel reads exactly one object and casts it.
 */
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
		FileOutputStream fos = new FileOutputStream (sFile);
		try {
			ObjectOutputStream oos = new ObjectOutputStream (fos);
		        oos.writeObject (rbdModel);
		    // Closing the object stream flushes its buffered bytes into the file stream, which the
		    // finally block then closes.
		    oos.close();
		} finally {
			fos.close();
		}
	}
	
	public RBDModelFT openModel(String sFile) 
			throws FileNotFoundException, IOException, ClassNotFoundException {
		
		FileInputStream fis = new FileInputStream (sFile);
		try {
			ObjectInputStream ois = new ObjectInputStream (fis);
			
			// If the stored object is not an RBD model, the cast throws, and the finally block
			// still closes the file.
			RBDModelFT rbdModel = (RBDModelFT) ois.readObject();
			
			ois.close();
			
			return rbdModel;
		} finally {
			fis.close();
		}
	}
}
