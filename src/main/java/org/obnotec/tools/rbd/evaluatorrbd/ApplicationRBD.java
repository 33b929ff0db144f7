/*
 * Bundles one RBD model with its file handler, label set, graph view and tab name, and exposes
 * getters and setters for them. Only label set changes are announced, through property change
 * events sent to registered listeners. toJSON writes the model and the label set into one JSON
 * object. The graph view is transient, and the tab name is not written to JSON.
 */
package org.obnotec.tools.rbd.evaluatorrbd;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.entities.DuplicableModel;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.file.IFileHandler;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * Class created to help the View and Controller modules.
 *
 */

public class ApplicationRBD implements Serializable, DuplicableModel {

    // Fields
    private transient GraphViewRBD graphView;
    private RBDModel rbdModel;
    private IFileHandler fileHandler;
    protected LabelSet labelSet;

    public LabelSet getLabelSet() {
        return labelSet;
    }

    public static final String PROP_LABELSET = "labelSet";

    public void setLabelSet(LabelSet labelSet) {
        LabelSet oldLabelSet = this.labelSet;
        this.labelSet = labelSet;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null.
        propertyChangeSupport.firePropertyChange(PROP_LABELSET, oldLabelSet, labelSet);
    }

    /**
     * Field initialisers run before the constructor body, so this object exists there; the
     * constructor sets labelSet directly and fires no event.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public ApplicationRBD(RBDModel rbdModel, IFileHandler fileHandler, LabelSet labelSet) {
        this.rbdModel = rbdModel;
        this.fileHandler = fileHandler;
        this.labelSet = labelSet;
    }

    public RBDModel getRBDModel() {
        return rbdModel;
    }

    public void setRBDModel(RBDModel rbdModel) {
        // A null model is rejected with a message on standard error, and the old model stays.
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

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        // Both rbdModel and labelSet must be non-null here. A JSONException is only printed, and
        // the object built so far is returned.
        JSONObject jRBDModel = rbdModel.toJSON();
        JSONObject jLabelModel = labelSet.toJSON();
        try {
            json.put("rbdModel", jRBDModel);
            json.put("labelSet", jLabelModel);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    public GraphViewRBD getGraphView() {
        return graphView;
    }

    public void setGraphView(GraphViewRBD graphView) {
        this.graphView = graphView;
    }
    
    private String tabName;
    
    public String getTabName() {
        return tabName;
    }
    
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
