/*
 * Evaluates a reliability block diagram by turning it into a script of the DRBD type and running
 * that script in an ExecutionRuntime. Availability and reliability are read from the metrics "av"
 * and "rel" of the model named "Model". The conversion runs once in the constructor, so later
 * edits to the diagram need another call to convert(). Downtime and uptime are derived from
 * steady-state availability, while instantaneous availability, MTTR and MTTF show a dialog and
 * then throw.
 */
package org.obnotec.tools.rbd.gui;

import com.elteren.entities.ProjectDesdac;
import com.elteren.gui.JFrameDesdacTool;

import java.io.File;

import javax.swing.JOptionPane;

import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.rbd.blocks.RBDModel;

public class DRBDEvaluator implements InterfaceCalculatorRBD {

  private RBDModel model;
  private ExecutionRuntime runtime;

  public DRBDEvaluator(RBDModel model) {
    this.model = model;
    runtime = new ExecutionRuntime();
    // Runs the conversion at construction time so that the metric getters can be used immediately.
    convert();
  }

  public final void convert() {
    String script = RBDModel.convertRBDToScript(model, RBDModel.RBDType.DRBD);
    runtime.evaluateScript(new Script(script));
  }

  @Override
  public double getAvailability() {
    Model m = runtime.getModel("Model");
    return m.getMetric("av").solve();
  }

  @Override
  public double getReliability(double time) {
    // Sets the script variable t before solving, and the value stays set for later evaluations.
    runtime.getVariableTable().setValue("t", time);
    Model m = runtime.getModel("Model");
    return m.getMetric("rel").solve();
  }  
  
  public static void main(String[] args) {
    File file = new File("coa.xml");
    // Loads a project file from the working directory as a quick manual check.
    ProjectDesdac proj = JFrameDesdacTool.restoreProject(file);
    DRBDEvaluator evaluator = new DRBDEvaluator(proj.getAppRBD().getRBDModel());
    System.out.println(evaluator.getAvailability());
    System.out.println(evaluator.getReliability(500));
  }

  @Override
  public double getAvailability(double time) {
    JOptionPane.showMessageDialog(null, "Instantaneous availability not available...");
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public double getMeanTimeToRepair() {
    JOptionPane.showMessageDialog(null, "MTTR not available...");
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public double getMeanTimeToFailure() {
    JOptionPane.showMessageDialog(null, "MTTF not available...");
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public double getDowntime(double time) {
    // For example, an availability of 0.99 over a time of 1000 gives a downtime of 10.
    return time * (1 - getAvailability());
  }

  @Override
  public double getUptime(double time) {
   return time * getAvailability();
  }

  @Override
  public boolean clean() {
    return false;
  }

}
