/*
 * Evaluates a reliability block diagram for a socket client. generateModel loads the model from
 * its XML file and reads the time and display option from a parameters file, and evaluate must
 * come after it. evaluate picks a calculator, computes availability, instant availability,
 * reliability, MTTF and MTTR, and sends them as one text report through the parent SocketServer.
 */
package com.elteren.remote;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Scanner;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.sdp.SumOfDisjointProducts;

public class RemoteRBDEvaluation {

    private SocketServer parent;

    private File modelFile;
    private File parametersFile;
    private RBDModel model;

    private InterfaceCalculatorRBD iCalculatorRBD;
    private boolean seeAsNineNumbers;
    /**
     * Read from the first parameter line; reliability and instant availability are both computed
     * at this time.
     */
    private long time;

    public RemoteRBDEvaluation(File modelFile, File parametersFile, SocketServer parent) {
        this.modelFile = modelFile;
        this.parametersFile = parametersFile;
        this.parent = parent;
    }

    public void generateModel() throws Exception{
        restoreModel();
        parseParameters();
    }

    private double calculateInstantAvailability() {
        double availability = iCalculatorRBD.getAvailability(time);
        if (seeAsNineNumbers) {
            availability = Util.numberOfNines(availability);
        }
        return availability;
    }

    private double calculateReliability() {
        double reliability = iCalculatorRBD.getReliability(time);
        if (seeAsNineNumbers) {
            reliability = Util.numberOfNines(reliability);
        }
        return reliability;
    }

    private void parseParameters() throws FileNotFoundException {
        Scanner scanner = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(parametersFile);
            scanner = new Scanner(in);
            // The file needs at least two lines, time first and the nines flag second, each
            // written as label, colon, value; Scanner.nextLine throws if a line is missing.
            String timeString = scanner.nextLine();
            String seeAsNumberOfNinesString = scanner.nextLine();
            // Boolean.parseBoolean yields true only for the text true in any case and false for
            // anything else, while a time that is not a whole number makes Long.parseLong throw.
            this.seeAsNineNumbers = Boolean.parseBoolean(getParameterValue(seeAsNumberOfNinesString));
            this.time = Long.parseLong(getParameterValue(timeString));
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            if (scanner != null) {
                scanner.close();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    private String getParameterValue(String string) {
        // Takes everything after the first colon, trimmed, so "Time: 1000" gives "1000"; with no
        // colon, indexOf returns -1 and the whole line is used.
        return string.substring(string.indexOf(":") + 1).trim();
    }

    private void restoreModel() {
        XStream xs = new XStream();
        XStream.setupDefaultSecurity(xs);
        // XStream rejects any class outside org.obnotec.tools and its subpackages, throwing
        // instead of building it.
        xs.allowTypesByWildcard(new String[] {"org.obnotec.tools.**"});
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(modelFile);
            model= (RBDModel) xs.fromXML(fis);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    public void evaluate() {
        // Repeated components need the sum of disjoint products; otherwise the model computes its own measures.
        if (model.hasRepeatedComponent()) {
            iCalculatorRBD = new SumOfDisjointProducts(model);
        } else {
            iCalculatorRBD = model;
        }

        // The nines conversion applies only to these two time-based values; the no-argument
        // availability, MTTF and MTTR are reported as computed.
        double reliability = calculateReliability();
        double instantAvailability = calculateInstantAvailability();
        // MTTF and MTTR always come from the model's inner structure, whichever calculator was
        // chosen above.
        double mttf = model.getModel().calculateMeanTimeToFailure();
        double mttr = model.getModel().calculateMeanTimeToRepair();
        double availability = iCalculatorRBD.getAvailability();

        StringBuilder result = new StringBuilder();
        // One "name = value" line per measure, starting with Time = 1000 for a time of 1000; the
        // whole text is the reply sent to the client.
        result = result.append("Time = ").append(time).append("\n");
        result = result.append("Availability = ").append(availability).append("\n");
        result = result.append("Instant Availability = ").append(instantAvailability).append("\n");
        result = result.append("Reliability = ").append(reliability).append("\n");
        result = result.append("MTTF = ").append(mttf).append("\n");
        result = result.append("MTTR = ").append(mttr).append("\n");
        System.out.println("Model Performed Successfully");
        System.out.println(result);
        parent.finish(result.toString());
    }
}
