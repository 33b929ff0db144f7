/*
 * Holds one fault-tree tab's state: the tree model, its file handler, a label set, the tab name
 * and a renderer reference. Labels are added through a dialog, and looked up or removed by name.
 * The two exponential checks scan every node in the tree's node map. Replacing the whole label set
 * notifies listeners registered through the property change methods.
 */
package org.obnotec.tools.faulttree.entities;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;
import org.obnotec.tools.entities.DuplicableModel;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeComponentNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeNode;
import org.obnotec.tools.faulttree.mercuryfx.interfaces.FaultTreeRendererUpdatable;
import org.obnotec.tools.faulttree.mercuryfx.interfaces.FaultTreeUpdatable;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabel;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabelSet;
import org.obnotec.tools.rbd.file.IFileHandler;
import org.obnotec.tools.spn.gui.JDialogLabelProperties;

/**
 * Saves the model of fault tree for each tab.
 */
public class ApplicationFT implements Serializable, DuplicableModel {

    private FaultTreeNode ftModel;
    private IFileHandler fileHandler;

    protected FTLabelSet labelSet;
    public static final String PROP_LABELSET = "labelSet";

    private String tabName;

    /**
     * Marked transient, so Java serialization skips the renderer; a deserialized instance has null
     * here until setFTRenderer is called again.
     */
    private transient FaultTreeRendererUpdatable ftRendererUpdatable;

    /**
     * In this class, only setLabelSet fires events through this support, under PROP_LABELSET.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Sets current FaultTreeRendererUpdatable.
     * @param ftRendererUpdatable {@link FaultTreeRendererUpdatable}
     */
    public void setFTRenderer(FaultTreeRendererUpdatable ftRendererUpdatable) {
        this.ftRendererUpdatable = ftRendererUpdatable;
    }

    /**
     * Obtains current FaultTreeRendererUpdatable.
     * @return {@link FaultTreeRendererUpdatable}
     */
    public FaultTreeRendererUpdatable getFTRenderer() {
        return ftRendererUpdatable;
    }

    /**
     * Creates a new application of fault tree.
     */
    public ApplicationFT(FaultTreeNode ftModel, IFileHandler fileHandler, FTLabelSet labelSet) {
        this.ftModel = ftModel;
        this.fileHandler = fileHandler;
        this.labelSet = labelSet;
    }

    /**
     * Returns the current model.
     *
     * @return {@link FaultTreeNode}
     */
    public FaultTreeNode getFTModel() {
        return ftModel;
    }

    /**
     * Defines a new model.
     *
     * @param ftModel {@link FaultTreeNode}
     */
    public void setFTModel(FaultTreeNode ftModel) {
        // A null model is rejected with a message on standard error, and the previous model stays
        // in place.
        if (ftModel != null) {
            this.ftModel = ftModel;
        } else {
            System.err.println("Invalid FT model");
        }
    }

    /**
     * Obtains the fault tree file handler.
     * @return {@link IFileHandler}
     */
    public IFileHandler getFileHandler() {
        return fileHandler;
    }

    /**
     * Defines the fault tree file handler.
     * @param fileHandler {@link IFileHandler}
     */
    public void setFileHandler(IFileHandler fileHandler) {
        // As with the model, a null handler only prints an error and the current handler is kept.
        if (fileHandler != null) {
            this.fileHandler = fileHandler;
        } else {
            System.err.println("Invalid file handler");
        }
    }

    /**
     * Obtains current application as a JSONObject.
     *
     * @return {@link JSONObject}
     */
    public JSONObject toJSON() {
        return null;
    }

    public boolean insertLabel(FaultTreeUpdatable ftUpdatable) {
        FTLabel ftLabel = new FTLabel();
        JDialogLabelProperties jDialogLabelProperties = new JDialogLabelProperties(null, true, ftLabel);
        // The checks below read ftLabel right after setVisible returns, so they rely on the dialog
        // having written the user's name and value into it by then.
        jDialogLabelProperties.setVisible(true);
        if (jDialogLabelProperties.isCanceled()) {
            return false;
        } else if (!getLabelSet().getLabels().contains(ftLabel) && ftLabel.getValue() != 0.0 && ftLabel.getName() != null && !ftLabel.getName().equals("")) {
            getLabelSet().getLabels().add(ftLabel);
            // The GUI refresh and the project-state change run only when an updatable is passed;
            // with null the label is still added.
            if (ftUpdatable != null) {
                ftUpdatable.updateFaultTreeLabelMainGUI();
                ftUpdatable.changeProjectState();
            }
            return true;
        }
        return false;
    }

    public boolean removeLabel(String text) {
        ArrayList<FTLabel> labels = getLabelSet().getLabels();
        // indexOf compares each stored label by FTLabel.equals against a probe carrying the text
        // and value 0.0; only the first matching entry is removed.
        int index = labels.indexOf(new FTLabel(text, 0.0));
        if (index >= 0) {
            labels.remove(index);
            return true;
        } else {
            return false;
        }
    }

    public FTLabel getLabel(String text) {
        ArrayList<FTLabel> labels = getLabelSet().getLabels();
        // Uses the same probe as removeLabel and returns the stored label, not the probe, or null
        // when nothing matches.
        int index = labels.indexOf(new FTLabel(text, 0.0));
        if (index >= 0) {
            return labels.get(index);
        } else {
            return null;
        }
    }

    public FTLabelSet getLabelSet() {
        return labelSet;
    }

    public void setLabelSet(FTLabelSet labelSet) {
        FTLabelSet oldLabelSet = this.labelSet;
        this.labelSet = labelSet;
        propertyChangeSupport.firePropertyChange(PROP_LABELSET, oldLabelSet, labelSet);
    }

    public boolean hasNonExponentialNodes() {
        boolean result = false;
        // Only FaultTreeComponentNode entries count; other nodes are ignored. The loop does not
        // stop at the first match, and an empty map yields false.
        for (Map.Entry<String, FaultTreeNode> entry : getFTModel().getAllNodesInMap().entrySet()) {
            if (entry.getValue() instanceof FaultTreeComponentNode && !((FaultTreeComponentNode) entry.getValue()).getBlockParameters().isExponential()) {
                result = true;
            }
        }
        return result;
    }
    
    public boolean hasExponentialNodes() {
        boolean result = false;
        // Mirrors hasNonExponentialNodes, so a tree that mixes both kinds of component makes both
        // methods return true.
        for (Map.Entry<String, FaultTreeNode> entry : getFTModel().getAllNodesInMap().entrySet()) {
            if (entry.getValue() instanceof FaultTreeComponentNode && ((FaultTreeComponentNode) entry.getValue()).getBlockParameters().isExponential()) {
                result = true;
            }
        }
        return result;
    }
    
    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

}
