package com.elteren.gui;

import com.quavofen.randomvariategenerator.gui.JFrameRandomVariateGenerator;
import com.elteren.entities.ProjectDesdac;

import gui.MomentMatchingFrame;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;
import org.obnotec.tools.ctmc.gui.JPanelStationaryAnalysis;
import org.obnotec.tools.ctmc.gui.JPanelTransientAnalysis;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.efm.analisys.engine.EnergyFlow;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmResults;
import org.obnotec.tools.efm.gui.JDialogEfmEvaluationParameters;
import org.obnotec.tools.efm.gui.JDialogEfmResults;
import org.obnotec.tools.mathematica.GenerateCTMCMathematicaDialog;
import org.obnotec.tools.mathematica.GenerateSPNMathematicaDialog;
import org.obnotec.tools.parser.gui.ScriptFrame;
import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.evaluatorrbd.EngineExperimentRBD;
import org.obnotec.tools.rbd.evaluatorrbd.ExperimentParametersRBD;
import org.obnotec.tools.rbd.evaluatorrbd.ExperimentResultRBD;
import org.obnotec.tools.rbd.evaluatorrbd.externalmodels.JDialogExternalRBDAnalisys;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;
import org.obnotec.tools.rbd.gui.JDialogBoundsAnalisys;
import org.obnotec.tools.rbd.gui.JDialogComponentImportance;
import org.obnotec.tools.rbd.gui.JDialogExperimentRBD;
import org.obnotec.tools.rbd.gui.JDialogResultsExperimentRBD;
import org.obnotec.tools.rbd.gui.JDialogSensitivityRBD;
import org.obnotec.tools.rbd.gui.ResultAnalisysScreen;
import org.obnotec.tools.spn.gui.JDialogMTTFCalculator;
import org.obnotec.tools.spn.gui.JDialogSPNStationaryAnalysis;
import org.obnotec.tools.spn.gui.JDialogSPNStructuralAnalysisNew;
import org.obnotec.tools.spn.gui.JDialogSPNTransientAnalysis;
import org.obnotec.tools.spn.gui.graphview.GraphEd;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;

public class JFrameDesdacTool extends javax.swing.JFrame {
    protected ProjectDesdac projectDesdac;	
	//Frames and Dialogs
	private JFrameAbout jFrameAbout;
	
	//RBD
	private JCheckBoxMenuItem jCheckBoxMenuItemRBD;
	private JPanel jPanelRBD;
	private JScrollPane jScrollPaneGraphRBD;
	//EFM	
	private JCheckBoxMenuItem jCheckBoxMenuItemEFM;
	private JPanel jPanelEFM;
	private JScrollPane jScrollPaneEFM;
	//GSPN
	private JCheckBoxMenuItem jCheckBoxMenuItemGSPN;
	private JPanel jPanelGraphEditor;
	private JPanel jPanelGraphGSPN;
	private JScrollPane jScrollPaneGSPN;
	//CTMC
	private JCheckBoxMenuItem jCheckBoxMenuItemCTMC2;
	private JPanel jPanelDC;
	private JScrollPane jScrollPaneDataCenterTree;
	
	private JPanel jPanelMainCooling;
	private JPanel jPanelMainIT;
	private JTabbedPane jTabbedPane;
	private JTabbedPane jTabbedPaneAuxiliar;
	private SelectedModel selectedModel;
	
	private void jMenuItem1ActionPerformed (java.awt.event.ActionEvent evt) {
        openFile();
    }
		
	private void jMenuItem3ActionPerformed (java.awt.event.ActionEvent evt) {
        stationaryAnalisys();        
    }
	
	private void jMenu3ActionPerformed (java.awt.event.ActionEvent evt) {
        ResultAnalisysScreen result = new ResultAnalisysScreen(this, rootPaneCheckingEnabled, "projectDesdac");
        result.addText("aphsg pahdgashgkashgdlkashdgpashgpash gpash gpaihs ");
        result.setVisible(true);
    }
	
    private void jMenuItem2ActionPerformed (java.awt.event.ActionEvent evt) {
        saveFile();
    }
			
	private void jButtonStationarySimulationActionPerformed (java.awt.event.ActionEvent evt) {
        stationaryAnalisys();
    }
	
	private void jButton1ActionPerformed (java.awt.event.ActionEvent evt) {
        openFile();
    }
	
    private void jButton2ActionPerformed (java.awt.event.ActionEvent evt) {
        saveFile();
    }
	
	private void jMenu6ActionPerformed (java.awt.event.ActionEvent evt) {
    }
	
	private void jMenuItem5ActionPerformed (java.awt.event.ActionEvent evt) {
        try {
            // The external tool's main runs on its own thread so its start-up does not hold the
            // event dispatch thread. The catch covers only creating and starting the thread.
            // Exceptions thrown inside main surface on that thread, not here.
            Thread uniqueThread = new Thread() {

                @Override
                public void run() {
                    JFrameRandomVariateGenerator.main(new String[0]);
                }
            };
            uniqueThread.start();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Error Opening Tool", "Error", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }

    private void jMenuItem6ActionPerformed (java.awt.event.ActionEvent evt) {
        importFile();
    }
	
	private void jMenuItem4ActionPerformed (java.awt.event.ActionEvent evt) {
        saveFileAs();
    }
	
	private void jButton3ActionPerformed (java.awt.event.ActionEvent evt) {
        saveFileAs();
    }

    private void jMenu1ActionPerformed (java.awt.event.ActionEvent evt) {      
        saveFile();
    }    
    
    private void jButton5ActionPerformed (java.awt.event.ActionEvent evt) {
        newProject();
    }
	
	private void jMenuItem7ActionPerformed (java.awt.event.ActionEvent evt) {
		newProject();
	}
	
	private void jMenuItem8ActionPerformed (java.awt.event.ActionEvent evt) {        
        exportFile();
    }	 
	
	private void jMenuItem9ActionPerformed (java.awt.event.ActionEvent evt) {            
        JDialogMTTFCalculator dialog = new JDialogMTTFCalculator(this, true);        
        dialog.setVisible(true);
    }
	
	private void jButtonTransientSimulationActionPerformed (java.awt.event.ActionEvent evt) {
		transientAnalisys();    		
    }
	
	private void jMenuItem10ActionPerformed (java.awt.event.ActionEvent evt) {        		
		transientAnalisys();    
	}
	
	private void jButtonRBDEvaluationActionPerformed (java.awt.event.ActionEvent evt) {        		
		evaluateRBD();
	}
	
	private void jMenuItem11ActionPerformed (java.awt.event.ActionEvent evt) {        		
		evaluateRBD();
	}
	
	private void jCheckBoxMenuItemRBDActionPerformed (java.awt.event.ActionEvent evt) {        
		if (!jCheckBoxMenuItemRBD.isSelected()) {
			removeView("RBD View", "RBD");			          
        } else {
			insertView("RBD View", "RBD", jScrollPaneGraphRBD, jPanelRBD);			
		}		
	}
	
	/**
	 * Adds a main tab with the eye icon and a companion tab in the auxiliary pane, then
	 * repositions the results tab. The icon must be on the classpath: getResource returns null
	 * otherwise, and ImageIcon fails on a null URL.
	 */
	public void insertView(String title1, String title2, Container container1, Container container2) {		
		jTabbedPane.addTab(title1, new ImageIcon(getClass().getResource("/org/obnotec/tools/spn/gui/eye.png")), container1); 
		jTabbedPaneAuxiliar.addTab (title2, container2);						
		setPositionTabResults();
	}
	
	private void jCheckBoxMenuItemGSPNActionPerformed (java.awt.event.ActionEvent evt) {     
		if (!jCheckBoxMenuItemGSPN.isSelected()) {			
			removeView("SPN View", "SPN");
        } else {
			// The argument order differs from the RBD view. Here the panel is the main tab and the
			// scroll pane is the auxiliary one. The export handler compares the selected tab
			// against jPanelGraphGSPN, so the two must stay in this order.
			insertView("SPN View", "SPN", jPanelGraphGSPN, jScrollPaneGSPN);
		}		
	}
	
	/**
	 * Tab checks compare component identity with ==, so each one holds only while the same panel
	 * instance is the tab's content.
	 */
	private boolean isPowerViewSelected() {
        return jTabbedPane.getSelectedComponent() == jPanelDC;
    }

    private boolean isCoolingViewSelected() {
        return jTabbedPane.getSelectedComponent() == jPanelMainCooling;
    }

	private boolean isITViewSelected() {
		return jTabbedPane.getSelectedComponent() == jPanelMainIT;
	}
	
	public void evaluateImportance() {
		JDialogComponentImportance rImportance = new JDialogComponentImportance(this, true);
		rImportance.setLocationRelativeTo(this);
		rImportance.setVisible(true);
	}
	
	@SuppressWarnings("empty-statement")	
	public void experimentRBD() {
		if (projectDesdac != null) {
			ArrayList<ExperimentResultRBD> results = null;
			// Labels come from the static GraphViewRBD.app, not from projectDesdac.
			JDialogExperimentRBD jDialogExperimentRBD = new JDialogExperimentRBD(this, true, GraphViewRBD.app.getLabelSet().getLabels());
			jDialogExperimentRBD.setLocationRelativeTo(this);
			jDialogExperimentRBD.setVisible(true);
			ExperimentParametersRBD experimentParametersRBD = jDialogExperimentRBD.getExperimentParametersRBD();
			// The experiment runs only when an evaluation type and a non-empty delay name are
			// given. Otherwise results stays null, and the results dialog below still opens,
			// receiving null.
			if (experimentParametersRBD.getEvaluationType() != null && 
					experimentParametersRBD.getNameDelayRBD() != null && 
					!experimentParametersRBD.getNameDelayRBD().isEmpty()) {				
				results = EngineExperimentRBD.executeExperimentRBD(experimentParametersRBD);
			}
			JDialogResultsExperimentRBD jDialogResultsExperimentRBD = new JDialogResultsExperimentRBD(this, true, results, experimentParametersRBD);
			jDialogResultsExperimentRBD.setLocationRelativeTo(this);
			jDialogResultsExperimentRBD.setVisible(true);
		}
	}
	
	public void boundsEvaluation() {
		JDialogBoundsAnalisys boundsAnalisys = new JDialogBoundsAnalisys(this, true);
		boundsAnalisys.setVisible(true);
	}

	private void jButtonRBDExperimentActionPerformed(java.awt.event.ActionEvent evt) {
		experimentRBD();
	}

	private void jButtonBoundsEvaluationActionPerformed(java.awt.event.ActionEvent evt) {
		boundsEvaluation();
	}

	private void jMenuItem13ActionPerformed(java.awt.event.ActionEvent evt) {
		evaluateImportance();	
	}

	private void jMenuItem14ActionPerformed(java.awt.event.ActionEvent evt) {
		experimentRBD();
	}

	private void jButtonReliabilityImportanceActionPerformed(java.awt.event.ActionEvent evt) {
		evaluateImportance();	
	}

	private void jMenuItem15ActionPerformed(java.awt.event.ActionEvent evt) {
		boundsEvaluation();
	}

	private void jButtonRBDFunctionsActionPerformed(java.awt.event.ActionEvent evt) {
		structuralAndLogicFunctions();
	}
	
	private void jMenuItem12ActionPerformed(java.awt.event.ActionEvent evt) {
		CTMCstationaryAnalisys();
	}
	
	private void jCheckBoxMenuItemCTMC2ActionPerformed (java.awt.event.ActionEvent evt) {     
		if (!jCheckBoxMenuItemCTMC2.isSelected()) {			
			removeView("CTMC View", "CTMC");
        } else {			
			// jPanelDC becomes the main CTMC tab. isPowerViewSelected and the export handler
			// recognise the CTMC view by comparing against this same panel.
			insertView("CTMC View", "CTMC", jPanelDC, jScrollPaneDataCenterTree);
		}	
	}

	private void jMenuItem16ActionPerformed(java.awt.event.ActionEvent evt) {
		JDialogExternalRBDAnalisys jDialogExternalRBDAnalisys = new JDialogExternalRBDAnalisys(this, true);
		jDialogExternalRBDAnalisys.setLocationRelativeTo(this);
		jDialogExternalRBDAnalisys.setVisible(true);
	}
	
	private void jMenuItem17ActionPerformed(java.awt.event.ActionEvent evt) {
		newProject();
	}
	
	private void jMenuItem18ActionPerformed(java.awt.event.ActionEvent evt) {
		// Save comes first so the analysis works on the stored model. If the save leaves the graph
		// marked as changed, the check below stops the analysis.
		saveFile();		
		// Stationary analysis here accepts only nets whose transitions are all exponential. Any
		// other net is refused before the save state is checked.
		if (!projectDesdac.getAppSPN().getEdspn().hasOnlyExponentialTransiotions()) {
			JOptionPane.showMessageDialog(this,"The model has non exponential transitions. \nPlease, try simulate the model.","Error",JOptionPane.ERROR_MESSAGE);	
			return;
		}
		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;		
		}
		try {
			JPanelStationaryAnalysis jPanel = new JPanelStationaryAnalysis(this, true, true);
			JDialogSPNStationaryAnalysis dialogStationaryAnalysis = new JDialogSPNStationaryAnalysis(this, true, jPanel, projectDesdac.getAppSPN().getEdspn());
			dialogStationaryAnalysis.setLocationRelativeTo(this);
			dialogStationaryAnalysis.setVisible(true);
			// The dialog is modal, so setVisible(true) blocks until the user closes it. This call
			// and everything after it run only once the dialog is gone.
			dialogStationaryAnalysis.setModal(false);
			EDSPN edspn = projectDesdac.getAppSPN().getEdspn();
			// This runs after the analysis dialog has closed. It resets every place's marking to
			// its initial marking, so the editor shows the starting state again.
			for (int i = 0; i < edspn.getPlaces().size(); i++) {
				((Place)edspn.getPlaces().get(i)).setStringMarking(((Place)edspn.getPlaces().get(i)).getInitialStringMarking());
			}			
		} catch (Exception ex) {}

		// refresh reward measures edition.
		updateRewardMeasuresGUI();
	}

	/**
	 * Assumes the first child of jPanelGraphEditor is a GraphEd. If any other component is there,
	 * the cast throws.
	 */
	private void updateRewardMeasuresGUI() {
		GraphEd graphEdTemp = (GraphEd) jPanelGraphEditor.getComponent(0);
		JGraph graphTemp = graphEdTemp.getGraph();
		// getAllViews() is queried again on every pass. Views are visited in cache order, and only
		// cells whose user object is a RewardMeasure are touched.
		for (int i = 0; i < graphTemp.getGraphLayoutCache().getAllViews().length; i++) {
			DefaultGraphCell defaultGraphCell1 = (DefaultGraphCell)graphTemp.getGraphLayoutCache().getAllViews()[i].getCell();
			if (defaultGraphCell1.getUserObject() instanceof RewardMeasure) {
				try {
					graphTemp.removeSelectionCell(defaultGraphCell1);
				} catch (Exception e) {}
				// These attributes are set on the cell's own map first. The edit call below then
				// pushes the whole map into the layout cache so the view redraws with it.
				defaultGraphCell1.getAttributes().applyValue("opaque", true);
				defaultGraphCell1.getAttributes().applyValue("bordercolor", Color.white);
				defaultGraphCell1.getAttributes().applyValue("resize", true);
				defaultGraphCell1.getAttributes().applyValue("autosize", true);
				defaultGraphCell1.getAttributes().applyValue("connectable", false); 
				// Selecting and then deselecting leaves the cell unselected, whatever its
				// selection state was before the loop.
				graphTemp.addSelectionCell(defaultGraphCell1);
				graphTemp.removeSelectionCell(defaultGraphCell1);
				graphTemp.getGraphLayoutCache().edit(new DefaultGraphCell[] {defaultGraphCell1} , defaultGraphCell1.getAttributes());
			}
		}
	}
	
	private void jMenuItem19ActionPerformed(java.awt.event.ActionEvent evt) {
		ctmcTransientAnalisys();
	}
	
	private void jMenuItem20ActionPerformed(java.awt.event.ActionEvent evt) {
	}
	
	private void jMenuItem21ActionPerformed(java.awt.event.ActionEvent evt) {		
		saveFile();		
		if (!projectDesdac.getAppSPN().getEdspn().hasOnlyExponentialTransiotions()) {
			JOptionPane.showMessageDialog(this,"The model has non exponential transitions. \nPlease, try simulate the model.","Error",JOptionPane.ERROR_MESSAGE);	
			return;
		}
		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;		
		}
		try {
			JPanelTransientAnalysis jpanel = new JPanelTransientAnalysis(this, true);
			JDialogSPNTransientAnalysis dialog = new JDialogSPNTransientAnalysis(this, true, jpanel, projectDesdac.getAppSPN().getEdspn());
			dialog.setLocationRelativeTo(this);
			// The dialog is modal, so this blocks until it is closed, and setModal(false) then
			// affects only a later showing.
			dialog.setVisible(true);
			dialog.setModal(false);
		} catch (Exception e) {}

		// refresh reward measures edition.
		updateRewardMeasuresGUI();
	}
	
	private void jCheckBoxMenuItemEFMActionPerformed(java.awt.event.ActionEvent evt) {
		if (!jCheckBoxMenuItemEFM.isSelected()) {			
			removeView("EFM View", "EFM");
        } else {			
			insertView("EFM View", "EFM", jPanelEFM, jScrollPaneEFM);
		}			
	}
	
	/**
	 * Cost evaluation runs only after a successful save. If the graph is still marked as changed,
	 * it stops with a message.
	 */
	private void jMenuItemCostEvaluationActionPerformed(java.awt.event.ActionEvent evt) {		
		saveFile();				
		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;		
		}
		ApplicationEFM app = projectDesdac.getAppEFM();
		JDialogEfmEvaluationParameters jDialogEfmEvaluationParameters = new JDialogEfmEvaluationParameters(this, true, app, 1);
		jDialogEfmEvaluationParameters.setLocationRelativeTo(this);
		jDialogEfmEvaluationParameters.setVisible(true);
	}
	
	private void jMenuItemExergyActionPerformed(java.awt.event.ActionEvent evt) {
		saveFile();				
		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;		
		}
		ApplicationEFM app = projectDesdac.getAppEFM();
		JDialogEfmEvaluationParameters jDialogEfmEvaluationParameters = new JDialogEfmEvaluationParameters(this, true, app, 2);
		jDialogEfmEvaluationParameters.setLocationRelativeTo(this);
		jDialogEfmEvaluationParameters.setVisible(true);
	}
	
	private void jMenuItemEnergyFlowActionPerformed(java.awt.event.ActionEvent evt) {
		// Energy flow is checked directly, with no parameters dialog. The shared guard refuses to
		// run while the graph is unsaved.
		saveFile();				
		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;		
		}
		ApplicationEFM app = projectDesdac.getAppEFM();
		String result = "";
		EnergyFlow energyFlow = new EnergyFlow(app);
		boolean checkEnergyFlow = energyFlow.initializeEnergyFlow();
		// On success the report carries only the flag. On failure it also names the component
		// returned by getEfmComponent, with its maximum capacity and the energy flowing through
		// it.
		if (checkEnergyFlow) {
			result = result +
					"\n\nEnergy Flow\n======" + "\nEnergy Flow Success is " + checkEnergyFlow + "\n";
		} else {
			result = result +
					"\n\nEnergy Flow\n======" +
					"\nEnergy Flow Success is " + checkEnergyFlow +
					"\n1st Component with energy flow issue detected: " + energyFlow.getEfmComponent().getName() + 
					"\nMaximum Energy Capacity: " + energyFlow.getEfmComponent().getMaximumEnergyCapacity() + 
					"\nEnergy Flowing: " + energyFlow.getEfmComponent().getCcu() +"\n";
		}
		// One EfmResults entry, labelled "Results", carries the success flag to the results dialog
		// next to the text report.
		ArrayList<EfmResults> arraySustainabilityResults = new ArrayList<>();
		EfmResults efmResults = new EfmResults();
		efmResults.setLegend("Results");
		efmResults.setEnergyFlow (checkEnergyFlow);
		arraySustainabilityResults.add(efmResults);
		// The results dialog gets a null owner but is still centred on this frame.
		JDialogEfmResults susResults = new JDialogEfmResults(null, true, result, arraySustainabilityResults);
		susResults.setLocationRelativeTo(this);
		susResults.setVisible(true);
	}
	
	private void jMenuItemSustainabilityActionPerformed(java.awt.event.ActionEvent evt) {
		saveFile();				
		if (projectDesdac.isGraphChanged()) {
			JOptionPane.showMessageDialog(null, "File not Saved!");
			return;		
		}
		ApplicationEFM app = projectDesdac.getAppEFM();
		JDialogEfmEvaluationParameters jDialogEfmEvaluationParameters = new JDialogEfmEvaluationParameters(this, true, app, 3);
		jDialogEfmEvaluationParameters.setLocationRelativeTo(this);
		jDialogEfmEvaluationParameters.setVisible(true);
	}

	private void jMenuItem24ActionPerformed(java.awt.event.ActionEvent evt) {
		// jFrameAbout must be created before this item is used. The handler only shows it.
		jFrameAbout.setVisible(true);		
	}	

	private void jMenuItemCTMCSensitivityActionPerformed(java.awt.event.ActionEvent evt) {
		CTMCSensitivityAnalysis();
	}
	
	private void jMenuItem26ActionPerformed(java.awt.event.ActionEvent evt) {
		try {					
			// Same pattern as the random variate generator: the catch sees only thread start-up
			// failures, not failures inside MomentMatchingFrame.main.
			Thread uniqueThread = new Thread() {
				@Override
				public void run()
				{
					MomentMatchingFrame.main(new String[0]);
				}
			};
			uniqueThread.start();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, "Error Opening Tool", "Error", JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}
	}            

	private void jMenuItemSensActionPerformed(java.awt.event.ActionEvent evt) {
		// Sensitivity analysis opens only when a project is loaded.
		if (projectDesdac != null) { 						
			JDialogSensitivityRBD jDialogSens = new JDialogSensitivityRBD(this, true);
			jDialogSens.setLocationRelativeTo(this);
			jDialogSens.setVisible(true);
		}
	}
	
	private void exportModelMenuActionPerformed(java.awt.event.ActionEvent evt) {
		// The selected main tab decides which model is exported. The CTMC tab is jPanelDC and the
		// SPN tab is jPanelGraphGSPN. Any other tab, including the RBD scroll pane, opens nothing.
		Component component = jTabbedPane.getSelectedComponent();
		if (component == jPanelDC){
		    final CTMC ctmc = projectDesdac.getAppCTMC().getCTMC();
		    // The dialog is built later on the event dispatch thread with a fresh JFrame as its
		    // owner. Closing the window disposes it.
		    EventQueue.invokeLater(new Runnable() {
		        public void run() {
		            GenerateCTMCMathematicaDialog dialog =
		                    new GenerateCTMCMathematicaDialog(new JFrame(), true, ctmc);
		            dialog.addWindowListener(new WindowAdapter() {
		                public void windowClosing(WindowEvent e) {
		                    e.getWindow().dispose();
		                }
		            });
		            dialog.setVisible(true);
		        }
		    });
		} else if (component == jPanelGraphGSPN){
		    final EDSPN edspn = projectDesdac.getAppSPN().getEdspn();
		    EventQueue.invokeLater(new Runnable() {
		        public void run() {
		            GenerateSPNMathematicaDialog dialog =
		                    new GenerateSPNMathematicaDialog(new JFrame(), true, edspn);
		            dialog.addWindowListener(new WindowAdapter() {
		                public void windowClosing(WindowEvent e) {
		                    e.getWindow().dispose();
		                }
		            });
		            dialog.setVisible(true);
		        }
		    });
		}
		if (component == jScrollPaneGraphRBD){
		}
	}
	private void jMenuItem27ActionPerformed(
			java.awt.event.ActionEvent evt) {       
		// The net is rebuilt from the graph view with makeEDSPN rather than taken from the stored
		// EDSPN, so unsaved edits are included.
		final EDSPN myEdspn = projectDesdac.getAppSPN().getGraphView().makeEDSPN();
		final JFrame parent = this;
		try {
			boolean valid = false;
			int numberPlaces = myEdspn.getPlaces().size();
			int numberTrans = myEdspn.getTransitions().size();
			// Structural analysis needs at least one place and at least one transition. If either
			// count is zero, the message below is shown instead.
			if ( numberPlaces > 0 && numberTrans > 0 ){
				valid = true;
			}                   
			if (valid) {
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						JDialogSPNStructuralAnalysisNew dialog =
								new JDialogSPNStructuralAnalysisNew(parent, true, myEdspn);
						// Closing only disables and hides the dialog. It is not disposed.
						dialog.addWindowListener(new WindowAdapter() {
							public void windowClosing(WindowEvent e) {
								e.getWindow().setEnabled(false);
								e.getWindow().setVisible(false);
								e = null;
							}
						});
						dialog.setVisible(true);
					}
				});
			} else {
				JOptionPane.showMessageDialog(
						parent,
						"Number of Places or Transtions egual to zero.");
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(
					parent,
					"Failed to complete the process. Resume and try again.");
		}
	}
	
	private void jMenuItem28ActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * The frame is shown before the model is converted. If the conversion throws, including for
	 * EFM, the frame stays open with no script set.
	 */
	private void scriptMenuItemActionPerformed(java.awt.event.ActionEvent evt) {		
			ScriptFrame frame = new ScriptFrame();
			frame.setVisible(true);			
			String str = "";
			try {
				// A null selectedModel makes this switch throw inside the try, so the frame is
				// left empty.
				switch (selectedModel) {
				case PETRI_NET:
					str = SPNModel.convertModelToScript(projectDesdac.getAppSPN().getEdspn()); break;
				case CTMC:
					str = CTMCModel.convertCTMCToScript(projectDesdac.getAppCTMC().getCTMC()); break;
				case RBD:
					str = RBDModel.convertRBDToScript(projectDesdac.getAppRBD().getRBDModel()); break;
				case EFM:
					throw new RuntimeException("Model not supported yet."); 
				default:
					break;					
				}	
				frame.setScript(str);
			} catch (Exception ex) {}
	}
}
