package com.elteren.entities;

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

import javax.swing.JOptionPane;

import org.obnotec.tools.ctmc.entities.ApplicationCTMC;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD;
import org.obnotec.tools.spn.entities.ApplicationSPN;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.ResultsStationary;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;

/**
 * Holds one project: its file paths, the SPN, CTMC, EFM and RBD applications, and derived MTTF,
 * MTTR and availability values. Acts as the model source for the simulator Engine. Fields marked
 * static are shared by every instance.
 */
public class ProjectDesdac implements Serializable, InterfaceModelGenerator {

    private File file;
    private File fileTemp;
    /**
     * Static, so the importing flag is process-wide rather than per project.
     */
    public static boolean isImpoting = false;
    private boolean graphChanged;
    private String name;
    //variaveis para calculo simbolico
    private static EDSPN remoteEdspn;
    private Double mttf, mttr, availability;

    private ApplicationSPN appSPN;
    private ApplicationEFM appEFM;
    private ApplicationCTMC appCTMC;
    private static boolean remote;
    /**
     * Holds value of property appRBD.
     */
    protected ApplicationRBD appRBD;

    /**
     * Getter for property appCTMC.
     * @return Value of property appCTMC.
     */
    public ApplicationCTMC getAppCTMC() {
        return appCTMC;
    }

    /**
     * Setter for property appCTMC.
     * @param appCTMC New value of property appCTMC.
     */
    public void setAppCTMC(ApplicationCTMC appCTMC) {
        this.appCTMC = appCTMC;
    }

    /**
     * Getter for property appEFM.
     * @return Value of property appEFM.
     */
    public ApplicationEFM getAppEFM() {
        return appEFM;
    }

    /**
     * Setter for property appEFM.
     * @param appEFM New value of property appEFM.
     */
    public void setAppEFM(ApplicationEFM appEFM) {
        this.appEFM = appEFM;
    }

    /**
     * Getter for property appRBD.
     * @return Value of property appRBD.
     */
    public ApplicationRBD getAppRBD() {
        return this.appRBD;
    }

    /**
     * Setter for property appRBD.
     * @param appRBD New value of property appRBD.
     */
    public void setAppRBD(ApplicationRBD appRBD) {
        ApplicationRBD oldAppRBD = this.appRBD;
        this.appRBD = appRBD;
        propertyChangeSupport.firePropertyChange(PROP_APPRBD, oldAppRBD, appRBD);
    }
    public static final String PROP_APPRBD = "appRBD";
    /**
     * Only setAppRBD fires change events; the other setters change state silently.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Adds a PropertyChangeListener to the listener list.
     * @param listener The listener to add.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes a PropertyChangeListener from the listener list.
     * @param listener The listener to remove.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Construtor da classe ProjectDesdac
     */
    public ProjectDesdac() {
        this.appSPN = new ApplicationSPN();
        this.appCTMC = new ApplicationCTMC();
        this.appEFM = new ApplicationEFM();
    }

    /**
     * Construtor da classe ProjectDesdac
     */
    public ProjectDesdac(File file, File fileTemp, boolean graphChanged, ApplicationRBD appRBD,
        ApplicationSPN appSPN, ApplicationCTMC appCTMC, ApplicationEFM appEFM) {
        this.file = file;
        this.fileTemp = fileTemp;
        this.graphChanged = graphChanged;
        this.appRBD = appRBD;
        this.appSPN = appSPN;
        this.appCTMC = appCTMC;
        this.appEFM = appEFM;
    }

    /**
     * Getter da variavel fileTemp
     * @return fileTemp File temporário do projeto
     */
    public File getFileTemp() {
        return fileTemp;
    }

    /** Setter da variavel fileTemp
     * @param fileTemp File
     */
    public void setFileTemp(File fileTemp) {
        this.fileTemp = fileTemp;
    }

    /**
     * Getter da variavel appSPN
     * @return ApplicationSPN
     */
    public ApplicationSPN getAppSPN() {
        return appSPN;
    }

    /**
     * Setter da variavel appSPN
     * @param appSPN ApplicationSPN
     */
    public void setAppSPN(ApplicationSPN appSPN) {
        this.appSPN = appSPN;
    }

    /**
     * Getter da variavel file
     * @return file File
     */
    public File getFile() {
        return file;
    }

    /**
     * Setter da variavel file
     * @param file File
     */
    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Getter da variavel graphChanged
     * @return graphChanged boolean
     */
    public boolean isGraphChanged() {
        return graphChanged;
    }

    /**
     * Setter da variavel graphChanged
     * @param graphChanged boolean
     */
    public void setGraphChanged(boolean graphChanged) {
        this.graphChanged = graphChanged;
    }

    /**
     * Getter da variavel isImpoting
     * @return isImpoting boolean
     */
    public static boolean isIsImpoting() {
        return isImpoting;
    }

    /**
     * Setter da variavel isImpoting
     * @param isImpoting boolean
     */
    public static void setIsImpoting(boolean isImpoting) {
        ProjectDesdac.isImpoting = isImpoting;
    }

    /**
     * Setter da variavel name
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Getter da variavel do MTTF simbolico
     * @return mttf Double
     */
    public Double getMttf() {
        return mttf;
    }

    /**
     * Setter da variavel do MTTF simbolico
     * @param mttf Double
     */
    public void setMttf(Double mttf) {
        // MTTR is derived from availability = MTTF / (MTTF + MTTR), so MTTR = MTTF / A - MTTF. For
        // example, MTTF 1000 with A 0.99 gives about 10.10. With availability null or 0, MTTR
        // keeps its old value. setAvailability does not recompute MTTR, so availability must be
        // set before MTTF.
        this.mttf = mttf;
        if (this.availability != null) {
            if (this.availability != 0) {
                this.mttr = (this.mttf / this.availability) - this.mttf;
            }
        }
    }

    /**
     * Getter da variavel do MTTR simbolico
     * @return mttr Double
     */
    public Double getMttr() {
        return mttr;
    }

    /**
     * Setter da variavel do MTTR simbolico
     * @param mttr Double
     */
    public void setMttr(Double mttr) {
        this.mttr = mttr;
    }

    /**
     * Getter da variavel do availability simbolico
     * @return availability Double
     */
    public Double getAvailability() {
        return availability;
    }

    /**
     * Setter da variavel do availability simbolico
     * @param availability Double
     */
    public void setAvailability(Double availability) {
        this.availability = availability;
    }

    /**
     * Getter da variavel do modo de utilização da aplicação (Local ou remoto)
     * @return boolean
     */
    public static boolean isRemote() {
        return remote;
    }

    /**
     * Setter da variavel do modo de utilização da aplicação (Local ou remoto)
     * @param remote boolean
     */
    public static void setRemote(boolean remote) {
        ProjectDesdac.remote = remote;
    }

    /**
     * Getter da variavel do Grafico
     * @return EDSPN
     */
    public static EDSPN getRemoteEdspn() {
        return remoteEdspn;
    }

    /**
     * Setter da variavel do Grafico
     * @param remoteEdspn EDSPN
     */
    public static void setRemoteEdspn(EDSPN remoteEdspn) {
        ProjectDesdac.remoteEdspn = remoteEdspn;
    }

    /**
     * Writes the given net to GSPN_Temp.xml in the working directory, overwriting any earlier
     * copy. A missing path only prints a stack trace; other failures also show an error dialog.
     */
    public void saveModel(EDSPN myEdspn) {
        File file = new File("GSPN_Temp.xml");

        try {
            XStream xstream = new XStream();
            java.io.FileOutputStream fs;
            try {
                fs = new java.io.FileOutputStream(file);
                try {
                    xstream.toXML(myEdspn, fs);
                } finally {
                    fs.close();
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public EDSPN generateModel() throws FileNotFoundException, Exception {
        XStream xs=new XStream();
        XStream.setupDefaultSecurity(xs);
        xs.allowTypesByWildcard(new String[] {"com.elteren.**", "org.obnotec.tools.**"});
        FileInputStream fis=new FileInputStream(file);
        ProjectDesdac projectDesdacTemp;
        try {
            projectDesdacTemp= (ProjectDesdac) xs.fromXML(fis);
        } finally {
            fis.close();
        }
        EDSPN.setInstance(projectDesdacTemp.getAppSPN().getEdspn());
        return projectDesdacTemp.getAppSPN().getEdspn();
    }

    /**
     * Returns null when the parameters are null or the run throws. The project is still written to
     * disk and a new Engine created first.
     */
    public ArrayList<ResultsStationary> stationaryAnalisys(EDSPN edspn, StationaryParameters stationary) {
        Engine engine = setEDSPNInstance(edspn);
        if (stationary != null) {
            try {
                engine.runStationary(stationary);
                ArrayList<ResultsStationary> listResults= engine.getResultObject();

                return listResults;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public ArrayList<Double> transientAnalisys(EDSPN edspn, TransientParameters transientParameters) {
        Engine engine = setEDSPNInstance(edspn);
        if (transientParameters != null) {
            try {
                engine.runTransient(transientParameters);
                return engine.getLastTransientValues();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Order matters here. The net is put into appSPN and made the global instance before the
     * project is serialized, so the XML carries it. The file is written before the Engine is
     * built, because generateModel reads back from getFile(). If the write fails, only a trace is
     * printed and the Engine is still created over whatever the file holds.
     */
    private Engine setEDSPNInstance(EDSPN edspn) {
        setFile(new File("ProjectTemp.xml"));
        getAppSPN().setEdspn(edspn);
        EDSPN.setInstance(edspn);
        XStream xstream = new XStream();
        xstream.autodetectAnnotations(true);
        FileOutputStream fs;
        try {
            fs = new java.io.FileOutputStream(getFile());
            try {
                xstream.toXML(this, fs);
            } finally {
                fs.close();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        getAppSPN().setEngine(new Engine(this));
        return getAppSPN().getEngine();
    }
}
