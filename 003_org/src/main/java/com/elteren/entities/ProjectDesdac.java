/*
 * Holds the state of one project: its file and temp file, a changed-graph flag, a name,
 * reliability figures, and the SPN, power structure, cooling structure and RBD application
 * objects. The no-argument constructor creates fresh power, SPN and cooling objects and an empty
 * import list, and leaves the RBD object null. The full constructor takes all of them as given and
 * leaves the import list null. setAppRBD is the only setter that notifies listeners registered
 * through addPropertyChangeListener. setName passes the name on to the power structure. setMttf
 * derives mttr from availability, so availability must be set first.
 */
package com.elteren.entities;

import com.hp.desdac.coolingstructure.entities.ApplicationCoolingStructure;
import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;

import org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD;
import org.obnotec.tools.spn.entities.ApplicationSPN;

public class ProjectDesdac {

    private File file;
    private File fileTemp;
    /**
     * Static, so one flag is shared by every project in the JVM; the static accessors below read
     * and write it.
     */
    public static boolean isImpoting = false;
    private boolean graphChanged;
    private String name = "name";
    private Double mttf;
    private Double mttr;
    private Double availability;
    
    
   
    private ApplicationSPN appSPN;
   
    private ApplicationPowerStructure appDC;
    private ApplicationCoolingStructure appCooling;
    protected ApplicationRBD appRBD;

    public ApplicationRBD getAppRBD() {
        return appRBD;
    }

    /**
     * Property name passed to firePropertyChange, so listeners can tell RBD changes apart by name.
     */
    public static final String PROP_APPRBD = "appRBD";

   
    public void setAppRBD(ApplicationRBD appRBD) {
        ApplicationRBD oldAppRBD = this.appRBD;
        this.appRBD = appRBD;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
        // setting the same RBD object again notifies no one.
        propertyChangeSupport.firePropertyChange(PROP_APPRBD, oldAppRBD, appRBD);
    }

    
    /**
     * Field initializers run before either constructor body, so listeners can be added to
     * instances built by either constructor.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
     private ArrayList<ApplicationPowerStructure> importedFiles;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * appRBD, file and fileTemp stay null here until their setters are called.
     */
    public ProjectDesdac() {
        appDC = new ApplicationPowerStructure();
        appCooling = new ApplicationCoolingStructure();
        

        appSPN = new ApplicationSPN();
        importedFiles = new ArrayList<ApplicationPowerStructure>();

    }

    /**
     * importedFiles is not set here, so getImportedFiles returns null for projects built this way
     * until setImportedFiles is called.
     */
    public ProjectDesdac(File file, File fileTemp, boolean graphChanged, ApplicationRBD appRBD, ApplicationSPN appSPN, ApplicationPowerStructure appDC, ApplicationCoolingStructure appCoolingStructure) {
        this.file = file;
        this.fileTemp = fileTemp;
        this.graphChanged = graphChanged;

        this.appRBD = appRBD;

        this.appSPN = appSPN;
        this.appDC = appDC;
        this.appCooling = appCoolingStructure;
    }

    public File getFileTemp() {
        return fileTemp;
    }

    public void setFileTemp(File fileTemp) {
        this.fileTemp = fileTemp;
    }

    public ApplicationPowerStructure getAppPowerStructure() {
        return appDC;
    }

    public void setAppDC(ApplicationPowerStructure appDC) {
        this.appDC = appDC;
    }

    public ApplicationCoolingStructure getAppCooling() {
        return appCooling;
    }

    public void setAppCooling(ApplicationCoolingStructure appCooling) {
        this.appCooling = appCooling;
    }

  
    public ApplicationSPN getAppSPN() {
        return appSPN;
    }

    public void setAppSPN(ApplicationSPN appSPN) {
        this.appSPN = appSPN;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isGraphChanged() {
        return graphChanged;
    }

    public void setGraphChanged(boolean graphChanged) {
        this.graphChanged = graphChanged;
    }

    public static boolean isIsImpoting() {
        return isImpoting;
    }

    public static void setIsImpoting(boolean isImpoting) {
        ProjectDesdac.isImpoting = isImpoting;
    }

    /**
     * Requires appDC to be non-null, because the name is also pushed into the power structure.
     */
    public void setName(String substring) {
        this.name = substring;
        this.appDC.setName(substring);

    }

    public ArrayList<ApplicationPowerStructure> getImportedFiles() {
        return importedFiles;
    }

    public void setImportedFiles(ArrayList<ApplicationPowerStructure> importedFiles) {
        this.importedFiles = importedFiles;
    }

    public Double getMttf() {
        return mttf;
    }

    public void setMttf(Double mttf) {
        this.mttf = mttf;
        // Derives mttr = mttf / A - mttf, which is mttf(1 - A) / A. For example, mttf 1000 and A
        // 0.8 give 1250 - 1000 = 250. A null or zero availability leaves mttr unchanged. mttf must
        // be non-null when availability is set, because the division unboxes it.
        if (this.availability != null &&  this.availability!=0) {
            this.mttr = (this.mttf / this.availability) - this.mttf;
        }
    }

    public Double getMttr() {
        return mttr;
    }

    public void setMttr(Double mttr) {
        this.mttr = mttr;
    }

    public Double getAvailability() {
        return availability;
    }

    /**
     * Does not recompute mttr, so setting availability after mttf leaves the two figures
     * inconsistent until setMttf runs again.
     */
    public void setAvailability(Double availability) {
        this.availability = availability;
    }

}
