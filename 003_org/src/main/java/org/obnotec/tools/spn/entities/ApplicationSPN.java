/*
 * Holds an EDSPN model together with the objects that work on it: a second EDSPN reference, a
 * simulation Engine, stationary and transient run settings, and the GraphView. Only edspn lacks
 * the transient modifier, so a serializer that honors that modifier stores just the model, and
 * every other field comes back null and must be set again. The accessors read and write fields
 * with no checks.
 */
package org.obnotec.tools.spn.entities;

import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;

public class ApplicationSPN
{
    // CLASSE DO MODELO
    private EDSPN edspn;

    // CLASSE DO MODELO
    private transient EDSPN edspnJTree;


    // CLASSE GERENCIAR A GERACAO DO MODELO
    private transient Engine engine;


    private transient StationaryParameters stationaryParameters;
    
    private transient TransientParameters transientParameters;

    private transient GraphView graphView;
    
    

    public EDSPN getEdspn() 
    {
        return edspn;
    }

    public void setEdspn(EDSPN edspn) 
    {
        this.edspn = edspn;
    }

   

    /**
     * A separate reference from edspn; nothing in this class keeps the two models in step.
     */
    public EDSPN getEdspnJTree() 
    {
        return edspnJTree;
    }

    public void setEdspnJTree(EDSPN edspnJTree) 
    {
        this.edspnJTree = edspnJTree;
    }

    // GETTERS AND SETTERS
    public Engine getEngine() 
    {
        return engine;
    }

    public void setEngine(Engine engine) 
    {
        this.engine = engine;
    }

    public GraphView getGraphView() 
    {
        return graphView;
    }

    public void setGraphView(GraphView graphView) 
    {
        this.graphView = graphView;
    }

    

    
    public StationaryParameters getStationaryParameters() {
        return stationaryParameters;
    }

    public void setStationaryParameters(StationaryParameters stationaryParameters) {
        this.stationaryParameters = stationaryParameters;
    }

    public TransientParameters getTransientParameters() {
        return transientParameters;
    }

    public void setTransientParameters(TransientParameters transientParameters) {
        this.transientParameters = transientParameters;
    }

}
