/*
 * Keeps an ordered list of fault-tree labels, tells registered listeners when the whole list is
 * replaced, and writes the list out as a JSON object whose "labels" key holds one entry per label
 * in list order.
 */
package org.obnotec.tools.faulttree.rbd.evaluatorrbd;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FTLabelSet implements Serializable {


    /**
     * The list of labels
     */
    protected ArrayList<FTLabel> labels;

    /** Get the value of labels
     */
    public ArrayList<FTLabel> getLabels() {
        // Returns the stored list itself, so adding or removing labels through it fires no
        // property change event.
        return labels;
    }

    /** Set the value of labels
     */
    public void setLabels(ArrayList labels) {
        ArrayList oldLabels = this.labels;
        this.labels = labels;
        // PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
        // passing in the list already held notifies no listener.
        propertyChangeSupport.firePropertyChange(PROP_LABELS, oldLabels, labels);
    }

    
    public static final String PROP_LABELS = "labels";


    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }



    /**
     * Constructor
     *
     */
    public FTLabelSet() {

        labels = new ArrayList<FTLabel>();

    }

    /**
     * Returns a JSON object that represents the FTLabelSet object
     * @return
     */
    public  JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            // With a null list the result is an empty object with no "labels" key.
            if(labels != null) {
                JSONArray arr = new JSONArray();
                for (FTLabel label : labels) {
                    arr.put(label.toJSON());
                }
                json.put("labels", arr);
            }
        } catch (JSONException ex) {
            // On a JSONException the trace is printed and the object built so far is returned.
            ex.printStackTrace();
        }
        return json;
    }
}
