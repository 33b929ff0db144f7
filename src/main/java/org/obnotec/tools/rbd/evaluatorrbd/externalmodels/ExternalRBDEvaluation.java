/*
 * Runs a batch of RBD evaluations on a SwingWorker background thread, reporting progress to a
 * dialog. The constructor counts the models listed in the parameters file. doInBackground then
 * parses that file with RBDFileTranslator, loads each listed model, and evaluates reliability and
 * availability at the listed times. It prints one text section per model to the writer. done runs
 * afterwards, shows a success or failure message, and restores the dialog's cursor.
 */
package org.obnotec.tools.rbd.evaluatorrbd.externalmodels;

import java.awt.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.rbd.blocks.RBDModel;

/**
 * The String result is the number of models processed, or null when an error stopped the run.
 */
public class ExternalRBDEvaluation extends SwingWorker<String, Integer> {

    
    private JDialogExternalRBDAnalisys dialog;
    int currentStep;
    int totaSteps;
    private File parametersFile;
    private StringBuilder text;
    private boolean seeAsNineNumbers;
    private PrintWriter writer;

    public ExternalRBDEvaluation(JDialogExternalRBDAnalisys dialog, File parametersFile,boolean seeAsNineNumbers) {
        this.dialog = dialog;
        this.parametersFile = parametersFile;
        this.seeAsNineNumbers = seeAsNineNumbers;
        // The step total is fixed here by a separate scan of the file. It sets both the loop bound
        // and the divisor of the progress percentage.
        totaSteps = getTotalSteps();
        text = new StringBuilder();
        text =text.append("");
    }

    /**
     * doInBackground prints every model section to writer, which only this constructor sets, so a
     * run needs a worker built here.
     */
    ExternalRBDEvaluation(JDialogExternalRBDAnalisys dialog, File parametersFile, boolean seeAsNineNumbers, PrintWriter writer) {
        this(dialog, parametersFile, seeAsNineNumbers);
        this.writer = writer;         
        
    }

    
    private int getTotalSteps() {
        int result = 0;
        Scanner scanner = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(parametersFile);
            scanner = new Scanner(in);
            String line;
            while (scanner.hasNext()) {
                line = scanner.nextLine();
                // Each model takes three lines, so the two times lines after a "file = " line are
                // skipped. For the sample scheme with two such lines, the total is 2; only lines
                // starting with exactly "file = " count.
                if (line.startsWith("file = ")) {
                    result++;
                    line = scanner.nextLine();
                    line = scanner.nextLine();
                }
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ExternalRBDEvaluation.class.getName()).log(Level.SEVERE, null, ex);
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
        return result;
    }

    public int getCurrentPass() {
        return currentStep;
    }

    @Override
    protected String doInBackground() throws Exception {
        try {
            RBDFileTranslator translator = new RBDFileTranslator(parametersFile);
            ArrayList<ExternalEvaluationParameters> parameters = translator.translateParametersFile();
            text = text.append("RESULTS...\n");
            text = text.append(getSeparator()).append("\n");
            // parameters must hold at least totaSteps entries; a shorter list makes get throw, and
            // the catch below turns the run into a null result.
            while (currentStep < totaSteps) {
            // Each model starts a fresh builder, so getText returns only the section of the last
            // model processed.
            text = new StringBuilder();
            text =text.append("");
            if(currentStep == 31){
                System.out.println("teste");
            }
                ExternalEvaluationParameters parameter = parameters.get(currentStep);
                text = text.append("\n");
                text = text.append("Model: ").append(parameter.getRbdModelFile()).append("\n");
                text = text.append("\n");
                RBDModel icalculatorRBD = translator.translateRBDModel(parameter.getRbdModelFile());
                ArrayList<Double> availabilityTimes = parameter.getAvailabilityTimes();
                ArrayList<Double> reliabilityTimes = parameter.getReliabilityTimes();
                ArrayList<Double> reliabilityValues = new ArrayList<Double>();
                String result;
                text = text.append("Reliability:\n");
                text = text.append("time \t value:\n");
                for (int i = 0; i < reliabilityTimes.size(); i++) {
                    double time = reliabilityTimes.get(i).doubleValue();
                    
                    double reliabilityValue = icalculatorRBD.getReliability(time);

                     if (seeAsNineNumbers) {
                        reliabilityValue = Util.numberOfNines(reliabilityValue);

                    }
                    reliabilityValues.add(new Double(reliabilityValue));
                    result = time + " \t " + reliabilityValue;
                    text = text.append(result).append("\n");
                }
                ArrayList<Double> availabilityValues = new ArrayList<Double>();
                text = text.append("\n");
                text = text.append("Availability:\n");
                text = text.append("time \t value:\n");
                for (int i = 0; i < availabilityTimes.size(); i++) {
                    double time = availabilityTimes.get(i).doubleValue();
                    
                    double availabilityValue = icalculatorRBD.getAvailability(time);
                    if (seeAsNineNumbers) {
                        availabilityValue = Util.numberOfNines(availabilityValue);

                    }
                    availabilityValues.add(new Double(availabilityValue));
                    result = time + " \t " + availabilityValue;
                    text = text.append(result).append("\n");
                }			

                // currentStep advances before progress is set, so after the first of four models
                // the progress is 25.
                setProgress(percentualProgress(++currentStep));
                text = text.append(getSeparator()).append("\n");
                writer.print(text.toString());
            }
            return String.valueOf(currentStep);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives the integer percent of finished models, truncated: 2 of 3 gives 66.
     */
    private int percentualProgress(int pass) {
        return (int) ((double) pass / (double) totaSteps * 100.0);
    }

    @Override
    public void done() {
         String outcome = null;
         try {
             // get returns null when doInBackground caught an error. An exception from get itself
             // is logged and also counts as failure.
             outcome = get();
         } catch (Exception ex) {
             Logger.getLogger(ExternalRBDEvaluation.class.getName()).log(Level.SEVERE, null, ex);
         }
         if (outcome == null) {
             JOptionPane.showMessageDialog(null,
                    "Evaluation failed!", "Error",
                    JOptionPane.ERROR_MESSAGE);
         } else {
         JOptionPane.showMessageDialog(null,
                    "Done!", "Finish",
                    JOptionPane.INFORMATION_MESSAGE);
         }
         dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

  
    /**
     * Builds a line of 80 underscores that closes each model's section.
     */
    private String getSeparator() {
        String result = "";
        for (int i = 0; i < 80; i++) {
            result += "_";
        }
        return result;
    }

    String getText() {
        return text.toString();
    }
}
