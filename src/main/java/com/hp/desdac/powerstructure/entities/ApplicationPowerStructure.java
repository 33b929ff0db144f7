/*
 * Application-level model shared by the power and cooling editors. It holds a name, the list of
 * components available to place, the graphical connection data and the shared catalogue of
 * component templates.
 */
package com.hp.desdac.powerstructure.entities;

import com.hp.desdac.powerstructure.gui.graphview.GraphViewPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphicalConnectionDataCenter;

import java.util.ArrayList;

public class ApplicationPowerStructure {
    private String name;
    /**
     * Transient, so serialization of the structure skips the live view. It has to be set again
     * after loading.
     */
    private transient GraphViewPowerDataCenter graphViewDataCenter;
    private ArrayList<DataCenterComponent> componentsAvaiables = new ArrayList<DataCenterComponent>();
    
    private GraphicalConnectionDataCenter graphicalConnectionDataCenter;
    
    protected PowerComponentSet powerComponentSet;

    /**
     * Each new structure starts with SourcePoint and TargetPoint endpoints whose two numeric
     * values are zero. Subclasses replace powerComponentSet after this constructor has set the
     * power catalogue.
     */
    public ApplicationPowerStructure (){
        DataCenterComponent enpointSource   = new DataCenterComponent ("SourcePoint"+"","/gifs/source.png",0,0);
        DataCenterComponent enpointTarge    = new DataCenterComponent ("TargetPoint"+"","/gifs/target.png",0,0);
        componentsAvaiables.add(enpointSource);
        componentsAvaiables.add(enpointTarge);
        // Starts with an empty connection object, all three arguments null, so the getter returns
        // a non-null value before any setter is called.
        graphicalConnectionDataCenter = new GraphicalConnectionDataCenter(null,null,null);
        powerComponentSet = PowerComponentSet.getInstancePowerDataCenter();
        
    }

    public PowerComponentSet getPowerComponentSet() {
        return powerComponentSet;
    }

    public GraphViewPowerDataCenter getGraphViewDataCenter() {
        return graphViewDataCenter;
    }

    public void setGraphViewDataCenter(GraphViewPowerDataCenter graphViewDataCenter) {
        this.graphViewDataCenter = graphViewDataCenter;
    }


    /**
     * Replaces the whole list, so the default endpoints are kept only if the new list contains
     * them.
     */
    public void setComponentsAvaiables(ArrayList<DataCenterComponent> componentsAvaiables) {
        this.componentsAvaiables = componentsAvaiables;
    }

    public ArrayList<DataCenterComponent> getComponentsAvaiables() {
        return componentsAvaiables;
    }

    public void setGraphicalConnectionDataCenter(GraphicalConnectionDataCenter graphicalConnectionDataCenter) {
        this.graphicalConnectionDataCenter = graphicalConnectionDataCenter;
    }

    public GraphicalConnectionDataCenter getGraphicalConnectionDataCenter() {
        return graphicalConnectionDataCenter;
    }

    public void setName(String substring) {
        this.name = substring;
    }

    public String getName() {
        return name;
    }
    
    /**
     * Returns the name, which is null until setName is called. Tree nodes that show this object
     * display that value.
     */
    public String toString(){
        return name;
    }
    

}
