/*
 * Holds the catalogue of EfmComponent entries, read from an XML file through XStream.
 * createEfmComponents writes a fixed default list to that file. The constructor reads it back
 * under a type allow-list. A lazily created shared instance reads the file once, on first use, and
 * is then reused.
 */
package org.obnotec.tools.efm.entities;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class EfmComponentSet implements Serializable{
	private ArrayList<EfmComponent> components;
	private String fileName;

	public EfmComponentSet(String efmFileName) {
		fileName = efmFileName;
		Object result = null;
		XStream xs = new XStream(new DomDriver());
		// All types are denied first; only null, primitives, ArrayList, List, String and every
		// class in EfmComponent's package are then allowed for deserialisation.
		xs.addPermission(NoTypePermission.NONE);
		xs.addPermission(NullPermission.NULL);
		xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xs.allowTypes(new Class[] { ArrayList.class, java.util.List.class, String.class, EfmComponent.class });
		xs.allowTypesByWildcard(new String[] { EfmComponent.class.getPackage().getName() + ".*" });

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(efmFileName);
			result = xs.fromXML(fis);
		} catch (FileNotFoundException ex) {
			System.out.println(ex.getMessage());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ex) {
					System.out.println(ex.getMessage());
				}
			}
		}
		// The unchecked cast throws ClassCastException if the XML root is not an ArrayList.
		components = (ArrayList<EfmComponent>) result;
	}

	/**
	 * The instance is built when SingletonLogHolder is first initialised and never reloaded, so a
	 * file written later by createEfmComponents is not picked up by it.
	 */
	public static EfmComponentSet getInstanceEfm() {
		return SingletonLogHolder.instancePower;
	}

	/**
	 * Overwrites the file whose name the holder defines with a fixed default list; it must run
	 * before the first getInstanceEfm call if that instance is to see this list.
	 */
	public static void createEfmComponents() {
		ArrayList<Object> components = new ArrayList<Object>();
		components.add(new EfmComponent("PowerComponent", "/gifs/PowerComponent.png", 100, 0, 0, 0));
		components.add(new EfmComponent("ACSource", "/gifs/acsource.png", 95.3, 15000, 1000, 111));
		components.add(new EfmComponent("UPS_5kVA", "/gifs/ups.png", 95.3,  3600, 5, 3.1392));
		components.add(new EfmComponent("UPS_250kVA","/gifs/ups.png", 95.3, 60000, 250, 61.03986048));
		components.add(new EfmComponent("SDTransformer", "/gifs/sdt.png", 98.5,  550, 5, 0.35928));
		components.add(new EfmComponent("STS", "/gifs/sts.png", 99.5, 800, 5, 0.7992));
		components.add(new EfmComponent("ATS", "/gifs/ats.png", 99.5, 800, 5, 0.7992));
		components.add(new EfmComponent("Subpanel", "/gifs/subpanel.png", 99.9,  200, 5, 0.4284));
		components.add(new EfmComponent("PowerStrip", "/gifs/powerstrip.png", 99.5, 200, 5, 0.35568));
		components.add(new EfmComponent("JunctionBox", "/gifs/jb.png", 99.9, 150, 5, 0.26676));
		components.add(new EfmComponent("PowerStrip10s", "/gifs/powerstrip.png", 99.5, 200, 5, 0.35568));

		components.add(new EfmComponent("GeneratorGroup", "/gifs/generator.png", 25, 6000, 10, 9.7, 1.06, 43000));
		components.add(new EfmComponent("GeneratorGroup500", "/gifs/generator.png", 25, 66000, 500, 97.7, 1.06, 43000));

		components.add(new EfmComponent("Chiller", "/gifs/chiller.png", 4, 5300, 15, 4.5209, 0, 7, 35));
		components.add(new EfmComponent("Chiller_C", "/gifs/chiller.png", 4, 40000, 250, 34.12, 0, 7, 35));
		components.add(new EfmComponent("C_Tower ", "/gifs/coolingtower.png", 0, 1500, 20, 1.2795, 3, 35, 25));
		components.add(new EfmComponent("C_Tower_C", "/gifs/coolingtower.png", 0,  9000, 250, 7.6777, 3, 35, 25));
		components.add(new EfmComponent("CRAC", "/gifs/crac.png", 98, 3200, 20, 2.7296, 3, 20, 7));
		components.add(new EfmComponent("CRAC_30t", "/gifs/crac.png", 98, 30000, 300, 25.59, 3, 20, 7));

		// Writing uses a plain XStream without permissions; only reading applies the allow-list.
		XStream xstream = new XStream();
		FileOutputStream fs = null;
		try {
			fs = new FileOutputStream(SingletonLogHolder.efmFileName);
			xstream.toXML(components, fs);
		} catch (FileNotFoundException e1) {
			System.out.println("error: " + e1.getMessage());
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e1) {
					System.out.println("error: " + e1.getMessage());
				}
			}
		}

	}

	/**
	 * Returns the first element whose equals accepts the given String, or null when none does.
	 */
	public EfmComponent getComponent(String name) {
		for (EfmComponent efmComponent : components) {
			if (efmComponent.equals(name)) {
				return efmComponent;
			}
		}
		return null;
	}

	/**
	 * Returns the internal list itself, so changes made by callers are seen by every user of the
	 * shared instance.
	 */
	public ArrayList<EfmComponent> getEfmComponents() {
		return components;
	}

	public static class SingletonLogHolder {
		/**
		 * efmFileName is a constant, so createEfmComponents can write the file without loading
		 * instancePower before the file is written.
		 */
		private static final String efmFileName = "EFMcomponents.xml";
		/**
		 * The JVM initialises this holder class on first access to instancePower, so the file is
		 * read once and initialisation is thread-safe.
		 */
		private static EfmComponentSet instancePower = new EfmComponentSet(efmFileName);
	}
}
