package org.obnotec.tools.faulttree.conversor.exporter;

import com.thoughtworks.xstream.XStream;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.json.JSONException;
import org.json.JSONObject;
import org.obnotec.tools.ctmc.entities.ApplicationCTMC;
import org.obnotec.tools.dtmc.entities.ApplicationDTMC;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.ApplicationRBDFT;
import org.obnotec.tools.spn.entities.ApplicationSPN;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.ResultsStationary;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;

/**
 * Contains information about the project when it is open.
 */
public class ProjectDesdacFT implements Serializable, InterfaceModelGenerator {

    private File file;
    private File fileTemp;
    /**
     * Static fields like this one, remote and remoteEdspn are shared by all projects and are not
     * written by XStream with the project.
     */
    public static boolean isImpoting = false;
    private boolean graphChanged;
    private String name;
    private static EDSPN remoteEdspn;
    private Double mttf, mttr, availability;
    private ApplicationSPN appSPN;
    private ApplicationEFM appEFM;
    private ApplicationCTMC appCTMC;
    private ApplicationDTMC appDTMC;

    public ApplicationDTMC getAppDTMC() {
        return appDTMC;
    }

    public void setAppDTMC(ApplicationDTMC appDTMC) {
        this.appDTMC = appDTMC;
    }

    public ApplicationCTMC getAppCTMC() {
        return appCTMC;
    }

    public void setAppCTMC(ApplicationCTMC appCTMC) {
        this.appCTMC = appCTMC;
    }

    public ApplicationEFM getAppEFM() {
        return appEFM;
    }

    public void setAppEFM(ApplicationEFM appEFM) {
        this.appEFM = appEFM;
    }

    public ApplicationRBDFT getAppRBD() {
        return appRBD;
    }

    public void setAppRBD(ApplicationRBDFT appRBD) {
        ApplicationRBDFT oldAppRBD = this.appRBD;
        this.appRBD = appRBD;
        // Only changes to appRBD reach listeners; the other setters change state without notice.
        propertyChangeSupport.firePropertyChange(PROP_APPRBD, oldAppRBD, appRBD);
    }
    private static boolean remote;
    protected ApplicationRBDFT appRBD;
    public static final String PROP_APPRBD = "appRBD";
  
    /**
     * This field is not transient, so it is written with the project; generateModel allows its
     * type for that reason.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    /**
     * appRBD and appEFM stay null here, so saveProjectJSON cannot be used on a project built this
     * way until both are set.
     */
    public ProjectDesdacFT() {
        appSPN = new ApplicationSPN();
        appCTMC = new ApplicationCTMC();
        appDTMC = new ApplicationDTMC();
    }
    
    /**
     * Creates a new project that contains information about the current project opened.
     *
     * @param file {@link File}
     * @param fileTemp {@link File}
     * @param graphChanged boolean
     * @param appRBD {@link ApplicationRBDFT}
     * @param appSPN {@link ApplicationSPN}
     * @param appEFM {@link ApplicationEFM}
     * @param appCTMC {@link ApplicationCTMC}
     * @param appDTMC {@link ApplicationDTMC}
     * 
     */
    public ProjectDesdacFT(File file, File fileTemp, boolean graphChanged, ApplicationRBDFT appRBD, ApplicationSPN appSPN, ApplicationCTMC appCTMC, ApplicationEFM appEFM, ApplicationDTMC appDTMC) {
        this.file = file;
        this.fileTemp = fileTemp;
        this.graphChanged = graphChanged;
        this.appRBD = appRBD;
        this.appSPN = appSPN;
        this.appCTMC = appCTMC;
        this.appEFM = appEFM;
        this.appDTMC = appDTMC;
    }

    /**
     * Returns the temporary file of the project.
     * @return {@link File}
     */
    public File getFileTemp() {
        return fileTemp;
    }

    /**
     * Defines the temporary file of the project.
     * @param fileTemp {@link File}
     */
    public void setFileTemp(File fileTemp) {
        this.fileTemp = fileTemp;
    }

    /**
     * Returns the instance of {@link ApplicationSPN}.
     * @return {@link ApplicationSPN}
     */
    public ApplicationSPN getAppSPN() {
        return appSPN;
    }

    /**
     * Defines the instance of {@link ApplicationSPN}.
     * @param appSPN {@link ApplicationSPN}
     */
    public void setAppSPN(ApplicationSPN appSPN) {
        this.appSPN = appSPN;
    }

    /**
     * Returns the project file.
     * @return {@link File}
     */
    public File getFile() {
        return file;
    }

    /**
     * Defines the project file.
     * @param file {@link File}
     */
    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Returns if the graph has changed or not.
     * @return boolean
     */
    public boolean isGraphChanged() {
        return graphChanged;
    }

    /**
     * Defines if the graph has changed or not.
     * @param graphChanged boolean
     */
    public void setGraphChanged(boolean graphChanged) {
        this.graphChanged = graphChanged;
    }

    /**
     * Returns true if an import Designer model has been imported to the dependability tool, or false otherwise
     * @return {@link #isImpoting}
     */
    public static boolean isIsImpoting() {
        return isImpoting;
    }

    /**
     * Sets the value of {@link #isImpoting}
     * @param isImpoting 
     */
    public static void setIsImpoting(boolean isImpoting) {
        ProjectDesdacFT.isImpoting = isImpoting;
    }

    /**
     * Sets the name of the project
     * @param name {@link String}
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the MTTF value
     * @return mttf {@link Double}
     */
    public Double getMttf() {
        return mttf;
    }

    /**
     * Defines the value of MTTF
     * @param mttf {@link Double}
     */
    public void setMttf(Double mttf) {
        // MTTR is derived from availability A = MTTF / (MTTF + MTTR), so MTTR = MTTF / A - MTTF;
        // e.g. MTTF 900 and A 0.9 give 1000 - 900 = 100. This only happens when availability is
        // already set and non-zero; otherwise mttr keeps its old value. setAvailability does not
        // recompute it, so set availability first.
        this.mttf = mttf;
        if (availability != null && availability != 0) {
            this.mttr = mttf / availability - mttf;
        }
    }

    /**
     * Returns the MTTR value
     * @return mttr {@link Double}
     */
    public Double getMttr() {
        return mttr;
    }

    /**
     * Defines the value of MTTR 
     * @param mttr {@link Double}
     */
    public void setMttr(Double mttr) {
        this.mttr = mttr;
    }

    /**
     * Returns the availability value
     * @return availability {@link Double}
     */
    public Double getAvailability() {
        return availability;
    }

    /**
     * Defines the value of availability
     * @param availability {@link Double}
     */
    public void setAvailability(Double availability) {
        this.availability = availability;
    }

    /**
     * Returns the value of {@link #remote}
     * @return {@link #remote} boolean
     */
    public static boolean isRemote() {
        return remote;
    }

    /**
     * Defines the value of the remote attribute
     * @param remote boolean
     */
    public static void setRemote(boolean remote) {
        ProjectDesdacFT.remote = remote;
    }
    
    /**
     * Returns the remote edspn
     * @return {@link #remoteEdspn}
     */
    public static EDSPN getRemoteEdspn() {
        return remoteEdspn;
    }

    /**
     * Defines a new value of the remote edspn
     * @param remoteEdspn {@link EDSPN}
     */
    public static void setRemoteEdspn(EDSPN remoteEdspn) {
        ProjectDesdacFT.remoteEdspn = remoteEdspn;
    }

    /**
     * Writes to GSPN_Temp.xml in the working directory, overwriting it on each call. A
     * missing-path error is only printed, while other failures also show an error dialog.
     */
    public void saveModel(EDSPN myEdspn) {
        // Saves the edspn in a temporary file
        File file = new File("GSPN_Temp.xml");
        XStream xstream;
        try {
            xstream = new XStream();
            FileOutputStream fs;
            try {
                fs = new FileOutputStream(file);
                try {
                    xstream.toXML(myEdspn, fs);
                } finally {
                    fs.close();
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Gets the project that is currently open and generates an instance of
     * {@link EDSPN}
     *
     * @return myEDSPN {@link EDSPN}
     * @throws java.io.FileNotFoundException if the file is not found
     */
    @Override
    public EDSPN generateModel() throws FileNotFoundException, Exception {
        EDSPN myEDSPN;

        //Gets temp project open and generates an instance of EDSPN
        XStream xs = new XStream();
        // The saved project holds org.obnotec types and its own PropertyChangeSupport field, so both
        // must be allowed or reading the file fails.
        XStream.setupDefaultSecurity(xs);
        xs.allowTypesByWildcard(new String[] {"org.obnotec.**"});
        xs.allowTypes(new Class[] {PropertyChangeSupport.class});
        // This reads this.file, not fileTemp; a missing file ends the call with
        // FileNotFoundException.
        FileInputStream fis = new FileInputStream(this.file);

        ProjectDesdacFT projectDesdacTemp;
        try {
            projectDesdacTemp = (ProjectDesdacFT) xs.fromXML(fis);
        } finally {
            fis.close();
        }
        // As a side effect, the global EDSPN instance is replaced with the loaded net.
        EDSPN.setInstance(projectDesdacTemp.getAppSPN().getEdspn());
        myEDSPN = projectDesdacTemp.getAppSPN().getEdspn();

        return myEDSPN;
    }

    /**
     * Executes the stationary simulation or analysis
     */
    public ArrayList<ResultsStationary> stationaryAnalisys(EDSPN edspn, StationaryParameters stationary) {

        Engine engine;
        ArrayList<ResultsStationary> lista;

        // The temporary project is written and a new engine built even when stationary is null.
        engine = setEDSPNInstance(edspn);

        // Null parameters and a failed run both return null, so callers cannot tell them apart.
        if (stationary != null) {
            try {
                engine.runStationary(stationary);
                lista = engine.getResultObject();

                return lista;

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Executes the transient simulation or analysis
     */
    public ArrayList<Double> transientAnalisys(EDSPN edspn, TransientParameters transientParameters) {

        Engine engine;
        ArrayList<Double> lista;

        engine = setEDSPNInstance(edspn);
        // The flag is set before the parameter check, so it stays set even when null is returned.
        engine.setIsExternalSimulation(true);

        if (transientParameters != null) {
            try {
                engine.runTransient(transientParameters);
                lista = engine.getLastTransientValues();

                return lista;

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private Engine setEDSPNInstance(EDSPN edspn) {
        Engine engine;

        //Update engine (for the new parameters in the simulation)
        this.setFile(new File("ProjectTemp.xml"));
        this.getAppSPN().setEdspn(edspn);
        EDSPN.setInstance(edspn);

        XStream xstream = new XStream();
        xstream.autodetectAnnotations(true);
        FileOutputStream fs;
        try {
            // A failed write is only printed, and the engine is still built from the in-memory
            // project.
            fs = new FileOutputStream(this.getFile());
            try {
                xstream.toXML(this, fs);
            } finally {
                fs.close();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        this.getAppSPN().setEngine(new Engine(this));
        engine = this.getAppSPN().getEngine();
        return engine;
    }
    
    public static void saveProjectJSON(ProjectDesdacFT projectDesdac){
        try {
            
            // All four applications must be non-null. DTMC is left out, and the result goes only
            // to standard output, indented by 4 spaces.
            JSONObject spnJSON = projectDesdac.getAppSPN().toJSON();
            JSONObject rbdJSON = projectDesdac.getAppRBD().toJSON();
            JSONObject efmJSON = projectDesdac.getAppEFM().toJSON();
            JSONObject ctmcJSON = projectDesdac.getAppCTMC().toJSON();
            JSONObject jsonProject = new JSONObject();
            jsonProject.put("SPN", spnJSON);
            jsonProject.put("RBD", rbdJSON);
            jsonProject.put("EFM", efmJSON);
            jsonProject.put("CTMC", ctmcJSON);
            System.out.println(jsonProject.toString(4));
            
            
        } catch (JSONException ex) {
            Logger.getLogger(ProjectDesdacFT.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }

}
