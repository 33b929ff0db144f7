package org.obnotec.tools.parser.model.metrics;

import org.obnotec.tools.parser.model.DRBDModel;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.NumericExpression;

public class DRBDReliabilityMetric extends DRBDMetric {

    public DRBDReliabilityMetric(String id,
            Dictionary dic,
            DRBDModel model) {
        super(id, dic, model);
    }

    /**
     * Verifica as opcoes da metrica e cria o modelo. Depois utiliza a
     * implementacao de SPNTransientAnalysisMetric ou
     * SPNTransientSimulationMetric conforme especificado. Se nenhum na
     * especificado, escolhe dependendo do tipo do modelo.
     */
    @Override
    public double solve() {

        // Reliability at "time" is P{#<top>_relup=1}. "_relup" loses its only token at the first
        // top-block failure and is never refilled, so the clone is built without inhibitor arcs.
        boolean isSimulation = isSimulation();

        // get the expression P{#RMa_relup=1}
        String expression = "P{#" + getModel().getTopBlock() + "_relup=1}";
        
        // Requires a dictionary holding a numeric "time" value.
        double time = ((NumericExpression) getDictionary().getValue("time")).evaluate();
        
        // create Reliability Model Rm
        DRBDModel m = getDRBDClone(false);

        // create a metric (simulation or analysis?)
        Metric metric = isSimulation
                ? SPNTransientSimulationMetric.getMetric(m, expression, time)
                : SPNTransientAnalysisMetric.getMetric(m, expression, time);
        return metric.solve();
    }

}
