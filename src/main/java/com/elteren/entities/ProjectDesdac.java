/*
 * Holds one modelling project: per-type lists of SPN, CTMC, DTMC, RBD and fault-tree applications,
 * older single-application fields, power and cooling structures, and reliability figures. The
 * no-argument constructor seeds each list with one starter entry. The longer constructors fill
 * only the single fields and leave the lists null. For simulation, setEDSPNInstance writes the
 * whole project to ProjectTemp.xml with XStream, points file at it and builds an Engine from this
 * project. generateModel reads file back under restricted types, so it depends on file already
 * holding a written project. The static remote, remoteEdspn and isImpoting values are shared by
 * every instance.
 */
package com.elteren.entities;

import com.hp.desdac.coolingstructure.entities.ApplicationCoolingStructure;
import com.hp.desdac.powerstructure.entities.ApplicationPowerStructure;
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
import java.util.List;

import javax.swing.JOptionPane;

import org.obnotec.tools.ctmc.entities.ApplicationCTMC;
import org.obnotec.tools.dtmc.entities.ApplicationDTMC;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.faulttree.entities.ApplicationFT;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeFailureNode;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabelSet;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD;
import org.obnotec.tools.rbd.evaluatorrbd.LabelSet;
import org.obnotec.tools.rbd.file.FileStream;
import org.obnotec.tools.spn.entities.ApplicationSPN;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.ResultsStationary;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;

/**
 * Both Serializable and written whole by XStream, so every non-transient instance field, including
 * the listener support, is part of the saved XML; static fields are not.
 */
public class ProjectDesdac implements Serializable, InterfaceModelGenerator {

    // Files for .project and .temp
    private File file;
    private File fileTemp;
    /**
     * Static, so one flag is shared by every project; it is read and written through isIsImpoting
     * and setIsImpoting.
     */
    public static boolean isImpoting = false;
    private boolean graphChanged;

    //name of tab
    private String name;
    
    //Mercury Version
    private String mercuryVersion;
    /**
     * Copied into the per-project mercuryVersion by setCurrentMercuryVersion; the longest
     * constructor stores a caller-given version instead.
     */
    public static final String currentMercuryVersion = "5.1";
    
    /**
     * Static and shared across projects; it is only assigned through setRemoteEdspn.
     */
    private static EDSPN remoteEdspn;
    
    /**
     * The mttf, mttr and availability values start null; setMttf can derive mttr from the other
     * two.
     */
    private Double mttf;
    private Double mttr;
    private Double availability;

    //Mercury Applications  
    private ApplicationSPN appSPN; //Nullable
    private ApplicationEFM appEFM; //Nullable
    private ApplicationCTMC appCTMC; //Nullable
    private ApplicationDTMC appDTMC; // Nullable

    //Remote
    private static boolean remote;
    
    //Multiple tabs
    private List<ApplicationSPN> spnModels;
    /**
     * Each list keeps its entries in tab order. The indexed add inserts and shifts later entries
     * up, and remove shifts them down.
     */
    private List<ApplicationCTMC> ctmcModels;
    private List<ApplicationDTMC> dtmcModels;
    private List<ApplicationRBD> rbdModels;
    private List<ApplicationFT> ftModels;
    
    @Deprecated
    public ApplicationDTMC getAppDTMC() {
        return appDTMC;
    }

    @Deprecated
    public void setAppDTMC(ApplicationDTMC appDTMC) {
        this.appDTMC = appDTMC;
    }
    
    public List<ApplicationDTMC> getDTMCModels() {
        return dtmcModels;
    }

    public void setDTMCModels(List<ApplicationDTMC> dtmcModels) {
        this.dtmcModels = dtmcModels;
    }

    /**
     * Appends a fresh empty DTMC application. The list is null after the longer constructors, so
     * this throws NullPointerException until setDTMCModels is called.
     */
    public ApplicationDTMC addDTMCModel() {
        ApplicationDTMC dtmcModel = new ApplicationDTMC();
        this.dtmcModels.add(dtmcModel);
        return dtmcModel;
    }
    
    /**
     * Position must lie in 0..size, or List.add throws IndexOutOfBoundsException; position size
     * appends.
     */
    public ApplicationDTMC addDTMCModel(ApplicationDTMC dtmcModel, int position) {
        this.dtmcModels.add(position, dtmcModel);
        return dtmcModel;
    }
    
    public ApplicationDTMC getDTMCModel(int index){
        return this.dtmcModels.get(index);
    }
    
    public void removeDTMCModelAt(int index){
        this.dtmcModels.remove(index);
    }
    
    @Deprecated
    public ApplicationCTMC getAppCTMC() {
        return appCTMC;
    }
    
    @Deprecated
    public void setAppCTMC(ApplicationCTMC appCTMC) {
        this.appCTMC = appCTMC;
    }
    
    public List<ApplicationCTMC> getCTMCModels() {
        return ctmcModels;
    }

    public void setCTMCModels(List<ApplicationCTMC> ctmcModels) {
        this.ctmcModels = ctmcModels;
    }

    public ApplicationCTMC addCTMCModel() {
        ApplicationCTMC ctmcModel = new ApplicationCTMC();
        this.ctmcModels.add(ctmcModel);
        return ctmcModel;
    }
    
    public ApplicationCTMC addCTMCModel(ApplicationCTMC ctmcModel, int position) {
        this.ctmcModels.add(position, ctmcModel);
        return ctmcModel;
    }
    
    public ApplicationCTMC getCTMCModel(int index){
        return this.ctmcModels.get(index);
    }
    
    public void removeCTMCModelAt(int index){
        this.ctmcModels.remove(index);
    }

    public ApplicationEFM getAppEFM() {
        return appEFM;
    }

    public void setAppEFM(ApplicationEFM appEFM) {
        this.appEFM = appEFM;
    }
    
    @Deprecated
    public ApplicationRBD getAppRBD() {
        return appRBD;
    }
    
    /**
     * Fires PROP_APPRBD with the old and new values; PropertyChangeSupport sends no event when
     * both are equal and non-null.
     */
    @Deprecated
    public void setAppRBD(ApplicationRBD appRBD) {
        ApplicationRBD oldAppRBD = this.appRBD;
        this.appRBD = appRBD;
        propertyChangeSupport.firePropertyChange(PROP_APPRBD, oldAppRBD, appRBD);
    }
    
    public List<ApplicationRBD> getRBDModels() {
        return rbdModels;
    }

    public void setRBDModels(List<ApplicationRBD> rbdModels) {
        this.rbdModels = rbdModels;
    }

    /**
     * Builds the same starter RBD as the constructor. The first block is named "b" plus the
     * model's current block index, and the index is then advanced so the next block gets a new
     * number; for example, index 0 gives "b0" and leaves 1.
     */
    public ApplicationRBD addRBDModel() {
        ApplicationRBD applicationRBD = new ApplicationRBD(null, new FileStream(), new LabelSet());
        RBDModel rbdModel = new RBDModel("Teste"); 
        BlockExponential initBlock = new BlockExponential("b" + rbdModel.getIndexOfBlocks(), null, null);
        rbdModel.incrementIndexOfBlocks();
        rbdModel.setModel(initBlock);
        applicationRBD.setRBDModel(rbdModel);
        this.rbdModels.add(applicationRBD);
        return applicationRBD;
    }
    
    public ApplicationRBD addRBDModel(ApplicationRBD rbdModel, int position) {
        this.rbdModels.add(position, rbdModel);
        return rbdModel;
    }
    
    public ApplicationRBD getRBDModel(int index){
        return this.rbdModels.get(index);
    }
    
    public void removeRBDModelAt(int index){
        this.rbdModels.remove(index);
    }

    //Listener to update RBD
    protected ApplicationRBD appRBD; //Nullable
    /**
     * Property name listeners see on changes made through setAppRBD.
     */
    public static final String PROP_APPRBD = "appRBD";
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private ApplicationFT appFT;
    private ApplicationPowerStructure appDC;
    private ApplicationCoolingStructure appCooling;
    /**
     * Starts empty in the no-argument constructor; the getter hands out the live list, not a copy.
     */
    private ArrayList<ApplicationPowerStructure> importedFiles;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Creates the single SPN, CTMC, EFM and DTMC fields and one starter entry in every list, so
     * index 0 is valid in each. The single appRBD and appFT fields stay null.
     */
    public ProjectDesdac() {
        this.appSPN = new ApplicationSPN();
        this.appCTMC = new ApplicationCTMC();
        this.appEFM = new ApplicationEFM();
        this.appDTMC = new ApplicationDTMC();
        
        spnModels = new ArrayList<>();
        ctmcModels = new ArrayList<>();
        dtmcModels = new ArrayList<>();
        rbdModels = new ArrayList<>();
        ftModels = new ArrayList<>();
                
        spnModels.add(new ApplicationSPN());
        ctmcModels.add(new ApplicationCTMC());
        dtmcModels.add(new ApplicationDTMC());
        
        // Same starter RBD as addRBDModel: one exponential block whose name uses the index before
        // incrementing.
        ApplicationRBD applicationRBD = new ApplicationRBD(null, new FileStream(), new LabelSet());
        RBDModel rbdModel = new RBDModel("Teste"); 
        BlockExponential initBlock = new BlockExponential("b" + rbdModel.getIndexOfBlocks(), null, null);
        rbdModel.incrementIndexOfBlocks();
        rbdModel.setModel(initBlock);
        applicationRBD.setRBDModel(rbdModel);
        this.rbdModels.add(applicationRBD);
        
        ApplicationFT ft = new ApplicationFT(null, new FileStream(), new FTLabelSet());
        ft.setFTModel(new FaultTreeFailureNode());
        ftModels.add(ft);
        appDC = new ApplicationPowerStructure();
        appCooling = new ApplicationCoolingStructure();
        importedFiles = new ArrayList<ApplicationPowerStructure>();
    }

    public ApplicationPowerStructure getAppPowerStructure() {
        return appDC;
    }

    public ApplicationCoolingStructure getAppCooling() {
        return appCooling;
    }

    public ArrayList<ApplicationPowerStructure> getImportedFiles() {
        return importedFiles;
    }

    /**
     * Sets only the given single fields. The model lists, power and cooling structures and
     * imported files stay null until set, so the list methods throw NullPointerException on such
     * an instance.
     */
    public ProjectDesdac(File file, File fileTemp, boolean graphChanged, ApplicationRBD appRBD, ApplicationSPN appSPN, ApplicationCTMC appCTMC, ApplicationEFM appEFM, ApplicationDTMC appDTMC) {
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
     * Chains to the eight-argument constructor, then adds the fault-tree application.
     */
    public ProjectDesdac(File file, File fileTemp, boolean graphChanged, ApplicationRBD appRBD, ApplicationSPN appSPN, ApplicationCTMC appCTMC, ApplicationEFM appEFM, ApplicationDTMC appDTMC, ApplicationFT appFT) {
        this(file, fileTemp, graphChanged, appRBD, appSPN, appCTMC, appEFM, appDTMC);
        this.appFT = appFT;
    }
    
    /**
     * Chains to the nine-argument form, then records the given version string.
     */
    public ProjectDesdac(File file, File fileTemp, boolean graphChanged, ApplicationRBD appRBD, ApplicationSPN appSPN, ApplicationCTMC appCTMC, ApplicationEFM appEFM, ApplicationDTMC appDTMC, ApplicationFT appFT, String mercuryVersion) {
        this(file, fileTemp, graphChanged, appRBD, appSPN, appCTMC, appEFM, appDTMC, appFT);
        this.mercuryVersion = mercuryVersion;
    }

    public File getFileTemp() {
        return fileTemp;
    }

    public void setFileTemp(File fileTemp) {
        this.fileTemp = fileTemp;
    }

    @Deprecated
    public ApplicationSPN getAppSPN() {
        return appSPN;
    }

    @Deprecated
    public void setAppSPN(ApplicationSPN appSPN) {
        this.appSPN = appSPN;
    }
    
    public List<ApplicationSPN> getSPNModels() {
        return spnModels;
    }

    public void setSPNModels(List<ApplicationSPN> spnModels) {
        this.spnModels = spnModels;
    }

    public ApplicationSPN addSPNModel() {
        ApplicationSPN spnModel = new ApplicationSPN();
        this.spnModels.add(spnModel);
        return spnModel;
    }
    
    public ApplicationSPN addSPNModel(ApplicationSPN spnModel) {
        this.spnModels.add(spnModel);
        return spnModel;
    }
    
    public ApplicationSPN addSPNModel(ApplicationSPN spnModel, int position) {
        this.spnModels.add(position, spnModel);
        return spnModel;
    }
    
    public ApplicationSPN getSPNModel(int index){
        return this.spnModels.get(index);
    }
    
    public void removeSPNModelAt(int index){
        this.spnModels.remove(index);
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
     * @param substring the name to set
     */
    public void setName(String substring) {
        this.name = substring;
    }

    
    /**
     * @return the mttf
     */
    public Double getMttf() {
        return mttf;
    }

    /**
     * @param mttf the mttf to set
     */
    public void setMttf(Double mttf) {
        // Availability A relates as A = MTTF/(MTTF+MTTR), so MTTR = MTTF/A - MTTF. For example,
        // mttf 900 and availability 0.9 give 1000 - 900 = 100. When availability is null or zero,
        // mttr keeps its old value. setAvailability does not recompute mttr, so availability must
        // be set before mttf for this to apply.
        this.mttf = mttf;
        
        // if we already have the availability, attempts to up mttr
        if (availability != null && availability != 0) {
            this.mttr = (mttf/availability) - mttf;
        }
    }

    /**
     * @return the mttr
     */
    public Double getMttr() {
        return mttr;
    }

    /**
     * @param mttr the mttr to set
     */
    public void setMttr(Double mttr) {
        this.mttr = mttr;
    }

    /**
     * @return the availability
     */
    public Double getAvailability() {
        return availability;
    }

    /**
     * @param availability the availability to set
     */
    public void setAvailability(Double availability) {
        this.availability = availability;
    }

    /**
     * @return the remote
     */
    public static boolean isRemote() {
        return remote;
    }

    /**
     * @param remote the remote to set
     */
    public static void setRemote(boolean remote) {
        ProjectDesdac.remote = remote;
    }
    
    public static EDSPN getRemoteEdspn() {
        return remoteEdspn;
    }

    public static void setRemoteEdspn(EDSPN remoteEdspn) {
        ProjectDesdac.remoteEdspn = remoteEdspn;
    }
    
    /**
     * Serialises the given net with XStream to GSPN_Temp.xml in the working directory, replacing
     * any earlier file. A FileNotFoundException is only printed. Other failures, such as a failing
     * close, reach the outer catch, which also shows an error dialog.
     */
    public void saveModel(EDSPN myEdspn){
        File file = new File("GSPN_Temp.xml");
        try {
                XStream xstream = new XStream();
                try (FileOutputStream fs = new FileOutputStream(file)) {
                    xstream.toXML(myEdspn, fs);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
        } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(null,e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
        }
                
    }

    /**
     * Reads the project last written to file, installs the read copy's single-field SPN net as the
     * global EDSPN instance and returns it. The result comes from the fresh copy, not from this
     * object, and spnModels is not consulted.
     */
    @Override
    public EDSPN generateModel() throws FileNotFoundException, Exception {
         XStream xs = new XStream();
         // Type limits must be in place before fromXML, since XStream checks classes while it
         // reads.
         restrictProjectTypes(xs);
         ProjectDesdac projectDesdacTemp;
         try (FileInputStream fis = new FileInputStream(this.file)) {
             projectDesdacTemp = (ProjectDesdac) xs.fromXML(fis);
         }
         EDSPN.setInstance(projectDesdacTemp.getAppSPN().getEdspn());
        return projectDesdacTemp.getAppSPN().getEdspn();
    }
    
    /**
     * Run simulation with stationary parameters passed
     *
     * @param edspn                    the GSPN object
     * @param stationary               the stationary parameters
     */
    public ArrayList<ResultsStationary> stationarySimulation(EDSPN edspn, StationaryParameters stationary) {
        // Returns null when stationary is null or the run throws. The project is written and a new
        // Engine built even when stationary is null. An IllegalStateException from writing the
        // file is raised outside the try, so it reaches the caller.
        Engine engine = setEDSPNInstance(edspn);
        if (stationary != null) {
            try {
                engine.runStationary(stationary);
                return engine.getResultObject();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public ArrayList<Double> transientAnalisys(EDSPN edspn, TransientParameters transientParameters) {
        Engine engine = setEDSPNInstance(edspn);
        // Marked as an external run before runTransient; like the stationary path, this returns
        // null on null parameters or on a failure inside the run.
        engine.setIsExternalSimulation(true);
        if (transientParameters != null) {
            try {
                engine.runTransient(transientParameters);
                return engine.getLastTransientValues();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }


    /**
     * After XStream's default security setup, only classes under these package trees, plus the
     * types XStream allows by default, can be read back, except java.beans.EventHandler. A project
     * holding other types fails in fromXML.
     */
    private static void restrictProjectTypes(XStream xstream) {
        XStream.setupDefaultSecurity(xstream);
        xstream.allowTypesByWildcard(new String[] {
            "org.obnotec.**",
            "com.elteren.**",
            "com.hp.desdac.**",
            "java.awt.**",
            "java.beans.**"
        });
        // XStream consults the most recently added permissions first, so this denial, added after
        // the java.beans wildcard, decides for EventHandler.
        xstream.denyTypes(new Class[] { java.beans.EventHandler.class });
    }

    /**
     * The order matters. The net is stored in the single SPN field and as the global instance
     * before the project is written, so ProjectTemp.xml, which becomes file, holds this net. The
     * Engine is created only after the file exists. Write failures are rethrown as
     * IllegalStateException.
     */
    private Engine setEDSPNInstance(EDSPN edspn) {
        setFile(new File("ProjectTemp.xml"));
        getAppSPN().setEdspn(edspn);
        EDSPN.setInstance(edspn);
        XStream xstream = new XStream();
        xstream.autodetectAnnotations(true);
        try (FileOutputStream fs = new FileOutputStream(getFile())) {
            xstream.toXML(this, fs);
        } catch (IOException e1) {
            e1.printStackTrace();
            throw new IllegalStateException(e1);
        }
        // Each call replaces the engine held by the single SPN application and returns that new
        // engine.
        getAppSPN().setEngine(new Engine(this));
        return getAppSPN().getEngine();
    }

    @Deprecated
    public ApplicationFT getAppFT() {
        return appFT;
    }

    @Deprecated
    public void setAppFT(ApplicationFT appFT) {
        this.appFT = appFT;
    }
    
    public List<ApplicationFT> getFTModels() {
        return ftModels;
    }
    
    public void setFTModels(List<ApplicationFT> ftModels) {
        this.ftModels = ftModels;
    }
    
    /**
     * Appends the same starter fault tree as the constructor: an empty failure node with a fresh
     * label set.
     */
    public ApplicationFT addFTModel() {
        ApplicationFT ftModel = new ApplicationFT(null, new FileStream(), new FTLabelSet());
        ftModel.setFTModel(new FaultTreeFailureNode());
        this.ftModels.add(ftModel);
        return ftModel;
    }
    
    public ApplicationFT addFTModel(ApplicationFT ftModel, int position) {
        this.ftModels.add(position, ftModel);
        return ftModel;
    }
    
    public ApplicationFT getFTModel(int index) {
        return this.ftModels.get(index);
    }
    
    public void removeFTModelAt(int index) {
        this.ftModels.remove(index);
    }
    
    /**
     * Stamps this project with the class-wide version constant, overwriting any version given to a
     * constructor.
     */
    public void setCurrentMercuryVersion() {
        this.mercuryVersion = currentMercuryVersion;
    }
    
    /**
     * Reads labels from the single appRBD or appFT field, never from the lists. The chosen field
     * must be set first, because the no-argument constructor leaves both null.
     */
    public List<? extends DelayParameter> getLabels(boolean isRBD) {
        if (isRBD)
            return getAppRBD().getLabelSet().getLabels();
        return getAppFT().getLabelSet().getLabels();
    }
    
    /**
     * Stops the token game of every SPN tab in list order. Each entry needs a graph view with an
     * app, or the loop ends with a NullPointerException part way through.
     */
    public void stopTokenGames() {
        for (ApplicationSPN spn : this.spnModels) {
            spn.getGraphView().getApp().stopTokenGame();
        }
    }
}
