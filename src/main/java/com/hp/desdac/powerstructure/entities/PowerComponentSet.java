/*
 * Loads and writes catalogues of data center component templates as XML with XStream. Two lazily
 * created singletons, one for power and one for cooling, each read their file from the working
 * directory on first access. The static create methods write default catalogues to those same
 * files. Defaults written after the singletons have loaded are not seen until the program
 * restarts.
 */
package com.hp.desdac.powerstructure.entities;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class PowerComponentSet {

    /**
     * Holder of Singleton for Power and Cooling Components initial sets
     */
    public static class SingletonLogHolder {
        /**
         * Relative names, resolved against the working directory. Constants, so the create methods
         * write the files without loading the sets first.
         */
        private static final String powerFileName   = "PowerComponents.xml";
        private static final String coolingFileName   = "CoolingComponents.xml";
        
        /**
         * Both instances are created together the first time either getInstance method touches the
         * holder, and each reads its file at that moment.
         */
        private static PowerComponentSet instancePower   = new PowerComponentSet(powerFileName);
        private static PowerComponentSet instanceCooling   = new PowerComponentSet(coolingFileName);
    }
    
    /**
     * Shared by every user of the singleton. It is null if reading failed with an IOException
     * before fromXML returned.
     */
    private ArrayList<DataCenterComponent> components;
    private String fileName;


    
    /**
     * If the file is missing, the trace is printed and the set is empty. Other XStream errors
     * propagate, and from the holder they surface as ExceptionInInitializerError.
     */
    public PowerComponentSet(String file){
        fileName = file;
        Object xmlObject = null;
        XStream xs = new XStream(new DomDriver());
        // XStream's type permissions let only classes under com.hp.desdac, plus XStream's own
        // defaults, be deserialized from the file.
        xs.allowTypesByWildcard(new String[] { "com.hp.desdac.**" });
        try (FileInputStream fis = new FileInputStream(file)) {
            xmlObject = xs.fromXML(fis);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            xmlObject = new ArrayList<DataCenterComponent>();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // The file's root must be a list. Any other root type makes this cast throw a
        // ClassCastException.
        components = (ArrayList<DataCenterComponent>)xmlObject;

    }

    /**
     * Overwrites PowerComponents.xml in the working directory with a fixed default list of 26
     * components. Only the first five carry non-zero numeric values.
     */
    public static void createPowerDataCenterComponents(){
        ArrayList<DataCenterComponent> components = new ArrayList<DataCenterComponent>();
        components.add(new DataCenterComponent ("UPS","/gifs/UPS.jpg",2.5e5,8.0));
        components.add(new DataCenterComponent ("SDTransformer","/gifs/Transformer.jpg",1412908.33,156.00624));
        components.add(new DataCenterComponent ("CircuitBreaker","/gifs/Circuitbreaker.jpg",2502878.31,2.199978));
        components.add(new DataCenterComponent ("Termination","/gifs/Termination.jpg",68975031.0,3.7999696));
        components.add(new DataCenterComponent ("StaticTransferSwitch","/gifs/sts.png",240384.615,5.99880024));
        components.add(new DataCenterComponent ("Battery","/gifs/Battery.png",0,0));
        components.add(new DataCenterComponent ("Capacitor","/gifs/Capacitor.png",0,0));
        components.add(new DataCenterComponent ("Chassis Ground","/gifs/Chassis Ground.png",0,0));
        components.add(new DataCenterComponent ("Circuit Breaker","/gifs/Circuit Breaker.png",0,0));
        components.add(new DataCenterComponent ("Coaxial Cable","/gifs/Coaxial Cable.png",0,0));
        components.add(new DataCenterComponent ("Connector","/gifs/Connector.png",0,0));
        components.add(new DataCenterComponent ("Diode","/gifs/Diode.png",0,0));
        components.add(new DataCenterComponent ("Fuse","/gifs/Fuse.png",0,0));
        components.add(new DataCenterComponent ("Ground Connection","/gifs/Ground Connection.png",0,0));
        components.add(new DataCenterComponent ("Loudspeaker","/gifs/Loudspeaker.png",0,0));
        components.add(new DataCenterComponent ("NPN Transistor","/gifs/NPN Transistor.png",0,0));
        components.add(new DataCenterComponent ("PNP Transistor","/gifs/PNP Transistor.png",0,0));
        components.add(new DataCenterComponent ("Potentiometer","/gifs/Potentiometer.png",0,0));
        components.add(new DataCenterComponent ("Resistor","/gifs/Resistor.png",0,0));
        components.add(new DataCenterComponent ("Shielded Wire","/gifs/Shielded Wire.png",0,0));
        components.add(new DataCenterComponent ("Tachometer","/gifs/Tachometer.png",0,0));
        components.add(new DataCenterComponent ("Tiepoint","/gifs/Tiepoint.png",0,0));
        components.add(new DataCenterComponent ("Transformer","/gifs/Shielded Wire.png",0,0));
        components.add(new DataCenterComponent ("Triac","/gifs/Triac.png",0,0));
        components.add(new DataCenterComponent ("Zener Diode","/gifs/Zener Diode.png",0,0));
        components.add(new DataCenterComponent ("Component","/gifs/Component.png",0,0));
        

        // Written with XStream's default driver but read with DomDriver. Both produce and accept
        // plain XML.
        XStream xstream = new XStream();
        try (FileOutputStream fs = new FileOutputStream(PowerComponentSet.SingletonLogHolder.powerFileName)) {
              xstream.toXML(components, fs);
          } catch (FileNotFoundException e1) {
              e1.printStackTrace();
          } catch (IOException e1) {
              e1.printStackTrace();
        }
    }
    
    /**
     * Overwrites CoolingComponents.xml with five templates. The second name ends in a space, so a
     * lookup through getComponent must include that space.
     */
    public static void createCoolingDataCenterComponents(){
        
        ArrayList<DataCenterComponent> components = new ArrayList<DataCenterComponent>();
        components.add(new DataCenterComponent ("Chiller","/gifs/Component.png",18000.0d,48.0d));
        components.add(new DataCenterComponent ("Cooling Tower ","/gifs/Component.png",24816.0d,48.0d));
        components.add(new DataCenterComponent ("CRAC","/gifs/Component.png",37059.0d,8.0d));
        components.add(new DataCenterComponent ("Pump","/gifs/Component.png",31000.0d,8.0d));


        components.add(new DataCenterComponent ("Component","/gifs/Component.png",0,0));
        

        XStream xstream = new XStream();
        try (FileOutputStream fs = new FileOutputStream(PowerComponentSet.SingletonLogHolder.coolingFileName)) {
              xstream.toXML(components, fs);
          } catch (FileNotFoundException e1) {
              e1.printStackTrace();
          } catch (IOException e1) {
              e1.printStackTrace();
        }

        
    }
    /**
     * Return an instance of power set of component
     * @return Power Data Center set of components
     */
    public static PowerComponentSet getInstancePowerDataCenter(){
        // The first call triggers loading of both the power and the cooling files.
        return SingletonLogHolder.instancePower;
    }
    /**
     * Return an instance of cooling set of component
     * @return Cooling Data Center set of components
     */
    public static PowerComponentSet getInstanceCoolingDataCenter(){
        return SingletonLogHolder.instanceCooling;
    }
    /*
     * Return a component with name.
     */
    public DataCenterComponent getComponent(String name){
        // Linear, exact and case-sensitive match on type. The first match wins, and null is
        // returned when nothing matches.
        for (Iterator<DataCenterComponent> iter = components.iterator(); iter.hasNext();) {
            DataCenterComponent  component = iter.next();
            if (component.getType().equals(name))
                return component;
        }
        
        return null;
    }
    /*
     * Return all components craeted
     */
    public ArrayList<DataCenterComponent> getDataCenterComponents(){
        // Returns the live shared list, not a copy, so changes made by callers affect every holder
        // of the singleton.
        return components;
    }

}
