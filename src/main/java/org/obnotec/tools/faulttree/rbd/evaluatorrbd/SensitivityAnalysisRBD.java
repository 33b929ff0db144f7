/*
 * Builds maps from symbol names to numbers for the exponential blocks of an RBD, together with
 * matching ClearAll statements for those symbols. A basic block contributes its availability or
 * its MTTF and MTTR; a block wrapping a Markov chain with a failure metric contributes that metric
 * under a key such as "$Name[p1,p2]" and, through getDerivativeValues, its derivatives under keys
 * such as "D[$Name[p1,p2],p1]". Both submodel paths build the chain's matrix, run a stationary
 * solve through the MercuryFacade singleton and read the solution back from it, so those steps
 * must stay in that order.
 */
package org.obnotec.tools.faulttree.rbd.evaluatorrbd;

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
import org.obnotec.tools.faulttree.rbd.blocks.Block;
import org.obnotec.tools.faulttree.rbd.blocks.BlockExponential;

public class SensitivityAnalysisRBD extends SensitivityAnalysis {
    

    /**
     * Walks the blocks in order and skips any that is not a BlockExponential; the LinkedHashMap
     * keeps keys in the order blocks are met. For basic blocks the key is the name with every '('
     * and ')' removed, so "A(1)" becomes "A1", and a later block whose stripped name is already
     * present adds nothing.
     */
    public static LinkedHashMap<String, Double> getParameterValues(ArrayList<Block> blocksOfModel, boolean isAvailability){
        LinkedHashMap<String, Double> paramValuesMap = new LinkedHashMap<String, Double>();
        String blockName=null;

        for(Block bl: blocksOfModel){
            if(bl instanceof BlockExponential){
                blockName = bl.getName().replaceAll("\\(", "");
                blockName = blockName.replaceAll("\\)", "");

                // Submodel
                if(((BlockExponential)bl).getSubModel()!=null && bl.getBlockParameters().getFailureMarkovMetric()!=null){
                    // Submodel keys keep the block name with its parentheses, since
                    // getSubmodelMetricValues reads bl.getName() itself.
                    getSubmodelMetricValues(bl, paramValuesMap);
                }
                //basic event
                else{                
                    if(isAvailability && !paramValuesMap.containsKey(blockName)){
                        // Availability mode stores one value per block under the bare stripped
                        // name, computed with Double.MAX_VALUE as the time argument.
                        Double avail = bl.calculateAvailability(Double.MAX_VALUE);
                        paramValuesMap.put(blockName, avail);

                     }else if(!isAvailability && (!paramValuesMap.containsKey("MTTF"+blockName)&&(!paramValuesMap.containsKey("MTTR"+blockName)))){
                       // MTTF and MTTR are reciprocals of the rates: a failure rate of 0.002 gives
                       // MTTF 500 and a repair rate of 0.5 gives MTTR 2, stored as "MTTFA" and
                       // "MTTRA" for block A.
                       Double mttf = 1/((BlockExponential)bl).getFailureRate();
                       Double mttr = 1/((BlockExponential)bl).getRepairRate();
                       
                       paramValuesMap.put("MTTF"+blockName, mttf);
                       paramValuesMap.put("MTTR"+blockName, mttr);

                    }                    
                }

           }
        }
        return paramValuesMap;

    }

    /**
     * Only submodel blocks with a failure metric add entries; basic and non-exponential blocks
     * leave the map unchanged, so a model without submodels yields an empty map.
     */
    public static LinkedHashMap<String, Double> getDerivativeValues(ArrayList<Block> blocksOfModel, boolean isAvailability){
        
            LinkedHashMap<String, Double> paramValuesMap = new LinkedHashMap<String, Double>();

        for(Block bl: blocksOfModel){
            if(bl instanceof BlockExponential){                
                // only for Submodel
                if(((BlockExponential)bl).getSubModel()!=null && bl.getBlockParameters().getFailureMarkovMetric()!=null){
                    getSubmodelSensitivityValues(bl, paramValuesMap);
                }

           }
        }
        return paramValuesMap;
    }

    /**
     * Appends each chain parameter name followed by a comma, then turns the trailing comma into
     * the closing bracket: block B with parameters l and m gives "$B[l,m]", and a chain with no
     * parameters gives "$B[]" because the last character is then '[' and the else branch appends
     * the bracket.
     */
    public static StringBuilder getSubmodelFunction(String blockName, CTMC chain){

            StringBuilder availabExpr = new StringBuilder("$" + blockName + "[");
            for(MarkovParameter p: chain.getParameters()){
                availabExpr.append(p.getName()).append(",");
            }
            if(availabExpr.charAt(availabExpr.length()-1) == ','){
                availabExpr.replace(availabExpr.length()-1, availabExpr.length(), "]");
            }else{
                availabExpr.append("]");
            }

        return availabExpr;
    }

    public static void getSubmodelMetricValues(Block bl, LinkedHashMap<String, Double> paramValuesMap){
        
            CTMC submodel = (CTMC)((BlockExponential)bl).getSubModel();
            submodel.generateMatrix();
            // The solver receives a clone, so the chain's own matrix object is not the one passed
            // to the analysis.
            GenericMatrix matQ = submodel.getMarkovChainMatrix().clone();

            StationaryParameters stParam = new StationaryParameters();
            stParam.setMatrix(matQ);

            //solve the markov chain
            MercuryFacade.getInstance().executeCTMCStationaryAnalysis(stParam);
            //Updating the metrics associated to the markov chain
            try {
                // The facade holds the last stationary solution, so this read must come after the
                // analysis call above. A failure is logged, and no value is added for this block.
                submodel.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
            } catch (Exception ex) {
                Logger.getLogger(SensitivityAnalysisRBD.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }
            StringBuilder exp = getSubmodelFunction(bl.getName(), submodel);

            // The key stands for the block, so it takes the value of the block's failure metric.
            for(MarkovMetric m: submodel.getMetricList()){
                // If no metric matches, the block gets no entry; if several share the name, the
                // last one's value stays.
                if(m.getName().equals(bl.getBlockParameters().getFailureMarkovMetric().getMetric()))
                    paramValuesMap.put(exp.toString(), m.getValue());

            }

    }

    /**
     * Emits ClearAll statements joined by semicolons: "ClearAll[$S]" for a submodel block,
     * "ClearAll[A]" for a basic block in availability mode, or an MTTF/MTTR pair otherwise, always
     * followed by "ClearAll[D]". For basic block A and submodel S in availability mode the result
     * is "ClearAll[A];ClearAll[$S];ClearAll[D]".
     */
    public static StringBuilder getClearAssignments(ArrayList<Block> blockList, boolean isAvailability){
        StringBuilder clearAssignment = new StringBuilder();
        for(Block bl: blockList){
            if(bl instanceof BlockExponential){
                if(((BlockExponential)bl).getSubModel()!=null && bl.getBlockParameters().getFailureMarkovMetric()!=null){
                     clearAssignment.append("ClearAll[$").append(bl.getName()).append("]").append(";");
                }else if(isAvailability) {
                     clearAssignment.append("ClearAll[").append(bl.getName()).append("]").append(";");

                }else{
                    clearAssignment.append("ClearAll[").append("MTTF").append(bl.getName()).append("]").append(";");
                    clearAssignment.append("ClearAll[").append("MTTR").append(bl.getName()).append("]").append(";");
                }
            }
        }
        clearAssignment.append("ClearAll[D];");
        if(clearAssignment.length() > 0){
                // Drops the semicolon that closes the last statement.
                clearAssignment.deleteCharAt(clearAssignment.length()-1);
        }
        return clearAssignment;
    }

    /**
     * Computes the sensitivity of each submodel metric with respect to each submodel
     * parameter and stores it under its derivative expression.
     * @param bl
     * @param paramValuesMap
     */

    public static void getSubmodelSensitivityValues(Block bl, LinkedHashMap<String, Double> paramValuesMap){

            CTMC submodel = (CTMC)((BlockExponential)bl).getSubModel();
            submodel.generateMatrix();
            GenericMatrix matQ = submodel.getMarkovChainMatrix().clone();
            
            StationaryParameters stParam = new StationaryParameters();
            stParam.setMatrix(matQ);

            //solve the markov chain
            MercuryFacade.getInstance().executeCTMCStationaryAnalysis(stParam);

            //Updating the metrics associated to the markov chain
            try {
                submodel.updateMetricValues(MercuryFacade.getInstance().getCTMCVetorPi());
            } catch (Exception ex) {
                Logger.getLogger(SensitivityAnalysisRBD.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }

       // Built only after the metric values are updated; if that update failed the method has
       // already returned.
       SensitivityAnalysisCTMC analysis = new SensitivityAnalysisCTMC(submodel);

            SensitivityTable ranking = new SensitivityTable();

            for(MarkovParameter param : submodel.getParameters()) {
                try {
                    // A failure for one parameter is logged and the loop moves on, so the ranking
                    // may lack that parameter.
                    ranking.add(analysis.getSensitivityValuesList(param.getName(), true));

                } catch (Exception ex) {
                    Logger.getLogger(SensitivityAnalysisRBD.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            
            for (MarkovMetric m : submodel.getMetricList()) {

                // Keys do not include the metric name, so only the block's failure metric is
                // taken.
                if (!m.getName().equals(bl.getBlockParameters().getFailureMarkovMetric().getMetric()))
                    continue;
                List<SensitivityValue> r = ranking.getRanking(m.getName(), true);

                for (SensitivityValue s : r) {
                    
                    // The expression is rebuilt on every pass because insert and append change the
                    // builder in place; for parameter l it becomes "D[$B[l,m],l]", the key for
                    // that derivative.
                    StringBuilder exp = getSubmodelFunction(bl.getName(), submodel);

                    exp.insert(0, "D[").append(",").append(s.getParameterName()).append("]");                    

                    paramValuesMap.put(exp.toString(), s.getSensitivity());

                    System.out.println("Sensitivity " + s.getMeasureName() +
                            " " + s.getParameterName() +
                            ":" + s.getSensitivity());

                }
            }

            
    }      

}
