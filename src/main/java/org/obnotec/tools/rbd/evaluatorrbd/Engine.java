/*
 * Starts the RBD modeler by applying the platform's look and feel when it can. It then builds a
 * serialization file handler, an empty model and an empty label set, and passes the handler and
 * labels to ApplicationRBD with a null first argument.
 */
package org.obnotec.tools.rbd.evaluatorrbd;

import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.UIManager;

import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.file.FileStream;
import org.obnotec.tools.rbd.file.IFileHandler;

/**
*  Sets the look and feel and creates the objects of the RBD modeler
*/

public class Engine {

    public static void main(String [] args)throws InterruptedException, FileNotFoundException, IOException,
                ClassNotFoundException {

        // Any failure to set the look and feel is swallowed, so the default Swing look stays in
        // place.
        try {
            String lookAndFeel = UIManager.getSystemLookAndFeelClassName();
            UIManager.setLookAndFeel(lookAndFeel);
        } catch (Exception ex) {
            // Ignore
        }

        IFileHandler file = new FileStream();
        RBDModel rbdModel = new RBDModel();
        LabelSet labels = new LabelSet();
        ApplicationRBD app = new ApplicationRBD(null, file, labels);
    }

}
