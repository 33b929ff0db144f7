/*
 * Computes an EFM operational cost from three dictionary values, electricity cost, availability
 * and time, over the model converted to an ApplicationEFM. A separate static helper writes any
 * object to an XML file with XStream, replacing a file that is already there.
 */
package org.obnotec.tools.parser.model.metrics;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileOutputStream;

import org.obnotec.tools.efm.analisys.engine.Cost;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.EFMModel;

/**
 * Responsavel por implementar a métrica de custo operacional
 */
public class EFMOperationalCostMetric extends Metric {

    private EFMModel model;

    public EFMOperationalCostMetric(String id, Dictionary dic, EFMModel model) {
        super(id, dic);
        this.model = model;
    }

    @Override
    public double solve() {
        // All three keys must be present as numeric expressions and are evaluated on every solve.
        double eletricityCost = getDictionary().getNumericExpression("eletricityCost").evaluate();
        double availability = getDictionary().getNumericExpression("availability").evaluate();
        double time = getDictionary().getNumericExpression("time").evaluate();
        ApplicationEFM app = model.convertToApplicationEFM();
        // The electricity cost is given both to the Cost constructor and again to
        // computeOperationalCost.
        Cost cost = new Cost(eletricityCost, app);
        return cost.computeOperationalCost(time, eletricityCost, availability);
    }
    
     /**
      * Exceptions are printed and swallowed, so callers cannot tell a failed write, and a
      * pre-existing file is already deleted by then.
      */
     public static void saveObject(Object o, String fileName) {
        try {
            File f = new File(fileName);
            if (f.exists()) {
                f.delete();
            }
            XStream xstream = new XStream();

            // Enables XStream to process annotations on classes as they are met during
            // serialization.
            xstream.autodetectAnnotations(true);

            // try-with-resources closes the stream even when toXML throws.
            try (FileOutputStream fs = new FileOutputStream(f)) {
                xstream.toXML(o, fs);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
