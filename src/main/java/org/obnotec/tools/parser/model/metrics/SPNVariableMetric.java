/*
 * Estimates a Petri net metric by simulation. solve reads the metric's dictionary, configures a
 * DistributedSimulation on the model's scripts and runtime, runs it, and returns the control
 * variable's average, or its last value when exactly one sample is requested. After the run, the
 * control variable's sample is stored in the runtime's samples and its average, confidence bounds,
 * error and count are written to the model's variable sub-table. setSampleCollection must be
 * called before solve to affect the run, and getSample has a value only after a solve that did not
 * ask for exactly one sample.
 */
package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.EvaluateFunctionExpression;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.Value;
import org.obnotec.tools.parser.model.ValuesList;
import org.obnotec.tools.parser.model.VariableTable;
import org.obnotec.tools.parser.model.spn.DistributedSimulation;
import org.obnotec.tools.parser.model.spn.Sample;

public class SPNVariableMetric extends SPNMetric {

  /**
   * Passed to the simulation on each solve; it defaults to true.
   */
  private boolean sampleCollection  = true;
  /**
   * Assigned only by a solve whose sample count is not exactly 1. It is null until then, and a
   * single-sample solve leaves any earlier value in place.
   */
  private Sample  sample;

  public SPNVariableMetric(final String id, final Dictionary dic, final SPNModel model) {
    super(id, dic, model);
  }
  
  @Override
  public double solve() {
    return solveBySimulation();
  }

  private double solveBySimulation() {
    
    // Becomes true only when "numberOfSamples" is present and truncates to exactly 1.
    boolean singleSample = false;

    // Names the control variable. Its sample gives the returned value and is the only one
    // published by setVariables.
    String variable = getDictionary().getValue("variable").stringRepresentation();
    String modelName = getModel().getId();
    String script = getModel().getRuntime().getScriptsAsString();
    DistributedSimulation dss = new DistributedSimulation(script, modelName, getModel().getRuntime());
    
    dss.setSampleCollection(sampleCollection);

    dss.setControlMetric(variable);
    
    // Each optional key below is passed on only when present; otherwise the simulation keeps its
    // own default.
    if (getDictionary().hasValue("onInit")) {
      EvaluateFunctionExpression initF = (EvaluateFunctionExpression) getDictionary()
          .getValue("onInit");

      dss.setInitFunction(initF);
    }
    
    if (getDictionary().hasValue("onFinish")) {
      EvaluateFunctionExpression finishF = (EvaluateFunctionExpression) getDictionary()
          .getValue("onFinish");

      dss.setFinalizeFunction(finishF);
    }

    if (getDictionary().hasValue("timeInSeconds")) {
      double time = getDictionary().getDoubleValue("timeInSeconds");
      dss.setTimeInSeconds(time);
    }
    
    if (getDictionary().hasValue("timeToStop")) {
      double time = getDictionary().getDoubleValue("timeToStop");
      dss.setTimeToStop(time); 
    }

    if (getDictionary().hasValue("error")) {
      double error = getDictionary().getDoubleValue("error");
      dss.setError(error);
    }
    
    if (getDictionary().hasValue("relativeError")) {
      double error = getDictionary().getDoubleValue("relativeError");
      dss.setRelativeError(error);
    }

    if (getDictionary().hasValue("threads")) {
      // The cast truncates, so a value of 3.7 gives 3 threads.
      int nThreads = (int) getDictionary().getDoubleValue("threads");
      dss.setThreads(nThreads);
    }
    

    if (getDictionary().hasValue("numberOfSamples")) {
      final long nSamples = (long) getDictionary().getDoubleValue("numberOfSamples");
      dss.setNumberOfSamples(nSamples);
      // This check runs after the "threads" entry, so one sample forces a single thread whatever
      // "threads" asked for.
      if (nSamples == 1) {
        singleSample = true;
        dss.setThreads(1);
      }
    }

    if (getDictionary().hasValue("batchSize")) {
      double batchSize = getDictionary().getDoubleValue("batchSize");
      dss.setBatchSize(batchSize);
    }
    
    if (getDictionary().hasValue("type")) {
      // Only the exact, case-sensitive string "stationary" selects stationary mode; any other
      // value, such as "Stationary", gives transient.
      String type = getDictionary().getString("type", "transient");
      dss.setStationary(type.equals("stationary"));
    }

    if (getDictionary().hasValue("absorbingDRBD")) {
      String type = getDictionary().getString("absorbingDRBD", "false");
      // Only the exact string "true" turns on DRBD cloning.
      dss.setCloneDRBD(type.equals("true"));
    }

    // Each listed value, in string form, becomes one more metric tracked alongside the control
    // variable.
    if (getDictionary().hasValue("additionalVariables")) {
      ValuesList list = getDictionary().getValueList("additionalVariables");
      for (Value val : list.getValues()) {
        String s = val.stringRepresentation();
        dss.addMetric(s);
      }
    }
    
    dss.run();

    // The results are published to the runtime before the return value is read.
    setVariables(dss);

    // More than one sample gives the mean over samples; a single sample has no spread, so the last
    // recorded value is returned instead.
    if (!singleSample) {
      final double val = dss.getMetrics().get(variable).getAverage();
      sample = dss.getMetrics().get(variable);
      return val;
    } else
      return dss.getMetrics().get(variable).getLastValue();
  }

  /**
   * Scans the simulation's variable metrics but acts only on the one equal to the control
   * variable, so nothing is written if the control variable is not among them. It stores the
   * Sample under "model.id" and writes id, id_low, id_high, id_error and id_count into the model's
   * sub-table.
   */
  private void setVariables(DistributedSimulation dss) {
    String modelName = getModel().getId();
    String control = getDictionary().getValue("variable").stringRepresentation();
    for (String variable : dss.getVariableMetrics()) {
      if (!variable.equals(control))
        continue;
      final Sample av = dss.getMetrics().get(variable);
      
      // Defaults to 0.95. A "confidenceInterval" entry replaces it as the level, such as 0.99.
      double confidenceLevel = 0.95;
      if (getDictionary().hasValue("confidenceInterval"))
        confidenceLevel = getDictionary().getDoubleValue("confidenceInterval");
      // Index 0 of the returned interval is the lower bound and index 1 the upper bound.
      final double ciLow = av.getConfidenceInterval(confidenceLevel)[0];
      final double ciHigh = av.getConfidenceInterval(confidenceLevel)[1];

      VariableTable vt = getModel().getRuntime().getVariableTable().getSubTable(modelName);
      
      // For model "net1" and metric id "m", the key is "net1.m".
      String key = modelName + "." + getId();
      getModel().getRuntime().getSamples().put(key, av);
      final double result = av.getAverage();
      vt.setValue(getId(), result);
      vt.setValue(getId() + "_low", ciLow);
      vt.setValue(getId() + "_high", ciHigh);
      vt.setValue(getId() + "_error", av.getError());
      vt.setValue(getId() + "_count", av.getN());
    }
  }

  public void setSampleCollection(boolean sampleCollection) {
    this.sampleCollection = sampleCollection;
  }

  public Sample getSample() {
    return sample;
  }
  
}
