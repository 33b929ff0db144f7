package org.obnotec.tools.rbd.evaluatorrbd;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.file.IFileHandler;

public class ApplicationRBD {
    private RBDModel rbdModel;
    private IFileHandler fileHandler;
    protected LabelSet labelSet;
    /**
     * Name of the label set property reported to property change listeners.
     */
    public static final String PROP_LABELSET = "labelSet";

    public LabelSet getLabelSet() {
        return labelSet;
    }

    public void setLabelSet(LabelSet newLabelSet) {
        LabelSet oldLabelSet = labelSet;
        labelSet = newLabelSet;
        propertyChangeSupport.firePropertyChange(PROP_LABELSET, oldLabelSet, newLabelSet);
    }

    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Constructor method.
     * @param rbdModel The RBD model of the application.
     * @param fileHandler File Handler to store the RBD model.
     * @param labelSet A set of Labels that is used by the exponential block in the diagram.
     */
    public ApplicationRBD(RBDModel rbdModel, IFileHandler fileHandler, LabelSet labelSet) {
        this.rbdModel = rbdModel;
        this.fileHandler = fileHandler;
        this.labelSet = labelSet;
    }

    public RBDModel getRBDModel() {
        return rbdModel;
    }

    public void setRBDModel(RBDModel rbdModel) {
        if (rbdModel != null) {
            this.rbdModel = rbdModel;
        }
        else {
            System.err.println("Invalid RBD model");
        }
    }

    public IFileHandler getFileHandler() {
        return fileHandler;
    }

    public void setFileHandler(IFileHandler fileHandler) {
        if (fileHandler != null) {
            this.fileHandler = fileHandler;
        }
        else {
            System.err.println("Invalid file handler");
        }
    }
}
