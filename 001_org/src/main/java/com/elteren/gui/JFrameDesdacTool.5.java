package com.elteren.gui;
import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.theme.DarkStar;
import com.elteren.entities.ProjectDesdac;
import com.thoughtworks.xstream.XStream;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileFilter;
import org.obnotec.tools.ctmc.gui.JDialogCTMCTransientAnalysis;
import org.obnotec.tools.ctmc.gui.JPanelTransientAnalysis;
import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmComponent;
import org.obnotec.tools.efm.ff.DistributeFlowDepth;
import org.obnotec.tools.efm.ff.DistributeFlowWidht;
import org.obnotec.tools.efm.gui.JDialogEfmResults;
import org.obnotec.tools.efm.gui.graphview.ComponentGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.GraphViewEFM;
import org.obnotec.tools.spn.gui.SplashScreen;
import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.LabelModel;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.ResultsStationary;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.entities.ModelGenerator;

public class JFrameDesdacTool extends JFrame {

    protected ProjectDesdac projectDesdac; // current project
    private JPanel jPanelDC;
    private JPanel jPanelDataCenterEditor; // drawing area for the CTMC
    private JPanel jPanelEFM; // view for energy flow models
    private JPanel jPanelEFMEditor;
    private JPanel jPanelGraphEditor;
    private JPanel jPanelGraphGSPN;
    private JPanel jPanelRBD;
    private JScrollPane jScrollPaneDataCenter;
    private JScrollPane jScrollPaneDataCenterTree;
    private JScrollPane jScrollPaneEFM;
    private JScrollPane jScrollPaneGSPN;
    private JScrollPane jScrollPaneGraphRBD;
    private JTabbedPane jTabbedPane;
    private JTabbedPane jTabbedPaneAuxiliar;
    private JToolBar jToolBarDataCenterView;
    private JToolBar jToolBarEFM;
    private JToolBar jToolBarGraqphView;
    private JTree jTreeDataCenter;
    private JTree jTreeEFM;

    private void jTabbedPaneVetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {}
    
    private void jMenuItem29ActionPerformed(ActionEvent evt) {
        try {
            JFrameGenerateRandomNumber frame = new JFrameGenerateRandomNumber();
            frame.setVisible(true);
        } catch (Exception ex) {
            // Any failure while opening the generator window is logged at SEVERE, and no dialog is
            // shown.
            Logger.getLogger(JFrameDesdacTool.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private void jMenuItem23ActionPerformed(ActionEvent evt) {

        // The project is saved before evaluating, and the width-based flow distribution is then
        // run on the current EFM application.
        saveFile();
        ApplicationEFM app = this.projectDesdac.getAppEFM();

        DistributeFlowWidht flow = new DistributeFlowWidht(app);

        ArrayList<ComponentGraphicalElement> listaTargets = new ArrayList<ComponentGraphicalElement>();
        listaTargets = flow.getAllTargets();

        String result = "Optimized Flow Evaluation\n" +
                "================\n\n" +
                "Minimum Energy Consumed: " + flow.getMinEnergyNecessity() + "\n\n" +
                "================\n";

        double cargadeTI = 0;

        for (int i = 0; i < listaTargets.size(); i++) {
            cargadeTI = cargadeTI + listaTargets.get(i).getEfmComponent().getDemandedEnergy();
        }

        double cargadaInfraestrutura = flow.getMinEnergyNecessity();

        // PUE is infrastructure energy over IT load. With a minimum of 150 and targets demanding
        // 100, PUE is 1.5 and DCiE is about 66.67%. If the targets demand 0, PUE is Infinity (or
        // NaN when the minimum is also 0) and DCiE is 0 (or NaN).
        double pue = cargadaInfraestrutura / cargadeTI;

        result = result + " PUE: " + pue + "\n " + "----------------";

        double dcie = (1 / pue) * 100;

        result = result + "\n DCiE: " + dcie + "% \n " + "================ \n\n";

        for (int i = 0; i < flow.getAllElements().size(); i++) {
            ComponentGraphicalElement element = (ComponentGraphicalElement) flow.getAllElements().get(i);

            // Source and target points are left out of the per-component listing. Only
            // intermediate components report a name and flow.
            if (!element.getEfmComponent().getType().equals("TargetPoint") && !element.getEfmComponent().getType().equals("SourcePoint")) {
                result = result + "Name: " + element.getEfmComponent().getName() + "\n";
                result = result + "  Flow: " + element.getEfmComponent().getCcu() + "\n";
            }
        }

        // The dialog has no owner frame and is only centred relative to this window.
        JDialogEfmResults susResults = new JDialogEfmResults(null, true, result);
        susResults.setLocationRelativeTo(this);
        susResults.setVisible(true);
    }

    private void jMenuItem25ActionPerformed(ActionEvent evt) {

        // Same as the width-based evaluation, but using the depth-based flow distribution.
        saveFile();
        ApplicationEFM app = this.projectDesdac.getAppEFM();

        DistributeFlowDepth flow = new DistributeFlowDepth(app);

        ArrayList<ComponentGraphicalElement> listaTargets = new ArrayList<ComponentGraphicalElement>();

        listaTargets = flow.getAllTargets();

        String result = "Optimized Flow Evaluation\n"
                + "================\n\n"
                + "Minimum Energy Consumed: " + flow.getMinEnergyNecessity() + "\n\n"
                + "================\n";

        //calculo PUE e DCiE
        double cargadeTI = 0;
        for (int i = 0; i < listaTargets.size(); i++) {
            cargadeTI = cargadeTI + listaTargets.get(i).getEfmComponent().getDemandedEnergy();
        }
        // The same PUE rule as the width-based evaluation applies. With 150 over 100, PUE is 1.5.
        double cargadaInfraestrutura = flow.getMinEnergyNecessity();
        double pue = cargadaInfraestrutura / cargadeTI;

        result = result + " PUE: " + pue + "\n " + "----------------";
        double dcie = (1 / pue) * 100;

        result = result + "\n DCiE: " + dcie + "% \n " + "================ \n\n";

        for (int i = 0; i < flow.getAllElements().size(); i++) {
            ComponentGraphicalElement element = (ComponentGraphicalElement) flow.getAllElements().get(i);
            if (!element.getEfmComponent().getType().equals("TargetPoint") && !element.getEfmComponent().getType().equals("SourcePoint")) {
                result = result + "Name: " + element.getEfmComponent().getName() + "\n";
                result = result + "  Flow: " + element.getEfmComponent().getCcu() + "\n";
            }
        }

        JDialogEfmResults susResults = new JDialogEfmResults(null, true, result);
        susResults.setLocationRelativeTo(this);
        susResults.setVisible(true);

    }
    
    /**
     * Salva Mundando o Nome
     */
    private void saveRBDModelAs() throws HeadlessException {
        //sava file rbd
        JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                if (f == null) {
                    return false;
                }
                if (f.getName() == null) {
                    return false;
                }
                // Directories are accepted so the user can browse into them. Only files ending
                // exactly in ".xml" are shown.
                if (f.getName().endsWith(".xml")) {
                    return true;
                }
                if (f.isDirectory()) {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription() {
                return "rbd model files (.xml)";
            }
        };
        fc.setFileFilter(fileFilter);
        fc.showSaveDialog(this);
        File file = fc.getSelectedFile();
        if (file == null) {
            return;
        }
        // The extension check is case-sensitive. "model" becomes "model.xml", and "model.XML"
        // becomes "model.XML.xml".
        if (!file.getName().endsWith(".xml")) {
            file = new File(file.getAbsolutePath() + ".xml");
        }
        XStream xstream = new XStream();
        xstream.autodetectAnnotations(true);
        try {
            FileOutputStream fs = new FileOutputStream(file);
            // Only the RBD model is serialised, not the whole project.
            xstream.toXML(this.projectDesdac.getAppRBD().getRBDModel(), fs);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }
    
    /**
     * Analisa os estados transientes do CTMC
     */
    public void ctmcTransientAnalisys() {
        saveFile();
        // saveFile may leave the graph marked changed, for example when no save happens. The
        // analysis then stops, so the CTMC is never analysed from unsaved edits.
        if (projectDesdac.isGraphChanged()) {
            JOptionPane.showMessageDialog(null, "File not Saved!");
            return;
        }

        // The matrix is generated before the panel reads getCTMC(), so the panel sees the current
        // graph.
        projectDesdac.getAppCTMC().getGraphView().generateMatrix(false);

        JPanelTransientAnalysis panel = new JPanelTransientAnalysis(this, true, this.projectDesdac.getAppCTMC().getCTMC());
        JDialogCTMCTransientAnalysis jDialogCTMCTransientAnalisys = new JDialogCTMCTransientAnalysis(this, true, panel);
        jDialogCTMCTransientAnalisys.setLocationRelativeTo(this);
        jDialogCTMCTransientAnalisys.setVisible(true);

        // update the CTMC metrics
        updateCTMCMetricsGUI();
    }
    
    /**
     * select a file with the given extension
     * 
     * @return the selected file, or null if none
     */
    public File selectFile(final String extension) {
        File file = null;
        JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                if (f == null) {
                    return false;
                }
                if (f.getName() == null) {
                    return false;
                }
                // The extension is passed without its dot. "TN" matches "net.TN" but not "net.tn".
                if (f.getName().endsWith("." + extension)) {
                    return true;
                }
                if (f.isDirectory()) {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription() {
                return "." + extension + "";
            }
        };
        fc.setFileFilter(fileFilter);
        fc.showOpenDialog(this);
        try {
            file = fc.getSelectedFile();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
        // Returns null when the chooser yields no selection or getSelectedFile throws.
        return file;
    }
    
    /**
     * Verifica se existe uma Aba com o tilulo Results, se existir altera sua
     * posição para aparecer no fim do JTabbedPane
     */
    public void setPositionTabResults() {
        int index = jTabbedPane.indexOfTab("Results");
        if (index != -1) {
            JTabbedPane pane = jTabbedPane;
            int src = index;
            int dst = pane.getTabCount() - 1;
            // Every tab property is read before remove(src), because removing the tab discards
            // them. insertTab only takes title, icon, component and tooltip, so the rest are
            // restored one by one below.
            Component comp = pane.getComponentAt(src);
            String label = pane.getTitleAt(src);
            Icon icon = pane.getIconAt(src);
            Icon iconDis = pane.getDisabledIconAt(src);
            String tooltip = pane.getToolTipTextAt(src);
            boolean enabled = pane.isEnabledAt(src);
            int keycode = pane.getMnemonicAt(src);
            int mnemonicLoc = pane.getDisplayedMnemonicIndexAt(src);
            Color fg = pane.getForegroundAt(src);
            Color bg = pane.getBackgroundAt(src);

            pane.remove(src);
            // dst was taken before the removal, so it now equals the tab count and the tab is
            // appended last. With 4 tabs and Results at 1, dst is 3; after removal 3 tabs remain
            // and index 3 is the end.
            pane.insertTab(label, icon, comp, tooltip, dst);
            pane.setDisabledIconAt(dst, iconDis);
            pane.setEnabledAt(dst, enabled);
            pane.setMnemonicAt(dst, keycode);
            pane.setDisplayedMnemonicIndexAt(dst, mnemonicLoc);
            pane.setForegroundAt(dst, fg);
            pane.setBackgroundAt(dst, bg);
        }
    }
    
    /**
     * Inicia a Splash Screen que será mostrara no login do programa
     */
    public static void splashScreenInit(SplashScreen screen) throws InterruptedException {
        ImageIcon myImage = new ImageIcon(JFrameDesdacTool.class.getResource("prevail_logo2.png"));
        screen = new SplashScreen(myImage);
        screen.setLocationRelativeTo(null);
        screen.setProgressMax(100);
        screen.setScreenVisible(true);
        // 101 steps of 10 ms block the calling thread for about one second before the splash is
        // hidden.
        for (int i = 0; i <= 100; i++) {
            Thread.sleep(10);
            screen.setProgress("Loading ..." + i + "%", i);
        }
        screen.setScreenVisible(false);
    }

    private static void initDefault() {
        //Disable the Direct3D pipeline of Java2D
        System.setProperty("sun.java2d.d3d", "false");

        boolean lookAndFeelLocal = false;

        if (lookAndFeelLocal) {
            try {
                String lookAndFeel = UIManager.getSystemLookAndFeelClassName();
                UIManager.setLookAndFeel(lookAndFeel);

            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getStackTrace());
            }
        } else {
            try {
                // The theme is set before the look and feel is installed, and both happen before
                // invokeLater builds the frame, so every component is created with this look.
                PlasticLookAndFeel.setPlasticTheme(new DarkStar());
                UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
            } catch (UnsupportedLookAndFeelException ex) {
                JOptionPane.showMessageDialog(null, ex.getStackTrace());
            }
        }

        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                JFrameDesdacTool d = new JFrameDesdacTool();
                d.setVisible(true);
            }
        });
    }
    
    /**
     * Método que roda uma análise transiente.
     */
    public static void transientAnalisys(ProjectDesdac projectDesdac, TransientParameters transientParameters) {
        // Null parameters do nothing. Otherwise a new engine replaces any previous one on the
        // project before the transient run.
        if (transientParameters != null) {
            try {
                projectDesdac.getAppSPN().setEngine(new Engine(projectDesdac));
                Engine engine = projectDesdac.getAppSPN().getEngine();
                engine.runTransient(transientParameters);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Export TN files from EDSPN
     * 
     * @param edspn EDSPN de entrada 
     * @param file arquivo de saida 
     */
    public static void exportTnFile(EDSPN edspn, File file) {
        try {
            // The shared EDSPN instance is set to this model first, so the export works on it.
            // Exceptions are caught here and never reach the caller.
            EDSPN.setInstance(edspn);
            ModelGenerator.exportFile(edspn, file);
        } catch (Exception ex) {
        }
    }
    
    /**
     * Método que roda uma análise estacionária
     *
     * @return os resultados, ou null se não houver parâmetros ou a análise falhar
     */
    public static ArrayList<ResultsStationary> stationaryAnalisys(EDSPN edspn, StationaryParameters stationary) {
        ProjectDesdac projectDesdac = new ProjectDesdac();

        // This relative path resolves against the working directory. The project is written there
        // before the engine is built from it. A FileNotFoundException is only printed, and the
        // analysis still runs.
        projectDesdac.setFile(new File("ProjectTemp.xml"));

        projectDesdac.getAppSPN().setEdspn(edspn);

        // The static EDSPN instance is pointed at this model before serialising and analysing it.
        EDSPN.setInstance(edspn);

        //sava file
        XStream xstream = new XStream();
        xstream.autodetectAnnotations(true);
        try {
            FileOutputStream fs = new FileOutputStream(projectDesdac.getFile());
            xstream.toXML(projectDesdac, fs);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        return stationaryAnalisys(projectDesdac, stationary);
    }

    public static ArrayList<ResultsStationary> stationaryAnalisys(ProjectDesdac projectDesdac, StationaryParameters stationary) {
        // Returns null both when no parameters are given and when the run throws. The error is
        // shown in a dialog. Each call replaces the project's engine with a new one.
        if (stationary != null) {
            try {
                projectDesdac.getAppSPN().setEngine(new Engine(projectDesdac));
                Engine engine = projectDesdac.getAppSPN().getEngine();
                engine.runStationary(stationary);
                return engine.getResultObject();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static void main(String[] args) throws InterruptedException {
        initDefault();
    }
    
    /**
     * Importa um model de TN como EDSPN
     */
    private void importFile() throws HeadlessException {
        JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                if (f == null) {
                    return false;
                }
                if (f.getName() == null) {
                    return false;
                }
                // Only files ending exactly in ".TN" are offered. Directories stay visible so the
                // user can browse into them.
                if (f.getName().endsWith(".TN")) {
                    return true;
                }
                if (f.isDirectory()) {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription() {
                return "TN files (.TN)";
            }
        };
        fc.setFileFilter(fileFilter);
        fc.showDialog(this, "Import");
        try {
            File file = fc.getSelectedFile();
            //Criando o edspn no workspace atual
            if (this.projectDesdac == null) {
                this.newProject();
            }

            this.projectDesdac.setFile(file);

            if (file == null) {
                return;
            }

            // The static importing flag is set only while the TN model is generated. The catch
            // clears it again, so a failed import does not leave it set.
            ProjectDesdac.setIsImpoting(true);
            EDSPN edspn = new ModelGenerator(file).generateModel();
            ProjectDesdac.setIsImpoting(false);

            updateJtree(edspn);
            EDSPN.setInstance(edspn);
            // The old graph view is removed from the panel before the new one is added. Otherwise
            // both would sit in the same panel.
            if (this.projectDesdac.getAppSPN().getGraphView() != null) {
                jPanelGraphEditor.removeAll();
                jPanelGraphEditor.updateUI();
                java.lang.System.gc();
            }
            this.projectDesdac.getAppSPN().setGraphView(new GraphView(edspn, jToolBarGraqphView, this, true));
            GraphView graphView = this.projectDesdac.getAppSPN().getGraphView();
            graphView.updateUI();
            graphView.getApp().setSize(jPanelGraphEditor.getSize());
            jPanelGraphEditor.setLayout(new BorderLayout());
            jPanelGraphEditor.add(graphView.getApp());
            jPanelGraphEditor.updateUI();
            // An imported model has no saved project file yet. It is flagged as changed so it must
            // be saved before analyses that check isGraphChanged.
            this.setTitle("Mercury Tool - " + "Unsaved");
            this.projectDesdac.setGraphChanged(true);
        } catch (Exception ex) {
            ProjectDesdac.setIsImpoting(false);
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * Marca o projeto como modificado
     */
    public void setGraphChanged() {

        // The "**" prefix marks unsaved changes in the title. It is added only when the project
        // already has a file. The changed flag is set either way.
        if (this.projectDesdac.getFile() != null) {
            this.setTitle("**Mercury Tool - " + this.projectDesdac.getFile().getName());
        }
        this.projectDesdac.setGraphChanged(true);
    }

    /**
     * Zera Area de Desenho GSPN
     */
    public void clearScreenGSPN() throws Exception {
        GraphView graphView = this.projectDesdac.getAppSPN().getGraphView();
        jPanelGraphEditor.removeAll();
        jPanelGraphEditor.updateUI();
        java.lang.System.gc();
        // A new, empty graph view replaces the old one and inherits the project's file.
        this.projectDesdac.getAppSPN().setGraphView(new GraphView(jToolBarGraqphView, this));
        graphView = this.projectDesdac.getAppSPN().getGraphView();
        graphView.setFile(this.projectDesdac.getFile());
        graphView.updateUI();
        graphView.getApp().setSize(jPanelGraphEditor.getSize());
        jPanelGraphEditor.setLayout(new BorderLayout());
        jPanelGraphEditor.add(graphView.getApp());
        jPanelGraphEditor.updateUI();
    }
    
    /**
     * Cria nova view do CTMC
     */
    public void newCTMC() {
        try {
            if (jPanelDataCenterEditor != null) {
                jPanelDataCenterEditor.removeAll();
                jPanelDataCenterEditor.updateUI();
                java.lang.System.gc();
            }
            projectDesdac.getAppCTMC().setGraphView(new GraphViewCTMC(jToolBarDataCenterView, this, jTreeDataCenter, this.projectDesdac));
            GraphViewCTMC graphViewCTMC = projectDesdac.getAppCTMC().getGraphView();
            graphViewCTMC.updateUI();
            jPanelDataCenterEditor.setLayout(new BorderLayout());
            // The editor takes the scroll pane's preferred size, so the scroll pane can scroll it
            // when the graph grows.
            graphViewCTMC.getApp().setPreferredSize(jScrollPaneDataCenter.getPreferredSize());
            jPanelDataCenterEditor.add(graphViewCTMC.getApp(), BorderLayout.CENTER);
            jPanelDataCenterEditor.updateUI();
            jToolBarDataCenterView.setVisible(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * Cria nova View do EDSPN
     */
    public void newGSPN() {
        try {
            //seleciona a aba SPN View
            int index = jTabbedPane.indexOfTab("SPN View");
            if (index != -1) {
                // The SPN tab is selected only when it already exists in the tabbed pane.
                jTabbedPane.setSelectedComponent(jPanelGraphGSPN);
                jTabbedPaneAuxiliar.setSelectedComponent(jScrollPaneGSPN);
            }
            this.setTitle("Mercury Tool");
            this.clearScreenGSPN();

            // The tree is reset to an empty EDSPN with no places, transitions, rewards, delays or
            // labels.
            this.updateJtree(new EDSPN(new ArrayList<Place>(), new ArrayList<Transition>(), new ArrayList<RewardMeasure>(), new ArrayList<DelayParameter>(), new ArrayList<LabelModel>()));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    /**
     * Cria nova view do EFM
     */
    public void newEFM() {
        try {
            // The static EFM component list is reset before a new view is built, so components
            // from the previous model are not carried over.
            EfmComponent.setEfmComponents(null);
            int index = jTabbedPane.indexOfTab("EFM View");
            if (index != -1) {
                jTabbedPane.setSelectedComponent(jPanelEFM);
                jTabbedPaneAuxiliar.setSelectedComponent(jScrollPaneEFM);
            }
            // The title shows the project file name only when a file is set.
            if (this.projectDesdac.getFile() != null) {
                this.setTitle("Mercury Tool - " + this.projectDesdac.getFile().getName());
            } else {
                this.setTitle("Mercury Tool");
            }
            if (jPanelEFMEditor != null) {
                jPanelEFMEditor.removeAll();
                jPanelEFMEditor.updateUI();
                java.lang.System.gc();
            }
            GraphViewEFM graphViewEFM = this.projectDesdac.getAppEFM().getGraphViewEFM();
            // The tree is refreshed from the old view when one exists. It is refreshed again
            // below, after the new view replaces it.
            if (graphViewEFM != null) {
                this.updateJtree(this.projectDesdac.getAppEFM());
            }
            this.projectDesdac.getAppEFM().setGraphViewEFM(new GraphViewEFM(jToolBarEFM, this, jTreeEFM, this.projectDesdac));
            graphViewEFM = this.projectDesdac.getAppEFM().getGraphViewEFM();
            graphViewEFM.updateUI();
            this.updateJtree(this.projectDesdac.getAppEFM());
            jPanelEFMEditor.setLayout(new BorderLayout());
            graphViewEFM.getApp().setPreferredSize(jScrollPaneEFM.getPreferredSize());
            jPanelEFMEditor.add(graphViewEFM.getApp(), BorderLayout.CENTER);
            jPanelEFMEditor.updateUI();
            jToolBarEFM.setVisible(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }
    
    /**
     * Cria um novo projeto
     */
    public void newProject() {
        // new instance
        projectDesdac = new ProjectDesdac();
        //inicializar os modelos
        this.newGSPN();

        this.newRBD();

        this.newCTMC();

        this.newEFM();

        // The tabs are inserted only after the four new* calls. On a first project, indexOfTab
        // returns -1 inside those calls, so they skip selecting a tab.
        insertView("SPN View", "SPN", jPanelGraphGSPN, jScrollPaneGSPN);
        insertView("RBD View", "RBD", jScrollPaneGraphRBD, jPanelRBD);
        insertView("EFM View", "EFM", jPanelEFM, jScrollPaneEFM);
        insertView("CTMC View", "CTMC", jPanelDC, jScrollPaneDataCenterTree);
    }
}
