/*
 * Describes how a standby spare is switched in. Cold standby carries only an activation rate, and
 * warm standby only a BlockParameter set; each factory leaves the other field null.
 */
package org.obnotec.tools.drbd;

public class ControlBlockParameter {
	enum RedundancyType { COLD, WARM };
	
	private RedundancyType redundancyType;
	private String activationRate;
	private BlockParameter parametersWarm;
	
	public ControlBlockParameter(RedundancyType redundancyType, String activationRate, BlockParameter parametersWarm) {
		
		this.redundancyType = redundancyType;
		this.activationRate = activationRate;
		this.parametersWarm = parametersWarm;
	}
	
	/**
	 * Check getRedundancyType before calling a getter, since the field that does not match the
	 * type may be null.
	 */
	public static ControlBlockParameter coldStandBy(String activationRate) {
		
		return new ControlBlockParameter(RedundancyType.COLD, activationRate, null);
	}
	
	public static ControlBlockParameter warmStandBy(BlockParameter parameters) {
		
		return new ControlBlockParameter(RedundancyType.WARM, null, parameters);
	}

	public RedundancyType getRedundancyType() {
		return redundancyType;
	}

	public String getActivationRate() {
		return activationRate;
	}

	public BlockParameter getParametersWarm() {
		return parametersWarm;
	}
	
	
}
