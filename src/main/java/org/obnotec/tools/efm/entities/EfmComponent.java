/*
 * Models one component of an energy-flow network, such as a power stage, a generator or a cooling
 * unit, as a mutable bag of parameters plus a few network-wide helpers. Three short constructors
 * stamp the model tag "POWER", "GENERATOR" or "COOLING", and the static calculators branch on that
 * tag and on substrings of the type to derive thermal output, exergy and consumed power. Copies of
 * a template are made through the create methods. The power path names each copy with the smallest
 * free type-plus-number label and appends it to a static list shared by every instance. The
 * cooling and generator paths instead take a shared static counter and do not register the copy.
 * Equality and hashing look only at type and path.
 */
package org.obnotec.tools.efm.entities;

import java.util.ArrayList;

import org.obnotec.tools.efm.gui.graphview.ComponentGraphicalElement;

public class EfmComponent {

	private String  model;
	private double input;
	private double output;
	private double ccu;
	private double retailPrice;
	private double maximumEnergyCapacity;
	private double energeticEfficiency; 
	private double demandedEnergy; 
	private double embeddedEnergy;
	private double energyFlowing;
	private String type;
	private String path; 
	private String name; 
	/**
	 * Static counter used only by createNewComponentCooling and createNewComponentGenerator to
	 * suffix names. It starts at 0 unless setIndexComponent changes it.
	 */
	private static int indexComponent;	
	/**
	 * Static list of components, shared by all instances. It stays null until setEfmComponents or
	 * the first createNewComponent, so calling add before either throws NullPointerException.
	 */
	private static ArrayList<EfmComponent> efmComponents;	
	private boolean working;	
	private double exergyCorrection;
	private double calorificPower;
	private double maxPowerConsumption;

	//temperature and energies from cooling tools 
	private double thermalEnergyIn;
	private double thermalEnergyOut;
	private double chilledWaterTemp; 
	private double waterTempCoolingTower;
	private double roomTemperature;
	private double coldWater;
	private double temperatureHotWaterFromChiller;
	private double environmentTemperature;
	private double AC;
	
	//greedy
	private boolean visited; 
	/**
	 * Greedy-search state; visited and fluxoPaiNoAtual are carried over by clone, while custo,
	 * filho and multiplicaEficienciasAnteriores are not.
	 */
	private double fluxoPaiNoAtual;

	private double custo; 
	private EfmComponent filho;
	private double multiplicaEficienciasAnteriores;
	
	public static ArrayList<EfmComponent> getEfmComponents() {
		return efmComponents;
	}

	public static void setEfmComponents(ArrayList<EfmComponent> efmComponents) {
		EfmComponent.efmComponents = efmComponents;
	}
	
	public static void add(EfmComponent efm){
		efmComponents.add(efm);
	}

	public double getCusto() {
		return custo;
	}

	public void setCusto(double custo) {
		this.custo = custo;
	}

	public EfmComponent getFilho() {
		return filho;
	}

	public void setFilho(EfmComponent filho) {
		this.filho = filho;
	}

	public double getMultiplicaEficienciasAnteriores() {
		return multiplicaEficienciasAnteriores;
	}

	public void setMultiplicaEficienciasAnteriores(
			double multiplicaEficienciasAnteriores) {
		this.multiplicaEficienciasAnteriores = multiplicaEficienciasAnteriores;
	}

	/**
	 * Rebuilds the component through the full constructor, so the copy gets every parameter except
	 * demandedEnergy, custo, filho and multiplicaEficienciasAnteriores, which start at 0 or null.
	 * The copy is not added to the shared list. The string fields point to the same String
	 * objects.
	 */
	public EfmComponent clone(){
		return new EfmComponent(model, input, output, ccu, retailPrice, maximumEnergyCapacity, energeticEfficiency, embeddedEnergy, energyFlowing, type, path, name, working, exergyCorrection, calorificPower,maxPowerConsumption,thermalEnergyIn,thermalEnergyOut, chilledWaterTemp, waterTempCoolingTower, roomTemperature, coldWater, temperatureHotWaterFromChiller, environmentTemperature, AC, visited, fluxoPaiNoAtual);
	}
	
	/**
	 * Takes every parameter positionally, and most of them are doubles, so swapping two arguments
	 * still compiles and silently stores values in the wrong fields; keep the order in step with
	 * clone.
	 */
	public EfmComponent(String model, double input, double output, double ccu,
			double retailPrice, double maximumEnergyCapacity, double energeticEfficiency, double embeddedEnergy, 
			double energyFlowing, String type, String path, String name,  boolean working, double exergyCorrection, double calorificPower,
			double maxPowerConsumption,double thermalEnergyIn, double thermalEnergyOut, double chilledWaterTemp, double waterTempCoolingTower, double roomTemperature,
			double coldWater, double temperatureHotWaterFromChiller, double environmentTemperature, double AC, boolean visited, double fluxoPaiNoAtual) {
		super();
		this.model = model;
		this.input = input;
		this.output = output;
		this.ccu = ccu;
		this.retailPrice = retailPrice;
		this.maximumEnergyCapacity = maximumEnergyCapacity;
		this.energeticEfficiency = energeticEfficiency; 
		this.embeddedEnergy = embeddedEnergy; 
		this.energyFlowing = energyFlowing;
		this.type = type;
		this.name = name;
		this.path = path;
		this.working = working;
		this.exergyCorrection = exergyCorrection;
		this.calorificPower = calorificPower;
		this.maxPowerConsumption = maxPowerConsumption;
		
		//COOLING
		this.thermalEnergyIn = thermalEnergyIn;
		this.thermalEnergyOut = thermalEnergyOut;
		this.chilledWaterTemp = chilledWaterTemp; 
		this.waterTempCoolingTower = waterTempCoolingTower;
		this.roomTemperature = roomTemperature;
		this.coldWater = coldWater;
		this.temperatureHotWaterFromChiller = temperatureHotWaterFromChiller;
		this.environmentTemperature = environmentTemperature;
		this.AC = AC;
		this.visited = visited;
		this.fluxoPaiNoAtual = fluxoPaiNoAtual;
	}
	
	/**
	 * Six arguments select this "POWER" overload. The name defaults to the type, and every field
	 * not set here keeps its default of 0, false or null.
	 */
	public EfmComponent(String type, String path,  double energeticEfficiency, double retailPrice, double maximumEnergyCapacity, double embeddedEnergy){
		
		this.model = "POWER";
		this.name = type;
		this.type = type;
		this.path = path;
		this.energeticEfficiency = energeticEfficiency; 
		this.retailPrice = retailPrice;
		this.maximumEnergyCapacity = maximumEnergyCapacity;
		this.working = true;
		this.embeddedEnergy=embeddedEnergy;
		this.AC = 0;
		this.visited = false;		
	}

	/**
	 * Eight arguments select this "GENERATOR" overload; it adds exergyCorrection and
	 * calorificPower to the power fields.
	 */
	public EfmComponent(String type, String path,  double energeticEfficiency, double retailPrice, double maximumEnergyCapacity, double embeddedEnergy, double exergyCorrection, double calorificPower){
		
		this.model = "GENERATOR";
		this.name = type;
		this.type = type;
		this.path = path;
		this.energeticEfficiency = energeticEfficiency; 
		this.retailPrice = retailPrice;
		this.maximumEnergyCapacity = maximumEnergyCapacity;
		this.working = true;
		this.embeddedEnergy=embeddedEnergy;
		this.exergyCorrection = exergyCorrection;
		this.calorificPower = calorificPower;
	}
	
	/**
	 * Nine arguments select this "COOLING" overload. The two temperatures are not stored directly:
	 * temperature() routes them into the field pair that the type calls for.
	 */
	public EfmComponent(String type, String path,  double energeticEfficiency, double retailPrice, double maximumEnergyCapacity, double embeddedEnergy, double maxPowerConsumption, double temperatureIn, double temperatureOut){
		this.model = "COOLING";
		this.name = type;
		this.type = type;
		this.path = path;
		this.energeticEfficiency = energeticEfficiency; 
		this.retailPrice = retailPrice;
		this.maximumEnergyCapacity = maximumEnergyCapacity;
		this.working = true;
		this.embeddedEnergy=embeddedEnergy;
		this.maxPowerConsumption = maxPowerConsumption;
		temperature(temperatureIn, temperatureOut, type);
		
	}
	
	/**
	 * Checks the upper-cased type for "CRAC", then "CHILLER", then "TOWER", and the first match
	 * wins. A type with none of these leaves all cooling temperatures at 0, and a null type throws
	 * NullPointerException.
	 */
	private void temperature(double temperatureIn, double temperatureOut, String type){
		if (type.toUpperCase().contains("CRAC")){
			this.roomTemperature = temperatureIn;  
			this.coldWater = temperatureOut;
		}else if(type.toUpperCase().contains("CHILLER")){
			this.chilledWaterTemp = temperatureIn;
			this.waterTempCoolingTower = temperatureOut;
		}else if(type.toUpperCase().contains("TOWER")){
			this.temperatureHotWaterFromChiller = temperatureIn;
			this.environmentTemperature = temperatureOut;
		}		
	}
	
	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public double getChilledWaterTemp() {
		return chilledWaterTemp;
	}

	public void setChilledWaterTemp(double chilledWaterTemp) {
		this.chilledWaterTemp = chilledWaterTemp;
	}

	public double getColdWater() {
		return coldWater;
	}

	public void setColdWater(double coldWater) {
		this.coldWater = coldWater;
	}

	public double getEnvironmentTemperature() {
		return environmentTemperature;
	}

	public void setEnvironmentTemperature(double environmentTemperature) {
		this.environmentTemperature = environmentTemperature;
	}

	
	public double getMaxPowerConsumption() {
		return maxPowerConsumption;
	}

	public void setMaxPowerConsumption(double maxPowerConsumption) {
		this.maxPowerConsumption = maxPowerConsumption;
	}

	public double getRoomTemperature() {
		return roomTemperature;
	}

	public void setRoomTemperature(double roomTemperature) {
		this.roomTemperature = roomTemperature;
	}

	public double getTemperatureHotWaterFromChiller() {
		return temperatureHotWaterFromChiller;
	}

	public void setTemperatureHotWaterFromChiller(double temperatureHotWaterFromChiller) {
		this.temperatureHotWaterFromChiller = temperatureHotWaterFromChiller;
	}

	public double getWaterTempCoolingTower() {
		return waterTempCoolingTower;
	}

	public void setWaterTempCoolingTower(double waterTempCoolingTower) {
		this.waterTempCoolingTower = waterTempCoolingTower;
	}

	public double getThermalEnergyIn() {
		return thermalEnergyIn;
	}

	public void setThermalEnergyIn(double thermalEnergyIn) {
		this.thermalEnergyIn = thermalEnergyIn;
	}

	public double getThermalEnergyOut() {
		return thermalEnergyOut;
	}

	public void setThermalEnergyOut(double thermalEnergyOut) {
		this.thermalEnergyOut = thermalEnergyOut;
	}

	public double getCalorificPower() {
		return calorificPower;
	}

	public void setCalorificPower(double calorificPower) {
		this.calorificPower = calorificPower;
	}

	public double getExergyCorrection() {
		return exergyCorrection;
	}

	public void setExergyCorrection(double exergyCorrection) {
		this.exergyCorrection = exergyCorrection;
	}

	public double getFluxoPaiNoAtual() {
		return fluxoPaiNoAtual;
	}

	public void setFluxoPaiNoAtual(double fluxoPaiNoAtual) {
		this.fluxoPaiNoAtual = fluxoPaiNoAtual;
	}
	
	public double getAC() {
		return AC;
	}

	public void setAC(double aC) {
		AC = aC;
	}

	public double getCcu() {
		return ccu;
	}

	public void setCcu(double ccu) {
		this.ccu = ccu;
	}
	
	public double getEnergyInput() {
		return input;
	}

	public void setEnergyInput(double input) {
		this.input = input;
	}

	public double getEnergyOutput() {
		return output;
	}

	public void setEnergyOutput(double output) {
		this.output = output;
	}
	
	public double getEmbeddedEnergy() {
		return embeddedEnergy;
	}

	public void setEmbeddedEnergy(double embeddedEnergy) {
		this.embeddedEnergy = embeddedEnergy;
	}	
	
	public double getEnergyFlowing() {
		return energyFlowing;
	}

	public void setEnergyFlowing(double energyFlowing) {
		this.energyFlowing = energyFlowing;
	}
	
	/**
	 * The copy is built by createNewEfmComponent, so its model is "POWER" whatever this
	 * component's model is. The name is the type followed by the smallest r from 1 upward not
	 * already used in the shared list; with "UPS1" and "UPS2" registered, the new name is "UPS3".
	 * The copy is then appended to the list, which is created first if it is still null.
	 */
	public EfmComponent createNewComponent(){
		EfmComponent comp = this.createNewEfmComponent();
		String name;
		int r = 1;
		
		name = this.getType() + r;
		while (this.isLabelUsed(name)){
			r++;
			name = this.getType() + r; 
		}
		comp.setName(name);
		// this.efmComponents is the static field, so the list is shared across all instances.
		if(this.efmComponents!= null){
			this.efmComponents.add(comp);
		}else{
			efmComponents = new ArrayList<EfmComponent>();
			this.efmComponents.add(comp);
		}		
		
		return comp;
	}
	
	/**
	 * Linear scan by exact, case-sensitive name. A registered component with a null name throws
	 * NullPointerException here, and a null list means no label is taken.
	 */
	private boolean isLabelUsed(String word){
		if(this.efmComponents!= null){
			for(EfmComponent i:this.efmComponents){
				if (i.getName().equals(word)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The name uses the counter's value before the increment: with the counter at 4 and type
	 * "Chiller" the result is "Chiller4", and the counter becomes 5. The copy is never added to
	 * the shared list, so isLabelUsed does not see these names.
	 */
	public EfmComponent createNewComponentCooling(){
		EfmComponent comp = this.createNewEfmComponentCooling();
		comp.setName(this.getType()+getIndexComponent());
		indexComponent++;		
		return comp;
	}
	
	/**
	 * Same naming and counter rule as createNewComponentCooling, using the generator copy.
	 */
	public EfmComponent createNewComponentGenerator(){
		EfmComponent comp = this.createNewEfmComponentGenerator();
		comp.setName(this.getType()+getIndexComponent());
		indexComponent++;		
		return comp;
	}
	
	/**
	 * Carries over the source's name, which createNewComponent then overwrites. Generator and
	 * cooling parameters are not copied.
	 */
	public EfmComponent createNewEfmComponent(){
		EfmComponent newComp = new EfmComponent(this.getType(), this.getPath(), this.energeticEfficiency, this.retailPrice, this.maximumEnergyCapacity, this.embeddedEnergy); 
		newComp.setName(this.getName());
		return newComp;
	}
	
	public EfmComponent createNewEfmComponentGenerator(){
		EfmComponent newComp = new EfmComponent(this.getType(), this.getPath(), this.energeticEfficiency, this.retailPrice, this.maximumEnergyCapacity, this.embeddedEnergy, this.exergyCorrection, this.calorificPower);
		newComp.setName(this.getName());
		return newComp;
	}
	
	/**
	 * Reads back the same field pair that temperature() fills for this type, so the new component
	 * gets identical temperatures. If no type substring matches, it passes 0 and 0.
	 */
	public EfmComponent createNewEfmComponentCooling(){
		double temperatureIn = 0;
		double temperatureOut = 0;
		
		if (this.getType().toUpperCase().contains("CRAC")){
			
			temperatureIn = this.roomTemperature;
			temperatureOut = this.coldWater;
		}else if(this.getType().toUpperCase().contains("CHILLER")){
				
			temperatureIn = this.chilledWaterTemp;
			temperatureOut = this.waterTempCoolingTower;
		}else if(this.getType().toUpperCase().contains("TOWER")){
			
			temperatureIn = this.temperatureHotWaterFromChiller;
			temperatureOut = this.environmentTemperature;
		}
		EfmComponent newComp = new EfmComponent(this.getType(), this.getPath(), this.getEnergeticEfficiency(), this.getRetailPrice(), this.getMaximumEnergyCapacity(), this.getEmbeddedEnergy(), this.maxPowerConsumption, temperatureIn, temperatureOut);
		newComp.setName(this.getName());
		return newComp;
	}
	
	public boolean isWorking() {
		return working;
	}

	public void setWorking(boolean working) {
		this.working = working;
	}
	
	public static int getIndexComponent() {
		return indexComponent;
	}

	public static void setIndexComponent(int indexComponent) {
		EfmComponent.indexComponent = indexComponent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public double getDemandedEnergy() {
		return demandedEnergy;
	}

	public void setDemandedEnergy(double demandedEnergy) {
		this.demandedEnergy = demandedEnergy;
	}
	
	public double getEnergeticEfficiency() {
		return energeticEfficiency;
	}

	public void setEnergeticEfficiency(double energeticEfficiency) {
		this.energeticEfficiency = energeticEfficiency;
	}

	public double getMaximumEnergyCapacity() {
		return maximumEnergyCapacity;
	}

	public void setMaximumEnergyCapacity(double maximumEnergyCapacity) {
		this.maximumEnergyCapacity = maximumEnergyCapacity;
	}

	public double getRetailPrice() {
		return retailPrice;
	}

	public void setRetailPrice(double retailPrice) {
		this.retailPrice = retailPrice;
	}

	public boolean isVisited() {
		return visited;
	}

	public void setVisited(boolean visited) {
		this.visited = visited;
	}
	
	/**
	 * Chiller: input·(1+1/efficiency), so efficiency 4 and input 100 give 125. Tower: mi =
	 * capacity/maxPowerConsumption, so 1000/50 = 20 and input 100 give 105. CRAC: efficiency is a
	 * percentage, so 80 gives 100/0.8 = 125. Any other type gives 0, and a zero divisor yields
	 * Infinity or NaN rather than an exception.
	 */
	public static double computeThermalOutput(EfmComponent efmCompActual, double input){
		double output = 0;
		if(efmCompActual.getType().toUpperCase().contains("CHILLER")){
			output = input * (1+(1/efmCompActual.getEnergeticEfficiency()));			
		}else if(efmCompActual.getType().toUpperCase().contains("TOWER")){
			double mi = efmCompActual.getMaximumEnergyCapacity()/efmCompActual.getMaxPowerConsumption();			
			output = input * (1+(1/mi)); 
		}else if(efmCompActual.getType().toUpperCase().contains("CRAC")){
			output = input * (1/(efmCompActual.getEnergeticEfficiency()/100));			
		}
		return output;
	}
	
	/**
	 * Source and target points are skipped. The non-short-circuit | evaluates both sides, so a
	 * null type or model throws NullPointerException. The method returns "" when neither kind is
	 * present.
	 */
	public static String identifyModel(ArrayList<ComponentGraphicalElement> components){
		String resposta = "";
		boolean power = false;
		boolean cooling = false;
		
		for(int i = 0; i < components.size(); i++){
			EfmComponent comp = components.get(i).getEfmComponent();
			if(!(comp.getType().equals("TargetPoint")|comp.getType().equals("SourcePoint"))){
				if(comp.getModel().contains("POWER")|comp.getModel().contains("GENERATOR")){
					power = true;
				}else if(comp.getModel().contains("COOLING")){
					cooling = true;
				}
			}
		}
		// Later assignments override earlier ones: cooling alone gives "COOLING", any power or
		// generator gives "POWER", and both give "P&C".
		if (cooling) resposta = "COOLING";
		if (power) resposta = "POWER";
		if (power & cooling) resposta = "P&C";
		
		return resposta;
	}
	
	/**
	 * Temperatures are taken as Celsius and converted to Kelvin with +273.15. The model tag is
	 * checked first, then the type substring, and unmatched combinations return 0.
	 */
	public static double computeComponentExergy(EfmComponent efmComp, double demEn) {
		double demEx = 0;

		if(efmComp.getModel().contains("COOLING")){
			
			if(efmComp.getType().toUpperCase().contains("TOWER")){
				double mi = efmComp.getMaximumEnergyCapacity()/efmComp.getMaxPowerConsumption();			
				// With environment 25, hot water 35 and mi 20: 1 − 298.15/308.15 + 0.05 ≈ 0.0825,
				// so demEn 100 gives about 8.25.
				demEx = demEn * (1 - ((efmComp.getEnvironmentTemperature()+273.15)/(efmComp.getTemperatureHotWaterFromChiller()+273.15)) + 1/mi); //(environmentTemperature/tempHWChil)
			}else if(efmComp.getType().toUpperCase().contains("CHILLER")){
				// With efficiency 4, tower water 30 and chilled water 7: 0.25 − 23/280.15 ≈ 0.168,
				// so demEn 100 gives about 16.8.
				demEx = demEn * ((1/efmComp.getEnergeticEfficiency() -(((efmComp.getWaterTempCoolingTower()+273.15)-(efmComp.getChilledWaterTemp()+273.15))/(efmComp.getChilledWaterTemp()+273.15))));				
			}else if(efmComp.getType().toUpperCase().contains("CRAC")){
				double mi = efmComp.getMaximumEnergyCapacity()/efmComp.getMaxPowerConsumption();
				demEx = demEn * (1 - (efmComp.getColdWater()+273.15)/(efmComp.getRoomTemperature()+273.15) + 1/mi);
			}
			
		}else if(efmComp.getModel().contains("GENERATOR")){
			// Efficiency is a percentage here: correction 1.1 and efficiency 50 give 1.1/0.5 − 1 =
			// 1.2 times demEn.
			demEx = demEn * ((efmComp.getExergyCorrection()/(efmComp.getEnergeticEfficiency()/100))-1);
			
		}else if(efmComp.getModel().contains("POWER")){
			if(efmComp.getType().equals("TargetPoint")){
				// A target point contributes no exergy.
				demEx = 0  * demEn;
			}else{
				// The unconverted share of the demand: efficiency 95 gives 5% of demEn.
				demEx = demEn * (1 - (efmComp.getEnergeticEfficiency()/100));
			}			
		}
		
		return demEx;
	}
	
	public static double computePowerConsumed(EfmComponent efmComp, double input){
		double powerConsumed = 0;
		
		// A zero input returns 0 before any division, so zero efficiencies or capacities do no
		// harm for idle components.
		if(input == 0) return powerConsumed; 
		
		if(efmComp.getModel().contains("COOLING")){
			
			if(efmComp.getType().toUpperCase().contains("TOWER")){
				double mi = efmComp.getMaximumEnergyCapacity()/efmComp.getMaxPowerConsumption();
				powerConsumed = input / mi;
			}else if(efmComp.getType().toUpperCase().contains("CHILLER")){
				powerConsumed = input / efmComp.getEnergeticEfficiency();
			}else if(efmComp.getType().toUpperCase().contains("CRAC")){
				double mi = efmComp.getMaximumEnergyCapacity()/efmComp.getMaxPowerConsumption();
				powerConsumed = input / mi;
			}
			
		}else if(efmComp.getModel().contains("POWER")){			
			// Efficiency is a percentage: input 100 at 95 gives about 105.26. The generator branch
			// uses the same formula.
			powerConsumed = (input/efmComp.getEnergeticEfficiency()) * 100;							
			
		}else if(efmComp.getModel().contains("GENERATOR")){
			powerConsumed = (input/efmComp.getEnergeticEfficiency()) * 100;				
		}
		
		return powerConsumed;
	}
	
	/**
	 * True only if the demanded energies summed over all elements are positive. An empty list
	 * gives false, and negative values can cancel positive ones.
	 */
	public static boolean isDemandedEnergyConfigured(ArrayList<ComponentGraphicalElement> efmComponents){
		double demEn = 0;
		
		for(int i = 0; i < efmComponents.size(); i++){			
				demEn += efmComponents.get(i).getEfmComponent().getDemandedEnergy();			
		}
		
		if(demEn > 0) return true;		
		return false;
	}


	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
	        return false;
	    }
		
	    // The exact-class check means an instance of a subclass never equals an EfmComponent.
	    if (this.getClass() != obj.getClass()) {
	        return false;
	    }
	    
	    final EfmComponent other = (EfmComponent) obj;
	    
	    // Two components with the same type and path count as equal even when names or parameters
	    // differ, which affects list contains, indexOf and remove.
	    if ((this.getType() == null) ? (other.getType() != null) : !this.getType().equals(other.getType())) {
            return false;
        }
        if ((this.getPath() == null) ? (other.getPath() != null) : !this.getPath().equals(other.getPath())) {
        	return false;
        }
        return true;
	}

	/**
	 * Uses the same fields as equals: type and path.
	 */
	@Override
	public int hashCode() {
		// A null type or path adds 0, which matches equals treating two nulls as equal.
		int result = 17;
		result = 31 * result + ((this.getType() == null) ? 0 : this.getType().hashCode());
		result = 31 * result + ((this.getPath() == null) ? 0 : this.getPath().hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Falls back to the type when the name is null or empty; a null type makes the result
		// null.
		if(this.name != null && !this.name.equals("")){
			return name;
		}
		return type;
	}
	
	
	
	
}
