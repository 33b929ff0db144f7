/*
 * Keeps one shared static list of DataCenterComponent entries, loaded with XStream from
 * DataCenterComponents.xml in the working directory and looked up by type string. createAttributes
 * and main rebuild that list from hard-coded entries and write it back to the same file, so
 * running either before the first load decides what the constructor later reads. getInstance
 * lazily builds one instance through a holder class, but every construction, and every call to
 * createAttributes or main, replaces the static list for all callers.
 */
package com.hp.desdac.powerstructure.entities;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This class represents a data center component set
 */
public class DataCenterComponentSet {

	/**
	 * Static, so it is shared by every instance and by the static writers, and whichever of the
	 * constructor, createAttributes or main ran last sets its contents.
	 */
	private static ArrayList<DataCenterComponent> dataCenterComponents;

	/**
	 * Reads the file again each time an instance is created. A missing file is logged and handled
	 * in memory, and no file is created here.
	 */
	public DataCenterComponentSet(){

		Object result = null;
		XStream xs = new XStream(new DomDriver());
		// try-with-resources closes the stream whether fromXML returns or throws.
		try (FileInputStream fis = new FileInputStream("DataCenterComponents.xml")) {
			result = xs.fromXML(fis);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			result = new ArrayList<DataCenterComponent>();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// If the file was missing, the shared list is empty, so getComponent returns null for
		// every name. This cast is unchecked, so a file
		// holding a different type fails only when elements are used.
		dataCenterComponents = (ArrayList<DataCenterComponent>) result;
	}
	/**
	 * The instance is built when SingletonLogHolder is first touched. JVM class initialisation
	 * runs that exactly once, even under concurrent calls.
	 */
	public static DataCenterComponentSet getInstance() {
		return SingletonLogHolder.instance;
	}

	/**
	 * Compares name with getType() using case-sensitive equals and returns the first match. For
	 * example, "Circuit Breaker" and "CircuitBreaker" are separate entries, and "ups" matches
	 * nothing and yields null.
	 */
	public DataCenterComponent getComponent(String name){
		for(DataCenterComponent dataCenterComponent :dataCenterComponents){
			if (dataCenterComponent.getType().equals(name))
				return dataCenterComponent;
		}


		return null;
	}
	/**
	 * Returns the live shared list rather than a copy. Adding or removing through it changes what
	 * getComponent sees for every caller.
	 */
	public ArrayList<DataCenterComponent> getDataCenterComponents(){
		return dataCenterComponents;
	}
	/**
	 * Rebuilds the list with 26 fixed entries, replacing the current contents for all instances.
	 * It then writes the list to DataCenterComponents.xml so the next constructor load returns the
	 * same data.
	 */
	@SuppressWarnings("unchecked")
	public static void createAttributes() throws FileNotFoundException {
				
		dataCenterComponents =  new ArrayList<DataCenterComponent>();
		
		dataCenterComponents.add(new DataCenterComponent("UPS", "/gifs/UPS.jpg", 250000.0, 8.0));
		dataCenterComponents.add(new DataCenterComponent("SDTransformer", "/gifs/Transformer.jpg", 1412908.33, 156.00624));
		dataCenterComponents.add(new DataCenterComponent("CircuitBreaker", "/gifs/Circuitbreaker.jpg", 2502878.31, 2.199978));
		dataCenterComponents.add(new DataCenterComponent("Termination", "/gifs/Termination.jpg", 68975031, 3.7999696));
		dataCenterComponents.add(new DataCenterComponent("StaticTransferSwitch", "/gifs/sts.png", 240384.615, 5.99880024));
		dataCenterComponents.add(new DataCenterComponent("Component", "/gifs/Component.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Battery", "/gifs/Battery.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Capacitor", "/gifs/Capacitor.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Chassis Ground", "/gifs/Chassis Ground.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Circuit Breaker", "/gifs/Circuit Breaker.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Coaxial Cable", "/gifs/Coaxial Cable.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Connector", "/gifs/Connector.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Diode", "/gifs/Diode.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Fuse", "/gifs/Fuse.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Ground Connection", "/gifs/Ground Connection.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Loudspeaker", "/gifs/Loudspeaker.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("NPN Transistor", "/gifs/NPN Transistor.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("PNP Transistor", "/gifs/PNP Transistor.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Potentiometer", "/gifs/Potentiometer.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Resistor", "/gifs/Resistor.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Shielded Wire", "/gifs/Shielded Wire.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Tachometer", "/gifs/Tachometer.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Tiepoint", "/gifs/Tiepoint.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Transformer", "/gifs/Shielded Wire.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Triac", "/gifs/Triac.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Zener Diode", "/gifs/Zener Diode.png", 0.0, 0.0));
	
		
		
		// Writes with XStream's default driver, while the constructor reads the same file with
		// DomDriver.
		XStream xstream = new XStream();
		FileOutputStream fs = null;
		try {
			fs = new FileOutputStream("DataCenterComponents.xml");
			xstream.toXML(dataCenterComponents, fs);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Rethrown after logging so the caller learns the file could not be opened. The
			// in-memory list has already been replaced by then.
			throw e;
		} finally {
			// fs stays null when opening failed, so close is only attempted on a stream that was
			// actually opened.
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}


	}
	
	/**
	 * Does the same rebuild and write as createAttributes, but with 27 entries, because it also
	 * adds "EndPoint" right after "Component". Here a failure to open the file is logged and
	 * swallowed rather than rethrown.
	 */
	public static void main(String ... args) throws FileNotFoundException{
		dataCenterComponents =  new ArrayList<DataCenterComponent>();
		
		dataCenterComponents.add(new DataCenterComponent("UPS", "/gifs/UPS.jpg", 250000.0, 8.0));
		dataCenterComponents.add(new DataCenterComponent("SDTransformer", "/gifs/Transformer.jpg", 1412908.33, 156.00624));
		dataCenterComponents.add(new DataCenterComponent("CircuitBreaker", "/gifs/Circuitbreaker.jpg", 2502878.31, 2.199978));
		dataCenterComponents.add(new DataCenterComponent("Termination", "/gifs/Termination.jpg", 68975031, 3.7999696));
		dataCenterComponents.add(new DataCenterComponent("StaticTransferSwitch", "/gifs/sts.png", 240384.615, 5.99880024));
		dataCenterComponents.add(new DataCenterComponent("Component", "/gifs/Component.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("EndPoint", "/gifs/endpoint.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Battery", "/gifs/Battery.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Capacitor", "/gifs/Capacitor.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Chassis Ground", "/gifs/Chassis Ground.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Circuit Breaker", "/gifs/Circuit Breaker.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Coaxial Cable", "/gifs/Coaxial Cable.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Connector", "/gifs/Connector.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Diode", "/gifs/Diode.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Fuse", "/gifs/Fuse.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Ground Connection", "/gifs/Ground Connection.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Loudspeaker", "/gifs/Loudspeaker.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("NPN Transistor", "/gifs/NPN Transistor.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("PNP Transistor", "/gifs/PNP Transistor.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Potentiometer", "/gifs/Potentiometer.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Resistor", "/gifs/Resistor.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Shielded Wire", "/gifs/Shielded Wire.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Tachometer", "/gifs/Tachometer.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Tiepoint", "/gifs/Tiepoint.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Transformer", "/gifs/Shielded Wire.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Triac", "/gifs/Triac.png", 0.0, 0.0));
		dataCenterComponents.add(new DataCenterComponent("Zener Diode", "/gifs/Zener Diode.png", 0.0, 0.0));
	
		
		
		XStream xstream = new XStream();
		FileOutputStream fs = null;
		try {
			fs = new FileOutputStream("DataCenterComponents.xml");
			xstream.toXML(dataCenterComponents, fs);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * This class is not loaded until getInstance reads instance. So the file is first read at that
	 * moment, not when DataCenterComponentSet itself is loaded.
	 */
	private static class SingletonLogHolder {
		private static DataCenterComponentSet instance = new DataCenterComponentSet();
	}



}
