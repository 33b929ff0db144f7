/*
 * A token carrying a fixed time value, read back through getTime or as attribute "time".
 */
package org.obnotec.tools.parser.model.opn;

import org.obnotec.tools.parser.model.Dictionary;

public class OPNTimedToken extends OPNToken {
	private final double time;

    public OPNTimedToken(double time) {
        super(Dictionary.EMPTY);
        this.time = time;
    }
	
	/**
	 * Any other attribute name gives NaN instead of the superclass value.
	 */
	public double getAttribute(String attribute){
		if("time".equals(attribute)){
			return this.time;
		}
		return Double.NaN;
	}
	
	public double getTime(){
		return this.time;
	}
    
}
