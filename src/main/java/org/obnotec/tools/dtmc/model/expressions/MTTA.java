/*
 * Metric leaf for the exact text "MTTA". Evaluating it asks the MercuryFacade singleton for the
 * mean time to absorption and keeps the result in value, which reads 0 until then.
 */
package org.obnotec.tools.dtmc.model.expressions;

import java.io.Serializable;

import org.obnotec.tools.MercuryFacade;

public class MTTA implements Serializable {
	private static final long serialVersionUID = 5546018279037087660L;
	

    private double value;

    public MTTA () {
               this.value=0;
        }


    public double getValue() {
        return value;
    }

    public static MTTA parse(String text)  {
        if (!text.equals("MTTA")) return null;
        return new  MTTA() ;
    }
    double evaluate() {
        MercuryFacade facade = MercuryFacade.getInstance();
        this.value = facade.getMeanTimetoAbsorption();
        return value;
    }
  }
