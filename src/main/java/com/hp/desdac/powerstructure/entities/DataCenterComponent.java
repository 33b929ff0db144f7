package com.hp.desdac.powerstructure.entities;

import com.hp.desdac.sustainability.SustainabilityComponent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A component of the power or cooling model of a data center: a type (the catalogue entry), a name
 * (unique on the graph), the icon path, its MTTF and MTTR, whether it is working, and the
 * parameters of the sustainability evaluation.
 */
public class DataCenterComponent implements Serializable {

    private String name;
    private String type;
    private String path;
    private double mttf;
    private double mttr;
    private boolean working;
    private SustainabilityComponent sustainabilityComponent;

    /**
     * Every component placed through createNewComponent, so that names stay unique.
     */
    private static ArrayList<DataCenterComponent> dataCenterComponents;

    public DataCenterComponent(String type, String path, double mttf, double mttr) {
        this.type = type;
        this.name = type;
        this.path = path;
        this.mttf = mttf;
        this.mttr = mttr;
        this.working = true;
        this.sustainabilityComponent = new SustainabilityComponent();
    }

    public static ArrayList<DataCenterComponent> getDataCenterComponents() {
        return dataCenterComponents;
    }

    public static void setDataCenterComponents(ArrayList<DataCenterComponent> components) {
        dataCenterComponents = components;
    }

    /**
     * A copy of this catalogue entry to place on the graph, named type+r with the first r from 1 up
     * that no placed component uses ("UPS1", "UPS2", ...).
     */
    public DataCenterComponent createNewComponent() {
        DataCenterComponent comp = createNewDataCenterComponent();
        int r = 1;
        String newName = type + r;
        while (isNameUsed(newName)) {
            r++;
            newName = type + r;
        }
        comp.setName(newName);
        if (dataCenterComponents == null) {
            dataCenterComponents = new ArrayList<DataCenterComponent>();
        }
        dataCenterComponents.add(comp);
        return comp;
    }

    private boolean isNameUsed(String word) {
        if (dataCenterComponents != null) {
            for (DataCenterComponent component : dataCenterComponents) {
                if (word.equals(component.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A copy with the same type, name, icon, MTTF, MTTR and sustainability parameters, not
     * registered as placed.
     */
    public DataCenterComponent createNewDataCenterComponent() {
        DataCenterComponent comp = new DataCenterComponent(type, path, mttf, mttr);
        comp.setName(name);
        comp.setSustainabilityComponent(sustainabilityComponent == null ? new SustainabilityComponent()
                : sustainabilityComponent.clone());
        return comp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public double getMttf() {
        return mttf;
    }

    public void setMttf(double mttf) {
        this.mttf = mttf;
    }

    public double getMttr() {
        return mttr;
    }

    public void setMttr(double mttr) {
        this.mttr = mttr;
    }

    public boolean isWorking() {
        return working;
    }

    public void setWorking(boolean working) {
        this.working = working;
    }

    public SustainabilityComponent getSustainabilityComponent() {
        if (sustainabilityComponent == null) {
            sustainabilityComponent = new SustainabilityComponent();
        }
        return sustainabilityComponent;
    }

    public void setSustainabilityComponent(SustainabilityComponent sustainabilityComponent) {
        this.sustainabilityComponent = sustainabilityComponent;
    }

    /**
     * Type and icon decide equality, as for the EFM components: copies of one catalogue entry are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DataCenterComponent other = (DataCenterComponent) obj;
        if ((type == null) ? (other.type != null) : !type.equals(other.type)) {
            return false;
        }
        return (path == null) ? (other.path == null) : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return (type == null ? 0 : type.hashCode()) * 31 + (path == null ? 0 : path.hashCode());
    }

    /**
     * The name, or the type when there is no name.
     */
    @Override
    public String toString() {
        if (name != null && !name.equals("")) {
            return name;
        }
        return type;
    }
}
