package com.elteren.gui;
import com.elteren.entities.ProjectDesdac;
import com.thoughtworks.xstream.XStream;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.HeadlessException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.filechooser.FileFilter;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;
import org.obnotec.tools.Util.Util;
import org.obnotec.tools.ctmc.gui.JDialogCTMCStationaryAnalysis;
import org.obnotec.tools.ctmc.gui.JPanelStationaryAnalysis;
import org.obnotec.tools.ctmc.gui.graphview.GraphEdXCTMC;
import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.efm.gui.graphview.GraphicalConnectionEFM;
import org.obnotec.tools.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.rbd.blocks.bounds.SDPMethod;
import org.obnotec.tools.rbd.evaluatorrbd.ParametersResultsRBD;
import org.obnotec.tools.spn.experiment.ExperimentEngine;
import org.obnotec.tools.spn.experiment.ExperimentParameters;
import org.obnotec.tools.spn.gui.JDialogExperimentSPN;
import org.obnotec.tools.spn.gui.JDialogGetParametersSimulation;
import org.obnotec.tools.spn.gui.JDialogGetTransientParametersSimulation;
import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.simulator.engine.Engine;
import org.obnotec.tools.spn.simulator.engine.ResultsStationary;
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;

public class JFrameDesdacTool extends javax.swing.JFrame {

	protected ProjectDesdac projectDesdac;
    public String lastDirectory;

    public LinkedHashSet<String> recentFiles = new LinkedHashSet<>();
    public Preferences historyRecentFiles;

		private JMenu jMenuRecent;
    private JPanel jPanelDataCenterEditor;
    private JPanel jPanelGraphEditor;
    private javax.swing.JTabbedPane jTabbedPane;
    private JTextPane jTextPaneResults;
    private javax.swing.JToolBar jToolBarDataCenterView;
    private javax.swing.JToolBar jToolBarGraqphView;
    private javax.swing.JTree jTreeDataCenter;


	/**
	 * Replaces the SPN editor with a new GraphView built from the current EDSPN. The old content
	 * is removed first so the panel holds only one view.
	 */
	void showSPN() throws Exception {
		EDSPN myEdspn = projectDesdac.getAppSPN().getEdspn();

		GraphView graphView = projectDesdac.getAppSPN().getGraphView();
		if(jPanelGraphEditor != null) {
			jPanelGraphEditor.removeAll();
			jPanelGraphEditor.updateUI();
			System.gc();
		}
		projectDesdac.getAppSPN().setGraphView(new GraphView(myEdspn,
			jToolBarGraqphView, this));

		graphView = projectDesdac.getAppSPN().getGraphView();
		graphView.setFile(projectDesdac.getFile());
	   	// Writes the net to GSPN_Temp.xml in the working directory, which is the file restoreEdspn
	   	// reads back.
	   	saveEdspn(myEdspn);
		graphView.updateUI();
		graphView.getApp().setSize(jPanelGraphEditor.getSize());
		jPanelGraphEditor.setLayout(new BorderLayout());
		jPanelGraphEditor.add(graphView.getApp());
		jPanelGraphEditor.updateUI();
		updateJtree(myEdspn);
	}

  private void showEFM() {
      	newEFM();
        GraphicalConnectionEFM.paintGraph(projectDesdac.getAppEFM());
  }

	/**
	 * Builds a new CTMC view in the data-center panel, in the same way as showSPN.
	 */
	void showCTMC() throws Exception {

		CTMC	myCtmc 		= projectDesdac.getAppCTMC().getCTMC();
			 	 updateJtree(myCtmc);
        GraphViewCTMC graphView	= projectDesdac.getAppCTMC().getGraphView();

		if(jPanelDataCenterEditor != null) {
			jPanelDataCenterEditor.removeAll();
			jPanelDataCenterEditor.updateUI();
			System.gc();
		}

		projectDesdac.getAppCTMC().setGraphView(
			new GraphViewCTMC(jToolBarDataCenterView, this, jTreeDataCenter, projectDesdac, myCtmc));

		graphView = projectDesdac.getAppCTMC().getGraphView();
		graphView.setFile(projectDesdac.getFile());
	   	// Writes the chain to CTMC_Temp.xml in the working directory.
	   	saveCtmc(myCtmc);
		graphView.updateUI();
		graphView.getApp().setSize(jPanelDataCenterEditor.getSize());
		jPanelDataCenterEditor.setLayout(new BorderLayout());
		jPanelDataCenterEditor.add(graphView.getApp());
		jPanelDataCenterEditor.updateUI();
	}

	private void openFile() {
		// Saves the open project before another one replaces it.
		if(projectDesdac != null) {
			saveFile();
		}

		// Starts the chooser in the last used directory, or in the user's home directory when none
		// is known.
		String dir = "";
		if(lastDirectory != null && !lastDirectory.isEmpty()) {
			dir = lastDirectory;
		} else {
			dir = System.getProperty("user.home");
		}

		JFileChooser fc = new JFileChooser(dir);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileFilter fileFilter = 
			new FileFilter() {

				@Override
				public boolean accept(File f) {
					if(f == null) {
						return false;
					}
					if(f.getName() == null) {
						return false;
					}
					if(f.getName().endsWith (".xml")) {
						return true;
					}
					// Directories are accepted so the user can browse into them.
					if(f.isDirectory()){
						return true;
					}
					return false;
				}

				@Override
				public String getDescription() {
					return "dpn files (.xml)";
				}
			};
		fc.setFileFilter(fileFilter );
		fc.showOpenDialog(this);
		try {
			File file = fc.getSelectedFile();
			if(file == null) {
				return;
			}

            openProject(file);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null,ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
	}

	/**
	 * Reads up to five history keys and stops at the first empty one, so any entries after a gap
	 * are not loaded.
	 */
	private void loadRecentFiles() {

		for(int i=0; i<5; i++) {
			String val = historyRecentFiles.get("mercury.recent." + i, "");
			if(val.equals("")) {
				break;
			}
			recentFiles.add(val);
		}
	}

	/**
	 * Trims the history to the five newest paths: the set keeps insertion order, so the oldest
	 * entries come first and their preference keys are dropped. With 7 paths, the first 2 are
	 * removed from the set, and the remaining 5 are written to keys 0 to 4.
	 */
	private void storeRecentFiles() {
		Iterator<String> it = recentFiles.iterator();
		int oldInd = 0;
		int newInd = 0;
		ArrayList<String> oldEntries = new ArrayList<>();

		int size = recentFiles.size();
		while(it.hasNext()) {
			if(size > 5) {
				historyRecentFiles.remove("mercury.recent." + oldInd);
				oldEntries.add(it.next());
				size--;
			} else {
				historyRecentFiles.put("mercury.recent." + newInd, it.next());
				newInd++;
			}
			oldInd++;
		}

		for(String s : oldEntries) {
			recentFiles.remove(s);
		}
	}

	/**
	 * Sizes the new panel to the template before it replaces all of the template's content.
	 */
	private void refreshScreen(JPanel jpanel, JPanel template) {
		jpanel.setSize   (template.getSize());
		template.removeAll();
		template.setLayout(new BorderLayout());
		template.add (jpanel);
		template.updateUI();
	}

	public void saveEdspn(EDSPN myEdspn) {
		File file	= new File("GSPN_Temp.xml");
		try {
			XStream xstream = new XStream();
			xstream.autodetectAnnotations(true);
			try {
				FileOutputStream fs = new FileOutputStream(file);
				xstream.toXML(myEdspn, fs);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		}
	}

	public void saveCtmc(CTMC myCtmc) {
		File file	= new File("CTMC_Temp.xml");
		try {
			XStream xstream = new XStream();
			xstream.autodetectAnnotations(true);
			try {
				FileOutputStream fs = new FileOutputStream(file);
				xstream.toXML(myCtmc, fs);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		}
	}

	private EDSPN restoreEdspn() {
		EDSPN myEdspn 		= null;
		File file	= new File("GSPN_Temp.xml");
		XStream xs 	= new XStream();
		allowModelTypes(xs);
		xs.autodetectAnnotations(true);
		try {
			FileInputStream fis = new FileInputStream(file);
		     myEdspn  = (EDSPN) xs.fromXML(fis);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}

		return myEdspn;
	}

	/**
	 * XStream reads only the default permitted types plus these package patterns. A model class
	 * outside these packages has to be added here, or loading files that contain it fails.
	 */
	private static void allowModelTypes(XStream xs) {
		XStream.setupDefaultSecurity(xs);
		xs.allowTypesByWildcard(new String[] {
			"com.elteren.**", "org.obnotec.**", "org.jgraph.**", "java.awt.**"
		});
	}

	/**
	 * Returns null when the file is missing or cannot be read. A missing file is only logged,
	 * while any other failure also shows an error dialog.
	 */
	public static ProjectDesdac restoreProject(File file) {
		ProjectDesdac projectDesdacTemp		= null;
		XStream xs 	= new XStream();
		allowModelTypes(xs);
		xs.autodetectAnnotations(true);
		FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				projectDesdacTemp  = (ProjectDesdac) xs.fromXML(fis);
			} catch (FileNotFoundException ex) {
				Logger.getLogger(JFrameDesdacTool.class.getName()).log(Level.SEVERE, "File not found", ex);
			} catch (Exception ex) {
				Logger.getLogger(JFrameDesdacTool.class.getName()).log(Level.SEVERE, "File not found", ex);
				JOptionPane.showMessageDialog(null,
						"The file could not be loaded. Please check if it is compatible with current Mercury version",
						"Error while loading file", JOptionPane.ERROR_MESSAGE);
			}
		return projectDesdacTemp;
	}

	private void save(File file) {
		try {
			if(file == null) {
				return;
			}

			// Each editor view is turned back into its model before anything is written, so the
			// saved project matches what the editors show.
			GraphView graphView	= projectDesdac.getAppSPN().getGraphView();
			projectDesdac.getAppSPN().setEdspn(graphView.makeEDSPN());
			EDSPN	myEdspn 	= projectDesdac.getAppSPN().getEdspn();

			
			GraphViewCTMC graphViewCTMC	= projectDesdac.getAppCTMC().getGraphView(); 		
			 projectDesdac.getAppCTMC().setCTMC(graphViewCTMC.makeCTMC());
		    CTMC myCTMC = projectDesdac.getAppCTMC().getCTMC();
			graphView.setFile(file);
			graphViewCTMC.setFile(file);
		   	saveEdspn(myEdspn);
		   	saveCtmc(myCTMC);
		   	GraphicalConnectionEFM.createGraphicalConnection(projectDesdac.getAppEFM());
		   	saveProject(projectDesdac);
			// Removing before adding moves an existing path to the end of the set, because adding
			// an element that is already present does not change its position. The end of the set
			// counts as the most recent entry.
			recentFiles.remove(file.getAbsolutePath());
			recentFiles.add(file.getAbsolutePath());
			storeRecentFiles();
			populateRecentFilesMenu(jMenuRecent);
			// The parent of the saved file becomes the starting directory for the next open
			// dialog.
			lastDirectory = file.getParent();
			storeLastDirectory();
			recentFiles.remove(file.getAbsolutePath());
			recentFiles.add(file.getAbsolutePath());
			storeRecentFiles();
			populateRecentFilesMenu(jMenuRecent);
			lastDirectory = file.getParent();
			storeLastDirectory();
			// The title and the cleared changed flag are updated only after every write step above
			// has finished without an exception.
			setTitle("Mercury Tool - "+file.getName());
			projectDesdac.setGraphChanged(false);
		} catch (Exception ex) {
		    JOptionPane.showMessageDialog(null,ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		    ex.printStackTrace();
		}
	}

	private void saveFile() {
		File file = projectDesdac.getFile();
		// A project with no file, or with a file not ending in .xml, is sent through the save-as
		// dialog instead.
		if(file == null || !file.getName().endsWith (".xml")){
				saveFileAs();
				return;
		}
		save(file);
	}

	private void saveFileAs() throws HeadlessException {
		JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileFilter fileFilter = 
			new FileFilter() {

				@Override
				public boolean accept(File f) {
					if(f == null) {
						return false;
					}
					if(f.getName() == null) {
						return false;
					}
					if(f.getName().endsWith (".xml")) {
						return true;
					}
					if(f.isDirectory()){
						return true;
					}
					return false;
				}

				@Override
				public String getDescription() {
					return "dpn files (.xml)";
				}
			};
		fc.setFileFilter(fileFilter);
		fc.showSaveDialog(this);
		if(fc.getSelectedFile()==null) {
			return;
		}
		if(fc.getSelectedFile()==null) {
			return;
		}
		projectDesdac.setFile(fc.getSelectedFile());
		File file = projectDesdac.getFile();
		if(file == null) {
			return;
		}

		// Adds the extension when it is missing, e.g. "model" becomes "model.xml", and stores the
		// new file on the project so later saves use it.
		if(!file.getName().endsWith (".xml")){
			file = new File(file.getAbsolutePath()+".xml");
			projectDesdac.setFile(file);
		}

		save(file);
	}

	private void CTMCstationaryAnalisys() {
		saveFile();

		// The analysis runs only after a successful save. The changed flag is cleared only at the
		// end of save(), so a cancelled save dialog or a failed save leaves it set and stops the
		// analysis here.
		if(projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;
		}
		
		// The matrix is generated before the analysis panel receives the CTMC.
		projectDesdac.getAppCTMC().getGraphView().generateMatrix(false);
		JPanelStationaryAnalysis jPanel = 
			new JPanelStationaryAnalysis(this, true, projectDesdac.getAppCTMC().getCTMC(), true);

		JDialogCTMCStationaryAnalysis dialogStationaryAnalysis =
			new JDialogCTMCStationaryAnalysis(this, true, jPanel, projectDesdac.getAppSPN().getEdspn());
		dialogStationaryAnalysis.setLocationRelativeTo(this);
		dialogStationaryAnalysis.setVisible(true);
		dialogStationaryAnalysis.setModal(false);
        updateCTMCMetricsGUI();
    }

    private void updateCTMCMetricsGUI() {
        // Expects the first component of the CTMC panel to be a GraphEdXCTMC. Any other component
        // throws ClassCastException.
        GraphEdXCTMC graphEdTemp = (GraphEdXCTMC) jPanelDataCenterEditor.getComponent(0);
        JGraph graphTemp = graphEdTemp.getGraph();
        for(int i=0; i<graphTemp.getGraphLayoutCache().getAllViews().length; i++) {
            // Each MarkovMetric cell is restyled as opaque and auto-sized, with a white border,
            // and it cannot be connected.
            DefaultGraphCell defaultGraphCell1 = (DefaultGraphCell) graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
            if(defaultGraphCell1.getUserObject() instanceof MarkovMetric) {
                try{
                    graphTemp.removeSelectionCell(defaultGraphCell1);
                }catch(Exception e) {

                }
                defaultGraphCell1.getAttributes().applyValue("opaque", true);
                defaultGraphCell1.getAttributes().applyValue("bordercolor", Color.white);
                defaultGraphCell1.getAttributes().applyValue("resize", true);
                defaultGraphCell1.getAttributes().applyValue("autosize", true);
                defaultGraphCell1.getAttributes().applyValue("connectable", false);
                graphTemp.addSelectionCell(defaultGraphCell1);
                graphTemp.removeSelectionCell(defaultGraphCell1);
                // Passes the changed attributes to the layout cache so that metric cells are drawn
                // with the new style.
                graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[]{defaultGraphCell1}, defaultGraphCell1.getAttributes());
            }
        }
    }

	private void updateRewardMeasures(Engine engine) {
		ArrayList<ResultsStationary> results = engine.getResultObject();
		int i=0;
		for(ResultsStationary resultsStationary : results) {
			// Results are matched to reward measures by position, so the engine's result order has
			// to follow the order of the measures. If there are more results than measures, an
			// IndexOutOfBoundsException is thrown, and the dialog in the caller reports it.
			projectDesdac.getAppSPN().getEdspn().getRewardMeasures().get(i).setValue(String.valueOf(resultsStationary.getMeanValue()));
			i++;
		}
	}

	public void stationaryAnalisys() {
		saveFile();

		if(projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;
		}
		JDialogGetParametersSimulation dialogGetParametersSimulation = 
			new JDialogGetParametersSimulation(this, true);
		dialogGetParametersSimulation.setLocationRelativeTo(this);
		dialogGetParametersSimulation.setVisible(true);
		// Only proceeds when the modal parameter dialog has left stationary parameters on the
		// project.
		if(projectDesdac.getAppSPN().getStationaryParameters() != null) {
			try {
				InterfaceModelGenerator modelGenerator = projectDesdac.getAppSPN().getGraphView();
				projectDesdac.getAppSPN().setEngine(new Engine(modelGenerator));
				Engine engine = projectDesdac.getAppSPN().getEngine();
				
				// When experiment mode is off, a single stationary run is done and its results are
				// shown on tab 4. Otherwise the experiment settings are collected first and the
				// run uses them.
				if(!projectDesdac.getAppSPN().getStationaryParameters().getExperiment()) {
					ExperimentEngine experimentEngine = 
						new ExperimentEngine(this, engine, projectDesdac.getAppSPN().getStationaryParameters(), 
								projectDesdac.getAppSPN().getGraphView());
					experimentEngine.executeStationary();
					jTextPaneResults.setText(engine.getResults());
					jTextPaneResults.setVisible(true);
					jTabbedPane.setSelectedIndex(4);
					updateRewardMeasures(engine);
					updateRewardMeasuresGUI();
				} else {
					ExperimentParameters experimentParameters = new ExperimentParameters();
		    		JDialogExperimentSPN jDialogExperiment =
		    			new JDialogExperimentSPN(this, true, projectDesdac.getAppSPN().getEdspn(), experimentParameters);
		    		jDialogExperiment.setLocationRelativeTo(null);
		    		jDialogExperiment.setVisible(true);
					ExperimentEngine experimentEngine = 
						new ExperimentEngine(this, engine, projectDesdac.getAppSPN().getStationaryParameters(), 
								experimentParameters, projectDesdac.getAppSPN().getGraphView());
					experimentEngine.executeExperiment();
				}
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(null,ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
				ex.printStackTrace();
			}
		}
	}

	public void transientAnalisys() {
		saveFile();

		if(projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;
		}
		JDialogGetTransientParametersSimulation dialogGetParametersSimulation = 
			new JDialogGetTransientParametersSimulation(this, true);
		dialogGetParametersSimulation.setLocationRelativeTo(this);
		dialogGetParametersSimulation.setVisible(true);
		if(projectDesdac.getAppSPN().getTransientParameters() != null) {
			try {
				InterfaceModelGenerator modelGenerator = projectDesdac.getAppSPN().getGraphView();
				projectDesdac.getAppSPN().setEngine(new Engine(modelGenerator));
				Engine engine = projectDesdac.getAppSPN().getEngine();
				ExperimentEngine experimentEngine = 
					new ExperimentEngine(this, engine, projectDesdac.getAppSPN().getTransientParameters(), 
							projectDesdac.getAppSPN().getGraphView());
				experimentEngine.executeTransient();
				JOptionPane.showMessageDialog(null, "Simulation Finished!\nSee the Selected File " +
						projectDesdac.getAppSPN().getTransientParameters().getFile().getAbsolutePath());

				ArrayList<RewardMeasure> rewards = projectDesdac.getAppSPN().getEdspn().getRewardMeasures();
				for(int i=0; i<rewards.size(); i++) {
					RewardMeasure rew = rewards.get(i);
					// The i-th transient value belongs to the i-th reward measure, so both lists
					// have to keep the same order and the value list needs at least as many
					// entries.
					rew.setValue(projectDesdac.getAppSPN().getEngine().getLastTransientValues().get(i)+"");
				}
				updateRewardMeasuresGUI();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(null,ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
				ex.printStackTrace();
			}
		}
	}

	public static ParametersResultsRBD rbdAnalysis(ProjectDesdac projectDesdac, int typeRbdCalculation) {
		double time=0.0;
		int sampingPoints=0;

		InterfaceCalculatorRBD icalculatorRBD;
		// A value of 0 uses the RBD model directly, and any other value wraps it in SDPMethod.
		if (typeRbdCalculation == 0) {
			icalculatorRBD = projectDesdac.getAppRBD().getRBDModel();
		} else {
			icalculatorRBD = new SDPMethod(projectDesdac.getAppRBD().getRBDModel());
		}

		ParametersResultsRBD parametersResultsRBD = new ParametersResultsRBD();
	   	if(time > 0.0) {
    		parametersResultsRBD.setTotaltime(time);
    		parametersResultsRBD.setSamplingPoints(sampingPoints);
	   		boolean reliability = false;
	   		if(reliability) {
	    		ArrayList<Double> doublesNines = new ArrayList<>();
	    		ArrayList<Double> doubles = new ArrayList<>();
	    		// Sample points are spaced evenly up to time. With time 100 and 4 points, they
	    		// fall at 25, 50, 75 and 100.
	    		for(int i=0;i<sampingPoints;i++) {
	    			double reliabilityValue = icalculatorRBD.getReliability(time/sampingPoints*(i+1));
	    			doubles.add(new Double(reliabilityValue));
						reliabilityValue = Util.numberOfNines(reliabilityValue);
	    			doublesNines.add(new Double(reliabilityValue));
	    		}
    			parametersResultsRBD.setReliabilityValuesAsNines(doublesNines);
    			parametersResultsRBD.setReliabilityValues(doubles);
	   		}
	   		boolean jCheckBoxAvailabilityInstant = true;
	   		if(jCheckBoxAvailabilityInstant) {
	    		ArrayList<Double> doubles = new ArrayList<>();
	    		for(int i=0;i<sampingPoints;i++) {
	    			double availabilityValue = icalculatorRBD.getAvailability(time/sampingPoints*(i+1));
						availabilityValue = Util.numberOfNines(availabilityValue);
	    			doubles.add(new Double(availabilityValue));
	    		}
    			parametersResultsRBD.setInstantAvailabilityValues(doubles);
	   		}
    	}
    	boolean jCheckBoxMTTF = false;
    	if(jCheckBoxMTTF) {
    		double mttf = projectDesdac.getAppRBD().getRBDModel().getModel().calculateMeanTimeToFailure();
    		projectDesdac.setMttf(new Double(mttf));
    		parametersResultsRBD.setMttf(mttf);
    	}
    	boolean jCheckBoxMTTR = false;
    	if(jCheckBoxMTTR) {
    		double mttr = projectDesdac.getAppRBD().getRBDModel().getModel().calculateMeanTimeToRepair();
    		projectDesdac.setMttr(new Double(mttr));
    		parametersResultsRBD.setMttr(mttr);
    	}
    	// The steady-state availability is stored both on the project and in the returned results.
    	boolean jCheckBoxAvailability = true;
    	if(jCheckBoxAvailability) {
    		double av = icalculatorRBD.getAvailability();
    		projectDesdac.setAvailability(av);
    		parametersResultsRBD.setAvailability(av);
    	}
    	return parametersResultsRBD;
	}

}
