/*
 * Computes the embedded exergy of the modelled data center by summing the embedded energy of every
 * component drawn in the application's power graph view, then scaling the sum by a factor built
 * from the inherited MSLE and FWR values. The graph is read again on every call, so the result
 * follows the current diagram rather than a cached list.
 */
package com.hp.desdac.sustainability;

import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.powerstructure.entities.DataCenterComponent;
import com.hp.desdac.powerstructure.gui.graphview.ComponentGraphicalElement;
import com.hp.desdac.powerstructure.gui.graphview.GraphEdXPowerDataCenter;
import com.hp.desdac.powerstructure.gui.graphview.GraphicalConnectionDataCenter;

import java.util.ArrayList;

public class EmbeddedExergy extends SustainabilityComponent {

    /**
     * Source of the graph view that SumEmbeddedEnergy walks on each call.
     */
    private ApplicationPowerStructure applicationPowerStructure;
    
    public EmbeddedExergy(double MSLE, double FWR,
                          ApplicationPowerStructure applicationPowerStructure) {
        super(MSLE, FWR);
        this.applicationPowerStructure = applicationPowerStructure;
    }

    /**
     * Full-parameter variant: forwards the component parameters to SustainabilityComponent and
     * keeps the structure for the graph walk.
     */
    public EmbeddedExergy(double maxPower, double MSLE, double FWR,
                          double ambTemp, double compTemp, int outputPower,
                          int lifeTime, double deliEff, double availability,
                          ApplicationPowerStructure applicationPowerStructure) {
        super(maxPower, MSLE, FWR, ambTemp, compTemp, outputPower, 
              lifeTime, deliEff, deliEff, availability, availability);
        
        this.applicationPowerStructure = applicationPowerStructure;        
    }
    
    /**
     * The factor is MSLE plus the rest of the share weighted by (1 - FWR/100), so FWR is read as a
     * percentage. Example: sum 1000, MSLE 0.4, FWR 50 gives 1000 * (0.4 + 0.6 * 0.5) = 700.
     */
    public double computeEmbeddedExergy() {
        double embeddedExergy = SumEmbeddedEnergy() * 
                                (getMSLE() + ((1 - getMSLE()) * 
                                (1 - (getFWR() / 100))));
        return embeddedExergy;
    }

   /**
    * Calculate SumEmbeddedEnergy
    */
    public double SumEmbeddedEnergy() {
        double sum = 0;
        GraphicalConnectionDataCenter graphicalConnectionDataCenter = new GraphicalConnectionDataCenter();
        GraphEdXPowerDataCenter graphEdXDataCenter = applicationPowerStructure.getGraphViewDataCenter().getApp();        
        graphicalConnectionDataCenter = allElements(graphEdXDataCenter);

        // Elements are typed loosely, so each entry is checked before casting.
        ArrayList elements = graphicalConnectionDataCenter.getComponentGraphicalElements();
        for (int i = 0; i < elements.size(); i++) {
            Object object = elements.get(i);
            // Null entries and elements of other types add nothing to the sum.
            if (object!=null && object instanceof ComponentGraphicalElement) {
                ComponentGraphicalElement defaultElement = (ComponentGraphicalElement)object;
                
                object = defaultElement.getDataCenterComponent();
                if (object instanceof DataCenterComponent) {
                    DataCenterComponent dataCenterComponent = (DataCenterComponent)object;
                    // Each counted component contributes the embedded energy of its own
                    // SustainabilityComponent.
                    sum += dataCenterComponent.getSustainabilityComponent().getEmbeddedEnergy();
                }
            }
        }
        return sum;
    }
}
