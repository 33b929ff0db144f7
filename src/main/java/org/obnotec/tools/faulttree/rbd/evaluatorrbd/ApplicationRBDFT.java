/*
 * Holds an RBD model, a file handler and a label set, tells registered property listeners when the
 * label set changes, and serializes the model and label set into one JSON object.
 */
package org.obnotec.tools.faulttree.rbd.evaluatorrbd;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.faulttree.rbd.blocks.RBDModelFT;
import org.obnotec.tools.faulttree.rbd.file.IFileHandler;

public class ApplicationRBDFT implements Serializable {

    private RBDModelFT rbdModel;
    private IFileHandler fileHandler;
    protected FTLabelSet labelSet;

    public FTLabelSet getLabelSet() {
        return this.labelSet;
    }
    public void setLabelSet(FTLabelSet labelSet) {
        FTLabelSet oldLabelSet = this.labelSet;
        this.labelSet = labelSet;
        // Listeners get the old and new set under PROP_LABELSET, but PropertyChangeSupport sends
        // no event when both are equal and non-null.
        propertyChangeSupport.firePropertyChange(PROP_LABELSET, oldLabelSet, labelSet);
    }

    /**
     * Notifies registered listeners about property changes
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    // Constants
    public static final String PROP_LABELSET = "labelSet";

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * All three fields are assigned directly, so unlike the setters this accepts null and fires no
     * label set event.
     */
    public ApplicationRBDFT(RBDModelFT rbdModel, IFileHandler fileHandler, FTLabelSet labelSet) {
        this.rbdModel = rbdModel;
        this.fileHandler = fileHandler;
        this.labelSet = labelSet;
    }

    public RBDModelFT getRBDModel() {
        return rbdModel;
    }

    public void setRBDModel(RBDModelFT rbdModel) {
        // A null model is refused: the current model stays and a message goes to standard error.
        if (rbdModel != null) {
            this.rbdModel = rbdModel;
        } else {
            System.err.println("Invalid RBD model");
        }
    }

    public IFileHandler getFileHandler() {
        return fileHandler;
    }

    public void setFileHandler(IFileHandler fileHandler) {
        if (fileHandler != null) {
            this.fileHandler = fileHandler;
        } else {
            System.err.println("Invalid file handler");
        }
    }

     /**
     * Serializes the RBD model and the label set to JSON
     * @return {JSON Object} with the RBD model and the label set
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        // The model and the label set must both be non-null here, or the call throws before any
        // key is put.
        JSONObject jRBDModel = this.rbdModel.toJSON();
        JSONObject jLabelModel = this.labelSet.toJSON();
        try {
            json.put("rbdModel", jRBDModel);
            json.put("labelSet", jLabelModel);
        } catch (JSONException ex) {
            ex.printStackTrace();            
        }

        return json;
    }
}
