/*
 * ApplicationEFM holds the editor-side state of one EFM application: a name, the palette of
 * components the editor offers, a graphical connection and two graph-view references. Construction
 * seeds the palette with a source and a target endpoint and takes the component set from
 * EfmComponentSet.getInstanceEfm(). toJSON hands off to the transient graph view.
 */
package org.obnotec.tools.efm.entities;

import java.util.ArrayList;

import org.json.JSONObject;

import org.obnotec.tools.efm.gui.graphview.GraphViewEFM;
import org.obnotec.tools.efm.gui.graphview.GraphicalConnectionEFM;

public class ApplicationEFM
{
    private String name;
    /**
     * This field is transient, so serializers that honour the modifier (XStream does by default)
     * leave it out; graphView below is the non-transient reference.
     */
    private transient GraphViewEFM graphViewEFM;

    /**
     * Is the set of components available to use in the editor.
     */
    private ArrayList<EfmComponent> componentsAvaiables =
        new ArrayList<EfmComponent>();
    private GraphicalConnectionEFM graphicalConnectionEFM;
    private GraphViewEFM graphView;
    protected EfmComponentSet efmComponentSet;

    public ApplicationEFM()
    {
        // The palette always starts with these two endpoints ahead of any other component.
        EfmComponent enpointSource =
            new EfmComponent("SourcePoint", "/gifs/source.png", 100d, 0d,
                             Double.POSITIVE_INFINITY, 0d);
        EfmComponent enpointTarget =
            new EfmComponent("TargetPoint", "/gifs/target.png", 100d, 0d,
                             Double.POSITIVE_INFINITY, 0d);

        componentsAvaiables.add(enpointSource);
        componentsAvaiables.add(enpointTarget);

        graphicalConnectionEFM = new GraphicalConnectionEFM(null, null, null);

        efmComponentSet = EfmComponentSet.getInstanceEfm();
    }

    public EfmComponentSet getEfmComponentSet()
    {
        return efmComponentSet;
    }

    public GraphViewEFM getGraphViewEFM()
    {
        return graphViewEFM;
    }

    public void setGraphViewEFM(GraphViewEFM graphViewEFM)
    {
        this.graphViewEFM = graphViewEFM;
    }

    public ArrayList<EfmComponent> getComponentsAvaiables()
    {
        return componentsAvaiables;
    }

    public void setComponentsAvaiables(ArrayList<EfmComponent> componentsAvaiables)
    {
        this.componentsAvaiables = componentsAvaiables;
    }

    public GraphicalConnectionEFM getGraphicalConnectionEFM()
    {
        return graphicalConnectionEFM;
    }

    public void setGraphicalConnectionEFM(GraphicalConnectionEFM graphicalConnectionEFM)
    {
        this.graphicalConnectionEFM = graphicalConnectionEFM;
    }

    public void setName(String substring)
    {
        this.name = substring;
    }

    public String getName()
    {
        return name;
    }

    public GraphViewEFM getGraphView()
    {
        return graphView;
    }

    public void setGraphView(GraphViewEFM graphView)
    {
        this.graphView = graphView;
    }

    /**
     * The EFM model as JSON, as its graph view writes it.
     */
    public JSONObject toJSON()
    {
        // Falls back to an empty JSON object while no graph view is attached, so callers never get
        // null.
        return graphViewEFM != null ? graphViewEFM.toJSON() : new JSONObject();
    }

    @Override
	public String toString()
    {
        // Returns null until setName has been called.
        return this.name;
    }
}
