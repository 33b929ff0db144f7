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
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(url));

        out.writeObject(model);
        out.close();
    }

    /**
     * Reads a serialized model from the given file path.
     */
    public RBDModel openModel(String url) throws FileNotFoundException, IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(url));

        RBDModel rbdModel = (RBDModel) in.readObject();
        in.close();
        return rbdModel;
    }
}
