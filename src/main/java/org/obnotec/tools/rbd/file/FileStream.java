/*
 * Stores and loads an RBDModel with Java serialization. Saving writes the whole object graph
 * through an ObjectOutputStream, and loading reads one object back and casts it. Each method
 * closes its file stream in a finally block, so the file handle is released even when
 * serialization throws.
 */
package org.obnotec.tools.rbd.file;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.obnotec.tools.rbd.blocks.RBDModel;

public class FileStream implements IFileHandler {

    /**
     * Serializes the model to the given file path.
     */
    public void saveModel(RBDModel model, String url) throws FileNotFoundException, IOException {
        FileOutputStream fileOut = new FileOutputStream(url);
        try {
            ObjectOutputStream out = new ObjectOutputStream(fileOut);

            out.writeObject(model);
            out.close();
        } finally {
            fileOut.close();
        }
    }

    /**
     * Reads a serialized model from the given file path.
     */
    public RBDModel openModel(String url) throws FileNotFoundException, IOException, ClassNotFoundException {
        FileInputStream fileIn = new FileInputStream(url);
        try {
            ObjectInputStream in = new ObjectInputStream(fileIn);

            // A file holding some other type throws ClassCastException, and a class missing from
            // the classpath throws ClassNotFoundException.
            RBDModel rbdModel = (RBDModel) in.readObject();
            in.close();
            return rbdModel;
        } finally {
            fileIn.close();
        }
    }
}
