/*
 * Reuses the power application model for cooling by replacing its component set with the shared
 * cooling singleton after the parent constructor has set the power one.
 */
package com.hp.desdac.coolingstructure.entities;

import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
import com.hp.desdac.powerstructure.entities.PowerComponentSet;

public class ApplicationCoolingStructure extends ApplicationPowerStructure {
    
    public ApplicationCoolingStructure(){
        this.powerComponentSet = PowerComponentSet.getInstanceCoolingDataCenter();
    }
}
