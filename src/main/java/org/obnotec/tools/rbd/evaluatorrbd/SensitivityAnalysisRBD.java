/*
 * Turns the blocks of an RBD model into name-to-value maps and ClearAll strings for a
 * derivative-based sensitivity analysis of the RBD expression. Plain exponential blocks contribute
 * either their availability or their MTTF and MTTR, taken from their rates. Blocks backed by a
 * CTMC submodel with a failure metric contribute a "$name[params]" term instead. For those blocks,
 * the submodel's generated matrix is solved for its stationary vector through the MercuryFacade
 * singleton, the metrics are updated from it, and either the failure metric's value or its
 * sensitivities to each chain parameter are stored.
 */
package org.obnotec.tools.rbd.evaluatorrbd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.Util.SensitivityAnalysis;
import org.obnotec.tools.Util.SensitivityTable;
import org.obnotec.tools.Util.SensitivityValue;
import org.obnotec.tools.ctmc.analisys.engine.SensitivityAnalysisCTMC;
import org.obnotec.tools.ctmc.analisys.engine.StationaryParameters;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovMetric;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockExponential;

/**
 * Class SensitivityAnalysisRBD
 *
 * Description: Calculate the sensibility analisys for the RBD model using derivative
 */

public class SensitivityAnalysisRBD extends SensitivityAnalysis  {
    
        /**
         * Maps parameter names to values for the model's BlockExponential blocks; other block
         * types add nothing. A block with a submodel and a failure metric adds that metric under a
         * "$name[...]" key; a block without one counts by its own rates. A
         * key that is already present is not overwritten, so the first block with a given name
         * sets the value.
         */
        public static LinkedHashMap<String, Double> getParameterValues(ArrayList<Block> blocksOfModel,boolean isAvailability  ){
            Double mttf;
            Double mttr;
            Double avail;
            LinkedHashMap<String, Double> paramValuesMap = new LinkedHashMap<String, Double>();
            for(Block bl : blocksOfModel){
                if(bl instanceof BlockExponential ){
                    // Parentheses are stripped from the key, so a block named "CPU(1)" becomes
                    // "CPU1", or "MTTFCPU1" and "MTTRCPU1" outside availability mode.
                    String blockName = bl.getName().replaceAll("\\(", "").replaceAll("\\)", "");
                    if(((BlockExponential)bl).getSubModel() != null && bl.getBlockParameters().getFailureMarkovMetric() != null) {  
                        // This branch puts without checking for an existing key, so a later block
                        // that yields the same key replaces the earlier value.
                        getSubmodelMetricValues(bl, paramValuesMap);
                    }
                    else{

                        // In availability mode the key is the bare block name; otherwise two
                        // prefixed keys are made, and each branch checks only its own mode's keys.
                        if(isAvailability && !paramValuesMap.containsKey(blockName )){
                            avail = ((BlockExponential)bl).calculateAvailability(Double.MAX_VALUE);
                            paramValuesMap.put(blockName,  avail);
                        }
                        else if(!isAvailability && !paramValuesMap.containsKey("MTTF" + blockName) && !paramValuesMap.containsKey("MTTR" + blockName)){
                            // Mean times are reciprocals of the rates, e.g. a failure rate of
                            // 0.002 gives an MTTF of 500 and a repair rate of 0.5 gives an MTTR of
                            // 2.
                            mttf = 1.0/((BlockExponential)bl).getFailureRate();
                            mttr = 1.0/((BlockExponential)bl).getRepairRate();
                            paramValuesMap.put("MTTF" + blockName, mttf);
                            paramValuesMap.put("MTTR" + blockName, mttr);
                        }
                    }
                }
            }

            return paramValuesMap;
        }

       /**
        * Only blocks with a submodel and a failure metric contribute, so isAvailability has no
        * effect on the result.
        */
       public static LinkedHashMap<String, Double> getDerivativeValues(ArrayList<Block> blocksOfModel,boolean isAvailability ){

            LinkedHashMap<String, Double> paramValuesMap = new LinkedHashMap<String, Double>();
            for(Block bl : blocksOfModel){
                // The failure metric is required because getSubmodelSensitivityValues keeps only
                // that metric's sensitivities.
                if(bl instanceof BlockExponential && ((BlockExponential)bl).getSubModel() != null && bl.getBlockParameters().getFailureMarkovMetric() != null ){
                    getSubmodelSensitivityValues(bl, paramValuesMap);
                }
            }

            return paramValuesMap;
        }


       /**
        * Builds the symbol for a submodel block from "$", the block name and the chain's parameter
        * names, in order. For block "Disk" with parameters lambda and mu, the text
        * "$Disk[lambda,mu," has its last comma replaced by "]", giving "$Disk[lambda,mu]". With no
        * parameters, the replaced character is the "[" itself, giving "$Disk]".
        */
       public static StringBuilder getSubmodelFunction(String blockName, CTMC chain){
            StringBuilder availabExpr = new StringBuilder("$" + blockName + "[");
            for(MarkovParameter p: chain.getParameters())
            {
                availabExpr.append(p.getName()).append(",");
            }
            availabExpr.replace(availabExpr.length()-1, availabExpr.length(), "]");
            return availabExpr;
        }

      public static void getSubmodelMetricValues(Block bl, LinkedHashMap<String, Double>paramValuesMap){

            CTMC submodel = (CTMC) ((BlockExponential)bl).getSubModel();
            submodel.generateMatrix();
            // The stationary analysis gets a clone of the generated matrix, so it works on that
            // clone rather than on the matrix held by the chain.
            GenericMatrix matQ = submodel.getMarkovChainMatrix().clone();

            StationaryParameters stParam =  new StationaryParameters();
            stParam.setMatrix(matQ);
            // The result is read back from the facade singleton, so the analysis must run before
            // getCTMCVetorPi. If updateMetricValues throws, the error is logged and no value is
            // added for this block.
            MercuryFacade.getInstance().executeCTMCStationaryAnalysis(stParam);
            try
            {
                submodel.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
            }
            catch (Exception ex)
            {
                Logger.getLogger(SensitivityAnalysisRBD.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }

            StringBuilder exp = getSubmodelFunction(bl.getName(), submodel);
            // The key stands for the block, so it takes the value of the block's failure metric.
            for(MarkovMetric m: submodel.getMetricList())
            {
                if(m.getName().equals(bl.getBlockParameters().getFailureMarkovMetric().getMetric()))
                    paramValuesMap.put(exp.toString(), m.getValue());
            }
        }

      /**
       * Builds one semicolon-separated string of ClearAll commands for each exponential block. A
       * submodel block gives "$name", a plain block gives its name in availability mode, and
       * otherwise it gives the MTTF- and MTTR-prefixed names. The string ends with ClearAll[D].
       * For one plain block "A" in availability mode, the result is "ClearAll[A];ClearAll[D]".
       */
      public static StringBuilder getClearAssignments(ArrayList<Block> blockList, boolean isAvailability){
            StringBuilder clearAssignment = new StringBuilder();


            for(Block bl : blockList){

                if(bl instanceof BlockExponential ){

                    if(((BlockExponential)bl).getSubModel() != null && bl.getBlockParameters().getFailureMarkovMetric() != null){

                        clearAssignment.append("ClearAll[$").append(bl.getName()).append("]").append(";");
                    }
                    else if(isAvailability){
                         clearAssignment.append("ClearAll[").append(bl.getName()).append("]").append(";");
                    }
                    else {
                        clearAssignment.append("ClearAll[").append("MTTF").append(bl.getName()).append("]").append(";");
                        clearAssignment.append("ClearAll[").append("MTTR").append(bl.getName()).append("]").append(";");
                    }
                }
            }

            // Since this append always runs, the builder is never empty below, and the trailing
            // semicolon is always removed.
            clearAssignment.append("ClearAll[D];");

            if(clearAssignment.length() > 0){
                clearAssignment.deleteCharAt(clearAssignment.length()-1);
            }
            return clearAssignment;
        }

      public static void getSubmodelSensitivityValues(Block bl, LinkedHashMap<String, Double>paramValuesMap){

            CTMC submodel = (CTMC) ((BlockExponential)bl).getSubModel();
            submodel.generateMatrix();
            GenericMatrix matQ = submodel.getMarkovChainMatrix().clone();
            StationaryParameters stParam =  new StationaryParameters();
            stParam.setMatrix(matQ);
            // As in getSubmodelMetricValues, the stationary vector is read back from the facade
            // after this call. If the metric update throws, nothing is added for the block.
            MercuryFacade.getInstance().executeCTMCStationaryAnalysis(stParam);
            try
            {
                submodel.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
            }
            catch (Exception ex)
            {
                Logger.getLogger(SensitivityAnalysisRBD.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }

            SensitivityAnalysisCTMC analysis = new SensitivityAnalysisCTMC(submodel);
            SensitivityTable ranking = new SensitivityTable();

            for(MarkovParameter param: submodel.getParameters())
            {
                try
                {
                    // A parameter whose analysis throws is logged and left out of the ranking, so
                    // the other parameters still get their keys.
                    ranking.add(analysis.getSensitivityValuesList(param.getName(), true));
                }
                catch (Exception ex)
                {
                    Logger.getLogger(SensitivityAnalysisRBD.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            for(MarkovMetric m: submodel.getMetricList())
            {
                // Keys do not include the metric name, so only the block's failure metric is
                // taken.
                if(!m.getName().equals(bl.getBlockParameters().getFailureMarkovMetric().getMetric()))
                    continue;
                List<SensitivityValue> r = ranking.getRanking(m.getName(), true);
                for(SensitivityValue s: r)
                {
                    StringBuilder exp = getSubmodelFunction(bl.getName(), submodel);
                    // Wraps the block symbol in a D form, e.g. "D[$Disk[lambda,mu],lambda]" for
                    // the failure metric's sensitivity to lambda. This matches the ClearAll[D]
                    // emitted by getClearAssignments.
                    exp.insert(0, "D[").append(",").append(s.getParameterName()).append("]");
                    paramValuesMap.put(exp.toString(), s.getSensitivity());

                    System.out.println("Sensitivity " + s.getMeasureName() + " " + s.getParameterName() +":" + s.getSensitivity());
                }
            }
        }


}
