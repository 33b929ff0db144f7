package org.obnotec.tools.efm.entities;

import java.io.Serializable;

import org.obnotec.model.AbstractArc;

public class EfmArc extends AbstractArc implements Serializable
{
    private double weight;
    
	public double  getWeight()
	{
		return weight;
	}

	public void setWeight(double weight)
	{
		this.weight = weight;
	}

    /**
     * Creates a new Arc object.
     */
    public EfmArc()
    {
        // A default weight of 1 makes toString show an empty label for plain arcs.
        weight = 1;
    }

    /**
     * Constroi um arco com o peso dado.
     */
    public EfmArc(double weight)
    {
        this.weight = weight;
    }

    /**
     * Returns the weight as text, or an empty string when the weight is 1.
     *
     * @return String
     */
    @Override
    public String toString()
    {
        // Exact comparison: only 1.0 is hidden, and 2 shows as "2.0".
        if (weight != 1)
        {
            return weight + "";
        }
        else
        {
            return "";
        }
    }

}
