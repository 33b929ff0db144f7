package org.obnotec.tools.faulttree.rbd.evaluatorrbd;

/**
 * The evaluation types. Represents the evaluations that can be made over rbd's models.
 */
public enum EvaluationType {
    
    MTTF_EVAL("Mean Time to Failure"),
    MTTR_EVAL("Mean Time to Repair"),
    STEADY_STATE_AVAILABILITY_EVAL("Steady-State Availability"),
    RELIABILITY_EVAL("Reliability"),
    INSTANTANEOUS_AVAILABILITY_EVAL("Instantaneous Availability"),
    UNRELIABILITY_EVAL("Unrealibility");

    //name of enum type
    private String name;

    //Getters and Setters
    public String getName() { return name; }
    /**
     * This renames the shared constant for the whole program, which also changes what
     * getEnumByName accepts.
     */
    public void setName(String name) { this.name = name; }
    
    EvaluationType(String name){
    	this.name = name;
    }
    
    /**
     * Matches the display name, not the constant name, and the text must be equal exactly. Returns
     * null when nothing matches.
     */
    public static EvaluationType getEnumByName(String name){
    	for(EvaluationType et: EvaluationType.values()){
    		if(name.equals(et.getName())){
    			return et;
    		}
    	}
		return null;
    }

}
